// Stands in for an in-store kiosk, the device the app sends an order to. FileUpload posts each file
// (multipart: field "token", file field "uploaded_file") to http://<ip>:<port>/upload and gets a URL
// whose last segment is the token. The kiosk keeps what arrived, in order.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Kiosko implements HttpHandler {

    /** Files received, by token, each token's files by name in arrival order. */
    private static final Map<String, Map<String, byte[]>> PEDIDOS = new LinkedHashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String tipo = ex.getRequestHeaders().getFirst("Content-Type");
        if (!"POST".equals(ex.getRequestMethod()) || tipo == null || !tipo.contains("boundary=")) {
            StubServer.responder(ex, 400, "text/plain", new byte[0]);
            return;
        }
        // ISO-8859-1 maps every byte to one char, so file bytes come back unchanged
        String cuerpo = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String token = null, nombre = null;
        byte[] fichero = null;
        for (String parte : cuerpo.split("--" + tipo.substring(tipo.indexOf("boundary=") + 9))) {
            int fin = parte.indexOf("\r\n\r\n");
            if (fin < 0 || !parte.endsWith("\r\n")) continue;
            String cabecera = parte.substring(0, fin), valor = parte.substring(fin + 4, parte.length() - 2);
            if (cabecera.contains("name=\"token\"")) token = valor;
            if (cabecera.contains("name=\"uploaded_file\"")) {
                nombre = cabecera.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                fichero = valor.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        if (token == null || fichero == null) {
            StubServer.responder(ex, 400, "text/plain", new byte[0]);
            return;
        }
        synchronized (PEDIDOS) {
            PEDIDOS.computeIfAbsent(token, t -> new LinkedHashMap<>()).put(nombre, fichero);
        }
        String url = "http://" + ex.getRequestHeaders().getFirst("Host") + "/pedidos/" + token;
        StubServer.responder(ex, 200, "text/plain", url.getBytes(StandardCharsets.UTF_8));
    }

    /** The orders received: token → file name → bytes. */
    public static Map<String, Map<String, byte[]>> pedidos() {
        Map<String, Map<String, byte[]>> m = delServidor("PEDIDOS");
        synchronized (m) {
            Map<String, Map<String, byte[]>> copia = new LinkedHashMap<>();
            m.forEach((k, v) -> copia.put(k, new LinkedHashMap<>(v)));
            return copia;
        }
    }

    /** A field of the server's copy of this class (tests load their own copy: see StubServer.start). */
    @SuppressWarnings("unchecked")
    private static <T> T delServidor(String campo) {
        try {
            Field f = ClassLoader.getSystemClassLoader().loadClass(Kiosko.class.getName()).getDeclaredField(campo);
            f.setAccessible(true);
            return (T) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
