/*
 * Extends the ksoap2 envelope with a static map from "namespace^^localName" keys to the generated
 * FSJ classes. The map drives reading in both directions. On input, get and getSpecificType pick a
 * class from a SoapObject's namespace and name, create it reflectively and call its loadFromSoap,
 * passing this envelope so nested items and arrays are built the same way. On output,
 * writeProperty uses a reverse lookup in the same map to write xsi:type attributes. GetSoapObject
 * and GetHeader convert kdom elements, such as fault details and headers, into SoapObjects by
 * writing them to text and parsing them again.
 */
package com.FensaLio.WebServices.wsExpertisService;

import com.obrinia.exksoap2.serialization.ExSoapSerializationEnvelope;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Vector;

import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class FSJExtendedSoapSerializationEnvelope extends ExSoapSerializationEnvelope
{
  protected static final int QNAME_NAMESPACE = 0;
  private static final String TYPE_LABEL = "type";
  /**
   * Keys are the element namespace and local name joined by "^^", and this is the only form get
   * and getSpecificType look up. Each class in the shown entries appears under exactly one key, so
   * a reverse lookup from a class gives a single key. The map is static and filled once in the
   * initializer below, so every envelope instance shares it.
   */
  static HashMap<String, Class> classNames = new HashMap();
  
  static
  {
    classNames.put("http://tempuri.org/^^TipoVAT", FSJTipoVAT.class);
    classNames.put("http://tempuri.org/^^TipoHash", FSJTipoHash.class);
    classNames.put("http://tempuri.org/^^TipoUsuario", FSJTipoUsuario.class);
    classNames.put("http://tempuri.org/^^clTipoEmpresa", FSJclTipoEmpresa.class);
    classNames.put("http://tempuri.org/^^clTipoEnvioNewsletter", FSJclTipoEnvioNewsletter.class);
    classNames.put("http://tempuri.org/^^clTipoLinkDescarga", FSJclTipoLinkDescarga.class);
    classNames.put("http://tempuri.org/^^clTipoFactura", FSJclTipoFactura.class);
    classNames.put("http://tempuri.org/^^clTipoCabeceraFactura", FSJclTipoCabeceraFactura.class);
    classNames.put("http://tempuri.org/^^clTipoLineasFacturaVenta", FSJclTipoLineasFacturaVenta.class);
    classNames.put("http://tempuri.org/^^clTipoLineasFacturaDirecta", FSJclTipoLineasFacturaDirecta.class);
    classNames.put("http://tempuri.org/^^clTipoImportesImpuestosFactura", FSJclTipoImportesImpuestosFactura.class);
    classNames.put("http://tempuri.org/^^clTipoComision", FSJclTipoComision.class);
    classNames.put("http://tempuri.org/^^clTipoAlbaran", FSJclTipoAlbaran.class);
    classNames.put("http://tempuri.org/^^clTipoCabeceraAlbaran", FSJclTipoCabeceraAlbaran.class);
    classNames.put("http://tempuri.org/^^clTipoLineasAlbaran", FSJclTipoLineasAlbaran.class);
    classNames.put("http://tempuri.org/^^clTipoImportesImpuestosAlbaran", FSJclTipoImportesImpuestosAlbaran.class);
    classNames.put("http://tempuri.org/^^TipoDatosPedido", FSJTipoDatosPedido.class);
    classNames.put("http://tempuri.org/^^clTipoDatosDireccion",FSJclTipoDatosDireccion.class);
    classNames.put("http://tempuri.org/^^TipoListadoPedidos", FSJTipoListadoPedidos.class);
    classNames.put("http://tempuri.org/^^TipoDesCanVal", FSJTipoDesCanVal.class);
    classNames.put("http://tempuri.org/^^TipoListadoPedidosFacturacion", FSJTipoListadoPedidosFacturacion.class);

    classNames.put("http://tempuri.org/^^ArrayOfTipoVAT", FSJArrayOfTipoVAT.class);
    classNames.put("http://tempuri.org/^^ArrayOfTipoHash", FSJArrayOfTipoHash.class);
    classNames.put("http://tempuri.org/^^ArrayOfTipoUsuario", FSJArrayOfTipoUsuario.class);
    classNames.put("http://tempuri.org/^^ArrayOfClTipoEmpresa", FSJArrayOfClTipoEmpresa.class);
    classNames.put("http://tempuri.org/^^ArrayOfClTipoEnvioNewsletter", FSJArrayOfClTipoEnvioNewsletter.class);
    classNames.put("http://tempuri.org/^^ArrayOfClTipoLinkDescarga", FSJArrayOfClTipoLinkDescarga.class);
    classNames.put("http://tempuri.org/^^ArrayOfClTipoFactura", FSJArrayOfClTipoFactura.class);
    classNames.put("http://tempuri.org/^^ArrayOfClTipoCabeceraFactura", FSJArrayOfClTipoCabeceraFactura.class);
    classNames.put("http://tempuri.org/^^ArrayOfClTipoLineasFacturaVenta", FSJArrayOfClTipoLineasFacturaVenta.class);
    classNames.put("http://tempuri.org/^^ArrayOfClTipoLineasFacturaDirecta", FSJArrayOfClTipoLineasFacturaDirecta.class);
    classNames.put("http://tempuri.org/^^ArrayOfClTipoImportesImpuestosFactura", FSJArrayOfClTipoImportesImpuestosFactura.class);
    classNames.put("http://tempuri.org/^^ArrayOfClTipoComision", FSJArrayOfClTipoComision.class);
    classNames.put("http://tempuri.org/^^ArrayOfClTipoAlbaran", FSJArrayOfClTipoAlbaran.class);
    classNames.put("http://tempuri.org/^^ArrayOfClTipoCabeceraAlbaran", FSJArrayOfClTipoCabeceraAlbaran.class);
    classNames.put("http://tempuri.org/^^ArrayOfClTipoLineasAlbaran", FSJArrayOfClTipoLineasAlbaran.class);
    classNames.put("http://tempuri.org/^^ArrayOfClTipoImportesImpuestosAlbaran", FSJArrayOfClTipoImportesImpuestosAlbaran.class);
    classNames.put("http://tempuri.org/^^ArrayOfTipoDatosPedido", FSJArrayOfTipoDatosPedido.class);
    classNames.put("http://tempuri.org/^^ArrayOfTipoListadoPedidos", FSJArrayOfTipoListadoPedidos.class);
    classNames.put("http://tempuri.org/^^ArrayOfTipoDesCanVal", FSJArrayOfTipoDesCanVal.class);
    classNames.put("http://tempuri.org/^^ArrayOfTipoListadoPedidosFacturacion", FSJArrayOfTipoListadoPedidosFacturacion.class);

  }

  public FSJExtendedSoapSerializationEnvelope()
  {
    // 110 is ksoap2's version constant for SOAP 1.1.
    this(110);
  }

  public FSJExtendedSoapSerializationEnvelope(int soapVersion)
  {
    super(soapVersion);
    // With implicitTypes on, writeProperty leaves out xsi:type whenever a value's class equals its
    // declared property type. Adornments, the id and root attributes ksoap2 can add, are turned
    // off.
    this.implicitTypes = true;
    setAddAdornments(false);
    // Registering these marshals makes this envelope able to read and write values handled by
    // FSJMarshalGuid, and float, double and decimal values through MarshalFloat.
    FSJMarshalGuid marshalGuid = new FSJMarshalGuid();
    marshalGuid.register(this);
    MarshalFloat marshalFloat = new MarshalFloat();
    marshalFloat.register(this);
  }

  protected void writeProperty(XmlSerializer xmlSerializer, Object value, PropertyInfo propertyInfo)
    throws IOException
  {
    if ((value == null) || (value == SoapPrimitive.NullNilElement))
    {
      // The attribute name depends on the SOAP version. With the default 110 this writes
      // null="true" in the xsi namespace, and with 120 or above it writes nil="true".
      xmlSerializer.attribute(this.xsi, this.version >= 120 ? "nil" : "null", "true");
      return;
    }

    // If writeReferenceObject reports that it wrote the value, nothing else is emitted for it.
    if (writeReferenceObject(xmlSerializer, value))
      return;

    Object[] objectInfo = getInfo(null, value);
    // When the property is multiRef, or getInfo fills its third slot, the base class writes the
    // value. Otherwise this method adds its own xsi:type choice and passes getInfo's fourth slot
    // on to writeElement.
    if ((propertyInfo.multiRef) || (objectInfo[2] != null))
    {
      super.writeProperty(xmlSerializer, value, propertyInfo);
      return;
    }

    // A type attribute is written when implicit types are off. It is also written when the runtime
    // class differs from the declared type and the value is neither a Vector nor declared as
    // String. For example, an FSJTipoVAT declared as FSJTipoVAT gets no attribute, but an
    // FSJTipoVAT declared as Object gets one.
    if ((!this.implicitTypes) || 
      (value.getClass() != propertyInfo.type) && (!(value instanceof Vector)) && (propertyInfo.type != String.class))
    {
      String typeKey = FSJHelper.getKeyByValue(classNames, value.getClass());
      if (typeKey != null)
      {
        // The key splits into its namespace and local name. getPrefix with true declares a prefix
        // for that namespace if none is bound yet, so the attribute value is always
        // prefix:localName.
        String[] keyParts = typeKey.split("\\^\\^");
        String prefix = xmlSerializer.getPrefix(keyParts[0], true);
        xmlSerializer.attribute(this.xsi, "type", prefix + ":" + keyParts[1]);
      }
      else if ((propertyInfo.type instanceof String))
      {
        String prefix = xmlSerializer.getPrefix(this.xsd, true);
        String typeName = (String)propertyInfo.type;
        // A declared type given as a String keeps the xsd prefix unless it contains "^^". For
        // example, "ns^^Foo" is written as the prefix bound to ns, followed by ":Foo".
        String[] typeParts = typeName.split("\\^\\^");
        if (typeParts.length == 2)
        {
        prefix = xmlSerializer.getPrefix(typeParts[0], true);
        typeName = typeParts[1];
        }
        xmlSerializer.attribute(this.xsi, "type", prefix + ":" + typeName);
      }
      else
      {
        // If neither the map nor a string type applies, the Java simple class name is written
        // under the property's namespace. For example, an Integer value in namespace ns is written
        // as prefix:Integer.
        String prefix = xmlSerializer.getPrefix(propertyInfo.namespace, true);
        xmlSerializer.attribute(this.xsi, "type", prefix + ":" + value.getClass().getSimpleName());
      }
    }

    writeElement(xmlSerializer, value, propertyInfo, objectInfo[3]);
  }

  public SoapObject GetExceptionDetail(Element element, String namespace, String name)
  {
    // Only the first matching child is converted. When the namespace and name are absent, indexOf
    // returns -1 and the method returns null.
    int index = element.indexOf(namespace, name, 0);
    if (index > -1)
      return GetSoapObject(element.getElement(index));
    return null;
  }

  public SoapObject GetSoapObject(Element element)
  {
    try
    {
      // The kdom Element is written to a string and then reparsed, so the base class's
      // readSerializable can fill a SoapObject from a pull parser. Namespace processing must be on
      // for the parsed elements to keep their namespaces. nextTag moves the parser onto the
      // element's start tag before reading starts. Any failure is printed and gives null.
      XmlSerializer xmlSerializer = XmlPullParserFactory.newInstance().newSerializer();
      StringWriter stringWriter = new StringWriter();
      xmlSerializer.setOutput(stringWriter);
      element.write(xmlSerializer);
      xmlSerializer.flush();
      XmlPullParser xmlPullParser = new KXmlParser();
      xmlPullParser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", true);
      xmlPullParser.setInput(new StringReader(stringWriter.toString()));
      xmlPullParser.nextTag();
      SoapObject soapObject = new SoapObject(element.getNamespace(), element.getName());
      readSerializable(xmlPullParser, soapObject);
      return soapObject;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  public Object GetHeader(Element header)
  {
    // A header whose first child is text becomes a SoapPrimitive holding that text. For a header
    // whose first child is an element, getText(0) returns null, and the header is parsed as a
    // SoapObject instead.
    if ((header.getChildCount() > 0) && (header.getText(0) != null))
      return new SoapPrimitive(header.getNamespace(), header.getName(), header.getText(0));
    return GetSoapObject(header);
  }

  private Object createObject(Object source, Class targetClass)
    throws InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException
  {
    // The target class needs a public no-argument constructor and a public loadFromSoap(Object,
    // FSJExtendedSoapSerializationEnvelope). Reflection failures, and exceptions thrown inside
    // loadFromSoap, reach the caller.
    Object instance = targetClass.newInstance();
    Method loadMethod = instance.getClass().getMethod("loadFromSoap", new Class[] { Object.class, FSJExtendedSoapSerializationEnvelope.class });
    loadMethod.invoke(instance, new Object[] { source, this });
    return instance;
  }

  /**
   * Steps run in a fixed order. forceCreate skips both the reference lookup and the type map. A
   * known reference is returned as it is. A SoapObject asked for as SoapObject is returned
   * unchanged. A mapped namespace^^name then overrides the caller's targetClass. Any exception is
   * printed and turns into null. A source that is not a SoapObject, such as a primitive, is passed
   * with the caller's class.
   */
  public Object get(Object source, Class targetClass, boolean forceCreate)
  {
    if (source == null)
      return null;
    try
    {
      if (forceCreate)
        return createObject(source, targetClass);

      Object reference = getReference(source);
      if (reference != null)
        return reference;

      if ((source instanceof SoapObject))
      {
        if ((source instanceof SoapObject) && (targetClass == SoapObject.class))
          return source;

        // For example, a node named TipoVAT in the map's namespace yields the key for FSJTipoVAT.
        // That class is built even when the caller asked for a different one.
        String typeKey = String.format("%s^^%s", new Object[] { ((SoapObject)source).getNamespace(), ((SoapObject)source).getName() });
        if (classNames.containsKey(typeKey))
          targetClass = classNames.get(typeKey);
      }

      return createObject(source, targetClass);
    }
    catch (Exception e)
    {
      e.printStackTrace(); }
    return null;
  }

  /**
   * Unlike get, this does not check references. An unmapped source, a source that is not a
   * SoapObject, or a failed creation all return the source unchanged rather than null.
   */
  public Object getSpecificType(Object source)
  {
    if (source == null)
      return null;

    if ((source instanceof SoapObject))
    {
      SoapObject soapObject = (SoapObject)source;
      String typeKey = soapObject.getNamespace() + "^^" + soapObject.getName();
      if (classNames.containsKey(typeKey))
      {
        Class targetClass = classNames.get(typeKey);
        try
        {
          return createObject(soapObject, targetClass);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    
    return source;
  }

 @SuppressWarnings("rawtypes") 
  public static Object getXSDType(Object value)
  {
    // The result is an XSD type name for the listed Java types, the map key "namespace^^localName"
    // for a mapped class, or, for anything else, the Class object itself. For example, a value of
    // 5 gives "int", an FSJTipoHash gives its TipoHash key, and a Date gives Date.class. Callers
    // must therefore handle both String and Class results.
    if (value == null)
      return null;

    Class valueClass = value.getClass();
    if (valueClass.equals(String.class))
      return "string";
    if ((valueClass.equals(Integer.TYPE)) || (valueClass.equals(Integer.class)))
      return "int";
    if ((valueClass.equals(Float.TYPE)) || (valueClass.equals(Float.class)))
      return "float";
    if ((valueClass.equals(Double.TYPE)) || (valueClass.equals(Double.class)))
      return "double";
    if (valueClass.equals(BigDecimal.class))
      return "decimal";
    if ((valueClass.equals(Short.TYPE)) || (valueClass.equals(Short.class)))
      return "short";
    if ((valueClass.equals(Long.TYPE)) || (valueClass.equals(Long.class)))
      return "long";
    if ((valueClass.equals(Boolean.TYPE)) || (valueClass.equals(Boolean.class)))
      return "boolean";
    String typeKey = FSJHelper.getKeyByValue(classNames, valueClass);
    if (typeKey == null)
      return valueClass;
    return typeKey;
  }
}
