/*
 * Shows the order summary for a shopping basket, lets the user pick a shipping option and apply a
 * promo code, and then hands the basket number to the payment screen. Every server call goes
 * through CestaServicios, and each reply comes back to completionHandler tagged with the service
 * name. There are two entry paths. With a "CESTA" state, the chain is shipping costs, then the
 * user's choice, then confirmarCesta, then getDatosCesta. Any other state goes straight to
 * getDatosCesta. The fields hold the progress dialogs, the address data and the basket number, and
 * the chained replies read and update them.
 */
package com.aldenix.snappybook.Direcciones;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.aldenix.snappybook.Pasarela.PasarelaActivity;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Servicios.CestaServicios;
import com.aldenix.snappybook.Singleton;
import com.aldenix.snappybook.Slider.ScreenSlidePagerActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that implements ServiciosListener, so each CestaServicios request it starts reports
 * back through completionHandler on this instance.
 */
@SuppressLint("ValidFragment")
public class FragmentConfirmarCesta extends SavedAppCompatActivity implements CestaServicios.ServiciosListener{

    /**
     * gastosenviodialog is only created on the "CESTA" path. cestadialog is created either in
     * onCreate or after a shipping choice. cupondialog is created when a code is submitted.
     * completionHandler dismisses whichever one matches the reply.
     */
    ProgressDialog gastosenviodialog,cestadialog,cupondialog;
    /**
     * The address fields and recogida are set once in onCreate and sent with confirmarCesta. NUC
     * starts from the intent and is replaced by the confirmarCesta reply. cuponCode keeps the last
     * code entered so it can be passed on to usarCuponCesta.
     */
    String nombre,apellidos,direccion,localidad,provincia,cpostal,pais,telefono,estadoCesta,totalEnvio,totalCesta,NUC,cuponCode,nut,cupon,recogida;
    TextView nuc,subtotal,descuentos,gastosEnvio,total,labelDescuentos;
    Button aplicar;
    ImageView imageview;
    EditText input;
    /**
     * Shipping type picked in the selection dialog and sent with confirmarCesta.
     */
    String tipoEnvio;
    private static final int TEXT_ID = 0;

    /**
     * Shipping selection dialog. It is assigned in AlertDialogView and dismissed from that
     * dialog's own item click.
     */
    AlertDialog levelDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_confirmar);
        setTitle("Confirma tu cesta");

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String usuario = Singleton.getInstance().getUsuario();
        String clave = Singleton.getInstance().getClave();

        // The caller must supply the "estado" extra; if it is null, the contains call below
        // throws.
        estadoCesta = getIntent().getStringExtra("estado");
        NUC = getIntent().getStringExtra("NUC");

        if(estadoCesta.contains("CESTA")){
            nut = getIntent().getStringExtra("nut");
            // Without "nut", the delivery address comes from the intent extras. With "nut", the
            // address is left blank, the country is fixed and the nut value becomes the recogida
            // code.
            if(nut==null){
                nombre = getIntent().getStringExtra("nombre");
                apellidos = getIntent().getStringExtra("apellidos");
                direccion = getIntent().getStringExtra("direccion");
                cpostal = getIntent().getStringExtra("cpostal");
                provincia = getIntent().getStringExtra("provincia");
                telefono = getIntent().getStringExtra("telefono");
                localidad = getIntent().getStringExtra("localidad");
                pais = getIntent().getStringExtra("pais");
                // Fixed recogida code used when a delivery address is given; it is sent as the
                // last argument of confirmarCesta.
                recogida="3DFVQ";
            }else{
                nombre = "";
                apellidos = "";
                direccion = "";
                cpostal = "";
                provincia = "";
                telefono = "";
                localidad = "";
                pais="ESPAÑA";
                recogida=nut;
            }

            gastosenviodialog=new ProgressDialog(this);
            gastosenviodialog.setMessage("Obteniendo gastos de envío...");
            gastosenviodialog.setIndeterminate(true);
            gastosenviodialog.setCancelable(false);
            // mutate() gives this drawable its own state, so the colour filter does not tint other
            // progress spinners that share the same resource.
            Drawable drawable = new ProgressBar(this).getIndeterminateDrawable().mutate();
            drawable.setColorFilter(ContextCompat.getColor(this,R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);
            gastosenviodialog.setIndeterminateDrawable(drawable);
            gastosenviodialog.show();
            // Runs after show(), once the dialog's views exist. getIdentifier returns 0 when the
            // platform has no such divider, findViewById then gives null, and the null check skips
            // the recolouring.
            int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
            View divider = gastosenviodialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
            }

            // The reply arrives in completionHandler as "getGastosEnvio" and leads to the shipping
            // selection dialog.
            new CestaServicios(this).getGastosEnvio("0RKFQ",usuario,clave,pais);
        }
        else{
            cestadialog=new ProgressDialog(this);
            cestadialog.setMessage("Cargando resumen de pedido...");
            cestadialog.setIndeterminate(true);
            cestadialog.setCancelable(false);
            Drawable drawable = new ProgressBar(this).getIndeterminateDrawable().mutate();
            drawable.setColorFilter(ContextCompat.getColor(this,R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);
            cestadialog.setIndeterminateDrawable(drawable);
            cestadialog.show();
            int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
            View divider = cestadialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
            }

            // Non-basket states skip shipping and confirmation, and load the summary for the NUC
            // taken from the intent.
            new CestaServicios(this).getDatosCesta();
        }
        
        // completionHandler writes to these views, so they must be bound before any reply is
        // handled.
        nuc = (TextView)findViewById(R.id.editNUC);
        subtotal = (TextView)findViewById(R.id.textSubtotal);
        descuentos = (TextView)findViewById(R.id.textDescuento);
        labelDescuentos = (TextView)findViewById(R.id.labelDescuentos);
        gastosEnvio = (TextView)findViewById(R.id.textGastos);
        total = (TextView)findViewById(R.id.textTotal);
        
        imageview = (ImageView)findViewById(R.id.botonpagar);

        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever NUC is current at click time, which may be the one returned by
                // confirmarCesta rather than the intent's.
                Intent intent = new Intent(FragmentConfirmarCesta.this, PasarelaActivity.class);
                intent.putExtra("NUC", NUC);
                startActivity(intent);
            }
        });

        aplicar= (Button)findViewById(R.id.btnAplicar);

        aplicar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the levelDialog field, so opening the promo dialog does not
                // replace the shipping dialog reference.
                final Dialog levelDialog = createExampleDialog();
                levelDialog.show();
                int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
                View divider = levelDialog.findViewById(dividerId);
                if (divider != null) {
                    divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
                }
            }
        });

        LinearLayout cuponLayout = (LinearLayout)findViewById(R.id.cuponLayout);
        TextView textcupon = (TextView) findViewById(R.id.textCupon);
        // The "cupon" extra is read with "" as its default. When it is absent or empty, the banner
        // is hidden with INVISIBLE, so its layout space is kept.
        if(getIntent().hasExtra("cupon")){
            cupon = getIntent().getExtras().getString("cupon", "");
        }

        if(cupon==null || cupon.length()==0){
            cuponLayout.setVisibility(View.INVISIBLE);
        }else{
            textcupon.setText("Tu primer Álbum 70% dto con el cupón: " + cupon);
        }
    }
    /**
     * Builds the promo-code prompt. Accepting it shows cupondialog and starts verificarCuponCesta.
     * The reply drives the rest of the coupon chain in completionHandler.
     */
    private Dialog createExampleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Introduce el código promocional");

        // This final local is the EditText the accept listener reads; it shadows the input field.
        final EditText input = new EditText(this);
        // Tints the cursor to the field's current text colour.
        setCursorDrawableColor(input,input.getCurrentTextColor());
        input.setId(TEXT_ID);

        FrameLayout container = new FrameLayout(this);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 50;
        params.rightMargin = 50;
        container.addView(input);

        builder.setView(container);

        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            ProgressDialog pd;
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Reads the code at the moment of acceptance; an empty entry is still sent to the
                // server.
                String c = input.getText().toString();
                cupondialog=new ProgressDialog(FragmentConfirmarCesta.this);
                cupondialog.setMessage("Verificando cupón...");
                cupondialog.setIndeterminate(true);
                cupondialog.setCancelable(false);
                Drawable drawable = new ProgressBar(FragmentConfirmarCesta.this).getIndeterminateDrawable().mutate();
                drawable.setColorFilter(ContextCompat.getColor(FragmentConfirmarCesta.this,R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);
                cupondialog.setIndeterminateDrawable(drawable);
                cupondialog.show();
                int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
                View divider = cupondialog.findViewById(dividerId);
                if (divider != null) {
                    divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
                }
                // Stored so the verificarCuponCesta branch can pass the same code to
                // usarCuponCesta.
                cuponCode=c;
                new CestaServicios(FragmentConfirmarCesta.this).verificarCuponCesta(NUC, c);
            }
        });
        // No action is needed here; AlertDialog dismisses itself when a button is pressed.
        builder.setNegativeButton("Cancelar",  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        final AlertDialog dialog = builder.create();
        // Dialog buttons are only available once the dialog is shown, so the accept button is
        // recoloured in onShow.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));
            }
        });

        return dialog;
    }

    /**
     * Replaces an EditText's cursor drawable through reflection on private TextView and Editor
     * fields. It loads two copies of the cursor resource, tints each with SRC_IN, and stores them
     * as the editor's cursor array. If any field is missing or inaccessible, or the editor is
     * null, the Throwable catch swallows the error and the cursor keeps its default look.
     */
    public static void setCursorDrawableColor(EditText editText, int color) {
        try {
            Field fCursorDrawableRes =
                    TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            int mCursorDrawableRes = fCursorDrawableRes.getInt(editText);
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(editText);
            Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            Drawable[] drawables = new Drawable[2];
            drawables[0] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[1] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            fCursorDrawable.set(editor, drawables);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the screen name and sends an app-view hit on every resume, so coming back to this
        // screen counts as a new view.
        EasyTracker easyTracker = EasyTracker.getInstance(this);
        easyTracker.set("&cd", "Resumen cesta");
        easyTracker.send(MapBuilder.createAppView().build());
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item){
        return super.onContextItemSelected(item);
    }

    /**
     * Shows a non-cancellable single-choice list of shipping options. Picking one immediately
     * confirms the basket with that type. The label array is built in the same order as
     * gastosEnvio, so the clicked index maps straight back to its GastoEnvio.
     */
    private void AlertDialogView(final ArrayList<GastoEnvio> gastosEnvio) {

        final String[] list = new String[gastosEnvio.size()];

        for(int i=0;i<gastosEnvio.size();i++){
            GastoEnvio gasto = gastosEnvio.get(i);

            String min = gasto.getMin();
            String max = gasto.getMax();
            String precio = gasto.getPrecio();
            String tipo = gasto.getTipo();
            // Equal strings give a single day count. For example, tipo "Normal", precio "4.5", min
            // "1", max "2" gives "Normal 4.50€  1-2 días". With min and max both "3" it gives
            // "Normal 4.50€  3 días". The decimal separator follows the device's default locale.
            if(min.equals(max))
                list[i]=tipo + " " + String.format("%.2f",Float.parseFloat(precio)) + "€  "+ min + " días";
            else
                list[i]=tipo + " " + String.format("%.2f",Float.parseFloat(precio)) + "€  "+ min + "-" + max + " días";

        }
         /*
         * create an alert dialog, which contains single select radio button
         * list
         */
        AlertDialog.Builder builder = new AlertDialog.Builder(FragmentConfirmarCesta.this);
        // Not cancellable and with no item preselected (-1), so the user has to pick an option
        // before anything else happens.
        builder.setTitle("Selecciona el tipo de envío para " + pais);
        builder.setCancelable(false);

        builder.setSingleChoiceItems(list, -1,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        GastoEnvio selectedGasto = gastosEnvio.get(item);
                        tipoEnvio = selectedGasto.getTipo();
                        totalEnvio = selectedGasto.getPrecio();

                        // Uses the field assigned below, which is set before any item can be
                        // clicked.
                        levelDialog.dismiss();
                        cestadialog=new ProgressDialog(FragmentConfirmarCesta.this);
                        cestadialog.setMessage("Confirmando cesta...");
                        cestadialog.setIndeterminate(true);
                        cestadialog.setCancelable(false);
                        Drawable drawable = new ProgressBar(FragmentConfirmarCesta.this).getIndeterminateDrawable().mutate();
                        drawable.setColorFilter(ContextCompat.getColor(FragmentConfirmarCesta.this,R.color.rojo_snappy), PorterDuff.Mode.SRC_IN);
                        cestadialog.setIndeterminateDrawable(drawable);
                        cestadialog.show();
                        int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
                        View divider = cestadialog.findViewById(dividerId);
                        if (divider != null) {
                            divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
                        }
                        // The reply returns as "confirmarCesta". cestadialog stays visible until
                        // the follow-up getDatosCesta reply dismisses it.
                        new CestaServicios(FragmentConfirmarCesta.this).confirmarCesta(apellidos, nombre, direccion, cpostal, localidad, pais, provincia, telefono,tipoEnvio,recogida);

                    }
               });

        levelDialog = builder.create();
        levelDialog.show();
        int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
        View divider = levelDialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(getResources().getColor(R.color.rojo_snappy));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button asks for confirmation before leaving an unpaid order. The method still
        // returns the superclass result for every item, including home.
        switch (item.getItemId()) {
            case android.R.id.home:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("¿Quieres salir sin pagar el pedido?");
                builder.setCancelable(true);
                builder.setPositiveButton(
                        "Si",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(FragmentConfirmarCesta.this,ScreenSlidePagerActivity.class);
                                // NEW_TASK together with CLEAR_TASK starts the pager as the root
                                // of a new task and clears every activity below it, this one
                                // included.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        });
                builder.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //No functionality yet
                            }
                        });

                final AlertDialog alert11 = builder.create();
                alert11.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        alert11.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));
                        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));
                    }
                });
                alert11.show();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void completionHandler(String response, String servicio) {
        Log.i("response", response);
        Log.i("servicio", servicio);

        if(servicio.equals("getGastosEnvio")){
            // The progress dialog is dismissed before parsing so the shipping choice dialog can
            // appear in its place.
            gastosenviodialog.dismiss();
            try{
                JSONArray jsonarray = new JSONArray(response);
                ArrayList<GastoEnvio> gastosEnvio = new ArrayList<GastoEnvio>();

                // Each array element needs TIPO, PRECIO, MIN_DIAS and MAX_DIAS; a missing key
                // throws JSONException and closes the screen.
                for (int i = 0; i < jsonarray.length(); i++) {
                    String tipo = jsonarray.getJSONObject(i).getString("TIPO");
                    String precio = jsonarray.getJSONObject(i).getString("PRECIO");
                    String min = jsonarray.getJSONObject(i).getString("MIN_DIAS");
                    String max = jsonarray.getJSONObject(i).getString("MAX_DIAS");

                    gastosEnvio.add(new GastoEnvio(tipo, precio,min,max));

                }

                AlertDialogView(gastosEnvio);

            } catch (JSONException e) {
                e.printStackTrace();
                gastosenviodialog.dismiss();
                Toast.makeText(this, "Error interno del servidor, inténtalo de nuevo más tarde",Toast.LENGTH_SHORT).show();
                // On a malformed reply the user cannot pick shipping, so the activity is closed.
                finish();
            }
        }
        if(servicio.equals("confirmarCesta")){
            try {
                JSONObject obj = new JSONObject(response);
                // The NUC returned by confirmation replaces the one from the intent and is used
                // for the summary, coupons and payment from then on.
                NUC = obj.getString("NUC");
                new CestaServicios(this).getDatosCesta();

            }catch (JSONException e) {
                e.printStackTrace();
                cestadialog.dismiss();
                Toast.makeText(this, "Error al confirmar la cesta, inténtalo de nuevo más tarde",Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        if(servicio.equals("verificarCuponCesta")){
            try {
                JSONObject obj = new JSONObject(response);
                String estadoCupon = obj.getString("estado");
                // An estado containing "L" counts as an accepted code and triggers usarCuponCesta.
                // Anything else, or a reply that cannot be parsed, shows "Cupón incorrecto" and
                // closes the progress dialog.
                if (estadoCupon.contains("L")){
                    new CestaServicios(this).usarCuponCesta(NUC, cuponCode);
                }
                else{
                    Toast.makeText(this, "Cupón incorrecto",Toast.LENGTH_LONG).show();
                    cupondialog.dismiss();
                }
            }catch (JSONException e) {
                Toast.makeText(this, "Cupón incorrecto",Toast.LENGTH_LONG).show();
                cupondialog.dismiss();
            }
        }
        if(servicio.equals("usarCuponCesta")){
            try {
                JSONObject obj = new JSONObject(response);
                String estado = obj.getString("ESTADO");

                // Only an ESTADO containing "pasarela" reloads the summary. cupondialog stays open
                // until that reload's reply dismisses it.
                if (estado.contains("pasarela")) new CestaServicios(this).getDatosCesta();
                else {
                    Toast.makeText(this, "Cupón incorrecto",Toast.LENGTH_LONG).show();
                    cupondialog.dismiss();
                }
            }catch (JSONException e) {
                Toast.makeText(this, "Cupón incorrecto",Toast.LENGTH_LONG).show();
                cupondialog.dismiss();
            }
        }

        if(servicio.equals("getDatosCesta")){
            try{
                JSONObject obj = new JSONObject(response);
                JSONObject t = obj.getJSONObject("TOTAL");
                JSONObject e = obj.getJSONObject("ENVIO");
                // PEDIDOS may be a single object or an array, so both shapes are summed. For
                // example, two orders with PRECIO.value "12.5" and "7.5" give a subtotal of
                // 20.00€.
                Object pedidos = obj.get("PEDIDOS");
                Float sumaPedidos = 0.f;
                if(pedidos instanceof JSONObject) {
                    JSONObject p = (JSONObject)pedidos;
                    JSONObject p1 =  p.getJSONObject("PRECIO");
                    String val = p1.getString("value");
                    sumaPedidos=sumaPedidos+Float.parseFloat(val);
                }
                if(pedidos instanceof JSONArray) {
                    for (int i=0;i<((JSONArray) pedidos).length();i++){
                        JSONObject p = ((JSONArray) pedidos).getJSONObject(i);
                        JSONObject p1 =  p.getJSONObject("PRECIO");
                        String val = p1.getString("value");
                        sumaPedidos=sumaPedidos+Float.parseFloat(val);
                    }
                }

                // Shipping and total are shown exactly as the server sends them, and the total is
                // not recomputed from the subtotal. With ENVIO 4.5 and TOTAL "24.5" the screen
                // shows 4.50€ and 24.50€.
                Float gastosEnvio = Float.parseFloat(e.getJSONObject("PRECIO").getString("value"));
                Float totalCesta = Float.parseFloat(t.getString("value"));
                nuc.setText(NUC);
                subtotal.setText(String.format("%.2f", sumaPedidos) + "€");
                FragmentConfirmarCesta.this.gastosEnvio.setText(String.format("%.2f",gastosEnvio) + "€");
                total.setText(String.format("%.2f",totalCesta) + "€");

                // Discounts are summed the same way as PEDIDOS, from either a single object or an
                // array. The label is only made visible when the key is present.
                if(obj.has("DESCUENTOS")){
                    labelDescuentos.setVisibility(View.VISIBLE);
                    Object descuentos = obj.get("DESCUENTOS");
                    Float sumaDescuentos = 0.f;
                    String val ="";
                    if(descuentos instanceof JSONObject) {
                        JSONObject p = (JSONObject)descuentos;
                        JSONObject d =  p.getJSONObject("PRECIO");
                        val = d.getString("value");
                        sumaDescuentos=sumaDescuentos+Float.parseFloat(val);
                    }
                    if(descuentos instanceof JSONArray) {
                        for (int i=0;i<((JSONArray) descuentos).length();i++){
                            JSONObject p = ((JSONArray) descuentos).getJSONObject(i);
                            JSONObject d =  p.getJSONObject("DESCUENTO");
                            val = d.getString("value");
                            sumaDescuentos=sumaDescuentos+Float.parseFloat(val);
                        }
                    }
                    FragmentConfirmarCesta.this.descuentos.setText(String.format("%.2f",sumaDescuentos) + "€");
                } else {
                    // Only the label is hidden; the discount value view keeps whatever text it
                    // already had.
                    labelDescuentos.setVisibility(View.INVISIBLE);
                }
                // A non-null cupondialog means a coupon request has been started in this activity,
                // so its dialog is closed and success is reported.
                if(cupondialog!=null){
                    cupondialog.dismiss();
                    Toast.makeText(this, "Cupón aplicado correctamente",Toast.LENGTH_LONG).show();
                }
                if (cestadialog!=null) cestadialog.dismiss();

            }
            catch (JSONException e) {
                // A failed summary shows the coupon error when a coupon dialog exists. It closes
                // the screen when a basket dialog exists, because there is no summary left to
                // show.
                if(cupondialog!=null){
                    cupondialog.dismiss();
                    Toast.makeText(this, "No se pudo aplicar el cupón, inténtalo de nuevo más tarde",Toast.LENGTH_LONG).show();
                }
                if(cestadialog!=null){
                    cestadialog.dismiss();
                    Toast.makeText(this, "Error al confirmar la cesta, inténtalo de nuevo más tarde",Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }

    }
}
