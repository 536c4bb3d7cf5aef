/*
 * Maps a SOAP node with id, ancho and alto children onto three String fields and exposes them to
 * ksoap2 as an ordered KvmSerializable. The constructor fills the fields. getProperty,
 * getPropertyInfo and getPropertyCount must agree on the order id=0, ancho=1, alto=2 and on the
 * count of 3.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class clTipoClipArt implements KvmSerializable
{
    public String id;
    public String ancho;
    public String alto;
    public clTipoClipArt()
    {
    }
    /**
     * A missing child, a null value or a value of any other type leaves the field null, and none
     * of these cases throws. A child whose class is exactly SoapPrimitive is converted with
     * toString, and a plain String is taken as is.
     */
    public clTipoClipArt(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("id"))
        {
        	Object obj = soapObject.getProperty("id");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				this.id = ((SoapPrimitive) obj).toString();
			} else if (obj!= null && obj instanceof String){
				this.id = (String) obj;
			}			
        }
        if (soapObject.hasProperty("ancho"))
        {
        	Object obj = soapObject.getProperty("ancho");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				this.ancho = ((SoapPrimitive) obj).toString();
			} else if (obj!= null && obj instanceof String){
				this.ancho = (String) obj;
			}			
        }
        if (soapObject.hasProperty("alto"))
        {
        	Object obj = soapObject.getProperty("alto");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				this.alto = ((SoapPrimitive) obj).toString();
			} else if (obj!= null && obj instanceof String){
				this.alto = (String) obj;
			}			
        }
    }
    /**
     * Indices above 2 or below 0 fall through to null.
     */
    @Override
    public Object getProperty(int propertyIndex)
    {
        switch(propertyIndex)
        {
        case 0:
            return this.id;
        case 1:
            return this.ancho;
        case 2:
            return this.alto;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
    {
        switch(propertyIndex)
        {
        case 0:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "id";
            break;
        case 1:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "ancho";
            break;
        case 2:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "alto";
            break;
        default:break;
        }
    }
    /**
     * ksoap2 iterates from 0 up to this count, so adding a field means raising it together with
     * both switches.
     */
    @Override
    public int getPropertyCount()
    {
        return 3;
    }
    @Override
    public void setProperty(int index, Object value)
    {
    }
}
