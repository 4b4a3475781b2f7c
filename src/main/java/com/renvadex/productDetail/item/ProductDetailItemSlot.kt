/*
 * Declaration order sets each slot's ordinal, which the adapter uses as its view type.
 */
package com.renvadex.productDetail.item

enum class ProductDetailItemSlot {
    AD_TOP,

    HERO,

    NOTICE_BANNER,

    TITLE,

    PRICE,

    SELECTABLE_OPTION,

    OPTION,

    USED_GRADE_BANNER,

    EXPIRING_DISCOUNT,

    FORWARD_TRADE_IN,

    ORDER_ADD_ITEM,

    DELIVERY,

    REWARD,

    BENEFIT,

    PAYMENT;
}
