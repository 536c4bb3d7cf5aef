/*
 * Shows one page of a photo book, either the cover (position 0) or an interior page, and lets the
 * user pick a layout template, crop photos, change colours and edit the title. onCreate reads page
 * sizes and margins from the intent and parses the template list from JSON. A one-time pre-draw
 * listener then measures the card, fits the page inside it and computes escala.
 * setPlantillaSelected uses escala to place photo and text views on the lienzo, loading images
 * from the order held in Singleton. Crop and colour results come back through onActivityResult,
 * which redraws or recolours, and onBackPressed returns the chosen template, colours, title and
 * cover-edit flag to the caller.
 */
package com.aldenix.snappybook.NuevoLibro;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.Constantes;
import com.aldenix.snappybook.PedidoUtils;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Singleton;
import com.yalantis.ucrop.UCrop;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LienzoDetailActivity extends SavedAppCompatActivity{

    CardView cardView;
    RelativeLayout lienzo;
    HorizontalScrollView scrollHorizontal;
    ScrollView scrollVertical;
    /**
     * Cover templates, filled only when positionLienzo is 0; each map holds a "fotos" list and may
     * hold a "textos" list, indexed by template position.
     */
    List<HashMap<String, List<Layout>>> arrayTapas;
    /**
     * Interior-page templates, filled only when positionLienzo is above 0; each inner list holds
     * the photo slots of one template.
     */
    List<List<Foto>> lienzos;
    GridElementAdapter adapter;
    /**
     * Top and bottom card margin in dp, grown in steps of 20 by the fitting loop in onPreDraw; as
     * a field it starts from 0 only on the first fit.
     */
    float MARGEN_TOP = 0;
    int positionSelected=0;
    int fotoPortada;    //index de la foto en el pedido
    boolean portadaEditada;    //si se recorta la foto de portada
    /**
     * For interior pages, slot i of the chosen template shows the order entry at
     * listPosFoto.get(i), so it needs at least as many entries as the template has slots.
     */
    List<Integer> listPosFoto;
    CardView lomoView;
    /**
     * Holds the last cover text view created by setPlantillaSelected; null until a cover template
     * with texts is drawn.
     */
    TextView portadaView;
    String color;
    String colorTexto;
    VerticalTextView titleView;
    /**
     * 0 means the cover; any greater value is an interior page and switches every branch below.
     */
    Integer positionLienzo;
    String titulo;
    ArrayList<Map<String, String>> pedido;
    /**
     * Factor from template coordinates to view pixels; set in onPreDraw and used by
     * setPlantillaSelected.
     */
    double escala;
    /**
     * Order index of the photo whose crop was last started, read by onActivityResult to mark that
     * entry as edited.
     */
    int posEditada;
    public final int DETALLE_COLOR = 5;
    /**
     * Must equal the request code that UCrop.start(Activity) sends, because onActivityResult
     * matches crop results on this value.
     */
    public final int DETALLE_CROP = 69;
    private RecyclerView horizontalGridView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_lienzo_detail);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lienzo = findViewById(R.id.lienzo);
        scrollHorizontal = findViewById(R.id.horizontal);
        scrollVertical = findViewById(R.id.vertical);
        lomoView = findViewById(R.id.lomo);
        cardView = findViewById(R.id.card);
        titleView = findViewById(R.id.titulo);
        Button btnTexto = findViewById(R.id.btn_texto);
        Button btnColor = findViewById(R.id.btn_color);

        // Every size extra falls back to 0 when absent; a zero printable height would make the
        // fitting ratios below divide by zero.
        String json = getIntent().getStringExtra("json");
        String listFotoJson = getIntent().getStringExtra("listPosFoto");
        positionLienzo = getIntent().getIntExtra("position",0);
        positionSelected=getIntent().getIntExtra("positionSelected",0);
        final Float density = getIntent().getFloatExtra("density",0);
        final Double anchoTapa = getIntent().getDoubleExtra("anchoTapa",0);
        final Double altoTapa = getIntent().getDoubleExtra("altoTapa",0);
        final Double anchoTripa = getIntent().getDoubleExtra("anchoTripa",0);
        final Double altoTripa = getIntent().getDoubleExtra("altoTripa",0);
        final Double margenBottomTripa = getIntent().getDoubleExtra("margenBottomTripa",0);
        final Double margenTopTripa = getIntent().getDoubleExtra("margenTopTripa",0);
        final Double margenLeftTripa = getIntent().getDoubleExtra("margenLeftTripa",0);
        final Double margenRightTripa = getIntent().getDoubleExtra("margenRightTripa",0);
        final Double margenBottomTapa = getIntent().getDoubleExtra("margenBottomTapa",0);
        final Double margenTopTapa = getIntent().getDoubleExtra("margenTopTapa",0);
        final Double margenLeftTapa = getIntent().getDoubleExtra("margenLeftTapa",0);
        final Double margenRightTapa = getIntent().getDoubleExtra("margenRightTapa",0);
        final Double anchoLomo = getIntent().getDoubleExtra("anchoLomo",0);
        final Double sizeFont = getIntent().getDoubleExtra("sizeFont",0);
        final Double logoW = getIntent().getDoubleExtra("logoW",0);
        final Double logoH = getIntent().getDoubleExtra("logoH",0);
        color = getIntent().getStringExtra("color");
        colorTexto = getIntent().getStringExtra("colorTexto");
        titulo = getIntent().getStringExtra("titulo");
        fotoPortada = getIntent().getIntExtra("fotoPortada",0);
        portadaEditada = getIntent().getBooleanExtra("portadaEditada",false);


        if(positionLienzo == 0){
            setTitle("Edita la portada");
        }
        else{
            setTitle("Edita el lienzo");
        }

        //Esperamos hasta que se haya creado el layout para obtener el tamaño real del CardView
        ViewTreeObserver vto = cardView.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                lomoView.setCardBackgroundColor(Color.parseColor(color));

                lienzo.removeAllViews();
                // Removing the listener first makes the fitting run only once, even though the
                // layout changes below trigger more passes.
                cardView.getViewTreeObserver().removeOnPreDrawListener(this);
                int CANVAS_WIDTH = cardView.getWidth();
                int CANVAS_HEIGHT = cardView.getHeight();

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
                RelativeLayout.LayoutParams layoutLomo = (RelativeLayout.LayoutParams) lomoView.getLayoutParams();
                FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) lienzo.getLayoutParams();
                double lienzoAux;
                double altoLienzo;
                double margenEsquinas;

                if(positionLienzo == 0){
                    // Grow the top margin until the page, at its printable aspect ratio, leaves at
                    // least 50 px on each side. Example: height 1000, density 2, ratio 0.75, width
                    // 800: MARGEN_TOP 20 gives altoLienzo 920, lienzoAux 690 and margin 55, so the
                    // loop stops.
                    do{
                        MARGEN_TOP += 20;
                        altoLienzo = CANVAS_HEIGHT - MARGEN_TOP*density*2;
                        lienzoAux = altoLienzo*(anchoTapa-margenLeftTapa-margenRightTapa)/(altoTapa-margenBottomTapa-margenTopTapa);
                        margenEsquinas = (CANVAS_WIDTH-lienzoAux)/2;
                    }while(margenEsquinas < 50);
                }
                else{
                    do{
                        MARGEN_TOP += 20;
                        altoLienzo = CANVAS_HEIGHT - MARGEN_TOP*density*2;
                        lienzoAux = altoLienzo*(anchoTripa-margenLeftTripa-margenRightTripa)/(altoTripa-margenTopTripa-margenBottomTripa);
                        margenEsquinas = (CANVAS_WIDTH-lienzoAux)/2;
                    }while(margenEsquinas < 50);
                }


                // The card is inset so that its inner area is exactly lienzoAux by altoLienzo
                // pixels, the printable area of the page.
                int x = (int)margenEsquinas;
                layoutParams.setMargins(x,(int)(MARGEN_TOP*density),x,(int)(MARGEN_TOP*density));
                cardView.setLayoutParams(layoutParams);

                // The lienzo gets the full page size, including margins, using the same scale that
                // maps the printable width onto lienzoAux. Example: ancho 22, margins 1 and 1,
                // lienzoAux 600 gives 22*600/20 = 660 px.
                mParams.width=(int) Math.round(anchoTripa * lienzoAux / (anchoTripa - margenLeftTripa-margenRightTripa));
                mParams.height=(int) Math.round(altoTripa * altoLienzo / (altoTripa - margenTopTripa-margenBottomTripa));
                lienzo.setLayoutParams(mParams);

                // The cover overrides the interior size just set with the cover dimensions and
                // also draws the spine and the title.
                if (positionLienzo == 0) {
                    //si es la portada hay que recortar el tamañao
                    mParams.width=(int) Math.round(anchoTapa * lienzoAux / (anchoTapa - margenLeftTapa-margenRightTapa));
                    mParams.height=(int) Math.round(altoTapa * altoLienzo / (altoTapa - margenTopTapa-margenBottomTapa));
                    lienzo.setLayoutParams(mParams);

                    // pintamos el lomo
                    double anchoLomoFinal = anchoLomo*lienzoAux/(anchoTapa-margenLeftTapa-margenRightTapa);

                    // Adds half the leftover width to the card margin so the spine sits centred
                    // horizontally over the cover.
                    double marginLomo = ((CANVAS_WIDTH-lienzoAux)/2) + ((lienzoAux - anchoLomoFinal)/2);
                    int x2 = (int)marginLomo;
                    layoutLomo.setMargins(x2,(int)(MARGEN_TOP*density),x2,(int)(MARGEN_TOP*density));
                    lomoView.setLayoutParams(layoutLomo);


                    //pintamos el título
                    //tamanyo fisico del lomo
                    double anchoFisicoLomo = anchoLomo * 10 * 200 / 25.4;
                    //tamaño fisico de la portada
                    double altoFisicoLibro = (altoTapa - margenBottomTapa - margenTopTapa) * 10 * 200 /25.4;

                    // The "bodoni" font is found by name at runtime; getIdentifier returns 0 if it
                    // is not packaged.
                    int id = getResources().getIdentifier("bodoni","font",getPackageName());
                    Typeface typeface = ResourcesCompat.getFont(LienzoDetailActivity.this,id);

                    titleView.setTypeface(typeface);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeFont.floatValue());
                    titleView.setText(titulo);
                    // Empty titles are shown with placeholder text, while titulo itself stays
                    // empty.
                    if (titulo.length() == 0)
                        titleView.setText("TITULO DEL LIBRO");
                    titleView.setTextColor(Color.parseColor(colorTexto));


                    // The title is laid out at its 200 ppp size so text measures as in print, then
                    // shrunk to view size with the scale factors below.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
                    params.width = (int)anchoFisicoLomo;
                    params.height = (int)altoFisicoLibro;

                    titleView.setScaleX((float)( anchoLomoFinal /anchoFisicoLomo));
                    titleView.setScaleY((float)( altoLienzo /altoFisicoLibro));

                    titleView.invalidate();
                    titleView.requestLayout();

                }

                // 78.74... = 200 ppp / 2.54 cm por pulgada
                double anchoFisicoTripas = (anchoTripa-margenLeftTripa-margenRightTripa)*78.74015748031496;
                escala = lienzoAux / anchoFisicoTripas;

                if (positionLienzo == 0) {
                    //tamaño física de portada
                    double anchoFisicoPortada = (anchoTapa-margenLeftTapa-margenRightTapa)*78.74015748031496;
                    escala = lienzoAux / anchoFisicoPortada;
                }
                // Called here because escala and the lienzo size are only known at this point.
                setPlantillaSelected(positionLienzo, positionSelected);

                // Consuming every touch keeps the user from scrolling the page inside either
                // scroll view.
                scrollHorizontal.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                });

                scrollVertical.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                });

                // Returning false cancels this drawing pass, so the next pass draws with the new
                // margins and sizes.
                return false;
            }
        });

        /** get arrayTapas from previous activity */
        if(positionLienzo==0){
            // The same json extra holds cover templates or interior templates, depending on
            // positionLienzo.
            Type elementsType = new TypeToken<List<HashMap<String, List<Layout>>>>(){}.getType();
            arrayTapas = new Gson().fromJson(json, elementsType);
            adapter = new GridElementAdapter(this, arrayTapas, positionLienzo, density, anchoTapa,altoTapa);
        }
        else{
            Type elementsType = new TypeToken<List<List<Foto>>>(){}.getType();
            lienzos = new Gson().fromJson(json, elementsType);
            adapter = new GridElementAdapter(this, positionLienzo, lienzos, density, anchoTripa,altoTripa);
            // listPosFoto is parsed only for interior pages; the cover uses fotoPortada instead.
            listPosFoto = new Gson().fromJson(listFotoJson, new TypeToken<List<Integer>>(){}.getType());
        }

        // grid horizontal con las plantillas disponibles
        horizontalGridView = findViewById(R.id.gridView);
        horizontalGridView.setAdapter(adapter);
        // Two rows that scroll horizontally.
        horizontalGridView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false));
        horizontalGridView.setVerticalScrollBarEnabled(false);

        // Colour, title and spine controls apply only to the cover.
        if(positionLienzo > 0){
            btnColor.setVisibility(View.INVISIBLE);
            btnTexto.setVisibility(View.INVISIBLE);
            lomoView.setVisibility(View.INVISIBLE);
        }

        // Forwards the templates and sizes so LienzoColorActivity can draw its own preview;
        // cover-only values are added just for position 0.
        btnColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //para cambiar el color de portada o lienzo

                Intent intent = new Intent(LienzoDetailActivity.this,LienzoColorActivity.class);
                intent.putExtra("positionLienzo",positionLienzo);
                intent.putExtra("positionSelected",positionSelected);
                intent.putExtra("json",json);
                intent.putExtra("listPosFoto",listFotoJson);

                if(positionLienzo == 0) {
                    intent.putExtra("colores", getIntent().getStringExtra("colores"));
                    intent.putExtra("color", color);
                    intent.putExtra("colorTexto", colorTexto);
                    intent.putExtra("titulo", titulo);
                    intent.putExtra("portadaEditada", portadaEditada);
                    intent.putExtra("fotoPortada", fotoPortada);

                    intent.putExtra("anchoTapa",anchoTapa);
                    intent.putExtra("altoTapa",altoTapa);
                    intent.putExtra("margenBottomTapa",margenBottomTapa);
                    intent.putExtra("margenTopTapa",margenTopTapa);
                    intent.putExtra("margenLeftTapa",margenLeftTapa);
                    intent.putExtra("margenRightTapa",margenRightTapa);
                    intent.putExtra("anchoLomo",anchoLomo);
                    intent.putExtra("sizeFont",sizeFont);
                    intent.putExtra("logoW",logoW);
                    intent.putExtra("logoH",logoH);

                }
                intent.putExtra("density",density);
                intent.putExtra("anchoTripa",anchoTripa);
                intent.putExtra("altoTripa",altoTripa);
                // The picked colours arrive in onActivityResult under DETALLE_COLOR.
                startActivityForResult(intent, DETALLE_COLOR);

            }
        });

        btnTexto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edits the title in a dialog prefilled with the current value; Cancel leaves
                // everything unchanged.
                final EditText taskEditText = new EditText(LienzoDetailActivity.this);
                taskEditText.setText(titulo);
                AlertDialog dialog = new AlertDialog.Builder(LienzoDetailActivity.this)
                        .setTitle("Escribe el título del libro")
                        .setView(taskEditText,20,20,20,20)
                        .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                String text = taskEditText.getText().toString();
                                // titulo keeps the raw text, even when empty, so it is returned as
                                // typed in onBackPressed.
                                titulo = text;
                                if (text.length() == 0)
                                    text = "TÍTULO DEL LIBRO";
                                titleView.setText(text);
                                // Only the last cover text view created is updated; it is null on
                                // interior pages or before a template with texts is drawn.
                                if(portadaView != null)
                                    portadaView.setText(text);

                            }
                        })
                        .setNegativeButton("Cancelar", null)
                        .create();
                dialog.show();
            }
        });

    }

    /**
     * Rebuilds the lienzo for a template: removes all children, then adds one image view per photo
     * slot and, on the cover, one text view per text slot. Positions come from template
     * coordinates times escala, so escala must be set first.
     */
    void setPlantillaSelected(int positionLienzo, int templatePosition){
        float density = getResources().getDisplayMetrics().density;
        // The order is a list of maps; the keys read here are "url", "red" and "editada".
        pedido = Singleton.getInstance().getPedido();
        positionSelected = templatePosition;
        lienzo.removeAllViews();

        if (positionLienzo == 0){
            lienzo.setBackgroundColor(Color.parseColor(color));
            // obtenemos los elementos de la plantilla seleccionada
            HashMap<String, List<Layout>> layers = arrayTapas.get(templatePosition);
            // Assumes the chosen cover template has a "fotos" list.
            List<Layout> mylayers = layers.get("fotos");

            // sectioned for loops for image placement Layout
            for (int i=0; i<mylayers.size(); i++){
                Layout l = mylayers.get(i);

                // Template values are scaled to view pixels and then truncated to int for the
                // layout.
                double wl = l.w * escala;
                double hl = l.h * escala;
                double xl = l.x * escala;
                double yl = l.y * escala;

                final int wi = (int) wl;
                final int hi = (int) hl;
                // Every cover photo slot shows the same order entry, fotoPortada.
                final int posFoto = fotoPortada;

                // set image parameters
                SimpleDraweeView mImageView = new SimpleDraweeView(this);
                mImageView.setTag(String.valueOf(i));
                mImageView.setBackgroundColor(Color.LTGRAY);

                // add image parameters
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(wi, hi);
                imageParams.leftMargin=(int)xl;
                imageParams.topMargin=(int)yl;

                lienzo.addView(mImageView,imageParams);

                String url = pedido.get(posFoto).get("url");
                final Boolean aux = this.portadaEditada;
                String rrss = pedido.get(posFoto).get("red");

                // A cropped cover always lives at the fixed portada.jpg file; gallery photos are
                // local paths and need the file scheme, and other sources are used as given.
                if(aux)
                    url = "file://"+Constantes.URL_EDITADAS + "portada.jpg";
                else if (rrss.equals("galeria"))
                    url = "file://"+url;

                // Caches are cleared before every load so a cropped file rewritten at the same
                // path is decoded again; the request is resized to the slot size in pixels.
                Fresco.getImagePipeline().clearCaches();
                //pedir al servidor la imagen con las dimensiones del tag
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(url))
                        .setResizeOptions(new ResizeOptions(wi, hi))
                        .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                        .setRotationOptions(RotationOptions.autoRotate())
                        .build();

                DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setOldController(mImageView.getController())
                        .setImageRequest(request)
                        .build();
                mImageView.setController(draweeController);

                // Tapping a photo starts a crop with the slot's aspect ratio.
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editarFoto(posFoto, wi, hi);
                        posEditada = posFoto;
                    }
                });
            }

            titleView.setText(titulo);
            if (titulo.length() == 0)
                titleView.setText("TÍTULO DEL LIBRO");

            titleView.setTextColor(Color.parseColor(colorTexto));

            // Text slots are optional; templates without a "textos" list draw photos only.
            List<Layout> layer = layers.get("textos");

            // sectioned for loops for text placement Layout
            if (layer != null){

                // get texts from the chosen layout
                for (int i=0; i<layer.size(); i++){
                    Layout l = layer.get(i);

                    double wt = l.w*escala;
                    double ht = l.h*escala;
                    double xt = l.x*escala;
                    double yt = l.y*escala;
                    double s = l.f;

                    ConstraintLayout constraintLayout = new ConstraintLayout(this);
                    // Each text slot gets its own container with this id, and the text view is
                    // constrained on all four sides to it.
                    constraintLayout.setId(9999);
                    RelativeLayout.LayoutParams constraintLayoutParams = new RelativeLayout.LayoutParams((int) wt, (int) ht);
                    constraintLayoutParams.leftMargin = (int) xt;
                    constraintLayoutParams.topMargin = (int) yt;
                    lienzo.addView(constraintLayout, constraintLayoutParams);

                    ConstraintLayout.LayoutParams titleParams = new ConstraintLayout.LayoutParams((int) wt, (int) ht);

                    // The field is overwritten for each slot, so after the loop it refers to the
                    // last text view.
                    portadaView = new TextView(this);
                    int idFont = getResources().getIdentifier("bodoni","font",getPackageName());
                    Typeface typeface = ResourcesCompat.getFont(this,idFont);
                    portadaView.setTypeface(typeface);

                    // This setTextSize overload takes the value in sp.
                    portadaView.setTextSize((float)s);
                    portadaView.setGravity(Gravity.CENTER);
                    portadaView.setTag(String.valueOf(i));
                    portadaView.setBackgroundColor(Color.WHITE);

                    constraintLayout.addView(portadaView,titleParams);

                    titleParams.topToTop = constraintLayout.getId();
                    titleParams.bottomToBottom = constraintLayout.getId();
                    titleParams.leftToLeft = constraintLayout.getId();
                    titleParams.rightToRight = constraintLayout.getId();

                    // The text view is laid out at l.w*density and scaled back to wt, a net factor
                    // of escala/density; escala 0.5 and density 2 gives 0.25.
                    titleParams.width = (int)(l.w*density);
                    titleParams.height = (int)(l.h*density);

                    portadaView.setLayoutParams(titleParams);

                    double widthAux = (double)titleParams.width;
                    double heightAux = (double)titleParams.height;

                    portadaView.setScaleX((float)(wt/widthAux));
                    portadaView.setScaleY((float)(ht/heightAux));

                    portadaView.invalidate();
                    portadaView.requestLayout();

                    // Copies the title already chosen for titleView, placeholder included.
                    portadaView.setText(titleView.getText());


                }
            }

        }

        // Interior pages always use a white background, unlike the cover colour.
        if (positionLienzo > 0){

            // fill lienzo
            lienzo.setBackgroundColor(Color.WHITE);

            // get the selected layout
            List<Foto> layer = lienzos.get(templatePosition);

            // sectioned for loops for image placement Layout
            for (int i=0; i<layer.size(); i++){
                // Interior slots are placed and loaded the same way as cover photos, but each slot
                // has its own order entry.
                Foto l = layer.get(i);

                double x = l.x*escala;  //posicion x en la vista
                double y = l.y*escala;  //posicion y en la vista
                double w = l.w*escala;  //ancho en la vista
                double h = l.h*escala;  //alto en la vista

                final int wi = (int) w;
                final int hi = (int) h;

                // set image parameters
                SimpleDraweeView mImageView = new SimpleDraweeView(this);
                mImageView.setTag(String.valueOf(i));
                mImageView.setBackgroundColor(Color.LTGRAY);

                // add image parameters
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(wi, hi);
                imageParams.leftMargin=(int)x;
                imageParams.topMargin=(int)y;

                lienzo.addView(mImageView,imageParams);

                // Maps slot i to its order entry; getting it wrong would load the wrong photo.
                final int posFoto = listPosFoto.get(i);

                String url = pedido.get(posFoto).get("url");
                // Each order entry is expected to hold "editada", "red" and "url"; a missing key
                // would make equals throw.
                final Boolean aux = pedido.get(posFoto).get("editada").equals("true");
                String rrss = pedido.get(posFoto).get("red");

                // An edited photo is read from its 1-based, five-digit file; posFoto 6 gives
                // 00007.jpg, the same name editarFoto writes.
                if(aux)
                    url = "file://"+Constantes.URL_EDITADAS + String.format("%05d",posFoto+1) + ".jpg";
                else if (rrss.equals("galeria"))
                    url = "file://"+url;

                Fresco.getImagePipeline().clearCaches();
                //pedir al servidor la imagen con las dimensiones del tag
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(url))
                        .setResizeOptions(new ResizeOptions(wi, hi))
                        .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                        .setRotationOptions(RotationOptions.autoRotate())
                        .build();

                DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setOldController(mImageView.getController())
                        .setImageRequest(request)
                        .build();
                mImageView.setController(draweeController);

                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editarFoto(posFoto, wi, hi);
                        posEditada = posFoto;
                    }
                });
            }
        }
    }


    @Override
    //Al retroceder en la historia del Activity se usa esta sobreescritura porque se le pasa un intent que podrá ser usado
    //en el onActivityResult() del activity padre
    public void onBackPressed() {
        // Reuses the launching intent as the result, so all original extras are sent back along
        // with the updated values.
        Intent returnIntent = getIntent();
        returnIntent.putExtra("templateSelected", positionSelected);  //posicion del layout seleccionado
        returnIntent.putExtra("posicionLienzo",positionLienzo);   //posición del lienzo
        returnIntent.putExtra("color",color);
        returnIntent.putExtra("colorTexto",colorTexto);
        returnIntent.putExtra("titulo",titulo);
        returnIntent.putExtra("portadaEditada", portadaEditada);

        // The result is always RESULT_OK, so the caller applies the returned values even if
        // nothing changed.
        setResult(RESULT_OK,returnIntent);

        Log.i("TAG","onBackPressed");
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up button acts like back, so the caller still receives the result; every other item
        // is also reported as handled.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return true;
    }


    //Se obtienen los datos que se ingresaron en los intent startActivityForResult
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // Crop results redraw the page; colour results only recolour the existing views.
        switch (requestCode){
            case DETALLE_CROP:
                if (resultCode==RESULT_OK){
                    // For the cover, only the flag changes and it is returned in onBackPressed;
                    // for an interior page the order entry is marked, and the redraw reads its
                    // "editada" value to pick the edited file.
                    if (positionLienzo == 0)
                        portadaEditada = true;
                    else{
                        PedidoUtils pu = new PedidoUtils();
                        pu.setEditada("true",posEditada);
                    }
                    setPlantillaSelected(positionLienzo, positionSelected);
                }
                break;
            case DETALLE_COLOR:
                // The colours come from the result extras and are applied to the page background,
                // spine and title without a redraw.
                color = data.getExtras().getString("color");
                colorTexto = data.getExtras().getString("colorTexto");
                lienzo.setBackgroundColor(Color.parseColor(color));
                lomoView.setCardBackgroundColor(Color.parseColor(color));
                titleView.setTextColor(Color.parseColor(colorTexto));
                break;

        }
    }

    private void editarFoto(int posFoto, int wImagen, int hImagen){

        // The crop reads from the current photo source, adding the file scheme for gallery paths,
        // just as setPlantillaSelected does.
        String url = pedido.get(posFoto).get("url");
        if (pedido.get(posFoto).get("red").equals("galeria"))
            url = "file://"+url;

        // The crop output file name matches what setPlantillaSelected reads: portada.jpg for the
        // cover, the five-digit 1-based index for interior photos.
        String uri = "file://"+ Constantes.URL_EDITADAS + String.format("%05d",posFoto+1) + ".jpg";
        if (positionLienzo == 0){
            uri = "file://" + Constantes.URL_EDITADAS + "portada.jpg";
        }

        // The aspect ratio is the slot size in pixels, so the cropped image fills its slot without
        // distortion.
        UCrop uCrop = UCrop.of(Uri.parse(url), Uri.parse(uri))
                .withAspectRatio(wImagen, hImagen)
                .withMaxResultSize(android.R.attr.maxWidth, android.R.attr.maxHeight);

        // Styles the crop screen with the app colours and a Spanish toolbar title.
        UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(getResources().getColor(R.color.rojo_snappy_dark));
        options.setToolbarColor(getResources().getColor(R.color.white));
        options.setToolbarWidgetColor(getResources().getColor(R.color.android_negro));
        options.setActiveWidgetColor(getResources().getColor(R.color.rojo_snappy));
        options.setToolbarTitle("Recorta tu foto");

        // Starting the crop from this activity sends its result back to onActivityResult here.
        uCrop = uCrop.withOptions(options);
        uCrop.start(LienzoDetailActivity.this);
    }

}
