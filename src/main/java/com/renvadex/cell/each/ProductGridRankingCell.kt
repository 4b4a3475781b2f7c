/*
 * Binds a ranking product grid cell. createListCell inflates the layout, sets the image height
 * from the screen width and installs one click handler. updateListCell stores a CellTag holding
 * the item JSON on the root view and binds the image, ad icon, rank, benefits, title width and
 * promotion flags. The click handler reads its data from that tag, so updateListCell must run
 * before a click can send ad tracking or open a link.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.Mobile11stApplication
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductGridRankingBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import org.json.JSONObject

/**
 * CellPuiProductGridRanking 셀 팩토리
 */
abstract class ProductGridRankingCell {

    class ProductGridRankingCellFactory {

        @SuppressLint("InflateParams")
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View {
            val inflater = LayoutInflater.from(context)
            val binding = ProductGridRankingBinding.inflate(inflater)
            // The handler reads data from the view's tag instead of the json captured here, so a
            // reused view opens its current item.
            binding.root.setOnClickListener { handleAdClick(it) }

            // 이미지 높이: 너비의 160/360
            val imgW = (if (Mobile11stApplication.debugEnabled) ScreenInfo.shared().widthPx / 2f else ScreenInfo.shared().widthPx.toFloat())
            // The height is 160/360 of the width: a 1080px screen gives 1080 × 160 / 360 = 480px,
            // or 240px when the debug flag halves the width to 540.
            val imgH = (imgW * 160f / 360f).toInt()
            binding.prdImg.layoutParams.height =  imgH
            return binding.root
        }

        /**
         * Until updateListCell has set a CellTag, a click sends only the view click log.
         */
        private fun handleAdClick(v: View) {
            try {
                ClickTracker.sendViewClickLog(v)
                val tag = v.tag
                if (tag is CellCreator.CellTag) {
                    // Ad tracking URLs are sent only for items whose adYn is "Y", and this happens
                    // before the link opens.
                    if ("Y" == tag.data.optString("adYn")) {
                        AccessLogger.getInstance().sendTrackingUrls(v.context, tag.data.optJSONArray("adClickTrcUrlList"))
                    }
                    HbComponentManager.getInstance().openAppLink(tag.data.optString("linkUrl1"))
                }
            } catch (e: Exception) {
                // Exceptions are logged, so a click never throws out of the handler.
                AppLog.logException(e)
            }
        }
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            try {
                val binding = ProductGridRankingBinding.bind(view)

                // This layout is hidden for ads and shown otherwise. Both branches are needed
                // because views are reused.
                if ("Y" == json.optString("adYn")) binding.prdCapB01Layout.root.visibility = View.GONE else binding.prdCapB01Layout.root.visibility = View.VISIBLE

                PuiUtil.bindLayoutMargins(context, view, json)
                // handleAdClick depends on this tag for the item JSON.
                view.tag = CellCreator.CellTag(view, json, position, -1, -1, -1, -1)

                PuiUtil.bindProductImage(context, view, json)
                PuiUtil.bindAdIcon(context, view, json)
                PuiUtil.bindRank(context, view, json)

                PuiUtil.bindRelatesWithBenefits(context, view, json)

                val textView = binding.puiInfoB01Vertical.title
                val maxW = ScreenInfo.shared().widthPx
                // If dpToPx(24) is 72 and dpToPx(16) is 48, a 1080px screen gives (1080 − 72) / 2
                // − 48 = 456px. With the debug flag and dpToPx(40) at 120, it gives (1080 − 120) /
                // 4 − 48 = 192px.
                val imgW = (if (Mobile11stApplication.debugEnabled) (maxW - PuiUtil.dpToPx(40)) / 4 else (maxW - PuiUtil.dpToPx(24)) / 2) - PuiUtil.dpToPx(16)
                DisplayUtil.wrapTextLines(textView, imgW)

                val flags = json.optJSONArray("promotionFlags")
                CellUtil.renderTagsSimple(binding.puiInfoB01Vertical.promotionFlag, flags)

            } catch (e: Exception) {
                // An exception stops the rest of the bind, so anything after the failing step
                // keeps values from the previous bind.
                AppLog.logError("CellPuiProductGridRanking", e)
            }
        }
    }

    companion object {
        private val factory = ProductGridRankingCellFactory()

        /**
         * JvmStatic lets Java callers use these entry points as static methods.
         */
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View {
            return factory.createListCell(context, json, listener)
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            factory.updateListCell(context, json, view, position)
        }
    }
}
