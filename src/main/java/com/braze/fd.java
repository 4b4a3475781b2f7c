package com.braze;

/** R8 outline of the app's code: Kotlin's {@code error(message)} / {@code checkNotNull(value) { message }}. */
public final class fd {
    public static void a(String message) {
        throw new IllegalStateException(message);
    }
}
