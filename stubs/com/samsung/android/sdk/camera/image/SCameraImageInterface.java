// Stand-in for the Samsung Camera SDK (not served by any registry): the JNI side of SCameraImage.
// The image core is a device library that this host does not have; SCameraImage checks
// NativeProcessor.checkCoreBaseLoaded() (false here) before each call, so these calls refuse.
package com.samsung.android.sdk.camera.image;

import android.graphics.Bitmap;

final class SCameraImageInterface {
    private SCameraImageInterface() {
    }

    private static UnsupportedOperationException noCore() {
        return new UnsupportedOperationException("the camera image core is not loaded on this device");
    }

    static long nativeCreateSIImage(int width, int height, int format) { throw noCore(); }

    static long nativeCreateSIImagefromYuvBuffer(int width, int height, int format, byte[] data) { throw noCore(); }

    static long nativeCreateSIImagefromJpegBuffer(int format, byte[] data) { throw noCore(); }

    static long nativeCreateSIImagefromBitmap(Bitmap bitmap, int format) { throw noCore(); }

    static long nativeCreateSIImagefromFile(String pathname, int format) { throw noCore(); }

    static long nativeConvertImageFormat(long image, int format) { throw noCore(); }

    static void nativeDeleteSIImage(long image) { throw noCore(); }

    static int nativeGetWidth(long image) { throw noCore(); }

    static int nativeGetHeight(long image) { throw noCore(); }

    static int nativeGetFormat(long image) { throw noCore(); }

    static int nativeGetBpp(long image) { throw noCore(); }

    static int[] nativeGetArgb(long image) { throw noCore(); }

    static byte[] nativeGetJpeg(long image) { throw noCore(); }

    static int nativeGetPixel(long image, int x, int y) { throw noCore(); }

    static void nativeSetPixel(long image, int x, int y, int value) { throw noCore(); }

    static byte[] nativeReadData(long image) { throw noCore(); }

    static void nativeWriteData(long image, byte[] pixels) { throw noCore(); }

    static void nativeResize(long source, long target) { throw noCore(); }

    static int nativeSaveAsJpeg(long image, String pathname, int quality) { throw noCore(); }

    static int nativeSaveAsRaw(long image, String pathname) { throw noCore(); }
}
