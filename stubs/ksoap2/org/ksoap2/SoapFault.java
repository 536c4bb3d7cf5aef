/* Stand-in for ksoap2-android's org.ksoap2.SoapFault (not served here): a SOAP fault reply. */
package org.ksoap2;

/** A fault read from a reply; the clients find it in bodyIn and report faultstring. */
public class SoapFault extends Exception {
    public String faultcode;
    public String faultstring;

    @Override
    public String getMessage() {
        return faultstring;
    }
}
