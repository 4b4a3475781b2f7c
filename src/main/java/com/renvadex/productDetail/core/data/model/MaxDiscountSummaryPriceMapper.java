/*
 * Builds MaxDiscountSummaryPrice with every text field defaulted to an empty string when null. The
 * numeric discountPercent and price stay nullable and pass through as they are.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.MaxDiscountSummaryPrice;

public abstract class MaxDiscountSummaryPriceMapper {
    public static final MaxDiscountSummaryPrice toDomain(MaxDiscountSummaryPriceResponse maxDiscountSummaryPriceResponse) {
        Long discountPercent = maxDiscountSummaryPriceResponse.getDiscountPercent();
        String discountPercentTxt = maxDiscountSummaryPriceResponse.getDiscountPercentTxt();
        // str holds the default for optPrcTxt and is replaced only when the response carries a
        // non-null value.
        String str = "";
        if (discountPercentTxt == null) {
            discountPercentTxt = "";
        }
        String text = maxDiscountSummaryPriceResponse.getText();
        if (text == null) {
            text = "";
        }
        Long price = maxDiscountSummaryPriceResponse.getPrice();
        String priceTxt = maxDiscountSummaryPriceResponse.getPriceTxt();
        if (priceTxt == null) {
            priceTxt = "";
        }
        String priceUnit = maxDiscountSummaryPriceResponse.getPriceUnit();
        if (priceUnit == null) {
            priceUnit = "";
        }
        String optPrcTxt = maxDiscountSummaryPriceResponse.getOptPrcTxt();
        if (optPrcTxt != null) {
            str = optPrcTxt;
        }
        // Arguments follow the constructor order: percent, percent text, text, price, price text,
        // unit, then option price text.
        return new MaxDiscountSummaryPrice(discountPercent, discountPercentTxt, text, price, priceTxt, priceUnit, str);
    }
}
