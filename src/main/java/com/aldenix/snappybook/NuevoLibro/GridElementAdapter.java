/*
 * Both constructors end with two parallel lists, fotos and textos, holding one entry per layout.
 * Cover templates add their text boxes, and inner spreads get empty text lists. Each row is a box
 * 40 dp high, scaled from print pixels, with grey views for photo and text boxes. The selection
 * lives in the activity's positionSelected, and a tap passes this page's positionLienzo and the
 * layout's index to setPlantillaSelected before redrawing.
 */
package com.aldenix.snappybook.NuevoLibro;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.aldenix.snappybook.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The layouts LienzoDetailActivity offers for one page, drawn small: the cover templates of
 * book.json (photo and text boxes), or the spreads LayoutGenerator found for a page. Boxes are in
 * print pixels (78.74 per unit of the page's width and height). A tap applies the layout.
 */
public class GridElementAdapter extends RecyclerView.Adapter<GridElementAdapter.MyViewHolder> {

    LienzoDetailActivity context;
    /**
     * fotos and textos always have the same size and share indexes. getItemCount counts fotos.
     */
    List<List<Foto>> fotos = new ArrayList<>();
    List<List<Layout>> textos = new ArrayList<>();
    /**
     * The book page these layouts belong to, passed back on every tap.
     */
    int positionLienzo;
    float density;
    /**
     * The page's size in the book's units. Only alto and the ratio between the two are used for
     * scaling.
     */
    double ancho, alto;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View marco;
        public RelativeLayout plantilla;

        public MyViewHolder(View view) {
            super(view);
            marco = view.findViewById(R.id.marco);
            plantilla = view.findViewById(R.id.plantilla);
        }
    }

    /** Cover templates. */
    public GridElementAdapter(LienzoDetailActivity context, List<HashMap<String, List<Layout>>> arrayTapas, int positionLienzo, float density, double anchoTapa, double altoTapa) {
        // Starts with no spreads, so only the loop below fills fotos and textos.
        this(context, positionLienzo, new ArrayList<List<Foto>>(), density, anchoTapa, altoTapa);
        for (HashMap<String, List<Layout>> tapa : arrayTapas) {
            // A template with no "fotos" or "textos" gets an empty list. Copying a List<Layout>
            // into a List<Foto> compiles because a Layout is a Foto, which the call to caja with
            // text boxes also relies on.
            fotos.add(tapa.get("fotos") == null ? new ArrayList<Foto>() : new ArrayList<Foto>(tapa.get("fotos")));
            textos.add(tapa.get("textos") == null ? new ArrayList<Layout>() : tapa.get("textos"));
        }
    }

    /** Layouts of an inner spread. */
    public GridElementAdapter(LienzoDetailActivity context, int positionLienzo, List<List<Foto>> lienzos, float density, double anchoTripa, double altoTripa) {
        this.context = context;
        this.positionLienzo = positionLienzo;
        this.density = density;
        this.ancho = anchoTripa;
        this.alto = altoTripa;
        for (List<Foto> lienzo : lienzos) {
            // Each spread's list is kept as given, not copied.
            fotos.add(lienzo);
            textos.add(new ArrayList<Layout>());
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_plantilla, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        // 40 dp high, as wide as the page's proportions ask
        holder.plantilla.getLayoutParams().height = (int) (40 * density);
        // At density 2 on a page 30 by 20, a row is 80 px high and 80 * 30 / 20 = 120 px wide.
        holder.plantilla.getLayoutParams().width = (int) (40 * density * ancho / alto);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Rows are reused, so the previous layout's boxes are removed first.
        holder.plantilla.removeAllViews();
        // Converts print pixels to screen pixels: the page is alto * 78.74 px tall and must fit
        // into 40 dp. With alto 20 and density 2, 80 / 1574.8 is about 0.0508, so a box 787 px
        // wide is drawn about 40 px wide.
        double escala = 40 * density / (alto * 78.74015748031496);
        for (Foto f : fotos.get(position)) {
            caja(holder.plantilla, f, escala, Color.LTGRAY);
        }
        // Text boxes are added after the photos, so they are drawn on top of them.
        for (Layout t : textos.get(position)) {
            caja(holder.plantilla, t, escala, Color.DKGRAY);
        }
        // Compares against the activity's selection, not this adapter's, so the highlight follows
        // whatever the activity stores there.
        holder.marco.setBackgroundColor(position == context.positionSelected ? context.getResources().getColor(R.color.rojo_snappy) : context.getResources().getColor(R.color.fondo));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.setPlantillaSelected(positionLienzo, position);
                notifyDataSetChanged();
            }
        });
    }

    private void caja(RelativeLayout plantilla, Foto f, double escala, int color) {
        View v = new View(context);
        v.setBackgroundColor(color);
        // Sizes are truncated but never below 1 px, so a tiny box stays visible. Margins are
        // truncated with no floor.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Math.max(1, (int) (f.w * escala)), Math.max(1, (int) (f.h * escala)));
        params.leftMargin = (int) (f.x * escala);
        params.topMargin = (int) (f.y * escala);
        plantilla.addView(v, params);
    }

    @Override
    public int getItemCount() {
        return fotos.size();
    }
}
