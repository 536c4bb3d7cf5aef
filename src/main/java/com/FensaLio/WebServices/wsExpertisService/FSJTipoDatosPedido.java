/*
 * Maps a fifteen-element SOAP complex type to Java fields in both directions with ksoap2. For
 * reading, loadFromSoap walks each child of a SoapObject and hands it to loadProperty, which
 * matches it by element name and converts it. For writing, the envelope asks getPropertyCount,
 * then getPropertyInfo and getProperty for each index from 0 to 14, so the index order in those
 * two methods must stay aligned. The raw input object is kept for getOriginalXmlSource. Every
 * field is plain text except idEstado, which is numeric, and objDatosDireccion, which is a nested
 * object converted through the envelope.
 */
package com.FensaLio.WebServices.wsExpertisService;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FSJTipoDatosPedido extends AttributeContainer implements KvmSerializable
{

    public String id;

    public String idCliente;

    public String nombre;

    /**
     * Starts at 0 rather than null, so an object that was never loaded still writes 0 at index 3,
     * and a missing idEstado element reads back as 0.
     */
    public Integer idEstado = 0;

    public String estado;

    /**
     * Dates such as this one are kept as the raw text from the XML; nothing here parses or
     * validates them, so the service's own format is kept unchanged.
     */
    public String fEntrada;

    public String fPagado;

    public String fRecibido;

    public String fPreparado;

    public String fProduccion;

    public String fFacturado;

    public String fTienda;

    public String fEntregado;

    public String fCancelado;

    /**
     * Nested complex value, filled through the envelope in loadProperty and returned at index 14
     * for writing.
     */
    public FSJclTipoDatosDireccion objDatosDireccion;

    /**
     * Null input leaves the object untouched. Any other input must be an AttributeContainer or the
     * cast throws ClassCastException. The input is stored as the source before its type is
     * checked, so a non-SoapObject input such as a SoapPrimitive is remembered even though no
     * field is set. Nothing is reset first, so fields absent from the XML keep their current
     * values.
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
            // Children are visited in document order, so if a name repeats, the later value
            // overwrites the earlier one; names that loadProperty does not recognise return false
            // and change nothing.
            for (int i0=0;i0< propsCount; i0++)
            {
                PropertyInfo info = soapObject.getPropertyInfo(i0);
                if(loadProperty(info, soapObject, context))
                    continue;
            }
        }
    }

    /**
     * Matches the element by exact, case-sensitive name and returns true as soon as a known name
     * is found, whether or not a value was stored. False means the name is not one of the fifteen
     * fields. Each branch accepts either a SoapPrimitive, read through its text, or a value the
     * envelope has already converted to the field's Java type. Anything else, including null,
     * leaves the field as it was.
     */
    protected boolean loadProperty(PropertyInfo info, SoapObject soapObject,FSJExtendedSoapSerializationEnvelope context){
        Object value = info.getValue();
        if (info.name.equals("id"))
        {
            if (value!= null)
            {
                // The test is on the exact class, so a subclass of SoapPrimitive fails here and
                // also fails the String test below, which leaves id unchanged.
                if (value.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive primitive =(SoapPrimitive)value;
                    // If the primitive's text is null, this guard keeps the previous id instead of
                    // overwriting it with null.
                    if (primitive.toString() != null)
                    {
                        this.id = primitive.toString();
                    }
                }
                else if (value instanceof String)
                {
                    this.id = (String)value;
                }
            }
            return true;
        }
        else if (info.name.equals("idCliente"))
        {
            if (value!= null)
            {
                if (value.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive primitive =(SoapPrimitive)value;
                    if (primitive.toString() != null)
                    {
                        this.idCliente = primitive.toString();
                    }
                }
                else if (value instanceof String)
                {
                    this.idCliente = (String)value;
                }
            }
            return true;
        }
        else if (info.name.equals("nombre"))
        {
            if (value!= null)
            {
                if (value.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive primitive =(SoapPrimitive)value;
                    if (primitive.toString() != null)
                    {
                        this.nombre = primitive.toString();
                    }
                }
                else if (value instanceof String)
                {
                    this.nombre = (String)value;
                }
            }
            return true;
        }
        else if (info.name.equals("idEstado"))
        {
            // Unlike the text fields, idEstado is converted to a number.
            if (value!= null)
            {
                if (value.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive primitive =(SoapPrimitive)value;
                    if (primitive.toString() != null)
                    {
                        // Integer.parseInt accepts only a plain decimal integer: 3 gives 3 and -1
                        // gives -1, while 3.0, an empty string or text with surrounding spaces
                        // throws NumberFormatException. That exception leaves loadProperty and
                        // loadFromSoap, so the remaining properties are not loaded.
                        this.idEstado = Integer.parseInt(primitive.toString());
                    }
                }
                else if (value instanceof Integer)
                {
                    // Taken when the envelope has already produced an Integer; other numeric types
                    // such as Long are ignored.
                    this.idEstado = (Integer)value;
                }
            }
            return true;
        }
        else if (info.name.equals("estado"))
        {
            if (value!= null)
            {
                if (value.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive primitive =(SoapPrimitive)value;
                    if (primitive.toString() != null)
                    {
                        this.estado = primitive.toString();
                    }
                }
                else if (value instanceof String)
                {
                    this.estado = (String)value;
                }
            }
            return true;
        }
        else if (info.name.equals("fEntrada"))
        {
            if (value!= null)
            {
                if (value.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive primitive =(SoapPrimitive)value;
                    if (primitive.toString() != null)
                    {
                        this.fEntrada = primitive.toString();
                    }
                }
                else if (value instanceof String)
                {
                    this.fEntrada = (String)value;
                }
            }
            return true;
        }
        else if (info.name.equals("fPagado"))
        {
            if (value!= null)
            {
                if (value.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive primitive =(SoapPrimitive)value;
                    if (primitive.toString() != null)
                    {
                        this.fPagado = primitive.toString();
                    }
                }
                else if (value instanceof String)
                {
                    this.fPagado = (String)value;
                }
            }
            return true;
        }
        else if (info.name.equals("fRecibido"))
        {
            if (value!= null)
            {
                if (value.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive primitive =(SoapPrimitive)value;
                    if (primitive.toString() != null)
                    {
                        this.fRecibido = primitive.toString();
                    }
                }
                else if (value instanceof String)
                {
                    this.fRecibido = (String)value;
                }
            }
            return true;
        }
        else if (info.name.equals("fPreparado"))
        {
            if (value!= null)
            {
                if (value.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive primitive =(SoapPrimitive)value;
                    if (primitive.toString() != null)
                    {
                        this.fPreparado = primitive.toString();
                    }
                }
                else if (value instanceof String)
                {
                    this.fPreparado = (String)value;
                }
            }
            return true;
        }
        else if (info.name.equals("fProduccion"))
        {
            if (value!= null)
            {
                if (value.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive primitive =(SoapPrimitive)value;
                    if (primitive.toString() != null)
                    {
                        this.fProduccion = primitive.toString();
                    }
                }
                else if (value instanceof String)
                {
                    this.fProduccion = (String)value;
                }
            }
            return true;
        }
        else if (info.name.equals("fFacturado"))
        {
            if (value!= null)
            {
                if (value.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive primitive =(SoapPrimitive)value;
                    if (primitive.toString() != null)
                    {
                        this.fFacturado = primitive.toString();
                    }
                }
                else if (value instanceof String)
                {
                    this.fFacturado = (String)value;
                }
            }
            return true;
        }
        else if (info.name.equals("fTienda"))
        {
            if (value!= null)
            {
                if (value.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive primitive =(SoapPrimitive)value;
                    if (primitive.toString() != null)
                    {
                        this.fTienda = primitive.toString();
                    }
                }
                else if (value instanceof String)
                {
                    this.fTienda = (String)value;
                }
            }
            return true;
        }
        else if (info.name.equals("fEntregado"))
        {
            if (value!= null)
            {
                if (value.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive primitive =(SoapPrimitive)value;
                    if (primitive.toString() != null)
                    {
                        this.fEntregado = primitive.toString();
                    }
                }
                else if (value instanceof String)
                {
                    this.fEntregado = (String)value;
                }
            }
            return true;
        }
        else if (info.name.equals("fCancelado"))
        {
            if (value!= null)
            {
                if (value.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive primitive =(SoapPrimitive)value;
                    if (primitive.toString() != null)
                    {
                        this.fCancelado = primitive.toString();
                    }
                }
                else if (value instanceof String)
                {
                    this.fCancelado = (String)value;
                }
            }
            return true;
        }
        else if (info.name.equals("objDatosDireccion"))
        {
            // The nested object is not converted here. The envelope's get receives the raw value
            // and the target class, and its result is cast, so a result of any other type throws
            // ClassCastException.
            if (value!= null)
            {
                this.objDatosDireccion = (FSJclTipoDatosDireccion)context.get(value, FSJclTipoDatosDireccion.class,false);
            }
            return true;
        }
        // Returned for any name outside the fifteen handled above, so extra elements from the
        // service are ignored rather than rejected.
        return false;
    }

    /**
     * transient keeps the raw XML object out of Java serialization. It holds the last non-null
     * input given to loadFromSoap, or null if there was none.
     */
    private transient Object __source;
    public Object getOriginalXmlSource()
    {
        return __source;
    }

    /**
     * The index order here is the wire order and must match getPropertyInfo and the count of 15. A
     * null text field or a null nested object returns SoapPrimitive.NullSkip instead of null, and
     * ksoap2 treats that as an element to leave out when writing. For example, with only id and
     * nombre set, indexes 0, 2 and 3 produce elements (index 3 writes idEstado as 0) and the rest
     * are skipped.
     */
    @Override
    public Object getProperty(int index)
    {
        if (index == 0)
        {
            return this.id != null ? this.id : SoapPrimitive.NullSkip;
        }
        else if (index == 1)
        {
            return this.idCliente != null ? this.idCliente : SoapPrimitive.NullSkip;
        }
        else if (index == 2)
        {
            return this.nombre != null ? this.nombre : SoapPrimitive.NullSkip;
        }
        else if (index == 3)
        {
            // There is no NullSkip guard here; idEstado defaults to 0, so a fresh object writes 0.
            return this.idEstado;
        }
        else if (index == 4)
        {
            return this.estado != null ? this.estado : SoapPrimitive.NullSkip;
        }
        else if (index == 5)
        {
            return this.fEntrada != null ? this.fEntrada : SoapPrimitive.NullSkip;
        }
        else if (index == 6)
        {
            return this.fPagado != null ? this.fPagado : SoapPrimitive.NullSkip;
        }
        else if (index == 7)
        {
            return this.fRecibido != null ? this.fRecibido : SoapPrimitive.NullSkip;
        }
        else if (index == 8)
        {
            return this.fPreparado != null ? this.fPreparado : SoapPrimitive.NullSkip;
        }
        else if (index == 9)
        {
            return this.fProduccion != null ? this.fProduccion : SoapPrimitive.NullSkip;
        }
        else if (index == 10)
        {
            return this.fFacturado != null ? this.fFacturado : SoapPrimitive.NullSkip;
        }
        else if (index == 11)
        {
            return this.fTienda != null ? this.fTienda : SoapPrimitive.NullSkip;
        }
        else if (index == 12)
        {
            return this.fEntregado != null ? this.fEntregado : SoapPrimitive.NullSkip;
        }
        else if (index == 13)
        {
            return this.fCancelado != null ? this.fCancelado : SoapPrimitive.NullSkip;
        }
        else if (index == 14)
        {
            return this.objDatosDireccion != null ? this.objDatosDireccion : SoapPrimitive.NullSkip;
        }

        // Any index outside 0 to 14, including a negative one, gives null.
        return null;
    }

    /**
     * Must equal the number of indexes handled by getProperty and getPropertyInfo, because the
     * envelope iterates from 0 up to this count.
     */
    @Override
    public int getPropertyCount() {
        return 15;
    }

    /**
     * Fills the caller's PropertyInfo with the element name, the service namespace and the Java
     * type used to write that index. The name set here must match the name loadProperty tests, so
     * that a written object reads back into the same field. The ifs are independent rather than
     * chained, but each index matches at most one of them, and an index outside 0 to 14 leaves
     * info unchanged. The Hashtable argument is not used.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
    {
        if (index == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "id";
            info.namespace= "http://tempuri.org/";
        }
        if (index == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "idCliente";
            info.namespace= "http://tempuri.org/";
        }
        if (index == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "nombre";
            info.namespace= "http://tempuri.org/";
        }
        if (index == 3)
        {
            // The Integer type marks idEstado as a number rather than text, matching the Integer
            // that getProperty returns for index 3.
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "idEstado";
            info.namespace= "http://tempuri.org/";
        }
        if (index == 4)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "estado";
            info.namespace= "http://tempuri.org/";
        }
        if (index == 5)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "fEntrada";
            info.namespace= "http://tempuri.org/";
        }
        if (index == 6)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "fPagado";
            info.namespace= "http://tempuri.org/";
        }
        if (index == 7)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "fRecibido";
            info.namespace= "http://tempuri.org/";
        }
        if (index == 8)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "fPreparado";
            info.namespace= "http://tempuri.org/";
        }
        if (index == 9)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "fProduccion";
            info.namespace= "http://tempuri.org/";
        }
        if (index == 10)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "fFacturado";
            info.namespace= "http://tempuri.org/";
        }
        if (index == 11)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "fTienda";
            info.namespace= "http://tempuri.org/";
        }
        if (index == 12)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "fEntregado";
            info.namespace= "http://tempuri.org/";
        }
        if (index == 13)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "fCancelado";
            info.namespace= "http://tempuri.org/";
        }
        if (index == 14)
        {
            // The nested class is given as the type, and it matches the class that loadProperty
            // asks the envelope to produce when reading.
            info.type = FSJclTipoDatosDireccion.class;
            info.name = "objDatosDireccion";
            info.namespace= "http://tempuri.org/";
        }
    }

    /**
     * Incoming values are not applied here; reading goes through loadFromSoap instead.
     */
    @Override
    public void setProperty(int arg0, Object arg1) {

    }

}
