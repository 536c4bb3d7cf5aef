/*
 * Shows a one-button dialog whose title, subtitle, button text and image are fixed at construction
 * from an option and a type. "inicio" gives the instructions to scan a kiosk QR, and any other
 * option gives the order-finished message. The text, image path and option are saved in
 * onSaveInstanceState and restored in onCreate, so a dialog rebuilt by the system through the
 * empty constructor shows the same content. onCreateDialog puts that content into the inflated
 * layout and loads the image with Universal Image Loader. Closing a finished-order dialog starts
 * ScreenSlidePagerActivity on a fresh task.
 */
package com.aldenix.snappybook.Scan;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.aldenix.snappybook.R;
import com.aldenix.snappybook.Slider.ScreenSlidePagerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

@SuppressLint({"NewApi", "ValidFragment"})
public class InstructionsDialogo extends DialogFragment{

	TextView title, subtitle;
	Button boton;
	ImageView imagenDialog;
    String titulo, subtitulo, button, path, app;
    String opcion;
	// Hosting activity, used as the Context of the Intent in onDismiss; after recreation it is
	// taken again from getActivity().
	AppCompatActivity fragment;


	public InstructionsDialogo() {
		// Empty constructor required for dialog fragment.
	}
	
	// Only this constructor sets the text and image path; a fragment rebuilt by the system through
	// the empty constructor gets them back from the saved instance state.
	public InstructionsDialogo(String opcion, String tipo, AppCompatActivity fragment) {

		this.fragment= fragment;
		this.opcion= opcion;
		
		// Only the exact option "inicio" gives the instructions text; every other value, such as
		// "fin", gives the order-sent text.
		if (this.opcion.equals("inicio")){
			titulo="Conéctate a un kiosko";
			subtitulo="Escanea el código QR para comenzar la transferencia de imágenes";
			button="Entendido";
			if (tipo.equals("123")){
				path="drawable://2131231046";
			} else{
				path="drawable://2131231048";
			}

		} else {
			titulo="Imágenes enviadas correctamente";
			button="Aceptar";
			if (tipo.equals("123")){
				subtitulo="Finaliza tu pedido en el kiosko, pulsando en el botón móvil";
				path="drawable://2131231047";
			} else if (tipo.equals("Store")){
				subtitulo="Finaliza tu pedido en el kiosko con nuestra app SnappyStore";
				path="drawable://2131231048";
			} else {
				subtitulo="Gracias por realizar su pedido";
				// Any type other than "123" or "Store" shows the ticket image file from the
				// Snappybook/Ticket folder on external storage.
				path = "file:/" + Environment.getExternalStorageDirectory() + "/Snappybook/Ticket/ticket.jpg";
			}

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			titulo = savedInstanceState.getString("titulo");
			subtitulo = savedInstanceState.getString("subtitulo");
			button = savedInstanceState.getString("button");
			path = savedInstanceState.getString("path");
			opcion = savedInstanceState.getString("opcion");
			// The activity is not put in the bundle, so it is read again from the fragment's
			// current host.
			fragment = (AppCompatActivity) getActivity();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys must match the ones read back in onCreate.
		outState.putString("titulo", titulo);
		outState.putString("subtitulo", subtitulo);
		outState.putString("button", button);
		outState.putString("path", path);
		outState.putString("opcion", opcion);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder;
		
		builder = new AlertDialog.Builder(this.getActivity());
		
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflated with no parent because the AlertDialog gives the view its container through
		// setView.
		View v = inflater.inflate(R.layout.dialogo_qr, null);
		builder.setView(v);
		
		title = (TextView)v.findViewById(R.id.textView1);
		subtitle = (TextView)v.findViewById(R.id.textView2);
		
		imagenDialog = (ImageView) v.findViewById(R.id.imageView1);
		imagenDialog.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		boton = (Button) v.findViewById(R.id.button1);
		
		ImageLoader imageLoader = ImageLoader.getInstance();

		imageLoader.clearMemoryCache();
		// Memory and disk caching are off and both caches are cleared, so the image is read from
		// its source each time rather than from a cached copy; considerExifParams applies the
		// file's EXIF orientation.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.cacheOnDisk(false)
				.considerExifParams(true)
				.build();

		boton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dismiss() leads to onDismiss below, where the finished-order case moves on.
				dismiss();
			}
		});
        Log.i("path",path);
        imageLoader.clearDiskCache();
        imageLoader.clearMemoryCache();
		imageLoader.displayImage(path, imagenDialog, options);
        title.setText(titulo);
		subtitle.setText(subtitulo);
		boton.setText(button);
		
		return builder.create();
	}
	
	@Override
    public void onDismiss(DialogInterface dialog) {
		
		super.onDismiss(dialog);

		// Only the finished-order dialog navigates; NEW_TASK with CLEAR_TASK empties the back
		// stack, so Back does not return to the scan screens.
		if (!opcion.equals("inicio")){
			Intent i = new Intent(fragment, ScreenSlidePagerActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
		}
	
        
        }

}
