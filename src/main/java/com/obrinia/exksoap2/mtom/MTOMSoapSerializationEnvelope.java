/*
 * Passes the SOAP version to ksoap2's SoapSerializationEnvelope and adds no behaviour, so
 * envelopes serialise exactly as that class does.
 */
package com.obrinia.exksoap2.mtom;

import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Base of ExSoapSerializationEnvelope. The services called here send and receive no binary
 * attachments, so it reads and writes like SoapSerializationEnvelope.
 */
public class MTOMSoapSerializationEnvelope extends SoapSerializationEnvelope {
    public MTOMSoapSerializationEnvelope(int version) {
        super(version);
    }
}
