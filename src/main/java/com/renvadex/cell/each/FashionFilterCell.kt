/*
 * Shows a horizontal RecyclerView of filter chips read from filter.productType.items, and reloads
 * the owning block when a chip is tapped. updateListCell binds the margins and then attaches a new
 * FilterAdapter. The adapter keeps the outer cell view, so a chip tap can read that cell's CellTag
 * and pass the chip's JSON to PuiUtil.loadAjaxBlockSimple. If filter, productType or items is
 * missing, the function returns early and the previously attached adapter stays in place.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.DrawableIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.FashionFilterScrollBinding
import com.renvadex.databinding.FashionFilterScrollItemBinding
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrParsedDefault
import org.json.JSONArray
import org.json.JSONObject

abstract class FashionFilterCell {

    companion object Factory {

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, @Suppress("UNUSED_PARAMETER") listener: CellCreator.CellClickListener): View {
            val binding = FashionFilterScrollBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, @Suppress("UNUSED_PARAMETER") cellIndex: Int) {
            try {
                // Margins are applied before the JSON lookups so they still take effect when an
                // early return skips the list.
                PuiUtil.bindLayoutMargins(context, view, data)

                val binding = FashionFilterScrollBinding.bind(view)
                val filter = data.optJSONObject("filter") ?: return
                val productType = filter.optJSONObject("productType") ?: return
                val items = productType.optJSONArray("items") ?: return

                // Every bind creates a fresh adapter, with no diffing against the previous items.
                binding.hListView.adapter = FilterAdapter(items, view)
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiTabsFashionFilterScroll", e)
            }
        }
    }

    /**
     * parentView must carry a CellCreator.CellTag by the time a chip is tapped, otherwise the cast
     * in onItemClick throws.
     */
    class FilterAdapter(private val items: JSONArray, private val parentView: View) :
        RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

        class FilterViewHolder(val binding: FashionFilterScrollItemBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, @Suppress("UNUSED_PARAMETER") viewType: Int): FilterViewHolder {
            val binding = FashionFilterScrollItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FilterViewHolder(binding)
        }

        override fun getItemCount(): Int = items.length()

        override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
            val binding = holder.binding
            // optJSONObject returns null for an entry that is not an object. The optString call
            // below then throws, and the catch hides that row.
            val item = items.optJSONObject(position)

            try {
                val imageUrl = item.optString("imageUrl")
                if (!imageUrl.isBlank()) {
                    // The icon width is its layout height times imageRatio, which defaults to 3.0.
                    // For example, a height of 60px with a ratio of 2.5 gives a width of 150px.
                    binding.tagIcon.layoutParams.width = (binding.tagIcon.layoutParams.height * item.optDouble("imageRatio", 3.0)).toInt()
                    binding.tagIcon.setImageUrl(imageUrl)
                    binding.tagIcon.visibility = View.VISIBLE
                } else {
                    binding.tagIcon.visibility = View.GONE
                }

                val label = item.optString("label")
                if (label.isBlank()) {
                    binding.tagText.visibility = View.GONE
                } else {
                    binding.tagText.text = label
                    binding.tagText.visibility = View.VISIBLE
                }

                // An existing GradientDrawable background is reused. Otherwise the rounded
                // resource is applied and cast, and the cast throws if that resource is not a
                // GradientDrawable.
                val background = binding.layout.background as? GradientDrawable
                    ?: (binding.layout.setBackgroundResource(DrawableIds.bg_round_dddddd_ffffff_r18).let {
                        binding.layout.background as GradientDrawable
                    })

                val selected = item.optBoolean("selected")
                // A selected chip gets bold text and tabColor (default #111111), and an unselected
                // chip gets normal text and #DDDDDD. The chosen color tints both the check mark
                // and the 1dp stroke.
                val color: Int = if (selected) {
                    binding.tagText.setTypeface(null, Typeface.BOLD)
                    item.getColorOrParsedDefault("tabColor", "#111111")
                } else {
                    binding.tagText.setTypeface(null, Typeface.NORMAL)
                    Color.parseColor("#DDDDDD")
                }

                binding.checkMark.setImageTintList(ColorStateList.valueOf(color))
                background.setStroke(PuiUtil.dpToPx(1), color)

                binding.root.setOnClickListener { view ->
                    onItemClick(item, view)
                }

                AccessibilityUtil.appendDescription(binding.tagText, "버튼")
            } catch (t: Throwable) {
                AppLog.logger.d("CellPuiTabsFashionFilterScroll", "", t)
                binding.root.visibility = View.GONE
            }
        }

        private fun onItemClick(item: JSONObject, view: View) {
            ClickTracker.logClickWithData(view, TrackingLog(item))

            val parentTag = parentView.tag as CellCreator.CellTag
            // The tapped chip's JSON is passed along with the parent cell's gridOption, so the
            // reload targets the cell that owns this list.
            PuiUtil.loadAjaxBlockSimple(parentTag.gridOption, parentView, item, false, false)
        }
    }
}
