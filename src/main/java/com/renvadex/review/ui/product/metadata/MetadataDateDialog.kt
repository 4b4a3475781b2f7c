/*
 * Lets the user pick a date for one metadata entry, starting from its stored value or, if that is
 * blank, its placeholder. On confirm, the chosen year, month and day are written back as separate
 * fields along with two formatted strings. The view model is then told of the change and a click
 * log is sent.
 */
package com.renvadex.review.ui.product.metadata

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.renvadex.photoreviewlibrary.databinding.MetadataDateDialogBinding
import com.renvadex.review.ui.product.ProductReviewViewModel
import java.util.Calendar
import org.json.JSONObject

/**
 * Confirming writes into metadataJson in place, then hands that same object to the view model.
 * A dialog the framework recreates (rotation, process restore) has no argument and reads a copy
 * of the JSON from its arguments.
 */
internal class MetadataDateDialog(
    json: JSONObject? = null,
) : DialogFragment() {

    /**
     * Only a dialog created with a JSON copies it into arguments, as a string, so a recreated
     * instance can rebuild metadataJson from it.
     */
    init {
        json?.let { arguments = bundleOf(ARG_METADATA_JSON to it.toString()) }
    }

    private val metadataJson: JSONObject by lazy {
        // The !! throws if neither the constructor argument nor the saved argument is present.
        json ?: JSONObject(requireArguments().getString(ARG_METADATA_JSON)!!)
    }

    private val viewModel: ProductReviewViewModel by activityViewModels()
    private var binding: MetadataDateDialogBinding? = null

    /**
     * This throws if read before onCreateDialog sets binding or after onDestroyView clears it.
     */
    private val dialogBinding get() = binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an attached activity, the default dialog from super is returned, with no picker.
        return activity?.let { activity ->
            binding = MetadataDateDialogBinding.inflate(activity.layoutInflater)

            val dateString = with(metadataJson) {
                optString("value").let {
                    it.ifBlank { optString("placeholder") }
                }
            }

            // The year, month and day from this calendar seed the picker. The month is the
            // zero-based Calendar field, which matches what DatePicker.init expects.
            val calendar = MetadataDates.parseDate(dateString)

            dialogBinding.datePicker.apply {
                // The change listener does nothing; the picked values are read straight from the
                // picker in onConfirm.
                init(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),
                    ::ignoreDateChange
                )
                // The selectable range runs from the parsed 1920.01.01 up to the current moment.
                minDate = MetadataDates.parseDate("1920.01.01").timeInMillis
                maxDate = System.currentTimeMillis()

                // This blocks focus on the picker's inner views, so they cannot take focus for
                // typed entry.
                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }

            AlertDialog.Builder(activity)
                .setView(dialogBinding.root)
                .setNegativeButton("취소", ::dismissDialog)
                .setPositiveButton("확인", ::onConfirm)
                .create()
        } ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onConfirm(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val picker = dialogBinding.datePicker
        val year = picker.year
        // DatePicker months are zero-based, so index 0 is stored as 1. koreanDate joins the parts
        // with dots and no zero padding, as in year.1.5.
        val month = picker.month + 1
        val day = picker.dayOfMonth
        val koreanDate = "$year.$month.$day"

        metadataJson.apply {
            put("year", year)
            put("month", month)
            put("dayOfMonth", day)
            // displayText uses formatDate's default output, while value uses the format from
            // getDefaultFormat().
            put("displayText", MetadataDates.formatDate(koreanDate))
            put("value", MetadataDates.formatDate(koreanDate, outFormat = MetadataDates.getDefaultFormat()))
        }

        // The same object, now holding the new fields, goes to the view model, and the log carries
        // its title.
        viewModel.onMetadataChanged(metadataJson)
        viewModel.sendClickLog("click.meta_data.meta", metadataJson.optString("title"))
    }

    private fun ignoreDateChange(view: DatePicker, year: Int, month: Int, monthOfyear: Int) {
        // nop
    }

    companion object {
        private const val ARG_METADATA_JSON = "metadataJson"
    }
}
