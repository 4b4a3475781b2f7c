/*
 * Builds and binds a notice box list cell. createListCell only inflates the layout, and
 * updateListCell then sets margins, an ellipsized title and an info button from the item's JSON.
 * The button shows only when infoText is non-empty, and its click builds a CellPopupDialogAd from
 * infoTitle and infoText.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiCapBoxNoticeBinding
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.StringUtil
import org.json.JSONObject

internal abstract class CapNoticeCell {
    private class CapNoticeCellFactory {
        fun createListCell(context: Context, item: JSONObject, clickListener: CellCreator.CellClickListener): View {
            val binding = CellPuiCapBoxNoticeBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        fun updateListCell(context: Context, item: JSONObject, view: View, position: Int) {
            try {
                val binding = CellPuiCapBoxNoticeBinding.bind(view)

                // 뷰의 Layout마진설정
                PuiUtil.bindLayoutMargins(context, view, item)

                binding.title.text = item.optString("title1")
                DisplayUtil.ellipsizeText(binding.title)
                val infoText = item.optString("infoText")
                // Both branches set visibility, and the listener is replaced on each bind, so a
                // reused view does not show the button left over from earlier data.
                if (StringUtil.isNotEmpty(infoText)) {
                    binding.button.visibility = View.VISIBLE
                    binding.button.setOnClickListener { view1 -> showInfoPopup(item, infoText, view1) }
                } else {
                    binding.button.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logException(LOG_TAG, e)
            }
        }

        private fun showInfoPopup(item: JSONObject, infoText: String, view: View) {
            try {
                CellPopupDialogAd(item.optString("infoTitle"), infoText)
            } catch (e: Exception) {
                AppLog.logException(LOG_TAG, e)
            }
        }
    }

    companion object {
        private val factory = CapNoticeCellFactory()
        /**
         * Shared with the factory, which can read this private companion constant because it is
         * nested in the same outer class.
         */
        private const val LOG_TAG = "CellPuiCapBoxNotice"

        @JvmStatic
        fun createListCell(context: Context, item: JSONObject, clickListener: CellCreator.CellClickListener): View = factory.createListCell(context, item, clickListener)

        @JvmStatic
        fun updateListCell(context: Context, item: JSONObject, view: View, position: Int) = factory.updateListCell(context, item, view, position)
    }
}
