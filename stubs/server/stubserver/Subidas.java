// Stands in for the shop's order-file services (www.tienda.example/appios): crearDirectorio.php
// makes an order's folder (NUP); upload/upload.php takes FileUpload's multipart POST (field nup or
// token, file uploaded_file) into the folder of that NUP, or of that in-store token, answered with
// the folder's URL; pdfGenerator.php and pdfTarjetaGenerator.php check an order's PDF pages;
// upload/hacerzip.php zips the folder. Folders are kept in memory.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Subidas implements HttpHandler {

    static final String URL = "http://www.tienda.example/appios/upload/pedidos/";
    /** Folder (NUP or token) → file name → contents. */
    public static final Map<String, Map<String, byte[]>> carpetas = new ConcurrentHashMap<>();
    /** NUP → the zip hacerzip.php made of its folder. */
    public static final Map<String, byte[]> zips = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = Usuarios.parametros(ex.getRequestURI().getRawQuery());
        Map<String, byte[]> carpeta = carpetas.get(q.getOrDefault("nup", ""));
        String r;
        if (path.endsWith("crearDirectorio.php")) {
            carpetas.put(q.get("nup"), new TreeMap<>());
            r = "CarpetaCreada";
        } else if (path.endsWith("upload.php")) {
            r = subir(ex);
        } else if (carpeta == null) {
            r = null;
        } else if (path.endsWith("hacerzip.php")) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(b)) {
                for (Map.Entry<String, byte[]> f : carpeta.entrySet()) {
                    zip.putNextEntry(new ZipEntry(f.getKey()));
                    zip.write(f.getValue());
                }
            }
            zips.put(q.get("nup"), b.toByteArray());
            r = "ZipCreado";
        } else {
            // the order's pages NNNNN_k.pdf: for pdfGenerator one a photo (num), for cards at least one
            int paginas = 0;
            for (Map.Entry<String, byte[]> f : carpeta.entrySet()) {
                if (f.getKey().matches("\\d{5}_\\d+\\.pdf") && new String(f.getValue(), 0, 5, StandardCharsets.ISO_8859_1).equals("%PDF-")) paginas++;
            }
            int minimo = path.endsWith("pdfGenerator.php") ? Integer.parseInt(q.getOrDefault("num", "1")) : 1;
            r = paginas > 0 && paginas >= minimo ? "PDFGenerado" : null;
        }
        StubServer.responder(ex, r == null ? 404 : 200, "text/plain; charset=UTF-8",
                (r == null ? "Error" : r).getBytes(StandardCharsets.UTF_8));
    }

    /** Keeps the posted file in the folder its nup (made by crearDirectorio) or its token names. */
    private static String subir(HttpExchange ex) throws IOException {
        String tipo = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] limite = ("--" + tipo.substring(tipo.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] cuerpo = ex.getRequestBody().readAllBytes();
        Map<String, String> campos = new TreeMap<>();
        String fichero = null;
        byte[] datos = null;
        for (int i = indice(cuerpo, limite, 0); i >= 0; ) {
            int cabecera = i + limite.length + 2, fin = indice(cuerpo, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), cabecera);
            int siguiente = indice(cuerpo, limite, fin);
            if (fin < 0 || siguiente < 0) break;
            String h = new String(cuerpo, cabecera, fin - cabecera, StandardCharsets.UTF_8);
            String nombre = h.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            byte[] valor = Arrays.copyOfRange(cuerpo, fin + 4, siguiente - 2);
            if (h.contains("filename=\"")) {
                fichero = h.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                datos = valor;
            } else {
                campos.put(nombre, new String(valor, StandardCharsets.UTF_8));
            }
            i = siguiente;
        }
        if (fichero == null) return null;
        if (campos.containsKey("token")) {
            carpetas.computeIfAbsent(campos.get("token"), t -> new TreeMap<>()).put(fichero, datos);
            return URL + campos.get("token");
        }
        Map<String, byte[]> carpeta = carpetas.get(campos.getOrDefault("nup", ""));
        if (carpeta == null) return null;
        carpeta.put(fichero, datos);
        return "OK";
    }

    private static int indice(byte[] a, byte[] b, int desde) {
        for (int i = Math.max(desde, 0); i <= a.length - b.length; i++) {
            int j = 0;
            while (j < b.length && a[i + j] == b[j]) j++;
            if (j == b.length) return i;
        }
        return -1;
    }
}
