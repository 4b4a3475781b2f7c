package com.renvadex.deals.moviepopup

import android.content.Context
import com.renvadex.network.NetworkUtils
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class VideoUtil {
    companion object {
        private var appContext: Context? = null

        @JvmStatic
        fun init(context: Context) {
            // Only the application context is kept. Until init runs, both getters return null.
            appContext = context.applicationContext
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
                // Wi-Fi is checked before mobile speed. The result names which key of the data is
                // read.
                val quality = when {
                    NetworkUtils.isWifiConnected(ctx) -> "C1"
                    NetworkUtils.isFastMobileConnected(ctx) -> "HQ"
                    else -> "MQ"
                }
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
                // An external movie returns its own URL, skipping quality selection. It still
                // needs init to have run.
                if (data.optString("movie_ext_yn").equals("Y", ignoreCase = true)) {
                    return data.optString("movieUrl")
                }
                val quality = when {
                    NetworkUtils.isWifiConnected(ctx) -> "C1"
                    NetworkUtils.isFastMobileConnected(ctx) -> "HQ"
                    else -> "MQ"
                }
                val movies = data.optJSONObject("iMovies")
                // A missing quality key yields an empty string. A missing "iMovies" yields null.
                if (movies != null) return movies.optString(quality)
            } catch (e: Exception) {
                AppLog.logger.logError("VideoUtil", e)
            }
            return null
        }
    }
}
