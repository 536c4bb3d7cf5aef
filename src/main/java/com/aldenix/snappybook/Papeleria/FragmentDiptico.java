/*
 * Renders a flip-page preview of a two-sided card inside PreviaDipticoActivity. onCreateView reads
 * the article, the template list and the card content from its arguments as Gson JSON and takes
 * the side B element at index activa of the first template. It hands all of this to a
 * CustomPreviaDipticoAdapter shown in a FlipViewController. Flip events report the page now
 * showing back to the activity through activateIcon, and the activity can drive the flip view
 * through flipToNext and flipToPrevious. The size getters delegate to the adapter, so they work
 * only after onCreateView has run.
 */
package com.aldenix.snappybook.Papeleria;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.aphidmobile.flip.FlipViewController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.Productos.Articulo;

import java.util.List;

public class FragmentDiptico extends Fragment {

    private FlipViewController flipView;
    public CustomPreviaDipticoAdapter adapter;
    DipticoInfo dipticoInfo;
    /**
     * Index into side B of the first template, taken from the "activa" argument; it selects the
     * geometry read below and is passed on to the adapter.
     */
    int activa;

    Articulo articuloObject;
    List<Diptico> dipticos;
    List<Cara> listCaraB;
    Cara caraA;
    double anchoDiptico, altoDiptico;
    /**
     * Holder of the hosting activity. The cast fails unless the fragment sits inside
     * PreviaDipticoActivity.
     */
    private PreviaDipticoActivity context;
    String fontType;
    int colorText;

    public FragmentDiptico() { }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException unless the hosting activity is a
        // PreviaDipticoActivity.
        context = (PreviaDipticoActivity) getActivity();
        final Bundle argument = this.getArguments();
        final String articulo;
        final String templates_diptico;
        final String info_diptico;
        float margenH, margenV;
        Integer mov_x, mov_y, ancho, alto;

        Gson gson = new Gson();

        articulo = argument.getString("articulo");
        templates_diptico = argument.getString("templates_diptico");
        info_diptico = argument.getString("info_diptico");
        activa = argument.getInt("activa");
        fontType = argument.getString("fontType");
        colorText = argument.getInt("colorText");

        articuloObject = gson.fromJson(articulo, new TypeToken<Articulo>(){}.getType());
        dipticos = gson.fromJson(templates_diptico, new TypeToken<List<Diptico>>(){}.getType());
        dipticoInfo = gson.fromJson(info_diptico, new TypeToken<DipticoInfo>(){}.getType());

        // The template list must hold at least one entry; only the first template's side B is
        // used.
        listCaraB = dipticos.get(0).caraB;

        // activa must be a valid index into listCaraB, or get throws IndexOutOfBoundsException.
        Image image = listCaraB.get(activa).getImage();

        // Image geometry is stored as strings, so each must hold a plain integer or parseInt
        // throws NumberFormatException.
        ancho = Integer.parseInt(image.getW());
        alto = Integer.parseInt(image.getH());
        mov_x = Integer.parseInt(image.getX());
        mov_y = Integer.parseInt(image.getY());

        margenH = argument.getFloat("margenH");
        margenV = argument.getFloat("margenV");

        // Get a reference for the FlipView
        flipView = new FlipViewController(inflater.getContext(), FlipViewController.HORIZONTAL, (int) margenH, (int) margenV, 36);
        // Create an adapter with images to display in the FlipView
        adapter = new CustomPreviaDipticoAdapter(context, dipticoInfo, fontType, colorText, caraA, listCaraB, activa, (int)margenH, (int)margenV);

        // Set the adapter for the FlipView
        flipView.setAdapter(adapter);

        // Add an event listener to the FlipView
        flipView.setOnViewFlipListener(new FlipViewController.ViewFlipListener() {
            @Override
            public void onViewFlipped(View view, int position) {
                // Both a flip and the end of a flip animation update the activity's icons to the
                // page now showing.
                context.activateIcon(position);
            }

            @Override
            public void onViewAnimated(View view, int position) { }
            @Override
            public void onFinishFlipped(View view, int position) {
                context.activateIcon(position);
            }

            @Override
            public void onImageEdited(View view, int position, String url_imagen) {
            }
        });

        return flipView;
    }

    /**
     * Posts one flip per page from pos+1 up to posEnd inclusive. For example, pos 1 and posEnd 3
     * posts flips to 2 and then 3. If posEnd is not above pos, nothing is posted.
     */
    public void flipToNext(int pos, int posEnd){
        for(int i=pos+1;i<=posEnd;i++)    {
            flipView.postFlippedToView(i);
        }
    }

    /**
     * Mirror of flipToNext walking downward: pos 3 and posEnd 1 posts flips to 2 and then 1.
     */
    public void flipToPrevious(int pos, int posEnd){
        for(int i=pos-1;i>=posEnd;i--)    {
            flipView.postFlippedToView(i);
        }
    }

    /**
     * adapter is created in onCreateView, so calling this earlier throws NullPointerException.
     */
    public double getAnchoDiptico(){
        return adapter.getAnchoDiptico();
    }

    public double getAltoDiptico(){
        return adapter.getAltoDiptico();
    }
}
