/*
 * Starts the app through AppTest's menu(), then checks that the catalogue file and the Editadas
 * folder exist on the card and that the menu lists the families with their starting prices.
 */
package com.aldenix.snappybook.Slider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldenix.snappybook.AppTest;
import com.aldenix.snappybook.Escaparate.MenuActivity;
import com.aldenix.snappybook.R;

import java.io.File;

import org.junit.Test;

/** The launcher downloads the catalogue, and its button opens the menu with the families. */
public class ArranqueTest extends AppTest {

    @Test
    public void catalogoYMenu() throws Exception {
        MenuActivity m = menu();
        assertTrue(new File(TARJETA, "Snappybook/estructura.xml").exists());
        assertTrue(new File(TARJETA, "Snappybook/Editadas").isDirectory());
        RecyclerView lista = m.findViewById(R.id.LstOpciones);
        // row 0 is the promotions banner
        assertEquals("Copias", ((TextView) lista.getChildAt(1).findViewById(R.id.LblTitulo)).getText().toString());
        // Row 1 is Copias, priced from 0.25 €; the family on row 2 starts at 24.95 €.
        assertEquals("desde 0.25 €", ((TextView) lista.getChildAt(1).findViewById(R.id.LblPrecio)).getText().toString());
        assertEquals("desde 24.95 €", ((TextView) lista.getChildAt(2).findViewById(R.id.LblPrecio)).getText().toString());
    }
}
