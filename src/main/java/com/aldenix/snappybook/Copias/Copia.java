/*
 * A value holder that DetalleActivity builds fresh from one entry of the shared order; after
 * construction only editada and texto can change.
 */
package com.aldenix.snappybook.Copias;

/**
 * One photo of the order as the product screens show it: its path (a file for "galeria", a URL
 * for other networks), how many copies, whether an edited file replaces it, and the caption text
 * and card colour of a polaroid.
 */
public class Copia {

    /**
     * cantidad is the copy count as decimal text, such as "3"; DetalleActivity reads it with
     * Integer.parseInt and compares it with "1".
     */
    private String path, cantidad, formato, red, texto, color;
    /**
     * Boxed, but the constructor and the setter both take a primitive boolean, so it is never
     * null.
     */
    private Boolean editada;

    public Copia(String path, String cantidad, boolean editada, String formato, String red, String texto, String color) {
        this.path = path;
        this.cantidad = cantidad;
        this.editada = editada;
        this.formato = formato;
        this.red = red;
        this.texto = texto;
        this.color = color;
    }

    public String getPath() { return path; }
    public String getNumeroCopias() { return cantidad; }
    public Boolean getEditada() { return editada; }
    public void setEditada(boolean editada) { this.editada = editada; }
    public String getRed() { return red; }
    public String getTexto() { return texto; }
    public void setTexto(String texto) { this.texto = texto; }
    public String getColor() { return color; }
}
