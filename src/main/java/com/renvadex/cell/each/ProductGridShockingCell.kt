/*
 * Builds and binds a grid product cell from JSON. createListCell inflates the layout, sets a
 * placeholder image, sizes the image area to the screen width and installs the tap handler.
 * updateListCell then applies margins, rank change, reviews, promotion tags, either the price or
 * the counseling block, adult restriction, the product image and the sold-out overlay. The outer
 * companion forwards both calls to one shared Helper. A tap goes to onSoldOutClick, which opens
 * linkUrl1 from the root view's CellTag, only when soldOutYn is "N" and such a tag is present.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.ProductGridShockingBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class ProductGridShockingCell {
    class Helper internal constructor() {
        /**
         * A counseling item hides the price and icons and shows the counseling texts. Every other
         * item, including one with no expansInfo, shows the price and icons and hides the
         * counseling layout.
         */
        fun bindExpansInfo(binding: ProductGridShockingBinding, json: JSONObject) {
            val expansInfo = json.optJSONObject("expansInfo")
            val isCounsel = expansInfo?.optString("type") == "counsel"
            if (isCounsel) {
                binding.priceLayout.visibility = View.GONE
                // isCounsel can be true only when expansInfo is non-null.
                bindInfoTexts(binding, expansInfo!!)
                binding.iconContainer.visibility = View.GONE
            } else {
                binding.priceLayout.visibility = View.VISIBLE
                binding.counselingLayout.visibility = View.GONE
                binding.iconContainer.visibility = View.VISIBLE
            }
        }

        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            json: JSONObject,
            clickListener: CellCreator.CellClickListener?
        ): View {
            val binding = ProductGridShockingBinding.inflate(LayoutInflater.from(context), null, false)
            binding.image.setDefaultImageResId(DrawableIds.thum_default)
            // The sold-out check and the link use the view's CellTag data at click time, falling back
            // to the JSON given at creation.
            binding.root.setOnClickListener { onSoldOutClick((it.tag as? CellTag)?.data ?: json, it) }

            // Debug builds size the image from half the screen width.
            val itemSize = if (Mobile11stApplication.isDebug) {
                ScreenInfo.shared().widthPx / 2
            } else {
                ScreenInfo.shared().widthPx
            }
            // The image area has a 160:360 aspect ratio; for example, a 1080 px width gives 1080 ×
            // 160 / 360 = 480 px, or 240 px in debug.
            binding.prdImageLayout.layoutParams.height =
                (itemSize * 160.0f / 360.0f).toInt()
            return binding.getRoot()
        }

        fun updateListCell(context: Context, json: JSONObject, cellView: View, position: Int) {
            try {
                val binding = ProductGridShockingBinding.bind(cellView)
                PuiUtil.bindLayoutMargins(context, cellView, json)
                PuiUtil.bindRankChange(context, cellView, json)
                PuiUtil.bindRelatesWithReviewsAlt(context, cellView, json)

                val flags = json.optJSONArray("promotionFlags")
                CellUtil.renderTagsSimple(
                    binding.promotionFlag,
                    flags,
                    true,
                    0
                )

                bindExpansInfo(binding, json)

                // Type "best" hides the special text, discount text and original price. No branch
                // here makes them visible again for other types.
                val isBest = json.optString("type", "") == "best"
                if (isBest) {
                    binding.specialTextLayout.visibility = View.GONE
                    binding.discountTextLayout.visibility = View.GONE
                    binding.originalPrice.visibility = View.GONE
                }

                // The adult placeholder replaces the image when minorSelCnYn is "N", unless
                // LockScreenInstance reports isTmallStatic.
                val isRestrictedAdult = json.optString("minorSelCnYn") == "N"
                        && !LockScreenInstance.getInstance().isTmallStatic

                if (isRestrictedAdult) {
                    binding.img19View.visibility = View.VISIBLE
                    binding.image.visibility = View.GONE
                } else {
                    binding.img19View.visibility = View.GONE
                    binding.image.visibility = View.VISIBLE
                    // A blank imageUrl1 makes no image request, so the view keeps whatever image
                    // it had.
                    val imgUrl = json.optString("imageUrl1").takeIf { it.isNotBlank() }
                    if (imgUrl != null) {
                        binding.image.setImageUrl(DataManager.getInstance().resolveUrl(imgUrl))
                    }
                }

                // Only "Y" shows the sold-out overlay; any other value, or a missing key, hides
                // it.
                binding.soldOutView.visibility =
                    if (json.optString("soldOutYn") == "Y") View.VISIBLE else View.GONE

                // The review text is described with a trailing " 버튼", but only while touch
                // exploration is on.
                appendButtonDescription(binding.reviewText)
            } catch (t: Exception) {
                AppLog.logException("CellPuiProductGridShocking", t)
            }
        }

        fun appendButtonDescription(view: TextView) {
            if (Mobile11stApplication.isTouchExplorationEnabled && view.text != null) {
                val a11yText = view.text.toString() + " 버튼"
                view.contentDescription = a11yText
            }
        }

        fun bindInfoTexts(binding: ProductGridShockingBinding, expansInfo: JSONObject) {
            binding.counselingLayout.visibility = View.VISIBLE

            // An empty infoText1 hides its view. The color falls back to #0b83e6 through
            // parseColorOr.
            val text1 = expansInfo.optString("infoText1")
            val infoView = binding.freeCounselingRequestText
            if (text1.isNotEmpty()) {
                infoView.visibility = View.VISIBLE
                infoView.text = text1
                infoView.setTextColor(
                    PuiUtil.parseColorOr(expansInfo.optString("infoColor1"), "#0b83e6")
                )
            } else {
                infoView.visibility = View.GONE
            }

            // infoText2 is always set, even when empty, with #666666 as the fallback color.
            binding.counselWithoutPaymentText.text = expansInfo.optString("infoText2")
            binding.counselWithoutPaymentText.setTextColor(
                PuiUtil.parseColorOr(expansInfo.optString("infoColor2"), "#666666")
            )
        }

        companion object {
            @JvmStatic fun onSoldOutClick(json: JSONObject, clickedView: View) {
                try {
                    // Only an exact "N" goes on; a missing soldOutYn reads as "" and the tap does
                    // nothing, not even tracking.
                    if (json.optString("soldOutYn") == "N") {
                        ClickTracker.trackView(clickedView)

                        val cellTag = clickedView.tag as? CellTag
                        if (cellTag != null) {
                            // The link comes from the tag's data, not from the json argument, so
                            // the tap follows the data bound most recently.
                            val url = cellTag.data.optString("linkUrl1")
                            HbComponentManager.getInstance().openAppLink(url)
                        }
                    }
                } catch (t: Exception) {
                    AppLog.logException("CellPuiProductGridShocking", t)
                }
            }
        }
    }

    companion object {
        /**
         * One Helper shared by every cell of this type; it holds no per-cell state.
         */
        val helper: Helper = Helper()

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            return helper.createListCell(context, json, clickListener)
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, cellView: View, position: Int) =
            helper.updateListCell(context, json, cellView, position)
    }
}
