/*
 * Shows an upload-failure bottom sheet with a caller-given title and message and three buttons,
 * each bound to its own constructor callback. Close and retry dismiss the sheet before calling
 * their callback, while cancel only calls its callback. The cancelable constructor argument
 * decides whether a back press or an outside touch may cancel the sheet.
 */
package com.renvadex.review.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.renvadex.photoreviewlibrary.ColorIds
import com.renvadex.photoreviewlibrary.databinding.DialogUploadFailBottomSheetBinding

internal class UploadFailBottomSheetDialog(
    context: Context,
    private val title:String,
    private val message:String,
    override val cancelable: Boolean,
    private val onRetryCallback: () -> Unit,
    private val onCancelCallback: () -> Unit,
    private val onCloseCallback: () -> Unit,
) : BaseBottomSheetDialog(context) {
    override val layoutRes: Int
        get() = ColorIds.g14

    override val cornerRadius: Float
        get() = 12f

    override val bindingInflater: (LayoutInflater) -> DialogUploadFailBottomSheetBinding
        get() = DialogUploadFailBottomSheetBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogUploadFailBottomSheetBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        binding.bindViews()
    }

    fun DialogUploadFailBottomSheetBinding.bindViews() {
        tvTitle.text = title
        tvSubTitle.text = message
        // Dismissal is requested first and the callback runs afterwards, as it does for retry
        // below.
        btnClose.setOnClickListener {
            dismiss()
            onCloseCallback.invoke()
        }
        btnRetry.setOnClickListener {
            dismiss()
            onRetryCallback.invoke()
        }
        // Leaves the dialog open; the callback decides what happens next
        btnCancel.setOnClickListener {
            onCancelCallback.invoke()
        }
    }

}
