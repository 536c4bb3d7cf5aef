/*
 * Collects the complex children of a SOAP element into TipoBookAccesorioArticulo objects. The
 * resulting list is exposed to ksoap2 by index, by count and through a single element type.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorTipoBookAccesorioArticulo extends Vector<TipoBookAccesorioArticulo> implements KvmSerializable {
	public VectorTipoBookAccesorioArticulo(){}
	/**
	 * Children that are null or not exactly SoapObject are dropped, so size() can be smaller than
	 * the element's property count.
	 */
	public VectorTipoBookAccesorioArticulo(SoapObject soapObject){
		if (soapObject==null)
			return;
		if (soapObject!=null){
			int size = soapObject.getPropertyCount();
			for (int i0=0;i0< size;i0++)
			{
				Object obj = soapObject.getProperty(i0);
				if (obj!=null && obj.getClass().equals(SoapObject.class)){
					SoapObject element = (SoapObject) soapObject.getProperty(i0);
					TipoBookAccesorioArticulo item = new TipoBookAccesorioArticulo(element);
					this.add(item);
				}
			}
		}
	}
	@Override
	public Object getProperty(int index) {
		return this.get(index);
	}

	@Override
	public int getPropertyCount() {
		return this.size();
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		info.name = "TipoBookAccesorioArticulo";
		info.type = TipoBookAccesorioArticulo.class;
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
