/*
 * Loads bitmaps from URLs into ImageViews through an in-memory BitmapCache and OkHttp. Each view's
 * tag holds the URL it last requested. A download that finishes after the view was rebound to
 * another URL is cached but not shown. View updates are posted to the main looper because OkHttp
 * callbacks arrive on a background thread.
 */
package co.vellezo.offerwall.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import co.vellezo.offerwall.DrawableResources
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object ImageLoader2 {
    private val cache = BitmapCache()

    fun load(url: String?, imageView: ImageView) =
        loadWithPlaceholder(url, imageView, null)

    fun loadWithPlaceholder(url: String?, imageView: ImageView, placeholderResource: Int?) {
        // The tag is set first so that any earlier download still running for this view sees a
        // mismatch at the tag check.
        imageView.tag = url

        // A null or empty URL shows the fixed default thumbnail, not placeholderResource.
        if (url.isNullOrEmpty()) {
            Handler(Looper.getMainLooper()).post { showPlaceholder(imageView) }
            return
        }

        var bitmap: Bitmap? = cache[url]

        if (bitmap != null) {
            val bmp = bitmap
            Handler(Looper.getMainLooper()).post { setBitmapOnView(imageView, bmp) }
            return
        }

        // The view is cleared synchronously, so the previous image is not shown while the
        // placeholder post and the download are pending.
        imageView.setImageDrawable(null)
        if (placeholderResource != null) {
            Handler(Looper.getMainLooper()).post { setResourceOnView(imageView, placeholderResource) }
        }
        val request = Request.Builder().url(url).build()
        FirebasePerfOkHttpClient.enqueue(OkHttpClient().newCall(request), ImageDownloadCallback(placeholderResource, imageView, bitmap, url))
    }

    private fun setBitmapOnView(imageView: ImageView, bmp: Bitmap?) {
        imageView.setImageBitmap(bmp)
    }

    private fun setResourceOnView(imageView: ImageView, placeholderResource: Int) {
        imageView.setImageResource(placeholderResource)
    }

    private fun showPlaceholder(imageView: ImageView) {
        imageView.setImageResource(DrawableResources.temp_thumb)
    }

    private class ImageDownloadCallback(private val placeholderResource: Int?, private val imageView: ImageView, private var bitmap: Bitmap?, private val url: String) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            Logger.logError("image download onFail : " + e.message)
            if (placeholderResource != null) {
                Handler(Looper.getMainLooper()).post { setResource(imageView, placeholderResource) }
            }
        }

        @Throws(IOException::class)
        override fun onResponse(call: Call, response: Response) {
            if (!response.isSuccessful) {
                throw IOException("Failed to download file: $response")
            }
            // The whole body is buffered in memory before decoding. A 10,000-byte image takes
            // three reads: 4096, 4096 and 1808 bytes.
            val input = BufferedInputStream(response.body?.byteStream())
            val output = ByteArrayOutputStream()
            val data = ByteArray(4096)
            var count: Int
            while (input.read(data).also { count = it } != -1) {
                output.write(data, 0, count)
            }
            val byteArray = output.toByteArray()
            // decodeByteArray returns null for data it cannot decode, and then nothing is cached
            // or shown.
            bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
            if (bitmap != null) {
                cache.put(url, bitmap!!)
                // Skips views whose tag now names a different URL.
                if (imageView.tag == url) {
                    Handler(Looper.getMainLooper()).post { setBitmap(imageView, bitmap) }
                }
            }
        }

        private fun setResource(imageView: ImageView, placeholderResource: Int) {
            imageView.setImageResource(placeholderResource)
        }

        private fun setBitmap(imageView: ImageView, bmp: Bitmap?) {
            imageView.setImageBitmap(bmp)
        }
    }
}
