// Stand-in for simplecropimage's CropImage (eu.janmuller.android.simplecropimage), written from the
// app's callers: crops the image at extra "image-path" to aspectX:aspectY, writes it to
// Snappybook/Editadas/NNNNN.jpg (position + 1) and returns "image-path" and "position".
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class CropImage extends Activity {

    public static final String IMAGE_PATH = "image-path";
    public static final String SCALE = "scale";
    public static final String ASPECT_X = "aspectX";
    public static final String ASPECT_Y = "aspectY";

    protected LinearLayout pantalla;
    protected Marco marco;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap imagen;
        try {
            imagen = cargar();
        } catch (IOException e) {
            fallo(e);
            return;
        }
        pantalla = new LinearLayout(this);
        pantalla.setOrientation(LinearLayout.VERTICAL);
        pantalla.setBackgroundColor(Color.BLACK);
        float[] aspecto = aspecto();
        marco = new Marco(this, imagen, aspecto[0], aspecto[1]);
        pantalla.addView(marco, new LinearLayout.LayoutParams(-1, 0, 1f));
        LinearLayout botones = new LinearLayout(this);
        botones.addView(boton("Cancelar", v -> { setResult(RESULT_CANCELED); finish(); }), new LinearLayout.LayoutParams(0, -2, 1f));
        botones.addView(boton("Guardar", v -> {
            try {
                guardar(marco.recortar());
            } catch (IOException e) {
                fallo(e);
            }
        }), new LinearLayout.LayoutParams(0, -2, 1f));
        pantalla.addView(botones);
        setContentView(pantalla);
    }

    private Button boton(String texto, View.OnClickListener accion) {
        Button b = new Button(this);
        b.setText(texto);
        b.setOnClickListener(accion);
        return b;
    }

    /** Width:height of the frame; 0:0 leaves it free. */
    protected float[] aspecto() {
        return new float[]{getIntent().getIntExtra(ASPECT_X, 0), getIntent().getIntExtra(ASPECT_Y, 0)};
    }

    /** The image to crop; UCrop's screen reads its source Uri instead. */
    protected Bitmap cargar() throws IOException {
        return leer(this, getIntent().getStringExtra(IMAGE_PATH));
    }

    /** Writes the crop where the app reads edited photos and hands back its path and position. */
    protected void guardar(Bitmap recorte) throws IOException {
        String posicion = getIntent().getStringExtra("position");
        // The crop is written to the app's edited-photos folder, numbered from the position extra
        // plus one (position "4" gives 00005.jpg), unlike simplecropimage, which saves the crop
        // back to the file named by image-path.
        File destino = new File(Environment.getExternalStorageDirectory(), "Snappybook/Editadas/"
                + String.format("%05d.jpg", Integer.parseInt(posicion == null ? "0" : posicion) + 1));
        escribir(recorte, destino);
        setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, destino.getPath()).putExtra("position", posicion));
        finish();
    }

    protected void fallo(Exception e) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /** Decodes a file path, file:// or content:// Uri, or http(s) URL, at most 2048 px a side. */
    public static Bitmap leer(Context contexto, String ruta) throws IOException {
        if (ruta == null) throw new IOException("Sin imagen");
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = abrir(contexto, ruta)) {
            BitmapFactory.decodeStream(in, null, o);
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > 2048) o.inSampleSize *= 2;
        Bitmap b;
        try (InputStream in = abrir(contexto, ruta)) {
            b = BitmapFactory.decodeStream(in, null, o);
        }
        if (b == null) throw new IOException("No se puede leer " + ruta);
        return b;
    }

    private static InputStream abrir(Context contexto, String ruta) throws IOException {
        if (ruta.startsWith("http")) return new URL(ruta).openStream();
        if (ruta.startsWith("content:")) return contexto.getContentResolver().openInputStream(Uri.parse(ruta));
        return new java.io.FileInputStream(ruta.startsWith("file:") ? Uri.parse(ruta).getPath() : ruta);
    }

    /** JPEG unless the name ends in .png; makes the folder first. */
    public static void escribir(Bitmap b, File destino) throws IOException {
        File carpeta = destino.getParentFile();
        if (carpeta != null) carpeta.mkdirs();
        try (OutputStream out = new FileOutputStream(destino)) {
            boolean png = destino.getName().toLowerCase().endsWith(".png");
            b.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, png ? 100 : 90, out);
        }
    }

    /**
     * The image fitted to the view with a crop frame of the given aspect (0 = free) over it; one
     * finger moves the frame, two fingers resize it.
     */
    public static class Marco extends View {
        final Bitmap imagen;
        final float ax, ay;
        final RectF zona = new RectF(), marco = new RectF();
        public int color = Color.WHITE;
        public boolean circular;
        public double margen;
        private final Paint pincel = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private final ScaleGestureDetector escala;
        private float ultX, ultY;

        public Marco(Context c, Bitmap imagen, float ax, float ay) {
            super(c);
            this.imagen = imagen;
            this.ax = ax;
            this.ay = ay;
            escala = new ScaleGestureDetector(c, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector d) {
                    // The frame is resized only by a two-finger pinch, capped at the image's size
                    // and stopped below 48 px wide, unlike simplecropimage, whose frame is resized
                    // by dragging its edges.
                    float f = Math.min(d.getScaleFactor(), Math.min(zona.width() / marco.width(), zona.height() / marco.height()));
                    if (marco.width() * f < 48) return true;
                    float cx = marco.centerX(), cy = marco.centerY(), w = marco.width() * f / 2, h = marco.height() * f / 2;
                    marco.set(cx - w, cy - h, cx + w, cy + h);
                    mover(0, 0);
                    return true;
                }
            });
        }

        @Override
        protected void onSizeChanged(int w, int h, int ow, int oh) {
            float m = 16 * getResources().getDisplayMetrics().density;
            float s = Math.min((w - 2 * m) / imagen.getWidth(), (h - 2 * m) / imagen.getHeight());
            float iw = imagen.getWidth() * s, ih = imagen.getHeight() * s;
            zona.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
            encajar();
        }

        /** The largest frame of the aspect that fits the image, centred. */
        private void encajar() {
            float w = zona.width(), h = zona.height();
            if (ax > 0 && ay > 0) {
                if (w / h > ax / ay) w = h * ax / ay;
                else h = w * ay / ax;
            }
            marco.set(zona.centerX() - w / 2, zona.centerY() - h / 2, zona.centerX() + w / 2, zona.centerY() + h / 2);
        }

        private void mover(float dx, float dy) {
            marco.offset(Math.max(zona.left - marco.left, Math.min(dx, zona.right - marco.right)),
                    Math.max(zona.top - marco.top, Math.min(dy, zona.bottom - marco.bottom)));
            invalidate();
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            escala.onTouchEvent(e);
            if (e.getActionMasked() == MotionEvent.ACTION_MOVE && e.getPointerCount() == 1 && !escala.isInProgress()) {
                mover(e.getX() - ultX, e.getY() - ultY);
            }
            ultX = e.getX();
            ultY = e.getY();
            return true;
        }

        @Override
        protected void onDraw(Canvas c) {
            c.drawBitmap(imagen, null, zona, pincel);
            Path fuera = new Path();
            fuera.setFillType(Path.FillType.EVEN_ODD);
            fuera.addRect(zona, Path.Direction.CW);
            if (circular) fuera.addOval(marco, Path.Direction.CW);
            else fuera.addRect(marco, Path.Direction.CW);
            pincel.setStyle(Paint.Style.FILL);
            pincel.setColor(0x99000000);
            c.drawPath(fuera, pincel);
            pincel.setStyle(Paint.Style.STROKE);
            pincel.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            pincel.setColor(color);
            c.drawRect(marco, pincel);
            if (margen > 0) {
                float d = (float) (marco.width() * margen / 2);
                pincel.setStrokeWidth(1);
                c.drawRect(marco.left + d, marco.top + d, marco.right - d, marco.bottom - d, pincel);
            }
        }

        /** The part of the image under the frame, at the image's own resolution. */
        public Bitmap recortar() {
            if (zona.isEmpty()) {
                zona.set(0, 0, imagen.getWidth(), imagen.getHeight());
                encajar();
            }
            float s = imagen.getWidth() / zona.width();
            int x = Math.max(0, Math.round((marco.left - zona.left) * s));
            int y = Math.max(0, Math.round((marco.top - zona.top) * s));
            int w = Math.max(1, Math.min(imagen.getWidth() - x, Math.round(marco.width() * s)));
            int h = Math.max(1, Math.min(imagen.getHeight() - y, Math.round(marco.height() * s)));
            return Bitmap.createBitmap(imagen, x, y, w, h);
        }
    }
}
