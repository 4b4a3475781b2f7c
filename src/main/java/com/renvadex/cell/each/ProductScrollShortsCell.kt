/*
 * Renders a horizontally scrolling row of short-video product cards from a JSON "list" and wires
 * them into recycler-driven video playback. createListCell only inflates the layout.
 * updateListCell binds it: it attaches tracking data, updates the view's CellTag, and creates a
 * new ShortsAdapter on each update, which is also subscribed through VideoDisplayUtil. Each card
 * stores its JSON object as the tag of its root and its shop area, and the static click handlers
 * read that tag to log the click and open an app link. Cards whose movie is set to auto-play bind
 * a video through VideoDisplayUtil and register its VideoComponent with the
 * HorizontalVideoRecyclerView.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductScrollShortsBinding
import com.renvadex.databinding.ShortsBasicItemBinding
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackerManager
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.video.VideoComponent
import com.renvadex.video.VideoDisplayUtil
import com.renvadex.view.HorizontalVideoRecyclerView
import org.json.JSONArray
import org.json.JSONObject

internal abstract class ProductScrollShortsCell {
    companion object {

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
            return ProductScrollShortsBinding.inflate(LayoutInflater.from(context)).root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                val binding: ProductScrollShortsBinding = ProductScrollShortsBinding.bind(view)
                PuiUtil.bindLayoutMargins(context, binding.root, data)

                // Marks the whole cell as shown for impression tracking before any child card is
                // bound.
                TrackingData.from(data, data.optJSONObject("logData")).shown(true).attachTo(view)

                var tag: CellCreator.CellTag? = binding.root.tag as CellCreator.CellTag?
                if (tag != null) {
                    // Only when the root already carries a CellTag is the passed JSON flagged in
                    // place as holding several videos, and the tag refreshed with the current data
                    // and position.
                    data.put("isMultipleVideosInList", true)
                    tag.data = data
                    tag.position = position
                }
                val list: JSONArray? = data.optJSONArray("list")
                if (list != null) {
                    binding.root.visibility = VISIBLE
                    val rvVideoList: HorizontalVideoRecyclerView = binding.itemContainer
                    // A fresh adapter is created on each update, so the row is rebuilt from this
                    // list rather than updated in place.
                    rvVideoList.adapter = ShortsAdapter(context, rvVideoList, list)

                    // items and convertView are set on the recycler view before it is subscribed
                    // for recycler playback.
                    binding.itemContainer.items = list
                    binding.itemContainer.convertView = binding.root

                    VideoDisplayUtil.getInstance()
                        .subscribeRecyclerPlay(binding.root, rvVideoList)
                } else
                    binding.root.visibility = GONE

            } catch (ignored: Exception) {
                // Any binding error is logged and leaves the cell in whatever partial state it had
                // reached.
                AppLog.e("CellPuiProductScrollShortsBasic", ignored)
            }
        }
    }

    internal class ShortsAdapter(
        private val context: Context,
        private val videoList: HorizontalVideoRecyclerView,
        private val items: JSONArray
    ) : RecyclerView.Adapter<ShortsAdapter.ShortsViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortsViewHolder {
            return ShortsViewHolder(
                ShortsBasicItemBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: ShortsViewHolder, position: Int) {
            bindItem(holder, position)
        }

        override fun getItemCount(): Int {
            // Counts every array entry, including ones that are not objects; bindItem hides those
            // rows.
            return items.length()
        }

        internal class ShortsViewHolder(val binding: ShortsBasicItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

            companion object {

                @JvmStatic
                fun onItemClick(view: View) {
                    // Returns silently when the tag is null, so a view bound without data ignores
                    // taps.
                    val data: JSONObject = view.tag as JSONObject? ?: return
                    ClickTracker.track(view, TrackingLog(data))
                    HbComponentManager.getInstance().openAppLink(data.optString("linkUrl"))
                }

                @JvmStatic
                fun onShopClick(view: View) {
                    val data: JSONObject = view.tag as JSONObject? ?: return

                    val shopLinkUrl: String =
                        data.optString("shopLinkUrl", data.optString("shopLink"))
                    if (shopLinkUrl.length > 0) {
                        // With a shop link, the click is logged with the "shopLogData" data and
                        // opens the shop; otherwise it behaves like onItemClick.
                        ClickTracker.track(view, TrackingLog(data, "shopLogData"))
                        HbComponentManager.getInstance().openAppLink(shopLinkUrl)
                        return
                    }
                    ClickTracker.track(view, TrackingLog(data))
                    HbComponentManager.getInstance().openAppLink(data.optString("linkUrl"))
                }
            }

            fun bindCell(context: Context, videoList: HorizontalVideoRecyclerView, data: JSONObject) {
                try {
                    val subTracking: MutableList<TrackingData> = mutableListOf()
                    // The subTracking list is handed to setSubItems now and filled at the end of
                    // this method, once the shop fields are known.
                    val logData: TrackingData = TrackingData.from(data, data.optJSONObject("logData"))
                        .shown(true).setSubItems(subTracking)
                    logData.attachTo(binding.root)

                    binding.root.setOnClickListener { onItemClick(it) }
                    // Both views carry the same item JSON so that onItemClick and onShopClick can
                    // read it back from whichever view was clicked.
                    binding.root.tag = data

                    binding.shopArea.setOnClickListener { onShopClick(it) }
                    binding.shopArea.tag = data

                    binding.prdImg.setImageUrl(data.optString("imageUrl"))

                    val movie: JSONObject? = data.optJSONObject("movie")
                    if (movie != null) {
                        val autoPlay: String = movie.optString("movieAutoPlayYn")
                        val videoUrl: String = movie.optString("movieUrl")
                        if (Intro.instance.getCurrentFragment() is MainNativeFragment) {
                            val fragment: MainNativeFragment = Intro.instance.currentFragment as MainNativeFragment
                            // When the current screen is a MainNativeFragment, the page id from
                            // TrackerManager is written into the item data before bindVideo
                            // receives it.
                            data.put("pageId", TrackerManager.getInstance().getPageInfo().pageId)
                        }
                        if (autoPlay == "Y") {
                            // 동영상 자동 플레이이면
                            VideoDisplayUtil.getInstance().bindVideo(
                                context,
                                binding.root,
                                data,
                                false,
                                true,
                                true
                            )
                            val vc: VideoComponent? = binding.videoView.videoComponent
                            if (vc != null) {
                                // Registered under the string form of its hashCode; the player
                                // then loops the single video, and the listener hides the play
                                // icon once playback actually starts.
                                videoList.addVideoComponent(vc.hashCode().toString(), vc)
                                vc.player2.repeatMode = Player.REPEAT_MODE_ONE
                                vc.player2.addListener(object : Player.Listener {
                                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                                        if (isPlaying)
                                            binding.vodPlayImage.visibility = GONE
                                    }
                                })
                            }
                            // At bind time the play icon is hidden only when auto-play is enabled
                            // app-wide and a movie URL exists; otherwise it stays until the
                            // listener above hides it.
                            binding.vodPlayImage.visibility =
                                if (Intro.isVideoAutoPlayEnabled() && videoUrl.isNotEmpty()) GONE else VISIBLE

                        } else binding.vodPlayImage.visibility = VISIBLE

                        var playTime: Int =
                            movie.optInt("movieRunningTime", 0) // 전체 Play Time(단위 : ms)
                        if (playTime > 0) {
                            // playTime(msec) :: ex) 100000, 10000, 1000
                            if (playTime > 1000)
                                // Values above 1000 are treated as milliseconds and cut to whole
                                // seconds; for example, 100000 becomes 100, shown as "01:40", and
                                // 1500 becomes 1, shown as "00:01".
                                playTime /= 1000
                            binding.playTimeText.text = String.format("%02d:%02d", playTime / 60, playTime % 60)
                        } else {
                            // A missing or non-positive running time hides the duration icon.
                            binding.playTimeIcon.visibility = GONE
                        }
                    } else {
                        // Without a movie object, the duration icon is hidden and the static play
                        // icon is shown.
                        binding.playTimeIcon.visibility = GONE
                        binding.vodPlayImage.visibility = VISIBLE
                    }

                    binding.title.text = data.optString("title")
                    // Lays out the title's lines against a width of 118dp converted to pixels.
                    DisplayUtil.wrapTextLines(binding.title, PuiUtil.dpToPx(118))

                    val shopIcon: String = data.optString("shopIcon")
                    binding.shopIcon.apply {
                        // The icon and the title are each shown only when non-empty, with
                        // visibility set on both branches because holders are recycled.
                        if (shopIcon.isNotEmpty()) {
                            setImageUrl(data.optString("shopIcon"))
                            visibility = VISIBLE
                        } else visibility = GONE
                    }

                    val shopTitle: String = data.optString("shopTitle")
                    binding.shopTitle.apply {
                        if (shopTitle.isNotEmpty()) {
                            text = shopTitle
                            visibility = VISIBLE
                        } else visibility = GONE
                    }

                    val shopLogData: JSONObject? = data.optJSONObject("shopLogData")
                    // The shop sub-impression is recorded only when shopLogData exists and both
                    // icon and title are shown, using the shop title as the version and "PL2" (0
                    // when absent) as the sort order.
                    if (shopLogData != null && shopIcon.isNotEmpty() && shopTitle.isNotEmpty()) subTracking.add(
                        TrackingData.from(shopLogData, shopLogData)
                            .setVersion(shopTitle).setSortOrder(data.optInt("PL2")).snapshot()
                    )
                } catch (ignored: Exception) {
                    // Errors while binding a card are logged, and the card keeps whatever fields
                    // were set before the failure.
                    AppLog.e("CellPuiProductScrollShortsBasic", ignored)
                }
            }
        }

        fun bindItem(holder: ShortsViewHolder, position: Int) {
            try {
                // optJSONObject returns null for non-object entries, so those rows are hidden
                // while still counting toward getItemCount.
                val data: JSONObject? = items.optJSONObject(position)
                if (data != null) {
                    holder.itemView.visibility = VISIBLE
                    holder.bindCell(holder.itemView.context, videoList, data)
                } else {
                    holder.itemView.visibility = GONE
                }
            } catch (ignored: Exception) {
                AppLog.e("CellPuiProductScrollShortsBasic", ignored)
            }
        }
    }
}
