/*
 * Stand-in for libSelvyOCRforIdCard.so, the native ID-card OCR engine that SelvyIDCardRecognizer
 * (com.rallelix.selvyocr.idcard.recognizer) loads with System.loadLibrary. The engine and its licence are not
 * available here, so this stand-in answers the licence check only, and always refuses it: there is no licence,
 * so no expiry date and no engine. The recognition natives are left out: nothing reaches them once the
 * licence is refused (SelvyOCRActivity shows its "(EL)" popup and starts no camera).
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL
Java_com_rallelix_selvyocr_idcard_recognizer_SelvyIDCardRecognizer_nIsValidLicense(JNIEnv *env, jclass cls, jobject context)
{
    return JNI_FALSE;
}

JNIEXPORT jintArray JNICALL
Java_com_rallelix_selvyocr_idcard_recognizer_SelvyIDCardRecognizer_nGetExpiredDate(JNIEnv *env, jclass cls, jobject context)
{
    return NULL;
}

JNIEXPORT jstring JNICALL
Java_com_rallelix_selvyocr_idcard_recognizer_SelvyIDCardRecognizer_nGetVersion(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "stand-in (no engine)");
}
