/*
 * Renders a JSON array of delivery-info rows as a vertical stack, one FlowLayout per inner array,
 * with text and image items laid out side by side inside it. bindDeliveryInfos clears the view and
 * builds each row through createFlowLayout and addContentItems. addContentItems routes image items
 * to addImageView and text items to addTextView. A thin spacer separates consecutive rows.
 * bindDeliveryInfos can stop early after maxLine rows, and onMeasure later removes whole rows once
 * their summed wrapped line count passes maxLineCount.
 */
package com.renvadex.view.standard

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renvadex.ColorResources
import com.renvadex.DimenResources
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.PuiUtil
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.optNonEmptyString
import com.renvadex.view.FlowLayout
import com.renvadex.view.GlideImageView
import org.json.JSONArray

/**
 * 배송정보 배열을 줄마다 FlowLayout 으로 나열하는 뷰
 */
class NewLineByItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // Vertical orientation stacks the rows and spacers added by bindDeliveryInfos top to
        // bottom.
        orientation = VERTICAL
    }

    /**
     * A value of -1 or any negative disables the line-count trimming in onMeasure. 0 or more is
     * the total number of wrapped lines allowed across all rows.
     */
    private var maxLineCount = -1

    /**
     * Adds nothing for an empty URL. Otherwise wraps the image in a FrameLayout with the same
     * fixed row height that addTextView uses, so the image is vertically centred like the text
     * items.
     */
    fun addImageView(itemView: FlowLayout, imageUrl: String, imgWidth: Int, imgHeight: Int) {
        if (imageUrl.isEmpty()) {
            return
        }

        itemView.addView(FrameLayout(context).apply {
            layoutParams = FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Mobile11stApplication.dp19)

            addView(GlideImageView(context).apply {
                // Only positive sizes go through dpToPx. For example, WRAP_CONTENT (-2) passes
                // through unchanged as a layout constant.
                layoutParams = FrameLayout.LayoutParams(
                        if (imgWidth > 0) dpToPx(imgWidth) else imgWidth,
                        dpToPx(imgHeight)
                ).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    rightMargin = Mobile11stApplication.dp4
                }.also {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }
                this.imageUrl = imageUrl
            })
        })
    }

    /**
     * Walks the row's items in order. The first text item that does not fit on one line ends the
     * loop, so later items in that row are dropped.
     */
    fun addContentItems(oneDepthArray: JSONArray, itemView: FlowLayout, viewWidth: Int) {
        for (index in 0 until oneDepthArray.length()) {
            val item = oneDepthArray.optJSONObject(index)
            // Items without a type are treated as text. Types other than image and text are
            // skipped silently.
            val type = item.optString("type", "text")
            when (type) {
                "image" -> {
                    // Default image size is WRAP_CONTENT wide and 19 high, in dp. The when below
                    // overrides it for known image types, and the first matching branch wins.
                    var imgWidth = ViewGroup.LayoutParams.WRAP_CONTENT
                    var imgHeight = 19

                    val imageType = item.optString("imageType")

                    when {
                        imageType == "sktPass" -> {
                            imgWidth = 55
                            imgHeight = 16
                        }

                        PuiUtil.shootingDeliveryTypes.contains(imageType) -> {
                            imgWidth = 51
                            imgHeight = 12
                        }

                        PuiUtil.shooting2daysTypes.contains(imageType) -> {
                            imgWidth = 73
                            imgHeight = 12
                        }

                        imageType == "shootingFrozen" -> {
                            imgWidth = 50
                            imgHeight = 12
                        }

                        imageType == "freshTable" -> {
                            imgWidth = 50
                            imgHeight = 12
                        }

                        PuiUtil.sameDayDeliveryTypes.contains(imageType) -> {
                            imgWidth = 49
                            imgHeight = 13
                        }
                    }

                    val imageUrl = item.optString("imageUrl")
                    addImageView(itemView, imageUrl, imgWidth, imgHeight)
                }
                "text" -> {
                    val text = item.optString("text").let {
                        // Removes a single leading space only. For example, " abc" becomes "abc",
                        // but "  abc" becomes " abc".
                        if (it.startsWith(" ")) it.removePrefix(" ") else it
                    }
                    val color = item.optNonEmptyString("color")
                    val isBold = item.optBoolean("isBold")
                    val fontSize = item.optInt("size")

                    val content = SpannableTextManager.formatText(text, color, isBold, fontSize)

                    // 한 줄에 다 들어가지 않는 텍스트를 만나면 이후 항목은 추가하지 않음
                    if (!addTextView(itemView, content, viewWidth)) {
                        return
                    }
                }
            }
        }
    }

    /**
     * Returns true when the text was added, or when it is null and nothing is added. Returns false
     * when the text does not fit within viewWidth. The return inside apply exits this method
     * before addView runs, so a text that is too wide is never attached.
     */
    fun addTextView(itemView: FlowLayout, text: CharSequence?, viewWidth: Int): Boolean {
        if (text == null) {
            return true
        }

        itemView.addView(TextView(context).apply {
            layoutParams = FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Mobile11stApplication.dp19).apply {
                rightMargin = Mobile11stApplication.dp4
            }
            gravity = Gravity.CENTER_VERTICAL
            includeFontPadding = false
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenResources.f_13))
            setTextColor(ContextCompat.getColor(context, ColorResources.g04))

            // The text size is set before this call, so the count of characters that fit is
            // measured with the final font size. Any count shorter than the text means it would
            // need a second line.
            val lengthForDisplay = paint.breakText(text.toString(), true, viewWidth.toFloat(), null)
            if (text.length != lengthForDisplay) {
                return false
            }

            this.text = text
        }).also {
            return true
        }
    }

    /**
     * Spacer with a fixed small height, inserted between rows only.
     */
    fun createSpacerView() = View(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Mobile11stApplication.dp2)
    }

    /**
     * Each row is capped at two wrapped lines. A null divider falls back to the dp2 spacing.
     */
    fun createFlowLayout(viewWidth: Int, flowVerticalDivider: Int?): FlowLayout {
        return FlowLayout(context).apply {
            layoutParams = LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

            maxLines = 2
            verticalDivider = flowVerticalDivider ?: Mobile11stApplication.dp2
        }
    }

    /**
     * Non-positive values are returned as they are, so layout constants such as WRAP_CONTENT
     * survive the conversion.
     */
    fun dpToPx(dp: Int): Int {
        return if (dp > 0) PuiUtil.dpToPx(dp) else dp
    }

    /**
     * Clears any previous rows first, so calling it again replaces the content. Entries that are
     * not JSON arrays are skipped and do not count toward maxLine.
     */
    fun bindDeliveryInfos(deliveryInfos: JSONArray?, maxLine: Int = -1, viewWidth: Int, flowVerticalDivider: Int? = null) {
        removeAllViews()

        // Stored for onMeasure, which enforces the limit on wrapped lines after layout. The early
        // return below only limits the number of rows.
        maxLineCount = maxLine

        deliveryInfos?.let {
            var validItemCount = 0
            for (index in 0 until it.length()) {
                it.optJSONArray(index)?.let { oneDepthArray ->
                    validItemCount += 1

                    val flowLayout = createFlowLayout(viewWidth, flowVerticalDivider)

                    addContentItems(oneDepthArray, flowLayout, viewWidth)

                    // The childCount check keeps a spacer from being added above the first row.
                    if (childCount > 0) {
                        addView(createSpacerView())
                    }
                    addView(flowLayout)

                    // For example, with maxLine 2 the loop returns right after the second valid
                    // row is added. With maxLine of 0 or less, every row is added.
                    if (maxLine in 1..validItemCount) {
                        return
                    }
                }
            }
        }
    }

    /**
     * First measures normally so each FlowLayout knows its lineCount. It then trims rows that push
     * the total over the limit.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // 누적 줄 수가 maxLineCount 를 넘으면 그 FlowLayout 부터 뒤를 모두 제거
        if (maxLineCount >= 0) {
            // Only FlowLayout children add to the count, so spacers are stepped over.
            var validLineCount = 0
            var currentIndex = 0
            while (currentIndex < childCount) {
                val item = getChildAt(currentIndex)

                if (item is FlowLayout) {
                    validLineCount += item.lineCount
                    // For example, with maxLineCount 3 and rows of 2 and 2 lines, the total
                    // reaches 4 at the second row, so that row and everything after it is removed.
                    if (validLineCount > maxLineCount) {
                        removeViews(currentIndex, childCount - currentIndex)
                        // Measures again because the child list changed after the first pass.
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                        break
                    }
                }
                currentIndex++
            }
        }
    }
}
