/*
 * Binds one page of ranked keywords into ten fixed rows and reports a row click to
 * itemClickListener with the page, the row's index and its item.
 */
package com.renvadex.game.ui.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.game.databinding.SearchMissionPagerBinding
import com.renvadex.game.ui.adapter.InfinitePagerAdapter.ItemData
import org.json.JSONObject

/**
 * One pager page: its keywords fill row01 to row10 in order, and rows without a keyword are hidden.
 */
class RankKeywordViewHolder(
    private val binding: SearchMissionPagerBinding,
    private val itemClickListener: (page: ItemData, position: Int, item: JSONObject) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bindPage(page: ItemData) {
        val rows = with(binding) { listOf(row01, row02, row03, row04, row05, row06, row07, row08, row09, row10) }
        rows.forEachIndexed { position, row ->
            val item = page.subItems.getOrNull(position)
            // Row index equals item index. With 4 sub-items, rows 0 to 3 show and rows 4 to 9
            // hide; items past the tenth are never shown.
            row.root.visibility = if (item != null) View.VISIBLE else View.GONE
            if (item == null) return@forEachIndexed
            row.rankText.text = item.optString("rank")
            row.title.text = item.optString("keyword")
            // The listener is set again on each bind, so a reused holder reports the current
            // page's item.
            row.root.setOnClickListener { itemClickListener(page, position, item) }
        }
    }
}
