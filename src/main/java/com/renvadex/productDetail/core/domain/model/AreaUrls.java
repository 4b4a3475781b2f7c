/*
 * Adds an areaType query parameter to the request URL, chosen from the isAtf and isGroupDetail
 * flags. For example, isAtf false with isGroupDetail true gives DRAW_GROUP_DETAIL.
 */
package com.renvadex.productDetail.core.domain.model;

import android.net.Uri;

public abstract class AreaUrls {
    public static final String buildAreaUrl(OptionListRequest req) {
        String str;
        if (req.isAtf() && req.isGroupDetail()) {
            str = "ATF_GROUP_DETAIL";
        } else if (req.isAtf() && !req.isGroupDetail()) {
            str = "ATF";
        } else if (req.isAtf() || !req.isGroupDetail()) {
            // This branch is reached only when both flags are false, so it always yields
            // DRAW_OPTION.
            str = (req.isAtf() || req.isGroupDetail()) ? "" : "DRAW_OPTION";
        } else {
            str = "DRAW_GROUP_DETAIL";
        }
        String string = Uri.parse(req.getUrl()).buildUpon().appendQueryParameter("areaType", str).toString();
        return string;
    }
}
