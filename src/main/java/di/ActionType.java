package di;

/** Actions that the chat screens hand to the host app (hj.SettingManager.sendAction). */
public enum ActionType {
    /** Open the host's order list (delivery), at the first order when its code is given. */
    TP_11st_GO_OrderList_Ship,
    /** Open a product's page (key: the product number). */
    TP_11st_GO_Product,
    /** Issue a seller's coupon to the user (key: the seller id). */
    TP_11st_IssueCoupon
}
