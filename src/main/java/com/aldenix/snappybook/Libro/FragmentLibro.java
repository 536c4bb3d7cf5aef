/*
 * Shows the book as pages that can be flipped, and turns taps on them into crop requests.
 * onCreateView builds the FlipViewController with the book's margins and an adapter whose count
 * and pages come from the activity's Lienzo list, so the activity owns the data and this fragment
 * only reads it. Each page records where the finger touched, and its click listener uses that x to
 * choose the left or right photo before calling editar. editar maps the page position to an order
 * index and asks the activity to crop that photo.
 */
package com.aldenix.snappybook.Libro;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.aldenix.snappybook.Constantes;
import com.aldenix.snappybook.LibroUtils;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.Singleton;
import com.aphidmobile.flip.FlipViewController;

import java.io.IOException;
import java.util.Arrays;

/**
 * The book LibroActivity built, page by page in a FlipViewController: Previas/N.png for each of its
 * Lienzos (cover, guard, photo spreads, guard, back), inside the book's margins. A tap on a photo
 * of a spread crops that photo; on a cover that holds one photo, that photo. LibroActivity calls
 * adapter.notifyDataSetChanged() once it has drawn the pages again.
 */
public class FragmentLibro extends Fragment {

    private FlipViewController flipView;
    public AdaptadorLibro adapter;
    /**
     * Set in onCreateView. The cast there means the fragment must be hosted by LibroActivity, or
     * it throws a ClassCastException.
     */
    LibroActivity context;
    LibroUtils libroUtils;

    public FragmentLibro() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = (LibroActivity) getActivity();
        libroUtils = new LibroUtils(context);
        // The same margins go to the flip view here and become the page padding in getView, so the
        // page in motion and the page at rest line up.
        flipView = new FlipViewController(inflater.getContext(), FlipViewController.HORIZONTAL, libroUtils.getMargenH(), libroUtils.getMargenV(), 36);
        adapter = new AdaptadorLibro();
        flipView.setAdapter(adapter);
        flipView.setOnViewFlipListener(new FlipViewController.ViewFlipListener() {
            @Override
            public void onViewFlipped(View view, int position) {
                // A closed book shows no left page on its cover and no right page on its back.
                context.sombraIz.getBackground().setAlpha(position == 0 ? 0 : 255);
                context.sombraDe.getBackground().setAlpha(position == adapter.getCount() - 1 ? 0 : 255);
                // Keeps the page indicator in step with every completed flip.
                context.indicator.setCurrentItem(position);
            }

            @Override
            public void onViewAnimated(View view, int position) { }

            @Override
            public void onFinishFlipped(View view, int position) { }

            @Override
            public void onImageEdited(View view, int position, String url) { }
        });
        return flipView;
    }

    /**
     * Spread N (2 .. count - 3) holds photos 2 * (N - 2) and the next one, left and right. The cover's
     * photo, for the cover types that hold one, is kept as Editadas/portada.jpg.
     */
    void editar(int position, boolean derecha) {
        try {
            // With 8 pages, positions 2 to 5 are photo spreads. Positions 0, 1, 6 and 7 are the
            // cover, the guards and the back.
            if (position >= 2 && position < adapter.getCount() - 2) {
                // For example, a tap on the right half of position 4 gives (4 - 2) * 2 + 1 = 5,
                // the sixth entry of the order.
                int foto = (position - 2) * 2 + (derecha ? 1 : 0);
                // The photo's url is read from the shared order and sent to the activity together
                // with its index foto.
                context.startCropImage(Singleton.getInstance().getPedido().get(foto).get("url"), foto, null);
            } else if (position == 0 && derecha && Arrays.asList("ventana", "marco", "pagina", "sintexto").contains(context.tipoPortada)) {
                context.startCropImage(Constantes.URL_EDITADAS + "portada.jpg", 0, null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The count and the items are read from the activity's Lienzo list on every call, so
     * notifyDataSetChanged is enough to show a changed list or new previews.
     */
    public class AdaptadorLibro extends BaseAdapter {

        @Override
        public int getCount() {
            return context.getArrayLienzos().size();
        }

        @Override
        public Object getItem(int position) {
            return context.getArrayLienzos().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is ignored and a new page is inflated each time, so the preview bitmap
            // is read again from storage and the listeners always capture the current position.
            View pagina = LayoutInflater.from(context).inflate(R.layout.listitem_pagina_libro, parent, false);
            pagina.setPadding(libroUtils.getMargenH(), libroUtils.getMargenV(), libroUtils.getMargenH(), libroUtils.getMargenV());
            ImageView imagen = pagina.findViewById(R.id.pagina);
            // Previews are found by position alone, so file N must be the picture of Lienzo N.
            imagen.setImageBitmap(libroUtils.getPreviaLienzo(Environment.getExternalStorageDirectory() + "/Snappybook/Previas/" + position + ".png"));
            // A one-element array lets the two anonymous listeners share a value they can change:
            // the touch listener writes x and the click listener reads it.
            final float[] x = new float[1];
            imagen.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    x[0] = event.getX();
                    // Returning false leaves the touch unconsumed, so the click still fires. By
                    // then x holds the position of the gesture's last event.
                    return false;
                }
            });
            imagen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This uses integer halving. On a 600 px view, a tap at x 310 gives derecha
                    // true and a tap at x 300 gives false.
                    editar(position, x[0] > v.getWidth() / 2);
                }
            });
            return pagina;
        }
    }
}
