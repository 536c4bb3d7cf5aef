/*
 * Delegates every call to the wrapped adapter with an index shift of one, so spinner position 0
 * can be displayed but not chosen. Observers are registered on the wrapped adapter, so its data
 * changes refresh the spinner without passing through this class.
 */
package com.aldenix.snappybook.Direcciones;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * Wraps a spinner adapter and puts a "nothing selected" row, inflated from its own layout, at
 * position 0, so a spinner starts with no choice made. Position p shows the wrapped item p - 1;
 * the placeholder row is left out of the drop-down list.
 */
public class NothingSelectedSpinnerAdapter implements SpinnerAdapter, ListAdapter {

    protected final SpinnerAdapter adapter;
    protected final int nothingSelectedLayout;
    protected final LayoutInflater inflater;

    public NothingSelectedSpinnerAdapter(SpinnerAdapter adapter, int nothingSelectedLayout, Context context) {
        this.adapter = adapter;
        this.nothingSelectedLayout = nothingSelectedLayout;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused in either branch: the placeholder and the wrapped rows come
        // from different layouts, yet the adapter reports one view type, so a recycled view could
        // be the wrong kind.
        if (position == 0)
            return inflater.inflate(nothingSelectedLayout, parent, false);
        return adapter.getView(position - 1, null, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // An empty row: the placeholder is not offered as a choice
        if (position == 0)
            return new View(parent.getContext());
        return adapter.getDropDownView(position - 1, null, parent);
    }

    @Override
    public int getCount() {
        // One extra position for the placeholder: a wrapped adapter of 3 items gives 4 positions,
        // and an empty one still gives 1.
        return adapter.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 gives null here and id -1 below, so a selection listener must treat null as
        // no choice; position 3 maps to wrapped item 2.
        return position == 0 ? null : adapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position == 0 ? -1 : adapter.getItemId(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        // Reflects only the wrapped data, so the spinner counts as empty while it shows just the
        // placeholder.
        return adapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only the placeholder is disabled; because areAllItemsEnabled returns false, the list
        // asks here for each row.
        return position != 0;
    }
}
