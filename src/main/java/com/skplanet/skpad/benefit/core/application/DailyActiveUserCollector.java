/*
 * Must be registered as activity lifecycle callbacks to have any effect. Only resume does work: it
 * compares today's date string with the one kept in private preferences and sends a publisher-app
 * event when they differ.
 */
package com.skplanet.skpad.benefit.core.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reports the publisher app as active once a day: the first activity resumed on a new day sends
 * the event, and the day is kept so later resumes that day send nothing.
 */
public class DailyActiveUserCollector implements Application.ActivityLifecycleCallbacks {
  private static final String PREF_NAME = "SKPAdDailyActiveUser";
  private static final String KEY_LAST_DAY = "last_active_day";
  private static final String EVENT_NAME = "daily_active";

  /**
   * A single tracker is created with the collector and used for every event it sends.
   */
  private final ApplicationEventTracker eventTracker = new ApplicationEventTracker();

  @Override
  public void onActivityResumed(@NonNull Activity activity) {
    SharedPreferences preferences = activity.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    // Day key in the device's default time zone, written as eight digits for year, month and day;
    // Locale.US keeps the digits ASCII whatever the device language.
    String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    // Equality rather than ordering decides: a missing value on first run, or any other stored
    // day, triggers the event, so moving the clock back still sends one.
    if (!today.equals(preferences.getString(KEY_LAST_DAY, null))) {
      // The day is stored before tracking, and apply updates the in-memory value at once, so a
      // second resume the same day sees it before the disk write ends. If trackEvent throws, the
      // day is already marked and is not retried.
      preferences.edit().putString(KEY_LAST_DAY, today).apply();
      eventTracker.trackEvent(ApplicationEventTracker.EventType.PUBLISHERAPP, EVENT_NAME);
    }
  }

  /**
   * The remaining callbacks are required by the interface and do nothing.
   */
  @Override
  public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
  }

  @Override
  public void onActivityStarted(@NonNull Activity activity) {
  }

  @Override
  public void onActivityPaused(@NonNull Activity activity) {
  }

  @Override
  public void onActivityStopped(@NonNull Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(@NonNull Activity activity) {
  }
}
