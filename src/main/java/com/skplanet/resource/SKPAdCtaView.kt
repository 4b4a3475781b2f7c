/*
 * A LinearLayout-based call-to-action widget with an optional reward area (icon plus reward text)
 * and an action text. It inflates its own layout and reads XML attributes in init. It builds a
 * rounded, tinted background drawable and refuses outside changes to its background and padding.
 * Each text or icon setter updates its view's visibility and then calls updateRewardLayout, so the
 * reward area and its separator background always follow the current combination of icon, reward
 * text and action text.
 */
package com.skplanet.resource

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import com.skplanet.lib.SKPAdLog
import java.util.Locale

/**
 * 리워드와 액션 버튼을 보여주는 UI 위젯
 */
class SKPAdCtaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // region properties & variables
    /**
     * 기본 디자인 수치들
     * */
    private val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.skpad_cta_view_padding_horizontal)
    private val paddingVertical = resources.getDimensionPixelSize(R.dimen.skpad_cta_view_padding_vertical)
    /**
     * Default tint for the rounded background; it is replaced in init when the XML gives a
     * background colour attribute.
     */
    private var backgroundColor= resources.getColorStateList(R.color.skpad_color_cta_view)
    private var backgroundDrawable: Drawable? = null
    private var textColor = resources.getColorStateList(R.color.skpad_white_100)

    /**
     * 관련 Views
     * */
    private val contentView:View
    private val backgroundLayout: LinearLayout
    private val iconView: ImageView
    private val rewardTextView: TextView
    private val ctaTextView: TextView
    private val rewardLayout: LinearLayout
    // endregion

    // region lifecycle functions
    init{
        // Inflating with this as the root attaches the layout to this view, so contentView is this
        // widget and the lookups below search its children.
        contentView = inflate(context, R.layout.skpad_view_cta_view, this)
        backgroundLayout = contentView.findViewById(R.id.backgroundLayout)
        iconView = contentView.findViewById(R.id.iconView)
        rewardTextView = contentView.findViewById(R.id.rewardTextView)
        ctaTextView = contentView.findViewById(R.id.ctaTextView)
        rewardLayout = contentView.findViewById(R.id.rewardLayout)
        
        // Only logs a warning about background, padding or textAppearance in XML; it does not stop
        // those attributes from being applied.
        checkAttributes(attrs)
        
        context.theme.obtainStyledAttributes(attrs, R.styleable.SKPAdCtaView, 0, 0).also {
            try {
                
                val colorStateList = it.getColorStateList(R.styleable.SKPAdCtaView_skpad_cta_view_background_color)
                if (colorStateList != null) backgroundColor = colorStateList
                
                val textColorStateList = it.getColorStateList(R.styleable.SKPAdCtaView_skpad_cta_view_text_color)
                if (textColorStateList != null) textColor = textColorStateList
                
                // Falls back to the bundled coins icon when no reward icon attribute is given.
                setIcon(it.getResourceId(R.styleable.SKPAdCtaView_skpad_cta_view_reward_icon, R.drawable.skpad_ic_coins))
                // A missing attribute gives null, which hides the reward text; the same holds for
                // the action text below.
                setRewardText(it.getString(R.styleable.SKPAdCtaView_skpad_cta_view_reward_text))
                setCtaText(it.getString(R.styleable.SKPAdCtaView_skpad_cta_view_cta_text))
                
            } finally {
                it.recycle()
            }
        }
        
        // Runs after the attributes are read, so the background and text colours from XML are the
        // ones applied.
        updateBackground()
        updateTextColors()
        
        isClickable = true
        isFocusable = true
    }
    // endregion

    // region private functions
    /**
     * 백그라운드를 업데이트
     * - 모서리가 둥근 Drawable 을 생성하고 배경 ColorStateList 로 tint 한다.
     * */
    private fun updateBackground() {
        // A rectangle with rounded corners; its colour comes only from the tint list, so its state
        // colours follow the view's drawable state.
        val background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            this.cornerRadius = resources.getDimension(R.dimen.skpad_cta_view_corner_radius)
        }
        
        backgroundDrawable = background
        DrawableCompat.setTintList(
            /* drawable = */ DrawableCompat.wrap(background),
            /* tint = */ backgroundColor
        )
    
        // Passes the stored drawable itself, so the overridden setBackground accepts it.
        setBackground(backgroundDrawable)
    }
    
    /**
     * 텍스트 색상 업데이트
     * */
    private fun updateTextColors() {
        rewardTextView.setTextColor(textColor)
        ctaTextView.setTextColor(textColor)
    }
    
    /**
     * 리워드 영역 업데이트
     * */
    private fun updateRewardLayout() {
        
        // The reward area is shown only when there is both an icon and non-empty reward text; an
        // icon alone keeps it hidden.
        val iconVisible = iconView.drawable != null && rewardTextView.text.isNotEmpty()
        rewardLayout.isVisible = iconVisible
        
        // The reward area gets its own background only when action text is also shown next to it.
        if (iconVisible && ctaTextView.text.isNotEmpty()) {
            rewardLayout.setBackgroundResource(R.drawable.skpad_bg_cta_view_reward_layout)
        } else {
            rewardLayout.background = null
        }
    }
    // endregion

    // region override functions
    /**
     * 백그라운드 설정을 막는다.
     *
     * SKPAdCtaView에서 직접 생성한 배경 외에 background 속성을 변경하는 것을 막는다.
     */
    override fun setBackground(background: Drawable?) {
        // Any drawable other than the one stored by updateBackground, null included, is refused
        // with a warning.
        if (background != backgroundDrawable) {
            SKPAdLog.w(TAG, "Do not set the background; SKPAdCtaView manages its own background drawable.")
            return
        }
        // The accepted drawable goes on the inner backgroundLayout, not on this view itself.
        backgroundLayout.background = background
    }
    
    /**
     * 패딩 설정을 막는다.
     *
     * SKPAdCtaView에서 padding 속성을 변경하는 것을 막는다.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // Only the exact values taken from the padding dimension resources are passed through; any
        // other padding is logged and ignored.
        if (left != paddingHorizontal ||
            top != paddingVertical ||
            right != paddingHorizontal ||
            bottom != paddingVertical
        ) {
            SKPAdLog.w(TAG, "Do not set padding; SKPAdCtaView manages its own padding")
            return
        }
        super.setPadding(left, top, right, bottom)
    }
    // endregion

    // region public functions
    /**
     * 버튼 텍스트를 설정
     * */
    fun setCtaText(@StringRes resId: Int) {
        setCtaText(resources.getString(resId))
    }
    
    fun setCtaText(text: String?) {
        // Null or empty text hides the action text view, and its space is removed from the row.
        ctaTextView.isVisible = text.isNullOrEmpty().not()
        ctaTextView.text = text
        
        updateRewardLayout()
    }
    
    /**
     * 보상 아이콘을 설정
     * */
    fun setIcon(@DrawableRes resId: Int) {
        setIcon(ContextCompat.getDrawable(context, resId))
    }
    
    fun setIcon(drawable: Drawable?) {
        iconView.isVisible = drawable != null
        iconView.setImageDrawable(drawable)
        
        updateRewardLayout()
    }
    
    /**
     * 리워드 텍스트를 설정
     * */
    fun setRewardText(reward: Int){
        // Formats with a plus sign and grouping commas in US format, so 1500 becomes "+1,500"
        // whatever the device locale.
        setRewardText(String.format(Locale.US, "+%,d", reward))
    }
    
    fun setRewardText(reward: String?){
        rewardTextView.isVisible = reward.isNullOrEmpty().not()
        rewardTextView.text = reward
        
        updateRewardLayout()
    }
    
    /**
     * 텍스트 색상 설정
     *
     * @param resId 색상 리소스 ID
     */
    fun setTextColor(@ColorRes resId: Int) {
        // When the lookup returns null, the previous colour is kept, but the text views are still
        // refreshed.
        ContextCompat.getColorStateList(context, resId)?.let {
            textColor = it
        }
        updateTextColors()
    }
    // endregion

    // region attribute check
    /**
     * 위젯을 설정하기 위한 필요한 설정이 맞는지 검사한다.
     *
     * @param sourceAttrs 검사할 AttributeSet 인스턴스
     */
    private fun checkAttributes(sourceAttrs: AttributeSet?) {
        // Returns at the first problem found, so at most one warning is logged per inflation.
        sourceAttrs?.let {
            if (it.getAttributeValue(ANDROID_NAMESPACE, "background") != null) {
                SKPAdLog.w(TAG, "Do not set background; SKPAdCtaView manages its own background drawable.")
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
                SKPAdLog.w(TAG, "Do not set padding; SKPAdCtaView manages its own padding.")
                return
            }
            
            if(it.getAttributeValue(ANDROID_NAMESPACE, "textAppearance") != null){
                SKPAdLog.w(TAG, "Do not set textAppearance; SKPAdCtaView manages its own textAppearance")
                return
            }
        }
    }

    companion object {
        private const val TAG = "SKPAdCtaView"
        private const val ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android"
    }
    // endregion
}
