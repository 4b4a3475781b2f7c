/*
 * Keeps the cart list of OrderData in step with the selected product. upsertItem is the entry
 * point: for a single-product winner item not yet in the cart it first resets and clears the cart,
 * then either refreshes the entry with the same stock number or appends one made by createItem and
 * asks the drawer to scroll to the top. Either way the entry is moved to index 0 before setOrders
 * stores the list. Seller text and gift flag come from the selected product in productRepository,
 * and quantity editability from the store's purchasable flag plus the order info's add item.
 */
package com.renvadex.productDetail.core.domain.usecase;

import com.renvadex.productDetail.MarketType;
import com.renvadex.productDetail.core.domain.model.AppDetail;
import com.renvadex.productDetail.core.domain.model.AppDetailData;
import com.renvadex.productDetail.core.domain.model.CouponInfo;
import com.renvadex.productDetail.core.domain.model.Delivery;
import com.renvadex.productDetail.core.domain.model.GroupInfo;
import com.renvadex.productDetail.core.domain.model.OrderData;
import com.renvadex.productDetail.core.domain.model.OrderInfo;
import com.renvadex.productDetail.core.domain.model.OrderItemUtils;
import com.renvadex.productDetail.core.domain.repository.OrderRepository;
import com.renvadex.productDetail.core.domain.repository.ProductStateRepository;
import com.renvadex.productDetail.core.domain.store.ProductDetailStore;
import com.renvadex.productDetail.core.domain.store.StoreFlagsKt;
import com.renvadex.productDetail.feature.orderdrawer.OrderDrawerQueue;
import com.renvadex.productDetail.feature.orderdrawer.state.OrderActionEffect;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class CartUpdateUseCase {
    public final ProductDetailStore store;
    public final OrderRepository cartRepository;
    public final OrderDrawerQueue drawerState;
    public final OrderQuantityUseCase priceCalculator;
    public final ProductStateRepository productRepository;

    public CartUpdateUseCase(ProductStateRepository productRepository, OrderRepository cartRepository, ProductDetailStore store, OrderQuantityUseCase priceCalculator, OrderDrawerQueue drawerState) {
        this.productRepository = productRepository;
        this.cartRepository = cartRepository;
        this.store = store;
        this.priceCalculator = priceCalculator;
        this.drawerState = drawerState;
    }

    // Only winner-market products carry a seller name; otherwise it is empty.
    public final String getSellerName() {
        AppDetailData selected = this.productRepository.getSelected();
        String sellerName = null;
        AppDetail appDetail;
        Delivery delivery;
        String deliveryText;
        // Any null link in selected, appDetail or delivery gives null delivery text, which the
        // check below turns into "".
        if (selected != null && (appDetail = selected.getAppDetail()) != null && (delivery = appDetail.getDelivery()) != null) {
            deliveryText = delivery.getDlvText();
        } else {
            deliveryText = null;
        }
        if ((selected != null ? selected.getMarketType() : null) == MarketType.WINNER) {
            sellerName = deliveryText;
        }
        if (sellerName == null) {
            return "";
        }
        return sellerName;
    }

    // True when the selected winner item allows only one product and is not in the cart yet.
    public final boolean isNewItemOnly() {
        List orders = this.cartRepository.getList();
        AppDetailData selected = this.productRepository.getSelected();
        AppDetail appDetail;
        OrderInfo expectedOrderInfo;
        if (selected != null && (appDetail = selected.getAppDetail()) != null) {
            expectedOrderInfo = appDetail.getOrderInfo();
        } else {
            expectedOrderInfo = null;
        }
        // A single-product item is one whose market is WINNER, whose order info exists and whose
        // getCanAddMultipleProduct is false; anything else returns false at once.
        if ((selected != null ? selected.getMarketType() : null) != MarketType.WINNER || expectedOrderInfo == null || expectedOrderInfo.getCanAddMultipleProduct()) {
            return false;
        }
        if (orders == null || !orders.isEmpty()) {
            // A cart entry with the same stock number as the selected order info means the item is
            // already in, so it is not "new only".
            for (Object next : orders) {
                if (((OrderData) next).getOrderInfo().getStockNo() == expectedOrderInfo.getStockNo()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Suspending insert-or-refresh of one cart entry keyed by orderInfo's stock number; returns
     * COROUTINE_SUSPENDED while setOrders suspends, otherwise Unit.
     */
    public final Object upsertItem(OrderInfo orderInfo, Continuation<? super Unit> $completion) {
        // Runs before the list is read, so a single-product item starts from an emptied cart;
        // reset then clear are both called, in that order.
        if (isNewItemOnly()) {
            this.cartRepository.reset();
            this.cartRepository.clear();
        }
        // toMutableList gives a separate mutable list, so the replace, add and move below build a
        // new list that reaches the repository only through setOrders.
        List items = CollectionsKt.toMutableList(this.cartRepository.getList());
        long stockNo = orderInfo.getStockNo();
        int index = OrderItemUtils.indexOfItemById(items, stockNo);
        if (index > -1) {
            OrderData old = (OrderData) items.get(index);
            // Existing entry: only orderInfo and the edit flag are refreshed; quantity, coupon,
            // delivery text, gift flag, user options and group info are kept as they were.
            items.set(index, old.copy(orderInfo, old.getCouponInfo(), old.getQuantity(), old.getDeliveryText(), old.getSendGift(), old.getUserInputOptions(), old.getGroupInfo(), canEditQuantity(orderInfo)));
        } else {
            // New entry starts at the minimum quantity from OrderQuantityUseCase (minQuantity 3
            // gives 3, 0 gives 1) and the drawer is told to scroll to 0, where moveItemToTop puts
            // it.
            items.add(createItem(orderInfo, this.priceCalculator.getOrderQuantity(orderInfo), orderInfo.getGroupInfo()));
            this.drawerState.enqueue(new OrderActionEffect.ScrollTo(0));
        }
        // Runs in both branches, so the inserted or refreshed item always ends up first.
        moveItemToTop(items, stockNo);
        Object orders = this.cartRepository.setOrders(items, true, $completion);
        return orders == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? orders : Unit.INSTANCE;
    }

    /**
     * New cart entry with no coupon and no user options; the fourth argument is the winner-only
     * seller text and the fifth is the selected detail's getSendGift, false when there is no
     * detail.
     */
    public final OrderData createItem(OrderInfo orderInfo, int quantity, GroupInfo groupInfo) {
        String sellerName = getSellerName();
        AppDetailData selected = this.productRepository.getSelected();
        AppDetail appDetail;
        boolean sellerSelectable;
        if (selected != null && (appDetail = selected.getAppDetail()) != null) {
            sellerSelectable = appDetail.getSendGift();
        } else {
            sellerSelectable = false;
        }
        boolean canEdit = canEditQuantity(orderInfo);
        return new OrderData(orderInfo, (CouponInfo) null, quantity, sellerName, sellerSelectable, (List) null, groupInfo, canEdit);
    }

    /**
     * Quantity is editable only when the store is purchasable and orderInfo has a non-null add
     * item; recomputed on refresh so it follows the current store flags.
     */
    public final boolean canEditQuantity(OrderInfo orderInfo) {
        return StoreFlagsKt.isPurchasable(this.store) && orderInfo.getOrderAddItem() != null;
    }

    /**
     * Expects an entry with stockNo in items, since remove on index -1 throws; e.g. [A, B, C] with
     * C's stock number becomes [C, A, B].
     */
    public final void moveItemToTop(List<OrderData> items, long stockNo) {
        items.add(0, items.remove(OrderItemUtils.indexOfItemById(items, stockNo)));
    }
}
