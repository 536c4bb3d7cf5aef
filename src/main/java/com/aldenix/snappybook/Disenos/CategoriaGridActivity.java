/*
 * Shows a grid of sample designs for one theme and acts on the one the user taps. onCreate reads
 * the product JSON and the theme id and name from the intent, and onStart fetches the sample ids
 * through Singleton's store query. ImageAdapter turns each id into a low-resolution image URL.
 * When an "articulo" extra is present, a tap downloads the matching template in the background
 * with LoadImageURL and finishes with RESULT_OK on success. Without that extra, a tap opens
 * CategoriaSelectedActivity with the theme and the full sample list.
 */
package com.aldenix.snappybook.Disenos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.BitmapUtils;
import com.aldenix.snappybook.Galeria.ImageItem;
import com.aldenix.snappybook.Galeria.MyImageView;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Singleton;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoriaGridActivity extends SavedAppCompatActivity {

    /**
     * Base URL for samples; getView adds the "baja/" folder, and template downloads use a separate
     * "plantillas" path.
     */
    String urlMuestras = "http://shop.example/Store/muestras/";
    private GridView gridView;

    ImageAdapter myImageAdapter;
    AsyncTaskLoadFiles myAsyncTaskLoadFiles;
    Integer posicion = null;
    Toolbar toolbar;

    String ancho;
    String alto;
    String formato;
    String modelo;
    String idTematica;
    String nombreTematica;
    /**
     * Sample ids in grid order, so position n in the grid is arrayMuestras.get(n).
     */
    ArrayList<String> arrayMuestras;
    String articulo;
    String articuloRelacionado;

    JSONArray arrayProductos;
    JSONObject producto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categoria_grid);
        toolbar =(Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        gridView = (GridView) findViewById(R.id.gridView);

        articulo = getIntent().getStringExtra("articulo");
        articuloRelacionado = getIntent().getStringExtra("articuloRelacionado");

        Type tipoArticulo = new TypeToken<Articulo>(){}.getType();
        Gson gson = new Gson();

        Articulo articuloRel = gson.fromJson(articuloRelacionado, tipoArticulo);
        this.formato = articuloRel.getAncho() + "x" + articuloRel.getAlto();
        this.modelo = articuloRel.getModelo();
        this.ancho = articuloRel.getAncho();
        this.alto = articuloRel.getAlto();

        // Set by CategoriaActivity's row click; the id feeds the sample query and the name becomes
        // the title.
        idTematica = getIntent().getStringExtra("idTematica");
        nombreTematica = getIntent().getStringExtra("nombreTematica");

    }

    protected void onStart(){
        super.onStart();

        try {
            // Runs on the main thread on each onStart. If it throws, arrayMuestras keeps its old
            // value, or is left empty on the first start.
            arrayMuestras =Singleton.getInstance().getStoreQuery().getMuestras(modelo, ancho, alto, idTematica);
            // The title is set only when the fetch succeeds.
            setTitle(nombreTematica);
            Log.i("array muestras", arrayMuestras.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // Ensures the adapter never receives null, so a failed first fetch shows an empty
            // grid.
            if (arrayMuestras == null) {
                arrayMuestras = new ArrayList<>();
            }
        }

        myImageAdapter = new ImageAdapter(this, arrayMuestras);
        gridView.setAdapter(myImageAdapter);

    }

    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; goto parent activity.
                finish();
                break;
        }
        return true;
    }

    public class ImageAdapter extends BaseAdapter {

        /**
         * The constructor replaces this empty list with the activity's own list reference.
         */
        ArrayList<String> itemList = new ArrayList<>();
        private Context mContext;

        public ImageAdapter(Context c,ArrayList<String> arrayList) {
            mContext = c;
            itemList = arrayList;
        }

        public int getCount() {
            return itemList.size();
        }

        public Object getItem(int position) {
            return itemList.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        // create a new ImageView for each item referenced by the Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            View grid;
            MyImageView imageView;
            int sampleSize = 1;
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inSampleSize = sampleSize;
            option.inScaled = true;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null parent means the item root's layout parameters from XML
                // are not applied.
                grid = inflater.inflate(R.layout.listitem_categoria_grid, null);
                imageView = (MyImageView)grid.findViewById(R.id.image);
            } else {
                grid = convertView;
                imageView = (MyImageView) grid.findViewById(R.id.image);
            }
            String muestra = itemList.get(position);
            // For sample "7" this gives ".../muestras/baja/7.jpg".
            String URL = urlMuestras+"baja/"+muestra+".jpg";
            Uri uri = Uri.parse(URL);
            imageView.setImageURI(uri);
            // A new listener is attached on every call, so a recycled cell always acts for the
            // position it now shows.
            grid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "articulo" extra decides the mode: apply a template to an existing
                    // article, or browse sample details.
                    if (CategoriaGridActivity.this.articulo != null) {

                        String idProducto = null;
                        Type tipoArticulo = new TypeToken<Articulo>(){}.getType();
                        Gson gson = new Gson();

                        Articulo articuloAux = gson.fromJson(CategoriaGridActivity.this.articulo, tipoArticulo);
                        idProducto = articuloAux.getModelo();

                        // The template shares the sample's id, so sample "7" downloads
                        // ".../plantillas/7.jpg".
                        String plantillaID = CategoriaGridActivity.this.arrayMuestras.get(position);
                        String plantillaURL = "http://shop.example/Store/plantillas/" + plantillaID + ".jpg";

                        // Every selection is saved under the same fixed path and file name.
                        new LoadImageURL().execute(plantillaURL, "/Snappybook/Imgs/" + "00000.jpg");
                    } else {
                        Intent intent = new Intent(CategoriaGridActivity.this,
                                CategoriaSelectedActivity.class);
                        intent.putExtra("articuloRelacionado", articuloRelacionado);
                        intent.putExtra("idTematica", idTematica);
                        intent.putExtra("nombreTematica", nombreTematica);
                        // Passes the position as text together with the whole list, so the next
                        // screen can locate the tapped sample within it.
                        intent.putExtra("posId", Integer.toString(position));
                        intent.putStringArrayListExtra("arrayMuestras", arrayMuestras);
                        // Started without a result, so this grid stays open when the user comes
                        // back.
                        startActivity(intent);
                    }
                }
            });
            return grid;
        }
    }

    class LoadImageURL extends AsyncTask<String, Void, Void> {

        /**
         * Set only when saving throws IOException; it is read on the main thread once the work is
         * done.
         */
        boolean fallo = false;

        @Override
        protected Void doInBackground(String... params) {
            String URL = params[0];
            String pathOut = params[1];


            try {
                BitmapUtils utils = new BitmapUtils(CategoriaGridActivity.this);

                utils.saveBitmapURL(URL, pathOut);
            } catch (IOException e) {
                e.printStackTrace();
                fallo = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (fallo) {
                // On failure the grid stays open and shows no message.
                return;
            }
            Intent i = new Intent();
            setResult(Activity.RESULT_OK, i);
            // Finishing with RESULT_OK reaches CategoriaActivity.onActivityResult, which forwards
            // RESULT_OK and closes as well.
            finish();
        }
    }


    public class AsyncTaskLoadFiles extends AsyncTask<Void, ImageItem, Void> {

        ImageAdapter myTaskAdapter;

        public AsyncTaskLoadFiles(ImageAdapter adapter){
            myTaskAdapter = adapter;
        }

        @Override
        protected void onPostExecute(Void result) {
            gridView.setAdapter(myImageAdapter);
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... params) {

           return null;
        }
    }
}
