/*
 * Read-only holder for one catalogue decoration product: it has no setters or constructor, so its
 * fields are filled only by reflection-based mapping such as Gson, and a key absent from the data
 * leaves its field null.
 */
package com.aldenix.snappybook.Decoracion;

/**
 * A decoration product of the catalogue (Gson, from the product's fields): articulos is its model,
 * ancho and alto its size, maxImg and minImg how many photos it takes.
 */
public class ProductoStore {

    private String id, nombre, nombreaux, articulos, idArticulo, alto, ancho, maxImg, minImg;

    public String getId() { return id; }
    public String getNombre() { return nombre; }
    public String getNombreaux() { return nombreaux; }
    public String getArticulos() { return articulos; }
    public String getIdArticulo() { return idArticulo; }
    public String getAlto() { return alto; }
    public String getAncho() { return ancho; }
    public String getMaxImg() { return maxImg; }
    public String getMinImg() { return minImg; }
}
