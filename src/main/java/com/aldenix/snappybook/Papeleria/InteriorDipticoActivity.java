/*
 * Lets the user edit the inside of a two-sided card before previewing it. onCreate decodes the
 * article, the templates and the card content from Gson JSON intent extras and shows them in an
 * InteriorDipticoViewPagerAdapter with paging disabled. The template dialog, the colour picker,
 * the font dialog and each activity result change a setting on the adapter and then reload it from
 * page 0. activa, colorText and fontSelected keep those choices for the next screen. "Siguiente"
 * copies the first order entry's image into dipticoInfo and sends everything, again as JSON, to
 * PreviaDipticoActivity.
 */
package com.aldenix.snappybook.Papeleria;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.Constantes;
import com.aldenix.snappybook.PedidoUtils;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Singleton;
import com.aldenix.snappybook.TabBar.TabBarContainerActivity;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import petrov.kristiyan.colorpicker.ColorPicker;

public class InteriorDipticoActivity extends SavedAppCompatActivity implements DialogoTemplateDipticos.InterfaceCommunicator, ButtonItemAdapter.AdapterInterface {

    CustomViewPager myPager;
    InteriorDipticoViewPagerAdapter adapter;

    /**
     * Selected template index as a decimal string. It only ever holds "0" or a value from
     * Integer.toString, so the parseInt before starting the preview succeeds.
     */
    String activa = "0";
    int colorText = Color.DKGRAY;

    Articulo articuloObject;
    List<Diptico> dipticos;
    DipticoInfo dipticoInfo;
    DialogoTemplateDipticos dialogoTemplate;

    PedidoUtils pedidoUtils = new PedidoUtils();

    MaterialDialog dialog;
    /**
     * Font name chosen in the font dialog; empty until one is picked, and forwarded as "fontType"
     * to the preview.
     */
    String fontSelected = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interior_diptico);
        setTitle("Edita el interior");
        pedidoUtils.setPedido();

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        myPager = (CustomViewPager) findViewById(R.id.viewPager);

        ImageButton templateButton = (ImageButton) findViewById(R.id.templateButton);
        templateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogoTemplate = new DialogoTemplateDipticos();

                runOnUiThread(new Runnable() {
                    public void run()
                    {
                        FragmentManager manager = getSupportFragmentManager();
                        Bundle bundle = new Bundle();
                        // The dialog receives the current index as "num" so it can show which
                        // template is active; its choice comes back through sendRequestCode.
                        bundle.putString("num", activa);
                        dialogoTemplate.setArguments(bundle);
                        dialogoTemplate.show(manager, "imagenview");
                    }
                });
            }
        });

        final String articulo = getIntent().getStringExtra("articulo");
        final String templates_diptico = getIntent().getStringExtra("templates_diptico");
        final String info_diptico = getIntent().getStringExtra("info_diptico");


        Gson gson = new Gson();

        articuloObject = gson.fromJson(articulo, new TypeToken<Articulo>(){}.getType());
        dipticos = gson.fromJson(templates_diptico, new TypeToken<List<Diptico>>(){}.getType());
        dipticoInfo = gson.fromJson(info_diptico, new TypeToken<DipticoInfo>(){}.getType());

        // The size is the last space-separated word of the alias, split on "x". For example, an
        // alias ending in "15x21" gives size "15x21", anchoTotal "15" and altoTotal "21". An alias
        // whose last word has no "x" makes medidas[1] throw ArrayIndexOutOfBoundsException.
        String alias = articuloObject.getAlias();
        String[] splitArray = alias.split(" ");
        String size = splitArray[splitArray.length-1];
        String[] medidas = size.split("x");
        String anchoTotal = medidas[0];
        String altoTotal = medidas[1];

        adapter = new InteriorDipticoViewPagerAdapter(this, dipticos, size, activa, dipticoInfo.getTextInterior());
        myPager.setAdapter(adapter);
        myPager.setPagingEnabled(false);
        Log.i("dipticos", "datos cargados");
    }

    /**
     * Stores the edited interior text in dipticoInfo, so it goes into the "info_diptico" JSON sent
     * on "Siguiente".
     */
    public void setTextoInterior(String textoInterior){
        dipticoInfo.setTextInterior(textoInterior);
    }

    public PedidoUtils getPedidoUtils(){
        return pedidoUtils;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.selector_fuente, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (id == R.id.action_color) {
            final ColorPicker picker = new ColorPicker(this);
            picker.setTitle("Elige el color del texto");
            picker.setRoundColorButton(true);
            picker.show();

            picker.setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                @Override
                public void onChooseColor(int position, int color) {
                    Log.i("color", "color seleccionado");
                    // The adapter takes the new colour and is reloaded from page 0; colorText
                    // keeps the colour for the preview extra.
                    adapter.setColor(color);
                    adapter.reloadTemplatesFromFlipView(0);
                    colorText = color;
                }

                @Override
                public void onCancel() {

                }
            });
        }

        if (id == R.id.action_format_text) {
            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
            dialogBuilder.title("Elige un tipo de fuente");
            dialogBuilder.items(R.array.font_diptico);
            // -1 preselects no item.
            dialogBuilder.itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                @Override
                public boolean onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
                    return true;
                }
            });

            // The ButtonItemAdapter lists the font names from the same array and receives the
            // current fontSelected. It reports a tap to this activity through fontSelected, which
            // also closes the dialog stored in the dialog field.
            dialogBuilder.adapter(new ButtonItemAdapter(Arrays.asList(getResources().getStringArray(R.array.font_diptico)), fontSelected, this), null);
            dialogBuilder.positiveText("Aceptar");
            dialog = dialogBuilder.build();
            dialog.show();
        }

        if (id == R.id.action_siguiente) {
            ArrayList<Map<String, String>> pedido = Singleton.getInstance().getPedido();
            // With an empty order, dipticoInfo keeps the interior image it arrived with.
            if(pedido.size()>0){
                String url = pedido.get(0).get("url");
                // The first entry must carry an "editada" value, and a "red" value when it is not
                // edited, or the equals calls throw NullPointerException.
                Boolean editada = pedido.get(0).get("editada").equals("true");
                String red = pedido.get(0).get("red");
                if (editada) {
                    // An edited photo is addressed as the edited-images base URL plus a five-digit
                    // zero-padded name: String.format turns 1 into "00001.jpg".
                    url = Constantes.URL_EDITADAS + String.format("%05d.jpg", Integer.valueOf(1));
                } else if (red.equals("galeria")) {
                }
                dipticoInfo.setImageInterior(url);
            }
            Intent intent = new Intent(this, PreviaDipticoActivity.class);
            
            Gson gson = new Gson();
            String articulo = gson.toJson(articuloObject);
            String templates_diptico = gson.toJson(dipticos);
            String info_diptico = gson.toJson(dipticoInfo);

            intent.putExtra("articulo", articulo);
            intent.putExtra("templates_diptico", templates_diptico);
            intent.putExtra("info_diptico", info_diptico);
            // The preview receives activa as an int, unlike the string kept here.
            intent.putExtra("activa", Integer.parseInt(activa));
            intent.putExtra("colorText", colorText);
            intent.putExtra("fontType", fontSelected);

            startActivity(intent);
            Log.i("opcion", "left");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the photo picker for exactly one image, with min_img and max_img both "1", under
     * request code 1.
     */
    public void elegirFoto(){
        Intent intent = new Intent(this, TabBarContainerActivity.class);
        Gson gson = new Gson();

        intent.putExtra("articulo", gson.toJson(articuloObject));
        intent.putExtra("min_img", "1");
        intent.putExtra("max_img", "1");

        startActivityForResult(intent, 1);
    }

    public void updateData(){
        adapter.reloadTemplatesFromFlipView(0);
    }

    /**
     * Starts UCrop on srcfile, writing to destfile at aspect ratio aR_x:aR_y in the app's colours.
     * The crop result returns to onActivityResult under UCrop.REQUEST_CROP.
     */
    public void editarFoto(String srcfile, String destfile, float aR_x, float aR_y){
        UCrop crop;
        crop = UCrop.of(Uri.parse(srcfile), Uri.parse(destfile));
        crop = crop.withAspectRatio(aR_x, aR_y);
        crop = crop.withMaxResultSize(android.R.attr.maxWidth, android.R.attr.maxHeight);

        UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(getResources().getColor(R.color.rojo_snappy_dark));
        options.setToolbarColor(getResources().getColor(R.color.white));
        options.setToolbarWidgetColor(getResources().getColor(R.color.android_negro));
        options.setActiveWidgetColor(getResources().getColor(R.color.rojo_snappy));
        options.setToolbarTitle("Recorta tu foto");

        crop.withOptions(options);
        crop.start(this);
    }

    @Override
    public void sendRequestCode(int code) {
        // Called by DialogoTemplateDipticos with the chosen index. The string form is kept for the
        // next dialog and for the preview, and the adapter reloads from page 0 with the new
        // template.
        activa = Integer.toString(code);
        adapter.setActiva(activa);
        adapter.reloadTemplatesFromFlipView(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 1 && resultCode == RESULT_OK){
            String result = data.getStringExtra("result");
        }

        if(resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            // A successful crop calls setEditada with "true" and 0. The "Siguiente" branch
            // switches to the edited-image URL when the first order entry's "editada" value is
            // "true".
            pedidoUtils.setEditada("true", Integer.parseInt("0"));
            Log.i("data", "data");
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
        }

        // The reload runs after every result, including cancelled picks and crop errors.
        adapter.reloadTemplatesFromFlipView(0);
    }

    @Override
    public void fontSelected(String font) {
        fontSelected = font;
        adapter.setFont(font);
        adapter.reloadTemplatesFromFlipView(0);
        // dialog is the font dialog built in onOptionsItemSelected. This callback comes from that
        // dialog's ButtonItemAdapter, so the field is already set when it runs.
        dialog.dismiss();
    }
}
