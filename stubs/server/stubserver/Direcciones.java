// Stands in for the central's address book (ArticulosService.1/cesta/getdireccionesusuario.html,
// altadireccionusuario.html, actualizardireccionusuario.html, borrardireccionusuario.html): each
// user's shipping addresses, kept in memory by uidEnvio and listed in the XML
// Direcciones/ParseSaxDatosUsuarioCesta reads. Changes are answered with a <codigo>: 0 done, 37 an
// unknown user or address, 11 a field the delivery needs is empty or the country is not shipped to.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class Direcciones implements HttpHandler {

    static final String[] CAMPOS = {"etiqueta", "nombre", "apellidos", "direccion", "codPostal", "localidad", "provinciaDesc", "pais", "telefono", "facturacion"};
    /** uidEnvio → the address's fields and its user's uidUsuario. */
    static final Map<String, Map<String, String>> direcciones = new LinkedHashMap<>();
    private static int ultima = 500;

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = Usuarios.parametros(ex.getRequestURI().getRawQuery());
        String path = ex.getRequestURI().getPath();
        StringBuilder r = new StringBuilder("<respuesta>");
        try {
            synchronized (direcciones) {
                if (path.endsWith("getdireccionesusuario.html")) {
                    String uid = Cestas.valido(q.getOrDefault("usuario", ""), q.get("clave")) ? uid(q.get("usuario")) : null;
                    r.append("<direcciones>");
                    for (Map.Entry<String, Map<String, String>> d : direcciones.entrySet()) {
                        if (!d.getValue().get("uidUsuario").equals(uid)) continue;
                        r.append("<direccion><uidEnvio>").append(d.getKey()).append("</uidEnvio>");
                        for (String c : CAMPOS) r.append("<").append(c).append(">").append(Soap.esc(d.getValue().get(c))).append("</").append(c).append(">");
                        r.append("</direccion>");
                    }
                    r.append("</direcciones>");
                } else {
                    r.append("<codigo>").append(cambiar(path, q)).append("</codigo>");
                }
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        StubServer.responder(ex, 200, "text/xml; charset=UTF-8", r.append("</respuesta>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Adds, updates or deletes an address: its codigo. */
    static String cambiar(String path, Map<String, String> q) throws Exception {
        boolean alta = path.endsWith("altadireccionusuario.html");
        Map<String, String> d = alta ? new HashMap<>() : direcciones.get(q.getOrDefault("uidEnvio", ""));
        if (d == null || alta && !existe(q.get("uidUsuario"))) return "37";
        if (path.endsWith("borrardireccionusuario.html")) {
            direcciones.remove(q.get("uidEnvio"));
            return "0";
        }
        for (String c : new String[]{"nombre", "direccion", "codPostal", "localidad"}) if (q.getOrDefault(c, "").trim().isEmpty()) return "11";
        if (Cestas.envios(q.getOrDefault("pais", "")).isEmpty()) return "11";
        for (String c : CAMPOS) d.put(c, q.getOrDefault(c, ""));
        if (alta) {
            d.put("uidUsuario", q.get("uidUsuario"));
            direcciones.put(String.valueOf(++ultima), d);
        }
        return "0";
    }

    static String uid(String email) {
        synchronized (Usuarios.usuarios) {
            return Usuarios.usuarios.get(email).uid;
        }
    }

    static boolean existe(String uid) {
        synchronized (Usuarios.usuarios) {
            for (Usuarios.Usuario u : Usuarios.usuarios.values()) if (u.uid.equals(uid)) return true;
        }
        return false;
    }
}
