/*
 * Parses a SOAP node into three String fields plus a nested spool list and exposes all four to
 * ksoap2 as an ordered KvmSerializable. The nesting happens in the constructor: the spool child is
 * handed to VectorclTipoTemasSpool, which creates one clTipoTemasSpool per nested object. Indices
 * 0 to 3 map to id, idTamano, descripcion and spool in getProperty and getPropertyInfo alike.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class clTipoTemas implements KvmSerializable
{
    public String id;
    public String idTamano;
    public String descripcion;
    public VectorclTipoTemasSpool spool;
    public clTipoTemas()
    {
    }
    /**
     * String fields follow one rule. A SoapPrimitive child is converted with toString, and a
     * String is kept. Anything else, or an absent child, leaves null.
     */
    public clTipoTemas(SoapObject soapObject)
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
        if (soapObject.hasProperty("idTamano"))
        {
        	Object obj = soapObject.getProperty("idTamano");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				this.idTamano = ((SoapPrimitive) obj).toString();
			} else if (obj!= null && obj instanceof String){
				this.idTamano = (String) obj;
			}			
        }
        if (soapObject.hasProperty("descripcion"))
        {
        	Object obj = soapObject.getProperty("descripcion");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				this.descripcion = ((SoapPrimitive) obj).toString();
			} else if (obj!= null && obj instanceof String){
				this.descripcion = (String) obj;
			}			
        }
        // Unlike the String fields, spool is cast straight to SoapObject, so this step expects the
        // spool child to be a SoapObject or null. A null value passes the cast and gives an empty
        // list, and without a spool child the field stays null.
        if (soapObject.hasProperty("spool"))
        {
            SoapObject spoolObject =(SoapObject) soapObject.getProperty("spool");
			spool = new VectorclTipoTemasSpool(spoolObject);
        }
    }
    @Override
    public Object getProperty(int propertyIndex)
    {
        switch(propertyIndex)
        {
        case 0:
            return this.id;
        case 1:
            return this.idTamano;
        case 2:
            return this.descripcion;
        case 3:
            return this.spool;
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
        	info.name = "idTamano";
            break;
        case 2:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "descripcion";
            break;
        // The spool slot is declared as a vector type, while getProperty returns the
        // VectorclTipoTemasSpool itself, which is also KvmSerializable.
        case 3:
        	info.type = PropertyInfo.VECTOR_CLASS;
        	info.name = "spool";
            break;
        default:break;
        }
    }
    @Override
    public int getPropertyCount()
    {
        return 4;
    }
    @Override
    public void setProperty(int index, Object value)
    {
    }
}
