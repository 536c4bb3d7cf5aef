/*
 * Shows the user's shopping basket and lets them manage it and move on to checkout. Each time the
 * screen resumes it requests a promotion coupon, checks the basket state, loads the basket items
 * and then the orders saved for later, and shows both in one RecyclerView split into two sections.
 * A long press starts a selection mode, and the selected item codes go into two lists that also
 * serve as work queues. Each action sends one code per service call, and completionHandler starts
 * the next call until the queue is empty, then reloads the basket. The forward action offers
 * either a choice between delivery and store pickup, or a direct step to the confirmation screen.
 */
package com.aldenix.snappybook.Cesta;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FensaLio.WebServices.wsExpertisService.FSJIServiceEvents;
import com.FensaLio.WebServices.wsExpertisService.FSJOperationResult;
import com.FensaLio.WebServices.wsExpertisService.FSJTipoHash;
import com.FensaLio.WebServices.wsExpertisService.FSJwsExpertisServiceSoap;
import com.eyeem.recyclerviewtools.adapter.WrapAdapter;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.aldenix.snappybook.Direcciones.FragmentConfirmarCesta;
import com.aldenix.snappybook.Direcciones.FragmentListado;
import com.aldenix.snappybook.FileUpload;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Servicios.CestaServicios;
import com.aldenix.snappybook.Singleton;
import com.aldenix.snappybook.Slider.ScreenSlidePagerActivity;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

/**
 * Items are identified by their NUP string throughout. The same code is looked up in pedido,
 * pedidosGuardados and the two selection lists to decide which section a row belongs to and
 * whether it is selected.
 */
@SuppressLint("ResourceAsColor")
public class CestaActivity extends SavedAppCompatActivity implements CestaServicios.ServiciosListener {
	
 	RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    ActionMode mActionMode;
    Boolean contextualActivo = false;
    Integer numeroSeleccionados = 0;
    /**
     * Codes of selected rows in the basket section. Actions hand only the first entry to a task,
     * which removes it before calling the service, so completionHandler sees only the work still
     * left.
     */
    List<String> arrayNUPCesta = new ArrayList<String>();
    /**
     * Counterpart of arrayNUPCesta for rows in the saved section; the restore and delete actions
     * drain it one code per service call.
     */
    List<String> arrayNUPGuardados = new ArrayList<String>();
    /**
     * Set by ExisteCesta. "ACTIVA" enables selection and the delivery dialog, while "PASARELA"
     * loads a read-only basket that goes straight to confirmation. Several places call equals or
     * contains on it, so it must be non-null once ExisteCesta has run.
     */
    String estadoCesta;
    
    TextView pedidos,total;
    TextView cestaVacia;
    public Menu menu;
    String usuario;
    String clave;
    /**
     * Taken from the first basket item after each load, then sent to the confirmation screen and
     * copied into the saved items built in completionHandler.
     */
    String nuc;
    /**
     * Set in the coupon callback and placed unencoded into every basket query, while usuario and
     * clave go through Uri.encode.
     */
    String nud;
    /**
     * Stays null unless the coupon service answers with Codigo "1". When set, it is forwarded to
     * the next screens and shown as a header above the list.
     */
    String cupon;
    List<NameValuePair> params;
    /**
     * Base location for product thumbnails; getNombreProducto supplies the file name appended to
     * it.
     */
    String urlProducto = "http://www.tienda-fotos.example/appios/imgproductos/";
    MenuItem item_guardar;
    MenuItem item_recuperar;
    MenuItem item_borrar;
    MenuItem item_siguiente;
    SectionsCesta sections;
    Toolbar toolbar;
    
    /**
     * Basket items, replaced as a whole by GetDatosCesta. After the list is built it may hold a
     * single placeholder with a null NUP, which every lookup skips.
     */
    private List<ItemCesta> pedido= new ArrayList<ItemCesta>();
    /**
     * Saved orders not already in the basket, rebuilt from scratch on every getPedidosEstado
     * reply. It may also end with a null-NUP placeholder.
     */
    private List<ItemCesta> pedidosGuardados= new ArrayList<ItemCesta>();
    	    
    /**
     * Shared progress dialog. Each operation replaces it, and completionHandler or ExisteCesta
     * dismiss whichever one is current.
     */
    public ProgressDialog pd = null;
    ExisteCesta tareaExiste;
    GetDatosCesta tarea;
        
    /**
     * Returns the position of NUP in pedido, or -1. Placeholders are skipped but still counted, so
     * the result equals the item's position in the combined list the adapter shows.
     */
    public Integer indexOfNupEnCesta(String NUP) {
    	Integer i = 0;
    	for (ItemCesta item : pedido) {
    		if (item.getNup() != null) {
    			if (item.getNup().equals(NUP))
                    return i;
    		}
    		i++;
    	}
        return -1;
    }
    
    /**
     * Same lookup in pedidosGuardados. The result is relative to that list, so onLongClick adds
     * pedido.size() to get the position in the combined list.
     */
    public Integer indexOfNupEnGuardados(String NUP) {
    	Integer i = 0;
    	for (ItemCesta item : pedidosGuardados) {
    		if (item.getNup() != null) {
    			if (item.getNup().equals(NUP))
                    return i;
    		}
    		i++;
    	}
        return -1;
    }
    
    
    /**
     * Returns the position of NUP among the selected basket codes, or -1. The adapter only tests
     * it against -1 to decide whether a row shows its selection marks.
     */
    public Integer indexOfNupEnSeleccionCesta(String NUP) {
    	Integer i = 0;
    	for (String item : arrayNUPCesta) {
    		if (item.equals(NUP))
                return i;
                					
    		i++;
    	}
        return -1;
    }
    
    public Integer indexOfNupEnSeleccionGuardados(String NUP) {
    	Integer i = 0;
    	for (String item : arrayNUPGuardados) {
    		if (item.equals(NUP))
    			return i;
                					
    		i++;
    	}
    	
        return -1;
    }
    
    /**
     * Leaves selection mode. It restores the normal toolbar colours, title and menu items, hides
     * the marks on bound rows and empties both selection lists. Rows bound later read the emptied
     * lists, so they show no marks either.
     */
    public void quitarMenuContextual() {
    	contextualActivo = false;
    	
    	// Status bar colouring exists only from API 21, so older devices keep the toolbar change
    	// alone.
    	if (android.os.Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			window.setStatusBarColor(getResources().getColor(R.color.rojo_snappy_dark));
			
			toolbar.setTitleTextColor(getResources().getColor(R.color.black));
			Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
			upArrow.setColorFilter(getResources().getColor(R.color.rojo_snappy), PorterDuff.Mode.SRC_ATOP);
			getSupportActionBar().setHomeAsUpIndicator(upArrow);
		}
	
    	setTitle("Mi Cesta");
    	numeroSeleccionados = 1;
    	item_guardar.setVisible(false);
    	item_recuperar.setVisible(false);
    	item_borrar.setVisible(false);
    	item_siguiente.setVisible(true);

    	toolbar.setBackgroundColor(getResources().getColor(R.color.color_navigation_bar));
    	
    	// Walks the attached rows and clears their marks. The instanceof test leaves out holders
    	// of any other type, such as section headers from the wrapping adapter.
    	for (int f=0; f<mRecyclerView.getChildCount(); f++) {
    		
    		RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(f);
    		if (holder instanceof CardAdapter.CestaViewHolder) {
    			if (holder != null) {
    				CardAdapter.CestaViewHolder vh = (CardAdapter.CestaViewHolder) holder;
    				vh.selected = false;
    				vh.badge.setVisibility(View.INVISIBLE);
    				vh.backView.setVisibility(View.INVISIBLE);
    			}
    		}
    	}
    	
    	arrayNUPCesta.clear();
    	arrayNUPGuardados.clear();
    }
    
    /**
     * Only sets up the toolbar, the empty-basket label, the list and the service object. Loading
     * waits for onResume, so it repeats every time the screen returns to the front.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cesta);
         
        toolbar = (Toolbar)findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // With ADJUST_PAN the window shifts instead of resizing when the keyboard opens, so the
        // list layout is not squeezed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        
        cestaVacia = (TextView) findViewById(R.id.textViewVacio);
        cestaVacia.setVisibility(View.INVISIBLE);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Tells RecyclerView that content changes never alter the list's own size, which saves it
        // from remeasuring itself on every update.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        
        // Passes this activity, which implements CestaServicios.ServiciosListener. Replies to
        // these calls are handled in completionHandler, which branches on the service name.
        cestaServicios = new CestaServicios(this);
               
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        EasyTracker easyTracker = EasyTracker.getInstance(this);
        easyTracker.set("&cd", "Cesta");
        easyTracker.send(MapBuilder.createAppView().build());
      
        pd = new ProgressDialog(CestaActivity.this);
		pd.setMessage("Obteniendo cesta...");
		pd.setIndeterminate(true);
		pd.setCancelable(false);
		
		ProgressBar pbar = new ProgressBar(CestaActivity.this);
		// mutate gives this drawable its own state, so the colour filter does not tint other
		// progress bars that share the same drawable.
		Drawable drawable = pbar.getIndeterminateDrawable().mutate();
		drawable.setColorFilter(ContextCompat.getColor(CestaActivity.this, R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);
		pd.setIndeterminateDrawable(drawable);
		pd.show();
		
		// getIdentifier returns 0 when the platform has no such view, and the null check below
		// then skips the tint.
		int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
		View divider = pd.findViewById(dividerId);
		if (divider != null) {
			divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
		}
		        
        
 		// Sent with the coupon request below.
 		String macAddr = FileUpload.getMacAddr();
 		
        FSJwsExpertisServiceSoap webExpertis = new FSJwsExpertisServiceSoap(new FSJIServiceEvents() {
		    @Override
			public void Completed(FSJOperationResult e) {
				// The cast assumes the result is an FSJTipoHash. Codigo "1" is the only case that
				// stores a coupon; any other answer still goes on to load the basket.
				FSJTipoHash result = (FSJTipoHash) e.Result;
				if (result.Codigo.equals("1")) {
					cupon = result.Descripcion;
				}
				nud = "0RKFQ";
		        usuario = Singleton.getInstance().getUsuario();
		        clave = Singleton.getInstance().getClave();
		               
		        pedidos = (TextView) findViewById(R.id.totalpedido);
		        total = (TextView) findViewById(R.id.precio);
		        tareaExiste = new ExisteCesta();
		        // ExisteCesta reads only the first argument, so the second is ignored. Uri.encode
		        // keeps characters such as & or spaces in the credentials from breaking the query
		        // string.
		        tareaExiste.execute("http://central.tienda-fotos.example/ArticulosService.1/cesta/existecesta.html?nud="+nud+"&usuario="+Uri.encode(usuario)+"&clave="+Uri.encode(clave),"http://www.tienda-fotos.example/cesta/imgproductos/");
 				
		   }
		   @Override
			public void Starting() {
	   }
		}, "http://central.tienda-fotos.example/wsExpertis/wsExpertisService.asmx");
		
		
        try {
        	// Runs asynchronously and reports back through Completed, which is the only place the
        	// basket load starts. An exception thrown here is only printed.
        	webExpertis.crearCuponClientePromocionMovilAsync(Singleton.getInstance().getCodFacturacion(), "0RKFQ", "DESC70MOVIL", macAddr);
		} catch (Exception e1) {
			e1.printStackTrace();
		}	
              
    }
    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	this.menu = menu;
    	getMenuInflater().inflate(R.menu.menu_contextual_cesta, menu);
    	item_siguiente = menu.findItem(R.id.action_siguiente);
    	item_borrar = menu.findItem(R.id.action_eliminar);
    	item_guardar = menu.findItem(R.id.action_archive);
    	item_recuperar = menu.findItem(R.id.action_unarchive);
    	item_borrar.setVisible(false);
    	item_guardar.setVisible(false);
    	item_recuperar.setVisible(false);
        // Tints the icon of the first menu entry, which must therefore have an icon.
        menu.getItem(0).getIcon().setColorFilter(getResources().getColor(R.color.color_navigation_icon), PorterDuff.Mode.SRC_IN);
    	return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
                       
		int id = item.getItemId();
		// Up first leaves selection mode if it is on; only a second press closes the screen.
		if (id == android.R.id.home) {
			if (contextualActivo == true) {
				quitarMenuContextual();
			} else {
				finish();
			}

    		return true;
    	}
		
    	// Deletes the selection one code at a time. Only the first code is sent here, and the
    	// borrarPedidoCesta branch of completionHandler sends the next until both lists are empty.
    	// Basket codes go first, then saved ones.
    	if (id == R.id.action_eliminar) {
    		if (arrayNUPCesta.size() <= 0 && arrayNUPGuardados.size() <= 0) {
        		quitarMenuContextual();
    		} else {
	    		pd = new ProgressDialog(CestaActivity.this);
				pd.setMessage("Guardando pedidos...");
				pd.setIndeterminate(true);
				pd.setCancelable(false);
				
				ProgressBar pbar = new ProgressBar(CestaActivity.this);
				Drawable drawable = pbar.getIndeterminateDrawable().mutate();
				drawable.setColorFilter(ContextCompat.getColor(CestaActivity.this, R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);
				pd.setIndeterminateDrawable(drawable);
				pd.show();
        		
				if (arrayNUPCesta.size() > 0) {
            		new BorrarPedido().execute(arrayNUPCesta.get(0));
            	}
            	else if (arrayNUPGuardados.size() > 0) {
            		new BorrarPedido().execute(arrayNUPGuardados.get(0));
            	}
    		}
    	}
    	
    	// Moves the selected basket items to the saved section through EliminarPedido, one call
    	// per code, chained by the eliminarPedidoCesta branch. With no basket selection it just
    	// leaves selection mode.
    	if (id == R.id.action_archive) {
    		if (arrayNUPCesta.size() > 0) {
	    		pd = new ProgressDialog(CestaActivity.this);
				pd.setMessage("Guardando pedidos...");
				pd.setIndeterminate(true);
				pd.setCancelable(false);
				
				ProgressBar pbar = new ProgressBar(CestaActivity.this);
				Drawable drawable = pbar.getIndeterminateDrawable().mutate();
				drawable.setColorFilter(ContextCompat.getColor(CestaActivity.this, R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);
				pd.setIndeterminateDrawable(drawable);
				pd.show();
				
	    		new EliminarPedido().execute(arrayNUPCesta.get(0));	
    		} else {
    			quitarMenuContextual();
    		}
     	}
    	
    	// Restores the selected saved items to the basket through AddPedido, chained by the
    	// addPedidoCesta branch until arrayNUPGuardados is empty.
    	if (id == R.id.action_unarchive) {
    		if (arrayNUPGuardados.size() > 0) {
	    		pd = new ProgressDialog(CestaActivity.this);
				pd.setMessage("Recuperando pedidos...");
				pd.setIndeterminate(true);
				pd.setCancelable(false);
				
				ProgressBar pbar = new ProgressBar(CestaActivity.this);
				Drawable drawable = pbar.getIndeterminateDrawable().mutate();
				drawable.setColorFilter(ContextCompat.getColor(CestaActivity.this, R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);
				pd.setIndeterminateDrawable(drawable);
				pd.show();
				
	    		new AddPedido().execute(arrayNUPGuardados.get(0));
    		} else {
    			quitarMenuContextual();
    		}
    	}
    
    	
    	if (id == R.id.action_siguiente) {
    		
   			CharSequence colors[];
   			// An empty basket only offers to keep shopping, so which == 1 below is reached only
   			// when pedido has entries.
   			if (pedido.size() == 0 || pedido == null) {    					
   				colors = new CharSequence[] {"Quiero seguir comprando"};
   			} else {
   				colors = new CharSequence[] {"Quiero seguir comprando", "Tramitar pedido"};
   			}
        	
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	builder.setItems(colors, new DialogInterface.OnClickListener() {
		    	public void onClick(DialogInterface dialog, int which){
		    	    if (which == 0) {
		    	    	Intent startPrefsActivity = new Intent(CestaActivity.this, ScreenSlidePagerActivity.class);
		    	    	// NEW_TASK together with CLEAR_TASK empties the back stack, so pressing
		    	    	// Back on the slider does not come back to this basket.
		    	    	startPrefsActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		    	    	startActivity(startPrefsActivity);
		    	    } 
		    	    
		    	    if (which  == 1) {
		    	    	// ACTIVA baskets ask how the order should be received. Any other state
		    	    	// skips that choice and opens the confirmation screen in the PASARELA
		    	    	// state.
		    	    	if (estadoCesta.equals("ACTIVA")) {
		    	    		
			    	        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(CestaActivity.this);
			    	        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, null);
			    	        
			    	        	
			    	        	CharSequence colors[] = new CharSequence[] {"Recibirlo en una dirección", "Recoger en tienda"};
						    	AlertDialog.Builder builder = new AlertDialog.Builder(CestaActivity.this);
						    	builder.setTitle("¿Dónde quieres recibir el pedido?");
						    	builder.setItems(colors, new DialogInterface.OnClickListener() {
							    	public void onClick(DialogInterface dialog, int which) {
							    	    if (which == 0) {
							    	    	Intent i = new Intent(CestaActivity.this, FragmentListado.class);
							    	    	// Home delivery adds the coupon only when there is
							    	    	// one, while store pickup below always puts the extra,
							    	    	// possibly null.
							    	    	if (cupon != null)
							    	    		i.putExtra("cupon", cupon);
							    	    	startActivity(i);
							    	    }
							    	    if (which == 1) {
							    	    	Intent i = new Intent(CestaActivity.this, TiendasActivity.class);
							    	    	i.putExtra("cupon", cupon);
							    	    	startActivity(i);
										}
							    	   
							    	};
						    	});
						    	builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {}
								});
						    	
						    	// create alert dialog
						    	
						    	final AlertDialog dialogo = builder.create();
						    	// Dialog buttons exist only after the dialog is shown, so the tint
						    	// is applied in onShow rather than right after create.
						    	dialogo.setOnShowListener(new DialogInterface.OnShowListener() {    
						    	    @Override
						    	    public void onShow(DialogInterface arg0) {
						    	        dialogo.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));	
						    	    }
						    	});
						    	
						    	// show it
						    	dialogo.show();
								
						    	int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
								View divider = dialogo.findViewById(dividerId);
								if (divider != null) {
									divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
								}
								
			    	       
		    	    	} else {  
				    	    Intent i = new Intent(CestaActivity.this, FragmentConfirmarCesta.class);
				    	    i.putExtra("NUC", nuc);
				    	    // The total label must hold text that Float.parseFloat accepts, or
				    	    // this throws. %.2f uses the default locale, so "12.5" becomes "12.50"
				    	    // or "12,50" depending on the device.
				    	    i.putExtra("importe", String.format("%.2f", Float.parseFloat(total.getText().toString())));
				    	    i.putExtra("estado", "PASARELA");
				    	    if (cupon != null)
				    	    	 i.putExtra("cupon", cupon);
				    	    startActivity(i);
		    	    	} 
		    	    } 
		    	}
	    	});
	    	builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {}
			});
	    	
	    	// create alert dialog
	    	
	    	final AlertDialog alert11 = builder.create();
	    	alert11.setOnShowListener(new DialogInterface.OnShowListener() {    
	    	    @Override
	    	    public void onShow(DialogInterface arg0) {
	    	        alert11.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));	
	    	    }
	    	});
	    	
	    	// show it
	    	alert11.show();
	    	
	    	int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
			View divider = alert11.findViewById(dividerId);
			if (divider != null) {
				divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
			}
    		return true;
    	}
    
		return super.onOptionsItemSelected(item);
    }
    
    /**
     * Fetches and parses the basket off the main thread into pedido and its total, then asks for
     * the saved orders. Only params[0] is read, and pedido is replaced rather than appended to, so
     * every reload starts fresh.
     */
    public class GetDatosCesta extends AsyncTask<String, Integer, Void> {

		String st;
		String precio;
		
		@Override
		protected Void doInBackground(String... params) {
			
    		ParseSaxCesta p = new ParseSaxCesta(params[0]);
    	    pedido = p.parse();
    	    precio = p.total;
    	    return null;
		}
		
        @Override
        protected void onPostExecute(final Void unused) {
            super.onPostExecute(unused);
            total.setText(precio);
        	// The list itself is built only when this reply reaches completionHandler, and the
        	// progress dialog stays up until then.
        	cestaServicios.getPedidosEstado(nud, usuario, clave, "24");
        }
        
    }
    
    /**
     * Reads the basket state off the main thread into estadoCesta and decides in onPostExecute
     * whether to load the basket's contents.
     */
    public class ExisteCesta extends AsyncTask<String, Integer, Void> {
		Pedido ped;
		String st;
		@Override
		protected Void doInBackground(String... params) {
			
    		ParseSaxExisteCesta p = new ParseSaxExisteCesta(params[0]);
    	    estadoCesta = p.parse();
    	    return null;
		}
		
        @Override
        protected void onPostExecute(final Void unused) {
            super.onPostExecute(unused);
                   
            // This log call and the equals tests below need estadoCesta to be non-null, so the
            // parser must always return a value.
            Log.i("estado", estadoCesta);
            
            if (estadoCesta.equals("ACTIVA")) {
            	tarea = new GetDatosCesta();
                tarea.execute("http://central.tienda-fotos.example/ArticulosService.1/cesta/getdatoscesta.html?nud="+nud+"&usuario="+Uri.encode(usuario)+"&clave="+Uri.encode(clave),"http://www.tienda-fotos.example/cesta/imgproductos/");		
            } else if (estadoCesta.equals("PASARELA")) {
            	tarea = new GetDatosCesta();
                tarea.execute("http://central.tienda-fotos.example/ArticulosService.1/cesta/getdatoscesta.html?nud="+nud+"&usuario="+Uri.encode(usuario)+"&clave="+Uri.encode(clave));		
            } else {
            	pd.dismiss();
    	       	mRecyclerView.setVisibility(RecyclerView.INVISIBLE);
    	       	cestaVacia.setVisibility(RecyclerView.VISIBLE);
            }
        }
        
    }
    
    /**
     * Dismisses the current progress dialog. pd must already exist, which onResume guarantees.
     */
    public void cerrarDialogo() {
    	pd.dismiss();
    }

    // Tints the cursor of an EditText through TextView's hidden fields
    public static void setCursorDrawableColor(EditText editText, int color) {
    	// Reads the cursor drawable resource and the editor's two-slot cursor array through
    	// reflection, then replaces both slots with tinted copies. Any failure, such as a field
    	// missing on the running platform, is swallowed and the cursor keeps its default look.
    	try {
    		Field fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
    		fCursorDrawableRes.setAccessible(true);
    		int mCursorDrawableRes = fCursorDrawableRes.getInt(editText);
    		Field fEditor = TextView.class.getDeclaredField("mEditor");
    		fEditor.setAccessible(true);
    		Object editor = fEditor.get(editText);
    		Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
    		fCursorDrawable.setAccessible(true);
    		Drawable[] drawables = new Drawable[2];
    		drawables[0] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
    		drawables[1] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
    		drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
    		drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
    		fCursorDrawable.set(editor, drawables);
    	} catch (Throwable ignored) {
    	}
    }
	
	/**
	 * Binds the combined list, with basket items first and saved items after them. Each section
	 * may consist of a single null-NUP placeholder.
	 */
	public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CestaViewHolder> {
	    
	    List<ItemCesta> mItems;

	    public CardAdapter(List<ItemCesta> items) {
	        mItems = items;
	    }
	    
	    @Override
	    public CestaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
	         View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_cesta, viewGroup, false);

	        return new CestaViewHolder(v);
	    }

	    @Override
	    public void onBindViewHolder(CestaViewHolder viewHolder, int i) {
	        final ItemCesta item = mItems.get(i);
	                             
	         
	        // A placeholder row shows the empty-section text and hides its card, so the section
	        // header still has one entry beneath it.
	        if (item.getNup() == null) {
	        	
	        	viewHolder.noCesta.setText("No tienes elementos en la cesta");
	        	viewHolder.card.setVisibility(View.INVISIBLE);

	        	
	        } else {
	        	final CestaViewHolder vh = viewHolder;
				viewHolder.precio.setText(item.getPrecio() + "€");
				viewHolder.descripcion.setText(item.getDescripcion());
				viewHolder.nup.setText(item.getNup());
				viewHolder.badge.setText("\u2713");
				
		    	// Rows whose code sits in either selection list show their marks. A row rebound
		    	// while scrolling therefore keeps its selected look.
		    	if (indexOfNupEnSeleccionCesta(item.getNup()) != -1 || indexOfNupEnSeleccionGuardados(item.getNup()) != -1) {
        			viewHolder.badge.setVisibility(View.VISIBLE);
        			viewHolder.backView.setVisibility(View.VISIBLE);
		    	}
		    	
				// Starts a new task on every bind to download the thumbnail. On a bad URL or an
				// I/O failure, resource stays null and the image view is cleared.
				new AsyncTask<Void, Void, Void>() {
				
					Bitmap resource;
					String nombre;
					
					@Override
		    		protected Void doInBackground(Void... params) {
							
						try {
							nombre = getNombreProducto(item.getDescripcion()); 
							URL url = new URL(urlProducto+nombre);
							InputStream content = url.openStream();
							Bitmap bmp = BitmapFactory.decodeStream(content);
							resource = bmp;
						} catch (MalformedURLException e2) {
							e2.printStackTrace();
						} catch (IOException e2) {
							e2.printStackTrace();
						}
						
		    			return null;
		    		}
		    		
		    		protected void onPostExecute(final Void unused) {
		                super.onPostExecute(unused);
		                vh.imgPro.setImageBitmap(resource);
		                
				    	// The selection can change while the download runs, so the marks are
				    	// recomputed from the lists instead of reusing the state from bind time.
				    	if (indexOfNupEnSeleccionCesta(item.getNup()) != -1 || indexOfNupEnSeleccionGuardados(item.getNup()) != -1) {
		        			vh.backView.setVisibility(View.VISIBLE);
		        			vh.badge.setVisibility(View.VISIBLE);
		                } else {
		                	vh.backView.setVisibility(View.INVISIBLE);
		        			vh.badge.setVisibility(View.INVISIBLE);
		                }
		        	}
		    	}.execute();  
	        }
	    }
	    
	    @Override
	    public int getItemCount() {
	        return mItems.size();
	    }

		/**
		 * Each row handles its own clicks; selected mirrors whether this row's code is in a
		 * selection list.
		 */
		public class CestaViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {		
			
		    public ImageView imgPro;
		    public ImageView backView;
		    public TextView descripcion;
		    public TextView precio;
		    public TextView nup;
		    public TextView badge;
		    public TextView noCesta;
		    public CardView card;
		    public Boolean selected;
			
			public CestaViewHolder(View itemView) {
		        super(itemView); 
		        this.imgPro = (ImageView) itemView.findViewById(R.id.imageProducto);
			    this.backView = (ImageView) itemView.findViewById(R.id.back);
			    this.descripcion = (TextView) itemView.findViewById(R.id.txvDescripcion);
			    this.precio = (TextView) itemView.findViewById(R.id.txvPrecio);
			    this.nup = (TextView) itemView.findViewById(R.id.txvNup);
			    this.badge = (TextView) itemView.findViewById(R.id.badge);
			    this.noCesta = (TextView) itemView.findViewById(R.id.textNoCesta);
			    this.card = (CardView) itemView.findViewById(R.id.cv);
			    this.selected = false;
			    // Click handlers are attached only for an ACTIVA basket, so rows of a basket in
			    // any other state cannot be selected.
			    if (estadoCesta.contains("ACTIVA")) {
			    	itemView.setOnLongClickListener(this);
			    	itemView.setOnClickListener(this);
			    }
			   
			}

			@Override
		    public boolean onLongClick(View v) {
				// Turns the code into a position in the combined list. With 2 basket items, the
				// first saved item returns 0 from indexOfNupEnGuardados, which becomes 0 + 2 = 2.
				Integer index = indexOfNupEnCesta(nup.getText().toString());
	  	        if (index == -1) {
	  	        	index = indexOfNupEnGuardados(nup.getText().toString());
	  	        	if (index != -1) {
	  	        		index += pedido.size(); 
	  	        	}
	  	        }
				if (index != -1) {
					// A long press only starts selection mode. While the mode is on, further long
					// presses do nothing and taps go to onClick.
					if (contextualActivo == false) {
						contextualActivo = true;
						
						toolbar.setBackgroundColor(getResources().getColor(R.color.rojo_snappy_contextual));
						
						if (android.os.Build.VERSION.SDK_INT >= 21) {
							Window window = getWindow();
							window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
							
							window.setStatusBarColor(getResources().getColor(R.color.rojo_snappy_contextual_dark));

							toolbar.setTitleTextColor(getResources().getColor(R.color.white));
							Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
							upArrow.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
							getSupportActionBar().setHomeAsUpIndicator(upArrow);
						}
					
						setTitle("1 Seleccionadas");
						numeroSeleccionados = 1;
						// The code joins the selection list of its own section, chosen by whether
						// pedido contains it.
						if (estaEnCestaActiva(nup.getText().toString())) {
							arrayNUPCesta.add(nup.getText().toString());
						} else {
							arrayNUPGuardados.add(nup.getText().toString());	
						}
						selected = true;
						item_borrar.setVisible(true);
						item_siguiente.setVisible(false);
						badge.setVisibility(View.VISIBLE);
						backView.setVisibility(View.VISIBLE);
						
						// A position below pedido.size() is a basket item, so archiving is
						// offered. In the example above, position 2 is not below 2, so restoring
						// is offered instead.
						if (index < pedido.size()) {
								item_guardar.setVisible(true);
								item_recuperar.setVisible(false);
						} else {
							item_guardar.setVisible(false);
							item_recuperar.setVisible(true);
						}

					}
				}
		        return true;
		    }
			
			/**
			 * When used to start an action mode, it inflates siguiente_cesta, sets the count title
			 * and hides the toolbar. Choosing action_eliminar finishes the mode.
			 */
			private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

	            // Called when the action mode is created; startActionMode() was called
	            @Override
	            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
	                // Inflate a menu resource providing context menu items
	                MenuInflater inflater = mode.getMenuInflater();
	                inflater.inflate(R.menu.siguiente_cesta, menu);
	                mode.setTitle("1 Seleccionadas");
	                toolbar.setVisibility(4);
	                return true;
	            }

	            // Called each time the action mode is shown. Always called after onCreateActionMode, but
	            // may be called multiple times if the mode is invalidated.
	            @Override
	            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
	                return false; // Return false if nothing is done
	            }

	            // Called when the user selects a contextual menu item
	            @Override
	            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
	                switch (item.getItemId()) {
	                    case R.id.action_eliminar:
	                        mode.finish(); // Action picked, so close the CAB
	                        return true;
	                    default:
	                        return false;
	                }
	            }

	            // Called when the user exits the action mode
	            @Override
	            public void onDestroyActionMode(ActionMode mode) {
	            	
	            	
	            }
	        };
			
			@Override
			public void onClick(View v) {
				if (contextualActivo) {
					if (selected) { 
						if (estaEnCestaActiva(nup.getText().toString())) {
	                		if (arrayNUPCesta.size() > 0) {
	                			arrayNUPCesta.remove(nup.getText().toString());
	                			numeroSeleccionados--;
	                			selected = false;
	            				badge.setVisibility(View.INVISIBLE);
	            				backView.setVisibility(View.INVISIBLE);
	                			if (numeroSeleccionados == 0) {
	                				quitarMenuContextual();
	                			} else {
	                				setTitle(numeroSeleccionados + " Seleccionadas");	
	                			}
	                		}
		                } else {
		                	if (arrayNUPGuardados.size() > 0) {
		                		arrayNUPGuardados.remove(nup.getText().toString());
		                		numeroSeleccionados--;
	                			selected = false;
	            				badge.setVisibility(View.INVISIBLE);
	            				backView.setVisibility(View.INVISIBLE);
		                		if (numeroSeleccionados == 0) {
	                				quitarMenuContextual();
	                			} else {
			                		setTitle(numeroSeleccionados + " Seleccionadas");	
		                		}
		                	}
		                }
					} else { 
						
						if (estaEnCestaActiva(nup.getText().toString())) {
							if (arrayNUPCesta.size() > 0) {
		            			numeroSeleccionados++;
		            			arrayNUPCesta.add(nup.getText().toString());
		            			selected = true; 
		                		badge.setVisibility(View.VISIBLE);
		                		backView.setVisibility(View.VISIBLE);
			            		setTitle(numeroSeleccionados + " Seleccionadas");	
		            		}          		
		                } else {
		                	if (arrayNUPGuardados.size() > 0) {
		                		numeroSeleccionados++;
		                		arrayNUPGuardados.add(nup.getText().toString());	
		                		selected = true;
		                		badge.setVisibility(View.VISIBLE);
		                		backView.setVisibility(View.VISIBLE);
			            		setTitle(numeroSeleccionados + " Seleccionadas");	
		                	}      
		                }
						
					}
				}
			}
			
			
			

		}

	}
	
	
	
	/**
	 * Takes one code off the selection lists and asks the service to delete it; the
	 * borrarPedidoCesta branch sends the next code. Removing the code first lets that branch see
	 * only the codes still left.
	 */
	public class BorrarPedido extends AsyncTask<String, Void, Void> {
		int position;
		String NUP;
		
		@Override
		protected Void doInBackground(final String... params) {
		
			NUP = params[0];
			
			if (arrayNUPCesta.size() > 0) {
				arrayNUPCesta.remove(NUP);
				
				position = indexOfNupEnCesta(NUP);
				
			}
			if (arrayNUPGuardados.size() > 0) {
				arrayNUPGuardados.remove(NUP);
				
				position = indexOfNupEnGuardados(NUP);
				
			}
			
			cestaServicios.borrarPedidoCesta(NUP);
				return null;
			    	
		   }
			
		   @Override
		   protected void onPostExecute(final Void unused) {
		       super.onPostExecute(unused);
		        
		       
		   }
        
    }
	
	/**
	 * Takes one code off arrayNUPGuardados and asks the service to put it back in the basket; the
	 * addPedidoCesta branch continues with the next code.
	 */
	public class AddPedido extends AsyncTask<String, Void, Void> {
		String NUP;
		
		@Override
		protected Void doInBackground(final String... params) {
				
			NUP = params[0];
				
			if (arrayNUPGuardados.size() > 0) {
				arrayNUPGuardados.remove(NUP);	
			}
	
			cestaServicios.addPedidoCesta(NUP);
				return null;
			    	
		 }
			
		
    }
 
    /**
     * Takes one code off arrayNUPCesta and asks the service to move it out of the basket; the
     * eliminarPedidoCesta branch continues with the next code.
     */
    public class EliminarPedido extends AsyncTask<String, Void, Void> {
    	int position;
    	String NUP;
    	
    	@Override
    	protected Void doInBackground(final String... params) {
    	
    		NUP = params[0];
    		
    		if (arrayNUPCesta.size() > 0) {
    			arrayNUPCesta.remove(NUP);
    			
    			position = indexOfNupEnCesta(NUP);
    			
    		}

    		
    		cestaServicios.eliminarPedidoCesta(NUP);
    			return null;
    		    	
    	}
    		
    	@Override
    	protected void onPostExecute(final Void unused) {
    	        super.onPostExecute(unused);
    	        
    	        
    	}
    
    }	

	/**
	 * Pairs of thumbnail file and lowercase keyword: each even index holds a file and the odd
	 * index after it holds the text searched for in a description. Order sets priority, because
	 * only the first match is used.
	 */
	String[] imagenNombres = new String[] {
			"insta_caja.jpg","instagram",
			"insta.jpg", "retro",
			"insta.jpg", "digital 10x10",
			"insta.jpg", "digital 9x10.9",
			"taza.jpg", "porcelana",
			"tazapvc.jpg", "pvc",
			"photogallery.jpg", "marco",
			"photogallery.jpg", "photogallery",
			"photogallery.jpg", "enmarcada",
			"canvas.jpg", "canvas",
			"forex.jpg", "forex",
			"metacrilato.jpg", "metacrilato",
			"poster.jpg", "póster",
			"dibond.jpg", "aluminio",
			"libroios.jpg", "libro iphone",
			"libroios.jpg", "libro para iphone",
			"calendario.jpg", "calendario",
			"copia.jpg", "copia",
			"envio.jpg", "envío",
			"fundaIphone.jpg","fundas",
			"bubble.jpg","bubble",
			"collage.jpg","collage",
			"photowood.jpg", "photo wood",
			"photoglass.jpg","photo glass",
			"madera.jpg","madera",
			"tarjeta_visita.jpg","tarjeta",
			"tarjeta_visita.jpg","tarjetas",
			"diptico.jpg","diptico",
			"diptico.jpg","dipticos",
			"bandeja.jpg","bandeja",
			"cojin38.jpg","cojín 38x38",
			"cojin47.jpg","cojín 47x57",
			"cojin50.jpg","cojín 50x50",
			"puzzle30.jpg","puzzle de 30",
			"puzzle60.jpg","puzzle de 60",
			"puzzle96.jpg","puzzle de 96",
			"puzzle1000.jpg","puzzle de cartón de 1000",
			"billeterosimil.jpg","billetero simil",
			"bolsopc.jpg","bolso pc",
			"bolsorojo.jpg","bolso simil piel en rojo",
			"bolsoplaya.jpg","bolso de playa",
			"neceserfant.jpg","neceser fantasía",
			"osito.jpg","peluche osito",
			"monito.jpg","peluche monito",
			"elefante.jpg","peluche elefante",
			"reno.jpg","peluche reno",
			"tigrerosa.jpg","peluche baby tigre rosa",
			"tigreazul.jpg","peluche baby tigre azul",
			"agendaloneta.jpg","agenda loneta",
			"estucheescolar.jpg","estuche escolar",
			"alfombrillared.jpg","alfombrilla de ratón redonda",
			"alfombrillarect.jpg","alfombrilla de ratón rectangular",
			"alfombrillafina.jpg","alfombrilla de ratón ultrafina",
			"debolsillo.jpg","pocket",
			"cuento_mar.jpg","mar",
			"cuento_granja.jpg","granja",
			"cuento_tren.jpg","tren",
			"cuento_estaciones.jpg","estaciones",
			"cuento_zoo.jpg","zoo",
			"cuento_princesa.jpg","princesa",
			"cuento_avioneta.jpg","avioneta",
			"snappy.jpg","snappy",
			"warhol1.jpg","warhol 1",
			"warhol4.jpg","warhol 4",
			"comicindividualcolor.jpg","comic individual en color",
			"comicindividualbyn.jpg","comic individual en blanco",
			"comicparejacolor.jpg","comic pareja en color",
			"comicparejabyn.jpg","comic pareja en blanco",
			"classicpareja.jpg","classic pareja",
			"classicindiv.jpg","classic individual"
	};
	
	ArrayList<String> nombres = null;
	ArrayList<String> nombresJPG = null;
	
	/**
	 * Returns the file whose keyword appears in the lowercased description, or "" when none does.
	 * For "Taza de porcelana", the lowercased text contains "porcelana", so the result is
	 * "taza.jpg"; earlier pairs win when several keywords match.
	 */
	public String getNombreProducto(String descripcion) {
		nombres = new ArrayList<String>();
				
		for (int i=1; i<imagenNombres.length;i+=2) {
			if (descripcion.toLowerCase().contains(imagenNombres[i])) {
				   nombres.add(imagenNombres[i-1]);
			}
		}
		if (nombres.size() > 0) {
			return nombres.get(0);
		} else {
			return "";
		}
	}
	
	
	/**
	 * Tells whether a code belongs to the basket section. onLongClick and onClick use it to pick
	 * the right selection list, and completionHandler uses it to keep basket items out of the
	 * saved section.
	 */
	Boolean estaEnCestaActiva(String nup) {
		
		for (int i = 0; i < pedido.size(); i++) {
			ItemCesta item = pedido.get(i);
			if (item.getNup() != null) {
				if (nup.contentEquals(item.getNup())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns a copy one element longer with e at the end; {0} with e = 4 gives {0, 4}. The input
	 * array is left unchanged.
	 */
	static int[] addElement(int[] a, int e) {
		int[] result = Arrays.copyOf(a, a.length + 1);
		result[result.length - 1] = e;
		return result;
	}
	
	CestaServicios cestaServicios;
    
    // Servicios delegate
    @Override
    public void completionHandler(final String resultResponse, String servicio) {
    	// Receives every CestaServicios reply, with servicio naming the call. The add, eliminar
    	// and borrar branches continue a batch while their queue has entries. Once the queue is
    	// empty they leave selection mode and reload the basket, and that reload ends in the
    	// getPedidosEstado branch.
    	Log.i("servicio", servicio);
    	Log.i("respuesta", resultResponse);
    	
    	// Matching uses contains, so each branch fires for any service name that includes its
    	// text.
    	if (servicio.contains("addPedidoCesta")) {
    		if (arrayNUPGuardados.size() > 0) {
        		new AddPedido().execute(arrayNUPGuardados.get(0));
        	} else {
        		pd.dismiss();
        		
        		quitarMenuContextual();
        		
        		// The dialog just dismissed is shown again as the reload indicator, which the
        		// getPedidosEstado branch dismisses when the list is ready.
        		pd.setMessage("Obteniendo cesta...");
        		pd.setIndeterminate(true);
        		pd.setCancelable(false);
        		
        		ProgressBar pbar = new ProgressBar(CestaActivity.this);
        		Drawable drawable = pbar.getIndeterminateDrawable().mutate();
        		drawable.setColorFilter(ContextCompat.getColor(CestaActivity.this, R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);
        		pd.setIndeterminateDrawable(drawable);
        		pd.show();
        		
        		tarea = new GetDatosCesta();
        		tarea.execute("http://central.tienda-fotos.example/ArticulosService.1/cesta/getdatoscesta.html?nud="+nud+"&usuario="+Uri.encode(usuario)+"&clave="+Uri.encode(clave));
        	}
    		
    	} 
    	
    	if (servicio.contains("eliminarPedidoCesta")) {
    		if (arrayNUPCesta.size() > 0) {
        		new EliminarPedido().execute(arrayNUPCesta.get(0));
        	} else {
        		pd.dismiss();
        		
        		quitarMenuContextual();
        		
        		pd.setMessage("Obteniendo cesta...");
        		pd.setIndeterminate(true);
        		pd.setCancelable(false);
        		
        		ProgressBar pbar = new ProgressBar(CestaActivity.this);
        		Drawable drawable = pbar.getIndeterminateDrawable().mutate();
        		drawable.setColorFilter(ContextCompat.getColor(CestaActivity.this, R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);
        		pd.setIndeterminateDrawable(drawable);
        		pd.show();
        		
        		tarea = new GetDatosCesta();
            	tarea.execute("http://central.tienda-fotos.example/ArticulosService.1/cesta/getdatoscesta.html?nud="+nud+"&usuario="+Uri.encode(usuario)+"&clave="+Uri.encode(clave));		
        	}
    		
    	}
    	
    	// Basket codes are drained before saved ones, which is the same order the delete action
    	// started with.
    	if (servicio.contains("borrarPedidoCesta")) {
    		if (arrayNUPCesta.size() > 0) {
        		new BorrarPedido().execute(arrayNUPCesta.get(0));
        	} else {
        		if (arrayNUPGuardados.size() > 0) {
            		new BorrarPedido().execute(arrayNUPGuardados.get(0));
            	} else {
            		pd.dismiss();
            		
            		quitarMenuContextual();
            		
            		pd.setMessage("Obteniendo cesta...");
            		pd.setIndeterminate(true);
            		pd.setCancelable(false);
            		
            		ProgressBar pbar = new ProgressBar(CestaActivity.this);
            		Drawable drawable = pbar.getIndeterminateDrawable().mutate();
            		drawable.setColorFilter(ContextCompat.getColor(CestaActivity.this, R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);
            		pd.setIndeterminateDrawable(drawable);
            		pd.show();
            		
            		tarea = new GetDatosCesta();
                    tarea.execute("http://central.tienda-fotos.example/ArticulosService.1/cesta/getdatoscesta.html?nud="+nud+"&usuario="+Uri.encode(usuario)+"&clave="+Uri.encode(clave));
            	}
        	}
    		
    		
    	}
    	
    	if (servicio.contains("getPedidosEstado")) {
    	
    		try {
	    		// org.json turns a single repeated XML element into a JSONObject and several into
	    		// a JSONArray, so both software and pedido are checked for each shape below.
	    		JSONObject jObject  = XML.toJSONObject(resultResponse);
	    		
	    		// Cleared before parsing, so orders from an earlier load are never left in the
	    		// list.
	    		pedidosGuardados.clear();
	    		
	    		Object software = jObject.getJSONObject("respuesta").get("software");
	    		if (software instanceof JSONObject) {
	    			Object pedidos = ((JSONObject) software).getJSONObject("pedidos").get("pedido");		
	    			String nup,precio,descrip;
		    		if(pedidos instanceof JSONObject) {
		    			nup = ((JSONObject) pedidos).getString("nup");
			    		descrip = ((JSONObject) pedidos).getString("descripcion");
			    		precio = ((JSONObject) pedidos).getString("precio");
			    	
			    	    // Orders already in the basket are skipped, so no code appears in both
			    	    // sections.
			    	    if (estaEnCestaActiva(nup) == false) {
			    	    	ItemCesta i = new ItemCesta();
				    		i.setNup(nup);
				    		i.setDescripcion(descrip);
				    		i.setPrecio(precio);
				    		i.setNuc(nuc);
				    		pedidosGuardados.add(i);
			    	    }
		    		}
			    	if (pedidos instanceof JSONArray) {
			    		for (int j = 0; j < ((JSONArray) pedidos).length(); j++) {
			        		JSONObject p = ((JSONArray) pedidos).getJSONObject(j);
			        		nup = p.getString("nup");
			        		precio = p.getString("precio");
			        		descrip = p.getString("descripcion");
			        		if (estaEnCestaActiva(nup) == false) {
				        		ItemCesta i = new ItemCesta();
					    		i.setNup(nup);
					    		i.setDescripcion(descrip);
					    		i.setPrecio(precio);
					    		i.setNuc(nuc);
					    		pedidosGuardados.add(i);
			        		}
			    		}
			    	}
		    		
	    		} else if (software instanceof JSONArray) {	    		
		    		for (int k = 0; k < ((JSONArray) software).length(); k++) {
		    			JSONObject software_data = ((JSONArray) software).getJSONObject(k);
		    			      			
		    			Object pedidos = software_data.getJSONObject("pedidos").get("pedido");		
		    			String nup,precio,descrip;
		    		    			
		    			if(pedidos instanceof JSONArray) {
		    				for (int m = 0; m < ((JSONArray) pedidos).length(); m++) {
		    					JSONObject p = ((JSONArray) pedidos).getJSONObject(m);
		    					nup = p.getString("nup");
		    					precio = p.getString("precio");
		    					descrip = p.getString("descripcion");
			    				if (estaEnCestaActiva(nup) == false) {
				    				ItemCesta i = new ItemCesta();
				    				i.setNup(nup);
						    		i.setDescripcion(descrip);
						    		i.setPrecio(precio);
						    		i.setNuc(nuc);
							    	pedidosGuardados.add(i);
						    	}
		    				}
		    			}
			    		if(pedidos instanceof JSONObject) {
			    			nup = ((JSONObject) pedidos).getString("nup");
				    		descrip = ((JSONObject) pedidos).getString("descripcion");
				    		precio = ((JSONObject) pedidos).getString("precio");
				    		if (estaEnCestaActiva(nup) == false) {
					    	    	ItemCesta i = new ItemCesta();
						    		i.setNup(nup);
						    		i.setDescripcion(descrip);
						    		i.setPrecio(precio);
						    		i.setNuc(nuc);
						    		pedidosGuardados.add(i);
				    	    }
			    		}
			    	  
				    	
		    		}
		    	}
    		
	    		// With both sections empty, the list is hidden and only the empty-basket label
	    		// shows.
	    		if (pedido.size() <= 0 && pedidosGuardados.size() <= 0) {
	    			mRecyclerView.setVisibility(RecyclerView.INVISIBLE);
	 	            cestaVacia.setVisibility(RecyclerView.VISIBLE);
	    		} else {
	
	    			if (pedido.size() > 0) {
	    				nuc = pedido.get(0).getNuc();
	    			} 
	    			// The count is set before any placeholder is added, so an empty basket reads
	    			// "0 artículo(s)".
	    			pedidos.setText(pedido.size() + " artículo(s)");
	    			
	                // add an empty placeholder item so each section always has one entry
	                if (pedido.size() == 0) {
	                    pedido.add(new ItemCesta());
	                } 
	                if (pedidosGuardados.size() == 0) {
	                	pedidosGuardados.add(new ItemCesta());
	                }
	                
	                // Section start offsets: the first header comes at 0 and the second after the
	                // basket items plus the first header. With 3 basket items this gives {0, 4}.
	                int[] test = {0};
	                test = addElement(test, pedido.size()+1);
	
	                List<ItemCesta> concatenado = new ArrayList<ItemCesta>();
	                for (int i = 0; i < pedido.size(); i++) {
	                	concatenado.add(pedido.get(i));
	                }
	                for (int i = 0; i < pedidosGuardados.size(); i++) {
	                	concatenado.add(pedidosGuardados.get(i));
	                }
	                
	                // The combined order, basket items then saved items, is what the onLongClick
	                // position arithmetic relies on.
	                mAdapter = new CardAdapter(concatenado);
	                List<String> mSectionHeaders = new ArrayList<String>();
	                mSectionHeaders.add("Pedidos en cesta");
	                mSectionHeaders.add("Pedidos guardados para más tarde");
	                sections = new SectionsCesta(test, mSectionHeaders);
	 
	                WrapAdapter wrapAdapter = new WrapAdapter(mAdapter, sections);
	                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(CestaActivity.this);
	                mRecyclerView.setLayoutManager(mLayoutManager);
	                mRecyclerView.setAdapter(wrapAdapter);
					
					// The coupon header is added only when a coupon was granted during this
					// resume.
					if (cupon != null) {
						wrapAdapter.addHeader(new CestaHeader(CestaActivity.this, cupon));
					}
	    		}
	    		Log.i("pedidos", "pedidos");
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    		// Runs after both a successful parse and a JSONException, so the dialog never stays up
    		// after this reply.
    		pd.dismiss();
    	} 
    	
    	// Unlike the branches above, this one needs an exact match on the service name.
    	if (servicio.contentEquals("getDatosCentro")) {
    		
    		pd.dismiss();
    		
    		try {
    			
    			JSONObject jObject  = XML.toJSONObject(resultResponse);		
				// All six centre fields must be present; a missing one throws JSONException, which
				// shows the error toast instead of the dialog.
				final String nut = jObject.getJSONObject("respuesta").getJSONObject("centro").getString("nut");
				String nombre = jObject.getJSONObject("respuesta").getJSONObject("centro").getString("nombre");
				String direccion = jObject.getJSONObject("respuesta").getJSONObject("centro").getString("direccion");
				String localidad = jObject.getJSONObject("respuesta").getJSONObject("centro").getString("localidad");
				String provincia = jObject.getJSONObject("respuesta").getJSONObject("centro").getString("provincia");
				String telefono = jObject.getJSONObject("respuesta").getJSONObject("centro").getString("telefono");
				
				// 1. Instantiate an AlertDialog.Builder with its constructor
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("¿Deseas recibir el pedido en esta tienda?");
				builder.setMessage(nombre + "\n" + direccion + "\n" + localidad + " (" + provincia + ")" + "\nTlf: " + telefono);


			   
				// Add the buttons
				builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
					           // Declining the store closes the basket screen rather than only the
					           // dialog.
					           public void onClick(DialogInterface dialog, int id) {
					        	   finish();     
					           }
				});
				builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					        	   
					        	   // Accepting opens the confirmation screen for this store in the
					        	   // CESTA state, with the coupon when there is one.
					        	   Intent i = new Intent(CestaActivity.this, FragmentConfirmarCesta.class);
					        	   i.putExtra("nut", nut);
					        	   i.putExtra("estado", "CESTA");
					        	   if (cupon != null)
						    	    	i.putExtra("cupon", cupon);
					        	   startActivity(i);
					           }
				});
				
				// create alert dialog
		    	
		    	final AlertDialog dialogo = builder.create();
		    	dialogo.setOnShowListener(new DialogInterface.OnShowListener() {    
		    	    @Override
		    	    public void onShow(DialogInterface arg0) {
		    	        dialogo.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));	
		    	        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));
		    	    }
		    	});
		    	
		    	// show it
		    	dialogo.show();
				
				
		    	int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
				View divider = dialogo.findViewById(dividerId);
				if (divider != null) {
					divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
				}
                
				Log.i("obtenido", "obtenido");
    			
    		} catch (JSONException e) {
    			Log.e("JSON exception", e.getMessage());
    		    e.printStackTrace();
    		    Toast.makeText(CestaActivity.this, "Se ha producido un error al conectar con el servidor. Inténtalo más tarde.", Toast.LENGTH_SHORT).show();
    		}
			
			
    	}
    	
    }
    

    

}
