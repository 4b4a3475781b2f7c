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

    /** A message's or profile's part code of a seller: "S" (a seller room, as AppConfig.getRoomType reads it). */
    public static boolean isSeller(String part) {
        return "S".equals(part);
    }

    /** The other seller part codes ("SB" and the like): the seller's own side of a seller room. */
    public static boolean isSellerLeader(String part) {
        return part != null && part.length() > 1 && part.startsWith("S");
    }
}
