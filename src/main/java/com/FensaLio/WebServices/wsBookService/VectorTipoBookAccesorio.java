/*
 * Builds a list of TipoBookAccesorio items from the children of a SOAP element. ksoap2 serializes
 * the list back through the KvmSerializable methods, which delegate to the underlying Vector.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorTipoBookAccesorio extends Vector<TipoBookAccesorio> implements KvmSerializable {
	public VectorTipoBookAccesorio(){}
	/**
	 * Walks the children by index and converts only those whose exact class is SoapObject. Null or
	 * primitive children are skipped, so three children with a SoapPrimitive in the middle give a
	 * list of two.
	 */
	public VectorTipoBookAccesorio(SoapObject soapObject){
		if (soapObject==null)
			return;
		if (soapObject!=null){
			int size = soapObject.getPropertyCount();
			for (int i0=0;i0< size;i0++)
			{
				Object obj = soapObject.getProperty(i0);
				if (obj!=null && obj.getClass().equals(SoapObject.class)){
					SoapObject element = (SoapObject) soapObject.getProperty(i0);
					TipoBookAccesorio item = new TipoBookAccesorio(element);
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
		info.name = "TipoBookAccesorio";
		info.type = TipoBookAccesorio.class;
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
