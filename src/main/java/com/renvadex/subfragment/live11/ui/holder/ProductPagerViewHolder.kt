package com.renvadex.subfragment.live11.ui.holder

import android.view.ViewGroup
import com.renvadex.LayoutIds
import com.renvadex.databinding.LivePagerItemBinding
import com.renvadex.subfragment.live11.models.Product
import com.renvadex.subfragment.review.holder.ReviewHolder

class ProductPagerViewHolder(private val parent:ViewGroup):ReviewHolder(parent.context, LayoutIds.layout_live11_product_pager_item, parent) {

    lateinit var itemData: Product
    lateinit var binding :LivePagerItemBinding


    companion object {}

    override fun bind(item: Any, postion: Int) {
        itemData = item as Product
        // A null URL leaves the image from the holder's previous item in place.
        itemData.prdImgUrl?.let {
            binding.pagerItemImage.setImageUrl(it)
        }
    }

    /**
     * bind() reads this lateinit binding, so bindViews() has to run before any bind().
     */
    override fun bindViews() {
        binding = LivePagerItemBinding.bind(itemView)

    }
}
