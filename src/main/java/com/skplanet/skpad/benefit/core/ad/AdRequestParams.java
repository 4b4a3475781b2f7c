/*
 * Holds the already-encoded request values for one ad fetch, as assembled by
 * AdsLoader.buildRequestParams from an AdRequestConfig. Unit id and supported types are required
 * through the Builder constructor. Size, paging key, revenue types, CPS category and timeout are
 * optional and stay null when not set.
 */
package com.skplanet.skpad.benefit.core.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdRequestParams {

    public final String unitId;
    /**
     * A string, not a list: AdsLoader fills it with the output of AdType.buildJsonString.
     */
    public final String supportedTypes;
    public final Integer size;
    /**
     * Null when the config asked for a refresh or no key has been stored yet for this unit and
     * revenue type. Otherwise it is the key saved from the previous successful response.
     */
    public final String pagingKey;
    public final String revenueTypes;
    public final String cpsCategory;
    /**
     * Boxed so null can mean no timeout was given. AdsLoader always passes a value here, because
     * AdRequestConfig stores the timeout as a primitive.
     */
    public final Long connectionTimeout;

    public AdRequestParams(@NonNull String unitId,
                           @NonNull String supportedTypes,
                           @Nullable Integer size,
                           @Nullable String pagingKey,
                           @Nullable String revenueTypes,
                           @Nullable String cpsCategory,
                           @Nullable Long connectionTimeout) {
        this.unitId = unitId;
        this.supportedTypes = supportedTypes;
        this.size = size;
        this.pagingKey = pagingKey;
        this.revenueTypes = revenueTypes;
        this.cpsCategory = cpsCategory;
        this.connectionTimeout = connectionTimeout;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getSupportedTypes() {
        return supportedTypes;
    }

    @Nullable
    public Integer getSize() {
        return size;
    }

    @Nullable
    public String getPagingKey() {
        return pagingKey;
    }

    @Nullable
    public String getRevenueTypes() {
        return revenueTypes;
    }

    @Nullable
    public String getCpsCategory() {
        return cpsCategory;
    }

    @Nullable
    public Long getConnectionTimeout() {
        return connectionTimeout;
    }

    public static class Builder {

        /**
         * Final, so the two required values can be supplied only once, when the Builder is
         * constructed.
         */
        public final String unitId;
        public final String supportedTypes;
        public Integer size;
        public String pagingKey;
        public String revenueTypes;
        public String cpsCategory;
        public Long connectionTimeout;

        public Builder(@NonNull String unitId, @NonNull String supportedTypes) {
            this.unitId = unitId;
            this.supportedTypes = supportedTypes;
        }

        public Builder size(@Nullable Integer size) {
            this.size = size;
            return this;
        }

        public Builder pagingKey(@Nullable String pagingKey) {
            this.pagingKey = pagingKey;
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

        public Builder connectionTimeout(@Nullable Long connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        /**
         * Builds a new instance from the current values on each call; no value is validated here.
         */
        public AdRequestParams build() {
            return new AdRequestParams(unitId, supportedTypes, size, pagingKey, revenueTypes, cpsCategory, connectionTimeout);
        }
    }
}
