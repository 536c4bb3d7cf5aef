/*
 * Maps a record of five text fields plus one nested list from a ksoap2 SoapObject into public
 * fields, and reports them to ksoap2 through KvmSerializable by position 0 to 5. The constructor
 * reads by property name, while getProperty and getPropertyInfo work by position. Adding a field
 * therefore means changing the constructor, both switches and the count of six together. The
 * nested list at position 5 is the only member not declared as a string.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TipoBookPadre implements KvmSerializable{	
    public String id;
    public String descripcion;
    public String tapa;
    public String interior;
    public String adicional;
    public VectorTipoBookPadreImagen objTipoBookPadreImagen;
    
    public TipoBookPadre()
    {
    	
    }
	
	/**
	 * Every text field accepts either a SoapPrimitive, whose toString gives the value, or a plain
	 * String. Any other kind of value, or a missing property, leaves the field null.
	 */
	public TipoBookPadre(SoapObject soapObject)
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
		if (soapObject.hasProperty("descripcion"))
		{
			Object obj = soapObject.getProperty("descripcion");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.descripcion = primitive.toString();
			}
			else if (obj!= null && obj instanceof String){
				this.descripcion = (String) obj;
			}		
		}
		if (soapObject.hasProperty("tapa"))
		{
			Object obj = soapObject.getProperty("tapa");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.tapa = primitive.toString();
			}
			else if (obj!= null && obj instanceof String){
				this.tapa = (String) obj;
			}		
		}
		if (soapObject.hasProperty("interior"))
		{
			Object obj = soapObject.getProperty("interior");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.interior = primitive.toString();
			}
			else if (obj!= null && obj instanceof String){
				this.interior = (String) obj;
			}		
		}
		if (soapObject.hasProperty("adicional"))
		{
			Object obj = soapObject.getProperty("adicional");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.adicional = primitive.toString();
			}
			else if (obj!= null && obj instanceof String){
				this.adicional = (String) obj;
			}		
		}
		// The nested value is cast straight to SoapObject and handed to the
		// VectorTipoBookPadreImagen constructor; when the property is absent the field stays null.
		if(soapObject.hasProperty("objTipoBookPadreImagen") )
		{
			SoapObject vectorObject =  (SoapObject)soapObject.getProperty("objTipoBookPadreImagen");
			this.objTipoBookPadreImagen = new VectorTipoBookPadreImagen (vectorObject); 
		}
	}
	
	@Override
	public Object getProperty(int index) {
		// Index 5 returns the nested list object itself; indexes past 5 give null.
		switch(index){
		case 0:
			return this.id;
		case 1:
			return this.descripcion;
		case 2:
			return this.tapa;
		case 3:
			return this.interior;
		case 4:
			return this.adicional;
		case 5:
			return this.objTipoBookPadreImagen;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 6;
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
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "descripcion";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "tapa";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "interior";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "adicional";
			break;
		case 5:
			// VECTOR_CLASS tells ksoap2 to treat this member as a Vector rather than as text,
			// matching the object returned at index 5.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "objTipoBookPadreImagen";
			break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}

}
