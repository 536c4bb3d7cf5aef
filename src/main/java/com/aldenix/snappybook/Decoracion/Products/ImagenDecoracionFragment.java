/*
 * Shows the first photo of the current order inside a frame whose margins match the print format,
 * and lets the user crop it. onActivityCreated parses the article from the arguments and picks the
 * image source from the first entry of the shared order list in Singleton. It loads that image
 * through Fresco with a postprocessor that only reads the decoded bitmap's size. A one-shot layout
 * listener then pads the shadow frame and stores the crop aspect ratio in anchoImagen and
 * altoImagen. The edit icon launches UCrop with that ratio, and recargarFoto reloads the image
 * afterwards without the postprocessor, so the margins and ratio from the first load stay as they
 * are.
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

import androidx.fragment.app.Fragment;

import com.dd.ShadowLayout;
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

public class ImagenDecoracionFragment extends Fragment {

    /**
     * Parsed from the "articulo" JSON argument; its width and height supply the format when no
     * "formato" argument is given.
     */
    Articulo articuloObject;
    SimpleDraweeView imageView;
    SimpleDraweeView editView;
    ShadowLayout shadowLayout;

    /**
     * Crop aspect ratio passed to UCrop, set only by the layout listener: format width and height
     * for a portrait photo, swapped for a landscape one.
     */
    float anchoImagen;
    float altoImagen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_decoracion_imagen, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        imageView = (SimpleDraweeView) getView().findViewById(R.id.image);
        shadowLayout = (ShadowLayout) getView().findViewById(R.id.shadow);
        editView = (SimpleDraweeView) getView().findViewById(R.id.edit);

        Bundle bundle = this.getArguments();
        if (bundle != null) {

            String articuloString = bundle.getString("articulo");
            String formato = bundle.getString("formato");
            Type token = new TypeToken<Articulo>(){}.getType();
            Gson g = new Gson();
            articuloObject = g.fromJson(articuloString,token);
            // sin formato indicado se usan las medidas del articulo
            if (formato == null) {
                // Produces width, "x", height, the same shape the postprocessor later splits on
                // "x" into two floats.
                formato = articuloObject.getAncho() + "x" + articuloObject.getAlto();
            }
            final String finalFormato = formato;


            // Only index 0 of the order list is used, so the list must hold at least one entry,
            // and that entry needs "url", "editada" and "red" keys or the equals calls below
            // throw.
            ArrayList<Map<String,String>> pedidoSingleton = Singleton.getInstance().getPedido();
            String url = pedidoSingleton.get(0).get("url");
            Boolean editada = pedidoSingleton.get(0).get("editada").equals("true");
            final String red = pedidoSingleton.get(0).get("red");

            if (editada) {
                // An edited photo is always read from the fixed file URL_EDITADAS + "00001.jpg",
                // the same path the UCrop destination below writes to.
                url = "file://" + Constantes.URL_EDITADAS + String.format("%05d.jpg", 1);
            } else {
                if (red.equals("galeria")) {
                    url = "file://" + url;
                }
            }

            // Does not change the bitmap; it only reads the decoded width and height and posts the
            // layout work to the view's queue so that views are touched on the UI thread.
            BasePostprocessor redMeshPostprocessor = new BasePostprocessor() {
                @Override
                public void process(final Bitmap bitmap) {
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {



                            float anchoBitmap = (float)bitmap.getWidth();
                            float altoBitmap = (float)bitmap.getHeight();
                            // Despite its name this is the width-to-height ratio: a 400x600 bitmap
                            // gives 0.667, which is below 1 and takes the portrait branch.
                            Float anchoFoto = anchoBitmap / altoBitmap;
                            String anchoString = finalFormato.split("x")[0];
                            String altoString = finalFormato.split("x")[1];
                            final String ancho = anchoString;
                            final String alto = altoString;
                            // Format ratio width over height: "30x40" gives 0.75.
                            final Float formatoFoto = Float.parseFloat(anchoString)/Float.parseFloat(altoString);


                            //se ajustan los margenes del marco segun la orientacion de la foto
                            if (anchoFoto < 1) {
                                // The listener removes itself on its first pass, so the margin
                                // is added only once.
                                imageView.getViewTreeObserver().addOnGlobalLayoutListener(
                                        new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {
                                                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                                // Portrait case: half the spare horizontal space
                                                // once the height is scaled by the format ratio.
                                                // Width 1000, height 800 and ratio 0.75 give (1000 -
                                                // 600) / 2 = 200 on each side.
                                                float calculo = (imageView.getMeasuredWidth() - (imageView.getMeasuredHeight() * formatoFoto)) / 2.f;
                                                setMargenes(calculo);
                                                anchoImagen = Float.parseFloat(ancho);
                                                altoImagen = Float.parseFloat(alto);
                                            }
                                        });
                            } else {
                                imageView.getViewTreeObserver().addOnGlobalLayoutListener(
                                        new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {
                                                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                                // Landscape case: half the spare vertical space.
                                                // Height 1000, width 800 and ratio 0.75 give (1000 -
                                                // 600) / 2 = 200 above and below.
                                                float calculo = (imageView.getMeasuredHeight() - (imageView.getMeasuredWidth() * formatoFoto)) / 2.f;
                                                setMargenes2(calculo);
                                                // Width and height are swapped so that a landscape
                                                // photo is cropped with the format turned on its
                                                // side, for example 30x40 becomes 40:30.
                                                anchoImagen = Float.parseFloat(alto);
                                                altoImagen = Float.parseFloat(ancho);
                                            }
                                        });
                            }
                            // Forces a layout pass so the listener just added fires even if the
                            // view is already laid out.
                            imageView.requestLayout();
                        }

                        private void setMargenes(float calculo) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shadowLayout.getLayoutParams();
                            // The offset is added to the existing left and right margins, and the
                            // cast drops the fraction, so 200.7 becomes 200.
                            params.setMargins(params.leftMargin + (int)calculo, params.topMargin, params.rightMargin + (int)calculo, params.bottomMargin );
                            shadowLayout.setLayoutParams(params);
                        }
                        private void setMargenes2(float calculo) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shadowLayout.getLayoutParams();
                            // Same as setMargenes, but the offset goes to the top and bottom
                            // margins.
                            params.setMargins(params.leftMargin, params.topMargin + (int)calculo, params.rightMargin, params.bottomMargin + (int)calculo );
                            shadowLayout.setLayoutParams(params);
                        }
                    });
                }

                @Override
                public String getName() {
                    return "redMeshPostprocessor";
                }
            };

            // The edited photo always reuses the same file path, so the caches are cleared to keep
            // Fresco from showing an earlier decode of that path.
            Fresco.getImagePipeline().clearCaches();

            // The decode is capped near 600x600, and auto-rotation applies the EXIF orientation
            // before the postprocessor sees the bitmap.
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(new ResizeOptions(600, 600))
                    .setPostprocessor(redMeshPostprocessor)
                    .setAutoRotateEnabled(true)
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(imageView.getController())
                    .setImageRequest(imageRequest)
                    .build();
            imageView.setController(controller);

            // Loads the edit icon from a drawable resource through Fresco.
            ImageRequest imageRequestEdit = ImageRequestBuilder
                    .newBuilderWithResourceId(R.drawable.editar)
                    .setRotationOptions(RotationOptions.autoRotate())
                    .build();
            DraweeController controllerEdit = Fresco.newDraweeControllerBuilder()
                    .setOldController(editView.getController())
                    .setImageRequest(imageRequestEdit)
                    .build();
            editView.setController(controllerEdit);

            final String finalUrl = url;
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   //Lanzar el recorte con UCrop


                        String sourceUri = finalUrl; //file path of source image
                        // UCrop writes its output over the fixed edited-photo file that the
                        // loaders read when "editada" is true.
                        String destinationUri = "file://" + Constantes.URL_EDITADAS + String.format("%05d.jpg", 1);
                        UCrop uCrop = UCrop.of(Uri.parse(sourceUri),
                                Uri.parse(destinationUri))
                                .withAspectRatio(anchoImagen,altoImagen)
                                .withMaxResultSize(android.R.attr.maxWidth,android.R.attr.maxHeight);


                        UCrop.Options options = new UCrop.Options();

                        options.setStatusBarColor(getResources().getColor(R.color.rojo_snappy_dark));

                        options.setToolbarColor(getResources().getColor(R.color.white));
                        options.setToolbarWidgetColor(getResources().getColor(R.color.android_negro));
                        options.setActiveWidgetColor(getResources().getColor(R.color.rojo_snappy));
                        options.setToolbarTitle("Recorta tu foto");

                        uCrop = uCrop.withOptions(options);


                        // Starting with the activity sends the crop result to the host activity's
                        // result callback, not to this fragment.
                        uCrop.start(getActivity());
                    }


            });
        }
    }

    /**
     * Repeats the source choice from onActivityCreated and reloads the image with no
     * postprocessor, so it must run after onActivityCreated has set imageView. The frame margins
     * and crop ratio are left unchanged.
     */
    public void recargarFoto() {

        ArrayList<Map<String,String>> pedidoSingleton = Singleton.getInstance().getPedido();
        String  url = pedidoSingleton.get(0).get("url");
        Boolean editada = pedidoSingleton.get(0).get("editada").equals("true");
        String red = pedidoSingleton.get(0).get("red");

        if (editada) {
            url = "file://" + Constantes.URL_EDITADAS + String.format("%05d.jpg", 1);
        } else {
            if (red.equals("galeria")) {
                url = "file://" + url;
            }
        }


        Fresco.getImagePipeline().clearCaches();

        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(600, 600))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(imageView.getController())
                .setImageRequest(imageRequest)
                .build();
        imageView.setController(controller);
    }
}
