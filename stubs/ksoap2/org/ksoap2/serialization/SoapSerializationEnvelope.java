/* Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope (not served here). */
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes bodyOut (a SoapObject) as the request element and reads the reply element into
 * SoapObject / SoapPrimitive trees.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    /** When false, mapped types get an xsi:type attribute. */
    public boolean implicitTypes;
    /** When true, properties without a namespace are written in their parent's namespace. */
    public boolean dotNet;
    /** When true, the request element carries c:root="1". */
    protected boolean addAdornments = true;
    /** Each entry: {namespace, type name, Java class, Marshal}. */
    private final List<Object[]> mappings = new ArrayList<Object[]>();

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public void setAddAdornments(boolean addAdornments) {
        this.addAdornments = addAdornments;
    }

    public void addMapping(String namespace, String name, Class clazz, Marshal marshal) {
        mappings.add(new Object[]{namespace, name, clazz, marshal});
    }

    /** {namespace, type name, class, Marshal} of the mapping for instance's class (or type); all null when unmapped. */
    public Object[] getInfo(Object type, Object instance) {
        Object c = instance != null ? instance.getClass() : type;
        for (Object[] m : mappings)
            if (m[2] == c)
                return m;
        return new Object[4];
    }

    @Override
    protected void writeBody(XmlSerializer writer) throws IOException {
        SoapObject body = (SoapObject) bodyOut;
        if (dotNet)
            writer.setPrefix("", body.getNamespace());
        writer.startTag(body.getNamespace(), body.getName());
        if (addAdornments)
            writer.attribute(enc, "root", "1");
        writeObjectBody(writer, body);
        writer.endTag(body.getNamespace(), body.getName());
    }

    /** Writes the properties of a SoapObject or KvmSerializable as child elements. */
    protected void writeObjectBody(XmlSerializer writer, Object obj) throws IOException {
        String parentNs = obj instanceof SoapObject ? ((SoapObject) obj).getNamespace() : null;
        int count = obj instanceof SoapObject ? ((SoapObject) obj).getPropertyCount() : ((KvmSerializable) obj).getPropertyCount();
        for (int i = 0; i < count; i++) {
            PropertyInfo info;
            Object value;
            if (obj instanceof SoapObject) {
                info = ((SoapObject) obj).getPropertyInfo(i);
                value = info.getValue();
            } else {
                info = new PropertyInfo();
                ((KvmSerializable) obj).getPropertyInfo(i, null, info);
                value = ((KvmSerializable) obj).getProperty(i);
            }
            if (value == SoapPrimitive.NullSkip)
                continue;
            String ns = info.namespace != null ? info.namespace : dotNet && parentNs != null ? parentNs : "";
            writer.startTag(ns, info.name);
            writeProperty(writer, value, info);
            writer.endTag(ns, info.name);
        }
    }

    /** Writes the attributes and content of a property element whose start tag is open. */
    protected void writeProperty(XmlSerializer writer, Object value, PropertyInfo info) throws IOException {
        if (value == null || value == SoapPrimitive.NullNilElement) {
            writer.attribute(xsi, version >= VER12 ? "nil" : "null", "true");
            return;
        }
        Object[] qName = getInfo(null, value);
        if (!implicitTypes && qName[1] != null)
            writer.attribute(xsi, "type", writer.getPrefix((String) qName[0], true) + ":" + qName[1]);
        writeElement(writer, value, info, qName[3]);
    }

    /** Writes the content: through the Marshal if there is one, as child elements, or as text. */
    protected void writeElement(XmlSerializer writer, Object value, PropertyInfo info, Object marshal) throws IOException {
        // A Vector lands in the text branch here and is written with toString, unlike
        // ksoap2-android, which writes a Vector's items as an encoded array.
        if (marshal != null)
            ((Marshal) marshal).writeInstance(writer, value);
        else if (value instanceof SoapObject || value instanceof KvmSerializable)
            writeObjectBody(writer, value);
        else
            writer.text(value.toString());
    }

    @Override
    protected Object parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        return read(parser, null, -1, parser.getName(), parser.getNamespace(), null);
    }

    /**
     * Reads the element the parser stands on, up to its end tag: null for xsi:nil, the mapped
     * Marshal's value for a mapped xsi:type, else readUnknown.
     */
    public Object read(XmlPullParser parser, Object owner, int index, String name, String namespace, PropertyInfo expected)
            throws IOException, XmlPullParserException {
        // owner and index go unused in this stub, and id/href multi-reference elements are read as
        // plain elements, unlike ksoap2-android, which resolves such references.
        String nil = parser.getAttributeValue(xsi, "nil");
        if (nil == null)
            nil = parser.getAttributeValue(xsi, "null");
        if ("true".equals(nil) || "1".equals(nil)) {
            skip(parser);
            return null;
        }
        String type = parser.getAttributeValue(xsi, "type");
        if (type != null) {
            int colon = type.indexOf(':');
            String typeNs = parser.getNamespace(colon < 0 ? "" : type.substring(0, colon));
            String typeName = type.substring(colon + 1);
            // Only mappings with a Marshal are tried here, so an element typed as a class mapped
            // without one is read by readUnknown, unlike ksoap2-android, which creates and fills
            // an instance of that class.
            for (Object[] m : mappings)
                if (m[3] != null && typeName.equals(m[1]) && m[0].equals(typeNs))
                    return ((Marshal) m[3]).readInstance(parser, typeNs, typeName, expected);
        }
        return readUnknown(parser, namespace, name);
    }

    /** An element with child elements or no text gives a SoapObject, one with text a SoapPrimitive. */
    protected Object readUnknown(XmlPullParser parser, String namespace, String name)
            throws IOException, XmlPullParserException {
        SoapObject obj = new SoapObject(parser.getNamespace(), parser.getName());
        String text = readChildren(parser, obj);
        if (obj.getPropertyCount() > 0 || text.trim().length() == 0)
            return obj;
        SoapPrimitive primitive = new SoapPrimitive(obj.getNamespace(), obj.getName(), text);
        primitive.attributes = obj.attributes;
        return primitive;
    }

    /** Reads the attributes and child elements of the element the parser stands on into obj. */
    public void readSerializable(XmlPullParser parser, SoapObject obj) throws IOException, XmlPullParserException {
        readChildren(parser, obj);
    }

    /** Fills obj from the element at the parser, up to its end tag; returns the element's own text. */
    private String readChildren(XmlPullParser parser, SoapObject obj) throws IOException, XmlPullParserException {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            AttributeInfo a = new AttributeInfo();
            a.namespace = parser.getAttributeNamespace(i);
            a.name = parser.getAttributeName(i);
            a.setValue(parser.getAttributeValue(i));
            obj.attributes.add(a);
        }
        StringBuilder text = new StringBuilder();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                PropertyInfo info = new PropertyInfo();
                info.namespace = parser.getNamespace();
                info.name = parser.getName();
                info.setValue(read(parser, obj, obj.getPropertyCount(), info.name, info.namespace, null));
                obj.addProperty(info);
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        return text.toString();
    }
}
