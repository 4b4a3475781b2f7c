/*
 * Shows up to five promotional image banners from the container's "descriptionImageBanners" array
 * and opens a banner's link when it is tapped. createView wires the same click handler to each of
 * the five image views once. bindView hides every view, then tags, shows and loads each object
 * entry in order and logs an impression for it. The click handler reads the banner from the tapped
 * view's tag, so it acts on whatever bindView last attached to that view, which keeps recycled
 * cells pointing at their current banners.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.StringResources2
import com.renvadex.cell.CellCreator
import com.renvadex.data.DataManager
import com.renvadex.databinding.PcellDescImgBannersBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import org.json.JSONObject
import java.util.Objects

abstract class DescImgBannersCell {

    companion object DescImgBannersCellHelper {

        /**
         * Tracks the click with a TrackingLog built from the view's CellTag, then opens
         * "bannerLink" only when it is not blank. A missing or whitespace-only link only records
         * the click. Errors, such as a view without a CellTag, are logged and swallowed.
         */
        fun onBannerClick(v: View) {
            try {
                val cellTag = v.tag as CellCreator.CellTag
                val tracker = TrackingLog(cellTag)
                ClickTracker.trackClick(v, tracker)
                val bannerLink = cellTag.data.optString("bannerLink")
                if (!bannerLink.isBlank()) {
                    HbComponentManager.getInstance().openAppLink(bannerLink)
                }
            } catch (e: Exception) {
                AppLog.logException("ProductCellDescImgBanners", e)
            }
        }

        @JvmStatic
        fun createView(context: Context, container: JSONObject, data: Any?, listener: CellCreator.CellClickListener): View {
            val binding = PcellDescImgBannersBinding.inflate(LayoutInflater.from(context))
            val bannerViews = arrayOf(
                binding.img1,
                binding.img2,
                binding.img3,
                binding.img4,
                binding.img5
            )
            // The count 5 matches the five views listed above and the cap applied in bindView.
            for (i in 0 until 5) {
                bannerViews[i].setOnClickListener { onBannerClick(it) }
            }
            return binding.root
        }

        @JvmStatic
        fun bindView(context: Context, container: JSONObject, data: Any?, cellView: View, position: Int, listener: CellCreator.CellClickListener) {
            val binding = PcellDescImgBannersBinding.bind(cellView)
            val bannerViews = arrayOf(
                binding.img1,
                binding.img2,
                binding.img3,
                binding.img4,
                binding.img5
            )
            val banners = container.optJSONArray("descriptionImageBanners")
            // All image views are hidden first; with no banners, they stay hidden.
            for (view in bannerViews) {
                view.tag = null
                view.setVisibility(View.GONE)
            }
            if (banners != null && banners.length() > 0) {
                // Extra entries are ignored: 7 banners show img1 to img5, while 3 banners show
                // img1 to img3 and leave img4 and img5 hidden.
                val bannerCount = banners.length().coerceAtMost(5)
                for (i in 0 until bannerCount) {
                    // A non-object entry leaves its image view hidden.
                    val banner = banners.optJSONObject(i) ?: continue
                    bannerViews[i].apply {
                        // The per-view tag carries the banner JSON and its index, and
                        // onBannerClick reads them back.
                        tag = CellCreator.CellTag(Objects.requireNonNull(binding.root), banner, i, 0, 0, 0, 0)
                        setVisibility(View.VISIBLE)
                        setDefaultImageResId(DrawableIds.thum_default)
                        // A present "alterText" key is used even when its value is empty; only a
                        // missing key falls back to the generic promotion description.
                        if (banner.has("alterText")) {
                            AccessibilityUtil.setDescriptionParts(bannerViews[i], banner.optString("alterText"))
                        } else {
                            AccessibilityUtil.setDescriptionParts(bannerViews[i], context.resources.getString(StringResources2.accessibility_banner_promotion))
                        }

                        imageUrl = DataManager.getInstance()
                            .getImageUrl(banner.optString("bannerImgUrl"))
                    }
                    // 임프레션
                    ImpressionLogger.logImpression(context, banner)
                }
            }
        }
    }
}
