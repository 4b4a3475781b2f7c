/*
 * Builds and binds a centered round-button list cell from JSON attributes. createListCell inflates
 * the layout and wires the button's tap, and updateListCell, run on each bind, applies margins and
 * sets the label from "title1". A tap reads the CellTag on the root view at that moment, logs the
 * click and opens the tag data's "linkUrl1" as an app link.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.renvadex.cell.PuiUtil
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.RoundButtonCenterBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog

import org.json.JSONObject

abstract class ProductRoundButtonCenterCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, attrs: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = RoundButtonCenterBinding.inflate(LayoutInflater.from(context), null, false)
            binding.button.setOnClickListener { onButtonClick(binding, it) }
            return binding.root
        }

        private fun onButtonClick(binding: RoundButtonCenterBinding, view: View) {
            try {
                // Without a CellTag on the root, the tap does nothing: no click log and no
                // navigation.
                val tag = binding.root.tag as? CellCreator.CellTag ?: return
                ClickTracker.trackClickLog(view, TrackingLog(tag))
                HbComponentManager.getInstance().openAppLink(tag.data.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        @JvmStatic
        fun updateListCell(context: Context, attrs: JSONObject, convertView: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, convertView, attrs)
                // bind() looks the button up inside an already inflated view, so convertView must
                // come from this layout; otherwise it throws, the error is logged and the label
                // keeps its old text.
                RoundButtonCenterBinding.bind(convertView).button.text = attrs.optString("title1")
            } catch (e: Exception) {
                AppLog.logError("CellPuiRoundButtonCenter", e)
            }
        }
    }
}
