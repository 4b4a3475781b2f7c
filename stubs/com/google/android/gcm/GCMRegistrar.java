// Stand-in for Google's GCM client library (gcm.jar, served by no registry): the registration id is
// the Firebase Cloud Messaging token, which register fetches and keeps in the app's preferences.
package com.google.android.gcm;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

public final class GCMRegistrar {
    private static final String PREFS = "gcm_registrar";
    private static final String KEY_ID = "registration_id";

    private GCMRegistrar() {
    }

    /** Fetches the token in the background; senderIds are given by the Firebase configuration instead. */
    public static void register(Context context, String... senderIds) {
        final Context app = context.getApplicationContext();
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token ->
                app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ID, token).apply());
    }

    /** The stored token, or "" before register has got one. */
    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ID, "");
    }
}
