/*
 * Stateless binders, each filling one part of a ProductScrollMartBasicItemBinding product item
 * from the item's JSON object. Each function reads its own keys and mostly writes its own views,
 * so the caller picks which parts to bind. bindImage and bindVideo both write prdImg's visibility,
 * so the later call decides it until the video player listener changes it during playback. Taps go
 * through two private handlers. The ad badge builds an info popup from adInfo. The item itself
 * sends the ad click tracking URLs, logs the click and opens linkUrl, except for sold-out items.
 */
package com.renvadex.cell.each

import android.graphics.Color
import android.view.View
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.CellUtil
import com.renvadex.databinding.ProductScrollMartBasicItemBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.DisplayUtil
import com.renvadex.util.optNonEmptyString
import com.renvadex.video.VideoDisplayUtil
import com.renvadex.view.HorizontalVideoRecyclerView
import org.json.JSONObject

/**
 * ProductScrollMartBasicItemBinding을 JSON 데이터에 바인딩하는 함수 모음.
 */
object ProductCellBinder2 {

    /**
     * The title is set at once, then line-wrapped through DisplayUtil.wrapTextLines once a real
     * width exists. If the view is already laid out with no pending layout, the wrap happens now.
     * Otherwise it waits for the next layout change.
     */
    fun bindTitle(binding: ProductScrollMartBasicItemBinding, json: JSONObject) {
        binding.title.text = json.optString("prdNm")

        val prdNm = json.optString("prdNm")
        val textView = binding.title
        // Skips wrapping while the view has no measured width (0 or 1 px) before its first layout.
        if (textView.width > 1)
            DisplayUtil.wrapTextLines(textView, textView.width)

        if (textView.isLaidOut && !textView.isLayoutRequested) {
            // prdNm is set again before each wrap, so the wrap starts from the raw name and not
            // from whatever the view now holds.
            textView.text = prdNm
            DisplayUtil.wrapTextLines(textView, textView.width)
        } else {
            textView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, oldL: Int, oldT: Int, oldR: Int, oldB: Int) {
                    // Removing the listener first makes it fire once per bind, so it runs a single
                    // time no matter how often layout changes later.
                    textView.removeOnLayoutChangeListener(this)
                    textView.text = prdNm
                    DisplayUtil.wrapTextLines(textView, textView.width)
                }
            })
        }
    }

    fun bindImage(binding: ProductScrollMartBasicItemBinding, json: JSONObject) {
        binding.prdImg.visibility = View.VISIBLE
        binding.prdImg.bindProduct(
            json.optString("imageUrl"),
            json.optBoolean("isRestrictedRated"),
            json.optBoolean("isSoldOut")
        )
        binding.prdImg.bindAdOverlay(false)
    }

    fun bindRating(binding: ProductScrollMartBasicItemBinding, json: JSONObject) {
        val review = json.optJSONObject("review")
        if (review != null) {
            // optNonEmptyString can yield null, which is why point falls back to "" in the
            // TalkBack text below; for example, a missing point reads as "평점 5점 중에 점".
            val point = review.optNonEmptyString("point")
            val count = review.optNonEmptyString("count")
            binding.ratingView.updateReviewData(point, count)

            // TalkBack용 평점 설명
            val a11yText = "평점 5점 중에 ${point ?: ""}점"
            AccessibilityUtil.setDescriptionParts(binding.ratingView, a11yText)
        } else {
            // Without a review object, the rating view is reset through the no-argument overload.
            binding.ratingView.updateReviewData()
        }
    }

    fun bindTagGroup(binding: ProductScrollMartBasicItemBinding, json: JSONObject) {
        val tagGroup = binding.promotions
        // Cleared first, so a recycled view never keeps tags or a timer from its previous item.
        tagGroup.removeAllViews()

        val timeJson = json.optJSONObject("timer")
        // A timer object takes the place of the promotion flags; when it is present,
        // promotionFlags is not rendered at all.
        if (timeJson != null) {
            tagGroup.addTimerWithIcon(timeJson)
        } else {
            CellUtil.renderTags(tagGroup, json.optJSONArray("promotionFlags"), null, outlineColorHex = "#000000")
        }
    }

    fun bindVideo(binding: ProductScrollMartBasicItemBinding, json: JSONObject, horizontalVideoRecyclerView: HorizontalVideoRecyclerView?) {
        val oldVideoComp = binding.videoView.videoComponent
        // The previous component's key is captured before rebinding; with no previous component,
        // the key is the string "null".
        val oldVideoCompKey = oldVideoComp?.hashCode().toString()

        binding.videoView.frameSync = true
        VideoDisplayUtil.getInstance().bindVideo(binding.root.context, binding.root, json, false, true, true)

        // 비디오 재활용 대응 : 프리뷰 비디오 컴포넌트가 바뀌는 경우 리스트에서 제거한다
        if (binding.videoView.videoComponent == null && horizontalVideoRecyclerView != null) {
            horizontalVideoRecyclerView.removeVideoComponent(oldVideoCompKey)
        }

        // Without a recycler view to register with, a video is never shown, even when the JSON has
        // one.
        if (VideoDisplayUtil.getInstance().hasMovie(json) && horizontalVideoRecyclerView != null) {
            val autoPlay = com.renvadex.intro.Intro.isVideoAutoPlayEnabled()
            // With autoplay off, the preview is hidden and the product image shown, even though
            // the video was bound above.
            if (!autoPlay) {
                binding.videoView.setVisibility(View.GONE)
                binding.prdImg.visibility = View.VISIBLE
            } else {
                binding.videoView.clipToOutline = true
                binding.videoView.setVisibility(View.VISIBLE)

                val comp = binding.videoView.videoComponent
                comp?.let { component ->
                    horizontalVideoRecyclerView.addVideoComponent(component.hashCode().toString(), component)
                    component.addListener(object : Player.Listener {
                        override fun onIsPlayingChanged(isPlaying: Boolean) {
                            // The hashCode check limits this listener to the component the view
                            // still holds, so a listener from an earlier bind of a recycled view
                            // does not toggle this item's image.
                            if (binding.videoView.videoComponent?.hashCode().toString() == component.hashCode().toString()) {
                                if (isPlaying) binding.prdImg.visibility = View.GONE
                                else binding.prdImg.visibility = View.VISIBLE
                            }
                        }
                        // On a playback error the product image is shown again, so the slot does
                        // not stay empty.
                        override fun onPlayerError(error: PlaybackException) {
                            super.onPlayerError(error)
                            binding.prdImg.visibility = View.VISIBLE
                        }
                    })
                }
            }
        } else {
            binding.videoView.setVisibility(View.GONE)
            binding.prdImg.visibility = View.VISIBLE
        }
    }

    fun bindBadgeImage(binding: ProductScrollMartBasicItemBinding, json: JSONObject) {
        val urlBadgeImage = json.optString("badgeImageUrl")
        // An empty or missing badgeImageUrl hides the badge; otherwise the URL is set before the
        // view is shown.
        if (urlBadgeImage.isEmpty()) {
            binding.badgeImage.visibility = View.GONE
        } else {
            binding.badgeImage.setImageUrl(urlBadgeImage)
            binding.badgeImage.visibility = View.VISIBLE
        }
    }

    fun bindBenefits(binding: ProductScrollMartBasicItemBinding, json: JSONObject) {
        val benefitViews = binding.viewBenefits
        benefitViews.renderDeliveryItems(json.optJSONArray("deliveryInfos"), 1)
        // Visibility follows what renderDeliveryItems actually added: no child views means the row
        // is hidden, for example when deliveryInfos is missing.
        benefitViews.setVisibility(if (benefitViews.childCount != 0) View.VISIBLE else View.GONE)
    }

    fun bindPrice(binding: ProductScrollMartBasicItemBinding, json: JSONObject) {
        binding.price.text = CellUtil.getSimplePriceSpannable(
            json.optString("discountRate"),
            json.optString("finalDscPrice"),
            json.optString("unitTxt", "원"),
            json.optString("optPrcText"),
            isRateBold = true
        )
    }

    /** isNotBlank 체크로 빈 데이터 GONE 처리. */
    fun bindPricePerUnit(binding: ProductScrollMartBasicItemBinding, json: JSONObject) {
        val pricePerUnit = json.optString("pricePerUnit")
        binding.pricePerUnit.visibility = if (pricePerUnit.isNotBlank()) View.VISIBLE else View.GONE
        binding.pricePerUnit.text = pricePerUnit
    }

    fun bindMaxDiscount(binding: ProductScrollMartBasicItemBinding, json: JSONObject) {
        CellUtil.bindPriceLayout(binding.maxDiscountLayout, json.optJSONObject("maxDiscount"))
    }

    fun bindExtraInfo(binding: ProductScrollMartBasicItemBinding, json: JSONObject) {
        // When extraInfo is absent, neither the text nor the visibility changes; only an array
        // present but empty hides the view.
        val extraInfo = json.optJSONArray("extraInfo")
        if (extraInfo != null) {
            if (extraInfo.length() > 0) {
                binding.extraInfo.visibility = View.VISIBLE
                // Only the first entry is shown. Its color falls back to #FF7700 when missing or
                // empty.
                binding.extraInfo.text = extraInfo.optJSONObject(0)?.optString("text") ?: ""
                binding.extraInfo.setTextColor(
                    Color.parseColor(extraInfo.optJSONObject(0)?.optString("color")?.takeIf { it.isNotEmpty() } ?: "#FF7700")
                )
            } else {
                binding.extraInfo.visibility = View.GONE
            }
        }
    }

    fun bindAdBadge(binding: ProductScrollMartBasicItemBinding, json: JSONObject) {
        val adInfo = json.optJSONObject("adInfo")
        if (adInfo != null) {
            // The badge shows only when useBadge is true; a tap then builds the popup from the
            // same adInfo object.
            if (adInfo.optBoolean("useBadge")) {
                binding.adInfo.visibility = View.VISIBLE
                binding.adInfo.setOnClickListener { onLayerClick(adInfo, it) }
            } else {
                binding.adInfo.visibility = View.GONE
            }
        } else {
            binding.adInfo.visibility = View.GONE
        }
    }

    fun bindClickListener(binding: ProductScrollMartBasicItemBinding, json: JSONObject) {
        // Sold-out state is read once at bind time and captured in the listener.
        val isSoldOut = json.optBoolean("isSoldOut")
        binding.getRoot().setOnClickListener { onItemClick(isSoldOut, binding, json, it) }
    }

    private fun onItemClick(isSoldOut: Boolean, binding: ProductScrollMartBasicItemBinding, json: JSONObject, clickedView: View) {
        // Sold-out items ignore taps entirely: no tracking URLs, no click log and no navigation.
        if (!isSoldOut) {
            // 광고 클릭 트래킹 URL 호출
            AccessLogger.getInstance().sendTrackingUrls(
                binding.root.context,
                json.optJSONObject("adInfo")?.optJSONArray("adClickTrcUrl")
            )
            // Order on a tap: ad click tracking URLs first, then the click log, then linkUrl is
            // opened.
            ClickTracker.track(binding.getRoot(), TrackingLog(json))
            HbComponentManager.getInstance().openUrl(json.optString("linkUrl"))
        }
    }

    private fun onLayerClick(json: JSONObject, clickedView: View) {
        // A popup is built only if at least one of the two keys exists; a missing one becomes an
        // empty string.
        if (json.has("layerTitle") || json.has("layerDesc")) {
            val title = json.optString("layerTitle")
            val desc = json.optString("layerDesc")
            CellPopupDialogAd(title, desc)
        }
    }
}
