// Stand-in for petrov.kristiyan.colorpicker.ColorPicker, written from the app's callers: a dialog
// offering a palette of colours; the one tapped and accepted goes to OnChooseColorListener.
package petrov.kristiyan.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

public class ColorPicker {

    public interface OnChooseColorListener {
        void onChooseColor(int position, int color);

        void onCancel();
    }

    /**
     * A fixed palette; the library's ColorPicker also lets callers supply their own colours
     * through setColors.
     */
    private static final int[] COLORES = {Color.BLACK, 0xFF616161, 0xFF9E9E9E, Color.WHITE, 0xFFD32F2F,
            0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50,
            0xFFCDDC39, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548};

    private final Activity activity;
    private String titulo;
    private boolean redondo;
    private OnChooseColorListener listener;
    private int elegido = -1;

    public ColorPicker(Activity activity) {
        this.activity = activity;
    }

    public ColorPicker setTitle(String titulo) {
        this.titulo = titulo;
        return this;
    }

    public ColorPicker setRoundColorButton(boolean redondo) {
        this.redondo = redondo;
        return this;
    }

    public ColorPicker setOnChooseColorListener(OnChooseColorListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        float d = activity.getResources().getDisplayMetrics().density;
        GridLayout rejilla = new GridLayout(activity);
        rejilla.setColumnCount(4);
        rejilla.setPadding((int) (16 * d), (int) (16 * d), (int) (16 * d), 0);
        View[] muestras = new View[COLORES.length];
        for (int i = 0; i < COLORES.length; i++) {
            final int pos = i;
            View m = new View(activity);
            m.setBackground(muestra(i, false, d));
            m.setOnClickListener(v -> {
                if (elegido >= 0) muestras[elegido].setBackground(muestra(elegido, false, d));
                elegido = pos;
                v.setBackground(muestra(pos, true, d));
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = lp.height = (int) (48 * d);
            lp.setMargins((int) (6 * d), (int) (6 * d), (int) (6 * d), (int) (6 * d));
            rejilla.addView(m, lp);
            muestras[i] = m;
        }
        new AlertDialog.Builder(activity).setTitle(titulo).setView(rejilla)
                .setPositiveButton("Aceptar", (di, w) -> {
                    if (listener == null) return;
                    if (elegido >= 0) listener.onChooseColor(elegido, COLORES[elegido]);
                    else listener.onCancel();
                })
                .setNegativeButton("Cancelar", (di, w) -> {
                    if (listener != null) listener.onCancel();
                })
                .show();
    }

    private GradientDrawable muestra(int i, boolean marcada, float d) {
        GradientDrawable g = new GradientDrawable();
        g.setShape(redondo ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        g.setColor(COLORES[i]);
        g.setStroke((int) ((marcada ? 4 : 1) * d), marcada ? 0xFF2196F3 : Color.GRAY);
        return g;
    }
}
