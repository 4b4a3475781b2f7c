/*
 * Shows an upload-success bottom sheet whose title and message fall back to string resources. It
 * shows either a tappable image or a confirm button, depending on whether imageUrl is present.
 * Every close path here goes through dismiss, so the dismiss listener set in init invokes
 * onDismissCallback, including after an image tap.
 */
package com.renvadex.review.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.renvadex.photoreviewlibrary.ColorIds
import com.renvadex.photoreviewlibrary.DrawableIds
import com.renvadex.photoreviewlibrary.PhotoReviewStringIds
import com.renvadex.photoreviewlibrary.databinding.DialogUploadSuccessBottomSheetBinding
import com.renvadex.review.extention.setVisibilityWithAction

internal class UploadSuccessBottomSheetDialog(
    context: Context,
    private val title: String?,
    private val message: String?,
    private val imageUrl: String?,
    private val onImageClickListener: ((View) -> Unit),
    private val onDismissCallback: (() -> Unit),
) :
    BaseBottomSheetDialog(context) {


    override val layoutRes: Int
        get() = ColorIds.g14

    override val cornerRadius: Float
        get() = 12f

    override val bindingInflater: (LayoutInflater) -> DialogUploadSuccessBottomSheetBinding
        get() = DialogUploadSuccessBottomSheetBinding::inflate

    /**
     * Registered at construction, so it also covers cancellation, since a cancel on a dialog ends
     * in dismiss.
     */
    init {
        setOnDismissListener {
            onDismissCallback.invoke()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogUploadSuccessBottomSheetBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        binding.bindViews()
    }

    fun DialogUploadSuccessBottomSheetBinding.bindViews() {
        // This uses ifEmpty, not ifBlank, so null or "" falls back to the resource, but a title of
        // "  " is shown as is.
        tvTitle.text = title.orEmpty().ifEmpty {
            context.getString(PhotoReviewStringIds.photoreview_complete_title)
        }
        tvSubTitle.text = message.orEmpty().ifEmpty {
            context.getString(PhotoReviewStringIds.photoreview_complete_message)
        }
        // This condition and the one for btnConfirm are opposites, so for any imageUrl exactly one
        // of them is true.
        sellerRatingImageView.setVisibilityWithAction(!imageUrl.isNullOrEmpty()) {
            // A failed load shows the seller-review banner drawable, and a successful load fades
            // in with a cross-fade.
            Glide.with(context)
                .load(imageUrl)
                .error(DrawableIds.banner_sell_review_new)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(this)

            // The tapped view goes to the listener first, then the dismissal triggers
            // onDismissCallback.
            setOnClickListener {
                onImageClickListener.invoke(it)
                dismiss()
            }
        }
        btnConfirm.setVisibilityWithAction(imageUrl.isNullOrEmpty()) {
            // Dismissing invokes onDismissCallback through the listener set in init.
            setOnClickListener {
                dismiss()
            }
        }
        btnClose.setOnClickListener {
            dismiss()
        }
    }

}
