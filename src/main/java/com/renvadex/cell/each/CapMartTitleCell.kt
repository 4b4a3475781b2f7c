/*
 * Builds a section-title row from a JSON cell, with optional title text, an optional title image
 * placed left or right of it, an optional subtitle and an optional link on the title area.
 * createListCell only inflates the layout, and updateListCell fills a view it is given, returning
 * early when CellUtil reports the view already matches this data. The view is tagged through
 * CellUtil only after every step succeeds. Any exception is logged, and the view keeps whatever
 * state binding had reached.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CapMartTitleBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class CapMartTitleCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, cellData: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            val binding = CapMartTitleBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, cellData: JSONObject?, convertView: View, cellPosition: Int) {
            try {
                // tagCellLayout at the end runs only when every earlier step succeeded, so this
                // check can only match tags left by completed binds.
                if (CellUtil.isCellLayoutDuplicated(convertView, cellData)) return
                PuiUtil.bindLayoutMargins(context, convertView, cellData)

                val binding = CapMartTitleBinding.bind(convertView)

                // 로그셋
                TrackingData.factory.fromJson(cellData, cellData?.optJSONObject("logData")).attachTo(convertView)

                // A missing "title" object gives "" through the elvis operator. The "left" default
                // for type applies only when "title" is absent. A "title" without "type" yields
                // "", which also falls to the left-image branch, because only the exact string
                // "right" selects the right side.
                val titleText = cellData?.optJSONObject("title")?.optString("text") ?: ""
                val titleImageUrl = cellData?.optJSONObject("titleImage")?.optString("src") ?: ""
                val titleImagePosition = cellData?.optJSONObject("title")?.optString("type") ?: "left"
                if (titleText.isBlank()) {
                    binding.title.visibility = View.GONE
                } else {
                    binding.title.visibility = View.VISIBLE
                    binding.title.text = titleText
                }
                // A blank image URL hides both image views, so at most one image view is ever
                // visible after this block.
                if(titleImageUrl.isBlank()) {
                    binding.titleLeftImage.visibility = View.GONE
                    binding.titleRightImage.visibility = View.GONE
                } else {
                    // type : right 인 경우 title 의 오른쪽 이미지를 표시한다.
                    if ("right" == titleImagePosition) {
                        binding.titleLeftImage.visibility = View.GONE
                        binding.titleRightImage.visibility = View.VISIBLE
                        binding.titleRightImage.setFlexibleWidthView(titleImageUrl)
                    } else {
                        binding.titleLeftImage.visibility = View.VISIBLE
                        binding.titleRightImage.visibility = View.GONE
                        binding.titleLeftImage.setFlexibleWidthView(titleImageUrl)
                    }
                }
                // The container hides only when both text and image are blank. An image with no
                // text keeps it visible.
                if (titleText.isBlank() && titleImageUrl.isBlank()) {
                    binding.titleContainer.visibility = View.GONE
                } else {
                    binding.titleContainer.visibility = View.VISIBLE
                }
                // Unlike the title, the subtitle is read as a plain string key rather than from a
                // nested object.
                val subTitleText = cellData?.optString("subTitle") ?: ""
                if (subTitleText.isBlank()) {

                    binding.subTitle.visibility = View.GONE
                } else {
                    binding.subTitle.visibility = View.VISIBLE
                    binding.subTitle.text = subTitleText
                }
                val linkUrl = cellData?.optString("linkUrl") ?: ""

                // http(s)가 빠진 주소는 https를 붙인다
                fun String.urlify() = if (startsWith("http", ignoreCase = true)) this else "https:$this"

                // The no-op listener replaces any listener left on a recycled view by an earlier
                // bind that had a link, so an old URL cannot be opened.
                if (linkUrl.isBlank()) {
                    binding.link.visibility = View.GONE
                    binding.titleContainer.setOnClickListener { doNothing(it) }
                } else {
                    binding.link.visibility = View.VISIBLE
                    // The click attaches a tracking log built from the whole cell data and then
                    // opens the normalized URL.
                    binding.titleContainer.setOnClickListener {
                        ClickTracker.attach(it, TrackingLog(cellData))
                        HbComponentManager.getInstance().openUrl(linkUrl.urlify())
                    }
                }
                CellUtil.tagCellLayout(convertView, cellData)
            } catch (ex: Exception) {
                AppLog.logger.logException("CellPuiCapMartTitle", ex)
            }
        }

        private fun doNothing(view: View) {
            // do nothing
        }
    }
}
