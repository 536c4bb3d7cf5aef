// Stand-in for PagedDragDropGrid (ca.laplanete.mobile.pageddragdropgrid), written from the app's
// callers: a horizontal scroller holding one DragDropGrid (field grid) whose pages it snaps to.
package ca.laplanete.mobile.pageddragdropgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class PagedDragDropGrid extends HorizontalScrollView {

    public DragDropGrid grid;
    private PagedDragDropGridAdapter adapter;
    private OnPageChangedListener pageListener;
    private int pagina;

    public PagedDragDropGrid(Context context) {
        this(context, null);
    }

    public PagedDragDropGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPagedScroll();
        initGrid();
    }

    /** After a swipe the view settles on the nearest page. */
    public void initPagedScroll() {
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setOnTouchListener((v, e) -> {
            int a = e.getActionMasked();
            if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) {
                post(() -> irAPagina(Math.round((float) getScrollX() / anchoPagina())));
            }
            return false;
        });
    }

    /** A new, empty grid as the only child. */
    public void initGrid() {
        grid = new DragDropGrid(getContext(), this);
        addView(grid, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(PagedDragDropGridAdapter adapter) {
        this.adapter = adapter;
        grid.setAdapter(adapter);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        pageListener = listener;
    }

    /** Cells hand their long presses here; the grid starts dragging that cell. */
    public boolean onLongClick(View v) {
        return grid.onLongClick(v);
    }

    public int currentPage() {
        return pagina;
    }

    public void restoreCurrentPage(int page) {
        pagina = page;
        post(() -> scrollTo(page * anchoPagina(), 0));
    }

    int anchoPagina() {
        return Math.max(1, grid.anchoPagina(0));
    }

    private void irAPagina(int p) {
        p = Math.max(0, Math.min(p, adapter == null ? 0 : adapter.pageCount() - 1));
        smoothScrollTo(p * anchoPagina(), 0);
        if (p != pagina) {
            pagina = p;
            if (pageListener != null) pageListener.onPageChanged(this, p);
        }
    }
}
