/*
 * Builds and binds a list cell that shows a caption either as an image with a title or as text
 * titles only, with an optional "more" link. createListCell inflates the layout once and wires the
 * click handler on puiContent and the image-load callback; updateListCell then binds each data
 * item, hides both title layouts, picks one binder by whether imageUrl1 is empty, and hides the
 * content when it has nothing to show. Both binders put a CellTag on puiContent that openMoreLink
 * reads on click. The image binder also stores it on the image under the image's own id, so
 * applyImageWidth can write a computed width back into the data as APP_IMG_WIDTH. The data JSON is
 * changed in place (APP_IMG_WIDTH, carrierTitleUnderLine), so these values stay with the item
 * across rebinds.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiCaptionShockingBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.toucheffect.TouchEffectRelativeLayout
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.getColorOrNull
import com.renvadex.view.GlideImageView
import org.json.JSONObject

abstract class CaptionShockingCell {
	companion object {
		const val TAG = "CellPuiCaptionShocking"
		
		@JvmStatic
		fun createListCell(context: Context, data: JSONObject, creatorListener: CellClickListener?): View {
			val w = CellPuiCaptionShockingBinding.inflate(LayoutInflater.from(context), null, false)
			
			try {
				val f2 = w.puiContent
				f2.setOnClickListener { view -> openMoreLink(view) }
				val img = w.img
				img.setDefaultImageResId(DrawableIds.thum_default)
				// Fires after the image loads; it only acts if bindTitleCell has already stored a
				// CellTag on the image under its id.
				img.setOnCompleteListener { v, sizeW, sizeH -> applyImageWidth(v, sizeW, sizeH) }
			} catch (e: Exception) {
				AppLog.logger.logError(TAG, e)
			}
			
			return w.root
		}
		
		@JvmStatic
		fun updateListCell(c: Context, data: JSONObject, view: View, position: Int) {
			// Runs before binding, so updateLayoutVisibility can still overwrite the flag with "N"
			// when the cell turns out empty.
			updateCarrierUnderline(data)
			
			try {
				PuiUtil.bindLayoutMargins(c, view, data)
				val w = CellPuiCaptionShockingBinding.bind(view)
				
				val img1Url: String = data.optString("imageUrl1")
				var title1: String = data.optString("title1")
				
				// Both title layouts are hidden first, so only the one the chosen binder shows is
				// visible, even on a recycled view.
				var titleLayout: View = w.imgTitleLayout
				titleLayout.visibility = View.GONE
				
				titleLayout = w.textTitleLayout
				titleLayout.visibility = View.GONE
				
				val f2 = w.puiContent
				
				// When getColorOrNull gives null the background is reset to white, so a recycled
				// view does not keep the last item's color.
				var bgColor: Int? = data.getColorOrNull("bgColor")
				if (bgColor == null) {
					bgColor = Color.WHITE
				}
				f2.setBackgroundColor(bgColor)
				
				if (img1Url.isNotEmpty()) {
					bindTitleCell(w, view, data, img1Url, title1)
				} else {
					bindTitleOnly(w, view, data, title1)
				}
				
				updateLayoutVisibility(data, f2, title1, img1Url)
			} catch (e: Exception) {
				AppLog.logger.logError(TAG, e)
				// Any failure while binding hides the whole row instead of showing a half-bound
				// cell.
				view.visibility = View.GONE
			}
		}
		
		fun updateLayoutVisibility(data: JSONObject, f2: TouchEffectRelativeLayout, title1: String, img1Url: String) {
			// The content is hidden only if title1, imageUrl1 and linkUrl1 are all empty; for
			// example, a lone linkUrl1 keeps it visible.
			if (title1.isEmpty() && img1Url.isEmpty() && (data.optString("linkUrl1")).isEmpty()) {
				try {
					data.put("carrierTitleUnderLine", "N")
				} catch (e: java.lang.Exception) {
					AppLog.logger.logError(TAG, e)
				}
				f2.visibility = View.GONE
			} else {
				f2.visibility = View.VISIBLE
			}
		}
		
		fun bindTitleCell(w: CellPuiCaptionShockingBinding, view: View, data: JSONObject, img1Url: String, title1: String) {
			val titleLayout: View
			w.imgTitle.text = title1
			DisplayUtil.wrapText(w.imgTitle)
			
			val tag = CellTag(view, data, 0, 0, 0, 0, 0)
			
			// optInt returns 0 when the key is missing, so only a width already cached by
			// applyImageWidth is applied before the image loads.
			val width = data.optInt("APP_IMG_WIDTH")
			if (width > 0) {
				w.img.layoutParams.width = data.optInt("APP_IMG_WIDTH")
			}
			
			w.img.setTag(w.img.id, tag)
			w.img.setFlexibleWidthView(img1Url)
			PuiUtil.setHorizontalAlignment(w.img, data.optString("titleAlign"))
			
			// With no moreLink the arrow is hidden and the touch effect is off; the tag is still
			// set, but openMoreLink ignores an empty moreLink.
			if ((data.optString("moreLink")).isEmpty()) {
				titleLayout = w.imgTextTitleArrowRight
				titleLayout.visibility = View.GONE
				w.puiContent.tag = tag
				w.puiContent.touchEffect.effectOn = false
			} else {
				titleLayout = w.imgTextTitleArrowRight
				titleLayout.visibility = View.VISIBLE
				w.imgTextTitleArrowRight.text = data.optString("moreText")
				w.puiContent.tag = tag
				w.puiContent.touchEffect.effectOn = true
			}
			
			w.imgTitleLayout.visibility = View.VISIBLE
		}
		
		fun bindTitleOnly(w: CellPuiCaptionShockingBinding, view: View, data: JSONObject, title1: String) {
			// title1
			w.title.text = title1
			DisplayUtil.wrapText(w.title)
			PuiUtil.setHorizontalAlignment(w.title, data.optString("titleAlign"))
			// title2
			val title2 = data.optString("title2")
			if (title2.isEmpty()) {
				w.subTitle.visibility = View.GONE
			} else {
				w.subTitle.visibility = View.VISIBLE
				w.subTitle.text = title2
			}
			PuiUtil.setHorizontalAlignment(w.subTitle, data.optString("titleAlign"))
			// right text, arrow text
			val titleRight = data.optString("titleRight")
			if (titleRight.isEmpty()) {
				w.titleRight.visibility = View.GONE
			} else {
				w.titleRight.visibility = View.VISIBLE
				w.titleRight.text = titleRight
				// On screens at or below 240 dpi the right-side text is shrunk to 12sp.
				if (Mobile11stApplication.densityDpi <= 240) {
					w.titleRight.textSize = 12f
				}
			}
			
			val tag = CellTag(view, data, 0, 0, 0, 0, 0)

			if ((data.optString("moreLink")).isEmpty()) {
				w.textTitleArrowRight.visibility = View.GONE
				w.puiContent.tag = tag
				w.puiContent.touchEffect.effectOn = false
			} else {
				w.textTitleArrowRight.visibility = View.VISIBLE
				w.textTitleArrowRight.text = data.optString("moreText")
				w.puiContent.tag = tag
				w.puiContent.touchEffect.effectOn = true
			}
			
			w.textTitleLayout.visibility = View.VISIBLE
		}
		
		fun applyImageWidth(view: GlideImageView?, sizeW: Int, sizeH: Int) {
			try {
				var tag = view!!.getTag(view!!.getId())
				if (tag != null && tag!! is CellTag) {
					val t = tag!! as CellTag
					
					var pifAppWidth = t.data.optInt("APP_IMG_WIDTH")
					if (pifAppWidth <= 0) {
						// Keeps the loaded image's aspect at the view's height: a 400x200 image in
						// a 100 px tall view gives 400*100/200 = 200 px. A zero sizeH throws and
						// is only logged. The result is cached in the data, so later binds skip
						// this.
						pifAppWidth = sizeW * view!!.getHeight() / sizeH
						t.data.put("APP_IMG_WIDTH", pifAppWidth)
						view!!.getLayoutParams().width = pifAppWidth
					}
				}
			} catch (e: java.lang.Exception) {
				AppLog.logger.logError(TAG, e)
			}
		}
		
		fun openMoreLink(view: View?) {
			try {
				var tag = view!!.tag
				if (tag != null && tag is CellCreator.CellTag) {
					val t = tag as CellCreator.CellTag
					val data = t.data
					val moreLink = data.optString("moreLink")
					if (moreLink.isNotEmpty()) {
						// The click is logged before the link is opened.
						ClickTracker.trackClickLog(view, TrackingLog(t))
						HbComponentManager.getInstance().openAppLink(moreLink)
					}
				}
			} catch (e: java.lang.Exception) {
				AppLog.logger.logError(TAG, e)
			}
		}
		
		fun updateCarrierUnderline(data: JSONObject) {
			try {
				// Only the exact value "Y" turns the underline on; a missing or any other value
				// writes "N".
				if (data.optString("captionUnderLine") == "Y") {
					data.put("carrierTitleUnderLine", "Y")
				} else {
					data.put("carrierTitleUnderLine", "N")
				}
			} catch (e: java.lang.Exception) {
				AppLog.logger.logError(TAG, e)
			}
		}
	}
}
