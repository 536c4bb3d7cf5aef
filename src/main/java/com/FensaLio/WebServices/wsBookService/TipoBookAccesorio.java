/*
 * Maps one SOAP record of four text fields plus a nested list onto public fields, reading them by
 * name from a ksoap2 SoapObject in the constructor and exposing them by index through
 * KvmSerializable. The nested property objTipoBookAccesorioArticulo is passed whole to the
 * VectorTipoBookAccesorioArticulo constructor, so building this object also builds that list.
 * getProperty and getPropertyInfo share the order id, nombre, descripcion, orden, then the list at
 * index 4, which is declared as VECTOR_CLASS while the others are STRING_CLASS.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TipoBookAccesorio implements KvmSerializable
{
    public String id;
    public String nombre;
    public String descripcion;
    public String orden;
    /**
     * Stays null when the response has no objTipoBookAccesorioArticulo property; otherwise it is
     * built from that property's SoapObject.
     */
    public VectorTipoBookAccesorioArticulo objTipoBookAccesorioArticulo;

    public TipoBookAccesorio()
    {
        super();
    }

    /**
     * A null soapObject leaves every field null; each property is looked up by name, so absent
     * ones are skipped without error.
     */
    public TipoBookAccesorio(SoapObject soapObject)
    {
        super();
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("id"))
        {
            Object obj = soapObject.getProperty("id");
            // Only an exact SoapPrimitive, copied through toString, or a String is taken; any
            // other value, such as a nested SoapObject, leaves the field null. nombre, descripcion
            // and orden repeat this check, so orden is kept as text here.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                this.id = primitive.toString();
            }
            else if (obj!= null && obj instanceof String)
            {
                this.id = (String)obj;
            }
        }
        if (soapObject.hasProperty("nombre"))
        {
            Object obj = soapObject.getProperty("nombre");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                this.nombre = primitive.toString();
            }
            else if (obj!= null && obj instanceof String)
            {
                this.nombre = (String)obj;
            }
        }
        if (soapObject.hasProperty("descripcion"))
        {
            Object obj = soapObject.getProperty("descripcion");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                this.descripcion = primitive.toString();
            }
            else if (obj!= null && obj instanceof String)
            {
                this.descripcion = (String)obj;
            }
        }
        if (soapObject.hasProperty("orden"))
        {
            Object obj = soapObject.getProperty("orden");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                this.orden = primitive.toString();
            }
            else if (obj!= null && obj instanceof String)
            {
                this.orden = (String)obj;
            }
        }
        // The whole nested SoapObject goes to the VectorTipoBookAccesorioArticulo constructor,
        // which builds the list from it.
        if (soapObject.hasProperty("objTipoBookAccesorioArticulo"))
        {
            SoapObject vectorObject=(SoapObject) soapObject.getProperty("objTipoBookAccesorioArticulo");
            objTipoBookAccesorioArticulo = new  VectorTipoBookAccesorioArticulo(vectorObject);
        }
    }

    /**
     * Index 4 returns the list object itself rather than its elements; indices beyond 4 give null.
     */
    @Override
    public Object getProperty(int propertyIndex)
    {
        switch(propertyIndex)
        {
            case 0:
                return id;
            case 1:
                return nombre;
            case 2:
                return descripcion;
            case 3:
                return orden;
            case 4:
                return objTipoBookAccesorioArticulo;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Counts the four text fields plus the list, matching cases 0 to 4 in getProperty and
        // getPropertyInfo.
        return 5;
    }

    @Override
    public void setProperty(int index, Object value)
    {
    }

    /**
     * Index 4 is declared VECTOR_CLASS so ksoap2 treats that value as a Vector; the other known
     * indices are STRING_CLASS, and an unknown index leaves info as passed in.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
    {
        switch(propertyIndex)
        {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "id";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "nombre";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "descripcion";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "orden";
                break;
            case 4:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "objTipoBookAccesorioArticulo";
                break;
            default:break;
        }
    }
}
