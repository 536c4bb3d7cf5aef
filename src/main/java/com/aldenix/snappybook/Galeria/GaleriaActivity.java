/*
 * Shows a photo picker grid, fills it from the device's MediaStore or from passed-in URL lists,
 * and records each tap into the shared order list held by Singleton. On start, a background task
 * loads the images and publishes them one by one into ImageAdapter, then attaches the adapter to
 * the grid. Taps add or remove maps in the order list and keep the cantidad counter and the
 * activity title in step with it. When the "siguiente" menu item is pressed, the count is checked
 * against the article's minimum. The fragment then either starts a chain of crop activities,
 * starts the product screen that matches the model string, or returns RESULT_OK to the host
 * activity.
 */
package com.aldenix.snappybook.Galeria;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.common.soloader.SoLoaderShim;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.BitmapUtils;
import com.aldenix.snappybook.Canvas.CanvasActivity;
import com.aldenix.snappybook.Copias.Copia;
import com.aldenix.snappybook.Copias.CopiasActivity;
import com.aldenix.snappybook.Decoracion.PreviaDecoracionActivity;
import com.aldenix.snappybook.Forex.ForexActivity;
import com.aldenix.snappybook.FotoRegalo.FundaMovilActivity;
import com.aldenix.snappybook.FotoRegalo.TazaActivity;
import com.aldenix.snappybook.NuevoLibro.LienzosActivity;
import com.aldenix.snappybook.PedidoUtils;
import com.aldenix.snappybook.Photogallery.PhotogalleryActivity;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.Scan.ScanActivity;
import com.aldenix.snappybook.Singleton;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that reads its article, limits and image source from its arguments in
 * onActivityCreated, so the arguments must be set before it is attached.
 */
@SuppressLint({ "NewApi", "ResourceAsColor" })
public class GaleriaActivity extends Fragment {

	// MediaStore bucket display name to list; only set when red is "galeria".
	private String bucketName;
	// Helper queried for the current selection count and for whether a path is already in the
	// order.
	PedidoUtils pUtils;
	ProgressBar progressBar;
	ImageAdapter myImageAdapter;
	private GridView gridView;
	AsyncTaskLoadFiles myAsyncTaskLoadFiles;
	private String red;
	// Shared order list from Singleton; each map is one selected photo with keys url, cantidad,
	// formato, red, editada, texto and color.
	private ArrayList<Map<String, String>> pedido;
	// Number of selected photos, seeded from pUtils.getCount() in onStart and then moved by taps.
	Integer cantidad;
	// Selection limits; max 0 means no upper limit, and min is the count the next button demands.
	Integer max, min;
	Articulo articuloSeleccionado;
	Boolean margen, esXML, esTienda, isPredesign;
	int posLibro;
	Fragment fragmentoAnterior;
	String articulo, nombre, modelo, ruta, maxImg, minImg, categoria, formato,
			proporcion, hdd, idAplication;
	Boolean polaroid; // hay que saber si la copia es de las nuevas (con icono
						// polaroid) con o sin divisor

	private ArrayList<String> arrayThumbs;
	// Parallel lists for non-gallery sources: index i of arrayStandard pairs with index i of
	// arrayThumbs.
	private ArrayList<String> arrayStandard;
	BitmapUtils bitmapUtils;

	// Tries to load the native webp library; a missing library is caught and ignored so creation
	// carries on.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			SoLoaderShim.loadLibrary("webp");
		} catch (UnsatisfiedLinkError e) {
		}
	}

	// Re-reads the shared order list, so the field points at the Singleton's current list after a
	// rotation.
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		pedido = Singleton.getInstance().getPedido();
		Log.i("ha cambiado la orientacion", "ha cambiado la orientacion");
	}

	// Inflates the grid layout and turns the options menu on; getTargetFragment() must be non-null
	// here or this throws.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_galeria, container,
				false);
		getTargetFragment().setMenuVisibility(true);
		setHasOptionsMenu(true);
		return rootView;
	}

	// Unpacks the arguments into fields; every other method reads these fields, so nothing else
	// works before this runs.
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle bundle = this.getArguments();

		if (bundle != null) {

			articulo = bundle.getString("articulo");
			// The article arrives as JSON and is rebuilt with Gson into an Articulo.
			Type collectionType = new TypeToken<Articulo>() {
			}.getType();
			articuloSeleccionado = new Gson().fromJson(articulo, collectionType);
			max = 0;
			min = 0;

			if (articuloSeleccionado != null) {

				modelo = articuloSeleccionado.getModelo();
				// Limits come from the article only when it has a max; both strings must then
				// parse as integers, and polaroid is set to true at the same point.
				if (articuloSeleccionado.getMax() != null) {
					max = Integer.parseInt(articuloSeleccionado.getMax());
					min = Integer.parseInt(articuloSeleccionado.getMin());
					polaroid = true;
				}

				if (modelo.contains("fundamovil")) {
					isPredesign = bundle.getBoolean("isPredesign");
					Log.i("max funda", Integer.toString(max));
					Log.i("min funda", Integer.toString(min));
				}
				// Card models ("tarj" or "dip") replace the article limits with max_img and
				// min_img from the bundle.
				if (modelo.contains("tarj") || modelo.contains("dip")) {
					max = Integer.parseInt(bundle.getString("max_img"));
					min = Integer.parseInt(bundle.getString("min_img"));
				}

			}
			margen = bundle.getBoolean("margen", false);
			formato = bundle.getString("formato");

			// red chooses the image source: "galeria" reads one MediaStore bucket, any other value
			// uses the standard and thumbs lists.
			if (bundle.getString("red").equals("galeria"))
				bucketName = bundle.getString("bucketName");
			else {
				arrayStandard = bundle.getStringArrayList("standard");
				arrayThumbs = bundle.getStringArrayList("thumbs");
			}

		}
		esXML = bundle.getBoolean("xml", false);
		posLibro = bundle.getInt("posLibro", -1);

		red = bundle.getString("red");
		esTienda = bundle.getBoolean("esTienda");

		pUtils = new PedidoUtils();

		bitmapUtils = new BitmapUtils((AppCompatActivity) getActivity());

		// Store flow: the model becomes "tienda" and the store fields are kept for the intents
		// built later. max stays 0 (no limit) unless maxImg equals minImg; for example, "6" and
		// "6" give a hard cap of 6.
		if (esTienda) {

			max = 0;
			modelo = "tienda";
			nombre = bundle.getString("nombre");
			ruta = bundle.getString("ruta");
			maxImg = bundle.getString("maxImg");
			minImg = bundle.getString("minImg");
			categoria = bundle.getString("categoria");
			proporcion = bundle.getString("proporcion");
			hdd = bundle.getString("hdd");
			idAplication = bundle.getString("idAplicacion");
			Log.i("min estienda", minImg);
			Log.i("max estienda", maxImg);
			
			if (maxImg.equals(minImg)) {
				max = Integer.parseInt(maxImg);
			}
		}

		// The progress bar and grid are looked up here, after the view exists; onPostExecute
		// relies on both.
		pedido = Singleton.getInstance().getPedido();
		progressBar = (ProgressBar) getView().findViewById(R.id.progressBar1);
		gridView = (GridView) getView().findViewById(R.id.gridView);

	}

	// Builds a Copia list from the shared order, one per map in order, with a fixed "50x70" size.
	// Each map must hold an "editada" value, because it is compared with "true".
	public List<Copia> getData() {

		List<Copia> mDataList = new ArrayList<Copia>();

		ArrayList<Map<String, String>> pedido = Singleton.getInstance().getPedido();

		for (int i = 0; i < pedido.size(); i++) {

			mDataList.add(new Copia(pedido.get(i).get("url"), pedido.get(i)
					.get("cantidad"), pedido.get(i).get("editada").equals("true"), "50x70",
					pedido.get(i).get("red"), pedido.get(i).get("texto"), pedido
							.get(i).get("color")));
		}

		return mDataList;

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		Log.i("he vuelto", "el fragmento galeria ha vuelto");

	}

	// Locks the screen to portrait and builds a new adapter on each start. The file load is posted
	// to a Handler 500 ms later, so the list is rebuilt every time the fragment becomes visible.
	@Override
	public void onStart() {

		super.onStart();
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getActivity().setTitle("Elige tus fotos");
		Log.i("arrancamos", "arrancamos");
		myImageAdapter = new ImageAdapter(getActivity());

		new Handler().postDelayed(new Runnable() {
			public void run() {
				myAsyncTaskLoadFiles = new AsyncTaskLoadFiles(myImageAdapter);
				myAsyncTaskLoadFiles.execute();
			}
		}, 500);

		// The counter restarts from the helper's count, so selections made earlier in the order
		// are counted against max.
		cantidad = pUtils.getCount();

	}

	// Reports the screen name to analytics each time the fragment resumes.
	@Override
	public void onResume() {
		super.onResume();
		EasyTracker easyTracker = EasyTracker.getInstance(getActivity());
		easyTracker.set("&cd", "Pantalla Collectionview");
		easyTracker.send(MapBuilder.createAppView().build());

	}

	// Loads image paths off the main thread; items pass through publishProgress into the adapter
	// on the UI thread.
	public class AsyncTaskLoadFiles extends AsyncTask<Void, ImageItem, Void> {

		ImageAdapter myTaskAdapter;

		public AsyncTaskLoadFiles(ImageAdapter adapter) {
			myTaskAdapter = adapter;
		}

		@Override
		protected void onPreExecute() {
			String ExternalStorageDirectoryPath = Environment
					.getExternalStorageDirectory().getAbsolutePath();

			String targetPath = ExternalStorageDirectoryPath + "/"
					+ bucketName;
			// Empties the adapter before loading, so a restart does not double the list.
			myTaskAdapter.clear();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			ArrayList<ImageItem> imageItemList = new ArrayList<ImageItem>();

			// Gallery source: the bucket filter is applied only when the bucket has images. A null
			// bucket, "All" or an empty bucket leads to a query over every external image instead.
			if (red.equals("galeria")) {
				if (getActivity() != null) {

					int[] all_images = getImagesFromBucket(bucketName);
					String selection = null;
					String[] selectionArgs = null;

					if (all_images != null && all_images.length > 0) {
						selection = "bucket_display_name = ?";
						selectionArgs = new String[] { bucketName };
					}

					String[] img = { MediaStore.Images.Media.DATA };

					// Sorted by datetaken DESC, so the newest photos come first; the DATA column
					// gives the file path used as the item path.
					Cursor cursorLocal = getActivity().getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							img, selection, selectionArgs, "datetaken DESC");

					int columnIndex = cursorLocal
							.getColumnIndex(MediaStore.Images.Media.DATA);
					for (int i = 0; i < cursorLocal.getCount(); i++) {
						cursorLocal.moveToPosition(i);
						publishProgress(new ImageItem(cursorLocal
								.getString(columnIndex), cursorLocal
								.getString(columnIndex), false, 0));
					}
					cursorLocal.close();

				}
			} else {// si no es la galería local se rescatan las imágenes

				// Non-gallery source: arrayThumbs sets the count, so arrayStandard must be at
				// least as long.
				for (int i = 0; i < arrayThumbs.size(); i++) {
					publishProgress(new ImageItem(arrayStandard.get(i),
							arrayThumbs.get(i), false, 0));
				}

			}
			return null;
		}

		@Override
		protected void onProgressUpdate(ImageItem... item) {
			myTaskAdapter.add(item[0]);
			super.onProgressUpdate(item);
		}

		@Override
		protected void onPostExecute(Void result) {
			progressBar.setVisibility(View.GONE);
			gridView.setAdapter(myImageAdapter);
			super.onPostExecute(result);
		}

		/**
		 * Returns the image IDs of a bucket, or null when the bucket is null or "All" or the
		 * activity is gone. doInBackground uses the result only to test whether it is non-empty.
		 */
		private int[] getImagesFromBucket(String bucketName) {
			int[] all_images = null;
			if (bucketName != null && !bucketName.equals("All")) {
				String selection = "bucket_display_name = ?";
				String[] selectionArgs = { bucketName };
				int columnIndex;
				String[] img = { MediaStore.Images.Media._ID };
				if (getActivity() != null) {

					Cursor cursor = getActivity().getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							img, selection, selectionArgs,
							MediaStore.Images.Media.TITLE + " DESC");

					ArrayList<Integer> intArrList = new ArrayList<Integer>();

					// Walks the cursor from last to first, so the IDs come out in the reverse of
					// the TITLE DESC order.
					if (cursor.moveToLast()) {
						do {
							columnIndex = cursor
									.getColumnIndex(MediaStore.Images.Media._ID);
							int id = cursor.getInt(columnIndex);
							intArrList.add(id);
						} while (cursor.moveToPrevious());
					}
					all_images = new int[intArrList.size()];
					for (int i = 0; i < all_images.length; i++) {
						all_images[i] = intArrList.get(i).intValue();
					}
				}
			}
			return all_images;
		}
	}

	// Grid adapter over ImageItem entries; itemList is also passed by reference to the quantity
	// dialog.
	public class ImageAdapter extends BaseAdapter {

		ArrayList<ImageItem> itemList = new ArrayList<ImageItem>();

		private Context mContext;

		public ImageAdapter(Context mContext) {
			this.mContext = mContext;
		}

		void add(ImageItem path) {
			itemList.add(path);
		}

		void clear() {
			itemList.clear();
		}

		void remove(int index) {
			itemList.remove(index);
		}

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int arg0) {

			return itemList.get(arg0);
		}

		/**
		 * Every item reports id 0.
		 */
		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		/**
		 * Binds one cell. Selection, badge and warning state are rebuilt on each call from the
		 * order helper, so recycled cells show the state of the path they now display.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final View view;
			final MyImageView imageView;
			final MyImageView back;
			final TextView badge;
			final ImageView warning;
			BitmapFactory.Options options;

			if (convertView == null) { // if it's not recycled, initialize some
										// attributes
				
				LayoutInflater li = (LayoutInflater) mContext.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);

				view = li.inflate(R.layout.listitem_galeria, null);
				imageView = (MyImageView) view.findViewById(R.id.image);
				back = (MyImageView) view.findViewById(R.id.back);
				badge = (TextView) view.findViewById(R.id.badge);
				warning = (ImageView) view.findViewById(R.id.warning);

				options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;

			} else {

				view = convertView;
				imageView = (MyImageView) view.findViewById(R.id.image);
				back = (MyImageView) view.findViewById(R.id.back);
				badge = (TextView) view.findViewById(R.id.badge);
				warning = (ImageView) view.findViewById(R.id.warning);

				options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
			}

			
			// Reset first, because a recycled cell may still show the warning from an earlier
			// image.
			warning.setVisibility(View.INVISIBLE);
			
			// A path already in the order shows the back overlay and badge and takes its quantity
			// from the helper.
			if (pUtils.isSelected(itemList.get(position).getPath())) {
				
				back.setVisibility(View.VISIBLE);
				itemList.get(position).setSelected(true);
				itemList.get(position).setCantidad(pUtils.getCantidad(itemList.get(position).getPath()));
								
				// Glossy copy models show the quantity number; every other model shows a check
				// mark.
				String numero = (modelo.contains("copia") && modelo.contains("brillo")) ? 
						Integer.toString(itemList.get(position).getCantidad()) : "\u2713";
				badge.setText(numero);
				badge.setVisibility(View.VISIBLE);
				itemList.set(position, itemList.get(position));
				
			} else {

				back.setVisibility(View.INVISIBLE);
				badge.setVisibility(View.INVISIBLE);

			}
			
			
			// The listener captures this cell's position, back and badge views, so each rebind
			// replaces it.
			view.setOnClickListener(new View.OnClickListener() {

				@SuppressWarnings("unused")
				@Override
				public void onClick(View v) {

					// Re-reads the shared list, so the add or remove below works on the
					// Singleton's current list.
					pedido = Singleton.getInstance().getPedido();
					
					if (!itemList.get(position).getSelected()) {

						Log.i("max", Integer.toString(max));
						// Blocks a new selection at the cap; for example, max 10 with cantidad 10
						// shows the toast and adds nothing. max 0 skips the check.
						if (max > 0 && max.equals(cantidad)) {
							Toast.makeText(
									getActivity(),
									"No se pueden seleccionar más fotos",
									Toast.LENGTH_SHORT).show();
						} else {
							back.setVisibility(View.VISIBLE);
							// New order entry: quantity "1", not edited, empty text and white
							// color, with the fragment's formato and red.
							Map<String, String> map = new HashMap<String, String>();
							map.put("url", itemList.get(position).getPath());
							map.put("cantidad", "1");
							map.put("formato", formato);
							map.put("red", red);
							map.put("editada", "false");
							map.put("texto", "");
							map.put("color", "#FFFFFF");
							
							itemList.get(position).setSelected(true);
							itemList.get(position).setCantidad(1);
							
							// Unlike the bind step, any model containing "copia" shows the
							// quantity number here.
							String numero = (modelo.contains("copia")) ? 
									Integer.toString(itemList.get(position).getCantidad()) : "\u2713";
									
							badge.setText(numero);
							badge.setVisibility(View.VISIBLE);
							itemList.set(position, itemList.get(position));

							pedido.add(map);
							cantidad++;
							
						}
						// With a fixed count (max equal to min), the title reads like "5 de 12";
						// otherwise it reads like "5 seleccionadas".
						if (max > 0 && max.equals(min))
							getActivity().setTitle(
									cantidad + " de "
											+ max);
						else
							getActivity().setTitle(cantidad + " seleccionadas");

					} else {
						
						// Tapping a selected copy opens the quantity dialog instead of deselecting
						// it, with the item's current quantity.
						if(modelo.contains("copia")){
							
							String path = itemList.get(position).getPath();
							BitmapFactory.Options options = new BitmapFactory.Options();

							options.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(path, options);

							options.inSampleSize = calculateInSampleSize(
									options, 200, 200);
							options.inJustDecodeBounds = false;

							FragmentManager fragmentManager = getActivity()
									.getSupportFragmentManager();
							
							// This local shadows the field counter and holds only this item's
							// quantity, which seeds the dialog.
							Integer cantidad = itemList.get(position).getCantidad();
							
							// The dialog receives the position, item, list, tapped view, badge and
							// this fragment.
							ImageViewDialogo imageDialog = new ImageViewDialogo(position, itemList.get(position), itemList, v, badge, GaleriaActivity.this, cantidad, red);
							imageDialog.setCancelable(true);
							imageDialog.show(fragmentManager, "imagenview");
							
							
							
						}else{
							
							// Non-copy models deselect on a second tap: the counter drops, the
							// title is updated and the cell is cleared.
							cantidad--;
							if (max > 0 && max.equals(min))
								getActivity().setTitle(
										cantidad + " de " + max);
							else
								getActivity().setTitle(
										cantidad + " seleccionadas");

							back.setVisibility(View.INVISIBLE);
							badge.setVisibility(View.INVISIBLE);
							itemList.get(position).setSelected(false);
							itemList.get(position).setCantidad(0);
							itemList.set(position, itemList.get(position));

							// Finds the order index for this path; the entry must exist, since the
							// index is used directly.
							int casilla = busquedaCelda(itemList.get(position)
									.getPath());

							// Runs before the removal because it reads the entry's editada flag at
							// casilla; removing first would shift or lose that entry.
							bitmapUtils.actualizarJpgEditados(casilla, pedido
									.get(casilla).get("editada").equals("true"));

							pedido.remove(casilla);
							if (cantidad == 0)
								getActivity().setTitle("Elige tus fotos");
							
						}
					}
				}
			});

			if (red.equals("galeria")) {
				Uri uri = Uri.parse("file://" + itemList.get(position).getPath());
				BasePostprocessor basePostprocessor = new BasePostprocessor() {
					@Override
					public String getName() {
						return super.getName();
					}

					@Override
					public void process(Bitmap bitmap) {
						
						Log.i("ancho", Integer.toString((bitmap.getWidth()))); 
						Log.i("alto", Integer.toString((bitmap.getHeight()))); 
						
						if(bitmap.getWidth()*8>=640 || bitmap.getHeight()*8>=640){
						}

					}
				};

				ImageRequest imageRequest = ImageRequestBuilder
						.newBuilderWithSource(uri)
						.setResizeOptions(new ResizeOptions(200, 200))
						.setPostprocessor(basePostprocessor)
						.setAutoRotateEnabled(true)
						.build();

				DraweeController controller = Fresco.newDraweeControllerBuilder()
						.setOldController(imageView.getController())
						.setImageRequest(imageRequest).build();

				imageView.setController(controller);

			} else
				imageView.setImageURI(Uri.parse(itemList.get(position)
						.getPath()));
			
			// Decodes only the header to read the pixel size without loading pixels. A side under
			// 640, for example 600x800, shows the low-resolution warning. A failed decode reports
			// -1 sizes, which also shows it.
			options = new BitmapFactory.Options();
			
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile (itemList.get(position).getPath(), options); 
			
			int imageHeight = options.outWidth; 
			int imageWidth = options.outHeight; 
			String imageType = options.outMimeType;

			Log.i("original width", Integer.toString(imageHeight)); 
			Log.i("original height", Integer.toString(imageWidth)); 
			
			// se marcan las fotos de poca resolución
			if(imageHeight<640 || imageWidth<640){
				
				warning.setVisibility(View.VISIBLE);
			}
			
			return view;
		}

		/**
		 * Picks a subsample factor from the smaller side. For 4000x3000 with a 200x200 request,
		 * width is larger, so the result is round(3000/200) = 15. An image within 200x200 on both
		 * sides gives 1.
		 */
		public int calculateInSampleSize(BitmapFactory.Options options,
				int reqWidth, int reqHeight) {
			// Raw height and width of image
			final int height = options.outHeight;
			final int width = options.outWidth;
			int inSampleSize = 1;

			if (height > reqHeight || width > reqWidth) {

				// Calculate ratios of height and width to requested height and
				// width
				if (width > height) {
					inSampleSize = Math.round((float) height
							/ (float) reqHeight);
				} else {
					inSampleSize = Math.round((float) width / (float) reqWidth);
				}
			}
			return inSampleSize;
		}

	}

	// Linear search of the order by url; returns the last matching index, or -1 when none matches.
	public Integer busquedaCelda(String original) {
		int posicion = -1;
		
		for (int i = 0; i < pedido.size(); i++) {
			
			if(pedido.get(i).get("url").equals(original))
				posicion=i;
		}
		return posicion;
	}

	// Sums the quantity strings of all order entries; each must parse as an integer. An empty
	// order gives 0.
	public int getFotosSeleccionadas() {
		int contador = 0;
		
		for (int i = 0; i < pedido.size(); i++) {

			contador += Integer.parseInt(pedido.get(i).get("cantidad"));			
		}

		return contador;

	}

	// Handles results from the crop chain; any result other than RESULT_OK ends here without
	// action.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Activity activity = getActivity();

		switch (resultCode) {

		case Activity.RESULT_OK:

			break;

		default:
			return;

		}

		switch (requestCode) {

		case REQUEST_CODE_CROP_IMAGE:

			// The crop activity returns the cropped path and the position, as a string, of the
			// image it handled.
			String path = data.getStringExtra("image-path");
			String posicion = data.getStringExtra("position");

			if (path == null) {
				return;
			} else {

				// After the crop of the last entry, the store QR scan starts; for example,
				// position "3" with 4 entries ends the chain. Otherwise the next entry is sent to
				// crop.
				if ((Integer.parseInt(posicion) + 1) == pedido.size()) {

					Log.i("pedido size",
							Integer.toString(Singleton.getInstance()
									.getPedido().size()));
					Intent intent = new Intent(getActivity(),
							ScanActivity.class);
					intent.putExtra("tipoQR", "URLStore");
					intent.putExtra("nombre", nombre);
					intent.putExtra("ruta", ruta);
					intent.putExtra("maxImg", maxImg);
					intent.putExtra("minImg", minImg);
					intent.putExtra("categoria", categoria);
					intent.putExtra("proporcion", proporcion);
					intent.putExtra("idAplicacion", idAplication);
					intent.putExtra("hdd", hdd);
					intent.putExtra("cantidad", new PedidoUtils().getPedido()
							.size());
					intent.putExtra("tieneSubarticulo", false);
					startActivity(intent);
					

				} else {

					ArrayList<Map<String, String>> pedido = Singleton
							.getInstance().getPedido();
					Log.i("pedido size", Integer.toString(pedido.size()));

					String next_imagen = pedido.get(Integer.parseInt(posicion) + 1).get("url");
					
					try {
						startCropImage(next_imagen, Integer.parseInt(posicion) + 1);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}


		}

	}

	// Starts the cropper for one order entry with a square aspect, scaling on, and the position
	// and order size as strings. onActivityResult reads the position back to move to the next
	// entry.
	private void startCropImage(String path, Integer posicion) throws IOException {

		Intent intent = new Intent(getActivity(), CropImage.class);
		intent.putExtra(CropImage.IMAGE_PATH, path);
		intent.putExtra(CropImage.SCALE, true);
		intent.putExtra("position", Integer.toString(posicion));
		intent.putExtra(CropImage.ASPECT_X, 3);
		intent.putExtra(CropImage.ASPECT_Y, 3);
		intent.putExtra("red", "tiendas");
		intent.putExtra("cantidad", Integer.toString(pedido.size()));
		intent.putExtra("orientation", 1);
		startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);

	}

	// Request code that onActivityResult matches to recognise crop results.
	public final int REQUEST_CODE_CROP_IMAGE = 0x3;



	// Clears and inflates the "siguiente" menu, then tints the first item's icon. menu.getItem(0)
	// needs the inflate above to have run.
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		super.onCreateOptionsMenu(menu, inflater);

		menu.clear();
		Activity activity = getActivity();
		if (activity != null)
			inflater.inflate(R.menu.siguiente, menu);
		
		MenuItem menuItem = menu.getItem(0);
		menuItem.getIcon().setColorFilter(
				getResources().getColor(R.color.color_navigation_icon),
				PorterDuff.Mode.SRC_IN);

	}

	// Only the siguiente item is handled here; any other item goes to the superclass.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		final int id = item.getItemId();

		if (id == R.id.action_siguiente) {

			Log.i("info", "hemos pulsado siguiente");
			
			// Counts from a fresh helper, not from the cantidad field, so the check reflects the
			// helper's view of the order.
			int cantidadFotos = new PedidoUtils().getCount();

			if (cantidadFotos == 0) {// no hay ninguna foto seleccionada

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle("Informaci\u00f3n");
				builder.setMessage("No hay ninguna foto seleccionada");
				builder.setPositiveButton("Aceptar",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				final AlertDialog alert11 = builder.create();

				alert11.setOnShowListener(new DialogInterface.OnShowListener() {

					@Override
					public void onShow(DialogInterface arg0) {
						alert11.getButton(AlertDialog.BUTTON_POSITIVE)
								.setTextColor(
										getResources().getColor(
												R.color.rojo_snappy));

					}
				});

				alert11.show();

				// Colours the platform title divider when the dialog layout has one; the lookup
				// can return no view, hence the null check.
				int dividerId = getResources().getIdentifier("titleDivider",
						"id", "android");
				View divider = alert11.findViewById(dividerId);
				if (divider != null) {
					divider.setBackgroundColor(getResources().getColor(
							R.color.rojo_snappy));
				}

			} else {
				
				if(this.esTienda){//si viene de una tienda
					
					// Store minimum comes from the minImg string. For example, minImg "5" with 3
					// chosen gives restante 2 and "Elija 2 fotos más"; a remainder of 1 uses the
					// singular text.
					if (cantidadFotos < Integer.parseInt(minImg)) { //se advierte del mínimo de fotos 
						
						AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity());
						builder.setTitle("Informaci\u00f3n");

						int restante = Integer.parseInt(minImg) - cantidadFotos;

						String mensaje = (restante == 1) ? "Elija 1 foto m\u00e1s"
								: "Elija " + restante + " fotos m\u00e1s";
						builder.setMessage(mensaje);
						builder.setPositiveButton("Aceptar",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								});
						final AlertDialog alert11 = builder.create();

						alert11.setOnShowListener(new DialogInterface.OnShowListener() {

							@Override
							public void onShow(DialogInterface arg0) {
								alert11.getButton(AlertDialog.BUTTON_POSITIVE)
										.setTextColor(
												getResources().getColor(
														R.color.rojo_snappy));

							}
						});

						alert11.show();

						int dividerId = getResources().getIdentifier(
								"titleDivider", "id", "android");
						View divider = alert11.findViewById(dividerId);
						if (divider != null) {
							divider.setBackgroundColor(getResources().getColor(
									R.color.rojo_snappy));
						}
						
						
					}else{//si se llega al mínimo
						
						// A non-empty proporcion means the photos must be cropped first, starting
						// with order entry 0; the scan comes after the last crop.
						if (proporcion.length() > 0) {	
		
							String first_imagen = pedido.get(0).get("url");
		
							try {
								startCropImage(first_imagen, 0);
							} catch (IOException e) {
								e.printStackTrace();
							}
		
						} else {
		
							// Without cropping, the scan starts at once; application id "10" uses
							// tipoQR "URL123", and every other id uses "URLStore".
							if(idAplication.equals("10")){
							
							Intent intent = new Intent(getActivity(),ScanActivity.class);
							intent.putExtra("nombre", nombre);
							intent.putExtra("ruta", ruta);
							intent.putExtra("maxImg", maxImg);
							intent.putExtra("minImg", minImg);
							intent.putExtra("categoria", categoria);
							intent.putExtra("idAplicacion", idAplication);
							intent.putExtra("proporcion", proporcion);
							intent.putExtra("hdd", hdd);
							intent.putExtra("cantidad",new PedidoUtils().getPedido().size());
							intent.putExtra("tieneSubarticulo", false);
							intent.putExtra("tipoQR", "URL123");
							startActivity(intent);
							
							
							}else{
							
							Intent intent = new Intent(getActivity(),ScanActivity.class);
							intent.putExtra("nombre", nombre);
							intent.putExtra("ruta", ruta);
							intent.putExtra("maxImg", maxImg);
							intent.putExtra("minImg", minImg);
							intent.putExtra("categoria", categoria);
							intent.putExtra("idAplicacion", idAplication);
							intent.putExtra("proporcion", proporcion);
							intent.putExtra("hdd", hdd);
							intent.putExtra("cantidad",new PedidoUtils().getPedido().size());
							intent.putExtra("tieneSubarticulo", false);
							intent.putExtra("tipoQR", "URLStore");
							startActivity(intent);
							}
		
						}
					}
				
				} else{//si NO viene de una tienda
					

					// Non-store minimum check against min, with the same remaining-count message
					// as the store branch.
					if (cantidadFotos < min) {//se advierte del mínimo de fotos 

						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle("Informaci\u00f3n");

						int restante = min - cantidadFotos;

						String mensaje = (restante == 1) ? "Elija 1 foto m\u00e1s"
								: "Elija " + restante + " fotos m\u00e1s";
						builder.setMessage(mensaje);
						builder.setPositiveButton("Aceptar",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								});
						final AlertDialog alert11 = builder.create();

						alert11.setOnShowListener(new DialogInterface.OnShowListener() {

							@Override
							public void onShow(DialogInterface arg0) {
								alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));

							
							}
						});

						alert11.show();

						int dividerId = getResources().getIdentifier("titleDivider",
								"id", "android");
						View divider = alert11.findViewById(dividerId);
						if (divider != null) {
							divider.setBackgroundColor(getResources().getColor(
									R.color.rojo_snappy));
						}
						

					} else {//si se llega al mínimo

						Intent intent = null;

						// Card models return RESULT_OK to the host activity and close it instead
						// of opening a product screen.
						if (modelo.contains("tarj") || modelo.contains("dip")){
							Intent intent2 = new Intent();
							getActivity().setResult(Activity.RESULT_OK, intent2);
							getActivity().finish();
						} else {
							// Destination is chosen in this order: an article with an id always
							// goes to the decoration preview, before any model match. After that,
							// the first matching model substring wins.
							if (articuloSeleccionado.getIdArticulo() != null) {
								intent = new Intent(getActivity(),
										PreviaDecoracionActivity.class);
							} else if (modelo.contains("copia")) {
								intent = new Intent(getActivity(), CopiasActivity.class);
								// Glossy copies also pass the margin flag, and digital copies pass
								// the polaroid flag read in onActivityCreated.
								if (modelo.contains("copia") && modelo.contains("brillo"))
									intent.putExtra("margen", margen);
								
								if (modelo.contains("copia_digital"))
									intent.putExtra("polaroid", polaroid);
								
							} else if (modelo.contains("canvas")) {
								
								intent = new Intent(getActivity(),CanvasActivity.class);
								
							} else if (modelo.contains("marco")) {

								intent = new Intent(getActivity(),PhotogalleryActivity.class);

							} else if (modelo.contains("impforex")) {

								intent = new Intent(getActivity(),ForexActivity.class);

							}else if (modelo.contains("libroiphone20x20") && articuloSeleccionado.getTapa() == null) {
								// A 20x20 book without a cover goes to OrderActivity; with a cover
								// it goes to LienzosActivity with the book position.
								intent = new Intent(getActivity(), OrderActivity.class);
							}else if (modelo.contains("libroiphone20x20")) {
								intent = new Intent(getActivity(), LienzosActivity.class);
								intent.putExtra("posLibro", posLibro);
								
							}else if (modelo.contains("fundamovil")) {
								
								intent = new Intent(getActivity(), FundaMovilActivity.class);
								intent.putExtra("esPredesign" , isPredesign);
								
							}else if (modelo.contains("taza")) {
								
								intent = new Intent(getActivity(), TazaActivity.class);
								intent.putExtra("esPredesign" , isPredesign);
								
							}
							// Model "xml" overrides any intent chosen above and returns RESULT_OK
							// to the host instead. Every other model relies on a branch above
							// having created the intent.
							if (modelo.equals("xml")) {
								intent = new Intent();
								getActivity().setResult(Activity.RESULT_OK, intent);
								getActivity().finish();
							} else {
								// The article JSON received in the arguments is passed on
								// unchanged to the next screen.
								intent.putExtra("articulo", articulo);
								startActivity(intent);
							}
						}
						
					}
				}

			}
			Log.i("info", "hemos procesado la informacion");
			// Returns true for the siguiente item in every branch, including when a warning dialog
			// was shown.
			return true;
		}

		return super.onOptionsItemSelected(item);

	}
}
