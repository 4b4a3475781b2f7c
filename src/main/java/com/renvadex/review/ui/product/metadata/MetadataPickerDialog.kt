/*
 * Shows a scrollable list of choices taken from a metadata JSON's "items" array, preselecting the
 * entry whose displayText matches the current one. Confirming takes the adapter's selected item,
 * tags it with the metadata's id and, when present, parentId, and passes it to the view model
 * along with a click log. Each resume resizes the window to the screen's real height less 200 dp.
 */
package com.renvadex.review.ui.product.metadata

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Point
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.renvadex.photoreviewlibrary.databinding.DialogMetadataPickerBinding
import com.renvadex.review.extention.dpToPx
import com.renvadex.review.ui.product.ProductReviewViewModel
import org.json.JSONObject

internal class MetadataPickerDialog(
    private val dialogJson: JSONObject,
) : DialogFragment() {

    private val viewModel: ProductReviewViewModel by activityViewModels()

    private var binding: DialogMetadataPickerBinding? = null
    private val dialogBinding get() = binding!!
    private var adapter: MetadataPickerAdapter? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let { activity ->
            binding = DialogMetadataPickerBinding.inflate(activity.layoutInflater)

            // Items keep their JSONObject identity, so the isSelected flag and later id fields are
            // written into the objects inside dialogJson's array.
            val items = mutableListOf<JSONObject>()
            var selectedIndex = 0
            var isSelectedFound = false
            val selectedValue = dialogJson.optString("displayText")
            dialogJson.optJSONArray("items")?.let { array ->
                for (i in 0 until array.length()) {
                    // Null entries are skipped rather than added.
                    val json = array.optJSONObject(i) ?: continue
                    val displayText = json.optString("displayText")
                    // Only the first match is marked. With no match, selectedIndex stays 0 and no
                    // item gets isSelected.
                    if (!isSelectedFound && displayText == selectedValue) {
                        isSelectedFound = true
                        selectedIndex = i
                        json.put("isSelected", true)
                    }

                    items.add(json)
                }

                val adapter = MetadataPickerAdapter(
                    items = items,
                    selectedPosition = selectedIndex,
                ).also {
                    this.adapter = it
                }

                dialogBinding.metadataPickerRecyclerView.adapter = adapter
                // Scrolling to the preselected position keeps the current choice in view when the
                // list opens.
                dialogBinding.metadataPickerRecyclerView.scrollToPosition(selectedIndex)

                // The dialog is built only inside the items let. When "items" is missing, this
                // block yields null and super.onCreateDialog is used instead.
                AlertDialog.Builder(activity)
                    .setView(dialogBinding.root)
                    .setNegativeButton("취소", ::dismissDialog)
                    .setPositiveButton("확인", ::onConfirm)
                    .create()
            }
        } ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun onConfirm(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Nothing is sent when the adapter is absent or reports no selection.
        adapter?.getSelectedItem()?.let { item ->
            viewModel.onMetadataSelected(
                item.also { json ->
                    json.put("id", dialogJson.optString("id"))
                    val parentId = dialogJson.optString("parentId")
                    // parentId is copied only when non-blank, so this step never adds an empty
                    // parentId key.
                    if (parentId.isNotBlank()) {
                        json.put("parentId", dialogJson.optString("parentId"))
                    }
                }
            )
            viewModel.sendClickLog(
                "click.meta_data.meta",
                dialogJson.optString("title"),
                item.optString("displayText")
            )
        }
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * The height is set in onResume, once the dialog window exists, so the attributes apply to the
     * shown window.
     */
    override fun onResume() {
        super.onResume()
        updateWindowHeight()
    }

    private fun updateWindowHeight() {
        val point = Point()
        // If the activity is gone, the point stays 0, 0.
        activity?.windowManager?.defaultDisplay?.getRealSize(point)
        val deviceHeight = point.y

        val margin = context?.dpToPx(200f) ?: 0f
        // For example, a real height of 2400 px and a margin of 600 px give a window 1800 px tall.
        // Without a context the margin is 0, so the window takes the full height.
        val heightAfterMargin = deviceHeight - margin.toInt()

        dialog?.window?.attributes?.apply {
            height = heightAfterMargin
            dialog?.window?.setAttributes(this)
        }
    }
}
