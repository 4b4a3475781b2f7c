// Stand-in for the Samsung Camera SDK (not served by any registry): argument checks.
package com.samsung.android.sdk.camera.impl.internal;

public final class Precondition {
    private Precondition() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static int checkArgumentInRange(int value, int lower, int upper, String name) {
        if (value < lower || value > upper) {
            throw new IllegalArgumentException(name + " is out of range of [" + lower + ", " + upper + "] (" + value + ")");
        }
        return value;
    }
}
