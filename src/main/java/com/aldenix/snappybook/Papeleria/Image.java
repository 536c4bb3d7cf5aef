/*
 * Each value is kept as the JSON text. InteriorDipticoViewPagerAdapter parses w and h with
 * Double.parseDouble as millimetres, so a value that is not a number throws NumberFormatException
 * there.
 */
package com.aldenix.snappybook.Papeleria;

/**
 * The photo box of a card or diptych template (Gson); position and size kept as text.
 */
public class Image {

    private String x, y, w, h;

    public Image(String x, String y, String w, String h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public String getX() { return x; }
    public void setX(String x) { this.x = x; }
    public String getY() { return y; }
    public void setY(String y) { this.y = y; }
    public String getW() { return w; }
    public void setW(String w) { this.w = w; }
    public String getH() { return h; }
    public void setH(String h) { this.h = h; }
}
