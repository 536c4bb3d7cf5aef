/*
 * Shows a scaled preview of a book cover (front card, spine card with a vertical title, and a
 * canvas of photo and text slots) and lets the user pick a background/text colour pair from a
 * 7-column grid. onCreate reads print dimensions, template JSON and colours from the launching
 * Intent, and the order items from the shared Singleton. A one-shot pre-draw listener then sizes
 * the views from the card's measured size, computes escala and calls setPlantillaSelected to place
 * the slots. setColorSelected recolours the preview, and onBackPressed returns the current colour
 * pair as the activity result; setPlantillaSelected depends on escala, so it has to run after the
 * sizing pass.
 */
package com.aldenix.snappybook.NuevoLibro;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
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
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.SavedAppCompatActivity;
import com.aldenix.snappybook.Singleton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LienzoColorActivity extends SavedAppCompatActivity {

    /**
     * Vertical margin of the cover card in dp; starts at 0 and grows by 20 on each pass of the
     * sizing loop until the card fits.
     */
    float MARGEN_TOP = 0;
    RelativeLayout lienzo;
    HorizontalScrollView scrollHorizontal;
    ScrollView scrollVertical;
    List<ColorTapa> arrayColores;

    /**
     * Canvas templates, one list of photo slots per canvas; only filled when positionLienzo is
     * above 0.
     */
    List<List<Foto>> lienzos;
    /**
     * Order indexes matched to canvas slots by position: slot i shows pedido item listPosFoto[i].
     */
    List<Integer> listPosFoto;
    /**
     * Cover templates, each map holding a "fotos" slot list and optionally a "textos" one; only
     * filled when positionLienzo is 0.
     */
    List<HashMap<String, List<Layout>>> arrayTapas;
    private RecyclerView horizontalGridView;
    GridColorAdapter adapter;
    CardView lomoView, cardView;
    /**
     * Order items from the Singleton; each maps keys such as "url", "red" and "editada" to
     * strings.
     */
    ArrayList<Map<String, String>> pedido;
    String titulo;
    VerticalTextView titleView;
    TextView portadaView;
    /**
     * Order index of the photo shown in every cover photo slot.
     */
    int fotoPortada;
    Boolean portadaEditada;
    /**
     * Screen pixels per template unit, set by the pre-draw pass and applied to every slot's x, y,
     * w and h.
     */
    double escala;
    /**
     * Current background and title colours as strings for Color.parseColor; these are what
     * onBackPressed returns.
     */
    String color, colorText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lienzo_color);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        lienzo = findViewById(R.id.lienzo);

        scrollHorizontal = findViewById(R.id.horizontal);
        scrollVertical = findViewById(R.id.vertical);

        lomoView = findViewById(R.id.lomo);
        cardView = findViewById(R.id.card);
        titleView = findViewById(R.id.titulo);

        // The same shared order list other screens use, so indexes from the intent extras point
        // into it.
        pedido = Singleton.getInstance().getPedido();

        // "json" holds cover templates when positionLienzo is 0 and canvas templates otherwise; it
        // is parsed below.
        String json = getIntent().getStringExtra("json");
        String json2 = getIntent().getStringExtra("listPosFoto");
        String json3 = getIntent().getStringExtra("colores");
        color = getIntent().getStringExtra("color");
        colorText = getIntent().getStringExtra("colorTexto");
        titulo = getIntent().getStringExtra("titulo");
        fotoPortada = getIntent().getIntExtra("fotoPortada", 0);
        portadaEditada = getIntent().getBooleanExtra("portadaEditada", false);

        Integer positionLienzo = getIntent().getIntExtra("positionLienzo", 0);
        Integer positionSelected = getIntent().getIntExtra("positionSelected", 0);

        // Density from the caller, used only in the margin loop; setPlantillaSelected reads the
        // device density itself.
        Float density = getIntent().getFloatExtra("density", 0);

        Double anchoTapa = getIntent().getDoubleExtra("anchoTapa", 0);
        Double altoTapa = getIntent().getDoubleExtra("altoTapa", 0);
        Double margenBottomTapa = getIntent().getDoubleExtra("margenBottomTapa", 0);
        Double margenTopTapa = getIntent().getDoubleExtra("margenTopTapa", 0);
        Double margenLeftTapa = getIntent().getDoubleExtra("margenLeftTapa", 0);
        Double margenRightTapa = getIntent().getDoubleExtra("margenRightTapa", 0);

        Double anchoLomo = getIntent().getDoubleExtra("anchoLomo", 0);
        Double sizeFont = getIntent().getDoubleExtra("sizeFont", 0);

        this.setTitle("Elige el color de la portada");

        // Sizing needs the card's measured width and height, which exist only after layout, so the
        // work runs in a pre-draw listener that removes itself on its first call.
        ViewTreeObserver.OnPreDrawListener preDrawListener;
        cardView.getViewTreeObserver().addOnPreDrawListener(preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                lomoView.setCardBackgroundColor(Color.parseColor(color));

                lienzo.removeAllViews();

                cardView.getViewTreeObserver().removeOnPreDrawListener(this);
                int height = cardView.getHeight();
                int width = cardView.getWidth();

                RelativeLayout.LayoutParams cardViewParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
                RelativeLayout.LayoutParams lomoViewParams = (RelativeLayout.LayoutParams) lomoView.getLayoutParams();

                FrameLayout.LayoutParams lienzoParams = (FrameLayout.LayoutParams) lienzo.getLayoutParams();

                double w, h, marginCard, marginLomo, lomoW, lomoH, titleW;

                // Aumenta el margen superior hasta que el margen lateral sea de al menos 50 px
                do {
                    MARGEN_TOP += 20;
                    // Example: height 1000, density 2 and a printable width:height of 1:1.4 give h
                    // 920 and w about 657 at MARGEN_TOP 20; with width 700 that leaves marginCard
                    // about 21 < 50, so the next pass uses 40, giving h 840, w 600, marginCard 50,
                    // and the loop stops.
                    h = height - (MARGEN_TOP * density * 2);
                    // w keeps the printable aspect ratio of the cover, meaning its width and
                    // height minus their margins, at the available height h.
                    w = ((anchoTapa - margenLeftTapa - margenRightTapa) * h) / (altoTapa - margenBottomTapa - margenTopTapa);
                    marginCard = (width - w) / 2;

                } while (marginCard < 50);

                int cardMargin = (int) marginCard;

                cardViewParams.setMargins(cardMargin, (int) (MARGEN_TOP * density), cardMargin, (int) (MARGEN_TOP * density));
                cardView.setLayoutParams(cardViewParams);

                // The canvas spans the full cover including its margins, scaled by the same ratio
                // as the card, so it is larger than the printable area the card shows.
                lienzoParams.width = (int)Math.round((anchoTapa * w) / (anchoTapa - margenLeftTapa - margenRightTapa));
                lienzoParams.height = (int) Math.round((altoTapa * h) / (altoTapa - margenTopTapa - margenBottomTapa));
                lienzo.setLayoutParams(lienzoParams);

                // Spine width at the card's scale; marginLomo is the space on each side that
                // centres the spine over the card.
                lomoW = (anchoLomo * w) / (anchoTapa - margenLeftTapa - margenRightTapa);
                marginLomo = (w - lomoW) / 2;

                // The same left and right margin centres the spine card over the cover card.
                int marginLeftLomo = (int) (marginCard + marginLomo);

                lomoViewParams.setMargins(marginLeftLomo, (int) (MARGEN_TOP * density), marginLeftLomo, (int) (MARGEN_TOP * density));
                lomoView.setLayoutParams(lomoViewParams);

                // Tamaño del lomo en píxeles a 200 dpi
                titleW = anchoLomo * 10 * 200/25.4;

                // Printable cover height at the same 200 dpi factor, used as the title's layout
                // height.
                lomoH = (altoTapa - margenBottomTapa - margenTopTapa) * 10 * 200/25.4;

                getResources().getDisplayMetrics();

                int font_family = getResources().getIdentifier("bodoni", "font", getPackageName());
                Typeface typeface = ResourcesCompat.getFont(LienzoColorActivity.this, font_family);

                titleView.setTypeface(typeface);
                // sizeFont is applied in pixels, matching the print-size layout of the title view
                // set below.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeFont.floatValue());
                titleView.setText(titulo);
                // An empty title shows a placeholder instead of a blank spine.
                if(titulo.length() == 0){
                    titleView.setText("TITULO DEL LIBRO");
                }
                titleView.setTextColor(Color.parseColor(colorText));

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();

                // The title is laid out at print size (titleW by lomoH px) and then scaled down to
                // the on-screen spine (lomoW by h), so text wraps as it would when printed; for
                // example anchoLomo 1 gives titleW of about 78.7 px.
                layoutParams.width = (int) titleW;
                layoutParams.height = (int) lomoH;

                titleView.setScaleX((float) (lomoW/titleW));
                titleView.setScaleY((float) (h/lomoH));

                titleView.invalidate();
                titleView.requestLayout();

                // 78.74015748031496 equals 10 * 200 / 25.4, the factor used above, so lomoW now
                // holds the printable cover width at print resolution and escala converts template
                // units to screen pixels.
                lomoW = (anchoTapa - margenLeftTapa - margenRightTapa)* 78.74015748031496;

                escala = w /lomoW;

                // Must run after escala is set, since every slot position is multiplied by it.
                setPlantillaSelected(positionLienzo, positionSelected);

                // Listeners that return true consume every touch, so the user cannot scroll either
                // scroll view.
                scrollHorizontal.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });

                scrollVertical.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                // Returning false cancels this frame; the layout changes above bring a new layout
                // and draw pass.
                return false;
            }
        });

        // The colour grid's adapter is created only in this branch.
        if(positionLienzo == 0){

            // Gson needs a TypeToken to keep the generic element types when parsing nested lists.
            Type listHashMap = new TypeToken<List<HashMap<String, List<Layout>>>>() {}.getType();
            Gson gson = new Gson();
            arrayTapas = gson.fromJson(json, listHashMap);

            Type type = new TypeToken<List<ColorTapa>>(){}.getType();
            arrayColores = gson.fromJson(json3, type);

            adapter = new GridColorAdapter(this, arrayColores, color);
        } else {
            Type listLienzos = new TypeToken<List<List<Foto>>>() {}.getType();
            Gson gson = new Gson();
            lienzos = gson.fromJson(json, listLienzos);

            Type listFotos = new TypeToken<List<Integer>>(){}.getType();
            listPosFoto = gson.fromJson(json2, listFotos);
        }

        horizontalGridView = findViewById(R.id.gridView);
        horizontalGridView.setAdapter(adapter);
        // Seven columns with 16 px spacing, edges included.
        horizontalGridView.setLayoutManager(new GridLayoutManager(this, 7));
        horizontalGridView.addItemDecoration(new GridSpacingItemDecoration(7, 16, true));
    }

    /**
     * Stores the pair for onBackPressed and recolours canvas, spine and title; Color.parseColor
     * throws IllegalArgumentException on a string it cannot parse.
     */
    void setColorSelected(ColorTapa colorTapa){
        color = colorTapa.fondo.getColorHex();
        colorText = colorTapa.texto.getColorHex();
        lienzo.setBackgroundColor(Color.parseColor(colorTapa.fondo.getColorHex()));
        lomoView.setCardBackgroundColor(Color.parseColor(colorTapa.fondo.getColorHex()));
        titleView.setTextColor(Color.parseColor(colorTapa.texto.getColorHex()));
    }

    /**
     * Clears the canvas and rebuilds it from one template: arrayTapas[positionSelected] when
     * positionLienzo is 0, lienzos[positionSelected] when it is above 0. Each slot becomes a child
     * of the RelativeLayout canvas, with template x and y times escala as its left and top
     * margins.
     */
    void setPlantillaSelected(int positionLienzo, int positionSelected){
        double x, y, w, h, f;
        Layout fotoTmp;
        Foto foto;
        ConstraintLayout.LayoutParams params;
        float density = getResources().getDisplayMetrics().density;

        lienzo.removeAllViews();

        if(positionLienzo == 0) {
            HashMap<String, List<Layout>> gridItem  = arrayTapas.get(positionSelected);

            List<Layout> fotos = gridItem.get("fotos");
            for (int i = 0; i < fotos.size(); i++){

                fotoTmp = fotos.get(i);

                w = fotoTmp.w * escala;
                h = fotoTmp.h * escala;
                x = fotoTmp.x * escala;
                y = fotoTmp.y * escala;

                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(LienzoColorActivity.this);

                // The tag records the slot index as a string.
                simpleDraweeView.setTag(String.valueOf(i));

                // The grey background shows until the image has been drawn.
                simpleDraweeView.setBackgroundColor(Color.LTGRAY);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)w, (int)h);
                layoutParams.leftMargin = (int)x;
                layoutParams.topMargin = (int)y;

                lienzo.addView(simpleDraweeView, layoutParams);

                // Every cover photo slot shows the same order item, fotoPortada.
                Integer posFoto = fotoPortada;

                String url = pedido.get(posFoto).get("url");
                Boolean editada = portadaEditada;
                String red = pedido.get(posFoto).get("red");

                if(editada){
                    url = "file://" + Constantes.URL_EDITADAS + "portada.jpg";
                } else if(red.equals("galeria")){
                    url = "file://" + url;
                }

                // Clearing Fresco's caches makes a file rewritten at the same path, such as
                // portada.jpg, be read again instead of served from cache.
                Fresco.getImagePipeline().clearCaches();
                // Decoding is resized to the slot's pixel size, uses the small-image disk cache
                // and applies the photo's orientation metadata.
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                                Uri.parse(url))
                        .setResizeOptions(new ResizeOptions((int)w, (int)h))
                        .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                        .setRotationOptions(RotationOptions.autoRotate())
                        .build();
                // Passing the view's previous controller lets Fresco reuse it rather than build a
                // new one.
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(simpleDraweeView.getController())
                        .setImageRequest(request)
                        .build();
                simpleDraweeView.setController(controller);
            }

            titleView.setText(titulo);
            if(titulo.length() == 0){
                titleView.setText("TÍTULO DEL LIBRO");
            }

            // Templates may have no "textos" entry, so a missing list is skipped.
            List<Layout> textos = gridItem.get("textos");
            if(textos != null) {
                for (int i = 0; i < textos.size(); i++) {
                    fotoTmp = textos.get(i);

                    w = fotoTmp.w * escala;
                    h = fotoTmp.h * escala;
                    x = fotoTmp.x * escala;
                    y = fotoTmp.y * escala;
                    f = fotoTmp.f;

                    ConstraintLayout constraintLayout = new ConstraintLayout(LienzoColorActivity.this);
                    // The constraints below refer to the wrapper by this id, so it is set before
                    // they are assigned.
                    constraintLayout.setId(9999);

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) w, (int) h);
                    layoutParams.leftMargin = (int) x;
                    layoutParams.topMargin = (int) y;

                    lienzo.addView(constraintLayout, layoutParams);

                    params = new ConstraintLayout.LayoutParams((int) w, (int) h);

                    portadaView = new TextView(LienzoColorActivity.this);
                    int font_family = getResources().getIdentifier("bodoni", "font", getPackageName());
                    Typeface typeface = ResourcesCompat.getFont(LienzoColorActivity.this, font_family);
                    portadaView.setTypeface(typeface);
                    portadaView.setTextSize((float) f);
                    portadaView.setGravity(Gravity.CENTER);
                    portadaView.setTag(String.valueOf(i));
                    portadaView.setBackgroundColor(Color.WHITE);

                    constraintLayout.addView(portadaView, params);

                    params.topToTop = constraintLayout.getId();
                    params.bottomToBottom = constraintLayout.getId();
                    params.leftToLeft = constraintLayout.getId();
                    params.rightToRight = constraintLayout.getId();
                    // The TextView is laid out at the template size in dp and then scaled to the
                    // on-screen slot, so font size f keeps its proportion; for example w 100 with
                    // density 2 gives width 200, and with escala 0.5 scaleX is 50/200 = 0.25.
                    params.width = (int) (fotoTmp.w *density);
                    params.height = (int) (fotoTmp.h *density);

                    portadaView.setLayoutParams(params);

                    portadaView.setScaleX((float) (w/params.width));
                    portadaView.setScaleY((float) (h/params.height));

                    portadaView.invalidate();
                    portadaView.requestLayout();

                    // Copies the title view, so an empty title shows the placeholder here as well.
                    portadaView.setText(titleView.getText());
                }
            }
        }

        if(positionLienzo > 0){

            // Inner canvases have no spine, so the spine card is hidden.
            lomoView.setVisibility(View.INVISIBLE);

            List<Foto> fotos = lienzos.get(positionSelected);
            for (int i = 0; i < fotos.size(); i++){
                foto = fotos.get(i);
                x = foto.x * escala;
                y = foto.y * escala;
                w = foto.w * escala;
                h = foto.h * escala;

                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(LienzoColorActivity.this);
                simpleDraweeView.setTag(String.valueOf(i));
                simpleDraweeView.setBackgroundColor(Color.LTGRAY);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)w, (int)h);
                layoutParams.leftMargin = (int)x;
                layoutParams.topMargin = (int)y;

                lienzo.addView(simpleDraweeView, layoutParams);

                // listPosFoto must have an entry for each slot of the selected canvas.
                Integer posFoto = listPosFoto.get(i);

                String url = pedido.get(posFoto).get("url");
                // Only the exact string "true" marks an item as edited.
                Boolean editada = pedido.get(posFoto).get("editada").equals("true");
                String red = pedido.get(posFoto).get("red");

                if(editada){
                    // Edited photos are named by 1-based index padded to five digits: posFoto 4
                    // gives 00005.jpg.
                    url = "file://" + Constantes.URL_EDITADAS + String.format("%05d.jpg", posFoto+1);
                } else if(red.equals("galeria")){
                    url = "file://" + url;
                }

                Fresco.getImagePipeline().clearCaches();
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                                Uri.parse(url))
                        .setResizeOptions(new ResizeOptions((int)w, (int)h))
                        .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                        .setRotationOptions(RotationOptions.autoRotate())
                        .build();
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(simpleDraweeView.getController())
                        .setImageRequest(request)
                        .build();
                simpleDraweeView.setController(controller);
            }
        }
    }

    /**
     * Splits a fixed spacing between grid cells so that every gap between columns totals exactly
     * spacing.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;

            if (includeEdge) {
                // Cell c's right inset is (c+1)*spacing/spanCount and cell c+1's left inset is
                // spacing minus that same integer, so each gap is exactly spacing; with 7 columns
                // and 16 px, column 0 gets left 16 and right 2, and column 6 gets left 3 and right
                // 16.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // Only the first row gets top spacing, and every row gets bottom spacing, so row
                // gaps stay single.
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Without edges the outer sides get nothing, and space between rows comes from the
                // top inset of each row after the first.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow goes through onBackPressed so the chosen colours are returned; any other
        // item is also reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The launching intent is reused, so the caller gets back its own extras plus the updated
        // "color" and "colorTexto".
        Intent result = this.getIntent();
        result.putExtra("color", color);
        result.putExtra("colorTexto", colorText);
        this.setResult(RESULT_OK, result);
        Log.i("TAG", "onBackPressed");
        super.onBackPressed();
    }
}
