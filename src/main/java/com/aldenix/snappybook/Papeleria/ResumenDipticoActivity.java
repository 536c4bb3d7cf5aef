/*
 * Shows the purchase summary for a pack of dípticos and builds the order sent for it. onCreate
 * turns the JSON intent extras into an Articulo, a list of Diptico and a DipticoInfo, shows the
 * cover image, and prices the current modelo through the Singleton store query. The plus and minus
 * buttons move between packs of 24, 32 and 48 by rewriting the numeric suffix of modelo, then
 * recompute precio and codigoArticulo. A one-shot layout listener measures the frame and plays
 * slide and fade animations, and onBackPressed plays them in reverse before finishing.
 * crearJSONPedido, getCadenaPedido and crearFicheroDistribucion read whatever modelo and
 * codigoArticulo are selected when they run.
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

public class ResumenDipticoActivity extends CompraFragment {

    public SimpleDraweeView diptico;
    TextView textFormato;
    TextView textNumFotos;
    TextView textTotal;
    TextView textCopias;
    private FrameLayout contentFrame;
    public RelativeLayout franja;
    public ImageView imageView;
    String anchoFormato;
    String altoFormato;
    String precioUnitario;
    /**
     * Stays "1" and is only the quantity passed to calcularPrecio; the pack size travels in the
     * suffix of modelo, not here.
     */
    String cantidad = "1";
    String codigoArticulo;
    Button botonMenos;
    Button botonMas;
    Button botonComprar;
    /**
     * Index into packs, starting at 0 (24); the plus and minus handlers keep it within
     * 0..packs.length-1.
     */
    Integer indicePack = 0;
    Integer cantidadPack = 24;
    Integer[] packs = { 24, 32, 48};
    /**
     * Set by the layout listener in onCreate and zero until it runs; onBackPressed reads these to
     * reverse the animations.
     */
    public float tamDiptico;
    public float anchoFranja;

    public float margenH;
    public float margenV;

    public double anchoDiptico;
    public double altoDiptico;

    DipticoInfo dipticoInfo;
    List<Diptico> dipticos;

    /**
     * The int extra kept as a string; it is parsed back for DipticoInfo and for getDipticoActivo.
     */
    String activa = "0";
    int colorText;
    String fontType;

    Articulo articuloObject;

    /**
     * Measured width of contentFrame, stored so onBackPressed can rebuild the same slide offsets.
     */
    int ancho;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resumen_diptico);
        this.setTitle("Compra tu pack de dipticos");
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        esLibroIphone = true;
        numeroUnidades = 1;
        numeroImagenes = 1;
        esPedidoXML = true;

        // Missing extras fall back to 1.
        margenH = getIntent().getFloatExtra("margenH", 1);
        margenV = getIntent().getFloatExtra("margenV", 1);
        anchoDiptico = getIntent().getDoubleExtra("anchoDiptico", 1);
        altoDiptico = getIntent().getDoubleExtra("altoDiptico", 1);

        String articulo = getIntent().getStringExtra("articulo");
        String dipticosCaras = getIntent().getStringExtra("templates_diptico");
        String dipticoInfo_json = getIntent().getStringExtra("info_diptico");

        activa = Integer.toString(getIntent().getIntExtra("activa", 0));
        colorText = getIntent().getIntExtra("colorText", 0);
        fontType = getIntent().getStringExtra("fontType");

        Gson gson = new Gson();

        // All three JSON extras are needed: Gson returns null for a null string, so a missing
        // info_diptico makes the setters below throw.
        articuloObject = gson.fromJson(articulo,new TypeToken<Articulo>(){}.getType());

        dipticos = gson.fromJson(dipticosCaras,new TypeToken<List<Diptico>>(){}.getType());

        dipticoInfo = gson.fromJson(dipticoInfo_json,new TypeToken<DipticoInfo>(){}.getType());

        // Values from the intent replace whatever activa, color and font the JSON held.
        dipticoInfo.setActiva(Integer.parseInt(activa));
        dipticoInfo.setColor(Integer.toString(colorText));
        dipticoInfo.setFont(fontType);

        anchoFormato = articuloObject.getAncho();
        altoFormato = articuloObject.getAlto();
        // Built as width + "x" + height, e.g. "10" and "15" give "10x15", and split back on "x"
        // whenever the store query needs the two parts.
        formato = anchoFormato + "x" + altoFormato;

        modelo = articuloObject.getModelo();

        franja = findViewById(R.id.franja);

        contentFrame = findViewById(R.id.content_frame);
        diptico = findViewById(R.id.diptico);
        imageView = findViewById(R.id.image1);

        franja = findViewById(R.id.franja);

        // These are the díptico view's own margin params; the listener below keeps this reference
        // to move leftMargin later.
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) diptico.getLayoutParams();

        params.rightMargin = (int) margenH;
        params.leftMargin = (int) margenH;
        params.topMargin = (int) margenV;
        params.bottomMargin = (int) margenV;

        diptico.setLayoutParams(params);

        //Borrar la cache de imagenes
        Fresco.getImagePipeline().clearCaches();

        Uri uri = Uri.parse("file://" + dipticoInfo.getImagePortada());

        // Decoding is capped near 600x600, and auto-rotate applies the photo's EXIF orientation.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(600, 600))
                    .setAutoRotateEnabled(true)
                    .build();

        // Passing the old controller lets Fresco reuse it instead of building a new one.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(diptico.getController())
                    .setImageRequest(request)
                    .build();

        diptico.setController(controller);

        textFormato = findViewById(R.id.textView1);
        textNumFotos = findViewById(R.id.textView2);
        textTotal = findViewById(R.id.precio);
        textCopias = findViewById(R.id.textView3);

        String[] formatoSplit = formato.split("x");

        // Price is asked for quantity 1 of the current modelo; precioUnitario must be a numeric
        // string or the parseFloat below throws.
        precioUnitario = Singleton.getInstance().getStoreQuery().calcularPrecio(modelo, formatoSplit[0],formatoSplit[1],Integer.parseInt(cantidad));
        codigoArticulo = Singleton.getInstance().getStoreQuery().getCodigoArticulo(modelo,formatoSplit[0],formatoSplit[1]);

        // numeroUnidades is 1, so the total equals the unit price; the ENGLISH locale gives
        // "12.50" rather than "12,50", which crearJSONPedido parses back.
        double mtotal = Float.parseFloat(precioUnitario) * numeroUnidades.intValue();
        precio = String.format(java.util.Locale.ENGLISH,"%.2f",mtotal);

        textFormato.setText(articuloObject.getAlias());
        textNumFotos.setText("");

        textTotal.setText(precio);

        // getCantidad takes the pack size from the last underscore segment of modelo.
        textCopias.setText("Pack de " + getCantidad(modelo) + " dípticos");

        botonMenos = findViewById(R.id.button1);
        botonMas = findViewById(R.id.button2);

        botonComprar = findViewById(R.id.btnAplicar);

        botonMas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances only while a larger pack exists; at 48 the click does nothing. It then
                // repeats the pricing and label steps from onCreate for the new modelo.
                if ((indicePack + 1) < packs.length){
                    indicePack++;
                    cantidadPack = packs[indicePack];
                    setModelo(cantidadPack);

                    String[] formatoSplit = formato.split("x");

                    precioUnitario = Singleton.getInstance().getStoreQuery().calcularPrecio(modelo, formatoSplit[0], formatoSplit[1], Integer.parseInt(cantidad));
                    codigoArticulo = Singleton.getInstance().getStoreQuery().getCodigoArticulo(modelo, formatoSplit[0], formatoSplit[1]);

                    double mtotal = Float.parseFloat(precioUnitario) * numeroUnidades.intValue();
                    precio = String.format(java.util.Locale.ENGLISH, "%.2f", mtotal);

                    textFormato.setText(articuloObject.getAlias());
                    textNumFotos.setText("");

                    textTotal.setText(precio);

                    textCopias.setText("Pack de " + getCantidad(modelo) + " dípticos");
                }
            }
        });

        botonMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the plus button: goes down only while indicePack is above 0, so 24 is
                // the floor.
                if (indicePack > 0){
                    indicePack--;
                    cantidadPack = packs[indicePack];
                    setModelo(cantidadPack);

                    String[] formatoSplit = formato.split("x");

                    precioUnitario = Singleton.getInstance().getStoreQuery().calcularPrecio(modelo, formatoSplit[0], formatoSplit[1], Integer.parseInt(cantidad));
                    codigoArticulo = Singleton.getInstance().getStoreQuery().getCodigoArticulo(modelo, formatoSplit[0], formatoSplit[1]);

                    double mtotal = Float.parseFloat(precioUnitario) * numeroUnidades.intValue();
                    precio = String.format(java.util.Locale.ENGLISH, "%.2f", mtotal);

                    textFormato.setText(articuloObject.getAlias());
                    textNumFotos.setText("");

                    textTotal.setText(precio);
                    textCopias.setText("Pack de " + getCantidad(modelo) + " dípticos");
                }
            }
        });

        botonComprar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comprarOnline();
            }
        });

        /**** Eventos de Firebase Analytics ****/
        fir_item_category = "Papeleria";
        // This view_item event reflects the pack at startup only; later button changes log
        // nothing.
        fir_item_name = "Pack de " + getCantidad(modelo) + " dípticos";
        fir_item_id = codigoArticulo;

        FirebaseAnalytics GA = FirebaseAnalytics.getInstance(this);

        Bundle params1 = new Bundle();
        params1.putString(FirebaseAnalytics.Param.ITEM_ID, fir_item_id);
        params1.putString(FirebaseAnalytics.Param.ITEM_NAME, fir_item_name);
        params1.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, fir_item_category);

        GA.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params1);

        contentFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Global layout fires on every layout pass; removing the listener first keeps the
                // animations from restarting and leftMargin from growing by tamDiptico each time.
                contentFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int width = contentFrame.getMeasuredWidth();
                int height = contentFrame.getMeasuredHeight();

                ancho = width;

                // One face is half of the width left after both horizontal margins, e.g. width
                // 1080 and margenH 40 give (1080 − 80) / 2 = 500; with margenV 30 the strip gets
                // 1080 − 500 − 60 = 520.
                tamDiptico = (((float) width - (margenH * 2.0f)) / 2.0f);
                anchoFranja = (float)width - tamDiptico - (margenV * 2.0f);

                //Desplazar el margen izquierdo el ancho de una cara del diptico
                params.leftMargin =  (int) ((float)params.leftMargin + tamDiptico);

                Animation translate = null;

                int toYDelta2;
                float toXDelta2;

                // The two values are the start and end X of the díptico slide. Above API 16 with
                // the numbers above it runs from 0 to −1080 + 40 + 500 + 30 = −510; at 16 or below
                // from −40 to −1080 + 500 + 30 = −550.
                if (Build.VERSION.SDK_INT <= 16) {
                    toXDelta2 = -margenH;

                    toYDelta2 = (int) (-width + (tamDiptico + margenV));
                }
                else {
                    toXDelta2 = 0;

                    toYDelta2 = (int) (-width + margenH + (tamDiptico + margenV));
                }

                // Arguments are fromX, toX, fromY, toY with their types, so the move is horizontal
                // only and Y stays at 0 relative to the view.
                translate = new TranslateAnimation(
                        Animation.ABSOLUTE, toXDelta2,
                        Animation.ABSOLUTE, toYDelta2,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);

                translate.setDuration(400);
                translate.setFillAfter(true);
                translate.setFillEnabled(true);
                translate.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The strip is hidden once the díptico slide has finished.
                        franja.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                diptico.startAnimation(translate);

                // The strip starts offset right by its own width and slides to its laid-out
                // position, in the same 400 ms as the díptico.
                Animation translate1 = new TranslateAnimation(anchoFranja, 0.0f, 0.0f, 0.0f);

                translate1.setDuration(400);
                translate1.setFillAfter(true);
                translate1.setFillEnabled(true);
                franja.startAnimation(translate1);

                // Fill-after keeps the image at 0.2 opacity once the fade ends; onBackPressed
                // fades it back to 1.
                AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.2f);

                alpha.setDuration(400);
                alpha.setFillAfter(true);
                alpha.setFillEnabled(true);

                imageView.startAnimation(alpha);

                ViewGroup.MarginLayoutParams franjaparams = (ViewGroup.MarginLayoutParams) franja.getLayoutParams();
                // Sizes the strip to the width computed above, e.g. 520 px.
                franjaparams.width = (int) anchoFranja;
                franja.setLayoutParams(franjaparams);

                ViewGroup.MarginLayoutParams botonmasparams = (ViewGroup.MarginLayoutParams) botonMas.getLayoutParams();
                // Each button sits a third of the strip width from its edge, e.g. 520 / 3 gives
                // 173 px.
                botonmasparams.rightMargin = (int)(anchoFranja / 3.0f);

                botonMas.setLayoutParams(botonmasparams);

                ViewGroup.MarginLayoutParams botonmenosparams = (ViewGroup.MarginLayoutParams) botonMenos.getLayoutParams();
                botonmenosparams.leftMargin = (int)(anchoFranja / 3.0f);

                botonMenos.setLayoutParams(botonmenosparams);
            }
        });
    }

    /**
     * Returns the number after the last underscore, e.g. "X_24" gives 24; a non-numeric suffix
     * throws NumberFormatException.
     */
    private int getCantidad(String modelo) {
        String [] modeloSplit = modelo.split("_");

        return Integer.parseInt(modeloSplit[modeloSplit.length - 1]);
    }
    /**
     * Keeps only the text before the first underscore and appends the new size, e.g. "X_24" with
     * 32 gives "X_32", and "A_B_24" gives "A_32".
     */
    private void setModelo(int cantidad) {
        String [] modeloSplit = modelo.split("_");

        modelo = modeloSplit[0] + "_" + cantidad;
    }

    /**
     * super is not called; the activity closes in onAnimationEnd, and
     * overridePendingTransition(0,0) turns off the default exit transition so only the custom
     * animation shows.
     */
    @Override
    public void onBackPressed() {
        Animation translate = null;

        int toYDelta2;
        float toXDelta2;

        if (Build.VERSION.SDK_INT <= 16) {
            toXDelta2 = -margenH;

            toYDelta2 = (int) (-ancho + (tamDiptico + margenV));
        }
        else {
            toXDelta2 = 0;

            toYDelta2 = (int) (-ancho + margenH + (tamDiptico + margenV));
        }

        // The two values are swapped from onCreate, so the díptico slides from its end position
        // back to where it started.
        translate = new TranslateAnimation(
                Animation.ABSOLUTE, toYDelta2,
                Animation.ABSOLUTE, toXDelta2,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);


        translate.setDuration(400);
        translate.setFillAfter(true);
        translate.setFillEnabled(true);

        diptico.startAnimation(translate);

        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
                overridePendingTransition(0,0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The strip slides back out by its width, the reverse of its entry.
        Animation translate1 = new TranslateAnimation(0.0f, anchoFranja, 0.0f, 0.0f);

        translate1.setDuration(400);
        translate1.setFillAfter(true);
        translate1.setFillEnabled(true);
        franja.startAnimation(translate1);

        AlphaAnimation alpha = new AlphaAnimation( 0.2f, 1.0f);

        alpha.setDuration(400);
        alpha.setFillAfter(true);
        alpha.setFillEnabled(true);

        imageView.startAnimation(alpha);
    }

    @Override
    public JSONArray crearJSONPedido() {
        // Order of entries is fixed: action name, installation id, user, key, app tag, version
        // string, order string, then article description.
        JSONArray pedido = new JSONArray();
        pedido.put("envioPedidoCestaXML");
        pedido.put(Singleton.getInstance().getIdinstalacionXML());
        pedido.put(Singleton.getInstance().getUsuario());
        pedido.put(Singleton.getInstance().getClave());
        pedido.put("fotosMovilAppXML");
        pedido.put("1.0");
        pedido.put(this.getCadenaPedido());
        //Descripción
        pedido.put(articuloObject.getDescripcion());

        fir_item_quantity = 1d;
        // Reads the price back from the label; this works because it was formatted with a dot as
        // decimal separator.
        fir_item_price = Double.parseDouble(textTotal.getText().toString());

        return pedido;
    }

    public String getCadenaPedido(){

        String cadena = "";

        // With codigoArticulo "C" the pieces give "00000_C_1;", and the trailing semicolon is then
        // cut to "00000_C_1".
        cadena +=String.format("%05d",0);
        cadena +="_";
        cadena +=codigoArticulo;
        cadena +="_";
        cadena +=Integer.toString(1);
        cadena +=";";

        // The string is never empty here, so this always removes the final ";".
        if (cadena.length()>0) cadena = cadena.substring(0,cadena.length()-1);

        return cadena;
    }

    @Override
    public String crearFicheroDistribucion() throws IOException, JSONException {
        String xml="";

        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();

        xmlSerializer.setOutput(writer);
        xmlSerializer.startDocument("UTF-8", true);
        // Writes a UTF-8 standalone document with one PEDIDO holding the NUP and a single ITEM.
        xmlSerializer.startTag("", "PEDIDO");

        //Propiedades del pedido
        //Número de orden
        xmlSerializer.startTag("", "NUP");
        xmlSerializer.text(NUP);
        xmlSerializer.endTag("", "NUP");

        //Fotos
        xmlSerializer.startTag("", "ITEM");
        xmlSerializer.attribute("","ID", String.format("%d",1));

        xmlSerializer.startTag("", "CODIGO");
        // modelo carries the pack suffix picked with the plus and minus buttons.
        xmlSerializer.text(modelo);
        xmlSerializer.endTag("","CODIGO");

        xmlSerializer.startTag("", "ID_FOTO");
        // "00000" matches the first field of getCadenaPedido, tying this item to that order line.
        xmlSerializer.text(String.format("%05d",0));
        xmlSerializer.endTag("","ID_FOTO");

        xmlSerializer.startTag("", "EXTENSION");
        xmlSerializer.text("PDF");
        xmlSerializer.endTag("","EXTENSION");

        xmlSerializer.startTag("", "COD_FACTURACION");
        xmlSerializer.text(codigoArticulo);
        xmlSerializer.endTag("","COD_FACTURACION");

        xmlSerializer.startTag("", "LIBRO");
        xmlSerializer.text("0");
        xmlSerializer.endTag("","LIBRO");

        xmlSerializer.startTag("", "LIENZOS");
        xmlSerializer.text("1");
        xmlSerializer.endTag("","LIENZOS");

        xmlSerializer.startTag("", "CANTIDAD");
        xmlSerializer.text("1");
        xmlSerializer.endTag("","CANTIDAD");

        xmlSerializer.endTag("","ITEM");
        xmlSerializer.endTag("","PEDIDO");

        xmlSerializer.endDocument();

        xml=writer.toString();

        return xml;
    }

    public DipticoInfo getDipticoInfo() {
        return dipticoInfo;
    }
    public Cara getDipticoActivo(){
        Cara cara;

        // Takes the caraB entry of the first Diptico at the activa index; it throws if the list is
        // empty or the index is out of range.
        cara = dipticos.get(0).caraB.get(Integer.parseInt(activa));

        return cara;
    }

    public double getAnchoDipticoPuntos(){
        getResources().getDisplayMetrics();
        // Returns the width received as the "anchoDiptico" extra, or 1 if none was sent.
        return anchoDiptico;
    }

    public double getAltoDipticoPuntos(){
        getResources().getDisplayMetrics();
        return altoDiptico;
    }

}
