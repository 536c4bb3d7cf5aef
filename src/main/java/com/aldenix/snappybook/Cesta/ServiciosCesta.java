/*
 * Wraps each shop-basket request to a remote PHP backend in its own AsyncTask, so the network work
 * runs off the UI thread and the raw response text comes back through one ServiciosListener
 * callback. Public methods build the request, usually a JSONArray whose first element names the
 * server operation, and start a new task. JSON tasks POST the array as the body to
 * urlServiciosPost, while the directory, box-mounting and zip tasks send GET requests with
 * URL-encoded query parameters. Every task's onPostExecute calls completionHandler with the body
 * text and a mode string naming the request. On failure the stack trace is only printed, so the
 * listener receives an empty string instead of an error.
 */
package com.aldenix.snappybook.Cesta;

import android.os.AsyncTask;
import android.util.Log;

import com.aldenix.snappybook.Singleton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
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

public class ServiciosCesta {
	
	/**
	 * The only receiver of every result. It is never null-checked, so building this object with
	 * null makes every onPostExecute throw NullPointerException on the main thread.
	 */
	ServiciosListener sl;
    /**
     * The inner tasks read these endpoint fields when doInBackground runs, not when the task is
     * created.
     */
    String urlCrearDirectorio = "http://shop.example/appios/crearDirectorio.php";
    String urlMontarCaja = "http://www.shop.example/appios/montarCaja.php";
    String urlHacerZip = "http://www.shop.example/appios/upload/hacerzip.php";
    /**
     * Every JSON-array operation POSTs to this same URL. Nothing in the request path tells the
     * operations apart, so only the array's first element and the values after it do.
     */
    String urlServiciosPost = "http://www.shop.example/appios/ServiciosPostNuevos.php";
    String urlServiciosPostPruebas = "http://192.168.1.86/shop/appios/ServiciosPostNuevos.php";
	
	/**
	 * Each public method starts a new task on this object, so several requests can be pending at
	 * once. The mode argument of completionHandler is what tells the listener which one finished.
	 */
	public ServiciosCesta(ServiciosListener serviciosListener){
		
		sl = serviciosListener;
	}
	
	/**
	 * Unlike the other basket operations, this one sends a GET with the operation name as the
	 * servicio query parameter, with no JSON body.
	 */
	public void getPaisesDomicilio(){
		
		new GetPaisesDomicilio().execute();
	}
	
	/**
	 * The array has no keys, so each value's meaning comes only from its position:
	 * ["getGastosEnvio", provincia, pais, dirid, cestaid]. Reordering these put calls changes what
	 * the server gets in each slot.
	 */
	public void getGastosEnvio(String provincia, String pais, String dirid, String cestaid) throws UnsupportedEncodingException{
		JSONArray array = new JSONArray();
		array.put("getGastosEnvio");
		array.put(provincia);
		array.put(pais);
		array.put(dirid);
		array.put(cestaid);
		new GetGastosEnvio().execute(array);
	}
	
	/**
	 * Builds a 14-element array: the operation name, a fixed value, the user and key from
	 * Singleton, then itemIdUsuario, then the basket fields. itemIdUsuario is the last parameter
	 * but is sent fifth, ahead of cestaid.
	 */
	public void confirmarCesta(String cestaid, String cuponid, String ganastesEnvio, String totalPedido, String email, String codPersonalizado, String observaciones, 
			String dirid, String fpago, String itemIdUsuario){
		JSONArray array = new JSONArray();
		array.put("confirmarCesta");
		// This same fixed value follows the operation name in every request here that carries the
		// Singleton user and key. confirmarEnvioPedido is the exception and puts the installation
		// id in that slot.
		array.put("0RKFQ");
		// The credentials are read from Singleton when the method is called, not when the task
		// runs.
		array.put(Singleton.getInstance().getUsuario());
		array.put(Singleton.getInstance().getClave());
		array.put(itemIdUsuario);
		array.put(cestaid);
		array.put(cuponid);
		array.put(ganastesEnvio);
		array.put(totalPedido);
		array.put(email);
		array.put(codPersonalizado);
		array.put(observaciones);
		array.put(dirid);
		array.put(fpago);
		new ConfirmarCesta().execute(array);
	}
	
	/**
	 * Sends no credentials, only the operation name, the basket id and the coupon code.
	 */
	public void verificarCuponCesta(String cestaid, String cupon){
		JSONArray array = new JSONArray();
		array.put("verificarCuponCesta");
		array.put(cestaid);
		array.put(cupon);
		new VerificarCuponCesta().execute(array);
	}
	
	/**
	 * Has the same three-slot shape as verificarCuponCesta, but its last slot holds cuponid
	 * instead of a coupon code.
	 */
	public void usarCuponCesta(String cestaid, String cuponid){
		JSONArray array = new JSONArray();
		array.put("usarCuponCesta");
		array.put(cestaid);
		array.put(cuponid);
		new UsarCuponCesta().execute(array);
	}
	
	/**
	 * Sends no basket id; the request identifies only the user, through the fixed value and the
	 * Singleton credentials.
	 */
	public void getDatosCesta(){
		JSONArray array = new JSONArray();
		array.put("getDatosCesta");
		array.put("0RKFQ");
		array.put(Singleton.getInstance().getUsuario());
		array.put(Singleton.getInstance().getClave());
		new GetDatosCesta().execute(array);
	}
	
	/**
	 * Has the same four-slot payload as getDatosCesta; only the operation name differs.
	 */
	public void existeCesta(){
		JSONArray array = new JSONArray();
		array.put("existeCesta");
		array.put("0RKFQ");
		array.put(Singleton.getInstance().getUsuario());
		array.put(Singleton.getInstance().getClave());
		new ExisteCesta().execute(array);		
	}
	
	/**
	 * Same four-slot payload again, with the operation name "crearCesta".
	 */
	public void crearCesta(){
		JSONArray array = new JSONArray();
		array.put("crearCesta");
		array.put("0RKFQ");
		array.put(Singleton.getInstance().getUsuario());
		array.put(Singleton.getInstance().getClave());
		new CrearCesta().execute(array);
	}
	
	/**
	 * Extends the four credential slots with nup as a fifth element.
	 */
	public void addPedidoCesta(String nup){
		JSONArray array = new JSONArray();
		array.put("addPedidoCesta");
		array.put("0RKFQ");
		array.put(Singleton.getInstance().getUsuario());
		array.put(Singleton.getInstance().getClave());
		array.put(nup);
		new AddPedidoCesta().execute(array);
	}
	
	public void eliminarPedidoCesta(String nup){
		JSONArray array = new JSONArray();
		// The operation sent is "delPedidoCesta", but the callback reports mode
		// "eliminarPedidoCesta", so a listener must match on the latter.
		array.put("delPedidoCesta");
		array.put("0RKFQ");
		array.put(Singleton.getInstance().getUsuario());
		array.put(Singleton.getInstance().getClave());
		array.put(nup);
		new EliminarPedidoCesta().execute(array);
	}
	
	public void getDatosCaixaCesta(String nup){
		JSONArray array = new JSONArray();
		// The operation string is all lower case, while the callback mode is "getDatosCaixaCesta".
		// Listeners match the mode, not this string.
		array.put("datoscaixacesta");
		array.put(nup);
		new GetDatosCaixaCesta().execute(array);
	}
	
	public void setCestaReservada(String nup){
		JSONArray array = new JSONArray();
		// The same split applies here: "setcestareservada" goes to the server, and
		// "setCestaReservada" goes to the listener.
		array.put("setcestareservada");
		array.put(nup);
		new SetCestaReservada().execute(array);
	}
	
	/**
	 * The caller supplies the whole array, including the operation name and any credentials. It is
	 * sent unchanged, and EnvioPedidoCesta logs it in full before sending.
	 */
	public void envioPedidoCesta(JSONArray array){
		new EnvioPedidoCesta().execute(array);
	}
	
	public void confirmarEnvioPedido(String pedidoUsuario){
		JSONArray array = new JSONArray();
		array.put("confirmaEnvioPedido");
		// The second slot holds the installation id from Singleton instead of the fixed value the
		// other credential-carrying requests use.
		array.put(Singleton.getInstance().getIdinstalacion());
		array.put(Singleton.getInstance().getUsuario());
		array.put(Singleton.getInstance().getClave());
		array.put(pedidoUsuario);
        new ConfirmaEnvioPedido().execute(array);
	}
	
	/**
	 * nup is URL-encoded in the task. A null nup makes URLEncoder.encode throw
	 * NullPointerException, which the task does not catch.
	 */
	public void crearDirectorio(String nup){
		new CrearDirectorio().execute(nup);
	}
	
	public void montarCaja(String nup, String hojaini, String hojafin, String modelo){
		// The four strings travel as varargs; MontarCaja reads them back by index 0–3 and sends
		// hojaini and hojafin as the de and para parameters.
		new MontarCaja().execute(nup, hojaini, hojafin, modelo);
	}
	
	public void hacerZip(String nup){
		new HacerZip().execute(nup);
	}
	
	class GetPaisesDomicilio extends AsyncTask<Void, Void, Void> {

		/**
		 * Starts as an empty string, so onPostExecute always has a non-null value to pass, even
		 * when the request fails.
		 */
		String parsedString = "";
		
		@Override
		protected Void doInBackground(Void... arg0) {		
			try {
				// Produces "servicio=getPaisesDomicilio"; encoding leaves this plain ASCII name
				// unchanged.
				String query = String.format("servicio=%s", URLEncoder.encode("getPaisesDomicilio", "UTF-8"));
				URLConnection connection = new URL(urlServiciosPost + "?" + query).openConnection();
		           connection.setRequestProperty("Accept-Charset", "UTF-8");
		           // The cast holds only because the URL uses the http scheme.
		           HttpURLConnection uc = (HttpURLConnection)connection;
		           uc.setAllowUserInteraction(false);
		           uc.setInstanceFollowRedirects(true);
		           uc.setRequestMethod("GET");
		           uc.connect();
		           // HttpURLConnection.getInputStream throws IOException for HTTP status 400 and
		           // above. That lands in the catch, so error bodies from this endpoint never
		           // reach the listener.
		           parsedString = convertinputStreamToString(uc.getInputStream());
			} catch (Exception e1) {
				e1.printStackTrace();
			} 
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			super.onPostExecute(result);

            // Runs on the main thread once doInBackground returns, whether the request succeeded
            // or not.
            sl.completionHandler(parsedString, "getPaisesDomicilio");
		}
	}
	
	class GetGastosEnvio extends AsyncTask<JSONArray, Void, Void>{

		String parsedString = "";
		
		@Override
		protected Void doInBackground(JSONArray... arg) {

		    // Each task gets a new client, so no cookies or connection state are shared between
		    // requests.
		    HttpClient httpclient = new DefaultHttpClient();

		    // Prepare a request object
		    HttpPost httppost = new HttpPost(urlServiciosPost);
		    
		    // The body is the array's toString(), for example ["getGastosEnvio","p","c","3","7"],
		    // sent as JSON.
		    httppost.addHeader("Content-Type", "application/json");

		    try {
		    	Log.i("array", arg[0].toString());
		    	// getBytes with the charset alias "UTF8" is the only call in the outer try that
		    	// declares UnsupportedEncodingException.
		    	httppost.setEntity(new ByteArrayEntity(arg[0].toString().getBytes("UTF8")));
		    	try {
		    		// Unlike HttpURLConnection, execute returns normally for any HTTP status, so
		    		// error-status bodies are still read and passed on.
		    		HttpResponse response = httpclient.execute(httppost); 
		    		HttpEntity entity = response.getEntity();
		    		// A response with no entity leaves parsedString as "", and the listener gets
		    		// the same empty string as on failure.
		    		if(entity != null) {
		    			parsedString = convertinputStreamToString(entity.getContent());
		    		}
		    	} catch (ClientProtocolException e) {
		    		e.printStackTrace();
		    	} catch (IOException e) {
		    		e.printStackTrace();
		    	}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} 
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			super.onPostExecute(result);

            sl.completionHandler(parsedString, "getGastosEnvio");
		}
	}
	
	/**
	 * Uses the same POST flow as GetGastosEnvio, but does not log the array before sending.
	 */
	class ConfirmarCesta extends AsyncTask<JSONArray, Void, Void>{

		String parsedString = "";
		
		@Override
		protected Void doInBackground(JSONArray... arg) {

		    HttpClient httpclient = new DefaultHttpClient();

		    HttpPost httppost = new HttpPost(urlServiciosPost);
		    
		    httppost.addHeader("Content-Type", "application/json");

		    try {
		    	httppost.setEntity(new ByteArrayEntity(arg[0].toString().getBytes("UTF8")));
		    	try {
		    		HttpResponse response = httpclient.execute(httppost); 
		    		HttpEntity entity = response.getEntity();
		    		if(entity != null) {
		    			parsedString = convertinputStreamToString(entity.getContent());
		    		}
		    	} catch (ClientProtocolException e) {
		    		e.printStackTrace();
		    	} catch (IOException e) {
		    		e.printStackTrace();
		    	}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} 
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			super.onPostExecute(result);

            sl.completionHandler(parsedString, "confirmarCesta");
		}
	}
	
	/**
	 * Uses the same POST flow, and logs the array under the tag "array" before sending.
	 */
	class VerificarCuponCesta extends AsyncTask<JSONArray, Void, Void>{

		String parsedString = "";
		
		@Override
		protected Void doInBackground(JSONArray... arg) {

		    HttpClient httpclient = new DefaultHttpClient();

		    // Prepare a request object
		    HttpPost httppost = new HttpPost(urlServiciosPost);
		    
		    httppost.addHeader("Content-Type", "application/json");

		    try {
		    	Log.i("array", arg[0].toString());
		    	httppost.setEntity(new ByteArrayEntity(arg[0].toString().getBytes("UTF8")));
		    	try {
		    		HttpResponse response = httpclient.execute(httppost); 
		    		HttpEntity entity = response.getEntity();
		    		if(entity != null) {
		    			parsedString = convertinputStreamToString(entity.getContent());
		    		}
		    	} catch (ClientProtocolException e) {
		    		e.printStackTrace();
		    	} catch (IOException e) {
		    		e.printStackTrace();
		    	}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} 
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			super.onPostExecute(result);

            sl.completionHandler(parsedString, "verificarCuponCesta");
		}
	}
	
	/**
	 * Uses the same logged POST flow, and reports the mode "usarCuponCesta".
	 */
	class UsarCuponCesta extends AsyncTask<JSONArray, Void, Void>{

		String parsedString = "";
		
		@Override
		protected Void doInBackground(JSONArray... arg) {

		    HttpClient httpclient = new DefaultHttpClient();

		    // Prepare a request object
		    HttpPost httppost = new HttpPost(urlServiciosPost);
		    
		    httppost.addHeader("Content-Type", "application/json");

		    try {
		    	Log.i("array", arg[0].toString());
		    	httppost.setEntity(new ByteArrayEntity(arg[0].toString().getBytes("UTF8")));
		    	try {
		    		HttpResponse response = httpclient.execute(httppost); 
		    		HttpEntity entity = response.getEntity();
		    		if(entity != null) {
		    			parsedString = convertinputStreamToString(entity.getContent());
		    		}
		    	} catch (ClientProtocolException e) {
		    		e.printStackTrace();
		    	} catch (IOException e) {
		    		e.printStackTrace();
		    	}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} 
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			super.onPostExecute(result);

            sl.completionHandler(parsedString, "usarCuponCesta");
		}
	}
	
	/**
	 * Uses the same unlogged POST flow as ConfirmarCesta.
	 */
	class GetDatosCesta extends AsyncTask<JSONArray, Void, Void>{

		String parsedString = "";
		
		@Override
		protected Void doInBackground(JSONArray... arg) {

		    HttpClient httpclient = new DefaultHttpClient();

		    // Prepare a request object
		    HttpPost httppost = new HttpPost(urlServiciosPost);
		    
		    httppost.addHeader("Content-Type", "application/json");

		    try {
		    	httppost.setEntity(new ByteArrayEntity(arg[0].toString().getBytes("UTF8")));
		    	try {
		    		HttpResponse response = httpclient.execute(httppost); 
		    		HttpEntity entity = response.getEntity();
		    		if(entity != null) {
		    			parsedString = convertinputStreamToString(entity.getContent());
		    		}
		    	} catch (ClientProtocolException e) {
		    		e.printStackTrace();
		    	} catch (IOException e) {
		    		e.printStackTrace();
		    	}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} 
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			super.onPostExecute(result);

            sl.completionHandler(parsedString, "getDatosCesta");
		}
	}
	
	/**
	 * Uses the same unlogged POST flow, and reports the mode "existeCesta".
	 */
	class ExisteCesta extends AsyncTask<JSONArray, Void, Void>{

		String parsedString = "";
		
		@Override
		protected Void doInBackground(JSONArray... arg) {

		    HttpClient httpclient = new DefaultHttpClient();

		    // Prepare a request object
		    HttpPost httppost = new HttpPost(urlServiciosPost);
		    
		    httppost.addHeader("Content-Type", "application/json");

		    try {
		    	httppost.setEntity(new ByteArrayEntity(arg[0].toString().getBytes("UTF8")));
		    	try {
		    		HttpResponse response = httpclient.execute(httppost); 
		    		HttpEntity entity = response.getEntity();
		    		if(entity != null) {
		    			parsedString = convertinputStreamToString(entity.getContent());
		    		}
		    	} catch (ClientProtocolException e) {
		    		e.printStackTrace();
		    	} catch (IOException e) {
		    		e.printStackTrace();
		    	}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} 
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			super.onPostExecute(result);

            sl.completionHandler(parsedString, "existeCesta");
		}
	}
	
	/**
	 * Uses the same unlogged POST flow, and reports the mode "crearCesta".
	 */
	class CrearCesta extends AsyncTask<JSONArray, Void, Void>{

		String parsedString = "";
		
		@Override
		protected Void doInBackground(JSONArray... arg) {

		    HttpClient httpclient = new DefaultHttpClient();

		    // Prepare a request object
		    HttpPost httppost = new HttpPost(urlServiciosPost);
		    
		    httppost.addHeader("Content-Type", "application/json");

		    try {
		    	httppost.setEntity(new ByteArrayEntity(arg[0].toString().getBytes("UTF8")));
		    	try {
		    		HttpResponse response = httpclient.execute(httppost); 
		    		HttpEntity entity = response.getEntity();
		    		if(entity != null) {
		    			parsedString = convertinputStreamToString(entity.getContent());
		    		}
		    	} catch (ClientProtocolException e) {
		    		e.printStackTrace();
		    	} catch (IOException e) {
		    		e.printStackTrace();
		    	}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} 
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			super.onPostExecute(result);

            sl.completionHandler(parsedString, "crearCesta");
		}
	}
	
	/**
	 * Uses the same unlogged POST flow; the array's fifth slot carries nup.
	 */
	class AddPedidoCesta extends AsyncTask<JSONArray, Void, Void>{

		String parsedString = "";
		
		@Override
		protected Void doInBackground(JSONArray... arg) {

		    HttpClient httpclient = new DefaultHttpClient();

		    // Prepare a request object
		    HttpPost httppost = new HttpPost(urlServiciosPost);
		    
		    httppost.addHeader("Content-Type", "application/json");

		    try {
		    	httppost.setEntity(new ByteArrayEntity(arg[0].toString().getBytes("UTF8")));
		    	try {
		    		HttpResponse response = httpclient.execute(httppost); 
		    		HttpEntity entity = response.getEntity();
		    		if(entity != null) {
		    			parsedString = convertinputStreamToString(entity.getContent());
		    		}
		    	} catch (ClientProtocolException e) {
		    		e.printStackTrace();
		    	} catch (IOException e) {
		    		e.printStackTrace();
		    	}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} 
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			super.onPostExecute(result);

            sl.completionHandler(parsedString, "addPedidoCesta");
		}
	}
	
	/**
	 * Uses the same unlogged POST flow, but reports a mode that differs from the operation name it
	 * sent.
	 */
	class EliminarPedidoCesta extends AsyncTask<JSONArray, Void, Void>{

		String parsedString = "";
		
		@Override
		protected Void doInBackground(JSONArray... arg) {

		    HttpClient httpclient = new DefaultHttpClient();

		    // Prepare a request object
		    HttpPost httppost = new HttpPost(urlServiciosPost);
		    
		    httppost.addHeader("Content-Type", "application/json");

		    try {
		    	httppost.setEntity(new ByteArrayEntity(arg[0].toString().getBytes("UTF8")));
		    	try {
		    		HttpResponse response = httpclient.execute(httppost); 
		    		HttpEntity entity = response.getEntity();
		    		if(entity != null) {
		    			parsedString = convertinputStreamToString(entity.getContent());
		    		}
		    	} catch (ClientProtocolException e) {
		    		e.printStackTrace();
		    	} catch (IOException e) {
		    		e.printStackTrace();
		    	}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} 
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			super.onPostExecute(result);

            sl.completionHandler(parsedString, "eliminarPedidoCesta");
		}
	}
	
	/**
	 * Uses the same logged POST flow; the payload holds only the operation name and nup.
	 */
	class GetDatosCaixaCesta extends AsyncTask<JSONArray, Void, Void>{

		String parsedString = "";
		
		@Override
		protected Void doInBackground(JSONArray... arg) {

		    HttpClient httpclient = new DefaultHttpClient();

		    // Prepare a request object
		    HttpPost httppost = new HttpPost(urlServiciosPost);
		    
		    httppost.addHeader("Content-Type", "application/json");

		    try {
		    	Log.i("array", arg[0].toString());
		    	httppost.setEntity(new ByteArrayEntity(arg[0].toString().getBytes("UTF8")));
		    	try {
		    		HttpResponse response = httpclient.execute(httppost); 
		    		HttpEntity entity = response.getEntity();
		    		if(entity != null) {
		    			parsedString = convertinputStreamToString(entity.getContent());
		    		}
		    	} catch (ClientProtocolException e) {
		    		e.printStackTrace();
		    	} catch (IOException e) {
		    		e.printStackTrace();
		    	}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} 
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			super.onPostExecute(result);

            sl.completionHandler(parsedString, "getDatosCaixaCesta");
		}
	}
	
	/**
	 * Uses the same logged POST flow; the payload holds only the operation name and nup.
	 */
	class SetCestaReservada extends AsyncTask<JSONArray, Void, Void>{

		String parsedString = "";
		
		@Override
		protected Void doInBackground(JSONArray... arg) {

		    HttpClient httpclient = new DefaultHttpClient();

		    // Prepare a request object
		    HttpPost httppost = new HttpPost(urlServiciosPost);
		    
		    httppost.addHeader("Content-Type", "application/json");

		    try {
		    	Log.i("array", arg[0].toString());
		    	httppost.setEntity(new ByteArrayEntity(arg[0].toString().getBytes("UTF8")));
		    	try {
		    		HttpResponse response = httpclient.execute(httppost); 
		    		HttpEntity entity = response.getEntity();
		    		if(entity != null) {
		    			parsedString = convertinputStreamToString(entity.getContent());
		    		}
		    	} catch (ClientProtocolException e) {
		    		e.printStackTrace();
		    	} catch (IOException e) {
		    		e.printStackTrace();
		    	}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} 
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			super.onPostExecute(result);

            sl.completionHandler(parsedString, "setCestaReservada");
		}
	}
	
	/**
	 * Posts an array built entirely by the caller, so its shape is set by whoever calls
	 * envioPedidoCesta.
	 */
	class EnvioPedidoCesta extends AsyncTask<JSONArray, Void, Void>{

		String parsedString = "";
		
		@Override
		protected Void doInBackground(JSONArray... arg) {

		    HttpClient httpclient = new DefaultHttpClient();
	    // Prepare a request object
	    HttpPost httppost = new HttpPost(urlServiciosPost);
	    
	    httppost.addHeader("Content-Type", "application/json");
		    
	    try {
	    	Log.i("array", arg[0].toString());
	    	httppost.setEntity(new ByteArrayEntity(arg[0].toString().getBytes("UTF8")));
	    	try {
	    		HttpResponse response = httpclient.execute(httppost); 
	    		HttpEntity entity = response.getEntity();
	    		if(entity != null) {
	    			parsedString = convertinputStreamToString(entity.getContent());
	    		}
	    	} catch (ClientProtocolException e) {
	    		e.printStackTrace();
	    	} catch (IOException e) {
	    		e.printStackTrace();
	    	}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} 
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			super.onPostExecute(result);

            // The mode is fixed here, whatever operation name the caller put in the array.
            sl.completionHandler(parsedString, "envioPedidoCesta");
		}
	}
	
	/**
	 * Uses the same unlogged POST flow; here the mode matches the operation name sent.
	 */
	class ConfirmaEnvioPedido extends AsyncTask<JSONArray, Void, Void>{

		String parsedString = "";
		
		@Override
		protected Void doInBackground(JSONArray... arg) {

		    HttpClient httpclient = new DefaultHttpClient();

		    // Prepare a request object
		    HttpPost httppost = new HttpPost(urlServiciosPost);
		    
		    httppost.addHeader("Content-Type", "application/json");

		    try {
		    	httppost.setEntity(new ByteArrayEntity(arg[0].toString().getBytes("UTF8")));
		    	try {
		    		HttpResponse response = httpclient.execute(httppost); 
		    		HttpEntity entity = response.getEntity();
		    		if(entity != null) {
		    			parsedString = convertinputStreamToString(entity.getContent());
		    		}
		    	} catch (ClientProtocolException e) {
		    		e.printStackTrace();
		    	} catch (IOException e) {
		    		e.printStackTrace();
		    	}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} 
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			super.onPostExecute(result);

            sl.completionHandler(parsedString, "confirmaEnvioPedido");
		}
	}
	
	/**
	 * Sends a GET to urlCrearDirectorio with a single nup parameter instead of a JSON body.
	 */
	class CrearDirectorio extends AsyncTask<String, Void, Void>{

		String parsedString = "";
		
		@Override
		protected Void doInBackground(String... arg) {
			
			// crearDirectorio always passes exactly one string, so index 0 exists.
			String nup = arg[0];
			
			try {
				String query = String.format("nup=%s", URLEncoder.encode(nup, "UTF-8"));
				URL url = new URL(urlCrearDirectorio + "?" + query);
				HttpURLConnection uc = (HttpURLConnection)url.openConnection();
				uc.setAllowUserInteraction(false);
				uc.setInstanceFollowRedirects(true);
				uc.setRequestMethod("GET");
				uc.connect();
				// convertinputStreamToString closes this stream after reading it.
				InputStream content = uc.getInputStream();
				parsedString = convertinputStreamToString(content);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
	
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			super.onPostExecute(result);

            sl.completionHandler(parsedString, "crearDirectorio");
		}
		
	}
	
	class MontarCaja extends AsyncTask<String, Void, Void>{

		String parsedString = "";
		
		@Override
		protected Void doInBackground(String... arg) {
			
			// The indices must match the order montarCaja passes: nup, hojaini, hojafin, modelo.
			// Fewer than four arguments throws ArrayIndexOutOfBoundsException.
			String nup = arg[0];
			String de = arg[1];
			String para = arg[2];
			String modelo = arg[3];
			
			try {
				// Example: nup "A 1", de "3", para "7" and modelo "x" give
				// "nup=A+1&de=3&para=7&modelo=x", since URLEncoder turns a space into '+'.
				String query = String.format("nup=%s&de=%s&para=%s&modelo=%s", URLEncoder.encode(nup, "UTF-8"), URLEncoder.encode(de, "UTF-8"),
																			  URLEncoder.encode(para, "UTF-8"), URLEncoder.encode(modelo, "UTF-8"));
				URL url = new URL(urlMontarCaja + "?" + query);
				HttpURLConnection uc = (HttpURLConnection)url.openConnection();
				uc.setAllowUserInteraction(false);
				uc.setInstanceFollowRedirects(true);
				uc.setRequestMethod("GET");
				uc.connect();
				InputStream content = uc.getInputStream();
				parsedString = convertinputStreamToString(content);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
	
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			super.onPostExecute(result);

            sl.completionHandler(parsedString, "montarCaja");
		}
		
	}
	
	/**
	 * Sends a GET to urlHacerZip with a single nup parameter; otherwise it works like
	 * CrearDirectorio.
	 */
	class HacerZip extends AsyncTask<String, Void, Void>{

		String parsedString = "";
		
		@Override
		protected Void doInBackground(String... arg) {
			
			String nup = arg[0];
			
			try {
				String query = String.format("nup=%s", URLEncoder.encode(nup, "UTF-8"));
				URL url = new URL(urlHacerZip + "?" + query);
				HttpURLConnection uc = (HttpURLConnection)url.openConnection();
				uc.setAllowUserInteraction(false);
				uc.setInstanceFollowRedirects(true);
				uc.setRequestMethod("GET");
				uc.connect();
				InputStream content = uc.getInputStream();
				parsedString = convertinputStreamToString(content);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
	
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result){
			super.onPostExecute(result);

            sl.completionHandler(parsedString, "hacerZip");
		}
		
	}
	
	/**
	 * Reads the whole stream as UTF-8, line by line. A null stream returns "". Each line gets a
	 * trailing '\n', so "ok" with no final newline becomes "ok\n" and "\r\n" line ends become
	 * '\n'. Any IOException while reading still reaches the caller after the finally block closes
	 * the stream.
	 */
	public static String convertinputStreamToString(InputStream ists) throws IOException {
		if (ists != null) {
			StringBuilder sb = new StringBuilder();
			String line;
			try {
				BufferedReader r1 = new BufferedReader(new InputStreamReader(ists, "UTF-8"));
				while ((line = r1.readLine()) != null) {
					// Appending '\n' after every line means any non-empty result always ends with
					// a newline, even if the body did not.
					sb.append(line).append("\n");
				}
			} finally {
				// Closes the original stream even if reading failed part way, so the caller never
				// has to close it.
				ists.close();
			}
			return sb.toString();
		} else {
			return "";
		}
	}
	
	/**
	 * Applies form-URL encoding, so "a b&c" becomes "a+b%26c".
	 */
	private String encodeUTF8(String inputString) throws UnsupportedEncodingException{
		return URLEncoder.encode(inputString, "UTF-8");
	}
	
	/**
	 * The callback receives the raw body text, possibly "", and the mode naming the request. It is
	 * called from onPostExecute, so it runs on the main thread.
	 */
	public interface ServiciosListener{
		void completionHandler(String parsedString, String modo);
	}

}
