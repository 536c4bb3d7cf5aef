/*
 * Holds a distributor together with two price values, all kept as text, and moves them through
 * ksoap2. The SoapObject constructor copies distribuidor, precio and precioP by name. getProperty
 * and getPropertyInfo expose the same three fields by index 0 to 2 for writing. Prices are never
 * converted to numbers here, so any arithmetic has to be done by the caller.
 */
package com.FensaLio.WebServices.wsCuadrosService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class clTipoPrecioStore implements KvmSerializable {

    public String distribuidor;

    public String precio;

    public String precioP;

    public clTipoPrecioStore(){}

    /**
     * The prices are stored exactly as their text form. For example, a SoapPrimitive reading 12.50
     * becomes the String "12.50", and no parsing happens. A missing property, or a value that is
     * neither a SoapPrimitive nor a String, leaves the field null.
     */
    public clTipoPrecioStore(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("distribuidor"))
        {
            Object obj = soapObject.getProperty("distribuidor");
            // Only an exact SoapPrimitive class matches here. Any other non-String value is
            // skipped.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("distribuidor");
                distribuidor = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                distribuidor = (String) obj;
            }
        }
        if (soapObject.hasProperty("precio"))
        {
            Object obj = soapObject.getProperty("precio");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("precio");
                precio = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                precio = (String) obj;
            }
        }
        if (soapObject.hasProperty("precioP"))
        {
            Object obj = soapObject.getProperty("precioP");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("precioP");
                precioP = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                precioP = (String) obj;
            }
        }
    }


    /**
     * Positions 0, 1 and 2 give distribuidor, precio and precioP. Any other position returns null.
     */
    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0:
                return distribuidor;
            case 1:
                return precio;
            case 2:
                return precioP;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 3;
    }

    /**
     * Names each position and marks it STRING_CLASS, so the prices are written as strings. Indices
     * outside 0 to 2 and the properties table are ignored.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "distribuidor";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "precio";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "precioP";
                break;
            default:break;
        }
    }

    /**
     * No field is set here, so values handed in by ksoap2 are lost.
     */
    @Override
    public void setProperty(int index, Object value) {
    }
}
