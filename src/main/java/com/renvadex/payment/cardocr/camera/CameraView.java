/*
 * Stacks a preview view and a transparent overlay view in one frame, the overlay added second so
 * it draws on top. Preview events pass through previewCallback, which sizes the overlay bitmap
 * before forwarding to the caller's callback, so the canvas exists by the time viewChanged reaches
 * the caller. Callers draw on getOverlayCanvas, convert screen points with
 * getOverlayCanvasScaleValue and call invalidateOverlay to show their drawing. Camera controls are
 * passed straight to the preview view.
 */
package com.renvadex.payment.cardocr.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The card camera: a CameraPreviewView with an overlay on top. The overlay canvas is in preview
 * pixels, turned to the screen's orientation, and is stretched over the view; the guide rect is
 * drawn over it in those pixels.
 */
public class CameraView extends FrameLayout {

	public interface PictureCallback {
		void onPictureTaken(Bitmap bitmap, Camera camera);
	}

	public interface CameraViewCallback {
		void viewCreated();

		void viewDestroyed();

		void cameraError();

		void viewChanged(int width, int height);
	}

	private final CameraPreviewView previewView;
	private final OverlayView overlayView;
	private CameraViewCallback userCallback;
	private Bitmap overlayBitmap;
	private Canvas overlayCanvas;
	private Rect guideRect;
	private boolean guideFill;

	private final CameraViewCallback previewCallback = new CameraViewCallback() {
		public void viewCreated() {
			if (userCallback != null) userCallback.viewCreated();
		}

		public void viewDestroyed() {
			if (userCallback != null) userCallback.viewDestroyed();
		}

		public void cameraError() {
			if (userCallback != null) userCallback.cameraError();
		}

		public void viewChanged(int width, int height) {
			// Sized first so a caller reacting to viewChanged already finds the new canvas.
			prepareOverlay(width, height);
			if (userCallback != null) userCallback.viewChanged(width, height);
		}
	};

	public CameraView(Context context) {
		this(context, null);
	}

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		previewView = new CameraPreviewView(context);
		previewView.setCameraViewCallback(previewCallback);
		addView(previewView);
		overlayView = new OverlayView(context);
		addView(overlayView);
	}

	/** The overlay bitmap takes the preview size, swapped when the screen and the preview differ in orientation. */
	private void prepareOverlay(int width, int height) {
		Camera.Size size = previewView.getPreviewSize();
		// Without a preview size, or with an empty view, the old bitmap (or none) is kept.
		if (size == null || width <= 0 || height <= 0) return;
		// Example: a portrait 1080x1920 view over a 1920x1080 preview differs in orientation, so
		// the bitmap becomes 1080x1920 preview pixels.
		boolean swap = (height > width) != (size.height > size.width);
		int w = swap ? size.height : size.width;
		int h = swap ? size.width : size.height;
		// A bitmap of the same size is kept with its drawing; a new one also gets a new canvas,
		// and a canvas fetched earlier then draws on a bitmap no longer shown.
		if (overlayBitmap == null || overlayBitmap.getWidth() != w || overlayBitmap.getHeight() != h) {
			overlayBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			overlayCanvas = new Canvas(overlayBitmap);
		}
	}

	public void setCameraViewCallback(CameraViewCallback callback) {
		userCallback = callback;
	}

	public void onResume() {
		previewView.initHolder();
		try {
			previewView.cameraOpen();
			previewView.cameraStart();
		} catch (RuntimeException e) {
			// Reported through previewCallback so the null check on the caller's callback applies.
			previewCallback.cameraError();
		}
	}

	public void onPause() {
		previewView.cameraStop();
		previewView.cameraRelease();
	}

	public void startPreview() {
		previewView.restart();
	}

	public boolean takePicture(final PictureCallback callback) {
		return previewView.takePicture(new Camera.PictureCallback() {
			public void onPictureTaken(byte[] data, Camera camera) {
				Bitmap bitmap = null;
				try {
					// Running out of memory while decoding a large JPEG is caught so the callback
					// still runs.
					if (data != null) bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				// A failed decode reaches the callback as a null bitmap.
				callback.onPictureTaken(bitmap, camera);
			}
		});
	}

	public boolean setPreviewCallback(Camera.PreviewCallback callback) {
		return previewView.setPreviewCallback(callback);
	}

	public boolean setFocusMode(String mode) {
		return previewView.setFocusMode(mode);
	}

	public boolean setFocusArea(float x, float y) {
		return previewView.setFocusArea(x, y);
	}

	public boolean autoFocus(Camera.AutoFocusCallback callback) {
		return previewView.autoFocus(callback);
	}

	public boolean cancelAutoFocus() {
		return previewView.cancelAutoFocus();
	}

	public void setFlash(boolean on) {
		previewView.setFlash(on);
	}

	public boolean setCameraDisplayOrientationByWindow(WindowManager windowManager) {
		return previewView.setCameraDisplayOrientationByWindow(windowManager);
	}

	public Camera.Size getPreviewSize() {
		return previewView.getPreviewSize();
	}

	public Camera.Size getPictureSize() {
		return previewView.getPictureSize();
	}

	/**
	 * Null until the first viewChanged with a known preview size.
	 */
	public Canvas getOverlayCanvas() {
		return overlayCanvas;
	}

	/** Screen pixels per overlay pixel, or null before the overlay has its size. */
	public PointF getOverlayCanvasScaleValue() {
		// Example: a 1080x1920 view over a 720x1280 bitmap gives (1.5, 1.5); the two axes can
		// differ because the bitmap is stretched, not fitted.
		if (overlayBitmap == null || overlayView.getWidth() == 0) return null;
		return new PointF((float) overlayView.getWidth() / overlayBitmap.getWidth(),
				(float) overlayView.getHeight() / overlayBitmap.getHeight());
	}

	public void clearOverlayCanvas() {
		// CLEAR wipes every pixel to transparent; nothing is redrawn until invalidateOverlay.
		if (overlayCanvas != null) overlayCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
	}

	/** manualMode is the activity's capture mode; the guide is drawn the same way in both. */
	public void setGuideRect(Rect rect, boolean manualMode, boolean redraw) {
		// The rect is copied, so later changes to the caller's rect do not move the guide.
		guideRect = rect == null ? null : new Rect(rect);
		if (redraw) invalidateOverlay();
	}

	public void setGuideFillMode(boolean fill) {
		// Takes effect at the next overlay draw; nothing is invalidated here.
		guideFill = fill;
	}

	public void invalidateOverlay() {
		overlayView.invalidate();
	}

	private class OverlayView extends View {
		private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint fill = new Paint();
		private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

		OverlayView(Context context) {
			super(context);
			stroke.setStyle(Paint.Style.STROKE);
			stroke.setColor(Color.WHITE);
			stroke.setStrokeWidth(6f);
			// Alpha 0x66 makes the fill translucent so the card stays visible through it.
			fill.setColor(0x6600C853);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (overlayBitmap == null) return;
			// A null source rect draws the whole bitmap, stretched to the view's size.
			canvas.drawBitmap(overlayBitmap, null, new Rect(0, 0, getWidth(), getHeight()), bitmapPaint);
			if (guideRect != null) {
				// The guide is drawn in overlay pixels, scaled to the view like the overlay bitmap.
				canvas.save();
				canvas.scale((float) getWidth() / overlayBitmap.getWidth(),
						(float) getHeight() / overlayBitmap.getHeight());
				// The fill goes first so the white outline stays on top of it.
				if (guideFill) canvas.drawRect(guideRect, fill);
				canvas.drawRect(guideRect, stroke);
				canvas.restore();
			}
		}
	}
}
