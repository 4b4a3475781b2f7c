package com.skplanet.skpad.benefit.presentation;

import androidx.annotation.NonNull;

import java.util.Collection;

/**
 * What a native ad and a native article share for the views, trackers and the campaign interactor.
 */
public interface NativeCampaign {
  Collection<String> getClickBeacons();

  Object getExtra(@NonNull String key);

  long getId();

  int getReward();

  String getUnitId();

  boolean hasExtra(@NonNull String key);

  boolean isParticipated();

  void setExtra(@NonNull String key, Object value);
}
