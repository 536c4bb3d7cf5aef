/*
 * Shows one product's detail screen. The product at the "posicion" extra comes from Singleton's
 * product list, and its code picks the title, the preview drawable and the description text from
 * resources. A start button opens the next screen. That needs the store XML held by Singleton; if
 * it is not loaded yet, the button sets comenzar and shows a blocking progress dialog. xmlLeido,
 * called through the listener registered with ScreenSlidePagerActivity, then finishes the
 * navigation once loading ends. Both paths open ConfigActivity for five listed codes and
 * TabBarContainerActivity for the rest, passing the same position. The other public helpers
 * compute sample sizes, price texts and device RAM apart from that flow.
 */
package com.aldenix.snappybook.Producto;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Singleton;
import com.aldenix.snappybook.Slider.ScreenSlidePagerActivity;
import com.aldenix.snappybook.TabBar.TabBarContainerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageIndicatorActivity extends SavedAppCompatActivity implements ScreenSlidePagerActivity.StoreListener {

	/**
	 * Index into Singleton's product list, read from the "posicion" intent extra with default 0
	 * and forwarded unchanged to whichever activity the start button opens.
	 */
	Integer position = null;
	ImageView imagen;
	/**
	 * Product code; it selects the title string, the "previa_" drawable, the "texto" description
	 * string and the navigation target, so it must match resource names.
	 */
	String codigo;
	Button botonComenzar;
	JSONObject producto;
	JSONArray arrayProductos;
	TextView descripcion;
    ArrayList<Modelo> filaItems;
    Integer orden;
    ProgressDialog mDialog; 
    /**
     * Set only when the button was pressed before the store XML existed, so that xmlLeido
     * navigates on its behalf; it is set together with mDialog, so whenever it is true mDialog is
     * non-null.
     */
    Boolean comenzar = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_producto);

        Toolbar tb = findViewById( R.id.tool_bar );
        setSupportActionBar( tb );
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Registers this activity for the xmlLeido callback fired when store loading finishes,
        // which the deferred start in the button handler depends on.
        ScreenSlidePagerActivity.setListener(this);

        position = getIntent().getIntExtra("posicion", 0);
        String pr = null;
        try {
            arrayProductos = Singleton.getInstance().getListaProducto();
            producto = arrayProductos.getJSONObject(position);
            codigo = producto.getString("codigo");
            // Looks up a string resource named exactly like the product code, e.g. code "taza"
            // resolves the string named taza, and uses it as the title.
            int idText = getResources().getIdentifier(codigo, "string", getPackageName());
            this.setTitle(idText);
            // Name of the preview drawable, e.g. "previa_taza"; it stays null if any JSON lookup
            // above throws.
            pr = "previa_"+producto.getString("codigo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("producto",pr);
        imagen = (ImageView) findViewById(R.id.imageproducto);
        botonComenzar = (Button) findViewById(R.id.button1);
        descripcion = (TextView) findViewById(R.id.textView1);
        
        Point size = getDisplaySize(getWindowManager().getDefaultDisplay());
        int width = size.x;
        int height = size.y;
        
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // At this point options holds no decoded size, so outWidth and outHeight are 0 and the
        // call returns its floor of 4; the value is computed again after the bounds pass.
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decoding only fills outWidth and outHeight and allocates no
        // pixel data.
        BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(pr, "drawable", getPackageName()), options);
        //Calculate inSampleSize
		
        options.inSampleSize = calculateInSampleSize(options, width, height);   
        options.inJustDecodeBounds = false;
        
        ImageLoader loader = ImageLoader.getInstance();
		DisplayImageOptions options2 = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.build();

        loader.displayImage("drawable://"+getResources().getIdentifier(pr, "drawable", getPackageName()), imagen,options2);
        
        botonComenzar.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
                // A loaded store XML means the next screen can open at once; otherwise navigation
                // is postponed to xmlLeido.
                if(Singleton.getInstance().getXmlStore()!=null){                    
                    if(codigo.equals("copia") || codigo.equals("revelado") || codigo.equals("taza") || codigo.equals("fundamovil") || codigo.equals("libroiphone20x20")){
                        Intent intent = new Intent(PageIndicatorActivity.this, ConfigActivity.class);
                        intent.putExtra("posicion",position);
                        startActivity(intent);                  
                    }
                    else{
                        Intent intent = new Intent(PageIndicatorActivity.this, TabBarContainerActivity.class);
                        intent.putExtra("posicion",position);
                        startActivity(intent);
                    }
                }
                else{
                    Log.i("todavia no hemos leido el lienzo","todavia no hemos leido el lienzo");
                    // Marks the pending start for xmlLeido to complete; the dialog cannot be
                    // cancelled, so the user waits until that callback dismisses it.
                    comenzar = true;
                    mDialog = new ProgressDialog(PageIndicatorActivity.this);
                    mDialog.setMessage("Obteniendo datos. Por favor, espere...");
                    mDialog.setCancelable(false);
                    mDialog.show();
                }
			}    	
        });	
        
        // The description string is named "texto" plus the code, e.g. "textotaza"; an unmatched
        // name yields id 0, and getString then throws Resources.NotFoundException.
        String textotag = "texto"+this.codigo;
        int idText = getResources().getIdentifier(textotag, "string", this.getPackageName());
        descripcion.setText(getResources().getString(idText));
	}
	
	@Override
	public void onStart() {
	  super.onStart();
	}
	
	@Override
    public void onResume() {
        super.onResume();
        EasyTracker easyTracker = EasyTracker.getInstance(this);
        // "&cd" is the screen name field of the analytics tracker, so the app view hit sent next
        // is recorded under "Pantalla Producto".
        easyTracker.set("&cd", "Pantalla Producto");
        easyTracker.send(MapBuilder.createAppView().build());
    }

    /**
     * Builds a promotional sentence with a price for each of six products and returns the one
     * whose key equals producto with dots turned into underscores, e.g. "copia.10x10" selects
     * "copia_10x10"; unknown keys give null. Prices are strings in the default SharedPreferences.
     * The two copy formats are priced as 48 prints, the others as one item, and every price adds
     * the value stored under pasarela_domicilio_0RKFQ. All six entries are built before the
     * lookup, so all seven of those preferences must exist and parse as floats or the call throws.
     */
    public String getDescripcion(String producto){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Map<String, ?> map = prefs.getAll();


        Map<String, String> mapMomentos = new HashMap<String, String>();
        // Example: copia_10x10 holding "0.50" and the added value "4.95" give 0.50*48+4.95 =
        // 28.95, printed with two decimals in the default locale.
        mapMomentos.put("copia_10x10","Imprime tus fotos en formato cuadrado. Elige 48 copias y llevate una caja personalizable por "+String.format("%.02f", (Float.parseFloat((String) map.get("copia_10x10"))*48f+Float.parseFloat((String) map.get("pasarela_domicilio_0RKFQ")))) + "€");
        mapMomentos.put("copia_9x10_9","Imprime tus fotos en formato polaroid. Elige 48 copias y llevate una caja personalizable por "+String.format("%.02f", (Float.parseFloat((String) map.get("copia_9x10_9"))*48f+Float.parseFloat((String) map.get("pasarela_domicilio_0RKFQ")))) + "€");
        mapMomentos.put("canvas_30x30","Muestra tus imágenes y presume de ellas. Imprime un canvas 30x30 de primera calidad por sólo "+String.format("%.02f", (Float.parseFloat((String) map.get("canvas_30x30"))+Float.parseFloat((String) map.get("pasarela_domicilio_0RKFQ")))) + "€");
        mapMomentos.put("impforex_50x70","Decora tu hogar con una composición en mosaico de las fotos que más te gusten por sólo "+String.format("%.02f", (Float.parseFloat((String) map.get("impforex_50x70"))+Float.parseFloat((String) map.get("pasarela_domicilio_0RKFQ")))) + "€");
        mapMomentos.put("poster_14x14","Convierte tu casa en una auténtica galería de arte por sólo "+String.format("%.02f", (Float.parseFloat((String) map.get("poster_14x14"))+Float.parseFloat((String) map.get("pasarela_domicilio_0RKFQ")))) + "€. Perfecto para para salones, despachos o dormitorios");
        mapMomentos.put("libroiphone20x20_20x20","Crea un fantástico libro formato 20x20 con tus fotos preferidas ¡en menos de un minuto! por sólo "+String.format("%.02f", (Float.parseFloat((String) map.get("libroiphone20x20_20x20"))+Float.parseFloat((String) map.get("pasarela_domicilio_0RKFQ")))) + "€");

        return mapMomentos.get(producto.replace('.','_'));
    }

    /**
     * Returns a power-of-two factor that is never below 4. If either raw dimension exceeds its
     * request, it doubles while both dimensions divided by the factor still exceed the requests.
     * Example: raw height 8000 and width 4000 against 1000 and 500 give 2000 and 1000 at factor 4,
     * both larger, so the factor becomes 8. Then 1000 is not above 1000, so 8 is returned. Zero
     * raw dimensions return 4.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 4;

        if (height > reqHeight || width > reqWidth) {

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((height / inSampleSize) > reqHeight
                    && (width / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
    
	@SuppressLint("NewApi")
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
	
    /**
     * Reads the first line of /proc/meminfo, which on Linux is MemTotal in kB, and returns it in
     * MB, e.g. "MemTotal: 2048000 kB" gives 2000.0. An IOException is printed and 0 is returned; a
     * line with no digits leaves value empty, and the NumberFormatException from parseDouble
     * propagates to the caller.
     */
    public double getTotalRAM() {
       
        RandomAccessFile reader = null;
        String load = null;
        DecimalFormat twoDecimalForm = new DecimalFormat("#.##");
        double totRam = 0;
        try {
        reader = new RandomAccessFile("/proc/meminfo", "r");
        load = reader.readLine();

        // Get the Number value from the string
        Pattern p = Pattern.compile("(\\d+)");
        Matcher m = p.matcher(load);
        String value = "";
            // Keeps the last run of digits on the line, which for the MemTotal line is its only
            // number.
            while (m.find()) {
            value = m.group(1);
        }
        reader.close();

        totRam = Double.parseDouble(value);
       
        double mb = totRam / 1024.0;
        double gb = totRam / 1048576.0;
        double tb = totRam / 1073741824.0;
       
        String gigabyte;
        if (tb > 1) {
        gigabyte = twoDecimalForm.format(tb).concat(" TB");
        } else if (gb > 1) {
        gigabyte = twoDecimalForm.format(gb).concat(" GB");
        } else if (mb > 1) {
        gigabyte = twoDecimalForm.format(mb).concat(" MB");
        } else {
        gigabyte = twoDecimalForm.format(totRam).concat(" KB");
        }
        } catch (IOException ex) {
        ex.printStackTrace();
        }
       
        return totRam / 1024.0;
    }
    
    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        int id = item.getItemId();
        // The toolbar up arrow enabled in onCreate closes this screen, returning to the activity
        // below it on the back stack.
        if( id == android.R.id.home )
        {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called when store loading ends. A null store afterwards means loading failed: any dialog is
     * dismissed and a connection error toast is shown, while comenzar stays set so a later
     * successful callback can still navigate. On success it acts only if the button was pressed
     * earlier, repeating the button's choice of target.
     */
    @Override
    public void xmlLeido() {
        Log.i("hemos terminado de leer","hemos recibido la señal de fin de leer");
        if(Singleton.getInstance().getXmlStore()==null){
                if(mDialog!=null){
                    mDialog.dismiss();
                }
                Toast.makeText(this, "Parece que hay problemas con la conexión a internet. Inténtelo de nuevo más tarde", Toast.LENGTH_SHORT).show();
        }
        else{
            if(comenzar){
                // This needs no null check because the button handler sets comenzar and mDialog
                // together.
                mDialog.dismiss();
                Log.i("he pulsado antes comenzar","pasamos de fragment");
                if(codigo.equals("copia") || codigo.equals("revelado") || codigo.equals("taza") || codigo.equals("fundamovil") || codigo.equals("libroiphone20x20")){
                    Intent intent = new Intent(PageIndicatorActivity.this, ConfigActivity.class);
                    intent.putExtra("posicion",position);
                    startActivity(intent);                  
                }
                else{
                    Intent intent = new Intent(PageIndicatorActivity.this, TabBarContainerActivity.class);
                    intent.putExtra("posicion",position);
                    startActivity(intent);
                }
            }

        }
    }
}
