/*
 * Shows the default image at once and hands the URL to Glide, whose ZoomBitmapTarget is given this
 * view. setZoomBitmap shows a loaded bitmap, optionally back at fit zoom, and zoomOnFail restores
 * the default image.
 */
package com.renvadex.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target

/**
 * Zoomable product image loaded from a URL at its original size. The default image shows while
 * loading and on failure; OnCompleteListener hears the loaded image's size.
 */
class NetworkProductZoomImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TouchZoomImageView(context, attrs) {

    interface OnCompleteListener {
        fun onComplete(view: NetworkProductZoomImageView, width: Int, height: Int)
    }

    interface ZoomListener : OnCompleteListener

    /**
     * With 0, setImageUrl and zoomOnFail leave the current drawable in place.
     */
    private var defaultImageResId = 0
    private var completeListener: OnCompleteListener? = null

    fun setDefaultImageResId(resId: Int) {
        defaultImageResId = resId
    }

    fun setOnCompleteListener(listener: OnCompleteListener?) {
        completeListener = listener
    }

    fun zoomListener(): OnCompleteListener? = completeListener

    fun logTag(): String = "NetworkProductZoomImageView"

    fun setImageUrl(url: String?) {
        if (defaultImageResId != 0) setImageResource(defaultImageResId)
        // A null or empty URL starts no load, so only the default image shows.
        if (url.isNullOrEmpty()) return
        // SIZE_ORIGINAL on both sides asks Glide not to scale the bitmap down, so zooming in keeps
        // detail.
        Glide.with(this).asBitmap().load(url).into(ZoomBitmapTarget(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, this))
    }

    fun setZoomBitmap(bitmap: Bitmap, resetZoom: Boolean) {
        setImageBitmap(bitmap)
        if (resetZoom) resetZoom()
    }

    fun zoomOnFail() {
        if (defaultImageResId != 0) setImageResource(defaultImageResId)
    }
}
