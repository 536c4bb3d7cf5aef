/*
 * Lists the device's image buckets as albums and forwards the chosen one to the gallery screen.
 * onCreate copies order parameters from the launching intent, shows a non-cancelable progress
 * dialog and starts CargarData. CargarData's background step queries MediaStore for one row per
 * bucket plus a per-bucket image count. Its UI step shows the selection-size notice, binds
 * AdaptadorAlbumes, installs the click handler and dismisses the dialog. The copied parameters go
 * to GaleriaActivity unchanged, together with the bucket name.
 */
package com.aldenix.snappybook.TabBar;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.aldenix.snappybook.Galeria.GaleriaActivity;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SnappyFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends SnappyFragmentActivity {
    List<Album> albumItems;
    ListView listaAlbum;
    
    /**
     * Order parameters read from the launching intent in onCreate and relayed untouched to
     * GaleriaActivity; any missing extra stays null.
     */
    String nombre;
  	String ruta;
  	String maxImg;
  	String minImg;
  	String categoria;
  	String proporcion;
  	String hdd;
  	String idAplication;
  	ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       
    	super.onCreate(savedInstanceState);
    	  setContentView(R.layout.activity_album); 
    	  this.nombre = getIntent().getStringExtra("nombre");
    	  
        this.ruta = getIntent().getStringExtra("ruta");
        this.maxImg = getIntent().getStringExtra("maxImg");
        this.minImg = getIntent().getStringExtra("minImg");
        this.categoria = getIntent().getStringExtra("categoria");
        this.proporcion = getIntent().getStringExtra("proporcion");
        this.hdd = getIntent().getStringExtra("hdd");
        this.idAplication = getIntent().getStringExtra("idAplicacion");
    	 
    	  // Shown before the load starts and made non-cancelable, so the screen stays blocked
    	  // until onPostExecute dismisses it.
    	  mDialog = new ProgressDialog(AlbumActivity.this);
          mDialog.setMessage("Recuperando \u00E1lbumes...");
          mDialog.setCancelable(false);
          mDialog.show();
          
          // Runs the MediaStore queries off the main thread. albumItems is read only in
          // onPostExecute, after doInBackground has filled it.
          new CargarData().execute();
          
           
    }
    
    @Override
    public void onResume() {
      super.onResume();
     // The screen name is set on the tracker before sending, so this app-view hit and later hits
     // carry it.
     EasyTracker easyTracker = EasyTracker.getInstance(this);

     // nombre de la pantalla para el seguimiento
     easyTracker.set("&cd", "Pantalla Collectionview");
     easyTracker.send(MapBuilder.createAppView().build());
    
    }


	/**
	 * Builds one Album per image bucket. The selection text, placed inside the provider's WHERE
	 * clause, closes it and appends GROUP BY on the first two projected columns (bucket id and
	 * name). Each bucket therefore yields a single row, ordered by its newest DATE_TAKEN, and DATA
	 * supplies a path from that group for the thumbnail. Each row then triggers a second query in
	 * getImagesFromBucket to get its count.
	 */
	private List<Album> getData() {
		 final List<Album> tempListaAlbum = new ArrayList<Album>();
		// define the columns I want the query to return
	    String[] projection = new String[] {
	        MediaStore.Images.ImageColumns.BUCKET_ID,
	       	 
	        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
	        MediaStore.Images.ImageColumns.DATE_TAKEN,
	        MediaStore.Images.ImageColumns.DATA,
	};
	// content:// style URI for the "primary" external storage volume
	Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

	// one row per album, most recently taken first
	Cursor imagecursor = getContentResolver().query(images, projection, "1) GROUP BY 1,(2", null, "MAX(datetaken) DESC");

    // An empty cursor skips the loop and returns an empty list, which the adapter shows as no
    // rows.
    if(imagecursor.moveToFirst() ){
    	// Column indices are looked up once, before the loop, and reused for every row.
    	int cameraNameColumn =
    	        imagecursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
    	 int cameraIdColumn =
  	        imagecursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID); 
    	 int thumbnailColumn =
     	        imagecursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA); 
    	
    	 do{
    		 String cameraName = imagecursor.getString(cameraNameColumn);
 			 String cameraId = imagecursor.getString(cameraIdColumn);
 			 String thumb = imagecursor.getString(thumbnailColumn);
 			//Construimos la consulta para contar las imagenes por álbum
 			final int cantidadActual=getImagesFromBucket(cameraName);
     		 // The count is stored as text so the adapter can set it on the TextView directly.
     		 tempListaAlbum.add(new Album(cameraId,cameraName,thumb,Integer.toString(cantidadActual)));
    	 }
    	 while(imagecursor.moveToNext() );
    	 
    	 }
    	
    	
		// Closed after the loop, including when there were no rows; getImagesFromBucket closes its
		// own cursors.
		imagecursor.close(); 
		
		
		return tempListaAlbum;
			
    }
   
    
    
    /**
     * Counts images whose bucket display name equals the given name by querying only the _ID
     * column and reading the cursor's row count; a bucket named Camera holding 120 images returns
     * 120. Matching on the name rather than the bucket id counts folders that share a display name
     * together. Null or the literal "All" returns 0 without querying.
     */
    private int getImagesFromBucket( String BUCKET) {
    	
    	    int temp = 0;
    	    if (BUCKET != null && !BUCKET.equals("All")) {
                // The name is bound through the ? placeholder, so quotes or other SQL characters
                // in it need no escaping.
                String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
                Log.d("traza","comienza el procedimiento");
                String columna_id = MediaStore.Images.Media._ID;  
                String[] cols = { columna_id };
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cols, selection, new String[] { BUCKET }, null);
                temp = cursor.getCount();
                //Cierre del cursor
        		cursor.close();
                
                
    		} else {
    			//Devolvemos 0 para el caso de ser All
    			temp = 0;
    		}
		return temp;
   
    }
    
    /**
     * Loads albums on a worker thread and builds the list UI on the main thread; doInBackground
     * returns null and onPostExecute uses the result only in its super call.
     */
    public class CargarData extends AsyncTask<String, Integer, Boolean>{
  	  
		  @Override
		  protected Boolean doInBackground(String... params) {
		  
		    albumItems= getData();
		    return null;
		  }
		  
		  @Override
		  protected void onPostExecute(Boolean result) {
		  
		    super.onPostExecute(result);
		  // Equal minimum and maximum mean an exact number must be picked, so the notice asks for
		  // that count; otherwise it asks for at least the minimum. The comparison requires minImg
		  // to be non-null.
		  if (minImg.equals(maxImg)){
			  final AlertDialog.Builder builder = new AlertDialog.Builder(AlbumActivity.this); 
				builder.setTitle("Información"); 
				builder.setMessage("Seleccione " + minImg + " imágenes");
				 
				// The handler is empty, so pressing the button only dismisses the dialog.
				builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() { 
					         
					        @Override 
					        public void onClick(DialogInterface dialog, int which) {
					 
					       
					        } 
					        } 
					        );       
				
				final AlertDialog alert = builder.create();
				// The dialog's buttons exist only once it is shown, so the positive button is
				// tinted in onShow rather than right after create().
				alert.setOnShowListener(new DialogInterface.OnShowListener() {
				        @Override
				        public void onShow(DialogInterface dialog) {
				            Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
				            b.setTextColor(getResources().getColor(R.color.rojo_snappy));
				            
				        }
				    });
				alert.show();
				 

		  }
		  
		  else{
			  final AlertDialog.Builder builder = new AlertDialog.Builder(AlbumActivity.this); 
				builder.setTitle("Información"); 
				builder.setMessage("Seleccione al menos " + minImg + " imágenes");
				 
				builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() { 
					         
					        @Override 
					        public void onClick(DialogInterface dialog, int which) {
					 
					       
					        } 
					        } 
					        );       
				
				final AlertDialog alert = builder.create();
				alert.setOnShowListener(new DialogInterface.OnShowListener() {
				        @Override
				        public void onShow(DialogInterface dialog) {
				            Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
				            b.setTextColor(getResources().getColor(R.color.rojo_snappy));
				            
				        }
				    });
				alert.show();
		  }
		  
		  
		  
		    // The list is bound after the notice is shown, so the notice dialog appears above the
		    // filled list.
		    listaAlbum = (ListView) findViewById(R.id.ListAlbum);
	      	
	    	// ligamos nuestro adaptador
		    AdaptadorAlbumes adapter = new AdaptadorAlbumes(AlbumActivity.this,
	                albumItems); 
	     listaAlbum.setAdapter(adapter);  
	     listaAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener(){

	    	    @Override
	    	    public void onItemClick(AdapterView<?> parent, View view,
	    	            int position, long id) {
	    	                // Reads the item back through the adapter so it matches the tapped
	    	                // row. The bucket's display name goes as BucketName, modelo and red
	    	                // are fixed values, and the remaining extras relay the order
	    	                // parameters unchanged.
	    	                Album tempItem= (Album) listaAlbum.getAdapter().getItem(position);
	    	                Intent intent = new Intent(AlbumActivity.this, GaleriaActivity.class);
	    	                intent.putExtra("BucketName", tempItem.getTitulo());
	    	                intent.putExtra("modelo", "Tienda");
	    	                intent.putExtra("red", "galeria");
	    	                intent.putExtra("nombre", nombre);
	    	                intent.putExtra("ruta",ruta);
	    	                intent.putExtra("maxImg", maxImg);
	    	                intent.putExtra("minImg", minImg);
	    	                intent.putExtra("categoria", categoria);
	    	                intent.putExtra("proporcion", proporcion);
	    	                intent.putExtra("hdd", hdd);
	    	                intent.putExtra("idAplicacion", idAplication);
	    	                startActivity(intent);
	    	    }
	    	});
	     
	     // Dismissed last, after the adapter and click handler are in place, so the blocking
	     // dialog covers the whole load.
	     mDialog.dismiss();
		  }
   }
    

}
