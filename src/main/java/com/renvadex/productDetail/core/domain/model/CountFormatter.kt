package com.renvadex.productDetail.core.domain.model

import com.renvadex.util.NumberFormatUtil

/** Counts as comma-grouped text: 1234 gives "1,234", 0 gives "0". */
object CountFormatter {
    fun formatCount(count: Int): String = NumberFormatUtil.formatWithCommas(count.toLong())
}
