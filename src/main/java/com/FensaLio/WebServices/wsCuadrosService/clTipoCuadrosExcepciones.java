/*
 * Carries three string identifiers read from a SOAP reply: its own id, an idAdicionalValor and an
 * idAdicionalValorAnulado. The SoapObject constructor copies each named property it finds. The
 * KvmSerializable methods present the same three fields to ksoap2 as indices 0, 1 and 2, which
 * getPropertyCount, getProperty and getPropertyInfo must list in the same order.
 */
package com.FensaLio.WebServices.wsCuadrosService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class clTipoCuadrosExcepciones implements KvmSerializable {
    
    public String id;
    public String idAdicionalValor;
    public String idAdicionalValorAnulado;
    
    public clTipoCuadrosExcepciones()
    {
    }
    
    /**
     * Each property is handled on its own, so a reply that carries only idAdicionalValor sets that
     * field and leaves id and idAdicionalValorAnulado null; a null argument returns before any
     * field is touched.
     */
    public clTipoCuadrosExcepciones(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("id"))
        {
            Object obj = soapObject.getProperty("id");
            // A SoapPrimitive is turned into text with toString and a value that is already a
            // String is cast; any other value, such as a nested SoapObject, is ignored and the
            // field stays null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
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
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("idAdicionalValor");
                idAdicionalValor = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                idAdicionalValor = (String) obj;
            }
        }
        if (soapObject.hasProperty("idAdicionalValorAnulado"))
        {
            Object obj = soapObject.getProperty("idAdicionalValorAnulado");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("idAdicionalValorAnulado");
                idAdicionalValorAnulado = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                idAdicionalValorAnulado = (String) obj;
            }
        }
    }
    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0:
                return id;
            case 1:
                return idAdicionalValor;
            case 2:
                return idAdicionalValorAnulado;
        }
        // Index 3 or any negative index returns null rather than throwing.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must stay equal to the number of cases handled in getProperty and getPropertyInfo, since
        // ksoap2 walks the indices from zero up to this count.
        return 3;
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
                info.name = "idAdicionalValor";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "idAdicionalValorAnulado";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
