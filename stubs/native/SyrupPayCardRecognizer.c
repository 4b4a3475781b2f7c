/*
 * Stand-in for libSyrupPayCardRecognizer.so, the native card detector and recogniser that BoundaryDetector,
 * CreditCardRecognizer and Utility (com.skplanet.imgproc) load. The recogniser's model (assets) and engine are
 * not available here: the detector finds no card edge and the recogniser recognises nothing, so
 * CardRecognizedActivity keeps showing its guide until the user leaves. The camera-frame conversions
 * (NV21 / YUV_420_888 to RGB) are small and are done for real.
 */
#include <jni.h>

static int clamp(int v) { return v < 0 ? 0 : v > 255 ? 255 : v; }

/* BT.601 YUV to 0xAARRGGBB */
static jint yuv2argb(int y, int u, int v)
{
    y = y < 16 ? 0 : y - 16;
    u -= 128;
    v -= 128;
    int r = clamp((1192 * y + 1634 * v) >> 10);
    int g = clamp((1192 * y - 833 * v - 400 * u) >> 10);
    int b = clamp((1192 * y + 2066 * u) >> 10);
    return (jint) (0xFF000000u | (r << 16) | (g << 8) | b);
}

/* BoundaryDetector */
JNIEXPORT jboolean JNICALL
Java_com_skplanet_imgproc_carddetector_BoundaryDetector_initNative(JNIEnv *env, jobject self)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL
Java_com_skplanet_imgproc_carddetector_BoundaryDetector_initialize(JNIEnv *env, jobject self, jint left, jint top, jint right, jint bottom)
{
    return right > left && bottom > top;
}

static void no_edges(JNIEnv *env, jbooleanArray results)
{
    if (results == NULL) return;
    jsize n = (*env)->GetArrayLength(env, results);
    jboolean *r = (*env)->GetBooleanArrayElements(env, results, NULL);
    for (jsize i = 0; i < n; i++) r[i] = JNI_FALSE;
    (*env)->ReleaseBooleanArrayElements(env, results, r, 0);
}

JNIEXPORT jboolean JNICALL
Java_com_skplanet_imgproc_carddetector_BoundaryDetector_nDetectEdges(JNIEnv *env, jobject self, jobject bitmap, jbooleanArray results)
{
    no_edges(env, results);
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL
Java_com_skplanet_imgproc_carddetector_BoundaryDetector_nDetectEdgesForLines(JNIEnv *env, jobject self, jobject bitmap, jbooleanArray results, jintArray lines)
{
    no_edges(env, results);
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL
Java_com_skplanet_imgproc_carddetector_BoundaryDetector_nDetectEdgesWithArray(JNIEnv *env, jobject self, jbyteArray in, jint width, jint height, jint rotation, jbooleanArray results)
{
    no_edges(env, results);
    return JNI_FALSE;
}

/* CreditCardRecognizer */
JNIEXPORT void JNICALL
Java_com_skplanet_imgproc_creditcardrecognizer_CreditCardRecognizer_initTorch(JNIEnv *env, jobject self, jobject assets)
{
}

JNIEXPORT jboolean JNICALL
Java_com_skplanet_imgproc_creditcardrecognizer_CreditCardRecognizer_doRecognizeCreditCard(JNIEnv *env, jobject self, jobject bitmap, jint rotation, jobject cardInfo)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL
Java_com_skplanet_imgproc_creditcardrecognizer_CreditCardRecognizer_doRecognizeDate(JNIEnv *env, jobject self, jobject bitmap, jint rotation, jobject cardInfo)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL
Java_com_skplanet_imgproc_creditcardrecognizer_CreditCardRecognizer_doRecognizeNumber(JNIEnv *env, jobject self, jobject bitmap, jint rotation, jobject cardInfo)
{
    return JNI_FALSE;
}

/* Utility: camera frames to RGB */
JNIEXPORT void JNICALL
Java_com_skplanet_imgproc_Utility_nDecodeNV21toRGB(JNIEnv *env, jclass cls, jintArray rgb, jbyteArray nv21, jint width, jint height)
{
    jint *out = (*env)->GetIntArrayElements(env, rgb, NULL);
    jbyte *in = (*env)->GetByteArrayElements(env, nv21, NULL);
    const unsigned char *yuv = (const unsigned char *) in;
    int frame = width * height;
    for (int j = 0; j < height; j++) {
        for (int i = 0; i < width; i++) {
            int uv = frame + (j >> 1) * width + (i & ~1);
            out[j * width + i] = yuv2argb(yuv[j * width + i], yuv[uv + 1], yuv[uv]);
        }
    }
    (*env)->ReleaseByteArrayElements(env, nv21, in, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, rgb, out, 0);
}

JNIEXPORT void JNICALL
Java_com_skplanet_imgproc_Utility_nDecodeNV21toRGBByte(JNIEnv *env, jclass cls, jbyteArray rgb, jbyteArray nv21, jint width, jint height)
{
    jbyte *out = (*env)->GetByteArrayElements(env, rgb, NULL);
    jbyte *in = (*env)->GetByteArrayElements(env, nv21, NULL);
    const unsigned char *yuv = (const unsigned char *) in;
    int frame = width * height;
    for (int j = 0; j < height; j++) {
        for (int i = 0; i < width; i++) {
            int uv = frame + (j >> 1) * width + (i & ~1);
            jint p = yuv2argb(yuv[j * width + i], yuv[uv + 1], yuv[uv]);
            int o = 3 * (j * width + i);
            out[o] = (jbyte) (p >> 16);
            out[o + 1] = (jbyte) (p >> 8);
            out[o + 2] = (jbyte) p;
        }
    }
    (*env)->ReleaseByteArrayElements(env, nv21, in, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, rgb, out, 0);
}

JNIEXPORT void JNICALL
Java_com_skplanet_imgproc_Utility_nDecodeYUV420888toRGB(JNIEnv *env, jclass cls, jintArray rgb, jbyteArray yPlane, jbyteArray uPlane, jbyteArray vPlane,
                                                        jint inBytesPerRow, jint inWidth, jint inHeight, jint uvPixelStride)
{
    jint *out = (*env)->GetIntArrayElements(env, rgb, NULL);
    jbyte *yb = (*env)->GetByteArrayElements(env, yPlane, NULL);
    jbyte *ub = (*env)->GetByteArrayElements(env, uPlane, NULL);
    jbyte *vb = (*env)->GetByteArrayElements(env, vPlane, NULL);
    const unsigned char *y = (const unsigned char *) yb, *u = (const unsigned char *) ub, *v = (const unsigned char *) vb;
    int uvRow = inBytesPerRow / 2;
    for (int j = 0; j < inHeight; j++) {
        for (int i = 0; i < inWidth; i++) {
            int uv = (j >> 1) * uvRow + (i >> 1) * uvPixelStride;
            out[j * inWidth + i] = yuv2argb(y[j * inBytesPerRow + i], u[uv], v[uv]);
        }
    }
    (*env)->ReleaseByteArrayElements(env, yPlane, yb, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, uPlane, ub, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, vPlane, vb, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, rgb, out, 0);
}
