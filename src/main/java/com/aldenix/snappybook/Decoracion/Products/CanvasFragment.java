/*
 * Shows a canvas print preview: a frame image chosen from the article's size, the customer's first
 * photo inside it, and an edit button that opens a crop screen. onActivityCreated reads the
 * article from the fragment arguments and calls loadFormato. loadFormato loads the frame, and once
 * the frame view has been laid out it sets the photo view's margins from the frame's bitmap size
 * and stored print dimensions. loadPreviaCanvas records the format and builds a cropped preview
 * file in the background. The edit button reads that format and the dimensions computed during
 * layout, so loadPreviaCanvas and the layout pass must both run before it is tapped.
 */
package com.aldenix.snappybook.Decoracion.Products;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.BitmapUtils;
import com.aldenix.snappybook.Constantes;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.Singleton;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class CanvasFragment extends Fragment {

    /**
     * imageView shows the photo or preview, marcoView the frame, and editView the button that
     * opens the crop screen.
     */
    SimpleDraweeView imageView;
    SimpleDraweeView marcoView;
    SimpleDraweeView editView;

    /**
     * Filled from the "articulo" argument. Its ancho and alto strings choose the frame resource,
     * the print sizes and the crop proportions.
     */
    Articulo articuloObject;
    /**
     * Computed inside the frame's layout listener and read again by the edit button's click
     * handler.
     */
    float centerX, centerY;
    float anchoImagen,altoImagen;
    BitmapUtils bitmapUtils;
    /**
     * Format string in "WxH" form, set only by loadPreviaCanvas and split on "x" wherever it is
     * used.
     */
    String formato;

    public CanvasFragment() {
        bitmapUtils = new BitmapUtils((AppCompatActivity) getActivity());
    }

    @Override
    public void onCreate(Bundle mySavedInstanceState) {
        super.onCreate(mySavedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_decoracion_canvas, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        imageView = getView().findViewById(R.id.image);
        marcoView = getView().findViewById(R.id.marco);
        editView = getView().findViewById(R.id.edit);
        // The article and the frame setup both depend on the arguments, so without a bundle
        // nothing is loaded.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            String json = bundle.getString("articulo");
            Type type = new TypeToken<Articulo>() {}.getType();
            Gson gson = new Gson();
            articuloObject = gson.fromJson(json, type);

            loadFormato();
        }
    }

    /**
     * Picks the photo URI from the first order entry, loads the frame drawable through a
     * postprocessor that sizes the photo view, and wires the edit button. The order list must have
     * at least one entry.
     */
    public void loadFormato(){
        int numeroImagen=1;
        ArrayList<Map<String,String>> pedido = Singleton.getInstance().getPedido();
        String cadena = pedido.get(0).get("url");
        Boolean editarCrop = pedido.get(0).get("editada").equals("true")?true:false;
        String red = pedido.get(0).get("red");

        if(editarCrop){
            cadena="file://" + Constantes.URL_EDITADAS+String.format("%05d.jpg", numeroImagen);
        }else if(red.equals("galeria")){
            cadena="file://" + cadena;
        }

        final String finalCadena = cadena;

        // Runs on the frame bitmap, but decides rotation from the customer's photo. When the photo
        // is not taller than it is wide, the frame is turned 90 degrees so its orientation
        // matches.
        final BasePostprocessor redMeshPostprocessor = new BasePostprocessor() {
            @Override
            public String getName() {
                return "redMeshPostprocessor";
            }

            @Override
            public CloseableReference<Bitmap> process(
                    Bitmap sourceBitmap,
                    PlatformBitmapFactory bitmapFactory) {
                Boolean width_gt_height = false;
                Matrix matrix = new Matrix();
                // A square photo has h equal to w, so it is not portrait and also triggers the
                // rotation.
                if (!isPortrait(Uri.parse(finalCadena))) {
                    matrix.setRotate(90);
                    width_gt_height = true;
                }
                CloseableReference<Bitmap> bitmapRef = bitmapFactory.createBitmap(
                        sourceBitmap,
                        0,
                        0,
                        sourceBitmap.getWidth(),
                        sourceBitmap.getHeight(),
                        matrix,
                        true);
                // The clone is handed to Fresco. The one-shot layout listener in finally still
                // reads bitmapRef's size later.
                try {
                    return CloseableReference.cloneOrNull(bitmapRef);
                } finally {
                    final Boolean finalWidth_gt_height = width_gt_height;
                    marcoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            // Removed right away, so the sizing runs once per load and is not
                            // repeated on later layout passes.
                            marcoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            int imageWidth = bitmapRef.get().getWidth();
                            int imageHeight = bitmapRef.get().getHeight();
                            float rAspectRatio = (float) imageWidth / (float) imageHeight;

                            int width = marcoView.getMeasuredWidth();   // получить ширину ImageView
                            int height = marcoView.getMeasuredHeight();  // получить высоту ImageView


                            float wAspectRatio = (float) width / (float) height;
                            // A frame view wider than the bitmap's ratio is bounded by height, so
                            // the fitted width is height times the ratio. Otherwise the width
                            // bounds it. Example: a 1000x500 view with a 200x200 bitmap has 2.0 >
                            // 1.0, so the fitted width is 500.
                            if (wAspectRatio > rAspectRatio) {

                                float[] FloatMatriz = nuevasMedidas(height * rAspectRatio, (float) height, (float) imageWidth, (float) imageHeight);
                                // height / 2 is integer division, so an odd height such as 501
                                // gives 250.
                                centerY = (height) / 2;
                                centerX = width / 2;
                                anchoImagen = FloatMatriz[0];
                                altoImagen = FloatMatriz[1];
                                // With a rotated frame, the computed width and height are swapped
                                // so the photo area follows the turned frame.
                                if (finalWidth_gt_height) {
                                    anchoImagen = FloatMatriz[1];
                                    altoImagen = FloatMatriz[0];
                                }
                            } else {

                                float[] FloatMatriz = nuevasMedidas((float) width, width * rAspectRatio, (float) imageWidth, (float) imageHeight);
                                centerY = height / 2;
                                centerX = width / 2;
                                anchoImagen = FloatMatriz[0];
                                altoImagen = FloatMatriz[1];
                                if (finalWidth_gt_height) {
                                    anchoImagen = FloatMatriz[1];
                                    altoImagen = FloatMatriz[0];
                                }

                            }

                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

                            // All four margins are the center minus half the size, which centers
                            // the photo area. A 400-wide area in a 1000-wide view gets left and
                            // right margins of 300.
                            layoutParams.setMargins((int) (centerX - anchoImagen/2), (int) (centerY - altoImagen/2), (int) (centerX - anchoImagen/2), (int) (centerY - altoImagen/2));

                            imageView.setLayoutParams(layoutParams);
                            Log.i("medidas", "medidas");
                        }
                    });
                }
            }
        };

        // The frame resource name is built from the article size in lowercase. The 200x200 resize
        // caps the bitmap that the sizing math divides by.
        ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(
                getResourceId(getImageResource().toLowerCase(), "drawable", getActivity().getPackageName()))
                .setResizeOptions(new ResizeOptions(200, 200))
                .setPostprocessor(redMeshPostprocessor)
                .setRotationOptions(RotationOptions.autoRotate())
                .build();

        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(marcoView.getController())
                .setImageRequest(request)
                .build();

        marcoView.setController(controller);



        ImageRequest request2 = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.editar)
                .setRotationOptions(RotationOptions.autoRotate())
                .build();

        PipelineDraweeController controller2 = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(editView.getController())
                .setImageRequest(request2)
                .build();

        editView.setController(controller2);

        // Opens UCrop from the current photo and writes the result to the edited-photo path, which
        // is the same file the loaders pick when "editada" is true.
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String URL_ORIGINAL = finalCadena;
                int numeroImagen = 1;
                String URL_EDITADAS = "file://" + Constantes.URL_EDITADAS+String.format("%05d.jpg", numeroImagen);

                // When the fitted area is wider than tall, the two format numbers are swapped.
                // Example: format "30x40" with a landscape area gives a 40:30 aspect.
                float originalWidth = anchoImagen > altoImagen ? Float.parseFloat(formato.split("x")[1]):Float.parseFloat(formato.split("x")[0]);
                float originalHeight = anchoImagen > altoImagen ? Float.parseFloat(formato.split("x")[0]):Float.parseFloat(formato.split("x")[1]);

                UCrop uCrop = UCrop.of(Uri.parse(URL_ORIGINAL),Uri.parse(URL_EDITADAS)).withAspectRatio(originalWidth, originalHeight).withMaxResultSize(android.R.attr.maxWidth, android.R.attr.maxHeight);

                UCrop.Options options = new UCrop.Options();
                options.setStatusBarColor(getResources().getColor(R.color.rojo_snappy_dark));
                options.setToolbarColor(getResources().getColor(R.color.white));
                options.setToolbarWidgetColor(getResources().getColor(R.color.android_negro));
                options.setActiveWidgetColor(getResources().getColor(R.color.rojo_snappy));
                options.setToolbarTitle("Recorta tu foto");

                String[] medidas = formato.split("x");
                String widthFormato = medidas[0];
                String heightFormato = medidas[1];
                // The margin share is the part of the format width the article does not cover. An
                // article width "30" with format "40x60" gives 1 - 30/40 = 0.25.
                double marginProportion = 1 - ((Double.parseDouble(articuloObject.getAncho()))/(Double.parseDouble(widthFormato)));
                options.setMarginProportion(marginProportion);

                uCrop.withOptions(options);
                uCrop.start(getActivity());
            }
        });
    }

    private Boolean isPortrait(Uri path){
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;

        File f = new File(path.getPath());
        String photoPath = f.getAbsolutePath();
        BitmapFactory.decodeFile(photoPath, bmOptions);

        //Obtenemos el ancho y alto de la imagen
        final int h = bmOptions.outHeight;
        final int w = bmOptions.outWidth;

        Log.i("ancho","alto");
        return h > w;
    }

    /**
     * Stores the format for the edit button, resolves the photo URI the same way loadFormato does,
     * and starts the background preview build.
     */
    public void loadPreviaCanvas(String formato){

        this.formato = formato;
        ArrayList<Map<String,String>> pedido = Singleton.getInstance().getPedido();
        String cadena = pedido.get(0).get("url");
        Boolean editarCrop = pedido.get(0).get("editada").equals("true")?true:false;
        String red = pedido.get(0).get("red");

        int numeroImagen = 1;

        if(editarCrop){
            cadena="file://" + Constantes.URL_EDITADAS+String.format("%05d.jpg", numeroImagen);
        }else if(red.equals("galeria")){
            cadena="file://" + cadena;
        }

        new GeneratePreviaCanvas().execute(formato,cadena);
    }

    /**
     * Decodes the photo, builds a model image at the format size, crops it to the article's share
     * of that format, and saves it as canvas.jpg. The result is then shown in imageView.
     */
    class GeneratePreviaCanvas extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            String formato = strings[0];
            String url= strings[1];

            Bitmap originalBitmap;
            Bitmap model;
            double propX, propY;

            String[] medidas = formato.split("x");

            try {
                //Obtener imagen y redimensionar
                originalBitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(Uri.parse(url)));
                model = bitmapUtils.createPrevia(originalBitmap, Integer.parseInt(medidas[0]), Integer.parseInt(medidas[1]),0);

                //Calcular proporciones
                propX = model.getWidth() - (((Double.parseDouble(articuloObject.getAncho()))/(Double.parseDouble(medidas[0]))) * model.getWidth());
                propY = (model.getHeight() - (((Double.parseDouble(articuloObject.getAlto()))/(Double.parseDouble(medidas[1]))) * model.getHeight()));

                //Recortar Bitmap segun el formato real del Articulo
                Bitmap finalBitmap = bitmapUtils.cropBitmap(model, (int) (propX/2), (int) (propY/2), (int)((propX/2) + (model.getWidth() *(Double.parseDouble(articuloObject.getAncho()))/(Double.parseDouble(medidas[0])))),(int) ((propY/2) + (model.getHeight() *(Double.parseDouble(articuloObject.getAlto()))/(Double.parseDouble(medidas[1])))));
                bitmapUtils.saveBitmap(finalBitmap, "/Snappybook/", "canvas.jpg");

                // All three bitmaps are recycled right after saving, since the preview is reloaded
                // from the saved file.
                finalBitmap.recycle();
                model.recycle();
                originalBitmap.recycle();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The preview path never changes, so caches are cleared to avoid Fresco showing the
            // previous canvas.jpg.
            Fresco.getImagePipeline().clearCaches();
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://"+Environment.getExternalStorageDirectory() + "/Snappybook/canvas.jpg"))
                    .setResizeOptions(new ResizeOptions(600,600))
                    .setRotationOptions(RotationOptions.autoRotate())
                    .build();

            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(imageView.getController())
                    .setImageRequest(request)
                    .build();
            imageView.setController(controller);
        }
    }

    /**
     * Builds a drawable name such as canvas_30x40 from the article's width and height strings.
     */
    private String getImageResource() {
        String imageResource = "canvas_" +articuloObject.getAncho()+"x"+articuloObject.getAlto();

        return imageResource;
    }
    /**
     * getIdentifier returns 0 when no resource matches. The catch returns -1 only if the lookup
     * itself throws.
     */
    public int getResourceId(String pVariableName, String pResourcename, String pPackageName) {
        try {
            return getActivity().getResources().getIdentifier(pVariableName, pResourcename, pPackageName);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Resolves the first order photo like loadFormato does and shows it directly in imageView.
     * Caches are cleared first because an edited photo is rewritten at the same path.
     */
    public void recargarFoto(){

        ArrayList<Map<String,String>> pedido = Singleton.getInstance().getPedido();
        int numeroImagen = 1;
        String cadena = pedido.get(0).get("url");
        Boolean editarCrop = pedido.get(0).get("editada").equals("true")?true:false;
        String red = pedido.get(0).get("red");

        if(editarCrop){
            cadena="file://" + Constantes.URL_EDITADAS+String.format("%05d.jpg", numeroImagen);
        }else if(red.equals("galeria")){
            cadena="file://" + cadena;
        }

        Fresco.getImagePipeline().clearCaches();
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(cadena))
                .setResizeOptions(new ResizeOptions(600,600))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();

        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(imageView.getController())
                .setImageRequest(request)
                .build();
        imageView.setController(controller);
    }


    /**
     * Only the wi/wo ratio is used. It is multiplied by fixed sizes chosen by the article
     * dimensions, and the result holds {width, height}. Sizes matching no branch return {0, 0}.
     */
    float[] nuevasMedidas(float wi, float hi, float wo, float ho){

        float[] matriz = new float[2];
        String medidaDocumentoAlto = articuloObject.getAlto();
        String medidaDocumentoAncho = articuloObject.getAncho();

        // Catches square articles such as width "50" and height "50". Example: wi 500 and wo 200
        // give 2.5 * 590 = 1475 for both sides.
        if(medidaDocumentoAncho.contains(medidaDocumentoAlto)){
            float newAncho = ((wi/wo)*590);
            float newAlto = newAncho;

            matriz[0] = newAncho;
            matriz[1] = newAlto;
        }

        // These checks run one after another with no else. Any later branch that matches replaces
        // the values set by an earlier one.
        if(medidaDocumentoAncho.contains("30") && medidaDocumentoAlto.contains("40")){
            float newAncho = ((wi/wo)*445);
            float newAlto = ((wi/wo)*593);

            matriz[0] = newAncho;
            matriz[1] = newAlto;
        }

        if(medidaDocumentoAncho.contains("50") && medidaDocumentoAlto.contains("70")){
            float newAncho = ((wi/wo)*425);
            float newAlto = ((wi/wo)*593);

            matriz[0] = newAncho;
            matriz[1] = newAlto;
        }

        return matriz;
    }
}
