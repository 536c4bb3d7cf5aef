package com.aldenix.snappybook.Producto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aldenix.snappybook.AppTest;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.Singleton;
import com.aldenix.snappybook.Slider.ScreenSlidePagerActivity;
import com.aldenix.snappybook.TabBar.TabBarContainerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J19: a launcher slide opens its product, the configuration prices the chosen print, and Siguiente opens the picker. */
public class ConfiguracionTest extends AppTest {

    @Test
    public void copiasCuadradasConMargen() throws Exception {
        ScreenSlidePagerActivity a = Robolectric.buildActivity(ScreenSlidePagerActivity.class).setup().visible().get();
        esperar(() -> Boolean.FALSE.equals(Singleton.getInstance().getLeyendo()));
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("val") == 1) f.getView().findViewById(R.id.imageView5).performClick();
        }
        PageIndicatorActivity p = siguiente(a, PageIndicatorActivity.class);
        assertEquals("Copias", p.getTitle().toString());
        assertTrue(((TextView) p.findViewById(R.id.textView1)).getText().toString().startsWith("Revela tus fotos"));

        p.findViewById(R.id.button1).performClick();
        ConfigActivity c = siguiente(p, ConfigActivity.class);
        Spinner formato = c.findViewById(R.id.spinner1), medida = c.findViewById(R.id.spinner2);
        TextView precio = c.findViewById(R.id.precio);
        esperar(() -> "0.25€".equals(precio.getText().toString()));
        assertEquals("Panorámica", formato.getItemAtPosition(2));
        formato.setSelection(1);
        esperar(() -> "10x10".equals(medida.getSelectedItem()) && "0.30€".equals(precio.getText().toString()));
        CheckBox margen = c.findViewById(R.id.checkBox2);
        margen.performClick();

        shadowOf(c).clickMenuItem(R.id.action_siguiente);
        Intent i = shadowOf(c).peekNextStartedActivity();
        siguiente(c, TabBarContainerActivity.class);
        assertEquals("10x10", i.getStringExtra("formato"));
        assertTrue(i.getBooleanExtra("margen", false));
        assertEquals(0, i.getIntExtra("posicion", -1));
    }
}
