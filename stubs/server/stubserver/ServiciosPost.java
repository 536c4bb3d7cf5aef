// Stands in for the shop's basket service ServiciosPostNuevos.php: the body is a JSON array whose
// first element is the operation, the rest its arguments in the order Servicios/CestaServicios puts
// them; answered in JSON. Orders and baskets are kept in Cestas, the files in Subidas.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

class ServiciosPost implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        JsonArray a = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonArray();
        String r;
        try {
            synchronized (Cestas.class) {
                r = responder(a.get(0).getAsString(), a);
            }
        } catch (Soap.Fallo e) {
            r = error(e.getMessage());
        } catch (Exception e) {
            throw new IOException(e);
        }
        if (r == null) r = error("Servicio desconocido: " + a.get(0).getAsString());
        StubServer.responder(ex, 200, "application/json; charset=UTF-8", r.getBytes(StandardCharsets.UTF_8));
    }

    /** The answer to an operation, or null for one this service lacks. */
    static String responder(String op, JsonArray a) throws Exception {
        Cestas.Cesta cesta = Cestas.cesta(s(a, 2));
        switch (op) {
            case "envioPedidoCesta":
                return "{\"NUP\":\"" + Cestas.pedidoFotos(usuario(a), s(a, 4), a.get(6).getAsJsonArray()).nup + "\"}";
            case "envioPedidoCestaXML":
                return "{\"NUP\":\"" + Cestas.pedidoXML(usuario(a), s(a, 4), s(a, 6), s(a, 7)).nup + "\"}";
            case "confirmaEnvioPedido": {
                Cestas.Pedido p = pedido(usuario(a), s(a, 4));
                Map<String, byte[]> f = Subidas.carpetas.get(p.nup);
                for (String foto : p.fotos) {
                    if (f == null || !f.containsKey(foto + ".jpg")) throw new Soap.Fallo("Falta la foto " + foto);
                }
                if (f == null || f.isEmpty()) throw new Soap.Fallo("Pedido sin ficheros");
                p.estado = "2";
                return "{\"NUP\":\"" + p.nup + "\",\"ESTADO\":\"" + p.estado + "\"}";
            }
            case "existeCesta":
                usuario(a);
                return cesta == null ? "{}" : "{\"ESTADO_CESTA\":\"" + cesta.estado + "\",\"NUC\":\"" + cesta.nuc + "\"}";
            case "crearCesta":
                return "\"" + Cestas.crearCesta(usuario(a)).nuc + "\"";
            case "addPedidoCesta": {
                Cestas.Pedido p = pedido(usuario(a), s(a, 4));
                if (cesta == null || !cesta.estado.equals("ACTIVA")) throw new Soap.Fallo("No hay cesta activa");
                if (!cesta.pedidos.contains(p)) cesta.pedidos.add(p);
                return "{\"NUC\":\"" + cesta.nuc + "\",\"TOTAL\":\"" + Soap.dec(cesta.total()) + "\"}";
            }
        }
        return null;
    }

    /** The user the operation names (a[2]), checked against its password (a[3]). */
    static String usuario(JsonArray a) throws Soap.Fallo {
        if (!Cestas.valido(s(a, 2), s(a, 3))) throw new Soap.Fallo("Usuario o clave incorrectos");
        return s(a, 2);
    }

    /** The user's order with this NUP. */
    static Cestas.Pedido pedido(String usuario, String nup) throws Soap.Fallo {
        Cestas.Pedido p = Cestas.pedidos.get(nup);
        if (p == null || !p.usuario.equals(usuario)) throw new Soap.Fallo("Pedido desconocido: " + nup);
        return p;
    }

    static String s(JsonArray a, int i) {
        return a.size() > i && !a.get(i).isJsonNull() ? a.get(i).getAsString() : "";
    }

    static String error(String mensaje) {
        return "{\"ERROR\":\"" + mensaje.replace("\"", "'") + "\"}";
    }
}
