/*
 * Shows one design thumbnail per list row, loaded in the background by Universal Image Loader from
 * an address made of a fixed base plus the design name and ".jpg". Rows are recycled: the image
 * view is found once, kept in a Holder stored in the row's tag, and reused for later positions.
 */
package com.aldenix.snappybook.FotoRegalo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.aldenix.snappybook.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.ArrayList;

public class DisenoAdapter extends ArrayAdapter<String> {

	private LayoutInflater mInflater;
	private ArrayList<String> disenos;
	/**
	 * Base address for the low-resolution thumbnails; getView appends the design name and ".jpg",
	 * so design "abc" loads from this base plus "abc.jpg".
	 */
	String url = "http://store.example/tienda/diseno/baja/";
	private Context context;

	public DisenoAdapter(Context context, ArrayList<String> disenos) {
		super(context, R.layout.listitem_caja, disenos);
		this.context = context;
		mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.disenos = disenos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		// A layout is inflated only when the list offers no recycled row; a recycled row already
		// carries its Holder in the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_caja, parent, false);

			holder = new Holder();

			holder.imageView = (ImageView) convertView.findViewById(R.id.image);

			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// inSampleSize 1 decodes at full size and inScaled false skips density scaling, so the
		// bitmap keeps its file dimensions.
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		options.inScaled = false;

		ImageLoader imageLoader = ImageLoader.getInstance();

		DisplayImageOptions optionscaras = new DisplayImageOptions.Builder().showImageOnLoading(R.color.white).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).decodingOptions(options).displayer(new FadeInBitmapDisplayer(800))
				.preProcessor(new BitmapProcessor() {
					@Override
					public Bitmap process(Bitmap bitmap) {
						// Returns a new bitmap of the same width and height with filtering off, so
						// the displayed image matches the decoded one pixel for pixel.
						return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
					}
				}).build();

		imageLoader.displayImage(url + disenos.get(position) + ".jpg", holder.imageView, optionscaras);

		return convertView;
	}

	@Override
	public int getCount() {
		// Delegates to ArrayAdapter, which counts the same list passed to the constructor, so
		// getView indexes disenos within range.
		return super.getCount();
	}

	private static class Holder {
		public ImageView imageView;
	}

}
