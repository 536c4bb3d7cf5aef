// Stand-in for PagedDragDropGrid's OnLongPressEndListener (ca.laplanete.mobile.pageddragdropgrid):
// told when a dragged cell is dropped.
package ca.laplanete.mobile.pageddragdropgrid;

public interface OnLongPressEndListener {

    void onLongPressEnd(DragDropGrid grid);
}
