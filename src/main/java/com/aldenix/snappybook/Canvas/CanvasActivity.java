/*
 * Shows a single canvas product: it parses the article JSON from the launching intent, builds a
 * square, screen-wide pager of the copies returned by getData, and keeps a quantity and total
 * price in step with plus and minus buttons. The quantity lives both as the string cantidad and
 * the inherited numeroUnidades; each click parses the string, changes the number and writes both
 * back. When the order is built, crearJSONPedido and crearXMLPedido turn each entry of the
 * Singleton order list into an item carrying the model plus a 4 cm stretcher named by formato.
 * Crop results come back through onActivityResult, which marks the copy edited and rebuilds the
 * pager.
 */
package com.aldenix.snappybook.Canvas;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Xml;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.CompraFragment;
import com.aldenix.snappybook.Copias.Copia;
import com.aldenix.snappybook.PedidoUtils;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.Singleton;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

@SuppressLint("NewApi")
public class CanvasActivity extends CompraFragment {

    /**
     * onActivityResult only handles a crop result under this value, and the adapter's
     * startCropImage reads it from this instance when it calls startActivityForResult.
     */
    public final int REQUEST_CODE_CROP_IMAGE = 3;

    JSONObject producto;
    JSONArray arrayProductos;
    ViewPager myPager;
    Button botonMenos, botonMas;
    TextView textProducto, textTotal, textCopias;
    String precioUnitario;

    CanvasViewPagerAdapter adapter;

    Integer position = null;
    /**
     * Quantity as text, starting at one; each button reads it before changing numeroUnidades, and
     * it is the quantity written into every order item.
     */
    String cantidad = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_canvas);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        articulo = getIntent().getStringExtra("articulo");

        numeroImagenes = 1;

        numeroUnidades = 1;

        // Parsear los datos del articulo
        Type ClaseArticulo = new TypeToken<Articulo>() {}.getType();
        Articulo art = new Gson().fromJson(articulo, ClaseArticulo);

        modelo = art.getModelo();
        String tamano_x = art.getAncho();
        String tamano_y = art.getAlto();
        String descripcion = art.getAlias();

        // Width "30" and height "40" give "30x40", which the adapter receives and which ends the
        // stretcher article name.
        formato = tamano_x + "x" + tamano_y;

        copiaItems = getData();

        // The unit price is a string computed once from the model, size and number of copies;
        // every total below multiplies it, so it must parse as a number.
        precioUnitario = Singleton.getInstance().getStoreQuery()
                .calcularPrecio(modelo, tamano_x, tamano_y, copiaItems.size());

        adapter = new CanvasViewPagerAdapter(CanvasActivity.this, copiaItems, formato);

        myPager = (ViewPager) findViewById(R.id.detalle_canvas);
        textProducto = (TextView) findViewById(R.id.totalpedido);
        textTotal = (TextView) findViewById(R.id.precio);
        textCopias = (TextView) findViewById(R.id.textCopias);

        botonMenos = (Button) findViewById(R.id.button1);
        botonMas = (Button) findViewById(R.id.button2);

        botonMas.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Reading cantidad rather than numeroUnidades keeps both values equal after every
                // click.
                numeroUnidades = Integer.parseInt(cantidad);

                numeroUnidades++;

                cantidad = String.valueOf(numeroUnidades);
                textCopias.setText("Cantidad: " + Integer.toString(numeroUnidades));
                textProducto.setText(String.valueOf(numeroUnidades) + " " + descripcion);

                // A unit price of "12.50" and three units give 37.5, formatted as "37.50";
                // Locale.ENGLISH keeps a dot separator so Double.parseDouble in crearJSONPedido
                // can read precio back.
                double precioTotal = Float.parseFloat(precioUnitario) * numeroUnidades;

                precio = String.format(Locale.ENGLISH, "%.2f", precioTotal);
                textTotal.setText(precio);
            }
        });

        botonMenos.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                numeroUnidades = Integer.parseInt(cantidad);

                // Quantity never drops below one; a click at one changes nothing on screen.
                if (numeroUnidades > 1) {
                    numeroUnidades--;

                    cantidad = String.valueOf(numeroUnidades);
                    textCopias.setText("Cantidad: " + Integer.toString(numeroUnidades));
                    textProducto.setText(String.valueOf(numeroUnidades) + " " + descripcion);

                    double precioTotal = Float.parseFloat(precioUnitario) * numeroUnidades;

                    precio = String.format(Locale.ENGLISH, "%.2f", precioTotal);
                    textTotal.setText(precio);
                }
            }

        });

        myPager.setAdapter(adapter);
        myPager.setCurrentItem(0);
        myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

                // Here the label shows the current page's own copy count, not the cantidad the
                // buttons set.
                textCopias.setText("Cantidad: "
                        + copiaItems.get(myPager.getCurrentItem()).getNumeroCopias());

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });


        // Initial labels for one unit, shown before any button is pressed.
        textProducto.setText(numeroUnidades + " " + descripcion);
        double precioTotal = Float.parseFloat(precioUnitario) * numeroUnidades;
        precio = String.format(Locale.ENGLISH, "%.2f", precioTotal);

        textTotal.setText(precio);
        textCopias.setText("Cantidad: " + cantidad);

        View imageContent = findViewById(R.id.detalle_canvas);
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) imageContent.getLayoutParams();
        // Setting the pager height to the screen width gives a square preview area; the adapter
        // sizes its frame from the same width.
        params.width = getDisplaySize(getWindowManager().getDefaultDisplay()).x;
        params.height = params.width;
        imageContent.setLayoutParams(params);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Records a screen view named Canvas each time the activity comes to the foreground.
        EasyTracker easyTracker = EasyTracker.getInstance(this);

        easyTracker.set("&cd", "Canvas");

        easyTracker.send(MapBuilder
                .createAppView()
                .build()
        );
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle("Mi Canvas");
    }

    /**
     * Fills a Point with the screen size, falling back to the deprecated getWidth and getHeight if
     * Display.getSize is missing at runtime.
     */
    @SuppressWarnings("deprecation")
    private static Point getDisplaySize(final Display display) {
        final Point point = new Point();
        try {
            display.getSize(point);
        } catch (NoSuchMethodError ignore) {
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }

    /**
     * Builds a flat array: a fixed command name, the values of getIdinstalacion, getUsuario and
     * getClave, a fixed app tag and version, then one array of items. Each entry of the Singleton
     * order list yields one item whose idFoto is its 1-based index padded to five digits (index 0
     * gives "00001") and whose quantity is the shared cantidad. It also stores quantity and price
     * in fir_item_quantity and fir_item_price by parsing precio, so precio must already be set by
     * onCreate.
     */
    @Override
    public JSONArray crearJSONPedido() {

        JSONArray pedido = new JSONArray();

        pedido.put("envioPedidoCesta");
        pedido.put(Singleton.getInstance().getIdinstalacion());
        pedido.put(Singleton.getInstance().getUsuario());
        pedido.put(Singleton.getInstance().getClave());
        pedido.put("fotosMovilApp");
        pedido.put("1.0");

        ArrayList<Map<String, String>> copias = Singleton.getInstance()
                .getPedido();

        JSONArray pedido_copias = new JSONArray();

        for (int i = 0; i < copias.size(); i++) {

            JSONObject responseobj = new JSONObject();

            try {

                responseobj.put("idFoto", String.format("%05d", (i + 1)));
                responseobj.put("cantidad", cantidad);

                JSONArray opcionesarray = new JSONArray();
                opcionesarray.put(modelo);
                // Every copy gets the same two articles: the parsed model and its 4 cm stretcher.
                opcionesarray.put("bastidor_4 cm_" + formato);

                responseobj.put("articulos", opcionesarray);

                pedido_copias.put(responseobj);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        pedido.put(pedido_copias);
        fir_item_quantity = (double) numeroUnidades;
        fir_item_price = Double.parseDouble(precio);

        return pedido;
    }

    /**
     * Writes the same items as crearJSONPedido as UTF-8 XML: software and version from Singleton,
     * then one articulo per order-list entry holding both model names, the padded idfoto and the
     * shared cantidad. Each startTag is closed in reverse order before the document ends.
     */
    @Override
    public String crearXMLPedido() throws IllegalArgumentException,
            IllegalStateException, IOException {

        String res = null;
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter stringWriter = new StringWriter();

        xmlSerializer.setOutput(stringWriter);

        xmlSerializer.startDocument("UTF-8", true);

        // root
        xmlSerializer.startTag("", "root");

        xmlSerializer.startTag("", "software");
        xmlSerializer.text(Singleton.getInstance().getSoftware());
        xmlSerializer.endTag("", "software");

        xmlSerializer.startTag("", "version");
        xmlSerializer.text(Singleton.getInstance().getVersion());
        xmlSerializer.endTag("", "version");

        xmlSerializer.startTag("", "articulos");

        ArrayList<Map<String, String>> pedido = Singleton.getInstance()
                .getPedido();

        for (int i = 0; i < pedido.size(); i++) {
            xmlSerializer.startTag("", "articulo");

            xmlSerializer.startTag("", "modelos");

            xmlSerializer.startTag("", "modelo");
            xmlSerializer.text(modelo);
            xmlSerializer.endTag("", "modelo");

            xmlSerializer.startTag("", "modelo");
            xmlSerializer.text("bastidor_4 cm_" + formato);
            xmlSerializer.endTag("", "modelo");

            xmlSerializer.endTag("", "modelos");

            xmlSerializer.startTag("", "idfoto");
            xmlSerializer.text(String.format("%05d", i + 1));
            xmlSerializer.endTag("", "idfoto");

            xmlSerializer.startTag("", "cantidad");
            xmlSerializer.text(cantidad);
            xmlSerializer.endTag("", "cantidad");

            xmlSerializer.endTag("", "articulo");
        }

        xmlSerializer.endTag("", "articulos");

        // end root
        xmlSerializer.endTag("", "root");

        xmlSerializer.endDocument();

        res = stringWriter.toString();

        return res;
    }

    /**
     * Handles the crop screen launched by the adapter; cancelled results and other request codes
     * are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {

            case RESULT_CANCELED:
                break;

            case RESULT_OK:

                switch (requestCode) {
                    case REQUEST_CODE_CROP_IMAGE:
                        // Both extras are set by the adapter's startCropImage; position travels as
                        // a string and is parsed back to the page index.
                        String path = data.getStringExtra("image-path");

                        String pos = data.getStringExtra("position");

                        // Without an image path there is nothing to mark as edited.
                        if (path == null) {

                            return;
                        }

                        PedidoUtils p = new PedidoUtils();
                        p.setEditada("true", Integer.parseInt(pos));

                        // Flagging the copy makes the adapter load it from the edited folder
                        // instead of its source path.
                        copiaItems.get(Integer.parseInt(pos)).setEditada(true);

                        // A fresh adapter makes the pager rebuild its pages with the new edited
                        // flag; the pager then returns to the page that was cropped.
                        adapter = new CanvasViewPagerAdapter(CanvasActivity.this,
                                copiaItems, formato);

                        myPager.setAdapter(adapter);
                        myPager.setCurrentItem(Integer.valueOf(pos));

                        break;

                }

                break;

        }

    }

}
