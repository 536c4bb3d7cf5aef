/*
 * Carries one SOAP record of nine scalar fields, four as text and five as int, read by name from a
 * ksoap2 SoapObject in the constructor and exposed by index through KvmSerializable. Text fields
 * keep a SoapPrimitive's toString or a String as is; int fields parse the primitive's text with
 * Integer.parseInt or unbox an existing number, and stay 0 when absent. getProperty and
 * getPropertyInfo must keep one shared order, from id at 0 to opcional at 8, and getPropertyCount
 * must stay 9 so serialization covers every field.
 */
package com.FensaLio.WebServices.wsBookService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TipoBookAccesorioImagen implements KvmSerializable
{
    public String id;
    public String codigo;
    public String descripcion;
    /**
     * Defaults to 0 when absent, like maximo, orden, grabado and opcional, so an omitted value
     * reads the same as a sent 0.
     */
    public int minimo;
    public int maximo;
    public String tamano;
    public int orden;
    public int grabado;
    public int opcional;

    public TipoBookAccesorioImagen()
    {
        super();
    }

    /**
     * Null input returns at once with the strings null and the ints 0; each property is then read
     * only if hasProperty finds it, whatever its position in the response.
     */
    public TipoBookAccesorioImagen(SoapObject soapObject)
    {
        super();
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("id"))
        {
            Object obj = soapObject.getProperty("id");
            // Exact-class test: a SoapPrimitive yields its text through toString, a String is
            // kept, and anything else leaves id null. codigo, descripcion and tamano follow the
            // same rule.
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
        if (soapObject.hasProperty("minimo"))
        {
            Object obj = soapObject.getProperty("minimo");
            // Text such as 3 parses to 3, while a decimal like 3.5 or empty text throws
            // NumberFormatException out of the constructor. maximo, orden, grabado and opcional
            // repeat this parse-or-unbox logic.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                this.minimo = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number)
            {
                // A value already held as a number is unboxed through an Integer cast rather than
                // parsed.
                this.minimo = (Integer)obj;
            }
        }
        if (soapObject.hasProperty("maximo"))
        {
            Object obj = soapObject.getProperty("maximo");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                this.maximo = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number)
            {
                this.maximo = (Integer)obj;
            }
        }
        if (soapObject.hasProperty("tamano"))
        {
            Object obj = soapObject.getProperty("tamano");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                this.tamano = primitive.toString();
            }
            else if (obj!= null && obj instanceof String)
            {
                this.tamano = (String)obj;
            }
        }
        if (soapObject.hasProperty("orden"))
        {
            Object obj = soapObject.getProperty("orden");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // orden is numeric in this record, whereas TipoBookAccesorio keeps its orden as
                // text.
                this.orden = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number)
            {
                this.orden = (Integer)obj;
            }
        }
        if (soapObject.hasProperty("grabado"))
        {
            Object obj = soapObject.getProperty("grabado");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                this.grabado = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number)
            {
                this.grabado = (Integer)obj;
            }
        }
        if (soapObject.hasProperty("opcional"))
        {
            Object obj = soapObject.getProperty("opcional");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive primitive =(SoapPrimitive) obj;
                this.opcional = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number)
            {
                this.opcional = (Integer)obj;
            }
        }
    }

    /**
     * The ints are autoboxed on return, so indices 3, 4, 6, 7 and 8 hand ksoap2 Integer objects;
     * any index outside 0 to 8 returns null.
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
                return minimo;
            case 4:
                return maximo;
            case 5:
                return tamano;
            case 6:
                return orden;
            case 7:
                return grabado;
            case 8:
                return opcional;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in getProperty and getPropertyInfo; raising it without
        // adding cases would make ksoap2 read null values and unset property info.
        return 9;
    }

    @Override
    public void setProperty(int index, Object value)
    {
    }

    /**
     * Types follow the Java fields, STRING_CLASS for id, codigo, descripcion and tamano and
     * INTEGER_CLASS for the rest, so changing a field's Java type needs the matching change here
     * and in the constructor.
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
                info.name = "minimo";
                break;
            case 4:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "maximo";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "tamano";
                break;
            case 6:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "orden";
                break;
            case 7:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "grabado";
                break;
            case 8:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "opcional";
                break;
            default:break;
        }
    }
}
