package com.applovin.impl.sdk;

/** R8 outline of the app's code: Kotlin's {@code error(message)}. */
public final class j0 {
    public static void a(String message) {
        throw new IllegalStateException(message);
    }
}
