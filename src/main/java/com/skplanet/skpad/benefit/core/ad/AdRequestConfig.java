/*
 * Describes what a caller wants from one ad fetch: how many ads, which ad types, whether to
 * restart paging, and optional revenue type, CPS category and timeout filters. The Builder
 * collects these with defaults, and build copies its current values into a config whose fields are
 * final. AdsLoader then turns the config into AdRequestParams.
 */
package com.skplanet.skpad.benefit.core.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class AdRequestConfig {

    public final Integer count;
    public final List<AdType> supportedTypes;
    /**
     * When true, AdsLoader leaves the stored paging key out of the request.
     */
    public final boolean refresh;
    public final String revenueTypes;
    public final String cpsCategory;
    public final long connectionTimeout;

    public AdRequestConfig(@Nullable Integer count,
                           @NonNull List<AdType> supportedTypes,
                           boolean refresh,
                           @Nullable String revenueTypes,
                           @Nullable String cpsCategory,
                           long connectionTimeout) {
        this.count = count;
        // The list reference is kept as given with no copy here, so later changes to the caller's
        // list show through supportedTypes.
        this.supportedTypes = supportedTypes;
        this.refresh = refresh;
        this.revenueTypes = revenueTypes;
        this.cpsCategory = cpsCategory;
        this.connectionTimeout = connectionTimeout;
    }

    public Integer getCount() {
        return count;
    }

    public List<AdType> getSupportedTypes() {
        return supportedTypes;
    }

    public boolean shouldRefresh() {
        return refresh;
    }

    @Nullable
    public String getRevenueTypes() {
        return revenueTypes;
    }

    @Nullable
    public Long getConnectionTimeout() {
        // Boxes the primitive into a Long so it fits AdRequestParams.Builder.connectionTimeout; a
        // config built without a timeout yields 0.
        return connectionTimeout;
    }

    @Nullable
    public String getCpsCategory() {
        return cpsCategory;
    }

    public static class Builder {

        public Integer count;
        /**
         * Defaults are an empty type list, null count and strings, refresh false and a timeout of
         * 0.
         */
        public List<AdType> supportedTypes = new ArrayList<>();
        public boolean refresh;
        public String revenueTypes;
        public String cpsCategory;
        public long connectionTimeout;

        public Builder() {}

        public Builder count(@Nullable Integer count) {
            this.count = count;
            return this;
        }

        public Builder supportedTypes(@NonNull List<AdType> supportedTypes) {
            this.supportedTypes = supportedTypes;
            return this;
        }

        public Builder refresh(boolean refresh) {
            this.refresh = refresh;
            return this;
        }

        public Builder revenueTypes(@Nullable String revenueTypes) {
            this.revenueTypes = revenueTypes;
            return this;
        }

        public Builder cpsCategory(@Nullable String cpsCategory) {
            this.cpsCategory = cpsCategory;
            return this;
        }

        public Builder connectionTimeout(long connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        /**
         * Each build call makes a new config from the current values, so one Builder can produce
         * several configs, and all of them share the same supportedTypes list.
         */
        public AdRequestConfig build() {
            return new AdRequestConfig(
                    count, supportedTypes, refresh, revenueTypes, cpsCategory, connectionTimeout);
        }
    }
}
