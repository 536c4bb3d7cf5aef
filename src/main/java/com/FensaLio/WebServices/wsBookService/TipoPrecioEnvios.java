/*
 * Copies six properties of a SOAP element (idArticulo, precio, tipo, minDias, maxDias and pais)
 * into string fields and hands them back to ksoap2 by index 0 to 5. Every value, including precio,
 * minDias and maxDias, is kept as the text received. No number parsing happens here, so callers
 * must convert these values themselves. The two switch statements and getPropertyCount must agree
 * when a field is added.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TipoPrecioEnvios implements KvmSerializable {
	public String idArticulo;
	public String precio;
	public String tipo;
	public String minDias;
	public String maxDias;
	public String pais;
	public TipoPrecioEnvios(){}
	/**
	 * For each name, a present non-null SoapPrimitive becomes its toString text and a String is
	 * kept as it is. A missing property or any other value type leaves the field null, and a null
	 * soapObject leaves all six null.
	 */
	public TipoPrecioEnvios(SoapObject soapObject){
		if (soapObject==null)
			return;
		if (soapObject.hasProperty("idArticulo"))
		{
			Object obj = soapObject.getProperty("idArticulo");
			if (obj!=null) {
				if (obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive primitive =(SoapPrimitive) obj;
					idArticulo = primitive.toString();
				}
				else if (obj instanceof String){
					idArticulo = (String)obj;
				}
			}
		}
		if (soapObject.hasProperty("precio"))
		{
			Object obj = soapObject.getProperty("precio");
			if (obj!=null) {
				// The exact class test skips subclasses of SoapPrimitive, which then fall to the
				// String check and are ignored.
				if (obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive primitive =(SoapPrimitive) obj;
					precio = primitive.toString();
				}
				else if (obj instanceof String){
					precio = (String)obj;
				}
			}
		}
		if (soapObject.hasProperty("tipo"))
		{
			Object obj = soapObject.getProperty("tipo");
			if (obj!=null) {
				if (obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive primitive =(SoapPrimitive) obj;
					tipo = primitive.toString();
				}
				else if (obj instanceof String){
					tipo = (String)obj;
				}
			}
		}
		if (soapObject.hasProperty("minDias"))
		{
			Object obj = soapObject.getProperty("minDias");
			if (obj!=null) {
				if (obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive primitive =(SoapPrimitive) obj;
					minDias = primitive.toString();
				}
				else if (obj instanceof String){
					minDias = (String)obj;
				}
			}
		}
		if (soapObject.hasProperty("maxDias"))
		{
			Object obj = soapObject.getProperty("maxDias");
			if (obj!=null) {
				if (obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive primitive =(SoapPrimitive) obj;
					maxDias = primitive.toString();
				}
				else if (obj instanceof String){
					maxDias = (String)obj;
				}
			}
		}
		if (soapObject.hasProperty("pais"))
		{
			Object obj = soapObject.getProperty("pais");
			if (obj!=null) {
				if (obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive primitive =(SoapPrimitive) obj;
					pais = primitive.toString();
				}
				else if (obj instanceof String){
					pais = (String)obj;
				}
			}
		}

	}
	@Override
	public Object getProperty(int index) {
		// Index 5 is the last valid index, and getPropertyCount returns 6 to match.
		switch(index){
		case 0:
			return idArticulo;
		case 1:
			return precio;
		case 2:
			return tipo;
		case 3:
			return minDias;
		case 4:
			return maxDias;
		case 5:
			return pais;
		}
		// An out-of-range index yields null rather than throwing.
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 6;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index)
		{
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "idArticulo";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "precio";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "tipo";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "minDias";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "maxDias";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "pais";
			break;
		default:break;	}
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
