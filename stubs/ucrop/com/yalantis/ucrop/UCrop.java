// Stand-in for uCrop's UCrop builder (com.yalantis.ucrop), written from the app's callers: starts
// UCropActivity for a source and destination Uri with an aspect ratio, maximum size and options.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Builds the crop Intent as uCrop's builder does, but its extras use keys beginning "ucrop." where
 * the library's begin with "com.yalantis.ucrop.", so they match only readers using these same
 * keys.
 */
public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String ENTRADA = "ucrop.InputUri";
    static final String SALIDA = "ucrop.OutputUri";
    static final String ERROR = "ucrop.Error";
    static final String ASPECTO_X = "ucrop.AspectRatioX";
    static final String ASPECTO_Y = "ucrop.AspectRatioY";
    static final String MAX_ANCHO = "ucrop.MaxSizeX";
    static final String MAX_ALTO = "ucrop.MaxSizeY";

    private final Bundle extras = new Bundle();

    private UCrop(Uri origen, Uri destino) {
        extras.putParcelable(ENTRADA, origen);
        extras.putParcelable(SALIDA, destino);
    }

    public static UCrop of(Uri origen, Uri destino) {
        return new UCrop(origen, destino);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(ASPECTO_X, x);
        extras.putFloat(ASPECTO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int ancho, int alto) {
        extras.putInt(MAX_ANCHO, ancho);
        extras.putInt(MAX_ALTO, alto);
        return this;
    }

    public UCrop withOptions(Options opciones) {
        extras.putAll(opciones.extras);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UCropActivity.class).putExtras(extras), REQUEST_CROP);
    }

    public static Uri getOutput(Intent resultado) {
        return resultado.getParcelableExtra(SALIDA);
    }

    public static Throwable getError(Intent resultado) {
        return (Throwable) resultado.getSerializableExtra(ERROR);
    }

    /** Look of the crop screen, and this app's additions: screen orientation and margin guide. */
    public static class Options {

        static final String BARRA_ESTADO = "ucrop.StatusBarColor";
        static final String BARRA = "ucrop.ToolbarColor";
        static final String BARRA_TEXTO = "ucrop.UcropToolbarWidgetColor";
        static final String ACTIVO = "ucrop.UcropColorWidgetActive";
        static final String TITULO = "ucrop.UcropToolbarTitleText";
        static final String CIRCULAR = "ucrop.CircleDimmedLayer";
        static final String ORIENTACION = "ucrop.Orientation";
        static final String MARGEN = "ucrop.MarginProportion";

        final Bundle extras = new Bundle();

        public void setStatusBarColor(int color) {
            extras.putInt(BARRA_ESTADO, color);
        }

        public void setToolbarColor(int color) {
            extras.putInt(BARRA, color);
        }

        public void setToolbarWidgetColor(int color) {
            extras.putInt(BARRA_TEXTO, color);
        }

        public void setActiveWidgetColor(int color) {
            extras.putInt(ACTIVO, color);
        }

        public void setToolbarTitle(String titulo) {
            extras.putString(TITULO, titulo);
        }

        public void setCircleDimmedLayer(boolean circular) {
            extras.putBoolean(CIRCULAR, circular);
        }

        /** Screen orientation of the crop screen, an ActivityInfo.SCREEN_ORIENTATION_* value. */
        public void setOrientation(int orientacion) {
            extras.putInt(ORIENTACION, orientacion);
        }

        /** Share of the frame's width left as margin; drawn as a guide inside the frame. */
        public void setMarginProportion(double proporcion) {
            extras.putDouble(MARGEN, proporcion);
        }
    }
}
