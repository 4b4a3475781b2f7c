/*
 * Builds a domain CouponButton from a response that may itself be null.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.CouponButton;

public abstract class CouponButtonResponseMapper {
    public static final CouponButton toCouponButtonModel(CouponButtonResponse couponButtonResponse) {
        // A null response or null fields give empty strings for text and download URL, while log
        // data falls back to null instead.
        return new CouponButton(couponButtonResponse != null && couponButtonResponse.getCupnText() != null ? couponButtonResponse.getCupnText() : "",
                couponButtonResponse != null && couponButtonResponse.getCupnDownloadUrl() != null ? couponButtonResponse.getCupnDownloadUrl() : "",
                couponButtonResponse!=null?couponButtonResponse.getLogData():null);
    }
}
