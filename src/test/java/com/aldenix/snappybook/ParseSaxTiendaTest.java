/*
 * Starts a throwaway HTTP server on the loopback address that answers every path with a one-shop
 * XML reply, points ParseSaxTienda at it and checks the Tienda it parses. The shop's name repeats
 * the request's query string, so the name assertion also proves that the query in the URL reached
 * the server unchanged.
 */
package com.aldenix.snappybook;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParseSaxTiendaTest {
    @Test
    public void readsTheShopOfTheReply() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress when the URL
        // is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The query "nut=AB12C" is echoed into the name, so the expected name is "Tienda
            // nut=AB12C".
            byte[] xml = ("<respuesta><centros><centro><nombre>Tienda " + ex.getRequestURI().getQuery()
                    + "</nombre><direccion>Calle Mayor 1</direccion><nut>AB12C</nut></centro></centros></respuesta>").getBytes("UTF-8");
            ex.sendResponseHeaders(200, xml.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(xml); }
        });
        server.start();
        try {
            Tienda t = new ParseSaxTienda("http://127.0.0.1:" + server.getAddress().getPort()
                    + "/ArticulosService.1/app/getcentros.html?nut=AB12C").parse();
            assertEquals("Tienda nut=AB12C", t.getNombre());
            assertEquals("Calle Mayor 1", t.getDireccion());
            assertEquals("AB12C", t.getNUT());
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave it bound.
            server.stop(0);
        }
    }
}
