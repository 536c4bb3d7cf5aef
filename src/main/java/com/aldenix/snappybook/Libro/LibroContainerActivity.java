/*
 * Lists the covers for the chosen book format and opens the book editor with the one picked.
 * onCreate reads the article JSON to build the format key, then CargarTapas downloads and parses
 * the cover list off the main thread. onPostExecute either closes the screen with a message or
 * fills the grid. The click listener copies every field of the chosen Tapa, plus the typed title,
 * into the intent for LibroActivity, so the title is read when the cover is tapped, not when the
 * covers load.
 */
package com.aldenix.snappybook.Libro;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Older book flow, after OrderActivity: the covers of the book's format, read from tapas.xml with
 * ParseSaxTapas and shown by their image (img, under the format's folder beside the covers
 * LibroActivity downloads), and the book's title. Choosing a cover opens LibroActivity with it.
 */
public class LibroContainerActivity extends SavedAppCompatActivity {

    /**
     * The base for both the cover list and the cover images. Images are looked up under a folder
     * named after formato.
     */
    private String URLTapas = "http://www.tapas.example/appios/recursos_ios/Libro_iPhone/";
    /**
     * articulo is kept as the raw JSON so it can be passed unchanged to LibroActivity. An article
     * 20 wide and 30 high gives the formato "20x30".
     */
    String articulo, formato;
    GridView gridView;
    EditText textoTitulo;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_libro_container);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Elige la portada");

        articulo = getIntent().getStringExtra("articulo");
        // The extra must be present. With none, fromJson gives null and building formato on the
        // next line fails.
        Articulo art = new Gson().fromJson(articulo, Articulo.class);
        formato = art.getAncho() + "x" + art.getAlto();

        gridView = findViewById(R.id.grid_tapas);
        textoTitulo = findViewById(R.id.titulo_libro);
        progressBar = findViewById(R.id.progressBar1);
        // Started last, after the views are found, because onPostExecute uses progressBar and
        // gridView.
        new CargarTapas().execute();
    }

    class CargarTapas extends AsyncTask<Void, Void, List<Tapa>> {

        @Override
        protected List<Tapa> doInBackground(Void... params) {
            // try-with-resources closes the stream whether parsing succeeds or throws. formato is
            // passed to the parser along with the stream.
            try (InputStream in = new URL(URLTapas + "tapas.xml").openStream()) {
                return new ParseSaxTapas(in, formato).parse();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final List<Tapa> tapas) {
            // The spinner is hidden in both outcomes.
            progressBar.setVisibility(View.GONE);
            if (tapas == null) {
                Toast.makeText(LibroContainerActivity.this, "No se pudieron cargar las portadas. Inténtelo de nuevo más tarde.", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // The click listener below closes over this same tapas list, so a grid position is
            // used directly as a list index.
            gridView.setAdapter(new AdaptadorTapas(tapas));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Tapa tapa = tapas.get(position);
                    Intent intent = new Intent(LibroContainerActivity.this, LibroActivity.class);
                    intent.putExtra("articulo", articulo);
                    intent.putExtra("tapa", tapa.getNombre());
                    intent.putExtra("fotos", tapa.getFotos());
                    intent.putExtra("fuente", tapa.getFuente());
                    intent.putExtra("colorR", tapa.getColorTextoR());
                    intent.putExtra("colorG", tapa.getColorTextoG());
                    intent.putExtra("colorB", tapa.getColorTextoB());
                    intent.putExtra("tipo", tapa.getTipo());
                    intent.putExtra("proporcion", tapa.getProporcion());
                    // The title is whatever the field holds at the moment of the tap. An empty
                    // field sends an empty string.
                    intent.putExtra("titulo", textoTitulo.getText().toString());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Adapter for the cover grid over the parsed list. Rows are reused through convertView.
     */
    class AdaptadorTapas extends BaseAdapter {

        List<Tapa> tapas;

        AdaptadorTapas(List<Tapa> tapas) {
            this.tapas = tapas;
        }

        @Override
        public int getCount() {
            return tapas.size();
        }

        @Override
        public Object getItem(int position) {
            return tapas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no reused one is offered. A reused row gets its name and
            // image overwritten below, so nothing from the previous cover remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(LibroContainerActivity.this).inflate(R.layout.listitem_tapa, parent, false);
            }
            Tapa tapa = tapas.get(position);
            ((TextView) convertView.findViewById(R.id.nombre_tapa)).setText(tapa.getNombre().replace('_', ' '));
            ((SimpleDraweeView) convertView.findViewById(R.id.imagen_tapa)).setImageURI(URLTapas + formato + "/" + tapa.getArchivo());
            return convertView;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
