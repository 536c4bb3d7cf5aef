/*
 * Lets the user configure the product chosen on the previous screen and then opens the screen that
 * continues the order. If the store XML is still being read, the screen waits behind a progress
 * dialog until xmlLeido arrives, then runs configureActivity. configureActivity takes the product
 * JSON by position from the Singleton list and fills the two spinners according to the product's
 * "codigo". Spinner and checkbox changes refresh the preview (ConfigureImageView or loadImage) and
 * the price (ConfigurePrecio). Fields written by those listeners and tasks, such as opcionFormato,
 * opcionMargen, isPredesign and articulo, are read by the "siguiente" menu action when it builds
 * the next intent.
 */
package com.aldenix.snappybook.Producto;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.aldenix.snappybook.Disenos.CategoriaActivity;
import com.aldenix.snappybook.FotoRegalo.FundaMovilActivity;
import com.aldenix.snappybook.FotoRegalo.TazaActivity;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Singleton;
import com.aldenix.snappybook.Slider.ScreenSlidePagerActivity;
import com.aldenix.snappybook.TabBar.TabBarContainerActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigActivity extends SavedAppCompatActivity implements ScreenSlidePagerActivity.StoreListener {

    SimpleDraweeView imagen;
    JSONObject producto;
    String codigo;
    Spinner spinner1, spinner2;
    /**
     * Index of the product in the Singleton product list, taken from the "posicion" extra; null
     * until configureActivity runs.
     */
    Integer position = null;
    TextView titleSpinner1, titleSpinner2, textprecio;
    ProgressDialog mDialog;
    LinearLayout layoutOpciones, layoutCantidad;
    CheckBox checkbox;
    /**
     * Spinner2 labels for fundamovil and taza, matched by index to arrayFormatos, which the price
     * and image code read at the same spinner position.
     */
    JSONArray arrayDescripciones;
    /**
     * True when spinner1 selects its second entry ("Prediseñada") for fundamovil or taza; it picks
     * the image prefix, the price model and the next screen.
     */
    Boolean isPredesign = false;
    /**
     * Gson JSON of the Articulo built by the latest ConfigurePrecio run for fundamovil or taza,
     * passed on to the predesign screens.
     */
    String articulo;
    /**
     * Prefix of the preview drawable name: "pers_" for personalised, "pre_" for predesigned.
     */
    String sufijoPredesign = "pers_";
    /**
     * Parts of the revelado preview name, joined as formato_margen_brillo by ConfigureImageView.
     */
    String opcionFormato = "standard";
    String opcionBrillo = "conbrillo";
    String opcionMargen = "sinmargen";
    /**
     * The size list currently shown in spinner2 for revelado, pointing at one of the four buckets
     * below.
     */
    ArrayList<String> arrayFormatosCopia;
    /**
     * Buckets of revelado sizes filled by ordenarFormatos according to aspect ratio.
     */
    ArrayList <String> arrayPolaroid, arrayStandard, arrayCuadradas, arrayPanoramicas;
    TextView mensaje1,mensaje2, mensaje3, mensaje4;
    TextView labelCantidad;
    JSONArray arrayProductos;
    /**
     * arrayFormatos holds the product's size strings in "WxH" form; arrayMax holds page counts for
     * libroiphone20x20, matched to arrayFormatos by index.
     */
    JSONArray arrayFormatos, arrayMin, arrayMax;
    Button botonMas, botonMenos;
    /**
     * Number of copies for "copia": starts at 48 and moves in steps of 12.
     */
    Integer cantidad = 48;
    /**
     * Set only when onCreate had to wait for the XML, so that xmlLeido configures this screen only
     * in that case.
     */
    Boolean comenzar = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);

        setTitle("Configura tu producto");

        //TOOLBAR
        final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        //NOS REGISTRAMOS PARA RECIBIR EL AVISO DE FIN DE LECTURA DEL XML DE LA STORE
        ScreenSlidePagerActivity.setListener(this);

        //CREAMOS CAMPOS
        imagen = (SimpleDraweeView) findViewById(R.id.imageView1);
        titleSpinner1 = (TextView) findViewById(R.id.textView1);
        titleSpinner2 = (TextView) findViewById(R.id.textView2);
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        spinner2 = (Spinner) findViewById(R.id.spinner2);

        layoutOpciones = (LinearLayout) findViewById(R.id.opciones);
        layoutCantidad = (LinearLayout) findViewById(R.id.layoutCantidad);

        mensaje1 = (TextView) findViewById(R.id.textView1);
        mensaje2 = (TextView) findViewById(R.id.textView2);
        mensaje3 = (TextView) findViewById(R.id.textView3);
        mensaje4 = (TextView) findViewById(R.id.textView4);

        textprecio = (TextView) findViewById(R.id.precio);
        labelCantidad = (TextView) findViewById(R.id.textCopias);
        botonMenos = (Button) findViewById(R.id.button1);
        botonMas = (Button) findViewById(R.id.button2);

        botonMas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper limit; for example 48 becomes 60.
                cantidad = cantidad+12;
                labelCantidad.setText("Copias: "+ cantidad);
            }
        });
        botonMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the minimum at 48: from 60 one press gives 48, and at 48 the press does
                // nothing.
                if(cantidad>48) {
                    cantidad = cantidad - 12;
                    labelCantidad.setText("Copias: " + cantidad);
                }
            }
        });

        // Only an explicit false means the XML has been read; null or true both mean waiting.
        if (Singleton.getInstance().getLeyendo()!= null && !Singleton.getInstance().getLeyendo()) {
            configureActivity();
        } else {
            Log.i("error","leyendo el xml");
            // Keeps the screen on while waiting and uses a dialog that can't be cancelled, so
            // nothing can be used before configureActivity runs; xmlLeido clears the flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            comenzar = true;
            mDialog = new ProgressDialog(this);
            mDialog.setMessage("Obteniendo datos. Por favor, espere...");
            mDialog.setCancelable(false);
            mDialog.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void configureActivity() {
        //cogemos los datos de la página anterior, el objeto producto
       position = getIntent().getIntExtra("posicion",0);
        // A JSON error is only printed, and the method goes on with whatever fields were already
        // set.
        try {
            arrayProductos =  Singleton.getInstance().getListaProducto();
            producto = arrayProductos.getJSONObject(position);
            codigo = producto.getString("codigo");
            arrayFormatos = producto.getJSONArray("arrayFormatos");
            arrayMax = producto.getJSONArray("arrayMax");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        textprecio.setText("Cargando precio...");
        // The options and quantity rows start hidden; configureSegments and configureOpciones show
        // them again for the products that use them.
        layoutOpciones.setVisibility(View.INVISIBLE);
        layoutCantidad.setVisibility(View.INVISIBLE);
        mensaje3.setVisibility(View.INVISIBLE);
        mensaje4.setVisibility(View.INVISIBLE);


        //-------------------------------
        //LISTENERS DE LOS SPINNERS
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int positionSpinner, long id) {
                //si es una funda o una taza, cargar la imagen predefinida
                if(codigo.equals("fundamovil") || codigo.equals("taza")) {
                    // Only cases and mugs change their preview with the model; for them the
                    // spinner2 position selects the format.
                    new ConfigureImageView().execute(positionSpinner);
                }
                new ConfigurePrecio().execute();
           }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                if(codigo.equals("fundamovil") || codigo.equals("taza")) {
                    // Position 1 is "Prediseñada" in the list built by configureSegments;
                    // setSufijoPredesign then switches the prefix and reloads the preview.
                    if(position==1) isPredesign = true;
                    else isPredesign = false;
                    try {
                        setSufijoPredesign();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if(codigo.equals("revelado")) {

                    // Positions follow the segment order Standard, Cuadrada, Panorámica, Retro set
                    // in configureSegments.
                    if(position==0) {
                        arrayFormatosCopia = arrayStandard;
                        opcionFormato = "standard";
                    }
                    if(position==1) {
                        arrayFormatosCopia = arrayCuadradas;
                        opcionFormato = "cuadrada";
                    }
                    if(position==2) {
                        arrayFormatosCopia = arrayPanoramicas;
                        opcionFormato = "panoramica";
                    }
                    // Re-enabled for every position, so that leaving Retro unlocks the margin
                    // again; Retro forces the margin on and locks it.
                    checkbox.setEnabled(true);
                    if(position==3)  {
                        arrayFormatosCopia = arrayPolaroid;
                        opcionFormato = "polaroid";
                        checkbox.setChecked(true);
                        checkbox.setEnabled(false);
                    }

                    ArrayAdapter<String> adapterFormato;
                    // Replaces the contents of spinner2 with the bucket for the chosen shape.
                    adapterFormato = new ArrayAdapter<String>(ConfigActivity.this,R.layout.spinner_text_item,arrayFormatosCopia);
                    adapterFormato.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner2.setAdapter(adapterFormato);

                    // The revelado branch of ConfigureImageView ignores its position argument, so
                    // 0 is only a placeholder here.
                    new ConfigureImageView().execute(0);

                }
                if(codigo.equals("copia")) {
                    String nombreImagen=null;
                    // Maps the spinner1 position of "copia" straight to a drawable name.
                    if(position==0) nombreImagen = "cuadrada";
                    if(position==1) nombreImagen = "polaroidretro";

                    loadImage(nombreImagen);
                }
                if(codigo.equals("libroiphone20x20")) {
                    new ConfigureImageView().execute(0);
                }
                // The price is refreshed after every spinner1 change, whatever the product.
                new ConfigurePrecio().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        // Order matters: configurePicker builds the revelado buckets through ordenarFormatos, and
        // configureOpciones assigns checkbox, both of which the spinner1 listener reads.
        try {
            configureSegments();
            configurePicker();
            configureOpciones();

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name to analytics on each resume.
        EasyTracker easyTracker = EasyTracker.getInstance(this);
        easyTracker.set( "&cd", "Pantalla Producto" );
        easyTracker.send(MapBuilder.createAppView().build());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.siguiente, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Up simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            this.finish();
            return true;
        }
        // Before the product is configured codigo is null, so "siguiente" does nothing but is
        // still consumed.
        if (item.getItemId() == R.id.action_siguiente && codigo != null) {
            // Revelado needs a selected size; gloss is always sent as true and margin is read from
            // the checkbox.
            if(codigo.equals("revelado") && spinner2.getSelectedItem() != null) {
                intent = new Intent(this, TabBarContainerActivity.class);
                intent.putExtra("posicion", position);
                intent.putExtra("digital",false);
                intent.putExtra("formato",spinner2.getSelectedItem().toString());
                intent.putExtra("brillo",true);
                intent.putExtra("margen",checkbox.isChecked());
                intent.putExtra("polaroid", opcionFormato=="polaroid");
                startActivity(intent);
            }
            if(codigo.equals("copia")) {
                intent = new Intent(this, TabBarContainerActivity.class);
                intent.putExtra("posicion", position);
                try {
                    // Spinner2 is hidden for copia, so the format comes from arrayFormatos at the
                    // spinner1 position.
                    arrayFormatos = producto.getJSONArray("arrayFormatos");
                    intent.putExtra("formato", arrayFormatos.getString(spinner1.getSelectedItemPosition()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("digital",true);
                intent.putExtra("cantidad",cantidad);

                startActivity(intent);
            }
            if (codigo.equals("libroiphone20x20")) {
                intent = new Intent(this, TabBarContainerActivity.class);
                intent.putExtra("posicion", position);
                try {
                    intent.putExtra("formato", arrayFormatos.getString(spinner1.getSelectedItemPosition()));
                    // The copy count is the page number chosen in spinner2, for example "40" in
                    // arrayMax gives 40.
                    intent.putExtra("cantidad",Integer.valueOf(arrayMax.getString(spinner2.getSelectedItemPosition())));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
            if (codigo.equals("fundamovil")) {
                // The predesign path goes to the case designer with key "esPredesign" and the JSON
                // articulo; the other path goes to photo selection with key "isPredesign".
                if(isPredesign) {
                    try {
                        String formato = arrayFormatos.getString(spinner2.getSelectedItemPosition());
                        intent = new Intent(this, FundaMovilActivity.class);
                        intent.putExtra("posicion", position);
                        intent.putExtra("esPredesign", isPredesign);
                        intent.putExtra("articulo", articulo);
                        intent.putExtra("formato", formato);
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    intent = new Intent(this, TabBarContainerActivity.class);
                    intent.putExtra("posicion", position);
                    intent.putExtra("isPredesign", isPredesign);
                    try {
                        intent.putExtra("formato", arrayFormatos.getString(spinner2.getSelectedItemPosition()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                }
            }
            if (codigo.equals("taza")) {
                if(isPredesign) {
                    try {
                        String formato = arrayFormatos.getString(spinner2.getSelectedItemPosition());
                        // Porcelain mugs go to the design category screen with the article as
                        // "articuloRelacionado"; other mugs go to the mug editor.
                        if(formato.contains("porcelana")) {
                            intent = new Intent(this, CategoriaActivity.class);
                            intent.putExtra("posicion", position);
                            intent.putExtra("isPredesign", isPredesign);
                            intent.putExtra("articuloRelacionado", articulo);
                            intent.putExtra("formato", formato);
                            startActivity(intent);
                        } else {
                            intent = new Intent(this, TazaActivity.class);
                            intent.putExtra("posicion", position);
                            intent.putExtra("esPredesign", isPredesign);
                            intent.putExtra("articulo", articulo);
                            intent.putExtra("formato", formato);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    intent = new Intent(this, TabBarContainerActivity.class);
                    intent.putExtra("posicion", position);
                    intent.putExtra("isPredesign", isPredesign);
                    try {
                        intent.putExtra("formato", arrayFormatos.getString(spinner2.getSelectedItemPosition()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                }
            }
        }
        // The item is reported as handled even when no branch ran.
        return true;
    }


    /**
     * Fills spinner1 with the segment labels for the product and, for every product except copia,
     * removes the quantity row and its message from the layout.
     */
    public  void configureSegments() throws JSONException {
        List<String> segmentos = new ArrayList<String>();

        if(codigo.equals("revelado")) {
            segmentos.add("Standard");
            segmentos.add("Cuadrada");
            segmentos.add("Panorámica");
            segmentos.add("Retro");
            ((LinearLayout) layoutCantidad.getParent()).removeView(layoutCantidad);
            ((LinearLayout) mensaje4.getParent()).removeView(mensaje4);
        }
        if(codigo.equals("copia")) {
            segmentos.add("Cuadrada - 10x10");
            segmentos.add("Retro - 9x10.9");
            // Copia is the only product that shows the quantity controls hidden by
            // configureActivity.
            layoutCantidad.setVisibility(View.VISIBLE);
            mensaje4.setVisibility(View.VISIBLE);
        }
        if(codigo.equals("fundamovil")||codigo.equals("taza")) {
            segmentos.add("Personalizada");
            segmentos.add("Prediseñada");
            ((LinearLayout) layoutCantidad.getParent()).removeView(layoutCantidad);
            ((LinearLayout) mensaje4.getParent()).removeView(mensaje4);
        }
        if(codigo.equals("libroiphone20x20")) {
            for (int i=0; i<arrayFormatos.length(); i++) {
                // For the book, the segments are the raw format strings, so the spinner1 position
                // indexes arrayFormatos directly.
                segmentos.add(arrayFormatos.getString(i));
            }
            // Guards against a null layoutCantidad before it is removed.
            if(layoutCantidad != null) {
                ((LinearLayout) layoutCantidad.getParent()).removeView(layoutCantidad);
                ((LinearLayout) mensaje4.getParent()).removeView(mensaje4);
            }
        }


        ArrayAdapter<String> adapter1;
        adapter1 = new ArrayAdapter<String>(ConfigActivity.this,R.layout.spinner_text_item,segmentos);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter1);

    }

    /**
     * Fills spinner2 with the second choice for the product: descriptions, revelado sizes or page
     * counts.
     */
    public void configurePicker() throws JSONException {
        List<String> formatosUsuario = new ArrayList<>();

        if(codigo.equals("fundamovil")||codigo.equals("taza")) {
            arrayDescripciones = producto.getJSONArray("arrayDescripciones");
            for (int i=0; i<arrayDescripciones.length(); i++) {
                formatosUsuario.add(arrayDescripciones.getString(i));
            }
        }
        if(codigo.equals("revelado")) {
            // Builds the shape buckets and starts with the standard list, matching spinner1's
            // first entry.
            ordenarFormatos();
            formatosUsuario = arrayFormatosCopia;
        }
        if(codigo.equals("copia")) {
            // Copia uses only spinner1; spinner2 is hidden and gets an empty adapter.
            spinner2.setVisibility(View.INVISIBLE);
            mensaje2.setVisibility(View.INVISIBLE);
        }
        if(codigo.equals("libroiphone20x20")) {
            titleSpinner2.setText("Selecciona el número de páginas");
            for (int i=0; i<arrayFormatos.length(); i++) {
                // The loop runs over arrayFormatos.length(), so arrayMax must have at least as
                // many entries; each label looks like "40 páginas".
                formatosUsuario.add(arrayMax.getString(i)+" páginas");
            }

        }
        ArrayAdapter<String> adapter2;
        adapter2 = new ArrayAdapter<String>(ConfigActivity.this,R.layout.spinner_text_item,formatosUsuario);

        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(adapter2);

    }

    public void configureOpciones() {

        if(codigo.equals("revelado")) {
            layoutOpciones.setVisibility(View.VISIBLE);
            mensaje3.setVisibility(View.VISIBLE);
            // The checkbox is only looked up for revelado; the spinner1 revelado branch is the
            // code that uses it.
            checkbox = (CheckBox) findViewById(R.id.checkBox2);
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Turns the check state into the margin part of the preview name and reloads
                    // the preview.
                    if(isChecked) opcionMargen = "conmargen";
                    else opcionMargen = "sinmargen";
                    new ConfigureImageView().execute(0);
                }
            });
        }
    }


    /**
     * Builds the preview drawable name from the current options in doInBackground; onPostExecute
     * then loads it on the main thread.
     */
    class ConfigureImageView extends AsyncTask<Integer, Void, Void> {

        String cadena;

        @Override
        protected Void doInBackground(Integer... params) {
            // The position is read only by the fundamovil branch.
            int posicion = params[0];

            if(codigo.equals("fundamovil")) {
                try {
                    JSONArray arrayFormatos = producto.getJSONArray("arrayFormatos");
                    // The prefix plus the format, lower-cased; for example "pre_" with "ABC" gives
                    // "pre_abc".
                    cadena = sufijoPredesign + arrayFormatos.getString(posicion);
                    cadena = cadena.toLowerCase();
                    Log.i("cadena",cadena);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(codigo.equals("taza")) {
                cadena = sufijoPredesign +"taza";
                cadena = cadena.toLowerCase();
            }
            if(codigo.equals("revelado")) {
                // opcionBrillo is never reassigned in this class, so the name ends in "conbrillo",
                // for example "polaroid_conmargen_conbrillo".
                cadena = opcionFormato+"_"+opcionMargen+"_"+opcionBrillo;
            }
            if(codigo.equals("copia")) {
                cadena = "cuadrada";
            }
            if(codigo.equals("libroiphone20x20")) {
                try {
                    // The book preview is "libro_" followed by the format chosen in spinner1.
                    cadena = "libro_"+arrayFormatos.getString(spinner1.getSelectedItemPosition());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread, which is required for setting the image view.
            loadImage(cadena);
        }
    }

    /**
     * Looks up a drawable of the app package by name, builds a Fresco request from its resource id
     * and shows that request's URI in the preview.
     */
    public void loadImage (String nombreImagen) {
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithResourceId(getResources().getIdentifier(nombreImagen, "drawable", this.getPackageName()))
                .build();
        imagen.setImageURI(request.getSourceUri());
    }

    /**
     * Builds a store model key for the current selection, asks the store query for the price of
     * one unit and shows it with a euro sign.
     */
    class ConfigurePrecio extends AsyncTask<Void, Void, Void> {

        String precio;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown while the price is computed.
            textprecio.setText("Cargando precio...");
        }

        @Override
        protected Void doInBackground(Void... params) {

            if(codigo.equals("revelado") && spinner2.getSelectedItem() != null) {
                String item = spinner2.getSelectedItem().toString();
                // For example, the item "10x15" gives the model "copia_brillo_ajustar_10x15",
                // width "10" and height "15".
                String modelo = "copia_brillo_ajustar_" + item;
                String[] medidas = item.split("x");
                precio = Singleton.getInstance().getStoreQuery().calcularPrecio(modelo,medidas[0],medidas[1],1) + "€";
            }
            if(codigo.equals("copia")) {
                try {
                    // Like the copia image choice, this reads the format from the spinner1
                    // position.
                    String item = arrayFormatos.getString(spinner1.getSelectedItemPosition());
                    String modelo = "copia_digital_ajustar_"+item;
                    String[] dimensiones = item.split("x");
                    precio = Singleton.getInstance().getStoreQuery().calcularPrecio(modelo,dimensiones[0],dimensiones[1],1) + "€";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(codigo.equals("libroiphone20x20")) {
                try {
                    String item = arrayFormatos.getString(spinner1.getSelectedItemPosition());
                    // Integer division: 40 pages give 40/2+2 = 22 and 41 also give 22, producing
                    // "libroiphone20x20_sc_digital_22_" plus the format.
                    int paginas = Integer.parseInt(arrayMax.getString(spinner2.getSelectedItemPosition()))/2+2;
                    String modelo = "libroiphone20x20_sc_digital_"+ String.valueOf(paginas)+"_"+item;
                    String[] dimensiones = item.split("x");
                    precio = Singleton.getInstance().getStoreQuery().calcularPrecio(modelo,dimensiones[0],dimensiones[1],1) + "€";
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            if(codigo.equals("fundamovil")) {
                try {
                    String modelo = "fundamovil_" + arrayFormatos.getString(spinner2.getSelectedItemPosition());
                    // Cases are priced without dimensions ("0", "0"); the same values are stored
                    // in articulo for the predesign screen.
                    precio = Singleton.getInstance().getStoreQuery().calcularPrecio(modelo,"0","0",1) + "€";
                    articulo = new Gson().toJson(new Articulo(modelo, "0", "0", spinner2.getSelectedItem().toString(), ""));
                    Log.i("modelo",modelo);
                    Log.i("precio cambiado","precio cambiado");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(codigo.equals("taza")) {
                String modelo;
                try {
                    String item = arrayFormatos.getString(spinner2.getSelectedItemPosition());
                    // The default height is 9.5 for the PVC mug; porcelain uses 10 and a
                    // "tazaDiseno_" model when predesigned, and the width is always "20".
                    String medida = "9.5";
                    if(item.contains("porcelana")) {
                        medida = "10";
                        if(isPredesign) {
                            modelo = "tazaDiseno_" + "porcelana_20x10";
                        } else {
                            modelo = "taza_" + "porcelana_20x10";
                        }
                    } else {
                        modelo = "taza_" + "PVC_20x9.5";
                    }

                    precio = Singleton.getInstance().getStoreQuery().calcularPrecio(modelo,"20",medida,1) + "€";
                    // The article keeps the spinner2 label as its description, for use by the
                    // predesign screens.
                    articulo = new Gson().toJson(new Articulo(modelo, "20", medida, spinner2.getSelectedItem().toString(), ""));
                    Log.i("modelo",modelo);
                    Log.i("precio cambiado","precio cambiado");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Shows the computed text on the main thread, replacing the placeholder.
            textprecio.setText(precio);
        }
    }



    /**
     * Sets the image prefix from isPredesign and reloads the preview for the format currently
     * chosen in spinner2.
     */
    public void setSufijoPredesign() throws JSONException {
        if(isPredesign) sufijoPredesign = "pre_";
        else sufijoPredesign = "pers_";

        new ConfigureImageView().execute(spinner2.getSelectedItemPosition());
    }

    /**
     * Sorts the revelado sizes into buckets by width/height ratio and makes the standard bucket
     * the current list.
     */
    public void ordenarFormatos() throws JSONException {

        arrayStandard = new ArrayList<>();
        arrayPanoramicas = new ArrayList<>();
        arrayCuadradas = new ArrayList<>();
        arrayPolaroid = new ArrayList<>();

        for(int i=0;i<arrayFormatos.length();i++) {
            String formato = arrayFormatos.getString(i);
            // Each format must be "WxH" with numeric parts, or parsing fails.
            String formatoarray[] = formato.split("x");
            float ancho = Float.parseFloat(formatoarray[0]);
            float alto = Float.parseFloat(formatoarray[1]);
            float aspect = ancho/alto;
            Log.i("aspect",Float.toString(aspect));
            // For example, "10x10" (ratio 1) is square, "10x20" (0.5) is panoramic, "10x11" is
            // polaroid by exact match and "10x15" (0.667) is standard; ratios above 1 also end in
            // standard.
            if(aspect==1) {
                arrayCuadradas.add(formato);
            }else if (aspect<0.6) {
                arrayPanoramicas.add(formato);
            } else if(formato.equals("10x11")) arrayPolaroid.add(formato);
                else arrayStandard.add(formato);
        }
        Log.i("standard", arrayStandard.toString());
        // Spinner2 starts on the standard list, matching Standard at spinner1 position 0.
        arrayFormatosCopia = arrayStandard;
    }

    @Override
    public void xmlLeido() {
        Log.i("hemos terminado de leer","hemos recibido la señal de fin de leer");
        // A null store means the read failed: the dialog is closed, a message is shown, and the
        // screen stays unconfigured.
        if(Singleton.getInstance().getXmlStore() == null) {
            mDialog.dismiss();
            Toast.makeText(this,"Parece que hay problemas con la conexión a internet. Inténtelo de nuevo más tarde",Toast.LENGTH_SHORT).show();
        } else {
            // Only a screen that waited in onCreate configures itself here; a screen configured
            // directly ignores the signal.
            if(comenzar) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                mDialog.dismiss();
                configureActivity();
            }
        }

    }
}
