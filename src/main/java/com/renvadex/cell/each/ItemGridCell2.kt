/*
 * Renders a banner cell: a top image sized from the screen width, up to three product entries, and
 * an optional refresh row. updateListCell applies margins and attaches shown-tracking to the root,
 * then calls bindImage, bindItems and bindMore in that order, each reading its own keys from the
 * same cell JSON. Taps on the banner or on an entry send a tracking click and open an app link.
 * The refresh row instead reloads the block through PuiUtil.bindAjaxBlock, using the CellTag kept
 * on the root view. Errors are logged through AppLog rather than thrown.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiExhibitionBannerBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.StringUtil
import com.renvadex.util.hasNonEmptyString

import org.json.JSONObject

abstract class ItemGridCell2 internal constructor() {
  companion object {
    @JvmStatic
    fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
      // Returns the inflated root with nothing bound; all content is set in updateListCell.
      CellPuiExhibitionBannerBinding.inflate(LayoutInflater.from(context)).let {v->

        return (v.root)
      }
    }

    @JvmStatic
    fun updateListCell(context: Context, data: JSONObject, v: View, position: Int) {
      try {
        CellPuiExhibitionBannerBinding.bind(v).let {
          PuiUtil.bindLayoutMargins(context, v, data)
          // The whole cell is marked shown, and the banner image and each entry get their own
          // TrackingData below.
          TrackingData.factory.create(data, data.optJSONObject("logData")).setShown(true).attachTo(v)

          bindImage(it, data)
          bindItems(context, it, data)
          bindMore(context, it, data)
        }

      } catch (e: Exception) {
        AppLog.getInstance().e(e)
      }

    }

    fun bindImage(v: CellPuiExhibitionBannerBinding, data: JSONObject) {
      data.optString("imageUrl1").let {img->
        if( StringUtil.isNotEmpty(img) ) {
          v.bannerImage.let {
            // banner keeps a 328:164 ratio of the available width
            with(it.layoutParams) {
              val base = 328
              val srcWidth = ScreenInfo.shared().widthPx - Mobile11stApplication.dp16 * 2
              this.width = srcWidth
              height = srcWidth * 164 / base
            }

            // Reassigning the same params object makes the view apply the changed width and
            // height.
            it.layoutParams = it.layoutParams
            it.setImageUrl(img)

            // Clearing the listener first stops a reused view from keeping an earlier cell's link
            // when linkUrl1 is now empty.
            it.setOnClickListener(null)
            data.optString("linkUrl1").takeIf{ StringUtil.isNotEmpty(it)}?.let {link->
              it.setOnClickListener{openLinkOnClick(link, it)}
            }
          }
        }
        else {
          // Without an image, the banner collapses to zero height instead of being set to gone.
          v.bannerImage.layoutParams.height = 0
        }
      }
      // Tracking is attached to the banner image whether or not an image was bound.
      TrackingData.factory.create(data, data.optJSONObject("logData")).attachTo(v.bannerImage)
    }

    fun bindItems(context: Context, view: CellPuiExhibitionBannerBinding, data: JSONObject) {
      with(view) {
        arrayOf(item0, item1, item2).let {items->
          items.forEach{
            with(it) {
              root.visibility = View.GONE
            }
          }

          itemContainer.setVisibility(View.VISIBLE)
          // A missing items array hides the whole container. An empty array leaves the container
          // visible with all three slots hidden.
          data.optJSONArray("items")?.let {array->
            if (array.length() > 0) {
              // At most three entries are shown: five items fill slots 0..2, while two items fill
              // 0..1 and leave item2 hidden.
              val range = IntRange(0, array.length().coerceAtMost(3) - 1)
              range.forEach {
                // A failure on one entry is logged and skips only that slot, which stays hidden.
                try {
                  array.optJSONObject(it).let {item->
                    with(items[it]) {
                      // The sort order comes from the parent's PL2, and the module index is the
                      // 1-based slot, so item1 gets index 2.
                      TrackingData.factory.create(item, item.optJSONObject("logData"))
                        .setSortOrder(data.optInt("PL2"))
                        .setModuleIndex(it + 1)
                        .attachTo(root)
                      root.setOnClickListener{openObjectLinkOnClick(item, it)}

                      PuiUtil.bindProductImage(context, prdImg, item)
                      title.text = item.optString("title1")

                      // The title wrap width is the screen width minus 160 dp converted to pixels.
                      DisplayUtil.wrapTextLines(
                        title,
                        ScreenInfo.shared().widthPx-PuiUtil.dpToPx( 80 * 2))

                      PuiUtil.bindPrice(root, item)
                      root.visibility = View.VISIBLE
                      // A missing rating defaults to 0.0, and a missing review count defaults to
                      // "0".
                      val satisfyRank = item.optDouble("satisfyRank", 0.0)
                      val score = item.optString("reviewCount", "0")
                      ratingView.updateReview(satisfyRank.toString(), score)
                    }
                  }
                } catch (e: Exception) {
                  AppLog.getInstance().e(e)
                }
              }
            }
          } ?: itemContainer.setVisibility(View.GONE)
        }
      }
    }

    fun bindMore(context: Context, v: CellPuiExhibitionBannerBinding, data: JSONObject) {
      // optString returns an empty string for a missing key, so a missing replaceUrl and an empty
      // one both hide the refresh row.
      if("".equals(data.optString("replaceUrl"))) {
        v.refreshView.setVisibility(View.GONE)
      }
      else {
        v.refreshView.setVisibility(View.VISIBLE)
        // When highlightText is set, it is coloured inside title1 using highlightColor, which
        // falls back to a fixed blue hex value.
        v.refreshText.text = if(data.hasNonEmptyString("highlightText")){
          SpannableTextManager.applyColorSpanByHex(
            data.optString("title1"),
            data.optString("highlightText"),
            data.optString("highlightColor", "#0b83e6")
          )
        }else{
          data.optString("title1")
        }
        v.refreshView.setOnClickListener {openMoreOnClick(data, context, v, it)}
      }
    }

    fun openMoreOnClick(data: JSONObject, context: Context, v: CellPuiExhibitionBannerBinding, view: View) {
      try {
        // The URL is checked again at tap time but is not passed on, because the reload reads its
        // grid option and data from the root's CellTag.
        data.optString("replaceUrl").takeIf{ it.isNotEmpty()}?.run {
          val logData = data.optJSONObject("logData")
          // Adds the label "more" to the cell's own logData object before attaching it to the
          // tapped view, so the change stays in the cell JSON.
          logData.put("label", "more")
          TrackingData.factory.create(data, logData).attachTo(view)
          ClickTracker.sendClick(view)
          // A root without a CellTag makes these casts throw; the exception is logged and the
          // reload does not run.
          PuiUtil.bindAjaxBlock(
            context,
            (v.root.tag as CellCreator.CellTag).gridOption,
            v.root,
            (v.root.tag as CellCreator.CellTag).data,
            false)
        }
      } catch (e: Exception) {
        AppLog.getInstance().e(e)
      }
    }

    fun openLinkOnClick(link: String, view: View) {
      try {
        ClickTracker.sendClick(view)
        HbComponentManager.getInstance().openAppLink(link)
      } catch (e: Exception) {
        AppLog.getInstance().e(e)
      }
    }

    fun openObjectLinkOnClick(data: JSONObject, view: View) {
      ClickTracker.sendClick(view)
      // The link is read from the entry object at tap time, not captured when the entry was bound.
      HbComponentManager.getInstance().openAppLink(data.optString("linkUrl1"))
    }
  }
}
