/*
 * Turns a variations response into a ProductVariations model, substituting defaults for most
 * absent parts. Option info and max-discount price info get empty models, and strings get empty or
 * fixed flag values. Missing images become an empty list and a missing focused index becomes 0.
 * Price and order info always go through their mappers, while group info and the virtual option
 * stay null when missing.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.GroupInfo;
import com.renvadex.productDetail.core.domain.model.MaxDiscountPriceInfo;
import com.renvadex.productDetail.core.domain.model.OptionInfo;
import com.renvadex.productDetail.core.domain.model.OrderInfo;
import com.renvadex.productDetail.core.domain.model.Price;
import com.renvadex.productDetail.core.domain.model.ProductVariations;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class VariationsMapper {

    public static final ProductVariations toVariations(VariationsResponse $this$toVariations) {
        OptionInfoResponse optionInfo = $this$toVariations.getOptionInfo();
        OptionInfo optionInfoModel = optionInfo != null ? optionInfo.toDomain() : null;
        if (optionInfoModel == null) {
            // When option info is absent, an OptionInfo with an empty list, two null fields and
            // false is used instead, so ProductVariations always receives an OptionInfo.
            optionInfoModel = new OptionInfo(kotlin.collections.CollectionsKt.emptyList(), null, false, null);
        }
        Price priceModel = PriceMapper.toDomain($this$toVariations.getPrice());
        MaxDiscountPriceInfoResponse maxDiscountPriceInfo = $this$toVariations.getMaxDiscountPriceInfo();
        MaxDiscountPriceInfo maxDiscountPriceInfoModel = maxDiscountPriceInfo != null ? MaxDiscountPriceResponseMapper.toMaxDiscountPriceModel(maxDiscountPriceInfo) : null;
        if (maxDiscountPriceInfoModel == null) {
            maxDiscountPriceInfoModel = new MaxDiscountPriceInfo();
        }
        OrderInfo orderInfoModel = OrderInfoMapper.toDomain($this$toVariations.getOrderInfo());
        String descriptionUrl = $this$toVariations.getDescriptionUrl();
        if (descriptionUrl == null) {
            descriptionUrl = "";
        }
        List images = $this$toVariations.getImages();
        if (images == null) {
            images = CollectionsKt.emptyList();
        }
        Integer focusedImageIndex = $this$toVariations.getFocusedImageIndex();
        // A missing focused image index defaults to 0, the first position. No range check against
        // images is made here, so any index is passed on unchanged.
        int intValue = focusedImageIndex != null ? focusedImageIndex.intValue() : 0;
        String disabledText = $this$toVariations.getDisabledText();
        if (disabledText == null) {
            disabledText = "";
        }
        String disabledTextColor = $this$toVariations.getDisabledTextColor();
        if (disabledTextColor == null) {
            disabledTextColor = "";
        }
        String optDrawerYn = $this$toVariations.getOptDrawerYn();
        if (optDrawerYn == null) {
            // A missing optDrawerYn defaults to "Y", while a missing disabledFlag below defaults
            // to "N".
            optDrawerYn = "Y";
        }
        String disabledFlag = $this$toVariations.getDisabledFlag();
        if (disabledFlag == null) {
            disabledFlag = "N";
        }
        GroupInfoResponse groupInfo = $this$toVariations.getGroupInfo();
        GroupInfo groupInfoModel = groupInfo != null ? GroupInfoMapper.toDomain(groupInfo) : null;
        OptionResponse.Item virtualOption = $this$toVariations.getVirtualOption();
        // groupInfoModel and the virtual option are passed as null when absent. Every String, list
        // and index argument was defaulted above.
        return new ProductVariations(optionInfoModel, priceModel, maxDiscountPriceInfoModel, orderInfoModel, descriptionUrl, images, intValue, disabledText, disabledTextColor, optDrawerYn, disabledFlag, groupInfoModel, virtualOption != null ? virtualOption.toDomain() : null);
    }
}
