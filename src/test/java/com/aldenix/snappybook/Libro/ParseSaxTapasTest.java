/*
 * Feeds ParseSaxTapas an in-memory XML with covers under two formato_ elements and checks it
 * returns only those of the requested format, 20x20, in document order. The first cover has every
 * field and the second only a name and an image, so the test also covers absent elements.
 */
package com.aldenix.snappybook.Libro;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParseSaxTapasTest {

    /**
     * The 30x30 cover Verde must not come back, so a result size of 2 shows the parser keeps only
     * the formato_20x20 block.
     */
    static final String TAPAS = "<tapas>"
            + "<formato_20x20><tapa><nombre>Azul</nombre><img>azul.jpg</img><proporcion>1</proporcion>"
            + "<red>0</red><green>0</green><blue>255</blue><fuente>arial.ttf</fuente><tipo>blanda</tipo>"
            + "<fotos>1</fotos></tapa><tapa><nombre>Roja</nombre><img>roja.jpg</img></tapa></formato_20x20>"
            + "<formato_30x30><tapa><nombre>Verde</nombre></tapa></formato_30x30></tapas>";

    @Test
    public void leeLasTapasDeSuFormato() {
        List<Tapa> tapas = new ParseSaxTapas(new ByteArrayInputStream(TAPAS.getBytes(StandardCharsets.UTF_8)), "20x20").parse();
        assertEquals(2, tapas.size());
        Tapa t = tapas.get(0);
        assertEquals("Azul", t.getNombre());
        assertEquals("azul.jpg", t.getArchivo());
        // The blue channel comes back as the text of its element, the string "255", not a number.
        assertEquals("255", t.getColorTextoB());
        assertEquals("blanda", t.getTipo());
        assertEquals("1", t.getFotos());
        assertEquals("roja.jpg", tapas.get(1).getArchivo());
        // An element missing from a cover leaves its field null rather than an empty string.
        assertEquals(null, tapas.get(1).getFuente());
    }
}
