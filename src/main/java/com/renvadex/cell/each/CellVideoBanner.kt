/*
 * Builds and fills a banner cell with an image, an optional caption and a link. createListCell
 * inflates the layout once, sets a placeholder image, sizes the image from the screen width and
 * wires the click handler. updateListCell picks the item object named by groupName and stores it
 * as the layout's tag. On a tap, the handler reads dispObjLnkUrl from that tag, so it follows the
 * last item that was bound.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.CellVideoBannerBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONObject

/**
 * Video Banner Cell
 * 비디오 배너 셀
 */
abstract class CellVideoBanner {
	companion object {
		/**
		 * Link Click
		 * 링크 클릭
		 */
		@JvmStatic
		private fun openLinkFromTag(view: View) {
			try {
				ClickTracker.trackClick(view)
				val objData = view.tag as? JSONObject
				val url = objData?.optString("dispObjLnkUrl") ?: ""
				if (url.isNotEmpty()) {
					HbComponentManager.getInstance().openAppLink(url)
				}
			} catch (e: Exception) {
				AppLog.logError("CellVideoBanner", e)
			}
		}

		/**
		 * createListCell
		 * 셀 생성
		 *
		 * @param context Context
		 * @param data data
		 * @param listener CellClickListener
		 */
		@JvmStatic
		fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
			val binding = CellVideoBannerBinding.inflate(LayoutInflater.from(context), null, false)
			binding.layout.setOnClickListener { openLinkFromTag(it) }
			binding.image.setDefaultImageResId(DrawableIds.thum_default)
			// The height is width × 540 / 720, so a 1080px-wide screen gives an 810px image in a
			// fixed 4:3 frame.
			val height = (ScreenInfo.shared().widthPx * 540f / 720f).toInt()
			binding.image.layoutParams.height = height
			return binding.root
		}

		/**
		 * updateListCell
		 * 셀 업데이트
		 *
		 * @param context Context
		 * @param data data
		 * @param out_view out_view
		 * @param position position
		 */
		@JvmStatic
		@SuppressLint("SetTextI18n")
		fun updateListCell(context: Context, data: JSONObject, out_view: View, position: Int) {
			try {
				val itemData = data.optJSONObject(data.optString("groupName"))
				val binding = CellVideoBannerBinding.bind(out_view)
				// The tag is set before the null check, so a row with no item clears the previous
				// item's tag and a later tap opens nothing.
				binding.layout.tag = itemData
				if (itemData == null) return

				binding.image.setDefaultImageResId(DrawableIds.thum_default)
				binding.image.setImageUrl(itemData.optString("lnkBnnrImgUrl"))
				val exText = itemData.optString("extraText")
				binding.image.contentDescription = exText
				//extraText
				if (exText.isNotEmpty()) {
					binding.title.visibility = View.VISIBLE
					binding.title.text = exText
				} else {
					binding.title.visibility = View.GONE
				}
			} catch (e: Exception) {
				AppLog.logError("CellVideoBanner", e)
			}
		}
	}
}
