/*
 * Shows one shared category tab layout as the only row of a RecyclerView, with text and background
 * colors that follow the selected state. Category lists and the change listener are passed
 * straight through to that layout.
 */
package com.skplanet.skpad.benefit.presentation.feed.category

import android.content.Context
import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

class CategoryAdapter(
    context: Context,
    @ColorInt textSelectedColor: Int,
    @ColorInt textDefaultColor: Int,
    @ColorInt backgroundSelectedColor: Int,
    @ColorInt backgroundDefaultColor: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * States are matched in order, so a selected view takes the first color and every other view
     * falls through to the second.
     */
    private fun createColorStateList(
        @ColorInt selectedColor: Int,
        @ColorInt defaultColor: Int,
    ): ColorStateList {
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(-android.R.attr.state_selected),
            ),
            intArrayOf(selectedColor, defaultColor)
        )
    }

    /**
     * Built once per adapter and kept for its lifetime, so every view holder wraps this same view.
     */
    private val categoryLayout = FeedCategoryLayout(context).apply {
        this.setCategoryColorStateList(
            createColorStateList(
                textSelectedColor,
                textDefaultColor
            )
        )
        this.setBackgroundColorStateList(
            createColorStateList(
                backgroundSelectedColor,
                backgroundDefaultColor
            )
        )
    }

    /**
     * One row when the layout holds any category, otherwise none, so an empty category list shows
     * nothing.
     */
    override fun getItemCount(): Int = if (categoryLayout.getItemCount() > 0) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The single category layout is reused, so detach it from any previous parent first.
        categoryLayout.parent?.also {
            (it as ViewGroup).removeView(categoryLayout)
        }
        return object : RecyclerView.ViewHolder(categoryLayout) {}
    }

    /**
     * Nothing to bind here, because all content is set on the shared layout through the setters
     * below.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    fun setCategories(categories: List<FeedCategory>) {
        categoryLayout.setCategories(categories)
    }

    fun setOnCategoryChangedListener(onCategoryChangedListener: OnCategoryChangedListener) {
        categoryLayout.setOnCategoryChangedListener(onCategoryChangedListener)
    }
}
