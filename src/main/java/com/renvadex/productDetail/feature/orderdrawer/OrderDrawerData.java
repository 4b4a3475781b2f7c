/*
 * Mutable holder for the order drawer's title and five item lists: options, gift, cart, purchase
 * and dividers. Each list field is final but the list itself is mutable. The getters hand out the
 * same instances, so callers fill the lists in place.
 */
package com.renvadex.productDetail.feature.orderdrawer;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OrderDrawerData {
    /**
     * Starts empty, and setTitle rejects null.
     */
    public String title = "";
    public final List optionItems = new ArrayList<>();
    public final List giftItems = new ArrayList<>();
    public final List cartItems = new ArrayList<>();
    public final List purchaseItems = new ArrayList<>();
    public final List dividerItems = new ArrayList<>();

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.title = str;
    }

    public final List getOptionItems() {
        return this.optionItems;
    }

    public final List getGiftItems() {
        return this.giftItems;
    }

    public final List getCartItems() {
        return this.cartItems;
    }

    public final List getPurchaseItems() {
        return this.purchaseItems;
    }

    public final List getDividerItems() {
        return this.dividerItems;
    }
}
