/*
 * Keeps interstitial ad state in one lazily created shared object: configs and native ad lists sit
 * in maps under a caller-chosen string key, and one event listener is held for all keys. The set
 * and get methods are plain map writes and reads, so an unknown key returns null.
 */
package com.skplanet.skpad.benefit.presentation.interstitial;

import androidx.annotation.Nullable;

import com.skplanet.skpad.benefit.presentation.nativead.NativeAd;

import java.util.HashMap;
import java.util.List;

public class InterstitialAdDataManager {
    public static InterstitialAdDataManager instance;

    public HashMap<String, InterstitialAdConfig> configs = new HashMap<>();
    public HashMap<String, List<NativeAd>> nativeAds = new HashMap<>();

    public InterstitialAdHandler.OnInterstitialAdEventListener onInterstitialAdEventListener;

    /**
     * Created on the first call and returned unchanged afterwards; the public static field can
     * also be read or replaced directly.
     */
    public static InterstitialAdDataManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdDataManager();
        }
        return instance;
    }

    public void setConfig(String key, InterstitialAdConfig config) {
        configs.put(key, config);
    }

    public InterstitialAdConfig getConfig(String key) {
        return configs.get(key);
    }

    public void setNativeAds(String key, List<NativeAd> nativeAds) {
        this.nativeAds.put(key, nativeAds);
    }

    @Nullable
    public List<NativeAd> getNativeAds(String key) {
        return this.nativeAds.get(key);
    }

    @Nullable
    public InterstitialAdHandler.OnInterstitialAdEventListener getOnInterstitialAdEventListener() {
        return onInterstitialAdEventListener;
    }

    public void setOnInterstitialAdEventListener(InterstitialAdHandler.OnInterstitialAdEventListener onInterstitialAdEventListener) {
        this.onInterstitialAdEventListener = onInterstitialAdEventListener;
    }

    /**
     * Clears the native ads stored for the key, then clears all stored native ads.
     */
    public void reset(String key) {
        // The stored list is emptied in place, so any other holder of the list passed to
        // setNativeAds() sees it empty; the final clear() then drops every other key's lists too,
        // while configs and the listener stay.
        if (nativeAds != null) {
            if (nativeAds.containsKey(key)) {
                if (nativeAds.get(key) != null) {
                    nativeAds.get(key).clear();
                }
                nativeAds.remove(key);
            }
            nativeAds.clear();
        }
    }
}
