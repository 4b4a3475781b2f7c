/*
 * Shows one thumbnail image tile and opens its link on tap. updateListCell sets the image URL and
 * content description and stores a CellTag wrapping the item on the view. onClick reads that tag
 * back, opens linkUrl1 and sends clickLogLink through AccessLogger.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.GridlistImgCol3Binding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class ThumbnailCell {
    companion object {

        @JvmStatic
        fun createListCell(context: Context, item: JSONObject, listener: CellCreator.CellClickListener): View {
            val binding = GridlistImgCol3Binding.inflate(LayoutInflater.from(context))
            // The handler reads the item from the view's tag at tap time, so a reused tile follows
            // its latest bind.
            binding.root.setOnClickListener { v -> onClick(context, v) }
            binding.img.setDefaultImageResId(DrawableIds.thum_default)
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, item: JSONObject, view: View, position: Int) {
            val binding = GridlistImgCol3Binding.bind(view)

            view.tag = CellCreator.CellTag(view, item, position, -1, -1, -1, -1)
            binding.img.setImageUrl(item.optString("imageUrl1"))
            binding.img.contentDescription = item.optString("title1")
        }

        private fun onClick(context: Context, view: View) {
            try {
                // The click is tracked before the tag is checked, so it is recorded even when no
                // CellTag is present.
                ClickTracker.trackClick(view)
                (view.tag as? CellCreator.CellTag)?.let { tag ->
                    HbComponentManager.getInstance().openUrl(tag.data.optString("linkUrl1")) //링크 이동.
                    val targetUrl = tag.data.optString("clickLogLink"); //Acs Click 로그 데이터 전송
                    // An empty clickLogLink skips the log call; the link has already been opened
                    // by then.
                    if (targetUrl.isNotEmpty()) {
                        AccessLogger.getInstance().sendTrackingUrl(context, targetUrl)
                    }
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }
    }
}
