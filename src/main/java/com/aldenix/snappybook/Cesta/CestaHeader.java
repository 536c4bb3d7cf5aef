/*
 * Builds a banner strip filled with the rojo_snappy color. It holds one full-width, centered,
 * white text line that shows a fixed coupon message followed by the code given to the constructor.
 */
package com.aldenix.snappybook.Cesta;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldenix.snappybook.R;

public class CestaHeader extends LinearLayout {

	TextView codCupon;

	public CestaHeader(Context context, String cod) {
		super(context);

		codCupon = new TextView(context);
		codCupon.setId(999998);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(codCupon, params);


		ViewGroup.MarginLayoutParams params2 = new ViewGroup.MarginLayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// setPadding takes raw pixels, so this 8-pixel inset does not scale with screen density.
		setPadding(8, 8, 8, 8);
		setLayoutParams(params2);
		setBackgroundColor(getResources().getColor(R.color.rojo_snappy));

		codCupon.setText("Tu primer Álbum 70% dto con el cupón: "  + cod);
		codCupon.setTextColor(Color.WHITE);
		codCupon.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);

	}

}
