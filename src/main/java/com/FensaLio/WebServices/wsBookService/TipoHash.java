/*
 * Maps a SOAP object's Descripcion and Codigo properties onto two string fields and reports them
 * back to ksoap2 under the same capitalized names at indexes 0 and 1. The property lookups are
 * case-sensitive, so the names differ from the lowercase Java field names.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TipoHash implements KvmSerializable {
	public String descripcion;
	public String codigo;
	public TipoHash(){}
	/**
	 * Each property is copied only if it is present and non-null, as text from a SoapPrimitive or
	 * as a String. Other types leave the field null.
	 */
	public TipoHash(SoapObject soapObject){
		if (soapObject==null)
			return;
		if (soapObject.hasProperty("Descripcion"))
		{
			Object obj = soapObject.getProperty("Descripcion");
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
		if (soapObject.hasProperty("Codigo"))
		{
			Object obj = soapObject.getProperty("Codigo");
			if (obj!=null) {
				if (obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive primitive =(SoapPrimitive) obj;
					codigo = primitive.toString();
				}
				else if (obj instanceof String){
					codigo = (String)obj;
				}
			}
		}

	}
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return descripcion;
		case 1:
			return codigo;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index)
		{
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Descripcion";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Codigo";
			break;
		default:break;	}
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
