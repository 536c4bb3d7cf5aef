/*
 * Holds one string field and five Double fields decoded from a SOAP element and encodes them back
 * for ksoap2. loadFromSoap passes each child property to loadProperty, which sets the field named
 * the same. getProperty, getPropertyInfo and getPropertyCount list those six fields by index 0 to
 * 5 and must keep the same order and count. setProperty is empty, so fields change only through
 * loadFromSoap or direct assignment.
 */
package com.FensaLio.WebServices.wsExpertisService;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FSJclTipoImportesImpuestosFactura extends AttributeContainer implements KvmSerializable {
	/**
	 * The element last loaded, returned by getOriginalXmlSource; transient, so it is left out of
	 * Java serialization.
	 */
	private transient Object __source;
	public java.lang.String tipoIva;
	/**
	 * Starting at 0.0 means these fields never read null after loading, because loadProperty only
	 * assigns non-null values.
	 */
	public java.lang.Double factor = 0.0;
	public java.lang.Double impIva = 0.0;
	public java.lang.Double ivaRec = 0.0;
	public java.lang.Double impRec = 0.0;
	public java.lang.Double bruto = 0.0;
	
	/**
	 * Returns on null and throws ClassCastException for anything that is not an
	 * AttributeContainer. Only a SoapObject has its children applied, one by one in order, so a
	 * repeated name keeps the last value.
	 */
	public void loadFromSoap(java.lang.Object paramObject, FSJExtendedSoapSerializationEnvelope __envelope)
	{
		if (paramObject==null)
			return;
		org.ksoap2.serialization.AttributeContainer inObj=(org.ksoap2.serialization.AttributeContainer)paramObject;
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
	 * True means the name belonged to one of the six fields, even when the value was null or of an
	 * unhandled type and was skipped; false means an unknown name.
	 */
	protected boolean loadProperty(PropertyInfo info, SoapObject soapObject,FSJExtendedSoapSerializationEnvelope __envelope)
	{
		Object obj = info.getValue();
		if (info.name.equals("tipoIva"))
	    {
	        // typeof string
	        if(obj!=null)
	        {
	            if (obj.getClass().equals(SoapPrimitive.class))
	            {
	                SoapPrimitive j =(SoapPrimitive) obj;
	                if(j.toString()!=null)
	                {
	                    this.tipoIva = j.toString();
	                }
	            }
	            else if (obj instanceof String){
	                this.tipoIva = (String)obj;
	            }
	        }
	        return true;
	    }
	    if (info.name.equals("factor"))
	    {
	        // typeof double
	        if(obj!=null)
	        {
	            if (obj.getClass().equals(SoapPrimitive.class))
	            {
	                SoapPrimitive j =(SoapPrimitive) obj;
	                if(j.toString()!=null)
	                {
	                    // new Double parses the text, so "0.1" gives 0.1, while non-numeric text
	                    // throws NumberFormatException and stops loading the remaining properties.
	                    this.factor = new Double(j.toString());
	                }
	            }
	            else if (obj instanceof Double){
	                this.factor = (java.lang.Double)obj;
	            }
	        }
	        return true;
	    }
	    if (info.name.equals("impIva"))
	    {
	        // typeof double
	        if(obj!=null)
	        {
	            if (obj.getClass().equals(SoapPrimitive.class))
	            {
	                SoapPrimitive j =(SoapPrimitive) obj;
	                if(j.toString()!=null)
	                {
	                    this.impIva = new Double(j.toString());
	                }
	            }
	            else if (obj instanceof Double){
	                this.impIva = (java.lang.Double)obj;
	            }
	        }
	        return true;
	    }
	    if (info.name.equals("ivaRec"))
	    {
	        // typeof double
	        if(obj!=null)
	        {
	            if (obj.getClass().equals(SoapPrimitive.class))
	            {
	                SoapPrimitive j =(SoapPrimitive) obj;
	                if(j.toString()!=null)
	                {
	                    this.ivaRec = new Double(j.toString());
	                }
	            }
	            else if (obj instanceof Double){
	                this.ivaRec = (java.lang.Double)obj;
	            }
	        }
	        return true;
	    }
	    if (info.name.equals("impRec"))
	    {
	        // typeof double
	        if(obj!=null)
	        {
	            if (obj.getClass().equals(SoapPrimitive.class))
	            {
	                SoapPrimitive j =(SoapPrimitive) obj;
	                if(j.toString()!=null)
	                {
	                    this.impRec = new Double(j.toString());
	                }
	            }
	            else if (obj instanceof Double){
	                this.impRec = (java.lang.Double)obj;
	            }
	        }
	        return true;
	    }
	    if (info.name.equals("bruto"))
	    {
	        // typeof double
	        if(obj!=null)
	        {
	            if (obj.getClass().equals(SoapPrimitive.class))
	            {
	                SoapPrimitive j =(SoapPrimitive) obj;
	                if(j.toString()!=null)
	                {
	                    this.bruto = new Double(j.toString());
	                }
	            }
	            else if (obj instanceof Double){
	                this.bruto = (java.lang.Double)obj;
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
		// Comparisons run on the index widened to double. A null tipoIva is replaced by
		// SoapPrimitive.NullSkip so no element is written for it, and indexes beyond 5 or below 0
		// give null.
		if(index==0.0)
	    {
	        return this.tipoIva!=null?this.tipoIva:SoapPrimitive.NullSkip;
	    }
	    if(index==1.0)
	    {
	        return this.factor;
	    }
	    if(index==2.0)
	    {
	        return this.impIva;
	    }
	    if(index==3.0)
	    {
	        return this.ivaRec;
	    }
	    if(index==4.0)
	    {
	        return this.impRec;
	    }
	    if(index==5.0)
	    {
	        return this.bruto;
	    }
	    return null;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
	    // Fills name, namespace and type per index for serialization, and does nothing for an
	    // out-of-range index. The names must stay identical to those in loadProperty.
	    if(index==0.0)
	    {
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = "tipoIva";
	        info.namespace= "http://tempuri.org/";
	    }
	    if(index==1.0)
	    {
	        info.type = Double.class;
	        info.name = "factor";
	        info.namespace= "http://tempuri.org/";
	    }
	    if(index==2.0)
	    {
	        info.type = Double.class;
	        info.name = "impIva";
	        info.namespace= "http://tempuri.org/";
	    }
	    if(index==3.0)
	    {
	        info.type = Double.class;
	        info.name = "ivaRec";
	        info.namespace= "http://tempuri.org/";
	    }
	    if(index==4.0)
	    {
	        info.type = Double.class;
	        info.name = "impRec";
	        info.namespace= "http://tempuri.org/";
	    }
	    if(index==5.0)
	    {
	        info.type = Double.class;
	        info.name = "bruto";
	        info.namespace= "http://tempuri.org/";
	    }
	}
	
	@Override
	public int getPropertyCount() {
		// Equals the count of indexes handled by getProperty and getPropertyInfo.
		return 6;
	}
	
	/**
	 * No-op, so index-based writes from ksoap2 are dropped.
	 */
	@Override
	public void setProperty(int index, Object value) {}

}
