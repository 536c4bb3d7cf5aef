/*
 * Holds the app's shared in-memory session: the current order list, a list of saved orders, the
 * product list as a JSONArray, a StoreQuery, and login, installation, billing and store strings.
 * One instance is made lazily on the first getInstance call and reused after that, so every reader
 * and writer sees the same fields. The state lives only in memory; SavedAppCompatActivity copies
 * part of it to preferences and back.
 */
package com.aldenix.snappybook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class Singleton {

    /**
     * A nullable Boolean, so getLeyendo returns null until setLeyendo is called.
     */
    private Boolean leyendo;
    private String NUD;
    private String clave;
    private String codFacturacion;
    private String idinstalacion;
    private String idinstalacionXML;
    private String nutTiendaUsuario;
    private String software;
    private String uidusuario;
    private String usuario;
    private String version;
    /**
     * Starts as an empty JSONArray, so getProductos in PedidoUtils gets an empty array, not null,
     * before any list is set.
     */
    private JSONArray listaProducto = new JSONArray();
    private String articulo;
    private String articulos;
    private String xmlStore;
    /**
     * Only nombreTienda and nutTienda start as empty strings; the other String fields are null
     * until set.
     */
    private String nombreTienda = "";
    private String nutTienda = "";
    private StoreQuery storeQuery;

    public ArrayList<Map<String, String>> getPedido() {
        return pedido;
    }

    public void setPedido(ArrayList<Map<String, String>> pedido) {
        this.pedido = pedido;
    }

    /**
     * Points the field at a new empty list rather than clearing the old one, so any list a caller
     * already fetched keeps its entries.
     */
    public void removePedido() {
        pedido = new ArrayList<>();
    }

    /**
     * Starts as an empty list, which SavedAppCompatActivity.onCreate reads as a fresh process, and
     * it answers by restoring the saved order.
     */
    private ArrayList<Map<String, String>> pedido = new ArrayList<Map<String, String>>();
    private ArrayList<Map<String,Object>> arrayPedidosGuardados = new ArrayList<>();

    public JSONArray getListaProducto() {
        return listaProducto;
    }

    public void setListaProducto(JSONArray listaProducto) {
        this.listaProducto = listaProducto;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getUidusuario() {
        return uidusuario;
    }

    public void setUidusuario(String uidusuario) {
        this.uidusuario = uidusuario;
    }

    public String getIdinstalacion() {
        return idinstalacion;
    }

    public void setIdinstalacion(String idinstalacion) {
        this.idinstalacion = idinstalacion;
    }

    public String getIdinstalacionXML() {
        return idinstalacionXML;
    }

    public void setIdinstalacionXML(String idinstalacionXML) {
        this.idinstalacionXML = idinstalacionXML;
    }

    public String getCodFacturacion() {
        return codFacturacion;
    }

    public void setCodFacturacion(String codFacturacion) {
        this.codFacturacion = codFacturacion;
    }

    public String getNutTiendaUsuario() {
        return nutTiendaUsuario;
    }

    public void setNutTiendaUsuario(String nutTiendaUsuario) {
        this.nutTiendaUsuario = nutTiendaUsuario;
    }

    private static Singleton mInstance= null;

    private Singleton(){

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Singleton getInstance(){
        if(null == mInstance){
            mInstance = new Singleton();
        }
        return mInstance;
    }

    public String getXmlStore() {
        return xmlStore;
    }

    public void setXmlStore(String xmlStore) {
        this.xmlStore = xmlStore;
    }

    public String getSoftware() {
        return software;
    }

    public void setSoftware(String software) {
        this.software = software;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNombreTienda() {
        return nombreTienda;
    }

    public void setNombreTienda(String nombreTienda) {
        this.nombreTienda = nombreTienda;
    }

    public Boolean getLeyendo() {
        return leyendo;
    }

    public void setLeyendo(Boolean leyendo) {
        this.leyendo = leyendo;
    }

    public String getNUD() {
        return NUD;
    }

    public void setNUD(String NUD) {
        this.NUD = NUD;
    }

    public String getArticulos() {
        return articulos;
    }

    public void setArticulos(String articulos) {
        this.articulos = articulos;
    }

    public String getArticulo() {
        return articulo;
    }

    public void setArticulo(String articulo) {
        this.articulo = articulo;
    }

    /**
     * If the StoreQuery constructor throws JSONException, the stack trace is printed and
     * storeQuery keeps its previous value, which is null before any successful init.
     */
    public void initStoreQuery() {
        try {
            this.storeQuery = new StoreQuery();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public StoreQuery getStoreQuery() {
        return storeQuery;
    }

    public void setStoreQuery(StoreQuery storeQuery) {
        this.storeQuery = storeQuery;
    }

    public String getNutTienda() {
        return nutTienda;
    }

    public void setNutTienda(String nutTienda) {
        this.nutTienda = nutTienda;
    }

    public ArrayList<Map<String, Object>> getArrayPedidosGuardados() {
        return arrayPedidosGuardados;
    }

    public void setArrayPedidosGuardados(ArrayList<Map<String, Object>> arrayPedidosGuardados) {
        this.arrayPedidosGuardados = arrayPedidosGuardados;
    }

    /**
     * Appends to the saved orders. replacePedidoGuardado instead overwrites the entry at index and
     * throws IndexOutOfBoundsException when index is out of range.
     */
    public void addPedidoGuardado(HashMap<String, Object> serializable) {
        arrayPedidosGuardados.add(serializable);
    }

    public void replacePedidoGuardado(HashMap<String, Object> serializable, int index) {
        arrayPedidosGuardados.set(index, serializable);
    }
}
