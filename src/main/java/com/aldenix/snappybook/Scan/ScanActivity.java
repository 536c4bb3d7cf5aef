/*
 * Reads QR codes with the camera and acts on them according to the "tipoQR" intent extra. For
 * "Producto" the code holds a numeric shop id: StoreUtils reads that shop's data, and xmlLeido
 * opens StoreActivity with it. For "asociarTienda" the code holds "<nut>_<name>": after the user
 * confirms, two web-service calls run one after the other, and the nut is stored in preferences
 * and the Singleton. Every other type expects a kiosk "ip#port" and creates a FileUpload. Its
 * callbacks then write and upload pedido.xml and pedido.ok in that order before the closing dialog
 * is shown. The camera is set up only once the CAMERA permission is held, and barcodeScanned gates
 * every read.
 */
package com.aldenix.snappybook.Scan;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Xml;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.FensaLio.WebServices.wsExpertisService.FSJArrayOfTipoHash;
import com.FensaLio.WebServices.wsExpertisService.FSJIServiceEvents;
import com.FensaLio.WebServices.wsExpertisService.FSJOperationResult;
import com.FensaLio.WebServices.wsExpertisService.FSJwsExpertisServiceSoap;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.aldenix.snappybook.BitmapUtils;
import com.aldenix.snappybook.FileUpload;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Singleton;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ScanActivity extends SavedAppCompatActivity implements QRCodeReaderView.OnQRCodeReadListener, StoreUtils.StoreListener, FileUpload.FileUploadListener, EasyPermissions.PermissionCallbacks {

    private QRCodeReaderView mydecoderview;
    private ImageView line_image;
    /**
     * True while scanning is paused (a code was accepted or the user stopped the camera); false
     * means the next decoded QR is handled.
     */
    private boolean barcodeScanned=false;
    StoreUtils sutils;
    ProgressDialog mDialog;
    /**
     * Filled from intent extras in initCamera and later passed to FileUpload or written into the
     * order XML by crearFicheroPedidoTienda.
     */
    String nombre, proporcion, categoria, hdd, tipoQR, ruta, maxImg, minImg, idCategoria,
            idAplication, aplicacion, familia, token, xmlPedido, precio, urlString, urlXML;
    Integer numImagenes;
    Boolean tieneSubarticulo;
    TextView scanText;
    FloatingActionButton scanButton;
    private static final int RC_CAMERA_PERM = 122;

    //fileUpload
    FileUpload fileupload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        setTitle("Escanea el QR");

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar_transparent);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Drawable backIcon = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        backIcon.setColorFilter(getResources().getColor(R.color.color_navigation_back), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(backIcon);

        scanText=(TextView)findViewById(R.id.scanText);
        scanButton=(FloatingActionButton) findViewById(R.id.fab);

        // Camera and scan setup are left to cameraTask, which runs initCamera only when the
        // permission is held.
        cameraTask();

    }

    /**
     * EasyPermissions calls this method again when the permission with RC_CAMERA_PERM is granted;
     * here it either starts the camera setup or asks for the permission.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void cameraTask() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            initCamera();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_read_stroage),
                    RC_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("Codigo",Integer.toString(requestCode));
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        initCamera();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Without the camera the screen has nothing to do, so it closes.
        finish();
    }

    void initCamera(){

        // The caller must supply "tipoQR"; it chooses the branches here and in onQRCodeRead.
        tipoQR = getIntent().getStringExtra("tipoQR");

        // "asociarTienda" needs no setup beyond the scanner below.
        if (!tipoQR.equals("asociarTienda")){
            if (tipoQR.equals("Producto")){
                // StoreUtils reports back through xmlLeido or xmlError, since this activity is its
                // listener.
                sutils = new StoreUtils(this);

            } else if (tipoQR.equals("urlServer")){
                xmlPedido= getIntent().getStringExtra("xmlPedido");
                // The image count defaults to 1 when the "numImg" extra is missing.
                numImagenes= getIntent().getIntExtra("numImg",1);
                tieneSubarticulo= getIntent().getBooleanExtra("tieneSubarticulo", false);
            } else {

                nombre = getIntent().getStringExtra("nombre");
                ruta = getIntent().getStringExtra("ruta");
                maxImg = getIntent().getStringExtra("maxImg");
                minImg = getIntent().getStringExtra("minImg");
                categoria = getIntent().getStringExtra("categoria");
                proporcion = getIntent().getStringExtra("proporcion");
                hdd = getIntent().getStringExtra("hdd");
                idAplication = getIntent().getStringExtra("idAplicacion");

                // Here the count comes from the "cantidad" extra, again defaulting to 1.
                numImagenes = getIntent().getIntExtra("cantidad", 1);

                Log.i("numImagenes", Integer.toString(numImagenes));

                String tipo;

                // "URL123" maps to dialog type "123" and every other kiosk type to "Store";
                // subidaTxtTerminada uses the same mapping for the closing dialog.
                if (tipoQR.equals("URL123")) {
                    tipo = "123";
                } else tipo = "Store";

                FragmentManager fm = getSupportFragmentManager();
                // Kiosk types show the scanning instructions first; the "inicio" dialog does not
                // navigate when dismissed.
                InstructionsDialogo imgDialogo = new InstructionsDialogo("inicio", tipo, this);
                imgDialogo.setCancelable(true);
                imgDialogo.show(fm, "imagenview");

            }
        }

        Log.i("tipoQR",tipoQR);

        scanButton.setVisibility(1);

        mydecoderview = (QRCodeReaderView) findViewById(R.id.qrdecoderview);
        mydecoderview.setOnQRCodeReadListener(this);
        // The floating button switches between stopping and restarting the camera, and
        // barcodeScanned records which state is current.
        scanButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("hemos pulsado el boton","hemos pulsado el boton");
                // Paused, so clear the message and restart; otherwise stop the camera and set the
                // flag so reads are ignored.
                if (barcodeScanned==true) {
                    barcodeScanned = false;
                    setTitle("Esperando código QR...");
                    scanText.setText("");
                    mydecoderview.startCamera();
                    scanButton.setImageResource(R.drawable.ic_close_white_24dp);
                } else{

                    barcodeScanned = true;
                    scanButton.setImageResource(R.drawable.ic_qrcode_scan_white_24dp);
                    setTitle("Escanea el código QR");
                    scanText.setText("Pulsa el botón para comenzar");
                    mydecoderview.stopCamera();
                }

            }
        });
    }

    public void onPause(){
        super.onPause();
        Log.i("onpause","onpause");
    }

    public void onDestroy(){
        super.onDestroy();
        Log.i("ondestroy","ondestroy");
    }

    public void onStart(){
        super.onStart();
        Log.i("onstart","onstart");

        // Each time the activity becomes visible the screen returns to waiting for a code, with
        // the close icon on the button.
        barcodeScanned = false;
        scanText.setText("");

        line_image = (ImageView) findViewById(R.id.red_line_image);
        scanButton.setImageResource(R.drawable.ic_close_white_24dp);
        setTitle("Esperando código QR...");


    }

    public void onStop(){
        super.onStop();
        Log.i("onstop","onstop");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static boolean validIP(String ip) {
        try { if ( ip == null || ip.length() == 0 ) {return false;}
            String[] parts = ip.split( "\\." );if ( parts.length != 4 ) {return false;}
            for ( String s : parts ) {int i = Integer.parseInt( s );if ( (i < 0) || (i > 255) ) {return false;}
            }   if ( ip.endsWith(".") ) {return false;}
            return true;
        } catch (NumberFormatException nfe) {return false;}
    }

    /**
     * True for any text Double.parseDouble accepts, such as "42", "3.5" or "1e3"; "12a" gives
     * false.
     */
    public static boolean isNumeric(String str)
    {
        try
        {
            Double.parseDouble(str);
        }
        catch(NumberFormatException nfe)
        {
            return false;
        }
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Log.i("boton pulsado","boton pulsado");

        switch (item.getItemId()) {
            // The toolbar's up arrow closes the scanner.
            case android.R.id.home:
                finish();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the order XML for a kiosk upload from the extras read in initCamera. For example it
     * gives root with idAplicacion, hdd, nom, cat, url, tipoPedido and num children. tipoPedido is
     * always "2" and num is numImagenes.
     */
    String crearFicheroPedidoTienda() throws IllegalArgumentException, IllegalStateException, IOException{

            XmlSerializer serializer= Xml.newSerializer();
            StringWriter writer= new StringWriter();

            serializer.setOutput(writer);

            // Writes the XML declaration with UTF-8 encoding and standalone="yes" into the
            // StringWriter set above.
            serializer.startDocument("UTF-8", true);

            serializer.startTag("", "root");

            serializer.startTag("", "idAplicacion");
            serializer.text(idAplication);
            serializer.endTag("", "idAplicacion");

            serializer.startTag("", "hdd");
            // Concatenating with "" turns a null field into the text "null" instead of passing
            // null to the serializer.
            serializer.text(""+hdd);
            serializer.endTag("", "hdd");

            serializer.startTag("", "nom");
            serializer.text(""+nombre);
            serializer.endTag("", "nom");

            serializer.startTag("", "cat");
            serializer.text(""+categoria);
            serializer.endTag("", "cat");

            serializer.startTag("", "url");
            serializer.text(""+ruta);
            serializer.endTag("", "url");

            serializer.startTag("", "tipoPedido");
            serializer.text("2");
            serializer.endTag("", "tipoPedido");

            serializer.startTag("", "num");
            serializer.text(""+numImagenes);
            serializer.endTag("", "num");

            serializer.endTag("", "root");
            serializer.endDocument();
            return  writer.toString();

    }


    @Override
    public void xmlLeido(ArrayList<String> imagenes, ArrayList<String> hermanos, ArrayList<String> idProds, String nom,
                         String descripcion, String tecnico, String precio, String icon, String ruta,
                         String maxImg, String minImg, String categoria, String idProducto, String idAplicacion,
                         String proporcion, String hdd) {

         // Forwards every value StoreUtils parsed for the scanned shop to StoreActivity under
         // matching extra names.
         Intent intent = new Intent(ScanActivity.this, StoreActivity.class);

        intent.putStringArrayListExtra("arrayImagenes", imagenes);
        intent.putStringArrayListExtra("arrayHermanos", hermanos);
        intent.putStringArrayListExtra("arrayIDProd", idProds);
        intent.putExtra("nombre",nom);
        intent.putExtra("descripcion",descripcion);
        intent.putExtra("tecnico",tecnico);
        intent.putExtra("precio",precio);
        intent.putExtra("icon",icon);
        intent.putExtra("ruta",ruta);
        intent.putExtra("maxImg",maxImg);
        intent.putExtra("minImg",minImg);
        intent.putExtra("categoria",categoria);
        intent.putExtra("idProducto",idProducto);
        intent.putExtra("idAplicacion",idAplicacion);
        intent.putExtra("proporcion",proporcion);
        intent.putExtra("hdd",hdd);
         startActivity(intent);

        // Closes the progress dialog that onQRCodeRead showed before starting leerXML.
        mDialog.dismiss();

    }

    @Override
    public void xmlError() {
        // barcodeScanned stays true, so the user restarts the scan with the button.
        mDialog.dismiss();
        scanText.setText("No se pudo establecer conexión. Por favor, pregunta al dependiente");
    }



    @Override
    public void subidaImagenTerminada(int numI, String stringURL_Server) {
        // The token is the last path segment of the server URL, e.g. ".../upload/ab12" gives
        // "ab12"; it names the target for both text uploads.
        String[] urloK = stringURL_Server.split("/");
        token = urloK[urloK.length-1];
        Log.i("subida finalizada, este es el token", token);
        // Building and saving the files runs off the main thread; the upload of pedido.xml starts
        // in onPostExecute, after both files have been written.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                try {

                    String stringXMLPedido= crearFicheroPedidoTienda();

                    BitmapUtils bfile = new BitmapUtils(ScanActivity.this);
                    String carpeta = "Snappybook";

                    String ficheroPedidoOK= "ok";

                    //Guardamos en el móvil el archivo pedido.xml y añadimos el archivo pedido.ok
                    bfile.writeToFile(stringXMLPedido, carpeta, "pedido.xml");
                    // pedido.ok is written only after pedido.xml is saved.
                    bfile.writeToFile(ficheroPedidoOK, carpeta, "pedido.ok");



                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return null;

            }

            @Override
            protected void onPostExecute(Void v) {
                // Starts the text-upload chain; FileUpload reports each finished file to
                // subidaTxtTerminada.
                fileupload.FileUploadTexto( "pedido.xml", token, "text/xml");


            }
        }.execute();
    }

    @Override
    public void subidaTxtTerminada(String nombreFichero) {

        Log.i("subida finalizada, este es el archivo", nombreFichero);

        //Cuando termina de subir pedido.xml -> subimos pedido.ok
        if(nombreFichero.contains("pedido.xml")){
            // pedido.ok is uploaded only after pedido.xml has finished, so the XML is on the
            // server before its ok file.
            fileupload.FileUploadTexto("pedido.ok", token, "text/plain");
        }

        //Cuando termina de subir pedido.ok -> mostramos el diálogo final
        if(nombreFichero.contains("pedido.ok")){
            FragmentManager fm = getSupportFragmentManager();
            // Dismissing this "fin" dialog starts ScreenSlidePagerActivity on a cleared task.
            InstructionsDialogo imgDialogo = new InstructionsDialogo("fin", tipoQR.equals("URL123") ? "123" : "Store", this);
            imgDialogo.setCancelable(true);
            imgDialogo.show(fm, "imagenview");
        }

    }

    // Called when a QR is decoded
    // "text" : the text encoded in QR
    // "points" : points where QR control points are placed
    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        // Reads are ignored while paused, and the camera stops at once, so each scan is handled
        // once.
        if (barcodeScanned==false) {

            mydecoderview.stopCamera();

            if (tipoQR.equals("Producto")) {

                // The shop id is the text after the last "=", e.g. "...?tienda=57" gives "57";
                // text with no "=" is used whole.
                String[] parts = text.split("=");
                String idTienda = parts[parts.length - 1];


                if (!isNumeric(idTienda)) {
                    scanText.setText("Código QR no válido");
                } else {
                    scanText.setText("Código QR correcto");
                    scanButton.setImageResource(R.drawable.ic_qrcode_scan_white_24dp);
                    barcodeScanned = true;
                    scanButton.setVisibility(1);

                    // Not cancelable, so it stays until xmlLeido or xmlError dismisses it.
                    mDialog = new ProgressDialog(ScanActivity.this);
                    mDialog.setMessage("Conectando con la tienda...");
                    mDialog.setCancelable(false);
                    mDialog.show();
                    sutils.leerXML(idTienda);
                }
            } else if   (tipoQR.equals("asociarTienda")){
                // Expected format is "<nut>_<shop name>"; text with no "_" is rejected as invalid.
                String[] partsOfUrl = text.split("_");
                if (partsOfUrl.length < 2) {
                    scanText.setText("Código QR no válido");
                    return;
                }
                // For example "A12_Centro" gives nut "A12" and name "Centro"; with more
                // underscores only the second piece is the name, so "A12_Centro_Norte" gives
                // "Centro".
                final String nuttienda = partsOfUrl[0];
                final String nombreTienda=partsOfUrl[1];
                final String uidusuario= Singleton.getInstance().getUidusuario();

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("¿Deseas asociar tu perfil de usuario a la tienda "+nombreTienda);
                builder.setCancelable(true);

                builder.setPositiveButton("Si",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The current shop link is removed first, and only in that call's
                        // Completed callback is the new shop sent. The two requests therefore run
                        // in that order. Neither result is examined.
                        FSJwsExpertisServiceSoap webService = new FSJwsExpertisServiceSoap(new FSJIServiceEvents() {
                            @Override
                            public void Starting() {
                                // called before starting background task
                            }

                            @Override
                            public void Completed(FSJOperationResult result) {

                                FSJArrayOfTipoHash table_Result= (FSJArrayOfTipoHash)result.Result;

                                FSJwsExpertisServiceSoap webService = new FSJwsExpertisServiceSoap(new FSJIServiceEvents() {
                                    @Override
                                    public void Starting() {
                                        // called before starting background task
                                    }

                                    @Override
                                    public void Completed(FSJOperationResult result) {

                                        FSJArrayOfTipoHash table_Result= (FSJArrayOfTipoHash)result.Result;

                                        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ScanActivity.this);
                                        SharedPreferences.Editor editor = settings.edit();

                                        // The nut is kept both in default SharedPreferences and in
                                        // the Singleton for the rest of the app.
                                        editor.putString("nutTienda", nuttienda);
                                        Singleton.getInstance().setNutTiendaUsuario(nuttienda);

                                        // commit writes the preference synchronously, before
                                        // finish() closes the screen.
                                        editor.commit();



                                        finish();

                                    }
                                },"http://central.kiosk-service.example/wsExpertis/wsExpertisService.asmx");
                                webService.modificarSnappyTiendaAsociadaAsync(uidusuario, nuttienda);

                            }
                        },"http://central.kiosk-service.example/wsExpertis/wsExpertisService.asmx");
                        webService.desasociarSnappyTiendaAsync(uidusuario);


                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

                final AlertDialog alert11 = builder.create();
                // The buttons can be recolored only once the dialog is shown, since getButton has
                // nothing to return before then.
                alert11.setOnShowListener(new DialogInterface.OnShowListener() {

                    @Override
                    public void onShow(DialogInterface arg0) {
                        alert11.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));
                        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));
                    }
                });
                alert11.show();
            }

            else {

                String[] partsOfUrl = text.split("//");
                String lastPart = partsOfUrl[partsOfUrl.length - 1];
                String[] parts = lastPart.split("#");
                String urlParse = parts[0];

                String port;
                if (parts.length > 1) {
                    port = parts[parts.length - 1];
                } else {
                    port = "0";
                }

                boolean puertoValido = true;
                try {
                    Integer.parseInt(port);
                } catch (NumberFormatException nfe) {
                    puertoValido = false;
                }

                // Both the host and the port must pass; otherwise the code is rejected and
                // scanning stays active.
                if (!validIP(urlParse) || !puertoValido) {
                    scanText.setText("Código QR no válido");
                } else {

                    String[] split = urlParse.split("\\.");
                    String kiosco = split[split.length - 1];

                    scanText.setText("Kiosko " + kiosco);

                    scanButton.setImageResource(R.drawable.ic_qrcode_scan_white_24dp);

                    barcodeScanned = true;
                    scanButton.setVisibility(1);

                    // Keeps the screen on for the rest of this window's life; the flag is not
                    // cleared anywhere in this class.
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    if (tipoQR.equals("URL123")) {
                        // The port after "#" was checked as an integer above.
                        fileupload = new FileUpload(this, Integer.parseInt(port), urlParse);

                    } else {

                        // Other kiosk types pass the product data read from the extras along with
                        // the host and port.
                        fileupload = new FileUpload(this, proporcion, idAplication, nombre, hdd, categoria, ruta, tipoQR, numImagenes, urlParse, Integer.parseInt(port));

                    }

                }

            }
        }
    }

}
