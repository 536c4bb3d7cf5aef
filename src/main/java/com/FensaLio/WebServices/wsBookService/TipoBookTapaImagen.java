/*
 * Maps one book service record between a ksoap2 SoapObject and two fields, a String id and an int
 * principal. The constructor reads each property by name and parses principal from SoapPrimitive
 * text. getPropertyCount, getPropertyInfo and getProperty expose both fields as indices 0 and 1
 * for serialization.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TipoBookTapaImagen implements KvmSerializable
{

    public String id;
    
    public int principal;
    
    public TipoBookTapaImagen(){}
    
    public TipoBookTapaImagen(SoapObject soapObject)
    {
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
        if (soapObject.hasProperty("principal"))
        {
            Object obj = soapObject.getProperty("principal");
            // SoapPrimitive text is parsed as a decimal int, so "1" gives 1. Non-numeric text
            // throws NumberFormatException, and a missing property leaves principal at 0.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                principal = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                principal = (Integer) obj;
            }     
        }

    }

    
    /**
     * Index 0 returns id and index 1 returns principal autoboxed; any other index returns null.
     */
    public Object getProperty(int indice)
    {
        switch(indice)
        {
        case 0:
            return id;
        case 1:
            return principal;
        }
        return null;
    }

    public int getPropertyCount()
    {
        return 2;
    }

    public void getPropertyInfo(int indice, Hashtable hashtable, PropertyInfo propertyInfo)
    {
        switch(indice){
            case 0:
                propertyInfo.type = PropertyInfo.STRING_CLASS; 
                propertyInfo.name = "id";
                break;
            case 1:
                // principal is typed INTEGER_CLASS, so it must stay paired with the int field at
                // index 1 of getProperty.
                propertyInfo.type = PropertyInfo.INTEGER_CLASS; 
                propertyInfo.name = "principal";
                break;
        }
    }

    public void setProperty(int i, Object obj)
    {
    }


}
