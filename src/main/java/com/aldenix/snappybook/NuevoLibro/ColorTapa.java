/*
 * Holds two ColorData values. GridColorAdapter matches the selection by fondo and rings each
 * swatch in texto.
 */
package com.aldenix.snappybook.NuevoLibro;

/**
 * A cover colour pair: background (fondo) and title text (texto).
 */
public class ColorTapa {

    public ColorData fondo, texto;

    public ColorTapa(ColorData fondo, ColorData texto) {
        this.fondo = fondo;
        this.texto = texto;
    }
}
