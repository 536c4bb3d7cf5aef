package com.aldenix.snappybook.NuevoLibro;

/**
 * A colour of book.json, written as hex with or without the leading "#".
 */
public class ColorData {

    private String colorHex;

    public ColorData(String color) {
        // Adds "#" only when it is missing, so "FF0000" and "#FF0000" both become "#FF0000". A
        // null colour throws here.
        colorHex = color.startsWith("#") ? color : "#" + color;
    }

    /** The colour as "#RRGGBB", ready for Color.parseColor. */
    public String getColorHex() { return colorHex; }
}
