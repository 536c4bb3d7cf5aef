/*
 * Converts between a ksoap2 SOAP element and a flat object with six string fields and one Double
 * field. loadFromSoap walks the received properties and hands each one to loadProperty, which
 * fills the public field with the same name. getPropertyCount, getProperty and getPropertyInfo
 * describe the same seven fields by index 0 to 6 so ksoap2 can write the object out again, and
 * those three must keep one order and count. setProperty ignores writes, so values arrive only
 * through loadFromSoap or direct field assignment.
 */
package com.FensaLio.WebServices.wsExpertisService;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FSJclTipoFactura extends org.ksoap2.serialization.AttributeContainer implements KvmSerializable{
	/**
	 * Holds the element last passed to loadFromSoap, which getOriginalXmlSource returns; being
	 * transient, Java serialization leaves it out.
	 */
	private transient java.lang.Object __source;
	public java.lang.String idFactura;
	public java.lang.String nFactura;
	public java.lang.String fecha;
	/**
	 * Starts at 0.0 and loadProperty never assigns null, so a missing or null element leaves it
	 * reading 0.0.
	 */
	public java.lang.Double importe = 0.0;
	public java.lang.String idOrigen;
	public java.lang.String empresa;
	public java.lang.String descCliente;
	
	/**
	 * Null input returns with nothing changed. Any other value must be an AttributeContainer or
	 * the cast throws ClassCastException, and only a SoapObject has its children read. Children
	 * are applied in order, so a repeated element name overwrites the earlier value.
	 */
	public void loadFromSoap(java.lang.Object paramObject, FSJExtendedSoapSerializationEnvelope __envelope)
	{
		if (paramObject==null)
			return;
		AttributeContainer inObj=(AttributeContainer)paramObject;
		__source=inObj;
		if (inObj instanceof SoapObject)
		{
			SoapObject soapObject=(SoapObject)inObj;
			int size = soapObject.getPropertyCount();
			for (int cnt=0;cnt < size;cnt++)
			{
				loadProperty(soapObject.getPropertyInfo(cnt),soapObject, __envelope);
			}
		}
	}
	/**
	 * Returns true whenever the name matches one of the seven fields, even if the value was null
	 * or of an unhandled type and nothing was assigned. It returns false for an unknown name, and
	 * loadFromSoap ignores that result. Names are compared case-sensitively.
	 */
	protected boolean loadProperty(PropertyInfo info, SoapObject soapObject,FSJExtendedSoapSerializationEnvelope __envelope)
	{
		Object obj = info.getValue();
	    if (info.name.equals("idFactura"))
	    {
	        // typeof string
	        if(obj!=null)
	        {
	            // This is an exact class match: a subclass of SoapPrimitive fails it and, not
	            // being a String either, is skipped, leaving the field unchanged.
	            if (obj.getClass().equals(SoapPrimitive.class))
	            {
	                SoapPrimitive j =(SoapPrimitive) obj;
	                if(j.toString()!=null)
	                {
	                    this.idFactura = j.toString();
	                }
	            }
	            else if (obj instanceof String){
	                this.idFactura = (String)obj;
	            }
	        }
	        return true;
	    }
	    if (info.name.equals("nFactura"))
	    {
	        // typeof string
	        if(obj!=null)
	        {
	            if (obj.getClass().equals(SoapPrimitive.class))
	            {
	                SoapPrimitive j =(SoapPrimitive) obj;
	                if(j.toString()!=null)
	                {
	                    this.nFactura = j.toString();
	                }
	            }
	            else if (obj instanceof String){
	                this.nFactura = (String)obj;
	            }
	        }
	        return true;
	    }
	    if (info.name.equals("fecha"))
	    {
	        // typeof string
	        if(obj!=null)
	        {
	            if (obj.getClass().equals(SoapPrimitive.class))
	            {
	                SoapPrimitive j =(SoapPrimitive) obj;
	                if(j.toString()!=null)
	                {
	                    this.fecha = j.toString();
	                }
	            }
	            else if (obj instanceof String){
	                this.fecha = (String)obj;
	            }
	        }
	        return true;
	    }
	    if (info.name.equals("importe"))
	    {
	        // typeof double
	        if(obj!=null)
	        {
	            if (obj.getClass().equals(SoapPrimitive.class))
	            {
	                SoapPrimitive j =(SoapPrimitive) obj;
	                if(j.toString()!=null)
	                {
	                    // The Double constructor parses the text, so "12.5" becomes 12.5.
	                    // Non-numeric text throws NumberFormatException out of loadFromSoap, and
	                    // the remaining properties are not loaded.
	                    this.importe = new Double(j.toString());
	                }
	            }
	            else if (obj instanceof Double){
	                this.importe = (java.lang.Double)obj;
	            }
	        }
	        return true;
	    }
	    if (info.name.equals("idOrigen"))
	    {
	        // typeof string
	        if(obj!=null)
	        {
	            if (obj.getClass().equals(SoapPrimitive.class))
	            {
	                SoapPrimitive j =(SoapPrimitive) obj;
	                if(j.toString()!=null)
	                {
	                    this.idOrigen = j.toString();
	                }
	            }
	            else if (obj instanceof String){
	                this.idOrigen = (String)obj;
	            }
	        }
	        return true;
	    }
	    if (info.name.equals("empresa"))
	    {
	        // typeof string
	        if(obj!=null)
	        {
	            if (obj.getClass().equals(SoapPrimitive.class))
	            {
	                SoapPrimitive j =(SoapPrimitive) obj;
	                if(j.toString()!=null)
	                {
	                    this.empresa = j.toString();
	                }
	            }
	            else if (obj instanceof String){
	                this.empresa = (String)obj;
	            }
	        }
	        return true;
	    }
	    if (info.name.equals("descCliente"))
	    {
	        // typeof string
	        if(obj!=null)
	        {
	            if (obj.getClass().equals(SoapPrimitive.class))
	            {
	                SoapPrimitive j =(SoapPrimitive) obj;
	                if(j.toString()!=null)
	                {
	                    this.descCliente = j.toString();
	                }
	            }
	            else if (obj instanceof String){
	                this.descCliente = (String)obj;
	            }
	        }
	        return true;
	    }
	    return false;
	    }
	
	public java.lang.Object getOriginalXmlSource()
	{
		return __source;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.ksoap2.serialization.KvmSerializable#getProperty(int)
	 */
	@Override
	public Object getProperty(int index) {
	
	  // The int index is widened to double, so these comparisons are exact. A null string field
	  // yields SoapPrimitive.NullSkip, the ksoap2 marker for skipping the element when writing,
	  // and any index outside 0 to 6 returns null.
	  if(index==0.0)
	    {
	        return this.idFactura!=null?this.idFactura:SoapPrimitive.NullSkip;
	    }
	    if(index==1.0)
	    {
	        return this.nFactura!=null?this.nFactura:SoapPrimitive.NullSkip;
	    }
	    if(index==2.0)
	    {
	        return this.fecha!=null?this.fecha:SoapPrimitive.NullSkip;
	    }
	    if(index==3.0)
	    {
	        // Returned without a NullSkip substitute because the field starts at 0.0 and is never
	        // loaded as null.
	        return this.importe;
	    }
	    if(index==4.0)
	    {
	        return this.idOrigen!=null?this.idOrigen:SoapPrimitive.NullSkip;
	    }
	    if(index==5.0)
	    {
	        return this.empresa!=null?this.empresa:SoapPrimitive.NullSkip;
	    }
	    if(index==6.0)
	    {
	        return this.descCliente!=null?this.descCliente:SoapPrimitive.NullSkip;
	    }
	    return null;
	}
	
	@Override
	public int getPropertyCount() {
	    // Must equal the number of indexes handled by getProperty and getPropertyInfo, since
	    // ksoap2 asks for indexes from 0 up to this count minus one.
	    return 7;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
	
	    // Sets the element name, namespace and Java type that ksoap2 uses to write each index, and
	    // leaves info untouched for an index outside 0 to 6. These names must match the ones
	    // tested in loadProperty so that written values can be read back.
	    if(index==0.0)
	    {
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = "idFactura";
	        info.namespace= "http://tempuri.org/";
	    }
	    if(index==1.0)
	    {
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = "nFactura";
	        info.namespace= "http://tempuri.org/";
	    }
	    if(index==2.0)
	    {
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = "fecha";
	        info.namespace= "http://tempuri.org/";
	    }
	    if(index==3.0)
	    {
	        info.type = Double.class;
	        info.name = "importe";
	        info.namespace= "http://tempuri.org/";
	    }
	    if(index==4.0)
	    {
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = "idOrigen";
	        info.namespace= "http://tempuri.org/";
	    }
	    if(index==5.0)
	    {
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = "empresa";
	        info.namespace= "http://tempuri.org/";
	    }
	    if(index==6.0)
	    {
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = "descCliente";
	        info.namespace= "http://tempuri.org/";
	    }
	}
	/**
	 * Empty, so ksoap2 attempts to set values by index have no effect on the fields.
	 */
	@Override
	public void setProperty(int index, Object value) {}
	}
