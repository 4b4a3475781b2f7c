/*
 * Renders a subtitle row with a highlighted title, an optional chevron link, and an optional
 * sort-group selector. When groups exist, tapping the selector opens a popup listing them through
 * SortingAdapter. Picking a different group passes that group's JSON to
 * PuiUtil.loadAjaxBlockSimple with the cell's CellTag gridOption, and every pick closes the
 * dialog. The selected index is found during binding and captured by the click lambda, so the
 * popup reflects the data from the last bind.
 */
package com.renvadex.cell.each

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialog
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.SubtitleSortingBinding
import com.renvadex.databinding.SubtitleSortingPopupItemBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.TextStyler
import org.json.JSONArray
import org.json.JSONObject

abstract class SubtitleSortingCell {

    companion object {

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            return SubtitleSortingBinding.inflate(LayoutInflater.from(context)).root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, data)

                val binding = SubtitleSortingBinding.bind(view)
                val groups = data.optJSONArray("groups")
                if (groups != null) {
                    // This stays -1 when no group has isSelected true. groupText then keeps its
                    // previous text, and every popup pick counts as a change.
                    var selectedGroupIndex = -1
                    for (i in 0 until groups.length()) {
                        // Non-object entries are skipped but still use up their index. The index
                        // found here therefore lines up with the adapter's positions. Example: [A,
                        // B(isSelected)] gives 1 and the text "B".
                        val group = groups.optJSONObject(i) ?: continue
                        if (group.optBoolean("isSelected")) {
                            binding.groupText.text = group.optString("title")
                            selectedGroupIndex = i
                            // Only the first group marked isSelected is used.
                            break
                        }
                    }
                    binding.groupLayout.visibility = View.VISIBLE
                    // The listener is replaced on every bind, so the popup always gets the latest
                    // groups and index.
                    binding.groupLayout.setOnClickListener {
                        showSortingPopup(groups, selectedGroupIndex, view, it)
                    }
                } else {
                    binding.groupLayout.visibility = View.GONE
                }

                binding.titleText.text = TextStyler.applyColorSpanByHex(
                    data.optString("title"),
                    data.optString("highlightText"),
                    "#0B83E6"
                )
                // post defers fitting until after layout, when measuredWidth holds the real width
                // instead of 0 from an unmeasured view.
                binding.titleText.post {
                    DisplayUtil.fitText(binding.titleText, binding.titleText.measuredWidth)
                }

                // linkUrl -> rightChevron(>) 가시화 + root 클릭 → openAppLink.
                val linkUrl = data.optString("linkUrl").trim()
                binding.rightChevron.visibility = if (linkUrl.isNotEmpty()) View.VISIBLE else View.GONE
                // This listener is set whether or not linkUrl is empty; an empty link is still
                // tracked and passed to openAppLink.
                binding.root.setOnClickListener {
                    ClickTracker.trackClick(it, TrackingLog(data))
                    HbComponentManager.getInstance().openAppLink(linkUrl)
                }

            } catch (e: Exception) {
                AppLog.logger.printError("CellPuiContentsSubtitleSorting", e)
            }
        }

        private fun showSortingPopup(groups: JSONArray, selectedGroupIndex: Int, cellView: View, targetView: View) {
            // The click is tracked with the first group's JSON, whichever group is selected.
            val trackingData = TrackingLog(groups.optJSONObject(0))
            ClickTracker.trackClick(targetView, trackingData)

            // The dialog is built on Intro.instance rather than on the cell's context. This runs
            // from a click, outside updateListCell's try block.
            val popupDialog = CellPopupDialog(Intro.instance!!, LayoutIds.layout_pui_contents_subtitle_sorting_popup)
            popupDialog.findViewById<RecyclerView>(ViewIds.item_container).adapter =
                SortingAdapter(Intro.instance!!,
                    groups,
                    selectedGroupIndex,
                    cellView,
                    popupDialog)
            popupDialog.findViewById<View>(ViewIds.btn_close).setOnClickListener {
                popupDialog.dismiss()
            }
            popupDialog.show()
        }
    }

    /**
     * Lists one row per group. It holds the cell view so a pick can reload that cell's block, and
     * it holds the dialog so any pick can close it.
     */
    class SortingAdapter(val context: Context, val items: JSONArray, val selectedIndex: Int,
                         val cellView: View, val dialog: Dialog)
        : RecyclerView.Adapter<SortingAdapter.SortingViewHolder>() {

        class SortingViewHolder(binding: SubtitleSortingPopupItemBinding)
            : RecyclerView.ViewHolder(binding.root) {
            val binding = binding
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortingViewHolder {
            return SortingViewHolder(SubtitleSortingPopupItemBinding
                .inflate(LayoutInflater.from(context), parent, false))
        }

        override fun getItemCount(): Int {
            return items.length()
        }

        override fun onBindViewHolder(holder: SortingViewHolder, position: Int) {
            val item = items.optJSONObject(position)

            holder.binding.itemTitle.text = item.optString("title")
            // The radio state is shown with setSelected rather than a checked state; only the row
            // at selectedIndex is selected.
            holder.binding.itemRadioButton.setSelected(position == selectedIndex)

            // Storing the group JSON as the row's tag lets the click handler pass exactly this
            // group to the reload.
            holder.binding.root.tag = item

            holder.binding.root.setOnClickListener {
                // Tapping the already-selected row only closes the dialog. Example: with
                // selectedIndex 1, row 1 just dismisses, while row 0 reloads with group 0's JSON
                // and then dismisses.
                if (selectedIndex != position) {
                    val cellTag = cellView.tag as CellCreator.CellTag
                    // cellView's tag is read at tap time and must be a CellTag; its gridOption and
                    // the picked group's JSON drive the reload.
                    PuiUtil.loadAjaxBlockSimple(cellTag.gridOption, cellView, it.tag as JSONObject?, false, false)
                }
                dialog.dismiss()
            }
        }
    }
}
