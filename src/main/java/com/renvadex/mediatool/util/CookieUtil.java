/*
 * Returns the WebView CookieManager's cookie string for a URL through one shared instance.
 */
package com.renvadex.mediatool.util;

import android.webkit.CookieManager;

public final class CookieUtil {
    public static final CookieUtil instance = new CookieUtil();
    public final String getCookie(String str) {
        return CookieManager.getInstance().getCookie(str);
    }
}
