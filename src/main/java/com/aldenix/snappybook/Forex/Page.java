/*
 * Thin wrapper that edits the list passed to setItems in place, so any caller holding that list
 * sees each swap, add and remove; it makes no copy and sets no size limit.
 */
package com.aldenix.snappybook.Forex;

import com.aldenix.snappybook.Copias.Copia;

import java.util.Collections;
import java.util.List;

/**
 * One page of the drag-and-drop grid: its photos, in order. The page works on the list it is given.
 */
public class Page {

    private List<Copia> items;

    public List<Copia> getItems() { return items; }
    public void setItems(List<Copia> items) { this.items = items; }

    public void swapItems(int first, int second) {
        Collections.swap(items, first, second);
    }

    public void addItem(Copia item) {
        items.add(item);
    }

    public Copia removeItem(int index) {
        return items.remove(index);
    }

    public void deleteItem(int index) {
        items.remove(index);
    }
}
