/*
 * An adapter for a paged drag-and-drop grid that shows the order's copies as square thumbnails,
 * each with its 1-based position below it. The constructor measures the screen and puts every item
 * into a single Page. view builds each cell, swapItems keeps three lists in step with the page
 * when the user drags, and long presses are passed to the grid so that a drag can start. The
 * context must be an OrderActivity, because swapItems casts it to one.
 */
package com.aldenix.snappybook.Galeria;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGrid;
import ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGridAdapter;

import com.aldenix.snappybook.Copias.Copia;
import com.aldenix.snappybook.Forex.Page;
import com.aldenix.snappybook.PedidoUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IndiceGridViewAdapter implements PagedDragDropGridAdapter {
	/**
	 * The constructor adds a single page holding every item.
	 */
	List<Page> pages = new ArrayList<>();
	private Context context;
	/**
	 * Filled with 0 to n-1 in the constructor, one value per item.
	 */
	public ArrayList<Integer> arrayPos=new ArrayList<>();
	/**
	 * Display size in pixels; width sets the thumbnail size and the page width.
	 */
	int width;
	int height;
	public PagedDragDropGrid gridview;
	List<Copia> copiaItems;

	public IndiceGridViewAdapter(Context context,PagedDragDropGrid gridview, List<Copia> data) {
		this.context = context;
		this.gridview=gridview;
		this.copiaItems=data;
		// The context must be an Activity, or this cast throws ClassCastException.
		Point size = getDisplaySize(((Activity) context).getWindowManager().getDefaultDisplay());
				width = size.x;
		height = size.y;
		Page myPage= new Page();
		myPage.setItems(data);
		pages.add(myPage);
		for(int i=0;i<data.size();i++){
			
			arrayPos.add(i);
			
		}
		
	}
    
	
	@Override
	public int pageCount() {
		return pages.size();
	}
	
	private List<Copia> itemsInPage(int index) {
		// An index past the last page yields an empty list instead of throwing.
		if (pages.size() > index) {
			return pages.get(index).getItems();
		} else {
			return Collections.emptyList();
		}
	}
    
	
	
	@Override
	public View view(final int index, int childIndex) {
		Log.i("vista numero",Integer.toString(childIndex));
		
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		ImageView imageview= new ImageView(context);
		
		Copia pos = getItem(index, childIndex);
		
        LayoutParams layoutParams;
		
		// Smaller thumbnails when there are many items
		if(copiaItems.size()>20){
			 // On a 1080 px wide screen: more than 20 items gives (1080-35)/8 = 130 px cells;
			 // otherwise (1080-25)/5 = 211 px.
			 layoutParams = new LayoutParams((width-35)/8,(width-35)/8);
	        
			}else{
		 layoutParams = new LayoutParams((width-25)/5,(width-25)/5);
			}
		layoutParams.setMargins(2, 2, 2, 2);
		imageview.setLayoutParams(layoutParams);
		Point size = getDisplaySize(((Activity) context).getWindowManager().getDefaultDisplay());
		// Two-pass decode: the first pass reads only the file's bounds, which pick a power-of-two
		// sample size aimed at half the screen width; the loader then decodes with those options.
		BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(pos.getPath(), options);
	    options.inSampleSize = calculateInSampleSize(options, size.x/2, size.x/2);
	    options.inJustDecodeBounds = false;
	    ImageLoader imageLoader= ImageLoader.getInstance();
	    DisplayImageOptions opciones =  new DisplayImageOptions.Builder() 
		    .cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.decodingOptions(options)
			.preProcessor(new BitmapProcessor() {

				@Override
				public Bitmap process(Bitmap bitmap) {
					int width=bitmap.getWidth();
					int height=bitmap.getHeight();
          	 					
					return Bitmap.createScaledBitmap(bitmap,width,height,false);
				}
			}).build();
	    
		// Local gallery paths get a "file:/" prefix; other paths go to the loader as they are.
		if(pos.getRed().equals("galeria")){
			imageLoader.displayImage("file:/"+pos.getPath(), imageview, opciones);
			
		}else{
			imageLoader.displayImage(pos.getPath(), imageview, opciones);
		}
		imageview.setScaleType(ScaleType.CENTER_CROP);		
		linearLayout.addView(imageview);
		final TextView tv= new TextView(context);
		tv.setTag("text");
		// The label shows the 1-based position, so childIndex 0 shows "1".
		tv.setText(String.valueOf(childIndex+1));
		tv.setTextColor(Color.BLACK);
		tv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		ViewGroup.LayoutParams textParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
				);
		tv.setLayoutParams(textParams);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        ));
		setViewBackground(linearLayout);
		linearLayout.setClickable(true);
		// The long press is handed to the grid, so a drag can start anywhere in the cell.
		linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return gridview.onLongClick(v);
			}
		});

		linearLayout.addView(tv);
		return linearLayout;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setViewBackground(LinearLayout linearLayout){
	}
	private Copia getItem(int index, int childIndex) {
		return itemsInPage(index).get(childIndex);
	}
	
	@Override
	public int itemCountInPage(int indexPage) {
		return itemsInPage(indexPage).size();
	}
	
	@Override
	public int columnCount() {
		 
		return -1;
	}
	@Override
	public int rowCount() {
		return -1;
	}
	
	private Page getPage(int index) {
		return pages.get(index);
	}
	@Override
	public void swapItems(int pageIndex, int firstItemIndex, int secondItemIndex) {
		
		getPage(pageIndex).swapItems(firstItemIndex, secondItemIndex);
		Log.i("swap", Integer.toString(firstItemIndex)+" "+Integer.toString(secondItemIndex));
		Collections.swap(new PedidoUtils().getPedido(), firstItemIndex, secondItemIndex);
		Collections.swap(copiaItems, firstItemIndex, secondItemIndex);
		Collections.swap(((OrderActivity)context).copiaItems, firstItemIndex, secondItemIndex);


	}
	@Override
	public void moveItemToPreviousPage(int indexPage, int indexInPage) {
		// Nothing moves from the first page; with the single page the constructor builds, neither
		// move method does anything.
		int previousPageIndex = indexPage - 1;
		if (previousPageIndex >= 0) { 
			Page currentPage = getPage(indexPage);
			Page previousPage = getPage(previousPageIndex);
			previousPage.addItem(currentPage.removeItem(indexInPage));
		}
	}
	@Override
	public void moveItemToNextPage(int indexPage, int indexInPage) {
		int nextPageIndex = indexPage + 1;
		if (nextPageIndex < pageCount()) { 
			Page currentPage = getPage(indexPage);
			Page nextPage = getPage(nextPageIndex);
			nextPage.addItem(currentPage.removeItem(indexInPage));
		}
		
	}
	@Override
	public void deleteItem(int indexPage, int indexInPage) {
		Page currentPage = getPage(indexPage);
		currentPage.deleteItem(indexInPage);
	}
	
	@Override
	public int getPageWidth(int indexPage) {
		return width;
	}
	
	
	@Override
	public Object getItemAt(int indexPage, int position) {
		
	Page page=getPage(indexPage);
	List<Copia> items=page.getItems();
		
		return items.get(position);
	}
	
	@Override
	public int deleteDropZoneLocation() {
		return 2;
	}
	@Override
	public boolean showRemoveDropZone() {
		return true;
	}
	
	 /**
	  * When getSize is missing on an old device, NoSuchMethodError falls back to getWidth and
	  * getHeight.
	  */
	 private static Point getDisplaySize(final Display display) {
	        final Point point = new Point();
	        try {
	            display.getSize(point);
	        } catch (java.lang.NoSuchMethodError ignore) { // Older device
	            point.x = display.getWidth();
	            point.y = display.getHeight();
	        }
	        return point;
	    }
	 /**
	  * The result is a power of two, and it stays 1 when the image already fits; options must come
	  * from a bounds-only decode. For a 4000x3000 image with a 540x540 target, the halves 2000 and
	  * 1500 both exceed 540 at 1 and at 2 but not at 4 (1500/4 = 375), so 4 is returned and the
	  * image decodes at 1000x750.
	  */
	 public static int calculateInSampleSize(BitmapFactory.Options options,
				int reqWidth, int reqHeight) {
			// Raw height and width of image
			final int height = options.outHeight;
			final int width = options.outWidth;
			int inSampleSize = 1;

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
	@Override
	public boolean disableZoomAnimationsOnChangePage() {
		return true;
	}


	@Override
	public void printLayout() {

	}
	
	

}
