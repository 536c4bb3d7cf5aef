// Stands in for the shop's user service: sign-up (altausuario.html) and login (loginusuario.html),
// both answered in the form Login/ParseSaxLogin reads, and the newsletter sign-up
// (actualiza-datos.php). Users are kept in memory by email; the shop a user associated with comes
// from TiendasUsuario.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps accounts in memory by email and answers sign-up and login with the same XML: code 0 with
 * the account's fields, or code 1 on any refusal, while newsletter sign-ups are only recorded.
 * Sign-up refuses an existing email or an empty email or password; login refuses an unknown email
 * or a wrong password. Each successful call also gives the account an installation id for the
 * software named, made on first use and reused after.
 */
class Usuarios implements HttpHandler {

    static class Usuario {
        String email, clave, uid, codFacturacion;
        /** Installation id per software (fotosMovilApp, fotosMovilAppXML). */
        final Map<String, String> instalaciones = new HashMap<>();
    }

    /**
     * A plain HashMap read and written only inside the synchronized block in handle, which also
     * guards ultimo.
     */
    static final Map<String, Usuario> usuarios = new HashMap<>();
    /** The emails the newsletter sign-ups came with, in order. */
    public static final List<String> newsletter = new CopyOnWriteArrayList<>();
    /**
     * One counter for uids and installation ids: the first sign-up gets uid 1001, billing code
     * "F1001" and installation id 1002.
     */
    private static int ultimo = 1000;

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = parametros(ex.getRequestURI().getRawQuery());
        String path = ex.getRequestURI().getPath();
        if (path.endsWith("actualiza-datos.php")) {
            // A request without parameter e adds null.
            newsletter.add(q.get("e"));
            StubServer.responder(ex, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String email = q.getOrDefault("usuario", ""), clave = q.getOrDefault("clave", "");
        String software = q.getOrDefault("software", "fotosMovilApp");
        Usuario u;
        synchronized (usuarios) {
            u = usuarios.get(email);
            if (path.endsWith("altausuario.html")) {
                if (u != null || email.isEmpty() || clave.isEmpty()) {
                    u = null;
                } else {
                    u = new Usuario();
                    u.email = email;
                    u.clave = clave;
                    u.uid = String.valueOf(++ultimo);
                    u.codFacturacion = "F" + u.uid;
                    usuarios.put(email, u);
                }
            } else if (u != null && !u.clave.equals(clave)) {
                u = null;
            }
            // computeIfAbsent keeps the first id, so repeated logins with the same software return
            // the same idinstalacion.
            if (u != null) u.instalaciones.computeIfAbsent(software, s -> String.valueOf(++ultimo));
        }
        String xml = u == null ? "<respuesta><codigo>1</codigo></respuesta>"
                : "<respuesta><codigo>0</codigo><idinstalacion>" + u.instalaciones.get(software)
                + "</idinstalacion><usuario>" + u.email + "</usuario><clave>" + u.clave + "</clave><uidusuario>"
                + u.uid + "</uidusuario><cod_facturacion>" + u.codFacturacion + "</cod_facturacion><nut_tienda>"
                + TiendasUsuario.nut(u.uid) + "</nut_tienda></respuesta>";
        StubServer.responder(ex, 200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, String> parametros(String query) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (query != null) for (String p : query.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) m.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
        }
        return m;
    }
}
