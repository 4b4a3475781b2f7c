/*
 * Binds one review card in a product-detail list. createCell does the per-holder setup once: it
 * sets the pager height and the expand-button listener. updateCell fills the card from a JSON
 * object on every bind. That JSON object also holds mutable state: the expand toggle writes
 * "isOpen" into it and the photo pager writes "pageNum", so rebinding the same data restores the
 * expanded text and the selected photo page. Video and image links are merged into a ThumbClass
 * list and shown through PhotoItemAdapter in a ViewPager2. Each pager's page callback is tracked
 * in pageCallbacks, so a reused holder unregisters the old callback before registering a new one.
 */
package com.renvadex.productDetail.cell

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.renvadex.DrawableIds
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.PhotoItemBinding
import com.renvadex.databinding.ReviewItemBinding
import com.renvadex.global.util.DisplayUtil
import com.renvadex.productDetail.MarketType
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.ClipboardUtils
import com.renvadex.tracker.Tracker
import com.renvadex.util.Logger
import com.renvadex.util.TextUtil
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Objects
import java.util.WeakHashMap
import org.json.JSONObject

class ReviewAcmeItem {
    /**
     * Adapter for the thumbnails of one review. index is the review cell's list position and is
     * passed to ClipboardUtils.openPhoto on click. detailUrl is attached to each thumbnail view
     * inside a JSON tag.
     */
    class PhotoItemAdapter(
        private val index: Int,
        private val detailUrl: String,
        private val thumbList: List<ThumbClass>
    ) : RecyclerView.Adapter<PhotoItemAdapter.ViewHolder>() {

        companion object {
            /**
             * Shared click handler. It does nothing while the view has no tag, which is the case
             * until onBindViewHolder has set one. Exceptions from tracking or opening the photo
             * are logged, not rethrown.
             */
            fun onThumbClick(adapter: PhotoItemAdapter, it: View) {
                try {
                    it.tag?.let { tag ->
                        Tracker.track(it)
                        ClipboardUtils.openPhoto(it, adapter.index, null, MarketType.ACME)
                    } ?: return
                } catch (ex:Exception) {
                    Logger.log(TAG, ex)
                }
            }
        }
        class ViewHolder(val itemBinding : PhotoItemBinding) : RecyclerView.ViewHolder(itemBinding.root)

        override fun getItemCount(): Int {
            return thumbList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : ViewHolder {
            val itemBinding = PhotoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                // The listener is attached once per created holder and passes the adapter's index,
                // not the page position, so every thumbnail of one review opens with the same
                // index.
                root.setOnClickListener {
                    onThumbClick(this@PhotoItemAdapter, it)
                }
            }

            return ViewHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            try {
                val tc = thumbList[position]
                holder.itemBinding.thumbImage.setImageUrl(tc.imageUrl)
                // A fresh JSONObject per bind carries the detail API URL as the view tag, and
                // onThumbClick only proceeds when such a tag is present.
                val detailObj = JSONObject().apply {
                    this.put("detailApi", detailUrl)
                }

                // Video entries show the movie icon. The explicit GONE branch matters because
                // holders are reused between video and image pages.
                holder.itemBinding.movieIcon.visibility = if(tc.isMovie) View.VISIBLE else View.GONE

                holder.itemBinding.root.tag = detailObj
            } catch (ex:Exception) {
                Logger.log(TAG, ex)
            }
        }

    }
    /**
     * One pager page: isMovie is true for entries taken from "videoLinks" and false for those from
     * "imageLinks".
     */
    data class ThumbClass(val isMovie:Boolean, val imageUrl:String)
    companion object {
        private const val TAG = "ReviewAcmeItem"
        // The value is weak too: the callback holds the holder, whose binding holds the pager.
        private val pageCallbacks = WeakHashMap<ViewPager2, WeakReference<ViewPager2.OnPageChangeCallback>>()

        private fun setPagerPage(vp:ViewPager2, page: Int) {
            // Smooth-scrolls to the page. It is only called from the vp.post in updateCell.
            vp.setCurrentItem(page, true)
        }
        /**
         * Flips the "isOpen" flag stored in the button's tag, which updateCell points at the
         * cell's own JSON data, so the choice survives rebinding. Collapsed means six lines and
         * expanded means no line limit. Nothing happens while the tag is null, which is until a
         * bind has shown the toggle.
         */
        private fun toggleExpand(holder: BindingViewHolder, it: View) {
            try {
                Tracker.track(it)
                val btn = it as View
                val obj = btn.tag as JSONObject?
                if (obj != null) {
                    // A missing "isOpen" does not equal "Y", so a review that was never toggled
                    // counts as collapsed and the first tap expands it.
                    if (obj.optString("isOpen").equals("Y")) {
                        obj.put("isOpen", "N")
                        (holder.binding as ReviewItemBinding).moreText.text = "더보기"
                        (holder.binding as ReviewItemBinding).moreIcon.setImageResource(DrawableIds.navi_checkmark_small_expand_more_gray)
                        (holder.binding as ReviewItemBinding).reviewText.maxLines = 6
                    } else {
                        obj.put("isOpen", "Y")
                        (holder.binding as ReviewItemBinding).moreText.text = "접기"
                        (holder.binding as ReviewItemBinding).moreIcon.setImageResource(DrawableIds.navi_checkmark_small_expand_less_gray)
                        (holder.binding as ReviewItemBinding).reviewText.maxLines = Integer.MAX_VALUE
                    }
                }
            } catch (ex:Exception) {
                Logger.log(TAG, ex)
            }
        }

        /**
         * Runs once per holder. It sizes the photo pager height to the screen width minus 64dp,
         * the same width updateCell uses to measure the text, and wires the expand button.
         */
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            // The bare cast lets the following lines use holder.binding as ReviewItemBinding, and
            // it throws for any other binding type.
            holder.binding as ReviewItemBinding
            holder.binding.photoPager.layoutParams.height = DisplayUtil.instance.getScreenWidth() - PuiUtil.dp(64)

            holder.binding.moreButton.setOnClickListener {
                toggleExpand(holder, it)
            }
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            try {
                holder.binding as ReviewItemBinding
                holder.binding.setData(cellData)
                holder.binding.root.tag = cellData
                // Exactly one of three border styles is applied. "first" takes precedence when
                // both "first" and "last" are "Y", and every other card gets the full border with
                // all spacers hidden.
                if (cellData.optString("first").equals("Y")) {
                    holder.binding.container.setBackgroundResource(DrawableIds.bg_rect_border_top_eeeeee_ffffff)
                    holder.binding.lastSpace.visibility = View.GONE
                    holder.binding.noBottomSpace.visibility = View.GONE
                    holder.binding.bottomSpace.visibility = View.GONE
                } else if (cellData.optString("last").equals("Y")) {
                    holder.binding.container.setBackgroundResource(DrawableIds.bg_rect_border_bottom_eeeeee_ffffff)
                    holder.binding.lastSpace.visibility = View.VISIBLE
                    // For the last card, "noBottom" = "Y" swaps the regular bottom spacer for
                    // noBottomSpace; otherwise the regular spacer shows. Both branches set both
                    // views because the holder may still carry another card's state.
                    holder.binding.bottomSpace.visibility = if (cellData.optString("noBottom").equals("Y")) {
                        holder.binding.noBottomSpace.visibility = View.VISIBLE
                        View.GONE
                    } else {
                        holder.binding.noBottomSpace.visibility = View.GONE
                        View.VISIBLE
                    }
                } else {
                    holder.binding.container.setBackgroundResource(DrawableIds.bg_rect_border_eeeeee_ffffff)
                    holder.binding.lastSpace.visibility = View.GONE
                    holder.binding.noBottomSpace.visibility = View.GONE
                    holder.binding.bottomSpace.visibility = View.GONE
                }

                val reviewName = cellData.optString("reviewerName") as String
                // An empty or missing reviewerName hides both the name and its divider.
                if (reviewName.isNotEmpty()) {
                    holder.binding.reviewerName.setText(reviewName)
                    holder.binding.reviewerName.visibility = View.VISIBLE
                    holder.binding.reviewerDivider.visibility = View.VISIBLE
                } else {
                    holder.binding.reviewerName.visibility = View.GONE
                    holder.binding.reviewerDivider.visibility = View.GONE
                }

                holder.binding.reviewDate.setText(cellData.optString("reviewDate"))

                val title = cellData.optString("title")
                holder.binding.reviewTitle.text = title

                // The presence of "score" controls whether stars show at all; a score that is
                // present but non-numeric still shows the stars, at 0.0.
                if (cellData.has("score")) {
                    val starObj = holder.binding.ratingStar

                    val star0 = starObj
                    star0.visibility = View.VISIBLE
                    val rating = cellData.optDouble("score", 0.0)
                    ClipboardUtils.setRating(starObj, rating)
                } else {
                    holder.binding.ratingStar.visibility = View.GONE
                }

                val reText = cellData.optString("text")
                val tv = holder.binding.reviewText
                val textMaxWidth: Int =
                    DisplayUtil.instance.getScreenWidth() - PuiUtil.dp(64)
                // Estimates the line count by measuring the whole text at 14dp as one run and
                // dividing by the available width. For example, 4200px of text over a 600px width
                // gives 7.0, which exceeds 6 and shows the toggle.
                val paint = Paint()
                paint.textSize = PuiUtil.dp(14).toFloat()
                val textWidth: Float = paint.measureText(reText)
                val callMore: Float = textWidth / textMaxWidth
                tv.text = reText
                val currentLanguage = cellData.optString("currentLanguage")
                // TextUtil.fit is applied for every language except "en".
                if (currentLanguage != "en") {
                    TextUtil.fit(tv, textMaxWidth, true)
                }
                // text longer than six lines gets the expand/collapse toggle
                if (callMore > 6) {
                    holder.binding.moreText.visibility = View.VISIBLE
                    holder.binding.moreIcon.visibility = View.VISIBLE
                    // Restores whatever state toggleExpand last stored for this data object.
                    if (cellData.optString("isOpen") == "Y") {
                        holder.binding.moreText.text = "접기"
                        holder.binding.moreIcon.setImageResource(DrawableIds.navi_checkmark_small_expand_less_gray)
                        holder.binding.reviewText.maxLines = Integer.MAX_VALUE
                    } else {
                        holder.binding.moreText.text = "더보기"
                        holder.binding.moreIcon.setImageResource(DrawableIds.navi_checkmark_small_expand_more_gray)
                        holder.binding.reviewText.maxLines = 6
                    }
                    holder.binding.moreButton.visibility = View.VISIBLE
                    // Points the button's tag at this cell's data, so toggleExpand updates the
                    // same object that later binds read.
                    holder.binding.moreButton.tag = cellData
                } else {
                    holder.binding.moreText.visibility = View.GONE
                    holder.binding.moreIcon.visibility = View.GONE
                    holder.binding.moreButton.visibility = View.GONE
                }

                val videoLinks = cellData.optJSONArray("videoLinks")
                val imageLinks = cellData.optJSONArray("imageLinks")
                // Videos are added before images. With 2 video links and 3 image links, pages 1–2
                // show the movie icon and the counter starts at "1/5".
                val thumbList: MutableList<ThumbClass> = ArrayList<ThumbClass>()
                if (videoLinks != null && videoLinks.length() > 0) {
                    for (i in 0 until videoLinks.length()) {
                        val tn = videoLinks[i] as String?
                        if (tn != null) {
                            thumbList.add(ThumbClass(true, tn))
                        }
                    }
                }
                if (imageLinks != null && imageLinks.length() > 0) {
                    for (i in 0 until imageLinks.length()) {
                        val tn = imageLinks[i] as String?
                        if (tn != null) {
                            thumbList.add(ThumbClass(false, tn))
                        }
                    }
                }

                if (thumbList.isNotEmpty()) {
                    val vp = holder.binding.photoPager

                    vp.also { vp ->
                        vp.visibility = View.VISIBLE
                        // Drops the callback an earlier bind registered on this pager, so page
                        // changes only write into the current data.
                        pageCallbacks.remove(vp)?.get()?.let { vp.unregisterOnPageChangeCallback(it) }
                        // A new adapter is created per bind, and the list position becomes the
                        // adapter's index.
                        vp.adapter =
                            PhotoItemAdapter(
                                position,
                                Objects.requireNonNull(cellData.optString("detailApiUrl")) as String,
                                thumbList
                            )
                        vp.registerOnPageChangeCallback(object :
                                ViewPager2.OnPageChangeCallback() {
                                override fun onPageSelected(position: Int) {
                                    super.onPageSelected(position)
                                    try {
                                        holder.binding.pageCount.text = "${(position + 1)}/${thumbList.size}"
                                        // Records the page in the cell data so the next bind of
                                        // this data reopens the same page.
                                        cellData.put("pageNum", position)
                                    } catch (ex: Exception) {
                                        Logger.log(TAG, ex)
                                    }

                                }
                            }.also { pageCallbacks[vp] = WeakReference<ViewPager2.OnPageChangeCallback>(it) })
                    }
                    // pageNum defaults to 0 for data that was never paged, and the counter is
                    // hidden when there is only one page.
                    val pageNum = cellData.optInt("pageNum", 0)
                    holder.binding.pageCount.also { textView ->
                        textView.text = "${pageNum + 1}/${thumbList.size}"
                        textView.visibility = if (thumbList.size > 1) View.VISIBLE else View.GONE
                    }
                    // Posted rather than called directly, so the page change runs after this bind
                    // returns and the new adapter is in place.
                    vp.post {
                        setPagerPage(vp, pageNum)
                    }
                } else {
                    // With no media links, both the pager and the counter are hidden.
                    holder.binding.photoPager.visibility = View.GONE
                    holder.binding.pageCount.visibility = View.GONE
                }

            } catch (ex:Exception) {
                // Any exception stops the rest of this bind and is only logged. An example is a
                // link entry that is not a string. Views not yet reached keep what the previous
                // bind set.
                Logger.log(TAG, ex)
            }
        }
    }
}
