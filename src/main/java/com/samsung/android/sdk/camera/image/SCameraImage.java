/*
 * Wraps one natively allocated image, whose address is held in mNativeImageAddr, and exposes
 * creation, pixel access, format conversion and export through static calls on
 * SCameraImageInterface. Each constructor allocates or adopts a native image, then caches its
 * width, height and format in Java fields. A width of -1 marks an object holding no usable image,
 * and the pixel, save and export methods reject such objects. Export paths that need another
 * format convert into temporary native images and delete them once their data has been copied out.
 * Every public constructor and method first confirms the native core is loaded, and release or
 * finalize frees the native image.
 */
package com.samsung.android.sdk.camera.image;

import android.graphics.Bitmap;

import com.samsung.android.sdk.camera.impl.internal.NativeProcessor;
import com.samsung.android.sdk.camera.impl.internal.Precondition;
import com.samsung.android.sdk.camera.internal.SDKUtil;

import java.io.File;

public class SCameraImage {

    /**
     * Log tag shared by every verbose log call in the class, built from the class's simple name.
     */
    protected static final String TAG = "SEC_SDK/" + SCameraImage.class.getSimpleName();

    /**
     * FORMAT_DEFAULT has the same value as FORMAT_NV21, so isAvailableFormat accepts it, and the
     * single-argument path constructor decodes into that format.
     */
    public static final int FORMAT_DEFAULT    = 3;
    public static final int FORMAT_RGB24      = 0;
    public static final int FORMAT_YUYV       = 4;
    public static final int FORMAT_NV21       = 3;
    /**
     * Private and absent from SUPPORTED_FORMAT, so callers cannot request it. It appears only as
     * the Bitmap constructor's target format and as the intermediate format used to build Bitmaps.
     */
    private static final int FORMAT_RGBA32    = 2;

    static final int PROCESSING_MODE_AP = 0;
    static final int PROCESSING_MODE_CL_NEON = 1;

    /**
     * Scanned by isAvailableFormat; any format not listed here is rejected by the constructors
     * that take a format argument.
     */
    protected static final int[] SUPPORTED_FORMAT = {
            FORMAT_RGB24,
            FORMAT_NV21,
            FORMAT_YUYV};

    /**
     * Cached copies of the native image's size and format. A value of -1 in mWidth marks an object
     * without an image, and the pixel, save, export and finalize paths test it before touching the
     * native address.
     */
    private int mWidth = -1, mHeight = -1, mFormat = -1;
    /**
     * Holds -1 before allocation and after release. It can also hold 0 when the package-private
     * constructor receives 0 or a Bitmap conversion fails, so release treats both values as
     * holding nothing.
     */
    private long mNativeImageAddr = -1;

    /**
     * Allocates a native image of the given size and format without input data, then reads the
     * dimensions and format back from the native object rather than keeping the arguments. Throws
     * for a format outside SUPPORTED_FORMAT or for a width or height of zero or less.
     */
    public SCameraImage(int width, int height, int format) {
        SDKUtil.Log.v(TAG, "SCameraImage Null buffer");

        if (!NativeProcessor.checkCoreBaseLoaded()) {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or " +
                    "Device does not support SCAMERA_IMAGE feature.");
        }

        if(isAvailableFormat(format) && (width > 0) && (height > 0)) {
            mNativeImageAddr = SCameraImageInterface.nativeCreateSIImage(width, height, format);
            mWidth = SCameraImageInterface.nativeGetWidth(mNativeImageAddr);
            mHeight = SCameraImageInterface.nativeGetHeight(mNativeImageAddr);
            mFormat = SCameraImageInterface.nativeGetFormat(mNativeImageAddr);

        } else {
            throw new IllegalArgumentException("error while create SCameraImage" +
                    " width : " + width + ", height : " + height + ", format : " + format);
        }
    }

    /**
     * Builds an image from a raw pixel buffer. The native image must exist before the size check,
     * because getBpp asks the native object. Only then is data.length compared with
     * width*height*bpp/8. Example: for 4x2 with a reported 16 bpp, 4*2*16/8 = 16 bytes are
     * required, so a 15- or 17-byte array throws.
     */
    public SCameraImage(int width, int height, int format, byte[] data) {
        SDKUtil.Log.v(TAG, "SCameraImage from YuvBuffer");

        if (!NativeProcessor.checkCoreBaseLoaded()) {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or " +
                    "Device does not support SCAMERA_IMAGE feature.");
        }

        if(data == null){
            throw new IllegalArgumentException("data does not exist");
        }

        if(isAvailableFormat(format) && (width > 0) && (height > 0)) {
            mNativeImageAddr = SCameraImageInterface.nativeCreateSIImagefromYuvBuffer(width, height, format, data);
            // These fields are taken from the arguments and must be set before getBpp, which
            // throws while mFormat is still -1.
            mWidth = width;
            mHeight = height;
            mFormat = format;
            int image_bpp = getBpp();
            if((width * height * image_bpp / 8) != data.length){
                // The native image was already created, and the caller never receives this object,
                // so it is freed here before throwing.
                release();
                throw new IllegalArgumentException("yuvbuffer size is not fit for given format");
            }
        } else {
            throw new IllegalArgumentException("error while create SCameraImage" +
                    " width : " + width + ", height : " + height + ", format : " + format);
        }
    }
    /**
     * Decodes a compressed in-memory buffer into the requested format. A native result of 0 or -1
     * is reported as a decode failure.
     */
    public SCameraImage(int format, byte[] data) {
        SDKUtil.Log.v(TAG, "SCameraImage from JpegBuffer");

        if (!NativeProcessor.checkCoreBaseLoaded()) {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or " +
                    "Device does not support SCAMERA_IMAGE feature.");
        }

        if(data == null){
            throw new IllegalArgumentException("data does not exist");
        }

        if(isAvailableFormat(format)){
            if(format == FORMAT_RGB24){
                // RGB24 is decoded as YUYV first, then converted
                long native_JpegBufferImage = SCameraImageInterface.nativeCreateSIImagefromJpegBuffer(FORMAT_YUYV, data);
                // Both 0 and -1 count as a failed decode, and the check comes before conversion,
                // so a failed address never reaches nativeConvertImageFormat.
                if(native_JpegBufferImage == 0 || native_JpegBufferImage == -1){
                    throw new IllegalArgumentException("file is invalid");
                }
                // The conversion returns a new native image, and the YUYV intermediate is deleted
                // straight after. This leaves exactly one native image owned by this object.
                mNativeImageAddr = SCameraImageInterface.nativeConvertImageFormat(native_JpegBufferImage, FORMAT_RGB24);
                SCameraImageInterface.nativeDeleteSIImage(native_JpegBufferImage);

                mWidth = SCameraImageInterface.nativeGetWidth(mNativeImageAddr);
                mHeight = SCameraImageInterface.nativeGetHeight(mNativeImageAddr);
                mFormat = SCameraImageInterface.nativeGetFormat(mNativeImageAddr);
            }
            else{
                mNativeImageAddr = SCameraImageInterface.nativeCreateSIImagefromJpegBuffer(format, data);
                if(mNativeImageAddr == 0 || mNativeImageAddr == -1){
                    throw new IllegalArgumentException("Buffer is not Jpeg format");
                }
                mWidth = SCameraImageInterface.nativeGetWidth(mNativeImageAddr);
                mHeight = SCameraImageInterface.nativeGetHeight(mNativeImageAddr);
                mFormat = SCameraImageInterface.nativeGetFormat(mNativeImageAddr);
            }
        } else {
            throw new IllegalArgumentException("Format is not supported");
        }
    }

    /**
     * Adopts an existing native image, and release or finalize will later delete it. Passing 0
     * gives an empty object whose getters report -1. Unlike the public constructors, this one
     * skips the core-loaded check.
     */
    SCameraImage(long nativeImage){
        SDKUtil.Log.v(TAG, "SCameraImage copied");
        if(nativeImage == 0){
            mNativeImageAddr = nativeImage;
            mWidth = -1;
            mHeight = -1;
            mFormat = -1;
        }
        else{
            mNativeImageAddr = nativeImage;
            mWidth = SCameraImageInterface.nativeGetWidth(mNativeImageAddr);
            mHeight = SCameraImageInterface.nativeGetHeight(mNativeImageAddr);
            mFormat = SCameraImageInterface.nativeGetFormat(mNativeImageAddr);
        }
    }

    /**
     * Converts an Android Bitmap into a native image in the private RGBA32 format. Unlike the
     * other constructors, a failed conversion does not throw. It leaves all three cached fields at
     * -1, so the pixel and export methods reject the object afterwards.
     */
    public SCameraImage(Bitmap bitmap){
        SDKUtil.Log.v(TAG, "SCameraImage from Bitmap");

        if (!NativeProcessor.checkCoreBaseLoaded()) {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or " +
                    "Device does not support SCAMERA_IMAGE feature.");
        }

        mNativeImageAddr = SCameraImageInterface.nativeCreateSIImagefromBitmap(bitmap, FORMAT_RGBA32);
        if(mNativeImageAddr != -1 && mNativeImageAddr != 0){
            mWidth = SCameraImageInterface.nativeGetWidth(mNativeImageAddr);
            mHeight = SCameraImageInterface.nativeGetHeight(mNativeImageAddr);
            mFormat = SCameraImageInterface.nativeGetFormat(mNativeImageAddr);

        }
        else{
            mWidth = -1;
            mHeight = -1;
            mFormat = -1;
        }
    }

    /**
     * Loads an image file in FORMAT_DEFAULT. A missing file is reported before any native call. A
     * file that exists but cannot be decoded still yields 0 or -1 and is reported as invalid.
     */
    public SCameraImage(String pathname) {
        SDKUtil.Log.v(TAG, "SCameraImage from filePath");

        if (!NativeProcessor.checkCoreBaseLoaded()) {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or " +
                    "Device does not support SCAMERA_IMAGE feature.");
        }

        if(pathname == null){
            throw new IllegalArgumentException("filepath is null");
        }
        File file = new File(pathname);
        if(!file.exists()){
            throw new IllegalArgumentException("file does not exist");
        }
        mNativeImageAddr = SCameraImageInterface.nativeCreateSIImagefromFile(pathname, FORMAT_DEFAULT);
        if(mNativeImageAddr == 0 || mNativeImageAddr == -1){
            throw new IllegalArgumentException("file is invalid");
        }
        mWidth = SCameraImageInterface.nativeGetWidth(mNativeImageAddr);
        mHeight = SCameraImageInterface.nativeGetHeight(mNativeImageAddr);
        mFormat = SCameraImageInterface.nativeGetFormat(mNativeImageAddr);
    }

    /**
     * Works like the single-argument path constructor but with a caller-chosen format. For RGB24
     * it takes the same decode-to-YUYV-then-convert route as the buffer constructor.
     */
    public SCameraImage(String pathname, int format) {
        SDKUtil.Log.v(TAG, "SCameraImage from Filepath");

        if (!NativeProcessor.checkCoreBaseLoaded()) {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or " +
                    "Device does not support SCAMERA_IMAGE feature.");
        }

        if(pathname == null){
            throw new IllegalArgumentException("filepath is null");
        }
        File file = new File(pathname);
        if(!file.exists()){
            throw new IllegalArgumentException("file does not exist");
        }
        if(isAvailableFormat(format)){
            if(format == FORMAT_RGB24){
                // RGB24 is decoded as YUYV first, then converted
                long native_JpegImage = SCameraImageInterface.nativeCreateSIImagefromFile(pathname, FORMAT_YUYV);
                if(native_JpegImage == 0 || native_JpegImage == -1){
                    throw new IllegalArgumentException("file is invalid");
                }
                mNativeImageAddr = SCameraImageInterface.nativeConvertImageFormat(native_JpegImage, FORMAT_RGB24);
                SCameraImageInterface.nativeDeleteSIImage(native_JpegImage);

                mWidth = SCameraImageInterface.nativeGetWidth(mNativeImageAddr);
                mHeight = SCameraImageInterface.nativeGetHeight(mNativeImageAddr);
                mFormat = SCameraImageInterface.nativeGetFormat(mNativeImageAddr);
            }
            else{
                mNativeImageAddr = SCameraImageInterface.nativeCreateSIImagefromFile(pathname, format);
                if(mNativeImageAddr == 0 || mNativeImageAddr == -1){
                    throw new IllegalArgumentException("file is invalid");
                }
                mWidth = SCameraImageInterface.nativeGetWidth(mNativeImageAddr);
                mHeight = SCameraImageInterface.nativeGetHeight(mNativeImageAddr);
                mFormat = SCameraImageInterface.nativeGetFormat(mNativeImageAddr);
            }
        } else {
            throw new IllegalArgumentException("Format is not supported");
        }
    }

    /**
     * Getters return the cached fields without calling native code. After release or a failed
     * Bitmap conversion they report -1 rather than throwing.
     */
    public int getWidth() {
        SDKUtil.Log.v(TAG, "getWidth " + mWidth);

        if (!NativeProcessor.checkCoreBaseLoaded()) {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or " +
                    "Device does not support SCAMERA_IMAGE feature.");
        }

        return mWidth;
    }

    public int getHeight() {
        SDKUtil.Log.v(TAG, "getHeight " + mHeight);

        if (!NativeProcessor.checkCoreBaseLoaded()) {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or " +
                    "Device does not support SCAMERA_IMAGE feature.");
        }

        return mHeight;
    }

    public int getFormat() {
        SDKUtil.Log.v(TAG, "getFormat " + mFormat);

        if (!NativeProcessor.checkCoreBaseLoaded()) {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or " +
                    "Device does not support SCAMERA_IMAGE feature.");
        }

        return mFormat;
    }

    /**
     * Bounds use the cached size, so valid coordinates run from 0 to mWidth-1 and from 0 to
     * mHeight-1. For a 640x480 image, (639, 479) is accepted and (640, 0) throws. The layout of
     * the returned int is decided on the native side.
     */
    public int getPixel(int x, int y) {
        SDKUtil.Log.v(TAG, "getPixel " + x + " " + y);

        if (!NativeProcessor.checkCoreBaseLoaded()) {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or " +
                    "Device does not support SCAMERA_IMAGE feature.");
        }

        if(mWidth == -1){
            throw new IllegalArgumentException("Null image.");
        }
        if(x < 0 || x >= mWidth || y < 0 || y >= mHeight){
            throw new IllegalArgumentException("wrong point");
        }
        return SCameraImageInterface.nativeGetPixel(mNativeImageAddr, x, y);
    }

    /**
     * Applies the same empty-image and bounds checks as getPixel before the native write, so no
     * out-of-range coordinate reaches nativeSetPixel.
     */
    public void setPixel(int x, int y, int val) {
        SDKUtil.Log.v(TAG, "setPixel " + x + " " + y);

        if (!NativeProcessor.checkCoreBaseLoaded()) {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or " +
                    "Device does not support SCAMERA_IMAGE feature.");
        }

        if(mWidth == -1){
            throw new IllegalArgumentException("Null image.");
        }
        if(x < 0 || x >= mWidth || y < 0 || y >= mHeight){
            throw new IllegalArgumentException("wrong point");
        }
        SCameraImageInterface.nativeSetPixel(mNativeImageAddr, x, y, val);
    }

    /**
     * Quality must lie in 1..100. RGB24 images are encoded from a temporary YUYV copy, which is
     * deleted on both the failure and the success path; other formats are encoded directly. A
     * native return of -1 means the file could not be written.
     */
    public void saveAsJpeg(String pathname, int quality) {
        SDKUtil.Log.v(TAG, "saveAsJpeg");

        if (!NativeProcessor.checkCoreBaseLoaded()) {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or " +
                    "Device does not support SCAMERA_IMAGE feature.");
        }

        Precondition.checkArgumentInRange(quality, 1, 100, "quality");
        if(pathname == null) {
            throw new IllegalArgumentException("pathname is null");
        }

        if(mWidth == -1){
            throw new IllegalArgumentException("Data is null");
        }

        if(mFormat == FORMAT_RGB24){
            long native_yuyvImage = SCameraImageInterface.nativeConvertImageFormat(mNativeImageAddr, FORMAT_YUYV);
            if(SCameraImageInterface.nativeSaveAsJpeg(native_yuyvImage, pathname, quality) == -1){
                SCameraImageInterface.nativeDeleteSIImage(native_yuyvImage);
                throw new IllegalArgumentException("Can not make file from given path");
            }
            SCameraImageInterface.nativeDeleteSIImage(native_yuyvImage);
        }
        else{
            if(SCameraImageInterface.nativeSaveAsJpeg(mNativeImageAddr, pathname, quality) == -1){
                throw new IllegalArgumentException("Can not make file from given path");
            }
        }
    }

    /**
     * Writes the native pixel data to a file without JPEG encoding. Only a native result of -1 is
     * treated as failure.
     */
    public void saveAsRaw(String pathname) {
        SDKUtil.Log.v(TAG, "saveAsRaw");

        if (!NativeProcessor.checkCoreBaseLoaded()) {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or " +
                    "Device does not support SCAMERA_IMAGE feature.");
        }

        if(pathname == null) {
            throw new IllegalArgumentException("pathname is null");
        }
        if(mWidth == -1){
            throw new IllegalArgumentException("Data is null");
        }
        int ret = SCameraImageInterface.nativeSaveAsRaw(mNativeImageAddr, pathname);
        if(ret == -1){
            throw new IllegalArgumentException("Can not make file from given path");
        }
    }

    /**
     * The empty-image check keeps an unallocated or released address from being passed to
     * nativeReadData.
     */
    public byte[] getPixels() {
        SDKUtil.Log.v(TAG, "getPixels");

        if (!NativeProcessor.checkCoreBaseLoaded()) {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or " +
                    "Device does not support SCAMERA_IMAGE feature.");
        }

        if(mWidth == -1){
            throw new IllegalArgumentException("Null image.");
        }

        return SCameraImageInterface.nativeReadData(mNativeImageAddr);
    }

    /**
     * The buffer length must equal mWidth*mHeight*bpp/8 exactly, and shorter and longer arrays get
     * separate messages. Example: 100x100 at a reported 24 bpp requires 100*100*24/8 = 30000
     * bytes.
     */
    public void setPixels(byte[] pixels) {
        SDKUtil.Log.v(TAG, "setPixels");

        if (!NativeProcessor.checkCoreBaseLoaded()) {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or " +
                    "Device does not support SCAMERA_IMAGE feature.");
        }

        if(mWidth == -1){
            throw new IllegalArgumentException("Null image.");
        }
        if(pixels == null){
            throw new IllegalArgumentException("null buffer");
        }
        if(pixels.length < mWidth * mHeight * getBpp() / 8){
            throw new IllegalArgumentException("too short buffer");
        }
        if(pixels.length > mWidth * mHeight * getBpp() / 8){
            throw new IllegalArgumentException("too long buffer");
        }

        SCameraImageInterface.nativeWriteData(mNativeImageAddr, pixels);
    }

    /**
     * The bit depth comes from the native object. This method tests mFormat rather than mWidth;
     * the two agree because every path sets or clears all three cached fields together.
     */
    public int getBpp(){
        SDKUtil.Log.v(TAG, "getBpp");

        if (!NativeProcessor.checkCoreBaseLoaded()) {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or " +
                    "Device does not support SCAMERA_IMAGE feature.");
        }

        if(mFormat == -1){
            throw new IllegalArgumentException("Null image.");
        }
        return SCameraImageInterface.nativeGetBpp(mNativeImageAddr);
    }

    /**
     * Frees the native image at most once. Resetting the address to -1 makes a second call delete
     * nothing, as does an address of 0. Clearing mWidth also stops finalize from deleting the same
     * image again.
     */
    public void release(){
        SDKUtil.Log.v(TAG, "release");

        if (!NativeProcessor.checkCoreBaseLoaded()) {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or " +
                    "Device does not support SCAMERA_IMAGE feature.");
        }

        if(mNativeImageAddr != -1 && mNativeImageAddr != 0){
            SCameraImageInterface.nativeDeleteSIImage(mNativeImageAddr);
            mNativeImageAddr = -1;
        }
        mWidth = -1;
        mHeight = -1;
        mFormat = -1;
    }

    /**
     * Gives package code the raw address. The image stays owned here, because release and finalize
     * still delete it.
     */
    long getImageAddr(){
        return mNativeImageAddr;
    }

    /**
     * Produces a full-size ARGB_8888 Bitmap. RGBA32 images are read directly, RGB24 goes through
     * YUYV and then RGBA32, and other formats convert straight to RGBA32. Each temporary native
     * image is deleted after its data is copied into the Java int array.
     */
    public Bitmap getBitmap() {
        SDKUtil.Log.v(TAG, "getBitmap");

        if (!NativeProcessor.checkCoreBaseLoaded()) {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or " +
                    "Device does not support SCAMERA_IMAGE feature.");
        }

        if(mWidth == -1){
            throw new IllegalArgumentException("Null image.");
        }

        Bitmap bmp = null;

        if(mFormat == FORMAT_RGBA32){
            int[] argb = SCameraImageInterface.nativeGetArgb(mNativeImageAddr);
            bmp = Bitmap.createBitmap(argb, mWidth, mHeight, Bitmap.Config.ARGB_8888);
        }
        else if(mFormat == FORMAT_RGB24){
            long native_YuyvImage = SCameraImageInterface.nativeConvertImageFormat(mNativeImageAddr, FORMAT_YUYV);
            long native_argbImage = SCameraImageInterface.nativeConvertImageFormat(native_YuyvImage, FORMAT_RGBA32);
            SCameraImageInterface.nativeDeleteSIImage(native_YuyvImage);
            int[] argb = SCameraImageInterface.nativeGetArgb(native_argbImage);
            bmp = Bitmap.createBitmap(argb, mWidth, mHeight, Bitmap.Config.ARGB_8888);
            SCameraImageInterface.nativeDeleteSIImage(native_argbImage);

        }
        else{
            long native_argbImage = SCameraImageInterface.nativeConvertImageFormat(mNativeImageAddr, FORMAT_RGBA32);
            int[] argb = SCameraImageInterface.nativeGetArgb(native_argbImage);
            bmp = Bitmap.createBitmap(argb, mWidth, mHeight, Bitmap.Config.ARGB_8888);
            SCameraImageInterface.nativeDeleteSIImage(native_argbImage);

        }
        return bmp;
    }

    /**
     * Returns a downscaled Bitmap. The target must be at least 100 in each dimension and no larger
     * than the image. For a 640x480 image, 320x240 is accepted, while 50x240 or 800x240 throws.
     * The Bitmap is sized from the resized image's reported dimensions.
     */
    public Bitmap getBitmap(int width, int height) {
        SDKUtil.Log.v(TAG, "getBitmap witdh : " + width + " height " + height);

        if (!NativeProcessor.checkCoreBaseLoaded()) {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or " +
                    "Device does not support SCAMERA_IMAGE feature.");
        }

        if(mWidth == -1){
            throw new IllegalArgumentException("Null image.");
        }

        if(width < 100 || height < 100){
            throw new IllegalArgumentException("Too small to resize.");
        }
        if(width > mWidth || height > mHeight){
            throw new IllegalArgumentException("Too Big to resize.");
        }

        Bitmap bmp = null;

        long native_ResizedImage = SCameraImageInterface.nativeCreateSIImage(width, height, mFormat);
        int ResizedImage_width = SCameraImageInterface.nativeGetWidth(native_ResizedImage);
        int ResizedImage_height = SCameraImageInterface.nativeGetHeight(native_ResizedImage);
        long native_NV21Image;
        // Resizing reads from an NV21 image. Unless the image is already NV21, that is a converted
        // temporary. Otherwise it is this object's own image, which must not be deleted, hence the
        // address comparison after the resize.
        if(mFormat != FORMAT_NV21){
            native_NV21Image = SCameraImageInterface.nativeConvertImageFormat(mNativeImageAddr, FORMAT_NV21);
        }
        else{
            native_NV21Image = mNativeImageAddr;
        }
        SCameraImageInterface.nativeResize(native_NV21Image, native_ResizedImage);
        if(native_NV21Image != mNativeImageAddr) {
            SCameraImageInterface.nativeDeleteSIImage(native_NV21Image);
        }
        // These branches mirror getBitmap and are keyed on the source format, because the resized
        // image was allocated in that same format.
        if(mFormat == FORMAT_RGBA32){
            int[] argb = SCameraImageInterface.nativeGetArgb(native_ResizedImage);
            bmp = Bitmap.createBitmap(argb, ResizedImage_width, ResizedImage_height, Bitmap.Config.ARGB_8888);
            SCameraImageInterface.nativeDeleteSIImage(native_ResizedImage);
        }
        else if(mFormat == FORMAT_RGB24){
            long native_YuyvImage = SCameraImageInterface.nativeConvertImageFormat(native_ResizedImage, FORMAT_YUYV);
            SCameraImageInterface.nativeDeleteSIImage(native_ResizedImage);
            long native_argbImage = SCameraImageInterface.nativeConvertImageFormat(native_YuyvImage, FORMAT_RGBA32);
            SCameraImageInterface.nativeDeleteSIImage(native_YuyvImage);
            int[] argb = SCameraImageInterface.nativeGetArgb(native_argbImage);
            bmp = Bitmap.createBitmap(argb, ResizedImage_width, ResizedImage_height, Bitmap.Config.ARGB_8888);
            SCameraImageInterface.nativeDeleteSIImage(native_argbImage);
        }
        else{
            long native_argbImage = SCameraImageInterface.nativeConvertImageFormat(native_ResizedImage, FORMAT_RGBA32);
            SCameraImageInterface.nativeDeleteSIImage(native_ResizedImage);
            int[] argb = SCameraImageInterface.nativeGetArgb(native_argbImage);
            bmp = Bitmap.createBitmap(argb, ResizedImage_width, ResizedImage_height, Bitmap.Config.ARGB_8888);
            SCameraImageInterface.nativeDeleteSIImage(native_argbImage);
        }
        return bmp;
    }

    /**
     * Encodes the image into an in-memory JPEG on the native side. As in saveAsJpeg, RGB24 is
     * first copied to YUYV, and the copy is deleted after encoding.
     */
    public byte[] getJpegStream(){
        SDKUtil.Log.v(TAG, "getJpegStream");

        if (!NativeProcessor.checkCoreBaseLoaded()) {
            throw new UnsupportedOperationException("Camera SDK package is not initialized or " +
                    "Device does not support SCAMERA_IMAGE feature.");
        }

        if(mWidth == -1){
            throw new IllegalArgumentException("Null image.");
        }

        byte[] jpegStream = null;

        if(mFormat == FORMAT_RGB24){
            long native_yuyvImage = SCameraImageInterface.nativeConvertImageFormat(mNativeImageAddr, FORMAT_YUYV);
            jpegStream = SCameraImageInterface.nativeGetJpeg(native_yuyvImage);
            SCameraImageInterface.nativeDeleteSIImage(native_yuyvImage);
        }
        else{
            jpegStream = SCameraImageInterface.nativeGetJpeg(mNativeImageAddr);
        }
        return jpegStream;
    }


    /**
     * Cleanup for an object that is garbage-collected without release. Because release sets mWidth
     * to -1, this never deletes a native image that release has already freed.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            if(mWidth != -1){
               SCameraImageInterface.nativeDeleteSIImage(mNativeImageAddr);
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * Linear scan of the supported formats. FORMAT_DEFAULT passes because it equals FORMAT_NV21,
     * while the private RGBA32 value 2 fails.
     */
    static boolean isAvailableFormat(int format) {
        boolean result = false;
        for(int i = 0; i < SUPPORTED_FORMAT.length ; i++) {
            if(SUPPORTED_FORMAT[i] == format) {
                result = true;
                break;
            }
        }
        return result;
    }
}
