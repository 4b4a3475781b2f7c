/*
 * Builds and refreshes a horizontally scrolling strip of round image-and-title tiles, laid out in
 * one or two rows, from a JSON item. createListCell inflates the layout and attaches an empty
 * GridAdapter. updateListCell is then called with the same view: it reads "numRows" and the first
 * two arrays of "items", passes them to that adapter and sizes the list. Each adapter position
 * binds one column, made of a first-row tile plus a second-row tile when numRows is at least 2. A
 * non-white "bgColor" switches the tiles to the small image and gif views on an oval background.
 * Taps log tracking events and open the tile's "linkUrl".
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiGridscrollImgtextCircleboxBinding
import com.renvadex.databinding.GridScrollCircleBoxItem
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.braze.BrazeUtil
import com.renvadex.util.getColorOrDefault
import com.renvadex.view.GlideImageView
import org.json.JSONArray
import org.json.JSONObject

abstract class GridScrollCell2 {
    companion object {
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            item: JSONObject,
            listener: CellCreator.CellClickListener?
        ): View {
            val u = CellPuiGridscrollImgtextCircleboxBinding.inflate(LayoutInflater.from(context))
            // updateListCell finds this adapter by casting. With any other adapter type, its
            // setData block is skipped without error.
            u.hRecyclerView.adapter = GridAdapter()
            return u.root
        }

        @JvmStatic
        fun updateListCell(context: Context, item: JSONObject, view: View, position: Int) {
            try {
                // Margins are applied before the emptiness check, so a cell that ends up hidden
                // still gets them.
                PuiUtil.bindLayoutMargins(context, view, item);

                val u = CellPuiGridscrollImgtextCircleboxBinding.bind(view)
                val numRows = item.optInt("numRows")

                val items = item.optJSONArray("items") ?: JSONArray()
                // An entry that is missing or is not a JSONArray becomes an empty row, so later
                // code never sees null.
                val firstRow = if (items.length() > 0) items.get(0) as? JSONArray ?: JSONArray() else JSONArray()
                val secondRow = if (items.length() > 1) items.get(1) as? JSONArray ?: JSONArray() else JSONArray()

                // The cell is hidden when "numRows" is missing or non-positive, or when both rows
                // are empty. If numRows is 1 and only the second row has entries, the cell stays
                // visible but the adapter reports zero columns.
                if (numRows <= 0 || (firstRow.length() <= 0 && secondRow.length() <= 0)) {
                    u.root.visibility = View.GONE
                    return
                }

                u.root.visibility = View.VISIBLE

                (u.hRecyclerView.adapter as? GridAdapter)?.let {
                    // sectionOffset is the cell's one-based position and later becomes PL1 on
                    // every tile. A missing bgColor defaults to white, which selects the large
                    // image views.
                    it.setData(numRows, firstRow, secondRow, position + 1, item.getColorOrDefault("bgColor", Color.WHITE))
                    it.notifyDataSetChanged()
                }

                val addPadding = 16
                val bgContainerWidth = 68

                // This is a rough content width of 68dp per column plus 16dp. For example, 5
                // columns give 5*68+16 = 356dp, which is converted to pixels and compared with the
                // screen width. itemCount already reflects the data set just above.
                val calculateWidth = PuiUtil.dpToPx((u.hRecyclerView.adapter!!.itemCount * bgContainerWidth + addPadding))

                // Stretch the list to full width only when its content is wider than the screen
                if (calculateWidth > ScreenInfo.shared().widthPx) {
                    u.hRecyclerView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    u.hRecyclerView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }

            } catch (e: Exception) {
                // Any failure, such as an unexpected JSON type or a view that does not match the
                // binding, is only logged. The cell keeps whatever state it had.
                AppLog.logExceptionWithTag("CellPuiGridScroll_ImgText_CircleBox", e)
            }
        }
    }

    class GridAdapter : RecyclerView.Adapter<GridAdapter.GridViewHolder>() {
        /**
         * All fields start empty or white, so the adapter shows nothing until setData is called.
         */
        private var numRows = 0
        private var firstRow = JSONArray()
        private var secondRow = JSONArray()
        private var sectionOffset = 0
        private var bgColor = Color.WHITE
        fun setData(
            numRows: Int,
            firstRow: JSONArray,
            secondRow: JSONArray,
            sectionOffset: Int,
            bgColor: Int
        ) {
            this.numRows = numRows
            this.firstRow = firstRow
            this.secondRow = secondRow
            this.sectionOffset = sectionOffset
            this.bgColor = bgColor
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
            return GridViewHolder(GridScrollCircleBoxItem.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        /**
         * The column count is the longer of the two rows, and the second row counts only when
         * numRows > 1. For example, with firstRow 3, secondRow 5 and numRows 2, there are 5
         * columns, and positions 3 and 4 get a null first-row tile.
         */
        override fun getItemCount() = Math.max(firstRow.length(), if (numRows > 1) secondRow.length() else 0)

        override fun onBindViewHolder(holder: GridAdapter.GridViewHolder, position: Int) {
            bindCell(holder, position);
        }

        class GridViewHolder(val binding: GridScrollCircleBoxItem) : RecyclerView.ViewHolder(binding.root) {}

        private fun bindCell(
            holder: GridViewHolder,
            position: Int
        ) {
            val u = holder.binding
            val trackingSubItems = ArrayList<TrackingData>()
            // optJSONObject returns null past the end of the array or for a non-object entry, and
            // null selects the empty-slot branches below.
            val row1Json = firstRow.optJSONObject(position)
            val row2Json = secondRow.optJSONObject(position)

            // A single oval drawable is shared by both circles in the column.
            val bgRound = ShapeDrawable(OvalShape()).apply {
                paint.color = bgColor
            }

            if (bgColor != Color.WHITE) {
                u.imagif1.background = bgRound
                u.imagif2.background = bgRound
            } else {
                u.imagif1.background = null
                u.imagif2.background = null
            }

            // Holders are recycled, so the gif views are hidden and any pending Glide request is
            // cleared. Otherwise a previous column's gif could appear here.
            u.smallGif1.visibility = View.GONE
            u.gif1.visibility = View.GONE
            Glide.with(u.root.context).clear(u.smallGif1)
            Glide.with(u.root.context).clear(u.gif1)
            // An empty first-row slot keeps its space and only blanks its content and disables
            // clicks. An empty second-row slot hides the whole row item instead.
            if (row1Json == null ) {
                u.image1.visibility = View.GONE
                u.badge1.visibility = View.GONE
                u.smallImage1.visibility = View.GONE
                u.smallGif1.visibility = View.GONE
                u.title1.text = ""
                u.row1Item.setClickable(false)
            } else {
                val imageUrl1 = row1Json.optString("imageUrl")
                if (bgColor != Color.WHITE) {
                    u.image1.visibility = View.GONE
                    u.smallImage1.visibility = if (imageUrl1.isNullOrBlank()) View.GONE else View.VISIBLE
                    u.smallImage1.setImageUrl(imageUrl1)
                } else {
                    u.smallImage1.visibility = View.GONE
                    u.image1.visibility = if (imageUrl1.isNullOrBlank()) View.GONE else View.VISIBLE
                    u.image1.setImageUrl(imageUrl1)
                }
                val gifUrl1 = row1Json.optString("gifUrl")
                if (!gifUrl1.isNullOrBlank()) {
                    if (bgColor != Color.WHITE) {
                        loadGif(gifUrl1, u, u.smallImage1, u.smallGif1)
                    } else {
                        loadGif(gifUrl1, u, u.image1, u.gif1)
                    }
                }
                u.badge1.visibility = if (row1Json.optBoolean("isNew")) View.VISIBLE else View.GONE
                u.title1.text = row1Json.optString("title")
                // This writes into the shared JSON object itself. PL2 is the one-based index
                // within the first row, and both values end up in the TrackingLog built when the
                // tile is clicked.
                row1Json.apply {
                    put("PL1", sectionOffset)
                    put("PL2", position + 1)
                }
                u.row1Item.setOnClickListener { view: View -> trackClick(row1Json, view) }

                // The tracking data is attached to the whole column view. The row-2 snapshot is
                // added to trackingSubItems only later, at the end of this method.
                TrackingData.buildTrackingData(row1Json, row1Json.optJSONObject("logData")).setSubItems(trackingSubItems).attachTo(holder.itemView)
            }

            u.smallGif2.visibility = View.GONE
            u.gif2.visibility = View.GONE
            Glide.with(u.root.context).clear(u.smallGif2)
            Glide.with(u.root.context).clear(u.gif2)
            // The second tile also stays hidden when numRows is below 2, even if data exists for
            // it.
            if (row2Json == null || numRows < 2) {
                u.row2Item.visibility = View.GONE
            } else {
                u.row2Item.visibility = View.VISIBLE
                val imageUrl2 = row2Json.optString("imageUrl")
                if (bgColor != Color.WHITE) {
                    u.image2.visibility = View.GONE
                    u.smallImage2.visibility = if (imageUrl2.isNullOrBlank()) View.GONE else View.VISIBLE
                    u.smallImage2.setImageUrl(imageUrl2)
                } else {
                    u.smallImage2.visibility = View.GONE
                    u.image2.visibility = if (imageUrl2.isNullOrBlank()) View.GONE else View.VISIBLE
                    u.image2.setImageUrl(imageUrl2)
                }
                u.badge2.visibility = if (row2Json.optBoolean("isNew")) View.VISIBLE else View.GONE
                u.title2.text = row2Json.optString("title")
                val gifUrl2 = row2Json.optString("gifUrl")
                if (!gifUrl2.isNullOrBlank()) {
                    if (bgColor != Color.WHITE) {
                        loadGif(gifUrl2, u, u.smallImage2, u.smallGif2)
                    } else {
                        loadGif(gifUrl2, u, u.image2, u.gif2)
                    }
                }
                row2Json.apply {
                    put("PL1", sectionOffset)
                    // Second-row numbering continues after the first row. For example, with a
                    // first row of 4 tiles, position 1 gives PL2 = 4+1+1 = 6.
                    put("PL2", firstRow.length() + position + 1)
                }
                u.row2Item.setOnClickListener { view: View -> trackNextClick(row2Json, view) }
                trackingSubItems.add(TrackingData.buildTrackingData(row2Json, row2Json.optJSONObject("logData")).snapshot())
            }
        }

        private fun loadGif(
            gifUrl1: String,
            u: GridScrollCircleBoxItem,
            image: GlideImageView,
            gif: ImageView
        ) {
            // The gif is loaded into the gif view. The listener then decides whether the gif or
            // the still image stays visible.
            Glide.with(u.root.context)
                .load(gifUrl1)
                .listener(ImageLoadListener(gif, image))
                .into(gif)
        }

        /**
         * loadGif passes (gif, image), so fallbackView is the gif view and gifView is the still
         * image.
         */
        class ImageLoadListener(
            private val fallbackView: ImageView,
            private val gifView: GlideImageView
        ) : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // On failure the gif is hidden and the still image is shown. Returning false lets
                // Glide run its normal failure handling on the target.
                fallbackView.visibility = View.GONE
                gifView.visibility = View.VISIBLE
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // On success the gif is shown and the still image is hidden. Returning false lets
                // Glide put the drawable into the gif view.
                fallbackView.visibility = View.VISIBLE
                gifView.visibility = View.GONE
                return false
            }
        }

        companion object {
            /**
             * The Braze event is sent first, then the click is tracked with the PL1/PL2-enriched
             * item, and finally the link is opened. trackNextClick does the same for second-row
             * tiles.
             */
            private fun trackClick(item: JSONObject, view: View) {
                BrazeUtil.trackEvent(item.optJSONObject("brazeLog"))
                ClickTracker.track(view, TrackingLog(item))
                HbComponentManager.getInstance().openUrl(item.optString("linkUrl"))
            }

            private fun trackNextClick(item: JSONObject, view: View) {
                BrazeUtil.trackEvent(item.optJSONObject("brazeLog"))
                ClickTracker.track(view, TrackingLog(item))
                HbComponentManager.getInstance().openUrl(item.optString("linkUrl"))
            }
        }
    }
}
