/*
 * Drives the photo picker end to end under Robolectric and checks the order it leaves in
 * Singleton. abrir seeds the catalogue and a family's articles, opens ArticulosActivity and taps
 * an article to reach the TabBarContainerActivity picker. fragmento, album and galeria then walk
 * the picker's content_frame fragment from the album list to the photo grid; celda finds a grid
 * cell by photo path, and otraCopia adds copies through the quantity dialog. Every helper idles
 * the main looper before reading views, because fragment changes and dialogs are posted there and
 * do not appear until it runs. producto and urls check what Siguiente started and what it ordered.
 */
package com.aldenix.snappybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenix.snappybook.Canvas.CanvasActivity;
import com.aldenix.snappybook.Copias.CopiasActivity;
import com.aldenix.snappybook.Copias.DetalleActivity;
import com.aldenix.snappybook.Galeria.GaleriaActivity;
import com.aldenix.snappybook.Galeria.ImageItem;
import com.aldenix.snappybook.Productos.ArticulosActivity;
import com.aldenix.snappybook.TabBar.TabBarContainerActivity;
import com.google.android.material.tabs.TabLayout;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The photo picker (the device's albums, Instagram) from a product of the menu to the product's screen. */
public class SelectorFotosTest extends AppTest {

    @Test
    public void copiasDeUnAlbum() throws Exception {
        // Three photos in album Viaje: a and b are large, one landscape and one portrait, while c
        // is only 300 by 200, which later decides the warning mark.
        File a = foto("Viaje", "a.jpg", 1200, 900, Color.RED), b = foto("Viaje", "b.jpg", 900, 1200, 0);
        File c = foto("Viaje", "c.jpg", 300, 200, Color.GREEN);
        // A second album, Casa, whose one photo is given an old modification time; the list is
        // then expected to show Viaje first, with two rows in all.
        foto("Casa", "d.jpg", 800, 800, 0).setLastModified(1000);
        TabBarContainerActivity picker = abrir("revelado", 0);
        ListView albumes = (ListView) fragmento(picker).getView();
        // One row per album, so two; the rows appear only after the albums are read, hence the
        // wait.
        esperar(() -> albumes.getChildCount() == 2);
        assertEquals("Viaje", texto(albumes.getChildAt(0), R.id.labelTitulo));
        // The count is Viaje's three photos.
        assertEquals("3", texto(albumes.getChildAt(0), R.id.labelCantidad));
        albumes.performItemClick(albumes.getChildAt(0), 0, 0);
        // Tapping the row swaps the list for the album's grid, which galeria waits to fill with
        // three cells.
        GridView grid = galeria(picker, 3);

        // The photos are picked in the order a, b, c, and the prints keep that order in the order
        // list.
        for (File f : new File[]{a, b, c}) celda(grid, f.getPath()).performClick();
        assertEquals("3 seleccionadas", picker.getTitle().toString());
        // Only the small 300 by 200 photo shows the warning; the 1200 by 900 one keeps it
        // invisible.
        assertEquals(View.VISIBLE, celda(grid, c.getPath()).findViewById(R.id.warning).getVisibility());
        assertEquals(View.INVISIBLE, celda(grid, a.getPath()).findViewById(R.id.warning).getVisibility());
        // A second copy of a: its badge reads 2, and the title counts copies, so three photos make
        // four.
        otraCopia(picker, celda(grid, a.getPath()));
        assertEquals("2", texto(celda(grid, a.getPath()), R.id.badge));
        assertEquals("4 seleccionadas", picker.getTitle().toString());

        picker.findViewById(R.id.action_siguiente).performClick();
        producto(picker, CopiasActivity.class, "copia_brillo_ajustar_10x15");
        // The extra copy of a is its own entry at the end rather than a quantity of 2 on the
        // first, since urls requires every entry to have cantidad 1.
        assertEquals(Arrays.asList(a.getPath(), b.getPath(), c.getPath(), a.getPath()), urls("galeria"));
    }

    @Test
    public void copiasDeInstagram() throws Exception {
        // Article 0 of the revelado family; tab 1 switches the picker to the Instagram source.
        TabBarContainerActivity picker = abrir("revelado", 0);
        ((TabLayout) picker.findViewById(R.id.tabs)).getTabAt(1).select();
        View tercera = fragmento(picker).getView();
        assertEquals("No conectado", texto(tercera, R.id.text1));
        // button2 opens the login page; the idle commits that fragment change before the page is
        // read.
        tercera.findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View login = fragmento(picker).getView();
        ((EditText) login.findViewById(R.id.txtUsuario)).setText("ana");
        // Logging in as ana returns to the account page, now connected.
        login.findViewById(R.id.button1).performClick();
        View conectado = fragmento(picker).getView();
        assertEquals("Conectado como ana", texto(conectado, R.id.text1));
        // Continuar loads the Instagram photos; the gallery fragment only appears after the main
        // looper has run.
        conectado.findViewById(R.id.button1).performClick();
        esperar(() -> fragmento(picker) instanceof GaleriaActivity);
        // back to the account and Continuar again: the photos are not listed twice
        picker.onBackPressed();
        fragmento(picker).getView().findViewById(R.id.button1).performClick();
        esperar(() -> fragmento(picker) instanceof GaleriaActivity);
        GridView grid = galeria(picker, 5); // three pages of the server's five photos
        assertEquals(5, grid.getCount());

        // The first three cells are picked, then the first gets a second copy, giving four prints.
        for (int i = 0; i < 3; i++) grid.getChildAt(i).performClick();
        otraCopia(picker, grid.getChildAt(0));
        assertEquals("4 seleccionadas", picker.getTitle().toString());
        picker.findViewById(R.id.action_siguiente).performClick();
        // Peeking leaves the intent queued, so producto can still take it with
        // getNextStartedActivity, and it is kept to start CopiasActivity below.
        Intent copias = shadowOf(picker).peekNextStartedActivity();
        producto(picker, CopiasActivity.class, "copia_brillo_ajustar_10x15");
        // The grid lists the server's photos from id 5 down, so cells 0, 1 and 2 are ids 5, 4 and
        // 3, and the extra copy of cell 0 is 5 again.
        String foto = "https://api.instagram.com/v1/media/ana/%d/640x640.jpg";
        assertEquals(Arrays.asList(String.format(foto, 5), String.format(foto, 4), String.format(foto, 3),
                String.format(foto, 5)), urls("instagram"));

        // an Instagram print is cropped on its page of the prints' detail
        CopiasActivity c = Robolectric.buildActivity(CopiasActivity.class, copias).setup().visible().get();
        GridView impresas = c.findViewById(R.id.gridView);
        // The grid must show all four prints, and the price must have arrived, before anything is
        // tapped.
        esperar(() -> impresas.getChildCount() == 4 && !CopiasTest.texto(c, R.id.precio).isEmpty());
        impresas.getChildAt(1).performClick();
        DetalleActivity detalle = siguiente(c, DetalleActivity.class);
        // The detail page for that print is the one tagged 1, the same index as the tapped cell.
        ViewGroup pagina = ((ViewGroup) detalle.findViewById(R.id.detalle_copia)).findViewWithTag(1).findViewById(R.id.interiorView);
        // Waits until the page's second child exists and has its click listener attached before
        // tapping it.
        esperar(() -> pagina.getChildCount() > 1 && pagina.getChildAt(1).hasOnClickListeners());
        pagina.getChildAt(1).performClick();
        // For the print at index 1, the crop is expected to write Snappybook/Editadas/00002.jpg on
        // the card.
        assertEquals(Uri.fromFile(new File(TARJETA, "Snappybook/Editadas/00002.jpg")), UCrop.getOutput(CopiasTest.recortar(detalle)));
    }

    /** A digital print picked before its album is reopened shows a check mark there; a tap opens its quantity. */
    @Test
    public void albumReabierto() throws Exception {
        // Only a is picked; b gives the album a second cell, so album's wait for exactly two cells
        // holds.
        File a = foto("Viaje", "a.jpg", 1200, 900, 0);
        foto("Viaje", "b.jpg", 1200, 900, Color.RED);
        // Article 3 of revelado, the digital print, whose picker title counts against a maximum of
        // 99.
        TabBarContainerActivity picker = abrir("revelado", 3);
        celda(album(picker), a.getPath()).performClick();
        // Back returns to the album list; album then reopens the first album with a new grid.
        picker.onBackPressed();
        View celda = celda(album(picker), a.getPath());
        assertEquals("\u2713", texto(celda, R.id.badge));
        otraCopia(picker, celda);
        assertEquals("2", texto(celda, R.id.badge));
        // With a maximum, the title reads count de maximum: one photo with two copies gives 2 de
        // 99.
        assertEquals("2 de 99", picker.getTitle().toString());
    }

    /** A book needs its minimum before Siguiente; a canvas takes one photo and no more. */
    @Test
    public void minimoYMaximoDeFotos() throws Exception {
        File a = foto("Viaje", "a.jpg", 1200, 900, 0), b = foto("Viaje", "b.jpg", 1200, 900, Color.RED);
        // Article 1 of the libro family, a book with a minimum number of photos.
        TabBarContainerActivity libro = abrir("libro", 1);
        GridView grid = album(libro);
        celda(grid, a.getPath()).performClick();
        celda(grid, b.getPath()).performClick();
        assertEquals("2 seleccionadas", libro.getTitle().toString());
        libro.findViewById(R.id.action_siguiente).performClick();
        // With two photos picked, 18 more are still asked for, so the minimum here is 20.
        assertEquals("Elija 18 fotos más", mensaje());
        // The picker stays open because nothing was started.
        assertNull(shadowOf(libro).getNextStartedActivity());

        TabBarContainerActivity canvas = abrir("canvas", 0);
        grid = album(canvas);
        // Siguiente with nothing picked is refused with its own message.
        canvas.findViewById(R.id.action_siguiente).performClick();
        assertEquals("No hay ninguna foto seleccionada", mensaje());
        celda(grid, a.getPath()).performClick();
        // The canvas allows one photo, so the title reads 1 de 1.
        assertEquals("1 de 1", canvas.getTitle().toString());
        celda(grid, b.getPath()).performClick();
        // The second tap is refused with a toast and leaves the selection unchanged, as the order
        // list checked next shows.
        assertEquals("No se pueden seleccionar más fotos", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(a.getPath()), urls("galeria"));
        canvas.findViewById(R.id.action_siguiente).performClick();
        producto(canvas, CanvasActivity.class, "canvas_30x30");
    }

    /**
     * The n-th article of a menu family: the menu leaves the family's articles in Singleton (and in
     * prefs as it pauses), ArticulosActivity lists them, a tap opens the picker.
     */
    static TabBarContainerActivity abrir(String nombre, int n) throws Exception {
        // Seeds Singleton with CatalogoTest's catalogue before any screen opens.
        Singleton.getInstance().setStoreQuery(CatalogoTest.catalogo());
        // The families come from StubServer's productos.json. If several families share the
        // nombre, the last one wins; if none has it, familia stays null and the getJSONArray call
        // that follows throws NullPointerException.
        JSONArray familias = new JSONArray(new String(StubServer.dato("productos.json"), StandardCharsets.UTF_8));
        JSONObject familia = null;
        for (int i = 0; i < familias.length(); i++)
            if (familias.getJSONObject(i).getString("nombre").equals(nombre)) familia = familias.getJSONObject(i);
        String articulos = familia.getJSONArray("articulos").toString();
        Singleton.getInstance().setArticulos(articulos);
        // commit, not apply, writes the prefs synchronously, so they are in place before the
        // activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("articulos", articulos).commit();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ArticulosActivity.class).putExtra("familia",
                familia.getString("id")).putExtra("secciones", familia.getBoolean("secciones")).putExtra("nombre", nombre);
        ArticulosActivity lista = Robolectric.buildActivity(ArticulosActivity.class, i).setup().visible().get();
        RecyclerView rv = lista.findViewById(R.id.rv);
        // getChildAt counts laid-out rows, so row n must be on screen; waiting for more than n
        // rows makes sure it exists.
        esperar(() -> rv.getChildCount() > n);
        rv.getChildAt(n).performClick();
        // siguiente takes the activity the tap started, which must be the picker.
        return siguiente(lista, TabBarContainerActivity.class);
    }

    static Fragment fragmento(TabBarContainerActivity picker) {
        // Idling first commits pending fragment transactions, so the fragment found is the page
        // the picker shows now.
        shadowOf(Looper.getMainLooper()).idle();
        return picker.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The first album's photos. */
    static GridView album(TabBarContainerActivity picker) throws Exception {
        ListView albumes = (ListView) fragmento(picker).getView();
        esperar(() -> albumes.getChildCount() > 0);
        // Taps the first album, whose grid must hold exactly two photos.
        albumes.performItemClick(albumes.getChildAt(0), 0, 0);
        return galeria(picker, 2);
    }

    static GridView galeria(TabBarContainerActivity picker, int fotos) throws Exception {
        GridView grid = fragmento(picker).getView().findViewById(R.id.gridView);
        // Half a second of looper time lets delayed posts run before the wait for exactly fotos
        // cells.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        esperar(() -> grid.getChildCount() == fotos);
        return grid;
    }

    public static View celda(GridView grid, String path) {
        // Matches on the adapter item's path but returns the child at the same index, which holds
        // only while every cell is on screen; an unknown path fails the test with that path as the
        // message.
        for (int i = 0; i < grid.getCount(); i++)
            if (((ImageItem) grid.getItemAtPosition(i)).getPath().equals(path)) return grid.getChildAt(i);
        throw new AssertionError(path);
    }

    /** Taps a picked print again and adds a copy in the quantity dialog. */
    static void otraCopia(TabBarContainerActivity picker, View celda) {
        // Tapping an already picked cell opens the quantity dialog, tagged imagenview, once the
        // looper has run.
        celda.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment d = (DialogFragment) picker.getSupportFragmentManager().findFragmentByTag("imagenview");
        // mas adds one copy; dismissing the dialog and idling again removes it, so the grid and
        // title show the new count.
        d.getDialog().findViewById(R.id.mas).performClick();
        d.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The product's screen started with the article. */
    static void producto(Activity picker, Class<?> pantalla, String modelo) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // checked only once.
        Intent i = shadowOf(picker).getNextStartedActivity();
        assertEquals(pantalla.getName(), i.getComponent().getClassName());
        // The articulo extra is JSON text; the model is matched with its quotes so that a longer
        // model name containing it does not match.
        assertTrue(i.getStringExtra("articulo").contains("\"" + modelo + "\""));
    }

    static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String mensaje() {
        return texto(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
    }

    /** The order's photos, each checked to come from the given source as one print. */
    static List<String> urls(String red) {
        List<String> urls = new ArrayList<>();
        // Every entry of the order must come from red with cantidad 1, so each extra copy appears
        // as its own entry and its url repeats.
        for (Map<String, String> m : Singleton.getInstance().getPedido()) {
            assertEquals(red, m.get("red"));
            assertEquals("1", m.get("cantidad"));
            urls.add(m.get("url"));
        }
        return urls;
    }
}
