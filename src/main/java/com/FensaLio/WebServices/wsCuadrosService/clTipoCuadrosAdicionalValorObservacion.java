/*
 * Holds an id and a description string for one element of a SOAP reply. It is filled from a ksoap2
 * SoapObject and handed back to ksoap2 through the KvmSerializable index protocol. ksoap2 asks
 * getPropertyCount for the number of slots, then for each index from 0 up to that count calls
 * getPropertyInfo for the element name and type and getProperty for the value, so all three
 * methods must use the same index order.
 */
package com.FensaLio.WebServices.wsCuadrosService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class clTipoCuadrosAdicionalValorObservacion implements KvmSerializable {
    
    public String id;
    public String descripcion;
    
    public clTipoCuadrosAdicionalValorObservacion()
    {
    }
    
    /**
     * A field stays null when its property is absent or holds something other than a SoapPrimitive
     * or a String, and a null argument leaves every field null.
     */
    public clTipoCuadrosAdicionalValorObservacion(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("id"))
        {
            Object obj = soapObject.getProperty("id");
            // The exact-class test matches SoapPrimitive itself and not a subclass; toString gives
            // the primitive's text content.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("id");
                id = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                id = (String) obj;
            }
        }
        if (soapObject.hasProperty("descripcion"))
        {
            Object obj = soapObject.getProperty("descripcion");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("descripcion");
                descripcion = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                descripcion = (String) obj;
            }
        }
    }
    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0:
                return id;
            case 1:
                return descripcion;
        }
        // Indices other than 0 and 1 fall through to null instead of throwing.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "id";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "descripcion";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
