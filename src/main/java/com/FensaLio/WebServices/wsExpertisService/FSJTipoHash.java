/*
 * Maps a SOAP element holding a description and a code onto two string fields, and exposes them
 * again by index when the object is written out. loadFromSoap walks the children of an incoming
 * SoapObject and passes each one to loadProperty, which picks the field by element name.
 * getPropertyCount, getPropertyInfo and getProperty together form the outgoing index table, so
 * index 0 must mean Descripcion and index 1 must mean Codigo in both methods.
 */
package com.FensaLio.WebServices.wsExpertisService;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FSJTipoHash
extends org.ksoap2.serialization.AttributeContainer
implements KvmSerializable
{
    
    public String Codigo;
    
    public String Descripcion;
    
    /**
     * Holds the raw container given to loadFromSoap so getOriginalXmlSource can hand it back;
     * being transient, it is left out of Java serialization.
     */
    private transient Object __source;
    
    public void loadFromSoap(Object inputObject, FSJExtendedSoapSerializationEnvelope envelope)
    {
        if (inputObject == null)
            return;
        // Input that is not an AttributeContainer throws ClassCastException here; a container that
        // is not a SoapObject is still kept as the source but sets no field.
        org.ksoap2.serialization.AttributeContainer inObj = (org.ksoap2.serialization.AttributeContainer)inputObject;
        __source = inObj;
        if (inObj instanceof org.ksoap2.serialization.SoapObject)
        {
            org.ksoap2.serialization.SoapObject textObj = (org.ksoap2.serialization.SoapObject)inObj;
            int cnt = textObj.getPropertyCount();
            // loadProperty's result is ignored, so unknown child names are skipped; a repeated
            // name overwrites the earlier value.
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
     * Matches the exact, case-sensitive element name and returns true for a known name even when
     * the value was null, in which case the field keeps its previous value.
     */
    protected boolean loadProperty(PropertyInfo info, SoapObject soapObject, FSJExtendedSoapSerializationEnvelope envelope)
    {
    	Object propertyVal = info.getValue();
    	if (info.name.equals("Descripcion"))
    	{
    		if (propertyVal!=null)
	    	{
	    		// The class must be exactly SoapPrimitive; a subclass is not a String either, so
	    		// it leaves the field unchanged.
	    		if (propertyVal.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
		    	{
		    		org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) propertyVal;
		    		if(j.toString() != null)
		    		{
		     			Descripcion= j.toString();
		    		}
		    	}
	    		else if (propertyVal instanceof String)
	    		{
	     			Descripcion= (String)propertyVal;
	    		}
	    	}
	    	return true;
    	}
        if (info.name.equals("Codigo"))
    	{
    		if (propertyVal!=null)
	    	{
	    		if (propertyVal.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
		    	{
		    		org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) propertyVal;
		    		if(j.toString() != null)
		    		{
		     			Codigo= j.toString();
		    		}
		    	}
	    		else if (propertyVal instanceof String)
	    		{
	     			Codigo= (String)propertyVal;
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


    /**
     * A null field yields SoapPrimitive.NullSkip instead of null; any index other than 0 or 1
     * yields null.
     */
    @Override
    public Object getProperty(int index)
    {
        if(index == 0)
            return Descripcion != null ? Descripcion : SoapPrimitive.NullSkip;
        if(index == 1)
            return Codigo != null ? Codigo : SoapPrimitive.NullSkip;
        return null;

    }


    @Override
    public void getPropertyInfo(int ndx, Hashtable properties, PropertyInfo info)
    {
        if(ndx == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Descripcion";
            info.namespace= "http://tempuri.org/";
        }
        if(ndx == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Codigo";
            info.namespace= "http://tempuri.org/";
        }
    }

    @Override
    public int getPropertyCount()
    {
        return 2;
    }


    @Override
    public void setProperty(int index, Object value)
    {

    }
}
