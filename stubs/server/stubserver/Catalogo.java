// Stands in for the store's catalogue files: estructura.zip, which the launcher downloads and
// unpacks, and estructura.xml, which Scan/StoreUtils reads; both from data/estructura.xml. The zip
// also carries data/listaProducto.json, the product list of the Producto screens.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Catalogo implements HttpHandler {

    private final boolean zip;

    Catalogo(boolean zip) {
        this.zip = zip;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        byte[] xml = StubServer.dato("estructura.xml");
        if (!zip) {
            StubServer.responder(ex, 200, "text/xml; charset=UTF-8", xml);
            return;
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            z.putNextEntry(new ZipEntry("estructura.xml"));
            z.write(xml);
            z.closeEntry();
            z.putNextEntry(new ZipEntry("listaProducto.json"));
            z.write(StubServer.dato("listaProducto.json"));
            z.closeEntry();
        }
        StubServer.responder(ex, 200, "application/zip", b.toByteArray());
    }
}
