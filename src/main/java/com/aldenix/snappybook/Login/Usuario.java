/*
 * A mutable bean that the SAX parser fills one field at a time. Any field the reply lacks stays
 * null, which is why AltaUsuario checks usuario and clave for null before using them.
 */
package com.aldenix.snappybook.Login;

/**
 * The user as the login and sign-up replies describe it (see ParseSaxLogin).
 */
public class Usuario {

    /**
     * codigo is the reply's status, and callers treat only "0" as success. The callers copy the
     * other fields into the Singleton.
     */
    private String codigo, idInstalacion, usuario, clave, uidusuario, cod_facturacion, nut_tienda;

    public String getCodigo() { return codigo; }
    public void setCodigo(String codigo) { this.codigo = codigo; }
    public String getIdInstalacion() { return idInstalacion; }
    public void setIdInstalacion(String idInstalacion) { this.idInstalacion = idInstalacion; }
    public String getUsuario() { return usuario; }
    public void setUsuario(String usuario) { this.usuario = usuario; }
    public String getClave() { return clave; }
    public void setClave(String clave) { this.clave = clave; }
    public String getUidusuario() { return uidusuario; }
    public void setUidusuario(String uidusuario) { this.uidusuario = uidusuario; }
    public String getCod_facturacion() { return cod_facturacion; }
    public void setCod_facturacion(String cod_facturacion) { this.cod_facturacion = cod_facturacion; }
    public String getNut_tienda() { return nut_tienda; }
    public void setNut_tienda(String nut_tienda) { this.nut_tienda = nut_tienda; }
}
