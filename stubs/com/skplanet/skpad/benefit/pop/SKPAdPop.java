// Stand-in for the benefit pop module (a separate module of the ad SDK, not in this tree): the pop of
// one feed unit. It holds its unit and shows nothing.
package com.skplanet.skpad.benefit.pop;

import android.content.Context;

public class SKPAdPop {
  public final Context context;
  public final String unitId;

  public SKPAdPop(Context context, String unitId) {
    this.context = context;
    this.unitId = unitId;
  }
}
