/*
 * Holds the options for one ad request, which NativeAdLoader.buildRequestConfig reads: the ad
 * count, which ad types may be returned, whether to refresh, and optional revenue-type and
 * CPS-category strings. The nested Builder collects values through chained setters, and build()
 * passes them to the constructor by position. Builder fields that are never set keep Java
 * defaults: null for count and the two strings, false for every flag including refresh. All fields
 * are final except the web banner, HTML and TopDA flags, which can still be changed after
 * construction.
 */
package com.skplanet.skpad.benefit.presentation.nativead;

import androidx.annotation.Nullable;

public class NativeAdLoaderParams {

    /**
     * May be null; buildRequestConfig passes it unchanged to the request config.
     */
    public final Integer count;
    /**
     * Adds AdType.NATIVE to the requested types when true.
     */
    public final boolean nativeTypesEnabled;
    /**
     * Adds AdType.IMAGE when true.
     */
    public final boolean imageTypeEnabled;
    /**
     * Adds AdType.SDK when true.
     */
    public final boolean sdkTypeEnabled;
    /**
     * Adds AdType.SDK_BANNER_LARGE when true.
     */
    public final boolean sdkBannerLargeTypeEnabled;
    /**
     * Passed as the request config's refresh setting.
     */
    public final boolean refresh;
    /**
     * Optional string passed unchanged to the request config, as is cpsCategory.
     */
    public final String revenueTypes;
    public final String cpsCategory;
    /**
     * These initial values never survive, because the constructor always assigns all three.
     */
    public boolean webBannerTypeEnabled = false;
    public boolean htmlTypeEnabled = false;
    public boolean topDATypeEnabled = false;

    /**
     * The argument order must match the call in Builder.build(); most parameters are booleans, so
     * swapping two of them would still compile and quietly change which types are requested.
     */
    public NativeAdLoaderParams(Integer count,
                                 boolean nativeTypesEnabled,
                                 boolean imageTypeEnabled,
                                 boolean sdkTypeEnabled,
                                 boolean sdkBannerLargeTypeEnabled,
                                 boolean refresh,
                                 String revenueTypes,
                                 String cpsCategory,
                                 boolean webBannerTypeEnabled,
                                 boolean htmlTypeEnabled,
                                 boolean topDATypeEnabled) {
        this.count = count;
        this.nativeTypesEnabled = nativeTypesEnabled;
        this.imageTypeEnabled = imageTypeEnabled;
        this.sdkTypeEnabled = sdkTypeEnabled;
        this.sdkBannerLargeTypeEnabled = sdkBannerLargeTypeEnabled;
        this.refresh = refresh;
        this.revenueTypes = revenueTypes;
        this.cpsCategory = cpsCategory;
        this.webBannerTypeEnabled = webBannerTypeEnabled;
        this.htmlTypeEnabled = htmlTypeEnabled;
        this.topDATypeEnabled = topDATypeEnabled;

    }

    public Integer getCount() {
        return count;
    }

    @Nullable
    public String getCpsCategory() {
        return cpsCategory;
    }

    @Nullable
    public String getRevenueTypes() {
        return revenueTypes;
    }

    public boolean isHtmlTypeEnabled() {
        return htmlTypeEnabled;
    }

    public boolean isImageTypeEnabled() {
        return imageTypeEnabled;
    }

    public boolean isNativeTypesEnabled() {
        return nativeTypesEnabled;
    }

    public boolean isSdkBannerLargeTypeEnabled() {
        return sdkBannerLargeTypeEnabled;
    }

    public boolean isSdkTypeEnabled() {
        return sdkTypeEnabled;
    }

    public boolean isTopDATypeEnabled() {
        return topDATypeEnabled;
    }

    public boolean isWebBannerTypeEnabled() {
        return webBannerTypeEnabled;
    }

    public boolean shouldRefresh() {
        return refresh;
    }

    /**
     * Every setter returns the same builder, so calls can be chained before build().
     */
    public static class Builder {

        public Integer count;
        public boolean nativeTypesEnabled;
        public boolean imageTypeEnabled;
        public boolean sdkTypeEnabled;
        public boolean sdkBannerLargeTypeEnabled;
        public boolean refresh;
        public String revenueTypes;
        public String cpsCategory;
        public boolean webBannerTypeEnabled;
        public boolean htmlTypeEnabled;
        public boolean topDATypeEnabled;

        /**
         * Copies the builder's current values, so changing the builder afterwards does not affect
         * an object already built.
         */
        public NativeAdLoaderParams build() {
            return new NativeAdLoaderParams(
                    count,
                    nativeTypesEnabled,
                    imageTypeEnabled,
                    sdkTypeEnabled,
                    sdkBannerLargeTypeEnabled,
                    refresh,
                    revenueTypes,
                    cpsCategory,
                    webBannerTypeEnabled,
                    htmlTypeEnabled,
                    topDATypeEnabled
            );
        }

        public Builder count(@Nullable Integer count) {
            this.count = count;
            return this;
        }

        public Builder cpsCategory(@Nullable String cpsCategory) {
            this.cpsCategory = cpsCategory;
            return this;
        }
        public Builder revenueTypes(@Nullable String revenueTypes) {
            this.revenueTypes = revenueTypes;
            return this;
        }

        public Builder htmlTypeEnabled(boolean htmlTypeEnabled) {
            this.htmlTypeEnabled = htmlTypeEnabled;
            return this;
        }

        /**
         * Sets the field that isImageTypeEnabled reads.
         */
        public Builder imageTypesEnabled(boolean imageTypesEnabled) {
            this.imageTypeEnabled = imageTypesEnabled;
            return this;
        }

        public Builder nativeTypesEnabled(boolean nativeTypesEnabled) {
            this.nativeTypesEnabled = nativeTypesEnabled;
            return this;
        }

        /**
         * Left unset, refresh is false.
         */
        public Builder refresh(boolean refresh) {
            this.refresh = refresh;
            return this;
        }

        public Builder sdkBannerLargeTypeEnabled(boolean sdkBannerLargeTypeEnabled) {
            this.sdkBannerLargeTypeEnabled = sdkBannerLargeTypeEnabled;
            return this;
        }

        public Builder sdkTypeEnabled(boolean sdkTypeEnabled) {
            this.sdkTypeEnabled = sdkTypeEnabled;
            return this;
        }

        public Builder topDATypeEnabled(boolean topDATypeEnabled) {
            this.topDATypeEnabled = topDATypeEnabled;
            return this;
        }

        public Builder webBannerTypeEnabled(boolean webBannerTypeEnabled) {
            this.webBannerTypeEnabled = webBannerTypeEnabled;
            return this;
        }
    }
}
