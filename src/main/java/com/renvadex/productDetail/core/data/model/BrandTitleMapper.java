/*
 * Builds a BrandTitle, converting the name through HighlightTextMapper and the link URL through
 * LinkMapper.createLink. That call gives null for a blank URL.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.BrandTitle;

import org.jetbrains.annotations.NotNull;

public abstract class BrandTitleMapper {
    public static final BrandTitle toDomain(@NotNull BrandTitleResponse response) {
        // The icon URL and store name pass through as is, so they may be null.
        return new BrandTitle(response.getName() == null ? null : HighlightTextMapper.toDomain(response.getName()),
                response.getLinkUrl() == null ? null : LinkMapper.createLink(response.getLinkUrl()),
                response.getIconUrl(),
                response.getStoreName());
    }
}
