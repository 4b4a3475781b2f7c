/*
 * An ImageView that, when given a bitmap, sizes its width from the screen height and shifts itself
 * left so the wider image stays centered on the screen.
 */
package com.renvadex.subfragment.product.tour;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvadex.Mobile11stApplication;

import com.renvadex.global.util.ScreenInfo;

import com.renvadex.util.AppLog;

public class IntroView extends ImageView {

	int bitmapWidth = 0;
	int offsetX = 0;

	public IntroView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// Any exception, such as a null bitmap or a view without layout params yet, is only
		// logged, and the image is left unset.
		try {
			bitmapWidth = bm.getWidth();
			float w1 = ScreenInfo.getInstance().getScreenWidth();
			// Widen the view by the 980/1280 ratio and shift it left by half the overflow to keep it centered
			float w2 = ScreenInfo.getInstance().getHeightPx()*980/1280;
			// For a 1080x1920 screen, w2 = 1470 and offsetX = (1470-1080)/2 = 195.
			offsetX = (int)(w2-w1)/2;
			this.getLayoutParams().width = (int)w2;
			this.setTranslationX(-offsetX);
			// The 1.2 scale applies on top of the widened size and the shift.
			if (Mobile11stApplication.enlargeViews) {
				this.setScaleX(1.2f);
				this.setScaleY(1.2f);
			}
			super.setImageBitmap(bm);
		} catch (Exception e) {
			AppLog.logException("IntroView", e);
		}
	}

	public IntroView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
