/*
 * Holds one record of nine values, three text and six numeric, read from a ksoap2 SoapObject, and
 * reports them to ksoap2 by position 0 to 8 through KvmSerializable. The constructor fills fields
 * by property name. getProperty, getPropertyInfo and getPropertyCount describe the same fields by
 * index and must keep one order and the count of nine. Numeric text is parsed as double, so a
 * value such as 0.1 is held as the nearest double rather than exactly.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TipoBookPrecioCadena implements KvmSerializable{	
    public String codigo;
    public double cantidad;
    public double precio;
    public double pvp;
    public double iva;
    public String codigoExpertis;
    public String descripcion;
    public double total;
    public double totalPVP;
    
    public TipoBookPrecioCadena()
    {
    	
    }
	
	/**
	 * A null argument leaves the numbers at 0.0 and the text at null. A missing property does the
	 * same field by field, so a reply without total still yields an object whose total reads 0.0.
	 */
	public TipoBookPrecioCadena(SoapObject soapObject)
	{
		if (soapObject == null)
			return;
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
		if (soapObject.hasProperty("cantidad"))
		{
			Object obj = soapObject.getProperty("cantidad");
			// Only an exact SoapPrimitive is parsed here: "2" gives 2.0 and "2.5" gives 2.5.
			// Non-numeric text makes Double.parseDouble throw NumberFormatException, and no object
			// is created.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.cantidad = Double.parseDouble(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				this.cantidad = (Double) (Number) obj;
			}		
		}
		if (soapObject.hasProperty("precio"))
		{
			Object obj = soapObject.getProperty("precio");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.precio = Double.parseDouble(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				this.precio = (Double) (Number) obj;
			}		
		}
		if (soapObject.hasProperty("pvp"))
		{
			Object obj = soapObject.getProperty("pvp");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.pvp = Double.parseDouble(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				this.pvp = (Double) (Number) obj;
			}		
		}
		if (soapObject.hasProperty("iva"))
		{
			Object obj = soapObject.getProperty("iva");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.iva = Double.parseDouble(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				this.iva = (Double) (Number) obj;
			}		
		}
		if (soapObject.hasProperty("codigoExpertis"))
		{
			Object obj = soapObject.getProperty("codigoExpertis");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.codigoExpertis = primitive.toString();
			}
			else if (obj!= null && obj instanceof String){
				this.codigoExpertis = (String) obj;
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
		// total and totalPVP are taken as sent. The constructor does not compute them from
		// cantidad, precio, pvp or iva, so any mismatch in the reply is kept as is.
		if (soapObject.hasProperty("total"))
		{
			Object obj = soapObject.getProperty("total");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.total = Double.parseDouble(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				this.total = (Double) (Number) obj;
			}		
		}
		if (soapObject.hasProperty("totalPVP"))
		{
			Object obj = soapObject.getProperty("totalPVP");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				this.totalPVP = Double.parseDouble(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				this.totalPVP = (Double) (Number) obj;
			}		
		}
	}
	
	@Override
	public Object getProperty(int index) {
		// Returns the fields in wire order. The six double fields come back boxed as Double, and
		// an index outside 0 to 8 gives null.
		switch(index){
		case 0:
			return this.codigo;
		case 1:
			return this.cantidad;
		case 2:
			return this.precio;
		case 3:
			return this.pvp;
		case 4:
			return this.iva;
		case 5:
			return this.codigoExpertis;
		case 6:
			return this.descripcion;
		case 7:
			return this.total;
		case 8:
			return this.totalPVP;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Tells ksoap2 how many indexes to ask for; it must equal the number of cases in both
		// switches.
		return 9;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Text positions 0, 5 and 6 are STRING_CLASS and the rest are Double.class, each matching
		// the value getProperty returns at that index. An index outside 0 to 8 leaves info
		// unchanged.
		switch(index)
		{
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "codigo";
			break;
		case 1:
			info.type = Double.class;
			info.name = "cantidad";
			break;
		case 2:
			info.type = Double.class;
			info.name = "precio";
			break;
		case 3:
			info.type = Double.class;
			info.name = "pvp";
			break;
		case 4:
			info.type = Double.class;
			info.name = "iva";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "codigoExpertis";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "descripcion";
			break;
		case 7:
			info.type = Double.class;
			info.name = "total";
			break;
		case 8:
			info.type = Double.class;
			info.name = "totalPVP";
			break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}

}
