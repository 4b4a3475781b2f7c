/*
 * Shows a horizontally scrolling cell with two rows of titled images. The "list" array is split in
 * half: the first half feeds the top row and the rest the bottom row, and each adapter position
 * binds one column holding one item from each half. updateListCell splits the data, hands both
 * lists to the ScrollCellAdapter made in createListCell, and makes the RecyclerView wrap or fill
 * based on an estimated content width. Binding writes position fields PL1 and PL2 into each item,
 * and the click logging later reads them from that same object.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiGridscrollImgtextCircleboxLargeItemBinding
import com.renvadex.databinding.CircleBoxLargeBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import org.json.JSONArray
import org.json.JSONObject

abstract class PuiGridScrollImgTextCell2 {
    companion object {
        val helper = ScrollCellHelper()

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, cellClickListener: CellCreator.CellClickListener?): View {
            return helper.createListCell(context, data, cellClickListener)
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, cellConvertView: View, cellIdx: Int) {
            helper.updateListCell(context, data, cellConvertView, cellIdx)
        }
    }

    class ScrollCellHelper() {
        fun createListCell(context: Context, data: JSONObject, cellClickListener: CellCreator.CellClickListener?): View {
            val binding = CircleBoxLargeBinding.inflate(LayoutInflater.from(context))
            // The adapter is created once per cell view and reused; updateListCell only feeds it
            // new data.
            binding.hRecyclerView.adapter = ScrollCellAdapter()
            return binding.root
        }

        fun updateListCell(context: Context, data: JSONObject, view: View, i: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, data)

                val binding = CircleBoxLargeBinding.bind(view)

                val list = data.optJSONArray("list") ?: JSONArray()

                // 데이터를 반반으로 나눠서 두 개의 리스트로 만듬
                val firstRowItems = ArrayList<JSONObject>()
                val secondRowItems = ArrayList<JSONObject>()
                // Rounding up puts the odd item in the first row: 5 items give halfCount 3, so
                // indexes 0 to 2 go to the first row and 3 and 4 to the second.
                val halfCount = (list.length() + 1) / 2

                for (i in 0 until list.length()) {
                    // Non-object entries are skipped but still use up their index, so they can
                    // leave a row shorter than the split implies.
                    list.optJSONObject(i)?.let {
                        if (i < halfCount) {
                            firstRowItems.add(it)
                        } else {
                            secondRowItems.add(it)
                        }
                    }
                }

                // An empty list, or one with no valid objects, hides the whole cell.
                if (firstRowItems.size <= 0 && secondRowItems.size <= 0) {
                    binding.root.visibility = View.GONE
                } else {
                    binding.root.visibility = View.VISIBLE

                    val adapter = binding.hRecyclerView.adapter
                    if (adapter is ScrollCellAdapter) {
                        // pageLevel uses the method parameter i, because the loop's i is out of
                        // scope here; a cell at index 2 stamps PL1 as 3.
                        adapter.setData(
                            firstRowItems = firstRowItems.toList(),
                            secondRowItems = secondRowItems.toList(),
                            pageLevel = i + 1
                        )
                        // setData swaps the lists without notifying, so a full refresh is needed.
                        adapter.notifyDataSetChanged()
                    }

                    // Estimated width in dp from the column count: 3 columns give 3 * 76 + 36 =
                    // 264 dp. If that in pixels is wider than the screen, the list fills its
                    // parent and scrolls; otherwise it wraps its content.
                    val recyclerViewWidthDP = binding.hRecyclerView.adapter!!.itemCount * (50 + 26) + 24 + 12
                    val recyclerViewWidthPX = PuiUtil.dpToPx(recyclerViewWidthDP)
                    if (recyclerViewWidthPX > ScreenInfo.shared().widthPx) {
                        binding.hRecyclerView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    } else {
                        binding.hRecyclerView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
            } catch (e: Exception) {
                AppLog.log("CellPuiGridScroll_ImgText_CircleBox_Large", e)
            }
        }
    }

    class ScrollCellAdapter : RecyclerView.Adapter<ScrollCellAdapter.ScrollCellViewHolder>() {
        private var items: List<JSONObject> = emptyList()
        private var secondItems: List<JSONObject> = emptyList()
        private var pageLevel: Int = 0

        fun setData(
            firstRowItems: List<JSONObject>,
            secondRowItems: List<JSONObject>,
            pageLevel: Int,
        ) {
            this.items = firstRowItems
            this.secondItems = secondRowItems
            this.pageLevel = pageLevel
        }

        /**
         * One column per position, so the longer row sets the count, and the shorter row's missing
         * positions bind as null.
         */
        override fun getItemCount(): Int = maxOf(items.size, secondItems.size)

        override fun onBindViewHolder(holder: ScrollCellViewHolder, position: Int) {
            bindRow(holder, position)
        }

        class ScrollCellViewHolder(
            val binding: CellPuiGridscrollImgtextCircleboxLargeItemBinding,
        ) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ScrollCellViewHolder {
            val binding = CellPuiGridscrollImgtextCircleboxLargeItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ScrollCellViewHolder(binding)
        }

        private fun bindRow(holder: ScrollCellViewHolder, position: Int) {
            val binding = holder.binding
            // 위치에 맞는 각 아이템 가져옴
            val trackingSubItems = ArrayList<TrackingData>()
            // getOrNull lets a position past the end of either list bind as an empty slot instead
            // of throwing.
            val item1 = items.getOrNull(position)
            val item2 = secondItems.getOrNull(position)

            // ===== 첫 번째 행 =====
            if (item1 == null) {
                // An empty top slot keeps its space but shows no image or title and is not
                // clickable; an empty bottom slot hides row2Item entirely.
                binding.image1.visibility = View.GONE
                binding.title1.text = ""
                binding.row1Item.isClickable = false
            } else {
                val imgUrl = item1.optString("imageUrl")
                binding.image1.visibility = if (imgUrl.isNotBlank()) View.VISIBLE else View.GONE
                binding.image1.imageUrl = imgUrl

                binding.title1.text = items[position].optString("title")
                DisplayUtil.wrapTextLines(binding.title1, PuiUtil.dpToPx(64))
                // These puts write into the item objects of the cell's list: PL1 is the cell's
                // page level and PL2 the item's 1-based place.
                item1.put("PL1", pageLevel)
                item1.put("PL2", position + 1)
                // The first-row tracker is attached to the whole column view with trackingSubItems
                // as its sub items, and the second-row snapshot is added to that same list
                // afterwards. No tracker is attached when the first slot is empty.
                binding.row1Item.setOnClickListener {view ->  onRightItemClick(item1, view) }

                // 트래킹
                TrackingData
                    .newTracker(item1, item1.optJSONObject("logData"))
                    .setSubItems(trackingSubItems)
                    .attachTo(holder.itemView)
            }

            // ===== 두 번째 행 =====
            if (item2 == null) {
                binding.row2Item.visibility = View.GONE
            } else {
                binding.row2Item.visibility = View.VISIBLE

                val imgUrl = item2.optString("imageUrl")
                binding.image2.visibility = if (imgUrl.isNotBlank()) View.VISIBLE else View.GONE
                binding.image2.imageUrl = imgUrl


                binding.image2.imageUrl = item2.optString("imageUrl")
                binding.title2.text = item2.optString("title")
                DisplayUtil.wrapTextLines(binding.title2, PuiUtil.dpToPx(64))
                item2.put("PL1", pageLevel)
                // PL2 in the second row continues after the first row: with 3 first-row items,
                // position 0 gives 3 + 0 + 1 = 4.
                item2.put("PL2", items.size + position + 1)
                binding.row2Item.setOnClickListener {view ->  onLeftItemClick(item2, view) }

                // 트래킹
                trackingSubItems.add(
                    TrackingData
                        .newTracker(item2, item2.optJSONObject("logData"))
                        .snapshot()
                )
            }
        }

        companion object {
            /**
             * Both handlers do the same work; the first row uses onRightItemClick and the second
             * onLeftItemClick.
             */
            fun onLeftItemClick(item: JSONObject, view: View) {
                ClickTracker.trackLog(view, TrackingLog(item))
                HbComponentManager.getInstance().openUrl(item.optString("linkUrl"))
            }

            fun onRightItemClick(item: JSONObject, view: View) {
                ClickTracker.trackLog(view, TrackingLog(item))
                HbComponentManager.getInstance().openUrl(item.optString("linkUrl"))
            }
        }
    }
}
