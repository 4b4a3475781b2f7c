/*
 * Links one NativeAd to its view. The first impression marks the ad as impressed, sends its
 * impression URLs through the interactor and notifies the view; later calls return early because
 * the ad already reports impressed. onParticipated marks every pooled wrapper with the same ad id
 * as rewarded, then tells the view.
 */
package com.skplanet.skpad.benefit.presentation.nativead;

import com.skplanet.skpad.benefit.presentation.common.CampaignInteractor;

public class NativeAdPresenter implements NativeAdContract.Presenter {

    public final NativeAdContract.View view;
    public final NativeAd nativeAd;
    public final CampaignInteractor interactor;

    public NativeAdPresenter(
            NativeAdContract.View view,
            NativeAd nativeAd,
            CampaignInteractor interactor) {
        this.view = view;
        this.nativeAd = nativeAd;
        this.interactor = interactor;
    }

    @Override
    public void onImpressed() {
        if (nativeAd.isImpressed()) {
            return;
        }

        nativeAd.markAsImpressed();
        interactor.impress(nativeAd.getAd().getImpressionUrls());
        view.onImpressed();
    }

    @Override
    public void onParticipated() {
        // Goes through the pool, so this wrapper is updated only if it was registered there.
        NativeAdPool.getInstance().setParticipated(nativeAd.getAd().getId());
        view.onParticipated();
    }
}
