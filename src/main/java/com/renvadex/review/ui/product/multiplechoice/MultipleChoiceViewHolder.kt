/*
 * Binds one rating question row with a title and three radio-button choices. bind replaces the
 * check-change and debounced click listeners on each button, fills the labels from the item titles
 * while logging an impression per choice, then checks the button matching selectedIndex. The check
 * listener switches bold type, background and text color between the on and off styles, whose
 * resources load on first use. Clicks report the adapter position and choice index to
 * onChoiceSelected.
 */
package com.renvadex.review.ui.product.multiplechoice

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.photoreviewlibrary.ColorIds
import com.renvadex.photoreviewlibrary.DrawableIds
import com.renvadex.photoreviewlibrary.databinding.RadioOptionsBinding
import com.renvadex.review.data.PhotoReviewComboBoxData
import com.renvadex.review.extention.setDebouncedClickListener
import com.renvadex.review.log.JsonLogger
import com.renvadex.review.log.ReviewLogBuilder

class MultipleChoiceViewHolder(
    view: View,
    private val onChoiceSelected: (comboIndex: Int, choiceIndex: Int) -> Unit
) : RecyclerView.ViewHolder(view) {

    private val binding = RadioOptionsBinding.bind(view)

    companion object {
        fun createOnBackground(view: View): Drawable? {
            return ContextCompat.getDrawable(view.context, DrawableIds.bg_multiple_choice_on)
        }

        fun createOffBackground(view: View): Drawable? {
            return ContextCompat.getDrawable(view.context, DrawableIds.bg_multiple_choice_off)
        }

        fun createOnTextColor(view: View): Int {
            return ContextCompat.getColor(view.context, ColorIds.eleven_st_red)
        }

        fun createOffTextColor(view: View): Int {
            return ContextCompat.getColor(view.context, ColorIds.g03)
        }
    }

    /**
     * Held as Lazy objects so outside code can check isInitialized; the private delegates below
     * resolve each resource from the holder's context the first time a button changes check state,
     * then reuse it on later binds.
     */
    val offBackgroundLazy = lazy { createOffBackground(view) }
    val offTextColorLazy = lazy { createOffTextColor(view) }
    val onBackgroundLazy = lazy { createOnBackground(view) }
    val onTextColorLazy = lazy { createOnTextColor(view) }

    private val offBackground by offBackgroundLazy
    private val offTextColor by offTextColorLazy
    private val onBackground by onBackgroundLazy
    private val onTextColor by onTextColorLazy

    fun bind(combo: PhotoReviewComboBoxData) {

        with(binding) {
            textView.text = combo.title

            // Any other item count sets only the title and leaves the buttons, listeners and check
            // state as the holder last showed them.
            if (combo.items.size == 3) {

                val radioButtons = listOf(
                    firstRadioButton,
                    secondRadioButton,
                    thirdRadioButton
                )

                // Listeners are set again on every bind and replace the previous ones, so each
                // click uses this combo's choiceIndex.
                radioButtons.forEachIndexed { choiceIndex, radioButton ->

                    radioButton.setOnCheckedChangeListener { v, isChecked ->
                        if (isChecked) {
                            v.typeface = Typeface.DEFAULT_BOLD
                            v.background = onBackground
                            v.setTextColor(onTextColor)
                        } else {
                            v.typeface = Typeface.DEFAULT
                            v.background = offBackground
                            v.setTextColor(offTextColor)
                        }
                    }

                    radioButton.setDebouncedClickListener {
                        // bindingAdapterPosition is read at click time, not bind time, so a row
                        // that has moved reports its current position.
                        onChoiceSelected.invoke(bindingAdapterPosition, choiceIndex)
                    }
                }

                // With exactly three items, zip pairs each button with one item in order; the
                // impression event is logged again on every bind, including rebinds after
                // scrolling.
                radioButtons.zip(combo.items).forEach { (radioButton, item) ->
                    radioButton.text = item.title
                    JsonLogger.logEvent(
                        "impression.review_write_rating.question",
                        ReviewLogBuilder.builder.build {
                            it.start()
                            it.setTitle(combo.title)
                            it.setValue(item.title)
                            it.finish()
                        }
                    )
                }

                // Any selectedIndex outside 0..2, such as -1, leaves every button unchecked.
                // Setting isChecked fires the change listener above, so the selected style is
                // applied here too.
                radioButtons.forEachIndexed { index, radioButton ->
                    radioButton.isChecked = index == combo.selectedIndex
                }
            }
        }
    }
}
