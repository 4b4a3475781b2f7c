/*
 * Contract for showing images in an ImageView, preloading them by nullable URL, and releasing
 * resources.
 */
package com.skplanet.imageloader

import android.widget.ImageView

interface ImageLoaderAdapter {
    fun displayImage(url: String?, view: ImageView, options: Options)
    fun displayImage(url: String?, view: ImageView)
    fun destroy()
    fun preloadImage(url: String?)
}
