/*
 * Shows a decoration preview: a frame drawable picked from the selected articles, the customer's
 * first photo placed inside it, and a button that opens a crop screen. The photo path comes from
 * the first entry of the shared order list. When that entry is marked as edited, the edited copy
 * is used instead. Loading the frame runs a postprocessor that rotates it to match the photo's
 * orientation. Once the frame view is laid out, the postprocessor sets the photo view's margins
 * and reloads the photo. The photo size computed then is also the aspect ratio given to the crop
 * screen, so it stays zero until that first layout pass has run.
 */
package com.aldenix.snappybook.Decoracion.Products;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.Constantes;
import com.aldenix.snappybook.Decoracion.ArticuloDecoracion;
import com.aldenix.snappybook.Decoracion.PreviaDecoracionActivity;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.Singleton;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class PhotogalleryFragment extends Fragment {

    Articulo articuloObject;
    SimpleDraweeView imageView;
    SimpleDraweeView marcoView;
    SimpleDraweeView editView;
    /**
     * Article width and height as text, taken from the article JSON. getImageResource builds
     * drawable names from them, and nuevasMedidas picks its fixed sizes by substring tests on
     * them.
     */
    String ancho;
    String alto;
    /**
     * Centre of the frame view and the fitted photo size, in view pixels, written by the layout
     * listener. The photo margins and the crop aspect ratio are both derived from these four
     * values.
     */
    float centerX;
    float centerY;
    float anchoImagen;
    float altoImagen;
    /**
     * updateUI attaches this to the frame request, so it must be assigned before the first
     * updateUI call.
     */
    BasePostprocessor postprocesador;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_decoracion_photogallery, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here rather than in onCreateView because getView() only returns the
        // inflated layout after onCreateView has returned.
        imageView = (SimpleDraweeView) getView().findViewById(R.id.image);
        marcoView = (SimpleDraweeView) getView().findViewById(R.id.marco);
        editView = (SimpleDraweeView) getView().findViewById(R.id.edit);



        // fetch data
        Bundle args = getArguments();
        // Without arguments nothing is loaded and the edit button gets no click listener.
        if(args != null){
            String articuloS = args.getString("articulo");
            args.getString("formato");
            Type listType2 = new TypeToken<Articulo>(){}.getType();
            articuloObject = new Gson().fromJson(articuloS, listType2);
            ancho = articuloObject.getAncho();
            alto = articuloObject.getAlto();

            // Only the first order entry is used. It must hold 'editada' and 'red' values, since
            // equals is called on them directly.
            ArrayList<Map<String,String>> pedido = Singleton.getInstance().getPedido();

            // A one-element array, so the anonymous postprocessor and click listener can read the
            // path chosen below even though it is reassigned after its declaration.
            final String[] selectedFilePath = {pedido.get(0).get("url")};

            Boolean editada = pedido.get(0).get("editada").equals("true");
            String red = pedido.get(0).get("red");

            if (editada){
                selectedFilePath[0] = "file://"+Constantes.URL_EDITADAS+String.format("%05d.jpg",1);
            }
            else{
                if (red.equals("galeria")){
                    selectedFilePath[0] = "file://"+ selectedFilePath[0];
                }
            }



            // Rotates the frame to the photo's orientation, then fits and loads the photo inside the frame once it is laid out
            postprocesador = new BasePostprocessor() {
                @Override
                public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {

                    Boolean rotated = false;
                    Matrix matrix = new Matrix();
                    // Landscape photos, square photos and files whose bounds can't be read all
                    // turn the frame 90 degrees. isRotated later swaps the fitted width and height
                    // to match.
                    if(!isPortrait(Uri.parse(selectedFilePath[0]))){
                        matrix.setRotate(90);
                        rotated = true;
                    }

                    // The rotated copy stays in bitmapRef and a clone is handed to Fresco. This
                    // lets the listener still read its size after Fresco releases the returned
                    // reference; the listener closes bitmapRef itself.
                    final CloseableReference<Bitmap> bitmapRef = bitmapFactory.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
                    try {
                        return CloseableReference.cloneOrNull(bitmapRef);
                    } finally {
                        // A final copy of the flag, because the listener class can only capture
                        // effectively final locals.
                        final Boolean isRotated = rotated;
                        // The listener fires on a later layout pass, when the frame view has
                        // measured sizes. Removing itself on first run keeps it to one refit per
                        // processed frame.
                        marcoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                marcoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                int bitmapWidth = bitmapRef.get().getWidth();
                                int bitmapHeight = bitmapRef.get().getHeight();
                                Log.i("entra", "ongloballayout");
                                float anchoBitmap = bitmapWidth;
                                float altoBitmap = bitmapHeight;
                                // Width-to-height ratio of the frame bitmap after any rotation,
                                // compared below with the frame view's own ratio.
                                float ratio = anchoBitmap / altoBitmap;
                                int measuredWidth = marcoView.getMeasuredWidth();
                                int measuredHeight = marcoView.getMeasuredHeight();
                                float anchoMarco = measuredWidth;
                                float altoMarco = measuredHeight;

                                // If the view is relatively wider than the bitmap, height limits
                                // the fit and the scaled width is ratio*altoMarco; otherwise width
                                // limits it. Example: view 600x800 and bitmap 300x200 give 0.75 <
                                // 1.5, so nuevasMedidas(600, 900, 300, 200) scales by 600/300 = 2,
                                // and a square article yields 568x568.
                                if (anchoMarco / altoMarco > ratio) {
                                    float[] medidas = nuevasMedidas(ratio * altoMarco, altoMarco, anchoBitmap, altoBitmap);
                                    // Integer division, so a 601-pixel height gives centerY 300.
                                    centerY = measuredHeight / 2;
                                    centerX = measuredWidth / 2;
                                    anchoImagen = medidas[0];
                                    altoImagen = medidas[1];
                                    // The fixed sizes describe an upright frame, so a rotated
                                    // frame swaps them.
                                    if (isRotated) {
                                        anchoImagen = medidas[1];
                                        altoImagen = medidas[0];
                                    }
                                } else {
                                    float[] medidas = nuevasMedidas(anchoMarco, ratio * anchoMarco, anchoBitmap, altoBitmap);
                                    centerY = measuredHeight / 2;
                                    centerX = measuredWidth / 2;
                                    anchoImagen = medidas[0];
                                    altoImagen = medidas[1];
                                    if (isRotated) {
                                        anchoImagen = medidas[1];
                                        altoImagen = medidas[0];
                                    }
                                }

                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                                // Equal margins on opposite sides centre the photo view. With
                                // centre (300,400) and a 568x568 photo, the margins are 16
                                // horizontally and 116 vertically.
                                int marginX = (int) (centerX - anchoImagen / 2);
                                int marginY = (int) (centerY - altoImagen / 2);
                                layoutParams.setMargins(marginX, marginY, marginX, marginY);
                                imageView.setLayoutParams(layoutParams);
                                Log.i("medidas", "medidas");

                                // The photo is resolved again, so a frame swapped after a crop
                                // keeps showing the edited file.
                                recargarFoto();
                                // Closed only here, after the last read of the bitmap's size.
                                CloseableReference.closeSafely(bitmapRef);
                            }
                        });
                    }
                }

                @Override
                public String getName() {
                    return "redMeshPostprocessor";
                }
            };




            // Called only after postprocesador is assigned above.
            updateUI();



            ImageRequest requestEditar = ImageRequestBuilder
                    .newBuilderWithResourceId(R.drawable.editar)
                    .setRotationOptions(RotationOptions.autoRotate())
                    .build();
            PipelineDraweeController controllerEditar = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(editView.getController())
                    .setImageRequest(requestEditar)
                    .build();
            editView.setController(controllerEditar);
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String sourceUri = selectedFilePath[0];
                    // This is the same fixed path that the editada branch reads, so once the order
                    // entry's 'editada' is true the cropped file is the one shown.
                    String destinationUri = "file://"+Constantes.URL_EDITADAS+String.format("%05d.jpg",1);
                    // The aspect ratio comes from the last layout pass; before that pass,
                    // anchoImagen and altoImagen are still zero.
                    UCrop uCrop = UCrop.of(Uri.parse(sourceUri),Uri.parse(destinationUri))
                            .withAspectRatio(anchoImagen,altoImagen)
                            .withMaxResultSize(android.R.attr.maxWidth,android.R.attr.maxHeight);

                    UCrop.Options options = new UCrop.Options();
                    options.setStatusBarColor(getResources().getColor(R.color.rojo_snappy_dark));
                    options.setToolbarColor(getResources().getColor(R.color.white));
                    options.setToolbarWidgetColor(getResources().getColor(R.color.android_negro));
                    options.setActiveWidgetColor(getResources().getColor(R.color.rojo_snappy));
                    options.setToolbarTitle("Recorta tu foto");

                    uCrop.withOptions(options);
                    // Started against the activity, so the crop result reaches the activity's
                    // onActivityResult rather than this fragment's.
                    uCrop.start(getActivity());
                }
            });


        }

    }


    /**
     * Loads the frame drawable through the rotating postprocessor, first on creation and again
     * after the article selection changes, so the photo and its margins are fitted to the frame.
     */
    public void updateUI(){

        // Names that match nothing are still looked up; getIdentifier returns 0 when no drawable
        // has that name.
        String imageResource = getImageResource();
        // The frame is requested with a 200x200 resize hint, so the bitmap measured by the layout
        // listener is the downsized one that nuevasMedidas scales against.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithResourceId(getResourceId(imageResource.toLowerCase(), "drawable", getActivity().getPackageName()))
                .setResizeOptions(new ResizeOptions(200, 200))
                .setPostprocessor(postprocesador)
                .setRotationOptions(RotationOptions.autoRotate())
                .build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(marcoView.getController())
                .setImageRequest(request)
                .build();
        marcoView.setController(controller);
    }

    /**
     * Returns the id from getIdentifier, which is 0 for an unknown name; -1 comes back only if the
     * lookup throws.
     */
    public int getResourceId(String pVariableName, String pResourcename, String pPackageName)
    {
        try {
            return getActivity().getResources().getIdentifier(pVariableName, pResourcename, pPackageName);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }


    /**
     * The result is the view-to-bitmap scale margencelda/anchoimagen times fixed sizes per format:
     * square 284x284, 30x40 gives 210x357, 50x70 gives 289x487. Only the first and third arguments
     * are read. Later tests override earlier ones, and a format matching none returns {0,0}.
     */
    float[] nuevasMedidas (float margencelda, float margencelda2, float anchoimagen, float altoimagen){

        float[] aux = {0,0};

        // A substring test, so any format whose width text contains its height text, such as "50"
        // and "50", counts as square.
        if(ancho.contains(alto)){

            aux[0] = (margencelda/anchoimagen)*284;
            aux[1] = aux[0];

        }

        if(ancho.contains("30") && alto.contains("40")){

            aux[0] = (margencelda/anchoimagen)*210;
            aux[1] = (margencelda/anchoimagen)*357;

        }
        if(ancho.contains("50") && alto.contains("70")){


            aux[0] = (margencelda/anchoimagen)*289;
            aux[1] = (margencelda/anchoimagen)*487;

        }


        return aux;
    }

    /**
     * Builds a drawable name from the frame colour of the first article and the mat colour of the
     * second. "blanc" wins over "negr" because its test runs second, and a description matching
     * neither leaves that part empty. A non-empty list is also read at index 1, so it needs at
     * least two articles. Example: black frame, white mat and 50x70 give
     * marco_bynMate_50x70_paspartu_blanco_6cm_50x70.
     */
    private String getImageResource( ) {

        String resource = "";
        ArrayList<ArticuloDecoracion> arrayArticulos = ((PreviaDecoracionActivity) getActivity()).getArrayArticulos();

        if (arrayArticulos.size()>0){

            ArticuloDecoracion articulo1 = arrayArticulos.get(0);
            if (articulo1.getDescArticulo().contains("negr")){
                resource = "marco_bynMate_" + ancho + "x" + alto;
            }if (articulo1.getDescArticulo().contains("blanc")){
                resource = "marco_bynMateB_" + ancho + "x" + alto;
            }

            ArticuloDecoracion articulo2 = arrayArticulos.get(1);
            String paspartu = "";
            if (articulo2.getDescArticulo().contains("negr")){
                paspartu = "paspartu_negro_6cm_" + ancho + "x" + alto;
            }if (articulo2.getDescArticulo().contains("blanc")){
                paspartu = "paspartu_blanco_6cm_" + ancho + "x" + alto;
            }

            resource=resource + "_" + paspartu;


        }
        else{
            // With no articles, this uses the same name that a "negr" frame plus a "blanc" mat
            // would produce.
            resource = "marco_bynMate_" + ancho + "x" + alto + "_paspartu_blanco_6cm_" + ancho + "x" + alto;
        }


        return resource;
    }



    private Boolean isPortrait(Uri uri){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(uri.getPath()).getAbsolutePath(), options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        Log.i("ancho","alto");
        return imageHeight>imageWidth;
    }


    /**
     * Repeats the path choice from onActivityCreated using the current order entry, so an
     * 'editada' flag set after a crop is picked up.
     */
    public void recargarFoto(){
        ArrayList<Map<String,String>> pedido = Singleton.getInstance().getPedido();

        String selectedFilePath=pedido.get(0).get("url");

        Boolean editada = pedido.get(0).get("editada").equals("true");
        String red = pedido.get(0).get("red");

        if (editada){
            selectedFilePath = "file://"+Constantes.URL_EDITADAS+String.format("%05d.jpg",1);
        }
        else{
            if (red.equals("galeria")){
                selectedFilePath = "file://"+ selectedFilePath;
            }
        }

        // The edited file is rewritten at the same path, so the caches are cleared to stop Fresco
        // serving the previous image for that URI. This clears every cached image, not just this
        // one.
        Fresco.getImagePipeline().clearCaches();

        // The photo is requested with a 600x600 resize hint and turned according to its EXIF
        // orientation.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(selectedFilePath))
                .setResizeOptions(new ResizeOptions(600, 600))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();

        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(imageView.getController())
                .setImageRequest(request)
                .build();
        imageView.setController(controller);
    }

}
