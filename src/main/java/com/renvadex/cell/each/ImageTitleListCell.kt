/*
 * Builds a list cell with an optional image and one line of text from a JSON object, and opens the
 * cell's link when it is tapped. The click handler is attached once at creation but reads the
 * CellTag at click time. That tag is stored by updateListCell, so a tap always uses the most
 * recently bound JSON rather than the data passed to createListCell.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.databinding.ImgTextCol2Binding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONObject

object ImageTitleListCell {
    @JvmStatic
    fun createListCell(context: Context, data: JSONObject, clickListener: CellClickListener?): View {
        val root = ImgTextCol2Binding.inflate(LayoutInflater.from(context)).apply {
            this.root.setOnClickListener(View.OnClickListener { v: View -> openLinkOnClick(v) })
        }.root
        return root
    }

    @JvmStatic
    fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
        val holder = ImgTextCol2Binding.bind(view)
        view.tag = CellTag(view, data, position, -1, -1, -1, -1)
        // Only the presence of the key matters here, so an "imageUrl1" with an empty value still
        // leaves the image visible.
        if (data.has("imageUrl1")) {
            holder.img.setImageUrl(data.optString("imageUrl1"))
            holder.img.visibility = View.VISIBLE
        } else {
            holder.img.visibility = View.GONE
        }
        holder.text.setText(data.optString("title1"))
    }

    fun openLinkOnClick(v: View?) {
        try {
            ClickTracker.trackView(v)
            // If the view has no CellTag this line throws, and the catch logs it quietly, so no
            // link is opened.
            val tag = v!!.tag as CellTag
            HbComponentManager.getInstance().openAppLink(tag.data.optString("linkUrl1"))
        } catch (e: java.lang.Exception) {
            AppLog.logExceptionQuietly(e)
        }
    }
}
