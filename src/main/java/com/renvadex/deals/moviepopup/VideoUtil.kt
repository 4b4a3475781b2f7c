/*
 * Picks playback URLs for movie content from static state set once by init: the application
 * context and a flag for whether HLS is supported on this device. getParseUrl rewrites rtmp: URLs
 * into an HLS playlist URL or an rtsp: URL according to that flag. The other lookups need init to
 * have run and choose a stream by network type: "C1" on Wi-Fi, "HQ" on fast mobile and "MQ"
 * otherwise.
 */
package com.renvadex.deals.moviepopup

import android.content.Context
import android.os.Build
import com.renvadex.network.NetworkUtils
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class VideoUtil {
    companion object {
        private var appContext: Context? = null
        /**
         * Stays false until init runs, so getParseUrl produces rtsp: URLs until then.
         */
        private var supportHls = false

        /**
         * Device models listed here get no HLS even on a new enough SDK.
         */
        private val UN_SUPPORT_HLS_MODEL = arrayOf("IM-A800S")

        @JvmStatic
        fun init(context: Context) {
            // Only the application context is kept. Until init runs, the getters return null.
            appContext = context.applicationContext
            supportHls = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.MODEL !in UN_SUPPORT_HLS_MODEL
        }

        @JvmStatic
        fun getParseUrl(url: String?): String? {
            // Non-rtmp and null URLs are returned unchanged.
            if (url == null || !url.startsWith("rtmp:")) return url
            if (!supportHls) return url.replace("rtmp:", "rtsp:")
            val http = url.replace("rtmp:", "http:")
            val index = http.lastIndexOf('/')
            return http.substring(0, index + 1) + "mp4:" + http.substring(index + 1) + "/playlist.m3u8"
        }

        @JvmStatic
        fun getProperUrl(mc: MovieComponent?): String? {
            if (mc == null || appContext == null) return null
            // The quality is fixed at MQ here, regardless of the network.
            val type = MovieComponent.TYPE_MQ
            return if (supportHls) mc.getMovieUrlHls(type) else mc.getMovieUrlRtsp(type)
        }

        /**
         * Returns the stream URL matching the current network quality.
         * @param data
         * @return url
         */
        fun getUrlByQuality(data: MoviePopupData?): String? {
            if (data == null) return null
            try {
                val ctx = appContext ?: return null
                val quality = when {
                    NetworkUtils.isWifiConnected(ctx) -> "C1"
                    NetworkUtils.isFastMobileConnected(ctx) -> "HQ"
                    else -> "MQ"
                }
                // The quality key ("C1", "HQ" or "MQ") is passed straight to getParam.
                return data.getParam(quality)
            } catch (e: Exception) {
                AppLog.logger.logError("VideoUtil", e)
            }
            return null
        }

        /**
         * Returns the external movie URL, or else the stream URL matching the current network quality.
         * @param data
         */
        fun getMovieUrl(data: JSONObject?): String? {
            if (data == null) return null
            try {
                val ctx = appContext ?: return null
                if (data.optString("movie_ext_yn").equals("Y", ignoreCase = true)) {
                    // External movies bypass quality selection entirely.
                    return data.optString("movieUrl")
                }
                val quality = when {
                    NetworkUtils.isWifiConnected(ctx) -> "C1"
                    NetworkUtils.isFastMobileConnected(ctx) -> "HQ"
                    else -> "MQ"
                }
                val movies = data.optJSONObject("iMovies")
                // When "iMovies" exists but lacks the chosen key, optString gives an empty string,
                // not null. When "iMovies" is missing, the result is null.
                if (movies != null) return movies.optString(quality)
            } catch (e: Exception) {
                AppLog.logger.logError("VideoUtil", e)
            }
            return null
        }
    }
}
