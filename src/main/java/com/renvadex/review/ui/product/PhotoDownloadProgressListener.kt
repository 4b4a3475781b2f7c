/*
 * Relays PhotoReviewFileDownloader callbacks to a progress dialog held in a Ref shared with the
 * activity, and runs each update through runOnUiThread. On completion it builds a new dialog whose
 * cancel also cancels the download, fills it with three resource strings and shows it. Each
 * progress value becomes a percentage of the downloaded sticker count. When progress reaches that
 * count, the dialog is dismissed, the downloader is marked done and the index is reported through
 * onDownloadFinished. Exceptions in either path are logged and not rethrown.
 */
package com.renvadex.review.ui.product

import com.renvadex.photoreviewlibrary.PhotoReviewStringIds
import com.renvadex.review.ReviewLogger
import com.renvadex.review.dialog.PhotoReviewProgressData
import com.renvadex.review.dialog.PhotoReviewProgressDialog
import com.renvadex.review.photo.PhotoReviewFileDownloader
import com.renvadex.review.photo.PhotoReviewJson
import kotlin.jvm.internal.Ref

internal class PhotoDownloadProgressListener(
    private val activity: ProductReviewActivity,
    private val dialogRef: kotlin.jvm.internal.Ref.ObjectRef<PhotoReviewProgressDialog?>,
    private val index: Int
) : PhotoReviewFileDownloader.DownloadListener {
    override fun onProgress(progress: Int) {
        activity.runOnUiThread {
            updateProgress(progress, dialogRef, activity, index)
        }
    }

    override fun onComplete() {
        activity.runOnUiThread {
            showDownloadOptions(dialogRef, activity)
        }
    }

    private companion object {
        /**
         * Replaces whatever dialog the Ref held, so later progress updates drive this new one.
         */
        private fun showDownloadOptions(
            dialogRef: kotlin.jvm.internal.Ref.ObjectRef<PhotoReviewProgressDialog?>,
            activity: ProductReviewActivity
        ) {
            try {
                // Cancelling the dialog also cancels the running download
                dialogRef.element = PhotoReviewProgressDialog(activity, cancelListener = {
                    PhotoReviewFileDownloader.cancelDownload()
                })
                val options = arrayOf(
                    activity.resources.getString(PhotoReviewStringIds.photoreview_download_sticker),
                    activity.resources.getString(PhotoReviewStringIds.photoreview_download_thumbnail),
                    activity.resources.getString(PhotoReviewStringIds.photoreview_download_svg)
                )
                val progressData = PhotoReviewProgressData(options)
                dialogRef.element?.setMessages(progressData)
                dialogRef.element?.show()
            } catch (e: Exception) {
                ReviewLogger.helper.requireError("ProductReviewActivity", e)
            }
        }

        private fun updateProgress(
            progress: Int,
            dialogRef: kotlin.jvm.internal.Ref.ObjectRef<PhotoReviewProgressDialog?>,
            activity: ProductReviewActivity,
            index: Int
        ) {
            try {
                val it = PhotoReviewJson.downloadedStickers.size
                // For example, progress 3 with 12 stickers gives 0.25, so the dialog shows 25
                // percent and the text "3/12".
                val per = progress / it.toFloat()
                dialogRef.element?.updateProgress((per * 100).toInt(), "$progress/$it")
                // Only an exact match with the count ends the download, and the dialog is
                // dismissed before markDownloaded and the activity callback run.
                if (progress == it) {
                    dialogRef.element?.dismiss()
                    PhotoReviewFileDownloader.markDownloaded()
                    activity.onDownloadFinished(index)
                }
            } catch (e: Exception) {
                ReviewLogger.helper.requireError("ProductReviewActivity", e)
            }
        }
    }
}
