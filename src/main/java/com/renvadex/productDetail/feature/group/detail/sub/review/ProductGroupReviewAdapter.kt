/*
 * Shows a list of Item values in a RecyclerView, building and filling each row by reflection
 * through the cell class tied to the item. onCreateViewHolder inflates the item's data-binding
 * layout and calls the cell class's createCell. onBindViewHolder then builds an info JSON from the
 * item, its position and the "appDetail" object, caches it in the row view's tag, and passes it to
 * updateCell. submitList swaps in a new list and sends DiffUtil updates worked out by
 * DiffCallback. When CellCreator.debugEnabled is set, rows get an overlay that names the item and
 * opens its JSON in a dialog.
 */
package com.renvadex.productDetail.feature.group.detail.sub.review

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellJsonDialog
import com.renvadex.productDetail.Item
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.adapter.DividerTypeProvider
import com.renvadex.productDetail.adapter.ProductDetailAdapter
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.util.Logger
import java.lang.reflect.InvocationTargetException
import org.json.JSONObject

class ProductGroupReviewAdapter(
    var appDetailJson: JSONObject,
    private val listener: ItemActionListener
) : RecyclerView.Adapter<BindingViewHolder>(), DividerTypeProvider {

    private val _items = ArrayList<Item>()

    /**
     * Built once and passed to every holder; it receives the appDetailJson value held at
     * construction, so later reassigning the property does not reach it.
     */
    private val itemAdapter = ProductDetailAdapter(appDetailJson,listener, null)

    companion object {
        private fun inflateBinding(parent: ViewGroup, layout: Int): ViewDataBinding? {
            val layoutInflater = LayoutInflater.from(parent.context)
            // Passes false for attachToRoot because RecyclerView attaches item views itself.
            return DataBindingUtil.inflate(layoutInflater, layout, parent, false)
        }

        private fun showJsonInfo(holder: RecyclerView.ViewHolder, json: JSONObject, view: View?) {
            CellJsonDialog(holder.itemView.context, json).show()
        }
    }

    override fun getDividerType(position: Int): Item.DividerType {
        return _items[position].dividerType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // fromViewType maps the view type back to its Item to pick the layout; the !! throws if no
        // binding comes back.
        val holder = BindingViewHolder(parent, inflateBinding(parent, Item.fromViewType(viewType).layoutId)!!, itemAdapter)

        try {
            // Each item type's cell class provides a static-like "createCell" entry point, looked up by name
            Item.viewTypeItems[viewType]?.let {
                // Reflection failures are logged and swallowed, so the holder is still returned; a
                // view type with no viewTypeItems entry gets no createCell call at all.
                it.cellClass.getDeclaredMethod("createCell", BindingViewHolder::class.java, ItemActionListener::class.java).invoke(this, holder, listener)
            }
        } catch (e: InvocationTargetException) {
            Logger.logException("ProductGroupReviewAdapter", "InvocationTargetException cause: " + e.cause, e)
        } catch (e: NoSuchMethodException) {
            Logger.logException("ProductGroupReviewAdapter", "Method not found", e)
        } catch (e: IllegalAccessException) {
            Logger.logException("ProductGroupReviewAdapter", "Illegal access", e)
        } catch (e: Exception) {
            Logger.logError("ProductGroupReviewAdapter", e)
        }

        // Clears the tag so the first bind finds no cached info JSON and builds a fresh one.
        holder.itemView.tag = null

        if (CellCreator.debugEnabled) {
            val view = holder.itemView
            // The debug overlay is attached only to FrameLayout or ConstraintLayout roots; other
            // roots are left without it.
            if (view is FrameLayout || view is ConstraintLayout) {
                try {
                    LayoutInflater.from(view.context).inflate(LayoutIds.cell_json_info, holder.itemView as ViewGroup, true)
                } catch (e: java.lang.Exception) {
                    Logger.logError("ProductGroupReviewAdapter", e)
                }
            }
        }

        return holder
    }

    override fun getItemCount(): Int = _items.size

    /**
     * The item's ordinal serves as both id and view type, so each Item value has a single layout.
     */
    override fun getItemId(position: Int): Long = _items[position].ordinal.toLong()

    override fun getItemViewType(position: Int): Int = _items[position].ordinal

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        try {
            val cachedJson = holder.itemView.tag as JSONObject? ?: JSONObject()
            val infoJson = Item.createInfoJson(position, _items[position], appDetailJson.optJSONObject("appDetail") ?: JSONObject())
            // Uses the fresh JSON when the cache is empty or its hash differs, and keeps the
            // cached object otherwise.
            val infoJsonData = if (cachedJson.length() == 0 || cachedJson.hashCode() != infoJson.hashCode()) infoJson else cachedJson

            holder.itemView.tag = infoJsonData

            if (CellCreator.debugEnabled) {
                val tvInfo = holder.itemView.findViewById<TextView>(ViewIds.json_info_text)
                tvInfo?.text = "${_items[position]} > $position"
                // The dialog shows the freshly built JSON, even when the cached one was passed on
                // to the cell.
                tvInfo?.setOnClickListener { view -> showJsonInfo(holder, infoJson, view) }
            }

            // Int::class.java is the primitive int, so updateCell must declare an int parameter or
            // the lookup fails with NoSuchMethodException.
            _items[position].cellClass.getDeclaredMethod("updateCell", BindingViewHolder::class.java, JSONObject::class.java, Int::class.java, ItemActionListener::class.java).invoke(this, holder, infoJsonData, position, listener)

        } catch (e: InvocationTargetException) {
            try {
                // Rewraps the target's cause in a new Exception, so the logged error carries the
                // cause's text. Any other failure is logged only as a string.
                throw Exception(e.cause.toString())
            } catch (e1: Exception) {
                Logger.logError("ProductGroupReviewAdapter", e1)
            }
        } catch (e2: Exception) {
            Logger.log("ProductGroupReviewAdapter", e2.toString())
        }
    }

    @Suppress("unused")
    fun submitList(new: List<Item>) {
        // DiffCallback holds a reference to _items itself, so the diff must be computed before the
        // list is cleared.
        val diff = DiffUtil.calculateDiff(DiffCallback(_items, new))
        _items.clear()
        _items.addAll(new)
        diff.dispatchUpdatesTo(this)
    }

    class DiffCallback(private val oldList: List<Item>, private val newList: List<Item>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]

            // These three items can repeat in a list, so their identity is decided by position.
            // For example, REVIEW_ROW at old 3 and new 3 counts as the same item, but old 3 and
            // new 4 does not. Every other pair is matched by hashCode.
            val isSpecialCase = (oldItem == Item.REVIEW_ROW && newItem == Item.REVIEW_ROW) ||
                    (oldItem == Item.PRODUCT_GROUP_LINEAR && newItem == Item.PRODUCT_GROUP_LINEAR) ||
                    (oldItem == Item.PRODUCT_GROUP_GRID && newItem == Item.PRODUCT_GROUP_GRID)

            return if (isSpecialCase) {
                oldItemPosition == newItemPosition
            } else {
                oldItem.hashCode() == newItem.hashCode()
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
