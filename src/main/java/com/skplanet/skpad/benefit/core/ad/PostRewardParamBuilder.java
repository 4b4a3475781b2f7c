/*
 * Gathers the parameters for a reward request into one string map and signs them with a checksum.
 * Values come from add, from the query of a click URL through clickUrl, and through putTracking.
 * build parses the numeric fields and runs them with the other entries through ChecksumBuilder. It
 * stores the result under the check key and returns the map. compact removes entries whose value
 * is null, and Key and TrackingKey supply the wire names used as map keys.
 */
package com.skplanet.skpad.benefit.core.ad;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class PostRewardParamBuilder {
    /**
     * Every enum key is stored under its wire name from toString, so add(Key, ...) and add(String,
     * ...) with the same name write the same entry; later puts overwrite earlier ones.
     */
    public final Map<String, String> params = new HashMap<>();

    @Inject
    public PostRewardParamBuilder() {
    }

    public final void putTracking(TrackingKey trackingKey, String value) {
        this.params.put(trackingKey.toString(), value);
    }

    public PostRewardParamBuilder add(Key key, String value) {
        this.params.put(key.toString(), value);
        return this;
    }

    public PostRewardParamBuilder add(String key, String value) {
        this.params.put(key, value);
        return this;
    }

    public PostRewardParamBuilder clickUrl(String clickUrl) {
        // An empty or null URL leaves the map untouched.
        if (!TextUtils.isEmpty(clickUrl)) {
            Uri uri = Uri.parse(clickUrl);
            String unitId = params.containsKey(Key.UnitId.toString()) ? params.get(Key.UnitId.toString()) : null;
            // unit_id from the URL wins; without it the earlier value stays, and if there was none
            // a null value is stored.
            unitId = uri.getQueryParameter(Key.keyOf(Key.UnitId)) == null ? unitId : uri.getQueryParameter(Key.keyOf(Key.UnitId));
            add(Key.UnitId, unitId);
            // Tracking entries are always overwritten, with null when the URL lacks the parameter,
            // so calling compact afterwards drops them.
            putTracking(TrackingKey.IFA, uri.getQueryParameter(TrackingKey.keyOf(TrackingKey.IFA)));
            putTracking(TrackingKey.CampaignId, uri.getQueryParameter(TrackingKey.keyOf(TrackingKey.CampaignId)));
            putTracking(TrackingKey.CampaignType, uri.getQueryParameter(TrackingKey.keyOf(TrackingKey.CampaignType)));
            putTracking(TrackingKey.CampaignName, uri.getQueryParameter(TrackingKey.keyOf(TrackingKey.CampaignName)));
            putTracking(TrackingKey.CampaignOwnerId, uri.getQueryParameter(TrackingKey.keyOf(TrackingKey.CampaignOwnerId)));
            putTracking(TrackingKey.CampaignIsMedia, uri.getQueryParameter(TrackingKey.keyOf(TrackingKey.CampaignIsMedia)));
        }
        return this;
    }

    public Map<String, String> build() {
        // Reward is required: a missing or non-numeric value throws NumberFormatException out of
        // build, whereas slot and base reward fall back to 0.
        int reward = Integer.parseInt(params.get(Key.Reward.toString()));
        int baseReward = 0;
        int slot = 0;
        try {
            slot = Integer.parseInt(params.get(Key.Slot.toString()));
        } catch (NumberFormatException ignore) {}
        try {
            baseReward = Integer.parseInt(params.get(Key.BaseReward.toString()));
        } catch (NumberFormatException ignore) {}

        final String checksum = new ChecksumBuilder()
                .deviceId(params.get(Key.DeviceId.toString()))
                .appId(params.get(Key.AppId.toString()))
                .unitDeviceToken(params.get(Key.UnitDeviceToken.toString()))
                .ifa(params.get(TrackingKey.IFA.toString()))
                .campaignId(params.get(TrackingKey.CampaignId.toString()))
                .campaignType(params.get(TrackingKey.CampaignType.toString()))
                .campaignName(params.get(TrackingKey.CampaignName.toString()))
                .campaignOwnerId(params.get(TrackingKey.CampaignOwnerId.toString()))
                .campaignIsMedia(params.get(TrackingKey.CampaignIsMedia.toString()))
                .slot(slot)
                .reward(reward)
                .baseReward(baseReward)
                .build();

        // Checksum TrackingKey 로 등록
        putTracking(TrackingKey.Checksum, checksum);
        // The live internal map is returned, so later changes to this builder show up in it and
        // the other way round.
        return params;
    }

    public PostRewardParamBuilder compact() {
        // Keys are collected first and removed afterwards, because removing from keySet while
        // iterating over it would throw ConcurrentModificationException.
        final Collection<String> nullValues = new ArrayList<>();
        for (final String key : params.keySet()) {
            if (params.get(key) == null) {
                nullValues.add(key);
            }
        }
        params.keySet().removeAll(nullValues);
        return this;
    }

    public enum TrackingKey {
        IFA("ifa"),
        CampaignId("campaign_id"),
        CampaignType("campaign_type"),
        CampaignName("campaign_name"),
        CampaignOwnerId("campaign_owner_id"),
        CampaignIsMedia("campaign_is_media"),
        Checksum("check");

        private String key;
        TrackingKey(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return this.key;
        }

        public static String keyOf(TrackingKey trackingKey) {
            return trackingKey.key;
        }
    }

    public enum Key {
        AppId("app_id"),
        UnitId("unit_id"),
        DeviceId("device_id"),
        UnitDeviceToken("unit_device_token"),
        RewardType("type"),
        Slot("slot"), /* for check sum */
        Reward("reward"),
        BaseReward("base_reward"),
        ClientUnitDeviceToken("client_unit_device_token");

        private String key;
        Key(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return this.key;
        }

        public static String keyOf(Key key) {
            return key.key;
        }
    }
}
