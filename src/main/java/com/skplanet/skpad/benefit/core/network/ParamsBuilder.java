/*
 * Collects string query parameters in insertion order, named by each Key's wire name or by fixed
 * names for the profile, paging and category values. Putting the same name again replaces the
 * value but keeps its first position. Values may be null until compact removes null and empty
 * ones. build returns a copy, so the builder can keep changing afterwards. The device getters read
 * system services through the optional context and fall back to null, 0 or an empty string when it
 * is missing.
 */
package com.skplanet.skpad.benefit.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skplanet.skpad.benefit.core.models.UserProfile;
import com.skplanet.skpad.benefit.core.utils.AppUtils;
import com.skplanet.skpad.benefit.core.utils.PlatformUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the query parameters of the ads and articles requests, and reads the device values that
 * the session request sends. add(key) takes the device's own value; add(key, value) a given one.
 */
public class ParamsBuilder {
  /**
   * add sends the name field, not the enum constant's own name.
   */
  public enum Key {
    Size("size"),
    OsVersion("os_version"),
    UserAgent("user_agent"),
    AppId("app_id"),
    UnitId("unit_id"),
    SdkVersion("sdk_version"),
    AppVersionCode("app_version_code"),
    AppVersionName("app_version_name"),
    Locale("locale"),
    TimeZone("timezone"),
    DeviceName("device_name"),
    Types("types"),
    PlaceType("place_type"),
    MccMnc("mcc_mnc"),
    NetworkType("network_type"),
    UnitDeviceToken("unit_device_token"),
    RevenueTypes("revenue_types"),
    CpsCategory("cps_category");

    /**
     * The parameter name as sent. For example, OsVersion is sent as "os_version".
     */
    public final String name;

    Key(String name) {
      this.name = name;
    }
  }

  /**
   * The same fixed number that InquiryContext sends.
   */
  private static final int SDK_VERSION = 40000;

  @Nullable
  private final Context context;
  private final Map<String, String> params = new LinkedHashMap<>();

  public ParamsBuilder(@Nullable Context context) {
    this.context = context;
  }

  public ParamsBuilder add(@NonNull Key key, @Nullable String value) {
    params.put(key.name, value);
    return this;
  }

  /**
   * Ten keys have a device value here. Size, AppId, UnitId, Types, PlaceType, UnitDeviceToken,
   * RevenueTypes and CpsCategory get null, which compact later removes. Those keys need add with a
   * value.
   */
  public ParamsBuilder add(@NonNull Key key) {
    String value = null;
    switch (key) {
      case OsVersion: value = String.valueOf(Build.VERSION.SDK_INT); break;
      case UserAgent: value = System.getProperty("http.agent"); break;
      case SdkVersion: value = String.valueOf(SDK_VERSION); break;
      // Without a context this gives "0", which compact keeps because it is not empty.
      case AppVersionCode: value = String.valueOf(getAppVersionCode()); break;
      case AppVersionName: value = getAppVersionName(); break;
      case Locale: value = getLocale().toString(); break;
      case TimeZone: value = java.util.TimeZone.getDefault().getID(); break;
      case DeviceName: value = getDeviceName(); break;
      case MccMnc: value = getMccMnc(); break;
      case NetworkType: value = getNetworkType(); break;
      default: break;
    }
    return add(key, value);
  }

  /** The user's ids and profile: ifa, user id, device id, and gender, birth year, region when set. */
  public ParamsBuilder userProfile(@Nullable UserProfile userProfile) {
    if (userProfile != null) {
      params.put("ifa", userProfile.getAdId());
      params.put("user_id", userProfile.getUserId());
      // 0 means no device id, so the parameter is left out rather than sent as "0".
      if (userProfile.getUserDeviceId() != 0) {
        params.put("device_id", String.valueOf(userProfile.getUserDeviceId()));
      }
      // A missing gender or region is put as null and removed only by compact.
      params.put("sex", userProfile.getGender());
      // Only positive years are sent. The default 0 is skipped.
      if (userProfile.getBirthYear() > 0) {
        params.put("year_of_birth", String.valueOf(userProfile.getBirthYear()));
      }
      params.put("region", userProfile.getRegion());
    }
    return this;
  }

  public ParamsBuilder pagingKey(@Nullable String pagingKey) {
    params.put("cursor", pagingKey);
    return this;
  }

  public ParamsBuilder queryKey(@Nullable String queryKey) {
    params.put("query_key", queryKey);
    return this;
  }

  public ParamsBuilder categories(@Nullable String categories) {
    params.put("categories", categories);
    return this;
  }

  /** Drops the parameters that have no value. */
  public ParamsBuilder compact() {
    // Removing through the live values view drops each entry whose value is null or "", along with
    // its key.
    params.values().removeIf(TextUtils::isEmpty);
    return this;
  }

  @NonNull
  public Map<String, String> build() {
    // A copy, so later changes to the builder never reach a map already built.
    return new LinkedHashMap<>(params);
  }

  @NonNull
  public String getDeviceName() {
    return Build.MODEL;
  }

  @NonNull
  public Locale getLocale() {
    return java.util.Locale.getDefault();
  }

  /** width x height in pixels, e.g. "1080x1920". */
  @NonNull
  public String getDeviceResolution() {
    // Without a context the resolution is an empty string, not null.
    if (context == null) {
      return "";
    }
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return metrics.widthPixels + "x" + metrics.heightPixels;
  }

  public int getAppVersionCode() {
    return context == null ? 0 : AppUtils.getAppVersionCode(context);
  }

  @Nullable
  public String getAppVersionName() {
    return context == null ? null : AppUtils.getAppVersionName(context);
  }

  @Nullable
  public String getCarrier() {
    TelephonyManager telephonyManager = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    return telephonyManager == null ? null : telephonyManager.getNetworkOperatorName();
  }

  @Nullable
  public String getMccMnc() {
    TelephonyManager telephonyManager = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    // The operator code of the current network, MCC followed by MNC. Null without a context or a
    // telephony service.
    return telephonyManager == null ? null : telephonyManager.getNetworkOperator();
  }

  /** "wifi", "mobile" and so on, or null without a connection. */
  @Nullable
  public String getNetworkType() {
    ConnectivityManager connectivityManager = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    // Lowercased in Locale.US so the device's language cannot change the letters. For example,
    // "WIFI" becomes "wifi".
    return info == null ? null : info.getTypeName().toLowerCase(java.util.Locale.US);
  }

  @SuppressWarnings("deprecation")
  @NonNull
  public String getSerial() {
    return Build.SERIAL;
  }

  @Nullable
  public String getPackageName() {
    return context == null ? null : context.getPackageName();
  }

  public boolean isInBatteryOptimizations() {
    // False when there is no context. Otherwise the answer comes from PlatformUtils.
    return context != null && PlatformUtils.isInBatteryOptimizations(context);
  }

  public boolean isBackgroundRestricted() {
    // False when there is no context. Otherwise the answer comes from PlatformUtils.
    return context != null && PlatformUtils.isBackgroundRestricted(context);
  }
}
