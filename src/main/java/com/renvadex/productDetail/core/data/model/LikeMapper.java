/*
 * Converts a like response into Like. Each of the four string fields becomes "" when null, while
 * brazeLog passes through as is and may be null.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.Like;

import org.jetbrains.annotations.NotNull;

public abstract class LikeMapper {
    public static final Like toDomain(@NotNull LikeResponse response) {
        return new Like(
                response.getLikeYn() == null ? "" : response.getLikeYn(),
                response.getLikeCnt() == null ? "" : response.getLikeCnt(),
                response.getLikeUrl() == null ? "" : response.getLikeUrl(),
                response.getDeleteLikeUrl() == null ? "" : response.getDeleteLikeUrl(),
                response.getBrazeLog());
    }
}
