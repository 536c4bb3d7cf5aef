// Stands in for the card payment gateway (billing): datoscaixacesta (ServiciosPost) hands the app a
// signed form for a basket's total, which the app posts to this page in its WebView. The page checks
// the signature, tells the shop the outcome (Cestas.pago) and redirects to the form's URLKO: the
// payment is refused unless a test's own call sets pagado, which sends it to URLOK.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Pasarela implements HttpHandler {

    static final String URL = "http://pasarela.example/sis/realizarPago";
    static final String URLOK = "http://www.tienda.example/appios/pagoOK.php", URLKO = "http://www.tienda.example/appios/pagoKO.php";
    /** The shop's key, shared with the gateway. */
    private static final byte[] CLAVE = "clave-del-comercio".getBytes(StandardCharsets.UTF_8);
    /** Only a test's own call sets it: the gateway then accepts the payment. */
    public static volatile boolean pagado;

    /** The form for the basket's total: {url, Ds_Merchant_Parameters, Ds_Signature}. */
    static String formulario(Cestas.Cesta c) throws Exception {
        JsonObject p = new JsonObject();
        p.addProperty("DS_MERCHANT_AMOUNT", String.valueOf(Math.round(c.total() * 100)));
        p.addProperty("DS_MERCHANT_ORDER", c.nuc);
        p.addProperty("DS_MERCHANT_URLOK", URLOK);
        p.addProperty("DS_MERCHANT_URLKO", URLKO);
        String parametros = Base64.getEncoder().encodeToString(p.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject f = ServiciosPost.objeto("url", URL);
        f.addProperty("Ds_Merchant_Parameters", parametros);
        f.addProperty("Ds_Signature", firma(parametros));
        return f.toString();
    }

    static String firma(String parametros) throws Exception {
        // The gateway whose Ds_ fields this copies signs with a key derived per order from the
        // shop key by 3DES; this stub signs with the shared key directly.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(CLAVE, "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(parametros.getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> f = Usuarios.parametros(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String parametros = f.getOrDefault("Ds_MerchantParameters", "");
        // The real gateway shows the buyer a card page and notifies the shop by its own request;
        // here the outcome is pagado at once, recorded by calling Cestas.pago directly.
        boolean ok = pagado;
        try {
            if (!firma(parametros).equals(f.get("Ds_Signature"))) {
                StubServer.responder(ex, 400, "text/plain; charset=UTF-8", "Firma incorrecta".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject p = JsonParser.parseString(new String(Base64.getDecoder().decode(parametros), StandardCharsets.UTF_8)).getAsJsonObject();
            String pedido = p.get("DS_MERCHANT_ORDER").getAsString();
            synchronized (Cestas.class) {
                Cestas.pago(pedido, ok);
            }
            ex.getResponseHeaders().set("Location", p.get(ok ? "DS_MERCHANT_URLOK" : "DS_MERCHANT_URLKO").getAsString()
                    + "?Ds_Order=" + pedido + "&Ds_Response=" + (ok ? "0000" : "0190"));
        } catch (Exception e) {
            throw new IOException(e);
        }
        StubServer.responder(ex, 302, "text/html", new byte[0]);
    }
}
