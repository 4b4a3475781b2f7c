/*
 * A LinearLayout that can clip its children to a rounded rectangle. Corner radii come from the
 * four-radius constructor or from setRadii. While mRadii is null it draws exactly like a plain
 * LinearLayout.
 */
package com.skplanet.ec2sdk.cux;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class CuxLinearLayout extends LinearLayout {
	float[] mRadii = null;

	public CuxLinearLayout(Context context) {
		this(context, null);
	}

	public CuxLinearLayout(Context context,  float top_left, float top_right, float bottom_right, float bottom_left) {
		this(context, null);
		// Path.addRoundRect reads x/y radius pairs clockwise from the top-left corner, so each
		// corner value is repeated to give circular corners.
		mRadii = new float[] { top_left, top_left, top_right, top_right, bottom_right, bottom_right, bottom_left, bottom_left };
	}

	public CuxLinearLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if ( mRadii != null ) {
			Path path = new Path();
			int width = canvas.getWidth();
			int height = canvas.getHeight();
			RectF rect = new RectF( 0, 0, width, height );
			// Clip children to the rounded corners
			path.addRoundRect(rect, mRadii, Path.Direction.CW);
			canvas.clipPath(path);
		}

		// The clip is set before super.dispatchDraw so that the children are drawn inside the
		// rounded outline.
		super.dispatchDraw(canvas);
	}

	/**
	 * The array must be null or hold at least eight values in the same x/y pair layout, because
	 * addRoundRect rejects shorter arrays.
	 */
	public void setRadii(float[] radii) {
		mRadii = radii;
	}


}
