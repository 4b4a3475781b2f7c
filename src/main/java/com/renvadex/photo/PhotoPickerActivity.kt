/*
 * Runs either a camera capture or a photo picker and hands the result to PhotoSelector, finishing
 * itself on cancellation, oversize images or failures. An "output" Uri extra selects the camera
 * path, which requests the CAMERA permission first when it is missing; otherwise the "maxCount"
 * extra chooses the single or multiple picker. Picked images are rejected when any exceeds
 * PhotoReviewJson.imageSizeLimit megabytes, then downsampled relative to screen width, rotated by
 * their EXIF data, written as JPEG at quality 80 into the external cache and uploaded by file
 * path. Requests launch only when there is no saved state, so a recreated activity waits for the
 * pending result instead of starting a second request.
 */
package com.renvadex.photo

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope

import com.renvadex.StringResources2
import com.renvadex.intro.Intro
import com.renvadex.review.photo.PhotoReviewJson
import com.renvadex.review.util.PhotoReviewUtils
import com.renvadex.util.AppLog
import com.renvadex.util.AlertHelper
import com.renvadex.util.SystemBarCompat

import java.io.FileOutputStream

class PhotoPickerActivity : AppCompatActivity() {

    private val systemBarCompat = SystemBarCompat()

    /**
     * Camera target from the "output" extra; launchCamera finishes the activity if it is null.
     */
    private var outputUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        systemBarCompat.setup(this)


        // The typed getParcelable overload exists only from API 33; older releases use the untyped
        // call, and the safe cast yields null for a non-Uri value.
        val cameraUri = intent.extras?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("output", Uri::class.java)
            } else {
                bundle.getParcelable<Parcelable>("output") as? Uri
            }
        }

        // A supplied output Uri takes precedence, so maxCount is ignored in camera mode.
        if (cameraUri != null) {
            outputUri = cameraUri
            startCapture(savedInstanceState)
            return
        }

        val maxCount = intent.extras?.getInt("maxCount") ?: 1
        val pickRequest = PickVisualMediaRequest(
            mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly
        )

        // The picker launcher is registered on every onCreate, including after recreation, so a
        // result from a picker opened before recreation is still delivered to the new instance.
        if (maxCount == 1) {
            val launcher = createSinglePickLauncher()
            if (savedInstanceState == null) {
                launcher.launch(pickRequest)
            }
        } else if (maxCount > 1) {
            val launcher = createMultiPickLauncher(maxCount)
            if (savedInstanceState == null) {
                launcher.launch(pickRequest)
            }
        }

    }

    private fun startCapture(savedInstanceState: Bundle?) {
        // After recreation the camera or permission request is already in flight and the
        // registered launchers will receive its result.
        if (savedInstanceState != null) {
            return
        }
        if (isCameraPermissionMissing()) {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            return
        }
        launchCamera()
    }

    private fun isCameraPermissionMissing(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED
    }

    private fun launchCamera() {
        val uri = outputUri
        if (uri == null) {
            finish()
            return
        }
        // EXTRA_OUTPUT makes the camera app write the full-size image to the Uri, and the grant
        // flags give that app access to it.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            putExtra(MediaStore.EXTRA_OUTPUT, uri)
        }
        captureLauncher.launch(intent)
    }

    /**
     * Registered as a property initializer so registration happens before the activity is started,
     * as the Activity Result API requires.
     */
    private val captureLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // On success the activity stays open and PhotoSelector.saveAndUpload takes over.
            PhotoSelector.saveAndUpload(this, this, lifecycleScope)
        } else {
            // A cancelled or failed capture removes the pending camera image before finishing.
            PhotoSelector.deleteCameraImage(contentResolver)
            finish()
        }
    }

    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (isFinishing || isDestroyed) return@registerForActivityResult
        if (granted) {
            launchCamera()
        } else {
            showPermissionRationale()
        }
    }

    private fun showPermissionRationale() {
        if (isFinishing) return
        val message = getString(StringResources2.permission_required)
        val okText = getString(StringResources2.message_ok)
        val cancelText = getString(StringResources2.message_cancel)
        // The dialog is shown on the main screen because this activity finishes right away.
        Intro.instance.window.decorView.post {
            // Intro.instance may have begun finishing between post and execution, so it is checked
            // again inside the block.
            if (Intro.instance.isFinishing) return@post
            AlertHelper(Intro.instance, message).apply {
                setPositiveButton(okText) { _, _ ->
                    try {
                        val intent = Intent()
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        // The "package:" Uri opens this app's details page in system settings,
                        // where the permission can be granted.
                        intent.setData(Uri.parse("package:" + Intro.instance.getPackageName()))
                        Intro.instance.startActivity(intent)
                    } catch (e: Exception) {
                        AppLog.logWarningWithThrowable(
                            PhotoPickerActivity::class.java.getSimpleName(), e
                        )
                    }
                }
                // Declining means no capture will happen, so the reserved camera image is deleted.
                setButtonText(cancelText) { _, _ ->
                    val contentResolver = Intro.instance.contentResolver
                    PhotoSelector.deleteCameraImage(contentResolver)
                }
            }.show(Intro.instance)
        }
        // Runs immediately, before the posted dialog is shown.
        finish()
    }


    private fun isOverSizeLimit(uri: Uri): Boolean {
        // With a limit of 10 the threshold is 10 × 1024 × 1024 = 10,485,760 bytes; Long literals
        // keep the product in Long. Files whose size is unknown report 0 and always pass.
        return getFileSize(uri) > PhotoReviewJson.imageSizeLimit * 1024L * 1024L
    }

    private fun createMultiPickLauncher(maxCount: Int): ActivityResultLauncher<PickVisualMediaRequest> {
        return registerForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia(maxCount)
        ) { uris ->
            if (uris.isEmpty()) {
                finish()
                return@registerForActivityResult
            }
            val imageFilePaths = ArrayList<String>()
            // One oversized image rejects the whole selection.
            val overSize = uris.any { isOverSizeLimit(it) }
            if (overSize) {
                Toast.makeText(this, "${PhotoReviewJson.imageSizeLimit}MB 이하의 사진만 첨부할 수 있어요.", Toast.LENGTH_SHORT).show()
                finish()
                return@registerForActivityResult
            }
            // The index gives each image its own file name, such as uploadImage0.jpg and
            // uploadImage1.jpg; images that fail to decode are skipped, so the path list can be
            // shorter than the selection.
            uris.forEachIndexed { index, uri ->
                val bitmap = decodeSampledBitmap(uri)
                if (bitmap != null) {
                    val cacheFilePath = "${externalCacheDir!!.path}/uploadImage$index.jpg"
                    try {
                        // use closes the stream even if compress throws.
                        FileOutputStream(cacheFilePath).use { out -> bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out) }
                        imageFilePaths.add(cacheFilePath)
                    } catch (e: Exception) {
                        // A failed write is logged and that image is left out of the upload.
                        AppLog.logDebug(PhotoPickerActivity::class.java.simpleName, "이미지 압축 오류: $e")
                    }
                }
            }
            PhotoSelector.startFileUpload(this@PhotoPickerActivity, imageFilePaths, lifecycleScope)
        }
    }

    private fun createSinglePickLauncher(): ActivityResultLauncher<PickVisualMediaRequest> {
        return registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            if (uri != null) {
                // Any failure in checking, decoding or writing is logged and ends the activity.
                try {
                    if (isOverSizeLimit(uri)) {
                        Toast.makeText(this, "${PhotoReviewJson.imageSizeLimit}MB 이하의 사진만 첨부할 수 있어요.", Toast.LENGTH_SHORT).show()
                        finish()
                        return@registerForActivityResult
                    }
                    val imageFilePaths = ArrayList<String>()
                    val bitmap = decodeSampledBitmap(uri)
                    if (bitmap == null) {
                        finish()
                        return@registerForActivityResult
                    }
                    // externalCacheDir is null when shared storage is unavailable; the !! then
                    // throws and the catch below finishes the activity.
                    val cacheFilePath = "${externalCacheDir!!.path}/uploadImage.jpg"
                    val fos = FileOutputStream(cacheFilePath)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                    fos.close()
                    imageFilePaths.add(cacheFilePath)
                    PhotoSelector.startFileUpload(this@PhotoPickerActivity, imageFilePaths, lifecycleScope)
                } catch (e: Exception) {
                    AppLog.logWarningWithThrowable(javaClass.simpleName, e)
                    finish()
                }
            } else {
                finish()
            }
        }
    }

    private fun getFileSize(uri: Uri): Long {
        contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
            ?.use { cursor ->
                return if (cursor.moveToFirst()) {
                    val idx = cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)
                    cursor.getLong(idx)
                } else {
                    // A query with no rows, like a null cursor below, reports size 0.
                    0L
                }
            }
        return 0L
    }

    private fun decodeSampledBitmap(uri: Uri): Bitmap? {
        // First pass reads only the image bounds.
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds set, decodeStream returns no bitmap but fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true
        var inputStream = contentResolver.openInputStream(uri)
        inputStream?.use { BitmapFactory.decodeStream(it, null, options) }

        val width = options.outWidth
        val height = options.outHeight

        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // currentWindowMetrics requires API 30; older releases read the deprecated display
        // metrics.
        val screenWidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.bounds.width()
        } else {
            val metrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(metrics)
            metrics.widthPixels
        }

        // Both sides are scaled down relative to the screen width.
        val sampleSize = Math.max(width / screenWidth, height / screenWidth)

        // The first pass consumed its stream, so a fresh one is opened for the real decode.
        inputStream = contentResolver.openInputStream(uri)
        inputStream?.use { stream ->
            options.inJustDecodeBounds = false
            options.inSampleSize = sampleSize
            val sampleBitmap = BitmapFactory.decodeStream(stream, null, options)
            if (sampleBitmap != null) {
                // A third stream is opened for EXIF; if it cannot be opened, the decoded bitmap is
                // discarded and null is returned.
                val exif = contentResolver.openInputStream(uri)?.use { exifStream ->
                    ExifInterface(exifStream)
                } ?: return null
                // Rotates by the angle PhotoReviewUtils derives from the EXIF data.
                return PhotoReviewUtils.rotateBitmap(sampleBitmap, PhotoReviewUtils.getExifRotation(exif))
            }
        }
        // Reached when the stream cannot be opened or decoding fails.
        return null
    }

    companion object
}
