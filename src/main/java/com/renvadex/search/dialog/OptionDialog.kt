/*
 * Builds a titleless, cancelable option dialog with a transparent window background, in one of two
 * layouts. The index-based constructor adds one row per string, marks the checked index and can
 * attach per-row descriptions from JSON. A click on one of its rows logs tracking data taken from
 * the JSON option array, dismisses, then reports the index. The item-based constructor may pad its
 * two lists to equal length, then lays out an optional title row and two containers through
 * addOptionRow. A click on one of its rows dismisses and reports the item's tag. Both close
 * buttons log the tracking value first.
 */
package com.renvadex.search.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.DrawableIds
import com.renvadex.ViewIds
import com.renvadex.databinding.OrderingPopupItemBinding
import com.renvadex.databinding.PopupSexAgeItemBinding
import com.renvadex.databinding.SpinnerDialogBinding
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import org.json.JSONArray
import org.json.JSONObject

class OptionDialog : Dialog {

    /**
     * Receives the tag of the picked SearchOptionItem, which may be null.
     */
    interface SelectionCallback {
        fun onSelected(selected: Any?)
    }

    /**
     * Row count comes from optionList. The same position is used to index optionDescList and
     * optionArray, so all three are expected to line up. A checkedIndex outside the list marks no
     * row.
     */
    constructor(
        context: Context,
        category: String,
        optionList: Array<String>,
        checkedIndex: Int,
        optionDescList: Array<JSONObject>?,
        clickTrackingValue: String?,
        optionArray: JSONArray,
        callback: IndexSelectionCallback
    ) : super(context) {
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val binding = SpinnerDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(true)

        // Logs the click with clickTrackingValue, then dismisses.
        binding.closeButton.setOnClickListener { view ->
            dismissWithTrack(clickTrackingValue, this, view)
        }

        for (i in optionList.indices) {
            // Inflating with the container as parent gives correct layout params, while
            // attachToParent false leaves the explicit addView to attach the row.
            val itemBinding = OrderingPopupItemBinding.inflate(
                layoutInflater, binding.itemTitleContainer, false
            )
            itemBinding.popupSelect1Text.text = optionList[i]
            binding.itemTitleContainer.addView(
                itemBinding.root,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )

            // Hiding the first row's top divider leaves dividers only between rows.
            if (i == 0) {
                itemBinding.topDivider.visibility = View.GONE
            }

            // The checked row is marked selected, drawn in red and shows the check mark, while
            // every other row is set to the plain grey state.
            if (checkedIndex == i) {
                itemBinding.root.isSelected = true
                itemBinding.popupSelect1Text.setTextColor(Color.parseColor("#FF0038"))
                itemBinding.check.visibility = View.VISIBLE
            } else {
                itemBinding.root.isSelected = false
                itemBinding.popupSelect1Text.setTextColor(Color.parseColor("#333333"))
                itemBinding.check.visibility = View.GONE
            }

            // The lambda captures this iteration's i, so each row reports its own position.
            itemBinding.popupSelect1Layout.setOnClickListener { view ->
                onOptionClicked(optionArray, i, category, optionList, this, callback, view)
            }

            if (optionDescList != null) {
                // getOrNull lets a shorter description list leave the later rows without a
                // description instead of throwing.
                val optionDesc = optionDescList.getOrNull(i)
                if (optionDesc != null) {
                    val popupSelect2Desc = itemBinding.popupSelect2Desc
                    val popupSelect1DescButton = itemBinding.popupSelect1descbtn

                    // optString returns an empty string when "type" is missing, so such rows fall
                    // into the last branch and hide both the button and the description. For
                    // "alwaysShow", the question and info icons are left at their layout defaults.
                    val type = optionDesc.optString("type")
                    if ("alwaysShow" == type) {
                        popupSelect1DescButton.visibility = View.GONE
                        popupSelect2Desc.visibility = View.VISIBLE
                    } else if ("question" == type) {
                        popupSelect1DescButton.visibility = View.VISIBLE
                        popupSelect1DescButton.findViewById<View>(ViewIds.question).visibility = View.VISIBLE
                        popupSelect1DescButton.findViewById<View>(ViewIds.info).visibility = View.GONE
                        // The question icon uses the ic_info_r drawable on the checked row and
                        // ic_info_b on the others.
                        if (checkedIndex == i) {
                            (popupSelect1DescButton.findViewById<View>(ViewIds.question) as ImageView)
                                .setImageResource(DrawableIds.ic_info_r)
                        } else {
                            (popupSelect1DescButton.findViewById<View>(ViewIds.question) as ImageView)
                                .setImageResource(DrawableIds.ic_info_b)
                        }
                    } else if ("info" == type) {
                        popupSelect1DescButton.visibility = View.VISIBLE
                        popupSelect1DescButton.findViewById<View>(ViewIds.question).visibility = View.GONE
                        popupSelect1DescButton.findViewById<View>(ViewIds.info).visibility = View.VISIBLE
                    } else {
                        popupSelect1DescButton.visibility = View.GONE
                        popupSelect2Desc.visibility = View.GONE
                    }

                    (popupSelect2Desc.findViewById<View>(ViewIds.text) as TextView).text =
                        optionDesc.optString("text")

                    // The button toggles the description panel open and shut. For "alwaysShow" the
                    // button is hidden, so the panel stays shown.
                    itemBinding.popupSelect1descbtn.setOnClickListener { view ->
                        toggleVisibility(popupSelect2Desc, view)
                    }
                }
            }

        }
    }

    /**
     * Both lists may be grown in place by the padding below, so the caller's lists change. Any
     * null or empty list hides its container.
     */
    constructor (
        context: Context,
        titleItem: SearchOptionItem?,
        itemList1: MutableList<SearchOptionItem>?,
        itemList2: MutableList<SearchOptionItem>?,
        clickTrackingValue: String?,
        callback: SelectionCallback?
    ) : super(context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val binding = SpinnerDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(true)

        binding.closeButton.setOnClickListener { view ->
            trackAndDismiss(clickTrackingValue, this, view)
        }

        // These containers are looked up by id from the dialog's content rather than through the
        // binding.
        val item_title_container = findViewById<View>(ViewIds.item_title_container) as LinearLayout
        val item_container1 = findViewById<View>(ViewIds.item_container1) as LinearLayout
        val item_container2 = findViewById<View>(ViewIds.item_container2) as LinearLayout

        val defString = ""

        // 두 리스트의 크기를 같게 맞춤
        if (itemList1 != null && itemList1.isNotEmpty()
            && itemList2 != null && itemList2.isNotEmpty()) {

            // Padding happens only when both lists are non-empty. For example, sizes 5 and 3
            // append two blank items to itemList2, so each container ends up with five rows.
            if (itemList1.size > itemList2.size) {
                // 리스트2에 itemList1 크기만큼 빈 객체 넣기
                val cnt = itemList1.size - itemList2.size
                for (i in 0 until cnt) {
                    // Blank items carry empty text, no selection and a null tag.
                    itemList2.add(SearchOptionItem(defString, false, null))
                }
            } else if (itemList1.size < itemList2.size) {
                // 리스트1에 itemList2 크기만큼 빈 객체 넣기
                val cnt = itemList2.size - itemList1.size
                for (i in 0 until cnt) {
                    itemList1.add(SearchOptionItem(defString, false, null))
                }
            }
        }

        // hasTop records whether a row already exists above, which decides whether the next row
        // shows its top divider.
        var hasTop: Boolean
        if (titleItem != null) {
            addOptionRow(item_title_container, titleItem, false, false, callback)
            hasTop = true
        } else {
            item_title_container.visibility = View.GONE
            hasTop = false
        }

        if (itemList1 != null && itemList1.isNotEmpty()) {
            var top = hasTop
            // In the first container, the first row's divider depends on the title, and every
            // later row shows one.
            itemList1.forEachIndexed { i, item ->
                addOptionRow(item_container1, item, top, i + 1 == itemList1.size, callback)
                top = true
            }
        } else {
            item_container1.visibility = View.GONE
        }

        if (itemList2 != null && itemList2.isNotEmpty()) {
            // The second container starts from the title state, not from the first container. The
            // first row gets a divider only when a title exists, and hasTop then turns true for
            // the rest.
            itemList2.forEachIndexed { i, item ->
                addOptionRow(item_container2, item, hasTop, i + 1 == itemList2.size, callback)
                hasTop = true
            }
        } else {
            item_container2.visibility = View.GONE
        }
    }

    /**
     * Receives the position of the clicked row within optionList.
     */
    interface IndexSelectionCallback {
        fun onIndexSelected(index: Int)
    }

    fun addOptionRow(
        parent: LinearLayout,
        optionItem: SearchOptionItem,
        top: Boolean,
        last: Boolean,
        callback: SelectionCallback?
    ) {
        // The row is inflated against its parent for layout params, then attached explicitly with
        // full width and wrapped height.
        val itemBinding = PopupSexAgeItemBinding.inflate(layoutInflater, parent, false)
        parent.addView(
            itemBinding.root,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )

        val popupSelect1Layout = itemBinding.popupSelect1Layout
        popupSelect1Layout?.let {
            // The row is clickable only when StringUtil.isNotEmpty accepts its text. This follows
            // setOnClickListener, which makes the row clickable again.
            it.setOnClickListener { v -> onItemSelected(this, callback, optionItem, v) }
            it.isClickable = StringUtil.isNotEmpty(optionItem.text)
        }

        // The top divider shows only when the caller reports a row above this one.
        itemBinding.topDivider.visibility = if (top) View.VISIBLE else View.GONE
        itemBinding.popupSelect1.text = optionItem.text

        // Selected items show red text and the check mark. Others get grey text with the check
        // hidden.
        if (optionItem.selected) {
            itemBinding.root.isSelected = true
            itemBinding.popupSelect1.setTextColor(Color.parseColor("#FF0038"))
            itemBinding.check.visibility = View.VISIBLE
        } else {
            itemBinding.root.isSelected = false
            itemBinding.popupSelect1.setTextColor(Color.parseColor("#333333"))
            itemBinding.check.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Logs the click before anything else, then dismisses before the callback runs. An
         * exception from either of those two is logged quietly and not rethrown.
         */
        private fun onItemSelected(
            dialog: OptionDialog,
            callback: SelectionCallback?,
            optionItem: SearchOptionItem,
            view: View
        ) {
            ClickTracker.trackClick(view)
            try {
                dialog.dismiss()
                callback?.onSelected(optionItem.tag)
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        /**
         * Used by the item-based constructor's close button: it logs the click with the tracking
         * value, then dismisses, logging any dismiss failure quietly.
         */
        private fun trackAndDismiss(clickTrackingValue: String?, dialog: OptionDialog, view: View) {
            ClickTracker.trackClickLog(view, TrackingLog(clickTrackingValue))
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        /**
         * Same steps as trackAndDismiss, used by the index-based constructor's close button.
         */
        private fun dismissWithTrack(clickTrackingValue: String?, dialog: OptionDialog, view: View) {
            ClickTracker.trackClickLog(view, TrackingLog(clickTrackingValue))
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        /**
         * Tracking and selection sit in separate try blocks, so a tracking failure still lets the
         * dialog dismiss and report the index. If optionArray has no object at position, the
         * tracking step fails and only the second block's work happens. Categories other than the
         * two handled here log nothing.
         */
        private fun onOptionClicked(
            optionArray: JSONArray,
            position: Int,
            type: String,
            optionList: Array<String>,
            dialog: OptionDialog,
            callback: IndexSelectionCallback,
            view: View
        ) {
            try {
                val jsonObject = optionArray.optJSONObject(position)
                val category = type

                // log.20
                if ("상품" == category) {
                    // The tracking name defaults per category. A logData object overrides it as
                    // "click.area.label", with "area" and "unknown" filling missing keys, so
                    // {"area":"x"} yields "click.x.unknown".
                    var trackName = "click.prdtypefilter.option"
                    val logData = jsonObject.optJSONObject("logData")
                    if (logData != null) {
                        val area = logData.optString("area", "area")
                        val label = logData.optString("label", "unknown")
                        trackName = "click.$area.$label"
                    }
                    // The text is cut at the first '(' before prefix matching, so "전체(12)" becomes
                    // "전체" and maps to ALL. A text with no known prefix sends an empty button
                    // name. This local category shadows the outer one.
                    var text = optionList[position]
                    val index = text.indexOf('(')
                    if (index >= 0) {
                        text = optionList[position].substring(0, index)
                    }
                    var category = ""
                    if (text.startsWith("전체")) {
                        category = "ALL"
                    } else if (text.startsWith("백화점")) {
                        category = "DEPT"
                    } else if (text.startsWith("브랜드")) {
                        category = "BRAND"
                    } else if (text.startsWith("쇼킹딜")) {
                        category = "DEAL"
                    }
                    ClickTracker.trackClickLog(view, TrackingLog(trackName, Log20BodyField.BTN_NAME, category))
                } else if ("정렬" == category) {
                    var trackName = "click.sort.option"
                    val logData = jsonObject.optJSONObject("logData")
                    if (logData != null) {
                        val area = logData.optString("area", "area")
                        val label = logData.optString("label", "unknown")
                        trackName = "click.$area.$label"
                    }
                    // Sort clicks send the full option label, parentheses included, plus sortCd,
                    // which is empty when the key is absent.
                    val category = optionList[position]
                    val sortCd = jsonObject.optString("sortCd")
                    ClickTracker.trackClickLog(
                        view,
                        TrackingLog(trackName, Log20BodyField.BTN_NAME, category, Log20BodyField.SEARCH_SORT_TYPE, sortCd)
                    )
                }
            } catch (ignore: Exception) {
                AppLog.logExceptionQuietly(ignore)
            }
            // The dialog is dismissed before the callback, so the callback runs with the dialog
            // already closing.
            try {
                dialog.dismiss()
                callback.onIndexSelected(position)
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }

        private fun toggleVisibility(layout: LinearLayout, view: View) {
            // Flips VISIBLE to GONE. Any other state, INVISIBLE included, becomes VISIBLE.
            layout.visibility = if (layout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }
}
