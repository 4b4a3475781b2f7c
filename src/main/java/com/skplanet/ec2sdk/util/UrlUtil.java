package com.skplanet.ec2sdk.util;

import android.net.Uri;

/** URL helpers of the chat SDK. */
public final class UrlUtil {
    private UrlUtil() {
    }

    /** The host of the URL, or "" when it has none. */
    public static String getDomain(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /** True unless the text is an http or https URL. */
    public static boolean isInvalidUrl(String url) {
        return url == null || !(url.startsWith("http://") || url.startsWith("https://"));
    }
}
