/*
 * Message bottom sheet with an optional thumbnail, title, message and confirm button, driven by
 * listeners in the DialogInterface style. Its state lives in private fields that must be set
 * before the dialog is created, because onCreate calls bindContent once, and bindContent reads
 * them to decide which views to show. Each click handler passes the dialog and the matching
 * DialogInterface button constant to its listener, then dismisses. Of the three listeners, only
 * the positive one has a setter among the methods shown.
 */
package com.renvadex.review.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.renvadex.photoreviewlibrary.ColorIds
import com.renvadex.photoreviewlibrary.DrawableIds
import com.renvadex.photoreviewlibrary.databinding.PhotoreviewUploadResultDialogBinding
import com.renvadex.review.ReviewLogger

class PhotoReviewMessageBottomSheetDialog(private val context: Context,
                                           private val title: String? = null,
                                           private val message: String? = null,
                                           override val cancelable: Boolean = true) :
    BaseBottomSheetDialog(context) {

    companion object {

    }

    /**
     * When null, the thumbnail view is hidden. When set, Glide loads it and shows the default
     * drawable if the load fails.
     */
    private var thumbnail: Drawable? = null
    private var positiveListener: DialogInterface.OnClickListener? = null
    private var negativeListener: DialogInterface.OnClickListener? = null
    private var neutralListener: DialogInterface.OnClickListener? = null
    private var positiveText: String? = null
    override val layoutRes: Int = ColorIds.g14
    override val cornerRadius: Float = 12f
    override val bindingInflater: (LayoutInflater) -> ViewBinding =
        PhotoreviewUploadResultDialogBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = PhotoreviewUploadResultDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        bindContent(binding)
    }

    fun bindContent(binding: PhotoreviewUploadResultDialogBinding) {
        thumbnail?.let {
            Glide.with(context)
                .load(it)
                .error(DrawableIds.thum_default_new)
                .into(binding.sellerRatingImageView)
            binding.sellerRatingImageView.visibility = View.VISIBLE
        } ?: run {
            binding.sellerRatingImageView.visibility = View.GONE
        }
        // The thumbnail click is wired even when the view is hidden. onNeutralClick ignores it and
        // keeps the dialog open unless neutralListener is set.
        binding.sellerRatingImageView.setOnClickListener { onNeutralClick(it) }
        // A null or empty title leaves titleTextView with the layout's text. An empty message, in
        // contrast, hides its view.
        title?.let {
            if (it.isNotEmpty()) {
                binding.titleTextView.text = it
                binding.titleTextView.setContentDescription(it)
            }
        }
        if (!message.isNullOrEmpty()) {
            binding.subTitleTextView.text = message
            binding.subTitleTextView.contentDescription = message
        } else {
            binding.subTitleTextView.visibility = View.GONE
        }

        binding.closeImageView.setOnClickListener { dismiss() }
        // The confirm button appears only when there is a positive listener. positiveText just
        // relabels it, and a null or empty value keeps the layout's label.
        if (positiveListener != null) {
            binding.confirmTextView.visibility = View.VISIBLE
            binding.confirmTextView.setOnClickListener { onPositiveClick(it!!) }
            positiveText?.let {
                if (it.isNotEmpty()) {
                    binding.confirmTextView.text = it
                    binding.confirmTextView.contentDescription = it
                }
            }
        } else {
            binding.confirmTextView.visibility = View.GONE
        }
        // This replaces the plain dismiss set on closeImageView above, so with a negative listener
        // the close icon reports BUTTON_NEGATIVE before dismissing. Inside the inner lambda, it is
        // the clicked view, not the listener.
        negativeListener?.let {
            binding.closeImageView.setOnClickListener { onNegativeClick(it!!) }
        }
    }

    /**
     * Must be called before the dialog is first shown, because bindContent reads positiveListener
     * only once, while the dialog is being created.
     */
    fun setPositiveListener(listener: DialogInterface.OnClickListener) {
        positiveListener = listener
    }

    private fun onPositiveClick(view: View?) {
        // If the listener throws, the exception is logged and dismiss is skipped, so the dialog
        // stays open.
        try {
            val btnListener: DialogInterface.OnClickListener? = positiveListener
            btnListener?.onClick(this, DialogInterface.BUTTON_POSITIVE)

            dismiss()
        }catch (ex: java.lang.Exception) {
            ReviewLogger.requireError("PhotoReviewMessageDialog", ex)
        }
    }

    /**
     * Unlike the positive path, an exception from the listener here is not caught.
     */
    private fun onNegativeClick(view: View?) {
        val btnListener: DialogInterface.OnClickListener? = negativeListener
        btnListener?.onClick(this, DialogInterface.BUTTON_NEGATIVE)

        dismiss()
    }

    private fun onNeutralClick(view: View?) {
        val btnListener: DialogInterface.OnClickListener? = neutralListener
        // Without a neutral listener, the click does nothing and the dialog stays open.
        if (btnListener != null) {
            btnListener.onClick(this, DialogInterface.BUTTON_NEUTRAL)
            dismiss()
        }
    }
}
