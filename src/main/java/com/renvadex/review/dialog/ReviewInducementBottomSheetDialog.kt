/*
 * Shows a bottom sheet that presents the product's image, name, option and a bold maximum-point
 * line when an InducementInfo is given, and otherwise only a fallback subtitle. Five rating views
 * report a score from 1 to 5 to the option listener. The content area calls the confirm callback,
 * and the close button calls the cancel callback. The callbacks sit in nullable fields that are
 * read at click time, so the setters work before or after showing, and an unset callback turns its
 * click into a no-op. None of these clicks dismisses the sheet itself.
 */
package com.renvadex.review.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.renvadex.photoreviewlibrary.ColorIds
import com.renvadex.photoreviewlibrary.DrawableIds
import com.renvadex.photoreviewlibrary.PhotoReviewStringIds
import com.renvadex.photoreviewlibrary.databinding.DialogReviewInducementBottomSheetBinding
import com.renvadex.review.extention.dpToPx
import com.renvadex.review.vo.InducementInfo

class ReviewInducementBottomSheetDialog(
    context: Context,
    private val inducement: InducementInfo?,
) : BaseBottomSheetDialog(context) {

    override val layoutRes: Int
        get() = ColorIds.g14

    override val cornerRadius: Float
        get() = 12f

    override val cancelable: Boolean
        get() = true

    override val bindingInflater: (LayoutInflater) -> DialogReviewInducementBottomSheetBinding
        get() = DialogReviewInducementBottomSheetBinding::inflate

    /**
     * Receives the tapped rating, for example 3 when rating3 is tapped.
     */
    private var optionSelectedListener: ((Int) -> Unit)? = null
    private var confirmCallback: (() -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are bound on this freshly inflated binding, the one that becomes the content view.
        val binding = DialogReviewInducementBottomSheetBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        binding.bindViews()
    }

    fun DialogReviewInducementBottomSheetBinding.bindViews() {

        inducement?.let {
            // Corners are rounded by 4 dp converted to pixels, and a failed load shows the default
            // thumbnail drawable.
            Glide.with(context).load(it.productInfo.imageUrl).transform(
                RoundedCorners(
                    context.dpToPx(4f).toInt()
                )
            ).error(DrawableIds.thum_default_new)
                .into(productImageView)
            productNameTextView.text = it.productInfo.productName
            productOptionTextView.text = it.productInfo.optionName
            // With maxPoint 500 this reads "최대 500P 적립!", all in bold, with only "500P" drawn in
            // the color resource.
            tvSubDescRatingBar.text = buildSpannedString {
                bold {
                    append("최대 ")
                    color(ContextCompat.getColor(context, ColorIds.eleven_st_blue)) {
                        append("${it.maxPoint}P")
                    }
                    append(" 적립!")
                }
            }
        } ?: kotlin.run {
            tvSubTitle.text =
                context.getString(PhotoReviewStringIds.photoreview_complete_seller_review_message)
        }
        rating1.setOnClickListener { optionSelectedListener?.invoke(1) }
        rating2.setOnClickListener { optionSelectedListener?.invoke(2) }
        rating3.setOnClickListener { optionSelectedListener?.invoke(3) }
        rating4.setOnClickListener { optionSelectedListener?.invoke(4) }
        rating5.setOnClickListener { optionSelectedListener?.invoke(5) }
        contentLayout.setOnClickListener { confirmCallback?.invoke() }
        btnClose.setOnClickListener { cancelCallback?.invoke() }
    }

    /**
     * Cancelable is true, so a back press or an outside touch cancels the sheet, and the cancel
     * callback then fires after the base cancel, as it does for the close button.
     */
    override fun cancel() {
        super.cancel()
        cancelCallback?.invoke()
    }

    fun setConfirmCallback(callback: () -> Unit) {
        confirmCallback = callback
    }

    fun setCancelCallback(callback: () -> Unit) {
        cancelCallback = callback
    }

    fun setOptionSelectedListener(listener: (Int) -> Unit) {
        optionSelectedListener = listener
    }
}
