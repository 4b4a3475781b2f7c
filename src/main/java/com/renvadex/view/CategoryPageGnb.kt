/*
 * Top navigation bar of a category page with search, cart and settings buttons. The layout is
 * inflated and the click listeners are set at construction. Each click logs a tracking event and
 * then opens the search tab or an app link. The cart badge follows CartCountManager only while the
 * view is attached: attaching subscribes, each count change goes to setCartCount, and detaching
 * disposes the subscription.
 */
package com.renvadex.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvadex.StringResources2
import com.renvadex.cart.CartCountManager
import com.renvadex.data.DataManager
import com.renvadex.databinding.CategoryPageGnbBinding
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.NumberFormatUtil
import io.reactivex.disposables.Disposable

@StabilityInferred(parameters = 0)
class CategoryPageGnb @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * attachToParent is true, so the bar's children are added directly under this
     * ConstraintLayout.
     */
    private val binding = CategoryPageGnbBinding.inflate(LayoutInflater.from(context), this, true)
    private var cartDisposable: Disposable? = null
    private val logTag = "CategoryPageGnb"

    private val searchClickListener = OnClickListener { onSearchClick(it) }
    private val cartClickListener = OnClickListener { onCartClick(it) }
    private val settingClickListener = OnClickListener { onSettingClick(it) }

    init {
        binding.searchButton.setOnClickListener(searchClickListener)
        binding.cartButton.setOnClickListener(cartClickListener)
        binding.settingButton.setOnClickListener(settingClickListener)
    }

    /**
     * Zero or negative counts hide the badge instead of showing 0.
     */
    private fun showCount(textView: TextView, count: Int) {
        if (count > 0) {
            textView.visibility = VISIBLE
            textView.text = count.toString()
        } else {
            textView.visibility = GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscribeCartCount()
    }

    override fun onDetachedFromWindow() {
        // Each attach makes a new subscription, so this dispose keeps at most one alive across
        // repeated attach and detach.
        unsubscribeCartCount()
        super.onDetachedFromWindow()
    }

    private fun subscribeCartCount() {
        try {
            cartDisposable = CartCountManager.subscribe(object : CartCountManager.CartCountListener {
                override fun onCountChanged(count: String) {
                    setCartCount(count)
                }
            })
        } catch (e: Exception) {
            AppLog.e(logTag, e)
        }
    }

    private fun unsubscribeCartCount() {
        try {
            // cartDisposable is not cleared; the next attach overwrites it.
            cartDisposable?.also { disposable ->
                disposable.dispose()
            }
        } catch (e: Exception) {
            AppLog.e(logTag, e)
        }
    }

    fun setCartCount(count: String) {
        try {
            // A string that NumberFormatUtil does not accept becomes 0, so "abc" hides the badge
            // and uses the plain cart description, while "5" shows 5 and formats the description
            // with 5. If toInt throws, the outer catch logs it and the badge stays as it was.
            val cartCount = if (NumberFormatUtil.isNumeric(count)) count.toInt() else 0
            showCount(binding.cartCountText, cartCount)

            if (cartCount <= 0) {
                binding.cartButton.contentDescription = context.resources.getString(StringResources2.accessibility_titlebar_cart)
            } else {
                try {
                    // Only the spoken description is capped at 99, and the badge still shows the
                    // full number. For "150" the badge displays 150 and the description is
                    // formatted with 99.
                    if (cartCount > 99) {
                        binding.cartButton.contentDescription = String.format(
                            context.resources.getString(StringResources2.accessibility_titlebar_cart_num),
                            99
                        )
                    } else {
                        binding.cartButton.contentDescription = String.format(
                            context.resources.getString(StringResources2.accessibility_titlebar_cart_num),
                            cartCount
                        )
                    }
                } catch (e: Exception) {
                    AppLog.e(e)
                }
            }
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }

    companion object {
        private fun onSettingClick(it: View) {
            ClickTracker.sendClickLog(it, TrackingLog("click.top.setting", Log20BodyField.BTN_NAME, "설정"))
            HbComponentManager.getInstance().openAppLink("app://user/preference")
        }

        private fun onCartClick(it: View) {
            // Resets the lock-screen state before logging the click and opening the cart link
            // taken from DataManager.
            LockScreenInstance.getInstance().reset()
            ClickTracker.sendClickLog(it, TrackingLog("click.top.cart", Log20BodyField.BTN_NAME, "장바구니 클릭"))
            HbComponentManager.getInstance().openAppLink(DataManager.getInstance().getLink("cart"))
        }

        private fun onSearchClick(it: View) {
            ClickTracker.sendClickLog(it, TrackingLog("click.top.searchbox", Log20BodyField.BTN_NAME, "검색창입력"))
            Intro.instance.getSearchView().requestSearchTab(null, null)
        }
    }
}
