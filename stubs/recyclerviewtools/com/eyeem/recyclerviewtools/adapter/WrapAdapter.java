// Stand-in for recyclerviewtools' WrapAdapter (com.eyeem.recyclerviewtools.adapter), written from
// the app's callers: wraps a RecyclerView adapter, putting header views above it and, optionally,
// a SimpleSectionAdapter's section rows among its items.
package com.eyeem.recyclerviewtools.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TIPO_CABECERA = Integer.MIN_VALUE, TIPO_SECCION = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter adapter;
    private final SimpleSectionAdapter secciones;
    private final List<View> cabeceras = new ArrayList<>();

    public WrapAdapter(RecyclerView.Adapter adapter) {
        this(adapter, null);
    }

    public WrapAdapter(RecyclerView.Adapter adapter, SimpleSectionAdapter secciones) {
        this.adapter = adapter;
        this.secciones = secciones;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int inicio, int n) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int inicio, int n) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int inicio, int n) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int desde, int hasta, int n) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeader(View cabecera) {
        cabeceras.add(cabecera);
        notifyItemInserted(cabeceras.size() - 1);
    }

    private int nSecciones() {
        return secciones == null ? 0 : secciones.posiciones.length;
    }

    /** Index of the section at a position past the headers, or -(sections before it) - 1. */
    private int seccion(int p) {
        int antes = 0;
        for (int s = 0; s < nSecciones(); s++) {
            if (secciones.posiciones[s] == p) return s;
            if (secciones.posiciones[s] < p) antes++;
        }
        return -antes - 1;
    }

    @Override
    public int getItemCount() {
        return cabeceras.size() + nSecciones() + adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < cabeceras.size()) return TIPO_CABECERA + position;
        int s = seccion(position - cabeceras.size());
        return s >= 0 ? TIPO_SECCION : adapter.getItemViewType(position - cabeceras.size() + s + 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TIPO_SECCION) return secciones.onCreateSectionViewHolder(parent, 0);
        if (viewType >= TIPO_CABECERA && viewType < TIPO_CABECERA + cabeceras.size()) {
            FrameLayout marco = new FrameLayout(parent.getContext());
            marco.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            return new RecyclerView.ViewHolder(marco) { };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < cabeceras.size()) {
            View cabecera = cabeceras.get(position);
            if (cabecera.getParent() != holder.itemView) {
                if (cabecera.getParent() != null) ((ViewGroup) cabecera.getParent()).removeView(cabecera);
                ((ViewGroup) holder.itemView).removeAllViews();
                ((ViewGroup) holder.itemView).addView(cabecera);
            }
            return;
        }
        int s = seccion(position - cabeceras.size());
        if (s >= 0) secciones.onBindSectionView(holder, s);
        else adapter.onBindViewHolder(holder, position - cabeceras.size() + s + 1);
    }
}
