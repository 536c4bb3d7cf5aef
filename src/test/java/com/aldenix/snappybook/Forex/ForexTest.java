/*
 * Runs a Forex mosaic order end to end. Three solid-colour photos are written, the slider screen
 * runs until the Singleton stops reading, and the tab-bar picker gets the article as Gson JSON,
 * opens the first album and picks the photos. ForexActivity then shows price and summary. A long
 * press with one ACTION_UP over the third cell reorders the grid, and the new order is checked in
 * the Singleton's shared pedido list. Credentials set on the Singleton then feed the login dialog,
 * the order JSON and the distribution file.
 */
package com.aldenix.snappybook.Forex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldenix.snappybook.AppTest;
import com.aldenix.snappybook.Galeria.ImageItem;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.Singleton;
import com.aldenix.snappybook.Slider.ScreenSlidePagerActivity;
import com.aldenix.snappybook.TabBar.TabBarContainerActivity;
import com.google.gson.Gson;

import java.io.File;
import java.time.Duration;

import ca.laplanete.mobile.pageddragdropgrid.DragDropGrid;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Three photos picked for a Forex mosaic, the first dragged onto the third, priced and sent on to buying in that order. */
public class ForexTest extends AppTest {

    @Test
    public void mosaicoReordenado() throws Exception {
        // Three 800x600 photos in one album, each a different colour. celda finds each one by its
        // path, and the gallery wait below expects exactly these three.
        File[] fotos = {foto("Forex", "a.jpg", 800, 600, Color.RED), foto("Forex", "b.jpg", 800, 600, Color.GREEN),
                foto("Forex", "c.jpg", 800, 600, Color.BLUE)};
        // The slider screen is started only for its side effect on the Singleton. The test waits
        // for the Singleton's reading flag to turn false before it changes shared state.
        Robolectric.buildActivity(ScreenSlidePagerActivity.class).setup();
        esperar(() -> Boolean.FALSE.equals(Singleton.getInstance().getLeyendo()));
        Singleton.getInstance().setNUD("0RKFQ");
        // The article reaches the picker only as Gson JSON in the "articulo" extra, so only fields
        // that survive serialisation count.
        Articulo forex = new Articulo("impforex_50x70", "50", "70", "Forex 50x70", "");
        forex.setMax("12");
        forex.setMin("1");
        TabBarContainerActivity t = Robolectric.buildActivity(TabBarContainerActivity.class, new Intent()
                .putExtra("articulo", new Gson().toJson(forex))).setup().visible().get();
        // The album list is the first child of content_frame and appears only once its adapter has
        // rows. Row 0 is then taken as the album holding the photos.
        esperar(() -> lista(t) != null && lista(t).getAdapter() != null && lista(t).getChildCount() > 0);
        lista(t).performItemClick(lista(t).getChildAt(0), 0, 0);
        // the gallery lists the album's photos half a second after it shows
        esperar(() -> {
            // Each poll advances the paused main looper by 100 ms so the delayed gallery load can
            // run. Without this the condition would be checked against a clock that never moves.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return rejilla(t) != null && rejilla(t).getChildCount() == 3;
        });
        // Cells are matched by path, not position, so the pedido is filled in click order a, b, c
        // whatever order the adapter uses.
        for (File f : fotos) celda(rejilla(t), f).performClick();
        shadowOf(t).clickMenuItem(R.id.action_siguiente);
        ForexActivity fx = siguiente(t, ForexActivity.class);

        // A third cell with a width means the DragDropGrid has been measured. Before that, getLeft
        // and getTop of the target read 0, and the drop at (5, 5) would fall on the first cell.
        esperar(() -> fx.gridview.grid.getChildAt(2).getWidth() > 0);
        assertEquals("39.95", ((TextView) fx.findViewById(R.id.precio)).getText().toString());
        assertEquals("1 Forex 50x70 - 3 fotos", ((TextView) fx.findViewById(R.id.totalpedido)).getText().toString());
        DragDropGrid grid = fx.gridview.grid;
        View primera = grid.getChildAt(0), tercera = grid.getChildAt(2);
        // The long press picks up the first cell. A single ACTION_UP 5 px inside the third cell's
        // top-left corner drops it there, with no ACTION_MOVE in between.
        primera.performLongClick();
        grid.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                tercera.getLeft() + 5, tercera.getTop() + 5, 0));
        // The drop swaps the two entries in the Singleton's pedido: c moves to index 0 and a to
        // index 2.
        assertEquals(fotos[2].getPath(), Singleton.getInstance().getPedido().get(0).get("url"));
        assertEquals(fotos[0].getPath(), Singleton.getInstance().getPedido().get(2).get("url"));
        // The label found by tag "text" on the first cell still reads 1 after the swap, so labels
        // follow the position, not the photo.
        assertEquals("1", ((TextView) grid.getChildAt(0).findViewWithTag("text")).getText().toString());

        // User, password and installation ID are put on the Singleton before Siguiente, because
        // the dialog title and the order JSON are built from them.
        Singleton.getInstance().setUsuario("ana");
        Singleton.getInstance().setClave("c");
        Singleton.getInstance().setIdinstalacionXML("I1");
        shadowOf(fx).clickMenuItem(R.id.action_siguiente);
        TextView titulo = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Conectado como ana", titulo.getText().toString());
        // The order JSON is a flat array: an action name, installation ID, user, password, a
        // second action name, a version, an item code and the article description.
        assertEquals("[\"envioPedidoCestaXML\",\"I1\",\"ana\",\"c\",\"fotosMovilAppXML\",\"1.0\",\"00001_FOR5070_1\",\"Forex 50x70\"]",
                fx.crearJSONPedido().toString());
        // Splitting on "<ITEM " gives one more piece than there are tags, so 4 pieces means three
        // ITEM entries, one per photo.
        assertEquals(4, fx.crearFicheroDistribucion().split("<ITEM ").length);
    }

    /**
     * Returns null while content_frame's first child is not yet a ListView, so wait conditions can
     * poll it before the fragment exists.
     */
    static ListView lista(TabBarContainerActivity t) {
        View v = ((ViewGroup) t.findViewById(R.id.content_frame)).getChildAt(0);
        return v instanceof ListView ? (ListView) v : null;
    }

    static GridView rejilla(TabBarContainerActivity t) {
        return t.findViewById(R.id.gridView);
    }

    /**
     * Walks the adapter and returns the child at the same index, which assumes every item is
     * attached so that child index equals adapter position. A path not found fails the test with
     * that path.
     */
    static View celda(GridView g, File f) {
        for (int i = 0; i < g.getChildCount(); i++) {
            if (((ImageItem) g.getAdapter().getItem(i)).getPath().equals(f.getPath())) return g.getChildAt(i);
        }
        throw new AssertionError(f.getPath());
    }
}
