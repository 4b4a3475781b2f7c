/*
 * Renders a banner cell from a JSON cell record. updateListCell hides the cell when "items" is
 * empty, shows the item directly when there is exactly one, and otherwise puts a looping ViewPager
 * of items into the container. Each item view shows an image and two titles and opens its own
 * "linkUrl1" when tapped, while the header titles open the cell's "linkUrl1". Whenever the shown
 * item changes, updateBannerPage loads that item's image through Glide, blurs it with RenderScript
 * into the background image and redraws up to ten indicator dots. Errors in each step are logged
 * rather than thrown, so a bad record leaves a partly bound cell instead of an exception.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renvadex.DrawableIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ExhibitionBannerBinding3
import com.renvadex.databinding.OutletMdpickItemBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.view.pager.LoopPagerAdapter
import org.json.JSONArray
import org.json.JSONObject

abstract class BannerOutletCell {
    companion object BannerCellCompanion {
        /**
         * Indicator dot views in page order. Only this many pages can get a dot, and
         * updateBannerPage hides any dot whose index is not below the item count.
         */
        private val dotIds = intArrayOf(
            ViewIds.iv_dot_01, ViewIds.iv_dot_02, ViewIds.iv_dot_03, ViewIds.iv_dot_04, ViewIds.iv_dot_05, ViewIds.iv_dot_06, ViewIds.iv_dot_07, ViewIds.iv_dot_08, ViewIds.iv_dot_09, ViewIds.iv_dot_10
        )

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, cellData: JSONObject, listener: CellCreator.CellClickListener?): View {
            // This only inflates the view; cellData and listener are not used here, and all
            // binding happens in updateListCell. Inflating with a null parent is what the lint
            // suppression covers.
            val binding = ExhibitionBannerBinding3.inflate(LayoutInflater.from(context), null, false)
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject, cellView: View, index: Int) {
            try {
                val binding = ExhibitionBannerBinding3.bind(cellView)
                val items = cellData.optJSONArray("items")
                // The elvis operator binds tighter than the comparison, so a missing array counts
                // as length 0 and hides the cell.
                if (items?.length() ?: 0 > 0) {
                    binding.cellRoot.visibility = View.VISIBLE
                    if (items!!.length() != 1) {
                        bindPagerBanner(context, binding, cellView, items)
                    } else {
                        bindSingleItem(context, binding, cellView, items)
                    }
                    bindBannerTexts(binding, cellData)
                    val tag = cellView.tag as? CellCreator.CellTag
                    // A single item is already tracked inside bindSingleItem, so it is skipped
                    // here to avoid counting it twice. For a pager, this records index 0 as the
                    // first shown page.
                    if (tag != null && items.length() != 1) {
                        ClickTracker.trackCell(tag, 0)
                    }
                    val total = items.length()
                    // Draws the blurred background and dots for the first item. With one item,
                    // this leaves one dot, switched on.
                    updateBannerPage(context, binding, items, 0, total)
                } else {
                    binding.cellRoot.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.getLogger().logException("CellPuiExhibitionBannerOutletMDPick", e)
            }
            PuiUtil.bindLayoutMargins(context, cellView, cellData)
        }

        private fun bindSingleItem(context: Context, binding: ExhibitionBannerBinding3, cellView: View, items: JSONArray) {
            // The item view is inflated without a parent and added to the container only after the
            // try, so a binding failure still leaves an item view in the cell.
            val itemBinding = OutletMdpickItemBinding.inflate(LayoutInflater.from(context))
            val itemView = itemBinding.root
            try {
                val item = items.optJSONObject(0)
                if (item != null) {
                    bindBannerItem(itemView, item, 0)
                    val tag = cellView.tag as? CellCreator.CellTag
                    if (tag != null) {
                        ClickTracker.trackCell(tag, 0)
                    }
                }
            } catch (e: Exception) {
                AppLog.getLogger().logException("CellPuiExhibitionBannerOutletMDPick", e)
            }
            // Clears whatever pager or item an earlier update left, because the same cell view can
            // be rebound with new data.
            binding.mdpickContainer.removeAllViews()
            binding.mdpickContainer.addView(itemView)
        }

        private fun bindPagerBanner(context: Context, binding: ExhibitionBannerBinding3, cellView: View, items: JSONArray) {
            // A fresh adapter and pager are built on every update. The items are shown through
            // LoopPagerAdapter, and onPageSelected maps its page positions back to item indexes
            // with a modulo.
            val adapter = BannerPagerAdapter(context, items)
            val pager = ViewPager(context).apply {
                this.adapter = LoopPagerAdapter(adapter)
                clipToPadding = false
            }
            binding.mdpickContainer.removeAllViews()
            binding.mdpickContainer.addView(pager)
            pager.addOnPageChangeListener(
                BannerPageChangeListener(cellView, context, binding, items)
            )
        }

        /**
         * optString yields an empty string for missing keys, so absent titles show as blank text
         * rather than failing.
         */
        private fun bindBannerTexts(binding: ExhibitionBannerBinding3, data: JSONObject) {
            binding.title1.text = data.optString("title1")
            binding.title1.contentDescription = data.optString("title1")
            DisplayUtil.setFontStyle(binding.title1)

            binding.title2.text = data.optString("title2")
            binding.title2.contentDescription = data.optString("title2")

            val url = data.optString("linkUrl1")
            // The header is tappable and shows its arrow only when a link exists. The else branch
            // resets both, so a rebound view does not keep an earlier link.
            if (url.isNotEmpty()) {
                binding.layoutTitle.isClickable = true
                binding.title1LinkArrow.visibility = View.VISIBLE
                binding.layoutTitle.setOnClickListener {
                    trackAndOpenUrl(url, it)
                }
            } else {
                binding.layoutTitle.isClickable = false
                binding.title1LinkArrow.visibility = View.GONE
            }
        }

        private fun bindBannerItem(itemView: View, item: JSONObject, index: Int) {
            val binding = OutletMdpickItemBinding.bind(itemView)
            binding.image.setImageUrl(item.optString("imageUrl1"))
            binding.image.setDefaultImageResId(DrawableIds.thum_default)

            // index is the item's position in items and is passed to the tracker, so clicks are
            // recorded per item.
            itemView.setOnClickListener {
                trackAndOpenOutletLink(index, item, it)
            }
            itemView.tag = item

            binding.itemTitle1.text = item.optString("title1")
            binding.itemTitle2.text = item.optString("title2")
        }

        private fun trackAndOpenUrl(url: String, view: View) {
            try {
                ClickTracker.trackView(view)
                HbComponentManager.getInstance().openUrl(url)
            } catch (e: Exception) {
                AppLog.getLogger().logException("CellPuiExhibitionBannerOutletMDPick", e)
            }
        }

        /**
         * Opens the item's own link, not the cell header link that trackAndOpenUrl uses.
         */
        private fun trackAndOpenOutletLink(index: Int, data: JSONObject, view: View) {
            try {
                ClickTracker.trackViewAt(view, index)
                HbComponentManager.getInstance().openUrl(data.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.getLogger().logException("CellPuiExhibitionBannerOutletMDPick", e)
            }
        }

        private class BannerPagerAdapter(
            private val context: Context,
            private val items: JSONArray
        ) : PagerAdapter() {
            override fun getCount(): Int = items.length()
            /**
             * instantiateItem returns the page view itself as the key object, so an identity
             * comparison is enough.
             */
            override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

            override fun instantiateItem(collection: ViewGroup, position: Int): Any {
                val itemBinding = OutletMdpickItemBinding.inflate(LayoutInflater.from(context))
                val itemView = itemBinding.root
                try {
                    val item = items.optJSONObject(position)
                    if (item != null) {
                        bindBannerItem(itemView, item, position)
                        // A page whose entry is not a JSON object is still returned but never
                        // added to the container, which leaves that page blank.
                        collection.addView(itemView)
                    }
                } catch (e: Exception) {
                    AppLog.getLogger().logException("CellPuiExhibitionBannerOutletMDPick", e)
                }
                return itemView
            }

            override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
                try {
                    collection.removeView(view as View?)
                } catch (e: Exception) {
                    AppLog.getLogger().logException("CellPuiExhibitionBannerOutletMDPick", e)
                }
            }
        }

        private class BannerPageChangeListener(
            private val view: View,
            private val context: Context,
            private val binding: ExhibitionBannerBinding3,
            private val items: JSONArray
        ) : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}

            /**
             * Reduces the pager position modulo the item count before tracking and redrawing. With
             * 5 items, position 7 maps to item 2, and that item gets the lit dot.
             */
            override fun onPageSelected(position: Int) {
                try {
                    val tag = view.tag as? CellCreator.CellTag
                    if (tag != null) {
                        ClickTracker.trackCell(tag, position % items.length())
                    }
                    updateBannerPage(context, binding, items, position % items.length(), items.length())
                } catch (e: Exception) {
                    AppLog.getLogger().logException("CellPuiExhibitionBannerOutletMDPick", e)
                }
            }
        }

        private fun updateBannerPage(context: Context, binding: ExhibitionBannerBinding3, items: JSONArray, position: Int, total: Int) {
            try {
                val image = binding.image1
                (image.getTag(image.id) as? BlurredBannerTarget)?.let { Glide.with(binding.root).clear(it) }
                image.setTag(image.id, Glide.with(binding.root).asBitmap()
                    .load(items.optJSONObject(position)?.optString("imageUrl1"))
                    .into(BlurredBannerTarget(context, binding)))

                val root = binding.root
                for (i in dotIds.indices) {
                    val dot = root.findViewById<ImageView>(dotIds[i])
                    // With total 3 and position 1, dots 0 to 2 are shown with dot 1 lit, and dots
                    // 3 to 9 are hidden.
                    if (i < total) {
                        dot.setImageResource(if (position == i) DrawableIds.outlet_indicator_on else DrawableIds.outlet_indicator_off)
                        dot.visibility = View.VISIBLE
                    } else {
                        dot.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                AppLog.getLogger().logException("CellPuiExhibitionBannerOutletMDPick", e)
            }
        }

        // Shows a blurred copy of the selected banner image as the cell background.
        private class BlurredBannerTarget(private val context: Context, private val binding: ExhibitionBannerBinding3) : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                applyBlur(resource, transition)
            }

            /**
             * There is nothing to release here, because the displayed bitmap is a separate copy
             * made in applyBlur.
             */
            override fun onLoadCleared(placeholder: Drawable?) {
            }

            private fun applyBlur(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                var blurRs: android.renderscript.RenderScript? = null
                var alloc: android.renderscript.Allocation? = null
                var outAlloc: android.renderscript.Allocation? = null
                var blurScript: android.renderscript.ScriptIntrinsicBlur? = null
                try {
                    try {
                        // Blurs into a mutable copy so the bitmap Glide delivered stays unchanged.
                        // A null config falls back to ARGB_8888.
                        val out = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
                        blurRs = android.renderscript.RenderScript.create(context)
                        alloc = android.renderscript.Allocation.createFromBitmap(blurRs, bitmap, android.renderscript.Allocation.MipmapControl.MIPMAP_NONE, android.renderscript.Allocation.USAGE_SCRIPT)
                        // The output allocation has the same type as the input, so copyTo fits the
                        // copied bitmap.
                        outAlloc = android.renderscript.Allocation.createTyped(blurRs, alloc!!.type)
                        // U8_4 means four 8-bit channels per pixel, which matches ARGB_8888 data.
                        // A radius of 20 is within ScriptIntrinsicBlur's accepted range, which
                        // goes up to 25.
                        blurScript = android.renderscript.ScriptIntrinsicBlur.create(blurRs, android.renderscript.Element.U8_4(blurRs))
                        blurScript.setRadius(20f)
                        blurScript.setInput(alloc)
                        blurScript.forEach(outAlloc)
                        outAlloc.copyTo(out)

                        binding.image1.setImageBitmap(out)
                    } catch (ex: Exception) {
                        AppLog.getLogger().logException("CellPuiExhibitionBannerOutletMDPick", ex)
                    }
                } finally {
                    // Each release sits in its own try, so a failure in one still lets the later
                    // ones run. The RenderScript context is destroyed last, after the objects
                    // created from it.
                    try { blurScript?.destroy() } catch (ignored: Throwable) {}
                    try { alloc?.destroy() } catch (ignored: Throwable) {}
                    try { outAlloc?.destroy() } catch (ignored: Throwable) {}
                    try { blurRs?.destroy() } catch (ignored: Throwable) {}
                }
            }
        }
    }
}
