/*
 * Loads a single native ad for a unit id and, on success, shows it in InterstitialAdDialog. The
 * ad, config and listener are passed to the activity through InterstitialAdDataManager keyed by
 * the unit id, because the intent carries only the id. On failure only the listener hears of it,
 * and no activity starts.
 */
package com.skplanet.skpad.benefit.presentation.interstitial.dialog;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skplanet.skpad.benefit.core.ad.AdError;
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdConfig;
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdDataManager;
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdHandler;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdLoader;

import java.util.ArrayList;

public class InterstitialAdDialogHandler extends InterstitialAdHandler {
    public final String unitId;

    public InterstitialAdDialogHandler(@NonNull String unitId) {
        this.unitId = unitId;
    }

    @Override
    public void show(@NonNull final Context context) {
        // Both shorter overloads funnel into the three-argument form with nulls.
        this.show(context, null, null);
    }

    @Override
    public void show(@NonNull final Context context, @Nullable final InterstitialAdConfig config) {
        this.show(context, config, null);
    }

    @Override
    public void show(@NonNull final Context context, @Nullable final InterstitialAdConfig config, @Nullable final OnInterstitialAdEventListener eventListener) {
        NativeAdLoader nativeAdLoader = new NativeAdLoader(unitId);

        int adCount = 1;

        if (config != null) {
            adCount = config.getAdCount();
        }

        nativeAdLoader.loadAd(new NativeAdLoader.OnAdLoadedListener() {
            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                // A null listener is neither notified nor stored.
                if (eventListener != null){
                    eventListener.onAdLoaded();
                    InterstitialAdDataManager.getInstance().setOnInterstitialAdEventListener(eventListener);
                }

                // The config is stored even when null; the dialog's applyConfig then keeps the
                // layout defaults.
                InterstitialAdDataManager.getInstance().setConfig(unitId, config);

                // The list holds one ad, which the dialog reads back as element 0.
                ArrayList<NativeAd> nativeAds = new ArrayList<>();
                nativeAds.add(nativeAd);

                InterstitialAdDataManager.getInstance().setNativeAds(unitId, nativeAds);

                Intent intent = new Intent(context, InterstitialAdDialog.class);
                intent.putExtra(InterstitialAdDialog.EXTRA_UNIT_ID, unitId);
                // Disables the open animation; the dialog's finish override disables the close
                // one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(intent);
            }

            @Override
            public void onLoadError(AdError error) {
                if (eventListener != null){
                    eventListener.onAdLoadFailed(error);
                }
            }
        }, true);
    }
}
