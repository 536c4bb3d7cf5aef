/*
 * Shows the preview and option picker for a decoration product and keeps the order string, the
 * displayed price and the distribution file in step with the options the user picks. onCreate
 * reads the Articulo from the intent and builds a two-page pager: a product-specific image page at
 * index 0 and OpcionesDecoracionFragment at index 1. On first start, a chain of background service
 * calls runs (client code, then distributor, then product options), each reply arriving in
 * FensaLioFinished, which starts the next call. The options reply becomes a JSON tree,
 * arrayAdicionales, with selection flags, plus the working lists arrayCodArticulos, arrayArticulos
 * and arrayExcepciones. A price request is sent and the options page is refreshed. Selection
 * changes come in through the updateData overloads, which rebuild everything from the cached reply
 * via reCalcularExcepciones, and the crear* methods turn the current lists into the order
 * payloads.
 */
package com.aldenix.snappybook.Decoracion;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.FensaLio.WebServices.wsBookService.TipoBookPrecioCadena;
import com.FensaLio.WebServices.wsBookService.VectorTipoBookPrecioCadena;
import com.FensaLio.WebServices.wsBookService.wsBookService;
import com.FensaLio.WebServices.wsCuadrosService.IFensaLioEvents;
import com.FensaLio.WebServices.wsCuadrosService.TipoHash;
import com.FensaLio.WebServices.wsCuadrosService.VectorTipoHash;
import com.FensaLio.WebServices.wsCuadrosService.VectorclTipoCuadrosAdicional;
import com.FensaLio.WebServices.wsCuadrosService.VectorclTipoCuadrosAdicionalValor;
import com.FensaLio.WebServices.wsCuadrosService.VectorclTipoCuadrosProductosOpciones;
import com.FensaLio.WebServices.wsCuadrosService.clTipoCuadrosAdicional;
import com.FensaLio.WebServices.wsCuadrosService.clTipoCuadrosAdicionalValor;
import com.FensaLio.WebServices.wsCuadrosService.clTipoCuadrosAdicionalValorImagen;
import com.FensaLio.WebServices.wsCuadrosService.clTipoCuadrosProductosOpciones;
import com.FensaLio.WebServices.wsCuadrosService.wsCuadrosService;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.CompraFragment;
import com.aldenix.snappybook.Decoracion.Products.BubbleFragment;
import com.aldenix.snappybook.Decoracion.Products.CanvasFragment;
import com.aldenix.snappybook.Decoracion.Products.CollageFragment;
import com.aldenix.snappybook.Decoracion.Products.ImagenDecoracionFragment;
import com.aldenix.snappybook.Decoracion.Products.NonSwipeableViewPager;
import com.aldenix.snappybook.Decoracion.Products.OpcionesDecoracionFragment;
import com.aldenix.snappybook.Decoracion.Products.PhotogalleryFragment;
import com.aldenix.snappybook.Decoracion.Products.WoodFragment;
import com.aldenix.snappybook.PedidoUtils;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.Singleton;
import com.yalantis.ucrop.UCrop;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

/**
 * Implements both event interfaces of the two web-service clients, so this single FensaLioFinished
 * receives replies from wsCuadrosService (the setup chain) and from wsBookService (prices). Fields
 * such as articulo, formato, precio, modelo, numeroUnidades and the fir_* analytics values are not
 * declared here and are inherited from CompraFragment.
 */
public class PreviaDecoracionActivity extends CompraFragment implements IFensaLioEvents, com.FensaLio.WebServices.wsBookService.IFensaLioEvents {

    /**
     * Article codes of the values currently selected, in the order they were picked while building
     * the tree; getCadenaPedido turns them into the order string and fills the list from the
     * Articulo's own pipe-separated idArticulo when it is empty.
     */
    public ArrayList<String> arrayCodArticulos = new ArrayList<>();
    /**
     * Code and description pairs for the selected values; crearFicheroDistribucion writes one ITEM
     * per entry, and getArrayArticulos hands out this same list rather than a copy.
     */
    public ArrayList<ArticuloDecoracion> arrayArticulos = new ArrayList<>();
    TextView textTotal, textCopias, textProducto;
    Articulo articuloObject;
    ViewPagerAdapter adapter;
    /**
     * Ids of option values that must be hidden because a selected value lists them as exceptions;
     * estaEnExcepciones checks it while the tree is built, so a value found here never reaches the
     * adicionalValor arrays. It can hold the same id more than once.
     */
    ArrayList<String> arrayExcepciones = new ArrayList<>();

    /**
     * Array of adicional objects, each with descripcion, opcional, id, seleccionado ("0" or "1")
     * and an adicionalValor array whose items carry descripcion, id, precio, excepciones,
     * seleccionado and optionally idArticulo and imagen. The index passed to updateData is a
     * position in this array. It is still empty when setupViewPager hands it to the options page.
     */
    JSONArray arrayAdicionales = new JSONArray();

    /**
     * Cached options reply; it stays null until that reply arrives. onStart uses this to skip the
     * request chain, and reCalcularExcepciones re-reads it on every rebuild, so that method must
     * only run after the reply has been stored.
     */
    VectorclTipoCuadrosProductosOpciones vectorclTipoCuadrosProductosOpciones;

    String nombreServicio;

    /**
     * The code writes the chosen format into the first map of getPedido() and marks photos as
     * edited through setEditada after a crop.
     */
    PedidoUtils pedidoUtils = new PedidoUtils();
    public String cadenaPedido;
    /**
     * Taken from the first entry of the distributor reply; here it only decides whether the
     * options request is sent.
     */
    String idDistribuidor;
    /**
     * Taken from the first entry of the client-code reply and sent with every price request, so
     * calcularPrecioCadena depends on the chain having reached this step.
     */
    String codigoDistribuidor;
    /**
     * This field and the two below come only from the visible values of the adicional whose
     * description, lowercased, equals "tipo de impresión". They are overwritten for each such
     * value, so the last one in list order wins, whether or not it is selected.
     */
    String dpi;
    String maxImg;
    String minImg;
    private TabLayout tabLayout;
    private NonSwipeableViewPager viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previa_decoracion);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar was just called
        // with the toolbar from the layout.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The intent must carry the Articulo as JSON under "articulo"; without it Gson yields
        // null, and the setTitle call below fails.
        articulo = getIntent().getStringExtra("articulo");

        Type type = new TypeToken<Articulo>() {
        }.getType();
        articuloObject = new Gson().fromJson(articulo, type);


        setTitle(articuloObject.getAlias());


        viewPager = (NonSwipeableViewPager) findViewById(R.id.viewpager);
        // Consuming every touch blocks swiping, so the page changes only when a tab is tapped,
        // through the TabLayout linked just below.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; //just return true (disables swipe) & keep the view intact
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        textProducto = (TextView) findViewById(R.id.totalpedido);
        textTotal = (TextView) findViewById(R.id.precio);
        textCopias = (TextView) findViewById(R.id.textCopias);


        // Both counts stay at 1 in this class; every total below is multiplied by numeroUnidades,
        // so the multiplication has no effect unless the inherited value is changed elsewhere.
        numeroImagenes = 1;
        numeroUnidades = 1;



        // These inherited flags select the XML order path in CompraFragment; they are set before
        // any request is sent.
        esPedidoXML = true;
        tipoPedido = 3;

        try {
            // Local first estimate of the price, shown until the calcularPrecioCadena reply
            // replaces it. For a store price of "12.5": 12.5 × 1 = 12.5, formatted with
            // Locale.ENGLISH as "12.50", so the text always uses a dot. Only JSONException is
            // caught; a price string that cannot be parsed as a number is not.
            String precio = Singleton.getInstance().getStoreQuery().calcularPrecioDistribuidor(articuloObject.getId());

            String producto = numeroUnidades + " " + articuloObject.getAlias();
            textProducto.setText(producto);
            double d = Float.parseFloat(precio) * numeroUnidades;
            String total = String.format(Locale.ENGLISH, "%.2f", d);
            textTotal.setText(total);
            this.precio = total;
            textCopias.setText("Cantidad: " + numeroUnidades);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // modelo becomes the descripcion element of the order XML, the last entry of
        // crearJSONPedido and the analytics item name.
        modelo = articuloObject.getAlias();


        Log.i("Mensaje", "Recuperamos cod cliente distribuidor");
        // Runs before any options are known, so the options page starts with an empty adicionales
        // list and is filled later through restoreAdicionales.
        setupViewPager(viewPager);

    }

    @Override
    protected void onStart() {
        // The request chain runs once: coming back (from the crop, say) keeps the chosen options.
        super.onStart();
        if (vectorclTipoCuadrosProductosOpciones != null) return;
        // The call is made off the main thread; its reply arrives in FensaLioFinished as
        // "recuperarCodClienteDistribuidor". If the chain stops before the options reply, the null
        // check above lets the next onStart try again.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                wsCuadrosService wsc = new wsCuadrosService(PreviaDecoracionActivity.this);
                try {
                    nombreServicio = "recuperarCodClienteDistribuidor";
                    wsc.recuperarCodClienteDistribuidorAsync("0RKFQ");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

        }.execute();
    }


    /**
     * Chooses page 0 by the first test that matches, in this order: alias containing "collage",
     * then modelo containing "canvas", "marco", "madera" or "bubble", and otherwise the generic
     * image page. A modelo of "Marco Madera", for example, gets PhotogalleryFragment.
     * onActivityResult repeats this order so that its casts of page 0 match.
     */
    private void setupViewPager(ViewPager viewPager) {
        final Bundle bundle = new Bundle();
        bundle.putString("articulo", articulo);
        // formato is whatever the inherited field holds at creation time; a format found later in
        // the options reply reaches the canvas page only through loadPreviaCanvas.
        bundle.putString("formato", formato);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (articuloObject.getAlias().toLowerCase().contains("collage")) {
            CollageFragment collageFragment = new CollageFragment();
            collageFragment.setArguments(bundle);
            adapter.addFragment(collageFragment, "Imagen");
        }else if (articuloObject.getModelo().toLowerCase().contains("canvas")) {
            CanvasFragment canvasFragment = new CanvasFragment();
            canvasFragment.setArguments(bundle);
            adapter.addFragment(canvasFragment, "Imagen");
        }else if (articuloObject.getModelo().toLowerCase().contains("marco")) {
            PhotogalleryFragment photogalleryFragment = new PhotogalleryFragment();
            photogalleryFragment.setArguments(bundle);
            adapter.addFragment(photogalleryFragment, "Imagen");
        }else if (articuloObject.getModelo().toLowerCase().contains("madera")) {
            WoodFragment woodFragment = new WoodFragment();
            woodFragment.setArguments(bundle);
            adapter.addFragment(woodFragment, "Imagen");
        }else if (articuloObject.getModelo().toLowerCase().contains("bubble")) {
            BubbleFragment bubbleFragment= new BubbleFragment();
            bubbleFragment.setArguments(bundle);
            adapter.addFragment(bubbleFragment, "Imagen");
        }else {
            ImagenDecoracionFragment imagenDecoracionFragment = new ImagenDecoracionFragment();
            imagenDecoracionFragment.setArguments(bundle);
            adapter.addFragment(imagenDecoracionFragment, "Imagen");
        }


        //opciones


        OpcionesDecoracionFragment opcionesDecoracionFragment = new OpcionesDecoracionFragment();
        bundle.putString("adicionalesjson", arrayAdicionales.toString());
        opcionesDecoracionFragment.setArguments(bundle);

        // The options page is always index 1; FensaLioFinished and reCalcularExcepciones cast
        // getItem(1) to OpcionesDecoracionFragment on that basis.
        adapter.addFragment(opcionesDecoracionFragment, "Opciones");


        viewPager.setAdapter(adapter);
    }



    /**
     * Returns the instance held in the adapter's own list, not one looked up in the
     * FragmentManager; the adapter exists only after onCreate.
     */
    public Fragment getFragment(int index){
        return adapter.getItem(index);
    }



    /**
     * Keeps fragments and tab titles in two parallel lists in insertion order; position n of each
     * list belongs to the same page.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();


        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Both lists grow together, which keeps getItem and getPageTitle aligned. All pages are
         * added before setAdapter in setupViewPager.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


    @Override
    public void FensaLioFinished(String methodName, Object Data) throws JSONException {
        Log.i("data", Data.toString());
        // The in-store order's replies (servStore) are CompraFragment's.
        if (!methodName.matches("recuperar(CodClienteDistribuidor|Distribuidores|ProductoStoreOpciones)|calcularPrecioCadena")) {
            super.FensaLioFinished(methodName, Data);
            return;
        }
        if (methodName.contentEquals("recuperarCodClienteDistribuidor")) {
            com.FensaLio.WebServices.wsCuadrosService.VectorTipoHash vectorTipoHash = (com.FensaLio.WebServices.wsCuadrosService.VectorTipoHash) Data;
            // An empty reply or a null code ends the chain silently, leaving the options unloaded
            // and the local price estimate on screen.
            if (vectorTipoHash.size() > 0) {
                codigoDistribuidor = vectorTipoHash.get(0).codigo;
                Log.i("cod distribuidor", String.valueOf(codigoDistribuidor));
                if (codigoDistribuidor != null) {

                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids) {
                            wsCuadrosService wsc = new wsCuadrosService(PreviaDecoracionActivity.this);
                            try {
                                nombreServicio = "recuperarDistribuidores";
                                wsc.recuperarDistribuidoresAsync("0RKFQ");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            return null;
                        }

                    }.execute();
                }
            }
        }

        if (methodName.contentEquals("recuperarDistribuidores")) {
            com.FensaLio.WebServices.wsCuadrosService.VectorTipoHash vectorTipoHash = (com.FensaLio.WebServices.wsCuadrosService.VectorTipoHash) Data;
            if (vectorTipoHash.size() > 0) {
                idDistribuidor = vectorTipoHash.get(0).codigo;
                Log.i("id distribuidor", String.valueOf(idDistribuidor));
                if (idDistribuidor != null) {

                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids) {
                            wsCuadrosService wsc = new wsCuadrosService(PreviaDecoracionActivity.this);
                            try {
                                nombreServicio = "recuperarProductoStoreOpciones";
                                // The options request is keyed by the article id and the same
                                // fixed string as the earlier calls; idDistribuidor is not passed
                                // on.
                                wsc.recuperarProductoStoreOpcionesAsync(articuloObject.getId(), "0RKFQ");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            return null;
                        }

                    }.execute();
                }
            }
        }

        if (methodName.contentEquals("recuperarProductoStoreOpciones")) {
            Log.i("recuperado", "producto opciones");
            // A reply of another type takes the else branch further down, which orders the
            // Articulo's default codes without showing any options.
            if (Data instanceof VectorclTipoCuadrosProductosOpciones) {
                vectorclTipoCuadrosProductosOpciones = (VectorclTipoCuadrosProductosOpciones) Data;

                if (vectorclTipoCuadrosProductosOpciones.size() > 0) {
                    // Resets the codes and the tree before they are rebuilt; arrayArticulos and
                    // arrayExcepciones are not cleared here.
                    arrayCodArticulos.clear();
                    arrayAdicionales = new JSONArray();
                    for (int i = 0; i < vectorclTipoCuadrosProductosOpciones.size(); i++) {
                        clTipoCuadrosProductosOpciones tcpo = vectorclTipoCuadrosProductosOpciones.elementAt(i);

                        // An object with a non-null exceptions field is skipped at each of the
                        // three levels (product option, adicional, value), so none of its content
                        // reaches the tree.
                        if (tcpo.objTipoExcepcionesPOD == null) { //los que no son undefined
                            VectorclTipoCuadrosAdicional objTipoCuadrosAdicional = tcpo.objTipoCuadrosAdicional;
                            for (int j = 0; j < objTipoCuadrosAdicional.size(); j++) {
                                clTipoCuadrosAdicional cua = objTipoCuadrosAdicional.elementAt(j);

                                if (cua.objTipoExcepcionesAD == null) {//los que no son undefined

                                    String descripcion = cua.descripcion;
                                    String opcional = cua.opcional;
                                    String idAdicional = cua.id;

                                    JSONObject adicionalJson = new JSONObject();
                                    adicionalJson.put("descripcion", descripcion);
                                    adicionalJson.put("opcional", opcional);
                                    adicionalJson.put("id", idAdicional);

                                    VectorclTipoCuadrosAdicionalValor objTipoCuadrosAdicionalValor = cua.objTipoCuadrosAdicionalValor;

                                    JSONArray adicionalesValor = new JSONArray();
                                    Boolean seleccionAdicional = false; //usada para saber si se ha seleccionado algun valor del actual adicional
                                    for (int k = 0; k < objTipoCuadrosAdicionalValor.size(); k++) {
                                        clTipoCuadrosAdicionalValor objTipoCuadrosAdicionalValor1 = objTipoCuadrosAdicionalValor.elementAt(k);

                                        if (objTipoCuadrosAdicionalValor1.objTipoExcepcionesADV == null) { //no debe ser undefined
                                            String descripcionAdicional = objTipoCuadrosAdicionalValor1.descripcion;
                                            String idAdicionalValor = objTipoCuadrosAdicionalValor1.id;
                                            // pvpW is read through String.valueOf and
                                            // Float.parseFloat, so it goes through float precision
                                            // before being formatted with two decimals; a pvpW of
                                            // 3.5 becomes "3.50".
                                            String aux = String.valueOf(objTipoCuadrosAdicionalValor1.pvpW);
                                            double precio = Float.parseFloat(aux);


                                            JSONObject jValor = new JSONObject();
                                            String idArticulo = "";

                                            // arrayExcepciones holds only the exceptions of values
                                            // selected earlier in this pass, so a value can be
                                            // hidden only by a selection that came before it in
                                            // iteration order; a later selection cannot remove a
                                            // value already added.
                                            if (!estaEnExcepciones(idAdicionalValor)) {//comprobamos que no esté en las excepciones
                                                jValor.put("descripcion", descripcionAdicional);
                                                jValor.put("id", idAdicionalValor);

                                                String precio2 = String.format(Locale.ENGLISH, "%.2f", precio);

                                                precio2 = precio2.replace(",", ".");
                                                jValor.put("precio", precio2);


                                                // opcional
                                                if (objTipoCuadrosAdicionalValor1.idArticulo != null) {
                                                    idArticulo = objTipoCuadrosAdicionalValor1.idArticulo;
                                                    jValor.put("idArticulo", idArticulo);
                                                }

                                                // The description is compared after toLowerCase, so
                                                // "Tipo de Impresión" also matches; each visible
                                                // value of that adicional overwrites the previous
                                                // one.
                                                if (objTipoCuadrosAdicionalValor1.maxImg != null && descripcion.toLowerCase().equals("tipo de impresión")) {
                                                    maxImg = objTipoCuadrosAdicionalValor1.maxImg;
                                                }
                                                if (objTipoCuadrosAdicionalValor1.minImg != null && descripcion.toLowerCase().equals("tipo de impresión")) {
                                                    minImg = objTipoCuadrosAdicionalValor1.minImg;
                                                }
                                                // Any value with a formato writes to the first
                                                // pedido map, but the formato field itself changes
                                                // only for the print-type adicional, so for other
                                                // adicionales the map receives the current field
                                                // value.
                                                if (objTipoCuadrosAdicionalValor1.formato != null) {
                                                    if (descripcion.toLowerCase().equals("tipo de impresión")) {
                                                        formato = objTipoCuadrosAdicionalValor1.formato;
                                                    }

                                                    ((Map) pedidoUtils.getPedido().get(0)).put("formato", formato);
                                                }
                                                if (objTipoCuadrosAdicionalValor1.dpi != null && descripcion.toLowerCase().equals("tipo de impresión")) {
                                                    dpi = objTipoCuadrosAdicionalValor1.dpi;
                                                }

                                                // Only the id of the first image of the value is
                                                // kept.
                                                if (objTipoCuadrosAdicionalValor1.objTipoCuadrosAdicionalValorImagen != null) {
                                                    if (objTipoCuadrosAdicionalValor1.objTipoCuadrosAdicionalValorImagen.size() > 0) {
                                                        String id_imagen = objTipoCuadrosAdicionalValor1.objTipoCuadrosAdicionalValorImagen.firstElement().id;
                                                        jValor.put("imagen", id_imagen);
                                                    }
                                                }

                                                //comprobar si se tiene que almacenar por defecto (viene del adicional padre). aquí dependería de si es el tipo de impresion
                                                Boolean selecciona = false;
                                                // A value starts selected when its idArticulo is a
                                                // substring of one pipe-separated part of the
                                                // Articulo's idArticulo. With "A10|B20", a value
                                                // with idArticulo "A1" matches, because "A10"
                                                // contains "A1". Values without idArticulo pass ""
                                                // and are never selected here.
                                                if (comprobarIdArticuloPorDefecto(idArticulo)) {

                                                    jValor.put("seleccionado", "1");
                                                    selecciona = true;
                                                    seleccionAdicional = true;
                                                    arrayArticulos.add(new ArticuloDecoracion(idArticulo, descripcionAdicional));
                                                    arrayCodArticulos.add(idArticulo);
                                                } else {
                                                    jValor.put("seleccionado", "0");
                                                }


                                                //acceder a las excepciones

                                                VectorTipoHash objTipoExcepcionesAdicionalValor = objTipoCuadrosAdicionalValor1.objTipoExcepcionesAdicionalValor;

                                                JSONArray excepciones = new JSONArray();
                                                if (objTipoExcepcionesAdicionalValor != null) {

                                                    for (int ex = 0; ex < objTipoExcepcionesAdicionalValor.size(); ex++) {
                                                        com.FensaLio.WebServices.wsCuadrosService.TipoHash excepcion = objTipoExcepcionesAdicionalValor.elementAt(ex);
                                                        String codigoExcepcion = excepcion.codigo;

                                                        // An exception code may list several ids; " 12, 34"
                                                        // becomes "12" and "34" once split on commas and
                                                        // stripped of spaces. Only a selected value adds
                                                        // them to arrayExcepciones, where they hide later
                                                        // values.
                                                        String[] varios = codigoExcepcion.split(",");
                                                        for (int e = 0; e < varios.length; e++) { //por si hay varios

                                                            String codigoExcepcionFinal = varios[e].replace(" ", "");
                                                            excepciones.put(codigoExcepcionFinal);
                                                            if (selecciona) { //si está seleccionado también añadimos las excepciones al array de excepciones
                                                                arrayExcepciones.add(codigoExcepcionFinal);
                                                            }
                                                        }
                                                    }
                                                }
                                                jValor.put("excepciones", excepciones);
                                                adicionalesValor.put(jValor);
                                            }
                                        }

                                    }
                                    adicionalJson.put("adicionalValor", adicionalesValor);

                                    //comporbar si se debe de mostrar
                                    if (comprobarSiVienePorDefecto(i, adicionalesValor)) { //debe mostrarse si viene por defecto.
                                        adicionalJson.put("seleccionado", "1");
                                        adicionalJson.put("opcional", "0");
                                    } else {
                                        if (opcional.contentEquals("0")) { //si es no opcional se tiene que marcar como seleccionado
                                            adicionalJson.put("seleccionado", "1");
                                        } else { //si es opcional se deja en false
                                            adicionalJson.put("seleccionado", "0");
                                        }
                                    }


                                    // An adicional is appended only if it has at least one visible
                                    // value.
                                    if (adicionalesValor.length() > 0) {
                                        // For a selected adicional with values X and Y and no
                                        // default among them, X is marked selected and its
                                        // idArticulo, description and exceptions join the working
                                        // lists. Those exceptions affect only adicionales built
                                        // after this one, since this adicional's values are
                                        // already built.
                                        if (!seleccionAdicional && adicionalJson.getString("seleccionado").contentEquals("1")) {//en el caso de que no esté seleccionado ninguno y está en seleccionado se selecciona el primer elemento
                                            adicionalesValor.getJSONObject(0).put("seleccionado", "1");
                                            if (adicionalesValor.getJSONObject(0).has("idArticulo")) {
                                                arrayCodArticulos.add(adicionalesValor.getJSONObject(0).getString("idArticulo"));
                                                arrayArticulos.add(new ArticuloDecoracion(adicionalesValor.getJSONObject(0).getString("idArticulo"), adicionalesValor.getJSONObject(0).getString("descripcion")));
                                            }

                                            if (adicionalesValor.getJSONObject(0).has("excepciones")) {
                                                JSONArray adExc = adicionalesValor.getJSONObject(0).getJSONArray("excepciones");
                                                for (int e = 0; e < adExc.length(); e++) {
                                                    String value = adExc.getString(e);
                                                    arrayExcepciones.add(value);
                                                }


                                            }
                                        }


                                        //ahora hay que ir añadiendo a arrayAdicionales
                                        arrayAdicionales.put(adicionalJson);

                                    }
                                }
                            }
                        }
                    }

                    // This local variable shadows the field; this.cadenaPedido is set only when
                    // the price reply arrives. The price request uses the codes collected above,
                    // and the options page then gets the full tree.
                    String cadenaPedido = getCadenaPedido();
                    Log.i("cadenaPedido", cadenaPedido);
                    calcularPrecioCadena(cadenaPedido);
                    OpcionesDecoracionFragment opcionesDecoracionFragment = (OpcionesDecoracionFragment) adapter.getItem(1);
                    opcionesDecoracionFragment.restoreAdicionales(arrayAdicionales);

                    // The same conditions that made page 0 a CanvasFragment in setupViewPager, so
                    // the cast holds; the canvas preview is reloaded with the format found in the
                    // reply.
                    if (!articuloObject.getAlias().toLowerCase().contains("collage") && articuloObject.getModelo().toLowerCase().contains("canvas")) {
                        CanvasFragment canvasFragment = (CanvasFragment) adapter.getItem(0);
                        canvasFragment.loadPreviaCanvas(formato);
                    }
                }

            } else {

                // With no options to show, the order falls back to the Articulo's own
                // pipe-separated codes (getCadenaPedido fills arrayCodArticulos from them), and
                // the distribution file gets a single item built from the Articulo.
                this.cadenaPedido = getCadenaPedido();
                arrayArticulos.clear();
                arrayArticulos.add(new ArticuloDecoracion(articuloObject.getIdArticulo(), articuloObject.getAlias()));

            }
            // Sends a view-item event for both branches. The item id is the codes joined by "|":
            // ["A1","B2"] builds "A1|B2|", trimmed to "A1|B2". With no codes, fir_item_id keeps
            // its previous value.
            fir_item_category = "Decoración";
            fir_item_name = modelo;
            String item = "";
            for (int i = 0; i < arrayCodArticulos.size(); i++) {
                item += arrayCodArticulos.get(i);
                item += "|";
            }
            if (item.length() > 0) {
                fir_item_id = item.substring(0, item.length() - 1);
            }
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, fir_item_id);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, fir_item_name);
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, fir_item_category);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        }

        // Sums pvp over every price line, rounds to two decimals through a string, then multiplies
        // by numeroUnidades and formats again. For lines of 10.0 and 2.5 the result is 12.5, shown
        // as "12.50". An empty reply leaves the old total on screen.
        if (methodName.contentEquals("calcularPrecioCadena")) {
            VectorTipoBookPrecioCadena vectorTipoBookPrecioCadena = (VectorTipoBookPrecioCadena) Data;
            if (vectorTipoBookPrecioCadena.size() > 0) {
                double precio = 0;
                for (int i = 0; i < vectorTipoBookPrecioCadena.size(); i++) {
                    TipoBookPrecioCadena tipoBookPrecioCadena = vectorTipoBookPrecioCadena.elementAt(i);
                    precio = precio + tipoBookPrecioCadena.pvp;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("codigo", tipoBookPrecioCadena.codigoExpertis);
                    jsonObject.put("descripcion", tipoBookPrecioCadena.descripcion);
                }

                String num = String.format(Locale.ENGLISH, "%.2f", precio);
                num = num.replace(",", ".");
                precio = Float.parseFloat(num) * numeroUnidades;

                String total = String.format(Locale.ENGLISH, "%.2f", precio);
                total = total.replace(",", ".");
                textTotal.setText(total);
                // Also read back by crearJSONPedido through textTotal, so both must stay in
                // Locale.ENGLISH form.
                this.precio = total; // CompraFragment's order total (in-store ticket and pedido.xml)

                // Rebuilt from arrayCodArticulos as it is when the reply arrives, which is the
                // order string the checkout methods send.
                this.cadenaPedido = getCadenaPedido();

            }

        }
    }

    @Override
    public void FensaLioFinishedWithException(Exception ex) {
        Log.i("finished", "exception");

    }

    @Override
    public void FensaLioEndedRequest(String methodName) {
        if (methodName.contentEquals("recuperarProductoStoreOpciones")) {
            Log.i("", "");
        }
    }

    @Override
    public void FensaLioStartedRequest() {


    }

    /**
     * True when any value carrying an idArticulo is a substring of one part of the Articulo's
     * pipe-separated idArticulo. For "A10|B20", a value "B2" returns true. Values without
     * idArticulo are never checked.
     */
    public Boolean comprobarSiVienePorDefecto(int index, JSONArray adicionalValor) throws JSONException {
        String idArticulo = articuloObject.getIdArticulo();
        String[] split = idArticulo.split("\\|");
        //si un  elemento del array coincide con un id si, si no no

        for (int i = 0; i < adicionalValor.length(); i++) {
            JSONObject jsonObject = adicionalValor.getJSONObject(i);
            if (jsonObject.has("idArticulo")) {
                String s = jsonObject.getString("idArticulo");
                for (int j = 0; j < split.length; j++) {
                    if (split[j].contains(s)) {
                        return true;
                    }
                }
            }
        }


        return false;

    }

    /**
     * The length guard matters because every string contains "", so without it any value lacking
     * an article id would count as a default.
     */
    public Boolean comprobarIdArticuloPorDefecto(String idArticulo) {
        if (idArticulo.length() > 0) {
            String idPorDefecto = articuloObject.getIdArticulo();
            String[] split = idPorDefecto.split("\\|");
            for (int j = 0; j < split.length; j++) {
                if (split[j].contains(idArticulo)) {
                    return true;
                }
            }
        }

        return false;
    }

    public Boolean comprobarDescripcionPorDefecto(String descripcion) {
        articuloObject.getDescripcion();
        return false;
    }


    /**
     * codigoDistribuidor must already be set by the chain; each call starts its own background
     * task, so several requests can be in flight at once, and each reply sets the total as it
     * arrives.
     */
    public void calcularPrecioCadena(String cadena) {
        Log.i("codigo", codigoDistribuidor);
        Log.i("cadena", cadena);
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                wsBookService wsc = new wsBookService(PreviaDecoracionActivity.this);
                try {
                    nombreServicio = "calcularPrecioCadena";
                    // The reply comes back through FensaLioFinished with the method name
                    // "calcularPrecioCadena", where the displayed total is updated.
                    wsc.calcularPrecioCadenaAsync(codigoDistribuidor, cadena);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

        }.execute();
    }

    /**
     * Exact, case-sensitive match through contentEquals over the whole list, so duplicate entries
     * do not change the result.
     */
    public Boolean estaEnExcepciones(String idAdicionalValor) {

        for (int i = 0; i < arrayExcepciones.size(); i++) {
            if (arrayExcepciones.get(i).contentEquals(idAdicionalValor)) {
                return true;
            }
        }
        return false;
    }


    public void reCalcularExcepciones(JSONArray aAdicionales) throws JSONException {
        // All three lists are derived from the selections, so they are emptied and rebuilt from
        // scratch. Exceptions again apply only to values that come after the selecting value.
        arrayExcepciones.clear();
        arrayCodArticulos.clear();
        arrayArticulos.clear();
        if (vectorclTipoCuadrosProductosOpciones.size() > 0) {
            // Callers pass arrayAdicionales itself; assigning a new array here leaves aAdicionales
            // pointing at the old tree, which is what keeps the previous choices readable during
            // the rebuild. If the cached reply is empty, the lists are left cleared, the tree is
            // unchanged and no price request is sent.
            arrayAdicionales = new JSONArray();

            int index = 0;
            // This rebuilds the whole option tree from the cached service reply, carrying over the
            // user's choices from aAdicionales, where each adicional is found by its id (one that
            // was hidden before has no earlier choices).
            for (int i = 0; i < vectorclTipoCuadrosProductosOpciones.size(); i++) {
                clTipoCuadrosProductosOpciones tcpo = vectorclTipoCuadrosProductosOpciones.elementAt(i);

                if (tcpo.objTipoExcepcionesPOD == null) { //los que no son undefined
                    VectorclTipoCuadrosAdicional objTipoCuadrosAdicional = tcpo.objTipoCuadrosAdicional;
                    for (int j = 0; j < objTipoCuadrosAdicional.size(); j++) {
                        clTipoCuadrosAdicional cua = objTipoCuadrosAdicional.elementAt(j);

                        if (cua.objTipoExcepcionesAD == null) {//los que no son undefined


                            String descripcion = cua.descripcion;
                            String opcional = cua.opcional;
                            String idAdicional = cua.id;
                            Log.i("descripcion", descripcion);

                            JSONObject adicionalJson = new JSONObject();
                            adicionalJson.put("descripcion", descripcion);
                            adicionalJson.put("opcional", opcional);
                            adicionalJson.put("id", idAdicional);
                            // The adicional's previous flag, looked up by id; an adicional missing
                            // from the old tree starts as "0".
                            adicionalJson.put("seleccionado", esAdicionalSeleccionado(idAdicional, aAdicionales));

                            VectorclTipoCuadrosAdicionalValor objTipoCuadrosAdicionalValor = cua.objTipoCuadrosAdicionalValor;

                            JSONArray adicionalesValor = new JSONArray();
                            Boolean seleccionAdicional = false;
                            int indexAux = 0;
                            for (int k = 0; k < objTipoCuadrosAdicionalValor.size(); k++) {
                                clTipoCuadrosAdicionalValor objTipoCuadrosAdicionalValor1 = objTipoCuadrosAdicionalValor.elementAt(k);

                                if (objTipoCuadrosAdicionalValor1.objTipoExcepcionesADV == null) { //no debe ser undefined


                                    String aux = String.valueOf(objTipoCuadrosAdicionalValor1.pvpW);
                                    double precio = Float.parseFloat(aux);
                                    String descripcionAdicional = objTipoCuadrosAdicionalValor1.descripcion;
                                    String idAdicionalValor = objTipoCuadrosAdicionalValor1.id;
                                    String idArticulo = "";

                                    if (!estaEnExcepciones(idAdicionalValor)) {//comprobamos que no esté en las excepciones
                                        Log.i("descripcionValor", descripcionAdicional);
                                        // The values' previous state is matched by position. If a
                                        // value now falls into arrayExcepciones, indexAux shifts,
                                        // and later values take the old selection flag of their
                                        // neighbour.
                                        JSONObject jsonObject = new JSONObject("{adicionalValor:[]}");
                                        // Defaults to an empty adicionalValor, so a value with no
                                        // previous counterpart reads as unselected; if several old
                                        // entries share the id, the last one wins.
                                        for (int a = 0; a < aAdicionales.length(); a++)
                                            if (aAdicionales.getJSONObject(a).getString("id").contentEquals(idAdicional)) jsonObject = aAdicionales.getJSONObject(a);

                                        JSONObject jValor = new JSONObject();
                                        jValor.put("descripcion", descripcionAdicional);
                                        jValor.put("id", idAdicionalValor);

                                        String precio2 = String.format(Locale.ENGLISH, "%.2f", precio);
                                        jValor.put("precio", precio2);

                                        if (objTipoCuadrosAdicionalValor1.idArticulo != null) {
                                            idArticulo = objTipoCuadrosAdicionalValor1.idArticulo;
                                            jValor.put("idArticulo", idArticulo);
                                        }
                                        if (objTipoCuadrosAdicionalValor1.maxImg != null && descripcion.toLowerCase().equals("tipo de impresión")) {
                                            maxImg = objTipoCuadrosAdicionalValor1.maxImg;
                                        }
                                        if (objTipoCuadrosAdicionalValor1.minImg != null && descripcion.toLowerCase().equals("tipo de impresión")) {
                                            minImg = objTipoCuadrosAdicionalValor1.minImg;
                                        }
                                        if (objTipoCuadrosAdicionalValor1.formato != null) {
                                            if (descripcion.toLowerCase().equals("tipo de impresión")) {
                                                formato = objTipoCuadrosAdicionalValor1.formato;
                                            }

                                            ((Map) pedidoUtils.getPedido().get(0)).put("formato", formato);
                                        }
                                        if (objTipoCuadrosAdicionalValor1.dpi != null && descripcion.toLowerCase().equals("tipo de impresión")) {
                                            dpi = objTipoCuadrosAdicionalValor1.dpi;
                                        }

                                        if (objTipoCuadrosAdicionalValor1.objTipoCuadrosAdicionalValorImagen != null) {
                                            if (objTipoCuadrosAdicionalValor1.objTipoCuadrosAdicionalValorImagen.size() > 0) {
                                                String id_imagen = objTipoCuadrosAdicionalValor1.objTipoCuadrosAdicionalValorImagen.firstElement().id;
                                                jValor.put("imagen", id_imagen);
                                            }
                                        }

                                        //comprobar si se tiene que almacenar por defecto (viene del adicional padre). aquí dependería de si es el tipo de impresion
                                        Boolean selecciona = false;

                                        // A value stays selected only if the old value at the same
                                        // visible position was "1" and its adicional is selected
                                        // now. Turning an optional adicional off therefore drops
                                        // all its values' article codes and exceptions.
                                        if (indexAux < jsonObject.getJSONArray("adicionalValor").length()) {
                                            if (jsonObject.getJSONArray("adicionalValor").getJSONObject(indexAux).get("seleccionado").equals("1") && adicionalJson.getString("seleccionado").contentEquals("1")) {

                                                jValor.put("seleccionado", "1");
                                                selecciona = true;
                                                seleccionAdicional = true;

                                                if (idArticulo.length() > 0) {
                                                    arrayCodArticulos.add(idArticulo);
                                                    arrayArticulos.add(new ArticuloDecoracion(idArticulo, descripcionAdicional));
                                                }
                                            } else {
                                                jValor.put("seleccionado", "0");
                                            }
                                        } else {
                                            jValor.put("seleccionado", "0");
                                        }


                                        //acceder a las excepciones

                                        VectorTipoHash objTipoExcepcionesAdicionalValor = objTipoCuadrosAdicionalValor1.objTipoExcepcionesAdicionalValor;

                                        JSONArray excepciones = new JSONArray();
                                        if (objTipoExcepcionesAdicionalValor != null) {

                                            for (int ex = 0; ex < objTipoExcepcionesAdicionalValor.size(); ex++) {
                                                com.FensaLio.WebServices.wsCuadrosService.TipoHash excepcion = objTipoExcepcionesAdicionalValor.elementAt(ex);
                                                String codigoExcepcion = excepcion.codigo;

                                                String[] varios = codigoExcepcion.split(",");
                                                for (int e = 0; e < varios.length; e++) { //por si hay varios

                                                    String codigoExcepcionFinal = varios[e].replace(" ", "");
                                                    excepciones.put(codigoExcepcionFinal);
                                                    if (selecciona) { //si está seleccionado también añadimos las excepciones al array de excepciones
                                                        arrayExcepciones.add(codigoExcepcionFinal);
                                                    }
                                                }
                                            }
                                        }
                                        jValor.put("excepciones", excepciones);
                                        adicionalesValor.put(jValor);

                                        indexAux++;
                                    }
                                }

                            }
                            adicionalJson.put("adicionalValor", adicionalesValor);


                            // Mandatory adicionales are always forced on; an optional one is
                            // forced on, and made non-optional, only when it holds a default
                            // value. Otherwise it keeps its previous flag.
                            if (opcional.contentEquals("0")) { //si es no opcional se tiene que marcar como seleccionado
                                adicionalJson.put("seleccionado", "1");
                            } else {
                                if (comprobarSiVienePorDefecto(i, adicionalesValor)) {//pero si he dado a sí en el anterior tengo que comprobar si con sí viene algún electo por defecto y en ese caso esa opción debe marcarse
                                    adicionalJson.put("seleccionado", "1");
                                    adicionalJson.put("opcional", "0");
                                }
                            }


                            if (adicionalesValor.length() > 0) {
                                // Same first-value fallback as the first pass, but here the first
                                // value's exceptions stay in its own excepciones array and are not
                                // added to arrayExcepciones.
                                if (!seleccionAdicional && adicionalJson.getString("seleccionado").contentEquals("1")) {//en el caso de que no esté seleccionado ninguno y está en seleccionado se selecciona el primer elemento
                                    adicionalesValor.getJSONObject(0).put("seleccionado", "1");
                                    if (adicionalesValor.getJSONObject(0).has("idArticulo")) {
                                        arrayCodArticulos.add(adicionalesValor.getJSONObject(0).getString("idArticulo"));
                                        arrayArticulos.add(new ArticuloDecoracion(adicionalesValor.getJSONObject(0).getString("idArticulo"), adicionalesValor.getJSONObject(0).getString("descripcion")));
                                    }
                                }


                                //ahora hay que ir añadiendo a arrayAdicionales
                                arrayAdicionales.put(adicionalJson);
                                index++;
                            }

                        }
                    }
                }
            }
            // Requests the price for the rebuilt codes and hands the new tree to the options page
            // at index 1.
            calcularPrecioCadena(getCadenaPedido());
            OpcionesDecoracionFragment opcionesDecoracionFragment = (OpcionesDecoracionFragment) adapter.getItem(1);
            opcionesDecoracionFragment.restoreAdicionales(arrayAdicionales);

        }

    }

    /**
     * Returns the flag of the first adicional whose id matches, or "0" when none does. Every entry
     * built in this class has both "id" and "seleccionado", so getString does not throw on them.
     */
    private String esAdicionalSeleccionado(String idAdicional, JSONArray adicionales) throws JSONException {
        for (int i = 0; i < adicionales.length(); i++) {
            JSONObject jsonObject = adicionales.getJSONObject(i);
            String seleccionadoAdicional = jsonObject.getString("seleccionado");
            if (jsonObject.getString("id").contentEquals(idAdicional)) {
                return seleccionadoAdicional;
            }
        }
        return "0";
    }


    @Override
    public JSONArray crearJSONPedido() {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("envioPedidoCestaXML");
        jsonArray.put(Singleton.getInstance().getIdinstalacionXML());
        jsonArray.put(Singleton.getInstance().getUsuario());
        jsonArray.put(Singleton.getInstance().getClave());
        jsonArray.put("fotosMovilAppXML");
        jsonArray.put("1.0");
        jsonArray.put(cadenaPedido);
        jsonArray.put(modelo);

        fir_item_quantity = numeroUnidades.doubleValue();
        fir_item_price = Double.parseDouble(textTotal.getText().toString());

        return jsonArray;
    }

    @Override
    public String crearXMLPedido() throws IOException {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", true);
        serializer.startTag("", "root");
        serializer.startTag("", "software");
        serializer.text("fotosMovilAppXML");
        serializer.endTag("", "software");
        serializer.startTag("", "version");
        serializer.text("1.0");
        serializer.endTag("", "version");
        serializer.startTag("", "pedido");
        serializer.text(cadenaPedido);
        serializer.endTag("", "pedido");
        serializer.startTag("", "descripcion");
        serializer.text(modelo);
        serializer.endTag("", "descripcion");
        serializer.endTag("", "root");
        serializer.endDocument();
        return writer.toString();
    }

    @Override
    public String crearFicheroDistribucion() throws IOException, JSONException {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", true);

        serializer.startTag("", "PEDIDO");

        for (int i = 0; i < arrayArticulos.size(); i++) {

            ArticuloDecoracion articuloFicheroDistribucion = arrayArticulos.get(i);

            serializer.startTag("", "ITEM");
            serializer.attribute("", "ID", String.format("%d", i + 1));

            serializer.startTag("", "CODIGO");
            serializer.text(articuloFicheroDistribucion.getDescArticulo());
            serializer.endTag("", "CODIGO");

            serializer.startTag("", "ID_FOTO");
            int photoId = 1; //de momento vamos a usar id de 1 aunque haya yarias fotos
            serializer.text(String.format("%05d", photoId));
            serializer.endTag("", "ID_FOTO");

            serializer.startTag("", "EXTENSION");
            serializer.text("JPG");
            serializer.endTag("", "EXTENSION");

            serializer.startTag("", "COD_FACTURACION");
            serializer.text(articuloFicheroDistribucion.getCodArticulo());
            serializer.endTag("", "COD_FACTURACION");

            serializer.startTag("", "LIBRO");
            serializer.text("0");
            serializer.endTag("", "LIBRO");

            serializer.startTag("", "LIENZOS");
            serializer.text("1");
            serializer.endTag("", "LIENZOS");


            serializer.startTag("", "CANTIDAD");
            serializer.text(String.valueOf(numeroUnidades));
            serializer.endTag("", "CANTIDAD");

            serializer.endTag("", "ITEM");
        }

        serializer.endTag("", "PEDIDO");
        serializer.endDocument();


        return writer.toString();
    }

    /**
     * Each code becomes "00001_code_1", joined by ";", so ["A1","B2"] gives
     * "00001_A1_1;00001_B2_1". When arrayCodArticulos is empty it is filled in place from the
     * Articulo's pipe-separated idArticulo, so calling this method changes that list.
     */
    public String getCadenaPedido() throws JSONException {
        String cadena = "";
        if (arrayCodArticulos.size() == 0) {
            Log.i("codArticulos", "codArticulos");
            String idPorDefecto = articuloObject.getIdArticulo();
            String[] split = idPorDefecto.split("\\|");
            for (int j = 0; j < split.length; j++) {
                arrayCodArticulos.add(split[j]);
            }
        }

        for (int i = 0; i < arrayCodArticulos.size(); i++) {
            cadena += String.format("%05d", 1);
            cadena += "_";
            cadena += arrayCodArticulos.get(i);
            cadena += "_";
            cadena += Integer.toString(1);

            cadena += ";";

        }
        if (cadena.length() > 0) {
            cadena = cadena.substring(0, cadena.length() - 1);//quito el último ;
        }

        return cadena;
    }

    /**
     * Returns the live list, so changes made by the caller affect the distribution file.
     */
    public ArrayList<ArticuloDecoracion> getArrayArticulos() {
        return arrayArticulos;
    }

    /**
     * Single-choice change. index is the adicional's position in arrayAdicionales, and index1 is
     * the value's position within its adicionalValor. Every selected value is cleared and the
     * chosen one set, then the whole tree is rebuilt. Since reCalcularExcepciones clears and
     * refills the lists, what lasts from the edits here is the seleccionado flags, which it reads
     * by position. A bad index throws JSONException, which is logged, and the preview is still
     * refreshed.
     */
    public void updateData(int index, int index1) {
        try {
            JSONArray adicionalValor = arrayAdicionales.getJSONObject(index).getJSONArray("adicionalValor");
            for (int i = 0; i < adicionalValor.length(); i++) {
                JSONObject jsonObject = adicionalValor.getJSONObject(i);
                if (jsonObject.getString("seleccionado").contentEquals("1")) {
                    jsonObject.put("seleccionado", "0");
                    JSONArray excepciones = jsonObject.getJSONArray("excepciones");
                    if (jsonObject.has("idArticulo")) {
                        // remove(Object) drops only the first matching code; the same holds for
                        // the exception ids below.
                        arrayCodArticulos.remove(jsonObject.getString("idArticulo"));
                    }

                    for (int i1 = 0; i1 < excepciones.length(); i1++) {
                        String auxValue = (String) excepciones.get(i1);
                        arrayExcepciones.remove(auxValue);
                    }
                }
            }
            JSONObject jsonObject = adicionalValor.getJSONObject(index1);
            jsonObject.put("seleccionado", "1");
            JSONArray excepciones = jsonObject.getJSONArray("excepciones");
            for (int i1 = 0; i1 < excepciones.length(); i1++) {
                String auxValue = (String) excepciones.get(i1);
                arrayExcepciones.add(auxValue);
            }

            if (jsonObject.has("idArticulo")) {
                arrayCodArticulos.add(jsonObject.getString("idArticulo"));
            }


            reCalcularExcepciones(arrayAdicionales);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("correcto", "ahora tendríamos que actualizar las excepciones");

        updatePreviaProducto();

    }


    /**
     * Turns an optional adicional on or off, then rebuilds; a mandatory adicional is switched back
     * on by the rebuild regardless of the flag set here.
     */
    public void updateData(int index, Boolean seleccionado) {
        try {

            if (seleccionado) {
                arrayAdicionales.getJSONObject(index).put("seleccionado", "1");
            } else {
                arrayAdicionales.getJSONObject(index).put("seleccionado", "0");
            }

            reCalcularExcepciones(arrayAdicionales);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        updatePreviaProducto();

    }

    /**
     * Only the frame (marco) preview redraws after an option change; the other image pages are not
     * refreshed from here.
     */
    public void updatePreviaProducto() {

        if (articuloObject.getModelo().toLowerCase().contains("marco")) {
            PhotogalleryFragment photogalleryFragment = (PhotogalleryFragment) adapter.getItem(0);
            photogalleryFragment.updateUI();
        }


    }

    /**
     * Handles the crop result by reloading the photo on page 0, using the same test order as
     * setupViewPager so that each cast matches the page built there. Collage marks the edited flag
     * at the page's current position; every other product marks position 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            UCrop.getOutput(result);
            Log.i("data", "data");
            if (articuloObject.getAlias().toLowerCase().contains("collage")) {
                CollageFragment imagenDecoracionFragment =
                        (CollageFragment) adapter.getItem(0);

                pedidoUtils.setEditada("true", imagenDecoracionFragment.getPosicionActual());
                imagenDecoracionFragment.recargarFoto();

            } else if (articuloObject.getModelo().toLowerCase().contains("canvas")) {
                CanvasFragment imagenDecoracionFragment =
                        (CanvasFragment) adapter.getItem(0);

                pedidoUtils.setEditada("true", 0);
                imagenDecoracionFragment.recargarFoto();

            } else if (articuloObject.getModelo().toLowerCase().contains("marco")) {
                PhotogalleryFragment photogalleryFragment =
                        (PhotogalleryFragment) adapter.getItem(0);

                pedidoUtils.setEditada("true", 0);
                photogalleryFragment.recargarFoto();

            } else  if (articuloObject.getModelo().toLowerCase().contains("madera")) {
                WoodFragment imagenDecoracionFragment =
                        (WoodFragment) adapter.getItem(0);

                pedidoUtils.setEditada("true", 0);
                imagenDecoracionFragment.recargarFoto();

            } else  if (articuloObject.getModelo().toLowerCase().contains("bubble")) {
                BubbleFragment imagenDecoracionFragment =
                        (BubbleFragment) adapter.getItem(0);

                pedidoUtils.setEditada("true", 0);
                imagenDecoracionFragment.recargarFoto();

            }else {

                ImagenDecoracionFragment imagenDecoracionFragment =
                        (ImagenDecoracionFragment) adapter.getItem(0);

                pedidoUtils.setEditada("true", 0);
                imagenDecoracionFragment.recargarFoto();

            }

        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A crop error only reads the error from the result; the page is left as it was.
            UCrop.getError(result);
        }
    }


}
