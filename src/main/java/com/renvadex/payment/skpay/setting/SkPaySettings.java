/*
 * Holds one process-wide integer mode, starting at 1, that the static getter and setter read and
 * replace.
 */
package com.renvadex.payment.skpay.setting;

public final class SkPaySettings {

    public static final SkPaySettings instance = new SkPaySettings();
    public static int mode = 1;

    public static final int getMode() {
        return mode;
    }

    public static final void setMode(int newMode) {
        mode = newMode;
    }
}
