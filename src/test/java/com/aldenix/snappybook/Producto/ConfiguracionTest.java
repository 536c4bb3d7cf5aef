/*
 * Checks the product path that starts from the launcher slides rather than the picker. A slide
 * opens the product page, its button opens the configuration screen, and the format, size and
 * margin chosen there go to the picker as intent extras. The test also covers an abandoned first
 * picker leaving the order empty and a rotation with a quantity view open. Finally it buys the two
 * photos as square 10x10 prints.
 */
package com.aldenix.snappybook.Producto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aldenix.snappybook.AppTest;
import com.aldenix.snappybook.CompraTest;
import com.aldenix.snappybook.CopiasTest;
import com.aldenix.snappybook.Copias.CopiasActivity;
import com.aldenix.snappybook.LibrosTest;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SelectorFotosTest;
import com.aldenix.snappybook.Singleton;
import com.aldenix.snappybook.Slider.ScreenSlidePagerActivity;
import com.aldenix.snappybook.TabBar.TabBarContainerActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * A launcher slide opens its product with its picture, the configuration prices the chosen
 * print, Siguiente opens the picker, and the photos picked there are bought as those prints.
 */
public class ConfiguracionTest extends AppTest {

    @Test
    public void copiasCuadradasConMargen() throws Exception {
        // One landscape and one portrait photo, so the squared output has to handle both
        // orientations.
        File[] fotos = {foto("Viaje", "a.jpg", 1200, 900, Color.RED), foto("Viaje", "b.jpg", 900, 1200, 0)};
        ScreenSlidePagerActivity a = Robolectric.buildActivity(ScreenSlidePagerActivity.class).setup().visible().get();
        // The slides need the catalogue, so the test waits until the shared reading flag turns
        // false.
        esperar(() -> Boolean.FALSE.equals(Singleton.getInstance().getLeyendo()));
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only the slide whose argument "val" is 1 is clicked; it leads to the Copias product.
            if (f.getArguments().getInt("val") == 1) f.getView().findViewById(R.id.imageView5).performClick();
        }
        PageIndicatorActivity p = siguiente(a, PageIndicatorActivity.class);
        assertEquals("Copias", p.getTitle().toString());
        assertTrue(((TextView) p.findViewById(R.id.textView1)).getText().toString().startsWith("Revela tus fotos"));
        ImageView previa = p.findViewById(R.id.imageproducto);
        // The product picture loads asynchronously, so the test waits for a drawable.
        esperar(() -> previa.getDrawable() != null);

        p.findViewById(R.id.button1).performClick();
        ConfigActivity c = siguiente(p, ConfigActivity.class);
        Spinner formato = c.findViewById(R.id.spinner1), medida = c.findViewById(R.id.spinner2);
        TextView precio = c.findViewById(R.id.precio);
        // 0.25€ is the price for the default selection; waiting for it shows the catalogue has
        // been applied.
        esperar(() -> "0.25€".equals(precio.getText().toString()));
        // a photo picked for the first configuration, then back: the next one's picker starts empty
        shadowOf(c).clickMenuItem(R.id.action_siguiente);
        TabBarContainerActivity antes = siguiente(c, TabBarContainerActivity.class);
        SelectorFotosTest.celda(CopiasTest.album(antes, "Viaje", 2), fotos[0].getPath()).performClick();
        // Finishing this picker after one pick is what the empty-order check further down relies
        // on.
        antes.finish();
        assertEquals("Panorámica", formato.getItemAtPosition(2));
        formato.setSelection(1);
        // Format position 1 switches the size to 10x10 and the unit price to 0.30€; both are
        // awaited because the spinner callback runs later.
        esperar(() -> "10x10".equals(medida.getSelectedItem()) && "0.30€".equals(precio.getText().toString()));
        CheckBox margen = c.findViewById(R.id.checkBox2);
        margen.performClick();

        shadowOf(c).clickMenuItem(R.id.action_siguiente);
        // Read before arrancar starts the activity, so the extras can be checked against what the
        // configuration sent.
        Intent i = shadowOf(c).peekNextStartedActivity();
        // The controller is kept so the picker can be recreated later to simulate the rotation.
        ActivityController<TabBarContainerActivity> giro = arrancar(c, TabBarContainerActivity.class);
        // The pick made in the first, finished picker is gone once the new picker starts.
        assertTrue(Singleton.getInstance().getPedido().isEmpty());
        assertEquals("10x10", i.getStringExtra("formato"));
        assertTrue(i.getBooleanExtra("margen", false));
        // Position 0 is the index of the picked configuration, with -1 as the absent default.
        assertEquals(0, i.getIntExtra("posicion", -1));

        GridView album = CopiasTest.album(giro.get(), "Viaje", 2);
        for (File f : fotos) SelectorFotosTest.celda(album, f.getPath()).performClick();
        // the phone turns with a print's quantity open: the picker is created again and keeps both
        // picks; the quantity closes
        SelectorFotosTest.celda(album, fotos[0].getPath()).performClick();
        TabBarContainerActivity picker = giro.recreate().get();
        assertEquals(2, Singleton.getInstance().getPedido().size());
        // Pending fragment transactions run first, so the missing "imagenview" fragment reflects
        // the state after recreation.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(picker.getSupportFragmentManager().findFragmentByTag("imagenview"));
        picker.findViewById(R.id.action_siguiente).performClick();
        CopiasActivity copias = siguiente(picker, CopiasActivity.class);
        TextView total = copias.findViewById(R.id.precio);
        // Two prints at 0.30 each give 0.60.
        esperar(() -> "0.60".equals(total.getText().toString()));
        String[] pedido = LibrosTest.comprar(copias, "lucia.config@correo.example", () -> shadowOf(copias).clickMenuItem(R.id.action_siguiente), "0.60");
        assertEquals("2 x Copia 10x10 0.60€", pedido[1] + " " + pedido[2]);
        assertEquals("[00001.jpg, 00002.jpg]", CompraTest.carpeta(pedido[0]).keySet().toString());
        // The portrait 900x1200 source is stored as a 1000x1000 square.
        assertEquals("1000x1000", CompraTest.tamano(CompraTest.carpeta(pedido[0]).get("00002.jpg")));
    }
}
