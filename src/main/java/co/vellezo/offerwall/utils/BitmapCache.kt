package co.vellezo.offerwall.utils

import android.graphics.Bitmap
import android.util.LruCache

/**
 * Downloaded images by URL, up to an eighth of the heap.
 */
class BitmapCache : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 8).toInt()) {
    override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
}
