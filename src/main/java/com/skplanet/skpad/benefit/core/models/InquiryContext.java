/*
 * Gathers the values the inquiry page is given about the app, the user and the device, under the
 * JSON names it expects. build fills the app and user values from the SDK's config and stored
 * profile. The Android version and device model are taken from the running device when the object
 * is created.
 */
package com.skplanet.skpad.benefit.core.models;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.skplanet.skpad.benefit.SKPAdBenefitBase;
import com.skplanet.skpad.benefit.core.utils.AppUtils;

/**
 * What the inquiry page is told about the app, the user and the device (sent to it as JSON).
 */
public class InquiryContext {
  @SerializedName("app_id")
  public final String appId;
  @SerializedName("ifa")
  public final String adId;
  @SerializedName("custom")
  public final String userId;
  /**
   * The same fixed number that ParamsBuilder sends as sdk_version.
   */
  @SerializedName("sdk_version")
  public final int sdkVersion = 40000;
  @SerializedName("android_version")
  public final int androidVersion = Build.VERSION.SDK_INT;
  @SerializedName("device_name")
  public final String deviceName = Build.MODEL;
  @SerializedName("package")
  public final String packageName;
  @SerializedName("app_version_code")
  public final int appVersionCode;
  @SerializedName("app_version_name")
  public final String appVersionName;

  public InquiryContext(String appId, String adId, String userId, String packageName, int appVersionCode, String appVersionName) {
    this.appId = appId;
    this.adId = adId;
    this.userId = userId;
    this.packageName = packageName;
    this.appVersionCode = appVersionCode;
    this.appVersionName = appVersionName;
  }

  @NonNull
  public static InquiryContext build(@NonNull Context context) {
    // Reads the app id from the SDK config and the ids from the user profile the core keeps.
    SKPAdBenefitBase base = SKPAdBenefitBase.getInstance();
    UserProfile profile = base.getCore().getUserProfile();
    // With no stored profile, ifa and custom are both null. The package and version come from the
    // given context.
    return new InquiryContext(base.getConfig().getAppId(),
        profile != null ? profile.getAdId() : null,
        profile != null ? profile.getUserId() : null,
        context.getPackageName(),
        AppUtils.getAppVersionCode(context),
        AppUtils.getAppVersionName(context));
  }
}
