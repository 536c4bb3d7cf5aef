/*
 * Fills a menu list with one row per product family. The family name selects a string resource for
 * the title and a drawable for the image, and the price list at the same index supplies a "desde"
 * price. Tapping a row reports its position to the hosting MenuActivity, corrected for any rows
 * the enclosing adapter adds. Static helpers compute a power-of-two sample size and decode a
 * scaled resource bitmap.
 */
package com.aldenix.snappybook.Escaparate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.aldenix.snappybook.Productos.Familia;
import com.aldenix.snappybook.R;

import java.util.List;

public class AdaptadorTitulares extends RecyclerView.Adapter<AdaptadorTitulares.ArticuloViewHolder> {
    Context context;
    List<Familia> rowItems;
    /**
     * Parallel to rowItems: index i holds the price text for family i, and it is empty when no
     * price is shown.
     */
    List<String> preciosItems;
    
    public AdaptadorTitulares(Context context, List<Familia> rowItems, List<String> precios) {
        this.context = context;
        this.rowItems = rowItems;
        this.preciosItems = precios;
    }
    
 

	@Override
	public ArticuloViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_menu,viewGroup,false); //se crea el viewHolder teniendo en cuenta nuestro layout
		ArticuloViewHolder articuloViewHolder = new ArticuloViewHolder(v);
		
		return articuloViewHolder;
	}
 
	@Override
	public void onBindViewHolder(ArticuloViewHolder viewHolder, int i) {
		 Familia rowItem = getItem(i);
         String rowPrecio = preciosItems.get(i);

         // A string resource named exactly like the family must exist, because getIdentifier
         // returns 0 for a missing name.
         viewHolder.txtTitle.setText(context.getResources().getIdentifier(rowItem.getNombre(), "string", context.getPackageName()));
         if (rowPrecio.length() >0 ) {
             SpannableString spanString = new SpannableString("desde "+ rowPrecio + " €");
             // Only the first six characters, "desde ", are shrunk, so "desde 12.50 €" keeps the
             // amount at full size.
             spanString.setSpan(new RelativeSizeSpan(0.75f), 0, 6, 0);     // set size
             viewHolder.txtPrecio.setText(spanString);
         }else{
             // An empty price still sets the text, so a recycled row does not keep an old price.
             viewHolder.txtPrecio.setText(rowPrecio);
         }

         // Fresco loads the image from a res: URI whose path is the numeric drawable id found by
         // the family name.
         Uri imagen = new Uri.Builder()
                 .scheme("res")
                 .path(String.valueOf(context.getResources().getIdentifier(rowItem.getNombre(), "drawable", context.getPackageName())))
                 .build();
         viewHolder.imageView.setImageURI(imagen);
	}
 
	@Override
	public long getItemId(int position) {
         // indexOf returns the first equal family, so the id equals the position unless the list
         // holds equal entries.
         return rowItems.indexOf(getItem(position));
	}
 
	@Override
	public int getItemCount() {
        return rowItems.size();
	}
	
	public Familia getItem(int position) {
		return rowItems.get(position);
	}


    public class ArticuloViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtTitle;
        SimpleDraweeView imageView;
        TextView txtPrecio;
        
        public ArticuloViewHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.LblTitulo);
            txtPrecio = (TextView) itemView.findViewById(R.id.LblPrecio);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            itemView.setOnClickListener(this);
        }
 
        @Override
        public void onClick(View view) {

            int mPosition = getLayoutPosition();
            // The list may start with a banner header: the menu receives the position among the
            // families.
            mPosition -= ((RecyclerView) itemView.getParent()).getAdapter().getItemCount() - getItemCount();

            // Any other host context gets no callback.
            if(context instanceof MenuActivity) {
                ( (MenuActivity) context).optionMenuSelected(mPosition);
            }
        }
    }




    
    static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
            int reqWidth, int reqHeight) {
 
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass only reads the image bounds into options; the second pass decodes using
        // the chosen sample size.
        BitmapFactory.decodeResource(res, resId, options);
        
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
 
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    
 static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
            int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
 
        // Doubles the factor while both halved sides stay above the request. For 4000x3000 with
        // 500x500 requested, it goes to 2, then 4, and stops because 2000/4 is not above 500. It
        // returns 4, which decodes to 1000x750.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
 
        return inSampleSize;
    }

 /**
  * Scales by a fixed 0.5 on both axes, so an 800x600 bitmap becomes 400x300.
  */
 public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
     int width = bm.getWidth();
     int height = bm.getHeight();
     // CREATE A MATRIX FOR THE MANIPULATION
     Matrix matrix = new Matrix();
     // RESIZE THE BIT MAP
     matrix.postScale(.5f, .5f);
 
 
     // "RECREATE" THE NEW BITMAP
     Bitmap resizedBitmap = Bitmap.createBitmap(
         bm, 0, 0, width, height, matrix, false);
     
     return resizedBitmap;
 }

    @SuppressLint("NewApi")
    private static Point getDisplaySize(final Display display) {
        final Point point = new Point();
        try {
            // Display.getSize is absent on old platform versions; the NoSuchMethodError is caught
            // and the older width and height getters are used.
            display.getSize(point);
        } catch (java.lang.NoSuchMethodError ignore) { // Older device
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }
}
