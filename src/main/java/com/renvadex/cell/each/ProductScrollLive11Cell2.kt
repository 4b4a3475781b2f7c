/*
 * Builds and binds a list cell that shows a themed header (two titles, a subtitle with an optional
 * link, an image and a "more" button) above a horizontally paging row of live, scheduled or VOD
 * cards. createListCell inflates the layout and replaces the companion's shared PagerSnapHelper.
 * updateListCell later binds the first entry of the cell's "list" array and installs a
 * LiveScrollAdapter. It then posts bindRecyclerView, which attaches that helper to the row. Every
 * click handler attaches tracking data to the clicked view, sends the click log, and then opens a
 * link or reloads the block.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.DrawableIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiProductScrollLive11ThemeBinding
import com.renvadex.databinding.ProductLive11ThemeItemBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.subfragment.live11.common.canUseFakeDrag
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.video.VideoDisplayUtil
import com.renvadex.view.HorizontalVideoRecyclerView
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONObject

abstract class ProductScrollLive11Cell2 {
    companion object {
        /**
         * One helper shared by every cell built from this class; each createListCell call replaces
         * it, and bindRecyclerView attaches whichever instance was created most recently.
         */
        private var pagerSnapHelper: PagerSnapHelper? = null

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, clickListener: CellClickListener): View {
            // Neither data nor clickListener is used here, and no tag is set; updateListCell
            // expects the view's tag to already hold a CellTag.
            pagerSnapHelper = PagerSnapHelper()
            val binding = CellPuiProductScrollLive11ThemeBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, convertView: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, convertView, data)

                // If the tag is not a CellTag, this cast throws, and the catch below only logs the
                // error, so nothing else is bound.
                val tag = convertView.tag as CellTag
                // The flag is written into the caller's JSONObject itself, and that same object is
                // then stored on the tag.
                data.put("isMultipleVideosInList", true)
                tag.data = data
                tag.position = position

                val list = data.optJSONArray("list")
                // A missing or empty "list" returns after the tag is updated but before any view
                // is touched, so a recycled view keeps its previous content.
                if (list == null || list.length() < 1) {
                    return
                }

                val binding = CellPuiProductScrollLive11ThemeBinding.bind(convertView)
                val item = list.optJSONObject(0) ?: return

                with(binding) {
                    // 상단 텍스트 영역
                    run {
                        val title1 = item.optString("title1")
                        // Titles are cut to at most 14 characters: a 20-character title keeps its
                        // first 14, and a 5-character title is kept whole.
                        primaryTitle.text = title1.substring(0, title1.length.coerceAtMost(14))
                        primaryTitle.setTextColorFromHex(item.optString("title1Color"))
                        DisplayUtil.fitTextToWidth(context, primaryTitle, 16, 16)

                        val title2 = item.optString("title2")
                        secondaryTitle.text = title2.substring(0, title2.length.coerceAtMost(14))
                        secondaryTitle.setTextColorFromHex(item.optString("title2Color"))
                        DisplayUtil.fitTextToWidth(context, secondaryTitle, 16, 16)

                        return@run
                    }

                    with(subtitle) { // 부제목
                        // Inside the run block below, "this" is the subtitle JSON object and
                        // "this@with" is the subtitle TextView, whose name this local value
                        // shadows.
                        val subtitle = item.optJSONObject("subtitle")
                        subtitle?.run {
                            val subtitleLinkUrl = optString("subtitle1LinkUrl")
                            val subtitleText = optString("subtitle1")
                            // The subtitle is cut to 22 characters, a longer limit than the
                            // titles' 14.
                            this@with.text = subtitleText.substring(0, subtitleText.length.coerceAtMost(22))
                            this@with.setTextColorFromHex(optString("subtitle1Color"))
                            this@with.setOnClickListener {
                                // The link URL is captured at bind time, and handleSubtitleClick
                                // returns without logging when it is blank.
                                handleSubtitleClick(subtitleLinkUrl, this, this@with, convertView, it)
                            }
                            // The last argument is 24 rather than 16 exactly when a link URL is
                            // present, the same case in which subtitleLinkIcon is shown below.
                            DisplayUtil.fitTextToWidth(context, this@with, 16, if (subtitleLinkUrl.isBlank()) 16 else 24)
                        }
                        return@with
                    }

                    with(subtitleLinkIcon) {
                        val subtitle = item.optJSONObject("subtitle")
                        val subtitleLinkUrl = subtitle?.optString("subtitle1LinkUrl")
                        // The icon shows only when the subtitle object exists and its link is
                        // non-blank; a missing subtitle hides it.
                        val isVisible = (subtitle != null) && (subtitleLinkUrl?.isNotBlank() == true)
                        this.isVisible = isVisible
                        return@with
                    }

                    // 이미지 영역
                    run {
                        image.setImageUrl(item.optString("image1"))
                        image.setDefaultImageResId(DrawableIds.img_theme_default)
                        return@run
                    }

                    // 가로 스크롤 영역
                    itemContainer.run {
                        // Without an "items" array, the adapter, properties and subscription of
                        // this recycler view are left as the last bind set them.
                        item.optJSONArray("items")?.let { items ->
                            val liveScrollAdapter = LiveScrollAdapter(itemContainer, items)

                            setHasFixedSize(true)
                            adapter = liveScrollAdapter

                            // The raw items array and the cell view are stored on the recycler
                            // view itself before the video subscription, which receives both
                            // views.
                            this.items = items
                            this.convertView = convertView
                            VideoDisplayUtil.getInstance().subscribeRecyclerPlay(convertView, this)
                            // post runs bindRecyclerView later on the UI thread instead of during
                            // this bind call.
                            post { bindRecyclerView(itemContainer, item) }
                        }

                        return@run
                    }

                    // 더보기 버튼
                    item.optJSONObject("moreButton")?.run {
                        moreButton.isVisible = true
                        moreButton.setOnClickListener { handleMoreClick(this, convertView, binding, it) }
                        currentPositionTextView.text = optString("current")
                        // For example, current "2" and total "5" show as "2" and "/5".
                        totalPositionTextView.text = "/" + optString("total")
                    } ?: run {
                        // With no "moreButton" object, the button is hidden, and the position
                        // texts keep whatever an earlier bind wrote.
                        moreButton.isVisible = false
                    }

                    // 클릭 로그
                    trackListCell(item, binding)
                }
            } catch (ex: Exception) {
                AppLog.error("CellProductScrollLive11Theme", ex)
            }
        }

        private fun trackListCell(json: JSONObject, binding: CellPuiProductScrollLive11ThemeBinding) {
            val allTrackingData = mutableListOf<TrackingData>()
            with(binding) {
                TrackingData.factory.run {
                    // The subtitle entry is marked as shown and attached to the cell root; the
                    // more button entry is added afterwards to the same list passed to
                    // setSubItems.
                    fromJson(json.optJSONObject("subtitle"), json.optJSONObject("subtitle")?.optJSONObject("logData")).setShown(true).setSubItems(allTrackingData).attachTo(root)

                    json.optJSONObject("moreButton")?.run {
                        allTrackingData.add(fromJson(this, this.optJSONObject("logData")).attachTo(moreButton))
                    }
                    return@run
                }
            }
        }

        private fun bindRecyclerView(recyclerView: HorizontalVideoRecyclerView, data: JSONObject) {
            try {
                // Attaches the shared helper to this row before the block is bound and scrolled;
                // if createListCell has never run, the helper is null and this step is skipped.
                pagerSnapHelper?.apply { attachToRecyclerView(recyclerView) }

                recyclerView.run {
                    bindBlock(data, 3)
                    // Uses the same 142 dp figure that bindChannelInfo uses when wrapping card
                    // titles.
                    scrollToCurrentPosition(PuiUtil.dpToPx(142))
                }
            } catch (ex: Exception) {
                AppLog.error("CellProductScrollLive11Theme", ex)
            }
        }

        private fun handleSubtitleClick(linkUrl: String, data: JSONObject, subtitleTextView: TextView, convertView: View, view: View) {
            try {
                // A blank link stops the click before any log is sent or any block is loaded.
                if(linkUrl.isBlank()) return

                // 부제 클릭 로그
                TrackingData.factory.fromSource(TrackingLog(data, "logData")).attachTo(subtitleTextView)
                ClickTracker.sendClickLog(subtitleTextView)

                // The block is reloaded with the subtitle JSON before the app link opens, and the
                // view's tag must be a CellTag for the gridOption lookup.
                PuiUtil.loadAjaxBlockSimple((convertView.tag as CellTag).gridOption, convertView, data, false, true)
                HbComponentManager.getInstance().openAppLink(data.optString("subtitle1LinkUrl"))
            } catch (ex: Exception) {
                AppLog.error("CellProductScrollLive11Theme", ex)
            }
        }

        private fun handleMoreClick(data: JSONObject, convertView: View, binding: CellPuiProductScrollLive11ThemeBinding, view: View) {
            try {
                // 더보기 클릭 로그
                TrackingData.factory.fromSource(TrackingLog(data, "logData")).attachTo(view)
                ClickTracker.sendClickLog(view)

                // Reloads the block with the moreButton JSON, then resets the horizontal row.
                PuiUtil.loadAjaxBlockSimple((convertView.tag as CellTag).gridOption, convertView, data, false, true)
                binding.itemContainer.reset()
            } catch (ex: Exception) {
                AppLog.error("CellProductScrollLive11Theme", ex)
            }
        }

        /**
         * Only values starting with "#" are parsed; a value such as "red" is ignored and the
         * previous colour stays. A malformed value such as "#12" makes Color.parseColor throw,
         * which the caller's catch logs.
         */
        private fun TextView.setTextColorFromHex(colorHex: String) {
            if (colorHex.isNotBlank() && colorHex.startsWith("#")) {
                setTextColor(Color.parseColor(colorHex))
            }
        }
    }

    /**
     * Shows one card per item in a looping row: positions beyond the array wrap round through the
     * modulo in bindItem.
     */
    private class LiveScrollAdapter(
            private val recyclerView: HorizontalVideoRecyclerView,
            private val items: JSONArray
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        inner class ItemViewHolder(val binding: ProductLive11ThemeItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding = ProductLive11ThemeItemBinding.inflate(
                parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                parent, false)
            return ItemViewHolder(binding)
        }

        /**
         * A fixed large count lets the row scroll far in both directions while items repeat.
         */
        override fun getItemCount(): Int = 100000

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindItem(holder as ItemViewHolder, position)
        }

        private fun bindItem(holder: ItemViewHolder, position: Int) {
            try {
                // For example, with 3 items, position 7 maps to index 1, and that index also
                // drives the 1-based sort order in the logs.
                val normalizedPosition = position % items.length()
                val itemData = items.optJSONObject(normalizedPosition) ?: return

                with(holder.binding) {
                    // 회원, 채널 타이틀
                    bindChannelInfo(this, itemData)

                    // 상품명
                    bindProductInfo(this, itemData, normalizedPosition)

                    // 공통 -> 라이브, 예약, VOD 영상 조건
                    bindLiveStatus(this, itemData)

                    // 영상
                    bindVideoPlayer(this, itemData)

                    // 클릭 로그
                    trackItemViews(this, itemData, normalizedPosition)
                }
            } catch (ex: Exception) {
                AppLog.error("CellProductScrollLive11Theme", ex)
            }
        }

        private fun bindChannelInfo(binding: ProductLive11ThemeItemBinding, data: JSONObject) {
            with(binding) {
                data.optJSONObject("channelInfo")?.run {
                    val hasTitle = optString("title").isNotBlank()
                    // INVISIBLE rather than GONE keeps the channel row's space, whether the title
                    // is blank or the object is missing.
                    channelContainer.visibility = if(hasTitle) View.VISIBLE else View.INVISIBLE
                    
                    userImg.setDefaultImageResId(DrawableIds.ic_img_seller_default)
                    userImg.setImageUrl(optString("imageUrl"))
                    userId.text = optString("title")
                    // Defaults to "#666666" when no colour is given; unlike setTextColorFromHex, a
                    // malformed value is not filtered here, and the exception stops the rest of
                    // this card's binding.
                    userId.setTextColor(Color.parseColor(optString("titleColor", "#666666")))
                } ?: run {
                    channelContainer.visibility = View.INVISIBLE
                }

                // 라이브 제목
                run {
                    title.text = data.optString("title")
                    // Wrap width is 142 dp minus 24 dp, which is 118 dp converted to pixels.
                    val viewWidthMinusPadding = PuiUtil.dpToPx(142) - PuiUtil.dpToPx(24)
                    DisplayUtil.wrapTextLines(title, viewWidthMinusPadding)
                }

                // 클릭 이벤트
                root.setOnClickListener { handleLiveClick(data, this@LiveScrollAdapter, it) }
                channelContainer.setOnClickListener { handleChannelClick(data, this@LiveScrollAdapter, it) }
            }
        }

        private fun bindProductInfo(binding: ProductLive11ThemeItemBinding, data: JSONObject, normalizedPosition: Int) {
            with(binding) {
                data.optJSONObject("productInfo")?.run {
                    productGroup.isVisible = true
                    val imageUrl = optString("imageUrl")
                    if (imageUrl.isNotBlank()) {
                        productThumbnail.isVisible = true
                        productThumbnail.setImageUrl(imageUrl)
                    } else {
                        productThumbnail.isVisible = false
                    }
                    prdNm.text = optString("prdNm")

                    val finalPrice = optString("finalDscPrice")
                    val hasPriceOption = has("priceInfo")
                    // The price row shows only when there is no "priceInfo" and the price is
                    // neither "0" nor empty; with "priceInfo" present, prdOption shows its "text1"
                    // instead.
                    priceContainer.isVisible = !hasPriceOption && ("0" != finalPrice && "" != finalPrice)
                    prdOption.isVisible = hasPriceOption
                    price.text = finalPrice
                    // Falls back to "원" when no unit text is supplied.
                    priceWon.text = optString("unitText", "원")
                    DisplayUtil.addOptionPriceText(optString("optPrcText",""), priceContainer, ViewIds.priceWonTilt)
                    optJSONObject("priceInfo")?.run { prdOption.text = optString("text1") }

                    // Here "this" is the productInfo object, so the click reads its own "linkUrl"
                    // and "logData".
                    productContainer.setOnClickListener { handleProductClick(this, normalizedPosition, this@LiveScrollAdapter, it) }
                } ?: run {
                    productGroup.isVisible = false
                }
            }
        }

        private fun bindLiveStatus(binding: ProductLive11ThemeItemBinding, data: JSONObject) {
            // Only these exact uppercase values change the view; any other value, including a
            // lowercase one, leaves the groups as an earlier bind set them.
            when(data.optString("liveStatus")) {
                "ONAIR" -> {
                    binding.onAirGroup.isVisible = true
                    binding.scheduledGroup.isVisible = false
                    binding.vodPlayImage.isVisible = false
                    binding.vodPlayCount.isVisible = false
                    binding.vodExtraText.isVisible = false
                    binding.liveCount.text = data.optString("count")
                }
                "SCHEDULED" -> {
                    binding.onAirGroup.isVisible = false
                    binding.scheduledGroup.isVisible = true
                    binding.vodPlayImage.isVisible = false
                    binding.vodPlayCount.isVisible = false
                    binding.vodExtraText.isVisible = false
                    binding.scheduledDate.text = data.optString("liveScheduleDate")
                    binding.scheduledTime.text = data.optString("liveScheduleTime")
                }
                "VOD" -> {
                    binding.onAirGroup.isVisible = false
                    binding.scheduledGroup.isVisible = false

                    val count = data.optString("count")
                    // Auto-play needs the global auto-play setting, canUseFakeDrag() and a "movie"
                    // entry; when all three hold, the static play image and extra text are hidden.
                    val isVodAutoPlaying = (Intro.isVideoAutoPlayEnabled() && canUseFakeDrag()) && data.has("movie")

                    binding.vodPlayCount.text = count
                    // An empty count hides the count view instead of showing blank text.
                    binding.vodPlayCount.isVisible = count.isNotBlank()

                    binding.vodExtraText.text = data.optString("vodExtraText")
                    binding.vodExtraText.isVisible = !isVodAutoPlaying

                    binding.vodPlayImage.isVisible = !isVodAutoPlaying
                }
            }
        }

        private fun bindVideoPlayer(binding: ProductLive11ThemeItemBinding, data: JSONObject) {
            binding.prdImg.setDefaultImageResId(DrawableIds.thum_default)
            binding.prdImg.setImageUrl(data.optString("imageUrl"))

            binding.videoView.run {
                sendMovieStopLog = false
                // VOD also requires canUseFakeDrag(), while ONAIR needs only the status; either
                // one still needs a "movie" entry for video to play.
                val isVod = canUseFakeDrag() && data.optString("liveStatus") == "VOD"
                val isOnAir = data.optString("liveStatus") == "ONAIR"
                val isVideoAutoPlaying = (isVod || isOnAir) && data.has("movie")

                if (isVod) this.setPlayButtonViews(binding.vodPlayImage, binding.vodExtraText) else this.clearPlayButtonViews()

                if (isVideoAutoPlaying) {
                    // The component is registered on the row under its own hashCode string before
                    // the video is bound.
                    getVideoComponent()?.run { recyclerView.addVideoComponent(hashCode().toString(), this) }
                    VideoDisplayUtil.getInstance().bindVideo(binding.root.context, binding.root, data, false, true, true)
                } else {
                    // Items without playable video release the player, and the video view is
                    // hidden on the next line.
                    releasePlayer()
                }
                this.isVisible = isVideoAutoPlaying
            }

        }


        private fun trackItemViews(binding: ProductLive11ThemeItemBinding, data: JSONObject, normalizedPosition: Int) {
            val allTrackingData = mutableListOf<TrackingData>()
            TrackingData.factory.run {
                // 공통 클릭 로그
                fromJson(data, data.optJSONObject("logData")).setShown(true).setSubItems(allTrackingData).attachTo(binding.root)

                // 상품 클릭 로그
                data.optJSONObject("productInfo")?.run {
                    // The product entry is attached to cardContainer, although the product click
                    // listener is set on productContainer.
                    allTrackingData.add(fromJson(this, optJSONObject("logData")).setSortOrder(normalizedPosition + 1).attachTo(binding.cardContainer))
                }

                // 채널 클릭 로그
                data.optJSONObject("channelInfo")?.run {
                    allTrackingData.add(fromJson(this, optJSONObject("logData")).setSortOrder(normalizedPosition + 1).attachTo(binding.channelContainer))
                }
            }
        }

        private fun handleLiveClick(data: JSONObject, adapter: LiveScrollAdapter, view: View) {
            try {
                // The status is uppercased here, so "vod" also selects vodUrl; every other status
                // takes the URL from PuiUtil.getLiveUrl.
                val linkUrl = when(data.optString("liveStatus").uppercase()) {
                    "VOD" -> data.optString("vodUrl")
                    else -> PuiUtil.getLiveUrl(data)
                }
                
                // Blank links do nothing: no log is sent, no link is opened, and auto-scroll keeps
                // running.
                if (linkUrl.isNotBlank()) {
                    TrackingData.factory.fromSource(TrackingLog(data, "logData")).attachTo(view) // 라이브 공통 로그
                    ClickTracker.sendClickLog(view)

                    HbComponentManager.getInstance().openAppLink(linkUrl)
                    // Auto-scroll stops only after the log is sent and the link has been opened.
                    adapter.recyclerView.stopAutoScroll()
                }
            } catch (ex: Exception) {
                AppLog.error("CellProductScrollLive11Theme", ex)
            }
        }

        private fun handleProductClick(data: JSONObject, normalizedPosition: Int, adapter: LiveScrollAdapter, view: View) {
            try {
                val linkUrl = data.optString("linkUrl")
                if (linkUrl.isNotBlank()) {
                    // Logs with the 1-based position, e.g. index 0 becomes sort order 1, matching
                    // trackItemViews.
                    TrackingData.factory.fromJson(data, data.optJSONObject("logData")).setSortOrder(normalizedPosition + 1).attachTo(view)
                    ClickTracker.sendClickLog(view)

                    HbComponentManager.getInstance().openAppLink(linkUrl)
                    adapter.recyclerView.stopAutoScroll()
                }
            } catch (ex: Exception) {
                AppLog.error("CellProductScrollLive11Theme", ex)
            }
        }

        private fun handleChannelClick(data: JSONObject, adapter: LiveScrollAdapter, view: View) {
            try {
                val channelInfo = data.optJSONObject("channelInfo")
                val linkUrl = channelInfo?.optString("linkUrl")
                // Both the channelInfo object and a non-blank link are required; otherwise the
                // click does nothing.
                if (channelInfo != null && !linkUrl.isNullOrBlank()) {

                    TrackingData.factory.fromJson(channelInfo, channelInfo.optJSONObject("logData")).attachTo(view)
                    ClickTracker.sendClickLog(view)

                    HbComponentManager.getInstance().openAppLink(linkUrl)
                    adapter.recyclerView.stopAutoScroll()
                }
            } catch (ex: Exception) {
                AppLog.error("CellProductScrollLive11Theme", ex)
            }
        }
    }
}
