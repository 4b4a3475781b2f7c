/*
 * Shows a horizontal list of related content cards for a product, loaded from the cell's
 * contentUrl. bindCell uses the root layout's tag as a cache: a null tag triggers a network load
 * with the cell hidden, a response with items is stored in the tag and bound, and later binds of
 * the same view reuse that JSON without a request. RelatedItemsAdapter draws each card from the
 * cached items, widens the card when there is only one, and sends one impression log per item by
 * flagging the item inside the cached JSON. Touching a card sends a click log and opens its link.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.HorizontalListBinding2
import com.renvadex.databinding.PcellContentsItemBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.view.GlideImageView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 상품 상세 연관 콘텐츠 Cell
 */
abstract class RelatedItemsCell {
    companion object {
        /**
         * One helper serves every cell and has no fields; the cached data lives in each view's
         * tag.
         */
        private val helper = RelatedItemsHelper()

        @JvmStatic
        fun createView(context: Context, cellJson: JSONObject, sharedData: Any, clickListener: CellCreator.CellClickListener): View = helper.createView(context, cellJson, sharedData, clickListener)

        @JvmStatic
        fun bindView(context: Context, cellJson: JSONObject, sharedData: Any, cellView: View, cellGroupPosition: Int, clickListener: CellCreator.CellClickListener) = helper.bindCell(context, cellJson, sharedData, cellView, cellGroupPosition, clickListener)
    }

    /**
     * 연관 콘텐츠 Cell 전용 Helper
     */
    class RelatedItemsHelper {
        /**
         * The position comes from the list's touch callback and indexes the same items array the
         * adapter draws. A click log is sent only for a non-empty linkUrl, with POSITION_L2
         * counted from 1, so the first card (position 0) logs 1. Exceptions are logged instead of
         * thrown so one bad item cannot break touch handling.
         */
        private fun logItemClick(cellJson: JSONObject, viewHolder: RecyclerView.ViewHolder, position: Int) {
            try {
                if (position == RecyclerView.NO_POSITION) return
                val items = cellJson.optJSONArray("items") ?: return
                val item = items.optJSONObject(position) ?: return
                val linkUrl = item.optString("linkUrl")

                if (linkUrl.isNotEmpty()) {
                    val log = TrackingLog(item, "logData").apply {
                        putIntField(Log20BodyField.POSITION_L2, position + 1)
                    }
                    ClickTracker.track(viewHolder.itemView, log)
                }

                HbComponentManager.getInstance().openAppLink(linkUrl)
            } catch (e: Exception) {
                AppLog.logger.logException("ProductCellContents", e)
            }
        }

        fun bindCell(context: Context, cellJson: JSONObject, sharedData: Any, cellView: View, cellGroupPosition: Int, clickListener: CellCreator.CellClickListener) {
            val binding = HorizontalListBinding2.bind(cellView)

            try {
                // Here the tag is set only by a response with items, so the first bind of a view
                // fetches and later binds reuse the cached JSON.
                val sharedDataJson = binding.rootLayout.tag
                if (sharedDataJson == null) {
                    loadRelatedItems(binding, cellJson.optString("contentUrl"))
                } else if (sharedDataJson is JSONObject) {
                    binding.rootLayout.visibility = View.VISIBLE
                    binding.title.text = sharedDataJson.optString("title", "연관 콘텐츠")
                    bindList(binding, sharedDataJson)
                } else {
                    // A tag of any other type is treated as unusable and the cell is hidden.
                    binding.rootLayout.visibility = View.GONE
                }

            } catch (e: Exception) {
                binding.rootLayout.visibility = View.GONE
                AppLog.logger.logException("ProductCellContents", e)
            }
        }

        /**
         * Builds a fresh adapter on each bind so the list reflects the JSON passed in; the touch
         * listener reads the same JSON, so touched positions match the drawn cards.
         */
        private fun bindList(binding: HorizontalListBinding2, sharedDataJson: JSONObject) {
            val listView = binding.hListView
            val adapter = RelatedItemsAdapter(sharedDataJson, binding)
            listView.setAdapter(adapter)

            // 아이템 터치 시 클릭 로그 전송 및 링크 이동
            listView.setOnItemTouchListener { viewHolder, position -> logItemClick(sharedDataJson, viewHolder, position) }
            listView.adapter?.notifyDataSetChanged()
        }

        /**
         * Holds the card's views once so bindItem does not look them up on every bind.
         */
        class RelatedItemViewHolder(binding: PcellContentsItemBinding) : RecyclerView.ViewHolder(binding.root) {
            val container: FrameLayout = binding.itemLayout
            val image: GlideImageView = binding.contentsImage
            val runningTime: TextView = binding.movieRunningTime
            val movieIcon: View = binding.movieIcon
            val title: TextView = binding.title
            val description: TextView = binding.descriptionTextView
            val moreText: TextView = binding.descriptionMoreTextView
        }

        /**
         * Inner so bindItem can call the helper's logImpression. It draws from sharedDataJson and
         * reads the impression flag from the root layout's tag; both callers of bindList pass the
         * JSON that is in the tag, so these are the same object.
         */
        inner class RelatedItemsAdapter(private val sharedDataJson: JSONObject, private val binding: HorizontalListBinding2) : RecyclerView.Adapter<RelatedItemViewHolder>() {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedItemViewHolder {
                val binding = PcellContentsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return RelatedItemViewHolder(binding)
            }

            override fun getItemCount(): Int {
                // A missing items array gives an empty list rather than an error.
                val items = sharedDataJson.optJSONArray("items")
                return items?.length() ?: 0
            }

            override fun onBindViewHolder(viewHolder: RelatedItemViewHolder, position: Int) {
                bindItem(viewHolder, position)
            }

            private fun bindItem(viewHolder: RelatedItemViewHolder, position: Int) {
                try {
                    val items = sharedDataJson.optJSONArray("items") ?: return
                    val length = items.length()

                    // 단일 아이템인 경우 카드 사이즈 조절
                    if (length == 1 && position == 0) {
                        // With a single card the container spans the screen width minus dp20, and
                        // the image keeps a 328:145 ratio; an image width of 984 px gives 984 *
                        // 145 / 328 = 435 px in integer arithmetic.
                        val containerParams = viewHolder.container.layoutParams
                        containerParams.width = ScreenInfo.shared().widthPx - (Mobile11stApplication.dp20)
                        val imageParams = viewHolder.image.layoutParams
                        val imageWidth = ScreenInfo.shared().widthPx - (Mobile11stApplication.dp32)
                        val imageHeight = (imageWidth * 145) / 328 // 328:145 비율 적용
                        imageParams.width = imageWidth
                        imageParams.height = imageHeight
                    }

                    // An entry that is not a JSONObject leaves the card showing what it held
                    // before.
                    val item = items.optJSONObject(position) ?: return
                    viewHolder.image.setImageUrl(DataManager.appSettings.resolveUrl(item.optString("imageUrl")))
                    viewHolder.title.text = item.optString("title")
                    viewHolder.description.text = item.optString("description")
                    viewHolder.moreText.text = item.optString("moreText", "더보기")

                    // Only the exact string Y shows the movie icon and running time; any other
                    // value or a missing key hides both.
                    if ("Y" == item.optString("movieYn")) {
                        viewHolder.movieIcon.visibility = View.VISIBLE
                        viewHolder.runningTime.visibility = View.VISIBLE
                        PuiUtil.setTimer(viewHolder.runningTime, item.optInt("movieRunningTime"))
                    } else {
                        viewHolder.movieIcon.visibility = View.GONE
                        viewHolder.runningTime.visibility = View.GONE
                    }

                    // 아이템 너비 기준으로 텍스트 줄바꿈
                    val textWidth = measureContentWidth(viewHolder.itemView)
                    // The width is measured after the texts and the icon visibility are set, so it
                    // reflects this item's content.
                    DisplayUtil.wrapTextLines(viewHolder.title, textWidth)
                    DisplayUtil.wrapTextLines(viewHolder.description, textWidth)

                    // 노출되는 시점에 imp 로그를 보냄(중복 전송 방지를 위해 임시 키 등록)
                    val itemTemp = binding.rootLayout.tag
                    // The flag is written into the cached item itself, so scrolling away and back
                    // to a position does not log it again; it lasts as long as the tag's JSON, and
                    // a new load brings unflagged items.
                    if (itemTemp != null && itemTemp is JSONObject) {
                        val cellItem = itemTemp.optJSONArray("items")
                        val cellItemIdx = cellItem?.optJSONObject(position)

                        if (cellItemIdx != null && !cellItemIdx.optBoolean("KEY_ALREADY_LOG_SENT_FLAG")) {
                            cellItemIdx.put("KEY_ALREADY_LOG_SENT_FLAG", true)
                            logImpression(cellItemIdx, position)
                        }
                    }

                } catch (e: Exception) {
                    AppLog.logger.logException("ProductCellContents", e)
                }
            }

            /**
             * Measures the card with no size limit, then takes off dp16 twice, dp6 twice and dp1;
             * if measuring throws, the full screen width is used.
             */
            private fun measureContentWidth(view: View): Int {
                try {
                    view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                    return view.measuredWidth - Mobile11stApplication.dp16 * 2 - Mobile11stApplication.dp6 * 2 - Mobile11stApplication.dp1
                } catch (e: Exception) {
                    AppLog.logger.logExceptionQuietly(e)
                    return ScreenInfo.shared().widthPx
                }
            }
        }

        /**
         * Inflated without a parent; bindCell later binds this view as HorizontalListBinding2, so
         * the layout must hold those views for the bind to succeed.
         */
        fun createView(context: Context, cellJson: JSONObject, sharedData: Any, clickListener: CellCreator.CellClickListener): View {
            val layoutId = LayoutIds.pcell_cell_contents
            val view = LayoutInflater.from(context).inflate(layoutId, null)
            return view
        }

        // =====================================================================
        // API CALL HANDLE
        // =====================================================================

        private fun loadRelatedItems(binding: HorizontalListBinding2, contentUrl: String) {
            // Hidden first so nothing shows until a response with items arrives; a blank
            // contentUrl leaves the cell hidden and sends no request.
            binding.rootLayout.visibility = View.GONE

            if (contentUrl.isBlank()) return

            ApiCalls.startCall(contentUrl, -1, true, RelatedItemsCallback(binding))
        }

        private inner class RelatedItemsCallback(private val binding: HorizontalListBinding2) : Callback<String> {
            /**
             * A failure hides the cell and leaves the tag null, so the next bind of this view
             * tries again.
             */
            override fun onFailure(call: Call<String>, t: Throwable) {
                binding.rootLayout.visibility = View.GONE
                val errorMsg = t.message
                if (errorMsg != null) {
                    AppLog.logger.logError("ProductCellContents", errorMsg)
                }
            }

            /**
             * The body is parsed as one JSON object. A null body or an empty or missing items
             * array changes nothing, so the cell stays hidden and the tag stays null for another
             * try on the next bind. The tag is set before bindList so the adapter's impression
             * check finds this same JSON.
             */
            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    val bodyStr = response.body()
                    if (bodyStr != null) {
                        val json = JSONObject(bodyStr)
                        val items = json.optJSONArray("items")
                        if (items != null && items.length() > 0) {
                            binding.rootLayout.tag = json
                            binding.rootLayout.visibility = View.VISIBLE
                            binding.title.text = json.optString("title", "연관 콘텐츠")
                            bindList(binding, json)
                        }
                    }
                } catch (e: Exception) {
                    AppLog.logger.logException("ProductCellContents", e)
                    binding.rootLayout.visibility = View.GONE
                }

            }
        }

        /**
         * Needs a logData object in the item; the event name joins its area and label, so area
         * "detail" with label "contents" gives impression.detail.contents, and the position is
         * sent counted from 1. Errors are logged quietly.
         */
        private fun logImpression(json: JSONObject, position: Int) {
            try {
                val logData = json.optJSONObject("logData") ?: return
                val log = TrackingLog("impression.${logData.optString("area")}.${logData.optString("label")}", json).apply {
                    putIntField(Log20BodyField.POSITION_L2, position + 1)
                }
                Log20Tracker.trackCellSimple(log)
            } catch (e: Exception) {
                AppLog.logger.logExceptionQuietly(e)
            }
        }

    }
}
