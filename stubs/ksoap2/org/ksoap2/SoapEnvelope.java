/*
 * Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope (not served here): written from the
 * generated SOAP clients under com/FensaLio and com/obrinia, with only the members they use.
 *
 * Wire form (SOAP 1.1), what a server must accept and answer:
 *  request: POST to the client's url; Content-Type: text/xml;charset=utf-8;
 *           SOAPAction: "http://tempuri.org/<operation>" (with the quotes); UTF-8 body
 *           <v:Envelope xmlns:v="http://schemas.xmlsoap.org/soap/envelope/" ...><v:Body>
 *             <operation xmlns="http://tempuri.org/" c:root="1"><param>text</param>...</operation>
 *           </v:Body></v:Envelope>
 *           Parameters come in the order added, all in http://tempuri.org/ (the FSJ clients
 *           write them with a prefix, <n0:operation xmlns:n0="http://tempuri.org/">, and without
 *           c:root). A null parameter is an empty element with i:null="true", or left out (FSJ).
 *  reply:   HTTP 200 and an envelope whose Body holds <operationResponse> with
 *           <operationResult> as its first child; element names count, namespaces may be any.
 *           An element with child elements reads as a SoapObject, one with non-blank text as a
 *           SoapPrimitive, an empty one as an empty SoapObject (so an empty list is
 *           <operationResult/>); xsi:nil="true" reads as null.
 *  fault:   HTTP 500 and <v:Fault><faultcode>..</faultcode><faultstring>..</faultstring></v:Fault>
 *           in the Body; it becomes bodyIn as a SoapFault. Any other status is an IOException.
 */
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/** The SOAP 1.1 envelope around a request body (bodyOut) and a reply body (bodyIn). */
public abstract class SoapEnvelope {
    public static final int VER11 = 110;
    public static final int VER12 = 120;

    public Object bodyIn;
    public Object bodyOut;
    public int version;
    public String env = "http://schemas.xmlsoap.org/soap/envelope/";
    public String enc = "http://schemas.xmlsoap.org/soap/encoding/";
    public String xsd = "http://www.w3.org/2001/XMLSchema";
    public String xsi = "http://www.w3.org/2001/XMLSchema-instance";

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void write(XmlSerializer writer) throws IOException {
        writer.setPrefix("i", xsi);
        writer.setPrefix("d", xsd);
        writer.setPrefix("c", enc);
        writer.setPrefix("v", env);
        writer.startTag(env, "Envelope");
        writer.startTag(env, "Body");
        writeBody(writer);
        writer.endTag(env, "Body");
        writer.endTag(env, "Envelope");
    }

    /** Reads a reply; bodyIn becomes the first Body element (a SoapFault for a fault), or null. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, env, "Envelope");
        parser.nextTag();
        if (parser.getName().equals("Header")) {
            skip(parser);
            parser.nextTag();
        }
        parser.require(XmlPullParser.START_TAG, env, "Body");
        bodyIn = null;
        if (parser.nextTag() != XmlPullParser.START_TAG)
            return;
        if (env.equals(parser.getNamespace()) && parser.getName().equals("Fault")) {
            SoapFault fault = new SoapFault();
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                if (parser.getName().equals("faultcode"))
                    fault.faultcode = parser.nextText();
                else if (parser.getName().equals("faultstring"))
                    fault.faultstring = parser.nextText();
                else
                    skip(parser);
            }
            bodyIn = fault;
        } else {
            bodyIn = parseBody(parser);
        }
    }

    protected abstract void writeBody(XmlSerializer writer) throws IOException;

    /** Reads the body element the parser stands on, up to its end tag. */
    protected abstract Object parseBody(XmlPullParser parser) throws IOException, XmlPullParserException;

    /** Moves the parser from a start tag to its matching end tag. */
    protected static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        for (int depth = 1; depth > 0; ) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) depth++;
            else if (event == XmlPullParser.END_TAG) depth--;
        }
    }
}
