/*
 * Rotates and mirrors bitmaps by building a Matrix and passing it to one shared transform.
 */
package skt.tmall.mobile.photo;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns and mirrors the photo being edited; each call returns a new bitmap.
 */
public class ImageUtil {
	public static Bitmap rotateImage(Bitmap bitmap, float degrees) {
		Matrix m = new Matrix();
		m.postRotate(degrees);
		return transform(bitmap, m);
	}

	public static Bitmap upsideDownImage(Bitmap bitmap) {
		Matrix m = new Matrix();
		m.postScale(1, -1);
		return transform(bitmap, m);
	}

	public static Bitmap reverseSideImage(Bitmap bitmap) {
		Matrix m = new Matrix();
		m.postScale(-1, 1);
		return transform(bitmap, m);
	}

	private static Bitmap transform(Bitmap bitmap, Matrix m) {
		// createBitmap sizes the result to the mapped bounds, so turning a 200x100 bitmap 90
		// degrees gives 100x200; true turns on filtering.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	}
}
