/*
 * Collects device, app and campaign fields through chained setters and turns them into an MD5 hex
 * checksum. Each setter stores one value and returns the same builder, so calls can be chained in
 * any order. build then joins all fields into one fixed colon-separated string and hashes it.
 * Fields that were never set stay null or 0 and still take part in the string.
 */
package com.skplanet.skpad.benefit.core.ad;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class ChecksumBuilder {

    public int baseReward;
    public String deviceId;
    public String unitDeviceToken;
    public String ifa;
    public String appId;
    public String campaignId;
    public String campaignType;
    public String campaignName;
    public String campaignOwnerId;
    public String campaignIsMedia;
    public int slot;
    public int reward;

    public ChecksumBuilder baseReward(int baseReward) {
        this.baseReward = baseReward;
        return this;
    }

    public ChecksumBuilder deviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public ChecksumBuilder unitDeviceToken(String unitDeviceToken) {
        this.unitDeviceToken = unitDeviceToken;
        return this;
    }

    public ChecksumBuilder ifa(String ifa) {
        this.ifa = ifa;
        return this;
    }

    public ChecksumBuilder appId(String appId) {
        this.appId = appId;
        return this;
    }

    public ChecksumBuilder campaignId(String campaignId) {
        this.campaignId = campaignId;
        return this;
    }

    public ChecksumBuilder campaignType(String campaignType) {
        this.campaignType = campaignType;
        return this;
    }

    public ChecksumBuilder campaignName(String campaignName) {
        this.campaignName = campaignName;
        return this;
    }

    public ChecksumBuilder campaignOwnerId(String campaignOwnerId) {
        this.campaignOwnerId = campaignOwnerId;
        return this;
    }

    public ChecksumBuilder campaignIsMedia(String campaignIsMedia) {
        this.campaignIsMedia = campaignIsMedia;
        return this;
    }

    public ChecksumBuilder slot(int slot) {
        this.slot = slot;
        return this;
    }

    public ChecksumBuilder reward(int reward) {
        this.reward = reward;
        return this;
    }

    /**
     * Hashes the bytes of str in the platform default charset and returns 32 lowercase hex
     * characters, or null if no MD5 digest is available.
     */
    public final String md5(String str) {
        String MD5 = "MD5";
        try {
            MessageDigest digest = java.security.MessageDigest.getInstance(MD5);
            digest.update(str.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(Integer.toString((messageDigest[i] & 0xff) + 0x100, 16).substring(1));
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String build() {
        // Field order is fixed and must match whoever verifies the checksum; a null string field
        // is formatted as the text null, and Locale.US keeps the integers in ASCII digits.
        return md5(String.format(Locale.US,"buz:%s:%s:%s:%s:%s:%s:%s:%s:%s:%d:%d:%d", deviceId, ifa, unitDeviceToken, appId, campaignId, campaignType, campaignName, campaignOwnerId, campaignIsMedia, slot, reward, baseReward));
    }
}
