/*
 * Builds the Universal Image Loader configuration and hands out UilAdapter instances around the
 * process-wide UIL singleton. create() makes a Config from an empty configuration block. It
 * initializes the singleton with a configuration built from that Config only if nothing has
 * initialized it yet, then pairs the singleton with the Config. buildConfiguration sets default
 * display options, thread priority, downloader timeouts and a disk cache, and the disk cache falls
 * back in stages when the LRU cache cannot be opened.
 */
package com.skplanet.imageloader.adapter.uil

import android.content.Context

import com.skplanet.imageloader.Config
import com.skplanet.imageloader.ImageLoader
import com.skplanet.imageloader.ImageLoaderAdapter
import com.skplanet.imageloader.ImageLoaderAdapterFactory
import com.skplanet.imageloader.imageLoaderConfig
import com.skplanet.lib.SKPAdLog
import com.nostra13.universalimageloader.cache.disc.DiskCache
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.download.BaseImageDownloader
import com.nostra13.universalimageloader.utils.StorageUtils
import com.nostra13.universalimageloader.core.ImageLoader as UniversalImageLoader

import java.io.IOException

class UilAdapterFactory(private val context: Context) : ImageLoaderAdapterFactory {
    companion object

    private fun buildConfiguration(config: Config): ImageLoaderConfiguration {
        val builder: ImageLoaderConfiguration.Builder = ImageLoaderConfiguration.Builder(context)
        val defaultDisplayImageOptionsBuilder = DisplayImageOptions.Builder()
        // These defaults serve every call that passes no DisplayImageOptions, such as UilAdapter's
        // two-argument displayImage and preloadImage.
        defaultDisplayImageOptionsBuilder.cacheInMemory(config.cacheConfig.isMemoryCached)
        defaultDisplayImageOptionsBuilder.cacheOnDisk(config.cacheConfig.isDiskCached)
        defaultDisplayImageOptionsBuilder.bitmapConfig(config.bitmapConfig)
        builder.defaultDisplayImageOptions(defaultDisplayImageOptionsBuilder.build())
        builder.diskCache(createDiskCache(config))
        // Maps LOW, MEDIUM and HIGH to Java thread priorities 1, 5 and 10 for UIL's loading
        // threads.
        when (config.priority) {
            ImageLoader.Priority.LOW -> builder.threadPriority(Thread.MIN_PRIORITY)
            ImageLoader.Priority.MEDIUM -> builder.threadPriority(Thread.NORM_PRIORITY)
            ImageLoader.Priority.HIGH -> builder.threadPriority(Thread.MAX_PRIORITY)
        }

        // BaseImageDownloader takes connect and read timeouts as int milliseconds, hence the
        // conversions.
        builder.imageDownloader(BaseImageDownloader(context, config.timeoutConfig.connectTimeoutLimit.toInt(), config.timeoutConfig.readTimeoutLimit.toInt()))
        return builder.build()
    }

    private fun createDiskCache(config: Config): DiskCache {
        var diskCache: DiskCache
        // LRU cache in a subdirectory of the app cache named by cacheDirectoryName, bounded by
        // maxCacheSize.
        try {
            diskCache = LruDiskCache(
                StorageUtils.getIndividualCacheDirectory(
                    context,
                    config.cacheConfig.cacheDirectoryName
                ),
                DefaultConfigurationFactory.createFileNameGenerator(),
                config.cacheConfig.maxCacheSize
            )
        } catch (e: IOException) {
            SKPAdLog.e(UilAdapterFactory::class.java.name, e)
            // On IOException the same LRU cache is attempted once more, after logging.
            try {
                diskCache = LruDiskCache(
                    StorageUtils.getIndividualCacheDirectory(
                        context,
                        config.cacheConfig.cacheDirectoryName
                    ), DefaultConfigurationFactory.createFileNameGenerator(),
                    config.cacheConfig.maxCacheSize
                )
            } catch (e1: IOException) {
                SKPAdLog.e(UilAdapterFactory::class.java.name, e1)
                // Last resort: an UnlimitedDiskCache in the app cache directory with no reserve
                // directory and no size limit, so image loading still gets a disk cache.
                diskCache =
                    UnlimitedDiskCache(
                        StorageUtils.getCacheDirectory(context),
                        null,
                        DefaultConfigurationFactory.createFileNameGenerator()
                    )
            }
        }
        return diskCache
    }

    public override fun create(): ImageLoaderAdapter {
        val config = imageLoaderConfig { }
        val instance: UniversalImageLoader = UniversalImageLoader.getInstance()
        // init runs only on the first create; later calls reuse the singleton's existing
        // configuration, and only the Config handed to UilAdapter is new.
        if (!instance.isInited()) {
            instance.init(buildConfiguration(config))
        }
        return create(instance, config)
    }

    @Deprecated("Use Default create()", replaceWith = ReplaceWith(expression = "create()"))
    public override fun create(config: Config): ImageLoaderAdapter {
        return create()
    }

    /**
     * Wraps a caller-supplied UIL loader without initializing it, so the caller must have called
     * init on it before loading images.
     */
    fun create(uilImageLoader: UniversalImageLoader, config: Config): ImageLoaderAdapter {
        return UilAdapter(uilImageLoader, config)
    }
}
