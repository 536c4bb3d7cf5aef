/*
 * Holds the user records of a SOAP response as a Vector of FSJTipoUsuario. loadFromSoap converts
 * the incoming SoapObject's children through the envelope. The KvmSerializable methods present the
 * vector to the envelope for writing.
 */
package com.FensaLio.WebServices.wsExpertisService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FSJArrayOfTipoUsuario extends Vector<FSJTipoUsuario> implements KvmSerializable
{
	/**
	 * Keeps the raw SoapObject given to loadFromSoap, returned by getSourceObject. Because the
	 * field is transient, it is dropped if the vector goes through Java serialization.
	 */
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
				FSJTipoUsuario obj = (FSJTipoUsuario)soapEnvelope.get((AttributeContainer)soapObject.getProperty(i), FSJTipoUsuario.class, false);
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
		propertyInfo.name = "TipoUsuario";
		propertyInfo.type = FSJTipoUsuario.class;
		propertyInfo.namespace = "http://tempuri.org/";
	}

	public void setProperty(int index, Object value)
	{
	}
}
