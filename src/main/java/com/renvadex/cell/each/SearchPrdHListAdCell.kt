/*
 * Shows an ad cell with three product slots and a store row. createListCell wires listeners once.
 * updateListCell refreshes the CellTag already on the root, logs an impression, and binds products
 * and store info. Each product or store JSON is stored as its view's tag, and onItemClick reads
 * that tag to track the click and open its linkUrl. The ad icon reads adInfo from the root's
 * CellTag when tapped.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.databinding.DescImageBinding
import com.renvadex.databinding.SearchTitlePrdListAdBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class SearchPrdHListAdCell {
    companion object {

        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, exItem: CellCreator.CellClickListener): View {
            val binding = SearchTitlePrdListAdBinding.inflate(LayoutInflater.from(context))

            binding.adIcon.setOnClickListener { v: View -> onAdClick(binding, v) }
            // One listener serves the three item slots and the store row; the JSON tag on the
            // clicked view tells them apart.
            val onClickListener: View.OnClickListener = View.OnClickListener { v: View -> onItemClick(context, v) }
            val bottomBinds: List<View> = arrayListOf<View>(binding.item0.root, binding.item1.root, binding.item2.root)
            for (itemView: View in bottomBinds) {
                itemView.setOnClickListener(onClickListener)
            }
            binding.storeLayout.setOnClickListener(onClickListener)

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int){
            try{
                val binding = SearchTitlePrdListAdBinding.bind(view)

                // This cast throws if the root tag is missing or not a CellTag. The catch below
                // then skips all binding and the impression log.
                val cellTag = view.tag as CellCreator.CellTag
                cellTag.view = view
                cellTag.data = data
                cellTag.position = position

                // The impression is logged before binding, so it is recorded even if the product
                // or store binding fails afterwards.
                AccessLogger.getInstance().trackImpressionList(context, data)

                bindItems(data, binding)
                bindStoreInfo(data, binding)
            } catch (e: Exception) {
                AppLog.logger.printStackTrace(e)
                return
            }
        }

        @Throws(JSONException::class)
        fun bindItems(data: JSONObject, binding: SearchTitlePrdListAdBinding){
            // getJSONArray throws JSONException when "items" is absent. That escapes to
            // updateListCell's catch, so bindStoreInfo is skipped as well.
            val products: JSONArray = data.getJSONArray("items")
            val topBinds: List<DescImageBinding> = arrayListOf(binding.item0, binding.item1, binding.item2)

            for ((index, item) in topBinds.withIndex()) {
                // Each slot has its own try. With two products, for example, index 2 throws and
                // item2 keeps whatever image, text and tag it had before.
                try {
                    val product = products.getJSONObject(index)
                    item.image.setImageUrl(product.optString("imageUrl"))
                    item.desc.text = product.optString("title")
                    // The product JSON becomes the slot's tag, and this is exactly what
                    // onItemClick reads for linkUrl.
                    item.root.tag = product
                    TrackingData.factory.create(product, product.optJSONObject("logData")).bindTo(item.root)
                } catch (e: Exception) {
                    AppLog.logger.printMessage("CellSearchTitlePrdHListAd", e.message)
                }
            }
        }

        fun bindStoreInfo(data: JSONObject, binding: SearchTitlePrdListAdBinding){
            try {
                // With no storeInfo, both texts and the row's tag become null, so onItemClick
                // ignores store-row clicks. The tracking call then throws and is logged below.
                val storeInfo = data.optJSONObject("storeInfo")

                binding.apply {
                    storeLayout.also {
                        title.text = storeInfo?.optString("title")
                        subTitle.text = storeInfo?.optString("subTitle")

                        it.tag = storeInfo
                        TrackingData.factory.create(storeInfo, storeInfo.optJSONObject("logData")).bindTo(it)
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.printMessage("CellSearchTitlePrdHListAd", e.message)
            }
        }

        fun onItemClick(context: Context, v: View) {
            // The tag is the product or store JSON set during bind; without one the click is ignored.
            // A blank linkUrl means no tracking and no navigation.
            val json = v.tag as? JSONObject ?: return
            val linkUrl = json.optString("linkUrl")
            if (linkUrl.isNotBlank()) {
                ClickTracker.trackClick(v, TrackingLog(json))
                HbComponentManager.getInstance().openAppLink(linkUrl)
                AccessLogger.getInstance().trackAdClicks(context, json)
            }
        }

        fun onAdClick(binding: SearchTitlePrdListAdBinding, v: View){
            try {
                // adInfo is read from the root's CellTag at tap time, so it follows the data from
                // the latest updateListCell. A missing tag is logged.
                val data = (binding.getRoot().getTag() as CellCreator.CellTag).data.optJSONObject("adInfo")
                CellPopupDialogAd(data)
            } catch (e: Exception) {
                AppLog.logger.printMessage("CellSearchTitlePrdHListAd", e.message)
            }
        }
    }
}
