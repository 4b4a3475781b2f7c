package com.skplanet.skpad.benefit.presentation.nativead;

/**
 * What NativeAdView and NativeAdPresenter tell each other.
 */
public interface NativeAdContract {
  interface View {
    void onImpressed();

    void onParticipated();
  }

  interface Presenter {
    void onImpressed();

    void onParticipated();
  }
}
