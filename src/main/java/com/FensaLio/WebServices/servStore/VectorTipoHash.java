/*
 * Builds a list of TipoHash items from a ksoap2 SoapObject, one item for each child that is itself
 * a SoapObject, and exposes that list through KvmSerializable so ksoap2 can write each element at
 * its list index. Every index reports the same name and type, TipoHash.
 */
package com.FensaLio.WebServices.servStore;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorTipoHash extends Vector<TipoHash> implements KvmSerializable
{

    public VectorTipoHash()
    {
    }

    public VectorTipoHash(SoapObject response)
    {
        super();
        if (response == null)
            return;

        if (response != null)
        {
            int propertySoapCount = response.getPropertyCount();
            // A child that is null or not exactly a SoapObject, such as a SoapPrimitive, is
            // skipped; for children [object, primitive, object] the vector ends with two items at
            // indices 0 and 1.
            for (int i = 0; i < propertySoapCount; i++)
            {
                Object obj= response.getProperty(i);
                if (obj!= null && obj.getClass().equals(SoapObject.class))
                {
                    SoapObject itemObject =(SoapObject) response.getProperty(i);
                    TipoHash item= new TipoHash(itemObject);
                    this.add(item);
                }
            }
        }
    }

    /**
     * Vector.get throws ArrayIndexOutOfBoundsException for an index at or beyond size(), so
     * callers must stay below getPropertyCount.
     */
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
        info.name = "TipoHash";
        info.type = TipoHash.class;
    }

    public void setProperty(int index, Object value) {
    }
}
