/*
 * Shows a bottom sheet of six card templates and reports the one the user taps back to the hosting
 * activity. The current choice arrives as the "num" argument string, is kept in activa, and
 * decides which button shows its active image when the view is built. A tap stores the tapped
 * digit in activa through encenderBoton, passes it as an int to the host's sendRequestCode, and
 * closes the dialog. onStart stretches the window to full width with a white background and pins
 * it to the bottom of the screen.
 */
package com.aldenix.snappybook.Papeleria;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;

import com.aldenix.snappybook.R;

public class DialogoTemplateTarjeta extends DialogFragment {

    /**
     * Selected template index as a digit string; only "0" to "5" highlight a card. encenderBoton
     * overwrites it, so after a tap it holds the tapped index.
     */
    String activa;
    ImageButton imageButton0,imageButton1,imageButton2,imageButton3,imageButton4,imageButton5;

    public interface InterfaceCommunicator{
        void sendRequestCode(int code);
    }
    public InterfaceCommunicator interfaceCommunicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle must be set with a "num" entry before the dialog is shown, because
        // encenderBoton later calls contentEquals on this value.
        activa = getArguments().getString("num");
        // If the host activity does not implement InterfaceCommunicator, the cast throws, the
        // message is logged and interfaceCommunicator stays null.
        try {
            interfaceCommunicator = (InterfaceCommunicator) getActivity();
        } catch (Exception e) {
            Log.d("interface", e.getMessage());
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialogo_templates_tarjetas, container, false);
        imageButton0 = (ImageButton) view.findViewById(R.id.imageButton0);
        imageButton1 = (ImageButton) view.findViewById(R.id.imageButton1);
        imageButton2 = (ImageButton) view.findViewById(R.id.imageButton2);
        imageButton3 = (ImageButton) view.findViewById(R.id.imageButton3);
        imageButton4 = (ImageButton) view.findViewById(R.id.imageButton4);
        imageButton5 = (ImageButton) view.findViewById(R.id.imageButton5);
        // Every card is reset to its normal image first, so only the card matching activa shows
        // its active image. A value outside "0" to "5" leaves all six normal.
        apagarBotones();
        encenderBoton(activa);
        imageButton0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // encenderBoton sets activa to "0" before the parse, so the host receives 0. The
                // same pattern in the other listeners sends 1 to 5, for example a tap on
                // imageButton3 sends 3.
                encenderBoton("0");
                interfaceCommunicator.sendRequestCode(Integer.parseInt(activa));
                dismiss();
            }
        });

        imageButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                encenderBoton("1");
                interfaceCommunicator.sendRequestCode(Integer.parseInt(activa));
                dismiss();
            }
        });

        imageButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                encenderBoton("2");
                interfaceCommunicator.sendRequestCode(Integer.parseInt(activa));
                dismiss();
            }
        });

        imageButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                encenderBoton("3");
                interfaceCommunicator.sendRequestCode(Integer.parseInt(activa));
                dismiss();
            }
        });

        imageButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                encenderBoton("4");
                interfaceCommunicator.sendRequestCode(Integer.parseInt(activa));
                dismiss();
            }
        });

        imageButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                encenderBoton("5");
                interfaceCommunicator.sendRequestCode(Integer.parseInt(activa));
                dismiss();
            }
        });
        return view;
    }

    private void apagarBotones() {
        imageButton0.setImageResource(R.drawable.card0);
        imageButton1.setImageResource(R.drawable.card1);
        imageButton2.setImageResource(R.drawable.card2);
        imageButton3.setImageResource(R.drawable.card3);
        imageButton4.setImageResource(R.drawable.card4);
        imageButton5.setImageResource(R.drawable.card5);
    }

    /**
     * The parameter shadows the field, and the assignment copies it into the field so the parse in
     * the click handlers sees the new choice. Only the matching button changes image; the others
     * keep whatever they showed.
     */
    private void encenderBoton(String activa) {
        this.activa=activa;
        if (activa.contentEquals("0"))
            imageButton0.setImageResource(R.drawable.active_card0);
        if (activa.contentEquals("1"))
            imageButton1.setImageResource(R.drawable.active_card1);
        if (activa.contentEquals("2"))
            imageButton2.setImageResource(R.drawable.active_card2);
        if (activa.contentEquals("3"))
            imageButton3.setImageResource(R.drawable.active_card3);
        if (activa.contentEquals("4"))
            imageButton4.setImageResource(R.drawable.active_card4);
        if (activa.contentEquals("5"))
            imageButton5.setImageResource(R.drawable.active_card5);
    }

    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        ColorDrawable back = new ColorDrawable(Color.WHITE);
        window.setBackgroundDrawable(back);

        // Full screen width, content height, anchored at bottom centre.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The attributes are read again after setLayout and setGravity, so the zero x and y
        // offsets are applied on top of those settings and the dialog sits flush with the bottom
        // edge.
        layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        window.setAttributes(layoutParams);
    }
}
