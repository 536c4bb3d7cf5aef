// Stands in for Instagram's API (https://api.instagram.com/v1): users/<id>/media/recent lists the
// FOTOS photos the server holds for that user, newest first, POR_PAGINA to a page, with
// pagination.next_url (max_id) to the next page as ThirdActivity follows it; no access_token gives
// Instagram's 400. The photos are served here too: media/<id>/<n>/<w>x<h>.jpg, a JPEG of that size.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

class Instagram implements HttpHandler {

    static final String API = "https://api.instagram.com/v1/";
    static final int FOTOS = 5, POR_PAGINA = 2;
    /** thumbnail, low_resolution and standard_resolution sizes. */
    static final String[][] TAMANOS = {{"thumbnail", "150"}, {"low_resolution", "320"}, {"standard_resolution", "640"}};

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getQuery() == null ? "" : ex.getRequestURI().getQuery();
        Matcher foto = Pattern.compile("/v1/media/([^/]+)/(\\d+)/(\\d+)x(\\d+)\\.jpg").matcher(path);
        Matcher lista = Pattern.compile("/v1/users/([^/]+)/media/recent/?").matcher(path);
        if (foto.matches()) {
            BufferedImage img = new BufferedImage(Integer.parseInt(foto.group(3)), Integer.parseInt(foto.group(4)),
                    BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(new Color((foto.group(1) + foto.group(2)).hashCode() & 0xffffff));
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", b);
            StubServer.responder(ex, 200, "image/jpeg", b.toByteArray());
            return;
        }
        String token = parametro(query, "access_token");
        // Any non-empty access_token is accepted here, whereas Instagram rejects an invalid or
        // expired one with a 400 OAuthAccessTokenException.
        if (!lista.matches() || token == null || token.isEmpty()) {
            StubServer.responder(ex, 400, "application/json", ("{\"meta\":{\"code\":400,\"error_type\":\"OAuthParameterException\","
                    + "\"error_message\":\"Missing client_id or access_token URL parameter.\"}}").getBytes(StandardCharsets.UTF_8));
            return;
        }
        String id = lista.group(1);
        String maxId = parametro(query, "max_id");
        // newest first: photo FOTOS down to 1; max_id "<n>_<user>" gives the photos older than n
        int desde = maxId == null ? FOTOS : Integer.parseInt(maxId.split("_")[0]) - 1;
        // Pages always hold at most POR_PAGINA photos and any count parameter is ignored, whereas
        // Instagram's v1 endpoint honours count.
        int hasta = Math.max(desde - POR_PAGINA, 0);
        StringBuilder data = new StringBuilder();
        for (int n = desde; n > hasta; n--) {
            // Each item carries only id, type, user id and images, whereas Instagram's items also
            // carry fields such as link, created_time, caption and likes.
            data.append(data.length() > 0 ? "," : "").append("{\"id\":\"").append(n).append('_').append(id)
                    .append("\",\"type\":\"image\",\"user\":{\"id\":\"").append(id).append("\"},\"images\":{");
            for (int i = 0; i < TAMANOS.length; i++) {
                String t = TAMANOS[i][1];
                data.append(i > 0 ? "," : "").append('"').append(TAMANOS[i][0]).append("\":{\"url\":\"").append(API)
                        .append("media/").append(id).append('/').append(n).append('/').append(t).append('x').append(t)
                        .append(".jpg\",\"width\":").append(t).append(",\"height\":").append(t).append('}');
            }
            data.append("}}");
        }
        String siguiente = hasta == 0 ? "" : "\"next_url\":\"" + API + "users/" + id + "/media/recent?access_token="
                + token + "&max_id=" + (hasta + 1) + "_" + id + "\",\"next_max_id\":\"" + (hasta + 1) + "_" + id + "\"";
        String json = "{\"pagination\":{" + siguiente + "},\"meta\":{\"code\":200},\"data\":[" + data + "]}";
        StubServer.responder(ex, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static String parametro(String query, String nombre) {
        for (String p : query.split("&")) {
            if (p.startsWith(nombre + "=")) return p.substring(nombre.length() + 1);
        }
        return null;
    }
}
