/*
 * Section-header adapter for a RecyclerView built on SimpleSectionAdapter: the positions array
 * goes to the superclass, and each header row shows one text from listSeccionesDesc.
 */
package com.aldenix.snappybook.Cesta;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eyeem.recyclerviewtools.adapter.SimpleSectionAdapter;
import com.aldenix.snappybook.R;

import java.util.List;

public class SectionsCesta extends SimpleSectionAdapter<SectionsCesta.SectionHolder> {


    private LayoutInflater inflater;
    private List<String> listSeccionesDesc;

    public SectionsCesta(int[] positions, List<String> listSeccionesDesc) {
        super(positions);
        this.listSeccionesDesc = listSeccionesDesc;

    }

    @Override
    public SectionHolder onCreateSectionViewHolder(ViewGroup parent, int viewType) {

        // The inflater is created once from the first parent's context and reused for every later
        // header.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }


        return new SectionHolder(inflater.inflate(R.layout.listitem_section_articulo, parent, false));
    }

    @Override
    public void onBindSectionView(SectionHolder holder, int position) {

        // The position handed in is used directly as an index into listSeccionesDesc, so the list
        // must hold an entry for every position the superclass passes.
        holder.articuloDescripcion.setText(listSeccionesDesc.get(position));

    }

    class SectionHolder extends RecyclerView.ViewHolder {

        TextView articuloDescripcion;

        SectionHolder(View itemView) {

            super(itemView);

            articuloDescripcion = itemView.findViewById(R.id.articulo_descripcion);

        }

    }

}
