/*
 * Shows a horizontal row of content cards built from the cell JSON's list array. updateListCell
 * attaches shown-tracking and margins to the cell. It then gives the cell's RecyclerView a new
 * horizontal LinearLayoutManager and a MartItemAdapter over that array. The adapter sizes each
 * card from the item count and binds the title, image, tracking and divider for each position. It
 * also stores the item JSON as the card's tag, so openItemLink can read it back on tap. Errors are
 * logged under TAG.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.view.GlideImageView

import org.json.JSONArray
import org.json.JSONObject

abstract class MartContentsCell internal constructor() {
  companion object {
    @SuppressLint("InflateParams")
    @JvmStatic
    fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View {
      // The view is inflated without a parent, which the lint suppression covers; all binding
      // happens in updateListCell.
      return LayoutInflater.from(context).inflate(LayoutIds.cell_pui_contents_mart, null, false)
    }

    @JvmStatic
    fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
      try {
        TrackingData.factory.create(data, data.optJSONObject("logData")).setShown(true).attachTo(view)
        PuiUtil.bindLayoutMargins(context, view, data)

        // Without a list array, the RecyclerView keeps whatever manager and adapter it had. With
        // one, both are replaced on every bind.
        data.optJSONArray("list")?.let {list ->
          view.findViewById<RecyclerView>(ViewIds.item_container).let {container ->
            container.layoutManager =
              LinearLayoutManager(Intro.instance, LinearLayoutManager.HORIZONTAL, false)
            container.adapter =
              MartItemAdapter(list)
          }
        }
      } catch (e: Exception) {
        AppLog.getInstance().logError(TAG, e)
      }
    }

    private const val TAG = "CellPuiContents_Mart"
  }

  class MartItemAdapter(private val items: JSONArray) :
    RecyclerView.Adapter<MartItemAdapter.ItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
      parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        .let {
          return ItemViewHolder((it as LayoutInflater).inflate(LayoutIds.cell_pui_contents_mart_item, parent, false)).also {holder ->
            // more than two items scroll with fixed-width cards, otherwise two cards share the screen width
            if( items.length() > 2 ) {
              holder.itemView.layoutParams.width = PuiUtil.dpToPx(145)
            }
            else {
              holder.itemView.layoutParams.width = ScreenInfo.shared().widthPx / 2 - PuiUtil.dpToPx(4)
            }
          }
        }
    }

    override fun getItemCount(): Int {
      return items.length()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
      bindItem(holder, position)
    }

    fun bindItem(holder: ItemViewHolder, position: Int) {
      try {
        // Writes PL2 into the item itself as the 1-based position, so position 0 gets "1", before
        // TrackingData is created from that item.
        items.optJSONObject(position)?.let { item ->
          item.put("PL2", (position + 1).toString())

          TrackingData.factory.create(item, item.optJSONObject("logData"))
            .attachTo(holder.itemView)

          holder.title.text = item.optString("title1")

          holder.icon.let {
            it.setImageUrl(item.optString("imageUrl1"))
          }

          holder.itemView.setOnClickListener{openItemLink(it)}
          // The item JSON becomes the tag that openItemLink reads back on tap.
          holder.itemView.tag = item

          // Only the last card hides its divider. Every other card resets it to visible, because
          // holders are reused.
          if( position == (items.length() - 1) ) {
            holder.divider.visibility = View.GONE
          }
          else {
            holder.divider.visibility = View.VISIBLE
          }
        }
      } catch (e: Exception) {
        AppLog.getInstance().logError(TAG, e)
      }
    }

    /**
     * The three child views are looked up once per holder, not on every bind.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
      val icon: GlideImageView = itemView.findViewById(ViewIds.icon)
      val title: TextView = itemView.findViewById(ViewIds.title1)
      val divider: View = itemView.findViewById(ViewIds.divider)
    }

    companion object {
      fun openItemLink(v: View?) {
        try {
          // A null view, or a tag that is not a JSONObject, throws here; the exception is logged
          // and the click is dropped.
          val item = v!!.tag as JSONObject
          // The click is tracked before the link is checked, so taps on cards with an empty link
          // are still tracked.
          ClickTracker.sendClickWithLog(v, TrackingLog(item, "logData"))

          item.optString("linkUrl1").let {
            if(StringUtil.isNotEmpty(it)) {
              HbComponentManager.getInstance().openAppLink(it)
            }
          }
        } catch (e: Exception) {
          // TAG resolves to the outer companion's private constant.
          AppLog.getInstance().logError(TAG, e)
        }
      }
    }
  }
}
