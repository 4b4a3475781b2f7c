/*
 * Stand-in for libDSVirtualKeyPad.so, the native licence check and cipher of the virtual keypad SDK
 * (com.soltato.magicvkeypad.DSVirtualKeyPad). The engine and its licence are not available here, so the
 * licence check always refuses (1: no licence) and the cipher answers nothing: each cipher call throws
 * IllegalStateException, which the keypad's callers catch. A handle is still given so that the SDK reaches
 * its licence check, and finalize releases it.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

static void refuse(JNIEnv *env)
{
    jclass ex = (*env)->FindClass(env, "java/lang/IllegalStateException");
    if (ex != NULL) {
        (*env)->ThrowNew(env, ex, "MagicVKeypad licence not verified");
    }
}

JNIEXPORT jlong JNICALL
Java_com_soltato_magicvkeypad_DSVirtualKeyPad_initialize(JNIEnv *env, jobject self)
{
    return (jlong) (intptr_t) malloc(1);
}

JNIEXPORT void JNICALL
Java_com_soltato_magicvkeypad_DSVirtualKeyPad_finalize(JNIEnv *env, jobject self, jlong handle)
{
    if (handle != 0) {
        free((void *) (intptr_t) handle);
    }
}

JNIEXPORT jint JNICALL
Java_com_soltato_magicvkeypad_DSVirtualKeyPad_verifyLicense(JNIEnv *env, jobject self, jlong handle, jobject context,
                                                            jstring license)
{
    return 1;
}

JNIEXPORT jbyteArray JNICALL
Java_com_soltato_magicvkeypad_DSVirtualKeyPad_getEncSymmetricKey(JNIEnv *env, jobject self, jlong handle, jstring key)
{
    refuse(env);
    return NULL;
}

JNIEXPORT jbyteArray JNICALL
Java_com_soltato_magicvkeypad_DSVirtualKeyPad_getEncryptData(JNIEnv *env, jobject self, jlong handle, jbyteArray data)
{
    refuse(env);
    return NULL;
}

JNIEXPORT jbyteArray JNICALL
Java_com_soltato_magicvkeypad_DSVirtualKeyPad_getE2EEncryptData(JNIEnv *env, jobject self, jlong handle,
                                                                jbyteArray data, jboolean encode)
{
    refuse(env);
    return NULL;
}

JNIEXPORT void JNICALL
Java_com_soltato_magicvkeypad_DSVirtualKeyPad_setPublickeyForE2E(JNIEnv *env, jobject self, jlong handle,
                                                                 jbyteArray publicKey)
{
    refuse(env);
}

JNIEXPORT jbyteArray JNICALL
Java_com_soltato_magicvkeypad_DSVirtualKeyPad_getDecryptData(JNIEnv *env, jobject self, jlong handle, jbyteArray data)
{
    refuse(env);
    return NULL;
}
