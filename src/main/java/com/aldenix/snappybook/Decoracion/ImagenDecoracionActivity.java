/*
 * Runs a single-image decoration order screen: product settings arrive as Intent extras, the user
 * picks an image through TabBarContainerActivity, can crop it with CropImage, and a CalidadDialogo
 * is shown before a Fresco postprocessor draws a dimmed overlay with a window in the product's
 * proportions. All image state lives in entry 0 of the Singleton order list, whose "url", "red"
 * and "editada" values decide which file is previewed. The plus and minus buttons keep cantidad,
 * numeroUnidades and the price labels in step. The overridden crearJSONPedido, crearXMLPedido and
 * crearFicheroDistribucion build the order payloads from these fields for the inherited
 * CompraFragment logic.
 */
package com.aldenix.snappybook.Decoracion;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.facebook.common.soloader.SoLoaderShim;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.aldenix.snappybook.CompraFragment;
import com.aldenix.snappybook.Constantes;
import com.aldenix.snappybook.Copias.EraserImageView;
import com.aldenix.snappybook.PedidoUtils;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.google.gson.Gson;
import com.aldenix.snappybook.Singleton;
import com.aldenix.snappybook.TabBar.TabBarContainerActivity;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

public class ImagenDecoracionActivity extends CompraFragment implements CalidadDialogo.MyDialogCloseListener {

    /**
     * Request code for the image picker; a RESULT_OK reply opens the quality dialog in
     * onActivityResult.
     */
    public final int REQUEST_IMAGE = 1;
    // CompraFragment reads the results of its requests 0 and 2 (login, gift box) in every screen
    public final int REQUEST_CODE_CROP_IMAGE = 3;
    /**
     * Recreated each time an image comes back from the picker; this activity is its close
     * listener, so dismissing it leads to handleDialogClose and the preview.
     */
    CalidadDialogo calidadDialogo;
    String url = Environment.getExternalStorageDirectory() + "/Snappybook/Editadas/";
    SimpleDraweeView imageView;
    EraserImageView layer;
    Boolean esCorazon = false;
    /**
     * While esMosaico is false, both picker and crop results lead to prepareImagenDeco.
     */
    Boolean esMosaico = false;
    /**
     * esCanvas and esBubble are set in onCreate from the model name and pick the extra inner band
     * (canvas) or the circular window (bubble) in the preview.
     */
    Boolean esCanvas = false;
    Boolean esBubble = false;

    /**
     * Product width and height parsed from formato, e.g. "30x20" gives 30 and 20; ancho also
     * scales the canvas band.
     */
    int ancho, alto;
    int resolucion = 254;

    final double kPulgadaCm = 2.54;
    /**
     * 254 / 2.54 evaluates to 100.0, the pixels per centimetre at 254 dpi.
     */
    double kPulgada =  resolucion/ kPulgadaCm;

    String precioUnitario;

    String minImg, maxImg;

    /**
     * Text copy of the unit count that the plus and minus buttons reread before changing it, and
     * that every CANTIDAD element of the distribution file carries.
     */
    String cantidad = "1";

    TextView textProducto, textTotal, textCopias;

    Button botonMenos, botonMas, botonAdd, botonEdit, botonChange;

    /**
     * Product width over height, e.g. "30x20" gives 1.5; the preview window is shaped by this
     * ratio or its inverse.
     */
    Double aspectRatio;

    String cadenaPedido, formato, dpi;

    /**
     * Parsed once in onCreate from the "articulos" extra; each element must have "descripcion" and
     * "codigo" strings for crearFicheroDistribucion.
     */
    public JSONArray arrayArticulos;

    ArrayList<Map<String, String>> pedido;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the inherited CompraFragment state exists before the fields
        // below are assigned.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagen_decoracion);

        try {
            // Loads the webp native library through Fresco's shim; an UnsatisfiedLinkError is
            // caught so the screen still opens without it.
            SoLoaderShim.loadLibrary("webp");
        } catch (UnsatisfiedLinkError err) {
        }


        Toolbar toolbar=(Toolbar)findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // modelo, like articulo, numeroUnidades and precio below, is an inherited CompraFragment
        // field that this screen fills in.
        modelo = getIntent().getStringExtra("nombre");
        formato = getIntent().getStringExtra("formato");
        maxImg = getIntent().getStringExtra("maxImg");
        minImg = getIntent().getStringExtra("minImg");
        dpi = getIntent().getStringExtra("dpi");


        precioUnitario = getIntent().getStringExtra("precio");
        cadenaPedido = getIntent().getStringExtra("pedido");
        // The product the options belong to is the order's article, as buying reads it.
        ProductoStore deco = new Gson().fromJson(getIntent().getStringExtra("deco"), ProductoStore.class);
        // The deco extra must hold a ProductoStore in JSON; its articles, width and height plus
        // the model name are wrapped in an Articulo and stored as JSON.
        articulo = new Gson().toJson(new Articulo(deco.getArticulos(), deco.getAncho(), deco.getAlto(), modelo, ""));

        Log.i("dpi", dpi);


        try {
            arrayArticulos = new JSONArray(getIntent().getStringExtra("articulos"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Hago la factura xml
        esPedidoXML = true;
        // Fixed order settings for this screen: XML order, one unit and one image to start, order
        // type 3.
        numeroUnidades = 1;
        numeroImagenes = 1;
        tipoPedido = 3;

        // formato must be two integers joined by "x"; e.g. "20x30" gives aspectRatio 0.667, ancho
        // 20, alto 30, while a value without "x" makes parts[1] throw.
        String parts[] = formato.split("x");

        aspectRatio = ((double) Integer.parseInt(parts[0])) / ((double) Integer.parseInt(parts[1]));

        ancho = Integer.parseInt(parts[0]);
        alto = Integer.parseInt(parts[1]);

        Log.i("formato", formato);
        Log.i("maxImg", maxImg);
        Log.i("minImg", minImg);


        // Opens the picker with the format and image limits; maxImg is sent both as cantidad and
        // as maxImg, and the reply comes back under REQUEST_IMAGE.
        botonAdd = (Button) findViewById(R.id.button);
        botonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(ImagenDecoracionActivity.this, TabBarContainerActivity.class);
                intent.putExtra("xml", true);
                intent.putExtra("formato", formato);
                intent.putExtra("cantidad", maxImg);
                intent.putExtra("maxImg", maxImg);
                intent.putExtra("minImg", minImg);
                ImagenDecoracionActivity.this.startActivityForResult(intent, REQUEST_IMAGE);
            }
        });

        botonEdit = (Button) findViewById(R.id.edit);
        // Edit and change stay hidden until prepareImagenDeco has shown a preview.
        botonEdit.setVisibility(View.INVISIBLE);

        botonChange = (Button) findViewById(R.id.change);
        botonChange.setVisibility(View.INVISIBLE);

        textProducto = (TextView) findViewById(R.id.totalpedido);
        textTotal = (TextView) findViewById(R.id.precio);
        textCopias = (TextView) findViewById(R.id.textCopias);

        botonMenos = (Button) findViewById(R.id.button1);
        botonMas = (Button) findViewById(R.id.button2);

        textProducto.setText(numeroUnidades + " " + modelo);

        textCopias.setText("Cantidad: " + cantidad);

        // Total is unit price times units, formatted with Locale.ENGLISH so the decimal separator
        // is a point; crearJSONPedido parses textTotal back with Double.parseDouble. E.g. "12.5"
        // with 3 units shows "37.50".
        double d = Float.parseFloat(precioUnitario) * numeroUnidades;

        precio = String.format(Locale.ENGLISH, "%.2f", d);

        textTotal.setText(precio);

        botonMas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Añadimos una unidad
                numeroUnidades = Integer.parseInt(cantidad);



                numeroUnidades ++;
                cantidad = String.valueOf(numeroUnidades);


                // Mostramos los cambios

                textCopias.setText("Cantidad: " + Integer.toString(numeroUnidades));
                textProducto.setText(String.valueOf(numeroUnidades) + " " + modelo);

                double d = Float.parseFloat(precioUnitario) * numeroUnidades;

                precio = String.format(Locale.ENGLISH, "%.2f", d);

                textTotal.setText(precio);
            }
        });


        // Botón - copias
        botonMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The count never drops below 1: at 1 the click changes nothing, labels included.
                numeroUnidades = Integer.parseInt(cantidad);


                // Si hay más de una unidad, restamos una
                if (numeroUnidades > 1) {
                    numeroUnidades --;
                    cantidad = String.valueOf(numeroUnidades);

                    // Mostramos los cambios
                    textCopias.setText("Cantidad: " + Integer.toString(numeroUnidades));
                    textProducto.setText(String.valueOf(numeroUnidades) + " " + modelo);

                    double d = Float.parseFloat(precioUnitario) * numeroUnidades;

                    precio = String.format(Locale.ENGLISH, "%.2f", d);

                    textTotal.setText(precio);

                }

            }
        });


        botonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Re-crops the first order entry; position 0 is passed so the crop result marks
                // that same entry as edited.
                ArrayList<Map<String, String>> pedido = Singleton.getInstance().getPedido();
                Boolean edit = false;
                edit = pedido.get(0).get("editada").equals("true");

                String red = pedido.get(0).get("red");

                try {
                    startCropImage(pedido.get(0).get("url"), 0,
                            red);
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        });

        botonChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same picker launch as the add button, so a new image replaces the one in entry
                // 0.
                Intent intent = new Intent(ImagenDecoracionActivity.this, TabBarContainerActivity.class);
                intent.putExtra("xml", true);
                intent.putExtra("formato", formato);
                intent.putExtra("cantidad", maxImg);
                intent.putExtra("maxImg", maxImg);
                intent.putExtra("minImg", minImg);
                ImagenDecoracionActivity.this.startActivityForResult(intent, REQUEST_IMAGE);
            }
        });


        try {
            // Built once at start only to log it, so its CANTIDAD values are the initial "1"; a
            // JSONException or IOException is printed and startup continues.
            Log.i("xml distribucion", crearFicheroDistribucion());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Case-insensitive substring match on the model name, e.g. "Canvas 30x20" sets esCanvas.
        if(modelo.toLowerCase().contains("canvas")){
            esCanvas = true;
        }

        if(modelo.toLowerCase().contains("bubble")){
            esBubble = true;
        }





    }



    // Inicializar la edición
    private void startCropImage(String url, Integer position, String red) throws IOException {


        // Crop aspect comes from formato so the crop frame has the product's proportions; position
        // travels as a String and comes back in the result extras.
        String parts[] = formato.split("x");

        int ancho, alto;

        ancho = Integer.parseInt(parts[0]);
        alto = Integer.parseInt(parts[1]);


        Intent intent = new Intent(this, CropImage.class);
        intent.putExtra("image-path", url);
        intent.putExtra("scale", true);
        intent.putExtra("position", Integer.toString(position));
        intent.putExtra("aspectX", ancho);
        intent.putExtra("aspectY", alto);
        intent.putExtra("red", red);
        intent.putExtra("orientation",1);

        // The crop result returns with REQUEST_CODE_CROP_IMAGE and is handled in onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees every result first, then this screen handles only its own two
        // request codes.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK)
        {
            Log.i("resultado", "ya tengo la imagen");

            if (!esMosaico)
            {
                ArrayList<Map<String, String>> pedido  = Singleton.getInstance().getPedido();
                String url = pedido.get(0).get("url");
                Boolean edit = pedido.get(0).get("editada").equals("true");
                String red = pedido.get(0).get("red");

                if (edit){
                    // "%05d" with 1 gives "00001", the single edited file name for this one-image
                    // order.
                    url = "file://" + Constantes.URL_EDITADAS + String.format("%05d", 1) +  ".jpg";
                }
                else if (red.equals("galeria")){
                    url ="file://"+ url;
                }

                calidadDialogo = new CalidadDialogo();
                // The dialog receives the URL, dpi, aspect ratio and product size; passing this
                // registers handleDialogClose as the close callback.
                calidadDialogo.setImagePath(url,this.dpi, this.aspectRatio, ancho, alto, this);
                FragmentManager fm = getSupportFragmentManager();
                calidadDialogo.show(fm, "imagenview");
            }

        }

        // Si hemos vuelto de la edición de la imagen, la guardamos y la mostramos

        if (requestCode == REQUEST_CODE_CROP_IMAGE && data != null) {

            // A crop screen closed without a result can deliver null data, which the check
            // above skips.
            String path = data.getStringExtra("image-path");
            // position is the String sent by startCropImage and must parse as an integer.
            String position = data.getStringExtra("position");

            // Without an image path the entry is not marked edited and the preview is left as it
            // is.
            if (path == null) {

                return;
            }

            PedidoUtils p = new PedidoUtils();
            // Marking the entry edited makes every later URL resolution use the edited file; the
            // preview is rebuilt at once, without the quality dialog.
            p.setEditada("true", Integer.parseInt(position));

            if (!esMosaico)
            {
                prepareImagenDeco();
            }
        }
    }



    public void reloadItems()
    {

        for(int i = 0; i < pedido.size(); i++)
        {


        }
    }






    /**
     * Loads the current image of entry 0 into the thumb view and, through a postprocessor, redraws
     * the overlay bitmap of the EraserImageView with a dim mask and a window in the product's
     * proportions.
     */
    public void prepareImagenDeco()
    {
        String url;

        imageView = (SimpleDraweeView) findViewById(R.id.thumb);
        layer = (EraserImageView) findViewById(R.id.backgroundview);


        ArrayList<Map<String, String>> pedido = Singleton.getInstance().getPedido();
        Boolean edit;
        edit = pedido.get(0).get("editada").equals("true");
        String red = pedido.get(0).get("red");

        url = pedido.get(0).get("url");
        if (edit){
            url = "file://" + Constantes.URL_EDITADAS + String.format("%05d", 1) +  ".jpg";
        }
        else if (red.equals("galeria")){
            url ="file://"+url;
        }


        // The decoded image is only read for its width-to-height ratio; all drawing goes onto the
        // layer's own bitmap.
        BasePostprocessor redMeshPostprocessor = new BasePostprocessor() {


            @Override
            public void process(Bitmap bitmap) {


                float ratioBitmap = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                Bitmap destino = layer.getBitmap();

                Canvas canvas = new Canvas(destino);
                // Clears the previous overlay so repeated previews don't stack masks.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);


                     double nuevoRatio, nuevoWidth, nuevoHeight, nuevoX, nuevoY;
                     // Landscape images take this branch; square and portrait images take the else
                     // branch.
                     if (bitmap.getWidth() > bitmap.getHeight()) {



                         // Calculamos el ratio del destino
                         nuevoRatio = 1 / aspectRatio;

                         // Fits the image to the full layer width and centres it vertically; e.g.
                         // a 1000x1000 layer and ratio 1.5 give height 666.67 and top 166.67.
                         nuevoHeight = (double) destino.getWidth() / ratioBitmap;

                         nuevoX = 0;
                         nuevoY = destino.getHeight() / 2 - (nuevoHeight / 2);


                         // One percent of the layer width serves as both inset and stroke width;
                         // for 1000 px that is 10, giving a 980 wide, 646.67 high area at 10,
                         // 176.67.
                         Integer width = (int) (destino.getWidth() / 100.0);

                         nuevoX += width;
                         nuevoY += width;

                         nuevoWidth = destino.getWidth() - width * 2;
                         nuevoHeight -= width * 2;


                         Log.i("ratioBitmap", Float.toString(ratioBitmap));
                         Log.i("nuevoRatio", Double.toString(nuevoRatio));

                         // A window wider than the image area keeps the width and centres a
                         // reduced height; otherwise the height is kept and the width shrinks,
                         // with nuevoX set to the centring offset. E.g. 646.67 x 0.667 gives 431.1
                         // wide at x 274.4.
                         if (ratioBitmap < nuevoRatio) {
                             double altoAjustado = nuevoWidth / nuevoRatio;
                             nuevoY += ((nuevoHeight / 2) - (altoAjustado / 2));
                             nuevoHeight = altoAjustado;
                         } else
                         {

                             double anchoAjustado = nuevoHeight * nuevoRatio;
                             nuevoX = ((nuevoWidth / 2) - (anchoAjustado / 2));
                             nuevoWidth = anchoAjustado;

                         }

                         // Dims the whole layer in black at alpha 180 of 255.
                         RectF rect = new RectF(0, 0, destino.getWidth(), destino.getHeight());
                         Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                         paint.setColor(layer.getResources().getColor(R.color.android_negro));
                         paint.setAlpha(180);
                         canvas.drawRect(rect, paint);

                         // Lo primero es el marco

                         Paint paint2 = new Paint();
                         // The frame is stroked before the window is cleared, so the clearing
                         // erases its inner half and only the outer half stays visible.
                         paint2.setColor(ContextCompat.getColor(ImagenDecoracionActivity.this, R.color.rojo_snappy));
                         paint2.setStyle(Paint.Style.STROKE);
                         paint2.setStrokeWidth(width);

                         if(esBubble)
                         {
                             // The circle is centred on the window and its radius is half the
                             // window width.
                             float centerX = ((float) nuevoX * 2 + (float) nuevoWidth)/ 2;
                             float centerY = ((float) nuevoY * 2 + (float) nuevoHeight)/ 2;
                             float radius = (float) nuevoWidth / 2;

                             canvas.drawCircle(centerX, centerY,radius,paint2);
                         }
                         else
                         {
                             canvas.drawRect((float) nuevoX, (float) nuevoY, (float) nuevoX + (float) nuevoWidth, (float) nuevoY + (float) nuevoHeight, paint2);
                         }


                         Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
                         paint3.setColor(Color.TRANSPARENT);
                         // SRC_OUT with a transparent source leaves zero alpha wherever it draws,
                         // so the window shape becomes fully transparent and shows what lies
                         // behind the layer.
                         paint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));


                         if(esBubble)
                         {
                             float centerX = ((float) nuevoX * 2 + (float) nuevoWidth)/ 2;
                             float centerY = ((float) nuevoY * 2 + (float) nuevoHeight)/ 2;
                             float radius = (float) nuevoWidth / 2;

                             canvas.drawCircle(centerX, centerY,radius,paint3);
                         }
                         else
                         {
                             canvas.drawRect((float) nuevoX, (float) nuevoY, (float) nuevoWidth + (float) nuevoX, (float) nuevoHeight + (float) nuevoY, paint3);
                         }

                         // Si es un lienzo, creamos también el segundo recuadro

                         if (esCanvas) {

                             Paint back = new Paint(Paint.ANTI_ALIAS_FLAG);
                             back.setColor(layer.getResources().getColor(R.color.white));
                             back.setAlpha(180);
                             canvas.drawRect((float) nuevoX, (float) nuevoY, (float) nuevoWidth + (float) nuevoX, (float) nuevoHeight + (float) nuevoY, back);



                             double borde2 = (nuevoWidth / (double)ancho) * 5;

                             double nuevoX2 = nuevoX + borde2;
                             double nuevoY2 = nuevoY + borde2;

                             double nuevoWidth2 = nuevoWidth - (borde2 * 2);
                             double nuevoHeight2 = nuevoHeight - (borde2 * 2);

                             Paint paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
                             paint4.setColor(Color.TRANSPARENT);
                             paint4.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

                             canvas.drawRect((float) nuevoX2, (float) nuevoY2, (float) nuevoWidth2 + (float) nuevoX2, (float) nuevoHeight2 + (float) nuevoY2, paint4);

                         }





                     }

                     // Mosaico vertical
                     else {

                         // Fits the image to the full layer height and centres it horizontally;
                         // e.g. a 1000x1000 layer and ratio 0.75 give width 750 at x 125.
                         double nuevaRelacion = aspectRatio;
                         // Obtenemos el nuevo tamaño del recuadro. Si hay borde tendremos menos píxeles



                            nuevoWidth = (double) destino.getHeight() * ratioBitmap;

                            nuevoX = destino.getWidth() / 2 - (nuevoWidth / 2);
                            nuevoY = 0;

                            nuevoHeight = destino.getHeight();





                       // Ponemos el borde al recuadro

                       Integer width = (int) (destino.getHeight() / 100.0);

                       nuevoX += width;
                       nuevoY += width;

                       nuevoWidth -= width;
                       nuevoHeight -= (width * 2);



                            Log.i("ratioBitmap", Float.toString(ratioBitmap));
                            Log.i("nuevoRatio", Double.toString(nuevaRelacion));

                        // An image area wider than the product ratio keeps the height and centres
                        // a narrower width; e.g. ratio 0.667 gives 653.3 wide and nuevoX grows by
                        // 43.3 to 178.3. Otherwise the width is kept and nuevoY is set to centre a
                        // reduced height.
                        if (ratioBitmap > nuevaRelacion) {
                            double anchoAjustado = (nuevoHeight * nuevaRelacion);

                            nuevoX += ((nuevoWidth /2) - (anchoAjustado/2));
                            Log.i("nuevoX", Double.toString(nuevoX));
                            nuevoWidth = anchoAjustado;
                        } else
                        {
                            double altoAjustado = (nuevoWidth / nuevaRelacion);

                            nuevoY = (nuevoHeight/2) - (altoAjustado/2);
                            nuevoHeight = altoAjustado;

                        }



                        // Same dim, frame and clearing order as the landscape branch; here the
                        // window is always a rectangle and esBubble is not read.
                        RectF rect = new RectF(0, 0, destino.getWidth(), destino.getHeight());
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setColor(layer.getResources().getColor(R.color.android_negro));
                        paint.setAlpha(180);
                        canvas.drawRect(rect, paint);

                        // Lo primero es el marco

                        Paint paint2 = new Paint();
                        paint2.setColor(ContextCompat.getColor(ImagenDecoracionActivity.this, R.color.rojo_snappy));
                        paint2.setStyle(Paint.Style.STROKE);
                        paint2.setStrokeWidth(width);
                        canvas.drawRect((float) nuevoX, (float) nuevoY, (float) nuevoX + (float) nuevoWidth, (float) nuevoY + (float) nuevoHeight, paint2);

                        Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint3.setColor(Color.TRANSPARENT);
                        paint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                        canvas.drawRect((float) nuevoX, (float) nuevoY, (float) nuevoX + (float) nuevoWidth, (float) nuevoY + (float) nuevoHeight, paint3);


                        // Si es un lienzo, creamos también el segundo recuadro

                        if (esCanvas) {



                            // Same canvas band as above, five product units scaled by nuevoWidth /
                            // ancho.
                            Paint back = new Paint(Paint.ANTI_ALIAS_FLAG);
                            back.setColor(layer.getResources().getColor(R.color.white));
                            back.setAlpha(180);
                            canvas.drawRect((float) nuevoX, (float) nuevoY, (float) nuevoX + (float) nuevoWidth, (float) nuevoY + (float) nuevoHeight, back);



                            double borde2 = (nuevoWidth / (double)ancho) * 5;

                            double nuevoX2 = nuevoX + borde2;
                            double nuevoY2 = nuevoY + borde2;

                            double nuevoWidth2 = nuevoWidth - (borde2 * 2);
                            double nuevoHeight2 = nuevoHeight - (borde2 * 2);

                            Paint paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
                            paint4.setColor(Color.TRANSPARENT);
                            paint4.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

                            canvas.drawRect((float) nuevoX2, (float) nuevoY2, (float) nuevoWidth2 + (float) nuevoX2, (float) nuevoHeight2 + (float) nuevoY2, paint4);

                        }

                     }


            }

            @Override
            public String getName() {
                return "redMeshPostprocessor";
            }

        };


        // The edited image is always saved under the same file name, so caches are cleared to make
        // Fresco decode the new file instead of a cached one.
        Fresco.getImagePipeline().clearCaches();

        // Decodes at about 200x200 with EXIF rotation applied; the postprocessor then runs on that
        // decoded bitmap, whose ratio drives the overlay.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(200, 200))

                .setPostprocessor(redMeshPostprocessor)
                .setAutoRotateEnabled(true)

                .build();

        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()

                .setOldController(imageView.getController())
                .setImageRequest(request)

                .build();

        imageView.setController(controller);

        // Once a preview exists the user can re-crop or replace the image.
        botonEdit.setVisibility(View.VISIBLE);
        botonChange.setVisibility(View.VISIBLE);
    }






    // Montamos el JSON array a subir con toda la información necesaria para hacer un pedido

    @Override
    public JSONArray crearJSONPedido()
    {
        // The array is positional: method name, install id, user, password, software name, order
        // version, order string and model, in that order.
        JSONArray jsonArray = new JSONArray();

        jsonArray.put("envioPedidoCestaXML");

        jsonArray.put(Singleton.getInstance().getIdinstalacionXML());
        jsonArray.put(Singleton.getInstance().getUsuario());
        jsonArray.put(Singleton.getInstance().getClave());
        jsonArray.put("fotosMovilAppXML");
        jsonArray.put("1.0");


        jsonArray.put(cadenaPedido);
        jsonArray.put(modelo);

        // As a side effect, the unit count and the displayed total (not the unit price) are copied
        // into the inherited fir_item fields.
        fir_item_quantity = numeroUnidades.doubleValue();
        fir_item_price = Double.parseDouble(textTotal.getText().toString());

        return jsonArray;
    }

    // Obtenemos el xml del pedido
    @Override
    public String crearXMLPedido() throws IOException {

        // The order XML holds software, version, order string and description under one root
        // element.
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", true);
        serializer.startTag("", "root");

        serializer.startTag("", "software");
        serializer.text("fotosMovilAppXML");
        serializer.endTag("", "software");


        serializer.startTag("", "version");
        serializer.text("1.0");                      // La versión del pedido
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
    public String crearFicheroDistribucion() throws IOException, JSONException
    {
        // Tomamos el XML

       XmlSerializer serializer = Xml.newSerializer();
       StringWriter writer = new StringWriter();
       serializer.setOutput(writer);
       serializer.startDocument("UTF-8", true);
        serializer.startTag("", "PEDIDO");

        for(int i = 0; i < arrayArticulos.length() ; i++) {

          JSONObject object = arrayArticulos.getJSONObject(i);



           // Escribimos el objeto
           serializer.startTag("", "ITEM");
           serializer.attribute("", "ID", String.format("%d", i+1));


           // Código
           serializer.startTag("", "CODIGO");
           serializer.text(object.getString("descripcion"));
           serializer.endTag("", "CODIGO");

           // Código de la imagen
           serializer.startTag("", "ID_FOTO");
           // The photo ID is the 1-based index padded to five digits, e.g. the first item gets
           // "00001".
           serializer.text(String.format("%05d", i+1));
           serializer.endTag("", "ID_FOTO");

           // extensión
           serializer.startTag("", "EXTENSION");
           serializer.text("JPG");
           serializer.endTag("", "EXTENSION");

           // COD_FACTURACION
           serializer.startTag("", "COD_FACTURACION");
           serializer.text(object.getString("codigo"));
           serializer.endTag("", "COD_FACTURACION");

           // Libro
           serializer.startTag("", "LIBRO");
           serializer.text("0");
           serializer.endTag("", "LIBRO");

           // Lienzos
           serializer.startTag("", "LIENZOS");
           serializer.text("1");
           serializer.endTag("", "LIENZOS");


           // Cantidad
           serializer.startTag("", "CANTIDAD");
           // cantidad is read when the file is built, so every ITEM carries the same current
           // quantity.
           serializer.text(cantidad);
           serializer.endTag("", "CANTIDAD");

           // Fin del item

           serializer.endTag("", "ITEM");

       }

        serializer.endTag("", "PEDIDO");
        serializer.endDocument();

        // Fin del documento

        return writer.toString();
    }

    @Override
    public void handleDialogClose(DialogInterface dialog) {

        // After the quality dialog the add button is hidden; the change button then offers a new
        // image.
        botonAdd.setVisibility(View.INVISIBLE);

        if (!esMosaico)
        {
            prepareImagenDeco();
        }
    }
}
