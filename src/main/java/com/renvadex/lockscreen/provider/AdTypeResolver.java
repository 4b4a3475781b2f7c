package com.renvadex.lockscreen.provider;

import com.renvadex.lockscreen.LockScreenManager;
import com.renvadex.lockscreen.ad.LockScreenAd;

import org.json.JSONObject;

/**
 * Reads the offers of the other networks: which network an ad comes from, and each network's keys for its id,
 * title, points, icon and charge type (the list view shows the same keys). "pkg" (an app's package) and "img_url"
 * (tnk's icon) are the project's choice: the tree names none.
 */
public class AdTypeResolver {

    public static String getProvider(LockScreenAd ad) {
        return ad.network == null ? "our" : ad.network;
    }

    static String idKey(String network) {
        return "pan".equals(network) ? "key" : "ohc".equals(network) ? "eId" : "tnk".equals(network) ? "app_id"
                : "iga".equals(network) ? "CampaignKey" : "id";
    }

    public static String titleKey(String network) {
        return "ohc".equals(network) || "tnk".equals(network) ? "app_nm" : "iga".equals(network) ? "Title" : "title";
    }

    public static String pointKey(String network) {
        return "pan".equals(network) ? "reward" : "ohc".equals(network) ? "price" : "tnk".equals(network) ? "pnt_amt"
                : "iga".equals(network) ? "RewardQuantity" : "point";
    }

    public static String iconKey(String network) {
        return "ohc".equals(network) ? "img" : "tnk".equals(network) ? "img_url" : "iga".equals(network) ? "ListIcon" : "icon";
    }

    static String typeKey(String network) {
        return "pan".equals(network) ? "type" : "ohc".equals(network) ? "ads_type" : "tnk".equals(network) ? "actn_id"
                : "iga".equals(network) ? "CampaignType" : "ads_type";
    }

    /**
     * The charge of an offer from the network's own type: pan 11 install, 12 run; tnk 0 install, 1 run, 2 join;
     * iga 0 install, 1 run; ohc gives it as is. Others join (CPA).
     */
    static String chargeType(String network, String value) {
        if ("pan".equals(network)) return "11".equals(value) ? "CPI" : "12".equals(value) ? "CPE" : "CPA";
        if ("tnk".equals(network) || "iga".equals(network)) return "0".equals(value) ? "CPI" : "1".equals(value) ? "CPE" : "CPA";
        return value == null || value.length() == 0 ? "CPA" : value;
    }

    /** Fills an offer's fields from its network item (what the list reads right after making it). */
    public static void read(LockScreenAd ad) {
        JSONObject item = ad.getJson();
        ad.adId = item.optString(idKey(ad.network));
        ad.adsType = item.optString(typeKey(ad.network));
        ad.adType = ad.chargeType = chargeType(ad.network, ad.adsType);
        ad.packageName = item.optString("pkg");
    }

    /** Readies an offer for the lock screen's card: its image, and off once its app to install is there. */
    public static void prepare(LockScreenAd ad) {
        ad.imageUrl = ad.getIconUri().toString();
        if ("CPI".equals(ad.chargeType) && LockScreenManager.getInstance().isInstalled(ad.packageName)) {
            ad.enabled = false;
        }
    }

    public static void prepareTnk(LockScreenAd ad) {
        prepare(ad);
    }

    /** Whether a network's answer to a click or join is a success: tnk says "S"; the others give no error code. */
    public static boolean isSuccess(String network, JSONObject response) {
        if (response == null) return false;
        if ("tnk".equals(network)) return "S".equals(response.optString("ret_cd"));
        return response.optString("resultCode").length() == 0;
    }
}
