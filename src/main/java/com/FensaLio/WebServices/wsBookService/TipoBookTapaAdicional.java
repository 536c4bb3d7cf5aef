/*
 * Maps one book service record between a ksoap2 SoapObject and five fields, including a nested
 * list of values built by VectorTipoBookTapaAdicionalValor. The constructor reads id and clave as
 * text and parses orden and opcional as ints. getPropertyCount, getPropertyInfo and getProperty
 * expose the five fields as indices 0 to 4 for serialization. The list travels under the
 * capitalised wire name TapaAdicionalValor, although the field is named tapaAdicionalValor.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TipoBookTapaAdicional implements KvmSerializable
{

    public String id;
    
    public String clave;
    
    public int orden;
    
    public int opcional;
    
    /**
     * Filled from the TapaAdicionalValor property and left null when the response lacks it.
     */
    public VectorTipoBookTapaAdicionalValor tapaAdicionalValor;
    
    public TipoBookTapaAdicional(){}
    
    public TipoBookTapaAdicional(SoapObject soapObject)
    {
        // A null input returns an object whose strings and list are null and whose ints are 0.
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("id"))
        {
            Object obj = soapObject.getProperty("id");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                id = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                id = (String)obj;
            }       
        }

        if (soapObject.hasProperty("clave"))
        {
            Object obj = soapObject.getProperty("clave");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                clave = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                clave = (String)obj;
            }       
        }
        if (soapObject.hasProperty("orden"))
        {
            Object obj = soapObject.getProperty("orden");
            // The text is parsed as a decimal int, so "2" gives 2. Non-numeric text throws
            // NumberFormatException and ends construction.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                orden = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                orden = (Integer) obj;
            }     
        }        
        if (soapObject.hasProperty("opcional"))
        {
            Object obj = soapObject.getProperty("opcional");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                opcional = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                opcional = (Integer) obj;
            }     
        }   
        // Property names are case-sensitive, and this one must match the name set at index 4 of
        // getPropertyInfo so that reading and writing use the same element. A stored value that is
        // not a SoapObject makes the cast below throw.
        if (soapObject.hasProperty("TapaAdicionalValor"))
        {
            SoapObject vector =(SoapObject) soapObject.getProperty("TapaAdicionalValor");
            tapaAdicionalValor = new VectorTipoBookTapaAdicionalValor(vector);
        }
                
    }

    /**
     * Returns the field for the index with the ints autoboxed; any index outside 0 to 4 returns
     * null.
     */
    public Object getProperty(int indice)
    {
        switch(indice)
        {
        case 0:
            return id;
        case 1:
            return clave;
        case 2:
            return orden;
        case 3:
            return opcional;
        case 4:
            return tapaAdicionalValor;
        }
        return null;
    }

    public int getPropertyCount()
    {
        // Matches the five cases in both switches, because ksoap2 asks for indices 0 to 4.
        return 5;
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
                propertyInfo.name = "clave";
                break;
            case 2:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS; 
                 propertyInfo.name = "orden";
                break;
            case 3:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS; 
                propertyInfo.name = "opcional";
                break;
            case 4:
                propertyInfo.type = PropertyInfo.VECTOR_CLASS; 
                propertyInfo.name = "TapaAdicionalValor";
                break;                   
        }
    }

    public void setProperty(int i, Object obj)
    {
    }


}
