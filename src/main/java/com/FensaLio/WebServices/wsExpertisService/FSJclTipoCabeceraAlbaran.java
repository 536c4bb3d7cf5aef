/*
 * Holds a nineteen-value header record, sixteen strings plus one Date, one Double and one Integer,
 * that is exchanged with a SOAP service through ksoap2. It follows the same load and serialize
 * contract as FSJclTipoAlbaran. loadFromSoap stores the raw container and passes each child
 * property to loadProperty, which matches it by exact element name and copies or converts its
 * value into the public field. For output, getPropertyCount, getPropertyInfo and getProperty must
 * agree on indices 0 to 18. The date exists in two forms: fecha keeps the received text, while
 * fechaD is converted by FSJHelper on input and formatted back to text on output.
 */
package com.FensaLio.WebServices.wsExpertisService;

import java.util.Date;

public class FSJclTipoCabeceraAlbaran extends org.ksoap2.serialization.AttributeContainer implements org.ksoap2.serialization.KvmSerializable 
{
    
    /**
     * Holds the raw container from the last loadFromSoap call that had non-null input. Because the
     * field is transient, Java serialization leaves it out, so getOriginalXmlSource returns null
     * after deserialization.
     */
    private transient Object __source;

    public String idAlbaran;
    public String nAlbaran;
    public String fecha;
    /**
     * Filled only from a property named fechaD, separately from fecha. Nothing copies one into the
     * other, so either can be set while the other is still null.
     */
    public Date fechaD;
    public String idCliente;
    public String idDistribuidor;
    public String dni;
    public String nombre;
    public String razonSocial;
    public String direccion;
    public String localidad;
    public String codPostal;
    public String provincia;
    public String telefono;
    public String email;
    public String descFormaPago;
    public String descFormaEnvio;
    /**
     * Both numeric fields start at zero. When no value is loaded, getProperty sends 0.0 and 0 for
     * them, instead of skipping the elements as it does for null strings.
     */
    public Double impTotal = 0.0;
    public Integer riesgo = 0;
    
    /**
     * Fills this object from a parsed response. A null argument returns at once and leaves every
     * field unchanged. An argument that is not an AttributeContainer throws ClassCastException at
     * the cast, before the source is stored.
     */
    public void loadFromSoap(Object paramObj, FSJExtendedSoapSerializationEnvelope __envelope)
    {
        if (paramObj==null)
            return;
        org.ksoap2.serialization.AttributeContainer inObj=(org.ksoap2.serialization.AttributeContainer)paramObj;
        // Stored before the type check, so a container that is not a SoapObject is kept and
        // returned by getOriginalXmlSource even though no field is loaded from it.
        this.__source = inObj;

        if(inObj instanceof org.ksoap2.serialization.SoapObject)
        {
            org.ksoap2.serialization.SoapObject soapObject=(org.ksoap2.serialization.SoapObject)inObj;
            int size = soapObject.getPropertyCount();
            // Applies properties in document order, so when an element name repeats, the last
            // non-null value wins. An exception thrown while converting one property ends the
            // loop; fields set before it stay set and later ones stay as they were.
            for (int i0=0; i0< size; i0++)
            {
                org.ksoap2.serialization.PropertyInfo info=soapObject.getPropertyInfo(i0);
                loadProperty(info, soapObject, __envelope);
            }
        }
    }

    /**
     * Every branch follows one pattern. A null value leaves the field untouched. A value whose
     * class is exactly SoapPrimitive has its text used or converted. Any other value is accepted
     * only if it already has the field's Java type. The method returns true for all nineteen known
     * names, including when nothing changed, and false for any other name.
     */
    protected  boolean loadProperty(org.ksoap2.serialization.PropertyInfo info, org.ksoap2.serialization.SoapObject soapObject,FSJExtendedSoapSerializationEnvelope aenvelope)
    {            
    	    	
    	
        Object __key = info.getValue();
        
        if (info.name.equals("idAlbaran"))
        {
            if(__key != null)
            {
                // Uses an exact class comparison rather than instanceof, so a subclass of
                // SoapPrimitive skips this path and is then checked against String.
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
        
        // A primitive's text is passed to FSJHelper.ConvertFromWebService, and the result replaces
        // fechaD. A value that is already a Date is stored directly. Any other type leaves fechaD
        // as it was.
        if (info.name.equals("fechaD"))
        {
            if(__key != null)
            {
                if(__key.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) __key;
                    if(j.toString() != null)
                        fechaD = FSJHelper.ConvertFromWebService(j.toString()); 
                } 
                else if (__key instanceof Date)
                {
                	fechaD = (Date) __key;
                }
            }

            return true;
        }
        
        
        // From idCliente through descFormaEnvio, each branch is a plain string copy with the same
        // shape as idAlbaran. Only the element name and the target field change.
        if (info.name.equals("idCliente"))
        {
            if(__key != null)
            {
                if(__key.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) __key;
                    if(j.toString() != null)
                        idCliente = j.toString();
                } 
                else if (__key instanceof String)
                {
                	idCliente = (String) __key;
                }
            } 

            return true;
        }
        
        if (info.name.equals("idDistribuidor"))
        {
            if(__key != null)
            {
                if(__key.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) __key;
                    if(j.toString() != null)
                    	idDistribuidor = j.toString();
                } 
                else if (__key instanceof String)
                {
                	idDistribuidor = (String) __key;
                }
            } 

            return true;
        }
        
        if (info.name.equals("dni"))
        {
            if(__key != null)
            {
                if(__key.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) __key;
                    if(j.toString() != null)
                        dni = j.toString();
                } 
                else if (__key instanceof String)
                {
                	dni = (String) __key;
                }
            }

            return true;
        }
        
        if (info.name.equals("nombre"))
        {
            if(__key != null)
            {
                if(__key.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) __key;
                    if(j.toString() != null)
                        nombre = j.toString();
                } 
                else if (__key instanceof String)
                {
                	nombre = (String) __key;
                }
            }

            return true;
        }
        
        
        if (info.name.equals("razonSocial"))
        {
            if(__key != null)
            {
                if(__key.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) __key;
                    if(j.toString() != null)
                        razonSocial = j.toString();
                } 
                else if (__key instanceof String)
                {
                	razonSocial = (String) __key;
                }
            }

            return true;
        }
        
        
        if (info.name.equals("direccion"))
        {
            if(__key != null)
            {
                if(__key.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) __key;
                    if(j.toString() != null)
                        direccion = j.toString();
                } 
                else if (__key instanceof String)
                {
                	direccion = (String) __key;
                }
            }

            return true;
        }
        
        
        if (info.name.equals("localidad"))
        {
            if(__key != null)
            {
                if(__key.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) __key;
                    if(j.toString() != null)
                        localidad = j.toString();
                } 
                else if (__key instanceof String)
                {
                	localidad = (String) __key;
                }
            }

            return true;
        }
        
        
        if (info.name.equals("codPostal"))
        {
            if(__key != null)
            {
                if(__key.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) __key;
                    if(j.toString() != null)
                        codPostal = j.toString();
                } 
                else if (__key instanceof String)
                {
                	codPostal = (String) __key;
                }
            }

            return true;
        }
        
        
        if (info.name.equals("provincia"))
        {
            if(__key != null)
            {
                if(__key.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) __key;
                    if(j.toString() != null)
                        provincia = j.toString();
                } 
                else if (__key instanceof String)
                {
                	provincia = (String) __key;
                }
            }

            return true;
        }
        
        
        if (info.name.equals("telefono"))
        {
            if(__key != null)
            {
                if(__key.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) __key;
                    if(j.toString() != null)
                        telefono = j.toString();
                } 
                else if (__key instanceof String)
                {
                	telefono = (String) __key;
                }
            }

            return true;
        }
        
        
        if (info.name.equals("email"))
        {
            if(__key != null)
            {
                if(__key.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) __key;
                    if(j.toString() != null)
                        email = j.toString();
                } 
                else if (__key instanceof String)
                {
                	email = (String) __key;
                }
            }

            return true;
        }
        
        
        if (info.name.equals("descFormaPago"))
        {
            if(__key != null)
            {
                if(__key.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) __key;
                    if(j.toString() != null)
                        descFormaPago = j.toString();
                } 
                else if (__key instanceof String)
                {
                	descFormaPago = (String) __key;
                }
            }

            return true;
        }
        
        if (info.name.equals("descFormaEnvio"))
        {
            if(__key != null)
            {
                if(__key.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) __key;
                    if(j.toString() != null)
                        descFormaEnvio = j.toString();
                } 
                else if (__key instanceof String)
                {
                	descFormaEnvio = (String) __key;
                }
            }

            return true;
        }
        // The text is parsed with new Double, so "1234.5" gives 1234.5. Non-numeric text throws
        // NumberFormatException out of loadFromSoap. A value that is already a Double is stored as
        // is.
        if (info.name.equals("impTotal"))
        {
            if(__key != null)
            {
                if(__key.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) __key;
                    if(j.toString() != null)
                    	impTotal = new Double(j.toString());
                } 
                else if (__key instanceof Double)
                {
                	impTotal = (Double) __key;
                }
            }

            return true;
        }
        
        // Integer.parseInt accepts only whole-number text with an optional sign. "3" gives 3, but
        // "3.0" or empty text throws NumberFormatException. A value that is already an Integer is
        // stored directly.
        if (info.name.equals("riesgo"))
        {
            if(__key != null)
            {
                if(__key.getClass().equals(org.ksoap2.serialization.SoapPrimitive.class))
                {
                    org.ksoap2.serialization.SoapPrimitive j =(org.ksoap2.serialization.SoapPrimitive) __key;
                    if(j.toString() != null)
                    	riesgo = Integer.parseInt(j.toString());
                } 
                else if (__key instanceof Integer)
                {
                	riesgo = (Integer) __key;
                }
            }

            return true;
        }
       
        
        
        // Reached only for a name none of the branches above match, and loadFromSoap ignores that
        // result. A new element needs a branch here, a new index in both getProperty and
        // getPropertyInfo, and a larger getPropertyCount.
        return false;
    }
    
    /**
     * Returns the container stored by the last loadFromSoap call that had non-null input. It is
     * null if nothing has been loaded or the object was deserialized.
     */
    public java.lang.Object getOriginalXmlSource()
    {
        return __source;
    }
    
    
    /**
     * Returns the outgoing value for index 0 to 18, in the order getPropertyInfo declares. A null
     * string becomes the ksoap2 NullSkip marker, so the serializer leaves that element out. Any
     * other index gives null.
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
    	// fechaD is sent as text produced by the format from FSJHelper.getDateTimeFormat(), which
    	// is why getPropertyInfo declares index 3 as a string. A null fechaD is skipped, the same
    	// as the strings.
    	return this.fechaD != null ? FSJHelper.getDateTimeFormat().format(this.fechaD) : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        
        if(propertyIndex==4)
        {
            return this.idCliente != null ? this.idCliente : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        
        
        if(propertyIndex==5)
        {
            return this.idDistribuidor != null ? this.idDistribuidor : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        
        if(propertyIndex==6)
        {
            return this.dni != null ? this.dni : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        
        if(propertyIndex==7)
        {
            return this.nombre != null ? this.nombre : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        
        if(propertyIndex==8)
        {
            return this.razonSocial != null ? this.razonSocial : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        
        if(propertyIndex==9)
        {
            return this.direccion != null ? this.direccion : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        
        
        if(propertyIndex==10)
        {
            return this.localidad != null ? this.localidad : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        
        
        if(propertyIndex==11)
        {
            return this.codPostal != null ? this.codPostal : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        
        
        if(propertyIndex==12)
        {
            return this.provincia != null ? this.provincia : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        
        
        if(propertyIndex==13)
        {
            return this.telefono != null ? this.telefono : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        
        
        if(propertyIndex==14)
        {
            return this.email != null ? this.email : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        
        
        if(propertyIndex==15)
        {
            return this.descFormaPago != null ? this.descFormaPago : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        
        if(propertyIndex==16)
        {
            return this.descFormaEnvio != null ? this.descFormaEnvio : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        if(propertyIndex==17)
        {
            // impTotal and riesgo are returned without the NullSkip substitution; they hold 0.0
            // and 0 until something is loaded.
            return this.impTotal;
        }
        if(propertyIndex==18)
        {
            return this.riesgo;
        }
        return null;
    }
    
    
    /**
     * Must equal the number of indices handled by getProperty and getPropertyInfo, because the
     * serializer asks for indices 0 through this count minus one.
     */
    public int getPropertyCount() 
    {
        return 19;
    }


    /**
     * Describes the element for each index: its type, its element name and the namespace string
     * shared by every entry. An index outside 0 to 18 leaves info untouched. The names must stay
     * identical to the ones matched in loadProperty so that output reads back into the same
     * fields.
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
	// Typed as a string even though the field is a Date, because getProperty hands the serializer
	// formatted text at this index.
	if(propertyIndex==3)
	{
      info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
      info.name = "fechaD";
      info.namespace= "http://tempuri.org/";
	}
	if(propertyIndex==4)
	    {
	      info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
              info.name = "idCliente";
              info.namespace= "http://tempuri.org/";
	    }
	if(propertyIndex==5)
	    {
	      info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
              info.name = "idDistribuidor";
              info.namespace= "http://tempuri.org/";
	    }
           if(propertyIndex==6)
           {
               info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
                 info.name = "dni";
                 info.namespace= "http://tempuri.org/";
           }
           if(propertyIndex==7)
           {
               info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
                 info.name = "nombre";
                 info.namespace= "http://tempuri.org/";
           }
           if(propertyIndex==8)
	    {
               info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
                 info.name = "razonSocial";
                 info.namespace= "http://tempuri.org/";
	    }
           if(propertyIndex==9)
	    {
               info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
                 info.name = "direccion";
                 info.namespace= "http://tempuri.org/";
	    }
           if(propertyIndex==10)
	    {
               info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
                 info.name = "localidad";
                 info.namespace= "http://tempuri.org/";
	    }
           if(propertyIndex==11)
	    {
               info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
                 info.name = "codPostal";
                 info.namespace= "http://tempuri.org/";
	    }
           if(propertyIndex==12)
	    {
               info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
                 info.name = "provincia";
                 info.namespace= "http://tempuri.org/";
	    }
           if(propertyIndex==13)
	    {
               info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
                 info.name = "telefono";
                 info.namespace= "http://tempuri.org/";
	    }
           if(propertyIndex==14)
	    {
               info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
                 info.name = "email";
                 info.namespace= "http://tempuri.org/";
	    }
           if(propertyIndex==15)
	    {
               info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
                 info.name = "descFormaPago";
                 info.namespace= "http://tempuri.org/";
	    }
           if(propertyIndex==16)
	    {
               info.type = org.ksoap2.serialization.PropertyInfo.STRING_CLASS;
                 info.name = "descFormaEnvio";
                 info.namespace= "http://tempuri.org/";
	    }
           // Declared as Double.class, to match the Double that getProperty returns at index 17.
           if(propertyIndex==17)
	   {
               info.type = Double.class;
                 info.name = "impTotal";
                 info.namespace= "http://tempuri.org/";
	   }
           // Declared as the ksoap2 integer type, to match the Integer that getProperty returns at
           // index 18.
           if(propertyIndex==18)
	   {
               info.type = org.ksoap2.serialization.PropertyInfo.INTEGER_CLASS;
                 info.name = "riesgo";
                 info.namespace= "http://tempuri.org/";
	   }
    }
    public void setProperty(int propertyIndex, java.lang.Object value) 
    {}
}
