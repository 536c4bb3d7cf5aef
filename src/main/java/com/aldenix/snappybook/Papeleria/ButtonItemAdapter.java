/*
 * Lists font resource names as radio buttons in a RecyclerView, each drawn in its own font. The
 * hosting context doubles as the click listener: tapping a row passes that font's name to
 * AdapterInterface.fontSelected. A row shows as checked when its name equals fontSelected, which
 * is set only in the constructor.
 */
package com.aldenix.snappybook.Papeleria;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aldenix.snappybook.R;

import java.util.List;

public class ButtonItemAdapter extends RecyclerView.Adapter<ButtonItemAdapter.FontHolder>  {

    ButtonItemAdapter.AdapterInterface fontSelectionListener;
    List<String> fonts;
    String fontSelected;
    Context context;

    ButtonItemAdapter(List<String> fonts, String fontSelected, Context context) {
        this.fonts = fonts;
        this.fontSelected = fontSelected;
        this.context = context;
        // The cast throws ClassCastException unless the context implements AdapterInterface, so
        // the adapter can only be built from such a host.
        this.fontSelectionListener = (ButtonItemAdapter.AdapterInterface) context;
    }

    @NonNull
    @Override
    public ButtonItemAdapter.FontHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_font,
                        parent,
                        false);

        return new ButtonItemAdapter.FontHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FontHolder holder, int final_position) {

        // The same name is both the visible label and the resource name used to find the typeface.
        holder.fontName.setText(fonts.get(final_position));

        // getIdentifier looks the name up among the package's font resources and returns 0 when
        // nothing matches, so every entry in fonts must be an existing font resource name.
        int fontId = context.getResources().getIdentifier(fonts.get(final_position),
                "font", context.getPackageName());
        Typeface typeface = ResourcesCompat.getFont(context, fontId);

        holder.fontName.setTypeface(typeface);
        holder.fontName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the listener is told about the click. fontSelected stays as it is here, so
                // the checked mark moves only if the host supplies a new value.
                fontSelectionListener.fontSelected(fonts.get(final_position));
            }
        });

        // The button's checked state is set on every bind to match fontSelected.
        holder.fontName.setChecked(fonts.get(final_position).contentEquals(fontSelected));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public class FontHolder extends RecyclerView.ViewHolder{

        AppCompatRadioButton fontName;

        FontHolder(View view){
            super(view);
            fontName = view.findViewById(R.id.font_name);

        }
    }

    /**
     * Callback the hosting context must implement. It receives the clicked font's resource name.
     */
    public interface AdapterInterface {
        void fontSelected(String font);
    }
}
