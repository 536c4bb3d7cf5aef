/*
 * Bottom-anchored dialog that offers four template buttons with indexes 0 to 3. The starting
 * choice comes from the "num" argument and is shown by giving that button its active drawable. A
 * click highlights the chosen button, stores its index in activa, sends the index as an int to the
 * host activity through InterfaceCommunicator and then closes the dialog.
 */
package com.aldenix.snappybook.Papeleria;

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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.aldenix.snappybook.R;

public class DialogoTemplateDipticos extends DialogFragment {

    /**
     * Holds the selected index as text: "0" to "3" after a click, or whatever "num" held before
     * one.
     */
    String activa;
    ImageButton imageButton0,imageButton1, imageButton2, imageButton3;


    public interface InterfaceCommunicator{
        public void sendRequestCode(int activa);
    }

    public DialogoTemplateDipticos.InterfaceCommunicator interfaceCommunicator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be present and contain "num". A value outside "0".."3" highlights no
        // button, but it is never parsed, because each click overwrites activa first.
        this.activa = getArguments().getString("num");
        try {
            // If the activity does not implement InterfaceCommunicator, the ClassCastException is
            // caught and logged and interfaceCommunicator stays null. Button clicks therefore need
            // a host that implements it.
            this.interfaceCommunicator = (DialogoTemplateDipticos.InterfaceCommunicator) getActivity();

        }catch (Exception e){
            Log.d("interface", e.getMessage());

        }
    }


    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialogo_templates_dipticos, container, false);

        imageButton0 = (ImageButton) view.findViewById(R.id.imageButton0);
        imageButton1 = (ImageButton) view.findViewById(R.id.imageButton1);
        imageButton2 = (ImageButton) view.findViewById(R.id.imageButton2);
        imageButton3 = (ImageButton) view.findViewById(R.id.imageButton3);

        // All buttons are reset to inactive before one is lit, because encenderBoton only switches
        // a drawable on.
        apagarBotones ();
        encenderBoton(activa);

        imageButton0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // encenderBoton also assigns this.activa, so the next line sends this button's
                // index, 0 here.
                encenderBoton(String.valueOf(0));

                interfaceCommunicator.sendRequestCode(Integer.parseInt(activa));

                dismiss();
            }
        });

        imageButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                encenderBoton(String.valueOf(1));

                interfaceCommunicator.sendRequestCode(Integer.parseInt(activa));

                dismiss();
            }
        });

        imageButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                encenderBoton(String.valueOf(2));

                interfaceCommunicator.sendRequestCode(Integer.parseInt(activa));

                dismiss();
            }
        });

        imageButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                encenderBoton(String.valueOf(3));

                interfaceCommunicator.sendRequestCode(Integer.parseInt(activa));

                dismiss();
            }
        });


        return view;
    }



    /**
     * Shows the inactive drawable on all four buttons.
     */
    private void apagarBotones (){
        imageButton0.setImageResource(R.drawable.dip_10x15_1);
        imageButton1.setImageResource(R.drawable.dip_10x15_2);
        imageButton2.setImageResource(R.drawable.dip_10x15_3);
        imageButton3.setImageResource(R.drawable.dip_10x15_4);

    }

    /**
     * Updates this.activa and lights at most one button, the one whose index string matches.
     * Drawables of the other buttons are left unchanged.
     */
    private void encenderBoton (String activa){
        this.activa = activa;
        if (activa.contentEquals(String.valueOf(0))) imageButton0.setImageResource(R.drawable.dip_10x15_1_act);
        if (activa.contentEquals(String.valueOf(1))) imageButton1.setImageResource(R.drawable.dip_10x15_2_act);
        if (activa.contentEquals(String.valueOf(2))) imageButton2.setImageResource(R.drawable.dip_10x15_3_act);
        if (activa.contentEquals(String.valueOf(3))) imageButton3.setImageResource(R.drawable.dip_10x15_4_act);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // This is done in onStart because the dialog's window exists and is about to be shown at
        // that point.
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // sets the width of the dialog to MATCH_PARENT. The height won't be modified since is WRAP_CONTENT:
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // align the dialog to the bottom, horizontally centered:
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        WindowManager.LayoutParams wlp = window.getAttributes();
        // Zero offsets keep the dialog flush with the bottom edge, centred horizontally by the
        // gravity set above.
        wlp.x = 0;
        wlp.y = 0;
        window.setAttributes(wlp);



    }


}
