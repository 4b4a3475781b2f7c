/*
 * The cell's layout is inflated once by createListCell, and bindListCell fills it and stores the
 * familyPlusBenefitInfo object in the root view's tag. The click handler set at creation reads its
 * payload from that tag, so a click does something only after a successful bind. On a click it
 * records a tracking event from the tagged object, then opens the object's "link" entry if that
 * entry parses. The icon's width follows the size reported when its image finishes loading.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellConfig
import com.renvadex.databinding.FamilyPlusBenefitBinding
import com.renvadex.productDetail.core.ui.util.LinkUtils
import com.renvadex.subfragment.product.HighlightTextBuilder
import com.renvadex.subfragment.product.ProductAdapter
import com.renvadex.subfragment.product.ProductActionHelper
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackerEvent
import com.renvadex.util.setThrottledClickListener
import com.renvadex.view.GlideImageView
import org.json.JSONObject

/**
 * 패밀리 플러스 혜택 셀은 아이콘 이미지(iconUrl), 제목(titleText),
 * 링크 문구(linkText)로 구성됩니다.
 * 모든 콘텐츠는 data["familyPlusBenefitInfo"] 하위에 위치합니다.
 */
abstract class ProductCellFamilyPlusBenefit {
    companion object {

        /**
         * Only the reported width is applied and the height argument is ignored. Assigning
         * layoutParams back to the view makes it lay out again with the new width.
         */
        private fun setViewWidth(resView: GlideImageView?, resViewWidth: Int, resViewHeight: Int) {
            resView!!.layoutParams.apply {
                width = resViewWidth
                resView.layoutParams = this
            }
        }

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, cellData: Any, cellClickListener: CellConfig.CellClickListener, adapter: ProductAdapter): View {
            val binding = FamilyPlusBenefitBinding.inflate(LayoutInflater.from(context))
            binding.root.setThrottledClickListener {
                // The tag is set by bindListCell. A view that has not been bound has no JSONObject
                // tag, so the click does nothing.
                val componentData = it.tag as? JSONObject ?: return@setThrottledClickListener
                Tracker.trackEvent(it, TrackerEvent(componentData))
                // Tracking runs before this check, so a click is tracked even when there is no
                // link or parseLink returns null.
                val linkObj = componentData.optJSONObject("link") ?: return@setThrottledClickListener
                val link = LinkUtils.parseLink(linkObj) ?: return@setThrottledClickListener
                LinkUtils.openLink(link)
            }
            return binding.root
        }

        @JvmStatic
        fun bindListCell(context: Context, data: JSONObject, cellData: Any, convertView: View, position: Int, cellClickListener: CellConfig.CellClickListener) {
            // Without familyPlusBenefitInfo the view is left untouched, so a reused convertView
            // keeps its earlier text, icon and tag.
            val benefitInfo = data.optJSONObject("familyPlusBenefitInfo") ?: return
            val binding = FamilyPlusBenefitBinding.bind(convertView)
            binding.root.tag = benefitInfo

            // When the icon reports its loaded size, setViewWidth applies that width to the image
            // view.
            binding.iconView.setOnCompleteListener { imageView, width, height ->
                setViewWidth(imageView, width, height)
            }
            binding.iconView.setFlexibleWidthView(benefitInfo.optString("iconUrl"))
            binding.titleView.text = HighlightTextBuilder.build(benefitInfo.optJSONObject("titleText"), "#333333")
            binding.linkView.text = HighlightTextBuilder.build(benefitInfo.optJSONObject("linkText"), "#333333")
            ProductActionHelper.setupCellActions(context, benefitInfo)
        }
    }
}
