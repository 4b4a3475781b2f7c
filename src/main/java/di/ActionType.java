package di;

/** Actions that the chat screens hand to the host app (hj.SettingManager.sendAction). */
public enum ActionType {
    /** Open the host's order list (delivery), at the first order when its code is given. */
    TP_11st_GO_OrderList_Ship
}
