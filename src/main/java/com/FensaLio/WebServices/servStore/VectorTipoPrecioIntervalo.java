/*
 * Collects TipoPrecioIntervalo records from a ksoap2 SoapObject, building one through the
 * TipoPrecioIntervalo SoapObject constructor for each child that is a SoapObject, and exposes them
 * by index through KvmSerializable. Each item's five text fields stay null where its child lacks
 * the property, so a sparse child still produces an entry.
 */
package com.FensaLio.WebServices.servStore;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorTipoPrecioIntervalo extends Vector<TipoPrecioIntervalo> implements KvmSerializable
{

    public VectorTipoPrecioIntervalo()
    {
    }

    public VectorTipoPrecioIntervalo(SoapObject response)
    {
        super();
        if (response == null)
            return;

        if (response != null)
        {
            int propertySoapCount = response.getPropertyCount();
            // A null response leaves the list empty; non-SoapObject children such as primitives
            // are skipped, so the list can be shorter than getPropertyCount of the response.
            for (int i = 0; i < propertySoapCount; i++)
            {
                Object obj= response.getProperty(i);
                if (obj!= null && obj.getClass().equals(SoapObject.class))
                {
                    SoapObject itemObject =(SoapObject) response.getProperty(i);
                    // Each child is copied into a new TipoPrecioIntervalo, reading idArticulo,
                    // desde, precio, pvp and iva by name.
                    TipoPrecioIntervalo item= new TipoPrecioIntervalo(itemObject);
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

    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
    {
        info.name = "TipoPrecioIntervalo";
        info.type = TipoPrecioIntervalo.class;
    }

    public void setProperty(int index, Object value) {
    }
}
