/*
 * Checks whether the device can use the iris SDK and reports the SDK version. initialize stores
 * the context, then throws if it is null, if the device is not a Samsung device, or if
 * SIrisManager returns no manager or reports no hardware. isFeatureEnabled repeats the hardware
 * check with the stored context, so initialize should run first to set it. The version name and
 * the version code both stand for 1.0.13.
 */
package com.samsung.android.camera.sdk.iris;

import android.content.Context;
import android.util.Log;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.SsdkVendorCheck;

public final class SIris {
    private static final String TAG = "SIris";
    public static final int DEVICE_SIRIS = 0;
    private Context mContext;
    public SIris() {
    	Log.d(TAG, "Create SIris object, SDK version = " + getVersionName());    
    }

    public String getVersionName() {
    	return String.format("%d.%d.%d", new Object[]{
    			Integer.valueOf(1), Integer.valueOf(0),
    			Integer.valueOf(13)});
    }

    public void initialize(Context context)
    throws SsdkUnsupportedException, IllegalArgumentException {
        // The context is stored before the null check, so a call with null still replaces any
        // context stored by an earlier call.
        mContext = context;
        if (mContext == null) {
        	throw new IllegalArgumentException("context may not be null!!");
        	
        }
        // The second constructor argument of SsdkUnsupportedException is 0 for this failure and 1 for the one below.
        if (!SsdkVendorCheck.isSamsungDevice()) {
            throw new SsdkUnsupportedException("This is not Samsung device!!!",0);
        }
        SIrisManager sirisManager = SIrisManager.getSIrisManager(mContext);
        // Short-circuit evaluation means isHardwareDetected is only called when a manager was
        // returned.
        if (sirisManager == null || !sirisManager.isHardwareDetected()) {
            throw new SsdkUnsupportedException("This device is not supported Siris!!!",1);
        }
    }

    public boolean isFeatureEnabled(int featureId) {
        SIrisManager sirisManager = SIrisManager.getSIrisManager(mContext);
        // Returns true only when a manager exists for the stored context and it reports detected
        // hardware; a null manager gives false.
        return sirisManager != null ? sirisManager.isHardwareDetected() : false;
    }

    public int getVersionCode() {
        // Packs the version as bytes 0x01, 0x00, 0x00 and 0x0d, which is 1.0.13 and matches
        // getVersionName.
        return 0x100000d;
    }
}
