/*
 * Holds three String identifiers (id, idProductoOpcion, idDistribuidor) that travel through
 * ksoap2. Incoming data is copied from a SoapObject by property name in the constructor. Outgoing
 * data is exposed by index through getProperty and getPropertyInfo, with the count fixed at 3. The
 * index of each field must match across those methods for serialization to pair the right name
 * with the right value.
 */
package com.FensaLio.WebServices.wsCuadrosService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class clTipoExcepcionesPOD implements KvmSerializable {

    public String id;

    public String idProductoOpcion;

    public String idDistribuidor;

    public clTipoExcepcionesPOD(){}

    /**
     * Each of the three properties is handled by the same block: check that it is present, then
     * accept either an exactly SoapPrimitive value or a String. Anything else, including a null
     * value or a nested SoapObject, leaves the field null.
     */
    public clTipoExcepcionesPOD(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("id"))
        {
            Object obj = soapObject.getProperty("id");
            // Exact class equality rather than instanceof is used here, so only a SoapPrimitive
            // itself, not a subclass, takes this branch.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("id");
                id = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                id = (String) obj;
            }
        }
        if (soapObject.hasProperty("idProductoOpcion"))
        {
            Object obj = soapObject.getProperty("idProductoOpcion");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("idProductoOpcion");
                idProductoOpcion = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                idProductoOpcion = (String) obj;
            }
        }
        if (soapObject.hasProperty("idDistribuidor"))
        {
            Object obj = soapObject.getProperty("idDistribuidor");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("idDistribuidor");
                idDistribuidor = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                idDistribuidor = (String) obj;
            }
        }
    }


    /**
     * Indices 0, 1 and 2 map to id, idProductoOpcion and idDistribuidor. All other indices return
     * null.
     */
    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0:
                return id;
            case 1:
                return idProductoOpcion;
            case 2:
                return idDistribuidor;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 3;
    }

    /**
     * All three fields are typed as STRING_CLASS, even when the text holds a number. The
     * properties argument is never used.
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
                info.name = "idProductoOpcion";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "idDistribuidor";
                break;
            default:break;
        }
    }

    /**
     * This body is empty, so ksoap2 cannot fill the fields through this path.
     */
    @Override
    public void setProperty(int index, Object value) {
    }
}
