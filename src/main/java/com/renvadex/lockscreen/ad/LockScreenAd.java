package com.renvadex.lockscreen.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lannotra.pointplus.Ad;
import com.lannotra.pointplus.AdInfo;
import com.renvadex.lockscreen.LockScreenManager;
import com.renvadex.lockscreen.provider.AdTypeResolver;
import com.renvadex.lockscreen.provider.OfferNetwork;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

/**
 * One ad of the lock screen and of the Point Plus list: a Point Plus ad ("our"), which the SDK's Ad handles
 * (exposure, click, unlock, conversion, poster), or an offer of another network ("pan", "tnk", "ohc", "iga",
 * "syr"), kept as that network's JSON item. network, adSource and type name the same source, in the forms the
 * screens read; adType and chargeType the charge ("CPI", "CPE", "CPA" ...), adsType the network's own value.
 */
public class LockScreenAd {

    public interface AdLoadCallback {
        /** response is the network's answer: its updated offer list, or its error code on failure */
        void onResult(boolean success, LockScreenAd ad, JSONObject response);
    }

    public String network;
    public String adSource;
    public String type;
    public String adId;
    public String adType;
    public String chargeType;
    public String adsType;
    public String packageName = "";
    /** the network's answer to the click, handed back with the install */
    public JSONObject payload;
    /** the SDK's ad behind a Point Plus ad */
    public Ad handler;
    /** false for an offer whose app is installed already */
    public boolean enabled = true;
    public boolean isHot;
    public boolean isNew;
    /** the Point Plus ad that offers the same app, if any */
    public LockScreenAd linkedAd;
    /** position in the merged list */
    public int order;
    /** poster of the lock screen's card, for an offer (set by the network's prepare) */
    public String imageUrl;
    /** the news ad that a featured ad shows with */
    public LockScreenAd newsAd;
    boolean participated;
    JSONObject json = new JSONObject();

    /** An empty row (the list's caption), and the debug overlay's probe. */
    public LockScreenAd() {
    }

    /** An offer of another network, from its list item. */
    public LockScreenAd(String network, JSONObject item) {
        this.network = this.adSource = this.type = network;
        this.json = item;
        AdTypeResolver.read(this);
    }

    /** A Point Plus ad of the SDK's inventory. */
    public LockScreenAd(Ad ad) {
        this.network = this.adSource = this.type = "our";
        this.handler = ad;
        AdInfo info = ad.getAdInfo();
        this.adId = String.valueOf(info.posterUri);
        this.adType = this.chargeType = this.adsType = info.type.name();
        this.json = new JSONObject();
    }

    AdInfo info() {
        return handler != null ? handler.getAdInfo() : null;
    }

    public String getType() {
        return type;
    }

    public JSONObject getJson() {
        return json;
    }

    public String getTitle() {
        if (info() != null) return info().title == null ? "" : info().title;
        return json.optString(AdTypeResolver.titleKey(network));
    }

    public int getPoint() {
        if (info() != null) return info().clickRewards;
        return json.optInt(AdTypeResolver.pointKey(network));
    }

    /** the points of unlocking over this ad */
    public int getBonusPoint() {
        return info() != null ? info().unlockRewards : 0;
    }

    public Uri getIconUri() {
        if (info() != null) return info().iconUri;
        return Uri.parse(json.optString(AdTypeResolver.iconKey(network)));
    }

    public AdInfo.IconType getIconType() {
        if (info() != null) return info().clickIconType;
        return "CPI".equals(chargeType) || "CPE".equals(chargeType) ? AdInfo.IconType.APP : AdInfo.IconType.WEB;
    }

    public AdInfo.AdType getAdType() {
        if (info() != null) return info().type;
        for (AdInfo.AdType t : AdInfo.AdType.values()) {
            if (t.name().equals(chargeType)) return t;
        }
        return AdInfo.AdType.CPA;
    }

    public boolean isActive() {
        return info() != null ? info().active : enabled && !participated;
    }

    /** the ad's message, asked before it opens; null opens it at once */
    public String getDialogMessage() {
        return info() != null ? info().message : null;
    }

    /** the ad's notes shown before it opens; null opens it at once */
    public String[] getPopupInfo() {
        return info() != null ? info().descriptions : null;
    }

    /** A bought time slot (CPT) keeps the order the server gave. */
    public boolean isFixedOrder() {
        return getAdType() == AdInfo.AdType.CPT;
    }

    public void setNewsAd(LockScreenAd ad) {
        this.newsAd = ad;
    }

    /** the card's cache key: its poster */
    public String getKey() {
        if (info() != null) return String.valueOf(info().posterUri);
        return imageUrl != null ? imageUrl : network + ":" + adId;
    }

    public InputStream getInputStream() throws IOException {
        if (handler != null) return handler.getPosterInputStream();
        return new URL(imageUrl).openStream();
    }

    public void expose() {
        if (handler != null) handler.expose();
    }

    public void onUnlocked() {
        if (handler != null) handler.unlock();
    }

    /**
     * Opens a Point Plus ad: the SDK checks its budget and opens its page, app or market. One opened from the lock
     * screen stays pending: the unlock completes it.
     */
    public void open(Context context, boolean fromLockScreen) {
        if (handler == null) {
            openLanding();
            return;
        }
        handler.click();
        if (fromLockScreen) {
            LockScreenManager.getInstance().setPendingAd(this);
        }
    }

    /** Opens a clicked ad after the unlock. */
    public void launch() {
        if (handler != null) handler.click();
        else openLanding();
    }

    /** Joins an offer at its network; the answer holds the network's updated list. */
    public void participate(final Context context, boolean fromLockScreen, final AdLoadCallback callback) {
        final JSONObject response = OfferNetwork.join(network, json);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(AdTypeResolver.isSuccess(network, response), LockScreenAd.this, response);
            }
        });
    }

    public void participate(Context context, AdLoadCallback callback, boolean fromLockScreen) {
        participate(context, fromLockScreen, callback);
    }

    /** Asks the network for the offer's landing; on success it is kept with the answer as payload. */
    public void click(final Context context, final AdLoadCallback callback, boolean fromLockScreen) {
        final JSONObject response = OfferNetwork.click(network, json);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean success = AdTypeResolver.isSuccess(network, response);
                if (success) payload = response;
                callback.onResult(success, LockScreenAd.this, response);
            }
        });
    }

    /** A joined offer from the list opens its landing. */
    public void complete() {
        markParticipated();
        openLanding();
    }

    public void markParticipated() {
        participated = true;
        LockScreenManager.getInstance().addParticipated(adId, network);
    }

    /**
     * Opens the offer: an app to install goes to its market page, others to the landing the network gave
     * (payload "url"), else the item's own link.
     */
    public void openLanding() {
        String url = payload != null ? payload.optString("url", null) : null;
        if (url == null) url = json.optString("url", null);
        if (url == null && packageName.length() > 0) url = "market://details?id=" + packageName;
        if (url == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LockScreenManager.getInstance().getContext().startActivity(intent);
    }

    /** The offer's app was installed after its click: the conversion is counted and the ad is done. */
    public void onInstalled(Context context, JSONObject payload) {
        if (handler != null) handler.complete(false);
        markParticipated();
    }
}
