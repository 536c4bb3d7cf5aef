/*
 * Runs the registration screen: when the terms switch is on and the form passes its checks, it
 * shows a blocking progress dialog and starts an AltaUsuario task with a request URL and the
 * entered credentials. The checks run in a fixed order (both email fields equal, email pattern,
 * password of at least six characters), and each one shows its own toast when it fails. A second
 * button offers the privacy and legal texts through PoliticaActivity. darAltaMailJet, when the
 * second switch is on, sends the email address as URL-encoded query parameters in a background GET
 * through AltaMailjet. The class also holds two standalone helpers, one for a bitmap sample size
 * and one for the display size.
 */
package com.aldenix.snappybook.Login;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Servicios.CestaServicios;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/*
 * Class: RegistroActivity
 * 
 * Esta clase muestra una pantalla donde el usuario se puede registrar
 * en la tienda. Rellena un formulario con su correo, que pone 2 veces
 * y TIENE QUE COINCIDIR, y su contraseña.
 * 
 * En caso de que haya aceptado recibir emails, lo suscribe en Mailjet
 * 
 * 
 */


public class RegistroActivity extends SavedAppCompatActivity {
	
	//Variables GUI
	Button conectar;
	Button politica;
	Button terminos;
	EditText txtusuario;
	EditText txtrepiteusuario;
	EditText txtcontrasenia;
	TextView acepto;
	SwitchCompat switch1;
	SwitchCompat switch2;
	/**
	 * Read from the launching Intent and defaults to true when the extra is absent.
	 */
	Boolean isSwitch;
	TextView y;
	
	//Pediente
	public ProgressDialog pd;
	
	//EjecutarTarea
	AltaUsuario tarea;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		setContentView(R.layout.activity_registro);
		
		//Establecemos la toolbar como action bar
		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);	

		//Establecemos como backbutton el de la activity
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		//Ponemos el titulo de la pantalla
		setTitle("Regístrate");
		
		//Leemos los datos del Intent
		isSwitch = getIntent().getBooleanExtra("isSwitch", true);
		
		//Conseguimos las referencias a la GUI
		txtusuario = (EditText) findViewById(R.id.txtEmail);
		txtrepiteusuario = (EditText) findViewById(R.id.txtRepeatEmail);
		txtcontrasenia = (EditText) findViewById(R.id.txtPassword);
		txtcontrasenia.setTransformationMethod(PasswordTransformationMethod.getInstance());
		acepto = (TextView) findViewById(R.id.totalpedido);
		switch1 = (SwitchCompat) findViewById(R.id.switch1);
		switch2 = (SwitchCompat) findViewById(R.id.switch2);
		conectar = (Button) findViewById(R.id.button1);
		
		// The && chain stops at the first failing check, so the user sees one toast at a time; for
		// example, mismatched emails never reach the pattern or length check.
		conectar.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				//Comprobar si el switch está activo
				//Si es así, realizar el registro
				if (switch1.isChecked()){
					//Comprobar email, repetir email y contraseña
					if(comprobarEmails(
							txtusuario.getText().toString(),
							txtrepiteusuario.getText().toString())
							&& validarEmail(txtusuario.getText().toString())
							&& comprobarContrasenia(txtcontrasenia.getText().toString())){
						//Ocultar el teclado virtual
						InputMethodManager imm = (InputMethodManager)getSystemService(
							      INPUT_METHOD_SERVICE);
						// Uses the button's window token to close the soft keyboard before the
						// dialog covers the form.
						imm.hideSoftInputFromWindow(conectar.getWindowToken(), 0);
						
						//Creamos el ProgressDialog
						pd = new ProgressDialog(RegistroActivity.this);
						pd.setMessage("Comprobando datos...");
						pd.setIndeterminate(true);
						pd.setCancelable(false);
						
						//Cambiar el color del progress bar
						ProgressBar pBar = new ProgressBar(RegistroActivity.this);
						// mutate gives this bar its own drawable state, so the color filter does
						// not spread to other progress bars that share the same drawable.
						Drawable drawable = pBar.getIndeterminateDrawable().mutate();
						drawable.setColorFilter(ContextCompat.getColor(RegistroActivity.this, R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);
						pd.setIndeterminateDrawable(drawable);
						
						//Show the dialog
						pd.show();
						
						//Recoger datos de los campos
						String username = txtusuario.getText().toString();
						String password = txtcontrasenia.getText().toString();
						
						//Creamos el objeto encargado de registrar al usuario
						tarea = new AltaUsuario(RegistroActivity.this);
						
						//Ejecutamos la tarea
						tarea.execute(
							"http://central.tienda-fotos.example/ArticulosService.1/app/altausuario.html?nut=0RKFQ"
							+ "&usuario=" + Uri.encode(txtusuario.getText().toString())
							+ "&clave=" + Uri.encode(txtcontrasenia.getText().toString())
							+ "&email=" + Uri.encode(txtusuario.getText().toString()),
							 "fotosMovilApp", username, password);
					}
				}
				else
				{
					// Shown when the terms switch is off; nothing is validated or sent.
					Toast toast = Toast.makeText(RegistroActivity.this, "Debe aceptar los términos de uso", Toast.LENGTH_LONG);
					toast.show();
				}
					

			}
		});
		
		//Mostrar los términos de uso de la app
		politica = (Button) findViewById(R.id.button2);
		politica.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				
				//Mostramos un dialogo de elegir opcion
				CharSequence[] items = { "Política de privacidad", "Aviso Legal" };
				AlertDialog.Builder builder = new AlertDialog.Builder(RegistroActivity.this);
				// which is the index into items, so 0 opens the privacy text and 1 the legal
				// notice, and the "texto" extra tells PoliticaActivity which one to show.
				builder.setItems(items, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				        // The 'which' argument contains the index position
				        // of the selected item
				        if (which == 0)
				        {
							//Crear el intent y lanzarlo
							Intent intent = new Intent(RegistroActivity.this, PoliticaActivity.class);
							intent.putExtra("texto", "politica");
							startActivity(intent);
				        }
				        if (which == 1)
				        {
							//Crear el intent y lanzarlo
							Intent intent = new Intent(RegistroActivity.this, PoliticaActivity.class);
							intent.putExtra("texto", "terminos");
							startActivity(intent);
				        }
				    }
				});
				// The listener is empty; the button only closes the dialog.
				builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

				builder.show();
			}
		});
	
	}
	
	
	
	public void onResume() {
		super.onResume();
		//Google analytics
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		// The screen name is set on the tracker before the app-view hit is sent, so the hit is
		// counted under "Registro".
		easyTracker.set("&cd", "Registro");
		easyTracker.send(MapBuilder.createAppView().build());
		
	}
	
	//Funcion para comprobar la longitud de la contraseña
	public Boolean comprobarContrasenia(String password)
	{
		// Any password shorter than six characters fails; for example, "abc12" (length 5) shows
		// the toast and returns false, while "abc123" passes.
		Boolean correcto = true;
		
		//Comprobamos que tiene al menos 6 caracteres
		if (password.length() < 6)
		{
			Toast toast = Toast.makeText(this, "La contraseña debe tener al menos 6 caracteres", Toast.LENGTH_LONG);
			toast.show();
			correcto = false;
		}
		
		return correcto;
	}
	
	//Funcion para comprobar que estamos poniendo el mismo email dos veces
	public Boolean comprobarEmails(String email1, String email2)
	{
		Boolean correcto = true;
		
		if (!email1.contentEquals(email2))
		{
			Toast toast = Toast.makeText(this, "Los emails no coinciden", Toast.LENGTH_LONG);
			toast.show();
			correcto = false;
		}
		
		return correcto;
	}
	
	
	//Funcion para validar el email del usuario
	public Boolean validarEmail(String email)
	{
		Boolean correcto = true;
		//El pattern para validar el email
		String EMAIL_REGIX = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+";
		
		//Comprobar si el email es valido
	    if (!email.matches(EMAIL_REGIX))
	    {
	    	//Show toast
			Toast toast = Toast.makeText(this, "Email invalido", Toast.LENGTH_LONG);
			toast.show();
	    	correcto = false;
	    }
		
		return correcto;
	}
	
	/*
	 * Funcion para calcular el SampleSize de una imagen
	 */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) 
    {
 
    	// Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Worked case: a 4000x3000 image with 1000x750 requested gives halves of 2000x1500; 2000/1
        // > 1000 and 1500/1 > 750, so the size becomes 2; then 2000/2 = 1000 is not > 1000, so the
        // result is 2 and the image decodes at 2000x1500.
        int SampleSize = 1;
 
        // An image already within both requested bounds keeps a sample size of 1.
        if (height > reqHeight || width > reqWidth) 
        {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
 
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / SampleSize) > reqHeight
                    && (halfWidth / SampleSize) > reqWidth) 
            {
            	SampleSize *= 2;
            }
        }
 
        return SampleSize;
    }
    
    /**
     * Get the screen size, falling back to getWidth/getHeight when getSize is not available
     */
    @SuppressLint("NewApi")
	private static Point getDisplaySize(final Display display) 
    {
        final Point point = new Point();
        try {
            // On platforms without getSize the call throws NoSuchMethodError, and the older
            // getWidth and getHeight fill the point instead.
            display.getSize(point);
        } catch (java.lang.NoSuchMethodError ignore) { // Older device
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }

    
    /**
     * Sends nothing unless switch2 is checked; the address is read from txtusuario at the moment
     * of the call.
     */
    public void darAltaMailJet(){
        //*****************************CASO  ACEPTADO A RECIBIR EMAILS**********************************
        if (switch2.isChecked())
        {
            //Lanzar la peticion de alta en la web
            new AltaMailjet().execute(txtusuario.getText().toString());
        }
    }

    public class AltaMailjet extends AsyncTask<String, Void, Void> {
        /**
         * Holds the response body after a successful request; it stays "" when the request fails.
         */
        String parsedString = "";

        @Override
        protected Void doInBackground(String... aurl) {

            try {
                //Strings to URL syntax
                String mail = aurl[0];
                String nombre = "";
                String recibir = "1";
                String legal = "1";
                String lo = "registroMovil";
                String url_desde = "android";
                String accion = "";
                String nut = "0RKFQ";

                // Each value is URL-encoded as UTF-8 before formatting; the empty name and action
                // produce empty parameters such as "n=&" and "acc=&".
                String param = String.format("e=%s&n=%s&recibir=%s&legal=%s&lo=%s&url=%s&acc=%s&nud=%s",
                        URLEncoder.encode(mail, "UTF-8"),
                        URLEncoder.encode(nombre, "UTF-8"),
                        URLEncoder.encode(recibir, "UTF-8"),
                        URLEncoder.encode(legal, "UTF-8"),
                        URLEncoder.encode(lo, "UTF-8"),
                        URLEncoder.encode(url_desde, "UTF-8"),
                        URLEncoder.encode(accion, "UTF-8"),
                        URLEncoder.encode(nut, "UTF-8"));

                String folder_url = "http://www.tienda-fotos.example/lab/gdpr/actualiza-datos.php?" + param;
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(folder_url).openConnection();
                // Redirects are followed automatically, and the connection never prompts the user.
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // getInputStream throws IOException on an error status, which lands in the catch
                // below.
                InputStream is = urlConnection.getInputStream();

                // The body is converted to text and kept in the task's field.
                parsedString = CestaServicios.convertinputStreamToString(is);


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


            // The task reports nothing back to the activity, so a failure shows only in the log.
            return null;
        }
    }
	
}
