/*
 * Lets the user pick album photos or take a camera photo through PhotoPickerActivity, then uploads
 * the images and hands the server's reply to a web page. All state sits in the companion object:
 * startPicker stores the upload URL, ordNo and, for the camera, a reserved MediaStore Uri, so it
 * must run before saveAndUpload or startFileUpload, which read that state. saveAndUpload turns the
 * camera image into a cached JPEG and passes it to startFileUpload. startFileUpload runs
 * uploadFiles on the IO dispatcher, then either calls a JavaScript function in the visible browser
 * or shows a toast, and finally closes the picker activity.
 */
package com.renvadex.photo

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.lifecycle.LifecycleCoroutineScope
import com.renvadex.StringResources2
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.popupbrowser.PopupBrowserManager
import com.renvadex.review.util.PhotoReviewUtils
import com.renvadex.util.AppLog
import java.io.File
import java.io.FileOutputStream
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The class is never used as an instance; all members live in its companion, so the stored values
 * are shared by every caller.
 */
abstract class PhotoSelector {

    companion object {
        /**
         * Set only on the CAMERA path; if the MediaStore insert returns null, the Uri from an
         * earlier call stays in place.
         */
        private var cameraUri: Uri? = null
        private var uploadUrl = ""
        private var ordNo = ""

        /**
         * 갤러리 혹은 카메라를 시작한다.
         * type: CAMERA, ALBUM
         */
        @JvmStatic
        fun startPicker(type: String, url: String, ordNo: String, maxCount: Int) {
            try {
                uploadUrl = url
                this.ordNo = ordNo

                // Any type other than ALBUM or CAMERA only updates uploadUrl and ordNo and starts
                // nothing.
                if ("ALBUM" == type) {
                    val intent = Intent(Intro.instance, PhotoPickerActivity::class.java).apply {
                        putExtra("maxCount", maxCount)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    Intro.instance.startActivity(intent)
                } else if ("CAMERA" == type) {
                    //카메라 촬영 이미지 저장을 위한 Uri생성
                    val values = ContentValues(1).apply {
                        // Inserting this one-column row reserves a MediaStore entry whose Uri the
                        // camera writes into and saveAndUpload reads back.
                        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    }
                    val uri = Intro.instance.contentResolver
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    uri?.let {
                        cameraUri = it
                    }

                    val intent = Intent(Intro.instance, PhotoPickerActivity::class.java).apply {
                        putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    Intro.instance.startActivity(intent)

                }
            } catch (e: Exception) {
                AppLog.logger.logException("PhotoSelector", e)
            }
        }

        fun saveAndUpload(context: Context, activity: Activity, scope: LifecycleCoroutineScope) {
            try {
                // Does nothing when no camera Uri was reserved.
                cameraUri?.let { cameraUri ->

                    val imageFiles = ArrayList<String>()
                    val bitmap: Bitmap? =
                        PhotoReviewUtils.loadBitmapFromUri(Intro.instance, cameraUri)
                    bitmap?.let {
                        // A fixed file name, so each call overwrites the previous cached JPEG, and
                        // the list holds exactly one path.
                        val imageFilePath: String = getCachePath(context) + "/uploadImage1.jpg"
                        val fos = FileOutputStream(imageFilePath)
                        it.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                        fos.close()
                        imageFiles.add(imageFilePath)

                        startFileUpload(activity, imageFiles, scope)
                    }

                }
            } catch (e: Exception) {
                AppLog.logger.logException("PhotoSelector", e)
            }
        }

        private fun getCachePath(context: Context): String {
            // If the app's external cache directory is unavailable, the path falls back to the
            // root of shared external storage.
            return context.externalCacheDir?.absolutePath ?: Environment.getExternalStorageDirectory().absolutePath
        }

        fun startFileUpload(
            activity: Activity,
            imageFilePaths: ArrayList<String>,
            scope: LifecycleCoroutineScope
        ) {
            // With no files there is nothing to upload, so the activity is closed straight away.
            if (imageFilePaths.isEmpty()) {
                if (!activity.isFinishing)
                    activity.finish()
                return
            }

            scope.launch {
                // The dialog is created and shown on the scope's dispatcher, and only the upload
                // moves to Dispatchers.IO.
                val mProgressDialog = PhotoSelectorProgressDialog(activity)
                mProgressDialog.show()
                try {
                    val resultPair = withContext(Dispatchers.IO) {
                        uploadFiles(imageFilePaths.toTypedArray(), uploadUrl, ordNo)
                    }

                    val target = resultPair.second
                    // On success target is the raw response body; on failure it is the message to
                    // toast.
                    if (resultPair.first) {

                        if (PopupBrowserManager.getInstance().isTopVisible) {
                            PopupBrowserManager.getInstance().topBrowser
                                .executeScript(makeUrl(target))
                        } else {
                            val curWebViewContainer =
                                HbComponentManager.getInstance().currentBrowser
                            curWebViewContainer?.let {
                                HbComponentManager.getInstance().evaluateScript(
                                    makeUrl(target)
                                )
                            }
                        }
                    } else {
                        Toast.makeText(Intro.instance, target, Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    AppLog.logger.logException("PhotoSelector", e)
                } finally {
                    // Runs after success, failure or an exception, but skips both dismiss and
                    // finish when the activity is already finishing.
                    if (!activity.isFinishing) {
                        mProgressDialog.dismiss()
                        activity.finish()
                    }
                }
            }
        }

        @Suppress("deprecation")
        private fun uploadFiles(files: Array<String>, uploadUrl: String, ordNo: String): Pair<Boolean, String> {
            // An empty file list or URL returns an empty message, so the caller toasts blank text.
            if (files.isEmpty() || uploadUrl.isEmpty()) return Pair(false, "")

            val targetUrl = uploadUrl

            try {
                val mpu = MultipartUploader(targetUrl, "EUC-KR").apply {
                    addParam("ordNo", ordNo)
                    // Uploading multiple files
                    files.forEachIndexed { i, path ->
                        AppLog.logger.logDebug("PhotoSelector", "attach_file$i: $path")
                        // Part names count from 1 (attach_file1, attach_file2, ...), while the
                        // debug log above uses the 0-based index.
                        addFile("attach_file${i + 1}", File(path))
                    }
                }
                val responde = mpu.upload()
                AppLog.logger.logDebug("PhotoSelector", "response = $responde")

                responde.let { response ->
                    val jobj = JSONObject(response)
                    // opt returns the raw value, so only a string equal to "SUCCESS" counts as
                    // success; a missing key gives null and falls into the failure branch.
                    val resultCode = jobj.opt("resultCd")

                    return if ("SUCCESS" == resultCode) {
                        Pair(true, response)
                    } else {
                        Pair(
                            false,
                            jobj.optString(
                                "resultMsg",
                                Intro.instance.resources.getString(StringResources2.file_upload_failed)
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                // Network errors and an unparsable JSON body both end up here and fall through to
                // the generic failure message.
                AppLog.logger.logException("PhotoSelector", e)
            }
            return Pair(
                false,
                Intro.instance.resources.getString(StringResources2.file_upload_failed)
            )
        }

        private suspend fun makeUrl(target: String): String {
            // The encoded response is wrapped as a single JavaScript call; encoding removes quotes
            // and spaces, so "a b'" becomes tmall.order.mypage.returnImgList('a+b%27');.
            var urlString = "tmall.order.mypage.returnImgList('";
            urlString = urlString + encodeUrl(target)
            urlString += "');"
            return urlString
        }

        private suspend fun encodeUrl(query: String): String {
            // URLEncoder uses form encoding, so spaces become '+' rather than %20.
            return withContext(Dispatchers.IO) {
                URLEncoder.encode(query, "utf-8")
            }
        }

        /**
         * 카메라 촬영 이미지 삭제
         * @param contentResolver ContentResolver
         */
        fun deleteCameraImage(contentResolver: ContentResolver) {
            // Passing no selection deletes only the row the Uri points to, the one reserved in
            // startPicker; cameraUri itself is not cleared.
            cameraUri?.let {
                // Deletes the reserved row directly through its content Uri.
                contentResolver.delete(
                    it,
                    null, null
                )
            }
        }
    }
}
