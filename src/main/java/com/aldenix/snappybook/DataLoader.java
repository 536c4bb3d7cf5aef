/*
 * Every call builds a new client whose single-connection manager maps http to plain sockets and
 * https to the anonymous layered factory below, runs one GET and returns the response unread. The
 * caller owns the response and its entity. Each call also builds its own TLS context, so no
 * connection or session is shared between calls.
 */
package com.aldenix.snappybook;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;
import org.apache.http.ssl.SSLContexts;

/**
 * GETs a URL (http or https) with Apache HttpClient. TLS trusts the platform's trust store and
 * checks the host name; it goes through its own socket factory because Android's leftover
 * org.apache.http.conn.ssl classes clash with HttpClient's SSLConnectionSocketFactory.
 */
public class DataLoader {

    public HttpResponse secureLoadData(String url) throws KeyManagementException, UnrecoverableKeyException,
            ClientProtocolException, NoSuchAlgorithmException, KeyStoreException, IOException, URISyntaxException {
        // A null KeyStore makes the context use the default trust managers; the factory below
        // captures this context.
        final SSLSocketFactory tls = SSLContexts.custom().loadTrustMaterial((KeyStore) null, null).build().getSocketFactory();
        LayeredConnectionSocketFactory https = new LayeredConnectionSocketFactory() {
            // An unconnected plain socket; TLS is added only after connectSocket has connected it.
            public Socket createSocket(HttpContext context) {
                return new Socket();
            }

            public Socket connectSocket(int timeout, Socket socket, HttpHost host, InetSocketAddress remote,
                                        InetSocketAddress local, HttpContext context) throws IOException {
                socket.connect(remote, timeout);
                // The host name from HttpHost, not the resolved address, goes to the TLS layer, so
                // the server name sent and the name checked are the ones in the URL.
                return createLayeredSocket(socket, host.getHostName(), remote.getPort(), context);
            }

            public Socket createLayeredSocket(Socket socket, String host, int port, HttpContext context) throws IOException {
                // With autoClose true, closing the TLS socket also closes the plain socket under
                // it.
                SSLSocket ssl = (SSLSocket) tls.createSocket(socket, host, port, true);
                SSLParameters params = ssl.getSSLParameters();
                // Makes the handshake fail when the server's certificate does not name the host.
                params.setEndpointIdentificationAlgorithm("HTTPS");
                ssl.setSSLParameters(params);
                // The handshake runs here, so certificate or name errors come out of execute as
                // IOException.
                ssl.startHandshake();
                return ssl;
            }
        };
        // A malformed url throws URISyntaxException from new URI before any connection is opened.
        return HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.INSTANCE)
                        .register("https", https).build())).build().execute(new HttpGet(new URI(url)));
    }
}
