/*
 * Builds a photo book from the current order's photos and handles its checkout and saving.
 * Template data comes either from a network JSON fetch or from a saved book entry. configLibro
 * then reads the cover and inner-page sizes for the chosen format, parses the cover templates and
 * colours, and splits the photos across canvases. It starts one LayoutGenerator per canvas; once
 * every canvas has reported back, a LienzoAdapter shows the book, and edits made on the detail
 * screen return through onActivityResult. Pressing back saves the book's state to the Singleton
 * list and SharedPreferences and stores edited images under per-book file names. The order JSON,
 * XML and distribution file are built from that same state.
 */
package com.aldenix.snappybook.NuevoLibro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.CompraFragment;
import com.aldenix.snappybook.Constantes;
import com.aldenix.snappybook.LibroUtils;
import com.aldenix.snappybook.ObjectSerializer;
import com.aldenix.snappybook.PedidoUtils;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.Singleton;
import com.aldenix.snappybook.UtilsImage.FileManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

/**
 * Overrides the order-building methods of CompraFragment with book-specific ones, and receives
 * LayoutGenerator results through didFetchSolutions.
 */
public class LienzosActivity extends CompraFragment implements LayoutGenerator.LayoutGeneratorListener {

    /**
     * Parsed from the "articulo" intent extra with Gson, or taken directly from a saved entry;
     * supplies the model, size, cover type and minimum page count.
     */
    Articulo articuloObject;
    /**
     * Template data keyed by format ("ancho" + "x" + "alto"); under each format, "tapa" holds a
     * branch per cover type and "tripa" holds the inner-page sizes.
     */
    JSONObject dictBooks;
    /**
     * One map per cover template, in JSON order, with optional "textos" and "fotos" keys mapping
     * to boxes in pixels; a key is absent when the template has no entries of that kind.
     */
    List<HashMap<String, List<Layout>>> arrayTapas;
    List<ColorTapa> arrayColores;
    /**
     * Half the article's minimum, using integer division; a value of 10 switches to the
     * "templates20" and "lomo20" entries.
     */
    Integer numLienzos;
    /**
     * Filled by didFetchSolutions with one entry per callback; the adapter is created only when
     * the size reaches numLienzos.
     */
    List<List<List<Foto>>> arraySolucionesLienzos = new ArrayList<>();
    /**
     * Selected template index for each position, zero by default; repartirLienzos pads a fresh
     * list to numLienzos + 1 entries, and onActivityResult overwrites entries by position.
     */
    List<Integer> arraySeleccionados = new ArrayList<>();
    /**
     * Photo maps from the Singleton; each map is read for "url" and "editada".
     */
    ArrayList<Map<String, String>> pedido;
    CustomGridLayoutManager mLayoutManager;
    RecyclerView recyclerView;
    RelativeLayout relativeLayout;
    ProgressBar progressBar;
    /**
     * Fetched by CargarTapas only for a book that is not restored from a saved entry.
     */
    String url = "http://www.snappybook.com/appios/recursos_ios/Libro_iPhone/book.json";
    /**
     * Kept as the strings read from the template JSON; they are parsed to double only where they
     * are used.
     */
    String anchoTapa, altoTapa, anchoTripa, altoTripa, lomo, margenTopTapa, margenBottomTapa, margenLeftTapa, margenRightTapa, margenTopTripa, margenBottomTripa, margenLeftTripa, margenRightTripa, margenSeguridad, fuente, logoW, logoH, sizeFont;
    LienzoAdapter mAdapter;
    /**
     * Cover title, background colour and text colour; these defaults are replaced by a restored
     * book or by the detail screen result.
     */
    String titleText = "", color = "#FFFFFF", colorTexto = "#000000";
    /**
     * Request code that onActivityResult reacts to; results with any other code are ignored here.
     */
    public final int DETALLE_LIENZO = 4;
    /**
     * For each canvas, the indices into pedido that it shows, as produced by repartirLienzos.
     */
    List<List<Integer>> lienzosRepartidos;
    /**
     * modeloTapa is derived in configLibro from the cover type and format; codArticulo holds
     * billing codes separated by "|".
     */
    String modeloTapa, precioUnitario, codArticulo;
    /**
     * Fixed at one copy; used for the price query and in every order document.
     */
    String cantidad = "1";
    private static final String TAG = LienzosActivity.class.getSimpleName();
    TextView textProducto, textTotal, textCopias;
    String tapa;
    /**
     * Initial cover photo index passed to the adapter; getFotoPortada reads the adapter's current
     * value instead of this field.
     */
    int fotoPortada = 0;
    boolean portadaEditada = false;

    /**
     * idLibro is the saved entry's ID, and it also names the per-book image files. libroGuardado
     * decides whether saving replaces the entry at posLibro or appends a new one.
     */
    int idLibro = 0;
    boolean libroGuardado;
    int posLibro = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lienzos);

        // The toolbar must be installed as the support action bar before getSupportActionBar is
        // called on the next line.
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Mi libro");

        arrayTapas = new ArrayList<HashMap<String, List<Layout>>>();
        arrayColores = new ArrayList<>();

        // Flags inherited from CompraFragment, set before either loading path runs.
        esLibroIphone = true;
        tieneSubarticulo = true;

        // A missing extra yields -1, which never matches a saved index.
        posLibro = getIntent().getIntExtra("posLibro",-1);
        libroGuardado = getIntent().getBooleanExtra("libroGuardado", false);
        // A restored book already carries dictBooks, so configLibro runs directly with no network
        // fetch; a JSONException from either step is only printed.
        if (libroGuardado) {
            try {
                cargarLibro();
                configLibro();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A valid index into the saved list marks the book as saved, so guardarLibro replaces
            // that entry instead of appending a new one.
            if (posLibro < Singleton.getInstance().getArrayPedidosGuardados().size() && posLibro >= 0) {
                libroGuardado = true;
            }
            // The raw JSON is stored in the inherited articulo field before it is parsed.
            articulo = getIntent().getStringExtra("articulo");
            Type objeto = new TypeToken<Articulo>(){}.getType();
            articuloObject = new Gson().fromJson(articulo, objeto);
            // The network read runs off the main thread; configLibro then runs in onPostExecute on
            // the UI thread.
            CargarTapas cargarTapas = new CargarTapas();
            cargarTapas.execute();
        }
    }


    /**
     * Downloads the template JSON and starts configuration. A null body (any failure in
     * makeServiceCall) or text that is not JSON shows a toast and closes the activity. A
     * JSONException thrown by configLibro itself is only printed, and the activity stays open.
     */
    public class CargarTapas extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String json = makeServiceCall(url);
            return json;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (s != null) {
                try {
                    dictBooks = new JSONObject(s);
                    try {
                        configLibro();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(LienzosActivity.this, "No se pudieron cargar las plantillas. Inténtelo de nuevo más tarde.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Toast.makeText(LienzosActivity.this, "No se pudieron cargar las plantillas. Inténtelo de nuevo más tarde.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Requires dictBooks, articuloObject and the Singleton order to be set. It fills every
     * template field, prices the article, splits the photos and starts the layout generators. Any
     * missing JSON key throws JSONException out of this method, and the steps after that key do
     * not run.
     */
    private void configLibro() throws JSONException {

        pedido = Singleton.getInstance().getPedido();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        relativeLayout = (RelativeLayout) findViewById(R.id.relative_layout);

        modelo = articuloObject.getModelo();
        String ancho = articuloObject.getAncho();
        String alto = articuloObject.getAlto();
        // For example, ancho "20" and alto "30" give "20x30", which is both the key into dictBooks
        // and the suffix of modeloTapa.
        formato = ancho + "x" + alto;
        articuloObject.getAlias();
        String min = articuloObject.getMin();
        String idFamilia = articuloObject.getIdFamilia();

        // Integer division: a min of "21" gives 10 canvases, just as "20" does.
        numLienzos = Integer.parseInt(min)/2;
        tapa = articuloObject.getTapa();
        // tapa must be non-null here; the value "rigida" selects the hard-cover model prefix.
        if (tapa.equals("rigida")) {
            modeloTapa = "tapaDURAlibroiphone20x20_" + formato;
        } else {
            modeloTapa = "tapalibroiphone20x20_" + formato;
        }
        numeroUnidades = 1;
        // Canvases plus two, for example 10 + 2 = 12; crearFicheroDistribucion recomputes the same
        // total.
        numeroImagenes = numLienzos + 2;

        textProducto = (TextView) findViewById(R.id.totalpedido);
        textTotal = (TextView) findViewById(R.id.precio);
        textProducto.setText("" + cantidad + " Libro " + formato);


        try {
            // codArticulo is split on "|" later: segment 0 bills the interior and segment 1 bills
            // the cover.
            precioUnitario = Singleton.getInstance().getStoreQuery().calcularPrecioFamilia(modelo, ancho, alto, idFamilia, Integer.parseInt(cantidad));
            codArticulo = Singleton.getInstance().getStoreQuery().getCodigoArticuloFamilia(modelo, ancho, alto, idFamilia);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Locale.ENGLISH forces a dot as the decimal separator, so crearJSONPedido can parse
        // precio back with Double.parseDouble; for example 24.5 × 1 gives "24.50".
        precio = String.format(Locale.ENGLISH, "%.2f",Float.parseFloat(precioUnitario) * numeroUnidades);
        textTotal.setText(precio);

        mLayoutManager = new CustomGridLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);

        JSONArray templates;
        // The lookup path is dictBooks[formato].tapa[tapa]; with 10 canvases the "templates20"
        // list replaces the default list.
        templates = dictBooks.getJSONObject(formato).getJSONObject("tapa").getJSONObject(tapa).getJSONArray("templates");
        if (numLienzos == 10) {
            templates = dictBooks.getJSONObject(formato).getJSONObject("tapa").getJSONObject(tapa).getJSONArray("templates20");
        }

        JSONArray jSONArray_colores;
        // Colour pairs are read from the same cover branch as the templates.
        jSONArray_colores = dictBooks.getJSONObject(formato).getJSONObject("tapa").getJSONObject(tapa).getJSONArray("colores");

        fuente = dictBooks.getJSONObject(formato).getJSONObject("tapa").getJSONObject(tapa).getString("fuente");
        sizeFont = dictBooks.getJSONObject(formato).getJSONObject("tapa").getJSONObject(tapa).getString("sizeFont");
        logoW = dictBooks.getJSONObject(formato).getJSONObject("tapa").getJSONObject(tapa).getString("logoW");
        logoH = dictBooks.getJSONObject(formato).getJSONObject("tapa").getJSONObject(tapa).getString("logoH");

        anchoTapa = dictBooks.getJSONObject(formato).getJSONObject("tapa").getJSONObject(tapa).getString("ancho");
        altoTapa = dictBooks.getJSONObject(formato).getJSONObject("tapa").getJSONObject(tapa).getString("alto");
        margenTopTapa = dictBooks.getJSONObject(formato).getJSONObject("tapa").getJSONObject(tapa).getString("margenTop");
        margenBottomTapa = dictBooks.getJSONObject(formato).getJSONObject("tapa").getJSONObject(tapa).getString("margenBottom");
        margenLeftTapa = dictBooks.getJSONObject(formato).getJSONObject("tapa").getJSONObject(tapa).getString("margenLeft");
        margenRightTapa = dictBooks.getJSONObject(formato).getJSONObject("tapa").getJSONObject(tapa).getString("margenRight");
        lomo = dictBooks.getJSONObject(formato).getJSONObject("tapa").getJSONObject(tapa).getString("lomo");

        // The spine width follows the same 10-canvas switch as the templates, so the adapter and
        // the distribution file get the matching width.
        if (numLienzos == 10) {
            lomo = dictBooks.getJSONObject(formato).getJSONObject("tapa").getJSONObject(tapa).getString("lomo20");
        }

        // Medidas en mm convertidas a píxeles
        for (int i = 0; i < templates.length(); i++) {
            JSONObject jSONObject = templates.getJSONObject(i);
            HashMap<String, List<Layout>> hashMap = new HashMap<>();

            if(jSONObject.has("textos")) {
                JSONArray jSONArray = jSONObject.getJSONArray("textos");
                List<Layout> array = new ArrayList<Layout>();

                for (int j = 0; j < jSONArray.length(); j++) {
                    JSONObject jSONObjectFoto = jSONArray.getJSONObject(j);
                    Layout layout = new Layout();

                    // Coordinates stay doubles; for example x = 10 mm becomes about 787.4 px.
                    layout.x = jSONObjectFoto.getDouble("x") * 78.74015748031496;
                    layout.y = jSONObjectFoto.getDouble("y") * 78.74015748031496;
                    layout.w = jSONObjectFoto.getDouble("w") * 78.74015748031496;
                    layout.h = jSONObjectFoto.getDouble("h") * 78.74015748031496;
                    // The "f" value is copied unscaled, and only text boxes carry it.
                    layout.f = jSONObjectFoto.getDouble("f");

                    array.add(layout);
                }
                hashMap.put("textos", array);
            }

            if(jSONObject.has("fotos")) {
                JSONArray jSONArray = jSONObject.getJSONArray("fotos");
                List<Layout> array = new ArrayList<Layout>();

                for (int j = 0; j < jSONArray.length(); j++) {
                    JSONObject jSONObjectFoto = jSONArray.getJSONObject(j);
                    Layout layout = new Layout();

                    layout.x = jSONObjectFoto.getDouble("x") * 78.74015748031496;
                    layout.y = jSONObjectFoto.getDouble("y") * 78.74015748031496;
                    layout.w = jSONObjectFoto.getDouble("w") * 78.74015748031496;
                    layout.h = jSONObjectFoto.getDouble("h") * 78.74015748031496;

                    array.add(layout);
                }
                hashMap.put("fotos", array);
            }
            // A map is added even when the template has neither key, so each position in
            // arrayTapas matches the template's position in the JSON.
            arrayTapas.add(hashMap);
        }

        for (int k = 0; k < jSONArray_colores.length(); k++) {
            JSONObject jSONObject_color = jSONArray_colores.getJSONObject(k);
            // An entry missing either "fondo" or "texto" is skipped, so indices in arrayColores
            // can differ from those in the JSON.
            if (jSONObject_color.has("fondo") && jSONObject_color.has("texto")){
                ColorTapa colorTapa = new ColorTapa(new ColorData(jSONObject_color.getString("fondo")),
                        new ColorData(jSONObject_color.getString("texto")));
                arrayColores.add(colorTapa);
            }
        }

        Log.i(TAG, "obtenido");

        // Inner-page values depend only on the format, not on the cover type.
        anchoTripa = dictBooks.getJSONObject(formato).getJSONObject("tripa").getString("ancho");
        altoTripa = dictBooks.getJSONObject(formato).getJSONObject("tripa").getString("alto");
        margenTopTripa = dictBooks.getJSONObject(formato).getJSONObject("tripa").getString("margenTop");
        margenBottomTripa = dictBooks.getJSONObject(formato).getJSONObject("tripa").getString("margenBottom");
        margenLeftTripa = dictBooks.getJSONObject(formato).getJSONObject("tripa").getString("margenLeft");
        margenRightTripa = dictBooks.getJSONObject(formato).getJSONObject("tripa").getString("margenRight");
        margenSeguridad = dictBooks.getJSONObject(formato).getJSONObject("tripa").getString("margenPerim");

        // Besides splitting the photos, repartirLienzos pads arraySeleccionados, which must happen
        // before any adapter exists.
        lienzosRepartidos = repartirLienzos();


        // Each canvas becomes a list of photo URLs taken from pedido by index, handed to its own
        // LayoutGenerator.
        for (List<Integer> lista : lienzosRepartidos) {
            List<String> arrayUrlFotos = new ArrayList<>();
            for (Integer numFoto : lista) {
                arrayUrlFotos.add(pedido.get(numFoto).get("url"));
            }
            LayoutGenerator layoutGenerator = new LayoutGenerator(this);
            // Passes page width, page height and safety margin converted to whole pixels (for
            // example, 20 mm × factor gives 1574 after the int cast), the constant 10, and whether
            // the format is square.
            layoutGenerator.cargarLayouts(arrayUrlFotos, (int)(Double.parseDouble(anchoTripa)*78.74015748031496), (int)(Double.parseDouble(altoTripa)*78.74015748031496), 10, (int)(Double.parseDouble(margenSeguridad)*78.74015748031496), articuloObject.getAncho().contentEquals(articuloObject.getAlto()));
        }

        // Inherited analytics fields, also reused by crearJSONPedido; they are logged here as a
        // VIEW_ITEM event.
        fir_item_category = "Libros";
        fir_item_name = "Libro " + formato;
        fir_item_id = codArticulo;

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, fir_item_id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, fir_item_name);
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, fir_item_category);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }





    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void didFetchSolutions(List<List<Foto>> arrayLientes) {
        arraySolucionesLienzos.add(arrayLientes);
        if (arraySolucionesLienzos.size() == numLienzos) {

            Log.i("solution", "completado");
            progressBar.setVisibility(View.GONE);

            mAdapter = new LienzoAdapter(this, arrayTapas, arrayColores, arraySolucionesLienzos, anchoTapa, altoTapa, anchoTripa, altoTripa, lienzosRepartidos, arraySeleccionados, color, titleText, fotoPortada, portadaEditada, colorTexto, fuente, sizeFont, lomo, margenLeftTapa, margenRightTapa, margenTopTapa, margenBottomTapa, margenLeftTripa, margenRightTripa, margenTopTripa, margenBottomTripa, logoW, logoH);
            recyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Returns MediaStore image IDs for the bucket whose display name equals target, or null for
     * null or "All". The query sorts by newest first and the cursor is walked from last to first,
     * so the array is ordered oldest first. An empty bucket gives an empty array.
     */
    private int[] getImagesFromBucket(String target){
        ArrayList<Integer> idFotos = new ArrayList<>();
        int[] idFotosArray = null;
        if (target == null || target.equals("All")){
            return null;
        }
        Cursor cursor;
        String[] projection = {android.provider.MediaStore.Images.Media._ID};

        String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";

        cursor = getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, // Which columns to return
                selection,
                new String[] {target},
                "datetaken DESC");

        if (cursor.moveToLast()) {
            do {
                int foto = cursor.getInt(cursor.getColumnIndex("_id"));
                idFotos.add(foto);
            } while (cursor.moveToPrevious());
        }

        idFotosArray = new int[idFotos.size()];

        for(int f = 0; f < idFotosArray.length; f++){
            idFotosArray[f] = idFotos.get(f);
        }

        return idFotosArray;
    }

    /**
     * Each canvas gets size / numLienzos consecutive photo indices, and the remainder goes one per
     * canvas starting from the first. For example, 23 photos over 10 canvases gives two each
     * (0–19), then canvases 0, 1 and 2 receive 20, 21 and 22. A numLienzos of zero would make the
     * division throw.
     */
    private List<List<Integer>> repartirLienzos() {
        List<List<Integer>> lienzosRepartidos = new ArrayList<>();

        Integer numFotos = pedido.size() /numLienzos;
        Integer sobrantes = pedido.size() % numLienzos;

        Integer contador = 0;
        // Together with the add inside the loop, this grows a fresh list to numLienzos + 1 zeros;
        // a restored list that is already that long is left untouched.
        if (arraySeleccionados.size() <= numLienzos) arraySeleccionados.add(0);
        for (int i = 0; i < numLienzos; i++) {
            List<Integer> lienzo = new ArrayList<>();
            for (int j = 0; j < numFotos; j++) {
                lienzo.add(contador);
                contador+=1;
            }
            lienzosRepartidos.add(lienzo);
            if (arraySeleccionados.size() <= numLienzos) arraySeleccionados.add(0);
        }

        // Las fotos sobrantes se reparten una a una desde el primer lienzo
        Integer numAsignarSobrantes = 0;
        Integer contadorSobrantes = 0;
        // The first leftover index follows the evenly shared block, for example 2 × 10 = 20.
        contadorSobrantes = numFotos*numLienzos;
        // sobrantes is always smaller than numLienzos, so numAsignarSobrantes stays within the
        // canvas list.
        for (int j = 0; j < sobrantes; j++) {
            lienzosRepartidos.get(numAsignarSobrantes).add(contadorSobrantes+j);
            numAsignarSobrantes+=1;
        }

        return lienzosRepartidos;
    }

    /**
     * Issues a GET and returns the body as text, or null after logging any exception. An HTTP
     * error status makes getInputStream throw, so it also yields null.
     */
    public String makeServiceCall(String reqUrl) {
        String response = null;
        try {
            URL url = new URL(reqUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");

            // read the response
            InputStream in = new BufferedInputStream(conn.getInputStream());
            response = convertStreamToString(in);
        } catch (MalformedURLException e) {
            Log.e(TAG, "MalformedURLException: " + e.getMessage());
        } catch (ProtocolException e) {
            Log.e(TAG, "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "IOException: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
        return response;
    }

    /**
     * Every line, including the last, gets a trailing '\n'. On a read error the text read so far
     * is returned, and the stream is closed in every case.
     */
    private String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DETALLE_LIENZO) {
            int templateSelected = data.getExtras().getInt("templateSelected");
            int posicionLienzo = data.getExtras().getInt("posicionLienzo");
            color = data.getExtras().getString("color");
            titleText = data.getExtras().getString("titulo");
            colorTexto = data.getExtras().getString("colorTexto");
            boolean tapaEditada = data.getExtras().getBoolean("portadaEditada");
            portadaEditada = tapaEditada;
            arraySeleccionados.set(posicionLienzo, templateSelected);
            mAdapter.setArraySeleccionados(arraySeleccionados);
            mAdapter.setColor(color);
            mAdapter.setTitulo(titleText);
            mAdapter.setPortadaEditada(portadaEditada);
            mAdapter.setColorTexto(colorTexto);
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * These getters return the live lists, not copies, so changes made by callers show up in this
     * activity's state.
     */
    public List<Integer> getArraySeleccionados() {
        return arraySeleccionados;
    }

    public List<HashMap<String, List<Layout>>> getArrayTapas() {
        return arrayTapas;
    }

    public List<List<List<Foto>>> getArraySolucionesLienzos() {
        return arraySolucionesLienzos;
    }

    /**
     * Both values come from the adapter, so they reflect edits made there; they require
     * didFetchSolutions to have built it.
     */
    public int getFotoPortada() {
        return mAdapter.fotoPortada;
    }

    public List<List<Integer>> getLienzosRepartidos() {
        return mAdapter.lienzosRepartidos;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mAdapter != null) {
            guardarLibro();
        }

    }

    /**
     * Reverses guardarLibro: it reads the entry at posLibro using the same keys, and the casts
     * must match the types stored there. It then moves the per-book copies of edited images back
     * to the editing location. For example, photo 0 of book 3 moves from "00001_3.jpg" to
     * "00001.jpg". Every photo map must contain "editada".
     */
    private void cargarLibro() throws JSONException {

        Map<String, Object> hashMap = (Map) Singleton.getInstance().getArrayPedidosGuardados().get(posLibro);

        idLibro = (int)hashMap.get("ID");

        // The saved photo list is installed in the Singleton first, so that pedido and later order
        // building both see it.
        Singleton.getInstance().setPedido((ArrayList)hashMap.get("pedido"));
        pedido = Singleton.getInstance().getPedido();

        // The stored article is serialised back to JSON so the inherited articulo field matches
        // articuloObject.
        articuloObject = (Articulo)hashMap.get("articulo");
        articulo = new Gson().toJson(articuloObject);

        dictBooks = new JSONObject((String)hashMap.get("dictBooks"));
        numLienzos = (int)hashMap.get("numLienzos");
        arraySeleccionados = (List)hashMap.get("arraySeleccionados");
        color = (String)hashMap.get("colorTapa");
        colorTexto = (String)hashMap.get("colorTexto");
        fotoPortada = (int)hashMap.get("tagTapa");
        portadaEditada = (boolean)hashMap.get("tapaEditada");
        titleText = (String)hashMap.get("titleText");

        // The cover image is restored only if the book recorded an edited cover.
        if (portadaEditada) {
            String portadaUrl = Constantes.URL_EDITADAS + "/" + "portada.jpg";
            String pathPortadaTemp = Constantes.URL_BOOKS + "portada_" + idLibro + ".jpg";
            try {
                FileManager.moveFile(pathPortadaTemp, portadaUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        for (int f = 0; f < pedido.size(); f++) {
            if (Boolean.valueOf(pedido.get(f).get("editada").equals("true"))) {
                String snapUrl = Constantes.URL_EDITADAS + String.format("%05d.jpg", f + 1);
                String pathSnappyTemp = Constantes.URL_BOOKS + String.format("%05d_%d.jpg", f + 1, idLibro);
                try {
                    FileManager.moveFile(pathSnappyTemp, snapUrl);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Builds the entry with the keys cargarLibro expects, replaces or appends it in the Singleton,
     * writes the whole list to SharedPreferences synchronously with commit, and starts the
     * thumbnail task. Finally it moves the edited images into per-book file names so another book
     * cannot overwrite them. arraySolucionesLienzos is stored too, but cargarLibro does not read
     * it back; configLibro recomputes it.
     */
    private void guardarLibro() {

        HashMap<String, Object> hashMap_pedido = new HashMap<>();

        // For a new book the ID becomes one above the largest saved ID, for example IDs 0 and 4
        // give 5; with an empty list it stays 0. A saved book keeps its loaded ID.
        for (Map<String, Object> l : Singleton.getInstance().getArrayPedidosGuardados()) if (!libroGuardado) idLibro = Math.max(idLibro, (int) l.get("ID") + 1);
        hashMap_pedido.put("ID",idLibro);
        hashMap_pedido.put("pedido", Singleton.getInstance().getPedido());
        hashMap_pedido.put("articulo", articuloObject);
        hashMap_pedido.put("dictBooks", dictBooks.toString());
        hashMap_pedido.put("numLienzos", numLienzos);
        hashMap_pedido.put("arraySeleccionados", arraySeleccionados);
        hashMap_pedido.put("arraySolucionesLienzos", arraySolucionesLienzos);
        hashMap_pedido.put("colorTapa", color);
        hashMap_pedido.put("colorTexto", colorTexto);
        // The cover photo index and the title are taken through getters, so the cover index
        // reflects the adapter's state.
        hashMap_pedido.put("tagTapa", getFotoPortada());
        hashMap_pedido.put("tapaEditada", portadaEditada);
        hashMap_pedido.put("titleText", getTitulo());

        if (libroGuardado) {
            Singleton.getInstance().replacePedidoGuardado(hashMap_pedido, posLibro);
        } else {
            Singleton.getInstance().addPedidoGuardado(hashMap_pedido);
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();

        try {
            editor.putString("arrayLibrosGuardados", ObjectSerializer.serialize(Singleton.getInstance().getArrayPedidosGuardados()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        editor.commit();

        GenerarThumbPortada generarThumbPortada = new GenerarThumbPortada();
        generarThumbPortada.execute();

        Log.i("Salvados los datos", "Salvados los datos");

        // The cover file moves from the editing location to "portada_" + idLibro + ".jpg", the
        // path that cargarLibro reads.
        if (portadaEditada) {
            String srcPortadaUrl = Constantes.URL_EDITADAS + "/" + "portada.jpg";
            String pathPortadaTemp = Constantes.URL_BOOKS + "portada_" + idLibro + ".jpg";
            try {
                FileManager.moveFile(srcPortadaUrl, pathPortadaTemp);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Same naming as cargarLibro, in the opposite direction: "%05d.jpg" becomes
        // "%05d_<idLibro>.jpg", using one-based photo numbers.
        for (int f = 0; f < pedido.size(); f++) {
            if (Boolean.valueOf(pedido.get(f).get("editada").equals("true"))) {
                String srcSnapUrl = Constantes.URL_EDITADAS + String.format("%05d.jpg", f + 1);
                String pathSnappyTemp = Constantes.URL_BOOKS + String.format("%05d_%d.jpg", f + 1, idLibro);
                try {
                    FileManager.moveFile(srcSnapUrl, pathSnappyTemp);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Renders the cover thumbnail off the main thread from the activity's getters. The numeric
     * strings are parsed here, and idLibro ties the thumbnail to the saved entry. An IOException
     * is only printed.
     */
    public class GenerarThumbPortada extends AsyncTask<Void, Void, Void> {

        public GenerarThumbPortada() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                    new LibroUtils(LienzosActivity.this).crearTapaThumb(Double.parseDouble(getAnchoTapa()), Double.parseDouble(getAltoTapa()), Double.parseDouble(getAnchoTripa()), Double.parseDouble(getAltoTripa()), getArraySolucionesLienzos(), getArrayTapas(), getArraySeleccionados(), getFotoPortada(), getPortadaEditada(), getLienzosRepartidos(), getFuente(), getTitulo(), getColorTapa(), getColorTexto(), Double.parseDouble(getAnchoLomo()), Double.parseDouble(getMargenTopTapa()), Double.parseDouble(getFontSize()), Double.parseDouble(getLogoW()), Double.parseDouble(getLogoH()), idLibro);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public JSONArray crearJSONPedido() {
        JSONArray jsonArray = new JSONArray();

        jsonArray.put("envioPedidoCesta");
        jsonArray.put(Singleton.getInstance().getIdinstalacion());
        jsonArray.put(Singleton.getInstance().getUsuario());
        jsonArray.put(Singleton.getInstance().getClave());
        jsonArray.put("fotosMovilApp");
        jsonArray.put("1.0");

        JSONArray jsonArrayImagen = new JSONArray();
        JSONObject jsonObjectImagen = new JSONObject();


        try {
            jsonObjectImagen.put("idFoto", String.format("%05d",1));
            jsonObjectImagen.put("cantidad", cantidad);

            JSONArray jsonArrayArticulo = new JSONArray();
            jsonArrayArticulo.put(modelo);
            jsonObjectImagen.put("articulos", jsonArrayArticulo);
            jsonArrayImagen.put(jsonObjectImagen);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObjectTapa = new JSONObject();
        try {
            jsonObjectTapa.put("idFoto", String.format("%05d",0));
            jsonObjectTapa.put("cantidad", cantidad);

            JSONArray jsonArrayArticulo = new JSONArray();
            jsonArrayArticulo.put(modeloTapa);
            jsonObjectTapa.put("articulos", jsonArrayArticulo);
            jsonArrayImagen.put(jsonObjectTapa);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        jsonArray.put(jsonArrayImagen);

        fir_item_quantity = Double.parseDouble(cantidad);
        fir_item_price = Double.parseDouble(precio);

        return jsonArray;
    }

    @Override
    public String crearXMLPedido() throws IllegalArgumentException, IllegalStateException, IOException {
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter stringWriter = new StringWriter();
        xmlSerializer.setOutput(stringWriter);
        xmlSerializer.startDocument("UTF-8", true);
        xmlSerializer.startTag("", "root");

        xmlSerializer.startTag("", "software");
        xmlSerializer.text(Singleton.getInstance().getSoftware());
        xmlSerializer.endTag("", "software");

        xmlSerializer.startTag("", "version");
        xmlSerializer.text(Singleton.getInstance().getVersion());
        xmlSerializer.endTag("", "version");

        xmlSerializer.startTag("", "articulos");


            xmlSerializer.startTag("", "articulo");

            xmlSerializer.startTag("", "modelos");
                xmlSerializer.startTag("", "modelo");
                xmlSerializer.text(modelo);
                xmlSerializer.endTag("", "modelo");
            xmlSerializer.endTag("", "modelos");

            xmlSerializer.startTag("", "idfoto");
            xmlSerializer.text(String.format("%05d",1));
            xmlSerializer.endTag("", "idfoto");

            xmlSerializer.startTag("", "cantidad");
            xmlSerializer.text(cantidad);
            xmlSerializer.endTag("", "cantidad");

            xmlSerializer.endTag("", "articulo");

            xmlSerializer.startTag("", "articulo");

            xmlSerializer.startTag("", "modelos");
            xmlSerializer.startTag("", "modelo");
            xmlSerializer.text(modeloTapa);
            xmlSerializer.endTag("", "modelo");
            xmlSerializer.endTag("", "modelos");

            xmlSerializer.startTag("", "idfoto");
            xmlSerializer.text(String.format("%05d",0));
            xmlSerializer.endTag("", "idfoto");

            xmlSerializer.startTag("", "cantidad");
            xmlSerializer.text(cantidad);
            xmlSerializer.endTag("", "cantidad");
            xmlSerializer.endTag("", "articulo");


        xmlSerializer.endTag("", "articulos");

        xmlSerializer.endTag("", "root");
        xmlSerializer.endDocument();

        return stringWriter.toString();
    }

    @Override
    public String crearFicheroDistribucion() throws IOException, JSONException {
        Integer numImagenes = numLienzos + 2;
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();

        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", true);
        serializer.startTag("", "PEDIDO");

        serializer.startTag("", "ITEM");
        serializer.attribute("", "ID", String.format("%d", 1));

        serializer.startTag("", "CODIGO");
        // Recomputes the cover model with underscores turned into hyphens; for example
        // "tapalibroiphone20x20_20x30" becomes "tapalibroiphone20x20-20x30".
        if ("rigida".equals(tapa)) {
            serializer.text(("tapaDURAlibroiphone20x20_" + articuloObject.getAncho() + "x" + articuloObject.getAlto()).replace('_', '-'));
        } else {
            serializer.text(("tapalibroiphone20x20_" + articuloObject.getAncho() + "x" + articuloObject.getAlto()).replace('_', '-'));
        }
        serializer.endTag("", "CODIGO");

        serializer.startTag("", "ID_FOTO");
        serializer.text(String.format("%05d", 0));
        serializer.endTag("", "ID_FOTO");

        serializer.startTag("", "EXTENSION");
        serializer.text("jpg");
        serializer.endTag("", "EXTENSION");

        serializer.startTag("", "COD_FACTURACION");
        serializer.text(codArticulo.split("\\|")[1]);
        serializer.endTag("", "COD_FACTURACION");

        serializer.startTag("", "LIBRO");
        serializer.text("1");
        serializer.endTag("", "LIBRO");

        serializer.startTag("", "LIENZOS");
        serializer.text("1");
        serializer.endTag("", "LIENZOS");

        serializer.startTag("", "CANTIDAD");
        serializer.text("1");
        serializer.endTag("", "CANTIDAD");

        serializer.endTag("", "ITEM");

        serializer.startTag("", "ITEM");
        serializer.attribute("", "ID", String.format("%d", 2));

        serializer.startTag("", "CODIGO");
        // The page total is part of the product code; for example, 10 canvases give
        // "libroiphone20x20-sc-digital-12-20x30" for a 20x30 book.
        serializer.text(("libroiphone20x20_sc_digital_" + numImagenes + "_" + articuloObject.getAncho() + "x" + articuloObject.getAlto()).replace('_', '-'));
        serializer.endTag("", "CODIGO");

        serializer.startTag("", "ID_FOTO");
        serializer.text(String.format("%05d", 1));
        serializer.endTag("", "ID_FOTO");

        serializer.startTag("", "EXTENSION");
        serializer.text("jpg");
        serializer.endTag("", "EXTENSION");

        serializer.startTag("", "COD_FACTURACION");
        serializer.text(codArticulo.split("\\|")[0]);
        serializer.endTag("", "COD_FACTURACION");

        serializer.startTag("", "LIBRO");
        serializer.text("1");
        serializer.endTag("", "LIBRO");

        serializer.startTag("", "LIENZOS");
        serializer.text(String.format("%d", numImagenes));
        serializer.endTag("", "LIENZOS");

        serializer.startTag("", "CANTIDAD");
        serializer.text("1");
        serializer.endTag("", "CANTIDAD");

        serializer.startTag("", "ANCHOLOMO");
        serializer.text(lomo);
        serializer.endTag("", "ANCHOLOMO");

        serializer.startTag("", "VERSION");
        serializer.text(PedidoUtils.getVersionApp(this));
        serializer.endTag("", "VERSION");

        serializer.startTag("", "OS");
        serializer.text(PedidoUtils.getVersionOS());
        serializer.endTag("", "OS");

        serializer.startTag("", "DEVICE");
        serializer.text(PedidoUtils.getDevice());
        serializer.endTag("", "DEVICE");
        serializer.endTag("", "ITEM");

        serializer.endTag("", "PEDIDO");
        serializer.endDocument();

        return writer.toString();
    }
    
    /**
     * Return the raw strings read in configLibro, which stay null until it has run;
     * GenerarThumbPortada parses most of them as doubles.
     */
    public String getAltoTapa() {
        return altoTapa;
    }

    public String getAnchoTapa() {
        return anchoTapa;
    }

    public String getAltoTripa() {
        return altoTripa;
    }

    public String getAnchoTripa() {
        return anchoTripa;
    }

    public String getAnchoLomo() {
        return lomo;
    }

    public String getMargenTopTapa() {
        return margenTopTapa;
    }

    public String getFuente() {
        return fuente;
    }

    public String getFontSize() {
        return sizeFont;
    }

    public String getLogoW() {
        return logoW;
    }

    public String getLogoH() {
        return logoH;
    }

    public String getTitulo() {
        return titleText;
    }

    public String getColorTapa() {
        return color;
    }

    public String getColorTexto() {
        return colorTexto;
    }

    public boolean getPortadaEditada() {
        return portadaEditada;
    }
}
