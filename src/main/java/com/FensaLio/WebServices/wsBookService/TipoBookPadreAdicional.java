/*
 * Reads a record of two text fields, two whole-number fields and one nested list from a ksoap2
 * SoapObject, and lists them to ksoap2 by position 0 to 4 through KvmSerializable. The same order
 * must hold in getProperty and getPropertyInfo and match the count of five.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TipoBookPadreAdicional implements KvmSerializable{	
    public String id;
    public String clave;
    public int orden;
    public int opcional;
    public VectorTipoBookPadreAdicionalValor objTipoPadreAdicionalValor;
    
    public TipoBookPadreAdicional()
    {
    	
    }
	
	public TipoBookPadreAdicional(SoapObject soapObject)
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
		if (soapObject.hasProperty("clave"))
		{
			Object obj = soapObject.getProperty("clave");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.clave = primitive.toString();
			}
			else if (obj!= null && obj instanceof String){
				this.clave = (String) obj;
			}		
		}
		// orden and opcional are parsed with Integer.parseInt, so only whole-number text works.
		// "3" gives 3, while "3.0" throws NumberFormatException out of the constructor, and a
		// missing property leaves 0.
		if (soapObject.hasProperty("orden"))
		{
			Object obj = soapObject.getProperty("orden");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.orden = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				this.orden = (Integer) (Number) obj;
			}		
		}
		if (soapObject.hasProperty("opcional"))
		{
			Object obj = soapObject.getProperty("opcional");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.opcional = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				this.opcional = (Integer) (Number) obj;
			}		
		}
		// The reply property, the field and the name written by getPropertyInfo are all
		// objTipoPadreAdicionalValor. The value is cast to SoapObject and passed to the
		// VectorTipoBookPadreAdicionalValor constructor; without the property the field stays
		// null.
		if(soapObject.hasProperty("objTipoPadreAdicionalValor") )
		{
			SoapObject vectorObject =  (SoapObject)soapObject.getProperty("objTipoPadreAdicionalValor");
			this.objTipoPadreAdicionalValor = new VectorTipoBookPadreAdicionalValor (vectorObject); 
		}
	}
	
	@Override
	public Object getProperty(int index) {
		// orden and opcional come back boxed as Integer; indexes other than 0 to 4 give null.
		switch(index){
		case 0:
			return this.id;
		case 1:
			return this.clave;
		case 2:
			return this.orden;
		case 3:
			return this.opcional;
		case 4:
			return this.objTipoPadreAdicionalValor;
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
		switch(index)
		{
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "id";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "clave";
			break;
		case 2:
			// INTEGER_CLASS here must agree with the int fields returned at positions 2 and 3.
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "orden";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "opcional";
			break;
		case 4:
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "objTipoPadreAdicionalValor";
			break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}

}
