/*
 * Parameters, held in final fields, for an ad fetch: unit id, supported and revenue types, user
 * profile, page size, paging key, CPS category, vdid and connection timeout. Callers fill a
 * Builder, whose constructor takes the unit id, supported types, user profile and vdid and whose
 * chained setters add the optional fields; build logs the values and copies them into a new
 * AdRequest exposed through getters.
 */
package com.skplanet.skpad.benefit.core.ad.domain.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skplanet.lib.SKPAdLog;
import com.skplanet.skpad.benefit.core.models.UserProfile;

public class AdRequest {
    /**
     * Zero when the builder never had setConnectionTimeout called, since the builder's long field
     * starts at its default.
     */
    public final long connectionTimeout;
    public final String cpsCategory;
    public final String pagingKey;
    public final String revenueTypes;
    /**
     * Boxed, so an unset size stays null and is distinct from an explicit 0.
     */
    public final Integer size;
    public final String supportedTypes;
    public final String unitId;
    public final UserProfile userProfile;
    public final String vdid;

    /**
     * Nothing here enforces the NonNull annotations, so a null required value is stored and
     * returned by its getter as is.
     */
    public AdRequest(@NonNull String unitId, @NonNull String supportedTypes, @NonNull UserProfile userProfile, @Nullable Integer size, @Nullable String pagingKey, @Nullable String revenueTypes, @Nullable String cpsCategory, @Nullable String vdid, long connectionTimeout) {
        this.unitId = unitId;
        this.supportedTypes = supportedTypes;
        this.userProfile = userProfile;
        this.size = size;
        this.pagingKey = pagingKey;
        this.revenueTypes = revenueTypes;
        this.cpsCategory = cpsCategory;
        this.vdid = vdid;
        this.connectionTimeout = connectionTimeout;
    }

    public long getConnectionTimeout() {
        return this.connectionTimeout;
    }

    @Nullable
    public String getCpsCategory() {
        return this.cpsCategory;
    }

    @Nullable
    public String getPagingKey() {
        return this.pagingKey;
    }

    @Nullable
    public String getRevenueTypes() {
        return this.revenueTypes;
    }

    @Nullable
    public Integer getSize() {
        return this.size;
    }

    public String getSupportedTypes() {
        return this.supportedTypes;
    }

    public String getUnitId() {
        return this.unitId;
    }

    public UserProfile getUserProfile() {
        return this.userProfile;
    }

    public String getVdid() {
        return this.vdid;
    }

    public static class Builder {
        public Integer size;
        public String pagingKey;
        public String revenueTypes;
        public String cpsCategory;
        public String vdid;
        public final String unitId;
        public final String supportedTypes;
        public final UserProfile userProfile;
        public long connectionTimeout;

        /**
         * vdid is taken here rather than through a setter and has no NonNull mark, so a null vdid
         * reaches the request unchanged.
         */
        public Builder(@NonNull String unitId, @NonNull String supportedTypes, @NonNull UserProfile userProfile,String vdid) {

            this.unitId = unitId;
            this.supportedTypes = supportedTypes;
            this.userProfile = userProfile;
            this.vdid = vdid;
        }

        public AdRequest build() {
            // String concatenation turns any null field into the text null, so unset optional
            // values log without failing; the connection timeout is left out of this line.
            SKPAdLog.d("AdRequest", "build called!! " + unitId + "," + supportedTypes + "," + userProfile + "," + size + "," + pagingKey + "," + revenueTypes + "," + cpsCategory + "," + vdid);
            // Each build copies the builder's current values, so further setter calls and another
            // build yield a second request without altering the first.
            return new AdRequest(unitId, supportedTypes, userProfile, size, pagingKey, revenueTypes,cpsCategory,vdid, connectionTimeout);
        }

        public AdRequest.Builder cpsCategory(@Nullable String cpsCategory) {
            this.cpsCategory = cpsCategory;
            return this;
        }

        public AdRequest.Builder pagingKey(@Nullable String pagingKey) {
            this.pagingKey = pagingKey;
            return this;
        }

        public AdRequest.Builder revenueTypes(@Nullable String revenueTypes) {
            this.revenueTypes = revenueTypes;
            return this;
        }

        public AdRequest.Builder setConnectionTimeout(long connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public AdRequest.Builder size(@Nullable Integer size) {
            this.size = size;
            return this;
        }

    }
}
