/*
 * A section with no setters, filled by Gson: id prices its articles by family, nombre titles its
 * header, and articulos holds the articles.
 */
package com.aldenix.snappybook.Productos;

import java.util.List;

/**
 * A section of a family with secciones (Gson): its id, its title and its articles.
 */
public class Producto {

    private String id, nombre;
    private List<Articulo> articulos;

    public String getId() { return id; }
    public String getNombre() { return nombre; }
    public List<Articulo> getArticulos() { return articulos; }
}
