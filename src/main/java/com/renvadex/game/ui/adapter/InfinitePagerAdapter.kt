/*
 * Reports a very large item count and maps each adapter position back onto the list by modulo, so
 * paging wraps around the items. Every holder is a RankKeywordViewHolder that receives the shared
 * click listener and is bound to its page's ItemData.
 */
package com.renvadex.game.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.game.databinding.SearchMissionPagerBinding
import com.renvadex.game.ui.holder.RankKeywordViewHolder
import org.json.JSONObject

class InfinitePagerAdapter(
    private val items: List<ItemData>,
    private val itemClickListener:  (page : ItemData, position : Int, item : JSONObject) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    fun getRealPosition(position: Int): Int {
        // Returns -1 for an empty list; getItemAt then yields null and binding is skipped.
        return if (realItemCount > 0) position % realItemCount   else -1
    }
    fun getItemAt(position: Int): ItemData? {
        val index = getRealPosition(position)
        return if (index in items.indices) items[index] else null
    }
    val realItemCount: Int
        get() {
            return items.size
        }

    override fun getItemCount(): Int {
        // Trims the count to a multiple of the list size so that every item repeats equally. With
        // 3 items, Int.MAX_VALUE % 3 is 1, which gives 2147483646.
        return if (items.isNotEmpty()) Int.MAX_VALUE - (Int.MAX_VALUE % items.size) else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SearchMissionPagerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RankKeywordViewHolder(binding,itemClickListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder builds only RankKeywordViewHolder.
        getItemAt(position)?.let { (holder as RankKeywordViewHolder).bindPage(it) }
    }


    data class ItemData(
        var title: String,
        var color: Int,   // 배경색
        var subItems: List<JSONObject>,
        var isAmazon: Boolean,
        val pageNo: Int,
        var sendImpression: Boolean = false,
    )
}
