/*
 * Adds a tud query parameter holding the hashed device ID to login URLs. It does this only for the
 * one host and three paths checked here, and only when tud is not already present.
 */
package com.renvadex.easylogin;

import android.content.Context;
import android.net.Uri;

public abstract class LoginUrlAppender {

    public static String appendTudParameter(String url, Context context) {

        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            String path = uri.getPath();

            // The host is compared ignoring case, but each path must match exactly, including
            // case.
            if (host != null && "m.shop.example".equalsIgnoreCase(host)
                    && ("/MW/Login/login.tmall".equals(path)
                    || "/MW/App/appLogin.tmall".equals(path)
                    || "/MW/Login/dealAuth.tmall".equals(path))
                    && uri.getQueryParameter("tud") == null) {

                String deviceId = DeviceIdUtil.resolveDeviceId(context);
                String separator = "?";
                // For example, /MW/Login/login.tmall gains "?tud=<id>", while
                // /MW/Login/login.tmall?a=1 gains "&tud=<id>".
                if (url.contains("?")) {
                    separator = "&";
                }

                return url + separator + "tud=" + deviceId;
            }
        } catch (Exception e) {
            // do nothing
        }
        // Reached for non-matching URLs and after any exception during parsing or ID resolution;
        // in both cases the input is returned unchanged.
        return url;
    }
}
