/*
 * Keeps the state for one photo upload flow and runs that flow. `launch` stores the upload URL and
 * order number, then opens `PhotoPickerActivity`, either for album selection or with a new
 * MediaStore image URI as camera output. Callers then pass file paths to `fileUpload`, or use
 * `compressAndUpload` to re-encode the camera image first. `postFiles` sends the files as a
 * multipart request off the main thread. On success the raw response is URL-encoded and passed
 * into a JavaScript call in the popup browser or the main web view, so `launch` must run before
 * any upload.
 */
package skt.tmall.mobile.photo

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
import com.renvadex.intro.Intro
import com.renvadex.R
import com.renvadex.review.util.ImageOrientation
import kotlinx.coroutines.Q
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.net.URLEncoder
import skt.tmall.mobile.manager.WebViewManager
import skt.tmall.mobile.popupbrowser.PopupBrowserManager
import com.renvadex.util.Logger

abstract class PhotoSelector {
    companion object {

        /**
         * Set by `launch` and read by `postFiles`, which returns failure without sending anything
         * while this is empty.
         */
        private var uploadUrl = ""
        private var ordNo = ""
        /**
         * Assigned only by the CAMERA branch, and only when the MediaStore insert returns a URI;
         * `deleteImageFile` and `compressAndUpload` both read it.
         */
        private var imageUri: Uri? = null


        @JvmStatic
        fun launch(type: String, uploadUrl: String, ordNo: String, maxImg: Int) {
            try {
                this.uploadUrl = uploadUrl
                this.ordNo = ordNo

                if ("ALBUM" == type) {
                    val intent = Intent(Intro.instance, PhotoPickerActivity::class.java)
                    intent.putExtra("maxCount", maxImg)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    Intro.instance.startActivity(intent)
                } else if ("CAMERA" == type) {

                    // Inserting a row with just a MIME type creates an empty MediaStore image
                    // entry whose URI is given as `EXTRA_OUTPUT` for the capture.
                    val values = ContentValues(1)
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")

                    Intro.instance.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)?.let {
                        imageUri = it
                    }

                    val intent = Intent(Intro.instance, PhotoPickerActivity::class.java)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    Intro.instance.startActivity(intent)
                }

            } catch (e: Exception) {
                Logger.error("PhotoSelector", e)
            }
        }

        private suspend fun encodeUrl(url: String):String{
            return withContext(Q.b()) { URLEncoder.encode(url, "utf-8") }
        }

        /**
         * Encoding keeps quotes in the response from ending the single-quoted JavaScript argument,
         * e.g. `{"a":1}` becomes `%7B%22a%22%3A1%7D`.
         */
        private suspend fun makeUrl(url: String):String{
            return "tmall.order.mypage.returnImgList('${encodeUrl(url)}');"
        }

        fun deleteImageFile(contentResolver: ContentResolver) {
            imageUri?.let {
                contentResolver.delete(it, null, null)
            }

        }

        private fun getCachePath(context: Context): String {
            // Falls back to the external storage root when `externalCacheDir` is null, e.g. when
            // that storage is unavailable.
            return context.externalCacheDir?.absolutePath ?: Environment.getExternalStorageDirectory().absolutePath
        }

        /**
         * An empty list finishes the activity without posting anything. Otherwise a loading dialog
         * stays up during the upload, and `finally` dismisses it and finishes the activity unless
         * it is already finishing.
         */
        fun fileUpload(activity: Activity, filePathList: ArrayList<String>, lifecycleScope: LifecycleCoroutineScope) {
            if (filePathList.isEmpty()) {
                if(!activity.isFinishing) {
                    activity.finish()
                }
                return
            }
            lifecycleScope.launch {
                val dialog = LoadingDialog(activity)
                dialog.show()

                try {
                    val result = withContext(Q.b()) { postFiles(filePathList.toTypedArray(), uploadUrl, ordNo) }
                    val response = result.second

                    // The failure text is `resultMsg`, the default upload-failed string, or an
                    // empty string when no URL was set.
                    if (!result.first) {
                        Toast.makeText(Intro.instance, response, Toast.LENGTH_SHORT).show()

                    } else {

                        // The popup browser takes precedence over the main web view; if neither is
                        // available, the successful response is not delivered anywhere.
                        if (PopupBrowserManager.getInstance().isShowing()) {
                            PopupBrowserManager.getInstance().getPopupBrowser().runScript(makeUrl(response))

                        } else if (WebViewManager.getInstance().getWebView() != null) {
                            WebViewManager.getInstance().runScript(makeUrl(response))

                        }
                    }
                } catch (e: Exception) {
                    Logger.error("PhotoSelector", e)
                } finally {
                    if(!activity.isFinishing) {
                        dialog.dismiss()
                        activity.finish()
                    }
                }
            }
        }

        /**
         * Returns `(success, text)`, where `text` is the raw response on success and an error
         * message otherwise.
         */
        private fun postFiles(files: Array<String>, uploadUrl: String, ordNo: String): Pair<Boolean, String> {
            if (files.isEmpty() || uploadUrl.isNullOrEmpty()) return Pair(false, "")

            try {

                // 업로드 URL로 전송
                val postBody = MultipartRequest(uploadUrl, "EUC-KR")

                postBody.addFormField("ordNo", ordNo)

                val fileSize = files.size

                // Parts are numbered from one while the log index starts at zero, so two paths are
                // sent as `attach_file1` and `attach_file2`.
                for (i in 0 until fileSize) {
                    Logger.debug("PhotoSelector", "attach_file" + i + ": " + files[i])
                    postBody.addFilePart("attach_file" + (i + 1), File(files[i]))
                }

                val rs = postBody.finish()
                Logger.debug("PhotoSelector", "response = $rs")

                val bjson = JSONObject(rs)
                // `opt` returns `Any?`, so this matches only when `resultCd` is exactly the string
                // SUCCESS.
                return if ("SUCCESS" == bjson.opt("resultCd")) {
                    Pair(true, rs)
                } else {
                    Pair(false, bjson.optString("resultMsg", Intro.instance.resources.getString(R.string.file_upload_failed)))
                }

            } catch (e: Exception) {
                Logger.error("PhotoSelector", e)
                return Pair(false, Intro.instance.resources.getString(R.string.file_upload_failed))
            }

        }

        /**
         * Decodes the captured image with `ImageOrientation` and writes it as JPEG at quality 80
         * to a fixed cache file, overwriting any earlier one. If decoding yields null, nothing is
         * uploaded and the activity is left open.
         */
        fun compressAndUpload(context: Context, activity: Activity, lifecycleScope: LifecycleCoroutineScope) {

            try {
                imageUri?.let {
                    val arrayList = ArrayList<String>()
                    var thumb = ImageOrientation.decodeBitmap(Intro.instance, it)

                    thumb?.let {
                        val outFilePath = getCachePath(context) + "/uploadImage1.jpg"
                        val out = FileOutputStream(outFilePath)
                        it.compress(Bitmap.CompressFormat.JPEG, 80, out)

                        out.close()
                        arrayList.add(outFilePath)

                        fileUpload(activity, arrayList, lifecycleScope)
                    }
                }
            } catch (e: Exception) {
                Logger.error("PhotoSelector", e)
            }
        }
    }
}
