// Stands in for the phone's native Expat SAX parser behind android.util.Xml.parse, which
// Robolectric lacks (UnsatisfiedLinkError): the same SAX events from the JDK's own parser,
// namespace-aware as Expat is, so android.sax handlers match by local name.
package stubhost;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

@Implements(Xml.class)
public class ShadowXml {

    @Implementation
    protected static void parse(String xml, ContentHandler handler) throws SAXException {
        try {
            parse(new InputSource(new StringReader(xml)), handler);
        } catch (IOException e) {
            throw new SAXException(e);
        }
    }

    @Implementation
    protected static void parse(InputStream in, Xml.Encoding encoding, ContentHandler handler)
            throws IOException, SAXException {
        InputSource s = new InputSource(in);
        s.setEncoding(encoding.name().replace('_', '-'));
        parse(s, handler);
    }

    private static void parse(InputSource s, ContentHandler handler) throws IOException, SAXException {
        SAXParserFactory f = SAXParserFactory.newDefaultInstance();
        f.setNamespaceAware(true);
        try {
            XMLReader r = f.newSAXParser().getXMLReader();
            r.setContentHandler(handler);
            r.parse(s);
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
    }
}
