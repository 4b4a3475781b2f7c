/*
 * Holds the JSON-bound app version status: a nested VersionInfo giving the version, os,
 * registration date and a compulsoryUpdate flag.
 */
package com.renvadex.payment.skpay.auth.data;

import com.renvadex.vendor.json.internal.bind.model.annotation.JsonField;

public class AppVersionInfo {

    /**
     * Bound to the JSON key exactly as it is spelled here, versionInforamtion.
     */
    @JsonField("versionInforamtion")
    public VersionInfo versionInfo;

    public static class VersionInfo {

        @JsonField("version")
        public String version;

        @JsonField("os")
        public String os;

        @JsonField("regDate")
        public String regDate;

        @JsonField("compulsoryUpdate")
        public Boolean compulsoryUpdate;

    }

}
