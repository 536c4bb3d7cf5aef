/*
 * Maps a SOAP ArrayOfTipoListadoPedidos onto a Vector of FSJTipoListadoPedidos. Items are built
 * one by one from the source SoapObject's children through the envelope, which may substitute a
 * cached reference or a class chosen from its own type map. The vector is then readable as
 * KvmSerializable properties when sent back.
 */
package com.FensaLio.WebServices.wsExpertisService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FSJArrayOfTipoListadoPedidos extends Vector<FSJTipoListadoPedidos> implements KvmSerializable
{
	private transient Object __source;

	public void loadFromSoap(Object input, FSJExtendedSoapSerializationEnvelope soapEnvelope)
	{
		// A null input leaves the vector untouched. Otherwise items are appended to whatever the
		// vector already holds, because nothing is cleared first, so a second call doubles the
		// contents.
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
				FSJTipoListadoPedidos obj = (FSJTipoListadoPedidos)soapEnvelope.get((AttributeContainer)soapObject.getProperty(i), FSJTipoListadoPedidos.class, false);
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
		propertyInfo.name = "TipoListadoPedidos";
		propertyInfo.type = FSJTipoListadoPedidos.class;
		propertyInfo.namespace = "http://tempuri.org/";
	}

	public void setProperty(int index, Object value)
	{
	}
}
