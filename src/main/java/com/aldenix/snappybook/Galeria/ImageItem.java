/*
 * Holds one gallery cell's state. The grid reads and changes the selection and the count through
 * the getters and setters, and nothing here ties cantidad to selected.
 */
package com.aldenix.snappybook.Galeria;

/**
 * A photo cell of the gallery grid: the photo, its thumbnail, and whether (and how many times) it
 * is in the order.
 */
public class ImageItem {

    private String path, thumb;
    private boolean selected;
    /**
     * The number of copies of this photo. No range is enforced here, so zero or negative values
     * pass through unchanged.
     */
    private int cantidad;

    public ImageItem(String path, String thumb, boolean selected, int cantidad) {
        this.path = path;
        this.thumb = thumb;
        this.selected = selected;
        this.cantidad = cantidad;
    }

    public String getPath() { return path; }
    public boolean getSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public int getCantidad() { return cantidad; }
    public void setCantidad(int cantidad) { this.cantidad = cantidad; }
}
