/*
 * Turns the photos of the current order into print-ready files under Snappybook/Imgs/<NUP>/ on
 * external storage, then calls the listener's procesamientoTerminado. The constructor parses the
 * article JSON with Gson, reads its model and size, and starts exactly one worker AsyncTask,
 * chosen by the listening activity's type and by substrings of the model or alias. Per-photo
 * workers read the order list shared through Singleton and walk it with the shared contador index.
 * Each of those tasks starts the next one from onPostExecute, so photos are handled one at a time
 * and in order. Each branch that shows the shared ProgressDialog pd leaves it to its task to
 * dismiss it, and in the per-photo workers a failed download shows a toast instead of notifying.
 */
package com.aldenix.snappybook;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldenix.snappybook.Decoracion.PreviaDecoracionActivity;
import com.aldenix.snappybook.Decoracion.Products.CollageFragment;
import com.aldenix.snappybook.Libro.PreviaLibroActivity;
import com.aldenix.snappybook.NuevoLibro.LienzosActivity;
import com.aldenix.snappybook.Productos.Articulo;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;

public class ProcesadoImagenes {
    /**
     * Receives procesamientoTerminado when the chosen task ends. The constructor also casts it to
     * AppCompatActivity for context and, depending on the branch, to PreviaLibroActivity,
     * LienzosActivity or PreviaDecoracionActivity, so the listener must be an activity of the
     * matching type.
     */
    ProcesadoListener pl;
    /**
     * Order entries are read by key. When editada is "true", the file with the same index is moved
     * out of Snappybook/Editadas. A red of "galeria" means url is a local file path; any other
     * value means it is fetched over the network. Copies also read texto and color.
     */
    ArrayList<Map<String, String>> pedido;
    AppCompatActivity context;
    /**
     * NUP names the output subfolder Imgs/<NUP>/. ancho and alto are the article's format width
     * and height as strings, parsed to doubles for aspect ratios; formato joins them, so "10" and
     * "15" give "10+15".
     */
    String NUP, articulo, producto, modelo, ancho, alto, formato;
    /**
     * Index of the order entry being processed, shared by the chained tasks. It is set to 0 only
     * in the copy and default branches; elsewhere it stays null, and only the tasks started from
     * those branches read it.
     */
    Integer contador;
    /**
     * Progress dialog shared by every task. It stays null in the soloMover branch, which is why
     * MoveFile checks it before dismissing.
     */
    ProgressDialog pd;

    /**
     * Implemented by the calling activity and called from a task's onPostExecute, so it runs on
     * the UI thread once the chosen task ends.
     */
    public interface ProcesadoListener {
        void procesamientoTerminado();
    }

    /**
     * Starts the work immediately and returns before any task finishes. margen and polaroid only
     * reach the copy task; soloMover skips all image processing and only moves file 00001.jpg.
     */
    public ProcesadoImagenes(ProcesadoListener pl, String articulo, String nup, boolean margen, boolean polaroid,
                             boolean soloMover) {
        this.pl = pl;
        this.pedido = Singleton.getInstance().getPedido();
        this.context = (AppCompatActivity) pl;

        this.NUP = nup;
        this.articulo = articulo;
        // articulo is a JSON string of an Articulo. The TypeToken gives Gson the target type, and
        // the alias, model and sizes read from the result drive the dispatch below.
        Type tipo = new TypeToken<Articulo>() {}.getType();
        Gson gson = new Gson();
        Articulo art = gson.fromJson(articulo, tipo);
        this.producto = art.getAlias();
        this.modelo = art.getModelo();
        this.ancho = art.getAncho();
        this.alto = art.getAlto();
        this.formato = ancho + "+" + alto;
        Log.i(modelo, modelo);

        // soloMover moves only the first image into Imgs/<NUP>/. It comes from Imgs for models
        // containing "tazaDiseno" and from Editadas otherwise.
        if (soloMover) {
            if (modelo.contains("tazaDiseno")) {
                MoveFile mf = new MoveFile();
                mf.execute(Environment.getExternalStorageDirectory() + "/Snappybook/Imgs/");
            } else {
                MoveFile mf = new MoveFile();
                mf.execute(Environment.getExternalStorageDirectory() +
                        "/Snappybook/Editadas/");
            }
        } else {
            // Books: the older flow's screen (PreviaLibroActivity) builds its spreads with
            // GeneradorLienzosFinales; the new one (LienzosActivity) with NuevoGeneradorLienzos,
            // keeping the screen on while the canvases are built.
            if (pl instanceof PreviaLibroActivity) {
                new GeneradorLienzosFinales().execute((PreviaLibroActivity) pl);
            } else if (modelo.contains("libroiphone20x20")) {
                LienzosActivity lienzosActivity = (LienzosActivity) pl;
                lienzosActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                NuevoGeneradorLienzos ngl = new NuevoGeneradorLienzos();
                ngl.execute(lienzosActivity);
            } else if (modelo.contains("copia")) {
                // Copies start at entry 0; GeneradorImagenCopia advances contador itself until it
                // reaches pedido.size().
                this.contador = 0;

                pd = new ProgressDialog(context);
                pd.setMessage("Procesando imágenes...");
                pd.setIndeterminate(true);
                pd.setCancelable(false);
                // The spinner drawable is mutated before tinting so the colour filter changes only
                // this copy, not the drawable state shared with other progress bars.
                Drawable drawable = new ProgressBar(context).getIndeterminateDrawable().mutate();
                drawable.setColorFilter(ContextCompat.getColor(context, R.color.rojo_snappy),
                        android.graphics.PorterDuff.Mode.SRC_IN);
                pd.setIndeterminateDrawable(drawable);
                pd.show();

                GeneradorImagenCopia gic = new GeneradorImagenCopia();
                // margen and polaroid travel as the task's Boolean params and are passed on again
                // by each chained task.
                gic.execute(margen, polaroid);
            } else if (modelo.contains("taza")) {
                pd = new ProgressDialog(context);
                pd.setMessage("Procesando imagen...");
                pd.setIndeterminate(true);
                pd.setCancelable(false);
                Drawable drawable = new ProgressBar(context).getIndeterminateDrawable().mutate();
                drawable.setColorFilter(ContextCompat.getColor(context, R.color.rojo_snappy),
                        android.graphics.PorterDuff.Mode.SRC_IN);
                pd.setIndeterminateDrawable(drawable);
                pd.show();
                new MoveFile().execute(Environment.getExternalStorageDirectory() + (modelo.contains("tazaDiseno")
                        ? "/Snappybook/Imgs/" : "/Snappybook/Editadas/"));
            } else if (producto.toLowerCase().contains("collage")) {
                PreviaDecoracionActivity previaDecoracionActivity = (PreviaDecoracionActivity) pl;
                previaDecoracionActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                pd = new ProgressDialog(context);
                pd.setMessage("Procesando imágenes...");
                pd.setIndeterminate(true);
                pd.setCancelable(false);
                Drawable drawable = new ProgressBar(context).getIndeterminateDrawable().mutate();
                drawable.setColorFilter(ContextCompat.getColor(context, R.color.rojo_snappy),
                        android.graphics.PorterDuff.Mode.SRC_IN);
                pd.setIndeterminateDrawable(drawable);
                pd.show();

                GeneradorCollage cl = new GeneradorCollage();
                cl.execute(previaDecoracionActivity);
            } else {
                // Decoration also starts at entry 0, and GeneradorImagenDecoracion reads only the
                // entry at this index.
                this.contador = 0;

                pd = new ProgressDialog(context);
                pd.setMessage("Procesando imágenes...");
                pd.setIndeterminate(true);
                pd.setCancelable(false);
                Drawable drawable = new ProgressBar(context).getIndeterminateDrawable().mutate();
                drawable.setColorFilter(ContextCompat.getColor(context, R.color.rojo_snappy),
                        android.graphics.PorterDuff.Mode.SRC_IN);
                pd.setIndeterminateDrawable(drawable);
                pd.show();

                // A Forex mosaic (impforex) takes every photo of the order, each squared.
                if (modelo.contains("impforex")) { new GeneradorImagenCuadrada().execute(); return; }
                // Any other decoration product gets a single image cut to the format's aspect
                // ratio.
                GeneradorImagenDecoracion gid = new GeneradorImagenDecoracion();
                gid.execute();
            }
        }

    }

    /**
     * Moves 00001.jpg from the directory given as params[0] into Imgs/<NUP>/ on a background
     * thread. Afterwards it dismisses the dialog if one was shown and notifies the listener.
     */
    class MoveFile extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            String ruta = params[0];
            Log.i("moviendo fichero", "moviendo fichero");
            BitmapUtils bitmapUtils = new BitmapUtils(context);
            // %05d pads to five digits, so 1 becomes "00001.jpg".
            bitmapUtils.moveFile(ruta, String.format("%05d.jpg", 1), Environment.getExternalStorageDirectory() +
                    "/Snappybook/Imgs/" + NUP + "/");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pd != null) pd.dismiss();
            pl.procesamientoTerminado();
        }
    }

    /**
     * Handles one order entry per task. onPreExecute picks the source path for entry contador, and
     * doInBackground crops it to the print format, or to a square polaroid with an optional
     * caption. The result is saved as Imgs/<NUP>/ plus the padded index + 1, and onPostExecute
     * advances contador and starts a fresh task for the next entry.
     */
    class GeneradorImagenCopia extends AsyncTask<Boolean, Void, Void> {
        String editada, red, color, path, texto;
        Bitmap bitmapFile;
        BitmapUtils bUtils;
        /**
         * fallo is set only when opening the download stream throws an IOException, and it stops
         * the chain in onPostExecute.
         */
        boolean margen, polaroid, fallo = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before doInBackground and reads entry contador, so contador
            // must hold a valid index here.
            this.editada = pedido.get(contador).get("editada");
            this.texto = pedido.get(contador).get("texto");
            this.red = pedido.get(contador).get("red");
            this.color = pedido.get(contador).get("color");
            this.bUtils = new BitmapUtils(context);

            // An edited photo is first moved from Editadas into the output folder under the name
            // its result is saved with; entry 0, for example, becomes 00001.jpg. It is then read
            // from there. Otherwise url is used as a file path or a web address, depending on red.
            if (editada.equals("true")) {
                bUtils.moveFile(Environment.getExternalStorageDirectory() + "/Snappybook/Editadas/",
                        String.format("%05d.jpg", contador + 1), Environment.getExternalStorageDirectory() +
                                "/Snappybook/Imgs/" + NUP + "/");
                path = Environment.getExternalStorageDirectory() + "/Snappybook/Imgs/" +
                        NUP + "/" + String.format("%05d.jpg", contador + 1);
            } else {
                path = pedido.get(contador).get("url");
            }

        }

        @Override
        protected Void doInBackground(Boolean... params) {
            margen = params[0];
            polaroid = params[1];

            // color is a hex string after one leading character: "#FF8000" parses to 0xFF8000,
            // giving red 255, green 128, blue 0. The components reach only the polaroid crop; the
            // other crops pass white.
            int rgb = Integer.parseInt(color.substring(1), 16);
            int colorRed = (rgb >> 16) & 0xFF;
            int colorGreen = (rgb >> 8) & 0xFF;
            int colorBlue = (rgb >> 0) & 0xFF;

            // Local photos are passed through rotateBitmap with their EXIF orientation tag, which
            // defaults to 0 when absent, before cropping. Downloaded photos in the else branch are
            // cropped as decoded.
            if (red.equals("galeria")) {
                ExifInterface exif = null;
                try {
                    exif = new ExifInterface(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        0);
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                Log.i("ancho", Integer.toString(bitmap.getWidth()));
                Log.i("alto", Integer.toString(bitmap.getHeight()));

                BitmapUtils utilsRotacion = new BitmapUtils(context);
                bitmapFile = utilsRotacion.rotateBitmap(bitmap, orientation);
                Log.i("ancho", Integer.toString(bitmapFile.getWidth()));
                Log.i("alto", Integer.toString(bitmapFile.getHeight()));

                // Polaroids use proportion 1.0, so the crop box is a square on the shorter side. A
                // 3000x2000 photo gives xb 1.5, so tmpHeight and tmpWidth are both 2000.
                if (polaroid) {
                    Double proporcion = 1.0;
                    Double originalWidth = Double.valueOf(bitmapFile.getWidth());
                    Double originalHeight = Double.valueOf(bitmapFile.getHeight());

                    Double xb = (originalWidth / originalHeight) * 1.0;

                    double tmpHeight;
                    double tmpWidth;

                    if (xb > 1.0) {
                        tmpHeight = originalHeight;
                        tmpWidth = tmpHeight / proporcion;
                    } else {
                        tmpWidth = originalWidth;
                        tmpHeight = tmpWidth / proporcion;
                    }

                    try {
                        // The polaroid crop passes the fixed values 9.0, 9.0, 0.6 and 2.4 and the
                        // parsed colour. The other crops pass the format size less 0.5, then 0.5,
                        // 0.5 and white.
                        Bitmap bitmap2 = bUtils.cropBitmapCopia(bitmapFile, tmpWidth, tmpHeight, path, "galeria", margen,
                                polaroid, 9.0, 9.0, 0.6, 2.4, colorRed, colorGreen, colorBlue);
                        // final polaroid size in pixels
                        int anchoPx = (int) 1204.724409448819,
                                altoPx = (int) 1417.3228346456692;
                        // The int casts truncate, so the photo is scaled to 1204x1417 pixels.
                        Bitmap bitmap3 = bUtils.resizeBitmap(bitmap2, anchoPx, altoPx);

                        // A caption is drawn only when texto is non-empty. It is passed x 70, y
                        // 1417 - 283 = 1134, width 1204 - 70 - 70 = 1064 and height 283, with the
                        // font at font/AmaticSC-Bold.ttf and size 1204 / 12 = 100 after integer
                        // division.
                        if (texto.length() > 0) {
                            int margenes = (int) 70.86614173228347,
                                    altura = (int) 283.4645669291338,
                                    textSize = anchoPx / 12;

                            bitmap3 = bUtils.addTextToBitmap(bitmap3, margenes, altoPx - altura,
                                    anchoPx - margenes - margenes,
                                    altura, "font/AmaticSC-Bold.ttf", textSize,
                                    texto, 0, 0, 0, true);
                        }

                        bUtils.saveBitmap(bitmap3, "/Snappybook/Imgs/" + NUP + "/",
                                String.format("%05d.jpg", contador + 1));
                        // All three bitmaps are recycled after saving so their pixel memory is
                        // freed before the next entry decodes its photo.
                        bitmap2.recycle();
                        bitmap3.recycle();
                        bitmapFile.recycle();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // With a margin, one unit is taken off each dimension before the ratio is
                    // formed. For a 10x15 format that gives 9/14 = 0.643 instead of 10/15 = 0.667.
                    Double proporcion;

                    if (margen) {
                        proporcion = (Double.valueOf(ancho) - 1) / (Double.valueOf(alto) - 1);
                    } else {
                        proporcion = Double.valueOf(ancho) / Double.valueOf(alto);
                    }

                    Double originalWidth = Double.valueOf(bitmapFile.getWidth());
                    Double originalHeight = Double.valueOf(bitmapFile.getHeight());

                    Double xb = (originalWidth / originalHeight) * 1.0;

                    double tmpHeight;
                    double tmpWidth;

                    // Landscape photos (xb > 1) keep their full height, and portrait or square
                    // ones their full width; the other side is that value divided by proporcion.
                    // With a 10x15 format and no margin, a 2000x3000 photo gives 2000 by 3000, and
                    // a 3000x2000 photo gives height 2000 and width 3000.
                    if (xb > 1.0) {
                        tmpHeight = originalHeight;
                        tmpWidth = tmpHeight / proporcion;
                    } else {
                        tmpWidth = originalWidth;
                        tmpHeight = tmpWidth / proporcion;
                    }

                    try {
                        Bitmap bitmap2 = new BitmapUtils(context).cropBitmapCopia(bitmapFile, tmpWidth, tmpHeight, path,
                                "galeria", margen, polaroid, Double.valueOf(ancho) - 0.5, Double.valueOf(alto) - 0.5,
                                0.5, 0.5, 255, 255, 255);
                        bUtils.saveBitmap(bitmap2, "/Snappybook/Imgs/" + NUP + "/",
                                String.format("%05d.jpg", contador + 1));
                        bitmap2.recycle();
                        bitmapFile.recycle();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Network photos are decoded straight from the URL's stream with no EXIF rotation.
                // They get the same crop as local ones, except that cropBitmapCopia receives the
                // entry's red value instead of "galeria".
                URL url;
                try {
                    url = new URL(path);
                    bitmapFile = BitmapFactory.decodeStream(url.openConnection().getInputStream());

                    Double proporcion;

                    if (margen) {
                        proporcion = (Double.valueOf(ancho) - 1) / (Double.valueOf(alto) - 1);
                    } else {
                        proporcion = Double.valueOf(ancho) / Double.valueOf(alto);
                    }

                    Double originalWidth = Double.valueOf(bitmapFile.getWidth());
                    Double originalHeight = Double.valueOf(bitmapFile.getHeight());

                    Double xb = (originalWidth / originalHeight) * 1.0;

                    double tmpHeight;
                    double tmpWidth;


                    if (xb > 1.0) {
                        tmpHeight = originalHeight;
                        tmpWidth = tmpHeight / proporcion;
                    } else {
                        tmpWidth = originalWidth;
                        tmpHeight = tmpWidth / proporcion;
                    }

                    try {
                        Bitmap bitmap2 = new BitmapUtils(context).cropBitmapCopia(bitmapFile, tmpWidth, tmpHeight, path,
                                pedido.get(contador).get("red"), margen, polaroid, Double.valueOf(ancho) - 0.5,
                                Double.valueOf(alto) - 0.5, 0.5, 0.5, 255, 255, 255);
                        bUtils.saveBitmap(bitmap2, "/Snappybook/Imgs/" + NUP + "/",
                                String.format("%05d.jpg", contador + 1));
                        bitmap2.recycle();
                        bitmapFile.recycle();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    fallo = true;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // contador is advanced on the UI thread after this entry's work, so the next task's
            // onPreExecute reads the following entry.
            contador++;

            // The dialog is dismissed and the listener notified once, after the last entry. An
            // empty order never reaches this point, because onPreExecute fails on index 0. A photo
            // that could not be downloaded ends the chain there, and the user sees the error.
            if (fallo) {
                pd.dismiss();
                Toast.makeText(context, "Ha ocurrido un error. Inténtalo de nuevo más tarde", Toast.LENGTH_SHORT).show();
            } else if (contador == pedido.size()) {
                pd.dismiss();
                pl.procesamientoTerminado();
            } else {
                // A new task object is created for each entry because an AsyncTask instance can be
                // executed only once.
                GeneradorImagenCopia gic = new GeneradorImagenCopia();
                gic.execute(margen, polaroid);
            }

        }
    }


    /**
     * Follows the same per-entry flow as GeneradorImagenCopia, but for a single entry and without
     * chaining. It crops to the format's exact ratio with no margin or polaroid, saves the result
     * and then notifies.
     */
    class GeneradorImagenDecoracion extends AsyncTask<Boolean, Void, Void> {
        String editada, red, path;
        Bitmap bitmapFile;
        BitmapUtils bUtils;
        boolean fallo = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // contador is 0 when the constructor starts this task, so only the first entry is
            // used.
            this.editada = pedido.get(contador).get("editada");
            this.red = pedido.get(contador).get("red");
            this.bUtils = new BitmapUtils(context);

            if (editada.equals("true")) {
                bUtils.moveFile(Environment.getExternalStorageDirectory() +
                                "/Snappybook/Editadas/",
                        String.format("%05d.jpg", contador + 1), Environment.getExternalStorageDirectory() +
                                "/Snappybook/Imgs/" + NUP + "/");
                path = Environment.getExternalStorageDirectory() + "/Snappybook/Imgs/" +
                        NUP + "/" + String.format("%05d.jpg", contador + 1);
            } else {
                path = pedido.get(contador).get("url");
            }

        }

        @Override
        protected Void doInBackground(Boolean... params) {
            // Local photos get EXIF rotation as in copies. The ratio is always ancho/alto because
            // no margin applies, so a 30x40 format gives 0.75.
            if (red.equals("galeria")) {
                ExifInterface exif = null;
                try {
                    exif = new ExifInterface(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        0);
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                Log.i("ancho", Integer.toString(bitmap.getWidth()));
                Log.i("alto", Integer.toString(bitmap.getHeight()));

                BitmapUtils utilsRotacion = new BitmapUtils(context);
                bitmapFile = utilsRotacion.rotateBitmap(bitmap, orientation);
                Log.i("ancho", Integer.toString(bitmapFile.getWidth()));
                Log.i("alto", Integer.toString(bitmapFile.getHeight()));

                Double proporcion;

                proporcion = Double.valueOf(ancho) / Double.valueOf(alto);


                Double originalWidth = Double.valueOf(bitmapFile.getWidth());
                Double originalHeight = Double.valueOf(bitmapFile.getHeight());

                Double xb = (originalWidth / originalHeight) * 1.0;

                double tmpHeight;
                double tmpWidth;


                if (xb > 1.0) {
                    tmpHeight = originalHeight;
                    tmpWidth = tmpHeight / proporcion;
                } else {
                    tmpWidth = originalWidth;
                    tmpHeight = tmpWidth / proporcion;
                }

                try {
                    // margen and polaroid are passed as false, and the colour as white.
                    Bitmap bitmap2 = new BitmapUtils(context).cropBitmapCopia(bitmapFile, tmpWidth, tmpHeight, path, "galeria", false,
                            false, Double.valueOf(ancho) - 0.5, Double.valueOf(alto) - 0.5, 0.5, 0.5,
                            255, 255, 255);

                    bUtils.saveBitmap(bitmap2, "/Snappybook/Imgs/" + NUP + "/",
                            String.format("%05d.jpg", contador + 1));
                    bitmap2.recycle();
                    bitmapFile.recycle();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                // On the download path, an IOException while opening the stream sets fallo. A crop
                // or save failure in the inner try is only logged, so the listener is still
                // notified.
                URL url;
                try {
                    url = new URL(path);
                    bitmapFile = BitmapFactory.decodeStream(url.openConnection().getInputStream());

                    Double proporcion;

                    proporcion = Double.valueOf(ancho) / Double.valueOf(alto);

                    Double originalWidth = Double.valueOf(bitmapFile.getWidth());
                    Double originalHeight = Double.valueOf(bitmapFile.getHeight());

                    Double xb = (originalWidth / originalHeight) * 1.0;

                    double tmpHeight;
                    double tmpWidth;


                    if (xb > 1.0) {
                        tmpHeight = originalHeight;
                        tmpWidth = tmpHeight / proporcion;
                    } else {
                        tmpWidth = originalWidth;
                        tmpHeight = tmpWidth / proporcion;
                    }

                    try {
                        Bitmap bitmap2 = new BitmapUtils(context).cropBitmapCopia(bitmapFile, tmpWidth, tmpHeight, path,
                                pedido.get(contador).get("red"), false, false, Double.valueOf(ancho)
                                        - 0.5, Double.valueOf(alto) - 0.5, 0.5, 0.5, 255, 255, 255);
                        bUtils.saveBitmap(bitmap2, "/Snappybook/Imgs/" + NUP + "/",
                                String.format("%05d.jpg", contador + 1));
                        bitmap2.recycle();
                        bitmapFile.recycle();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    fallo = true;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The dialog is dismissed whether or not the download failed.
            pd.dismiss();
            // A photo that could not be downloaded is not handed on: the user sees the error.
            if (fallo) Toast.makeText(context, "Ha ocurrido un error. Inténtalo de nuevo más tarde", Toast.LENGTH_SHORT).show();
            else pl.procesamientoTerminado();
        }
    }

    /**
     * Crops each entry to a centred square and scales it to 700x700, then chains to the next index
     * the same way GeneradorImagenCopia does. The constructor starts it for a Forex mosaic.
     */
    class GeneradorImagenCuadrada extends AsyncTask<Void, Void, Void> {
        String editada, red, path;
        Bitmap bitmapFile;
        BitmapUtils bUtils;
        /**
         * Set only when opening the download stream throws an IOException, as in the other
         * per-entry tasks.
         */
        boolean fallo = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Reads entry contador, which the constructor set to 0 and onPostExecute advances. An
            // edited photo is moved into the output folder first and read from there.
            this.editada = pedido.get(contador).get("editada");
            this.red = pedido.get(contador).get("red");
            this.bUtils = new BitmapUtils(context);

            if (editada.equals("true")) {
                bUtils.moveFile(Environment.getExternalStorageDirectory() +
                                "/Snappybook/Editadas/",
                        String.format("%05d.jpg", contador + 1), Environment.getExternalStorageDirectory() +
                                "/Snappybook/Imgs/" + NUP + "/");
                path = Environment.getExternalStorageDirectory() + "/Snappybook/Imgs/" +
                        NUP + "/" + String.format("%05d.jpg", contador + 1);
            } else {
                path = pedido.get(contador).get("url");
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Local photos are decoded without reading the EXIF orientation, so they are squared
            // as stored on disk.
            if (red.equals("galeria")) {
                bitmapFile = BitmapFactory.decodeFile(path);

                Bitmap bitmap2 = bUtils.cropBitmapCuadrado(bitmapFile);
                Bitmap bitmap3 = new BitmapUtils(context).resizeBitmap(bitmap2, 700, 700);

                // Saved under the entry's padded index + 1, so entry 4 becomes 00005.jpg.
                bUtils.saveBitmap(bitmap3, "/Snappybook/Imgs/" + NUP + "/",
                        String.format("%05d.jpg", contador + 1));
                bitmap2.recycle();
                bitmapFile.recycle();
                bitmap3.recycle();
            } else {
                URL url;
                try {
                    url = new URL(path);
                    bitmapFile = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                    Bitmap bitmap2 = bUtils.cropBitmapCuadrado(bitmapFile);
                    Bitmap bitmap3 = bUtils.resizeBitmap(bitmap2, 700, 700);

                    bUtils.saveBitmap(bitmap3, "/Snappybook/Imgs/" + NUP + "/",
                            String.format("%05d.jpg", contador + 1));
                    bitmap2.recycle();
                    bitmapFile.recycle();
                    bitmap3.recycle();
                } catch (MalformedURLException e) {
                    // As in copies, a malformed URL is only logged and the chain continues.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    fallo = true;
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Advancing the index here and then comparing it with pedido.size() ends the chain
            // after the last entry. With 3 entries, the third task raises contador to 3 and
            // notifies instead of starting a fourth.
            contador++;

            // A photo that could not be downloaded ends the chain there, and the user sees the error.
            if (fallo) {
                pd.dismiss();
                Toast.makeText(context, "Ha ocurrido un error. Inténtalo de nuevo más tarde", Toast.LENGTH_SHORT).show();
            } else if (contador == pedido.size()) {
                pd.dismiss();
                pl.procesamientoTerminado();
            } else {
                GeneradorImagenCuadrada gic = new GeneradorImagenCuadrada();
                gic.execute();
            }

        }
    }

    /**
     * Handles only entry 0, using its own i rather than the shared contador. It squares the photo,
     * scales it to 700x700, hands it to createCanvas with a 1037 by 1037 size and saves the
     * returned bitmap. It has no failure flag, so it always dismisses pd and notifies, and because
     * it does not create the dialog, pd must already exist when it ends.
     */
    class GeneradorCanvas extends AsyncTask<Void, Void, Void> {
        String editada, red, path;
        Bitmap bitmapFile;
        BitmapUtils bUtils;
        Integer i = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            this.editada = pedido.get(i).get("editada");
            this.red = pedido.get(i).get("red");
            this.bUtils = new BitmapUtils(context);

            if (editada.equals("true")) {
                bUtils.moveFile(Environment.getExternalStorageDirectory() + "/Snappybook/Editadas/",
                        String.format("%05d.jpg", i + 1), Environment.getExternalStorageDirectory() +
                                "/Snappybook/Imgs/" + NUP + "/");
                path = Environment.getExternalStorageDirectory() + "/Snappybook/Imgs/" +
                        NUP + "/" + String.format("%05d.jpg", i + 1);
            } else {
                path = pedido.get(i).get("url");
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            if (red.equals("galeria")) {
                bitmapFile = BitmapFactory.decodeFile(path);

                Bitmap bitmap2 = bUtils.cropBitmapCuadrado(bitmapFile);
                Bitmap bitmap3 = bUtils.resizeBitmap(bitmap2, 700, 700);
                // The bitmap returned by createCanvas, not the 700x700 square, is the one saved.
                Bitmap bitmap4 = bUtils.createCanvas(1037f, 1037f, bitmap3);

                bUtils.saveBitmap(bitmap4, "/Snappybook/Imgs/" + NUP + "/",
                        String.format("%05d.jpg", i + 1));
                bitmap2.recycle();
                bitmapFile.recycle();
                bitmap3.recycle();
                bitmap4.recycle();
            } else {
                URL url;
                try {
                    url = new URL(path);
                    bitmapFile = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                    Bitmap bitmap2 = bUtils.cropBitmapCuadrado(bitmapFile);
                    Bitmap bitmap3 = bUtils.resizeBitmap(bitmap2, 700, 700);
                    Bitmap bitmap4 = bUtils.createCanvas(1037f, 1037f, bitmap3);

                    bUtils.saveBitmap(bitmap4, "/Snappybook/Imgs/" + NUP + "/",
                            String.format("%05d.jpg", i + 1));
                    bitmap2.recycle();
                    bitmapFile.recycle();
                    bitmap3.recycle();
                    bitmap4.recycle();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    // A failed download is only logged; the listener is still notified, and no
                    // file is written for the entry.
                    e.printStackTrace();
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pd.dismiss();
            pl.procesamientoTerminado();
        }
    }

    /**
     * Renders the collage laid out in the activity's first fragment, which must be a
     * CollageFragment, into Imgs/<NUP>/ using that fragment's pixel size and positions.
     */
    class GeneradorCollage extends AsyncTask<PreviaDecoracionActivity, Void, Void> {
        @Override
        protected Void doInBackground(PreviaDecoracionActivity... params) {
            PreviaDecoracionActivity previaDecoracionActivity = params[0];
            CollageFragment cf = (CollageFragment) previaDecoracionActivity.getFragment(0);
            // JSON and I/O errors are only logged, so the dialog is dismissed and the listener
            // notified either way.
            try {
                LibroUtils libroUtils = new LibroUtils(previaDecoracionActivity);
                libroUtils.crearCollageFinal(cf.getAnchoPx(), cf.getAltoPx(), cf.getArrayPosiciones(),
                        "/Snappybook/Imgs/" + NUP + "/");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pd.dismiss();

            pl.procesamientoTerminado();
        }
    }

    /**
     * Builds the new-flow book by passing the LienzosActivity's cover, page, spine, title and logo
     * settings to LibroUtils.crearNuevosLienzosFinal, along with the dialog created in
     * onPreExecute.
     */
    class NuevoGeneradorLienzos extends AsyncTask<LienzosActivity, Integer, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(context);
            pd.setMessage("Fabricando tu libro...");
            pd.setIndeterminate(true);
            pd.setCancelable(false);
            Drawable drawable = new ProgressBar(context).getIndeterminateDrawable().mutate();
            drawable.setColorFilter(ContextCompat.getColor(context, R.color.rojo_snappy),
                    android.graphics.PorterDuff.Mode.SRC_IN);
            pd.setIndeterminateDrawable(drawable);
            pd.show();

            int dividerId = context.getResources().getIdentifier("titleDivider", "id", "android");
            // The title divider is looked up by name in the android package after show(), once the
            // dialog's views exist. The null check skips the recolouring when no such view is
            // found.
            View divider = pd.findViewById(dividerId);
            if (divider != null) divider.setBackgroundColor(context.getResources()
                    .getColor(R.color.rojo_snappy));
        }

        @Override
        protected Object doInBackground(LienzosActivity... params) {
            Log.i("generamos los lienzos", "generamos los lienzos");
            LienzosActivity lienzosActivity = params[0];
            try {
                LibroUtils libroUtils = new LibroUtils(lienzosActivity);
                // Each size getter returns a string parsed with Double.parseDouble, so each must
                // hold a number; a NumberFormatException is unchecked and is not caught here.
                libroUtils.crearNuevosLienzosFinal(Double.parseDouble(lienzosActivity.getAnchoTapa()),
                        Double.parseDouble(lienzosActivity.getAltoTapa()),
                        Double.parseDouble(lienzosActivity.getAnchoTripa()),
                        Double.parseDouble(lienzosActivity.getAltoTripa()),
                        pd,
                        lienzosActivity.getArraySolucionesLienzos(),
                        lienzosActivity.getArrayTapas(),
                        lienzosActivity.getArraySeleccionados(),
                        lienzosActivity.getFotoPortada(),
                        lienzosActivity.getPortadaEditada(),
                        lienzosActivity.getLienzosRepartidos(),
                        lienzosActivity.getFuente(),
                        lienzosActivity.getTitulo(),
                        lienzosActivity.getColorTapa(),
                        lienzosActivity.getColorTexto(),
                        Double.parseDouble(lienzosActivity.getAnchoLomo()),
                        Double.parseDouble(lienzosActivity.getMargenTopTapa()),
                        Double.parseDouble(lienzosActivity.getFontSize()),
                        Double.parseDouble(lienzosActivity.getLogoW()),
                        Double.parseDouble(lienzosActivity.getLogoH()));
            } catch (IOException e) {
                // An IOException is only logged, so onPostExecute still dismisses the dialog and
                // notifies the listener.
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            pd.dismiss();
            pl.procesamientoTerminado();

        }
    }

    /**
     * Builds the final book canvases for a PreviaLibroActivity. The format width and height must
     * be integer strings. The constructor starts it for an older-flow book.
     */
    class GeneradorLienzosFinales extends AsyncTask<PreviaLibroActivity, Integer, Object> {
        boolean fallo = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created here on the UI thread and replaces any earlier one in pd, so
            // both the background call and onPostExecute use this one.
            pd = new ProgressDialog(context);
            pd.setMessage("Fabricando tu libro...");
            pd.setIndeterminate(true);
            pd.setCancelable(false);
            Drawable drawable = new ProgressBar(context).getIndeterminateDrawable().mutate();
            drawable.setColorFilter(ContextCompat.getColor(context, R.color.rojo_snappy),
                    android.graphics.PorterDuff.Mode.SRC_IN);
            pd.setIndeterminateDrawable(drawable);
            pd.show();

            int dividerId = context.getResources().getIdentifier("titleDivider", "id", "android");
            View divider = pd.findViewById(dividerId);
            if (divider != null) divider.setBackgroundColor(context.getResources()
                    .getColor(R.color.rojo_snappy));
        }

        @Override
        protected Object doInBackground(PreviaLibroActivity... params) {
            Log.i("generamos los lienzos", "generamos los lienzos");
            PreviaLibroActivity previaLibroActivity = params[0];
            try {
                LibroUtils libroUtils = new LibroUtils(previaLibroActivity);
                // Integer.parseInt rejects a value such as "20.5" with an unchecked
                // NumberFormatException, which the IOException catch does not take.
                libroUtils.crearLienzosFinal(previaLibroActivity.getIsFull(), Integer.parseInt(previaLibroActivity.getAnchoFormato()), Integer.parseInt(previaLibroActivity.getAltoFormato()), pd);
            } catch (IOException e) {
                e.printStackTrace();
                fallo = true;
            }
            return null;
        }

        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            // Runs whether or not crearLienzosFinal threw an IOException; the listener is only told
            // the work has finished when the canvases were written, else the user sees the error.
            pd.dismiss();
            if (!fallo) pl.procesamientoTerminado();
            else Toast.makeText(context, "Ha ocurrido un error. Inténtalo de nuevo más tarde", Toast.LENGTH_SHORT).show();

        }
    }
}
