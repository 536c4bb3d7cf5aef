/*
 * Covers the prints screen from photo picking to the order it builds. copias picks four album
 * photos and opens CopiasActivity from the picker's started intent, then edits one photo in
 * DetalleActivity and crops it. It then deletes two photos and checks prices and the order JSON,
 * and repeats the flow for polaroid cards with a caption and a colour. tramos and copiasMate build
 * the screen directly from a Gson-encoded Articulo and call its price and distribution-file
 * methods. recortar hands the crop screen's result back to the asking activity by hand.
 */
package com.aldenix.snappybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldenix.snappybook.Copias.Copia;
import com.aldenix.snappybook.Copias.CopiasActivity;
import com.aldenix.snappybook.Copias.DetalleActivity;
import com.aldenix.snappybook.Papeleria.LimitedEditText;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.TabBar.TabBarContainerActivity;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Prints of photos picked in an album, priced by the catalogue's tiers, edited one by one. */
public class CopiasTest extends AppTest {

    @Test
    public void copias() throws Exception {
        File[] fotos = new File[4];
        // The third photo is 3000x2000 and the others 1200x900, each in a different colour.
        for (int i = 0; i < 4; i++) fotos[i] = foto("Viaje", i + ".jpg", i == 2 ? 3000 : 1200, i == 2 ? 2000 : 900, Color.rgb(60 * i, 90, 200));
        TabBarContainerActivity picker = SelectorFotosTest.abrir("revelado", 0);
        GridView album = album(picker, "Viaje", 4);
        for (File f : fotos) SelectorFotosTest.celda(album, f.getPath()).performClick();
        picker.findViewById(R.id.action_siguiente).performClick();
        // The controller is kept so the screen can later be stopped and restarted, as when
        // returning from the detail screen.
        ActivityController<CopiasActivity> ctl = Robolectric.buildActivity(CopiasActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().visible();
        CopiasActivity copias = ctl.get();
        GridView grid = copias.findViewById(R.id.gridView);
        // Four prints at 0.25 each show as 1.00.
        esperar(() -> grid.getChildCount() == 4 && texto(copias, R.id.precio).equals("1.00"));
        assertEquals("4 Copias 10x15", texto(copias, R.id.totalpedido));

        // 47 copies of the third (3000x2000, cropped below) make 50: from 50 on a print costs 0.20 instead of 0.25
        grid.getChildAt(2).performClick();
        DetalleActivity detalle = siguiente(copias, DetalleActivity.class);
        // 46 presses raise the third photo from 1 to 47 copies; with the other three that makes 50
        // prints, and at the 50 tier the total is 50 x 0.20 = 10.00.
        for (int n = 0; n < 46; n++) detalle.findViewById(R.id.button2).performClick();
        assertEquals("47 copias", texto(detalle, R.id.textCopias));
        assertEquals("50 Copias 10x15", texto(detalle, R.id.totalpedido));
        assertEquals("10.00", texto(detalle, R.id.precio));
        // The detail pages are tagged by photo index, so tag 2 is the third photo's page.
        ViewGroup pagina = ((ViewGroup) detalle.findViewById(R.id.detalle_copia)).findViewWithTag(2).findViewById(R.id.interiorView);
        // Waits until the page has built its image view and given it a click listener; that click
        // opens the crop screen.
        esperar(() -> pagina.getChildCount() > 1 && pagina.getChildAt(1).hasOnClickListeners());
        pagina.getChildAt(1).performClick();
        File editada = new File(TARJETA, "Snappybook/Editadas/00003.jpg");
        // The crop is saved under Editadas with the photo's number in the order, 00003.jpg for the
        // third.
        assertEquals(Uri.fromFile(editada), UCrop.getOutput(recortar(detalle)));
        assertTrue(editada.exists());
        detalle.finish();
        // Stopping and restarting copias makes it reread the order and show the edit, as when the
        // user comes back from the detail screen.
        ctl.stop().restart().start().resume();
        esperar(() -> ((Copia) grid.getItemAtPosition(2)).getEditada() && texto(copias, R.id.precio).equals("10.00"));

        // the second and the fourth deleted: 48 prints at 0.25; the edited photo moves to second place
        grid.getChildAt(1).performLongClick();
        grid.getChildAt(3).performClick();
        assertEquals("2 Seleccionadas", copias.getTitle().toString());
        shadowOf(copias).clickMenuItem(R.id.action_eliminar);
        // Deleting both leaves 1 + 47 = 48 prints, below 50, so the total is 48 x 0.25 = 12.00.
        esperar(() -> grid.getCount() == 2 && texto(copias, R.id.totalpedido).equals("48 Copias 10x15"));
        assertEquals("12.00", texto(copias, R.id.precio));
        assertTrue(((Copia) grid.getItemAtPosition(1)).getEditada());
        // The edited file is renamed after its new place, 00002.jpg, and it is the only file left
        // in the folder.
        assertEquals(Arrays.asList("00002.jpg"), Arrays.asList(editada.getParentFile().list()));

        // the hand-over to buying
        Singleton.getInstance().setUsuario("ana");
        Singleton.getInstance().setClave("c");
        Singleton.getInstance().setIdinstalacion("I0");
        shadowOf(copias).clickMenuItem(R.id.action_siguiente);
        assertEquals("Conectado como ana", ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        String foto = "{\"idFoto\":\"%s\",\"cantidad\":\"%s\",\"articulos\":[\"copia_brillo_ajustar_10x15\"]}";
        // The order JSON holds the command, installation id, user, key, source and version, then
        // one entry per photo with its number, its copies and the article.
        assertEquals("[\"envioPedidoCesta\",\"I0\",\"ana\",\"c\",\"fotosMovilApp\",\"1.0\",[" + String.format(foto, "00001", "1")
                + "," + String.format(foto, "00002", "47") + "]]", copias.crearJSONPedido().toString());

        // polaroids (an article with a minimum and a maximum): a two-line caption and the card's colour
        new PedidoUtils().setPedido(); // a new order, as the article list starts one, saved as the screen pauses
        ctl.pause().stop();
        Articulo polaroid = new Articulo("copia_digital_ajustar_10x10", "10", "10", "Copias digitales 10x10", "");
        polaroid.setMax("12");
        polaroid.setMin("1");
        // The picker is started directly with the polaroid article, which allows between 1 and 12
        // photos.
        picker = Robolectric.buildActivity(TabBarContainerActivity.class, new Intent()
                .putExtra("articulo", new Gson().toJson(polaroid))).setup().visible().get();
        SelectorFotosTest.celda(album(picker, "Viaje", 4), fotos[0].getPath()).performClick();
        picker.findViewById(R.id.action_siguiente).performClick();
        CopiasActivity polaroids = siguiente(picker, CopiasActivity.class);
        GridView grid2 = polaroids.findViewById(R.id.gridView);
        esperar(() -> grid2.getChildCount() == 1 && !texto(polaroids, R.id.precio).isEmpty());
        grid2.getChildAt(0).performClick();
        DetalleActivity tarjetas = siguiente(polaroids, DetalleActivity.class);
        ViewGroup pagina2 = ((ViewGroup) tarjetas.findViewById(R.id.detalle_copia)).findViewWithTag(0).findViewById(R.id.interiorView);
        // A card is ready once it has four children; the fourth is the caption field.
        esperar(() -> pagina2.getChildCount() > 0 && ((ViewGroup) pagina2.getChildAt(0)).getChildCount() == 4);
        ViewGroup tarjeta = (ViewGroup) pagina2.getChildAt(0);
        LimitedEditText pie = (LimitedEditText) tarjeta.getChildAt(3);
        pie.getText().append("Verano\n2024");
        // LimitedEditText refuses a third line, so the caption keeps two lines.
        pie.getText().append("\nCádiz"); // a third line does not fit
        tarjetas.findViewById(R.id.btn_color).performClick();
        AlertDialog colores = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) colores.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(4).performClick();
        colores.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the looper lets the chosen colour and the caption be written into the order.
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, String> copia = Singleton.getInstance().getPedido().get(0);
        assertEquals("Verano\n2024", copia.get("texto"));
        // The colour is stored as the text #D32F2F and painted fully opaque as 0xFFD32F2F.
        assertEquals("#D32F2F", copia.get("color"));
        assertEquals(0xFFD32F2F, ((ColorDrawable) tarjeta.getBackground()).getColor());
    }

    /** The tier is the one with the highest "desde" the order reaches; its price is per print. */
    @Test
    public void tramos() throws Exception {
        // 13x18 tiers: one print costs 0.45 and 49 x 0.45 = 22.05; from 50 each costs 0.38, so 50
        // gives 19.00 and 99 gives 37.62; from 100 each costs 0.32, so 100 gives 32.00.
        Singleton.getInstance().setStoreQuery(CatalogoTest.catalogo());
        Map<String, String> foto = new HashMap<>();
        foto.put("url", foto("Viaje", "a.jpg", 300, 200, 0).getPath());
        foto.put("cantidad", "1");
        foto.put("red", "galeria");
        foto.put("editada", "false");
        Singleton.getInstance().getPedido().add(foto);
        CopiasActivity copias = Robolectric.buildActivity(CopiasActivity.class, new Intent().putExtra("articulo",
                new Gson().toJson(new Articulo("copia_brillo_ajustar_13x18", "13", "18", "Copias 13x18", "")))).setup().get();
        esperar(() -> texto(copias, R.id.precio).equals("0.45"));
        for (String[] t : new String[][]{{"49", "22.05"}, {"50", "19.00"}, {"99", "37.62"}, {"100", "32.00"}}) {
            foto.put("cantidad", t[0]);
            // The quantity is changed in the photo map held by the Singleton order, and
            // actualizarPrecios recomputes from it without rebuilding the screen.
            copias.actualizarPrecios();
            assertEquals(t[1], texto(copias, R.id.precio));
        }
    }

    /** Prints neither glossy nor digital (matte) still get their distribution file, one JPG item. */
    @Test
    public void copiasMate() throws Exception {
        Singleton.getInstance().setStoreQuery(CatalogoTest.catalogo());
        CopiasActivity copias = Robolectric.buildActivity(CopiasActivity.class, new Intent().putExtra("articulo",
                new Gson().toJson(new Articulo("copia_mate_ajustar_10x15", "10", "15", "Copias mate 10x15", "")))).setup().get();
        String xml = copias.crearFicheroDistribucion();
        // The XML itself is the assertion's message, so it is shown if the item is missing.
        assertTrue(xml, xml.contains("<CODIGO>copia_mate_ajustar_10x15</CODIGO><ID_FOTO>00001</ID_FOTO><EXTENSION>JPG</EXTENSION>"));
    }

    /** The photos of the named album, as the picker lists them. */
    public static GridView album(TabBarContainerActivity picker, String nombre, int fotos) throws Exception {
        ListView albumes = (ListView) SelectorFotosTest.fragmento(picker).getView();
        esperar(() -> albumes.getChildCount() > 0);
        // Clicks every row whose title matches, then waits for a grid holding that number of
        // photos.
        for (int i = 0; i < albumes.getChildCount(); i++)
            if (SelectorFotosTest.texto(albumes.getChildAt(i), R.id.labelTitulo).equals(nombre))
                albumes.performItemClick(albumes.getChildAt(i), i, 0);
        return SelectorFotosTest.galeria(picker, fotos);
    }

    /** Saves the crop the activity asked for with the crop screen's frame as it opens; returns what it got back. */
    @SuppressWarnings("unchecked")
    static Intent recortar(Activity a) throws Exception {
        // The activity must have started the crop screen for a result; the class to build is read
        // from that intent.
        ShadowActivity.IntentForResult pedida = shadowOf(a).getNextStartedActivityForResult();
        Activity recorte = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                pedida.intent.getComponent().getClassName()), pedida.intent).setup().visible().get();
        ViewGroup pantalla = (ViewGroup) ((ViewGroup) recorte.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) pantalla.getChildAt(pantalla.getChildCount() - 1)).getChildAt(1).performClick();
        Intent vuelta = shadowOf(recorte).getResultIntent();
        // Separately built activities do not pass results, so the crop's result is delivered by
        // hand, and the looper then runs its handling.
        shadowOf(a).receiveResult(pedida.intent, shadowOf(recorte).getResultCode(), vuelta);
        shadowOf(Looper.getMainLooper()).idle();
        return vuelta;
    }

    /**
     * Reads the text of a TextView; it throws if the id is missing or the view is not a TextView.
     */
    static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
