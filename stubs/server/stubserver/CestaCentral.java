// Stands in for the central's basket pages (ArticulosService.1/cesta/existecesta.html,
// getdatoscesta.html, app/getpedidosestado.html and app/borrarPedidoCesta.html): the user's current
// basket, its orders and total, the user's orders (all, or those in a state: 24 saved for later)
// named by their state, and an order deleted; from Cestas, in the XML Cesta/ParseSaxExisteCesta,
// ParseSaxCesta, ParseSaxPedido and CestaActivity read.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

class CestaCentral implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = Usuarios.parametros(ex.getRequestURI().getRawQuery());
        String usuario = q.getOrDefault("usuario", ""), path = ex.getRequestURI().getPath();
        StringBuilder r = new StringBuilder("<respuesta>");
        synchronized (Cestas.class) {
            boolean valido = Cestas.valido(usuario, q.get("clave"));
            Cestas.Cesta c = valido ? Cestas.cesta(usuario) : null;
            if (path.endsWith("existecesta.html")) {
                r.append(Soap.e("estado", c == null ? "NO_EXISTE" : c.estado));
            } else if (path.endsWith("getdatoscesta.html")) {
                if (c != null) {
                    r.append(Soap.e("cesta", c.nuc)).append(Soap.e("total", c.total())).append("<pedidos>");
                    for (Cestas.Pedido p : c.pedidos) r.append(pedido(p));
                    r.append("</pedidos>");
                }
            } else if (path.endsWith("borrarPedidoCesta.html")) {
                Cestas.Pedido p = Cestas.pedidos.get(q.getOrDefault("nup", ""));
                boolean suyo = valido && p != null && p.usuario.equals(usuario);
                if (suyo) {
                    Cestas.Cesta de = Cestas.cestaDe(p);
                    if (de != null) de.pedidos.remove(p);
                    Cestas.pedidos.remove(p.nup);
                }
                r.append(Soap.e("codigo", suyo ? "0" : "1"));
            } else if (valido) {
                StringBuilder l = new StringBuilder();
                for (Cestas.Pedido p : Cestas.pedidos.values()) {
                    if (p.usuario.equals(usuario) && (q.get("estado") == null || q.get("estado").equals(p.estado))) l.append(pedido(p));
                }
                r.append("<software>").append(l.length() > 0 ? "<pedidos>" + l + "</pedidos>" : "").append("</software>");
            }
        }
        byte[] xml = r.append("</respuesta>").toString().getBytes(StandardCharsets.UTF_8);
        StubServer.responder(ex, 200, "text/xml; charset=UTF-8", xml);
    }

    static String pedido(Cestas.Pedido p) {
        return "<pedido>" + Soap.e("nup", p.nup) + Soap.e("creado", p.creado) + Soap.e("descripcion", p.descripcion)
                + Soap.e("precio", p.precio) + Soap.e("estado", Cestas.estado(p)) + Soap.e("modelo", p.software) + "</pedido>";
    }
}
