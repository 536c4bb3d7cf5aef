/*
 * Maps a three-element SOAP complex type (a text, an integer and a double) to and from Java fields
 * through ksoap2. loadFromSoap walks a SoapObject's children through loadProperty, which matches
 * each child by name and converts it. getPropertyCount, getPropertyInfo and getProperty describe
 * the same three elements by index for writing, so the index order 0 to 2 must stay aligned across
 * those methods.
 */
package com.FensaLio.WebServices.wsExpertisService;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FSJTipoDesCanVal extends AttributeContainer implements KvmSerializable
{

    public String Descripcion;

    /**
     * Cantidad and Valor start at 0 and 0.0, so an object loaded without those elements still
     * writes zeros.
     */
    public Integer Cantidad = 0;

    public Double Valor = 0.0;

    /**
     * Null input is ignored, input that is not an AttributeContainer throws ClassCastException,
     * and fields missing from the XML keep their current values.
     */
    public void loadFromSoap(Object paramObj, FSJExtendedSoapSerializationEnvelope context)
    {
        if (paramObj == null)
            return;
        AttributeContainer inObj = (AttributeContainer) paramObj;
        __source = inObj;
        if(inObj instanceof SoapObject)
        {
            SoapObject soapObject = (SoapObject)inObj;
            int propsCount = soapObject.getPropertyCount();
            for (int i0=0;i0< propsCount; i0++)
            {
                PropertyInfo info = soapObject.getPropertyInfo(i0);
                if(loadProperty(info, soapObject, context))
                    continue;
            }
        }
    }

    protected boolean loadProperty(PropertyInfo info, SoapObject soapObject,FSJExtendedSoapSerializationEnvelope context){
        Object value = info.getValue();
        if (info.name.equals("Descripcion"))
        {
            if (value!= null)
            {
                if (value.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive primitive =(SoapPrimitive)value;
                    if (primitive.toString() != null)
                    {
                        this.Descripcion = primitive.toString();
                    }
                }
                else if (value instanceof String)
                {
                    this.Descripcion = (String)value;
                }
            }
            return true;
        }
        else if (info.name.equals("Cantidad"))
        {
            if (value!= null)
            {
                if (value.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive primitive =(SoapPrimitive)value;
                    if (primitive.toString() != null)
                    {
                        // Integer.parseInt turns 4 into 4, while 4.0 or an empty string throws
                        // NumberFormatException out of loadFromSoap.
                        this.Cantidad = Integer.parseInt(primitive.toString());
                    }
                }
                else if (value instanceof Integer)
                {
                    this.Cantidad = (Integer)value;
                }
            }
            return true;
        }
        else if (info.name.equals("Valor"))
        {
            if (value!= null)
            {
                if (value.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive primitive =(SoapPrimitive)value;
                    if (primitive.toString() != null)
                    {
                        // new Double parses like Double.parseDouble, so 12.5 gives 12.5 and 1e3
                        // gives 1000.0, while a comma decimal such as 12,5 throws
                        // NumberFormatException.
                        this.Valor = new Double(primitive.toString());
                    }
                }
                else if (value instanceof Double)
                {
                    // Only a value already converted to Double is taken; a Float or Integer value
                    // leaves Valor unchanged.
                    this.Valor = (Double)value;
                }
            }
            return true;
        }
        return false;
    }

    private transient Object __source;
    public Object getOriginalXmlSource()
    {
        return __source;
    }

    /**
     * Only Descripcion can be skipped with NullSkip; the two numbers are returned as they are, and
     * any index other than 0 to 2 gives null.
     */
    @Override
    public Object getProperty(int index)
    {
        if (index == 0)
        {
            return this.Descripcion != null ? this.Descripcion : SoapPrimitive.NullSkip;
        }
        else if (index == 1)
        {
            return this.Cantidad;
        }
        else if (index == 2)
        {
            return this.Valor;
        }

        return null;
    }

    @Override
    public int getPropertyCount() {
        return 3;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
    {
        if (index == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Descripcion";
            info.namespace= "http://tempuri.org/";
        }
        if (index == 1)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "Cantidad";
            info.namespace= "http://tempuri.org/";
        }
        if (index == 2)
        {
            // Declared as Double.class rather than a PropertyInfo constant, matching the Double
            // that getProperty returns for index 2.
            info.type = Double.class;
            info.name = "Valor";
            info.namespace= "http://tempuri.org/";
        }
    }

    @Override
    public void setProperty(int arg0, Object arg1) {

    }

}
