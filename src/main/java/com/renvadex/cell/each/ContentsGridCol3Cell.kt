/*
 * Builds a grid tile sized so that three fit across the screen, showing a background image, a
 * circular logo and a title, and opens linkUrl1 when tapped. createListCell sizes the tile from
 * the screen width and puts a placeholder CellTag on the root. updateListCell replaces that tag
 * with one that holds the current data and position, and onLinkClick reads it on click.
 */
package com.renvadex.cell.each

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.data.DataManager
import com.renvadex.databinding.GridCol3Binding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class ContentsGridCol3Cell {
	companion object {
		const val TAG = "CellPuiContentsGridCol3"
		
		@JvmStatic
		fun createListCell(c: Context, data: JSONObject, creatorListener: CellClickListener?): View {
			val w = GridCol3Binding.inflate(LayoutInflater.from(c))
			
			try {
				val root = w.root
				root.setOnClickListener { view ->
					onLinkClick(view)
				}
				
				val tag = CellTag(root, data, 0, 0, 0, 0, 0)
				tag.minHeight = 12
				root.tag = tag
				
				val baseMarginPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, c.resources.displayMetrics).toInt()
				val leftMarginPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, c.resources.displayMetrics).toInt()
				// Three tiles share the width left after a 24dp margin, and each loses 8dp for its
				// left margin. Example: 1080 px at density 3 gives (1080 - 72) / 3 - 24 = 312 px.
				val width = (ScreenInfo.shared().widthPx - baseMarginPx) / 3 - leftMarginPx
				w.rootLayout.layoutParams.width = width
				// Scaled against a 360dp reference width; on a 1080 px screen this gives 136 * 3 =
				// 408 px tall.
				w.rootLayout.layoutParams.height = scaleToScreen(136)
				w.bgImg.layoutParams.height = scaleToScreen(72)
				
				w.logoImg.setCircleCrop()
			} catch (e: Exception) {
				AppLog.logger.logError(TAG, e)
			}
			return w.root
		}
		
		@JvmStatic
		fun updateListCell(c: Context, data: JSONObject, view: View, position: Int) {
			try {
				val w = GridCol3Binding.bind(view)
				
				// A new tag per bind, so the click handler always sees this row's data and
				// position.
				val tag = CellTag(view, data, position, -1, -1, -1, -1)
				view.tag = tag
				
				w.bgImg.setImageUrl(DataManager.getInstance().resolveImageUrl(data.optString("imageUrl2")))
				w.logoImg.setImageUrl(DataManager.getInstance().resolveImageUrl(data.optString("imageUrl1")))
				w.title.text = data.optString("title1")
				// Appends a "button" word to the title for screen readers.
				w.title.contentDescription = data.optString("title1") + " 버튼"
			} catch (e: Exception) {
				AppLog.logger.logError(TAG, e)
			}
		}
		
		fun onLinkClick(view: View) {
			try {
				ClickTracker.trackClick(view)
				val tag = view.tag
				if (tag is CellTag) {
					val data = tag.data
					HbComponentManager.getInstance().openUrl(data.optString("linkUrl1"))
				}
			} catch (e: Exception) {
				AppLog.logger.logError(TAG, e)
			}
		}
		
		// scales a size given for a 360dp wide screen to the current screen width
		fun scaleToScreen(value: Int): Int {
			// Dividing by 360.0 keeps the ratio fractional; with integer division any value below
			// 360 would give 0. Example: 72 on a 1080 px screen gives 216.
			return (ScreenInfo.shared().widthPx * (value / 360.0)).toInt()
		}
	}
}
