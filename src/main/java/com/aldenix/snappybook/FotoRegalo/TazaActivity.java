/*
 * Builds a screen that turns one photo, or one downloaded design, into a wraparound print, cuts
 * that print into five square previews and shows the one picked by a seek bar over a matching
 * background picture, while a quantity stepper recomputes the price. onCreate reads the "articulo"
 * extra and starts ConfigureView, which parses it on a worker thread and then, on the UI thread,
 * starts GetData and either the design-list path (LoadImageURL) or the own-photo path
 * (AjustarImagen). Both paths write Editadas/00001.jpg and then run ExtraerPreviasTazas, which
 * writes taza1.jpg to taza5.jpg under Previas; a finished crop runs it again. crearJSONPedido and
 * crearXMLPedido serialize the single-item order from modelo and cantidad.
 */
package com.aldenix.snappybook.FotoRegalo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.Xml;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.BitmapUtils;
import com.aldenix.snappybook.CompraFragment;
import com.aldenix.snappybook.Copias.Copia;
import com.aldenix.snappybook.LibroUtils;
import com.aldenix.snappybook.PedidoUtils;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.Singleton;
import com.meetme.android.horizontallistview.HorizontalListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

@SuppressWarnings("deprecation")
public class TazaActivity extends CompraFragment{

	/**
	 * Text from the parsed Articulo; startCropImage parses ancho with Integer.parseInt, so a
	 * non-integer width throws there, while AjustarImagen parses both as doubles.
	 */
	String ancho;
	String alto;
	int anchoMascara, altoMascara;
	String descripcion;
	String idFamilia;

	/**
	 * Read from the "esPredesign" extra, default false; true shows the design strip, false crops
	 * the customer's own photo.
	 */
	Boolean isPredesign;

	ImageView fondo;
	ImageView imagen;
	TextView textProducto;
	TextView textTotal;
	TextView textCopias;
	Button botonMenos,botonMas;
	SeekBar seekBar;
	Point size;
	private HorizontalListView mHlvSimpleList;

	/**
	 * Design ids; each full-size image URL is urlDisenoAlta + id + ".jpg".
	 */
	ArrayList<String> arrayDiseno = new ArrayList<String>();

	Integer position=null;

	String urlDisenoMedia = "http://tienda.example/Store/diseno/media/";
	String urlDisenoAlta = "http://tienda.example/Store/diseno/";

	/**
	 * Built in onCreate with memory and disk caching off, so a preview file rewritten under the
	 * same name is read again from disk.
	 */
	DisplayImageOptions options;

	final ImageLoader imageLoader = ImageLoader.getInstance();

	JSONObject producto;
	JSONArray arrayProductos;

	String codArticulo;

	/**
	 * Quantity kept as text; the plus and minus handlers re-parse numeroUnidades from it on every
	 * click, so it is the value they step from.
	 */
	String cantidad="1";

	/**
	 * ExtraerPreviasTazas reads url + "00001.jpg", and its onPostExecute and the seek bar show
	 * urlPrevias + "taza" + indiceVista + ".jpg".
	 */
	String url=Environment.getExternalStorageDirectory()+"/Snappybook/Editadas/";
	String urlPrevias=Environment.getExternalStorageDirectory()+"/Snappybook/Previas/";

	/**
	 * Equal to the literal 3 tested in onActivityResult.
	 */
	public final int REQUEST_CODE_CROP_IMAGE =3;

	/**
	 * LoadImage sizes the preview from these and the screen width: with width 1080 the square side
	 * is (int)(1080*0.6047078)=653 and the height used for centring is (int)(1080/1.3493975)=800.
	 */
	float aspectRatio=1.3493975f;
	float aspectWidth=0.6047078f;

	String precioUnitario;

	/**
	 * Index 1 to 5 of the preview and background shown; 3 matches the taza3 background onCreate
	 * loads first.
	 */
	Integer indiceVista=3;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taza);
		setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// One image and one unit to start; cantidad starts at "1" to match.
		numeroImagenes=1;
		numeroUnidades=1;
		procesada=true;

		options = new DisplayImageOptions.Builder()
		.cacheInMemory(false)
		.cacheOnDisk(false)
		.considerExifParams(true)
		.build();

		fondo=(ImageView) findViewById(R.id.icon);
		imagen=(ImageView) findViewById(R.id.image);
		textProducto=(TextView) findViewById(R.id.totalpedido);
		textTotal=(TextView) findViewById(R.id.precio);
		textCopias=(TextView) findViewById(R.id.textCopias);
		seekBar=(SeekBar) findViewById(R.id.seekBar1);
		mHlvSimpleList = (HorizontalListView) findViewById(R.id.hlvSimpleList);

		// A Universal Image Loader drawable URI built from the resource id of taza3.
		String URLimagen ="drawable://" + getResources().getIdentifier("taza3", "drawable", getPackageName());
		imageLoader.displayImage(URLimagen, fondo,options);


		// Kept as JSON text; ConfigureView parses it, and every step that needs modelo, ancho or
		// alto runs after that.
		articulo = getIntent().getStringExtra("articulo");

		isPredesign = getIntent().getBooleanExtra("esPredesign", false);

		ConfigureView configureView = new ConfigureView();
		configureView.execute();
	}

	@Override
	public void onStart() {
		super.onStart();
		setTitle(("Mi Taza"));	    

	}

	/**
	 * The adapter is built from the current arrayDiseno, so this must run after the list has been
	 * replaced with the designs.
	 */
	private void setupSimpleList() {
		DisenoAdapter disenoAdapter = new DisenoAdapter(this, arrayDiseno);

		mHlvSimpleList.setAdapter(disenoAdapter);
	}

	//Llamada al CropImage (recorte de imagen)
	private void startCropImage(String bitmapFileName, Integer posicion, String red) throws IOException
	{
		//Parametros para la llamada al CropImage
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", bitmapFileName);
		intent.putExtra("scale", true);
		intent.putExtra("respectRatio", true);
		// Sent as text and read back by onActivityResult, which parses it to find the copy to mark
		// as edited.
		intent.putExtra("position", Integer.toString(posicion));
		// The crop box ratio is twice the product size; for ancho "20" and alto "9.5" this sends
		// 40 and 19, as alto is truncated after doubling.
		intent.putExtra("aspectX", Integer.parseInt(ancho)*2);
		intent.putExtra("aspectY", (int)(Double.parseDouble(alto)*2));
		intent.putExtra("red", red);
		intent.putExtra("orientation", 1);
		startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);


	}   

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		Log.i("fin del crop","fin del crop");

		// A cancelled or failed crop leaves the copies and previews untouched.
		if (resultCode != RESULT_OK) {
			return;}

		switch (requestCode) {
		case 3: {
			String path = result.getStringExtra("image-path");
			String position = result.getStringExtra("position");

			if (path == null) {
				Log.i("path = null","path = null");
				return;
			}

			Log.i("hacemos el crop","crop finalizado");

			//Quitamos la imagen pixelada para poner la nueva editada

			PedidoUtils pedidoUtils= new PedidoUtils();

			// The copy is marked as edited both through PedidoUtils and in copiaItems so the two
			// records agree.
			pedidoUtils.setEditada("true", Integer.parseInt(position));
			copiaItems.get(Integer.parseInt(position)).setEditada(true);


			// Slices Editadas/00001.jpg into previews again.
			ExtraerPreviasTazas extraerPreviasTazas = new ExtraerPreviasTazas();
			extraerPreviasTazas.execute();




			break;

		}

		}// End switch

	}


	public JSONArray crearJSONPedido ()
	{
		// Positional request: action name, installation id, user, key, app label and version, then
		// one array of photos.
		JSONArray jsonArray = new JSONArray();

		jsonArray.put("envioPedidoCesta");
		jsonArray.put(Singleton.getInstance().getIdinstalacion());
		jsonArray.put(Singleton.getInstance().getUsuario());
		jsonArray.put(Singleton.getInstance().getClave());
		jsonArray.put("fotosMovilApp");
		jsonArray.put("1.0");
		JSONArray arrayFotos = new JSONArray();

		JSONObject foto = new JSONObject();
		JSONArray arrayarticulos = new JSONArray();

		String idfoto;

		try
		{
			// "00001", the same id the XML order uses and the name of the edited file.
			idfoto=String.format("%05d",1);

			foto.put("idFoto",idfoto);

			foto.put("cantidad",cantidad );

			arrayarticulos.put(modelo);
			foto.put("articulos",arrayarticulos);

			// Añadimos el objeto foto a arrayfotos.

			arrayFotos.put(foto);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}

		jsonArray.put(arrayFotos);


		
		// Fills the analytics quantity and price as a side effect; the price is parsed from the
		// displayed total, written with Locale.ENGLISH so it has a dot decimal that parseDouble
		// accepts.
		fir_item_quantity=(double)numeroUnidades;
		fir_item_price=Double.parseDouble(textTotal.getText().toString());

		return jsonArray;
	}

	//Creamos el xml para el envio
	public String crearXMLPedido () throws IllegalArgumentException, IllegalStateException, IOException
	{		
		// Writes root with software, version and one articulo holding modelo, idfoto "00001" and
		// cantidad; each endTag closes the most recent open tag, so the order below must stay
		// nested.
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();


		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", true);

		xmlSerializer.startTag("", "root");

		xmlSerializer.startTag("", "software");
		xmlSerializer.text(Singleton.getInstance().getSoftware());
		xmlSerializer.endTag("", "software");

		xmlSerializer.startTag("", "version");
		xmlSerializer.text(Singleton.getInstance().getVersion());
		xmlSerializer.endTag("", "version");

		xmlSerializer.startTag("", "articulos");

		xmlSerializer.startTag("", "articulo");

		xmlSerializer.startTag("", "modelos");
		xmlSerializer.startTag("", "modelo");
		xmlSerializer.text(modelo);
		xmlSerializer.endTag("", "modelo");
		xmlSerializer.endTag("", "modelos");

		xmlSerializer.startTag("", "idfoto");
		xmlSerializer.text(String.format("%05d",1));
		xmlSerializer.endTag("", "idfoto");

		xmlSerializer.startTag("", "cantidad");
		xmlSerializer.text(cantidad);
		xmlSerializer.endTag("", "cantidad");

		xmlSerializer.endTag("", "articulo");

		xmlSerializer.endTag("", "articulos");

		xmlSerializer.endTag("", "root");

		xmlSerializer.endDocument();

		return writer.toString();
	}

	/**
	 * Uses Display.getSize and, if that method is absent at run time, falls back to the older
	 * getWidth and getHeight.
	 */
	private static Point getDisplaySize(final Display display) {
		final Point point = new Point();
		try {
			display.getSize(point);
		} catch (java.lang.NoSuchMethodError ignore) { // Older device
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
		return point;
	}

	class LoadImageURL extends AsyncTask <String, Void, Void>{

		/**
		 * Expects the design URL first and the target file name second; a download error is only
		 * logged.
		 */
		protected Void doInBackground(String... parametros) {
			String URL=parametros[0];
			String nombreFichero=parametros[1];
			try {
				new BitmapUtils(TazaActivity.this).saveBitmapURL(URL,nombreFichero);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Slicing runs even after a failed download, so the previews then come from whatever
			// 00001.jpg already holds.
			ExtraerPreviasTazas extraerPreviasTazas = new ExtraerPreviasTazas();
			extraerPreviasTazas.execute();
		}

	}

	class ExtraerPreviasTazas extends AsyncTask <Void, Void, Void>{

		Bitmap crop;
		BitmapUtils utils;

		protected Void doInBackground(Void... parametros) {
			// No dithering and a 32 KB decode buffer; the Rect receives padding data.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither=false; 
			options.inTempStorage=new byte[32 * 1024];
			String path=TazaActivity.this.url+"00001.jpg";
			try {

				// If the file is missing the exception is only logged and crop stays null, so the
				// previews are left as they are.
				crop = BitmapFactory.decodeStream( new FileInputStream(path), new Rect(0,0,0,0),options);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			// No readable edited image means no new previews and an unchanged view.
			if (crop == null) {
				return null;
			}

			utils= new BitmapUtils(TazaActivity.this);

			Bitmap previa;

			int width=0;
			int height=0;
			int offset=0;

			width=crop.getWidth();
			height=crop.getHeight();

			// Five square slices of side height at points along the width; for 2000x800 the left
			// offsets are 0, 400, 600, 800 and 1200, so the last ends exactly at the right edge.
			// width/5*2 and width/10*6 divide first in integer arithmetic.
			for (int i=0; i<5; i++){
				if (i==0){
					previa=utils.cropBitmap(crop,0,0,height,height);
					utils.saveBitmap(previa, "/Snappybook/Previas/", "taza1.jpg");
					// Each slice is recycled after saving so only one extra bitmap is alive at a
					// time.
					previa.recycle();
				}
				if (i==1){
					offset=width/5*2-height/2;
					previa=utils.cropBitmap(crop,offset,0,height+offset,height);
					utils.saveBitmap(previa, "/Snappybook/Previas/", "taza2.jpg");
					previa.recycle();
				}
				if (i==2){
					offset=width/2-height/2;
					previa=utils.cropBitmap(crop,offset,0,height+offset,height);
					utils.saveBitmap(previa, "/Snappybook/Previas/", "taza3.jpg");
					previa.recycle();
				}
				if (i==3){
					offset=width/10*6-height/2;
					previa=utils.cropBitmap(crop,offset,0,height+offset,height);
					utils.saveBitmap(previa, "/Snappybook/Previas/", "taza4.jpg");
					previa.recycle();
				}
				if (i==4){
					offset=width-height;
					previa=utils.cropBitmap(crop,offset,0,height+offset,height);
					utils.saveBitmap(previa, "/Snappybook/Previas/", "taza5.jpg");
					previa.recycle();
				}

			}


			return null;
		}


		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.i("cargamos la previa","cargamos la previa");
			// Shows only the slice for the current indiceVista; the memory cache is cleared first
			// so the rewritten file replaces the shown one.
			String URL="file:/"+urlPrevias+"taza"+indiceVista+".jpg";

			imageLoader.clearMemoryCache();

			imageLoader.displayImage(URL, imagen,options);
		}

	}

	class AjustarImagen extends AsyncTask <Void, Void, Void>{


		protected Void doInBackground(Void... parametros) {

			Log.i("ancho",ancho);
			Log.i("alto",alto);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither=false; 
			options.inTempStorage=new byte[32 * 1024];
			// Takes the first order entry, reading its image file path from "url" and a "red"
			// value passed on to the crop helper.
			ArrayList<Map<String, String>> pedido=Singleton.getInstance().getPedido();
			String path= pedido.get(0).get("url");
			String red=pedido.get(0).get("red");
			Bitmap crop;
			Bitmap cropPrueba;

			BitmapUtils utils= new BitmapUtils(TazaActivity.this);

			try{
				crop = BitmapFactory.decodeStream( new FileInputStream(path), new Rect(0,0,0,0),options);

				LibroUtils libroUtils= new LibroUtils(TazaActivity.this);

				// Shapes the photo to the ancho by alto print; a non-numeric size lands in the
				// NumberFormatException handler and nothing is saved.
				cropPrueba=libroUtils.cropImageTapa(crop, Double.parseDouble(ancho), Double.parseDouble(alto), path, red);

				// This is the file ExtraerPreviasTazas reads, so slicing is started only after it
				// has been written.
				utils.saveBitmap(cropPrueba, "/Snappybook/Editadas/", "00001.jpg");
				cropPrueba.recycle();

				ExtraerPreviasTazas extraerPreviasTazas = new ExtraerPreviasTazas();
				extraerPreviasTazas.execute();

			}catch (FileNotFoundException e){
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}


		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}

	}

	class ConfigureView extends AsyncTask <Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... parametros) {

			// Parses the JSON extra into an Articulo and copies its fields into the shared state
			// the rest of the screen reads.
			Type typeArticulo = new TypeToken<Articulo>() {}.getType();
			Articulo articulo = new Gson().fromJson(TazaActivity.this.articulo, typeArticulo);

			modelo = articulo.getModelo();
			// The second "_" piece of modelo; "A_B_C" gives "B", and a modelo without "_" throws
			// here.
			formato = modelo.split("_")[1];
			ancho = articulo.getAncho();
			alto = articulo.getAlto();
			descripcion = articulo.getAlias();
			idFamilia = articulo.getIdFamilia();


			return null;
		}


		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Started first so the screen size and copy list are loaded while the chosen path
			// prepares the image.
			GetData getData = new GetData();
			getData.execute();

			if(isPredesign){
				try {
					// Replaces the empty starting list with the designs for this modelo and size;
					// on JSONException the list stays as it was.
					arrayDiseno=Singleton.getInstance().getStoreQuery().getDisenos(modelo, ancho, alto);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				setupSimpleList();

				// Loads the first design as soon as the screen opens, when there is one.
				if (!arrayDiseno.isEmpty()) {
					String urlNuevoDiseno=urlDisenoAlta+arrayDiseno.get(0)+".jpg";

					LoadImageURL loadImageURL = new LoadImageURL();
					loadImageURL.execute(urlNuevoDiseno,"/Snappybook/Editadas/00001.jpg");
				}


				mHlvSimpleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {				
						// Each tap downloads the chosen design over the same 00001.jpg file, which
						// then gets sliced again.
						String urlNuevoDiseno=urlDisenoAlta+arrayDiseno.get(position)+".jpg";

						LoadImageURL loadImageURL = new LoadImageURL();
						loadImageURL.execute(urlNuevoDiseno,"/Snappybook/Editadas/00001.jpg");
					}
				});
			}else{
				AjustarImagen ajustarImagen= new AjustarImagen();
				ajustarImagen.execute();

				// The own-photo path has no design strip; the cast needs the strip's parent to be
				// a LinearLayout.
				LinearLayout padre = (LinearLayout) mHlvSimpleList.getParent();
				padre.removeView(mHlvSimpleList);	   			
			}


			// Tapping the background opens the cropper on copy 0 only in the own-photo path.
			fondo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!isPredesign){
						Copia copiaItem=copiaItems.get(0);

						String url=copiaItem.getPath();

						try {
							startCropImage(url,0,copiaItem.getRed());
						} catch (IOException e) {
							e.printStackTrace(); 
						}
					}						

				}
			});		

			textProducto.setText(cantidad+" "+descripcion);

			//Calculamos el precio
			precioUnitario = Singleton.getInstance().getStoreQuery().calcularPrecio(modelo, ancho, alto, numeroUnidades);		
			// Also used as the item id in the analytics event below.
			codArticulo = Singleton.getInstance().getStoreQuery().getCodigoArticuloFamilia(modelo, ancho, alto, idFamilia);

			double precioFloat=Float.parseFloat(precioUnitario)*numeroUnidades;
			precio=String.format(Locale.ENGLISH, "%.2f", precioFloat);	


			textTotal.setText(precio);
			textCopias.setText("Cantidad: "+cantidad);

			botonMenos=(Button) findViewById(R.id.button1);
			botonMas=(Button) findViewById(R.id.button2);


			//Botón de más copias	
			botonMas.setOnClickListener(new View.OnClickListener() {


				public void onClick(View v) {

					// Steps up from cantidad and keeps cantidad, both labels and the total in
					// step.
					numeroUnidades=Integer.parseInt(cantidad);
					numeroUnidades++;
					cantidad=String.valueOf(numeroUnidades);
					textCopias.setText("Cantidad: "+Integer.toString(numeroUnidades));
					textProducto.setText(cantidad+" "+descripcion);

					// Ahora Calculamos el precio
					double precioFloat=Float.parseFloat(precioUnitario)*(numeroUnidades);
					precio=String.format(Locale.ENGLISH, "%.2f",precioFloat);

					textTotal.setText(precio);					

				}


			});

			//Botón de menos cantidad
			botonMenos.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					numeroUnidades=Integer.parseInt(cantidad);
					// The quantity never drops below 1; at 1 the click does nothing.
					if (numeroUnidades>1){
						numeroUnidades--;
						cantidad=String.valueOf(numeroUnidades);
						textCopias.setText("Cantidad: "+Integer.toString(numeroUnidades));
						textProducto.setText(cantidad+" "+descripcion);

						// Ahora Calculamos el precio
						double precioFloat=Float.parseFloat(precioUnitario)*(numeroUnidades);
						precio=String.format(Locale.ENGLISH, "%.2f",precioFloat);

						textTotal.setText(precio);

					} 
				}
			});	

			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {		
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}		
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}		
				@Override
				public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
					// Maps the seek bar value to 1-based names, so value 0 shows taza1, and swaps
					// the background drawable and the preview slice together.
					indiceVista=value+1;
					String nombreTaza="taza"+indiceVista;
					Log.i("value", nombreTaza);

					String URLimagen ="drawable://" + getResources().getIdentifier(nombreTaza, "drawable", getPackageName());
					imageLoader.displayImage(URLimagen, fondo,options);

					String URLImagen="file:/"+urlPrevias+nombreTaza+".jpg";
					imageLoader.displayImage(URLImagen, imagen, options);

				}
			});	

			//Firebase

			fir_item_category="Regalos";
			fir_item_name=descripcion;
			fir_item_id=codArticulo;



			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(TazaActivity.this);
			Bundle bundle = new Bundle();	    
			bundle.putString(FirebaseAnalytics.Param.ITEM_ID,fir_item_id);
			bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, fir_item_name);
			bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, fir_item_category);
			mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM,bundle);


		}



	}


	class LoadImage extends AsyncTask <Void, Void, Void>{

		int marginLeft,marginTop;

		protected Void doInBackground(Void... parametros) {
			// Only sets layout param fields; it needs size, which is why GetData starts it after
			// filling size.
			imagen.getLayoutParams().width=(int) (size.x*aspectWidth);
			imagen.getLayoutParams().height=(int) (size.x*aspectWidth);

			int heightPDF = (int) (size.x/aspectRatio);

			// Centres the square: with side 653 on a 1080 by 800 area, left margin 540-326=214 and
			// top margin 400-326=74.
			marginLeft=size.x/2-imagen.getLayoutParams().width/2;
			marginTop=heightPDF/2-imagen.getLayoutParams().height/2;

			return null;
		}


		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Copies the width and height into new RelativeLayout params, so imagen must sit in a
			// RelativeLayout.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( imagen.getLayoutParams());

			params.setMargins(marginLeft, marginTop, marginLeft, marginTop);

			imagen.setLayoutParams(params);


		}


	}









	class GetData extends AsyncTask <Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... parametros) {

			Display display = getWindowManager().getDefaultDisplay();
			// Fills size for LoadImage, which is started only once this task has finished.
			size = getDisplaySize(display);

			// Fills copiaItems, which the crop tap and onActivityResult index into.
			copiaItems=getData();
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			LoadImage loadImage = new LoadImage();
			loadImage.execute();

		}
	}
}
