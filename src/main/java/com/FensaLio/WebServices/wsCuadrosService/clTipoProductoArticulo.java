/*
 * Links a product to an article with a quantity and a type, keeping all five values as Strings for
 * ksoap2. The SoapObject constructor reads id, idProducto, idArticulo, cantidad and tipo by name,
 * one independent block each. getProperty, getPropertyCount and getPropertyInfo expose the same
 * fields at indices 0 to 4 for serialization. Adding a field means extending all three switch
 * statements and raising the count from 5.
 */
package com.FensaLio.WebServices.wsCuadrosService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class clTipoProductoArticulo implements KvmSerializable {

    public String id;

    public String idProducto;

    public String idArticulo;

    public String cantidad;

    public String tipo;

    public clTipoProductoArticulo(){}

    /**
     * Each property is optional. A missing one, or one whose value is neither exactly a
     * SoapPrimitive nor a String, leaves its field null. A null soapObject returns at once with
     * all five fields null.
     */
    public clTipoProductoArticulo(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("id"))
        {
            Object obj = soapObject.getProperty("id");
            // A SoapPrimitive is read through toString. For example, a cantidad primitive holding
            // 3 becomes the String "3", which callers must parse themselves before doing
            // arithmetic.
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
        if (soapObject.hasProperty("idArticulo"))
        {
            Object obj = soapObject.getProperty("idArticulo");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("idArticulo");
                idArticulo = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                idArticulo = (String) obj;
            }
        }
        // cantidad is kept as text, so a value such as "2.5" or an empty string passes through
        // unchecked.
        if (soapObject.hasProperty("cantidad"))
        {
            Object obj = soapObject.getProperty("cantidad");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("cantidad");
                cantidad = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                cantidad = (String) obj;
            }
        }
        if (soapObject.hasProperty("tipo"))
        {
            Object obj = soapObject.getProperty("tipo");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) soapObject.getProperty("tipo");
                tipo = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                tipo = (String) obj;
            }
        }
    }


    /**
     * Returns the field at indices 0 to 4 in the order id, idProducto, idArticulo, cantidad, tipo,
     * matching getPropertyInfo. Any other index gives null.
     */
    @Override
    public Object getProperty(int index) {
        switch(index){
            case 0:
                return id;
            case 1:
                return idProducto;
            case 2:
                return idArticulo;
            case 3:
                return cantidad;
            case 4:
                return tipo;
        }
        return null;
    }

    /**
     * This count must equal the number of cases in getProperty and getPropertyInfo. ksoap2 walks
     * the indices from 0 up to one less than this value.
     */
    @Override
    public int getPropertyCount() {
        return 5;
    }

    /**
     * Every position from 0 to 4 is declared STRING_CLASS, including cantidad. The properties
     * table is not consulted, and out-of-range indices leave info as it was.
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
                info.name = "idArticulo";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "cantidad";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "tipo";
                break;
            default:break;
        }
    }

    /**
     * This method takes no action, so the fields can only be filled by the SoapObject constructor
     * or by direct assignment.
     */
    @Override
    public void setProperty(int index, Object value) {
    }
}
