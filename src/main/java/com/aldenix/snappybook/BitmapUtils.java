/*
 * Wraps Android bitmap and file operations for the order flow. It crops, scales and borders photos
 * through the UtilsImage helpers, draws text with fonts resolved from resources or assets, and
 * writes JPEG, PNG and text files under external storage. The only state is the Context, used for
 * font lookup. Text methods draw on a mutable copy when the input is immutable, so callers must
 * keep the returned bitmap. URL reads block the calling thread.
 */
package com.aldenix.snappybook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.Display;

import androidx.core.content.res.ResourcesCompat;

import com.aldenix.snappybook.UtilsImage.CropperImage;
import com.aldenix.snappybook.UtilsImage.LoaderImage;
import com.aldenix.snappybook.UtilsImage.RotaterImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;

/**
 * Bitmap and file helpers of the order screens. Folders given as "/Snappybook/..." are relative
 * to external storage; moveFile and renameFile take absolute paths.
 */
public class BitmapUtils {
    /**
     * Used only by tipografia to look up font resources and assets.
     */
    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public Point getDisplaySize(Display display) {
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        return new RotaterImage().rotateBitmap(bitmap, orientation);
    }

    /** Downloads and decodes an image; null when it cannot be read. */
    public Bitmap urltoBitmap(String url) {
        try (InputStream in = new URL(url).openStream()) {
            // decodeStream returns null for data it cannot decode, so null also covers a reply
            // that is not an image.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e("urltoBitmap", url, e);
            return null;
        }
    }

    /** The largest centred square. */
    public Bitmap cropBitmapCuadrado(Bitmap bitmap) {
        // Passes a width-to-height ratio of 1, the same kind of ratio createPrevia and
        // cropBitmapCopia pass.
        return new CropperImage().cropBitmap(bitmap, 1);
    }

    /** The rectangle left, top, right, bottom. */
    public Bitmap cropBitmap(Bitmap bitmap, int left, int top, int right, int bottom) {
        // right and bottom are exclusive: left 10, right 110 gives a 100 px wide crop. The box
        // must lie inside the bitmap, or createBitmap throws IllegalArgumentException.
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    public Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // Filtering smooths the scaled pixels; the aspect ratio is kept only if the caller's width
        // and height keep it.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The image centred on a white canvas of the given size. */
    public Bitmap createCanvas(float width, float height, Bitmap bitmap) {
        // The float size is truncated, so 100.9 becomes 100 px.
        Bitmap result = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        // Offsets use the float sizes: a 100 px wide image on a 300 px canvas starts at x 100. An
        // image larger than the canvas gets negative offsets, and its edges are cut off.
        canvas.drawBitmap(bitmap, (width - bitmap.getWidth()) / 2, (height - bitmap.getHeight()) / 2, null);
        return result;
    }

    /**
     * A preview of a product of ancho x alto: the centred crop of that proportion, at most 1200 px
     * on its longer side, with a white border of margen px.
     */
    public Bitmap createPrevia(Bitmap bitmap, int ancho, int alto, int margen) {
        Bitmap recorte = new CropperImage().cropBitmap(bitmap, (double) ancho / alto);
        // The scale is capped at 1, so small crops are never enlarged: a 3000 x 2000 crop scales
        // by 0.4 to 1200 x 800, while a 900 x 600 crop stays as it is.
        float escala = Math.min(1f, 1200f / Math.max(recorte.getWidth(), recorte.getHeight()));
        Bitmap previa = resizeBitmap(recorte, Math.round(recorte.getWidth() * escala), Math.round(recorte.getHeight() * escala));
        // The same margin goes on all four sides in white (255, 255, 255); a margen of zero or
        // less skips the extra bitmap.
        return margen > 0 ? new LoaderImage().addMargen(previa, margen, margen, margen, margen, 255, 255, 255) : previa;
    }

    /**
     * Crops a print: the centred crop of width:height. With polaroid the photo is anchoCm x altoCm
     * with margenLado at the left, right and top and margenInf below (for the caption); with margen
     * the photo is (anchoCm - margenLado) x (altoCm - margenInf) with margenLado at each side and
     * margenInf above and below. Margins take the colour r, g, b. Neither flag: only the crop.
     */
    public Bitmap cropBitmapCopia(Bitmap bitmap, double width, double height, String path, String red, boolean margen,
                                  boolean polaroid, double anchoCm, double altoCm, double margenLado, double margenInf,
                                  int r, int g, int b) throws IOException {
        Bitmap foto = new CropperImage().cropBitmap(bitmap, width / height);
        // This early return means the centimetre values are never read, so they may be zero here.
        if (!margen && !polaroid) return foto;
        // the crop's width spans the print's long side when the crop and the print lie differently
        boolean girada = (foto.getWidth() > foto.getHeight()) != (anchoCm > altoCm);
        // Pixels per centimetre come from the crop width over the print dimension it covers.
        // Example with margen, a 15 x 10 cm print, margenLado 1 and a 1400 px wide landscape crop:
        // girada is false, so 1400 / (15 - 1) gives 100 px/cm and 100 px margins.
        double pxCm = foto.getWidth() / (polaroid ? anchoCm : girada ? altoCm - margenInf : anchoCm - margenLado);
        double lado = margenLado * pxCm, inferior = margenInf * pxCm;
        // Polaroid example: a 9 x 11 cm print, margenLado 0.5, margenInf 2 and a 900 px wide crop
        // give 100 px/cm, so the margins are 50 left, top and right and 200 below.
        return new LoaderImage().addMargen(foto, Math.round(lado), Math.round(polaroid ? lado : inferior),
                Math.round(lado), Math.round(inferior), r, g, b);
    }

    public void saveBitmap(Bitmap bitmap, String carpeta, String nombre) {
        guardar(bitmap, carpeta, nombre, Bitmap.CompressFormat.JPEG);
    }

    public void saveBitmapPNG(Bitmap bitmap, String carpeta, String nombre) {
        guardar(bitmap, carpeta, nombre, Bitmap.CompressFormat.PNG);
    }

    private void guardar(Bitmap bitmap, String carpeta, String nombre, Bitmap.CompressFormat formato) {
        // carpeta is resolved under external storage. The result of mkdirs is not read, so a
        // folder that cannot be made shows up as the IOException logged below.
        File dir = new File(Environment.getExternalStorageDirectory(), carpeta);
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, nombre))) {
            // Quality 100 is the highest JPEG setting; PNG is lossless and ignores it.
            bitmap.compress(formato, 100, out);
        } catch (IOException e) {
            // Failures are only logged, and callers get no sign that the file was not written.
            Log.e("saveBitmap", nombre, e);
        }
    }

    /** Downloads url into the file ruta (relative to external storage). */
    public void saveBitmapURL(String url, String ruta) throws IOException {
        File destino = new File(Environment.getExternalStorageDirectory(), ruta);
        // Parent folders are made first; FileOutputStream replaces any file already at ruta.
        destino.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(destino)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at end of stream; errors propagate to
            // the caller, unlike saveBitmap.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }

    /** Writes contenido as the file; no contenido (a screen without a distribution file) writes none. */
    public void writeToFile(String contenido, String carpeta, String nombre) throws IOException {
        if (contenido == null) return;
        File dir = new File(Environment.getExternalStorageDirectory(), carpeta);
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, nombre))) {
            // The text is written as UTF-8 bytes, replacing any earlier content of the file.
            out.write(contenido.getBytes("UTF-8"));
        }
    }

    public void moveFile(String origen, String nombre, String destino) {
        new File(destino).mkdirs();
        // renameTo reports failure only through its return value, which is not read here; on
        // failure the file stays in origen.
        new File(origen, nombre).renameTo(new File(destino, nombre));
    }

    public void renameFile(String origen, String destino) {
        // No folder is made for destino, so its parent must already exist for the rename to
        // happen.
        new File(origen).renameTo(new File(destino));
    }

    /** Makes the folder (relative to external storage); vaciar first deletes the files it holds. */
    public void createFolder(String carpeta, boolean vaciar) {
        File dir = new File(Environment.getExternalStorageDirectory(), carpeta);
        // The listing comes before mkdirs, so a folder that does not exist yet gives null and
        // nothing is deleted.
        File[] ficheros = dir.listFiles();
        // File.delete removes only files and empty folders, so non-empty subfolders remain.
        if (vaciar && ficheros != null) for (File f : ficheros) f.delete();
        dir.mkdirs();
    }

    /**
     * Order entry pos (0-based) is being removed: Editadas/NNNNN.jpg holds the edited photo of entry
     * NNNNN - 1, so its file goes (when editada) and every later file moves down one number.
     */
    public void actualizarJpgEditados(int pos, boolean editada) {
        File dir = new File(Environment.getExternalStorageDirectory(), "/Snappybook/Editadas/");
        // Entry pos has file pos + 1: removing entry 2 deletes 00003.jpg.
        if (editada) new File(dir, String.format("%05d.jpg", pos + 1)).delete();
        String[] nombres = dir.list();
        if (nombres == null) return;
        // Ascending order matters: 00004 moves to 00003 before 00005 moves to 00004, so each
        // target is already free.
        Arrays.sort(nombres);
        for (String nombre : nombres) {
            // Other files in the folder are skipped, and the five-digit pattern also guarantees
            // that the substring parses.
            if (!nombre.matches("\\d{5}\\.jpg")) continue;
            int n = Integer.parseInt(nombre.substring(0, 5));
            if (n > pos + 1) new File(dir, nombre).renameTo(new File(dir, String.format("%05d.jpg", n - 1)));
        }
    }

    /** Draws the in-store ticket and writes it to /Snappybook/Ticket/ticket.jpg. */
    public void generarTicket(String numPedido, String tipo, String unidades, String precioUnitario, String total) {
        // The ticket has six lines: store name, order number, type, units, unit price in euros,
        // and total.
        String[] lineas = {Singleton.getInstance().getNombreTienda(), "Pedido nº " + numPedido, tipo,
                "Unidades: " + unidades, "Precio unidad: " + precioUnitario + "€", "Total: " + total};
        // Height grows with the line count: six lines give 120 + 480 = 600 px, so the ticket is
        // 600 x 600.
        Bitmap ticket = Bitmap.createBitmap(600, 120 + 80 * lineas.length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ticket);
        canvas.drawColor(Color.WHITE);
        Paint paint = pincel("arial", 36, 0, 0, 0);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < lineas.length; i++) {
            // The first line (store name) and the last (total) are bold.
            paint.setFakeBoldText(i == 0 || i == lineas.length - 1);
            // With centre alignment, x 300 is the middle of the 600 px width; baselines fall at
            // 100, 180, and so on up to 500, leaving space below the last line.
            canvas.drawText(lineas[i], 300, 100 + 80 * i, paint);
        }
        // Saved as JPEG at quality 100, replacing the previous ticket.
        saveBitmap(ticket, "/Snappybook/Ticket/", "ticket.jpg");
    }

    /**
     * One line of text in the box x, y, ancho x alto, centred vertically; centrado centres it
     * horizontally, otherwise it starts margen px from the box's left edge. Draws on the bitmap
     * itself when it is mutable.
     */
    public Bitmap addText(Bitmap bitmap, int x, int y, int alto, String fuente, int tamano, String texto,
                          int r, int g, int b, boolean centrado, int ancho, int margen) {
        Bitmap destino = mutable(bitmap);
        Paint paint = pincel(fuente, tamano, r, g, b);
        paint.setTextAlign(centrado ? Paint.Align.CENTER : Paint.Align.LEFT);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // x is the box centre when centrado, otherwise the left edge plus margen; the text neither
        // wraps nor is clipped to ancho.
        new Canvas(destino).drawText(texto, centrado ? x + ancho / 2f : x + margen,
                y + alto / 2f - (fm.ascent + fm.descent) / 2, paint);
        return destino;
    }

    /** Spine text: rotated to read top to bottom, centred in the box x, y, ancho x alto. */
    public Bitmap addTextLomo(Bitmap bitmap, int x, int y, int ancho, int alto, String fuente, int tamano, String texto,
                              int r, int g, int b) {
        Bitmap destino = mutable(bitmap);
        Paint paint = pincel(fuente, tamano, r, g, b);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        Canvas canvas = new Canvas(destino);
        // Moves the origin to the box centre, then rotates 90 degrees clockwise, so text drawn
        // along the new x axis runs downward.
        canvas.translate(x + ancho / 2f, y + alto / 2f);
        canvas.rotate(90);
        // The same centring as addText, now applied across the spine's width.
        canvas.drawText(texto, 0, -(fm.ascent + fm.descent) / 2, paint);
        return destino;
    }

    /** Text wrapped to ancho px, drawn from x, y down. */
    public Bitmap addTextMultiLine(Bitmap bitmap, int x, int y, int ancho, String fuente, int tamano, String texto,
                                   int r, int g, int b, boolean centrado) {
        // An alto of -1 tells bloque to draw from y without vertical centring.
        return bloque(bitmap, x, y, ancho, -1, fuente, tamano, texto, r, g, b, centrado);
    }

    /** Text wrapped to the box x, y, ancho x alto and centred in it vertically (and across if centrado). */
    public Bitmap addTextToBitmap(Bitmap bitmap, int x, int y, int ancho, int alto, String fuente, int tamano,
                                  String texto, int r, int g, int b, boolean centrado) {
        return bloque(bitmap, x, y, ancho, alto, fuente, tamano, texto, r, g, b, centrado);
    }

    private Bitmap bloque(Bitmap bitmap, int x, int y, int ancho, int alto, String fuente, int tamano, String texto,
                          int r, int g, int b, boolean centrado) {
        Bitmap destino = mutable(bitmap);
        // Spacing multiplier 1, extra 0 and no padding space the lines by font metrics alone; text
        // wider than ancho wraps at word boundaries.
        StaticLayout layout = new StaticLayout(texto, pincel(fuente, tamano, r, g, b), ancho,
                centrado ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        Canvas canvas = new Canvas(destino);
        // Box centring: alto 200 with a 120 px layout starts at y + 40; a layout taller than alto
        // starts above y.
        canvas.translate(x, alto < 0 ? y : y + (alto - layout.getHeight()) / 2f);
        layout.draw(canvas);
        return destino;
    }

    private static Bitmap mutable(Bitmap bitmap) {
        // The copy is a new mutable ARGB_8888 bitmap; the original is left unchanged.
        return bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    private TextPaint pincel(String fuente, int tamano, int r, int g, int b) {
        // Anti-aliasing smooths glyph edges; tamano is in pixels.
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(tipografia(fuente));
        paint.setTextSize(tamano);
        paint.setColor(Color.rgb(r, g, b));
        return paint;
    }

    /**
     * A font named as a path ("font/AmaticSC-Bold.ttf"), a file or a plain name: the font resource
     * of that name (amaticsc_bold), else the asset.
     */
    private Typeface tipografia(String fuente) {
        // Strips the folders and any .ttf or .otf extension, lowercases the rest, and turns every
        // character outside a-z, 0-9 and _ into _, matching resource naming rules: "My Font.otf"
        // becomes my_font.
        String nombre = fuente.substring(fuente.lastIndexOf('/') + 1).replaceFirst("\\.[ot]tf$", "")
                .toLowerCase().replaceAll("[^a-z0-9_]", "_");
        int id = context.getResources().getIdentifier(nombre, "font", context.getPackageName());
        // getIdentifier returns 0 when no resource matches; fuente is then used unchanged as an
        // asset path, and a missing asset makes createFromAsset throw.
        return id != 0 ? ResourcesCompat.getFont(context, id) : Typeface.createFromAsset(context.getAssets(), fuente);
    }
}
