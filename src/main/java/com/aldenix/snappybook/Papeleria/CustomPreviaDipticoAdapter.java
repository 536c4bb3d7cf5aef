/*
 * Builds a three-row preview in which each row has a left and a right zone. Row 0 shows the cover
 * image in the right zone. Row 1 builds an interior page in the right zone. Row 2 only colours the
 * two zones. The interior page holds the image and text boxes of listCaraB.get(activa): their
 * sizes in mm are converted to points and then to pixels, they are centred in the right zone, and
 * the page is scaled once it has been laid out. Work that needs measured sizes waits for an
 * OnGlobalLayoutListener, so anchoDiptico and altoDiptico are only set after row 1 has had a
 * layout pass.
 */
package com.aldenix.snappybook.Papeleria;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.aldenix.snappybook.R;

import java.util.List;

public class CustomPreviaDipticoAdapter extends ArrayAdapter<Cara> {


    private LayoutInflater mInflater;
    private PreviaDipticoActivity context;

    private DipticoInfo dipticoInfo;
    List<Cara> listCaraB;
    Cara caraA;
    int activa;
    int colorText;
    String fontType;
    private int margenV, margenH;

    private double anchoDiptico, altoDiptico;


    public CustomPreviaDipticoAdapter(PreviaDipticoActivity context, DipticoInfo dipticoInfo, String fontType, int colorText, Cara caraA,List<Cara> listCaraB, int activa, int margenH, int margenV) {

        super(context, R.layout.listitem_libro);

        // The inflater comes from the context passed to super, which is the same activity stored
        // in context below.
        this.mInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dipticoInfo = dipticoInfo;
        this.caraA = caraA;
        this.listCaraB = listCaraB;
        this.margenH = margenH;
        this.margenV = margenV;
        this.activa = activa;
        this.colorText = colorText;
        this.fontType = fontType;

        this.context = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // When convertView is not null and was built for this position, we can reuse it
        // directly, there is no need to reinflate it. We only inflate a new View when the
        // convertView supplied by ListView is null or was built for another position.
        if (convertView == null || ((Holder) convertView.getTag()).position != position) {
            convertView = mInflater.inflate(R.layout.listitem_previa_diptico, parent, false);
            final Holder holder = new Holder();
            // The position is kept in the holder because each position builds different children.
            // A recycled view is only valid for the position it was built for.
            holder.position = position;
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layoutDiptico);

            holder.zonaIzq = (RelativeLayout) convertView.findViewById(R.id.izq);
            holder.zonaDer = (RelativeLayout) convertView.findViewById(R.id.der);

            // Every newly inflated row gets the same outer padding from margenH and margenV.
            holder.layout.setPadding(margenH,margenV, margenH, margenV);

            if (position == 0){
                holder.zonaIzq.setBackgroundResource(R.color.fondo);
                holder.zonaDer.setBackgroundResource(R.color.white);

                // An image view is created in code and fills the right zone, where the cover image
                // is shown.
                SimpleDraweeView ImagenView = new SimpleDraweeView(context);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                ImagenView.setLayoutParams(params1);


                holder.zonaDer.addView(ImagenView);

                String imagePortada = dipticoInfo.getImagePortada();

                // An empty path skips loading and leaves only the white right zone.
                if (imagePortada.length() > 0) {

                    Fresco.getImagePipeline().clearCaches();  // clear cache of old images

                    ImageRequest request = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse("file://" + imagePortada))
                            .setResizeOptions(new ResizeOptions(200, 200))
                            .setAutoRotateEnabled(true)
                            .build();

                    // Passing the view's current controller lets Fresco reuse it instead of
                    // building a new one.
                    PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                            .setOldController(ImagenView.getController())
                            .setImageRequest(request)
                            .build();

                    ImagenView.setController(controller);
                }

            }
            if (position == 1) {

                holder.zonaIzq.setBackgroundResource(R.color.white);
                holder.zonaDer.setBackgroundResource(R.color.white);

                // Measured sizes are still zero at this point, so building the page waits for the
                // right zone's first layout pass.
                ViewTreeObserver vto = holder.zonaDer.getViewTreeObserver();

                // Set a OnGlobalLayoutListener which will be called when the layout pass is completed and the view is drawn
                vto.addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            public void onGlobalLayout() {

                                // The listener removes itself first so it runs only once.
                                // Otherwise each later layout pass would add another page to the
                                // zone.
                                holder.zonaDer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                int widthViewContainer = holder.zonaDer.getMeasuredWidth();
                                int heightViewContainer = holder.zonaDer.getMeasuredHeight();

                                DisplayMetrics metrics = context.getResources().getDisplayMetrics();

                                RelativeLayout layoutDiptico = new RelativeLayout(context);
                                // Outer frame and page get the same fixed size: these constants
                                // times density. At density 2.0 that gives 566 x 850 px after
                                // truncation.
                                layoutDiptico.setLayoutParams(new RelativeLayout.LayoutParams((int) (283.46456692913387 * metrics.density), (int) (425.1968503937008 * metrics.density)));
                                // Clipping is turned off so that children placed by margins, and
                                // the page once scaled, can draw outside the frame's bounds.
                                layoutDiptico.setClipChildren(false);
                                layoutDiptico.setClipToPadding(false);

                                RelativeLayout layoutHoja = new RelativeLayout(context);
                                layoutHoja.setLayoutParams(new RelativeLayout.LayoutParams((int) (283.46456692913387 * metrics.density), (int) (425.1968503937008 * metrics.density)));
                                layoutDiptico.addView(layoutHoja);
                                layoutHoja.setClipChildren(false);
                                layoutHoja.setClipToPadding(false);

                                // The truncated pixel sizes are stored as doubles. Both stay 0.0
                                // until this listener has run.
                                anchoDiptico = (int) (283.46456692913387 * metrics.density);
                                altoDiptico = (int) (425.1968503937008 * metrics.density);

                                // The right zone's measured size is passed on.
                                // rellenarInteriorView centres every box on half of this width and
                                // height.
                                rellenarInteriorView(layoutHoja, widthViewContainer, heightViewContainer);

                                // The frame is attached only after the page has been filled. Its
                                // layout pass then fires the listener that rellenarInteriorView
                                // registers on the page.
                                holder.zonaDer.addView(layoutDiptico);
                            }
                        }
                );

            }

            if (position == 2){
                holder.zonaIzq.setBackgroundResource(R.color.white);
                holder.zonaDer.setBackgroundResource(R.color.fondo);
            }

            convertView.setTag(holder);
        } else {
            Holder holder = (Holder) convertView.getTag();
        }



        return convertView;
    }

    /**
     * Children are added right away, centred on widthView/2 and heightView/2. The scale is applied
     * later, once contentView has been measured.
     */
    public void rellenarInteriorView(final RelativeLayout contentView, final int widthView, final int heightView){
        ViewTreeObserver vto = contentView.getViewTreeObserver();
        // Set a OnGlobalLayoutListener which will be called when the layout pass is completed and the view is drawn
        vto.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {

                        // Runs once. The scale is set a single time per page.
                        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int widthViewContainer = contentView.getMeasuredWidth();
                        int heightViewContainer = contentView.getMeasuredHeight();


                        RelativeLayout.LayoutParams pantalla = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
                        int initMargenH = (pantalla.width - widthViewContainer) / 2;
                        int initMargenV = (pantalla.height - heightViewContainer) / 2;


                        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

                        // scale the page so that its measured width fits the diptych width
                        float mscale=(float) ((widthViewContainer/metrics.density) /283.46456692913387);
                        // Example: a measured width of 400 px at density 2.0 gives 200 / 283.46 ≈
                        // 0.706. The same factor on both axes keeps the page's proportions.
                        contentView.setScaleX(mscale);
                        contentView.setScaleY(mscale);

                        Log.i("interior", "interior");

                    }
                }
        );
        // Old children are cleared so that calling this again on the same page does not stack
        // boxes.
        contentView.removeAllViews();

        // activa must be a valid index into listCaraB. Otherwise get throws
        // IndexOutOfBoundsException.
        Cara caraB = listCaraB.get(activa);

        Image imageCaraB = caraB.getImage();

        // Geometry arrives as strings. Text that is not a number throws NumberFormatException
        // here.
        double actWInt = Integer.parseInt(imageCaraB.getW());
        double actHInt = Integer.parseInt(imageCaraB.getH());
        int actXInt = Integer.parseInt(imageCaraB.getX());
        int actYInt =  Integer.parseInt(imageCaraB.getY());

        DisplayMetrics mDispMetrics = context.getResources().getDisplayMetrics();
        // If width or height is zero or negative, no image box is created and only the text boxes
        // remain.
        if (actWInt > 0 && actHInt > 0 ){

            SimpleDraweeView imageControllerCustom = new SimpleDraweeView(context);
            // size in mm (plus 2 mm) converted to points
            double anchoImagen = (actWInt + 2) * 72.00 / 25.4;
            // Example: W = 100 gives 102 * 72 / 25.4 ≈ 289.13 pt, which is about 578 px at density
            // 2.0.
            double altoImagen = (actHInt + 2) * 72.00 / 25.4;
            imageControllerCustom.setLayoutParams(new RelativeLayout.LayoutParams((int) (anchoImagen * mDispMetrics.density), (int) (altoImagen * mDispMetrics.density)));
            contentView.addView(imageControllerCustom);


            // widthView / 2 is integer division before widening, so 401 gives 200.0.
            double centroEjeX = widthView / 2;
            double centroEjeY = heightView / 2;

            imageControllerCustom.setBackgroundResource(R.drawable.backwithoutradius);

            // The margin is the centre minus half the box size. Example: centre 300 and a 578 px
            // box give 300 - 289.13 = 10.87, truncated to 10. Left and right margins, and top and
            // bottom margins, are set to equal values.
            int margenX = (int) (float) (centroEjeX - anchoImagen * mDispMetrics.density / 2.0);
            int margenY = (int) (float) (centroEjeY - altoImagen * mDispMetrics.density / 2.0);
            ((RelativeLayout.LayoutParams)imageControllerCustom.getLayoutParams()).setMargins(margenX, margenY, margenX, margenY);

            // An empty interior path skips loading and leaves only the backwithoutradius
            // background in the box.
            String imageFile = dipticoInfo.getImageInterior();
            if (imageFile.length() > 0) {

                Fresco.getImagePipeline().clearCaches();  // clear cache of old images

                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse("file://" + imageFile))
                        .setResizeOptions(new ResizeOptions(200, 200))
                        .setAutoRotateEnabled(true)
                        .build();

                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(imageControllerCustom.getController())
                        .setImageRequest(request)
                        .build();

                imageControllerCustom.setController(controller);
            }


        }

        // Each text entry with a positive size becomes one TextView. Every one of them shows the
        // same getTextInterior string, so they differ only in box size.
        for (Texto textOnCaraB: caraB.getTexto()) {

            // The variables used for the image are reused for each text entry.
            actWInt = Integer.parseInt(textOnCaraB.getW());
            actHInt = Integer.parseInt(textOnCaraB.getH());
            actXInt =  Integer.parseInt(textOnCaraB.getX());
            actYInt =  Integer.parseInt(textOnCaraB.getY());

            if (actWInt > 0 && actHInt > 0 ){

                String textFile = dipticoInfo.getTextInterior();

                TextView textControllerCustom = new TextView(context);
                textControllerCustom.setGravity(Gravity.CENTER);

                // An empty fontType keeps the default typeface. Otherwise the name is resolved as
                // a font resource of this package.
                if (fontType.length() >0) {

                    int fontId = context.getResources().getIdentifier(fontType, "font", context.getPackageName());

                    Typeface typeface = ResourcesCompat.getFont(context, fontId);

                    textControllerCustom.setTypeface(typeface);
                }

                textControllerCustom.setTextColor(colorText);

                // size in mm converted to points
                double anchoTexto = actWInt * 72.00 / 25.4;
                // Unlike the image box, no 2 mm are added. Example: W = 50 gives 50 * 72 / 25.4 ≈
                // 141.73 pt.
                double altoTexto = actHInt * 72.00 / 25.4;
                textControllerCustom.setLayoutParams(new RelativeLayout.LayoutParams((int) (anchoTexto * mDispMetrics.density), (int) (altoTexto * mDispMetrics.density)));
                contentView.addView(textControllerCustom);

                textControllerCustom.setText(textFile);

                double centroEjeX = widthView / 2;
                double centroEjeY = heightView / 2;

                // The same centring formula is used as for the image, so every box, image and
                // text, shares one centre point.
                int margenX = (int) (float) (centroEjeX - anchoTexto * mDispMetrics.density / 2.0);
                int margenY = (int) (float) (centroEjeY - altoTexto * mDispMetrics.density / 2.0);
                ((RelativeLayout.LayoutParams)textControllerCustom.getLayoutParams()).setMargins(margenX, margenY, margenX, margenY);


                Log.i("Interior","hecho");

            }



        }

    }

    /**
     * Returns 0.0 until row 1's layout listener has run.
     */
    public double getAnchoDiptico() {
        return anchoDiptico;
    }

    public double getAltoDiptico() {
        return altoDiptico;
    }

    /**
     * Fixed at three because the adapter is built without an item list. getView handles positions
     * 0, 1 and 2.
     */
    @Override
    public int getCount() {
        return 3;
    }

    /**
     * Stored as the row view's tag. Its position field decides whether a recycled view can be
     * reused.
     */
    private static class Holder {

        public LinearLayout layout;
        public RelativeLayout zonaIzq, zonaDer;
        public int position;

    }
}
