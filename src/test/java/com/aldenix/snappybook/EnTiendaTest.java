/*
 * Covers ordering in a shop: from the menu's in-store entry or the landing screen, to a QR code
 * that opens a store product or a kiosk, through picking and cropping, to sending pictures and an
 * order XML to the Kiosko server. The @Before setup gives every test the catalogue, a camera for
 * the QR reader and real spinner selection. The QR reader's callback is called directly with each
 * code's text. alKiosko links the kiosk steps: it closes the instructions, reads the kiosk code,
 * waits for the success title and returns what the server recorded for that one order.
 */
package com.aldenix.snappybook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenix.snappybook.Escaparate.MenuActivity;
import com.aldenix.snappybook.Producto.ProductoFragment;
import com.aldenix.snappybook.Scan.InstructionsDialogo;
import com.aldenix.snappybook.Scan.ScanActivity;
import com.aldenix.snappybook.Scan.StoreActivity;
import com.aldenix.snappybook.TabBar.AlbumContainerActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import eu.janmuller.android.simplecropimage.CropImage;
import stubserver.Kiosko;

/** In a shop: the in-store landing, QR codes, the store product, and sending to a kiosk. */
public class EnTiendaTest extends AppTest {

    @Before
    public void tienda() throws Exception {
        wifi("MAX");
        Singleton.getInstance().setStoreQuery(CatalogoTest.catalogo());
        Singleton.getInstance().setLeyendo(false);
        // the phone's back camera, which QRCodeReaderView opens
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // a spinner tells its listener of a new selection when laid out, as on a phone
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @Test
    public void productoPorQrYCompra() throws Exception {
        foto("DCIM/Playa", "a.jpg", 600, 400, 0);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().visible().get();
        RecyclerView lista = menu.findViewById(R.id.LstOpciones);
        esperar(() -> lista.getAdapter() != null);
        // The in-store row sits at the end of the menu, and scrolling lays it out, since fila
        // looks only at children that exist.
        lista.scrollToPosition(lista.getAdapter().getItemCount() - 1);
        esperar(() -> true);
        fila(lista, "Pedir en tienda").performClick();
        ProductoFragment landing = siguiente(menu, ProductoFragment.class);
        landing.findViewById(R.id.imageButton3).performClick();
        ScanActivity scan = siguiente(landing, ScanActivity.class);
        // The read goes straight to the callback; producto=1 opens the store product for the 10x15
        // print from 0.20.
        scan.onQRCodeRead("http://tienda.example/qr?producto=1", null);
        esperar(() -> shadowOf(scan).peekNextStartedActivity() != null);
        StoreActivity store = siguiente(scan, StoreActivity.class);
        assertEquals("Copia 10x15", texto(store, R.id.producto));
        assertEquals("desde 0.20€", texto(store, R.id.precio));
        Spinner formatos = store.findViewById(R.id.boton2);
        // Item 2 of the format spinner is the 13x18. Selecting it updates the name and the "desde"
        // price once the spinner lays out, which the @Before property enables.
        assertEquals("Copia 13x18", formatos.getAdapter().getItem(2));
        formatos.setSelection(2);
        esperar(() -> texto(store, R.id.precio).equals("desde 0.40€"));
        assertEquals("Copia 13x18", texto(store, R.id.producto));
        store.findViewById(R.id.boton).performClick();
        AlbumContainerActivity album = siguiente(store, AlbumContainerActivity.class);
        elegir(album, 1);
        // the photo is cropped to the product's shape; then the kiosk takes the order
        Intent recorte = shadowOf(album).getNextStartedActivity();
        // The crop is built from the intent the album started and saved through its "Guardar"
        // text. Its result goes back to the album, which then opens the kiosk scanner.
        Activity crop = Robolectric.buildActivity(CropImage.class, recorte).setup().visible().get();
        pulsar(crop, "Guardar");
        shadowOf(album).receiveResult(recorte, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        ScanActivity kiosko = siguiente(album, ScanActivity.class);
        Map<String, byte[]> recibido = alKiosko(kiosko);
        assertEquals("Finaliza tu pedido en el kiosko con nuestra app SnappyStore", texto(dialogo(kiosko), R.id.textView2));
        // The kiosk must receive the edited file 00001.jpg byte for byte. The XML must name the
        // 13x18 product and a store URL whose query has & written as &amp;.
        assertArrayEquals(Files.readAllBytes(new File(TARJETA, "Snappybook/Editadas/00001.jpg").toPath()), recibido.get("00001.jpg"));
        String xml = new String(recibido.get("pedido.xml"), "UTF-8");
        assertTrue(xml, xml.contains("<nom>Copia 13x18</nom>")
                && xml.contains("<url>http://tienda.example/Store/app/copias.html?nud=YOUR_NUD&amp;producto2.xml&amp;snappystore=1</url>"));
    }

    @Test
    public void fotosAlKiosko() throws Exception {
        // Three photos of different shapes and colours, so their bytes differ.
        foto("DCIM/Playa", "a.jpg", 600, 400, 0xffff0000);
        foto("DCIM/Playa", "b.jpg", 400, 600, 0xff00ff00);
        foto("DCIM/Playa", "c.jpg", 500, 500, 0xff0000ff);
        ProductoFragment landing = Robolectric.buildActivity(ProductoFragment.class).setup().visible().get();
        landing.findViewById(R.id.imageButton2).performClick();
        ActivityController<AlbumContainerActivity> giro = arrancar(landing, AlbumContainerActivity.class);
        elegir(giro.get(), 3);
        // back from the kiosk screen, the phone turns: the picks stay
        shadowOf(giro.get()).getNextStartedActivity();
        AlbumContainerActivity album = giro.recreate().get();
        shadowOf(album).clickMenuItem(R.id.action_siguiente);
        ScanActivity scan = siguiente(album, ScanActivity.class);
        Map<String, byte[]> recibido = alKiosko(scan);
        assertEquals("Kiosko 1", texto(scan, R.id.scanText));
        InstructionsDialogo fin = dialogo(scan);
        assertEquals("Finaliza tu pedido en el kiosko, pulsando en el botón móvil", texto(fin, R.id.textView2));
        esperar(() -> ((ImageView) fin.getDialog().findViewById(R.id.imageView1)).getDrawable() != null);
        // The assertion also checks order: three photos named by position, then pedido.xml, then
        // pedido.ok.
        assertEquals(Arrays.asList("00001.jpg", "00002.jpg", "00003.jpg", "pedido.xml", "pedido.ok"),
                new ArrayList<>(recibido.keySet()));
        for (int i = 0; i < 3; i++) {
            File elegida = new File(Singleton.getInstance().getPedido().get(i).get("url"));
            // Each file the kiosk got must equal the chosen original, read from the order entry's
            // url.
            assertArrayEquals(Files.readAllBytes(elegida.toPath()), recibido.get(String.format("%05d.jpg", i + 1)));
        }
        String xml = new String(recibido.get("pedido.xml"), "UTF-8");
        // The XML's num is 3, the number of photos sent.
        assertTrue(xml, xml.contains("<idAplicacion>10</idAplicacion>") && xml.contains("<nom>123 PHOTO</nom>")
                && xml.contains("<tipoPedido>2</tipoPedido><num>3</num>"));
        assertEquals("ok", new String(recibido.get("pedido.ok"), "UTF-8"));
    }

    @Test
    public void qrDeProductoNoValido() throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class,
                new Intent().putExtra("tipoQR", "Producto")).setup().visible().get();
        // producto must be numeric, so "diez" is turned down with the error text and no activity
        // is started.
        scan.onQRCodeRead("http://tienda.example/qr?producto=diez", null);
        esperar(() -> true);
        assertEquals("Código QR no válido", texto(scan, R.id.scanText));
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void qrsNoValidos() throws Exception {
        ScanActivity asociar = Robolectric.buildActivity(ScanActivity.class,
                new Intent().putExtra("tipoQR", "asociarTienda")).setup().visible().get();
        // A product code is turned down where a store association is expected.
        asociar.onQRCodeRead("http://tienda.example/qr?producto=1", null);
        assertEquals("Código QR no válido", texto(asociar, R.id.scanText));
        ScanActivity kiosko = Robolectric.buildActivity(ScanActivity.class,
                new Intent().putExtra("tipoQR", "URL123")).setup().visible().get();
        // This kiosk code differs from the form accepted in alKiosko only in the text after '#',
        // and it is turned down.
        kiosko.onQRCodeRead("http://127.0.0.1#kiosko", null);
        assertEquals("Código QR no válido", texto(kiosko, R.id.scanText));
    }

    @Test
    public void girarConLasInstrucciones() throws Exception {
        ActivityController<ScanActivity> c = Robolectric.buildActivity(ScanActivity.class,
                new Intent().putExtra("tipoQR", "URL123")).setup().visible();
        // recreate rebuilds the scan screen as a rotation does. Every fragment left must be the
        // instructions dialog, or the cast fails, and each must still show its title before being
        // dismissed.
        c.recreate();
        esperar(() -> true);
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            InstructionsDialogo d = (InstructionsDialogo) f;
            assertEquals("Conéctate a un kiosko", texto(d, R.id.textView1));
            d.dismiss();
        }
        esperar(() -> true);
    }

    /** Closes the kiosk instructions, reads the kiosk's QR code and waits for the end dialog: what the kiosk got. */
    static Map<String, byte[]> alKiosko(ScanActivity scan) throws Exception {
        assertEquals("Conéctate a un kiosko", titulo(scan));
        dialogo(scan).dismiss();
        // The server's order count before the scan tells which order is new. Exactly one must be
        // added, and it is read at index antes, the last in the values' order.
        int antes = Kiosko.pedidos().size();
        scan.onQRCodeRead("http://127.0.0.1#8084", null);
        esperar(() -> titulo(scan).equals("Imágenes enviadas correctamente"));
        List<Map<String, byte[]>> pedidos = new ArrayList<>(Kiosko.pedidos().values());
        assertEquals(antes + 1, pedidos.size());
        return pedidos.get(antes);
    }

    /** Opens the only album, picks its first n photos and taps "Siguiente". */
    static void elegir(AlbumContainerActivity album, int n) throws Exception {
        ListView albumes = album.findViewById(R.id.ListAlbum);
        // The picker must show exactly one album. After it is clicked the looper runs a second of
        // delayed work so the grid appears, then the first n cells are clicked in order.
        esperar(() -> albumes.getAdapter() != null && albumes.getAdapter().getCount() == 1);
        shadowOf(albumes).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        esperar(() -> album.findViewById(R.id.gridView) != null && ((GridView) album.findViewById(R.id.gridView)).getChildCount() >= n);
        GridView grid = album.findViewById(R.id.gridView);
        for (int i = 0; i < n; i++) grid.getChildAt(i).performClick();
        shadowOf(album).clickMenuItem(R.id.action_siguiente);
    }

    static View fila(RecyclerView lista, String titulo) {
        for (int i = 0; i < lista.getChildCount(); i++) {
            TextView t = lista.getChildAt(i).findViewById(R.id.LblTitulo);
            // Matches the LblTitulo text exactly and skips rows without that view. A missing title
            // fails with an AssertionError.
            if (t != null && titulo.contentEquals(t.getText())) return lista.getChildAt(i);
        }
        throw new AssertionError("no row " + titulo);
    }

    static void pulsar(Activity a, String boton) {
        ArrayList<View> v = new ArrayList<>();
        // findViewsWithText matches views whose text contains the string, ignoring case. The first
        // one found is clicked, and finding none throws IndexOutOfBoundsException.
        a.getWindow().getDecorView().findViewsWithText(v, boton, View.FIND_VIEWS_WITH_TEXT);
        v.get(0).performClick();
    }

    static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String texto(InstructionsDialogo d, int id) {
        return ((TextView) d.getDialog().findViewById(id)).getText().toString();
    }

    /** The title of the instructions dialog on show, or "". */
    static String titulo(AppCompatActivity a) {
        InstructionsDialogo d = dialogo(a);
        // Returns "" when there is no such dialog, it has no Dialog yet, or it is hidden, so a
        // wait polling on the title keeps waiting.
        return d != null && d.getDialog() != null && d.getDialog().isShowing() ? texto(d, R.id.textView1) : "";
    }

    static InstructionsDialogo dialogo(AppCompatActivity a) {
        // the progress dialog shown while sending has the same tag
        Object d = a.getSupportFragmentManager().findFragmentByTag("imagenview");
        // The type check returns null while the progress dialog holds the tag.
        return d instanceof InstructionsDialogo ? (InstructionsDialogo) d : null;
    }
}
