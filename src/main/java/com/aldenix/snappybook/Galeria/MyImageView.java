/*
 * A Fresco drawee view that is always square: it takes its width from the width spec and uses that
 * width as its height too.
 */
package com.aldenix.snappybook.Galeria;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class MyImageView extends SimpleDraweeView {

	
	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public MyImageView(Context context) {
		super(context);

	}


	// Square view: height follows width
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(),
				widthMeasureSpec);


		setMeasuredDimension(width, width);

	}
	 @Override
	    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	        // Both the new width and the new height are passed as w, so size-change handling also
	        // sees a square.
	        super.onSizeChanged(w, w, oldw, oldh);
	       
	    }
}
