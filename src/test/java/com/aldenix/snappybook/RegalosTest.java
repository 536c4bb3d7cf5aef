/*
 * Robolectric tests that take each gift product from the place a user reaches it to a purchase.
 * Canvas, mug and phone case start from the menu with an own photo, or from a launcher
 * configuration with a predesign. The gift box is offered for 48 square prints, and theme samples
 * lead to a predesigned mug. Static helpers share the steps: elegir and configurar reach a product
 * screen, and recortar and devolver hand a finished screen's result back to the screen that
 * started it. comprado buys and checks the single uploaded file, and medidas reads image sizes
 * from file headers only.
 */
package com.aldenix.snappybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aldenix.snappybook.Canvas.CanvasActivity;
import com.aldenix.snappybook.Copias.CopiasActivity;
import com.aldenix.snappybook.Disenos.CategoriaActivity;
import com.aldenix.snappybook.Disenos.CategoriaGridActivity;
import com.aldenix.snappybook.Disenos.CategoriaSelectedActivity;
import com.aldenix.snappybook.FotoRegalo.FundaMovilActivity;
import com.aldenix.snappybook.FotoRegalo.TazaActivity;
import com.aldenix.snappybook.Producto.ConfigActivity;
import com.aldenix.snappybook.Producto.PageIndicatorActivity;
import com.aldenix.snappybook.Slider.ScreenSlidePagerActivity;
import com.aldenix.snappybook.TabBar.TabBarContainerActivity;
import com.meetme.android.horizontallistview.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import eu.janmuller.android.simplecropimage.CropImage;

/** Canvas, mug, phone case and design themes, from where a user reaches them to buying. */
public class RegalosTest extends AppTest {

    /** A canvas from one photo, cropped square, priced by units and sent with its stretcher. */
    @Test
    public void canvasDeUnaFoto() throws Exception {
        // A 1200x900 photo, so a square crop keeps its height of 900.
        File f = foto("Viaje", "a.jpg", 1200, 900, Color.RED);
        CanvasActivity canvas = elegir("canvas", 0, f, CanvasActivity.class);
        assertEquals("29.90", texto(canvas, R.id.precio));
        ViewPager pager = canvas.findViewById(R.id.detalle_canvas);
        // The first page's image opens the crop screen.
        pager.getChildAt(0).findViewById(R.id.image).performClick();
        recortar(canvas);
        // The crop keeps the full 900 height, so the edited file is 900 wide too.
        assertEquals(900, medidas(new File(TARJETA, "Snappybook/Editadas/00001.jpg")).outWidth);
        canvas.findViewById(R.id.button2).performClick();
        // One more unit gives 2 × 29.90 = 59.80.
        assertEquals("59.80", texto(canvas, R.id.precio));
        assertEquals("2 Canvas 30x30", texto(canvas, R.id.totalpedido));
        // The canvas is ordered together with its 4 cm stretcher.
        assertTrue(canvas.crearJSONPedido().toString().contains("[\"canvas_30x30\",\"bastidor_4 cm_30x30\"]"));
        comprado(canvas, "rosa.canvas@correo.example", "2 x Canvas 30x30 59.80€", "900x900");
    }

    /** A mug from an own photo, fitted to the wrap and shown in five views along the seek bar. */
    @Test
    public void tazaConFotoPropia() throws Exception {
        File f = foto("Viaje", "a.jpg", 1200, 900, Color.RED);
        TazaActivity taza = elegir("taza", 0, f, TazaActivity.class);
        ImageView imagen = taza.findViewById(R.id.image);
        // The fitted wrap is shown asynchronously.
        esperar(() -> imagen.getDrawable() != null);
        BitmapFactory.Options o = medidas(new File(TARJETA, "Snappybook/Editadas/00001.jpg"));
        // The edited photo is fitted to a wrap twice as wide as it is tall.
        assertEquals(2.0, (double) o.outWidth / o.outHeight, 0.01);
        // The fifth view's preview is as wide as the wrap is tall.
        assertEquals(o.outHeight, medidas(new File(TARJETA, "Snappybook/Previas/taza5.jpg")).outWidth);
        assertEquals("9.95", texto(taza, R.id.precio));
        ((SeekBar) taza.findViewById(R.id.seekBar1)).setProgress(4);
        // Progress 4 selects the fifth view; ImageLoader's loading key for the view is the
        // preview's URI followed by "_" and a size.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(imagen).contains("Previas/taza5.jpg_"));
        taza.findViewById(R.id.button2).performClick();
        assertEquals("19.90", texto(taza, R.id.precio));
        // The print file is the fitted wrap at its own size.
        comprado(taza, "ines.tazas@correo.example", "2 x Taza porcelana 19.90€", o.outWidth + "x" + o.outHeight);
    }

    /** A PVC mug with a predesign, from the configuration; the views differ, another design replaces it. */
    @Test
    public void tazaPredisenada() throws Exception {
        // The third launcher product with type 1 and format 1 is the PVC mug at 7.95€.
        TazaActivity taza = siguiente(configurar(2, 1, 1, "7.95€"), TazaActivity.class);
        ImageView imagen = taza.findViewById(R.id.image);
        HorizontalListView disenos = taza.findViewById(R.id.hlvSimpleList);
        // The design strip offers two predesigns.
        assertEquals(2, disenos.getChildCount());
        esperar(() -> imagen.getDrawable() != null);
        assertEquals("7.95", texto(taza, R.id.precio));
        assertEquals("1 Taza PVC", texto(taza, R.id.totalpedido));
        SeekBar vistas = taza.findViewById(R.id.seekBar1);
        Bitmap derecha = vista(vistas, 4, imagen);
        // The first and fifth views of the same design must not render the same bitmap.
        assertFalse(vista(vistas, 0, imagen).sameAs(derecha));
        File diseno = new File(TARJETA, "Snappybook/Editadas/00001.jpg");
        // The design file's modification time is recorded so that a rewrite of it can be detected.
        long antes = diseno.lastModified();
        disenos.performItemClick(disenos.getChildAt(1), 1, 0);
        // Tapping the second design rewrites Editadas/00001.jpg and changes the shown image; both
        // happen asynchronously.
        esperar(() -> diseno.lastModified() != antes && !mostrada(imagen).sameAs(derecha));
    }

    /** An iPhone 6 case with a predesign, from the configuration; another design replaces it. */
    @Test
    public void fundaPredisenada() throws Exception {
        // The fourth launcher product with type 1 and format 0 is the iPhone 6 case at 14.95€.
        FundaMovilActivity funda = siguiente(configurar(3, 1, 0, "14.95€"), FundaMovilActivity.class);
        ImageView mascara = funda.findViewById(R.id.icon), imagen = funda.findViewById(R.id.image);
        HorizontalListView disenos = funda.findViewById(R.id.hlvSimpleList);
        File diseno = new File(TARJETA, "Snappybook/Editadas/00001.jpg");
        // The mask, the design image and the design file all appear asynchronously.
        esperar(() -> mascara.getDrawable() != null && imagen.getDrawable() != null && diseno.exists());
        assertEquals(2, disenos.getChildCount());
        assertEquals("1 iPhone 6", texto(funda, R.id.totalpedido));
        funda.findViewById(R.id.button2).performClick();
        // Two cases at 14.95 make 29.90.
        assertEquals("29.90", texto(funda, R.id.precio));
        Bitmap primero = mostrada(imagen);
        long antes = diseno.lastModified();
        disenos.performItemClick(disenos.getChildAt(1), 1, 0);
        // The test waits for a decodable width too, since the new design file may be read while it
        // is still being written.
        esperar(() -> diseno.lastModified() != antes && !mostrada(imagen).sameAs(primero) && medidas(diseno).outWidth > 0);
        // A width/height ratio of 0.49 matches the 800x1633 print file checked at purchase.
        assertEquals(0.49, (double) medidas(diseno).outWidth / medidas(diseno).outHeight, 0.01);
        comprado(funda, "tomas.fundas@correo.example", "2 x Funda iPhone 6 29.90€", "800x1633");
    }

    /** An own photo is fitted to the case's mask, and cropped again at the mask's proportion. */
    @Test
    public void fundaConFotoPropia() throws Exception {
        File f = foto("Viaje", "a.jpg", 1200, 900, Color.RED);
        FundaMovilActivity funda = elegir("funda", 0, f, FundaMovilActivity.class);
        File ajustada = new File(TARJETA, "Snappybook/Editadas/00001.jpg");
        esperar(() -> ajustada.exists() && ((ImageView) funda.findViewById(R.id.image)).getDrawable() != null);
        // An own photo gives no design strip.
        assertNull(funda.findViewById(R.id.hlvSimpleList));
        // The photo is fitted to the mask's proportion before any crop.
        assertEquals(0.49, (double) medidas(ajustada).outWidth / medidas(ajustada).outHeight, 0.01);
        // Tapping the mask opens the crop screen.
        funda.findViewById(R.id.icon).performClick();
        recortar(funda);
        assertEquals(900, medidas(ajustada).outHeight);
        // The crop keeps the photo's full 900 height, so the width is about 0.49 × 900, roughly
        // 441.
        assertEquals(0.49, (double) medidas(ajustada).outWidth / 900, 0.01);
        assertEquals("14.95", texto(funda, R.id.precio));
    }

    /** 48 square prints ask for a gift box: once "No quiero", then a theme and a sample, whose template is downloaded and reaches the server with the order. */
    @Test
    public void cajaRegaloParaCopias() throws Exception {
        // A square 800x800 photo, for square prints.
        File f = foto("Viaje", "a.jpg", 800, 800, Color.RED);
        // The fourth article of "revelado".
        TabBarContainerActivity picker = SelectorFotosTest.abrir("revelado", 3);
        ListView albumes = (ListView) SelectorFotosTest.fragmento(picker).getView();
        esperar(() -> albumes.getChildCount() > 0);
        // The album list fills asynchronously; opening the first album shows its photos.
        albumes.performItemClick(albumes.getChildAt(0), 0, 0);
        View celda = SelectorFotosTest.celda(SelectorFotosTest.galeria(picker, 1), f.getPath());
        celda.performClick();
        // The second tap on the picked cell brings up the quantity dialog tagged "imagenview",
        // which exists only after the main looper runs.
        celda.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment cantidad = (DialogFragment) picker.getSupportFragmentManager().findFragmentByTag("imagenview");
        // Forty-seven taps on "mas" raise the quantity from 1 to 48, enough to be offered the gift
        // box.
        for (int i = 1; i < 48; i++) cantidad.getDialog().findViewById(R.id.mas).performClick();
        cantidad.dismiss();
        picker.findViewById(R.id.action_siguiente).performClick();
        // The intent is taken from the queue once and reused, so two copies screens can be built
        // from the same picks.
        Intent copias = shadowOf(picker).getNextStartedActivity();

        CopiasActivity sinCaja = Robolectric.buildActivity(CopiasActivity.class, copias).setup().visible().get();
        CategoriaActivity tematicas = caja(sinCaja);
        tematicas.findViewById(R.id.noQuiero).performClick();
        devolver(tematicas, sinCaja);
        // Refusing with "No quiero" leaves the order without a box.
        assertEquals(false, sinCaja.tieneCaja);

        CopiasActivity conCaja = Robolectric.buildActivity(CopiasActivity.class, copias).setup().visible().get();
        tematicas = caja(conCaja);
        RecyclerView lista = tematicas.findViewById(R.id.recycler_view);
        // The first theme and its starting price.
        assertEquals("Cumpleaños", SelectorFotosTest.texto(lista.getChildAt(0), R.id.textView1));
        assertEquals("desde 4.95€", SelectorFotosTest.texto(lista.getChildAt(0), R.id.textViewPrecio));
        // The second theme, "Navidad", opens its samples grid.
        lista.getChildAt(1).performClick();
        CategoriaGridActivity muestras = siguiente(tematicas, CategoriaGridActivity.class);
        assertEquals("Navidad", muestras.getTitle().toString());
        GridView grid = muestras.findViewById(R.id.gridView);
        assertEquals(1, grid.getChildCount());
        grid.getChildAt(0).performClick();
        // Tapping the only sample finishes the grid screen asynchronously.
        esperar(muestras::isFinishing);
        devolver(muestras, tematicas);
        // Results are handed back in order: the grid to the themes, then the themes to the copies
        // screen.
        devolver(tematicas, conCaja);
        assertEquals(true, conCaja.tieneCaja);
        BitmapFactory.Options plantilla = medidas(new File(TARJETA, "Snappybook/Imgs/00000.jpg"));
        // The downloaded box template is Imgs/00000.jpg, about 2.63 times as wide as it is tall.
        assertEquals(2.63, (double) plantilla.outWidth / plantilla.outHeight, 0.01);
        String[] pedido = LibrosTest.comprar(conCaja, "lola.cajas@correo.example", () -> shadowOf(conCaja).clickMenuItem(R.id.action_siguiente), "5.30");
        assertEquals("Copias digitales 10x10 Caja para copias 5.30€", pedido[1] + " " + pedido[2]);
        Map<String, byte[]> subidos = CompraTest.carpeta(pedido[0]);
        // The upload holds a PDF named 00001_48 and the template at its downloaded size.
        assertTrue(subidos.containsKey("00001_48.pdf"));
        assertEquals(plantilla.outWidth + "x" + plantilla.outHeight, CompraTest.tamano(subidos.get("00000.jpg")));
    }

    /** A predesigned porcelain mug is chosen from the themes' samples; its template, downloaded on Siguiente, is its print file. */
    @Test
    public void tazaDeUnaMuestra() throws Exception {
        // The third launcher product with type 1 and format 0 costs 11.95€ and opens the themes,
        // not a mug screen.
        CategoriaActivity tematicas = siguiente(configurar(2, 1, 0, "11.95€"), CategoriaActivity.class);
        // Here the gift box panel is hidden, unlike the themes opened from prints in caja.
        assertEquals(View.INVISIBLE, tematicas.findViewById(R.id.caja_layout).getVisibility());
        RecyclerView lista = tematicas.findViewById(R.id.recycler_view);
        assertEquals(2, lista.getChildCount());
        lista.getChildAt(0).performClick();
        CategoriaGridActivity muestras = siguiente(tematicas, CategoriaGridActivity.class);
        GridView grid = muestras.findViewById(R.id.gridView);
        grid.getChildAt(0).performClick();
        CategoriaSelectedActivity taza = siguiente(muestras, CategoriaSelectedActivity.class);
        assertEquals("Taza de porcelana", taza.getTitle().toString());
        assertEquals("11.95", texto(taza, R.id.precio));
        taza.findViewById(R.id.button2).performClick();
        assertEquals("23.90", texto(taza, R.id.precio));
        // The print file is 800x400, the mug's 2:1 wrap.
        comprado(taza, "alba.muestras@correo.example", "Taza de porcelana 23.90€", "800x400");
    }

    /** Bought from the screen's Siguiente by a new user who logs in: the basket's line, and its one print file's size at the server. */
    static void comprado(Activity a, String usuario, String linea, String tamano) throws Exception {
        // The greedy ".* " consumes up to the last space, so "2 x Canvas 30x30 59.80€" yields the
        // total "59.80".
        String[] pedido = LibrosTest.comprar(a, usuario, () -> shadowOf(a).clickMenuItem(R.id.action_siguiente), linea.replaceAll(".* (.*)€", "$1"));
        assertEquals(linea, pedido[1] + " " + pedido[2]);
        // Exactly one print file, 00001.jpg, must reach the server.
        assertEquals("[00001.jpg]", CompraTest.carpeta(pedido[0]).keySet().toString());
        assertEquals(tamano, CompraTest.tamano(CompraTest.carpeta(pedido[0]).get("00001.jpg")));
    }

    /** Siguiente on the prints opens the gift box's themes. */
    static CategoriaActivity caja(CopiasActivity copias) {
        shadowOf(copias).clickMenuItem(R.id.action_siguiente);
        CategoriaActivity c = siguiente(copias, CategoriaActivity.class);
        // The visible box panel marks that the themes were opened to add a gift box.
        assertEquals(View.VISIBLE, c.findViewById(R.id.caja_layout).getVisibility());
        return c;
    }

    /** The result a finished screen set goes back to the one that started it. */
    static void devolver(Activity hecha, Activity origen) {
        // The origin's oldest queued start-for-result is taken; an empty intent is used when none
        // is queued.
        ShadowActivity.IntentForResult i = shadowOf(origen).getNextStartedActivityForResult();
        shadowOf(origen).receiveResult(i == null ? new Intent() : i.intent, shadowOf(hecha).getResultCode(), shadowOf(hecha).getResultIntent());
    }

    /** The configuration of the launcher's n-th product, with its two choices made; Siguiente tapped. */
    static ConfigActivity configurar(int n, int tipo, int formato, String precio) throws Exception {
        ScreenSlidePagerActivity a = Robolectric.buildActivity(ScreenSlidePagerActivity.class).setup().visible().get();
        esperar(() -> Boolean.FALSE.equals(Singleton.getInstance().getLeyendo()));
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(n, false);
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.getArguments().getInt("val") == n + 1) f.getView().findViewById(R.id.imageView5).performClick();
        PageIndicatorActivity p = siguiente(a, PageIndicatorActivity.class);
        p.findViewById(R.id.button1).performClick();
        ConfigActivity c = siguiente(p, ConfigActivity.class);
        ((Spinner) c.findViewById(R.id.spinner1)).setSelection(tipo);
        ((Spinner) c.findViewById(R.id.spinner2)).setSelection(formato);
        // The price string confirms that both spinner choices have taken effect before Siguiente
        // is tapped.
        esperar(() -> texto(c, R.id.precio).equals(precio));
        shadowOf(c).clickMenuItem(R.id.action_siguiente);
        return c;
    }

    /** The n-th article of a menu family, with these photos of the first album picked. */
    static <T extends Activity> T elegir(String familia, int n, File foto, Class<T> pantalla) throws Exception {
        TabBarContainerActivity picker = SelectorFotosTest.abrir(familia, n);
        ListView albumes = (ListView) SelectorFotosTest.fragmento(picker).getView();
        // The album list fills asynchronously.
        esperar(() -> albumes.getChildCount() > 0);
        albumes.performItemClick(albumes.getChildAt(0), 0, 0);
        // The photo's cell is tapped in the grid that galeria returns for index 1.
        SelectorFotosTest.celda(SelectorFotosTest.galeria(picker, 1), foto.getPath()).performClick();
        picker.findViewById(R.id.action_siguiente).performClick();
        return siguiente(picker, pantalla);
    }

    /** The crop screen the activity opened: the user keeps the frame and saves; its result goes back. */
    static void recortar(Activity a) {
        // The intent the activity started for a result, which also identifies the request when the
        // result is returned.
        ShadowActivity.IntentForResult i = shadowOf(a).getNextStartedActivityForResult();
        CropImage crop = Robolectric.buildActivity(CropImage.class, i.intent).setup().visible().get();
        ViewGroup pantalla = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) pantalla.getChildAt(1)).getChildAt(1).performClick(); // Guardar
        // The crop's result code and data are delivered back to the activity that asked for them.
        shadowOf(a).receiveResult(i.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** The mug's view at this place of the seek bar, once shown. */
    static Bitmap vista(SeekBar vistas, int n, ImageView imagen) throws Exception {
        // The current drawable is kept so the wait can detect that a different one has replaced
        // it.
        Drawable antes = imagen.getDrawable();
        vistas.setProgress(n);
        esperar(() -> imagen.getDrawable() != antes);
        return mostrada(imagen);
    }

    /**
     * Gives the bitmap the ImageView shows; the drawable must be a BitmapDrawable, or the cast
     * fails.
     */
    static Bitmap mostrada(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /**
     * Reads only the image header: with inJustDecodeBounds no pixels are decoded, and the size is
     * left in outWidth and outHeight.
     */
    static BitmapFactory.Options medidas(File f) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getPath(), o);
        return o;
    }

    /**
     * Gives the text currently shown by the TextView with this id on the activity.
     */
    static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

}
