/*
 * Composite view that inflates one layout holding an image, an adult-content placeholder and a
 * sold-out overlay, then keeps references to them. XML attributes set the image scale type, the
 * overlay text size and whether a logo replaces the overlay text. bindData sets the image URL and
 * chooses from JSON flags whether the image or the adult placeholder shows and whether the overlay
 * appears. The remaining setters pass values through to the inner image or overlay views.
 */
package com.renvadex.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.LayoutIds
import com.renvadex.StyleableAttributes
import com.renvadex.ViewIds
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.util.AppLog
import kotlin.jvm.JvmOverloads
import org.json.JSONObject

class GlideSoldOutAdultImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): LinearLayout(context, attrs, defStyle) {

    private val logTag = "GlideSoldOutAdultImageView"

    private var imageView: GlideImageView? = null
    private var adultView: LinearLayout? = null
    private var soldOutLayout: FrameLayout? = null
    private var soldOutText: TextView? = null
    private var soldOutLogo: ImageView? = null

    /**
     * initViews must run first because setupAttributes writes to the child views; otherwise its
     * null-safe calls would change nothing.
     */
    init {
        initViews()
        attrs?.let {
            setupAttributes(it)
        }
    }

    /**
     * XML에서 GlideSoldOutAdultImageView를 사용할 때 속성을 적용하기 위함
     *
     * @param attrs AttributeSet
     */
    @SuppressLint("CustomViewStyleable")
    private fun setupAttributes(attrs: AttributeSet) {
        val ta = context.theme.obtainStyledAttributes(
            attrs,
            StyleableAttributes.SoldoutImageView,
            0, 0
        )

        try {
            // A missing attribute becomes "", which falls to null and keeps the default scale
            // type; "fitXY" gives FIT_XY.
            val scaleType = ta.getString(StyleableAttributes.SoldoutImageView_scaleType) ?: ""
            val scaleTypeVal = when(scaleType) {
                "matrix" -> ImageView.ScaleType.MATRIX
                "fitXY" -> ImageView.ScaleType.FIT_XY
                "fitStart" -> ImageView.ScaleType.FIT_START
                "fitCenter" -> ImageView.ScaleType.FIT_CENTER
                "fitEnd" -> ImageView.ScaleType.FIT_END
                "center" -> ImageView.ScaleType.CENTER
                "centerCrop" -> ImageView.ScaleType.CENTER_CROP
                "centerInside" -> ImageView.ScaleType.CENTER_INSIDE
                else -> null
            }
            scaleTypeVal?.let { imageView?.scaleType = it }

            // Defaults to 0, so the text size is changed only when a positive pixel size is given.
            val textSize = ta.getDimensionPixelSize(StyleableAttributes.SoldoutImageView_textSize, 0)
            if (textSize > 0) { findViewById<TextView>(ViewIds.sold_out_img_text).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat()) }

            // True shows the logo and hides the text; false, also the default, does the reverse.
            val userSoldoutImage = ta.getBoolean(StyleableAttributes.SoldoutImageView_useSoldoutImage, false)
            if (userSoldoutImage) {
                soldOutText?.visibility = View.GONE
                soldOutLogo?.visibility = View.VISIBLE
            } else {
                soldOutText?.visibility = View.VISIBLE
                soldOutLogo?.visibility = View.GONE
            }

        } finally {
            ta.recycle()
        }
    }

    fun initViews() {
        // Inflated without attaching and then added, so the layout's root becomes a child of this
        // LinearLayout.
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(LayoutIds.soldout_image_view, this, false)
        addView(view)
        imageView = view.findViewById(ViewIds.img)
        adultView = view.findViewById(ViewIds.img19_view)
        soldOutLayout = view.findViewById(ViewIds.sold_out_img_layout)
        soldOutText = view.findViewById(ViewIds.sold_out_img_text)
        soldOutLogo = view.findViewById(ViewIds.sold_out_img_logo)
    }

    fun isRestrictedAdult(data: JSONObject): Boolean {
        // Any one flag is enough, for example minorSelCnYn "N", unless isTmallStatic() returns
        // true.
        return ("N" == data.optString("minorSelCnYn") || "Y" == data.optString("adultProduct") || data.optBoolean("isRestrictedRated", false))
                && !LockScreenInstance.getInstance().isTmallStatic()
    }

    fun bindData(url: String?, data: JSONObject) {
        // The URL is set even when restricted; only visibility decides whether the image or the
        // adult view is shown.
        setImageUrl(url)
        if (isRestrictedAdult(data)) {
            adultView?.visibility = View.VISIBLE
            imageView?.visibility = View.GONE
        } else {
            adultView?.visibility = View.GONE
            imageView?.visibility = View.VISIBLE
        }

        // soldOutYn falls back to the soldout key when absent, so {"soldout":"Y"} shows the
        // overlay, as does a true isSoldOut.
        if (data.optBoolean("isSoldOut") || "Y" == data.optString("soldOutYn", data.optString("soldout"))) {

            // A missing or empty soldOutImgText gives the text "SOLD OUT".
            val soldoutText = if (data.optString("soldOutImgText").length > 0) data.optString("soldOutImgText") else "SOLD OUT"
            findViewById<TextView>(ViewIds.sold_out_img_text).text = soldoutText

            soldOutLayout?.visibility = View.VISIBLE
        } else {
            soldOutLayout?.visibility = View.GONE
        }
    }

    fun setDefaultImageResId(resid: Int) {
        imageView?.setDefaultImageResId(resid)
    }

    fun setImageUrl(url: String?) {
        imageView?.setImageUrl(url)
    }

    fun setOnCompleteListener(completeListener: GlideImageView.OnCompleteListener?) {
        imageView?.setOnCompleteListener(completeListener)
    }

    fun setScaleType(scaleType: ImageView.ScaleType?) {
        imageView?.scaleType = scaleType
    }

    fun setSoldoutBackgroundColor(color: String?) {
        // Color.parseColor throws for a null or unparseable string; that is logged and the
        // background stays unchanged.
        try {
            soldOutLayout?.setBackgroundColor(Color.parseColor(color))
        } catch (e: Exception) {
            AppLog.logger.logWarningWithThrowable(logTag,e)
        }
    }

    fun setSoldoutTextSize(size: Float) {
        // Taken in dip, while the XML textSize attribute is applied in pixels.
        soldOutText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
    }

}
