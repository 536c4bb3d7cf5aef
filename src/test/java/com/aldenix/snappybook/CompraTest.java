/*
 * Drives buying end to end. Photos are picked in the album picker and priced on the prints screen,
 * the order goes through login or a shop's confirmation, and the result is checked in the basket
 * and in what the server stored. The picker and view helpers come from SelectorFotosTest;
 * siguiente builds the next started activity, and esperar waits for a condition. Server state is
 * read by reflection through servidor. The catalogue and the order live in the Singleton, so
 * siguienteCon and fotoDeInstagramQueYaNoEsta reset both before building a screen.
 */
package com.aldenix.snappybook;

import static com.aldenix.snappybook.SelectorFotosTest.abrir;
import static com.aldenix.snappybook.SelectorFotosTest.celda;
import static com.aldenix.snappybook.SelectorFotosTest.fragmento;
import static com.aldenix.snappybook.SelectorFotosTest.galeria;
import static com.aldenix.snappybook.SelectorFotosTest.mensaje;
import static com.aldenix.snappybook.SelectorFotosTest.otraCopia;
import static com.aldenix.snappybook.SelectorFotosTest.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenix.snappybook.Cesta.CestaActivity;
import com.aldenix.snappybook.Copias.CopiasActivity;
import com.aldenix.snappybook.Disenos.CategoriaActivity;
import com.aldenix.snappybook.Escaparate.MenuActivity;
import com.aldenix.snappybook.Firebase.PedidoTienda;
import com.aldenix.snappybook.Login.LoginActivity;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.TabBar.TabBarContainerActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying: the online order chain to the basket and the in-store order. */
@SuppressWarnings("unchecked")
public class CompraTest extends AppTest {

    /**
     * A registered user orders prints, logs in when asked and finds the order in the basket; the
     * server holds one print file per photo, cropped to 10x15. Then polaroids: their PDFs reach the server.
     */
    @Test
    public void pedidoOnline() throws Exception {
        // Registers the user on the server first; the login further down uses the same
        // credentials, and the response is closed unread.
        new URL("http://central.tienda-fotos.example/ArticulosService.1/app/altausuario.html?usuario=marta@correo.example&clave=clave123").openStream().close();
        // Photo a is landscape (1200x900) and b is portrait (900x1200); copias picks a, b and a
        // again, which makes three prints.
        File a = foto("Viaje", "a.jpg", 1200, 900, Color.RED), b = foto("Viaje", "b.jpg", 900, 1200, 0);
        CopiasActivity copias = copias(0, a, b);
        // Three 10x15 prints at 0.25 each show as 0.75.
        assertEquals("0.75", texto(copias.getWindow().getDecorView(), R.id.precio));
        // With no user logged in, Siguiente asks for authentication; the dialog's positive button
        // leads to LoginActivity.
        shadowOf(copias).clickMenuItem(R.id.action_siguiente);
        assertEquals("Autentifícate en el sistema para continuar", mensaje());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click, so the start of the login screen is recorded before
        // it is peeked.
        shadowOf(Looper.getMainLooper()).idle();
        // Peeked rather than taken, so siguiente can still build the activity; the intent is kept
        // to hand the login's result back later.
        Intent aLogin = shadowOf(copias).peekNextStartedActivity();
        LoginActivity login = siguiente(copias, LoginActivity.class);
        ((EditText) login.findViewById(R.id.txtEmail)).setText("marta@correo.example");
        ((EditText) login.findViewById(R.id.txtPassword)).setText("clave123");
        login.findViewById(R.id.button1).performClick();
        // Reading the result code before the login finishes would give the wrong code, so the test
        // waits for isFinishing.
        esperar(login::isFinishing);
        // Activities built separately by Robolectric do not pass results to each other, so the
        // login's result code is delivered to copias by hand, which lets the order go on.
        shadowOf(copias).receiveResult(aLogin, shadowOf(login).getResultCode(), null);
        List<String[]> cesta = cesta(copias, "0.75");
        assertEquals("3 x Copia 10x15 0.75€", cesta.get(0)[1] + " " + cesta.get(0)[2]);
        Map<String, byte[]> ficheros = carpeta(cesta.get(0)[0]);
        // One numbered file per print, including the repeated photo a.
        assertEquals("[00001.jpg, 00002.jpg, 00003.jpg]", ficheros.keySet().toString());
        // Each print is cropped to 10x15 (3:2) in its own orientation: 1200x900 keeps its width
        // and becomes 1200x800, and 900x1200 keeps its height and becomes 800x1200.
        assertEquals("1200x800 800x1200 1200x800", tamano(ficheros.get("00001.jpg")) + " "
                + tamano(ficheros.get("00002.jpg")) + " " + tamano(ficheros.get("00003.jpg")));

        // The article at index 3 of the prints family opens CategoriaActivity before ordering;
        // noQuiero declines it, and its result is handed back by hand as with the login.
        copias = copias(3, a, b);
        shadowOf(copias).clickMenuItem(R.id.action_siguiente);
        Intent aCaja = shadowOf(copias).peekNextStartedActivity();
        CategoriaActivity caja = siguiente(copias, CategoriaActivity.class);
        caja.findViewById(R.id.noQuiero).performClick();
        shadowOf(copias).receiveResult(aCaja, shadowOf(caja).getResultCode(), null);
        shadowOf(copias).clickMenuItem(R.id.action_siguiente);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The basket now holds both orders with a total of 1.10; the new order is the second row.
        cesta = cesta(copias, "1.10");
        assertEquals(2, cesta.size());
        ficheros = carpeta(cesta.get(1)[0]);
        // This order is stored as three PDFs named after the first photo's number, plus an XML
        // named after the order's NUP.
        assertEquals("[00001_1.pdf, 00001_2.pdf, 00001_3.pdf, " + cesta.get(1)[0] + ".xml]", ficheros.keySet().toString());
        // ISO-8859-1 maps each byte to one char, so the %PDF- header can be compared as text.
        assertTrue(new String(ficheros.get("00001_2.pdf"), "ISO-8859-1").startsWith("%PDF-"));
    }

    /**
     * On a shop's Wi-Fi the app knows the shop; prints ordered there end with the ticket, the
     * Firebase record of the order and, at the shop's server, the TT order with its files.
     */
    @Test
    public void pedidoEnTienda() throws Exception {
        // Sets the network the app sees; the app looks the shop up from it, and the wait below
        // polls until the Singleton holds the shop's name.
        wifi("MAX_6GR7P");
        MenuActivity menu = menu();
        esperar(() -> "Snappybook Centro".equals(Singleton.getInstance().getNombreTienda()));
        // The menu is paused as it would be when another screen opens over it.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(menu);
        CopiasActivity copias = copias(0, foto("Viaje", "a.jpg", 1200, 900, Color.RED), foto("Viaje", "b.jpg", 900, 1200, 0));
        shadowOf(copias).clickMenuItem(R.id.action_siguiente);
        assertEquals("¿Desea realizar el pedido en la tienda Snappybook Centro?", mensaje());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the upload the final dialog is added as a fragment tagged imagenview; its views
        // carry the closing messages.
        esperar(() -> copias.getSupportFragmentManager().findFragmentByTag("imagenview") != null);
        View fin = ((DialogFragment) copias.getSupportFragmentManager().findFragmentByTag("imagenview")).getDialog().getWindow().getDecorView();
        assertEquals("Imágenes enviadas correctamente", texto(fin, R.id.textView1));
        assertEquals("Gracias por realizar su pedido", texto(fin, R.id.textView2));
        // The ticket is written to card storage as a 600x600 JPEG.
        assertEquals("600x600", tamano(Files.readAllBytes(new File(TARJETA, "Snappybook/Ticket/ticket.jpg").toPath())));

        // The shop order is the uploaded folder that holds pedido.ok; if no folder has it,
        // ficheros stays null and the assertion below throws.
        Map<String, byte[]> ficheros = null;
        for (Map<String, byte[]> c : ((Map<String, Map<String, byte[]>>) servidor("Subidas", "carpetas")).values()) {
            if (c.containsKey("pedido.ok")) ficheros = c;
        }
        assertEquals("[00001.jpg, 00002.jpg, 00003.jpg, condition.txt, order.xml, pedido.ok, pedido.xml]", ficheros.keySet().toString());
        // pedido.ok holds the order number; the DOTALL regex replaces the whole of pedido.xml with
        // the content of its referenciamd5 element.
        String numero = new String(ficheros.get("pedido.ok"), "UTF-8");
        String referencia = new String(ficheros.get("pedido.xml"), "UTF-8").replaceAll("(?s).*<referenciamd5>(.*)</referenciamd5>.*", "$1");
        // The handler registered at the shop service path keeps a private pedidos map from
        // reference to order number; finding the same number shows that the TT order was created
        // for this upload.
        Object soap = ((Map<?, ?>) servidor("StubServer", "rutas")).get("/wsTiendas/servStore.asmx");
        Field tt = soap.getClass().getDeclaredField("pedidos");
        tt.setAccessible(true);
        assertEquals(numero, ((Map<?, ?>) tt.get(soap)).get(referencia));
        // condition.txt must name the FRONTIER-570 device.
        assertTrue(new String(ficheros.get("condition.txt"), "UTF-8").contains("DeviceName=FRONTIER-570"));
        // The DatabaseReference class on the test classpath keeps the last value written at a path
        // in a private field valor; the order number is the key under Pedidos Tienda.
        Field valor = DatabaseReference.class.getDeclaredField("valor");
        valor.setAccessible(true);
        PedidoTienda registro = (PedidoTienda) valor.get(FirebaseDatabase.getInstance().getReference().child("Pedidos Tienda").child(numero));
        // The record holds the shop name, the product's dimension label and the image count, 3.
        assertEquals("Snappybook Centro Copia 10x15 3", registro.nombreTienda + " " + registro.dimensiones + " " + registro.imagenes);
    }

    /**
     * accionSiguiente's checks: an empty order, polaroids below their minimum, and an order whose
     * user leaves the login it asks for; none of them sends an order.
     */
    @Test
    public void comprobaciones() throws Exception {
        // The number of orders on the server before the checks; none of the three cases may add to
        // it.
        int pedidos = ((Map<?, ?>) servidor("Cestas", "pedidos")).size();
        Articulo copia = new Articulo("copia_brillo_ajustar_10x15", "10", "15", "Copias 10x15", "");
        // An order with no photos gives the empty-order message.
        siguienteCon(copia, 0);
        assertEquals("Tu pedido está vacío", mensaje());
        Articulo polaroid = new Articulo("copia_digital_ajustar_10x10", "10", "10", "Copias digitales 10x10", "");
        // With a minimum of 3 and two photos picked, the message asks for 3 - 2 = 1 more copy.
        polaroid.setMax("99");
        polaroid.setMin("3");
        siguienteCon(polaroid, 2);
        assertEquals("Necesitas 1 copia más para realizar el pedido", mensaje());
        CopiasActivity c = siguienteCon(copia, 1);
        assertEquals("Autentifícate en el sistema para continuar", mensaje());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent aLogin = shadowOf(c).peekNextStartedActivity();
        LoginActivity login = siguiente(c, LoginActivity.class);
        // Back leaves the login without signing in, so the result handed to c must not let the
        // order go on.
        login.onBackPressed();
        shadowOf(c).receiveResult(aLogin, shadowOf(login).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        // No activity is started after the login, and the server's order count is unchanged.
        assertNull(shadowOf(c).getNextStartedActivity());
        assertEquals(pedidos, ((Map<?, ?>) servidor("Cestas", "pedidos")).size());
    }

    /** An Instagram print whose photo can no longer be fetched: the order stops with the error, before the basket. */
    @Test
    public void fotoDeInstagramQueYaNoEsta() throws Exception {
        // A fresh catalogue and an empty order, so photos from earlier tests do not carry over.
        Singleton.getInstance().setStoreQuery(CatalogoTest.catalogo());
        new PedidoUtils().setPedido();
        Map<String, String> foto = new HashMap<>();
        // An Instagram media URL the server cannot serve; the photo is marked as coming from
        // instagram, so the order has to fetch it.
        foto.put("url", "https://api.instagram.com/v1/media/ana/6/borrada.jpg");
        foto.put("cantidad", "1");
        foto.put("editada", "false");
        foto.put("red", "instagram");
        foto.put("texto", "");
        foto.put("color", "#FFFFFF");
        Singleton.getInstance().getPedido().add(foto);
        CopiasActivity c = Robolectric.buildActivity(CopiasActivity.class, new Intent().putExtra("articulo", new Gson()
                .toJson(new Articulo("copia_brillo_ajustar_10x15", "10", "15", "Copias 10x15", "")))).setup().visible().get();
        esperar(() -> texto(c.getWindow().getDecorView(), R.id.precio).length() > 0);
        // entrar logs in and then presses Siguiente; the failed fetch ends in the error toast.
        LibrosTest.entrar(c, "rosa@correo.example", () -> shadowOf(c).clickMenuItem(R.id.action_siguiente));
        esperar(() -> "Ha ocurrido un error. Inténtalo de nuevo más tarde".equals(ShadowToast.getTextOfLatestToast()));
        // Moves the main looper one second ahead, so a delayed step after the toast would have
        // started its activity before the check.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(shadowOf(c).getNextStartedActivity());
    }

    /** The prints screen of the article with n photos picked, and its Siguiente pressed. */
    static CopiasActivity siguienteCon(Articulo articulo, int n) throws Exception {
        // Each call rebuilds the catalogue and the order, so the photos of an earlier call are
        // gone.
        Singleton.getInstance().setStoreQuery(CatalogoTest.catalogo());
        new PedidoUtils().setPedido();
        for (int i = 0; i < n; i++) {
            Map<String, String> foto = new HashMap<>();
            // n photos 0.jpg, 1.jpg and so on, 900x600 each, in album Viaje, added as gallery
            // photos with one copy each.
            foto.put("url", foto("Viaje", i + ".jpg", 900, 600, 0).getPath());
            foto.put("cantidad", "1");
            foto.put("editada", "false");
            foto.put("red", "galeria");
            Singleton.getInstance().getPedido().add(foto);
        }
        CopiasActivity c = Robolectric.buildActivity(CopiasActivity.class, new Intent().putExtra("articulo",
                new Gson().toJson(articulo))).setup().visible().get();
        // Siguiente is pressed right after setup; the caller reads the outcome through mensaje or
        // the next started activity.
        shadowOf(c).clickMenuItem(R.id.action_siguiente);
        return c;
    }

    /** The prints screen of the n-th article of the prints family (from the album Viaje), with photos a, b and a again. */
    static CopiasActivity copias(int n, File a, File b) throws Exception {
        TabBarContainerActivity picker = abrir("revelado", n);
        ListView albumes = (ListView) fragmento(picker).getView();
        esperar(() -> albumes.getChildCount() > 0);
        int viaje = 0;
        while (!texto(albumes.getChildAt(viaje), R.id.labelTitulo).equals("Viaje")) viaje++;
        albumes.performItemClick(albumes.getChildAt(viaje), viaje, 0);
        GridView grid = galeria(picker, 2);
        celda(grid, a.getPath()).performClick();
        celda(grid, b.getPath()).performClick();
        // otraCopia adds a second copy of a, so the order holds three prints.
        otraCopia(picker, celda(grid, a.getPath()));
        picker.findViewById(R.id.action_siguiente).performClick();
        CopiasActivity copias = siguiente(picker, CopiasActivity.class);
        // The price text stays empty until the prices are computed, so waiting for it means the
        // screen is ready.
        esperar(() -> texto(copias.getWindow().getDecorView(), R.id.precio).length() > 0);
        return copias;
    }

    /** The basket the order ends in, once its total shows: each order's NUP, description and price. */
    public static List<String[]> cesta(Activity desde, String total) throws Exception {
        // Rows with a missing or empty NUP are skipped, so only order rows are listed; each entry
        // holds NUP, description and price.
        RecyclerView rv = abrirCesta(desde, total).findViewById(R.id.recycler_view);
        List<String[]> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView nup = rv.getChildAt(i).findViewById(R.id.txvNup);
            if (nup != null && nup.getText().length() > 0) l.add(new String[]{nup.getText().toString(),
                    texto(rv.getChildAt(i), R.id.txvDescripcion), texto(rv.getChildAt(i), R.id.txvPrecio)});
        }
        return l;
    }

    /** The basket screen the order chain opens, once its total and its list show. */
    static CestaActivity abrirCesta(Activity desde, String total) throws Exception {
        // The order is sent in the background, so this waits until the basket has been started.
        esperar(() -> shadowOf(desde).peekNextStartedActivity() != null);
        CestaActivity c = siguiente(desde, CestaActivity.class);
        esperar(() -> total.equals(texto(c.getWindow().getDecorView(), R.id.precio)));
        RecyclerView rv = c.findViewById(R.id.recycler_view);
        // Until the adapter is set the list has no rows to read.
        esperar(() -> rv.getAdapter() != null);
        return c;
    }

    /**
     * The files the server stored for the folder named by an order's NUP, keyed by file name; null
     * if no such folder exists.
     */
    public static Map<String, byte[]> carpeta(String nombre) throws Exception {
        return ((Map<String, Map<String, byte[]>>) servidor("Subidas", "carpetas")).get(nombre);
    }

    /**
     * inJustDecodeBounds reads only the header's size and decodes no pixels; bytes that are not an
     * image give -1x-1.
     */
    public static String tamano(byte[] jpg) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpg, 0, jpg.length, o);
        return o.outWidth + "x" + o.outHeight;
    }

    /** What the stand-in server keeps (it lives in the system class loader, outside the sandbox). */
    public static Object servidor(String clase, String campo) throws Exception {
        // Loading through the system class loader reaches the static fields the running server
        // writes, not a sandbox copy; setAccessible lifts private access, and get(null) reads the
        // static field.
        Field f = ClassLoader.getSystemClassLoader().loadClass("stubserver." + clase).getDeclaredField(campo);
        f.setAccessible(true);
        return f.get(null);
    }
}
