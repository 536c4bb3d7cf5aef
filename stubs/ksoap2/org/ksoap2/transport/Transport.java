/* Stand-in for ksoap2-android's org.ksoap2.transport.Transport (not served here). */
package org.ksoap2.transport;

/** Endpoint and timeout of a SOAP transport; with debug on, the last request and reply are kept. */
public abstract class Transport {
    protected String url;
    protected int timeout;
    public boolean debug;
    public String requestDump;
    public String responseDump;

    public Transport(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }
}
