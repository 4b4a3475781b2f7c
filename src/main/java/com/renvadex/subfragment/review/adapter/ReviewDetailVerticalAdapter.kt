/*
 * Holds the reviews in a list that setItems replaces and addResponse extends at either end. Each
 * holder is built with the shared callback, layout type and read-only flag, and is wired once by
 * bindViews and bindListeners. onBindViewHolder fills the holder, and onViewRecycled lets it
 * release. None of the list changes notify the adapter, so callers must notify after changing
 * items.
 */
package com.renvadex.subfragment.review.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.subfragment.review.holder.ReviewDetailVerticalViewHolder
import com.renvadex.subfragment.review.holder.ReviewHolder
import com.renvadex.subfragment.review.model.ReviewDetailResponse
import com.renvadex.subfragment.review.ui.fragment.ReviewListView

/**
 * Pages of the vertical review pager: one ReviewDetailVerticalViewHolder per review. The top-review
 * flag picks the holder's layout type and dialog mode makes it read-only.
 */
class ReviewDetailVerticalAdapter(
    private val callback: ReviewListView,
    private val layoutType: Int,
    private val isReadOnly: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: MutableList<ReviewDetailResponse> = ArrayList()

    /**
     * getOrNull returns null for an out-of-range position instead of throwing.
     */
    fun getItemAt(position: Int): ReviewDetailResponse? = items.getOrNull(position)

    fun setItems(list: List<ReviewDetailResponse>) {
        items.clear()
        items.addAll(list)
    }

    fun addResponse(response: ReviewDetailResponse, isPrev: Boolean) {
        // Prepending shifts every existing position up by one: with three items, an isPrev
        // response makes the old position 0 become 1.
        if (isPrev) items.add(0, response) else items.add(response)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = ReviewDetailVerticalViewHolder(callback, parent, layoutType, isReadOnly)
        holder.bindViews()
        holder.bindListeners()
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position with no item skips binding, and the holder keeps its previous content.
        val item = getItemAt(position) ?: return
        (holder as ReviewHolder).bind(item, position)
    }

    /**
     * Holders that are not ReviewHolder are ignored.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? ReviewHolder)?.onRecycled()
    }
}
