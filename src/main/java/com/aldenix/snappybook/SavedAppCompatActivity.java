/*
 * Base activity that keeps the Singleton session across process restarts. It writes the session to
 * the default SharedPreferences on every pause and reads it back on create when the in-memory
 * order is missing or empty. The order list is turned into a string with ObjectSerializer, and the
 * other session values are stored as plain strings under fixed keys. It also installs a default
 * uncaught-exception handler, tints the action bar's back arrow and offers a helper for the action
 * bar height in pixels.
 */
package com.aldenix.snappybook;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;

import com.aldenix.snappybook.Slider.ScreenSlidePagerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class SavedAppCompatActivity extends AppCompatActivity implements MyExceptionHandler.ExceptionListener {

    @Override
    protected void onPause() {
        super.onPause();

        // Guardamos los datos de la sesión
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();

        try {
            // An IOException from serialize skips every put below, so commit then leaves the
            // previously saved values in place.
            editor.putString("pedido", ObjectSerializer.serialize(Singleton.getInstance().getPedido()));
            editor.putString("usuario", Singleton.getInstance().getUsuario());
            editor.putString("clave", Singleton.getInstance().getClave());
            editor.putString("idinstalacion", Singleton.getInstance().getIdinstalacion());
            editor.putString("idinstalacionXML", Singleton.getInstance().getIdinstalacionXML());
            editor.putString("uidusuario", Singleton.getInstance().getUidusuario());
            editor.putString("codFacturacion", Singleton.getInstance().getCodFacturacion());
            // The "nutTienda" key holds nutTiendaUsuario, not Singleton's nutTienda field, and
            // onCreate reads it back into the same setter.
            editor.putString("nutTienda", Singleton.getInstance().getNutTiendaUsuario());
            editor.putString("software", Singleton.getInstance().getSoftware());

            editor.putString("version", Singleton.getInstance().getVersion());
            editor.putString("xmlStore", Singleton.getInstance().getXmlStore());
            editor.putString("nombreTienda", Singleton.getInstance().getNombreTienda());
            editor.putString("articulos", Singleton.getInstance().getArticulos());
            editor.putString("articulo", Singleton.getInstance().getArticulo());

        } catch (IOException e) {
            e.printStackTrace();
        }
        // commit writes synchronously before onPause returns, so the session is stored even if the
        // process is killed while paused.
        editor.commit();

        Log.i("Salvados los datos", "Salvados los datos");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installed on each create, so the process-wide handler is built with the current activity
        // and the slider activity class.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this, ScreenSlidePagerActivity.class));

        // controlamos que no haya cerrado la app y haya reabierto
        if(Singleton.getInstance().getPedido()==null || Singleton.getInstance().getPedido().size()==0) {

            // Singleton starts with an empty list in a new process, so an empty order is read as a
            // restart and triggers the reload.
            Log.i("Restauramos", "Restauramos");

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

            try {
                // Cargamos las variables a partir de su mapeo original
                ArrayList<Map<String, String>> pedido = (ArrayList<Map<String, String>>) ObjectSerializer.deserialize(prefs.getString("pedido", ObjectSerializer.serialize(new ArrayList<Map<String, String>>())));

                // Missing keys fall back to the empty string, and a missing order falls back to a
                // serialized empty list, so a first launch restores an empty session rather than
                // nulls.
                String usuario = prefs.getString("usuario", "");
                String clave = prefs.getString("clave", "");

                String uidusuario = prefs.getString("uidusuario", "");
                String idinstalacion = prefs.getString("idinstalacion", "");
                String idinstalacionXML = prefs.getString("idinstalacionXML", "");

                String codFacturacion = prefs.getString("codFacturacion", "");
                String nutTienda = prefs.getString("nutTienda", "");

                String software = prefs.getString("software", "");
                String version = prefs.getString("version", "");

                String xmlStore = prefs.getString("xmlStore", "");
                String nombreTienda = prefs.getString("nombreTienda", "");

                String articulo = prefs.getString("articulo", "");
                String articulos = prefs.getString("articulos", "");

                // Los guardamos en nuestro singleton
                Singleton.getInstance().setPedido(pedido);

                Singleton.getInstance().setUsuario(usuario);
                Singleton.getInstance().setClave(clave);

                Singleton.getInstance().setIdinstalacion(idinstalacion);
                Singleton.getInstance().setIdinstalacionXML(idinstalacionXML);
                Singleton.getInstance().setUidusuario(uidusuario);
                Singleton.getInstance().setCodFacturacion(codFacturacion);
                Singleton.getInstance().setNutTiendaUsuario(nutTienda);

                Singleton.getInstance().setSoftware(software);
                Singleton.getInstance().setVersion(version);

                Singleton.getInstance().setXmlStore(xmlStore);
                Singleton.getInstance().setNombreTienda(nombreTienda);

                Singleton.getInstance().setArticulo(articulo);
                Singleton.getInstance().setArticulos(articulos);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Indicador de navegación atrás de la actionBar
        Resources r = getResources();
        // The back arrow is tinted with color_navigation_back using SRC_ATOP, which keeps the
        // arrow's shape and replaces its color.
        Drawable drawable = r.getDrawable(R.drawable.abc_ic_ab_back_material);
        drawable.setColorFilter(r.getColor(R.color.color_navigation_back), PorterDuff.Mode.SRC_ATOP);

        // Activities without a support action bar skip the indicator.
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);

        return result;
    }

    @Override
    public void outOfMemoryHandler() {

    }

    // Metodo para recuperar la altura de la toolbar en píxeles
    protected int getActionBarSize() {
        // Resolves the theme's actionBarSize attribute as a pixel size and returns -1 if it does
        // not resolve. The TypedArray is recycled because it is a pooled object that must be
        // released after reading.
        TypedValue typedValue = new TypedValue();
        int[] textSizeAttr = new int[] {R.attr.actionBarSize};
        int indexOfAttrTextSize = 0;
        TypedArray a = obtainStyledAttributes(typedValue.data, textSizeAttr);
        int actionBarSize = a.getDimensionPixelSize(indexOfAttrTextSize, -1);
        a.recycle();
        return actionBarSize;
    }
}
