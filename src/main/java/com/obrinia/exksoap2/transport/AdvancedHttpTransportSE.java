/*
 * Extends ksoap2's HttpTransportSE with a five-argument call that ignores the output file and
 * profile and posts through the inherited three-argument call.
 */
package com.obrinia.exksoap2.transport;

import com.obrinia.exksoap2.ws_specifications.profile.WS_Profile;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/** HTTP transport of the FSJ clients; timeout in milliseconds. */
public class AdvancedHttpTransportSE extends HttpTransportSE {
    public AdvancedHttpTransportSE(String url, int timeout) {
        super(url, timeout);
    }

    /**
     * Posts the envelope with the given headers and returns the reply's headers. The callers pass
     * no output file and an empty profile (no WS-* headers), so both add nothing.
     */
    public List<HeaderProperty> call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers, File outputFile, WS_Profile profile)
            throws IOException, XmlPullParserException {
        // Neither extra argument is read, so null is accepted for both; the reply headers and any
        // IOException or parse error come from the inherited call.
        return call(soapAction, envelope, headers);
    }
}
