/*
 * Chooses one of two view holders per item from the JSON type field of that item, passing the same
 * click callback to both.
 */
package com.renvadex.edgesheet.fashion

import android.view.ViewGroup
import com.renvadex.edgesheet.EdgeSheetViewHolder
import com.renvadex.edgesheet.SheetItemAdapter
import org.json.JSONObject

internal open class FashionAdapter(private val onClick: () -> Unit) : SheetItemAdapter() {

    /**
     * Only ordinals reach the adapter as view types: FashionBrand is 0 and FashionService is 1. id
     * is compared with the item's type string.
     */
    internal enum class ViewType(val id: String) {
        FashionBrand("brand"),
        FashionService("service"),
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EdgeSheetViewHolder {
        // Any view type other than the FashionService ordinal, including 0, gets a
        // BrandViewHolder.
        return when (viewType) {
            ViewType.FashionService.ordinal -> BannerViewHolder(parent, onClick)
            else -> BrandViewHolder(parent, onClick)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // An item that is not a JSONObject, has another type or none, or throws while being read
        // maps to 0, the FashionBrand ordinal. Only type "service" yields 1.
        try {
            return (getItem(position) as? JSONObject)?.let {
                if (it.optString("type") == ViewType.FashionService.id)
                    ViewType.FashionService.ordinal else ViewType.FashionBrand.ordinal
            } ?: 0
        } catch (e: Exception) { }
        return 0
    }
}
