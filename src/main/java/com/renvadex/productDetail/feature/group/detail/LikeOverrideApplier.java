package com.renvadex.productDetail.feature.group.detail;

import com.renvadex.productDetail.core.domain.model.AppDetail;
import com.renvadex.productDetail.core.domain.model.AppDetailData;
import com.renvadex.productDetail.core.domain.model.Like;
import com.renvadex.productDetail.core.domain.model.LikeSessionOverride;

public abstract class LikeOverrideApplier {
    /**
     * Same as applyLikeOverride. A null override returns the response unchanged.
     */
    public static final AppDetailData apply(AppDetailData response, LikeSessionOverride likeOverride) {
        return applyLikeOverride(response, likeOverride);
    }

    /**
     * Returns the input unchanged unless all of these hold: the override names this product, the
     * detail has a Like, and the liked state differs.
     */
    public static final AppDetailData applyLikeOverride(AppDetailData appDetailData, LikeSessionOverride likeOverride) {
        if (likeOverride != null) {
            if (likeOverride.getProductNo() == appDetailData.getAppDetail().getPrdNo()) {
                Like like = appDetailData.getAppDetail().getLike();
                if (like != null && like.isLiked() != likeOverride.isLiked()) {
                    // Only the like flag is replaced, written as "Y" or "N". Every other field of
                    // the copied objects keeps its current value.
                    return AppDetailData.copy$default(appDetailData,
                            AppDetail.copy$default(appDetailData.getAppDetail(), 0L, null, false, null, null, null, null, null, null, null, null, null, null,
                            Like.copy$default(like, likeOverride.isLiked() ? "Y" : "N", null, null, null, null, 30, null), null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false,
                            false, null, false, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, false, -8193,
                            Integer.MAX_VALUE, null), null, false, 6, null);
                }
            }
        }
        return appDetailData;
    }
}
