/*
 * Carries one product image record (id, idProducto, principal, orden) as four String fields
 * through ksoap2. The SoapObject constructor reads each field by name. getProperty,
 * getPropertyCount and getPropertyInfo present the same fields at indices 0 to 3 for
 * serialization. principal and orden are not converted to a boolean or a number, so their meaning
 * and ordering are left to callers.
 */
package com.FensaLio.WebServices.wsCuadrosService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class clTipoProductosImagen implements KvmSerializable {

    public String id;

    public String idProducto;

    public String principal;

    public String orden;

    public clTipoProductosImagen(){}

    /**
     * A null soapObject, or a property that is absent or neither exactly a SoapPrimitive nor a
     * String, leaves the field null. Each of the four properties is read on its own, so a partial
     * reply yields a partially filled object.
     */
    public clTipoProductosImagen(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("id"))
        {
            Object obj = soapObject.getProperty("id");
            // Exact class equality is used, so a SoapPrimitive subclass does not take this branch.
            // A primitive holding 5 becomes the String "5".
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("id");
                id = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                id = (String) obj;
            }
        }
        if (soapObject.hasProperty("idProducto"))
        {
            Object obj = soapObject.getProperty("idProducto");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("idProducto");
                idProducto = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                idProducto = (String) obj;
            }
        }
        if (soapObject.hasProperty("principal"))
        {
            Object obj = soapObject.getProperty("principal");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("principal");
                principal = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                principal = (String) obj;
            }
        }
        // orden is stored as text. Sorting records by it compares strings, so "10" comes before
        // "9" unless the caller parses it first.
        if (soapObject.hasProperty("orden"))
        {
            Object obj = soapObject.getProperty("orden");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("orden");
                orden = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                orden = (String) obj;
            }
        }
    }


    /**
     * Indices 0 to 3 return id, idProducto, principal and orden, in the order used by
     * getPropertyInfo. Any other index gives null.
     */
    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0:
                return id;
            case 1:
                return idProducto;
            case 2:
                return principal;
            case 3:
                return orden;
        }
        return null;
    }

    /**
     * This count must match the four cases in getProperty and getPropertyInfo. ksoap2 asks for
     * indices 0 through 3.
     */
    @Override
    public int getPropertyCount() {
        return 4;
    }

    /**
     * All four positions are declared STRING_CLASS. The properties table is not read, and an index
     * outside 0 to 3 leaves info unchanged.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "id";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "idProducto";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "principal";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "orden";
                break;
            default:break;
        }
    }

    /**
     * This method does nothing, so ksoap2 cannot fill the fields through it.
     */
    @Override
    public void setProperty(int index, Object value) {
    }
}
