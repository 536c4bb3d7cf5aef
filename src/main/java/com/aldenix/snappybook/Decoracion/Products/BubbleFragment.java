/*
 * Shows the photo of the first order entry inside a card that is reshaped into a rounded frame
 * matching the product's print format, and lets the user open a crop screen for it. The product
 * and an optional format arrive as fragment arguments, while the photo path comes from the shared
 * order held by Singleton. When Fresco decodes the photo, a postprocessor reads its shape and,
 * after the next layout pass, narrows the card with extra margins so its visible area has the
 * format's width-to-height ratio. Cropping writes to one fixed file in the edited-photos folder,
 * and recargarFoto reloads the photo from that same path.
 */
package com.aldenix.snappybook.Decoracion.Products;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.Constantes;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.Singleton;
import com.yalantis.ucrop.UCrop;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class BubbleFragment extends Fragment{

    /**
     * Rounded frame around the photo; its margins and corner radius are set once the photo has
     * been decoded and laid out.
     */
    CardView cardView;

    SimpleDraweeView imageView;
    SimpleDraweeView editView;

    Articulo articuloObject;

    /**
     * Width and height parsed from the format string inside the postprocessor; they stay 0 until
     * then and are later reused as the crop aspect ratio.
     */
    float anchoImagen;
    float altoImagen;





    public BubbleFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_decoracion_bubble, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        imageView = (SimpleDraweeView) getView().findViewById(R.id.image);
        cardView = (CardView) getView().findViewById(R.id.card);
        editView = (SimpleDraweeView) getView().findViewById(R.id.edit);

        Bundle bundle = getArguments();
        // Without arguments nothing is loaded and the edit button gets no listener.
        if (bundle != null) {

            String articuloString = bundle.getString("articulo");
            String formato = bundle.getString("formato");

            Type type = new TypeToken<Articulo>(){}.getType();
            articuloObject = new Gson().fromJson(articuloString, type);

            // A missing format falls back to the product's own size, so width 10 and height 15
            // give "10x15".
            if(formato==null){
                formato = articuloObject.getAncho() + "x" + articuloObject.getAlto();
            }

            // Only the first order entry is used; it must exist and carry "editada" and "red"
            // values, otherwise this throws.
            ArrayList<Map<String, String>> pedido = Singleton.getInstance().getPedido();

            String url = pedido.get(0).get("url");
            Boolean editada = pedido.get(0).get("editada").equals("true");
            String red = pedido.get(0).get("red");

            // An edited photo always lives at the same file, 00001.jpg in the edited folder, which
            // replaces the stored url; gallery entries are plain file paths and need the file
            // scheme to be parsed as a Uri.
            if (editada) {
                url = "file://" + Constantes.URL_EDITADAS + String.format("%05d.jpg", 1);
            }
            else if(red.equals("galeria")){
                url = "file://"+url;
            }

            // Final copies so the anonymous classes below can read them.
            String cadena = url;
            String finalFormato = formato;

            // Once the image is decoded, fit the card to the product format
            BasePostprocessor redMeshPostprocessor = new BasePostprocessor(){
                @Override
                public void process(final Bitmap bitmap) {
                    // Posted so the view and card work runs on the view's UI thread, whichever
                    // thread calls process.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Width over height of the decoded, resized bitmap; below 1 means a
                            // portrait photo.
                            Float ratioImagen = (float) bitmap.getWidth() / bitmap.getHeight();


                            // The format must be two numbers joined by "x"; anything else throws
                            // here.
                            String anchofinal =finalFormato.split("x")[0];
                            String altofinal = finalFormato.split("x")[1];

                            anchoImagen = Float.parseFloat(anchofinal);
                            altoImagen = Float.parseFloat(altofinal);

                            // For example "10x15" gives about 0.667 and "15x10" gives 1.5.
                            Float formatoImagen = Float.parseFloat(anchofinal)/Float.parseFloat(altofinal);

                            final Float finalFormatoImagen = formatoImagen;
                            // Portrait photos keep the card's height and shrink its width to
                            // height times the format ratio, using equal side margins.
                            if(ratioImagen<1) {

                                imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {



                                        // gets called after layout has been done but before display
                                        imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                        int ancho = imageView.getMeasuredWidth();
                                        // Example: a measured 800x900 view with ratio 0.667 gives
                                        // alto 600, so each side margin grows by (800-600)/2 = 100
                                        // px.
                                        float alto =imageView.getMeasuredHeight() * finalFormatoImagen;


                                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)cardView.getLayoutParams();
                                        // The offsets are added to the current margins rather than
                                        // replacing them.
                                        params.setMargins(params.leftMargin+ (int)((ancho-alto)/2f), params.topMargin, params.rightMargin+ (int)((ancho-alto)/2f), params.bottomMargin);
                                        cardView.setLayoutParams(params);
                                        // A radius of half the computed side makes the short edges
                                        // fully round; a square format turns the card into a
                                        // circle.
                                        cardView.setRadius(alto / 2f);
                                        cardView.setMaxCardElevation(30f);
                                        cardView.setCardElevation(30f);
                                    }
                                });
                            }
                            else{

                                imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {

                                        // gets called after layout has been done but before display
                                        imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                        // Square or landscape photos keep the width and shrink the
                                        // height to width divided by the format ratio, using equal
                                        // top and bottom margins.
                                        int ancho = imageView.getMeasuredWidth();
                                        int altoWrap = imageView.getMeasuredHeight();
                                        // Example: a measured 900x700 view with ratio 1.5 gives
                                        // alto 600, so the top and bottom margins each grow by
                                        // (700-600)/2 = 50 px.
                                        float alto =ancho / finalFormatoImagen;

                                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)cardView.getLayoutParams();
                                        params.setMargins(params.leftMargin, params.topMargin+ (int)((altoWrap-alto)/2f), params.rightMargin, params.bottomMargin+ (int)((altoWrap-alto)/2f));
                                        cardView.setLayoutParams(params);
                                        cardView.setRadius(alto / 2f);
                                        cardView.setMaxCardElevation(30f);
                                        cardView.setCardElevation(30f);

                                    }
                                });
                            }
                            // Forces a layout pass so the listener added above fires, and it then
                            // unregisters itself.
                            imageView.requestLayout();

                        }
                    });
                }

                @Override
                public String getName() {
                    // Name by which Fresco identifies this postprocessor.
                    return "redMeshPostprocessor";
                }
            };

            // Caches are cleared first because an edited photo keeps the same file path, so a
            // cached decode would show the old image.
            Fresco.getImagePipeline().clearCaches();
            // Decoded toward 600x600 with EXIF rotation applied, and with the postprocessor
            // attached so the card is shaped on decode.
            ImageRequest request1 = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(new ResizeOptions(600, 600))
                    .setPostprocessor(redMeshPostprocessor)
                    .setRotationOptions(RotationOptions.autoRotate())
                    .build();

            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(imageView.getController())
                    .setImageRequest(request1)
                    .build();
            imageView.setController(controller);


            // Edit icon loaded through Fresco from a drawable resource.
            ImageRequest requestEdit = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.editar)
                    .setRotationOptions(RotationOptions.autoRotate())
                    .build();
            DraweeController controllerEdit = Fresco.newDraweeControllerBuilder()
                    .setOldController(editView.getController())
                    .setImageRequest(requestEdit)
                    .build();
            editView.setController(controllerEdit);



            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String file_save = "";

                    // The crop output always overwrites the same edited file, which is the path
                    // read whenever "editada" is true.
                    String url = "file://" + Constantes.URL_EDITADAS + String.format("%05d.jpg", 1);
                    file_save =url ;


                    // The source is the url chosen at load time, so after an earlier edit it is
                    // the edited file itself.
                    Uri uriold = Uri.parse(cadena);
                    Uri uri = Uri.parse(file_save);

                    // The crop frame is locked to the format's width-to-height ratio.
                    UCrop uCrop = UCrop.of(uriold, uri)
                            .withAspectRatio(anchoImagen, altoImagen)
                            .withMaxResultSize(android.R.attr.maxWidth,android.R.attr.maxHeight);

                    UCrop.Options options = new UCrop.Options();
                    options.setStatusBarColor(getResources().getColor(R.color.rojo_snappy_dark));
                    options.setToolbarColor(getResources().getColor(R.color.white));
                    options.setToolbarWidgetColor(getResources().getColor(R.color.android_negro));
                    options.setActiveWidgetColor(getResources().getColor(R.color.rojo_snappy));
                    options.setToolbarTitle("Recorta tu foto");

                    // Round dimmed overlay, matching the rounded card.
                    options.setCircleDimmedLayer(true);


                    uCrop = uCrop.withOptions(options);

                    // UCrop opens its own screen and returns its result to the host activity, not
                    // to this fragment.
                    uCrop.start(getActivity());


                }
            });

        }

    }

    /**
     * Reloads the first order entry's photo using the same path rules as on creation; it needs
     * onActivityCreated to have run so imageView is set.
     */
    public void recargarFoto(){

        ArrayList<Map<String, String>> pedido = Singleton.getInstance().getPedido();

        String url = pedido.get(0).get("url");
        Boolean editada = pedido.get(0).get("editada").equals("true");
        String red = pedido.get(0).get("red");

        if (editada) {
            url = "file://" + Constantes.URL_EDITADAS + String.format("%05d.jpg", 1);
        }
        else if(red.equals("galeria")){
            url = "file://"+url;
        }
        // No postprocessor is attached here, so the card keeps the shape computed on the first
        // load.
        Fresco.getImagePipeline().clearCaches();
        ImageRequest request1 = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(600, 600))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(imageView.getController())
                .setImageRequest(request1)
                .build();
        imageView.setController(controller);
    }

}
