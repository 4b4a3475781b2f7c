/*
 * Holds per-request image loading settings: cache flags, placeholder resource ids, bitmap config
 * and processing, an optional priority and a listener. Every field is nullable or defaulted, so
 * null stands for unset. The two builder functions let a Kotlin lambda fill one nested group in
 * place.
 */
package com.skplanet.imageloader

import android.graphics.Bitmap

data class Options(
    var cacheOptions: CacheOptions = CacheOptions(),
    var imageOptions: ImageOptions = ImageOptions(),
    var priority: ImageLoader.Priority? = null,
    var imageLoaderListener: ImageLoaderListener? = null
) {
    fun cacheOptions(block: CacheOptions.() -> Unit){
        val cacheOptionsBuilder = CacheOptions()
        block(cacheOptionsBuilder)

        // Replaces the whole group after the block runs, so settings made earlier in this group
        // are lost, not merged.
        cacheOptions = cacheOptionsBuilder
    }

    fun imageOptions(block: ImageOptions.() -> Unit){
        val imageOptionsBuilder = ImageOptions()
        block(imageOptionsBuilder)

        imageOptions = imageOptionsBuilder
    }

    data class CacheOptions(
        var isMemoryCached: Boolean? = null,
        var isDiskCached: Boolean? = null
    )

    data class ImageOptions(
        var loadingImageResourceId: Int? = null,
        var errorImageResourceId: Int? = null,
        var emptyUrlImageResourceId: Int? = null,
        var bitmapConfig: Bitmap.Config? = null,
        var bitmapProcessor: BitmapProcessor? = null,
        var bitmapProcessorKey: String? = null
    )

    interface BitmapProcessor {
        fun process(bitmap: Bitmap): Bitmap
    }

    interface ImageLoaderListener {
        fun onStart()
        fun onSuccess()
        fun onError(e: Exception?)
    }
}
