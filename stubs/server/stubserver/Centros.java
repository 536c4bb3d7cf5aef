// Stands in for the central's shop (centre) lookups, from data/centros.xml, in the XML the app reads:
// getcentros.html?nut= the shop with that NUT (ParseSaxTienda), getprovincias.html the provinces
// (Cesta/ParseSaxProvincias), getcentrosprov.html?provincia= a province's shops (ParseSaxTiendas),
// getdatoscentro.html?nut= a shop's details for pick-up (TiendasActivity).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.w3c.dom.Element;

class Centros implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        StringBuilder r = new StringBuilder("<respuesta>");
        try {
            Map<String, String> q = Usuarios.parametros(ex.getRequestURI().getRawQuery());
            String path = ex.getRequestURI().getPath();
            if (path.endsWith("getprovincias.html")) {
                r.append("<provincias>");
                for (Element p : Soap.filas("centros.xml", "provincia", null, null)) {
                    r.append("<provincia>").append(Soap.e("codigo", p.getAttribute("codigo"))).append(Soap.e("nombre", p.getAttribute("nombre"))).append("</provincia>");
                }
                r.append("</provincias>");
            } else if (path.endsWith("getdatoscentro.html")) {
                Element c = Soap.fila("centros.xml", "centro", "nut", q.get("nut"));
                if (c != null) {
                    r.append("<centro>");
                    for (String a : new String[]{"nut", "nombre", "direccion", "localidad", "telefono"}) r.append(Soap.e(a, c.getAttribute(a)));
                    r.append(Soap.e("provincia", Soap.fila("centros.xml", "provincia", "codigo", c.getAttribute("provincia")).getAttribute("nombre"))).append("</centro>");
                }
            } else {
                boolean provincia = path.endsWith("getcentrosprov.html");
                String valor = q.getOrDefault(provincia ? "provincia" : "nut", "");
                r.append("<centros>");
                for (Element c : Soap.filas("centros.xml", "centro", provincia ? "provincia" : "nut", valor)) {
                    r.append("<centro>").append(Soap.e("nombre", c.getAttribute("nombre")))
                            .append(Soap.e("direccion", c.getAttribute("direccion"))).append(Soap.e("nut", c.getAttribute("nut"))).append("</centro>");
                }
                r.append("</centros>");
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        StubServer.responder(ex, 200, "text/xml; charset=UTF-8", r.append("</respuesta>").toString().getBytes(StandardCharsets.UTF_8));
    }
}
