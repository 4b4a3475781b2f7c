/*
 * Draws a horizontal progress bar: a translucent black rectangle across the whole view with an
 * opaque red rectangle over it. The red rectangle's width is the progress fraction of the view's
 * width. onSizeChanged or setSize stretches both rectangles and stores the size, and setProgress
 * stores the fraction and redraws.
 */
package com.renvadex.review.movie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class TimeBarSelector extends View {
	Paint backgroundPaint;
	Paint progressPaint;

	Rect backgroundRect;
	Rect progressRect;

	float progress;
	int width;
	int height;

	public TimeBarSelector(Context context) {
		super(context);
		initialize();
	}

	public TimeBarSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	private void initialize() {
		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.argb(100, 0, 0, 0));
		progressPaint = new Paint();
		progressPaint.setColor(Color.argb(250, 255, 0, 0));
		backgroundRect = new Rect(0, 0, 0, 0);
		progressRect = new Rect(0, 0, 0, 0);
	}

	public void setSize(int width, int height) {
		this.width = progressRect.right = backgroundRect.right = width;
		this.height = progressRect.bottom = backgroundRect.bottom = height;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setSize(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(backgroundRect, backgroundPaint);
		// The right edge is recomputed on every draw, e.g. progress 0.5 on a 300-pixel view gives
		// 150; nothing clamps the fraction, so a value above 1 puts the edge beyond the width.
		progressRect.right = (int) (width * progress);
		canvas.drawRect(progressRect, progressPaint);
	}

	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}
}
