/*
 * Translates the app's image requests into Universal Image Loader calls. The displayImage that
 * takes Options builds a per-request DisplayImageOptions. It takes each cache and bitmap-config
 * field from Options when that field is set and from the constructor's Config otherwise, and wraps
 * the caller's listener in a UIL listener. The other display call and preload pass straight
 * through and use the loader's default display options.
 */
package com.skplanet.imageloader.adapter.uil

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import com.skplanet.imageloader.Config
import com.skplanet.imageloader.ImageLoaderAdapter
import com.skplanet.imageloader.Options
import com.skplanet.lib.SKPAdLog
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

class UilAdapter(private val imageLoader: ImageLoader, private val config: Config) : ImageLoaderAdapter {
    companion object {
        /**
         * Returns whatever the app processor gives, null included, unchanged to UIL's
         * post-processing step.
         */
        private inline fun processBitmap(processor: Options.BitmapProcessor, bitmap: Bitmap): Bitmap? = processor.process(bitmap)
    }

    override fun displayImage(url: String?, view: ImageView, options: Options) {
        // Priority lives in the loader's configuration, which is fixed at init, so a per-request
        // value is only logged; the load still runs.
        if(options.priority != null) {
            SKPAdLog.d("com.skplanet.imageloader.adapter.uil.UilAdapter", "UIL cannot loading priority after initialization")
        }

        val builder = DisplayImageOptions.Builder()

        //이미지 옵션
         options.imageOptions.loadingImageResourceId?.let { builder.showImageOnLoading(it.toInt()) }
         options.imageOptions.errorImageResourceId?.let { builder.showImageOnFail(it.toInt()) }
         options.imageOptions.emptyUrlImageResourceId?.let { builder.showImageForEmptyUri(it.toInt()) }
         options.imageOptions.bitmapProcessor?.let { processor ->
             builder.postProcessor { bitmap ->
                 processBitmap(processor, bitmap)
             }
         }

        //Bitmap Config
        if(options.imageOptions.bitmapConfig != null) {
            builder.bitmapConfig(options.imageOptions.bitmapConfig)
        } else {
            builder.bitmapConfig(config.bitmapConfig)
        }

        //캐시 옵션
        val memoryCached = options.cacheOptions.isMemoryCached
        // Null means the request left the choice open and Config decides, e.g. null with Config
        // true caches in memory; disk caching below follows the same rule.
        if (memoryCached != null) {
            builder.cacheInMemory(memoryCached)
        } else {
            builder.cacheInMemory(config.cacheConfig.isMemoryCached)
        }
        val diskCached = options.cacheOptions.isDiskCached
        if (diskCached != null) {
            builder.cacheOnDisk(diskCached)
        } else {
            builder.cacheOnDisk(config.cacheConfig.isDiskCached)
        }
        val displayImageOptions : DisplayImageOptions = builder.build()

        imageLoader.displayImage(url, view, displayImageOptions, createUilListener(options.imageLoaderListener))
    }

    override fun displayImage(url: String?, view: ImageView) {
        imageLoader.displayImage(url, view)
    }

    /**
     * Loads with no view and no listener under the default display options, so the bitmap lands
     * only in the caches those defaults enable.
     */
    override fun preloadImage(url: String?) {
        imageLoader.loadImage(url, null)
    }

    private fun createUilListener(imageLoaderListener: Options.ImageLoaderListener?): ImageLoadingListener? {
        if(imageLoaderListener == null) {
            return null
        }

        return object : ImageLoadingListener {
            override fun onLoadingStarted(imageUri: String?, view: View?) {
                imageLoaderListener.onStart()
            }

            /**
             * Nothing is forwarded when failReason is null, and the listener then gets neither
             * onError nor onSuccess; the error text joins type and cause, e.g. IO_ERROR with a
             * null cause gives "IO_ERROR: null".
             */
            override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                failReason?.let {
                    imageLoaderListener.onError(Exception("${it.type}: ${it.cause}"))
                }
            }

            override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                imageLoaderListener.onSuccess()
            }

            /**
             * Cancellation is not forwarded, so the app listener hears nothing for a cancelled
             * load.
             */
            override fun onLoadingCancelled(imageUri: String?, view: View?) {
            }
        }
    }

    override fun destroy() {
        imageLoader.destroy()
    }
}
