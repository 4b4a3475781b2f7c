/*
 * Shows one of several bottom controls for a product cell: a quantity stepper with a basket
 * button, a link or shortcut row, a quick-best label, or a cart button. It also shows a separate
 * shortcut row configured by setItemInfo. bind reads the min, max and unit quantities from JSON
 * and sets the count. increaseCount and decreaseCount then step by the unit count, show alerts at
 * the limits and write the result to whichever count text basketType selects. The setters for each
 * mode hide the other mode containers and call updateCountVisibility afterwards. Icon size, scale
 * type, row height and basketType come from XML attributes read in init.
 */
package com.renvadex.view.standard

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView.ScaleType
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvadex.StringResources2
import com.renvadex.StyleableAttributes
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ViewOptionsBinding
import com.renvadex.intro.Intro
import com.renvadex.util.dpToPixels
import com.renvadex.util.setLayoutHeight
import com.renvadex.util.setLayoutWidth
import com.renvadex.util.setOnClickWithDebounce
import org.json.JSONObject

class OptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
    /**
     * Inflated and attached when the view is built, before init runs, so every method can rely on
     * binding.
     */
    private val binding: ViewOptionsBinding = ViewOptionsBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Always moves in steps of unitCount between minCount and maxCount. resetCount sets it to the
     * larger of minCount and unitCount.
     */
    private var currentCount = 1    // 현재 수량
    fun currentCount() = currentCount
    private var minCount = 1        // 최소 구매 수량
    private var maxCount = 30       // 최대 구매 수량
    private var unitCount = 1       // 구매 단위

    /**
     * The icon size fields use -1 to mean "not set in XML", and setItemInfo leaves the matching
     * layout value untouched in that case. layoutHeight stays 0 when the view is built without
     * attributes.
     */
    private var scaleType: ScaleType = ScaleType.CENTER_INSIDE
    private var iconWidth: Int = -1
    private var iconHeight: Int = -1
    private var iconMinWidth: Int = -1
    private var layoutHeight: Int = 0
    /**
     * Compared with BASKET_VIEW (0) to choose between the full stepper views and the Simple ones.
     */
    private var basketType: Int = 0

    /**
     * Writes only to the count text of the active stepper variant.
     */
    private fun setCurrentCount(count: Int) {
        if (basketType == BASKET_VIEW) {
            binding.textCount.text = count.toString()
        } else {
            binding.textCountSimple.text = count.toString()
        }
    }

    /**
     * Example with min 2, unit 3 and max 10, starting at 3: 3 becomes 6, then 6 becomes 9. At 9
     * the next step would give 12, which is over 10, so the alert is shown and the count stays 9.
     * The new count is always returned, whether or not it changed.
     */
    fun increaseCount(itemJSONObject: JSONObject): Int {
        if (maxCount >= currentCount + unitCount) {
            // Shows the unit notice once per item. After the first time, alertFlag is stored as
            // "Y" in the caller's JSON object, so later taps on the same item skip it. Units of 1
            // never trigger the notice.
            if ("Y" != itemJSONObject.optString("alertFlag") && unitCount > 1) {
                val message = Intro.instance.getString(StringResources2.delivery_min_and_unit_info)
                PuiUtil.showAlert(String.format(message, Math.max(minCount, unitCount), unitCount), "")
                itemJSONObject.put("alertFlag", "Y")
            }

            currentCount += unitCount
        } else {
            PuiUtil.showAlert("선택하신 상품은 최대 " + maxCount + "개까지 구매 가능합니다", "")
        }

        setCurrentCount(currentCount)
        return currentCount
    }

    /**
     * Uses the larger of minCount and unitCount, so the starting count is never below one full
     * unit. For example, min 2 and unit 3 give 3.
     */
    fun resetCount(): Int {
        currentCount = Math.max(minCount, unitCount)
        setCurrentCount(currentCount)
        return currentCount
    }

    /**
     * The spacer is shown only while the link row or the quick-best label is visible. It must be
     * called after those visibilities are set.
     */
    fun updateCountVisibility() {
        binding.spacer.visibility = if (binding.linkLayout.visibility == View.VISIBLE || binding.quickBestProduct.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    /**
     * Never goes below minCount. Example with min 2 and unit 3: 6 becomes 3. At 3 the next step
     * would give 0, so the alert reports the minimum as the larger of 2 and 3, which is 3.
     */
    fun decreaseCount(): Int {
        if (currentCount > 1) {
            if (minCount <= currentCount - unitCount) {
                currentCount -= unitCount
            } else {
                val alertMinCount = Math.max(minCount, unitCount)
                PuiUtil.showAlert("선택하신 상품은 최소 " + alertMinCount + "개 이상 구매 가능합니다", "")
            }
        }

        setCurrentCount(currentCount)
        return currentCount
    }

    /**
     * Loads the limits from JSON with defaults of 1, 30 and 1. It writes the starting count back
     * to the JSON, then shows only the stepper variant that matches basketType and wires the three
     * listeners to it.
     */
    fun bind(json: JSONObject, onClickMinus: OnClickListener?, onClickPlus: OnClickListener?, onClickBasket: OnClickListener?, bottomMargin: Float = 12f) {
        minCount = json.optInt("min", 1)
        maxCount = json.optInt("max", 30)
        unitCount = json.optInt("unitCount", 1)
        currentCount = resetCount()
        json.put("currentCount", currentCount)
        if (basketType == BASKET_VIEW) {
            binding.basketMart!!.visibility = VISIBLE
            binding.basketMartSimple!!.visibility = GONE
            binding.cart!!.visibility = GONE
            binding.linkLayout.visibility = GONE
            binding.quickBestProduct.visibility = GONE
            updateCountVisibility()
            binding.textCount.text = resetCount().toString()
            binding.minusButton!!.setOnClickListener(onClickMinus)
            binding.plusButton!!.setOnClickListener(onClickPlus)
            binding.basketButton!!.setOnClickListener(onClickBasket)
            val basketParams = binding.basketMart!!.layoutParams as ConstraintLayout.LayoutParams
            // The bottom margin, given in dp, is applied only in the full basket variant.
            basketParams.bottomMargin = context.dpToPixels(bottomMargin).toInt()
            binding.basketMart!!.layoutParams = basketParams
        } else {
            binding.basketMart!!.visibility = GONE
            binding.basketMartSimple!!.visibility = VISIBLE
            binding.cart!!.visibility = GONE
            binding.linkLayout.visibility = GONE
            binding.quickBestProduct.visibility = GONE
            updateCountVisibility()
            binding.textCountSimple.text = resetCount().toString()
            binding.minusButtonSimple!!.setOnClickListener(onClickMinus)
            binding.plusButtonSimple!!.setOnClickListener(onClickPlus)
            binding.basketButtonSimple!!.setOnClickListener(onClickBasket)
        }
    }

    /**
     * Shows the link row with an image. It matches setTextShortcut except that the link image is
     * shown here and hidden there.
     */
    fun setShortcutImage(imageUrl: String?, text: CharSequence, onClick: OnClickListener?) {
        binding.basketMart!!.visibility = GONE
        binding.basketMartSimple!!.visibility = GONE
        binding.cart!!.visibility = GONE
        binding.linkLayout.visibility = VISIBLE
        binding.quickBestProduct.visibility = GONE
        updateCountVisibility()
        binding.linkImage.visibility = VISIBLE
        binding.linkImage.imageUrl = imageUrl
        binding.textLink.text = text
        binding.linkLayout.setOnClickListener(onClick)
    }

    fun setTextShortcut(text: CharSequence, onClick: OnClickListener?) {
        binding.basketMart!!.visibility = GONE
        binding.basketMartSimple!!.visibility = GONE
        binding.cart!!.visibility = GONE
        binding.linkLayout.visibility = VISIBLE
        binding.quickBestProduct.visibility = GONE
        updateCountVisibility()
        binding.linkImage.visibility = GONE
        binding.textLink.text = text
        binding.linkLayout.setOnClickListener(onClick)
    }

    /**
     * A non-null handler is wired with a 1000 ms debounce. With a null handler the label is made
     * non-clickable, but any listener set earlier is not removed.
     */
    fun setLinkText(text: CharSequence, onClick: ((View) -> Unit)?) {
        binding.basketMart!!.visibility = GONE
        binding.basketMartSimple!!.visibility = GONE
        binding.cart!!.visibility = GONE
        binding.linkLayout.visibility = GONE
        binding.quickBestProduct.visibility = VISIBLE
        updateCountVisibility()
        binding.textQuick.text = text

        if (onClick != null) {
            binding.quickBestProduct.setOnClickWithDebounce(1000L, onClick)
        } else {
            binding.quickBestProduct.isClickable = false
        }
    }

    /**
     * An empty text hides the whole shortcut row and returns before any other setting is changed.
     * The icon size overrides from XML are applied only when they are 0 or more.
     */
    fun setItemInfo(imageUrl: String? = null,
                    text: CharSequence = "",
                    onClick: OnClickListener? = null,
                    isIconOn: Boolean = true,
                    rightImageUrl: String = "") {
        if (text.isEmpty()) {
            binding.shortcutLayout.visibility = GONE
            return
        }

        binding.shortcutLayout.visibility = VISIBLE

        if (imageUrl.isNullOrEmpty()) {
            binding.shortcutImage.visibility = GONE
        } else {
            binding.shortcutImage.visibility = VISIBLE
            binding.shortcutImage.imageUrl = imageUrl
            binding.shortcutImage.scaleType = scaleType
            if (iconWidth >= 0) {
                binding.shortcutImage.setLayoutWidth(iconWidth)
            }
            if (iconHeight >= 0) {
                binding.shortcutImage.setLayoutHeight(iconHeight)
            }
            if (iconMinWidth >= 0) {
                binding.shortcutImage.minimumWidth = iconMinWidth
            }
        }

        // With no handler, the row is made non-clickable and its listener is cleared, and the
        // arrow icon is hidden even when isIconOn is true.
        if (onClick == null) {
            binding.shortcutIcon.visibility = GONE
            binding.shortcutLayout.isClickable = false
            binding.shortcutLayout.setOnClickListener(null)
        } else {
            binding.shortcutIcon.visibility = if (isIconOn) VISIBLE else GONE
            binding.shortcutLayout.isClickable = true
            binding.shortcutLayout.setOnClickListener(onClick)
        }

        binding.shortcutLayout.setLayoutHeight(layoutHeight)

        binding.textShortcut.text = text

        if (rightImageUrl.isEmpty()) {
            binding.shortcutImageRight.visibility = GONE
        } else {
            binding.shortcutImageRight.visibility = VISIBLE
            binding.shortcutImageRight.imageUrl = rightImageUrl
        }

        // Posted so the truncation runs after layout, when textShortcut has a real width to
        // measure against.
        binding.textShortcut.post {
            truncateLabel(text)
        }
    }

    /**
     * Shows only the cart button and hides every other mode container.
     */
    fun setCart(onClickCart: OnClickListener?) {
        binding.basketMart!!.visibility = GONE
        binding.basketMartSimple!!.visibility = GONE
        binding.cart!!.visibility = VISIBLE
        binding.linkLayout.visibility = GONE
        binding.quickBestProduct.visibility = GONE
        updateCountVisibility()
        binding.cart!!.setOnClickListener(onClickCart)
    }

    /**
     * Shows only the container that is the same object as selectBox. Passing null, or a view that
     * is none of the five, hides them all.
     */
    fun setSelectBoxLayout(selectBox: View? = null) {
        binding.linkLayout.visibility = if(binding.linkLayout == selectBox) VISIBLE else GONE
        binding.quickBestProduct.visibility = if(binding.quickBestProduct == selectBox) VISIBLE else GONE
        binding.basketMart.visibility = if(binding.basketMart == selectBox) VISIBLE else GONE
        binding.basketMartSimple.visibility = if(binding.basketMartSimple == selectBox) VISIBLE else GONE
        binding.cart.visibility = if(binding.cart == selectBox) VISIBLE else GONE
        updateCountVisibility()
    }

    /**
     * Cuts the label to the characters that fit within the view's current width, with no ellipsis
     * added. A label that already fits is left as it is.
     */
    private fun truncateLabel(label: CharSequence) {
        val charCount =
            binding.textShortcut.paint.breakText(label.toString(), true, binding.textShortcut.width.toFloat(), null)
        if (label.length > charCount) {
            binding.textShortcut.text = label.subSequence(0, charCount)
        }
    }

    /**
     * Runs after all property initializers, so values read from XML replace the defaults declared
     * above. When attrs is null, every default stays in place.
     */
    init {
        if (attrs != null) {
            val typeArray = context.obtainStyledAttributes(attrs, StyleableAttributes.OptionsView)
            try {
                // 적용되지 않은 속성들의 기본값 설정
                var scaleType = ScaleType.CENTER_INSIDE
                // The row height falls back to 49dp when the attribute is absent. The icon sizes
                // below are read only when their attributes are present.
                layoutHeight = typeArray.getDimension(
                    StyleableAttributes.OptionsView_shortcut_layout_height,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49f, resources.displayMetrics)
                ).toInt()
                if (typeArray.hasValue(StyleableAttributes.OptionsView_shortcut_icon_minWidth)) {
                    iconMinWidth = typeArray.getDimension(
                        StyleableAttributes.OptionsView_shortcut_icon_minWidth,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f, resources.displayMetrics)
                    ).toInt()
                }
                if (typeArray.hasValue(StyleableAttributes.OptionsView_shortcut_icon_width)) {
                    iconWidth = typeArray.getDimension(
                        StyleableAttributes.OptionsView_shortcut_icon_width,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f, resources.displayMetrics)
                    ).toInt()
                }
                if (typeArray.hasValue(StyleableAttributes.OptionsView_shortcut_icon_height)) {
                    iconHeight = typeArray.getDimension(
                        StyleableAttributes.OptionsView_shortcut_icon_height,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f, resources.displayMetrics)
                    ).toInt()
                }
                if (typeArray.hasValue(StyleableAttributes.OptionsView_basket_type)) {
                    basketType = typeArray.getInt(StyleableAttributes.OptionsView_basket_type, 0)
                }
                // Maps the XML string to an index into ScaleType.entries. This relies on the
                // declaration order, from MATRIX through CENTER_INSIDE. A missing value or an
                // unknown string keeps CENTER_INSIDE.
                val temp = typeArray.getString(StyleableAttributes.OptionsView_shortcut_icon_scaleType)
                if (temp != null) {
                    var i = 0
                    when (temp) {
                        "matrix" -> {
                            i = 0
                            scaleType = ScaleType.entries[i]
                        }

                        "fitXY" -> {
                            i = 1
                            scaleType = ScaleType.entries[i]
                        }

                        "fitStart" -> {
                            i = 2
                            scaleType = ScaleType.entries[i]
                        }

                        "fitCenter" -> {
                            i = 3
                            scaleType = ScaleType.entries[i]
                        }

                        "fitEnd" -> {
                            i = 4
                            scaleType = ScaleType.entries[i]
                        }

                        "center" -> {
                            i = 5
                            scaleType = ScaleType.entries[i]
                        }

                        "centerCrop" -> {
                            i = 6
                            scaleType = ScaleType.entries[i]
                        }

                        "centerInside" -> {
                            i = 7
                            scaleType = ScaleType.entries[i]
                        }
                    }
                }
                this.scaleType = scaleType
            } finally {
                // Recycled in finally, so the typed array is released even if reading an attribute
                // throws.
                typeArray.recycle()
            }
        }
    }

    companion object {
        private const val BASKET_VIEW = 0
    }
}
