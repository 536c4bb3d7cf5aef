/*
 * Converts a SOAP array of TipoDesCanVal elements into a Vector of FSJTipoDesCanVal and back. On
 * input, loadFromSoap builds each item through the shared envelope. On output, the envelope walks
 * the vector through the KvmSerializable accessors.
 */
package com.FensaLio.WebServices.wsExpertisService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FSJArrayOfTipoDesCanVal extends Vector<FSJTipoDesCanVal> implements KvmSerializable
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
				FSJTipoDesCanVal obj = (FSJTipoDesCanVal)soapEnvelope.get((AttributeContainer)soapObject.getProperty(i), FSJTipoDesCanVal.class, false);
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
		// A null slot is reported as SoapPrimitive.NullNilElement rather than null. The envelope's
		// writeProperty checks for that marker and writes a nil/null attribute, so empty entries
		// stay in place in the written array.
		return (get(index) != null) ? get(index) : SoapPrimitive.NullNilElement;
	}

	public int getPropertyCount()
	{
		return size();
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo)
	{
		propertyInfo.name = "TipoDesCanVal";
		propertyInfo.type = FSJTipoDesCanVal.class;
		propertyInfo.namespace = "http://tempuri.org/";
	}

	public void setProperty(int index, Object value)
	{
	}
}
