/*
 * Reads and edits the current order, a list of string maps held by Singleton in which each entry
 * is one selected image keyed by "url", with optional "cantidad", "editada", "texto" and "color"
 * values. Every instance method fetches the list from Singleton on each call, so edits made here
 * reach any other holder of that same list. The static helpers report the app version and the
 * device. getPrecio combines stored preference prices with the order's total quantity.
 */
package com.aldenix.snappybook;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.json.JSONArray;

public class PedidoUtils {

    /**
     * Looks up the installed package by this context's own package name and returns its
     * versionName.
     */
    static public String getVersionApp(Context context){
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info.versionName;
    }

    static public String getVersionOS(){
        return Build.VERSION.RELEASE;
    }

    static public String getDevice(){
        return Build.MODEL;
    }

    /**
     * Collections.swap throws IndexOutOfBoundsException when either position is outside the list.
     */
    public void intercambiarElementos(int posicion1, int posicion2){
        Collections.swap(Singleton.getInstance().getPedido(), posicion1, posicion2);
    }

    /**
     * Returns true at the first entry whose "url" equals the given one; every entry must hold a
     * "url" value because equals is called on it.
     */
    public Boolean isSelected(String url) {
        Boolean seleccionado = false;

        String usuario = Singleton.getInstance().getUsuario();

        ArrayList<Map<String, String>> pedido = Singleton.getInstance().getPedido();

        for (int i = 0; i < pedido.size(); i++) {
            Map<String, String> imagen = pedido.get(i);
            if (imagen.get("url").equals(url))
                return true;
        }

        return seleccionado;
    }

    /**
     * Removes by index, not by url, so later entries shift down one place; the size is logged
     * before and after.
     */
    public void removeItem(int i) {

        ArrayList<Map<String, String>> pedido = Singleton.getInstance().getPedido();

        Log.i("actualmente hay", Integer.toString(pedido.size()));

        pedido.remove(i);

        Log.i("despues de borrar hay", Integer.toString(pedido.size()));
    }


    /**
     * Counts matching entries and ignores their "cantidad" values: two entries for url u with
     * cantidad "3" and "1" give 2 here, while getCount gives 4.
     */
    public int getCantidad(String url) {

        ArrayList<Map<String, String>> pedido = Singleton.getInstance().getPedido();

        Integer cantidad = 0;

        for (int i = 0; i < pedido.size(); i++) {
            Map<String, String> imagen = pedido.get(i);
            if (imagen.get("url").equals(url))
                cantidad++;
        }

        return cantidad;
    }


    /**
     * Quantities are stored as text, and getCount later parses them with Integer.parseInt, so only
     * integer strings keep that sum working.
     */
    public void setCantidad(String cantidad, int position) {
        ArrayList<Map<String, String>> pedido = Singleton.getInstance().getPedido();
        Map<String, String> imagen = pedido.get(position);
        imagen.put("cantidad", cantidad);
    }


    public void setEditada(String editada, int position) {
        ArrayList<Map<String, String>> pedido = Singleton.getInstance().getPedido();
        Map<String, String> imagen = pedido.get(position);
        imagen.put("editada", editada);
    }

    public void setTexto(String texto, int position) {
        ArrayList<Map<String, String>> pedido = Singleton.getInstance().getPedido();
        Map<String, String> imagen = pedido.get(position);
        imagen.put("texto", texto);
    }

    public String getTexto(int position) {
        ArrayList<Map<String, String>> pedido = Singleton.getInstance().getPedido();
        Map<String, String> imagen = pedido.get(position);
        return imagen.get("texto");
    }

    public void setColor(String color, int position) {
        ArrayList<Map<String, String>> pedido = Singleton.getInstance().getPedido();
        Map<String, String> imagen = pedido.get(position);
        imagen.put("color", color);
    }

    public String getColor(int position) {
        ArrayList<Map<String, String>> pedido = Singleton.getInstance().getPedido();
        Map<String, String> imagen = pedido.get(position);
        return imagen.get("color");
    }

    public int getPosition(String url) {

        ArrayList<Map<String, String>> pedido = Singleton.getInstance().getPedido();
        for (int i = 0; i < pedido.size(); i++) {
            Map<String, String> imagen = pedido.get(i);
            if (imagen.get("url").equals(url)) {
                return i;
            }
        }
        return -1;
    }

    public void borrarImagen(String url) {

        ArrayList<Map<String, String>> pedido = Singleton.getInstance().getPedido();
        for (int i = 0; i < pedido.size(); i++) {
            Map<String, String> imagen = pedido.get(i);
            if (imagen.get("url").equals(url)) {
                // Removal shifts the next entry into index i, so without stepping back, adjacent
                // entries with the same url would be skipped.
                pedido.remove(i);
                // Revisamos de nuevo la misma posición tras el borrado
                i--;
            }
        }
    }


    /**
     * Sums the parsed "cantidad" of all entries, so an empty order gives 0.
     */
    public int getCount() {

        ArrayList<Map<String, String>> pedido = Singleton.getInstance().getPedido();

        Integer cantidad = 0;

        if (pedido.size() > 0) {
            for (int i = 0; i < pedido.size(); i++) {
                Map<String, String> imagen = pedido.get(i);
                Integer cantidadImagen = Integer.parseInt(imagen.get("cantidad"));
                cantidad += cantidadImagen;
            }
        }
        return cantidad;
    }


    public ArrayList<Map<String, String>> getPedido() {

        return Singleton.getInstance().getPedido();
    }


    /**
     * Replaces the shared list with a new empty one instead of clearing it, so lists fetched
     * earlier through getPedido keep their old entries.
     */
    public void setPedido() {
        ArrayList<Map<String, String>> pedidos = new ArrayList<Map<String, String>>();
        Singleton.getInstance().setPedido(pedidos);
    }


    public JSONArray getProductos() {
        return Singleton.getInstance().getListaProducto();
    }

    public String getPrecio(String articulo, Context context, int precioMenor) {

        // Clave del artículo: primera parte y última parte con los puntos cambiados por guiones bajos
        String[] parts = articulo.split("_");

        // Builds the preference key from the first and last underscore parts, with dots in the
        // last part turned into underscores: "x_y_1.5" becomes "x_1_5".
        articulo = parts[0] + "_" + parts[parts.length - 1].replace('.', '_');

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String precio = preferences.getString(articulo, "-");
        String delivery = preferences.getString("pasarela_domicilio_0RKFQ", "-");

        float precio_real = Float.parseFloat(precio);
        float deli = Float.parseFloat(delivery);
        float subTotal;
        // These two keys price the unit alone; all other keys multiply the stored price by the
        // order's total quantity from getCount.
        if (articulo.equals("impforex_50x70") || articulo.equals("libroiphone20x20_20x20")) {
            subTotal = precio_real;
        } else {
            subTotal = precio_real * getCount();
        }
        // Example: price "2.50", total quantity 3, precioMenor 2 and delivery "4.00" give 2.50 × 3
        // × 2 + 4.00 = 19.00.
        float totalPrice = subTotal * (float)precioMenor + deli;
        // String.format follows the default locale, so a decimal comma is turned back into a
        // point, giving 19.00 rather than 19,00.
        precio = String.format("%.02f", totalPrice).replace(',', '.');

        return precio;
    }
}
