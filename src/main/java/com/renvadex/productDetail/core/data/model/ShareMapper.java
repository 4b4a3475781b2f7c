/*
 * Wraps a share response's brazeLog into a Share. No other response field is used.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.Share;

import org.jetbrains.annotations.NotNull;

public abstract class ShareMapper {
    public static final Share toDomain(@NotNull ShareResponse response) {
        return new Share(response.getBrazeLog());
    }
}
