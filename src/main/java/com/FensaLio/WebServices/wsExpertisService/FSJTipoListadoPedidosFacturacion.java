/*
 * Maps an invoiced-order row from a SOAP response onto three string fields and a Double total, and
 * exposes them by index for writing. loadFromSoap keeps the source container and passes each child
 * of a SoapObject to loadProperty, which picks the field by element name. getProperty and
 * getPropertyInfo share indexes 0 to 3: pedido, fecha, fechaFacturado and total. getPropertyCount
 * must stay equal to that number.
 */
package com.FensaLio.WebServices.wsExpertisService;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FSJTipoListadoPedidosFacturacion
extends org.ksoap2.serialization.AttributeContainer
implements KvmSerializable
{
    
    public String pedido;
    
    public String fecha;
    
    public String fechaFacturado;
    
    /**
     * Starts at 0.0, so index 3 returns a number even when no total element was received.
     */
    public Double total = 0.0;
    
    private transient Object __source;
    
    public void loadFromSoap(Object inputObject, FSJExtendedSoapSerializationEnvelope envelope)
    {
        if (inputObject == null)
            return;
        // Input that is not an AttributeContainer throws ClassCastException; a non-SoapObject
        // container is kept as the source but sets no field.
        org.ksoap2.serialization.AttributeContainer inObj = (org.ksoap2.serialization.AttributeContainer)inputObject;
        __source = inObj;
        if (inObj instanceof org.ksoap2.serialization.SoapObject)
        {
            org.ksoap2.serialization.SoapObject textObj = (org.ksoap2.serialization.SoapObject)inObj;
            int cnt = textObj.getPropertyCount();
            // The result of loadProperty is ignored, so unknown children are skipped and a
            // repeated name keeps its last value.
            int i = 0;
			// loop over all properties
            while(i < cnt)
            {
            	// get information about the property
                org.ksoap2.serialization.PropertyInfo info = textObj.getPropertyInfo(i);
                // loads a property
                loadProperty(info, textObj, envelope);
                i++;
            }
        }
    }

    /**
     * Matches by exact, case-sensitive name and returns true for a known name even when the value
     * was null and nothing changed.
     */
    protected boolean loadProperty(PropertyInfo info, SoapObject soapObject, FSJExtendedSoapSerializationEnvelope envelope)
    {
    	Object propertyVal = info.getValue();
    	if (info.name.equals("pedido"))
    	{
    		if (propertyVal!=null)
	    	{
	    		if (propertyVal.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
		    	{
		    		org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) propertyVal;
		    		if(j.toString() != null)
		    		{
		     			pedido= j.toString();
		    		}
		    	}
	    		else if (propertyVal instanceof String)
	    		{
	     			pedido= (String)propertyVal;
	    		}
	    	}
	    	return true;
    	}
        if (info.name.equals("fecha"))
    	{
    		if (propertyVal!=null)
	    	{
	    		if (propertyVal.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
		    	{
		    		org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) propertyVal;
		    		if(j.toString() != null)
		    		{
		     			fecha= j.toString();
		    		}
		    	}
	    		else if (propertyVal instanceof String)
	    		{
	     			fecha= (String)propertyVal;
	    		}
	    	}
	    	return true;
    	}
        if (info.name.equals("fechaFacturado"))
    	{
    		if (propertyVal!=null)
	    	{
	    		if (propertyVal.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
		    	{
		    		org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) propertyVal;
		    		if(j.toString() != null)
		    		{
		     			fechaFacturado= j.toString();
		    		}
		    	}
	    		else if (propertyVal instanceof String)
	    		{
	     			fechaFacturado= (String)propertyVal;
	    		}
	    	}
	    	return true;
    	}
        if (info.name.equals("total"))
    	{
    		if (propertyVal!=null)
	    	{
	    		if (propertyVal.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
		    	{
		    		org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) propertyVal;
		    		if(j.toString() != null)
		    		{
		     			// Text such as "149.90" becomes 149.9; non-numeric text throws
		     			// NumberFormatException out of loadFromSoap, leaving earlier fields set
		     			// and later ones unread.
		     			total= new Double(j.toString());
		    		}
		    	}
	    		else if (propertyVal instanceof Double)
	    		{
	     			total= (Double)propertyVal;
	    		}
	    	}
	    	return true;
    	}
        return false;
    }


    public Object getOriginalXmlSource()
    {
        return __source;
    }


    @Override
    public Object getProperty(int index)
    {
        // A null string field yields SoapPrimitive.NullSkip; total at index 3 is returned as is,
        // and any index beyond 3 yields null.
        if(index == 0)
            return pedido != null ? pedido : SoapPrimitive.NullSkip;
        if(index == 1)
            return fecha != null ? fecha : SoapPrimitive.NullSkip;
        if(index == 2)
            return fechaFacturado != null ? fechaFacturado : SoapPrimitive.NullSkip;
        if(index == 3)
            return total;
        return null;

    }


    @Override
    public void getPropertyInfo(int ndx, Hashtable properties, PropertyInfo info)
    {
        // Writes into the caller's PropertyInfo; an index outside 0 to 3 leaves it untouched.
        // total is typed with Double.class, the rest with STRING_CLASS.
        if(ndx == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "pedido";
            info.namespace= "http://tempuri.org/";
        }
        if(ndx == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "fecha";
            info.namespace= "http://tempuri.org/";
        }
        if(ndx == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "fechaFacturado";
            info.namespace= "http://tempuri.org/";
        }
        if(ndx == 3)
        {
            info.type = Double.class;
            info.name = "total";
            info.namespace= "http://tempuri.org/";
        }
    }

    @Override
    public int getPropertyCount()
    {
        // Counts indexes 0 to 3; it must change together with getProperty and getPropertyInfo.
        return 4;
    }


    @Override
    public void setProperty(int index, Object value)
    {

    }
}
