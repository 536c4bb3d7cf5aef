/*
 * Builds and shows the preview of a photo book for one ordered product, then passes it on to the
 * next screen. onCreate reads the product and design from the intent, picks photo indices with
 * generarNumerosRandom and starts DescargaTapa. DescargaTapa saves the cover image to external
 * storage and, once the file exists, runs GeneradorLienzos. That task fills arrayLienzos, lays out
 * the pager, shadows and FragmentLibro, and turns the menu items on. Later, menu actions and crop
 * results run background tasks that rebuild the cover or the canvases and then refresh the
 * fragment's adapter, sharing randomImg, index, isFull and arrayLienzos with the UI callbacks.
 */
package com.aldenix.snappybook.Libro;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.LibroUtils;
import com.aldenix.snappybook.PedidoUtils;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Singleton;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@TargetApi(10)
@SuppressLint("NewApi")
public class LibroActivity extends SavedAppCompatActivity {
	

	CirclePageIndicator indicator;
	public ImageView fondo,sombraDe,sombraIz;
	ProgressBar progressBar;
	FragmentLibro fragment;
	FrameLayout frameLayout;
	/**
	 * Sheet margins in pixels from LibroUtils, set when the preview is laid out and passed on to
	 * PreviaLibroActivity.
	 */
	int margenH=0,margenV=0;
	
	ViewPager myPager;
	
	TextView texto;
	//usados para generar la imagen
	public String tapa;	//nombre de la tapa q va a usar
	public String fotos;	//fotos q va a llevar el libro
	public String fuente;	//codigo de la fuente
	public String colorR,colorG,colorB;	//componentes de color del fondo de montaje
	/**
	 * True at start for every format except 20x20. The action_imagen item toggles it, and it is
	 * passed to crearPreviaLienzo and to PreviaLibroActivity.
	 */
	public Boolean isFull=false;
	public Boolean isCreate=false;
	
	/**
	 * Set to true once the book views are laid out and shown.
	 */
	Boolean libroVisible=false;
	
	String articulo; //objeto articulo tal como lo recibimos
	public String formato;
	public String numeroFotos,titulo,tipoPortada;
	
	public final int REQUEST_CODE_CROP_IMAGE=3;
	
	/**
	 * Photo indices as decimal strings, filled by generarNumerosRandom. Callers assign a fresh
	 * list before each fill because that method only appends.
	 */
	public ArrayList<String> randomImg;	//guardamos el orden de las imagenes mezcladas
	
	//generar imagenes
	public GeneradorLienzos generador;
	
	/**
	 * Set by onCreateOptionsMenu. The show and hide helpers and GeneradorLienzos.onPostExecute
	 * dereference it, so they must run after the menu exists.
	 */
	public Menu menu;
	
	/**
	 * Canvases built by LibroUtils.crearLienzos. They are saved in onSaveInstanceState so that a
	 * restore can skip generation, and onActivityResult indexes them to mark edited slots.
	 */
	public ArrayList<Lienzo> arrayLienzos;
	
	/**
	 * Set on a restored book so that the next onCreateOptionsMenu shows the book's items; that
	 * method then clears it.
	 */
	Boolean needCallMenu=false;

	/**
	 * Product width and height as strings. Every generation parses them with Integer.parseInt, so
	 * they must be decimal integers.
	 */
	public String ancho;
	public String alto;



	/**
	 * Crop aspect ratio for the cover, parsed as a double in startCropImage.
	 */
	public String proporcion;
	
	/**
	 * Shared by every task started from the menu or a crop result; each task's onPostExecute
	 * dismisses whichever dialog was stored here last.
	 */
	public ProgressDialog progressDialog;

	/**
	 * Base address of the cover images. DescargaTapa appends the encoded format and the cover name
	 * to it.
	 */
	private String URLTapas="http://www.tapas.example/appios/recursos_ios/Libro_iPhone/";
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	Log.i("llamamos al oncreate", "llamamos al oncreate");
	setContentView(R.layout.activity_libro);
	
	//activamos el boton atras
	Toolbar mToolbar = (Toolbar) findViewById(R.id.tool_bar);
	setSupportActionBar(mToolbar);
	getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	 frameLayout = (FrameLayout) findViewById(R.id.fragment_container);
	 
	 progressBar = (ProgressBar) findViewById(R.id.progressBar1);
	 texto=(TextView) findViewById(R.id.textView1);

	 setTitle("Mi libro");

	    //obtenemos datos del producto seleccionado
	    tapa=getIntent().getStringExtra("tapa");
		fotos=getIntent().getStringExtra("fotos");
		fuente=getIntent().getStringExtra("fuente");
		colorR=getIntent().getStringExtra("colorR");
		colorG=getIntent().getStringExtra("colorG");
		colorB=getIntent().getStringExtra("colorB");
		titulo=getIntent().getStringExtra("titulo");
		tipoPortada=getIntent().getStringExtra("tipo");
		 proporcion=getIntent().getStringExtra("proporcion");


		articulo=getIntent().getStringExtra("articulo");
		Type producto = new TypeToken<Articulo>(){}.getType();
		Gson gson = new Gson();
		Articulo articuloLocal=gson.fromJson(articulo, producto);
		 ancho=articuloLocal.getAncho();
		 alto=articuloLocal.getAlto();
		 // For example, ancho "30" and alto "21" give formato "30x21". That is not 20x20, so the
		 // book starts in full mode.
		 formato=ancho+"x"+alto;
		if (!formato.equals("20x20")){isFull=true;}
		// Number of photos the product holds. It bounds the random picks and sets the pager's page
		// count.
		numeroFotos=articuloLocal.getMax();

	
	// First launch, or a restore before the book was made: pick the photos, then download the
	// cover. The chain DescargaTapa -> GeneradorLienzos builds the book. On a restore of a made
	// book, the branch below rebuilds the same views from the saved canvases without downloading
	// or generating again.
	if (savedInstanceState==null || savedInstanceState.getParcelableArrayList("arrayLienzos")==null){
		randomImg=new ArrayList<String>();
		//generamos imagenes aleatorias no repetidas
		generarNumerosRandom(Integer.parseInt(fotos), Integer.parseInt(numeroFotos));


		// Asks the VM to run finalizers and collect garbage before the cover download and the
		// canvas generation start.
		freeMemory();
		new DescargaTapa().execute();


		
		
	}
	else{
		Log.i("restauramos el fragmento", "restauramos el fragmento");
		// needCallMenu makes the next onCreateOptionsMenu show the book's items, and
		// invalidateOptionsMenu asks for that rebuild.
		needCallMenu=true;
		invalidateOptionsMenu();
		// Returns the fragment stored under "myfragment". It is null when none was saved, and the
		// check further down handles that case.
		fragment=(FragmentLibro) getSupportFragmentManager().getFragment(savedInstanceState, "myfragment");
		
		arrayLienzos=savedInstanceState.getParcelableArrayList("arrayLienzos");
		//ancho y alto de las hojas
		LibroUtils libroUtils= new LibroUtils(this);
		margenH=libroUtils.getMargenH();
		margenV=libroUtils.getMargenV();
		//creamos el viewpager con indicador
		
		myPager = (ViewPager) findViewById(R.id.scrollProducto);
		// The pager stays invisible and disabled; it only feeds page positions to the indicator.
		myPager.setAdapter( new Adapter(this));
		myPager.setVisibility(View.INVISIBLE);
		
		indicator = (CirclePageIndicator)findViewById(R.id.indicator);
		
		
		ViewGroup.MarginLayoutParams margen = (ViewGroup.MarginLayoutParams) indicator.getLayoutParams();
		// The indicator strip is 60 px tall, and the padding set below centres the dots vertically
		// within it.
		margen.height=60;
		indicator.setLayoutParams(margen);
		indicator.setViewPager(myPager);
		indicator.setEnabled(false);
		indicator.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A tap only snaps the indicator back to the pager's current page.
				indicator.setCurrentItem(myPager.getCurrentItem());
			}

		});
		
		myPager.setEnabled(false);
		
		 float density = getResources().getDisplayMetrics().density;
		 indicator.setRadius(4 * density);
		 // With density 2 the radius is 8 px, so the top padding is (60 - 8) / 2 = 26 px.
		 indicator.setPadding(0, (int)(60f-indicator.getRadius())/2, 0,0);
		 indicator.setCentered(true);
		
		 sombraDe=(ImageView) findViewById(R.id.sombraDe);
		 sombraIz=(ImageView) findViewById(R.id.sombraIz);
		 fondo=(ImageView) findViewById(R.id.image1);
		 
		 // The shadows reach 7 dp beyond each sheet edge; with density 2 this is 14 px.
		 int correccion=(int) (7*density);
		 
		 //damos tamaño y posicion a las sombras con el background
		 ViewGroup.MarginLayoutParams marginParamsLista1 = (ViewGroup.MarginLayoutParams) sombraIz.getLayoutParams();
		 marginParamsLista1.leftMargin = margenH-correccion;
		 marginParamsLista1.topMargin = margenV-correccion;
		 marginParamsLista1.bottomMargin = margenV-correccion;
		 // The left shadow ends at the middle of the screen. With a sheet width of 1080, margenH
		 // 40 and density 2, it gets a left margin of 26 and a right margin of 526.
		 marginParamsLista1.rightMargin = ((libroUtils.getSizeWidth()/2)-correccion);
		 
		 sombraIz.setLayoutParams(marginParamsLista1);
		 sombraIz.setBackgroundResource(R.drawable.sombrafondo2);
		 // The left shadow starts fully transparent, and only the right one is faded in below.
		 sombraIz.getBackground().setAlpha(0);
		 
		 //cambiamos el background para lograr el efecto sombra
		 ViewGroup.MarginLayoutParams marginParamsLista2 = (ViewGroup.MarginLayoutParams) sombraDe.getLayoutParams();
		 marginParamsLista2.leftMargin = ((libroUtils.getSizeWidth()/2)-correccion);
		 marginParamsLista2.topMargin = margenV-correccion;
		 marginParamsLista2.bottomMargin =margenV-correccion;
		 marginParamsLista2.rightMargin = margenH-correccion;
		 
		 sombraDe.setLayoutParams(marginParamsLista2);
		 sombraDe.setBackgroundResource(R.drawable.sombrafondo1);
		
		
		// The framework puts the saved book fragment back in its container; a new one is only
		// added when none was saved.
		if (fragment==null){
		FragmentManager fragmentManager =  getSupportFragmentManager();
       	 FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
       	fragment = new FragmentLibro();
       	Bundle bundle = new Bundle();
       	bundle.putString("articulo", articulo);
       	fragment.setArguments(bundle);
       	fragmentTransaction.add(R.id.fragment_container, fragment,"HELLO");
       	fragmentTransaction.commit();
		}
		texto.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.GONE);
	
		libroVisible=true;
		
		//mostramos el item oculto con una animación
		Animation animFadeIn = new AlphaAnimation(0, 1);
		// A 200 ms fade from transparent to opaque; fill-after keeps the shadow opaque when the
		// fade ends.
		animFadeIn.setDuration(200);
		animFadeIn.setFillAfter(true);
		animFadeIn.setFillEnabled(true);
		
		animFadeIn.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		
		sombraDe.startAnimation(animFadeIn);
		 
		// Nothing is being generated on this path, so the keep-screen-on flag is cleared.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
	}
	
	
}
	/**
	 * Lets the review tip appear at most once per activity instance, after the first fade-in.
	 */
	Boolean mensajeVisto=false;
@Override
public void onSaveInstanceState(Bundle outState) {
	   //Save the fragment's instance
	 super.onSaveInstanceState(outState);  
     
	 // The fragment and the canvas list are both needed to rebuild the preview in onCreate without
	 // generating again. Before the book is made there is no fragment yet.
	 if (fragment!=null){getSupportFragmentManager().putFragment(outState, "myfragment", fragment);}
	 
	 // Stores null before the book is made. onCreate treats a null list as a first launch and
	 // starts over.
	 outState.putParcelableArrayList("arrayLienzos",arrayLienzos);
	 
	 Log.i("onsaveinstance", "datos guardados del fragmento");
}

@Override
public void onRestoreInstanceState(Bundle savedInstanceState) {
	super.onRestoreInstanceState(savedInstanceState);
	// Reads the same saved fragment as onCreate. arrayLienzos is only logged here, because
	// onCreate has already restored it.
	fragment = (FragmentLibro) getSupportFragmentManager().getFragment(savedInstanceState, "myfragment");
	Log.i("onrestoreinstance", "datos recuperados del fragmento");
	if (arrayLienzos!=null){Log.i("array de lienzos", Integer.toString(arrayLienzos.size()));}
}

@Override
protected void onStop() {
	super.onStop();
	
}




    /**
     * Asks the runtime to run pending finalizers and then a garbage collection; the JVM treats
     * both calls as hints.
     */
    public void freeMemory(){
		System.runFinalization();
	    Runtime.getRuntime().gc();
	    System.gc();
	}

//Google Analytics
@Override
public void onResume(){
	super.onResume();
	 // Reports a screen view named "PreviaLibro" to Google Analytics, where "&cd" is the screen
	 // name field.
	 EasyTracker easyTracker = EasyTracker.getInstance(this);
	 easyTracker.set("&cd", "PreviaLibro");
	 easyTracker.send(MapBuilder
	     .createAppView()
	     .build()
	 );
}

/**
 * Shows the action_imagen item for the 20x20 format only; for other formats the call does nothing.
 */
public void encenderBotonesFull(){
	if (formato.equals("20x20")){
		MenuItem b=menu.findItem(R.id.action_imagen);
		b.setVisible(true);
	}
}

/**
 * Hides action_imagen under the same 20x20 rule as encenderBotonesFull.
 */
public void apagarBotonesFull(){
	if (formato.equals("20x20")){
		MenuItem b=menu.findItem(R.id.action_imagen);
		b.setVisible(false);
	}
}

/**
 * Shows the reload item whatever the format; menu must already be set.
 */
public void encenderBotonReload(){
	MenuItem b=menu.findItem(R.id.action_reload);
	b.setVisible(true);
}

public void apagarBotonReload(){
	MenuItem b=menu.findItem(R.id.action_reload);
	b.setVisible(false);
}

@Override
 public boolean onCreateOptionsMenu(Menu menu) {
      // Keeps the menu so that later code can toggle its items. Every item starts hidden until the
      // book exists.
      getMenuInflater().inflate(R.menu.menu_libro, menu);
     this.menu=menu;
     
     MenuItem item1 = menu.findItem(R.id.action_siguiente);
     MenuItem item3 = menu.findItem(R.id.action_imagen);
     MenuItem item4 = menu.findItem(R.id.action_reload);
     item1.setVisible(false);
	 item3.setVisible(false);
	 item4.setVisible(false);

     Log.i("llamamos al menu", "llamamos al menu");

	 // On a restored book, the next and reload items are shown, but reload stays hidden when fotos
	 // is "0". This matches what GeneradorLienzos.onPostExecute does on a fresh build.
	 if (needCallMenu==true) {
		 item1.setVisible(true);
		 item3.setVisible(false);
		 item4.setVisible(true);
		 if (fotos.equals("0")){item4.setVisible(false);}
		 needCallMenu=false;
		 
	 }
     	 
     return true;
 }

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	int id=item.getItemId();
	
	// The up arrow closes this screen.
	if (item.getItemId() == android.R.id.home) 
	{
		finish();
		return true;
	}
	
	
	// Reload shows a new cover. The screen stays on, and a non-cancellable dialog blocks input
	// until GeneradorTapa dismisses it.
	if (id == R.id.action_reload){
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		progressDialog = new ProgressDialog(LibroActivity.this);
		 progressDialog.setMessage("Cambiando portada...");
		 progressDialog.setIndeterminate(true);
		 progressDialog.setCancelable(false);
		 
		 ProgressBar pg=new ProgressBar(this);
		 // mutate() gives this drawable its own state, so the red tint does not spread to other
		 // progress bars that share the drawable.
		 Drawable progressIcon = pg.getIndeterminateDrawable().mutate();
		 progressIcon.setColorFilter(ContextCompat.getColor(this, R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);
		 progressDialog.setIndeterminateDrawable(progressIcon);
		
		 progressDialog.show();
		 // Looks up the platform's title divider id by name. When the dialog has no such view,
		 // findViewById returns null and the colour step is skipped.
		 int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
		 View divider = progressDialog.findViewById(dividerId); 
		 if (divider != null){divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));}  
		
		new GeneradorTapa().execute();
		return true;
	}
	// The image item flips isFull and regenerates every canvas with ReGeneradorLienzos. Both
	// branches show the same dialog and differ only in the new flag value.
	if (id==R.id.action_imagen){
		if (isFull){
			isFull=false;
			progressDialog = new ProgressDialog(LibroActivity.this);
			 progressDialog.setMessage("Generando tu libro...");
			 progressDialog.setIndeterminate(true);
			 progressDialog.setCancelable(false);
			 
			 ProgressBar pg=new ProgressBar(this);
			 Drawable progressIcon = pg.getIndeterminateDrawable().mutate();
			 progressIcon.setColorFilter(ContextCompat.getColor(this, R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);
			 progressDialog.setIndeterminateDrawable(progressIcon);
			 
			 progressDialog.show();
			 	int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
				 View divider = progressDialog.findViewById(dividerId); 
				 if (divider != null){divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));}  
			 
			    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			 new ReGeneradorLienzos().execute();
			 
		}
		else{
			isFull=true;
			
			progressDialog = new ProgressDialog(LibroActivity.this);
			 progressDialog.setMessage("Generando tu libro...");
			 progressDialog.setIndeterminate(true);
			 progressDialog.setCancelable(false);
			 
			 ProgressBar pg=new ProgressBar(this);
			 Drawable progressIcon = pg.getIndeterminateDrawable().mutate();
			 progressIcon.setColorFilter(ContextCompat.getColor(this, R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);
			 progressDialog.setIndeterminateDrawable(progressIcon);
			 
			 progressDialog.show();
			 	int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
				 View divider = progressDialog.findViewById(dividerId); 
				 if (divider != null){divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));}  
			 
			    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			 new ReGeneradorLienzos().execute();
		}
		
	}

	// Next opens PreviaLibroActivity with the sheet margins, the sheet width, the mode and the raw
	// product JSON. overridePendingTransition(0, 0) removes the switch animation.
	if (id==R.id.action_siguiente){
		Log.i("puls", "ha pulsado el boton siguiente");
		LibroUtils libroUtils= new LibroUtils(this);
		Intent intent = new Intent(LibroActivity.this, PreviaLibroActivity.class);
		intent.putExtra("margenV", margenV);
		 intent.putExtra("margenH", margenH);
		 intent.putExtra("ancho", libroUtils.getSizeWidth());
		 intent.putExtra("isFull", isFull);
		intent.putExtra("articulo", articulo);
		startActivity(intent);
		overridePendingTransition(0, 0);
		return  true;
	
	}
	
	
	
		// Any other item, including action_imagen after its task starts, falls through to the
		// default handling.
		return super.onOptionsItemSelected(item);
}

/**
 * Picks a new cover photo in the background and rebuilds the cover with reGenerarTapa, passing
 * false as the last argument.
 */
class GeneradorTapa extends AsyncTask<Object, Integer, Object> {


	@Override
	protected Object doInBackground(Object... arg0) {
		// Needs a fresh list because generarNumerosRandom only appends.
		randomImg=new ArrayList<String>();
		
		//incrementamos el indice cada pulsación
		Integer indexAnterior=index;
		// The index cycles over the order's photos, from 0 up to numeroFotos - 1. For example,
		// with numeroFotos "3" it goes 1, 2, 0, 1...
		index++;
		if (index>=Integer.parseInt(numeroFotos)){index=0;}
		
		// With a single photo in the order, the pick is the new index, so each reload moves on to
		// the next photo. With more photos, a new random set is drawn.
		generarNumerosRandom(Integer.parseInt(fotos), Integer.parseInt(numeroFotos));
		LibroUtils libroUtils= new LibroUtils(LibroActivity.this);
		libroUtils.reGenerarTapa(tapa,tipoPortada,Integer.parseInt(ancho),Integer.parseInt(alto),false);
	
		return null;
	}

	/**
	 * The fragment exists at this point, because the reload item is only shown once the book is
	 * built or restored.
	 */
	@Override
	protected void onPostExecute(Object result) {

		//estamos en el ui thread
		
		  fragment.adapter.notifyDataSetChanged();
		  
		  progressDialog.dismiss();
		 //desactivamos el modo pantalla encendida
		  progressBar.setVisibility(View.GONE);
		  texto.setVisibility(View.INVISIBLE);
		  getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onPostExecute(result);
	}

}
/**
 * Downloads the cover image into Snappybook/Imgs/tapa.jpg on external storage. onPostExecute then
 * builds the book or retries, depending on whether the file is there.
 */
class DescargaTapa extends AsyncTask<Object, Integer, Object> {


	@Override
	protected Object doInBackground(Object... arg0) {
		//The sdcard directory e.g. '/sdcard' can be used directly, or
		//more safely abstracted with getExternalStorageDirectory()
		File storagePath = Environment.getExternalStorageDirectory();

		File folder=new File(storagePath, "/Snappybook/Imgs/tapa.jpg");
		// The old cover is removed first, so the presence check in onPostExecute only sees this
		// download.
		if (folder.exists()){folder.delete();}
			try {
		  //le quitamos la proteccion
        if (!formato.contains("13x13")) {
            // For formats that do not contain 13x13, underscores in the cover name become %20, so
            // "a_b" becomes "a%20b". The result is stored back in tapa, and retries are unaffected
            // because no underscores are left.
            tapa = tapa.replace("_", "%20");
        }

        // Only the format is URL-encoded. With formato "20x20" and tapa "a%20b", the path becomes
        // "20x20/a%20b.jpg".
        String direccionWEB=String.format("%s/%s.jpg", URLEncoder.encode(formato,"UTF-8"),tapa);

        //aqui cargamoz la ruta solicitada
			String URLSelecionado=URLTapas+direccionWEB;
		       
		        URL url = new URL(URLSelecionado);
		       
		        // Turns off HTTP keep-alive for the whole process before the stream is opened.
		        System.setProperty("http.keepAlive", "false");
		        InputStream input = url.openStream();
		        try {
		            OutputStream output = new FileOutputStream (folder);
		            try {
		                // Copies in 4 MiB chunks until read returns -1 at the end of the stream.
		                // The nested finally blocks close the output and then the input, even when
		                // a write fails.
		                byte[] buffer = new byte[4 * 1024 * 1024]; // or other buffer size
		                int read=0;

		                while ((read = input.read(buffer,0,buffer.length)) >= 0) {
		                    output.write(buffer, 0, read);
		                }
		            } 
		            finally {
		                output.close();
		            }
		        }
		        finally {
		            input.close();
		        }
		    }
		    catch (MalformedURLException e) {
		        // A malformed address leaves no file behind, so onPostExecute retries.
		        e.printStackTrace();
		    }
		    catch (IOException e) {
		        e.printStackTrace();
		        Log.i("hubo un error", "hubo un error");
		        // A download cut short leaves no cover behind, so it is tried again.
		        folder.delete();
		    }

	
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {

		//estamos en el ui thread
		
		  super.onPostExecute(result);
		  Log.i("tapa descargada", "tapa descargada");
		  // A screen that is gone (left, or rebuilt after turning) makes no book and retries no more.
		  if (isDestroyed()){return;}
		  
		  File storagePath = Environment.getExternalStorageDirectory();
      	 File folder=new File(storagePath, "/Snappybook/Imgs/tapa.jpg");
      	 // The file exists: the canvases are generated from it. Otherwise the download is retried
      	 // after 300 ms, and this repeats until a file is present or the screen is gone.
      	 if (folder.exists()){
      		 getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      		
      		 generador=new GeneradorLienzos();
      			generador.execute();
      			
      	 }
      	 else{
      		 
      		// The toast is cancelled when the retry fires 300 ms later, so repeated failures do
      		// not pile up messages.
      		final Toast toast = Toast.makeText(LibroActivity.this, "Hubo un error en la red, reintentando hacer el libro...", Toast.LENGTH_SHORT);
      		toast.show();
      		 
      		 // new Handler() binds to the main looper here, so the retry task is also started from
      		 // the UI thread, as AsyncTask requires.
      		 Handler handler = new Handler();
      		handler.postDelayed(new Runnable() {
      		   @Override
      		   public void run() {
      		       toast.cancel(); 
      		       new DescargaTapa().execute();
      		   }
      		}, 300);
      		
      	 }
		

	}

}

public ArrayList<String> getRandomImg() {
	
	return randomImg;
}

public void setRandomImg(ArrayList<String> randomImg) {
	this.randomImg = randomImg;
}



//generamos numeros random para las imagenes
public void generarNumerosRandom(int fotos,int max){
	 // Appends until the list holds fotos entries. When fotos is above 1, each round draws n from
	 // 0 to max - 1 and keeps it only if it is unseen; fotos 3 and max 20 could end as "7", "0",
	 // "13". With fotos 1 it adds the current index without drawing, and with fotos 0 it adds
	 // nothing.
	 while(randomImg.size()<fotos){
		 //si solo tiene una foto no preguntamos para ahorrar tiempo
		 if (fotos>1){
		 Random rand = new Random();
		 int n = rand.nextInt(max);
		 	if (!randomImg.contains(Integer.toString(n))){
		 		randomImg.add(Integer.toString(n));
		 	}
		 }
		 else{randomImg.add(Integer.toString(getIndex()));}
	 }
}

/**
 * Pager adapter of blank pages. The pager is hidden and only supplies positions to the circle
 * indicator.
 */
public class Adapter extends PagerAdapter {
    Activity context;
    List<String> rowItems;

public Adapter(Activity context) {
    this.context =context;
}

@Override
public int getCount() {
    // The page count is half the photos, rounded down, plus four, so numeroFotos "20" and "21"
    // both give 14.
    return (Integer.parseInt(numeroFotos)/2)+4;
}

public void setArray(List<String> rowItems){
	this.rowItems=rowItems;
}

@Override
public Object instantiateItem(View collection, int position) {

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.listitem_productostore, null);

    ImageView imageView = (ImageView)view.findViewById(R.id.icon);
    ImageLoader imageLoader=ImageLoader.getInstance();
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    
    ((ViewPager) collection).addView(view);

    return view;
}

@Override
public void destroyItem(View arg0, int arg1, Object arg2) {
    ((ViewPager) arg0).removeView((View) arg2);

}

@Override
public boolean isViewFromObject(View arg0, Object arg1) {
    return arg0 == ((View) arg1);

}

@Override
public Parcelable saveState() {
    return null;
}
}





/**
 * Photo index used when the order has one photo and as the source of the cover crop. GeneradorTapa
 * advances it and wraps it at numeroFotos.
 */
private Integer index = 0;

public Integer getIndex() {
	return index;
}


/**
 * Builds the canvases in the background and, on success, lays out the whole preview for the first
 * time.
 */
public class GeneradorLienzos extends AsyncTask<Object, Integer, Object> {
	 
	  @Override
	  protected Object doInBackground(Object... params) {
		 try {
			LibroUtils libroUtils= new LibroUtils(LibroActivity.this);
			// Passes true where ReGeneradorLienzos passes false. On IOException, arrayLienzos
			// keeps its old value, which is null on a first build.
			arrayLienzos=libroUtils.crearLienzos(tapa, true,Integer.parseInt(ancho),Integer.parseInt(alto),tipoPortada);
			 
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		 
		 return null;
	  }
	  

	  /**
	   * Can be called from the worker thread. publishProgress reaches onProgressUpdate, and the
	   * percentage text is set through runOnUiThread because views may only change on the UI
	   * thread.
	   */
	  public void doProgress(int value){
		  publishProgress(value);
		  final int cantidadF = value;
		  LibroActivity.this.runOnUiThread(new Runnable() {
		        @Override
		        public void run() {
		        	texto.setText("Completado "+cantidadF+"%");
		        }
		      });
		
	  }
	  
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		// Progress only reaches the log here; doProgress sets the visible text.
		Log.i("porcentaje", Integer.toString(values[0]));
		
	
	
		super.onProgressUpdate(values);
	}

	  @Override
	  protected void onPostExecute(Object arg0) {

	    //estamos en el ui thread
	    super.onPostExecute(arg0);
	    // Stops if the activity was destroyed while the task ran, because its views and fragment
	    // manager can no longer be used.
	    if (isDestroyed()){return;}
	    // Creating the canvases failed: there is no book to show, so the user is told and goes
	    // back to choose again.
	    if (arrayLienzos==null){
	    	Toast.makeText(LibroActivity.this, "Ha ocurrido un error. Inténtalo de nuevo más tarde", Toast.LENGTH_SHORT).show();
	    	finish();
	    	return;
	    }
	  
	  //ancho y alto de las hojas
	    LibroUtils libroUtils= new LibroUtils(LibroActivity.this);
	    // From here to the fade-in, the layout matches the restore branch in onCreate, so both
	    // paths produce the same screen.
	    margenH=libroUtils.getMargenH();
	    margenV=libroUtils.getMargenV();
	   //creamos el viewpager con indicador
	   myPager = (ViewPager)findViewById(R.id.scrollProducto);
	   myPager.setAdapter( new Adapter(LibroActivity.this));
	    myPager.setVisibility(View.INVISIBLE);
	   
	    indicator = (CirclePageIndicator)findViewById(R.id.indicator);
	   
	    
	   ViewGroup.MarginLayoutParams margen = (ViewGroup.MarginLayoutParams) indicator.getLayoutParams();
	    margen.height=60;
	    indicator.setLayoutParams(margen);
	    indicator.setViewPager(myPager);
	    indicator.setEnabled(false);
	    indicator.setOnClickListener(new View.OnClickListener() {

		public void onClick(View arg0) {
		indicator.setCurrentItem(myPager.getCurrentItem());

		}

		});
	    
	    myPager.setEnabled(false);
	    
	    float density = getResources().getDisplayMetrics().density;
	    indicator.setRadius(4 * density);
	    indicator.setPadding(0, (int)(60f-indicator.getRadius())/2, 0,0);
	    indicator.setCentered(true);
	   
	    sombraDe=(ImageView) findViewById(R.id.sombraDe);
	    sombraIz=(ImageView) findViewById(R.id.sombraIz);
	    fondo=(ImageView) findViewById(R.id.image1);
	    
	    int correccion=(int) (7*density);
	    
	    //damos tamaño y posicion a las sombras con el background
	    ViewGroup.MarginLayoutParams marginParamsLista1 = (ViewGroup.MarginLayoutParams) sombraIz.getLayoutParams();
	    marginParamsLista1.leftMargin = margenH-correccion;
	    marginParamsLista1.topMargin = margenV-correccion;
	    marginParamsLista1.bottomMargin = margenV-correccion;
	    marginParamsLista1.rightMargin = ((libroUtils.getSizeWidth()/2)-correccion);
	    
	    sombraIz.setLayoutParams(marginParamsLista1);
	    sombraIz.setBackgroundResource(R.drawable.sombrafondo2);
	    sombraIz.getBackground().setAlpha(0);
	    
	    //cambiamos el background para lograr el efecto sombra
	    ViewGroup.MarginLayoutParams marginParamsLista2 = (ViewGroup.MarginLayoutParams) sombraDe.getLayoutParams();
	    marginParamsLista2.leftMargin = ((libroUtils.getSizeWidth()/2)-correccion);
	    marginParamsLista2.topMargin = margenV-correccion;
	    marginParamsLista2.bottomMargin =margenV-correccion;
	    marginParamsLista2.rightMargin = margenH-correccion;
	    
	    sombraDe.setLayoutParams(marginParamsLista2);
	    sombraDe.setBackgroundResource(R.drawable.sombrafondo1);
	   
	   
	   FragmentManager fragmentManager =  getSupportFragmentManager();
      	 FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      	// Unlike the restore path, this always adds a new FragmentLibro tagged "HELLO", with the
      	// product JSON as its argument.
      	fragment = new FragmentLibro();
      	Bundle bundle = new Bundle();
      	bundle.putString("articulo", articulo);        
      	fragment.setArguments(bundle);
      	fragmentTransaction.add(R.id.fragment_container, fragment, "HELLO");
      	fragmentTransaction.commit();
      	
      	//activamos los menus
	    MenuItem item1 = menu.findItem(R.id.action_siguiente);
	    MenuItem item3 = menu.findItem(R.id.action_imagen);
	    MenuItem item4 = menu.findItem(R.id.action_reload);
	    // Requires menu to be set. Next and reload become visible, the image item stays hidden,
	    // and reload is hidden again when there are no photos.
	    item1.setVisible(true);
		 item3.setVisible(false);
		 item4.setVisible(true);
		 if (fotos.equals("0")){item4.setVisible(false);}
			texto.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.GONE);
		
			libroVisible=true;
			
			//mostramos el item oculto con una animación
			Animation animFadeIn = new AlphaAnimation(0, 1);
			animFadeIn.setDuration(200);
			animFadeIn.setFillAfter(true);
			animFadeIn.setFillEnabled(true);
			
			animFadeIn.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// Only the first fade-in shows the review tip; mensajeVisto blocks the later
					// ones.
					if(!mensajeVisto)
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(LibroActivity.this);
						builder.setTitle("Consejo");
						builder.setMessage("Revisa tu libro antes de enviarlo, para comprobar que ha quedado a tu gusto");
						builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						final AlertDialog alert11 = builder.create();

						alert11.setOnShowListener(new DialogInterface.OnShowListener() {

							@Override
							public void onShow(final DialogInterface arg0) {
								// The positive button only closes the dialog. Its text is tinted
								// in the show listener because the button exists only once the
								// dialog is shown.
								alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));             }
						});
						alert11.show();
						View divider = alert11.findViewById(getResources().getIdentifier("titleDivider", "id", "android"));
						if (divider != null){divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));}
						mensajeVisto=true;
					}
				}
			});
			
			sombraDe.startAnimation(animFadeIn);
	   
	   // Generation has finished, so the screen may turn off again.
	   getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	   
	  
	  
	  }
	 }

	

/**
 * Rebuilds every canvas after isFull changes, passing false where GeneradorLienzos passes true,
 * then refreshes the fragment. The pager and fragment from the first build are reused.
 */
class ReGeneradorLienzos extends AsyncTask<Object, Integer, Object> {

	@Override
	protected Object doInBackground(Object... params) {

		 try {
			 LibroUtils libroUtils= new LibroUtils(LibroActivity.this);
			arrayLienzos=libroUtils.crearLienzos(tapa, false,Integer.parseInt(ancho),Integer.parseInt(alto),tipoPortada);
		} catch (IOException e) {
			// On failure the previous canvases stay in arrayLienzos, and onPostExecute still
			// refreshes and dismisses the dialog.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object arg0) {
	 
		fragment.adapter.notifyDataSetChanged();
		 progressDialog.dismiss();
		  getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	  super.onPostExecute(arg0);
	}
	

}

public ArrayList<Lienzo> getArrayLienzos() {
	return arrayLienzos;
}



/**
 * Position of the crop in progress, kept so that onActivityResult can find the canvas slot to
 * refresh.
 */
Integer positionCrop = 0;

/**
 * Starts a UCrop screen whose result comes back to onActivityResult. A path containing
 * Editadas/portada.jpg means a cover crop; any other path means a photo crop.
 */
void startCropImage(String uriImageOrigen,Integer position1,String uriMascara) throws IOException {
	
	positionCrop=position1;
	
	if (uriImageOrigen.contains("Editadas/portada.jpg")){
		String uriImageDestiny="file://"+uriImageOrigen;
		
	       Uri imageOrigen = Uri.parse(uriImageDestiny);
	       
	        // Cover crop: the source is the order photo at index from the singleton's order, and
	        // the given portada path is the destination, whatever the variable names say.
	        uriImageOrigen="file://"+String.valueOf(Singleton.getInstance().getPedido().get(index).get("url"));
	       Uri imageDestiny = Uri.parse(uriImageOrigen);
	       
	       UCrop.Options options = new UCrop.Options();
		   options.setStatusBarColor(getResources().getColor(R.color.rojo_snappy_dark));
		   options.setToolbarColor(getResources().getColor(R.color.white));
		   options.setToolbarWidgetColor(getResources().getColor(R.color.android_negro));
		   options.setActiveWidgetColor(getResources().getColor(R.color.rojo_snappy));
		   options.setToolbarTitle("Recorta tu foto");
		   options.setOrientation(0);
	    //proporcion
	    double prop=Double.parseDouble(proporcion);
	   
		// The aspect ratio is proporcion scaled by 10000 to whole numbers, so proporcion "1.5"
		// gives 15000:10000, that is 3:2.
		UCrop.of(imageDestiny, imageOrigen)
	    .withAspectRatio((int)(prop*10000), 10000)
	    .withMaxResultSize(android.R.attr.maxWidth, android.R.attr.maxHeight)
		.withOptions(options)
	    .start(this);
	}
	
	else{
		String uriImageDestiny="file://"+uriImageOrigen;
	    Uri imageOrigen = Uri.parse(uriImageDestiny);
	   
	    // Photo crop: the result goes to Editadas, named by the 1-based position padded to five
	    // digits, so position 0 writes 00001.jpg. The crop is square.
	    uriImageOrigen="file://"+Environment.getExternalStorageDirectory()+"/Snappybook/Editadas/"+String.format("%05d.jpg", (position1+1));
	    Uri imageDestiny = Uri.parse(uriImageOrigen);
	   
	    UCrop.Options options = new UCrop.Options();
	    options.setStatusBarColor(getResources().getColor(R.color.rojo_snappy_dark));
		options.setToolbarColor(getResources().getColor(R.color.white));
		options.setToolbarWidgetColor(getResources().getColor(R.color.android_negro));
		options.setActiveWidgetColor(getResources().getColor(R.color.rojo_snappy));
		options.setToolbarTitle("Recorta tu foto");
		options.setOrientation(0);

	    UCrop.of(imageOrigen, imageDestiny)
	    .withAspectRatio(500, 500)
	    .withMaxResultSize(android.R.attr.maxWidth, android.R.attr.maxHeight)
		.withOptions(options)
	    .start(this);
	}
	
}


@Override
public void onActivityResult(int requestCode, int resultCode, Intent result) {
    Log.i("fin del crop", "fin del crop");
	Log.i("resultCode", Integer.toString(resultCode));
	//si se ha efectuado el cambio de imagen
	if (resultCode==Activity.RESULT_OK){
    
    // 69 is the request code UCrop's start uses for its result.
    switch (requestCode) {

    //codigo de peticion de UCrop
    case 69:

        //imagen cortada
        Uri croppedUri = UCrop.getOutput(result);

        // A cover result rebuilds the cover in GeneradorTapaEditada. A photo result only redraws
        // the one canvas that holds that photo.
        if (croppedUri.getPath().contains("/Editadas/portada.jpg")){

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            progressDialog = new ProgressDialog(LibroActivity.this);
            progressDialog.setMessage("Cambiando portada...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);

            ProgressBar pg=new ProgressBar(this);
            Drawable progressIcon = pg.getIndeterminateDrawable().mutate();
            progressIcon.setColorFilter(ContextCompat.getColor(this, R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);
            progressDialog.setIndeterminateDrawable(progressIcon);

            progressDialog.show();

            new GeneradorTapaEditada().execute();
        }

        else{

            // Two photos share a canvas. Even positions fill the first slot of canvas (p+1)/2+2
            // and odd positions the second slot of canvas (p+1)/2+1. Positions 0 and 1 both map to
            // canvas 2, and positions 2 and 3 to canvas 3.
            if (positionCrop%2==0){
            new PedidoUtils().setEditada("true", positionCrop);

            LibroUtils libroUtils= new LibroUtils(LibroActivity.this);
            try {
                // If this throws IOException, the preview is not redrawn, but the slot is still
                // marked edited and the adapter is still refreshed.
                libroUtils.crearPreviaLienzo(((positionCrop+1)/2)+2, isFull,Integer.parseInt(ancho),Integer.parseInt(alto));
            } catch (IOException e) {
                e.printStackTrace();
            }

            //marcamos el lienzo como editado
            arrayLienzos.get(((positionCrop+1)/2)+2).setEditada1(true);

            fragment.adapter.notifyDataSetChanged();
        }

        else {
            new PedidoUtils().setEditada("true", positionCrop);

            LibroUtils libroUtils = new LibroUtils(LibroActivity.this);
            try {
                libroUtils.crearPreviaLienzo(((positionCrop + 1) / 2) + 1, isFull, Integer.parseInt(ancho), Integer.parseInt(alto));
            } catch (IOException e) {
                e.printStackTrace();
            }

            //marcamos el lienzo como editado
            arrayLienzos.get(((positionCrop + 1) / 2) + 1).setEditada2(true);

            fragment.adapter.notifyDataSetChanged();
        }
        }

    break;

        }}
    }

	
/**
 * Rebuilds the cover from the cropped portada image by calling reGenerarTapa with true, then
 * refreshes the fragment in the same way as GeneradorTapa.
 */
class GeneradorTapaEditada extends AsyncTask<Object, Integer, Object> {


    @Override
    protected Object doInBackground(Object... arg0) {

        LibroUtils libroUtils= new LibroUtils(LibroActivity.this);
        libroUtils.reGenerarTapa(tapa,tipoPortada,Integer.parseInt(ancho),Integer.parseInt(alto),true);

        return null;
    }

    @Override
    protected void onPostExecute(Object result) {

        //estamos en el ui thread

        fragment.adapter.notifyDataSetChanged();

        progressDialog.dismiss();
        //desactivamos el modo pantalla encendida
        progressBar.setVisibility(View.GONE);
        texto.setVisibility(View.INVISIBLE);
        // Clears the keep-screen-on flag that onActivityResult set before starting this task.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onPostExecute(result);
    }

}

}
