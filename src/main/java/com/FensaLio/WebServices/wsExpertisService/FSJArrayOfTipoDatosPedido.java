/*
 * Collects the repeated order-data items of a SOAP response into a Vector of FSJTipoDatosPedido
 * and exposes them back to ksoap2 as a KvmSerializable. loadFromSoap turns each child of the
 * received SoapObject into an item through the envelope's get. When a request is written, the
 * envelope reads the list through getPropertyCount, getProperty and getPropertyInfo.
 */
package com.FensaLio.WebServices.wsExpertisService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FSJArrayOfTipoDatosPedido extends Vector<FSJTipoDatosPedido> implements KvmSerializable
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
			// Null children, and children that are not AttributeContainer, are skipped. The vector
			// can therefore hold fewer items than the source's property count, and item positions
			// need not match child indexes.
			if ((j != null) && ((j instanceof AttributeContainer)))
			{
				FSJTipoDatosPedido obj = (FSJTipoDatosPedido)soapEnvelope.get((AttributeContainer)soapObject.getProperty(i), FSJTipoDatosPedido.class, false);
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
		propertyInfo.name = "TipoDatosPedido";
		propertyInfo.type = FSJTipoDatosPedido.class;
		propertyInfo.namespace = "http://tempuri.org/";
	}

	public void setProperty(int index, Object value)
	{
	}
}
