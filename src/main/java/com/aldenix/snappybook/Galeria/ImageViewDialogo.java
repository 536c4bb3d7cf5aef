/*
 * A dialog shows one photo of the gallery enlarged, with a copy counter and plus and minus buttons
 * that change how many copies of that photo are in the order. Plus checks the gallery's limit,
 * then adds one new entry to the order list from the Singleton, raises the gallery total in
 * context.cantidad and refreshes the activity title, the dialog counter and the grid cell's text
 * view. Minus lowers the total and either drops one entry or, at the last copy, clears the cell,
 * deselects the photo and closes the dialog. Every change to item is written back into data at
 * positionGrid.
 */
package com.aldenix.snappybook.Galeria;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.aldenix.snappybook.BitmapUtils;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.Singleton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint({"NewApi", "ValidFragment"})
 public class ImageViewDialogo extends DialogFragment {
	 ImageView imagenDialog;
	 TextView tv;
	 GaleriaActivity context;
	 TextView contador;
	 // Copies of this photo in the order, shown in the dialog counter and in the grid cell's text
	 // view tv.
	 int contadorDialogo;
	 ImageItem item;
	 ArrayList data;
	 // Index in data where item is written back after each change.
	 Integer positionGrid;
	 Button mas;
	 Button menos;
	 private ArrayList<Map<String, String>> pedido;
	 View vista;
	 // Source tag: "galeria" means the item path is a local file path; any other value is given to
	 // the image loader as it stands.
	 String red;
	 private BitmapUtils bitmapUtils;

    public ImageViewDialogo(Integer position, ImageItem item, ArrayList data, View vista, TextView txtviewCantidad, GaleriaActivity context, int contador, String red) {
		super();
		this.contadorDialogo=contador;
		this.context=context;
		this.tv =txtviewCantidad;
		this.vista=vista;
		this.item=item;
		this.data=data;
		this.positionGrid=position;
		this.red=red;
		// The gallery's host activity must be an AppCompatActivity, or this cast throws
		// ClassCastException.
		bitmapUtils=new BitmapUtils((AppCompatActivity) context.getActivity());
		
	}
	// The system rebuilds a shown dialog through this one after the phone turns; without the
	// caller's photo, list and views it has nothing to show, so it closes.
	public ImageViewDialogo() {
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context is null after a rebuild through the empty constructor; turning off dialog mode
		// before dismiss keeps the fragment from calling onCreateDialog, which reads red, item and
		// context.
		if (context == null) {
			setShowsDialog(false);
			dismiss();
		}
	}
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	Dialog dialog= new Dialog(getActivity());
    	View view = getActivity().getLayoutInflater().inflate(R.layout.dialogo_layout, null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dialog.setContentView(view);
    	this.imagenDialog=(ImageView)view.findViewById(R.id.imageView1);
    	contador=(TextView)view.findViewById(R.id.textViewContadorDialogo);
    	mas=(Button)view.findViewById(R.id.mas);
    	menos=(Button)view.findViewById(R.id.menos);
    	// The counter starts at the count passed to the constructor.
    	contador.setText(String.valueOf(contadorDialogo));
    	ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.placeholder)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
		// Local gallery paths get a "file:/" prefix so the loader reads them as files.
		if(red.equals("galeria")){
			imageLoader.displayImage("file:/"+item.getPath(), this.imagenDialog, options);
			
		}else{
			imageLoader.displayImage(item.getPath(), this.imagenDialog, options);
		}

		// Order entries are string maps with the keys url, cantidad, formato, red, editada, texto
		// and color.
		pedido= Singleton.getInstance().getPedido();
		mas.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// Refuses to add a copy once the gallery total equals its limit.
				if(context.cantidad.equals(context.max)){
					 Toast.makeText(context.getActivity(), "No se pueden seleccionar más fotos", Toast.LENGTH_SHORT).show();
				}else{
				
					contadorDialogo++;
					context.cantidad++;
					
			    	
					// A positive max shows progress against it, e.g. 3 of 10 gives "3 de 10";
					// otherwise only the running count is shown.
					if(context.max>0){
						context.getActivity().setTitle(context.cantidad+" de "+ context.max );
						}
					else{
						context.getActivity().setTitle(context.cantidad+" seleccionadas");
					}
					
					contador.setText(String.valueOf(contadorDialogo));
					tv.setText(String.valueOf(contadorDialogo));
					// busquedaCelda maps the photo path to an index in pedido; the new entry takes
					// that entry's url and formato but starts unedited, with no text and a white
					// color.
					int index = context.busquedaCelda(item.getPath());
					Map<String, String> busqueda = pedido.get(index);
					// Each extra copy is added to the order as its own entry
					Map<String, String> elem = new HashMap<>();
					elem.put("url", busqueda.get("url"));
					elem.put("cantidad", "1");
					elem.put("formato",busqueda.get("formato"));
					elem.put("red", red);
					elem.put("editada", "false");
					elem.put("texto", "");
					elem.put("color", "#FFFFFF");
					pedido.add(elem);
				
					// Written back so the grid's data holds the new count.
					item.setCantidad(contadorDialogo);
		    		data.set(positionGrid, item);
				}
				
			}
		});
		
		menos.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The gallery total drops on every press, including the one that removes the last
				// copy.
				context.cantidad--;
				
			    	
					if(context.max>0){
						context.getActivity().setTitle(context.cantidad+" de "+ context.max );
						}
					else{
						context.getActivity().setTitle(context.cantidad+" seleccionadas");
					}
				// With two or more copies one entry goes and the photo stays selected, e.g. 3
				// copies become 2 and both counters show 2.
				if(contadorDialogo>=2){
					
					contadorDialogo--;
					tv.setText(String.valueOf(contadorDialogo));
			    	contador.setText(String.valueOf(contadorDialogo));
					int index = context.busquedaCelda(item.getPath());
					Map<String, String> busqueda = pedido.get(index);
					// The new count is written into the found entry and actualizarJpgEditados is
					// told whether it was edited; both read the entry, so they must run before
					// pedido.remove(index) drops it.
					busqueda.put("cantidad",Integer.toString(contadorDialogo));

					bitmapUtils.actualizarJpgEditados(index,pedido.get(index).get("editada").equals("true"));

					pedido.remove(index);
					item.setCantidad(contadorDialogo);
		    		data.set(positionGrid, item);
				
				}else{
					// At one copy: hide the cell's back view and counter, close, deselect, set the
					// count to 0 and remove the photo's last order entry.
					vista.findViewById(R.id.back).setVisibility(View.INVISIBLE);
					tv.setVisibility(View.INVISIBLE);
					dismiss();
					item.setSelected(false);
					item.setCantidad(0);
		    		data.set(positionGrid, item);
					int index = context.busquedaCelda(item.getPath());
					bitmapUtils.actualizarJpgEditados(index,pedido.get(index).get("editada").equals("true"));
					pedido.remove(index);
					// With no photos left the title goes back to the starting prompt.
					if(context.cantidad==0){
						context.getActivity().setTitle("Elige tus fotos");
						
					}
				}
			}
		});

    	return dialog;
	}
}
