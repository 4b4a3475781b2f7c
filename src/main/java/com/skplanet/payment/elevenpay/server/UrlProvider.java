package com.skplanet.payment.elevenpay.server;

/**
 * Address of the pay page for a request type. The server root is the setting "elevenpay.server"
 * (the pay web host checkout.example by default, one of the hosts AgentActivity knows).
 */
public final class UrlProvider {
    private static final String SERVER = System.getProperty("elevenpay.server", "https://checkout.example");

    private UrlProvider() {
    }

    public static String getUrl(int reqType) {
        return SERVER + "/agent/" + reqType;
    }
}
