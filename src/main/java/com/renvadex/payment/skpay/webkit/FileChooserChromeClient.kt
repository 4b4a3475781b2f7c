package com.renvadex.payment.skpay.webkit

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

/**
 * The payment page's file input: a capture input opens the camera (the photo goes to cameraImageUri),
 * any other opens the photo picker; SKPayWebFragment's launchers hand the result to filePathCallback.
 */
class FileChooserChromeClient(
    activity: Activity?,
    private val cameraLauncher: ActivityResultLauncher<Intent>,
    private val galleryLauncher: ActivityResultLauncher<PickVisualMediaRequest>
) : SkPayWebChromeClient(activity) {

    var uploadMessage: ValueCallback<Uri?>? = null
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var cameraImageUri: Uri? = null

    /** True while the page is paused (a chooser or a permission dialog is in front); no new chooser opens then. */
    private var paused = false

    fun setPermissionGranted() {
        paused = true
    }

    fun clearPermissionGranted() {
        paused = false
    }

    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
        if (paused) return false
        this.filePathCallback?.onReceiveValue(null)
        this.filePathCallback = filePathCallback
        if (fileChooserParams.isCaptureEnabled) {
            cameraImageUri = activity?.contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())
            cameraLauncher.launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri))
        } else {
            galleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
        return true
    }

    companion object {
        const val cameraRequestCode = 1001
        const val galleryRequestCode = 1002
    }
}
