/*
 * Runs checkout for the order held in Singleton: accionSiguiente validates it, then offers a box,
 * an in-store order or the online basket. Online, completionHandler chains service replies: order
 * id NUP, folders, image or PDF processing, upload, server-side assembly, confirmation, zip and
 * basket. In-store, uploads lead to SOAP calls in FensaLioFinished and text uploads in
 * subidaTxtTerminada until pedido.ok is sent. Steps share NUP, token, numReferencia, numPedido and
 * the progress dialog pd, which steps replace or dismiss.
 */
package com.aldenix.snappybook;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.FensaLio.WebServices.servStore.IFensaLioEvents;
import com.FensaLio.WebServices.servStore.VectorTipoHash;
import com.FensaLio.WebServices.servStore.servStore;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.Cesta.CestaActivity;
import com.aldenix.snappybook.Copias.Copia;
import com.aldenix.snappybook.Disenos.CategoriaActivity;
import com.aldenix.snappybook.Login.LoginActivity;
import com.aldenix.snappybook.Papeleria.ResumenDipticoActivity;
import com.aldenix.snappybook.Papeleria.TarjetaVisitaResumenActivity;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.Scan.InstructionsDialogo;
import com.aldenix.snappybook.Servicios.CestaServicios;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

/**
 * The protected fields and the null-returning builders at the end can be set or overridden by
 * subclasses, and the casts in CrearPDF require this instance to be a TarjetaVisitaResumenActivity
 * or ResumenDipticoActivity for card and diptych models. The implemented listener interfaces are
 * how the basket service, image processing, file upload and SOAP helpers report back to this one
 * instance.
 */
public class CompraFragment extends SavedAppCompatActivity implements Foo, WifiUtils.WifiListener, CestaServicios.ServiciosListener, ProcesadoImagenes.ProcesadoListener, FileUpload.FileUploadListener,  IFensaLioEvents {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult: LOGIN resumes sending
     * the order after sign-in and CAJA records the box choice.
     */
    private static final int LOGIN = 0;
    private static final int REGISTRO = 1;
    private static final int CAJA = 2;
    /**
     * Order total as text; read by generarTicket, written as precioTotal in pedido.xml and parsed
     * with Float.parseFloat in calcularPrecioUnitario, so for XML orders it must hold a
     * dot-decimal number.
     */
    protected String precio;
    /**
     * Built by crearXMLPedido when the in-store prompt is accepted and later written as order.xml.
     */
    String xmlPedido;
    protected String articuloRelacionado;
    /**
     * Counts of printed units and of order entries; when null, accionSiguiente fills them from a
     * new PedidoUtils before any check reads them.
     */
    protected Integer numeroUnidades;
    protected String articulo;
    protected boolean tieneMargen = false;
    protected Boolean margen = false;
    /**
     * Order identifier from the basket service's JSON reply; it names the local folder
     * /Snappybook/Imgs/<NUP> and the server directory, and is passed to processing, upload and
     * most later service calls.
     */
    protected String NUP = "";
    /**
     * Last path segment of a non-empty upload reply; every text upload in the in-store chain sends
     * it.
     */
    String token;
    WifiUtils wifiUtils;
    protected Boolean procesada = false;
    protected Integer numeroImagenes;
    /**
     * Three states: null until the box screen returns, true when a box was chosen, false on
     * RESULT_FIRST_USER. Only null sends a polaroid order into the minimum and box check of
     * accionSiguiente.
     */
    protected Boolean tieneCaja;
    protected Boolean tieneSubarticulo = false;
    protected Boolean esLibroIphone = false;
    /**
     * True only after the user accepts the in-store prompt, false after refusing it; passed to
     * FileUpload.
     */
    protected boolean esTT = false;
    /**
     * Selects the text files of the in-store chain: 0 adds condition.txt, 2 sends pedido.ok
     * straight after pedido.xml, 3 adds distribucion.xml, other values send order.xml then
     * pedido.ok.
     */
    protected Integer tipoPedido = 1;
    protected Integer max;
    /**
     * Minimum copies for polaroid orders; when set it also picks the box article, 48 or more
     * giving cajaInstagram and fewer giving cajaInstagramPrecio.
     */
    protected Integer min;
    /**
     * Product code checked by substring: "copia_digital", "tarj" and "dip" take the PDF route,
     * "libro" forces the distribution file, and the text after the last underscore is read as a
     * size or card type.
     */
    protected String modelo;
    protected boolean esPolaroid = false;
    public String formato;
    FileUpload fileupload;
    /**
     * esPedidoXML picks the XML basket call and the distribution file; esPDF makes an empty upload
     * reply assemble the PDFs on the server before confirming.
     */
    protected Boolean esPedidoXML = false;
    protected Boolean esPDF = false;
    protected List<Copia> copiaItems;

    /**
     * Result of crearJSONPedido, rebuilt just before each send to the basket service.
     */
    JSONArray arrayPedido;
    /**
     * The one progress dialog; steps that wait on a service create a new one here, so a dismiss
     * closes whichever was shown last. completionHandler reads it without a null check, so a
     * dialog must exist before a basket reply arrives.
     */
    ProgressDialog pd;
    /**
     * Code returned by insertarPedidoTT, null until then; FensaLioFinishedWithException uses that
     * null to decide whether to retry.
     */
    String numReferencia;
    /**
     * Code returned by recuperarPedidoTTMD5; printed on the ticket and written as the content of
     * pedido.ok.
     */
    String numPedido;
    /**
     * Set once the insert has been retried, so a second failure shows the error toast instead of
     * retrying again.
     */
    boolean reintentoPedidoTT = false;

    /**
     * Shared service helper created in onCreate; some steps use it and others build a fresh
     * CestaServicios on this activity.
     */
    CestaServicios cServicios;


    //firebase analytics
    protected String fir_item_id;
    protected String fir_item_name;
    protected String fir_item_category;
    /**
     * Read by the add-to-cart analytics event; Bundle.putDouble unboxes these two, so they must be
     * set before the addPedidoCesta reply arrives.
     */
    protected Double fir_item_price;
    protected Double fir_item_quantity;


    /**
     * Builds the order PDFs off the UI thread, then starts their upload from onPostExecute on the
     * UI thread. The caller must create and show pd first, because onPostExecute dismisses it.
     */
    public class CrearPDF extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            // Decode the article JSON held in the outer articulo field; the local variable of the
            // same name shadows that field for the rest of the method.
            Type tipoArticulo = new TypeToken<Articulo>() {}.getType();
            Articulo articulo = new Gson().fromJson(CompraFragment.this.articulo, tipoArticulo);

            PdfGenerator pdfGenerator = new PdfGenerator(CompraFragment.this);

            // The three checks are independent, so a modelo containing more than one of these
            // substrings produces each matching PDF. A failed write is only printed and the upload
            // still starts in onPostExecute.
            if (modelo.contains("copia_digital")) {
                try {
                    // Width and height are stored as text and must parse as doubles; otherwise
                    // NumberFormatException is thrown here, outside the IOException handler.
                    pdfGenerator.crearPolaroid(Double.parseDouble(articulo.getAncho()),
                            Double.parseDouble(articulo.getAlto()), NUP);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (modelo.contains("tarj")) {
                // Requires this activity to be a TarjetaVisitaResumenActivity whenever modelo
                // contains "tarj"; card sizes in points, card content and the active card all come
                // from it, followed by the fixed sums 87 and 56.
                TarjetaVisitaResumenActivity activity = (TarjetaVisitaResumenActivity) CompraFragment.this;
                try {
                    pdfGenerator.crearTarjetas(activity.getAnchoTarjetaPuntos(), activity.getAltoTarjetaPuntos(),
                            82d + 5d, 51d + 5d, NUP,
                            activity.getTarjetaInfo(), activity.getTarjetaActiva());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (modelo.contains("dip")) {
                // Requires this activity to be a ResumenDipticoActivity whenever modelo contains
                // "dip"; sizes, content and the active diptych come from it.
                ResumenDipticoActivity activity = (ResumenDipticoActivity) CompraFragment.this;
                try {
                    pdfGenerator.crearDipticos(activity.getAnchoDipticoPuntos(), activity.getAltoDipticoPuntos(), NUP,
                            activity.getDipticoInfo(), activity.getDipticoActivo());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Undo the keep-screen-on flag the caller added before starting this task.
            CompraFragment.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pd.dismiss();
            // Digital copies upload with the store flags, every other PDF with them forced to false;
            // both send the files PdfGenerator names like "%05d_%d.pdf" (00001_1.pdf, 00001_2.pdf...).
            // Creating the FileUpload is
            // what starts the upload, and its listener callbacks report back to this activity.
            if (modelo.contains("copia_digital")) {
                fileupload = new FileUpload(CompraFragment.this, esTT, 1, numeroImagenes, tieneCaja,
                        tipoPedido, esLibroIphone, NUP, esPedidoXML, esPDF, "%05d_%d.pdf");
            } else {
                fileupload = new FileUpload(CompraFragment.this, false, 0, numeroImagenes, false,
                        tipoPedido, false, NUP, esPedidoXML, esPDF, "%05d_%d.pdf");
            }

        }
    }

    BitmapUtils bUtils;
    protected PedidoUtils pUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Helpers are created once per activity: bUtils writes files and tickets, pUtils is
        // reachable by subclasses, and wifiUtils receives this activity as its listener.
        pUtils = new PedidoUtils();
        bUtils = new BitmapUtils(this);
        cServicios = new CestaServicios(this);

        wifiUtils = new WifiUtils(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Tints the first item's icon, so the menu resource must hold at least one item.
        getMenuInflater().inflate(R.menu.siguiente, menu);
        menu.getItem(0).getIcon().setColorFilter(getResources().getColor(R.color.color_navigation_icon), PorterDuff.Mode.SRC_IN);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Home triggers back navigation but does not return, so the item also reaches
        // super.onOptionsItemSelected.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // The next action starts the checkout and consumes the event.
        if (id == R.id.action_siguiente) {
            accionSiguiente();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Checks run in order: empty order, polaroid minimum and box choice, in-store shop, then
     * online purchase, and only the first that applies runs. Example: a polaroid with min 48, 45
     * units and tieneCaja null shows "Necesitas 3 copias más..."; with 48 or more units it opens
     * the box screen instead.
     */
    protected void accionSiguiente() {

        if (numeroUnidades == null) {
            numeroUnidades = new PedidoUtils().getCount();
        }

        if (numeroImagenes == null) {
            numeroImagenes = new PedidoUtils().getPedido().size();
        }

        // An empty order only shows a message; nothing is sent.
        if (numeroImagenes == 0) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(CompraFragment.this);
            builder1.setMessage("Tu pedido está vacío");


            builder1.setPositiveButton(
                    "Aceptar",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert11 = builder1.create();
            // The dialog's buttons exist only once it is shown, so their color is set in the show
            // listener.
            alert11.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    alert11.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));
                }
            });
            alert11.show();
        }else if(esPolaroid && tieneCaja == null && min != null){

            // Reached only for polaroid orders with a minimum and no box answer yet;
            // numeroUnidades was filled above if it was null.
            if (numeroUnidades < min) {
                AlertDialog.Builder builder;

                builder = new AlertDialog.Builder(CompraFragment.this);
                builder.setTitle("Información");

                // unidades is the shortfall, at least 1 here; exactly 1 uses the singular message.
                int unidades = min - numeroUnidades;
                builder.setMessage("Necesitas " + (unidades == 1 ? "1 copia más para realizar el pedido" : (unidades + " copias más para realizar el pedido")));
                builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alert11 = builder.create();
                alert11.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        alert11.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));
                    }
                });

                alert11.show();

                // getIdentifier returns 0 when the platform has no titleDivider view; the lookup
                // then yields null and tinting is skipped.
                int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
                View divider = alert11.findViewById(dividerId);
                if (divider != null) {
                    divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
                }
            }else{
                Intent intent = new Intent(CompraFragment.this, CategoriaActivity.class);

                // min decides which box article is offered; the choice returns through
                // onActivityResult with the CAJA code.
                if(min >= 48){
                    Articulo articuloRel = new Articulo("cajaInstagram", "42.4", "16.1", "Caja para copias", "");
                    articuloRelacionado = new Gson().toJson(articuloRel);
                }else{
                    Articulo articuloRel = new Articulo("cajaInstagramPrecio", "42.4", "16.1", "Caja para copias", "");
                    articuloRelacionado = new Gson().toJson(articuloRel);
                }


                intent.putExtra("articuloRelacionado", articuloRelacionado);
                // Both the box article and the current article go to CategoriaActivity as JSON
                // extras.
                intent.putExtra("articulo", articulo);
                startActivityForResult(intent, CAJA);
            }

        } else if (Singleton.getInstance().getNombreTienda().length() > 0) {
            tiendaTienda();

        } else {

            if(esPedidoXML){
                comprarOnlineXML();
            }else{
                comprarOnline();
            }


        }

    }



    /**
     * Asks whether to order in the shop named in Singleton. Yes marks the order as in-store and
     * starts PDF generation or image processing without a server NUP; No falls back to the same
     * online choice as accionSiguiente.
     */
    public void tiendaTienda() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("¿Desea realizar el pedido en la tienda " + Singleton.getInstance().getNombreTienda() + "?");
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Si",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        esTT = true;

                        try {
                            // Exceptions while building the order XML are only printed, so
                            // processing continues with whatever xmlPedido holds.
                            xmlPedido = crearXMLPedido();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        try {
                            // Digital copies switch to the XML and PDF route before CrearPDF runs,
                            // which changes how FileUpload is set up afterwards.
                            if(modelo.contains("copia_digital")){

                                esPDF = true;
                                esPedidoXML = true;

                                // Keep the screen on while PDFs are built; CrearPDF.onPostExecute
                                // clears the flag and dismisses pd.
                                CompraFragment.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                                pd = new ProgressDialog(CompraFragment.this);
                                pd.setMessage("Procesando pedido...");
                                pd.setIndeterminate(true);
                                pd.setCancelable(false);

                                //cambiar de color el progress
                                ProgressBar v = new ProgressBar(CompraFragment.this);

                                // A throwaway ProgressBar supplies the platform spinner drawable;
                                // mutate() gives it its own state so the red tint does not spread
                                // to other spinners sharing that drawable.
                                Drawable drawable = v.getIndeterminateDrawable().mutate();

                                drawable.setColorFilter(ContextCompat.getColor(CompraFragment.this, R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);

                                pd.setIndeterminateDrawable(drawable);

                                pd.show();

                                int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
                                View divider = pd.findViewById(dividerId);
                                if (divider != null) {
                                    divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
                                }

                                new CrearPDF().execute();

                            }else{
                                // The processor is not kept; this activity is passed as its
                                // listener, and procesamientoTerminado here starts the upload.
                                ProcesadoImagenes procesado = new ProcesadoImagenes(CompraFragment.this, articulo, "", tieneMargen, esPolaroid, CompraFragment.this.procesada);
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }

                    }
                });


        builder.setNegativeButton(
                "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Refusing clears the in-store flag and goes to the online basket choice,
                        // picked by esPedidoXML.
                        esTT = false;
                        if(esPedidoXML){
                            comprarOnlineXML();
                        }else{
                            comprarOnline();
                        }


                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                alert11.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));
                alert11.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));
            }
        });
        alert11.show();

        int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
        View divider = alert11.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
        }
    }

    /**
     * Requires a signed-in user: a null, empty or literal "null" name sends the user to
     * LoginActivity with the LOGIN code, whose OK result resumes the send in onActivityResult. A
     * signed-in user picks between adding the order to the basket and switching user.
     */
    public void comprarOnline() {

        final String usuario = Singleton.getInstance().getUsuario();
        if (usuario == null || usuario.length() == 0 || usuario.contentEquals("null")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(CompraFragment.this);
            builder.setMessage("Autentifícate en el sistema para continuar");

            builder.setPositiveButton(
                    "Aceptar",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            Intent loginIntent = new Intent(CompraFragment.this, LoginActivity.class);

                            startActivityForResult(loginIntent, LOGIN);
                        }
                    });

            AlertDialog alert11 = builder.create();
            alert11.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    alert11.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));
                }
            });
            alert11.show();

            int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
            View divider = alert11.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
            }
        } else {
            CharSequence[] items = {"Añadir a cesta", "Cambiar de usuario"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("Conectado como " + usuario);
            builder.setItems(items, new DialogInterface.OnClickListener() {
                private JSONObject jsonObj;

                // Item indexes follow the items array: 0 sends the order, 1 opens login without
                // waiting for a result, so switching user does not resume the send.
                public void onClick(DialogInterface dialog, int item) {

                    if (item == 0) {

                        // The order JSON is built before the progress dialog appears; the service
                        // reply continues in completionHandler.
                        arrayPedido = crearJSONPedido();

                        CompraFragment.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                        pd = new ProgressDialog(CompraFragment.this);
                        pd.setMessage("Procesando imágenes...");
                        pd.setIndeterminate(true);
                        pd.setCancelable(false);

                        //cambiar de color el progress
                        ProgressBar v = new ProgressBar(CompraFragment.this);

                        Drawable drawable = v.getIndeterminateDrawable().mutate();

                        drawable.setColorFilter(ContextCompat.getColor(CompraFragment.this, R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);

                        pd.setIndeterminateDrawable(drawable);

                        pd.show();

                        int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
                        View divider = pd.findViewById(dividerId);
                        if (divider != null) {
                            divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
                        }

                        // The service call is picked by esPedidoXML, and its reply label decides
                        // which branch of completionHandler handles it.
                        if(esPedidoXML){
                            new CestaServicios(CompraFragment.this).envioPedidoCestaXML(arrayPedido);
                        }else{
                            new CestaServicios(CompraFragment.this).envioPedidoCesta(arrayPedido);
                        }

                    }
                    if (item == 1) {
                        Intent intent = new Intent(CompraFragment.this, LoginActivity.class);
                        startActivity(intent);


                    }
                }
            });
            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alert11 = builder.create();
            alert11.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    alert11.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));

                }
            });
            alert11.show();

            int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
            View divider = alert11.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
            }

        }

    }

    /**
     * Same flow as comprarOnline, but sign-in is judged by the XML installation id rather than the
     * user name, and the basket call is always the XML variant.
     */
    public void comprarOnlineXML(){

        final String idInstalacion = Singleton.getInstance().getIdinstalacionXML();
        final String usuario = Singleton.getInstance().getUsuario();
        Log.i("el idInstalacion es", String.valueOf(idInstalacion));

        if (idInstalacion == null || idInstalacion.length() == 0 || idInstalacion.contentEquals("null")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(CompraFragment.this);
            builder.setMessage("Autentifícate en el sistema para continuar");

            builder.setPositiveButton(
                    "Aceptar",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            Intent loginIntent = new Intent(CompraFragment.this, LoginActivity.class);

                            startActivityForResult(loginIntent, LOGIN);
                        }
                    });

            AlertDialog alert11 = builder.create();
            alert11.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    alert11.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));
                }
            });
            alert11.show();

            int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
            View divider = alert11.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
            }
        } else {
            CharSequence[] items = {"Añadir a cesta", "Cambiar de usuario"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Conectado como " + usuario);
            builder.setItems(items, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int item) {

                    if (item == 0) {

                        arrayPedido = crearJSONPedido();

                        CompraFragment.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                        pd = new ProgressDialog(CompraFragment.this);
                        pd.setMessage("Procesando imágenes...");
                        pd.setIndeterminate(true);
                        pd.setCancelable(false);

                        //cambiar de color el progress
                        ProgressBar v = new ProgressBar(CompraFragment.this);

                        Drawable drawable = v.getIndeterminateDrawable().mutate();

                        drawable.setColorFilter(ContextCompat.getColor(CompraFragment.this, R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);

                        pd.setIndeterminateDrawable(drawable);

                        pd.show();

                        int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
                        View divider = pd.findViewById(dividerId);
                        if (divider != null) {
                            divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
                        }

                        new CestaServicios(CompraFragment.this).envioPedidoCestaXML(arrayPedido);

                    }
                    if (item == 1) {
                        Intent intent = new Intent(CompraFragment.this, LoginActivity.class);
                        startActivity(intent);


                    }
                }
            });
            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alert11 = builder.create();
            alert11.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    alert11.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));

                }
            });
            alert11.show();

            int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
            View divider = alert11.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
            }

        }

    }

    /**
     * Maps each entry of the current order to a Copia. An entry without an "editada" key throws
     * NullPointerException.
     */
    public List<Copia> getData() {

        List<Copia> data = new ArrayList<>();

        ArrayList<Map<String, String>> pedido = Singleton.getInstance().getPedido();

        // Every Copia gets the activity-wide formato; "editada" counts as true only for the exact
        // text "true".
        for (int i = 0; i < pedido.size(); i++) {

            Copia current = new Copia(pedido.get(i).get("url"), pedido.get(i).get("cantidad"),
                    pedido.get(i).get("editada").equals("true"), formato, pedido.get(i).get("red"), pedido.get(i).get("texto"), pedido.get(i).get("color"));

            data.add(current);
        }
        return data;
    }

    @Override
    public void completionHandler(String resultado, String respuesta) {
        Log.i("servicio", respuesta);

        Log.i("respuesta", resultado);

        // First online step: read NUP, create the local image folder, then ask the server for the
        // matching directory. A reply without NUP clears the screen flag, dismisses pd and shows
        // the error toast.
        if (respuesta.contentEquals("envioPedidoCesta")) {

            int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
            View divider = pd.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
            }

            try {
                JSONObject json = new JSONObject(resultado);

                NUP = json.getString("NUP");

                // en esta parte crearemos una carpeta en nuestro directorio interno donde guardaremos las imagenes que posteriormente subiremos
                BitmapUtils buts = new BitmapUtils(this);
                buts.createFolder("/Snappybook/Imgs/" + NUP, true);

                //creamos lo mismo en el servidor
                cServicios.crearDirectorio(NUP);
            } catch (JSONException e) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                e.printStackTrace();
                pd.dismiss();
                Toast.makeText(this, "Ha ocurrido un error. Inténtalo de nuevo más tarde", Toast.LENGTH_SHORT).show();
            }

        }

        // Same step for the XML basket call.
        if (respuesta.contentEquals("envioPedidoCestaXML")) {
            int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
            View divider = pd.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
            }
            try {
                JSONObject json = new JSONObject(resultado);

                NUP = json.getString("NUP");

                // en esta parte crearemos una carpeta en nuestro directorio interno donde guardaremos las imagenes que posteriormente subiremos
                BitmapUtils buts = new BitmapUtils(this);
                buts.createFolder("/Snappybook/Imgs/" + NUP, true);

                cServicios.crearDirectorio(NUP);
            }catch (JSONException e){
                e.printStackTrace();
                pd.dismiss();
                CompraFragment.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                Toast.makeText(this, "Ha ocurrido un error. Inténtalo de nuevo más tarde", Toast.LENGTH_SHORT).show();
            }
        }

        if (respuesta.contains("crearDirectorio")) {
            // Only the exact reply text CarpetaCreada followed by a newline continues; anything
            // else ends the chain with the error toast.
            if (resultado.equals("CarpetaCreada\n")) {
                pd.dismiss();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // XML orders and books first write the distribution file as <NUP>.xml in the
                // background, then onPostExecute on the UI thread starts PDF or image work. Other
                // orders go straight to image processing.
                if(esPedidoXML || modelo.contains("libro")){

                    AsyncTask<Void, Void, Void> task1 = new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... params) {
                            try {

                                String distribucion = crearFicheroDistribucion();
                                // A failure here is only printed, and onPostExecute still starts
                                // the next step.
                                bUtils.writeToFile(distribucion, "/Snappybook/Imgs/", NUP + ".xml");

                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            return null;
                        }

                        protected void onPostExecute(Void result) {

                            // Models containing copia_digital, tarj or dip take the PDF route and
                            // set esPDF, so the finished upload asks the server to impose or
                            // concatenate the PDFs.
                            if(modelo.contains("copia_digital") || modelo.contains("tarj") || modelo.contains("dip")){

                                esPDF = true;
                                //aquí tenemos que procesar el PDF
                                CompraFragment.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                                pd = new ProgressDialog(CompraFragment.this);
                                pd.setMessage("Procesando pedido...");
                                pd.setIndeterminate(true);
                                pd.setCancelable(false);

                                //cambiar de color el progress
                                ProgressBar v = new ProgressBar(CompraFragment.this);

                                Drawable drawable = v.getIndeterminateDrawable().mutate();

                                drawable.setColorFilter(ContextCompat.getColor(CompraFragment.this, R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);

                                pd.setIndeterminateDrawable(drawable);

                                pd.show();

                                int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
                                View divider = pd.findViewById(dividerId);
                                if (divider != null) {
                                    divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
                                }

                                new CrearPDF().execute();

                            }else{
                                ProcesadoImagenes procesado = new ProcesadoImagenes(CompraFragment.this, articulo, NUP, tieneMargen, esPolaroid, CompraFragment.this.procesada);
                            }

                        }
                    };

                    task1.execute((Void[]) null);

                }else{

                    ProcesadoImagenes procesado = new ProcesadoImagenes(this, articulo, NUP, tieneMargen, esPolaroid, CompraFragment.this.procesada);
                }

            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                pd.dismiss();
                Toast.makeText(this, "Ha ocurrido un error. Inténtalo de nuevo más tarde", Toast.LENGTH_SHORT).show();
            }
        }

        // Reply to montarCaja: close the dialog and start image processing for the order.
        if (respuesta.contains("montarCaja")) {
            pd.dismiss();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            ProcesadoImagenes procesado = new ProcesadoImagenes(this, articulo, NUP, tieneMargen, esPolaroid, CompraFragment.this.procesada);

        }

        // Server-side PDF assembly is done, so the order is confirmed next.
        if(respuesta.contains("concatenarPDF")){
            new CestaServicios(this).confirmarEnvioPedido(NUP, esPedidoXML);
        }

        if(respuesta.contains("imposicionarTarjetas")){
            new CestaServicios(this).confirmarEnvioPedido(NUP, esPedidoXML);
        }

        // After confirmation the server zips the order, then the basket state is checked.
        if (respuesta.contains("confirmaEnvioPedido")) {
            cServicios.hacerZip(NUP);
        }

        if (respuesta.contains("hacerZip")) {
            cServicios.existeCesta();
        }

        if (respuesta.contains("existeCesta")) {
            try {
                JSONObject object = new JSONObject(resultado);

                // An "ACTIVA" basket gets the order added; another state or a missing ESTADO_CESTA
                // key creates a basket first, whose reply is handled below.
                if (object.has("ESTADO_CESTA")) {
                    if (object.get("ESTADO_CESTA").equals("ACTIVA")) {
                        cServicios.addPedidoCesta(NUP);
                    } else {
                        cServicios.crearCesta();
                    }
                }else{
                    cServicios.crearCesta();
                }

            } catch (JSONException e) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                e.printStackTrace();
                pd.dismiss();
                Toast.makeText(this, "Ha ocurrido un error. Inténtalo de nuevo más tarde", Toast.LENGTH_SHORT).show();
            }
        }

        if (respuesta.contains("crearCesta")) {

            // Only a body that starts with a quote followed by C adds the order. Any other body
            // ends the chain with an error toast.
            if (resultado.startsWith("\"C")) {
                new CestaServicios(this).addPedidoCesta(NUP);

            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                pd.dismiss();
                Toast.makeText(this, "Ha ocurrido un error. Inténtalo de nuevo más tarde", Toast.LENGTH_SHORT).show();
            }

        }

        // Final online step: log an add-to-cart event with the fir_ values, close the dialog and
        // open the basket screen.
        if (respuesta.contains("addPedidoCesta")) {

            //Compras firebase, nos situamos en pagina detalle cesta
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString("item_id", fir_item_id);
            bundle.putString("item_name", fir_item_name);
            bundle.putString("item_category", fir_item_category);
            bundle.putDouble("price", fir_item_price);
            bundle.putDouble("quantity", fir_item_quantity);

            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);

            pd.dismiss();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            Intent cestaActivity = new Intent(CompraFragment.this, CestaActivity.class);
            startActivity(cestaActivity);
        }
    }

    /**
     * Required by WifiUtils.WifiListener; the reported state is not used.
     */
    @Override
    public void wifiEnabled(Boolean wifi) {

    }

    /**
     * Called when image processing ends; starts the image upload. iPhone books use type 0 and
     * others 1, and tieneSubarticulo takes the place CrearPDF gives to tieneCaja.
     */
    @Override
    public void procesamientoTerminado() {

        Integer tipo = 1;

        if (esLibroIphone) {
            tipo = 0;
        }

        fileupload = new FileUpload(this, esTT, tipo, numeroImagenes, tieneSubarticulo, tipoPedido, esLibroIphone, NUP, esPedidoXML, false, "%05d.pdf");


    }


    /**
     * An empty reply means the online upload finished: PDF orders are assembled on the server,
     * cards by imposition and the rest by concatenation, and image orders are confirmed directly.
     * A non-empty reply is the in-store case: its last path segment becomes token, and unless
     * tipoAviso is 2 the SOAP order insert starts.
     */
    @Override
    public void subidaImagenTerminada(int tipoAviso, String respuesta) {

        Log.i("finalizada la subida", "finalizada la subida");

        if (respuesta.length() == 0) {

            if (esPDF) {
                CompraFragment.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                pd = new ProgressDialog(CompraFragment.this);
                pd.setMessage("Confirmando el envío...");
                pd.setIndeterminate(true);
                pd.setCancelable(false);

                //cambiar de color el progress
                ProgressBar v = new ProgressBar(CompraFragment.this);

                Drawable drawable = v.getIndeterminateDrawable().mutate();

                drawable.setColorFilter(ContextCompat.getColor(CompraFragment.this, R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);

                pd.setIndeterminateDrawable(drawable);

                pd.show();

                int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
                View divider = pd.findViewById(dividerId);
                if (divider != null) {
                    divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
                }

                if(modelo.contains("tarj")){
                    String[] parts = modelo.split("_");
                    // The card type is the text after the last underscore, e.g. modelo "tarj_a_b"
                    // gives "b".
                    String tipoTarjeta = parts[parts.length - 1];
                    new CestaServicios(this).imposicionarTarjetas(NUP, String.valueOf(numeroImagenes), tipoTarjeta);

                }else{
                    new CestaServicios(this).concatenarPDF(NUP, String.valueOf(numeroImagenes));
                }



            } else {
                CompraFragment.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                pd = new ProgressDialog(CompraFragment.this);
                pd.setMessage("Confirmando el envío...");
                pd.setIndeterminate(true);
                pd.setCancelable(false);

                //cambiar de color el progress
                ProgressBar v = new ProgressBar(CompraFragment.this);

                Drawable drawable = v.getIndeterminateDrawable().mutate();

                drawable.setColorFilter(ContextCompat.getColor(CompraFragment.this, R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);

                pd.setIndeterminateDrawable(drawable);

                pd.show();

                int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
                View divider = pd.findViewById(dividerId);
                if (divider != null) {
                    divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
                }

                new CestaServicios(this).confirmarEnvioPedido(NUP, esPedidoXML);
            }


        } else {

            if (tipoAviso != 2) {
                // Reset before each insert so FensaLioFinishedWithException treats a failure as
                // the first one and retries once.
                numReferencia = null;
                reintentoPedidoTT = false;
                //Conectamos con el servicio soap para registrar el pedido
                AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {


                    @Override
                    protected Void doInBackground(Void... params) {
                        servStore service = new servStore(CompraFragment.this);
                        try {
                            Log.i("envio", "soap");
                            // The outcome arrives in FensaLioFinished under the name
                            // insertarPedidoTT, or in FensaLioFinishedWithException.
                            service.insertarPedidoTTAsync();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return null;
                    }
                };

                task.execute((Void[]) null);
            }

            // Example: "x/y/abc" splits into three parts and token becomes "abc"; a reply without
            // a slash is used whole.
            String[] partes = respuesta.split("/");

            token = partes[partes.length - 1];

            Log.i("token", token);

        }
    }


    /**
     * Each finished text upload picks the next file by name, so files go one at a time in a fixed
     * order. With tipoPedido 0 the order is pedido.xml, order.xml, condition.txt, pedido.ok, then
     * the closing dialog; with tipoPedido 2 it is pedido.xml then pedido.ok.
     */
    @Override
    public void subidaTxtTerminada(String nombreArchivo) {
        //FASE 3
        if (nombreArchivo.contains("pedido.xml")) {

            if(tipoPedido == 2){
                fileupload.FileUploadTexto("pedido.ok", token, "text/plain");

            }else{
                fileupload.FileUploadTexto("order.xml", token, "text/xml");
            }


        }
        // A finished ticket upload also leads to order.xml.
        if (nombreArchivo.contains("ticket")) {
            fileupload.FileUploadTexto("order.xml", token, "text/xml");
        }

        //FASE 4
        if (nombreArchivo.contains("order.xml")) {
            if (tipoPedido == 0) {
                fileupload.FileUploadTexto("condition.txt", token, "text/plain");

            } else if (tipoPedido == 3) {
                fileupload.FileUploadTexto("distribucion.xml", token, "text/plain");
            } else {
                fileupload.FileUploadTexto("pedido.ok", token, "text/plain");
            }
        }
        //FASE 5
        if (nombreArchivo.contains("condition.txt")) {
            fileupload.FileUploadTexto("pedido.ok", token, "text/plain");

        }
        if (nombreArchivo.contains("distribucion.xml")) {
            fileupload.FileUploadTexto("pedido.ok", token, "text/plain");

        }
        if (nombreArchivo.contains("pedido.ok")) {

            // pedido.ok is the last file; the instructions dialog closes the in-store flow.
            FragmentManager fm = getSupportFragmentManager();

            InstructionsDialogo tmm = new InstructionsDialogo("fin", "Server", CompraFragment.this);
            tmm.setCancelable(true);
            tmm.show(fm, "imagenview");
        }


    }

    /**
     * LOGIN with OK resumes the basket send interrupted by sign-in, choosing the call by
     * esPedidoXML; other LOGIN results do nothing. CAJA with OK records a box as a subarticle,
     * RESULT_FIRST_USER records no box, and a cancel leaves tieneCaja null so the next press
     * reopens the box screen.
     */
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN) {

            if (resultCode == RESULT_OK) {
                arrayPedido = crearJSONPedido();

                CompraFragment.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                pd = new ProgressDialog(CompraFragment.this);
                pd.setMessage("Procesando imágenes...");
                pd.setIndeterminate(true);
                pd.setCancelable(false);

                //cambiar de color el progress
                ProgressBar v = new ProgressBar(CompraFragment.this);

                Drawable drawable = v.getIndeterminateDrawable().mutate();

                drawable.setColorFilter(ContextCompat.getColor(CompraFragment.this, R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);

                pd.setIndeterminateDrawable(drawable);

                pd.show();

                int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
                View divider = pd.findViewById(dividerId);
                if (divider != null) {
                    divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
                }

                if(esPedidoXML){
                    new CestaServicios(CompraFragment.this).envioPedidoCestaXML(arrayPedido);
                }else{
                    new CestaServicios(CompraFragment.this).envioPedidoCesta(arrayPedido);
                }

            }

        } else if (requestCode == CAJA) {

            if (resultCode == RESULT_OK) {

                tieneCaja = true;
                tieneSubarticulo = true;

            } else if (resultCode == RESULT_FIRST_USER) {
                tieneCaja = false;
            }


        }
    }

    /**
     * Builds the shop ticket once numPedido is known: unit price from calcularPrecioUnitario,
     * total from precio with a euro sign, and shop type from modelo; the order number, shop type
     * and image count also go to TiendaUtils.saveOnFirebase.
     */
    void generarTicket() {


        String precioUnitario = calcularPrecioUnitario();

        String precioTotal = precio;

        TiendaUtils tiendaUtils = new TiendaUtils();

        String tipoTienda = tiendaUtils.getNombreComercial(modelo);

        tiendaUtils.saveOnFirebase(numPedido, tipoTienda, String.valueOf(numeroImagenes));

        bUtils.generarTicket(numPedido, tipoTienda, String.valueOf(numeroUnidades), precioUnitario, precioTotal + "€");


    }

    /**
     * Units times unit price with two decimals and a dot: 3 units at "1.25" gives "3.75".
     */
    String calcularTotal(String precioUnitario) {

        double total = numeroUnidades * Float.parseFloat(precioUnitario);

        String venta = String.format(Locale.ENGLISH, "%.2f", total);

        return venta;
    }

    /**
     * XML orders divide the total by the units: "12.50" over 5 gives "2.50", and 0 units gives
     * "Infinity". Other orders ask the store query for the price of one unit of the size after the
     * last underscore of modelo.
     */
    String calcularPrecioUnitario() {

        String precioUnitario;

        if(esPedidoXML){
            double precioUnidad =  Float.parseFloat(precio) / numeroUnidades;
            precioUnitario = String.format(Locale.ENGLISH, "%.2f", precioUnidad);

        }else{

            String[] parts = modelo.split("_");
            String formato = parts[parts.length - 1];

            String[] medidas;

            // 14x14 is priced as 30x30: a modelo ending in "_14x14" queries with "30" and "30".
            if (formato.equals("14x14")){
                formato = "30x30";
            }

            medidas = formato.split("x");

            // A suffix that does not split into two parts, such as "A4", is priced with size "0"
            // by "0".
            if (medidas.length == 2) {

                precioUnitario = Singleton.getInstance().getStoreQuery().calcularPrecio(modelo, medidas[0], medidas[1], 1);
            } else {
                precioUnitario = Singleton.getInstance().getStoreQuery().calcularPrecio(modelo, "0", "0", 1);
            }

        }

        return precioUnitario;

    }

    /**
     * Drives the in-store SOAP chain by method name: insertarPedidoTT stores numReferencia and
     * requests the MD5 order, recuperarPedidoTTMD5 stores numPedido, prints the ticket and
     * requests the shop's machines, and any other method with results writes the order files and
     * uploads pedido.xml. calcularPrecioIntervalosNUD results are ignored here.
     */
    @Override
    public void FensaLioFinished(String methodName, Object Data) throws JSONException {

        if (!methodName.contentEquals("calcularPrecioIntervalosNUD")) {

            // Data must be a VectorTipoHash; only the first entry's codigo and descripcion are
            // used.
            VectorTipoHash resultado = (VectorTipoHash) Data;

            if (resultado.size() > 0) {

                String cod = resultado.get(0).codigo;
                String desc = resultado.get(0).descripcion;

                Log.i("metodo", methodName);
                if (cod != null) {
                    Log.i("Codigo servicio soap", cod);
                }
                if (desc != null) {
                    Log.i("Descripcion servicio soap", desc);
                }
                if (methodName.equals("insertarPedidoTT")) {

                    // numReferencia becomes non-null here, so later SOAP failures show the error
                    // toast instead of retrying.
                    numReferencia = cod;


                    AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {


                        @Override
                        protected Void doInBackground(Void... params) {
                            servStore service = new servStore(CompraFragment.this);
                            try {
                                Log.i("numReferencia", numReferencia);
                                // Its result comes back to this method under the name
                                // recuperarPedidoTTMD5.
                                service.recuperarPedidoTTMD5Async(numReferencia);
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                            return null;
                        }
                    };
                    task.execute((Void[]) null);

                } else if (methodName.equals("recuperarPedidoTTMD5")) {


                    numPedido = cod;
                    generarTicket();

                    AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {


                        @Override
                        protected Void doInBackground(Void... params) {


                            servStore service = new servStore(CompraFragment.this);
                            try {

                                // The shop's NUT from Singleton selects whose machines are
                                // queried.
                                Log.i("nut tienda", Singleton.getInstance().getNutTienda());
                                service.recuperarMaquinasClienteNutAsync(Singleton.getInstance().getNutTienda());
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                            return null;
                        }
                    };

                    task.execute((Void[]) null);





                } else {

                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... params) {
                            try {

                                // Files are written before the first upload because
                                // subidaTxtTerminada uploads the rest by name as each finishes.
                                // The first entry's descripcion becomes DeviceName in
                                // condition.txt.
                                String ped = crearFicheroPedidoMovil();
                                if (esPedidoXML) {
                                    String dis = crearFicheroDistribucion();
                                    bUtils.writeToFile(dis, "/Snappybook/Imgs/", "distribucion.xml");
                                }
                                // A local BitmapUtils shadows the field for the writes that
                                // follow.
                                BitmapUtils bUtils = new BitmapUtils(CompraFragment.this);
                                bUtils.writeToFile(ped, "/Snappybook/Imgs/", "pedido.xml");
                                bUtils.writeToFile(xmlPedido, "/Snappybook/Imgs/", "order.xml");
                                bUtils.writeToFile(numPedido, "/Snappybook/Imgs/", "pedido.ok");

                                if (tipoPedido == 0) {
                                    String condition = crearFicheroFrontier(desc);
                                    bUtils.writeToFile(condition, "/Snappybook/Imgs/", "condition.txt");
                                }

                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            return null;
                        }

                        // Runs on the UI thread after the writes, even if one failed, and starts
                        // the text upload chain with pedido.xml.
                        protected void onPostExecute(Void result) {
                            fileupload.FileUploadTexto("pedido.xml", token, "text/xml");
                        }
                    }.execute((Void[]) null);
                }
            } else {

                // With no result entries, a machines reply still writes the files, using a single
                // space as the device name, and starts the uploads; every empty reply is then
                // logged.
                if (methodName.equals("recuperarMaquinasClienteNut")) {


                    new AsyncTask<Void, Void, Void>() {

                        @Override
                        protected Void doInBackground(Void... params) {
                            try {

                                String ped = crearFicheroPedidoMovil();
                                if (esPedidoXML) {
                                    String dis = crearFicheroDistribucion();
                                    bUtils.writeToFile(dis, "/Snappybook/Imgs/", "distribucion.xml");
                                }

                                bUtils.writeToFile(ped, "/Snappybook/Imgs/", "pedido.xml");
                                bUtils.writeToFile(xmlPedido, "/Snappybook/Imgs/", "order.xml");
                                bUtils.writeToFile(numPedido, "/Snappybook/Imgs/", "pedido.ok");

                                if (tipoPedido == 0) {
                                    String condition = crearFicheroFrontier(" ");
                                    bUtils.writeToFile(condition, "/Snappybook/Imgs/", "condition.txt");
                                }

                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            return null;
                        }

                        protected void onPostExecute(Void result) {
                            fileupload.FileUploadTexto("pedido.xml", token, "text/xml");
                        }
                    }.execute((Void[])null);

                }



                Log.i("respuesta", "no hay maquinas");
            }

        }

    }


    /**
     * Serializes the in-store summary as UTF-8 standalone XML whose root holds referenciamd5,
     * tipoPedido, num (image count) and precioTotal. Example: tipoPedido 1, 12 images and precio
     * "9.90" give <tipoPedido>1</tipoPedido><num>12</num><precioTotal>9.90</precioTotal>.
     */
    String crearFicheroPedidoMovil() throws IllegalArgumentException, IllegalStateException, IOException {

        XmlSerializer pedido = Xml.newSerializer();

        StringWriter writer = new StringWriter();

        pedido.setOutput(writer);

        pedido.startDocument("UTF-8", true);
        pedido.startTag("", "root");
        pedido.startTag("", "referenciamd5");
        pedido.text(numReferencia);
        pedido.endTag("", "referenciamd5");
        pedido.startTag("", "tipoPedido");
        pedido.text(tipoPedido + "");
        pedido.endTag("", "tipoPedido");
        pedido.startTag("", "num");
        pedido.text(numeroImagenes + "");
        pedido.endTag("", "num");
        pedido.startTag("", "precioTotal");
        pedido.text(precio);
        pedido.endTag("", "precioTotal");
        pedido.endTag("", "root");
        pedido.endDocument();

        return writer.toString();

    }

    /**
     * Builds condition.txt as sectioned key=value text with CRLF line ends: a device section, an
     * image list, then one section per image. For two entries: ImageCnt=2, 1=00001.jpg,
     * 2=00002.jpg, then sections [00001.jpg] and [00002.jpg], each with that entry's cantidad as
     * PrintCnt.
     */
    public String crearFicheroFrontier(String impresora) {

        ArrayList<Map<String, String>> pedido = Singleton.getInstance().getPedido();

        String contenidoFrontier = "";

        contenidoFrontier += "[OutDevice]\r\n";
        contenidoFrontier += "DeviceName=" + impresora + "\r\n";

        contenidoFrontier += "[ImageList]\r\n";
        contenidoFrontier += "ImageCnt=" + pedido.size() + "\r\n";

        for (int i = 0; i < pedido.size(); i++) {

            contenidoFrontier += (i + 1) + "=" + String.format("%05d.jpg", i + 1) + "\r\n";

        }

        for (int i = 0; i < pedido.size(); i++) {

            contenidoFrontier += "[" + String.format("%05d.jpg", i + 1) + "]\r\n";

            // 10.2x12 is written as SizeName=10X11; any other formato is upper-cased, so "10x15"
            // becomes "10X15".
            if (formato.contentEquals("10.2x12")) {
                contenidoFrontier += "SizeName=10X11\r\n";

            } else {
                contenidoFrontier += "SizeName=" + formato.toUpperCase() + "\r\n";
            }

            contenidoFrontier += "PrintCnt=" + pedido.get(i).get("cantidad") + "\r\n";
            contenidoFrontier += "BackPrint=FILE\r\n";
            contenidoFrontier += "BackPrintLine1=\r\n";
            contenidoFrontier += "BackPrintLine2=Snappybook\r\n";
            contenidoFrontier += "Resize=FILLIN\r\n";
            contenidoFrontier += "DSC_Chk=TRUE\r\n";


        }

        return contenidoFrontier;

    }

    //Métodos obligatorios para el fensalio

    @Override
    public void FensaLioStartedRequest() {

    }


    /**
     * A SOAP exception before the order is inserted retries insertarPedidoTT once. Any other
     * failure ends the chain with an error toast.
     */
    @Override
    public void FensaLioFinishedWithException(Exception ex) {

        // numReferencia set means the insert already succeeded; reintentoPedidoTT set means the
        // retry already ran.
        if (numReferencia != null || reintentoPedidoTT) {
            // Called from the SOAP call's background thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(CompraFragment.this, "Ha ocurrido un error. Inténtalo de nuevo más tarde", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        // Set before the retry starts, so a failure of the retry takes the toast branch.
        reintentoPedidoTT = true;

        //aqui se hara la segunda llamada al servicio soap
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {


            @Override
            protected Void doInBackground(Void... params) {
                servStore service = new servStore(CompraFragment.this);
                try {
                    Log.i("ha habido un error, llamamos de nuevo al servicio", "soap");
                    service.insertarPedidoTTAsync();
                } catch (Exception e) {
                    e.printStackTrace();

                }
                return null;
            }
        };

        task.execute((Void[]) null);


    }

    /**
     * Only logs the end of a SOAP request.
     */
    @Override
    public void FensaLioEndedRequest() {
        Log.i("end request", "end");
    }

    /**
     * Returns null in this class; a subclass can override it to supply the distribution XML
     * written as <NUP>.xml and distribucion.xml.
     */
    public String crearFicheroDistribucion() throws IOException, JSONException {
        return null;
    }

    /**
     * Returns null in this class; its result becomes xmlPedido, written as order.xml.
     */
    public String crearXMLPedido() throws IOException {
        return null;
    }

    /**
     * Returns null in this class; its result is stored in arrayPedido and sent to the basket
     * service as the order.
     */
    public JSONArray crearJSONPedido() {
        return null;
    }


}
