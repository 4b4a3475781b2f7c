package com.renvadex.manager.scheme

import com.renvadex.manager.scheme.handler.*

/** The app:// handlers by the first path segment they serve; SchemeHandlerRegistry builds its map from these. */
enum class SchemeHandlerKey(val prefix: String, private val factory: () -> SchemeHandler) {
    HISTORY("history", ::HistorySchemeHandler),
    BRAZE("braze", ::BrazeSchemeHandler),
    CART("cart", ::CartSchemeHandler),
    TOOLBAR("toolbar", ::ToolbarSchemeHandler),
    TOAST_MESSAGE("toastMessage", ::ToastMessageSchemeHandler),
    ASK_PUSH_PERMISSION("askPushPermission", ::AskPushPermissionSchemeHandler),
    PDP_BOTTOM_SHEET("pdpBottomSheet", ::PdpBottomSheetSchemeHandler),
    PDP_PURCHASE("pdpPurchase", ::PdpPurchaseSchemeHandler),
    PLANET_AD("planetAd", ::PlanetAdSchemeHandler),
    VERTICAL_GATE("verticalGate", ::VerticalGateSchemeHandler),
    OKICK_WEB_VIEW("okickWebView", ::OkickWebViewSchemeHandler),
    GO_CATEGORY_PAGE("goCategoryPage", ::GoCategoryPageSchemeHandler),
    SIDE_MENU("sidemenu", ::SideMenuSchemeHandler),
    SIDE_MENU_HIDE("sideMenu", ::SideMenuHideSchemeHandler);

    fun create(): SchemeHandler = factory()
}
