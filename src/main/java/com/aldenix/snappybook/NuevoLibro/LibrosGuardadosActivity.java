/*
 * Shows the saved books and reopens one on tap. onResume builds a new AdaptadorLibros over the
 * Singleton's live list every time the screen returns, so the rows always reflect the latest
 * saves. Each row reads its title, format and thumbnail from one map of that list. A tap sends the
 * row's index to LienzosActivity, which finds the same entry in the same list.
 */
package com.aldenix.snappybook.NuevoLibro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.aldenix.snappybook.Constantes;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Singleton;

import java.util.List;
import java.util.Map;

/**
 * The books LienzosActivity kept when the user left them (Singleton.arrayPedidosGuardados, saved in
 * the preference arrayLibrosGuardados): cover thumbnail (Books/thumb_ID.jpg), title and format. A
 * tap reopens the book in LienzosActivity at its place in the list.
 */
public class LibrosGuardadosActivity extends SavedAppCompatActivity {

    /**
     * Set in onCreate and used in onResume, which always runs after it.
     */
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_libros_guardados);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here only because the toolbar was installed on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Mis libros");

        listView = findViewById(R.id.lista_libros);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LibrosGuardadosActivity.this, LienzosActivity.class);
                intent.putExtra("libroGuardado", true);
                // The adapter shows the Singleton list itself, so position is the index of that
                // same map in it.
                intent.putExtra("posLibro", position);
                startActivity(intent);
            }
        });
    }

    /** Built again on each return: LienzosActivity saves the book and its thumbnail on leaving. */
    @Override
    protected void onResume() {
        super.onResume();
        // Both memory and disk caches are dropped because the thumbnail is rewritten under the
        // same file URI; otherwise an older cover could still show.
        Fresco.getImagePipeline().clearCaches();
        // A fresh adapter each time picks up books added or changed while away. It keeps the list
        // it is given, not a copy.
        listView.setAdapter(new AdaptadorLibros(Singleton.getInstance().getArrayPedidosGuardados()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up in the toolbar just closes this screen, returning to whatever opened it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class AdaptadorLibros extends BaseAdapter {

        /**
         * Each map holds "articulo" (an Articulo), "titleText" (a String) and "ID", which names
         * the thumbnail file.
         */
        List<Map<String, Object>> libros;

        AdaptadorLibros(List<Map<String, Object>> libros) {
            this.libros = libros;
        }

        @Override
        public int getCount() {
            return libros.size();
        }

        @Override
        public Object getItem(int position) {
            return libros.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, in line with the index sent on a tap.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are; every view in the row is set below, so no
            // earlier book's content remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(LibrosGuardadosActivity.this).inflate(R.layout.listitem_libro_guardado, parent, false);
            }
            Map<String, Object> libro = libros.get(position);
            Articulo articulo = (Articulo) libro.get("articulo");
            // A missing or empty title shows as "Libro sin título", and the format line is built
            // from the Articulo's width and height.
            String titulo = (String) libro.get("titleText");
            ((TextView) convertView.findViewById(R.id.titulo)).setText(titulo == null || titulo.length() == 0 ? "Libro sin título" : titulo);
            ((TextView) convertView.findViewById(R.id.formato)).setText("Libro " + articulo.getAncho() + "x" + articulo.getAlto());
            SimpleDraweeView thumb = convertView.findViewById(R.id.thumb);
            thumb.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + Constantes.URL_BOOKS + "thumb_" + libro.get("ID") + ".jpg"))
                            .setResizeOptions(new ResizeOptions(200, 200)).build())
                    .build());
            return convertView;
        }
    }
}
