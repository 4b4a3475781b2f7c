/*
 * Stand-in for libSelvyOCRforCreditCard.so, the native credit-card OCR engine that LicenseChecker2 and
 * SelvyCreditCardRecognizer (com.rallelix.selvyocr.creditcard) load. The engine and its licence are not
 * available here, so this stand-in answers the licence check only, and always refuses it, whatever licence file
 * it is given; there is no expiry date. The recognition and cipher natives are left out: nothing reaches them
 * once the licence is refused (CardOcrActivity shows "License expired" and returns CANCEL_REASON 1).
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL
Java_com_rallelix_selvyocr_creditcard_recognizer_SelvyCreditCardRecognizer_nIsValidLicense(JNIEnv *env, jclass cls, jobject context, jstring licenseFile)
{
    return JNI_FALSE;
}

JNIEXPORT jintArray JNICALL
Java_com_rallelix_selvyocr_creditcard_recognizer_SelvyCreditCardRecognizer_nGetExpiredDate(JNIEnv *env, jclass cls, jobject context, jstring licenseFile)
{
    return NULL;
}
