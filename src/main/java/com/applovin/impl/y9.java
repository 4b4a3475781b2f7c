package com.applovin.impl;

/** R8 outline of the app's code: {@code throw new RuntimeException(message, cause)}. */
public final class y9 {
    public static void a(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }
}
