/*
 * Lets an activity pick images or videos and returns the chosen URIs split into image and video
 * lists. registerLaunchers must run first, before the activity is started as AndroidX requires;
 * until then every launcher is null and launching does nothing. launchPicker uses the system photo
 * picker when it is available, choosing single or multi-select by count, and otherwise an
 * ACTION_PICK intent. Each result path goes through a companion handler that calls
 * partitionByVideo and then onResult, or calls the cancel callback.
 */
package com.renvadex.review.util

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

class MediaPicker {

    companion object {
        private fun handleUriList(
            onEmpty: () -> Unit,
            picker: MediaPicker,
            activity: AppCompatActivity,
            onResult: (List<Uri>, List<Uri>) -> Unit,
            uris: List<Uri>
        ) {
            // An empty list is what the multi-select picker reports when it is closed without a
            // choice.
            if (uris.isEmpty()) {
                onEmpty()
            } else {
                val (images, videos) = picker.partitionByVideo(activity.contentResolver, uris)
                onResult(images, videos)
            }
        }

        private fun handleActivityResult(
            picker: MediaPicker,
            activity: AppCompatActivity,
            onResult: (List<Uri>, List<Uri>) -> Unit,
            onCancel: () -> Unit,
            result: ActivityResult
        ) {
            // Only RESULT_OK and RESULT_CANCELED are handled; any other result code calls neither
            // onResult nor onCancel.
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    // With EXTRA_ALLOW_MULTIPLE the gallery may return picks in clipData, while a
                    // single pick may come only as the intent data URI, so clipData is read first.
                    val clipData = result.data?.clipData
                    if (clipData != null) {
                        val uris = (0 until clipData.itemCount).map { clipData.getItemAt(it).uri }
                        val (images, videos) = picker.partitionByVideo(activity.contentResolver, uris)
                        onResult(images, videos)
                    } else {
                        val uri = result.data?.data
                        if (uri != null) {
                            val (images, videos) = picker.partitionByVideo(activity.contentResolver, listOf(uri))
                            onResult(images, videos)
                        } else {
                            // A successful result that carries no URI is treated the same as a
                            // cancel.
                            onCancel()
                        }
                    }
                }
                Activity.RESULT_CANCELED -> onCancel()
            }
        }

        private fun handleSingleUri(
            onEmpty: () -> Unit,
            picker: MediaPicker,
            activity: AppCompatActivity,
            onResult: (List<Uri>, List<Uri>) -> Unit,
            uri: Uri?
        ) {
            if (uri != null) {
                val (images, videos) = picker.partitionByVideo(activity.contentResolver, listOf(uri))
                onResult(images, videos)
            } else {
                onEmpty()
            }
        }
    }

    private var singlePickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null
    /**
     * One contract instance is shared: the multi launcher is registered with it, and launchPicker
     * updates its item limit just before each launch.
     */
    private val selectionLimit = PickMultipleImagesWithLimit(100)
    private var multiPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null
    private var intentPickerLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Sorts by the resolver's MIME type: "video/mp4" goes to videos, while "image/jpeg", any other
     * type, or a null type goes to images. Input order is kept within each list.
     */
    fun partitionByVideo(resolver: ContentResolver, uris: List<Uri>): Pair<List<Uri>, List<Uri>> {
        val images = mutableListOf<Uri>()
        val videos = mutableListOf<Uri>()
        uris.forEach { uri ->
            val mime = resolver.getType(uri)
            if (mime?.startsWith("video/") == true) videos.add(uri) else images.add(uri)
        }
        return images to videos
    }

    fun launchIntentPicker(
        type: ActivityResultContracts.PickVisualMedia.VisualMediaType,
        multiple: Boolean
    ) {
        // ImageOnly and VideoOnly map to one wildcard type; any other type, such as ImageAndVideo,
        // asks for both through EXTRA_MIME_TYPES.
        val mimeType = when (type) {
            ActivityResultContracts.PickVisualMedia.ImageOnly -> "image/*"
            ActivityResultContracts.PickVisualMedia.VideoOnly -> "video/*"
            else -> "*/*"
        }

        val intent = Intent(Intent.ACTION_PICK).apply {
            this.type = mimeType
            if (mimeType == "*/*") putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
        }
        intentPickerLauncher?.launch(intent)
    }

    /**
     * A maxCount of 1 or less opens the single picker; 5, for example, sets the limit to 5 and
     * opens the multi picker. The activity is used only for the availability check.
     */
    fun launchPicker(
        activity: AppCompatActivity,
        type: ActivityResultContracts.PickVisualMedia.VisualMediaType,
        maxCount: Int
    ) {
        try {
            if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(activity)) {
                if (maxCount <= 1) {
                    singlePickerLauncher?.launch(PickVisualMediaRequest(type))
                } else {
                    selectionLimit.setMaxItems(maxCount)
                    multiPickerLauncher?.launch(PickVisualMediaRequest(type))
                }
            } else {
                launchIntentPicker(type, maxCount > 1)
            }
        } catch (_: Exception) {
            // If the photo picker path throws, the same request goes to the intent picker instead.
            launchIntentPicker(type, maxCount > 1)
        }
    }

    fun launchImagePicker(activity: AppCompatActivity, maxCount: Int = 100) {
        launchPicker(activity, ActivityResultContracts.PickVisualMedia.ImageOnly, maxCount)
    }

    fun launchVideoPicker(activity: AppCompatActivity, maxCount: Int = 100) {
        launchPicker(activity, ActivityResultContracts.PickVisualMedia.VideoOnly, maxCount)
    }

    fun registerLaunchers(
        activity: AppCompatActivity,
        onResult: (imageUris: List<Uri>, videoUris: List<Uri>) -> Unit,
        onCancel: () -> Unit
    ) {
        // All three launchers route to the same onResult and onCancel; the single picker reports
        // null when dismissed, which handleSingleUri turns into onCancel.
        singlePickerLauncher = activity.registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri -> handleSingleUri(onCancel, this, activity, onResult, uri) }

        multiPickerLauncher = activity.registerForActivityResult(selectionLimit) { uris ->
            handleUriList(onCancel, this, activity, onResult, uris)
        }

        intentPickerLauncher = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handleActivityResult(this, activity, onResult, onCancel, result)
        }
    }
}
