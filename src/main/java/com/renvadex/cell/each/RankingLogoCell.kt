/*
 * Shows one product tile of a ranking grid. The tile either shows the product image or replaces it
 * with a logo panel. createListCell wires two click targets: the whole cell opens the product, and
 * the relates area opens a second link as an app link. updateListCell binds margins, image, rank,
 * relates and country views through PuiUtil. It also stores the item in the relates area's tag, so
 * onLogoClick can find it. openProductLink checks availability and sold-out state before opening
 * the product URL.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiProductgridRankingLogoBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AlertHelper
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class RankingLogoCell {
    companion object {
        fun onLogoClick(v: View?) {
            try {
                // The click is logged with a fixed code before the tag is read. A null view makes
                // v!! throw, and the catch below logs that throw.
                ClickTracker.Companion.logClickWithCode(v, -442)
                val ct = v!!.tag as? CellCreator.CellTag
                if (ct != null && ct.data != null) {
                    // The item comes from the relates area's own tag, which updateListCell sets on
                    // every bind.
                    HbComponentManager.getInstance().openAppLink(ct.data.optString("linkUrl2"))
                }
            } catch (e: Exception) {
                AppLog.Companion.logException("CellPuiProductGridRankingLogo", e)
            }
        }

        fun onCellClick(v: View?) {
            try {
                // The whole-cell handler reads the root view's tag. This is a different tag from
                // the one on the relates area.
                ClickTracker.Companion.logClick(v)
                val ct = v!!.tag as? CellCreator.CellTag
                if (ct != null && ct.data != null) {
                    openProductLink(ct.data)
                }
            } catch (e: Exception) {
                AppLog.Companion.logException("CellPuiProductGridRankingLogo", e)
            }
        }

        fun openProductLink(data: JSONObject) {
            try {
                // The checks are ordered. Any non-empty "unavailableText" shows a not-orderable
                // alert even when the item is also sold out. Only after that does soldOutYn "Y"
                // show the sold-out alert. In both cases "linkUrl1" is not opened.
                if (data.optString("unavailableText").length > 0) {
                    val alert = AlertHelper(Intro.instance, "본 상품은 홈쇼핑 전용 판매 상품으로 예시마켓에서 주문이 불가합니다.")
                    // The alert can be dismissed with back or outside touch, and it is shown on
                    // the Intro instance rather than the cell's context.
                    alert.setCancelable2(true)
                    alert.show(Intro.instance)
                } else if ("Y" == data.optString("soldOutYn")) {
                    val alert = AlertHelper(Intro.instance, """
     죄송합니다. 본 상품은 품절되어
     주문이 불가합니다.
     """.trimIndent())
                    alert.setCancelable2(true)
                    alert.show(Intro.instance)
                } else {
                    // This runs only when neither blocking condition holds.
                    HbComponentManager.getInstance().openUrl(data.optString("linkUrl1"))
                }
            } catch (e: Exception) {
                AppLog.Companion.logException("CellPuiProductGridRankingLogo", e)
            }
        }

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = CellPuiProductgridRankingLogoBinding.inflate(LayoutInflater.from(context), null, false)
            binding.prdImage.setDefaultImageResId(DrawableIds.thum_default)
            binding.root.setOnClickListener { v: View -> onCellClick(v) }
            binding.relatesLayout.setOnClickListener { v: View -> onLogoClick(v) }
            // The image height is 152/360 of the chosen width. On a 1080 px screen that is
            // 1080*152/360 = 456 px. When debugEnabled is set, half the width is used instead:
            // 540*152/360 = 228 px.
            val imgHeight: Int = if (Mobile11stApplication.debugEnabled) {
                ScreenInfo.shared().widthPx / 2
            } else {
                ScreenInfo.shared().widthPx
            }
            // The height is set once at creation, so it does not follow later screen-width changes
            // for this view.
            binding.prdImage.layoutParams.height = ((imgHeight * 152f) / 360f).toInt()
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            PuiUtil.bindLayoutMargins(context, view, data)
            val binding = CellPuiProductgridRankingLogoBinding.bind(view)
            // A fresh CellTag holding the current item replaces the previous one on every bind.
            // onLogoClick therefore opens the link of the item now shown.
            binding.relatesLayout.tag = CellCreator.CellTag(view, data, 0, 0, 0, 0, 0)
            PuiUtil.bindProductImage(context, view, data)
            PuiUtil.bindRank(context, view, data)
            PuiUtil.bindRelatesWithBenefits(context, view, data)
            PuiUtil.bindCountryArrow(context, view, data, true)
            // Sold-out visibility is set first. The logo branch below can then override it to
            // GONE.
            binding.soldOutView.visibility = if (data.optString("soldOutYn") == "Y") View.VISIBLE else View.GONE
            // Logo mode applies only when "minorSelCnYn" is exactly "N" and the lock screen's
            // isTmallStatic flag is off. It shows the logo panel and hides both the product image
            // and the sold-out overlay. Any other value restores the image.
            if (data.optString("minorSelCnYn") == "N" && !LockScreenInstance.getInstance().isTmallStatic) {
                binding.logoLayout.visibility = View.VISIBLE
                binding.prdImage.visibility = View.GONE
                binding.soldOutView.visibility = View.GONE
            } else {
                binding.logoLayout.visibility = View.GONE
                binding.prdImage.visibility = View.VISIBLE
            }
        }
    }
}
