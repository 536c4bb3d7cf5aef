/*
 * Adds a font size string to the four box strings it passes to Image; none of them is parsed here.
 */
package com.aldenix.snappybook.Papeleria;

/**
 * A text box of a card or diptych template (Gson): a box like the photo's plus its font size.
 */
public class Texto extends Image {

    private String fontSize;

    public Texto(String x, String y, String w, String h, String fontSize) {
        super(x, y, w, h);
        this.fontSize = fontSize;
    }

    public String getFontSize() { return fontSize; }
}
