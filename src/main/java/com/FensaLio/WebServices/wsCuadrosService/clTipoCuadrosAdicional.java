/*
 * Builds an object from a SOAP record that holds five text fields and two nested lists, and
 * exposes the same seven values to ksoap2 by index. The constructor copies each scalar property as
 * a string and passes the two list properties as SoapObjects to their own vector classes.
 * getProperty and getPropertyInfo must keep the same order, from index 0 for id to index 6 for
 * objTipoExcepcionesAD, because the serializer pairs each value with the name and type given for
 * its index.
 */
package com.FensaLio.WebServices.wsCuadrosService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class clTipoCuadrosAdicional implements KvmSerializable
{
    /**
     * All five scalar fields are kept as text, even orden, so callers that need numbers must parse
     * them.
     */
    public String id;
    public String descripcion;
    public String opcional;
    public String orden;
    public String idComponente;
    public VectorclTipoCuadrosAdicionalValor objTipoCuadrosAdicionalValor;
    public VectorclTipoExcepcionesAD objTipoExcepcionesAD;

    public clTipoCuadrosAdicional(){}

    /**
     * A null argument leaves every field null. A property missing from the message also leaves its
     * field null rather than an empty string.
     */
    public clTipoCuadrosAdicional(SoapObject soapObject) 
{
if (soapObject == null)
	return;
if (soapObject.hasProperty("id"))
{
	Object obj = soapObject.getProperty("id");
	// The text of a SoapPrimitive is copied as is, so a value sent as 12 is stored as "12".
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		id = primitive.toString();
	}
	else if (obj!= null && obj instanceof String){
		id = (String) obj;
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
if (soapObject.hasProperty("opcional"))
{
	Object obj = soapObject.getProperty("opcional");
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		opcional = primitive.toString();
	}
	else if (obj!= null && obj instanceof String){
		opcional = (String) obj;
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
if (soapObject.hasProperty("idComponente"))
{
	Object obj = soapObject.getProperty("idComponente");
	if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
	{	
		SoapPrimitive primitive =(SoapPrimitive) obj;
		idComponente = primitive.toString();
	}
	else if (obj!= null && obj instanceof String){
		idComponente = (String) obj;
	}
}
// The two list properties are handled after the scalars, and each one is cast straight to
// SoapObject. A value of any other non-null type would throw ClassCastException here, before the
// object is fully built.
if (soapObject.hasProperty("objTipoCuadrosAdicionalValor"))
{
	SoapObject child = (SoapObject) soapObject.getProperty("objTipoCuadrosAdicionalValor");
	objTipoCuadrosAdicionalValor = new VectorclTipoCuadrosAdicionalValor(child);
}
if (soapObject.hasProperty("objTipoExcepcionesAD"))
{
	SoapObject child = (SoapObject) soapObject.getProperty("objTipoExcepcionesAD");
	objTipoExcepcionesAD = new VectorclTipoExcepcionesAD(child);
}
}
    @Override
    public Object getProperty(int index) {
        // Indices 0 to 4 return the strings and 5 and 6 the vector objects; any other index
        // returns null.
        switch(index){
        case 0:
            return id;
        case 1:
            return descripcion;
        case 2:
            return opcional;
        case 3:
            return orden;
        case 4:
            return idComponente;
        case 5:
            return objTipoCuadrosAdicionalValor;
        case 6:
            return objTipoExcepcionesAD;
        }
        return null;
    }
    @Override
    public int getPropertyCount() {
        // This count must equal the number of cases in getProperty and getPropertyInfo, since the
        // serializer asks for exactly this many indices.
        return 7;
    }
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
        case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "id";
            break;
        case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "descripcion";
            break;
        case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "opcional";
            break;
        case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "orden";
            break;
        case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "idComponente";
            break;
        case 5:
                // The two list fields are declared as VECTOR_CLASS, while indices 0 to 4 are
                // declared as strings.
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "objTipoCuadrosAdicionalValor";
            break;
        case 6:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "objTipoExcepcionesAD";
            break;
        // An unknown index leaves info unchanged.
        default:
            break;
        }
    }
   @Override
    public void setProperty(int index, Object value) {
    }
}
