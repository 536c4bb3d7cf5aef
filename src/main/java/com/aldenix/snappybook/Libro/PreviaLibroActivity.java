/*
 * Shows the purchase preview of a photo book and builds its order. The screen width, the margins
 * and an Articulo JSON come from the intent. From them it derives the product model codes and the
 * unit price, slides the preview aside while an info strip slides in, and fades the background
 * image. The +/- buttons change the copy count kept in cantidad and recompute the total in precio.
 * crearJSONPedido and crearXMLPedido turn those fields into a two-line order, the book interior
 * and its cover, each with the same quantity. The buy button hands off to the inherited store or
 * online purchase flow.
 */
package com.aldenix.snappybook.Libro;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Xml;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.CompraFragment;
import com.aldenix.snappybook.LibroUtils;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.Singleton;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

public class PreviaLibroActivity extends CompraFragment{	

	/**
	 * Photo count of the book, parsed from the article's max value.
	 */
	Integer numImagenes;
	public ImageView libro;
	public ImageView imageView;
	public int ancho;
	public int margenH;
	public  int margenV;	
	public float anchoFranja;
	public RelativeLayout franja;
	/**
	 * Width of the book preview: half the screen width after both horizontal margins are removed.
	 */
	public float tamLibro;
	String anchoFormato;
	String altoFormato;
	/**
	 * The copy count is kept as text; every button tap reparses it, so it is the value the buttons
	 * trust, and it starts at one.
	 */
	String cantidad = "1";
	public ProgressDialog pd;
	String formato;
	Boolean isFull = false;

	TextView textFormato;
	TextView textNumFotos;
	Button botonMenos;
	Button botonMas;
	Button botonComprar;
	TextView textTotal;
	TextView textCopias;

	Boolean isTT = false;
	String xmlPedido;	
	/**
	 * Price of one copy as returned by calcularPrecio; it is parsed as a float each time the total
	 * is recomputed.
	 */
	String precioUnitario;

	/**
	 * Model code of the cover line of the order, paired with modelo for the interior.
	 */
	String modeloTapa;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_previa_libro);
		setTitle("Compra tu libro");	

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);

		final ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);

		//Datos para la tienda			
		esLibroIphone = true;
		// Inherited store fields: the product flags, plus a unit count of one that matches the
		// initial cantidad "1".
		tieneSubarticulo = true;
		numeroUnidades = 1;
		//FIN TIENDA
		ancho = getIntent().getIntExtra("ancho", 1);
		// Each dimension extra falls back to 1 when the intent lacks it.
		margenH = getIntent().getIntExtra("margenH", 1);			

		margenV = getIntent().getIntExtra("margenV", 1);
		isFull = getIntent().getBooleanExtra("isFull", false);		

		articulo = getIntent().getStringExtra("articulo");

		Type articuloType = new TypeToken<Articulo>() {}.getType();
		Articulo art = new Gson().fromJson(articulo, articuloType);		

		anchoFormato = art.getAncho();
		altoFormato = art.getAlto();
		// For example width "20" and height "30" give formato "20x30".
		formato = anchoFormato + "x" + altoFormato; 		 		
		numImagenes = Integer.parseInt(art.getMax());
		// Integer division: max "40" gives 40/2+2 = 22, and "41" also gives 22.
		numeroImagenes = (numImagenes/2) + 2;
		// With the numbers above this gives "libroiphone20x20_sc_digital_22_20x30".
		modelo = "libroiphone20x20_sc_digital_" + numeroImagenes + "_" + formato;
		modeloTapa = "tapalibroiphone20x20_" + formato;

		// Computed in int arithmetic before the float store. For example ancho 1080 and margenH 40
		// give (1080-80)/2 = 500; with margenV 30 the strip gets 1080-500-60 = 520.
		tamLibro = ((ancho - (margenH*2))/2);
		anchoFranja = ancho - tamLibro - (margenV*2);
		String rutaPrevia =  Environment.getExternalStorageDirectory()+ "/Snappybook/Previas/0.png";
		libro = (ImageView)findViewById(R.id.libro);
		imageView = (ImageView)findViewById(R.id.image1);
		franja = (RelativeLayout)findViewById(R.id.franja);			
		libro.setImageBitmap(new LibroUtils(this).getPreviaLienzo(rutaPrevia));

		ViewGroup.MarginLayoutParams margenIm = (ViewGroup.MarginLayoutParams) libro.getLayoutParams();
		margenIm.rightMargin = margenH;
		margenIm.topMargin = margenV;
		libro.setLayoutParams(margenIm);	
		int right = ancho;
		int left = margenH;
		int top = libro.getTop();
		int fromX;
		int toX;
		// Both branches move the book the same distance and differ only in the start point. With
		// the numbers above, API 16 and below go from -40 to -550, and later versions go from 0 to
		// -510; each covers 510 px.
		if (Build.VERSION.SDK_INT <= 16){
			fromX = -margenH;
			toX = (int) (-ancho + tamLibro + margenV);
		}else {
			fromX = 0;
			toX = (int) (-ancho + margenH + tamLibro + margenV);
		}

		// X deltas are absolute pixels and the Y deltas are zero relative to the view, so the book
		// moves only horizontally.
		TranslateAnimation traslacion = new TranslateAnimation(Animation.ABSOLUTE, fromX, Animation.ABSOLUTE, toX, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		traslacion.setDuration(400);
		// fillAfter keeps the book drawn at its end offset once the animation stops; without it
		// the book would snap back. Its layout position itself never changes.
		traslacion.setFillAfter(true);
		traslacion.setFillEnabled(true);

		traslacion.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});

		libro.startAnimation(traslacion);		

		//Nos colocamos la franja a su posición
		TranslateAnimation translacionFranja = new TranslateAnimation(anchoFranja,0,top,top);
		translacionFranja.setDuration(400);
		translacionFranja.setFillAfter(true);
		translacionFranja.setFillEnabled(true);		
		// The strip starts anchoFranja pixels right of its laid-out place and slides left into it
		// over the same 400 ms as the book.
		franja.startAnimation(translacionFranja);


		//Transparencia de imagenweb
		AlphaAnimation transparencia = new AlphaAnimation(1.0f, 0.2f);
		transparencia.setDuration(400);
		transparencia.setFillAfter(true);
		transparencia.setFillEnabled(true);
		// The background image fades to 20% opacity and, through fillAfter, stays there.
		imageView.startAnimation(transparencia);

		//colocamos ancho de la franja (informacion)
		ViewGroup.MarginLayoutParams margenFranja = (ViewGroup.MarginLayoutParams) franja.getLayoutParams();
		// The strip gets exactly the width left beside the book, 520 px in the example above.
		margenFranja.width = (int)anchoFranja;
		franja.setLayoutParams(margenFranja);
		textFormato = (TextView)findViewById(R.id.textView1);
		textNumFotos = (TextView)findViewById(R.id.textView2);
		textTotal = (TextView)findViewById(R.id.precio);
		textCopias = (TextView)findViewById(R.id.textView3);
		textFormato.setText("Libro "+formato);		
		textNumFotos.setText(numImagenes + " fotos");

		botonMenos = (Button) findViewById(R.id.button1);
		botonMas = (Button) findViewById(R.id.button2);
		botonComprar = (Button) findViewById(R.id.btnAplicar);

		String[] vector = formato.split("x");
		// "20x30" splits into "20" and "30", which go in as width and height together with the
		// current quantity.
		precioUnitario = Singleton.getInstance().getStoreQuery().calcularPrecio(modelo,vector[0],vector[1],Integer.parseInt(cantidad));
		double precioTotal = Float.parseFloat(precioUnitario) * numeroUnidades;
		// Locale.ENGLISH forces a decimal point; for example unit "12.5" times 2 gives "25.00".
		// crearJSONPedido later parses precio with Double.parseDouble, which needs that point.
		precio = String.format(Locale.ENGLISH, "%.2f", precioTotal);
		textTotal.setText(precio);

		//Boton mas
		ViewGroup.MarginLayoutParams margenBotonMas = (ViewGroup.MarginLayoutParams) botonMas.getLayoutParams();
		// The + and - buttons are each pushed inward by a third of the strip width.
		margenBotonMas.rightMargin = (int) (anchoFranja/3);
		botonMas.setLayoutParams(margenBotonMas);		
		botonMas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reparses the text count, adds one and writes back both forms. The unit price
				// fetched in onCreate is reused, and only the multiplier changes.
				numeroUnidades = Integer.parseInt(cantidad);
				numeroUnidades = numeroUnidades + 1;
				cantidad = String.valueOf(numeroUnidades);
				textCopias.setText("Cantidad: " + Integer.toString(numeroUnidades));
				double precioTotal = Float.parseFloat(precioUnitario) * numeroUnidades;
				precio = String.format(Locale.ENGLISH, "%.2f", precioTotal);
				textTotal.setText(precio);				
			}
		});

		//Boton menos
		ViewGroup.MarginLayoutParams margenBotonMenos = (ViewGroup.MarginLayoutParams) botonMenos.getLayoutParams();
		margenBotonMenos.leftMargin = (int)(anchoFranja/3);
		botonMenos.setLayoutParams(margenBotonMenos);				
		botonMenos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				numeroUnidades = Integer.parseInt(cantidad);
				// The count never drops below one, so taps at one do nothing.
				if (numeroUnidades > 1){
					numeroUnidades = numeroUnidades - 1;
					cantidad = String.valueOf(numeroUnidades);
					textCopias.setText("Cantidad: " + Integer.toString(numeroUnidades));
					double precioTotal = Float.parseFloat(precioUnitario) * numeroUnidades;
					precio = String.format(Locale.ENGLISH, "%.2f", precioTotal);
					textTotal.setText(precio);
				} 
			}
		});

		int numero = Integer.parseInt(cantidad);
		textCopias.setText("Cantidad: " + Integer.toString(numero));		

		//Boton comprar
		botonComprar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
								
				// A non-empty store name picks the in-store flow; otherwise the online purchase
				// flow runs.
				if (Singleton.getInstance().getNombreTienda().length() > 0){
					tiendaTienda();	
				}else{
					comprarOnline();
				}
			}		
		});

	}

	/**
	 * Back does not close at once. It plays the opposite of the entry animations with the same
	 * offsets, and finish only runs when the book's animation ends. overridePendingTransition(0,
	 * 0) then suppresses the system exit transition.
	 */
	@Override
	public void onBackPressed(){		
		// Reverse of the entry animation: the book moves back from its shifted position
		int fromX;
		int toX;
		if (Build.VERSION.SDK_INT <= 16){
			fromX = (int) (-ancho + tamLibro + margenV);
			toX = -margenH;
		}else {
			fromX = (int) (-ancho + margenH + tamLibro + margenV);
			toX = 0;
		}
		TranslateAnimation trasladoAtras = new TranslateAnimation(Animation.ABSOLUTE, fromX, Animation.ABSOLUTE, toX, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		trasladoAtras.setDuration(400);	
		trasladoAtras.setFillAfter(true);
		trasladoAtras.setFillEnabled(true);
		libro.startAnimation(trasladoAtras);
		// The listener is attached after startAnimation. It still gets onAnimationEnd, because the
		// animation only runs on later frames.
		trasladoAtras.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				finish(); 
				overridePendingTransition(0, 0);				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		//Nos colocamos la franja a su posicion
		TranslateAnimation trasladoFranja = new TranslateAnimation(0,anchoFranja,0,0);
		trasladoFranja.setDuration(400);
		trasladoFranja.setFillAfter(true);
		trasladoFranja.setFillEnabled(true);
		// The strip slides anchoFranja pixels right, back to where the entry animation started it.
		franja.startAnimation(trasladoFranja);

		//Transparencia de imagenweb
		AlphaAnimation conTransparencia = new AlphaAnimation(0.2f, 1f);
		conTransparencia.setDuration(400);
		conTransparencia.setFillAfter(true);		
		conTransparencia.setFillEnabled(true);
		// Restores the background image to full opacity.
		imageView.startAnimation(conTransparencia);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the screen name "ResumenLibro" on every resume, not only on first creation.
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.set("&cd", "ResumenLibro");
		easyTracker.send(MapBuilder.createAppView().build());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		return super.onOptionsItemSelected(item);
	}	

	@Override
	public JSONArray crearJSONPedido(){		
		JSONArray articulo = new JSONArray();
		articulo.put("envioPedidoCesta");
		articulo.put(Singleton.getInstance().getIdinstalacion()); 
		articulo.put(Singleton.getInstance().getUsuario());		
		articulo.put(Singleton.getInstance().getClave());
		articulo.put("fotosMovilApp");
		articulo.put("1.0");
		JSONArray fotos = new JSONArray();
		JSONObject est1 = new JSONObject();
		try {
			// "%05d" pads to five digits: 1 becomes "00001".
			est1.put("idFoto", String.format("%05d",1));
			est1.put("cantidad", cantidad);
			JSONArray modelosFoto1 = new JSONArray();
			modelosFoto1.put(modelo);
			est1.put("articulos", modelosFoto1);
			fotos.put(est1);
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		JSONObject tapaLibro = new JSONObject();
		try {
			tapaLibro.put("idFoto", String.format("%05d", 0));
			tapaLibro.put("cantidad", cantidad);
			JSONArray modelosTapa = new JSONArray();
			modelosTapa.put(modeloTapa);
			tapaLibro.put("articulos", modelosTapa);
			fotos.put(tapaLibro);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		articulo.put(fotos);
		fir_item_quantity = Double.parseDouble(cantidad);
		fir_item_price = Double.parseDouble(precio);
		return articulo;		
	}

	/**
	 * Writes the same two order lines as XML: a root holding software, version and articulos. Each
	 * articulo has a modelos/modelo, an idfoto and a cantidad, in this order: interior "00001"
	 * first, then cover "00000". The declaration is UTF-8 with standalone set.
	 */
	@Override
	public String crearXMLPedido() throws IllegalArgumentException, IllegalStateException, IOException {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();		

		serializer.setOutput(writer);		
		serializer.startDocument("UTF-8", true);
		serializer.startTag("", "root");
		serializer.startTag("", "software");
		serializer.text(Singleton.getInstance().getSoftware());
		serializer.endTag("", "software");
		serializer.startTag("", "version");
		serializer.text(Singleton.getInstance().getVersion());
		serializer.endTag("", "version");
		serializer.startTag("", "articulos");
		//Imagen
		serializer.startTag("", "articulo");
		serializer.startTag("","modelos");
		serializer.startTag("", "modelo");		
		serializer.text(modelo);
		serializer.endTag("", "modelo");
		serializer.endTag("", "modelos");
		serializer.startTag("", "idfoto");
		serializer.text(String.format("%05d", 1));
		serializer.endTag("", "idfoto");
		serializer.startTag("", "cantidad");
		serializer.text(cantidad);
		serializer.endTag("", "cantidad");
		serializer.endTag("", "articulo");
		//Tapa
		serializer.startTag("", "articulo");
		serializer.startTag("","modelos");
		serializer.startTag("", "modelo");		
		serializer.text(modeloTapa);
		serializer.endTag("", "modelo");
		serializer.endTag("", "modelos");
		serializer.startTag("", "idfoto");
		serializer.text(String.format("%05d", 0));
		serializer.endTag("", "idfoto");
		serializer.startTag("", "cantidad");
		serializer.text(cantidad);
		serializer.endTag("", "cantidad");
		serializer.endTag("", "articulo");		
		serializer.endTag("", "articulos");
		serializer.endTag("", "root");
		serializer.endDocument();
		return writer.toString(); 
	}

	

	public Boolean getIsFull() {
		return isFull;
	}

	public void setIsFull(Boolean isFull) {
		this.isFull = isFull;
	}

	public String getAltoFormato() {
		return altoFormato;
	}

	public void setAltoFormato(String altoFormato) {
		this.altoFormato = altoFormato;
	}

	public String getAnchoFormato() {
		return anchoFormato;
	}

	public void setAnchoFormato(String anchoFormato) {
		this.anchoFormato = anchoFormato;
	}	
}
