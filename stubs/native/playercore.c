/*
 * Stand-in for libplayercore.so, the native engine of the Amazon IVS player (com.amazonaws.ivs:ivs-player; the
 * registry serves its Java side and Android builds of the engine, none of which loads on this host). This host has
 * no video decoder or renderer: a player keeps its settings (mute, volume, rate, looping, quality mode ...) and
 * stays IDLE, and each load() reports ERROR_NOT_AVAILABLE through MediaPlayer.handleError, the path a stream that
 * can't be played takes, so the live and VOD screens take their error paths (retry timers, replay button).
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

typedef struct {
    jboolean muted, looping, autoQuality, lowLatency;
    jfloat volume, rate;
} player_t;

#define P(h) ((player_t *) (intptr_t) (h))
#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_amazonaws_ivs_player_MediaPlayer_##name

FN(void, initialize)(JNIEnv *env, jclass cls) {}

FN(jlong, init)(JNIEnv *env, jobject self, jobject platform, jstring cacheDir)
{
    player_t *p = calloc(1, sizeof(player_t));
    p->volume = 1.0f;
    p->rate = 1.0f;
    p->autoQuality = JNI_TRUE;
    return (jlong) (intptr_t) p;
}

FN(void, load)(JNIEnv *env, jobject self, jlong h, jstring path, jstring mediaType)
{
    jclass cls = (*env)->GetObjectClass(env, self);
    jmethodID onError = (*env)->GetMethodID(env, cls, "handleError", "(Ljava/lang/String;IILjava/lang/String;)V");
    jstring source = (*env)->NewStringUTF(env, "MediaPlayer");
    jstring msg = (*env)->NewStringUTF(env, "no video decoder on this host");
    (*env)->CallVoidMethod(env, self, onError, source, 11 /* ERROR_NOT_AVAILABLE */, 0, msg);
}

/* kept, not freed: the Java side may still read a released player's settings */
FN(void, release)(JNIEnv *env, jobject self, jlong h) {}
FN(void, seekTo)(JNIEnv *env, jobject self, jlong h, jlong pos) {}
FN(void, play)(JNIEnv *env, jobject self, jlong h) {}
FN(void, pause)(JNIEnv *env, jobject self, jlong h) {}
FN(jint, getState)(JNIEnv *env, jobject self, jlong h) { return 0; /* IDLE */ }
FN(jboolean, isMuted)(JNIEnv *env, jobject self, jlong h) { return P(h)->muted; }
FN(void, setMuted)(JNIEnv *env, jobject self, jlong h, jboolean v) { P(h)->muted = v; }
FN(jfloat, getVolume)(JNIEnv *env, jobject self, jlong h) { return P(h)->volume; }
FN(void, setVolume)(JNIEnv *env, jobject self, jlong h, jfloat v) { P(h)->volume = v; }
FN(jfloat, getPlaybackRate)(JNIEnv *env, jobject self, jlong h) { return P(h)->rate; }
FN(void, setPlaybackRate)(JNIEnv *env, jobject self, jlong h, jfloat v) { P(h)->rate = v; }
FN(void, setLooping)(JNIEnv *env, jobject self, jlong h, jboolean v) { P(h)->looping = v; }
FN(jboolean, isAutoQualityMode)(JNIEnv *env, jobject self, jlong h) { return P(h)->autoQuality; }
FN(void, setAutoQualityMode)(JNIEnv *env, jobject self, jlong h, jboolean v) { P(h)->autoQuality = v; }
FN(jboolean, isLiveLowLatency)(JNIEnv *env, jobject self, jlong h) { return P(h)->lowLatency; }
FN(void, setLiveLowLatencyEnabled)(JNIEnv *env, jobject self, jlong h, jboolean v) { P(h)->lowLatency = v; }
/* nothing plays: no position, duration, bitrate or latency */
FN(jlong, getPosition)(JNIEnv *env, jobject self, jlong h) { return 0; }
FN(jlong, getDuration)(JNIEnv *env, jobject self, jlong h) { return 0; }
FN(jlong, getBufferedPosition)(JNIEnv *env, jobject self, jlong h) { return 0; }
FN(jlong, getLiveLatency)(JNIEnv *env, jobject self, jlong h) { return 0; }
FN(jlong, getAverageBitrate)(JNIEnv *env, jobject self, jlong h) { return 0; }
FN(jlong, getBandwidthEstimate)(JNIEnv *env, jobject self, jlong h) { return 0; }
FN(void, getStatistics)(JNIEnv *env, jobject self, jlong h, jobject stats) {}

static jobject newObject(JNIEnv *env, const char *name)
{
    jclass cls = (*env)->FindClass(env, name);
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
}

/* no stream, so no qualities and no current quality */
FN(jobject, getQualities)(JNIEnv *env, jobject self, jlong h) { return newObject(env, "java/util/HashSet"); }
FN(jobject, getQuality)(JNIEnv *env, jobject self, jlong h)
{
    jclass cls = (*env)->FindClass(env, "com/amazonaws/ivs/player/Quality");
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;Ljava/lang/String;IIIF)V");
    jstring empty = (*env)->NewStringUTF(env, "");
    return (*env)->NewObject(env, cls, ctor, empty, empty, 0, 0, 0, 0.0f);
}
FN(jobject, getExperiments)(JNIEnv *env, jobject self, jlong h) { return newObject(env, "java/util/HashMap"); }
FN(jstring, getVersion)(JNIEnv *env, jobject self, jlong h) { return (*env)->NewStringUTF(env, "stand-in"); }
FN(jstring, getPath)(JNIEnv *env, jobject self, jlong h) { return (*env)->NewStringUTF(env, ""); }
FN(jstring, getProtocol)(JNIEnv *env, jobject self, jlong h) { return (*env)->NewStringUTF(env, ""); }
FN(jstring, getSessionId)(JNIEnv *env, jobject self, jlong h) { return (*env)->NewStringUTF(env, ""); }

/* settings that only the engine reads */
FN(void, setQuality)(JNIEnv *env, jobject self, jlong h, jstring name, jboolean adaptive) {}
FN(void, setAuthToken)(JNIEnv *env, jobject self, jlong h, jstring v) {}
FN(void, setAutoMaxVideoSize)(JNIEnv *env, jobject self, jlong h, jint w, jint hh) {}
FN(void, setAutoInitialBitrate)(JNIEnv *env, jobject self, jlong h, jint v) {}
FN(void, setAutoMaxBitrate)(JNIEnv *env, jobject self, jlong h, jint v) {}
FN(void, setAutoMaxQuality)(JNIEnv *env, jobject self, jlong h, jobject q) {}
FN(void, setConfiguration)(JNIEnv *env, jobject self, jlong h, jstring v) {}
FN(void, setLogLevel)(JNIEnv *env, jobject self, jlong h, jstring v) {}
FN(void, setRebufferToLive)(JNIEnv *env, jobject self, jlong h, jboolean v) {}
FN(void, setSurface)(JNIEnv *env, jobject self, jlong h, jobject surface) {}
FN(void, setClientId)(JNIEnv *env, jobject self, jlong h, jstring v) {}
FN(void, setDeviceId)(JNIEnv *env, jobject self, jlong h, jstring v) {}
FN(void, setExperiment)(JNIEnv *env, jobject self, jlong h, jobject v) {}
FN(void, setOrigin)(JNIEnv *env, jobject self, jlong h, jstring v) {}
FN(void, setUserAgent)(JNIEnv *env, jobject self, jlong h, jstring v) {}
FN(void, setInitialBufferDuration)(JNIEnv *env, jobject self, jlong h, jlong v) {}
FN(void, setDisplaySize)(JNIEnv *env, jobject self, jlong h, jint w, jint hh) {}
