package com.skplanet.iam.web;

import android.net.Uri;

import com.skplanet.iam.util.Logger;

import java.lang.reflect.Method;

/**
 * The page's calls to the IAM client, made as "iamclient://method?param=value" URLs: callMethod
 * runs the bridge's public method of that name, with the parameter when there is one (the
 * bridges are inner classes of their clients, so the method is made accessible). A call that
 * can't run ends in onError.
 */
public abstract class WebJsBridge {
    public static final int ERROR_CALL = -1;

    public abstract void onError(int code, String message);

    public void callMethod(String url) {
        Uri uri = Uri.parse(url);
        String name = uri.getHost();
        String param = uri.getQueryParameter("param");
        try {
            if (param != null) {
                Method method = getClass().getMethod(name, String.class);
                method.setAccessible(true);
                method.invoke(this, param);
            } else {
                Method method = getClass().getMethod(name);
                method.setAccessible(true);
                method.invoke(this);
            }
        } catch (Exception e) {
            Logger.error("bridge call failed: " + url, e);
            onError(ERROR_CALL, name + ": " + e);
        }
    }
}
