/*
 * Holds one record of five fields read from a ksoap2 SoapObject and hands them back to ksoap2
 * through KvmSerializable, so the object can be written into a SOAP message. The constructor fills
 * fields by property name. getProperty, getPropertyInfo and getPropertyCount describe the same
 * fields by position 0 to 4, so all three must keep one order and one count.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TipoBookPackTipoArticulo implements KvmSerializable{	
    public double id;
    public double idPackTipo;
    public String idArticulo;
    public String descripcion;
    public double cantidad;
    
    public TipoBookPackTipoArticulo()
    {
    	
    }
	
	/**
	 * Each field is set only when the reply has a property of that name. A missing property leaves
	 * the numbers at 0.0 and the text at null, and a null argument leaves the whole object at
	 * those defaults.
	 */
	public TipoBookPackTipoArticulo(SoapObject soapObject)
	{
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("id"))
		{
			Object obj = soapObject.getProperty("id");
			// The check is on the exact class, so a subclass of SoapPrimitive skips this branch.
			// The text form is parsed, so "12.5" gives 12.5, while non-numeric text makes
			// Double.parseDouble throw NumberFormatException out of the constructor.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.id = Double.parseDouble(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				this.id = (Double) (Number) obj;
			}		
		}
		if (soapObject.hasProperty("idPackTipo"))
		{
			Object obj = soapObject.getProperty("idPackTipo");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.idPackTipo = Double.parseDouble(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				this.idPackTipo = (Double) (Number) obj;
			}		
		}
		if (soapObject.hasProperty("idArticulo"))
		{
			Object obj = soapObject.getProperty("idArticulo");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.idArticulo = primitive.toString();
			}
			else if (obj!= null && obj instanceof String){
				this.idArticulo = (String) obj;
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
		if (soapObject.hasProperty("cantidad"))
		{
			Object obj = soapObject.getProperty("cantidad");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.cantidad = Double.parseDouble(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				this.cantidad = (Double) (Number) obj;
			}		
		}
	}
	
	@Override
	public Object getProperty(int index) {
		// Positions here must line up with getPropertyInfo. The double fields come back boxed as
		// Double, and an index outside 0 to 4 gives null.
		switch(index){
		case 0:
			return this.id;
		case 1:
			return this.idPackTipo;
		case 2:
			return this.idArticulo;
		case 3:
			return this.descripcion;
		case 4:
			return this.cantidad;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Names and types each position for the ksoap2 serializer; an index outside 0 to 4 leaves
		// info unchanged.
		switch(index)
		{
		case 0:
			info.type = Double.class;
			info.name = "id";
			break;
		case 1:
			info.type = Double.class;
			info.name = "idPackTipo";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "idArticulo";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "descripcion";
			break;
		case 4:
			info.type = Double.class;
			info.name = "cantidad";
			break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}

}
