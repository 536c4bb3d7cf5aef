/*
 * Runs the payment step of an order inside a WebView. onCreate reads the order identifier from the
 * Intent, asks CestaServicios for the gateway data and shows a progress dialog. The answer arrives
 * in completionHandler, which builds a form-encoded body through one of the two setQuery overloads
 * and then asks the service to reserve the basket. cargarWebView installs a client that watches
 * each page load for the OK or KO return URL, shows a result dialog and goes back to
 * ScreenSlidePagerActivity as a fresh task. The progress dialog is dismissed on the first finished
 * page or when the gateway answer cannot be parsed.
 */
package com.aldenix.snappybook.Pasarela;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Servicios.CestaServicios;
import com.aldenix.snappybook.Slider.ScreenSlidePagerActivity;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PasarelaActivity extends SavedAppCompatActivity implements CestaServicios.ServiciosListener  {

	/**
	 * Order identifier taken from the "NUC" Intent extra; it is used both to fetch the gateway
	 * data and to reserve the basket afterwards.
	 */
	String NUC;
	public ProgressDialog pasareladialog;
    WebView webView;
    /**
     * Sent as the Ds_SignatureVersion field in the signed-parameters form of the request.
     */
    String Signature_Version= "HMAC_SHA256_V1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pasarela);
        setTitle("Pasarela de pago");

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent i = getIntent();
        NUC = i.getStringExtra("NUC");

        CestaServicios servicios = new CestaServicios(this);
        // The answer comes back asynchronously through completionHandler, which this activity
        // implements as the CestaServicios listener.
        servicios.getDatosCaixaCesta(NUC);
                
		webView = (WebView) findViewById(R.id.webView1);

		WebSettings webSettings = webView.getSettings();
		// JavaScript is enabled because the gateway pages are loaded and run inside this WebView.
		webSettings.setJavaScriptEnabled(true);  
		
		this.pasareladialog = new ProgressDialog(PasarelaActivity.this);
		pasareladialog.setMessage("Conectando con la pasarela de pago...");
		pasareladialog.setIndeterminate(true);
		// Not cancelable, so the user cannot dismiss the spinner before the gateway page has
		// finished its first load.
		pasareladialog.setCancelable(false);

		// mutate() gives this drawable its own state, so the red tint does not spread to other
		// ProgressBars that share the same drawable.
		Drawable indeterminateDrawable = new ProgressBar(this).getIndeterminateDrawable().mutate();
		indeterminateDrawable.setColorFilter(ContextCompat.getColor(this, R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);
		pasareladialog.setIndeterminateDrawable(indeterminateDrawable);
		pasareladialog.show();

		// Looks up the platform's own dialog title divider by name; if the id or view is not
		// found, the divider is left unstyled.
		int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
		View divider = pasareladialog.findViewById(dividerId);
		if(divider != null) {
			divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
		}
		
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	  	// Reports a screen view named "Web pago" each time the activity comes to the foreground.
	  	EasyTracker easyTracker = EasyTracker.getInstance(this);
        easyTracker.set("&cd", "Web pago");
    	easyTracker.send(MapBuilder.createAppView().build());
	}
	
	public void setQuery(String Merchant_Amount, String Merchant_Code, String Merchant_Currency, String Merchant_MerchantURL, String Merchant_Name, String Merchant_Order, String Merchant_MerchantSignature, String Merchant_Terminal, String Merchant_TransactionType, String Merchant_UrlKO, String Merchant_UrlOK, String url) throws MalformedURLException, IOException {
	
		String query = "";
		
		// Builds the older form of the request, with each merchant field as its own form parameter
		// and the values concatenated without URL encoding.
		query = "Ds_Merchant_Amount=" + Merchant_Amount + 
				"&Ds_Merchant_MerchantCode="  + Merchant_Code +
				"&Ds_Merchant_Currency="  + Merchant_Currency + 
				"&Ds_Merchant_MerchantURL=" + Merchant_MerchantURL +
				"&Ds_Merchant_MerchantName=" + Merchant_Name + 
				"&Ds_Merchant_Order=" + Merchant_Order + 
				"&Ds_Merchant_MerchantSignature=" + Merchant_MerchantSignature +
				"&Ds_Merchant_Terminal=" + Merchant_Terminal +
				"&Ds_Merchant_TransactionType=" + "0" +
				"&Ds_Merchant_UrlKO=" + Merchant_UrlKO +
				"&Ds_Merchant_UrlOK=" + Merchant_UrlOK;

		cargarWebView(Merchant_UrlOK, Merchant_UrlKO, query, url);
	}
	
	public void setQuery(String Merchant_Parameters, String Signature, String url) throws MalformedURLException, IOException {
		String query = "";
				
		// A Base64 value can contain '+', which a form-encoded body reads as a space, so each '+'
		// is escaped as %2B before the values are posted.
		query = "Ds_SignatureVersion=" + Signature_Version
				+ "&Ds_MerchantParameters=" + Merchant_Parameters.replace("+", "%2B") 				
				+ "&Ds_Signature=" + Signature.replace("+", "%2B");

		final byte[] data;
		// The parameters are Base64-encoded JSON, so they are decoded here only to read the OK and
		// KO return URLs that the WebView client will watch for.
		data = Base64.decode(Merchant_Parameters, Base64.DEFAULT);

		String text = "";

		text = new String(data, "UTF-8");
		String Merchant_UrlOK="", Merchant_UrlKO="";
		try {

			// If the JSON cannot be parsed or a key is missing, both URLs stay empty and the page
			// still loads, but no result dialog can be matched.
			JSONObject obj = new JSONObject(text);

			Merchant_UrlOK = obj.getString("DS_MERCHANT_URLOK");
			Merchant_UrlKO = obj.getString("DS_MERCHANT_URLKO");

			Log.i("urlok", Merchant_UrlOK);
			Log.i("urlko", Merchant_UrlKO);


		} catch (JSONException e) {
			e.printStackTrace();
		}

		cargarWebView(Merchant_UrlOK, Merchant_UrlKO, query, url);
	}
	
	public void cargarWebView(final String Merchant_UrlOK, final String Merchant_UrlKO, final String query, String url) throws MalformedURLException, IOException {
		
		Log.i("query", query);
		
		// The client is replaced on every call, so only the most recent pair of OK and KO URLs is
		// watched.
		webView.setWebViewClient(new WebViewClient() {

		    @Override
		    public void onPageStarted(WebView view, String url, Bitmap favicon) {
		    	super.onPageStarted(view, url, favicon);

		    	String[] partes;

				// Only URLs with a query string are checked. The part before '?' is compared
				// as-is: a redirect to <UrlKO>?Ds_x=1 splits into partes[0] equal to UrlKO and
				// shows the error dialog.
				if (url.contains("?")) {
					partes = url.split(Pattern.quote("?"));

					// The failure branch lets the KO page keep loading behind the dialog, while
					// the success branch below stops it.
					if (partes[0].equals(Merchant_UrlKO)) {

						AlertDialog.Builder builder = new AlertDialog.Builder(PasarelaActivity.this);
						builder.setTitle("Error");
						builder.setMessage("No se pudo completar el proceso de pago, inténtelo de nuevo más tarde");
						builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent i = new Intent(PasarelaActivity.this, ScreenSlidePagerActivity.class);
								// Both flags start the slider screen as a new task and clear the
								// current one, so Back cannot return to the gateway page.
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(i);
							}
						});
						final AlertDialog alert11 = builder.create();

						alert11.setOnShowListener(new DialogInterface.OnShowListener() {
							@Override
							public void onShow(DialogInterface dialog) {
								Button aceptarButton = alert11.getButton(AlertDialog.BUTTON_POSITIVE);

								aceptarButton.setTextColor(getResources().getColor(R.color.rojo_snappy));
							}
						});

						alert11.show();

					}

					// The success branch logs a Firebase purchase event before anything else, so
					// the event is recorded even if the user never taps Aceptar.
					if (partes[0].equals(Merchant_UrlOK)) {

						FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(PasarelaActivity.this);
						mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, null);

						view.stopLoading();

						AlertDialog.Builder builder = new AlertDialog.Builder(PasarelaActivity.this);
						builder.setTitle("Éxito");
						builder.setMessage("Proceso de pago completado correctamente");
						builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent i = new Intent(PasarelaActivity.this, ScreenSlidePagerActivity.class);
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(i);
							}
						});
						final AlertDialog alert11 = builder.create();

						alert11.setOnShowListener(new DialogInterface.OnShowListener() {
							@Override
							public void onShow(DialogInterface dialog) {
								Button aceptarButton = alert11.getButton(AlertDialog.BUTTON_POSITIVE);

								aceptarButton.setTextColor(getResources().getColor(R.color.rojo_snappy));
							}
						});

						alert11.show();
					}
				}
				
		    }
			 
			@Override
			public void onPageFinished(WebView view, String url){
			 	super.onPageFinished(view, url);
			    	
			    // Runs on every finished page, but only the first call hides a visible dialog;
			    // later calls dismiss one that is already gone.
			    pasareladialog.dismiss();
			    		 		
			}
		    
		});
	
		// The whole query string is converted to bytes and sent as the POST body to the gateway
		// URL taken from the service response.
		byte[] post = EncodingUtils.getBytes(query, "base64");
		webView.postUrl(url, post);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Up navigation asks for confirmation first; "Si" restarts the slider screen as a new
		// task, and "No" only closes the dialog.
		if (item.getItemId() == android.R.id.home) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage("¿Quieres salir sin pagar el pedido?");
			builder.setCancelable(true);
			builder.setPositiveButton("Si", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent i = new Intent(PasarelaActivity.this, ScreenSlidePagerActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(i);
				}
			});

			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			});

			final AlertDialog alert11 = builder.create();

			alert11.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					Button cancelarButton = alert11.getButton(AlertDialog.BUTTON_NEGATIVE);
					Button aceptarButton = alert11.getButton(AlertDialog.BUTTON_POSITIVE);

					cancelarButton.setTextColor(getResources().getColor(R.color.rojo_snappy));
					aceptarButton.setTextColor(getResources().getColor(R.color.rojo_snappy));
				}
			});

			alert11.show();
		}
		// Reached for every menu item, including home after the dialog is shown.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void completionHandler(String respuesta_servicio, String servicio) {

		Log.i("response", respuesta_servicio);
		Log.i("servicio", servicio);

		// Only answers from the gateway-data service are handled; other service names are just
		// logged.
		if (servicio.contains("getDatosCaixaCesta"))
		{
			try {
				JSONObject respuesta = new JSONObject(respuesta_servicio);

				String url = respuesta.getString("url");

				// JSONObject.length() counts keys. An answer holding only url,
				// Ds_Merchant_Parameters and Ds_Signature has 3 keys and takes the
				// signed-parameters form, while the full set of Merchant_* fields plus url reaches
				// 12 and takes the field-by-field form.
				if(respuesta.length() < 10)
				{
					String Merchant_Parameters = respuesta.getString("Ds_Merchant_Parameters");
					String Signature = respuesta.getString("Ds_Signature");

					try {
						setQuery(Merchant_Parameters, Signature, url);
					} catch (MalformedURLException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				else {

					String Merchant_Amount = respuesta.getString("Merchant_Amount");
					String Merchant_Code = respuesta.getString("Merchant_Code");
					String Merchant_Currency = respuesta.getString("Merchant_Currency");
					String Merchant_MerchantURL = respuesta.getString("Merchant_MerchantURL");
					String Merchant_Name = respuesta.getString("Merchant_Name");
					String Merchant_Order = respuesta.getString("Merchant_Order");
					String Merchant_MerchantSignature = respuesta.getString("Merchant_Signature");
					String Merchant_Terminal = respuesta.getString("Merchant_Terminal");
					String Merchant_TransactionType = respuesta.getString("Merchant_TransactionType");
					String Merchant_UrlKO = respuesta.getString("Merchant_UrlKO");
					String Merchant_UrlOK = respuesta.getString("Merchant_UrlOK");

					try {
						setQuery(Merchant_Amount, Merchant_Code, Merchant_Currency, Merchant_MerchantURL, Merchant_Name, Merchant_Order, Merchant_MerchantSignature, Merchant_Terminal, Merchant_TransactionType, Merchant_UrlKO, Merchant_UrlOK, url);
					} catch (MalformedURLException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}

				// The reservation runs only after the JSON was read without error; IOExceptions
				// from setQuery are printed but do not stop it.
				CestaServicios servicios = new CestaServicios(this);
				servicios.setCestaReservada(NUC);

			} catch (JSONException exception) {
				// Any missing key, including "url", ends up here, so the spinner is removed and no
				// reservation is requested.
				pasareladialog.dismiss();
				Toast.makeText(PasarelaActivity.this, "No se pudo conectar con la pasarela de pago, inténtelo de nuevo más tarde",Toast.LENGTH_LONG).show();

			}
		}

	}
}
