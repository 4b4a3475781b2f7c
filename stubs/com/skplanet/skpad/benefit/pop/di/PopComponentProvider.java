// Stand-in for the benefit pop module (a separate module of the ad SDK, not in this tree): builds the
// pop component of a unit or of a pop config.
package com.skplanet.skpad.benefit.pop.di;

import android.content.Context;

import com.skplanet.skpad.benefit.pop.PopConfig;

public interface PopComponentProvider {
  PopComponent getPopComponent(Context context, String unitId);

  PopComponent getPopComponent(Context context, PopConfig popConfig);
}
