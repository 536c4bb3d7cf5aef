/* Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE (not served here). */
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** Posts an envelope over HttpURLConnection and parses the reply into it. */
public class HttpTransportSE extends Transport {

    /** timeout in milliseconds, for connecting and for reading. */
    public HttpTransportSE(String url, int timeout) {
        super(url, timeout);
    }

    public List<HeaderProperty> call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        return call(soapAction, envelope, null);
    }

    /** Sends the request with the given extra headers; returns the reply's headers. */
    public List<HeaderProperty> call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers)
            throws IOException, XmlPullParserException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        KXmlSerializer writer = new KXmlSerializer();
        writer.setOutput(request, "UTF-8");
        writer.startDocument("UTF-8", null);
        envelope.write(writer);
        writer.endDocument();
        byte[] body = request.toByteArray();
        if (debug)
            requestDump = new String(body, "UTF-8");

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // Content-Type and SOAPAction keep the SOAP 1.1 form whatever the envelope version, unlike
        // ksoap2-android, which for SOAP 1.2 sends application/soap+xml and no SOAPAction header.
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        if (headers != null)
            for (HeaderProperty h : headers)
                connection.setRequestProperty(h.getKey(), h.getValue());
        OutputStream out = connection.getOutputStream();
        out.write(body);
        out.close();

        int code = connection.getResponseCode();
        // a SOAP 1.1 fault comes with status 500 and is parsed like any reply
        InputStream in = code == 500 ? connection.getErrorStream() : code < 300 ? connection.getInputStream() : null;
        if (in == null)
            throw new IOException("HTTP " + code + " " + connection.getResponseMessage() + " from " + url);
        // The reply is read as it comes: this stub neither asks for nor unpacks gzip, unlike
        // ksoap2-android.
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            reply.write(buf, 0, n);
        in.close();
        if (debug)
            responseDump = new String(reply.toByteArray(), "UTF-8");

        XmlPullParser parser = new KXmlParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new ByteArrayInputStream(reply.toByteArray()), null);
        envelope.parse(parser);

        List<HeaderProperty> replyHeaders = new ArrayList<HeaderProperty>();
        for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet())
            if (e.getKey() != null)
                for (String v : e.getValue())
                    replyHeaders.add(new HeaderProperty(e.getKey(), v));
        return replyHeaders;
    }
}
