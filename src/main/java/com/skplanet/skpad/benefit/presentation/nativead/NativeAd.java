/*
 * Wraps a loaded Ad together with the unit id it was loaded for, a per-wrapper extras map and
 * local clicked/rewarded flags, and works out how much reward can still be earned. Wrappers made
 * through fromAd or NativeAdLoader are registered in NativeAdPool, so that
 * NativeAdPool.setParticipated can later call markAsRewarded on every wrapper of the same ad id.
 * Impression and expiry state are read from and written to the Ad, while clicked, rewarded and the
 * extras belong only to this wrapper.
 */
package com.skplanet.skpad.benefit.presentation.nativead;

import androidx.annotation.NonNull;

import com.skplanet.skpad.benefit.core.models.Ad;
import com.skplanet.skpad.benefit.core.models.Event;
import com.skplanet.skpad.benefit.core.models.Reward;
import com.skplanet.skpad.benefit.presentation.NativeCampaign;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class NativeAd implements NativeCampaign, Serializable {

    /**
     * Keys meant for the extras map; this class stores whatever is put under them without reading
     * or checking the value.
     */
    public static final String EXTRA_KEY_VIDEO_STATUS = "EXTRA_KEY_VIDEO_STATUS";
    public static final String EXTRA_KEY_VIDEO_AD = "EXTRA_KEY_VIDEO_AD";

    private final Ad ad;
    private final String unitId;
    private final Map<String, Object> extras;
    /**
     * Set only by markAsRewarded, which NativeAdPool.setParticipated also calls; nothing here sets
     * it back to false.
     */
    private boolean rewarded = false;
    private boolean clicked = false;

    public NativeAd(Ad ad, String unitId) {
        this.ad = ad;
        this.unitId = unitId;
        this.extras = new HashMap<>();
    }

    /**
     * Unlike the plain constructor, this also registers the wrapper in the shared pool, so later
     * participation updates for this ad id reach it.
     */
    static public NativeAd fromAd(@NonNull final Ad ad, @NonNull String unitId) {
        NativeAd nativeAd = new NativeAd(ad, unitId);
        NativeAdPool.getInstance().add(nativeAd);
        return nativeAd;
    }

    @NonNull
    public Ad getAd() {
        return ad;
    }

    /**
     * Display reward counts only while this wrapper is not rewarded; an unrewarded landing event
     * reward is added either way. Example: display reward 5 and an unrewarded landing reward of 3
     * give 8; after markAsRewarded the result is 3; once the landing reward is also rewarded it is
     * 0.
     */
    public int getAvailableDisplayReward() {
        int result = 0;
        if (!rewarded) {
            result += ad.getDisplayReward();
        }
        // The landing event's Reward tracks its own rewarded state, so it is checked separately
        // from this wrapper's flag.
        if (ad.hasRewardForEventType(Event.Type.LANDING)) {
            Reward landingReward = ad.getEvent(Event.Type.LANDING).getReward();
            result += (landingReward.isRewarded()) ? 0 : landingReward.getReceivableAmount();
        }

        return result;
    }

    /**
     * Same rule as getAvailableDisplayReward, but the amount dropped after markAsRewarded is the
     * ad's landing plus action reward instead of the display reward.
     */
    public int getAvailableReward() {
        int result = 0;

        if (!rewarded) {
            result += ad.getLandingReward() + ad.getActionReward();
        }

        if (ad.hasRewardForEventType(Event.Type.LANDING)) {
            Reward landingReward = ad.getEvent(Event.Type.LANDING).getReward();
            result += (landingReward.isRewarded()) ? 0 : landingReward.getReceivableAmount();
        }

        return result;
    }

    @Override
    public Collection<String> getClickBeacons() {
        return ad.getClickBeacons();
    }

    @Override
    public Object getExtra(@NonNull String key) {
        return extras.get(key);
    }

    @Override
    public long getId() {
        return ad.getId();
    }

    @Override
    public int getReward() {
        return ad.getReward();
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    @Override
    public boolean hasExtra(@NonNull String key) {
        return extras.containsKey(key);
    }

    public boolean isClicked() {
        return clicked;
    }

    public boolean isExpired() {
        return ad.isExpired();
    }

    public boolean isImpressed() {
        return ad.isImpressed();
    }

    /**
     * With no event list the answer is the local flag. Otherwise every receivable event reward
     * must be rewarded and the local flag must also be set. Example: receivable rewards [rewarded,
     * not rewarded] give false; events with no receivable reward leave only the flag.
     */
    @Override
    public boolean isParticipated() {
        if (ad.getEvents() == null) {
            return rewarded;
        }

        // true only if every receivable event reward has been rewarded
        Boolean result = null;
        for (Event event : ad.getEvents()) {
            Reward reward = event.getReward();
            if (reward == null || !reward.isReceivable()) {
                continue;
            }
            if (result == null) {
                result = event.getReward().isRewarded();
            } else {
                result = result && event.getReward().isRewarded();
            }
        }

        // A null result means no receivable reward was seen, which does not block participation.
        return (result == null || result) && rewarded;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public void markAsClicked() {
        this.clicked = true;
    }

    public void markAsImpressed() {
        ad.markAsImpressed();
    }

    public void markAsRewarded() {
        rewarded = true;
    }

    /**
     * Passing null removes the key, so hasExtra turns false and the map never holds a null value.
     */
    @Override
    public void setExtra(@NonNull String key, Object value) {
        if (value == null) {
            if (hasExtra(key)) {
                extras.remove(key);
            }
        } else {
            extras.put(key, value);
        }
    }
}
