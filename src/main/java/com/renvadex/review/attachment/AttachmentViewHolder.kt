/*
 * Binds one `PhotoReviewData` into a thumbnail cell. It draws the item's bitmap when one is set,
 * and otherwise loads `url` through Glide with a placeholder. It shows the video overlay or the
 * edit label by `type`, and sends root and remove taps to the item's own `onItemClick` and
 * `onRemoveClick`. `getImageBitmap` reads back whatever drawable the thumbnail holds at that
 * moment.
 */
package com.renvadex.review.attachment

import android.graphics.Bitmap
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renvadex.photoreviewlibrary.R
import com.renvadex.photoreviewlibrary.databinding.VideoThumbnailItemBinding
import com.renvadex.review.data.PhotoReviewData
import com.renvadex.review.extention.setDebouncedClickListener

class AttachmentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private companion object {
        fun dispatchRootClick(data: PhotoReviewData, view: View) {
            data.onItemClick.invoke(data)
        }

        fun dispatchFrameClick(data: PhotoReviewData, view: View) {
            data.onRemoveClick.invoke(data)
        }
    }

    private val binding = VideoThumbnailItemBinding.bind(view)

    fun bind(item: PhotoReviewData) {
        if (item.bitmap == null) {
            Glide
                .with(itemView)
                .load(item.url)
                .placeholder(R.drawable.thum_default_new)
                .into(binding.thumbImageView)
        } else {
            // Clearing first stops a pending Glide load, from an earlier bind of this recycled
            // holder, from replacing the bitmap set next.
            Glide.with(itemView).clear(binding.thumbImageView)
            binding.thumbImageView.setImageBitmap(item.bitmap)
        }

        // type 1: 동영상, type 0: 사진
        binding.playImageView.isVisible = item.type == 1
        binding.videoDimView.isVisible = item.type == 1

        binding.editTextView.isVisible = item.type == 0

        // Listeners are replaced on every bind, so a recycled holder always reports the item it
        // currently shows.
        binding.root.setDebouncedClickListener {
            dispatchRootClick(item, it)
        }

        binding.removeLayout.setDebouncedClickListener {
            dispatchFrameClick(item, it)
        }
    }

    fun getImageBitmap(): Bitmap? {
        // Returns null when no drawable is set. While a Glide load is pending, the result is the
        // placeholder image.
        return binding.thumbImageView.drawable?.toBitmap()
    }
}
