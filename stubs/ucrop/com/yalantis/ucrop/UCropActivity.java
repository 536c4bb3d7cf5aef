// Stand-in for uCrop's crop screen (com.yalantis.ucrop.UCropActivity): the simplecropimage
// stand-in's crop screen, reading UCrop's extras and writing the crop to the destination Uri.
package com.yalantis.ucrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import eu.janmuller.android.simplecropimage.CropImage;

public class UCropActivity extends CropImage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle e = getIntent().getExtras();
        if (e.containsKey(UCrop.Options.ORIENTACION)) setRequestedOrientation(e.getInt(UCrop.Options.ORIENTACION));
        if (e.containsKey(UCrop.Options.BARRA_ESTADO)) getWindow().setStatusBarColor(e.getInt(UCrop.Options.BARRA_ESTADO));
        super.onCreate(savedInstanceState);
        if (marco == null) return;
        marco.color = e.getInt(UCrop.Options.ACTIVO, Color.WHITE);
        marco.circular = e.getBoolean(UCrop.Options.CIRCULAR);
        marco.margen = e.getDouble(UCrop.Options.MARGEN);
        // The title bar is a plain TextView with no buttons; uCrop's screen has a toolbar with a
        // confirm action and controls for aspect, rotation and scale.
        TextView barra = new TextView(this);
        barra.setText(e.getString(UCrop.Options.TITULO, "Crop"));
        barra.setTextSize(20);
        int p = (int) (16 * getResources().getDisplayMetrics().density);
        barra.setPadding(p, p, p, p);
        barra.setBackgroundColor(e.getInt(UCrop.Options.BARRA, Color.BLACK));
        barra.setTextColor(e.getInt(UCrop.Options.BARRA_TEXTO, Color.WHITE));
        pantalla.addView(barra, 0);
    }

    @Override
    protected float[] aspecto() {
        return new float[]{getIntent().getFloatExtra(UCrop.ASPECTO_X, 0), getIntent().getFloatExtra(UCrop.ASPECTO_Y, 0)};
    }

    @Override
    protected Bitmap cargar() throws IOException {
        Uri origen = getIntent().getParcelableExtra(UCrop.ENTRADA);
        return leer(this, String.valueOf(origen));
    }

    /** Scales the crop down to the maximum size, writes it and returns the destination Uri. */
    @Override
    protected void guardar(Bitmap recorte) throws IOException {
        int maxW = getIntent().getIntExtra(UCrop.MAX_ANCHO, 0), maxH = getIntent().getIntExtra(UCrop.MAX_ALTO, 0);
        if (maxW > 0 && maxH > 0 && (recorte.getWidth() > maxW || recorte.getHeight() > maxH)) {
            float s = Math.min((float) maxW / recorte.getWidth(), (float) maxH / recorte.getHeight());
            recorte = Bitmap.createScaledBitmap(recorte, Math.max(1, Math.round(recorte.getWidth() * s)), Math.max(1, Math.round(recorte.getHeight() * s)), true);
        }
        Uri destino = getIntent().getParcelableExtra(UCrop.SALIDA);
        escribir(recorte, new File(destino.getPath()));
        // Only the output Uri is returned, unlike uCrop, which also returns the crop's aspect
        // ratio, size and offsets.
        setResult(RESULT_OK, new Intent().putExtra(UCrop.SALIDA, destino));
        finish();
    }

    @Override
    protected void fallo(Exception e) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.ERROR, e));
        finish();
    }
}
