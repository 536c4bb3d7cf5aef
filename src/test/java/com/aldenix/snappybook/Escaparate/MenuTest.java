/*
 * Drives the main menu as a user would: it taps rows of its RecyclerView and checks, through
 * Robolectric's record of started activities, which screen each row opens and which extras the
 * intent carries.
 */
package com.aldenix.snappybook.Escaparate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.aldenix.snappybook.AppTest;
import com.aldenix.snappybook.Decoracion.DecoracionListActivity;
import com.aldenix.snappybook.Productos.ArticulosActivity;
import com.aldenix.snappybook.R;

import org.junit.Test;

/** A family tap opens the screen the menu routes it to, with the extras it passes. */
public class MenuTest extends AppTest {

    @Test
    public void familiaAbreSuPantalla() throws Exception {
        // Rows are reached with getChildAt, so the menu must already be laid out with at least
        // four attached rows when menu() returns.
        MenuActivity m = menu();
        RecyclerView lista = m.findViewById(R.id.LstOpciones);
        lista.getChildAt(1).performClick();
        // getNextStartedActivity removes the intent it returns, so the read after the second tap
        // gets the decoration intent, not this one again.
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(ArticulosActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", i.getStringExtra("familia"));
        assertEquals("revelado", i.getStringExtra("nombre"));
        // The default passed is true, so this passes only if the intent carries the extra
        // explicitly set to false.
        assertFalse(i.getBooleanExtra("secciones", true));
        // decoration comes from the catalogue's families (xml)
        lista.getChildAt(3).performClick();
        i = shadowOf(m).getNextStartedActivity();
        assertEquals(DecoracionListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("100", i.getStringExtra("familia"));
    }
}
