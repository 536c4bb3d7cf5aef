/*
 * Lists the articles of one family with their starting prices and sends a tap to the next step of
 * the order. onCreate parses Singleton's articulos off the main thread and fills three structures:
 * listArticulos and listPrecios share indices, and listSecciones holds the list positions where
 * section headers go. onPostExecute then wraps RVAdapter in a WrapAdapter together with Sections
 * built from those positions and products. A diptych tap stores the article in diptico and waits
 * for one picked photo. onActivityResult then downloads the diptych templates and opens the
 * interior editor.
 */
package com.aldenix.snappybook.Productos;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenix.snappybook.Papeleria.DipticoInfo;
import com.aldenix.snappybook.Papeleria.InteriorDipticoActivity;
import com.aldenix.snappybook.Papeleria.TarjetaVisitaActivity;
import com.aldenix.snappybook.PedidoUtils;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Singleton;
import com.aldenix.snappybook.StoreQuery;
import com.aldenix.snappybook.TabBar.TabBarContainerActivity;
import com.eyeem.recyclerviewtools.adapter.WrapAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/**
 * The articles of a menu family (extras familia, secciones, nombre), read from Singleton's
 * articulos as MenuActivity leaves them: sections (Producto) with their articles when secciones,
 * else the articles. Each shows its "desde" price from StoreQuery, by the section's family when it
 * has an id. A tap opens the business-card editor for "tarj" models and the photo picker for the
 * rest, with the Articulo as Gson JSON under "articulo"; for a diptych the picker returns its cover.
 */
public class ArticulosActivity extends SavedAppCompatActivity {

    /**
     * add always appends to listArticulos and listPrecios together, so index i of one matches
     * index i of the other, and RVAdapter reads both by the same position.
     */
    List<Articulo> listArticulos = new ArrayList<>();
    List<String> listPrecios = new ArrayList<>();
    /**
     * listProductos stays empty unless the family has sections; Sections is given this list to
     * title its headers.
     */
    List<Producto> listProductos = new ArrayList<>();
    /**
     * The header positions in the combined list of headers and articles, in ascending order; an
     * empty array means no headers.
     */
    int[] listSecciones = {};
    static final String PLANTILLAS_DIPTICO = "https://www.templates.example/appios/recursos_ios/Papeleria/templates_diptico.json";
    /** The diptych article whose cover is being picked. */
    Articulo diptico;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articulos);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The family name is also the name of its title string, as in the menu.
        setTitle(getResources().getIdentifier(getIntent().getStringExtra("nombre"), "string", getPackageName()));
        final boolean secciones = getIntent().getBooleanExtra("secciones", false);

        // Parsing and price lookups run in the background, and the RecyclerView is only set up in
        // onPostExecute, after every list is complete.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                String json = Singleton.getInstance().getArticulos();
                if (secciones) {
                    listProductos = new Gson().fromJson(json, new TypeToken<List<Producto>>() {}.getType());
                    for (Producto p : listProductos) {
                        // a section sits before its first article, after the earlier sections
                        listSecciones = Arrays.copyOf(listSecciones, listSecciones.length + 1);
                        // Worked example: sections with 2 and then 3 articles give positions 0 (0
                        // articles + 1 header - 1) and 3 (2 articles + 2 headers - 1), so the list
                        // reads header, A, A, header, A, A, A.
                        listSecciones[listSecciones.length - 1] = listArticulos.size() + listSecciones.length - 1;
                        for (Articulo a : p.getArticulos())
                            add(a, p.getId());
                    }
                } else {
                    // Without sections the JSON is read as a flat array of articles, and
                    // listSecciones stays empty, so there are no headers.
                    List<Articulo> articulos = new Gson().fromJson(json, new TypeToken<List<Articulo>>() {}.getType());
                    for (Articulo a : articulos)
                        add(a, null);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                RecyclerView rv = findViewById(R.id.rv);
                rv.setLayoutManager(new LinearLayoutManager(ArticulosActivity.this));
                // RVAdapter counts only the articles; the header positions and titles come from
                // listSecciones and listProductos through Sections.
                rv.setAdapter(new WrapAdapter(new RVAdapter(), new Sections(listSecciones, listProductos)));
                findViewById(R.id.progress_view).setVisibility(View.GONE);
            }
        }.execute();
    }

    /**
     * Appends an article and its price together, both for quantity 1. An article inside a section
     * is priced through that section's id as family; a null idFamilia uses the plain model price.
     */
    void add(Articulo a, String idFamilia) {
        StoreQuery sq = Singleton.getInstance().getStoreQuery();
        listArticulos.add(a);
        listPrecios.add(idFamilia != null ? sq.calcularPrecioFamilia(a.getModelo(), a.getAncho(), a.getAlto(), idFamilia, 1)
                : sq.calcularPrecio(a.getModelo(), a.getAncho(), a.getAlto(), 1));
    }

    /**
     * The diptych's cover is picked: with the diptych templates from the server, its interior is
     * edited next (InteriorDipticoActivity).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick stops here, and so does any result that arrives when no
        // diptych is pending.
        if (resultCode != RESULT_OK || diptico == null) return;
        // The cover is the url of the first entry in Singleton's pedido, which the picker fills
        // with its single photo. It is read on the main thread before the download starts.
        final String portada = Singleton.getInstance().getPedido().get(0).get("url");
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // With \A as the delimiter, next() returns the whole UTF-8 stream as one string;
                // an IOException makes the task return null.
                try (Scanner s = new Scanner(new URL(PLANTILLAS_DIPTICO).openStream(), "UTF-8")) {
                    return s.useDelimiter("\\A").next();
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String plantillas) {
                Gson gson = new Gson();
                // plantillas is passed as it is, so InteriorDipticoActivity receives null when the
                // download failed. The article and the cover info go as Gson JSON.
                startActivity(new Intent(ArticulosActivity.this, InteriorDipticoActivity.class)
                        .putExtra("articulo", gson.toJson(diptico)).putExtra("templates_diptico", plantillas)
                        .putExtra("info_diptico", gson.toJson(new DipticoInfo(portada, "", ""))));
            }
        }.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class RVAdapter extends RecyclerView.Adapter<RVAdapter.ArticuloViewHolder> {

        @Override
        public ArticuloViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ArticuloViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_articulo, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ArticuloViewHolder holder, int i) {
            holder.articulo = listArticulos.get(i);
            holder.articuloDescripcion.setText(holder.articulo.getAlias());
            String p = listPrecios.get(i);
            // Only a non-empty price gets a label. The span covers the six characters of "desde "
            // and draws them at 75%, so "12,50" shows as a smaller "desde" followed by "12,50 €".
            // An empty price leaves the field blank.
            SpannableString precio = new SpannableString(p.length() > 0 ? "desde " + p + " €" : "");
            if (p.length() > 0)
                precio.setSpan(new RelativeSizeSpan(0.75f), 0, 6, 0);
            holder.articuloPrecio.setText(precio);
        }

        @Override
        public int getItemCount() {
            return listArticulos.size();
        }

        class ArticuloViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView articuloDescripcion, articuloPrecio;
            Articulo articulo;

            ArticuloViewHolder(View itemView) {
                super(itemView);
                articuloDescripcion = itemView.findViewById(R.id.articulo_descripcion);
                articuloPrecio = itemView.findViewById(R.id.articulo_precio);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Calls PedidoUtils.setPedido on every tap, before the next screen opens.
                new PedidoUtils().setPedido();
                // The screen is chosen by substring: a modelo containing "tarj" opens
                // TarjetaVisitaActivity, and every other one, diptychs included, opens the photo
                // picker.
                Intent i = new Intent(ArticulosActivity.this, articulo.getModelo().contains("tarj")
                        ? TarjetaVisitaActivity.class : TabBarContainerActivity.class);
                i.putExtra("articulo", new Gson().toJson(articulo));
                // A modelo containing "dip" is started for a result with request code 1 and both
                // image limits set to 1; every other article is started without waiting for a
                // result.
                if (articulo.getModelo().contains("dip")) {
                    // a diptych starts with its cover: one photo, which the picker returns here
                    diptico = articulo;
                    startActivityForResult(i.putExtra("min_img", "1").putExtra("max_img", "1"), 1);
                } else
                    startActivity(i);
            }
        }
    }
}
