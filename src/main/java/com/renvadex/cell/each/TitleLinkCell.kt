package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.PointInformationBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class TitleLinkCell {
    companion object {
        /**
         * 리스트에서 사용될 셀을 생성한다.
         *
         * @param context  View 생성시 필요한 컨텍스트
         * @param json  셀에 사용될 데이터
         * @param listener 셀 클릭 리스너
         * @return 생성된 View
         */
        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = PointInformationBinding.inflate(LayoutInflater.from(context))
            // The link is read from the CellTag on the root at click time, not from the json given
            // here, so a reused view opens the link of the row it is bound to now. If there is no
            // tag, the click is tracked but nothing opens.
            binding.contentView.setOnClickListener {
                try {
                    ClickTracker.trackClick(it)
                    val ct = binding.root.tag as? CellCreator.CellTag
                    if (ct == null) return@setOnClickListener
                    val data = ct.data
                    val linkUrl = data.optString("linkUrl1")
                    // A missing linkUrl1 gives an empty string, so no link is opened.
                    if (linkUrl.isNotEmpty()) HbComponentManager.getInstance().openAppLink(linkUrl)
                } catch (e: Exception) {
                    AppLog.e(e)
                }
            }
            return binding.root
        }

        /**
         * 리스트에서 사용된 셀 갱신.
         *
         * @param context 업데이트시 필요한 컨텍스트
         * @param json 셀에 사용될 데이터
         * @param target 셀
         * @param position 셀 리스트에서 위치 값 (0부터 시작)
         */
        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, target: View, position: Int) {
            PuiUtil.bindLayoutMargins(context, target, json)

            val binding = PointInformationBinding.bind(target)
            val title1 = json.optString("title1")

            if (title1.isNotEmpty()) {
                binding.titleText1.text = title1
                binding.titleText1.visibility = View.VISIBLE
            } else {
                binding.titleText1.visibility = View.GONE
            }

            val title2 = json.optString("title2")

            // The arrow is shown and hidden with title2, because it belongs to that text.
            if (title2.isNotEmpty()) {
                binding.titleText2.text = title2
                binding.titleText2.visibility = View.VISIBLE
                binding.arrow.visibility = View.VISIBLE
            } else {
                binding.titleText2.visibility = View.GONE
                binding.arrow.visibility = View.GONE
            }
        }
    }
}
