/*
 * Extends the MTOM envelope with object references that use the namespace held in MsNs, and with
 * raw capture of schema and diffgram sections. When writing, writeReferenceObject gives each
 * IReferenceObject a generated Id the first time it is seen and writes a Ref to that Id for later
 * occurrences. When reading, Add registers objects under their ids and getReference resolves an
 * element's Ref attribute against them. read returns diffgram and schema elements as their outer
 * XML text, and readUnknown merges such a pair into a SoapObject whose inner text is RawXml.
 */
package com.obrinia.exksoap2.serialization;

import com.obrinia.exksoap2.mtom.MTOMSoapSerializationEnvelope;
import com.obrinia.exksoap2.util.Helper;

import java.io.IOException;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class ExSoapSerializationEnvelope extends MTOMSoapSerializationEnvelope {
    public ExSoapSerializationEnvelope(int version) {
        super(version);
    }

    /**
     * The table is keyed by the object itself, so lookups go through equals and hashCode, and two
     * equal objects share one id; both tables live as long as the envelope, so ids keep counting
     * across writes that use the same envelope.
     */
    HashMap<Object, String> reverseReferencesTable = new HashMap<Object, String>();
    HashMap<String, Object> referencesTable = new HashMap<String, Object>();
    private final String MsNs = "http://schemas.microsoft.com/2003/10/Serialization/";

    protected boolean writeReferenceObject(XmlSerializer writer, Object value) throws IOException {
        // The nil attribute is named "nil" for SOAP 1.2 and later and "null" for earlier versions;
        // returning true tells the caller the element has been fully handled.
        if (value == null || value == SoapPrimitive.NullNilElement) {
            writer.attribute(xsi, version >= SoapEnvelope.VER12 ? "nil" : "null",
                    "true");

            return true;
        }
        if (reverseReferencesTable.containsKey(value)) {
            writer.attribute(MsNs, "Ref", reverseReferencesTable.get(value));

            return true;
        }

        if (value instanceof IReferenceObject) {
            // Ids come from the table size, so the first reference object gets "i1" and the second
            // "i2"; returning false after writing the Id lets the caller still write the object's
            // content.
            String objKey = String.format("i%d", reverseReferencesTable.size() + 1);
            reverseReferencesTable.put(value, objKey);
            writer.attribute(MsNs, "Id", objKey);
        }

        return false;
    }


    /**
     * The first registration for an id wins, and later calls with the same id are ignored.
     */
    public void Add(String objId, Object obj) {
        if (!this.referencesTable.containsKey(objId))
            this.referencesTable.put(objId, obj);
    }

    /**
     * Returns null when the input is not an AttributeContainer, when it has no Ref attribute, or
     * when no object was added under that id.
     */
    public Object getReference(Object nodeOrSoapOblect) {
        if (nodeOrSoapOblect != null && nodeOrSoapOblect instanceof AttributeContainer) {
            AttributeContainer atr = (AttributeContainer) nodeOrSoapOblect;
            Object value = Helper.getAttribute(atr, "Ref", MsNs);
            if (value != null) {
                String key = (String) value;
                return this.referencesTable.get(key);
            }
        } else {
            return null;
        }
        return null;
    }

    @Override
    public Object read(XmlPullParser parser, Object owner, int type, String name, String namespace, final PropertyInfo elementInfo)
            throws IOException, XmlPullParserException {
        String parserName = parser.getName();
        String parserNs = parser.getNamespace();

        // Elements that match are captured whole as strings through getOuterXml instead of being
        // parsed into objects; parserNs must not be null here, because equals is called on it.
        if ( (parserNs.equals("urn:schemas-microsoft-com:xml-diffgram-v1") && parserName.equals("diffgram")) ||
                (parserNs.equals("http://www.w3.org/2001/XMLSchema") && parserName.equals("schema")) ) {
            String value = Helper.getOuterXml(parser);
            return value;
        } else {
            return super.read(parser, owner, type, name, namespace, elementInfo);
        }
    }

    @Override
    protected Object readUnknown(XmlPullParser parser, String namespace, String name) throws IOException,
            XmlPullParserException {
        Object obj = super.readUnknown(parser, namespace, name);

        if (obj instanceof SoapObject) {
            SoapObject result = (SoapObject) obj;

            // Runs only when both children are present; readUnknown relies on read having returned
            // them as strings. They are joined schema first into one RawXml, held by a new
            // SoapObject with the same namespace and name, and no other properties of the original
            // are carried over.
            if (result.hasProperty("http://www.w3.org/2001/XMLSchema", "schema") && result.hasProperty("urn:schemas-microsoft-com:xml-diffgram-v1", "diffgram")) {
                String objSchema = (String) result.getProperty("http://www.w3.org/2001/XMLSchema", "schema");
                String objDiffgram = (String) result.getProperty("urn:schemas-microsoft-com:xml-diffgram-v1", "diffgram");

                if (objSchema != null && objDiffgram != null) {
                    SoapObject soapObject = new SoapObject(result.getNamespace(), result.getName());
                    soapObject.setInnerText(new RawXml(objSchema.toString() + objDiffgram.toString()));
                    obj = soapObject;
                }
            }
        }

        return obj;
    }
}
