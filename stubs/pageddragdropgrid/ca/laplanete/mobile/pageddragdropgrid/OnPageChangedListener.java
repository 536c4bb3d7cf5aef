// Stand-in for PagedDragDropGrid's OnPageChangedListener (ca.laplanete.mobile.pageddragdropgrid).
package ca.laplanete.mobile.pageddragdropgrid;

public interface OnPageChangedListener {

    void onPageChanged(PagedDragDropGrid grid, int page);
}
