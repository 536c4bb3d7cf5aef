/*
 * Asks ParseSaxTiendas for every shop at the same URL and keeps only the first one.
 */
package com.aldenix.snappybook;

import com.aldenix.snappybook.Cesta.ParseSaxTiendas;

import java.util.ArrayList;

/** Reads the shop a centres reply names (respuesta/centros/centro), the same shape ParseSaxTiendas reads. */
public class ParseSaxTienda {
    private final String url;

    public ParseSaxTienda(String url) {
        this.url = url;
    }

    /** The first shop of the reply, or null when there is none or the request failed. */
    public Tienda parse() {
        ArrayList<Tienda> tiendas = new ParseSaxTiendas(url).parse();
        // An empty list gives null, so callers must check for it; any shops after the first are
        // dropped.
        return tiendas.isEmpty() ? null : tiendas.get(0);
    }
}
