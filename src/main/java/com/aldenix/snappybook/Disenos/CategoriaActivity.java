/*
 * Lists the themes available for the product described by the JSON extra "articuloRelacionado" and
 * lets the user pick one. onCreate parses that extra with Gson into width, height and model.
 * onStart uses those three values to fetch the theme list from the store query held by Singleton,
 * then binds it to a RecyclerView through CategoriaAdapter. Each row shows the description, a
 * price and an image downloaded in the background. Tapping a row opens CategoriaGridActivity for a
 * result, and onActivityResult passes the result code back up to this screen's own caller.
 */
package com.aldenix.snappybook.Disenos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Singleton;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoriaActivity extends SavedAppCompatActivity {

    /**
     * Base URL for theme images; the adapter appends the theme id and ".jpg", so id "12" gives
     * ".../tematica/12.jpg".
     */
    String urlTematicas = "http://shop.example/Store/tematica/";

    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView mRecyclerView;
    Toolbar toolbar;

    String ancho;
    String alto;
    String formato;
    String modelo;
    RelativeLayout cajaLayout;
    AppCompatButton noQuiero;
    /**
     * Raw JSON strings from the launching intent, forwarded unchanged to the grid screen; articulo
     * may be null.
     */
    String articuloRelacionado;
    String articulo;

    /**
     * One JSONObject per theme, read for its "id" and "descripcion" keys.
     */
    ArrayList<JSONObject> arrayCategorias = new ArrayList<JSONObject>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categoria);
        //Toolbar
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        cajaLayout = (RelativeLayout) findViewById(R.id.caja_layout);
        noQuiero = (AppCompatButton) findViewById(R.id.noQuiero);

        noQuiero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                // Returns result code 1 with an empty intent and closes without a theme being
                // chosen.
                setResult(1, i);
                finish();
            }
        });

        setTitle("Elige una temática");

        articulo = getIntent().getStringExtra("articulo");
        articuloRelacionado = getIntent().getStringExtra("articuloRelacionado");

        Type tipoArticulo = new TypeToken<Articulo>(){}.getType();
        Gson gson = new Gson();

        // The caller must supply articuloRelacionado, because the width, height and model read
        // from it drive both the theme query and the price.
        Articulo articuloRel = gson.fromJson(articuloRelacionado, tipoArticulo);
        this.ancho = articuloRel.getAncho();
        this.alto = articuloRel.getAlto();
        // Joins the two sizes with "x", so width "20" and height "30" give "20x30".
        formato = ancho+"x"+alto;
        modelo = articuloRel.getModelo();

        if(articulo == null){
            Log.i("articulo", "articulo es null");
            // INVISIBLE hides the box but keeps its space in the layout; the box shows only when
            // an article to edit was passed in.
            cajaLayout.setVisibility(View.INVISIBLE);
        }else{
            Log.i("articulo", "articulo no es null");
        }

    }

    protected void onStart(){
        super.onStart();

        try {
            // Runs on the main thread on every onStart, so the list is refetched each time the
            // screen becomes visible. On JSONException the old list, or an empty one on first
            // start, is used.
            arrayCategorias = Singleton.getInstance().getStoreQuery().getTematicas(modelo, ancho, alto);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("categorias", arrayCategorias.toString());

        // A new adapter over the current list replaces the previous one on each start.
        mAdapter = new CategoriaActivity.CategoriaAdapter(arrayCategorias);
        mRecyclerView.setAdapter(mAdapter);

    }

    protected void onResume(){
        super.onResume();
    }

    /**
     * Returns true for every item, consuming it; only the home button has an effect.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; goto parent activity.
                finish();
                break;
        }
        return true;
    }

    /**
     * Ignores requestCode and data and forwards only the result code with a fresh empty intent. If
     * the grid finishes with RESULT_OK this screen returns RESULT_OK; backing out of the grid
     * gives RESULT_CANCELED, and this screen closes with that code too.
     */
    protected void onActivityResult (int requestCode, int resultCode, Intent data){
        Intent i = new Intent();
        setResult(resultCode, i);
        finish();
    }

    /*****************************************************************************************
     * Categoria Adapter
     */

    public class CategoriaAdapter extends RecyclerView.Adapter<CategoriaAdapter.ViewHolder> {
        /**
         * Holds the list reference passed in by the activity.
         */
        List<JSONObject> mItems;

        public CategoriaAdapter(List<JSONObject> items) {
            mItems = items;
        }

        @Override
        public CategoriaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_categoria, parent, false);
            return new CategoriaAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final CategoriaAdapter.ViewHolder holder, final int position) {
            final JSONObject item = mItems.get(position);

            try {
                holder.titleCategoria.setText(item.getString("descripcion"));

                // The price depends only on model, width, height and a quantity of 1, so every row
                // shows the same value whatever the theme.
                final String precio = Singleton.getInstance().getStoreQuery().calcularPrecio(modelo,ancho,alto,1);
                // Trimming lets " 0.00 " count as free; any other text, such as "12.50", shows as
                // "desde 12.50€".
                if(precio.trim().equals("0.00")){
                    holder.precioCategoría.setText("¡Gratis!");
                }else{
                    holder.precioCategoría.setText("desde " + precio + "€");
                }

                // Records which position this holder now shows; the download callback and the
                // click handler both read it.
                holder.index = position;

                // Each bind starts a new download with no cancellation. When a holder is recycled
                // during fast scrolling, an older download that finishes late is ignored.
                new AsyncTask<Void, Void, Void>(){

                    // Stays null if the download or decode fails, in which case the row's image is
                    // cleared.
                    Bitmap resource;

                    @Override
                    protected Void doInBackground(Void... params) {
                        try{
                            URL url = new URL(urlTematicas+item.getString("id")+".jpg");
                            resource = BitmapFactory.decodeStream(url.openStream());
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        if (holder.index == position) {
                            // Runs on the main thread, where touching the view is allowed.
                            holder.imgCategoria.setImageBitmap(resource);
                        }
                    }

                }.execute();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public ImageView imgCategoria;
            public TextView titleCategoria;
            public TextView precioCategoría;

            public int index;

            public ViewHolder(View itemView) {
                super(itemView);
                imgCategoria = (ImageView) itemView.findViewById(R.id.imageView1);
                titleCategoria = (TextView) itemView.findViewById(R.id.textView1);
                precioCategoría = (TextView) itemView.findViewById(R.id.textViewPrecio);

                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CategoriaActivity.this,
                        CategoriaGridActivity.class);

                intent.putExtra("articuloRelacionado", articuloRelacionado);
                if(articulo!=null){
                    intent.putExtra("articulo", articulo);
                }

                // Uses the position from the last bind to pick the theme whose id and description
                // go to the grid.
                JSONObject item = mItems.get(this.index);
                try {
                    intent.putExtra("idTematica", item.getString("id"));
                    intent.putExtra("nombreTematica", item.getString("descripcion"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Request code 0; whatever the grid returns arrives in onActivityResult.
                startActivityForResult(intent, 0);
            }
        }

    }
}
