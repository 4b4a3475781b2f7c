/*
 * Shows one titled metadata question with its options in a RecyclerView backed by
 * MetadataSelectorAdapter. bind copies the parent's id and title into each option object, chooses
 * a two-column grid or a single list by option count, and adds the inflated layout to this frame.
 * setHighlightMark toggles a red dot based on the given JSON's value.
 */
package com.renvadex.review.ui.product.metadata

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvadex.photoreviewlibrary.databinding.MetadataSelectorBinding
import com.renvadex.review.extention.dpToPx
import com.renvadex.review.ui.SpacingItemDecoration
import com.renvadex.review.ui.product.ProductReviewViewModel
import org.json.JSONObject

class MetadataSelectorLayout(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), HighlightMarkable {
    /**
     * Inflated without a parent, so it appears only after bind adds its root.
     */
    private val binding = MetadataSelectorBinding.inflate(LayoutInflater.from(context))

    fun bind(data: JSONObject, viewModel: ProductReviewViewModel, isCheckButton: Boolean) {
        binding.metadataTitleTextView.text = data.optString("title")
        binding.metadataSubTitleTextView.let {
            val text = data.optString("subTitle")
            val visible = text.isBlank().not()
            if (visible) {
                it.text = data.optString("subTitle")
            }
            it.visibility = if (visible) View.VISIBLE else View.GONE
        }

        // Each option object is changed in place, and "value" is rewritten as a string, so a
        // missing key becomes empty. If "data" is missing, bind returns here before any layout
        // manager or adapter is set, so nothing is added to the view.
        val items = mutableListOf<JSONObject>().apply {
            data.optJSONArray("data")?.let { jsonArray ->
                for (i in 0 until jsonArray.length()) {
                    jsonArray.optJSONObject(i).let {
                        it.put("id", data.optString("id"))
                        it.put("value", it.optString("value"))
                        it.put("title", data.optString("title"))
                        add(it)
                    }
                }
            } ?: return
        }

        // Two or more options use a two-column vertical grid; a single option uses a plain
        // vertical list.
        binding.metadataSelectorRecyclerView.layoutManager = if (items.size > 1) {
            GridLayoutManager(
                binding.metadataSelectorRecyclerView.context,
                2,
                LinearLayoutManager.VERTICAL,
                false
            )
        } else {
            LinearLayoutManager(binding.metadataSelectorRecyclerView.context)
        }

        // With one or two options, pin the title layout to the bottom of the parent
        if (items.count() in 1..2) {
            ConstraintSet().apply {
                clone(binding.root)
                connect(binding.metadataTitleLayout.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
                applyTo(binding.root)
            }
        }

        binding.metadataSelectorRecyclerView.adapter =
            MetadataSelectorAdapter(items, viewModel, isCheckButton)

        val horizontalMargin = binding.metadataSelectorRecyclerView.context.dpToPx(6f).toInt()
        binding.metadataSelectorRecyclerView.addItemDecoration(
            SpacingItemDecoration(horizontalMargin, false)
        )

        // The root is added only when bind reaches the end with option data, after the layout
        // manager and adapter are set.
        addView(binding.root)

    }

    override fun setHighlightMark(json: JSONObject) {
        binding.metadataRedDotMarkImageView.let {
            // The dot is visible, marking the question as unanswered, when the value is missing or
            // blank by MetadataValues rules.
            val visible = MetadataValues.isEmptyValue(json, "value")
            it.visibility  = if (visible) View.VISIBLE else View.GONE
        }
    }
}
