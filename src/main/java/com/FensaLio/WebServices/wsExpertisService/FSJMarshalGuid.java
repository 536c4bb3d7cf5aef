/*
 * Lets a ksoap2 envelope read and write UUID values. register maps the XML Schema type named guid
 * to UUID with this marshal; after that, readInstance parses the element text and writeInstance
 * writes the UUID's string form.
 */
package com.FensaLio.WebServices.wsExpertisService;

import java.io.IOException;
import java.util.UUID;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class FSJMarshalGuid implements Marshal
{
    @Override
    public Object readInstance(XmlPullParser parser, String namespace,
                               String name, PropertyInfo expected)
            throws IOException, XmlPullParserException
    {
        // UUID.fromString throws IllegalArgumentException for text that is not in the hyphenated
        // hex form, and nextText moves the parser past the element's end tag.
        return UUID.fromString(parser.nextText());
    }

    @Override
    public void register(SoapSerializationEnvelope cm) {
        cm.addMapping(cm.xsd, "guid", UUID.class, this);
    }

    @Override
    public void writeInstance(XmlSerializer writer, Object obj) throws IOException {
        writer.text(obj.toString());
    }
}
