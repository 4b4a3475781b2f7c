/*
 * Converts a mart-delivery response and its delivery items into domain models. Title, subtitle and
 * each item's texts go through HighlightTextMapper, links go through LinkMapper, and each item
 * goes through toDeliveryItemModel.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.Link;
import com.renvadex.productDetail.core.domain.model.MartDelivery;

import java.util.stream.Collectors;

import org.json.JSONObject;

public abstract class MartDeliveryResponseMapper {
    public static final MartDelivery toMartDeliveryModel(MartDeliveryResponse response) {
        // The title is always mapped; subtitle, link and item list become null when absent, and
        // showLink is copied as is.
        return new MartDelivery(
                HighlightTextMapper.toDomain(response.getTitleText()),
                response.getSubtitleText() != null ? HighlightTextMapper.toDomain(response.getSubtitleText()) : null,
                response.getLinkText(),
                response.getLink() != null ? LinkMapper.toDomain(response.getLink()) : null,
                response.isShowLink(),
                response.getDeliveryItems() != null ? response.getDeliveryItems().stream().map(item -> toDeliveryItemModel(item)).collect(Collectors.toList()) : null);
    }

    public static final MartDelivery.MartDeliveryItem toDeliveryItemModel(MartDeliveryResponse.Item item) {

        // The item's bare URL is wrapped in a LinkResponse with its other three fields null so
        // that LinkMapper can build a Link from it.
        Link deepLink = LinkMapper.toDomain(new LinkResponse(item.getLinkUrl(), null, null, null));

        // When a Link comes back, a copy with "/option_select" appended is used, so a URL X
        // becomes X/option_select; missing log data becomes an empty JSONObject.
        return new MartDelivery.MartDeliveryItem(
                item.getIconImageUrl(),
                HighlightTextMapper.toDomain(item.getDeliveryText()),
                HighlightTextMapper.toDomain(item.getBranchName()),
                HighlightTextMapper.toDomain(item.getDeliveryCost()),
                deepLink != null?deepLink.copy(deepLink.getUrl()+"/option_select",deepLink.getTitle(),deepLink.getLandingType(),deepLink.getNeedLogin()):null,
                item.getSelected(),
                item.getLogData()!= null?item.getLogData():new JSONObject()
              );
    }
}
