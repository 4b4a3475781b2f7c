// Stand-in for the MagicMRS certificate-relay SDK (no registry serves it): the import task of its
// screens. A certificate import runs through the native toolkit (libDSToolkitV30Jni and
// libMagicMRSv2, which MagicMRSv2 loads) and the MRS relay server; this host has neither, so a
// started import ends with error 1001 through MagicMRS.mThirdCallback and closes the screen.
package com.soltato.magicmrs;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MagicMRSImportTask {
    static final int ERROR_TOOLKIT_UNAVAILABLE = 1001;

    /** The QR code read or the auth code typed, set before each start(). */
    public String authData;

    private final Activity activity;
    private final int step;
    private final String outData;
    private final boolean keepScreenOn;
    private MagicMRSv2 toolkit;

    public MagicMRSImportTask(Activity activity, int step, String outData, boolean keepScreenOn) {
        this.activity = activity;
        this.step = step;
        this.outData = outData;
        this.keepScreenOn = keepScreenOn;
    }

    public void start() {
        final MagicMRSResult result = new MagicMRSResult();
        try {
            if (toolkit == null) {
                toolkit = new MagicMRSv2();
                toolkit.init();
            }
            result.setErrorCode(ERROR_TOOLKIT_UNAVAILABLE);
            result.setErrorDescription("MAGICMRS RELAY NOT AVAILABLE");
        } catch (LinkageError e) {
            result.setErrorCode(ERROR_TOOLKIT_UNAVAILABLE);
            result.setErrorDescription("MAGICMRS TOOLKIT NOT AVAILABLE");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (MagicMRS.mThirdCallback != null) {
                    MagicMRS.mThirdCallback.MRSCallbackResult(step, result, null);
                }
                activity.finish();
            }
        });
    }

    public void release() {
        if (toolkit != null) {
            toolkit.finish();
            toolkit = null;
        }
    }
}
