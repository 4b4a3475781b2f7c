/*
 * Builds a list cell that shows a row of checkbox filter chips and a sort dropdown, both driven by
 * a JSON payload. createListCell only inflates the layout. updateListCell fills it later: it hides
 * the cell when neither "checkGroup" nor "dropdown" is present, and otherwise calls bindCheckGroup
 * and bindDropdown. Tapping a chip logs the click and opens its "linkUrl1". Tapping the dropdown
 * opens a popup whose SortingPopupAdapter lists the "group" entries, marks the selected one, and
 * opens a link only when a different entry is picked.
 */
package com.renvadex.cell.each

import android.app.Dialog
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialog
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiCapTitleCheckboxSortingBinding
import com.renvadex.databinding.CheckboxSortingPopupItemBinding
import com.renvadex.databinding.LayoutCheckboxItemBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrParsedDefault
import org.json.JSONArray
import org.json.JSONObject

/**
 * 체크박스/정렬 영역
 */
abstract class CheckboxSortingCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View {
            // Returns the view with no data bound; content arrives through updateListCell on the
            // same view.
            val binding = CellPuiCapTitleCheckboxSortingBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        fun bindCheckGroup(context: Context, data: JSONObject, binding: CellPuiCapTitleCheckboxSortingBinding) {
            val container = binding.checkboxContainer
            // The container is cleared first because updateListCell can run again on a reused
            // view, and chips from the earlier data would otherwise stack up.
            container.removeAllViews()
            val checkGroup = data.optJSONArray("checkGroup") ?: return

            for (i in 0 until checkGroup.length()) {
                val item = checkGroup.optJSONObject(i)
                val itemBinding = LayoutCheckboxItemBinding.inflate(LayoutInflater.from(context))
                val isCheckBox = item.optBoolean("isChecked")
                itemBinding.checkbox.isChecked = isCheckBox
                val check = itemBinding.whiteCheckMark
                // A checked item shows the white check mark and tints the checkbox button with
                // "checkBoxColor", using the given hex default when that key is absent.
                if (isCheckBox) {
                    check.visibility = View.VISIBLE
                    itemBinding.checkbox.buttonDrawable?.colorFilter = PorterDuffColorFilter(
                        item.getColorOrParsedDefault("checkBoxColor", "#ff0038"),
                        PorterDuff.Mode.SRC_IN
                    )
                } else {
                    check.visibility = View.GONE
                    itemBinding.checkbox.buttonDrawable?.colorFilter = null
                }
                val imageUrl = item.optString("imageUrl")
                val title = itemBinding.itemTitle

                // A non-empty "imageUrl" wins over the title: the image is loaded with Glide, uses
                // "imageUrlAlt" as its accessibility text, and the title is hidden.
                if (imageUrl.length > 0) {
                    title.visibility = View.GONE
                    itemBinding.itemImage.visibility = View.VISIBLE
                    itemBinding.itemImage.contentDescription = item.optString("imageUrlAlt")
                    Glide.with(context).load(imageUrl).into(itemBinding.itemImage)
                } else {
                    title.text = item.optString("title")
                    title.visibility = View.VISIBLE
                    itemBinding.itemImage.visibility = View.GONE
                }

                // The item JSON and its "logData" go onto the row view, so tracking later reads
                // them from the view.
                TrackingData.Factory
                    .create(item, item.optJSONObject("logData")).attachTo(itemBinding.root)

                itemBinding.root.setOnClickListener {
                    openLinkClick(item, it)
                }

                container.addView(itemBinding.root)
            }
        }

        fun bindDropdown(data: JSONObject, binding: CellPuiCapTitleCheckboxSortingBinding) {
            val dropdown = data.optJSONObject("dropdown")

            // A missing "dropdown" object hides only the dropdown area; the checkbox row still
            // shows.
            if (dropdown != null) {
                binding.dropdownContainer.visibility = View.VISIBLE
                binding.dropdownSelected.text = dropdown.optString("selectedTitle")
                TrackingData.Factory
                    .create(dropdown, dropdown.optJSONObject("logData")).attachTo(binding.dropdownContainer)
                binding.dropdownContainer.setOnClickListener {
                    showSortingPopup(dropdown, it)
                }
            } else {
                binding.dropdownContainer.visibility = View.GONE
            }
        }

        /**
         * The click is logged before the dialog is built. The dialog uses Intro.instance as its
         * context, not the clicked view's context.
         */
        fun showSortingPopup(dropdown: JSONObject, view: View) {
            ClickTracker.attachClickLog(view, TrackingLog(dropdown))

            val dialog = CellPopupDialog(Intro.instance, LayoutIds.layout_checkbox_sorting_popup)
            val recyclerView = dialog.findViewById<RecyclerView>(ViewIds.popup_item_container)
            val titleView = dialog.findViewById<TextView>(ViewIds.popup_title)
            titleView?.text = dropdown.optString("title")

            val group = dropdown.optJSONArray("group")
            // The first entry with "isSelected" true becomes the selection, and later flagged
            // entries are ignored. For example, flags [false, true, true] give index 1. If no
            // entry is flagged, or "group" is missing, the index stays 0.
            var selectedIndex = 0
            group?.let {
                for (index in 0 until it.length()) {
                    if (it.optJSONObject(index).optBoolean("isSelected")) {
                        selectedIndex = index
                        break
                    }
                }
            }

            // A missing "group" becomes an empty array, so the popup opens with no rows instead of
            // failing.
            val adapter = SortingPopupAdapter(
                Intro.instance,
                group ?: JSONArray(),
                selectedIndex,
                dialog)
            recyclerView?.adapter = adapter
            dialog.show()
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                val binding = CellPuiCapTitleCheckboxSortingBinding.bind(view)
                // Either key alone is enough to show the cell. With both absent, the root is
                // hidden and margins are left unchanged.
                if (data.optJSONArray("checkGroup") == null && data.optJSONObject("dropdown") == null) {
                    binding.root.visibility = View.GONE
                    return
                }

                binding.root.visibility = View.VISIBLE
                PuiUtil.bindLayoutMargins(context, view, data)
                bindCheckGroup(context, data, binding)
                bindDropdown(data, binding)
            } catch (e: Exception) {
                AppLog.logger.logException("CellPuiCapTitleCheckboxSorting", e)
            }
        }

        fun openLinkClick(data: JSONObject, view: View) {
            ClickTracker.attachClickLog(view, TrackingLog(data))
            // "linkUrl1" is passed as read, with no empty check, unlike the popup's item click.
            HbComponentManager.getInstance().openAppLink(data.optString("linkUrl1"))
        }
    }

    /**
     * selectedIndex is fixed at construction, and the adapter holds the dialog so that an item
     * click can close it.
     */
    class SortingPopupAdapter(
        val context: Context,
        val items: JSONArray,
        val selectedIndex: Int,
        val dialog: Dialog
    ) : RecyclerView.Adapter<SortingPopupAdapter.SortingItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortingItemViewHolder {
            return SortingItemViewHolder(
                CheckboxSortingPopupItemBinding.inflate(LayoutInflater.from(context), parent, false)
            )
        }

        override fun getItemCount(): Int = items.length()

        override fun onBindViewHolder(holder: SortingItemViewHolder, position: Int) {
            bindItem(holder, position)
        }

        fun bindItem(holder: SortingItemViewHolder, position: Int) {
            val item = items.optJSONObject(position)
            val binding = holder.getBinding()
            binding.itemTitle.text = item.optString("title")
            // The radio state is shown through isSelected rather than a checked state.
            binding.itemRadioButton.isSelected = position == selectedIndex

            // Only the last row has its divider set to GONE; other rows keep the layout's
            // visibility.
            if (position == items.length() - 1) {
                binding.listDivider.visibility = View.GONE
            }

            // A tracking call runs on every bind, so rows that are re-bound while scrolling are
            // reported again.
            Log20Tracker.trackCellSimple(TrackingLog(item, true))
            binding.root.tag = item
            binding.root.setOnClickListener {
                onItemClick(item, position, it)
            }
        }

        fun onItemClick(item: JSONObject, position: Int, view: View) {
            ClickTracker.attachClickLog(view, TrackingLog(item))
            // Tapping the row that is already selected only closes the popup. Another row opens
            // its "linkUrl1" when that value is non-empty, and in every case the dialog is
            // dismissed afterwards.
            if (selectedIndex != position) {
                item.optString("linkUrl1").let {
                    if (it.isNotEmpty()) {
                        HbComponentManager.getInstance().openAppLink(it)
                    }
                }
            }

            dialog.dismiss()
        }

        /**
         * Wraps the popup item binding so bindItem can reach its title, radio button and divider.
         */
        class SortingItemViewHolder(private val binding: CheckboxSortingPopupItemBinding) : RecyclerView.ViewHolder(binding.root) {
            fun getBinding() = binding
        }

    }
}
