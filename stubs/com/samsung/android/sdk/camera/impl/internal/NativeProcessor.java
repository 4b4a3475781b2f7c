// Stand-in for the Samsung Camera SDK (not served by any registry): the state of the native
// image core. The core is a device library that this host does not have, so it is never loaded.
package com.samsung.android.sdk.camera.impl.internal;

public final class NativeProcessor {
    private NativeProcessor() {
    }

    public static boolean checkCoreBaseLoaded() {
        return false;
    }
}
