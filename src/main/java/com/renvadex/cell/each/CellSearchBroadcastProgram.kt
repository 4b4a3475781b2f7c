/*
 * Builds and fills one search result row for a broadcast program: titles, a horizontally scrolled
 * row of episode tabs, a product area below them, and related keyword chips. updateListCell binds
 * a recycled view from a JSON object, and each section first clears its own children and
 * visibility so content from an earlier row does not remain. Episode JSON objects are kept as view
 * tags, and their "selectedYn" flag is rewritten in place, so the JSON itself is the selection
 * state shared by binding and click handling. Choosing an episode reuses its cached "items" or
 * fetches them through requestData, then shows either one product card or a grid, depending on how
 * many items there are.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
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
import com.renvadex.ViewIds
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.CellSearchBroadcastEpisodeItemBinding
import com.renvadex.databinding.CellSearchBroadcastProgramBinding
import com.renvadex.global.anim.AnimationHelper
import com.renvadex.global.util.AppGlobals
import com.renvadex.retrofit.ApiClient
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.Tracker2
import com.renvadex.tracker.Tracker3
import com.renvadex.util.ProductViewBinder
import com.renvadex.util.ViewUtil
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import skt.tmall.mobile.hybrid.util.DensityUtil
import com.renvadex.manager.HbComponentManager
import com.renvadex.util.Logger
import com.renvadex.util.StringUtil

/**
 * Holds no per-row fields: all row state lives in the binding and in the JSON stored as view tags,
 * so one object serves every row.
 */
object CellSearchBroadcastProgram {
    private val TAG = CellSearchBroadcastProgram::class.java.simpleName

    /**
     * Inflates without a parent, so the layout's root params take effect only once the list
     * attaches the view; opt and the click listener are not used here.
     */
    @JvmStatic
    @SuppressLint("InflateParams")
    fun createListCell(context: Context, opt: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
        return LayoutInflater.from(context).inflate(LayoutIds.cell_search_broadcast_program, null)
    }

    @JvmStatic
    fun updateListCell(context: Context, opt: JSONObject, convertView: View, position: Int) {
        val binding = CellSearchBroadcastProgramBinding.bind(convertView)
        bindTitles(binding, opt)
        bindEpisodeSection(context, binding, opt)
        bindRelatedKeywords(context, binding, opt)
        Tracker3.instance.create(opt, opt.optJSONObject("logData")).setImpression(true).track(convertView)
    }

    /**
     * highlightedTitle is cut to its first 30 characters (a 45-character value keeps indexes 0 to
     * 29), while title is shown as given.
     */
    private fun bindTitles(binding: CellSearchBroadcastProgramBinding, json: JSONObject) {
        var highlightedTitle = json.optString("highlightedTitle")
        if (highlightedTitle.length > 30) {
            highlightedTitle = highlightedTitle.substring(0, 30)
        }
        binding.highlightedTitle.text = highlightedTitle
        binding.title.text = json.optString("title")
    }

    /**
     * Old chips are removed first because convertView is recycled; a missing or empty
     * "relatedKeywords" array hides the whole keyword area.
     */
    private fun bindRelatedKeywords(context: Context, binding: CellSearchBroadcastProgramBinding, json: JSONObject) {
        binding.relatedKeywordContainer.removeAllViews()
        val keywords = json.optJSONArray("relatedKeywords")
        if (keywords == null || keywords.length() <= 0) {
            binding.relatedKeywordWrap.visibility = View.GONE
            return
        }

        binding.relatedKeywordWrap.visibility = View.VISIBLE
        val count = keywords.length()
        for (i in 0 until count) {
            val item = keywords.optJSONObject(i)
            val itemView = LayoutInflater.from(context)
                .inflate(LayoutIds.cell_search_broadcast_program_related_keyword, binding.episodeList, false)
            val keywordView = itemView.findViewById<TextView>(ViewIds.relatedKeyword)
            keywordView?.text = item.optString("title")
            binding.relatedKeywordContainer.addView(itemView)
            itemView.setOnClickListener { v -> onRelatedKeywordClick(item, v) }
            // Tracking indexes start at 1, so the third chip reports index 3.
            Tracker3.instance.create(item, item.optJSONObject("logData")).setIndex(i + 1).track(itemView)
        }
    }

    /**
     * Both the episode tabs and the product area are hidden before any checks, so a row without
     * episodes shows neither. When isProgramType is true, the tabs and the selected tab's products
     * are shown; otherwise only the first episode's products are shown and no tabs appear.
     */
    private fun bindEpisodeSection(context: Context, binding: CellSearchBroadcastProgramBinding, json: JSONObject) {
        binding.episodeList.removeAllViews()
        binding.episodeSection.visibility = View.GONE
        binding.productWrap.visibility = View.GONE

        val isProgramType = json.optBoolean("isProgramType")
        val episodes = json.optJSONArray("episode")
        if (episodes == null || episodes.length() <= 0) {
            return
        }

        binding.productWrap.visibility = View.VISIBLE
        if (isProgramType) {
            binding.episodeSection.visibility = View.VISIBLE
            addEpisodeItems(context, binding, episodes)
        } else {
            val firstEpisode = episodes.optJSONObject(0)
            showProductSection(context, binding, firstEpisode, false)
        }
    }

    /**
     * Adds one tab per episode and shows products for the first entry marked "Y". If no entry is
     * marked, no tab is styled as selected and this method does not call showProductSection.
     */
    private fun addEpisodeItems(context: Context, binding: CellSearchBroadcastProgramBinding, episodes: JSONArray) {
        var hasSelectedEpisode = false
        val count = episodes.length()
        for (i in 0 until count) {
            val episode = episodes.optJSONObject(i)
            val itemBinding = CellSearchBroadcastEpisodeItemBinding.inflate(
                LayoutInflater.from(context),
                binding.episodeList,
                false
            )
            // The episode JSON is stored as the tab's tag; updateEpisodeSelection,
            // changeEpisodeProduct and the response check read it back and compare it by identity.
            itemBinding.root.tag = episode

            // The first tab gets a 14dp left margin and the last gets a 14dp right margin; because
            // this is an else-if, a list with a single episode only gets the left margin.
            if (i == 0 && itemBinding.episodeTextView.layoutParams is ViewGroup.MarginLayoutParams) {
                val params = itemBinding.episodeTextView.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = DensityUtil.dpToPx(14f, context).toInt()
                itemBinding.episodeTextView.requestLayout()
            } else if (i + 1 == episodes.length()) {
                val params = itemBinding.episodeTextView.layoutParams as ViewGroup.MarginLayoutParams
                params.rightMargin = DensityUtil.dpToPx(14f, context).toInt()
                itemBinding.episodeTextView.requestLayout()
            }

            // Once a selected entry has been seen, later entries are forced to "N" in the JSON
            // itself. For flags [Y, Y, N], the second becomes N, so only the first tab shows
            // products.
            if (hasSelectedEpisode) {
                episode.put("selectedYn", "N")
            }

            if ("Y" == episode.optString("selectedYn")) {
                applySelectedStyle(context, itemBinding.episodeTextView, true)
                showProductSection(context, binding, episode, false)
                hasSelectedEpisode = true
            } else {
                applySelectedStyle(context, itemBinding.episodeTextView, false)
            }

            itemBinding.episodeTextView.text = episode.optString("title")
            binding.episodeList.addView(itemBinding.root)
            // The listener captures this row's binding; onEpisodeClick ignores taps on the tab
            // that is already selected.
            itemBinding.root.setOnClickListener { v -> onEpisodeClick(itemBinding, context, binding, v) }
            Tracker3.instance.create(episode, episode.optJSONObject("logData"))
                .setIndex(i + 1)
                .track(itemBinding.root)
        }
    }

    /**
     * scrollToProduct is true only when an episode tab is clicked. A null episode, or missing or
     * empty "items", leaves both the single card and the grid hidden.
     */
    private fun showProductSection(
        context: Context,
        binding: CellSearchBroadcastProgramBinding,
        episode: JSONObject?,
        scrollToProduct: Boolean
    ) {
        // The previous visibility is read before both views are hidden, so the old layout can be
        // compared with the new one.
        val gridVisible = binding.productGrid.visibility == View.VISIBLE
        val singleProductVisible = binding.productContainer.visibility == View.VISIBLE

        binding.productGrid.visibility = View.GONE
        binding.productContainer.visibility = View.GONE

        if (episode == null) {
            return
        }

        val items = episode.optJSONArray("items")
        if (items == null || items.length() == 0) {
            return
        }

        // Animate only when the product area switches between single and grid layout
        val shouldScroll: Boolean
        // For example, if the grid was visible and the tapped episode has 1 item, the single card
        // is shown and shouldScroll is true; if the grid was visible and the new episode has 3
        // items, shouldScroll is false.
        if (items.length() == 1) {
            binding.productContainer.visibility = View.VISIBLE
            showSingleEpisodeProduct(context, binding, items.optJSONObject(0))
            shouldScroll = scrollToProduct && gridVisible
        } else {
            binding.productGrid.visibility = View.VISIBLE
            setGridAdapter(context, binding, items)
            setItemClickListener(binding, items)
            shouldScroll = scrollToProduct && singleProductVisible
        }

        // The grid is 282dp tall if any item has an "episodeNm", otherwise 264dp. The height is
        // set even when the single card is the one shown.
        if (hasEpisodeNames(items)) {
            binding.productGrid.layoutParams.height = DensityUtil.dpToPx(282f, context).toInt()
            binding.productGrid.requestLayout()
        } else {
            binding.productGrid.layoutParams.height = DensityUtil.dpToPx(264f, context).toInt()
            binding.productGrid.requestLayout()
        }

        if (shouldScroll) {
            AnimationHelper.scrollIntoView(binding.productWrap)
        }

        // After a user-driven change, the row's impression is sent again through Tracker2.
        if (scrollToProduct) {
            Tracker2.trackImpression(binding.root)
        }
    }

    /**
     * Replaces any previous card with a new one whose tag is the product JSON, which
     * onProductClick reads. The text width passed on is the screen width from AppGlobals minus
     * 170dp.
     */
    private fun showSingleEpisodeProduct(
        context: Context,
        binding: CellSearchBroadcastProgramBinding,
        product: JSONObject?
    ) {
        if (product == null) {
            return
        }

        binding.productContainer.removeAllViews()
        val itemView = LayoutInflater.from(context)
            .inflate(LayoutIds.cell_search_broadcast_program_episode_product, binding.productContainer, false)
        itemView.tag = product
        binding.productContainer.addView(itemView)

        val width = AppGlobals.get().width -
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 170f, context.resources.displayMetrics).toInt()
        fillProductView(itemView, product, width)
        itemView.setOnClickListener { view -> onProductClick(view) }
        Tracker3.instance.create(product, product.optJSONObject("logData")).track(itemView)
    }

    private fun setGridAdapter(context: Context, binding: CellSearchBroadcastProgramBinding, items: JSONArray) {
        binding.productGrid.adapter = ProductGridAdapter(context, items)
    }

    /**
     * Grid taps go to onGridItemClick, which reads the link from the CellHolder tag that
     * ProductGridAdapter sets; the items argument is not read here.
     */
    private fun setItemClickListener(binding: CellSearchBroadcastProgramBinding, items: JSONArray) {
        binding.productGrid.setOnItemClickListener { parent, view, position, id ->
            onGridItemClick(parent, view, position, id)
        }
    }

    /**
     * Views without a CellHolder tag are ignored, and any exception is logged rather than thrown.
     */
    private fun onGridItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        try {
            if (view.tag !is CellCreator.CellHolder) {
                return
            }
            val holder = view.tag as CellCreator.CellHolder
            val url = holder.json.optString("linkUrl")
            HbComponentManager.getInstance().openUrl(url)
        } catch (e: Exception) {
            Logger.error(TAG, e)
        }
    }

    /**
     * Selection flags and styles are updated before changeEpisodeProduct runs, because the
     * response callback checks selectedYn. The scroll tries to centre the tapped tab: with a
     * screen width of 1080, a tab right edge of 900 and a width of 200, middleScreen is max(900 −
     * 540, 0) = 360, and the scroll target is 360 − 100 = 260.
     */
    private fun onEpisodeClick(
        itemBinding: CellSearchBroadcastEpisodeItemBinding,
        context: Context,
        binding: CellSearchBroadcastProgramBinding,
        view: View
    ) {
        try {
            if (itemBinding.episodeTextView.isSelected) {
                return
            }

            Tracker.trackClick(view)
            updateEpisodeSelection(context, binding, view)
            changeEpisodeProduct(context, binding, view)
            val middleScreen = (view.right - AppGlobals.get().width / 2).coerceAtLeast(0)
            binding.episodeScroll.smoothScrollTo(middleScreen - view.width / 2, 0)
        } catch (e: Exception) {
            Logger.error(TAG, e)
        }
    }

    /**
     * The tag must be the product JSON set by showSingleEpisodeProduct; if the cast fails, the
     * error is caught and logged.
     */
    private fun onProductClick(view: View) {
        try {
            Tracker.trackClick(view)
            val url = (view.tag as JSONObject).optString("linkUrl")
            HbComponentManager.getInstance().openUrl(url)
        } catch (e: Exception) {
            Logger.error(TAG, e)
        }
    }

    private fun onRelatedKeywordClick(json: JSONObject, view: View) {
        try {
            Tracker.trackClick(view)
            HbComponentManager.getInstance().openUrl(json.optString("linkUrl"))
        } catch (e: Exception) {
            Logger.error(TAG, e)
        }
    }

    /**
     * Goes through every tab, whose tag must be a JSONObject. Only the tab identical to
     * selectedView gets "Y" and the selected style; every other tab is set to "N".
     */
    private fun updateEpisodeSelection(
        context: Context,
        binding: CellSearchBroadcastProgramBinding,
        selectedView: View
    ) {
        val count = binding.episodeList.childCount
        for (i in 0 until count) {
            val child = binding.episodeList.getChildAt(i)
            val json = child.tag as JSONObject
            val childBinding = CellSearchBroadcastEpisodeItemBinding.bind(child)

            if (child == selectedView) {
                applySelectedStyle(context, childBinding.episodeTextView, true)
                json.put("selectedYn", "Y")
            } else {
                applySelectedStyle(context, childBinding.episodeTextView, false)
                json.put("selectedYn", "N")
            }
        }
    }

    /**
     * Cached items are shown at once. Otherwise they are fetched from "dataUrl" and written back
     * into the episode JSON, so selecting this tab again needs no request.
     */
    private fun changeEpisodeProduct(
        context: Context,
        binding: CellSearchBroadcastProgramBinding,
        view: View
    ) {
        val episode = view.tag as JSONObject
        if (episode.has("items") && episode.optJSONArray("items") != null &&
            (episode.optJSONArray("items")?.length() ?: 0) > 0
        ) {
            showProductSection(context, binding, episode, true)
            return
        }

        val url = episode.optString("dataUrl")
        requestData(url) { result ->
            try {
                val response = JSONObject(result)
                episode.put("items", response.optJSONArray("items"))
                // The products are shown only if this episode is still the selected tab of the row.
                val stillShown = (0 until binding.episodeList.childCount)
                    .any { binding.episodeList.getChildAt(it).tag === episode }
                // The selectedYn check covers the case where the user has tapped another tab in
                // the same row before the response arrives; the tag check covers a row that was
                // rebound to different data.
                if (stillShown && "Y" == episode.optString("selectedYn")) {
                    showProductSection(context, binding, episode, true)
                }
            } catch (e: Exception) {
                Logger.error(TAG, e)
            }
        }
    }

    /**
     * ResponseCallback calls the callback only for a non-null body; on failure it only logs, so no
     * products appear for that episode.
     */
    private fun requestData(url: String, callback: (String) -> Unit) {
        ApiClient.get(url, -1, true, ResponseCallback(callback))
    }

    /**
     * Callers pass the screen width minus 170dp for the single card, or ProductGridAdapter's 118dp
     * cellWidth. A positive width is handed to ViewUtil.applyStyle for the nickname and title.
     */
    private fun fillProductView(root: View?, json: JSONObject, gridWidth: Int) {
        if (root == null) {
            return
        }

        setTextOrHide(root.findViewById(ViewIds.episodeNm), json.optString("episodeNm"))
        setTextOrHide(root.findViewById(ViewIds.nickname), json.optString("nickname"))
        if (gridWidth > 0) {
            ViewUtil.applyStyle(root.findViewById<TextView>(ViewIds.nickname), gridWidth)
        }

        setTextOrHide(root.findViewById(ViewIds.brandName), json.optString("brandName"))
        val titleView = root.findViewById<TextView>(ViewIds.productTitle)
        titleView?.text = json.optString("title")
        if (gridWidth > 0) {
            ViewUtil.applyStyle(root.findViewById<TextView>(ViewIds.productTitle), gridWidth)
        }

        ProductViewBinder.bindCommon(root, json)
        // Items of type "catalog" show the catalog price area and use catalog price binding; every
        // other type shows the product price area.
        if ("catalog" == json.optString("type")) {
            root.findViewById<View>(ViewIds.catalog_price_area)?.visibility = View.VISIBLE
            root.findViewById<View>(ViewIds.product_price_area)?.visibility = View.GONE
            ProductViewBinder.bindCatalogPrice(root, json)
        } else {
            root.findViewById<View>(ViewIds.product_price_area)?.visibility = View.VISIBLE
            root.findViewById<View>(ViewIds.catalog_price_area)?.visibility = View.GONE
            ProductViewBinder.bindProductPrice(root, json)
        }
    }

    /**
     * The null-safe calls let layouts that lack one of these ids pass through without error.
     */
    private fun setTextOrHide(textView: TextView?, value: String?) {
        if (StringUtil.isNotEmpty(value)) {
            textView?.text = value
            textView?.visibility = View.VISIBLE
        } else {
            textView?.visibility = View.GONE
        }
    }

    /**
     * Returns true at the first item with a non-empty "episodeNm"; an empty array returns false.
     */
    private fun hasEpisodeNames(items: JSONArray): Boolean {
        val count = items.length()
        for (i in 0 until count) {
            if (StringUtil.isNotEmpty(items.optJSONObject(i).optString("episodeNm"))) {
                return true
            }
        }
        return false
    }

    /**
     * The isSelected flag set here is what onEpisodeClick checks to ignore repeat taps. Unselected
     * tabs use the regular typeface and the g04 color resource.
     */
    private fun applySelectedStyle(context: Context, textView: TextView, selected: Boolean) {
        if (selected) {
            textView.isSelected = true
            textView.typeface = Typeface.DEFAULT_BOLD
            textView.setTextColor(-0x1)
        } else {
            textView.isSelected = false
            textView.typeface = Typeface.DEFAULT
            textView.setTextColor(ContextCompat.getColor(context, ColorResources.g04))
        }
    }

    /**
     * Feeds the items array to the product grid; cellWidth is 118dp converted to pixels once per
     * adapter.
     */
    private class ProductGridAdapter(
        private val context: Context,
        private val items: JSONArray
    ) : BaseAdapter() {
        private val cellWidth =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 118f, context.resources.displayMetrics).toInt()

        override fun getCount(): Int {
            return items.length()
        }

        override fun getItem(position: Int): Any {
            return items.optJSONObject(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * A recycled convertView is reused. If binding fails, the cell is hidden and the error
         * logged instead of propagating.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view = convertView
                ?: LayoutInflater.from(context)
                    .inflate(LayoutIds.cell_search_broadcast_program_episode_product_grid, null)

            try {
                val json = getItem(position) as JSONObject
                applyEdgePadding(view, position)
                fillProductView(view, json, cellWidth)
                bindCellHolder(view, json, position)
                view.visibility = View.VISIBLE
                Tracker3.instance.create(json, json.optJSONObject("logData"))
                    .setIndex(position + 1)
                    .track(view)
            } catch (e: Exception) {
                view.visibility = View.GONE
                Logger.error(TAG, e)
            }
            return view
        }

        /**
         * The first cell gets edge padding on the left and inner padding on the right, the last
         * cell gets the reverse, and every cell in between gets inner padding on both sides; top
         * and bottom padding are kept.
         */
        private fun applyEdgePadding(view: View, position: Int) {
            if (position == 0) {
                view.setPadding(
                    Mobile11stApplication.edgePadding,
                    view.paddingTop,
                    Mobile11stApplication.innerPadding,
                    view.paddingBottom
                )
                return
            }

            if (position + 1 == count) {
                view.setPadding(
                    Mobile11stApplication.innerPadding,
                    view.paddingTop,
                    Mobile11stApplication.edgePadding,
                    view.paddingBottom
                )
                return
            }

            view.setPadding(
                Mobile11stApplication.innerPadding,
                view.paddingTop,
                Mobile11stApplication.innerPadding,
                view.paddingBottom
            )
        }

        /**
         * An existing holder is updated in place so recycled cells point at the current JSON and
         * position, which onGridItemClick reads.
         */
        private fun bindCellHolder(view: View, json: JSONObject, position: Int) {
            if (view.tag == null) {
                view.tag = CellCreator.CellHolder(view, json, position)
            } else {
                val holder = view.tag as CellCreator.CellHolder
                holder.view = view
                holder.json = json
                holder.position = position
            }
        }
    }

    /**
     * Adapts a Retrofit string call to a plain callback. onFailure only logs the throwable's
     * message; onResponse forwards a non-null body and logs any exception the callback throws.
     */
    class ResponseCallback(private val callback: (String) -> Unit) : Callback<String> {
        override fun onFailure(call: Call<String>, t: Throwable) {
            try {
                Logger.warn(TAG, t.message)
            } catch (e: Exception) {
                Logger.error(TAG, e)
            }
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
            try {
                val result = response.body()
                if (result != null) {
                    callback(result)
                }
            } catch (e: Exception) {
                Logger.error(TAG, e)
            }
        }
    }
}
