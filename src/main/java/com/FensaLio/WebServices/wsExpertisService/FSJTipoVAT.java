/*
 * Carries a record of three strings between ksoap2 SOAP objects and public fields, the same way
 * FSJTipoUsuario does. loadFromSoap walks the children of a SoapObject, and loadProperty copies
 * the text of the valido, nombre and direccion elements into the fields of those names. On output,
 * the serializer asks for 3 properties and reads each index's name from getPropertyInfo and its
 * value from getProperty, so the two must keep the same order.
 */
package com.FensaLio.WebServices.wsExpertisService;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FSJTipoVAT extends AttributeContainer implements KvmSerializable
{
    
    /**
     * Index 0 on output; it stays null until loaded and is left out of the output through NullSkip
     * while null.
     */
    public String valido;
    
    public String nombre;
    
    public String direccion;
    


    
    /**
     * Holds the last non-null object given to loadFromSoap for getOriginalXmlSource; transient
     * keeps it out of Java serialization.
     */
    private transient Object __source;
    

    
    public FSJTipoVAT ()
    {
    }
    
    /**
     * A null argument is ignored, and a non-AttributeContainer throws ClassCastException. Only a
     * SoapObject's children are loaded; unknown names are skipped, and a duplicate name overwrites
     * the earlier value.
     */
    public void loadFromSoap(Object paramObj, FSJExtendedSoapSerializationEnvelope __envelope)
    {
        if (paramObj == null)
            return;
        AttributeContainer inObj = (AttributeContainer)paramObj;
        __source = inObj;
        if (inObj instanceof SoapObject)
        {
            SoapObject soapObject=(SoapObject)inObj;
            int size = soapObject.getPropertyCount();
            for (int i0=0;i0< size;i0++)
            {
                PropertyInfo info=soapObject.getPropertyInfo(i0);
                loadProperty(info,soapObject,__envelope);
            }
        }
    }
    
    /**
     * Returns true for the three known names even when nothing was stored, and false otherwise. A
     * null value, or a type other than SoapPrimitive or String, leaves the field as it was.
     */
    protected boolean loadProperty(PropertyInfo info,SoapObject soapObject, FSJExtendedSoapSerializationEnvelope __envelope)
    {
            Object propObj =info.getValue();
            if (info.name.equals("valido"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            this.valido = primitive.toString();
                        }
                    }
                    else if (propObj instanceof String)
                    {
                        this.valido = (String)propObj;
                    }
                }
                return true;
            }
            else
            if (info.name.equals("nombre"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            this.nombre = primitive.toString();
                        }
                    }
                    else if (propObj instanceof String)
                    {
                        this.nombre = (String)propObj;
                    }
                }
                return true;
            }
            else
            if (info.name.equals("direccion"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            this.direccion = primitive.toString();
                        }
                    }
                    else if (propObj instanceof String)
                    {
                        this.direccion = (String)propObj;
                    }
                }
                return true;
            }
        
        return false;
    }
    
    public Object getOriginalXmlSource()
    {
        return __source;
    }
    
    /**
     * Indexes 0 to 2 give the fields, with NullSkip in place of null so the element is left out;
     * any other index gives null.
     */
    @Override
    public Object getProperty(int propertyIndex)
    {
        if (propertyIndex == 0)
        {
            return (this.valido!=null?this.valido:SoapPrimitive.NullSkip);
        }
        if (propertyIndex == 1)
        {
            return (this.nombre!=null?this.nombre:SoapPrimitive.NullSkip);
        }
        if (propertyIndex == 2)
        {
            return (this.direccion!=null?this.direccion:SoapPrimitive.NullSkip);
        }
        
        
        
        return null;
    }
    
    @Override
    public int getPropertyCount()
    {
        // This must stay one more than the highest index handled in getProperty and
        // getPropertyInfo, which is 2.
        return 3;
    }
    
    @Override
    public void setProperty(int propertyIndex, Object value)
    {
    }
    
    /**
     * The names here must match loadProperty's names, and the indexes must match getProperty's
     * order; an index outside 0 to 2 leaves info unchanged.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
    {
        if (propertyIndex == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "valido";
            
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "nombre";
            
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "direccion";
            
            info.namespace= "http://tempuri.org/";
        }
    }
    
}
