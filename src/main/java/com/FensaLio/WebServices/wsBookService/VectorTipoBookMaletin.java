/*
 * Builds a list of TipoBookMaletin objects from a SOAP element's complex children. The list is
 * served to ksoap2 through size, get and one fixed element description.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorTipoBookMaletin extends Vector<TipoBookMaletin> implements KvmSerializable {
	public VectorTipoBookMaletin(){}
	public VectorTipoBookMaletin(SoapObject soapObject){
		// A null element returns an empty list rather than throwing.
		if (soapObject==null)
			return;
		if (soapObject!=null){
			// For an element with four children, one of them a primitive, the loop runs four times
			// and adds three items.
			int size = soapObject.getPropertyCount();
			for (int i0=0;i0< size;i0++)
			{
				Object obj = soapObject.getProperty(i0);
				if (obj!=null && obj.getClass().equals(SoapObject.class)){
					SoapObject element = (SoapObject) soapObject.getProperty(i0);
					TipoBookMaletin item = new TipoBookMaletin(element);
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
		info.name = "TipoBookMaletin";
		info.type = TipoBookMaletin.class;
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
