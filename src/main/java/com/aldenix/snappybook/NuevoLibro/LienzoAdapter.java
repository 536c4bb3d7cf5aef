/*
 * Draws a scaled preview of every spread of a photo book in a RecyclerView: position 0 is the
 * cover (back cover, spine with the title, front cover and logo), and each later position is one
 * inner spread built from photo frames. The constructor parses all sizes from strings. Each bind
 * waits for the card's first pre-draw to learn its pixel size, converts layout units into pixels
 * and adds Fresco image views for each frame. A long press starts a system drag over the
 * activity's relativeLayout; the drag listener tracks the photo nearest the finger across visible
 * rows and scrolls the list near its edges. When the drag ends it either sets the cover photo or
 * swaps two entries of the shared pedido list and their edited files. Taps open
 * LienzoDetailActivity with the current parameters.
 */
package com.aldenix.snappybook.NuevoLibro;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.aldenix.snappybook.BitmapUtils;
import com.aldenix.snappybook.Constantes;
import com.aldenix.snappybook.PedidoUtils;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.Singleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LienzoAdapter extends RecyclerView.Adapter<LienzoAdapter.MyViewHolder> {
    /**
     * Cover templates; each map is read under the keys "fotos" (required) and "textos" (optional),
     * and the one used is chosen by arraySeleccionados.get(0).
     */
    List<HashMap<String, List<Layout>>> arrayTapas;
    List<ColorTapa> arrayColores;
    /**
     * One entry per inner spread, indexed by adapter position minus one; each holds alternative
     * layouts, and each layout is a list of photo frames in layout units.
     */
    List<List<List<Foto>>> layouts;
    float density;
    /**
     * Parsed from strings in the constructor; the tapa values size position 0 and the tripa values
     * size every other position, in the same units as the margins below.
     */
    double anchoTapa, altoTapa, anchoTripa, altoTripa;
    LienzosActivity context;
    /**
     * For spread position p, entry p-1 lists the pedido indices of its photos in frame order, so
     * it needs at least as many entries as the chosen layout has frames.
     */
    List<List<Integer>> lienzosRepartidos;
    /**
     * Indexed by adapter position: entry 0 selects a template in arrayTapas, entry p selects a
     * layout within layouts.get(p-1).
     */
    List<Integer> arraySeleccionados;
    String color, colorTexto, titulo;
    /**
     * Index into pedido of the photo shown in every cover frame; a drag can change it.
     */
    int fotoPortada;
    Boolean portadaEditada;
    /**
     * Doubles as the auto-scroll flag: non-null exactly while mAction is scheduled, and set back
     * to null whenever its callbacks are removed.
     */
    private Handler mHandler;
    /**
     * In dp; each use multiplies it by density, so the card gets this much space above it and
     * twice this much below it.
     */
    int MARGEN_TOP = 20;
    boolean canMove = false;
    /**
     * Last drag position in the drop target's pixel coordinates; written by the drag listeners and
     * read by the auto-scroll runnable.
     */
    int xLocation, yLocation;
    /**
     * Image view currently nearest the drag point; shared by every drag listener, so only one drag
     * can be tracked at a time.
     */
    SimpleDraweeView viewMin;
    double lomo, margenTopTapa, margenBottomTapa, margenLeftTapa, margenRightTapa, margenTopTripa, margenBottomTripa, margenLeftTripa, margenRightTripa;
    double logoW, logoH;
    List<Integer> listPosFoto;
    ClipData dragData;
    PedidoUtils pedidoUtils = new PedidoUtils();
    String TAG = "MyAdapter";
    String fuente, sizeFont;
    /**
     * Order entries read under the keys "url", "red" and "editada"; reloaded from Singleton after
     * each swap.
     */
    ArrayList<Map<String, String>> pedido;

    /**
     * Caches the row's views; cardView holds the page canvas (lienzo), and lomoView and titleView
     * are shown only for the cover.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public HorizontalScrollView scrollHorizontal;
        public ScrollView scrollVertical;
        public RelativeLayout lienzo;
        public CardView cardView, lomoView;
        public VerticalTextView titleView;
        public TextView textLeft, textRight;
        public MyViewHolder(View view) {
            super(view);
            scrollHorizontal = view.findViewById(R.id.horizontal);
            scrollVertical = view.findViewById(R.id.vertical);
            lienzo = view.findViewById(R.id.lienzo);
            cardView = view.findViewById(R.id.card);
            lomoView = view.findViewById(R.id.lomo);
            titleView = view.findViewById(R.id.titulo);
            textLeft = view.findViewById(R.id.textLeft);
            textRight = view.findViewById(R.id.textRight);
        }
    }

    /**
     * Every size argument is a numeric string parsed with Double.parseDouble, so non-numeric text
     * throws NumberFormatException. The context must be a LienzosActivity, because its
     * recyclerView, relativeLayout, mLayoutManager and DETALLE_LIENZO are used later.
     */
    public LienzoAdapter(Context context, List<HashMap<String, List<Layout>>> arrayTapas, List<ColorTapa> arrayColores, List<List<List<Foto>>> layouts, String anchoTapa, String altoTapa,
                         String anchoTripa, String altoTripa, List<List<Integer>> lienzosRepartidos, List<Integer> arraySeleccionados, String color, String titulo, int fotoPortada,
                         boolean portadaEditada, String colorTexto, String fuente, String sizeFont, String lomo, String margenLeftTapa, String margenRightTapa, String margenTopTapa, String margenBottomTapa,
                         String margenLeftTripa, String margenRightTripa, String margenTopTripa, String margenBottomTripa, String logoW, String logoH) {
        this.arrayTapas = arrayTapas;
        this.arrayColores = arrayColores;
        this.layouts = layouts;
        // Kept to turn dp into pixels; it is also sent to the detail screen.
        density = context.getResources().getDisplayMetrics().density;
        this.anchoTapa = Double.parseDouble(anchoTapa);
        this.altoTapa = Double.parseDouble(altoTapa);
        this.anchoTripa = Double.parseDouble(anchoTripa);
        this.altoTripa = Double.parseDouble(altoTripa);
        this.context = (LienzosActivity) context;
        this.lienzosRepartidos = lienzosRepartidos;
        this.arraySeleccionados = arraySeleccionados;
        this.color = color;
        this.colorTexto = colorTexto;
        this.titulo = titulo;
        this.fotoPortada = fotoPortada;
        this.portadaEditada = portadaEditada;
        this.fuente = fuente;
        this.sizeFont = sizeFont;
        this.lomo = Double.parseDouble(lomo);
        this.margenTopTapa = Double.parseDouble(margenTopTapa);
        this.margenBottomTapa = Double.parseDouble(margenBottomTapa);
        this.margenLeftTapa = Double.parseDouble(margenLeftTapa);
        this.margenRightTapa = Double.parseDouble(margenRightTapa);
        this.margenTopTripa = Double.parseDouble(margenTopTripa);
        this.margenBottomTripa = Double.parseDouble(margenBottomTripa);
        this.margenLeftTripa = Double.parseDouble(margenLeftTripa);
        this.margenRightTripa = Double.parseDouble(margenRightTripa);
        this.logoW = Double.parseDouble(logoW);
        this.logoH = Double.parseDouble(logoH);
        // Taken once here; only a swap at the end of a drag reloads it.
        this.pedido = Singleton.getInstance().getPedido();
    }

    @Override
    public LienzoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row gets the same fixed height, so the card already has a known height when its
        // pre-draw runs.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lienzo_row, parent, false);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Row height in dp is altoTripa divided by half of anchoTripa, times 200. For anchoTripa
        // 40 and altoTripa 20 that is 20 / 20 * 200 = 200 dp, which is 400 px at density 2.
        double miniAltura = ((altoTripa / (anchoTripa/2)) * 200);
        lp.height = (int) (miniAltura * density);
        itemView.setLayoutParams(lp);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Margins are reset on every bind because a recycled holder keeps the margins set for its
        // previous position; the pre-draw below sets the real values.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.cardView.getLayoutParams();
        params.setMargins(0,0,0,0);
        holder.cardView.setLayoutParams(params);
        holder.cardView.setClipChildren(false);
        holder.cardView.setClipToPadding(false);
        ConstraintLayout.LayoutParams paramsLomo = (ConstraintLayout.LayoutParams) holder.lomoView.getLayoutParams();
        paramsLomo.setMargins(0,0,0,0);
        holder.lomoView.setLayoutParams(paramsLomo);
        holder.lomoView.setClipChildren(false);
        holder.lomoView.setClipToPadding(false);
        // Runs only once per bind, after layout, because it removes itself. Card width and height
        // are zero before layout, and every size below depends on them.
        holder.cardView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    // Shared by the drag listeners created during this bind: the lower scroll
                    // limit and the nearest distance found so far, where -1 means none yet.
                    float dX, dY, difX, difY, limiteBottom, limiteRight;
                    double distanceMin;

                    @Override
                    public boolean onPreDraw() {

                        // A recycled holder still holds the frames of its previous position, and
                        // without this call the new frames would stack on top of them.
                        holder.lienzo.removeAllViews();

                        holder.cardView.getViewTreeObserver().removeOnPreDrawListener(this);

                        int width = holder.cardView.getWidth();
                        int height = holder.cardView.getHeight();

                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.cardView.getLayoutParams();
                        ConstraintLayout.LayoutParams paramsLomo = (ConstraintLayout.LayoutParams) holder.lomoView.getLayoutParams();
                        FrameLayout.LayoutParams paramsLienzo = (FrameLayout.LayoutParams) holder.lienzo.getLayoutParams();

                        // Page height is the card height less 2 × MARGEN_TOP dp and another 20 dp.
                        // For a 400 px card at density 2: 400 − 80 − 40 = 280 px.
                        double altoPagina = height-(MARGEN_TOP*density*2)-(20*density);

                        // Page width follows the aspect ratio of the printable area (size less
                        // margins). For anchoTripa 40 and altoTripa 20 with margins of 1 on each
                        // side: 280 × 38 / 18 ≈ 591 px.
                        double anchoPagina = altoPagina * ((anchoTripa-margenLeftTripa-margenRightTripa)) / (altoTripa-margenTopTripa-margenBottomTripa);

                        // The cover uses the tapa aspect ratio instead of the tripa one.
                        if (position == 0){
                            anchoPagina = altoPagina * ((anchoTapa-margenLeftTapa-margenRightTapa)) / (altoTapa-margenTopTapa-margenBottomTapa);
                        }

                        // Equal side margins centre the page in the card; they go negative when
                        // the page is wider than the card.
                        double margin = (width-anchoPagina)/2;

                        params.setMargins((int) Math.round(margin),Math.round(MARGEN_TOP * density),(int) Math.round(margin), Math.round((MARGEN_TOP+MARGEN_TOP) * density));
                        holder.cardView.setLayoutParams(params);

                        // Only the right and top margins are converted to pixels, at the same
                        // pixels-per-unit as the page, and each is doubled so the canvas extends
                        // equally on both sides. With margenRightTripa 1, 591 px and 38 units: 1 ×
                        // 591 / 38 = 15 px, so the canvas is 591 + 30 wide.
                        int anchoMargenesTripa = (int) ((margenRightTripa*anchoPagina)/(anchoTripa-margenRightTripa-margenLeftTripa));
                        int altoMargenesTripa = (int) ((margenTopTripa*altoPagina)/(altoTripa-margenTopTripa-margenBottomTripa));

                        paramsLienzo.width = (int) (anchoPagina + anchoMargenesTripa*2);
                        paramsLienzo.height = (int) (altoPagina + altoMargenesTripa*2);

                        holder.lienzo.setLayoutParams(paramsLienzo);

                        // The cover also needs its own margins, the spine card and the title.
                        if (position == 0) {

                            // Same conversion as above, using the tapa margins, and it replaces
                            // the tripa size set just before.
                            int anchoMargenesTapa = (int) ((margenRightTapa*anchoPagina)/(anchoTapa-margenRightTapa-margenLeftTapa));
                            int altoMargenesTapa = (int) ((margenTopTapa*altoPagina)/(altoTapa-margenTopTapa-margenBottomTapa));

                            paramsLienzo.width = (int) (anchoPagina + anchoMargenesTapa*2);
                            paramsLienzo.height = (int) (altoPagina + altoMargenesTapa*2);

                            holder.lienzo.setLayoutParams(paramsLienzo);

                            // Spine width in pixels is lomo scaled by anchoPagina over the divisor
                            // shown. For lomo 2, a 600 px page and a divisor of 30, that gives 40
                            // px.
                            double anchoLomo = (lomo * anchoPagina) / (anchoTapa-margenTopTapa-margenBottomTapa);
                            // The spine card is centred on the page: margin plus half of what is
                            // left, e.g. margin + (600 − 40) / 2.
                            double marginLomo = (margin + ((anchoPagina-anchoLomo)/2));

                            paramsLomo.setMargins((int) Math.round(marginLomo),Math.round(MARGEN_TOP * density),(int) Math.round(marginLomo), Math.round((MARGEN_TOP+MARGEN_TOP) * density));
                            holder.lomoView.setLayoutParams(paramsLomo);

                            // The font is looked up by name at runtime; getIdentifier returns 0
                            // when no such resource exists.
                            int resource = context.getResources().getIdentifier("bodoni", "font", context.getPackageName());
                            Typeface typeFace = ResourcesCompat.getFont(context, resource);
                            holder.titleView.setTypeface(typeFace);
                            // sizeFont is read as a whole number of pixels, so text such as "12.5"
                            // makes Integer.parseInt throw NumberFormatException.
                            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,Integer.parseInt(sizeFont));

                            holder.titleView.setText(titulo);

                            // An empty title shows a placeholder; the same text is copied into the
                            // cover text frames below.
                            if (titulo.length() == 0)
                                holder.titleView.setText("TÍTULO DEL LIBRO");

                            // colorTexto must be a format Color.parseColor accepts, otherwise it
                            // throws IllegalArgumentException.
                            holder.titleView.setTextColor(Color.parseColor(colorTexto));

                            // The title view is laid out at a fixed size (units × 10 × 200 / 25.4)
                            // and then scaled down to the on-screen spine, so the title keeps the
                            // same layout on any screen. For lomo 2 the layout width is 157.48 px
                            // and scaleX is anchoLomo / 157.48.
                            double anchoRealLomo = (lomo * 10 * 200 / 25.4);
                            double altoRealLomo = (((altoTapa-margenBottomTapa)-margenTopTapa) * 10 * 200 / 25.4);

                            ConstraintLayout.LayoutParams paramsTitulo = (ConstraintLayout.LayoutParams) holder.titleView.getLayoutParams();
                            paramsTitulo.width = (int) anchoRealLomo;
                            paramsTitulo.height = (int) altoRealLomo;
                            // Scale factors shrink the fixed-size title onto the spine width and
                            // the page height computed above.
                            holder.titleView.setScaleX((float) (anchoLomo/anchoRealLomo));
                            holder.titleView.setScaleY((float) (altoPagina/altoRealLomo));

                            // Both calls are needed: the new width and height apply only after a
                            // layout pass, and the scale only after a redraw.
                            holder.titleView.invalidate();
                            holder.titleView.requestLayout();
                        }

                        //Redimensionado del lienzo
                        double proporcion = anchoPagina/((anchoTripa-margenLeftTripa-margenRightTripa)*78.74015748031496);

                        // proporcion (just above) turns layout units into canvas pixels: it
                        // divides the page width by the printable width times 78.74015748031496,
                        // the same factor as 10 × 200 / 25.4 used for the spine. For 591 px and 38
                        // units: 591 / 2992 ≈ 0.198. The cover uses the tapa printable width
                        // instead.
                        if (position == 0){

                            proporcion = anchoPagina/((anchoTapa-margenLeftTapa-margenRightTapa)*78.74015748031496);
                            holder.lomoView.setVisibility(View.VISIBLE);
                            // The canvas and the spine share the cover colour; an unparsable color
                            // string throws IllegalArgumentException.
                            holder.lienzo.setBackgroundColor(Color.parseColor(color));
                            holder.lomoView.setCardBackgroundColor(Color.parseColor(color));

                            // Entry 0 of arraySeleccionados is a template index into arrayTapas,
                            // not a layout index.
                            int selected = arraySeleccionados.get(position);
                            HashMap<String, List<Layout>> map = arrayTapas.get(selected);
                            // The "fotos" list is required, because its size is read at once.
                            List<Layout> fotosApi = map.get("fotos");

                            for (int i = 0; i < fotosApi.size(); i++) {
                                Layout obj = fotosApi.get(i);
                                // Each frame is scaled by proporcion; sizes are rounded while
                                // positions are truncated.
                                double w = obj.w * proporcion;
                                double h = obj.h * proporcion;
                                double x = obj.x * proporcion;
                                double y = obj.y * proporcion;
                                SimpleDraweeView iv = new SimpleDraweeView(context);
                                // The literal tag marks cover frames, and the drag-end code
                                // compares it by reference against the same literal. Page photos
                                // carry numeric pedido indices instead.
                                iv.setTag("portada");
                                iv.setBackgroundColor(Color.LTGRAY);

                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)Math.round(w), (int)Math.round(h));
                                layoutParams.leftMargin = (int) x;
                                layoutParams.topMargin = (int) y;
                                holder.lienzo.addView(iv, layoutParams);
                                // Every cover frame is filled with the same pedido entry,
                                // fotoPortada, resized to the frame.
                                printFotoPortada(iv, (int) w, (int) h);

                                // Tapping a cover frame opens the cover detail screen, just like
                                // tapping the row.
                                iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        siguientePantalla(position);

                                    }
                                });

                                // A long press installs a fresh drag listener on the activity's
                                // relativeLayout, then starts a system drag with the pressed frame
                                // as local state. Each long press replaces the previous listener.
                                iv.setOnLongClickListener(new View.OnLongClickListener() {

                                    @Override
                                    public boolean onLongClick(View v) {

                                            canMove = true;
                                            // The bottom edge of the list is the reference for the
                                            // lower auto-scroll band.
                                            limiteBottom = context.recyclerView.getBottom();
                                            viewMin = (SimpleDraweeView) v;
                                            // Restarts the nearest-view search for this drag; the
                                            // pressed frame is the starting nearest view.
                                            distanceMin = -1;

                                            context.relativeLayout.setOnDragListener(new View.OnDragListener() {
                                                @Override
                                                public boolean onDrag(View view, DragEvent event) {

                                                    // Runs on every event, so the current nearest view
                                                    // keeps its highlight overlay while the drag
                                                    // continues.
                                                    viewMin.getHierarchy().setOverlayImage(ContextCompat.getDrawable(context, R.drawable.overlay_on));

                                                    switch (event.getAction()) {

                                                        case DragEvent.ACTION_DRAG_STARTED:
                                                            Log.d(TAG, "started");
                                                            break;

                                                        // Re-entering the drop target cancels any
                                                        // auto-scroll left running.
                                                        case DragEvent.ACTION_DRAG_ENTERED:
                                                            if (mHandler != null) {
                                                                mHandler.removeCallbacks(mAction);
                                                                mHandler = null;
                                                            }
                                                            Log.d(TAG, "entered");
                                                            break;

                                                        // Each move first handles auto-scroll. Within 100 px
                                                        // of the top, or of limiteBottom, scrolling starts
                                                        // once; anywhere else it stops.
                                                        case DragEvent.ACTION_DRAG_LOCATION:
                                                            distanceMin = -1;
                                                            xLocation = (int) event.getX();
                                                            yLocation = (int) event.getY();

                                                            if (yLocation < 100){
                                                                // While auto-scroll runs, location events return
                                                                // here, so the nearest-view search is skipped until
                                                                // the finger leaves the edge band.
                                                                if (mHandler != null) return true;
                                                                mHandler = new Handler();
                                                                mHandler.postDelayed(mAction, 10);
                                                            }
                                                            else if (yLocation > limiteBottom-100){
                                                                if (mHandler != null) return true;
                                                                mHandler = new Handler();
                                                                mHandler.postDelayed(mAction, 10);
                                                            }
                                                            else{
                                                                if (mHandler != null) {
                                                                    mHandler.removeCallbacks(mAction);
                                                                    mHandler = null;
                                                                }
                                                            }

                                                            // Kept so the overlay can be moved only when the
                                                            // nearest view actually changes.
                                                            SimpleDraweeView lastView = viewMin;

                                                            // Only rows attached on screen are searched; every
                                                            // image view in them (page photos, cover frames and
                                                            // the logo) competes by distance to its centre.
                                                            int indexFirst = context.mLayoutManager.findFirstVisibleItemPosition();
                                                            int indexLast = context.mLayoutManager.findLastVisibleItemPosition();

                                                            ArrayList<View> view_list;

                                                            int lastPosition;

                                                            for (lastPosition = indexFirst; lastPosition <= indexLast; lastPosition++) {

                                                                Log.i(TAG, "fila "+lastPosition);
                                                                View v = context.mLayoutManager.findViewByPosition(lastPosition);

                                                                view_list = getAllChildren(v);

                                                                for (int i = 0; i < view_list.size(); i++) {
                                                                    if (view_list.get(i) instanceof SimpleDraweeView){
                                                                        Log.i(TAG, "foto "+view_list.get(i).getTag());

                                                                        double mindistanceactual = getDistanceBetweenViews(xLocation, yLocation, view_list.get(i));

                                                                        // Strict less-than keeps the first view found when
                                                                        // two are equally near.
                                                                        if (distanceMin == -1 || mindistanceactual < distanceMin) {
                                                                            distanceMin = mindistanceactual;
                                                                            viewMin = (SimpleDraweeView) view_list.get(i);
                                                                            Log.i(TAG, "hay nueva distancia minima");
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            // The highlight moves from the old nearest view to
                                                            // the new one.
                                                            if (lastView != viewMin){
                                                                lastView.getHierarchy().setOverlayImage(ContextCompat.getDrawable(context, R.drawable.overlay_off));
                                                                viewMin.getHierarchy().setOverlayImage(ContextCompat.getDrawable(context, R.drawable.overlay_on));
                                                            }

                                                            Log.i(TAG, "el más cercano es "+viewMin.getTag()+" a "+distanceMin);
                                                            break;

                                                        case DragEvent.ACTION_DRAG_EXITED:
                                                            Log.d(TAG, "exited");
                                                            break;

                                                        case DragEvent.ACTION_DROP:
                                                            break;

                                                        // On drag end, scrolling stops. A page photo under
                                                        // the finger becomes the cover photo and the
                                                        // long-pressed frame is redrawn with it; dropping on
                                                        // a cover frame or on the logo changes nothing.
                                                        case DragEvent.ACTION_DRAG_ENDED:
                                                            if (mHandler != null) {
                                                                mHandler.removeCallbacks(mAction);
                                                                mHandler = null;
                                                            }

                                                            if (viewMin.getTag() != "portada" && viewMin.getTag() != "logo") {
                                                                Log.i("portada", "portada");
                                                                // Page-photo tags are numeric strings, so the tag
                                                                // parses straight to a pedido index.
                                                                fotoPortada = Integer.valueOf((String) viewMin.getTag());
                                                                // Clearing the edited flag makes printFotoPortada
                                                                // load the chosen photo's own URL instead of the
                                                                // edited cover file.
                                                                portadaEditada = false;
                                                                printFotoPortada(iv, (int) w, (int) h);
                                                            }
                                                            else{
                                                                distanceMin = -1;
                                                            }

                                                            // Ending the drag always removes the highlight,
                                                            // whatever the target was.
                                                            viewMin.getHierarchy().setOverlayImage(ContextCompat.getDrawable(context, R.drawable.overlay_off));

                                                            Log.d(TAG, "ended");
                                                            break;

                                                        // Returning false for unlisted actions tells the
                                                        // system this listener did not handle them.
                                                        default:
                                                            return false;
                                                    }
                                                    return true;
                                                }
                                            });

                                            // The frame's tag is both the clip label and its text.
                                            // The frame itself is passed as local state, so a
                                            // listener can read the dragged view through
                                            // getLocalState.
                                            ClipData.Item item = new ClipData.Item((CharSequence) v.getTag());
                                            dragData = new ClipData((CharSequence) v.getTag(), new String[]{"text/plain"}, item);
                                            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
                                            v.startDrag(dragData, myShadow,
                                                    v,
                                                    0);

                                        // Returned after starting the drag, so the long press is
                                        // reported as not consumed.
                                        return false;
                                    }
                                });
                            }

                            // Text frames are optional for a template; a missing list skips them.
                            List<Layout> textosApi = map.get("textos");
                            if (textosApi != null) {
                                for (int i = 0; i < textosApi.size(); i++) {
                                    Layout obj = textosApi.get(i);
                                    double w = obj.w * proporcion;
                                    double h = obj.h * proporcion;
                                    double x = obj.x * proporcion;
                                    double y = obj.y * proporcion;
                                    double f = obj.f;
                                    final ConstraintLayout textLayout = new ConstraintLayout(context);
                                    // All text containers share id 9999, and the TextView
                                    // constraints below point at their own parent through it.
                                    textLayout.setId(9999);
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) w, (int) h);
                                    layoutParams.leftMargin = (int) x;
                                    layoutParams.topMargin = (int) y;
                                    holder.lienzo.addView(textLayout, layoutParams);

                                    // Each TextView is laid out at the frame's layout size in dp
                                    // and then scaled onto its pixel frame. For obj.w 100 at
                                    // density 2 the view is 200 px wide; with proporcion 0.2 the
                                    // frame is 20 px, so scaleX is 0.1.
                                    ConstraintLayout.LayoutParams otherLayoutParams = new ConstraintLayout.LayoutParams((int) w, (int) h);
                                    TextView tv = new TextView(context);
                                    int resource = context.getResources().getIdentifier("bodoni", "font", context.getPackageName());
                                    Typeface typeFace = ResourcesCompat.getFont(context, resource);
                                    tv.setTypeface(typeFace);
                                    tv.setTextSize((float) f);
                                    tv.setGravity(Gravity.CENTER);
                                    // Text tags are loop indices, and the drag search ignores them
                                    // because it only looks at image views.
                                    tv.setTag(String.valueOf(i));
                                    tv.setBackgroundColor(Color.WHITE);
                                    tv.setLines(10);
                                    textLayout.addView(tv, otherLayoutParams);
                                    otherLayoutParams.topToTop = textLayout.getId();
                                    otherLayoutParams.bottomToBottom = textLayout.getId();
                                    otherLayoutParams.leftToLeft = textLayout.getId();
                                    otherLayoutParams.rightToRight = textLayout.getId();
                                    otherLayoutParams.width = (int) (obj.w*density);
                                    otherLayoutParams.height = (int) (obj.h*density);
                                    tv.setLayoutParams(otherLayoutParams);
                                    tv.setScaleX((float) (w/otherLayoutParams.width));
                                    tv.setScaleY((float) (h/otherLayoutParams.height));
                                    tv.invalidate();
                                    tv.requestLayout();
                                    // Cover text frames repeat the spine title, including the
                                    // placeholder when the title is empty.
                                    tv.setText(holder.titleView.getText());
                                }
                            }

                            //Logo de la contraportada
                            double anchoPortada = ((anchoTapa - margenLeftTapa - margenRightTapa - lomo) * 78.74015748031496) / 2;
                            // The back-cover logo is placed in layout units. anchoPortada, just
                            // above, is half of the cover width less its margins and the spine;
                            // xPortada is the middle of that half, measured from the left margin.
                            double xPortada = ((anchoPortada/2)+(margenLeftTapa*78.74015748031496));

                            // Logo frames are 400 × 65 layout units; subtracting 200 centres the
                            // 400-wide frame on xPortada.
                            double x = (xPortada - 200) * proporcion;
                            // The top edge sits 250 layout units above the bottom margin, then the
                            // value is scaled by proporcion like every frame.
                            double y = ((altoTapa*78.74015748031496)-(margenBottomTapa*78.74015748031496) - 250) * proporcion;
                            SimpleDraweeView iv = new SimpleDraweeView(context);
                            // The "logo" tag makes the drag-end code ignore this view as a drop
                            // target.
                            iv.setTag("logo");
                            iv.setBackgroundColor(Color.LTGRAY);
                            // Unlike the photo frames, the logo shows a bundled drawable and gets
                            // no click or long-press handlers.
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (400 * proporcion), (int) (65 * proporcion));
                            layoutParams.leftMargin = (int) x;
                            layoutParams.topMargin = (int) y;
                            iv.setActualImageResource(R.drawable.logotrasero);
                            holder.lienzo.addView(iv, layoutParams);

                        }

                        // Inner spreads hide the spine and use a white canvas, because a recycled
                        // holder may have shown the cover before.
                        if (position > 0) {
                            holder.lomoView.setVisibility(View.INVISIBLE);
                            holder.lienzo.setBackgroundColor(Color.WHITE);
                            // Frame i of this spread shows the pedido entry listIndex.get(i).
                            List<Integer> listIndex = lienzosRepartidos.get(position-1);
                            // The layout is picked from this spread's alternatives by
                            // arraySeleccionados at the same adapter position.
                            List<Foto> listFotos = layouts.get(position-1).get(arraySeleccionados.get(position));

                            // Frame coordinates are in layout units and are truncated to pixels
                            // after scaling by proporcion.
                            for (int i = 0; i < listFotos.size(); i++) {
                                Foto obj = listFotos.get(i);
                                double x = obj.x, y = obj.y, w = obj.w, h = obj.h;

                                SimpleDraweeView iv = new SimpleDraweeView(context);

                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (w * proporcion), (int) (h * proporcion));
                                layoutParams.leftMargin = (int) (x * proporcion);
                                layoutParams.topMargin = (int) (y * proporcion);
                                holder.lienzo.addView(iv, layoutParams);

                                Integer myPos = listIndex.get(i);
                                // The numeric tag is the photo's identity for drags: it becomes
                                // fotoPortada or a swap index.
                                iv.setTag(String.valueOf(myPos));

                                // The image is requested at the frame's pixel size.
                                printFotoLienzo(iv, (int) (w * proporcion), (int) (h * proporcion), myPos);

                                // Same drag set-up as the cover frames; only the drag-end handling
                                // differs.
                                iv.setOnLongClickListener(new View.OnLongClickListener() {

                                    @Override
                                    public boolean onLongClick(View v) {

                                            // The pressed photo is the starting nearest view, so a
                                            // drop with no movement targets itself.
                                            SimpleDraweeView fotoActual = (SimpleDraweeView) v;

                                            canMove = true;
                                            limiteBottom = context.recyclerView.getBottom();
                                            viewMin = fotoActual;
                                            distanceMin = -1;

                                            context.relativeLayout.setOnDragListener(new View.OnDragListener() {
                                                @Override
                                                public boolean onDrag(View view, DragEvent event) {

                                                    // getLocalState returns the view passed to startDrag
                                                    // below, i.e. the photo being dragged.
                                                    View objectData = (View) event.getLocalState();

                                                    // Same nearest-view tracking and auto-scroll as the
                                                    // cover listener above.
                                                    viewMin.getHierarchy().setOverlayImage(ContextCompat.getDrawable(context, R.drawable.overlay_on));

                                                    switch (event.getAction()) {

                                                        case DragEvent.ACTION_DRAG_STARTED:
                                                            Log.d(TAG, "started");
                                                            break;

                                                        case DragEvent.ACTION_DRAG_ENTERED:
                                                            if (mHandler != null) {
                                                                mHandler.removeCallbacks(mAction);
                                                                mHandler = null;
                                                            }
                                                            Log.d(TAG, "entered");
                                                            break;

                                                        // Coordinates are recorded before the early returns
                                                        // below, so the scroll runnable always sees the
                                                        // latest position.
                                                        case DragEvent.ACTION_DRAG_LOCATION:
                                                            distanceMin = -1;
                                                            xLocation = (int) event.getX();
                                                            yLocation = (int) event.getY();

                                                            if (yLocation < 100){
                                                                if (mHandler != null) return true;
                                                                mHandler = new Handler();
                                                                mHandler.postDelayed(mAction, 10);
                                                            }
                                                            else if (yLocation > limiteBottom-100){
                                                                if (mHandler != null) return true;
                                                                mHandler = new Handler();
                                                                mHandler.postDelayed(mAction, 10);
                                                            }
                                                            else{
                                                                if (mHandler != null) {
                                                                    mHandler.removeCallbacks(mAction);
                                                                    mHandler = null;
                                                                }
                                                            }

                                                            SimpleDraweeView lastView = viewMin;

                                                            int indexFirst = context.mLayoutManager.findFirstVisibleItemPosition();
                                                            int indexLast = context.mLayoutManager.findLastVisibleItemPosition();

                                                            ArrayList<View> view_list;

                                                            int lastPosition;

                                                            for (lastPosition = indexFirst; lastPosition <= indexLast; lastPosition++) {

                                                                Log.i(TAG, "fila "+lastPosition);
                                                                View v = context.mLayoutManager.findViewByPosition(lastPosition);

                                                                view_list = getAllChildren(v);

                                                                for (int i = 0; i < view_list.size(); i++) {
                                                                    if (view_list.get(i) instanceof SimpleDraweeView){
                                                                        Log.i(TAG, "foto "+view_list.get(i).getTag());

                                                                        double mindistanceactual = getDistanceBetweenViews(xLocation, yLocation, view_list.get(i));

                                                                        if (distanceMin == -1 || mindistanceactual < distanceMin) {
                                                                            distanceMin = mindistanceactual;
                                                                            viewMin = (SimpleDraweeView) view_list.get(i);
                                                                            Log.i(TAG, "hay nueva distancia minima");
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            if (lastView != viewMin){
                                                                lastView.getHierarchy().setOverlayImage(ContextCompat.getDrawable(context, R.drawable.overlay_off));
                                                                viewMin.getHierarchy().setOverlayImage(ContextCompat.getDrawable(context, R.drawable.overlay_on));
                                                            }

                                                            Log.i(TAG, "el más cercano es "+viewMin.getTag()+" a "+distanceMin);
                                                            break;

                                                        case DragEvent.ACTION_DRAG_EXITED:
                                                            Log.d(TAG, "exited");
                                                            break;

                                                        case DragEvent.ACTION_DROP:
                                                            break;

                                                        // Drag end has four cases, checked in order: the
                                                        // dragged view is a cover frame, the target is a
                                                        // cover frame, the target is the logo, or the target
                                                        // is another page photo.
                                                        case DragEvent.ACTION_DRAG_ENDED:
                                                            if (mHandler != null) {
                                                                mHandler.removeCallbacks(mAction);
                                                                mHandler = null;
                                                            }

                                                            // A cover frame dragged onto anything leaves the
                                                            // order unchanged.
                                                            if (objectData.getTag() == "portada") {
                                                                Log.i("portada", "portada");
                                                            }
                                                            else if (viewMin.getTag() == "portada") {
                                                                Log.i("portada", "portada");
                                                                // The dragged photo's index becomes the cover photo,
                                                                // and the edited cover file is no longer used.
                                                                fotoPortada = Integer.valueOf((String) objectData.getTag());
                                                                portadaEditada = false;
                                                                // Only the target frame is redrawn here, at its
                                                                // current size; the other cover frames update at the
                                                                // next bind.
                                                                printFotoPortada(viewMin, viewMin.getWidth(), viewMin.getHeight());
                                                            }
                                                            else if (viewMin.getTag() == "logo") {
                                                                distanceMin = -1;
                                                            }
                                                            else {
                                                                // Both tags must be numeric strings, because page
                                                                // photos are tagged with their index in pedido. A
                                                                // "logo" tag on the nearest view is handled
                                                                // above.
                                                                if (objectData.getTag() instanceof String)
                                                                    Log.i("tagA",(String)objectData.getTag());
                                                                // Example: dragging photo "3" onto photo "7" renames
                                                                // the edited files 00004.jpg and 00008.jpg, swaps
                                                                // pedido entries 3 and 7, then redraws both views so
                                                                // each shows the photo the other showed before.
                                                                int tagA = Integer.valueOf((String) objectData.getTag());
                                                                int tagB = Integer.valueOf((String)viewMin.getTag());
                                                                if (objectData.getTag() != viewMin.getTag()) {
                                                                    cambiarNombreFichero(tagA, tagB);
                                                                    // Files are renamed before the swap because
                                                                    // cambiarNombreFichero reads the editada flags at
                                                                    // the old positions.
                                                                    pedidoUtils.intercambiarElementos(tagA, tagB);
                                                                    // pedido is reloaded from Singleton so the redraws
                                                                    // below read the swapped order.
                                                                    pedido = Singleton.getInstance().getPedido();
                                                                    // Both views keep their tags; only the images they
                                                                    // show change.
                                                                    printFotoLienzo(iv, iv.getWidth(), iv.getHeight(), tagA);
                                                                    printFotoLienzo(viewMin, viewMin.getWidth(), viewMin.getHeight(), tagB);
                                                                }
                                                                // Resets the search so the next drag starts with no
                                                                // nearest distance.
                                                                distanceMin = -1;
                                                            }

                                                            viewMin.getHierarchy().setOverlayImage(ContextCompat.getDrawable(context, R.drawable.overlay_off));

                                                            Log.d(TAG, "ended");
                                                            break;

                                                        default:
                                                            return false;
                                                    }
                                                    return true;
                                                }
                                            });

                                            ClipData.Item item = new ClipData.Item((CharSequence) v.getTag());
                                            dragData = new ClipData((CharSequence) v.getTag(), new String[]{"text/plain"}, item);
                                            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
                                            v.startDrag(dragData, myShadow,
                                                    v,
                                                    0);

                                        return false;
                                    }
                                });

                                // Tapping a page photo opens the detail screen for this spread.
                                iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        siguientePantalla(position);
                                    }
                                });
                            }
                        }

                        // Both scroll views consume every touch, so the user cannot scroll the
                        // preview inside a row.
                        holder.scrollHorizontal.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });

                        holder.scrollVertical.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });

                        Log.i("TAG", "stop");

                        // Returning false cancels this draw pass, so the next pass draws with the
                        // layout params set above.
                        return false;
                    }

                    // Desplaza la lista mientras se arrastra cerca del borde superior o inferior
                    Runnable mAction = new Runnable() {
                        // Scrolls 50 px up or down from the last drag position and reposts itself
                        // every millisecond until its callbacks are removed from mHandler.
                        @Override
                        public void run() {
                            // Inside neither band the runnable scrolls by zero pixels but keeps
                            // reposting.
                            int scrollPerStep = 0;
                            if (yLocation < 100) {
                                scrollPerStep = -50;
                                context.recyclerView.smoothScrollBy(0, scrollPerStep);
                            }
                            if (yLocation > limiteBottom-100) {
                                scrollPerStep = 50;
                                context.recyclerView.smoothScrollBy(0, scrollPerStep);
                            }

                            Log.i(TAG, "scrolling");
                            // Rescheduling is what keeps the scroll going; removing the callbacks
                            // and clearing mHandler stops it.
                            mHandler.postDelayed(this, 1);
                        }
                    };

                    // Euclidean distance from the drag point to the view's centre, with the
                    // status-bar offset subtracted from the centre's y. Example: touch (100, 300),
                    // view at screen (50, 400), size 100 × 80, offset 120 gives a centre of (100,
                    // 320) and a distance of 20.
                    public double getDistanceBetweenViews(int xOfTouch, int yOfTouch, View view){
                        int[] vLocation = new int[2];
                        // Width and height are taken from the view's last layout bounds, not from
                        // this measure call.
                        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        view.getLocationOnScreen(vLocation);
                        double vWidth = view.getRight() - view.getLeft();
                        double vHeight = view.getBottom() - view.getTop();
                        double xOfViewCenter = vLocation[0] + vWidth/2;
                        // The centre's y subtracts getStatusBarHeight(), which includes a fixed 48
                        // dp.
                        double yOfViewCenter = vLocation[1] + vHeight/2 - getStatusBarHeight();
                        Log.i("centro x", String.valueOf(xOfViewCenter));
                        Log.i("centro y", String.valueOf(yOfViewCenter));
                        return Math.sqrt(Math.pow(xOfTouch-xOfViewCenter, 2) + Math.pow(yOfTouch-yOfViewCenter, 2));
                    }

                    // Returns the view's screen rectangle from its screen position and measured
                    // size.
                    public RectF calculeRectOnScreen(View view) {
                        int [] location = new int[2];
                        view.getLocationOnScreen(location);
                        final RectF rect = new RectF(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
                        return rect;
                    }

                    // Reads colorAccent from the activity theme; the result is 0 when the
                    // attribute is absent.
                    private int fetchAccentColor() {

                        TypedValue typedValue = new TypedValue();

                        // The TypedArray is recycled right after reading, as
                        // obtainStyledAttributes requires.
                        TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[] { R.attr.colorAccent });
                        int color = a.getColor(0, 0);
                        a.recycle();

                        return color;
                    }

                    // Flattens a view tree depth-first. A plain view returns a list of itself, and
                    // an empty group returns an empty list.
                    private ArrayList<View> getAllChildren(View v) {

                        // Leaves of the tree are returned directly.
                        if (!(v instanceof ViewGroup)) {
                            ArrayList<View> viewArrayList = new ArrayList<>();
                            viewArrayList.add(v);
                            return viewArrayList;
                        }

                        ArrayList<View> result = new ArrayList<>();

                        ViewGroup viewGroup = (ViewGroup) v;
                        // Before each child's subtree the group itself is added again, so a group
                        // appears once per child; callers keep only image views, so the extra
                        // entries are skipped.
                        for (int i = 0; i < viewGroup.getChildCount(); i++) {

                            View child = viewGroup.getChildAt(i);

                            ArrayList<View> viewArrayList = new ArrayList<>();
                            viewArrayList.add(v);
                            viewArrayList.addAll(getAllChildren(child));

                            result.addAll(viewArrayList);
                        }
                        return result;
                    }
                });

        // Tapping anywhere on the row opens the detail screen for this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                siguientePantalla(position);

            }
        });

        // Labels run under the two halves: the cover is back and front, and spread p shows pages
        // 2p−1 and 2p, e.g. p = 3 gives 5 and 6.
        if (position == 0) {
            holder.textLeft.setText("Contraportada");
            holder.textRight.setText("Portada");
        } else {
            holder.textLeft.setText(String.valueOf((position * 2) - 1));
            holder.textRight.setText(String.valueOf((position * 2)));
        }

    }

    private Uri printFotoPortada(SimpleDraweeView imageView, int width, int height) {
        String w = pedido.get(fotoPortada).get("url");

        // This local copy hides the field of the same name for the rest of the method.
        Boolean portadaEditada = this.portadaEditada;
        String red = pedido.get(fotoPortada).get("red");
        // fotoPortada must index an entry that has a "red" value, because red.equals is called
        // whenever the cover is not edited.
        if (portadaEditada)
            w = "file://"+Constantes.URL_EDITADAS+"portada.jpg";
        else if (red.equals("galeria"))
            w = "file://"+w;

        // Fresco's caches are cleared on every call, so a file rewritten under the same path is
        // read again instead of served from cache.
        Fresco.getImagePipeline().clearCaches();

        // The request decodes at the frame size and auto-rotates the image.
        Uri uri = Uri.parse(w);
        // setOldController reuses the view's existing controller when possible.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(width, height)).setCacheChoice(ImageRequest.CacheChoice.SMALL).setRotationOptions(RotationOptions.autoRotate()).build();
        imageView.setController(Fresco.newDraweeControllerBuilder().setOldController(imageView.getController()).setImageRequest(request).build());

        return uri;
    }

    /**
     * Loads pedido entry myPos into a page frame. Edited photos are read from a five-digit,
     * one-based file name: myPos 0 gives 00001.jpg and myPos 41 gives 00042.jpg.
     */
    private Uri printFotoLienzo(SimpleDraweeView imageView, int width, int height, int myPos) {
        String w = pedido.get(myPos).get("url");

        // Every entry needs an "editada" value, otherwise equals is called on null.
        Boolean editada = pedido.get(myPos).get("editada").equals("true");
        String red = pedido.get(myPos).get("red");
        // Gallery photos are local paths, so they need the file scheme before Uri.parse.
        if (editada)
            w = "file://"+Constantes.URL_EDITADAS+String.format("%05d.jpg", myPos+1);
        else if (red.equals("galeria"))
            w = "file://"+w;

        // Same cache clearing and request as for the cover, so a swapped or edited file shows its
        // new content.
        Fresco.getImagePipeline().clearCaches();

        Uri uri = Uri.parse(w);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(width, height)).setCacheChoice(ImageRequest.CacheChoice.SMALL).setRotationOptions(RotationOptions.autoRotate()).build();
        imageView.setController(Fresco.newDraweeControllerBuilder().setOldController(imageView.getController()).setImageRequest(request).build());

        return uri;
    }

    /**
     * Opens the detail screen. Position 0 sends all cover templates as JSON plus the colour list;
     * a spread sends its layout alternatives plus its pedido indices. Both also send every size
     * and the current cover state.
     */
    private void siguientePantalla(int position){
        Gson gson = new Gson();
        String json;
        // Gson serializes the template maps or layout lists for the intent.
        if (position == 0)
            json = gson.toJson(arrayTapas);
        else json = gson.toJson(layouts.get(position-1));
        // The intent extras carry everything the detail screen needs, since it gets no reference
        // to this adapter.
        Intent intent = new Intent(context, LienzoDetailActivity.class);
        intent.putExtra("position", position);
        // positionSelected is the template index for the cover and the layout index for a spread.
        intent.putExtra("positionSelected", arraySeleccionados.get(position));
        intent.putExtra("json", json);
        intent.putExtra("density", density);
        intent.putExtra("anchoTapa", anchoTapa);
        intent.putExtra("altoTapa", altoTapa);
        intent.putExtra("anchoTripa", anchoTripa);
        intent.putExtra("altoTripa", altoTripa);
        intent.putExtra("margenBottomTapa", margenBottomTapa);
        intent.putExtra("margenTopTapa", margenTopTapa);
        intent.putExtra("margenLeftTapa", margenLeftTapa);
        intent.putExtra("margenRightTapa", margenRightTapa);
        intent.putExtra("anchoLomo", lomo);
        // sizeFont is sent as a double although this adapter parses it as an int for display.
        intent.putExtra("sizeFont", Double.parseDouble(sizeFont));
        intent.putExtra("logoW", logoW);
        intent.putExtra("logoH", logoH);
        intent.putExtra("color", color);
        intent.putExtra("colorTexto", colorTexto);
        intent.putExtra("titulo", titulo);
        intent.putExtra("fotoPortada", fotoPortada);
        intent.putExtra("portadaEditada", portadaEditada);
        // Only the cover screen receives the colour list, and only spread screens receive the
        // photo indices.
        if (position == 0)
            intent.putExtra("colores", gson.toJson(arrayColores));
        else intent.putExtra("listPosFoto", gson.toJson(lienzosRepartidos.get(position-1)));

        // Started for a result with the activity's DETALLE_LIENZO code.
        context.startActivityForResult(intent, context.DETALLE_LIENZO);
    }

    @Override
    public int getItemCount() {
        // One cover row plus one row per inner spread.
        return layouts.size()+1;
    }

    /**
     * These setters only store values; the change shows when the affected row is bound again.
     */
    public void setColor(String color) {
        this.color = color;
    }

    public void setColorTexto(String color) {
        this.colorTexto = color;
    }

    /**
     * Decides whether printFotoPortada reads the edited cover file on the next bind.
     */
    public void setPortadaEditada(Boolean portadaEditada) {
        this.portadaEditada = portadaEditada;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    /**
     * Replaces the selection list used by binds and by the detail intents.
     */
    public void setArraySeleccionados(List<Integer> arraySeleccionados) {
        this.arraySeleccionados = arraySeleccionados;
    }

    /**
     * Moves edited image files along with their photos when pedido entries posFotoA and posFotoB
     * swap; with neither edited, nothing is renamed.
     */
    public void cambiarNombreFichero(int posFotoA, int posFotoB){
        Boolean editadaA = pedido.get(posFotoA).get("editada").equals("true");
        Boolean editadaB = pedido.get(posFotoB).get("editada").equals("true");
        // When both are edited, a temporary _aux file makes a three-step swap. For positions 3 and
        // 7: 00004.jpg → 00004_aux.jpg, 00008.jpg → 00004.jpg, 00004_aux.jpg → 00008.jpg.
        if (editadaA && editadaB){
            String aTagA = Constantes.URL_EDITADAS + String.format("%05d.jpg", posFotoA+1);
            // The temporary name is derived from posFotoA, so it cannot clash with either file in
            // the swap.
            String aTagB = Constantes.URL_EDITADAS + String.format("%05d_aux.jpg", posFotoA+1);
            String aTagC = Constantes.URL_EDITADAS + String.format("%05d.jpg", posFotoB+1);
            final BitmapUtils bitmapUtils = new BitmapUtils(context);
            bitmapUtils.renameFile(aTagA, aTagB);
            bitmapUtils.renameFile(aTagC, aTagA);
            bitmapUtils.renameFile(aTagB, aTagC);
        }
        // Only A is edited, so its file moves to B's name, following the photo to B's index.
        if (editadaA && !editadaB){
            String aTagA = Constantes.URL_EDITADAS + String.format("%05d.jpg", posFotoA+1);
            String aTagB = Constantes.URL_EDITADAS + String.format("%05d.jpg", posFotoB+1);
            final BitmapUtils bitmapUtils = new BitmapUtils(context);
            bitmapUtils.renameFile(aTagA, aTagB);
        }
        // Only B is edited, so its file moves to A's name.
        if (!editadaA && editadaB){
            String aTagA = Constantes.URL_EDITADAS + String.format("%05d.jpg", posFotoA+1);
            String aTagB = Constantes.URL_EDITADAS + String.format("%05d.jpg", posFotoB+1);
            final BitmapUtils bitmapUtils = new BitmapUtils(context);
            bitmapUtils.renameFile(aTagB, aTagA);
        }
    }

    /**
     * Offset subtracted from view centres in getDistanceBetweenViews: a fixed 48 dp plus the
     * system status bar height when that resource exists. At density 2 with a 48 px bar: 96 + 48 =
     * 144 px.
     */
    public double getStatusBarHeight() {
        // The 48 dp part is always added, even when the system dimension is missing.
        double statusBarHeight = (48 * (context.getResources().getDisplayMetrics().density));

        // getIdentifier returns 0 when the platform has no such dimension, and then only the fixed
        // part is used.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            statusBarHeight += context.getResources().getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }
}
