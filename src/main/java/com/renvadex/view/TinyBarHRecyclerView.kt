/*
 * Draws a horizontally scrolling list whose scrollbar thumb moves along a short custom track
 * instead of the full view width, and supplies an adapter that packs two JSON items into each row.
 * setThumbAndTrack stores thumb and track lengths in pixels; computeHorizontalScrollOffset then
 * rescales the platform offset so getThumbXinPixels yields an x position inside a track centred in
 * the visible extent. RoundBoxAdapter pairs items 2n and 2n+1 per row, binds image, title and
 * optional Lottie badge for each, and routes clicks through handleLinkClick for logging and
 * navigation.
 */
package com.renvadex.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.ceil
import kotlin.math.roundToInt

class TinyBarHRecyclerView(context: Context, attrs: AttributeSet) : HorizontalRecyclerView(context, attrs) {
    /**
     * Thumb and track lengths in pixels; both stay 0 until setThumbAndTrack is called.
     */
    var thumbSize = 0
    var trackSize = 0

    // Maps the real scroll offset onto the custom track so the thumb spans trackSize - thumbSize.
    override fun computeHorizontalScrollOffset(): Int {
        val range = computeHorizontalScrollRange().toFloat()
        val extent = computeHorizontalScrollExtent().toFloat()
        var offset = super.computeHorizontalScrollOffset().toFloat()
        val trackSubThumb = (trackSize - thumbSize).toFloat()

        // Start offset that centres the track in the extent once scaled back by extent / range.
        // Example: range 1000, extent 400, track 100, thumb 40 gives thumbDiff 375; scroll offset
        // 0 maps to 375 and the maximum 600 maps to 375 + 150 = 525, which getThumbXinPixels turns
        // into 150 and 210 px, a travel of 60 px equal to track minus thumb.
        val thumbDiff = ((1 - trackSize / extent ) * range)/2

        // Float.roundToInt throws IllegalArgumentException on NaN, as when range equals extent
        // with zero offset, so that case reports offset 0.
        return try {
            (thumbDiff + offset * (trackSubThumb * range / extent) / (range - extent)).roundToInt()
        } catch (e: IllegalArgumentException) {
            0
        }
    }

    fun getThumbXinPixels() : Float {
        val extent = computeHorizontalScrollExtent().toFloat()
        val range = computeHorizontalScrollRange().toFloat()
        val offset = computeHorizontalScrollOffset().toFloat()

        // Because computeHorizontalScrollOffset is overridden, this equals paddingLeft plus
        // (extent - track) / 2 plus the scroll fraction times (track - thumb).
        return paddingLeft + extent * offset / range
    }

    /**
     * Takes both lengths in dp and rejects values below 1 or a thumb longer than its track before
     * anything is stored.
     */
    fun setThumbAndTrack(thumb: Int, track: Int) {
        if (thumb < 1 || track < 1 || thumb > track) {
            throw ArithmeticException("parameter thumb and track shouldn't be less than 1, and track should be bigger than thumb.")
        }

        thumbSize = PuiUtil.dpToPx(thumb)
        trackSize = PuiUtil.dpToPx(track)
    }

    class RoundBoxAdapter(val items: JSONArray, val parentView: View) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        //pui.cell.gridscroll.imgtext.roundbox
        class RoundBoxViewHolder(item: View) : RecyclerView.ViewHolder(item) {
            //actually we need 2 cells on a view
            val coverA: LinearLayout = item.findViewById(ViewIds.coverA)
            val iconA: GlideImageView = item.findViewById(ViewIds.iconA)
            val nameA: TextView = item.findViewById(ViewIds.nameA)
            val badgeA: LottieAnimationView = item.findViewById(ViewIds.badgeA)

            val coverB: LinearLayout = item.findViewById(ViewIds.coverB)
            val iconB: GlideImageView = item.findViewById(ViewIds.iconB)
            val nameB: TextView = item.findViewById(ViewIds.nameB)
            val badgeB: LottieAnimationView = item.findViewById(ViewIds.badgeB)
        }

        override fun getItemCount(): Int {
            // Rows are rounded up so an odd tail still gets a row: 5 items give ceil(2.5) = 3
            // rows, the last holding only item 4.
            return ceil((items.length() / 2f)).toInt()
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // optJSONObject returns null past the end or for non-object entries, and the null
            // checks below treat that as an empty cell.
            val objA = items.optJSONObject(position * 2)
            val objB = items.optJSONObject(position * 2 + 1)

            if (holder is RoundBoxViewHolder) {
                val trackers : MutableList<TrackingData> = mutableListOf()
                if (objA != null) {
                    holder.coverA.setOnClickListener { handleLinkClick(objA, it) }
                    holder.iconA.setImageUrl(DataManager.companion.getInstance().resolveImageUrl(objA.optString("imageUrl1")))
                    holder.nameA.text = objA.optString("title1")

                    bindLottieBadge(holder.badgeA, objA)

                    // A's tracking data is built with the trackers list and bound to the whole
                    // row; B's data is only appended to that same list below, not bound on its
                    // own.
                    TrackingData.factory.create(objA, objA.optJSONObject("logData")).withItems(trackers).bindTo(holder.itemView)
                }

                if (objB != null) {
                    // Holders are recycled, so a view left INVISIBLE by an odd last row is made
                    // visible again here.
                    holder.coverB.visibility = View.VISIBLE
                    holder.coverB.setOnClickListener { handleLinkClick(objB, it) }
                    holder.iconB.setImageUrl(DataManager.companion.getInstance().resolveImageUrl(objB.optString("imageUrl1")))
                    holder.nameB.text = objB.optString("title1")

                    bindLottieBadge(holder.badgeB, objB)

                    trackers.add(TrackingData.factory.create(objB, objB.optJSONObject("logData")).build())
                } else {
                    // INVISIBLE rather than GONE keeps B's layout space while hiding its stale
                    // content.
                    holder.coverB.visibility = View.INVISIBLE
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return RoundBoxViewHolder(LayoutInflater.from(parent.context).inflate(
                LayoutIds.cell_pui_gridscroll_imgtext_roundbox_item, parent, false)
            )
        }

        fun bindLottieBadge(imageView: LottieAnimationView, data: JSONObject) {
            val lottieUrl = data.optString("lottieUrl")

            if (lottieUrl.isNullOrBlank()) {
                imageView.visibility = View.GONE
                return
            }

            imageView.visibility = View.VISIBLE
            // A recycled view may still be playing an earlier badge, so it is stopped before the
            // new load.
            imageView.cancelAnimation()

            // The load is asynchronous; success sets and plays the composition, while failure is
            // only logged.
            val lottieTask = LottieCompositionFactory.fromUrl(imageView.context, lottieUrl)
            lottieTask?.addListener { imageView.playComposition(it) }
            lottieTask?.addFailureListener { AppLog.logger.e(it) }
        }

        private fun LottieAnimationView.playComposition(composition: LottieComposition?) {
            composition?.also {
                setComposition(it)
                playAnimation()
            }
        }

        /**
         * Sends the click log first, then opens linkUrl1 only when it is non-empty; an exception
         * from either step is logged and not rethrown.
         */
        fun handleLinkClick(linkObj: JSONObject, view: View) {
            try {
                ClickTracker.sendClickLog(view, TrackingLog(linkObj))
                if (linkObj.optString("linkUrl1").isNotEmpty()) {
                    HbComponentManager.getInstance().openAppLink(linkObj.optString("linkUrl1"))
                }
            } catch (ex: Exception){
                AppLog.logger.logException(RoundBoxAdapter::class.simpleName, ex)
            }
        }
    }
}
