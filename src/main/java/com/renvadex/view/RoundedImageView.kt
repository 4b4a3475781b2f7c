/*
 * Image view that clips everything it draws to a rectangle with rounded top corners and square
 * bottom corners.
 */
package com.renvadex.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.renvadex.DimenResources
import com.renvadex.StyleableAttributes
import com.renvadex.util.AppLog

class RoundedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : GlideImageView(context, attrs, defStyleAttr) {
    private var cornerRadius = 0f
    private val TAG = "RoundedImageView"

    init {
        // The radius comes from the corner_radius attribute, defaulting to the f_16 dimension. If
        // reading the attributes throws, the radius stays 0 and nothing is rounded.
        try {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableAttributes.RoundedImageView)
            cornerRadius = typedArray.getDimensionPixelSize(
                StyleableAttributes.RoundedImageView_corner_radius,
                context.resources.getDimensionPixelSize(DimenResources.f_16)
            ).toFloat()
            typedArray.recycle()
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

    /**
     * The path is rebuilt from the current width and height on every draw, so resizing needs no
     * extra step. Entries 0-3 are the x/y radii of top-left and top-right, and entries 4-7 stay 0.
     */
    private fun createRoundedPath(cornerRadius: Float): Path {
        val path = Path()
        try {
            val bounds = RectF(0f, 0f, width.toFloat(), height.toFloat())

            // 클리핑 영역 설정 (상단만 라운드 처리)
            val radii = FloatArray(8)
            radii[0] = cornerRadius // 왼쪽 상단 둥글게 처리
            radii[1] = cornerRadius
            radii[2] = cornerRadius // 오른쪽 상단 둥글게 처리
            radii[3] = cornerRadius
            path.addRoundRect(bounds, radii, Path.Direction.CW)
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }

        return path
    }

    override fun onDraw(canvas: Canvas) {
        // Clipping happens before super.onDraw, so the image and everything else the parent draws
        // are cut to the shape.
        val roundedPath = createRoundedPath(cornerRadius)

        // 클리핑 영역 설정
        canvas.clipPath(roundedPath)

        // 기존 onDraw 호출 (이미지 렌더링)
        super.onDraw(canvas)
    }
}
