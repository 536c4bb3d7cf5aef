/*
 * Holds five text fields read from a SOAP response and exposes them to ksoap2 serialization. The
 * SoapObject constructor copies each named property into the matching field. getPropertyCount,
 * getProperty and getPropertyInfo describe the same five fields by index 0 to 4, so the two index
 * switches must keep the same order. A field missing from the response stays null.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TipoBookUrl implements KvmSerializable {
	public String tapas;
	public String padres;
	public String cajas;
	public String accesorios;
	public String adicional;
	public TipoBookUrl(){}
	/**
	 * Reads a property only when it is present and non-null. A SoapPrimitive becomes text through
	 * toString and a plain String is copied. Any other type, such as a nested SoapObject, is
	 * ignored and leaves the field null. A null argument gives an object with all five fields
	 * null.
	 */
	public TipoBookUrl(SoapObject soapObject){
		if (soapObject==null)
			return;
		if (soapObject.hasProperty("tapas"))
		{
			Object obj = soapObject.getProperty("tapas");
			if (obj!=null) {
				// The exact class comparison means a subclass of SoapPrimitive skips this branch
				// and, not being a String, is ignored.
				if (obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive primitive =(SoapPrimitive) obj;
					tapas = primitive.toString();
				}
				else if (obj instanceof String){
					tapas = (String)obj;
				}
			}
		}
		if (soapObject.hasProperty("padres"))
		{
			Object obj = soapObject.getProperty("padres");
			if (obj!=null) {
				if (obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive primitive =(SoapPrimitive) obj;
					padres = primitive.toString();
				}
				else if (obj instanceof String){
					padres = (String)obj;
				}
			}
		}
		if (soapObject.hasProperty("cajas"))
		{
			Object obj = soapObject.getProperty("cajas");
			if (obj!=null) {
				if (obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive primitive =(SoapPrimitive) obj;
					cajas = primitive.toString();
				}
				else if (obj instanceof String){
					cajas = (String)obj;
				}
			}
		}
		if (soapObject.hasProperty("accesorios"))
		{
			Object obj = soapObject.getProperty("accesorios");
			if (obj!=null) {
				if (obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive primitive =(SoapPrimitive) obj;
					accesorios = primitive.toString();
				}
				else if (obj instanceof String){
					accesorios = (String)obj;
				}
			}
		}
		if (soapObject.hasProperty("adicional"))
		{
			Object obj = soapObject.getProperty("adicional");
			if (obj!=null) {
				if (obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive primitive =(SoapPrimitive) obj;
					adicional = primitive.toString();
				}
				else if (obj instanceof String){
					adicional = (String)obj;
				}
			}
		}

	}
	@Override
	public Object getProperty(int index) {
		// Any index outside 0 to 4 falls through to return null.
		switch(index){
		case 0:
			return tapas;
		case 1:
			return padres;
		case 2:
			return cajas;
		case 3:
			return accesorios;
		case 4:
			return adicional;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index)
		{
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "tapas";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "padres";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cajas";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "accesorios";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "adicional";
			break;
		default:break;	}
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
