/*
 * Holds one SOAP record of four text fields, one integer count and a nested image list, filled by
 * name from a ksoap2 SoapObject in the constructor and offered back by index through
 * KvmSerializable. unidades is the only numeric field: primitive text is parsed with
 * Integer.parseInt, so a malformed value throws out of the constructor rather than leaving a
 * default. The nested objTipoBookAccesorioImagen is built by passing its SoapObject to the
 * VectorTipoBookAccesorioImagen constructor. Index order, shared by getProperty and
 * getPropertyInfo, runs id, codigo, descripcion, unidades, imagen, then the list at 5.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TipoBookAccesorioArticulo implements KvmSerializable
{
    public String id;
    public String codigo;
    public String descripcion;
    /**
     * Defaults to 0 when the property is missing or of another type, so a missing count and an
     * explicit 0 look the same.
     */
    public int unidades;
    public String imagen;
    public VectorTipoBookAccesorioImagen objTipoBookAccesorioImagen;

    public TipoBookAccesorioArticulo()
    {
        super();
    }

    /**
     * Null input returns at once, leaving the strings and the list null and unidades 0.
     */
    public TipoBookAccesorioArticulo(SoapObject soapObject)
    {
        super();
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("id"))
        {
            Object obj = soapObject.getProperty("id");
            // Exact class match: a SoapPrimitive's toString gives the raw text, a plain String is
            // taken as is, and other values leave the field unset. codigo, descripcion and imagen
            // use the same check.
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
        if (soapObject.hasProperty("codigo"))
        {
            Object obj = soapObject.getProperty("codigo");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                this.codigo = primitive.toString();
            }
            else if (obj!= null && obj instanceof String)
            {
                this.codigo = (String)obj;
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
        if (soapObject.hasProperty("unidades"))
        {
            Object obj = soapObject.getProperty("unidades");
            // The primitive's text is parsed, so 12 becomes 12, while 12.0 or empty text throws
            // NumberFormatException, which propagates out of the constructor so no object is
            // produced.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                this.unidades = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number)
            {
                // A value already held as a number is unboxed through an Integer cast instead of
                // being parsed.
                this.unidades = (Integer)obj;
            }
        }
        if (soapObject.hasProperty("imagen"))
        {
            Object obj = soapObject.getProperty("imagen");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                this.imagen = primitive.toString();
            }
            else if (obj!= null && obj instanceof String)
            {
                this.imagen = (String)obj;
            }
        }
        if (soapObject.hasProperty("objTipoBookAccesorioImagen"))
        {
            // The nested SoapObject is passed whole to the VectorTipoBookAccesorioImagen
            // constructor; without the property the list stays null.
            SoapObject vectorObject=(SoapObject) soapObject.getProperty("objTipoBookAccesorioImagen");
            objTipoBookAccesorioImagen = new  VectorTipoBookAccesorioImagen(vectorObject);
        }
    }

    /**
     * Index 3 autoboxes unidades to an Integer and index 5 returns the list object; indices past 5
     * give null.
     */
    @Override
    public Object getProperty(int propertyIndex)
    {
        switch(propertyIndex)
        {
            case 0:
                return id;
            case 1:
                return codigo;
            case 2:
                return descripcion;
            case 3:
                return unidades;
            case 4:
                return imagen;
            case 5:
                return objTipoBookAccesorioImagen;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Six entries, five scalars and the list, matching cases 0 to 5 in getProperty and
        // getPropertyInfo.
        return 6;
    }

    @Override
    public void setProperty(int index, Object value)
    {
    }

    /**
     * unidades is declared INTEGER_CLASS and the list VECTOR_CLASS, every other known index is
     * STRING_CLASS, and anything past 5 leaves info as passed in.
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
                info.name = "codigo";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "descripcion";
                break;
            case 3:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "unidades";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "imagen";
                break;
            case 5:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "objTipoBookAccesorioImagen";
                break;
            default:break;
        }
    }
}
