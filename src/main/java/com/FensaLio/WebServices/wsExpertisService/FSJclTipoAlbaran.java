/*
 * Holds one record of eight values, seven strings and one Double, that is exchanged with a SOAP
 * service through the ksoap2 library. Incoming data goes through loadFromSoap, which keeps the raw
 * container and passes each child property to loadProperty; loadProperty matches the property by
 * element name and copies its text or typed value into the matching public field. Outgoing data
 * goes the other way: the serializer reads the count from getPropertyCount, then calls
 * getPropertyInfo and getProperty for each index from 0 to 7. Those three methods must therefore
 * agree on one index order. Apart from the public fields, the only state is the stored source
 * container.
 */
package com.FensaLio.WebServices.wsExpertisService;

public class FSJclTipoAlbaran extends org.ksoap2.serialization.AttributeContainer implements org.ksoap2.serialization.KvmSerializable 
{
    
    /**
     * Holds the raw container from the last loadFromSoap call that had non-null input, and
     * getOriginalXmlSource returns it. Because the field is transient, Java serialization leaves
     * it out, so it is null after deserialization.
     */
    private transient Object __source;
    
    public String idAlbaran;
    
    public String nAlbaran;
    
    public String fecha;
    
    /**
     * Starts at 0.0. An object that was never loaded, or was loaded from a response with no
     * importe element, still sends 0.0 at index 3 instead of skipping the element.
     */
    public Double importe=0.0;
    
    public String idOrigen;
    
    public String empresa;
    
    public String descCliente;
    
    public String cesta;
    
    /**
     * Fills this object from a parsed response. A null argument returns at once and leaves every
     * field and the stored source unchanged. An argument that is not an AttributeContainer fails
     * the cast with a ClassCastException before anything is stored.
     */
    public void loadFromSoap(Object paramObj, FSJExtendedSoapSerializationEnvelope __envelope)
    {
        if (paramObj==null)
            return;
        org.ksoap2.serialization.AttributeContainer inObj=(org.ksoap2.serialization.AttributeContainer)paramObj;
        // The container is stored even when it is not a SoapObject. In that case no field is
        // loaded, but getOriginalXmlSource still returns it.
        this.__source = inObj;

        if(inObj instanceof org.ksoap2.serialization.SoapObject)
        {
            org.ksoap2.serialization.SoapObject soapObject=(org.ksoap2.serialization.SoapObject)inObj;
            int size = soapObject.getPropertyCount();
            // Properties are applied in document order, so if a name appears twice, the later
            // non-null value wins. The return value of loadProperty is not checked, so unknown
            // names are passed over silently.
            for (int i0=0; i0< size; i0++)
            {
                org.ksoap2.serialization.PropertyInfo info=soapObject.getPropertyInfo(i0);
                loadProperty(info, soapObject, __envelope);
            }
        }
    }

    /**
     * Returns true when the name matches one of the eight known fields, even when the value was
     * null and nothing changed, and false otherwise. Names are compared with equals, so case must
     * match exactly.
     */
    protected  boolean loadProperty(org.ksoap2.serialization.PropertyInfo info, org.ksoap2.serialization.SoapObject soapObject,FSJExtendedSoapSerializationEnvelope aenvelope)
    {            
        
        Object __key = info.getValue();
        
        if (info.name.equals("idAlbaran"))
        {
            if(__key != null)
            {
                // Compares the exact class, so a subclass of SoapPrimitive does not match here. It
                // falls through to the String check and, since it is not a String, leaves the
                // field unchanged.
                if(__key.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) __key;
                    if(j.toString() != null)
                        idAlbaran = j.toString();
                } 
                else if (__key instanceof String)
                {
                	idAlbaran = (String) __key;
                }
            }

            return true;
        }
        
        
        if (info.name.equals("nAlbaran"))
        {
            if(__key != null)
            {
                if(__key.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) __key;
                    if(j.toString() != null)
                        nAlbaran = j.toString();
                } 
                else if (__key instanceof String)
                {
                	nAlbaran = (String) __key;
                }
            }

            return true;
        }
        
        
        if (info.name.equals("fecha"))
        {
            if(__key != null)
            {
                if(__key.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) __key;
                    if(j.toString() != null)
                        fecha = j.toString();
                } 
                else if (__key instanceof String)
                {
                	fecha = (String) __key;
                }
            }

            return true;
        }
       
        
        
        // The text of a primitive is parsed with new Double, so "12.50" gives 12.5. Text that is
        // not a number throws NumberFormatException out of loadFromSoap, which stops the loop and
        // leaves the remaining properties unloaded. A value that is already a Double is taken as
        // is.
        if (info.name.equals("importe"))
        {
            if(__key != null)
            {
                if(__key.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) __key;
                    if(j.toString() != null)
                        importe = new Double(j.toString());
                } 
                else if (__key instanceof Double)
                {
                	importe = (Double) __key;
                }
            }

            return true;
        }
        
        
        if (info.name.equals("idOrigen"))
        {
            if(__key != null)
            {
                if(__key.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) __key;
                    if(j.toString() != null)
                        idOrigen = j.toString();
                } 
                else if (__key instanceof String)
                {
                	idOrigen = (String) __key;
                }
            }

            return true;
        }
        
        
        if (info.name.equals("empresa"))
        {
            if(__key != null)
            {
                if(__key.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) __key;
                    if(j.toString() != null)
                        empresa = j.toString();
                } 
                else if (__key instanceof String)
                {
                	empresa = (String) __key;
                }
            }

            return true;
        }
        
        
        if (info.name.equals("descCliente"))
        {
            if(__key != null)
            {
                if(__key.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) __key;
                    if(j.toString() != null)
                        descCliente = j.toString();
                } 
                else if (__key instanceof String)
                {
                	descCliente = (String) __key;
                }
            }

            return true;
        }
        
        if (info.name.equals("cesta"))
        {
            if(__key != null)
            {
                if(__key.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) __key;
                    if(j.toString() != null)
                        cesta = j.toString();
                } 
                else if (__key instanceof String)
                {
                	cesta = (String) __key;
                }
            }

            return true;
        }
        
        return false;
    }
    
    public java.lang.Object getOriginalXmlSource()
    {
        return __source;
    }
    
    
    /**
     * Returns the value for a wire index from 0 to 7, in the same order getPropertyInfo declares.
     * A null string becomes the ksoap2 NullSkip marker, so the serializer leaves that element out
     * instead of sending a null. Any other index returns null.
     */
    public java.lang.Object getProperty(int propertyIndex) 
    {
        if(propertyIndex==0)
        {
            return this.idAlbaran != null ? this.idAlbaran : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        if(propertyIndex==1)
        {
            return this.nAlbaran != null ? this.nAlbaran : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        
        if(propertyIndex==2)
        {
            return this.fecha != null ? this.fecha : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        
        if(propertyIndex==3)
        {
            // Returned directly, without the NullSkip substitution the strings get; it holds 0.0
            // until something is loaded.
            return this.importe;
        }
        
        if(propertyIndex==4)
        {
            return this.idOrigen != null ? this.idOrigen : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        if(propertyIndex==5)
        {
            return this.empresa != null ? this.empresa : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        if(propertyIndex==6)
        {
            return this.descCliente != null ? this.descCliente : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        if(propertyIndex==7)
        {
            return this.cesta != null ? this.cesta : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        return null;
    }
    
    
    /**
     * Must equal the number of indices handled by getProperty and getPropertyInfo, because the
     * serializer walks indices 0 through this count minus one.
     */
    public int getPropertyCount() 
    {
        return 8;
    }


    /**
     * Describes the element for an index: its type, its element name and the namespace string
     * shared by all eight. An index outside 0 to 7 leaves info as it was passed in. The names here
     * must match the ones tested in loadProperty, so that a value written out reads back into the
     * same field.
     */
    public void getPropertyInfo(int propertyIndex, java.util.Hashtable properties, org.ksoap2.serialization.PropertyInfo info) 
    {
	if(propertyIndex==0)
	    {
	      info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
              info.name = "idAlbaran";
              info.namespace= "http://tempuri.org/";
	    }
	if(propertyIndex==1)
	    {
	      info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
              info.name = "nAlbaran";
              info.namespace= "http://tempuri.org/";
	    }
	if(propertyIndex==2)
	    {
	      info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
              info.name = "fecha";
              info.namespace= "http://tempuri.org/";
	    }
	if(propertyIndex==3)
	{
      // Declared as Double.class rather than a string type, to match the Double that getProperty
      // returns at index 3.
      info.type = Double.class;
      info.name = "importe";
      info.namespace= "http://tempuri.org/";
	}
	if(propertyIndex==4)
	{
      info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
      info.name = "idOrigen";
      info.namespace= "http://tempuri.org/";
	}
	if(propertyIndex==5)
	{
      info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
      info.name = "empresa";
      info.namespace= "http://tempuri.org/";
	}
	if(propertyIndex==6)
	{
      info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
      info.name = "descCliente";
      info.namespace= "http://tempuri.org/";
	}
	if(propertyIndex==7)
	{
      info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
      info.name = "cesta";
      info.namespace= "http://tempuri.org/";
	}
    }
    public void setProperty(int propertyIndex, java.lang.Object value) 
    {}
}
