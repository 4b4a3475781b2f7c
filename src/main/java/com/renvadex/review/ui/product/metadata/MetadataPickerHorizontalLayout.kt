/*
 * Renders one metadata field as a row with a title, an optional subtitle and a tappable value
 * text, and routes taps by the field's type to the view model's date or picker handler. bind picks
 * the JSON to show, fills in the placeholder text, then replaces it with the stored value when
 * there is one. The interface overrides let callers read the shown text, restyle it after a
 * selection, and show a red dot while the value is empty.
 */
package com.renvadex.review.ui.product.metadata

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.renvadex.photoreviewlibrary.databinding.MetadataPickerHorizontalBinding
import com.renvadex.review.ReviewLogger
import com.renvadex.review.extention.setDebouncedClickListener
import com.renvadex.review.ui.product.ProductReviewViewModel
import org.json.JSONObject

class MetadataPickerHorizontalLayout(
    context: Context,
    attrs: AttributeSet? = null,
): FrameLayout(context, attrs), MetadataTextProvider, HighlightMarkable {
    /**
     * The binding is inflated without a parent; bind adds its root to this layout.
     */
    val binding = MetadataPickerHorizontalBinding.inflate(LayoutInflater.from(context))

    override fun getDisplayText(json: JSONObject): String {
        // Returns whatever the text view shows now, placeholder or chosen value; the json argument
        // is not read.
        return binding.metadataPickerTextView.text.toString()
    }

    override fun setSelectedText(json: JSONObject) {
        binding.metadataPickerTextView.apply {
            val displayText = json.optString("displayText")
            // When displayText is blank, value and unit are joined with no space, so 170 and cm
            // give 170cm.
            text = displayText.ifBlank { json.optString("value") + json.optString("unit") }
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(Color.parseColor("#333333"))
        }
    }

    override fun setHighlightMark(json: JSONObject) {
        // The dot shows while the value counts as empty for MetadataValues and hides once it is
        // filled.
        binding.metadataRedDotMarkImageView.visibility = if (MetadataValues.isEmptyValue(json, "value")) View.VISIBLE else View.GONE
    }

    fun bind(
        data: JSONObject,
        viewModel: ProductReviewViewModel,
        hasDataInArray: Boolean,
    ) {
        // With hasDataInArray, the first object of the "data" array is shown. A missing or empty
        // array leaves selectTarget null, and bind then adds nothing.
        val selectTarget = if (hasDataInArray) {
            val array = data.optJSONArray("data")
            if (array?.length() ?: 0 > 0) array?.optJSONObject(0) else null
        } else {
            data
        }

        if (selectTarget != null) {
            binding.metadataTitleTextView.text = selectTarget.optString("title")
            val subTitle = selectTarget.optString("subTitle")
            binding.metadataSubTitleTextView.apply {
                text = subTitle
                visibility = if (subTitle.isBlank()) View.GONE else View.VISIBLE
            }

            // type comes from the outer data even when selectTarget is an array element. valueOf
            // throws IllegalArgumentException for a name that is not a MetadataType constant.
            val type = data.optString("type").uppercase()
            // For the initial text, DATE shows the formatted placeholder, PICKER shows the
            // placeholder followed by its unit, and any other type shows an empty string.
            binding.metadataPickerTextView.text = when (MetadataType.valueOf(type)) {
                MetadataType.DATE -> {
                    val dateText = selectTarget.optString("placeholder")
                    MetadataDates.formatDate(dateText)
                }
                MetadataType.PICKER -> {
                    val dateText = selectTarget.optString("placeholder")
                    val unitText = selectTarget.optString("unit")
                    "$dateText$unitText"
                }
                else -> ""
            }
            binding.metadataPickerTextView.setDebouncedClickListener {
                // The click passes the shown target as selectedItem, and the outer data supplies
                // the id for the picker.
                onItemClicked(
                    type = type,
                    viewModel = viewModel,
                    selectedItem = selectTarget,
                    jsonObject = data,
                )
            }
            // The tag holds the shown target's id.
            binding.root.tag = selectTarget.optString("id")
            addView(binding.root)

            // A stored value replaces the placeholder text and switches to bold dark styling via
            // setSelectedText.
            if (!MetadataValues.isEmptyValue(selectTarget, "value")) {
                setSelectedText(selectTarget)
            }
        }
    }

    companion object {
        private fun onItemClicked(
            type: String,
            viewModel: ProductReviewViewModel,
            selectedItem: JSONObject,
            jsonObject: JSONObject,
        ) {
            // Any other MetadataType is reported through ReviewLogger instead of opening an input.
            when (MetadataType.valueOf(type)) {
                MetadataType.DATE -> viewModel.onMetadataInputClicked(selectedItem)
                MetadataType.PICKER -> viewModel.onPickerClicked(selectedItem, jsonObject.optString("id"))
                else -> ReviewLogger.helper.requireError(
                    tag = "MetadataPickerHorizontalLayout",
                    message = "Unsupported type: $type",
                )
            }
        }
    }
}
