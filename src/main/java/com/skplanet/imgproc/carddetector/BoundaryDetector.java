/*
 * Wraps a native card-boundary detector. The static block loads the SyrupPayCardRecognizer
 * library, the constructor calls initNative, and initialize hands a rectangle to native code as
 * four edges. Each detectEdges overload takes either a Bitmap or a raw byte frame with its size
 * and rotation. Native code fills the caller's boolean results array, plus an int lines array in
 * one overload, and the native success flag is returned.
 */
package com.skplanet.imgproc.carddetector;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

public class BoundaryDetector {
	static {
		System.loadLibrary("SyrupPayCardRecognizer");
	}
	
	private static String TAG = "BoundaryDetector";
	private long nativeHandle;

	public class InitFailedException extends Exception {
		private static final long serialVersionUID = -3014628072835277582L;
	}

	public BoundaryDetector() {
		Log.e(TAG, "@DEBUG - BoundaryDetector()");
		initNative();
	}
	
	public boolean initialize(Rect rect) {
		Log.e(TAG, "@DEBUG - BoundaryDetector initialize" );
		// Unpacks the Rect into the native overload as left, top, right, bottom, in that order.
		return initialize(rect.left, rect.top, rect.right, rect.bottom);
	}
	
	public boolean detectEdges(Bitmap sampleImage, boolean[] results) {
		return nDetectEdges(sampleImage, results);
	}

	public boolean detectEdges(Bitmap sampleImage, boolean[] results, int lines[]) {
		Log.i("detectEdges","detectEdges@@");
		return nDetectEdgesForLines(sampleImage, results, lines);
	}

	public boolean detectEdges(byte[] in, int width, int height, int rotation, boolean[] results) {
		return nDetectEdgesWithArray(in, width, height, rotation, results);
	}

	private native boolean initNative();
	public native boolean initialize(int left, int top, int right, int bottom);
	public native boolean nDetectEdges(Bitmap sampleImage, boolean[] results);
	public native boolean nDetectEdgesForLines(Bitmap sampleImage, boolean[] results, int lines[]);
	public native boolean nDetectEdgesWithArray(byte[] in, int width, int height, int rotation, boolean[] results);
}
