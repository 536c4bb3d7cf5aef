/*
 * Holds a shop's name, address and NUT as mutable properties with no checks; each getter returns
 * null until its setter has run.
 */
package com.aldenix.snappybook;

/** A shop as the centres services describe it. */
public class Tienda {
    private String nombre, direccion, NUT;

    public String getNombre() { return nombre; }
    public void setNombre(String nombre) { this.nombre = nombre; }
    public String getDireccion() { return direccion; }
    public void setDireccion(String direccion) { this.direccion = direccion; }
    public String getNUT() { return NUT; }
    public void setNUT(String NUT) { this.NUT = NUT; }
}
