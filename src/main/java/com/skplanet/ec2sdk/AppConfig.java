package com.skplanet.ec2sdk;

/**
 * Hosts of the chat SDK. They start on the production servers; BaseActivity switches them to the
 * verify or stage servers when the mobile web's TZONE cookie asks for it.
 */
public final class AppConfig {
    public static String scheme = "https";
    public static String apiHost = "api.shop.example";
    public static String apiUrl = scheme + "://" + apiHost;

    private AppConfig() {
    }
}
