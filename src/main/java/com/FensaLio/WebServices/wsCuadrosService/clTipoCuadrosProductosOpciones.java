/*
 * Represents one product option from a SOAP reply: an id, a description and an ordering value as
 * text, plus two nested objects for additional items and exceptions. The SoapObject constructor
 * reads the text fields directly and passes each nested SoapObject to its field class's
 * constructor. The KvmSerializable methods give ksoap2 five indexed properties, whose order must
 * match across getProperty, getPropertyInfo and getPropertyCount.
 */
package com.FensaLio.WebServices.wsCuadrosService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class clTipoCuadrosProductosOpciones implements KvmSerializable {
    
    public String id;
    public String descripcion;
    /**
     * orden is stored as the text received. String comparison puts "10" before "9", so the value
     * must be converted to a number before comparing numerically.
     */
    public String orden;
    
    public VectorclTipoCuadrosAdicional objTipoCuadrosAdicional;
    public VectorclTipoExcepcionesPOD objTipoExcepcionesPOD;
    
    public clTipoCuadrosProductosOpciones()
    {
    }
    
    /**
     * A null argument or a missing property leaves the matching field null. A SoapPrimitive value
     * becomes its toString text, and a String value is used as is.
     */
    public clTipoCuadrosProductosOpciones(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("id"))
        {
            Object obj = soapObject.getProperty("id");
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
        if (soapObject.hasProperty("orden"))
        {
            Object obj = soapObject.getProperty("orden");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("orden");
                orden = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                orden = (String) obj;
            }
        }
        
        // The value must be a SoapObject or null; other types make the cast throw
        // ClassCastException, and the exceptions property below is then never read.
        if (soapObject.hasProperty("objTipoCuadrosAdicional"))
        {
            SoapObject nested =(SoapObject)soapObject.getProperty("objTipoCuadrosAdicional");
            objTipoCuadrosAdicional = new VectorclTipoCuadrosAdicional(nested);
        };
        
        if (soapObject.hasProperty("objTipoExcepcionesPOD"))
        {
            SoapObject nested =(SoapObject)soapObject.getProperty("objTipoExcepcionesPOD");
            objTipoExcepcionesPOD = new VectorclTipoExcepcionesPOD(nested);
        };
    }
    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0:
                return id;
            case 1:
                return descripcion;
            case 2:
                return orden;
            case 3:
                return objTipoCuadrosAdicional;
            case 4:
                return objTipoExcepcionesPOD;
        }
        // Index 5 and above, or a negative index, returns null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Three text fields plus two nested objects; must equal the number of cases in getProperty
        // and getPropertyInfo.
        return 5;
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
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "orden";
                break;
            // Both nested properties are declared as VECTOR_CLASS for the objects getProperty
            // returns at indices 3 and 4, while the text fields use STRING_CLASS.
            case 3:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "objTipoCuadrosAdicional";
                break;
            case 4:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "objTipoExcepcionesPOD";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
