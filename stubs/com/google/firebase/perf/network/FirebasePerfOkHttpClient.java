// Stand-in for Firebase Performance Monitoring (firebase-perf, not served here): the OkHttp wrapper
// that would time the call; it only enqueues the call.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
