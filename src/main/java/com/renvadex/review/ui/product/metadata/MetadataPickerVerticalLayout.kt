/*
 * Builds a row of equal-width picker cells from a JSON metadata entry and later updates those
 * cells by item id. populateItems inflates one cell per element of the "data" array, tags each
 * cell root with that item's "id", and forwards clicks to the view model along with the parent id.
 * setSelectedText, setHighlightMark and getDisplayText find a cell by comparing that tag with a
 * JSON object's "id", so they have effect only after population and act on the first matching
 * cell.
 */
package com.renvadex.review.ui.product.metadata

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import com.renvadex.photoreviewlibrary.databinding.MetadataPickerVerticalBinding
import com.renvadex.review.ReviewLogger
import com.renvadex.review.extention.dpToPx
import com.renvadex.review.extention.setDebouncedClickListener
import com.renvadex.review.ui.product.ProductReviewViewModel
import org.json.JSONObject

class MetadataPickerVerticalLayout(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs), HighlightMarkable,
    MetadataTextProvider {

    /**
     * Cells are laid out side by side, whatever the class name says.
     */
    init {
        orientation = HORIZONTAL
    }

    override fun getDisplayText(json: JSONObject): String {
        return children.find {
            it.tag == json.optString("id")
        }?.let {
            // Reads the text currently shown in the matching cell's picker text view, whether that
            // is the placeholder or a selected value.
            MetadataPickerVerticalBinding.bind(it)?.metadataPickerTextView?.text
        }.toString()
    }

    fun populateItems(data: JSONObject, viewModel: ProductReviewViewModel) {
        val id = data.optString("id")

        val summaryTextColorValue = "#aaaaaa"
        val horizontalMargin = context.dpToPx(6f).toInt()
        val items = data.optJSONArray("data")
        items?.let { dataArray ->
            for (position in 0 until dataArray.length()) {
                val item = dataArray.optJSONObject(position)

                val inflater = LayoutInflater.from(context)
                MetadataPickerVerticalBinding.inflate(inflater).let {
                    it.metadataTitleTextView.text = item.optString("title")
                    it.metadataPickerTextView.let { tv ->
                        tv.text = "${item.optInt("placeholder")}${item.optString("unit")}"
                        tv.setTypeface(Typeface.DEFAULT)
                        tv.setTextColor(Color.parseColor(summaryTextColorValue))
                    }
                    it.metadataPickerLayout.setDebouncedClickListener {
                        viewModel.onPickerClicked(item, id)
                    }
                    // Zero width with weight 1 splits the row evenly, and every cell except the
                    // last gets a 6dp end margin as a gap.
                    it.root.layoutParams = LayoutParams(
                        0,
                        LayoutParams.WRAP_CONTENT
                    ).apply {
                        weight = 1f
                        if (dataArray.length() - 1 > position)
                            marginEnd = horizontalMargin
                    }
                    it.root.tag = item.optString("id")
                    addView(it.root)
                    // An item that arrives with a non-empty value is drawn as selected right after
                    // it is added, and that lookup relies on the tag set above.
                    if (MetadataValues.isEmptyValue(item, "value").not()) {
                        setSelectedText(item)
                    }
                }
            }
        }
    }

    override fun setHighlightMark(json: JSONObject) {
        children.find {
            it.tag == json.optString("id")
        }?.let { metadataView ->
            MetadataPickerVerticalBinding.bind(metadataView)?.let {
                // The red dot shows while the value is empty and hides once it is filled.
                it.metadataRedDotMarkImageView?.visibility =
                    if (MetadataValues.isEmptyValue(
                            json, "value"
                        )
                    ) View.VISIBLE else View.GONE
            }
        }

        ReviewLogger.helper.checkStringPair("metadata", json.optString("id"))
    }

    override fun setSelectedText(json: JSONObject) {
        children.find {
            it.tag == json.optString("id")
        }?.let { metadataView ->
            MetadataPickerVerticalBinding.bind(metadataView)?.let {
                it.metadataPickerTextView?.let { summary ->
                    val summaryTextColorValue = "#333333"
                    val displayText = json.optString("displayText")
                    // Selected text uses "displayText" first; if that is blank it joins value and
                    // unit, and in both cases it is drawn bold in dark grey.
                    summary.text = displayText.ifBlank {
                        "${json.optString("value")}${json.optString("unit")}"
                    }
                    summary.typeface = Typeface.DEFAULT_BOLD
                    summary.setTextColor(Color.parseColor(summaryTextColorValue))
                }
            }
        }
    }
}
