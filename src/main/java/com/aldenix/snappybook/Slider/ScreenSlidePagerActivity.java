/*
 * Runs the launch screen: an auto-advancing slider of five local pages while the store catalogue
 * is prepared in the background. Start-up is a strict chain: writeTask obtains storage permission,
 * createFolderTask makes the working folders and starts SavePreferences, which loads saved user
 * data into the Singleton and starts DownloadFileAsync. The download's end starts DescomprimirZip,
 * whose end starts LeerXMLStore; that task parses the catalogue, publishes it through the
 * Singleton and the static StoreListener, and opens the menu if the start button was already
 * pressed. The Singleton's leyendo flag, true while loading and false once the catalogue is read,
 * tells the button whether to wait or go on at once.
 */
package com.aldenix.snappybook.Slider;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.aldenix.snappybook.BitmapUtils;
import com.aldenix.snappybook.Escaparate.MenuActivity;
import com.aldenix.snappybook.Producto.PageIndicatorActivity;
import com.aldenix.snappybook.FileUpload;
import com.aldenix.snappybook.ObjectSerializer;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Singleton;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Handles both the EasyPermissions callbacks and taps on the slider's pages.
 */
public class ScreenSlidePagerActivity extends SavedAppCompatActivity implements EasyPermissions.PermissionCallbacks, ScreenSlidePageFragment.SlideFragmentListener {
    /**
     * The pager widget, which handles animation and allows swiping horizontally between pages.
     */
    private ViewPager mPager;

    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    private PagerAdapter mPagerAdapter;
    /**
     * Page count of the built-in slider; it is also where the auto-advance wraps, going from index
     * 4 back to 0.
     */
    private static final int NUM_PAGES = 5;
    /**
     * The catalogue archive, saved as /Snappybook/estructura.zip on external storage and unpacked
     * in that folder.
     */
    static final String URL_ZIP= "http://store.photoprint.example/PhotoStore/xml/estructura.zip";
    ProgressDialog mDialog;
    /**
     * Set when the button is pressed before the catalogue is read; LeerXMLStore then dismisses the
     * dialog and opens the menu itself.
     */
    Boolean comenzar = false;
    String exception;
    /**
     * Value of the "opcion" extra, 1 by default, passed on unchanged to MenuActivity.
     */
    int opcion;
    Handler customHandler;
    /**
     * Static, so one listener is shared by every instance of this activity; it is told once per
     * successful catalogue read.
     */
    static StoreListener sl;
    private static final int RC_WRITE_PERM = 122;
    CircularProgressView progressView;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        FileUpload.getToken(this, Long.toString(System.currentTimeMillis()));


        //peticion de permiso escritura

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Starts the whole loading chain when permission is already held; otherwise the request is
        // shown and the chain starts from the permission callback.
        writeTask();
        opcion = 1;
        if (getIntent().getExtras() != null) {

            Log.i("ponemos el valor",Integer.toString(getIntent().getIntExtra("opcion", 1)));
            // The default of 1 keeps the value set above when the extra is missing.
            opcion = getIntent().getIntExtra("opcion", 1);
            exception = getIntent().getStringExtra("stacktrace");
            // The "stacktrace" extra carries the text of an earlier crash; only an
            // OutOfMemoryError message shows the warning toast.
            if (exception != null ){
                // ES java.lang.OutOfMemoryError
                if (exception.contains("OutOfMemoryError")){
                    Toast toast = Toast.makeText(this, "Tu dispositivo no cumple los requisitos mínimos para realizar este producto", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        }

        Log.i("iniciamos la activity", Integer.toString(opcion));

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_screen_slide_pager);

        // Instantiate a ViewPager and a PagerAdapter.
        mPager = (ViewPager) findViewById(R.id.pager);
        // A null photo list makes the adapter build numbered local pages, here page1 to page5.
        mPagerAdapter = new ScreenSlidePagerAdapter(this, getSupportFragmentManager(),NUM_PAGES, null, false, progressView);
        mPager.setAdapter(mPagerAdapter);

        customHandler = new android.os.Handler();
        // Starts the 4-second auto-advance; the runnable posts itself again, so the loop runs
        // until onDestroy clears the handler.
        customHandler.postDelayed(updateTimerThread, 4000);

        botonComenzar = (AppCompatButton) findViewById(R.id.button6);
        botonComenzar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null means loading has not started and true means it is running, so both wait
                // behind a dialog; only false, set after a successful read, lets the button open
                // the menu at once.
                if (Singleton.getInstance().getLeyendo() == null || Singleton.getInstance().getLeyendo()){

                    // Keeps the display on while waiting so the device does not sleep during the
                    // download; LeerXMLStore clears the flag.
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    comenzar = true;
                    mDialog = new ProgressDialog(ScreenSlidePagerActivity.this);
                    mDialog.setMessage("Obteniendo datos. Por favor, espere...");
                    // Not cancelable, so the dialog closes only when LeerXMLStore has read the
                    // catalogue.
                    mDialog.setCancelable(false);

                    mDialog.show();
                } else {
                    siguientePantalla();
                }
            }
        });

        progressView = (CircularProgressView) findViewById(R.id.progress_view);
        progressView.setVisibility(View.VISIBLE);



    }

    AppCompatButton botonComenzar;

    Runnable updateTimerThread = new Runnable() {

        public void run() {

            // Reposted before advancing, so each run schedules the next one 4 seconds later; e.g.
            // on page 4 the item becomes 5, which equals NUM_PAGES, so it wraps to 0.
            customHandler.postDelayed(this, 4000);
            int item = mPager.getCurrentItem()+1;
            if (item >= NUM_PAGES){
                item = 0;
            }
            mPager.setCurrentItem(item);
        }

    };

    /**
     * Opens the menu with the same opcion and finishes this activity, so Back does not return to
     * the slider.
     */
    void siguientePantalla(){
        Intent i = new Intent().setClass(this, MenuActivity.class);
        i.putExtra("opcion",opcion);
        startActivity(i);
        finish();
    }

    /**
     * A tap on a slide opens the product at the same position of the catalogue's product list, once
     * the list is read; the product screens price by the menu's distributor code.
     */
    @Override
    public void onClick() {
        // Only a page whose index lies within the product list opens a product; e.g. with 3
        // entries, taps on pages 3 and 4 do nothing.
        if (mPager.getCurrentItem() < Singleton.getInstance().getListaProducto().length()) {
            Singleton.getInstance().setNUD("0RKFQ");
            // The current page index goes as "posicion", the product's index in the list.
            startActivity(new Intent(this, PageIndicatorActivity.class).putExtra("posicion", mPager.getCurrentItem()));
        }
    }

    @Override
    public void onBackPressed() {
        if (mPager.getCurrentItem() == 0) {
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button. This calls finish() on this activity and pops the back stack.
            super.onBackPressed();
        } else {
            // Otherwise, select the previous step.
            mPager.setCurrentItem(mPager.getCurrentItem() - 1);
        }
    }

    @Override
    protected void onDestroy() {
        if (customHandler != null) {
            // Stops the auto-advance; without it the runnable would keep reposting itself and
            // moving the pager after the activity is gone.
            customHandler.removeCallbacks(updateTimerThread);
        }
        super.onDestroy();
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A refused storage permission closes the screen, since the loading chain cannot start
        // without it.
        finish();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("Codigo",Integer.toString(requestCode));
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and, on a grant, runs writeTask again through its
        // AfterPermissionGranted annotation.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //permiso de escritura y creación de carpetas
    @AfterPermissionGranted(RC_WRITE_PERM)
    private void writeTask() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {


            createFolderTask();

        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_read_stroage),
                    RC_WRITE_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }
    private void createFolderTask() {
        BitmapUtils bitmapUtils = new BitmapUtils(this);
        bitmapUtils.createFolder("/Snappybook",false);
        bitmapUtils.createFolder("/Snappybook/Previas",false);
        bitmapUtils.createFolder("/Snappybook/Editadas",false);
        bitmapUtils.createFolder("/Snappybook/Imgs",false);
        bitmapUtils.createFolder("/Snappybook/Ticket",false);
        bitmapUtils.createFolder("/Snappybook/PDF",false);
        bitmapUtils.createFolder("/Snappybook/Books",false);

        // First background step; each step's onPostExecute starts the next, so the order is
        // preferences, download, unzip, read.
        new SavePreferences().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Turns a parsed DOM back into XML text with an identity Transformer; a null result on failure
     * makes LeerXMLStore treat the read as failed and retry.
     */
    public String getStringFromDocument(Document doc)
    {
        try
        {
            DOMSource domSource = new DOMSource(doc);
            // 5*1024 is only the starting capacity; the writer grows as needed.
            StringWriter writer = new StringWriter(5*1024);
            StreamResult result = new StreamResult(writer);
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.transform(domSource, result);
            return writer.toString();
        }
        catch(TransformerException ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    class DescomprimirZip extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {

            // Unpacks the archive saved by DownloadFileAsync into the same folder, where
            // LeerXMLStore looks for estructura.xml and listaProducto.json.
            unpackZip(Environment.getExternalStorageDirectory() + "/Snappybook/","estructura.zip");

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The read starts whatever the unzip result was, so a failed unzip is left to
            // LeerXMLStore's retry.
            new LeerXMLStore().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }

        /**
         * Returns false on the first IOException, and entries extracted before it stay on disk.
         */
        private boolean unpackZip(String path, String zipname)
        {
            InputStream is;
            ZipInputStream zis;
            try
            {
                String filename;
                is = new FileInputStream(path + zipname);
                zis = new ZipInputStream(new BufferedInputStream(is));
                ZipEntry ze;
                byte[] buffer = new byte[1024];
                int count;
                // The trailing separator makes the prefix test below match only paths inside the
                // folder, not a sibling such as "/Snappybook2".
                String basePath = new File(path).getCanonicalPath() + File.separator;

                while ((ze = zis.getNextEntry()) != null)
                {
                    filename = ze.getName();

                    // Skip entries that would end up outside the target folder
                    if (!new File(path + filename).getCanonicalPath().startsWith(basePath)) {
                        // An entry such as "../x.xml" resolves outside basePath, so it is skipped
                        // without being written.
                        zis.closeEntry();
                        continue;
                    }

                    // Need to create directories if not exists, or
                    // it will generate an Exception...
                    if (ze.isDirectory()) {
                        File fmd = new File(path + filename);
                        // Directory entries only create folders; a file entry's parent folders are
                        // not created here and must come from an earlier directory entry.
                        fmd.mkdirs();
                        continue;
                    }
                    FileOutputStream fout = new FileOutputStream(path + filename);

                    // Copies the entry in 1 KB chunks until read returns -1 at the end of the
                    // entry.
                    while ((count = zis.read(buffer)) != -1)
                    {
                        fout.write(buffer, 0, count);
                    }


                    fout.close();
                    zis.closeEntry();
                }

                zis.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
                return false;
            }

            return true;
        }
    }

    class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @SuppressWarnings("resource")
        @Override
        protected String doInBackground(String... aurl) {
            int count;
            try {
                URL url = new URL(URL_ZIP);
                // A process-wide property: it turns off HTTP connection reuse for every later
                // request, not only this one.
                System.setProperty("http.keepAlive", "false");
                InputStream input = url.openStream();
                try {
                    File SDCardRoot = Environment.getExternalStorageDirectory();

                    //Create your file
                    File currentFile = new File(SDCardRoot,"/Snappybook/estructura.zip");
                    // The old archive is deleted only after the connection has opened, so if
                    // openStream fails the previous estructura.zip stays and is unpacked again.
                    if (currentFile.exists()){
                       currentFile.delete();
                    }

                    OutputStream output = new FileOutputStream(currentFile);
                    try {
                        // 4 MB buffer; a read may fill less than that, so only count bytes are
                        // written on each pass.
                        byte data[] = new byte[1024 * 1024 * 4];

                        while ((count = input.read(data)) >= 0) {

                            output.write(data, 0, count);
                        }
                    } finally {output.close();}
                } finally { input.close(); }


            } catch (MalformedURLException e) {
                // Errors are only logged and the method still returns, so onPostExecute starts the
                // unzip in every case.
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;

        }
        protected void onProgressUpdate(String... progress) {
            Log.d("Downloading Updates",
                    progress[0]);

        }

        @Override
        protected void onPostExecute(String unused) {
            Log.i("descarga finalizada","descargar finalizada");


            DescomprimirZip desomprimirTask = new DescomprimirZip();
            // Started with execute(), the serial executor, unlike the other steps, which run on
            // the thread pool.
            desomprimirTask.execute();

        }
    }

    //Leemos el XML almacenado en nuestro store
    class LeerXMLStore extends AsyncTask<String, Void, String> {

        /**
         * Stays null unless parsing and serialization both succeed; onPostExecute uses it as the
         * success test.
         */
        String xmlStore = null;
        /**
         * Left null when listaProducto.json is absent or unreadable, and the Singleton's list is
         * then not replaced.
         */
        JSONArray listaProducto;

        @Override protected String doInBackground(String... arg0) {
            Log.i("leyendo","leyendo xml");

             try {
                 DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                 DocumentBuilder documentBuilder = dbf.newDocumentBuilder();

                 File archivo = new File(Environment.getExternalStorageDirectory() + "/Snappybook/", "estructura.xml" );
                 Document doc = documentBuilder.parse(archivo);
                 xmlStore = getStringFromDocument(doc);

                 // The catalogue also holds the product list of the product screens.
                 File lista = new File(archivo.getParentFile(), "listaProducto.json");
                 // The "\\A" delimiter matches only at the start of the input, so next() returns
                 // the whole file as one token.
                 if (lista.exists()) listaProducto = new JSONArray(new Scanner(lista, "UTF-8").useDelimiter("\\A").next());

             }catch (MalformedURLException e) {
                 e.printStackTrace();
             } catch (ParserConfigurationException e) {
                 e.printStackTrace();
             } catch (SAXException e) {
                 e.printStackTrace();
             } catch (IOException | JSONException e) {
                 e.printStackTrace();
             }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.i("leyendo","he terminado de leer");

            // The flag is set false first, so a button press from here on goes straight to the
            // menu; the XML and the product list are stored before the listener is told.
            if (xmlStore != null) {
                Singleton.getInstance().setLeyendo(false);
                Singleton.getInstance().setXmlStore(xmlStore);
                Singleton.getInstance().initStoreQuery();
                if (listaProducto != null) Singleton.getInstance().setListaProducto(listaProducto);
                if (sl != null){
                    sl.xmlLeido();
                }

                // Hides the spinner made visible in onCreate.
                progressView.setVisibility(View.INVISIBLE);
                // comenzar is true only after the button created and showed mDialog, so the dialog
                // exists here.
                if (comenzar) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                   mDialog.dismiss();
                    siguientePantalla();
                }
            }else{
                Log.i("ha habido algun error","reintentamos");
                // Retries at once with a new task, since an AsyncTask instance runs only once; it
                // keeps retrying as long as the read fails.
                new LeerXMLStore().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            }

        }

    }
    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public static void setListener(StoreListener listener) {
        sl = listener;
    }
    public interface StoreListener {
        void xmlLeido();
    }

    //cargamos las preferencias del usuario
    class SavePreferences extends AsyncTask<String,Void,String> {


        @Override
        protected String doInBackground(String... strings) {


            // Reads the app's default preferences on the worker thread.
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ScreenSlidePagerActivity.this);
            Map<String, ?> keys = sharedPreferences.getAll();

            Singleton.getInstance().setSoftware("fotosMovilApp");
            Singleton.getInstance().setVersion("1.0");
            // Saved login data is copied only when "usuario" exists; any other key that is missing
            // then reads as the string "null".
            if(keys.get("usuario") != null)
            {
                Singleton.getInstance().setUsuario(sharedPreferences.getString("usuario", "null"));
                Singleton.getInstance().setClave(sharedPreferences.getString("clave", "null"));
                Singleton.getInstance().setUidusuario(sharedPreferences.getString("uidusuario", "null"));
                Singleton.getInstance().setCodFacturacion(sharedPreferences.getString("codFacturacion", "null"));
                Singleton.getInstance().setNutTiendaUsuario(sharedPreferences.getString("nutTienda", "null"));
                Singleton.getInstance().setIdinstalacion(sharedPreferences.getString("idinstalacion", "null"));
                Singleton.getInstance().setIdinstalacionXML(sharedPreferences.getString("idinstalacionXML", "null"));
            }
            if(keys.get("arrayLibrosGuardados") != null)
            {
                try {
                    ArrayList arrayPedidos;
                    arrayPedidos = (ArrayList) ObjectSerializer.deserialize(sharedPreferences.getString("arrayLibrosGuardados", "null"));

                    // An empty saved list leaves the Singleton's list as it was.
                    if (arrayPedidos.size() > 0) {
                        Singleton.getInstance().setArrayPedidosGuardados(arrayPedidos);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Marks loading as running before the download starts, so the button waits from here
            // until LeerXMLStore sets it false.
            Singleton.getInstance().setLeyendo(true);
            Log.i("Salvados los datos","Salvados los datos");
            DownloadFileAsync downloadFileAsync = new DownloadFileAsync();
            downloadFileAsync.execute();
        }
    }

}
