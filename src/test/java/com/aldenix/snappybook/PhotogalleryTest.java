/*
 * Drives a framed-print order end to end through the real screens under Robolectric, using helpers
 * from the other app tests. A photo is picked in the picker and Siguiente opens the gallery
 * screen, whose price and order line follow the quantity. Cropping the photo saves an edited copy
 * and flags the order entry, and the purchase uploads that copy with the order's XML. The launch
 * intent is kept so the same screen can be started again against a catalogue whose price no longer
 * parses.
 */
package com.aldenix.snappybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;

import com.aldenix.snappybook.Photogallery.PhotogalleryActivity;
import com.aldenix.snappybook.TabBar.TabBarContainerActivity;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A framed photo from the menu, priced by its quantity, its photo cropped, bought with the frame's parts. */
public class PhotogalleryTest extends AppTest {

    @Test
    public void fotoEnmarcada() throws Exception {
        // A landscape 1200x900 source, so the square crop later comes out as 900x900.
        File f = foto("Viaje", "a.jpg", 1200, 900, Color.RED);
        TabBarContainerActivity picker = SelectorFotosTest.abrir("photogallery", 0);
        SelectorFotosTest.celda(CopiasTest.album(picker, "Viaje", 1), f.getPath()).performClick();
        picker.findViewById(R.id.action_siguiente).performClick();
        // Peeked before siguiente takes the started activity, so this intent can relaunch the
        // screen at the end of the test.
        Intent aPhotogallery = shadowOf(picker).peekNextStartedActivity();
        PhotogalleryActivity p = siguiente(picker, PhotogalleryActivity.class);
        assertEquals("19.90", CopiasTest.texto(p, R.id.precio));
        assertEquals("1 Photogallery 14x14", CopiasTest.texto(p, R.id.totalpedido));
        p.findViewById(R.id.button2).performClick();
        p.findViewById(R.id.button2).performClick();
        p.findViewById(R.id.button1).performClick();
        // Starting from 1, two presses of button2 and one of button1 leave a quantity of 2, so 2 ×
        // 19.90 = 39.80.
        assertEquals("39.80", CopiasTest.texto(p, R.id.precio));
        assertEquals("2 Photogallery 14x14", CopiasTest.texto(p, R.id.totalpedido));

        ViewGroup pager = p.findViewById(R.id.detalle_poster);
        // The pager fills its pages asynchronously, so the test waits before clicking the first
        // page's image.
        esperar(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).findViewById(R.id.image).performClick();
        CopiasTest.recortar(p);
        // The crop is written under Editadas with the order's running number, and the order entry
        // is flagged as edited.
        assertTrue(new File(TARJETA, "Snappybook/Editadas/00001.jpg").exists());
        assertEquals("true", Singleton.getInstance().getPedido().get(0).get("editada"));
        assertEquals("Cantidad: 2", CopiasTest.texto(p, R.id.textCopias));

        String[] pedido = LibrosTest.comprar(p, "lucia.marcos@correo.example", () -> shadowOf(p).clickMenuItem(R.id.action_siguiente), "39.80");
        assertEquals("2 x Photogallery 14x14 39.80€", pedido[1] + " " + pedido[2]);
        Map<String, byte[]> ficheros = CompraTest.carpeta(pedido[0]);
        assertEquals("[00001.jpg, " + pedido[0] + ".xml]", ficheros.keySet().toString());
        // Only the edited, squared copy is uploaded: the shorter 900 side of the 1200x900 photo
        // sets both dimensions.
        assertEquals("900x900", CompraTest.tamano(ficheros.get("00001.jpg")));
        assertTrue(p.crearJSONPedido().toString().contains("\"cantidad\":\"2\",\"articulos\":[\"marco_poster_14x14\",\"paspartu_blanco_6 cm_30x30\","
                + "\"montaje_conPaspartu\",\"marco_bynMate_30x30\",\"cristal_30x30\",\"traseraMarco_30x30\"]"));

        // a catalogue price that does not read as a number: there is no price to show, the screen closes
        CatalogoTest.catalogo();
        // Swapping the decimal point for a comma makes the price unreadable as a number.
        Singleton.getInstance().setXmlStore(Singleton.getInstance().getXmlStore().replace("precio=\"19.90\"", "precio=\"19,90\""));
        // A fresh query makes the changed XML the one the next screen reads.
        Singleton.getInstance().setStoreQuery(new StoreQuery());
        assertTrue(Robolectric.buildActivity(PhotogalleryActivity.class, aPhotogallery).create().get().isFinishing());
        assertEquals("Ha ocurrido un error. Inténtalo de nuevo más tarde", ShadowToast.getTextOfLatestToast());
    }
}
