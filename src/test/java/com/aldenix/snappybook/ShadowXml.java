package com.aldenix.snappybook;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Host part: android.util.Xml.parse(String, ContentHandler) runs native Expat, which Robolectric
 * lacks; the JVM's SAX parser does the same work here (registered in robolectric.properties).
 */
@Implements(android.util.Xml.class)
public class ShadowXml {
    @Implementation
    protected static void parse(String xml, ContentHandler handler) throws SAXException {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(handler);
            reader.parse(new InputSource(new StringReader(xml)));
        } catch (javax.xml.parsers.ParserConfigurationException | java.io.IOException e) {
            throw new SAXException(e);
        }
    }

    /** The same for Xml.parse(InputStream, Encoding, ContentHandler) (ParseSaxTapas). */
    @Implementation
    protected static void parse(java.io.InputStream in, android.util.Xml.Encoding encoding, ContentHandler handler) throws java.io.IOException, SAXException {
        parse(new String(in.readAllBytes(), encoding.name().replace('_', '-')), handler);
    }
}
