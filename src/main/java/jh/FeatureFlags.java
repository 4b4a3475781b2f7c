package jh;

/**
 * Settings of the chat SDK that its messages and screens read. mobileWebUrl is the shop's mobile
 * web, under which order details open.
 */
public final class FeatureFlags {
    public static String mobileWebUrl = "https://mobile.shop.example";

    private FeatureFlags() {
    }
}
