/*
 * Checks the product catalogue and its price queries against data served by StubServer, which is
 * started once before the class's tests. catalogo downloads the zipped XML catalogue and writes
 * the parsed DOM back out as a string. It stores that string and a distributor code in the
 * Singleton, then builds a StoreQuery over that shared state; every test that prices something
 * calls it first. menuConPreciosDesde combines the catalogue with the online product list JSON and
 * reduces each family to its lowest price through menor. httpsDeLaApp opens a TLS connection and
 * checks which certificate answered.
 */
package com.aldenix.snappybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The catalogue the launcher downloads, as StoreQuery reads it, and TLS to the server's https hosts. */
@RunWith(RobolectricTestRunner.class)
public class CatalogoTest {

    /**
     * Runs once before any test in the class; the downloads in catalogo and the https connection
     * below depend on the server being up.
     */
    @BeforeClass
    public static void servidor() {
        StubServer.start();
    }

    /** Downloads and unpacks estructura.zip, then turns the XML into text as the launcher does. */
    static StoreQuery catalogo() throws Exception {
        // Stays null if the archive has no entry named estructura.xml; the ByteArrayInputStream
        // below then throws a NullPointerException and the test fails.
        byte[] xml = null;
        try (ZipInputStream z = new ZipInputStream(
                new URL("http://store.photoprint.example/PhotoStore/xml/estructura.zip").openStream())) {
            // getNextEntry moves to each entry in turn, and readAllBytes reads only the current
            // entry's data; a later entry with the same name would overwrite the earlier bytes.
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (e.getName().equals("estructura.xml")) xml = z.readAllBytes();
            }
        }
        // An identity Transformer serialises the parsed DOM back to text, so the stored string is
        // the re-serialised XML rather than the raw bytes.
        StringWriter w = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(DocumentBuilderFactory
                .newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml))), new StreamResult(w));
        Singleton.getInstance().setXmlStore(w.toString());
        Singleton.getInstance().setNUD("0RKFQ");
        // StoreQuery is built after both Singleton values are set; the XML change at the end of
        // preciosYArticulos needs a new StoreQuery, while setNUD alone changes the answers of an
        // existing one.
        return new StoreQuery();
    }

    @Test
    public void preciosYArticulos() throws Exception {
        StoreQuery q = catalogo();
        assertEquals("0.25", q.calcularPrecio("copia_brillo_ajustar_10x15", "10", "15", 1));
        // Swapping width and height gives an empty string, so sizes are matched in the order
        // given, not in either orientation.
        assertEquals("", q.calcularPrecio("copia_brillo_ajustar_10x15", "15", "10", 1));
        assertEquals("4.95", q.calcularPrecio("cajaInstagramPrecio", "42.4", "16.1", 1));
        assertEquals("CAJA01", q.getCodigoArticulo("cajaInstagram", "42.4", "16.1"));
        // the same book in two families: the family picks the product
        assertEquals("24.95", q.calcularPrecio("libroiphone20x20_20x20", "20", "20", 1));
        // Same model and size as the line before, but asked within family 41: a different price,
        // and two article codes joined by a pipe.
        assertEquals("29.95", q.calcularPrecioFamilia("libroiphone20x20_20x20", "20", "20", "41", 1));
        assertEquals("LIB2020D|TAP2020D", q.getCodigoArticuloFamilia("libroiphone20x20_20x20", "20", "20", "41"));
        // The family's products come back as a JSON array; family 101 has two, and the first has
        // the article canvas_30x30.
        JSONArray canvas = q.getProductosFamilias("101");
        assertEquals(2, canvas.length());
        assertEquals("canvas_30x30", canvas.getJSONObject(0).getString("articulos"));
        // "desde" prices of the decoration family's children, as the menu computes them
        assertEquals(Arrays.asList("29.90", "39.90", "24.90", "34.90"),
                q.getArrayPreciosMin(q.getDatosDecoracion("100")));
        assertEquals(Arrays.asList("4"), q.getMuestras("tazaDiseno_porcelana_20x10", "20", "10", "1"));
        // the shop's distributor has no price for some of the decoration products: they are left out
        Singleton.getInstance().setNUD("YOUR_NUD");
        // After setNUD the same q gives other results, so the code is read when a query runs; the
        // list keeps four places and the unpriced ones read 0.00.
        assertEquals(Arrays.asList("27.90", "0.00", "0.00", "0.00"), q.getArrayPreciosMin(q.getDatosDecoracion("100")));
        // a catalogue without the app's distributor lists no decoration families
        Singleton.getInstance().setXmlStore(Singleton.getInstance().getXmlStore().replace("codigo=\"0RKFQ\"", "codigo=\"OTRO\""));
        // Renaming the distributor code inside the stored XML leaves no decoration family matching
        // the code set with setNUD.
        assertEquals(0, new StoreQuery().getFamilias("100").length());
    }

    /** The menu's product list, with each family's "desde" price worked out as MenuActivity does. */
    @Test
    public void menuConPreciosDesde() throws Exception {
        StoreQuery q = catalogo();
        // A JSON array of families: one with an xml key is priced through decoration data, one
        // with secciones true holds groups priced per group id, and any other holds its articles
        // directly.
        JSONArray familias = new JSONArray(new String(new URL("http://www.fotolibro.example/appios/recursos_ios/"
                + "Productos/Android/productos_online_1.0.json").openStream().readAllBytes(), "UTF-8"));
        StringBuilder desde = new StringBuilder();
        for (int i = 0; i < familias.length(); i++) {
            JSONObject f = familias.getJSONObject(i);
            // Zero means no price yet; menor replaces it with the first price seen.
            double min = 0;
            if (f.has("xml")) {
                for (String p : q.getArrayPreciosMin(q.getDatosDecoracion(f.getString("id")))) min = menor(min, p);
            } else {
                // A family without sections is wrapped in a one-element array, so the same nested
                // loop reads its articulos.
                JSONArray grupos = f.getBoolean("secciones") ? f.getJSONArray("articulos") : new JSONArray().put(f);
                for (int g = 0; g < grupos.length(); g++) {
                    JSONArray arts = grupos.getJSONObject(g).getJSONArray("articulos");
                    for (int a = 0; a < arts.length(); a++) {
                        JSONObject art = arts.getJSONObject(a);
                        min = menor(min, f.getBoolean("secciones")
                                ? q.calcularPrecioFamilia(art.getString("modelo"), art.getString("ancho"), art.getString("alto"), grupos.getJSONObject(g).getString("id"), 1)
                                : q.calcularPrecio(art.getString("modelo"), art.getString("ancho"), art.getString("alto"), 1));
                    }
                }
            }
            // Locale.ENGLISH keeps a decimal point whatever the default locale is, so the expected
            // string matches.
            desde.append(f.getString("nombre")).append(String.format(Locale.ENGLISH, " %.2f;", min));
        }
        assertEquals("revelado 0.25;libro 24.95;decoracion 24.90;canvas 29.90;photogallery 19.90;taza 7.95;"
                + "funda 14.95;tarjetas 9.90;dipticos 19.90;forex 39.95;", desde.toString());
    }

    /**
     * Keeps the smaller price and treats a minimum of 0 as none yet: menor(0, "0.25") gives 0.25
     * and menor(0.25, "0.20") gives 0.20. A 0.00 price is replaced by whichever price comes next,
     * and an empty string throws NumberFormatException.
     */
    static double menor(double min, String precio) {
        double p = Double.parseDouble(precio);
        return min == 0 || p < min ? p : min;
    }

    @Test
    public void httpsDeLaApp() throws Exception {
        // For an https URL openConnection gives an HttpsURLConnection; connect performs the TLS
        // handshake, after which getServerCertificates returns the chain with the leaf first.
        HttpsURLConnection c = (HttpsURLConnection) new URL(
                "https://central.fotolibro.example/ArticulosService.1/app/getpedidosestado.html").openConnection();
        c.connect();
        // The leaf certificate's text must carry the name StubServer's certificate uses, showing
        // that the handshake was answered by it.
        assertTrue(c.getServerCertificates()[0].toString().contains("Snappybook stand-in server"));
        // Any positive HTTP status passes: only the arrival of a response over the connection is
        // checked.
        assertTrue(c.getResponseCode() > 0);
    }
}
