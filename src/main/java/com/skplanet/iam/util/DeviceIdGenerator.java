/*
 * Looks up the Google advertising ID on a background thread and caches the result in static
 * fields. generate() either reports the cached value at once or starts a thread that queries Play
 * services, calls the callback and then sets generated. getDeviceId() and isGenerate() read this
 * shared state. A caller must therefore wait for the callback, or for isGenerate() to become true,
 * before getDeviceId() has a result.
 */
package com.skplanet.iam.util;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * Google AD ID
 */
public class DeviceIdGenerator {

    /**
     * Stays null if the lookup failed, and that null is then cached and returned.
     */
    static String adId = null;
    static boolean generated = false;

    public synchronized static void generate(Context context, final Callback callback) {

        if ( generated ) {
            if ( callback != null ) {
                callback.onResult(adId);
            }
            return;
        }

        final Context fcontext = context;

        // The Play services lookup blocks, so it runs on its own thread. The callback fires on
        // that thread, not on the caller's.
        new Thread(new Runnable() {
            final Context context = fcontext;

            @Override
            public void run() {

                try {
                    AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    adId = idInfo.getId();
                    Logger.debug("adId : " + adId);
                } catch (IOException exception) {
                    // Unrecoverable error connecting to Google Play services.
                    Logger.error(exception.getLocalizedMessage(), exception);
                } catch ( GooglePlayServicesNotAvailableException exception ) {
                    // Google Play services is not available entirely.
                    exception.printStackTrace();
                } catch (GooglePlayServicesRepairableException exception) {
                    exception.printStackTrace();
                } catch (NullPointerException exception) {
                    exception.printStackTrace();
                }
                if (callback != null) {
                    callback.onResult(adId);
                }
                // Set after the callback, even when a catch branch ran, so later calls reuse the
                // stored value without retrying.
                generated = true;
            }
        }).start();
    }

    public static String getDeviceId(Context context) {
        return adId;
    }

    public static boolean isGenerate() {
        return generated;
    }

    public interface Callback {
        public void onResult(String deviceId);
    }
}
