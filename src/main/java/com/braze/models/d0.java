package com.braze.models;

/** R8 outline of the app's code: the view bindings' {@code throw new NullPointerException(message)}. */
public final class d0 {
    public static void a(String message) {
        throw new NullPointerException(message);
    }
}
