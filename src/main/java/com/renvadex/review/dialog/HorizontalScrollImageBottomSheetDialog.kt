/*
 * Shows a bottom sheet with a title, a close button and one image that Glide loads from imageUrl.
 * onCreate inflates the binding, sets it as the content view and then calls bindContent.
 * bindContent fills the title, wires close to dismiss and starts the image request.
 * ImageLoadListener keeps that same binding so it can hide the progress bar when the request ends,
 * whether it succeeds or fails. Both callbacks return false, so Glide still puts the result on the
 * image view itself.
 */
package com.renvadex.review.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.renvadex.photoreviewlibrary.ColorIds
import com.renvadex.photoreviewlibrary.databinding.DialogPagerBottomSheetBinding

/**
 * 제목과 이미지 한 장을 보여주는 바텀시트
 */
class HorizontalScrollImageBottomSheetDialog(context: Context, val title: String, val imageUrl: String) :
    BaseBottomSheetDialog(context) {

    override val layoutRes: Int = ColorIds.g14
    override val cornerRadius: Float = 12f
    override val bindingInflater: (LayoutInflater) -> ViewBinding =
        DialogPagerBottomSheetBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding inflated here is the one passed on, so bindContent works on the views that
        // were just set as content.
        val binding = DialogPagerBottomSheetBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        bindContent(binding)
    }

    fun bindContent(binding: DialogPagerBottomSheetBinding) {
        binding.tvTitle.text = title
        binding.btnClose.setOnClickListener { dismiss() }
        // The load runs asynchronously, so the progress bar keeps its layout state until one of
        // the listener callbacks runs.
        Glide.with(context).load(imageUrl)
            .listener(ImageLoadListener(binding))
            .into(binding.imageView)
    }

    // 로딩이 끝나면 성공, 실패 모두 프로그레스를 숨김
    class ImageLoadListener(private val binding: DialogPagerBottomSheetBinding) :
        RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: com.bumptech.glide.request.target.Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            binding.progressBar.visibility = View.GONE
            // Returning false leaves the rest of the failure handling for the target to Glide.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: com.bumptech.glide.request.target.Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            binding.progressBar.visibility = View.GONE
            // Returning false lets Glide set the drawable on imageView as usual; the listener only
            // hides the progress bar.
            return false
        }
    }
}
