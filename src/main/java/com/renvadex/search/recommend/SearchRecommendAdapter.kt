/*
 * Feeds a list widget with search suggestions built from JSON. updateItems merges entries from the
 * "RecoKResult" and "AKCResult" arrays into items, stamps each with a "title" and notifies the
 * list. getView then renders each entry: it recolours the typed keyword inside the title, loads an
 * optional icon through Glide and sends one impression log per entry. Taps on a row or its arrow
 * go through onItemClicked or onArrowClicked, which log the click and then call the
 * RecommendListener and send a tracking URL. Set keyword and labelType before rendering, since
 * both feed the highlight and the logs.
 */
package com.renvadex.search.recommend

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.renvadex.ColorResources
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.accesslog.AccessLogger
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject

class SearchRecommendAdapter(private val context: Context) : BaseAdapter() {
    /**
     * Suggestion rows in display order. getView and updateItems change these JSONObjects in place
     * by adding "title" and "SEND_IMPRESSION", so those values last as long as the same objects
     * are held.
     */
    private val items = arrayListOf<JSONObject>()
    /**
     * JvmName renames the generated setter so it does not clash on the JVM with the explicit
     * setKeyword(String?) below, which turns null into "".
     */
    @set:JvmName("assignKeyword")
    var keyword = ""
    /**
     * Default colour for the whole title text. It is a var because resetHighlightColor assigns it
     * again.
     */
    private var highlightColor = ContextCompat.getColor(context, ColorResources.renvadex_red)
    /**
     * Used for the matched keyword span and for the placeholder row text.
     */
    private val normalColor = Color.parseColor("#333333")
    private var listener: RecommendListener? = null
    @set:JvmName("assignLabelType")
    var labelType: String? = null

    /**
     * Type 0 is a normal suggestion; type 1 is the single placeholder row shown when items is
     * empty.
     */
    override fun getViewTypeCount(): Int {
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        if (items.isEmpty()) {
            return 1
        }
        return 0
    }

    /**
     * An empty list still reports one row so the placeholder is shown. For example, no items gives
     * a count of 1 and position 0 has type 1.
     */
    override fun getCount(): Int {
        if (items.isEmpty()) {
            return 1
        }
        return items.size
    }

    interface RecommendListener {
        fun onSuggestionClicked(recommendKeyword: String, addParam: String?, moveTabId: String?)
        fun onKeywordSelected(recommendKeyword: String)
    }

    class ViewHolder(val root: View) {
        var title: TextView? = null
        var arrow: ImageView? = null
        var image: ImageView? = null
    }

    /**
     * Reuses the holder kept in the tag of a recycled view; otherwise it inflates a row and caches
     * its three child views. Any convertView passed here must carry a ViewHolder tag, or the cast
     * throws.
     */
    fun getViewHolder(convertView: View?, parent: ViewGroup?): ViewHolder {
        if (convertView == null) {
            val view =
                LayoutInflater.from(context)
                    .inflate(LayoutIds.layout_search_recommend_item, parent, false)
            val viewHolder = ViewHolder(view!!)
            viewHolder.title = view.findViewById(ViewIds.tv_search_recommend_item_txt)
            viewHolder.arrow = view.findViewById(ViewIds.iv_search_recommend_item_arrow)
            viewHolder.image = view.findViewById(ViewIds.iv_search_recommend_item_img)
            view.tag = viewHolder
            return viewHolder
        }
        return convertView.tag as ViewHolder
    }

    /**
     * Both return constants; getView reads entries from items directly by position.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        try {
            // The placeholder row is inflated fresh on every call with no holder. It shows only a
            // fixed message, with the arrow and icon hidden.
            if (getItemViewType(position) != 0) {
                val convertView = LayoutInflater.from(context).inflate(LayoutIds.layout_search_recommend_item, parent, false)
                convertView.findViewById<TextView>(ViewIds.tv_search_recommend_item_txt).setTextColor(normalColor)
                convertView.findViewById<TextView>(ViewIds.tv_search_recommend_item_txt).text = String.format("일치하는 검색어가 없습니다.")
                convertView.findViewById<View>(ViewIds.iv_search_recommend_item_arrow).visibility = View.GONE
                convertView.findViewById<View>(ViewIds.iv_search_recommend_item_img).visibility = View.GONE
                return convertView
            }
            val holder = getViewHolder(convertView, parent)
            val json = items[position]
            val title = json.optString("title")
            val addParam = json.optString("addParam")
            val logUrl = json.optString("logUrl")
            val logUrlAdd = json.optString("logUrlAdd")
            val recommendColor = json.optString("recommendColor")
            // A missing flagType becomes "none", which marks a plain suggestion. That value skips
            // the impression log and makes the click log and callback use the title.
            var flagType = json.optString("flagType")
            if (flagType.isEmpty()) {
                flagType = "none"
            }
            val tabId = json.optString("tabId")
            val action_id = json.optString("logActionId")
            // Case-insensitive search for the typed keyword in the title. For example, keyword
            // "ab" in "xABc" gives index 1, so characters 1 to 2 are recoloured.
            val indexOf = if (keyword.isNotEmpty()) {
                title.indexOf(keyword, 0, true)
            } else {
                -1
            }

            // A colour string from the entry overrides the default. If Color.parseColor rejects
            // it, the code falls back to highlightColor.
            if (recommendColor.isNotEmpty()) {
                try {
                    holder.title?.setTextColor(Color.parseColor(recommendColor))
                } catch (e: Exception) {
                    AppLog.e("SearchRecommendAdapter", e)
                    holder.title?.setTextColor(highlightColor)
                }
            } else {
                holder.title?.setTextColor(highlightColor)
            }

            // The whole title keeps the row colour and only the matched keyword range is drawn in
            // normalColor.
            if (indexOf == -1) {
                holder.title?.text = title
            } else {
                try {
                    val spanStr = SpannableStringBuilder(title)
                    spanStr.setSpan(ForegroundColorSpan(normalColor), indexOf, indexOf + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    holder.title?.setText(spanStr)
                } catch (e: Exception) {
                    AppLog.e("SearchRecommendAdapter", e)
                    return convertView
                }
            }
            holder.title?.contentDescription = "$title 검색 버튼"

            // Listeners are set again on every bind, so a recycled row always reports the entry
            // and position it currently shows.
            holder.root.setOnClickListener { view: View ->
                onItemClicked(action_id, flagType, this, title, position, addParam, tabId, logUrl, view)
            }

            holder.arrow?.setOnClickListener { view: View ->
                onArrowClicked(this, title, logUrlAdd, view)
            }

            holder.arrow?.visibility = View.VISIBLE
            val iconUrl = json.optString("iconUrl")

            // Glide keeps the decoded image in its disk cache. Rows without an iconUrl, or whose
            // load throws, hide the icon view.
            holder.image?.let {
                try {
                    if (iconUrl.isNotEmpty()) {
                        it.visibility = View.VISIBLE

                        Glide.with(it.context).load(iconUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(it)
                    } else {
                        it.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    AppLog.e("SearchRecommendAdapter", e)
                    it.visibility = View.GONE
                }
            }

            // The impression is logged only once per JSON object, because the "SEND_IMPRESSION"
            // marker is written back into the entry and binding it again skips this block. Entries
            // with flagType "none" are never logged here.
            if ("Y" != json.optString("SEND_IMPRESSION") && flagType != "none") { // 노출로그
                var eventName = "impression.layer.autocomplete"

                if (action_id.isNotEmpty()) {
                    eventName = "impression.${action_id}"
                }
                Log20Tracker.trackBodyOnly(
                    "/search_input",
                    TrackingLog(
                        eventName,
                        Log20BodyField.BTN_NAME, title.replace(keyword, "").trim().let {
                            if (it.isEmpty()) title else it
                        },
                        Log20BodyField.USER_INPUT_KEYWORD, keyword,
                        Log20BodyField.SEARCH_KEYWORD, keyword,
                        Log20BodyField.POSITION_L1, (position + 1).toString(),
                        Log20BodyField.label_type, labelType,
                        Log20BodyField.FLAG_TYPE, flagType
                    )
                )

                json.put("SEND_IMPRESSION", "Y")
            }

            return holder.root
        } catch (e: Exception) {
            AppLog.e("SearchRecommendAdapter", e)
        }
        return convertView
    }

    /**
     * FlagType에 따라 클릭물을 생성
     * FlagType이 none 인경우 SEARCH_KEYWORD는 title 값 그대로
     * FlagType이 기타 어쩌구 인경우 ClickerName은 title값에서 사용자가 입력한 검색값을 제거
     * */
    private fun onItemClicked(action_id: String, flagType: String, that: SearchRecommendAdapter, title: String, position: Int, addParam: String, tabId: String, logUrl: String, view: View) {
        try {
            var eventName = "click.layer.autocomplete"
            if (action_id.isNotBlank()) {
                eventName = "click.${action_id}"
            }
            // For "none", SEARCH_KEYWORD carries the title itself. Otherwise SEARCH_KEYWORD
            // carries the typed keyword and BTN_NAME carries the rest of the title, derived the
            // same way as in the impression log.
            val clickLog =
                if (flagType == "none") {
                    TrackingLog(
                        eventName,
                        Log20BodyField.USER_INPUT_KEYWORD, that.keyword,
                        Log20BodyField.SEARCH_KEYWORD, title,
                        Log20BodyField.POSITION_L1, (position + 1).toString(),
                        Log20BodyField.label_type, that.labelType,
                        Log20BodyField.FLAG_TYPE, flagType
                    )
                } else {
                    TrackingLog(
                        eventName,
                        Log20BodyField.BTN_NAME, title.replace(that.keyword, "").trim().let {
                            if (it.isEmpty()) title else it
                        },
                        Log20BodyField.USER_INPUT_KEYWORD, that.keyword,
                        Log20BodyField.SEARCH_KEYWORD, that.keyword,
                        Log20BodyField.POSITION_L1, (position + 1).toString(),
                        Log20BodyField.label_type, that.labelType,
                        Log20BodyField.FLAG_TYPE, flagType
                    )
                }

            ClickTracker.trackClick(view, clickLog)

            // The listener receives the title for plain suggestions and the typed keyword
            // otherwise, together with addParam and tabId. The logUrl request is sent only when a
            // listener is set.
            that.listener?.let {
                it.onSuggestionClicked(if (flagType == "none") title else that.keyword, addParam, tabId)
                AccessLogger
                    .getInstance()
                    .sendTrackingUrl(view.context, logUrl)
            }
        } catch (e: Exception) {
            AppLog.e("SearchRecommendAdapter", e)
        }
    }

    /**
     * Records the click even when no listener is set, then passes the full title to
     * onKeywordSelected and sends logUrlAdd.
     */
    private fun onArrowClicked(that: SearchRecommendAdapter, title: String, logUrlAdd: String, view: View) {
        ClickTracker.recordClick(view)
        that.listener?.let {
            it.onKeywordSelected(title)
            AccessLogger
                .getInstance()
                .sendTrackingUrl(view.context, logUrlAdd)
        }
    }

    /**
     * Rebuilds items in this order: RecoKResult entries, then AKCResult entries titled from
     * "outKwd", then AKCResult entries titled from "outKwd1", and in ticket mode AKCResult entries
     * titled from "Name". JSONObject does not override equals, so contains compares references. An
     * AKCResult object added in an earlier pass is therefore skipped in the later passes.
     */
    fun updateItems(json: JSONObject) {
        try {
            val akcResult = json.optJSONArray("AKCResult")
            val recoKResult = json.optJSONArray("RecoKResult")

            // When neither array is present, the list is emptied and getView shows the placeholder
            // row.
            if (akcResult == null && recoKResult == null) {
                this.items.clear()
                notifyDataSetChanged()
                return
            }
            if (this.items.isNotEmpty()) {
                this.items.clear()
            }
            val arrayCount = recoKResult?.length() ?: 0
            for (i in 0 until arrayCount) {
                val item = recoKResult?.optJSONObject(i) ?: continue
                // optString returns the fallback when "outKwd1" is absent. For example,
                // {"outKwd":"bag"} gets the title "bag".
                val title = item.optString("outKwd1", item.optString("outKwd"))
                if (title.isNotEmpty() && !this.items.contains(item)) {
                    item.put("title", title)
                    this.items.add(item)
                }
            }
            val arrayCount2 = akcResult?.length() ?: 0
            for (i in 0 until arrayCount2) {
                val item = akcResult?.optJSONObject(i) ?: continue
                val title = item.optString("outKwd")
                if (title.isNotEmpty() && !this.items.contains(item)) {
                    item.put("title", title)
                    this.items.add(item)
                }
            }
            val arrayCount3 = akcResult?.length() ?: 0
            for (i in 0 until arrayCount3) {
                val item = akcResult?.optJSONObject(i) ?: continue
                val title = item.optString("outKwd1")
                if (title.isNotEmpty() && !this.items.contains(item)) {
                    item.put("title", title)
                    this.items.add(item)
                }
            }
            // The comparison ignores case, so "Ticket" also enables the "Name" pass.
            if (json.has("gnbMode") && "ticket".equals(json.optString("gnbMode"), ignoreCase = true)) {
                val arrayCount4 = akcResult?.length() ?: 0
                for (i in 0 until arrayCount4) {
                    val item = akcResult?.optJSONObject(i) ?: continue
                    val title = item.optString("Name")
                    if (title.isNotEmpty() && !this.items.contains(item)) {
                        item.put("title", title)
                        this.items.add(item)
                    }
                }
            }
            notifyDataSetChanged()
        } catch (e: Exception) {
            AppLog.e("SearchRecommendAdapter", e)
        }
    }

    companion object

    /**
     * Null becomes "", so the indexOf and replace calls in getView and onItemClicked always get a
     * string. An empty keyword turns off highlighting.
     */
    fun setKeyword(keyword: String?) {
        this.keyword = keyword ?: ""
    }

    fun setListener(listener: RecommendListener?) {
        this.listener = listener
    }

    /**
     * Sets highlightColor back to the renvadex_red resource colour.
     */
    fun resetHighlightColor(color: String?) {
        this.highlightColor = ContextCompat.getColor(context, ColorResources.renvadex_red)
    }

    fun setLabelType(labelType: String?) {
        this.labelType = labelType
    }

}
