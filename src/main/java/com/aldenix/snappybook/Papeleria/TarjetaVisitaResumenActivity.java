/*
 * Shows a purchase summary for a pack of business cards and builds the order for it. onCreate
 * reads layout measures, the article, the card templates and back-side info from the launching
 * intent, then previews the chosen back-side image. The plus and minus buttons step through the
 * 50, 100 and 200 pack sizes and reprice each time through the store query. Pack size is carried
 * in the trailing "_N" of modelo: setModelo rewrites it and getCantidad reads it back, so price,
 * article code and label all follow modelo. After the first layout a one-shot listener sizes a
 * side strip and slides the preview and strip into place, and onBackPressed plays the reverse
 * before finishing. crearJSONPedido and crearFicheroDistribucion turn the current codigoArticulo
 * and modelo into the order command array and an XML distribution document.
 */
package com.aldenix.snappybook.Papeleria;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.CompraFragment;
import com.aldenix.snappybook.Constantes;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.Singleton;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Fields such as formato, modelo, precio, NUP, numeroUnidades and the fir_* analytics values are
 * not declared here, so they come from CompraFragment; this screen fills them in before the
 * purchase runs.
 */
public class TarjetaVisitaResumenActivity extends CompraFragment {

    /**
     * Deserialized from the "info_tarjeta" extra; its active index, text color and font are then
     * overwritten from separate extras.
     */
    TarjetaInfo tarjetaInfo;

    public SimpleDraweeView diptico;
    public ImageView imageView;

        /**
         * Card templates from the "templates_tarjeta" extra; getTarjetaActiva indexes this list
         * with activa.
         */
        List<Tarjeta> posicionesTarjeta;
        /**
         * Index into the back-side image list of tarjetaInfo, also used to build the edited
         * image's file name.
         */
        int position;
        Button botonMenos;
        Button botonMas;
        Button botonComprar;
        /**
         * Measured width of contentFrame, set only in the layout callback; onBackPressed reads it,
         * so before that callback it is still 0.
         */
        int ancho;

    /**
     * Pixel margins from the intent (default 1) applied to the preview; they also drive the strip
     * width and the slide distances.
     */
    public float margenH;
    public float margenV;
    public double anchoTarjeta;
    public double altoTarjeta;

    /**
     * Width left for the side strip. Since tamDiptico is width minus twice margenH, this equals
     * 2*margenH - 2*margenV, e.g. margenH 100 and margenV 20 give 160.
     */
    public float anchoFranja;
    /**
     * Always "1" and passed as the quantity to calcularPrecio; the pack size reaches the price
     * through modelo instead.
     */
    String cantidad = "1";
    /**
     * indicePack indexes packs and is kept within 0..2 by the plus and minus listeners.
     */
    Integer indicePack = 0;
    Integer cantidadPack = 50;
    Integer[] packs = {50, 100, 200};

    String precioUnitario;
    String codigoArticulo;
    private FrameLayout contentFrame;
    public RelativeLayout franja;
    public float tamDiptico;
    String altoFormato;
    String anchoFormato;
    /**
     * Index of the active template kept as a string; getTarjetaActiva parses it back to an int.
     */
    String activa = "0";
    int colorText;
    String fontType;


    Articulo articuloObject;
    TextView textFormato;
    TextView textNumFotos;
    TextView textTotal;
    TextView textCopias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_tarjeta_visita_resumen);

        // Configuramos la toolbar
        this.setTitle("Compra tu pack de tarjetas");
        Toolbar tool_bar = ((Toolbar) this.findViewById(R.id.tool_bar));
        this.setSupportActionBar(tool_bar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // numeroUnidades is 1, so the displayed total equals the unit price of the pack.
        this.esLibroIphone = true;
        numeroUnidades = 1;
        numeroImagenes = getIntent().getIntExtra("numImagenes", 0);
        esPedidoXML = true;

        margenH = getIntent().getFloatExtra("margenH", 1);
        margenV = getIntent().getFloatExtra("margenV", 1);
        anchoTarjeta = getIntent().getDoubleExtra("anchoTarjeta", 1);
        altoTarjeta = getIntent().getDoubleExtra("altoTarjeta", 1);
        // The int extra (default 0) is stored as text and also pushed into tarjetaInfo below.
        activa = Integer.toString(getIntent().getIntExtra("activa", 0));
        colorText = getIntent().getIntExtra("colorText",0);
        fontType = getIntent().getStringExtra("fontType");
        position = getIntent().getIntExtra("position", 0);

        String jsonArticulo = getIntent().getStringExtra("articulo");
        String jsonTarjetas = getIntent().getStringExtra("templates_tarjeta");
        String jsonTarjetasInfo = getIntent().getStringExtra("info_tarjeta");

        Gson gson = new Gson();
        // Gson returns null for a missing extra, so a missing "info_tarjeta" makes the setActiva
        // call below throw.
        articuloObject = gson.fromJson(jsonArticulo, new TypeToken<Articulo>() {
        }.getType());
        posicionesTarjeta = gson.fromJson(jsonTarjetas, new TypeToken<List<Tarjeta>>() {
        }.getType());
        tarjetaInfo = gson.fromJson(jsonTarjetasInfo, new TypeToken<TarjetaInfo>() {
        }.getType());

        tarjetaInfo.setActiva(activa);
        tarjetaInfo.setColor(Integer.toString(colorText));
        tarjetaInfo.setFont(fontType);

        anchoFormato = articuloObject.getAncho();
        altoFormato = articuloObject.getAlto();
        // Built as "<ancho>x<alto>" and later split on "x" to recover both sizes, which only works
        // while neither value contains an "x".
        formato = anchoFormato + "x" + altoFormato;
        modelo = articuloObject.getModelo();

        franja = (RelativeLayout) findViewById(R.id.franja);

        contentFrame = (FrameLayout) findViewById(R.id.content_frame);

        diptico = (SimpleDraweeView) findViewById(R.id.diptico);
        imageView = (ImageView) findViewById(R.id.image1);
        franja = (RelativeLayout) findViewById(R.id.franja);

        // Casting to int truncates fractional margins, e.g. 12.7 becomes 12.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) diptico.getLayoutParams();
        marginParams.rightMargin = (int) margenH;
        marginParams.leftMargin = (int) margenH;
        marginParams.topMargin = (int) margenV;
        marginParams.bottomMargin = (int) margenV;
        diptico.setLayoutParams(marginParams);


        // The entry at "position" in the back-side list must exist and hold "editada" and "url"
        // keys, or this throws. An edited back side is read where the editor wrote it: position + 1
        // (the front is 00000.jpg).
        Boolean editada = tarjetaInfo.getImageReverso().get(position).get("editada").equals("true");
        String ruta = tarjetaInfo.getImageReverso().get(position).get("url");

        String url_imagen;
        if (editada) {
            ruta = Constantes.URL_EDITADAS + String.format("%05d.jpg", position + 1);
            url_imagen = "file://" + ruta;
        } else {
            url_imagen = "file://" + ruta;
        }


        // Clearing the caches makes a file rewritten under the same name decode again instead of
        // showing the earlier bitmap.
        Fresco.getImagePipeline().clearCaches();
        ImageRequest imageRequest;

        // The image is decoded downsampled toward 600x600 and rotated by its EXIF orientation.
        imageRequest = ImageRequestBuilder.newBuilderWithSource(
                        Uri.parse(url_imagen))
                .setResizeOptions(new ResizeOptions(600, 600))
                .setAutoRotateEnabled(true)
                .build();

        // Passing the old controller lets Fresco reuse it rather than building a new hierarchy.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(diptico.getController())
                .setImageRequest(imageRequest)
                .build();
        diptico.setController(controller);


        textFormato = (TextView) findViewById(R.id.textView1);
        textNumFotos = (TextView) findViewById(R.id.textView2);
        textTotal = (TextView) findViewById(R.id.precio);
        textCopias = (TextView) findViewById(R.id.textView3);

        // Locale.ENGLISH keeps a "." decimal separator, e.g. unit price "12.5" shows as "12.50";
        // crearJSONPedido later parses this text with Double.parseDouble, which needs that format.
        // Float.parseFloat throws if calcularPrecio returns non-numeric text.
        String[] datos = formato.split("x");
        precioUnitario = Singleton.getInstance().getStoreQuery().calcularPrecio(modelo, datos[0], datos[1], Integer.parseInt(cantidad));
        codigoArticulo = Singleton.getInstance().getStoreQuery().getCodigoArticulo(modelo, datos[0], datos[1]);

        double precioDouble = Float.parseFloat(precioUnitario) * numeroUnidades;
        precio = String.format(Locale.ENGLISH, "%.2f", precioDouble);

        textFormato.setText(articuloObject.getAlias());
        textNumFotos.setText("");
        textTotal.setText(precio);
        textCopias.setText("Pack de " + getCantidad(modelo) + " tarjetas");

        /***** Listeners *****/
        botonMenos = (Button) findViewById(R.id.button1);
        botonMas = (Button) findViewById(R.id.button2);
        botonComprar = (Button) findViewById(R.id.btnAplicar);

        // From index 0 a tap moves to 100 and then 200; at index 2 the tap does nothing. Each step
        // rewrites modelo first, so the price and article code that follow are for the new pack.
        botonMas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (indicePack + 1 < packs.length) {
                    indicePack += 1;
                    cantidadPack = packs[indicePack];
                    setModelo(cantidadPack);
                    String[] datos = formato.split("x");
                    precioUnitario = Singleton.getInstance().getStoreQuery().calcularPrecio(modelo, datos[0], datos[1], Integer.parseInt(cantidad));
                    codigoArticulo = Singleton.getInstance().getStoreQuery().getCodigoArticulo(modelo, datos[0], datos[1]);

                    double precioDouble = Float.parseFloat(precioUnitario) * numeroUnidades;
                    precio = String.format(Locale.ENGLISH, "%.2f", precioDouble);

                    textFormato.setText(articuloObject.getAlias());
                    textNumFotos.setText("");
                    textTotal.setText(precio);
                    textCopias.setText("Pack de " + getCantidad(modelo) + " tarjetas");
                }
            }
        });

        // Mirrors the plus button: steps 200 to 100 to 50 and ignores taps at index 0.
        botonMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (indicePack > 0) {
                    indicePack -= 1;
                    cantidadPack = packs[indicePack];
                    setModelo(cantidadPack);
                    String[] datos = formato.split("x");
                    precioUnitario = Singleton.getInstance().getStoreQuery().calcularPrecio(modelo, datos[0], datos[1], Integer.parseInt(cantidad));
                    codigoArticulo = Singleton.getInstance().getStoreQuery().getCodigoArticulo(modelo, datos[0], datos[1]);

                    double precioDouble = Float.parseFloat(precioUnitario) * numeroUnidades;
                    precio = String.format(Locale.ENGLISH, "%.2f", precioDouble);

                    textFormato.setText(articuloObject.getAlias());
                    textNumFotos.setText("");
                    textTotal.setText(precio);
                    textCopias.setText("Pack de " + getCantidad(modelo) + " tarjetas");
                }
            }
        });
        /***** Fin listeners *****/

        botonComprar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                comprarOnline();
            }
        });

        // Set after the initial pricing, so the logged item id is the article code of the modelo
        // the screen opened with.
        fir_item_category = "Papeleria";
        fir_item_name = "Pack de " + getCantidad(modelo) + " tarjetas de visita";
        fir_item_id = codigoArticulo;

        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle item = new Bundle();
        item.putString(FirebaseAnalytics.Param.ITEM_ID, fir_item_id);
        item.putString(FirebaseAnalytics.Param.ITEM_NAME, fir_item_name);
        item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, fir_item_category);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, item);


        // Measured sizes are only known after layout, so sizing and the entry animation wait for
        // this callback, which removes itself to run once.
        contentFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Listener triggered after initial layout !!!
                // Do what You need on already maesured views
                contentFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = contentFrame.getMeasuredWidth();
                int height = contentFrame.getMeasuredHeight();

                ancho = width;

                tamDiptico = width - (margenH * 2);
                anchoFranja = width - tamDiptico - (margenV * 2);

                /***** Animación diptico *****/
                int toX;
                float fromX;
                // Both branches move the preview by the same distance, toX - fromX = margenH +
                // tamDiptico + margenV - width; they differ only in where the margenH offset is
                // placed. With width 1080, margenH 100 and margenV 20, tamDiptico is 880 and toX
                // is -80.
                if(Build.VERSION.SDK_INT>16){
                    fromX = 0;
                    toX = (int) (-width + margenH + tamDiptico + margenV);
                } else {
                    fromX = -margenH;
                    toX = (int) (-width + tamDiptico + margenV);
                }
                Animation animationDiptico = new TranslateAnimation(Animation.ABSOLUTE, fromX,
                        Animation.ABSOLUTE, toX, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                animationDiptico.setDuration(400);
                // A view animation does not move the layout, so fillAfter keeps the preview drawn
                // at its end position.
                animationDiptico.setFillAfter(true);
                animationDiptico.setFillEnabled(true);
                animationDiptico.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        franja.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                diptico.startAnimation(animationDiptico);


                // The strip starts anchoFranja pixels to the right and slides to its laid-out
                // place.
                Animation animationFranja =  new TranslateAnimation(anchoFranja, 0,0, 0);
                animationFranja.setDuration(400);
                animationFranja.setFillAfter(true);
                animationFranja.setFillEnabled(true);
                franja.startAnimation(animationFranja);

                // The background image fades to 20% opacity and stays there because of fillAfter.
                AlphaAnimation animationAlpha = new AlphaAnimation(1.0f, 0.2f);
                animationAlpha.setDuration(400);
                animationAlpha.setFillAfter(true);
                animationAlpha.setFillEnabled(true);
                imageView.startAnimation(animationAlpha);

                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) franja.getLayoutParams();
                // The strip gets exactly the leftover width, and each pack button is inset by a
                // third of it, e.g. 53 px for a 160 px strip.
                marginParams.width = (int) anchoFranja;
                franja.setLayoutParams(marginParams);

                ViewGroup.MarginLayoutParams marginParamsMas = (ViewGroup.MarginLayoutParams) botonMas.getLayoutParams();
                marginParamsMas.rightMargin = (int) (anchoFranja / 3);
                botonMas.setLayoutParams(marginParamsMas);

                ViewGroup.MarginLayoutParams marginParamsMenos = (ViewGroup.MarginLayoutParams) botonMenos.getLayoutParams();
                marginParamsMenos.leftMargin = (int) (anchoFranja / 3);
                botonMenos.setLayoutParams(marginParamsMenos);

            }
        });




    }

    /**
     * Reads the pack size from the last underscore segment, e.g. "TV_100" gives 100; throws
     * NumberFormatException if that segment is not numeric.
     */
    private int getCantidad(String modelo) {
        String[] datos = modelo.split("_");
        int cantidad = Integer.parseInt(datos[datos.length - 1]);
        return cantidad;
    }

    /**
     * Keeps only the first underscore segment, e.g. "TV_50" with 200 becomes "TV_200"; any middle
     * segments of a longer modelo are dropped.
     */
    private void setModelo(int cantidad) {
        String[] datos = modelo.split("_");
        String cad = datos[0] + "_" + cantidad;
        modelo = cad;
    }

    /**
     * Replays the entry animations backwards and does not call super; the activity finishes only
     * when the preview's slide ends, with the window transition turned off.
     */
    @Override
    public void onBackPressed() {

        float toX;
        int fromX;
        if(Build.VERSION.SDK_INT>16){
            // Start and end are the entry animation's values swapped, so the preview returns from
            // its shifted position to its laid-out place.
            fromX = (int) (-ancho + margenH + tamDiptico + margenV);
            toX = 0;
        } else {
            toX = -margenH;
            fromX = (int) (-ancho + tamDiptico + margenV);
        }
        Animation animationDiptico = new TranslateAnimation(Animation.ABSOLUTE, fromX,
                Animation.ABSOLUTE, toX, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animationDiptico.setDuration(400);
        animationDiptico.setFillAfter(true);
        animationDiptico.setFillEnabled(true);
        diptico.startAnimation(animationDiptico);

        animationDiptico.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The strip slides back out by its own width while the background fades back to full
        // opacity.
        Animation animationFranja =  new TranslateAnimation(0, anchoFranja,0, 0);
        animationFranja.setDuration(400);
        animationFranja.setFillAfter(true);
        animationFranja.setFillEnabled(true);
        franja.startAnimation(animationFranja);

        AlphaAnimation animationAlpha = new AlphaAnimation(0.2f, 1.0f);
        animationAlpha.setDuration(400);
        animationAlpha.setFillAfter(true);
        animationAlpha.setFillEnabled(true);
        imageView.startAnimation(animationAlpha);

    }

    /**
     * The command array is positional: command name, installation id, user, key, app tag, version,
     * order string, then article description, so its order must not change.
     */
    @Override
    public JSONArray crearJSONPedido() {

        JSONArray arrayComandoJSON = new JSONArray();
        arrayComandoJSON.put("envioPedidoCestaXML");
        arrayComandoJSON.put(Singleton.getInstance().getIdinstalacionXML());
        arrayComandoJSON.put(Singleton.getInstance().getUsuario());
        arrayComandoJSON.put(Singleton.getInstance().getClave());
        arrayComandoJSON.put("fotosMovilAppXML");
        arrayComandoJSON.put("1.0");
        arrayComandoJSON.put(getCadenaPedido());
        arrayComandoJSON.put(articuloObject.getDescripcion());

        fir_item_quantity = 1.0;
        // Parses the displayed total, which holds the Locale.ENGLISH string written by the pricing
        // code.
        fir_item_price = Double.parseDouble(textTotal.getText().toString());

        return arrayComandoJSON;
    }

    /**
     * Builds "00000_<codigoArticulo>_1;" and strips the trailing ";", leaving a single entry
     * "00000_<codigoArticulo>_1"; the prefix matches the ID_FOTO written to the XML.
     */
    public String getCadenaPedido(){
        String cadenaPedido = "";

        int numero = 0;
        String numeroString = String.format("%05d", numero);
        cadenaPedido += numeroString + "_";

        cadenaPedido += codigoArticulo + "_";
        cadenaPedido += Integer.toString(1);
        cadenaPedido += ";";

        // Eliminamos el último ;
        if(cadenaPedido.length()>0){
            cadenaPedido = cadenaPedido.substring(0, cadenaPedido.length()-1);
        }

        return cadenaPedido;
    }

    /**
     * Writes one PEDIDO holding the NUP and a single ITEM with ID 1 and photo 00000, a PDF
     * extension and quantity 1. CODIGO carries the pack-specific modelo and COD_FACTURACION the
     * article code from the store query.
     */
    @Override
    public String crearFicheroDistribucion() throws IOException, JSONException {

        XmlSerializer ficheroDistribucion = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        ficheroDistribucion.setOutput(writer);
        ficheroDistribucion.startDocument("UTF-8", true);

        ficheroDistribucion.startTag("", "PEDIDO");
        ficheroDistribucion.startTag("", "NUP");
        ficheroDistribucion.text(NUP);
        ficheroDistribucion.endTag("", "NUP");

        int idImagen = 0;
        ficheroDistribucion.startTag("", "ITEM");
        ficheroDistribucion.attribute("", "ID", String.format("%d", idImagen + 1));
        ficheroDistribucion.startTag("", "CODIGO");
        ficheroDistribucion.text(modelo);
        ficheroDistribucion.endTag("", "CODIGO");

        ficheroDistribucion.startTag("", "ID_FOTO");
        ficheroDistribucion.text(String.format("%05d", idImagen));
        ficheroDistribucion.endTag("", "ID_FOTO");

        ficheroDistribucion.startTag("", "EXTENSION");
        ficheroDistribucion.text("PDF");
        ficheroDistribucion.endTag("", "EXTENSION");

        ficheroDistribucion.startTag("", "COD_FACTURACION");
        ficheroDistribucion.text(codigoArticulo);
        ficheroDistribucion.endTag("", "COD_FACTURACION");

        ficheroDistribucion.startTag("", "LIBRO");
        ficheroDistribucion.text("0");
        ficheroDistribucion.endTag("", "LIBRO");

        ficheroDistribucion.startTag("", "LIENZOS");
        ficheroDistribucion.text("1");
        ficheroDistribucion.endTag("", "LIENZOS");

        ficheroDistribucion.startTag("", "CANTIDAD");
        ficheroDistribucion.text("1");
        ficheroDistribucion.endTag("", "CANTIDAD");

        ficheroDistribucion.endTag("", "ITEM");
        ficheroDistribucion.endTag("", "PEDIDO");
        ficheroDistribucion.endDocument();

        return writer.toString();
    }


    public TarjetaInfo getTarjetaInfo() {
        return tarjetaInfo;
    }

    public List<Tarjeta> getPosicionesTarjeta() {
        return posicionesTarjeta;
    }

    /**
     * Parses activa back to an int; throws if the index is outside posicionesTarjeta.
     */
    public Tarjeta getTarjetaActiva() {
        return posicionesTarjeta.get(Integer.parseInt(activa));
    }

    /**
     * Returns the width as received in the intent, or 1 when the extra was absent.
     */
    public double getAnchoTarjetaPuntos() {
        getResources().getDisplayMetrics();
        return anchoTarjeta;
    }

    /**
     * Returns the height as received in the intent, or 1 when the extra was absent.
     */
    public double getAltoTarjetaPuntos() {
        getResources().getDisplayMetrics();
        return altoTarjeta;
    }

}
