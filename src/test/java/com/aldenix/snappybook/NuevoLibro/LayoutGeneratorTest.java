/*
 * Checks where LayoutGenerator places photos on a two-page spread. For every prefix of a ratio
 * list, each candidate layout must put each photo inside one page's margins, keep its
 * width-to-height ratio and keep a margin from the other photos. A separate test checks that the
 * listener API answers once per call, in call order. A third checks that layouts survive Java
 * serialization of a saved book and then a Gson round trip.
 */
package com.aldenix.snappybook.NuevoLibro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldenix.snappybook.Productos.Articulo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Placement rules of the book's spreads (a 40 x 20 spread at 78.74 px per unit, margin 1). */
public class LayoutGeneratorTest {

    /**
     * W is about 3149.61 px, H about 1574.80 px and M about 78.74 px. E absorbs floating-point
     * rounding in the bound checks.
     */
    static final double W = 40 * 78.74015748031496, H = 20 * 78.74015748031496, M = 78.74015748031496, E = 1e-6;
    /**
     * Width-to-height ratios; 1 and 1.5 appear twice, so equal shapes are covered.
     */
    static final double[] RATIOS = {1.5, 0.75, 1, 2, 0.5, 1.33, 1, 0.8, 1.5};

    @Test
    public void everyLayoutPlacesEachPhotoWholeInsideItsPageApartFromTheOthers() {
        // n runs from 0 to 9, so the empty list must also give at least one layout.
        for (int n = 0; n <= RATIOS.length; n++) {
            double[] r = Arrays.copyOf(RATIOS, n);
            List<List<Foto>> soluciones = LayoutGenerator.soluciones(r, W, H, 10, M);
            // The limit of 10 is the maximum passed to soluciones.
            assertTrue("n=" + n, soluciones.size() >= 1 && soluciones.size() <= 10);
            for (List<Foto> fotos : soluciones) {
                assertEquals(n, fotos.size());
                boolean enDerecha = false;
                for (int i = 0; i < n; i++) {
                    Foto f = fotos.get(i);
                    // A photo belongs to the right page when its left edge is at or past the
                    // spread's centre. Once a right-page photo has been seen, no left-page photo
                    // may follow.
                    boolean derecha = f.x >= W / 2;
                    assertTrue("left page photos come first", derecha || !enDerecha);
                    enDerecha = derecha;
                    // For example, the left page allows x from 78.74 to about 1496.06 px, and the
                    // right page from about 1653.54 to 3070.87 px.
                    double x0 = derecha ? W / 2 + M : M, x1 = derecha ? W - M : W / 2 - M;
                    assertTrue(f.x >= x0 - E && f.x + f.w <= x1 + E && f.y >= M - E && f.y + f.h <= H - M + E);
                    // The ratio is checked against r[i], so the photos keep the order of the input
                    // ratios.
                    assertEquals("shape kept", r[i], f.w / f.h, 1e-6);
                    for (int j = 0; j < i; j++) {
                        Foto g = fotos.get(j);
                        // Two photos are apart when, on at least one axis, one starts at least a
                        // margin after the other ends.
                        boolean aparte = f.x >= g.x + g.w + M - E || g.x >= f.x + f.w + M - E
                                || f.y >= g.y + g.h + M - E || g.y >= f.y + f.h + M - E;
                        assertTrue("photos " + j + " and " + i + " of " + n + " a margin apart", aparte);
                    }
                }
            }
        }
    }

    @Test
    public void cargarLayoutsAnswersOncePerSpreadInOrder() {
        final List<List<List<Foto>>> recibidas = new ArrayList<>();
        LayoutGenerator.LayoutGeneratorListener listener = new LayoutGenerator.LayoutGeneratorListener() {
            @Override
            public void didFetchSolutions(List<List<Foto>> soluciones) {
                recibidas.add(soluciones);
            }
        };
        int[] fotosPorLienzo = {3, 1, 2};
        // Each call's results must be in recibidas when the loop ends, one list per call in call
        // order. The names are not real files.
        for (int n : fotosPorLienzo)
            new LayoutGenerator(listener).cargarLayouts(Arrays.asList("a", "b", "c").subList(0, n), (int) W, (int) H, 10, (int) M, true);
        assertEquals(3, recibidas.size());
        for (int k = 0; k < 3; k++)
            for (List<Foto> fotos : recibidas.get(k)) {
                assertEquals(fotosPorLienzo[k], fotos.size());
                for (Foto f : fotos)
                    assertEquals("square book, square photos", f.w, f.h, 1e-6);
            }
    }

    @Test
    public void layoutsSurviveTheSavedBookAndTheDetailScreen() throws Exception {
        List<List<List<Foto>>> libro = new ArrayList<>();
        // The saved book holds one spread of two photos.
        libro.add(LayoutGenerator.soluciones(new double[]{1.5, 0.75}, W, H, 10, M));
        HashMap<String, Object> guardado = new HashMap<>();
        guardado.put("articulo", new Articulo("libroiphone20x20", "20", "20", "Libro 20x20", ""));
        guardado.put("arraySolucionesLienzos", libro);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Java serialization requires the Articulo and the nested Foto lists to be Serializable.
        new ObjectOutputStream(bytes).writeObject(guardado);
        HashMap<?, ?> leido = (HashMap<?, ?>) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("20", ((Articulo) leido.get("articulo")).getAncho());
        @SuppressWarnings("unchecked")
        List<List<List<Foto>>> libroLeido = (List<List<List<Foto>>>) leido.get("arraySolucionesLienzos");

        // LienzoAdapter hands one spread to LienzoDetailActivity as Gson JSON
        List<List<Foto>> detalle = new Gson().fromJson(new Gson().toJson(libroLeido.get(0)), new TypeToken<List<List<Foto>>>() {}.getType());
        // The second photo of the first layout is compared field by field, read through the
        // getters on the Gson copy.
        Foto original = libro.get(0).get(0).get(1), copia = detalle.get(0).get(1);
        assertEquals(original.x, copia.getX(), E);
        assertEquals(original.y, copia.getY(), E);
        assertEquals(original.w, copia.getW(), E);
        assertEquals(original.h, copia.getH(), E);
    }
}
