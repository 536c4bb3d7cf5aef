/*
 * Holds a menu family as Gson fills it. articulos has no element type because its shape depends on
 * secciones, so readers must convert the elements themselves. The constructor for families made in
 * the app sets only nombre.
 */
package com.aldenix.snappybook.Productos;

import java.util.List;

/**
 * A product family of the menu, read by Gson from productos_online_*.json. With secciones its
 * articulos are sections (id, nombre, articulos); otherwise they are the articles themselves. A
 * family with xml set is a wall-decoration family from the catalogue.
 */
public class Familia {

    private String id, nombre, activo, xml;
    /**
     * A Boolean rather than a boolean, so a family without the key reads as null instead of false.
     */
    private Boolean secciones;
    private List<?> articulos;

    /** A family made in the app (the QR entry of the shop menu); nombre also names its resources. */
    public Familia(String nombre) {
        this.nombre = nombre;
    }

    public String getId() { return id; }
    public String getNombre() { return nombre; }
    public String getActivo() { return activo; }
    public String getXml() { return xml; }
    public Boolean getSecciones() { return secciones; }
    public List<?> getArticulos() { return articulos; }
}
