package com.aldenix.snappybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import com.aldenix.snappybook.Galeria.OrderActivity;
import com.aldenix.snappybook.Libro.LibroActivity;
import com.aldenix.snappybook.Libro.LibroContainerActivity;
import com.aldenix.snappybook.Libro.PreviaLibroActivity;
import com.aldenix.snappybook.Login.LoginActivity;
import com.aldenix.snappybook.NuevoLibro.LibrosGuardadosActivity;
import com.aldenix.snappybook.NuevoLibro.LienzoAdapter;
import com.aldenix.snappybook.NuevoLibro.LienzoColorActivity;
import com.aldenix.snappybook.NuevoLibro.LienzoDetailActivity;
import com.aldenix.snappybook.NuevoLibro.LienzosActivity;
import com.aldenix.snappybook.TabBar.Album;
import com.aldenix.snappybook.TabBar.TabBarContainerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Photo books: the new book with its saved books, and the older flow. */
public class LibrosTest extends AppTest {

    @Test
    public void libroNuevoSeGuardaYSeRecupera() throws Exception {
        LienzosActivity libro = abrir("40", "Viaje", 20);
        assertEquals("24.95", texto(libro, R.id.precio));
        assertEquals(11, filas(libro).getAdapter().getItemCount());

        // long-press drags: photo 0 onto photo 3 swaps them, photo 2 onto the cover makes it the cover
        List<String> urls = urls();
        arrastrar(libro, foto(libro, "0"), foto(libro, "3"));
        arrastrar(libro, foto(libro, "2"), foto(libro, "portada"));
        assertEquals(urls.get(3), urls().get(0));
        assertEquals(urls.get(0), urls().get(3));
        assertEquals(2, libro.getFotoPortada());

        // the cover: second template, a title and the second colour
        filas(libro).getLayoutManager().findViewByPosition(0).performClick();
        LienzoDetailActivity portada = siguiente(libro, LienzoDetailActivity.class);
        assertEquals("the spine title at book.json's sizeFont", 30f, ((TextView) portada.findViewById(R.id.titulo)).getTextSize(), 0.01);
        RecyclerView plantillas = portada.findViewById(R.id.gridView);
        plantillas.getLayoutManager().findViewByPosition(1).performClick();
        portada.findViewById(R.id.btn_texto).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) buscar(d.getWindow().getDecorView(), EditText.class)).setText("Verano");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        portada.findViewById(R.id.btn_color).performClick();
        LienzoColorActivity colores = siguiente(portada, LienzoColorActivity.class);
        ((RecyclerView) colores.findViewById(R.id.gridView)).getLayoutManager().findViewByPosition(1).findViewById(R.id.color).performClick();
        volver(colores, portada);
        volver(portada, libro);
        assertEquals("#1B2A49", libro.getColorTapa());
        assertEquals("Verano", libro.getTitulo());
        List<Integer> plantillasElegidas = new ArrayList<>(libro.getArraySeleccionados());
        assertEquals(Integer.valueOf(1), plantillasElegidas.get(0));
        // what the buy button hands to the order chain: the book and its cover, their codes, the spine
        assertEquals("[\"libroiphone20x20_20x20\"]", libro.crearJSONPedido().getJSONArray(6).getJSONObject(0).getString("articulos"));
        String reparto = libro.crearFicheroDistribucion();
        assertTrue(reparto, reparto.contains("<CODIGO>tapalibroiphone20x20-20x20</CODIGO><ID_FOTO>00000</ID_FOTO><EXTENSION>jpg</EXTENSION><COD_FACTURACION>TAP2020B<"));
        assertTrue(reparto, reparto.contains("<CODIGO>libroiphone20x20-sc-digital-12-20x20</CODIGO><ID_FOTO>00001</ID_FOTO><EXTENSION>jpg</EXTENSION><COD_FACTURACION>LIB2020B<"));
        assertTrue(reparto, reparto.contains("<ANCHOLOMO>0.6</ANCHOLOMO>"));

        // back saves it; the saved books (the menu's book family opens them) reopen it with the same pages
        libro.onBackPressed();
        esperar(() -> new File(Constantes.URL_BOOKS + "thumb_0.jpg").exists());
        List<String> paginas = urls();
        Singleton.getInstance().setPedido(new ArrayList<Map<String, String>>());
        LienzosActivity otra = guardado(0, 1);
        esperar(() -> filas(otra).getAdapter() != null);
        assertEquals(paginas, urls());
        assertEquals(plantillasElegidas, otra.getArraySeleccionados());
        assertEquals(2, otra.getFotoPortada());
        assertEquals("Verano", otra.getTitulo());
        assertEquals("#1B2A49", otra.getColorTapa());
        otra.onBackPressed();

        // a second book is kept beside the first
        LienzosActivity segundo = abrir("41", "Fiesta", 20);
        assertEquals("29.95", texto(segundo, R.id.precio));

        // bought: the basket holds it at its price; the server its cover, pages and distribution file
        String[] pedido = comprar(segundo, "eva.libros@correo.example", () -> shadowOf(segundo).clickMenuItem(R.id.action_siguiente), "29.95");
        assertEquals("1 x Libro 20x20 tapa dura 29.95€", pedido[1] + " " + pedido[2]);
        Map<String, byte[]> enServidor = paginas(pedido[0], 12, "3448x1811", "3196x1622");
        assertEquals(14, enServidor.size());
        assertTrue(new String(enServidor.get(pedido[0] + ".xml"), "UTF-8").contains("<CODIGO>tapaDURAlibroiphone20x20-20x20</CODIGO>"));
        segundo.onBackPressed();
        esperar(() -> new File(Constantes.URL_BOOKS + "thumb_1.jpg").exists());
        LibrosGuardadosActivity lista = libros();
        ListView lv = lista.findViewById(R.id.lista_libros);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("Verano", texto(lv.getAdapter().getView(0, null, lv), R.id.titulo));
        assertEquals("Libro sin título", texto(lv.getAdapter().getView(1, null, lv), R.id.titulo));
    }

    @Test
    public void libroClasicoHastaLaCesta() throws Exception {
        LibroContainerActivity tapas = tapas();
        android.widget.GridView grid = tapas.findViewById(R.id.grid_tapas);
        assertEquals(3, grid.getAdapter().getCount());
        ((EditText) tapas.findViewById(R.id.titulo_libro)).setText("Mi viaje");
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        ActivityController<LibroActivity> giro = arrancar(tapas, LibroActivity.class);
        // the phone turns while the cover downloads: the turned screen makes the book
        LibroActivity libro = giro.recreate().get();
        esperar(() -> libro.menu != null && libro.menu.findItem(R.id.action_siguiente).isVisible());
        assertEquals(14, libro.getArrayLienzos().size());
        assertTrue(new File(TARJETA, "Snappybook/Previas/13.png").exists());
        // each reload puts the next photo on the cover: after the 20th, the first again
        for (int i = 0; i < 20; i++) {
            shadowOf(libro).clickMenuItem(R.id.action_reload);
            esperar(() -> !libro.progressDialog.isShowing());
        }
        assertEquals(0, (int) libro.getIndex());
        // turned again, the made book stays, once
        LibroActivity girado = giro.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, girado.getSupportFragmentManager().getFragments().size());
        shadowOf(girado).clickMenuItem(R.id.action_siguiente);
        PreviaLibroActivity previa = siguiente(girado, PreviaLibroActivity.class);
        assertEquals("Libro 20x20", texto(previa, R.id.textView1));
        assertEquals("20 fotos", texto(previa, R.id.textView2));
        assertEquals("27.95", texto(previa, R.id.precio));
        previa.findViewById(R.id.button2).performClick();
        assertEquals("55.90", texto(previa, R.id.precio));
        JSONArray fotos = previa.crearJSONPedido().getJSONArray(6);
        assertEquals("[\"libroiphone20x20_sc_digital_12_20x20\"]", fotos.getJSONObject(0).getString("articulos"));
        assertEquals("[\"tapalibroiphone20x20_20x20\"]", fotos.getJSONObject(1).getString("articulos"));
        assertEquals("2", fotos.getJSONObject(1).getString("cantidad"));

        // bought: the basket holds both copies; the server the cover sheet, title, 10 spreads, end page
        String[] pedido = comprar(previa, "pablo.libros@correo.example", () -> previa.findViewById(R.id.btnAplicar).performClick(), "55.90");
        assertEquals("2 x Libro 20x20 clásico 55.90€", pedido[1] + " " + pedido[2]);
        Map<String, byte[]> enServidor = paginas(pedido[0], 12, "4250x2100", "3228x1653");
        assertEquals(13, enServidor.size());
        // each photo a 14 cm square centred on its page: white 3 cm in from the right edge
        byte[] pliego = enServidor.get("00002.jpg");
        assertTrue(Color.green(BitmapFactory.decodeByteArray(pliego, 0, pliego.length).getPixel(3228 - 130, 826)) > 240);
    }

    /**
     * The covers' host goes down once the covers are listed: the book waits for its own cover, not
     * one left by an earlier book, and stops retrying once the user leaves.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void portadaSinRed() throws Exception {
        LibroContainerActivity tapas = tapas();
        File vieja = foto("Snappybook/Imgs", "tapa.jpg", 425, 210, Color.GREEN);
        Map<String, Object> rutas = (Map<String, Object>) CompraTest.servidor("StubServer", "rutas");
        String host = "www.tapas.example/appios/recursos_ios/Libro_iPhone/";
        Object real = rutas.get(host);
        rutas.put(host, rutas.get("www.templates.example/appios/recursos_ios/Papeleria/")); // a 404 for covers
        try {
            android.widget.GridView grid = tapas.findViewById(R.id.grid_tapas);
            grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
            int antes = ShadowToast.shownToastCount();
            ActivityController<LibroActivity> ctl = arrancar(tapas, LibroActivity.class);
            esperar(() -> ShadowToast.shownToastCount() >= antes + 2);
            assertEquals("Hubo un error en la red, reintentando hacer el libro...", ShadowToast.getTextOfLatestToast());
            assertFalse(vieja.exists());
            assertNull(ctl.get().getArrayLienzos());
            ctl.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            int avisos = ShadowToast.shownToastCount();
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(avisos, ShadowToast.shownToastCount());
        } finally {
            rutas.put(host, real);
        }
    }

    /** Photos go to the spreads in order, as many each; those left over go one each from the first. */
    @Test
    public void reparteLasFotosPorLosLienzos() throws Exception {
        LienzosActivity libro = abrir("40", "Viaje", 23);
        List<List<Integer>> esperado = new ArrayList<>();
        for (int i = 0; i < 10; i++) esperado.add(new ArrayList<>(Arrays.asList(2 * i, 2 * i + 1)));
        for (int i = 0; i < 3; i++) esperado.get(i).add(20 + i);
        assertEquals(esperado, libro.getLienzosRepartidos());
        for (int i = 0; i < 10; i++) assertEquals(esperado.get(i).size(), libro.getArraySolucionesLienzos().get(i).get(0).size());
        assertEquals(11, libro.getArraySeleccionados().size());
    }

    /** Saved books outlive the app: each its own ID, reopened and saved again unchanged. */
    @Test
    public void librosGuardadosEnLasPreferencias() throws Exception {
        LienzosActivity a = abrir("40", "Viaje", 20);
        arrastrar(a, foto(a, "3"), foto(a, "portada"));
        List<String> paginas = urls();
        a.onBackPressed();
        LienzosActivity otra = guardado(0, 1);
        esperar(() -> filas(otra).getAdapter() != null);
        otra.onBackPressed();
        abrir("41", "Fiesta", 20).onBackPressed();
        esperar(() -> new File(Constantes.URL_BOOKS + "thumb_1.jpg").exists());

        // the app starts again: the launcher reads the saved books back from the preferences
        ReflectionHelpers.setStaticField(Singleton.class, "mInstance", null);
        Singleton.getInstance().setStoreQuery(CatalogoTest.catalogo());
        Singleton.getInstance().setArrayPedidosGuardados((ArrayList) ObjectSerializer.deserialize(
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("arrayLibrosGuardados", null)));
        List<Map<String, Object>> libros = Singleton.getInstance().getArrayPedidosGuardados();
        assertEquals(Arrays.asList(0, 1), Arrays.asList(libros.get(0).get("ID"), libros.get(1).get("ID")));
        assertEquals(11, ((List<?>) libros.get(0).get("arraySeleccionados")).size());
        LienzosActivity vuelta = guardado(0, 2);
        esperar(() -> filas(vuelta).getAdapter() != null);
        assertEquals(paginas, urls());
        assertEquals(3, vuelta.getFotoPortada());
    }

    /** A photo let go on the back cover's logo stays where it was: the logo holds no photo. */
    @Test
    public void fotoSoltadaSobreElLogo() throws Exception {
        LienzosActivity libro = abrir("40", "Viaje", 20);
        List<String> paginas = urls();
        arrastrar(libro, foto(libro, "3"), foto(libro, "logo"));
        arrastrar(libro, foto(libro, "portada"), foto(libro, "logo"));
        assertEquals(paginas, urls());
        assertEquals(0, libro.getFotoPortada());
    }

    /** Back before the book's templates have arrived: the screen closes, with nothing to save yet. */
    @Test
    public void atrasAntesDeTenerLasPlantillas() throws Exception {
        Singleton.getInstance().setStoreQuery(CatalogoTest.catalogo());
        String articulo = articulo("40");
        ShadowPausedAsyncTask.overrideExecutor(tarea -> { }); // the templates are still on their way
        LienzosActivity libro = Robolectric.buildActivity(LienzosActivity.class, new Intent().putExtra("articulo", articulo)).setup().visible().get();
        libro.onBackPressed();
        assertTrue(libro.isFinishing());
        assertEquals(0, Singleton.getInstance().getArrayPedidosGuardados().size());
    }

    // ---- as a user does it

    /** The article of a section of the menu's book family, as ArticulosActivity passes it on. */
    static String articulo(String seccion) throws Exception {
        JSONArray familias = new JSONArray(new String(new URL("http://www.fotolibro.example/appios/recursos_ios/"
                + "Productos/Android/productos_online_1.0.json").openStream().readAllBytes(), "UTF-8"));
        for (int i = 0; i < familias.length(); i++) {
            JSONArray secciones = familias.getJSONObject(i).getJSONArray("articulos");
            for (int s = 0; s < secciones.length(); s++) {
                JSONObject sec = secciones.getJSONObject(s);
                if (sec.optString("id").equals(seccion)) return sec.getJSONArray("articulos").getJSONObject(0).toString();
            }
        }
        throw new AssertionError(seccion);
    }

    /** A new 20x20 book (section 40 soft cover, 41 hard) of an album's first n photos, from the picker. */
    static LienzosActivity abrir(String seccion, String album, int n) throws Exception {
        Singleton.getInstance().setStoreQuery(CatalogoTest.catalogo());
        fotos(album, n);
        LienzosActivity libro = elegir(articulo(seccion), album, n, LienzosActivity.class);
        esperar(() -> filas(libro).getAdapter() != null);
        return libro;
    }

    /** The older flow's covers screen for a classic book of an album's 20 photos, its covers listed. */
    static LibroContainerActivity tapas() throws Exception {
        Singleton.getInstance().setStoreQuery(CatalogoTest.catalogo());
        fotos("Viaje", 20);
        OrderActivity orden = elegir(articulo("42"), "Viaje", 20, OrderActivity.class);
        shadowOf(orden).clickMenuItem(R.id.action_siguiente);
        RuntimeEnvironment.setQualifiers("+land");
        LibroContainerActivity tapas = siguiente(orden, LibroContainerActivity.class);
        android.widget.GridView grid = tapas.findViewById(R.id.grid_tapas);
        esperar(() -> grid.getAdapter() != null);
        return tapas;
    }

    /** The photos of an album, and the app's folders as the launcher leaves them. */
    static void fotos(String album, int n) throws Exception {
        for (String d : new String[]{"Previas", "Editadas", "Imgs", "Books"}) new File(TARJETA, "Snappybook/" + d).mkdirs();
        for (int i = 0; i < n; i++)
            foto(album, String.format("%s%02d.jpg", album, i), 900 + 20 * i, 900, Color.rgb(10 * i, 255 - 10 * i, album.length() * 20));
    }

    /** The picker: the album, its first n photos, Siguiente; the product screen it opens. */
    static <T extends Activity> T elegir(String articulo, String album, int n, Class<T> destino) throws Exception {
        new PedidoUtils().setPedido();
        TabBarContainerActivity tb = Robolectric.buildActivity(TabBarContainerActivity.class,
                new Intent().putExtra("articulo", articulo)).setup().visible().get();
        ListView albumes = (ListView) tb.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        esperar(() -> albumes.getAdapter() != null && albumes.getAdapter().getCount() > 0);
        int a = 0;
        while (!((Album) albumes.getAdapter().getItem(a)).getTitulo().equals(album)) a++;
        albumes.performItemClick(albumes.getAdapter().getView(a, null, albumes), a, a);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        android.widget.GridView grid = tb.findViewById(R.id.gridView);
        esperar(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= n);
        for (int i = 0; i < n; i++) grid.getAdapter().getView(i, null, grid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(tb).clickMenuItem(R.id.action_siguiente);
        return siguiente(tb, destino);
    }

    /** The saved book at that row of the saved books. */
    static LienzosActivity guardado(int fila, int libros) {
        LibrosGuardadosActivity lista = libros();
        ListView lv = lista.findViewById(R.id.lista_libros);
        assertEquals(libros, lv.getAdapter().getCount());
        lv.performItemClick(lv.getAdapter().getView(fila, null, lv), fila, fila);
        return siguiente(lista, LienzosActivity.class);
    }

    /** What the menu's "Recuperar proyecto" opens (the menu itself waits for its SOAP answers). */
    static LibrosGuardadosActivity libros() {
        return Robolectric.buildActivity(LibrosGuardadosActivity.class).setup().visible().get();
    }

    /** Long-press on a photo, drag it to the other one's centre, let go (LienzoAdapter's drag). */
    static void arrastrar(LienzosActivity libro, View desde, View hasta) {
        desde.performLongClick();
        View zona = libro.findViewById(R.id.relative_layout);
        View.OnDragListener l = ReflectionHelpers.getField(ReflectionHelpers.getField(zona, "mListenerInfo"), "mOnDragListener");
        int[] p = new int[2];
        hasta.getLocationOnScreen(p);
        double barra = ((LienzoAdapter) filas(libro).getAdapter()).getStatusBarHeight();
        l.onDrag(zona, DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setLocalState(desde).build());
        l.onDrag(zona, DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_LOCATION).setLocalState(desde)
                .setX(p[0] + hasta.getWidth() / 2f).setY((float) (p[1] + hasta.getHeight() / 2f - barra)).build());
        l.onDrag(zona, DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED).setLocalState(desde).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Buys from the screen as a registered user who logs in when asked; the order in the basket. */
    public static String[] comprar(Activity a, String usuario, Runnable comprar, String total) throws Exception {
        entrar(a, usuario, comprar);
        return CompraTest.cesta(a, total).get(0);
    }

    /** Buying as a new user: the login it asks for, and the order sent on. */
    static void entrar(Activity a, String usuario, Runnable comprar) throws Exception {
        new URL("http://central.tienda-fotos.example/ArticulosService.1/app/altausuario.html?usuario=" + usuario + "&clave=clave123").openStream().close();
        while (shadowOf(a).getNextStartedActivity() != null) ; // what it started before (a crop) is done
        comprar.run();
        esperar(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent aLogin = shadowOf(a).peekNextStartedActivity();
        LoginActivity login = siguiente(a, LoginActivity.class);
        ((EditText) login.findViewById(R.id.txtEmail)).setText(usuario);
        ((EditText) login.findViewById(R.id.txtPassword)).setText("clave123");
        login.findViewById(R.id.button1).performClick();
        esperar(login::isFinishing);
        shadowOf(a).receiveResult(aLogin, shadowOf(login).getResultCode(), null);
    }

    /** The book's files at the server: its cover 00000.jpg and n pages 00001.jpg... of one size. */
    static Map<String, byte[]> paginas(String nup, int n, String tapa, String pagina) throws Exception {
        Map<String, byte[]> f = CompraTest.carpeta(nup);
        assertEquals(tapa, CompraTest.tamano(f.get("00000.jpg")));
        for (int i = 1; i <= n; i++) assertEquals(pagina, CompraTest.tamano(f.get(String.format("%05d.jpg", i))));
        return f;
    }

    /** The result a screen gives on back, handed to the one that started it. */
    static void volver(Activity hija, Activity madre) {
        hija.onBackPressed();
        shadowOf(madre).receiveResult(hija.getIntent(), shadowOf(hija).getResultCode(), shadowOf(hija).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView filas(LienzosActivity libro) {
        return libro.findViewById(R.id.recycler_view);
    }

    /** A photo of the book's rows: "portada" on the cover, its place in the order on a spread. */
    static View foto(LienzosActivity libro, String tag) {
        for (int i = 0; ; i++) {
            View v = filas(libro).getChildAt(i).findViewWithTag(tag);
            if (v instanceof SimpleDraweeView) return v;
        }
    }

    static List<String> urls() {
        List<String> u = new ArrayList<>();
        for (Map<String, String> m : Singleton.getInstance().getPedido()) u.add(m.get("url"));
        return u;
    }

    static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static View buscar(View v, Class<?> clase) {
        if (clase.isInstance(v)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View h = buscar(((ViewGroup) v).getChildAt(i), clase);
                if (h != null) return h;
            }
        return null;
    }
}
