// Stands in for every outside host the app calls (README.md, "The stand-in server"): one JDK
// HTTP server on 127.0.0.1 ports 80, 443 (TLS, stubs/server/snappy.jks) and 8084. stubs/hosts
// points the host names here; the server dispatches by path, and by Host where two hosts share a path.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** Data files the server ships. */
    public static final Path DATOS = Paths.get("stubs/server/data");
    /**
     * With equal key lengths the earlier-registered key wins, because atender only replaces its
     * choice on a strictly longer key.
     */
    static final Map<String, HttpHandler> rutas = new LinkedHashMap<>();
    /**
     * Answers every request that no route key matches.
     */
    static final HttpHandler imagen = new Imagen();
    /**
     * Set only after all three listeners have started, so a failed start leaves it false.
     */
    private static boolean arrancado;

    /**
     * Every route, in one place. "/path" serves any host, "host/path" only that host; a route
     * ending in "/" or "_" matches every path it begins; the longest match wins.
     */
    static void registrar() {
        ruta("/PhotoStore/xml/estructura.zip", new Catalogo(true));
        ruta("/Store/xml/estructura.xml", new Catalogo(false));
        // Ends in "_", so it is a prefix:
        // "/appios/recursos_ios/Productos/Android/productos_es.json" and any other name after
        // "productos_" reach this handler.
        ruta("/appios/recursos_ios/Productos/Android/productos_", new Fichero("productos.json"));
        ruta("/appios/recursos_ios/Banner/promos.json", new Fichero("promos.json"));
        ruta("/wsTiendas/servStore.asmx", new SoapStore());
        ruta("/wsExpertis/wsBookService.asmx", new SoapBook());
        ruta("/wsExpertis/wsCuadrosService.asmx", new SoapCuadros());
        ruta("/wsExpertis/wsExpertisService.asmx", new SoapExpertis());
        ruta("api.instagram.com/v1/", new Instagram());
        ruta("/ArticulosService.1/app/loginusuario.html", new Usuarios());
        ruta("/ArticulosService.1/app/altausuario.html", new Usuarios());
        ruta("/lab/gdpr/actualiza-datos.php", new Usuarios());
        ruta("127.0.0.1/upload", new Kiosko());
        ruta("www.snappybook.com/appios/recursos_ios/Libro_iPhone/book.json", new Fichero("book.json"));
        ruta("www.tapas.example/appios/recursos_ios/Libro_iPhone/", new Tapas());
        ruta("/appios/ServiciosPostNuevos.php", new ServiciosPost());
        for (String s : new String[]{"crearDirectorio.php", "upload/upload.php", "upload/hacerzip.php", "pdfGenerator.php", "pdfTarjetaGenerator.php"})
            ruta("/appios/" + s, new Subidas());
        for (String s : new String[]{"cesta/existecesta.html", "cesta/getdatoscesta.html", "app/getpedidosestado.html", "app/borrarPedidoCesta.html"})
            ruta("/ArticulosService.1/" + s, new CestaCentral());
        for (String r : Disenos.RUTAS) ruta(r, new Disenos());
        ruta("www.templates.example/appios/recursos_ios/Papeleria/", new Plantillas());
        for (String s : new String[]{"getcentros.html", "getprovincias.html", "getcentrosprov.html", "getdatoscentro.html"})
            ruta("/ArticulosService.1/app/" + s, new Centros());
        for (String s : new String[]{"get", "alta", "actualizar", "borrar"})
            ruta("/ArticulosService.1/cesta/" + s + (s.equals("get") ? "direccionesusuario.html" : "direccionusuario.html"), new Direcciones());
        ruta("pasarela.example/sis/realizarPago", new Pasarela());
    }

    static void ruta(String ruta, HttpHandler h) {
        // Registering the same key twice keeps only the last handler.
        rutas.put(ruta, h);
    }

    /**
     * Starts the server once per JVM. Robolectric loads test classes anew in each sandbox, so the
     * call goes on to the copy the system class loader holds, which keeps the one server and its state.
     */
    public static void start() {
        ClassLoader sistema = ClassLoader.getSystemClassLoader();
        if (StubServer.class.getClassLoader() != sistema) {
            try {
                // In the system copy the class loader test fails, so that call runs arrancar; an
                // exception thrown inside it arrives here as an InvocationTargetException and is
                // rethrown wrapped in IllegalStateException.
                sistema.loadClass(StubServer.class.getName()).getMethod("start").invoke(null);
                return;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        arrancar();
    }

    /**
     * Synchronized so that concurrent first calls open the ports only once; a second bind of the
     * same port would fail.
     */
    private static synchronized void arrancar() {
        if (arrancado) return;
        try {
            registrar();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            HttpServer ws = HttpServer.create(new InetSocketAddress("127.0.0.1", 8084), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            // HttpsServer extends HttpServer, so all three listeners are set up alike; the single
            // "/" context catches every path and routing happens in atender.
            for (HttpServer s : new HttpServer[]{http, ws, https}) {
                s.createContext("/", StubServer::atender);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stubserver");
                    // Daemon threads do not keep the JVM alive once the tests end, which is why
                    // main must block on its own.
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
            }
            arrancado = true;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** The server side of TLS, from the JDK's own provider whatever providers a test installs. */
    static SSLContext tls() throws Exception {
        char[] clave = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream("stubs/server/snappy.jks")) {
            ks.load(in, clave);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, clave);
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        // No trust managers are given, so the server asks for no client certificate.
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    static void atender(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            HttpHandler h = null;
            int largo = -1;
            for (Map.Entry<String, HttpHandler> r : rutas.entrySet()) {
                String k = r.getKey();
                String donde = k.startsWith("/") ? path : host + path;
                boolean prefijo = k.endsWith("/") || k.endsWith("_");
                // For path "/appios/recursos_ios/Libro_iPhone/book.json" on the matching host,
                // both the exact book.json key and the shorter tapas prefix are tested; each must
                // match its own host, and of those that match, the longest key is taken.
                if ((prefijo ? donde.startsWith(k) : donde.equals(k)) && k.length() > largo) {
                    h = r.getValue();
                    largo = k.length();
                }
            }
            (h != null ? h : imagen).handle(ex);
        } catch (Exception e) {
            e.printStackTrace();
            // Any handler exception becomes a 500 whose body is the exception's text; if the
            // handler had already sent headers, this second send throws and the exception leaves
            // atender after the exchange is closed.
            responder(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            // Closing in every case ends the exchange even when a handler wrote nothing.
            ex.close();
        }
    }

    public static void responder(HttpExchange ex, int codigo, String tipo, byte[] cuerpo) throws IOException {
        ex.getResponseHeaders().set("Content-Type", tipo);
        // The JDK server reads -1 as no body and 0 as a chunked body of unknown length, so an
        // empty answer must be sent as -1.
        ex.sendResponseHeaders(codigo, cuerpo.length == 0 ? -1 : cuerpo.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(cuerpo);
        }
    }

    public static byte[] dato(String nombre) throws IOException {
        // DATOS is relative, so the process must run from the directory that holds stubs/; a
        // missing file throws NoSuchFileException, which atender turns into a 500.
        return Files.readAllBytes(DATOS.resolve(nombre));
    }

    /** The start command: serves until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-in server on 127.0.0.1 ports 80, 443, 8084");
        // Joining the current thread never returns, keeping the process alive while the daemon
        // listener threads serve.
        Thread.currentThread().join();
    }
}
