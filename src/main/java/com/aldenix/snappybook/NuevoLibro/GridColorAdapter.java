/*
 * Draws each ColorTapa as a new oval GradientDrawable and keeps the chosen background hex in
 * color. A tap updates that field, reports the ColorTapa to the activity and redraws every swatch,
 * so the red ring moves to the new choice.
 */
package com.aldenix.snappybook.NuevoLibro;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aldenix.snappybook.R;

import java.util.List;

/**
 * The cover colours of book.json as round swatches (background, ringed in the title colour); the
 * chosen one, matched by its background, is ringed in red. A tap hands it to LienzoColorActivity.
 */
public class GridColorAdapter extends RecyclerView.Adapter<GridColorAdapter.MyViewHolder> {

    LienzoColorActivity context;
    List<ColorTapa> arrayColores;
    /**
     * The selected background as "#RRGGBB", compared without regard to case, so "#ff0000" matches
     * "#FF0000". If it matches no swatch, none gets the red ring. If several swatches share that
     * background, they all get it.
     */
    String color;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View color;

        public MyViewHolder(View view) {
            super(view);
            color = view.findViewById(R.id.color);
        }
    }

    public GridColorAdapter(LienzoColorActivity context, List<ColorTapa> arrayColores, String color) {
        this.context = context;
        this.arrayColores = arrayColores;
        this.color = color;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_color, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ColorTapa colorTapa = arrayColores.get(position);
        // Ring widths are in dp. At a density of 2, the chosen swatch gets a 6 px ring and the
        // others a 2 px ring.
        float density = context.getResources().getDisplayMetrics().density;
        boolean elegido = colorTapa.fondo.getColorHex().equalsIgnoreCase(color);
        GradientDrawable muestra = new GradientDrawable();
        muestra.setShape(GradientDrawable.OVAL);
        // parseColor throws on a string that is not a colour, so every colour in book.json must be
        // valid hex.
        muestra.setColor(Color.parseColor(colorTapa.fondo.getColorHex()));
        muestra.setStroke((int) ((elegido ? 3 : 1) * density), elegido ? context.getResources().getColor(R.color.rojo_snappy) : Color.parseColor(colorTapa.texto.getColorHex()));
        holder.color.setBackground(muestra);
        holder.color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                color = colorTapa.fondo.getColorHex();
                context.setColorSelected(colorTapa);
                // Redrawing every row clears the old red ring as well as drawing the new one.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayColores.size();
    }
}
