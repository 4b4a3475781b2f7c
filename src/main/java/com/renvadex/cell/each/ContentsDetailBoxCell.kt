/*
 * Builds and binds a content card with a video or a sized product image, a provider logo and name,
 * two titles, a rank badge and clickable keyword tags. createListCell inflates the layout and sets
 * a root click that opens linkUrl1 from the CellTag data, and updateListCell writes that tag on
 * every bind, so the click always follows the last bound JSON. Binding runs in three guarded
 * stages: a failed bind or a failed media stage returns early and leaves the text fields unfilled,
 * while errors in the text stage are logged only. Keyword tags open their own linkUrl1 as an app
 * link through openLink.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.renvadex.ColorResources
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.PuiContentsDetailBoxBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.video.VideoDisplayUtil
import org.json.JSONObject

abstract class ContentsDetailBoxCell {

    companion object {
        const val cellName: String = "CellPuiContentsDetailBox"

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener): View {
            val binding = PuiContentsDetailBoxBinding.inflate(LayoutInflater.from(context))
            binding.root.setOnClickListener { view ->
                try {
                    ClickTracker.trackClick(view)
                    // The tag is null until updateListCell runs, so a click on a cell that was
                    // never bound does nothing.
                    if (binding.root.tag != null) {
                        val tag = binding.root.tag as CellCreator.CellTag
                        val data = tag.data
                        HbComponentManager.getInstance().openUrl(data.optString("linkUrl1"))
                    }
                } catch (e: Exception) {
                    AppLog.logError(cellName, e)
                }
            }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            // If the view does not match this layout, the bind stops here with nothing changed.
            val binding = try {
                PuiContentsDetailBoxBinding.bind(view)
            } catch (e: Exception) {
                AppLog.logException(e)
                return
            }

            try {
                PuiUtil.bindLayoutMargins(context, binding.root, json)
                // The tag carries the full cell json, and the root click listener reads linkUrl1
                // from it.
                binding.root.tag = CellCreator.CellTag(binding.root, json, position, 0, 0, 0, 0)
                TrackingData.create(json, json.optJSONObject("logData")).attachTo(binding.root)

                // When the JSON carries a playable movie, VideoDisplayUtil handles the whole media
                // area, and the image sizing below is skipped.
                if (VideoDisplayUtil.getInstance().hasMovie(json)) {
                    VideoDisplayUtil.getInstance().bindVideo(context, binding.root, json)
                } else {
                    binding.videoView.isVisible = false
                    // The image spans the screen width minus the horizontal inset given by dp32.
                    val windowWidth: Int = ScreenInfo.shared().widthPx - Mobile11stApplication.dp32

                    // Only the exact string "Y" counts; anything else, including "y" or a missing
                    // key, takes the still-image path.
                    val hasMovieContent = ("Y" == json.optString("movieYn"))
                    if (hasMovieContent) {
                        binding.youtubeIcon.isVisible = true
                        binding.movie.isVisible = true
                        PuiUtil.setTimer(binding.movieRunningTime, json.optInt("movieRunningTime"))

                        binding.prdLayout.layoutParams.width = windowWidth
                        // A 720:405 (16:9) box; for a windowWidth of 1440 the height is 1440 * 405
                        // / 720 = 810, and integer division drops any fraction.
                        binding.prdLayout.layoutParams.height = windowWidth * 405 / 720
                        binding.prdImage.setImageUrl(json.optString("imageUrl1"))
                        binding.root.requestLayout()
                    } else {
                        binding.youtubeIcon.isVisible = false
                        binding.movie.isVisible = false
                        binding.movieRunningTime.isVisible = false

                        binding.prdLayout.layoutParams.width = windowWidth
                        // A flatter 720:320 box for plain images; a windowWidth of 1440 gives a
                        // height of 640.
                        binding.prdLayout.layoutParams.height = windowWidth * 320 / 720
                        binding.prdImage.setImageUrl(json.optString("imageUrl1"))
                        binding.root.requestLayout()
                    }
                }
            } catch (e: Exception) {
                AppLog.logException(e)
                return
            }

            try {
                binding.logoImage.setImageUrl(json.optString("providerLogoUrl"))
                binding.provider.text = json.optString("provider")
                binding.title.text = json.optString("title1")
                binding.title2.text = json.optString("title2")
                // Falls back to the literal "더보기" when moreText is absent.
                binding.title2MoreText.text = json.optString("moreText", "더보기")

                try {
                    // A missing or non-numeric rank makes parseInt throw, and the catch below
                    // hides both rank views.
                    val rank = Integer.parseInt(json.optString("rank"))
                    // Ranks 1 to 3 tint the rank image red, and higher ranks tint it with the g07
                    // gray.
                    if (rank in 1..3) {
                        binding.rankImage.setColorFilter(ContextCompat.getColor(context, ColorResources.renvadex_red))
                    } else if (rank > 3) {
                        binding.rankImage.setColorFilter(ContextCompat.getColor(context, ColorResources.g07))
                    } else {
                        binding.rankTextView.isVisible = false
                        binding.rankImage.isVisible = false
                    }
                    binding.rankTextView.isVisible = true
                    binding.rankImage.isVisible = true
                    binding.rankTextView.text = json.optString("rank")
                } catch (e: Exception) {
                    binding.rankTextView.isVisible = false
                    binding.rankImage.isVisible = false
                }

                val jsonArray = json.optJSONArray("keywordItems")
                // Old tags are cleared first so that a recycled view does not pile up tags from
                // earlier binds.
                binding.listTag.removeAllViews()

                if (jsonArray != null && jsonArray.length() > 0) {
                    binding.listTag.isVisible = true
                    for (i in 0 until jsonArray.length()) {
                        // getJSONObject throws on an entry that is not an object, which ends the
                        // loop through the outer catch and keeps only the tags added so far.
                        val keywordJsonObject = jsonArray.getJSONObject(i)
                        binding.listTag.addClickableTag(keywordJsonObject.optString("title1")) { v -> openLink(keywordJsonObject, v) }
                    }
                } else {
                    binding.listTag.isVisible = false
                }
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        @Suppress("UNUSED_PARAMETER")
        private fun openLink(json: JSONObject, view: View) {
            try {
                // Unlike the root click, which goes through openUrl, keyword links are opened as
                // app links.
                HbComponentManager.getInstance().openAppLink(json.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }
    }
}
