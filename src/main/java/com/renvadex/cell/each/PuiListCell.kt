/*
 * Builds a horizontally scrolling row of cards from a JSON "list". Each card has an optional title
 * and up to four slots: two image items and two text items. The static entry points forward to one
 * shared helper: createListCell only inflates the empty row, and updateListCell clears and
 * re-inflates every card on each bind. Each clickable area keeps its JSON object in its view tag,
 * which the shared click handler reads to send the click log and open that object's linkUrl1.
 * Tracking data with a 1-based sort order and module index is attached to every card and slot.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ContentsScrollStoreBinding
import com.renvadex.databinding.TrendFormBoxCardBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView
import org.json.JSONObject

abstract class PuiListCell {
    companion object {
        private val helper = PuiListCellHelper()
        @JvmStatic fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View = helper.createListCell(context, data, listener)
        @JvmStatic fun updateListCell(context: Context, data: JSONObject, view: View, position: Int): Unit = helper.updateListCell(context, data, view, position)
    }

    class PuiListCellHelper {
        companion object {
            /**
             * This works for any view whose tag is a JSONObject; a view with another tag or no tag
             * still sends the click log but opens nothing.
             */
            fun onItemClick(view: View) {
                ClickTracker.sendClickLog(view)
                (view.tag as? JSONObject)?.also { data ->
                    HbComponentManager.getInstance().openAppLink(data.optString("linkUrl1"))
                }
            }
        }

        /**
         * The data and listener arguments are unused here, and the cards are added only by
         * updateListCell.
         */
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = ContentsScrollStoreBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }


        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            PuiUtil.bindLayoutMargins(context, view, data)
            var binding = ContentsScrollStoreBinding.bind(view)
            // Cards are rebuilt from scratch on every bind, so a recycled row never keeps cards
            // from its earlier data.
            binding.container.removeAllViews()
            val list = data.optJSONArray("list")
            // A missing "list" hides the scroller, while an empty array leaves it visible with no
            // cards.
            if (list != null) {
                binding.hScrollView.visibility = View.VISIBLE
                for (index in 0 until list.length()) {
                    val itemBinding = TrendFormBoxCardBinding.inflate(LayoutInflater.from(context))
                    val item = list.optJSONObject(index)
                    helper.bindItems(item, itemBinding, index)
                    // The card root also carries its item as a tag, though only the title and
                    // content layouts get click listeners.
                    itemBinding.root.tag = item
                    binding.container.addView(itemBinding.root)
                }
            }else{
                binding.hScrollView.visibility = View.GONE
            }
        }

        fun bindItems(data: JSONObject?, binding: TrendFormBoxCardBinding, position: Int) {
            val onItemClickListener = View.OnClickListener { v ->
                onItemClick(v)
            }
            binding.titleLayout.setOnClickListener(onItemClickListener)
            binding.contentLayout1.setOnClickListener(onItemClickListener)
            binding.contentLayout2.setOnClickListener(onItemClickListener)
            binding.contentLayout3.setOnClickListener(onItemClickListener)
            binding.contentLayout4.setOnClickListener(onItemClickListener)
            // Null data and a missing title1 both give an empty string, which hides the title row.
            val title = data?.optString("title1") ?: ""
            if (title.isEmpty()){
                binding.titleLayout.visibility = View.GONE
            }else{
                binding.titleLayout.visibility = View.VISIBLE
                binding.title1.text = title
            }
            binding.titleLayout.tag = data

            // The sort order is 1-based, so the card at position 0 is reported as 1.
            TrackingData.create(data, data?.optJSONObject("logData")).setSortOrder(position+1).attachTo(binding.titleLayout)

            // Without an "items" array the card keeps only its title, and the content slots stay
            // as inflated.
            val items = data?.optJSONArray("items") ?: return
            val subTrackingDataList = arrayListOf<TrackingData>()
            for (index in 0 until items.length()) {
                // A null entry is skipped but still takes its index. For example, a null at index
                // 1 leaves slot 2 unbound while index 2 still fills slot 3.
                val item = items.optJSONObject(index) ?: continue
                // Items after the first are reported as sub items of the first one
                if(index > 0) {
                    subTrackingDataList.add(TrackingData.create(item, item.optJSONObject("logData")).setSortOrder(position+1).setModuleIndex(index+1).snapshot())
                }
                // Only indexes 0 to 3 map to slots, so a fifth or later item gets a sub tracking
                // entry but no view.
                when (index) {
                    0 -> {
                        bindImageItem(item, binding.contentLayout1, binding.content1Img, binding.content1Text, position, 0)
                        // subTrackingDataList is still empty here; entries for index 1 and up are
                        // appended to this same list object on later passes of the loop.
                        TrackingData.create(item, item.optJSONObject("logData")).setSortOrder(position+1).setModuleIndex(1).setSubItems(subTrackingDataList).attachTo(binding.root)
                    }
                    1 -> bindImageItem(item, binding.contentLayout2, binding.content2Img, binding.content2Text, position, 1)
                    2 -> bindTextItem(item, binding.contentLayout3, binding.content3Title1, binding.content3Title2, position, 2)
                    3 -> bindTextItem(item, binding.contentLayout4, binding.content4Title1, binding.content4Title2, position, 3)
                }

            }
        }

        fun bindImageItem(item: JSONObject, layout: View, image: GlideImageView, title: TextView, position: Int, index: Int) {
            // The tag lets onItemClick open this item's linkUrl1, and the module index is index+1,
            // so slot 1 reports 1.
            layout.tag = item
            TrackingData.create(item, item.optJSONObject("logData")).setSortOrder(position+1).setModuleIndex(index+1).attachTo(layout)
            image.setImageUrl(item.optString("imageUrl1"))
            title.text = item.optString("title1")
        }
        fun bindTextItem(item: JSONObject, layout: View, title: TextView, subTitle: TextView, position: Int, index: Int) {
            layout.tag = item
            TrackingData.create(item, item.optJSONObject("logData")).setSortOrder(position+1).setModuleIndex(index+1).attachTo(layout)
            title.text = item.optString("title1")
            // Color.parseColor throws on an empty or malformed string, such as a missing
            // title1Color. The error is logged and the title keeps its layout color.
            try {
                title.setTextColor(Color.parseColor(item.optString("title1Color")))
            }catch (e: Exception){
                AppLog.e(e)
            }

            subTitle.text = item.optString("title2")
        }

    }
}
