/*
 * Drives the wall-decoration screens under Robolectric the way a user taps through them: the
 * decoration list from the menu, a product's detail, the photo picker, the preview with its
 * product and options tabs, the crop screen and the purchase. Static helpers chain these steps:
 * decoracion opens the list, detalle checks a product and taps it, and previa picks the photos and
 * waits until the preview has built its order string. recortar, opciones, total and filas then act
 * on that preview. The tests share the order held by Singleton, whose photo entries get an
 * "editada" flag after a crop, and files under TARJETA. Results of started screens are handed back
 * through the shadows, so each helper expects its activity to have just started the screen it
 * looks for.
 */
package com.aldenix.snappybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenix.snappybook.Decoracion.DecoracionListActivity;
import com.aldenix.snappybook.Decoracion.DetalleDecoracionActivity;
import com.aldenix.snappybook.Decoracion.ImagenDecoracionActivity;
import com.aldenix.snappybook.Decoracion.OpcionesDecoracionActivity;
import com.aldenix.snappybook.Decoracion.PreviaDecoracionActivity;
import com.aldenix.snappybook.Escaparate.MenuActivity;
import com.aldenix.snappybook.Login.LoginActivity;
import com.aldenix.snappybook.TabBar.TabBarContainerActivity;
import com.google.android.material.tabs.TabLayout;
import com.yalantis.ucrop.UCropActivity;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Wall decoration, from the menu's decoration family to the hand-over to buying. */
public class DecoracionTest extends AppTest {

    @Test
    public void lienzoCollageYMadera() throws Exception {
        File lienzo = foto("Lienzo", "a.jpg", 1200, 900, Color.RED);
        File[] collage = new File[10];
        // Each collage photo gets a different red component (25 * i, from 0 to 225), so the ten
        // files differ.
        for (int i = 0; i < 10; i++) collage[i] = foto("Collage", i + ".jpg", 800, 800, Color.rgb(25 * i, 90, 60));
        File madera = foto("Madera", "m.jpg", 900, 1200, Color.GREEN);
        DecoracionListActivity d = decoracion();

        // Subfamily 1, first product; ten photos fill the ten cells of the collage mosaic.
        ActivityController<PreviaDecoracionActivity> c = previa(d, 1, 0, "Collage 50x50 10 fotos", "desde 39.90 €", "Collage", collage);
        PreviaDecoracionActivity p = c.get();
        ViewGroup mosaico = p.getFragment(0).getView().findViewById(R.id.mosaico);
        assertEquals(10, mosaico.getChildCount());
        assertEquals("39.90", total(p).getText().toString());
        // Tapping a mosaic cell starts the crop itself, so recortar below gets 0 instead of an
        // edit button, and photo index 2 for the third cell.
        tocar(mosaico.getChildAt(2));
        recortar(c, 0, 2);

        c = previa(d, 2, 0, "Photo Wood 20x20", "desde 24.90 €", "Madera", madera);
        p = c.get();
        assertEquals("24.90", total(p).getText().toString());
        View imagen = p.getFragment(0).getView().findViewById(R.id.image);
        // The wood preview is drawn in the background; the image view only becomes visible once it
        // is ready.
        esperar(() -> imagen.getVisibility() == View.VISIBLE);
        assertTrue(new File(TARJETA, "Snappybook/wood.jpg").exists());
        ViewGroup.MarginLayoutParams sombra = (ViewGroup.MarginLayoutParams) p.getFragment(0).getView().findViewById(R.id.shadow).getLayoutParams();
        // The shadow's margin is set once the frame is laid out; it is kept to check that
        // reloading after a crop does not add to it.
        esperar(() -> sombra.topMargin > 0);
        int margen = sombra.topMargin;
        recortar(c, R.id.edit, 0);
        assertEquals(margen, sombra.topMargin); // the reload fits the frame afresh, not on top

        c = previa(d, 0, 0, "Canvas 30x30", "desde 29.90 €", "Lienzo", lienzo);
        p = c.get();
        TextView total = total(p);
        ListView l = opciones(p);
        // Rows read in order: a group row with " on" when its switch is checked, then its values.
        // The 2 cm frame is chosen by default at 0.00 €.
        assertEquals("Tipo de impresión on|Lienzo 30x30 29.90 € ✓|Bastidor on|Bastidor 2 cm 0.00 € ✓|Bastidor 4 cm 6.00 €"
                + "|Acabado|Barniz brillo 3.50 €|Barniz mate 3.50 €|Colgador|Kit de colgar 2.50 €", filas(l));
        assertEquals("29.90", total.getText().toString());
        esperar(() -> new File(TARJETA, "Snappybook/canvas.jpg").exists()); // the canvas preview
        // Row 4 is "Bastidor 4 cm": 29.90 + 6.00 gives 35.90.
        l.getChildAt(4).performClick();
        esperar(() -> total.getText().toString().equals("35.90"));
        // Row 5 is now the Acabado group's switch; switching it on picks its first value, gloss
        // varnish, so 35.90 + 3.50 gives 39.40.
        tocar(l.getChildAt(5).findViewById(R.id.switch1));
        esperar(() -> total.getText().toString().equals("39.40"));
        // a 4 cm frame rules out the matt varnish
        assertEquals("Tipo de impresión on|Lienzo 30x30 29.90 € ✓|Bastidor on|Bastidor 2 cm 0.00 €|Bastidor 4 cm 6.00 € ✓"
                + "|Acabado on|Barniz brillo 3.50 € ✓|Colgador|Kit de colgar 2.50 €", filas(l));
        // A crop after the options are chosen must leave the price alone.
        recortar(c, R.id.edit, 0);
        assertEquals("39.40", total.getText().toString());
        // buying (CompraFragment): a new user signs in and the order lands in the basket
        PreviaDecoracionActivity lienzoFinal = p;
        String[] fila = LibrosTest.comprar(p, "rosa.deco@correo.example",
                () -> lienzoFinal.findViewById(R.id.action_siguiente).performClick(), "39.40");
        assertEquals("39.40€", fila[2]);
        JSONArray pedido = p.crearJSONPedido();
        // Index 6 of the order JSON holds the chosen articles' codes joined by ';', in option
        // order: canvas, 4 cm frame, gloss varnish.
        assertEquals("00001_CNV3030_1;00001_BAS4_1;00001_BARB_1", pedido.getString(6));
        assertEquals("Canvas 30x30", pedido.getString(7));
        assertEquals("Lienzo 30x30|Bastidor 4 cm|Barniz brillo", codigos(p.crearFicheroDistribucion()));
    }

    /** A product without an article code of its own: options first, then photo, quality, crop and quantity. */
    @Test
    public void flujoAntiguo() throws Exception {
        File a = foto("Viaje", "a.jpg", 1200, 900, Color.RED);
        // Subfamily 3, second product; here the options screen comes before the photo picker.
        DetalleDecoracionActivity det = detalle(decoracion(), 3, 1, "Photogallery 50x50", "desde 49.90 €");
        OpcionesDecoracionActivity o = siguiente(det, OpcionesDecoracionActivity.class);
        TextView precio = o.findViewById(R.id.precio);
        ListView l = o.findViewById(R.id.list);
        esperar(() -> l.getChildCount() > 0);
        assertEquals("Tipo de impresión on|Papel fotográfico 50x50 ✓|Marco on|Marco negro ✓|Marco blanco|Marco roble"
                + "|Paspartú|Paspartú blanco", filas(l));
        assertEquals("49.90", precio.getText().toString());
        // Row 5 is the oak frame: 49.90 + 4.00 gives 53.90.
        l.getChildAt(5).performClick();
        esperar(() -> precio.getText().toString().equals("53.90"));
        // the oak frame rules out the mount
        assertEquals("Tipo de impresión on|Papel fotográfico 50x50 ✓|Marco on|Marco negro|Marco blanco|Marco roble ✓", filas(l));
        // back to black: the mount comes back, unchosen
        l.getChildAt(3).performClick();
        esperar(() -> precio.getText().toString().equals("49.90"));
        assertEquals("Tipo de impresión on|Papel fotográfico 50x50 ✓|Marco on|Marco negro ✓|Marco blanco|Marco roble"
                + "|Paspartú|Paspartú blanco", filas(l));
        l.getChildAt(5).performClick();
        esperar(() -> precio.getText().toString().equals("53.90"));

        o.findViewById(R.id.action_siguiente).performClick();
        // The controller is kept so that the activity can be recreated below, as when the phone
        // turns.
        ActivityController<ImagenDecoracionActivity> giro = arrancar(o, ImagenDecoracionActivity.class);
        ImagenDecoracionActivity antes = giro.get();
        assertEquals("53.90", SelectorFotosTest.texto(antes.getWindow().getDecorView(), R.id.precio));
        antes.findViewById(R.id.button).performClick();
        Intent pi = iniciada(antes, TabBarContainerActivity.class);
        TabBarContainerActivity picker = Robolectric.buildActivity(TabBarContainerActivity.class, pi).setup().visible().get();
        elegir(picker, "Viaje", a);
        // The picker's result is handed back by hand, as the system would, before the main looper
        // runs what it posts.
        shadowOf(antes).receiveResult(pi, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // the phone turns with the quality check open: the turned screen shows it again
        ImagenDecoracionActivity img = giro.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The quality check is a DialogFragment under the tag "imagenview"; after recreation it is
        // found again through the fragment manager.
        DialogFragment calidad = (DialogFragment) img.getSupportFragmentManager().findFragmentByTag("imagenview");
        TextView texto = calidad.getDialog().findViewById(R.id.textCalidad);
        // The text starts with "Comprobando" while the check still runs.
        esperar(() -> !texto.getText().toString().startsWith("Comprobando"));
        assertEquals("La foto tiene poca resolución para 50x50 cm (46 de 200 ppp): puede verse pixelada. Te recomendamos elegir otra.",
                texto.getText().toString());
        calidad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // This product crops with CropImage, not with uCrop as the preview screens do.
        img.findViewById(R.id.edit).performClick();
        Intent ci = iniciada(img, CropImage.class);
        CropImage crop = Robolectric.buildActivity(CropImage.class, ci).setup().visible().get();
        boton(crop.getWindow().getDecorView(), "Guardar").performClick();
        shadowOf(img).receiveResult(ci, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertEquals("true", Singleton.getInstance().getPedido().get(0).get("editada"));
        // button2 adds a copy: 2 × 53.90 gives 107.80.
        img.findViewById(R.id.button2).performClick();
        assertEquals("2 Photogallery 50x50", SelectorFotosTest.texto(img.getWindow().getDecorView(), R.id.totalpedido));
        assertEquals("107.80", SelectorFotosTest.texto(img.getWindow().getDecorView(), R.id.precio));
        // what buying gets: the chosen articles only, two of each; it lands in the basket
        assertEquals("00001_MAR5050_1;00001_MARCR_1", img.crearJSONPedido().getString(6));
        String xml = img.crearFicheroDistribucion();
        assertEquals("Papel fotográfico 50x50|Marco roble", codigos(xml));
        // Splitting on the tag gives one piece more than it has matches, so the count proves that
        // both items carry quantity 2.
        assertEquals(2, xml.split("<CANTIDAD>2</CANTIDAD>").length - 1);
        String[] fila = LibrosTest.comprar(img, "pepe.deco@correo.example",
                () -> img.findViewById(R.id.action_siguiente).performClick(), "107.80");
        assertEquals("107.80€", fila[2]);
    }

    /** The price is the chain of chosen articles: a group switched on adds its article, switched off takes it away. */
    @Test
    public void cadenaDePrecio() throws Exception {
        File a = foto("Viaje", "a.jpg", 900, 900, Color.RED);
        // Subfamily 3, first product, one square photo.
        PreviaDecoracionActivity p = previa(decoracion(), 3, 0, "Photogallery 30x30", "desde 34.90 €", "Viaje", a).get();
        TextView total = total(p);
        ListView l = opciones(p);
        assertEquals("34.90", total.getText().toString());
        assertEquals("00001_MAR3030_1;00001_MARCN_1", p.cadenaPedido);
        // The Paspartú group's row is 6; scrolling to 7 brings it on screen. getChildAt counts
        // from the first visible row, hence the subtraction.
        l.smoothScrollToPosition(7);
        esperar(() -> l.getLastVisiblePosition() == 7);
        View paspartu = l.getChildAt(6 - l.getFirstVisiblePosition()).findViewById(R.id.switch1);
        tocar(paspartu);
        // Switching the mount group on adds PASB at 5.00: 34.90 gives 39.90.
        esperar(() -> total.getText().toString().equals("39.90"));
        assertEquals("00001_MAR3030_1;00001_MARCN_1;00001_PASB_1", p.cadenaPedido);
        tocar(l.getChildAt(6 - l.getFirstVisiblePosition()).findViewById(R.id.switch1));
        esperar(() -> total.getText().toString().equals("34.90"));
        assertEquals("00001_MAR3030_1;00001_MARCN_1", p.cadenaPedido);
    }

    /** A value that rules out every value of a group hides the group; choosing another brings it back. */
    @Test
    public void excepcionesDeLasOpciones() throws Exception {
        File[] fotos = new File[10];
        // All ten photos are the same colour; only their count matters here.
        for (int i = 0; i < 10; i++) fotos[i] = foto("Viaje", i + ".jpg", 800, 800, 0);
        PreviaDecoracionActivity p = previa(decoracion(), 1, 0, "Collage 50x50 10 fotos", "desde 39.90 €", "Viaje", fotos).get();
        TextView total = total(p);
        ListView l = opciones(p);
        // Row 5 is the Colgador switch: 39.90 + 2.50 gives 42.40.
        tocar(l.getChildAt(5).findViewById(R.id.switch1));
        esperar(() -> total.getText().toString().equals("42.40"));
        // Aluminium adds 12.00 but rules out the hanging kit, so its group is hidden and its 2.50
        // dropped: 39.90 + 12.00 gives 51.90, not 54.40.
        l.getChildAt(4).performClick();
        esperar(() -> total.getText().toString().equals("51.90"));
        assertEquals("Tipo de impresión on|Collage 10 fotos 39.90 € ✓|Soporte on|Foam 5 mm 0.00 €|Aluminio 12.00 € ✓", filas(l));
        // Back on foam, the Colgador group comes back switched off, so the total returns to the
        // bare 39.90.
        l.getChildAt(3).performClick();
        esperar(() -> total.getText().toString().equals("39.90"));
        assertEquals("Tipo de impresión on|Collage 10 fotos 39.90 € ✓|Soporte on|Foam 5 mm 0.00 € ✓|Aluminio 12.00 €"
                + "|Colgador|Kit de colgar 2.50 €", filas(l));
    }

    static DecoracionListActivity decoracion() throws Exception {
        MenuActivity m = menu();
        ((RecyclerView) m.findViewById(R.id.LstOpciones)).getChildAt(3).performClick();
        DecoracionListActivity d = siguiente(m, DecoracionListActivity.class);
        RecyclerView rv = d.findViewById(R.id.rv);
        // The decoration list is only ready once its four subfamilies are shown.
        esperar(() -> rv.getChildCount() == 4);
        return d;
    }

    /** The products of a decoration subfamily; checks the n-th one's name and price, and taps it. */
    static DetalleDecoracionActivity detalle(DecoracionListActivity d, int familia, int n, String nombre, String desde) throws Exception {
        ((RecyclerView) d.findViewById(R.id.rv)).getChildAt(familia).performClick();
        DetalleDecoracionActivity det = siguiente(d, DetalleDecoracionActivity.class);
        RecyclerView rv = det.findViewById(R.id.rv);
        esperar(() -> rv.getChildCount() > n + 1);
        // Row 0 is a header, so product n sits at row n + 1, which is why the wait above needs
        // more than n + 1 children.
        View fila = rv.getChildAt(n + 1); // below the header
        assertEquals(nombre, SelectorFotosTest.texto(fila, R.id.articulo_descripcion));
        assertEquals(desde, SelectorFotosTest.texto(fila, R.id.articulo_precio));
        fila.performClick();
        return det;
    }

    /** A product's preview after picking its photos, with its options and price loaded. */
    static ActivityController<PreviaDecoracionActivity> previa(DecoracionListActivity d, int familia, int n, String nombre,
                                                             String desde, String album, File... fotos) throws Exception {
        DetalleDecoracionActivity det = detalle(d, familia, n, nombre, desde);
        TabBarContainerActivity picker = siguiente(det, TabBarContainerActivity.class);
        elegir(picker, album, fotos);
        // The picker's Siguiente starts the preview with a plain startActivity, so the intent is
        // taken from the started-activity queue.
        Intent i = shadowOf(picker).getNextStartedActivity();
        assertEquals(PreviaDecoracionActivity.class.getName(), i.getComponent().getClassName());
        ActivityController<PreviaDecoracionActivity> c = Robolectric.buildActivity(PreviaDecoracionActivity.class, i).setup().visible();
        // cadenaPedido stays null until the options and price are loaded; callers rely on this
        // wait before reading the total or the options.
        esperar(() -> c.get().cadenaPedido != null);
        return c;
    }

    static void elegir(TabBarContainerActivity picker, String album, File... fotos) throws Exception {
        ListView albumes = (ListView) SelectorFotosTest.fragmento(picker).getView();
        esperar(() -> albumes.getChildCount() > 0);
        // Every album row whose title matches is clicked, not just the first.
        for (int i = 0; i < albumes.getChildCount(); i++)
            if (SelectorFotosTest.texto(albumes.getChildAt(i), R.id.labelTitulo).equals(album))
                albumes.performItemClick(albumes.getChildAt(i), i, i);
        GridView grid = SelectorFotosTest.galeria(picker, fotos.length);
        // The cells are found by file path, so the photos are picked in the order given, which is
        // the order the order entries take.
        for (File f : fotos) SelectorFotosTest.celda(grid, f.getPath()).performClick();
        picker.findViewById(R.id.action_siguiente).performClick();
    }

    /**
     * Taps the edit button of the product tab (0: the crop was started already), saves the crop, and
     * comes back to the preview as the system does; the photo is then marked edited.
     */
    static void recortar(ActivityController<PreviaDecoracionActivity> c, int editar, int foto) throws Exception {
        PreviaDecoracionActivity p = c.get();
        ((TabLayout) p.findViewById(R.id.tabs)).getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        if (editar != 0) p.getFragment(0).getView().findViewById(editar).performClick();
        Intent ci = iniciada(p, UCropActivity.class);
        // The preview is paused and stopped before the crop screen runs, and restarted and resumed
        // after it, as when the system covers it with another screen; the result arrives between
        // restart and resume.
        c.pause().stop();
        UCropActivity u = Robolectric.buildActivity(UCropActivity.class, ci).setup().visible().get();
        boton(u.getWindow().getDecorView(), "Guardar").performClick();
        c.restart();
        shadowOf(p).receiveResult(ci, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
        c.resume();
        // This is wall-clock time, not looper time, so the real-time work that the return starts
        // has 2 seconds to finish.
        long fin = System.currentTimeMillis() + 2000; // whatever the return starts has time to answer
        esperar(() -> System.currentTimeMillis() > fin);
        assertEquals("true", Singleton.getInstance().getPedido().get(foto).get("editada"));
        // Edited files are numbered from 1 with five digits: photo index 2 gives
        // Editadas/00003.jpg.
        assertTrue(new File(TARJETA, String.format("Snappybook/Editadas/%05d.jpg", foto + 1)).exists());
    }

    /** The screen the activity started for a result last with this class (the system keeps one list for all). */
    static Intent iniciada(Activity a, Class<?> clase) {
        // Each call removes an entry from the shadow's queue of screens started for a result, so
        // entries met before a match are lost to later calls. The loop stops at the first match.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult r; (r = shadowOf(a).getNextStartedActivityForResult()) != null; )
            if (r.intent.getComponent().getClassName().equals(clase.getName())) return r.intent;
        throw new AssertionError("not started: " + clase.getSimpleName());
    }

    static TextView total(PreviaDecoracionActivity p) {
        // The price shown under the copies counter is the last child of that counter's parent.
        ViewGroup raiz = (ViewGroup) p.findViewById(R.id.textCopias).getParent();
        return raiz.getChildAt(raiz.getChildCount() - 1).findViewById(R.id.precio);
    }

    /** The options tab's list, shown. */
    static ListView opciones(PreviaDecoracionActivity p) throws Exception {
        ((TabLayout) p.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        ListView l = p.getFragment(1).getView().findViewById(R.id.list);
        esperar(() -> l.getChildCount() > 0);
        return l;
    }

    /** Every row of an options list: group (with "on") or value (price, ✓ when chosen). */
    static String filas(ListView l) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            // getView with no convertView builds each row afresh, off-screen ones too, which
            // getChildAt on the ListView could not reach.
            View v = l.getAdapter().getView(i, null, l);
            if (s.length() > 0) s.append('|');
            CompoundButton sw = v.findViewById(R.id.switch1);
            // Only group rows carry switch1; value rows have a description, an optional price and
            // a check mark.
            if (sw != null) {
                s.append(SelectorFotosTest.texto(v, R.id.text1)).append(sw.isChecked() ? " on" : "");
            } else {
                s.append(SelectorFotosTest.texto(v, R.id.textDescripcion));
                TextView precio = v.findViewById(R.id.textPrecio);
                // A value with an empty price text adds nothing, as the old flow's options show:
                // "Marco negro ✓" with no price.
                if (precio.getText().length() > 0) s.append(' ').append(precio.getText());
                if (v.findViewById(R.id.checkSelected).getVisibility() == View.VISIBLE) s.append(" ✓");
            }
        }
        return s.toString();
    }

    /** The CODIGO of each item of a distribution file. */
    static String codigos(String xml) {
        StringBuilder s = new StringBuilder();
        // The piece before the first tag has no closing tag and is skipped; each other piece gives
        // the text before its closing tag, so "<A><CODIGO>X</CODIGO><CODIGO>Y</CODIGO>" gives
        // "X|Y".
        for (String parte : xml.split("<CODIGO>")) {
            if (parte.contains("</CODIGO>")) s.append(s.length() > 0 ? "|" : "").append(parte, 0, parte.indexOf("</CODIGO>"));
        }
        return s.toString();
    }

    static View boton(View v, String texto) {
        // Depth-first search that returns the first button whose text matches exactly, or null
        // when none does.
        if (v instanceof Button && ((Button) v).getText().toString().equals(texto)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View b = boton(((ViewGroup) v).getChildAt(i), texto);
            if (b != null) return b;
        }
        return null;
    }

    /** A finger's tap (down and up) on the view. */
    static void tocar(View v) {
        long t = SystemClock.uptimeMillis();
        // Both events hit point (5, 5) inside the view with the same down time; the up comes 50 ms
        // later, so the pair reads as a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Running the main looper lets the work posted by the tap, such as a price update, happen
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
