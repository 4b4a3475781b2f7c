package com.skplanet.skpad.benefit.presentation.os;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The device's current connection, as the reward managers need it.
 */
public class NetworkStatus {
  public enum NetworkType {
    WIFI, MOBILE, OTHER
  }

  @Nullable
  private final ConnectivityManager connectivityManager;

  public NetworkStatus(@NonNull Context context) {
    this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
  }

  /** The kind of the active connection, or null without one. */
  @Nullable
  public NetworkType getNetworkType() {
    NetworkCapabilities capabilities = connectivityManager == null ? null
        : connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
    if (capabilities == null) {
      return null;
    }
    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
      return NetworkType.WIFI;
    }
    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
      return NetworkType.MOBILE;
    }
    return NetworkType.OTHER;
  }

  /** True when data saver keeps this app from using the network in the background. */
  public boolean isBackgroundNetworkRestricted() {
    return connectivityManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
        && connectivityManager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
  }
}
