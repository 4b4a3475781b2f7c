/*
 * Shows one banner from a JSON item: a title, a subtitle and an optional image, together with
 * click tracking and video-playback tracking. bindData fills the views through setBannerUI. It
 * then gives the video player a listener that sends playback logs built from the item's
 * logData.dataBody, and it makes the click area open the item's link.
 */
package com.renvadex.view.pager

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvadex.databinding.ViewBannerPaginationBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.subfragment.home.CategoryPageListener
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrParsedDefault
import org.json.JSONObject
import kotlin.jvm.JvmOverloads

class BannerPaginationView@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding: ViewBannerPaginationBinding = ViewBannerPaginationBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The image shows only for a non-blank imageUrl; visibility and alpha are both set again
     * because the playback listener may have hidden this view before.
     */
    private fun setBannerUI(bannerItem: JSONObject) = with(binding) {
        titleText.text = bannerItem.optString("title")
        titleText.setTextColor(bannerItem.getColorOrParsedDefault("titleColor", BLANK_COLOR))
        subTitleText.text = bannerItem.optString("subTitle")
        subTitleText.setTextColor(bannerItem.getColorOrParsedDefault("titleColor", BLANK_COLOR))

        movieImage.run {
            bannerItem.optString("imageUrl").let { imageUrl ->
                if (imageUrl.isNotBlank()) {
                    visibility = View.VISIBLE
                    alpha = 1f
                    setImageUrl(imageUrl)
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    fun bindData(bannerItem: JSONObject) {
        setBannerUI(bannerItem)
        val logData = bannerItem.optJSONObject("logData")
        // A missing logData or dataBody gives an empty object, so the log builders below still
        // run, using the opt defaults.
        val dataBody = logData?.optJSONObject("dataBody") ?: JSONObject()
        binding.bannerPaginationVideoPlayer.playerEventListener = object : CategoryPageListener {
            override fun onPageSelected(playbackPosition: Long) {
                ClickTracker.sendClickLog(binding.root, createPlayLog("movie_play_stop", playbackPosition))
            }

            override fun onPageUnselected(playbackPosition: Long) {
                binding.movieImage.visibility = View.GONE

                ClickTracker.sendClickLog(binding.root, createPlayLog("movie_play_start", playbackPosition))
            }

            // Builds a log named click.da_banner.<typeName> with the parent type, number and name
            // from dataBody. When dataBody has a movie_object, that nested object gets the
            // auto-play flag and lap time written into it in place; the lap time is in whole
            // seconds, so 12500 ms gives 12.
            fun createPlayLog(typeName: String, playbackPosition: Long): TrackingLog {
                val trackingLog = TrackingLog(
                    "click.da_banner.$typeName", Log20BodyField.PARENT_TYPE, dataBody.optString("parent_type"), Log20BodyField.PARENT_NO,
                    dataBody.optString("parent_no"), Log20BodyField.PARENT_NAME, dataBody.optString("parent_name")
                )
                val movieObject = dataBody.optJSONObject("movie_object") ?: JSONObject()
                movieObject.putOpt("movie_auto_play_yn", "Y")
                movieObject.putOpt("movie_laptime", (playbackPosition / 1000).toString())
                trackingLog.putJsonField(Log20BodyField.MOVIE_OBJECT, movieObject)
                return trackingLog
            }
        }

        // A blank or missing linkUrl makes the click do nothing; otherwise tracking data is
        // attached to the view before the click is sent, and then the link opens.
        binding.clickLayout.setOnClickListener { view ->
            try {
                bannerItem.optString("linkUrl").takeIf { it.isNotBlank() }?.let { deepUrl ->
                    val trackingData =
                        TrackingData.factory.create(bannerItem, bannerItem.optJSONObject("logData"))
                    trackingData.attachTo(view)
                    ClickTracker.sendClick(view)
                    HbComponentManager.getInstance().openAppLink(deepUrl)
                }
            } catch (e: Exception) {
                AppLog.logger.logError("BannerPaginationView", e)
            }
        }
    }

    companion object {
        /**
         * Fallback passed to getColorOrParsedDefault for both text colors.
         */
        private const val BLANK_COLOR = "#ffffff"
    }
}
