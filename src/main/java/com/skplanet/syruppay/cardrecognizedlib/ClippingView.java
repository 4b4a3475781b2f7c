/*
 * Draws a card-scanning overlay: the view is shaded except for a centered rounded-rect hole, with
 * a border ring, optional recognized-digit text and two guidance lines. onDraw computes the hole
 * size once, on the first draw, through caculateClipSize. That calculation uses the preview ratio
 * and orientation from setCameraPreviveSize, so these only take effect if set before that first
 * draw. Every draw stores the hole bounds in mCropRect, which getCropRect(int, int, int) scales
 * into camera-frame coordinates. setBoundaryDetectorInfo and drawRecognizedDigits store a paint
 * and schedule a redraw.
 */
package com.skplanet.syruppay.cardrecognizedlib;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class ClippingView extends View {

	private static final String TAG = "ClippingView";
	/**
	 * The hole's width is this fraction of the display's shorter side; for example, 1080 px gives
	 * (int) 918.0 = 918.
	 */
	private static final float CLIP_WIDTH_PER = 0.85f;
	/**
	 * Hole height per unit of width before distortion; for example, 918 × 0.62209296 ≈ 571.08,
	 * truncated to 571.
	 */
	private static final float RATIO = 0.622092960f;

	private int mViewWidth = -1;
	private int mViewHeight = -1;

	private int mClipWidth = -1;
	private int mClipHeight = -1;

	private Rect mCropRect = null;
	/**
	 * -1 means no preview size has been set, and caculateClipSize then keeps the distortion at 1.
	 */
	private float mCameraPrevivewRatio = -1f;
	
	private boolean [] mBoundaryDetectorInfo = new boolean[]{false, false, false, false};
	private Paint mGuideDetectedTextPaint = null;
	private Paint mRecognizedDigitsTextPaint = null;
	
	/**
	 * Placeholder digits; they are only drawn once drawRecognizedDigits supplies a paint, and that
	 * call replaces them.
	 */
	private int [] mRecognizedDigits = new int[]{1,2,3,4,5,6,7,8,1,2,3,4,5,6,7,8};

	public ClippingView(Context context) {
		super(context);
		// Draws into a software layer, so the path clipping in onDraw runs on a software canvas.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	public ClippingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	public Rect getCropRect() {
		return mCropRect;
	}

	/**
	 * Scales the last drawn hole from view pixels to camera pixels and returns null before the
	 * first draw. At 90 or 270 degrees the camera axes are swapped, so view x is scaled by the
	 * camera height. For example, view width 720 and camera 1920x1080 at 90 map left 54 to 54 ×
	 * 1080 / 720 = 81.
	 */
	public Rect getCropRect(int width, int height, int ori) {
		Rect viewRect = null;
		
		if(mCropRect != null) {
			Log.i(TAG, "crop camera width:" + width + ", height:" + height + ", ori:" + ori);
			Log.i(TAG, "crop currentCropRect left:" + mCropRect.left + ", right:" + mCropRect.right + ", top:" + mCropRect.top + ", bottom:" + mCropRect.bottom);
			
			viewRect = new Rect();
			if( ori == 90 || ori == 270 ) {
			viewRect.left = mCropRect.left * height / mViewWidth;
			viewRect.right = mCropRect.right * height / mViewWidth;
			viewRect.top =  mCropRect.top * width / mViewHeight;
			viewRect.bottom = mCropRect.bottom * width / mViewHeight;
			} else {
				viewRect.left = mCropRect.left * width / mViewWidth;
				viewRect.right = mCropRect.right * width / mViewWidth;
				viewRect.top =  mCropRect.top * height / mViewHeight;
				viewRect.bottom = mCropRect.bottom * height / mViewHeight;
			}
		} else {
			Log.i(TAG, "viewSize22=" 
					+ mViewWidth + ":" + mViewHeight + ", size=" + mClipWidth + ":" + mClipHeight);	
		}
			return viewRect;
	}
	
	private void caculateClipSize(){
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		int deviceSize;
		// getSize is used from API 13 on, and the older getters otherwise; both give the shorter
		// display side.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			display.getSize(size);
			deviceSize = (size.y < size.x) ? size.y : size.x;
		} else {
			deviceSize = display.getHeight() < display.getWidth()?display.getHeight():display.getWidth();
		}
		
		// Uses the measured size, so this must run after layout; onDraw guarantees that.
		mViewWidth = getMeasuredWidth();
		mViewHeight = getMeasuredHeight();
		
		mClipWidth = (int) (deviceSize * CLIP_WIDTH_PER);
		
		float distortion = 1;
		// surfaceRatio is the view's long side over its short side. In portrait, for example, a
		// 1080x1920 view (1.778) with a 1280x960 preview (1.333) gives a distortion of 1.778 /
		// 1.333 ≈ 1.333.
		if( mCameraPrevivewRatio != -1) {
			float surfaceRatio = 1;
			if( mViewHeight > mViewWidth)
				surfaceRatio = (float)mViewHeight / (float)mViewWidth;
			else
				surfaceRatio = (float)mViewWidth / (float)mViewHeight;
			
			if( mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
				distortion = surfaceRatio / mCameraPrevivewRatio;
			else
				distortion = mCameraPrevivewRatio / surfaceRatio;
		}	
		
		
		// Continuing the example, 918 × 0.622 × 1.333 ≈ 761 px, so the hole's aspect follows the
		// preview rather than the view.
		mClipHeight = (int) (mClipWidth * RATIO *distortion);
		
	}
	
	/**
	 * Compared against the ActivityInfo portrait constants to choose which ratio is divided by the
	 * other.
	 */
	private int mScreenOrientation;
	public void setCameraPreviveSize(int width, int height, int ori){
		// Ratio of width to height; a height of 0 yields infinity.
		mCameraPrevivewRatio = (float)width / (float)height; 
		mScreenOrientation = ori;
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		// The size is cached after the first computation, so later preview or orientation changes
		// do not resize the hole.
		if( mClipWidth == -1 || mClipHeight == -1 )
			caculateClipSize();
		
		Log.i(TAG, "viewSize=" 
+ mViewWidth+":"+mViewHeight+", size="+mClipWidth+":"+mClipHeight);	
		
		// The margins center the hole in the view; the same values position the clip, the border
		// and mCropRect.
		int hMargin = (mViewWidth - mClipWidth)/2;
		int vMargin = (mViewHeight- mClipHeight)/2;
		float r = getResources().getDimensionPixelSize(R.dimen.card_guideline_radius);
		
		if (mRecognizedDigitsTextPaint != null && mRecognizedDigits != null) {
			String temp = "";
			// 16 digits are grouped 4-4-4-4, with two spaces after indices 3, 7 and 11. 15 digits
			// are grouped 4-6-5, with spaces after indices 3 and 9. Any other length is drawn
			// without spaces.
			if (mRecognizedDigits.length == 16) {
				int index = 1;
				for (int i = 0; i < mRecognizedDigits.length; i++) {
					temp = temp.concat(Integer.toString(mRecognizedDigits[i]));

					index = i % 4;
					if (index == 3 && i != 15) {
						temp = temp.concat("  ");
					}
				}
			} else if (mRecognizedDigits.length == 15) {
				for (int i = 0; i < mRecognizedDigits.length; i++) {
					temp = temp.concat(Integer.toString(mRecognizedDigits[i]));
					if (i == 3 || i == 9)
						temp = temp.concat("  ");
				}
			} else {
				for (int i = 0; i < mRecognizedDigits.length; i++) {
					temp = temp.concat(Integer.toString(mRecognizedDigits[i]));
				}
			}

			float textWidth = mRecognizedDigitsTextPaint.measureText(temp);
			int x = (mViewWidth - (int) textWidth) / 2;
			// The baseline sits a margin above the hole's bottom edge, so the digits appear inside
			// the hole near its bottom.
			int y = (mViewHeight + mClipHeight) / 2 - getResources().getDimensionPixelSize(R.dimen.recognized_result_bottom_margin);
			
			canvas.drawText(temp, x, y, mRecognizedDigitsTextPaint);
		}
		
		Path clipPath = new Path();

		RectF clipRect = new RectF(hMargin, vMargin,
				hMargin + mClipWidth, vMargin + mClipHeight);

		clipPath.addRoundRect(clipRect,
				r, r,
				Path.Direction.CW);

		// mCropRect is refreshed on every draw, and getCropRect reads it.
		mCropRect = new Rect((int) clipRect.left, (int) clipRect.top,
				(int) clipRect.right, (int) clipRect.bottom);

		// clipOutPath on API 26 and later, and an XOR path clip before that, both exclude the
		// hole, so drawColor shades only the area around it.
		canvas.clipRect(0, 0, mViewWidth, mViewHeight);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			canvas.clipOutPath(clipPath);
		else
			canvas.clipPath(clipPath, Region.Op.XOR);

		canvas.drawColor(getResources().getColor(R.color.card_clip_background));
		
		int guideLineSize = getResources().getDimensionPixelSize(R.dimen.card_guideline_size);
		
		int verticalGap = (mClipHeight /3);

		int borderSize = getResources().getDimensionPixelSize(R.dimen.card_guideline_border_size);

		Paint guidelinePaint = null;
		
		guidelinePaint = new Paint();
		guidelinePaint.setColor(getContext().getResources().getColor(R.color.card_guideline_border_default));
		
		Paint guidelineInvalidPaint = new Paint();
		guidelineInvalidPaint.setColor(getContext().getResources().getColor(R.color.card_guideline_border_detected));
		
		// The border is a rounded rect grown by borderSize on each side; because the hole stays
		// clipped out, only a ring outside the hole is painted.
		canvas.drawRoundRect(new RectF((int)clipRect.left - borderSize, (int)clipRect.top - borderSize,
										(int)clipRect.right + borderSize, (int)clipRect.bottom +borderSize),
				r, r, guidelinePaint);
		
		// The guidance text is drawn above the hole: bottomTitle first, then centerTitle one text
		// height plus line spacing higher.
		if(mGuideDetectedTextPaint != null) {
			String centerTitle = getResources().getString(R.string.credit_card_boundary_guide1);
			String bottomTitle = getResources().getString(R.string.credit_card_boundary_guide2);
			int boundaryGuideWidth = (int)mGuideDetectedTextPaint.measureText(bottomTitle);
			int x = (mViewWidth - boundaryGuideWidth)/2;
			
			int y = getResources().getDimensionPixelSize(R.dimen.card_guideline_size) + getResources().getDimensionPixelSize(R.dimen.boundary_detector_bottom_margin);
			y = (mViewHeight -mClipHeight)/2 - y;

			canvas.drawText(bottomTitle, x, y, mGuideDetectedTextPaint);

			boundaryGuideWidth = (int)mGuideDetectedTextPaint.measureText(centerTitle);
			
			y -= (int)mGuideDetectedTextPaint.getTextSize() + getResources().getDimensionPixelSize(R.dimen.guide_center_text_line_spacing);
			canvas.drawText(centerTitle, (mViewWidth - boundaryGuideWidth)/2, y, mGuideDetectedTextPaint);
		}
	}
	
	/**
	 * invalidate and requestLayout must be called on the UI thread, unlike drawRecognizedDigits,
	 * which posts its redraw.
	 */
	public void setBoundaryDetectorInfo(boolean[] boundaryDetectorInfo, Paint paint) {
		mBoundaryDetectorInfo = boundaryDetectorInfo;
		mGuideDetectedTextPaint = paint;
		
		invalidate();
		requestLayout();
	}
	
	/**
	 * Raises the paint's text size one step at a time until the text is no narrower than boxWidth,
	 * then steps back one. It leaves the paint at that size and returns the resulting text width.
	 */
	private int getTextSize(int boxWidth, Paint paint, String text){
		int textSize = 0;
		while(true) {
			textSize = textSize + 1;
			paint.setTextSize(textSize);
			boolean widthOut = paint.measureText(text) < boxWidth ? true : false;
			if(!widthOut){
				paint.setTextSize(textSize -1);
				break;
			}
		}
		
		return (int)paint.measureText(text);
	}
	public void drawRecognizedDigits(int [] digits, Paint paint) {
		mRecognizedDigits = digits;
		mRecognizedDigitsTextPaint = paint;
		postInvalidate();
	}
	
}
