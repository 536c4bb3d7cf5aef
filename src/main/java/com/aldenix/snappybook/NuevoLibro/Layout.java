/*
 * Adds one double, f, to the box Foto holds; getF only reads it, and serialVersionUID keeps the
 * serialized form fixed.
 */
package com.aldenix.snappybook.NuevoLibro;

/**
 * A box of a cover template from book.json: a photo or a text box (f is the text's font size).
 */
public class Layout extends Foto {

    private static final long serialVersionUID = 1L;

    public double f;

    public double getF() { return f; }
}
