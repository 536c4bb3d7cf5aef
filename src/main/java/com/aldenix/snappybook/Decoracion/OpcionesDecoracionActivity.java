/*
 * Drives the options screen of a decoration product. It first shows the name and an initial
 * distributor price from the passed JSON, then runs three web service requests in turn, each
 * started on a background AsyncTask and answered through the shared callback methods. The options
 * reply becomes a JSON list of groups and values for the adapter. Two lists hold the shared state:
 * the article codes currently chosen and the value ids hidden by chosen values. Those article
 * codes form the order string whose priced reply sets the displayed total and the article list,
 * while reCalcularExcepciones rebuilds both lists from an earlier selection and prices again.
 */
package com.aldenix.snappybook.Decoracion;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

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
import com.FensaLio.WebServices.wsCuadrosService.clTipoCuadrosProductosOpciones;
import com.FensaLio.WebServices.wsCuadrosService.wsCuadrosService;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Singleton;

import java.util.ArrayList;
import java.util.Locale;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a decoration product's options in a chain of service calls: distributor code, then product
 * options, then price. Each step starts from the FensaLioFinished callback of the step before.
 */
public class OpcionesDecoracionActivity extends SavedAppCompatActivity implements IFensaLioEvents,com.FensaLio.WebServices.wsBookService.IFensaLioEvents {
    /**
     * Name of the request most recently started; the exception callback reads it to decide which
     * request to repeat.
     */
    String nombreServicio;
    /**
     * Allows a single retry: it is set when a retry starts and cleared by every successful reply,
     * so two failures in a row with no success between them stop retrying.
     */
    boolean reintentado;
    WeakHashMap<View, Integer> mOriginalViewHeightPool = new WeakHashMap<View, Integer>();
    JSONObject decoObject;
    /**
     * codigoDistribuidor is filled by the first reply and sent with every price request.
     */
    String codigoDistribuidor,precio;
    TextView textProducto, textTotal;
    /**
     * Raw options reply, kept so reCalcularExcepciones can rebuild the JSON list without asking
     * the service again.
     */
    VectorclTipoCuadrosProductosOpciones vectorclTipoCuadrosProductosOpciones;
    AdicionalesAdapter mAdicionalesAdapter;
    /**
     * Value ids hidden because a selected value lists them as exceptions; estaEnExcepciones checks
     * this list while values are built, so it only hides values processed after the selecting one.
     */
    ArrayList<String> arrayExcepciones = new ArrayList<>();
    /**
     * Article codes of the selected values, in group order; getCadenaPedido turns them into the
     * order string.
     */
    ArrayList<String> arrayCodArticulos = new ArrayList<>();
    /**
     * One entry per priced line of the latest calcularPrecioCadena reply.
     */
    JSONArray arrayArticulos = new JSONArray();
    /**
     * Image settings copied from the values of the group whose description, lowercased, is "tipo
     * de impresión"; when several kept values carry a setting, the last non-null one wins.
     */
    String formato, dpi, maxImg, minImg;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opciones_decoracion);
        setTitle("Opciones");

        textProducto = findViewById(R.id.totalpedido);
        textTotal = findViewById(R.id.precio);

        String jsonString = getIntent().getStringExtra("deco");
        try {
            // A parse failure lands in the catch below, which only logs, so the texts stay unset.
            decoObject = new JSONObject(jsonString);
             // Shows an initial price from the local store query until a priced reply replaces it
             // with the computed total.
             precio = Singleton.getInstance().getStoreQuery().calcularPrecioDistribuidor(decoObject.getString("id"));
            textProducto.setText(decoObject.getString("nombre")+" "+ decoObject.getString("nombreaux"));
            textTotal.setText(precio);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Log.i("Mensaje","Recuperamos cod cliente distribuidor");
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                wsCuadrosService ws = new wsCuadrosService(OpcionesDecoracionActivity.this);
                try {
                    // nombreServicio is set before each call so it names the request in flight.
                    // Replies are routed by the methodName passed to FensaLioFinished.
                    nombreServicio = "recuperarCodClienteDistribuidor";
                    // This only starts the request; its result arrives later through the callbacks
                    // below, so onCreate returns before any data is loaded.
                    ws.recuperarCodClienteDistribuidorAsync("0RKFQ");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    @Override
    public void FensaLioStartedRequest() {

        Log.i("started","empieza la request");
    }

    @Override
    public void FensaLioFinished(String methodName, Object bookObjeto) throws JSONException {
        Log.i("data",bookObjeto.toString());
        // Any reply clears the retry flag, so a later failure may be retried again.
        reintentado = false;
        // The three methodName checks are independent ifs; each handles one reply type and casts
        // bookObjeto to the vector that reply carries.
        if(methodName.contentEquals("recuperarCodClienteDistribuidor"))
        {
            VectorTipoHash tipoHash = (VectorTipoHash) bookObjeto;
            // An empty reply, or a null code below, ends the chain here: no options request is
            // made and no error is shown.
            if(tipoHash.size()>0)
            {
                codigoDistribuidor = tipoHash.get(0).codigo;
                Log.i("cod distribuidor",String.valueOf(codigoDistribuidor));
                if(codigoDistribuidor!=null)
                {

                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... voids) {

                            wsCuadrosService ws = new wsCuadrosService(OpcionesDecoracionActivity.this);
                            try {
                                nombreServicio = "recuperarProductoStoreOpciones";
                                ws.recuperarProductoStoreOpcionesAsync(decoObject.getString("id"), "0RKFQ");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }
                    }.execute();
                }

            }
        }

        if(methodName.contentEquals("recuperarProductoStoreOpciones"))
        {
            Log.i("recuperado","producto opciones");
            vectorclTipoCuadrosProductosOpciones = (VectorclTipoCuadrosProductosOpciones) bookObjeto;
            if(vectorclTipoCuadrosProductosOpciones.size()>0)
            {
                // Builds one JSON object per group with descripcion, opcional, id, seleccionado
                // and an adicionalValor array; groups whose values are all excluded are dropped at
                // the end.
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < vectorclTipoCuadrosProductosOpciones.size(); i++) {
                    VectorclTipoCuadrosAdicional adicional = vectorclTipoCuadrosProductosOpciones.elementAt(i).objTipoCuadrosAdicional;
                    for (int j = 0; j < adicional.size(); j++) {
                        clTipoCuadrosAdicional adicionalInfo = adicional.elementAt(j);
                        String descripcion = adicionalInfo.descripcion;
                        String opcional = adicionalInfo.opcional;
                        String id = adicionalInfo.id;

                        JSONObject jsonAdicional = new JSONObject();
                        jsonAdicional.put("descripcion", descripcion);
                        jsonAdicional.put("opcional", opcional);
                        jsonAdicional.put("id", id);

                        // Groups with opcional "0" start selected; any other opcional value starts
                        // unselected.
                        if(opcional.contentEquals("0"))
                        {
                            jsonAdicional.put("seleccionado", "1");
                        }
                        else
                        {
                            jsonAdicional.put("seleccionado", "0");
                        }

                        VectorclTipoCuadrosAdicionalValor valores = adicionalInfo.objTipoCuadrosAdicionalValor;
                        JSONArray jsonArrayValor = new JSONArray();
                        int contador = 0;
                        for (int k = 0; k < valores.size(); k++) {
                            clTipoCuadrosAdicionalValor adicionalValorInfo = valores.elementAt(k);
                            String descripcion1 = adicionalValorInfo.descripcion;
                            String id_adicional = adicionalValorInfo.id;

                            // los valores excluidos por otra selección no se añaden
                            if (!estaEnExcepciones(id_adicional)) {
                                JSONObject jsonAdicionalValor = new JSONObject();
                                jsonAdicionalValor.put("descripcion", descripcion1);
                                jsonAdicionalValor.put("id", id_adicional);
                                String idArticulo = "";
                                if(adicionalValorInfo.idArticulo!=null)
                                {
                                    idArticulo = adicionalValorInfo.idArticulo;
                                    jsonAdicionalValor.put("idArticulo", idArticulo);
                                }
                                if(adicionalValorInfo.maxImg!=null &&
                                        descripcion.toLowerCase().equals("tipo de impresión" ))
                                {
                                    maxImg = adicionalValorInfo.maxImg;
                                }

                                if(adicionalValorInfo.minImg!=null &&
                                        descripcion.toLowerCase().equals("tipo de impresión" ))
                                {
                                    minImg = adicionalValorInfo.minImg;
                                }

                                if(adicionalValorInfo.formato!=null &&
                                    descripcion.toLowerCase().equals("tipo de impresión" ))
                                {
                                    formato = adicionalValorInfo.formato;
                                }

                                if(adicionalValorInfo.dpi!=null &&
                                        descripcion.toLowerCase().equals("tipo de impresión" ))
                                {
                                    dpi = adicionalValorInfo.dpi;
                                }

                                Boolean esPrimerValor = false;
                                // Only the first kept value of a group with opcional "0" is
                                // preselected, since contador rises only then. Example: values A,
                                // B, C where A's exceptions list B gives A selected, B skipped, C
                                // unselected.
                                if (contador == 0 && opcional.contentEquals("0")) {
                                    jsonAdicionalValor.put("seleccionado", "1");
                                    esPrimerValor = true;
                                    if(idArticulo.length()>0)
                                    {
                                        arrayCodArticulos.add(idArticulo);
                                    }
                                    contador++;
                                } else {
                                    jsonAdicionalValor.put("seleccionado", "0");
                                }

                                VectorTipoHash excepciones = adicionalValorInfo.objTipoExcepcionesAdicionalValor;
                                JSONArray jsonExcepcionArray = new JSONArray();
                                for (int l = 0; l < excepciones.size(); l++) {
                                    TipoHash excepcionAdicionalvalor = excepciones.elementAt(l);
                                    String codigosExcepcion = excepcionAdicionalvalor.codigo;
                                    // A code string may hold several comma-separated ids and
                                    // spaces are stripped, so "12, 34" yields "12" and "34". Every
                                    // code is stored on the value, but only the preselected
                                    // value's codes go to arrayExcepciones.
                                    String[] array = codigosExcepcion.split(",");

                                    for (int m = 0; m < array.length; m++) {
                                        String codigo = array[m].replace(" ", "");
                                        jsonExcepcionArray.put(codigo);

                                        if (esPrimerValor) {
                                            arrayExcepciones.add(codigo);
                                        }
                                    }


                                }

                                jsonAdicionalValor.put("excepciones", jsonExcepcionArray);
                                jsonArrayValor.put(jsonAdicionalValor);
                            }
                        }

                        //setter adicional valor
                        jsonAdicional.put("adicionalValor", jsonArrayValor);
                        if(jsonArrayValor.length()>0)
                        {
                            jsonArray.put(jsonAdicional);
                        }
                    }
                }

                // The adapter gets the built list; the price request then uses the article codes
                // picked during this pass.
                mAdicionalesAdapter = new AdicionalesAdapter(OpcionesDecoracionActivity.this, jsonArray);

                //calcular precio
                String cadena = getCadenaPedido();
                Log.i("cadenaPedido", cadena);
                calcularPrecioCadena(cadena);
            }

        }
        if(methodName.contentEquals("calcularPrecioCadena"))
        {
            VectorTipoBookPrecioCadena vectorTipoBookPrecioCadena = (VectorTipoBookPrecioCadena)bookObjeto;
            if(vectorTipoBookPrecioCadena.size()>0)
            {
                double total = 0;
                // Replaced rather than appended to, so it mirrors only the latest reply; an empty
                // reply leaves both the old list and the old total.
                arrayArticulos = new JSONArray();
                for (int i = 0; i < vectorTipoBookPrecioCadena.size(); i++) {
                    TipoBookPrecioCadena tipoBookPrecioCadena = vectorTipoBookPrecioCadena.elementAt(i);
                    // Sums pvp over every line; lines of 12.5 and 3.25 give 15.75, shown as
                    // "15.75" because Locale.ENGLISH fixes the dot as decimal separator.
                    total+=tipoBookPrecioCadena.pvp;

                    //agregamos los codigos de articulos
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("codigo", tipoBookPrecioCadena.codigoExpertis);
                    jsonObject.put("descripcion", tipoBookPrecioCadena.descripcion);

                    arrayArticulos.put(jsonObject);

                }

                textTotal.setText(String.format(Locale.ENGLISH,"%.2f",total));
            }

        }
    }

    @Override
    public void FensaLioFinishedWithException(Exception ex) {

        Log.i("data","finalizado con excepcion");
        // A failure right after a retry is dropped.
        if (reintentado) {
            return;
        }
        reintentado = true;
        // Copied into a final local because the anonymous task can only capture final locals,
        // while nombreServicio is reassigned by the request being started.
        final String servicio = nombreServicio;
        // The price retry goes through calcularPrecioCadena, which runs its own task and rebuilds
        // the order string from the current article codes.
        if ("calcularPrecioCadena".equals(servicio)) {
            try {
                calcularPrecioCadena(getCadenaPedido());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                wsCuadrosService wsCuadros = new wsCuadrosService(OpcionesDecoracionActivity.this);
                try {
                    if ("recuperarProductoStoreOpciones".equals(servicio)) {
                        nombreServicio = servicio;
                        wsCuadros.recuperarProductoStoreOpcionesAsync(decoObject.getString("id"), "0RKFQ");
                    } else {
                        nombreServicio = "recuperarCodClienteDistribuidor";
                        wsCuadros.recuperarCodClienteDistribuidorAsync("0RKFQ");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    @Override
    public void FensaLioEndedRequest() {
        Log.i("ended","ended request");
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.siguiente, menu);

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.action_siguiente) {
            // Forwards the state gathered so far; fields still unset, such as formato before the
            // options reply, are put as null extras.
            Intent i = new Intent(OpcionesDecoracionActivity.this, ImagenDecoracionActivity.class);
            i.putExtra("deco",decoObject.toString());
            i.putExtra("formato",formato);
            i.putExtra("precio",textTotal.getText().toString());
            i.putExtra("nombre",textProducto.getText().toString());
            i.putExtra("articulos",arrayArticulos.toString());
            i.putExtra("dpi",dpi);
            try {
                // The order string is rebuilt from the current article codes rather than taken
                // from the last price request.
                i.putExtra("pedido",getCadenaPedido());
                i.putExtra("maxImg",maxImg);
                i.putExtra("minImg",minImg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            startActivity(i);

        }

        // Returns true for every item, including ones not handled above.
        return true;
    }

    /**
     * Sends the order string with the distributor code from the first reply, so it must run only
     * after that reply; the result returns as a calcularPrecioCadena reply.
     */
    public void calcularPrecioCadena(final String cadena)
    {
        Log.i("codigo",codigoDistribuidor);
        Log.i("cadena",cadena);
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                wsBookService ws = new wsBookService(OpcionesDecoracionActivity.this);
                try {
                    // Set on the background thread just before the call, so a failure is retried
                    // as a price request.
                    nombreServicio = "calcularPrecioCadena";
                    ws.calcularPrecioCadenaAsync(codigoDistribuidor,cadena);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Linear scan with exact text match; an empty list gives false, so before any selection
     * nothing is excluded.
     */
    public Boolean estaEnExcepciones(String id)
    {
        Boolean encontrado = false;
        for(int i=0;i<arrayExcepciones.size();i++)
        {
            if(arrayExcepciones.get(i).contentEquals(id))
            {
                encontrado = true;
                break;
            }
        }

        return encontrado;
    }
    /**
     * Takes an earlier JSON list, shaped like the one built from the options reply, and recomputes
     * selections, exclusions and article codes from the cached options vector. It needs that
     * vector and the adapter, so it may only run after the options reply was handled.
     */
    public void reCalcularExcepciones(JSONArray array) throws JSONException {

        //borrando los arrays
        arrayExcepciones.clear();
        arrayCodArticulos.clear();
        if (vectorclTipoCuadrosProductosOpciones.size() > 0) {

            JSONArray jsonArray = new JSONArray();
            int contador1 = 0;
            for (int i = 0; i < vectorclTipoCuadrosProductosOpciones.size(); i++)
            {

                // Walks the groups in the same order as the first build. Earlier selections are
                // looked up in "array" by group and value id.
                VectorclTipoCuadrosAdicional adicional = vectorclTipoCuadrosProductosOpciones.elementAt(i).objTipoCuadrosAdicional;
                for (int j = 0; j < adicional.size(); j++) {
                    clTipoCuadrosAdicional adicionalInfo = adicional.elementAt(j);
                    String descripcion = adicionalInfo.descripcion;
                    String opcional = adicionalInfo.opcional;
                    String id = adicionalInfo.id;

                    Log.i("descripcion",descripcion);

                    JSONObject jsonAdicional = new JSONObject();

                    jsonAdicional.put("descripcion", descripcion);
                    jsonAdicional.put("opcional", opcional);
                    jsonAdicional.put("id", id);

                    //colocando si se seleccionó el adicional
                    jsonAdicional.put("seleccionado", esAdicionalSeleccionado(id,array));

                    VectorclTipoCuadrosAdicionalValor valores = adicionalInfo.objTipoCuadrosAdicionalValor;
                    JSONArray jsonArrayValor = new JSONArray();
                    int contador = 0;
                    Boolean esPrimerValor = false;
                    for (int k = 0; k < valores.size(); k++) {
                        clTipoCuadrosAdicionalValor adicionalValorInfo = valores.elementAt(k);
                        String descripcion1 = adicionalValorInfo.descripcion;
                        String id_adicional = adicionalValorInfo.id;
                        if (!estaEnExcepciones(id_adicional)) {
                            Log.i("descripcionValor",descripcion1);
                            //valor json original
                            JSONObject jsonObject = buscarPorId(array, id);
                            // The value's earlier state, or null when the group or the value is
                            // missing from the earlier list.
                            JSONObject valorAnterior = jsonObject != null ? buscarPorId(jsonObject.getJSONArray("adicionalValor"), id_adicional) : null;
                            //valor json nuevo
                            JSONObject jsonAdicionalValor = new JSONObject();
                            jsonAdicionalValor.put("descripcion", descripcion1);
                            jsonAdicionalValor.put("id", id_adicional);
                            String idArticulo = "";
                            if(adicionalValorInfo.idArticulo!=null)
                            {
                                idArticulo = adicionalValorInfo.idArticulo;
                                jsonAdicionalValor.put("idArticulo", idArticulo);
                            }

                            Boolean esValorSeleccionado = false;
                            // A value stays selected only if it was selected before and its group
                            // is still selected; its exception codes then hide later values, so a
                            // value shown before may now be dropped.
                            if (valorAnterior != null) {
                                if (valorAnterior.get("seleccionado").equals("1") &&
                                        jsonAdicional.getString("seleccionado").contentEquals("1")
                                ) {
                                    jsonAdicionalValor.put("seleccionado", "1");
                                    esValorSeleccionado = true;
                                    // esPrimerValor records that this group already has a selected
                                    // value.
                                    esPrimerValor = true;
                                    if(idArticulo.length()>0)
                                    {
                                        arrayCodArticulos.add(idArticulo);
                                    }
                                } else {
                                    jsonAdicionalValor.put("seleccionado", "0");
                                }
                            } else {
                                jsonAdicionalValor.put("seleccionado", "0");
                            }

                            VectorTipoHash excepciones = adicionalValorInfo.objTipoExcepcionesAdicionalValor;
                            JSONArray jsonExcepcionArray = new JSONArray();
                            for (int l = 0; l < excepciones.size(); l++) {
                                TipoHash excepcionAdicionalvalor = excepciones.elementAt(l);
                                String codigosExcepcion = excepcionAdicionalvalor.codigo;
                                String[] array1 = codigosExcepcion.split(",");

                                for (int m = 0; m < array1.length; m++) {
                                    String codigo = array1[m].replace(" ", "");
                                    jsonExcepcionArray.put(codigo);

                                    if (esValorSeleccionado) {
                                        arrayExcepciones.add(codigo);
                                    }

                                }
                            }

                            jsonAdicionalValor.put("excepciones", jsonExcepcionArray);
                            jsonArrayValor.put(jsonAdicionalValor);

                            contador++;
                        }
                    }

                    //setter adicional valor
                    jsonAdicional.put("adicionalValor", jsonArrayValor);
                    //add to main
                    if(jsonArrayValor.length()>0)
                    {
                        // A selected group that ended with no selected value, for example because
                        // its earlier choice is now excluded, gets its first remaining value
                        // selected and that value's article added; that value's exception codes
                        // are not added to arrayExcepciones in this pass.
                        if(esPrimerValor==false && jsonAdicional.getString("seleccionado").contentEquals("1"))
                        {
                            jsonArrayValor.getJSONObject(0).put("seleccionado", "1");
                            //añadiendo su código de artículo
                            if(jsonArrayValor.getJSONObject(0).has("idArticulo"))
                            {
                                arrayCodArticulos.add(jsonArrayValor.getJSONObject(0).getString("idArticulo"));
                            }
                        }
                        jsonArray.put(jsonAdicional);
                        contador1++;
                    }
                }
            }

            // The adapter receives the rebuilt list, and the price is requested again with the new
            // article codes.
            mAdicionalesAdapter.restore(jsonArray);
            String cadena = getCadenaPedido();
            calcularPrecioCadena(cadena);
        }
    }

    /**
     * Returns the first item whose id matches, or null; an item with no id compares as empty text.
     */
    private JSONObject buscarPorId(JSONArray arrayJson, String id) throws JSONException {
        for (int i = 0; i < arrayJson.length(); i++) {
            JSONObject item = arrayJson.getJSONObject(i);
            if (item.optString("id").contentEquals(id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Reads seleccionado before checking the id, so every item needs both keys or a JSONException
     * is thrown; returns "0" when no item has the id.
     */
    private String esAdicionalSeleccionado(String id, JSONArray arrayJson) throws JSONException {
        for(int i=0;i<arrayJson.length();i++)
        {
            JSONObject jsonObject = arrayJson.getJSONObject(i);
            String seleccionado = jsonObject.getString("seleccionado");
            if(jsonObject.getString("id").contentEquals(id))
            {

                return seleccionado;
            }
        }

        return "0";
    }
    /**
     * Joins article codes as quantity_code_1 entries separated by semicolons, with quantity always
     * 1 padded to five digits. Codes A1 and B2 give "00001_A1_1;00001_B2_1", and no codes give an
     * empty string.
     */
    private String getCadenaPedido() throws JSONException {
        String cadena = "";
        int cantidad = 1;
        for (int i = 0; i < arrayCodArticulos.size(); i++) {
            cadena+= String.format("%05d", cantidad);
            cadena+="_";
            cadena+= arrayCodArticulos.get(i);
            cadena+="_";
            cadena+= Integer.toString(1);
            cadena+=";";

        }
        // Drops the trailing semicolon left by the last entry.
        if (cadena.length() > 0) {
            cadena = cadena.substring(0, cadena.length() - 1);
        }

        return cadena;
    }

    /**
     * Second FensaLioEndedRequest overload required by the implemented interfaces; it does
     * nothing.
     */
    @Override
    public void FensaLioEndedRequest(String s) {}

}
