/*
 * Reads and exposes a seven-field SOAP line: three strings and four Doubles. The Java field _base
 * travels under the element name "base". loadFromSoap keeps the source object and feeds each child
 * of a SoapObject to loadProperty, which assigns by element name and converts text to double for
 * the numeric fields. getPropertyCount, getPropertyInfo and getProperty present the same seven
 * fields to ksoap2 at indices 0 to 6, in matching order.
 */
package com.FensaLio.WebServices.wsExpertisService;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * One object per sales invoice line. It is populated through loadFromSoap, and serialised by
 * ksoap2 through the seven index-based slots.
 */
public class FSJclTipoLineasFacturaVenta extends AttributeContainer implements KvmSerializable
{
    /**
    * The original xml source or a SoapObject instance.
    * Will be set when deserializing response messages.
    */
    private transient Object __source;

    public String idAlbaran;
    public String nAlbaran;
    /**
     * fecha is kept as the raw text of its element; no date parsing is done here.
     */
    public String fecha;
    /**
     * The Java field is _base, but the wire name is "base" in both loadProperty and
     * getPropertyInfo. Renaming either side breaks the mapping. Like the other Doubles, it starts
     * at 0.0 and so reads as zero when the element is absent.
     */
    public Double _base = (double)0;
    public Double iva = (double)0;
    public Double recargo = (double)0;
    public Double total = (double)0;
    /**
    * Deserialize the soap response.
    */
    public void loadFromSoap(Object soapObject, FSJExtendedSoapSerializationEnvelope __envelope)
    {
        // A null argument returns with nothing changed.
        if (soapObject == null)
            return;
        // Anything other than an AttributeContainer throws ClassCastException here.
        AttributeContainer soapObj = (AttributeContainer) soapObject;
        __source = soapObj;    //Remember for external parsing
        // Only SoapObject children are read. A different AttributeContainer is stored as the
        // source but fills no field.
        if (soapObj instanceof SoapObject) {
            SoapObject inObj = (SoapObject) soapObj;
            int n = inObj.getPropertyCount();
            // Children are applied in order, and a repeated name overwrites the earlier value.
            // Unknown names are skipped because the returned flag is ignored.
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
        Object property = pi.getValue();
        if (pi.getName().equals("idAlbaran"))
        {
            if (property != null) {
                // The match requires the exact SoapPrimitive class. Other value types fall to the
                // instanceof test, or are ignored.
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
        else if (pi.getName().equals("fecha"))
        {
            if (property != null) {
                if (property.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) property;
                    if(j.toString()!=null)
                    {
                        this.fecha = j.toString();
                    }
                }
                else if (property instanceof String)
                {
                    this.fecha = (String)property;
                }
            }
        }
        else if (pi.getName().equals("base"))
        {
            if (property != null) {
                if (property.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) property;
                    if(j.toString()!=null)
                    {
                        // For example, a value of "100.25" parses to 100.25 and is stored in
                        // _base. Non-numeric text throws NumberFormatException out of
                        // loadFromSoap, leaving earlier fields already assigned.
                        double valueDouble = Double.parseDouble(j.toString());
                        this._base = valueDouble;
                    }
                }
                else if (property instanceof Double)
                {
                    this._base = (Double)property;
                }
            }
        }
        else if (pi.getName().equals("iva"))
        {
            if (property != null) {
                if (property.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) property;
                    if(j.toString()!=null)
                    {
                        double valueDouble = Double.parseDouble(j.toString());
                        this.iva = valueDouble;
                    }
                }
                else if (property instanceof Double)
                {
                    this.iva = (Double)property;
                }
            }
        }
        else if (pi.getName().equals("recargo"))
        {
            if (property != null) {
                if (property.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) property;
                    if(j.toString()!=null)
                    {
                        double valueDouble = Double.parseDouble(j.toString());
                        this.recargo = valueDouble;
                    }
                }
                else if (property instanceof Double)
                {
                    this.recargo = (Double)property;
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
            // Names other than the seven above, or the field name "_base", return false and change
            // nothing.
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
        // Indices 0 to 6 match the order in getPropertyInfo. A null string is replaced by
        // SoapPrimitive.NullSkip so that the element is omitted.
        if (propertyIndex == 0) {
            return this.idAlbaran != null ? this.idAlbaran : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 1) {
            return this.nAlbaran != null ? this.nAlbaran : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 2) {
            return this.fecha != null ? this.fecha : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 3) {
            // Index 3 returns _base, which getPropertyInfo describes under the name "base".
            return this._base;
        }
        if (propertyIndex == 4) {
            return this.iva;
        }
        if (propertyIndex == 5) {
            return this.recargo;
        }
        if (propertyIndex == 6) {
            return this.total;
        }
        // Any index outside 0 to 6 returns null.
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
        // Each index fills the type, name and namespace of the caller's PropertyInfo. Indices out
        // of range leave it unchanged.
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
            info.name = "fecha";
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 3)
        {
            info.type = Double.class;
            info.name = "base";
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 4)
        {
            info.type = Double.class;
            info.name = "iva";
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 5)
        {
            info.type = Double.class;
            info.name = "recargo";
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 6)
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
        // Seven slots, indices 0 to 6. Any new field has to be added here, in both index methods
        // and in loadProperty.
        return 7;
    }

    /**
     * Interface writes are discarded, so the fields change only through loadFromSoap or direct
     * assignment.
     */
    @Override
    public void setProperty(int arg0, Object arg1)
    {
        //No need to implement it for deserialization.
        //Only required by the interface
    }
}
