/*
 * Polls the settings endpoint every ten minutes, bypassing the cache. It parses the kill flag,
 * promotion rewards and frequency, the promotion window and the ad-click flag from the JSON
 * response. ManagerImpl registers as a listener and reads the results through the getters after
 * each successful parse.
 */
package com.lannotra.pointplus.core;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SettingsUpdateTask extends RestfulTask {
    private boolean mKill;

    SettingsUpdateTask() {
        super(Settings.getInstance().settings_uri);
        // 10 × 60 × 1000 = 600000 ms.
        setIntervalMillis(10 * 60 * 1000);
    }
    @Override
    protected boolean shouldCache() {
        return false;
    }
    boolean isKill() {
        return mKill;
    }
    int getPromotionFrequency() {
        return mPromotionFrequency;
    }
    int getClickPromotionReward() {
        return mClickPromotionReward;
    }
    int getUnlockPromotionReward() {
        return mUnlockPromotionReward;
    }
    Date getPromotionStart() {
        return mPromotionStart;
    }
    Date getPromotionStop() {
        return mPromotionStop;
    }
    boolean isAdClickPromoted() {
        return mAdClickPromoted;
    }
    @Override
    protected void doWork(JSONObject data) throws JSONException {
        // Only the exact string Y sets the kill flag; a missing key yields an empty string and
        // clears it.
        mKill = "Y".equals(data.optString("issd"));
        JSONArray points = data.optJSONArray("p");
        if( points!=null ) {
            // Element 0 is the click reward and element 1 the unlock reward. An array shorter than
            // two throws JSONException, which RestfulTask.doWork logs, so setChanged is skipped
            // and listeners are not notified, though the kill flag has already been updated.
            mClickPromotionReward = points.getInt(0);
            mUnlockPromotionReward = points.getInt(1);
        }
        else {
            mClickPromotionReward = 0;
            mUnlockPromotionReward = 0;
        }
        mPromotionFrequency = data.optInt("pf", 0);
        // timestamps are in seconds
        long timestamp = data.optLong("sd");
        // Zero or a missing key means no bound. For example, sd 60 becomes new Date(60000).
        if (timestamp > 0)
            mPromotionStart = new Date(timestamp * 1000);
        else
            mPromotionStart = null;
        timestamp = data.optLong("ed");
        if (timestamp > 0)
            mPromotionStop = new Date(timestamp * 1000);
        else
            mPromotionStop = null;
        // Only the value 1 counts as true.
        mAdClickPromoted = (data.optInt("aap", 0) == 1);
        setChanged();
    }
    private int mPromotionFrequency = 0;
    /**
     * 3 is the reward until the first parse; a response without p sets both rewards to 0.
     */
    private int mClickPromotionReward = 3;
    private int mUnlockPromotionReward = 3;
    private Date mPromotionStart;
    private Date mPromotionStop;
    private boolean mAdClickPromoted;
}
