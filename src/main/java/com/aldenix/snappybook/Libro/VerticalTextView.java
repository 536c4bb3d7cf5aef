/*
 * A TextView whose onDraw never calls the superclass, so its own text is not drawn. Instead it
 * paints the fixed label "3AM" twice with its own white paint. The first copy is rotated -90
 * degrees about the view's centre; the second is drawn level, and both start at the centre point.
 */
package com.aldenix.snappybook.Libro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class VerticalTextView extends TextView {
	Paint pincel = new Paint();

	public VerticalTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		pincel.setColor(Color.WHITE);
		// Paint text size is in pixels, so the label stays 40 px on every screen density.
		pincel.setTextSize(40);
	}

	public VerticalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pincel.setColor(Color.WHITE);
		pincel.setTextSize(40);
	}

	public VerticalTextView(Context context) {
		super(context);
		pincel.setColor(Color.WHITE);
		pincel.setTextSize(40);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		int verticalCenter = width /2;
	    int horizontalCenter = height /2;

		canvas.rotate(-90, verticalCenter, horizontalCenter);
		canvas.drawText("3AM", verticalCenter, horizontalCenter, pincel);
		// Rotating +90 about the same point cancels the first rotation, so the second copy is
		// drawn horizontally.
		canvas.rotate(90, verticalCenter, horizontalCenter);
		canvas.drawText("3AM", verticalCenter, horizontalCenter, pincel);		
		canvas.save();
		canvas.restore();

	}

	@SuppressWarnings("unused")
	private String text() {
		return super.getText().toString();
	}

}
