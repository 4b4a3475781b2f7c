/*
 * Declares how a landing page is opened for a LaunchInfo; the three launch overloads take ever
 * fewer arguments, dropping first the JavaScript interface classes and then the event listener.
 */
package com.skplanet.skpad.benefit.presentation;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skplanet.skpad.browser.SKPAdJavascriptInterface;

import java.util.List;

/**
 * Opens the landing page of an ad or article (DefaultLauncher, MissionLauncher, FeedBottomSheetAdLauncher).
 */
public interface Launcher {

  /**
   * Reasons handed to onLandingFailed when landing does not succeed.
   */
  enum Status {
    LandingConditionNotSatisfied,
    PageLoadFailed
  }

  interface LauncherEventListener {
    void onLandingSucceeded(@NonNull Launcher launcher, @NonNull LaunchInfo launchInfo);

    void onLandingFailed(@NonNull Launcher launcher, @NonNull LaunchInfo launchInfo, @NonNull Status status);

    void onOtherAppLaunched(@NonNull Launcher launcher, @NonNull LaunchInfo launchInfo);
  }

  /**
   * The listener and the JavaScript interface class list may both be null.
   */
  void launch(@NonNull Context context, @NonNull LaunchInfo launchInfo, @Nullable LauncherEventListener eventListener,
              @Nullable List<Class<? extends SKPAdJavascriptInterface>> jsInterfaceClasses);

  void launch(@NonNull Context context, @NonNull LaunchInfo launchInfo, @Nullable LauncherEventListener eventListener);

  void launch(@NonNull Context context, @NonNull LaunchInfo launchInfo);
}
