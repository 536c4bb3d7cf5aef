// Stands in for the store's design pictures as the catalogue (data/estructura.xml) links them:
// designs (diseno/<id>.jpg, smaller under media/ and baja/), themes (tematica/<id>.jpg), samples
// (muestras/<id>.jpg, muestras/baja/<id>.jpg) and the templates a sample prints from
// (plantillas/<id>.jpg). A design, sample or template has its product's proportion; an id the
// catalogue lacks gets 404. Each is one colour with one disc in its first fifth, so a mug's views
// of it differ.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.w3c.dom.Element;

class Disenos implements HttpHandler {

    static final String[] RUTAS = {"/Store/diseno/", "/tienda/diseno/", "/Store/tematica/", "/Store/muestras/",
            "/Store/plantillas/", "/PhotoStore/plantillas/"};

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Matcher m = Pattern.compile(".*/(diseno|tematica|muestras|plantillas)/(?:(media|baja)/)?(\\d+)\\.jpg")
                .matcher(ex.getRequestURI().getPath());
        Element fila = null, producto = null;
        String clave = null;
        try {
            if (m.matches()) {
                String id = m.group(3);
                switch (m.group(1)) {
                    case "tematica":
                        fila = Soap.fila("estructura.xml", "tematica", "id", id);
                        break;
                    case "diseno":
                        fila = Soap.fila("estructura.xml", "tdp", "idDiseno", id);
                        break;
                    default: // a sample and its template look alike
                        fila = Soap.fila("estructura.xml", "smp", "idMuestra", id);
                        clave = "muestra" + id;
                }
                if (fila != null && fila.hasAttribute("idProducto"))
                    producto = Soap.fila("estructura.xml", "producto", "id", fila.getAttribute("idProducto"));
                if (clave == null) clave = m.group(1) + id;
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        if (fila == null) {
            StubServer.responder(ex, 404, "text/plain", new byte[0]);
            return;
        }
        int ancho = m.group(2) == null ? 800 : m.group(2).equals("media") ? 400 : 160;
        double proporcion = producto == null ? 4 / 3.0 : Double.parseDouble(producto.getAttribute("proporcion"));
        BufferedImage img = new BufferedImage(ancho, (int) Math.round(ancho / proporcion), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB(clave.hashCode() % 1000 * 0.618034f, 0.6f, 0.9f)));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        int d = Math.min(ancho / 5, img.getHeight());
        g.setColor(Color.WHITE);
        g.fillOval(0, (img.getHeight() - d) / 2, d, d);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", b);
        StubServer.responder(ex, 200, "image/jpeg", b.toByteArray());
    }
}
