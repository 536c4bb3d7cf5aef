/*
 * Renders the pages of a photo book as bitmaps: small rounded-corner screen previews saved as PNG
 * under Previas, and print-size cover, title, photo and closing pages saved as JPEG under Imgs.
 * Photos come from the shared order list returned by Singleton, where each entry is a map with
 * "url", "editada" and "red". Edited photos are read from the Editadas folder, gallery photos from
 * their file, and the rest through utils.urltoBitmap; each is then turned by its EXIF orientation
 * and cropped to the slot's shape. The constructor derives the on-screen book size from the
 * display for the preview methods, while the print methods multiply centimetre sizes by
 * kResolucionPPP. crearLienzos fills arrayList before crearPreviasLibro walks it, and most cover
 * methods cast context to LibroActivity and read its public fields.
 */
package com.aldenix.snappybook;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.Display;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.aldenix.snappybook.Libro.LibroActivity;
import com.aldenix.snappybook.Libro.Lienzo;
import com.aldenix.snappybook.NuevoLibro.Foto;
import com.aldenix.snappybook.NuevoLibro.Layout;
import com.aldenix.snappybook.UtilsImage.CropperImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibroUtils {

	/**
	 * sizeWidth is static, so the last constructed LibroUtils overwrites it for every instance,
	 * and getRoundedCornerBitmap reads it from here.
	 */
	private static int sizeWidth;
	/**
	 * Display height in pixels, paired with the static sizeWidth; together they fix the book size
	 * and margins below.
	 */
	private int sizeHeight;
	/**
	 * anchoLibro and altoLibro are the on-screen size in pixels of the open book (both pages), and
	 * margenV and margenH are the screen gaps above/below and left/right of it; crearPreviaLienzo
	 * and the *Pantalla methods draw at this size.
	 */
	private int anchoLibro, altoLibro, margenV, margenH;
	private AppCompatActivity context;
	public BitmapUtils utils;
	public DialogoProgress dialogo;
    /**
     * Spread list that crearLienzos fills and crearPreviasLibro indexes by position;
     * crearLienzosFinal resets it to an empty list.
     */
    private ArrayList<Lienzo> arrayList;
	/**
	 * Equals 200 / 2.54, the same factor the cover code writes out inline, so a length in
	 * centimetres times this gives print pixels; for example 3.5 cm gives 275 px after the int
	 * cast.
	 */
	public double kResolucionPPP = 78.74015748031496;
	/**
	 * Bleed in centimetres added around each print page; times kResolucionPPP it is about 39 px.
	 */
	public double margenCorte = 0.5;

	/**
	 * Hex colour fragments that addPhotosMarco, addPhotosPagina and addPhotosSinTexto look for in
	 * the uppercased cover name to choose white instead of black title text.
	 */
	private static String negro ="000000",morado ="9578AC",marron="7B6A58";

    public LibroUtils(AppCompatActivity context){
    	this.context = context;
		// utils must exist before the display size is read, because getDisplaySize is called on
		// it.
		utils = new BitmapUtils(context);

        Display display = context.getWindowManager().getDefaultDisplay();
		Point size = utils.getDisplaySize(display);

		sizeWidth = size.x;
		sizeHeight = size.y;
		// Calcular margenes libro
		margenV = sizeHeight / ( (sizeWidth / 640) + 5);
		// margenH is chosen so the book is twice as wide as it is tall; if twice the book height
		// exceeds the display width, margenH is negative and anchoLibro becomes wider than the
		// display.
		margenH = ( sizeWidth - ((sizeHeight - (margenV * 2)) * 2)) / 2;
		anchoLibro = sizeWidth - (margenH * 2);
		altoLibro = sizeHeight - (margenV * 2);

		Log.i("anchoLibro",Integer.toString(anchoLibro));
		Log.i("altoLibro",Integer.toString(altoLibro));

		Log.i("","");


	}


	/**
	 * The anchoLibro and altoLibro parameters are the print page width and height in centimetres
	 * and hide the screen-pixel fields, which this method reaches through this.; numPagina is the
	 * spread's position in arrayList and also the PNG file name.
	 */
	public void crearPreviaLienzo(int numPagina, Boolean full, int anchoLibro, int altoLibro) throws IOException {

		int topMargin,imgMargin,width,height;
		float escalaX,escalaY;
		ArrayList<Map<String, String>> pedido;
		// pedido is read fresh from the singleton on each call, so it reflects the current order
		// list.
		pedido = Singleton.getInstance().getPedido();

		// Print pixel size of the open spread without bleed: two pages wide. With 20 cm pages,
		// width = (int)(20 * 78.74 * 2) = 3149 and height = 1574.
		width = (int) (anchoLibro * kResolucionPPP * 2);
		height = (int) (altoLibro * kResolucionPPP);
		topMargin = (int) (margenCorte * kResolucionPPP);

		// Escala del tamaño real al tamaño del libro en pantalla
		escalaX = (float) this.anchoLibro / width;
		escalaY = (float) this.altoLibro / height;

		// Margen de corte en px de pantalla
		imgMargin = (int) (topMargin * escalaX);

		// After the scale factors are fixed, width and height grow by the bleed on both sides, so
		// the full-mode coordinates below span the bled spread.
		width += topMargin * 2;
		height += topMargin * 2;

		// Working canvas is the screen book plus the scaled bleed on each side, e.g. 1620 + 40 =
		// 1660 px wide; the bleed is cut off again before saving.
		int bwidth = this.anchoLibro + imgMargin * 2;
		int bheight = this.altoLibro + imgMargin * 2;

		// arrayList starts with the cover and the opening endpaper, so spread 2 shows pedido
		// entries 0 and 1, spread 3 shows 2 and 3, and so on; pedido must hold at least
		// mIndiceDcha + 1 entries.
		int mIndiceIzda = (numPagina - 2) * 2;
		int mIndiceDcha = mIndiceIzda + 1;
		String mUrlFotoIzda = pedido.get(mIndiceIzda).get("url");
		String mUrlFotoDcha = pedido.get(mIndiceDcha).get("url");

		//Crear nuevo Bitmap
		Bitmap mColorFondo = Bitmap.createBitmap(bwidth , bheight , Bitmap.Config.ARGB_8888);

		//Definir el rectangulo del Bitmap
		RectF mRectPag = new RectF(0, 0, bwidth, bheight);

		//Definir el Canvas del bitmap destino
		Canvas canvas = new Canvas(mColorFondo);
		int mColorBlanco = Color.argb(255, 255, 255, 255);
		Paint mPaint = new Paint();
		mPaint.setColor(mColorBlanco);

		// White fill so any area left uncovered by the photos stays white.
		canvas.drawRect(mRectPag, mPaint);


		int x1,y1,x2,y2;
        Bitmap photo1, photo2;
		String mRuta;
		boolean mEditada;
		// Passed as the padding rectangle to decodeStream; the decoder fills it and nothing later
		// reads it.
		Rect imageNuevaRotada = new Rect(0, 0, 0, 0);

		// Full mode: each photo fills one half of the bled spread; otherwise each photo sits in a
		// square inside its page.
		if (full){

			x1 = (int) (0 * escalaX);
			y1 = (int) (0 * escalaY);

			// Right edge of the left half. With width 3227 after bleed, (3227 / 2) * 0.514 is
			// about 829 px, close to bwidth / 2.
			x2 = (int) ( ((width / 2) ) * escalaX);
			y2 = (int) ( ((height)) * escalaY);

			int x3,x4,y4;
			x3 = (int) ( ((width / 2) ) * escalaX);
			x4 = (int) ( ((width)) * escalaX);
			y4 = (int) ( ((height)) * escalaY);

                //Verificar si la foto es de galeria o es de facebook/instagram/...
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDither = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inTempStorage = new byte[32 * 1024];

                try {

                    // Each pedido entry must carry "editada" and "red" keys; a missing key makes
                    // get return null and equals throws NullPointerException.
                    mEditada = pedido.get(mIndiceIzda).get("editada").equals("true");

                    if(mEditada){
                        // mIndiceDcha equals mIndiceIzda + 1, the one-based number of the left
                        // photo, so edited files follow the same five-digit naming as
                        // crearLienzosFinal: the first photo is 00001.jpg.
                        mRuta = Environment.getExternalStorageDirectory() + "/Snappybook/Editadas/" + String.format("%05d.jpg", mIndiceDcha);
                        photo1 =  BitmapFactory.decodeStream(new FileInputStream(mRuta), imageNuevaRotada, options);
                        ExifInterface exif = null;
                        try {
                            exif = new ExifInterface(mRuta);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // ExifInterface yields the default 0 when the file has no orientation tag,
                        // and rotateBitmap receives that value.
                        int orientacion = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                        photo1 = utils.rotateBitmap(photo1, orientacion);
                        // Crops to the slot's width-to-height ratio so drawing into the Rect below
                        // scales without stretching.
                        photo1 = cropImageTapa(photo1, x2 - x1, y2 - y1, mUrlFotoIzda, pedido.get(mIndiceIzda).get("red"));

                    }else{
                        if (pedido.get(mIndiceIzda).get("red").equals("galeria")){
                            Bitmap mImage = BitmapFactory.decodeStream(new FileInputStream(mUrlFotoIzda), imageNuevaRotada, options);
                            ExifInterface exif = null;
                            try {
                                exif = new ExifInterface(mUrlFotoIzda);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            int orientacion = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                            photo1 = utils.rotateBitmap(mImage, orientacion);
                            photo1 = cropImageTapa(photo1, x2 - x1, y2 - y1, mUrlFotoIzda, pedido.get(mIndiceIzda).get("red"));

                        }else{

                            // Photos that are neither edited nor from the gallery are fetched
                            // through urltoBitmap, and no EXIF orientation is read for them.
                            photo1 = utils.urltoBitmap(mUrlFotoIzda);
                            photo1 = cropImageTapa(photo1, x2 - x1, y2 - y1, mUrlFotoIzda, pedido.get(mIndiceIzda).get("red"));

                        }

                    }
                    // A null source rectangle draws the whole bitmap, scaled into the destination
                    // rectangle.
                    canvas.drawBitmap(photo1, null, new Rect(x1,y1,x2,y2), mPaint);

					// The shadow is drawn after the photo so it lies on top of it across the left
					// half.
					Bitmap sombra2 = BitmapFactory.decodeResource(context.getResources(),R.drawable.sombra2);
					canvas.drawBitmap(sombra2, null, new Rect(0,0,bwidth / 2 ,bheight), mPaint);

                    // The photo is recycled as soon as it has been drawn, to free its memory
                    // before the right photo is decoded.
                    photo1.recycle();
                } catch (IOException e) {
                    // An IOException on the left photo only logs; the right photo is still drawn
                    // and the preview saved.
                    e.printStackTrace();
                }


            try {

                // The right photo repeats the left photo's three-way choice with mIndiceDcha.
                mEditada = pedido.get(mIndiceDcha).get("editada").equals("true");

                if(mEditada){
                    // mIndiceDcha + 1 is the one-based number of the right photo, e.g. 00002.jpg
                    // for spread 2.
                    mRuta = Environment.getExternalStorageDirectory() + "/Snappybook/Editadas/" + String.format("%05d.jpg", mIndiceDcha + 1);
                    photo2 =  BitmapFactory.decodeStream(new FileInputStream(mRuta), imageNuevaRotada, options);
                    ExifInterface exif = null;
                    try {
                        exif = new ExifInterface(mRuta);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    int orientacion = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                    photo2 = utils.rotateBitmap(photo2, orientacion);
                    // Slot height uses y4 - y1 since both halves share the top edge y1.
                    photo2 = cropImageTapa(photo2, x4 - x3, y4 - y1, mRuta, pedido.get(mIndiceDcha).get("red"));

                }else{
                    if (pedido.get(mIndiceDcha).get("red").equals("galeria")){
                        Bitmap mImage = BitmapFactory.decodeStream(new FileInputStream(mUrlFotoDcha), imageNuevaRotada, options);
                        ExifInterface exif = null;
                        try {
                            exif = new ExifInterface(mUrlFotoDcha);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        int orientacion = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                        photo2 = utils.rotateBitmap(mImage, orientacion);
                        photo2 = cropImageTapa(photo2, x4 - x3, y4 - y1, mUrlFotoDcha, pedido.get(mIndiceDcha).get("red"));

                    }else{

                        photo2 = utils.urltoBitmap(mUrlFotoDcha);
                        photo2 = cropImageTapa(photo2, x4 - x3, y4 - y1, mUrlFotoDcha, pedido.get(mIndiceDcha).get("red"));

                    }

                }
                canvas.drawBitmap(photo2, null, new Rect(x3,y1,x4,y4), mPaint);

				Bitmap sombra1 = BitmapFactory.decodeResource(context.getResources(),R.drawable.sombra1);
				// The right-page shadow covers the second half of the canvas, mirroring the left
				// one.
				canvas.drawBitmap(sombra1, null, new Rect(bwidth / 2, 0 ,bwidth ,bheight), mPaint);

                photo2.recycle();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

		}else{

			// Same decode settings as full mode; the square slots are computed below.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inTempStorage = new byte[32 * 1024];

			// In non-full mode the photos are 14 cm squares centred on each page: 3.5 to 17.5 cm
			// on the left page and 23.5 to 37.5 cm on the right, in print pixels scaled to the screen.
			x1 = (int) (3.5 * kResolucionPPP * escalaX);
			// y1 and y2 bound both squares vertically; the right square reuses them.
			y1 = (int) (3.5 * kResolucionPPP * escalaY);

			x2 = (int) (17.5 * kResolucionPPP * escalaX);
			y2 = (int) (17.5 * kResolucionPPP * escalaY);

                //Verificar si la foto es de galeria o es de facebook/instagram/...
                try {

					// Edited and gallery photos follow the same path as in full mode.
					mEditada = pedido.get(mIndiceIzda).get("editada").equals("true");

					if(mEditada){
						mRuta = Environment.getExternalStorageDirectory() + "/Snappybook/Editadas/" + String.format("%05d.jpg", mIndiceDcha);
						photo1 =  BitmapFactory.decodeStream(new FileInputStream(mRuta), imageNuevaRotada, options);
						ExifInterface exif = null;
						try {
							exif = new ExifInterface(mRuta);
						} catch (IOException e) {
							e.printStackTrace();
						}

						int orientacion = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
						photo1 = utils.rotateBitmap(photo1, orientacion);
						photo1 = cropImageTapa(photo1, x2 - x1, y2 - y1, mUrlFotoIzda, pedido.get(mIndiceIzda).get("red"));

					}else{
						if (pedido.get(mIndiceIzda).get("red").equals("galeria")){
							Bitmap mImage = BitmapFactory.decodeStream(new FileInputStream(mUrlFotoIzda), imageNuevaRotada, options);
							ExifInterface exif = null;
							try {
								exif = new ExifInterface(mUrlFotoIzda);
							} catch (IOException e) {
								e.printStackTrace();
							}

							int orientacion = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
							photo1 = utils.rotateBitmap(mImage, orientacion);
							photo1 = cropImageTapa(photo1, x2 - x1, y2 - y1, mUrlFotoIzda, pedido.get(mIndiceIzda).get("red"));

						}else{

							photo1 = utils.urltoBitmap(mUrlFotoIzda);
							// Network photos are cropped straight to a centred square, with no
							// EXIF rotation, since the slot is square.
							photo1 = utils.cropBitmapCuadrado(photo1);

						}

					}
					canvas.drawBitmap(photo1, null, new Rect(x1,y1,x2,y2), mPaint);

					Bitmap sombra2 = BitmapFactory.decodeResource(context.getResources(),R.drawable.sombra2);
					canvas.drawBitmap(sombra2, null, new Rect(0,0,bwidth / 2 ,bheight), mPaint);

					photo1.recycle();
                } catch (IOException e) {
                    e.printStackTrace();
                }

			int x3,x4;
			x3 = (int) (23.5 * kResolucionPPP * escalaX);
			// Horizontal bounds of the right square, 23.5 to 37.5 cm scaled to screen pixels.
			x4 = (int) (37.5 * kResolucionPPP * escalaX);

            try {

				mEditada = pedido.get(mIndiceDcha).get("editada").equals("true");

				if(mEditada){
					mRuta = Environment.getExternalStorageDirectory() + "/Snappybook/Editadas/" + String.format("%05d.jpg", mIndiceDcha + 1);
					photo2 =  BitmapFactory.decodeStream(new FileInputStream(mRuta), imageNuevaRotada, options);
					ExifInterface exif = null;
					try {
						exif = new ExifInterface(mRuta);
					} catch (IOException e) {
						e.printStackTrace();
					}

					int orientacion = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
					photo2 = utils.rotateBitmap(photo2, orientacion);
					// Crop ratio is x4 - x3 by y2 - y1, the on-screen right square.
					photo2 = cropImageTapa(photo2, x4 - x3, y2 - y1, mRuta, pedido.get(mIndiceDcha).get("red"));

				}else{
					if (pedido.get(mIndiceDcha).get("red").equals("galeria")){
						Bitmap mImage = BitmapFactory.decodeStream(new FileInputStream(mUrlFotoDcha), imageNuevaRotada, options);
						ExifInterface exif = null;
						try {
							exif = new ExifInterface(mUrlFotoDcha);
						} catch (IOException e) {
							e.printStackTrace();
						}

						int orientacion = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
						photo2 = utils.rotateBitmap(mImage, orientacion);
						photo2 = cropImageTapa(photo2, x4 - x3, y2 - y1, mUrlFotoDcha, pedido.get(mIndiceDcha).get("red"));

					}else{

						photo2 = utils.urltoBitmap(mUrlFotoDcha);
						photo2 = utils.cropBitmapCuadrado(photo2);

					}

				}

				canvas.drawBitmap(photo2, null, new Rect(x3,y1,x4,y2), mPaint);

				Bitmap sombra1 = BitmapFactory.decodeResource(context.getResources(),R.drawable.sombra1);
				canvas.drawBitmap(sombra1, null, new Rect(bwidth / 2, 0 ,bwidth ,bheight), mPaint);

				photo2.recycle();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

		}


        // Cutting imgMargin off each side leaves exactly the screen book size, e.g. 1660 - 40 =
        // 1620 wide.
        Bitmap croppedBmp = Bitmap.createBitmap(mColorFondo, imgMargin, imgMargin, this.anchoLibro, this.altoLibro);
		mColorFondo.recycle();
		mColorFondo = null;

		// getRoundedCornerBitmap uses the static sizeWidth for the corner radius.
		Bitmap rounded = getRoundedCornerBitmap(croppedBmp);
		croppedBmp.recycle();
		croppedBmp = null;

		// Saved as <numPagina>.png, the same name crearPreviasLibro expects for this position.
		utils.saveBitmapPNG(rounded, "/Snappybook/Previas/",Integer.toString(numPagina) + ".png");
		rounded.recycle();
		rounded = null;


	}

	/**
	 * Builds one collage of ancho by alto pixels. Entry i of montage places pedido entry i, so
	 * pedido needs at least montage.length() entries; the result is saved in the folder filename
	 * as 00001.jpg.
	 */
	public void crearCollageFinal(double ancho, double alto, JSONArray montage, String filename) throws JSONException, IOException {

		ArrayList<Map<String, String>> pedido;
		pedido = Singleton.getInstance().getPedido();

		Rect src, dst;
		src = new Rect(0, 0, (int) ancho, (int) alto);
		// src doubles as the white background rectangle.
		Bitmap finalBitmap = Bitmap.createBitmap(src.width() , src.height(), Bitmap.Config.ARGB_8888);

		//Definir el Canvas del bitmap destino
		Canvas canvas = new Canvas(finalBitmap);
		int mColorBlanco = Color.argb(255, 255, 255, 255);
		Paint mPaint = new Paint();
		mPaint.setColor(mColorBlanco);

		canvas.drawRect(src, mPaint);

		int x,y,w,h;
		String mRuta = "";

		// Cargar foto

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		for (int i = 0; i < montage.length(); i++) {

			JSONObject jObject = montage.getJSONObject(i);

			// Coordinates arrive as strings; parseInt throws NumberFormatException for values such
			// as "12.5".
			x = Integer.parseInt(jObject.getString("x"));
			y = Integer.parseInt(jObject.getString("y"));
			w = Integer.parseInt(jObject.getString("w"));
			h = Integer.parseInt(jObject.getString("h"));

            Bitmap photo_blurred;

            // Edited photos take priority over the source network; their file number is i + 1.
            if (pedido.get(i).get("editada").equals("true")) {
                mRuta =  Environment.getExternalStorageDirectory() + "/Snappybook/Editadas/" + String.format("%05d.jpg", i + 1);
                FileInputStream mFis = new FileInputStream(mRuta);
                Bitmap mImage = BitmapFactory.decodeStream(mFis, new Rect(0, 0, 0, 0), options);
                // Here the photo is cropped to a square before it is rotated, whereas the spread
                // methods rotate first.
                photo_blurred = utils.cropBitmapCuadrado(mImage);

            } else if (pedido.get(i).get("red").equals("galeria")) {
                mRuta = pedido.get(i).get("url");
                FileInputStream mFis = new FileInputStream(mRuta);
                Bitmap mImage = BitmapFactory.decodeStream(mFis, new Rect(0, 0, 0, 0), options);
                photo_blurred = utils.cropBitmapCuadrado(mImage);
            } else {
                mRuta = pedido.get(i).get("url");
                Bitmap mImage = utils.urltoBitmap(mRuta);
                photo_blurred = utils.cropBitmapCuadrado(mImage);
            }

            // Rotar imagen si es necesario

            ExifInterface ei = null;
            try {
                ei = new ExifInterface(mRuta);
            } catch (IOException e) {
                e.printStackTrace();
            }


            int orientacion = ei != null ? ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0) : 0;
            Bitmap imageRotated = utils.rotateBitmap(photo_blurred, orientacion);

            // w and h can differ, so the square photo is scaled to whatever shape the montage
            // entry gives.
            dst = new Rect(x, y, x + w, y + h);
            canvas.drawBitmap(imageRotated, null, dst, mPaint);

            // Only the cropped square is recycled here; finalBitmap stays in memory after saving.
            photo_blurred.recycle();
            photo_blurred = null;

		}

			utils.saveBitmap(finalBitmap, filename, String.format("%05d.jpg",1));

	}

	
	/**
	 * Writes the print files for the whole book to Imgs: 00000.jpg is the cover sheet with
	 * background mColor, template photos, title boxes, spine text and logo; 00001.jpg the title
	 * page; 00002.jpg onward one per allLayout page; and a closing page after those. Progress goes
	 * to pd through runOnUiThread, so the method can run on a worker thread.
	 */
	public void crearNuevosLienzosFinal(final double anchoLibro, final double altoLibro, double contraTapa, double guardaTapa, ProgressDialog pd,List<List<List<Foto>>> allLayout, List<HashMap<String,List<Layout>>> pics,
									   List<Integer> tapa, int numeroFotos,boolean randomImg,List<List<Integer>> randomData,String mFuente,String mTitulo,String mColor,
									   String mTituloColor,double mAnchoLomoMM, double mMargenMM,double mTituloFontSize,double mLogoWidth, double mLogoHeight) throws IOException {



		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];


		ArrayList<Map<String, String>> pedido;
		pedido = Singleton.getInstance().getPedido();



        // The dialog must be updated on the UI thread, hence the posted Runnable.
        context.runOnUiThread(new Runnable() {
            public void run() {

                pd.setTitle("");

            }
        });


		// Cover sheet size in print pixels: anchoLibro and altoLibro are centimetres times
		// kResolucionPPP.
		Rect src = new Rect(0,0,(int)(anchoLibro * kResolucionPPP), (int) (altoLibro * kResolucionPPP));
		Bitmap finalBitmap = Bitmap.createBitmap(src.width() , src.height(), Bitmap.Config.ARGB_8888);


		// Color de fondo
		Paint mGray = new Paint();
		// parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for an
		// unknown string.
		mGray.setColor(Color.parseColor(mColor));
		Canvas canvas = new Canvas(finalBitmap);
		canvas.drawRect(src, mGray);


		// tapa.get(0) picks the cover template from pics; tapa.get(i + 1) later picks page i's
		// template.
		HashMap<String,List<Layout>> layout = pics.get(tapa.get(0));


		// Añadir fotos
		List<Layout> pictures = layout.get("fotos");

		String mUrl;
        Bitmap mAddImage;
		// Recorremos las fotos de la plantilla
		for(int x=0;x < pictures.size(); x++) {

			Layout mLayout = pictures.get(x);

			// Every cover slot shows the same photo, pedido entry numeroFotos, unless randomImg
			// swaps in portada.jpg from URL_EDITADAS.
			mUrl = pedido.get(numeroFotos).get("url");

			if(randomImg){
					mUrl = Constantes.URL_EDITADAS + "portada.jpg";
			}

			Bitmap mImage = BitmapFactory.decodeStream(new FileInputStream(mUrl), new Rect(0, 0, 0, 0), options);
			ExifInterface ei = null;
			try {
				ei = new ExifInterface(mUrl);
			} catch (IOException e) {
				e.printStackTrace();
			}

			int orientacion = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
			Bitmap mImageFinal = utils.rotateBitmap(mImage, orientacion);

			// Crops to the slot's ratio; the empty url and red arguments are not read by
			// cropImageTapa.
			mAddImage = cropImageTapa(mImageFinal, mLayout.getW(),mLayout.getH(),"","");
			canvas.drawBitmap(mAddImage, null, new Rect((int)mLayout.getX(),(int)mLayout.getY(), (int)(mLayout.getX()+mLayout.getW()),(int)(mLayout.getY()+mLayout.getH())), mGray);
			mAddImage.recycle();
			mAddImage = null;
		}



		// Añadir texto

		int mTCol = Color.parseColor(mTituloColor);


		// Comprobar si incluimos texto o no

		List<Layout> texts = layout.get("textos");
		// Templates may lack a "textos" list, in which case no title boxes are drawn.
		if(texts != null){
			for(int x=0;x < texts.size(); x++) {
				Layout textos = texts.get(x);

				double cX = textos.getX();
				double cY = textos.getY();

				double cW = textos.getW();
				double cH = textos.getH();
				// The box width becomes the StaticLayout wrap width, so long titles break into
				// several lines.
				int mAlto = (int) cW;

				Paint mWhite = new Paint();
				mWhite.setColor(Color.WHITE);
				// Each text box is filled white before the title is drawn on it.
				canvas.drawRect(new Rect((int)cX, (int)cY, (int)(cX+cW), (int)(cY+cH)), mWhite);

				// Looks up a font resource by name; getIdentifier returns 0 when no such resource
				// exists.
				int idr = context.getResources().getIdentifier("bodoni", "font", context.getPackageName());
				Typeface tf = ResourcesCompat.getFont(context, idr);

				TextPaint textPaint = new TextPaint();
				textPaint.setTypeface(tf);
				textPaint.setTextSize((float)textos.getF());
				// CENTER alignment centres each line on x = 0, which is why the canvas is
				// translated to the box's horizontal middle below.
				textPaint.setTextAlign(Paint.Align.CENTER);
				StaticLayout textLayout = new StaticLayout(mTitulo, textPaint, mAlto, android.text.Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
				canvas.save();

				// Vertically centres the laid-out block: for cY = 100, cH = 200 and a 60 px
				// layout, the origin moves to y = 170.
				canvas.translate((int)(cX + (cW/2)), (int)(cY + (cH/2) - textLayout.getHeight() / 2));
				textLayout.draw(canvas);
				// restore undoes the translate so later drawing uses sheet coordinates again.
				canvas.restore();

			}
		}


		// Spine strip in print pixels: starts at (anchoLibro / 2 - mAnchoLomoMM) * 200 / 2.54 and
		// is 200 * mAnchoLomoMM / 2.54 wide; with 43 and 1 that is x = 1614, width 78. altoLibro
		// is cast to int before scaling, and the title colour is split into red, green and blue
		// channels.
		Bitmap mLomoBitmap = utils.addTextLomo(finalBitmap, (int) ((anchoLibro / 2 - mAnchoLomoMM) * 200 / 2.54), 0, (int) (200 * mAnchoLomoMM / 2.54), (int) ((int) altoLibro * (200 / 2.54)),mFuente,(int)mTituloFontSize,mTitulo,Color.red(mTCol),Color.green(mTCol),Color.blue(mTCol));

		// Logo en la contraportada
		double mMargenPx = mMargenMM * (200 / 2.54);
		// Centres the logo on the back cover: the width minus both margins and the spine, halved
		// for one cover and halved again for its middle, plus the left margin, minus half the
		// logo. With 43, 1, 1 and a 300 px logo: 3149.6 / 4 + 78.7 - 150 = 716.
		double mLogoX = (anchoLibro - mMargenMM - mMargenMM - mAnchoLomoMM) * (200 / 2.54) / 2 / 2 + mMargenPx - mLogoWidth / 2;
		// The logo's top sits 250 px above the bottom margin.
		double mLogoY = altoLibro * (200 / 2.54) - mMargenPx - 250;
		Bitmap mLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.logotrasero);
		canvas.drawBitmap(mLogo, null, new Rect((int)mLogoX,(int)mLogoY, (int)(mLogoX+mLogoWidth), (int)(mLogoY+mLogoHeight)), mGray);


		// The bitmap returned by addTextLomo is the one saved as the cover file 00000.jpg.
		utils.saveBitmap(mLomoBitmap, "/Snappybook/Imgs/", String.format("%05d.jpg",0));

		mLogo.recycle();
		mLogo = null;

        finalBitmap.recycle();
        finalBitmap = null;

		// The cover counts as item 1 of tapa.size(): one cover template plus one per page.
		final int numero = 0;
		context.runOnUiThread(new Runnable() {
			public void run() {
				pd.setMessage("Completados " + Integer.toString(numero + 1) + " de " + tapa.size());

			}
		});

		// contraTapa by guardaTapa centimetres is the size reused for the title page, every inner
		// page and the closing page.
		Rect srcTitulo = new Rect(0,0,(int)(contraTapa * kResolucionPPP), (int) (guardaTapa * kResolucionPPP));
		Bitmap finalBitmapTitulo = Bitmap.createBitmap(srcTitulo.width() , srcTitulo.height(), Bitmap.Config.ARGB_8888);

		// Upper bound for the title size: 40 for that condensed font, 75 for any other;
		// determineMaxTextSize then shrinks it to fit.
		int fontSize = 75;

		//Specify the font family (type) and style (weight).
		if (mFuente.equals("HelveticaNeueLTStd-MdCn.ttf")){
			fontSize = 40;
		}else{
			fontSize = 75;
		}

		// Poner el título del libro
        canvas = new Canvas(finalBitmapTitulo);
		// mGray is switched to white, and every later page is filled with it.
		mGray.setColor(Color.argb(255, 255, 255, 255));

		canvas.drawRect(srcTitulo, mGray);

		Bitmap mTituloBitmap = utils.addText(finalBitmapTitulo, 0, 0,  (int) (guardaTapa * kResolucionPPP), mFuente, determineMaxTextSize(mTitulo, (int) (guardaTapa * kResolucionPPP),fontSize), mTitulo, 0,0,0,true, (int) (kResolucionPPP * (contraTapa / 2 - margenCorte * 2)),0);

		// The title page is always file 00001.jpg, right after the cover.
		utils.saveBitmap(mTituloBitmap, "/Snappybook/Imgs/", "00001.jpg");
		finalBitmapTitulo.recycle();
		finalBitmapTitulo = null;

		// Page i uses template tapa.get(i + 1) from allLayout.get(i), and slot x shows pedido
		// entry randomData.get(i).get(x); randomData needs at least allLayout.size() lists, each
		// at least as long as its template.
		for(int i=0;i < allLayout.size(); i++) {

			// Sacar layout
			List<List<Foto>> elementosPlantilla = allLayout.get(i);

			// Recibo el orden
			List<Integer> img = randomData.get(i);

			// Plantilla elegida para esta página
			List<Foto> fotosPlantilla = elementosPlantilla.get(tapa.get(i + 1));
			finalBitmap = Bitmap.createBitmap(srcTitulo.width() , srcTitulo.height(), Bitmap.Config.ARGB_8888);
			canvas = new Canvas(finalBitmap);
			canvas.drawRect(srcTitulo, mGray);



			for(int x=0;x < fotosPlantilla.size(); x++) {
				Foto fotos = fotosPlantilla.get(x);


				Integer mOrden = img.get(x);

				mUrl = pedido.get(mOrden).get("url");
				// For edited photos the URL is replaced by the numbered copy in URL_EDITADAS,
				// using the one-based index mOrden + 1.
				if (pedido.get(mOrden).get("editada").equals("true")) {
					mUrl = Constantes.URL_EDITADAS + String.format("%05d.jpg", mOrden + 1);
				}


				Bitmap mImage = BitmapFactory.decodeStream(new FileInputStream(mUrl), new Rect(0, 0, 0, 0), options);
				ExifInterface ei = null;
				try {
					ei = new ExifInterface(mUrl);
				} catch (IOException e) {
					e.printStackTrace();
				}

				int orientacion = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
				Bitmap mImageFinal = utils.rotateBitmap(mImage, orientacion);

				mAddImage = cropImageTapa(mImageFinal, fotos.getW(),fotos.getH(),"","");
				canvas.drawBitmap(mAddImage, null, new Rect((int)fotos.getX(),(int)fotos.getY(), (int)(fotos.getX() + fotos.getW()),(int)(fotos.getY() + fotos.getH())), mGray);
				mAddImage.recycle();
				mAddImage = null;
				}

			// Guardar la imagen con imagenes
			utils.saveBitmap(finalBitmap, "/Snappybook/Imgs/", String.format("%05d.jpg", i + 2));
			finalBitmap.recycle();
			finalBitmap = null;

			// A final copy of i is needed for the Runnable; page i is reported as item i + 2.
			final int numero2 = i;
			context.runOnUiThread(new Runnable() {
				public void run() {
					pd.setMessage("Completados " + Integer.toString(numero2 + 2) + " de " + tapa.size());

				}
			});

		}

		// Añadir página final

		finalBitmap = Bitmap.createBitmap(srcTitulo.width() , srcTitulo.height(), Bitmap.Config.ARGB_8888);

		//Definir el Canvas del bitmap destino
		canvas = new Canvas(finalBitmap);
		canvas.drawRect(srcTitulo, mGray);

		// The title parameter is replaced by the fixed closing text for the rest of the method.
		mTitulo = "www.empresa.example";
		// The closing text is fitted to half the page width, with a maximum size of 40.
		int widthCosa = srcTitulo.width() / 2;

		int size = determineMaxTextSize(mTitulo, widthCosa, 40);
		Bitmap mFinalTexto = utils.addText(finalBitmap, 0, 0, srcTitulo.height(), "arial", size, mTitulo,0,0,0,true, (int) (kResolucionPPP * margenCorte),widthCosa);
		// Numbered right after the last inner page: with 10 pages, 00002 to 00011 are taken, so
		// this is 00012.jpg.
		utils.saveBitmap(mFinalTexto, "/Snappybook/Imgs/", String.format("%05d.jpg",allLayout.size() + 2));
		finalBitmap.recycle();

	}

	public void crearTapaThumb(double anchoLibro, double altoLibro, double contraTapa, double guardaTapa, List<List<List<Foto>>> allLayout, List<HashMap<String,List<Layout>>> pics,
							   List<Integer> tapa, int numeroFotos, boolean randomImg, List<List<Integer>> randomData, String mFuente, String mTitulo, String mColor,
							   String mTituloColor, double mAnchoLomoMM, double mMargenMM, double mTituloFontSize, double mLogoWidth, double mLogoHeight, int idLibro) throws IOException {

		// Builds the same cover sheet as the first stage of crearNuevosLienzosFinal, then keeps
		// only the front cover as a thumbnail saved as thumb_<idLibro>.jpg under Books.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		ArrayList<Map<String, String>> pedido;
		pedido = Singleton.getInstance().getPedido();

		Rect src = new Rect(0,0,(int)(this.kResolucionPPP * anchoLibro), (int) (this.kResolucionPPP * altoLibro));
		Bitmap finalBitmap = Bitmap.createBitmap(src.width() , src.height(), Bitmap.Config.ARGB_8888);

		// Color de fondo
		Paint mGray = new Paint();
		mGray.setColor(Color.parseColor(mColor));
		Canvas canvas = new Canvas(finalBitmap);
		canvas.drawRect(src, mGray);

		HashMap<String,List<Layout>> layout = pics.get(tapa.get(0));

		// Añadir fotos
		List<Layout> pictures = layout.get("fotos");

		String mUrl;
		Bitmap mAddImage;
		// Recorremos las fotos de la plantilla
		for(int x=0;x < pictures.size(); x++) {

			Layout mLayout = pictures.get(x);

			// Every cover slot uses pedido entry numeroFotos, or portada.jpg when randomImg is
			// set.
			mUrl = pedido.get(numeroFotos).get("url");

			if(randomImg){
				mUrl = Constantes.URL_EDITADAS + "portada.jpg";
			}

			Bitmap mImage = BitmapFactory.decodeStream(new FileInputStream(mUrl), new Rect(0, 0, 0, 0), options);
			ExifInterface ei = null;
			try {
				ei = new ExifInterface(mUrl);
			} catch (IOException e) {
				e.printStackTrace();
			}

			int orientacion = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
			Bitmap mImageFinal = utils.rotateBitmap(mImage, orientacion);

			mAddImage = cropImageTapa(mImageFinal, mLayout.getW(),mLayout.getH(),"","");
			canvas.drawBitmap(mAddImage, null, new Rect((int)mLayout.getX(),(int)mLayout.getY(), (int)(mLayout.getX()+mLayout.getW()),(int)(mLayout.getY()+mLayout.getH())), mGray);
			mAddImage.recycle();
			mAddImage = null;
		}

		// Añadir texto

		int mTCol = Color.parseColor(mTituloColor);

		List<Layout> texts = layout.get("textos");
		if(texts != null){
			for(int x=0;x < texts.size(); x++) {
				Layout textos = texts.get(x);

				double cX = textos.getX();
				double cY = textos.getY();

				double cW = textos.getW();
				double cH = textos.getH();
				int mAlto = (int) cW;

				Paint mWhite = new Paint();
				mWhite.setColor(Color.WHITE);
				canvas.drawRect(new Rect((int)cX, (int)cY, (int)(cX+cW), (int)(cY+cH)), mWhite);

				int idr = context.getResources().getIdentifier("bodoni", "font", context.getPackageName());
				Typeface tf = ResourcesCompat.getFont(context, idr);

				TextPaint textPaint = new TextPaint();
				textPaint.setTypeface(tf);
				textPaint.setTextSize((float)textos.getF());
				textPaint.setTextAlign(Paint.Align.CENTER);
				StaticLayout textLayout = new StaticLayout(mTitulo, textPaint, mAlto, android.text.Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
				canvas.save();

				canvas.translate((int)(cX + (cW/2)), (int)(cY + (cH/2) - textLayout.getHeight() / 2));
				textLayout.draw(canvas);
				canvas.restore();

			}
		}

		// Spine text and its position use the same formula as crearNuevosLienzosFinal, so both
		// outputs line up.
		Bitmap mLomoBitmap = utils.addTextLomo(finalBitmap, (int) ((anchoLibro / 2 - mAnchoLomoMM) * 200 / 2.54), 0, (int) (200 * mAnchoLomoMM / 2.54), (int) ((int) altoLibro * (200 / 2.54)),mFuente,(int)mTituloFontSize,mTitulo,Color.red(mTCol),Color.green(mTCol),Color.blue(mTCol));

		// Logo en la contraportada
		double mMargenPx = mMargenMM * (200 / 2.54);
		// Same logo centring as crearNuevosLienzosFinal, with the terms reordered.
		double mLogoX = mMargenPx + (anchoLibro - mMargenMM - mMargenMM - mAnchoLomoMM) * (200 / 2.54) / 2 / 2 - mLogoWidth / 2;
		double mLogoY = (200 / 2.54) * altoLibro - mMargenPx - 250;
		Bitmap mLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.logotrasero);
		canvas.drawBitmap(mLogo, null, new Rect((int)mLogoX,(int)mLogoY, (int)(mLogoX+mLogoWidth), (int)(mLogoY+mLogoHeight)), mGray);

		// Recortar solo la portada para la miniatura
		double mAnchoPortada = (int) ((anchoLibro - mMargenMM * 2 - mAnchoLomoMM) / 2);
		double mInicioX = (int) (mMargenMM + mAnchoPortada + mAnchoLomoMM);
		double mInicioY = (int) mMargenMM;
		double mAltoPortada = (int) (altoLibro - mMargenMM * 2);
		// Centimetre values are converted to print pixels here, e.g. start x 22 becomes 1732 px.
		Bitmap mThumb = new CropperImage().cropBitmap(mLomoBitmap, (int) (mInicioX * this.kResolucionPPP), (int) (mInicioY * this.kResolucionPPP), (int) (mAnchoPortada * this.kResolucionPPP), (int) (mAltoPortada * this.kResolucionPPP));
		utils.saveBitmap(mThumb, "/Snappybook/Books/", String.format("thumb_%d.jpg", idLibro));

		// All four bitmaps are recycled after the thumbnail is saved.
		mLogo.recycle();
		finalBitmap.recycle();
		mLomoBitmap.recycle();
		mThumb.recycle();
	}

	/**
	 * Writes one print spread per pair of pedido entries, as 00002.jpg onward. Each pass reads
	 * entries x and x + 1, so pedido must have an even length. full chooses half-spread photos or
	 * centred squares.
	 */
	public void crearLienzosFinal(Boolean full, int anchoLibro, int altoLibro, ProgressDialog pd) throws IOException {

		context.runOnUiThread(new Runnable() {
			public void run() {

				pd.setTitle("");

			}
		});

		// arrayList is reset to empty, so a later crearPreviasLibro has nothing to walk until
		// crearLienzos refills it.
		arrayList = new ArrayList<Lienzo>();

		ArrayList<Map<String, String>> pedido;
		pedido = Singleton.getInstance().getPedido();

		// Two pages each widened by one bleed, and the height with bleed top and bottom; with 20
		// cm pages that is 3228 by 1653 px.
		Rect src = new Rect(0, 0, (int) (kResolucionPPP * (anchoLibro + margenCorte) * 2), (int) (kResolucionPPP * (altoLibro + margenCorte * 2)));

		for(int x=0;x < pedido.size(); x+=2) {

			String mUrlFotoIzda = pedido.get(x).get("url");
			String mUrlFotoDcha = pedido.get(x + 1).get("url");
			Bitmap finalBitmap = Bitmap.createBitmap(src.width(), src.height(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(finalBitmap);

			try {

				// Streams are opened only for gallery photos, before anything is drawn, so a
				// missing file fails the spread early.
				FileInputStream mFisIzda = null;
				FileInputStream mFisDcha = null;
				if (pedido.get(x).get("red").equals("galeria")) {
					mFisIzda = new FileInputStream(mUrlFotoIzda);
				}
				if (pedido.get(x + 1).get("red").equals("galeria")) {
					mFisDcha = new FileInputStream(mUrlFotoDcha);
				}

				int mColorBlanco = Color.argb(255, 255, 255, 255);
				Paint mPaint = new Paint();
				mPaint.setColor(mColorBlanco);
				canvas.drawRect(src, mPaint);

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inDither = false;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inTempStorage = new byte[32 * 1024];

				Bitmap photo1, photo2;
				String mRuta;

				// Foto izquierda
				if (pedido.get(x).get("editada").equals("true")) {
					mRuta = Environment.getExternalStorageDirectory() + "/Snappybook/Editadas/" + String.format("%05d.jpg", x + 1);
					Bitmap mImage = BitmapFactory.decodeStream(new FileInputStream(mRuta), new Rect(0, 0, 0, 0), options);
					ExifInterface exif = null;
					try {
						exif = new ExifInterface(mRuta);
					} catch (IOException e) {
						e.printStackTrace();
					}
					int orientacion = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
					photo1 = utils.cropBitmapCuadrado(utils.rotateBitmap(mImage, orientacion));
				} else if (pedido.get(x).get("red").equals("galeria")) {
					Bitmap mImage = BitmapFactory.decodeStream(mFisIzda, new Rect(0, 0, 0, 0), options);
					ExifInterface exif = null;
					try {
						exif = new ExifInterface(mUrlFotoIzda);
					} catch (IOException e) {
						e.printStackTrace();
					}
					int orientacion = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
					photo1 = utils.cropBitmapCuadrado(utils.rotateBitmap(mImage, orientacion));
				} else if (!full) {
					Bitmap mImage = utils.urltoBitmap(mUrlFotoIzda);
					ExifInterface exif = null;
					try {
						exif = new ExifInterface(mUrlFotoIzda);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// If EXIF can't be read here, exif stays null and the check gives orientation
					// 0.
					int orientacion = exif != null ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0) : 0;
					photo1 = utils.cropBitmapCuadrado(utils.rotateBitmap(mImage, orientacion));
				} else {
					// Full-mode network photos are cropped square with no rotation.
					photo1 = utils.cropBitmapCuadrado(utils.urltoBitmap(mUrlFotoIzda));
				}

				if (!full) {
					// These are the 14 cm squares that crearPreviaLienzo scales down for the screen.
					canvas.drawBitmap(photo1, null, new Rect((int) (3.5 * kResolucionPPP), (int) (3.5 * kResolucionPPP), (int) (17.5 * kResolucionPPP), (int) (17.5 * kResolucionPPP)), mPaint);
				} else {
					// Full mode gives each photo one half of the bled spread.
					canvas.drawBitmap(photo1, null, new Rect(0, 0, src.width() / 2, src.height()), mPaint);
				}
				photo1.recycle();

				// Foto derecha
				if (pedido.get(x + 1).get("editada").equals("true")) {
					mRuta = Environment.getExternalStorageDirectory() + "/Snappybook/Editadas/" + String.format("%05d.jpg", x + 2);
					Bitmap mImage = BitmapFactory.decodeStream(new FileInputStream(mRuta), new Rect(0, 0, 0, 0), options);
					ExifInterface exif = null;
					try {
						exif = new ExifInterface(mRuta);
					} catch (IOException e) {
						e.printStackTrace();
					}
					int orientacion = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
					photo2 = utils.cropBitmapCuadrado(utils.rotateBitmap(mImage, orientacion));
				} else if (pedido.get(x + 1).get("red").equals("galeria")) {
					Bitmap mImage = BitmapFactory.decodeStream(mFisDcha, new Rect(0, 0, 0, 0), options);
					ExifInterface exif = null;
					try {
						exif = new ExifInterface(mUrlFotoDcha);
					} catch (IOException e) {
						e.printStackTrace();
					}
					int orientacion = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
					photo2 = utils.cropBitmapCuadrado(utils.rotateBitmap(mImage, orientacion));
				} else if (!full) {
					Bitmap mImage = utils.urltoBitmap(mUrlFotoDcha);
					ExifInterface exif = null;
					try {
						exif = new ExifInterface(mUrlFotoDcha);
					} catch (IOException e) {
						e.printStackTrace();
					}
					int orientacion = exif != null ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0) : 0;
					photo2 = utils.cropBitmapCuadrado(utils.rotateBitmap(mImage, orientacion));
				} else {
					photo2 = utils.cropBitmapCuadrado(utils.urltoBitmap(mUrlFotoDcha));
				}

				if (!full) {
					canvas.drawBitmap(photo2, null, new Rect((int) (23.5 * kResolucionPPP), (int) (3.5 * kResolucionPPP), (int) (37.5 * kResolucionPPP), (int) (17.5 * kResolucionPPP)), mPaint);
				} else {
					canvas.drawBitmap(photo2, null, new Rect(src.width() / 2, 0, src.width(), src.height()), mPaint);
				}
				photo2.recycle();

				// Pair x becomes file x / 2 + 2, so photos 0 and 1 give 00002.jpg, after the cover
				// and the title page.
				utils.saveBitmap(finalBitmap, "/Snappybook/Imgs/", String.format("%05d.jpg", x / 2 + 2));

				final int indice = x;
				context.runOnUiThread(new Runnable() {
					public void run() {
						// Reports spreads done out of pedido.size() / 2.
						pd.setMessage("Completadas " + Integer.toString(indice / 2 + 1) + " de " + pedido.size() / 2);
					}
				});

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// The missing-file error is logged and rethrown, so the caller stops at the first
				// spread that fails.
				throw e;
			}
		}
	}
	
	/**
	 * Builds the spread list: cover, opening endpaper, one entry per pair of pedido photos,
	 * closing endpaper and back cover, then renders their previews. With 20 photos that is 10 + 4
	 * = 14 entries; pedido must have an even length.
	 */
	public ArrayList<Lienzo> crearLienzos(String tapa, Boolean full,int anchoLibro, int altoLibro, String color) throws IOException {

		arrayList = new ArrayList<Lienzo>();
		
		ArrayList<Map<String, String>> pedido;
		pedido = Singleton.getInstance().getPedido();

		arrayList.add(new Lienzo("tapa", tapa ,false,false,"galeria","galeria"));
		arrayList.add(new Lienzo("guarda", "mi titulo" ,false,false,"galeria","galeria"));
		
		for(int x=0;x < pedido.size(); x+=2) {

			arrayList.add(new Lienzo(pedido.get(x).get("url"),pedido.get(x  + 1).get("url"),pedido.get(x).get("editada").equals("true"),pedido.get(x + 1).get("editada").equals("true"),pedido.get(x).get("red"),pedido.get(x + 1).get("red")));
		}

		arrayList.add(new Lienzo("guarda", "www.empresa.example" ,false,false,"galeria","galeria"));
		arrayList.add(new Lienzo("contra", tapa ,false,false,"galeria","galeria"));
	
		// Previews are rendered only after arrayList is complete, because crearPreviasLibro picks
		// the special pages by position from its end.
		crearPreviasLibro(tapa, full, anchoLibro, altoLibro,color);

		
		return arrayList;
	}
	
	/**
	 * Renders one preview per arrayList position: 0 is the cover, 1 the opening endpaper, size - 2
	 * the closing endpaper, size - 1 the back cover, and every other position an inner spread. The
	 * four special pages are drawn only when full is true; inner spreads always are. context must
	 * be a LibroActivity, or the cast throws ClassCastException.
	 */
	public void crearPreviasLibro(String snappybook, Boolean full,int anchoLibro, int altoLibro, String color) throws IOException{

		final LibroActivity libroActivity;

		libroActivity = (LibroActivity) context;

		for(int i = 0;i< arrayList.size(); i++){

			if(i == 0){
				//Tapa
				if (full) {
					createTapaPantalla(this.anchoLibro, this.altoLibro, snappybook, libroActivity.randomImg,  context,snappybook,color,anchoLibro, altoLibro,false);
				}

			}else if(i == 1){
				//Guarda Inicial
				if (full) {
					createGuardaPantalla(this.anchoLibro, this.altoLibro, i,anchoLibro,altoLibro);
				}

			}else if( i == arrayList.size()-2){
				//Guarda Final
				if (full) {
					createGuardaPantalla(this.anchoLibro, this.altoLibro,i,anchoLibro,altoLibro);
				}

			}else if(i == arrayList.size()-1){
				//Contraportada
				if (full) {
					createContraPantalla(this.anchoLibro, this.altoLibro,snappybook,i,anchoLibro,altoLibro);
				}

			}else{
				// Inner spreads take their layout flag from libroActivity.isFull rather than the
				// full parameter.
				crearPreviaLienzo(i, libroActivity.isFull,anchoLibro,altoLibro);
			}

			// Integer percentage of positions started; with 14 entries the last call reports 13 *
			// 100 / 14 = 92.
			libroActivity.generador.doProgress(i * 100 / arrayList.size());
		}
		
		
	}

	/**
	 * Redraws only the cover preview, passing unicaImagen as the flag that makes the templates
	 * read the edited portada.jpg.
	 */
	public void reGenerarTapa(String snappybook, String color, int anchoLibro, int altoLibro, Boolean unicaImagen){
		final LibroActivity libroActivity;

		libroActivity = (LibroActivity) context;

		createTapaPantalla(this.anchoLibro, this.altoLibro, snappybook, libroActivity.randomImg,  context,snappybook,color,anchoLibro, altoLibro,unicaImagen);

	}

	/**
	 * width and height are the screen book size; offset and height2 are the print page width and
	 * height in centimetres. The cover is loaded from tapa.jpg, the template named by color is
	 * applied, the result is saved as 00000.jpg, and its front part fills the right half of the
	 * preview 0.png.
	 */
	public void createTapaPantalla(int width, int height, String snappy, ArrayList<String> randomImgs, AppCompatActivity context, String title, String color,  int offset, int height2, Boolean editada){
		
		Bitmap mPantalla = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Rect mRectPag = new Rect(0,0, width, height);
		Canvas finalCanvas = new Canvas(mPantalla);

		//Fondo blanco
		int mColor = Color.argb(255, 255, 255, 255);
		Paint mBlancoTemp = new Paint();
		mBlancoTemp.setColor(mColor);
		// White fill for the whole preview before the left half is cleared.
		finalCanvas.drawRect(mRectPag, mBlancoTemp);

		// Borrar una parte del bitmap
		Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		mClearPaint.setColor(Color.TRANSPARENT);
		// SRC_OUT with a transparent source gives zero alpha, so the left half becomes fully
		// transparent and only the right page shows.
		finalCanvas.drawRect(new Rect(0, 0, width / 2, height), mClearPaint);

        Bitmap mTapaBitmap;
        try {


			FileInputStream mFis = new FileInputStream(Environment.getExternalStorageDirectory() + "/Snappybook/Imgs/" + "tapa.jpg");
            Rect imageNuevaRotada = new Rect(0, 0, 0, 0);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inTempStorage = new byte[32 * 1024];
			// Mutable decode is required because the template methods wrap this bitmap in a
			// Canvas, which throws on an immutable bitmap.
			options.inMutable = true;
            mTapaBitmap = BitmapFactory.decodeStream(mFis, imageNuevaRotada, options);



			LibroActivity libroActivity;
			libroActivity = (LibroActivity) context;


			// Template keyword choice; any other value only adds the cover title, and only when
			// the title is non-empty.
			if (color.equals("mosaico")) {
				mTapaBitmap = addPhotosMosaico(mTapaBitmap,randomImgs);
			}else if (color.equals("ventana")) {
				mTapaBitmap = addPhotosVentana(mTapaBitmap, randomImgs.get(0), editada);
			}else if (color.equals("marco")) {
				mTapaBitmap = addPhotosMarco(mTapaBitmap, randomImgs.get(0),editada);
			}else if (color.equals("pagina")) {
				mTapaBitmap = addPhotosPagina(mTapaBitmap, randomImgs.get(0),editada);
			}else if (color.equals("sintexto")) {
                mTapaBitmap = addPhotosSinTexto(mTapaBitmap, randomImgs.get(0),editada);
            }else  if (libroActivity.titulo.length() > 0){
				mTapaBitmap = addTextoPortada(mTapaBitmap);
			}

			// The edited cover sheet is stored as 00000.jpg, the same name the print path uses for
			// the cover.
			utils.saveBitmap(mTapaBitmap, "/Snappybook/Imgs/", "00000.jpg");

            // The cover sheet is measured at 100 px per centimetre here. With offset 20 and
            // height2 20 the crop arguments are 2200, 50, 4200, 2050; the x of 2200 matches where
            // the mosaic and window templates start their photos.
            finalCanvas.drawBitmap(utils.cropBitmap(mTapaBitmap, (int)((offset + 0.5 + 1.5) * 100), 50, (int)((offset + 0.5 + 1.5 + offset) * 100), (int)((height2 + 0.5) * 100)),null, new Rect(width / 2, 0, width, height), mBlancoTemp);


			Bitmap rounded = getRoundedCornerBitmap(mPantalla);
			mPantalla.recycle();


			// The cover preview always has the fixed name 0.png, matching position 0 in
			// crearPreviasLibro.
			utils.saveBitmapPNG(rounded, "/Snappybook/Previas/","0.png");

			mTapaBitmap.recycle();
			mTapaBitmap = null;

			mPantalla.recycle();
			mPantalla = null;

        } catch (IOException e) {
            e.printStackTrace();
        }

	}
	
	/**
	 * Back cover preview: the mirror of createTapaPantalla. The right half is cleared and the left
	 * half shows the start of the unedited tapa.jpg, so templates applied to the front are not
	 * shown here; saved as <orden>.png.
	 */
	public void createContraPantalla(int width, int height, String snappybook, int orden, int mWidth,int mHeight){
		

		Bitmap mPantalla = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Rect mRectPag = new Rect(0,0, width, height);
		Canvas finalCanvas = new Canvas(mPantalla);

	
		
		int mColor = Color.argb(255, 255, 255, 255);
		Paint mBlancoTemp = new Paint();
		mBlancoTemp.setColor(mColor);
		

		finalCanvas.drawRect(mRectPag, mBlancoTemp);
		
		// cortar el trocito X
		
		Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		mClearPaint.setColor(Color.TRANSPARENT);
		// SRC_OUT with a transparent colour empties the right half.
		finalCanvas.drawRect(new Rect(width / 2, 0, width, height), mClearPaint);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;

        Bitmap mTapaBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Snappybook/Imgs/" + "tapa.jpg");
		// Same 100 px per centimetre scale as the cover; with mWidth and mHeight 20 the crop
		// arguments are 50, 50, 2050, 2050.
		finalCanvas.drawBitmap(utils.cropBitmap(mTapaBitmap, (int)(0.5 * 100), (int)(0.5 * 100), (int)((mWidth + 0.5) * 100), (int)((mHeight + 0.5) * 100)),null, new Rect(0, 0, width / 2, height), mBlancoTemp);

		Bitmap rounded = getRoundedCornerBitmap(mPantalla);
		mPantalla.recycle();
		mPantalla = null;


		utils.saveBitmapPNG(rounded, "/Snappybook/Previas/",Integer.toString(orden) + ".png");

		mTapaBitmap.recycle();
		mTapaBitmap = null;

	}
	
	/**
	 * Endpaper preview. Page 1 renders the print title page, saves it as 00001.jpg and shows its
	 * right page on the right; any other page renders the closing text page, saves it after the
	 * inner spreads and shows its left page on the left. Both halves then get the spine shadows.
	 */
	public void createGuardaPantalla(int width, int height, int mNumPagina, int anchoLibro,int altoLibro){
		
		Bitmap mPantalla = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Rect mRectPag = new Rect(0,0, width, height);
		Canvas finalCanvas = new Canvas(mPantalla);

	
		
		int mColor = Color.argb(255, 255, 255, 255);
		Paint mBlancoTemp = new Paint();
		mBlancoTemp.setColor(mColor);
		

		finalCanvas.drawRect(mRectPag, mBlancoTemp);

			LibroActivity libroActivity;
			libroActivity = (LibroActivity) context;

			// The title is read from the activity, not passed in.
			String mTitulo = libroActivity.titulo;

			if (mNumPagina == 1) {


			// Print-size spread with bleed, the same dimensions crearLienzosFinal uses.
			Bitmap mTapaBitmap = Bitmap.createBitmap((int) (kResolucionPPP * (anchoLibro + margenCorte) * 2), (int) (kResolucionPPP * (altoLibro + (margenCorte * 2))), Bitmap.Config.ARGB_8888);
			Rect mRectPagTapa = new Rect(0, 0, (int) (kResolucionPPP * (anchoLibro + margenCorte) * 2), (int) (kResolucionPPP * (altoLibro + (margenCorte * 2))));
			Canvas finalCanvasTapa = new Canvas(mTapaBitmap);
			int mColor2 = Color.argb(255, 255, 255, 255);
			Paint mBlancoTemp2 = new Paint();
			mBlancoTemp2.setColor(mColor2);


			finalCanvasTapa.drawRect(mRectPagTapa, mBlancoTemp2);

			int mFontSize = 40;

			//Specify the font family (type) and style (weight).
			if (libroActivity.fuente.equals("HelveticaNeueLTStd-MdCn.ttf")) {
				mFontSize = 40;
			} else {
				mFontSize = 75;
			}

			Bitmap mTextoBitmap = utils.addText(mTapaBitmap, 0, 0, (int) (kResolucionPPP * (altoLibro + (margenCorte * 2))), "font/" + libroActivity.fuente, determineMaxTextSize(mTitulo, (int) (kResolucionPPP * (altoLibro)), mFontSize), mTitulo, 0, 0, 0, true, (int) (kResolucionPPP * (altoLibro)),0);

			utils.saveBitmap(mTextoBitmap, "/Snappybook/Imgs/", "00001.jpg");

			// Takes the right page without its outer bleed: with 20 cm pages, from 20.5 to 40.5 cm
			// horizontally and 0.5 to 20.5 cm vertically, converted with kResolucionPPP.
			Bitmap mRecorte = utils.cropBitmap(mTapaBitmap, (int) (kResolucionPPP * (anchoLibro + margenCorte)), (int) (kResolucionPPP * margenCorte), (int) (kResolucionPPP * (anchoLibro * 2 + margenCorte)), (int) (kResolucionPPP * (altoLibro + margenCorte)));


			finalCanvas.drawBitmap(mRecorte, null, new Rect(width / 2, 0, width, height), mBlancoTemp);
			mTextoBitmap.recycle();
			mTapaBitmap.recycle();
			mTapaBitmap = null;
		}else{

				Bitmap mTapaBitmap = Bitmap.createBitmap((int)(kResolucionPPP * (anchoLibro + margenCorte ) * 2), (int) (kResolucionPPP * (altoLibro + (margenCorte * 2))), Bitmap.Config.ARGB_8888);
				Rect mRectPagTapa = new Rect(0, 0, (int)(kResolucionPPP * (anchoLibro + margenCorte ) * 2), (int) (kResolucionPPP * (altoLibro + (margenCorte * 2))));
				Canvas finalCanvasTapa = new Canvas(mTapaBitmap);
				int mColor2 = Color.argb(255, 255, 255, 255);
				Paint mBlancoTemp2 = new Paint();
				mBlancoTemp2.setColor(mColor2);
	
	
				finalCanvasTapa.drawRect(mRectPagTapa, mBlancoTemp2);
	
				// Placed right after the inner spreads: with numeroFotos "20", crearLienzosFinal
				// writes 00002 to 00011, so this is 12. parseInt throws if numeroFotos is not an
				// integer.
				int mNumero = (Integer.parseInt(libroActivity.numeroFotos) / 2) + 2;
	
			Bitmap mTextoBitmap = utils.addText(mTapaBitmap, 0, 0, (int) (kResolucionPPP * (altoLibro + (margenCorte * 2))), "font/arial.ttf", determineMaxTextSize("www.empresa.example", (int) (kResolucionPPP * altoLibro), 40), "www.empresa.example", 0, 0, 0, true,(int) (kResolucionPPP * margenCorte),(int) (kResolucionPPP * (altoLibro + (margenCorte))));


			utils.saveBitmap(mTextoBitmap, "/Snappybook/Imgs/", String.format("%05d.jpg", mNumero));

				// Takes the left page region from the bleed edge to one page width plus bleed.
				Bitmap mRecorte = utils.cropBitmap(mTapaBitmap, (int)(kResolucionPPP * margenCorte), (int)(kResolucionPPP * margenCorte), (int) (kResolucionPPP * (anchoLibro + margenCorte)), (int) (kResolucionPPP * (altoLibro + margenCorte)));


			finalCanvas.drawBitmap(mRecorte, null, new Rect(0, 0, width / 2, height), mBlancoTemp);
			mTextoBitmap.recycle();
			mTapaBitmap.recycle();
			mTapaBitmap = null;
			
		}

		// options is set up here but the decodes below don't use it.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		Bitmap sombra2 = BitmapFactory.decodeResource(context.getResources(),R.drawable.sombra2);
		// Shadows go on after the page art so they overlay it, as in crearPreviaLienzo.
		finalCanvas.drawBitmap(sombra2, null, new Rect(0,0,width / 2 ,height), mBlancoTemp);

		Bitmap sombra1 = BitmapFactory.decodeResource(context.getResources(),R.drawable.sombra1);
		finalCanvas.drawBitmap(sombra1, null, new Rect(width / 2, 0 ,width ,height), mBlancoTemp);		
		

		Bitmap rounded = getRoundedCornerBitmap(mPantalla);
		mPantalla.recycle();
		mPantalla = null;


		utils.saveBitmapPNG(rounded, "/Snappybook/Previas/",Integer.toString(mNumPagina) + ".png");

		// The rounded copy is freed once it has been written as <mNumPagina>.png.
		rounded.recycle();
		rounded = null;

	}
	
	/**
	 * Draws one mosaic tile per randomImgs entry. addPhoto reads the photo index from
	 * libroActivity.randomImg, and only tiles 0 to 5 have slots, so extra entries are decoded but
	 * not drawn.
	 */
	public Bitmap addPhotosMosaico(Bitmap mTapaBitmap,ArrayList<String> randomImgs) throws IOException {

		Canvas finalCanvasTapa = new Canvas(mTapaBitmap);


		Paint mPaintTemp = new Paint();

		for(int i = 0; i<randomImgs.size(); i++){
			finalCanvasTapa = addPhoto(i,finalCanvasTapa,mPaintTemp);
		}
		
		
		LibroActivity libroActivity;
		libroActivity = (LibroActivity) context;
		String mTitulo = libroActivity.titulo;

		

		// Poner el título del libro
		mTapaBitmap = utils.addText(mTapaBitmap, 2300, 1051, 500,  "font/" + libroActivity.fuente, 70, mTitulo, Integer.parseInt(libroActivity.colorR),Integer.parseInt(libroActivity.colorG),Integer.parseInt(libroActivity.colorB),true,2200,50);

		

		
		return mTapaBitmap;
	}

	/**
	 * Draws mosaic tile i onto finalCanvasTapa and returns the same canvas. The tiles are 500x551
	 * at the top left, 550x551 at the top right, two 500 squares side by side below them, and
	 * 500x549 and 550x549 in the bottom corners. Each crop matches its slot, so no stretching.
	 */
	public Canvas addPhoto(int i,Canvas finalCanvasTapa,Paint mPaintTemp) throws IOException {

		LibroActivity libroActivity;
		libroActivity = (LibroActivity) context;

		// The photo index is stored as a string; parseInt throws NumberFormatException on other
		// text.
		int i2 = Integer.parseInt(libroActivity.randomImg.get(i));
		ArrayList<Map<String, String>> pedido;
		pedido = Singleton.getInstance().getPedido();

		Bitmap bitmap = null;
		String mRuta = pedido.get(i2).get("url");

		Bitmap photo1;
		try {

			if(pedido.get(i2).get("red").equals("galeria")){
				FileInputStream fichero = new FileInputStream(mRuta);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inDither = false;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inTempStorage = new byte[32 * 1024];
				bitmap = BitmapFactory.decodeStream(fichero,new Rect(0, 0, 0, 0), options);

			}else{
				// Network photos go through urltoBitmap; the EXIF lookup on the URL falls back to
				// orientation 0 if it can't be read.
				bitmap = utils.urltoBitmap(mRuta);
			}

			ExifInterface exif = null;
			try {
				exif = new ExifInterface(mRuta);
			} catch (IOException e) {
				e.printStackTrace();
			}
			int orientacion = exif != null ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0) : 0;
			photo1 = utils.rotateBitmap(bitmap, orientacion);
		} catch (FileNotFoundException e) {
			photo1 = null;
			e.printStackTrace();
			// A missing gallery file is logged and rethrown, stopping the mosaic.
			throw e;
		}


		if(i == 0)
			finalCanvasTapa.drawBitmap(cropImageTapa(photo1,(500 * 1),(551 * 1),mRuta,pedido.get(i2).get("red")), null, new Rect(2200, 0, 2700, 551), mPaintTemp);
		if(i == 1)
			finalCanvasTapa.drawBitmap(cropImageTapa(photo1,(550 * 1),(551 * 1),mRuta,pedido.get(i2).get("red")), null, new Rect(3700, 0, 4250, 551), mPaintTemp);
		if (i == 2)
			finalCanvasTapa.drawBitmap(cropImageTapa(photo1,(500 * 1),(500 * 1),mRuta,pedido.get(i2).get("red")), null, new Rect(2700, 551, 3200, 1051), mPaintTemp);
		if (i == 3)
			finalCanvasTapa.drawBitmap(cropImageTapa(photo1,(500 * 1),(500 * 1),mRuta,pedido.get(i2).get("red")), null, new Rect(3200, 551, 3700, 1051), mPaintTemp);

		if (i == 4)
			finalCanvasTapa.drawBitmap(cropImageTapa(photo1,(500 * 1),(549 * 1),mRuta,pedido.get(i2).get("red")), null, new Rect(2200, 1551, 2700, 2100), mPaintTemp);
		if(i == 5)
			finalCanvasTapa.drawBitmap(cropImageTapa(photo1,(550 * 1),(549 * 1),mRuta,pedido.get(i2).get("red")), null, new Rect(3700, 1550, 4250, 2100), mPaintTemp);

		// Both the decoded and the rotated bitmap are recycled after drawing; the cropped copy
		// passed to drawBitmap is not kept.
		bitmap.recycle();
		bitmap = null;
		photo1.recycle();
		photo1 = null;


		return finalCanvasTapa;
	}
	

	// Canvas con 1 imagen centrada
	public Bitmap addPhotosVentana(Bitmap mTapaBitmap, String i, Boolean mEditada) throws NumberFormatException, IOException {

		// One photo cropped to 2050x1436 fills x 2200 to 4250 from the top, and the title is
		// fitted below it in the band starting at y 1436, 614 px tall, so the two together fill
		// 2050 px.
		Canvas finalCanvasTapa = new Canvas(mTapaBitmap);


		Paint mPaintTemp = new Paint();


		ArrayList<Map<String, String>> pedido;
		pedido = Singleton.getInstance().getPedido();

		String mRuta;
		if (mEditada) {
			// With mEditada the photo comes from the edited portada.jpg; otherwise from pedido at
			// index i.
			mRuta = Environment.getExternalStorageDirectory() + "/Snappybook/Editadas/portada.jpg";
		} else {
			mRuta = pedido.get(Integer.parseInt(i)).get("url");
		}

		Bitmap bitmap;

		try {

			FileInputStream fichero = new FileInputStream(mRuta);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inTempStorage = new byte[32 * 1024];
			bitmap = BitmapFactory.decodeStream(fichero,new Rect(0, 0, 0, 0), options);

			ExifInterface exif = null;
			try {
				exif = new ExifInterface(mRuta);
			} catch (IOException e) {
				e.printStackTrace();
			}
			int orientacion = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
			Bitmap photo1 = this.utils.rotateBitmap(bitmap, orientacion);

			// The upright photo is written back as portada.jpg, so a later call with mEditada
			// reads this copy.
			this.utils.saveBitmap(photo1, "/Snappybook/Editadas/", "portada.jpg");

			// The "red" value still comes from pedido entry i, even when the edited copy is used.
			finalCanvasTapa.drawBitmap(cropImageTapa(photo1, (2050 * 1), (1436 * 1), mRuta, pedido.get(Integer.parseInt(i)).get("red")), null, new Rect(2200, 0, 4250, 1436), mPaintTemp);
			photo1.recycle();
			photo1 = null;

			bitmap.recycle();
			bitmap = null;

		} catch (FileNotFoundException e) {
			// If the photo file is missing, the error is logged and the cover keeps no photo, but
			// the title is still drawn.
			e.printStackTrace();
		}

		LibroActivity libroActivity;
		libroActivity = (LibroActivity) context;
			String mTitulo = libroActivity.titulo;
			// The title size is at most 149 and must fit 1800 px.
			int mTamanoMaximo = determineMaxTextSize(mTitulo, 1800, 150);
			mTapaBitmap = utils.addText(mTapaBitmap, 2200, 1436, 614, "font/" + libroActivity.fuente, mTamanoMaximo, mTitulo, Integer.parseInt(libroActivity.colorR), Integer.parseInt(libroActivity.colorG), Integer.parseInt(libroActivity.colorB), true, 2200, 50);

		
		return mTapaBitmap;
	}

	/*
			Editar tapa incluyendo lomo

	 */
	public Bitmap addPhotosMarco(Bitmap mTapaBitmap, String i, Boolean mEditada) throws NumberFormatException, IOException {


		// A 1180 px square photo at (1560, 110) on the cover sheet, a title near its lower edge,
		// and the title again on the spine strip at x 1500, 150 wide and 1400 tall.
		Canvas finalCanvasTapa = new Canvas(mTapaBitmap);


		Paint mPaintTemp = new Paint();



		ArrayList<Map<String, String>> pedido;
		pedido = Singleton.getInstance().getPedido();

		String mRuta ;
		if(mEditada){
			mRuta = Environment.getExternalStorageDirectory() + "/Snappybook/Editadas/portada.jpg";
		}else{
			mRuta = pedido.get(Integer.parseInt(i)).get("url");
		}

		Bitmap bitmap;
		Bitmap photo1;
		try {

			FileInputStream fichero = new FileInputStream(mRuta);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inTempStorage = new byte[32 * 1024];
			bitmap = BitmapFactory.decodeStream(fichero,new Rect(0, 0, 0, 0), options);

			ExifInterface exif = null;
			try {
				exif = new ExifInterface(mRuta);
			} catch (IOException e) {
				e.printStackTrace();
			}
			int orientacion = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
			photo1 = utils.rotateBitmap(bitmap, orientacion);

			// The upright photo is saved as portada.jpg for later edited redraws.
			utils.saveBitmap(photo1, "/Snappybook/Editadas/","portada.jpg");

			finalCanvasTapa.drawBitmap(cropImageTapa(photo1, (1180 * 1), (1180 * 1), mRuta,pedido.get(Integer.parseInt(i)).get("red")), null, new Rect(1560, 110, 2740, 1290), mPaintTemp);
			photo1.recycle();
			photo1 = null;

			bitmap.recycle();
			bitmap = null;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}


		LibroActivity libroActivity;
		libroActivity = (LibroActivity) context;

		// Poner el título del libro
		String mTitulo = libroActivity.titulo;
		int mTamanoMaximo = determineMaxTextSize(mTitulo, 1100, 100);
		// The cover name must contain an underscore; the part after the first one is uppercased
		// and checked below, and with no underscore the index 1 lookup throws
		// ArrayIndexOutOfBoundsException.
		String mCat = libroActivity.tapa.split("_")[1].toUpperCase();
		String mR = "255",mG="255",mB="255";


		// White text when that part contains any of the three colour fragments, black otherwise.
		if (mCat.contains(negro) || mCat.contains(morado) || mCat.contains(marron)) {
			mR = "255";
			mG = "255";
			mB = "255";
		}else {
			mR = "0";
			mG = "0";
			mB = "0";
		}

		mTapaBitmap = utils.addText(mTapaBitmap, 1500, 1130, 140, "font/" + libroActivity.fuente, mTamanoMaximo, mTitulo, Integer.parseInt(mR), Integer.parseInt(mG), Integer.parseInt(mB), true, 1500, 50);

		// The spine title is refitted with a smaller maximum of 48 px for the narrow strip.
		mTamanoMaximo = determineMaxTextSize(mTitulo, 1100, 48);
		mTapaBitmap = utils.addTextLomo(mTapaBitmap, 1500, 0, 150, 1400, "font/" + libroActivity.fuente, mTamanoMaximo, mTitulo, Integer.parseInt(mR), Integer.parseInt(mG), Integer.parseInt(mB));

		return mTapaBitmap;
	}

	public Bitmap addPhotosPagina(Bitmap mTapaBitmap, String i, Boolean mEditada) throws NumberFormatException, IOException {


		// The photo fills a 1350x1400 block at x 1500, with a transparent notch cut into its
		// top-left corner for the title, plus the spine title.
		Canvas finalCanvasTapa = new Canvas(mTapaBitmap);


		Paint mPaintTemp = new Paint();



		ArrayList<Map<String, String>> pedido;
		pedido = Singleton.getInstance().getPedido();

		String mRuta ;
		if(mEditada){
			mRuta = Environment.getExternalStorageDirectory() + "/Snappybook/Editadas/portada.jpg";
		}else{
			mRuta = pedido.get(Integer.parseInt(i)).get("url");
		}

		Bitmap bitmap;
		Bitmap photo1;
		try {

			FileInputStream fichero = new FileInputStream(mRuta);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inTempStorage = new byte[32 * 1024];
			bitmap = BitmapFactory.decodeStream(fichero,new Rect(0, 0, 0, 0), options);

			ExifInterface exif = null;
			try {
				exif = new ExifInterface(mRuta);
			} catch (IOException e) {
				e.printStackTrace();
			}
			int orientacion = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
			photo1 = utils.rotateBitmap(bitmap, orientacion);

			utils.saveBitmap(photo1, "/Snappybook/Editadas/","portada.jpg");
			int offsetX = 1350, offsetY = 1400;
			// An offscreen ARGB bitmap lets the notch be cut out of the photo before it is placed
			// on the cover.
			Bitmap result = Bitmap.createBitmap(offsetX, offsetY, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			Paint paint = new Paint();
			canvas.drawBitmap(cropImageTapa(photo1, (offsetX * 1), (offsetY * 1), mRuta,pedido.get(Integer.parseInt(i)).get("red")), null, new Rect(0, 0, offsetX, offsetY), paint);

			// Hueco transparente para el título
			Paint mClearPaint = new Paint();
			// CLEAR zeroes colour and alpha whatever the paint colour, so the cover shows through
			// the 700x129 notch.
			mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

			canvas.drawRect(new Rect(0, 0, 700, 129), mClearPaint);

			finalCanvasTapa.drawBitmap(result, null, new Rect(1500, 0, 2850, offsetY), mPaintTemp);
			photo1.recycle();
			photo1 = null;

			bitmap.recycle();
			bitmap = null;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}


		LibroActivity libroActivity;
		libroActivity = (LibroActivity) context;

		// Poner el título del libro
		String mTitulo = libroActivity.titulo;
		// The title must fit 600 px, the notch's width minus some room.
		int mTamanoMaximo = determineMaxTextSize(mTitulo, 600, 50);
		String mCat = libroActivity.tapa.split("_")[1].toUpperCase();
		String mR = "255",mG="255",mB="255";


		if (mCat.contains(negro) || mCat.contains(morado) || mCat.contains(marron)) {
			mR = "255";
			mG = "255";
			mB = "255";
		}else {
			mR = "0";
			mG = "0";
			mB = "0";
		}

		// The false argument, unlike the other templates, changes how addText places the title; it
		// is drawn near the notch at x 1600.
		mTapaBitmap = utils.addText(mTapaBitmap, 1600, 130, 129, "font/" + libroActivity.fuente, mTamanoMaximo, mTitulo, Integer.parseInt(mR), Integer.parseInt(mG), Integer.parseInt(mB),false, 1600, 150);

		mTamanoMaximo = determineMaxTextSize(mTitulo, 1100, 48);
		mTapaBitmap = utils.addTextLomo(mTapaBitmap, 1500, 0, 150, 1400, "font/" + libroActivity.fuente, mTamanoMaximo, mTitulo, Integer.parseInt(mR), Integer.parseInt(mG), Integer.parseInt(mB));

		return mTapaBitmap;
	}

	public Bitmap addPhotosSinTexto(Bitmap mTapaBitmap, String i, Boolean mEditada) throws NumberFormatException, IOException {

		// Same 1350x1400 photo block as addPhotosPagina without the notch; the only text is the
		// spine title.
		Canvas finalCanvasTapa = new Canvas(mTapaBitmap);

		Paint mPaintTemp = new Paint();
		ArrayList<Map<String, String>> pedido;
		pedido = Singleton.getInstance().getPedido();
		String mRuta ;
		if(mEditada){
			mRuta = Environment.getExternalStorageDirectory() + "/Snappybook/Editadas/portada.jpg";
		}else{
			mRuta = pedido.get(Integer.parseInt(i)).get("url");
		}

		Bitmap bitmap;
        Bitmap photo1;
		try {

			FileInputStream fichero = new FileInputStream(mRuta);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inTempStorage = new byte[32 * 1024];
			bitmap = BitmapFactory.decodeStream(fichero,new Rect(0, 0, 0, 0), options);

			ExifInterface exif = null;
			try {
				exif = new ExifInterface(mRuta);
			} catch (IOException e) {
				e.printStackTrace();
			}
			int orientacion = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
			photo1 = utils.rotateBitmap(bitmap, orientacion);

			// The upright photo is saved as portada.jpg, as in the other single-photo templates.
			utils.saveBitmap(photo1, "/Snappybook/Editadas/","portada.jpg");
			finalCanvasTapa.drawBitmap(cropImageTapa(photo1, (1350 * 1), (1400 * 1), mRuta,pedido.get(Integer.parseInt(i)).get("red")), null, new Rect(1500, 0, 2850, 1400), mPaintTemp);
			photo1.recycle();
			photo1 = null;

			bitmap.recycle();
			bitmap = null;

        } catch (FileNotFoundException e) {
			e.printStackTrace();
		}


		LibroActivity libroActivity;
		libroActivity = (LibroActivity) context;

		// Poner el título del libro en el lomo
		String mTitulo = libroActivity.titulo;
		int mTamanoMaximo;
		String mCat = libroActivity.tapa.split("_")[1].toUpperCase();
		String mR = "255",mG="255",mB="255";


		if (mCat.contains(negro) || mCat.contains(morado) || mCat.contains(marron)) {
			mR = "255";
			mG = "255";
			mB = "255";
		}else {
			mR = "0";
			mG = "0";
			mB = "0";
		}

		mTamanoMaximo = determineMaxTextSize(mTitulo, 1100, 48);
		mTapaBitmap = utils.addTextLomo(mTapaBitmap, 1500, 0, 150, 1400, "font/" + libroActivity.fuente, mTamanoMaximo, mTitulo, Integer.parseInt(mR), Integer.parseInt(mG), Integer.parseInt(mB));

		return mTapaBitmap;

	}
	// Poner el título del libro
	public Bitmap addTextoPortada(Bitmap bitmap){
		// Draws the activity's title across the cover with a maximum size of 250 and the
		// activity's RGB colour; used when no template keyword matches.
		LibroActivity libroActivity;
		libroActivity = (LibroActivity) context;
		
		String mTitulo = libroActivity.titulo;
		
		return utils.addTextMultiLine(bitmap, 0, 460, 1220, "font/" + libroActivity.fuente, 250, mTitulo, Integer.parseInt(libroActivity.colorR),Integer.parseInt(libroActivity.colorG),Integer.parseInt(libroActivity.colorB),true);
	}

	
	/**
	 * Decrements before the first measurement, so the result is at most maxSize - 1 even when the
	 * text already fits: maxSize 40 with a fitting title returns 39, and an empty string also
	 * returns 39. It measures with the default typeface, not the font later drawn.
	 */
	private int determineMaxTextSize(String str, float maxWidth,int maxSize) { 

		int textSize = maxSize; 
		

		Paint paint = new Paint();
	 
		do { 
			textSize--; 
			paint.setTextSize(textSize); 
		} while (paint.measureText(str) > maxWidth);
	 
		return textSize; 
		} 

	/**
	 * Static, so it depends on the static sizeWidth; before any constructor has run that is 0 and
	 * the corners stay square.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
	    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(output);
	 
	    final int color = 0xffff0000;
	    final Paint paint = new Paint();
	    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	    final RectF rectF = new RectF(rect);
	    // Integer division before conversion to float: a 1920 px display gives a 19 px radius.
	    final float roundPx = sizeWidth / 100;
	 
	    paint.setAntiAlias(true);
	    // The output starts fully transparent, so the corners outside the mask stay transparent.
	    canvas.drawARGB(0, 0, 0, 0);
	    paint.setColor(color);
	    // The opaque red rounded rectangle only serves as an alpha mask; its colour never shows.
	    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
	 
	    // SRC_IN keeps source pixels only where the mask is opaque, cutting the corners off the
	    // copied bitmap.
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	    canvas.drawBitmap(bitmap, rect, rect, paint);
	 
	    return output;
		}

	/**
	 * Returns a centred sub-bitmap of b with the ratio width / height; it does not scale, since
	 * callers scale it when drawing into their slot. url and red are not read.
	 */
	public Bitmap cropImageTapa(Bitmap b, double width, double height,  String url, String red) throws IOException {

		double ancho = width;
		double alto = height;


		// Forzar el aspect ratio del destino
		double aspectRatio = ancho / alto;

		double finalAspectRatio = 1.0 * aspectRatio;

		double aspectRatioActual = 1.0 * b.getWidth() / b.getHeight();
		// Comprobar qué eje es el más largo

		Rect rect;
		// Wider than the target: keep full height and trim the sides. A 4000x3000 photo for a
		// 500x551 slot (ratio 0.907) keeps 2722 px of width, from x 639 to 3361.
		if (aspectRatioActual > finalAspectRatio) {

			double centerX1 = b.getHeight() * finalAspectRatio;
			double margenLeft1 = (b.getWidth() - centerX1) / 2;
			double margenRight1 = centerX1 + margenLeft1;

			rect = new Rect((int) margenLeft1, 0, (int) margenRight1, b.getHeight());

		} else {
			// Taller or equal: keep full width and trim top and bottom. A 3000x4000 photo for
			// 2050x1436 (ratio 1.428) keeps 2101 px of height, from y 949.
			double centerY2 = b.getWidth() / finalAspectRatio;
			double margenTop2 = (b.getHeight() - centerY2) / 2;
			double margenBottom2 = centerY2 + margenTop2;

			rect = new Rect(0, (int) margenTop2, b.getWidth(), (int) margenBottom2);

		}

		// The int casts truncate, so the crop can be a pixel narrower than the exact ratio.
		Bitmap bPhotoEditada = Bitmap.createBitmap(  b , rect.left , rect.top , rect.width() , rect.height() );
		
		

		return bPhotoEditada;
	}

	public Bitmap getPreviaLienzo(String url){
		// decodeFile returns null when the file is missing or can't be decoded, and so does this
		// method.
		Bitmap bitmap = BitmapFactory.decodeFile(new File(url).getAbsolutePath());

		return bitmap;
	}

    public int getAnchoLibro() {
        return anchoLibro;
    }

    public int getAltoLibro() {
        return altoLibro;
    }

	public int getMargenH() {
		return margenH;
	}

	public int getMargenV() {
		return margenV;
	}

	/**
	 * Returns the static value, the width from the most recently constructed instance.
	 */
	public int getSizeWidth() {
		return sizeWidth;
	}

	public int getSizeHeight() {
		return sizeHeight;
	}


	/**
	 * Reads three hex pairs from the first six characters, with no leading "#"; "FF8000" gives
	 * 255, 128, 0. Shorter input throws StringIndexOutOfBoundsException.
	 */
	public int[] getRGB(String hex){
		int[] rgb = new int[3];
		int i;
		int j = 0;

		for(i=0; i<3; i++) {
			rgb[i] = hexToInt(hex.charAt(j), hex.charAt(j+1));
			j+= 2;
		}
		return rgb;
	}

	/**
	 * Characters below 'A' count as digits and the rest as letters from 'A', so 'F','F' gives 15 *
	 * 16 + 15 = 255; lowercase letters are not mapped to 10 to 15, since 'a' gives 42.
	 */
	public int hexToInt(char a, char b){
		int alto = (a < 'A') ? a - '0' : a - 'A' + 10;
		int bajo = (b < 'A') ? b - '0' : b - 'A' + 10;
		return alto * 16 + bajo;
	}

}
