/*
 * Shows a preview of the first photo in the current order blended with a wood texture, and opens a
 * crop editor for that photo. onActivityCreated reads the article from the fragment arguments,
 * picks the photo source from the shared order, records the shadow layout's original margins and
 * starts MultiplicarImagenes. Its background step calls ProcessingBitmap to scale the photo and
 * multiply the wood drawable over it. The UI step saves a preview as wood.jpg and loads it through
 * Fresco, whose postprocessor re-centres the shadow frame and sets the crop ratio. recargarFoto
 * repeats the source choice and the blend, so it needs onActivityCreated to have run first.
 */
package com.aldenix.snappybook.Decoracion.Products;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dd.ShadowLayout;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.BitmapUtils;
import com.aldenix.snappybook.Constantes;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.Singleton;
import com.aldenix.snappybook.UtilsImage.ResizerImage;
import com.yalantis.ucrop.UCrop;

import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class WoodFragment extends Fragment {

    SimpleDraweeView imageView;
    SimpleDraweeView editView;
    ShadowLayout shadowLayout;
    /**
     * Original margins of the shadow layout, read once in onActivityCreated; every later margin
     * change adds to these instead of to the current values, so repeated reloads do not drift.
     */
    int margenIzq, margenArriba, margenDer, margenAbajo;
    Articulo articuloObject;
    /**
     * Target of the blended preview; the path is fixed, so every run overwrites and reloads the
     * same file.
     */
    Uri sourceDst;
    /**
     * Crop aspect ratio for the editor, set by the postprocessor; both stay 0 until it has run
     * once.
     */
    float anchoImagen, altoImagen;
    /**
     * source1 is the wood texture resource, source2 the photo being blended under it.
     */
    Uri source1, source2;
    BitmapUtils bitmapUtils = new BitmapUtils((AppCompatActivity) getActivity());

    public void onCreate(Bundle salvarInstanceState) {
        super.onCreate(salvarInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup containter, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_decoracion_photowood, containter, false );
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);

        imageView = (SimpleDraweeView) getView().findViewById(R.id.image);
        shadowLayout = (ShadowLayout) getView().findViewById(R.id.shadow);
        RelativeLayout.LayoutParams margenes = (RelativeLayout.LayoutParams) shadowLayout.getLayoutParams();
        margenIzq = margenes.leftMargin;
        margenArriba = margenes.topMargin;
        margenDer = margenes.rightMargin;
        margenAbajo = margenes.bottomMargin;
        editView = (SimpleDraweeView) getView().findViewById(R.id.edit);

        // Both stay hidden until onPostExecute has a blended bitmap to show.
        imageView.setVisibility(View.INVISIBLE);
        shadowLayout.setVisibility(View.INVISIBLE);

        Bundle bundle = getArguments();
        if (bundle != null) {

            String objeto_articulo = bundle.getString("articulo");
            String formato = bundle.getString("formato");

            Type type = new TypeToken<Articulo>() {
            }.getType();
            // The article arrives as JSON in the "articulo" argument; its width and height strings
            // are later parsed as numbers for the preview size and the crop ratio.
            articuloObject = new Gson().fromJson(objeto_articulo, type);

            if (formato == null) {
                formato = articuloObject.getAncho() + "x" + articuloObject.getAlto();
            }

            //Obtener la primera imagen del pedido
            ArrayList<Map<String,String>> arraypedido = Singleton.getInstance().getPedido();
            // Only the first order entry is used; the list must be non-empty and the entry must
            // hold "editada" and "red", or the calls below throw.
            String cadena = arraypedido.get(0).get("url");
            Boolean editada = arraypedido.get(0).get("editada").equals("true")?true:false;
            String red = arraypedido.get(0).get("red");

            // An edited photo is read from the fixed path the crop editor writes to (index 1
            // padded to 00001.jpg); gallery paths get a file scheme; any other url is parsed as it
            // is.
            if (editada) {
                cadena = "file://"+Constantes.URL_EDITADAS + String.format("%05d", 1) + ".jpg";
            } else if (red.equals("galeria")) {
                cadena = "file://" + cadena;
            }

            // The texture is addressed by an android.resource URI so ProcessingBitmap can open
            // both layers with the same ContentResolver call.
            source1 = getUriToDrawable(getActivity(), R.drawable.photowood);
            source2 = Uri.parse(cadena);
            sourceDst = Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/Snappybook/" + "wood.jpg");

            // Imagenes a multiplicar
            new MultiplicarImagenes().execute();

            // EDICION

            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithResourceId(R.drawable.editar)
                    .setRotationOptions(RotationOptions.autoRotate())
                    .build();

            // Passing the old controller lets Fresco reuse the existing one where it can instead
            // of starting over.
            PipelineDraweeController controller = (PipelineDraweeController)
                    Fresco.newDraweeControllerBuilder()
                            .setOldController(editView.getController())
                            .setImageRequest(request)
                            .build();

            editView.setController(controller);
            // Captured so the click handler crops the same source chosen above, which may already
            // be the edited file.
            final String finalCadena = cadena;
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String source = finalCadena;
                    String destination = "file://"+ Constantes.URL_EDITADAS + String.format("%05d", 1) + ".jpg";

                    // The crop writes to the same edited-file path that the source selection reads
                    // when "editada" is true, and its ratio comes from anchoImagen and altoImagen
                    // as last set by the postprocessor.
                    UCrop uCrop = UCrop.of(Uri.parse(source), Uri.parse(destination))
                            .withAspectRatio(anchoImagen, altoImagen)
                            .withMaxResultSize(android.R.attr.maxWidth, android.R.attr.maxHeight);


                    UCrop.Options options = new UCrop.Options();
                    options.setStatusBarColor(getResources().getColor(R.color.rojo_snappy_dark));
                    options.setToolbarColor(getResources().getColor(R.color.white));
                    options.setToolbarWidgetColor(getResources().getColor(R.color.android_negro));
                    options.setActiveWidgetColor(getResources().getColor(R.color.rojo_snappy));
                    options.setToolbarTitle("Recorta tu foto");

                    uCrop.withOptions(options);
                    // UCrop delivers its result to the host activity's result callback, not to
                    // this fragment.
                    uCrop.start(getActivity());
                }
            });
        }
    }

    public static final Uri getUriToDrawable(@NonNull Context context,
                                             @AnyRes int drawableId) {
        Uri imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + context.getResources().getResourcePackageName(drawableId)
                + '/' + context.getResources().getResourceTypeName(drawableId)
                + '/' + context.getResources().getResourceEntryName(drawableId) );
        return imageUri;
    }

    /**
     * Decodes both layers, scales the photo so its longer side is 1600 px, draws it on a new
     * canvas and multiplies the texture over it from the top-left corner at the texture's own
     * size. Returns null if either URI cannot be opened.
     */
    private Bitmap ProcessingBitmap()
    {
        try
        {
            Bitmap newBitmap, resizeBitmap;

            //Bitmap de la imagen para la placa
            Bitmap bitmap1 = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(source1));

            //Bitmap pre-escalado
            Bitmap bitmap2 = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(source2));

            //Bucket
            double lado_mayor = bitmap2.getWidth()>bitmap2.getHeight()?bitmap2.getWidth():bitmap2.getHeight();
            // Example: 4000x3000 gives bucket 2.5 and a 1600x1200 result; 800x600 gives 0.5, so
            // smaller photos are scaled up to 1600x1200 as well.
            double bucket = lado_mayor/1600;

            double nuevo_ancho = bitmap2.getWidth()/bucket;
            double new_alto = bitmap2.getHeight()/bucket;




            ResizerImage m_resizer = new ResizerImage();


            //First layer
            resizeBitmap = Bitmap.createScaledBitmap(
                    bitmap2, (int)nuevo_ancho,(int) new_alto, false
            );


            // getConfig can return null for some decoded formats, and createBitmap needs a config,
            // so ARGB_8888 is the fallback.
            Bitmap.Config config = resizeBitmap.getConfig();

            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }

            newBitmap = Bitmap.createBitmap(resizeBitmap.getWidth(), resizeBitmap.getHeight(), config);
            Canvas newCanvas = new Canvas(newBitmap);

            if (!resizeBitmap.isRecycled()) {
                newCanvas.drawBitmap(
                        resizeBitmap,  0, 0, null);

                Paint paint = new Paint();
                // MULTIPLY darkens the photo by the texture: white texture pixels leave the photo
                // unchanged, darker ones darken it proportionally.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

                //second layer
                newCanvas.drawBitmap(
                        bitmap1, 0, 0, paint);
            }


            return newBitmap;

        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Picks the photo source again with the same rules as onActivityCreated and reruns the blend,
     * reusing the texture URI, article and views set there.
     */
    public void recargarFoto() {

        ArrayList<Map<String,String>> arraypedido = Singleton.getInstance().getPedido();
        String cadena = arraypedido.get(0).get("url");
        Boolean editada = arraypedido.get(0).get("editada").equals("true")?true:false;
        String red = arraypedido.get(0).get("red");

        if (editada) {
            cadena = "file://"+Constantes.URL_EDITADAS + String.format("%05d", 1) + ".jpg";
        } else if (red.equals("galeria")) {
            cadena = "file://" + cadena;
        }



        source2 = Uri.parse(cadena);
        // A fresh task is created each time because an AsyncTask instance can be executed only
        // once.
        new MultiplicarImagenes().execute();
    }
    
    // ASYNCTASKS

    public class MultiplicarImagenes extends AsyncTask<Void, Void, Void>
    {
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
         * background step has finished.
         */
        Bitmap newBitmap;

        @Override
        protected void onPostExecute(Void result)
        {
            // ProcessingBitmap runs in doInBackground, so decoding, scaling and blending stay off
            // the main thread. A null result (source file not found) leaves both views invisible.
            if (newBitmap != null)
            {
                imageView.setVisibility(View.VISIBLE);
                shadowLayout.setVisibility(View.VISIBLE);


                // Article width and height must be integer strings here, or parseInt throws on the
                // main thread.
                Bitmap previa = bitmapUtils.createPrevia(newBitmap, Integer.parseInt(articuloObject.getAncho()), Integer.parseInt(articuloObject.getAlto()),0);
                bitmapUtils.saveBitmap(previa, "/Snappybook/", "wood.jpg");

                // The preview keeps the same URI on every run, so the caches are cleared to make
                // Fresco decode the new file instead of showing a cached copy.
                Fresco.getImagePipeline().clearCaches();

                // Decoded at up to 600x600; the postprocessor only reads the bitmap's proportions
                // and leaves its pixels unchanged.
                ImageRequest canvas = ImageRequestBuilder
                        .newBuilderWithSource(sourceDst)
                        .setResizeOptions(new ResizeOptions(600, 600))
                        .setPostprocessor(redMeshPostprocessor)
                                .setRotationOptions(RotationOptions.autoRotate())

                        .build();

                PipelineDraweeController controller = (PipelineDraweeController)
                        Fresco.newDraweeControllerBuilder()
                                .setOldController(imageView.getController())
                                .setImageRequest(canvas)
                                .build();

                imageView.setController(controller);

            }

            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            newBitmap = ProcessingBitmap();
            return null;
        }

        Postprocessor redMeshPostprocessor = new BasePostprocessor() {
            @Override
            public void process(Bitmap bitmap) {

                String formato = articuloObject.getAncho()+"x"+articuloObject.getAlto();
                // aspect_ratio is the decoded preview's width over height; aspect_ratio2 below is
                // the article's width over height.
                Float aspect_ratio = Float.valueOf(bitmap.getWidth()) / Float.valueOf(bitmap.getHeight());

                String[] format = formato.split("x");
                String width = format[0];
                String height = format[1];

                Float aspect_ratio2 = Float.parseFloat(width) / Float.parseFloat(height);

                float margen_layout;

                // Portrait preview: the frame gets equal left and right insets. Example: a 600x800
                // view and a 20x30 article give 800 * 0.667 = 533 px of width, so (600 - 533) / 2
                // = 33 px on each side.
                if (aspect_ratio <1 ) {
                    margen_layout = (imageView.getMeasuredWidth() - (imageView.getMeasuredHeight() * aspect_ratio2)) / 2;

                    // The 150 ms delay moves the layout change off the postprocessor thread onto
                    // the view's thread. Margins are computed from the original layout values, so
                    // a reload does not accumulate them.
                    shadowLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) shadowLayout.getLayoutParams();

                            param.setMargins(margenIzq+(int)margen_layout, margenArriba, margenDer+(int)margen_layout, margenAbajo);

                            shadowLayout.setLayoutParams(param);
                        }
                    }, 150);

                    // Portrait keeps the article's width-then-height order for the crop ratio; the
                    // landscape branch swaps it.
                    anchoImagen = Float.parseFloat(width);
                    altoImagen = Float.parseFloat(height);

                } else {


                    // Landscape preview: the same formula on the other axis, added to the top and
                    // bottom margins.
                    margen_layout = (imageView.getMeasuredHeight() - (imageView.getMeasuredWidth() * aspect_ratio2)) / 2;

                    shadowLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) shadowLayout.getLayoutParams();

                            param.setMargins(margenIzq, margenArriba+(int)margen_layout, margenDer, margenAbajo+(int)margen_layout);

                            shadowLayout.setLayoutParams(param);
                        }
                    }, 150);

                    // Here the crop ratio becomes the article's height over its width.
                    anchoImagen = Float.parseFloat(height);
                    altoImagen = Float.parseFloat(width);

                }


            }

            @Override
            public String getName() {
                // Name reported to Fresco for this postprocessor.
                return "redMeshPostprocessor";
            }
        };
    }


}
