/*
 * Maps one SOAP line element onto ten public fields: four strings and six Doubles. It uses the
 * same element names, types and index order as FSJclTipoLineasAlbaran. loadFromSoap iterates the
 * children of a SoapObject and passes each one to loadProperty, which converts primitives by
 * element name. For output, getPropertyCount, getPropertyInfo and getProperty describe and supply
 * the same ten slots by index. Those slot positions must stay aligned across all three methods.
 * Only loadFromSoap writes __source, and getOriginalXmlSource reads it.
 */
package com.FensaLio.WebServices.wsExpertisService;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Each instance is one invoice line. Its public fields are filled by loadFromSoap or set by hand,
 * and read by ksoap2 through the index-based KvmSerializable methods.
 */
public class FSJclTipoLineasFacturaDirecta extends AttributeContainer implements KvmSerializable
{
    /**
    * The original xml source or a SoapObject instance.
    * Will be set when deserializing response messages.
    */
    private transient Object __source;

    /**
     * These strings stay null until a matching element with a value arrives. When they are null,
     * getProperty returns SoapPrimitive.NullSkip, so nothing is written for them.
     */
    public String idAlbaran;
    public String nAlbaran;
    public String idArticulo;
    public String descArticulo;
    /**
     * The numeric fields default to 0.0 rather than null. A missing or null-valued cantidad,
     * precio, factorIva, ivaRe or total element therefore reads as zero.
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
        // Passing null is a no-op. It does not clear previously loaded values or the stored
        // source.
        if (soapObject == null)
            return;
        // A non-AttributeContainer argument throws ClassCastException here, before anything is
        // recorded.
        AttributeContainer soapObj = (AttributeContainer) soapObject;
        __source = soapObj;    //Remember for external parsing
        // A source that is an AttributeContainer but not a SoapObject is remembered but has no
        // children to read, so every field keeps its value.
        if (soapObj instanceof SoapObject) {
            SoapObject inObj = (SoapObject) soapObj;
            int n = inObj.getPropertyCount();
            // Each child is processed once, in document order. A repeated element name means the
            // last occurrence wins. The result of loadProperty is discarded.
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
        // The value is read once and then dispatched by name. A null value leaves the matching
        // field unchanged.
        Object property = pi.getValue();
        if (pi.getName().equals("idAlbaran"))
        {
            if (property != null) {
                // getClass().equals requires exactly SoapPrimitive. A subclass falls through to
                // the instanceof check, and any value that is neither that class nor a String is
                // ignored.
                if (property.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) property;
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
                        // Double.parseDouble turns "3" into 3.0 and "-0.5" into -0.5. Non-numeric
                        // text throws NumberFormatException out of loadFromSoap, and fields
                        // already assigned from earlier elements stay assigned.
                        double valueDouble = Double.parseDouble(j.toString());
                        this.cantidad = valueDouble;
                    }
                }
                else if (property instanceof Double)
                {
                    // Only a Double instance is accepted on this path. Any other boxed number
                    // under this name leaves cantidad as it was.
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
            // An unrecognised or differently cased element name returns false without touching any
            // field.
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
        // The index-to-field order here must match getPropertyInfo. Null strings are replaced by
        // the NullSkip marker so that ksoap2 skips them.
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
            // A Double is returned even when it is zero, so numeric elements are always produced
            // unless a caller set the field to null.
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
        // Indices outside 0 to 9 return null.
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
        // The branches are independent ifs with distinct indices, so at most one of them fills in
        // the type, name and namespace. An index out of range leaves the PropertyInfo as the
        // caller passed it.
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
        // Ten slots, indices 0 to 9. This must match the highest index handled by getProperty and
        // getPropertyInfo.
        return 10;
    }

    /**
     * Writing by index has no effect. Values only reach the fields through loadFromSoap or direct
     * assignment.
     */
    @Override
    public void setProperty(int arg0, Object arg1)
    {
        //No need to implement it for deserialization.
        //Only required by the interface
    }
}
