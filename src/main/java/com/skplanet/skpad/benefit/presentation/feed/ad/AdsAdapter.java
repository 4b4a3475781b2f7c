/*
 * Binding by position is forwarded to onBindViewHolder(holder, nativeAd), looking the ad up in the
 * list set by setAds; subclasses override that overload and, as DefaultAdsAdapter does, call super
 * first so the row picks up the session id, launcher and listener stored here at bind time.
 */
package com.skplanet.skpad.benefit.presentation.feed.ad;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.skplanet.skpad.benefit.presentation.Launcher;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of native ad rows. Subclasses create the row view and bind the ad to it; this class
 * keeps the ads and hands the session id, launcher and event listener to each row's NativeAdView.
 */
public abstract class AdsAdapter<VH extends AdsAdapter.NativeAdViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<NativeAd> ads = new ArrayList<>();
    @Nullable
    private String sessionId;
    @Nullable
    private Launcher launcher;
    @Nullable
    private NativeAdView.OnNativeAdEventListener onNativeAdEventListener;

    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setAds(@NonNull List<NativeAd> ads) {
        // Elements are copied into the adapter's own list, so later edits to the caller's list are
        // not seen until the next setAds.
        this.ads.clear();
        this.ads.addAll(ads);
        notifyDataSetChanged();
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Read only when a row binds; with no notify here, rows already on screen keep the old id
     * until rebound.
     */
    public void setSessionId(@Nullable String sessionId) {
        this.sessionId = sessionId;
    }

    @Nullable
    public Launcher getLauncher() {
        return launcher;
    }

    public void setLauncher(@Nullable Launcher launcher) {
        this.launcher = launcher;
    }

    public void setOnNativeAdEventListener(@Nullable NativeAdView.OnNativeAdEventListener listener) {
        this.onNativeAdEventListener = listener;
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // A position outside the list throws IndexOutOfBoundsException from ArrayList.get.
        onBindViewHolder(holder, ads.get(position));
    }

    public void onBindViewHolder(NativeAdViewHolder holder, NativeAd nativeAd) {
        // A row view that is not a NativeAdView gets no session id, launcher or listener, without
        // error.
        if (holder.itemView instanceof NativeAdView) {
            NativeAdView nativeAdView = (NativeAdView) holder.itemView;
            nativeAdView.setSessionId(sessionId);
            nativeAdView.setLauncher(launcher);
            // Clearing the listener with null leaves any listener added by an earlier bind on the
            // reused view.
            if (onNativeAdEventListener != null) {
                // Rows are reused, so the listener is added once per view.
                nativeAdView.removeOnNativeAdEventListener(onNativeAdEventListener);
                nativeAdView.addOnNativeAdEventListener(onNativeAdEventListener);
            }
        }
    }
}
