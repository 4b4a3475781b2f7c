/*
 * Stand-in for libSelvyOCRforCreditCardml.so, the machine-learning part of the credit-card OCR engine, which
 * LicenseChecker2 loads before libSelvyOCRforCreditCard.so. It declares no Java method of its own; the stand-in
 * is an empty library so that the load order of the Java side runs as written.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    return JNI_VERSION_1_6;
}
