// Stand-in for recyclerviewtools' SimpleSectionAdapter (com.eyeem.recyclerviewtools.adapter),
// written from the app's subclasses: section rows at fixed positions of the wrapped list.
package com.eyeem.recyclerviewtools.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

public abstract class SimpleSectionAdapter<VH extends RecyclerView.ViewHolder> {

    /** Positions of the sections in the list as shown (sections and items, headers excluded). */
    final int[] posiciones;

    public SimpleSectionAdapter(int[] positions) {
        posiciones = positions.clone();
        Arrays.sort(posiciones);
    }

    public abstract VH onCreateSectionViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindSectionView(VH holder, int section);
}
