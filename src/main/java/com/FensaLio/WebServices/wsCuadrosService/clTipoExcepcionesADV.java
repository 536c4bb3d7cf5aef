/*
 * Carries id, idAdicionalValor and idDistribuidor as Strings between a ksoap2 SoapObject and Java
 * fields. Reading goes through the SoapObject constructor, which looks up each property by name.
 * Writing goes through the indexed KvmSerializable methods, where position 1 is idAdicionalValor.
 * The three switch statements and the count of 3 must change together when a field is added or
 * reordered.
 */
package com.FensaLio.WebServices.wsCuadrosService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class clTipoExcepcionesADV implements KvmSerializable {
    
    public String id;
    
    public String idAdicionalValor;
    
    public String idDistribuidor;
    
    public clTipoExcepcionesADV(){}
    
    /**
     * The fields are filled independently, so a reply with only id present yields an object whose
     * other two fields are null. With a null argument, all three fields stay null.
     */
    public clTipoExcepcionesADV(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("id"))
        {
            Object obj = soapObject.getProperty("id");
            // A SoapPrimitive is turned into text with toString. For example, a primitive holding
            // 7 gives id the String "7". A plain String is stored as is, and any other type is
            // ignored.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("id");
                id = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                id = (String) obj;
            }
        }
        if (soapObject.hasProperty("idAdicionalValor"))
        {
            Object obj = soapObject.getProperty("idAdicionalValor");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("idAdicionalValor");
                idAdicionalValor = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                idAdicionalValor = (String) obj;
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
     * Returns a value for indices 0 to 2 in the same order as getPropertyInfo, and null for any
     * other index.
     */
    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0:
                return id;
            case 1:
                return idAdicionalValor;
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
     * Sets the name and the STRING_CLASS type for ksoap2 at each index from 0 to 2. The default
     * case and the unused properties table leave everything untouched.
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
                info.name = "idAdicionalValor";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "idDistribuidor";
                break;
            default:break;
        } 
    }
    
    /**
     * Nothing is assigned here, so any value ksoap2 supplies through this method is discarded.
     */
    @Override
    public void setProperty(int index, Object value) {
    }
}
