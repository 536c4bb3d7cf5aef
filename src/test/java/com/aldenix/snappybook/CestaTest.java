/*
 * Drives the basket on the simulated phone: orders placed through the prints screens are followed
 * through the basket list, addresses, confirmation with shipping and coupon, shop picking, payment
 * and history, each checked through its views, while the server's stored records are read by
 * reflection to confirm what the screens did. A second group of tests posts JSON arrays straight
 * to the basket services to check coupon rules and totals with no screen. The helpers below each
 * do one user step or one service call, and the tests chain them: sign up and log in, order, open
 * the basket, go on to checkout.
 */
package com.aldenix.snappybook;

import static com.aldenix.snappybook.CompraTest.servidor;
import static com.aldenix.snappybook.SelectorFotosTest.mensaje;
import static com.aldenix.snappybook.SelectorFotosTest.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.FensaLio.WebServices.wsExpertisService.FSJTipoHash;
import com.FensaLio.WebServices.wsExpertisService.FSJwsExpertisServiceSoap;
import com.aldenix.snappybook.Cesta.CestaActivity;
import com.aldenix.snappybook.Cesta.HistorialActivity;
import com.aldenix.snappybook.Cesta.TiendasActivity;
import com.aldenix.snappybook.Copias.CopiasActivity;
import com.aldenix.snappybook.Direcciones.FragmentConfirmarCesta;
import com.aldenix.snappybook.Direcciones.FragmentListado;
import com.aldenix.snappybook.Direcciones.FragmentRellenarDatos;
import com.aldenix.snappybook.Escaparate.MenuActivity;
import com.aldenix.snappybook.Login.LoginActivity;
import com.aldenix.snappybook.Login.UsuarioTest;
import com.aldenix.snappybook.Pasarela.PasarelaActivity;
import com.aldenix.snappybook.Scan.ScanActivity;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubhost.ShadowWebViewPost;

/** The basket, addresses, confirmation with shipping, coupon and pick-up, payment, history. */
public class CestaTest extends AppTest {

    /**
     * Every user made here shares CLAVE and the shop's NUD; VACIA is the text an empty basket
     * section shows.
     */
    static final String CLAVE = "clave123", NUD = "0RKFQ", VACIA = "No tienes elementos en la cesta";

    /**
     * Spinners tell of a choice once laid out, as on a phone (Robolectric's own calls the listener at
     * once, before the chosen row exists); the phone has not taken the mobile promotion yet (the
     * server keeps the devices that did).
     */
    @Before
    public void nuevoTelefono() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // servidor reads a static field of a server class by name; the SOAP route's relaciones set
        // is emptied so no device carries over from earlier tests in this JVM.
        Object soap = ((Map<?, ?>) servidor("StubServer", "rutas")).get("/wsExpertis/wsExpertisService.asmx");
        Field f = soap.getClass().getDeclaredField("relaciones");
        f.setAccessible(true);
        ((Set<?>) f.get(soap)).clear();
    }

    @After
    public void spinnersDeRobolectric() {
        // Cleared after each test, so classes run later in the same JVM get Robolectric's own
        // spinner behaviour again.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Two orders in the basket with the promotion's coupon; one archived and restored, the other deleted; then to checkout. */
    @Test
    public void cesta() throws Exception {
        // A different email per test keeps each basket at the server apart from the others.
        entrar("lucia@correo.example");
        pedir("0.75");
        // pedir orders three prints each time, 0.25 apiece: the first order makes 0.75 and this
        // second one 1.50.
        CestaActivity c = pedir("1.50");
        List<String> f = filas(c);
        // Rows run coupon, basket title, the two NUPs, saved title, empty text; a and b are
        // whatever order the basket shows.
        String cupon = f.get(0), a = f.get(2), b = f.get(3);
        // The last four characters are left out of the comparison; only the fixed part of the
        // coupon text is checked.
        assertEquals("Tu primer Álbum 70% dto con el cupón: DESC70MOVIL-", cupon.substring(0, cupon.length() - 4));
        assertEquals(Arrays.asList("Pedidos en cesta", a, b, "Pedidos guardados para más tarde", VACIA), f.subList(1, 6));
        assertEquals("2 artículo(s)", texto(c.getWindow().getDecorView(), R.id.totalpedido));

        // A long press selects the row the menu action then applies to; archiving b leaves only
        // a's 0.75 in the total.
        fila(c, b).performLongClick();
        shadowOf(c).clickMenuItem(R.id.action_archive);
        ver(c, "0.75", "Pedidos en cesta", a, "Pedidos guardados para más tarde", b);
        fila(c, b).performLongClick();
        // Restoring puts b back after a and the total back to 1.50.
        shadowOf(c).clickMenuItem(R.id.action_unarchive);
        ver(c, "1.50", "Pedidos en cesta", a, b, "Pedidos guardados para más tarde", VACIA);
        fila(c, a).performLongClick();
        shadowOf(c).clickMenuItem(R.id.action_eliminar);
        ver(c, "0.75", "Pedidos en cesta", b, "Pedidos guardados para más tarde", VACIA);
        // Deleting removes the order from the server's pedidos, not just from the screen.
        assertNull(((Map<?, ?>) servidor("Cestas", "pedidos")).get(a));

        // "Recibirlo en una dirección": the addresses, the coupon with them
        assertEquals(cupon.substring(cupon.indexOf("DESC")), tramitar(c).getIntent().getStringExtra("cupon"));
    }

    /** No addresses yet; an incomplete one refused, two added, one edited and the other deleted. */
    @Test
    public void direcciones() throws Exception {
        entrar("pablo@correo.example");
        CestaActivity c = pedir("0.75");
        FragmentListado l = tramitar(c);
        esperar(() -> l.findViewById(R.id.textViewVacio).getVisibility() == View.VISIBLE);
        FragmentRellenarDatos casa = nueva(l);
        // With the address line empty the save is refused with a toast, and the same form is
        // filled again.
        rellenar(casa, "Casa", "");
        esperar(() -> "Parametros incorrectos".equals(ShadowToast.getTextOfLatestToast()));
        rellenar(casa, "Casa", "Calle Luna 3");
        // A valid save goes straight to confirmation with the address typed, ESPAÑA from the
        // spinner, and CESTA as estado.
        assertEquals("Calle Luna 3 ESPAÑA CESTA", aConfirmar(casa));
        FragmentRellenarDatos nuevaTrabajo = nueva(l);
        rellenar(nuevaTrabajo, "Trabajo", "Avenida Sol 8");
        assertEquals("Avenida Sol 8 ESPAÑA CESTA", aConfirmar(nuevaTrabajo));

        // A fresh address list reloads, so both saved addresses show in the order saved.
        FragmentListado otra = tramitar(c);
        esperar(() -> direcciones(otra).equals(Arrays.asList("Casa Calle Luna 3", "Trabajo Avenida Sol 8")));
        fila(otra, 1).performClick();
        FragmentRellenarDatos trabajo = siguiente(otra, FragmentRellenarDatos.class);
        assertEquals("Avenida Sol 8", ((TextView) trabajo.findViewById(R.id.editTextDireccion)).getText().toString());
        ((EditText) trabajo.findViewById(R.id.editTextDireccion)).setText("Avenida Sol 10");
        shadowOf(trabajo).clickMenuItem(R.id.action_save);
        assertEquals("Avenida Sol 10 ESPAÑA CESTA", aConfirmar(trabajo));

        FragmentListado tercera = tramitar(c);
        esperar(() -> direcciones(tercera).size() == 2);
        // Long press then Eliminar on the first row removes Casa, leaving only the edited entry.
        fila(tercera, 0).performLongClick();
        shadowOf(tercera).clickMenuItem(R.id.action_eliminar);
        esperar(() -> direcciones(tercera).equals(Arrays.asList("Trabajo Avenida Sol 10")));
    }

    /**
     * With no shop (the side menu's scanner left unscanned) shipping to an address, a wrong coupon
     * refused and the promotion's lowering the total (70% of the book), and picking up in a shop of a
     * province's list; then the shop associated through
     * the scanner, where the basket's "Recoger en tienda" picks it up, which the server keeps as the
     * basket's centre, with the coupon still shown, on to the payment screen.
     */
    @Test
    public void confirmarEnvioCuponYRecogida() throws Exception {
        entrar("ines@correo.example");
        MenuActivity m = menu();
        // The side menu's scanner is opened and finished without a scan, so no shop is associated.
        UsuarioTest.lateral(m, R.id.nav_qr);
        siguiente(m, ScanActivity.class).finish();
        // The book's 24.95 plus the prints' 0.75 makes the 25.70 pedir waits for.
        libro("ines@correo.example");
        CestaActivity c = pedir("25.70");
        FragmentConfirmarCesta f = confirmar(tramitar(c));
        assertEquals(Arrays.asList("Estándar 4.95€  3-5 días", "Urgente 9.95€  1 días"), envio(f, 1));
        // Urgente chosen: 25.70 + 9.95 = 35.65, the discount field still empty.
        esperar(() -> resumen(f).equals(Arrays.asList("25.70€", "", "9.95€", "35.65€")));
        // Read before applying: the code is whatever follows the fixed sentence.
        String cupon = texto(f.getWindow().getDecorView(), R.id.textCupon);
        // Same prefix, wrong suffix: refused.
        aplicar(f, "DESC70MOVIL-9999");
        esperar(() -> "Cupón incorrecto".equals(ShadowToast.getTextOfLatestToast()));
        aplicar(f, cupon.replace("Tu primer Álbum 70% dto con el cupón: ", ""));
        esperar(() -> "Cupón aplicado correctamente".equals(ShadowToast.getTextOfLatestToast()));
        // 70% of the 24.95 book is 17.465, shown as -17.47; 25.70 - 17.47 + 9.95 = 18.18.
        assertEquals(Arrays.asList("25.70€", "-17.47€", "9.95€", "18.18€"), resumen(f));

        // without a shop, "Recoger en tienda" lists the provinces and a province's shops; one tapped
        entrega(c, 1);
        TiendasActivity p = siguiente(c, TiendasActivity.class);
        Spinner provincias = p.findViewById(R.id.spinner1);
        // Three provinces; the third one's list holds two shops, the first of which is tapped.
        esperar(() -> provincias.getCount() == 3);
        provincias.setSelection(2);
        RecyclerView centros = p.findViewById(R.id.recycler_view);
        esperar(() -> centros.getChildCount() == 2);
        assertEquals("Snappybook Centro", texto(centros.getChildAt(0), R.id.textNombre));
        centros.getChildAt(0).performClick();
        FragmentConfirmarCesta enCentro = siguiente(p, FragmentConfirmarCesta.class);
        assertEquals(cupon, texto(enCentro.getWindow().getDecorView(), R.id.textCupon));
        envio(enCentro, 0);
        // Choosing an option makes the server keep the tapped shop's code as the basket's
        // recogida.
        esperar(() -> "6GR7P".equals(campo(cestaServidor("ines@correo.example"), "recogida")));

        UsuarioTest.lateral(m, R.id.nav_qr);
        ScanActivity scan = siguiente(m, ScanActivity.class);
        // The scanner's text is code, underscore, shop name; the dialog's positive button then
        // associates that shop.
        scan.onQRCodeRead("AB12C_Fotos Max Norte", null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperar(scan::isFinishing);
        // With a shop associated, Recoger en tienda offers it in a dialog, first line its name,
        // instead of the provinces.
        entrega(c, 1);
        TiendasActivity t = siguiente(c, TiendasActivity.class);
        esperar(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog tienda = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Fotos Max Norte", ((TextView) tienda.findViewById(android.R.id.message)).getText().toString().split("\n")[0]);
        tienda.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting does not start the confirmation at once, so the test waits until an activity
        // has been started.
        esperar(() -> shadowOf(t).peekNextStartedActivity() != null);
        FragmentConfirmarCesta r = siguiente(t, FragmentConfirmarCesta.class);
        assertEquals(cupon, texto(r.getWindow().getDecorView(), R.id.textCupon));
        envio(r, 0);
        // Standard shipping now: 25.70 - 17.47 + 4.95 = 13.18.
        esperar(() -> resumen(r).equals(Arrays.asList("25.70€", "-17.47€", "4.95€", "13.18€")));
        // The scanned shop replaced the one picked from the list.
        assertEquals("AB12C", campo(cestaServidor("ines@correo.example"), "recogida"));
        r.findViewById(R.id.botonpagar).performClick();
        // The payment screen gets the basket's NUC exactly as the server stores it.
        assertEquals(campo(cestaServidor("ines@correo.example"), "nuc"), siguiente(r, PasarelaActivity.class).getIntent().getStringExtra("NUC"));
    }

    /** The gateway answers unpaid and the screen says so; paid only when the test itself says so. */
    @Test
    public void pago() throws Exception {
        entrar("hugo@correo.example");
        // 0.75 of prints plus 4.95 standard shipping makes 5.70, with no coupon.
        FragmentConfirmarCesta f = confirmar(tramitar(pedir("0.75")));
        envio(f, 0);
        esperar(() -> "5.70€".equals(texto(f.getWindow().getDecorView(), R.id.textTotal)));
        pagar(f);
        assertEquals("No se pudo completar el proceso de pago, inténtelo de nuevo más tarde", mensaje());
        // The unpaid basket stays in PASARELA at the server.
        assertEquals("PASARELA", campo(cestaServidor("hugo@correo.example"), "estado"));

        // Loaded through the system class loader rather than the test's own, so the static flag
        // set is the one in that loader's copy of the class.
        Class<?> pasarela = ClassLoader.getSystemClassLoader().loadClass("stubserver.Pasarela");
        pasarela.getField("pagado").set(null, true);
        try {
            pagar(f);
        } finally {
            pasarela.getField("pagado").set(null, false);
        }
        assertEquals("Proceso de pago completado correctamente", mensaje());
        assertEquals("PAGADA", campo(cestaServidor("hugo@correo.example"), "estado"));
    }

    /** The history lists the user's orders with their date, price and state. */
    @Test
    public void historial() throws Exception {
        entrar("eva@correo.example");
        libro("eva@correo.example");
        pedir("25.70");
        HistorialActivity h = Robolectric.buildActivity(HistorialActivity.class).setup().visible().get();
        ListView lista = h.findViewById(R.id.listViewHistorial);
        esperar(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 2);
        List<String> filas = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            View v = lista.getAdapter().getView(i, null, lista);
            filas.add(texto(v, R.id.txvDescripcion) + " " + texto(v, R.id.txvPrecio) + " " + texto(v, R.id.txvFecha) + " " + texto(v, R.id.txvEstado));
        }
        // LocalDate.toString gives the ISO form year-month-day the rows are expected to show.
        String hoy = LocalDate.now().toString();
        assertEquals(Arrays.asList("1 x Libro 20x20 tapa blanda 24.95€ " + hoy + " Estado: PENDIENTE DE PAGO",
                "3 x Copia 10x15 0.75€ " + hoy + " Estado: PENDIENTE DE PAGO"), filas);
    }

    /** A password with a "+" (the sign-up form sends it encoded): the basket and the history find the user's order. */
    @Test
    public void claveConMas() throws Exception {
        // Sign-up receives the URL-encoded password, as the form sends it, while login types it
        // raw.
        UsuarioTest.alta("olga@correo.example", URLEncoder.encode("clave+123", "UTF-8"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        UsuarioTest.conectar(login, "olga@correo.example", "clave+123");
        esperar(login::isFinishing);
        pedir("0.75");
        ListView lista = Robolectric.buildActivity(HistorialActivity.class).setup().visible().get().findViewById(R.id.listViewHistorial);
        // The one order must be found, so the basket and the history both reach the user it was
        // placed under.
        esperar(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 1);
    }

    /** The shops screen turned off and on while its provinces load: no progress dialog is left blocking it. */
    @Test
    public void tiendasApagarYEncender() throws Exception {
        entrar("nora@correo.example");
        // create, start and resume without setup's post-create or a visible window, then paused
        // and resumed straight away while the provinces may still be loading.
        TiendasActivity t = Robolectric.buildActivity(TiendasActivity.class).create().start().resume().get();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(t);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(t);
        Spinner provincias = t.findViewById(R.id.spinner1);
        esperar(() -> provincias.getCount() == 3);
        // Every dialog shown so far is checked; a ProgressDialog still showing fails the test.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse("a progress dialog left showing", d instanceof ProgressDialog && d.isShowing());
    }

    /**
     * The promotion's coupon: only its client's, for a basket with an album (70% of the first one's
     * price), used once; unknown codes are refused.
     */
    @Test
    public void reglasDelCupon() throws Exception {
        String ana = "ana.cupon@correo.example", bea = "bea.cupon@correo.example";
        UsuarioTest.alta(ana, CLAVE);
        UsuarioTest.alta(bea, CLAVE);
        // Each client gets a coupon of their own through the SOAP promotion call.
        String suyo = cupon(ana), otro = cupon(bea);
        // A confirmed basket holding prints only.
        String nuc = confirmada(ana, "copia_brillo_ajustar_10x15");
        // LIBRE: the coupon exists for this client and is unused.
        assertEquals("LIBRE", estadoCupon(nuc, suyo));
        assertEquals("El cupón es para un álbum", servicio("usarCuponCesta", nuc, suyo).getString("ERROR"));
        // Another client's code, or an invented one, is INEXISTENTE for this basket.
        assertEquals("INEXISTENTE", estadoCupon(nuc, otro));
        assertEquals("INEXISTENTE", estadoCupon(nuc, "DESC70MOVIL-9999"));

        // With two books the discount is 70% of one: 24.95 × 0.7 = 17.465, shown as -17.47.
        String conLibros = confirmada(ana, "libroiphone20x20_20x20", "libroiphone20x20_20x20");
        // Using it moves the basket on to pasarela.
        assertEquals("pasarela", servicio("usarCuponCesta", conLibros, suyo).getString("ESTADO"));
        JSONObject datos = servicio("getDatosCesta", NUD, ana, CLAVE);
        assertEquals("-17.47", datos.getJSONObject("DESCUENTOS").getJSONObject("PRECIO").getString("value"));
        // Once used it is USADO for this client in any basket, the earlier prints-only one
        // included.
        assertEquals("USADO", estadoCupon(conLibros, suyo));
        assertEquals("USADO", estadoCupon(nuc, suyo));
    }

    /** A basket's total: its orders (not those saved for later), plus shipping, less the coupon. */
    @Test
    public void totalDeLaCesta() throws Exception {
        String rosa = "rosa.total@correo.example";
        UsuarioTest.alta(rosa, CLAVE);
        // 120 prints and one book make 42.95 before shipping.
        String copias = pedido(rosa, "copia_brillo_ajustar_10x15", 120);
        pedido(rosa, "libroiphone20x20_20x20", 1);
        assertEquals("42.95", total(rosa));
        // Standard shipping to PORTUGAL adds 8.95: 42.95 becomes 51.90.
        servicio("confirmarCesta", NUD, rosa, CLAVE, "3DFVQ", "Ruiz", "Rosa", "Calle Luna 3", "28001", "Madrid", "PORTUGAL", "", "", "Estándar");
        assertEquals("51.90", total(rosa));
        // Dropping the prints takes off 18.00, so 51.90 becomes 33.90; 42.95 - 24.95 gives the
        // same 18.00 for them.
        servicio("delPedidoCesta", NUD, rosa, CLAVE, copias);
        assertEquals("33.90", total(rosa));
        String nuc = servicio("getDatosCesta", NUD, rosa, CLAVE).getString("NUC");
        // The coupon takes 17.47 off: 33.90 - 17.47 = 16.43.
        servicio("usarCuponCesta", nuc, cupon(rosa));
        assertEquals("16.43", total(rosa));
        // The other basket endpoint, read as text, reports the same figure in its total element.
        assertEquals("16.43", new String(new URL("http://central.tienda-fotos.example/ArticulosService.1/cesta/getdatoscesta.html?nud=0RKFQ&usuario="
                + rosa + "&clave=" + CLAVE).openStream().readAllBytes(), "UTF-8").replaceAll(".*<total>(.*)</total>.*", "$1"));
    }

    // ---- as a user does it

    /** A new user signs up and logs in. */
    static void entrar(String email) throws Exception {
        // Signed up at the server, then logged in through the screen; the login activity finishing
        // marks success.
        UsuarioTest.alta(email, CLAVE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        UsuarioTest.conectar(login, email, CLAVE);
        esperar(login::isFinishing);
    }

    /** Prints ordered as CompraTest orders them ("Añadir a cesta"): the basket they end in, once it shows this total. */
    static CestaActivity pedir(String total) throws Exception {
        // One landscape red photo and one portrait blue one, colour 0 giving blue, in the same
        // album.
        CopiasActivity copias = CompraTest.copias(0, foto("Viaje", "a.jpg", 1200, 900, Color.RED), foto("Viaje", "b.jpg", 900, 1200, 0));
        // The first choice of the dialog Siguiente opens sends the prints to the basket.
        shadowOf(copias).clickMenuItem(R.id.action_siguiente);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        return CompraTest.abrirCesta(copias, total);
    }

    /** The user's photo book, ordered from the book screens (LibrosTest) into the basket. */
    static void libro(String email) throws Exception {
        // Posted through pedido into the basket; no book screen is used.
        pedido(email, "libroiphone20x20_20x20", 1);
    }

    /** The basket's rows: the coupon, section titles, each order's NUP, the empty section's text. */
    static List<String> filas(CestaActivity c) {
        RecyclerView rv = c.findViewById(R.id.recycler_view);
        List<String> l = new ArrayList<>();
        // Only rows laid out are read, so any scrolled out of view are missing.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            // The first of these views with text decides what a row contributes, which tells
            // coupon, title, order and empty rows apart.
            for (int id : new int[]{999998, R.id.articulo_descripcion, R.id.txvNup, R.id.textNoCesta}) {
                TextView t = v.findViewById(id);
                if (t != null && t.getText().length() > 0) {
                    l.add(t.getText().toString());
                    break;
                }
            }
        }
        return l;
    }

    /** Waits for the basket to show this total and these rows after its coupon. */
    static void ver(CestaActivity c, String total, String... filas) throws Exception {
        List<String> esperadas = Arrays.asList(filas);
        try {
            // The rows are read afresh on each check, the first one, the coupon, skipped.
            esperar(() -> total.equals(texto(c.getWindow().getDecorView(), R.id.precio)) && filas(c).subList(1, filas(c).size()).equals(esperadas));
        } catch (AssertionError e) {
            // On timeout this assertEquals fails with what the screen shows, giving a readable
            // message instead of only timed out.
            assertEquals(total + " " + esperadas, texto(c.getWindow().getDecorView(), R.id.precio) + " " + filas(c));
        }
    }

    static View fila(CestaActivity c, String nup) {
        RecyclerView rv = c.findViewById(R.id.recycler_view);
        for (int i = 0; ; i++) {
            // Returns the first laid-out row whose NUP text matches; rows without that view are
            // passed over.
            TextView t = rv.getChildAt(i).findViewById(R.id.txvNup);
            if (t != null && t.getText().toString().equals(nup)) return rv.getChildAt(i);
        }
    }

    /** Basket → Siguiente → "Tramitar pedido": the addresses. */
    static FragmentListado tramitar(CestaActivity c) {
        entrega(c, 0);
        return siguiente(c, FragmentListado.class);
    }

    /** "Tramitar pedido", then where to receive it: 0 an address, 1 a shop. */
    static void entrega(CestaActivity c, int donde) {
        // The Siguiente dialog's item 1 is Tramitar pedido; it opens a second dialog where item
        // donde is picked.
        shadowOf(c).clickMenuItem(R.id.action_siguiente);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, donde, donde);
    }

    static FragmentRellenarDatos nueva(FragmentListado l) throws Exception {
        esperar(() -> !ShadowDialog.getLatestDialog().isShowing()); // its addresses and countries are in
        // The floating button opens an empty address form.
        l.findViewById(R.id.fab).performClick();
        return siguiente(l, FragmentRellenarDatos.class);
    }

    /** The form filled in (a Madrid address in ESPAÑA) and saved. */
    static void rellenar(FragmentRellenarDatos f, String etiqueta, String direccion) {
        int[] ids = {R.id.editTextEtiqueta, R.id.editTextNombre, R.id.editTextApellidos, R.id.editTextDireccion,
                R.id.editTextTelefono, R.id.editTextLocalidad, R.id.editTextCodigoPostal, R.id.editTextProvincia};
        String[] valores = {etiqueta, "Inés", "Ruiz", direccion, "600000001", "Madrid", "28001", "Madrid"};
        // Each field is set in order; then position 1 of the country spinner, ESPAÑA as the
        // confirmations show, is chosen.
        for (int i = 0; i < ids.length; i++) ((EditText) f.findViewById(ids[i])).setText(valores[i]);
        ((Spinner) f.findViewById(R.id.spinner1)).setSelection(1);
        shadowOf(f).clickMenuItem(R.id.action_save);
    }

    /** The confirmation the saved form opens: its address, country and state. */
    static String aConfirmar(FragmentRellenarDatos f) throws Exception {
        // Saving does not start the confirmation at once, so the test waits until an activity has
        // been queued.
        esperar(() -> shadowOf(f).peekNextStartedActivity() != null);
        android.content.Intent i = shadowOf(f).getNextStartedActivity();
        assertEquals(FragmentConfirmarCesta.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("direccion") + " " + i.getStringExtra("pais") + " " + i.getStringExtra("estado");
    }

    static List<String> direcciones(FragmentListado l) {
        RecyclerView rv = l.findViewById(R.id.recycler_view);
        List<String> d = new ArrayList<>();
        // Each laid-out row as its label, a space, then its address line.
        for (int i = 0; i < rv.getChildCount(); i++) d.add(texto(rv.getChildAt(i), R.id.etiqueta) + " " + texto(rv.getChildAt(i), R.id.direccion));
        return d;
    }

    static View fila(FragmentListado l, int i) {
        return ((RecyclerView) l.findViewById(R.id.recycler_view)).getChildAt(i);
    }

    /** A new address saved: the confirmation screen it opens. */
    static FragmentConfirmarCesta confirmar(FragmentListado l) throws Exception {
        FragmentRellenarDatos f = nueva(l);
        rellenar(f, "Casa", "Calle Luna 3");
        esperar(() -> shadowOf(f).peekNextStartedActivity() != null);
        return siguiente(f, FragmentConfirmarCesta.class);
    }

    /** The shipping options offered; the one at i chosen. */
    static List<String> envio(FragmentConfirmarCesta f, int i) throws Exception {
        List<String> l = new ArrayList<>();
        // Entries are re-read on each turn, and only a showing list dialog whose first entry
        // starts with Estándar counts, so no earlier dialog is mistaken for the shipping one; the
        // choice is then made on that same latest dialog.
        esperar(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (!(d instanceof AlertDialog) || !d.isShowing() || ((AlertDialog) d).getListView() == null) return false;
            ListView lv = ((AlertDialog) d).getListView();
            l.clear();
            for (int j = 0; j < lv.getAdapter().getCount(); j++) l.add(String.valueOf(lv.getAdapter().getItem(j)));
            return l.get(0).startsWith("Estándar");
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, i, i);
        return l;
    }

    /** Subtotal, discounts, shipping and total as the confirmation shows them. */
    static List<String> resumen(Activity f) {
        List<String> l = new ArrayList<>();
        for (int id : new int[]{R.id.textSubtotal, R.id.textDescuento, R.id.textGastos, R.id.textTotal}) l.add(texto(f.getWindow().getDecorView(), id));
        return l;
    }

    /** "Aplicar código promocional", the code typed, Aceptar. */
    static void aplicar(FragmentConfirmarCesta f, String codigo) {
        f.findViewById(R.id.btnAplicar).performClick();
        // The code field is found by searching the dialog's views for an EditText.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) LibrosTest.buscar(d.getWindow().getDecorView(), EditText.class)).setText(codigo);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * The pay button; the test plays the browser: posts the form the app handed to its WebView to the
     * gateway and gives the page the gateway sends it to to the app's WebViewClient.
     */
    static void pagar(FragmentConfirmarCesta f) throws Exception {
        f.findViewById(R.id.botonpagar).performClick();
        PasarelaActivity p = siguiente(f, PasarelaActivity.class);
        WebView w = p.findViewById(R.id.webView1);
        ShadowWebViewPost web = Shadow.extract(w);
        String email = Singleton.getInstance().getUsuario();
        // Waits both for the page's form post and for the server to hold the basket RESERVADA, so
        // the gateway is sent a reserved basket.
        esperar(() -> web.getUrlPost() != null && "RESERVADA".equals(campo(cestaServidor(email), "estado")));
        HttpURLConnection c = (HttpURLConnection) new URL(web.getUrlPost()).openConnection();
        // Redirects are not followed: the 302's Location is the page handed to the WebViewClient.
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(web.getDatosPost());
        }
        assertEquals(302, c.getResponseCode());
        // onPageStarted with that URL lets the app react as when its WebView begins loading the
        // return page.
        shadowOf(w).getWebViewClient().onPageStarted(w, c.getHeaderField("Location"), null);
    }

    // ---- the server

    /** The user's current basket at the server. */
    static Object cestaServidor(String email) throws Exception {
        // Each email maps to a list of baskets at the server; the last one is the current basket.
        List<?> l = (List<?>) ((Map<?, ?>) servidor("Cestas", "cestas")).get(email);
        return l.get(l.size() - 1);
    }

    static Object campo(Object o, String nombre) throws Exception {
        return o.getClass().getField(nombre).get(o);
    }

    /** An operation of ServiciosPostNuevos.php, posted as CestaServicios posts it: its JSON answer. */
    static JSONObject servicio(Object... a) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.tienda.example/appios/ServiciosPostNuevos.php").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The operation name comes first, then its arguments, all posted as one JSON array.
            out.write(new JSONArray(Arrays.asList(a)).toString().getBytes("UTF-8"));
        }
        String r = new String(c.getInputStream().readAllBytes(), "UTF-8");
        // A bare JSON string reply is taken as a NUC and wrapped into an object under the key NUC,
        // so every call returns an object.
        return new JSONObject(r.startsWith("\"") ? "{\"NUC\":" + r + "}" : r);
    }

    /** Units of a catalogue model sent as an order, as the order chain sends it, into the user's basket: its NUP. */
    static String pedido(String email, String modelo, int unidades) throws Exception {
        // One photo line: idFoto 00001, the unit count as a string, the model as its only article.
        JSONArray fotos = new JSONArray().put(new JSONObject().put("idFoto", "00001").put("cantidad", String.valueOf(unidades))
                .put("articulos", new JSONArray().put(modelo)));
        String nup = servicio("envioPedidoCesta", "I0", email, CLAVE, "fotosMovilApp", "1.0", fotos).getString("NUP");
        // A basket is created only when none is ACTIVA, so repeated calls add to one basket.
        if (!"ACTIVA".equals(servicio("existeCesta", NUD, email, CLAVE).optString("ESTADO_CESTA"))) servicio("crearCesta", NUD, email, CLAVE);
        servicio("addPedidoCesta", NUD, email, CLAVE, nup);
        return nup;
    }

    /** A basket with an order of each model, confirmed for delivery in Spain: its NUC. */
    static String confirmada(String email, String... modelos) throws Exception {
        for (String m : modelos) pedido(email, m, 1);
        // Confirmed with standard shipping to a Madrid address in ESPAÑA; the reply's NUC names
        // the basket.
        return servicio("confirmarCesta", NUD, email, CLAVE, "3DFVQ", "Ruiz", "Ana", "Calle Luna 3", "28001", "Madrid", "ESPAÑA", "Madrid", "600000001", "Estándar").getString("NUC");
    }

    static String estadoCupon(String nuc, String codigo) throws Exception {
        return servicio("verificarCuponCesta", nuc, codigo).getString("estado");
    }

    static String total(String email) throws Exception {
        return servicio("getDatosCesta", NUD, email, CLAVE).getJSONObject("TOTAL").getString("value");
    }

    /** The promotion's coupon the user's basket screen would ask for (a phone of their own). */
    static String cupon(String email) throws Exception {
        String login = new String(new URL("http://central.tienda-fotos.example/ArticulosService.1/app/loginusuario.html?usuario="
                + email + "&clave=" + CLAVE).openStream().readAllBytes(), "UTF-8");
        // The login page's cod_facturacion is the client the coupon is made for.
        String cliente = login.replaceAll(".*<cod_facturacion>(.*)</cod_facturacion>.*", "$1");
        // SoapTest.pedir runs the asynchronous SOAP call; the returned hash's Descripcion is taken
        // as the coupon code.
        FSJTipoHash r = SoapTest.pedir(o -> new FSJwsExpertisServiceSoap(o, SoapTest.EXPERTIS)
                .crearCuponClientePromocionMovilAsync(cliente, "0RKFQ", "DESC70MOVIL", email));
        return r.Descripcion;
    }
}
