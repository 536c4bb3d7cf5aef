/*
 * Describes one product entry of a SOAP reply with ten text fields and four nested objects: three
 * declared as vectors (articles, images, prices) and a single clTipoProductoStore. The SoapObject
 * constructor fills the text fields from primitives and passes each nested SoapObject to its field
 * class's constructor, so one call builds the whole tree beneath this product. When the object is
 * sent, the KvmSerializable methods expose fourteen indexed properties. getPropertyCount,
 * getProperty and getPropertyInfo must all agree that indices 0 to 9 are strings, indices 10, 11
 * and 13 are VECTOR_CLASS and index 12 is a clTipoProductoStore.
 */
package com.FensaLio.WebServices.wsCuadrosService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class clTipoCuadrosProductos implements KvmSerializable {
    
    /**
     * All text fields, including margen, minImg and maxImg, keep the raw text from the reply; no
     * numeric parsing happens here, so anyone who needs numbers must convert them.
     */
    public String id;
    public String idProductoStore;
    public String idFormato;
    public String descFormato;
    public String formatoReal;
    public String descripcion;
    public String margen;
    public String minImg;
    public String maxImg;
    public String tags;
    
    /**
     * These nested fields are built only by the SoapObject constructor; with the no-argument
     * constructor they start null.
     */
    public VectorclTipoProductoArticulo objTipoProductoArticulo;
    public VectorclTipoProductosImagen objTipoProductoImagen;
    public clTipoProductoStore objTipoProductoStore;
    public VectorclTipoPrecioStore objTipoPrecioStore;
    
    /**
     * Creates an instance with all fourteen fields null; nothing is filled until the public fields
     * are assigned directly.
     */
    public clTipoCuadrosProductos()  
    {
    }
    
    /**
     * Each property is looked up by name, so the order of elements in the reply does not matter. A
     * name missing from the reply leaves its field null, and a null argument returns at once with
     * every field null.
     */
    public clTipoCuadrosProductos(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("id"))
        {
            Object obj = soapObject.getProperty("id");
            // getClass().equals matches SoapPrimitive itself only. A value of another type, such
            // as a nested SoapObject, falls through both branches and the field stays null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("id");
                id = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                id = (String) obj;
            }
        }
        if (soapObject.hasProperty("idProductoStore"))
        {
            Object obj = soapObject.getProperty("idProductoStore");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("idProductoStore");
                idProductoStore = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                idProductoStore = (String) obj;
            }
        }
        if (soapObject.hasProperty("idFormato"))
        {
            Object obj = soapObject.getProperty("idFormato");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("idFormato");
                idFormato = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                idFormato = (String) obj;
            }
        }
        if (soapObject.hasProperty("descFormato"))
        {
            Object obj = soapObject.getProperty("descFormato");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("descFormato");
                descFormato = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                descFormato = (String) obj;
            }
        }
        if (soapObject.hasProperty("formatoReal"))
        {
            Object obj = soapObject.getProperty("formatoReal");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("formatoReal");
                formatoReal = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                formatoReal = (String) obj;
            }
        }
        if (soapObject.hasProperty("descripcion"))
        {
            Object obj = soapObject.getProperty("descripcion");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("descripcion");
                descripcion = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                descripcion = (String) obj;
            }
        }
        // margen is stored unchanged as text; a reply value of 12.5 ends up as the string "12.5".
        if (soapObject.hasProperty("margen"))
        {
            Object obj = soapObject.getProperty("margen");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("margen");
                margen = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                margen = (String) obj;
            }
        }
        if (soapObject.hasProperty("minImg"))
        {
            Object obj = soapObject.getProperty("minImg");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("minImg");
                minImg = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                minImg = (String) obj;
            }
        }
        if (soapObject.hasProperty("maxImg"))
        {
            Object obj = soapObject.getProperty("maxImg");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("maxImg");
                maxImg = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                maxImg = (String) obj;
            }
        }
        // tags is kept as one string exactly as received; no splitting into separate tags is done
        // here.
        if (soapObject.hasProperty("tags"))
        {
            Object obj = soapObject.getProperty("tags");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("tags");
                tags = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                tags = (String) obj;
            }
        }
        
        // Each nested value is cast to SoapObject before parsing; a value of any other type makes
        // the cast throw ClassCastException, and the constructor stops without setting the later
        // nested fields.
        if (soapObject.hasProperty("objTipoProductoArticulo"))
        {
            SoapObject nested =(SoapObject)soapObject.getProperty("objTipoProductoArticulo");
            objTipoProductoArticulo = new VectorclTipoProductoArticulo(nested);
        };
        
        if (soapObject.hasProperty("objTipoProductoImagen"))
        {
            SoapObject nested =(SoapObject)soapObject.getProperty("objTipoProductoImagen");
            objTipoProductoImagen = new VectorclTipoProductosImagen(nested);
        };
        
        // Unlike its neighbours, this property is parsed into a single clTipoProductoStore object
        // rather than a vector type.
        if (soapObject.hasProperty("objTipoProductoStore"))
        {
            SoapObject nested =(SoapObject)soapObject.getProperty("objTipoProductoStore");
            objTipoProductoStore = new clTipoProductoStore(nested);
        };
        
        // Read last, so it is never reached if an earlier nested cast throws.
        if (soapObject.hasProperty("objTipoPrecioStore"))
        {
            SoapObject nested =(SoapObject)soapObject.getProperty("objTipoPrecioStore");
            objTipoPrecioStore = new VectorclTipoPrecioStore(nested);
        };
    }
    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0:
                return id;
            case 1:
                return idProductoStore;
            case 2:
                return idFormato;
            case 3:
                return descFormato;
            case 4:
                return formatoReal;
            case 5:
                return descripcion;
            case 6:
                return margen;
            case 7:
                return minImg;
            case 8:
                return maxImg;
            case 9:
                return tags;
            case 10:
                return objTipoProductoArticulo;
            case 11:
                return objTipoProductoImagen;
            case 12:
                return objTipoProductoStore;
            case 13:
                return objTipoPrecioStore;
        }
        // Indices above 13 or below 0 return null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Ten string fields plus four nested objects. If this count differs from the switch cases,
        // ksoap2 either asks for an index that yields null or never reaches a field.
        return 14;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Only name and type are written on the supplied info; an index outside 0 to 13 leaves
        // info as the caller passed it.
        switch(index){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "id";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "idProductoStore";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "idFormato";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "descFormato";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "formatoReal";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "descripcion";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "margen";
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
                info.name = "tags";
                break;
            case 10:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "objTipoProductoArticulo";
                break;
            case 11:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "objTipoProductoImagen";
                break;
            // Index 12 is declared with its concrete class because getProperty returns one
            // clTipoProductoStore here; the other nested indices use VECTOR_CLASS.
            case 12:
                info.type = clTipoProductoStore.class;
                info.name = "objTipoProductoStore";
                break;
            // Must stay in step with case 13 of getProperty, which returns objTipoPrecioStore.
            case 13:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "objTipoPrecioStore";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
