/*
 * Wraps one string and gives it back unchanged from toString, so whatever is passed in, null
 * included, is what it yields.
 */
package com.obrinia.exksoap2.serialization;

/**
 * XML kept as text instead of being parsed, e.g. a dataset's schema and diffgram that
 * ExSoapSerializationEnvelope sets as a SoapObject's inner text.
 */
public class RawXml {
    private final String xml;

    public RawXml(String xml) {
        this.xml = xml;
    }

    @Override
    public String toString() {
        return xml;
    }
}
