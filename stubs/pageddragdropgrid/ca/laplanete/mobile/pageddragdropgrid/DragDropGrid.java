// Stand-in for PagedDragDropGrid's DragDropGrid (ca.laplanete.mobile.pageddragdropgrid): lays the
// adapter's pages side by side as grids of equal cells; a long-pressed cell follows the finger and,
// dropped on another cell of its page, swaps with it through the adapter.
package ca.laplanete.mobile.pageddragdropgrid;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class DragDropGrid extends ViewGroup {

    private final PagedDragDropGrid contenedor;
    private PagedDragDropGridAdapter adapter;
    private OnLongPressEndListener finListener;
    private View arrastrada;
    private int celdaAncho, celdaAlto;

    public DragDropGrid(Context context, PagedDragDropGrid contenedor) {
        super(context);
        this.contenedor = contenedor;
    }

    public void setOnLongPressEndListener(OnLongPressEndListener listener) {
        finListener = listener;
    }

    void setAdapter(PagedDragDropGridAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int p = 0; p < adapter.pageCount(); p++) {
            for (int i = 0; i < adapter.itemCountInPage(p); i++) addView(adapter.view(p, i));
        }
    }

    int anchoPagina(int p) {
        int w = adapter == null ? 0 : adapter.getPageWidth(p);
        return w > 0 ? w : contenedor.getWidth();
    }

    private int columnas(int p) {
        int c = adapter.columnCount();
        return c > 0 ? c : Math.max(1, anchoPagina(p) / Math.max(1, celdaAncho));
    }

    /** {page, index in page} of a child index. */
    private int[] ubicar(int hijo) {
        int p = 0;
        while (p < adapter.pageCount() - 1 && hijo >= adapter.itemCountInPage(p)) hijo -= adapter.itemCountInPage(p++);
        return new int[]{p, hijo};
    }

    private int inicioPagina(int p) {
        int x = 0;
        for (int i = 0; i < p; i++) x += anchoPagina(i);
        return x;
    }

    @Override
    protected void onMeasure(int wSpec, int hSpec) {
        celdaAncho = celdaAlto = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            measureChild(v, MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            celdaAncho = Math.max(celdaAncho, v.getMeasuredWidth());
            celdaAlto = Math.max(celdaAlto, v.getMeasuredHeight());
        }
        int ancho = 0, alto = 0;
        for (int p = 0; adapter != null && p < adapter.pageCount(); p++) {
            ancho += anchoPagina(p);
            int filas = adapter.rowCount() > 0 ? adapter.rowCount() : (adapter.itemCountInPage(p) + columnas(p) - 1) / columnas(p);
            alto = Math.max(alto, filas * celdaAlto);
        }
        setMeasuredDimension(ancho, resolveSize(alto, hSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int k = 0; k < getChildCount(); k++) {
            int[] u = ubicar(k);
            int cols = columnas(u[0]);
            int x = inicioPagina(u[0]) + (anchoPagina(u[0]) - cols * celdaAncho) / 2 + (u[1] % cols) * celdaAncho;
            int y = (u[1] / cols) * celdaAlto;
            View v = getChildAt(k);
            v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
        }
    }

    /** Starts dragging a cell. */
    public boolean onLongClick(View v) {
        if (indexOfChild(v) < 0) return false;
        arrastrada = v;
        v.setAlpha(0.6f);
        v.setScaleX(1.15f);
        v.setScaleY(1.15f);
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return arrastrada != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (arrastrada == null) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                arrastrada.setTranslationX(e.getX() - (arrastrada.getLeft() + arrastrada.getRight()) / 2f);
                arrastrada.setTranslationY(e.getY() - (arrastrada.getTop() + arrastrada.getBottom()) / 2f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                soltar(e.getActionMasked() == MotionEvent.ACTION_UP ? celdaEn(e.getX(), e.getY()) : -1);
                break;
        }
        return true;
    }

    /** Child index of the cell under a point, or -1. */
    private int celdaEn(float x, float y) {
        for (int k = 0; k < getChildCount(); k++) {
            View v = getChildAt(k);
            if (v != arrastrada && x >= v.getLeft() && x < v.getLeft() + celdaAncho && y >= v.getTop() && y < v.getTop() + celdaAlto) return k;
        }
        return -1;
    }

    private void soltar(int destino) {
        View v = arrastrada;
        arrastrada = null;
        v.setTranslationX(0);
        v.setTranslationY(0);
        v.setAlpha(1);
        v.setScaleX(1);
        v.setScaleY(1);
        int origen = indexOfChild(v);
        // Only a drop on another cell of the same page does anything here; the library's grid can
        // also move a dragged item to a neighbouring page or delete it through the adapter, which
        // this stub never asks to do.
        if (destino >= 0 && ubicar(origen)[0] == ubicar(destino)[0]) {
            adapter.swapItems(ubicar(origen)[0], ubicar(origen)[1], ubicar(destino)[1]);
            int a = Math.min(origen, destino), b = Math.max(origen, destino);
            View va = getChildAt(a), vb = getChildAt(b);
            removeViewAt(b);
            removeViewAt(a);
            addView(vb, a);
            addView(va, b);
        }
        if (finListener != null) finListener.onLongPressEnd(this);
    }
}
