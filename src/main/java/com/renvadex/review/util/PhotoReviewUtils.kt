/*
 * Static helpers for a photo review screen that convert density units, build a review page URL
 * from the display size, decode photos down to screen width, and prepare cache folders and the
 * status bar. Decoding runs in two passes: a bounds-only pass sets a sample size, then a full pass
 * decodes, and the EXIF rotation found by getExifRotation is applied through rotateBitmap. The URL
 * width and findClosestPreviewSize share the previewSizes table. Most methods catch every
 * exception, log it through ReviewLogger, and return a fallback value instead of throwing.
 */
package com.renvadex.review.util

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.exifinterface.media.ExifInterface
import com.renvadex.review.config.ReviewStorage
import com.renvadex.review.ReviewLogger
import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max

abstract class PhotoReviewUtils {
    companion object {
        /**
         * Candidate widths in ascending order; getPreviewSizes hands out this same array instance,
         * so a caller writing into it changes what the width logic sees.
         */
        private val previewSizes: IntArray = intArrayOf(480, 720, 1080, 1440)

        fun dpToPx(context: Context, dp: Float): Int {
            val density = context.resources.displayMetrics.densityDpi
            val density2 = DisplayMetrics.DENSITY_DEFAULT
            // Scales by densityDpi / 160 and truncates toward zero, e.g. 16dp at 480dpi gives 16 *
            // 3 = 48px.
            return (dp * (density.toFloat() / density2.toFloat())).toInt()
        }

        fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap {
            return try {
                val matrix = Matrix()
                matrix.postRotate(degrees.toFloat())
                Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
                )
            } catch (e: Exception) {
                ReviewLogger.logError("Acme-PhotoReviewUtils", e)
                // On failure the caller gets the unrotated input bitmap, not null.
                bitmap
            }
        }

        fun scanMediaFile(context: Context, uri: Uri) {
            try {
                // Only the URI path is used, so the scheme is ignored and a content URI's path is
                // treated as a file path.
                val path = uri.path
                if (path != null) {
                    val file = File(path)
                    MediaScannerConnection.scanFile(
                        context, arrayOf(file.toString()),
                        arrayOf(file.name), null
                    )
                }
            } catch (e: Exception) {
                ReviewLogger.logError("Acme-PhotoReviewUtils", e)
            }
        }

        fun getPreviewSizes(): IntArray {
            return previewSizes
        }

        fun getDensityBucket(context: Context): Int {
            try {
                val density = context.resources.displayMetrics.densityDpi
                // Buckets by the dpi thresholds 240, 320, 480 and 640: e.g. 420dpi returns 2 and
                // 640dpi returns 3.
                if (density <= DisplayMetrics.DENSITY_HIGH) {
                    return 0
                }
                if (density <= DisplayMetrics.DENSITY_XHIGH) {
                    return 1
                }
                if (density <= DisplayMetrics.DENSITY_XXHIGH) {
                    return 2
                }
                if (density <= DisplayMetrics.DENSITY_XXXHIGH) {
                    return 3
                }
            } catch (e: Exception) {
                ReviewLogger.logError("Acme-PhotoReviewUtils", e)
            }
            // Reached for densities above 640 and after an exception, so both fall back to bucket
            // 1.
            return 1
        }

        fun buildPhotoReviewUrl(context: Context): String {
            return try {
                val deviceType = if (isTablet(context)) "04" else "02"
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = wm.defaultDisplay
                // Widths below the smallest preview size are replaced by the nearest table entry,
                // which for such widths is always 480, e.g. 320 becomes 480; the height is sent
                // unchanged.
                val screenWidth = if (display.width < getPreviewSizes()[0]) {
                    findClosestPreviewSize(context)
                } else {
                    display.width
                }
                val screenHeight = display.height
                // The locale is fixed so the numbers are formatted the same way regardless of the
                // user's default locale; any failure yields an empty string.
                String.format(
                    Locale.KOREAN,
                    "https://%s/MW/Hybrid/app_photoreview.jsp?deviceType=%s&screenWidth=%d&screenHeight=%d",
                    ReviewStorage.getHostName(), deviceType, screenWidth, screenHeight
                )
            } catch (e: Exception) {
                ReviewLogger.logError("Acme-PhotoReviewUtils", e)
                ""
            }
        }

        fun getExifRotation(ei: ExifInterface): Int {
            try {
                val orientation = ei.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    -1
                )
                // Only the three pure rotations map to degrees; a missing tag, a normal
                // orientation or any flip or transpose orientation gives 0.
                if (orientation != -1) {
                    when (orientation) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> return 90
                        ExifInterface.ORIENTATION_ROTATE_180 -> return 180
                        ExifInterface.ORIENTATION_ROTATE_270 -> return 270
                    }
                }
            } catch (e: Exception) {
                ReviewLogger.logError("Acme-PhotoReviewUtils", e)
            }
            return 0
        }

        fun getStickerDirectory(): String {
            return ReviewStorage.getCacheDirPath() + "/.HybridAcme/pr_sticker/"
        }

        fun decodeSampledFile(activity: Activity, photoPath: String): Bitmap? {
            // Declared outside the try so the catch can still return a bitmap decoded before a
            // later step, such as reading EXIF, failed.
            var bitmap: Bitmap? = null
            return try {
                val display = activity.windowManager.defaultDisplay
                val width = display.width

                // Decode bounds only
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(photoPath, options)
                val srcWidth = options.outWidth
                val srcHeight = options.outHeight
                // Integer division against the screen width, e.g. a 4000x3000 photo on a 1080px
                // wide display gives max(3, 2) = 3.
                val inSampleSize = max(srcWidth / width, srcHeight / width)

                // Decode actual bitmap
                options.inJustDecodeBounds = false
                options.inSampleSize = inSampleSize
                options.inPurgeable = true
                bitmap = BitmapFactory.decodeFile(photoPath, options)

                // Rotate according to EXIF
                val ei = ExifInterface(photoPath)
                val degree = getExifRotation(ei)
                bitmap = rotateBitmap(bitmap!!, degree)

                bitmap
            } catch (e: Exception) {
                ReviewLogger.logError("Acme-PhotoReviewUtils", e)
                bitmap
            }
        }

        fun decodeSampledUri(context: Context, uri: Uri): Bitmap? {
            return try {
                val width = context.resources.displayMetrics.widthPixels
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                // Each pass opens a new stream because the previous decode consumed it; a null
                // stream leaves outWidth and outHeight at their unset values.
                context.contentResolver.openInputStream(uri)?.use {
                    BitmapFactory.decodeStream(
                        it, null, options
                    )
                }
                val srcWidth = options.outWidth
                val srcHeight = options.outHeight
                // Clamped to 1 so photos smaller than the screen decode at full size, e.g.
                // 3000x4000 at width 1080 gives max(2, 3) = 3.
                val inSampleSize =
                    max(srcWidth / width, srcHeight / width).coerceAtLeast(1)

                options.inJustDecodeBounds = false
                options.inSampleSize = inSampleSize
                options.inPurgeable = true
                val bitmap = context.contentResolver.openInputStream(uri)?.use {
                    BitmapFactory.decodeStream(it, null, options)
                } ?: return null

                context.contentResolver.openInputStream(uri)?.use {
                    val ei = ExifInterface(it)
                    // The return inside the use block leaves the whole method, and scaleBitmap
                    // then caps the rotated result to the screen width.
                    return scaleBitmap(
                        rotateBitmap(bitmap, getExifRotation(ei)), width
                    )
                } ?: return null
            } catch (e: Exception) {
                ReviewLogger.logError("Acme-PhotoReviewUtils", e)
                null
            }
        }

        @Throws(FileNotFoundException::class)
        fun loadBitmapFromUri(activity: Activity, uri: Uri): Bitmap? {
            var bitmap: Bitmap? = null
            // A URI without a scheme gives null; file URIs go to decodeSampledFile, other
            // non-content schemes give null, and only content URIs continue.
            val uriScheme = uri.scheme ?: return null
            if (uriScheme == ContentResolver.SCHEME_CONTENT) {
                // Open failures here are outside the try, so a FileNotFoundException reaches the
                // caller as declared.
                activity.contentResolver.openInputStream(uri)?.use {
                    bitmap = BitmapFactory.decodeStream(it)
                }
            } else if (uriScheme == ContentResolver.SCHEME_FILE) {
                val photoPath = uri.path
                if (photoPath != null) {
                    return decodeSampledFile(activity, photoPath)
                }
                return null
            } else {
                return null
            }

            // Any exception in this block is logged and the method returns whichever bitmap was
            // last assigned, possibly the full-size decode from above.
            try {
                val width = activity.windowManager.defaultDisplay.width

                // Decode bounds only
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                activity.contentResolver.openInputStream(uri)?.use {
                    BitmapFactory.decodeStream(it, null, options)
                }
                val inSampleSize = max(options.outWidth / width, options.outHeight / width)

                // Decode actual bitmap
                options.inJustDecodeBounds = false
                options.inSampleSize = inSampleSize
                options.inPurgeable = true
                activity.contentResolver.openInputStream(uri)?.use {
                    // Replaces the full decode above with the sampled one when that decode
                    // succeeds.
                    bitmap = BitmapFactory.decodeStream(it, null, options)
                }

                activity.contentResolver.openInputStream(uri)?.use {
                    val ei = ExifInterface(it)
                    bitmap = bitmap?.let { bmp -> rotateBitmap(bmp, getExifRotation(ei)) }
                }
            } catch (e: Exception) {
                ReviewLogger.logError("Acme-PhotoReviewUtils", e)
            }
            return bitmap
        }

        fun findClosestPreviewSize(context: Context): Int {
            var closestSize = -1
            return try {
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val width = wm.defaultDisplay.width
                var minDiff = Int.MAX_VALUE
                for (size in getPreviewSizes()) {
                    val diff = abs(size - width)
                    // Strict comparison keeps the earlier entry on ties, e.g. width 600 is 120
                    // away from both 480 and 720 and picks 480.
                    if (minDiff > diff) {
                        closestSize = size
                        minDiff = diff
                    }
                }
                if (closestSize == -1) {
                    getPreviewSizes()[0]
                } else closestSize
            } catch (e: Exception) {
                ReviewLogger.logError("Acme-PhotoReviewUtils", e)
                // On failure this returns whatever closestSize held, -1 if the failure came before
                // the loop set it.
                closestSize
            }
        }

        fun isTablet(context: Context): Boolean {
            var isTablet = false
            try {
                // True only for the xlarge size class, unless the device or model name check below
                // forces it.
                isTablet = (context.resources.configuration.screenLayout
                        and Configuration.SCREENLAYOUT_SIZE_XLARGE) == Configuration.SCREENLAYOUT_SIZE_XLARGE
                if (Build.DEVICE.contains("SHW-M180") || Build.MODEL.contains("SHW-M180")) {
                    isTablet = true
                }
            } catch (e: Exception) {
                ReviewLogger.logError("Acme-PhotoReviewUtils", e)
            }
            return isTablet
        }

        fun createImageFileName(): String {
            val timeStamp: String =
                SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
            return ReviewStorage.getPicturesDirPath() + timeStamp + ".jpg"
        }

        /**
         * Creates the same folder that getStickerDirectory names.
         */
        fun createStickerDirectories() {
            try {
                var path = ReviewStorage.getCacheDirPath() + "/.HybridAcme"
                var testDir = File(path)
                if (!testDir.exists()) {
                    // mkdir creates a single level, so the parent must exist before the child is
                    // created below; results are not checked.
                    testDir.mkdir()
                }

                path = ReviewStorage.getCacheDirPath() + "/.HybridAcme/pr_sticker"
                testDir = File(path)
                if (!testDir.exists()) {
                    testDir.mkdir()
                }
            } catch (ex: Exception) {
                ReviewLogger.logError("Acme-PhotoReviewUtils", ex)
            }
        }

        fun scaleBitmap(bitmap: Bitmap, maxDimension: Int): Bitmap {
            val srcWidth = bitmap.width
            val srcHeight = bitmap.height
            // Same sampling rule as the decoders, e.g. 2160x3840 with maxDimension 1080 gives 3
            // and scales to 720x1280.
            val inSampleSize =
                max(srcWidth / maxDimension, srcHeight / maxDimension)
                    .coerceAtLeast(1)
            // Returns the same instance when no reduction is needed, so callers may get back the
            // bitmap they passed in.
            if (inSampleSize <= 1) return bitmap
            return Bitmap.createScaledBitmap(
                bitmap, srcWidth / inSampleSize, srcHeight / inSampleSize, true
            )
        }

        fun applyLightStatusBar(activity: Activity, bgColor: Int) {
            try {
                val window = activity.window
                // The status bar colour set on the next line only takes effect while the window
                // draws the system bar backgrounds.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = bgColor
                val decorView = window.decorView
                // Assigning rather than OR-ing replaces every other system UI flag on the decor
                // view with this one.
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } catch (e: Exception) {
                ReviewLogger.logError("Acme-PhotoReviewUtils", e)
            }
        }
    }
}
