/*
 * Turns a click URL template into a concrete URL by filling its double-underscore placeholders
 * with reward, timing, device and campaign values and a checksum. Setters store values on the
 * builder and return it. build reads the current time and derives an hourly slot. It then computes
 * the checksum from the template's own query parameters through ChecksumBuilder and substitutes
 * everything in one chain of replacements. The template url is fixed at construction, while all
 * other fields can change between builds.
 */
package com.skplanet.skpad.benefit.core.ad;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skplanet.lib.SKPAdLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class ClickUrlBuilder {
    public static final String TAG = ClickUrlBuilder.class.getName();
    @NonNull
    public final String url;
    public int baseReward;
    public int deviceId;
    public String unitDeviceToken;
    public String campaignPayload;
    public String campaignExtra;
    public String packageName;
    public String sessionId;
    public int reward;

    public ClickUrlBuilder(@NonNull String url) {
        this.url = url;
    }

    public ClickUrlBuilder deviceId(@Nullable int deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public ClickUrlBuilder vdid(String unitDeviceToken) {
        this.unitDeviceToken = unitDeviceToken;
        return this;
    }

    public ClickUrlBuilder campaignPayload(@Nullable String campaignPayload) {
        this.campaignPayload = campaignPayload;
        return this;
    }

    public ClickUrlBuilder campaignExtra(@Nullable String campaignExtra) {
        this.campaignExtra = campaignExtra;
        return this;
    }

    public ClickUrlBuilder packageName(@Nullable String packageName) {
        this.packageName = packageName;
        return this;
    }

    public ClickUrlBuilder sessionId(@Nullable String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public ClickUrlBuilder setReward(int reward) {
        this.reward = reward;
        return this;
    }

    public ClickUrlBuilder setBaseReward(int baseReward) {
        this.baseReward = baseReward;
        return this;
    }

    /**
     * Query parameters are read from the unreplaced template, so ifa, app_id and the campaign
     * fields must already be literal values there; an absent parameter gives null, which enters
     * the checksum as the text null.
     */
    public final String buildChecksum(int reward, int slot) {
        Uri uri = Uri.parse(url);
        return new ChecksumBuilder()
                .deviceId(String.valueOf(deviceId))
                .unitDeviceToken(unitDeviceToken)
                .ifa(uri.getQueryParameter("ifa"))
                .appId(uri.getQueryParameter("app_id"))
                .campaignId(uri.getQueryParameter("campaign_id"))
                .campaignType(uri.getQueryParameter("campaign_type"))
                .campaignName(uri.getQueryParameter("campaign_name"))
                .campaignOwnerId(uri.getQueryParameter("campaign_owner_id"))
                .campaignIsMedia(uri.getQueryParameter("campaign_is_media"))
                .slot(slot)
                .reward(reward)
                .baseReward(baseReward)
                .build();
    }

    public final String urlEncode(final String url) {
        // A null value becomes an empty string, so its placeholder is removed rather than filled
        // with the text null.
        if (url == null) return "";
        try {
            return URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            SKPAdLog.e(TAG, "Failed to encode url " + url, e);
            return "";
        }
    }

    public String build() {
        // Seconds since the epoch, truncated to int.
        final int deviceTimestamp = (int) (System.currentTimeMillis() / 1000);
        // Rounds down to the start of the hour; for example 7300 minus 7300 % 3600 (100) gives
        // 7200, so builds within one hour get the same slot value.
        final int slot = deviceTimestamp - deviceTimestamp % 3600;
        final String checksum = buildChecksum(reward, slot);
        // The checksum uses the raw token and deviceId while the URL gets the encoded token; the
        // two final regexes overwrite a device_id of exactly 0 and any existing unit_device_token
        // value, keeping the following & through the $1 group.
        return url.replace("__slot__", Integer.toString(slot))
                .replace("__device_timestamp__", Integer.toString(deviceTimestamp))
                .replace("__reward__", Integer.toString(reward))
                .replace("__base_reward__", Integer.toString(baseReward))
                .replace("__unit_device_token__", urlEncode(unitDeviceToken))
                .replace("__check__", checksum)
                .replace("__campaign_extra__", urlEncode(campaignExtra))
                .replace("__campaign_payload__", urlEncode(campaignPayload))
                .replace("__package__", urlEncode(packageName))
                .replace("__session_id__", urlEncode(sessionId))
                .replaceAll("device_id=0(&|$)", String.format(Locale.US, "device_id=%s$1", deviceId))
                .replaceAll("unit_device_token=[^&]*(&|$)", String.format(Locale.US, "unit_device_token=%s$1", urlEncode(unitDeviceToken)));
    }
}
