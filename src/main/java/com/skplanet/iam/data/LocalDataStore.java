/*
 * Holds the private "iam_local_data" preferences behind a lazily made singleton; getInstance is
 * synchronized so concurrent first calls make one instance, and it keeps the application context
 * rather than the caller's.
 */
package com.skplanet.iam.data;

import android.content.Context;
import android.content.SharedPreferences;

/** The IAM client's values kept on the device. */
public final class LocalDataStore {
    private static LocalDataStore instance;
    private final SharedPreferences preferences;

    private LocalDataStore(Context context) {
        preferences = context.getSharedPreferences("iam_local_data", Context.MODE_PRIVATE);
    }

    public static synchronized LocalDataStore getInstance(Context context) {
        if (instance == null) {
            instance = new LocalDataStore(context.getApplicationContext());
        }
        return instance;
    }
}
