/*
 * Shows the copies of one photo order in a grid, lets the user select and delete them, and fetches
 * tiered prices to show a running total. onCreate reads an Articulo from the intent's JSON and
 * derives the format, the frame aspect ratio and the order-type flags. onStart then runs three
 * chained background steps: load copiaItems, look up codigoArticulo, and send the price request,
 * whose reply arrives in FensaLioFinished and ends in actualizarPrecios. A long click starts a
 * selection mode that keeps positions as strings in arraySeleccionados, and deletion runs
 * EliminarPedido once per selected position. The crear* and get*Pedido methods build the order
 * payloads from the fields set in onCreate and from inherited state such as pedido,
 * articuloRelacionado and tieneCaja.
 */
package com.aldenix.snappybook.Copias;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.FensaLio.WebServices.servStore.IFensaLioEvents;
import com.FensaLio.WebServices.servStore.TipoPrecioIntervalo;
import com.FensaLio.WebServices.servStore.VectorTipoPrecioIntervalo;
import com.FensaLio.WebServices.servStore.servStore;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.BitmapUtils;
import com.aldenix.snappybook.CompraFragment;
import com.aldenix.snappybook.Constantes;
import com.aldenix.snappybook.Galeria.MyImageView;
import com.aldenix.snappybook.ObjectSerializer;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.Singleton;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

/**
 * Screen for an order of photo copies; its format, price tiers and selection state live in the
 * fields below and are shared by the grid adapter and the async tasks declared inside it.
 */
@SuppressLint("NewApi")
@TargetApi(11)
public class CopiasActivity extends CompraFragment implements IFensaLioEvents{

    /**
     * digital is set when modelo contains both "copia" and "digital" and switches the distribution
     * item to PDF. tienePrecio turns true in actualizarPrecios and gates opening the detail
     * screen. brillo is only set in the copia+brillo branch of onCreate, so otherwise it stays
     * null.
     */
    Boolean digital=false,tienePrecio=false,brillo;
    /**
     * Width-to-height ratio of the print, passed to the grid adapter to draw the crop frame; 1.0
     * for polaroid formats, and left at 0.0 when onCreate takes none of its branches.
     */
    double proporcion;
    /**
     * ancho and alto are the Articulo's size strings; codigoArticulo is filled by the lookup in
     * onStart and then sent with the price request.
     */
    String ancho,alto,descripcion,codigoArticulo;
    GridView gridView;
    AdaptadorCopiasGrid adapter;
    BitmapUtils bitmapUtils;
    /**
     * Price tiers from the service, null until the calcularPrecioIntervalosNUD reply arrives;
     * getPrecioIntervalo and the detail intent both read it.
     */
    VectorTipoPrecioIntervalo arrayIntervalos;
    TextView textTotal,textProducto;
    Toolbar toolbar;
    /**
     * Both items stay null until onCreateOptionsMenu runs; later code shows and hides them
     * directly.
     */
    MenuItem item_siguiente,item_borrar;
    public Menu menu;

    /**
     * Taken from the Singleton when the activity object is built; crearJSONPedido and
     * crearXMLPedido read the Singleton's list again instead of this field.
     */
    ArrayList<Map<String, String>> pedido = Singleton.getInstance().getPedido();
    /**
     * Selection-mode state: contextualActivo is true while copies are being selected,
     * numeroSeleccionados tracks how many are selected, and arraySeleccionados holds their grid
     * positions as decimal strings such as "0" or "12".
     */
    Boolean contextualActivo=false;
    Integer numeroSeleccionados=0;
    /**
     * Allows exactly one retry of the price request per onStart; FensaLioFinishedWithException
     * sets it and onStart clears it.
     */
    private boolean reintentadoPrecio=false;
    List<String> arraySeleccionados = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("info","iniciamos las copias");
        setContentView(R.layout.activity_copias);
        bitmapUtils = new BitmapUtils(this);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        textProducto=(TextView) findViewById(R.id.totalpedido);
        textTotal=(TextView) findViewById(R.id.precio);
        gridView = (GridView) findViewById(R.id.gridView);
        // articulo is an inherited field holding the product as JSON; it is also forwarded
        // unchanged to DetalleActivity on click.
        articulo=getIntent().getStringExtra("articulo");
        Type type2 = new TypeToken<Articulo>() {}.getType();
        Gson gson = new Gson();
        Articulo art=gson.fromJson(articulo, type2);
        modelo = art.getModelo();
        ancho = art.getAncho();
        alto = art.getAlto();
        descripcion=art.getAlias();
        // For an Articulo with ancho "10" and alto "15", formato becomes "10x15"; it is later
        // split back on "x" and shown in the total line.
        formato = ancho + "x" + alto;
        // tipoPedido starts at 0 and becomes 3 only when the Articulo carries a max value;
        // Integer.parseInt throws if min or max is not a plain decimal integer.
        tipoPedido =0;
        if(art.getMax()!=null){
            min=Integer.parseInt(art.getMin());
            max=Integer.parseInt(art.getMax());
            // A polaroid needs both limits above zero, but any present max already makes this an
            // XML order.
            if(min>0 && max>0)
                esPolaroid = true;
            esPedidoXML = true;
            tipoPedido =3;
        }
        // The frame ratio is only computed for glossy copies. With margen true, 0.5 is taken off
        // each side: "10x15" gives 9.5 / 14.5 ≈ 0.655, while without margen it gives 10 / 15 ≈
        // 0.667.
        if(modelo.contains("copia") && modelo.contains("brillo")){
            brillo=true;
            margen = getIntent().getBooleanExtra("margen", false);
            tieneMargen = margen;
            digital=false;
            if(margen) {
                String[] medidas = formato.split("x");
                proporcion = (Double.parseDouble(medidas[0]) - 0.5) / (Double.parseDouble(medidas[1]) - 0.5);
            } else {
                String[] medidas = formato.split("x");
                proporcion = Double.parseDouble(medidas[0]) / Double.parseDouble(medidas[1]);
            }
            // A "10.2x12" model also counts as polaroid even when the Articulo has no min/max
            // limits.
            if(art.getModelo().contains("10.2x12")){
                esPolaroid=true;
            }
        }
        if(modelo.contains("copia") && modelo.contains("digital")){
            digital=true;
        }
        // The polaroid check comes last so it overrides any ratio computed above with a square
        // frame.
        if (esPolaroid){
            proporcion = 1.0;
        }
        Log.i("info","copias iniciadas");
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu=menu;
        // Both items start hidden: siguiente appears once a price is known or selection mode ends,
        // and borrar appears only in selection mode.
        getMenuInflater().inflate(R.menu.siguiente_cesta, menu);
        item_siguiente=menu.findItem(R.id.action_siguiente);
        item_borrar=menu.findItem(R.id.action_eliminar);
        item_borrar.setVisible(false);
        item_siguiente.setVisible(false);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // While selecting, the up arrow leaves selection mode instead of navigating back.
        if(id==android.R.id.home){
            if(contextualActivo){
                quitarMenuContextual();
                return true;
            }else{
                return super.onOptionsItemSelected(item);
            }

        }
        if(id == R.id.action_eliminar){
            if(numeroSeleccionados>0){
                // Sorts numerically from highest to lowest, so ["2","10","4"] becomes
                // ["10","4","2"]; a plain string sort would put "4" before "10" and later removals
                // would hit shifted indices.
                Collections.sort(arraySeleccionados, (a, b) -> Integer.parseInt(b) - Integer.parseInt(a));
                new EliminarPedido().execute();
            }else{
                quitarMenuContextual();
            }
        }

        // Next is handled by the superclass; every other item is consumed here and returns true.
        if(id == R.id.action_siguiente){

            return super.onOptionsItemSelected(item);
        }
        return true;
    }
    /**
     * Leaves selection mode: restores the normal toolbar look, clears the selection and redraws
     * the grid so that no badges remain. It needs adapter and both menu items to exist already.
     */
    public void quitarMenuContextual(){
        contextualActivo=false;
        // Status bar color and the tinted up arrow are only changed on Lollipop and later; the
        // toolbar background is reset on every version below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.rojo_snappy_dark));
            toolbar.setTitleTextColor(getResources().getColor(R.color.black));
            Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
            upArrow.setColorFilter(getResources().getColor(R.color.rojo_snappy), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
        setTitle("Mis copias");
        numeroSeleccionados=1;
        item_borrar.setVisible(false);
        // The Next item is shown here even if no price has been loaded yet.
        item_siguiente.setVisible(true);
        toolbar.setBackgroundColor(getResources().getColor(R.color.color_navigation_bar));
        arraySeleccionados.clear();
        // Whatever was set above, the count ends at 0 together with the emptied list.
        numeroSeleccionados=0;
        // Redrawing matters because getView decides badge visibility from esSeleccionado, which is
        // now false for every position.
        adapter.notifyDataSetChanged();
    }

    /**
     * Deletes the selected items one at a time. Each run removes the first stored position, and
     * onPostExecute starts the next run until the selection is empty. The positions are sorted
     * from the highest down first, so each removal leaves the positions still to delete in place.
     */
    public class EliminarPedido extends AsyncTask<String,Void,Void> {
        /**
         * Position removed by this run; it is set before it is used to update the edited JPEGs and
         * pUtils.
         */
        int pos;

        @Override
        protected Void doInBackground(String... params) {
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if(arraySeleccionados.size()>0){
                pos=Integer.parseInt(arraySeleccionados.get(0));
                // Removal happens on the UI thread, because the adapter holds copiaItems
                // as its item list.
                copiaItems.remove(pos);
                arraySeleccionados.remove(0);
                adapter.notifyDataSetChanged();
            }
            // The pedido entry at pos is read for its "editada" flag before pUtils.removeItem is
            // called for that same position.
            bitmapUtils.actualizarJpgEditados(pos,pedido.get(pos).get("editada").equals("true"));
            // Keeps pUtils in step with copiaItems, since actualizarPrecios counts items through
            // pUtils.
            pUtils.removeItem(pos);
            if(arraySeleccionados.size()>0){
                new EliminarPedido().execute();
            }else{
                // After the last removal the price is recomputed for the smaller count, selection
                // mode ends, and a fresh adapter is bound to the shortened list.
                actualizarPrecios();
                quitarMenuContextual();
                adapter = new AdaptadorCopiasGrid(CopiasActivity.this, copiaItems, proporcion);
                gridView.setAdapter(adapter);
                // numeroUnidades is an inherited field kept equal to the number of copies left.
                numeroUnidades=copiaItems.size();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("estoy de vuelta","estoy en Copias Activity");
        // Clearing the flag on each start gives the price request a fresh single retry.
        reintentadoPrecio=false;
        setTitle("Mis copias");
        // Three AsyncTasks run in sequence, each started from the previous one's onPostExecute:
        // load the copies, resolve the article code, and then send the price request. This order
        // makes sure codigoArticulo is set before it is sent.
        new AsyncTask<Void,Void,Void>(){
            @Override
            protected Void doInBackground(Void... params) {
                // getData runs on the background thread; copiaItems is only handed to the adapter
                // afterwards, in onPostExecute on the UI thread.
                copiaItems=getData();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

                // On a return visit the existing adapter is repointed at the new list rather than
                // rebuilt.
                if(adapter!=null){
                    adapter.setItems(copiaItems);
                    adapter.notifyDataSetChanged();
                }else{
                    adapter = new AdaptadorCopiasGrid(CopiasActivity.this, copiaItems, proporcion);
                    gridView.setAdapter(adapter);
                }
                new AsyncTask<Void,Void,Void>(){

                    @Override
                    protected Void doInBackground(Void... params) {
                        // formato was built as ancho + "x" + alto, so the two pieces are the same
                        // size strings used in the lookup.
                        String[] format_aux = formato.split("x");
                        codigoArticulo = Singleton.getInstance().getStoreQuery().getCodigoArticulo(modelo,format_aux[0],format_aux[1]);
                        return null;
                    }
                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        Log.i("TAG_SERVICIO","Llamamos al servicio de calcular precio intervalo");
                        new AsyncTask<Void,Void,Void>(){

                            @Override
                            protected Void doInBackground(Void... params) {
                                servStore servicio = new servStore(CopiasActivity.this);
                                try {
                                    // The reply does not come back here. It arrives in
                                    // FensaLioFinished as "calcularPrecioIntervalosNUD", and that
                                    // handler fills arrayIntervalos.
                                    servicio.calcularPrecioIntervalosNUDAsync("0RKFQ",codigoArticulo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                return null;
                            }
                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);

                                // seguimiento Firebase
                                fir_item_category="Copias";
                                fir_item_name="Copias "+ formato;
                                fir_item_id = codigoArticulo;

                                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(CopiasActivity.this);
                                Bundle bundle = new Bundle();
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, fir_item_id);
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, fir_item_name);
                                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, fir_item_category);
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

                                // The grid is refreshed again here after the price request has
                                // been sent.
                                if(adapter!=null){
                                    adapter.setItems(copiaItems);
                                    adapter.notifyDataSetChanged();
                                }else{
                                    adapter = new AdaptadorCopiasGrid(CopiasActivity.this, copiaItems, proporcion);
                                    gridView.setAdapter(adapter);
                                }
                            }
                        }.execute();
                    }
                }.execute();
            }
        }.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first start both are still null and the onStart tasks fill the grid instead;
        // later resumes just rebind the current list.
        if(adapter!=null && copiaItems!=null){
            adapter.setItems(copiaItems);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public JSONArray crearJSONPedido(){
        String strAux="";
        JSONArray jarray = new JSONArray();
        if(esPedidoXML){
            jarray.put("envioPedidoCestaXML");
            jarray.put(com.aldenix.snappybook.Singleton.getInstance().getIdinstalacionXML());
            jarray.put(com.aldenix.snappybook.Singleton.getInstance().getUsuario());
            jarray.put(com.aldenix.snappybook.Singleton.getInstance().getClave());
            jarray.put("fotosMovilAppXML");
            jarray.put("1.0");

            strAux = getCadenaPedido();
            jarray.put(strAux);

            strAux = getDescripcionPedido();
            jarray.put(strAux);
        }else{
            jarray.put("envioPedidoCesta");
            jarray.put(com.aldenix.snappybook.Singleton.getInstance().getIdinstalacion());
            jarray.put(com.aldenix.snappybook.Singleton.getInstance().getUsuario());
            jarray.put(com.aldenix.snappybook.Singleton.getInstance().getClave());
            jarray.put("fotosMovilApp");
            jarray.put("1.0");


            ArrayList<Map<String, String>> pedido = Singleton.getInstance().getPedido();
            JSONArray jArray2 = new JSONArray();
            JSONObject jsonObj;
            for (int i=0; i<pedido.size(); i++){
                jsonObj = new JSONObject();
                try {
                    // Photo ids are the 1-based index padded to five digits, so the third entry
                    // becomes "00003"; every entry is tagged with the same modelo.
                    jsonObj.put("idFoto",String.format("%05d", i+1));
                    jsonObj.put("cantidad",pedido.get(i).get("cantidad"));
                    JSONArray jArrayAux2 = new JSONArray();
                    jArrayAux2.put(modelo);
                    jsonObj.put("articulos",jArrayAux2);
                    jArray2.put(jsonObj);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            jarray.put(jArray2);
        }
        // seguimiento Firebase
        fir_item_quantity=(double) com.aldenix.snappybook.Singleton.getInstance().getPedido().size();
        // precio must already hold a number at this point: an empty string (no matching tier) or
        // null (prices not loaded) makes parseDouble throw.
        fir_item_price=Double.parseDouble(precio);

        return jarray;
    }
    @Override
    public String crearXMLPedido() throws IllegalArgumentException, IllegalStateException, IOException {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        if(esPedidoXML){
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
            serializer.text(getCadenaPedido());
            serializer.endTag("", "pedido");

            serializer.startTag("", "descripcion");
            serializer.text(getDescripcionPedido());
            serializer.endTag("", "descripcion");

            serializer.endTag("", "root");


            serializer.endDocument();

        }else{
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", true);

            serializer.startTag("", "root");

            serializer.startTag("", "software");
            serializer.text(Singleton.getInstance().getSoftware());
            serializer.endTag("", "software");

            serializer.startTag("", "version");
            serializer.text(Singleton.getInstance().getVersion());
            serializer.endTag("", "version");

            serializer.startTag("", "articulos");
            ArrayList<Map<String, String>> pedido = Singleton.getInstance().getPedido();

            for (int i=0; i<pedido.size(); i++){
                serializer.startTag("", "articulo");

                serializer.startTag("", "modelos");

                serializer.startTag("", "modelo");
                serializer.text(modelo);
                serializer.endTag("", "modelo");

                serializer.endTag("", "modelos");

                serializer.startTag("", "idfoto");
                serializer.text(String.format("%05d", i+1));
                serializer.endTag("", "idfoto");

                serializer.startTag("", "cantidad");
                serializer.text(pedido.get(i).get("cantidad"));
                serializer.endTag("", "cantidad");

                serializer.endTag("", "articulo");

            }

            serializer.endTag("", "articulos");


            serializer.endTag("", "root");

            serializer.endDocument();
        }

        return writer.toString();
    }
    @Override
    public String crearFicheroDistribucion() throws IOException, JSONException{

        // Fichero de distribución
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", true);
        serializer.startTag("", "PEDIDO");

        serializer.startTag("", "NUP");
        serializer.text(NUP);
        serializer.endTag("", "NUP");

        int contadorItems = 1;
        // The box item needs both a related article and tieneCaja set; the box code is looked up
        // from the related article's model and size.
        if(articuloRelacionado!=null&&tieneCaja){
            Type type = new TypeToken<Articulo>() {}.getType();
            Gson gson = new Gson();
            Articulo art=gson.fromJson(articuloRelacionado, type);
            String modeloCaja = art.getModelo();
            String anchoCaja = art.getAncho();
            String altoCaja = art.getAlto();

            serializer.startTag("", "ITEM");
            serializer.attribute("", "ID", String.format("%d", contadorItems));

            serializer.startTag("", "CODIGO");
            serializer.text(modeloCaja);
            serializer.endTag("", "CODIGO");

            serializer.startTag("", "ID_FOTO");
            serializer.text(String.format("%05d", 0));
            serializer.endTag("", "ID_FOTO");

            serializer.startTag("", "EXTENSION");
            serializer.text("JPG");
            serializer.endTag("", "EXTENSION");

            serializer.startTag("", "COD_FACTURACION");
            serializer.text(Singleton.getInstance().getStoreQuery().getCodigoArticulo(modeloCaja,anchoCaja,altoCaja));
            serializer.endTag("", "COD_FACTURACION");

            serializer.startTag("", "LIBRO");
            serializer.text("0");
            serializer.endTag("", "LIBRO");

            serializer.startTag("", "LIENZOS");
            serializer.text("1");
            serializer.endTag("", "LIENZOS");

            serializer.startTag("", "CANTIDAD");
            serializer.text("1");
            serializer.endTag("", "CANTIDAD");

            serializer.endTag("", "ITEM");
        }
        // Digital copies are sent as a single PDF with LIENZOS and CANTIDAD of 1. Prints are sent
        // as JPG with both values equal to the number of pedido entries, so three photos give
        // LIENZOS 3 and CANTIDAD 3.
        if (digital) {
            serializer.startTag("", "ITEM");
            serializer.attribute("", "ID", String.format("%d", contadorItems + 1));

            serializer.startTag("", "CODIGO");
            serializer.text(modelo);
            serializer.endTag("", "CODIGO");

            serializer.startTag("", "ID_FOTO");
            serializer.text(String.format("%05d", 1));
            serializer.endTag("", "ID_FOTO");

            serializer.startTag("", "EXTENSION");
            serializer.text("PDF");
            serializer.endTag("", "EXTENSION");

            serializer.startTag("", "COD_FACTURACION");
            serializer.text(Singleton.getInstance().getStoreQuery().getCodigoArticulo(modelo, ancho, alto));
            serializer.endTag("", "COD_FACTURACION");

            serializer.startTag("", "LIBRO");
            serializer.text("0");
            serializer.endTag("", "LIBRO");

            serializer.startTag("", "LIENZOS");
            serializer.text("1");
            serializer.endTag("", "LIENZOS");

            serializer.startTag("", "CANTIDAD");
            serializer.text("1");
            serializer.endTag("", "CANTIDAD");

            serializer.endTag("", "ITEM");
        }else {
            serializer.startTag("", "ITEM");
            serializer.attribute("", "ID", String.format("%d", contadorItems + 1));

            serializer.startTag("", "CODIGO");
            serializer.text(modelo);
            serializer.endTag("", "CODIGO");

            serializer.startTag("", "ID_FOTO");
            serializer.text(String.format("%05d", 1));
            serializer.endTag("", "ID_FOTO");

            serializer.startTag("", "EXTENSION");
            serializer.text("JPG");
            serializer.endTag("", "EXTENSION");

            serializer.startTag("", "COD_FACTURACION");
            serializer.text(Singleton.getInstance().getStoreQuery().getCodigoArticulo(modelo, ancho, alto));
            serializer.endTag("", "COD_FACTURACION");

            serializer.startTag("", "LIBRO");
            serializer.text("0");
            serializer.endTag("", "LIBRO");

            serializer.startTag("", "LIENZOS");
            serializer.text("" + Singleton.getInstance().getPedido().size());
            serializer.endTag("", "LIENZOS");

            serializer.startTag("", "CANTIDAD");
            serializer.text("" + Singleton.getInstance().getPedido().size());
            serializer.endTag("", "CANTIDAD");

            serializer.endTag("", "ITEM");
        }
        serializer.endTag("", "PEDIDO");

        serializer.endDocument();
        return writer.toString();
    }
    /**
     * Builds the order string as id_code_quantity segments joined by ";". With a box, this gives
     * "00000_<article code>_1;00001_<box code>_1"; without one, only the first segment is
     * returned.
     */
    public String getCadenaPedido(){
        String pedidoXML="";
        pedidoXML += String.format("%05d", 0);
        pedidoXML+="_";
        pedidoXML+= Singleton.getInstance().getStoreQuery().getCodigoArticulo(modelo,ancho,alto);
        pedidoXML+="_";
        pedidoXML+=Integer.toString(1);
        pedidoXML+=";";
        if(articuloRelacionado!=null&&tieneCaja){
            Type type = new TypeToken<Articulo>() {}.getType();
            Gson gson = new Gson();
            Articulo art=gson.fromJson(articuloRelacionado, type);
            String modeloCaja = art.getModelo();
            String anchoCaja = art.getAncho();
            String altoCaja = art.getAlto();

            pedidoXML+= String.format("%05d", 1);
            pedidoXML+="_";
            pedidoXML+=Singleton.getInstance().getStoreQuery().getCodigoArticulo(modeloCaja,anchoCaja,altoCaja);
            pedidoXML+="_";
            pedidoXML+=Integer.toString(1);
            pedidoXML+=";";
        }
        // The string always holds at least one segment at this point, so this always trims the
        // trailing ";".
        if(pedidoXML.length()>0){
            pedidoXML= pedidoXML.substring(0,pedidoXML.length()-1);
        }
        return pedidoXML;
    }

    /**
     * Appends the related article's alias after a space whenever articuloRelacionado is set.
     * Unlike getCadenaPedido, it does not check tieneCaja.
     */
    public String getDescripcionPedido(){
        String descripcionPedido = "";
        descripcionPedido += descripcion;
        if(articuloRelacionado!=null){
            Type type2 = new TypeToken<Articulo>() {}.getType();
            Gson gson = new Gson();
            Articulo art=gson.fromJson(articuloRelacionado, type2);
            String aliasArticulo=art.getAlias();
            descripcionPedido+=" ";
            descripcionPedido+=aliasArticulo;
        }

        return descripcionPedido;
    }
    /**
     * Grid adapter for the copies. Each cell shows a thumbnail, a dimmed overlay with a red crop
     * frame sized to aspectRatio, a copy count, and a selection badge; clicks toggle selection or
     * open the detail screen.
     */
    public class AdaptadorCopiasGrid  extends BaseAdapter {

        Context context;
        List<Copia> rowItems;
        /**
         * Target frame ratio, width over height, taken from proporcion when the adapter is built.
         */
        Double aspectRatio;

        public AdaptadorCopiasGrid(Context context, List<Copia> items, Double aspectRatio) {
            this.context = context;
            this.rowItems = items;
            this.aspectRatio = aspectRatio;
        }

        @Override
        public int getCount() {
            return rowItems.size();
        }

        @Override
        public Object getItem(int position) {
            return rowItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the first index holding an item equal to the one at position, so an equal
            // item appearing earlier in the list reports that earlier index.
            return rowItems.indexOf(getItem(position));
        }

        public void removeItem(int position){
            // rowItems is the list object passed in, and onStart and EliminarPedido pass
            // copiaItems itself, so removing here also shrinks copiaItems.
            rowItems.remove(position);
        }
        public void setItems(List<Copia> items){
            this.rowItems = items;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                // Cells are inflated once and then recycled; the ViewHolder stored in the tag
                // saves repeated findViewById lookups.
                convertView = mInflater.inflate(R.layout.listitem_copia_grid, null);
                holder = new ViewHolder();
                holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.thumb);
                holder.layer = (EraserImageView) convertView.findViewById(R.id.backgroundview);
                holder.txtCantidad = (TextView) convertView.findViewById(R.id.textView5);
                holder.backView=(MyImageView) convertView.findViewById(R.id.back);
                holder.badge= (TextView) convertView.findViewById(R.id.badge);
                convertView.setTag(holder);


            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Copia row_pos = (Copia) getItem(position);
            // la selección se guarda por posición
            Boolean seleccionada= esSeleccionado(String.valueOf(position));
            // Picks singular or plural label; getNumeroCopias must parse as an integer or this
            // throws.
            if(Integer.parseInt(row_pos.getNumeroCopias()) == 1){
                holder.txtCantidad.setText(row_pos.getNumeroCopias() + " copia");
            } else {
                holder.txtCantidad.setText(row_pos.getNumeroCopias() + " copias");

            }
            holder.badge.setText("✓");
            // The badge and the dimmed back view are reset on every bind, because a recycled cell
            // may still show an older selection.
            holder.badge.setVisibility(View.INVISIBLE);
            holder.backView.setVisibility(View.INVISIBLE);
            if(seleccionada){
                holder.badge.setVisibility(View.VISIBLE);
                holder.backView.setVisibility(View.VISIBLE);
            }

            Uri imageUri;
            if(row_pos.getEditada()){
                imageUri = Uri.parse("file://" + Constantes.URL_EDITADAS + String.format("%05d.jpg",position+1));
            } else if(row_pos.getRed().equals("galeria")) {
                imageUri= Uri.parse("file://" + row_pos.getPath());
            } else {
                imageUri = Uri.parse(row_pos.getPath());
            }

            // Copies the decoded bitmap with an identity matrix and hands a clone back to the
            // pipeline. The original reference is kept for the overlay work posted to the UI
            // thread, which closes it when it finishes.
            BasePostprocessor redMeshPostprocessor = new BasePostprocessor() {
                @Override
                public void process(Bitmap bitmap) {
                }

                @Override
                public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
                    Matrix m = new Matrix();
                    final CloseableReference<Bitmap> bitmapRef = bitmapFactory.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), m, true);
                    try {
                        return CloseableReference.cloneOrNull(bitmapRef);
                    } finally {
                        holder.imageView.post(new Runnable() {
                            @Override
                            public void run() {

                                Log.i("posicion", Integer.toString(position));
                                Log.i("ancho", Integer.toString(bitmapRef.get().getWidth()));
                                Log.i("alto", Integer.toString(bitmapRef.get().getHeight()));
                                // Ratio of the decoded thumbnail, width over height; a square
                                // image goes to the portrait branch below.
                                float ratioBitmap = (float) bitmapRef.get().getWidth() / (float) bitmapRef.get().getHeight();

                                Bitmap temp = holder.layer.getBitmap();
                                Canvas canvas = new Canvas(temp);

                                // The layer bitmap is reused between binds, so it is cleared
                                // before the overlay is drawn again.
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                // Landscape image: it fills the layer width and is centered
                                // vertically, and the frame is turned sideways using
                                // 1/aspectRatio. grosor is 1% of the layer width. Example: a
                                // 200x200 layer, a 400x200 image and aspectRatio 0.667 give width
                                // 100, grosor 2, y 52, and ratio 2 > 1.5, so rectheight 96,
                                // rectwidth 144, recX 26.
                                if(bitmapRef.get().getWidth()>bitmapRef.get().getHeight()){
                                    double nuevoRatio = 1.0/aspectRatio;
                                    double width = (double) temp.getWidth()/ratioBitmap;
                                    double anchoCapa = temp.getWidth();
                                    double x=0f;
                                    double y=(temp.getHeight()/2)-(width/2);
                                    double rectwidth = anchoCapa;
                                    double rectheight = width;
                                    // creamos pincel
                                    Integer grosor = (int) (anchoCapa / 100.0);
                                    y = (y + grosor);
                                    x = (x + grosor);
                                    rectwidth = rectwidth - (grosor*2);
                                    rectheight = rectheight - (grosor*2);

                                    double recX = x;
                                    double recY = y;
                                    Log.i("ratioBitmap", Float.toString(ratioBitmap));
                                    Log.i("nuevoRatio", Double.toString(nuevoRatio));
                                    // If the image is narrower than the frame, the frame spans the
                                    // full inner width and is centered vertically; otherwise it
                                    // spans the image height and is centered horizontally.
                                    if(ratioBitmap < nuevoRatio){
                                        rectwidth = anchoCapa-(grosor*2);
                                        rectheight = rectwidth/nuevoRatio;
                                        recX = x;
                                        recY = y + (width-grosor*2)/2 - rectheight/2;

                                    } else{
                                        rectheight =width-(grosor*2);
                                        rectwidth = nuevoRatio * rectheight;
                                        recX = (anchoCapa-grosor*2)/2 - rectwidth/2;
                                        recY = y;
                                    }
                                    RectF rectBorde = new RectF((float) recX,(float) recY,(float) recX+(float)rectwidth,(float) recY+(float)rectheight);
                                    RectF myRect = new RectF(0,0,temp.getWidth(),temp.getHeight());
                                    Paint paintBackGround = new Paint(Paint.ANTI_ALIAS_FLAG);

                                    paintBackGround.setColor(holder.layer.getResources().getColor(R.color.android_negro));
                                    paintBackGround.setAlpha(180);
                                    // Dims the whole layer with translucent black before the frame
                                    // is drawn.
                                    canvas.drawRect(myRect,paintBackGround);

                                    Paint paintRect = new Paint();
                                    paintRect.setColor(ContextCompat.getColor(context, R.color.rojo_snappy));
                                    paintRect.setStyle(Paint.Style.STROKE);
                                    paintRect.setStrokeWidth(grosor);

                                    canvas.drawRect(rectBorde,paintRect);

                                    Paint paintRectCanvas = new Paint(Paint.ANTI_ALIAS_FLAG);
                                    paintRectCanvas.setColor(Color.TRANSPARENT);
                                    paintRectCanvas.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                                    // SRC_OUT with a transparent source clears the rectangle's
                                    // interior, so the photo shows undimmed inside the frame; the
                                    // inner half of the red stroke falls inside and is cleared as
                                    // well.
                                    canvas.drawRect(rectBorde,paintRectCanvas);


                                } else {
                                    // Portrait or square image: it fills the layer height and is
                                    // centered horizontally, with grosor at 1% of the height.
                                    // Example: a 200x200 layer, a 200x300 image and aspectRatio
                                    // 1.0 give width ≈133.3, x ≈35.3, and since 0.667 < 1,
                                    // rectheight ≈131.3 and recY ≈32.3, a square frame.
                                    double width = (double) temp.getHeight() * ratioBitmap;
                                    double height = temp.getHeight();
                                    double x = (temp.getWidth() / 2) - (width / 2);
                                    double y = 0f;
                                    double rectwidth = width;
                                    double rectheight = height;
                                    // creamos pincel
                                    Integer grosor = (int) (height / 100.0);
                                    y = (y + grosor);
                                    x = (x + grosor);
                                    rectwidth = rectwidth - grosor;
                                    rectheight = rectheight - (grosor*2);

                                    double recX = x;
                                    double recY = y;
                                    Log.i("ratioBitmap", Float.toString(ratioBitmap));
                                    Log.i("nuevoRatio", Double.toString(aspectRatio));
                                    // A wider image than the frame keeps the full inner height and
                                    // centers the frame horizontally; otherwise the frame uses the
                                    // full width and is centered vertically.
                                    if(ratioBitmap > aspectRatio){

                                        rectwidth = aspectRatio * rectheight;
                                        recX = x + (width-grosor)/2 - rectwidth/2;
                                        recY = y;
                                        Log.i("nuevoX", Double.toString(recX));
                                    } else{
                                        rectheight = rectwidth / aspectRatio;
                                        recX = x;
                                        recY = (height-grosor*2)/2 - rectheight/2;
                                    }
                                    RectF rectBorde = new RectF((float) recX,(float) recY,(float) recX+(float)rectwidth,(float) recY+(float)rectheight);
                                    RectF myRect = new RectF(0,0,temp.getWidth(),temp.getHeight());
                                    Paint paintBackGround = new Paint(Paint.ANTI_ALIAS_FLAG);

                                    paintBackGround.setColor(holder.layer.getResources().getColor(R.color.android_negro));
                                    paintBackGround.setAlpha(180);
                                    canvas.drawRect(myRect,paintBackGround);

                                    Paint paintRect = new Paint();
                                    paintRect.setColor(ContextCompat.getColor(context, R.color.rojo_snappy));
                                    paintRect.setStyle(Paint.Style.STROKE);
                                    paintRect.setStrokeWidth(grosor);

                                    canvas.drawRect(rectBorde,paintRect);

                                    Paint paintRectCanvas = new Paint(Paint.ANTI_ALIAS_FLAG);
                                    paintRectCanvas.setColor(Color.TRANSPARENT);
                                    paintRectCanvas.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                                    canvas.drawRect(rectBorde,paintRectCanvas);

                                }

                                // Releases the reference that the postprocessor kept open; the
                                // clone returned to the pipeline is not affected.
                                CloseableReference.closeSafely(bitmapRef);
                            }

                        });
                    }
                }

                @Override
                public String getName() {
                    return "redMeshPostprocessor";
                }
            };

            // Clearing the caches makes the pipeline load the file again, so a copy rewritten at
            // the same path, such as an edited one, is not shown from an older cached decode.
            Fresco.getImagePipeline().clearCaches();
            // Thumbnails are decoded at about 200x200 and rotated by their EXIF orientation before
            // the postprocessor sees them.
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(imageUri)
                    .setResizeOptions(new ResizeOptions(200, 200))
                    .setPostprocessor(redMeshPostprocessor)
                    .setAutoRotateEnabled(true)
                    .build();
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(holder.imageView.getController())
                    .setImageRequest(request)
                    .build();
            holder.imageView.setController(controller);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(contextualActivo){
                        if(esSeleccionado(String.valueOf(position))){
                            numeroSeleccionados--;
                            // Because the argument is a String, this calls remove(Object) and
                            // removes the matching entry, not the entry at that index.
                            arraySeleccionados.remove(String.valueOf(position));
                            holder.badge.setVisibility(View.INVISIBLE);
                            holder.backView.setVisibility(View.INVISIBLE);
                            // Deselecting the last copy leaves selection mode entirely.
                            if(numeroSeleccionados==0){
                                quitarMenuContextual();
                            }else{
                                setTitle(numeroSeleccionados + " Seleccionadas");
                            }

                        }else{
                            numeroSeleccionados++;
                            arraySeleccionados.add(String.valueOf(position));
                            holder.badge.setVisibility(View.VISIBLE);
                            holder.backView.setVisibility(View.VISIBLE);
                            setTitle(numeroSeleccionados + " Seleccionadas");
                        }
                    }else{
                        // Until actualizarPrecios has run, clicks outside selection mode do
                        // nothing; the detail screen receives the shown price, the margen flag and
                        // the tiers.
                        if (tienePrecio) {
                            Intent detalleIntent = new Intent(CopiasActivity.this, DetalleActivity.class);
                            detalleIntent.putExtra("articulo", articulo);
                            detalleIntent.putExtra("polaroid", esPolaroid);
                            detalleIntent.putExtra("position", position);
                            detalleIntent.putExtra("precio", textTotal.getText().toString());
                            detalleIntent.putExtra("margen", margen);
                            // Each tier is serialized to a string for the intent; a tier that
                            // fails to serialize is skipped, so the list can come out shorter.
                            ArrayList<String> aIntervalos = new ArrayList<String>();
                            for (int i = 0; i < arrayIntervalos.size(); i++) {
                                try {
                                    aIntervalos.add(ObjectSerializer.serialize(arrayIntervalos.get(i)));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            detalleIntent.putExtra("intervalos", aIntervalos);
                            startActivity(detalleIntent);
                        }
                    }

                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Only the first long click enters selection mode; during selection it does
                    // nothing. Returning true consumes the event, so no click is fired after it.
                    if(!contextualActivo ){

                        contextualActivo=true;
                        toolbar.setBackgroundColor(getResources().getColor(R.color.rojo_snappy_contextual));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Window window = getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.setStatusBarColor(getResources().getColor(R.color.rojo_snappy_contextual_dark));
                            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                            Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
                            upArrow.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
                            getSupportActionBar().setHomeAsUpIndicator(upArrow);
                        }
                        setTitle("1 Seleccionadas");
                        numeroSeleccionados=1;
                        arraySeleccionados.add(String.valueOf(position));
                        item_borrar.setVisible(true);
                        item_siguiente.setVisible(false);
                        holder.badge.setVisibility(View.VISIBLE);
                        holder.backView.setVisibility(View.VISIBLE);

                    }
                    return true;
                }
            });

            return convertView;
        }
        /**
         * Linear scan of the selected positions; the argument is a position string, not a file
         * path.
         */
        public boolean esSeleccionado(String path){
            for(int i=0;i<arraySeleccionados.size();i++){
                if(arraySeleccionados.get(i).equals(path)){
                    return true;
                }
            }
            return false;
        }

        private class ViewHolder {
            SimpleDraweeView imageView;
            EraserImageView layer;
            TextView txtCantidad,badge;
            MyImageView backView;
        }
    }
    /**
     * Returns the index of the first copy whose path equals url exactly, or -1 when no copy
     * matches.
     */
    public Integer getPositionByUrl(String url) {
        Integer pos=-1;
        for(int i=0;i<copiaItems.size();i++){
            if(copiaItems.get(i).getPath().equals(url)){
                pos=i;
                break;
            }
        }
        return pos;
    }

    //FensaLio events implementation
    @Override
    public void FensaLioStartedRequest()
    {
        super.FensaLioStartedRequest();
    }

    @Override
    public void FensaLioFinished(String methodName, Object Data) throws JSONException
    {
        // The superclass is notified before the reply is handled here.
        super.FensaLioFinished(methodName, Data);

        // Only the price-tier reply is handled here; its data replaces the tiers and the totals
        // are recomputed at once.
        if(methodName.contentEquals("calcularPrecioIntervalosNUD"))
        {
            arrayIntervalos = (VectorTipoPrecioIntervalo)Data;
            actualizarPrecios();

        }

    }

    /**
     * The first service failure re-sends the price request, this time using the NUD from Singleton
     * instead of the fixed value. A failure after that retry is logged and not re-sent.
     */
    @Override
    public void FensaLioFinishedWithException(Exception ex)
    {
        if(reintentadoPrecio){
            Log.e("TAG_SERVICIO","Error en el servicio de calcular precio intervalo", ex);
            return;
        }
        // Set before the request is sent again, so a failure of this retry reaches the early
        // return above.
        reintentadoPrecio=true;
        Log.i("TAG_SERVICIO","Llamamos al servicio de calcular precio intervalo");
        new AsyncTask<Void,Void,Void>(){
            @Override
            protected Void doInBackground(Void... params) {
                servStore servicio = new servStore(CopiasActivity.this);
                try {
                    servicio.calcularPrecioIntervalosNUDAsync(Singleton.getInstance().getNUD(),codigoArticulo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
        }.execute();
    }
    @Override
    public void FensaLioEndedRequest()
    {
        super.FensaLioEndedRequest();
    }

    /**
     * Returns the total for count copies from the first tier whose desde is at most count, so tier
     * order decides which one wins. Comma decimals are converted. Example: tiers {desde "50", pvp
     * "0,10"} then {desde "1", pvp "0,15"} with count 20 skip the first tier and give 0.15 × 20 =
     * "3.00". It returns "" when no tier matches, for example count 0 with every desde at 1 or
     * above.
     */
    String getPrecioIntervalo(Integer count){
        for (int i=0; i<arrayIntervalos.size();i++){
            TipoPrecioIntervalo entry = arrayIntervalos.elementAt(i);
            String desde = entry.desde;
            if ((double)count >= Double.parseDouble(desde.replace(",", "."))){
                double precioCompleto= Float.parseFloat(entry.pvp.replace(",","."))*(double)count;
                return String.format(Locale.ENGLISH,"%.2f", precioCompleto);
            }
        }
        return "";
    }

    /**
     * Sets precio and the two labels, marks the price as known and shows Next. XML orders are
     * priced as a single unit and others by pUtils.getCount(); with a gift box, its price for one
     * unit is added. For example, copies "3.00" and a box price of "4.50" show "7.50".
     */
    public  void actualizarPrecios(){
        if(esPedidoXML){
            precio = getPrecioIntervalo(1);
        }else {
            precio = getPrecioIntervalo(pUtils.getCount());
        }
        // tieneCaja is a Boolean object, so it is checked for null before it is unboxed.
        if(tieneCaja!=null&&tieneCaja){
            // If getPrecioIntervalo returned "" because no tier matched, the copies count as 0.
            double precioCopias = precio.isEmpty() ? 0 : Float.parseFloat(precio);
            Type type = new TypeToken<Articulo>() {}.getType();
            Gson gson = new Gson();
            Articulo art=gson.fromJson(articuloRelacionado, type);
            double precioCaja=Float.parseFloat(Singleton.getInstance().getStoreQuery().calcularPrecio(art.getModelo(),art.getAncho(),art.getAlto(),Integer.parseInt("1")));
            textTotal.setText(String.format(Locale.ENGLISH,"%.2f", precioCopias + precioCaja));
            textProducto.setText(pUtils.getCount()+ " Copias " + formato + " + Caja Regalo");
        }else{
            // Without a box, the tier result is shown as it is, which can be an empty string when
            // no tier matched.
            textTotal.setText(precio);
            textProducto.setText(pUtils.getCount()+ " Copias " + formato);
        }

        tienePrecio=true;
        item_siguiente.setVisible(true);
    }
}
