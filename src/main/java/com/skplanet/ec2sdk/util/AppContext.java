package com.skplanet.ec2sdk.util;

import android.content.Context;

/** The application context of the chat SDK, kept by the chat service when it starts. */
public final class AppContext {
    private static Context context;

    private AppContext() {
    }

    public static void init(Context context) {
        AppContext.context = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    public static Context getInstance() {
        return context;
    }
}
