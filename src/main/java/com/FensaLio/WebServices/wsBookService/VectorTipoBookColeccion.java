/*
 * Fills a Vector with TipoBookColeccion items made from the SoapObject children of a response
 * element. TipoXmlDistribuidor uses this list for its tbColeccion field.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorTipoBookColeccion extends Vector<TipoBookColeccion> implements KvmSerializable {
	public VectorTipoBookColeccion(){}
	public VectorTipoBookColeccion(SoapObject soapObject){
		if (soapObject==null)
			return;
		if (soapObject!=null){
			int size = soapObject.getPropertyCount();
			// Order is kept: each complex child becomes the next added item, and skipped children
			// leave no gap.
			for (int i0=0;i0< size;i0++)
			{
				Object obj = soapObject.getProperty(i0);
				if (obj!=null && obj.getClass().equals(SoapObject.class)){
					SoapObject element = (SoapObject) soapObject.getProperty(i0);
					TipoBookColeccion item = new TipoBookColeccion(element);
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
		info.name = "TipoBookColeccion";
		info.type = TipoBookColeccion.class;
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
