/*
 * Maps one book service record between a ksoap2 SoapObject and seven fields, four strings and
 * three ints. The SoapObject constructor copies each property by name, taking SoapPrimitive or
 * String text for the strings and parsing SoapPrimitive text for the ints. getPropertyCount,
 * getPropertyInfo and getProperty list the fields as indices 0 to 6 for ksoap2 serialization. A
 * field whose property is absent keeps null or 0.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TipoBookTripa implements KvmSerializable
{

    public String id;
    
    public String descripcion;
    
    /**
     * adicional, minimoLienzos and correccion are ints that default to 0, so an absent property
     * cannot be told apart from a sent 0.
     */
    public int adicional;
    
    public String codigo;

    public String codigoAdicional;
    
    public int minimoLienzos;
    
    public int correccion;
    
    public TipoBookTripa()
    {
        
    }
    
    public TipoBookTripa(SoapObject soapObject)
    {
        // A null input returns an object with null strings and zero ints.
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("id"))
        {
            Object obj = soapObject.getProperty("id");
            // Only an exact SoapPrimitive class takes this branch, and its toString gives the
            // element text. A plain String is accepted below, and anything else is skipped.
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
        if (soapObject.hasProperty("adicional"))
        {
            Object obj = soapObject.getProperty("adicional");
            // Parses SoapPrimitive text as a decimal int, so "4" gives 4. Text such as "4.0"
            // throws NumberFormatException out of the constructor.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                adicional = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                adicional = (Integer) obj;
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
        if (soapObject.hasProperty("codigoAdicional"))
        {
            Object obj = soapObject.getProperty("codigoAdicional");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                codigoAdicional = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                codigoAdicional = (String)obj;
            }       
        }
        if (soapObject.hasProperty("minimoLienzos"))
        {
            Object obj = soapObject.getProperty("minimoLienzos");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                minimoLienzos = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                minimoLienzos = (Integer) obj;
            }     
        }
        // Uses the same parsing rule as adicional. If an earlier block throws, construction stops
        // and the object is never returned.
        if (soapObject.hasProperty("correccion"))
        {
            Object obj = soapObject.getProperty("correccion");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                correccion = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                correccion = (Integer) obj;
            }     
        }

    }
    
    /**
     * Returns the fields in the same order as getPropertyInfo, with the ints boxed; indices
     * outside 0 to 6 give null.
     */
    public Object getProperty(int indice)
    {
        switch(indice)
        {
        case 0:
            return id;
        case 1:
            return descripcion;
        case 2:
            return adicional;
        case 3:
            return codigo;
        case 4:
            return codigoAdicional;
        case 5:
            return minimoLienzos;
        case 6:
            return correccion;
        }
        return null;
    }

    public int getPropertyCount()
    {
        // Covers seven properties, indices 0 to 6. This count and both switches must change
        // together.
        return 7;
    }

    public void getPropertyInfo(int indice, Hashtable hashtable, PropertyInfo propertyInfo)
    {
        // Strings and ints alternate in this list, so the type at each index must match the field
        // that getProperty returns for it. For example, index 2 is adicional and is declared
        // INTEGER_CLASS.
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
                propertyInfo.type = PropertyInfo.INTEGER_CLASS; 
                 propertyInfo.name = "adicional";
                break;
            case 3:
                propertyInfo.type = PropertyInfo.STRING_CLASS; 
                propertyInfo.name = "codigo";
                break;
            case 4:
                propertyInfo.type = PropertyInfo.STRING_CLASS; 
                propertyInfo.name = "codigoAdicional";
                break;
            case 5:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS; 
                propertyInfo.name = "minimoLienzos";
                break;
            case 6:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS; 
                propertyInfo.name = "correccion";
                break;
        }
    }

    public void setProperty(int i, Object obj)
    {
    }


}
