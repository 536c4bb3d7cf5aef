/*
 * Lets the user pick the store for collecting the order, then opens FragmentConfirmarCesta with
 * that store's nut, the "CESTA" state and the coupon from the launching intent. Each resume shows
 * a progress dialog and branches on the user's stored nut. For one fixed value, GetProvincias
 * loads provinces into a spinner, and each selection runs GetTiendas to list that province's
 * stores as cards. Any other nut is sent to CestaServicios, and completionHandler offers the
 * returned centre in a confirm dialog. The shared dialog pd is opened before each load and
 * dismissed in the matching callback.
 */
package com.aldenix.snappybook.Cesta;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.aldenix.snappybook.Direcciones.FragmentConfirmarCesta;
import com.aldenix.snappybook.Direcciones.NothingSelectedSpinnerAdapter;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Servicios.CestaServicios;
import com.aldenix.snappybook.Singleton;
import com.aldenix.snappybook.Tienda;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

/**
 * Implements ServiciosListener so CestaServicios reports its results back through
 * completionHandler.
 */
public class TiendasActivity extends SavedAppCompatActivity implements CestaServicios.ServiciosListener {

    Toolbar toolbar;

    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;

    Spinner spinnerProvincias;

    private List<ItemProvincia> provincias = new ArrayList<>();
    /**
     * Holds the province names in the same order as provincias, so an index found here also
     * selects the matching ItemProvincia.
     */
    private List<String> provinciaList = new ArrayList<>();
    private List<Tienda> tiendas = new ArrayList<>();

    TextView total;
    TextView pedidos;
    String nombreProvincia;
    String codProvincia;
    /**
     * Replaced with a new dialog before each load; whichever callback finishes that load dismisses
     * the current instance.
     */
    public ProgressDialog pd = null;

    GetProvincias getProvincias;
    CestaServicios cestaServicios;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiendas);

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);


        spinnerProvincias = findViewById(R.id.spinner1);

        // The activity itself is passed in as the listener, which is how getDatosCentro results
        // reach completionHandler.
        cestaServicios = new CestaServicios(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        EasyTracker easyTracker = EasyTracker.getInstance(this);

        easyTracker.set(Fields.SCREEN_NAME, "Tiendas");

        easyTracker.send(MapBuilder.createAppView().build());

        // A dialog left from an earlier resume is dismissed first, so coming back to the screen
        // does not stack dialogs.
        if (pd != null) {
            pd.dismiss();
        }

        pd = new ProgressDialog(TiendasActivity.this);
        pd.setMessage("Obteniendo datos...");
        pd.setIndeterminate(true);
        pd.setCancelable(false);

        ProgressBar pb = new ProgressBar(this);

        // mutate() gives this drawable its own state, so the colour filter does not spread to
        // other progress bars sharing the same drawable.
        Drawable drawable = pb.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);

        pd.setIndeterminateDrawable(drawable);

        pd.show();

        //change color of the title divider of the ProgressDialog

        int identifier = getResources().getIdentifier("titleDivider", "id", "android");

        // The platform divider is looked up by name; if no such view is found, the null check
        // skips the tint.
        View divider = pd.findViewById(identifier);

        if (divider != null) {
            divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
        }

        String nut = Singleton.getInstance().getNutTiendaUsuario();

        // Only this one nut value leads to province browsing; every other value goes straight to
        // that user's own centre.
        if (nut.contentEquals("0RKFQ")){
            getProvincias = new GetProvincias();

            getProvincias.execute("http://central.tiendas.example/ArticulosService.1/app/getprovincias.html?nut=0RKFQ");

        } else {
            // The reply arrives asynchronously in completionHandler with source "getDatosCentro".
            cestaServicios.getDatosCentro(nut);
        }



    }

    @Override
    public void completionHandler(String info, String source) {
        // Only "getDatosCentro" replies are handled here; dismissing pd closes the dialog opened
        // in onResume.
        if (source.contentEquals("getDatosCentro")) {
            pd.dismiss();

            try {

                // volcamos el output a JSON

                JSONObject jsonObject = XML.toJSONObject(info);

                final String nut = jsonObject.getJSONObject("respuesta").getJSONObject("centro").getString("nut");
                final String nombre = jsonObject.getJSONObject("respuesta").getJSONObject("centro").getString("nombre");
                final String direccion = jsonObject.getJSONObject("respuesta").getJSONObject("centro").getString("direccion");
                final String localidad = jsonObject.getJSONObject("respuesta").getJSONObject("centro").getString("localidad");
                final String provincia = jsonObject.getJSONObject("respuesta").getJSONObject("centro").getString("provincia");
                final String telefono = jsonObject.getJSONObject("respuesta").getJSONObject("centro").getString("telefono");


                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("¿Deseas recibir el pedido en esta tienda?");
                builder.setMessage(nombre + "\n" + direccion + "\n" + localidad + " (" + provincia + ")\n" + "Tlf: " + telefono);
                builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining closes this activity instead of offering the province list.
                        finish();
                    }
                });
                builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Accepting sends the same extras as tapping a store card, with the coupon
                        // forwarded unchanged from the intent that started this activity.
                        Intent i = new Intent(TiendasActivity.this, FragmentConfirmarCesta.class);
                        i.putExtra("nut", nut);
                        i.putExtra("estado", "CESTA");
                        i.putExtra("cupon", getIntent().getStringExtra("cupon"));
                        startActivity(i);
                    }
                });
                final AlertDialog alert11 = builder.create();
                // Button colours are set in the show listener because the dialog's buttons are
                // only available once it has been shown.
                alert11.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        alert11.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));
                        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));
                    }
                });
                alert11.show();

                //change color of the title divider of the AlertDialog

                int identifier = getResources().getIdentifier("titleDivider", "id", "android");

                View divider = alert11.findViewById(identifier);

                if (divider != null) {
                    divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
                }

                Log.i("obtenido", "obtenido");


            } catch (JSONException e) {
                Log.e("JSON exception", e.getMessage());
                e.printStackTrace();

                Toast.makeText(this, "Se ha producido un error al conectar con el servidor. Inténtalo más tarde.", Toast.LENGTH_SHORT).show();
            }

        }
    }



    /**
     * Fetches the province list off the UI thread, then fills the spinner and wires its selection
     * to a store lookup.
     */
    public class GetProvincias extends AsyncTask<String, Integer, Void> {


        @Override
        protected Void doInBackground(String... params) {

            ParseSaxProvincias parseSaxProvincias = new ParseSaxProvincias (params[0]);
            // The result replaces provincias, and provinciaList is rebuilt in the same order,
            // keeping the shared-index rule between the two lists.
            provincias = parseSaxProvincias.parse();
            provinciaList = new ArrayList<>();

            // An empty result leaves provinciaList empty, so the spinner shows no provinces and no
            // store load can start.
            if (provincias.size() > 0) {


                for (int i = 0; i < provincias.size(); i++) {
                    String nombre;

                    nombre = provincias.get(i).getNombre();

                    provinciaList.add(nombre);
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            spinnerProvincias.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Get selected item
                    TextView tv = (TextView) spinnerProvincias.getSelectedView();

                    nombreProvincia = tv.getText().toString();

                    if (provinciaList.size() > 0) {
                        // indexOf returns the first match, so if two provinces share a name, the
                        // code of the earlier one is used.
                        Integer pos = provinciaList.indexOf(nombreProvincia);

                        if (pos >= 0) {
                            String codProvincia = provincias.get(pos).getCodProvincia();

                            pd = new ProgressDialog(TiendasActivity.this);
                            pd.setMessage("Obteniendo centros de recogida...");
                            pd.setIndeterminate(true);
                            pd.setCancelable(false);

                            ProgressBar pb = new ProgressBar(TiendasActivity.this);

                            Drawable drawable = pb.getIndeterminateDrawable().mutate();
                            drawable.setColorFilter(ContextCompat.getColor(TiendasActivity.this, R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);

                            pd.setIndeterminateDrawable(drawable);

                            pd.show();

                            //change color of the title divider of the ProgressDialog

                            int identifier = getResources().getIdentifier("titleDivider", "id", "android");

                            View divider = pd.findViewById(identifier);

                            if (divider != null) {
                                divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
                            }

                            // The selected province code is appended as the last query parameter;
                            // each new selection starts another GetTiendas.
                            new GetTiendas().execute("http://central.tiendas.example/ArticulosService.1/app/getcentrosprov.html?nut=0RKFQ&provincia=" + codProvincia);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                    nombreProvincia = "";

                }
            });






            // The names are wrapped in NothingSelectedSpinnerAdapter, which is given a separate
            // layout for the nothing-selected state.
            ArrayAdapter<String> arrayAdapterUnidad = new ArrayAdapter<String>(TiendasActivity.this, R.layout.custom_spinner_item_tiendas, provinciaList);
            arrayAdapterUnidad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinnerProvincias.setAdapter(new NothingSelectedSpinnerAdapter(arrayAdapterUnidad,
                    R.layout.contact_spinner_row_provincia_nothing_selected,
                    TiendasActivity.this));


            spinnerProvincias.setFocusable(true);
            spinnerProvincias.setFocusableInTouchMode(true);

            // This closes the onResume dialog; performClick then opens the dropdown at once, so
            // the user is prompted to choose a province.
            pd.dismiss();
            spinnerProvincias.performClick();

        }
    }





    /**
     * Loads the stores for one province in the background and shows them as cards when the list is
     * not empty.
     */
    public class GetTiendas extends AsyncTask<String, Integer, Void> {


        @Override
        protected Void doInBackground(String... params) {

            ParseSaxTiendas parseSaxTiendas = new ParseSaxTiendas(params[0]);
            // ParseSaxTiendas returns an empty list rather than null on failure, so the size check
            // below is the only guard needed.
            tiendas = parseSaxTiendas.parse();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            pd.dismiss();

            // With no stores, the title and any adapter from an earlier province stay as they
            // were.
            if (tiendas.size() > 0) {

                setTitle("¿Donde recoger tu pedido?");

                // specify an adapter
                mAdapter = new CardAdapter(tiendas);
                mRecyclerView.setAdapter(mAdapter);

            }
        }
    }


    /**
     * Shows name and address for each Tienda and opens the confirmation screen with that store's
     * nut when a row is tapped.
     */
    public class CardAdapter extends RecyclerView.Adapter<CardAdapter.TiendaViewHolder> {
        List<Tienda> mItems;


        public CardAdapter(List<Tienda> items) {
            mItems = items;
        }

        @Override
        public CardAdapter.TiendaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View vh = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_tienda, viewGroup, false);
            CardAdapter.TiendaViewHolder tvh = new CardAdapter.TiendaViewHolder(vh);


            return tvh;

        }

        @Override
        public void onBindViewHolder(CardAdapter.TiendaViewHolder itemViewHolder, int i) {
            Tienda item = mItems.get(i);
            itemViewHolder.nombre.setText(item.getNombre());
            itemViewHolder.direccion.setText(item.getDireccion());
            // Holders are reused, so the bound index is stored on every bind and the click handler
            // always reads the current row's item.
            itemViewHolder.position = i;

        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        public class TiendaViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {

            public TextView nombre;
            public TextView direccion;
            public Integer position;

            public TiendaViewHolder(View v) {
                super(v);
                nombre = v.findViewById(R.id.textNombre);
                direccion = v.findViewById(R.id.textDireccion);

                // The whole row is the click target, not only its text fields.
                v.setOnClickListener(this);

            }

            @Override
            public void onClick(View v) {

                String nut;

                // The nut is taken from the item at the index stored during the last bind.
                nut = mItems.get(position).getNUT();
                Log.i("Pulsada tienda", nut);

                // Uses the same extras as the accept button in completionHandler, so both paths
                // reach the confirmation screen in the same state.
                Intent i = new Intent(TiendasActivity.this, FragmentConfirmarCesta.class);

                i.putExtra("nut", nut);
                i.putExtra("estado", "CESTA");
                i.putExtra("cupon", getIntent().getStringExtra("cupon"));
                startActivity(i);


            }




        }
    }


}
