/*
 * Carries the fields of one history entry as strings, filled one setter at a time by whoever
 * builds the list.
 */
package com.aldenix.snappybook.Cesta;

/**
 * One past order, as the order history lists it.
 */
public class Pedido {

    /**
     * Each field stays null until its setter runs, and the price is stored as text rather than as
     * a number.
     */
    private String nup, fecha, precio, estado, descripcion, modelo;

    public void setNup(String nup) { this.nup = nup; }
    public String getFecha() { return fecha; }
    public void setFecha(String fecha) { this.fecha = fecha; }
    public String getPrecio() { return precio; }
    public void setPrecio(String precio) { this.precio = precio; }
    public String getEstado() { return estado; }
    public void setEstado(String estado) { this.estado = estado; }
    public String getDescripcion() { return descripcion; }
    public void setDescripcion(String descripcion) { this.descripcion = descripcion; }
    public void setModelo(String modelo) { this.modelo = modelo; }
}
