/*
 * A LinearLayout that turns delivery and benefit data into a row or column of item views, text
 * views and bullet dots. Items are built one at a time: a start method creates the current item,
 * setItemSize, setImageUrl2 and setItemText route to it by its concrete type, and
 * attachCurrentItem adds it and clears it. The two render methods drive that sequence from a JSON
 * array of arrays. onMeasure records the offered width, onLayout drops horizontal children that
 * overflow it, then posts a size-change callback. calculateWidth estimates a total from the same
 * JSON without building views.
 */
package com.renvadex.view.standard

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.renvadex.ColorResources
import com.renvadex.DimenResources
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.StyleableAttributes
import com.renvadex.cell.PuiUtil
import com.renvadex.util.TextStyler
import com.renvadex.util.concatNullable
import com.renvadex.util.dpToPixels
import com.renvadex.util.optNonEmptyString
import com.renvadex.util.setMarginLayout
import kotlin.jvm.JvmOverloads
import org.json.JSONArray

@StabilityInferred(parameters = 0)
class BenefitsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * The item being built. The setters act on it only while it is non-null, and attachCurrentItem
     * resets it, so each item must be started, configured and attached in that order; starting
     * another item first discards the unattached one.
     */
    private var currentItem: View? = null
    /**
     * These three keep 0 when the view is built without attrs: textColor 0 is a fully transparent
     * colour, and itemHeight 0 gives styled text views zero height and makes
     * startHorizontalMatchItem skip its height call.
     */
    private var textColor = 0
    private var textSize = 0f
    private var itemHeight = 0

    /**
     * Set in onMeasure from the width spec and read in onLayout to trim children; it is 0 until
     * the first measure.
     */
    private var availableWidth = 0
    /**
     * In vertical mode this picks BenefitsItemViewNarrow over BenefitsItemView, and the render
     * methods use smaller image heights when it is set.
     */
    private var narrow = false
    /**
     * Tag on separator views so onLayout can tell dots apart from items.
     */
    private val dotTag = "DotView"
    private var onLayoutCallback // going to be called async after onLayout method
            : ((Int, Int) -> Unit)? = null

    /**
     * Starting at -10 makes the first dispatch fire for any ordinary size.
     */
    private var lastWidth = -10
    private var lastHeight = -10
    /**
     * Invokes the callback only when width or height differs from the last size reported, so
     * repeated layouts at one size notify once.
     */
    private fun dispatchSizeChanged(view: BenefitsView) {
        if (view.width != lastWidth || view.height != lastHeight) {
            lastWidth = view.width
            lastHeight = view.height

            onLayoutCallback?.invoke(view.width, view.height)
        }
    }

    init {
        if (attrs != null) {
            // The TypedArray is recycled in finally so it is released even if a read throws.
            // Defaults are the g06 colour, the f_15 dimension and 19dp; getDimension returns
            // pixels, so textSize is later applied as COMPLEX_UNIT_PX.
            val obtainStyledAttributes = context.obtainStyledAttributes(attrs, StyleableAttributes.BenefitsView)
            try {
                textColor = obtainStyledAttributes.getColor(StyleableAttributes.BenefitsView_bvTextColor, ContextCompat.getColor(context, ColorResources.g06))
                textSize = obtainStyledAttributes.getDimension(StyleableAttributes.BenefitsView_bvTextSize, resources.getDimension(DimenResources.f_15))
                itemHeight = obtainStyledAttributes.getDimension(StyleableAttributes.BenefitsView_bvHeight, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 19f, resources.displayMetrics)).toInt()
                narrow = obtainStyledAttributes.getBoolean(StyleableAttributes.BenefitsView_bvNarrow, false)
            } finally {
                obtainStyledAttributes.recycle()
            }
        }
    }

    /**
     * Adds a single-line styled TextView. Null or empty text adds nothing (TextUtils.isEmpty is
     * true for null), which makes the text!! below safe. A 0 drawable id means no drawable on that
     * side.
     */
    fun addStoreNameView(official: Boolean, text: CharSequence?, hasTalk: Boolean) {
        if (TextUtils.isEmpty(text)) {
            return
        }

        val textView = TextView(context)
        styleTextView(textView, text!!, if (official) DrawableIds.flag_official else 0,
                if (hasTalk) DrawableIds.talk_red_16 else 0)
        // childCount is read before addView, so the margin is getSpacing(0), which is 0, for the
        // first and second child and dp2 from the third on; e.g. with two children already
        // present, getSpacing(1) gives dp2.
        textView.setMarginLayout(0, getSpacing(if (childCount == 0) 0 else childCount - 1), 0, 0)

        addView(textView)
    }

    fun addInfoText(text: CharSequence?) {
        if (TextUtils.isEmpty(text)) {
            return
        }

        val textView = TextView(context)
        styleTextView(textView, text!!)
        textView.setMarginLayout(0, getSpacing(if (childCount == 0) 0 else childCount - 1), 0, 0)

        addView(textView)
    }

    /**
     * Replaces any earlier callback; only one is kept.
     */
    fun setOnLayoutCallback(onLayoutCallback: ((Int, Int) -> Unit)) {
        this.onLayoutCallback = onLayoutCallback
    }

    /**
     * height is in dp and converted with PuiUtil.dpToPx; width is always WRAP_CONTENT. The
     * horizontal item types ignore multiLine, and the narrow type ignores textSize. Nothing
     * happens without a current item.
     */
    fun setItemSize(height: Int = 16, textSize: Float = 13F, multiLine: Boolean = true) {
        when (currentItem) {
            is BenefitsItemView -> (currentItem as BenefitsItemView).applySize(ViewGroup.LayoutParams.WRAP_CONTENT, PuiUtil.dpToPx(height), textSize, multiLine)
            is BenefitsHorizontalItemView -> (currentItem as BenefitsHorizontalItemView).applySize(ViewGroup.LayoutParams.WRAP_CONTENT, PuiUtil.dpToPx(height), textSize)
            is BenefitsHorizontalMatchItemView -> (currentItem as BenefitsHorizontalMatchItemView).applySize(ViewGroup.LayoutParams.WRAP_CONTENT, PuiUtil.dpToPx(height), textSize)
            is BenefitsItemViewNarrow -> (currentItem as BenefitsItemViewNarrow).applySize(ViewGroup.LayoutParams.WRAP_CONTENT, PuiUtil.dpToPx(height), multiLine)
        }
    }

    /**
     * Forwards the URL only to the four known item types; with no current item it does nothing.
     */
    fun setImageUrl2(url: String?) {
        when (currentItem) {
            is BenefitsItemView -> (currentItem as BenefitsItemView).setImageUrl(url)
            is BenefitsHorizontalItemView -> (currentItem as BenefitsHorizontalItemView).setImageUrl(url)
            is BenefitsHorizontalMatchItemView -> (currentItem as BenefitsHorizontalMatchItemView).setImageUrl(url)
            is BenefitsItemViewNarrow -> (currentItem as BenefitsItemViewNarrow).setImageUrl(url)
        }
    }

    /**
     * Null text is skipped, leaving the item's text as it was. maxTextWidth reaches only
     * BenefitsItemView and BenefitsItemViewNarrow.
     */
    fun setItemText(text: CharSequence?, maxTextWidth: Int = -1) {
        if (text != null) {
            when (currentItem) {
                is BenefitsItemView -> (currentItem as BenefitsItemView).setTextWrapped(text, maxTextWidth)
                is BenefitsHorizontalItemView -> (currentItem as BenefitsHorizontalItemView).setText(text)
                is BenefitsHorizontalMatchItemView -> (currentItem as BenefitsHorizontalMatchItemView).setText(text)
                is BenefitsItemViewNarrow -> (currentItem as BenefitsItemViewNarrow).setTextWrapped(text, maxTextWidth)
            }
        }
    }

    fun attachCurrentItem(addDot: Boolean = true, leftMargin: Int = 0) {
        if (currentItem != null) {
            // The dot goes in only when something is already attached, so the first item in a
            // horizontal row has no leading dot.
            if (childCount > 0 && orientation == HORIZONTAL && addDot) { // add a dot before every item but the first in horizontal mode
                addView(createDotView())
            }

            addView(currentItem)
            // This runs after addView, so childCount includes the new item and childCount - 1 is
            // its index. Horizontal items always get top margin 0; in vertical mode the item at
            // index 0 gets 0 and every later one dp2, e.g. index 2 gives getSpacing(2) = dp2.
            currentItem!!.setMarginLayout(leftMargin, getSpacing(if (childCount == 0 || orientation == HORIZONTAL) 0 else childCount - 1), 0, 0)

            currentItem = null
        }
    }

    /**
     * Creates a BenefitsHorizontalMatchItemView whatever the orientation, and applies itemHeight
     * only when it is positive.
     */
    fun startHorizontalMatchItem() {
        currentItem = BenefitsHorizontalMatchItemView(context).also {
            if (itemHeight > 0) {
                it.setHeightWrapWidth(itemHeight)
            }
        }
    }

    /**
     * Horizontal orientation wins over narrow, so multiline only affects the vertical item types.
     */
    fun startItem(multiline: Boolean = false) {
        currentItem = when {
            orientation == HORIZONTAL -> BenefitsHorizontalItemView(context)
            narrow -> BenefitsItemViewNarrow(context).also {
                it.setMultiLine(multiline)
            }
            else -> BenefitsItemView(context).also {
                it.setMultiLine(multiline)
            }
        }
    }

    /**
     * Gives the text view WRAP_CONTENT width, itemHeight height, the configured colour and pixel
     * size, a single line and a 2dp drawable gap. With both drawables 0 it returns before touching
     * compound drawables, leaving any already set in place.
     */
    fun styleTextView(textView: TextView, text: CharSequence, @DrawableRes drawableLeft: Int = 0, @DrawableRes drawableRight: Int = 0) {
        textView.includeFontPadding = false
        textView.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight)
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.setTextColor(textColor)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        textView.setText(text, TextView.BufferType.SPANNABLE)
        textView.maxLines = 1

        textView.compoundDrawablePadding = textView.context.dpToPixels(2f).toInt()

        if (drawableLeft == 0 && drawableRight == 0) {
            return
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, drawableRight, 0)
    }

    /**
     * A 12dp-wide centred bullet, tagged with dotTag so onLayout recognises it.
     */
    fun createDotView(): View {
        val view = ImageView(context)

        view.layoutParams = LayoutParams(view.context.dpToPixels(12f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        view.scaleType = ImageView.ScaleType.CENTER_INSIDE
        view.setImageResource(DrawableIds.tiny_ic_bullet)
        view.tag = dotTag
        return view
    }

    /**
     * Each object inside each inner array becomes its own horizontal-match item, attached without
     * dots. Non-array outer entries and non-object inner entries are skipped. With
     * needToRemoveAllViews false the new items are appended to the existing children.
     */
    fun renderDeliveryItems(deliveryInfo: JSONArray?, maxLines: Int = -1, maxTextWidth: Int = -1, needToRemoveAllViews: Boolean = true) {
        if(needToRemoveAllViews) {
            removeAllViews()
        }

        if (deliveryInfo == null) return


        var filledInfo = 0
        for (i in 0 until deliveryInfo.length()) {
            val topArr = deliveryInfo.optJSONArray(i) ?: continue // top_child


            var deliveryInfoText: CharSequence? = null

            for (j in 0 until topArr.length()) {
                val infoObject = topArr.optJSONObject(j) ?: continue
                startHorizontalMatchItem()
                deliveryInfoText = null
                // An object with no "type" is treated as text.
                val type = infoObject.optString("type", "text")

                if ("image" == type) {
                    val imageType = infoObject.optString("imageType")

                    // Branches are tried in order and the first match wins; an unlisted imageType
                    // leaves the item at its default size.
                    when (imageType) {
                        "sktPass" -> {
                            if(narrow) {
                                setItemSize(14)
                            } else {
                                setItemSize(16)
                            }
                        }
                        in PuiUtil.shootingDeliveryTypes, "freshTable", "shootingFrozen" -> {
                            if(narrow) {
                                setItemSize(11)
                            } else {
                                setItemSize(13)
                            }
                        }
                        in PuiUtil.sameDayDeliveryTypes -> {
                            if(narrow) {
                                setItemSize(11)
                            } else {
                                setItemSize(13)
                            }
                        }
                        in PuiUtil.shooting2daysTypes -> {
                            if(narrow) {
                                setItemSize(13)
                            } else {
                                setItemSize(15)
                            }
                        }
                    }
                    // Set for every image object, even with an unlisted imageType; org.json's
                    // optString gives an empty string when "imageUrl" is missing.
                    setImageUrl2(infoObject.optString("imageUrl"))
                } else if ("text" == type) {
                    deliveryInfoText = deliveryInfoText.concatNullable(
                            TextStyler.formatText(infoObject.optString("text"), infoObject.optNonEmptyString("color"), infoObject.optBoolean("isBold"), infoObject.optInt("size"))
                    )
                }
                // For image objects deliveryInfoText is still null here, so setItemText does
                // nothing.
                setItemText(deliveryInfoText, maxTextWidth)
                // The first item of each inner array has no left margin; later ones get 4dp.
                if (j == 0) {
                    attachCurrentItem(false, 0)
                } else {
                    attachCurrentItem(false, context.dpToPixels(4f).toInt())
                }

            }
            // maxLines counts outer arrays and applies only in vertical mode; because &&
            // short-circuits, filledInfo only increases when the first two checks pass. With
            // maxLines 2 the loop stops after the second inner array.
            if (orientation == VERTICAL && maxLines > 0 && ++filledInfo >= maxLines) {
                break
            }
        }
    }

    /**
     * Builds one item per inner array: every image and text object of that array configures the
     * same item, and text parts are joined with concatNullable. Items are attached with addDot
     * true, so horizontal rows get bullets between items.
     */
    fun renderDeliveryRows(deliveryInfo: JSONArray?, maxLines: Int = -1, maxTextWidth: Int = -1, needToRemoveAllViews: Boolean = true) {
        if(needToRemoveAllViews) {
            removeAllViews()
        }

        if (deliveryInfo == null) return

        var filledInfo = 0
        for (i in 0 until deliveryInfo.length()) {
            val topArr = deliveryInfo.optJSONArray(i) ?: continue // top_child
            var deliveryInfoText: CharSequence? = null
            // The item is started before the objects are read, so an empty inner array still
            // attaches an item with no text.
            startItem(false)

            for (j in 0 until topArr.length()) {
                val infoObject = topArr.optJSONObject(j) ?: continue
                val type = infoObject.optString("type", "text")

                if ("image" == type) {
                    val imageType = infoObject.optString("imageType")
                    // These heights differ from renderDeliveryItems: non-narrow shooting types use
                    // 12 here instead of 13, and shooting2daysTypes use 11 or 12 here instead of
                    // 13 or 15.
                    when (imageType) {
                        "sktPass" -> {
                            if(narrow) {
                                setItemSize(14)
                            } else {
                                setItemSize(16)
                            }
                        }
                        in PuiUtil.shootingDeliveryTypes, "freshTable", "shootingFrozen" -> {
                            if(narrow) {
                                setItemSize(11)
                            } else {
                                setItemSize(12)
                            }
                        }
                        in PuiUtil.shooting2daysTypes -> {
                            if(narrow) {
                                setItemSize(11)
                            } else {
                                setItemSize(12)
                            }
                        }
                        in PuiUtil.sameDayDeliveryTypes -> {
                            if(narrow) {
                                setItemSize(11)
                            } else {
                                setItemSize(13)
                            }
                        }
                    }
                    setImageUrl2(infoObject.optString("imageUrl"))
                } else if ("text" == type) {
                    deliveryInfoText = deliveryInfoText.concatNullable(
                            TextStyler.formatText(infoObject.optString("text"), infoObject.optNonEmptyString("color"), infoObject.optBoolean("isBold"), infoObject.optInt("size"))
                    )
                }
            }
            // Applied once per row after all of its objects, so the item shows the combined text
            // of every text object in it.
            setItemText(deliveryInfoText, maxTextWidth)
            attachCurrentItem(true, 0)
            if (orientation == VERTICAL && maxLines > 0 && ++filledInfo >= maxLines) {
                break
            }
        }
    }

    /**
     * A non-zero index or count gives dp2 and 0 gives no spacing.
     */
    fun getSpacing(view: Int): Int {
        return if (view != 0) Mobile11stApplication.dp2 else 0
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // horizontal: drop the children that don't fit into the measured width
        if (orientation == HORIZONTAL) {
            var sumOfItemWidths = 0

            children.forEachIndexed { index, child ->
                child.measure(0, 0)
                sumOfItemWidths += child.measuredWidth

                if (sumOfItemWidths > availableWidth) {
                    // Example: children item, dot, item with widths 50, 12 and 60 and
                    // availableWidth 100 give running sums 50, 62 and 122; at index 2 the child is
                    // not a dot, so acceptedItems drops to 1 and the dot and the last item are
                    // removed. If the overflowing child is a dot, it and everything after it go.
                    var acceptedItems = index
                    if (acceptedItems != 0 && child.tag != dotTag) {
                        // also remove the view in front of this item, its dot
                        acceptedItems--
                    }

                    removeViews(acceptedItems, childCount - acceptedItems)
                }
            }
        }

        // Posting runs the size check after this layout pass finishes, so the callback sees the
        // final width and height.
        post {
            dispatchSizeChanged(this)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The spec size is taken whatever its mode, so under UNSPECIFIED it may be 0 and onLayout
        // would trim every child.
        availableWidth = View.MeasureSpec.getSize(widthMeasureSpec)
    }

    companion object {
        /**
         * Counts 19 for each inner array that holds at least one image or text object, plus 2
         * between counted arrays; e.g. three such arrays with maxLines -1 give 19 + 2 + 19 + 2 +
         * 19 = 61, and maxLines 2 gives 40.
         */
        fun calculateWidth(deliveryInfo: JSONArray?, maxLines: Int = -1): Int {
            if (deliveryInfo == null) return 0

            var filledInfo = 0
            var width = 0
            for (i in 0 until deliveryInfo.length()) {
                val topArr = deliveryInfo.optJSONArray(i)
                        ?: continue // top_child
                // Every inner array counts toward maxLines, even one with no image or text, but
                // the limit is only checked when an array adds width.
                filledInfo++

                for (j in 0 until topArr.length()) {
                    val infoObject = topArr.optJSONObject(j) ?: continue
                    val type = infoObject.optString("type", "text")

                    if ("image" == type || "text" == type) {
                        // each row with content counts 19, plus 2 between rows
                        if (width > 0) {
                            width += 2
                        }
                        width += 19
                        // maxLines 0 also passes this check, so it returns 19 after the first
                        // array with content.
                        if (maxLines >= 0 && maxLines <= filledInfo) {
                            return width
                        }
                        // Only the first image or text object of an array is counted.
                        break
                    }
                }
            }
            return width
        }
    }
}
