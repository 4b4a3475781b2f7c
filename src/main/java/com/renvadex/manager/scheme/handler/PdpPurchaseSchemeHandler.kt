/*
 * Binds the order bar of the current ProductDetailFragment when the path starts with "open". Other
 * paths return false. A missing history item or a non-product fragment still reports true.
 */
package com.renvadex.manager.scheme.handler

import com.renvadex.manager.HbComponentManager
import com.renvadex.manager.scheme.SchemeHandler
import com.renvadex.manager.scheme.SchemeRequest
import com.renvadex.productDetail.ProductDetailFragment
import com.renvadex.util.AppLog

/**
 * `app://pdpPurchase/open` 처리 (PDP 구매 bar bind)
 */
class PdpPurchaseSchemeHandler : SchemeHandler {
    private val TAG = "PdpPurchaseSchemeHandler"
    private val openAction = "open"

    override val prefix = "pdpPurchase"

    override fun handlePath(request: SchemeRequest, path: String): Boolean {
        return try {
            // Any text after "open", such as "open/x", is ignored.
            if (!path.startsWith(openAction)) return false
            val fragment = HbComponentManager.instance.currentHistoryItem?.fragment
            (fragment as? ProductDetailFragment)?.bindOrderBar()
            true
        } catch (e: Exception) {
            AppLog.e(TAG, e)
            false
        }
    }
}
