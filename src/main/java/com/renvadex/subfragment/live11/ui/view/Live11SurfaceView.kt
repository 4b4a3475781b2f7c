/*
 * SurfaceView whose onMeasure changes one dimension so the view keeps the ratio given by
 * setVideoSize, which is 4:3 until that is called.
 */
package com.renvadex.subfragment.live11.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

class Live11SurfaceView(context: Context, attrs: AttributeSet? = null) : SurfaceView(context, attrs) {
    private var aspectRatio = (4f / 3) // default aspect

    fun setVideoSize(videoWidth: Int, videoHeight: Int) {
        if (videoWidth > 0 && videoHeight > 0) {
            aspectRatio = videoWidth.toFloat() / videoHeight
        }
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)

        // 설정된 사이즈와 현재 사이즈(width / height)의 비율 중 큰 쪽으로 나머지 사이즈를 계산하여 고정 사이즈를 구한다
        val previewRatio = width.toFloat() / height
        // A positive value means the video is wider than the measured box. Example: a 1080×1920
        // box with 16:9 video gives about 2.16, so width becomes 1920 × 16/9 = 3413 and height
        // stays 1920. A 4:3 video in a 1920×1080 box gives -0.25, so height becomes 1920 / 1.333 =
        // 1440.
        val sizeRatio = aspectRatio / previewRatio - 1

        if (sizeRatio > 0) {
            width = (height * aspectRatio).toInt()
        } else {
            height = (width / aspectRatio).toInt()
        }

        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, widthMode),
            MeasureSpec.makeMeasureSpec(height, heightMode)
        )
    }
}
