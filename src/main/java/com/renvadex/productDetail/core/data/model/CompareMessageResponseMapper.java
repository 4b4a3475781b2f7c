/*
 * Maps a compare-message response to the domain CompareMessage, copying its color, icon and text
 * and converting each highlight text entry through HighlightTextMapper.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.CompareMessage;

import java.util.stream.Collectors;

public abstract class CompareMessageResponseMapper {

    public static final CompareMessage toCompareMessageModel(CompareMessageResponse response) {
        // A missing highlight array stays null instead of becoming an empty list.
        return new CompareMessage(
                response.getBackgroundColor(),
                response.getIconUrl(),
                response.getText(),
                response.getHighlightTextArray() != null ? response.getHighlightTextArray().stream().map(item -> HighlightTextMapper.toDomain(item)).collect(Collectors.toList()) : null
                );
    }

}
