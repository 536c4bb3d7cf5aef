/*
 * Runs the business-card editor: it downloads a JSON list of card templates, shows them in a
 * ViewPager whose pages flip between front (anverso) and back (reverso), and finally hands the
 * edited card to a summary screen. The flow starts in onCreate, which decodes the article from the
 * intent and launches LoadJSON; once the templates arrive, LoadJSON builds the
 * TarjetaViewPagerAdapter and paging stays off while the front is edited. The rotate button or the
 * "next" action moves to the back, where paging is enabled and one or more images are chosen; a
 * second "next" serializes everything into an Intent. Image selection is shared with the picker
 * screen through the Singleton's pedido list: the current face's list is placed there before
 * launching the picker and read back in onActivityResult, which rebuilds the adapter each time.
 */
package com.aldenix.snappybook.Papeleria;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.Escaparate.MenuActivity;
import com.aldenix.snappybook.PedidoUtils;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Singleton;
import com.aldenix.snappybook.TabBar.TabBarContainerActivity;
import com.wajahatkarim3.easyflipview.EasyFlipView;
import com.yalantis.ucrop.UCrop;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import petrov.kristiyan.colorpicker.ColorPicker;

/**
 * Implements the callbacks of the pager adapter (viewLoaded), the template dialog
 * (sendRequestCode) and the font list adapter (fontSelected), so those components report back into
 * this activity's state.
 */
public class TarjetaVisitaActivity extends SavedAppCompatActivity implements TarjetaViewPagerAdapter.ViewPagerListener,
        AdapterView.OnItemClickListener, DialogoTemplateTarjeta.InterfaceCommunicator,
        ButtonItemAdapter.AdapterInterface {

    private static final String TAG = MenuActivity.class.getSimpleName();

    /**
     * The two values caraVisible can take: false means the front is being edited, true the back;
     * caraVisible is only ever set to one of these two objects, so the == comparisons below match
     * them by identity.
     */
    private static final Boolean ANVERSO = false;
    private static final Boolean REVERSO = true;

    /* declaración variables componentes gráficos */
    TarjetaViewPagerAdapter adapter;
    CustomViewPager myPager;
    ImageButton addButton;
    ImageButton rotateButton;
    ImageButton templateButton;
    public Menu menu;


    /**
     * Index of the page currently selected in the pager, updated by the page listener in LoadJSON;
     * used to choose which page to flip and which pedido entry a crop result marks.
     */
    int positionPager = 0;

    /* declaración de variables */
    String activa = "2";
    /**
     * Stays null until LoadJSON finishes parsing the template JSON, which is why the rotate and
     * "next" handlers return early when it is null.
     */
    List<Tarjeta> posicionesTarjeta;
    Articulo articuloObject;
    Integer cantidad;
    /**
     * Drives which image list (front or back) is refreshed from the Singleton after the picker
     * returns and which buttons are visible.
     */
    private Boolean caraVisible;
    TarjetaInfo tarjetaInfo;
    DialogoTemplateTarjeta dialogoTemplate;
    MaterialDialog dialog;

    /**
     * Front images (at most one, since elegirFoto asks for exactly one) and back images; each map
     * describes one chosen image and can gain an "editada" key after cropping.
     */
    private ArrayList<Map<String,String>> listAnversoImg = new ArrayList<>();
    private ArrayList<Map<String,String>> listReversoImg = new ArrayList<>();

    String fontType = "helveticaneueltsd_mdcn";
    int colorText= Color.DKGRAY;
    /**
     * Eleven text slots for the card's text fields, copied into tarjetaInfo when the user moves
     * from the front to the back.
     */
    String [] textos = {"","","","","","","","","","",""};

    /**
     * Flags recording whether the front and back explanation dialogs have been acknowledged; only
     * the front one is set in this class.
     */
    Boolean mensajeAnversoVisualizado = false;
    Boolean mensajeReversoVisualizado = false;

    /**
     * Al crear la actividad se capturan las variables que se reciben y se instancian las más importantes,
     * también se inicializan los componentes gráficos con sus valores correspondientes
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tarjeta_visita);

        /* se le asigna un título al toolbar y se inicializa la misma */
        setTitle("Edita el anverso");
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        /* se asignan en memoria los componentes gráficos */
        myPager = findViewById(R.id.viewPager);
        addButton = findViewById(R.id.addButton);
        // Adding images is only possible on the back, so the button starts hidden while the front
        // is shown.
        addButton.setVisibility(View.INVISIBLE);
        rotateButton = findViewById(R.id.rotateButton);
        templateButton = findViewById(R.id.templateButton);

        // Esconde el teclado virtual al tocar fuera del objeto de texto
        View focusView = findViewById(R.id.relativeLayout);
        focusView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                View currentFocus = TarjetaVisitaActivity.this.getCurrentFocus();
                if (currentFocus != null) {
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
                // Returning true consumes the touch, so this layout keeps receiving the rest of
                // the gesture after hiding the keyboard.
                return true;
            }
        });


        /* asignación de listeners para los componentes gráficos */
        // listener del botón añadir imágenes
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                elegirFotos();
            }
        });

        // listener del botón girar tarjeta
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Templates may still be downloading; without them there is no template to flip.
                if (posicionesTarjeta == null) {
                    return;
                }
                // Front to back: first checks that the active template's front image slot has been
                // filled.
                if (caraVisible == ANVERSO){

                    Image image = posicionesTarjeta.get(Integer.parseInt(activa)).caraA.get(0).getImage();
                    String w = image.getW();
                    String h = image.getH();

                    // The first element of the active template's front carries the image size; if
                    // either width or height is non-zero the template has an image slot, so an
                    // empty front list blocks the flip. For example w="0", h="0" lets the user
                    // continue without choosing a photo.
                    if (listAnversoImg.size() <= 0 && ((Integer.parseInt(w) != 0) || (Integer.parseInt(h) != 0))) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TarjetaVisitaActivity.this);
                        builder.setMessage("Debes seleccionar una imagen");
                        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        final AlertDialog dialog = builder.create();
                        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface arg0) {
                                // The dialog's buttons only exist after it is shown, so the button
                                // colour is set from the show listener.
                                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));
                            }
                        });
                        dialog.show();
                    } else {
                        // Switching to the back enables paging so each card in the pack can get
                        // its own back image, hides the template chooser and shows the add-images
                        // button.
                        caraVisible = REVERSO;
                        adapter.setCaraVisible(caraVisible);
                        adapter.flipTheViews(positionPager, true);
                        myPager.setPagingEnabled(true);
                        tarjetaInfo.setTextos(textos);
                        templateButton.setVisibility(View.INVISIBLE);
                        addButton.setVisibility(View.VISIBLE);
                        // The front image is stored only when both dimensions are positive; with
                        // w="100" and h="0" the flip is allowed but no front image is saved.
                        if (Integer.parseInt(h) > 0 && Integer.parseInt(w) > 0) {
                            tarjetaInfo.setImageAnverso(listAnversoImg.get(0));
                        }
                    }
                }else{
                    // Back to front: paging is disabled again because the front is the same for
                    // every card.
                    caraVisible = ANVERSO;
                    adapter.setCaraVisible(caraVisible);
                    adapter.flipTheViews(positionPager, true);
                    myPager.setPagingEnabled(false);
                    templateButton.setVisibility(View.VISIBLE);
                    addButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        // listener del botón selección de templates
        templateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogoTemplate = new DialogoTemplateTarjeta();
                // Shows the template dialog, passing the active template index as "num" so the
                // dialog can mark the current choice; the result comes back through
                // sendRequestCode.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FragmentManager manager = getSupportFragmentManager();
                        Bundle args = new Bundle();
                        args.putString("num",activa);
                        dialogoTemplate.setArguments(args);
                        dialogoTemplate.show(manager, "imagenview");
                    }
                });
            }
        });

        /* se inicializan los valores de las variables */
        caraVisible = ANVERSO;
        /* se inicializa el pedido */
        new PedidoUtils().setPedido();
        // Starts with eleven empty texts, no front image and no back images; these are filled in
        // as the user progresses.
        tarjetaInfo = new TarjetaInfo(new String[]{"", "", "", "", "", "", "", "", "", "", ""}, new HashMap<String, String>(), new ArrayList<Map<String, String>>());


        /* se obtienen las variables pasadas por el intent anterior */
        Intent intent = getIntent();
        String articuloJson = intent.getStringExtra("articulo");

        Type articuloType = new TypeToken<Articulo>() {
        }.getType();
        // The article arrives as JSON from the previous screen; its modelo determines how many
        // back images may be chosen (see getCantidad).
        articuloObject = new Gson().fromJson(articuloJson, articuloType);
        cantidad = getCantidad(articuloObject.getModelo());

        // Downloads the templates in the background; the pager gets its adapter only when this
        // finishes.
        new LoadJSON().execute();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Este es el anverso");
        builder.setMessage("Esta cara será igual en todas las tarjetas del paquete. Rellena tu nombre, datos de contacto y logo.");
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The flag is set only when the user taps the button, not when the dialog is
                // dismissed any other way.
                setMensajeAnversoVisualizado(true);
            }
        });

        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));
            }
        });
        alertDialog.show();
    }

    public Boolean getMensajeAnversoVisualizado() {
        return mensajeAnversoVisualizado;
    }

    public void setMensajeAnversoVisualizado(Boolean mensajeAnversoVisualizado) {
        this.mensajeAnversoVisualizado = mensajeAnversoVisualizado;
    }

    public Boolean getMensajeReversoVisualizado() {
        return mensajeReversoVisualizado;
    }

    public void setMensajeReversoVisualizado(Boolean mensajeReversoVisualizado) {
        this.mensajeReversoVisualizado = mensajeReversoVisualizado;
    }

    /**
     * Método para leer la URL del JSON de templates
     *
     * @return contenido del JSON o null si falla la petición
     */
    public String loadJSONFromURL() {
        String json;
        String urlJsonObj = "https://www.templates.example/appios/recursos_ios/Papeleria/templates_card.json";
        // Returns null when the request fails, which LoadJSON treats as "no templates" and closes
        // the screen.
        json = makeServiceCall(urlJsonObj);
        return json;
    }

    /**
     * Realiza una petición GET a la url y devuelve la respuesta como cadena
     * @param url
     * @return respuesta o null si falla la petición
     */
    public String makeServiceCall(String url) {

        // Stays null if any exception is thrown, so callers cannot tell a failed request from a
        // missing one; both yield null.
        String response = null;
        try {
            URL myUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myUrl.openConnection();
            conn.setRequestMethod("GET");
            // getInputStream throws IOException for error HTTP responses, which lands in the
            // IOException branch and leaves the response null.
            InputStream in = new BufferedInputStream(conn.getInputStream());

            response = convertStreamToString(in);

        }  catch (MalformedURLException e) {
            Log.e(TAG, "MalformedURLException: " + e.getMessage());
        }  catch (ProtocolException e) {
            Log.e(TAG, "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "IOException: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());


        }
        // Must be called off the main thread; LoadJSON calls it from doInBackground.
        return response;

    }

    /**
     * Convierte una inputStream en una cadena con la respuesta de la petición.
     * @param is
     * @return
     */
    private String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            // Each line is re-terminated with '\n', so the result always ends with a newline when
            // the body is not empty; a read error mid-way returns the text read so far.
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed whether or not reading succeeded.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.selector_fuente, menu);

        // Kept so other code can reach the toolbar menu after it is inflated.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow acts as "back one step": on the back it flips to the front
        // instead of leaving, and only on the front does it close the activity.
        if(item.getItemId() == android.R.id.home){
            if (caraVisible == REVERSO) {
                caraVisible = ANVERSO;
                adapter.setCaraVisible(caraVisible);
                adapter.flipTheViews(positionPager, true);
                myPager.setPagingEnabled(false);
                templateButton.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.INVISIBLE);
            } else{
                finish();
                return true;
            }
        }

        // Colour choice applies to the card texts immediately and is also remembered in colorText
        // so later adapter rebuilds and the summary screen use it.
        if (id == R.id.action_color) {
                // Se pregunta al usuario el color del texto

                ColorPicker colorPicker = new ColorPicker(this);
                colorPicker.setTitle("Elige el color del texto");

                colorPicker.setRoundColorButton(true);

                colorPicker.show();

                colorPicker.setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                    @Override
                    public void onChooseColor(int position, int color) {
                        Log.i("color","color seleccionado");
                        adapter.setColor(color);
                        // The adapter is told to redraw its templates starting from flip view 0 so
                        // the new colour shows.
                        adapter.reloadTemplatesFromFlipView(0);
                        colorText = color;
                    }

                    @Override
                    public void onCancel() {

                    }
                });

        }

        if (id == R.id.action_format_text) {
            MaterialDialog.Builder builderF = new MaterialDialog.Builder(this);

            builderF.title("Elige un tipo de fuente");
            builderF.items(R.array.font_diptico);
            // Selection is actually handled by ButtonItemAdapter, whose clicks call fontSelected;
            // this callback only accepts the choice.
            builderF.itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                @Override
                public boolean onSelection(MaterialDialog dialog, View view, int i, CharSequence text) {
                    return true;
                }
            });
            // This local adapter shadows the pager adapter field; the field is not touched here.
            // The current fontType is passed so the list can mark it.
            ButtonItemAdapter adapter = new ButtonItemAdapter(Arrays.asList(getResources().getStringArray(R.array.font_diptico)), fontType, this);
            builderF.adapter(adapter, null);


            builderF.positiveText("Aceptar");


            // Stored in the field because fontSelected dismisses it after a font is picked.
            dialog = builderF.build();

            dialog.show();
        }

        if (id == R.id.action_siguiente) {
            // Same front-to-back validation and switch as the rotate button.
            if (caraVisible == ANVERSO) {
                if (posicionesTarjeta == null) {
                    return super.onOptionsItemSelected(item);
                }

                Image image = posicionesTarjeta.get(Integer.parseInt(activa)).caraA.get(0).getImage();
                String w = image.getW();
                String h = image.getH();

                if (listAnversoImg.size() <= 0 && ((Integer.parseInt(w) != 0) || (Integer.parseInt(h) != 0))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TarjetaVisitaActivity.this);
                    builder.setMessage("Debes seleccionar una imagen");
                    builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface arg0) {
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));
                        }
                    });
                    alertDialog.show();
                } else {
                    caraVisible = REVERSO;
                    adapter.setCaraVisible(caraVisible);
                    adapter.flipTheViews(positionPager, true);
                    myPager.setPagingEnabled(true);
                    // The texts typed on the front are captured into tarjetaInfo only at this
                    // point.
                    tarjetaInfo.setTextos(textos);
                    templateButton.setVisibility(View.INVISIBLE);
                    addButton.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(h) > 0 && Integer.parseInt(w) > 0) {
                        tarjetaInfo.setImageAnverso(listAnversoImg.get(0));
                    }
                }
            }else{
                // On the back at least one back image is required before going to the summary.
                if (listReversoImg.size()>0) {
                    tarjetaInfo.setImageReverso(listReversoImg);
                    Gson gson = new Gson();

                    String info_tarjeta = gson.toJson(tarjetaInfo);
                    Intent intent = new Intent(this, TarjetaVisitaResumenActivity.class);
                    // Card geometry measured by the pager adapter is passed along so the summary
                    // can draw the card at the same size and margins.
                    intent.putExtra("margenV", adapter.getMargenV());
                    intent.putExtra("margenH", adapter.getMargenH());
                    intent.putExtra("anchoTarjeta", adapter.getAnchoTarjeta());
                    intent.putExtra("altoTarjeta", adapter.getAltoTarjeta());

                    String articuloJson = gson.toJson(articuloObject);
                    String templates_tarjeta = gson.toJson(posicionesTarjeta);

                    intent.putExtra("articulo", articuloJson);
                    intent.putExtra("templates_tarjeta", templates_tarjeta);
                    intent.putExtra("info_tarjeta", info_tarjeta);
                    // The template index travels as an int although it is kept here as a String.
                    intent.putExtra("activa", Integer.parseInt(activa));
                    intent.putExtra("colorText", colorText);
                    intent.putExtra("fontType", fontType);
                    // Number of back images plus one.
                    intent.putExtra("numImagenes", listReversoImg.size() + 1);
                    intent.putExtra("position", myPager.getCurrentItem());

                    startActivity(intent);
                    // Passing 0 for both animations makes the switch to the summary screen
                    // instant.
                    overridePendingTransition(0, 0);
                } else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(TarjetaVisitaActivity.this);
                    builder.setMessage("Debes seleccionar al menos una imagen");
                    builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface arg0) {
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));
                        }
                    });
                    alertDialog.show();
                }
            }
        }

        // Reached for every item, including the ones handled above, except when the activity is
        // finishing from the front.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void viewLoaded(EasyFlipView flipView, int position) {
        Log.i("flipView","flipView");
        // Called by the pager adapter when a page's flip view is ready, so its templates can be
        // drawn.
        adapter.reloadTemplatesFromFlipView(position);
    }

    @Override
    public void fontSelected(String fontType) {
        this.fontType = fontType;
        adapter.setFont(fontType);
        adapter.reloadTemplatesFromFlipView(0);
        // Requires that the font dialog has been built in onOptionsItemSelected, since this
        // dismisses that dialog.
        dialog.dismiss();
    }

    public void setTextos(String [] nuevosTextos){
        textos = nuevosTextos;
    }

    private void changeKeyboardIcon(ImageView view, int iconResId) {
        view.setImageResource(iconResId);
    }


    @Override
    public void sendRequestCode(int code) {
        // The dialog reports the chosen template as an int; it is stored as a String and used as
        // the index into posicionesTarjeta.
        activa = Integer.toString(code);
        adapter.setActiva(activa);
        adapter.reloadTemplatesFromFlipView(positionPager);
    }

    /* declaración de métodos */

    /**
     * Abre el selector de imágenes para elegir la imagen del anverso
     */
    public void elegirFoto() {
        // The front list is handed to the picker through the Singleton, and exactly one image is
        // requested.
        Singleton.getInstance().setPedido(listAnversoImg);
        Intent mainIntent = new Intent(TarjetaVisitaActivity.this, TabBarContainerActivity.class);
        mainIntent.putExtra("articulo", new Gson().toJson(articuloObject));
        mainIntent.putExtra("min_img", "1");
        mainIntent.putExtra("max_img", "1");
        // Request code 1 marks picker results; onActivityResult reloads the lists regardless of
        // the code.
        startActivityForResult(mainIntent, 1);
    }

    /**
     * Abre el selector de imágenes para elegir las imágenes del reverso
     */
    public void elegirFotos() {
        Singleton.getInstance().setPedido(listReversoImg);
        Intent mainIntent = new Intent(TarjetaVisitaActivity.this, TabBarContainerActivity.class);
        mainIntent.putExtra("articulo", new Gson().toJson(articuloObject));
        mainIntent.putExtra("min_img", "1");
        // The maximum number of back images is the quantity parsed from the article's model.
        mainIntent.putExtra("max_img", String.valueOf(cantidad));
        startActivityForResult(mainIntent, 1);
    }

    /**
     * Se vuelve a asignar el adaptador al PagerView
     */
    public void updateData() {
        myPager.setAdapter(adapter);
    }



    /**
     * Devuelve el contenedor de la cara frontal de la tarjeta.
     */
    RelativeLayout getCardFront(int index, EasyFlipView flipView) {
        // Child 0 of the flip view is its front container and child 1 its back container.
        RelativeLayout cardContainer = (RelativeLayout) flipView.getChildAt(0);
        return cardContainer;
    }

    /**
     * Devuelve el contenedor de la cara trasera de la tarjeta.
     */
    RelativeLayout getCardBack(int index, EasyFlipView flipView) {
        RelativeLayout cardContainer = (RelativeLayout) flipView.getChildAt(1);
        return cardContainer;
    }


    /**
     * Método para obtener la easyflipview de una página del PagerView.
     * @param index
     * @return
     */
    EasyFlipView getFlipView(int index) {
        // The index refers to the pager's attached child views, each of which wraps an
        // EasyFlipView as its first child.
        ViewGroup recyclerViewItem = (ViewGroup) myPager.getChildAt(index);
        EasyFlipView flip = (EasyFlipView) recyclerViewItem.getChildAt(0);
        return flip;
    }

    /**
     * Al volver del selector de imágenes o del recortador se regenera el adaptador con las imágenes del pedido
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every return (picker or cropper) rebuilds the pager from scratch, so old page views are
        // removed first.
        myPager.removeAllViews();

        // After a successful crop the edited entry is marked: entry 0 for the front, the entry at
        // the current page for the back, so each back page maps to the pedido entry at the same
        // index.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            if (caraVisible == ANVERSO) {
                Singleton.getInstance().getPedido().get(0).put("editada", "true");
                listAnversoImg = Singleton.getInstance().getPedido();
            } else{
                Singleton.getInstance().getPedido().get(positionPager).put("editada", "true");
                listReversoImg = Singleton.getInstance().getPedido();
            }
        }

        // A fresh adapter uses the current template, colour, font and texts, so choices made
        // earlier survive the rebuild.
        adapter = new TarjetaViewPagerAdapter(this, activa, posicionesTarjeta, colorText, fontType, textos, articuloObject.getModelo());

        // Only the list of the face being edited is refreshed from the Singleton; the other keeps
        // its previous contents.
        if (caraVisible == ANVERSO) {
            listAnversoImg = Singleton.getInstance().getPedido();
        } else{
            listReversoImg = Singleton.getInstance().getPedido();
        }

        if (listAnversoImg.size() > 0) {
            adapter.setListAnversoImg(listAnversoImg);
        }

        if (listReversoImg.size() > 0) {
            adapter.setListReversoImg(listReversoImg);
        }

        // A new adapter starts on the front, so the back must be set explicitly when the user was
        // editing it.
        if (caraVisible == REVERSO)
            adapter.setCaraVisible(caraVisible);

        myPager.setAdapter(adapter);


        // Restores the page the user was on before leaving for the picker or cropper.
        myPager.setCurrentItem(Integer.valueOf(positionPager));
    }

    /**
     * Método para editar la foto con el recortador de imágenes de terceros.
     * @param sourceUri
     * @param destinationUri
     * @param ratioX
     * @param ratioY
     */
    public void editarFoto(String sourceUri, String destinationUri, float ratioX, float ratioY) {
        // Crops to the given aspect ratio; the result comes back through onActivityResult with
        // UCrop.REQUEST_CROP.
        UCrop crop = UCrop.of(Uri.parse(sourceUri), Uri.parse(destinationUri))
                .withAspectRatio(ratioX, ratioY)
                .withMaxResultSize(android.R.attr.maxWidth, android.R.attr.maxHeight);

        UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(getResources().getColor(R.color.rojo_snappy_dark));
        options.setToolbarColor(getResources().getColor(R.color.white));
        options.setToolbarWidgetColor(getResources().getColor(R.color.android_negro));
        options.setActiveWidgetColor(getResources().getColor(R.color.rojo_snappy));
        options.setToolbarTitle("Recorta tu foto");

        crop.withOptions(options);
        crop.start(this);
    }

    /**
     * Recuperación de la información de la tarjeta
     *
     * @return tarjetaInfo
     */
    public TarjetaInfo getTarjetaInfo() {
        return tarjetaInfo;
    }


    /**
     * Método para parsear la cantidad de elementos por modelo.
     * @param modelo
     * @return
     */
    private int getCantidad(String modelo) {
        // The quantity is the part after the last underscore of the model; for example
        // "tarjeta_50" splits into ["tarjeta", "50"] and gives 50. A model without a numeric last
        // part throws NumberFormatException.
        String[] split = modelo.split("_");
        return Integer.parseInt(split[split.length - 1]);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

    }

    /************** CLASES **************/

    /**
     * Adaptador de un único elemento que muestra la lista del popup de tarjetas
     */
    public class PopupAdapter extends BaseAdapter {
        public PopupAdapter(Context context) {

        }

        @Override
        public int getCount() {
            // Always exactly one row, inflated from the popup card list layout.
            return 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return inflater.inflate(R.layout.popup_card_list, viewGroup, false);
        }
    }

    class LoadJSON extends AsyncTask<Void, Void, Void> {
        String response;



        @Override
        protected Void doInBackground(Void... arg0) {
            // Runs the network request on the background thread; the result is handled in
            // onPostExecute on the UI thread.
            response =loadJSONFromURL();

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // If the request failed there are no templates to edit: the user is told and the screen
            // closes.
            if (response == null) {
                Toast.makeText(TarjetaVisitaActivity.this, "No se pudieron cargar las plantillas. Inténtelo de nuevo más tarde.", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            Type listType = new TypeToken<List<Tarjeta>>() {}.getType();
            Gson gson = new Gson();
            // The response is parsed as a list of templates; activa indexes into this list.
            posicionesTarjeta = gson.fromJson(response,listType);
            Log.i(TAG,"diptico obtenido");
            // configuración de la template seleccionada
            adapter = new TarjetaViewPagerAdapter(TarjetaVisitaActivity.this, activa, posicionesTarjeta, colorText, fontType, textos, articuloObject.getModelo());
            myPager.setAdapter(adapter);
            // Paging starts disabled because editing begins on the front, which is shared by all
            // cards.
            myPager.setPagingEnabled(false);
            myPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    positionPager = position;
                    // The title shows the page as 1-based over the total; for example position 0
                    // of 3 pages reads "1 de 3".
                    setTitle(positionPager + 1 + " de " + adapter.getCount());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // Picks up any images already stored in the Singleton for the current face so the
            // first adapter shows them.
            if (caraVisible == ANVERSO) {
                listAnversoImg = Singleton.getInstance().getPedido();
                if (listAnversoImg.size() > 0)
                    adapter.setListAnversoImg(listAnversoImg);
            } else {
                listReversoImg = Singleton.getInstance().getPedido();
                if (listReversoImg.size() > 0)
                    adapter.setListReversoImg(listReversoImg);
            }

            // Tells the adapter which face to show, matching the state reached before the download
            // finished.
            adapter.setCaraVisible(caraVisible);
        }

    }
}
