/*
 * Decodes a ksoap2 SoapObject into a Vector of FSJclTipoLineasFacturaVenta items and exposes the
 * Vector to ksoap2 for serialization as an array. loadFromSoap appends one item per container
 * child; the KvmSerializable getters then read the size, each entry and the shared element
 * description.
 */
package com.FensaLio.WebServices.wsExpertisService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings({"rawtypes"})
public class FSJArrayOfClTipoLineasFacturaVenta extends Vector<FSJclTipoLineasFacturaVenta> implements KvmSerializable {
	// Raw source from loadFromSoap; transient, so Java serialization does not write it.
	private transient Object __source;

	public void loadFromSoap(Object source, FSJExtendedSoapSerializationEnvelope envelope) {
		// A null source is ignored, leaving both the list and the stored source as they were.
		if (null == source) {
			return;
		}
		__source = source;
		SoapObject soapObject = (SoapObject) source;
		int propertyCount = soapObject.getPropertyCount();
		for (int index = 0; index < propertyCount; index++) {
			Object property = soapObject.getProperty(index);
			if ((property != null) && ((property instanceof AttributeContainer))) {
				FSJclTipoLineasFacturaVenta item = (FSJclTipoLineasFacturaVenta) envelope.get((AttributeContainer) soapObject.getProperty(index), FSJclTipoLineasFacturaVenta.class, false);
				// Appends rather than replaces, so loading the same 2-item source twice leaves 4
				// entries.
				add(item);
			}
		}
	}

	public Object getSourceObject() {
		return __source;
	}

	// Entries are only filled through loadFromSoap.
	public void setProperty(int index, Object value) {
	}

	public Object getProperty(int index) {
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	public int getPropertyCount() {
		return size();
	}

	@SuppressWarnings("unchecked")
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		info.name = "clTipoLineasFacturaVenta";
		info.type = FSJclTipoLineasFacturaVenta.class;
		info.namespace = "http://tempuri.org/";
	}
}
