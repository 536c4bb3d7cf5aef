/*
 * Flattens the nested option-group JSON into one row index and inflates a new view for every row,
 * never reusing convertView. Switch and tap handlers write into the same JSONObject instances the
 * adapter holds, so the array handed to the activity already carries the change. The activity then
 * calls restore with the rebuilt array, which rebuilds the index and redraws. The constructor
 * attaches the adapter to R.id.list itself, so that list must already be in the activity's layout.
 */
package com.aldenix.snappybook.Decoracion;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.aldenix.snappybook.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The options list of OpcionesDecoracionActivity (its R.id.list): per option group a header row
 * with a switch, then one row per value, the selected one ticked. A switch or a value tap changes
 * the "seleccionado" flags in the groups array and hands it to reCalcularExcepciones, which
 * rebuilds the groups and gives them back through restore.
 */
public class AdicionalesAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * Swapped by restore; the row listeners change its objects in place.
     */
    private JSONArray adicionales;
    /** One entry per row: {group, -1} for a header, {group, value} for a value. */
    private final ArrayList<int[]> filas = new ArrayList<>();

    public AdicionalesAdapter(Activity activity, JSONArray adicionales) {
        this.activity = activity;
        restore(adicionales);
        ((ListView) activity.findViewById(R.id.list)).setAdapter(this);
    }

    public void restore(JSONArray adicionales) {
        this.adicionales = adicionales;
        filas.clear();
        // Two groups with 3 and 2 values give {0,-1},{0,0},{0,1},{0,2},{1,-1},{1,0},{1,1}, seven
        // rows in all.
        for (int i = 0; i < adicionales.length(); i++) {
            filas.add(new int[]{i, -1});
            // Every group needs an adicionalValor array, empty if need be; optJSONArray gives null
            // otherwise, and the length call would throw.
            JSONArray valores = adicionales.optJSONObject(i).optJSONArray("adicionalValor");
            for (int j = 0; j < valores.length(); j++) filas.add(new int[]{i, j});
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filas.size();
    }

    @Override
    public Object getItem(int position) {
        return filas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row entry says which group, and which of its values, this row draws.
        final JSONObject grupo = adicionales.optJSONObject(filas.get(position)[0]);
        final int valor = filas.get(position)[1];
        View vi;

        if (valor < 0) {
            vi = activity.getLayoutInflater().inflate(R.layout.header, parent, false);
            ((TextView) vi.findViewById(R.id.text1)).setText(grupo.optString("descripcion"));
            SwitchCompat switchCompat = (SwitchCompat) vi.findViewById(R.id.switch1);
            // Only the string "1" counts as on; a missing flag reads as empty and shows the switch
            // off.
            switchCompat.setChecked(grupo.optString("seleccionado").contentEquals("1"));
            // A compulsory group (opcional "0") stays on.
            if (grupo.optString("opcional").contentEquals("0")) {
                switchCompat.setClickable(false);
                switchCompat.setAlpha(0.25f);
            }
            // setChecked runs before this listener is attached, so binding a row never starts a
            // recalculation.
            switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    try {
                        // Stores the flag as "1" or "0" in the shared group object before the
                        // whole array is recalculated.
                        grupo.put("seleccionado", isChecked ? "1" : "0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    recalcular();
                }
            });
        } else {
            final JSONArray valores = grupo.optJSONArray("adicionalValor");
            vi = activity.getLayoutInflater().inflate(R.layout.listitem_adicionalvalorlayout, parent, false);
            ((TextView) vi.findViewById(R.id.textDescripcion)).setText(valores.optJSONObject(valor).optString("descripcion"));
            // The tick shows only for "1"; INVISIBLE keeps its space in the row.
            vi.findViewById(R.id.checkSelected).setVisibility(
                    valores.optJSONObject(valor).optString("seleccionado").contentEquals("1") ? View.VISIBLE : View.INVISIBLE);
            vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choosing a value selects it alone in its group, and the group with it.
                    try {
                        for (int j = 0; j < valores.length(); j++) {
                            // Tapping value 1 of three sets their flags to "0", "1", "0".
                            valores.getJSONObject(j).put("seleccionado", j == valor ? "1" : "0");
                        }
                        grupo.put("seleccionado", "1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    recalcular();
                }
            });
        }
        return vi;
    }

    /**
     * The activity must be an OpcionesDecoracionActivity, or the cast throws ClassCastException; a
     * JSONException from the recalculation is only printed and leaves the rows as they were.
     */
    private void recalcular() {
        try {
            ((OpcionesDecoracionActivity) activity).reCalcularExcepciones(adicionales);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
