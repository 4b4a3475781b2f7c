/*
 * Copies an origin response's title and message into OriginInfo unchanged, with no defaults.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.OriginInfo;

import org.jetbrains.annotations.NotNull;

public abstract class OriginInfoMapper {
    public static final OriginInfo toDomain(@NotNull OriginInfoResponse response) {
        return new OriginInfo(response.getTitle(),
                response.getMessage());
    }
}
