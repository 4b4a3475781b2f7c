/*
 * Shows a titled horizontal strip of selectable tag chips from a JSON "list" array. When the array
 * exists, updateListCell binds the title and installs a fresh TabAdapter over it, a touch handler,
 * and an initial scroll that brings the selected chip into view. TabAdapter draws each chip with a
 * rounded outline whose fill, outline color, text color and weight depend on the entry's
 * "selectedYN". Touching a chip that carries a "replaceUrl" hands that entry to
 * PuiUtil.bindAjaxBlock, together with the grid option from the cell's CellTag; touches on other
 * chips do nothing.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.PuiContentsTagFilterBinding
import com.renvadex.databinding.TagFilterItemOneBinding
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import org.json.JSONArray
import org.json.JSONObject

internal abstract class SearchHorizontalCell {

    companion object {
        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(
            context: Context,
            data: JSONObject,
            clickListener: CellCreator.CellClickListener
        ): View {
            // Only inflation happens here; all content comes from updateListCell.
            return PuiContentsTagFilterBinding.inflate(LayoutInflater.from(context)).root
        }

        @JvmStatic
        fun updateListCell(
            context: Context,
            data: JSONObject,
            view: View,
            position: Int
        ) {
            // Any failure during binding is logged, and the cell may be left partly bound.
            try {
                val binding = PuiContentsTagFilterBinding.bind(view)

                PuiUtil.bindLayoutMargins(context, view, data)
                binding.tagTitle.text = data.optString("moreLinkText")

                // Without a "list" array the title is still updated, but any previous adapter
                // stays in place.
                data.optJSONArray("list")?.let {
                    // A new adapter on each bind keeps the chips tied to the current array. The
                    // touch lambda captures the same array, so touched positions index into it.
                    binding.list.adapter = TabAdapter(it)
                    binding.list.setOnItemTouchListener { holder, i ->
                        onItemTouched(
                            it,
                            context,
                            view,
                            holder,
                            i
                        )
                    }

                    // A RecyclerView that has not yet been laid out has a width of 0, which gives
                    // an offset of 0.
                    scrollToSelected(binding.list, it)
                    binding.list.adapter?.notifyDataSetChanged()
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiContentsTagFilter", e)
            }
        }

        private fun onItemTouched(
            array: JSONArray,
            context: Context?,
            view: View,
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            // NO_POSITION arrives when the touched holder is not bound to an adapter position.
            if (position == RecyclerView.NO_POSITION) {
                return
            }

            try {
                val link = array.optJSONObject(position) ?: return
                val replaceUrl = link.optString("replaceUrl")
                // Only chips with a non-blank "replaceUrl" act. The cell root's tag must be a
                // CellTag; a ClassCastException here is swallowed by the quiet log.
                if (replaceUrl.isNotBlank()) {
                    val tag = view.tag as CellCreator.CellTag
                    PuiUtil.bindAjaxBlock(context, tag.gridOption, view, link, false)
                }
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        private fun scrollToSelected(rv: RecyclerView, array: JSONArray) {
            val length = array.length()
            for (i in 0 until length) {
                val link = array.optJSONObject(i) ?: continue
                // Index 0 is skipped because the strip already starts there. Each later selected
                // entry triggers a scroll, so the last one wins. For example, with a 1000px wide
                // list and entry 4 selected, entry 4 is placed 500px from the start edge.
                if ("Y" == link.optString("selectedYN") && i > 0) {
                    val lm = rv.layoutManager
                    if (null != lm) {
                        (lm as LinearLayoutManager?)!!.scrollToPositionWithOffset(
                            i,
                            rv.width / 2
                        )
                    }
                }
            }
        }
    }

    private class TabAdapter(private val array: JSONArray) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        inner class TabViewHolder(val binding: TagFilterItemOneBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = TagFilterItemOneBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
            )
            return TabViewHolder(itemView)
        }

        /**
         * The count follows the array the adapter was created with; updateListCell swaps in a new
         * adapter instead of changing this one.
         */
        override fun getItemCount(): Int = array.length()

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only ever returns a TabViewHolder.
            bindTab(holder as TabViewHolder, position)
        }

        private fun bindTab(holder: TabViewHolder, position: Int) {
            try {
                array.optJSONObject(position)?.let {
                    // Each chip view carries its own tracking data, built from the entry and its
                    // "logData".
                    TrackingData.factory.ofJson(it, it.optJSONObject("logData"))
                        .attachTo(holder.itemView)
                    val view = holder.binding.tagTitle

                    view.text = it.optString("title1")

                    val selected = "Y" == it.optString("selectedYN")
                    val textColor: Int
                    val backgroundColor: String
                    val outlineColor: String
                    val style: Int
                    // Selected and unselected chips differ in text color, fill, outline color and
                    // weight. The outline strings go through PuiUtil.prefixColorCode before they
                    // are parsed.
                    if (selected) {
                        textColor = Color.parseColor("#FF0038")
                        backgroundColor = "#FFFBFB"
                        outlineColor = PuiUtil.prefixColorCode("33", "#FF0038")
                        style = Typeface.BOLD
                    } else {
                        textColor = Color.parseColor("#666666")
                        backgroundColor = "#ffffff"
                        outlineColor = PuiUtil.prefixColorCode("26", "#000000")
                        style = Typeface.NORMAL
                    }

                    // A new drawable on each bind replaces any earlier background: a rounded
                    // rectangle with a 22dp corner radius and a Mobile11stApplication.dp1 wide
                    // stroke in the outline color.
                    view.background = GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = PuiUtil.dpToPx(22).toFloat()
                        setColor(Color.parseColor(backgroundColor))
                        setStroke(Mobile11stApplication.dp1, Color.parseColor(outlineColor))
                    }
                    view.setTextColor(textColor)
                    // Deriving from the current typeface keeps its family and applies only the bold
                    // or normal style.
                    view.setTypeface(Typeface.create(view.typeface, style), style)
                }
            } catch (e: Exception) {
                // A failure for one chip is logged quietly and does not stop other chips from
                // binding.
                AppLog.logExceptionQuietly(e)
            }
        }
    }
}
