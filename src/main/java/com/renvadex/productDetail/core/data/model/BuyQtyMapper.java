/*
 * Copies optCountUnit, selLimitQty and selMinLimitQty into BuyQty unchanged, with no defaults or
 * range checks.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.BuyQty;

import org.jetbrains.annotations.NotNull;

public abstract class BuyQtyMapper {
    public static final BuyQty toDomain(@NotNull BuyQtyResponse response) {
        return new BuyQty(response.getOptCountUnit(), response.getSelLimitQty(), response.getSelMinLimitQty());
    }
}
