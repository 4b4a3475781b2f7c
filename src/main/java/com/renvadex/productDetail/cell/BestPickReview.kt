/*
 * Binds the best-pick review section of a product detail row: it reads a review list from the cell
 * JSON, hides the section when the list is missing or empty, and otherwise fills a ViewPager with
 * one card per review. updateCell is the entry point; it builds an inline PagerAdapter, wraps it
 * in LoopPagerAdapter for more than two reviews, sets padding, a page transformer and a page
 * listener by review count, then restores the last page. The cell JSON also carries state across
 * rebinds: the measured image width under "imageSize" and the last selected pager index under
 * "position". Card click handlers send a click log and then open a link from the review item.
 */
package com.renvadex.productDetail.cell

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.R
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.PcellBestpickItemBinding
import com.renvadex.databinding.ShareViewDataBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.video.shareplayer.ShareExoPlayerUtil
import com.renvadex.view.pager.LoopPagerAdapter
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import org.json.JSONObject

class BestPickReview {
    companion object {

        private val TAG = this::class.simpleName
        // The page listener this cell added to each pager, removed on rebind; the pager's own video listener stays.
        private val pageListeners = WeakHashMap<ViewPager, WeakReference<ViewPager.OnPageChangeListener>>()

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            // The holder must carry a ShareViewDataBinding; any other binding makes this cast
            // throw.
            val shareBinding: ShareViewDataBinding = holder.binding as ShareViewDataBinding
            // A missing "bestPick", "data" or "list" at any level gives null, which hides the
            // section below.
            val arrayList = cellData.optJSONObject("bestPick")?.optJSONObject("data")?.optJSONArray("list")

            if (arrayList == null || arrayList.length() <= 0) {
                shareBinding.reviewSection.visibility = View.GONE
                return
            }

            shareBinding.reviewSection.visibility = View.VISIBLE

            // With more than two reviews the looping adapter is used and the pager starts far from
            // index 0, e.g. 5 reviews give 500; because it is a multiple of the length, 500 % 5 =
            // 0 still maps to the first review.
            val startPage = if (arrayList.length() > 2) arrayList.length() * 100 else 0

            val viewPagerAdapter = object : PagerAdapter() {
                @SuppressLint("InflateParams")
                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    // Inflated without a parent; the view joins the container only at the end of
                    // the try block, after binding succeeds.
                    val itemBinding = PcellBestpickItemBinding.inflate(LayoutInflater.from(shareBinding.root.context))
                    val item: JSONObject = arrayList.optJSONObject(position) ?: return itemBinding.root

                    try {

                        itemBinding.image.setImageUrl(item.optString("imageUrl"))

                        // The first card bound while no width is cached measures it after layout
                        // and stores it in cellData, so later cards and rebinds of the same cell
                        // take the else branch without waiting for layout.
                        val imageSize = cellData.optInt("imageSize", 0)

                        if (imageSize == 0) {
                            itemBinding.image.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    // Removed at once so the sizing runs only on the first layout
                                    // pass.
                                    itemBinding.image.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                    cellData.put("imageSize", itemBinding.image.measuredWidth)
                                    // Review text wraps 24dp narrower than the image, e.g. a 900px
                                    // image with dpToPx(24) = 72 leaves 828px.
                                    setReviewText(itemBinding.bottom.reviewText, item.optString("detailContents"), itemBinding.image.measuredWidth - PuiUtil.dpToPx(24), itemBinding.bottom.seeMore)

                                    val imageLayoutParams = itemBinding.image.layoutParams as ViewGroup.LayoutParams
                                    // Height equals measured width, so the image is square.
                                    imageLayoutParams.height = itemBinding.image.measuredWidth
                                    itemBinding.image.layoutParams = imageLayoutParams

                                    val viewPagerLayoutParams = shareBinding.viewPager.layoutParams as ViewGroup.LayoutParams
                                    // The pager is sized to the square image plus 165dp for the
                                    // text area under it, e.g. 900px + 495px = 1395px when
                                    // dpToPx(165) returns 495.
                                    viewPagerLayoutParams.height = itemBinding.image.measuredWidth + PuiUtil.dpToPx(165)
                                    shareBinding.viewPager.layoutParams = viewPagerLayoutParams
                                }
                            })
                        } else {
                            setReviewText(itemBinding.bottom.reviewText, item.optString("detailContents"), imageSize - PuiUtil.dpToPx(24), itemBinding.bottom.seeMore)
                            // The cached size is applied only while the image still has a zero
                            // height from its layout.
                            if (itemBinding.image.layoutParams.height == 0) {
                                val imageLayoutParams = itemBinding.image.layoutParams as ViewGroup.LayoutParams
                                imageLayoutParams.height = imageSize
                                itemBinding.image.layoutParams = imageLayoutParams

                                val viewPagerLayoutParams = shareBinding.viewPager.layoutParams as ViewGroup.LayoutParams
                                viewPagerLayoutParams.height = imageSize + PuiUtil.dpToPx(165)
                                shareBinding.viewPager.layoutParams = viewPagerLayoutParams
                            }
                        }

                        val imageCount = item.optInt("imageCount", 0)
                        // The badge shows only for two or more images; 0, 1 or a missing count
                        // hide it.
                        if (imageCount > 1) {
                            itemBinding.count.text = imageCount.toString()
                            itemBinding.count.visibility = View.VISIBLE
                        } else {
                            itemBinding.count.visibility = View.GONE
                        }

                        itemBinding.bottom.profileImage.setDefaultImageResId(R.drawable.ic_reviewer_default)
                        itemBinding.bottom.profileImage.setImageUrl(item.optString("profileImg"))

                        itemBinding.bottom.profileName.text = item.optString("reviewerDisplayName")

                        val profileRankText = item.optString("profileRankTxt")
                        if (profileRankText.isNotBlank()) {
                            itemBinding.bottom.rankText.visibility = View.VISIBLE
                            itemBinding.bottom.rankText.text = profileRankText
                        } else {
                            itemBinding.bottom.rankText.visibility = View.GONE
                        }

                        PuiUtil.bindStarScore(itemBinding.root,
                                item.optDouble("evaluationScore"),
                            "",
                            R.drawable.ic_tiny_toggle_star_on,
                            R.drawable.ic_tiny_toggle_star_on,
                            R.drawable.ic_tiny_toggle_star_off,
                            false
                        )

                        val createDtText = item.optString("createDt")
                        // The dot divider is shown and hidden together with the date so it never
                        // stands alone.
                        if (createDtText.isNotEmpty()) {
                            itemBinding.bottom.dotDivider.visibility = View.VISIBLE
                            itemBinding.bottom.createDateText.visibility = View.VISIBLE
                            itemBinding.bottom.createDateText.text = createDtText
                        } else {
                            itemBinding.bottom.dotDivider.visibility = View.GONE
                            itemBinding.bottom.createDateText.visibility = View.GONE
                        }

                        val mediaReviewType = item.optString("mediaReviewType")
                        // Only reviews whose type contains "VIDEO" get the play button; for others
                        // both the button and the movie view are hidden.
                        if (!mediaReviewType.contains("VIDEO")) {
                            itemBinding.playBtn.visibility = View.GONE
                            itemBinding.movie.visibility = View.GONE
                        } else {
                            ShareExoPlayerUtil.playVideoAtIndex(shareBinding.root.context, shareBinding.root, shareBinding.viewPager, position, itemBinding.movie, item, true, false, false, false)
                            itemBinding.playBtn.visibility = View.VISIBLE
                        }

                        itemBinding.image.setOnClickListener { onReviewClick(item, itemBinding, it) }
                        itemBinding.bottom.reviewText.setOnClickListener { onReviewMoreClick(item, it) }
                        itemBinding.bottom.profileContainer.setOnClickListener { onReviewerClick(item, it) }
                        // The root view carries its review JSON as its tag.
                        itemBinding.root.tag = item
                        container.addView(itemBinding.root)
                    } catch (e: Exception) {
                        AppLog.logger.logException(TAG, e)
                    }
                    return itemBinding.root
                }

                override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                    try {
                        (container as ViewPager).removeView(obj as View)
                    } catch (e: Exception) {
                        AppLog.logger.logException(TAG,e)
                    }
                }

                override fun getCount(): Int {
                    // The raw review count; looping, when used, comes from the wrapper chosen
                    // below.
                    return arrayList.length()
                }

                override fun isViewFromObject(view: View, obj: Any): Boolean {
                    return view === obj
                }
            }

            // One or two reviews use the plain adapter, so with two reviews the page indices are
            // just 0 and 1.
            val pagerAdapterWrapper = if (arrayList.length() > 2) LoopPagerAdapter(viewPagerAdapter) else viewPagerAdapter
            // Drops the listener a previous bind added to this pager before the new one is
            // attached, so a recycled pager does not keep writing page state into another cell's
            // JSON.
            pageListeners.remove(shareBinding.viewPager)?.get()?.let { shareBinding.viewPager.removeOnPageChangeListener(it) }
            shareBinding.viewPager.adapter = pagerAdapterWrapper

            // Turning off clipping lets neighbouring cards show inside the side padding.
            shareBinding.viewPager.clipToPadding = false
            if (arrayList.length() > 1) {
                when (arrayList.length()) {
                    2 -> {
                        shareBinding.viewPager.setPadding(PuiUtil.dpToPx(30), 0, PuiUtil.dpToPx(30), 0)
                        // Only the two-review layout gets this transformer; the looping layout
                        // relies on padding alone.
                        shareBinding.viewPager.setPageTransformer(false) {
                            view, f -> updatePageTranslation(shareBinding, viewPagerAdapter, view, f)
                        }
                    }
                    else -> {
                        shareBinding.viewPager.setPadding(PuiUtil.dpToPx(35), 0, PuiUtil.dpToPx(35), 0)
                    }
                }

                shareBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    override fun onPageSelected(pos: Int) {
                        // The counter is 1-based over the real list, e.g. 5 reviews and pager
                        // index 503 show 503 % 5 + 1 = 4.
                        shareBinding.currentIndex.text = ((pos % arrayList.length()) + 1).toString()
                        // 스와이프 후 아이템 정보 갱신
                        cellData.put("position", pos)

                        // The raw pager index is saved so a rebind restores the exact page, while
                        // the review is picked by the index modulo the list length.
                        arrayList.optJSONObject(pos % arrayList.length())?.let {item ->
                            val impressionTrackingLog = TrackingLog("impression.bestpick_review.review", Log20BodyField.SEND_IMPRESSION, "Y", Log20BodyField.label_type, item.optString("contentsMappingNo"))
                            ImpressionLogger.logImpression(shareBinding.root.context, item, impressionTrackingLog)
                        }
                    }

                    override fun onPageScrollStateChanged(i: Int) {
                    }
                }.also { pageListeners[shareBinding.viewPager] = WeakReference<ViewPager.OnPageChangeListener>(it) })
                // With a single review neither the counter total nor the page listener is set.
                shareBinding.totalCount.text = "/${arrayList.length()}"
            } else {
                shareBinding.viewPager.setPadding(PuiUtil.dpToPx(10), 0, PuiUtil.dpToPx(10), 0)
            }

            // Restores the saved index when present, otherwise the start page computed above.
            shareBinding.viewPager.currentItem = cellData.optInt("position", startPage)

            // The section stays hidden when the first page has no item data
            arrayList.optJSONObject((startPage % arrayList.length()))?.let {item ->
                val impressionTrackingLog = TrackingLog("impression.bestpick_review.review", Log20BodyField.SEND_IMPRESSION, "Y", Log20BodyField.label_type, item.optString("contentsMappingNo"))
                // startPage is either 0 or a multiple of the list length, so this logs the first
                // review.
                ImpressionLogger.logImpression(shareBinding.root.context, item, impressionTrackingLog)
            } ?: run {
                shareBinding.reviewSection.visibility = View.GONE
            }
        }

        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
        }

        private fun updatePageTranslation(shareBinding: ShareViewDataBinding, adapter: PagerAdapter, view: View, f: Float) {
            // The shift is chosen from the pager's current item, not from the offset f, so all
            // pages move the same way: left by 20dp while the first page is current and right by
            // 20dp while the last is.
            when (shareBinding.viewPager.currentItem) {
                0 -> {
                    view.translationX = (-PuiUtil.dpToPx(20)).toFloat()
                }
                adapter.count - 1 -> {
                    view.translationX = (PuiUtil.dpToPx(20)).toFloat()

                }
                else -> {
                    view.translationX = 0f
                }
            }
        }

        private fun setReviewText(reviewTextView: TextView, textString: String, width: Int, seeMoreView: View) {
            try {
                reviewTextView.text = textString
                // Wrapping uses the width passed in rather than the view's own width, which may
                // not be measured yet.
                DisplayUtil.wrapTextLines(reviewTextView, width)
                // Posted so the line count is read after the new text has been laid out.
                seeMoreView.post { updateSeeMoreVisibility(seeMoreView, reviewTextView) }
            } catch (e: Exception) {
                AppLog.logger.logException(TAG,e)
            }
        }

        private fun updateSeeMoreVisibility(view: View, textView: TextView) {
            // "See more" appears only when the text runs past four lines.
            view.visibility = if (textView.lineCount > 4) View.VISIBLE else View.GONE
        }

        private fun onVideoSettingResult(item: JSONObject, itemBinding: PcellBestpickItemBinding) {
            // Called when the auto-play popup closes; if auto-play is still off the review detail
            // opens, otherwise the movie view is only relaid out.
            if (Intro.isVideoAutoPlayEnabled() == false) {
                HbComponentManager.getInstance().openAppLink(item.optString("bestPickReviewDetailUrl"))
            } else {
                itemBinding.movie.requestLayout()
            }
        }

        private fun onReviewClick(item: JSONObject, itemBinding: PcellBestpickItemBinding, view: View){
            try {
                ClickTracker.sendClickLog(view, TrackingLog("click.bestpick_review.review", Log20BodyField.SEND_IMPRESSION, "Y", Log20BodyField.label_type, item.optString("contentsMappingNo")))
                // For video reviews, when the popup call returns true the link is not opened here
                // and the dismiss callback decides instead; otherwise the click falls through to
                // the detail link.
                if (item.optString("mediaReviewType").contains("VIDEO") &&
                    Intro.showVideoAutoStartPopup("리뷰 동영상을 자동재생으로\n변경하고 편하게 보세요!",
                        "자동재생", "click.11seconds_popup.btn", Intro.VideoAutoStartSettingPopupType.PDP_REVIEW, Intro.PopupDismissListener {
                        onVideoSettingResult(item, itemBinding)
                    })
                    ) return

                HbComponentManager.getInstance().openAppLink(item.optString("bestPickReviewDetailUrl"))


            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        /**
         * Tapping the review text logs a separate "review_more" click but opens the same detail
         * link as the image.
         */
        private fun onReviewMoreClick(item: JSONObject, view: View){
            try {
                ClickTracker.sendClickLog(view, TrackingLog("click.bestpick_review.review_more", Log20BodyField.SEND_IMPRESSION, "Y", Log20BodyField.label_type, item.optString("contentsMappingNo")))
                HbComponentManager.getInstance().openAppLink(item.optString("bestPickReviewDetailUrl"))
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        /**
         * Unlike the other handlers, this opens the reviewer's profile link rather than the review
         * detail.
         */
        private fun onReviewerClick(item: JSONObject, view: View){
            try {
                ClickTracker.sendClickLog(view, TrackingLog("click.bestpick_review.reviewer", Log20BodyField.SEND_IMPRESSION, "Y", Log20BodyField.label_type, item.optString("contentsMappingNo")))
                HbComponentManager.getInstance().openAppLink(item.optString("profileLinkUrl"))
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

    }
}
