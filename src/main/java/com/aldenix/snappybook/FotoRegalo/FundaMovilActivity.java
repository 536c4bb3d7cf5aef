/*
 * Drives an order screen for a single customised image. It reads an Articulo from the intent's
 * JSON, shows a mask drawable, and runs one of two modes. In design mode, a horizontal list of
 * designs is shown and the chosen design is downloaded to the editing file 00001.jpg. Otherwise
 * the order's first photo is cropped in the background to the mask's size, and tapping the mask
 * opens a crop screen. The mask size is captured when the mask decodes and is reused as the crop
 * aspect ratio. Quantity buttons update cantidad and the formatted price, which crearJSONPedido
 * and crearXMLPedido read to build the order.
 */
package com.aldenix.snappybook.FotoRegalo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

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
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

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

public class FundaMovilActivity extends CompraFragment {

	ImageView fondo, imagen;
	String precioUnitario, descripcion;
	TextView textProducto, textTotal, textCopias;
	Boolean isPredesign;

	/**
	 * Set by the image preprocessor each time an image loaded with optionscaras is decoded, and
	 * sent as aspectX/aspectY to the crop screen; both stay 0 until a decode has happened.
	 */
	int anchoMascara, altoMascara;

	ArrayList<String> arrayDiseno = new ArrayList<String>();

	Integer position = null;

	JSONArray arrayProductos;

	JSONObject producto;

	String urlDisenoMedia = "http://store.example/tienda/diseno/media/";
	String urlDisenoAlta = "http://store.example/tienda/diseno/";

	private HorizontalListView mHlvSimpleList;

	final ImageLoader imageLoader = ImageLoader.getInstance();

	String cantidad = "1";
	Button botonMenos, botonMas;

	/**
	 * Folder that holds the edited image 00001.jpg; it is written by the background tasks and read
	 * back with a "file:/" prefix for display.
	 */
	String url = Environment.getExternalStorageDirectory() + "/Snappybook/" + "Editadas/";

	public final int REQUEST_CODE_CROP_IMAGE = 3;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_funda_movil);

		Toolbar tool_bar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(tool_bar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// These counters and the flag are inherited from CompraFragment; this screen always starts
		// with one unit of one image.
		numeroUnidades = 1;
		numeroImagenes = 1;
		procesada = true;

		DisplayImageOptions optionscaras = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.preProcessor(new BitmapProcessor() {
					@Override
					public Bitmap process(Bitmap bitmap) {

						anchoMascara = bitmap.getWidth();
						altoMascara = bitmap.getHeight();

						// In photo mode, every decode starts a background crop of the user's photo
						// to this width and height.
						if (!isPredesign)
							new AjustarImagen().execute(String.valueOf(bitmap.getWidth()), String.valueOf(bitmap.getHeight()));

						return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
					}
				}).build();

		copiaItems = getData();

		final ImageView iconoFotos = (ImageView) findViewById(R.id.icon);
		imagen = (ImageView) findViewById(R.id.image);
		iconoFotos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isPredesign) {
					// Only the first copy is edited, and its index 0 is passed on as the crop
					// position.
					Copia copia = copiaItems.get(0);
					try {
						startCropImage(copia.getPath(), 0, copia.getRed());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});

		textProducto = (TextView) findViewById(R.id.totalpedido);
		textTotal = (TextView) findViewById(R.id.precio);
		textCopias = (TextView) findViewById(R.id.textCopias);

		articulo = getIntent().getStringExtra("articulo");

		isPredesign = getIntent().getBooleanExtra("esPredesign", false);

		Type type = new TypeToken<Articulo>() {
		}.getType();

		Gson gson = new Gson();
		Articulo articuloObjeto = gson.fromJson(articulo, type);

		modelo = articuloObjeto.getModelo();

		// formato is the second underscore-separated part of modelo, for example "fundamovil_X"
		// gives "X"; a modelo without an underscore throws ArrayIndexOutOfBoundsException here.
		formato = modelo.split("_")[1];

		String ancho = articuloObjeto.getAncho();
		String alto = articuloObjeto.getAlto();
		final String descripcion = articuloObjeto.getAlias();

		// Resolves a drawable named after formato in lowercase; getIdentifier returns 0 when no
		// such drawable exists.
		String imageURI = "drawable://" + getResources().getIdentifier(formato.toLowerCase(), "drawable", getPackageName());
		imageLoader.displayImage(imageURI, iconoFotos, optionscaras);

		mHlvSimpleList = (HorizontalListView) findViewById(R.id.hlvSimpleList);

		if (isPredesign) {

			try {
				// If the design query fails, the list stays empty and no design is loaded.
				arrayDiseno = Singleton.getInstance().getStoreQuery().getDisenos(modelo, ancho, alto);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			setupSimpleList();

			if (!arrayDiseno.isEmpty()) {
				String urlmedia = urlDisenoMedia + arrayDiseno.get(0) + ".jpg";
				// The memory cache is cleared because every design preview is shown through the same
				// image view; the disk cache stays, as the mask may still be loading into it.
				imageLoader.clearMemoryCache();
				imageLoader.displayImage(urlmedia, imagen, optionscaras);

				String urlalta = urlDisenoAlta + arrayDiseno.get(0) + ".jpg";
				// The medium version is only shown; the high version is what gets saved to the
				// editing file used by the order.
				new LoadImageURL().execute(urlalta, "/Snappybook/Editadas/00001.jpg");
			}

			mHlvSimpleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					String urlmedia = urlDisenoMedia + arrayDiseno.get(position) + ".jpg";
					// Unlike the first load, a selection also clears the disk cache before showing
					// the new preview.
					imageLoader.clearDiskCache();
					imageLoader.clearMemoryCache();
					imageLoader.displayImage(urlmedia, imagen, optionscaras);

					String urlalta = urlDisenoAlta + arrayDiseno.get(position) + ".jpg";
					new LoadImageURL().execute(urlalta, "/Snappybook/Editadas/00001.jpg");
				}
			});
		} else {
			// Photo mode has no design choice, so the list is taken out of its LinearLayout
			// parent.
			LinearLayout parent = (LinearLayout) mHlvSimpleList.getParent();
			parent.removeView(mHlvSimpleList);
		}

		textProducto.setText(cantidad + " " + descripcion);

		try {
			precioUnitario = Singleton.getInstance().getStoreQuery()
					.calcularPrecio(modelo, ancho, alto, Integer.parseInt(cantidad));
		} catch (NumberFormatException e) {
			// No price to show: the user is told and the screen closes.
			e.printStackTrace();
			Toast.makeText(this, "Ha ocurrido un error. Inténtalo de nuevo más tarde", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// Example: unit price "12.5" with 1 unit gives "12.50"; a price that is not a number
		// throws here.
		double producto = Float.parseFloat(precioUnitario) * numeroUnidades;
		double precioformateado = producto;
		// Locale.ENGLISH keeps a dot as the decimal separator, so Double.parseDouble in
		// crearJSONPedido can read precio back.
		precio = String.format(Locale.ENGLISH, "%.2f", precioformateado);
		textTotal.setText(precio);

		textCopias.setText("Cantidad: " + cantidad);

		botonMenos = (Button) findViewById(R.id.button1);
		botonMas = (Button) findViewById(R.id.button2);

		botonMas.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// cantidad is the stored quantity; each click reparses it, updates it, and
				// recomputes the total from precioUnitario.
				numeroUnidades = Integer.parseInt(cantidad);

				numeroUnidades++;
				cantidad = String.valueOf(numeroUnidades);

				textCopias.setText("Cantidad: " + Integer.toString(numeroUnidades));
				textProducto.setText(cantidad + " " + descripcion);
				double precioformateado = Float.parseFloat(precioUnitario) * numeroUnidades;
				precio = String.format(Locale.ENGLISH, "%.2f", precioformateado);
				textTotal.setText(precio);

			}

		});

		botonMenos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				numeroUnidades = Integer.parseInt(cantidad);
				// The quantity never drops below 1, so a tap at 1 changes nothing.
				if (numeroUnidades > 1) {

					numeroUnidades--;
					cantidad = String.valueOf(numeroUnidades);

					textCopias.setText("Cantidad: " + Integer.toString(numeroUnidades));
					textProducto.setText(cantidad + " " + descripcion);
					double precioformateado = Float.parseFloat(precioUnitario) * numeroUnidades;
					precio = String.format(Locale.ENGLISH, "%.2f", precioformateado);
					textTotal.setText(precio);
				}

			}

		});

		// Replaces the unit price used by later quantity taps with one computed for "fundamovil_"
		// plus formato and the current unit count; the total already on screen came from modelo.
		precioUnitario = Singleton.getInstance().getStoreQuery().calcularPrecio("fundamovil_" + formato, ancho, alto, numeroUnidades);

	}

	public void onStart() {
		super.onStart();
		setTitle("Mi Carcasa");
	}

	private void setupSimpleList() {
		DisenoAdapter adapter = new DisenoAdapter(this, arrayDiseno);
		mHlvSimpleList.setAdapter(adapter);
	}

	/**
	 * Crops the photo of the first order entry, read through its "url" and "red" keys, to the
	 * width and height passed as strings. It saves the result as 00001.jpg in the editing folder,
	 * then shows it in the main image view.
	 */
	class AjustarImagen extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {

			ArrayList<Map<String, String>> pedido = Singleton.getInstance().getPedido();

			String ancho = params[0];
			String alto = params[1];

			String path = pedido.get(0).get("url");
			String red = pedido.get(0).get("red");

			FileInputStream fis;
			try {
				fis = new FileInputStream(path);

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inDither = false;
				options.inPurgeable = true;
				options.inInputShareable = true;
				// Gives the decoder a 32 KB scratch buffer (32 * 1024 bytes).
				options.inTempStorage = new byte[32 * 1024];

				// The zero Rect is the padding out-parameter that decodeStream fills in.
				Bitmap bitmap = BitmapFactory.decodeStream(fis, new Rect(0, 0, 0, 0), options);

				LibroUtils libroutils = new LibroUtils(FundaMovilActivity.this);
				bitmap = libroutils.cropImageTapa(bitmap, Double.parseDouble(ancho), Double.parseDouble(alto), path, red);

				BitmapUtils bitmaputils = new BitmapUtils(FundaMovilActivity.this);
				bitmaputils.saveBitmap(bitmap, "/Snappybook/Editadas/", "00001.jpg");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Log.i("ancho", ancho);
			Log.i("alto", alto);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			DisplayImageOptions optionscaras = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true).build();

			// String.format("%05d.jpg", 1) gives "00001.jpg", the same name saveBitmap wrote
			// above.
			String urlmedia = "file:/" + url + String.format("%05d.jpg", 1);
			// The address never changes, so the memory cache is cleared to make the loader read
			// the new file instead of a cached bitmap.
			imageLoader.clearMemoryCache();
			imageLoader.displayImage(urlmedia, imagen, optionscaras);

			super.onPostExecute(result);
		}

	}

	/**
	 * Opens the crop screen for the given file, locked to the mask's aspect ratio. The position
	 * goes out as a string and comes back in the result, where it picks the copy to mark as
	 * edited.
	 */
	private void startCropImage(String path, Integer position, String red) throws IOException {
		Intent intent = new Intent(FundaMovilActivity.this, CropImage.class);
		intent.putExtra("image-path", path);
		intent.putExtra("scale", true);
		intent.putExtra("respectRatio", true);
		intent.putExtra("position", Integer.toString(position));
		intent.putExtra("aspectX", anchoMascara);
		intent.putExtra("aspectY", altoMascara);
		intent.putExtra("red", red);
		intent.putExtra("orientation", 1);

		startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("fin del crop", "fin del crop");
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case REQUEST_CODE_CROP_IMAGE:
			String path = data.getStringExtra("image-path");
			// The position comes back as the string sent by startCropImage and is parsed twice
			// below, once to update the order and once to update the local copy.
			String position_string = data.getStringExtra("position");

			// A result without a path means nothing was cropped, so the order stays as it was.
			if (path == null) {
				return;
			}
			PedidoUtils pedidoutils = new PedidoUtils();
			pedidoutils.setEditada("true", Integer.parseInt(position_string));

			Copia copiaItem = copiaItems.get(Integer.parseInt(position_string));
			copiaItem.setEditada(true);

			DisplayImageOptions optionscaras = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true).build();

			String urlmedia = "file:/" + url + String.format("%05d.jpg", 1);
			// Both caches are cleared because the edited file is replaced at the same address.
			imageLoader.clearDiskCache();
			imageLoader.clearMemoryCache();
			imageLoader.displayImage(urlmedia, imagen, optionscaras);

			break;

		default:
			break;
		}
	}

	// Descarga la imagen desde la url y la escribe en un fichero
	class LoadImageURL extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... args) {

			// args[0] is the download address and args[1] the target path, for example
			// "/Snappybook/Editadas/00001.jpg"; an IOException is only logged.
			String url_image = args[0];
			String fileName = args[1];

			try {
				BitmapUtils bitmaputils = new BitmapUtils(FundaMovilActivity.this);
				bitmaputils.saveBitmapURL(url_image, fileName);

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

	/**
	 * Builds a flat array in this order: command, installation id, user, key, source, version, and
	 * then the product list. The list holds one entry with idFoto "00001", the current quantity
	 * and modelo. It also sets the inherited quantity and price fields, parsing precio, which was
	 * formatted with a dot decimal separator; for example "12.50" gives 12.5.
	 */
	@Override
	public JSONArray crearJSONPedido() {

		JSONArray params = new JSONArray();
		params.put("envioPedidoCesta");
		params.put(Singleton.getInstance().getIdinstalacion());
		params.put(Singleton.getInstance().getUsuario());
		params.put(Singleton.getInstance().getClave());
		params.put("fotosMovilApp");
		params.put("1.0");

		Singleton.getInstance().getPedido();

		JSONArray productos = new JSONArray();

		JSONObject foto = new JSONObject();

		try {
			// "%05d" of 1 gives "00001", the same number used in the edited image's file name.
			foto.put("idFoto", String.format("%05d", 1));
			foto.put("cantidad", cantidad);
			JSONArray articulos = new JSONArray();
			articulos.put(modelo);
			foto.put("articulos", articulos);
			productos.put(foto);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		params.put(productos);
		fir_item_quantity = (double) numeroUnidades;
		fir_item_price = Double.parseDouble(precio);
		return params;
	}

	@Override
	public String crearXMLPedido() throws IllegalArgumentException, IllegalStateException, IOException {

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		serializer.setOutput(writer);
		// <?xml version='1.0' encoding='UTF-8'?>
		serializer.startDocument("UTF-8", true);

		// <root>
		serializer.startTag("", "root");

		// <software>
		serializer.startTag("", "software");
		serializer.text(Singleton.getInstance().getSoftware());
		serializer.endTag("", "software");

		// <version>
		serializer.startTag("", "version");
		serializer.text(Singleton.getInstance().getVersion());
		serializer.endTag("", "version");

		// <articulos>
		serializer.startTag("", "articulos");

		Singleton.getInstance().getPedido();

		// <articulo>
		serializer.startTag("", "articulo");

		// <modelos>
		serializer.startTag("", "modelos");

		// <modelo>
		serializer.startTag("", "modelo");
		serializer.text(modelo);
		serializer.endTag("", "modelo");

		// </modelos>
		serializer.endTag("", "modelos");

		serializer.startTag("", "idfoto");
		serializer.text(String.format("%05d", 1));
		serializer.endTag("", "idfoto");

		// <cantidad>
		serializer.startTag("", "cantidad");
		serializer.text(cantidad);
		serializer.endTag("", "cantidad");

		// </articulo>
		serializer.endTag("", "articulo");

		// </articulos>
		serializer.endTag("", "articulos");

		// </root>
		serializer.endTag("", "root");

		serializer.endDocument();
		String resultado = writer.toString();
		return resultado;
	}

	/**
	 * Linear search that returns the first index whose element equals foto, or -1 if none matches;
	 * String.equals matches only String elements, so numeric entries never match.
	 */
	private int getJsonArrayIndex(String foto, JSONArray asJsonArray) throws JSONException {

		int position = -1;

		for (int i = 0; i < asJsonArray.length(); i++) {
			Object idfoto = asJsonArray.get(i);
			if (foto.equals(idfoto)) {
				position = i;
				break;
			}
		}
		return position;
	}

}
