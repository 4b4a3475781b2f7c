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
    SIDE_MENU_HIDE("sideMenu", ::SideMenuHideSchemeHandler),

    // The native pages that HbComponentManager.pushView opens by command.
    GO_SEARCH("gosearch", { NativePageSchemeHandler("gosearch") }),
    GO_CATEGORY("gocategory", { NativePageSchemeHandler("gocategory") }),
    GO_PUI_HOME("gopuihome", { NativePageSchemeHandler("gopuihome") }),
    GO_PUI("gopui", { NativePageSchemeHandler("gopui") }),
    GO_PRODUCT("goproduct", { NativePageSchemeHandler("goproduct") }),
    GO_MY_PRODUCT_ITEM("goMyProductItem", { NativePageSchemeHandler("goMyProductItem") }),
    TALK_WEB("talkWeb", { NativePageSchemeHandler("talkWeb") }),
    REVIEW_DETAIL("review_detail", { NativePageSchemeHandler("review_detail") }),
    GO_GRID_PHOTO_REVIEW("goGridPhotoReview", { NativePageSchemeHandler("goGridPhotoReview") }),
    GO_ACME_PRODUCT("go_acme_product", { NativePageSchemeHandler("go_acme_product") });

    fun create(): SchemeHandler = factory()
}
