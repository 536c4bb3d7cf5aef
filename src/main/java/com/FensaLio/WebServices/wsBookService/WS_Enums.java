/*
 * Declares the two-value enum for the SOAP protocol version.
 */
package com.FensaLio.WebServices.wsBookService;

public class WS_Enums {
    /** Type of the client's soapVersion field; the calls themselves always use SOAP 1.1. */
    public enum SoapProtocolVersion {
        Soap11,
        Soap12
    }
}
