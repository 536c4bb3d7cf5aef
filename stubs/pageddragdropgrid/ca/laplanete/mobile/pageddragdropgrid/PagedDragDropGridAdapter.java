// Stand-in for PagedDragDropGrid's adapter interface (ca.laplanete.mobile.pageddragdropgrid),
// holding the members the app's IndiceGridViewAdapter implements.
package ca.laplanete.mobile.pageddragdropgrid;

import android.view.View;

public interface PagedDragDropGridAdapter {

    int pageCount();

    int itemCountInPage(int page);

    View view(int page, int index);

    /** Columns and rows of a page; -1 lets the grid fit as many cells as the page holds. */
    int columnCount();

    int rowCount();

    int getPageWidth(int page);

    void swapItems(int page, int firstIndex, int secondIndex);

    void moveItemToPreviousPage(int page, int index);

    void moveItemToNextPage(int page, int index);

    void deleteItem(int page, int index);

    Object getItemAt(int page, int index);

    int deleteDropZoneLocation();

    boolean showRemoveDropZone();

    boolean disableZoomAnimationsOnChangePage();

    void printLayout();
}
