package com.skplanet.payment.syruppay.url;

/**
 * Address of the Syrup Pay page for a request type. The setting "syruppay.server" names another
 * server: a root ("https://host") gets the type's path, a full address ("https://host/page") is
 * used as it is.
 */
public final class UrlBuilder {
    private static final String DEFAULT_SERVER = "https://checkout.example";

    private UrlBuilder() {
    }

    public static String getServerUrl() {
        return System.getProperty("syruppay.server");
    }

    public static String getServerUrl(int reqType) {
        String server = getServerUrl();
        if (server == null) {
            return getDefaultUrl(reqType);
        }
        int slash = server.indexOf('/', server.indexOf("://") + 3);
        if (slash >= 0 && slash < server.length() - 1) {
            return server;
        }
        return (slash < 0 ? server : server.substring(0, slash)) + getPath(reqType);
    }

    public static String getDefaultUrl(int reqType) {
        return DEFAULT_SERVER + getPath(reqType);
    }

    private static String getPath(int reqType) {
        return "/agent/" + reqType;
    }
}
