/*
 * Converts a possibly null price response into a fully populated Price. Strings default to empty,
 * amounts to zero and the coupon button to a new default CouponButton, while lowest-price info and
 * the sale-price guide link stay null when absent. Each field is read behind its own null check on
 * priceResponse, so a null response gives a Price made entirely of defaults.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.CouponButton;
import com.renvadex.productDetail.core.domain.model.Link;
import com.renvadex.productDetail.core.domain.model.LowestPriceInfo;
import com.renvadex.productDetail.core.domain.model.Price;
import com.renvadex.productDetail.core.domain.model.PriceMoreInfo;

public abstract class PriceMapper {

    public static final Price toDomain(PriceResponse priceResponse) {
        String discountRate = priceResponse != null ? priceResponse.getDiscountRate() : null;
        if (discountRate == null) {
            discountRate = "";
        }
        // salePrice starts at 0 and is overwritten only by a non-null selPrc.
        long salePrice = 0;
        Long finalDscPrcValue;
        // finalDscPrc is 0 when either the response or its value is null; for example, a response
        // whose finalDscPrc is null yields 0, not an error.
        long finalDscPrc = (priceResponse == null || (finalDscPrcValue = priceResponse.getFinalDscPrc()) == null) ? 0L : finalDscPrcValue;
        String optPrcText = priceResponse != null ? priceResponse.getOptPrcText() : null;
        if (optPrcText == null) {
            optPrcText = "";
        }
        if (priceResponse != null) {
            Long selPrc = priceResponse.getSelPrc();
            if (selPrc != null) {
                salePrice = selPrc;
            }
        }
        String unitTxt = priceResponse != null ? priceResponse.getUnitTxt() : null;
        if (unitTxt == null) {
            unitTxt = "";
        }
        CouponButton couponButtonModel = null;
        if (priceResponse != null) {
            CouponButtonResponse couponButton = priceResponse.getCouponButton();
            if (couponButton != null) {
                couponButtonModel = CouponButtonResponseMapper.toCouponButtonModel(couponButton);
            }
        }
        // Unlike lowestPriceInfo and salePriceGuideLink, the coupon button is never null in the
        // result.
        CouponButton couponButton2 = couponButtonModel == null ? new CouponButton() : couponButtonModel;
        String optionalText = priceResponse != null ? priceResponse.getOptionalText() : null;
        if (optionalText == null) {
            optionalText = "";
        }
        String str = optionalText;
        LowestPriceInfo lowestPriceInfo = null;
        if (priceResponse != null) {
            LowestPriceInfoResponse lowestPriceInfo2 = priceResponse.getLowestPriceInfo();
            if (lowestPriceInfo2 != null) {
                lowestPriceInfo = LowestPriceInfoMapper.toDomain(lowestPriceInfo2);
            }
        }
        Link salePriceGuideLink = null;
        if (priceResponse != null) {
            LinkResponse salePriceGuideLinkResponse = priceResponse.getSalePriceGuideLink();
            if (salePriceGuideLinkResponse != null) {
                salePriceGuideLink = LinkMapper.toDomain(salePriceGuideLinkResponse);
            }
        }
        // text and priceMoreInfo take their default values
        return new Price(discountRate, finalDscPrc, optPrcText, unitTxt, salePrice, couponButton2, str, "", new PriceMoreInfo(), lowestPriceInfo, salePriceGuideLink);
    }
}
