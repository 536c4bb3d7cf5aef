/*
 * Loads three parallel structures from the shared StoreQuery in the background (subfamilies, their
 * product arrays and their lowest prices) and binds the list only in onPostExecute, after all
 * three are set. Row i takes its name from familias, its price from precios and its products from
 * datos at the same index, so the three must line up. The progress view is hidden when loading
 * ends, whether or not it worked.
 */
package com.aldenix.snappybook.Decoracion;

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

import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Singleton;
import com.aldenix.snappybook.StoreQuery;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The wall-decoration subfamilies of a catalogue family (extra familia, its id), each with its
 * lowest price, computed as the menu does. A tap opens DetalleDecoracionActivity with the
 * subfamily as JSON text ("familia") and its products as Gson JSON of their JSONArray
 * ("productos", read there under values/nameValuePairs).
 */
public class DecoracionListActivity extends SavedAppCompatActivity {

    /**
     * familias and datos share one index; each datos entry is the JSONArray of one subfamily's
     * products.
     */
    JSONArray familias, datos;
    /**
     * Null until loading succeeds, and getItemCount then reports no rows.
     */
    ArrayList<String> precios;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articulos);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final String familia = getIntent().getStringExtra("familia");

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    StoreQuery sq = Singleton.getInstance().getStoreQuery();
                    familias = sq.getFamilias(familia);
                    datos = sq.getDatosDecoracion(familia);
                    // If an earlier query throws, the later assignments are skipped and precios
                    // stays null, so the list shows no rows.
                    precios = sq.getArrayPreciosMin(datos);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                RecyclerView rv = findViewById(R.id.rv);
                rv.setLayoutManager(new LinearLayoutManager(DecoracionListActivity.this));
                rv.setAdapter(new RVAdapter());
                findViewById(R.id.progress_view).setVisibility(View.GONE);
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

    class RVAdapter extends RecyclerView.Adapter<RVAdapter.FamiliaViewHolder> {

        @Override
        public FamiliaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new FamiliaViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_articulo, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(FamiliaViewHolder holder, int i) {
            holder.nombre.setText(familias.optJSONObject(i).optString("nombre"));
            SpannableString precio = new SpannableString("desde " + precios.get(i) + " €");
            // Shrinks the first six characters, "desde" and its space, to three quarters of the
            // text size.
            precio.setSpan(new RelativeSizeSpan(0.75f), 0, 6, 0);
            holder.precio.setText(precio);
        }

        @Override
        public int getItemCount() {
            // The row count comes from precios, so familias needs at least that many entries.
            return precios == null ? 0 : precios.size();
        }

        class FamiliaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView nombre, precio;

            FamiliaViewHolder(View itemView) {
                super(itemView);
                nombre = itemView.findViewById(R.id.articulo_descripcion);
                precio = itemView.findViewById(R.id.articulo_precio);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The position as currently laid out, used to index both familias and datos.
                int pos = getLayoutPosition();
                Intent i = new Intent(DecoracionListActivity.this, DetalleDecoracionActivity.class);
                // The subfamily goes as org.json text and the products as Gson JSON.
                i.putExtra("familia", familias.optJSONObject(pos).toString());
                // Gson writes out the JSONArray's own internal fields, so on the receiving side
                // the products sit under values and each object's fields under nameValuePairs.
                i.putExtra("productos", new Gson().toJson(datos.optJSONArray(pos)));
                startActivity(i);
            }
        }
    }
}
