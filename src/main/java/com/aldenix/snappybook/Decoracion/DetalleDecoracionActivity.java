/*
 * Shows the decoration products of one family: a background task parses two JSON intent extras
 * into ProductoStore objects, then the main thread sets the title and fills a RecyclerView whose
 * adapter is wrapped with a header of family images. Tapping a row leads to one of two screens. If
 * the product has no article code, OpcionesDecoracionActivity gets the product as JSON. Otherwise
 * an Articulo is built and sent to TabBarContainerActivity. listArticulos is shared by the parse,
 * the adapter and the click handler, and it is filled before onPostExecute creates the adapter.
 */
package com.aldenix.snappybook.Decoracion;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eyeem.recyclerviewtools.adapter.WrapAdapter;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.PedidoUtils;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.Productos.Header;
import com.aldenix.snappybook.Productos.Producto;
import com.aldenix.snappybook.Productos.Sections;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Singleton;
import com.aldenix.snappybook.TabBar.TabBarContainerActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetalleDecoracionActivity extends SavedAppCompatActivity {

    /**
     * Spinner that is handed to the header built after parsing.
     */
    CircularProgressView progressView;
    /**
     * Filled only in doInBackground, in the order of the "values" array. The adapter keeps this
     * same list, and the click handler reads it by row position.
     */
    List<ProductoStore> listArticulos = new ArrayList<>();
    /**
     * Passed as they stand to Sections when the adapter is wrapped. Nothing in this class adds to
     * them.
     */
    List<Producto> listProductos = new ArrayList<>();
    int[] listSecciones = {};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articulos);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressView = findViewById(R.id.progress_view);

        // Parsing runs off the main thread. The fields familiaId and titulo carry its results to
        // onPostExecute, which touches views and so must run on the main thread.
        new AsyncTask<Void, Void, Void>() {

            String familiaId;
            String titulo;

            @Override
            protected Void doInBackground(Void... params) {

                // Both extras are JSON strings, and "familia" must hold "id" and "nombre".
                String nombrePadre = getIntent().getExtras().getString("familia");
                String articulos = getIntent().getExtras().getString("productos");

                try {
                    JSONObject obj = new JSONObject(nombrePadre);
                    familiaId = obj.getString("id");
                    titulo = obj.getString("nombre");

                    // The products extra holds an object whose "values" array wraps each product
                    // under "nameValuePairs". Gson maps each inner object onto ProductoStore.
                    JSONObject productos = new JSONObject(articulos);
                    JSONArray values = productos.getJSONArray("values");

                    for (int i = 0; i < values.length(); i++) {
                        JSONObject obj2 = values.getJSONObject(i);
                        JSONObject objt2 = obj2.getJSONObject("nameValuePairs");
                        Type type = new TypeToken<ProductoStore>(){}.getType();
                        ProductoStore p = new Gson().fromJson(objt2.toString(), type);
                        listArticulos.add(p);
                        Log.i("prueba", "prueba");
                    }

                } catch (JSONException e) {
                    // On a JSON error the loop stops and products already added are kept. If the
                    // error comes from the family object, titulo stays null, and the check below
                    // skips setting the title.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (titulo != null) {
                    getSupportActionBar().setTitle(titulo);
                }
                try {
                    // Gets the family's mobile images from the store query for the header, keyed
                    // by the parsed family id.
                    ArrayList<String> familia = Singleton.getInstance().getStoreQuery().getImagenMovil(familiaId);
                    RVAdapter adapter = new RVAdapter(listArticulos);
                    WrapAdapter wrapAdapter = new WrapAdapter(adapter, new Sections(listSecciones, listProductos));
                    RecyclerView rv = findViewById(R.id.rv);
                    rv.setLayoutManager(new LinearLayoutManager(DetalleDecoracionActivity.this));
                    rv.setAdapter(wrapAdapter);
                    // The header is added after the adapter is attached. It sits at position 0, so
                    // every product row is shifted down by one.
                    wrapAdapter.addHeader(new Header(DetalleDecoracionActivity.this, familia, progressView, false));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Returns a new array one longer with e at the end; for example {3, 5} plus 7 gives {3, 5, 7}.
     * The array passed in is left unchanged because Arrays.copyOf allocates a new one.
     */
    static int[] addElement(int[] a, int e) {
        a  = Arrays.copyOf(a, a.length + 1);
        a[a.length - 1] = e;
        return a;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.ProductoStoreViewHolder> {

        List<ProductoStore> articulos;

        RVAdapter(List<ProductoStore> p) {
            articulos = p;
        }

        @Override
        public ProductoStoreViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_articulo, viewGroup, false);
            ProductoStoreViewHolder productoViewHolder = new ProductoStoreViewHolder(itemView);
            return productoViewHolder;
        }

        public class ProductoStoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView articuloDescripcion;
            TextView articuloPrecio;

            ProductoStoreViewHolder(View itemView) {
                super(itemView);
                articuloDescripcion = itemView.findViewById(R.id.articulo_descripcion);
                articuloPrecio = itemView.findViewById(R.id.articulo_precio);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Runs on every tap, before either branch is taken.
                new PedidoUtils().setPedido();
                // the header takes the first position of the wrapped list
                int pos = getLayoutPosition() - 1;
                ProductoStore ps = listArticulos.get(pos);
                // No article code of its own: the older flow takes it from the options.
                if (ps.getIdArticulo() == null || ps.getIdArticulo().isEmpty()) {
                    // The whole ProductoStore travels as JSON under the extra "deco".
                    startActivity(new Intent(DetalleDecoracionActivity.this, OpcionesDecoracionActivity.class).putExtra("deco", new Gson().toJson(ps)));
                    return;
                }
                // Products with an article code skip the options screen and go straight on as an
                // Articulo serialized under "articulo".
                Articulo a = crearNuevoArticulo(ps);
                Intent i = new Intent(DetalleDecoracionActivity.this, TabBarContainerActivity.class);
                i.putExtra("articulo", new Gson().toJson(a));
                startActivity(i);
            }
        }

        @Override
        public void onBindViewHolder(RVAdapter.ProductoStoreViewHolder articuloViewHolder, int i) {
            // Rows match list indexes directly here. The one-row header offset only matters for
            // layout positions in onClick.
            ProductoStore ps = articulos.get(i);
            String nombre = ps.getNombre() + " " + ps.getNombreaux();
            String texto = ps.getNombre() + " " + ps.getNombreaux();
            SpannableString str = new SpannableString(texto);
            // Span offsets are indexes into texto, and the red colour runs from 0 to the end of
            // nombre.
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rojo_snappy)), 0, nombre.length(), 0);
            str.setSpan(new RelativeSizeSpan(0.75f), nombre.length(), texto.length(), 0);
            str.setSpan(new StyleSpan(Typeface.ITALIC), nombre.length(), texto.length(), 0);
            articuloViewHolder.articuloDescripcion.setText(str);

            try {
                // Asks the store query for a price keyed by the product id, shown as a starting
                // price.
                String p = Singleton.getInstance().getStoreQuery().calcularPrecioDistribuidor(ps.getId());
                SpannableString precio = new SpannableString("desde " + p + " €");
                // Offsets 0 to 6 cover "desde " (five letters and a space), so only that prefix
                // shrinks to 75%; for example "desde 12,50 €".
                precio.setSpan(new RelativeSizeSpan(0.75f), 0, 6, 0);
                articuloViewHolder.articuloPrecio.setText(precio);
            } catch (JSONException e) {
                // If the price lookup fails, the price view is not set for this row.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Counts only the products in the list.
            return articulos.size();
        }
    }

    /**
     * Builds a new Articulo from a ProductoStore. Its name joins nombre and nombreaux with a
     * space, and its image starts empty. The id, article code and image limits are copied in
     * through setters after construction.
     */
    Articulo crearNuevoArticulo(ProductoStore p) {

        String familia_articulo = p.getArticulos();
        String nombre = p.getNombre() + " " + p.getNombreaux();
        String idArticulo = p.getIdArticulo();
        String id = p.getId();
        String ancho = p.getAlto();
        String alto = p.getAncho();
        String maxImg = p.getMaxImg();
        String minImg = p.getMinImg();
        String imagen = "";

        Articulo a = new Articulo(familia_articulo, alto, ancho, nombre, imagen);
        a.setMax(maxImg);
        a.setMin(minImg);
        a.setId(id);
        a.setIdArticulo(idArticulo);

        return a;
    }
}
