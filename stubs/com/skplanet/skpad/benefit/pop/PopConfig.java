// Stand-in for the benefit pop module (a separate module of the ad SDK, not in this tree): the unit
// config of a pop, which opens the feed of the same unit.
package com.skplanet.skpad.benefit.pop;

import android.content.Context;

import androidx.annotation.NonNull;

import com.skplanet.skpad.benefit.config.UnitConfig;
import com.skplanet.skpad.benefit.presentation.feed.FeedConfig;

public class PopConfig implements UnitConfig {
  @NonNull
  private final String unitId;

  public PopConfig(@NonNull String unitId) {
    this.unitId = unitId;
  }

  @NonNull
  public static PopConfig defaultPopConfig(@NonNull Context context, @NonNull String unitId) {
    return new PopConfig(unitId);
  }

  @NonNull
  public FeedConfig buildFeedConfig(@NonNull Context context) {
    return new FeedConfig.Builder(context, unitId).build();
  }

  @NonNull
  @Override
  public String getUnitId() {
    return unitId;
  }

  @Override
  public void onInitialized(@NonNull Context context) {
  }
}
