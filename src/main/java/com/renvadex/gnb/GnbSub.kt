/*
 * Serves as a base GNB sub bar whose hooks are all no-ops for subclasses to override. It keeps the
 * cart badge current only while attached: attaching subscribes to CartCountManager, and detaching
 * disposes that subscription.
 */
package com.renvadex.gnb

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.renvadex.R
import com.renvadex.cart.CartCountManager
import com.renvadex.util.Logger
import io.reactivex.disposables.Disposable
import org.json.JSONObject

open class GnbSub @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val logTag = "GnbSub"
    private var cartDisposable: Disposable? = null

    open fun openPage(isSearch: Boolean, strTitle: String?, loadUrl: String?, titleUrl: String?) {}

    @JvmOverloads
    open fun setGnbSubLogo(data: JSONObject?, showAcmeLogo: Boolean = false) {}

    open fun loadTitle(strTitle: String?, loadUrl: String?) {}

    open fun bindTitle(isSearch: Boolean, strTitle: String?, loadUrl: String?) {}

    open fun onCartRefresh() {}

    open fun init() {}

    /**
     * Each attach subscribes anew and the detach below disposes it, so the badge updates only
     * while the view is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        observeCart()
    }

    override fun onDetachedFromWindow() {
        disposeCartObserver()
        super.onDetachedFromWindow()
    }

    open fun onPageShown() {}

    open fun setSearchType(isSearch: Boolean) {}

    /**
     * Disposes any earlier subscription first, so repeated attaches keep a single listener.
     */
    private fun observeCart() {
        try {
            disposeCartObserver()
            cartDisposable = CartCountManager.subscribe(object : CartCountManager.CartCountListener {
                override fun onCountChanged(count: String) {
                    // Views are looked up on each change and bound only when all three exist, so
                    // subclasses without a cart badge ignore the updates.
                    val cartBtn = findViewById<View>(R.id.gnb_cart)
                    val cartCount = findViewById<TextView>(R.id.gnb_cart_countText)
                    val cartCount99 = findViewById<View>(R.id.gnb_cart_countText_99)
                    if (cartBtn != null && cartCount != null && cartCount99 != null) {
                        GnbController.bindCartCount(count, cartBtn, cartCount, cartCount99)
                    }
                }
            })
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        }
    }

    /**
     * Does nothing when no subscription is held. A failing dispose is logged.
     */
    private fun disposeCartObserver() {
        val d = cartDisposable
        if (d != null) {
            try {
                if (!d.isDisposed) {
                    // The field is cleared in finally even if dispose throws.
                    d.dispose()
                }
            } catch (e: Exception) {
                Logger.logException(logTag, e)
            } finally {
                cartDisposable = null
            }
        }
    }
}
