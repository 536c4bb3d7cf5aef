/*
 * Holds the four text fields of one basket line as plain bean properties with no checks: each
 * getter returns exactly what its setter last stored, and null before that.
 */
package com.aldenix.snappybook.Cesta;

/**
 * One order in the basket. An item with no nup is the "empty section" placeholder.
 */
public class ItemCesta {

    /**
     * Every value, the price included, is kept as text, so callers parse or format it themselves.
     */
    private String nup, descripcion, precio, nuc;

    public String getNup() { return nup; }
    public void setNup(String nup) { this.nup = nup; }
    public String getDescripcion() { return descripcion; }
    public void setDescripcion(String descripcion) { this.descripcion = descripcion; }
    public String getPrecio() { return precio; }
    public void setPrecio(String precio) { this.precio = precio; }
    public String getNuc() { return nuc; }
    public void setNuc(String nuc) { this.nuc = nuc; }
}
