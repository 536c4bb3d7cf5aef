/*
 * Drives the business-card and diptych flows end to end, as a new user would: each test opens an
 * article from the menu with articulos, then steps through the editor, the photo picker (elegir)
 * and the crop screen (recortar). Each of those helpers takes the intent the screen just started,
 * builds the next activity, and hands its result back with receiveResult. The test then checks the
 * summary's pack and price and buys through comprar, which signs a fresh user in and returns the
 * file names the stub server holds for the order. pdfDeLaTarjeta skips the screens: it renders
 * PdfGenerator's pages and samples their pixels with pagina, color and hay. Steps must follow the
 * order in which the app opens screens, since each helper reads the latest started activity or
 * dialog.
 */
package com.aldenix.snappybook.Papeleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenix.snappybook.AppTest;
import com.aldenix.snappybook.CompraFragment;
import com.aldenix.snappybook.CompraTest;
import com.aldenix.snappybook.Escaparate.MenuActivity;
import com.aldenix.snappybook.Galeria.ImageItem;
import com.aldenix.snappybook.Login.LoginActivity;
import com.aldenix.snappybook.PdfGenerator;
import com.aldenix.snappybook.Productos.ArticulosActivity;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.TabBar.TabBarContainerActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.joanzapata.iconify.widget.IconButton;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.wajahatkarim3.easyflipview.EasyFlipView;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Business cards and diptychs, from the menu to buying, as a new user makes them. */
@SuppressWarnings("unchecked")
public class PapeleriaTest extends AppTest {

    /**
     * A card from template 0 with a cropped photo, red text in Bodoni and two texts; turned over, a
     * back photo; 100 cards priced from the catalogue, bought: the front and back PDFs reach the server.
     */
    @Test
    public void tarjetaDeVisita() throws Exception {
        // Square red photo for the front and a green 1200x800 one for the back; their solid
        // colours let the later checks tell the photos apart.
        File logo = foto("Fotos", "logo.jpg", 900, 900, Color.RED), dorso = foto("Fotos", "dorso.jpg", 1200, 800, Color.GREEN);
        // Row 8 of the menu's families; the next line asserts that its first article opens the
        // card editor.
        ArticulosActivity lista = articulos(8);
        TarjetaVisitaActivity t = siguiente(lista, TarjetaVisitaActivity.class);
        // Accepts the dialog the card screen shows as it opens; aceptar takes whichever
        // AlertDialog is latest.
        aceptar();
        // The front face holds 5 EditTexts once the templates have loaded, so this also waits for
        // the template download.
        esperar(() -> editables(cara(t, R.id.frontCard)).size() == 5);
        assertEquals(View.VISIBLE, cara(t, R.id.frontCard).getVisibility());
        assertEquals(View.INVISIBLE, cara(t, R.id.backCard).getVisibility());

        // The template picker is a DialogFragment tagged "imagenview"; it has to exist before its
        // dialog's buttons can be found.
        t.templateButton.performClick();
        esperar(() -> t.getSupportFragmentManager().findFragmentByTag("imagenview") != null);
        ((DialogFragment) t.getSupportFragmentManager().findFragmentByTag("imagenview")).getDialog().findViewById(R.id.imageButton0).performClick();
        // template 0's photo box is 6 mm from the top of the 56 mm card
        esperar(() -> editables(cara(t, R.id.frontCard)).size() == 5 && ((ViewGroup.MarginLayoutParams) cara(t, R.id.frontCard)
                .getChildAt(0).getLayoutParams()).topMargin == (int) (6 * t.adapter.getAltoTarjeta() / 56));

        // The first IconButton on the front face is its photo slot; tapping it opens the picker
        // that elegir drives.
        buscar(cara(t, R.id.frontCard), IconButton.class).get(0).performClick();
        elegir(t, "Fotos", logo);
        // The condition reads child 1 only after checking that the face has children; an invisible
        // child 1 is the state this step waits for once the photo is placed.
        esperar(() -> cara(t, R.id.frontCard).getChildCount() > 0 && cara(t, R.id.frontCard).getChildAt(1).getVisibility() == View.INVISIBLE);
        // Opening the edit icon starts the crop screen, which recortar answers in turn.
        cara(t, R.id.frontCard).getChildAt(3).performClick(); // the edit icon over the photo
        recortar(t);
        esperar(() -> editables(cara(t, R.id.frontCard)).size() == 5);

        shadowOf(t).clickMenuItem(R.id.action_color);
        Dialog colores = ShadowDialog.getLatestDialog();
        buscar(colores.getWindow().getDecorView(), GridLayout.class).get(0).getChildAt(4).performClick();
        ((android.app.AlertDialog) colores).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Font dialog: row 1 of its list is picked; the summary later reports the font as
        // "bodoni".
        shadowOf(t).clickMenuItem(R.id.action_format_text);
        // The dialog's list fills asynchronously, so at least two rows must exist before row 1 is
        // tapped.
        RecyclerView fuentes = buscar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class).get(0);
        esperar(() -> fuentes.getChildCount() > 1);
        fuentes.getChildAt(1).performClick();
        esperar(() -> editables(cara(t, R.id.frontCard)).size() == 5 && editables(cara(t, R.id.frontCard)).get(0).getCurrentTextColor() == 0xFFD32F2F);
        List<EditText> campos = editables(cara(t, R.id.frontCard));
        assertEquals("Nombre y apellidos", campos.get(0).getHint().toString());
        campos.get(0).setText("Ana Pérez");
        campos.get(1).setText("Fotógrafa");

        // Turning over asks for confirmation first, and only then shows the back.
        t.rotateButton.performClick();
        aceptar();
        // The flip view lives in the pager's first page.
        EasyFlipView flip = t.myPager.getChildAt(0).findViewById(R.id.flipView);
        assertFalse(flip.isFrontSide());
        // the card shows whole on the phone, at its proportion (87x56 mm)
        assertTrue(flip.getLeft() >= 0 && flip.getRight() <= t.myPager.getWidth() && flip.getBottom() <= t.myPager.getHeight());
        // 87/56 is about 1.554; a 0.01 tolerance allows for rounding to whole pixels.
        assertEquals(87 / 56.0, (double) flip.getWidth() / flip.getHeight(), 0.01);
        // On the back side the add button opens the picker for the back photo.
        t.addButton.performClick();
        elegir(t, "Fotos", dorso);
        esperar(() -> cara(t, R.id.backCard).getChildCount() > 0 && cara(t, R.id.backCard).getVisibility() == View.VISIBLE);
        // Siguiente carries the edited card to the summary.
        shadowOf(t).clickMenuItem(R.id.action_siguiente);

        TarjetaVisitaResumenActivity r = siguiente(t, TarjetaVisitaResumenActivity.class);
        assertEquals(87 / 56.0, (double) r.findViewById(R.id.diptico).getWidth() / r.findViewById(R.id.diptico).getHeight(), 0.01);
        // The summary opens on the 50-card pack at 9.90; button2 switches to 100 cards at 14.90.
        assertEquals("Pack de 50 tarjetas", texto(r, R.id.textView3));
        assertEquals("9.90", texto(r, R.id.precio));
        r.findViewById(R.id.button2).performClick();
        assertEquals("Pack de 100 tarjetas", texto(r, R.id.textView3));
        assertEquals("14.90", texto(r, R.id.precio));
        TarjetaInfo info = r.getTarjetaInfo();
        assertEquals("Ana Pérez", info.getTextos()[0]);
        assertEquals("Fotógrafa", info.getTextos()[1]);
        assertEquals("bodoni", info.getFont());
        // "true" comes from the crop step; imagen below builds entries marked "false".
        assertEquals("true", info.getImageAnverso().get("editada"));
        assertEquals(dorso.getPath(), info.getImageReverso().get(0).get("url"));
        // The photo's X of "6" matches template 0's box, which starts 6 mm in.
        assertEquals("6", r.getTarjetaActiva().getCaraA().get(0).getImage().getX());
        // Two PDFs, front and back, plus the order's XML.
        assertEquals("[00001_1.pdf, 00001_2.pdf, NUP.xml]", comprar(r, "carmen.tarjetas@correo.example", "Tarjetas de visita 14.90€"));
    }

    /** Turning the card over before its templates have arrived leaves it on its front. */
    @Test
    public void girarAntesDeTenerLasPlantillas() throws Exception {
        ArticulosActivity lista = articulos(8);
        // A no-op executor means the template task never runs, so the card has no templates when
        // it is turned over.
        ShadowPausedAsyncTask.overrideExecutor(tarea -> { }); // the templates are still on their way
        TarjetaVisitaActivity t = siguiente(lista, TarjetaVisitaActivity.class);
        t.rotateButton.performClick();
        shadowOf(t).clickMenuItem(R.id.action_siguiente);
        // The template button stays visible, so the card has not moved to the back-side controls.
        assertEquals(View.VISIBLE, t.templateButton.getVisibility());
    }

    /** The templates' host down as the card opens: the user is told, and the card screen closes. */
    @Test
    @SuppressWarnings("unchecked")
    public void plantillasSinRed() throws Exception {
        ArticulosActivity lista = articulos(8);
        // Route table of the stub server, keyed by host and path; entries are swapped to simulate
        // a failing host.
        Map<String, Object> rutas = (Map<String, Object>) CompraTest.servidor("StubServer", "rutas");
        String host = "www.templates.example/appios/recursos_ios/Papeleria/";
        Object real = rutas.get(host);
        // The template host now answers like the covers route, which gives a 404 for template
        // files.
        rutas.put(host, rutas.get("www.tapas.example/appios/recursos_ios/Libro_iPhone/")); // a 404 for templates
        try {
            TarjetaVisitaActivity t = siguiente(lista, TarjetaVisitaActivity.class);
            esperar(t::isFinishing);
            assertEquals("No se pudieron cargar las plantillas. Inténtelo de nuevo más tarde.", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restored in finally so later tests get real templates even if an assertion above
            // fails.
            rutas.put(host, real);
        }
    }

    /**
     * A diptych: its cover picked from the article list, template 2 with an interior photo and text,
     * the preview's interior page, 32 diptychs priced, bought: its PDF reaches the server.
     */
    @Test
    public void diptico() throws Exception {
        // Portrait cover (1000x1500) and landscape interior (1200x900).
        File portada = foto("Fotos", "portada.jpg", 1000, 1500, Color.RED), interior = foto("Fotos", "interior.jpg", 1200, 900, Color.GREEN);
        ArticulosActivity lista = articulos(9);
        // For diptychs the article list itself opens the picker; the cover is chosen before the
        // editor opens.
        elegir(lista, "Fotos", portada);
        // The list starts the editor only after it has received the picker's result.
        esperar(() -> shadowOf(lista).peekNextStartedActivity() != null);
        InteriorDipticoActivity d = siguiente(lista, InteriorDipticoActivity.class);
        // First pager page, then its first child, is the sheet that gets the template's views.
        ViewGroup hoja = (ViewGroup) ((ViewGroup) d.myPager.getChildAt(0)).getChildAt(0);
        esperar(() -> hoja.getChildCount() > 0);

        d.findViewById(R.id.templateButton).performClick();
        esperar(() -> d.getSupportFragmentManager().findFragmentByTag("imagenview") != null);
        ((DialogFragment) d.getSupportFragmentManager().findFragmentByTag("imagenview")).getDialog().findViewById(R.id.imageButton2).performClick();
        buscar(hoja, IconButton.class).get(0).performClick();
        elegir(d, "Fotos", interior);
        // Once the photo is placed the IconButton goes away and the text field appears.
        esperar(() -> buscar(hoja, IconButton.class).isEmpty() && !editables(hoja).isEmpty());
        editables(hoja).get(0).setText("Feliz Navidad");
        shadowOf(d).clickMenuItem(R.id.action_siguiente);

        PreviaDipticoActivity p = siguiente(d, PreviaDipticoActivity.class);
        // The preview's fragment and its adapter are set up asynchronously.
        esperar(() -> p.fragment != null && p.fragment.adapter != null);
        // imageButton2 switches the preview to the interior page.
        p.imageButton2.performClick();
        esperar(() -> p.fragment.getAnchoDiptico() > 0 && !buscar(p.layout, TextView.class).isEmpty());
        assertEquals("Feliz Navidad", buscar(p.layout, TextView.class).get(0).getText().toString());
        // both faces show whole on the phone, at their proportion (10x15)
        View izq = p.layout.findViewById(R.id.izq), der = p.layout.findViewById(R.id.der);
        assertTrue(izq.getLeft() >= 0 && der.getRight() <= p.layout.getWidth());
        // 10/15 is about 0.667 for each face.
        assertEquals(10 / 15.0, (double) der.getWidth() / der.getHeight(), 0.01);
        shadowOf(p).clickMenuItem(R.id.action_siguiente);

        ResumenDipticoActivity r = siguiente(p, ResumenDipticoActivity.class);
        // Default pack is 24 diptychs at 19.90; button2 raises it to 32 at 24.90.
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
        // A diptych yields a single PDF besides the XML.
        assertEquals("[00001_1.pdf, NUP.xml]", comprar(r, "jorge.dipticos@correo.example", "Dípticos 10x15 24.90€"));
    }

    /**
     * A card's front PDF (10 px a mm here) has the photo and the texts in template 0's boxes, the
     * texts in the chosen colour; its back PDF is the back photo over the whole card. A template
     * without a photo box gives a front with only its texts.
     */
    @Test
    public void pdfDeLaTarjeta() throws Exception {
        // The same template JSON the stub server serves, parsed into the app's Tarjeta model.
        List<Tarjeta> plantillas = new Gson().fromJson(new String(StubServer.dato("templates_card.json"), StandardCharsets.UTF_8),
                new TypeToken<List<Tarjeta>>() {}.getType());
        // Eleven text slots with only the first filled: a red square front photo and a green back
        // photo.
        TarjetaInfo info = new TarjetaInfo(new String[]{"Ana Pérez", "", "", "", "", "", "", "", "", "", ""},
                imagen(foto("Fotos", "logo.jpg", 600, 600, Color.RED)), new ArrayList<>(Arrays.asList(imagen(foto("Fotos", "dorso.jpg", 1200, 800, Color.GREEN)))));
        info.setFont("bodoni");
        // The colour is stored as the decimal string of the ARGB int.
        info.setColor(String.valueOf(Color.BLUE));
        // The output folder must exist before crearTarjetas writes into it.
        new File(TARJETA, "Snappybook/Imgs/N1").mkdirs();
        // 870x560 px for an 87x56 mm card gives 10 px per mm, so every mm figure below maps to ten
        // times as many pixels.
        new PdfGenerator(RuntimeEnvironment.getApplication()).crearTarjetas(870, 560, 87, 56, "N1", info, plantillas.get(0));
        Bitmap anverso = pagina("N1/00001_1.pdf"), reverso = pagina("N1/00001_2.pdf");
        // The front page is 870x560 and the back 246x158, as rendered here.
        assertEquals("870x560 246x158", anverso.getWidth() + "x" + anverso.getHeight() + " " + reverso.getWidth() + "x" + reverso.getHeight());
        // A photo box of 6..30 mm covers pixels 60..300, so 65 and 295 fall inside (red) and 55
        // and 305 outside (white).
        assertEquals(Color.RED, color(anverso.getPixel(65, 65)));  // photo box 6..30 mm
        assertEquals(Color.RED, color(anverso.getPixel(295, 295)));
        assertEquals(Color.WHITE, color(anverso.getPixel(55, 55)));
        assertEquals(Color.WHITE, color(anverso.getPixel(305, 305)));
        // Box 34..82 x 8..15 mm is pixels 340..820 x 80..150; blue appears there and nowhere to
        // its left or below it.
        assertTrue(hay(anverso, Color.BLUE, 340, 80, 820, 150));  // first text box: 34..82 x 8..15 mm
        assertFalse(hay(anverso, Color.BLUE, 0, 0, 340, 560));
        assertFalse(hay(anverso, Color.BLUE, 340, 150, 870, 560));
        // Green near opposite corners shows that the back photo fills the page.
        assertEquals(Color.GREEN, color(reverso.getPixel(3, 3)));
        assertEquals(Color.GREEN, color(reverso.getPixel(242, 154)));

        // An empty front-image map means no front photo.
        info.setImageAnverso(new HashMap<>());
        new PdfGenerator(RuntimeEnvironment.getApplication()).crearTarjetas(870, 560, 87, 56, "N1", info, plantillas.get(3));
        anverso = pagina("N1/00001_1.pdf");
        // Template 3's text box is 10..77 x 12..19 mm, that is 100..770 x 120..190 px.
        assertTrue(hay(anverso, Color.BLUE, 100, 120, 770, 190));  // template 3: 10..77 x 12..19 mm
        // No red anywhere, so no photo was drawn.
        assertFalse(hay(anverso, Color.RED, 0, 0, 870, 560));
    }

    /**
     * A new user (signed up at the shop) buys from the summary: logs in when asked, the order goes
     * to the basket as this line. The names of the files the server holds for the order (its NUP as "NUP").
     */
    static String comprar(CompraFragment resumen, String usuario, String linea) throws Exception {
        // Registers the user at the stub shop; the stream is closed at once because only the
        // request matters.
        new URL("http://central.tienda-fotos.example/ArticulosService.1/app/altausuario.html?usuario=" + usuario + "&clave=clave1").openStream().close();
        // Buying asks for confirmation, and idling the main looper lets the login screen's start
        // be queued.
        resumen.findViewById(R.id.btnAplicar).performClick();
        aceptar();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is taken before siguiente so the login result can be sent back for that same
        // request.
        Intent aLogin = shadowOf(resumen).peekNextStartedActivity();
        LoginActivity login = siguiente(resumen, LoginActivity.class);
        ((EditText) login.findViewById(R.id.txtEmail)).setText(usuario);
        ((EditText) login.findViewById(R.id.txtPassword)).setText("clave1");
        login.findViewById(R.id.button1).performClick();
        esperar(login::isFinishing);
        // The summary gets only the login's result code, with no data.
        shadowOf(resumen).receiveResult(aLogin, shadowOf(login).getResultCode(), null);
        // The regex keeps the price before "€": "Tarjetas de visita 14.90€" gives "14.90".
        String[] pedido = CompraTest.cesta(resumen, linea.replaceAll(".* (.*)€", "$1")).get(0);
        assertEquals(linea, pedido[1] + " " + pedido[2]);
        // NUP is a private field of CompraFragment, so it is read by reflection.
        Field nup = CompraFragment.class.getDeclaredField("NUP");
        nup.setAccessible(true);
        // Subidas.carpetas is a static map in the stub server, read by reflection.
        Field carpetas = ClassLoader.getSystemClassLoader().loadClass("stubserver.Subidas").getDeclaredField("carpetas");
        // The order folder's keys with the NUP replaced, so "<nup>.xml" reads as "NUP.xml".
        return ((Map<?, Map<String, ?>>) carpetas.get(null)).get(nup.get(resumen)).keySet().toString().replace((String) nup.get(resumen), "NUP");
    }

    /**
     * Same shape as the app's image entries: the file path under "url" and "editada" set to
     * "false".
     */
    static Map<String, String> imagen(File f) {
        Map<String, String> m = new HashMap<>();
        m.put("url", f.getPath());
        m.put("editada", "false");
        return m;
    }

    /** The picture on the first page of a PDF under Snappybook/Imgs, checked to cover the page. */
    static Bitmap pagina(String pdf) throws Exception {
        // PDFBox on Android needs its resource loader set up before a document is loaded.
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        try (PDDocument d = PDDocument.load(new File(TARJETA, "Snappybook/Imgs/" + pdf))) {
            PDPage p = d.getPage(0);
            // The first XObject of the page; the assertion that its size equals the media box
            // checks that the page is one full-page picture.
            PDImageXObject im = (PDImageXObject) p.getResources().getXObject(p.getResources().getXObjectNames().iterator().next());
            assertEquals(p.getMediaBox().getWidth() + "x" + p.getMediaBox().getHeight(), (float) im.getWidth() + "x" + (float) im.getHeight());
            return im.getImage();
        }
    }

    /** The nearest of red, green, blue, white and black (the page is a JPEG). */
    static int color(int c) {
        // Nearest by summed per-channel distance; a JPEG pixel of (250,10,5) is 5+10+5=20 from
        // red, which is closest. Ties go to the earlier colour, because the comparison is strict.
        int mejor = 0, menor = Integer.MAX_VALUE;
        for (int k : new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.WHITE, Color.BLACK}) {
            int d = Math.abs(Color.red(c) - Color.red(k)) + Math.abs(Color.green(c) - Color.green(k)) + Math.abs(Color.blue(c) - Color.blue(k));
            if (d < menor) {
                menor = d;
                mejor = k;
            }
        }
        return mejor;
    }

    /** Whether some pixel of the rectangle is of this colour. */
    static boolean hay(Bitmap b, int c, int l, int t, int r, int bottom) {
        // Bounds are half-open (r and bottom are excluded); an empty rectangle gives false, and
        // the scan stops at the first match.
        for (int y = t; y < bottom; y++)
            for (int x = l; x < r; x++)
                if (color(b.getPixel(x, y)) == c) return true;
        return false;
    }

    /** The menu's family at this row lists its articles; the first is tapped. */
    static ArticulosActivity articulos(int fila) throws Exception {
        // menu comes from AppTest.
        MenuActivity m = menu();
        RecyclerView familias = m.findViewById(R.id.LstOpciones);
        // The holder at this row exists only once the row is laid out, hence the scroll before
        // waiting.
        familias.scrollToPosition(fila);
        esperar(() -> familias.findViewHolderForAdapterPosition(fila) != null);
        familias.findViewHolderForAdapterPosition(fila).itemView.performClick();
        ArticulosActivity lista = siguiente(m, ArticulosActivity.class);
        RecyclerView rv = lista.findViewById(R.id.rv);
        // The article list fills asynchronously; its first child is tapped.
        esperar(() -> rv.getChildCount() > 0);
        rv.getChildAt(0).performClick();
        return lista;
    }

    /** In the picker the screen opened, these photos of the album, Siguiente, and the picker's result back to the screen. */
    static void elegir(Activity pantalla, String album, File... fotos) throws Exception {
        // Taken before siguiente so the result reaches the request that started the picker.
        Intent i = shadowOf(pantalla).peekNextStartedActivity();
        TabBarContainerActivity t = siguiente(pantalla, TabBarContainerActivity.class);
        // Waits until the picker's content frame shows the album list with rows.
        esperar(() -> t.findViewById(R.id.content_frame) != null && ((ViewGroup) t.findViewById(R.id.content_frame)).getChildAt(0) instanceof ListView
                && ((ListView) ((ViewGroup) t.findViewById(R.id.content_frame)).getChildAt(0)).getChildCount() > 0);
        ListView albumes = (ListView) ((ViewGroup) t.findViewById(R.id.content_frame)).getChildAt(0);
        // Taps each album whose title matches.
        for (int n = 0; n < albumes.getChildCount(); n++)
            if (((TextView) albumes.getChildAt(n).findViewById(R.id.labelTitulo)).getText().toString().equals(album))
                albumes.performItemClick(albumes.getChildAt(n), n, n);
        // Waits until every grid item has a child view, so child index n matches item position n.
        esperar(() -> t.findViewById(R.id.gridView) != null && ((GridView) t.findViewById(R.id.gridView)).getChildCount() > 0
                && ((GridView) t.findViewById(R.id.gridView)).getChildCount() == ((GridView) t.findViewById(R.id.gridView)).getCount());
        GridView g = t.findViewById(R.id.gridView);
        for (File f : fotos)
            for (int n = 0; n < g.getChildCount(); n++)
                if (((ImageItem) g.getItemAtPosition(n)).getPath().equals(f.getPath())) g.getChildAt(n).performClick();
        shadowOf(t).clickMenuItem(R.id.action_siguiente);
        // Siguiente must close the picker; its result code and intent then go back to the screen.
        assertTrue(t.isFinishing());
        shadowOf(pantalla).receiveResult(i, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
    }

    /** The crop screen the activity opened: Guardar, and its result back. */
    static void recortar(Activity pantalla) {
        Intent i = shadowOf(pantalla).peekNextStartedActivity();
        UCropActivity c = siguiente(pantalla, UCropActivity.class);
        // The second Button in the crop screen's view tree, which acts as Guardar.
        buscar(c.getWindow().getDecorView(), android.widget.Button.class).get(1).performClick();
        shadowOf(pantalla).receiveResult(i, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    static ViewGroup cara(TarjetaVisitaActivity t, int id) {
        // Before the pager has a page, an empty FrameLayout is returned, so polling conditions see
        // no children instead of failing on null.
        return t.myPager.getChildCount() == 0 ? new android.widget.FrameLayout(t) : t.myPager.getChildAt(0).findViewById(id);
    }

    static List<EditText> editables(View v) {
        return buscar(v, EditText.class);
    }

    /**
     * Depth-first, parent before children, and v itself is included when it matches.
     */
    static <T extends View> List<T> buscar(View v, Class<T> clase) {
        List<T> r = new ArrayList<>();
        if (clase.isInstance(v)) r.add(clase.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) r.addAll(buscar(((ViewGroup) v).getChildAt(i), clase));
        return r;
    }

    /**
     * Clicks OK on the latest dialog; the cast fails if that dialog is not an androidx
     * AlertDialog.
     */
    static void aceptar() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Current text of a TextView in the activity, as a String.
     */
    static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
