/*
 * Holds a total plus two lists, one of sub-prices and one of article codes, which are filled one
 * value at a time.
 */
package com.aldenix.snappybook.Escaparate;

import java.util.ArrayList;
import java.util.List;

public class ModeloParseSax {
    String total;
    List<String> preciosSub;
    List<String> codArticulo;

    public ModeloParseSax() {
    }

    public  ModeloParseSax(String total, List<String> preciosSub, List<String> codArticulos) {
        this.total = total;
        this.preciosSub = preciosSub;
        this.codArticulo = codArticulos;
    }

    public String getTotal() { return total; }

    public void setTotal(String total) { this.total = total; }

    public List<String> getPreciosSub() {
        return preciosSub;
    }

    /**
     * Appends rather than replaces, creating the list on first use. After the empty constructor,
     * the getter returns null until then.
     */
    public void setPreciosSub(String preciosSub) {
        if (this.preciosSub == null){
            this.preciosSub = new ArrayList<String>();
        }
        this.preciosSub.add(preciosSub);
    }

    public List<String> getCodArticulo() {
        return codArticulo;
    }

    /**
     * Article codes are appended in the same way, with the list created on the first call.
     */
    public void setCodArticulo(String codArticulo) {
        if (this.codArticulo == null){
            this.codArticulo = new ArrayList<String>();
        }
        this.codArticulo.add(codArticulo);    }
}
