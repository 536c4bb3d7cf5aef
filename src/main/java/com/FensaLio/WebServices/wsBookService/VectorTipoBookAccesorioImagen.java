/*
 * Converts each complex child of a SOAP element into a TipoBookAccesorioImagen and keeps the
 * results in this Vector. The Vector's size and get supply the ksoap2 property count and values.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorTipoBookAccesorioImagen extends Vector<TipoBookAccesorioImagen> implements KvmSerializable {
	public VectorTipoBookAccesorioImagen(){}
	public VectorTipoBookAccesorioImagen(SoapObject soapObject){
		if (soapObject==null)
			return;
		if (soapObject!=null){
			int size = soapObject.getPropertyCount();
			for (int i0=0;i0< size;i0++)
			{
				// A child is added only if it is non-null and its class is exactly SoapObject.
				// Anything else is skipped without error.
				Object obj = soapObject.getProperty(i0);
				if (obj!=null && obj.getClass().equals(SoapObject.class)){
					SoapObject element = (SoapObject) soapObject.getProperty(i0);
					TipoBookAccesorioImagen item = new TipoBookAccesorioImagen(element);
					this.add(item);
				}
			}
		}
	}
	@Override
	public Object getProperty(int index) {
		// Vector.get throws ArrayIndexOutOfBoundsException for any index at or beyond size().
		return this.get(index);
	}

	@Override
	public int getPropertyCount() {
		return this.size();
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		info.name = "TipoBookAccesorioImagen";
		info.type = TipoBookAccesorioImagen.class;
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
