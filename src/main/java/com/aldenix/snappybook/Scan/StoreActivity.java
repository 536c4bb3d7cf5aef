/*
 * Shows one store product: a ViewPager of its images that turns every four seconds, its name,
 * price and description, a spinner of sibling formats, and a button that either opens album
 * creation or tells the user to buy at the counter. The first product arrives entirely as Intent
 * extras read in onCreate. Picking a sibling in the spinner starts a StoreUtils lookup, and the
 * activity, as its StoreListener, redraws the pager and texts in xmlLeido. The self-reposting
 * Runnable on customHandler is shared state that starts in onCreate and must be removed in
 * onDestroy.
 */
package com.aldenix.snappybook.Scan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.aldenix.snappybook.Direcciones.NothingSelectedSpinnerAdapter;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Slider.ScreenSlidePagerActivity;
import com.aldenix.snappybook.TabBar.AlbumContainerActivity;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class StoreActivity extends SavedAppCompatActivity implements StoreUtils.StoreListener {

    ViewPager myPager;
    //Definir un adaptadaptador para el ViewPager
    SnappyStoreAdapter adapter;

    CirclePageIndicator indicator;

    TextView price, producto, desc;
    Spinner spnFormatos;
    Button boton;
    Handler customHandler;

    /**
     * Image URLs shown by the pager; the auto-advance Runnable reads its size to know where to
     * wrap, so it is replaced together with the adapter in xmlLeido.
     */
    ArrayList<String> arrayImagenes = new ArrayList<String>();
    /**
     * Parallel to arrayIDProd: the name at index i belongs to the product id at the same index,
     * which is how a spinner choice becomes an id. xmlLeido never replaces either list, so both
     * keep the values from the Intent.
     */
    ArrayList<String> arrayHermanos = new ArrayList<String>();
    ArrayList<String> arrayIDProd = new ArrayList<String>();

    String idProducto="", nombre="", descripcion="", tecnico="", maxImg="", minImg="", urlXML="", idAplication="", idCategoria="",
            idDistribuidor="", proporcion="", hdd="", familia="", icon="", precio="", categoria="", aplicacion="", ruta="";


    /**
     * Slideshow step; it reposts itself before moving the pager, so it keeps running every 4000 ms
     * until onDestroy removes it.
     */
    Runnable updateTimerThread = new Runnable() {

        public void run() {

            customHandler.postDelayed(this, 4000);
            int next = myPager.getCurrentItem()+1;
            // Wraps past the last image, e.g. 3 images at page 2 gives next 3, which is reset to
            // 0; with no images next is 1 and also becomes 0.
            if(next >= arrayImagenes.size())
                next=0;

            myPager.setCurrentItem(next);

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_store);
        Toolbar toolbar = findViewById(R.id.tool_bar_transparent);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        customHandler = new android.os.Handler();
        // The first turn happens 4000 ms after creation; later turns are scheduled by the Runnable
        // itself.
        customHandler.postDelayed(updateTimerThread, 4000);



        arrayImagenes = getIntent().getStringArrayListExtra("arrayImagenes");
        arrayHermanos = getIntent().getStringArrayListExtra("arrayHermanos");
        arrayIDProd = getIntent().getStringArrayListExtra("arrayIDProd");


        nombre = getIntent().getStringExtra("nombre");
        descripcion = getIntent().getStringExtra("descripcion");
        tecnico = getIntent().getStringExtra("tecnico");
        // Builds the shown price, e.g. extra "12.50" becomes "desde 12.50€"; an empty extra leaves
        // precio as "" so the price view stays blank.
        if(getIntent().getStringExtra("precio").length()>0)
            precio = "desde "+getIntent().getStringExtra("precio")+"€";
        icon = getIntent().getStringExtra("icon");
        ruta = getIntent().getStringExtra("ruta");
        maxImg = getIntent().getStringExtra("maxImg");
        minImg = getIntent().getStringExtra("minImg");
        categoria = getIntent().getStringExtra("categoria");
        hdd = getIntent().getStringExtra("hdd");
        proporcion = getIntent().getStringExtra("proporcion");
        idProducto = getIntent().getStringExtra("idProducto");
        idAplication = getIntent().getStringExtra("idAplicacion");

        // The pager must get its adapter before the indicator is bound to it below.
        adapter = new SnappyStoreAdapter(this,arrayImagenes);
        myPager = findViewById(R.id.scrollProducto);
        myPager.setAdapter(adapter);
        myPager.setCurrentItem(0);
        indicator = findViewById(R.id.indicator);
        indicator.setViewPager(myPager);

        boton = findViewById(R.id.boton);
        boton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A maxImg of "0" marks a product that cannot be made in the app, so a dialog is
                // shown instead of opening the album screen.
                if(maxImg.equals("0")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(StoreActivity.this);
                    builder.setTitle("Información");
                    builder.setMessage("Diríjase al mostrador para comprar este producto, o para obtener más información");
                    builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent2 = new Intent(StoreActivity.this, ScreenSlidePagerActivity.class);
                            // NEW_TASK with CLEAR_TASK drops this activity and everything beneath
                            // it, leaving the slider as the only screen.
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent2);
                        }
                    });
                    final AlertDialog alert11 = builder.create();
                    // The positive button is recoloured in the show listener because that is when
                    // the dialog's button exists.
                    alert11.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            Button buttonPositive = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                            buttonPositive.setTextColor(getResources().getColor(R.color.rojo_snappy));
                        }
                    });
                    alert11.show();
                    // The title divider is looked up by name in the platform package; the id may
                    // not resolve or the view may be absent, hence the null check.
                    int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
                    View divider = alert11.findViewById(dividerId);
                    if (divider != null) {
                        divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
                    }
                } else {
                    // Passes the current product's settings, which xmlLeido may have replaced, to
                    // the album screen, marked as a store product with tipoQR "URLStore".
                    Intent intent = new Intent(StoreActivity.this, AlbumContainerActivity.class);

                    intent.putExtra("nombre", nombre);
                    intent.putExtra("ruta", ruta);
                    intent.putExtra("maxImg", maxImg);
                    intent.putExtra("minImg", minImg);
                    intent.putExtra("categoria", categoria);
                    intent.putExtra("idAplicacion", idAplication);
                    intent.putExtra("proporcion", proporcion);
                    intent.putExtra("hdd", hdd);

                    intent.putExtra("tipoQR", "URLStore");
                    intent.putExtra("esTienda", true);

                    StoreActivity.this.startActivity(intent);
                }
            }
        });


        price=findViewById(R.id.precio);
        producto=findViewById(R.id.producto);
        spnFormatos=findViewById(R.id.boton2);
        desc=findViewById(R.id.descripcion);
        desc.setMovementMethod(new ScrollingMovementMethod());

        price.setText(precio);
        producto.setText(nombre);
        // Description and technical text are shown together, separated by a blank line.
        desc.setText(descripcion+"\n\n"+tecnico);

        spnFormatos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Matches by the text of the selected row rather than its position, then maps that
                // name to an index in arrayHermanos and so in arrayIDProd.
                int c=buscaFormato(((TextView)spnFormatos.getSelectedView()).getText().toString());
                if(c>-1) {
                    idProducto = arrayIDProd.get(c);
                    // A new StoreUtils per choice; the result arrives later on the main thread
                    // through xmlLeido or xmlError.
                    new StoreUtils(StoreActivity.this).leerXML(idProducto);
                }
                // Returns the spinner to position 0 after every pick.
                spnFormatos.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

            // Linear search for the first equal name; duplicate names always resolve to the first
            // index, and no match gives -1.
            public int buscaFormato(String f){
                for(int i=0;i<arrayHermanos.size();i++)
                    if(arrayHermanos.get(i).equals(f))
                        return i;

                return -1;
            }
        });

        final ArrayAdapter adapter= new ArrayAdapter(this,R.layout.custom_spinner_item, arrayHermanos);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The plain adapter over arrayHermanos is wrapped with a separate row layout for when
        // nothing is selected.
        spnFormatos.setAdapter(new NothingSelectedSpinnerAdapter(adapter, R.layout.formato_spinner_row_nothing_selected, StoreActivity.this));

    }

    @Override
    public void onStart() {
        super.onStart();
        // The title comes from categoria each time the activity starts.
        setTitle(categoria);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending slideshow step so it no longer runs against this destroyed
        // activity's pager.
        customHandler.removeCallbacks(updateTimerThread);
        super.onDestroy();
    }

    /**
     * Shows a sibling product read by StoreUtils: a fresh adapter over the new images, the pager
     * back at page 0, and the new name, description and technical text.
     */
    @Override
    public void xmlLeido(ArrayList<String> arrayImagenes, ArrayList<String> arrayHermanos, ArrayList<String> arrayIDProductos, String nombre, String descripcion, String tecnico, String precio, String icon, String ruta, String maxImg, String minImg, String categoria, String idProducto, String idAplication, String proporcion, String hdd) {
        this.arrayImagenes = arrayImagenes;
        this.nombre = nombre; this.ruta = ruta; this.maxImg = maxImg; this.minImg = minImg; this.categoria = categoria;
        this.idAplication = idAplication; this.proporcion = proporcion; this.hdd = hdd;
        adapter = new SnappyStoreAdapter(this,this.arrayImagenes);
        myPager.setAdapter(adapter);
        myPager.setCurrentItem(0);

        // An empty price, meaning no price matched this product and distributor, leaves the
        // previous price text on screen.
        if(precio.length()>0)
            price.setText("desde "+precio+"€");
        producto.setText(nombre);
        desc.setText(descripcion+"\n\n"+tecnico);

    }

    @Override
    public void xmlError() {
        // The product on show stays.
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.i("boton pulsado","boton pulsado");

        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {

            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
