/*
 * Shows the signed-in user's saved delivery addresses and lets them open one for editing, add a
 * new one, or long-press to select several and delete them. Loading takes two steps.
 * CargarDireccionesUsuario fetches and parses the address list into user in the background, and
 * its onPostExecute then asks CestaServicios for the country list. That answer arrives in
 * completionHandler, which fills paisList, rewrites matching provincia values and binds
 * CardAdapter. The view holders, the menu and the delete task share selection state through
 * contextualActivo, numeroSeleccionados and arrayUIDEnvio, and deletion sends one request per
 * selected address, starting the next from onPostExecute until arrayUIDEnvio is empty.
 */
package com.aldenix.snappybook.Direcciones;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Servicios.CestaServicios;
import com.aldenix.snappybook.Singleton;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentListado extends SavedAppCompatActivity implements CestaServicios.ServiciosListener{
	
	/**
	 * Message shown instead of the list when the user has no addresses; it starts invisible and is
	 * revealed after loading or after the last address is deleted.
	 */
	TextView direccionesVacio;
	/**
	 * A single dialog field is reused: onCreate's loading dialog and each delete dialog replace
	 * it, and the async callbacks dismiss whichever one is current.
	 */
	ProgressDialog pd;
	
	DirUsuario usuario;

	public Menu menu;

	Toolbar toolbar;
	
	/**
	 * Coupon received in the launching intent; it stays null when absent, and then it is not
	 * forwarded to FragmentRellenarDatos.
	 */
	String cupon;
	/**
	 * Default toolbar title, which quitarMenuContextual restores when leaving selection mode.
	 */
	String title;
	
    /**
     * Parsed addresses, null until CargarDireccionesUsuario finishes. Every adapter, click handler
     * and the delete task index into this list, so RecyclerView positions match indices here.
     */
    List<DirUsuario> user = null;
    
    /**
     * Country names from the getPaisesDomicilio response; it is empty until completionHandler
     * runs, so an empty array is forwarded if the form is opened before then.
     */
    ArrayList<String> paisList;
    
    FloatingActionButton fab;

    AdaptadorListview adpListView;

    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;


	/**
	 * Sets up the toolbar, the list and the add button, then shows a non-cancelable progress
	 * dialog and starts loading; the dialog is dismissed in completionHandler, not here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		setContentView(R.layout.fragment_direcciones);

		Intent mIntent = getIntent();
		if(mIntent.hasExtra("cupon")){
			Bundle extras = getIntent().getExtras();
			cupon = extras.getString("cupon");
		}
		
		/*CAR: Asignamos el valor por defecto del Titulo*/
		title = "Elige una direcci\u00f3n de env\u00edo";

		/*CAB: Inicializamos para que esté disponible su uso*/
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		usuario = new DirUsuario();
		paisList = new ArrayList<String>();


		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

		// use this setting to improve performance if you know that changes
		// in content do not change the layout size of the RecyclerView
		mRecyclerView.setHasFixedSize(true);

		// use a linear layout manager
		mLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(mLayoutManager);
		
		direccionesVacio = (TextView) findViewById(R.id.textViewVacio);
		direccionesVacio.setVisibility(View.INVISIBLE);
		
		fab = (FloatingActionButton)findViewById(R.id.fab);
		// The add button opens the form in "nueva" mode, passing the country list and, when there
		// is one, the coupon.
		fab.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(FragmentListado.this, FragmentRellenarDatos.class);
				i.putExtra("accion", "nueva");
				i.putExtra("paisList", paisList.toArray(new String[paisList.size()]));
				if (cupon!=null)i.putExtra("cupon", cupon);
				startActivity(i);
			}
		});

		String usuarioPriv=(Singleton.getInstance().getUsuario());
		String claveUser=(Singleton.getInstance().getClave());
		
		pd = new ProgressDialog(this);
		pd.setMessage("Obteniendo direcciones de usuario...");
		pd.setIndeterminate(true);
		pd.setCancelable(false);
		// Change the color of the progress bar
		Drawable d = new ProgressBar(this).getIndeterminateDrawable().mutate();
		d.setColorFilter(ContextCompat.getColor(this, R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);
		pd.setIndeterminateDrawable(d);
		pd.show();
		// Looks up the platform's dialog title divider by name; on themes without one the lookup
		// finds no view and the colouring is skipped.
		int dividerId = getResources()
		        .getIdentifier("titleDivider", "id", "android");
		View divider = pd.findViewById(dividerId);
		if (divider != null) {
		    divider.setBackgroundColor(getResources().getColor(
		            R.color.rojo_snappy));
		}

		// User and key are URL-encoded into the query string; the reply is parsed on a background
		// thread, and the flow continues in CargarDireccionesUsuario.onPostExecute.
		new CargarDireccionesUsuario().execute("http://api.tienda.example/ArticulosService.1/cesta/getdireccionesusuario.html?nut=0RKFQ&usuario="+URLEncoder.encode(usuarioPriv)+"&clave="+URLEncoder.encode(claveUser)+"&software=fotosMovilApp&version=1.0");

		usuario = new DirUsuario();
		usuario.setCodigo("");

	}


	@Override
	public void onResume() {
		super.onResume();

		// Enviamos el nombre de la pantalla a Google Analytics
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		// The screen name is set on the tracker before the app-view hit is built, so each resume
		// records one view under that name.
		easyTracker.set("&cd", "Datos de envio");
		easyTracker.send(MapBuilder.createAppView().build());
	}
	
	/**
	 * Opens the form in "modificar" mode, prefilled with the chosen address. The stored values are
	 * URL-encoded, so each is decoded first; the one-argument decode uses the platform default
	 * charset, while the adapters decode as UTF-8.
	 */
	public void onListadoSeleccionadoModificar(DirUsuario direccion){
		
        String etiqueta = direccion.getEtiqueta();
        String nombre = direccion.getNombre();
        String apellidos = direccion.getApellidos();
        String direccionUser = direccion.getDireccion();
        String telefono = direccion.getTelefono();
        String localidad = direccion.getLocalidad();
        String cp = direccion.getCp();
        String provincia = direccion.getProvincia();
        String uidEnvio = direccion.getUidEnvio();
        String pais = direccion.getPais();

		Intent i = new Intent(FragmentListado.this, FragmentRellenarDatos.class);
		i.putExtra("etiqueta", URLDecoder.decode(etiqueta));
		i.putExtra("nombre", URLDecoder.decode(nombre));
		i.putExtra("apellidos", URLDecoder.decode(apellidos));
		i.putExtra("direccion", URLDecoder.decode(direccionUser));
		i.putExtra("telefono", URLDecoder.decode(telefono));
		i.putExtra("localidad", URLDecoder.decode(localidad));
		i.putExtra("cp", URLDecoder.decode(cp));
		i.putExtra("provincia", URLDecoder.decode(provincia));
		i.putExtra("uidEnvio", URLDecoder.decode(uidEnvio));
		i.putExtra("pais", URLDecoder.decode(pais));
		i.putExtra("paisList", paisList.toArray(new String[paisList.size()]));
		i.putExtra("accion", "modificar");
		if (cupon!=null)i.putExtra("cupon", cupon);
		startActivity(i);

	}
	
	// Pone en mayúscula la primera letra de cada palabra
	public String capitalize(final String line) {
		if (line.length() == 0) {
			return line;
		}
		StringBuffer buffer = new StringBuffer();
		// Words are split on single spaces and rejoined with one space, and the trailing space is
		// trimmed, so "reino unido" yields "Reino Unido".
		String[] palabras = line.split(" ");
		for (String palabra : palabras) {
			char[] letras = palabra.trim().toCharArray();
			letras[0] = Character.toUpperCase(letras[0]);
			buffer.append(new String(letras));
			buffer.append(" ");
		}
		return buffer.toString().trim();
	}

	
///////////////-CONTEXT
	
	Boolean contextualActivo = false;

	/**
	 * Selection mode state. contextualActivo gates the checkbox listener and the click behaviour,
	 * and numeroSeleccionados drives the "N Seleccionadas" title. arrayUIDEnvio holds the uidEnvio
	 * of each checked address in the order it was selected, which is also the order deletion
	 * follows.
	 */
	Integer numeroSeleccionados=0;
	List<String> arrayUIDEnvio = new ArrayList<String>();
	
	/**
	 * Cached in onCreateOptionsMenu so that selection mode can toggle them; both start hidden.
	 */
	MenuItem item_siguiente, item_borrar;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;
		getMenuInflater().inflate(R.menu.siguiente_cesta, menu);
		item_siguiente = menu.findItem(R.id.action_siguiente);
		item_borrar = menu.findItem(R.id.action_eliminar);
		item_borrar.setVisible(false);
		item_siguiente.setVisible(false);

		menu.getItem(0)
				.getIcon()
				.setColorFilter(getResources().getColor(R.color.color_navigation_icon), PorterDuff.Mode.SRC_IN);
		
		return true;
	}
	
	
	/**
	 * Up navigation leaves selection mode when it is active and closes the screen otherwise.
	 * Delete starts the chain with the first selected uidEnvio, or just leaves selection mode if
	 * nothing is selected. Every item is reported as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if (item.getItemId() == android.R.id.home) {

			if (contextualActivo==true){

				quitarMenuContextual();
			}
			else {
				finish();
			}
		}
		
		if (item.getItemId() == R.id.action_eliminar) {

			if (arrayUIDEnvio.size()>0){
			
				pd = new ProgressDialog(FragmentListado.this);
				pd.setMessage("Eliminando dirección/es...");
				pd.setIndeterminate(true);
				pd.setCancelable(false);
				// Change the color of the progress bar
				Drawable d = new ProgressBar(FragmentListado.this).getIndeterminateDrawable().mutate();
				d.setColorFilter(ContextCompat.getColor(FragmentListado.this, R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);
				pd.setIndeterminateDrawable(d);
				pd.show();

				new BorrarDireccionUsuario().execute(arrayUIDEnvio.get(0));
	        }
			else quitarMenuContextual();
		}
			
	    return true;
	}
	    
	/**
	 * Leaves selection mode. contextualActivo is cleared first so that unchecking the visible
	 * checkboxes below returns early in their listener instead of changing the counter. Only
	 * holders currently laid out are found; off-screen rows get the right state when rebound,
	 * because onBindViewHolder reads contextualActivo and the arrayUIDEnvio cleared at the end.
	 */
	void quitarMenuContextual(){
		
		contextualActivo=false;
		
		// Setting the status bar colour needs API 21 or later and a window that draws system bar
		// backgrounds.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.rojo_snappy_dark));
        }
		
		setTitle(title);

		// Reset here, but onLongClick sets it to 0 again before it ticks its first checkbox.
		numeroSeleccionados=1;
		item_borrar.setVisible(false);
		item_siguiente.setVisible(false);
		toolbar.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
		
		Log.i("user tiene", Integer.toString(user.size()));
		for (int i=0; i<user.size(); i++){
			
			CardAdapter.DireccionViewHolder holder = (CardAdapter.DireccionViewHolder)mRecyclerView.findViewHolderForLayoutPosition(i);
			if (holder != null) {
				holder.checkbox.setChecked(false);
				holder.checkbox.setVisibility(View.INVISIBLE);
			} 
			
		}
		
		arrayUIDEnvio.clear();
	}


//////////////////////////////////////////////////
	@SuppressLint({ "InflateParams",
			"ViewHolder" })
	public class AdaptadorListview extends ArrayAdapter<DirUsuario> {

		Activity contexto;

		private HashMap<Integer, Boolean> mSelection = new HashMap<Integer, Boolean>();

		// Array adapter over the shared user list. It is built with the application context but
		// inflates rows through the activity's inflater.
		public AdaptadorListview(Activity context) {
			super(context.getApplication(), R.layout.listitem_direccion, user);
			this.contexto = context;

		}

		// Inflates a fresh row on every call, ignoring convertView, and fills each field by
		// URL-decoding the stored value as UTF-8.
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			LayoutInflater inflater= this.contexto.getLayoutInflater();
			View item = inflater.inflate(R.layout.listitem_direccion, null);

			// ETIQUETA
			TextView etiqueta = (TextView)item.findViewById(R.id.etiqueta);

			try {
				etiqueta.setText(URLDecoder.decode((user.get(position).getEtiqueta()), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			// NOMBRE
			TextView nombre = (TextView)item.findViewById(R.id.nombre);

			try {
				nombre.setText(URLDecoder.decode((user.get(position).getNombre()), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// APELLIDOS
			TextView apellidos = (TextView)item.findViewById(R.id.apellidos);

			try {
				apellidos.setText(URLDecoder.decode((user.get(position).getApellidos()), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// DIRECCION
			TextView direccion = (TextView)item.findViewById(R.id.direccion);

			try {
				direccion.setText(URLDecoder.decode((user.get(position).getDireccion()), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// TELEFONO
			TextView telefono = (TextView)item.findViewById(R.id.telefono);

			try {
				telefono.setText(URLDecoder.decode((user.get(position).getTelefono()), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// LOCALIDAD
			TextView localidad = (TextView)item.findViewById(R.id.localidad);

			try {
				localidad.setText(URLDecoder.decode((user.get(position).getLocalidad()), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// CODIGO POSTAL
			TextView codigopostal = (TextView)item.findViewById(R.id.codigopostal);

			try {
				codigopostal.setText(URLDecoder.decode((user.get(position).getCp()), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// PROVINCIA
			TextView provincia = (TextView)item.findViewById(R.id.provincia);

			try {
				provincia.setText(URLDecoder.decode((user.get(position).getProvincia()), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// PAIS
			TextView pais = (TextView)item.findViewById(R.id.pais);
			String paisDecodificado = null;
			try {
				paisDecodificado = URLDecoder.decode((user.get(position).getPais()), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The country is lowercased and then capitalized word by word, so "REINO UNIDO" is
			// shown as "Reino Unido".
			String pMinuscula=paisDecodificado.toLowerCase();
			String pMayuscula=capitalize(pMinuscula);
			pais.setText(pMayuscula);

			return item;
		}

	}

	
	/**
	 * Percent-encodes a value as UTF-8 for a query string; spaces become '+', so "Calle Mayor 1"
	 * becomes "Calle+Mayor+1".
	 */
	public String encodeUTF8(String str) throws UnsupportedEncodingException{
		str=URLEncoder.encode (str, "UTF-8");
		return str;
	}
	
///////////////////////TAREAS ASINCRONAS

	
	public class BorrarDireccionUsuario extends AsyncTask<String, Integer, String> {

		/**
		 * Deletes one address per run. doInBackground stores position so that onPostExecute can
		 * remove the same entry from user once the server answers.
		 */
		int position;
		String UIDEnvio;
		
		@Override
	    protected String doInBackground(String... params) {
			
			UIDEnvio = params[0];
			
			// The UID is removed from the pending list before the request, so the next run started
			// from onPostExecute picks up the following selection.
			arrayUIDEnvio.remove(UIDEnvio);
			
			position = getPositionByUIDEnvio(UIDEnvio);
			
			
			DirUsuario datos = user.get(position);
			   
			String etiqueta= datos.getEtiqueta();
		    String nombre= datos.getNombre();
		    String apellidos= datos.getApellidos();
		    String direccion= datos.getDireccion();
			String telefono= datos.getTelefono();
			String localidad= datos.getLocalidad();
		    String cp= datos.getCp();
		    String provincia= datos.getProvincia();
		    String uidEnvio= datos.getUidEnvio();
		    // The country and the billing flag are sent as fixed values rather than taken from the
		    // address.
		    String pais= "Espana";
		    String facturacion = "no";
		    String respuesta="";
		    

			String urlXML;
			try {
				urlXML = "http://api.tienda.example/ArticulosService.1/cesta/borrardireccionusuario.html?"+
						"uidEnvio="+encodeUTF8(uidEnvio)+
						"&etiqueta="+encodeUTF8(etiqueta)+
						"&apellidos="+encodeUTF8(apellidos)+
						"&nombre="+encodeUTF8(nombre)+
						"&direccion="+encodeUTF8(direccion)+
						"&codPostal="+encodeUTF8(cp)+
						"&localidad="+encodeUTF8(localidad)+
						"&pais="+encodeUTF8(pais)+
						"&provincia="+encodeUTF8(provincia)+
						"&telefono="+encodeUTF8(telefono)+
						"&facturacion="+encodeUTF8(facturacion);
				
				// The request is made by parsing the XML reply from the URL. If encoding fails,
				// respuesta stays empty, and onPostExecute treats that as a failure.
				ParseSaxBajaDatosUsuarioCesta bajaDatos = new ParseSaxBajaDatosUsuarioCesta(urlXML);
				respuesta = bajaDatos.parse();
						
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

	        return respuesta;
	    }
		
		
		@Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            
            // Only "0" counts as success. Any other reply, including an empty one, dismisses the
            // dialog and leaves selection mode, which also drops any selections not yet sent.
            if (!"0".equals(result)){
				pd.dismiss();
				quitarMenuContextual();
			}
            else {

				// On success the entry is removed and a new adapter is set, rather than notifying
				// the old one.
				user.remove(position);
				mAdapter = new CardAdapter(user);
				mRecyclerView.setAdapter(mAdapter);
				
				if (user.size()==0){
					mRecyclerView.setVisibility(View.INVISIBLE);
					direccionesVacio.setVisibility(View.VISIBLE);
				}

				
				// Chains the next deletion so the requests run one after another; the dialog stays
				// up until the last one finishes.
				if (arrayUIDEnvio.size()>0)
					new BorrarDireccionUsuario().execute(arrayUIDEnvio.get(0));
				else {
					pd.dismiss();
					quitarMenuContextual();
				}
            	
			}
		}
	}
	
	/**
	 * Linear search by uidEnvio; returns -1 when no address matches.
	 */
	private Integer getPositionByUIDEnvio(String UIDEnvio) {
		for (int i=0; i<user.size(); i++){
		    if (user.get(i).getUidEnvio().equals(UIDEnvio)){
		    	return i;
		    }
		}
	    return -1;
	}
	
	/**
	 * Receives CestaServicios replies and handles only those whose action name contains
	 * "getPaisesDomicilio". That request is started only after user has been loaded.
	 */
	@Override
	public void completionHandler(String response, String actionName) {
		
		if (actionName.contains("getPaisesDomicilio")){
			
			Log.i("response", response);
			
			JSONArray jsonArray;
			try {
				jsonArray = new JSONArray(response);
				JSONObject jsonObject = null;

				for (int i=0; i<jsonArray.length(); i++) {
					jsonObject = jsonArray.getJSONObject(i);
					String pais = jsonObject.getString("NOMBRE");
					paisList.add(pais);
					
				}
				
				// Treats paisList as consecutive pairs: when a provincia equals element j, it is
				// replaced by element j+1 and j skips past it. With ["A","B","C"] and provincia
				// "A", the value becomes "B" and the scan resumes at "C". The bound check means a
				// match on the last element is never tried.
				for (int i=0; i<user.size(); i++){
					for (int j=0; j<paisList.size(); j++){
						if (j + 1 < paisList.size() && user.get(i).getProvincia().contentEquals(paisList.get(j))){
							user.get(i).setProvincia(paisList.get(++j));
						}
					}
				}
				
				// numeroDirecciones records the count after loading, and both branches dismiss the
				// loading dialog.
				if (user.size()>0){
					numeroDirecciones=user.size();
					pd.dismiss();

				mAdapter = new CardAdapter(user);
				mRecyclerView.setAdapter(mAdapter);
				
				direccionesVacio.setVisibility(View.INVISIBLE);

					}
				else {
					numeroDirecciones=user.size();
					pd.dismiss();
					mRecyclerView.setVisibility(View.INVISIBLE);
					direccionesVacio.setVisibility(View.VISIBLE);
					}
								
			} catch (JSONException e) {
				// A malformed country reply still shows the loaded addresses, with paisList
				// holding whatever was read before the error.
				e.printStackTrace();
				pd.dismiss();
				if (user != null) {
					mAdapter = new CardAdapter(user);
					mRecyclerView.setAdapter(mAdapter);
				}
			}
			
		}
		
	}

	/**
	 * Number of addresses at load time; only completionHandler sets it, so deletions leave it
	 * unchanged.
	 */
	int numeroDirecciones = 0;
	
	/**
	 * RecyclerView adapter that reads from the list passed in, which is always user. Rows are
	 * recycled, so binding must restore each checkbox from shared state.
	 */
	public class CardAdapter extends RecyclerView.Adapter<CardAdapter.DireccionViewHolder> {
		List<DirUsuario> mItems;

	    public CardAdapter(List<DirUsuario> mItems){
	        this.mItems = mItems;
	    }

	    @Override
	    public DireccionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
	        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_direccion, viewGroup, false);
	        DireccionViewHolder pvh = new DireccionViewHolder(v);
	        return pvh;
	    }

	    /**
	     * Decodes each stored field as UTF-8. The checkbox is set from arrayUIDEnvio and shown
	     * only in selection mode; when binding sets it, isChecked already matches membership, so
	     * the listener returns without changing the count.
	     */
	    @Override
	    public void onBindViewHolder(DireccionViewHolder cardViewHolder, int i) {

	        DirUsuario item = mItems.get(i);

			try {
				  
				    cardViewHolder.etiqueta.setText(URLDecoder.decode(item.getEtiqueta(), "UTF-8"));
					cardViewHolder.nombre.setText(URLDecoder.decode(item.getNombre(), "UTF-8"));
					cardViewHolder.apellidos.setText(URLDecoder.decode(item.getApellidos(), "UTF-8"));
					cardViewHolder.direccion.setText(URLDecoder.decode(item.getDireccion(), "UTF-8"));
					cardViewHolder.telefono.setText(URLDecoder.decode(item.getTelefono(), "UTF-8"));
					cardViewHolder.localidad.setText(URLDecoder.decode(item.getLocalidad(), "UTF-8"));
					cardViewHolder.cp.setText(URLDecoder.decode(item.getCp(), "UTF-8"));
					cardViewHolder.provincia.setText(URLDecoder.decode(item.getProvincia(), "UTF-8"));
					cardViewHolder.pais.setText(URLDecoder.decode(item.getPais(), "UTF-8"));
					
					cardViewHolder.checkbox.setChecked(arrayUIDEnvio.contains(item.getUidEnvio()));
					cardViewHolder.checkbox.setVisibility(contextualActivo ? View.VISIBLE : View.INVISIBLE);
					
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}



	    }

	    @Override
	    public int getItemCount() {
	        return mItems.size();
	    }

	    /**
	     * Holds a row's views and drives selection. The checkbox listener keeps arrayUIDEnvio and
	     * numeroSeleccionados in step, and a click either toggles the checkbox or opens the form.
	     */
	    public class DireccionViewHolder extends RecyclerView.ViewHolder implements
	    											View.OnClickListener, View.OnLongClickListener {
	    	
	    	  public TextView etiqueta;
	    	  public TextView nombre;
	    	  public TextView apellidos;
	    	  public TextView direccion;
	    	  public TextView telefono;
	    	  public TextView localidad;
	    	  public TextView cp;
	    	  public TextView provincia;
	    	  public TextView pais;
	    	  public CheckBox checkbox;

	        public DireccionViewHolder(View v) {
	            super(v);
	            
	            etiqueta = (TextView) v.findViewById(R.id.etiqueta);
	            nombre = (TextView) v.findViewById(R.id.nombre);
	            apellidos = (TextView) v.findViewById(R.id.apellidos);
	            direccion = (TextView) v.findViewById(R.id.direccion);
	            telefono =  (TextView) v.findViewById(R.id.telefono);
	            localidad = (TextView) v.findViewById(R.id.localidad);
	            cp = (TextView) v.findViewById(R.id.codigopostal);
	            provincia = (TextView) v.findViewById(R.id.provincia);
	            pais = (TextView) v.findViewById(R.id.pais);

	            checkbox = (CheckBox)v.findViewById(R.id.checkBox1);

	            checkbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
	    			
	    			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {					

	    				DirUsuario item;
	    				// Ignores changes outside selection mode, for rows no longer in the
	    				// adapter, and when the state already matches arrayUIDEnvio, which is what
	    				// happens during binding and in quitarMenuContextual.
	    				int pos = getAdapterPosition();
	    				if (!contextualActivo || pos == RecyclerView.NO_POSITION
	    						|| isChecked == arrayUIDEnvio.contains(user.get(pos).getUidEnvio())) {
	    					return;
	    				}
	    				
	    				// Unchecking drops the UID, and when the count reaches zero, selection
	    				// mode ends entirely.
	    				if (isChecked==false) {
	    					
	    					numeroSeleccionados--;
	    						
	    						int position = getAdapterPosition();
	    						item  = user.get(position);
	    						
	    						arrayUIDEnvio.remove(item.getUidEnvio());
	    					
		    				if (numeroSeleccionados == 0) {
		    					quitarMenuContextual();
		    				}
		    				else {
		    					setTitle(numeroSeleccionados+" Seleccionadas");
		    				}
		    				
	    				}
	    				else{
	    					// Checking appends the UID, so deletion follows the order in which
	    					// addresses were selected.
	    					numeroSeleccionados++;
	    					
	    					int position = getAdapterPosition();
							item  = user.get(position);
							arrayUIDEnvio.add(item.getUidEnvio());

	    					setTitle(numeroSeleccionados+" Seleccionadas");
	    				}
	    				
	    			}
	    		});
	    	  
	          v.setOnClickListener(this);
	          v.setOnLongClickListener(this);
	            
	        }

			/**
			 * In selection mode a tap only toggles the checkbox and lets its listener update the
			 * selection; otherwise it opens the address for editing.
			 */
			@Override
			public void onClick(View v) {
				
				if (contextualActivo){
					if (checkbox.isChecked()) {
						checkbox.setChecked(false);
					} else {
						checkbox.setChecked(true);
					}

				} 
				else {
					int position = getAdapterPosition();
					DirUsuario item  = user.get(position);
					onListadoSeleccionadoModificar(item);
				}		
				
			}
			
			/**
			 * Enters selection mode only if not already in it. The counter is set to 0 and then
			 * the checkbox is ticked, which fires the listener, brings the count to 1 and adds
			 * this row's UID, matching the "1 Seleccionadas" title. The long press is always
			 * consumed.
			 */
			@Override
	       public boolean onLongClick(View v) {

				if (contextualActivo==false) {

					contextualActivo=true;

					toolbar.setBackgroundColor(getResources().getColor(
							R.color.rojo_snappy_contextual));

					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			            Window window = getWindow();
			            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			            window.setStatusBarColor(getResources().getColor(R.color.rojo_snappy_contextual_dark));
			        }


					setTitle("1 Seleccionadas");

					numeroSeleccionados = 0;

					checkbox.setChecked(true);

					item_borrar.setVisible(true);
					item_siguiente.setVisible(false);

					// Reveals the checkboxes on rows currently laid out; the rest become visible
					// when bound, since onBindViewHolder checks contextualActivo.
					for (int i = 0; i < user.size(); i++) {

						DireccionViewHolder holder = (DireccionViewHolder) mRecyclerView
								.findViewHolderForLayoutPosition(i);
						if (holder != null) {
							holder.checkbox.setVisibility(View.VISIBLE);
						}

					}

				}
				
				return true;
	
			}

	    }
	    	
		
	}
	
	////TAREA ASINCRONA SERVIDOR

	public class CargarDireccionesUsuario extends AsyncTask<String, Void, Void>{
		 /**
		  * Fetches and parses the address list off the main thread, assigning user there.
		  * onPostExecute runs on the main thread and only then requests the countries, so
		  * completionHandler finds user already set.
		  */
		 @Override
         protected Void doInBackground(String... params) {

			 ParseSaxDatosUsuarioCesta getUsuario = new ParseSaxDatosUsuarioCesta(params[0]);
			 user = getUsuario.parse();
			
             return null;
         }
		 @Override
         protected void onPostExecute(Void result) {
               super.onPostExecute(result);	
               
               new CestaServicios(FragmentListado.this).getPaisesDomicilio();

         }
	}
	
}
