/*
 * Builds LowestPriceInfo, always creating the info link through LinkMapper.createModalLink with a
 * title that defaults to "". A missing or blank info URL therefore leaves the link null. The text
 * array, attributes, text color and online-lowest flag pass through unchanged.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.LowestPriceInfo;

import org.jetbrains.annotations.NotNull;

public abstract class LowestPriceInfoMapper {
    public static final LowestPriceInfo toDomain(@NotNull LowestPriceInfoResponse response) {
        return new LowestPriceInfo(response.getTextArray(),
                LinkMapper.createModalLink(response.getInfoUrl(), response.getInfoTitle() == null ? "" : response.getInfoTitle()),
                response.getAttributes(),
                response.getTextColor(),
                response.isOnlineLowestPrice());
    }
}
