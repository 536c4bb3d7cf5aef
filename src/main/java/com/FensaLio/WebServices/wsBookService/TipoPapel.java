/*
 * Reads a SOAP element with an id, a descripcion, two integers and a nested list, and exposes the
 * same five values to ksoap2 by index. The text fields come from SoapPrimitive or String values.
 * The integers maximo and dura are parsed from the primitive's text. objTipoBookTripas is built by
 * passing the nested SoapObject to VectorTipoBookTripa. getProperty and getPropertyInfo share the
 * index order 0 to 4.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TipoPapel implements KvmSerializable {
	public String id;
	public String descripcion;
	/**
	 * Stays 0 when the response has no maximo value, because an int field cannot be null.
	 */
	public int maximo;
	public int dura;
	public VectorTipoBookTripa objTipoBookTripas;
	public TipoPapel(){}
	public TipoPapel(SoapObject soapObject){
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
		if (soapObject.hasProperty("maximo"))
		{
			Object obj = soapObject.getProperty("maximo");
			if (obj!=null) {
				if (obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive primitive =(SoapPrimitive) obj;
					// A value of "40" gives maximo 40. Integer.parseInt throws
					// NumberFormatException for text such as "12.5" or an empty value, which ends
					// the constructor.
					maximo = Integer.parseInt(primitive.toString());
				}
				else if (obj instanceof Number){
					maximo = (Integer)obj;
				}
			}
		}
		if (soapObject.hasProperty("dura"))
		{
			Object obj = soapObject.getProperty("dura");
			if (obj!=null) {
				if (obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive primitive =(SoapPrimitive) obj;
					dura = Integer.parseInt(primitive.toString());
				}
				else if (obj instanceof Number){
					dura = (Integer)obj;
				}
			}
		}
		if (soapObject.hasProperty("objTipoBookTripas"))
		{
			// The property is cast straight to SoapObject, so the nested list is expected to
			// arrive as a complex value.
			SoapObject vectorObject=(SoapObject)soapObject.getProperty("objTipoBookTripas") ;
			objTipoBookTripas = new VectorTipoBookTripa(vectorObject);
		}

	}
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return id;
		case 1:
			return descripcion;
		case 2:
			// Returned autoboxed as an Integer, which matches INTEGER_CLASS in getPropertyInfo.
			return maximo;
		case 3:
			return dura;
		case 4:
			return objTipoBookTripas;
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
			info.name = "id";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "descripcion";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "maximo";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "dura";
			break;
		case 4:
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "objTipoBookTripas";
			break;
		default:break;	}
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
