package com.aldenix.snappybook.Papeleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenix.snappybook.AppTest;
import com.aldenix.snappybook.Escaparate.MenuActivity;
import com.aldenix.snappybook.Galeria.ImageItem;
import com.aldenix.snappybook.Productos.ArticulosActivity;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.TabBar.TabBarContainerActivity;
import com.joanzapata.iconify.widget.IconButton;
import com.wajahatkarim3.easyflipview.EasyFlipView;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.shadows.ShadowDialog;

/** J17 business cards and J18 diptychs, from the menu to buying, as a new user makes them. */
public class PapeleriaTest extends AppTest {

    @Test
    public void tarjetaDeVisita() throws Exception {
        File logo = foto("Fotos", "logo.jpg", 900, 900, Color.RED), dorso = foto("Fotos", "dorso.jpg", 1200, 800, Color.GREEN);
        ArticulosActivity lista = articulos(8);
        TarjetaVisitaActivity t = pasar(lista, TarjetaVisitaActivity.class);
        aceptar();
        esperar(() -> editables(cara(t, R.id.frontCard)).size() == 5);
        assertEquals(View.VISIBLE, cara(t, R.id.frontCard).getVisibility());
        assertEquals(View.INVISIBLE, cara(t, R.id.backCard).getVisibility());

        t.templateButton.performClick();
        esperar(() -> t.getSupportFragmentManager().findFragmentByTag("imagenview") != null);
        ((DialogFragment) t.getSupportFragmentManager().findFragmentByTag("imagenview")).getDialog().findViewById(R.id.imageButton0).performClick();
        // template 0's photo box is 6 mm from the top of the 56 mm card
        esperar(() -> editables(cara(t, R.id.frontCard)).size() == 5 && ((ViewGroup.MarginLayoutParams) cara(t, R.id.frontCard)
                .getChildAt(0).getLayoutParams()).topMargin == (int) (6 * t.adapter.getAltoTarjeta() / 56));

        buscar(cara(t, R.id.frontCard), IconButton.class).get(0).performClick();
        elegir(t, "Fotos", logo);
        esperar(() -> cara(t, R.id.frontCard).getChildCount() > 0 && cara(t, R.id.frontCard).getChildAt(1).getVisibility() == View.INVISIBLE);
        cara(t, R.id.frontCard).getChildAt(3).performClick(); // the edit icon over the photo
        recortar(t);
        esperar(() -> editables(cara(t, R.id.frontCard)).size() == 5);

        shadowOf(t).clickMenuItem(R.id.action_color);
        Dialog colores = ShadowDialog.getLatestDialog();
        buscar(colores.getWindow().getDecorView(), GridLayout.class).get(0).getChildAt(4).performClick();
        ((android.app.AlertDialog) colores).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(t).clickMenuItem(R.id.action_format_text);
        RecyclerView fuentes = buscar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class).get(0);
        esperar(() -> fuentes.getChildCount() > 1);
        fuentes.getChildAt(1).performClick();
        esperar(() -> editables(cara(t, R.id.frontCard)).size() == 5 && editables(cara(t, R.id.frontCard)).get(0).getCurrentTextColor() == 0xFFD32F2F);
        List<EditText> campos = editables(cara(t, R.id.frontCard));
        assertEquals("Nombre y apellidos", campos.get(0).getHint().toString());
        campos.get(0).setText("Ana Pérez");
        campos.get(1).setText("Fotógrafa");

        t.rotateButton.performClick();
        aceptar();
        EasyFlipView flip = t.myPager.getChildAt(0).findViewById(R.id.flipView);
        assertFalse(flip.isFrontSide());
        t.addButton.performClick();
        elegir(t, "Fotos", dorso);
        esperar(() -> cara(t, R.id.backCard).getChildCount() > 0 && cara(t, R.id.backCard).getVisibility() == View.VISIBLE);
        shadowOf(t).clickMenuItem(R.id.action_siguiente);

        TarjetaVisitaResumenActivity r = pasar(t, TarjetaVisitaResumenActivity.class);
        assertEquals("Pack de 50 tarjetas", texto(r, R.id.textView3));
        assertEquals("9.90", texto(r, R.id.precio));
        r.findViewById(R.id.button2).performClick();
        assertEquals("Pack de 100 tarjetas", texto(r, R.id.textView3));
        assertEquals("14.90", texto(r, R.id.precio));
        TarjetaInfo info = r.getTarjetaInfo();
        assertEquals("Ana Pérez", info.getTextos()[0]);
        assertEquals("Fotógrafa", info.getTextos()[1]);
        assertEquals("bodoni", info.getFont());
        assertEquals("true", info.getImageAnverso().get("editada"));
        assertEquals(dorso.getPath(), info.getImageReverso().get(0).get("url"));
        assertEquals("6", r.getTarjetaActiva().getCaraA().get(0).getImage().getX());
    }

    @Test
    public void diptico() throws Exception {
        File portada = foto("Fotos", "portada.jpg", 1000, 1500, Color.RED), interior = foto("Fotos", "interior.jpg", 1200, 900, Color.GREEN);
        ArticulosActivity lista = articulos(9);
        elegir(lista, "Fotos", portada);
        esperar(() -> shadowOf(lista).peekNextStartedActivity() != null);
        InteriorDipticoActivity d = pasar(lista, InteriorDipticoActivity.class);
        ViewGroup hoja = (ViewGroup) ((ViewGroup) d.myPager.getChildAt(0)).getChildAt(0);
        esperar(() -> hoja.getChildCount() > 0);

        d.findViewById(R.id.templateButton).performClick();
        esperar(() -> d.getSupportFragmentManager().findFragmentByTag("imagenview") != null);
        ((DialogFragment) d.getSupportFragmentManager().findFragmentByTag("imagenview")).getDialog().findViewById(R.id.imageButton2).performClick();
        buscar(hoja, IconButton.class).get(0).performClick();
        elegir(d, "Fotos", interior);
        esperar(() -> buscar(hoja, IconButton.class).isEmpty() && !editables(hoja).isEmpty());
        editables(hoja).get(0).setText("Feliz Navidad");
        shadowOf(d).clickMenuItem(R.id.action_siguiente);

        PreviaDipticoActivity p = pasar(d, PreviaDipticoActivity.class);
        esperar(() -> p.fragment != null && p.fragment.adapter != null);
        p.imageButton2.performClick();
        esperar(() -> p.fragment.getAnchoDiptico() > 0 && !buscar(p.layout, TextView.class).isEmpty());
        assertEquals("Feliz Navidad", buscar(p.layout, TextView.class).get(0).getText().toString());
        shadowOf(p).clickMenuItem(R.id.action_siguiente);

        ResumenDipticoActivity r = pasar(p, ResumenDipticoActivity.class);
        assertEquals("Pack de 24 dípticos", texto(r, R.id.textView3));
        assertEquals("19.90", texto(r, R.id.precio));
        r.findViewById(R.id.button2).performClick();
        assertEquals("Pack de 32 dípticos", texto(r, R.id.textView3));
        assertEquals("24.90", texto(r, R.id.precio));
        DipticoInfo info = r.getDipticoInfo();
        assertEquals(portada.getPath(), info.getImagePortada());
        assertEquals(interior.getPath(), info.getImageInterior());
        assertEquals("Feliz Navidad", info.getTextInterior());
        assertEquals("15", r.getDipticoActivo().getImage().getX());
    }

    /** The screen the given one started, after the given one pauses (and saves the session) as the system does. */
    static <T extends Activity> T pasar(Activity desde, Class<T> clase) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(desde);
        return siguiente(desde, clase);
    }

    /** The menu's family at this row lists its articles; the first is tapped. */
    static ArticulosActivity articulos(int fila) throws Exception {
        MenuActivity m = menu();
        RecyclerView familias = m.findViewById(R.id.LstOpciones);
        familias.scrollToPosition(fila);
        esperar(() -> familias.findViewHolderForAdapterPosition(fila) != null);
        familias.findViewHolderForAdapterPosition(fila).itemView.performClick();
        ArticulosActivity lista = pasar(m, ArticulosActivity.class);
        RecyclerView rv = lista.findViewById(R.id.rv);
        esperar(() -> rv.getChildCount() > 0);
        rv.getChildAt(0).performClick();
        return lista;
    }

    /** In the picker the screen opened, these photos of the album, Siguiente, and the picker's result back to the screen. */
    static void elegir(Activity pantalla, String album, File... fotos) throws Exception {
        Intent i = shadowOf(pantalla).peekNextStartedActivity();
        TabBarContainerActivity t = pasar(pantalla, TabBarContainerActivity.class);
        esperar(() -> t.findViewById(R.id.content_frame) != null && ((ViewGroup) t.findViewById(R.id.content_frame)).getChildAt(0) instanceof ListView
                && ((ListView) ((ViewGroup) t.findViewById(R.id.content_frame)).getChildAt(0)).getChildCount() > 0);
        ListView albumes = (ListView) ((ViewGroup) t.findViewById(R.id.content_frame)).getChildAt(0);
        for (int n = 0; n < albumes.getChildCount(); n++)
            if (((TextView) albumes.getChildAt(n).findViewById(R.id.labelTitulo)).getText().toString().equals(album))
                albumes.performItemClick(albumes.getChildAt(n), n, n);
        esperar(() -> t.findViewById(R.id.gridView) != null && ((GridView) t.findViewById(R.id.gridView)).getChildCount() > 0
                && ((GridView) t.findViewById(R.id.gridView)).getChildCount() == ((GridView) t.findViewById(R.id.gridView)).getCount());
        GridView g = t.findViewById(R.id.gridView);
        for (File f : fotos)
            for (int n = 0; n < g.getChildCount(); n++)
                if (((ImageItem) g.getItemAtPosition(n)).getPath().equals(f.getPath())) g.getChildAt(n).performClick();
        shadowOf(t).clickMenuItem(R.id.action_siguiente);
        assertTrue(t.isFinishing());
        shadowOf(pantalla).receiveResult(i, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
    }

    /** The crop screen the activity opened: Guardar, and its result back. */
    static void recortar(Activity pantalla) {
        Intent i = shadowOf(pantalla).peekNextStartedActivity();
        UCropActivity c = pasar(pantalla, UCropActivity.class);
        buscar(c.getWindow().getDecorView(), android.widget.Button.class).get(1).performClick();
        shadowOf(pantalla).receiveResult(i, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    static ViewGroup cara(TarjetaVisitaActivity t, int id) {
        return t.myPager.getChildCount() == 0 ? new android.widget.FrameLayout(t) : t.myPager.getChildAt(0).findViewById(id);
    }

    static List<EditText> editables(View v) {
        return buscar(v, EditText.class);
    }

    static <T extends View> List<T> buscar(View v, Class<T> clase) {
        List<T> r = new ArrayList<>();
        if (clase.isInstance(v)) r.add(clase.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) r.addAll(buscar(((ViewGroup) v).getChildAt(i), clase));
        return r;
    }

    static void aceptar() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
