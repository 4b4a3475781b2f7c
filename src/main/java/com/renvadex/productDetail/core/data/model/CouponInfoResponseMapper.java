/*
 * Copies addIssCupnNo, bonusIssCupnNo, stockNo, sumDscPrc and totalAmt unchanged, in that order,
 * into a domain CouponInfo.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.CouponInfo;

public abstract class CouponInfoResponseMapper {
    public static final CouponInfo toCouponInfoModel(CouponInfoResponse response) {
        return new CouponInfo(response.getAddIssCupnNo(), response.getBonusIssCupnNo(),response.getStockNo(), response.getSumDscPrc(), response.getTotalAmt());
    }
}
