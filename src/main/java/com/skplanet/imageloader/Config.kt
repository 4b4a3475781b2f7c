/*
 * Holds image loader settings for caching, timeouts, bitmap format and request priority, with
 * defaults changed through builder-style blocks. imageLoaderConfig creates a fresh Config and
 * applies a block, and inside that block cacheConfig and timeoutConfig replace their whole
 * sections.
 */
package com.skplanet.imageloader

import android.graphics.Bitmap
import java.io.File

data class Config(
    var cacheConfig: CacheConfig = CacheConfig(),
    var timeoutConfig: TimeoutConfig = TimeoutConfig(),
    var bitmapConfig: Bitmap.Config = Bitmap.Config.RGB_565,
    var priority: ImageLoader.Priority = ImageLoader.Priority.MEDIUM,
) {
    data class CacheConfig(
        var isMemoryCached: Boolean = false,
        var isDiskCached: Boolean = true,
        var maxCacheSize: Long = 1024 * 1024 * 20L,
        var cacheDirectory: File = File("/data/data/skpadimageloader/cache"),
        var cacheDirectoryName: String = "skpad-image-loader"
    )
    data class TimeoutConfig(
        var connectTimeoutLimit: Long = 1000 * 5L,
        var readTimeoutLimit: Long = 1000 * 5L
    )

    fun cacheConfig(block: CacheConfig.() -> Unit) {
        /**
         * Starts from a new CacheConfig, so fields set by an earlier call go back to their
         * defaults.
         */
        cacheConfig = CacheConfig().apply(block)
    }

    fun timeoutConfig(block: TimeoutConfig.() -> Unit) {
        timeoutConfig = TimeoutConfig().apply(block)
    }
}

/** Builds a Config; the block changes the defaults. */
fun imageLoaderConfig(block: Config.() -> Unit): Config = Config().apply(block)
