/*
 * Turns a SOAP element with id, descripcion and accesorio properties into three string fields and
 * describes those fields to ksoap2 by index 0 to 2. The constructor, getProperty and
 * getPropertyInfo all use the same names, so a renamed property has to be changed in all three
 * places.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TipoLibro implements KvmSerializable {
	public String id;
	public String descripcion;
	public String accesorio;
	public TipoLibro(){}
	/**
	 * A missing, null or non-text property leaves its field null. A SoapPrimitive contributes its
	 * toString value and a String is used as it is.
	 */
	public TipoLibro(SoapObject soapObject){
		if (soapObject==null)
			return;
		if (soapObject.hasProperty("id"))
		{
			Object obj = soapObject.getProperty("id");
			if (obj!=null) {
				if (obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive primitive =(SoapPrimitive) obj;
					id = primitive.toString();
				}
				else if (obj instanceof String){
					id = (String)obj;
				}
			}
		}
		if (soapObject.hasProperty("descripcion"))
		{
			Object obj = soapObject.getProperty("descripcion");
			if (obj!=null) {
				if (obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive primitive =(SoapPrimitive) obj;
					descripcion = primitive.toString();
				}
				else if (obj instanceof String){
					descripcion = (String)obj;
				}
			}
		}
		if (soapObject.hasProperty("accesorio"))
		{
			Object obj = soapObject.getProperty("accesorio");
			if (obj!=null) {
				if (obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive primitive =(SoapPrimitive) obj;
					accesorio = primitive.toString();
				}
				else if (obj instanceof String){
					accesorio = (String)obj;
				}
			}
		}

	}
	@Override
	public Object getProperty(int index) {
		// Any index other than 0, 1 or 2 returns null. getPropertyCount reports 3, so ksoap2 asks
		// only for indexes 0 to 2.
		switch(index){
		case 0:
			return id;
		case 1:
			return descripcion;
		case 2:
			return accesorio;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index)
		{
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
			info.name = "accesorio";
			break;
		default:break;	}
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
