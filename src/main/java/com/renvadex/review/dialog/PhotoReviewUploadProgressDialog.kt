/*
 * Bottom sheet shown while a photo review is being saved, with a progress bar that callers update
 * through setProgress. Unlike the other sheets, onCreate uses the inherited binding and casts it
 * to the upload-progress binding, and setProgress casts that same binding. The close icon and the
 * cancel text both call cancel, so the cancel listener registered in onCreate handles stopping the
 * upload. Each one then sends its own click log event.
 */
package com.renvadex.review.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.renvadex.photoreviewlibrary.ColorIds
import com.renvadex.photoreviewlibrary.PhotoReviewStringIds
import com.renvadex.photoreviewlibrary.databinding.PhotoreviewUploadProgressDialogBinding
import com.renvadex.review.ReviewLogger
import com.renvadex.review.log.JsonLogger
import com.renvadex.review.log.ReviewLogBuilder

/**
 *  포토리뷰 업로드(저장중..) 팝업
 */
class PhotoReviewUploadProgressDialog(
    context: Context, override val cancelable: Boolean,
    private val cancelListener: DialogInterface.OnCancelListener
) : BaseBottomSheetDialog(context) {

    companion object {
    }

    override val layoutRes: Int = ColorIds.g14
    override val cornerRadius: Float = 12f
    private val cancelableFlag:Boolean = isCancelable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding!!.root)
        bindContent(binding as PhotoreviewUploadProgressDialogBinding)

        // Both buttons go through cancel(), which Dialog routes to this listener, so the caller
        // learns about either button the same way.
        setOnCancelListener(cancelListener)
    }

    fun bindContent(binding: PhotoreviewUploadProgressDialogBinding) {
        binding.titleTextView.text = context.getString(PhotoReviewStringIds.review_upload_progress_dialog_title)
        binding.subTitleTextView.text = context.getString(PhotoReviewStringIds.review_upload_progress_dialog_subtitle)
        binding.closeImageView.setOnClickListener { onCloseClick(it) }
        binding.cancelTextView.setOnClickListener { onCancelClick(it) }
    }

    override val bindingInflater: (LayoutInflater) -> ViewBinding =
        PhotoreviewUploadProgressDialogBinding::inflate

    fun isCancelable(): Boolean {
        return cancelable
    }

    /**
     * ProgressBar clamps values outside its range. Any exception, such as a null or mismatched
     * binding before onCreate, is logged instead of thrown to the caller.
     */
    fun setProgress(progress: Int) {
        try{
                (binding as PhotoreviewUploadProgressDialogBinding).progressBar.progress = progress
        }catch (ex:Exception){
            ReviewLogger.requireError("PhotoReviewProgressDialog",ex)
        }
    }

    /**
     * Same cancel path as the close icon; only the log event name differs.
     */
    private fun onCancelClick(view: View?) {
        cancel()

        // 로그전송
        JsonLogger.logEvent("click.review_saving_popup.cancel", ReviewLogBuilder.buildDefault())
    }

    private fun onCloseClick(view: View?) {
        cancel()

        // 로그전송
        JsonLogger.logEvent("click.review_saving_popup.close", ReviewLogBuilder.buildDefault())
    }

}
