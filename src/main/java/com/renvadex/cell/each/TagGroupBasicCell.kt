/*
 * Renders a wrapping group of tag chips from the item's "list" array. updateListCell applies
 * margins and then calls bindTagGroup, which clears the flow layout, sets its gravity, and for
 * each entry creates a chip, styles it, attaches tracking data and adds it. A chip tap either
 * opens "linkUrl1" or, when "replaceUrl" is set, hands the row to PuiUtil.bindAjaxBlock using the
 * gridOption from the row's CellTag.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiContentsTagGroupItemBasicBinding
import com.renvadex.databinding.TagGroupBasicBinding
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrParsedDefault
import com.renvadex.util.withAlphaHex
import com.renvadex.manager.HbComponentManager
import com.renvadex.view.FlowLayout
import org.json.JSONObject

abstract class TagGroupBasicCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellClickListener?): View {
            return TagGroupBasicBinding.inflateWithParent(LayoutInflater.from(context), null, false).root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, row: View, position: Int) {
            PuiUtil.bindLayoutMargins(context, row, data)
            bindTagGroup(context, data, row, position)
        }

        fun bindTagGroup(context: Context, data: JSONObject, row: View, position: Int) {
            try {
                // 데이터
                val tagList = data.optJSONArray("list")

                // 전체 Row View
                val binding = TagGroupBasicBinding.bind(row)
                // Cleared before the empty check, so binding an item with no tags also removes the
                // chips left from the previous item.
                binding.flowTagList.removeAllViews()
                if (tagList == null || tagList.length() == 0) return

                // 태그 그룹 정렬 (기본값으로 중앙 정렬 설정)
                setTagGravity(data, binding.flowTagList)

                for (i in 0 until tagList.length()) {
                    val key: JSONObject = tagList.optJSONObject(i)

                    // 태그 뷰 생성
                    val view = createTagView(context, row, key)
                    // 태그 레이아웃 변경
                    bindTagView(key, view)

                    // 태그 로그 데이터 연결
                    val logData: JSONObject? = key.optJSONObject("logData")
                    TrackingData.create(key, logData).attachTo(view)

                    // 태그 에 추가
                    addTagView(binding.flowTagList, view)
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiContentsTagGroupBasic", e)
            }
        }

        fun createTagView(context: Context, row: View, data: JSONObject): View {
            val view = CellPuiContentsTagGroupItemBasicBinding.inflate(LayoutInflater.from(context), null, false).root
            // The chip's tag is its own JSON entry, which handleTagClick reads back when the chip
            // is tapped.
            view.tag = data
            // The row is captured so that a tap can rebind the whole block through the ajax path.
            view.setOnClickListener { handleTagClick(context, row, it) }
            view.setPadding(PuiUtil.dpToPx(4), 0, PuiUtil.dpToPx(4), 0)
            return view
        }

        fun bindTagView(data: JSONObject, view: View) {
            val textColor: Int
            val textAppearence: Int
            val bgColor: Int
            val outLineColor: Int
            // Only the exact string "Y" in "selectedYN" styles a chip as selected.
            if (data.optString("selectedYN") == "Y") {
                // 선택된 태그
                textColor = data.getColorOrParsedDefault("title1Color", "#333333")
                textAppearence = Typeface.BOLD
                // The background and the outline reuse the selected text color at two alpha levels
                // applied by withAlphaHex.
                bgColor = textColor.withAlphaHex("05")
                outLineColor = textColor.withAlphaHex("28")
            } else {
                // 비 선택 태그
                textColor = Color.parseColor("#333333")
                textAppearence = Typeface.NORMAL
                bgColor = Color.parseColor("#ffffff")
                outLineColor = Color.parseColor("#dddddd")
            }

            val rowBinding = CellPuiContentsTagGroupItemBasicBinding.bind(view)
            rowBinding.keywordItemView.text = data.optString("title1")
            rowBinding.keywordItemView.setTextColor(textColor)
            // The chip keeps its current typeface family, and only the style switches between bold
            // and normal.
            rowBinding.keywordItemView.setTypeface(rowBinding.keywordItemView.typeface, textAppearence)

            // drawable 변경
            val shape = GradientDrawable().apply {
                // Each bind builds a new drawable, so no two chips share background state.
                this.shape = GradientDrawable.RECTANGLE
                // 배경 둥근 모서리 세팅
                cornerRadius = PuiUtil.dpToPx(16).toFloat()
                // 배경색
                setColor(bgColor)
                // 선색
                setStroke(Mobile11stApplication.dp1, outLineColor)
            }

            rowBinding.bgView.background = shape
        }

        fun handleTagClick(context: Context, row: View, view: View) {
            try {
                val tag = view.tag
                val data: JSONObject? = tag as? JSONObject

                if (data != null) {
                    ClickTracker.sendClickLog(view, TrackingLog(data, "logData"))

                    // An empty or missing "replaceUrl" takes the link path, and a missing
                    // "linkUrl1" there means the tap does nothing beyond the click log.
                    val ajaxBlockId = data.optString("replaceUrl", "")
                    if (ajaxBlockId.isEmpty()) {
                        val link = data.optString("linkUrl1")
                        if (!link.isEmpty()) {
                            HbComponentManager.getInstance().openAppLink(link)
                        }
                        return
                    }

                    // The ajax rebind runs only when the row carries a CellTag; otherwise the tap
                    // just sends the log.
                    val cellTag = row.tag as? CellTag
                    if (cellTag != null) {
                        PuiUtil.bindAjaxBlock(context, cellTag.gridOption, row, data, false)
                    }
                }

            } catch (e: Exception) {
                AppLog.e("CellPuiContentsTagGroupBasic", e)
            }
        }

        fun addTagView(flowTagList: FlowLayout, view: View) {
            // 자식 항목 뷰 마진 설정 (아래쪽 마진만 적용)
            val lp = FlowLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 0, 0, PuiUtil.dpToPx(8))
            }

            // 레이아웃 파라미터 지정
            flowTagList.addView(view, lp)
        }

        fun setTagGravity(data: JSONObject, flowTagList: FlowLayout) {
            // Gravity is taken from "moreLinkText": only "left" aligns the chips to the left, and
            // any other value, including a missing key, centers them.
            val moreLinkText = data.optString("moreLinkText", "center")
            val tagGravity =
                if (moreLinkText == "left") (Gravity.LEFT or Gravity.CENTER_VERTICAL)
                else (Gravity.CENTER)

            flowTagList.gravity = tagGravity
        }
    }
}
