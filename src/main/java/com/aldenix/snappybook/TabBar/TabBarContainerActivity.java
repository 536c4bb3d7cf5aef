/*
 * Hosts the picker's two tabs and prepares the arguments they share. onCreate copies the start
 * extras into args and, when no article came with them, builds one as Gson JSON so the gallery
 * finds an articulo; only after that are the tabs set up. mostrar clears the back stack and puts a
 * new tab fragment, with its own copy of args, into content_frame. It runs on every tab selection
 * and once on a first start; a recreated screen skips that first call and keeps the fragment that
 * was restored.
 */
package com.aldenix.snappybook.TabBar;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.aldenix.snappybook.PedidoUtils;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Singleton;
import com.aldenix.snappybook.StoreQuery;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The photo picker of the product screens: a "Galería" tab (FirstActivity, then GaleriaActivity)
 * and an "Instagram" tab (ThirdActivity). Each tab's fragment gets the extras it was started with
 * as arguments (articulo, min_img, max_img, xml, formato, cantidad, maxImg, minImg, posicion...).
 * The picked photos go to Singleton's pedido; GaleriaActivity closes this screen with RESULT_OK
 * for cards, diptychs and "xml" pickers, and opens the product's screen for the rest.
 */
public class TabBarContainerActivity extends SavedAppCompatActivity {

    Bundle args;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_bar_container);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With no extras, args starts empty, neither article branch runs, and the fragments get an
        // empty Bundle.
        args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // An "xml" picker (ImagenDecoracionActivity) brings maxImg and minImg without an article;
        // the gallery reads the limits from an article of modelo "xml", which also makes it
        // return RESULT_OK.
        if (args.getBoolean("xml") && args.getString("articulo") == null) {
            // Only the two limits are set; ancho, alto and alias stay null.
            Articulo a = new Articulo("xml", null, null, null, null);
            a.setMax(args.getString("maxImg"));
            a.setMin(args.getString("minImg"));
            args.putString("articulo", new Gson().toJson(a));
        } else if (args.getString("articulo") == null && args.containsKey("posicion")) {
            // ConfigActivity brings a product of the launcher's list (posicion) with its formato
            // and options but no article, and the gallery opens the product's screen by an
            // article's modelo: one is built here as the menu's are, its alias and limits from the
            // catalogue's product. Glossy prints get limits only as polaroids; a number of copies
            // or pages chosen in the configuration is exact. A new product starts a new order; a
            // picker recreated (the phone turned) keeps its picks.
            if (savedInstanceState == null) new PedidoUtils().setPedido();
            try {
                // posicion indexes Singleton's product list, and that product's codigo chooses the
                // modelo pattern below.
                String codigo = Singleton.getInstance().getListaProducto().getJSONObject(args.getInt("posicion")).getString("codigo");
                String formato = args.getString("formato");
                // Worked example: codigo revelado with formato 10x15 gives
                // copia_brillo_ajustar_10x15. A mug formato that contains porcelana ends in
                // _20x10, and any other mug formato ends in _20x9.5.
                String modelo = codigo.equals("revelado") ? "copia_brillo_ajustar_" + formato
                        : codigo.equals("copia") ? "copia_digital_ajustar_" + formato
                        : codigo.equals("taza") ? "taza_" + formato + (formato.contains("porcelana") ? "_20x10" : "_20x9.5")
                        : codigo + "_" + formato;
                // The sizes are the text after the last underscore split on x: 10x15 gives 10 and
                // 15, and a mug's 20x9.5 gives 20 and 9.5. fundamovil uses 0 and 0 instead.
                String[] medidas = codigo.equals("fundamovil") ? new String[]{"0", "0"} : modelo.substring(modelo.lastIndexOf('_') + 1).split("x");
                StoreQuery sq = Singleton.getInstance().getStoreQuery();
                // The catalogue product is found by width, height and modelo, and its descripcion
                // becomes the article's alias.
                JSONObject p = sq.getProductoByID(sq.getIdProducto(medidas[0], medidas[1], modelo));
                Articulo a = new Articulo(modelo, medidas[0], medidas[1], p.getString("descripcion"), null);
                String cantidad = args.containsKey("cantidad") ? String.valueOf(args.getInt("cantidad")) : null;
                // Worked example: revelado without polaroid leaves max and min null. For any other
                // case, a cantidad of 20 sets both to 20; without cantidad they come from the
                // catalogue's maxImg and minImg.
                if (!codigo.equals("revelado") || args.getBoolean("polaroid")) {
                    a.setMax(cantidad != null ? cantidad : p.getString("maxImg"));
                    a.setMin(cantidad != null ? cantidad : p.getString("minImg"));
                }
                args.putString("articulo", new Gson().toJson(a));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        TabLayout tabs = findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText("Galería"));
        tabs.addTab(tabs.newTab().setText("Instagram"));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mostrar(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // After a recreation the fragment manager has already restored the fragment on show, so
        // calling mostrar here would replace it with a new one.
        if (savedInstanceState == null)
            mostrar(0);
    }

    void mostrar(int tab) {
        FragmentManager fm = getSupportFragmentManager();
        // Clearing the whole back stack first drops any gallery opened from the album list, so
        // switching tabs always starts at the tab's first screen.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment f = tab == 0 ? new FirstActivity() : new ThirdActivity();
        // Each fragment gets its own copy of args, so any change it makes to its arguments stays
        // with that fragment.
        f.setArguments(new Bundle(args));
        fm.beginTransaction().replace(R.id.content_frame, f).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up acts as Back: it first pops a gallery off the fragment back stack and only then
            // leaves the screen.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
