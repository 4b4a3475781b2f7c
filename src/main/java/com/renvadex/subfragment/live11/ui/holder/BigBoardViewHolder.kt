/*
 * Holds one big-board row: bind casts the item to BigBoardItemModel, stores it, and, when it has
 * an image URL, starts a GlideImageView load that makes the image visible once the completion
 * callback runs.
 */
package com.renvadex.subfragment.live11.ui.holder

import android.view.View
import android.view.ViewGroup
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.subfragment.live11.models.BigBoardItemModel
import com.renvadex.subfragment.review.holder.ReviewHolder
import com.renvadex.view.GlideImageView

class BigBoardViewHolder(private val parent: ViewGroup) : ReviewHolder(parent.context, LayoutIds.layout_live11_big_board, parent) {

    companion object

    @set:JvmName("assignItem")
    private lateinit var item: BigBoardItemModel

    /**
     * Any other item type makes the cast throw. When imgUrl is null, the image view keeps whatever
     * state the layout or an earlier bind left it in.
     */
    override fun bind(`object`: Any, position: Int) {
        (`object` as BigBoardItemModel).let { model ->
            setItem(model)
            model.imgUrl?.let { url ->
                val im = itemView.findViewById<GlideImageView>(ViewIds.img)
                // The completion listener is registered before setImageUrl starts the load.
                im.setOnCompleteListener { loadedView, width, height ->
                    showImageOnComplete(im, loadedView, width, height)
                }
                im.setImageUrl(url)
            }
        }
    }

    private fun showImageOnComplete(im: GlideImageView, loadedView: GlideImageView?, width: Int, height: Int) {
        im.visibility = View.VISIBLE
    }

    fun recycle() {

    }

    fun setItem(item: BigBoardItemModel) {
        this.item = item
    }
}
