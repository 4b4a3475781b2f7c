/*
 * Builds a cell that shows up to eight keyword chips from the "list" array, laid out over two
 * fixed rows. Any chip that would start a third row is dropped. createListCell only inflates the
 * empty group layout. updateListCell clears both rows, then inflates, measures and places one chip
 * per item, choosing the row by adding up chip widths against the screen width. Each chip carries
 * its item JSON as its view tag, and the click handler reads that tag to log the click and open
 * "linkUrl1".
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.KeywordItemBinding
import com.renvadex.databinding.TagOutletGroupBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class PuiContentsTagOutletGroupCell {

    companion object {
        private const val TAG = "CellPuiContentsTagOutletGroup"

        // [C] 액션영역 클릭
        private fun onTagOutletClick(view: View) {
            // The tag is always set to the item JSON in updateListCell. A failed cast or tracking
            // error is caught and logged, so a bad click never crashes the list.
            try {
                // [C] tag는 updateListCell에서 넣은 항목 데이터
                val data = view.tag as JSONObject
                // [C][log] 클릭로깅
                ClickTracker.logClick(view, TrackingLog(data, "logData"))
                val linkUrl1 = data.optString("linkUrl1")
                // An empty "linkUrl1" still logs the click but opens nothing.
                if (linkUrl1.isNotEmpty()) {
                    HbComponentManager.getInstance().openAppLink(linkUrl1)
                }
            } catch (e: Exception) {
                AppLog.e(TAG, e)
            }
        }

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellClickListener?): View {
            // Returns the group layout with both rows empty; rows are filled on every bind.
            return TagOutletGroupBinding.inflate(LayoutInflater.from(context), null, false).root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            // [C][1] 레이아웃 상하좌우 마진 적용기능
            PuiUtil.bindLayoutMargins(context, view, data)

            try {
                val binding = TagOutletGroupBinding.bind(view)

                // [C] lv1, lv2를 배열로 모아서 반복문으로 visibility 조절하기.
                val itemLayout: List<LinearLayout> = listOf(binding.itemLayout01, binding.itemLayout02)

                // [C] 이곳을 설정 reset. 재활용을 위함.
                itemLayout.forEach {
                    // Views are recycled, so chips from the previous bind must be removed and both
                    // rows hidden; a row shows again only when a chip is added to it.
                    it.removeAllViews()
                    it.visibility = View.GONE
                }

                val maxItems = 8
                var currentRow = 0
                var currentRowWidth = 0
                // Rows are measured against the full screen width in pixels.
                val maxWidth = ScreenInfo.shared().widthPx

                data.optJSONArray("list")?.takeIf { it.length() > 0 }?.run {
                    // At most eight chips are inflated; for example, a 12-item list yields items 0
                    // to 7.
                    val itemCount = if (this.length() > maxItems) maxItems else this.length()

                    for (itemPosition in 0 until itemCount) {
                        var optJSONObject = this.optJSONObject(itemPosition)

                        val keywordBinding = KeywordItemBinding.inflate(LayoutInflater.from(context))
                        keywordBinding.root.run {
                            keywordBinding.keywordItemView.text = optJSONObject.optString("title1")
                            tag = optJSONObject
                            setOnClickListener { onTagOutletClick(this) }
                            // [C] layout - size 미리 계산하기.
                            measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                            val currentItemWidth = measuredWidth

                            // [C] Row가 두줄이 되었을때 더이상 내용을 그리지 않는다.
                            currentRowWidth += currentItemWidth
                            // Example with maxWidth 1080 and chips 400 px wide: the running width
                            // goes 400, then 800, then 1200, which moves the third chip to row 1
                            // with the width reset to 400. The itemPosition > 0 check keeps an
                            // over-wide first chip on row 0 instead of leaving row 0 empty.
                            if (currentRowWidth > maxWidth && itemPosition > 0) {
                                ++currentRow
                                currentRowWidth = currentItemWidth
                            }

                            // This is a non-local return from updateListCell. Once a chip would
                            // need a third row, the remaining items are skipped, even shorter ones
                            // that might fit.
                            if (currentRow >= itemLayout.size) {
                                return // 처리끝냄 이어지는 jsonArray값들 버린단의미.
                            }
                            // [C] 최상단 layout visibility=gone 이므로 초기화 단계서 다 visibility 주기.
                            itemLayout[currentRow].visibility = View.VISIBLE

                            itemLayout[currentRow].addView(this)
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.e(TAG, e)
            }
        }
    }
}
