/*
 * Turns saved photos and layout data into print PDFs for three products: cards, two-page diptychs
 * and polaroids. Each photo goes through the same chain: load it, rotate it by the angle
 * getOrientation returns, crop it to the needed aspect ratio, resize it, then draw it scaled onto
 * a page canvas. Texts are drawn by laying out a TextView inside a RelativeLayout and drawing that
 * layout at an offset on the canvas. Output goes to external storage under Imgs/<pages>/ with
 * names such as 00001_1.pdf. When an image is flagged as edited, its file is taken from the
 * Editadas folder by position instead of its url. Cards and diptychs are only produced on KitKat
 * or later, while polaroids also have a PdfBox path for older systems.
 */
package com.aldenix.snappybook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.aldenix.snappybook.Papeleria.Cara;
import com.aldenix.snappybook.Papeleria.DipticoInfo;
import com.aldenix.snappybook.Papeleria.Image;
import com.aldenix.snappybook.Papeleria.Tarjeta;
import com.aldenix.snappybook.Papeleria.TarjetaInfo;
import com.aldenix.snappybook.Papeleria.Texto;
import com.aldenix.snappybook.UtilsImage.CropperImage;
import com.aldenix.snappybook.UtilsImage.DrawerImage;
import com.aldenix.snappybook.UtilsImage.FileManager;
import com.aldenix.snappybook.UtilsImage.LoaderImage;
import com.aldenix.snappybook.UtilsImage.ResizerImage;
import com.aldenix.snappybook.UtilsImage.RotaterImage;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each generator writes its files directly and returns nothing, so callers learn of a failure only
 * through the thrown IOException or a runtime exception.
 */
public class PdfGenerator {

    /**
     * Used to create views, look up font resources by name and read the display density, so it
     * must be set before any generator runs.
     */
    Context context;

    public PdfGenerator(Context context) {
        this.context = context;
    }

    /**
     * Writes the front side as one PDF and each back image as its own PDF. The front page is
     * pixelAnchoTarjeta by pixelAltoTarjeta points. Back pages use pixelImagenW and pixelImagenH
     * converted from millimetres to points. Template texts take their strings from getTextos in
     * order, so that array needs at least as many entries as the first face has texts.
     */
    public void crearTarjetas(double pixelAnchoTarjeta, double pixelAltoTarjeta, double pixelImagenW, double pixelImagenH, String pages, TarjetaInfo tarjetaInfo, Tarjeta tarjeta) throws IOException {
        // Millimetres to points: divide by 25.4 to get inches, then multiply by 72. For example,
        // 85 mm gives about 240.94, which becomes 240 when cast to int for the page size.
        float altoTarjeta = (float)(pixelImagenH * 72/ 25.4);
        float anchoTarjeta = (float)(pixelImagenW * 72/ 25.4);

        //Cargamos e inicializamos funciones
        LoaderImage loader = new LoaderImage();
        RotaterImage rotacion = new RotaterImage();
        CropperImage cropper = new CropperImage();
        ResizerImage resizer = new ResizerImage();
        DrawerImage drawer = new DrawerImage();
        FileManager saver = new FileManager();

        // PdfDocument only exists from API 19, so on older systems this method writes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //****************  Imagen Anverso ****************//

            // Creamos la página anverso
            PdfDocument pdfDocument = new PdfDocument();
            // The third builder argument is only the page number stored in the page info; this
            // document holds just this page.
            PdfDocument.Page page = pdfDocument.startPage(new PdfDocument.PageInfo.Builder((int)pixelAnchoTarjeta, (int)pixelAltoTarjeta, 2).create());

            // The front image map is read through its "url" and "editada" keys.
            String rutaArchivoAnverso = tarjetaInfo.getImageAnverso().get("url");
            String editadaAnverso = tarjetaInfo.getImageAnverso().get("editada");

            // Written with the literal first, so a missing "editada" entry counts as not edited
            // instead of throwing.
            if("true".equals(editadaAnverso))
            {
                // Creamos el path
                String pathImagen = String.valueOf(Environment.getExternalStorageDirectory());
                pathImagen += "/Snappybook/Editadas/";
                // The edited front is always 00000.jpg, and back images use j+1, so front and
                // backs share one numbering: 00000, 00001, 00002 and so on.
                pathImagen += String.format("%05d.jpg", 0);
                rutaArchivoAnverso = pathImagen;
            }

            // Only the first face of CaraA is used. Its geometry is stored as strings and parsed
            // below, so a non-numeric value throws NumberFormatException.
            String imageAnverso_w = tarjeta.getCaraA().get(0).getImage().getW();
            String imageAnverso_h = tarjeta.getCaraA().get(0).getImage().getH();
            String imageAnverso_x = tarjeta.getCaraA().get(0).getImage().getX();
            String imageAnverso_y = tarjeta.getCaraA().get(0).getImage().getY();
            List<Texto> textAnverso = tarjeta.getCaraA().get(0).getTexto();

            //Sacamos la proporción entre el ancho de la tarjeta y el ancho de la imagen
            double proporcion = pixelAnchoTarjeta/pixelImagenW;

            Canvas can = page.getCanvas();
            // A template without a photo box (0 by 0) stores no front photo: only its texts are drawn.
            if (rutaArchivoAnverso != null) {
                // Cargamos la imagen y le aplicamos los factores
                Bitmap myBitmap = loader.loadImage(rutaArchivoAnverso);
                // This is the photo box aspect ratio that the crop must match. For example, a 50
                // by 40 box gives 1.25.
                double ratio = Double.parseDouble(imageAnverso_w)/Double.parseDouble(imageAnverso_h);;
                // The image is rotated upright before cropping, so the crop ratio applies to the
                // image as it will appear.
                int anguloRotacion = loader.getOrientation(rutaArchivoAnverso);
                myBitmap = rotacion.rotateBitmap(myBitmap, anguloRotacion);
                myBitmap = cropper.cropBitmap(myBitmap, ratio);
                // The image is resized to ten times the box size, such as 500 by 400 for a 50 by
                // 40 box. It is then scaled again into the destination rectangle when drawn.
                myBitmap = resizer.resizeImage(myBitmap, Integer.parseInt(imageAnverso_w)*10, Integer.parseInt(imageAnverso_h)*10);

                // Dibujamos la imagen
                // The destination box is the layout box times proporcion. For example, with proporcion
                // 2, x=10 and w=50, the image spans from 20 to 120. The (int) casts truncate each edge
                // separately.
                can.drawBitmap(myBitmap, new Rect(0, 0, myBitmap.getWidth(), myBitmap.getHeight()), new Rect((int)(Integer.parseInt(imageAnverso_x)*proporcion), (int)(Integer.parseInt(imageAnverso_y)*proporcion), (int)(Integer.parseInt(imageAnverso_x)*proporcion+Integer.parseInt(imageAnverso_w)*proporcion), (int)(Integer.parseInt(imageAnverso_y)*proporcion+Integer.parseInt(imageAnverso_h)*proporcion)), null);
            }

            // Dibujamos los textos
            int i=0;
            // i is the index of the current text slot. It advances once per template text, so
            // template order decides which string goes where.
            for(Texto texto: textAnverso)
            {
                String textAnverso_w = texto.getW();
                String textAnverso_h = texto.getH();
                String textAnverso_x = texto.getX();
                String textAnverso_y = texto.getY();
                String textAnverso_font_size = texto.getFontSize();
                // Throws ArrayIndexOutOfBoundsException once the template has more texts than
                // getTextos supplies.
                String textoContenido = tarjetaInfo.getTextos()[i];
                String font = tarjetaInfo.getFont();
                i++;

                // The text box is scaled by proporcion, just like the photo. The colour is parsed
                // as a decimal int, such as a negative ARGB value for an opaque colour. Font and
                // colour are shared by every text on the card. LEFT aligns the text inside its
                // view, and drawText then centres that view in its box.
                drawText(this.context, can, textoContenido, (int)(Integer.parseInt(textAnverso_x)*proporcion), (int)(Integer.parseInt(textAnverso_y)*proporcion), (int)(Integer.parseInt(textAnverso_w)*proporcion), (int)(Integer.parseInt(textAnverso_h)*proporcion), font, Float.parseFloat(textAnverso_font_size), Gravity.LEFT, Integer.parseInt(tarjetaInfo.getColor()));
            }

            // Acabamos la página
            pdfDocument.finishPage(page);

            // Creamos fichero y escribimos la página en él
            String path = Environment.getExternalStorageDirectory() + "/Snappybook/Imgs/"+pages+"/" + String.format("%05d_%d.pdf", 1,1);
            File filePath = new File(path);
            FileOutputStream fos = new FileOutputStream(filePath);
            // writeTo must run before the document is closed; the stream is closed afterwards.
            pdfDocument.writeTo(fos);
            pdfDocument.close();
            fos.close();

            //****************  Imagen Reverso ****************//
            // Bucle por cada imagen de Reverso
            for(int j=0;j<tarjetaInfo.getImageReverso().size();j++)
            {
                // Creamos la página
                PdfDocument pdfDocument2 = new PdfDocument();
                // Each back image gets its own single-page document, sized in converted
                // millimetres rather than the pixel size used for the front.
                PdfDocument.Page page2 = pdfDocument2.startPage(new PdfDocument.PageInfo.Builder((int)anchoTarjeta, (int)altoTarjeta, 2).create());

                String rutaArchivoReverso = tarjetaInfo.getImageReverso().get(j).get("url");
                String editadaReverso = tarjetaInfo.getImageReverso().get(j).get("editada");

                // Unlike the front check, this calls equals on the value, so every back map needs
                // an "editada" entry.
                if(editadaReverso.equals("true"))
                {
                    String pathImagen = String.valueOf(Environment.getExternalStorageDirectory());
                    pathImagen += "/Snappybook/Editadas/";
                    pathImagen += String.format("%05d.jpg", j+1);
                    rutaArchivoReverso = pathImagen;
                }

                // Cargamos la imagen y le aplicamos los factores
                Bitmap myBitmap2 = loader.loadImage(rutaArchivoReverso);
                // Back images use the card's own ratio, because they fill the whole page rather
                // than a template box.
                double ratio2 = pixelImagenW/pixelImagenH;
                int anguloRotacion2 = loader.getOrientation(rutaArchivoReverso);
                myBitmap2 = rotacion.rotateBitmap(myBitmap2, anguloRotacion2);
                myBitmap2 = cropper.cropBitmap(myBitmap2, ratio2);
                myBitmap2 = resizer.resizeImage(myBitmap2, pixelImagenW*10, pixelImagenH*10);

                //Creamos el canvas, dibujamos y acabamos la página
                Canvas canvas2 = page2.getCanvas();
                // The resized bitmap is stretched over the entire page rectangle.
                canvas2.drawBitmap(myBitmap2, new Rect(0, 0, myBitmap2.getWidth(), myBitmap2.getHeight()), new Rect(0, 0, (int) anchoTarjeta, (int) altoTarjeta), null);
                pdfDocument2.finishPage(page2);

                // Creamos fichero y escribimos la página en él
                String path2 = Environment.getExternalStorageDirectory() + "/Snappybook/Imgs/"+pages+"/" + String.format("%05d_%d.pdf", 1,j+2);
                File filePath2 = new File(path2);
                FileOutputStream fos2 = new FileOutputStream(filePath2);
                pdfDocument2.writeTo(fos2);
                pdfDocument2.close();
                fos2.close();
            }


        }
    }

    /**
     * Builds one document with two fixed 212 by 152 mm pages. Page one carries the cover on its
     * right half. Page two carries the interior photo and texts on its right half. The left half
     * of each page receives nothing from this code.
     */
    public void crearDipticos(double anchoImage, double altoImage, String pages, DipticoInfo dipticoInfo, Cara interior) throws IOException {
        // 152 mm is about 430.87 points and 212 mm is about 600.94 points, using the same
        // mm-to-point conversion as for cards.
        float altoDiptico = (float)(152 * 72/ 25.4);
        float anchoDiptico = (float)(212 * 72/ 25.4);

        //Cargamos e inicializamos funciones
        LoaderImage loader = new LoaderImage();
        RotaterImage rotacion = new RotaterImage();
        CropperImage cropper = new CropperImage();
        ResizerImage resizer = new ResizerImage();
        DrawerImage drawer = new DrawerImage();
        FileManager saver = new FileManager();

        // The colour is parsed as a decimal int once, before any page is built, so a bad value
        // fails before anything is written.
        int color = Integer.parseInt(dipticoInfo.getColor());
        String font = dipticoInfo.getFont();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //****************  Imagen Portada ****************//

            // Creamos el documento con sus dos páginas
            PdfDocument pdfDocument = new PdfDocument();
            // Both pages reuse this same PageInfo, so they share size and page number.
            PdfDocument.PageInfo diptico_info = new PdfDocument.PageInfo.Builder((int)anchoDiptico, (int)altoDiptico, 2).create();

            for(int i=0; i<2; i++)
            {
                PdfDocument.Page page = pdfDocument.startPage(diptico_info);
                Canvas can = page.getCanvas();

                // Half of the page width, about 300.47 points. The right half starts at x equal to
                // this value.
                float ancho_cara = anchoDiptico/2;
                if(i==0)
                {
                    String rutaArchivoPortada = dipticoInfo.getImagePortada();
                    Bitmap myBitmap = loader.loadImage(rutaArchivoPortada);
                    // Half-width over height, about 0.697, so the crop matches the shape of the
                    // right half.
                    double ratio = ancho_cara/altoDiptico;
                    int anguloRotacion = loader.getOrientation(rutaArchivoPortada);
                    myBitmap = rotacion.rotateBitmap(myBitmap, anguloRotacion);
                    myBitmap = cropper.cropBitmap(myBitmap, ratio);
                    // The resize target comes from the caller, independent of the page size.
                    myBitmap = resizer.resizeImage(myBitmap, anchoImage, altoImage);
                    int image_width = myBitmap.getWidth();
                    int image_height = myBitmap.getHeight();

                    // The cover exactly fills the right half of the page.
                    can.drawBitmap(myBitmap, new Rect(0, 0, image_width, image_height), new Rect((int)ancho_cara, 0, (int)(ancho_cara+ancho_cara), (int)(0+altoDiptico)), null);
                }
                else
                {
                    //*** Imagen Interior ****
                    Image myImage = interior.getImage();
                    double imageW = Integer.parseInt(myImage.getW());
                    double imageH = Integer.parseInt(myImage.getH());
                    // X and Y are percentages that become inset margins below.
                    double imageX = Integer.parseInt(myImage.getX());
                    double imageY = Integer.parseInt(myImage.getY());
                    // A zero-sized interior box skips the photo, but its texts are still drawn.
                    if(imageW > 0 && imageH > 0)
                    {
                        String rutaInterior = dipticoInfo.getImageInterior();
                        Bitmap myBitmap2 = loader.loadImage(rutaInterior);
                        double ratio2 = ancho_cara/altoDiptico;
                        int anguloRotacion2 = loader.getOrientation(rutaInterior);
                        myBitmap2 = rotacion.rotateBitmap(myBitmap2, anguloRotacion2);
                        myBitmap2 = cropper.cropBitmap(myBitmap2, ratio2);
                        myBitmap2 = resizer.resizeImage(myBitmap2, anchoImage, altoImage);

                        // Both margins are percentages of the half width, including the vertical
                        // one. For example, X=10 gives about 30 points of margin.
                        double margenX = (imageX*ancho_cara)/100;
                        double margenY = (imageY*ancho_cara)/100;

                        int image_width = myBitmap2.getWidth();
                        int image_height = myBitmap2.getHeight();

                        // The photo is inset by margenX on the left and right of the right half,
                        // and by margenY at the top and bottom.
                        can.drawBitmap(myBitmap2, new Rect(0, 0, image_width, image_height), new Rect((int)((0+ancho_cara)+margenX), (int)(0+margenY), (int)((ancho_cara+ancho_cara)-margenX), (int)((0+altoDiptico)-margenY)), null);
                    }

                    //*** Texto Interior ****
                    List<Texto> myText = interior.getTexto();

                    for(Texto texto: myText)
                    {
                        // Every text box with a positive size draws the same getTextInterior
                        // string, each with its own geometry.
                        double textW = Integer.parseInt(texto.getW());
                        double textH = Integer.parseInt(texto.getH());
                        double textX = Integer.parseInt(texto.getX());
                        double textY = Integer.parseInt(texto.getY());
                        if(textW > 0 && textH > 0)
                        {
                            String text = dipticoInfo.getTextInterior();
                            double margenXText = (textX*ancho_cara)/100;
                            double margenYText = (textY*ancho_cara)/100;

                            // Width is a percentage of anchoImage, while height is altoImage times
                            // textH divided by 150. For example, anchoImage 1000 with textW 80
                            // gives 800.
                            double modText_w = (anchoImage*textW)/100;
                            double modText_h = (altoImage*textH)/150;

                            // Escala del texto para ocupar el ancho de la cara sin márgenes
                            double diffMargenRelText = (ancho_cara-(margenXText*2))/modText_w;

                            Context c = this.context;

                            // The layout covers the inner area without margins. Clipping is turned
                            // off so a scaled text view can draw past the layout bounds.
                            RelativeLayout layout = new RelativeLayout(c);
                            layout.layout(0, 0, (int)(ancho_cara-(margenXText*2)), (int)(altoDiptico-(margenYText*2)));
                            layout.setGravity(Gravity.CENTER);
                            layout.setDrawingCacheEnabled(true);
                            layout.setClipChildren(false);
                            layout.setClipToPadding(false);


                            TextView tv = new TextView(c);
                            tv.setLayoutParams(new RelativeLayout.LayoutParams((int)modText_w, (int)(modText_h)));
                            tv.setVisibility(View.VISIBLE);
                            tv.setTextColor(color);
                            // With an empty font name the default typeface is kept. A non-empty
                            // name with no matching font resource gives id 0 to getFont.
                            if(font.length()>0)
                            {
                                int resId = this.context.getResources().getIdentifier(font, "font", this.context.getPackageName());
                                Typeface typeface = ResourcesCompat.getFont(this.context, resId);
                                tv.setTypeface(typeface);
                            }
                            tv.setText(text);
                            tv.setGravity(Gravity.CENTER);
                            tv.setDrawingCacheEnabled(true);
                            // The width is fixed to anchoImage, and measure(0, 0) passes
                            // unspecified specs, so the measured height comes from the text
                            // wrapped at that width.
                            tv.setWidth((int) anchoImage);
                            tv.measure(0, 0);
                            // Scaling happens after measuring, so the measured sizes below are
                            // unscaled. The default pivot is the view centre, so the centred
                            // position still holds after scaling.
                            tv.setScaleX((float) diffMargenRelText);
                            tv.setScaleY((float) diffMargenRelText);
                            int width_tv = tv.getMeasuredWidth();
                            int height_tv = tv.getMeasuredHeight();

                            // Centres the unscaled view inside the inner area. The halves use
                            // integer division, so odd sizes lose one pixel.
                            tv.layout((int) ((ancho_cara-(margenXText*2))/2-width_tv/2), (int) ((altoDiptico-(margenYText*2))/2-height_tv/2), (int) ((ancho_cara-(margenXText*2))/2+width_tv/2), (int) ((altoDiptico-(margenYText*2))/2+height_tv/2));
                            layout.addView(tv);

                            // Save, translate and restore keep the offset from affecting anything
                            // drawn later on this page.
                            can.save();
                            // Moves the origin to the top-left of the inner area on the right
                            // half.
                            can.translate(ancho_cara+(float) margenXText, 0+(float) margenYText);
                            layout.draw(can);
                            can.restore();

                        }
                    }


                }

                // Acabamos la página
                pdfDocument.finishPage(page);
            }

            // Creamos fichero y escribimos la página en él
            String path = Environment.getExternalStorageDirectory() + "/Snappybook/Imgs/"+pages+"/" + String.format("%05d_%d.pdf", 1,1);
            File filePath = new File(path);
            FileOutputStream fos = new FileOutputStream(filePath);
            pdfDocument.writeTo(fos);
            pdfDocument.close();
            fos.close();

        }

    }

    /**
     * Produces one PDF per entry in the order held by Singleton. Each entry is read through its
     * keys url, editada, texto and color. The photo is cropped square, framed with coloured
     * margins and captioned in the bottom strip, then written as 00001_(i+1).pdf.
     */
    public void crearPolaroid(double anchoPixelPolaroid, double altoPixelPolaroid, String pages) throws IOException {
        //Cogemos las medidas de la imagen
        double milimetrosW = anchoPixelPolaroid;
        double milimetrosH = altoPixelPolaroid;
        //Añadimos el margen
        milimetrosW = milimetrosW + 0.2;
        // 0.2 is added to each side before the conversion to points.
        milimetrosH = milimetrosH + 0.2;
        //Se pasa de cm a pulgadas y se multiplica por 72 para saber en puntos el ancho y alto de la página
        float altoPolaroid = (float)(milimetrosH * 72 / 2.54);
        float anchoPolaroid = (float)(milimetrosW * 72 / 2.54);

        //Cogemos pedido
        ArrayList<Map<String, String>> imagePedido = Singleton.getInstance().getPedido();

        //Cargamos e inicializamos funciones
        LoaderImage loader = new LoaderImage();
        RotaterImage rotacion = new RotaterImage();
        CropperImage cropper = new CropperImage();
        ResizerImage resizer = new ResizerImage();
        DrawerImage drawer = new DrawerImage();
        FileManager saver = new FileManager();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Bucle por cada imagen
            int i = 0;
            for (Map<String, String> imagenInfo : imagePedido) {
                // Creamos la página
                PdfDocument pdfDocument2 = new PdfDocument();
                // The page number argument is the order size; it is stored only as page metadata.
                PdfDocument.Page page = pdfDocument2.startPage(new PdfDocument.PageInfo.Builder((int) anchoPolaroid, (int) altoPolaroid, imagePedido.size()).create());

                String editada = imagenInfo.get("editada");

                String rutaArchivo = imagenInfo.get("url");
                String texto = imagenInfo.get("texto");

                // The first character is dropped and the rest is parsed as hex. For example,
                // "#FF8000" gives R 255, G 128 and B 0.
                int colorInt = Integer.parseInt(imagenInfo.get("color").substring(1), 16);
                int R = (colorInt >> 16) & 0xFF;
                int G = (colorInt >> 8) & 0xFF;
                int B = (colorInt >> 0) & 0xFF;

                if(editada.equals("true"))
                {
                    String pathImagen = String.valueOf(Environment.getExternalStorageDirectory());
                    pathImagen += "/Snappybook/Editadas/";
                    // Edited images are numbered from 00001.jpg, following the position of the
                    // entry in the order.
                    pathImagen += String.format("%05d.jpg", i+1);
                    rutaArchivo = pathImagen;
                }

                // Cargamos la imagen y le aplicamos los factores
                Bitmap myBitmap = loader.loadImage(rutaArchivo);
                // A ratio of 1 crops the photo square.
                double ratio = 1;
                int anguloRotacion = loader.getOrientation(rutaArchivo);
                myBitmap = rotacion.rotateBitmap(myBitmap, anguloRotacion);
                myBitmap = cropper.cropBitmap(myBitmap, ratio);

                DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();

                // The side is 255.06 density-independent units in pixels. For example, density 2
                // gives about 510.12 pixels per side.
                myBitmap = resizer.resizeImage(myBitmap, displayMetrics.density * 255.06, displayMetrics.density * 255.06);

                // Three margin sizes come from getMargenPixel with the same first argument; the
                // top value is added to every side below.
                double margenPixelLadoPolaroid = loader.getMargenPixel(myBitmap, 9.0, 0.6);
                double margenPixelInferiorPolaroid = loader.getMargenPixel(myBitmap, 9.0, 2.4);
                double margenPixelSuperiorPolaroid = loader.getMargenPixel(myBitmap, 9.0, 0.1);

                // The first three margin arguments get side plus top, and the fourth gets bottom
                // plus top. The margins are filled with the parsed R, G and B.
                Bitmap polaroid = loader.addMargen(myBitmap, margenPixelLadoPolaroid+margenPixelSuperiorPolaroid, margenPixelLadoPolaroid+margenPixelSuperiorPolaroid, margenPixelLadoPolaroid+margenPixelSuperiorPolaroid, margenPixelInferiorPolaroid+margenPixelSuperiorPolaroid, R, G, B);
                // The caption box starts at the left margin just below the photo. It is as wide as
                // the photo and as tall as the bottom margin, and uses the amaticsc_bold font at
                // size 24.
                Bitmap polaroidTexto = drawer.drawText(this.context, polaroid, texto, (int)(margenPixelLadoPolaroid+margenPixelSuperiorPolaroid), (int)(margenPixelLadoPolaroid+margenPixelSuperiorPolaroid)+myBitmap.getHeight(), myBitmap.getWidth(), (int)margenPixelInferiorPolaroid, "amaticsc_bold", 24);

                //Creamos el canvas, dibujamos y acabamos la página
                Canvas canvas2 = page.getCanvas();
                // The framed bitmap is stretched over the full page.
                canvas2.drawBitmap(polaroid, new Rect(0, 0, polaroidTexto.getWidth(), polaroidTexto.getHeight()), new Rect(0, 0, (int) anchoPolaroid, (int) altoPolaroid), null);
                pdfDocument2.finishPage(page);

                // Creamos fichero y escribimos la página en él
                String path2 = Environment.getExternalStorageDirectory() + "/Snappybook/Imgs/"+pages+"/" + String.format("%05d_%d.pdf", 1,i+1);
                File filePath2 = new File(path2);
                FileOutputStream fos2 = new FileOutputStream(filePath2);
                pdfDocument2.writeTo(fos2);
                pdfDocument2.close();
                fos2.close();

                i++;
            }
        }
        else{
            // Bucle por cada imagen
            int i=0;
            // Below API 19 the page is built with PdfBox instead. Each framed bitmap is saved as a
            // JPEG and then embedded into the page.
            for(Map<String, String> imagenInfo: imagePedido)
            {
                // Creamos la página
                com.tom_roush.pdfbox.pdmodel.PDDocument document = new com.tom_roush.pdfbox.pdmodel.PDDocument();
                com.tom_roush.pdfbox.pdmodel.PDPage page = new com.tom_roush.pdfbox.pdmodel.PDPage(new com.tom_roush.pdfbox.pdmodel.common.PDRectangle(anchoPolaroid, altoPolaroid));
                document.addPage(page);

                String editada = imagenInfo.get("editada");

                String rutaArchivo = imagenInfo.get("url");
                String texto = imagenInfo.get("texto");

                int colorInt = Integer.parseInt(imagenInfo.get("color").substring(1), 16);
                int R = (colorInt >> 16) & 0xFF;
                int G = (colorInt >> 8) & 0xFF;
                int B = (colorInt >> 0) & 0xFF;


                if(editada.equals("true"))
                {
                    String pathImagen = String.valueOf(Environment.getExternalStorageDirectory());
                    pathImagen += "/Snappybook/Editadas/";
                    pathImagen += String.format("%05d.jpg", i+1);
                    rutaArchivo = pathImagen;
                }

                // Cargamos la imagen y le aplicamos los factores
                Bitmap myBitmap = loader.loadImage(rutaArchivo);
                double ratio = 1;
                int anguloRotacion = loader.getOrientation(rutaArchivo);
                myBitmap = rotacion.rotateBitmap(myBitmap, anguloRotacion);
                myBitmap = cropper.cropBitmap(myBitmap, ratio);
                // This path uses a fixed 900-pixel side instead of the density-based size.
                myBitmap = resizer.resizeImage(myBitmap, 900.0, 900.0);

                double margenPixelLadoPolaroid = loader.getMargenPixel(myBitmap, 9.0, 0.6);
                double margenPixelInferiorPolaroid = loader.getMargenPixel(myBitmap, 9.0, 2.4);
                double margenPixelSuperiorPolaroid = loader.getMargenPixel(myBitmap, 9.0, 0.1);

                Bitmap polaroid = loader.addMargen(myBitmap, margenPixelLadoPolaroid+margenPixelSuperiorPolaroid, margenPixelLadoPolaroid+margenPixelSuperiorPolaroid, margenPixelLadoPolaroid+margenPixelSuperiorPolaroid, margenPixelInferiorPolaroid+margenPixelSuperiorPolaroid, R, G, B);
                // The caption uses size 58 here, and the returned bitmap replaces polaroid before
                // it is saved.
                polaroid = drawer.drawText(this.context, polaroid, texto, (int)(margenPixelLadoPolaroid+margenPixelSuperiorPolaroid), (int)(margenPixelLadoPolaroid+margenPixelSuperiorPolaroid)+myBitmap.getHeight(), myBitmap.getWidth(), (int)margenPixelInferiorPolaroid, "amaticsc_bold", 58);

                // The JPEG goes into Imgs itself, not the pages folder. It is then reopened from
                // the same path, so each index overwrites its previous file.
                saver.saveFile(polaroid, Environment.getExternalStorageDirectory() + "/Snappybook/Imgs/"+String.format("%05d.jpg", i+1));
                File filePath2 = new File(Environment.getExternalStorageDirectory() + "/Snappybook/Imgs/"+String.format("%05d.jpg", i+1));
                com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject pdImage = JPEGFactory.createFromStream(document, new FileInputStream(filePath2));

                // The content stream must be closed before document.save so the drawing is written
                // into the page.
                com.tom_roush.pdfbox.pdmodel.PDPageContentStream contentStream = new com.tom_roush.pdfbox.pdmodel.PDPageContentStream(document, page);
                // The image is drawn over the whole page, from the origin to the page width and
                // height.
                contentStream.drawImage(pdImage, 0, 0, anchoPolaroid, altoPolaroid);
                contentStream.close();

                // Uses the same naming as the PdfDocument path, so callers find the files in the
                // same place.
                document.save(Environment.getExternalStorageDirectory() + "/Snappybook/Imgs/"+pages+"/" + String.format("%05d_%d.pdf", 1,i+1));
                document.close();

                i++;
            }
        }
    }

    /**
     * Draws text in the given colour centred in a w x h box whose top-left corner is at (x, y) on the canvas.
     * Size is in scaled pixels via setTextSize. The font must exist as a font resource, or getFont
     * receives id 0 and throws.
     */
    public void drawText(Context c, Canvas can, String text, int x, int y, int w, int h, String font, float size, int gravity, int color)
    {

        // The layout gets its w by h bounds directly, without a measure pass, so the text view can
        // be centred inside it.
        RelativeLayout layout = new RelativeLayout(c);
        layout.layout(0, 0, w, h);
        layout.setGravity(Gravity.CENTER);
        layout.setDrawingCacheEnabled(true);


        TextView tv = new TextView(c);
        tv.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
        tv.setVisibility(View.VISIBLE);
        tv.setTextColor(color);
        tv.setText(text);
        int resId = c.getResources().getIdentifier(font, "font", c.getPackageName());
        Typeface typeface = ResourcesCompat.getFont(c, resId);
        tv.setTypeface(typeface);
        tv.setTextSize(size);
        tv.setGravity(gravity);
        tv.setDrawingCacheEnabled(true);
        // Fixing the width to w makes the measured width about w. Gravity then aligns the text
        // within that width, while vertical centring comes from the layout call.
        tv.setWidth(w);
        tv.measure(0, 0);
        int width_tv = tv.getMeasuredWidth();
        int height_tv = tv.getMeasuredHeight();
        // Centres the measured view in the box. For example, h=50 with a measured height of 30
        // gives a top of 10 and a bottom of 40.
        tv.layout(w/2-width_tv/2, h/2-height_tv/2, w/2+width_tv/2, h/2+height_tv/2);
        layout.addView(tv);

        // The translation is undone by restore, so later drawing on the same canvas keeps its
        // origin.
        can.save();
        can.translate(x, y);
        layout.draw(can);
        can.restore();
    }

}
