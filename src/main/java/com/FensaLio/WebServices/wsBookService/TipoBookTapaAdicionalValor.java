/*
 * Maps one book service record between a ksoap2 SoapObject and seven String fields. The SoapObject
 * constructor copies each named property, taking the text of a SoapPrimitive or a plain String. A
 * field stays null when its property is missing, null or of another type. getPropertyCount,
 * getPropertyInfo and getProperty expose the same seven fields as indices 0 to 6, all typed as
 * strings, so ksoap2 can write the object back in that order.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TipoBookTapaAdicionalValor implements KvmSerializable
{

    public String id;
    
    public String descripcion;
    
    public String tamano;
    
    public String margen;
    
    public String codigo;
    
    public String grabado;
    
    public String impresion;
    
    public TipoBookTapaAdicionalValor(){}
    
    public TipoBookTapaAdicionalValor(SoapObject soapObject)
    {
        // A null input gives an object with all seven fields null.
        if (soapObject == null)
            return;
        // Values are kept as received text and never parsed, so no block in this constructor can
        // throw on malformed content.
        if (soapObject.hasProperty("id"))
        {
            Object obj = soapObject.getProperty("id");
            // The check is an exact class match, and a SoapPrimitive's toString yields its element
            // text; a primitive whose text is 15 becomes the string "15".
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
        if (soapObject.hasProperty("tamano"))
        {
            Object obj = soapObject.getProperty("tamano");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                tamano = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                tamano = (String)obj;
            }       
        }
        if (soapObject.hasProperty("margen"))
        {
            Object obj = soapObject.getProperty("margen");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                margen = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                margen = (String)obj;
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
        if (soapObject.hasProperty("grabado"))
        {
            Object obj = soapObject.getProperty("grabado");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                grabado = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                grabado = (String)obj;
            }       
        }
        if (soapObject.hasProperty("impresion"))
        {
            Object obj = soapObject.getProperty("impresion");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                impresion = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                impresion = (String)obj;
            }       
        }

    }

    public Object getProperty(int indice)
    {
        // The index order sets the element order on serialization and must mirror getPropertyInfo.
        // A negative index, or one of 7 or higher, returns null.
        switch(indice)
        {
        case 0:
            return id;
        case 1:
            return descripcion;
        case 2:
            return tamano;
        case 3:
            return margen;
        case 4:
            return codigo;
        case 5:
            return grabado;
        case 6:
            return impresion;
        }
        return null;
    }

    public int getPropertyCount()
    {
        // Must equal the number of indices handled in both switches. Adding a field means updating
        // this count and both switches together.
        return 7;
    }

    public void getPropertyInfo(int indice, Hashtable hashtable, PropertyInfo propertyInfo)
    {
        // Every index is typed STRING_CLASS. The hashtable argument is not read, and an unknown
        // index leaves propertyInfo as passed in.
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
                propertyInfo.name = "tamano";
                break;
            case 3:
                propertyInfo.type = PropertyInfo.STRING_CLASS; 
                propertyInfo.name = "margen";
                break;
            case 4:
                propertyInfo.type = PropertyInfo.STRING_CLASS; 
                 propertyInfo.name = "codigo";
                break;
            case 5:
                propertyInfo.type = PropertyInfo.STRING_CLASS; 
                propertyInfo.name = "grabado";
                break;
            case 6:
                propertyInfo.type = PropertyInfo.STRING_CLASS; 
                propertyInfo.name = "impresion";
                break;
        }
    }

    public void setProperty(int i, Object obj)
    {
    }


}
