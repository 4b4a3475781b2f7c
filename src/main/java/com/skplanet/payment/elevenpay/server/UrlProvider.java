package com.skplanet.payment.elevenpay.server;

/**
 * Address of the pay page for a request type. The server root is the setting "elevenpay.server"
 * (this machine by default).
 */
public final class UrlProvider {
    private static final String SERVER = System.getProperty("elevenpay.server", "http://127.0.0.1:8080");

    private UrlProvider() {
    }

    public static String getUrl(int reqType) {
        return SERVER + "/agent/" + reqType;
    }
}
