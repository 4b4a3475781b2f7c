package com.rallelix.selvyimageprocessing;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.nio.ByteBuffer;

/**
 * Selvy OCR SDK 사용자가 Bitmap 이미지를 작업하기 위하여 사용한다
 *
 */
public class BitmapEdit {

	/**
	 * Native image owned by this object; null means none. Every operation is a no-op while it is
	 * null, or returns null or 2.
	 */
	private ByteBuffer mNativeImage = null;

    static {
		// Loads the native library before any native method here is called. A failed load is only
		// printed, and the native calls then throw UnsatisfiedLinkError.
		SelvyImageProcessing.init();
    }

	private native void cropBitmap(int left, int top, int right, int bottom, ByteBuffer mNativeImage);

	private native int findCompare(int curPage, int[] point, ByteBuffer nativeImage, boolean darkMode);

	private native Bitmap getBitmap(ByteBuffer mNativeImage);

	private native void perspectiveBitmap(int[] point, int width, int height, ByteBuffer mNativeImage);

	private native void releaseBitmap(ByteBuffer mNativeImage);

	private native void resizeBitmap(int newWidth, int newHeigth, ByteBuffer mNativeImage);

	private native void rotateBitmap(int orientation, ByteBuffer mNativeImage);

	private native ByteBuffer saveBitmap(Bitmap bitmap);

	public BitmapEdit() {
	}

	/**
	 * Native Image 파일을 잘라 준다.
	 * @param targetRect 사각형을 나타내는 Rect
	 */
	public void cropNativeImage(Rect targetRect) {
		if (mNativeImage == null) return;

		// targetRect is dereferenced only when an image is held.
		cropBitmap(targetRect.left, targetRect.top, targetRect.right, targetRect.bottom, mNativeImage);
	}

	/**
	 * Native Image 에 대해 findCompare 를 수행한다
	 * @param curPage
	 * @param point
	 * @param darkMode
	 * @return Native Image 가 없으면 2(FIND_FAIL), 그 외에는 native 결과값
	 */
	public int findCompareNativeImage(int curPage, int[] point, boolean darkMode) {
		// Matches DocumentArea.FIND_FAIL.
		if (mNativeImage == null) {
			// 2: FIND_FAIL
			return 2;
		}

		return findCompare(curPage, point, mNativeImage, darkMode);
	}

	/**
	 * Native Image로부터 Bitmap을 얻어 낸다
	 * @return Bitmap 이미지
	 */
	public Bitmap getBitmapFromNativeImage() {
		if (mNativeImage == null) return null;

		return getBitmap(mNativeImage);
	}

	/**
	 * 문서를 정방향으로 한다
	 *
	 * @param point 꼭지점 좌표 array
	 * @param targetWidth 결과 이미지의 폭
	 * @param targetHeight 결과 이미지의 높이
	 */
	public void perspectiveNativeImage(int[] point, int targetWidth, int targetHeight) {
		if (mNativeImage == null) return;

		perspectiveBitmap(point, targetWidth, targetHeight, mNativeImage);
	}

	/**
	 * Native Image를 해제한다. 즉, release한다
	 */
	public void releaseNativeImage() {
		if (mNativeImage == null) return;

		releaseBitmap(mNativeImage);
		// Cleared after release so later calls become no-ops and the freed buffer is never passed
		// to native code again.
		mNativeImage = null;
	}

	/**
	 * Native Image의 크기를 변경한다
	 *
	 * @param width 결과 이미지의 폭
	 * @param height 결과 이미지의 높이
	 */
	public void resizeNativeImage(int width, int height) {
		if (mNativeImage == null) return;

		resizeBitmap(width, height, mNativeImage);
	}

	/**
	 * Native Image를 회전한다
	 *
	 * @param orientation 회전 방향
	 */
	public void rotateNativeImage(int orientation) {
		if (mNativeImage == null) return;

		rotateBitmap(orientation, mNativeImage);
	}

	/**
	 * Bitmap 이미지를 이 클래스에게 전달한다
	 *
	 * @param bitmap Bitmap 이미지
	 */
	public void saveBitmapToNative(Bitmap bitmap) {
		// Releases the previous native image before replacing it, so it is not left unreleased.
		if (mNativeImage != null) releaseNativeImage();

		mNativeImage = saveBitmap(bitmap);
	}
}
