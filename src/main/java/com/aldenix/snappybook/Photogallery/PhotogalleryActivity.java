/*
 * Lets the user order one framed poster product and set how many copies to buy, and produces the
 * order data for the shared purchase flow. onCreate decodes the product from a JSON Intent extra,
 * computes the unit price for its model and size, and shows the photos in a ViewPager sized to a
 * square. The plus and minus buttons keep the quantity string, the unit count and the formatted
 * total price in step. The JSON array, the order XML and the distribution XML are all built from
 * those same fields. A crop result marks one photo as edited and rebuilds the pager so it shows
 * the change.
 */
package com.aldenix.snappybook.Photogallery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Xml;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.CompraFragment;
import com.aldenix.snappybook.PedidoUtils;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.Singleton;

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

@SuppressLint("NewApi")
public class PhotogalleryActivity extends CompraFragment {
	
	PhotogalleryViewPagerAdapter adapter;
	ViewPager myPager;
	String alto, ancho, descripcion;
	TextView textProducto, textTotal, textCopias;
	Button botonMenos, botonMas;
	/**
	 * Quantity kept as a string and mirrored in numeroUnidades; every button handler parses it
	 * back before changing it, so both must stay in step.
	 */
	String cantidad = "1", precioUnitario;
	public final int REQUEST_CODE_CROP_IMAGE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photogallery);

		Toolbar toolbar = findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Intent i = getIntent();
		
		// Purchase settings for this product type: one image, one unit to start with, XML ordering
		// and order type 3.
		articulo = i.getStringExtra("articulo");
		numeroImagenes = 1;
		numeroUnidades = 1;
		esPedidoXML = true;
		tipoPedido = 3;
		
		Gson gson = new Gson();
		
        Type type = new TypeToken<Articulo>(){}.getType();
        Articulo articuloObjeto = gson.fromJson(articulo, type);
		
        modelo = articuloObjeto.getModelo();
        ancho = articuloObjeto.getAncho();
        alto = articuloObjeto.getAlto();
        descripcion = articuloObjeto.getAlias();
        // Size label built from the product's dimensions, for example ancho "30" and alto "30"
        // give "30x30".
        formato = ancho+"x"+alto;
        
        copiaItems = getData();

        try
        {
			// If pricing throws NumberFormatException there is no price to show: the user is told
			// and the screen closes.
			precioUnitario = Singleton.getInstance().getStoreQuery().calcularPrecio(modelo, ancho, alto, copiaItems.size());
		}
        catch (NumberFormatException e)
        {
			e.printStackTrace();
			Toast.makeText(this, "Ha ocurrido un error. Inténtalo de nuevo más tarde", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		adapter = new PhotogalleryViewPagerAdapter(PhotogalleryActivity.this, copiaItems, modelo);
		myPager = (ViewPager) findViewById(R.id.detalle_poster);
		textProducto = (TextView) findViewById(R.id.totalpedido);
		textTotal = (TextView) findViewById(R.id.precio);
		textCopias = (TextView) findViewById(R.id.textCopias);
		myPager.setAdapter(adapter);
		myPager.setCurrentItem(0);

        myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrollStateChanged(int estado) {}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
				// This runs on every scroll frame, also when the pager is laid out again.
				String copias = cantidad;
				
				String cadena = "Cantidad: "+copias;
				
				textCopias.setText(cadena);
			}
			@Override
			public void onPageSelected(int posicion) {}
		});
        
		PedidoUtils pedido = new PedidoUtils();
		
		textProducto.setText(pedido.getCount()+" "+descripcion);

		// Total is unit price times units, for example "12.5" × 2 gives 25.0.
		double precioTotal = Float.parseFloat(precioUnitario)*numeroUnidades;

		// Locale.ENGLISH forces a '.' decimal separator, so 25.0 becomes "25.00", which
		// Double.parseDouble in crearJSONPedido can read back on any device locale.
		precio = String.format(Locale.ENGLISH, "%.2f", precioTotal);

		textTotal.setText(precio);

		textCopias.setText("Cantidad: "+cantidad);

		botonMenos = (Button) findViewById(R.id.button1);
		botonMas = (Button) findViewById(R.id.button2);

		botonMas.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Parses the quantity string again instead of trusting numeroUnidades, then writes
				// both values back together.
				numeroUnidades = Integer.parseInt(cantidad);
				numeroUnidades++;
				cantidad = String.valueOf(numeroUnidades);
				textCopias.setText("Cantidad: "+Integer.toString(numeroUnidades));
				textProducto.setText(numeroUnidades+" "+descripcion);

				double precioTotal = Float.parseFloat(precioUnitario)*numeroUnidades;

				precio = String.format(Locale.ENGLISH, "%.2f", precioTotal);

				textTotal.setText(precio);
			}
		});

		botonMenos.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				numeroUnidades = Integer.parseInt(cantidad);
				
				// The quantity never goes below 1; at 1 a tap leaves the text and price unchanged.
				if(numeroUnidades>1)
				{
					numeroUnidades--;
					cantidad = String.valueOf(numeroUnidades);
					textCopias.setText("Cantidad: "+Integer.toString(numeroUnidades));
					textProducto.setText(numeroUnidades+" "+descripcion);

					double precioTotal = Float.parseFloat(precioUnitario)*numeroUnidades;

					precio = String.format(Locale.ENGLISH, "%.2f", precioTotal);

					textTotal.setText(precio);
				}
			}
		});
		
		/* Establecemos el tamaño de la imagen según el tamaño del dispositivo */
		View layout = findViewById(R.id.detalle_poster);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		Point size = getDisplaySize(getWindowManager().getDefaultDisplay());
		params.width = size.x;
		// Height copies width, so the pager is a square as wide as the display.
		params.height = params.width;
		layout.setLayoutParams(params);
	
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	  	EasyTracker easyTracker = EasyTracker.getInstance(this);
        easyTracker.set("&cd", "PhotoGallery");
    	easyTracker.send(MapBuilder.createAppView().build());
	}
	
	@Override
	public void onStart() 
	{
		super.onStart();
		setTitle("Mi PhotoGallery");
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private static Point getDisplaySize(Display display) 
    {
        Point size = new Point();
        try 
        {
            // getSize is used where the platform provides it; the catch falls back to the older
            // width and height getters when the method is not found.
            display.getSize(size);
        }
        catch (java.lang.NoSuchMethodError ignore)
        { 
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        return size;
    }

	@Override
	public JSONArray crearJSONPedido()
	{
		Singleton.getInstance().getStoreQuery().getCodigoArticulo(modelo, ancho, alto);

		// The array starts with the command name, the installation id, user, key, app name and a
		// version string, followed by one array of items.
		JSONArray json = new JSONArray();
		json.put("envioPedidoCesta");
		json.put(Singleton.getInstance().getIdinstalacion());
		json.put(Singleton.getInstance().getUsuario());
		json.put(Singleton.getInstance().getClave());
		json.put("fotosMovilApp");
		json.put("1.0");
		
		ArrayList<Map<String,String>> array = Singleton.getInstance().getPedido();
		
		JSONArray items = new JSONArray();
		
		for(int i=0; i<array.size(); i++)
		{
			JSONObject objeto = new JSONObject();
						
			try 
			{
				// Each order entry gets a five-digit, 1-based id ("00001", "00002", …), and all of
				// them share the same quantity and the same fixed list of frame components.
				objeto.put("idFoto", String.format("%05d", i+1));
				objeto.put("cantidad", cantidad);
				
				JSONArray articulos = new JSONArray();
				
				articulos.put(modelo);
				articulos.put("paspartu_blanco_6 cm_30x30");
				articulos.put("montaje_conPaspartu");
				articulos.put("marco_bynMate_30x30");
				articulos.put("cristal_30x30");
				articulos.put("traseraMarco_30x30");
				
				objeto.put("articulos", articulos);
				
				items.put(objeto);
				
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}

		json.put(items);
		// Firebase purchase values are taken from the current unit count and formatted total, so
		// precio must already hold a '.'-formatted number.
		fir_item_quantity = (double) numeroUnidades;
		fir_item_price = Double.parseDouble(precio);
		
        return json;
	}
	
	@Override
	public String crearXMLPedido() throws IllegalArgumentException, IllegalStateException, IOException
	{
		// Produces a root element holding software, version, the order string from getCadenaPedido
		// and the description.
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
		serializer.startTag("", "pedido");
		serializer.text(getCadenaPedido());
		serializer.endTag("", "pedido");
		serializer.startTag("", "descripcion");
		serializer.text(getDescripcionPedido());
		serializer.endTag("", "descripcion");
		serializer.endTag("", "root");
		serializer.endDocument();
		
		return writer.toString();
	}
	
	public String getCadenaPedido()
	{
		// The store lookup can return several codes joined by '|'. Each becomes a
		// "00001_code_quantity;" entry: codes "A|B" with quantity "2" give "00001_A_2;00001_B_2;".
		String[] codigoArticulos = Singleton.getInstance().getStoreQuery().getCodigoArticulo(modelo, ancho, alto).split("\\|");
		
		String cadena = "";
		
		for(String codigo : codigoArticulos)
		{
			cadena += String.format("%05d", 1)+"_"+codigo+"_"+cantidad+";";
		}
		
		// Removes the trailing ';', so the example above ends as "00001_A_2;00001_B_2".
		if (cadena.length() > 0)
		{
		    cadena = cadena.substring(0, cadena.length()-1);
		}

		return cadena;
	}
	
	public String getDescripcionPedido()
	{
		// String concatenation turns a null description into the text "null" instead of throwing.
		String descripcion = ""+this.descripcion;
				
		return descripcion;
	}
	
	@Override
	public String crearFicheroDistribucion() throws IOException, JSONException
	{
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", true);
		// The distribution file always holds a single ITEM with ID 1, a fixed product code, photo
		// id "00001", one canvas and the chosen quantity.
		serializer.startTag("", "PEDIDO");
		serializer.startTag("", "NUP");
		serializer.text(NUP);
		serializer.endTag("", "NUP");
		serializer.startTag("", "ITEM");
		serializer.attribute("", "ID", String.format("%d", 1));
		serializer.startTag("", "CODIGO");
		serializer.text("poster_mate_14x14");
		serializer.endTag("", "CODIGO");
		serializer.startTag("", "ID_FOTO");
		serializer.text(String.format("%05d", 1));
		serializer.endTag("", "ID_FOTO");
		serializer.startTag("", "COD_FACTURACION");
		// The billing code is looked up with the fixed code and the product's own width and
		// height.
		serializer.text(Singleton.getInstance().getStoreQuery().getCodigoArticulo("poster_mate_14x14", ancho, alto));
		serializer.endTag("", "COD_FACTURACION");
		serializer.startTag("", "LIENZOS");
		serializer.text("1");
		serializer.endTag("", "LIENZOS");
		serializer.startTag("", "CANTIDAD");
		serializer.text(cantidad);
		serializer.endTag("", "CANTIDAD");
		serializer.endTag("", "ITEM");
		serializer.endTag("", "PEDIDO");
		serializer.endDocument();
		
		return writer.toString();
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored before the request code is checked.
		if (resultCode != RESULT_OK)
		{
			return;
		}

		if(requestCode == REQUEST_CODE_CROP_IMAGE)
		{

			// A crop result is expected to carry the edited image path and the photo's position as
			// a decimal string.
			final String path = data.getStringExtra("image-path");

			String posicion = data.getStringExtra("position");

			if(path == null)
			{
				return;
			}

			PedidoUtils pedido = new PedidoUtils();
			// The edited flag is set both in the shared order data and in this screen's copy list,
			// so the order and the pager agree.
			pedido.setEditada("true", Integer.parseInt(posicion));

			copiaItems.get(Integer.parseInt(posicion)).setEditada(true);

			// A new adapter is built so the pager redraws its pages, then it returns to the edited
			// photo's position.
			adapter = new PhotogalleryViewPagerAdapter(PhotogalleryActivity.this, copiaItems, modelo);
			myPager.setAdapter(adapter);
			myPager.setCurrentItem(Integer.valueOf(posicion));

		}
	}

}
