/*
 * Takes the article, the margin and polaroid flags, the serialised price tiers and the start page
 * from the launching intent, then mirrors each entry of the Singleton's order into a Copia that
 * the pager shows. The copy buttons and the colour picker write the shared order first through
 * PedidoUtils, then rebuild that position's Copia from it, so list and order always agree. A
 * finished crop is matched back to its photo by the number at the start of the output file name.
 * In onCreate, formato has to be set before getData runs.
 */
package com.aldenix.snappybook.Copias;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.FensaLio.WebServices.servStore.TipoPrecioIntervalo;
import com.FensaLio.WebServices.servStore.VectorTipoPrecioIntervalo;
import com.google.gson.Gson;
import com.aldenix.snappybook.ObjectSerializer;
import com.aldenix.snappybook.PedidoUtils;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Singleton;
import com.yalantis.ucrop.UCrop;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import petrov.kristiyan.colorpicker.ColorPicker;

/**
 * The prints of CopiasActivity one by one (DetalleViewPagerAdapter), opened at the tapped one:
 * copies of the photo shown, the price by the tiers CopiasActivity loaded, the crop and, for
 * polaroids, the caption and the card colour. Everything is written to the order; CopiasActivity
 * reads it again when it comes back.
 */
public class DetalleActivity extends SavedAppCompatActivity {

    ViewPager myPager;
    DetalleViewPagerAdapter adapter;
    List<Copia> copiaItems;
    /** The adapter writes the polaroid caption to the order through it. */
    PedidoUtils pUtils;
    Articulo articuloObject;
    Boolean margen, polaroid;
    String formato;
    VectorTipoPrecioIntervalo arrayIntervalos = new VectorTipoPrecioIntervalo();
    TextView textProducto, textTotal, textCopias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Mis copias");

        pUtils = new PedidoUtils();
        // The article comes as Gson JSON; formato joins its width and height, so 10 and 15 give
        // "10x15".
        articuloObject = new Gson().fromJson(getIntent().getStringExtra("articulo"), Articulo.class);
        margen = getIntent().getBooleanExtra("margen", false);
        polaroid = getIntent().getBooleanExtra("polaroid", false);
        formato = articuloObject.getAncho() + "x" + articuloObject.getAlto();
        // Each tier arrives as an ObjectSerializer string of a TipoPrecioIntervalo; one that
        // throws IOException is skipped, and the rest keep the order of the extra.
        for (String intervalo : getIntent().getStringArrayListExtra("intervalos")) {
            try {
                arrayIntervalos.add((TipoPrecioIntervalo) ObjectSerializer.deserialize(intervalo));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Has to come after formato is set, because getCopia passes formato into every Copia.
        copiaItems = getData();

        textProducto = findViewById(R.id.totalpedido);
        textTotal = findViewById(R.id.precio);
        textCopias = findViewById(R.id.textCopias);
        // The first total arrives ready from the caller; it is computed here only after a quantity
        // change.
        textTotal.setText(getIntent().getStringExtra("precio"));
        textProducto.setText(pUtils.getCount() + " Copias " + formato);

        myPager = findViewById(R.id.detalle_copia);
        adapter = new DetalleViewPagerAdapter(this, copiaItems, articuloObject, margen, polaroid);
        myPager.setAdapter(adapter);
        myPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        // The listener is added after setCurrentItem, so the first page does not fire
        // onPageSelected; the direct mostrarCantidad call below covers it.
        myPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mostrarCantidad();
            }
        });
        mostrarCantidad();

        // button1 takes one copy away and button2 adds one, both for the page on screen.
        findViewById(R.id.button1).setOnClickListener(v -> cambiarCantidad(-1));
        findViewById(R.id.button2).setOnClickListener(v -> cambiarCantidad(1));
        if (polaroid) {
            View btnColor = findViewById(R.id.btn_color);
            btnColor.setVisibility(View.VISIBLE);
            btnColor.setOnClickListener(v -> elegirColor());
        }
    }

    List<Copia> getData() {
        List<Copia> data = new ArrayList<>();
        // One Copia per order entry, at the same index, so pager positions and order positions are
        // the same numbers.
        for (int i = 0; i < Singleton.getInstance().getPedido().size(); i++) {
            data.add(getCopia(i));
        }
        return data;
    }

    Copia getCopia(int i) {
        Map<String, String> m = Singleton.getInstance().getPedido().get(i);
        // editada is true only for the exact string "true"; any other value, null included, gives
        // false.
        return new Copia(m.get("url"), m.get("cantidad"), "true".equals(m.get("editada")), formato, m.get("red"), m.get("texto"), m.get("color"));
    }

    void mostrarCantidad() {
        String n = copiaItems.get(myPager.getCurrentItem()).getNumeroCopias();
        // Singular only for exactly "1": "2" shows "2 copias".
        textCopias.setText(n + (n.equals("1") ? " copia" : " copias"));
    }

    /** Copies of the photo shown, at least one; the total is priced again by the tiers. */
    void cambiarCantidad(int cambio) {
        int pos = myPager.getCurrentItem();
        // With 1 copy and cambio -1, n is 0, and the early return leaves the order untouched.
        int n = Integer.parseInt(copiaItems.get(pos).getNumeroCopias()) + cambio;
        if (n < 1) return;
        // The order is written first and the Copia is then read back from it, so the pager's item
        // matches what was stored.
        pUtils.setCantidad(String.valueOf(n), pos);
        copiaItems.set(pos, getCopia(pos));
        mostrarCantidad();
        textProducto.setText(pUtils.getCount() + " Copias " + formato);
        // As in CopiasActivity: an XML order (an article with a max) is priced as one unit.
        textTotal.setText(getPrecioIntervalo(articuloObject.getMax() != null ? 1 : pUtils.getCount()));
    }

    /** The first tier, in the order given, whose "desde" is at most count, times count. */
    String getPrecioIntervalo(int count) {
        for (TipoPrecioIntervalo entry : arrayIntervalos) {
            // Commas become dots before parsing, so desde "10,0" reads as 10.0. The first match
            // wins, so with tiers listed from the highest desde down, a count gets the largest
            // tier it reaches.
            if (count >= Double.parseDouble(entry.desde.replace(",", "."))) {
                // Unit price times count, two decimals with a dot: pvp "0,50" and count 4 give
                // "2.00".
                return String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(entry.pvp.replace(",", ".")) * (double) count);
            }
        }
        // Empty when no tier is reached or when no tiers were loaded.
        return "";
    }

    void elegirColor() {
        ColorPicker colorPicker = new ColorPicker(this);
        colorPicker.setTitle("Elige el color del marco");
        colorPicker.setRoundColorButton(true);
        colorPicker.setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
            @Override
            public void onChooseColor(int position, int color) {
                int pos = myPager.getCurrentItem();
                // Drops the alpha byte and prints six hex digits, so opaque red 0xFFFF0000 becomes
                // "#FF0000".
                String hex = String.format("#%06X", 0xFFFFFF & color);
                // The order is written first, then the Copia is rebuilt from it, then the page is
                // redrawn with the new colour.
                pUtils.setColor(hex, pos);
                copiaItems.set(pos, getCopia(pos));
                adapter.setColor(pos, hex);
            }

            @Override
            public void onCancel() {
            }
        });
        colorPicker.show();
    }

    /** uCrop wrote Editadas/NNNNN.jpg for the photo at position NNNNN - 1. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            // The first five characters of the file name must be digits; "00003.jpg" gives
            // position 2.
            int pos = Integer.parseInt(UCrop.getOutput(data).getLastPathSegment().substring(0, 5)) - 1;
            pUtils.setEditada("true", pos);
            copiaItems.get(pos).setEditada(true);
            // For polaroids only that page's image is refreshed; otherwise the whole adapter is
            // replaced so every page is rebuilt, and the pager goes back to the cropped photo.
            if (polaroid) {
                adapter.setImage(pos);
            } else {
                adapter = new DetalleViewPagerAdapter(this, copiaItems, articuloObject, margen, polaroid);
                myPager.setAdapter(adapter);
                myPager.setCurrentItem(pos);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
