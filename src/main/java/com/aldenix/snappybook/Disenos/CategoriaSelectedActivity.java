/*
 * Screen for ordering one gift product. It reads the product JSON and the list of sample templates
 * from the launching intent, shows the samples in a pager, and keeps a unit count whose price is
 * recomputed on each plus or minus press. The count lives in the cantidad string and is mirrored
 * into numeroUnidades, which the order builders and analytics read. On continuing, the template
 * image of the sample on screen is downloaded first, and the parent's next step runs only after
 * that succeeds. The order itself is described by crearJSONPedido and crearXMLPedido, both built
 * from getCadenaPedido and getDescripcionPedido.
 */
package com.aldenix.snappybook.Disenos;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.BitmapUtils;
import com.aldenix.snappybook.CompraFragment;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.Singleton;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.xmlpull.v1.XmlSerializer;

public class CategoriaSelectedActivity extends CompraFragment {

    ViewPager myPager;
    MuestraPagerAdapter adapter;
    TextView textProducto;
    TextView textTotal;
    TextView textCopias;
    /**
     * Unit count as text, starting at one; the buttons parse it back each time, so it must always
     * hold a whole number.
     */
    String cantidad = "1";
    Button botonMenos;
    Button botonMas;

    String idFamilia;
    String alto;
    String ancho;
    String descripcion;
    String precioUnitario;
    String idTematica;
    String nombreTematica;
    String posId;
    /**
     * Template names: each one is shown by the pager and also used to build the download URL in
     * accionSiguiente.
     */
    ArrayList<String> arrayMuestras;

    String codArticulo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_categoria_selected);
        Toolbar toolBar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        // The product JSON parsed below comes from the "articuloRelacionado" extra, while
        // articuloRelacionado receives the "articulo" extra.
        articulo = getIntent().getStringExtra("articuloRelacionado");
        articuloRelacionado = getIntent().getStringExtra("articulo");
        
        Type tipo = new TypeToken<Articulo>() {}.getType();
        Articulo articuloItem = new Gson().fromJson(articulo, tipo);

        // For example, an article with width 20 and height 30 gives the format "20x30".
        formato = articuloItem.getAncho()+"x"+articuloItem.getAlto();
        modelo = articuloItem.getModelo();
        ancho = articuloItem.getAncho();
        alto = articuloItem.getAlto();
        descripcion = articuloItem.getAlias();
        idFamilia = articuloItem.getIdFamilia();

        idTematica = getIntent().getStringExtra("idTematica");
        nombreTematica = getIntent().getStringExtra("nombreTematica");
        posId = getIntent().getStringExtra("posId");
        arrayMuestras = getIntent().getStringArrayListExtra("arrayMuestras");

        setTitle(articuloItem.getAlias());

      Log.i("array muestras", arrayMuestras.toString());
        adapter= new MuestraPagerAdapter(this, arrayMuestras);
        myPager= (ViewPager)findViewById(R.id.viewPager);
        myPager.setAdapter(adapter);
        // posId arrives as text and selects the sample the pager opens on, so it must parse as an
        // int within the list.
        myPager.setCurrentItem(Integer.parseInt(posId));
        
        textProducto = (TextView) findViewById(R.id.totalpedido);
        textTotal = (TextView) findViewById(R.id.precio);
        textCopias = (TextView) findViewById(R.id.textCopias);
        botonMenos = (Button)findViewById(R.id.button1);
        botonMas= (Button)findViewById(R.id.button2);

        // The order starts at one image and one unit, matching the initial cantidad.
        numeroImagenes = 1;
        numeroUnidades =1;
        procesada = true;
        esPedidoXML = true;
        textProducto.setText(cantidad + " "+ descripcion);

        // Only NumberFormatException is caught; if it is thrown there is no price to show: the user
        // is told and the screen closes.
        try {
            precioUnitario = Singleton.getInstance().getStoreQuery().calcularPrecio(modelo, ancho, alto, Integer.parseInt(cantidad));
            codArticulo = Singleton.getInstance().getStoreQuery().getCodigoArticuloFamilia(modelo, ancho, alto, idFamilia);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(this, "Ha ocurrido un error. Inténtalo de nuevo más tarde", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        
        // The unit price is multiplied by the units: a unit price of "3.5" with 2 units gives 7.0,
        // shown as "7.00". Locale.ENGLISH keeps a dot as the decimal separator, which
        // crearJSONPedido needs when it parses the displayed total back with Double.parseDouble.
        double precioSiguiente = Float.parseFloat(precioUnitario) * numeroUnidades;

        precio = String.format(Locale.ENGLISH,"%.2f", precioSiguiente);
        textTotal.setText(precio);

        textCopias.setText("Cantidad: " + cantidad);


        botonMas.setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) {

                 // The count is read back from cantidad so that both fields stay in step. Each
                 // press adds one and reprices the whole order: 2 units at 3.5 become 3 units and
                 // "10.50".
                 numeroUnidades = Integer.parseInt(cantidad);
                 Integer incremento = numeroUnidades;
                 numeroUnidades += 1;
                 cantidad = String.valueOf(numeroUnidades);

                 textCopias.setText("Cantidad: " + Integer.toString(numeroUnidades));
                 textProducto.setText(cantidad + " " + descripcion);

                 double precioPedido = Float.parseFloat(precioUnitario) * numeroUnidades;
                 precio = String.format(Locale.ENGLISH, "%.2f", precioPedido);
                 textTotal.setText(precio);
             }
         });

      botonMenos.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {

             numeroUnidades = Integer.parseInt(cantidad);
              // The count never drops below one, so a press at 1 changes nothing.
              if (numeroUnidades>1) {
                 Integer incremento = numeroUnidades;
                 numeroUnidades -= 1;
                 cantidad = String.valueOf(numeroUnidades);

                 textCopias.setText("Cantidad: " + Integer.toString(numeroUnidades));
                 textProducto.setText(cantidad + " " + descripcion);

                 double precioPedido = Float.parseFloat(precioUnitario) * numeroUnidades;
                 precio = String.format(Locale.ENGLISH, "%.2f", precioPedido);
                 textTotal.setText(precio);
              }
         }
      });

        // Logs one view-item analytics event each time the screen is created, with the family
        // article code, the description and the fixed category "Regalos".
        fir_item_category = "Regalos";
        fir_item_name = descripcion;
        fir_item_id = codArticulo;

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, fir_item_id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,  fir_item_name);
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, fir_item_category);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);


     }

    protected void onStart() {
       super.onStart();

        // Runs after onCreate on each start. A model whose name contains the lowercase text "caja"
        // switches the inherited order settings to the box variant with order type 3 and sets the
        // units back to one.
        if (modelo.contains("caja")){
            tieneCaja = true;
            tieneSubarticulo = true;
            numeroImagenes=1;
            numeroUnidades=1;
            esPDF = true;
            esPedidoXML = true;
            tipoPedido = 3;
        }

    }

    protected void accionSiguiente(){

        // Overrides the parent's next step: the template of the sample currently on screen is
        // fetched as a JPEG and saved to a fixed local path before the order continues.
        Log.i("posicion", Integer.toString(myPager.getCurrentItem()));
        String rutaImagen = "http://store.photoshop-demo.example/PhotoStore/plantillas/"+arrayMuestras.get(myPager.getCurrentItem())+".jpg";
        new LoadImageURL().execute(rutaImagen, "/Snappybook/Imgs/00001.jpg");
    }


    /**
     * Runs the parent's next step and skips this class's override. LoadImageURL calls it once the
     * download has succeeded, so the image is not fetched again.
     */
    public void superSiguiente() {

        super.accionSiguiente();
    }




    /**
     * Builds the order request as a positional array: the action name, then the installation id,
     * user and key from Singleton, then software name, version, order string and description. The
     * last four match the XML built by crearXMLPedido.
     */
    public JSONArray crearJSONPedido(){

        final JSONArray jsonArray = new JSONArray();

        jsonArray.put("envioPedidoCestaXML");
        jsonArray.put(Singleton.getInstance().getIdinstalacionXML());
        jsonArray.put(Singleton.getInstance().getUsuario());
        jsonArray.put(Singleton.getInstance().getClave());
        jsonArray.put("fotosMovilAppXML");
        jsonArray.put("1.0");
        jsonArray.put(getCadenaPedido());
        jsonArray.put(getDescripcionPedido());

        // Also records the quantity and total for analytics. The total is parsed from the shown
        // text, which holds the dot-formatted price set in onCreate and by the buttons.
        fir_item_quantity = (double) numeroUnidades;
        fir_item_price = Double.parseDouble(textTotal.getText().toString());


      return jsonArray;
  }


  /**
   * Produces a UTF-8 standalone document with a root element whose children are software, version,
   * pedido and descripcion, in that order. The serializer escapes the text values.
   */
  public String crearXMLPedido() throws IllegalArgumentException, IllegalStateException, IOException {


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
        serializer.text(getCadenaPedido());
        serializer.endTag("", "pedido");

        serializer.startTag("", "descripcion");
        serializer.text(getDescripcionPedido());
        serializer.endTag("", "descripcion");


        serializer.endTag("", "root");

        serializer.endDocument();


        return writer.toString();
    }

    /**
     * Builds a single order line "00001_code_count", so article code ABC with three units gives
     * "00001_ABC_3". The code comes from getCodigoArticulo using model and size only, without the
     * family used for codArticulo.
     */
    public String getCadenaPedido(){
        String cadenaPedido= "";
        cadenaPedido += String.format("%05d", 1);
        cadenaPedido += "_";
        cadenaPedido += Singleton.getInstance().getStoreQuery().getCodigoArticulo(modelo, ancho, alto);
        cadenaPedido += "_";
        cadenaPedido += cantidad;
        cadenaPedido += ";";

        // The string is never empty at this point, so the trailing separator is always removed.
        if(cadenaPedido.length() > 0){ //quitamos el ultimo ; de la cadena
             cadenaPedido = cadenaPedido.substring(0, cadenaPedido.length() - 1);
        }

        return cadenaPedido;
    }

    public String getDescripcionPedido(){
        String cadenaDescripcion="";
        cadenaDescripcion+= descripcion;
        return cadenaDescripcion;
    }

    /**
     * Saves a URL's image to a file off the main thread. The parameters are the image URL and the
     * destination path, in that order.
     */
    class LoadImageURL extends AsyncTask<String, Void, Void> {
        /**
         * Set on the background thread and read in onPostExecute, which AsyncTask runs on the main
         * thread after doInBackground finishes.
         */
        boolean fallo = false;

        protected Void doInBackground(String... params) {
            String rutaImagen = params[0];
            String rutaFichero = params[1];

            // A failed download is logged and marked, so onPostExecute stops the order flow.
            try {
                BitmapUtils bitma = new BitmapUtils(CategoriaSelectedActivity.this);
                bitma.saveBitmapURL(rutaImagen, rutaFichero);
            } catch (IOException e) {
                e.printStackTrace();
                fallo = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Only a successful download continues to the parent's next step; after a failure the
            // user stays on this screen.
            if (fallo) {
                Toast.makeText(CategoriaSelectedActivity.this, "No se pudo descargar la imagen", Toast.LENGTH_LONG).show();
                return;
            }
            superSiguiente();
        }
    }

}
