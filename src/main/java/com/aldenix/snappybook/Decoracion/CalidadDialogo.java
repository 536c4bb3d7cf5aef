package com.aldenix.snappybook.Decoracion;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.aldenix.snappybook.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows the chosen photo and whether it has enough pixels for the print: the photo, cropped to the
 * product's ratio in its own orientation, must give at least dpi dots per inch over ancho x alto
 * cm. Closing it, in any way, calls the listener's handleDialogClose.
 */
public class CalidadDialogo extends DialogFragment {

    public interface MyDialogCloseListener {
        void handleDialogClose(DialogInterface dialog);
    }

    String url, dpi;
    Double ratio;
    int ancho, alto;
    MyDialogCloseListener listener;
    TextView textCalidad;

    /** url: file:// or http(s) URL of the photo; ratio is ancho / alto; sizes in cm. */
    public void setImagePath(String url, String dpi, Double ratio, int ancho, int alto, MyDialogCloseListener listener) {
        this.url = url;
        this.dpi = dpi;
        this.ratio = ratio;
        this.ancho = ancho;
        this.alto = alto;
        this.listener = listener;
    }

    /** Rebuilt by the system after the phone turns: the photo and print come back from the saved state. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
            dpi = savedInstanceState.getString("dpi");
            ratio = savedInstanceState.getDouble("ratio");
            ancho = savedInstanceState.getInt("ancho");
            alto = savedInstanceState.getInt("alto");
            listener = (MyDialogCloseListener) getActivity();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
        outState.putString("dpi", dpi);
        outState.putDouble("ratio", ratio);
        outState.putInt("ancho", ancho);
        outState.putInt("alto", alto);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialogo_calidad, null);
        ((SimpleDraweeView) view.findViewById(R.id.imageView1)).setImageURI(Uri.parse(url));
        textCalidad = (TextView) view.findViewById(R.id.textCalidad);
        textCalidad.setText("Comprobando la calidad de la foto...");
        new ComprobarCalidad().execute();

        final AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setTitle("Calidad de impresión")
                .setView(view)
                .setPositiveButton("Aceptar", null)
                .create();
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.rojo_snappy));
            }
        });
        return alert;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) listener.handleDialogClose(dialog);
    }

    /** Reads the photo's size (headers only) and gives the dots per inch it reaches on the print. */
    class ComprobarCalidad extends AsyncTask<Void, Void, Double> {
        @Override
        protected Double doInBackground(Void... voids) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = new URL(url).openStream()) {
                BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            if (options.outWidth <= 0 || options.outHeight <= 0) return null;
            // The print is turned to the photo's orientation: long side against long side.
            double largoPx = Math.max(options.outWidth, options.outHeight);
            double cortoPx = Math.min(options.outWidth, options.outHeight);
            double relacion = Math.max(ratio, 1 / ratio);
            // The crop keeps the photo's short side when the photo is longer than the print,
            // otherwise its long side.
            if (largoPx / cortoPx > relacion) {
                return cortoPx / (Math.min(ancho, alto) / 2.54);
            }
            return largoPx / (Math.max(ancho, alto) / 2.54);
        }

        @Override
        protected void onPostExecute(Double ppp) {
            if (ppp == null) {
                textCalidad.setText("No se ha podido comprobar la calidad de la foto.");
            } else if (ppp >= Integer.parseInt(dpi)) {
                textCalidad.setText("La foto tiene calidad suficiente para imprimirse a " + ancho + "x" + alto + " cm.");
            } else {
                textCalidad.setText("La foto tiene poca resolución para " + ancho + "x" + alto + " cm ("
                        + Math.round(ppp) + " de " + dpi + " ppp): puede verse pixelada. Te recomendamos elegir otra.");
            }
        }
    }
}
