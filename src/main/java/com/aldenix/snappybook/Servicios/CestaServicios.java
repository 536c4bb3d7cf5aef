/*
 * Wraps a set of remote shop services for an Android app: each public method packs its arguments
 * into a request and starts a new AsyncTask, and the result arrives later through the one
 * ServiciosListener given to the constructor. There are two request styles. JSON-array POSTs go to
 * one endpoint, where index 0 names the service and the rest are positional arguments. GET calls
 * URL-encode their arguments into a query string. Each task reads the body on a background thread
 * into its own parsedString field, then onPostExecute passes that text and a service tag to
 * completionHandler on the main thread. Failures are only printed, and the tag, not arrival order,
 * tells the caller which request answered.
 */
package com.aldenix.snappybook.Servicios;

import android.os.AsyncTask;
import android.util.Log;

import com.aldenix.snappybook.Singleton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

/**
 * Request state lives in the per-call task objects, and the outer instance holds only the
 * endpoints and the listener. One instance can therefore have several requests in flight, each
 * reported on its own.
 */
public class CestaServicios {
    /**
     * Base addresses for the GET tasks; each task appends a question mark and its own encoded
     * query string to one of these.
     */
    String urlCrearDirectorio="http://tienda.example/appios/crearDirectorio.php";
    String urlMontarCaja="http://www.tienda.example/appios/montarCaja.php";
    String urlConcatenarPDF="http://www.tienda.example/appios/pdfGenerator.php";
    String urlImposicionarTarjetas="http://www.tienda.example/appios/pdfTarjetaGenerator.php";
    String urlHacerZip="http://www.tienda.example/appios/upload/hacerzip.php";
    /**
     * Single endpoint shared by every JSON POST task; the server-side service is picked by the
     * first element of the posted array, not by the address.
     */
    String urlServiciosPost="http://www.tienda.example/appios/ServiciosPostNuevos.php";
    String urlServiciosPostPruebas="http://192.168.1.86/tienda/appios/ServiciosPostNuevos.php";
    
    /**
     * Receives every result and is read in onPostExecute, so it must be non-null before any task
     * finishes, or completionHandler throws a NullPointerException on the main thread.
     */
    ServiciosListener sl;

    /**
     * The listener is kept for the life of this object and shared by every task it starts; nothing
     * here replaces it later.
     */
    public CestaServicios(ServiciosListener sl){
        this.sl=sl;
    }

    public void getPaisesDomicilio()
    {
        // Unlike the array-based services, this one sends no JSON body: the service name travels
        // as a GET query parameter to the same endpoint.
        new GetPaisesDomicilio().execute();
    }

    public void getGastosEnvio(String direccion, String codigo_postal, String ciudad, String pais)
    {
        // The array is positional: index 0 is the service name, and indices 1 to 4 are address,
        // postal code, city and country in that order, so reordering the puts changes what the
        // server reads.
        JSONArray array = new JSONArray();
        array.put("getGastosEnvio");
        array.put(direccion);
        array.put(codigo_postal);
        array.put(ciudad);
        array.put(pais);
        new GetGastosEnvio().execute(array);
    }

    /**
     * The ten strings are not sent in declaration order. The coupon moves up to index 4, right
     * after the fixed value, user and key, and nombre through promocion follow at indices 5 to 13.
     */
    public void confirmarCesta(String nombre, String apellidos, String telefono, String direccion,
                               String ciudad, String codigo_postal, String pais, String gastosAdicionales,
                               String promocion, String cupon)
    {
        JSONArray array = new JSONArray();
        array.put("confirmarCesta");
        // Fixed value that fills index 1 of every Singleton-authenticated array request in this
        // class, ahead of the user and key.
        array.put("0RKFQ");
        // User and key are read from Singleton on the calling thread when the array is built, so a
        // later change in Singleton does not affect a task that has already started.
        array.put(Singleton.getInstance().getUsuario());
        array.put(Singleton.getInstance().getClave());
        array.put(cupon);
        array.put(nombre);
        array.put(apellidos);
        array.put(telefono);
        array.put(direccion);
        array.put(ciudad);
        array.put(codigo_postal);
        array.put(pais);
        array.put(gastosAdicionales);
        array.put(promocion);
        // A new task object is created per call because an AsyncTask instance can be executed only
        // once.
        new ConfirmarCesta().execute(array);
    }


    /**
     * Takes the user as an argument instead of reading it from Singleton, and sends no key or
     * fixed index-1 value; the array is just service name, user and basket.
     */
    public void verificarCuponCesta(String usuario, String cesta) {
        JSONArray array = new JSONArray();
        array.put("verificarCuponCesta");
        array.put(usuario);
        array.put(cesta);
        new VerificarCuponCesta().execute(array);
    }

    /**
     * The final modifier has no effect here, since the value is only copied into the array.
     */
    public void usarCuponCesta(final String usuario, String cuponActual) {
        JSONArray array = new JSONArray();
        array.put("usarCuponCesta");
        array.put(usuario);
        array.put(cuponActual);
        new UsarCuponCesta().execute(array);
    }


    /**
     * Uses the same four-element header as existeCesta and crearCesta (service name, fixed value,
     * user, key), so the server tells these calls apart only by index 0.
     */
    public void getDatosCesta () {
        JSONArray array = new JSONArray();
        array.put("getDatosCesta");
        array.put("0RKFQ");
        array.put(Singleton.getInstance().getUsuario());
        array.put(Singleton.getInstance().getClave());
        new GetDatosCesta().execute(array);

    }

    /**
     * Nothing in this class chains existeCesta to crearCesta or to any other call; any dependency
     * between them has to be driven from completionHandler.
     */
    public void existeCesta () {
        JSONArray array = new JSONArray();
        array.put("existeCesta");
        array.put("0RKFQ");
        array.put(Singleton.getInstance().getUsuario());
        array.put(Singleton.getInstance().getClave());
        new ExisteCesta().execute(array);
    }

    public void crearCesta() {
        JSONArray array = new JSONArray();
        array.put("crearCesta");
        array.put("0RKFQ");
        array.put(Singleton.getInstance().getUsuario());
        array.put(Singleton.getInstance().getClave());
        new CrearCesta().execute(array);
    }

    /**
     * producto is appended at index 4, after the four-element credential header.
     */
    public void addPedidoCesta(String producto)
    {
        JSONArray array = new JSONArray();
        
        array.put("addPedidoCesta");
        array.put("0RKFQ");
        array.put(Singleton.getInstance().getUsuario());
        array.put(Singleton.getInstance().getClave());
        array.put(producto);
        new AddPedidoCesta().execute(array);
    }

    public void eliminarPedidoCesta(String nup) {
        JSONArray array = new JSONArray();
        // The wire name is delPedidoCesta, but the callback tag is eliminarPedidoCesta, so
        // listeners must match on the tag.
        array.put("delPedidoCesta");
        array.put("0RKFQ");
        array.put(Singleton.getInstance().getUsuario());
        array.put(Singleton.getInstance().getClave());
        array.put(nup);
        new EliminarPedidoCesta().execute(array);
    }

    public void borrarPedidoCesta(String nup)
    {
        // Uses the GET task with varargs instead of a JSON array; the four strings map to the
        // query keys nud, usuario, clave and nup in that order.
        new BorrarPedidoCesta().execute("0RKFQ", Singleton.getInstance().getUsuario(), Singleton.getInstance().getClave(), nup);
    }

    public void getDatosCaixaCesta(String nupCesta)
    {
        JSONArray array = new JSONArray();
        // Lower-case wire name datoscaixacesta, reported back as getDatosCaixaCesta; only the
        // basket identifier is sent, with no credentials.
        array.put("datoscaixacesta");
        array.put(nupCesta);
        new GetDatosCaixaCesta().execute(array);
    }

    public void setCestaReservada(String nupCesta)
    {
        JSONArray array = new JSONArray();
        // Wire name setcestareservada, callback tag setCestaReservada; the basket identifier is
        // the only argument.
        array.put("setcestareservada");
        array.put(nupCesta);
        new SetCestaReservada().execute(array);
    }

    /**
     * The caller builds the whole array, including whatever service name the server expects at
     * index 0, and it is posted unchanged.
     */
    public void envioPedidoCesta(JSONArray array)
    {
        new EnvioPedidoCesta().execute(array);
    }

    /**
     * Posts to the same endpoint with the same steps as envioPedidoCesta; only the callback tag
     * envioPedidoCestaXML differs, which lets a listener tell the two flows apart.
     */
    public void envioPedidoCestaXML(JSONArray array)
    {
        new EnvioPedidoCestaXML().execute(array);
    }

    /**
     * esXML is a boxed Boolean that the if unboxes, so passing null throws a NullPointerException
     * before any request is made.
     */
    public void confirmarEnvioPedido (String nup, Boolean esXML)
    {
        JSONArray array = new JSONArray();
        array.put("confirmaEnvioPedido");
        // Index 1 holds an installation id instead of the fixed value used elsewhere. For example,
        // esXML=true gives [confirmaEnvioPedido, getIdinstalacionXML(), user, key, nup].
        if (esXML)
            array.put(Singleton.getInstance().getIdinstalacionXML());
        else
            array.put(Singleton.getInstance().getIdinstalacion());
        array.put(Singleton.getInstance().getUsuario());
        array.put(Singleton.getInstance().getClave());
        array.put(nup);
        new ConfirmaEnvioPedido().execute(array);
    }


    /**
     * This and the next four methods each start one independent GET request. None waits for
     * another, so any required sequence among them must be started step by step from
     * completionHandler.
     */
    public void crearDirectorio (String nup)
    {
        new CrearDirectorio().execute(nup);
    }

    /**
     * num is passed as a string and encoded as it is; the client does no numeric check.
     */
    public void concatenarPDF (String nup, String num)
    {
        new ConcatenarPDF().execute(nup, num);
    }

    /**
     * Arguments map to nup, num and numPack in the query, in that order.
     */
    public void imposicionarTarjetas (String nup, String num, String numPack)
    {
        new ImposicionarTarjetas().execute(nup, num, numPack);
    }

    /**
     * de, para and modelo are sent as given after URL encoding; for example, a b&c becomes
     * a+b%26c, so a value cannot split the query.
     */
    public void montarCaja (String nup, String de, String para, String modelo)
    {
        new MontarCaja().execute(nup, de, para, modelo);
    }

    public void hacerZip (String nup)
    {
        new HacerZip().execute(nup);
    }

    /**
     * Targets a different host from the other services, with the identifier sent as the nut
     * parameter.
     */
    public void getDatosCentro(String nut)
    {
        new GetDatosCentro().execute(nut);
    }

    /**
     * The user and key are supplied by the caller here rather than read from Singleton.
     */
    public void getPedidosEstado(String nut, String usuario, String clave, String estado)
    {
        new GetPedidosEstado().execute(nut, usuario, clave, estado);
    }

    /**
     * All services share this one callback, so an implementation can tell them apart only by the
     * servicio tag.
     */
    public interface ServiciosListener
    {
        /**
         * Called on the main thread from onPostExecute. response is the raw body text, or an empty
         * string when the request failed or returned no entity.
         */
        public void completionHandler(String response, String servicio);
    }

    // ---- FUNCIONES PARA EL PARSEO DE HTTP ----
    public static String convertinputStreamToString(InputStream ists)
            throws IOException {
        // A null stream gives an empty string, the same value a task keeps after a failure, so the
        // listener cannot tell the two cases apart.
        if (ists != null) {
            StringBuilder sb = new StringBuilder();
            String line;
            try {
                // Decodes as UTF-8 whatever charset the server declares.
                BufferedReader r1 = new BufferedReader(new InputStreamReader(ists, "UTF-8"));
                while ((line = r1.readLine()) != null) {
                    // readLine strips line terminators and the loop adds a newline after every
                    // line, including the last. A body a\r\nb becomes a\nb\n, and an empty body
                    // stays empty.
                    sb.append(line).append("\n");
                }
            } finally {
                // The stream is closed even when reading throws; the exception still reaches the
                // task, which then keeps its previous parsedString.
                ists.close();
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * doInBackground writes parsedString on a worker thread, and onPostExecute reads it on the
     * main thread; AsyncTask runs the second only after the first returns.
     */
    class GetPaisesDomicilio extends AsyncTask<Void, Void, Void> {
        /**
         * Starts empty, so any failure below leaves the listener with an empty string.
         */
        String parsedString="";
        @Override
        protected Void doInBackground(Void... params) {
            String query;

            try {
                // Builds the query servicio=getPaisesDomicilio; encoding a plain ASCII name leaves
                // it unchanged.
                query= String.format("servicio=%s", URLEncoder.encode("getPaisesDomicilio", "UTF-8"));

                //accedemos al servicio web
                URL u = new URL(urlServiciosPost + "?" + query);
                URLConnection uc = u.openConnection();

                // Accept-Charset is only a request to the server; the body is decoded as UTF-8
                // either way.
                uc.setRequestProperty("Accept-Charset", "UTF-8");

                HttpURLConnection c = (HttpURLConnection) uc;

                c.setAllowUserInteraction(false);
                // Redirects are followed automatically, though HttpURLConnection does not follow
                // them across protocols, such as from http to https.
                c.setInstanceFollowRedirects(true);
                c.setRequestMethod("GET");
                c.connect();

                // getInputStream throws IOException for error statuses such as 404 or 500, so
                // error bodies never reach the listener and it gets an empty string instead.
                InputStream instream = c.getInputStream();

                parsedString = convertinputStreamToString(instream);

            } catch (Exception e) {
                // This task catches every Exception, not just IOException, so any failure in the
                // block ends as an empty result rather than a crash.
                e.printStackTrace();
            }

            // AsyncTask's result is unused; the body is handed over through the parsedString field
            // instead.
            return null;

        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            sl.completionHandler(parsedString, "getPaisesDomicilio");
        }
    }


    class GetGastosEnvio extends AsyncTask<JSONArray, Void, Void> {
        String parsedString="";
        @Override
        protected Void doInBackground(JSONArray... params) {
            // A new client is created for each request; nothing is reused between tasks.
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(urlServiciosPost);
            // The body is a JSON array rather than an object, so the server reads arguments by
            // position.
            httppost.addHeader("Content-Type", "application/json");
            try {

                // The full array is logged; for this service it holds the service name and the
                // address fields.
                Log.i("array",params[0].toString());
                // The UnsupportedEncodingException branch exists because getBytes(String) declares
                // it; Java accepts UTF8 as a charset name.
                httppost.setEntity(new ByteArrayEntity(params[0].toString().getBytes("UTF8")));
                try  {
                    // execute returns normally for any HTTP status, so unlike the GET tasks, an
                    // error page from the server reaches the listener as if it were a normal
                    // answer.
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();


                    // A response without an entity leaves parsedString empty.
                    if (entity != null) {
                        parsedString = convertinputStreamToString(entity.getContent());
                        // now you have the string representation of the HTML request
                    }

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return null;

        }

        /**
         * The tag getGastosEnvio matches the wire service name.
         */
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            sl.completionHandler(parsedString, "getGastosEnvio");
        }
    }

    /**
     * Posts the ten checkout fields plus the credential header; confirmarCesta sets the index
     * layout.
     */
    class ConfirmarCesta extends AsyncTask<JSONArray, Void, Void> {
        String parsedString="";
        @Override
        protected Void doInBackground(JSONArray... params) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(urlServiciosPost);
            httppost.addHeader("Content-Type", "application/json");
            try {

                // only the service name is logged, the array carries the password
                Log.i("array",params[0].optString(0));
                // The body comes from JSONArray.toString, so quotes or backslashes inside a field
                // are escaped by the JSON encoder, not by this code.
                httppost.setEntity(new ByteArrayEntity(params[0].toString().getBytes("UTF8")));
                try  {
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();


                    if (entity != null) {
                        parsedString = convertinputStreamToString(entity.getContent());
                        // now you have the string representation of the HTML request
                    }

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return null;

        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // The callback tag confirmarCesta is the same as the wire name at index 0.
            sl.completionHandler(parsedString, "confirmarCesta");

        }
    }

    /**
     * Same request path as GetGastosEnvio; only the array contents and the verificarCuponCesta tag
     * differ.
     */
    class VerificarCuponCesta extends AsyncTask<JSONArray, Void, Void> {
        String parsedString="";
        @Override
        protected Void doInBackground(JSONArray... params) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(urlServiciosPost);
            httppost.addHeader("Content-Type", "application/json");
            try {

                Log.i("array",params[0].toString());
                httppost.setEntity(new ByteArrayEntity(params[0].toString().getBytes("UTF8")));
                try  {
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();


                    if (entity != null) {
                        parsedString = convertinputStreamToString(entity.getContent());
                        // now you have the string representation of the HTML request
                    }

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return null;

        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            sl.completionHandler(parsedString, "verificarCuponCesta");
        }
    }

    /**
     * Reports under usarCuponCesta and passes the reply through without checking whether the
     * coupon was accepted.
     */
    class UsarCuponCesta extends AsyncTask<JSONArray, Void, Void> {
        String parsedString="";
        @Override
        protected Void doInBackground(JSONArray... params) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(urlServiciosPost);
            httppost.addHeader("Content-Type", "application/json");
            try {

                Log.i("array",params[0].toString());
                httppost.setEntity(new ByteArrayEntity(params[0].toString().getBytes("UTF8")));
                try  {
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();


                    if (entity != null) {
                        parsedString = convertinputStreamToString(entity.getContent());
                        // now you have the string representation of the HTML request
                    }

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return null;

        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            sl.completionHandler(parsedString, "usarCuponCesta");
        }
    }

    /**
     * Result tag getDatosCesta; the basket reply is passed to the listener unparsed.
     */
    class GetDatosCesta extends AsyncTask<JSONArray, Void, Void> {
        String parsedString="";
        @Override
        protected Void doInBackground(JSONArray... params) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(urlServiciosPost);
            httppost.addHeader("Content-Type", "application/json");
            try {

                // only the service name is logged, the array carries the password
                Log.i("array",params[0].optString(0));
                httppost.setEntity(new ByteArrayEntity(params[0].toString().getBytes("UTF8")));
                try  {
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();


                    if (entity != null) {
                        parsedString = convertinputStreamToString(entity.getContent());
                        // now you have the string representation of the HTML request
                    }

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return null;

        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            sl.completionHandler(parsedString, "getDatosCesta");
        }
    }

    /**
     * Reports existeCesta; how the reply text is read is left to the listener.
     */
    class ExisteCesta extends AsyncTask<JSONArray, Void, Void> {
        String parsedString="";
        @Override
        protected Void doInBackground(JSONArray... params) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(urlServiciosPost);
            httppost.addHeader("Content-Type", "application/json");
            try {

                // only the service name is logged, the array carries the password
                Log.i("array",params[0].optString(0));
                httppost.setEntity(new ByteArrayEntity(params[0].toString().getBytes("UTF8")));
                try  {
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();


                    if (entity != null) {
                        parsedString = convertinputStreamToString(entity.getContent());
                        // now you have the string representation of the HTML request
                    }

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return null;

        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            sl.completionHandler(parsedString, "existeCesta");
        }
    }

    /**
     * Reports crearCesta. Two calls start two independent creation requests, and this class does
     * not block duplicates.
     */
    class CrearCesta extends AsyncTask<JSONArray, Void, Void> {
        String parsedString="";
        @Override
        protected Void doInBackground(JSONArray... params) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(urlServiciosPost);
            httppost.addHeader("Content-Type", "application/json");
            try {

                // only the service name is logged, the array carries the password
                Log.i("array",params[0].optString(0));
                httppost.setEntity(new ByteArrayEntity(params[0].toString().getBytes("UTF8")));
                try  {
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();


                    if (entity != null) {
                        parsedString = convertinputStreamToString(entity.getContent());
                        // now you have the string representation of the HTML request
                    }

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return null;

        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            sl.completionHandler(parsedString, "crearCesta");
        }
    }

    /**
     * Reports addPedidoCesta with the raw body.
     */
    class AddPedidoCesta extends AsyncTask<JSONArray, Void, Void> {
        String parsedString="";
        @Override
        protected Void doInBackground(JSONArray... params) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(urlServiciosPost);
            httppost.addHeader("Content-Type", "application/json");
            try {

                // only the service name is logged, the array carries the password
                Log.i("array",params[0].optString(0));
                httppost.setEntity(new ByteArrayEntity(params[0].toString().getBytes("UTF8")));
                try  {
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();


                    if (entity != null) {
                        parsedString = convertinputStreamToString(entity.getContent());
                        // now you have the string representation of the HTML request
                    }

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return null;

        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            sl.completionHandler(parsedString, "addPedidoCesta");
        }
    }

    /**
     * Sends delPedidoCesta on the wire but reports eliminarPedidoCesta.
     */
    class EliminarPedidoCesta extends AsyncTask<JSONArray, Void, Void> {
        String parsedString="";
        @Override
        protected Void doInBackground(JSONArray... params) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(urlServiciosPost);
            httppost.addHeader("Content-Type", "application/json");
            try {

                // only the service name is logged, the array carries the password
                Log.i("array",params[0].optString(0));
                httppost.setEntity(new ByteArrayEntity(params[0].toString().getBytes("UTF8")));
                try  {
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();


                    if (entity != null) {
                        parsedString = convertinputStreamToString(entity.getContent());
                        // now you have the string representation of the HTML request
                    }

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return null;

        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            sl.completionHandler(parsedString, "eliminarPedidoCesta");
        }
    }

    /**
     * GET counterpart for order removal; borrarPedidoCesta passes four values, and each index maps
     * to one query key.
     */
    class BorrarPedidoCesta extends AsyncTask<String, Void, Void> {
        String parsedString="";
        @Override
        protected Void doInBackground(String... params) {
            String query;

            try {
                // Each value is encoded separately before joining with &, so a & or = inside a
                // value cannot split the query; for example, a&b is sent as a%26b. A null element
                // makes URLEncoder throw a NullPointerException, which the IOException catch does
                // not handle.
                query= String.format("nud=%s&usuario=%s&clave=%s&nup=%s",
                        URLEncoder.encode(params[0], "UTF-8"),
                        URLEncoder.encode(params[1], "UTF-8"),
                        URLEncoder.encode(params[2], "UTF-8"),
                        URLEncoder.encode(params[3], "UTF-8"));

                //accedemos al servicio web
                URL u = new URL("http://central.tienda.example/ArticulosService.1/app/borrarPedidoCesta.html" + "?" + query);
                HttpURLConnection c = (HttpURLConnection) u.openConnection();

                c.setAllowUserInteraction(false);
                c.setInstanceFollowRedirects(true);
                c.setRequestMethod("GET");
                // connect is optional, because getInputStream would connect on its own, but it
                // makes the point where the request goes out explicit.
                c.connect();

                InputStream instream = c.getInputStream();

                parsedString = convertinputStreamToString(instream);

            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;

        }

        /**
         * The tag borrarPedidoCesta separates this GET removal from the POST-based
         * eliminarPedidoCesta.
         */
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            sl.completionHandler(parsedString, "borrarPedidoCesta");

        }
    }

    /**
     * Posts [datoscaixacesta, nupCesta] and reports getDatosCaixaCesta.
     */
    class GetDatosCaixaCesta extends AsyncTask<JSONArray, Void, Void> {
        String parsedString="";
        @Override
        protected Void doInBackground(JSONArray... params) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(urlServiciosPost);
            httppost.addHeader("Content-Type", "application/json");
            try {

                Log.i("array",params[0].toString());
                httppost.setEntity(new ByteArrayEntity(params[0].toString().getBytes("UTF8")));
                try  {
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();


                    if (entity != null) {
                        parsedString = convertinputStreamToString(entity.getContent());
                        // now you have the string representation of the HTML request
                    }

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return null;

        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            sl.completionHandler(parsedString, "getDatosCaixaCesta");
        }
    }

    /**
     * Posts [setcestareservada, nupCesta]; the tag setCestaReservada differs from the wire name
     * only in case.
     */
    class SetCestaReservada extends AsyncTask<JSONArray, Void, Void> {
        String parsedString="";
        @Override
        protected Void doInBackground(JSONArray... params) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(urlServiciosPost);
            httppost.addHeader("Content-Type", "application/json");
            try {

                Log.i("array",params[0].toString());
                httppost.setEntity(new ByteArrayEntity(params[0].toString().getBytes("UTF8")));
                try  {
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();


                    if (entity != null) {
                        parsedString = convertinputStreamToString(entity.getContent());
                        // now you have the string representation of the HTML request
                    }

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return null;

        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            sl.completionHandler(parsedString, "setCestaReservada");
        }
    }


    /**
     * Posts a caller-built array and reports envioPedidoCesta.
     */
    class EnvioPedidoCesta extends AsyncTask<JSONArray, Void, Void> {
        String parsedString="";
        /**
         * Holds the response stream only while it is read; convertinputStreamToString closes it in
         * its finally block.
         */
        InputStream instream;
        @Override
        protected Void doInBackground(JSONArray... params) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(urlServiciosPost);
            httppost.addHeader("Content-Type", "application/json");

            Log.i("array",params[0].toString());
            // getBytes() with no charset uses the platform default, which on Android is UTF-8, and
            // it throws no UnsupportedEncodingException, so no outer handler is needed.
            httppost.setEntity(new ByteArrayEntity(params[0].toString().getBytes()));
            try  {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();


                if (entity != null) {
                    instream = entity.getContent();
                    parsedString = convertinputStreamToString(instream);
                    // now you have the string representation of the HTML request
                }

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            sl.completionHandler(parsedString, "envioPedidoCesta");
        }
    }

    /**
     * Same request steps as EnvioPedidoCesta; a separate class so the callback carries
     * envioPedidoCestaXML.
     */
    class EnvioPedidoCestaXML extends AsyncTask<JSONArray, Void, Void> {
        String parsedString="";
        @Override
        protected Void doInBackground(JSONArray... params) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(urlServiciosPost);
            httppost.addHeader("Content-Type", "application/json");

            Log.i("array",params[0].toString());
            httppost.setEntity(new ByteArrayEntity(params[0].toString().getBytes()));
            try  {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();


                if (entity != null) {
                    parsedString = convertinputStreamToString(entity.getContent());
                    // now you have the string representation of the HTML request
                }

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;

        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            sl.completionHandler(parsedString, "envioPedidoCestaXML");
        }
    }

    /**
     * Posts the installation-id array from confirmarEnvioPedido and reports confirmaEnvioPedido,
     * the wire name, rather than the method name.
     */
    class ConfirmaEnvioPedido extends AsyncTask<JSONArray, Void, Void> {
        String parsedString="";
        @Override
        protected Void doInBackground(JSONArray... params) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(urlServiciosPost);
            httppost.addHeader("Content-Type", "application/json");

            try {

                // only the service name is logged, the array carries the password
                Log.i("array",params[0].optString(0));
                httppost.setEntity(new ByteArrayEntity(params[0].toString().getBytes("UTF8")));
                try  {
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();


                    if (entity != null) {
                        parsedString = convertinputStreamToString(entity.getContent());
                        // now you have the string representation of the HTML request
                    }

                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return null;

        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            sl.completionHandler(parsedString, "confirmaEnvioPedido");
        }
    }


    /**
     * GET with a single nup parameter to the directory service.
     */
    class CrearDirectorio extends AsyncTask<String, Void, Void> {
        String parsedString="";
        @Override
        protected Void doInBackground(String... params) {
            String query;

            try {
                // Encoding keeps spaces or slashes in nup from changing the URL; for example, a
                // b/c is sent as a+b%2Fc.
                query= String.format("nup=%s", URLEncoder.encode(params[0], "UTF-8"));

                //accedemos al servicio web
                URL u = new URL(urlCrearDirectorio + "?" + query);
                HttpURLConnection c = (HttpURLConnection) u.openConnection();

                c.setAllowUserInteraction(false);
                c.setInstanceFollowRedirects(true);
                c.setRequestMethod("GET");
                c.connect();

                InputStream instream = c.getInputStream();

                parsedString = convertinputStreamToString(instream);

            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;

        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            sl.completionHandler(parsedString, "crearDirectorio");
        }
    }

    // Calls the same directory service as CrearDirectorio and reports under the same name
    class LoginUsuario extends AsyncTask<String, Void, Void> {
        /**
         * Starts empty like the other tasks. Because the tag is shared, a listener that gets
         * crearDirectorio cannot tell whether this task or CrearDirectorio answered.
         */
        String parsedString="";
        @Override
        protected Void doInBackground(String... params) {
            String query;

            try {
                query= String.format("nup=%s", URLEncoder.encode(params[0], "UTF-8"));

                //accedemos al servicio web
                URL u = new URL(urlCrearDirectorio + "?" + query);
                HttpURLConnection c = (HttpURLConnection) u.openConnection();

                c.setAllowUserInteraction(false);
                c.setInstanceFollowRedirects(true);
                c.setRequestMethod("GET");
                c.connect();

                InputStream instream = c.getInputStream();

                parsedString = convertinputStreamToString(instream);

            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;

        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            sl.completionHandler(parsedString, "crearDirectorio");
        }
    }

    /**
     * Sends nup and num as query parameters and reports the server's text reply as concatenarPDF.
     */
    class ConcatenarPDF extends AsyncTask<String, Void, Void> {
        String parsedString="";
        @Override
        protected Void doInBackground(String... params) {
            String query;

            try {
                // Both values are encoded on their own; for example, nup=12 and num=3 give the
                // query nup=12&num=3.
                query= String.format("nup=%s&num=%s", URLEncoder.encode(params[0], "UTF-8"), URLEncoder.encode(params[1], "UTF-8"));

                //accedemos al servicio web
                URL u = new URL(urlConcatenarPDF + "?" + query);
                HttpURLConnection c = (HttpURLConnection) u.openConnection();

                c.setAllowUserInteraction(false);
                c.setInstanceFollowRedirects(true);
                c.setRequestMethod("GET");
                c.connect();

                InputStream instream = c.getInputStream();

                parsedString = convertinputStreamToString(instream);

            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;

        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            sl.completionHandler(parsedString, "concatenarPDF");

        }
    }

    /**
     * Three-parameter GET that reports imposicionarTarjetas.
     */
    class ImposicionarTarjetas extends AsyncTask<String, Void, Void> {
        String parsedString="";
        @Override
        protected Void doInBackground(String... params) {
            String query;

            try {
                // params[0] goes to nup, params[1] to num and params[2] to numPack, the order in
                // which imposicionarTarjetas passes them.
                query= String.format("nup=%s&num=%s&numPack=%s", URLEncoder.encode(params[0], "UTF-8"), URLEncoder.encode(params[1], "UTF-8"), URLEncoder.encode(params[2], "UTF-8"));

                //accedemos al servicio web
                URL u = new URL(urlImposicionarTarjetas + "?" + query);
                HttpURLConnection c = (HttpURLConnection) u.openConnection();

                c.setAllowUserInteraction(false);
                c.setInstanceFollowRedirects(true);
                c.setRequestMethod("GET");
                c.connect();

                InputStream instream = c.getInputStream();

                parsedString = convertinputStreamToString(instream);

            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;

        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            sl.completionHandler(parsedString, "imposicionarTarjetas");

        }
    }

    /**
     * Four-parameter GET that reports montarCaja.
     */
    class MontarCaja extends AsyncTask<String, Void, Void> {
        String parsedString="";
        @Override
        protected Void doInBackground(String... params) {
            String query;

            try {
                // montarCaja passes nup, de, para and modelo, and this format string reads them as
                // params[0] to params[3], so the order of the two must stay in step.
                query= String.format("nup=%s&de=%s&para=%s&modelo=%s", URLEncoder.encode(params[0], "UTF-8"), URLEncoder.encode(params[1], "UTF-8"), URLEncoder.encode(params[2], "UTF-8"), URLEncoder.encode(params[3], "UTF-8"));

                //accedemos al servicio web
                URL u = new URL(urlMontarCaja + "?" + query);
                HttpURLConnection c = (HttpURLConnection) u.openConnection();

                c.setAllowUserInteraction(false);
                c.setInstanceFollowRedirects(true);
                c.setRequestMethod("GET");
                c.connect();

                InputStream instream = c.getInputStream();

                parsedString = convertinputStreamToString(instream);

            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;

        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            sl.completionHandler(parsedString, "montarCaja");

        }
    }


    /**
     * Single-parameter GET whose reply text is passed on unchanged under hacerZip.
     */
    class HacerZip extends AsyncTask<String, Void, Void> {
        String parsedString="";
        @Override
        protected Void doInBackground(String... params) {
            String query;

            try {
                // nup is the only argument, encoded the same way as in CrearDirectorio.
                query= String.format("nup=%s", URLEncoder.encode(params[0], "UTF-8"));

                //accedemos al servicio web
                URL u = new URL(urlHacerZip + "?" + query);
                HttpURLConnection c = (HttpURLConnection) u.openConnection();

                c.setAllowUserInteraction(false);
                c.setInstanceFollowRedirects(true);
                c.setRequestMethod("GET");
                c.connect();

                InputStream instream = c.getInputStream();

                parsedString = convertinputStreamToString(instream);

            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;

        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            sl.completionHandler(parsedString, "hacerZip");

        }
    }


    /**
     * GET to the central host with the nut parameter; reports getDatosCentro.
     */
    class GetDatosCentro extends AsyncTask<String, Void, Void> {
        String parsedString="";
        @Override
        protected Void doInBackground(String... params) {
            String query;

            try {
                query= String.format("nut=%s", URLEncoder.encode(params[0], "UTF-8"));

                //accedemos al servicio web
                URL u = new URL("http://central.tienda.example/ArticulosService.1/app/getdatoscentro.html" + "?" + query);
                HttpURLConnection c = (HttpURLConnection) u.openConnection();

                c.setAllowUserInteraction(false);
                c.setInstanceFollowRedirects(true);
                c.setRequestMethod("GET");
                c.connect();

                InputStream instream = c.getInputStream();

                parsedString = convertinputStreamToString(instream);

            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;

        }

        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            sl.completionHandler(parsedString, "getDatosCentro");

        }
    }

    /**
     * Four-value GET in which the user and key come from the caller rather than from Singleton.
     */
    class GetPedidosEstado extends AsyncTask<String, Void, Void> {
        String parsedString="";
        @Override
        protected Void doInBackground(String... params) {
            String query;

            try {
                // The keys nut, usuario, clave and estado take params[0] to params[3] in the order
                // getPedidosEstado supplies them.
                query= String.format("nut=%s&usuario=%s&clave=%s&estado=%s", URLEncoder.encode(params[0], "UTF-8"), URLEncoder.encode(params[1], "UTF-8"), URLEncoder.encode(params[2], "UTF-8"), URLEncoder.encode(params[3], "UTF-8"));

                //accedemos al servicio web
                URL u = new URL("http://central.tienda.example/ArticulosService.1/app/getpedidosestado.html" + "?" + query);
                HttpURLConnection c = (HttpURLConnection) u.openConnection();

                c.setAllowUserInteraction(false);
                c.setInstanceFollowRedirects(true);
                c.setRequestMethod("GET");
                c.connect();

                InputStream instream = c.getInputStream();

                parsedString = convertinputStreamToString(instream);

            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;

        }

        /**
         * The listener gets the body, or an empty string after any IOException, including one
         * thrown for an error status.
         */
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            sl.completionHandler(parsedString, "getPedidosEstado");

        }
    }


}
