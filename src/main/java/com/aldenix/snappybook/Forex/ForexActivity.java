/*
 * onCreate parses the article, fixes the order as one XML unit, and slices the picked photos into
 * Page lists of 16 that the grid adapter shows and edits. Every edit made through the adapter
 * calls ordenarPedido, which rebuilds the shared order list from the entradas snapshot, so what is
 * later uploaded follows the grid. The purchase methods then build the JSON, the XML and the
 * distribution file from modelo, ancho, alto, numeroUnidades and numeroImagenes.
 */
package com.aldenix.snappybook.Forex;

import android.os.Bundle;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ca.laplanete.mobile.pageddragdropgrid.DragDropGrid;
import ca.laplanete.mobile.pageddragdropgrid.OnLongPressEndListener;
import ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGrid;
import ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGridAdapter;

import com.google.gson.Gson;
import com.aldenix.snappybook.CompraFragment;
import com.aldenix.snappybook.Copias.Copia;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;
import com.aldenix.snappybook.Singleton;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.xmlpull.v1.XmlSerializer;

/**
 * Forex mosaic (model impforex): the picked photos on pages of a drag-and-drop grid, numbered in
 * the order the mosaic takes them. A long press and drop swaps two photos, and the order list
 * follows. One mosaic is bought as an XML order: one line for the article, one distribution item
 * per photo.
 */
public class ForexActivity extends CompraFragment implements OnLongPressEndListener {

    /** Photos per page: 4 columns by 4 rows. */
    static final int COLUMNAS = 4, FILAS = 4;

    PagedDragDropGrid gridview;
    /**
     * Each Page holds its own copy of a slice of copiaItems, so moving or deleting photos changes
     * these lists and never copiaItems.
     */
    List<Page> pages = new ArrayList<>();
    /** The order's entries as picked, index by index with copiaItems. */
    List<Map<String, String>> entradas;
    String ancho, alto, descripcion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forex);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Ordena tu mosaico");

        articulo = getIntent().getStringExtra("articulo");
        // The article arrives as JSON in the intent extra and is parsed once for its model, size
        // and alias.
        Articulo articuloObjeto = new Gson().fromJson(articulo, Articulo.class);
        modelo = articuloObjeto.getModelo();
        ancho = articuloObjeto.getAncho();
        alto = articuloObjeto.getAlto();
        descripcion = articuloObjeto.getAlias();
        // formato is the size as text: ancho 30 and alto 20 give "30x20".
        formato = ancho + "x" + alto;

        // Fixed for every mosaic: one unit, sent as an XML order with tipoPedido 3.
        numeroUnidades = 1;
        esPedidoXML = true;
        tipoPedido = 3;

        copiaItems = getData();
        numeroImagenes = copiaItems.size();
        // A copy of the order in pick order: entradas.get(i) belongs to copiaItems.get(i), and
        // ordenarPedido relies on this after it clears the shared list.
        entradas = new ArrayList<>(pUtils.getPedido());
        // Slices of 16: 20 photos give page 0 with items 0 to 15 and page 1 with items 16 to 19.
        // Each slice is copied into a new list because subList is only a view, and the pages will
        // add and remove items.
        for (int i = 0; i < copiaItems.size(); i += COLUMNAS * FILAS) {
            Page page = new Page();
            page.setItems(new ArrayList<>(copiaItems.subList(i, Math.min(i + COLUMNAS * FILAS, copiaItems.size()))));
            pages.add(page);
        }

        gridview = findViewById(R.id.gridview);
        gridview.setAdapter(new ForexGridAdapter());
        // Listens on the inner grid so the labels are renumbered after each drop.
        gridview.grid.setOnLongPressEndListener(this);

        // One mosaic, whatever the number of photos.
        precio = Singleton.getInstance().getStoreQuery().calcularPrecio(modelo, ancho, alto, numeroImagenes);
        ((TextView) findViewById(R.id.totalpedido)).setText(numeroUnidades + " " + descripcion + " - " + numeroImagenes + " fotos");
        ((TextView) findViewById(R.id.precio)).setText(precio);
    }

    /** After a drop the cells are numbered again in their new order. */
    @Override
    public void onLongPressEnd(DragDropGrid grid) {
        // Numbers follow the grid's child order, starting at 1; each label is found by the tag
        // "text" that view sets.
        for (int k = 0; k < grid.getChildCount(); k++) {
            ((TextView) grid.getChildAt(k).findViewWithTag("text")).setText(String.valueOf(k + 1));
        }
    }

    /** Puts the order's entries in the pages' order: the photos are processed and sent in it. */
    void ordenarPedido() {
        // Rebuilds the shared list in place, so every holder of it sees the new order. Each photo
        // is looked up in copiaItems to find its entry: if the photo at copiaItems index 2 is now
        // first, entradas.get(2) goes first.
        ArrayList<Map<String, String>> pedido = pUtils.getPedido();
        pedido.clear();
        for (Page page : pages) {
            for (Copia copia : page.getItems()) pedido.add(entradas.get(copiaItems.indexOf(copia)));
        }
        // Deleted photos drop out here, so numeroImagenes and the distribution file shrink with
        // them.
        numeroImagenes = pedido.size();
    }

    @Override
    public JSONArray crearJSONPedido() {
        JSONArray json = new JSONArray();
        // Fixed order: command name, installation id, user, password, software, version, order
        // line and description.
        json.put("envioPedidoCestaXML");
        json.put(Singleton.getInstance().getIdinstalacionXML());
        json.put(Singleton.getInstance().getUsuario());
        json.put(Singleton.getInstance().getClave());
        json.put("fotosMovilAppXML");
        json.put("1.0");
        json.put(getCadenaPedido());
        json.put(descripcion);

        // Sets the inherited fir_item fields; precio must be a plain decimal such as "24.95",
        // since Double.parseDouble throws NumberFormatException on "24,95".
        fir_item_quantity = (double) numeroUnidades;
        fir_item_price = Double.parseDouble(precio);
        return json;
    }

    @Override
    public String crearXMLPedido() throws IOException {
        // Carries the same software, version, order line and description as the JSON, as a
        // standalone XML document under a root element.
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", true);
        serializer.startTag("", "root");
        serializer.startTag("", "software");
        serializer.text("fotosMovilAppXML");
        serializer.endTag("", "software");
        serializer.startTag("", "version");
        serializer.text("1.0");
        serializer.endTag("", "version");
        serializer.startTag("", "pedido");
        serializer.text(getCadenaPedido());
        serializer.endTag("", "pedido");
        serializer.startTag("", "descripcion");
        serializer.text(descripcion);
        serializer.endTag("", "descripcion");
        serializer.endTag("", "root");
        serializer.endDocument();
        return writer.toString();
    }

    /** "00001_<article code>_<units>": the mosaic is one line. */
    public String getCadenaPedido() {
        // The line number is always 1: with article code X12 and one unit the line reads
        // 00001_X12_1.
        return String.format("%05d", 1) + "_" + Singleton.getInstance().getStoreQuery().getCodigoArticulo(modelo, ancho, alto) + "_" + numeroUnidades;
    }

    /** One ITEM per photo, in the mosaic's order; ID_FOTO names the uploaded file. */
    @Override
    public String crearFicheroDistribucion() throws IOException {
        // Every photo gets an ITEM with the same code, billing code and unit count; only ID and
        // ID_FOTO vary, e.g. the third photo gives ID 3 and ID_FOTO 00003.
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", true);
        serializer.startTag("", "PEDIDO");
        serializer.startTag("", "NUP");
        serializer.text(NUP);
        serializer.endTag("", "NUP");
        for (int i = 0; i < numeroImagenes; i++) {
            serializer.startTag("", "ITEM");
            serializer.attribute("", "ID", String.format("%d", i + 1));
            serializer.startTag("", "CODIGO");
            serializer.text(modelo);
            serializer.endTag("", "CODIGO");
            serializer.startTag("", "ID_FOTO");
            serializer.text(String.format("%05d", i + 1));
            serializer.endTag("", "ID_FOTO");
            serializer.startTag("", "COD_FACTURACION");
            serializer.text(Singleton.getInstance().getStoreQuery().getCodigoArticulo(modelo, ancho, alto));
            serializer.endTag("", "COD_FACTURACION");
            serializer.startTag("", "CANTIDAD");
            serializer.text(String.valueOf(numeroUnidades));
            serializer.endTag("", "CANTIDAD");
            serializer.endTag("", "ITEM");
        }
        serializer.endTag("", "PEDIDO");
        serializer.endDocument();
        return writer.toString();
    }

    /** The pages of the grid, over the Page lists. */
    class ForexGridAdapter implements PagedDragDropGridAdapter {

        @Override
        public int pageCount() {
            return pages.size();
        }

        @Override
        public int itemCountInPage(int page) {
            return pages.get(page).getItems().size();
        }

        @Override
        public View view(int page, int index) {
            // Each cell gets an equal share of the screen width: 1080 px over 4 columns gives 270
            // px, and the image is 262 px square inside its 4 px margins.
            int lado = getResources().getDisplayMetrics().widthPixels / COLUMNAS;
            LinearLayout celda = new LinearLayout(ForexActivity.this);
            celda.setOrientation(LinearLayout.VERTICAL);

            ImageView imageview = new ImageView(ForexActivity.this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(lado - 8, lado - 8);
            lp.setMargins(4, 4, 4, 4);
            imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Copia copia = pages.get(page).getItems().get(index);
            ImageLoader.getInstance().displayImage(copia.getRed().equals("galeria") ? "file://" + copia.getPath() : copia.getPath(), imageview);
            celda.addView(imageview, lp);

            TextView tv = new TextView(ForexActivity.this);
            tv.setTag("text");
            // Numbering runs on across pages: index 2 on page 1, after a full page of 16, shows
            // 19.
            int numero = index + 1;
            for (int p = 0; p < page; p++) numero += itemCountInPage(p);
            tv.setText(String.valueOf(numero));
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            celda.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // Forwards the cell's long press to the paged grid, which starts the drag.
            celda.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return gridview.onLongClick(v);
                }
            });
            return celda;
        }

        @Override
        public int columnCount() {
            return COLUMNAS;
        }

        @Override
        public int rowCount() {
            return FILAS;
        }

        @Override
        public int getPageWidth(int page) {
            return getResources().getDisplayMetrics().widthPixels;
        }

        @Override
        public void swapItems(int page, int firstIndex, int secondIndex) {
            // Every change to the pages is followed by ordenarPedido, so the order list never lags
            // behind the grid.
            pages.get(page).swapItems(firstIndex, secondIndex);
            ordenarPedido();
        }

        @Override
        public void moveItemToPreviousPage(int page, int index) {
            // On the first page there is no previous page, so the move is ignored and the photo
            // stays where it was.
            if (page > 0) {
                // The photo goes to the end of the neighbouring page, which can then hold more
                // than 16 photos.
                pages.get(page - 1).addItem(pages.get(page).removeItem(index));
                ordenarPedido();
            }
        }

        @Override
        public void moveItemToNextPage(int page, int index) {
            // Likewise ignored on the last page.
            if (page + 1 < pages.size()) {
                pages.get(page + 1).addItem(pages.get(page).removeItem(index));
                ordenarPedido();
            }
        }

        @Override
        public void deleteItem(int page, int index) {
            // A drop on the remove zone takes the photo off its page; after ordenarPedido it is
            // out of the order too, while copiaItems and entradas still hold it.
            pages.get(page).deleteItem(index);
            ordenarPedido();
        }

        @Override
        public Object getItemAt(int page, int index) {
            return pages.get(page).getItems().get(index);
        }

        @Override
        public int deleteDropZoneLocation() {
            return 2;
        }

        @Override
        public boolean showRemoveDropZone() {
            return true;
        }

        @Override
        public boolean disableZoomAnimationsOnChangePage() {
            return true;
        }

        @Override
        public void printLayout() {
        }
    }
}
