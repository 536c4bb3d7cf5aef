/*
 * Carries a record of 27 values (23 strings, three Integers and one Double) between ksoap2 SOAP
 * objects and public Java fields, in both directions. On input, loadFromSoap walks every child
 * property of a SoapObject and passes each one to loadProperty. There the element name picks the
 * field, and the value comes either from a SoapPrimitive's text or from an object the envelope
 * already typed. On output, the serializer reads getPropertyCount, then for each index calls
 * getPropertyInfo for name, type and namespace and getProperty for the value, so those two methods
 * must keep the same index order. The raw input stays available through getOriginalXmlSource.
 */
package com.FensaLio.WebServices.wsExpertisService;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Extends AttributeContainer so instances can carry SOAP attributes, and implements
 * KvmSerializable so the ksoap2 envelope can write them by index.
 */
public class FSJTipoUsuario extends AttributeContainer implements KvmSerializable
{
    
    /**
     * Index 0 on output and the codigo element on input; it stays null until a value is loaded,
     * and while null nothing is written for it.
     */
    public String codigo;
    
    /**
     * Index 1 and the nombre element; as with every field here, a later element with the same name
     * overwrites an earlier one.
     */
    public String nombre;
    
    /**
     * Index 2 and the direccion element.
     */
    public String direccion;
    
    /**
     * Index 3 and the postal element, kept as text without parsing, so the received characters are
     * stored exactly.
     */
    public String postal;
    
    /**
     * Index 4 and the localidad element.
     */
    public String localidad;
    
    /**
     * Index 5 and the provincia element.
     */
    public String provincia;
    
    /**
     * Index 6 and the pais element.
     */
    public String pais;
    
    /**
     * Index 7 and the idPais element, kept as a String without parsing.
     */
    public String idPais;
    
    /**
     * Index 8 and the telefono element.
     */
    public String telefono;
    
    /**
     * Index 9 and the movil element.
     */
    public String movil;
    
    /**
     * Index 10 and the email element.
     */
    public String email;
    
    /**
     * Index 11 and the fax element.
     */
    public String fax;
    
    /**
     * Index 12 and the usuario element.
     */
    public String usuario;
    
    /**
     * Index 13 and the clave element; it is written out like any other String field whenever it is
     * non-null.
     */
    public String clave;
    
    /**
     * Index 14 and the tipoCliente element.
     */
    public String tipoCliente;
    
    /**
     * Index 15 and the distribuidor element.
     */
    public String distribuidor;
    
    /**
     * Index 16 and the tipoDocCliente element.
     */
    public String tipoDocCliente;
    
    /**
     * Index 17, typed INTEGER_CLASS; it starts at 0 rather than null, so getProperty writes 0 when
     * nothing was loaded, and incoming text such as "1" is parsed with Integer.parseInt.
     */
    public Integer facturaElectronica = new Integer(0);
    
    /**
     * Index 18; the element name is matched with an upper-case C, so an element spelled cifCliente
     * is not loaded into it.
     */
    public String CifCliente;
    
    /**
     * Index 19; matched with an upper-case H in the same exact way.
     */
    public String HerramientaWeb;
    
    /**
     * Index 20 and the idIva element, kept as text.
     */
    public String idIva;
    
    /**
     * Index 21, typed Double.class; it starts at 0, so 0.0 is written when nothing was loaded.
     */
    public Double valorIva = new Double(0);
    
    /**
     * Index 22 and the codigoPais element.
     */
    public String codigoPais;
    
    /**
     * Index 23, an Integer that starts at 0 and is parsed from text like facturaElectronica.
     */
    public Integer envioEstadoPedido = new Integer(0);
    
    /**
     * Index 24, an Integer that starts at 0 and is parsed from text like facturaElectronica.
     */
    public Integer envioNewsletter = new Integer(0);
    
    /**
     * Index 25 and the idFormaPago element.
     */
    public String idFormaPago;
    
    /**
     * Index 26, the last one, which is why getPropertyCount returns 27.
     */
    public String descFormaPago;
    


    
    /**
     * Holds the object last passed to loadFromSoap, as is, for getOriginalXmlSource. It is marked
     * transient, which keeps it out of Java serialization, and it stays null until loadFromSoap
     * receives a non-null argument.
     */
    private transient Object __source;
    

    
    /**
     * Leaves the String fields null and the three Integer fields and the Double field at 0; values
     * arrive through loadFromSoap or by direct assignment to the public fields.
     */
    public FSJTipoUsuario ()
    {
    }
    
    /**
     * Fills the fields from a received SOAP object. Fields whose elements are absent keep their
     * current values, so calling this twice on one instance merges the two inputs rather than
     * replacing the first.
     */
    public void loadFromSoap(Object paramObj, FSJExtendedSoapSerializationEnvelope __envelope)
    {
        // A null argument returns at once, leaving both the fields and the stored source
        // untouched.
        if (paramObj == null)
            return;
        // An argument that is not an AttributeContainer throws ClassCastException here, before
        // anything is stored.
        AttributeContainer inObj = (AttributeContainer)paramObj;
        __source = inObj;
        // Only a SoapObject has child properties to read; another AttributeContainer, such as a
        // SoapPrimitive, is recorded as the source but loads no field.
        if (inObj instanceof SoapObject)
        {
            SoapObject soapObject=(SoapObject)inObj;
            int size = soapObject.getPropertyCount();
            // Children are visited in document order. The boolean from loadProperty is ignored, so
            // unknown elements are skipped without notice, and when two children share a name the
            // later one wins.
            for (int i0=0;i0< size;i0++)
            {
                PropertyInfo info=soapObject.getPropertyInfo(i0);
                loadProperty(info,soapObject,__envelope);
            }
        }
    }
    
    /**
     * Stores one child property in the field named after its element. It returns true when the
     * name is one of the 27 known ones, even if the value was null or of a type no branch accepts,
     * and false for any other name. Names are compared with String.equals, so matching is exact
     * and case-sensitive.
     */
    protected boolean loadProperty(PropertyInfo info,SoapObject soapObject, FSJExtendedSoapSerializationEnvelope __envelope)
    {
            // The value is either a SoapPrimitive holding the element's text or an object the
            // envelope already converted, so every branch below checks for both forms.
            Object propObj =info.getValue();
            if (info.name.equals("codigo"))
            {
                if (propObj!= null)
                {
                    // This is an exact class match: only a plain SoapPrimitive takes the text
                    // path, and any other value falls to the typed check below.
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        // A primitive whose toString yields null leaves the field as it was.
                        if (primitive.toString() != null)
                        {
                            this.codigo = primitive.toString();
                        }
                    }
                    else if (propObj instanceof String)
                    {
                        this.codigo = (String)propObj;
                    }
                }
                // True is returned even when nothing was assigned, so it means the name was
                // recognised, not that a value was stored.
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
            else
            if (info.name.equals("postal"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            this.postal = primitive.toString();
                        }
                    }
                    else if (propObj instanceof String)
                    {
                        this.postal = (String)propObj;
                    }
                }
                return true;
            }
            else
            if (info.name.equals("localidad"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            this.localidad = primitive.toString();
                        }
                    }
                    else if (propObj instanceof String)
                    {
                        this.localidad = (String)propObj;
                    }
                }
                return true;
            }
            else
            if (info.name.equals("provincia"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            this.provincia = primitive.toString();
                        }
                    }
                    else if (propObj instanceof String)
                    {
                        this.provincia = (String)propObj;
                    }
                }
                return true;
            }
            else
            if (info.name.equals("pais"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            this.pais = primitive.toString();
                        }
                    }
                    else if (propObj instanceof String)
                    {
                        this.pais = (String)propObj;
                    }
                }
                return true;
            }
            else
            if (info.name.equals("idPais"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            this.idPais = primitive.toString();
                        }
                    }
                    else if (propObj instanceof String)
                    {
                        this.idPais = (String)propObj;
                    }
                }
                return true;
            }
            else
            if (info.name.equals("telefono"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            this.telefono = primitive.toString();
                        }
                    }
                    else if (propObj instanceof String)
                    {
                        this.telefono = (String)propObj;
                    }
                }
                return true;
            }
            else
            if (info.name.equals("movil"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            this.movil = primitive.toString();
                        }
                    }
                    else if (propObj instanceof String)
                    {
                        this.movil = (String)propObj;
                    }
                }
                return true;
            }
            else
            if (info.name.equals("email"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            this.email = primitive.toString();
                        }
                    }
                    else if (propObj instanceof String)
                    {
                        this.email = (String)propObj;
                    }
                }
                return true;
            }
            else
            if (info.name.equals("fax"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            this.fax = primitive.toString();
                        }
                    }
                    else if (propObj instanceof String)
                    {
                        this.fax = (String)propObj;
                    }
                }
                return true;
            }
            else
            if (info.name.equals("usuario"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            this.usuario = primitive.toString();
                        }
                    }
                    else if (propObj instanceof String)
                    {
                        this.usuario = (String)propObj;
                    }
                }
                return true;
            }
            else
            if (info.name.equals("clave"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            this.clave = primitive.toString();
                        }
                    }
                    else if (propObj instanceof String)
                    {
                        this.clave = (String)propObj;
                    }
                }
                return true;
            }
            else
            if (info.name.equals("tipoCliente"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            this.tipoCliente = primitive.toString();
                        }
                    }
                    else if (propObj instanceof String)
                    {
                        this.tipoCliente = (String)propObj;
                    }
                }
                return true;
            }
            else
            if (info.name.equals("distribuidor"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            this.distribuidor = primitive.toString();
                        }
                    }
                    else if (propObj instanceof String)
                    {
                        this.distribuidor = (String)propObj;
                    }
                }
                return true;
            }
            else
            if (info.name.equals("tipoDocCliente"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            this.tipoDocCliente = primitive.toString();
                        }
                    }
                    else if (propObj instanceof String)
                    {
                        this.tipoDocCliente = (String)propObj;
                    }
                }
                return true;
            }
            else
            if (info.name.equals("facturaElectronica"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            // The text is parsed as a decimal int, so "1" gives 1. Text that is
                            // not a whole number, such as "1.0", throws NumberFormatException,
                            // which ends loadFromSoap with the remaining children unread.
                            this.facturaElectronica = Integer.parseInt(primitive.toString());
                        }
                    }
                    else if (propObj instanceof Integer)
                    {
                        // An Integer the envelope already built is taken as is; any other non-null
                        // type, such as a Long, leaves the field unchanged.
                        this.facturaElectronica = (Integer)propObj;
                    }
                }
                return true;
            }
            else
            if (info.name.equals("CifCliente"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            this.CifCliente = primitive.toString();
                        }
                    }
                    else if (propObj instanceof String)
                    {
                        this.CifCliente = (String)propObj;
                    }
                }
                return true;
            }
            else
            if (info.name.equals("HerramientaWeb"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            this.HerramientaWeb = primitive.toString();
                        }
                    }
                    else if (propObj instanceof String)
                    {
                        this.HerramientaWeb = (String)propObj;
                    }
                }
                return true;
            }
            else
            if (info.name.equals("idIva"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            this.idIva = primitive.toString();
                        }
                    }
                    else if (propObj instanceof String)
                    {
                        this.idIva = (String)propObj;
                    }
                }
                return true;
            }
            else
            if (info.name.equals("valorIva"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            // new Double parses the text, so "21" gives 21.0 and "1e2" gives
                            // 100.0. A comma decimal such as "21,5" throws NumberFormatException
                            // and stops the load.
                            this.valorIva = new Double(primitive.toString());
                        }
                    }
                    else if (propObj instanceof Double)
                    {
                        this.valorIva = (Double)propObj;
                    }
                }
                return true;
            }
            else
            if (info.name.equals("codigoPais"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            this.codigoPais = primitive.toString();
                        }
                    }
                    else if (propObj instanceof String)
                    {
                        this.codigoPais = (String)propObj;
                    }
                }
                return true;
            }
            else
            if (info.name.equals("envioEstadoPedido"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            // This is parsed the same way as facturaElectronica: "0" gives 0, and
                            // text that is not an integer throws.
                            this.envioEstadoPedido = Integer.parseInt(primitive.toString());
                        }
                    }
                    else if (propObj instanceof Integer)
                    {
                        this.envioEstadoPedido = (Integer)propObj;
                    }
                }
                return true;
            }
            else
            if (info.name.equals("envioNewsletter"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            // This is parsed the same way as facturaElectronica: "0" gives 0, and
                            // text that is not an integer throws.
                            this.envioNewsletter = Integer.parseInt(primitive.toString());
                        }
                    }
                    else if (propObj instanceof Integer)
                    {
                        this.envioNewsletter = (Integer)propObj;
                    }
                }
                return true;
            }
            else
            if (info.name.equals("idFormaPago"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            this.idFormaPago = primitive.toString();
                        }
                    }
                    else if (propObj instanceof String)
                    {
                        this.idFormaPago = (String)propObj;
                    }
                }
                return true;
            }
            else
            if (info.name.equals("descFormaPago"))
            {
                if (propObj!= null)
                {
                    if (propObj.getClass().equals(SoapPrimitive.class))
                    {
                    SoapPrimitive primitive=(SoapPrimitive) propObj;
                        if (primitive.toString() != null)
                        {
                            this.descFormaPago = primitive.toString();
                        }
                    }
                    else if (propObj instanceof String)
                    {
                        this.descFormaPago = (String)propObj;
                    }
                }
                return true;
            }
        
        // This is reached only for names outside the 27 handled above; loadFromSoap ignores the
        // result.
        return false;
    }
    
    /**
     * Returns the same reference passed to the last loadFromSoap call that had a non-null
     * argument, or null if there was no such call.
     */
    public Object getOriginalXmlSource()
    {
        return __source;
    }
    
    /**
     * Gives the value to write for an index from 0 to 26. A null String field yields
     * SoapPrimitive.NullSkip, so the element is left out rather than written empty. The numeric
     * fields are returned directly, so with their default of 0 they are always written. Any other
     * index yields null.
     */
    @Override
    public Object getProperty(int propertyIndex)
    {
        if (propertyIndex == 0)
        {
            return (this.codigo!=null?this.codigo:SoapPrimitive.NullSkip);
        }
        if (propertyIndex == 1)
        {
            return (this.nombre!=null?this.nombre:SoapPrimitive.NullSkip);
        }
        if (propertyIndex == 2)
        {
            return (this.direccion!=null?this.direccion:SoapPrimitive.NullSkip);
        }
        if (propertyIndex == 3)
        {
            return (this.postal!=null?this.postal:SoapPrimitive.NullSkip);
        }
        if (propertyIndex == 4)
        {
            return (this.localidad!=null?this.localidad:SoapPrimitive.NullSkip);
        }
        if (propertyIndex == 5)
        {
            return (this.provincia!=null?this.provincia:SoapPrimitive.NullSkip);
        }
        if (propertyIndex == 6)
        {
            return (this.pais!=null?this.pais:SoapPrimitive.NullSkip);
        }
        if (propertyIndex == 7)
        {
            return (this.idPais!=null?this.idPais:SoapPrimitive.NullSkip);
        }
        if (propertyIndex == 8)
        {
            return (this.telefono!=null?this.telefono:SoapPrimitive.NullSkip);
        }
        if (propertyIndex == 9)
        {
            return (this.movil!=null?this.movil:SoapPrimitive.NullSkip);
        }
        if (propertyIndex == 10)
        {
            return (this.email!=null?this.email:SoapPrimitive.NullSkip);
        }
        if (propertyIndex == 11)
        {
            return (this.fax!=null?this.fax:SoapPrimitive.NullSkip);
        }
        if (propertyIndex == 12)
        {
            return (this.usuario!=null?this.usuario:SoapPrimitive.NullSkip);
        }
        if (propertyIndex == 13)
        {
            return (this.clave!=null?this.clave:SoapPrimitive.NullSkip);
        }
        if (propertyIndex == 14)
        {
            return (this.tipoCliente!=null?this.tipoCliente:SoapPrimitive.NullSkip);
        }
        if (propertyIndex == 15)
        {
            return (this.distribuidor!=null?this.distribuidor:SoapPrimitive.NullSkip);
        }
        if (propertyIndex == 16)
        {
            return (this.tipoDocCliente!=null?this.tipoDocCliente:SoapPrimitive.NullSkip);
        }
        // Index 17 has no NullSkip fallback, so the default 0 is written when nothing was loaded.
        if (propertyIndex == 17)
        {
            return this.facturaElectronica;
        }
        if (propertyIndex == 18)
        {
            return (this.CifCliente!=null?this.CifCliente:SoapPrimitive.NullSkip);
        }
        if (propertyIndex == 19)
        {
            return (this.HerramientaWeb!=null?this.HerramientaWeb:SoapPrimitive.NullSkip);
        }
        if (propertyIndex == 20)
        {
            return (this.idIva!=null?this.idIva:SoapPrimitive.NullSkip);
        }
        if (propertyIndex == 21)
        {
            return this.valorIva;
        }
        if (propertyIndex == 22)
        {
            return (this.codigoPais!=null?this.codigoPais:SoapPrimitive.NullSkip);
        }
        if (propertyIndex == 23)
        {
            // Indexes 23 and 24 are Integers too and likewise have no NullSkip fallback.
            return this.envioEstadoPedido;
        }
        if (propertyIndex == 24)
        {
            return this.envioNewsletter;
        }
        if (propertyIndex == 25)
        {
            return (this.idFormaPago!=null?this.idFormaPago:SoapPrimitive.NullSkip);
        }
        if (propertyIndex == 26)
        {
            return (this.descFormaPago!=null?this.descFormaPago:SoapPrimitive.NullSkip);
        }
        
        
        
        // Any index outside 0 to 26, including a negative one, falls through to null.
        return null;
    }
    
    /**
     * This must equal one more than the highest index handled in getProperty and getPropertyInfo,
     * which is 26. Adding a field means raising this number and extending both methods with the
     * same new index.
     */
    @Override
    public int getPropertyCount()
    {
        return 27;
    }
    
    @Override
    public void setProperty(int propertyIndex, Object value)
    {
    }
    
    /**
     * Describes the element at an index by writing its name, type and namespace into the caller's
     * info object; the properties table is not consulted. An index outside 0 to 26 leaves info
     * untouched. Every element gets the same namespace. The name strings here are the ones
     * loadProperty matches on, so renaming only one side breaks the round trip.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
    {
        if (propertyIndex == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "codigo";
            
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
        if (propertyIndex == 3)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "postal";
            
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 4)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "localidad";
            
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 5)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "provincia";
            
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 6)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "pais";
            
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 7)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "idPais";
            
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 8)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "telefono";
            
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 9)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "movil";
            
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 10)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "email";
            
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 11)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "fax";
            
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 12)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "usuario";
            
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 13)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "clave";
            
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 14)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "tipoCliente";
            
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 15)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "distribuidor";
            
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 16)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "tipoDocCliente";
            
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 17)
        {
            // INTEGER_CLASS matches the Integer that getProperty returns for index 17.
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "facturaElectronica";
            
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 18)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CifCliente";
            
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 19)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "HerramientaWeb";
            
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 20)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "idIva";
            
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 21)
        {
            // The type is set to Double.class itself, matching the Double that getProperty returns
            // for index 21.
            info.type = Double.class;
            info.name = "valorIva";
            
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 22)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "codigoPais";
            
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 23)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "envioEstadoPedido";
            
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 24)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "envioNewsletter";
            
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 25)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "idFormaPago";
            
            info.namespace= "http://tempuri.org/";
        }
        if (propertyIndex == 26)
        {
            // Index 26 is the last; its name must match the descFormaPago branch in loadProperty
            // exactly.
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "descFormaPago";
            
            info.namespace= "http://tempuri.org/";
        }
    }
    
}
