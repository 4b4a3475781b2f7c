/*
 * Bottom sheet that offers two ways to get one MediaType2 item: capture it, or pick it from the
 * album. bindContent builds the title and the capture label by putting the type's localized label
 * into format strings, and it picks the capture icon from the type. Each action first calls its
 * callback with mediaType and then dismisses, so the callback runs while the sheet is still
 * showing. The close icon only dismisses and calls neither callback.
 */
package com.renvadex.review.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.renvadex.photoreviewlibrary.ColorIds
import com.renvadex.photoreviewlibrary.DrawableIds
import com.renvadex.photoreviewlibrary.PhotoReviewStringIds
import com.renvadex.photoreviewlibrary.databinding.DialogMediaPickerBottomSheetBinding
import com.renvadex.review.util.MediaType2

class MediaPickerBottomSheetDialog(private val context: Context,
                                   val mediaType: MediaType2,
                                   val onCaptureListener: (MediaType2) -> Unit,
                                   val onAlbumListener: (MediaType2) -> Unit)
    : BaseBottomSheetDialog(context) {

    override val layoutRes: Int = ColorIds.g14
    override val cornerRadius: Float = 12f
    override val bindingInflater: (LayoutInflater) -> ViewBinding =
        DialogMediaPickerBottomSheetBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogMediaPickerBottomSheetBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        bindContent(binding)
    }

    fun bindContent(binding: DialogMediaPickerBottomSheetBinding) {
        // Both format strings take the same localized label, so Image and Video share one set of
        // strings. For example, the label for Video fills both the title and the capture button
        // text.
        binding.titleTextView.text = context.getString(PhotoReviewStringIds.media_picker_dialog_title, mediaType.getLocalizedLabel(context))
        binding.captureImageView.setImageResource(getMediaIconRes(mediaType))
        binding.captureTextView.text = context.getString(PhotoReviewStringIds.media_picker_dialog_btn_capture, mediaType.getLocalizedLabel(context))
        binding.closeImageView.setOnClickListener { dismiss() }
        // The callback runs before dismiss, so the caller receives the type before the sheet
        // closes.
        binding.captureLayout.setOnClickListener {
            onCaptureListener(mediaType)
            dismiss()
        }
        binding.browseGalleryLayout.setOnClickListener {
            onAlbumListener(mediaType)
            dismiss()
        }
    }

    /**
     * The when has no else branch, so adding a MediaType2 value stops this from compiling until an
     * icon is mapped for it.
     */
    fun getMediaIconRes(type: MediaType2): Int {
        return when (type) {
            MediaType2.Image -> DrawableIds.btn_camera
            MediaType2.Video -> DrawableIds.btn_video
        }
    }
}
