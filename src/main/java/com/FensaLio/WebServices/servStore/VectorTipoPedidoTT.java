/*
 * Turns a ksoap2 SoapObject into a list of TipoPedidoTT items by passing each child that is a
 * SoapObject to the TipoPedidoTT constructor, and offers the list back through KvmSerializable,
 * where each index maps straight to the list element. getPropertyInfo gives the same name and
 * class for every index.
 */
package com.FensaLio.WebServices.servStore;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorTipoPedidoTT extends Vector<TipoPedidoTT> implements KvmSerializable
{

    public VectorTipoPedidoTT()
    {
    }

    public VectorTipoPedidoTT(SoapObject response)
    {
        super();
        if (response == null)
            return;

        if (response != null)
        {
            int propertySoapCount = response.getPropertyCount();
            // Children that are null, SoapPrimitive values or any other non-SoapObject are
            // dropped, so list indices can differ from the response's child indices; an empty
            // response yields an empty list.
            for (int i = 0; i < propertySoapCount; i++)
            {
                Object obj= response.getProperty(i);
                if (obj!= null && obj.getClass().equals(SoapObject.class))
                {
                    SoapObject itemObject =(SoapObject) response.getProperty(i);
                    TipoPedidoTT item= new TipoPedidoTT(itemObject);
                    this.add(item);
                }
            }
        }
    }

    /**
     * Delegates to Vector.get, which throws for an index outside 0 to size()-1.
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
        info.name = "TipoPedidoTT";
        info.type = TipoPedidoTT.class;
    }

    public void setProperty(int index, Object value) {
    }
}
