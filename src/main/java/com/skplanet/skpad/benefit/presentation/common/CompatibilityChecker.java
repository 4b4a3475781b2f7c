/*
 * Decides whether video ads can run. isVideoAvailable first confirms ExoPlayer is present by
 * reading ExoPlayerLibraryInfo.VERSION, then reads the version again through reflection.
 * checkVideoCompatibility then rejects devices below KitKat and apps whose version context
 * recorded a video OOM. The expected and integrated ExoPlayer versions are only logged, not
 * compared, so any present version passes.
 */
package com.skplanet.skpad.benefit.presentation.common;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlayerLibraryInfo;
import com.skplanet.skpad.benefit.SKPAdBenefitBase;

import java.lang.reflect.Field;

public class CompatibilityChecker {

    private static final String LOG_TAG = "CompatibilityChecker";

    private static final String EXPECTED_EXO_VERSION = "2.14.2";

    public boolean checkVideoCompatibility(int androidOSVersion, String expectVersion, String actualExoVersion) {
        if(androidOSVersion < Build.VERSION_CODES.KITKAT) {
            Log.w(LOG_TAG, "Cannot support video ad: Android version is too low (KITKAT or higher required)");
            return false;
        }
        if(SKPAdBenefitBase.getInstance().getCore().getVersionContext().isVideoOomOccurred()) {
            Log.w(LOG_TAG, "Cannot support video ad: There has been an OOM in the current version of App.");
            return false;
        }

        Log.w(LOG_TAG, "expectedExoVersion:" + expectVersion);
        Log.w(LOG_TAG, "integratedExoVersion:"+actualExoVersion);
        return true;
    }
    public boolean isVideoAvailable() {
        return isVideoAvailable(Build.VERSION.SDK_INT);
    }

    @SuppressLint("AndroidLogIssue")
    public boolean isVideoAvailable(int androidOSVersion) {
        String integratedExoVersion = null;

        // Catching Throwable also covers the linkage errors raised when the ExoPlayer class is
        // absent from the classpath; any failure in this block reports video as unavailable.
        try {
            // Fails here when ExoPlayer is not integrated
            String exoLibraryField = ExoPlayerLibraryInfo.VERSION;
            // This expected version is kept if reflection finds no field named VERSION.
            integratedExoVersion = EXPECTED_EXO_VERSION;
            Field[] fields = ExoPlayerLibraryInfo.class.getDeclaredFields();
            for (Field field : fields) {
                if("VERSION".equals(field.getName())) {
                    integratedExoVersion = field.get(null).toString();
                    break;
                }
            }

        } catch (Throwable t) {
            Log.w(LOG_TAG, "Cannot support video ad: Cannot find the Exoplayer");
            return false;
        }

        Log.w(LOG_TAG, "integratedExoVersion :"+integratedExoVersion);
        return checkVideoCompatibility(androidOSVersion, EXPECTED_EXO_VERSION, integratedExoVersion);

    }
}
