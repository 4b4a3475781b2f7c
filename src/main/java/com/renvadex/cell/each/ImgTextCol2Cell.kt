/*
 * Builds and fills a list row with an optional image and a title, and handles taps on that row.
 * createListCell inflates the row and routes its clicks to onCellClick, and updateListCell binds
 * the image and the text from the cell JSON. onCellClick reads that JSON back from the
 * CellCreator.CellTag stored on the tapped view's tag. A link in that JSON either scrolls the main
 * native fragment to an anchor, or opens as a URL and sends an optional click-log request.
 * Failures in binding and clicking are logged under TAG and not rethrown.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.renvadex.DrawableIds
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.CellPuiListRowD02ItemBinding
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil

import org.json.JSONObject

abstract class ImgTextCol2Cell internal constructor() {
  companion object {
    @JvmStatic
    fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
      // The row is inflated without a parent view, and its click always goes to onCellClick.
      CellPuiListRowD02ItemBinding.inflate(LayoutInflater.from(context)).let { v ->
        v.root.setOnClickListener{onCellClick(context, it)}

        return v.root
      }
    }

    fun onCellClick(context: Context, v: View) {
      try {
        // A missing tag, or a tag of another type, leaves data null, so the empty-link check below
        // skips every action.
        val tag = v.tag as? CellCreator.CellTag
        val data: JSONObject? = tag?.data
        var link = data?.optString("linkUrl1")
        if (StringUtil.isNotEmpty(link)) {
          ClickTracker.sendClick(v)
          // "#anchor=" links scroll the main fragment instead of opening a page
          val anchorToken = "#anchor="
          if (link!!.startsWith(anchorToken)) {
            // Strips the prefix, so "#anchor=top" scrolls to anchor "top" with offset 0. If the
            // current fragment is not a MainNativeFragment, nothing happens after the click is
            // tracked.
            link = link.replace(anchorToken, "")
            Intro.instance.currentFragment?.let {
              if (it is MainNativeFragment) {
                it.scrollToAnchor(link, 0)
              }
            }
          } else {
            HbComponentManager.getInstance().openUrl(link)
            // The click-log URL is sent only for links that open a page, never for anchor scrolls.
            if (StringUtil.isNotEmpty(data?.optString("clickLogLink"))) {
              AccessLogger.getInstance().sendTrackingUrl(context, data?.optString("clickLogLink"))
            }
          }
        }
      } catch (e: java.lang.Exception) {
        AppLog.getInstance().logError(TAG, e)
      }
    }



    @JvmStatic
    fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
      try {
        CellPuiListRowD02ItemBinding.bind(view).let { layout0 ->

          if (data.has("imageUrl1")) {
            layout0.image.setDefaultImageResId(DrawableIds.thum_default)
            layout0.image.setImageUrl(data.optString("imageUrl1"));
            layout0.image.visibility = View.VISIBLE;
          } else {
            layout0.image.visibility = View.GONE;
          }

          layout0.text.setText(data.optString("title1"))
          // The accessibility label is the title followed by a fixed suffix word.
          view.setContentDescription(data.optString("title1") + " 버튼")
        }

      } catch (e: java.lang.Exception) {
        AppLog.getInstance().logError(TAG, e)
      }
    }

    private const val TAG = "CellPuiGridListImgTextCol2"
  }
}
