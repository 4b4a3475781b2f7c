/*
 * Supplies the pages of the deal-box product carousel, turning each JSON object in the items array
 * into an inflated product card. instantiateItem fills a card in a fixed order: impression log,
 * badge, image, optional video, swatch, name, price, tags, nudging text and the benefit line. It
 * then attaches the click handler and adds the card to the container. The card's root view is the
 * page key, so isViewFromObject and destroyItem work on that same view. The hosting view and the
 * BannerPagerBinding passed in are used only to start video playback inside the pager.
 */
package com.renvadex.cell.each

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.DrawableIds
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.BannerPagerBinding
import com.renvadex.databinding.ProductcardDealboxSpecialScrollItemBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.optNonEmptyString
import com.renvadex.video.shareplayer.ShareExoPlayerUtil
import org.json.JSONArray
import org.json.JSONObject

internal class DealBoxPagerAdapter (
    private val context: Context,
    private val items: JSONArray,
    private val view: View,
    private val binding: BannerPagerBinding
) : PagerAdapter() {

    override fun getCount(): Int {
        return items.length()
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * Builds one card per call. A position whose entry is not a JSON object still gets an inflated
     * but unfilled card, which is added to the container.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemBinding = ProductcardDealboxSpecialScrollItemBinding.inflate(LayoutInflater.from(context))
        try {
            val child = items.optJSONObject(position)
            if (null != child) {
                // Logged each time the pager creates this page, so an item whose page is destroyed
                // and created again is logged again.
                AccessLogger.getInstance().trackImpressionList(context, child)

                val badgeUrl = child.optString("badgeImageUrl")
                // A missing or empty badgeImageUrl hides the badge view instead of loading nothing
                // into it.
                if (badgeUrl.isEmpty()) {
                    itemBinding.badgeImage.visibility = View.GONE
                } else {
                    itemBinding.badgeImage.setImageUrl(badgeUrl)
                    itemBinding.badgeImage.visibility = View.VISIBLE
                }

                val imageUrl = child.optString("imageUrl")
                itemBinding.image.bindProduct(
                    imageUrl,
                    child.optBoolean("isRestrictedRated"),
                    child.optBoolean("isSoldOut")
                )

                // Video playback starts only when both moviePopupInfo and its productMovie object
                // exist; the pager position and the page container are passed along with the
                // card's movie view.
                val moviePopupInfo = child.optJSONObject("moviePopupInfo")
                if (null != moviePopupInfo) {
                    val productMovie = moviePopupInfo.optJSONObject("productMovie")
                    if (null != productMovie) {
                        ShareExoPlayerUtil.playVideoInViewPager(
                            context, view, binding.pageContainer, position, itemBinding.movie,
                            productMovie, true, false, false, false
                        )
                    }
                }
                itemBinding.movie.visibility = View.GONE

                // A non-empty movie object hides the swatch card. Otherwise the swatch card shows
                // only when a swatch object exists: its text becomes the count, and each images
                // entry's imageUrl becomes an option URL.
                val movie = child.optJSONObject("movie")
                if (movie != null && movie.length() > 0) {
                    itemBinding.swatchCard.visibility = View.GONE
                } else {
                    val swatch = child.optJSONObject("swatch")
                    if (swatch != null) {
                        itemBinding.swatchCard.visibility = View.VISIBLE
                        itemBinding.viewSwatch.updateOptions(
                            count = swatch.optNonEmptyString("text"),
                            optionUrls = swatch.optJSONArray("images")?.let { arr ->
                                try {
                                    val key = "imageUrl"
                                    if (key.isEmpty()) {
                                        Array(arr.length()) { arr.optString(it) }
                                    } else {
                                        Array(arr.length()) { arr.optJSONObject(it).optString(key) }
                                    }
                                } catch (e: Exception) {
                                    null
                                }
                            }
                        )
                    } else {
                        // Without a swatch, updateOptions is called with its defaults so no
                        // options from an earlier bind remain.
                        itemBinding.swatchCard.visibility = View.GONE
                        itemBinding.viewSwatch.updateOptions()
                    }
                }

                itemBinding.tvProductName.text = child.optString("prdNm")

                // getPriceInfo returns a pair: the first value fills the price text and the second
                // fills the price description.
                val priceInfo = CellUtil.getPriceInfo(child)
                itemBinding.tvPrice.text = priceInfo.first
                itemBinding.tvPriceDescription.text = priceInfo.second

                val tvContainer = itemBinding.tagViewGroup
                // Emptied first so the tags added below are the only children of the group.
                tvContainer.removeAllViews()

                // 타이머 태그 (최우선 배치)
                val timerInfo = child.optJSONObject("timer")
                if (null != timerInfo) {
                    itemBinding.tagViewGroup.addTimerTag(timerInfo, null, DrawableIds.img_timer, PuiUtil.dpToPx(5), 1)
                }

                // 프로모션 플래그
                CellUtil.renderTags(
                    itemBinding.tagViewGroup,
                    child.optJSONArray("promotionFlags"),
                    null,
                    false
                )

                val nudging = child.optJSONArray("nudging")
                // Nudging shows whenever the key holds an array, even an empty one; a failure in
                // setArray is logged and leaves the view visible.
                if (null != nudging) {
                    try {
                        itemBinding.tvNudging.visibility = View.VISIBLE
                        val strArray = nudging
                        itemBinding.tvNudging.setArray(strArray)
                    } catch (e: Exception) {
                        AppLog.logger.logException(TAG, e)
                    }
                } else {
                    itemBinding.tvNudging.visibility = View.GONE
                }

                // The benefit text is rebuilt from empty by appends: optional delivery text and a
                // bullet, then up to two benefit groups.
                itemBinding.tvBenefit.text = ""

                val deliveryBenefit = child.optJSONObject("deliveryBenefit")
                // isNull is true both for a missing text key and for a JSON null, so either case
                // skips the delivery text and its trailing bullet.
                if (null != deliveryBenefit && !deliveryBenefit.isNull("text")) {
                    itemBinding.tvBenefit.append(
                        SpannableTextManager.formatText(
                            deliveryBenefit.optString("text"),
                            deliveryBenefit.optString("color", "#949494"),
                            false,
                            0
                        )
                    )

                    val bullet = SpannableTextManager.applyStyles(" \u2022 ", "#949494")
                    itemBinding.tvBenefit.append(bullet)
                }

                val benefitStandard = child.optJSONObject("benefitStandard")
                val benefitArray: JSONArray? = if (benefitStandard != null) benefitStandard.optJSONArray("app") else null
                if (benefitArray != null) {
                    // Only the first two groups are rendered. For example, three groups under
                    // benefitStandard.app give group 0, a bullet, then group 1.
                    for (i in 0 until Math.min(benefitArray.length(), 2)) {
                        val segmentArray = benefitArray.optJSONArray(i)
                        if (segmentArray != null) {
                            val segmentText = SpannableStringBuilder()

                            for (j in 0 until segmentArray.length()) {
                                val segment = segmentArray.optJSONObject(j)
                                if (segment != null) {
                                    // 아이콘 설정 (배송비 혜택 전용)
                                    if (segment.optString("type") == "delivery") {
                                        // A segment of type delivery puts the delivery icon at the
                                        // start of the whole benefit view, not just before that
                                        // segment's text.
                                        val icon = ContextCompat.getDrawable(context, DrawableIds.delivery_charge_icon)
                                        itemBinding.tvBenefit.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
                                    }

                                    segmentText.append(
                                        SpannableTextManager.formatText(
                                            segment.optString("text"),
                                            segment.optString("color", "#333333"),
                                            segment.optBoolean("isBold"),
                                            segment.optInt("size")
                                        )
                                    )
                                }
                            }

                            itemBinding.tvBenefit.append(segmentText)

                            // The bullet follows the first group only, and only when the array has
                            // a second entry.
                            if (i == 0 && benefitArray.length() > 1) {
                                val separator = SpannableTextManager.applyStyles(" \u2022 ", "#949494")
                                itemBinding.tvBenefit.append(separator)
                            }
                        }
                    }
                } else {
                    // With no benefit groups, the benefit view is hidden only while nudging is
                    // also hidden; in that case any delivery text appended above is hidden with
                    // it.
                    if (itemBinding.tvNudging.visibility != View.VISIBLE) {
                        itemBinding.tvBenefit.visibility = View.GONE
                    }
                }

                CellUtil.bindExtraPopup(itemBinding.root, child)
                itemBinding.root.setOnClickListener { view: View ->
                    onItemClick(
                        child,
                        view
                    )
                }
            }
            // The root is returned whether or not filling succeeded; isViewFromObject compares it
            // by equality with the pager's child views.
            container.addView(itemBinding.root)
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
        }
        return itemBinding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        try {
            // The smart cast lets removeView run on the pager; the view removed is the card root
            // that instantiateItem returned.
            container as ViewPager
            container.removeView(`object` as View)
        } catch (e: Exception) {
            AppLog.logger.logException(TAG, e)
        }
    }

    companion object {
        private const val TAG = "CellPuiProductCardDealBoxSpecialScroll"
        /**
         * Opens the item's linkUrl through HbComponentManager and attaches a TrackingLog built
         * from the same item to the clicked view.
         */
        private fun onItemClick(childInfo: JSONObject, view: View) {
            HbComponentManager.getInstance().openUrl(childInfo.optString("linkUrl"))
            ClickTracker.attachLog(view, TrackingLog(childInfo))
        }
    }
}
