/*
 * Supplies the pages of a ViewPager that previews each Copia photo, building every page's views in
 * code inside the inflated listitem_detalle layout. instantiateItem tags each page with its
 * position and then takes one of two paths. configRevelado fits a plain print to the article's
 * width/height ratio once the image decodes. configPolaroid sizes a fixed card, and after layout
 * reloadTemplatesFromFlipView fills it with the photo, a caption editor and an edit button.
 * setColor, setImage and reloadTemplatesFromFlipView find a page again through containerViewPager
 * and that tag, so they work only for pages currently instantiated. Edit buttons open UCrop, which
 * writes to the numbered file the loaders read for copies marked edited.
 */
package com.aldenix.snappybook.Copias;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.aldenix.snappybook.Constantes;
import com.aldenix.snappybook.Papeleria.LimitedEditText;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.yalantis.ucrop.UCrop;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.IOException;
import java.util.List;

@SuppressLint("NewApi")
public class DetalleViewPagerAdapter extends PagerAdapter {

    /**
     * Host screen: the Context for every created view, the source of resources and fonts, the
     * holder of pUtils that stores captions, and the activity that receives crop results.
     */
    DetalleActivity activity;
    /**
     * Set on each instantiateItem call; setColor, setImage and reloadTemplatesFromFlipView search
     * it by position tag, so they need at least one page built first.
     */
    ViewGroup containerViewPager;
    /**
     * Indexed by pager position; getCount, both config paths, setImage and the caption watcher
     * read or write the item at the same index.
     */
    List<Copia> rowItems;
    /**
     * getAncho and getAlto are parsed as numbers for the print ratio, the padding and the crop
     * aspect, so they must hold numeric text; the crop methods use Integer.parseInt, so there they
     * must be whole numbers.
     */
    Articulo articulo;
    /**
     * margen adds image padding and a reduced crop aspect; polaroid selects the card layout and a
     * square 90:90 crop instead of the article ratio.
     */
    Boolean margen, polaroid;
    /**
     * Directory path under external storage, built once in the constructor.
     */
    public String url;
    public DetalleViewPagerAdapter(DetalleActivity activity, List<Copia> rowItems, Articulo articulo, Boolean margen, Boolean polaroid) {
        this.rowItems = rowItems;
        this.activity = activity;
        this.articulo = articulo;
        this.margen = margen;
        this.polaroid = polaroid;
        this.url = Environment.getExternalStorageDirectory() + "/Snappybook/Editadas/";
    }

    @Override
    public int getCount() {
        return rowItems.size();
    }

    /**
     * Swaps the backing list only; the pager sees a changed count after notifyDataSetChanged,
     * which is not called here.
     */
    public void setItems(List<Copia> items) {
        this.rowItems = items;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // ViewPager passes itself as the container, so each call stores the same pager for the
        // later lookups by tag.
        containerViewPager = container;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View viewLayout = inflater.inflate(
                R.layout.listitem_detalle, null);

        // Boxed Integer tag; findViewWithTag(position) matches it with equals, which is how later
        // calls find this page.
        viewLayout.setTag(position);

        container.addView(viewLayout);

        // Frame from the layout that either branch fills with views built in code.
        final RelativeLayout interiorView = (RelativeLayout) viewLayout.findViewById(R.id.interiorView);
        if(polaroid){
            Log.i("llamando", "polaroid");
            configPolaroid(interiorView, position);
        }else{
            configRevelado(interiorView, position);
        }
        return viewLayout;
    }

    /**
     * Adds a full-size image view and an edit button, then loads the photo through a
     * postprocessor. Once the decoded size is known, its UI-thread callback shrinks the frame's
     * margins to the article ratio, centres the button and wires its click.
     */
    private void configRevelado(final RelativeLayout relativeLayout, final int position){
        Copia item = rowItems.get(position);
        final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        final SimpleDraweeView imageView = new SimpleDraweeView(activity);
        imageView.setId(R.id.image);
        RelativeLayout.LayoutParams lparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(lparam);
        relativeLayout.addView(imageView);

        final SimpleDraweeView editButton = new SimpleDraweeView(activity);
        // Button is 60 dp square, e.g. 180 px at density 3; the same 60 dp is used later to centre
        // it.
        RelativeLayout.LayoutParams lparamb = new RelativeLayout.LayoutParams((int) (60f * metrics.density), (int) (60f * metrics.density));
        editButton.setLayoutParams(lparamb);
        relativeLayout.addView(editButton);

        // Width over height of the print, e.g. ancho "10" and alto "15" give 0.667. Float
        // division, so an alto of 0 yields infinity rather than an exception.
        final Float aspectRatio = Float.parseFloat(articulo.getAncho())/Float.parseFloat(articulo.getAlto());
        final String fpath = item.getPath();
        final Boolean editada = item.getEditada();
        final String red = item.getRed();
        String path = fpath;
        if(editada){
            path = "file://"+Constantes.URL_EDITADAS+String.format("%05d.jpg",position+1);
        }else if(red.equals("galeria")){
            path = "file://"+fpath;
        }

        // Runs after Fresco decodes the image. It serves only to learn the decoded width and
        // height, and returns an unchanged copy for display.
        final BasePostprocessor redMeshPostprocessor = new BasePostprocessor() {
            @Override
            public String getName() {
                return "redMeshPostprocessor";
            }

            @Override
            public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory){
                // An identity matrix with filtering on copies the bitmap unchanged.
                final Matrix matrix = new Matrix();
                final CloseableReference<Bitmap> bitmapRef = bitmapFactory.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(),
                        sourceBitmap.getHeight(), matrix, true);
                try {
                    // Fresco receives its own clone. bitmapRef stays open for the posted runnable,
                    // which reads the size and then closes it.
                    return CloseableReference.cloneOrNull(bitmapRef);
                } finally {
                    // View changes must happen on the UI thread; post moves them there from the
                    // thread running process.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {

                            final int width = bitmapRef.get().getWidth();
                            final int height = bitmapRef.get().getHeight();
                            CloseableReference.closeSafely(bitmapRef);

                            // Measured size of the frame before its margins change; the centre
                            // offsets below are relative to it.
                            int realWidth = relativeLayout.getMeasuredWidth();
                            int realHeight = relativeLayout.getMeasuredHeight();

                            // Centre of the frame, later shifted by the margin taken off so it
                            // stays the centre of the shrunken frame.
                            double eax = (realWidth/2);
                            double eay = (realHeight/2);


                            // Portrait image: the frame keeps its full height and loses width.
                            // E.g. 1080x1500 px with ratio 0.667 gives a displayed width of 1000,
                            // a margin of (1080-1000)/2 = 40 px per side, and centre x moves from
                            // 540 to 500.
                            if(((float)width/(float)height) < 1){
                                float margin = (realWidth-(realHeight*aspectRatio))/2;
                                eax = eax - margin;

                                RelativeLayout.LayoutParams ap = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
                                ap.setMargins(ap.leftMargin+(int)margin,ap.topMargin,ap.rightMargin+(int)margin,ap.bottomMargin);
                                relativeLayout.setLayoutParams(ap);
                                double padding = 0;
                                // Padding is half a unit of ancho scaled to the frame, e.g.
                                // 1080*0.5/10 = 54, then divided by density 3 and doubled, giving
                                // 36 px. Without margen it stays 0.
                                if(margen){
                                    padding = ((double)realWidth*0.5)/(double)Float.parseFloat(articulo.getAncho());
                                }
                                padding = 2*(padding / (double)metrics.density);
                                imageView.setPadding((int)padding, (int)padding, (int)padding, (int)padding);
                            }else{

                                // Landscape or square image: the frame keeps its full width, top
                                // and bottom margins take up the rest, and the centre y shifts by
                                // the same amount.
                                float margin =(realHeight-(realWidth*aspectRatio))/2;
                                eay = eay  - margin;

                                final RelativeLayout.LayoutParams ap = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();

                                ap.setMargins(ap.leftMargin,ap.topMargin+(int)margin,ap.rightMargin,ap.bottomMargin+(int)margin);
                                relativeLayout.setLayoutParams(ap);
                                double padding = 0;
                                if(margen){
                                    padding = ((double)realWidth*0.5)/(double)Float.parseFloat(articulo.getAncho());
                                }
                                padding = 2*(padding / (double)metrics.density);
                                imageView.setPadding((int)padding, (int)padding, (int)padding, (int)padding);

                            }
                            Log.i("obtenido", "obtenido");

                            // Button margins are the centre minus half its 60 dp side, set on all
                            // four sides so the fixed-size button sits centred.
                            double totalWidth = 60f * metrics.density;
                            double totalHeight = 60f * metrics.density;
                            double p1 = totalWidth / 2f;
                            double p2 = totalHeight / 2f;
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) editButton.getLayoutParams();
                            double sx = eax - p1;
                            double sy = eay - p2;
                            lp.setMargins((int) sx, (int) sy, (int) sx, (int) sy);

                            // The edit icon comes from a drawable, loaded through Fresco like the
                            // photo.
                            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithResourceId( R.drawable.editar)
                                    .setRotationOptions(RotationOptions.autoRotate())
                                    .build();
                            DraweeController newController = Fresco.newDraweeControllerBuilder()
                                    .setOldController(editButton.getController())
                                    .setImageRequest(imageRequest)
                                    .build();
                            editButton.setController(newController);

                            // The listener is set only after decode, so the button works once the
                            // image has loaded; the decoded width and height decide the crop
                            // orientation.
                            editButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Gallery paths need the file scheme to form a Uri for UCrop;
                                    // other paths are passed as stored.
                                    String fname = red.equals("galeria") ? "file://"+fpath : fpath;
                                    Integer ppos = position+1;
                                    // Output goes to the same numbered file the loader reads for
                                    // edited copies, so the page can show the result after
                                    // cropping.
                                    String newName = "file://"+Constantes.URL_EDITADAS+String.format("%05d.jpg", ppos);
                                    startCropImage(fname, newName, width, height);
                                }
                            });
                        }
                    });
                }
            }
        };

        // An empty path loads nothing, which also leaves the button unpositioned and without a
        // listener, since both are set in the postprocessor.
        if(path.length() > 0) {
            // Caches are cleared so that a crop saved again under the same numbered file is
            // decoded anew instead of returned from cache.
            Fresco.getImagePipeline().clearCaches();

            // The 600x600 resize bounds decode size; the postprocessor then sees the resized
            // bitmap, but only its ratio is used.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(path))
                    .setResizeOptions(new ResizeOptions(600, 600))
                    .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                    .setPostprocessor(redMeshPostprocessor)
                    .setRotationOptions(RotationOptions.autoRotate())
                    .build();
            DraweeController newController = Fresco.newDraweeControllerBuilder()
                    .setOldController(imageView.getController())
                    .setImageRequest(imageRequest)
                    .build();
            imageView.setController(newController);
        }
    }
    /**
     * Adds a fixed-size coloured card as the first child of the frame. After the frame is
     * measured, it centres the card, scales it to the frame width and fills it through
     * reloadTemplatesFromFlipView.
     */
    private void configPolaroid(final RelativeLayout relativeLayout, final int position){

        Copia item = rowItems.get(position);
        final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();

        final RelativeLayout interiorView = new RelativeLayout(activity);
        // The card size is fixed in dp. reloadTemplatesFromFlipView, setColor and setImage expect
        // the card to be child 0 of the frame.
        interiorView.setLayoutParams(new RelativeLayout.LayoutParams((int)(294.80314960629926 * metrics.density), (int)(345.82677165354335 * metrics.density)));
        // The item colour must be a string Color.parseColor accepts, such as "#FFFFFF"; otherwise
        // it throws IllegalArgumentException.
        interiorView.setBackgroundColor(Color.parseColor(item.getColor()));
        relativeLayout.addView(interiorView);
        // Clipping is off so the card, scaled around its centre, may draw past the frame's bounds.
        relativeLayout.setClipChildren(false);
        relativeLayout.setClipToPadding(false);

        // Waits for the first layout so measured sizes are non-zero; removing itself makes the
        // work run once.
        relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                relativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = relativeLayout.getMeasuredWidth();
                int height = relativeLayout.getMeasuredHeight();

                double ratiow = (double) width;
                // Card width over height, taken from the same two dp constants as the card size
                // (about 0.852).
                double ratioh = 294.80314960629926 / 345.82677165354335;
                // Height beyond width/ratioh, split evenly into extra top and bottom margins. E.g.
                // 1080x1600 px gives 1600 - 1267 ≈ 333, so about 166 px each.
                double calculatedHeight = (double)height - (ratiow / ratioh);
                RelativeLayout.LayoutParams ap = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
                ap.setMargins(ap.leftMargin,ap.topMargin+((int)calculatedHeight/2),ap.rightMargin,ap.bottomMargin+((int)calculatedHeight/2));

                // eax and margenY centre the unscaled card in a width by width/ratioh area. The
                // card is then scaled by frame width in dp over card width in dp, e.g. 1080 px at
                // density 3 is 360 dp, giving 360/294.8 ≈ 1.22.
                double center = ((double) (width/2));
                double eay = (double)height - calculatedHeight;
                double eax = center - ((294.80314960629926 * metrics.density)/2.0);
                double margenY = (eay/2.0) - ((345.82677165354335 * metrics.density)/2.0);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) interiorView.getLayoutParams();
                lp.setMargins((int)(float)eax, (int)(float)margenY, (int)(float)eax, (int)(float)margenY);
                Log.i("Interior", "hecho");
                // Filling happens here, after layout, when the page is already in the container
                // and can be found by its tag.
                reloadTemplatesFromFlipView(position);
                double change = width / metrics.density;
                float scale = (float)(change / 294.80314960629926);
                interiorView.setScaleX(scale);
                interiorView.setScaleY(scale);
            }
        });

    }
    /**
     * Rebuilds the contents of a polaroid page's card. It clears the card and adds the photo view
     * first. Once the card is laid out, it positions the photo, a caption editor over a
     * placeholder TextView and a centred edit button, then loads the photo. Does nothing when the
     * page for position is not in the pager.
     */
    public void reloadTemplatesFromFlipView(int position){

        Copia item = rowItems.get(position);

        View rootView = containerViewPager.findViewWithTag(position);
        if(rootView != null) {
            final RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.interiorView);
            // Card created by configPolaroid; removeAllViews lets this method run again on the
            // same page without piling up views.
            final RelativeLayout interiorView = (RelativeLayout) relativeLayout.getChildAt(0);
            interiorView.removeAllViews();
            // A one-slot array lets the listeners below reach the placeholder, which is created
            // later inside the layout callback.
            final TextView[] textMirror = new TextView[1];

            final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();

            Fresco.getImagePipeline().clearCaches();
            final SimpleDraweeView imageView = new SimpleDraweeView(activity);
            imageView.setId(R.id.image);
            // Square photo area fixed in dp; it is added first so setImage finds it as child 0 of
            // the card.
            imageView.setLayoutParams(new RelativeLayout.LayoutParams((int) (260.78740157480314 * metrics.density), (int) (260.78740157480314 * metrics.density)));

            interiorView.addView(imageView);

            interiorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                        interiorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        final int width = interiorView.getMeasuredWidth();
                        final int height = interiorView.getMeasuredHeight();


                        // Card centre. fw is the gap from the card edge to the centred photo, used
                        // on the left, top and right, e.g. a 300 px card and 260 px photo give fw
                        // = 150 - 130 = 20.
                        final double eax = (width / 2);
                        final double eay = (height / 2);
                        float fw = (float)(eax  - ((260.78740157480314 * metrics.density)/2.0));
                        // side of the square photo area: what remains between the two side margins
                        float recWidth = width - fw - fw;
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        // The bottom margin fills the rest of the card height below the photo.
                        lp.setMargins((int)fw, (int)fw, (int)fw, (int)(height-fw-recWidth));

                        final SimpleDraweeView editButton = new SimpleDraweeView(activity);
                        RelativeLayout.LayoutParams lparamb = new RelativeLayout.LayoutParams((int) (60f * metrics.density), (int) (60f * metrics.density));
                        editButton.setLayoutParams(lparamb);
                        interiorView.addView(editButton);

                        // Placeholder behind the editor, showing hint text while no caption
                        // exists; like the editor, it sits directly below the photo.
                        TextView mirror = new TextView(activity);
                        RelativeLayout.LayoutParams lpmd = new RelativeLayout.LayoutParams(width, height);
                        mirror.setLayoutParams(lpmd);
                        mirror.setPadding(0,0,0,0);
                        mirror.setGravity(Gravity.CENTER);
                        mirror.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
                        mirror.setText("Escribe aquí...");
                        mirror.setTextColor(Color.GRAY);
                        interiorView.addView(mirror);


                        // Publishes the placeholder to the focus and text listeners through the
                        // shared slot.
                        textMirror[0] = mirror;
                        RelativeLayout.LayoutParams lpmmd = (RelativeLayout.LayoutParams) mirror.getLayoutParams();
                        lpmmd.setMargins((int)fw, (int)(fw + recWidth), (int)fw, 0);

                        final LimitedEditText tView2 = new LimitedEditText(activity);
                        // 0 dp of extra spacing with a 0.85 multiplier tightens the two caption
                        // lines.
                        float lineSpacingDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, activity.getResources().getDisplayMetrics());
                        tView2.setLineSpacing(lineSpacingDp, 0.85f);
                        RelativeLayout.LayoutParams lparam2 = new RelativeLayout.LayoutParams(width, height);
                        tView2.setLayoutParams(lparam2);
                        tView2.setPadding(0, 0, 0, 0);

                        interiorView.addView(tView2);

                        tView2.setTextSize(24);

                        tView2.setGravity(Gravity.CENTER);

                        tView2.setBackgroundResource(0);

                        RelativeLayout.LayoutParams lpm = (RelativeLayout.LayoutParams) tView2.getLayoutParams();
                        lpm.setMargins((int)fw, (int)(fw + recWidth), (int)fw, 0);

                        // The caption is held to exactly two lines.
                        tView2.setLines(2);
                        tView2.setMaxLines(2);
                        // Font looked up by resource name; both branches below replace it with the
                        // asset typeface.
                        int fontId = activity.getResources().getIdentifier("amaticsc_bold", "font", activity.getPackageName());
                        tView2.setTypeface(ResourcesCompat.getFont(activity, fontId));

                        // Both views stay hidden while text and typefaces are set; the editor is
                        // shown at the end, and the placeholder only when the caption is empty.
                        mirror.setVisibility(View.INVISIBLE);
                        tView2.setVisibility(View.INVISIBLE);
                        // With a saved caption, both views show it in black; with none, the
                        // placeholder keeps its grey italic hint text.
                        if(item.getTexto().length() > 0){
                            Typeface type = Typeface.createFromAsset(activity.getAssets(),"font/AmaticSC-Bold.ttf");
                            mirror.setText(item.getTexto());
                            mirror.setTypeface(type);
                            mirror.setTextColor(Color.BLACK);
                            tView2.setText(item.getTexto());
                            tView2.setTypeface(type);
                            tView2.setTextColor(Color.BLACK);
                        }else {
                            Typeface type = Typeface.createFromAsset(activity.getAssets(),"font/AmaticSC-Bold.ttf");
                            mirror.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
                            mirror.setText("Escribe aquí...");
                            mirror.setTextColor(Color.GRAY);
                            tView2.setTypeface(type);
                            tView2.setTextColor(Color.BLACK);
                        }

                        // A touch makes the editor focusable; returning false lets normal handling
                        // place the cursor.
                        tView2.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                v.setFocusable(true);
                                v.setFocusableInTouchMode(true);
                                return false;
                            }
                        });

                        tView2.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                // On focus with an empty editor, the placeholder text is cleared
                                // so only the cursor shows.
                                if (hasFocus) {
                                    if(tView2.getText().toString().length() == 0){
                                        textMirror[0].setText("");
                                    }
                                }

                            }
                        });

                        tView2.addTextChangedListener(new TextWatcher() {

                            // Copies each change into the placeholder in caption style while it
                            // stays behind the editor.
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                                Log.i("texto", s.toString());
                                TextView mirror = textMirror[0];
                                Typeface type = Typeface.createFromAsset(activity.getAssets(),"font/AmaticSC-Bold.ttf");
                                mirror.setTypeface(type);
                                mirror.setTextColor(Color.BLACK);

                                mirror.setText(s);

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            // Saves each edit through pUtils and into the row item, so a later
                            // rebuild of this page shows it. An empty caption resets the
                            // placeholder to hint style; in both cases the placeholder is hidden.
                            @Override
                            public void afterTextChanged(Editable s) {
                                activity.pUtils.setTexto(s.toString(), position);
                                rowItems.get(position).setTexto(s.toString());
                                if(s.length() == 0){
                                    TextView mirror = textMirror[0];
                                    mirror.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
                                    mirror.setText("Escribe aquí...");
                                    mirror.setTextColor(Color.LTGRAY);
                                    mirror.setVisibility(View.INVISIBLE);
                                }else{
                                    TextView mirror = textMirror[0];
                                    mirror.setVisibility(View.INVISIBLE);
                                }
                            }

                        });

                        tView2.setVisibility(View.VISIBLE);
                        // The placeholder shows only for a page that opened with no caption.
                        if(item.getTexto().length() == 0){
                            mirror.setVisibility(View.VISIBLE);
                        }

                        final String fpath = item.getPath();
                        final Boolean editada = item.getEditada();
                        final String red = item.getRed();

                        double totalWidth = 60f * metrics.density;
                        double totalHeight = 60f * metrics.density;
                        double p1 = totalWidth / 2f;
                        double p2 = totalHeight / 2f;
                        RelativeLayout.LayoutParams ap = (RelativeLayout.LayoutParams) editButton.getLayoutParams();
                        // The button is centred in the card, using the same arithmetic as the
                        // plain print layout.
                        double sx = eax - p1;
                        double sy = eay - p2;
                        ap.setMargins((int) sx, (int) sy, (int) sx, (int) sy);

                        String path = fpath;
                        if(editada){
                            path = "file://"+Constantes.URL_EDITADAS+String.format("%05d.jpg",position+1);
                        }else if(red.equals("galeria")){
                            path = "file://"+fpath;
                        }

                        // Decode is bounded to the photo area's pixel size, recWidth square.
                        if(path.length() > 0) {
                            Fresco.getImagePipeline().clearCaches();

                            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(path))
                                    .setResizeOptions(new ResizeOptions((int) recWidth, (int) recWidth))
                                    .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                                    .setRotationOptions(RotationOptions.autoRotate())
                                    .build();
                            DraweeController newController = Fresco.newDraweeControllerBuilder()
                                    .setOldController(imageView.getController())
                                    .setImageRequest(imageRequest)
                                    .build();

                            imageView.setController(newController);
                        }

                        ImageRequest imageRequestb = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.editar)
                                .setRotationOptions(RotationOptions.autoRotate())
                                .build();
                        DraweeController newControllerb = Fresco.newDraweeControllerBuilder()
                                .setOldController(editButton.getController())
                                .setImageRequest(imageRequestb)
                                .build();

                        editButton.setController(newControllerb);

                        editButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String fname = red.equals("galeria") ? "file://"+fpath : fpath;
                                Integer ppos = position+1;
                                String newName = "file://"+Constantes.URL_EDITADAS+String.format("%05d.jpg",ppos);
                                // With polaroid set, startCropImage ignores these sizes and uses a
                                // square 90:90 ratio.
                                startCropImage(fname, newName, 1, 1);
                            }
                        });
                }
            });
        }
    }

    /**
     * Recolours the card of a polaroid page. The page must be instantiated and built by
     * configPolaroid, since the card is child 0 of its frame.
     */
    public void setColor(int position, String color){
        View rootView = containerViewPager.findViewWithTag(position);
        RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.interiorView);
        RelativeLayout mInteriorView = (RelativeLayout) layout.getChildAt(0);
        mInteriorView.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * Replaces the backing list just as setItems does.
     */
    public void setFilaItems(List<Copia> items){
        this.rowItems = items;
    }

    /**
     * Removes the page view added in instantiateItem, after which findViewWithTag no longer finds
     * that position.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by the view itself, which instantiateItem returns.
        return view == ((View) object);
    }

    /**
     * Returns the largest power of two that keeps both halved dimensions above the request. E.g.
     * 4000x3000 against 1000x1000 halves to 2000x1500; 1 becomes 2, then 1500/2 = 750 is not above
     * 1000, so 2 is returned. outWidth and outHeight must already be filled.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;

        if(height > reqHeight || width > reqWidth){
            final int halfHeight = height/2;
            final int halfWidth = width/2;

            while((halfHeight / inSampleSize) > reqHeight && ( halfWidth/ inSampleSize) > reqWidth){
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Falls back to the older width and height getters when getSize is missing at runtime.
     */
    private static Point getDisplaySize(final Display display) {
        final Point point = new Point();
        try {
            display.getSize(point);
        } catch (NoSuchMethodError ignore) {
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }

    /**
     * Opens the CropImage activity with request code 3, passing the position as text. The aspect
     * is 90:90 for polaroid, (side - 0.5) * 10 with margen (e.g. sides 10 and 15 give 95 and 145),
     * and the article's sides otherwise.
     */
    private void startCropImage(String path, Integer position,String red) throws IOException {
        Log.i("start crop","start crop");
        Intent intent = new Intent(activity, CropImage.class);
        intent.putExtra("image-path", path);
        intent.putExtra("scale", false);
        intent.putExtra("position", Integer.toString(position));
        if(polaroid){
            intent.putExtra("aspectX",90);
            intent.putExtra("aspectY",90);
        }else if(margen){
            Integer wi = (int)((Double.valueOf(Integer.parseInt(articulo.getAncho()))-0.5)*10);
            Integer he = (int)((Double.valueOf(Integer.parseInt(articulo.getAlto()))-0.5)*10);
            intent.putExtra("aspectX",wi);
            intent.putExtra("aspectY",he);
        }else {
            int wi = Integer.parseInt(articulo.getAncho());
            int he = Integer.parseInt(articulo.getAlto());
            intent.putExtra("aspectX",wi);
            intent.putExtra("aspectY",he);
        }

        intent.putExtra("red", red);
        intent.putExtra("orientation", 1);

        activity.startActivityForResult(intent, 3);
    }

    /**
     * Opens UCrop from path to newName. Polaroid keeps 90:90. Otherwise the article ratio is used,
     * reduced by half a unit per side with margen and swapped when the photo is wider than tall,
     * e.g. 10x15 with a 1600x1200 photo becomes 15:10.
     */
    private void startCropImage(String path, String newName, int width, int height) {

        float xf = 90f;
        float yf = 90f;

        if(!polaroid){
            if(margen){
                int wi = (int)((Double.valueOf(Integer.parseInt(articulo.getAncho()))-0.5)*10);
                int he = (int)((Double.valueOf(Integer.parseInt(articulo.getAlto()))-0.5)*10);
                xf = wi;
                yf = he;
            }else {
                int wi = Integer.parseInt(articulo.getAncho());
                int he = Integer.parseInt(articulo.getAlto());
                xf = wi;
                yf = he;
            }
            if(width > height){
                float aux = xf;
                xf = yf;
                yf = aux;
            }
        }

        // UCrop writes the crop to the output Uri and reports back through the activity's
        // onActivityResult.
        UCrop ucrop = UCrop.of(Uri.parse(path), Uri.parse(newName));
        ucrop.withAspectRatio(xf, yf)
                .withMaxResultSize(android.R.attr.maxWidth, android.R.attr.maxHeight);

        // Colours and title for the crop screen, taken from app resources.
        UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(activity.getResources().getColor(R.color.rojo_snappy_dark));
        options.setToolbarColor(activity.getResources().getColor(R.color.white));
        options.setToolbarWidgetColor(activity.getResources().getColor(R.color.android_negro));
        options.setActiveWidgetColor(activity.getResources().getColor(R.color.rojo_snappy));
        options.setToolbarTitle("Recorta tu foto");

        ucrop.withOptions(options);
        ucrop.start(activity);
    }

    /**
     * Reloads the photo of a polaroid page, e.g. after a crop saved its edited file. The photo
     * view is child 0 of the card, so reloadTemplatesFromFlipView must have run for that page, and
     * its measured size bounds the decode.
     */
    public void setImage(int position) {
        Copia item = rowItems.get(position);
        String path = item.getPath();
        Boolean editada = item.getEditada();
        String red = item.getRed();
        if(editada){
            path = "file://"+Constantes.URL_EDITADAS+String.format("%05d.jpg",position+1);
        }else if(red.equals("galeria")){
            path = "file://"+path;
        }
        View rootView = containerViewPager.findViewWithTag(position);
        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.interiorView);
        RelativeLayout interiorView = (RelativeLayout) relativeLayout.getChildAt(0);
        SimpleDraweeView imageView = (SimpleDraweeView) interiorView.getChildAt(0);

        if(path.length() > 0) {
            Fresco.getImagePipeline().clearCaches();

            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(path))
                    .setResizeOptions(new ResizeOptions(imageView.getMeasuredWidth(), imageView.getMeasuredHeight()))
                    .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                    .setRotationOptions(RotationOptions.autoRotate())
                    .build();
            DraweeController newController = Fresco.newDraweeControllerBuilder()
                    .setOldController(imageView.getController())
                    .setImageRequest(imageRequest)
                    .build();

            imageView.setController(newController);

        }
    }

    /**
     * Returning null means the adapter keeps no state across recreation.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
