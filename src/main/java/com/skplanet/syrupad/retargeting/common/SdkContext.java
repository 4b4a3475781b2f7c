/*
 * A process-wide singleton built on the first getInstance call. It checks that the receiver is
 * declared, optionally reads a log level from another installed package, and settles the SAID by
 * picking the oldest of the preference copy, the database copy and a freshly generated one. The
 * result is cached for getSaid. The context passed on the first call is kept for the life of the
 * process, and contexts passed later are ignored.
 */
package com.skplanet.syrupad.retargeting.common;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.skplanet.syrupad.retargeting.core.SaidBundle;
import com.skplanet.syrupad.retargeting.core.Storage;

import java.util.ArrayList;

public class SdkContext {
    private static SdkContext mSingleton = null;
    private Context mContext;
    private String mSaid;

    /**
     * Synchronized so that concurrent first calls create a single instance; the argument matters
     * only on that first call.
     */
    public synchronized static SdkContext getInstance(Context androidContext) {
        if(mSingleton == null) mSingleton = new SdkContext(androidContext);
        return mSingleton;
    }

    private SdkContext(Context androidContext) {
        mContext = androidContext;

        // On a null context or a missing receiver, mSaid stays null and no settings are read;
        // since the instance is already stored, later getInstance calls do not retry.
        if (mContext == null) {
            LogUtil.publisher("Unable to find context.");
        } else if (!this.isDeclaredReceiver()) {
            LogUtil.publisher("Unable to find explicit BroadcastReceiver class. Check whether you declared com.skplanet.syrupad.retargeting.SyrupAdReceiver in your AndroidManifest.xml?");
        } else {
            this.readSdkSettings();
            mSaid = getOldestSaid();
        }
    }

    /**
     * Scans the receivers declared for this package, and any exception, including a missing
     * package, yields false.
     */
    private boolean isDeclaredReceiver() {
        boolean isDeclared = false;

        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_RECEIVERS);
            ActivityInfo[] ais = pi.receivers;
            if(ais != null) {
                for(ActivityInfo ai : ais) {
                    if(ai.name.equals(Constant.SYRUP_AD_RECEIVER_NAME)) {
                        isDeclared = true;
                    }
                }
            }
        } catch(Throwable e) {
        }

        return isDeclared;
    }

    private String getOldestSaid() {
        LogUtil.debug("SdkContext.getOldestSaid() called..");
        SaidBundle local = SdkUtils.getSaidBundleFromPreference(mContext);
        SaidBundle store = SdkUtils.getSaidBundleFromStorage(mContext);
        // A new UUID with the current time is always a candidate, so it becomes the id when
        // neither preferences nor database hold one (both MAX). If instead the database holds time
        // 1000 and preferences nothing, the database copy wins and is written to preferences and
        // broadcast.
        SaidBundle newOne = SdkUtils.getSaidBundelNew();

        LogUtil.saidSync("[SYNC] ls : ", local);
        LogUtil.saidSync("[SYNC] es : ", store);
        LogUtil.saidSync("[SYNC] nw : ", newOne);

        ArrayList<SaidBundle> list = new ArrayList<SaidBundle>();
        list.add(local);
        list.add(store);
        list.add(newOne);

        SaidBundle oldest = SdkUtils.getOldestSaidBundle(list);
        LogUtil.saidSync("[SYNC] oldest : ", oldest);

        // The preference write is paired with a broadcast here, so other apps learn of the
        // identifier this app settled on.
        if(local.time != oldest.time) {
            SdkUtils.writeSaidAndTimestampToPreference(mContext, oldest);
            SdkUtils.sendBroadcastSaid(mContext, oldest);
        }

        if(store.time != oldest.time) {
            Storage storage = new Storage(mContext);
            storage.writeToDatabase(oldest);
        }

        return oldest.said;
    }

    public String getSaid() {
        return mSaid;
    }

    /**
     * The isDebug string is parsed as an integer bit mask for LogUtil; for example, "5" enables
     * publisher (1) and debug (4) logging. If the package is absent or the text is not an integer,
     * the exception is swallowed and the level stays as it was.
     */
    private void readSdkSettings() {
        PackageManager pm = mContext.getPackageManager();
        try {
            Resources resource = pm.getResourcesForApplication(Constant.SET_PACKAGE_NAME);
            int resId = resource.getIdentifier( Constant.SET_PACKAGE_NAME
                    + ":string/isDebug", null, null);

            if (resId != 0) {
                CharSequence sLoggingMode = pm.getText(Constant.SET_PACKAGE_NAME,
                        resId, null);
                if (sLoggingMode != null && sLoggingMode.length() > 0) {
                    LogUtil.setLogLevel(Integer.parseInt(sLoggingMode.toString()));
                }
            }
        } catch (Throwable e) {
        }
    }
}
