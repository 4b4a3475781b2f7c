/*
 * Loads native ads for one unit ID and then opens InterstitialAdBottomSheet to show them. The two
 * shorter show overloads forward to the three-argument one, passing null for what is missing. On
 * success it notifies the listener and stores the listener, config and ads in
 * InterstitialAdDataManager under the unit ID. It then starts the sheet with the unit ID so the
 * sheet can read them back. On failure only the listener is told, and no screen opens.
 */
package com.skplanet.skpad.benefit.presentation.interstitial.sheet;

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
import java.util.Collection;

public class InterstitialAdBottomSheetHandler extends InterstitialAdHandler {
    public final String unitId;

    public InterstitialAdBottomSheetHandler(@NonNull String unitId) {
        super();
        this.unitId = unitId;
    }

    @Override
    public void show(@NonNull Context context) {
        show(context, null, null);
    }

    @Override
    public void show(@NonNull Context context,
                     @Nullable InterstitialAdConfig config) {
        show(context, config, null);
    }

    @Override
    public void show(@NonNull Context context,
                     @Nullable InterstitialAdConfig config,
                     @Nullable OnInterstitialAdEventListener onInterstitialAdEventListener) {
        NativeAdLoader nativeAdLoader = new NativeAdLoader(unitId);
        // With no config the count is null and is passed to the loader unchanged.
        Integer adCount = config == null ? null : config.getAdCount();
        nativeAdLoader.loadAds(new NativeAdLoader.OnAdsLoadedListener() {
            @Override
            public void onAdsLoaded(Collection<NativeAd> nativeAds) {
                // The listener is stored only when one was given, so a null listener leaves the
                // data manager's stored listener untouched.
                if (onInterstitialAdEventListener != null) {
                    onInterstitialAdEventListener.onAdLoaded();
                    InterstitialAdDataManager
                            .getInstance()
                            .setOnInterstitialAdEventListener(onInterstitialAdEventListener);
                }

                // The data must be stored before startActivity, because the sheet reads it in
                // onCreate and calls finish when the ads are missing.
                InterstitialAdDataManager.getInstance().setConfig(unitId, config);
                // The loaded Collection is copied into a new ArrayList for storage.
                InterstitialAdDataManager.getInstance().setNativeAds(unitId, new ArrayList<>(nativeAds));

                Intent intent = new Intent(context, InterstitialAdBottomSheet.class);
                intent.putExtra(InterstitialAdBottomSheet.EXTRA_UNIT_ID, unitId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(intent);
            }

            @Override
            public void onLoadError(AdError error) {
                if(onInterstitialAdEventListener != null){
                    onInterstitialAdEventListener.onAdLoadFailed(error);
                }
            }
        }, adCount);
    }
}
