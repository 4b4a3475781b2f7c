/*
 * Wraps the mapped app detail and market type in AppDetailData, passing fromProductGroup through
 * unchanged; ProductGroupDetailMapper passes true.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.AppDetailData;

public abstract class AppDetailDataMapper {
    public static final AppDetailData toDomain(AppDetailDataResponse appDetailDataResponse, boolean fromProductGroup) {
        return new AppDetailData(AppDetailMapper.toProductDetail(appDetailDataResponse.getAppDetail()), appDetailDataResponse.getMarketType(), fromProductGroup);
    }
}
