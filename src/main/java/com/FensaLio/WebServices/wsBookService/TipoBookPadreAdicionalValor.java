/*
 * Carries seven text values taken from a ksoap2 SoapObject and hands them back to ksoap2 by
 * position through KvmSerializable. Every field is a String, so the constructor never parses
 * numbers: each value is either the toString of a SoapPrimitive or a String already in the reply.
 * The constructor works by property name and the other methods by index 0 to 6. A new field must
 * therefore be added to the constructor, both switches and the count together.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TipoBookPadreAdicionalValor implements KvmSerializable{	
    public String id;
    public String descripcion;
    public String tamano;
    public String margen;
    public String codigo;
    public String grabado;
    public String impresion;
    
    public TipoBookPadreAdicionalValor()
    {
    	
    }
	
	/**
	 * A null argument returns at once and leaves all seven fields null. The same holds for each
	 * single property that is missing, or whose value is neither of the exact class SoapPrimitive
	 * nor a String.
	 */
	public TipoBookPadreAdicionalValor(SoapObject soapObject)
	{
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("id"))
		{
			Object obj = soapObject.getProperty("id");
			// Text is copied exactly as the primitive renders it, with no trimming or validation,
			// so a value with surrounding spaces keeps them.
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
		if (soapObject.hasProperty("tamano"))
		{
			Object obj = soapObject.getProperty("tamano");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.tamano = primitive.toString();
			}
			else if (obj!= null && obj instanceof String){
				this.tamano = (String) obj;
			}		
		}
		if (soapObject.hasProperty("margen"))
		{
			Object obj = soapObject.getProperty("margen");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.margen = primitive.toString();
			}
			else if (obj!= null && obj instanceof String){
				this.margen = (String) obj;
			}		
		}
		if (soapObject.hasProperty("codigo"))
		{
			Object obj = soapObject.getProperty("codigo");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.codigo = primitive.toString();
			}
			else if (obj!= null && obj instanceof String){
				this.codigo = (String) obj;
			}		
		}
		if (soapObject.hasProperty("grabado"))
		{
			Object obj = soapObject.getProperty("grabado");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.grabado = primitive.toString();
			}
			else if (obj!= null && obj instanceof String){
				this.grabado = (String) obj;
			}		
		}
		if (soapObject.hasProperty("impresion"))
		{
			Object obj = soapObject.getProperty("impresion");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.impresion = primitive.toString();
			}
			else if (obj!= null && obj instanceof String){
				this.impresion = (String) obj;
			}		
		}
	}
	
	@Override
	public Object getProperty(int index) {
		// The order of this switch, the order of getPropertyInfo and the count of seven must stay
		// in step, since ksoap2 asks for positions 0 up to the count. An index outside that range
		// gives null.
		switch(index){
		case 0:
			return this.id;
		case 1:
			return this.descripcion;
		case 2:
			return this.tamano;
		case 3:
			return this.margen;
		case 4:
			return this.codigo;
		case 5:
			return this.grabado;
		case 6:
			return this.impresion;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 7;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// All seven positions are declared as STRING_CLASS, matching the String fields; an index
		// outside 0 to 6 leaves info untouched.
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
			info.name = "tamano";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "margen";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "codigo";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "grabado";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "impresion";
			break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}

}
