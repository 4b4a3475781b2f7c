/*
 * Displays a single product billboard image that opens linkUrl1 when tapped. createListCell sizes
 * the image once to half the available width. updateListCell stores the JSON object as the touch
 * view's tag, which onItemClick reads, then applies margins and the product image through PuiUtil.
 * Exceptions in either step are logged quietly, and createListCell still returns the inflated
 * view.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.PuiBillboardInnerBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class PuiItemCell {
    companion object {    
        private fun onItemClick(view: View) {
            try {
                ClickTracker.trackClick(view)
                // A tag that is not a JSONObject is ignored after the click is tracked.
                val data = view.getTag() as? JSONObject
                if (data != null) {
                    val puiItem = data
                    val linkUrl = puiItem.optString("linkUrl1")
                    HbComponentManager.getInstance().openAppLink(linkUrl)
                }
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }
    
        @JvmStatic
        fun createListCell(
            context: Context?, data: JSONObject?, cellClickListener: CellCreator.CellClickListener?
        ): View {
    
            var binding = PuiBillboardInnerBinding.inflate(LayoutInflater.from(context))
    
            try {
                binding.touchEffectView.setOnClickListener(::onItemClick)
    
                val padding = Mobile11stApplication.dp16
                // The available width is the screen width minus dp16 on each side.
                val cellWidth = ScreenInfo.shared().widthPx - padding * 2
    
                //비율에 맞춰서 높이 조정
                val cellHeight = cellWidth / 2
                val iParams = binding.prdImg.getLayoutParams()
                iParams.height = cellHeight
    
            } catch (e: Exception) {
                AppLog.logger.logExceptionQuietly(e)
            }
    
            return binding.root
        }
    
        @JvmStatic
        fun updateListCell(context: Context?, data: JSONObject?, root: View, headerIndex: Int) {
            try {
                val binding = PuiBillboardInnerBinding.bind(root)
                // The tag is replaced on every bind, so a recycled view opens the link of the item
                // it currently shows.
                binding.touchEffectView.setTag(data)
    
                // 좌우 여백
                PuiUtil.bindLayoutMargins(context, root, data)
                PuiUtil.bindProductImage(context, root, data)
            } catch (e: Exception) {
                AppLog.logger.logExceptionQuietly(e)
            }
        }
    
    
        private val TAG = PuiItemCell::class.simpleName
    }
}
