/*
 * A selectable grid cell that shows a title and an icon over an oval background. The background is
 * shown only while the cell is pressed or selected. A click flips the selected state. Selection
 * also switches the title between the regular and bold text styles. Title, icon and colours come
 * from XML attributes in init and can be changed through the setters. Background and padding
 * changes from outside are refused in the same way as in the CTA widget.
 */
package com.skplanet.resource

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.skplanet.lib.SKPAdLog

class SKPAdGridItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    
    // region variables
    
    private var textColor: Int = 0
    /**
     * Fill colour of the oval drawn behind the item while it is pressed or selected.
     */
    private var selectedBackgroundColor: Int = 0
    /**
     * Holds the drawable made by updateBackground; setBackground compares its argument against it.
     */
    private var backgroundDrawable: Drawable? = null
    
    // endregion
    
    // region views
    
    private val backgroundView: ImageView
    private val titleView: TextView
    private val iconView: ImageView
    
    // endregion
    
    // region lifecycle functions
    
    init {
        // Inflated before the findViewById calls below, so the child views exist when they are
        // looked up.
        inflate(context, R.layout.skpad_view_grid_item, this)
        
        // Only logs warnings; the offending XML attributes still take effect.
        checkAttributes(attrs)
        
        backgroundView = findViewById(R.id.skpadGridItemBackground)
        titleView = findViewById(R.id.skpadGridItemTitle)
        iconView = findViewById(R.id.skpadGridItemIcon)
        
        context.theme.obtainStyledAttributes(attrs, R.styleable.SKPAdGridItem, 0, 0).also {
            
            try {
                // The title is set only when the attribute is present; otherwise the title view
                // keeps the text from the layout.
                it.getString(R.styleable.SKPAdGridItem_skpad_grid_item_title)?.let { title -> setText(title) }
                // Defaults to the bundled check icon when no icon attribute is given.
                setIcon(it.getResourceId(R.styleable.SKPAdGridItem_skpad_grid_item_icon_src, R.drawable.skpad_ic_check))
                
                // Reads resource IDs, not colour values, so the attribute must point to a colour
                // resource; it falls back to the default grid item colours.
                textColor = ContextCompat.getColor(
                    context,
                    it.getResourceId(
                        R.styleable.SKPAdGridItem_skpad_grid_item_text_color,
                        R.color.skpad_grid_item_text_color_default
                    )
                )
                selectedBackgroundColor = ContextCompat.getColor(
                    context,
                    it.getResourceId(
                        R.styleable.SKPAdGridItem_skpad_grid_item_bg_color,
                        R.color.skpad_grid_item_bg_color_default
                    )
                )
                
            } finally {
                it.recycle()
            }
        }
        
        // Applied after the attributes are read, because textColor is still 0 until then.
        titleView.setTextColor(textColor)
        
        this.isClickable = true
        this.isFocusable = true
        
        updateBackground()
    }
    
    // endregion
    
    // region private functions
    
    private fun updateBackground() {
        // The oval is set on the separate backgroundView image, not as this view's background, so
        // it can be shown and hidden by visibility alone.
        val background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(selectedBackgroundColor)
        }
        
        backgroundDrawable = background
        backgroundView.setImageDrawable(backgroundDrawable)
    }

    /**
     * Bold style when selected, regular when not; setting the appearance may also reset the text
     * colour.
     */
    private fun updateTextAppearance(){
        if(isSelected) {
            titleView.setTextAppearance(context, R.style.skpad_h8_bold)
        } else {
            titleView.setTextAppearance(context, R.style.skpad_h8)
        }
    }
    
    // endregion
    
    // region override functions
    
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        
        if (isSelected != selected) {
            isSelected = selected
            refreshDrawableState()
        }
        // Runs on every call, so the text style and background visibility stay in step with the
        // selected state even when the state did not change.
        updateTextAppearance()
        // The background stays visible while the item is pressed, even if it is not selected.
        backgroundView.visibility = if (isPressed || isSelected) View.VISIBLE else View.INVISIBLE
    }
    
    /**
     * 백그라운드 설정을 막는다.
     * SKPAdGridItem에서 직접 생성한 배경 외에 background 속성을 변경하는 것을 막는다.
     */
    override fun setBackground(background: Drawable?) {
        // Any drawable other than the stored oval is refused with a warning.
        if (background != backgroundDrawable) {
            SKPAdLog.w("SKPAdGridItem", "Do not set the background; SKPAdGridItem manages its own background drawable.")
            return
        }
        // Unlike the CTA widget, an accepted drawable goes to this view itself through the
        // superclass.
        super.setBackground(background)
    }
    
    /**
     * 패딩 설정을 막는다.
     * SKPAdGridItem에서 padding 속성을 변경데지 않도록하기 위함.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // Passes only padding that exactly matches the dimension resources; anything else is
        // logged and dropped.
        if (left != paddingHorizontal ||
            top != paddingVertical ||
            right != paddingHorizontal ||
            bottom != paddingVertical
        ) {
            SKPAdLog.w("SKPAdGridItem", "Do not set padding; SKPAdGridItem manages its own padding")
            return
        }
        super.setPadding(left, top, right, bottom)
    }
    
    override fun performClick(): Boolean {
        // Toggles selection before calling super, so click listeners already see the new state.
        isSelected = !isSelected
        return super.performClick()
    }
    
    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        
        // Shows the oval while the item is pressed and keeps it while it is selected; releasing an
        // unselected item hides it again.
        backgroundView.visibility = if (pressed || isSelected) View.VISIBLE else View.INVISIBLE
    }
    
    // endregion
    
    // region public functions
    
    /**
     * 설정된 선택 상태에서 사용할 배경색 아이디를 변경한다.
     *
     * @param resourceId 변경할 색상 아이디
     */
    fun setSelectedBackgroundColorRes(@ColorRes resourceId: Int) {
        // Resolves the resource to a colour value and rebuilds the oval with it.
        selectedBackgroundColor = ContextCompat.getColor(context, resourceId)
        updateBackground()
    }
    
    /**
     * 설정된 선택 상태에서 사용할 배경색을 변경한다.
     *
     * @param color 변경할 색상 값
     */
    fun setSelectedBackgroundColor(@ColorInt color: Int) {
        selectedBackgroundColor = color
        updateBackground()
    }
    
    /**
     * 그리드 아이템 텍스트를 설정한다.
     *
     * @param text 변경할 텍스트 값
     */
    fun setText(text: String) {
        titleView.text = text
    }
    
    /**
     * 그리드 아이템 텍스트를 설정한다.
     *
     * @param resourceId 변경할 텍스트 아이디
     */
    fun setText(@StringRes resourceId: Int) {
        // Resolves the string at once; later changes of configuration do not update it.
        titleView.text = context.getString(resourceId)
    }
    
    /**
     * 텍스트 색상을 변경한다.
     *
     * @param color 변경할 텍스트 색상값
     */
    fun setTextColor(@ColorInt color: Int) {
        textColor = color
        titleView.setTextColor(textColor)
    }
    
    /**
     * 텍스트 색상을 변경한다.
     *
     * @param resourceId 변경할 텍스트 색상 아이디
     */
    fun setTextColorRes(@ColorRes resourceId: Int) {
        textColor = ContextCompat.getColor(context, resourceId)
        titleView.setTextColor(textColor)
    }
    
    /**
     * 사용할 아이콘을 설정한다.
     *
     * @param drawable 아이콘
     */
    fun setIcon(drawable: Drawable?) {
        iconView.setImageDrawable(drawable)
    }
    
    /**
     * 사용할 아이콘을 설정한다.
     *
     * @param resourceId 아이콘 아이디
     */
    fun setIcon(@DrawableRes resourceId: Int) {
        // A resource that cannot be loaded gives a null drawable, which clears the icon.
        iconView.setImageDrawable(ContextCompat.getDrawable(context, resourceId))
    }
    
    // endregion
    
    // region attribute check
    
    /**
     * 위젯을 설정하기 위한 필요한 설정을 검사한다.
     *
     * @param sourceAttrs 검사할 AttributeSet 인스턴스
     */
    private fun checkAttributes(sourceAttrs: AttributeSet?) {
        // Stops at the first problem category found and logs a single warning.
        sourceAttrs?.let {
            if (it.getAttributeValue(ANDROID_NAMESPACE, "background") != null) {
                SKPAdLog.w("SKPAdGridItem", "do not set the background; SKPAdGridItem manages its own background drawable.")
                return
            }
            
            if (it.getAttributeValue(ANDROID_NAMESPACE, "padding") != null ||
                it.getAttributeValue(ANDROID_NAMESPACE, "paddingLeft") != null ||
                it.getAttributeValue(ANDROID_NAMESPACE, "paddingTop") != null ||
                it.getAttributeValue(ANDROID_NAMESPACE, "paddingRight") != null ||
                it.getAttributeValue(ANDROID_NAMESPACE, "paddingBottom") != null ||
                it.getAttributeValue(ANDROID_NAMESPACE, "paddingHorizontal") != null ||
                it.getAttributeValue(ANDROID_NAMESPACE, "paddingVertical") != null
            ) {
                SKPAdLog.w("SKPAdGridItem", "Do not set padding; SKPAdGridItem manages its own padding.")
                return
            }
            
            if(it.getAttributeValue(ANDROID_NAMESPACE, "textAppearance") != null){
                SKPAdLog.w("SKPAdGridItem", "Do not set textAppearance; SKPAdGridItem manages its own textAppearance")
                return
            }
        }
    }
    
    // endregion
    
    // region resource variable
    
    private val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.skpad_grid_item_padding_horizontal)
    private val paddingVertical = resources.getDimensionPixelSize(R.dimen.skpad_grid_item_padding_vertical)
    
    // endregion
    
    companion object {
        private const val ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android"
    }
}
