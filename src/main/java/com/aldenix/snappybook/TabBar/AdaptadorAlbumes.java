/*
 * Feeds a ListView of photo albums. Each row inflates listitem_album once and keeps its three
 * child views in a ViewHolder stored as the row's tag. Recycled rows then only refill the title,
 * the count text and a thumbnail that Universal Image Loader loads asynchronously from a local
 * file path. Both constructors keep the caller's list by reference, so later changes to it show
 * only when the list view asks for rows again. The decoding options subsample thumbnails, and
 * calculateInSampleSize offers a ratio-based way to choose that factor.
 */
package com.aldenix.snappybook.TabBar;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldenix.snappybook.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdaptadorAlbumes extends BaseAdapter {
 
	Context context;
	List<Album> rowItems;
	
	
	/**
	 * Takes the context from the fragment's host activity, so the fragment must be attached when
	 * this runs; getActivity() returns null otherwise.
	 */
	public AdaptadorAlbumes(FirstActivity primer_fragment,
			List<Album> rowItems) {
		  this.context = primer_fragment.getActivity();
		  this.rowItems = rowItems;
	}
	
	 
	public AdaptadorAlbumes(AlbumActivity albumActivity, List<Album> items) {
		 this.context = albumActivity;
		  this.rowItems = items;
	}


	/* private view holder class */
   private class ViewHolder {
        TextView txtTitle;
        ImageView imageView;
        TextView txtCantidad; 
    }
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
          ViewHolder holder = null;
          Album rowItem = (Album) getItem(position);
           
          LayoutInflater mInflater = (LayoutInflater) context
                      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
           // Subsamples the decode so each thumbnail costs only a fraction of the full photo's
           // memory, sampling roughly one pixel in several per side instead of every pixel.
           BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 5;
          opts.inScaled = true;
          
          // Memory and disk caching let rows scrolled back into view reuse decoded thumbnails. The
          // placeholder shows until loading finishes, and EXIF parameters are honoured so rotated
          // photos display upright.
          ImageLoader imageLoader = ImageLoader.getInstance();
          DisplayImageOptions options = new DisplayImageOptions.Builder()
		 .showImageOnLoading(R.drawable.placeholder)
		 .cacheInMemory(true)
		 .cacheOnDisk(true)
		 .considerExifParams(true)
		 .decodingOptions(opts)
		 .build();
 
          // Only a null convertView inflates a new row. Recycled rows reuse the holder from their
          // tag, so the tag must be set right after inflation.
          if (convertView == null) {
              convertView = mInflater.inflate(R.layout.listitem_album, null);
              holder = new ViewHolder();
   
              holder.txtTitle = (TextView) convertView.findViewById(R.id.labelTitulo);
              holder.txtCantidad=(TextView) convertView.findViewById(R.id.labelCantidad); 
              holder.imageView = (ImageView) convertView.findViewById(R.id.thumb);
              convertView.setTag(holder);
          } else
              holder = (ViewHolder) convertView.getTag();
            
          String thumb=rowItem.getThumb();
          holder.txtTitle.setText(rowItem.getTitulo());
          // The path gets a file scheme prefix so the loader reads from local storage; the call
          // returns at once and fills the view later.
          imageLoader.displayImage("file:/"+thumb, holder.imageView ,options);
          // The count is kept as a String, so this calls setText(CharSequence); an int passed here
          // would be read as a resource id instead.
          holder.txtCantidad.setText(rowItem.getCantidad()); 
           
          return convertView;
    }
 

	@Override
    public int getCount() {
        return rowItems.size();
    }
 
    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        // Album does not override equals, so indexOf finds this exact instance and returns its
        // position unless the same instance also sits earlier in the list.
        return rowItems.indexOf(getItem(position));
    }
	
    /**
     * Picks a subsampling factor from the shorter side's ratio to the requested size, rounded, and
     * stays 1 when the image already fits. Example: 4000x3000 against a request of 800x600 exceeds
     * it; width is longer, so the factor is 3000/600 = 5.
     */
    public int calculateInSampleSize(
    	
    			BitmapFactory.Options options, int reqWidth, int reqHeight) {
    	
    	    // Raw height and width of image
    	    final int height = options.outHeight;
    	    final int width = options.outWidth;
    	    int inSampleSize = 1;

    	    if (height > reqHeight || width > reqWidth) {

    	        // Use the ratio of the shorter side
    	        if (width > height) 
    	        		 {
    	        	inSampleSize = Math.round((float) height / (float) reqHeight);
    	        }
    	        else{
    	        	 inSampleSize = Math.round((float) width / (float) reqWidth);
    	        }
    	        
    	      }
    	
            return inSampleSize;
    	
}
 
}
