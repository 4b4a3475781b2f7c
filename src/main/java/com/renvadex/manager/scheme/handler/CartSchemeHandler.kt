/*
 * Handles cart commands by prefix match on the path. A path starting with "go" resets the lock
 * screen and opens the cart URL from app settings. A path starting with "refresh" fetches the cart
 * count. Anything else, or any exception, returns false.
 */
package com.renvadex.manager.scheme.handler

import com.renvadex.cart.CartCountManager
import com.renvadex.data.DataManager
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.manager.scheme.SchemeHandler
import com.renvadex.manager.scheme.SchemeRequest
import com.renvadex.util.AppLog

/**
 * `app://cart/go/`, `app://cart/refresh/` 처리 (장바구니 이동 및 수량 갱신)
 */
class CartSchemeHandler : SchemeHandler {
    private val TAG = "CartSchemeHandler"
    private val goAction = "go"
    private val refreshAction = "refresh"

    override val prefix = "cart"

    override fun handlePath(request: SchemeRequest, path: String): Boolean {
        return try {
            when {
                // The startsWith check means "go/" or any longer text starting with "go" also
                // matches. The lock screen reset runs before the cart link opens.
                path.startsWith(goAction) -> {
                    LockScreenInstance.getInstance().reset()
                    HbComponentManager.getInstance().openAppLink(DataManager.AppSettings.instance.getUrl("cart"))
                    true
                }
                path.startsWith(refreshAction) -> {
                    CartCountManager.instance.fetchCartCount()
                    true
                }
                else -> false
            }
        } catch (e: Exception) {
            AppLog.e(TAG, e)
            false
        }
    }
}
