// Stand-in for the Kakao AdFit SDK (not served by any registry here): the views of a native ad layout.
package com.kakao.adfit.ads.na;

import android.view.View;

public final class AdFitNativeAdLayout {
    public final AdFitNativeAdView containerView;
    public View titleView, bodyView, profileIconView, profileNameView;
    public AdFitMediaView mediaView;

    AdFitNativeAdLayout(AdFitNativeAdView containerView) {
        this.containerView = containerView;
    }

    public static final class Builder {
        private final AdFitNativeAdLayout layout;

        public Builder(AdFitNativeAdView containerView) {
            layout = new AdFitNativeAdLayout(containerView);
        }

        public Builder setTitleView(View view) {
            layout.titleView = view;
            return this;
        }

        public Builder setBodyView(View view) {
            layout.bodyView = view;
            return this;
        }

        public Builder setProfileIconView(View view) {
            layout.profileIconView = view;
            return this;
        }

        public Builder setProfileNameView(View view) {
            layout.profileNameView = view;
            return this;
        }

        public Builder setMediaView(AdFitMediaView view) {
            layout.mediaView = view;
            return this;
        }

        public AdFitNativeAdLayout build() {
            return layout;
        }
    }
}
