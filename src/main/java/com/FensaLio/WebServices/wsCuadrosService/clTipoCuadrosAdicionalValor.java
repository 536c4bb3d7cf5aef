/*
 * Builds an object from one SOAP record that mixes thirteen text fields, four double fields and
 * six nested lists, and exposes all twenty-three values to ksoap2 by position. The constructor
 * reads every property by name. Strings are copied, doubles are parsed from the primitive's text,
 * and each list property is handed as a SoapObject to its own vector class. getProperty,
 * getPropertyInfo and getPropertyCount together describe the same fixed layout: indices 0 to 12
 * are the strings, 13 to 16 are the doubles, and 17 to 22 are the lists. All three must change
 * together when a field is added, removed or moved.
 */
package com.FensaLio.WebServices.wsCuadrosService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class clTipoCuadrosAdicionalValor implements KvmSerializable
{
    /**
     * All thirteen fields from id to dpi hold text, including counts and sizes such as cantidad,
     * minImg, maxImg and dpi, so any numeric use needs parsing by the caller.
     */
    public String id;
    public String idArticulo;
    public String descripcion;
    public String imagen;
    public String grabado;
    public String cantidad;
    public String incremento;
    public String minImg;
    public String maxImg;
    public String formato;
    public String orden;
    public String uds;
    public String dpi;
    /**
     * The four price fields are primitives, so a missing or null property leaves them at 0.0
     * rather than null.
     */
    public double precioW;
    public double pvpW;
    public double precioD;
    public double pvpD;
    public VectorclTipoCuadrosAdicionalValorImagen objTipoCuadrosAdicionalValorImagen;
    public VectorclTipoCuadrosAdicionalValorObservacion objTipoCuadrosAdicionalValorObservacion;
    /**
     * Both of these fields use the same VectorTipoHash type, but each is read from its own
     * property name.
     */
    public VectorTipoHash objTipoExcepcionesAdicionalValor;
    public VectorTipoHash objTipoAdicionalValorFicha;
    public VectorclTipoCuadrosAdicionalValorArticulo objTipoCuadrosAdicionalValorArticulo;
    public VectorclTipoExcepcionesADV objTipoExcepcionesADV;

    public clTipoCuadrosAdicionalValor(){}

    /**
     * A null argument leaves the object at its defaults: null for strings and lists, and 0.0 for
     * prices. Each property is read by name, independently of the others.
     */
    public clTipoCuadrosAdicionalValor(SoapObject soapObject) 
{
if (soapObject == null)
	return;
if (soapObject.hasProperty("id"))
{
	Object obj = soapObject.getProperty("id");
	// Only an object whose class is exactly SoapPrimitive takes this path; its text becomes the
	// field value unchanged, so an id sent as 42 is stored as "42".
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		id = primitive.toString();
	}
	else if (obj!= null && obj instanceof String){
		id = (String) obj;
	}
}
if (soapObject.hasProperty("idArticulo"))
{
	Object obj = soapObject.getProperty("idArticulo");
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		idArticulo = primitive.toString();
	}
	else if (obj!= null && obj instanceof String){
		idArticulo = (String) obj;
	}
}
if (soapObject.hasProperty("descripcion"))
{
	Object obj = soapObject.getProperty("descripcion");
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		descripcion = primitive.toString();
	}
	else if (obj!= null && obj instanceof String){
		descripcion = (String) obj;
	}
}
if (soapObject.hasProperty("imagen"))
{
	Object obj = soapObject.getProperty("imagen");
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		imagen = primitive.toString();
	}
	else if (obj!= null && obj instanceof String){
		imagen = (String) obj;
	}
}
if (soapObject.hasProperty("grabado"))
{
	Object obj = soapObject.getProperty("grabado");
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		grabado = primitive.toString();
	}
	else if (obj!= null && obj instanceof String){
		grabado = (String) obj;
	}
}
if (soapObject.hasProperty("cantidad"))
{
	Object obj = soapObject.getProperty("cantidad");
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		cantidad = primitive.toString();
	}
	else if (obj!= null && obj instanceof String){
		cantidad = (String) obj;
	}
}
if (soapObject.hasProperty("incremento"))
{
	Object obj = soapObject.getProperty("incremento");
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		incremento = primitive.toString();
	}
	else if (obj!= null && obj instanceof String){
		incremento = (String) obj;
	}
}
if (soapObject.hasProperty("minImg"))
{
	Object obj = soapObject.getProperty("minImg");
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		minImg = primitive.toString();
	}
	else if (obj!= null && obj instanceof String){
		minImg = (String) obj;
	}
}
if (soapObject.hasProperty("maxImg"))
{
	Object obj = soapObject.getProperty("maxImg");
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		maxImg = primitive.toString();
	}
	else if (obj!= null && obj instanceof String){
		maxImg = (String) obj;
	}
}
if (soapObject.hasProperty("formato"))
{
	Object obj = soapObject.getProperty("formato");
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		formato = primitive.toString();
	}
	else if (obj!= null && obj instanceof String){
		formato = (String) obj;
	}
}
if (soapObject.hasProperty("orden"))
{
	Object obj = soapObject.getProperty("orden");
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		orden = primitive.toString();
	}
	else if (obj!= null && obj instanceof String){
		orden = (String) obj;
	}
}
if (soapObject.hasProperty("uds"))
{
	Object obj = soapObject.getProperty("uds");
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		uds = primitive.toString();
	}
	else if (obj!= null && obj instanceof String){
		uds = (String) obj;
	}
}
if (soapObject.hasProperty("dpi"))
{
	Object obj = soapObject.getProperty("dpi");
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		dpi = primitive.toString();
	}
	else if (obj!= null && obj instanceof String){
		dpi = (String) obj;
	}
}
if (soapObject.hasProperty("precioW"))
{
	Object obj = soapObject.getProperty("precioW");
	// The price text is parsed with Double.parseDouble, so "12.5" gives 12.5. Text that is not a
	// valid number throws NumberFormatException and stops construction part way through.
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		precioW = Double.parseDouble(primitive.toString());
	}
	else if (obj!= null && obj instanceof Number){
		// The cast expects the Number to be a Double; an Integer or other Number type would throw
		// ClassCastException.
		precioW = (Double) obj;
	}
}
if (soapObject.hasProperty("pvpW"))
{
	Object obj = soapObject.getProperty("pvpW");
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		pvpW = Double.parseDouble(primitive.toString());
	}
	else if (obj!= null && obj instanceof Number){
		pvpW = (Double) obj;
	}
}
if (soapObject.hasProperty("precioD"))
{
	Object obj = soapObject.getProperty("precioD");
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		precioD = Double.parseDouble(primitive.toString());
	}
	else if (obj!= null && obj instanceof Number){
		precioD = (Double) obj;
	}
}
if (soapObject.hasProperty("pvpD"))
{
	Object obj = soapObject.getProperty("pvpD");
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		pvpD = Double.parseDouble(primitive.toString());
	}
	else if (obj!= null && obj instanceof Number){
		pvpD = (Double) obj;
	}
}
// Each of the six list properties is cast straight to SoapObject. A non-null value of another type
// throws ClassCastException, so the lists after it are never read.
if (soapObject.hasProperty("objTipoCuadrosAdicionalValorImagen"))
{
	SoapObject child = (SoapObject) soapObject.getProperty("objTipoCuadrosAdicionalValorImagen");
	objTipoCuadrosAdicionalValorImagen = new VectorclTipoCuadrosAdicionalValorImagen(child);
}
if (soapObject.hasProperty("objTipoCuadrosAdicionalValorObservacion"))
{
	SoapObject child = (SoapObject) soapObject.getProperty("objTipoCuadrosAdicionalValorObservacion");
	objTipoCuadrosAdicionalValorObservacion = new VectorclTipoCuadrosAdicionalValorObservacion(child);
}
if (soapObject.hasProperty("objTipoExcepcionesAdicionalValor"))
{
	SoapObject child = (SoapObject) soapObject.getProperty("objTipoExcepcionesAdicionalValor");
	// objTipoExcepcionesAdicionalValor and objTipoAdicionalValorFicha are built the same way, from
	// different child elements.
	objTipoExcepcionesAdicionalValor = new VectorTipoHash(child);
}
if (soapObject.hasProperty("objTipoAdicionalValorFicha"))
{
	SoapObject child = (SoapObject) soapObject.getProperty("objTipoAdicionalValorFicha");
	objTipoAdicionalValorFicha = new VectorTipoHash(child);
}
if (soapObject.hasProperty("objTipoCuadrosAdicionalValorArticulo"))
{
	SoapObject child = (SoapObject) soapObject.getProperty("objTipoCuadrosAdicionalValorArticulo");
	objTipoCuadrosAdicionalValorArticulo = new VectorclTipoCuadrosAdicionalValorArticulo(child);
}
if (soapObject.hasProperty("objTipoExcepcionesADV"))
{
	SoapObject child = (SoapObject) soapObject.getProperty("objTipoExcepcionesADV");
	objTipoExcepcionesADV = new VectorclTipoExcepcionesADV(child);
}
}
    @Override
    public Object getProperty(int index) {
        // Values come back in the fixed layout, and the doubles at 13 to 16 are boxed to Double.
        // For example, index 13 returns precioW, so a price of 12.5 comes back as a Double of
        // 12.5. An index outside 0 to 22 returns null.
        switch(index){
        case 0:
            return id;
        case 1:
            return idArticulo;
        case 2:
            return descripcion;
        case 3:
            return imagen;
        case 4:
            return grabado;
        case 5:
            return cantidad;
        case 6:
            return incremento;
        case 7:
            return minImg;
        case 8:
            return maxImg;
        case 9:
            return formato;
        case 10:
            return orden;
        case 11:
            return uds;
        case 12:
            return dpi;
        case 13:
            return precioW;
        case 14:
            return pvpW;
        case 15:
            return precioD;
        case 16:
            return pvpD;
        case 17:
            return objTipoCuadrosAdicionalValorImagen;
        case 18:
            return objTipoCuadrosAdicionalValorObservacion;
        case 19:
            return objTipoExcepcionesAdicionalValor;
        case 20:
            return objTipoAdicionalValorFicha;
        case 21:
            return objTipoCuadrosAdicionalValorArticulo;
        case 22:
            return objTipoExcepcionesADV;
        }
        return null;
    }
    @Override
    public int getPropertyCount() {
        // The count of 23 covers 13 strings, 4 doubles and 6 lists, and must match the highest
        // case index plus one in both switch statements.
        return 23;
    }
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
        case 0:
                // Each case names the element and declares its type for the same index that
                // getProperty uses, so a shift in either switch would pair values with the wrong
                // names.
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "id";
            break;
        case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "idArticulo";
            break;
        case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "descripcion";
            break;
        case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "imagen";
            break;
        case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "grabado";
            break;
        case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "cantidad";
            break;
        case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "incremento";
            break;
        case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "minImg";
            break;
        case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "maxImg";
            break;
        case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "formato";
            break;
        case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "orden";
            break;
        case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "uds";
            break;
        case 12:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "dpi";
            break;
        case 13:
                // The price indices declare their type as Double.class directly, while every other
                // index uses a PropertyInfo constant.
                info.type = Double.class;
                info.name = "precioW";
            break;
        case 14:
                info.type = Double.class;
                info.name = "pvpW";
            break;
        case 15:
                info.type = Double.class;
                info.name = "precioD";
            break;
        case 16:
                info.type = Double.class;
                info.name = "pvpD";
            break;
        case 17:
                // Indices 17 to 22 are all declared as VECTOR_CLASS, whatever vector class the
                // field holds.
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "objTipoCuadrosAdicionalValorImagen";
            break;
        case 18:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "objTipoCuadrosAdicionalValorObservacion";
            break;
        case 19:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "objTipoExcepcionesAdicionalValor";
            break;
        case 20:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "objTipoAdicionalValorFicha";
            break;
        case 21:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "objTipoCuadrosAdicionalValorArticulo";
            break;
        case 22:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "objTipoExcepcionesADV";
            break;
        // An index past 22 leaves info as it was passed in.
        default:
            break;
        }
    }
   @Override
    public void setProperty(int index, Object value) {
    }
}
