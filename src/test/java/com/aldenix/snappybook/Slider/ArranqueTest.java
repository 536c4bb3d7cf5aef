package com.aldenix.snappybook.Slider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldenix.snappybook.AppTest;
import com.aldenix.snappybook.Escaparate.MenuActivity;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.Singleton;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J1: the launcher downloads the catalogue, and its button opens the menu with the families. */
public class ArranqueTest extends AppTest {

    @Test
    public void catalogoYMenu() throws Exception {
        ScreenSlidePagerActivity a = Robolectric.buildActivity(ScreenSlidePagerActivity.class).setup().visible().get();
        esperar(() -> Boolean.FALSE.equals(Singleton.getInstance().getLeyendo()));
        assertTrue(new File(TARJETA, "Snappybook/estructura.xml").exists());
        assertTrue(new File(TARJETA, "Snappybook/Editadas").isDirectory());
        a.findViewById(R.id.button6).performClick();
        MenuActivity m = siguiente(a, MenuActivity.class);
        RecyclerView lista = m.findViewById(R.id.LstOpciones);
        esperar(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() > 0);
        System.out.println(lista.getAdapter().getItemCount());
    }
}
