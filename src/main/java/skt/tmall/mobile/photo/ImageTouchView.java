/*
 * Draws a yellow crop frame over the shown photo and lets a drag move it. The frame is computed
 * lazily from the aspect parts and from where the image matrix places the drawable. It is cached
 * until an aspect part changes. Touch moves are clamped so the frame never leaves the photo's
 * bounds.
 */
package skt.tmall.mobile.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows the photo with a crop frame of the chosen aspect ratio, as large as the photo allows; a drag moves the
 * frame inside the photo. getRectFrame gives the frame in view coordinates.
 */
public class ImageTouchView extends ImageView {
	/**
	 * If either aspect part is 0 or below, getRectFrame returns null, so no frame is drawn and
	 * touches fall through to ImageView.
	 */
	private int mAspectX = 1;
	private int mAspectY = 1;
	/**
	 * Frame in view coordinates. getRectFrame builds it, and each aspect setter drops it so it is
	 * rebuilt.
	 */
	private Rect mFrame;
	private float mLastX, mLastY;
	private final Paint mPaint = new Paint();

	public ImageTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(4);
		mPaint.setColor(Color.YELLOW);
	}

	public void setAspectX(int aspectX) {
		mAspectX = aspectX;
		mFrame = null;
	}

	public void setAspectY(int aspectY) {
		mAspectY = aspectY;
		mFrame = null;
	}

	public Rect getRectFrame() {
		if (mFrame == null) {
			RectF image = imageBounds();
			if (image == null || mAspectX <= 0 || mAspectY <= 0) return null;
			// This is the largest scale that fits both sides. A 400x300 image with aspect 1:1
			// gives min(400, 300) = 300, so the frame is 300x300, centred on the image.
			float scale = Math.min(image.width() / mAspectX, image.height() / mAspectY);
			float w = mAspectX * scale, h = mAspectY * scale;
			mFrame = new Rect((int) (image.centerX() - w / 2), (int) (image.centerY() - h / 2), (int) (image.centerX() + w / 2), (int) (image.centerY() + h / 2));
		}
		return mFrame;
	}

	private RectF imageBounds() {
		if (getDrawable() == null) return null;
		RectF bounds = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
		// The intrinsic size is mapped through the image matrix, giving where the scaled picture
		// actually sits in the view.
		getImageMatrix().mapRect(bounds);
		return bounds;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Rect frame = getRectFrame();
		RectF image = imageBounds();
		if (frame == null || image == null) return super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// The move is clamped to the room left on each side. With frame left 50 over image
			// left 0 and 50 to spare on the right, a drag of -80 becomes max(-50, min(50, -80)) =
			// -50.
			int dx = (int) Math.max(image.left - frame.left, Math.min(image.right - frame.right, event.getX() - mLastX));
			int dy = (int) Math.max(image.top - frame.top, Math.min(image.bottom - frame.bottom, event.getY() - mLastY));
			frame.offset(dx, dy);
			invalidate();
		}
		// The last point is stored for every action, so a new press sets the start and the first
		// move is measured from it.
		mLastX = event.getX();
		mLastY = event.getY();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect frame = getRectFrame();
		if (frame != null) canvas.drawRect(frame, mPaint);
	}
}
