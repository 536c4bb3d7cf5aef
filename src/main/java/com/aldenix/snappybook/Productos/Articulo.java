/*
 * Carries one catalogue article as plain strings between screens and into saved books; it only
 * stores and returns values, with no checks or conversions.
 */
package com.aldenix.snappybook.Productos;

import java.io.Serializable;

/**
 * An article (format) of a product. Screens pass it on as Gson JSON, and saved books keep it by
 * Java serialization. ancho and alto are the format's width and height as the catalogue writes them.
 */
public class Articulo implements Serializable {

    /**
     * Kept at 1 so that books saved earlier still deserialize after compatible field changes;
     * changing the value makes those saves unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Only the first five fields come from the constructor. max, min, id and idArticulo also have
     * setters; descripcion, idFamilia and tapa are filled only when Gson parses them. All of them
     * are strings, limits included.
     */
    private String modelo, ancho, alto, alias, imagen, max, min, id, idArticulo, descripcion, idFamilia, tapa;

    public Articulo(String modelo, String ancho, String alto, String alias, String imagen) {
        this.modelo = modelo;
        this.ancho = ancho;
        this.alto = alto;
        this.alias = alias;
        this.imagen = imagen;
    }

    public String getModelo() { return modelo; }
    public String getAncho() { return ancho; }
    public String getAlto() { return alto; }
    public String getAlias() { return alias; }
    public String getMax() { return max; }
    public void setMax(String max) { this.max = max; }
    public String getMin() { return min; }
    public void setMin(String min) { this.min = min; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getIdArticulo() { return idArticulo; }
    public void setIdArticulo(String idArticulo) { this.idArticulo = idArticulo; }
    public String getDescripcion() { return descripcion; }
    public String getIdFamilia() { return idFamilia; }
    public String getTapa() { return tapa; }
}
