// Stands in for the image files the app loads from its hosts (banners, product, family, design
// and sample pictures): any .jpg/.jpeg/.png path gets a solid-colour PNG, its colour taken from
// the path, so different pictures look different. Other unknown paths get 404.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

class Imagen implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        // Every match, .jpg included, gets a 320×240 PNG sent as image/png, whereas a real host
        // returns the stored file in its own format and size.
        if (!path.toLowerCase().matches(".*\\.(jpe?g|png)")) {
            StubServer.responder(ex, 404, "text/plain", new byte[0]);
            return;
        }
        int color = 0x808080 | (path.hashCode() & 0x7f7f7f);
        BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, color);
            }
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        StubServer.responder(ex, 200, "image/png", b.toByteArray());
    }
}
