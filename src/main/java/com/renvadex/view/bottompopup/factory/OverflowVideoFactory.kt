/*
 * Builds the single-video banner for the bottom sheet. createView finds the first video entry in
 * the block JSON, binds it into a 16:9 muted player, wires the optional more link and the close
 * button, and logs one impression. The player and the entry live in lateinit fields because the
 * lifecycle observer and the more-link handler use them later. Both fields are assigned at the top
 * of createView, before any handler is registered. An observer on the sheet's lifecycle pauses the
 * video on pause, and on resume it either plays the video or shows its views.
 */
package com.renvadex.view.bottompopup.factory

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.optNonEmptyString
import com.renvadex.video.PopupAutoStartVideoPlayer
import com.renvadex.video.VideoDisplayUtil
import com.renvadex.view.bottompopup.ExhibitionBannerBottomSheet
import com.renvadex.view.bottompopup.LifecycleVideoObserver
import org.json.JSONObject

class OverflowVideoFactory(popup : ExhibitionBannerBottomSheet, block: JSONObject) : ExhibitionBannerFactory.PopupBlockFactoryBase(popup, block) {

    private lateinit var videoView : PopupAutoStartVideoPlayer
    private lateinit var blockData : JSONObject

    fun createView() : View {
        val root = LayoutInflater.from(popup.context).inflate(LayoutIds.layout_exhibition_banner_overflow_video, null, false)
        videoView = root.findViewById(ViewIds.videoView)

        // Never null: it is an empty object when no video entry exists, so the reads below return
        // empty strings.
        blockData = findVideoBlock(block)

        root.findViewById<TextView>(ViewIds.title).text = blockData.optString("title1")

        val videoPlayerLayout = root.findViewById<View>(ViewIds.video_Layout)
        // Height is 9/16 of the screen width using integer math; e.g. a width of 1080 px gives 607
        // px.
        videoPlayerLayout.layoutParams.height = ScreenInfo.getInstance().getScreenWidth() * 9 / 16

        VideoDisplayUtil.getInstance().bindVideo(popup.context, root, blockData, false, true, true)
        videoView.muteSpeaker()

        // `more` 버튼 -> linkUrl1 없으면 GONE 처리함.
        val tvMore : TextView? = root.findViewById(ViewIds.tv_more)
        if(tvMore != null) {
            val moreLink = blockData.optNonEmptyString("linkUrl1")
            if (moreLink != null) {
                val moreDrawable = ContextCompat.getDrawable(tvMore.context, DrawableIds.navi_checkmark_small_chevron_right)
                if (moreDrawable != null) {
                    // setCompoundDrawables draws only drawables with explicit bounds, so the
                    // chevron is sized to dp5 by dp8 first.
                    moreDrawable.setBounds(0 , 0, Mobile11stApplication.dp5, Mobile11stApplication.dp8)
                    tvMore.setCompoundDrawables(null, null, moreDrawable, null)
                }

                tvMore.setOnClickListener { onLinkClick(this@OverflowVideoFactory, moreLink, it) }
            } else {
                tvMore.visibility = View.GONE
            }
        }
        val btnClose : ImageButton = root.findViewById<ImageButton>(ViewIds.btn_close)
        btnClose.setOnClickListener(View.OnClickListener {
            popup.dismiss()
        })

        // The observer is tied to the sheet's lifecycle, so playback follows the sheet as it
        // pauses and resumes.
        popup.lifecycle.addObserver(LifecycleVideoObserver(popup, false, object : LifecycleVideoObserver.LifecycleEventListener {
            override fun onEvent(event: Lifecycle.Event) {
                try {
                    when (event) {
                        Lifecycle.Event.ON_PAUSE -> videoView.pauseFromUser()
                        // A video the user paused stays paused. Otherwise it plays only when
                        // autoplay is enabled; if not, its views are shown without playing.
                        Lifecycle.Event.ON_RESUME -> if (!videoView.pauseByUser) {
                            if (Intro.isVideoAutoPlayEnabled()) {
                                videoView.playNextContent()
                            } else {
                                videoView.showAllViews()
                            }
                        }
                        else -> {}
                    }
                } catch (e: Exception) {
                    AppLog.e(e)
                }
            }
        }))

        trackImpression(blockData)
        return root
    }

    /**
     * Stops at the first OverflowVideo block and uses the first item of its list. No match, no
     * list, or no first item gives an empty object.
     */
    private fun findVideoBlock(json : JSONObject) : JSONObject {
        val blocks = json.optJSONArray("blockList")
        if(blocks != null) {
            for(i in 0 until blocks.length()) {
                val block = blocks.optJSONObject(i)
                if(block != null && block.optString("type") == "ExhibitionBanner_OverflowVideo") {
                    val list = block.optJSONArray("list")
                    if(list != null) return (list.optJSONObject(0) ?: JSONObject())
                    break
                }
            }
        }
        return JSONObject()
    }

    companion object {
        /**
         * Logs the click with the link URL, opens the link as an app link, then dismisses the
         * sheet.
         */
        private fun onLinkClick(factory : OverflowVideoFactory, link : String, view : View) {
            val clickLog = TrackingLog(factory.blockData, "*more", "logData")
            clickLog.putStringField(Log20BodyField.LINK_URL, link)
            ClickTracker.track(view, clickLog)

            HbComponentManager.getInstance().openAppLink(link)
            factory!!.popup!!.dismiss()
        }

    }

    /**
     * Logs only when a logData object exists. The GAIMPRESSED flag inside logData keeps the
     * impression to one per JSON object, and the movie lap time is reset to 0 before sending.
     */
    private fun trackImpression(blockData : JSONObject) {
        val logData = blockData.optJSONObject("logData")
        if (logData != null && "Y" != logData.optString("GAIMPRESSED", "N")) {
            logData.put("GAIMPRESSED", "Y")

            val movie = logData.optJSONObject("dataBody")?.optJSONObject("movie_object")
            movie?.put("movie_laptime", 0)

            // The label comes from logData; e.g. area home and label popup give
            // impression.home.popup.
            val impressionLog = TrackingLog("impression." + logData.optString("area") + "." + logData.optString("label"), blockData)

            // A page id found from the sheet's view replaces the log's source id.
            val sourceId = Log20Tracker.findPageIdFromView(popup.view)
            if (!sourceId.isNullOrBlank()) impressionLog.sourceId = sourceId

            Log20Tracker.trackCellSimple(impressionLog)
        }
    }
}
