/*
 * Shows one tile of an image-and-text grid. createListCell inflates the binding and installs a
 * click handler. updateListCell rebinds the image, title and "new" badge for each item.
 * onItemClick reads the item from the view's CellTag. It then either scrolls the current page to
 * an anchor or opens the item's link and sends optional click tracking.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.GridListImgTextCol3Binding
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class ImgTextGridCell2 {
    companion object {
        fun onItemClick(context: Context, view: View) {
            try {
                // A view without a CellTag is ignored.
                val tag = view.tag as? CellCreator.CellTag
                if (tag != null) {
                    val arrow = tag.data.optString("linkUrl1")
                    // An empty or missing "linkUrl1" does nothing at all, not even the click log.
                    if (arrow.length > 0) {
                        ClickTracker.logClick(view)
                        // "#anchor=" links scroll the current page instead of opening a URL
                        if (arrow.startsWith("#anchor=")) {
                            // replace removes every "#anchor=" occurrence, so "#anchor=best"
                            // yields the anchor name "best".
                            val tagName = arrow.replace("#anchor=", "")
                            val cur = Intro.instance.getCurrentFragment()
                            // Scrolling happens only when the current fragment is a
                            // MainNativeFragment. Otherwise the click is logged and nothing else
                            // follows.
                            if (cur is MainNativeFragment) cur.scrollToAnchor(tagName, 0)
                        } else {
                            HbComponentManager.getInstance().openUrl(arrow)
                            val url = tag.data.optString("clickLogLink")
                            // Only URL clicks send the extra "clickLogLink" tracking request, and
                            // only when the item carries one.
                            if (url.length > 0) AccessLogger.getInstance().sendTrackingUrl(context, url)
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.Companion.logException("CellPuiGridListImgTextCol3", e)
            }
        }

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = GridListImgTextCol3Binding.inflate(LayoutInflater.from(context), null, false)
            // The handler is set once at creation and reads the item from the view's tag at click
            // time, so a reused view acts on whatever tag it carries then.
            binding.root.setOnClickListener { v: View -> onItemClick(context, v) }
            // The default image is set only here, once per inflated view, and later rebinds only
            // change the URL.
            binding.image.setDefaultImageResId(DrawableIds.thum_default)
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                val binding = GridListImgTextCol3Binding.bind(view)
                binding.image.setImageUrl(data.optString("imageUrl1"))
                val title = data.optString("title1")
                binding.text.text = title
                // Accessibility readers hear the title followed by a fixed suffix.
                binding.text.contentDescription = title + " 버튼"
                // Only the exact value "Y" shows the badge. Any other value sets it to GONE, so a
                // reused view drops a badge left from the previous item.
                binding.iconNew.visibility = if (data.optString("isNew") == "Y") View.VISIBLE else View.GONE
            } catch (e: Exception) {
                AppLog.Companion.logException("CellPuiGridListImgTextCol3", e)
            }
        }
    }
}
