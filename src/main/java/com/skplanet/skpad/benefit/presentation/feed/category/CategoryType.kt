package com.skplanet.skpad.benefit.presentation.feed.category

import androidx.annotation.StringRes
import com.skplanet.skpad.benefit.core.ad.AdRevenueType
import com.skplanet.skpad.benefit.presentation.feed.R

/**
 * Feed tab categories. ALL holds every revenue type but shopping (CPS), which has its own tab.
 */
enum class CategoryType(@StringRes val resourceId: Int, val revenueTypes: List<AdRevenueType>) {
    ALL(R.string.skpad_feed_category_all, AdRevenueType.values().filter { it != AdRevenueType.CPS && it != AdRevenueType.EXCPS });

    companion object {
        @JvmStatic
        fun getCategoryTypeFromName(name: String?): CategoryType? = values().firstOrNull { it.name == name }
    }
}
