/*
 * Chooses a cache directory and holds one process-wide SimpleCache that every cache data source
 * factory built here shares. Directory choice prefers an existing internal cache subdirectory,
 * then a writable external one when asked, then the internal path, which is created if missing.
 * The cache is created lazily on first factory request with 50 MB LRU eviction, under
 * double-checked locking.
 */
package com.skplanet.video.player.exo

import android.content.Context
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import java.io.File

object VideoCacheUtils {

    /**
     * Volatile so that the double-checked locking in makeCacheDataSourceFactory publishes a fully
     * constructed cache to other threads.
     */
    @Volatile var cache: SimpleCache? = null

    fun getDiskCacheDir(context: Context, diskCacheName: String?): File? {
        val cachePath = context.cacheDir
        return cachePath?.let {
            if (diskCacheName != null) File(it, diskCacheName) else cachePath
        }
    }

    /**
     * An existing internal directory wins even when preferExternal is true; external is used only
     * if the internal one does not exist yet.
     */
    fun getDiskCacheDirPreferExternal(context: Context, diskCacheName: String?, preferExternal: Boolean): File? {
        val dir = getDiskCacheDir(context, diskCacheName)
        if (dir != null && dir.exists()) {
            return dir
        }

        if (preferExternal) {
            val externalDir = context.externalCacheDir
            if (externalDir != null && externalDir.canWrite()) {
                return if (diskCacheName != null) File(externalDir, diskCacheName) else externalDir
            }
        }

        return dir
    }

    fun getVideoCacheDir(context: Context, preferExternal: Boolean): File {
        // mkdir creates only the last path level; !! throws if no directory could be resolved.
        return getDiskCacheDirPreferExternal(context, "skpadbenefit-videos", preferExternal)!!
            .also { if (!it.exists()) it.mkdir() }
    }

    fun makeCacheDataSourceFactory(context: Context): CacheDataSource.Factory {
        val applicationContext = context.applicationContext

        val bandwidthMeter = DefaultBandwidthMeter.Builder(applicationContext).build()
        val userAgent = Util.getUserAgent(applicationContext, applicationContext.packageName)
        val dataSourceFactory = DefaultDataSourceFactory(applicationContext, userAgent, bandwidthMeter)

        if (cache == null) {
            synchronized(VideoCacheUtils::class.java) {
                if (cache == null) {
                    // 50 * 1024 * 1024 = 52,428,800 bytes; least recently used spans are evicted
                    // beyond that.
                    val cacheEvictor = LeastRecentlyUsedCacheEvictor(50 * 1024 * 1024L)
                    cache = SimpleCache(getVideoCacheDir(applicationContext, true),
                              cacheEvictor)
                }
            }
        }

        val factory = CacheDataSource.Factory()
            .setUpstreamDataSourceFactory(dataSourceFactory)
            .setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE or CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        if (cache != null) {
            factory.setCache(cache!!)
        }
        return factory
    }
}
