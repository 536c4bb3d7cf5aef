/*
 * Builds the dialog's content in code: a centred row holding a spinner and a fixed label, padded
 * 24 dp on every side, wrapped in an AlertDialog. The caller reads the public cancel flag to learn
 * whether the user backed out; only onCancel sets it.
 */
package com.aldenix.snappybook;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** Progress dialog shown while an order is sent; cancel turns true once the user dismisses it. */
public class DialogoProgress extends DialogFragment {
    public boolean cancel = false;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout vista = new LinearLayout(getActivity());
        vista.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 24 dp to pixels, e.g. 48 px on a screen of density 2.0; the same margin also
        // separates the label from the spinner.
        int margen = (int) (24 * getResources().getDisplayMetrics().density);
        vista.setPadding(margen, margen, margen, margen);
        vista.addView(new ProgressBar(getActivity()));
        TextView texto = new TextView(getActivity());
        texto.setText("Enviando pedido...");
        texto.setPadding(margen, 0, 0, 0);
        vista.addView(texto);
        return new AlertDialog.Builder(getActivity()).setView(vista).create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Set after the superclass handling; nothing here resets it to false, so it stays true for
        // the rest of the fragment's life.
        cancel = true;
    }
}
