/*
 * Shows the order's photos as a collage whose slot layout comes from UtilsCollage for the chosen
 * product, scaled down to fit the screen, and lets the user tap a photo to crop it or drag it onto
 * another slot to swap the two. onActivityCreated picks the print size and slot table from the
 * article passed as JSON in the arguments. After the first layout pass, getProperties sets the
 * margins and escala, and only then can prepareImagenMosaico divide slot coordinates by escala to
 * build one image view per slot. The touch listener and getDistance share the drag state in
 * cercano, inicial, dX, dY and lastAction. A swap renames edited files, reorders the order held by
 * the Singleton and rebuilds every view.
 */
package com.aldenix.snappybook.Decoracion.Products;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.BitmapUtils;
import com.aldenix.snappybook.Constantes;
import com.aldenix.snappybook.PedidoUtils;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.Singleton;
import com.yalantis.ucrop.UCrop;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollageFragment extends Fragment {

    /**
     * Print width in pixels for 50x70 products; the print height is derived from the article's own
     * alto/ancho ratio.
     */
    final double kAnchoPx50x70  = 3937;
    /**
     * Print width and height in pixels for the square products, both the heart and the 50x50
     * layouts.
     */
    final double kAnchoPxCorazon  = 5000;
    RelativeLayout mosaico;
    /**
     * Offset from the finger's raw screen position to the dragged view's position, captured on
     * ACTION_DOWN so the view does not jump under the finger.
     */
    float dX, dY;
    /**
     * Last touch action handled; an ACTION_UP directly after ACTION_DOWN counts as a tap and opens
     * the cropper instead of swapping.
     */
    int lastAction;
    /**
     * Child index in mosaico of the slot currently under the red shadow while dragging.
     */
    int cercano;
    /**
     * Slot index where the drag started, compared on release to decide whether a swap is needed.
     */
    int inicial;
    Boolean esCorazon = false;
    ArrayList<Map<String, String>> pedido;
    public double altoPx;
    public double anchoPx;
    /**
     * Print pixels per screen pixel, set in getProperties and used to convert slot coordinates to
     * screen pixels.
     */
    double escala;
    int indexEdition;
    public JSONArray arrayPosiciones;
    Articulo articuloObject;

    PedidoUtils pedidoUtils = new PedidoUtils();
    UtilsCollage utils = new UtilsCollage();


    public CollageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_decoracion_collage, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        mosaico = getView().findViewById(R.id.mosaico);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String miObjetoJSON = bundle.getString("articulo");
            Type type = new TypeToken<Articulo>(){}.getType();
            // The article must arrive as JSON under "articulo"; without arguments articuloObject
            // and arrayPosiciones stay null, and getProperties would then throw on articuloObject.
            articuloObject = new Gson().fromJson(miObjetoJSON, type);

            if (articuloObject.getAlias().toLowerCase().contains("50x70")) {

                anchoPx = kAnchoPx50x70;
                // For example, with ancho 50 and alto 70 the print height is 3937 * 70 / 50 ≈ 5512
                // px.
                altoPx = kAnchoPx50x70 * Double.parseDouble(articuloObject.getAlto()) / Double.parseDouble(articuloObject.getAncho());
                try {
                    arrayPosiciones = utils.getPosiciones50x70();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                anchoPx = kAnchoPxCorazon;
                altoPx = kAnchoPxCorazon;

                // The alias match is case-insensitive but needs the accented "corazón"; any other
                // alias falls through to the 50x50 layout.
                if (articuloObject.getAlias().toLowerCase().contains("corazón")) {
                    esCorazon = true;
                    try {
                        arrayPosiciones = utils.getPosicionesCorazon();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        arrayPosiciones = utils.getPosiciones50x50();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }



        }

        // The width and height of mosaico are zero until layout has run, so sizing and building
        // the photos wait for the first global layout.
        mosaico.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        getProperties();
                        // The listener is removed at once because getProperties changes the
                        // margins, which would otherwise trigger the listener again.
                        mosaico.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        try {
                            prepareImagenMosaico();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    } // fin onActivityCreated

    /**
     * Letterboxes mosaico to the article's aspect ratio by adding equal margins on the constrained
     * axis, then derives escala. Example: a 1500x1000 view for a 50x50 article gives
     * ratioDisponible 1.5 > 1, so anchoFinal = 1000, side margins of 250 and escala = 5000 / 1000
     * = 5.
     */
    void getProperties () {

        int mosaicoWidth = mosaico.getWidth();
        int mosaicoHeight = mosaico.getHeight();
        Log.i("ancho del layout", Integer.toString(mosaicoWidth));
        Log.i("alto del layout", Integer.toString(mosaicoHeight));

        double anchoVisible;
        double altoVisible;

        // definir ancho y alto (en px) del mosaicoLayout

        anchoVisible = mosaicoWidth;
        altoVisible  = mosaicoHeight;
        // Measured before the margins are applied, so these values are the full space the layout
        // offered.
        double ratioDisponible = anchoVisible/altoVisible;

        double ratioPedido = Double.parseDouble(articuloObject.getAncho()) / Double.parseDouble(articuloObject.getAlto());

        if (ratioDisponible > ratioPedido) {
            double anchoFinal = altoVisible * ratioPedido;
            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) mosaico.getLayoutParams();
            int margenLateral = (int) ((anchoVisible-anchoFinal)/2);

            params.setMargins(margenLateral,0,margenLateral,0);
            mosaico.setLayoutParams(params);
            escala = anchoPx / anchoFinal;

        } else {
            // Example: a 1000x1500 view for a 50x70 article gives ratioPedido ≈ 0.714 ≥ 0.667, so
            // altoFinal = 1400, top and bottom margins of 50 and escala = 3937 / 1000 ≈ 3.94.
            double altoFinal = anchoVisible / ratioPedido;

            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) mosaico.getLayoutParams();
            int margenSuperior = (int) ((altoVisible-altoFinal)/2);
            params.setMargins(0,margenSuperior,0,margenSuperior);
            mosaico.setLayoutParams(params);

            escala = anchoPx / anchoVisible;
        }

    }

    /**
     * Rebuilds every slot view from scratch; it is called after layout, after swaps and from
     * recargarFoto, so all existing children, shadows included, are discarded first.
     */
    public void prepareImagenMosaico() throws JSONException {

        mosaico.removeAllViews();
        // Each slot k reads entry k of this list, so the order must have at least as many entries
        // as arrayPosiciones, or get(k) throws.
        pedido = Singleton.getInstance().getPedido();

        for (int k = 0; k < arrayPosiciones.length(); k++) {

            JSONObject dataOject = arrayPosiciones.getJSONObject(k);
            // Slot values are print pixels stored as strings; for example, w "1000" with escala 5
            // becomes 200 screen px, and the int casts below truncate.
            final double w = Integer.parseInt(dataOject.getString("w"))/escala;
            final double h = Integer.parseInt(dataOject.getString("h"))/escala;
            final double x = Integer.parseInt(dataOject.getString("x"))/escala;
            final double y = Integer.parseInt(dataOject.getString("y"))/escala;

            SimpleDraweeView mosaico_sub = new SimpleDraweeView(getActivity());

            final int finalK = k;
            // The tag holds the slot index as text; getDistance and intercambiar parse it back,
            // and tags at or above arrayPosiciones.length() mark the dragged view and the shadow.
            mosaico_sub.setTag(String.valueOf(finalK));

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) w, (int) h);

            params.leftMargin = (int)x;
            params.topMargin  = (int)y;

            mosaico.addView(mosaico_sub, params); // el elemento participa en el diseño del mosaico

            String originalF =pedido.get(k).get("url");
            Boolean editado = pedido.get(k).get("editada").equals("true");
            String red = pedido.get(k).get("red");


            if (editado) {
                // An edited photo is read from its cropped copy named by 1-based slot, for example
                // slot 0 → 00001.jpg, rather than from its url.
                originalF = "file://" +Constantes.URL_EDITADAS+ String.format("%05d.jpg", k+1);
            } else {
                if (red.equals("galeria"))
                    originalF = "file://" + originalF;
            }


            // The caches are cleared so that a re-cropped file with an unchanged name is decoded
            // again instead of showing the cached old image.
            Fresco.getImagePipeline().clearCaches();
            Uri imageUri = Uri.parse(originalF);
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUri)

                .setResizeOptions(new ResizeOptions(200, 200))

                .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                // Images will be immediately rotated by the magic of fresco.
                .setRotationOptions(RotationOptions.autoRotate())
                .build();

            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setOldController(mosaico_sub.getController())
                .setImageRequest(imageRequest)
                .build();

            mosaico_sub.setController(draweeController);

            mosaico_sub.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getActionMasked()){
                        case MotionEvent.ACTION_DOWN:
                            view.getParent().requestLayout();
                            // Retagging the dragged view with arrayPosiciones.length() removes it
                            // from the candidates in getDistance, which accepts only tags below
                            // that value.
                            view.setTag(String.valueOf(arrayPosiciones.length()));

                            cercano = finalK;
                            inicial = cercano;

                            Log.i("inicial", Integer.toString(inicial));
                            // A copy of the photo, tagged with the original slot index, fills the
                            // slot being vacated; after release it is the last child and becomes
                            // the other side of a swap.
                            SimpleDraweeView mosaico_foto = new SimpleDraweeView(getActivity());
                            mosaico_foto.setTag(String.valueOf(finalK));
                            mosaico_foto.setOnTouchListener(this);

                            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUri)

                                    .setResizeOptions(new ResizeOptions(200, 200))

                                    .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                                    // Images will be immediately rotated by the magic of fresco.
                                    .setRotationOptions(RotationOptions.autoRotate())
                                    .build();

                            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                                    .setOldController(mosaico_foto.getController())
                                    .setImageRequest(imageRequest)
                                    .build();

                            mosaico_foto.setController(draweeController);

                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) w, (int) h);
                            params.leftMargin = (int)x;
                            params.topMargin  = (int)y;
                            mosaico.addView(mosaico_foto, params); // el elemento participa en el diseño del mosaico

                            // añadimos una sombra o marca in view transparente con tag mas alto para saber que es eliminable
                            View sombra = new View(getActivity());
                            sombra.setBackgroundColor(0xffff0000);
                            sombra.setAlpha(0.25f);
                            // The shadow's tag, length + 1, also keeps it out of the nearest-slot
                            // search.
                            sombra.setTag(String.valueOf(arrayPosiciones.length()+1));
                            mosaico.addView(sombra,params);
                            // Moving the dragged view to the end keeps it drawn above the others;
                            // getDistance relies on it being the last child and the shadow being
                            // second to last.
                            view.bringToFront();

                            dX = view.getX() - event.getRawX();
                            dY = view.getY() - event.getRawY();
                            lastAction = MotionEvent.ACTION_DOWN;

                            break;
                        case MotionEvent.ACTION_MOVE:
                            view.setY(event.getRawY() + dY);
                            view.setX(event.getRawX() + dX);
                            lastAction = MotionEvent.ACTION_MOVE;
                            // Each move recomputes the nearest slot and may move the shadow onto
                            // it.
                            getDistance(view);
                            break;

                        case MotionEvent.ACTION_UP:
                            view.setY(dY);
                            view.setX(dX);
                            // After the dragged view is removed the shadow is the last child, so
                            // the next line removes the shadow.
                            mosaico.removeView(view);
                            mosaico.removeViewAt(mosaico.getChildCount()-1);
                            if (lastAction == MotionEvent.ACTION_DOWN){
                                // On a tap without movement cercano still equals finalK, so the
                                // tapped slot is the one cropped.
                                editarFoto(cercano);
                            } else {
                                // cercano is a child index, and the children were reordered by
                                // bringToFront, so the tag read here gives the real slot index and
                                // is checked against inicial.
                                int tagActual = Integer.parseInt(mosaico.getChildAt(cercano).getTag().toString());
                                if (tagActual != inicial){
                                    // The last child at this point is the copy added on
                                    // ACTION_DOWN, which carries the original slot index in its
                                    // tag.
                                    intercambiar(mosaico.getChildAt(cercano), mosaico.getChildAt(mosaico.getChildCount()-1));
                                }
                            }
                            break;

                        default:
                            return false;
                    }
                    return true;
                }
            });


        }

        Log.i("TAG", "mosaico preparado");

    }

    /**
     * Opens the cropper for one order entry, writing a square crop to the edited file of that
     * 1-based slot number; UCrop delivers the result to the hosting activity.
     */
    private void editarFoto (int foto) {
        String originalF;

        originalF = pedido.get(foto).get("url");
        if (pedido.get(foto).get("red").equals("galeria"))
            originalF = "file://" + originalF;
        // The destination name matches the one prepareImagenMosaico reads for entries marked
        // editada.
        String destino = "file://" + Constantes.URL_EDITADAS+ String.format("%05d.jpg", foto+1);

        UCrop uCrop = UCrop.of(Uri.parse(originalF), Uri.parse(destino))
                .withAspectRatio(500, 500)
                .withMaxResultSize(android.R.attr.maxWidth,
                        android.R.attr.maxHeight);

        UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(getResources().getColor(R.color.rojo_snappy_dark));
        options.setToolbarColor(getResources().getColor(R.color.white));
        options.setToolbarWidgetColor(getResources().getColor(R.color.android_negro));
        options.setActiveWidgetColor(getResources().getColor(R.color.rojo_snappy));
        options.setToolbarTitle("Recorta tu foto");

        uCrop = uCrop.withOptions(options);
        uCrop.start(getActivity());

    }

    /**
     * Rebuilds the whole collage, for example so that a newly cropped file is shown.
     */
    public void recargarFoto () {
        try {
            prepareImagenMosaico();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both views' tags are parsed as order indices; the files are renamed before the entries are
     * swapped because cambiarNombreFichero reads the editada flags by their current positions.
     */
    public void intercambiar (View origenView, View destinoView){

        SimpleDraweeView origen= (SimpleDraweeView) origenView;
        SimpleDraweeView destino= (SimpleDraweeView) destinoView;

        int indexOrigen = Integer.parseInt(origen.getTag().toString());
        int indexDestino = Integer.parseInt(destino.getTag().toString());

        cambiarNombreFichero(indexOrigen, indexDestino);
        pedidoUtils.intercambiarElementos (indexOrigen, indexDestino);
        // The list is fetched again so this fragment sees the order after the swap.
        pedido = Singleton.getInstance().getPedido();
        try {
            prepareImagenMosaico();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the cropped files so each name follows its photo to the new position; entries that are
     * not edited have no file, so nothing is renamed for them.
     */
    public void cambiarNombreFichero (int elementoA, int elementoB){

        Boolean editadoA = pedido.get(elementoA).get("editada").equals("true");
        Boolean editadoB = pedido.get(elementoB).get("editada").equals("true");

        // Both files exist, so they are swapped through a temporary name; for A=0 and B=2:
        // 00001.jpg → 00001_aux.jpg, 00003.jpg → 00001.jpg, then 00001_aux.jpg → 00003.jpg.
        if (editadoA && editadoB) {

            String fileA = Constantes.URL_EDITADAS+ String.format("%05d.jpg", elementoA+1);
            String fileAux = Constantes.URL_EDITADAS+ String.format("%05d_aux.jpg", elementoA+1);
            String fileB = Constantes.URL_EDITADAS+ String.format("%05d.jpg", elementoB+1);

            BitmapUtils bitmapUtils = new BitmapUtils((AppCompatActivity) getActivity());
            bitmapUtils.renameFile(fileA, fileAux);
            bitmapUtils.renameFile(fileB, fileA);
            bitmapUtils.renameFile(fileAux, fileB);

        }

        // Only A has a crop, so its file takes B's name, which is where the swapped entry will now
        // be.
        if (editadoA && !editadoB) {

            String fileA = Constantes.URL_EDITADAS+ String.format("%05d.jpg", elementoA+1);
            String fileB = Constantes.URL_EDITADAS+ String.format("%05d.jpg", elementoB+1);

            BitmapUtils bitmapUtils = new BitmapUtils((AppCompatActivity) getActivity());
            bitmapUtils.renameFile(fileA, fileB);

        }

        if (!editadoA && editadoB) {



            String fileA = Constantes.URL_EDITADAS+ String.format("%05d.jpg", elementoA+1);
            String fileB = Constantes.URL_EDITADAS+ String.format("%05d.jpg", elementoB+1);

            BitmapUtils bitmapUtils = new BitmapUtils((AppCompatActivity) getActivity());
            bitmapUtils.renameFile(fileB, fileA);

        }
    }

    /**
     * Returns the child index last chosen as nearest, which on a tap is the tapped slot.
     */
    public int getPosicionActual () {
        return cercano;
    }

    /**
     * Finds the slot whose centre is closest to the dragged view's centre by Euclidean distance
     * and moves the red shadow onto it when it changes; the parameter is the dragged view, not the
     * shadow.
     */
    public void getDistance( View sombra ) {
        RelativeLayout vistaPadre = (RelativeLayout) sombra.getParent();

        double distancia = 0;

        String tag ="";
        int index = 0;

        Log.i("numero hijos", String.valueOf(vistaPadre.getChildCount()));

        // ATENCION: EXCLUYO DEL BUCLE LA SOMBRA PARA NO RTOMARLA COMO POSICION "CERCANA"
        for (int index1 = 0; index1 < vistaPadre.getChildCount()-1 ; index1++) {
            View child = vistaPadre.getChildAt(index1);
            if (child.getTag() != null){
                if (Integer.parseInt(child.getTag().toString()) < arrayPosiciones.length()) {

                    double dxC = (child.getX() + child.getWidth()/2) - (sombra.getX() + sombra.getWidth()/2);
                    double dyC = (child.getY() + child.getHeight()/2) - (sombra.getY() + sombra.getHeight()/2);


                    double currentDistance = Math.sqrt(dxC * dxC + dyC * dyC);
                    // Zero marks that no candidate has been seen yet, so the first candidate
                    // always becomes the current best.
                    if (distancia == 0) {
                        tag = child.getTag().toString();
                        distancia = currentDistance;
                        index = index1;
                    }
                    // el elemento cercano es el mas cercano
                    if (currentDistance < distancia){
                        tag = child.getTag().toString();
                        distancia = currentDistance;
                        index = index1;
                    }

                }

                // si cambia el elemento más cercano, movemos la sombra sobre él
                if (index != cercano) {

                    Log.i("INICIAL", Integer.toString(inicial));
                    Log.i("tag", tag);

                    // borro sombra
                    View sombraActual = vistaPadre.getChildAt(vistaPadre.getChildCount()-2);
                    mosaico.removeView(sombraActual);

                    cercano =index;
                    View marca = vistaPadre.getChildAt(cercano);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(marca.getWidth(), marca.getHeight());
                    params.leftMargin = (int)marca.getX();
                    params.topMargin  = (int)marca.getY();

                    View sombra_nueva = new View(getActivity());
                    sombra_nueva.setBackgroundColor(0xffff0000);
                    sombra_nueva.setAlpha(0.25f);
                    sombra_nueva.setTag(String.valueOf(arrayPosiciones.length()+1));
                    mosaico.addView(sombra_nueva,params);

                    // Adding the new shadow placed it after the dragged view, so the dragged view
                    // is brought back to the end to keep the order the search and ACTION_UP
                    // expect.
                    sombra.bringToFront();
                }
            }
        }

        Log.i("cercano", String.valueOf(cercano));
    }

    /**
     * Slot table in print pixels for the current product, or null if no article was given or
     * parsing failed.
     */
    public JSONArray getArrayPosiciones () {
        return arrayPosiciones;
    }

    /**
     * Print width in pixels chosen for the current product.
     */
    public double getAnchoPx () {
        return anchoPx;
    }

    /**
     * Print height in pixels; it equals the width for the square products.
     */
    public double getAltoPx () {
        return altoPx;
    }
}
