/*
 * Builds a related-product cell with a product image, an optional rank bar, benefits and a brand
 * name. It has two tap targets that open linkUrl1 and linkUrl2 from the tagged JSON. The image
 * height is fixed at creation from the screen width. updateListCell fills in the data and sets the
 * CellTag on the inner layout that the second click handler reads. Both handlers ignore taps on a
 * view without a CellTag.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.RankingBrandBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class RelatedProductCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View {
            var binding = RankingBrandBinding.inflate(LayoutInflater.from(context))
            binding.prdImg.setDefaultImageResId(DrawableIds.thum_default)

            binding.root.setOnClickListener { v ->
                try {
                    ClickTracker.trackClick(v)
                    val tag = v.tag
                    if (tag is CellCreator.CellTag) {
                        if (tag.data != null) {
                            // optString gives an empty string for a missing linkUrl1, and that is
                            // still passed to openAppLink.
                            HbComponentManager.getInstance().openAppLink(tag.data.optString("linkUrl1"))
                        }
                    }
                } catch (exception: Exception) {
                    AppLog.e(exception)
                }
            }
            binding.root.findViewById<View>(ViewIds.pui_relates_a_04_01_layout)
                .setOnClickListener {v ->
                try {
                    // This tap is tracked with trackClickAt and -2, while the whole-cell tap uses
                    // trackClick.
                    ClickTracker.trackClickAt(v, -2)
                    val tag = v.tag
                    if (tag is CellCreator.CellTag) {
                        if (tag.data != null) {
                            HbComponentManager.getInstance().openAppLink(tag.data.optString("linkUrl2"))
                        }
                    }
                } catch (exception: Exception) {
                    AppLog.e(exception)
                }
            }
            // 태블릿에서는 화면 폭의 절반 기준
            val width = if (Mobile11stApplication.isTablet) ScreenInfo.shared().widthPx / 2 else ScreenInfo.shared().widthPx

            // 이미지 높이는 폭 대비 160:360 비율
            val ilHeight = ((width * 160.0f) / 360).toInt()
            // The height is width × 160 / 360. A 1080 px phone gives 480 px. A 2048 px tablet uses
            // half its width, 1024 px, which gives 455 px.
            binding.prdImg.layoutParams.height = ilHeight
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            PuiUtil.bindLayoutMargins(context, view, json)
            var binding = RankingBrandBinding.bind(view)
            binding.root.findViewById<View>(ViewIds.pui_relates_a_04_01_layout)
                .tag = CellCreator.CellTag(view, json, 0, 0, 0, 0, 0)
            PuiUtil.bindProductImage(context, view, json)
            val cap_b_01 = binding.root.findViewById<View>(ViewIds.cap_b_01)
            // The rank bar shows when dealPrdYn or rank is present at all, whatever the value,
            // because only has() is checked.
            if (json.has("dealPrdYn") || json.has("rank")) {
                // 딜 상품일 경우 순위 bar 활성
                cap_b_01.visibility = View.VISIBLE
                PuiUtil.bindRank(context, view, json) // 순위 bar데이터 바인드
            } else {
                // 딜 상품 아닐 경우 순위 bar 비활성
                cap_b_01.visibility = View.GONE
            }
            PuiUtil.bindRelatesWithBenefits(context, view, json)
            PuiUtil.bindBrandName(context, view, json)
        }
    }
}
