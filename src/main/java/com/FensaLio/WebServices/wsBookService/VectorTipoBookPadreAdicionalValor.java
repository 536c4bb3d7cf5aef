/*
 * Gathers the object children of a reply into TipoBookPadreAdicionalValor items and answers
 * ksoap2's KvmSerializable queries from them: getPropertyCount gives the size, getProperty the
 * item.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * List of TipoBookPadreAdicionalValor read from a SOAP reply; a null reply gives an empty list and only children
 * whose class is exactly SoapObject become items.
 */
public class VectorTipoBookPadreAdicionalValor extends Vector<TipoBookPadreAdicionalValor> implements KvmSerializable {

    public VectorTipoBookPadreAdicionalValor(SoapObject soapObject) {
        if (soapObject == null)
            return;
        for (int i = 0; i < soapObject.getPropertyCount(); i++) {
            Object obj = soapObject.getProperty(i);
            // Nulls and values that are not exactly SoapObject, such as primitives, are skipped,
            // so the list can be shorter than the reply's child count.
            if (obj != null && obj.getClass().equals(SoapObject.class))
                add(new TipoBookPadreAdicionalValor((SoapObject) obj));
        }
    }

    /**
     * get throws ArrayIndexOutOfBoundsException for an index at or past size.
     */
    @Override
    public Object getProperty(int index) {
        return get(index);
    }

    @Override
    public int getPropertyCount() {
        return size();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "TipoBookPadreAdicionalValor";
        info.type = TipoBookPadreAdicionalValor.class;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
