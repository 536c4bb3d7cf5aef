/*
 * A RelativeLayout that always ends up square. After the normal measure pass it reuses the
 * measured width as its height, so the parent's height constraint is overridden.
 */
package com.aldenix.snappybook.Libro;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareTextView extends RelativeLayout {

	public SquareTextView(Context context) {
		super(context);
	}

	public SquareTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
}
