/*
 * Handles package-replaced broadcasts for this app by sending the stored GCM registration id to a
 * configured server URL again, with mode "update". The request goes through Volley, and its
 * response or error is only logged. Any exception inside onReceive is caught and logged.
 */
package com.renvadex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renvadex.network.ApiRequest;
import com.renvadex.preferences.UrlRouter;
import com.renvadex.volley.VolleyInstance;
import com.google.android.gcm.GCMRegistrar;

import com.renvadex.util.AppLog;

public class UpdateReceiver extends BroadcastReceiver {

    private final String tag = "UpdateReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            AppLog.debug(tag, "UpdateReceiver ] onReceive ACTION : " + intent.getAction());
            Uri packageUri = intent.getData();

            // Other actions are ignored. Package-replaced broadcasts can name any package, so the
            // name is compared with this app's own.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
                // For package broadcasts, the data URI's scheme-specific part is the package name.
                String packageName = intent.getData().getSchemeSpecificPart();
                if (packageName.equals(context.getPackageName())) {
                    AppLog.debug(tag, "Application was upgraded : " + packageUri + ", " + packageName);

                    // No key, or an empty one, means nothing is sent.
                    final String pushKey = GCMRegistrar.getRegistrationId(context);

                    // after an update, send the registered push key to the server again
                    if (pushKey != null && pushKey.length() >= 1) {
                        String PUSH_KEY_URL = UrlRouter.getConfiguredUrl("key");
                        AppLog.debug(tag, "PUSH_KEY_URL : " + PUSH_KEY_URL);

                        // A POST with "EUC-KR" passed to ApiRequest; the parameters are added
                        // before the request is queued.
                        ApiRequest apiRequest = new ApiRequest(Request.Method.POST, context, PUSH_KEY_URL, "EUC-KR", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                AppLog.debug(tag, "UpdateReceiver | onResponse] " + response);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                AppLog.error(tag, "UpdateReceiver | onErrorResponse] " + error.getMessage());
                            }
                        });
                        apiRequest.addParam("mode", "update");
                        apiRequest.addParam("pushKey", pushKey);

                        // The request goes on the shared Volley queue from VolleyInstance.
                        VolleyInstance.getInstance().getRequestQueue().add(apiRequest);
                    }
                }
            }
        } catch (Exception e) {
            AppLog.error(tag, e);
        }
    }
}
