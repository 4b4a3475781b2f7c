/*
 * Dims the whole view and cuts a rounded, card-shaped transparent window into it, then sizes and
 * centres that window whenever the layout changes. onLayout grows a rectangle in 5 by 3.18 steps
 * until it passes a share of the view, centres it, passes it to setGuideRect and pads the
 * guide_view image so the image fills the same window. drawOverlay fills the canvas with mPaint,
 * then briefly switches that same paint to the CLEAR mode to erase the rectangle it is given, and
 * restores the old mode afterwards.
 */
package com.renvadex.payment.cardocr;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.cylazo.recognizer.creditcard.widget.AbstractOverlayView;

public final class CreditCardOverlayView extends AbstractOverlayView {
	
	/**
	 * CLEAR makes every pixel it draws fully transparent; it is set on mPaint only while the
	 * window is cut out.
	 */
	Xfermode mXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
	Paint mPaint;

	Activity baseActivity;
	
	public CreditCardOverlayView(Activity activity) {
		super(activity);
		baseActivity = activity;
		init();
	}

	/**
	 * Converts the screen width from pixels to dp, e.g. 1080 px at density 3.0 gives 360 dp, which
	 * just escapes the narrow-screen branch in onLayout.
	 */
	private float getWidthDp() {

		DisplayMetrics metrics = baseActivity.getResources().getDisplayMetrics();

		float dpWidth = metrics.widthPixels / metrics.density;

		return dpWidth;
	}

	private void init() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// A software layer gives the view its own buffer, so the CLEAR mode in drawOverlay
			// erases only this view's dimming and leaves the camera preview beneath visible.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		
		setBackgroundColor(Color.TRANSPARENT);

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Alpha is 178 (#b2), so the drawPaint fill in drawOverlay dims the view around the window.
		mPaint.setARGB(178, 255, 255, 255);
		mPaint.setStyle(Paint.Style.FILL);
	}
	
	@Override
	public void drawOverlay(Canvas canvas, RectF area, int windowWidth, int windowHeight) {

		// With no usable area nothing is drawn at all, not even the dimming.
		if (area == null || area.isEmpty()) {
			return;
		}

		canvas.drawPaint(mPaint);

		// The previous mode is saved and put back so the next drawPaint call dims normally instead
		// of clearing the whole view.
		Xfermode xfermodeTemp = mPaint.getXfermode();
		mPaint.setXfermode(mXfermode);

		canvas.drawRoundRect(area, 20, 20, mPaint);

		mPaint.setXfermode(xfermodeTemp);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

		if (changed) {

			float maxWidth = 0;
			float maxHeight = 0;
			// Share of the view that the card guide may fill
			float ratio = 0.88f;

			int width = right - left;
			int height = bottom - top;

			// Screens narrower than 360 dp use a smaller share, 0.75, leaving wider margins.
			if (getWidthDp() < 360) {
				ratio = 0.75f;
			}

			// The loop stops once either side has passed its limit, so the result can be one step
			// over it. Example: width 1000, height 2000, ratio 0.88: the check passes at maxWidth
			// 880, so the loop ends at 885 wide and 177 × 3.18 = 562.86 high.
			for (;;) {
				if (maxWidth <= width * ratio &&
				        maxHeight <= height * ratio
				) {
					maxWidth += 5;
					maxHeight += 3.18f;

				} else {
					break;
				}
			}

			// Half of the leftover space on each side centres the rectangle, and these offsets
			// double as the margins.
			float l = (width - maxWidth) / 2;
			float t = (height - maxHeight) / 2;
			float r = l + maxWidth;
			float b = t + maxHeight;

			this.setGuideRect(l, t, r, b);

			ImageView guideView = (ImageView)baseActivity.findViewById(R.id.guide_view);
			// Equal padding on opposite sides, cut to whole pixels, shrinks the guide image into
			// the same window the overlay cuts.
			guideView.setPadding((int)l, (int)t, (int)l, (int)t);

		}
	}
	
	/**
	 * Turns the guide image 90 degrees for landscape. Below Honeycomb the call does nothing.
	 */
	public void setGuideLineRotation(boolean land){
		ImageView guideView = (ImageView)baseActivity.findViewById(R.id.guide_view);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			guideView.setRotation(land? 90:0);
		}
	}

	
}
