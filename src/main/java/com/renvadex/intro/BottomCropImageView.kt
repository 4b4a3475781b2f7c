package com.renvadex.intro

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.renvadex.util.Logger
import kotlin.math.abs
import kotlin.math.max

/**
 * intro_image 를 "하단 기준 센터 크롭" 방식으로 배치하기 위한 AppCompatImageView.
 *
 * ScaleType.MATRIX 로 자체 matrix 를 계산하고, 이미지 placement 정보(intrinsic 크기 / scale / translate)를
 * [OnImagePlacementChangedListener] 로 외부에 알린다.
 */
class BottomCropImageView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs) {

    /** 이미지 placement 변경 콜백. */
    interface OnImagePlacementChangedListener {
        fun onPlacementChanged(
            drawableW: Int, drawableH: Int,
            scale: Float, dx: Float, dy: Float,
            viewW: Int, viewH: Int
        )
    }

    private var placementListener: OnImagePlacementChangedListener? = null

    init {
        // ScaleType.MATRIX 로 강제 설정해 모든 매트릭스 조작을 직접 제어한다.
        scaleType = ImageView.ScaleType.MATRIX
    }

    /**
     * 리스너를 등록하고 현재 drawable 의 placement 를 즉시 다시 계산한다.
     */
    fun setOnImagePlacementChangedListener(listener: OnImagePlacementChangedListener?) {
        this.placementListener = listener
        // This recomputes right away so a newly set listener gets the current placement. Nothing
        // is sent if the view is unmeasured or has no usable drawable.
        applyCropMatrix()
    }

    /**
     * 뷰 사이즈 / drawable intrinsic 크기에서 "하단 정렬 + 가로 센터 크롭" matrix 를 조립한다.
     *
     * 매트릭스 해석:
     *  - uniform scale: `max(viewW/drawableW, viewH/drawableH)` → 뷰를 빈틈없이 채운다.
     *  - dx: 가로 overflow 의 50% 를 좌측으로 shift = 가로 센터 크롭.
     *  - dy: 세로 overflow 100% 를 상단(음수) 쪽으로 shift = 하단 기준 크롭.
     */
    private fun applyCropMatrix() {
        val drawable = drawable ?: run {
            Logger.debug("Sample-SplashManager", "splashXy: BottomCropImageView drawable is null → skip matrix compute")
            return
        }
        val vw = (width - paddingLeft - paddingRight).toFloat()
        val vh = (height - paddingTop - paddingBottom).toFloat()
        if (vw <= 0f || vh <= 0f) {
            Logger.debug("Sample-SplashManager", "splashXy: BottomCropImageView view not measured (view=${vw.toInt()}x${vh.toInt()}) → skip")
            return
        }
        val dw = drawable.intrinsicWidth
        val dh = drawable.intrinsicHeight
        if (dw <= 0 || dh <= 0) {
            Logger.debug("Sample-SplashManager", "splashXy: BottomCropImageView drawable intrinsic invalid (${dw}x${dh}) → skip")
            return
        }
        // uniform scale (max) — 한쪽 축은 정확히 viewport 채우고 다른 축은 overflow 만큼 잘림
        val scale = max(vw / dw, vh / dh)
        val scaledW = dw * scale
        // Because scale is the larger ratio, scaledW is never smaller than vw. abs only fixes the
        // sign, so dx is always zero or negative.
        val dx = abs(vw - scaledW) * -0.5f
        val scaledH = dh * scale
        // 세로 overflow 는 모두 상단에서 잘라 하단을 보존한다.
        val dy = abs(vh - scaledH) * -1.0f
        val mode = if (vw > vh) "ASPECT_WIDE-bottomCrop" else "ASPECT_TALL-bottomCrop"
        val m = Matrix().apply {
            setScale(scale, scale)
            postTranslate(dx, dy)
        }
        // The matrix has an effect only because init forces ScaleType.MATRIX. Any other scale type
        // would make the view ignore it.
        imageMatrix = m
        Logger.debug(
            "Sample-SplashManager",
            "splashXy: intro_image mode=$mode, view=${vw.toInt()}x${vh.toInt()}, " +
                "drawable=${dw}x${dh}, scale=$scale, scaledImage=${scaledW.toInt()}x${scaledH.toInt()}, dx=$dx, dy=$dy"
        )
        // placement 변경 콜백
        placementListener?.onPlacementChanged(
            dw, dh, scale, dx, dy, vw.toInt(), vh.toInt()
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Layout changes the padded view size, so the scale and offsets must be rebuilt here.
        applyCropMatrix()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // A new drawable brings a new intrinsic size, so the matrix is rebuilt.
        applyCropMatrix()
    }

    companion object
}
