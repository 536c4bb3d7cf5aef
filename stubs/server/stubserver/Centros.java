// Stands in for the central's shop lookup getcentros.html?nut=: the shop (centre) with that NUT
// from data/centros.xml, as ParseSaxTienda reads it; none for an unknown NUT.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.w3c.dom.Element;

class Centros implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        StringBuilder r = new StringBuilder("<respuesta><centros>");
        try {
            String nut = Usuarios.parametros(ex.getRequestURI().getRawQuery()).get("nut");
            for (Element c : Soap.filas("centros.xml", "centro", "nut", nut == null ? "" : nut)) {
                r.append("<centro>").append(Soap.e("nombre", c.getAttribute("nombre")))
                        .append(Soap.e("direccion", c.getAttribute("direccion"))).append(Soap.e("nut", nut)).append("</centro>");
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        StubServer.responder(ex, 200, "text/xml; charset=UTF-8", r.append("</centros></respuesta>").toString().getBytes(StandardCharsets.UTF_8));
    }
}
