/*
 * Shows the signed-in user's order history. On creation it opens a blocking progress dialog,
 * builds a request URL from the user and password held in Singleton, and runs CargarXml to fetch
 * and parse it off the UI thread. The parsed orders go into the activity's pedido field, which
 * both the task and AdaptadorListview read, so the adapter is only built after the task has filled
 * it. On failure a toast appears instead of a list; on success each order becomes one row.
 * Resuming reports a screen view, and the home button closes the screen.
 */
package com.aldenix.snappybook.Cesta;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Singleton;

import java.util.List;

public class HistorialActivity extends SavedAppCompatActivity {

	ListView listViewhistorial;
	private List<Pedido> pedido = null;
	private ProgressDialog pd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_historial);


		Toolbar toolbar = findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		pd = new ProgressDialog(this);
		pd.setMessage("Obteniendo historial de pedidos...");
		pd.setIndeterminate(true);
		pd.setCancelable(false);

		// Cambiar color del drawable indeterminado
		Drawable d = new ProgressBar(this).getIndeterminateDrawable().mutate();
		// mutate() was applied so this tint stays on this copy of the spinner drawable instead of
		// changing the shared state used by other progress bars.
		d.setColorFilter(ContextCompat.getColor(this, R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);
		pd.setIndeterminateDrawable(d);

		pd.show();
		// Pintar linea del dialogo
		int dividerId = getResources().getIdentifier("titleDivider", "id",
				"android");
		// The divider id is looked up by name at run time and the view may not exist in the
		// dialog's layout, so the tint is applied only when a view is found.
		View divider = pd.findViewById(dividerId);
		if (divider != null){
			divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
		}

		pd.setCancelable(false);
		listViewhistorial =  findViewById(R.id.listViewHistorial);
		String mail = Singleton.getInstance().getUsuario();
		String clave = Singleton.getInstance().getClave();

		// User and password are escaped with Uri.encode so characters such as & or spaces cannot
		// break the query string.
		String parseUrl = "https://central.fotolibro.example/ArticulosService.1/app/getpedidosestado.html?nut=YOUR_APP_NUT&usuario="
				+ Uri.encode(mail) +"&clave="+Uri.encode(clave);
		new CargarXml().execute(parseUrl);

	}

	public class CargarXml extends AsyncTask<String, Integer, Boolean>
	{
		@Override
		@SuppressLint("ShowToast")
		protected Boolean doInBackground(String... params) {
			boolean resul = true;

			ParseSaxPedido saxparser = new ParseSaxPedido(params[0]);
			pedido = saxparser.parse();

			// A null list means the request produced no response. The dialog is closed here only
			// on success; onPostExecute closes it on failure.
			if (pedido != null) {
				pd.cancel();

			} else {
				resul = false;
			}

			return resul;
		}




		@Override
		protected void onPostExecute(Boolean b){
			super.onPostExecute(b);
			if (!b) {
				pd.cancel();
				Toast.makeText(HistorialActivity.this,
						"Error en la carga de datos", Toast.LENGTH_LONG).show();
				return;
			}

			AdaptadorListview adaptadorListview = new AdaptadorListview(
					HistorialActivity.this);
			listViewhistorial.setAdapter(adaptadorListview);

			int size = pedido.size();



		}
	}

	// Clase que muestra los datos del arraylist en el listview
	public class AdaptadorListview extends ArrayAdapter<Pedido>{

		Activity contexto;

		public AdaptadorListview(Activity context){
			// The adapter is bound to the same list the task stored, and getView reads that list
			// by position, so its size sets the row count.
			super(context, R.layout.listitem_historial, pedido);
			contexto = context;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View item = contexto.getLayoutInflater().inflate(
					R.layout.listitem_historial, null);

			TextView txvDescripcion = (TextView) item.findViewById(R.id.txvDescripcion);
			txvDescripcion.setText(pedido.get(position).getDescripcion());

			TextView txvPrecio = (TextView) item.findViewById(R.id.txvPrecio);
			txvPrecio.setText(pedido.get(position).getPrecio()+"€");

			TextView txvFecha = (TextView) item.findViewById(R.id.txvFecha);
			txvFecha.setText(pedido.get(position).getFecha());

			TextView txvEstado = (TextView) item.findViewById(R.id.txvEstado);
			txvEstado.setText("Estado: "+pedido.get(position).getEstado());

			// Rows alternate backgrounds by index: position 0 gets #DDDDDF, position 1 white,
			// position 2 #DDDDDF again.
			if (position % 2 == 0) {
				item.setBackgroundColor(Color.parseColor("#DDDDDF"));
			} else {
				item.setBackgroundColor(Color.WHITE);
			}

			return(item);
		}

	}



	@Override
	public void onResume(){
		super.onResume();
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.set("&cd","Historico");
		easyTracker.send(MapBuilder.createAppView().build());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
