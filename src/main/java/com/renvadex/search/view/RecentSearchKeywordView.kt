/*
 * Shows recent search keywords in a horizontal list, or a notice message in place of the list when
 * auto-save is off or there are no keywords. Each call to setRecentKeywords rebuilds the layout
 * manager, listeners and adapter. It logs impressions for the visible items once layout is known,
 * and again 300 ms after scrolling stops. logImpressions sets a flag on each RecentSearchVO, so an
 * object already flagged is never logged again, whichever path reaches it. RecentAdapter holds a
 * mutable copy of the keywords, and its click and delete handlers log, search or remove entries
 * through the current adapter position; updateEmptyState re-applies the visibility rules from the
 * adapter's current count.
 */
package com.renvadex.search.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.ViewIds
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.HybridSearchboardPagerRecentBinding
import com.renvadex.databinding.RecentSearchItemBinding
import com.renvadex.intro.Intro
import com.renvadex.search.SearchView
import com.renvadex.search.recentkeyword.RecentSearchManager
import com.renvadex.search.recentkeyword.RecentSearchVO
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.setLayoutHeight

@SuppressLint("StaticFieldLeak")
class RecentSearchKeywordView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {
    /**
     * Inflated with attachToParent true during construction, so the layout becomes this
     * ConstraintLayout's child before any method can touch binding.
     */
    val binding = HybridSearchboardPagerRecentBinding.inflate(
        LayoutInflater.from(context),
        this, true
    )

    /**
     * Runs on the main looper and holds only the delayed impression task, which is cleared both on
     * each rebind and when scrolling starts.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The as? cast makes this do nothing when no adapter is set or it is another type.
     */
    fun clearAdapter() {
        (binding.recyclerView.adapter as? RecentAdapter)?.clearItems()
    }

    /**
     * Safe to call repeatedly: it clears earlier scroll listeners and pending tasks before adding
     * new ones, and every failure is only logged.
     */
    fun setRecentKeywords(
        list: List<RecentSearchVO>,
        isAutoSaveOn: Boolean,
        callback: SearchView.SearchViewCallback?
    ) {
        try {
            val recyclerView = binding.recyclerView
            // Fixed 40 dp height converted to pixels for the device density.
            recyclerView.setLayoutHeight(PuiUtil.dpToPx(40))
            recyclerView.layoutManager = LinearLayoutManager(
                recyclerView.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            // Drops a delayed impression log from an earlier call so it cannot run after the list
            // is replaced.
            handler.removeCallbacksAndMessages(null)
            // Without this, each call would stack another listener and post duplicate delayed
            // logs.
            recyclerView.clearOnScrollListeners()
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    try {
                        super.onScrollStateChanged(recyclerView, newState)
                        try {
                            // Dragging or settling cancels any pending log and calls onReset; only
                            // the idle state schedules logging.
                            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                                handler.removeCallbacksAndMessages(null)
                                callback?.onReset()
                            } else {
                                // Log impressions once scrolling has settled
                                handler.postDelayed(
                                    { logImpressions(recyclerView, (recyclerView.adapter as? RecentAdapter)?.items ?: list) },
                                    300
                                )
                            }
                        } catch (e: Exception) {
                            AppLog.logger.error(TAG, e)
                        }
                    } catch (e: Exception) {
                        AppLog.logger.error(TAG, e)
                    }
                }
            })
            // The adapter gets its own copy of the list. Deleting a keyword there does not shorten
            // `list`, which only the first impression log below reads; logging after a scroll
            // reads the adapter's items. Both share the same RecentSearchVO objects.
            recyclerView.adapter = RecentAdapter(list.toMutableList(), recyclerView.rootView, callback)
            // Returning false leaves the touch unconsumed so scrolling and item clicks still work;
            // onOpen fires for every touch event, moves included.
            recyclerView.setOnTouchListener { _, _ ->
                try {
                    callback?.onOpen()
                } catch (e: Exception) {
                    AppLog.logger.error(TAG, e)
                }
                false
            }
            // Looked up through the root view by id, not through binding, so it is the first match
            // in the whole view tree.
            val noticeMsg = recyclerView.rootView.findViewById<TextView>(ViewIds.notice_msg)
            // The auto-save flag is checked first: when it is off, the notice shows even for a
            // non-empty list.
            if (!isAutoSaveOn) {
                recyclerView.visibility = GONE
                noticeMsg.text = "검색어 자동 저장 기능이 꺼져있습니다."
                noticeMsg.visibility = VISIBLE
            } else if (list.isEmpty()) {
                recyclerView.visibility = GONE
                noticeMsg.text = "최근 검색어가 없습니다."
                noticeMsg.visibility = VISIBLE
            } else {
                recyclerView.visibility = VISIBLE
                noticeMsg.visibility = GONE
            }
            // Before the first layout, or while one is pending, the layout manager cannot report
            // visible positions, so logging waits.
            if (!recyclerView.isLaidOut || recyclerView.isLayoutRequested) {
                // Wait for the first layout so visible positions are known
                recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed before logging so it fires once per call, on the next layout
                        // change only.
                        v.removeOnLayoutChangeListener(this)
                        try {
                            val view = this@RecentSearchKeywordView
                            // Reads the caller's list, not the adapter's copy; both hold the same
                            // RecentSearchVO objects, so the flags agree.
                            logImpressions(view.binding.recyclerView, list)
                        } catch (e: Exception) {
                            AppLog.logger.error(TAG, e)
                        }
                    }
                })
            } else {
                try {
                    logImpressions(binding.recyclerView, list)
                } catch (e: Exception) {
                    AppLog.logger.error(TAG, e)
                }
            }
        } catch (e: Exception) {
            AppLog.logger.error(
                TAG,
                e
            )
        }
    }

    /**
     * Walks visible positions from first to last and logs each unflagged item with its one-based
     * position. Example: first 2, last 4, list size 4 logs indices 2 and 3 as positions 3 and 4,
     * then stops because 4 + 1 exceeds the size.
     */
    private fun logImpressions(itemList: RecyclerView, rsVOList: List<RecentSearchVO>) {
        try {
            (itemList.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                val first = layoutManager.findFirstVisibleItemPosition()
                val last = layoutManager.findLastVisibleItemPosition()
                // With no visible item both positions are NO_POSITION (-1), so this check passes
                // but the index >= 0 test below stops the loop at once.
                if (first <= last) {
                    var index = first
                    // Guards against visible positions beyond the list, which can happen when the
                    // list passed in is shorter than the adapter's.
                    while (index >= 0 && rsVOList.size >= index + 1) {
                        val item = rsVOList[index]
                        // The flag lives on the shared objects, so scrolling back to an item does
                        // not log it again; only objects with the flag unset are logged.
                        if (!item.isSendImpression) {
                            item.isSendImpression = true
                            Log20Tracker.trackBodyOnly(
                                "/search_input",
                                TrackingLog(
                                    "impression.recent.keyword",
                                    Log20BodyField.SEARCH_KEYWORD, item.keyword,
                                    Log20BodyField.POSITION_L2, "${index + 1}",
                                    Log20BodyField.label_type, Intro.instance.searchView.getLogSearchTabName()
                                )
                            )
                        }
                        if (index == last) break
                        index++
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.logger.error(
                TAG,
                e
            )
        }
    }

    /**
     * Same order of checks as setRecentKeywords, but the count comes from the adapter; with no
     * adapter set, itemCount is null rather than 0, so the list branch is taken.
     */
    fun updateEmptyState(isAutoSaveOn: Boolean) {
        try {
            if (!isAutoSaveOn) {
                binding.recyclerView.visibility = GONE
                binding.noticeMsg.text = "검색어 자동 저장 기능이 꺼져있습니다."
                binding.noticeMsg.visibility = VISIBLE
            } else if (binding.recyclerView.adapter?.itemCount == 0) {
                binding.recyclerView.visibility = GONE
                binding.noticeMsg.text = "최근 검색어가 없습니다."
                binding.noticeMsg.visibility = VISIBLE
            } else {
                binding.recyclerView.visibility = VISIBLE
                binding.noticeMsg.visibility = GONE
            }
        } catch (e: Exception) {
            AppLog.logger.error(
                TAG,
                e
            )
        }
    }

    /**
     * items is this adapter's own list; deletions shrink it and shift later positions, and the
     * click handlers read it at click time.
     */
    private class RecentAdapter(
        val items: MutableList<RecentSearchVO>,
        val rootView: View,
        val listener: SearchView.SearchViewCallback?
    ) : RecyclerView.Adapter<ItemHolder>() {
        fun clearItems() {
            // Size is captured before clear() so the removal notice covers the old range; an empty
            // list notifies a range of zero.
            val size = items.size
            items.clear()
            notifyItemRangeRemoved(0, size)
        }

        /**
         * Holders are reused, so line limit, width and layout params are reset before each new
         * text; if anything throws, the raw keyword is shown instead.
         */
        private fun setKeywordText(view: TextView, value: String?) {
            try {
                view.maxLines = 1
                view.maxWidth = Int.MAX_VALUE
                view.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                view.text = TextEllipsizer.instance.ellipsize(value)
                view.requestLayout()
            } catch (e: Exception) {
                AppLog.logger.error(
                    TAG,
                    e
                )
                view.text = value
            }
        }

        private fun bindItem(holder: ItemHolder, position: Int) {
            try {
                // getOrNull leaves the holder unbound when the position is outside the list.
                items.getOrNull(position)?.let { item ->
                    holder.itemView.setOnClickListener {
                        try {
                            // Position is read at click time because notifyItemRemoved shifts
                            // later items without rebinding them, so the position from bind time
                            // can be stale.
                            holder.bindingAdapterPosition.let { _pos ->
                                if (_pos != RecyclerView.NO_POSITION) {
                                    items.getOrNull(_pos)?.let { _item ->
                                        Log20Tracker.trackBodyOnly(
                                            "/search_input",
                                            TrackingLog(
                                                "click.recent.keyword",
                                                Log20BodyField.SEARCH_KEYWORD, _item.keyword,
                                                Log20BodyField.POSITION_L2, "${_pos + 1}",
                                                Log20BodyField.label_type, Intro.instance.searchView.getLogSearchTabName()
                                            )
                                        )
                                        // The search runs with the current mode before the search
                                        // view is closed.
                                        Intro.instance.searchView.searchWithCurrentMode(_item.keyword)
                                        Intro.instance.searchView.closeSearchView()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            AppLog.logger.error(
                                TAG,
                                e
                            )
                        }
                    }
                    setKeywordText(holder.binding.titleText, item.keyword)
                    holder.binding.titleText.contentDescription = "${item.keyword} 버튼"
                    holder.binding.deleteButton.contentDescription = "${item.keyword} 검색어 삭제"
                    holder.binding.deleteButton.setOnClickListener {
                        try {
                            holder.bindingAdapterPosition.let { _pos ->
                                if (_pos != RecyclerView.NO_POSITION) {
                                    items.getOrNull(_pos)?.let { _item ->
                                        Log20Tracker.trackBodyOnly(
                                            "/search_input",
                                            TrackingLog(
                                                "click.recent.delete",
                                                Log20BodyField.SEARCH_KEYWORD, _item.keyword,
                                                Log20BodyField.label_type, Intro.instance.searchView.getLogSearchTabName()
                                            )
                                        )
                                        // Removal by index relies on the adapter's order matching
                                        // the order the manager stores; the manager is updated
                                        // before the local copy.
                                        RecentSearchManager.getInstance().removeRecentSearch(
                                            Intro.instance,
                                            _pos
                                        )
                                        items.removeAt(_pos)
                                        // Notifies only the removed row, which is why the handlers
                                        // resolve positions at click time.
                                        notifyItemRemoved(_pos)
                                        // onReset is called after every delete, including the one
                                        // that empties the list.
                                        listener?.onReset()
                                        // When the last keyword goes, the list and notice
                                        // visibility are switched through root-view lookups and
                                        // onClose is called.
                                        if (items.isEmpty()) {
                                            rootView.findViewById<View>(ViewIds.recycler_view).visibility =
                                                View.GONE
                                            rootView.findViewById<View>(ViewIds.notice_msg).visibility =
                                                View.VISIBLE
                                            listener?.onClose()
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            AppLog.logger.error(
                                TAG,
                                e
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.error(
                    TAG,
                    e
                )
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ItemHolder = ItemHolder(
            RecentSearchItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            bindItem(holder, position)
        }
    }

    /**
     * Holds the item binding so bindItem reaches the title and delete views without findViewById.
     */
    private class ItemHolder(val binding: RecentSearchItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val TAG = "RecentSearchKeywordView"
    }
}
