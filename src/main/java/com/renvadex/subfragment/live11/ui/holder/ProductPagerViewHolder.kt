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
        // A null URL also replaces the view's URL, so the default image shows instead of the
        // previous item's picture, which a later layout pass would otherwise load again.
        binding.pagerItemImage.setImageUrl(itemData.prdImgUrl)
    }

    /**
     * bind() reads this lateinit binding, so bindViews() has to run before any bind().
     */
    override fun bindViews() {
        binding = LivePagerItemBinding.bind(itemView)

    }
}
