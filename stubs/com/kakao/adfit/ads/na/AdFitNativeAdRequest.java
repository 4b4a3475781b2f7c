// Stand-in for the Kakao AdFit SDK (not served by any registry here): the options of a native ad request.
package com.kakao.adfit.ads.na;

public final class AdFitNativeAdRequest {
    public final AdFitAdInfoIconPosition adInfoIconPosition;
    public final AdFitVideoAutoPlayPolicy videoAutoPlayPolicy;

    AdFitNativeAdRequest(AdFitAdInfoIconPosition adInfoIconPosition, AdFitVideoAutoPlayPolicy videoAutoPlayPolicy) {
        this.adInfoIconPosition = adInfoIconPosition;
        this.videoAutoPlayPolicy = videoAutoPlayPolicy;
    }

    public static final class Builder {
        private AdFitAdInfoIconPosition adInfoIconPosition = AdFitAdInfoIconPosition.RIGHT_TOP;
        private AdFitVideoAutoPlayPolicy videoAutoPlayPolicy = AdFitVideoAutoPlayPolicy.WIFI_ONLY;

        public Builder setAdInfoIconPosition(AdFitAdInfoIconPosition position) {
            adInfoIconPosition = position;
            return this;
        }

        public Builder setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy policy) {
            videoAutoPlayPolicy = policy;
            return this;
        }

        public AdFitNativeAdRequest build() {
            return new AdFitNativeAdRequest(adInfoIconPosition, videoAutoPlayPolicy);
        }
    }
}
