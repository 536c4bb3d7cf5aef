/*
 * Maps a three-field record between a ksoap2 SoapObject and plain String fields. The SoapObject
 * constructor reads id, idAdicional and idDistribuidor by name. getPropertyCount, getProperty and
 * getPropertyInfo expose the same fields by index 0 to 2 so ksoap2 can write them out. The index
 * order in those three methods must stay aligned, or names and values will be paired wrongly.
 */
package com.FensaLio.WebServices.wsCuadrosService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class clTipoExcepcionesAD implements KvmSerializable {
    
    public String id;
    
    public String idAdicional;
    
    public String idDistribuidor;
    
    public clTipoExcepcionesAD(){}
    
    /**
     * If soapObject is null, a property is missing, or a value is neither a SoapPrimitive nor a
     * String, the matching field is left null. No exception is thrown.
     */
    public clTipoExcepcionesAD(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("id"))
        {
            Object obj = soapObject.getProperty("id");
            // This check uses exact class equality, so a subclass of SoapPrimitive fails it. It
            // then reaches the String branch, and because it is not a String it is skipped.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("id");
                id = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                id = (String) obj;
            }
        }
        if (soapObject.hasProperty("idAdicional"))
        {
            Object obj = soapObject.getProperty("idAdicional");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("idAdicional");
                idAdicional = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                idAdicional = (String) obj;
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
     * Returns the field for positions 0 to 2, in the order getPropertyInfo names them. Any other
     * index, including a negative one, gives null.
     */
    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0:
                return id;
            case 1:
                return idAdicional;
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
     * Each field is declared as STRING_CLASS. The properties table is never read, and an index
     * outside 0 to 2 leaves info unchanged.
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
                info.name = "idAdicional";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "idDistribuidor";
                break;
            default:break;
        } 
    }
    
    /**
     * This method does nothing, so values ksoap2 passes in by index are dropped. The fields are
     * set only by the SoapObject constructor or by direct assignment.
     */
    @Override
    public void setProperty(int index, Object value) {
    }
}
