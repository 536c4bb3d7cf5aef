// Stands in for the book covers of the older book flow (www.tapas.example/.../Libro_iPhone/):
// tapas.xml from data/tapas.xml, and for each cover it lists under formato_<A>x<B>, its small
// picture (<img>) and the cover sheet "<nombre with spaces>.jpg" at 100 px per cm, as large as
// LibroUtils cuts it: back, 1.5 spine, front, 0.5 bleed round it ((2A + 2.5) x (B + 1) cm).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

class Tapas implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String xml = new String(StubServer.dato("tapas.xml"), StandardCharsets.UTF_8);
        Matcher p = Pattern.compile(".*/(\\d+)x(\\d+)/([^/]+)\\.jpg").matcher(ex.getRequestURI().getPath());
        if (ex.getRequestURI().getPath().endsWith("/tapas.xml")) {
            StubServer.responder(ex, 200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (p.matches()) {
            int a = Integer.parseInt(p.group(1)), b = Integer.parseInt(p.group(2));
            Matcher f = Pattern.compile("<formato_" + a + "x" + b + ">(.*?)</formato_").matcher(xml.replace("\n", " "));
            Matcher t = Pattern.compile("<nombre>(.*?)</nombre>\\s*<img>(.*?)</img>").matcher(f.find() ? f.group(1) : "");
            while (t.find()) {
                boolean mini = (t.group(2)).equals(p.group(3) + ".jpg");
                if (mini || t.group(1).replace('_', ' ').equals(p.group(3))) {
                    int w = (2 * a * 100 + 250) / (mini ? 10 : 1), h = (b * 100 + 100) / (mini ? 10 : 1);
                    StubServer.responder(ex, 200, "image/jpeg", tapa(w, h, t.group(1).hashCode()));
                    return;
                }
            }
        }
        StubServer.responder(ex, 404, "text/plain", new byte[0]);
    }

    /** A cover of one colour with a darker spine band in the middle. */
    static byte[] tapa(int w, int h, int semilla) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c = new Color(0x404040 | (semilla & 0xbfbfbf));
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.setColor(c.darker());
        g.fillRect(w / 2 - w * 75 / 4250, 0, w * 150 / 4250, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }
}
