/*
 * An InputFilter set in the constructor lays out the text as it would be after each edit and
 * rejects the edit if the line count would exceed getMaxLines. Only the Context constructor
 * exists, and a later setFilters call would replace this filter.
 */
package com.aldenix.snappybook.Papeleria;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that takes no more text than fits in its maximum number of lines (setMaxLines or
 * setLines) at its current width: an edit that would wrap onto one more line is refused.
 */
public class LimitedEditText extends AppCompatEditText {

    public LimitedEditText(Context context) {
        super(context);
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int ancho = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
                // Returning null accepts the edit unchanged. Pure deletions, a view not yet
                // measured, and a line limit of Integer.MAX_VALUE are all let through unchecked.
                if (start == end || ancho <= 0 || getMaxLines() == Integer.MAX_VALUE)
                    return null;
                // This is the text as it would be after the edit: dest with dstart..dend replaced
                // by the new source range.
                SpannableStringBuilder texto = new SpannableStringBuilder(dest).replace(dstart, dend, source, start, end);
                int lineas = StaticLayout.Builder.obtain(texto, 0, texto.length(), getPaint(), ancho).build().getLineCount();
                // For example, with a limit of 2, a paste that would wrap onto a third line
                // returns "". The whole insertion is then dropped, not cut down to what fits.
                return lineas > getMaxLines() ? "" : null;
            }
        }});
    }
}
