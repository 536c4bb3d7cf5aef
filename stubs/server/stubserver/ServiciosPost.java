// Stands in for the shop's basket service ServiciosPostNuevos.php: the body is a JSON array whose
// first element is the operation, the rest its arguments in the order Servicios/CestaServicios puts
// them (GET ?servicio= for the countries); answered in JSON. Orders and baskets are kept in Cestas,
// the files in Subidas; the payment form is the gateway's (Pasarela).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

class ServiciosPost implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String servicio = Usuarios.parametros(ex.getRequestURI().getRawQuery()).get("servicio");
        JsonArray a = servicio != null ? new JsonArray()
                : JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonArray();
        if (servicio != null) a.add(servicio);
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
                // an XML order is priced per unit; its distribution file says how many units
                byte[] dist = f.get(p.nup + ".xml");
                Matcher m = Pattern.compile("<CANTIDAD>(\\d+)</CANTIDAD>").matcher(dist == null ? "" : new String(dist, StandardCharsets.UTF_8));
                if (p.estado.equals("1") && p.fotos.isEmpty() && m.find()) p.precio = Cestas.redondear(p.precio * Integer.parseInt(m.group(1)));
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
                if (p.estado.equals("24")) p.estado = "2";
                return "{\"NUC\":\"" + cesta.nuc + "\",\"TOTAL\":\"" + Soap.dec(cesta.total()) + "\"}";
            }
            case "delPedidoCesta": {
                Cestas.Pedido p = pedido(usuario(a), s(a, 4));
                if (cesta == null || !cesta.pedidos.remove(p)) throw new Soap.Fallo("El pedido no está en la cesta");
                p.estado = "24";
                return "{\"NUC\":\"" + cesta.nuc + "\",\"TOTAL\":\"" + Soap.dec(cesta.total()) + "\"}";
            }
            case "getPaisesDomicilio": {
                JsonArray l = new JsonArray();
                for (Element p : Soap.filas("envios.xml", "pais", null, null)) l.add(objeto("NOMBRE", p.getAttribute("nombre")));
                return l.toString();
            }
            case "getGastosEnvio": {
                usuario(a);
                JsonArray l = new JsonArray();
                for (Element e : Cestas.envios(s(a, 4))) {
                    JsonObject o = objeto("TIPO", e.getAttribute("tipo"));
                    o.addProperty("PRECIO", e.getAttribute("precio"));
                    o.addProperty("MIN_DIAS", e.getAttribute("min"));
                    o.addProperty("MAX_DIAS", e.getAttribute("max"));
                    l.add(o);
                }
                return l.toString();
            }
            case "confirmarCesta": {
                // as FragmentConfirmarCesta puts them: centre, surname, name, street, postcode, town, country, province, phone, shipping
                usuario(a);
                if (cesta == null || cesta.pedidos.isEmpty() || !cesta.estado.matches("ACTIVA|PASARELA")) throw new Soap.Fallo("No hay cesta que confirmar");
                for (Element e : Cestas.envios(s(a, 10))) {
                    if (!e.getAttribute("tipo").equals(s(a, 13))) continue;
                    cesta.recogida = s(a, 4);
                    cesta.direccion = String.format("%s %s, %s, %s %s (%s) %s, %s", s(a, 6), s(a, 5), s(a, 7), s(a, 8), s(a, 9), s(a, 11), s(a, 10), s(a, 12));
                    cesta.envio = s(a, 13);
                    cesta.gastosEnvio = Double.parseDouble(e.getAttribute("precio"));
                    cesta.estado = "PASARELA";
                    return objeto("NUC", cesta.nuc).toString();
                }
                throw new Soap.Fallo("Envío desconocido: " + s(a, 13));
            }
            case "getDatosCesta":
                usuario(a);
                if (cesta == null) throw new Soap.Fallo("No hay cesta");
                return datos(cesta);
            case "verificarCuponCesta":
                return objeto("estado", Cestas.estadoCupon(Cestas.porNuc(s(a, 1)), s(a, 2))).toString();
            case "usarCuponCesta": {
                Cestas.Cesta c = Cestas.porNuc(s(a, 1));
                String estado = Cestas.estadoCupon(c, s(a, 2));
                if (!estado.equals("LIBRE")) throw new Soap.Fallo("Cupón " + estado.toLowerCase());
                if (c.pedidos.stream().noneMatch(p -> p.album)) throw new Soap.Fallo("El cupón es para un álbum");
                c.cupon = s(a, 2);
                return objeto("ESTADO", c.estado.toLowerCase()).toString();
            }
            case "datoscaixacesta": {
                Cestas.Cesta c = Cestas.porNuc(s(a, 1));
                if (c.envio == null || c.estado.equals("PAGADA")) throw new Soap.Fallo("Cesta sin confirmar o ya pagada");
                return Pasarela.formulario(c);
            }
            case "setcestareservada": {
                Cestas.Cesta c = Cestas.porNuc(s(a, 1));
                c.estado = "RESERVADA";
                return objeto("ESTADO", c.estado).toString();
            }
        }
        return null;
    }

    /** The basket as FragmentConfirmarCesta reads it: one order or a list, shipping, discounts, total. */
    static String datos(Cestas.Cesta c) {
        JsonObject o = objeto("NUC", c.nuc);
        JsonArray l = new JsonArray();
        for (Cestas.Pedido p : c.pedidos) {
            JsonObject j = objeto("NUP", p.nup);
            j.addProperty("DESCRIPCION", p.descripcion);
            j.add("PRECIO", objeto("value", Soap.dec(p.precio)));
            l.add(j);
        }
        o.add("PEDIDOS", l.size() == 1 ? l.get(0) : l);
        JsonObject envio = objeto("TIPO", c.envio);
        envio.add("PRECIO", objeto("value", Soap.dec(c.gastosEnvio)));
        o.add("ENVIO", envio);
        if (c.cupon != null) {
            JsonObject d = objeto("CUPON", c.cupon);
            d.add("PRECIO", objeto("value", Soap.dec(c.descuento())));
            o.add("DESCUENTOS", d);
        }
        o.add("TOTAL", objeto("value", Soap.dec(c.total())));
        return o.toString();
    }

    static JsonObject objeto(String clave, String valor) {
        JsonObject o = new JsonObject();
        o.addProperty(clave, valor);
        return o;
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
