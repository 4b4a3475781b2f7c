/*
 * Builds and fills a product-page row that describes mart delivery, with an optional link for
 * changing the delivery address. create only inflates the layout, and bind does all the work. bind
 * reads the "martDeliveryArea" object and sets text and visibility on the views of
 * AlterDeliveryBinding, so a recycled view has its fields reset on each bind. A tap on the address
 * link is tracked first. The link then opens in a popup browser only when ensureLoaded() succeeds;
 * otherwise the login screen is launched. Exceptions during binding or opening are logged, not
 * thrown.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.renvadex.LayoutIds
import com.renvadex.cell.CellCreator
import com.renvadex.data.DataManager
import com.renvadex.databinding.AlterDeliveryBinding
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.setting.AppLoginActivity
import com.renvadex.subfragment.product.HighlightTextFormatter
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.util.TextStyler
import org.json.JSONObject

object MartDeliveryCell {
    /**
     * One helper instance serves every row; it holds no fields, so each call works only on the
     * arguments passed in.
     */
    private val martDeliveryHelper = MartDeliveryHelper()

    @JvmStatic
    fun create(context: Context, data: JSONObject, anchor: Any, clickListener: CellCreator.CellClickListener): View {
        return martDeliveryHelper.createView(context, data, anchor, clickListener)
    }

    @JvmStatic
    fun bind(context: Context, data: JSONObject, anchor: Any, view: View, position: Int, clickListener: CellCreator.CellClickListener) {
        martDeliveryHelper.bindView(context, data, anchor, view, position, clickListener)
    }

    class MartDeliveryHelper {
        fun createView(context: Context, data: JSONObject, anchor: Any, clickListener: CellCreator.CellClickListener): View {
            // Inflated with no parent, so the layout params of the layout's root are not applied
            // until the caller adds the view to a container.
            return LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_mart_delivery, null)
        }

        fun bindView(context: Context, data: JSONObject, anchor: Any, view: View, position: Int, clickListener: CellCreator.CellClickListener) {
            try {
                val binding = AlterDeliveryBinding.bind(view)
                // Without the area object the whole row is hidden and nothing else is bound,
                // leaving the child views as a previous bind left them.
                val martDeliveryArea = data.optJSONObject("martDeliveryArea") ?: run {
                    binding.rootLayout.visibility = View.GONE
                    return
                }

                val title = martDeliveryArea.optString("text")
                // Parts are separated by exactly two spaces. For example, "Tomorrow  by 7 AM"
                // splits into ["Tomorrow", "by 7 AM"], and only "by 7 AM" gets #666666. A title
                // with no double space stays plain, and any third part is not colored.
                val highlightTextList = title.split("  ")

                // 문자열 분리해 두번째 값 색상 강조
                val formattedTitle = when {
                    highlightTextList.size > 1 ->
                        TextStyler.applyColorSpanByHex(title, highlightTextList[1], "#666666")

                    else -> title
                }
                // A blank title hides the row, but the link and delivery lines below are still
                // bound on the hidden row.
                if (title.isNotBlank()) {
                    binding.title.text = formattedTitle
                    binding.rootLayout.visibility = View.VISIBLE
                } else {
                    binding.rootLayout.visibility = View.GONE
                }

                // 배송지 변경 링크
                val addressText = martDeliveryArea.optString("linkText")
                val addressLink = martDeliveryArea.optString("linkUrl")
                // Link text and URL must both be non-empty; if either is missing the link is
                // hidden, so a label never shows without a target.
                if (StringUtil.isNotEmpty(addressText) && StringUtil.isNotEmpty(addressLink)) {
                    binding.changeAddressLayout.visibility = View.VISIBLE
                    binding.changeAddressText.text = addressText
                    // The listener is replaced on every bind, so a tap uses this bind's area
                    // object for tracking and this bind's URL.
                    binding.changeAddressLayout.setOnClickListener { v ->
                        trackAndOpen(data = martDeliveryArea, url =  addressLink, view = v)
                    }
                } else {
                    binding.changeAddressLayout.visibility = View.GONE
                }

                // The "deliveryItem" object fills the deliveryText pair of views and
                // "alterDeliveryItem" fills the alterDeliveryText pair. A missing object hides
                // both views of its pair.
                bindAlterDeliveryItem(context, binding, martDeliveryArea.optJSONObject("deliveryItem"))
                bindDeliveryItem(context, binding, martDeliveryArea.optJSONObject("alterDeliveryItem"))

            } catch (e: Exception) {
                AppLog.logException("ProductCellMartDelivery", e)
            }
        }

        /**
         * The main line is styled with #111111 and the optional "subItem" line with #999999. A
         * null object hides both lines, and a missing subItem hides only the sub line.
         */
        fun bindAlterDeliveryItem(context: Context, binding: AlterDeliveryBinding, data: JSONObject?) {
            if (data != null) {
                binding.deliveryText.visibility = View.VISIBLE
                binding.deliveryText.text = HighlightTextFormatter.buildSpannable(data, "#111111")
                val subItem = data.optJSONObject("subItem")
                if (subItem != null) {
                    binding.deliverySubText.visibility = View.VISIBLE
                    binding.deliverySubText.text = HighlightTextFormatter.buildSpannable(subItem, "#999999")
                } else {
                    binding.deliverySubText.visibility = View.GONE
                }
            } else {
                binding.deliveryText.visibility = View.GONE
                binding.deliverySubText.visibility = View.GONE
            }
        }

        /**
         * Same shape as bindAlterDeliveryItem, except that the sub line uses #111111 like the main
         * line.
         */
        fun bindDeliveryItem(context: Context, binding: AlterDeliveryBinding, data: JSONObject?) {
            if (data != null) {
                binding.alterDeliveryText.visibility = View.VISIBLE
                binding.alterDeliveryText.text = HighlightTextFormatter.buildSpannable(data, "#111111")
                val subItem = data.optJSONObject("subItem")
                if (subItem != null) {
                    binding.alterDeliverySubText.visibility = View.VISIBLE
                    binding.alterDeliverySubText.text = HighlightTextFormatter.buildSpannable(subItem, "#111111")
                } else {
                    binding.alterDeliverySubText.visibility = View.GONE
                }
            } else {
                binding.alterDeliveryText.visibility = View.GONE
                binding.alterDeliverySubText.visibility = View.GONE
            }
        }

        /**
         * The click is logged before the link is opened, so it is recorded even when the user is
         * sent to login instead.
         */
        private fun trackAndOpen(data: JSONObject, url: String, view: View) {
            ClickTracker.trackClick(view, TrackingLog(data))
            openLink(url)
        }

        private fun openLink(url: String) {
            try {
                runIfLoggedIn { openUrl(url) }
            } catch (e: Exception) {
                AppLog.logException("ProductCellMartDelivery", e)
            }
        }

        /**
         * 로그인 처리
         */
        private fun runIfLoggedIn(action: () -> Unit) {
            try {
                // ensureLoaded() decides whether the action runs. When it returns false, the
                // action is not run here and AppLoginActivity is started instead, carrying the
                // "login" URL from settings.
                if (LockScreenInstance.getInstance().ensureLoaded()) {
                    action()
                } else {
                    // 비로그인 상태 → 로그인 화면 이동
                    val url = DataManager.AppSettings.getInstance().getUrl("login")
                    val intent = Intent(Intro.instance, AppLoginActivity::class.java).apply {
                        // SINGLE_TOP with CLEAR_TOP reuses a login activity already in the task
                        // and closes the activities above it, instead of stacking a second copy.
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        putExtra("URL", url)
                    }
                    // The activity is started from Intro.instance rather than from the row's
                    // context, so the result for request code 79 goes back to that activity.
                    Intro.instance.startActivityForResult(intent, 79)
                }
            } catch (e: Exception) {
                AppLog.logException("ProductCellMartDelivery", e)
            }
        }

        private fun openUrl(url: String) {
            ProductUtils.showPopupBrowser(url)
        }
    }
}
