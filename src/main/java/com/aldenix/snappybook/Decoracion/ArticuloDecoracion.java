/*
 * An immutable code and description pair: both are set only in the constructor and have no
 * setters, so they stay as given.
 */
package com.aldenix.snappybook.Decoracion;

/**
 * An article of a decoration order (the product or one of its extras): code and description.
 */
public class ArticuloDecoracion {

    private String codArticulo, descArticulo;

    public ArticuloDecoracion(String codArticulo, String descArticulo) {
        this.codArticulo = codArticulo;
        this.descArticulo = descArticulo;
    }

    public String getCodArticulo() { return codArticulo; }
    public String getDescArticulo() { return descArticulo; }
}
