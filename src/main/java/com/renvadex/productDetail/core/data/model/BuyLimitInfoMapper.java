/*
 * Copies a buy-limit response's key and requirements into BuyLimitInfo with no conversion or
 * defaults.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.BuyLimitInfo;

import org.jetbrains.annotations.NotNull;

public abstract class BuyLimitInfoMapper {
    public static final BuyLimitInfo toDomain(@NotNull BuyLimitInfoResponse response) {
        return new BuyLimitInfo(response.getKey(), response.getRequirements());
    }
}
