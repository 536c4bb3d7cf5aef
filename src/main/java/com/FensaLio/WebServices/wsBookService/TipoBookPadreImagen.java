/*
 * Maps a two-field record, a text id and an int principal, from a ksoap2 SoapObject and reports
 * both to ksoap2 by position through KvmSerializable.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TipoBookPadreImagen implements KvmSerializable{	
    public String id;
    public int principal;
    
    public TipoBookPadreImagen()
    {
    	
    }
	
	public TipoBookPadreImagen(SoapObject soapObject)
	{
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("id"))
		{
			Object obj = soapObject.getProperty("id");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.id = primitive.toString();
			}
			else if (obj!= null && obj instanceof String){
				this.id = (String) obj;
			}		
		}
		// principal goes through Integer.parseInt, so "1" gives 1, while text like "1.0" throws
		// NumberFormatException out of the constructor; a missing property leaves 0.
		if (soapObject.hasProperty("principal"))
		{
			Object obj = soapObject.getProperty("principal");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.principal = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				this.principal = (Integer) (Number) obj;
			}		
		}
	}
	
	@Override
	public Object getProperty(int index) {
		// Position 0 is id and position 1 is principal, boxed as Integer. Any other index gives
		// null, and the order must match getPropertyInfo.
		switch(index){
		case 0:
			return this.id;
		case 1:
			return this.principal;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index)
		{
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "id";
			break;
		case 1:
			// INTEGER_CLASS matches the int returned at position 1.
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "principal";
			break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}

}
