package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.LinkableSubText;

import org.jetbrains.annotations.NotNull;

public abstract class LinkableSubTextMapper {
    /**
     * Null text becomes "". The link is null when absent or when its URL is blank.
     */
    public static final LinkableSubText toDomain(@NotNull LinkableSubTextResponse response) {
        return new LinkableSubText(response.getText() == null ? "" : response.getText(),
                response.getLink() == null ? null : LinkMapper.toDomain(response.getLink()));
    }
}
