/*
 * Binds a search-result cell for a broadcast program from a JSON object: a truncated header, then
 * either a row of episode tabs or one episode's products, then related keyword chips. The list
 * calls createListCell to inflate the cell and updateListCell to fill it. Views are reset on every
 * bind, so recycled cells start clean. No per-cell state lives in fields. Selection lives in each
 * episode's "selectedYn" value, and each tab, product and chip carries its JSON as a view tag.
 * Choosing a tab either rebinds the products already stored on that episode or fetches them from
 * its "dataUrl" and stores them on the episode object for later taps.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.renvadex.ColorResources
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.EpisodeProductScrollBinding
import com.renvadex.databinding.SearchBroadcastProgramEpisodeBinding
import com.renvadex.global.anim.MorphAnimation
import com.renvadex.global.util.ScreenInfo
import com.renvadex.hybrid.util.LayoutUtil
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.DiscountUtil
import com.renvadex.util.DisplayUtil
import com.renvadex.util.StringUtil

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BroadcastProgramCell {
    companion object {
        /**
         * A shared instance through which the companion's static entry points reach the private
         * binding methods. The class has no fields, so every cell's state sits in its views and
         * JSON rather than in this object.
         */
        val instance = BroadcastProgramCell()
        val LOG_TAG = BroadcastProgramCell::class.java.simpleName
        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, onCellClickListener: CellCreator.CellClickListener): View {
            // Inflated without a parent and left empty. Its content is filled in afterwards by
            // updateListCell.
            val cell: View = LayoutInflater.from(context).inflate(LayoutIds.cell_search_broadcast_program, null)
            return cell
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, cell: View, position: Int) {
            // Runs on every bind, including for recycled cells. Each bind step first clears or
            // hides what an earlier bind left behind.
            val binding = EpisodeProductScrollBinding.bind(cell)
            instance.bindHeader(binding, data)
            instance.bindEpisodes(context, binding, data)
            instance.bindRelatedKeywords(context, binding, data)
            TrackingData.create(data, data.optJSONObject("logData")).setShown(true).attachTo(cell)
        }

        /**
         * Used by the related keyword chips. Any failure in tracking or link opening is logged
         * rather than thrown, so a bad link cannot crash the click handler.
         */
        private fun openLink(data: JSONObject, view: View) {
            try {
                ClickTracker.trackClick(view)
                HbComponentManager.getInstance().openAppLink(data.optString("linkUrl" ))
            } catch (e: Exception) {
                AppLog.logger.logException(LOG_TAG, e)
            }
        }

        /**
         * Expects the JSONObject tag that bindSingleProduct sets. Any other tag throws a
         * ClassCastException, which is caught and logged here.
         */
        private fun openLinkFromTag(view: View) {
            try {
                ClickTracker.trackClick(view)
                HbComponentManager.getInstance().openAppLink((view.tag as JSONObject).optString("linkUrl"))
            } catch (e: Exception) {
                AppLog.logger.logException(LOG_TAG, e)
            }
        }
    }
    private fun bindHeader(listBinding: EpisodeProductScrollBinding, data: JSONObject) {
        var highlightedTitleTxt : String = data.optString("highlightedTitle")
        // Cuts the text to its first 30 characters. A 45-character title keeps characters 0 to 29,
        // and titles of 30 or fewer are left as they are.
        if (highlightedTitleTxt.length > 30) highlightedTitleTxt = highlightedTitleTxt.substring(0, 30)
        listBinding.highlightedTitle.text = highlightedTitleTxt
        listBinding.title.text = data.optString("title")
    }

    private fun bindEpisodes(context: Context, listBinding: EpisodeProductScrollBinding, broadcastProgram: JSONObject) {
        // Clears tabs and hides both sections left by an earlier bind. Sections come back only
        // when this data has episodes.
        listBinding.episodeContainer.removeAllViews()
        listBinding.hScrollLayout.visibility = View.GONE
        listBinding.productWrap.visibility = View.GONE

        val isProgramType : Boolean = broadcastProgram.optBoolean("isProgramType")
        val episodes: JSONArray? = broadcastProgram.optJSONArray("episode")
        // A missing or empty "episode" array leaves the whole product area hidden.
        if (episodes != null && episodes.length() > 0) {
            listBinding.productWrap.visibility = View.VISIBLE
            if (isProgramType) {
                listBinding.hScrollLayout.visibility = View.VISIBLE
                bindEpisodeTabs(context, listBinding, episodes)
            } else {
                // When the program type is off, no tabs are shown and only the first episode's
                // products are bound.
                bindProducts(context, listBinding, episodes.optJSONObject(0), false)
            }
        }
    }

    private fun bindEpisodeTabs(context: Context, listBinding: EpisodeProductScrollBinding, episodes: JSONArray) {
        val episodeCount = episodes.length()
        // Once a selected episode is found, every later episode is marked as not selected
        var isAlreadySet = false
        for (i in 0 until episodeCount) {
            val episode: JSONObject = episodes.optJSONObject(i)
            val episodeBinding = SearchBroadcastProgramEpisodeBinding.inflate(LayoutInflater.from(context), listBinding.episodeContainer, false)
            episodeBinding.root.tag = episode
            // The first tab gets a 14 dp left margin and the last a 14 dp right margin. With 3
            // episodes, i = 0 gets the left margin and i = 2 the right. Because of the else-if, a
            // single tab gets only the left margin.
            if (i == 0 && episodeBinding.episodeTextView.layoutParams is ViewGroup.MarginLayoutParams) {
                val params = episodeBinding.episodeTextView.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = LayoutUtil.dpToPx(14f, context).toInt()
                episodeBinding.episodeTextView.requestLayout()
            } else if (i + 1 == episodes.length()) {
                val params = episodeBinding.episodeTextView.layoutParams as ViewGroup.MarginLayoutParams
                params.rightMargin = LayoutUtil.dpToPx(14f, context).toInt()
                episodeBinding.episodeTextView.requestLayout()
            }

            if (isAlreadySet) {
                // Writes back into the shared JSON, so the change persists across rebinds. Only
                // the first "Y" survives. If no episode says "Y", no tab is styled as selected and
                // no products are bound.
                episode.put("selectedYn", "N")
            }
            if ("Y" == episode.optString("selectedYn")) {
                setEpisodeTabStyle(context, episodeBinding.episodeTextView, true)
                bindProducts(context, listBinding, episode, false)
                isAlreadySet = true
            } else {
                setEpisodeTabStyle(context, episodeBinding.episodeTextView, false)
            }
            episodeBinding.episodeTextView.text = episode.optString("title")
            listBinding.episodeContainer.addView(episodeBinding.root)
            // The tab's root view is passed as the tapped view. Its tag is the episode JSON, which
            // loadEpisodes and updateEpisodeSelection read.
            episodeBinding.root.setOnClickListener { onEpisodeClick(episodeBinding, context, listBinding, it) }
            // Sort order is 1-based: the first tab is reported as 1.
            TrackingData.create(episode, episode.optJSONObject("logData")).setSortOrder(i + 1).attachTo(episodeBinding.root)
        }
    }

    private fun setEpisodeTabStyle(context: Context, textView: TextView?, isSelected: Boolean) {
        if (isSelected) {
            // A null TextView throws here, because of the non-null assertion.
            textView!!.isSelected = true
            textView.typeface = Typeface.DEFAULT_BOLD
            textView.setTextColor(Color.WHITE)
        } else {
            textView!!.isSelected = false
            textView.typeface = Typeface.DEFAULT
            textView.setTextColor(ContextCompat.getColor(context, ColorResources.g04))
        }
    }

    private fun bindProducts(context: Context, binding: EpisodeProductScrollBinding, episodeData: JSONObject?, useAnimation: Boolean) {
        // Records which layout showed before this call, so the animation below can tell whether
        // the display mode actually changed.
        val previewListWasVisible = binding.episodeProductListView.visibility == View.VISIBLE
        val singleLayoutWasVisible = binding.episodeProductLayout.visibility == View.VISIBLE
        binding.episodeProductListView.visibility = View.GONE
        binding.episodeProductLayout.visibility = View.GONE
        // A null episode leaves both product views hidden.
        if (episodeData == null) return

        // Animate only when switching between the single product layout and the grid
        var shouldSlideUp = false
        val products: JSONArray? = episodeData.optJSONArray("items")
        // Empty or missing "items" leaves both views hidden. The height, animation and tracking
        // refresh are skipped too.
        if (products != null && products.length() != 0) {
            val productCount = products.length()
            if (productCount == 1) {
                binding.episodeProductLayout.visibility = View.VISIBLE
                bindSingleProduct(context, binding, products.optJSONObject(0))
                shouldSlideUp = previewListWasVisible
            } else {
                binding.episodeProductListView.visibility = View.VISIBLE
                setupProductGrid(context, binding, products)
                setupGridClickListener(binding, products)
                shouldSlideUp = singleLayoutWasVisible
            }
            val hasEpisodeNames: Boolean = hasEpisodeName(products)
            val layoutParams = binding.episodeProductListView.layoutParams
            val metrics = LayoutUtil.Companion
            // The grid's height is 282 dp if any item has an "episodeNm", otherwise 264 dp. It is
            // set even when the single product layout is the one shown.
            layoutParams.height = if (hasEpisodeNames) metrics.dpToPx(282f, context).toInt() else metrics.dpToPx(264f, context).toInt()
            binding.episodeProductListView.requestLayout()
            // useAnimation is true only on the tab-switch paths (loadEpisodes and
            // handleEpisodeResponse). The initial bind passes false, so it neither animates nor
            // refreshes tracking.
            if (useAnimation && shouldSlideUp) {
                MorphAnimation.startMorphFull(binding.productWrap)
            }
            if (useAnimation) {
                Log20Tracker.refreshFromView(binding.root)
            }
        }
    }

    private fun setupProductGrid(context: Context, binding: EpisodeProductScrollBinding, products: JSONArray) {
        val adapter = EpisodeGridAdapter(context, products)
        binding.episodeProductListView.adapter = adapter
    }

    private fun setupGridClickListener(binding: EpisodeProductScrollBinding, products: JSONArray) {
        // Ignores the products argument. The item's data comes from the CellTag that
        // EpisodeGridAdapter puts on each grid view.
        binding.episodeProductListView.onItemClickListener = AdapterView.OnItemClickListener { _, view: View, _,  _ -> onProductItemClick(view)}
    }

    private fun onEpisodeClick(episodeBinding: SearchBroadcastProgramEpisodeBinding, context: Context, broadcastProgramBinding: EpisodeProductScrollBinding, tab: View) {
        try {
            // Tapping the tab that is already selected does nothing.
            if (!episodeBinding.episodeTextView.isSelected) {
                ClickTracker.trackClick(tab)
                // Must run before loadEpisodes. It sets "selectedYn" to "Y" on the tapped episode,
                // and loadEpisodes' response callback checks that value.
                updateEpisodeSelection(context, broadcastProgramBinding, tab)
                loadEpisodes(context, broadcastProgramBinding, tab)
                val screenWidth = ScreenInfo.shared().widthPx
                // Scrolls so the tapped tab sits near the screen centre. With a 1080 px width,
                // tab.right = 900 and width 200, the result is (900 − 540) − 100 = 260. A tab
                // ending left of centre gives 0 − width / 2.
                val center = (tab.right - screenWidth / 2).coerceAtLeast(0) - tab.width / 2
                broadcastProgramBinding.hScrollView.smoothScrollTo(center, 0)
            }
        } catch (e: Exception) {
            AppLog.logger.logException(LOG_TAG, e)
        }
    }

    private fun loadEpisodes(context: Context, broadcastProgramBinding: EpisodeProductScrollBinding, tab: View) {
        val data = tab.tag as JSONObject
        // Products already stored on the episode are rebound at once. Only when "items" is missing
        // or empty is "dataUrl" requested.
        if (data.has("items") && data.optJSONArray("items") != null && (if (data.optJSONArray("items") != null) data.optJSONArray("items")!!.length() else 0) > 0) {
            bindProducts(context, broadcastProgramBinding, data, true)
        } else {
            requestData(data.optString("dataUrl")) {
                // The response is applied only if this episode is still selected and its JSON is
                // still, by identity, the tag of a tab in this container. A later tap on another
                // tab, or a rebind that replaced the tabs, makes a late response be dropped.
                if ("Y" == data.optString("selectedYn") && (0 until broadcastProgramBinding.episodeContainer.childCount).any { broadcastProgramBinding.episodeContainer.getChildAt(it).tag === data }) {
                    handleEpisodeResponse(data, context, broadcastProgramBinding, it)
                }
            }
        }
    }

    /**
     * Restyles every tab and rewrites every episode's "selectedYn", so exactly the tapped tab ends
     * up "Y".
     */
    private fun updateEpisodeSelection(context: Context, broadcastProgramBinding: EpisodeProductScrollBinding, tab: View) {
        for (i in 0 until broadcastProgramBinding.episodeContainer.childCount) {
            val tabView = broadcastProgramBinding.episodeContainer.getChildAt(i)
            val episodeData = tabView.tag as JSONObject
            val episodeBinding = SearchBroadcastProgramEpisodeBinding.bind(tabView)
            val tabText = episodeBinding.episodeTextView
            if (tabView === tab) {
                setEpisodeTabStyle(context, tabText, true)
                episodeData.put("selectedYn", "Y")
            } else {
                setEpisodeTabStyle(context, tabText, false)
                episodeData.put("selectedYn", "N")
            }
        }
    }

    private fun handleEpisodeResponse(data: JSONObject, context: Context,  broadcastProgramBinding: EpisodeProductScrollBinding, response: String) {
        try {
            val responseObj = JSONObject(response)
            // Stores the fetched items on the episode so later taps take loadEpisodes' cached
            // branch. If the response has no "items", org.json's put with null removes the key,
            // and bindProducts then hides both views. A parse failure is logged, and the product
            // views stay as they were.
            data.put("items", responseObj.optJSONArray("items"))
            bindProducts(context, broadcastProgramBinding, data, true)
        } catch (e: Exception) {
            AppLog.logger.logException(LOG_TAG, e)
        }
    }

    private fun bindSingleProduct(context: Context, broadcastProgramBinding: EpisodeProductScrollBinding, itemData: JSONObject?) {
        if (itemData == null) return
        // Keeps at most one product view in the layout across rebinds.
        broadcastProgramBinding.episodeProductLayout.removeAllViews()
        val productView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_broadcast_program_episode_product, broadcastProgramBinding.episodeProductLayout, false)
        productView.tag = itemData
        broadcastProgramBinding.episodeProductLayout.addView(productView)

        val screenWidth = ScreenInfo.shared().widthPx
        val marginStart = 170f
        // Converts 170 dp to pixels and subtracts it from the screen width to get the text wrap
        // width. At density 3 on a 1080 px screen, that is 1080 − 510 = 570 px.
        val marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginStart, context.resources.displayMetrics).toInt()
        bindProductInfo(productView, itemData, screenWidth - marginEnd)
        // The tag set above is what openLinkFromTag reads to find "linkUrl".
        productView.setOnClickListener { openLinkFromTag(it) }
        TrackingData.create(itemData, itemData.optJSONObject("logData")).attachTo(productView)
    }

    private fun onProductItemClick(view: View) {
        try {
            // Only views tagged by EpisodeGridAdapter.setItemTag carry a CellTag. Other views are
            // ignored.
            if (view.tag is CellCreator.CellTag) {
                val data = (view.tag as CellCreator.CellTag).data
                HbComponentManager.getInstance().openAppLink(data.optString("linkUrl"))
            }
        } catch (e: Exception) {
            AppLog.logger.logException(LOG_TAG, e)
        }
    }

    /**
     * Returns true as soon as one item has a non-empty "episodeNm". An empty array gives false.
     */
    private fun hasEpisodeName(items: JSONArray): Boolean {
        val count = items.length()
        for (i in 0 until count) {
            val item = items.optJSONObject(i)
            if (StringUtil.isNotEmpty(item.optString("episodeNm"))) return true
        }
        return false
    }

    /**
     * Adapter for the multi-product grid. Each item's view is bound through the shared instance's
     * bindProductInfo and tagged with a CellTag for click handling.
     */
    private class EpisodeGridAdapter(var context: Context, var items: JSONArray) : BaseAdapter() {
        /**
         * Every grid item wraps its text at 118 dp.
         */
        val itemWidth: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 118f, context.resources.displayMetrics).toInt()
        override fun getCount(): Int = items.length()
        override fun getItem(position: Int): Any = items.optJSONObject(position)
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Reuses the recycled view when the grid offers one. Otherwise it inflates a new item
            // view without a parent.
            var modifiableView = convertView ?: LayoutInflater.from(context).inflate(LayoutIds.cell_search_broadcast_program_episode_product_grid, null)
            try {
                val itemData = getItem(position) as JSONObject
                setItemPadding(modifiableView, position)
                instance.bindProductInfo(modifiableView, itemData, itemWidth)
                setItemTag(modifiableView, itemData, position)
                // Visibility is reset because a recycled view may have been hidden by an earlier
                // failed bind.
                modifiableView.visibility = View.VISIBLE
                TrackingData.create(itemData, itemData.optJSONObject("logData")).setSortOrder(position + 1).attachTo(modifiableView)
            } catch (ex: Exception) {
                // An item that fails to bind is hidden, not shown half-filled, and the error is
                // logged.
                modifiableView.visibility = View.GONE
                AppLog.logger.logException(LOG_TAG, ex)
            }
            return modifiableView
        }

        private fun setItemPadding(view: View, position: Int) {
            // Position 0 gets dp12 on the left and dp1 on the right. The last position gets the
            // mirror image, and the rest get dp1 on both sides. With a single item, only the first
            // case applies.
            if (position == 0) view.setPadding(Mobile11stApplication.dp12, view.paddingTop, Mobile11stApplication.dp1, view.paddingBottom)
            else if (position + 1 == count) view.setPadding(Mobile11stApplication.dp1, view.paddingTop, Mobile11stApplication.dp12, view.paddingBottom)
            else view.setPadding(Mobile11stApplication.dp1, view.paddingTop, Mobile11stApplication.dp1, view.paddingBottom)
        }

        private fun setItemTag(view: View, itemData: JSONObject, position: Int) {
            // A recycled view keeps its CellTag, and the tag's fields are overwritten. Any
            // non-null tag is assumed to be a CellTag.
            var tag: CellCreator.CellTag?
            if (view.tag == null) {
                tag = CellCreator.CellTag(view, itemData, position)
                view.tag = tag
            } else {
                tag = view.tag as CellCreator.CellTag
                tag.view = view
                tag.data = itemData
                tag.position = position
            }
        }
    }

    private fun requestData(url: String, callback: (String) -> Unit) {
        // Results come back through ResponseCallback. The callback runs only for a non-null
        // response body.
        ApiCalls.request(url, -1, true, ResponseCallback(callback))
    }

    /**
     * A failed request is only logged, and the callback is never run. Exceptions thrown inside the
     * callback are caught and logged, not propagated.
     */
    private class ResponseCallback(private val callback: (String) -> Unit) : Callback<String> {
        override fun onFailure(call: Call<String>, t: Throwable) {
            try {
                AppLog.logger.logMessage(LOG_TAG, t.message)
            } catch (e: Exception) {
                AppLog.logger.logException(LOG_TAG, e)
            }
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            try {
                val responseValue = response.body()
                if (responseValue != null) {
                    callback(responseValue)
                }
            }  catch (e: Exception) {
                AppLog.logger.logException(LOG_TAG, e)
            }
        }
    }

    /**
     * A width above 0 makes the nickname and title wrap at that many pixels. bindSingleProduct
     * passes the screen width minus 170 dp, and the grid passes its 118 dp itemWidth.
     */
    private fun bindProductInfo(productView: View?, productData: JSONObject, width: Int) {
        if (productView == null) return

        bindTextOrHide(productView.findViewById<TextView>(ViewIds.episodeNm), productData.optString("episodeNm"))
        bindTextOrHide(productView.findViewById<TextView>(ViewIds.nickname), productData.optString("nickname"))
        if (width > 0) {
            DisplayUtil.wrapTextLines(productView.findViewById<TextView>(ViewIds.nickname), width)
        }
        bindTextOrHide(productView.findViewById<TextView>(ViewIds.brandName), productData.optString("brandName"))
        productView.findViewById<TextView>(ViewIds.productTitle)?.text = productData.optString("title")
        if (width > 0) {
            DisplayUtil.wrapTextLines(productView.findViewById<TextView>(ViewIds.productTitle), width)
        }
        DiscountUtil.bindCommonInfo(productView, productData)
        // A "catalog" item shows the catalog price area and hides the product price area. Any
        // other type does the reverse, so a recycled view never shows both.
        if ("catalog" == productData.optString("type")) {
            productView.findViewById<View>(ViewIds.catalog_price_area)?.visibility = View.VISIBLE
            productView.findViewById<View>(ViewIds.product_price_area)?.visibility = View.GONE
            DiscountUtil.bindCatalogPrice(productView, productData)
        } else {
            productView.findViewById<View>(ViewIds.product_price_area)?.visibility = View.VISIBLE
            productView.findViewById<View>(ViewIds.catalog_price_area)?.visibility = View.GONE
            DiscountUtil.bindProductPrice(productView, productData)
        }
    }

    /**
     * Empty text hides the view. A null view is ignored in both branches.
     */
    private fun bindTextOrHide(view: TextView?, text: String) {
        if (StringUtil.isNotEmpty(text)) {
            view?.text = text
            view?.visibility = View.VISIBLE
        } else {
            view?.visibility = View.GONE
        }
    }

    private fun bindRelatedKeywords(context: Context, binding: EpisodeProductScrollBinding, broadcastProgram: JSONObject) {
        // Clears the chips from an earlier bind. The whole related section is hidden when
        // "relatedKeywords" is missing or empty.
        binding.relatedKeywordContainer.removeAllViews()
        val relatedKeywordsList = broadcastProgram.optJSONArray("relatedKeywords")
        if (relatedKeywordsList != null && relatedKeywordsList.length() > 0) {
            binding.relatedLayout.visibility = View.VISIBLE
            for (i in 0 until relatedKeywordsList.length()) {
                val relatedKeyword = relatedKeywordsList.optJSONObject(i)
                val keywordView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_broadcast_program_related_keyword, binding.episodeContainer, false)
                keywordView.findViewById<TextView>(ViewIds.relatedKeyword)?.text = relatedKeyword.optString("title")
                binding.relatedKeywordContainer.addView(keywordView)
                // Each chip opens its own keyword's "linkUrl" through openLink, which also records
                // the click.
                keywordView.setOnClickListener {openLink(relatedKeyword, it) }
                // Sort order is 1-based, in array order.
                TrackingData.create(relatedKeyword, relatedKeyword.optJSONObject("logData")).setSortOrder(i + 1).attachTo(keywordView)
            }
        } else {
            binding.relatedLayout.visibility = View.GONE
        }
    }
}
