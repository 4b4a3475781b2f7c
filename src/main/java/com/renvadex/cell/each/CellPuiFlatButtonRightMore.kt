/*
 * Builds and fills a flat button list cell that shows a title and opens a link when tapped.
 * createListCell inflates the layout and attaches the click handler once. updateListCell applies
 * margins and sets the title1 text from each row's JSON. On click, openLinkFromTag records the
 * click, then reads linkUrl1 from the CellTag data on the view, so the link comes from whatever
 * tag the view carries at click time.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiFlatButtonRightMoreBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONObject

/**
 * 공통/버튼:우측있음
 */
@SuppressLint("ClickableViewAccessibility")
abstract class CellPuiFlatButtonRightMore {
	companion object {
		@JvmStatic
		private fun openLinkFromTag(view: View) {
			try {
				ClickTracker.trackClick(view)
				// If the view's tag is not a CellTag, the tap is still tracked but no link is
				// opened.
				val tag: CellCreator.CellTag = view.tag as? CellCreator.CellTag ?: return
				val data = tag.data
				HbComponentManager.getInstance().openAppLink(data.optString("linkUrl1"))

			} catch (ex: Exception) {
				AppLog.logException(ex)
			}
		}

		/**
		 * createListCell
		 * 셀 생성
		 *
		 * @param context context
		 * @param data data
		 * @param listener listener
		 */
		@JvmStatic
		fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
			val binding = CellPuiFlatButtonRightMoreBinding.inflate(LayoutInflater.from(context))
			val view: View = binding.root
			view.setOnClickListener { v: View -> openLinkFromTag(v) }
			return view
		}

		/**
		 * updateListCell
		 * 셀 업데이트
		 *
		 * @param context context
		 * @param data data
		 * @param view view
		 * @param position position
		 */
		@JvmStatic
		fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
			try {
				PuiUtil.bindLayoutMargins(context, view, data)
				// Any failure in margins or text is logged, so one bad row leaves the cell as it
				// was instead of throwing.
				CellPuiFlatButtonRightMoreBinding.bind(view).text.setText(data.optString("title1"))
			} catch (e: Exception) {
				AppLog.logError("CellPuiFlatButtonRightMore", e)
			}
		}
	}
}
