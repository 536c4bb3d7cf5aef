package com.aldenix.snappybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aldenix.snappybook.Canvas.CanvasActivity;
import com.aldenix.snappybook.FotoRegalo.FundaMovilActivity;
import com.aldenix.snappybook.FotoRegalo.TazaActivity;
import com.aldenix.snappybook.Producto.ConfigActivity;
import com.aldenix.snappybook.Producto.PageIndicatorActivity;
import com.aldenix.snappybook.Slider.ScreenSlidePagerActivity;
import com.aldenix.snappybook.TabBar.TabBarContainerActivity;

import com.meetme.android.horizontallistview.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import eu.janmuller.android.simplecropimage.CropImage;

/** J13–J16: canvas, mug, phone case and design themes, from where a user reaches them to buying. */
public class RegalosTest extends AppTest {

    @Test
    public void canvasDeUnaFoto() throws Exception {
        File f = foto("Viaje", "a.jpg", 1200, 900, Color.RED);
        CanvasActivity canvas = elegir("canvas", 0, f, CanvasActivity.class);
        assertEquals("29.90", texto(canvas, R.id.precio));

        ViewPager pager = canvas.findViewById(R.id.detalle_canvas);
        pager.getChildAt(0).findViewById(R.id.image).performClick();
        recortar(canvas);
        assertEquals(900, medidas(new File(TARJETA, "Snappybook/Editadas/00001.jpg")).outWidth);
        canvas.findViewById(R.id.button2).performClick();
        assertEquals("59.80", texto(canvas, R.id.precio));
        assertEquals("2 Canvas 30x30", texto(canvas, R.id.totalpedido));
        assertTrue(canvas.crearJSONPedido().toString().contains("[\"canvas_30x30\",\"bastidor_4 cm_30x30\"]"));
    }

    @Test
    public void tazaConFotoPropia() throws Exception {
        File f = foto("Viaje", "a.jpg", 1200, 900, Color.RED);
        TazaActivity taza = elegir("taza", 0, f, TazaActivity.class);
        ImageView imagen = taza.findViewById(R.id.image);
        esperar(() -> imagen.getDrawable() != null);
        BitmapFactory.Options o = medidas(new File(TARJETA, "Snappybook/Editadas/00001.jpg"));
        assertEquals(2.0, (double) o.outWidth / o.outHeight, 0.01);
        assertEquals(o.outHeight, medidas(new File(TARJETA, "Snappybook/Previas/taza5.jpg")).outWidth);
        assertEquals("9.95", texto(taza, R.id.precio));
        ((SeekBar) taza.findViewById(R.id.seekBar1)).setProgress(4);
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(imagen).contains("Previas/taza5.jpg_"));
        taza.findViewById(R.id.button2).performClick();
        assertEquals("19.90", texto(taza, R.id.precio));
    }

    @Test
    public void tazaPredisenada() throws Exception {
        TazaActivity taza = siguiente(configurar(2, 1, 1, "7.95€"), TazaActivity.class);
        ImageView imagen = taza.findViewById(R.id.image);
        HorizontalListView disenos = taza.findViewById(R.id.hlvSimpleList);
        assertEquals(2, disenos.getChildCount());
        esperar(() -> imagen.getDrawable() != null);
        assertEquals("7.95", texto(taza, R.id.precio));
        assertEquals("1 Taza PVC", texto(taza, R.id.totalpedido));
        SeekBar vistas = taza.findViewById(R.id.seekBar1);
        Bitmap derecha = vista(vistas, 4, imagen);
        assertFalse(vista(vistas, 0, imagen).sameAs(derecha));
        File diseno = new File(TARJETA, "Snappybook/Editadas/00001.jpg");
        long antes = diseno.lastModified();
        disenos.performItemClick(disenos.getChildAt(1), 1, 0);
        esperar(() -> diseno.lastModified() != antes && !mostrada(imagen).sameAs(derecha));
    }

    @Test
    public void fundaPredisenada() throws Exception {
        FundaMovilActivity funda = siguiente(configurar(3, 1, 0, "14.95€"), FundaMovilActivity.class);
        ImageView mascara = funda.findViewById(R.id.icon), imagen = funda.findViewById(R.id.image);
        HorizontalListView disenos = funda.findViewById(R.id.hlvSimpleList);
        File diseno = new File(TARJETA, "Snappybook/Editadas/00001.jpg");
        esperar(() -> mascara.getDrawable() != null && imagen.getDrawable() != null && diseno.exists());
        assertEquals(2, disenos.getChildCount());
        assertEquals("1 iPhone 6", texto(funda, R.id.totalpedido));
        funda.findViewById(R.id.button2).performClick();
        assertEquals("29.90", texto(funda, R.id.precio));
        Bitmap primero = mostrada(imagen);
        long antes = diseno.lastModified();
        disenos.performItemClick(disenos.getChildAt(1), 1, 0);
        esperar(() -> diseno.lastModified() != antes && !mostrada(imagen).sameAs(primero));
        assertEquals(0.49, (double) medidas(diseno).outWidth / medidas(diseno).outHeight, 0.01);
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
        esperar(() -> texto(c, R.id.precio).equals(precio));
        shadowOf(c).clickMenuItem(R.id.action_siguiente);
        return c;
    }

    /** The mug's view at this place of the seek bar, once shown. */
    static Bitmap vista(SeekBar vistas, int n, ImageView imagen) throws Exception {
        Drawable antes = imagen.getDrawable();
        vistas.setProgress(n);
        esperar(() -> imagen.getDrawable() != antes);
        return mostrada(imagen);
    }

    static Bitmap mostrada(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    static BitmapFactory.Options medidas(File f) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getPath(), o);
        return o;
    }

    /** The n-th article of a menu family, with these photos of the first album picked. */
    static <T extends Activity> T elegir(String familia, int n, File foto, Class<T> pantalla) throws Exception {
        TabBarContainerActivity picker = SelectorFotosTest.abrir(familia, n);
        ListView albumes = (ListView) SelectorFotosTest.fragmento(picker).getView();
        esperar(() -> albumes.getChildCount() > 0);
        albumes.performItemClick(albumes.getChildAt(0), 0, 0);
        SelectorFotosTest.celda(SelectorFotosTest.galeria(picker, 1), foto.getPath()).performClick();
        picker.findViewById(R.id.action_siguiente).performClick();
        return siguiente(picker, pantalla);
    }

    /** The crop screen the activity opened: the user keeps the frame and saves; its result goes back. */
    static void recortar(Activity a) {
        ShadowActivity.IntentForResult i = shadowOf(a).getNextStartedActivityForResult();
        CropImage crop = Robolectric.buildActivity(CropImage.class, i.intent).setup().visible().get();
        View botones = ((android.view.ViewGroup) crop.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        for (Button b : botonesDe(botones)) if (b.getText().toString().equals("Guardar")) b.performClick();
        shadowOf(a).receiveResult(i.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    static java.util.List<Button> botonesDe(View v) {
        java.util.List<Button> l = new java.util.ArrayList<>();
        if (v instanceof Button) l.add((Button) v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) l.addAll(botonesDe(((android.view.ViewGroup) v).getChildAt(i)));
        return l;
    }

    static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
