/*
 * Arranges tag views (styled text, images, image+text composites, countdown timers) in rows that
 * wrap, either left-aligned or centered, and caps them by a number of lines and a number of
 * children. The styled attributes read once in init feed the factory methods that build each
 * child. Each add method builds a view, may drop it when its unconstrained width exceeds
 * limitWidth, and then calls addView, where onViewAdded may rewrite the corner radii. onMeasure
 * works out each child's row position, stores it as a Pair in the child's tag, and hides children
 * that overflow. onLayout then reads those tags, so it relies on a measure pass having run first.
 */
package com.renvadex.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.graphics.ColorUtils

import com.renvadex.DimenResources
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.StyleableAttributes
import com.renvadex.databinding.CountryLogoBinding
import com.renvadex.util.getColorOrNull
import com.renvadex.util.getColorOrParsedDefault
import com.renvadex.util.dpToPixels
import com.renvadex.util.withAlphaFloat
import com.renvadex.util.AppLog
import com.renvadex.view.standard.CountDownTimerView

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.jvm.functions.Function2
import kotlin.math.roundToInt
import kotlin.properties.Delegates

import org.json.JSONObject

class TagViewGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Returned by generateLayoutParams for children inflated from XML; it carries only plain width
     * and height, with no extra per-child attributes.
     */
    inner class TagLayoutParams : ViewGroup.LayoutParams {
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
        constructor(width: Int, height: Int) : super(width, height)
    }

    /**
     * Fixed child height in pixels. The text and image builders apply it when it is zero or more,
     * but addCountDownTimer applies it only when it is above zero.
     */
    private var tagHeight by Delegates.notNull<Float>()

    private var tagTextColor by Delegates.notNull<Int>()

    private var tagBackgroundColor by Delegates.notNull<Int>()

    private var tagTextSize by Delegates.notNull<Float>()

    private var horizontalSpacing by Delegates.notNull<Float>()

    private var verticalSpacing by Delegates.notNull<Float>()

    private var horizontalPadding by Delegates.notNull<Float>()

    /**
     * Stroke width in pixels for outlined tags; addOutlinedTag scales it down by the density
     * bucket before using it.
     */
    private var tvgBorderStokeWidth by  Delegates.notNull<Float>()

    /**
     * Only the first tvgMaxTagCount children take part in onMeasure and onLayout. The default of
     * Int.MAX_VALUE sets no cap.
     */
    private var tvgMaxTagCount by Delegates.notNull<Int>()

    /**
     * Number of characters createTagTextView keeps before ellipsizing; Int.MAX_VALUE keeps the
     * whole text.
     */
    private var tvgMaxTextLength by Delegates.notNull<Int>()

    /**
     * Number of rows onMeasure may fill; the child that would open the next row is hidden, and the
     * walk stops there.
     */
    private var maxTagsLines by Delegates.notNull<Int>()

    /**
     * When true, layoutRow shifts each row right by half its free width; otherwise every row
     * starts at the left edge.
     */
    private var tvgCentralizeTags by Delegates.notNull<Boolean>()

    private var tvgColorTagInnerRadius by Delegates.notNull<Float>()

    /**
     * Read when images are created and each time a child is added, so changing it later affects
     * only views built or added afterwards.
     */
    @JvmField
    var promotionFlagCornerStyle: Boolean = false

    /**
     * Called from onLayout with a laid-out child and its index when the child's bottom fits above
     * the bottom padding.
     */
    @JvmField
    var onChildVisibleListener: ((View, Int) -> Unit)? = null

    /**
     * Children this group itself set to GONE because they overflowed. onMeasure admits them again
     * on the next pass, while a GONE child not in this set was hidden by other code and stays
     * skipped.
     */
    private val hiddenByMeasure = mutableSetOf<View>()

    /**
     * Every styled property below is assigned here. A view built without attrs takes the default
     * value of each attribute.
     */
    init {
        attrs.let { attrSet ->
            val typedArray = context.obtainStyledAttributes(attrSet, StyleableAttributes.TagViewGroup)
            // Every notNull property must be assigned in this block, because reading one before
            // assignment throws IllegalStateException.
            try {
                // getDimension returns pixels, so each dp default goes through dpToPx; for
                // example, 18dp at density 2.0 gives 36px.
                tagHeight = typedArray.getDimension(
                    StyleableAttributes.TagViewGroup_tvgTagHeight,
                    dpToPx(TAG_DEFAULT_HEIGHT_DP)
                )

                tagTextColor = typedArray.getColor(
                    StyleableAttributes.TagViewGroup_tvgTextColor,
                    Color.rgb(11, 131, 230)
                )

                tagBackgroundColor =
                    typedArray.getColor(StyleableAttributes.TagViewGroup_tvgBackgroundColor, Color.rgb(244, 244, 244))

                tagTextSize =
                    typedArray.getDimension(StyleableAttributes.TagViewGroup_tvgTextSize, dpToPx(TAG_DEFAULT_TEXT_SIZE_DP))

                horizontalSpacing = typedArray.getDimension(
                    StyleableAttributes.TagViewGroup_tvgHorizontalSpacing,
                    dpToPx(TAG_DEFAULT_H_SPACING_DP)
                )

                verticalSpacing = typedArray.getDimension(
                    StyleableAttributes.TagViewGroup_tvgVerticalSpacing,
                    dpToPx(TAG_DEFAULT_V_SPACING_DP)
                )

                horizontalPadding = typedArray.getDimension(
                    StyleableAttributes.TagViewGroup_tvgHorizontalPadding,
                    dpToPx(TAG_DEFAULT_H_PADDING_DP)
                )

                tvgBorderStokeWidth = typedArray.getDimension(
                    StyleableAttributes.TagViewGroup_tvgBorderStokeWidth,
                    dpToPx(TAG_DEFAULT_BORDER_STROKE_WIDTH_DP)
                )

                tvgMaxTagCount = typedArray.getInt(
                    StyleableAttributes.TagViewGroup_tvgMaxTagCount,
                    Int.MAX_VALUE
                )

                tvgMaxTextLength = typedArray.getInt(
                    StyleableAttributes.TagViewGroup_tvgMaxTextLength,
                    Int.MAX_VALUE
                )

                maxTagsLines = typedArray.getInt(
                    StyleableAttributes.TagViewGroup_tvgMaxTagsLines,
                    TAG_DEFAULT_MAX_TAGS_LINES
                )

                tvgCentralizeTags = typedArray.getBoolean(
                    StyleableAttributes.TagViewGroup_tvgCentralizeTags,
                    false
                )

                tvgColorTagInnerRadius = typedArray.getDimension(
                    StyleableAttributes.TagViewGroup_tvgColorTagInnerRadius,
                    0f
                )
                promotionFlagCornerStyle =
                    typedArray.getBoolean(StyleableAttributes.TagViewGroup_tvgPromotionFlagCornerStyle, false)

            } finally {
                // Runs in finally, so the TypedArray is recycled even when a read throws.
                typedArray.recycle()
            }
        }
    }

    /**
     * Builds a centered one-line text view styled from the group attributes; callers recolor or
     * restyle it before handing it to addTextTag or placing it in a container.
     */
    fun createTagTextView(
        context: Context,
        tagString: CharSequence,
        isBold: Boolean = false,
        leftPadding: Int = horizontalPadding.toInt()
    ): TextView {
        val tagView = TextView(context)
        tagView.includeFontPadding = false

        // applyDimension with COMPLEX_UNIT_PX returns tagHeight unchanged, so the view gets a
        // fixed height of tagHeight pixels.
        if (tagHeight >= 0) {
            tagView.height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                tagHeight,
                context.resources.displayMetrics
            ).toInt()
        }

        // Cuts the text to tvgMaxTextLength characters first; a limit of 5 turns "Limited offer"
        // into "Limit". The END ellipsis applies only if the cut text still overflows one line.
        tagView.text = TextUtils.substring(tagString, 0, tagString.length.coerceAtMost(tvgMaxTextLength))
        tagView.maxLines = 1
        tagView.ellipsize = TextUtils.TruncateAt.END

        tagView.gravity = Gravity.CENTER

        if (isBold) {
            tagView.setTypeface(null, Typeface.BOLD)
        }

        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize)
        tagView.setTextColor(tagTextColor)
        tagView.setBackgroundColor(tagBackgroundColor)
        // The left side may differ for composite tags, but a view passed through addTextTag later
        // gets horizontalPadding on both sides.
        tagView.setPadding(leftPadding, 0, horizontalPadding.toInt(), 0)

        return tagView
    }

    /**
     * Returns the rounded subclass when promotionFlagCornerStyle is on, so image tags match the
     * corner shape applyCornerRadii gives backgrounds.
     */
    fun createImageView(context: Context): GlideImageView {
        if(promotionFlagCornerStyle){
            return RoundedImageView2(context, resources.getDimension(DimenResources.radius_sm))
        }
        return GlideImageView(context)
    }

    /**
     * Clips its image to a path that rounds the top-left and bottom-right corners by radius and
     * leaves the other two square.
     */
    class RoundedImageView2(context: Context, radius: Float) : GlideImageView(context) {

        /**
         * x,y radius pairs in Path order: top-left, top-right, bottom-right, bottom-left.
         */
        private val cornerRadii = floatArrayOf(radius, radius, 0f, 0f, radius, radius, 0f, 0f)
        private val clipPath = Path()
        /**
         * Adds the anti-alias flag to the paints drawn through the canvas, which smooths the
         * clipped edges.
         */
        private val drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG)

        init {
            // Renders this view through a software layer, where onDraw applies its path clip and
            // draw filter.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }


        override fun onDraw(canvas: Canvas) {
            // Restoring to the saved count in finally undoes the clip and the filter even if
            // super.onDraw throws, so neither carries over to later drawing on the same canvas.
            val saveCount = canvas.save()
            try {
                canvas.drawFilter = drawFilter
                canvas.clipPath(clipPath)
                super.onDraw(canvas)
            } finally {
                canvas.restoreToCount(saveCount)
            }
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            // The path is in view pixels, so it is rebuilt whenever the size changes.
            clipPath.reset()
            clipPath.addRoundRect(0f, 0f, w.toFloat(), h.toFloat(), cornerRadii, Path.Direction.CW)
        }
    }

    /**
     * When height is above zero, the image wraps its width and takes that height; otherwise its
     * width is fixed and its height is tagHeight. A negative tagHeight leaves the params, scale
     * type and URL unset.
     */
    fun createTagImage(context: Context, url: String, width: Int, height: Int = -1) =
        createImageView(context).apply {

            if (tagHeight >= 0) {
                layoutParams = if (height > 0) {
                    TagLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height)
                } else {
                    TagLayoutParams(width, TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_PX,
                        tagHeight,
                        context.resources.displayMetrics
                    ).toInt())
                }
                // CENTER_CROP fills the rounded clip completely, while FIT_CENTER keeps the whole
                // image visible.
                scaleType = if(promotionFlagCornerStyle) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
                setImageUrl(url)
            }
        }

    /********************************************************************************************************************************
     * Tag Content Logic
     *******************************************************************************************************************************/

    /**
     * 기본 태그. 설정한 파라미터와 색상을 사용하여 일반적인 태그를 생성한다.
     */
   fun addClickableTag(
        tagString: CharSequence,
        isBold: Boolean = false,
        backgroundDrawable: Drawable? = null,
        limitWidth: Int = 0,
        onClickListener: OnClickListener? = null
    ) {
        val tagView = createTagTextView(context, tagString, isBold)
        addTextTag(tagView, onClickListener, backgroundDrawable, limitWidth)
    }


    /**
     * 텍스트 태그를 추가한다.
     *
     * limitWidth 이내에만 추가하고, 배경을 설정한 뒤 좌우 padding 을 horizontalPadding 으로 맞춘다.
     */
    fun addTextTag(tv: TextView, onClickListener: OnClickListener? = null, backgroundDrawable: Drawable? = null, limitWidth: Int) {
        // 태그를 추가해도 되는지 체크한다.
        if (limitWidth > 0 && !fitsWidth(tv, limitWidth)) return

        // Clickability is set in both branches, so a view added without a listener also loses any
        // clickable state it had before.
        if (onClickListener != null) {
            tv.isClickable = true
            tv.setOnClickListener(onClickListener)
        } else {
            tv.isClickable = false
        }

        if (backgroundDrawable != null) {
            tv.background = backgroundDrawable
        }

        // Posted to the view's queue, so it runs later. It replaces any custom leftPadding with
        // horizontalPadding on both sides, which means fitsWidth above measured the view with its
        // original padding.
        tv.post { applyTextPadding(tv, this) }

        // addView triggers onViewAdded, so the background has to be set before this call for
        // applyCornerRadii to reshape it.
        addView(tv)
    }

    /**
     * 이미지 형태의 태그를 추가한다.
     * @param imageWidth
     * limitWidth 이내에만 추가한다.
     * @param backgroundDrawable 테두리(stroke)나 배경 색을 설정
     */
    fun addImageView(
        iv: GlideImageView,
        backgroundDrawable: Drawable?,
        imageWidth: Int,
        imageUrlAlt: String,
        onClickListener: OnClickListener?,
        limitWidth: Int
    ) {
        // 태그를 추가해도 되는지 체크한다.
        if (limitWidth > 0 && imageWidth > limitWidth) return

        if (onClickListener != null) {
            iv.isClickable = true
            iv.setOnClickListener(onClickListener)
        } else {
            iv.isClickable = false
        }

        if (backgroundDrawable != null) {
            iv.background = backgroundDrawable
        }

        // The alt text becomes the content description for accessibility services.
        iv.contentDescription = imageUrlAlt

        // background 의 유무에 따라 좌우 padding을 계산한다.
        val iPadding = if (backgroundDrawable != null) horizontalPadding.toInt() else 0

        // imageView 의 좌우 padding 설정 및 태그 추가
        iv.post { applyImagePadding(iv, iPadding) }
        // The background is already set here as well, so onViewAdded can adjust its corners.
        addView(iv)
    }

    /**
     * 지정한 tagString에 적용할 backgroundDrawable 을 만들어 해당 태그를 추가한다.
     */
    fun addSolidColorTag(
        tagString: CharSequence, isBold: Boolean, colorString: String, limitWidth: Int, colorAlpha : Int
    ) {
        // Color.parseColor throws IllegalArgumentException for an unknown color string, before any
        // view is built.
        val color = Color.parseColor(colorString)

        val tv = createTagTextView(context, tagString, isBold)
        tv.setTextColor(Color.WHITE)

        // 알파값이 포함된 색상 문자열(#AARRGGBB)이면 그대로, 아니면 colorAlpha 를 적용한다.
        val backgroundDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = tvgColorTagInnerRadius
            // A nine-character string means #AARRGGBB, and its own alpha wins. Otherwise
            // colorAlpha is a percentage, so 50 gives alpha 0.5, and a negative value keeps the
            // parsed color unchanged.
            if (colorString.length == 9) {
                setColor(color)
            } else if (colorAlpha >= 0) {
                setColor(color.withAlphaFloat(colorAlpha.toFloat() / 100))
            } else {
                setColor(color)
            }
        }

        addTextTag(tv, null, backgroundDrawable, limitWidth)
    }

    /**
     * 지정한 tagString에 적용할 backgroundDrawable 을 만들어 해당 태그를 추가한다.
     */
    fun addOutlinedTag(
        tagString: CharSequence, isBold: Boolean, colorString: String, limitWidth: Int, colorAlpha : Int
    ) {
        val lineColor = Color.parseColor(colorString)
        // Divides the pixel stroke by densityDpi / 160 in integer math; for example, 6px at 480dpi
        // gives 6 / 3 = 2px.
        val borderWidth = (tvgBorderStokeWidth / (context.resources.displayMetrics.densityDpi / 160)).toInt()

        val tv = createTagTextView(context, tagString, isBold)
        tv.setTextColor(lineColor)

        // When colorAlpha is 0 or more, the fill is white and the stroke uses colorAlpha percent.
        // When it is -1 or less, the fill is the color at alpha 10 of 255 and the stroke uses 40
        // percent.
        val backgroundDrawable = if (colorAlpha > -1) {
            GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = tvgColorTagInnerRadius
                setStroke(borderWidth, Color.parseColor(colorString).withAlphaFloat(colorAlpha.toFloat() / 100))
            }
        } else {
            GradientDrawable().apply {
                setColor(ColorUtils.setAlphaComponent(Color.parseColor(colorString), 10))
                cornerRadius = tvgColorTagInnerRadius
                setStroke(borderWidth, Color.parseColor(colorString).withAlphaFloat(0.4f))
            }
        }

        addTextTag(tv, null, backgroundDrawable, limitWidth)
    }

    /**
     * 두 색상의 좌우 그라데이션 배경을 가진 태그를 생성한다.
     */
    fun addGradientTag(
        tagString: CharSequence,
        isBold: Boolean,
        lineColor1: String,
        lineColor2: String,
        limitWidth: Int,
        colorAlpha: Int
    ) {
        // Here colorAlpha is used directly as a 0–255 alpha component rather than a percentage,
        // and ColorUtils rejects values outside that range.
        val beginColor: Int = ColorUtils.setAlphaComponent(Color.parseColor(lineColor1), colorAlpha)
        val endColor: Int = ColorUtils.setAlphaComponent(Color.parseColor(lineColor2), colorAlpha)

        val orientation = GradientDrawable.Orientation.LEFT_RIGHT
        val colors = intArrayOf(beginColor, endColor)

        val tv = createTagTextView(context, tagString, isBold)
        tv.setTextColor(Color.WHITE)

        val backgroundDrawable = GradientDrawable(orientation, colors)
        backgroundDrawable.cornerRadius = tvgColorTagInnerRadius
        tv.background = backgroundDrawable

        // No backgroundDrawable is passed, so addTextTag keeps the gradient set just above.
        addTextTag(tv, limitWidth = limitWidth)
    }

    /**
     * 스트로크(테두리, 외곽선) 이미지를 만들어 태그 리스트에 추가 한다.
     */
    fun addStrokedImage(
        url: String, imageSize: Float, imageUrlAlt: String, strokeColor: Int?, limitWidth: Int
    ) {
        // When a stroke exists, adds room for the horizontalPadding that addImageView puts on each
        // side. For example, 20dp at density 2.0 with 8px padding gives 40 + 16 = 56px.
        val scaledimageSize = dpToPx(imageSize).toInt() + if (strokeColor == null) 0 else horizontalPadding.toInt() * 2
        // Leaves height at its default, so the image gets this width and tagHeight as its height.
        val iv: GlideImageView = createTagImage(context, url, scaledimageSize)
        // 테두리 색이 없으면 배경을 두지 않는다.
        val backgroundDrawable: Drawable? = if (strokeColor == null) null else GradientDrawable().apply {
            cornerRadius = tvgColorTagInnerRadius
            setStroke(Mobile11stApplication.dp1, strokeColor)
        }

        addImageView(iv, backgroundDrawable, scaledimageSize, imageUrlAlt, null, limitWidth)
    }



    /**
     * 텍스트 태그와 이미지를 포함하는 복합 태그를 만들어 태그 리스트에 추가 한다.
     */
    fun addImageTextTag(
        url: String,
        imageSize: Float,
        imageUrlAlt: String,
        tagString: CharSequence,
        colorString: String,
        colorAlpha: Int,
        limitWidth: Int
    ) {

        val container = LinearLayout(context)
        val mainColor = Color.parseColor(colorString)

        container.setOrientation(LinearLayout.HORIZONTAL)
        container.setLayoutParams(LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, tagHeight, context.resources.displayMetrics)
                .toInt()
        ))

        var tagTextView: TextView? = null
        // Blank text builds no text view. With text, the container pads only its left side,
        // because the text view brings a dp3 left padding and a horizontalPadding right padding of
        // its own; without text, both sides of the image are padded.
        if (tagString.isNotBlank()) {
            tagTextView = createTagTextView(context, tagString, leftPadding = Mobile11stApplication.dp3)
            tagTextView.setTextColor(mainColor)
            tagTextView.measure(0, 0)
            container.setPadding(horizontalPadding.toInt(), 0, 0, 0)
        } else {
            container.setPadding(horizontalPadding.toInt(), 0, horizontalPadding.toInt(), 0)
        }

        container.gravity = Gravity.CENTER_VERTICAL
        container.addView(createTagImage(context, url, dpToPx(imageSize).toInt()))

        tagTextView?.let {
            container.addView(tagTextView)
        }

        // Uses the same fill and stroke rule as addOutlinedTag, but with a fixed stroke width of
        // dp1.
        val gradientDrawable = GradientDrawable().apply {
            cornerRadius = tvgColorTagInnerRadius
            if(colorAlpha > -1) {
                setColor(Color.WHITE)
            } else {
                setColor(ColorUtils.setAlphaComponent(mainColor, 10))
            }
            setStroke(Mobile11stApplication.dp1, mainColor.withAlphaFloat(if (colorAlpha > -1) colorAlpha.toFloat() / 100 else 0.4f))
        }

        // addCustomView checks the width of the whole container, image and text together, against
        // limitWidth.
        addCustomView(container, gradientDrawable, imageUrlAlt, limitWidth)
    }

    /**
     * Follows the same width check and order as addTextTag, but the view is never clickable and
     * its padding is not reset.
     */
    fun addCustomView(
        view: ViewGroup,
        backgroundDrawable: Drawable?,
        imageUrlAlt: String,
        limitWidth: Int
    ) {
        if (limitWidth > 0 && !fitsWidth(view, limitWidth)) return

        view.isClickable = false

        if (backgroundDrawable != null) {
            view.background = backgroundDrawable
        }

        view.contentDescription = imageUrlAlt

        addView(view)
    }

    fun addCountDownTimer(
        milliseconds: Long,
        textColor: Int = Color.WHITE,
        backgroundColor: Int = -0xb65c39,
        gradationColor: Int? = null,
        timerIcon: Int = DrawableIds.ic_timer,
        leftPadding: Int = dpToPx(5F).toInt(),
        textStyle: Int = Typeface.NORMAL,
        drawablePadding: Int = 0,
        rightPadding: Int = 0,
        textSizePx: Float = context.resources.getDimension(DimenResources.f_11)
    ) {
        val counter = CountDownTimerView(context)

        val gradientDrawable = GradientDrawable()
        gradientDrawable.apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = tvgColorTagInnerRadius
            // A second color that differs from the first gives a left-to-right gradient; a null or
            // equal second color gives a solid fill.
            if (gradationColor != null && backgroundColor != gradationColor) {
                setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
                setColors(intArrayOf(backgroundColor, gradationColor))
            } else {
                setColor(backgroundColor)
            }
        }

        counter.background = gradientDrawable
        counter.setTextColor(textColor)
        counter.gravity = Gravity.CENTER_VERTICAL
        counter.includeFontPadding = false
        counter.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
        // timerIcon is a drawable resource id placed at the start of the text, sized by its
        // intrinsic bounds.
        counter.setCompoundDrawablesWithIntrinsicBounds(timerIcon, 0, 0, 0)
        counter.compoundDrawablePadding = drawablePadding
        counter.setPadding(leftPadding, 0, rightPadding, 0)
        // Keeps the current typeface and changes only its style.
        counter.setTypeface(counter.typeface, textStyle)
        // Unlike the text and image builders, a tagHeight of zero leaves the timer's height unset.
        if (tagHeight > 0) {
            counter.height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                tagHeight,
                counter.context.resources.displayMetrics
            ).toInt()
        }

        // calculateRemainingMillis yields 0 before the start time or when the dates fail to parse.
        counter.setTime(milliseconds)
        addView(counter)
    }

    /**
     * Follows the same flow as addTimerTag, but with no parent fallback, a bold style and fixed dp
     * paddings.
     */
    fun addTimerWithIcon(jsonOb: JSONObject, textSizeDimen: Int = DimenResources.f_12, drawablePadding: Float = 4f) {

        val colorAlpha = jsonOb.optDouble("colorAlpha",80.0)
        // colorAlpha is a percentage converted to 0–255; the default of 80 gives 80 * 255 / 100 =
        // 204.
        val calcAlpha = (colorAlpha * 255 / 100).roundToInt()

        // Falls back to a fixed color when getColorOrNull returns null; the alpha it lacks is
        // supplied by setAlphaComponent below.
        val backgroundColor = jsonOb.getColorOrNull("color") ?: 0x862BF7
        val gradationColor = jsonOb.getColorOrNull("gradationColor")
        val beginDate = jsonOb.optString("beginDate")
        val endDate = jsonOb.optString("endDate")

        val remainingTimeMillis = calculateRemainingMillis(beginDate, endDate)

        val colorWithOpacity = ColorUtils.setAlphaComponent(backgroundColor, calcAlpha)
        val gradationColorWithOpacity = gradationColor?.let { ColorUtils.setAlphaComponent(it, calcAlpha) }

        addCountDownTimer(
            milliseconds = remainingTimeMillis,
            backgroundColor = colorWithOpacity,
            gradationColor = gradationColorWithOpacity,
            timerIcon = DrawableIds.img_timer,
            leftPadding = context.dpToPixels(6F).toInt(),
            textStyle = Typeface.BOLD,
            drawablePadding = context.dpToPixels(drawablePadding).toInt(),
            rightPadding = context.dpToPixels(1F).toInt(),
            textSizePx = context.resources.getDimension(textSizeDimen)
        )

    }

    /**
     * Inflates a logo and city composite in which each part shows only when its value is
     * non-empty.
     */
    fun addImageTag(url: String?, fromCity: CharSequence?) {

        val tagBinding = CountryLogoBinding.inflate(LayoutInflater.from(context))

        if (url.isNullOrEmpty()) {
            tagBinding.logoView.visibility = View.GONE
        } else {
            tagBinding.logoView.visibility = View.VISIBLE
            tagBinding.logoView.setImageUrl(url)
        }

        if (fromCity.isNullOrEmpty()) {
            tagBinding.fromCity.visibility = View.GONE
        } else {
            tagBinding.fromCity.visibility = View.VISIBLE
            tagBinding.fromCity.text = fromCity
            tagBinding.fromCity.measure(0, 0)
        }

        // The dot separator shows only when both the logo and the city are visible.
        val dotVisble = (tagBinding.logoView.visibility == TextView.VISIBLE) && (tagBinding.fromCity.visibility == TextView.VISIBLE)
        tagBinding.dotView.visibility = if (dotVisble) TextView.VISIBLE else TextView.GONE

        // Nothing is added when both parts are hidden, so the empty composite takes no space in a
        // row.
        if (tagBinding.logoView.visibility == TextView.GONE && tagBinding.fromCity.visibility == TextView.GONE) {
            return  // Tag 추가 하지 않음
        }

        addView(tagBinding.root)

    }


    /**
     * The new icon gets a 3dp left padding and bold text; the older icon gets 5dp and normal text.
     */
    fun addTimer(jsonOb: JSONObject, isNewTimerIcon: Boolean = false, parentTimer: JSONObject? = null) {
        if (isNewTimerIcon) {
            addTimerTag(jSONObject = jsonOb, parentTimer,DrawableIds.ic_timer_new, dpToPx(3F).toInt(), Typeface.BOLD)
        } else {
            addTimerTag(jSONObject = jsonOb, parentTimer,DrawableIds.ic_timer, dpToPx(5F).toInt(), Typeface.NORMAL)
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return TagLayoutParams(context, attrs)
    }

    /**
     * Parses both dates with the default locale and time zone on each call.
     */
    fun calculateRemainingMillis(beginDateText : String, endDateText : String) : Long {

        return try{
            val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
            val currentTime = System.currentTimeMillis()

            // parse throws for text that does not match yyyyMMddHHmmss; the catch logs the error
            // and returns 0.
            val beginTime = dateFormat.parse(beginDateText).time
            val endTime = dateFormat.parse(endDateText).time

            val differentStartDateMillis : Long = beginTime - currentTime //시작시간의 차이
            val differentEndDateMillis = endTime - currentTime //종료시간의 차이

            // Before the start time the result is 0; otherwise it is end minus now. For example, a
            // start an hour ago and an end two hours ahead give 7,200,000, and after the end the
            // result is negative.
            if(differentStartDateMillis > 0){
                return 0
            }else {
                return differentEndDateMillis
            }
        }catch (e: Exception){
            AppLog.e(e)
            0L
        }
    }
    fun addTimerTag(
        jSONObject: JSONObject,
        parentTimer: JSONObject?,
        @DrawableRes timerIcon: Int,
        iconMargin: Int,
        textStyle: Int
    ) {
        // Each setting falls back from the timer object to parentTimer and then to a constant.
        // colorAlpha is a percentage, so 100 gives alpha 255.
        val colorAlpha = jSONObject.optDouble("colorAlpha", parentTimer?.optDouble("colorAlpha", 100.0) ?: 100.0)
        val alpha = (colorAlpha * 255 / 100).roundToInt()

        val backgroundColor =
            jSONObject.getColorOrNull("color")
                ?: parentTimer?.getColorOrParsedDefault("color", "#780EFF")
                ?: -8909057

        val gradationColor =
            jSONObject.getColorOrNull("gradationColor") ?: parentTimer?.getColorOrNull("gradationColor")
        val beginDate = jSONObject.optString("beginDate")
        val endDate = jSONObject.optString("endDate")

        val remainingTimeMillis = calculateRemainingMillis(beginDate, endDate)

        val colorWithOpacity = ColorUtils.setAlphaComponent(backgroundColor, alpha)
        val gradationColorWithOpacity = gradationColor?.let { ColorUtils.setAlphaComponent(it, alpha) }

        addCountDownTimer(
            milliseconds = remainingTimeMillis,
            backgroundColor = colorWithOpacity,
            gradationColor = gradationColorWithOpacity,
            timerIcon = timerIcon,
            leftPadding = iconMargin,
            textStyle = textStyle,
            drawablePadding = dpToPx(2F).toInt()
        )

    }

    fun setOnChildVisibleListener(onChildVisibleListener: (View, Int) -> Unit) {
        this.onChildVisibleListener = onChildVisibleListener
    }

    /**
     * 주어진 텍스트들로 기본 태그를 만들어 각각 하나의 태그로 추가한다.
     */
    fun setTags(texts: Array<String>) {
        // removeAllViews also drops every child from hiddenByMeasure through onViewRemoved.
        removeAllViews()
        for (tag in texts) {
            addClickableTag(tag)
        }
    }


    /**
     * Reshapes only GradientDrawable backgrounds, changing the drawable itself; other backgrounds,
     * and views with no background, are left as they are.
     */
    fun applyCornerRadii(child: View) {
        if (!promotionFlagCornerStyle) return

        val radius = resources.getDimension(DimenResources.radius_sm)
        val background = child.background

        (background as? GradientDrawable)?.apply {
            // Replaces the single cornerRadius set by the tag builders with the same top-left and
            // bottom-right pattern RoundedImageView2 clips to.
            cornerRadii = floatArrayOf(
                radius, radius,  // top-left
                0f, 0f,          // top-right
                radius, radius,  // bottom-right
                0f, 0f           // bottom-left
            )
        }
    }

    /**
     * Runs on every addView, after the add methods have set the background.
     */
    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        applyCornerRadii(child)
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        // Keeps hiddenByMeasure from holding views that are no longer in the group.
        hiddenByMeasure.remove(child)
    }

    /**
     * Walks the first tvgMaxTagCount children in order and packs them into rows within the width
     * minus horizontal padding; it also decides each child's position, which onLayout reads.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val originWidthMode = MeasureSpec.getMode(widthMeasureSpec)
        val originHeightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // measureChildren skips GONE children, so a child hidden by an earlier overflow is judged
        // here by the size it measured before it was hidden.
        measureChildren(widthMeasureSpec, heightMeasureSpec)

        var currentRowHeight = 0
        var currentRowWidth = 0
        val currentRowChildren = mutableListOf<View>()
        var curentTop = 0
        var currentRow = 1

        val childSize = childCount.coerceAtMost(tvgMaxTagCount)

        for (childIndex in 0 until childSize) {
            val childView = getChildAt(childIndex)

            val childWidth = childView.measuredWidth
            val childHeight = childView.measuredHeight

            // GONE children set by other code are skipped; ones this group hid are tried again.
            if (childView.visibility == View.GONE && childView !in hiddenByMeasure) {
                continue
            }

            // 최대 가로 길이를 넘어서는 경우 집계 후 가로 배열
            if (currentRowWidth + childWidth + (if (currentRowChildren.isNotEmpty()) horizontalSpacing.toInt() else 0) > widthSize - paddingLeft - paddingRight) {
                // A child that does not fit closes the current row. With 300px available, a 250px
                // row and 8px spacing, a 40px child needs 298 and stays, while a 50px child needs
                // 308 and wraps. A child wider than the whole row wraps even from an empty first
                // row.
                layoutRow(currentRowChildren.toList(), (widthSize - currentRowWidth) / 2, curentTop)

                currentRowChildren.clear()
                val nextRow = currentRow + 1

                // Past maxTagsLines, the overflowing child is hidden and recorded so it can return
                // when more space is offered. With widthSize 0, as in an unbounded pass, nothing
                // is hidden, and later children are not visited either way.
                if (nextRow > maxTagsLines) {
                    if(widthSize != 0){
                        childView.visibility = View.GONE
                        hiddenByMeasure.add(childView)
                    }
                    break
                }
                // The new row starts below the previous row plus verticalSpacing, and the wrapping
                // child opens it.
                curentTop += currentRowHeight + verticalSpacing.toInt()
                currentRow = nextRow

                currentRowHeight = childHeight
                currentRowWidth = childWidth
            } else {
                currentRowHeight = currentRowHeight.coerceAtLeast(childHeight)
                currentRowWidth += childWidth + if (currentRowChildren.isNotEmpty()) horizontalSpacing.toInt() else 0
            }
            // Marks each placed child VISIBLE, undoing an earlier overflow hide.
            childView.visibility = View.VISIBLE
            hiddenByMeasure.remove(childView)
            currentRowChildren.add(childView)
        }

        // Positions the last open row, which the loop never closes.
        layoutRow(currentRowChildren.toList(), (widthSize - currentRowWidth) / 2, curentTop)

        val totalHeight = curentTop + currentRowHeight
        // With one row, the width is the content width plus horizontal padding; with more rows, it
        // is the full offered width.
        val totalWidth = if (currentRow == 1) currentRowWidth + (paddingLeft + paddingRight) else widthSize

        // An EXACTLY spec wins over the content size; AT_MOST and UNSPECIFIED both use the
        // computed size.
        val finalWidth = if (originWidthMode == MeasureSpec.EXACTLY) widthSize else totalWidth
        val finalHeight = if (originHeightMode == MeasureSpec.EXACTLY) heightSize else totalHeight

        setMeasuredDimension(finalWidth, finalHeight)
    }

    /**
     * Writes each child's left and top into its view tag as a Pair, replacing any tag set on the
     * child elsewhere. With a width of 300, a row of 200 and centering on, the first left is 50.
     */
    fun layoutRow(rowChildren: List<View>, left: Int, top: Int) {
        var childLeft = if(tvgCentralizeTags) left else 0

        for (view in rowChildren) {
            view.tag = childLeft to top
            childLeft += horizontalSpacing.toInt() + view.measuredWidth
        }
    }

    /**
     * Places each child at its stored position, offset by the left and top padding.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val paddingLeft = paddingLeft
        val paddingTop = paddingTop
        // This local is the lowest y a child may reach for the visibility callback: the height
        // minus the bottom padding.
        val paddingBottom = bottom - top - paddingBottom

        val childSize = childCount.coerceAtMost(tvgMaxTagCount)

        for (childIndex in 0 until childSize) {
            val childView = getChildAt(childIndex)

            val childWidth = childView.measuredWidth
            val childHeight = childView.measuredHeight

            // onMeasure 에서 태그로 저장한 위치(left, top)를 읽는다.
            val position = childView.tag as? Pair<*, *>
            val childLeft = position?.first as? Int
            val childTop = position?.second as? Int

            // Children with no Pair tag, or that are GONE, are skipped; a child's tag keeps the
            // position from the last measure that placed it.
            if (childLeft != null && childTop != null && childView.visibility != View.GONE) {
                // Compares the stored top, without paddingTop, and fires on every layout pass, not
                // only the first.
                if (childTop + childHeight <= paddingBottom) onChildVisibleListener?.invoke(childView, childIndex)
                childView.layout(
                    childLeft + paddingLeft,
                    childTop + paddingTop,
                    childLeft + paddingLeft + childWidth,
                    childTop + paddingTop + childHeight
                )
            }
        }
    }

    /**
     * Multiplies by the screen density; for example, 4dp at 2.75 gives 11px.
     */
    fun dpToPx(dp: Float): Float {
        return dp * resources.displayMetrics.density
    }

    // 측정한 너비가 limitWidth 이내인지 확인한다.
    private fun fitsWidth(view: View, limitWidth: Int): Boolean {
        // measure(0, 0) passes UNSPECIFIED specs, so the result is the view's natural width with
        // its current padding.
        view.measure(0, 0)
        return view.measuredWidth <= limitWidth
    }

    companion object {
        /**
         * Defaults in dp, converted through dpToPx in init.
         */
        private const val TAG_DEFAULT_BORDER_STROKE_WIDTH_DP = 2F
        private const val TAG_DEFAULT_H_PADDING_DP = 4F
        private const val TAG_DEFAULT_H_SPACING_DP = 4F
        private const val TAG_DEFAULT_HEIGHT_DP = 18F
        private const val TAG_DEFAULT_MAX_TAGS_LINES = 1
        private const val TAG_DEFAULT_TEXT_SIZE_DP = 14F
        private const val TAG_DEFAULT_V_SPACING_DP = 4F


        /**
         * Sets equal left and right padding and zero top and bottom.
         */
        private fun applyImagePadding(iv: GlideImageView, padding: Int) {
            iv.setPadding(padding, 0, padding, 0)
        }

        /**
         * Reads the group's horizontalPadding at the time the posted task runs.
         */
        private fun applyTextPadding(tv: TextView, self: TagViewGroup) {
            tv.setPadding(self.horizontalPadding.toInt(), 0, self.horizontalPadding.toInt(), 0)
        }
    }
}
