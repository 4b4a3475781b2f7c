package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.CellPuiGridscrollImgtextCircleBinding
import org.json.JSONObject

/**
 * 이미지 타이틀형
 * data
 * - imageUrl1
 * - title1
 */
@SuppressLint("ClickableViewAccessibility")
abstract class CellImageTitle {
	companion object {
		/**
		 * createListCell
		 * 셀 생성
		 *
		 * @param context context
		 * @param data data
		 * @param listener listener
		 */
		@JvmStatic
		fun createListCell(
			context: Context,
			data: JSONObject,
			listener: CellCreator.CellClickListener?
		): View {
			val binding = CellPuiGridscrollImgtextCircleBinding.inflate(LayoutInflater.from(context))
			val view: View = binding.root
			// The tag is built once here, with zero positions and the creation data.
			// updateListCell never replaces it.
			val tag: CellCreator.CellTag =
				CellCreator.CellTag(binding.root, data, 0, 0, 0, 0, 0)
			tag.sectionName = "#ffffff"
			tag.minHeight = 8
			view.tag = tag
			return binding.root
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
			val binding = CellPuiGridscrollImgtextCircleBinding.bind(view)
			// Missing keys leave the text and content description empty, because optString returns
			// an empty string.
			binding.image.setImageUrl(data.optString("imageUrl1"))
			binding.text.text = data.optString("title1")
			binding.root.contentDescription = data.optString("title1")
		}
	}
}
