/*
 * Glide delivers the loaded bitmap here. The view receives a mutable copy when one can be made and
 * the original otherwise, and the zoom listener is then told the bitmap's size. If setting the
 * bitmap or notifying the listener throws, the error is logged and the view's failure handler
 * runs.
 */
package com.renvadex.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renvadex.util.AppLog

/**
 * [NetworkProductZoomImageView]용 Glide 타겟. 로드된 비트맵의 복사본을 줌 이미지로 설정한다.
 */
internal class ZoomBitmapTarget(
    width: Int,
    height: Int,
    private val view: NetworkProductZoomImageView
) : CustomTarget<Bitmap>(width, height) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // A null config makes the non-null assertion throw, and runCatching turns that into null.
        // Either that or a null copy falls back to the original resource.
        val clone = runCatching { resource.copy(resource.config!!, true) }.getOrNull()
        val bitmap = clone ?: resource
        try {
            view.setZoomBitmap(bitmap, true)
            view.zoomListener()?.onComplete(view, bitmap.width, bitmap.height)
        } catch (e: Exception) {
            AppLog.logException(view.logTag(), e)
            view.zoomOnFail()
        }
    }

    /**
     * When the load is cleared, the target only logs it.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        AppLog.logDebug(view.logTag(), "onLoadCleared")
    }
}
