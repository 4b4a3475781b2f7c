/*
 * Holds immutable strings for an app id, a version, version-specific data, a key scheme and a
 * certificate scheme. Instances are built either through Builder or parsed from JSON with the
 * shared Gson instance. Both paths end in validate, which requires appId and version and leaves
 * the other three optional. toJson and toString serialize the same fields back.
 */
package com.samsung.android.authfw.pass.common.args;

import androidx.annotation.NonNull;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

public final class AdditionalData implements Arguments {
    private final String appId;
    private final String version;
    private final String versionSpecificData;
    private final String keyScheme;
    private final String certificateScheme;

    private AdditionalData(Builder builder) {
        this.appId = builder.appId;
        this.version = builder.version;
        this.versionSpecificData = builder.versionSpecificData;
        this.keyScheme = builder.keyScheme;
        this.certificateScheme = builder.certificateScheme;
    }

    public static AdditionalData fromJson(@NonNull String json) {
        AdditionalData additionalData;
        try {
            // Gson fills the fields by reflection without running the private constructor. A JSON
            // object lacking appId or version therefore leaves them null until validate rejects
            // it.
            additionalData = JsonHelper.fromJson(json, AdditionalData.class);
        } catch (JsonSyntaxException jsonSyntaxException) {
            throw new IllegalArgumentException(jsonSyntaxException);
        } catch (NullPointerException nullPointerException) {
            throw new IllegalArgumentException(nullPointerException);
        } catch (ClassCastException classCastException) {
            throw new IllegalArgumentException(classCastException);
        } catch (JsonIOException jsonIOException) {
            throw new IllegalArgumentException(jsonIOException);
        }
        // Gson returns null rather than throwing for an empty or null string, and this check turns
        // that into an error.
        if (additionalData == null) {
            throw new IllegalArgumentException("json is empty or null");
        }
        additionalData.validate();
        return additionalData;
    }

    public static Builder newBuilder(@NonNull String appId, @NonNull String version) {
        return new Builder(appId, version);
    }

    public String getAppId() {
        return this.appId;
    }

    public String getCertificateScheme() {
        return this.certificateScheme;
    }

    public String getKeyScheme() {
        return this.keyScheme;
    }

    public String getVersion() {
        return this.version;
    }

    public String getVersionSpecificData() {
        return this.versionSpecificData;
    }

    public String toJson() {
        // The default Gson setup omits null fields, so optional values that were never set appear
        // as absent keys rather than as nulls.
        return JsonHelper.getGson().toJson(this);
    }

    public String toString() {
        return toJson();
    }

    public void validate() {
        // appId is checked first, so when both are null the message names appId.
        if (this.appId != null) {
            if (this.version != null)
                return;
            throw new IllegalArgumentException("version is null");
        }
        throw new IllegalArgumentException("appId is null");
    }

    public static final class Builder implements Arguments.Builder {
        private final String appId;

        private String certificateScheme;

        private String keyScheme;

        private final String version;

        private String versionSpecificData;

        /**
         * newBuilder does not check its arguments; a null appId or version is only reported when
         * build calls validate.
         */
        private Builder(String appId, String version) {
            this.appId = appId;
            this.version = version;
            this.versionSpecificData = null;
            this.keyScheme = null;
            this.certificateScheme = null;
        }

        public AdditionalData build() {
            AdditionalData additionalData = new AdditionalData(this);
            additionalData.validate();
            return additionalData;
        }

        public Builder setCertificateScheme(String certificateScheme) {
            this.certificateScheme = certificateScheme;
            return this;
        }

        public Builder setKeyScheme(String keyScheme) {
            this.keyScheme = keyScheme;
            return this;
        }

        public Builder setVersionSpecificData(String versionSpecificData) {
            this.versionSpecificData = versionSpecificData;
            return this;
        }
    }
}
