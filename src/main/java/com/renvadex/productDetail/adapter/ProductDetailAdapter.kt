/*
 * Feeds a RecyclerView of product-detail rows, where each row is an Item enum constant whose
 * ordinal serves as the view type and whose cell class is called by reflection to create and fill
 * the row. submitList replaces the rows through DiffUtil, while setDetailJson stores the detail
 * JSON that onBindViewHolder reads and creates or reloads the description, QnA and seller web
 * views. The tabs-title row is inflated twice, once as a list row and once as a detached header
 * for getHeaderView, and observeLiveData must be called for the three LiveData values to reach
 * both copies. Divider styles depend on the row that follows.
 */
package com.renvadex.productDetail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellJsonDialog
import com.renvadex.databinding.ProductActionBinding
import com.renvadex.productDetail.Item
import com.renvadex.productDetail.Item.PRODUCT_GROUP_GRID
import com.renvadex.productDetail.Item.PRODUCT_GROUP_LINEAR
import com.renvadex.productDetail.Item.QNA_ROW
import com.renvadex.productDetail.Item.REVIEW_ROW
import com.renvadex.productDetail.Item.REVIEW_SUMMARY
import com.renvadex.productDetail.Item.REVIEW_TOP_HEADER
import com.renvadex.productDetail.Item.TABS_TITLE
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.listener.ProductDetailCallback
import com.renvadex.productDetail.view.NestedScrollableWebView
import com.renvadex.productDetail.view.ProductWebViewConfigurer
import com.renvadex.subfragment.product.util.WebViewHeightHelper
import com.renvadex.subfragment.product.view.MouseScrollEnableWebView
import com.renvadex.util.Logger
import java.lang.reflect.InvocationTargetException
import java.util.HashMap
import java.util.Objects
import org.json.JSONObject

class ProductDetailAdapter(detailJson: JSONObject? , private val listener: ItemActionListener, val callback: ProductDetailCallback?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DividerTypeProvider {
    /**
     * Kept outside the row list so a web view and its loaded page outlive recycling. loadWebViews
     * creates each view once and afterwards only reloads it when the URL changes.
     */
    var descriptionWebView: NestedScrollableWebView?= null
    var sellerWebView: MouseScrollEnableWebView?= null
    var qnaWebView: MouseScrollEnableWebView? = null
    /**
     * Second copy of the tabs-title binding, inflated with no parent, so it can be shown apart
     * from the list by getHeaderView.
     */
    private var headerBinding: ProductActionBinding? = null
    private var titleBinding: ProductActionBinding? = null
    private val logTag = ProductDetailAdapter::class.java.simpleName
    var detailJson: JSONObject? = detailJson
        private set
    /**
     * Start values are pushed into both tab bindings when they are created. Later changes reach
     * them only through the observers set in observeLiveData.
     */
    val tabIndexLiveData: MutableLiveData<Int?> = MutableLiveData(0)
    val titleLiveData = MutableLiveData("0")
    val subtitleLiveData = MutableLiveData("0")
    /**
     * Passes false for attach because RecyclerView adds the row view to its parent itself.
     */
    fun inflateBinding(parent: ViewGroup, layoutId: Int): ViewDataBinding? {
        val layoutInflater = LayoutInflater.from(parent.context)
        return DataBindingUtil.inflate(layoutInflater,
            layoutId,
            parent,
            false)
    }

    /**
     * Returns the first position whose Item ordinal equals viewType, or -1 when no row has that
     * type.
     */
    fun indexOfViewType(viewType: Int) : Int {
        var index :Int = -1

        var tmpViewType :Int
        for ((pos, item) in items.withIndex()) {
            tmpViewType =item.ordinal
            if(tmpViewType == viewType) {
                index = pos
                break
            }
        }
        return index
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Rows of the same Item, such as several REVIEW_ROW entries, get the same id here.
     */
    override fun getItemId(position: Int): Long {
        return items[position].ordinal.toLong()
    }

    /**
     * For example, with rows [LINEAR, LINEAR, GRID], position 0 gets LINE, position 1 gets BLANK
     * because GRID follows, and position 2 gets BLANK because it is last. A REVIEW_TOP_HEADER gets
     * FULL_LINE only when a REVIEW_SUMMARY follows it. Every other Item uses its own fixed
     * dividerType.
     */
    override fun getDividerType(position: Int): Item.DividerType {
        val currentItem = items[position]
        if (currentItem == PRODUCT_GROUP_LINEAR) {
            if (isNextSameItem(position, PRODUCT_GROUP_LINEAR)) {
                return Item.DividerType.LINE
            }
            return Item.DividerType.BLANK
        } else if (currentItem == PRODUCT_GROUP_GRID) {
            if (isNextSameItem(position, PRODUCT_GROUP_GRID)) {
                return Item.DividerType.FULL_LINE
            }
            return Item.DividerType.BLANK
        } else if (currentItem == REVIEW_TOP_HEADER) {
            if (isNextSameItem(position, REVIEW_SUMMARY)) {
                return Item.DividerType.FULL_LINE
            }
            return Item.DividerType.BLANK
        }
        return currentItem.dividerType
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].ordinal
    }

    fun indexOfItem(item: Item): Int {
        return this.items.indexOf(item)
    }


    /**
     * The JSON from the previous bind is kept in the item view's tag. It is replaced by a freshly
     * built cell JSON when it is empty or its hash differs, and then passed to the cell class's
     * updateCell. Reflection failures are logged and do not propagate, so a failing cell just
     * stays unfilled.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            val tag = holder.itemView.tag
            var json = if (tag != null) tag as JSONObject else JSONObject()
            val currentItem = items[position]
            // A missing appDetail becomes an empty object, so createCellJson always receives a
            // non-null source.
            val appDetail = detailJson?.optJSONObject("appDetail") ?: JSONObject()
            val cellJson = Item.createCellJson(position, currentItem, appDetail)
            if (json.length() == 0 || json.hashCode() != cellJson.hashCode()) {
                json = cellJson
            }
            holder.itemView.tag = json
            if (CellCreator.debugEnabled) {
                val infoTextView = holder.itemView.findViewById<TextView?>(ViewIds.json_info_text)
                infoTextView?.text = items[position].toString() + " > " + position
                // In debug mode the overlay text shows the Item name and position, and tapping it
                // opens the cell JSON in a dialog.
                infoTextView?.setOnClickListener {
                    showJsonInfo(holder, cellJson, it)
                }
            }
            // Looked up by exact parameter types, so updateCell must be declared directly on the
            // cell class with this signature. It is invoked with the adapter as the receiver.
            items[position].cellClass
                .getDeclaredMethod("updateCell", BindingViewHolder::class.java, JSONObject::class.java, Int::class.javaPrimitiveType, ItemActionListener::class.java)
                .invoke(this, holder, json, position, listener)
        } catch (e: InvocationTargetException) {
            Logger.logException(logTag, e)
        } catch (e: Exception) {
            Logger.logDebug(logTag, e.toString())
        }
    }
    private fun showJsonInfo(holder: RecyclerView.ViewHolder, json: JSONObject?, view: View) {
        // No dialog is shown when the JSON is null.
        CellJsonDialog(holder.itemView.context, json ?: return).show()
    }

    /**
     * Returns the detached tabs header only for positions at or past the first tabs-title row. The
     * result is also null until onCreateViewHolder has created the header.
     */
    fun getHeaderView(index :Int):View? {
        val binding = headerBinding
        val view = binding?.root
        return if (isAfterTabsTitle(index)) view else null
    }

    /**
     * False for the last position, so a last row never counts as followed by the same item.
     */
    private fun isNextSameItem(position: Int, item: Item): Boolean {
        return (itemCount > position + 1) && item == items[position + 1]
    }

    /**
     * The diff is computed completely against the old rows before the list is cleared. This
     * ordering matters because the callback holds the live items list. The updates are dispatched
     * only after the new rows are in place, so adapter counts already match when RecyclerView
     * applies them.
     */
    fun submitList(newItems: List<Item>) {
        DiffUtil.calculateDiff(ItemDiffCallback(items, newItems)).run {
            items.clear()
            items.addAll(newItems)
            dispatchUpdatesTo(this@ProductDetailAdapter)
        }
    }

    /**
     * Returns false when there is no tabs-title row. Otherwise it is true for the title row and
     * every row after it.
     */
    fun isAfterTabsTitle(index :Int):Boolean {
        val idx = indexOfViewType(TABS_TITLE.ordinal)
        return if (idx < 0) false else index >= idx
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val holder =
            if (viewType == TABS_TITLE.ordinal ) {
                // The tab's checked state is true when appDetail contains either "prdQna" or
                // "qna", and false when the detail JSON or appDetail is missing.
                val isQnA =
                    detailJson?.optJSONObject("appDetail")?.has("prdQna") ?: false ||
                            detailJson?.optJSONObject("appDetail")?.has("qna") ?: false

                val inflater = LayoutInflater.from(parent.context)
                titleBinding = DataBindingUtil.inflate(inflater, LayoutIds.pd_tabs_title, parent, false)
                titleBinding?.apply {
                    this.listener = this@ProductDetailAdapter.listener
                    count = tabIndexLiveData.value
                    // title is fed from subtitleLiveData and subtitle from titleLiveData. The
                    // observers in observeLiveData keep this same crossing.
                    title = subtitleLiveData.value
                    subtitle = titleLiveData.value
                    checked = isQnA
                }
                headerBinding = DataBindingUtil.inflate(inflater, LayoutIds.pd_tabs_title, null, false)
                headerBinding?.apply {
                    this.listener = this@ProductDetailAdapter.listener
                    count = tabIndexLiveData.value
                    title = subtitleLiveData.value
                    subtitle = titleLiveData.value
                    checked = isQnA
                }
                // requireNonNull throws here if inflation gave no binding. That exception is not
                // caught, unlike the reflection calls below.
                BindingViewHolder(parent, Objects.requireNonNull<ProductActionBinding>(titleBinding), this@ProductDetailAdapter)
            } else {
                BindingViewHolder(parent, Objects.requireNonNull<ViewDataBinding>(inflateBinding(parent, Item.fromViewType(viewType).layoutId)), this@ProductDetailAdapter)
            }

        // createCell is found through Item.viewTypeMap. A view type with no entry skips setup
        // without error.
        try {
            Item.viewTypeMap[viewType]?.let { dataInfo ->
                dataInfo.cellClass.getDeclaredMethod("createCell", BindingViewHolder::class.java, ItemActionListener::class.java)
                    .invoke(this@ProductDetailAdapter, holder, listener)
            }
        } catch (e: InvocationTargetException) {
            // Wraps the underlying cause's text in a new exception so the logged trace names the
            // failure inside createCell rather than the reflection wrapper.
            try {
                throw Exception(e.cause.toString())
            } catch (e: Exception) {
                Logger.logException(logTag, e)
            }
        } catch (e: Exception) {
            Logger.logDebug(logTag, e.toString())
        }

        // cleared so that onBindViewHolder rebuilds the cell JSON
        holder.itemView.tag = null

        // The debug JSON overlay is added only to FrameLayout or ConstraintLayout roots, where a
        // child can overlay the cell.
        if(CellCreator.debugEnabled && (holder.itemView is FrameLayout || holder.itemView is ConstraintLayout)) {
            try {
                LayoutInflater.from(holder.itemView.context)
                    .inflate(
                        LayoutIds.cell_json_info,
                        holder.itemView as ViewGroup,
                        true
                    )
            } catch (e : Exception) {
                Logger.logException(logTag, e)
            }
        }
        return holder
    }

    /**
     * Declared after the methods that use it. It is read only inside methods, so it is already
     * initialised by the time any of them run.
     */
    private val items = mutableListOf<Item>()

    class ItemDiffCallback(private val oldItems: List<Item>, private val newItems: List<Item>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldItems.size
        override fun getNewListSize(): Int = newItems.size

        // Rows that repeat (review, QnA and product-group rows) count as the same only at the same
        // position, so shifted duplicates are treated as removed and inserted. Other Items are
        // unique constants and match by hash.
        override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            val oldItem = oldItems[oldPosition]
            val newItem = newItems[newPosition]
            // repeated rows are matched by position, everything else by identity
            if ((oldItem == REVIEW_ROW && newItem == REVIEW_ROW) ||
                    (oldItem === QNA_ROW && newItem === QNA_ROW) ||
                    (oldItem === PRODUCT_GROUP_LINEAR && newItem === PRODUCT_GROUP_LINEAR) ||
                (oldItem === PRODUCT_GROUP_GRID && newItem === PRODUCT_GROUP_GRID)) {
                return oldPosition == newPosition
            }
            return oldItem.hashCode() == newItem.hashCode()
        }

        override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            return oldItems[oldPosition] == newItems[newPosition]
        }
    }


    /**
     * Does nothing unless both arguments are present. Each URL is skipped when empty, reloaded
     * only if it differs from the existing view's URL, or otherwise starts a new view. Exceptions
     * from any of the three are logged and stop the remaining ones.
     */
    fun loadWebViews(context: Context?, detail: JSONObject?) {
        if(context != null && detail != null) {
            try {
                detail.optString("descriptionUrl").let { descUrl ->
                    val webView = descriptionWebView
                    descUrl.takeIf { it.isNotEmpty()  }?.let {
                        if (webView != null) {
                            if (descUrl != webView.url) {
                                webView.loadUrl(descUrl)
                            }
                        } else {
                            descriptionWebView = NestedScrollableWebView(context).apply {
                                ProductWebViewConfigurer.setupWebView(this, true)
                                // Only the description view starts loading when created. The QnA
                                // and seller views just store their URL in the tag.
                                loadUrl(descUrl)
                            }
                        }
                    }
                }

                detail.optString("qna").let { qnaUrl ->
                    val webView = qnaWebView
                    // The QnA web view is skipped when "prdQna" is present, even if a "qna" URL is
                    // given.
                    qnaUrl.takeIf { it.isNotEmpty()  && ! detail.has( "prdQna") }?.let {
                        if (webView != null) {
                            if (qnaUrl != webView.url) {
                                webView.loadUrl(qnaUrl)
                            }
                        } else {
                            qnaWebView = MouseScrollEnableWebView(context).apply {
                                ProductWebViewConfigurer.setupWebView(this, false)
                                tag = qnaUrl
                            }
                        }
                    }
                }

                detail.optString("sellerDetail").let { sellerUrl ->
                    val webView = sellerWebView
                    sellerUrl.takeIf { it.isNotEmpty()  }?.let {
                        if (webView != null) {
                            if (sellerUrl != webView.url) {
                                webView.loadUrl(sellerUrl)
                            }
                        } else {
                            sellerWebView = MouseScrollEnableWebView(context).apply {
                                ProductWebViewConfigurer.setupWebView(this, false)
                                tag = sellerUrl
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.logException(logTag, e)
            }
        }
    }

    private var selectedPosition = -1
    /**
     * Shared mutable state handed out by reference. Changes made through cellMap or
     * getImpressionState are seen by every holder of the adapter.
     */
    val cellMap = HashMap<Any, Any?>()
    private val impressionState = JSONObject()
    fun getImpressionState(): JSONObject = impressionState
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    /**
     * Existing observers for this owner are removed first, so repeated calls with the same owner
     * do not register duplicates.
     */
    fun observeLiveData(viewLifecycleOwner: LifecycleOwner) {
        tabIndexLiveData.removeObservers(viewLifecycleOwner)
        tabIndexLiveData.observe(viewLifecycleOwner) {
            updateTabIndex(this, it)
        }
        titleLiveData.removeObservers(viewLifecycleOwner)
        titleLiveData.observe(viewLifecycleOwner) {
            updateTitle(this, it)
        }
        subtitleLiveData.removeObservers(viewLifecycleOwner)
        subtitleLiveData.observe(viewLifecycleOwner) {
            updateSubtitle(this, it)
        }
    }

    /**
     * Either binding may still be null before the tabs-title row is created, in which case the
     * update is dropped for it.
     */
    private fun updateTabIndex(adapter: ProductDetailAdapter, value: Int?) {
        adapter.headerBinding?.setCount(value)
        adapter.titleBinding?.setCount(value)
    }

    private fun updateTitle(adapter: ProductDetailAdapter, value: String?) {
        adapter.headerBinding?.setSubtitle(value)
        adapter.titleBinding?.setSubtitle(value)
    }

    private fun updateSubtitle(adapter: ProductDetailAdapter, value: String?) {
        adapter.headerBinding?.setTitle(value)
        adapter.titleBinding?.setTitle(value)
    }

    /**
     * Only the appDetail sub-object is passed on, so the web-view URLs are read from within
     * appDetail.
     */
    fun setDetailJson(context: Context?, detailJson: JSONObject?) {
        this.detailJson = detailJson
        loadWebViews(context, detailJson?.optJSONObject("appDetail"))
    }
    /**
     * Runs fitHeightToContent on the QnA and seller views only; the description view is left out.
     */
    fun releaseWebViews() {
        listOfNotNull(qnaWebView, sellerWebView).forEach {
            WebViewHeightHelper.fitHeightToContent(it)
        }
    }
}
