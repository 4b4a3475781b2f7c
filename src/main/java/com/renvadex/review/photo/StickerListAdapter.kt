/*
 * Feeds a RecyclerView with sticker thumbnails from a list that may be null, and reports taps by
 * position to one optional listener. Each row is inflated from a fixed layout. Binding sets the
 * row's image and attaches a click handler. The handler reads the listener when the tap happens,
 * so a listener set after binding still receives taps.
 */
package com.renvadex.review.photo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.photoreviewlibrary.LayoutIds
import com.renvadex.photoreviewlibrary.ViewIds
import com.renvadex.review.ReviewLogger
import com.renvadex.review.data.PhotoReviewStickerData
import java.util.Objects

class StickerListAdapter(private val stickers: ArrayList<PhotoReviewStickerData>?) :
    RecyclerView.Adapter<StickerListAdapter.StickerViewHolder>() {

    interface StickerClickListener {
        fun onStickerClick(position: Int)
    }

    private var listener: StickerClickListener? = null

    fun setListener(listener: StickerClickListener?) {
        this.listener = listener
    }

    class StickerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(ViewIds.img_listview_pic_thumbnail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.photoreview_sticker_list_row_layout, parent, false)
        return StickerViewHolder(Objects.requireNonNull(view))
    }

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        try {
            // If the list is null or the position is past its end, nothing is bound, and a
            // recycled row keeps whatever image it showed before.
            if (stickers != null && stickers.size > position) {
                val data = stickers[position]
                holder.thumbnail.setImageBitmap(data.thumbnail)
                // The position is captured at bind time, so the reported index is the one the row
                // had when it was last bound.
                holder.thumbnail.setOnClickListener { listener?.onStickerClick(position) }
            }
        } catch (e: Exception) {
            ReviewLogger.helper.requireError("PhotoReviewStickerListAdapter", e)
        }
    }

    override fun getItemCount(): Int {
        // A null list shows zero rows.
        return stickers?.size ?: 0
    }
}
