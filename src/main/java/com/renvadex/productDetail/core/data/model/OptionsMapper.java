/*
 * Converts an options response into Options2, mapping every option item and its nested price in
 * order. Missing values are replaced by defaults so the domain items hold no null for most fields.
 * Product numbers and final prices use -1, strings use "", flags use false, log data uses an empty
 * JSONObject, and the max-discount info uses an empty MaxDiscountPriceInfo. Only the item price
 * and the price's discountRate can stay null.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.MaxDiscountPriceInfo;
import com.renvadex.productDetail.core.domain.model.Options2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public abstract class OptionsMapper {
    /**
     * The options list is iterated directly, so the response must carry a non-null list.
     */
    public static final Options2 toOptionList(@NotNull OptionsResponse response) {
        Iterable options = response.getOptions();

        // Presized to the list size when it is a Collection, otherwise to 10.
        Collection items = new ArrayList(CollectionsKt.collectionSizeOrDefault(options, 10));
        Iterator iterator = options.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            items.add(toOptionItem((OptionsResponse.Item) item));
        }
        return new Options2((List) items);
    }

    /**
     * Example: an item with null prdNo, null isSoldOut and no price becomes prdNo -1, soldOut
     * false and price null. The max-discount info is converted through
     * MaxDiscountPriceResponseMapper only when present and is otherwise a new empty
     * MaxDiscountPriceInfo.
     */
    public static final Options2.Item2 toOptionItem(@NotNull OptionsResponse.Item item) {
        MaxDiscountPriceInfo maxDiscountPrice = item.getMaxDiscountPriceInfo() != null
                ? MaxDiscountPriceResponseMapper.toMaxDiscountPriceModel(item.getMaxDiscountPriceInfo()) : null;
        return new Options2.Item2(item.getPrdNo() != null ? item.getPrdNo().longValue() : -1,
                item.getImgUrl() == null ? "" : item.getImgUrl(),
                item.getNoticeText() == null ? "" : item.getNoticeText(),
                item.getNoticeTextColor() == null ? "" : item.getNoticeTextColor(),
                item.getPrefix() == null ? "" : item.getPrefix(),
                item.getPrdNm() == null ? "" : item.getPrdNm(),
                item.getPrice() == null ? null : toOptionPrice(item.getPrice()),
                item.getApiUrl() == null ? "" : item.getApiUrl(),
                item.isSoldOut() != null && item.isSoldOut(),
                item.isSelected() != null && item.isSelected(),
                item.getLogData() == null ? new JSONObject() : item.getLogData(),
                maxDiscountPrice != null ? maxDiscountPrice : new MaxDiscountPriceInfo(),
                item.getOrderTrayApiUrl() == null ? "" : item.getOrderTrayApiUrl());
    }

    /**
     * A null finalDscPrice becomes -1 and null text fields become "". discountRate passes through
     * unchanged and may be null.
     */
    public static final Options2.Item2.Price toOptionPrice(@NotNull OptionsResponse.Item.Price price) {
        return new Options2.Item2.Price(price.getFinalDscPrice() != null ? price.getFinalDscPrice().longValue() : -1,
                price.getMaxDiscountAmount() == null ? "" : price.getMaxDiscountAmount(),
                price.getUnitText() == null ? "" : price.getUnitText(),
                price.getMaxDiscountText() == null ? "" : price.getMaxDiscountText(),
                price.getOptPrcText() == null ? "" : price.getOptPrcText(),
                price.getDiscountRate());
    }
}
