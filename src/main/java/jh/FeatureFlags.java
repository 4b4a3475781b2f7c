package jh;

import com.skplanet.ec2sdk.AppConfig;

/**
 * Settings of the chat SDK that its messages and screens read. mobileWebUrl is the shop's mobile
 * web, under which order details open. skipPermissionRationale: a denied permission only tells
 * that the screen can't work, without asking again.
 */
public final class FeatureFlags {
    public static String mobileWebUrl = "https://mobile.shop.example";
    public static boolean skipPermissionRationale = false;
    /** A denied permission opens the app's settings screen instead of asking again. */
    public static boolean useSettingsPermission = false;
    /** Picture editing before sending is offered. */
    public static boolean enabled = true;

    private FeatureFlags() {
    }

    /** A message's or profile's part code of a seller: "S" (a seller room, as AppConfig.getRoomType reads it). */
    public static boolean isSeller(String part) {
        return "S".equals(part);
    }

    /** The other seller part codes ("SB" and the like): the seller's own side of a seller room. */
    public static boolean isSellerLeader(String part) {
        return part != null && part.length() > 1 && part.startsWith("S");
    }

    /** In a seller room the user stands on the seller's side (a seller), so the room's seller is the user. */
    public static boolean isSellerNameEnabled() {
        return Boolean.TRUE.equals(AppConfig.isSeller());
    }

    /** In a seller room the user stands on the buyer's side, so the room's buyer is the user. */
    public static boolean isBuyerNameEnabled() {
        return !isSellerNameEnabled();
    }

    /** The user's own id, as a seller room names its seller or buyer. */
    public static String getSellerName() {
        return AppConfig.getUserId();
    }

    /** The base name of a new camera picture, from the current time (".jpg" is added by the caller). */
    public static String createCaptureName() {
        return "capture_" + new java.text.SimpleDateFormat("yyyyMMdd_HHmmssSSS", java.util.Locale.US).format(new java.util.Date());
    }
}
