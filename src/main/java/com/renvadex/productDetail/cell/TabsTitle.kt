/*
 * Binds the tab title row's JSON into its binding, then asks the enclosing ProductDetailFragment's
 * analytics collector to send "impression.tab.detail". The event goes out at most once per
 * impression state, under the KEY_TABS_TITLE_BRAZE_SENT key, and only while the tab index is zero.
 */
package com.renvadex.productDetail.cell

import androidx.fragment.app.findFragment
import com.renvadex.databinding.ProductActionBinding
import com.renvadex.productDetail.ProductDetailFragment
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class TabsTitle {
    enum class TAB_TYPE {
        PRD_INFO,
        REVIEW,
        QNA,
        SELLER_INFO
    }

    companion object {
        private const val KEY_TABS_TITLE_BRAZE_SENT = "TABS_TITLE_BRAZE_IMPRESSION_SENT"

        fun isCountZero(holder: BindingViewHolder): Boolean {
            val count = holder.delegate.tabIndexLiveData.value
            // A null index counts as not zero, so nothing is tracked before the live data has a
            // value.
            return count != null && count == 0
        }

        @JvmStatic
        fun updateCell(
            holder: BindingViewHolder,
            cellData: JSONObject,
            position: Int,
            onCellClickListener: ItemActionListener?
        ) {
            // Throws ClassCastException if the holder carries another binding type.
            val binding = holder.binding as ProductActionBinding
            binding.setData(cellData)

            // Braze impression 추적
            val fragment = runCatching {
                // findFragment throws when the view has no fragment; runCatching turns that into
                // null, and the method returns after binding without tracking.
                holder.parent.findFragment<ProductDetailFragment>()
            }.getOrNull() ?: return

            fragment.analyticsDataCollector?.trackImpressionOnce(
                holder.delegate.getImpressionState(),
                checkedKey = KEY_TABS_TITLE_BRAZE_SENT,
                eventName = "impression.tab.detail",
                predicate = { isCountZero(holder) }
            )
        }
    }
}
