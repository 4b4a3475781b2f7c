/*
 * A FrameLayout that inflates the attachment layout, shows a RecyclerView of attachments through
 * `AttachmentAdapter`, and offers photo and video add buttons. `bindAttachment` is the entry
 * point: it submits the item list and hides the list when it is empty. It also enables or greys
 * out each button from the model's flags and rebuilds the label and guide texts. The data observer
 * is registered only while the view is attached to a window, and only then does an insert scroll
 * the list to the end. Hosts react to the buttons by setting `onAddImageClick` and
 * `onAddVideoClick`.
 */
package com.renvadex.review.attachment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.photoreviewlibrary.databinding.ViewAttachmentBinding
import com.renvadex.review.extention.dpToPx
import com.renvadex.review.extention.setDebouncedClickListener
import com.renvadex.review.ui.SpacingItemDecoration
import com.renvadex.review.util.PhotoReviewUtils
import com.renvadex.review.vo.Attachment

class AttachmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * `attachToRoot` is true, so the inflated layout becomes this FrameLayout's child. This
     * initializer runs before `init`, which reads `binding`.
     */
    private val binding =
        ViewAttachmentBinding.inflate(LayoutInflater.from(context), this, true)

    private val primaryTextColor = Color.parseColor("#333333")

    private val secondaryTextColor = Color.parseColor("#949494")

    private val disabledColor = Color.parseColor("#CCCCCC")

    private val adapter = AttachmentAdapter()

    /**
     * Scrolls using the count after the insert. For example, with 3 items plus 1 inserted,
     * `itemCount` is 4 and the list scrolls to position 3.
     */
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)

            // 첨부 사진이 추가되면 항상 마지막으로 스크롤
            if (adapter.itemCount > 0) {
                binding.recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
            }
        }
    }

    init {
        binding.recyclerView.adapter = this.adapter
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                context.dpToPx(8f).toInt(),
                false
            )
        )

        // The lambdas read the callback properties at click time, so callbacks set after
        // construction still apply. A null callback makes the click do nothing.
        binding.imageLayout.setDebouncedClickListener { onAddImageClick?.invoke() }
        binding.videoLayout.setDebouncedClickListener { onAddVideoClick?.invoke() }
    }

    internal var onAddImageClick: (() -> Unit)? = null

    internal var onAddVideoClick: (() -> Unit)? = null

    /**
     * Returns null when no holder is currently bound at that position, for example when it is
     * scrolled off or recycled, or when the holder is not an `AttachmentViewHolder`.
     */
    fun getBitmapAt(position: Int): Bitmap? {
        val viewHolder = binding.recyclerView.findViewHolderForAdapterPosition(position)
        if (viewHolder != null) {
            return (viewHolder as? AttachmentViewHolder)?.getImageBitmap()
        }
        return null
    }

    fun bindAttachment(model: Attachment) {
        this.adapter.submitList(model.items)
        binding.recyclerView.isVisible = model.items.isNotEmpty()

        // 이미지 추가 버튼 활성/비활성 여부 세팅
        binding.imageLayout.isEnabled = model.canAddMore
        binding.imageIconImageView.isEnabled = model.canAddMore

        binding.imageTextView.text = buildSpannedString {
            // Primary text
            color(if (model.canAddMore) primaryTextColor else disabledColor) { append("사진") }
            // Secondary text
            color(if (model.canAddMore) secondaryTextColor else disabledColor) { append(model.countLabel) }
        }

        // 동영상 추가 버튼 활성/비활성 여부 세팅
        binding.videoLayout.isEnabled = model.isLowCount
        binding.videoIconImageView.isEnabled = model.isLowCount

        binding.videoTextView.text = buildSpannedString {
            // Primary text
            color(if (model.isLowCount) primaryTextColor else disabledColor) { append("동영상") }
            // Secondary text
            color(if (model.isLowCount) secondaryTextColor else disabledColor) { append(model.secondCountLabel) }
        }

        // 가이드 텍스트 설정
        binding.guideTextView.text = buildSpannedString {
            color(primaryTextColor) {
                bold {
                    append("• 사진/동영상은 합쳐서 10개")
                }
                append("까지 첨부 가능합니다.\n")
            }
            color(secondaryTextColor) {
                append("• 사진은 10MB 이내로 첨부 가능합니다.\n")
            }
            color(secondaryTextColor) {
                append("• 동영상은 5초 이상, 200MB 이내로 첨부 가능합니다.")
            }
        }

        // 행간을 조정할 수 있다면
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 행간 조정
            binding.guideTextView.lineHeight = PhotoReviewUtils.dpToPx(context, 20f)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with the detach below, so the observer is attached to the adapter
        // only while the view is on screen.
        this.adapter.registerAdapterDataObserver(adapterDataObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.adapter.unregisterAdapterDataObserver(adapterDataObserver)
    }
}
