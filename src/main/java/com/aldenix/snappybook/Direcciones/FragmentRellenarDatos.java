/*
 * Collects a shipping address in a form and sends it to a remote service, either creating a new
 * address or updating an existing one, as chosen by the "accion" intent extra. onCreate reads the
 * intent extras and fills the country spinner from the "paisList" array, wrapped so that position
 * 0 is a placeholder row; in modify mode it also prefills the form and locks the label and name
 * fields. The save menu item builds a query URL with the field values encoded and runs
 * CargarDatosCesta off the main thread, which gets a status code through
 * ParseSaxAltaDatosUsuarioCesta. On code "0" the entered data goes on to FragmentConfirmarCesta,
 * and codes "37" and "11" show a toast.
 */
package com.aldenix.snappybook.Direcciones;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Singleton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("ValidFragment")
public class FragmentRellenarDatos extends SavedAppCompatActivity {

    /**
     * Country names in the same order as the spinner rows after the placeholder, so spinner
     * position p maps to paisList index p-1.
     */
    List<String> paisList;
    /**
     * Values taken from the intent extras; pais is also overwritten by the spinner's selection
     * listener.
     */
    String accion,etiqueta,nombre,apellidos,direccion,telefono,localidad,cp,provincia,pais,
            uidEnvio,cupon;
    EditText txtetiqueta,txtnombre,txtapellidos,txtdireccion,txttelefono,txtlocalidad,txtcodigoPostal,txtprovincia,txtpais;
    Spinner spinnerPais;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragmen_insertar);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The mode is matched with contains, not equals: "modificar" turns on prefilling here, and
        // "nueva" picks the create request on save.
        accion = getIntent().getStringExtra("accion");
        setTitle("Rellena los datos");

        if(accion.contains("modificar")){
            etiqueta=getIntent().getStringExtra("etiqueta");
            nombre=getIntent().getStringExtra("nombre");
            apellidos=getIntent().getStringExtra("apellidos");
            direccion=getIntent().getStringExtra("direccion");
            telefono=getIntent().getStringExtra("telefono");
            localidad=getIntent().getStringExtra("localidad");
            cp=getIntent().getStringExtra("cp");
            provincia=getIntent().getStringExtra("provincia");
            uidEnvio=getIntent().getStringExtra("uidEnvio");

            setTitle(etiqueta);
        }
        // The array is copied into an ArrayList that backs both the spinner adapter and the
        // position lookups on save and on completion.
        String[] pais2 = getIntent().getStringArrayExtra("paisList");
        paisList = new ArrayList<>(Arrays.asList(pais2));

        // Read in both modes, but only used in modify mode to preselect the matching spinner row.
        pais=getIntent().getStringExtra("pais");

        // Only set when the extra exists; otherwise cupon stays null and is not passed on to the
        // confirmation screen.
        if(getIntent().hasExtra("cupon")) {
            cupon=getIntent().getExtras().getString("cupon");
        }

        spinnerPais=(Spinner) findViewById(R.id.spinner1);

        txtetiqueta=(EditText) findViewById(R.id.editTextEtiqueta);
        txtnombre=(EditText) findViewById(R.id.editTextNombre);
        txtapellidos=(EditText) findViewById(R.id.editTextApellidos);
        txtdireccion=(EditText) findViewById(R.id.editTextDireccion);
        txttelefono=(EditText) findViewById(R.id.editTextTelefono);
        txtlocalidad=(EditText) findViewById(R.id.editTextLocalidad);
        txtcodigoPostal=(EditText) findViewById(R.id.editTextCodigoPostal);
        txtprovincia=(EditText) findViewById(R.id.editTextProvincia);

        spinnerPais.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Takes the text of the selected row view rather than indexing paisList; the save
                // path ignores this field and reads the country from paisList by position.
                TextView textView = (TextView)spinnerPais.getSelectedView();
                pais = textView.getText().toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                pais="";
            }
        });

        ArrayAdapter<String> country_adapter = new ArrayAdapter(this,R.layout.custom_spinner_item, paisList);
        country_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        // Every position calculation below adds or subtracts one to allow for the row this wrapper
        // puts first.
        spinnerPais.setAdapter(new NothingSelectedSpinnerAdapter(country_adapter, R.layout.contact_spinner_row_nothing_selected,this));

        // Making the spinner focusable lets the focus listener fire when focus moves onto it from
        // a text field, which opens the dropdown and hides the keyboard.
        spinnerPais.setFocusable(true);
        spinnerPais.setFocusableInTouchMode(true);
        spinnerPais.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if (hasFocus) {

                    // Open spinner on touch
                    spinnerPais.performClick();
                    ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(txtprovincia.getWindowToken(), 0);
                }
            }
        });

        // In modify mode the label, first name and surname lose their key listener, so they show
        // the stored values but can't be typed into; the other fields stay editable.
        if(accion.contains("modificar")){
            if (Build.VERSION.SDK_INT < 16) {
                txtetiqueta.setKeyListener(null);
                txtnombre.setKeyListener(null);
                txtapellidos.setKeyListener(null);
            } else {
                txtetiqueta.setKeyListener(null);
                txtnombre.setKeyListener(null);
                txtapellidos.setKeyListener(null);
            }
            txtetiqueta.setText(etiqueta);
            txtnombre.setText(nombre);
            txtapellidos.setText(apellidos);
            txtdireccion.setText(direccion);
            txttelefono.setText(telefono);
            txtlocalidad.setText(localidad);
            txtcodigoPostal.setText(cp);
            txtprovincia.setText(provincia);
            // Position 0 of the spinner is the "nothing selected" row
            for(int i=0;i<paisList.size();i++) {
                // Example: if pais equals paisList.get(2), the spinner is set to position 3. With
                // no match the placeholder stays selected, and because the loop doesn't stop, the
                // last of any duplicate matches wins.
                if(paisList.get(i).contentEquals(pais)){
                    spinnerPais.setSelection(i+1);
                }
            }
        }
    }




    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        // Tints the icon of the first item in the save menu with the navigation icon colour.
        MenuItem menuItem = menu.getItem(0);
        Drawable drawableMenuIcon = menuItem.getIcon();

        drawableMenuIcon.setColorFilter(getResources().getColor(R.color.color_navigation_icon), PorterDuff.Mode.SRC_IN);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        int id = item.getItemId();

        switch(id){
            case android.R.id.home:
                finish();
                return true;

            case R.id.action_save:
                // The "nueva" mode sends the create request keyed by the user id from Singleton;
                // any other mode sends the update request keyed by the uidEnvio from the intent.
                if(accion.contains("nueva")){

                    String paismenuCompra="";
                    // With the placeholder at position 0 the country is sent empty; position 3
                    // sends paisList.get(2).
                    if(spinnerPais.getSelectedItemPosition()>0)
                        paismenuCompra = paisList.get(spinnerPais.getSelectedItemPosition() - 1);

                    try {

                        // Each form value goes through encodeUTF8, and facturacion is always sent
                        // as "no".
                        new CargarDatosCesta()
                                .execute("https://central.shop.example/ArticulosService.1/cesta/altadireccionusuario.html?uidUsuario=" + encodeUTF8(Singleton.getInstance().getUidusuario())+ "&etiqueta=" +encodeUTF8(txtetiqueta.getText().toString()) + "&apellidos=" + encodeUTF8(txtapellidos.getText().toString()) + "&nombre=" + encodeUTF8(txtnombre.getText().toString()) + "&direccion=" + encodeUTF8(txtdireccion.getText().toString()) + "&codPostal=" + encodeUTF8(txtcodigoPostal.getText().toString()) + "&localidad=" + encodeUTF8(txtlocalidad.getText().toString()) + "&pais=" +encodeUTF8(paismenuCompra) + "&provinciaDesc=" + encodeUTF8(txtprovincia.getText().toString()) + "&telefono=" + encodeUTF8(txttelefono.getText().toString()) + "&facturacion=no");

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }


                }
                else {
                    String paismenuCompra="";
                    if(spinnerPais.getSelectedItemPosition()>0)
                        paismenuCompra = paisList.get(spinnerPais.getSelectedItemPosition() - 1);

                    try {

                        new CargarDatosCesta()
                                .execute("https://central.shop.example/ArticulosService.1/cesta/actualizardireccionusuario.html?uidEnvio=" + uidEnvio + "&etiqueta=" + encodeUTF8(txtetiqueta.getText().toString()) + "&apellidos=" + encodeUTF8(txtapellidos.getText().toString()) + "&nombre=" + encodeUTF8(txtnombre.getText().toString()) + "&direccion=" + encodeUTF8(txtdireccion.getText().toString()) + "&codPostal=" + encodeUTF8(txtcodigoPostal.getText().toString()) + "&localidad=" + encodeUTF8(txtlocalidad.getText().toString()) + "&pais=" + encodeUTF8(paismenuCompra) + "&provinciaDesc=" + encodeUTF8(txtprovincia.getText().toString()) + "&telefono=" + encodeUTF8(txttelefono.getText().toString()) + "&facturacion=no");

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // The task runs asynchronously, so this returns before any reply has arrived.
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("ShowToast")
    class CargarDatosCesta extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... urls) {
            Log.i("url", urls[0]);
            ParseSaxAltaDatosUsuarioCesta parse= new ParseSaxAltaDatosUsuarioCesta(urls[0]);
            return parse.parse();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // An empty result comes from a failed load; a code other than "0", "37" or "11" gives
            // the user no feedback.
            Log.i("result",result);
            if (result.contentEquals("0")) {
                Intent intent = new Intent(FragmentRellenarDatos.this, FragmentConfirmarCesta.class);
                intent.putExtra("nombre",txtnombre.getText().toString());
                intent.putExtra("apellidos",txtapellidos.getText().toString());
                intent.putExtra("direccion",txtdireccion.getText().toString());
                // The postal code goes out under the key "cpostal", while onCreate reads it from
                // the key "cp".
                intent.putExtra("cpostal",txtcodigoPostal.getText().toString());
                intent.putExtra("localidad",txtlocalidad.getText().toString());
                intent.putExtra("provincia",txtprovincia.getText().toString());
                intent.putExtra("telefono",txttelefono.getText().toString());
                // This is read again from the spinner at completion time; with the placeholder
                // row still selected an empty "pais" is passed on, as on save.
                intent.putExtra("pais", spinnerPais.getSelectedItemPosition() > 0 ? paisList.get(spinnerPais.getSelectedItemPosition() - 1) : "");
                intent.putExtra("estado","CESTA");

                if(cupon!=null)
                    intent.putExtra("cupon",cupon);
                startActivity(intent);


            } else if (result.contentEquals("37")) {
                Toast.makeText(FragmentRellenarDatos.this, "Usuario incorrecto", Toast.LENGTH_LONG).show();

            } else if (result.contentEquals("11")){
                Toast.makeText(FragmentRellenarDatos.this,"Parametros incorrectos",Toast.LENGTH_LONG).show();
            }

        }
    }
    /**
     * Applies form encoding, so spaces become "+"; for example "Calle Mayor 5" becomes
     * "Calle+Mayor+5".
     */
    public String encodeUTF8(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8");
    }
}
