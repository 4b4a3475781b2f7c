/*
 * Converts an order-info response into OrderInfo. Add-product groups are mapped through
 * AddProductGroupMapper, and buy quantity, input options, buy limit and group info go through
 * their own mappers. Optional sections stay null when absent, while prefix and price default to
 * "". Other scalar fields pass through unchanged.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.OrderInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public abstract class OrderInfoMapper {
    public static final OrderInfo toDomain(@NotNull OrderInfoResponse response) {
        // Kept null when the response has no groups, so an absent list stays distinguishable from
        // an empty one. An empty response list maps to an empty list.
        List addProductGroups = null;
        if (response.getAddProductGroups() != null) {
            // Presized to the group count, or to 10 when the source is not a Collection.
            addProductGroups = new ArrayList(CollectionsKt.collectionSizeOrDefault(response.getAddProductGroups(), 10));
            for (AddProductGroupResponse group : (Iterable<AddProductGroupResponse>) response.getAddProductGroups()) {
                addProductGroups.add(AddProductGroupMapper.toDomain(group));
            }
        }
        // Buy quantity is mapped without a null check, so the response is expected to carry it.
        // The order-add item, input options, buy-limit info and group info are converted only when
        // present and are otherwise null.
        return new OrderInfo(response.getEnableImmediatePurchase(),
                BuyQtyMapper.toDomain(response.getBuyQty()),
                response.getCanAddMultipleProduct(),
                response.getCouponPriceParameter(),
                response.getDeliveryLogo(),
                response.getImg(),
                response.getOrder(),
                response.getOrderAddItem() == null ? null : response.getOrderAddItem().toDomain(),
                response.getPrefix() == null ? "" : response.getPrefix(),
                response.getPrdNm(),
                response.getPrice() == null ? "" : response.getPrice(),
                response.getPriceUnit(),
                response.getRequirements(),
                response.getStockQty(),
                response.getSubText(),
                response.getUseRemoveButton(),
                response.getMemberShipLogo(),
                response.isShowCouponButton(),
                response.getInputOptions() == null ? null : InputOptionsMapper.toDomain(response.getInputOptions()),
                addProductGroups,
                response.getOptionApiUrl(),
                response.getBuyLimitInfo() == null ? null : BuyLimitInfoMapper.toDomain(response.getBuyLimitInfo()),
                response.getGroupInfo() == null ? null : GroupInfoMapper.toDomain(response.getGroupInfo()));
    }
}
