/*
 * Shows a horizontal, scrollable row of feed categories that the user can pick from, one at a
 * time. A FrameLayout hosts a RecyclerView, and an inline ListAdapter renders each FeedCategory as
 * a TextView. The adapter keeps the selected position, redraws the old and new rows after a click,
 * reports real changes to the registered listener, and scrolls the new choice into view. Colors
 * are read only when rows are inflated, so the color setters must be called before setCategories.
 * EdgeSpacingDecoration adds space at the two ends and the divider drawable adds gaps between
 * rows.
 */
package com.skplanet.skpad.benefit.presentation.feed.category

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.skplanet.skpad.benefit.presentation.feed.R

class FeedCategoryLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {
    /**
     * Read only in onCreateViewHolder, so setting this after rows exist leaves those rows
     * unstyled; the same holds for the background list below.
     */
    private var categoryColorStateList: ColorStateList? = null
    private var backgroundColorStateList: ColorStateList? = null
    private var categoryChangedListener: OnCategoryChangedListener? = null

    private val recyclerView = RecyclerView(context, attributeSet, defStyleAttr).apply {
        val paddingY = context.resources.getDimensionPixelSize(R.dimen.skpad_space_16)
        setPadding(0, paddingY, 0, paddingY)
        isHorizontalFadingEdgeEnabled = true
        addItemDecoration(EdgeSpacingDecoration())
        val decoration = DividerItemDecoration(context, RecyclerView.HORIZONTAL)
        val drawable = ContextCompat.getDrawable(context, R.drawable.skpad_feed_category_space)
        // The divider is added only when the drawable resolves; otherwise rows get no gap between
        // them.
        if (drawable != null) {
            decoration.setDrawable(drawable)
            addItemDecoration(decoration)
        }
    }
    private val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    /**
     * Items match by equality, while contents compare only tag, so a changed displayText with the
     * same tag is not rebound.
     */
    private val listAdapter = object : ListAdapter<FeedCategory, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<FeedCategory>() {
            override fun areItemsTheSame(oldItem: FeedCategory, newItem: FeedCategory): Boolean = oldItem == newItem
            override fun areContentsTheSame(oldItem: FeedCategory, newItem: FeedCategory): Boolean = oldItem.tag == newItem.tag
        }
    ) {
        // Starts at 0, so the first category is selected by default; submitList does not reset it,
        // so a shorter list can leave it out of range.
        private var selectedPosition = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.skpad_view_feed_category, parent, false) as TextView
            categoryColorStateList?.also {
                view.setTextColor(it)
            }
            backgroundColorStateList?.also {
                // Mutating the wrapped drawable keeps the tint from reaching other views that
                // share the same background resource; SRC mode replaces the background's color
                // with the tint.
                val wrapped = DrawableCompat.wrap(view.background).mutate()
                view.background = wrapped
                DrawableCompat.setTintMode(wrapped, PorterDuff.Mode.SRC)
                DrawableCompat.setTintList(wrapped, it)
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val feedCategory = getItem(position)
            val view = holder.itemView as TextView
            view.text = feedCategory.displayText
            view.isSelected = position == selectedPosition
            // The listener captures the position from bind time.
            view.setOnClickListener { onItemClicked(position, view) }
        }

        // Clicking the selected category again falls back to the first one
        private fun onItemClicked(position: Int, view: TextView) {
            val prevPosition = selectedPosition
            // Examples: selected 2, tap 2 gives 0 and a change; selected 0, tap 0 stays 0 with no
            // change; selected 0, tap 3 gives 3 and a change.
            val isValueChanged = when(prevPosition) {
                position -> {
                    selectedPosition = 0
                    prevPosition != 0
                }
                else -> {
                    selectedPosition = position
                    true
                }
            }
            // Marks the tapped row at once. When a selection falls back to 0, the posted refresh
            // rebinds both rows and clears this mark again.
            view.isSelected = true
            recyclerView.post { refreshSelection(prevPosition) }

            // Taps that do not change the selection still refresh the rows but skip the listener
            // and the scroll.
            if (!isValueChanged) {
                return
            }
            categoryChangedListener?.onCategoryChanged(getItem(selectedPosition))

            // These return NO_POSITION when no row is fully visible, and then the range check
            // always triggers a scroll.
            val pos = layoutManager.findFirstCompletelyVisibleItemPosition()
            val end = layoutManager.findLastCompletelyVisibleItemPosition()
            if (selectedPosition !in pos..end) {
                recyclerView.post { scrollToSelected() }
            }
        }

        private fun refreshSelection(prevPosition: Int) {
            recyclerView.adapter?.notifyItemChanged(prevPosition)
            recyclerView.adapter?.notifyItemChanged(selectedPosition)
        }

        private fun scrollToSelected() {
            recyclerView.smoothScrollToPosition(selectedPosition)
        }
    }

    init {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = listAdapter
        addView(recyclerView)
    }

    fun setOnCategoryChangedListener(listener: OnCategoryChangedListener) {
        categoryChangedListener = listener
    }

    fun setCategories(categories: List<FeedCategory>) {
        listAdapter.submitList(categories)
    }

    fun setCategoryColorStateList(colorStateList: ColorStateList) {
        categoryColorStateList = colorStateList
    }

    fun setBackgroundColorStateList(colorStateList: ColorStateList) {
        backgroundColorStateList = colorStateList
    }

    fun getItemCount(): Int = listAdapter.itemCount

    class EdgeSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // NO_POSITION falls to the empty branch. With a single item the first branch wins, so
            // it gets only left spacing.
            val position = parent.getChildAdapterPosition(view)
            val spacing = view.context.resources.getDimensionPixelSize(R.dimen.skpad_space_16)

            when {
                position == 0 -> {
                    outRect.left = spacing
                }
                position == state.itemCount - 1 -> {
                    outRect.right = spacing
                }
                else -> outRect.setEmpty()
            }
        }
    }
}
