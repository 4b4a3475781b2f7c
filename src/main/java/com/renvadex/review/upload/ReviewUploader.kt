/*
 * The dialog's cancel action sets the canceled flag and cancels the current request. On a worker
 * thread the form fields are built and the request is sent unless already canceled; any exception
 * turns into an empty result. On the UI thread the result is parsed and one of the callbacks is
 * chosen. Success first passes the response to reviewCallback. The dialog is not dismissed here;
 * each callback receives it.
 */
package com.renvadex.review.upload

import android.app.Activity
import com.renvadex.review.ReviewLogger
import com.renvadex.review.data.ReviewList
import com.renvadex.review.dialog.PhotoReviewUploadProgressDialog
import com.renvadex.review.photo.PhotoReviewCallback
import com.renvadex.review.photo.PhotoReviewJson
import com.renvadex.review.photo.PhotoReviewMultiPartUtil
import kotlin.concurrent.thread
import org.json.JSONObject

/**
 * Saves a review draft: posts the hidden items and the title, satisfaction and content fields of
 * the parsed review JSON to saveReviewUrl as multipart form data, behind the upload progress
 * dialog, and reports the outcome on the UI thread.
 */
class ReviewUploader(private val activity: Activity) {

    interface UploadCallback {
        fun onSuccess(response: JSONObject?, progressDialog: PhotoReviewUploadProgressDialog?)
        fun onCanceled(progressDialog: PhotoReviewUploadProgressDialog?)
        fun onFailure(progressDialog: PhotoReviewUploadProgressDialog?)
    }

    /**
     * Volatile because the upload thread writes these fields while the UI thread reads or sets
     * them.
     */
    @Volatile
    private var request: PhotoReviewMultiPartUtil? = null

    @Volatile
    private var canceled = false

    fun startUpload(
        draft: ReviewList,
        cancelable: Boolean,
        callback: UploadCallback,
        reviewCallback: PhotoReviewCallback?,
        deletedFileIds: ArrayList<String>
    ) {
        val dialog = PhotoReviewUploadProgressDialog(activity, cancelable) {
            canceled = true
            // A cancel before the request exists finds null here; the flag then stops the send on
            // the worker thread.
            request?.cancel()
        }
        dialog.show()
        thread {
            val result = try {
                val util = PhotoReviewMultiPartUtil(activity, PhotoReviewJson.saveReviewUrl, object : PhotoReviewMultiPartUtil.ProgressListener {
                    override fun onStart() {}
                    override fun onProgressChanged(progress: Int) = dialog.setProgress(progress)
                    override fun onRequestSent() {}
                    override fun onFinish() {}
                }, true, "UTF-8")
                request = util
                for (item in PhotoReviewJson.hiddenItems) {
                    if (item != null) util.addFormField(item.name, item.value)
                }
                if (PhotoReviewJson.titleName.isNotEmpty()) util.addFormField(PhotoReviewJson.titleName, draft.title)
                // totalCount is used as an index into the options, so an index out of range, such
                // as -1 from a draft with no rating, leaves the satisfaction field out.
                val satisfaction = PhotoReviewJson.satisfactionOptions.getOrNull(draft.totalCount)
                if (PhotoReviewJson.satisfactionName.isNotEmpty() && satisfaction != null) {
                    util.addFormField(PhotoReviewJson.satisfactionName, satisfaction.value.toString())
                }
                if (PhotoReviewJson.contentName.isNotEmpty()) util.addFormField(PhotoReviewJson.contentName, draft.content)
                // Ids are joined with commas: ["a","b"] gives "a,b".
                if (deletedFileIds.isNotEmpty()) util.addFormField("deletedFileIds", deletedFileIds.joinToString(","))
                // An empty string stands for a canceled or failed send and is handled on the UI
                // thread.
                if (canceled) "" else util.sendMultipart(PhotoReviewMultiPartUtil.ApiType.SAVE_REVIEW)
            } catch (e: Exception) {
                ReviewLogger.requireError("ReviewUploader", e)
                ""
            }
            activity.runOnUiThread {
                val response = try {
                    // An empty or unparsable body gives a null response, which leads to onFailure
                    // unless the upload was canceled.
                    if (result.isEmpty()) null else JSONObject(result)
                } catch (e: Exception) {
                    ReviewLogger.requireError("ReviewUploader", e)
                    null
                }
                // Cancellation is checked first, so it wins over a response that arrived; a server
                // resultCode of "499" is handled as a cancel too.
                if (canceled || response?.optString("resultCode") == "499") {
                    callback.onCanceled(dialog)
                } else if (response == null) {
                    callback.onFailure(dialog)
                } else {
                    reviewCallback?.onUpload(response)
                    callback.onSuccess(response, dialog)
                }
            }
        }
    }
}
