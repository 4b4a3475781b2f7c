/*
 * Each row is inflated from skpad_view_feed_ad; binding lets the base class pass on session id,
 * launcher and listener first, then fills title, description, icon and media from the NativeAd's
 * Ad, binds a CtaPresenter, and registers the media and clickable views before handing the ad to
 * the NativeAdView.
 */
package com.skplanet.skpad.benefit.presentation.feed.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.skplanet.skpad.benefit.core.models.Ad;
import com.skplanet.skpad.benefit.presentation.SKPAdImageLoader;
import com.skplanet.skpad.benefit.presentation.feed.R;
import com.skplanet.skpad.benefit.presentation.media.CtaPresenter;
import com.skplanet.skpad.benefit.presentation.media.CtaView;
import com.skplanet.skpad.benefit.presentation.media.MediaView;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed's default native ad row (skpad_view_feed_ad): icon, title, description, media and CTA.
 */
public class DefaultAdsAdapter extends AdsAdapter<AdsAdapter.NativeAdViewHolder> {
    @NonNull
    @Override
    public NativeAdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while still using
        // the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.skpad_view_feed_ad, parent, false);
        return new NativeAdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NativeAdViewHolder holder, NativeAd nativeAd) {
        super.onBindViewHolder(holder, nativeAd);
        // Unchecked cast: the layout's root view must be a NativeAdView or this throws
        // ClassCastException.
        NativeAdView adView = (NativeAdView) holder.itemView;
        Ad ad = nativeAd.getAd();

        TextView titleView = adView.findViewById(R.id.textTitle);
        TextView descriptionView = adView.findViewById(R.id.textDescription);
        ImageView iconView = adView.findViewById(R.id.imageIcon);
        MediaView mediaView = adView.findViewById(R.id.mediaView);
        CtaView ctaView = adView.findViewById(R.id.ctaView);

        titleView.setText(ad.getTitle());
        descriptionView.setText(ad.getDescription());
        new SKPAdImageLoader(adView.getContext()).displayImage(ad.getIconUrl(), iconView);
        mediaView.setCreative(ad.getCreative());

        // A new presenter is made on every bind, including for recycled rows, and bound to the
        // current ad.
        final CtaPresenter ctaPresenter = new CtaPresenter(ctaView);
        ctaPresenter.bind(nativeAd);
        // Only the CTA and media views go into the clickable list handed to the NativeAdView.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(ctaView);
        clickableViews.add(mediaView);

        adView.setMediaView(mediaView);
        adView.setClickableViews(clickableViews);
        adView.setNativeAd(nativeAd);
    }
}
