/*
 * Gives SectionsCesta its titles without copying them: the anonymous list reads productos on every
 * get and size. Header i takes product i's nombre, so the positions must follow the order of
 * productos.
 */
package com.aldenix.snappybook.Productos;

import com.aldenix.snappybook.Cesta.SectionsCesta;

import java.util.AbstractList;
import java.util.List;

/**
 * Section titles of an article list: the same headers as the basket's, titled with each
 * Producto's nombre. The list is read live, so products added later show too.
 */
public class Sections extends SectionsCesta {

    public Sections(int[] posiciones, final List<Producto> productos) {
        super(posiciones, new AbstractList<String>() {
            @Override
            public String get(int i) {
                return productos.get(i).getNombre();
            }

            @Override
            public int size() {
                return productos.size();
            }
        });
    }
}
