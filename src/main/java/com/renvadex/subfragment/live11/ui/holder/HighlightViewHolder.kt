/*
 * Binds one highlight pager page. initBinding must run before bind, because bind uses the lateinit
 * binding; it wires the two click areas to the OnHighlightsActionListener, each followed by a
 * tracking log. bind stores the item, passes it to data binding, loads the thumbnail, sets
 * horizontal margins by position and shows the second area only while listener.hasMore() is true.
 */
package com.renvadex.subfragment.live11.ui.holder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.LayoutIds
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.Live11HighlightPagerItemBinding
import com.renvadex.subfragment.live11.models.HighlightsItem
import com.renvadex.subfragment.live11.ui.adapter.HighlightsAdapter
import com.renvadex.subfragment.live11.util.Live11LogBuilder
import com.renvadex.subfragment.review.holder.ReviewHolder
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.setMargins4

class HighlightViewHolder(private val parent: ViewGroup,
                          private val adapter: RecyclerView.Adapter<*>,
                          private val listener: HighlightsAdapter.OnHighlightsActionListener)
    : ReviewHolder(parent.context, LayoutIds.layout_live11_highlight_pager_item, parent) {

    private lateinit var binding: Live11HighlightPagerItemBinding
    private lateinit var itemData: HighlightsItem

    fun setItem(item: HighlightsItem) {
        this.itemData = item
    }

    fun initBinding() {
        binding = Live11HighlightPagerItemBinding.bind(itemView)
        // If onRetry throws, the tracking call is skipped and the exception is only logged.
        binding.secondLayout.setOnClickListener {
            try {
                listener.onRetry()
                TrackingData
                    .create(Live11LogBuilder.INSTANCE.buildLog("click.live11_vod_highlight.product_go"))
                    .track(it)
            } catch (x: Exception) {
                AppLog.logException("Live11HighlightViewHolder", x)
            }
        }
        binding.root.setOnClickListener {
            try {
                // getItem reads the item set in bind; a click before any bind throws inside the
                // try and is logged.
                listener.onItemClick(getItem())
                TrackingData
                    .create(Live11LogBuilder.INSTANCE.buildLog("click.live11_vod_highlight.highlight"))
                    .track(it)
            } catch (x: Exception) {
                AppLog.logException("Live11HighlightViewHolder", x)
            }
        }
    }

    override fun bind(`object`: Any, position: Int) {
        (`object` as HighlightsItem).let {
            setItem(it)
            binding.setItem(it)
            // A null thumbnail URL leaves the image from an earlier bind in place.
            it.thumbImgUrl?.let { url ->
                binding.imageView.setImageUrl(url)
            }
            // The margins, left and right in dp, are 6/6 for a single item; otherwise 6/40 for the
            // first, 40/6 for the last and 40/40 between them. With 3 items, positions 0, 1 and 2
            // get 6/40, 40/40 and 40/6, using the item count read at bind time.
            if (adapter.itemCount == 1) {
                binding.firstLayout.setMargins4(PuiUtil.dpToPx(6), 0,
                    PuiUtil.dpToPx(6), 0)
            } else {
                if (position == 0) {
                    binding.firstLayout.setMargins4(PuiUtil.dpToPx(6), 0,
                        PuiUtil.dpToPx(40), 0)
                } else if (position + 1 == adapter.itemCount) {
                    binding.firstLayout.setMargins4(PuiUtil.dpToPx(40), 0,
                        PuiUtil.dpToPx(6), 0)
                } else {
                    binding.firstLayout.setMargins4(PuiUtil.dpToPx(40), 0,
                        PuiUtil.dpToPx(40), 0)
                }
            }
            // Visibility is worked out again on every bind, so recycled pages follow the
            // listener's current answer.
            binding.secondLayout.visibility = if (listener.hasMore()) View.VISIBLE else View.GONE
        }
    }

    companion object

    fun getItem(): HighlightsItem {
        return itemData
    }
}
