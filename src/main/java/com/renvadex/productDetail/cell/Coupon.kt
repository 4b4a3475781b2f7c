/*
 * Binds a coupon row from a JSON cell's cupnDownloadInfo. It chooses one of two download-button
 * styles, wires the button click and builds an optional applied-price line with a colored discount
 * span. The static updateCell writes the JSON object and two data-class models into the
 * CouponCellBinding. A click logs itself, then either sends a logged-out user to the login screen
 * or opens the coupon download URL in a popup browser. Without cupnDownloadInfo only downloadInfo
 * is set, to null, and the button, listener and price models keep their earlier values.
 */
package com.renvadex.productDetail.cell

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.renvadex.R
import com.renvadex.cell.CellCreator
import com.renvadex.data.DataManager
import com.renvadex.databinding.CouponCellBinding
import com.renvadex.intro.Intro
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.setting.AppLoginActivity
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingEvent
import org.json.JSONObject
import com.renvadex.popupbrowser.PopupBrowserManager
import com.renvadex.util.Logger
import java.net.URLEncoder

class Coupon {
    companion object {

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            var downloadInfo = cellData.optJSONObject("cupnDownloadInfo")
            (holder.binding as CouponCellBinding).downloadInfo = downloadInfo

            downloadInfo?.let  {
                val apiResponseText = it.optString("cupnText")
                (holder.binding as CouponCellBinding).buttonModel = if ("쿠폰보기" == apiResponseText) {
                    // Only an exact match of cupnText to this literal keeps the server text with
                    // the gray style; any other value, empty included, gets the red style and a
                    // fixed label.
                    DownloadButtonModel(
                            apiResponseText,
                            Color.parseColor("#111111"),
                            holder.parent.context.resources.getDrawable(R.drawable.bg_border_cccccc),
                            holder.parent.context.resources.getDrawable(R.drawable.coupon_chevron_right_gray)
                    )
                } else {
                    DownloadButtonModel(
                            "쿠폰받기",
                            Color.parseColor("#f43142"),
                            holder.parent.context.resources.getDrawable(R.drawable.bg_border_f43142),
                            holder.parent.context.resources.getDrawable(R.drawable.coupon_chevron_right)
                    )
                }
                (holder.binding as CouponCellBinding).downloadButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        try {
                            // The tracked label is read from the clicked view, so a view that
                            // isn't a TextView throws and ends in the catch below.
                            val buttonText = (view as TextView).text.toString()
                            ClickTracker.sendClickLog(view, TrackingEvent("click.atf.coupon", 32, buttonText))

                            // Logged-out users get the login activity, started for result from
                            // Intro.instance, so the result goes to that activity and not to this
                            // row; CLEAR_TOP with SINGLE_TOP reuses a login screen already in the
                            // task.
                            if (!LockScreenInstance.getInstance().isLoggedIn) {
                                val loginUrl = DataManager.getInstance().getUrl("login")
                                val intent = Intent(Intro.instance, AppLoginActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                intent.putExtra("URL", loginUrl)
                                Intro.instance.startActivityForResult(intent, 0x4f)
                            } else {
                                val param = "{\"url\":\"" + it.optString("cupnDownloadUrl") +
                                        "\",\"title\":\"쿠폰 받기\",\"showTitle\":false,\"controls\":\"\"}"

                                val popupBrowserManager = PopupBrowserManager.getInstance()

                                // If a popup browser is already on top, it opens the link with
                                // this row's context; otherwise the component manager routes the
                                // same link.
                                if (popupBrowserManager.isTopVisible) {
                                    popupBrowserManager.openAppUrl(holder.parent.context, "app://popupBrowser/open/" + URLEncoder.encode(param, "utf-8"))
                                } else {
                                    HbComponentManager.getInstance().openAppLink("app://popupBrowser/open/" + URLEncoder.encode(param, "utf-8"))
                                }
                            }
                        } catch (e: Exception) {
                            Logger.error(e)
                        }
                    }
                })

                val appliedPrice = CellCreator.addThousandsSeparators(it.optString("cupnApplyPrice")).orEmpty()
                val unit = it.optString("cupnApplyPriceTxt", "원")
                val appliedDscPrice = it.optString("cupnApplyDscAmt")
                val dscUnit = it.optString("cupnApplyDscAmtTxt", "원")
                (holder.binding as CouponCellBinding).applyInfo = if (appliedDscPrice.isNotEmpty() && "0" != appliedDscPrice) {
                    val formattedPrice = CellCreator.addThousandsSeparators(appliedDscPrice).orEmpty()
                    val text = "(총 " + formattedPrice + dscUnit + " 할인)"
                    val spannable = SpannableStringBuilder(text)
                    // Example: with a formatted amount of 5,000 and the one-character default
                    // unit, startIndex is 3, just after the digit-free prefix, and endIndex is 3 +
                    // 5 + 1 = 9, coloring only the amount and unit.
                    val startIndex = text.indexOf(formattedPrice)
                    // highlights the discount amount together with its unit
                    val endIndex = startIndex + formattedPrice.length + dscUnit.length
                    spannable.setSpan(ForegroundColorSpan(Color.parseColor("#f43142")), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    CouponApplyInfoModel(
                            appliedPrice,
                            unit,
                            spannable
                    )
                } else {
                    null
                }
            }
        }
    }

    /**
     * textColorResId receives a color int from Color.parseColor, not a resource id.
     */
    data class DownloadButtonModel(
            val text: String,
            val textColorResId: Int,
            val bgDrawable: Drawable,
            val chevronDrawable: Drawable
    )

    data class CouponApplyInfoModel(
            val appliedPrice: String,
            val unit: String,
            val appliedDscPrice: SpannableStringBuilder
    )
}
