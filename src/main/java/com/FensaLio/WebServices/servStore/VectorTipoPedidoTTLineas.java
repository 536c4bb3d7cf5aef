/*
 * Fills a list of TipoPedidoTTLineas items from a ksoap2 SoapObject, creating one item through the
 * TipoPedidoTTLineas constructor for each child that is exactly a SoapObject. The list is exposed
 * to ksoap2 through KvmSerializable, with the count taken from the list size and each index
 * returning the element stored there.
 */
package com.FensaLio.WebServices.servStore;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorTipoPedidoTTLineas extends Vector<TipoPedidoTTLineas> implements KvmSerializable
{

    public VectorTipoPedidoTTLineas()
    {
    }

    public VectorTipoPedidoTTLineas(SoapObject response)
    {
        super();
        if (response == null)
            return;

        if (response != null)
        {
            int propertySoapCount = response.getPropertyCount();
            // Only SoapObject children become items; for four children where the third is a
            // primitive, the list holds three items, and the fourth child lands at index 2.
            for (int i = 0; i < propertySoapCount; i++)
            {
                Object obj= response.getProperty(i);
                if (obj!= null && obj.getClass().equals(SoapObject.class))
                {
                    SoapObject itemObject =(SoapObject) response.getProperty(i);
                    TipoPedidoTTLineas item= new TipoPedidoTTLineas(itemObject);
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

    /**
     * The index is ignored: every element is described with the same name and class, which suits a
     * list of one item type.
     */
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
    {
        info.name = "TipoPedidoTTLineas";
        info.type = TipoPedidoTTLineas.class;
    }

    public void setProperty(int index, Object value) {
    }
}
