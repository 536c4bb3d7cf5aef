/*
 * Plain record for the realtime database: the public no-argument constructor and public fields let
 * the database client fill it by reflection, and the full constructor sets every field before
 * writing.
 */
package com.aldenix.snappybook.Firebase;

/** An in-store order as written under "Pedidos Tienda" in the realtime database. */
public class PedidoTienda {
    public String idAPeticion, dimensiones, nombreTienda, plataforma, imagenes, modelo, versionSO, token;

    public PedidoTienda() {
    }

    public PedidoTienda(String idAPeticion, String dimensiones, String nombreTienda, String plataforma,
                        String imagenes, String modelo, String versionSO, String token) {
        this.idAPeticion = idAPeticion;
        this.dimensiones = dimensiones;
        this.nombreTienda = nombreTienda;
        this.plataforma = plataforma;
        this.imagenes = imagenes;
        this.modelo = modelo;
        this.versionSO = versionSO;
        this.token = token;
    }
}
