/*
 * Builds and fills a grid cell that holds an image above a title, and sends taps on it to a link.
 * createListCell inflates the view, sets the click handler and default image, and puts a CellTag
 * wrapping the given JSON on the root. updateListCell later binds imageUrl1 and title1 onto the
 * same view but leaves the tag as it is. A tap therefore reads linkUrl1 from the JSON passed at
 * creation.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.ContentsGridImgTextCol2Binding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import java.util.Objects
import org.json.JSONObject

@Suppress("ClassName", "unused")
abstract class BannerCell {

    companion object {
        private fun onLinkClick(view: View) {
            try {
                ClickTracker.sendClick(view)
                // The click is tracked before this check runs. A tag that isn't a CellTag ends the
                // handler without opening anything.
                val cellTag = view.tag as? CellCreator.CellTag ?: return
                HbComponentManager.getInstance().openUrl(cellTag.data.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.logger.logException(e)
            }
        }

        @JvmStatic
        @SuppressLint("InflateParams")
        fun  createListCell(context: Context, o: JSONObject, cellClickListener: CellCreator.CellClickListener?): View {
            val binding = ContentsGridImgTextCol2Binding.inflate(LayoutInflater.from(context), null, false)

            binding.root.setOnClickListener(::onLinkClick)
            binding.img.setDefaultImageResId(DrawableIds.thum_default)
            binding.root.tag = CellCreator.CellTag(
                Objects.requireNonNull(binding.root), o, 0, 0, 0, 0, 0
            ).apply {
                minHeight = 12
            }

            // Image height is a quarter of the screen width, so a 1080 px wide screen gives 270
            // px.
            val homeImageWidth = ScreenInfo.shared().widthPx / 4
            binding.img.layoutParams.height = homeImageWidth
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, o: JSONObject, v: View, position: Int) {
            val binding = ContentsGridImgTextCol2Binding.bind(v)
            binding.img.imageUrl = o.optString("imageUrl1")
            binding.title.text = o.optString("title1")
        }


    }

}
