/*
 * Maps one book service record between a ksoap2 SoapObject and six fields: three strings, two ints
 * and a nested list built by VectorTipoBookTapaImagen. The SoapObject constructor reads each
 * property by name, taking text from a SoapPrimitive and parsing that text for the int fields.
 * getPropertyCount, getPropertyInfo and getProperty expose the same six fields as indices 0 to 5
 * for ksoap2 to serialize. Missing properties leave strings null, ints 0 and the list null.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TipoBookTapa implements KvmSerializable
{

    public String id;
    
    public String descripcion;
    
    public String codigo;
    
    /**
     * The int fields default to 0, so a response without this property and one carrying 0 give the
     * same value.
     */
    public int fotografica;
    
    public int dura;
    
    public VectorTipoBookTapaImagen objTipoBookTapaImagen;
    
    public TipoBookTapa(){}
    
    public TipoBookTapa(SoapObject soapObject)
    {
        // With a null input every field keeps its default: null strings, zero ints and no image
        // list.
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("id"))
        {
            Object obj = soapObject.getProperty("id");
            // Only a value whose class is exactly SoapPrimitive takes this branch. A plain String
            // is accepted below, and any other object leaves the field untouched.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                id = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                id = (String)obj;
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
                descripcion = (String)obj;
            }       
        }
        if (soapObject.hasProperty("codigo"))
        {
            Object obj = soapObject.getProperty("codigo");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                codigo = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                codigo = (String)obj;
            }       
        }
        if (soapObject.hasProperty("fotografica"))
        {
            Object obj = soapObject.getProperty("fotografica");
            // The SoapPrimitive text is parsed as a decimal int, so "1" becomes 1. Text that is
            // not a valid int throws NumberFormatException out of the constructor.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                fotografica = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                fotografica = (Integer) obj;
            }     
        }
        if (soapObject.hasProperty("dura"))
        {
            Object obj = soapObject.getProperty("dura");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                dura = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                dura = (Integer) obj;
            }     
        }
        if (soapObject.hasProperty("objTipoBookTapaImagen"))
        {
            // Expects a SoapObject list node; any other stored type makes this cast throw
            // ClassCastException.
            SoapObject vector =(SoapObject) soapObject.getProperty("objTipoBookTapaImagen");
            objTipoBookTapaImagen = new VectorTipoBookTapaImagen(vector);
        }
                
    }

    // Se le indican los atributos principales de la clase
    public Object getProperty(int indice)
    {
        // Ints are returned autoboxed. The index order must stay in step with getPropertyInfo and
        // with the count of 6.
        switch(indice)
        {
        case 0:
            return id;
        case 1:
            return descripcion;
        case 2:
            return codigo;
        case 3:
            return fotografica;
        case 4:
            return dura;
        case 5:
            return objTipoBookTapaImagen;  
        }
        return null;
    }

    public int getPropertyCount()
    {
        return 6;
    }

    public void getPropertyInfo(int indice, Hashtable hashtable, PropertyInfo propertyInfo)
    {
        switch(indice){
            case 0:
                propertyInfo.type = PropertyInfo.STRING_CLASS; 
                propertyInfo.name = "id";
                break;
            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS; 
                propertyInfo.name = "descripcion";
                break;
            case 2:
                propertyInfo.type = PropertyInfo.STRING_CLASS; 
                 propertyInfo.name = "codigo";
                break;
            case 3:
                // The two int fields are declared INTEGER_CLASS, so the serializer types them as
                // integers rather than strings.
                propertyInfo.type = PropertyInfo.INTEGER_CLASS; 
                propertyInfo.name = "fotografica";
                break;
            case 4:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS; 
                propertyInfo.name = "dura";
                break; 
            case 5:
                propertyInfo.type = PropertyInfo.VECTOR_CLASS; 
                propertyInfo.name = "objTipoBookTapaImagen";
                break;                    
        }
    }

    public void setProperty(int i, Object obj)
    {
    }


}
