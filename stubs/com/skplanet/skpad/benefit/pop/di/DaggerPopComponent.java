// Stand-in for the benefit pop module (a separate module of the ad SDK, not in this tree): its
// component factory, giving a component whose pop is that of the unit.
package com.skplanet.skpad.benefit.pop.di;

import android.content.Context;

import com.skplanet.skpad.benefit.pop.SKPAdPop;

public final class DaggerPopComponent {
  private DaggerPopComponent() {
  }

  public static Factory factory() {
    return new Factory();
  }

  public static final class Factory {
    public PopComponent create(final Context context, final String unitId, Object appId, Object authManager, Object popConfig,
                               Object skpAdBenefitConfig, Object privacyPolicyUseCase, Object feedConfig, Object feedHandler,
                               Object retrofit, Object feedViewModelFactory) {
      final SKPAdPop pop = new SKPAdPop(context, unitId);
      return new PopComponent() {
        @Override
        public SKPAdPop skpAdPop() {
          return pop;
        }
      };
    }
  }
}
