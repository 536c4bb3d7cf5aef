/*
 * A plain bean pairing a province code with its display name; both strings start null and are
 * stored exactly as given.
 */
package com.aldenix.snappybook.Cesta;

public class ItemProvincia {

    private String codProvincia, nombre;

    public String getCodProvincia() { return codProvincia; }
    public void setCodProvincia(String codProvincia) { this.codProvincia = codProvincia; }
    public String getNombre() { return nombre; }
    public void setNombre(String nombre) { this.nombre = nombre; }
}
