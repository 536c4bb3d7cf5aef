// Stand-in for android-flip's FlipViewController (com.aphidmobile.flip), written from the app's
// caller: shows one page of an Adapter and turns to another (on a fling or when asked) with a folding
// animation; the adapter's notifyDataSetChanged redraws the pages.
package com.aphidmobile.flip;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class FlipViewController extends FrameLayout {

    public static final int HORIZONTAL = 1;

    public interface ViewFlipListener {
        void onViewFlipped(View view, int position);

        void onViewAnimated(View view, int position);

        void onFinishFlipped(View view, int position);

        void onImageEdited(View view, int position, String url);
    }

    private final int orientacion;
    private final SparseArray<View> paginas = new SparseArray<>();
    private Adapter adapter;
    private ViewFlipListener listener;
    private int actual = -1;
    /** A fling turns to the next or previous page, as dragging a page does in the original. */
    private final GestureDetector gestos = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
            mostrar(actual + ((orientacion == HORIZONTAL ? vx : vy) < 0 ? 1 : -1), true);
            return true;
        }
    });

    /**
     * The margins and the last value shape the original's 3-D page drawing; this stand-in turns
     * whole pages and does not need them.
     */
    public FlipViewController(Context context, int orientacion, int margenH, int margenV, int paso) {
        super(context);
        this.orientacion = orientacion;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // The adapter's notifyDataSetChanged draws its pages again, staying on the current one.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                paginas.clear();
                int i = actual;
                actual = -1;
                mostrar(i, false);
            }
        });
        paginas.clear();
        removeAllViews();
        actual = -1;
        if (adapter.getCount() > 0) mostrar(0, false);
    }

    public void setOnViewFlipListener(ViewFlipListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return gestos.onTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        gestos.onTouchEvent(e);
        return true;
    }

    /** Turns to a page on the next loop pass; several posts turn page by page. */
    public void postFlippedToView(final int position) {
        post(() -> mostrar(position, true));
    }

    private void mostrar(int i, boolean animar) {
        if (adapter == null || i < 0 || i >= adapter.getCount() || i == actual) return;
        View v = paginas.get(i);
        if (v == null) {
            v = adapter.getView(i, null, this);
            paginas.put(i, v);
        }
        View anterior = paginas.get(actual);
        if (anterior != null) {
            anterior.animate().cancel();
            anterior.setRotationX(0);
            anterior.setRotationY(0);
        }
        float desde = i > actual ? 90 : -90;
        actual = i;
        removeAllViews();
        addView(v);
        if (listener != null) listener.onViewFlipped(v, i);
        if (!animar) return;
        final View pagina = v;
        if (orientacion == HORIZONTAL) pagina.setRotationY(desde);
        else pagina.setRotationX(-desde);
        if (listener != null) listener.onViewAnimated(pagina, i);
        pagina.animate().rotationX(0).rotationY(0).setDuration(300).withEndAction(() -> {
            if (listener != null) listener.onFinishFlipped(pagina, i);
        });
    }
}
