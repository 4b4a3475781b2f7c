/*
 * Builds and binds a list cell with a banner header above a row of product cards, all driven by
 * one JSONObject. createListCell only inflates the layout. updateListCell does the binding: it
 * skips data already bound to the view, styles the header through bindBanner, then inflates one
 * card per entry in items and runs the bind helpers on each card. Each helper runs inside
 * runCatching, so a field that throws leaves the rest of the card and the list in place. Item and
 * banner taps are logged through ClickTracker and then open a link through
 * HbComponentManager.openUrl.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.renvadex.ColorResources
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellUtil
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.BannerDealMartProductListBinding
import com.renvadex.databinding.ExhibitionBannerListItemBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.TextStyler
import com.renvadex.util.getColorOrDefault
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.video.VideoDisplayUtil
import org.json.JSONObject

/**
 * Has no instance members. Callers use only the companion functions, two of them exposed to Java
 * as statics.
 */
abstract class ExhibitionBannerCell2 {

    companion object {

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
            // Only inflates the layout and reads neither data nor listener, so every field on the
            // returned root stays at its layout default until updateListCell runs.
            val binding = BannerDealMartProductListBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject?, view: View, position: Int) {
            try {
                // The duplicate check runs before the null check and is paired with tagCellLayout
                // at the end of the try block. A rebind with already-tagged data returns at once.
                // A pass that throws never reaches the tag, so the next call binds again.
                if (CellUtil.isCellLayoutDuplicated(view, data) || data == null) return

                PuiUtil.bindLayoutMargins(context, view, data)

                // Makes sure createTracker always receives a non-null logData object, adding an
                // empty one into the shared data when the key is absent.
                if (!data.has("logData")) {
                    data.put("logData", JSONObject())
                }

                TrackingData.createTracker(data, data.optJSONObject("logData")).attachTo(view)

                // Requires the root's tag to be a CellCreator.CellTag. Any other tag throws
                // ClassCastException, which the catch below logs, and no part of the cell is
                // bound.
                val tag = view.tag as CellCreator.CellTag
                // The flag is written into the same JSONObject that is stored on the tag next, so
                // readers of tag.data see it.
                data.put("isMultipleVideosInListVertical", true)
                tag.data = data
                tag.position = position

                val parentBinding = BannerDealMartProductListBinding.bind(view)

                // A banner that fails to bind is skipped silently, and the product cards are still
                // built.
                runCatching { bindBanner(parentBinding, data) }
                val items = data.optJSONArray("items")
                // Clears the cards from the previous bind first. Without this, each rebind would
                // append another full set to the container.
                parentBinding.itemContainer.removeAllViews()
                parentBinding.itemContainerScrollView.setItemData(items, view, data)

                if (items != null && items.length() > 0) {
                    parentBinding.itemContainer.visibility = View.VISIBLE
                    for (i in 0 until items.length()) {
                        // The outer runCatching covers the inflate and addView. The inner ones
                        // cover single fields, so a field that throws still leaves its card added.
                        // A null item fails every item!! step and still yields an empty card.
                        runCatching {
                            val item = items.optJSONObject(i)
                            val bindingItem = ExhibitionBannerListItemBinding.inflate(LayoutInflater.from(context))
                            // From here on, view means this card's root, which carries the item
                            // JSON as its tag, and not the cell root.
                            val view = bindingItem.root
                            view.tag = item
                            runCatching { bindingItem.cardView.clipToOutline = true }
                            runCatching { bindImage(bindingItem, item!!) }
                            runCatching { bindVideo(bindingItem, item!!) }
                            runCatching { bindBadge(bindingItem, item!!) }
                            // bindDeliveryInfo must run before bindTags, because bindTags reads
                            // viewBenefits visibility to decide whether to re-render on layout.
                            runCatching { bindDeliveryInfo(bindingItem, item!!) }
                            runCatching { bindTags(bindingItem, item!!) }
                            runCatching { bindProductName(bindingItem, item!!) }
                            runCatching { bindPrice(bindingItem, item!!) }
                            runCatching { bindNudgingAndBenefits(bindingItem, item!!) }
                            runCatching { bindItemClick(bindingItem, view, item!!) }
                            parentBinding.itemContainer.addView(bindingItem.root)
                        }
                    }
                } else {
                    parentBinding.itemContainer.visibility = View.GONE
                }

                CellUtil.tagCellLayout(view, data)
            } catch (e: Exception) {
                // Any exception not caught by an inner runCatching ends the pass here. Because the
                // view is not tagged, the next call binds again.
                AppLog.logError("ExhibitionBanner_Deal_Mart_ProductList", e)
            }
        }

        fun bindBanner(binding: BannerDealMartProductListBinding, data: JSONObject) {
            binding.bannerTitle.text = data.optString("title")
            binding.bannerTitle.setTextColor(
                data.getColorOrDefault(
                    key = "titleColor",
                    defaultColor = ContextCompat.getColor(binding.root.context, ColorResources.g02)
                )
            )
            binding.bannerSubTitle.text = data.optString("subTitle")
            binding.bannerSubTitle.setTextColor(
                data.getColorOrDefault(
                    key = "titleColor",
                    defaultColor = ContextCompat.getColor(binding.root.context, ColorResources.g03)
                )
            )

            val linkUrl = data.optString("linkUrl")
            // The link control shows only when linkUrl is non-empty. The debounced listener is
            // attached either way.
            binding.bannerLink.visibility = if (linkUrl.isNotEmpty()) View.VISIBLE else View.GONE

            binding.bannerLink.setOnClickWithDebounce {
                handleBannerClick(binding, data, linkUrl, it)
            }
            val gradientColors = data.optJSONArray("gradationColors")
            val colorList = mutableListOf<Int>()
            for (i in 0 until (gradientColors?.length() ?: 0)) {
                // Entries that Color.parseColor rejects are skipped. For example, ["bad",
                // "#112233"] leaves one color, which the step below doubles into a solid fill.
                runCatching { colorList.add(Color.parseColor(gradientColors?.optString(i) ?: "#D8F2CA")) }
            }
            // A linear gradient needs two colors: none falls back to orange, one is doubled.
            if (colorList.isEmpty()) {
                colorList.add(Color.parseColor("#ff7700"))
            }
            if (colorList.size == 1) {
                colorList.add(colorList[0])
            }
            val bg = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                colorList.toIntArray()
            )

            binding.loBanner.background = bg
        }

        private fun handleBannerClick(binding: BannerDealMartProductListBinding, data: JSONObject, linkUrl: String, view: View) {
            ClickTracker.trackClick(binding.root, TrackingLog(data))
            HbComponentManager.getInstance().openUrl(linkUrl)
        }

        fun bindImage(binding: ExhibitionBannerListItemBinding, data: JSONObject) {
            binding.prdImg.visibility = View.VISIBLE
            // Sold-out and restricted flags come straight from the item, with false when absent.
            // The ad overlay is always bound with isAd false for these cards.
            binding.prdImg.bindProduct(
                imageUrl = data.optString("imageUrl"),
                isRestrictedRated = data.optBoolean("isRestrictedRated"),
                isSoldOut = data.optBoolean("isSoldOut")
            )
            binding.prdImg.bindAdOverlay(
                isAd = false
            )
        }

        fun bindVideo(binding: ExhibitionBannerListItemBinding, data: JSONObject) {
            val component = binding.videoView.videoComponent
            if(component != null) component.hashCode()
            binding.videoView.frameSync = true
            // Three outcomes: no movie shows the image and drops the video component; a movie with
            // autoplay off shows the image and hides the video; a movie with autoplay on shows the
            // video and lets playback state toggle the image.
            if (VideoDisplayUtil.getInstance().hasMovie(data)) {
                VideoDisplayUtil.getInstance().bindVideo(binding.root.context, binding.root, data, false, true, true)
                if (Intro.isVideoAutoPlayEnabled()) {
                    binding.videoView.clipToOutline = true
                    binding.videoView.visibility = View.VISIBLE
                    val videoComponent = binding.videoView.videoComponent
                    if (videoComponent != null) {
                        videoComponent.player2.repeatMode = Player.REPEAT_MODE_ALL
                        // Hide the product image while this cell's video is playing
                        videoComponent.player2.addListener(object : Player.Listener {
                            override fun onIsPlayingChanged(isPlaying: Boolean) {
                                val current = binding.videoView.videoComponent
                                // The listener captured one component, but the view may be rebound
                                // to another. Comparing hash codes makes events from a component
                                // no longer attached to this view leave the image alone.
                                if (current?.hashCode().toString() == videoComponent.hashCode().toString()) {
                                    if (isPlaying) {
                                        binding.prdImg.visibility = View.GONE
                                    } else {
                                        binding.prdImg.visibility = View.VISIBLE
                                    }
                                }
                            }
                            // A playback error always restores the product image, whichever
                            // component raised it.
                            override fun onPlayerError(error: PlaybackException) {
                                super.onPlayerError(error)
                                binding.prdImg.visibility = View.VISIBLE
                            }
                        })
                    }
                } else {
                    binding.videoView.visibility = View.GONE
                    binding.prdImg.visibility = View.VISIBLE
                }
            } else {
                // Clearing the component means a recycled card without a movie keeps no component
                // from its previous item.
                binding.videoView.videoComponent = null
                binding.videoView.visibility = View.GONE
                binding.prdImg.visibility = View.VISIBLE
            }
        }

        fun bindBadge(binding: ExhibitionBannerListItemBinding, data: JSONObject) {
            val adInfo = data.optJSONObject("adInfo")
            if (adInfo != null) {
                // The badge shows only when adInfo exists and useBadge is true. Every other case
                // hides it.
                if (adInfo.optBoolean("useBadge")) {
                    binding.adInfo.visibility = View.VISIBLE
                    binding.adInfo.setOnClickListener { showLayerPopup(adInfo, it) }
                } else {
                    binding.adInfo.visibility = View.GONE
                }
            } else {
                binding.adInfo.visibility = View.GONE
            }
        }

        private fun showLayerPopup(adInfo: JSONObject, view: View) {
            // Returns without building a popup when adInfo has neither layerTitle nor layerDesc.
            // If only one is present, the other is passed as optString's empty default.
            if (!adInfo.has("layerTitle") && !adInfo.has("layerDesc")) return
            CellPopupDialogAd(adInfo.optString("layerTitle"), adInfo.optString("layerDesc"))
        }

        fun bindDeliveryInfo(binding: ExhibitionBannerListItemBinding, data: JSONObject) {
            // deliveryInfos may be absent. The row is then hidden or shown purely from the child
            // count that renderDeliveryRows leaves behind.
            binding.viewBenefits.renderDeliveryRows(data.optJSONArray("deliveryInfos"), 1)
            // Visibility follows what renderDeliveryRows added: no children hides the row.
            binding.viewBenefits.visibility = if (binding.viewBenefits.childCount != 0) View.VISIBLE else View.GONE
        }

        fun bindTags(binding: ExhibitionBannerListItemBinding, data: JSONObject) {
            // Cleared first so a rebind does not stack tags from an earlier item.
            binding.tagViewGroup.removeAllViews()

            data.optJSONObject("timer")?.let {
                binding.tagViewGroup.addTimerWithIcon(it)
            }

            CellUtil.renderTags(
                binding.tagViewGroup,
                data.optJSONArray("promotionFlags"),
                data.optJSONObject("verticalLogo"),
                false,
                50,
                "#000000",
            )

            // Tags are rendered again once the delivery info has been laid out
            if (binding.viewBenefits.visibility == View.VISIBLE) {
                binding.viewBenefits.setOnLayoutCallback { left, top ->
                    updateTimerAndFlags(binding, data, left, top)
                }
            }
        }

        /**
         * Repeats the initial render in bindTags from the same data. The left and top layout
         * values passed in are not read.
         */
        private fun updateTimerAndFlags(binding: ExhibitionBannerListItemBinding, data: JSONObject, left: Int, top: Int) {
            binding.tagViewGroup.removeAllViews()

            data.optJSONObject("timer")?.let {
                binding.tagViewGroup.addTimerWithIcon(it)
            }

            CellUtil.renderTags(
                binding.tagViewGroup,
                data.optJSONArray("promotionFlags"),
                data.optJSONObject("verticalLogo"),
                false,
                50,
                "#000000",
            )
        }

        fun bindProductName(binding: ExhibitionBannerListItemBinding, data: JSONObject) {
            binding.tvProductName.text = data.optString("prdNm")

            // A width above one means the view already has a usable size from an earlier layout,
            // so wrapping can run right away.
            if (binding.tvProductName.width > 1) {
                DisplayUtil.wrapTextLines(binding.tvProductName, binding.tvProductName.width)
            }
            // Every wrap first resets the text to the raw prdNm, so each pass starts from the same
            // string.
            if (binding.tvProductName.isLaidOut && !binding.tvProductName.isLayoutRequested) {
                binding.tvProductName.text = data.optString("prdNm")
                DisplayUtil.wrapTextLines(binding.tvProductName, binding.tvProductName.width)
            } else {
                binding.tvProductName.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // The listener removes itself on its first call, so it wraps once after
                        // the next layout instead of on every layout change.
                        v.removeOnLayoutChangeListener(this)
                        binding.tvProductName.text = data.optString("prdNm")
                        DisplayUtil.wrapTextLines(binding.tvProductName, binding.tvProductName.width)
                    }
                })
            }
        }

        fun bindPrice(binding: ExhibitionBannerListItemBinding, data: JSONObject) {
            // unitTxt falls back to the literal shown when absent. The other strings fall back to
            // optString's empty default.
            binding.tvPrice.text = CellUtil.getPriceSpannable(
                discountRate = data.optString("discountRate"),
                price = data.optString("finalDscPrice"),
                unit = data.optString("unitTxt", "원"),
                optText = data.optString("optPrcText"),
                textSize = 15,
                originalPrice = data.optString("sellPrice"),
                maxDiscount = data.optJSONObject("maxDiscount")
            )
        }

        fun bindNudgingAndBenefits(binding: ExhibitionBannerListItemBinding, data: JSONObject) {
            val nudging = data.optJSONArray("nudging")
            // Setup errors are logged and swallowed, so the benefits text below still binds even
            // if the marquee fails.
            if (nudging != null) {
                try {
                    binding.tvNudging.apply {
                        visibility = View.VISIBLE
                        setArray(nudging)
                        startMarquee()
                    }
                } catch (e: Exception) {
                    AppLog.logException(e)
                }
            } else {
                binding.tvNudging.visibility = View.GONE
            }

            // The text is cleared before appending, because the rows below are added with append.
            binding.tvBenefit.text = ""

            val benefitArray = data.optJSONObject("benefitStandard")?.optJSONArray("app")
            if (benefitArray != null) {
                binding.tvBenefit.visibility = View.VISIBLE
                val maxRows = 2
                // At most two rows are shown. With three rows this yields 2, and with one row it
                // yields 1.
                val actualRows = minOf(benefitArray.length(), maxRows)

                for (i in 0 until actualRows) {
                    val row = benefitArray.optJSONArray(i)
                    val ssb = SpannableStringBuilder()

                    // A row that is not an array makes row!! throw. That ends this function with
                    // earlier rows kept, and the caller's runCatching absorbs the error.
                    for (j in 0 until row!!.length()) {
                        val pair = row.optJSONObject(j)
                        pair?.let {
                            ssb.append(
                                TextStyler.formatText(
                                    text = it.optString("text"),
                                    color = it.optString("color", "#333333"),
                                    bold = it.optBoolean("isBold"),
                                    size = it.optInt("size"),
                                )
                            )
                        }
                    }

                    binding.tvBenefit.append(ssb)
                    // The separator goes only after the first row, and only when more than one row
                    // exists. So two or more rows read as "row1 • row2".
                    if (i == 0 && benefitArray.length() > 1) {
                        binding.tvBenefit.append(TextStyler.applyStyles(" • ", "#BBBBBB"))
                    }
                }
            } else {
                // With no benefits, the line is hidden only when nudging is also hidden. Otherwise
                // its visibility is left as it was, now with empty text.
                if (binding.tvNudging.visibility != View.VISIBLE) {
                    binding.tvBenefit.visibility = View.GONE
                }
            }
        }

        fun bindItemClick(binding: ExhibitionBannerListItemBinding, view: View, data: JSONObject) {
            // Sold-out state is read once at bind time. The click handler uses this captured
            // value, not the JSON at click time.
            val isSoldOut = data.optBoolean("isSoldOut")
            view.setOnClickListener {
                handleSoldOutClick(isSoldOut, binding, data, it)
            }
        }

        private fun handleSoldOutClick(isSoldOut: Boolean, binding: ExhibitionBannerListItemBinding, data: JSONObject, view: View) {
            // A sold-out item ignores taps entirely: no ad tracking URLs, no click log, and no
            // navigation. Otherwise the three run in that order.
            if (isSoldOut) return
            val logger = AccessLogger.getInstance()
            logger.sendTrackingUrls(binding.root.context, data.optJSONObject("adInfo")?.optJSONArray("adClickTrcUrl"))
            ClickTracker.trackClick(binding.root, TrackingLog(data))
            HbComponentManager.getInstance().openUrl(data.optString("linkUrl"))
        }
    }
}
