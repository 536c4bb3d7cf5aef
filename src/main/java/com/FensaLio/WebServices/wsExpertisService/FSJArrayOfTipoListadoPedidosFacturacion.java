/*
 * Reads an ArrayOfTipoListadoPedidosFacturacion SOAP node into a Vector of
 * FSJTipoListadoPedidosFacturacion and serves it back to ksoap2 as KvmSerializable properties.
 * Each child node is converted by the envelope's get. The envelope keeps the original node in
 * __source.
 */
package com.FensaLio.WebServices.wsExpertisService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FSJArrayOfTipoListadoPedidosFacturacion extends Vector<FSJTipoListadoPedidosFacturacion> implements KvmSerializable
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
				// With forceCreate false, get first returns any object already registered for this
				// node. It then lets the node's namespace and name pick the class from its map,
				// and only otherwise uses FSJTipoListadoPedidosFacturacion.class. A failed
				// conversion comes back as null and is still added.
				FSJTipoListadoPedidosFacturacion obj = (FSJTipoListadoPedidosFacturacion)soapEnvelope.get((AttributeContainer)soapObject.getProperty(i), FSJTipoListadoPedidosFacturacion.class, false);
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
		propertyInfo.name = "TipoListadoPedidosFacturacion";
		propertyInfo.type = FSJTipoListadoPedidosFacturacion.class;
		propertyInfo.namespace = "http://tempuri.org/";
	}

	public void setProperty(int index, Object value)
	{
	}
}
