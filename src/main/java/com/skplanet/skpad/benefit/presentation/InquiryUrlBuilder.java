/*
 * Builds the inquiry page URL for a user from profile fields, app details and device details.
 * buildPageUrl needs a profile with both a user ID and an ad ID. It computes an MD5 checksum over
 * the ad ID, user ID and app ID, then appends every value as an "&name=value" pair. The whole pair
 * string is Base64-encoded, URL-encoded and sent as the single q parameter on
 * SKPAdBenefitCore.getInquiryUrl(). The other static helpers supply the single values, and several
 * of them catch their failures and return 0, an empty string or null instead.
 */
package com.skplanet.skpad.benefit.presentation;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.skplanet.lib.SKPAdLog;
import com.skplanet.lib.header.UuidUtil;
import com.skplanet.skpad.benefit.core.SKPAdBenefitCore;
import com.skplanet.skpad.benefit.core.models.UserProfile;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class InquiryUrlBuilder {
    public static final String LOG_TAG = InquiryUrlBuilder.class.getSimpleName();

    /**
     * Returns 0 if the package lookup throws for any reason.
     */
    public static int getAppVersionCode(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * Gives the hex MD5 of the string's bytes in the platform default charset. Adding 0x100 before
     * toString and dropping the first character keeps leading zeros: byte 0x0A gives 0x10A, then
     * "10a", then "0a". Returns null only if MD5 is unavailable.
     */
    public static String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(Integer.toString((messageDigest[i] & 0xFF) + 0x100, 16).substring(1));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null unitId is only logged, and its parameter is left out. The method returns null when
     * the profile, user ID or ad ID is missing. The leading '&' of the first pair stays inside the
     * encoded payload.
     */
    public static String buildPageUrl(Context context, @Nullable String unitId, String appId, @Nullable UserProfile userProfile) {

        if (unitId == null) {
            SKPAdLog.e(LOG_TAG, "unit ID is empty");
        }

        if (userProfile == null) {
            SKPAdLog.e(LOG_TAG, "user profile is null");
            return null;
        }

        String userId = userProfile.getUserId();

        if (userId == null) {
            SKPAdLog.e(LOG_TAG, "user id is null");
            return null;
        }


        String adId = userProfile.getAdId();

        if (adId == null) {
            SKPAdLog.e(LOG_TAG, "ad id is null");
            return null;
        }

        String url = SKPAdBenefitCore.getInquiryUrl();
        // The checksum joins the ad ID, user ID and app ID in this fixed order, so changing the
        // format string or the order changes every checksum.
        String checksum = md5(String.format(Locale.US, "buz:%s:%s:%s", adId, userId, appId));

        StringBuilder sb = new StringBuilder();

        if (unitId != null) {
            sb.append("&unit_id=").append(urlEncode(unitId));
        }

        String skpadUuid = getSkpadUuid(context);
        if (skpadUuid != null) {
            sb.append("&skpad_uuid=").append(urlEncode(skpadUuid));
        }
        sb.append("&app_id=").append(urlEncode(appId));
        sb.append("&ifa=").append(urlEncode(adId));
        sb.append("&custom=").append(urlEncode(userId));
        sb.append("&check=").append(urlEncode(checksum));
        // The SDK version is sent as a fixed integer literal.
        sb.append("&sdk_version=").append(urlEncode(Integer.toString(40000)));
        sb.append("&android_version=").append(urlEncode(Integer.toString(Build.VERSION.SDK_INT)));
        sb.append("&carrier=").append(urlEncode(getCarrierName(context)));
        sb.append("&device_name=").append(urlEncode(Build.MODEL));
        sb.append("&package=").append(urlEncode(context.getPackageName()));
        // The timezone ID and the numeric values below are appended without urlEncode, so a zone
        // ID such as America/New_York keeps its slash inside the payload.
        sb.append("&timezone=").append(TimeZone.getDefault().getID());
        sb.append("&is_rooted=").append(isRooted() ? 1 : 0);
        sb.append("&app_version_code=").append(getAppVersionCode(context));
        sb.append("&app_version_name=").append(urlEncode(getAppVersionName(context)));

        if (!TextUtils.isEmpty(userProfile.getGender())) {
            sb.append("&sex=").append(urlEncode(userProfile.getGender()));
        }

        // A birth year of zero or less is left out.
        if (userProfile.getBirthYear() > 0) {
            sb.append("&year_of_birth=").append(urlEncode(Integer.toString(userProfile.getBirthYear())));
        }

        if (!TextUtils.isEmpty(userProfile.getRegion())) {
            sb.append("&region=").append(urlEncode(userProfile.getRegion()));
        }

        // HashMap iteration order is unspecified, so the build parameters may come in any order
        // within the payload.
        Map<String, String> buildInfo = getBuildInfo();
        for (String k : buildInfo.keySet()) {
            sb.append(String.format("&%s=", k)).append(urlEncode(buildInfo.get(k)));
        }

        // The payload is Base64-encoded without line breaks and then URL-encoded, because Base64
        // output can contain '+', '/' and '='. The result is "q=...&is_first_page=1", which is
        // placed after '?' on the inquiry URL.
        final String param = String.format(Locale.US, "q=%s&is_first_page=1", urlEncode(Base64.encodeToString(sb.toString().getBytes(), Base64.NO_WRAP)));
        return String.format(Locale.US, "%s?%s", url, param);
    }

    /**
     * Collects Build fields under the parameter names that buildPageUrl appends as they are.
     */
    public static Map<String, String> getBuildInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("build_fingerprint", Build.FINGERPRINT);
        params.put("build_device", Build.DEVICE);
        params.put("build_model", Build.MODEL);
        params.put("build_brand", Build.BRAND);
        params.put("build_product", Build.PRODUCT);
        params.put("build_manufacturer", Build.MANUFACTURER);
        params.put("build_hardware", Build.HARDWARE);
        params.put("build_board", Build.BOARD);
        params.put("build_bootloader", Build.BOOTLOADER);

        params.put("build_serial", getBuildSerial());

        return params;
    }

    public static String getBuildSerial() {
        return "";
    }

    /**
     * Returns an empty string when versionName is unset or the lookup fails, so buildPageUrl never
     * passes null from here to urlEncode.
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return (pi.versionName != null) ? pi.versionName : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Encodes in form style with UTF-8, so a space becomes '+'. If the encoding is unsupported, it
     * falls back to an empty string.
     */
    public static String urlEncode(String e) {
        try {
            return URLEncoder.encode(e, "utf-8");
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
        }
        return "";
    }

    /**
     * An empty operator name, for example when there is no network operator, is replaced by
     * "Unknown".
     */
    public static String getCarrierName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = manager.getNetworkOperatorName();
        if (carrierName.compareTo("") == 0) {
            carrierName = "Unknown";
        }
        return carrierName;
    }

    /**
     * Reports true if the build tags contain "test-keys" or if any of the listed su or superuser
     * paths exists; the first hit returns at once.
     */
    public static boolean isRooted() {
        String buildTags = android.os.Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }

        String[] paths = {"/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/system/app/SuperUser.apk", "/data/data/com.noshufou.android.su"};
        for (String path : paths) {
            if (new File(path).exists()) return true;
        }

        return false;
    }

    /**
     * Runtime failures from UuidUtil are logged and turned into null, which makes buildPageUrl
     * leave out skpad_uuid.
     */
    public static String getSkpadUuid(Context context) {

        try {
            return UuidUtil.getUuid(context);
        } catch (RuntimeException e) {
            SKPAdLog.w(LOG_TAG, e);
            return null;
        }
    }
}
