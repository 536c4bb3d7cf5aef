/*
 * Feeds a ViewPager of flippable business-card previews, one page per back-side image, or a single
 * page when there are none. Each page shows the front and back of the template that activa
 * selects. A page is inflated in instantiateItem, and a one-shot layout listener then measures it,
 * narrows the flip view to the card proportion and starts CargarTemplates. That task scales the
 * template in the background and rebuilds both faces on the UI thread. Pages are found again
 * through their position tag, and text edits, image picks, edits and deletions are passed back to
 * the hosting activity.
 */
package com.aldenix.snappybook.Papeleria;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.joanzapata.iconify.widget.IconButton;
import com.aldenix.snappybook.BitmapUtils;
import com.aldenix.snappybook.Constantes;
import com.aldenix.snappybook.R;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TarjetaViewPagerAdapter extends PagerAdapter {
    /**
     * Index of the selected template in posicionesTarjeta, kept as text and parsed with
     * Integer.parseInt on every page build, so it must hold a valid integer within the list's
     * range.
     */
    String activa;
    /**
     * Hosting activity; it also supplies the picture callbacks, the placeholders and the text
     * storage used when pages are built.
     */
    TarjetaVisitaActivity context;
    List<Tarjeta> posicionesTarjeta;

    /**
     * Applied to every front text field on the next page build; setColor and setFont only store
     * the values and do not redraw existing pages.
     */
    int colorText;
    String fontType;

    /**
     * One entry per front text field, in the same order as the template's text lines. The default
     * holds 11 empty entries, but the constructor replaces it with the caller's array, which every
     * page shares and which is pushed back to the activity on each edit.
     */
    String[] textosMap = {"", "", "", "", "", "", "", "", "", "", ""};


    /**
     * Card size in pixels from the most recent layout pass; each page's measurement overwrites it,
     * and CargarTemplates receives whatever values are current when it starts.
     */
    private double anchoTarjeta;
    private double altoTarjeta;
    /**
     * Chosen images for each face; each map carries a "url" path and an "editada" flag that counts
     * as edited only when it equals "true". Only entry 0 of the front list is read, while the back
     * list has one entry per page.
     */
    private ArrayList<Map<String, String>> listAnversoImg;
    private ArrayList<Map<String, String>> listReversoImg;


    /**
     * Set on every instantiateItem; flipTheViews and CargarTemplates search it for pages, so
     * neither works before the first page has been created.
     */
    ViewGroup containerViewPager;

    /**
     * Left and top margins of the flip view after the centering in loadViews, exposed through
     * getMargenH and getMargenV.
     */
    float margenH;
    float margenV;


    /**
     * Face shared by all pages: REVERSO (true) means the back should show. It starts null, and
     * null matches neither constant in the == checks, so pages stay on their front until a value
     * is set.
     */
    private Boolean caraVisible; // False si visible anverso
    private static final Boolean ANVERSO = false;
    private static final Boolean REVERSO = true;

    /**
     * Last position reported through viewLoaded; starting at -1 lets the first primary page,
     * including position 0, trigger the callback.
     */
    private int lastPosition;

    /**
     * Shown in the back-side dialog as the number of different designs allowed.
     */
    int numPack;

    /**
     * The activity cast to the listener; the constructor throws ClassCastException if the activity
     * does not implement ViewPagerListener.
     */
    ViewPagerListener vpl;
    BitmapUtils bitmapUtils;

    /**
     * The pack number is the text after the last underscore of packUrl, so "pack_5" yields 5, and
     * a non-numeric last segment makes construction throw NumberFormatException. Both image lists
     * start empty, so the pager shows a single page until back images are supplied.
     */
    public TarjetaViewPagerAdapter(TarjetaVisitaActivity context, String activa, List<Tarjeta> tarjetas, int colorText, String fontType, String[] textos, String packUrl) {
        this.context = context;
        this.activa = activa;
        this.posicionesTarjeta = tarjetas;
        vpl = (ViewPagerListener) context;
        listReversoImg = new ArrayList<>();
        listAnversoImg = new ArrayList<>();
        lastPosition = -1;
        this.colorText = colorText;
        this.fontType = fontType;
        this.textosMap = textos;
        String[] tempUrl = packUrl.split("_");
        this.numPack = Integer.parseInt(tempUrl[tempUrl.length - 1]);

        bitmapUtils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        // With no back images a single page still appears so the template can be filled; otherwise
        // there is one page per back image, which keeps page positions valid indexes into
        // listReversoImg.
        return listReversoImg.size() > 0 ? listReversoImg.size() : 1;
    }

    public ArrayList<Map<String, String>> getListAnversoImg() {
        return listAnversoImg;
    }

    public void setListAnversoImg(ArrayList<Map<String, String>> listAnversoImg) {
        this.listAnversoImg = listAnversoImg;
    }

    public ArrayList<Map<String, String>> getListReversoImg() {
        return listReversoImg;
    }

    /**
     * Replacing the list alone does not rebuild pages; the new count only takes effect after
     * notifyDataSetChanged.
     */
    public void setListReversoImg(ArrayList<Map<String, String>> listReversoImg) {
        this.listReversoImg = listReversoImg;
    }

    public void setActiva(String activa) {
        this.activa = activa;
    }

    public Boolean getCaraVisible() {
        return caraVisible;
    }

    public void setCaraVisible(Boolean caraVisible) {
        this.caraVisible = caraVisible;
    }

    /**
     * Flips every page currently attached to the container toward caraVisibleP; pages created
     * later rely on instantiateItem and setPrimaryItem reading caraVisible instead. The first time
     * the back is shown, a dialog states how many back designs the pack allows. The activity's
     * flag is set only when Aceptar is pressed, so dismissing the dialog any other way lets it
     * appear again.
     */
    public void flipTheViews(final int position, Boolean caraVisibleP) {
        //El siguiente código se va a utilizar para todo el viewpager de manera global para dar la vuelta a todas las tarjetas

        for (int pos = 0; pos < containerViewPager.getChildCount(); pos++) {
            View child = containerViewPager.getChildAt(pos);

            if (child != null) {
                EasyFlipView efv = (EasyFlipView) child.findViewById(R.id.flipView);

                efv.flipTheView(caraVisibleP);
            }
        }

        // Reads the field rather than caraVisibleP, so callers must store the new face with
        // setCaraVisible first for the dialog to match the flip.
        if (caraVisible == REVERSO && !context.getMensajeReversoVisualizado()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Este es el reverso");
            builder.setMessage("Puedes añadir hasta " + numPack + " diseños diferentes. Incluye tus fotos o logo.");
            builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    context.setMensajeReversoVisualizado(true);
                }
            });
            final AlertDialog alert = builder.create();
            // getButton has no button to return before the dialog is shown, so the colour is
            // applied in the show listener.
            alert.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    alert.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setTextColor(
                                    context.getResources().getColor(R.color.rojo_snappy)
                            );
                }
            });

            alert.show();
        }


    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Kept for later lookups by tag from flipTheViews and CargarTemplates.
        containerViewPager = container;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent; the view is added to the container below and is itself the
        // page object returned to the ViewPager.
        View view = inflater.inflate(R.layout.listitem_tarjeta, null);
        EasyFlipView flipview = (EasyFlipView) view.findViewById(R.id.flipView);
        RelativeLayout frontCard = (RelativeLayout) view.findViewById(R.id.frontCard);
        RelativeLayout backCard = (RelativeLayout) view.findViewById(R.id.backCard);

        flipview.setFlipDuration(400);
        // Cards never flip on touch; flipping is driven only by flipTheViews and the face checks
        // below.
        flipview.setFlipOnTouch(false);
        // The position tag is how setPrimaryItem and onPostExecute find this page again; the boxed
        // Integer is matched by equals.
        view.setTag(position);

        // Only registers a layout listener, so the faces stay blank until CargarTemplates finishes
        // after the first layout.
        loadViews(flipview, position);

        container.addView(view);

        //El siguiente código se va a utilizar para todo el viewpager de manera global para dar la vuelta a todas las tarjetas
        Boolean frenteVisible = getCaraVisible();
        Boolean anversoVisible = flipview.isFrontSide();

        // A page created while the shared face is the back starts on its front, so it is flipped
        // to match the other pages.
        if (frenteVisible == REVERSO && anversoVisible) {
            flipview.flipTheView();
        }
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        View view = container.findViewWithTag(position);

        if (view != null) {

            EasyFlipView flipview = (EasyFlipView) view.findViewById(R.id.flipView);
            RelativeLayout frontCard = (RelativeLayout) view.findViewById(R.id.frontCard);
            if (frontCard.getChildCount() == 0 && lastPosition != position) {
                lastPosition = position;
                vpl.viewLoaded(flipview, position);
            }

            //El siguiente código se va a utilizar para todo el viewpager de manera global para dar la vuelta a todas las tarjetas
            Boolean frenteVisible = getCaraVisible();
            Boolean anversoVisible = flipview.isFrontSide();

            // The face is checked again because the primary page may have been created before the
            // shared face changed.
            if (frenteVisible == REVERSO && anversoVisible) {
                flipview.flipTheView();
            }
        }
    }

    /**
     * Waits for the flip view's first layout to learn its real size. It then narrows the view
     * horizontally to the card proportion and starts loading the templates for this position.
     */
    public void loadViews(final EasyFlipView efv, final int position) {
        // Listen for global layout events on the flip view so we can get
        // its dimensions
        efv.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Remove the listener so we don't receive any more callbacks
                        efv.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        // Store the width and height of the view
                        int cardWidth = efv.getMeasuredWidth();
                        int cardHeight = efv.getMeasuredHeight();
                        // Width-to-height ratio of the card, used to derive its width from the
                        // measured height.
                        float tarjetaProp = 1.5535715F;

                        Log.i("hecho", "hecho");

                        //Como la altura es la misma podemos usarla referencia y calcular el ancho con la proporción de la tarjeta
                        float nuevoWidth = cardHeight * tarjetaProp;
                        // Half the spare width becomes extra margin on each side. With cardWidth
                        // 1000 and cardHeight 400, nuevoWidth is about 621.4 and desde is (1000 -
                        // 621.4) / 2 = 189 after truncation. A space narrower than the card gives
                        // a negative desde, which shrinks the margins.
                        int desde = (int) ((cardWidth - nuevoWidth) / 2.0F);

                        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) efv.getLayoutParams();
                        // The listener was removed first because setLayoutParams requests another
                        // layout, which would otherwise run this callback again and add the
                        // margins twice.
                        rlp.setMargins(rlp.leftMargin + desde, rlp.topMargin, rlp.rightMargin + desde, rlp.bottomMargin);
                        efv.setLayoutParams(rlp);

                        anchoTarjeta = nuevoWidth;
                        altoTarjeta = cardHeight;

                        // Read after the margins were increased, so these hold the centered
                        // offsets.
                        margenH = rlp.leftMargin;
                        margenV = rlp.topMargin;

                        // Runs with the size just stored, so the task for this position scales to
                        // this page's measured card.
                        reloadTemplatesFromFlipView(position);
                    }
                }
        );
    }

    public void reloadTemplatesFromFlipView(int position) {
        // Position travels as a Double with the dimensions because the task takes a single Double
        // varargs array; it is cast back to int to find the page. Before any layout has measured a
        // card, both size fields are still 0.
        new CargarTemplates().execute(anchoTarjeta, altoTarjeta, (double) position);
    }

    public float getMargenH() {
        return margenH;
    }

    public float getMargenV() {
        return margenV;
    }

    public double getAnchoTarjeta() {
        return anchoTarjeta;
    }

    public double getAltoTarjeta() {
        return altoTarjeta;
    }

    private void loadImageView(SimpleDraweeView sdw, int position, Uri uri) {
        // Clears Fresco's caches before each load, so a file rewritten at the same edited path is
        // read again instead of served from cache; this drops every other cached image too.
        Fresco.getImagePipeline().clearCaches();
        // Decoding is bounded to 600x600, and EXIF orientation is applied automatically.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(600, 600))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();

        // Passing the old controller lets Fresco reuse it for the new request.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(sdw.getController())
                .setImageRequest(imageRequest)
                .build();
        sdw.setController(controller);
    }

    /**
     * Only stored; the colour takes effect when pages are rebuilt, for example after
     * notifyDataSetChanged.
     */
    public void setColor(int color) {
        this.colorText = color;
    }

    public void setFont(String font) {
        this.fontType = font;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // A removed page may still have a CargarTemplates task pending; its onPostExecute then
        // finds no view with the tag and builds nothing.
        container.removeView((View) object);

    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all pages,
        // which the front delete button relies on.
        return POSITION_NONE;
    }


    /**
     * Implemented by the hosting activity; viewLoaded receives the flip view of a page that became
     * primary while its front was still empty.
     */
    public interface ViewPagerListener {
        void viewLoaded(EasyFlipView efv, int position);
    }

    /**
     * Scales the selected template in the background and builds both faces of one page in
     * onPostExecute. Its fields carry data between the two phases: ancho, alto and position come
     * from the execute arguments, and imagenItem and textosItem come from the scaling.
     */
    class CargarTemplates extends AsyncTask<Double, Void, Void> {
        double ancho;
        double alto;

        double position;

        Image imagenItem;
        List<Texto> textosItem;

        @Override
        protected Void doInBackground(Double... dimensiones) {
            ancho = dimensiones[0];
            alto = dimensiones[1];
            position = dimensiones[2];

            // Only the first entry of the template's front face is used.
            Cara caraTarjeta = posicionesTarjeta.get(Integer.parseInt(activa)).caraA.get(0);

            Image image = caraTarjeta.getImage();

            List<Texto> textos = caraTarjeta.getTexto();

            // Escala las posiciones de la plantilla a la altura real de la tarjeta
            double aspectRatioX = alto / 56.0;

            // Template coordinates are multiplied by alto / 56. For example, a card 280 px high
            // gives a factor of 5, so a template x of 10 becomes 50 px.
            imagenItem = scaleImagenPositions(image, aspectRatioX);
            textosItem = scaleTextosPositions(textos, aspectRatioX);

            return null;
        }

        /**
         * Runs on the UI thread; if the page was destroyed or never attached, no view carries the
         * tag and nothing is built.
         */
        @Override
        protected void onPostExecute(Void returnV) {
            super.onPostExecute(returnV);

            final View view = containerViewPager.findViewWithTag((int) position);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            if (view != null) {
                RelativeLayout frontCard = (RelativeLayout) view.findViewById(R.id.frontCard);
                RelativeLayout backCard = (RelativeLayout) view.findViewById(R.id.backCard);
                // Cleared first so a reload of the same page replaces its content instead of
                // stacking a second set of views.
                frontCard.removeAllViews();
                backCard.removeAllViews();


                final SimpleDraweeView sdw = new SimpleDraweeView(context);
                // The front and back images share this id. Each sits in its own RelativeLayout,
                // where the id anchors that face's delete-icon alignment rules.
                sdw.setId(R.id.image);
                sdw.setBackground(ContextCompat.getDrawable(context, R.drawable.backwithoutradius));

                // Sized and placed from the scaled template image area, with fractional pixels
                // truncated.
                final RelativeLayout.LayoutParams rlpsdw = new RelativeLayout.LayoutParams((int) (Double.parseDouble(imagenItem.getW())), (int) (Double.parseDouble(imagenItem.getH())));
                rlpsdw.leftMargin += (int) Double.parseDouble(imagenItem.getX());
                rlpsdw.topMargin += (int) Double.parseDouble(imagenItem.getY());

                frontCard.addView(sdw, rlpsdw);

                String finalUri = "";

                // An edited front image is read from slot 0 of the edited-files folder
                // ("00000.jpg"); otherwise it comes from its stored path. With no image, finalUri
                // stays empty and is never loaded.
                if (listAnversoImg.size() > 0) {
                    Boolean editada = listAnversoImg.get(0).get("editada").equals("true");
                    String uri = listAnversoImg.get(0).get("url");

                    if (editada) {
                        finalUri = "file://" + Constantes.URL_EDITADAS + String.format("%05d.jpg", 0);
                    } else {
                        finalUri = "file://" + uri;
                    }

                }

                final String finalUri1 = finalUri;

                SpannableString ss2 = new SpannableString("{fa-picture-o}" + "\n" + "Añade una imagen");
                InteriorDipticoViewPagerAdapter.increaseFontSizeForPath(ss2, "{fa-picture-o}", 1.5f);

                float factorIcono = 120.0f;

                float desplazamientoH = factorIcono * metrics.density;
                float desplazamientoV = factorIcono * metrics.density;;

                // Centers the placeholder in the image area. At density 2 the icon is 240 px, so
                // for a 600 px wide area at leftMargin 40 the left margin is 600/2 - 240/2 + 40 =
                // 220.
                float icoHmargin = (float)(Double.parseDouble(imagenItem.getW())/2.0 - (double) desplazamientoH / 2) + rlpsdw.leftMargin;
                float icoVmargin = (float)(Double.parseDouble(imagenItem.getH())/2.0 - (double) desplazamientoV / 2) + rlpsdw.topMargin;

                IconButton icon = new IconButton(context);
                icon.setTextColor(context.getResources().getColor(R.color.gray_placeholder));
                icon.setLayoutParams(new RelativeLayout.LayoutParams((int) (factorIcono * metrics.density), (int) (factorIcono * metrics.density)));

                icon.setTextSize(10);

                icon.setText(ss2, TextView.BufferType.SPANNABLE);
                icon.setBackgroundResource(0);

                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.elegirFoto();
                    }
                });

                frontCard.addView(icon);
                RelativeLayout.LayoutParams rlpsdwic = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                // The same margin on opposite sides keeps the fixed-size icon centered in the
                // area.
                rlpsdwic.setMargins((int) (icoHmargin), (int) (icoVmargin), (int) (icoHmargin), (int) (icoVmargin));

                final SimpleDraweeView deleteIcon = new SimpleDraweeView(context);
                deleteIcon.setLayoutParams(new RelativeLayout.LayoutParams((int) (16 * metrics.density), (int) (16 * metrics.density)));
                frontCard.addView(deleteIcon);

                RelativeLayout.LayoutParams rlpsdwlD = (RelativeLayout.LayoutParams) deleteIcon.getLayoutParams();
                // Pins the delete icon to the image's top-right corner, inset by 6 dp.
                rlpsdwlD.addRule(RelativeLayout.ALIGN_RIGHT, sdw.getId());
                rlpsdwlD.addRule(RelativeLayout.ALIGN_TOP, sdw.getId());
                rlpsdwlD.setMargins(0, (int) (6 * metrics.density), (int) (6 * metrics.density), 0);

                final SimpleDraweeView editIcon = new SimpleDraweeView(context);
                editIcon.setLayoutParams(new RelativeLayout.LayoutParams((int) (60 * metrics.density), (int) (60 * metrics.density)));
                frontCard.addView(editIcon);

                float desplazamientoHeditIcon = 60.0f * metrics.density;
                float desplazamientoVeditIcon = 60.0f * metrics.density;

                // Centers the 60 dp edit icon in the image area with the same formula as the
                // placeholder.
                float editIcoHmargin = (float)(Double.parseDouble(imagenItem.getW())/2.0 - (double) desplazamientoHeditIcon / 2) + rlpsdw.leftMargin;
                float editIcoVmargin = (float)(Double.parseDouble(imagenItem.getH())/2.0 - (double) desplazamientoVeditIcon / 2) + rlpsdw.topMargin;

                RelativeLayout.LayoutParams rlpedtIc = (RelativeLayout.LayoutParams) editIcon.getLayoutParams();
                rlpedtIc.setMargins((int) (editIcoHmargin), (int) (editIcoVmargin), (int) (editIcoHmargin), (int) (editIcoVmargin));

                ImageRequest imageRequest = ImageRequestBuilder
                        .newBuilderWithResourceId(R.drawable.editar)
                        .setRotationOptions(RotationOptions.autoRotate())
                        .build();
                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(editIcon.getController())
                        .setImageRequest(imageRequest)
                        .build();
                editIcon.setController(controller);

                // Edits the current front image into slot 0 of the edited files, sized to the
                // image view in pixels.
                editIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String srcUri = finalUri1;
                        String destUri = "file://" + Constantes.URL_EDITADAS + String.format("%05d.jpg", 0);

                        context.editarFoto(srcUri, destUri, rlpsdw.width, rlpsdw.height);
                    }
                });

                imageRequest = ImageRequestBuilder
                        .newBuilderWithResourceId(R.drawable.ic_close_circle)
                        .setRotationOptions(RotationOptions.autoRotate())
                        .build();
                controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(deleteIcon.getController())
                        .setImageRequest(imageRequest)
                        .build();
                deleteIcon.setController(controller);

                deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removing entry 0 and rebuilding every page puts all fronts back to their
                        // placeholder.
                        listAnversoImg.remove(0);
                        notifyDataSetChanged();
                    }
                });

                // Three cases. A template without an image area hides all three controls. With an
                // area and a chosen image, only the placeholder is hidden and the image loads.
                // With an area but no image, the placeholder stays and the edit and delete buttons
                // are hidden.
                if (Double.parseDouble(imagenItem.getW()) > 0 && Double.parseDouble(imagenItem.getH()) > 0) {
                    if (listAnversoImg.size() > 0) {
                        icon.setVisibility(View.INVISIBLE);
                        loadImageView(sdw, 0, Uri.parse(finalUri1));

                    } else {
                        editIcon.setVisibility(View.INVISIBLE);
                        deleteIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    icon.setVisibility(View.INVISIBLE);
                    editIcon.setVisibility(View.INVISIBLE);
                    deleteIcon.setVisibility(View.INVISIBLE);
                }

                // n indexes the template's text lines, textosMap and the activity's placeholders
                // at once, so both arrays need at least as many entries as there are lines.
                int n = 0;

                for (Texto line : textosItem) {
                    AppCompatEditText et = new AppCompatEditText(context);
                    // Width comes from the scaled template and height wraps the content; the font
                    // size is the template value, left unscaled.
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams((int) (Double.parseDouble(line.getW())), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rlp.leftMargin += (int) Double.parseDouble(line.getX());
                    rlp.topMargin += (int) Double.parseDouble(line.getY());

                    et.getBackground().setColorFilter(Color.rgb(100, 100, 50), PorterDuff.Mode.SRC_IN);
                    et.setTextSize(Float.parseFloat(line.getFontSize()));
                    if (fontType.length() > 0) {
                        // The font is looked up by resource name, so fontType must name a font
                        // resource in this package.
                        int id = context.getResources().getIdentifier(fontType, "font", context.getPackageName());
                        et.setTypeface(ResourcesCompat.getFont(context, id));
                    }
                    et.setBackgroundResource(R.color.white);
                    et.setTextColor(colorText);
                    et.setGravity(Gravity.CENTER_VERTICAL);
                    et.setPadding(5, 5, 5, 5);
                    et.setLines(1);
                    et.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT);
                    et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                Log.i("Got the focus", "Got the focus");
                            } else {
                                Log.i("Lost the focus", "Lost the focus");
                            }
                        }
                    });
                    et.setHint(context.getTarjetaInfo().getPlaceholders()[n]);

                    // The saved text is applied before the watcher is attached, so filling the
                    // field does not write back into textosMap.
                    String texto = textosMap[n];
                    if (texto != null) {
                        et.setText(texto);
                    }
                    final int n2 = n;
                    et.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {
                            // Each edit stores the text at its index in the shared array and hands
                            // the whole array to the activity; field n on every page writes the
                            // same slot.
                            textosMap[n2] = s.toString();
                            context.setTextos(textosMap);
                        }

                        public void beforeTextChanged(CharSequence s, int start,
                                                      int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {
                        }

                    });
                    // The line index doubles as the view id so fields chain through
                    // setNextFocusDownId: field 0 points to id 1, and so on. The last field
                    // switches its IME action to Done.
                    et.setId(n);
                    et.setSingleLine(true);

                    n++;

                    if (n < textosItem.size()) {
                        et.setNextFocusDownId(n);
                    } else {
                        et.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
                    }


                    frontCard.addView(et, rlp);
                }

                // The back uses the first entry of the template's back face. imagenItem is
                // overwritten with its scaled area, so every later use, including the edit click
                // below, gets the back's dimensions.
                Cara caraTarjetaB = posicionesTarjeta.get(Integer.parseInt(activa)).caraB.get(0);

                Image imagenItemTemp = caraTarjetaB.getImage();

                double aspectRatioX = alto / 56.0;
                imagenItem = scaleImagenPositions(imagenItemTemp, aspectRatioX);

                final SimpleDraweeView sdwB = new SimpleDraweeView(context);
                sdwB.setId(R.id.image);

                sdwB.setBackground(ContextCompat.getDrawable(context, R.drawable.backwithoutradius));

                // The back image fills the whole measured card rather than the template area; the
                // placeholder below reuses these params and covers the same space.
                final RelativeLayout.LayoutParams rlpsdwB = new RelativeLayout.LayoutParams((int) ancho, (int) alto);

                backCard.addView(sdwB, rlpsdwB);

                SpannableString ss = new SpannableString("{fa-picture-o}" + "\n" + "Añade una o varias imágenes");
                InteriorDipticoViewPagerAdapter.increaseFontSizeForPath(ss, "{fa-picture-o}", 1.5f);

                IconButton iconB = new IconButton(context);
                iconB.setText(ss, TextView.BufferType.SPANNABLE);
                iconB.setTextColor(context.getResources().getColor(R.color.gray_placeholder));
                iconB.setTextSize(10);

                iconB.setBackgroundResource(0);

                iconB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.elegirFotos();
                    }
                });

                backCard.addView(iconB, rlpsdwB);

                final SimpleDraweeView editIconB = new SimpleDraweeView(context);
                editIconB.setLayoutParams(new RelativeLayout.LayoutParams((int) (60 * metrics.density), (int) (60 * metrics.density)));
                backCard.addView(editIconB);

                float desplazamientoHeditIconB = 60.0f * metrics.density;
                float desplazamientoVeditIconB = 60.0f * metrics.density;

                // Centers the 60 dp edit icon on the back template area; rlpsdwB carries no
                // margins, so only the area size matters.
                float editIcoHmarginB = (float)(Double.parseDouble(imagenItem.getW())/2.0 - (double) desplazamientoHeditIconB / 2) + rlpsdwB.leftMargin;
                float editIcoVmarginB = (float)(Double.parseDouble(imagenItem.getH())/2.0 - (double) desplazamientoVeditIconB / 2) + rlpsdwB.topMargin;

                RelativeLayout.LayoutParams rlpedtIcB = (RelativeLayout.LayoutParams) editIconB.getLayoutParams();
                rlpedtIcB.setMargins((int) (editIcoHmarginB), (int) (editIcoVmarginB), (int) (editIcoHmarginB), (int) (editIcoVmarginB));

                ImageRequest imageRequestB = ImageRequestBuilder
                        .newBuilderWithResourceId(R.drawable.editar)
                        .setRotationOptions(RotationOptions.autoRotate())
                        .build();
                PipelineDraweeController controllerB = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(editIconB.getController())
                        .setImageRequest(imageRequestB)
                        .build();
                editIconB.setController(controllerB);

                final SimpleDraweeView deleteIconB = new SimpleDraweeView(context);
                deleteIconB.setLayoutParams(new RelativeLayout.LayoutParams((int) (16 * metrics.density), (int) (16 * metrics.density)));
                backCard.addView(deleteIconB);

                RelativeLayout.LayoutParams rlpsdwlDB = (RelativeLayout.LayoutParams) deleteIconB.getLayoutParams();
                rlpsdwlDB.addRule(RelativeLayout.ALIGN_RIGHT, sdwB.getId());
                rlpsdwlDB.addRule(RelativeLayout.ALIGN_TOP, sdwB.getId());

                rlpsdwlDB.setMargins(0, (int) (6 * metrics.density), (int) (6 * metrics.density), 0);

                ImageRequest imageRequestB2 = ImageRequestBuilder
                        .newBuilderWithResourceId(R.drawable.ic_close_circle)
                        .setRotationOptions(RotationOptions.autoRotate())
                        .build();
                PipelineDraweeController controllerB2 = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(deleteIconB.getController())
                        .setImageRequest(imageRequestB2)
                        .build();
                deleteIconB.setController(controllerB2);

                // Removes this page's back image. bitmapUtils first receives the position and
                // whether that entry was edited, then the entry is dropped and the activity is
                // asked to update.
                deleteIconB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bitmapUtils.actualizarJpgEditados((int) position, listReversoImg.get((int) position).get("editada").equals("true"));
                        listReversoImg.remove((int) position);
                        context.updateData();
                    }
                });

                if (Double.parseDouble(imagenItem.getW()) > 0 && Double.parseDouble(imagenItem.getH()) > 0) {
                    // Back images match pages by position, and edited files use slot position + 1
                    // because slot 0 belongs to the front, so page 2 reads "00003.jpg".
                    if (listReversoImg.size() > 0) {
                        Boolean editada = listReversoImg.get((int) position).get("editada").equals("true");
                        String uri = listReversoImg.get((int) position).get("url");
                        String finalUriReverso;
                        if (editada) {
                            finalUriReverso = "file://" + Constantes.URL_EDITADAS + String.format("%05d.jpg", (int) position + 1);
                        } else {
                            finalUriReverso = "file://" + uri;
                        }
                        loadImageView(sdwB, (int) position, Uri.parse(finalUriReverso));

                        iconB.setVisibility(View.INVISIBLE);

                        // Set only when an image exists; the edit writes to the same slot the
                        // image was read from, sized to the back template area.
                        editIconB.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String srcUri = finalUriReverso;
                                String destUri = "file://" + Constantes.URL_EDITADAS + String.format("%05d.jpg", (int) position + 1);

                                context.editarFoto(srcUri, destUri, (int) Double.parseDouble(imagenItem.getW()), (int) Double.parseDouble(imagenItem.getH()));
                            }
                        });
                    } else {
                        editIconB.setVisibility(View.INVISIBLE);
                        deleteIconB.setVisibility(View.INVISIBLE);
                    }
                } else {
                    iconB.setVisibility(View.INVISIBLE);
                    editIconB.setVisibility(View.INVISIBLE);
                    deleteIconB.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * Returns a copy of the area with x, y, w and h multiplied by the factor and stored as
         * decimal strings, so "10" with factor 5 becomes "50.0". Non-numeric input throws
         * NumberFormatException, and the input object is only read.
         */
        private Image scaleImagenPositions(Image caraA, double aspectRatioDesde) {
            Image nuevaImagen = new Image(caraA.getX(), caraA.getY(), caraA.getW(), caraA.getH());

            String x = String.valueOf(Double.parseDouble(caraA.getX()) * aspectRatioDesde);
            String y = String.valueOf(Double.parseDouble(caraA.getY()) * aspectRatioDesde);
            String w = String.valueOf(Double.parseDouble(caraA.getW()) * aspectRatioDesde);
            String h = String.valueOf(Double.parseDouble(caraA.getH()) * aspectRatioDesde);

            nuevaImagen.setX(x);
            nuevaImagen.setY(y);
            nuevaImagen.setW(w);
            nuevaImagen.setH(h);

            return nuevaImagen;
        }

        /**
         * Applies the same scaling to each text line while keeping its font size as given; an
         * empty list yields an empty list.
         */
        private List<Texto> scaleTextosPositions(List<Texto> textoA, double aspectRatioDesde) {
            List<Texto> nuevoListTexto = new ArrayList<>();

            for (Texto textoI : textoA) {
                Texto nuevoText = new Texto(textoI.getX(), textoI.getY(), textoI.getW(), textoI.getH(), textoI.getFontSize());

                String x = String.valueOf(Double.parseDouble(textoI.getX()) * aspectRatioDesde);
                String y = String.valueOf(Double.parseDouble(textoI.getY()) * aspectRatioDesde);
                String w = String.valueOf(Double.parseDouble(textoI.getW()) * aspectRatioDesde);
                String h = String.valueOf(Double.parseDouble(textoI.getH()) * aspectRatioDesde);

                nuevoText.setX(x);
                nuevoText.setY(y);
                nuevoText.setW(w);
                nuevoText.setH(h);

                nuevoListTexto.add(nuevoText);
            }

            return nuevoListTexto;
        }
    }
}
