/*
 * A plain box with public fields, filled either through the four-value constructor or by Gson
 * through the no-argument one.
 */
package com.aldenix.snappybook.NuevoLibro;

import java.io.Serializable;

/**
 * Where a photo goes on a spread: x, y, w, h in pixels of the whole printed spread (78.74 px per
 * unit of the book's sizes, origin at its top left). Passed between screens as Gson JSON and kept
 * in saved books by Java serialization.
 */
public class Foto implements Serializable {

    /**
     * Fixed, so saved books stay readable as long as the fields do not change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * At 78.74 px per unit, a box with x 78.74 starts one unit from the left edge.
     */
    public double x, y, w, h;

    public Foto() {
    }

    public Foto(double x, double y, double w, double h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getW() { return w; }
    public double getH() { return h; }
}
