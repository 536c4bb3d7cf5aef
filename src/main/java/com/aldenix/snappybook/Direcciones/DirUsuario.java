/*
 * Mutable bean for one saved shipping address. Every value is a String, including cp, telefono and
 * facturacion, so no format is checked here. codigo and facturacion have setters but no getters,
 * so code that reads an address through this class cannot get them back.
 */
package com.aldenix.snappybook.Direcciones;

/**
 * One shipping address of the user, as getdireccionesusuario.html lists it.
 */
public class DirUsuario {

    /**
     * All fields start null; a getter whose setter never ran returns null.
     */
    private String codigo, uidEnvio, etiqueta, nombre, apellidos, direccion, cp, localidad, provincia, pais, telefono, facturacion;

    public void setCodigo(String codigo) { this.codigo = codigo; }
    public String getUidEnvio() { return uidEnvio; }
    public void setUidEnvio(String uidEnvio) { this.uidEnvio = uidEnvio; }
    public String getEtiqueta() { return etiqueta; }
    public void setEtiqueta(String etiqueta) { this.etiqueta = etiqueta; }
    public String getNombre() { return nombre; }
    public void setNombre(String nombre) { this.nombre = nombre; }
    public String getApellidos() { return apellidos; }
    public void setApellidos(String apellidos) { this.apellidos = apellidos; }
    public String getDireccion() { return direccion; }
    public void setDireccion(String direccion) { this.direccion = direccion; }
    public String getCp() { return cp; }
    public void setCp(String cp) { this.cp = cp; }
    public String getLocalidad() { return localidad; }
    public void setLocalidad(String localidad) { this.localidad = localidad; }
    public String getProvincia() { return provincia; }
    public void setProvincia(String provincia) { this.provincia = provincia; }
    public String getPais() { return pais; }
    public void setPais(String pais) { this.pais = pais; }
    public String getTelefono() { return telefono; }
    public void setTelefono(String telefono) { this.telefono = telefono; }
    public void setFacturacion(String facturacion) { this.facturacion = facturacion; }
}
