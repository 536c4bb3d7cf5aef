/*
 * Joins host, port and path into one https URL without adding a separator, so the path must start
 * with a slash.
 */
package com.obrinia.exksoap2.transport;

/** The same transport for an https endpoint given as host, port and path. */
public class AdvancedHttpsTransportSE extends AdvancedHttpTransportSE {
    public AdvancedHttpsTransportSE(String host, int port, String file, int timeout) {
        super("https://" + host + ":" + port + file, timeout);
    }
}
