/*
 * Shows or hides the specified-date delivery area of product detail and opens its help page as a
 * modal. createCell registers the help button listener once. updateCell fills the title and
 * description from "specifiedDateDlvArea" and stores that object in the help button's tag, which
 * onHelpLinkClick later reads to build the link.
 */
package com.renvadex.productDetail.cell

import android.view.View
import com.renvadex.databinding.SpecifiedDateDeliveryBinding
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.core.domain.model.Link
import com.renvadex.productDetail.core.ui.util.LinkNavigationKt
import com.renvadex.productDetail.listener.ItemActionListener
import org.json.JSONObject

/**
 * 상품상세 특정일 지정배송 셀
 */
class SpecifiedDateDelivery {
    companion object {
        private const val TAG = "SpecifiedDateDelivery"

        /**
         * 셀 생성
         * 셀의 UI 생성을 위해 호출된다.
         *
         * @param holder
         * @param onCellClickListener
         */
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            val binding: SpecifiedDateDeliveryBinding = (holder.binding as SpecifiedDateDeliveryBinding)
            binding.helpButton.apply {
                setOnClickListener { onHelpLinkClick(it) }
            }
        }

        /**
         * 셀 업데이트
         *
         * @param holder
         * @param cellData
         * @param position
         * @param onCellClickListener
         */
        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val binding: SpecifiedDateDeliveryBinding = (holder.binding as SpecifiedDateDeliveryBinding)
            val data: JSONObject? = cellData.optJSONObject("specifiedDateDlvArea")
            // Without specifiedDateDlvArea the container is hidden and the help button's tag is
            // left untouched.
            if (data != null) {
                binding.container.run {
                    visibility = View.VISIBLE
                    binding.helpButton.tag = data
                    binding.titleText.text = data.optString("title")
                    binding.descriptionText.text = data.optString("text")
                }
            } else {
                binding.container.visibility = View.GONE
            }
        }

        /**
         * 지정일 배송 도움말 '?' 클릭리스너
         *
         * @param view
         */
        fun onHelpLinkClick(view: View) {
            // A tag that is not a JSONObject, such as before the first update, makes the click do
            // nothing.
            val data: JSONObject? = if (view.tag is JSONObject) view.tag as? JSONObject else null
            if (data != null) {
                // The link URL and title come from helpLinkUrl and helpTitle, and the page opens
                // with LandingType.MODAL.
                LinkNavigationKt.openLink(Link(data.optString("helpLinkUrl"), data.optString("helpTitle"), Link.LandingType.MODAL, false))
            }
        }
    }
}
