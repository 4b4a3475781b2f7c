/*
 * Renders a title-and-logo header cell from JSON. createListCell inflates the layout, clamps the
 * title text and attaches a click handler to the root. updateListCell binds margins and tracking
 * data, the optional logo image and the title. It also sets the visibility of the divider, spacer
 * and chevron. A tap reads linkUrl from the CellTag in the view's tag, opens it and then records
 * the click.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiCapTitleLogoBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import org.json.JSONObject

/**
 * 타이틀 & 로고 셀
 */
abstract class PuiCapTitleLogoCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener): View {
            val binding = CellPuiCapTitleLogoBinding.inflate(LayoutInflater.from(context))
            binding.root.setOnClickListener { view -> openLinkFromView(view) }

            DisplayUtil.clampText(binding.title)
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, v: View, position: Int) {
            // Any exception during binding is logged and swallowed, so the view can be left partly
            // updated.
            try {
                PuiUtil.bindLayoutMargins(context, v, json)

                TrackingData.Factory.create(
                    json,
                    json.optJSONObject("logData"),
                ).attachTo(v)

                val binding = CellPuiCapTitleLogoBinding.bind(v)
                val imageUrl = json.optString("imageUrl")
                val hasImage = imageUrl.isNotEmpty()
                // An empty imageUrl hides the logo, and the image is only loaded when a URL is
                // present.
                binding.capTitleLogoImage.visibility = if (hasImage) View.VISIBLE else View.GONE
                if (hasImage) {
                    binding.capTitleLogoImage.setImageUrl(imageUrl)
                }

                val title = json.optString("title")
                binding.title.text = title
                // The divider appears only when both a title and a logo exist, and the spacer
                // takes the opposite state, so exactly one of them is visible; a title "A" with no
                // image gives divider GONE and spacer VISIBLE.
                binding.divider.visibility = if (title.isNotEmpty() && hasImage) View.VISIBLE else View.GONE
                binding.spacer.visibility = if (binding.divider.visibility == View.VISIBLE) View.GONE else View.VISIBLE

                val linkUrl = json.optString("linkUrl")
                // The check trims first, so a whitespace-only linkUrl hides the chevron here while
                // a tap still passes the untrimmed value to openAppLink.
                binding.rightChevron.visibility = if (linkUrl.trim().isNotEmpty()) View.VISIBLE else View.GONE
            } catch (ex: Exception) {
                AppLog.logException("CellPuiCapTitleLogo", ex)
            }
        }
        private fun openLinkFromView(view: View) {
            // A plain cast is used, so a tag that is not a CellTag throws at tap time, outside the
            // try in updateListCell.
            val cellTag = view.tag as CellCreator.CellTag
            val linkUrl = cellTag.data.optString("linkUrl")
            HbComponentManager.getInstance().openAppLink(linkUrl)
            // The click is recorded only after openAppLink returns.
            ClickTracker.trackClick(view)
        }
    }
}
