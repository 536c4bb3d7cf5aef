/*
 * Wraps a SOAP array of TipoHash elements as a Vector of FSJTipoHash. loadFromSoap fills the
 * vector from a parsed SoapObject by delegating each element to
 * FSJExtendedSoapSerializationEnvelope.get. The KvmSerializable methods let the same envelope
 * serialize the list again.
 */
package com.FensaLio.WebServices.wsExpertisService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FSJArrayOfTipoHash extends Vector<FSJTipoHash> implements KvmSerializable
{
	private transient Object __source;

	public void loadFromSoap(Object input, FSJExtendedSoapSerializationEnvelope soapEnvelope)
	{
		if (input == null)
			return;

		__source = input;

		SoapObject soapObject = (SoapObject)input;

		int cnt = soapObject.getPropertyCount();

		for (int i = 0; i < cnt; i++)
		{
			Object j = soapObject.getProperty(i);
			if ((j != null) && ((j instanceof AttributeContainer)))
			{
				FSJTipoHash obj = (FSJTipoHash)soapEnvelope.get((AttributeContainer)soapObject.getProperty(i), FSJTipoHash.class, false);
				add(obj);
			}
		}
	}

	public Object getSourceObject()
	{
		return __source;
	}

	public Object getProperty(int index)
	{
		return (get(index) != null) ? get(index) : SoapPrimitive.NullNilElement;
	}

	public int getPropertyCount()
	{
		return size();
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo)
	{
		// The index is ignored, so every item is written under the same element name and class.
		// This is what makes the output a repeated TipoHash sequence.
		propertyInfo.name = "TipoHash";
		propertyInfo.type = FSJTipoHash.class;
		propertyInfo.namespace = "http://tempuri.org/";
	}

	public void setProperty(int index, Object value)
	{
	}
}
