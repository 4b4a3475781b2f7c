/*
 * Binds a show host's profile thumbnail from imgUrl, setting the default profile image before the
 * URL. A null imgUrl leaves the thumbnail untouched. The holder registers no listeners, so
 * bindViews stays empty.
 */
package com.renvadex.subfragment.live11.ui.holder

import android.view.ViewGroup
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.subfragment.live11.models.ShowHostItemModel
import com.renvadex.subfragment.review.holder.ReviewHolder
import com.renvadex.view.GlideImageView

class ShowHostViewHolder(private val parent:ViewGroup):ReviewHolder(parent.context,LayoutIds.layout_live11_show_host_item,parent) {

    lateinit var itemData: ShowHostItemModel

    companion object {}

    override fun bind(item: Any, postion: Int) {
        itemData = item as ShowHostItemModel

        itemData.imgUrl?.let {
            val img = itemView.findViewById<GlideImageView>(ViewIds.thumb)
            img.setDefaultImageResId(DrawableIds.ic_profile_photo_basic)
            img.setImageUrl(it)
        }
    }

    override fun bindViews() {}
}
