/*
 * Hosts the album-selection flow inside a toolbar activity. On first creation it calls
 * PedidoUtils.setPedido, copies the launching intent's extras into arguments for a FirstActivity
 * fragment and places that fragment in content_frame. The toolbar's Up button asks the user to
 * confirm cancelling the order when no fragment is stacked, and otherwise steps back through the
 * fragment back stack.
 */
package com.aldenix.snappybook.TabBar;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.aldenix.snappybook.PedidoUtils;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;

public class AlbumContainerActivity extends SavedAppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_container);
		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // Habilita el botón Up
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // After recreation the FragmentManager restores the existing fragment, so returning here
        // avoids adding a second one and calling setPedido again.
        if (savedInstanceState != null) {
            return;
        }
        new PedidoUtils().setPedido();

		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment mFragment = new FirstActivity();
		Bundle args = new Bundle();

		// Missing extras fall back to 0 images, true for esTienda and tieneSubarticulo, and null
		// for the strings; the fragment receives them under the same keys.
		int numeroImagenes = getIntent().getIntExtra("numImg", 0);
		args.putInt("numImg", numeroImagenes);
		String formato = getIntent().getStringExtra("formato");
		args.putString("formato",formato);
		boolean esTienda = getIntent().getBooleanExtra("esTienda",true);
		args.putBoolean("esTienda", esTienda);
		boolean usarGuia = getIntent().getBooleanExtra("tieneSubarticulo",true);
		args.putBoolean("tieneSubarticulo", usarGuia);
		String tipoQR = getIntent().getStringExtra("tipoQR");
		args.putString("tipoQR", tipoQR);

		String nombre = getIntent().getStringExtra("nombre");
		args.putString("nombre",nombre);
		String ruta = getIntent().getStringExtra("ruta");
		args.putString("ruta",ruta);
		String maxImg = getIntent().getStringExtra("maxImg");
		args.putString("maxImg",maxImg);
		String minImg = getIntent().getStringExtra("minImg");
		args.putString("minImg",minImg);
		String categoria = getIntent().getStringExtra("categoria");
		args.putString("categoria",categoria);
		String idAplicacion = getIntent().getStringExtra("idAplicacion");
		args.putString("idAplicacion", idAplicacion);
		String proporcion = getIntent().getStringExtra("proporcion");
		args.putString("proporcion", proporcion);
		String hdd = getIntent().getStringExtra("hdd");
		args.putString("hdd", hdd);

		// replace clears content_frame and adds no back stack entry, so this fragment is the base
		// that onOptionsItemSelected finds when the count is 0.
		mFragment.setArguments(args);
		fragmentManager.beginTransaction()
				.replace(R.id.content_frame, mFragment).commit();
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();

      // Only the Up button is handled here; every item, Up included, still reaches the superclass
      // afterwards.
      if (id == android.R.id.home) {
		  FragmentManager fragmentManager = getSupportFragmentManager();
		  int count = fragmentManager.getBackStackEntryCount();
		  // With nothing stacked, going up would leave the activity, so the user must confirm: Si
		  // finishes the activity and No only closes the dialog.
		  if(count == 0){
			  final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			  builder.setMessage("¿Desea cancelar el pedido que estaba realizando?");
			  builder.setCancelable(true);
			  builder.setPositiveButton("Si",
					  new DialogInterface.OnClickListener() {
						  public void onClick(DialogInterface dialog, int id) {
							  finish();
						  }
					  });

			  builder.setNegativeButton("No",
					  new DialogInterface.OnClickListener() {
						  public void onClick(DialogInterface dialog, int id) {

						  }
					  });

			  final AlertDialog alert = builder.create();
			  // Both buttons are tinted in onShow because getButton returns them only once the
			  // dialog is shown.
			  alert.setOnShowListener(new DialogInterface.OnShowListener() {
				  @Override
				  public void onShow(DialogInterface dialog) {
					  Button botonCancel = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
					  botonCancel.setTextColor(getResources().getColor(R.color.rojo_snappy));
					  Button botonAceptar = alert.getButton(DialogInterface.BUTTON_POSITIVE);
					  botonAceptar.setTextColor(getResources().getColor(R.color.rojo_snappy));

				  }
			  });
			  alert.show();
		  }else if (count > 0) {
			  // super.onBackPressed pops the top fragment. Then an empty transaction named volver
			  // is committed onto the back stack and popped again, both asynchronously, leaving
			  // the count where the back press left it; commitAllowingStateLoss lets the commit
			  // run even after state was saved.
			  super.onBackPressed();
			  fragmentManager.beginTransaction().addToBackStack("volver")
					  .commitAllowingStateLoss();
			  fragmentManager.popBackStack();
			  Log.i("hemos vuelto hacia atras", "hemos vuelto hacia atras");
		  }

		}
      return super.onOptionsItemSelected(item);
    }
	
}
