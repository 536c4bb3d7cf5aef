/*
 * Lists the product's extra options grouped into sections, each a header with a switch followed by
 * its choices, and passes the user's picks to the host activity. onActivityCreated parses the
 * article and the "adicionalesjson" array from the arguments. setupListView flattens that array
 * into one list of section and entry rows, plus a table of entry counts per section. The adapter
 * uses that table to map a flat row position back to a section index and an entry index for the
 * activity's updateData calls. restoreAdicionales swaps in a new array and rebuilds the rows
 * through the same adapter.
 */
package com.aldenix.snappybook.Decoracion.Products;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.Decoracion.PreviaDecoracionActivity;
import com.aldenix.snappybook.Productos.Articulo;
import com.aldenix.snappybook.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Vector;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpcionesDecoracionFragment extends Fragment {

    private ListView mListView;
    WeakHashMap<View, Integer> mOriginalViewHeightPool = new WeakHashMap<>();

    Articulo articuloObject;

    PreviaDecoracionActivity activity;
    /**
     * Each element holds "descripcion", "opcional", "seleccionado" and an "adicionalValor" array
     * of choices, each with "descripcion", "precio" and optional "imagen" and "seleccionado".
     */
    JSONArray arrayAdicionales;
    AdicionalAdapter adapter;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_opciones_decoracion, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast requires the host to be PreviaDecoracionActivity, or it throws
        // ClassCastException.
        activity = (PreviaDecoracionActivity)getActivity();

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            String articuloString = bundle.getString("articulo");
            String adicionalesString = bundle.getString("adicionalesjson");

            Type token = new TypeToken<Articulo>() {
            }.getType();
            Gson g = new Gson();
            articuloObject = g.fromJson(articuloString, token);

            try {
                // On a parse error the exception is only printed, and arrayAdicionales keeps
                // whatever it held before.
                arrayAdicionales = new JSONArray(adicionalesString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        mListView = (ListView)getView().findViewById(R.id.list);

        setupListView();

    }

    private void setupListView() {
        final ArrayList<Item> items = new ArrayList<Item>();
        // Holds the entry count of each section, not counting its header. Sections of 2 and 3
        // choices give rows H0,E,E,H1,E,E,E and the table [2, 3].
        Vector<Integer> indexingSection = new Vector<Integer>();
        for (int i = 0; i < arrayAdicionales.length(); i++ ) {
            //set SectionTitle
            try {

                // A JSONException is caught per section, so a bad section stops at the failing
                // field and the loop moves on to the next one.
                final JSONObject itemObject = arrayAdicionales.getJSONObject(i);
                final SectionItem sectionItem = new SectionItem(itemObject.getString("descripcion"),itemObject.getString("opcional"),itemObject.getString("seleccionado"));
                items.add(sectionItem);
                final JSONArray adicionalValor = itemObject.getJSONArray("adicionalValor");
                indexingSection.add(adicionalValor.length());

                for (int j = 0; j < adicionalValor.length(); j ++) {
                    final JSONObject item = adicionalValor.getJSONObject(j);

                    // A missing "imagen" or "seleccionado" becomes an empty string, which getView
                    // reads as no picture and not selected.
                    String imagen = "";
                    String seleccionado = "";
                    if (item.has("imagen"))imagen = item.getString("imagen");
                    if (item.has("seleccionado")) seleccionado = item.getString("seleccionado");
                    EntryItem entryItem = new EntryItem(item.getString("descripcion"), item.getString("precio"), imagen, seleccionado);
                    items.add(entryItem);


                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The adapter is created once; later calls swap its data and notify the list, so the
        // ListView keeps the same adapter.
        if (adapter == null) {
            adapter = new AdicionalAdapter(getActivity(), items, indexingSection);
            mListView.setAdapter(adapter);
        } else {
            //actualizar el listview con los nuevos datos
            adapter.setItem(items);
            adapter.setIndexTable(indexingSection);
            adapter.notifyDataSetChanged();
        }
    }

    public void restoreAdicionales(JSONArray arrayAdicionales) {
        this.arrayAdicionales = arrayAdicionales;
        setupListView();
    }

    public class AdicionalAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<Item> item;
        private Vector<Integer> indexTable;

        public AdicionalAdapter() {}

        public AdicionalAdapter(Context context, ArrayList<Item> item, Vector<Integer> indexingSection) {
            this.context = context;
            this.item = item;
            this.indexTable = indexingSection;
        }

        public void setItem(ArrayList<Item> item) {
            this.item = item;
        }

        public void setIndexTable(Vector<Integer> indexingSection) {
            this.indexTable = indexingSection;
        }

        @Override
        public int getCount() {
            return this.item.size();
        }

        @Override
        public Object getItem(int position) {
            return this.item.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Walks the table counting one header row plus the entries for each section until the
         * position falls inside one. With [2, 3], position 4 fails in section 0 (1 + 2 = 3, not
         * above 4), then start becomes 4 and 4 + 3 = 7 > 4 gives section 1. A header position maps
         * to its own section, and a position past the end returns the section count.
         */
        private int getSectionForPosition(int position) {

            int indexStartSection = 0;
            int sectionNumber = 0;
            for (int i = 0; i < this.indexTable.size(); i++) {
                //cada seccion empieza con su cabecera
                indexStartSection += 1;
                if (indexStartSection + this.indexTable.get(i) > position) {
                    sectionNumber = i;
                    return sectionNumber;
                }
                indexStartSection += this.indexTable.get(i);
                sectionNumber = i + 1;
            }
            return sectionNumber;
        }

        /**
         * Same walk, but returns the offset from the section's first entry row. With [2, 3],
         * position 4 gives 4 - 4 = 0, the first choice of section 1. A header position gives -1,
         * which is why only entry clicks call it.
         */
        private int getEntryForPosition(int position) {
            int indexStartSection = 0;
            int entryNumber = 0;
            for (int i = 0; i < this.indexTable.size(); i++) {
                //cada seccion empieza con su cabecera
                indexStartSection += 1;
                if (indexStartSection + this.indexTable.get(i) > position) {
                    entryNumber = position - indexStartSection;
                    return entryNumber;
                }
                indexStartSection += this.indexTable.get(i);
                entryNumber = indexStartSection;
            }
            return entryNumber;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is always replaced by a fresh inflate, so a recycled header row is never
            // reused as an entry row or the other way round.
            View vi=convertView;

            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            if (this.item.get(position).isSection()) {
                SectionItem section = (SectionItem) this.item.get(position);
                vi = mInflater.inflate(R.layout.header, parent, false);
                TextView textSection = (TextView) vi.findViewById(R.id.text1);
                final SwitchCompat switchCompat = (SwitchCompat) vi.findViewById(R.id.switch1);
                String descripcion = section.getTitle();
                String opcional = section.getOpcional();
                String seleccionado = section.getSeleccionado();
                textSection.setText(descripcion);
                // An "opcional" value of "0" marks a mandatory section: the switch is forced on,
                // made unclickable and dimmed.
                if (opcional.contentEquals("0")) {
                    switchCompat.setChecked(true);
                    switchCompat.setClickable(false);
                    switchCompat.setAlpha(0.25f);
                } else {
                    // parseBoolean is true only for "true" in any case, so a "1" would read as
                    // false here; the check below covers "1" separately.
                    switchCompat.setChecked(Boolean.parseBoolean(seleccionado));
                    switchCompat.setClickable(true);
                    switchCompat.setAlpha(1f);
                }
                if (seleccionado.contentEquals("1")) {
                    switchCompat.setChecked                       (Boolean.valueOf(true));
                }

                //deteccion de boton pulsado
                final Boolean[] bTouched = {false};
                switchCompat.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View view, MotionEvent event) {
                        bTouched[0] = true;
                        return false;
                    }
                });
                switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (bTouched[0] ) {
                            bTouched[0] = false;
                            int seccion = getSectionForPosition(position);
                            if (isChecked) {
                                Log.i("checked", "checked is true");
                                // Section toggles use the activity's updateData(int, boolean);
                                // entry clicks below use updateData(int, int).
                                activity.updateData(seccion, isChecked);
                            } else {
                                Log.i("checked", "checked is false");
                                activity.updateData(seccion, isChecked);
                            }
                        }
                    }
                });

            } else {
                final EntryItem listitems = (EntryItem) this.item.get(position);
                vi = mInflater.inflate(R.layout.listitem_adicionalvalorlayout, parent, false);

                final TextView textDescripcion = (TextView) vi.findViewById(R.id.textDescripcion);
                final SimpleDraweeView imageAdicional = (SimpleDraweeView) vi.findViewById(R.id.imageAdicional);
                final TextView textPrecio = (TextView) vi.findViewById(R.id.textPrecio);
                final ImageView checkSelected = (ImageView) vi.findViewById(R.id.checkSelected);

                textDescripcion.setText(this.item.get(position).getTitle());
                checkSelected.setVisibility(View.INVISIBLE);
                // The price string is shown as received, followed by a euro sign.
                textPrecio.setText(listitems.getPrecio() + " \u20AC");
                String imagen = listitems.getImagen();
                if (imagen.length() > 0) {
                    // The picture is fetched from a fixed remote folder using the entry's "imagen"
                    // name plus ".jpg".
                    imageAdicional.setImageURI(Uri.parse("http://images.decor-shop.example/cuadros/adicionales/" + imagen +".jpg"));
                }
                String seleccionado = listitems.getSeleccionado();
                if (seleccionado.length() > 0 && seleccionado.contentEquals("1")) {
                    checkSelected.setVisibility(View.VISIBLE);
                }

            }

            // Every row gets a click listener, but header rows do nothing on click; only entry
            // rows report their section and entry.
            vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!item.get(position).isSection()){
                        int seccion = getSectionForPosition(position);
                        int entrada = getEntryForPosition(position);
                        Log.i("he pulsado", "he pulsado");
                        activity.updateData(seccion, entrada);
                    }
                }
            });

            return vi;
        }
    }

    /**
     * Lets headers and choices share one list; isSection decides which concrete type getView casts
     * a row to.
     */
    public interface Item {
        public String getTitle();
        public boolean isSection();
    }

    /**
     * Keeps "opcional" and "seleccionado" as the raw strings from the JSON, and getView compares
     * them as text.
     */
    public class  SectionItem implements Item {
        private final String title;
        private final String opcional;
        private final String seleccionado;

        public SectionItem(String title, String opcional, String seleccionado) {
            this.title = title;
            this.opcional = opcional;
            this.seleccionado = seleccionado;
        }

        @Override
        public String getTitle() {
            return title;
        }

        public String getOpcional() {
            return opcional;
        }

        public String getSeleccionado() {
            return seleccionado;
        }

        @Override
        public boolean isSection() {
            return true;
        }
    }

    /**
     * Price and selection stay strings; an empty "imagen" means the row shows no picture.
     */
    public class  EntryItem implements Item {
        public final String title;
        public final String precio;
        public final String imagen;
        public final String seleccionado;

        public EntryItem(String title, String precio, String imagen, String seleccionado) {
            this.title = title;
            this.precio = precio;
            this.imagen = imagen;
            this.seleccionado = seleccionado;
        }

        @Override
        public String getTitle() {
            return title;
        }

        public String getPrecio() {
            return precio;
        }

        public String getImagen() {
            return imagen;
        }

        public String getSeleccionado() {
            return seleccionado;
        }

        @Override
        public boolean isSection() {
            return false;
        }
    }


}
