package jh;

/**
 * Settings of the chat SDK that its messages and screens read. mobileWebUrl is the shop's mobile
 * web, under which order details open. skipPermissionRationale: a denied permission only tells
 * that the screen can't work, without asking again.
 */
public final class FeatureFlags {
    public static String mobileWebUrl = "https://mobile.shop.example";
    public static boolean skipPermissionRationale = false;

    private FeatureFlags() {
    }
}
