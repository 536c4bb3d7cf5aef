/*
 * Turns one SOAP line element into a Java object with four text fields and six numeric fields, and
 * describes those fields back to ksoap2 by index. Reading runs from loadFromSoap, which walks the
 * child properties of a SoapObject in response order and hands each one to loadProperty.
 * loadProperty matches the element name and converts the value into the field's type. Writing goes
 * the other way: ksoap2 asks getPropertyCount for the number of slots, then calls getPropertyInfo
 * and getProperty for each index from 0 to 9. All three of these methods must agree on the same
 * index order.
 */
package com.FensaLio.WebServices.wsExpertisService;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * One instance holds one line as ten public fields. loadFromSoap fills them from a response, and
 * the KvmSerializable methods expose them by index, for example when the object is sent in a
 * request.
 */
public class FSJclTipoLineasAlbaran extends AttributeContainer implements KvmSerializable
{
    /**
    * The original xml source or a SoapObject instance.
    * Will be set when deserializing response messages.
    */
    private transient Object __source;

    /**
     * String fields start as null and stay null when their element is missing or empty.
     * getProperty then reports them as SoapPrimitive.NullSkip instead of a value.
     */
    public String idAlbaran;
    public String nAlbaran;
    public String idArticulo;
    public String descArticulo;
    /**
     * The Double fields start at 0.0, so a numeric element that is absent from the response reads
     * as 0 rather than null. A line with no cantidad element still reports cantidad == 0.0.
     */
    public Double cantidad = (double)0;
    public Double precio = (double)0;
    public String idIva;
    public Double factorIva = (double)0;
    public Double ivaRe = (double)0;
    public Double total = (double)0;
    /**
    * Deserialize the soap response.
    */
    public void loadFromSoap(Object soapObject, FSJExtendedSoapSerializationEnvelope __envelope)
    {
        // A null argument returns at once and leaves both __source and every field unchanged, so
        // an object loaded earlier keeps its old values.
        if (soapObject == null)
            return;
        // The argument must be an AttributeContainer; any other type throws ClassCastException
        // here, before __source is set.
        AttributeContainer soapObj = (AttributeContainer) soapObject;
        __source = soapObj;    //Remember for external parsing
        // Only a SoapObject has child properties. A bare SoapPrimitive is still stored as the
        // source, but it sets no field.
        if (soapObj instanceof SoapObject) {
            SoapObject inObj = (SoapObject) soapObj;
            int n = inObj.getPropertyCount();
            // Children are handled in response order. If a name appears twice, the later value
            // overwrites the earlier one. The boolean that loadProperty returns is ignored here,
            // so unknown elements are skipped without notice.
            for (int i = 0; i < n; i++)
            {
                PropertyInfo pi = inObj.getPropertyInfo(i);
                loadProperty(pi, inObj, __envelope);
            }
        }
    }

    protected boolean loadProperty(PropertyInfo pi, SoapObject inObj, FSJExtendedSoapSerializationEnvelope __envelope)
    {
        boolean retVal = true;
        // The value can be a SoapPrimitive, an already typed String or Double, or null. A null
        // value, or any other type, falls through every branch and leaves the field at its current
        // value.
        Object property = pi.getValue();
        if (pi.getName().equals("idAlbaran"))
        {
            if (property != null) {
                // The check compares the exact class, so a subclass of SoapPrimitive does not
                // match here. It goes on to the instanceof String test instead.
                if (property.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) property;
                    // toString is only checked for null. Any text it returns, including blank
                    // text, is stored as is.
                    if(j.toString()!=null)
                    {
                        this.idAlbaran = j.toString();
                    }
                }
                else if (property instanceof String)
                {
                    this.idAlbaran = (String)property;
                }
            }
        }
        else if (pi.getName().equals("nAlbaran"))
        {
            if (property != null) {
                if (property.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) property;
                    if(j.toString()!=null)
                    {
                        this.nAlbaran = j.toString();
                    }
                }
                else if (property instanceof String)
                {
                    this.nAlbaran = (String)property;
                }
            }
        }
        else if (pi.getName().equals("idArticulo"))
        {
            if (property != null) {
                if (property.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) property;
                    if(j.toString()!=null)
                    {
                        this.idArticulo = j.toString();
                    }
                }
                else if (property instanceof String)
                {
                    this.idArticulo = (String)property;
                }
            }
        }
        else if (pi.getName().equals("descArticulo"))
        {
            if (property != null) {
                if (property.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) property;
                    if(j.toString()!=null)
                    {
                        this.descArticulo = j.toString();
                    }
                }
                else if (property instanceof String)
                {
                    this.descArticulo = (String)property;
                }
            }
        }
        else if (pi.getName().equals("cantidad"))
        {
            if (property != null) {
                if (property.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) property;
                    if(j.toString()!=null)
                    {
                        // The text is parsed with Double.parseDouble, so "12.5" becomes 12.5 and
                        // "1e3" becomes 1000.0. Text that is not a number throws
                        // NumberFormatException, which leaves loadFromSoap with the fields before
                        // this one already set.
                        double valueDouble = Double.parseDouble(j.toString());
                        this.cantidad = valueDouble;
                    }
                }
                else if (property instanceof Double)
                {
                    // A value that ksoap2 has already typed as Double is stored directly. An
                    // Integer or String value under this name matches neither branch and is
                    // ignored.
                    this.cantidad = (Double)property;
                }
            }
        }
        else if (pi.getName().equals("precio"))
        {
            if (property != null) {
                if (property.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) property;
                    if(j.toString()!=null)
                    {
                        double valueDouble = Double.parseDouble(j.toString());
                        this.precio = valueDouble;
                    }
                }
                else if (property instanceof Double)
                {
                    this.precio = (Double)property;
                }
            }
        }
        else if (pi.getName().equals("idIva"))
        {
            if (property != null) {
                if (property.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) property;
                    if(j.toString()!=null)
                    {
                        this.idIva = j.toString();
                    }
                }
                else if (property instanceof String)
                {
                    this.idIva = (String)property;
                }
            }
        }
        else if (pi.getName().equals("factorIva"))
        {
            if (property != null) {
                if (property.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) property;
                    if(j.toString()!=null)
                    {
                        double valueDouble = Double.parseDouble(j.toString());
                        this.factorIva = valueDouble;
                    }
                }
                else if (property instanceof Double)
                {
                    this.factorIva = (Double)property;
                }
            }
        }
        else if (pi.getName().equals("ivaRe"))
        {
            if (property != null) {
                if (property.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) property;
                    if(j.toString()!=null)
                    {
                        double valueDouble = Double.parseDouble(j.toString());
                        this.ivaRe = valueDouble;
                    }
                }
                else if (property instanceof Double)
                {
                    this.ivaRe = (Double)property;
                }
            }
        }
        else if (pi.getName().equals("total"))
        {
            if (property != null) {
                if (property.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) property;
                    if(j.toString()!=null)
                    {
                        double valueDouble = Double.parseDouble(j.toString());
                        this.total = valueDouble;
                    }
                }
                else if (property instanceof Double)
                {
                    this.total = (Double)property;
                }
            }
        }
        else {
            // An element name not listed above returns false and changes nothing. Matching is
            // case-sensitive, so "IdAlbaran" would land here.
            retVal = false;
        }
        return retVal;
    }

    /**
     * Get the original source, if the model object was deserialized from a xml stream.
     */
    public Object getOriginalXmlSource()
    {
        return __source;
    }

    /**
     * Implementation of the KvmSerializable Interface
     */
    public Object getProperty(int propertyIndex)
    {
        // Indices 0 to 9 follow the order used in getPropertyInfo. A null string becomes
        // SoapPrimitive.NullSkip, the marker ksoap2 uses to leave an element out instead of
        // writing it empty.
        if (propertyIndex == 0) {
            return this.idAlbaran != null ? this.idAlbaran : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 1) {
            return this.nAlbaran != null ? this.nAlbaran : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 2) {
            return this.idArticulo != null ? this.idArticulo : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 3) {
            return this.descArticulo != null ? this.descArticulo : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 4) {
            // Numeric fields are returned as they are, with no NullSkip fallback. They are only
            // null if a caller assigned null directly.
            return this.cantidad;
        }
        if (propertyIndex == 5) {
            return this.precio;
        }
        if (propertyIndex == 6) {
            return this.idIva != null ? this.idIva : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 7) {
            return this.factorIva;
        }
        if (propertyIndex == 8) {
            return this.ivaRe;
        }
        if (propertyIndex == 9) {
            return this.total;
        }
        // Any index outside 0 to 9, including a negative one, returns null.
        return null;
    }

    /**
     * Implementation of the KvmSerializable Interface
     * NO need to call this method, because deserialization works with loadFromSoap() method.
     * Support of KvmSerializable is needed only for proper initialization of metadata.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info)
    {
        // Each index sets the type, the element name and the namespace on the PropertyInfo the
        // caller passed in. An index out of range leaves that PropertyInfo untouched. The element
        // names equal the field names.
        if (propertyIndex == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "idAlbaran";
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "nAlbaran";
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "idArticulo";
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 3)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "descArticulo";
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 4)
        {
            info.type = Double.class;
            info.name = "cantidad";
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 5)
        {
            info.type = Double.class;
            info.name = "precio";
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 6)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "idIva";
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 7)
        {
            info.type = Double.class;
            info.name = "factorIva";
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 8)
        {
            info.type = Double.class;
            info.name = "ivaRe";
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 9)
        {
            info.type = Double.class;
            info.name = "total";
            info.namespace= "http://tempuri.org/";
        }
    }

    /**
      * Implementation of the KvmSerializable Interface
      * NO need to call this method, because deserialization works with loadFromSoap() method.
      */
    public int getPropertyCount()
    {
        // This count bounds the indices ksoap2 asks for, so 10 means 0 to 9. A new field must be
        // added to this count, getProperty, getPropertyInfo and loadProperty together.
        return 10;
    }

    /**
     * Values set through the interface are dropped. The fields only change through loadFromSoap or
     * by direct assignment.
     */
    @Override
    public void setProperty(int arg0, Object arg1)
    {
        //No need to implement it for deserialization.
        //Only required by the interface
    }
}
