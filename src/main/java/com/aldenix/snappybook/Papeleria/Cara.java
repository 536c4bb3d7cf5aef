/*
 * Gson fills both fields from the JSON; with getters only, a parsed side is read but not changed.
 */
package com.aldenix.snappybook.Papeleria;

import java.util.List;

/**
 * One side of a card or diptych template (Gson): a photo box and its text boxes.
 */
public class Cara {

    private Image image;
    private List<Texto> texto;

    public Image getImage() { return image; }
    public List<Texto> getTexto() { return texto; }
}
