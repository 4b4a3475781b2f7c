/*
 * Builds a horizontally scrolling grid of image-and-title category items from nested JSON arrays,
 * one horizontal row per inner array with spacer views between rows. createListCell only inflates
 * the layout; updateListCell does the work, skipping data the cell already shows, then attaching
 * impression tracking, resetting the scroll view's rows and adding fresh row views to its
 * container. The tracking data and the scroll view share one list for sub-item snapshots. Each
 * item's click sends a click log and opens its linkUrl, with failures logged rather than thrown.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.GridScrollMartBinding
import com.renvadex.databinding.ImgTextCategoryNaviItemBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONArray
import org.json.JSONObject

abstract class GridScrollCell { // 마트 이미지 텍스트 카테고리 네비게이션 (CellPuiGridScrollMartImgTextCtgrNavi)

    companion object {
        fun onCellClick(data: JSONObject, v: View) {
            try {
                // 클릭 이벤트 로깅 요청
                ClickTracker.sendClickLogWithData(v, TrackingLog(data))

                // 링크 URL로 화면 로딩
                HbComponentManager.getInstance().openUrl(data.optString("linkUrl"))
            } catch (e: Exception) {
                AppLog.e("CellPuiGridScrollMartImgTextCtgrNavi", e)
            }
        }

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            val binding = GridScrollMartBinding.inflate(LayoutInflater.from(context))

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject?, cell: View, position: Int) {
            try {
                // The duplicate check runs first and pairs with tagCellLayout at the end, so
                // rebinding the same data leaves the existing rows in place instead of adding them
                // again.
                if (CellUtil.isCellLayoutDuplicated(cell, data) || data == null) {
                    return
                }

                // Guarantees a logData object so the tracking factory below receives a non-null
                // JSON object; this mutates the caller's data.
                if (!data.has("logData")) {
                    data.put("logData", JSONObject())
                }

                PuiUtil.bindLayoutMargins(context, cell, data)

                val binding = GridScrollMartBinding.bind(cell)

                // Only the first entry of "list" is read; its "items" must be an array of arrays,
                // each inner array forming one row.
                val list: JSONObject? = data.optJSONArray("list")?.optJSONObject(0)


                // 노출이벤트 로깅
                val trackingDataListForLogging: MutableList<TrackingData.Snapshot?> = ArrayList()
                // The same mutable list instance goes to setSubItems and to the scroll view's
                // bind, so entries added through either are seen by both.
                TrackingData.factory.create(data, data.optJSONObject("logData"))
                    .setSubItems(trackingDataListForLogging)
                    .attachTo(cell)

                binding.hScrollView.resetRows(binding.container)
                // cell.tag is cast without a check; if it is not a CellTag the cast throws, the
                // outer catch logs it and no rows are built.
                binding.hScrollView.bind(cell.tag as CellCreator.CellTag, data, trackingDataListForLogging)

                val rows: JSONArray? = list?.optJSONArray("items")

                val numberOfRows = rows?.length() ?: 0
                for (i in 0 until numberOfRows) {
                    val row = rows?.optJSONArray(i)
                    // A missing or non-array row gives zero columns, yet an empty row layout is
                    // still added.
                    val numberOfColumns = row?.length() ?: 0

                    LinearLayout(context).apply {
                        orientation = LinearLayout.HORIZONTAL
                        gravity = Gravity.START or Gravity.CENTER
                        binding.hScrollView.addRowItems(row)

                        for (j in 0 until numberOfColumns) {
                            // Each item has its own try block, so one failing item drops only its
                            // column and the rest of the row still builds.
                            try {
                                val item = row?.optJSONObject(j) ?: continue
                                val binding2 = ImgTextCategoryNaviItemBinding.inflate(LayoutInflater.from(context)).apply {
                                    val imageUrl = item.optString("imageUrl")
                                    img.setImageUrl(imageUrl)

                                    val colorHexString = "#eeeeee"
                                    val color = Color.parseColor(colorHexString)
                                    // LightingColorFilter multiplies each RGB channel by the
                                    // matching channel of 0xEEEEEE and adds nothing, dimming the
                                    // image slightly; a white pixel becomes #EEEEEE.
                                    img.setColorFilter(LightingColorFilter(color, 0))
                                    img.clipToOutline = true

                                    val title = item.optString("title")
                                    this.title.text = title

                                    root.setOnClickListener { v -> onCellClick(item, v) }

                                    // The first column gets a 16dp start margin and the last a
                                    // 16dp end margin; because of else-if, a single-column row
                                    // gets only the start margin.
                                    if (j == 0) {
                                        rootLayout.layoutParams = (rootLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                            setMarginStart(PuiUtil.dpToPx(16))
                                        }
                                    } else if (j == numberOfColumns - 1) {
                                        rootLayout.layoutParams = (rootLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                            setMarginEnd(PuiUtil.dpToPx(16))
                                        }
                                    }
                                }

                                addView(binding2.root)
                            } catch (e: Exception) {
                                AppLog.e("CellPuiGridScrollMartImgTextCtgrNavi", e)
                            }
                        }

                        binding.container.addView(this)
                    }


                    // Spacers go only between rows: three rows give two 6dp spacers, and a single
                    // row gives none.
                    if (i < numberOfRows - 1) {
                        FrameLayout(context).apply {
                            val dividerHeight = PuiUtil.dpToPx(6)
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                dividerHeight
                            )
                            binding.container.addView(this)
                        }
                    }

                }

                CellUtil.tagCellLayout(cell, data)
            } catch (e: Exception) {
                AppLog.e("CellPuiGridScrollMartImgTextCtgrNavi", e)
            }
        }

    }

}
