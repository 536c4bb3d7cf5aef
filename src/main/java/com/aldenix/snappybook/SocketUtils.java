package com.aldenix.snappybook;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.FensaLio.WebServices.servStore.IFensaLioEvents;
import com.FensaLio.WebServices.servStore.TipoHash;
import com.FensaLio.WebServices.servStore.VectorTipoHash;
import com.FensaLio.WebServices.servStore.servStore;
import com.aldenix.snappybook.Escaparate.MenuActivity;
import com.aldenix.snappybook.Scan.InstructionsDialogo;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlSerializer;

public class SocketUtils implements DialogInterface.OnDismissListener {
    /**
     * Reset to zero each time a task's doInBackground starts.
     */
    int contador=0;
    /**
     * Order lines taken from the Singleton; crearFicheroFrontier reads the keys "formato" and
     * "cantidad" from each map.
     */
    ArrayList<Map<String,String>> pedido;
    /**
     * Set to true only by the second constructor. It selects the SOAP-then-socket flow, which
     * sends reference and order fields instead of application fields.
     */
    Boolean tiendatienda = false;
    String  pedidoXML;
    /**
     * numReferencia holds the first SOAP result and is sent as the referenciamd5 field; numPedido
     * holds the second result and is passed to the listener.
     */
    String numPedido, numReferencia;
    /**
     * The second constructor casts the activity to this type, so that activity must implement
     * SocketListener or construction throws ClassCastException.
     */
    SocketListener sl;
    Integer numPaquetes=2048;
    /**
     * The serializer writes into writer. createXML must run before any enviarXML method, and
     * finalizarXML reads the finished text back from writer.
     */
    XmlSerializer xmlSerializer = Xml.newSerializer();
    StringWriter writer = new StringWriter();
    Integer numImagenes;
    AppCompatActivity fragment;
    String rutaServer;
    Integer tipoPedido;
    String proporcion;
    String idAplication,nombre,hdd,categoria,ruta;
    /**
     * Shared by every task of this instance. Each MyClientTask constructor replaces it, so dismiss
     * calls act on the most recently created progress dialog.
     */
    DialogoProgress dialogo;
    /**
     * Set to "Fin" just before the final instructions dialog is shown; onDismiss compares against
     * it.
     */
    String tipoDialogo;
    /**
     * Mapped to the final dialog's kind: "URL123" gives "123", "URLStore" gives "Store", and any
     * other value gives "Server".
     */
    String tipoQR;
    /**
     * Target of the in-store constructor and of the SOAP retry. The first constructor connects to
     * its direccion argument instead.
     */
    String url = "192.168.0.101";
    /**
     * Parsed with Integer.parseInt each time a task is created.
     */
    String puerto = "1235";

    /**
     * Stores the fields for the direct flow and starts the task at once. tiendatienda stays false,
     * so after connecting, the first field sent is idAplicacion.
     */
    public SocketUtils(AppCompatActivity fragment, String proporcion, String idAplication, String nombre, String hdd, String categoria, String ruta, String tipoQR, int numeroImagenes, Integer tipoPedido, String rutaServer, String direccion){
        this.fragment = fragment;
        this.pedido = Singleton.getInstance().getPedido();
        this.proporcion = proporcion;
        this.idAplication = idAplication;
        this.nombre = nombre;
        this.hdd = hdd;
        this.categoria = categoria;
        this.ruta = ruta;
        this.tipoQR = tipoQR;
        numImagenes = numeroImagenes;
        this.tipoPedido = tipoPedido;
        this.rutaServer = rutaServer;


        // The task starts inside the constructor, so every field it reads must be assigned above
        // this line.
        MyClientTask myClientTask = new MyClientTask(direccion, Integer.parseInt(puerto));
        myClientTask.execute();
    }

    /**
     * In-store constructor. nombre, hdd, categoria and ruta stay null here, and this flow never
     * sends them. proporcion is fixed to "incluida".
     */
    public SocketUtils(AppCompatActivity fragment, String pedidoXML, String tipoQR, int numeroImagenes, Integer tipoPedido, String rutaServer){
        Log.i("llamamos al constructor", "llamamos al constructor");
        sl = (SocketListener)fragment;
        this.pedido = Singleton.getInstance().getPedido();
        this.fragment = fragment;
        this.pedidoXML = pedidoXML;
        tiendatienda=true;
        proporcion="incluida";
        this.tipoQR = tipoQR;
        numImagenes=numeroImagenes;
        this.tipoPedido = tipoPedido;
        this.rutaServer = rutaServer;

        MyClientTask myClientTask = new MyClientTask(url, Integer.parseInt(puerto));
        myClientTask.execute();
    }

    /**
     * Replaces any listener set before, including the one cast from the activity in the second
     * constructor.
     */
    public void setSocketListener(SocketListener sl){

        this.sl = sl;
    }

    /**
     * Receives the order number from the second SOAP result. It is called before the socket
     * connects, so the send that follows may still fail.
     */
    public interface SocketListener {
        public void socketFinalizado(String numPedido);
    }


    //gestiona las acciones tras el cierre de dialogos
    @Override
    public void onDismiss(DialogInterface dialog) {

        // Opens the menu only once tipoDialogo has been set to "Fin", which happens right before
        // the final instructions dialog is shown.
        if(tipoDialogo.equals("Fin")) {
            Intent i = new Intent(fragment, MenuActivity.class);
            fragment.startActivity(i);
        }
    }

    /**
     * Builds an INI-style print list: an [OutDevice] header, an [ImageList] section with the count
     * and index=filename lines, then one section per image. For example, two order lines give
     * "ImageCnt=2", "0=00001.jpg" and "1=00002.jpg", then sections [00001.jpg] and [00002.jpg],
     * each with that line's size and copy count.
     */
    public String crearFicheroFrontier(){
        String mensaje = "";
        mensaje+="[OutDevice]";
        mensaje+="\n";
        mensaje+="\n";
        mensaje+="[ImageList]";
        mensaje+="\n";
        mensaje+="ImageCnt="+pedido.size();
        mensaje+="\n";
        for(int i =0; i < pedido.size(); i++){
            // List keys are 0-based while filenames are 1-based and zero-padded to five digits:
            // i=0 gives "0=00001.jpg". Values above 99999 simply get wider.
            mensaje+=i+"=" + String.format("%05d.jpg", (i+1));
            mensaje+="\n";
        }

        for(int i =0; i < pedido.size(); i++){
            mensaje+="[" + String.format("%05d.jpg", (i+1)) +"]";
            mensaje+="\n";
            // Each order line must contain "formato", because toUpperCase is called on the value
            // directly. PrintCnt copies "cantidad" as it stands.
            mensaje+="Sizename="+ pedido.get(i).get("formato").toUpperCase();
            mensaje+="\n";
            mensaje+="PrintCnt="+pedido.get(i).get("cantidad");
            mensaje+="\n";
            mensaje+="BackPrint=FILE";
            mensaje+="\n";
            mensaje+="BackPrintLine1=";
            mensaje+="\n";
            mensaje+="BackPrintLine2=Snappybook";
            mensaje+="\n";
            mensaje+="Resize=FILLIN";
            mensaje+="\n";
            mensaje+="DSC_Chk=TRUE";
            mensaje+="\n";
        }
        return mensaje;
    }

  //conexion por socket para establecer transferencia
    public class MyClientTask extends AsyncTask<Void, Void, Void> implements IFensaLioEvents  {

        public String path;
        String response = "";
        String dstAddress;
        int dstPort;
        /**
         * Stays open across all the timer-driven send steps and is closed only after the end
         * marker, or after a failed write of that marker.
         */
        Socket socket = null;
        int contaRepetidas=0;
        /**
         * Left null when the connection fails, and that null is what stops the send chain in
         * crearSocket.
         */
        OutputStream out;
        private BufferedInputStream bis;
        int indiceImagenes=0;

        /**
         * Creating the task also replaces the outer progress dialog with a new one.
         */
        MyClientTask(String addr, int port) {
            dstAddress = addr;
            dstPort = port;
            dialogo = new DialogoProgress();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the progress dialog before any network work starts; the send chain closes it
            // later.
            fragment.runOnUiThread(new Runnable() {

                //ABRE DIALOGO
                @Override
                public void run() {
                    FragmentManager fm = fragment.getSupportFragmentManager();
                    dialogo.show(fm, "imagenview");
                }
            });

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            contador=0;
            // The in-store flow does not connect here. The socket is opened only after both SOAP
            // calls succeed, from FensaLioFinished.
            if(tiendatienda) {
                // The SOAP call runs in its own AsyncTask. Its result arrives through this task's
                // IFensaLioEvents callbacks, not through this method.
                AsyncTask<Void, Void, Void> tarea= new AsyncTask<Void, Void, Void>(){

                    @Override
                    protected Void doInBackground(Void... arg0) {
                        // Passing this task as the event handler routes the service's results to
                        // FensaLioFinished and its failures to FensaLioFinishedWithException.
                        servStore s = new servStore(MyClientTask.this);
                        try {
                            Log.i("envio", "soap");
                            s.insertarPedidoTTAsync();
                        } catch (Exception e) {
                            e.printStackTrace();}

                        return null;
                    }

                }.execute();




            }else{
                // The direct flow connects at once on this background thread.
                crearSocket(true);
            }
            return null;
        }

        /**
         * Points the serializer at writer, writes the UTF-8 declaration and opens the root
         * element. It must precede the enviarXML chain, which finalizarXML closes.
         */
        public void createXML() throws IllegalArgumentException, IllegalStateException, IOException {
            xmlSerializer.setOutput(writer);
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.startTag("", "root");
        }

        /**
         * Connects, then starts the send chain 500 ms later. The in-store flow starts with the
         * reference and the direct flow with idAplicacion. The send argument is not read.
         */
        public void crearSocket(Boolean send){
            Log.i("socket", "socket nuevo");
            try {
                socket = new Socket();
                InetSocketAddress sAddress = new InetSocketAddress(dstAddress, dstPort);
                // Waits at most 10000 ms. A timeout raises SocketTimeoutException, an IOException,
                // so it reaches the second catch and shows the error dialog.
                socket.connect(sAddress, 10000);
                out = socket.getOutputStream();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                out=null;
                fragment.runOnUiThread(new Runnable() {

                    //ABRE DIALOGO
                    @Override
                    public void run() {
                        // The error dialog appears only when the progress dialog's cancel flag is
                        // false.
                        if(!dialogo.cancel) {
                            dialogo.dismiss();
                            AlertDialog.Builder builder = new AlertDialog.Builder(fragment);


                            builder.setTitle("Error");

                            builder.setMessage("No se pudo establecer conexión. Por favor, pregunta al dependiente");
                            // Set up the buttons

                            builder.setPositiveButton("Reintentar", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retries with the same address and port in a new task, which
                                    // shows a new progress dialog. In the in-store flow
                                    // tiendatienda is still true, so the retry also repeats both
                                    // SOAP calls.
                                    MyClientTask myClientTask = new MyClientTask(dstAddress, dstPort);
                                    myClientTask.execute();
                                }
                            });


                            final AlertDialog alert11 = builder.create();
                            alert11.setOnShowListener(new DialogInterface.OnShowListener() {

                                @Override
                                public void onShow(DialogInterface arg0) {
                                    // The button exists only once the dialog is shown, so it is
                                    // recolored in onShow.
                                    alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(fragment.getResources().getColor(R.color.rojo_snappy));

                                }
                            });
                            alert11.show();
                            // Looks up the platform's titleDivider id at run time. The view may
                            // not exist, hence the null check.
                            int dividerId = fragment.getResources().getIdentifier("titleDivider", "id", "android");
                            View divider = alert11.findViewById(dividerId);
                            if(divider != null){

                                divider.setBackgroundColor(fragment.getResources().getColor(R.color.rojo_snappy));}
                        }
                    }
                });
            }
            // Fields are sent only over a connected stream; after a failed connect nothing is
            // scheduled.
            if(out!=null) {
                if (tiendatienda) {

                        // Each step creates its own Timer, whose thread runs the next step after
                        // 500 ms. The chain therefore moves across several threads, not along this
                        // one.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {

                            @Override
                            public void run() {
                                enviarReferencia(numReferencia);
                            }
                        }, 500);


                } else {
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            enviaridAplicacion();
                        }
                    }, 500);
                }
            }
        }

        /**
         * Start of the in-store XML chain: referenciamd5, pedidoTT, then condition only when
         * tipoPedido is 0, then the shared tail tipoPedido, rutaServer, num, Fin, and
         * finalizarXML.
         */
        public void enviarXMLReferencia(String referencia) throws IllegalArgumentException, IllegalStateException, IOException {
            xmlSerializer.startTag("", "referenciamd5");
            xmlSerializer.text(referencia);
            xmlSerializer.endTag("", "referenciamd5");
            enviarXMLPedido();
        }
        public void enviarXMLPedido() throws IllegalArgumentException, IllegalStateException, IOException {
            xmlSerializer.startTag("", "pedidoTT");
            xmlSerializer.text(pedidoXML);
            xmlSerializer.endTag("", "pedidoTT");
            // Unboxes tipoPedido, so a null value throws. A value of 0 adds the print list; any
            // other value goes straight to the shared tail.
            if(tipoPedido==0){
               enviarXMLCrearFicheroFrontier();
            }else{
                enviarXMLTipoPedido();
            }

        }

        public void enviarXMLCrearFicheroFrontier() throws IllegalArgumentException, IllegalStateException, IOException {
            xmlSerializer.startTag("", "condition");
            xmlSerializer.text(crearFicheroFrontier());
            xmlSerializer.endTag("", "condition");
            enviarXMLTipoPedido();
        }

        /**
         * Start of the direct XML chain: idAplicacion, hdd, nom, cat and url, then the same tail
         * as the in-store chain.
         */
        public void enviarXMLIDAplicacion() throws IllegalArgumentException, IllegalStateException, IOException {
            xmlSerializer.startTag("", "idAplicacion");
            xmlSerializer.text(idAplication);
            xmlSerializer.endTag("", "idAplicacion");
            enviarXMLHDD();
        }

        public void enviarXMLHDD() throws IllegalArgumentException, IllegalStateException, IOException {
            xmlSerializer.startTag("", "hdd");
            xmlSerializer.text(hdd);
            xmlSerializer.endTag("", "hdd");
            enviarXMLNombre();
        }

        public void enviarXMLNombre() throws IllegalArgumentException, IllegalStateException, IOException {
            // Encodes the name's ISO-8859-1 bytes in Base64; characters that charset cannot hold
            // become '?'. Base64.DEFAULT wraps lines and ends the text with a newline.
            byte[] header = nombre.getBytes("ISO-8859-1");
            String encoded = Base64.encodeToString(header, Base64.DEFAULT);
            xmlSerializer.startTag("", "nom");
            xmlSerializer.text(encoded);
            xmlSerializer.endTag("", "nom");
            enviarXMLCategoria();
        }

        public void enviarXMLCategoria() throws IllegalArgumentException, IllegalStateException, IOException {
            byte[] header = categoria.getBytes("ISO-8859-1");
            String encoded = Base64.encodeToString(header, Base64.DEFAULT);
            xmlSerializer.startTag("", "cat");
            xmlSerializer.text(encoded);
            xmlSerializer.endTag("", "cat");
             enviarXMLRuta();
        }

        public void enviarXMLRuta() throws IllegalArgumentException, IllegalStateException, IOException {
            xmlSerializer.startTag("", "url");
            xmlSerializer.text(ruta);
            xmlSerializer.endTag("", "url");
            enviarXMLTipoPedido();
        }

        public void enviarXMLTipoPedido() throws IllegalArgumentException, IllegalStateException, IOException {

            xmlSerializer.startTag("", "tipoPedido");
            xmlSerializer.text(String.valueOf(tipoPedido));
            xmlSerializer.endTag("", "tipoPedido");
            enviarXMLRutaServer();
        }

        public void enviarXMLRutaServer() throws IllegalArgumentException, IllegalStateException, IOException{

            xmlSerializer.startTag("", "rutaServer");
            xmlSerializer.text(rutaServer);
            xmlSerializer.endTag("", "rutaServer");
            enviarXMLNumImagenes();
        }
        public void enviarXMLNumImagenes() throws IllegalArgumentException, IllegalStateException, IOException {
            xmlSerializer.startTag("", "num");
            xmlSerializer.text(Integer.toString(numImagenes));
            xmlSerializer.endTag("", "num");
            enviarXMLFin();
        }
        public void enviarXMLFin() throws IllegalArgumentException, IllegalStateException, IOException {
            xmlSerializer.startTag("", "Fin");
            xmlSerializer.endTag("", "Fin");
            finalizarXML();
        }

        /**
         * Closes root, puts the "<infoXML>" marker in front of the whole document, writes it in
         * one call, and then shows the same final dialog as enviarFin.
         */
        void finalizarXML() throws IllegalArgumentException, IllegalStateException, IOException{
            xmlSerializer.endTag("", "root");
            xmlSerializer.endDocument();
            String mensaje = "<infoXML>" + writer.toString();
            try {
                // Uses the platform default charset, and the text is encoded twice, once for the
                // bytes and once for the length. A write failure is only logged and the final
                // dialog still appears.
                out.write(mensaje.getBytes(), 0, mensaje.getBytes().length);
            }catch(IOException e){
                e.printStackTrace();
            }
            dialogo.dismiss();
            fragment.runOnUiThread(new Runnable() {

                //ABRE DIALOGO
                @Override
                public void run() {
                    FragmentManager fm = fragment.getSupportFragmentManager();
                    String tipo;
                    // Same mapping as in enviarFin. The instructions dialog receives "123",
                    // "Store" or "Server".
                    if (tipoQR.equals("URL123"))
                        tipo = "123";
                    else if (tipoQR.equals("URLStore"))
                        tipo = "Store";
                    else
                        tipo = "Server";
                    tipoDialogo = "Fin";
                    InstructionsDialogo dialogoEstado = new InstructionsDialogo("fin", tipo, fragment);
                    dialogoEstado.setCancelable(true);
                    dialogoEstado.show(fm, "imagenview");
                    // Clears keep-screen-on so the screen can sleep once sending is over.
                    fragment.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    try {
                        // Closes the stream before the socket, on the UI thread, after the final
                        // dialog has been shown.
                        out.close();
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }


      //enviar datos por socket
        public void enviarReferencia(String referencia){
            // First in-store socket step. Every send method writes "<tag>" followed by its value,
            // with no closing marker or length. A write failure is only logged, and the next step
            // is still scheduled 500 ms later.
            Log.i("referencia", referencia);
            String mensaje = "<referenciamd5>" + referencia;
            try {
                out.write(mensaje.getBytes(), 0, mensaje.getBytes().length);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Timer timer = new Timer();

            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    enviarPedido();
                }
            }, 500);
        }

        /**
         * Sends the order XML given to the second constructor as one unescaped field.
         */
        public void enviarPedido(){
            Log.i("xmlpedido", pedidoXML);

            String mensaje = "<pedidoTT>" + pedidoXML;
            try {
                out.write(mensaje.getBytes(), 0, mensaje.getBytes().length);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Timer timer = new Timer();

            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // Chooses the next step: tipoPedido 0 sends the print list first, so the order
                    // is pedidoTT, condition, tipoPedido. Any other value goes from pedidoTT
                    // straight to tipoPedido.
                    if(tipoPedido==0) {
                        enviarFicheroFrontier();
                    }else{
                        enviarTipoPedido();

                    }
                }
            }, 500);
        }
        /**
         * Sends the crearFicheroFrontier text under the condition prefix; its embedded newlines go
         * out unchanged.
         */
        public void enviarFicheroFrontier(){

            String mensaje = "<condition>" + crearFicheroFrontier();
            try {
                out.write(mensaje.getBytes(), 0, mensaje.getBytes().length);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Timer timer = new Timer();

            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                   enviarTipoPedido();
                }
            }, 500);

        }
        /**
         * Entry point of the shared tail, reached from both flows: tipoPedido, then rutaServer,
         * then num, then Fin.
         */
        public void enviarTipoPedido(){
            Log.i("tipopedido", String.valueOf(tipoPedido));
            // String concatenation turns the Integer into its decimal text, or into "null" when it
            // is unset.
            String mensaje = "<tipoPedido>" + tipoPedido;
            try {
                out.write(mensaje.getBytes(), 0, mensaje.getBytes().length);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Timer timer = new Timer();

            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    enviarRutaServer();
                }
            }, 500);
        }

        /**
         * Sends the server route that was passed to either constructor.
         */
        public void enviarRutaServer(){
            Log.i("rutaServer", rutaServer);
            String mensaje = "<rutaServer>" + rutaServer;
            try {
                out.write(mensaje.getBytes(), 0, mensaje.getBytes().length);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Timer timer = new Timer();

            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    enviarNumImagenes();
                }
            }, 500);
        }
        /**
         * Sends the image count, the last data field before the end marker.
         */
        public void enviarNumImagenes(){
            Log.i("num", Integer.toString(numImagenes));
            String mensaje = "<num>" + numImagenes;
            try {
                out.write(mensaje.getBytes(), 0, mensaje.getBytes().length);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Timer timer = new Timer();

            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    enviarFin();
                }
            }, 500);


        }

        /**
         * First direct-flow socket step. The chain runs idAplicacion, hdd, nom, cat, url, and then
         * joins the shared tail at tipoPedido.
         */
        public void enviaridAplicacion(){
            String mensaje = "<idAplicacion>" + idAplication;
            try {
                out.write(mensaje.getBytes(), 0, mensaje.getBytes().length);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Timer timer = new Timer();

            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    enviarHDD();
                }
            }, 500);
        }

        public void enviarHDD(){
            String mensaje = "<hdd>" + hdd;
            try {
                out.write(mensaje.getBytes(), 0, mensaje.getBytes().length);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Timer timer = new Timer();

            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                  enviarNombre();
                }
            }, 500);
        }

        /**
         * Same encoding as enviarXMLNombre. Both catch blocks fall through to the timer, so a
         * failed encode or write does not stop the chain.
         */
        public void enviarNombre(){
            try {
                String nAux = nombre;
                byte[] header = nAux.getBytes("ISO-8859-1");
                String encoded = Base64.encodeToString(header, Base64.DEFAULT);
                String mensaje = "<nom>" + encoded;
                try {
                    out.write(mensaje.getBytes(), 0, mensaje.getBytes().length);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Timer timer = new Timer();

            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    enviarCategoria();
                }
            }, 500);
        }

        /**
         * Encodes the category the same way as the name; a failure is logged and the chain goes on
         * to the route.
         */
        public void enviarCategoria(){
            try {
                String nAux = categoria;
                byte[] header = nAux.getBytes("ISO-8859-1");
                String encoded = Base64.encodeToString(header, Base64.DEFAULT);
                String mensaje = "<cat>" + encoded;
                try {
                    out.write(mensaje.getBytes(), 0, mensaje.getBytes().length);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Timer timer = new Timer();

            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    enviarRuta();
                }
            }, 500);
        }

        /**
         * The last direct-flow field. It then rejoins the shared tail at enviarTipoPedido.
         */
        public void enviarRuta(){
            String mensaje = "<url>" + ruta;
            try {
                out.write(mensaje.getBytes(), 0, mensaje.getBytes().length);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Timer timer = new Timer();

            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    enviarTipoPedido();
                }
            }, 500);
        }



        /**
         * Sends the end marker. Its write is the only one whose failure shows an error: it closes
         * the socket, shows a dialog with no retry, and returns without showing the final dialog.
         */
        public void enviarFin()
        {
            Log.i("fin", "fin");
            String mensaje = "<Fin>";
            try {
                out.write(mensaje.getBytes(), 0, mensaje.getBytes().length);
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    socket.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                fragment.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialogo.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment);
                        builder.setTitle("Error");
                        builder.setMessage("No se pudo establecer conexión. Por favor, pregunta al dependiente");
                        builder.show();
                        fragment.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                });
                return;
            }
            // Reached only after a successful write. It closes the progress dialog, then shows the
            // final dialog and closes the connection on the UI thread.
            dialogo.dismiss();
            fragment.runOnUiThread(new Runnable() {

                //ABRE DIALOGO
                @Override
                public void run() {
                    FragmentManager fm = fragment.getSupportFragmentManager();
                    String tipo;
                    if(tipoQR.equals("URL123"))
                        tipo = "123";
                    else if(tipoQR.equals("URLStore"))
                        tipo = "Store";
                    else
                        tipo = "Server";
                    tipoDialogo = "Fin";
                    InstructionsDialogo dialogoEstado = new InstructionsDialogo("fin", tipo, fragment);
                    dialogoEstado.setCancelable(true);
                    dialogoEstado.show(fm, "imagenview");
                    fragment.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    try {
                        out.close();
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        /**
         * Runs as soon as doInBackground returns, which is long before the timer-driven sends
         * finish, so no completion handling is done here.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }

        @Override
        public void FensaLioStartedRequest() {
            Log.i("empieza la request", "empieza la request");
        }

        /**
         * Takes codigo from the first element of the returned VectorTipoHash, so Data must be that
         * type and must hold at least one element. The insertarPedidoTT result becomes the
         * reference for the MD5 lookup. Any other method's result becomes the order number: it is
         * reported to the listener, and then the socket is opened in a new background task.
         */
        @Override
        public void FensaLioFinished(String methodName, Object Data) {
            String codigo = ((VectorTipoHash)Data).get(0).codigo;
            Log.i("Codigo servicio soap", codigo);
            if(methodName.equals("insertarPedidoTT")){
                numReferencia = codigo;
                AsyncTask<Void, Void, Void> tarea= new AsyncTask<Void, Void, Void>(){

                    @Override
                    protected Void doInBackground(Void... arg0) {
                        servStore s = new servStore(MyClientTask.this);
                        try {
                            Log.i("envio", numReferencia);
                            // This second call's result returns here under a different method
                            // name, so it takes the else branch.
                            s.recuperarPedidoTTMD5Async(numReferencia);
                        } catch (Exception e) {
                            e.printStackTrace();}

                        return null;
                    }

                }.execute();




            }else {
                numPedido = codigo;
                // sl must be set by this point; the second constructor sets it by casting the
                // activity.
                sl.socketFinalizado(numPedido);

                AsyncTask<Void, Void, Void> tarea = new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... arg0) {

                        // Connects in a background task, off the thread that delivered this
                        // callback. crearSocket then sends the reference fetched in the first
                        // step.
                        crearSocket(true);
                        return null;
                    }

                }.execute();
            }

        }

        @Override
        public void FensaLioFinishedWithException(final Exception ex) {
            // Any SOAP failure closes the progress dialog and offers to restart the whole in-store
            // flow against the fixed url with a new task and a new progress dialog.
            Log.i("final con excepcion", "final con excepcion");
            fragment.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!dialogo.cancel) {
                        dialogo.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment);
                        builder.setTitle("Error");
                        builder.setMessage("No se pudo establecer conexión. Por favor, pregunta al dependiente");
                        builder.setPositiveButton("Reintentar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MyClientTask myClientTask = new MyClientTask(url, Integer.parseInt(puerto));
                                myClientTask.execute();
                            }
                        });
                        builder.show();
                    }
                }
            });
        }

        /**
         * Only logs. Success and failure are handled in FensaLioFinished and
         * FensaLioFinishedWithException.
         */
        @Override
        public void FensaLioEndedRequest() {
            Log.i("end request", "end request");


        }
    }
}
