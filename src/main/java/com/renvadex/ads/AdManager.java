package com.renvadex.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renvadex.preferences.Defines;

import org.json.JSONObject;

import skt.tmall.mobile.network.RequestUtil;

/**
 * Intro's ad entry: the exit popup ad from exitAppPop (shown by AdsOneDayPopupActivity in exit mode)
 * and the in-app popup ad of AdsManager. Ad ids already shown are kept by AdsManager.
 */
public class AdManager {

    private static AdManager instance = null;

    private JSONObject config = null;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void setConfig(JSONObject config) {
        this.config = config;
    }

    /** Fetches the exit ad; only errCode "0" counts, else null. Runs off the main thread. */
    public JSONObject loadConfig(Context context) {
        try {
            String json = RequestUtil.requestWithCookies(context, Defines.getURL("exitAppPop"), RequestUtil.createDefaultParams(context), "UTF-8");
            JSONObject jo = new JSONObject(json);
            return AdsManager.getInstance().SUCCESS.equals(jo.optString("errCode")) ? jo : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Loads the exit banner into the image cache, so that the popup shows at once. */
    public void prefetch(Context context) {
        if (config != null && config.optString("bannerUrl").length() > 0) {
            com.bumptech.glide.Glide.with(context.getApplicationContext()).load(config.optString("bannerUrl")).preload();
        }
    }

    public void refresh(Context context) {
        AdsManager.getInstance().checkInAppPopupAds(context);
    }

    public void initAds(Activity activity) {
        refresh(activity);
    }

    /** Shows the exit ad if there is one not yet shown and not expired; false lets the app exit as before. */
    public boolean showExitAd(Activity activity) {
        JSONObject ad = config;
        if (ad == null || !AdsManager.getInstance().isNewAndOnTime(activity, ad.optString("id"), ad.optString("expiredTime"))) {
            return false;
        }
        Intent intent = new Intent(activity, AdsOneDayPopupActivity.class);
        intent.putExtra("EXIT", "true");
        intent.putExtra("URL", ad.optString("linkUrl"));
        intent.putExtra("BANNER_URL", ad.optString("bannerUrl"));
        intent.putExtra("JSON_STR", ad.toString());
        intent.putExtra("ADS_ID", ad.optString("id"));
        intent.putExtra("EXPIRED_TIME", ad.optString("expiredTime"));
        activity.startActivity(intent);
        return true;
    }

    /** Marks the ad as shown (when mark is true), so that it is not shown again. */
    public void reportExpired(Context context, String adsId, String expiredTime, boolean mark) {
        if (mark && adsId != null && adsId.length() > 0) {
            AdsManager.getInstance().mark(context, adsId, expiredTime);
        }
    }
}
