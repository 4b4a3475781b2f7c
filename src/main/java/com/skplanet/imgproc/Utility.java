/*
 * Static wrappers that convert camera frame bytes into RGB output arrays, from NV21 layout or from
 * separate YUV_420_888 planes. Each wrapper passes every argument unchanged to a native method.
 */
package com.skplanet.imgproc;

public class Utility {

	public static void decodeNV21toRGB(int[] rgb, byte[] nv21, int width, int height) {
		nDecodeNV21toRGB(rgb, nv21, width, height);
	}
	/**
	 * The row stride and the U/V pixel stride come from the caller and reach native code
	 * unchanged, together with the three separate plane arrays.
	 */
	public static void decodeYUV420_888toRGB(int[] output, byte[] yPlane, byte[] uPlane, byte[] vPlane, int inBytesPerRow, int inWidth, int inHeight, int uvPixelStride) {
		nDecodeYUV420888toRGB(output, yPlane, uPlane, vPlane, inBytesPerRow, inWidth, inHeight, uvPixelStride);
	}
	public static void decodeNV21toRGBByte(byte[] rgb, byte[] nv21, int width, int height) {
		nDecodeNV21toRGBByte(rgb, nv21, width, height);
	}

	//jni native
	native static void nDecodeNV21toRGB(int[] rgb, byte[] nv21, int width, int height);
	native static void nDecodeYUV420888toRGB(int[] rgb, byte[] yPlane, byte[] uPlane, byte[] vPlane, int inBytesPerRow, int inWidth, int inHeight, int uvPixelStride);
	native static void nDecodeNV21toRGBByte(byte[] rgb, byte[] nv21, int width, int height);
}
