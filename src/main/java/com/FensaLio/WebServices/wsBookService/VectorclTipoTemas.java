/*
 * Holds clTipoTemas records parsed from a SOAP node in a Vector and serves them to ksoap2 as
 * KvmSerializable properties, one per element.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorclTipoTemas extends java.util.Vector<clTipoTemas> implements KvmSerializable {

	public VectorclTipoTemas()
	{
	}
	
	/**
	 * Each clTipoTemas built here in turn parses its own spool list, so a single call reads two
	 * levels of the response.
	 */
	@SuppressWarnings("unchecked")
	public VectorclTipoTemas(SoapObject soapObject)
	{
		if (soapObject == null)
			return;
		if (soapObject != null)
		{
			int size = soapObject.getPropertyCount();
			for (int i=0; i< size; i++)
			{
				Object obj = soapObject.getProperty(i);
				if (obj!= null && obj.getClass().equals(SoapObject.class))
				{
					SoapObject item =(SoapObject) soapObject.getProperty(i);
				
					clTipoTemas element = new clTipoTemas(item);
					add(element);
				}

			}

		}
	}

	@Override
	public Object getProperty(int index) {
		return this.get(index);
	}

	/**
	 * Tracks the live size, so elements added after construction are reported too.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public int getPropertyCount() {
		return this.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int infoIndex, Hashtable properties, PropertyInfo info) {
	    info.name = "clTipoTemas";
		 info.type = clTipoTemas.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
}
