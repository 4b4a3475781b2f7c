/*
 * Builds a promotion cell with a wide banner image above a horizontal list of product items.
 * createListCell sets the banner height from a 360:164 ratio of the screen width, measures one
 * item layout to fix the list height, and installs a BannerItemAdapter. The adapter, onRootClick
 * and onItemClick share state only through the CellTag on the binding root. They read it fresh on
 * each call, so after updateListCell calls notifyDataSetChanged the list shows the items of the
 * current tag.
 */
package com.renvadex.cell.each

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.CellPuiExhibitionBannerBinding2
import com.renvadex.databinding.ExhibitionBannerItemsBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import org.json.JSONArray
import org.json.JSONObject

abstract class ExhibitionBannerCell5 {
	companion object {
		val TAG: String = ExhibitionBannerCell5::class.java.simpleName
		
		fun getLogTag(): String {
			return TAG
		}
		
		@JvmStatic
		fun createListCell(c: Context, data: JSONObject?, creatorListener: CellClickListener?): View {
			val w = CellPuiExhibitionBannerBinding2.inflate(LayoutInflater.from(c))
			// root
			w.promotionView.setOnClickListener { view ->
				onRootClick(w, view)
			}
			val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360f, c.resources.displayMetrics)
			val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 164f, c.resources.displayMetrics)
			// The density factor cancels, leaving widthPx * 164 / 360; on a 1080 px screen the
			// banner is 492 px tall.
			w.promotionView.layoutParams.height = (ScreenInfo.shared().widthPx * height / width).toInt()
			// hlistview
			w.hListView.onItemClickListener = AdapterView.OnItemClickListener {
					parent, view, position, id ->  onItemClick(w, parent, view, position, id)
			}
			val vg1 = LayoutInflater.from(c).inflate(LayoutIds.cell_pui_exhibition_banner_a_items, null)
			// An unspecified measure gives one item's natural height, and the list is made exactly
			// that tall.
			vg1.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
			val itemHeight = vg1.measuredHeight
			val params: ViewGroup.LayoutParams = w.hListView.layoutParams
			params.height = itemHeight
			w.hListView.layoutParams = params
			try {
				// If the adapter cannot be created, the list is hidden and the error is logged.
				w.hListView.adapter = BannerItemAdapter(w, c)
			} catch (e: Exception) {
				w.hListView.visibility = View.GONE
				AppLog.logger.logError(getLogTag(), e)
			}
			return w.root
		}
		
		@JvmStatic
		fun updateListCell(c: Context?, data: JSONObject, view: View, position: Int) {
			val w = CellPuiExhibitionBannerBinding2.bind(view)
			// layout margin
			PuiUtil.bindLayoutMargins(c, view, data)
			// root
			w.img.setImageUrl(DataManager.getInstance().resolveImageUrl(data.optString("imageUrl1")))
			w.img.contentDescription = data.optString("title1")+" 버튼"
			// hlistview
			w.hListView.scrollToPosition(0)
			(w.hListView.adapter as BaseAdapter).notifyDataSetChanged()
			val items = data.optJSONArray("items")
			// The list stays visible only when the items array exists and has at least one entry.
			if(items != null && items.length() > 0) {
				(w.hListView.adapter as BaseAdapter).notifyDataSetChanged()
				w.hListView.visibility = View.VISIBLE
			} else {
				w.hListView.visibility = View.GONE
			}
		}
		
		fun onRootClick(w: CellPuiExhibitionBannerBinding2, view: View) {
			try {
				ClickTracker.trackClick(view)
				
				val root = w.root
				// A missing or foreign root tag makes this cast throw; the exception is logged and
				// no link is opened.
				val rootTag = root.tag as CellTag
				val linkUrl = rootTag.data.optString("linkUrl1")
				HbComponentManager.getInstance().openAppLink(linkUrl)
			} catch (e: Exception) {
				AppLog.logger.logException(e)
			}
		}
		
		fun onItemClick(w: CellPuiExhibitionBannerBinding2, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
			try {
				val root = w.root
				val rootTag = root.tag as CellTag
				
				// json
				val shopNameAryJson: JSONArray? = rootTag.data.optJSONArray("items")
				var shopNameJson: JSONObject? = null
				
				if (shopNameAryJson != null) {
					// optJSONObject gives null for an out-of-range position or a non-object entry,
					// and linkUrl then stays null.
					shopNameJson = shopNameAryJson.optJSONObject(position)
				}
				
				// go url
				var linkUrl: String? = null
				if (shopNameAryJson != null && shopNameJson != null) {
					linkUrl = shopNameJson.optString("linkUrl1")
				}
				HbComponentManager.getInstance().openAppLink(linkUrl)
			} catch (e: Exception) {
				AppLog.logger.logException(e)
			}
		}
		/**
		 * Holds the cell binding instead of a copy of the items, so every call reads the array
		 * from the current root tag.
		 */
		private class BannerItemAdapter(private val binding: CellPuiExhibitionBannerBinding2, private val context: Context) : BaseAdapter() {
			override fun getCount(): Int {
				var ret = 0
				try {
					val holderTag = binding.root.tag as CellTag
					val items = holderTag.data.optJSONArray("items")
					if (items != null) {
						ret = items.length()
					}
				} catch (e: Exception) {
					AppLog.logger.logException(e)
				}
				// Reports 0 items when the tag or the array is missing, which leaves the list
				// empty instead of failing.
				return ret
			}
			
			override fun getItem(position: Int): Any? {
				var ret: Any? = null
				try {
					val holderTag = binding.root.tag as CellTag
					val items = holderTag.data.optJSONArray("items")
					if (items != null) {
						ret = items.optJSONObject(position)
					}
				} catch (e: Exception) {
					AppLog.logger.logException(e)
				}
				return ret
			}
			
			override fun getItemId(position: Int): Long {
				return position.toLong()
			}
			
			override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
				// Reuses the recycled item view when one is given and inflates a new one
				// otherwise.
				val z: ExhibitionBannerItemsBinding = if (convertView != null) {
					ExhibitionBannerItemsBinding.bind(convertView)
				} else {
					ExhibitionBannerItemsBinding.inflate(LayoutInflater.from(context))
				}
				try {
					val `ds` = DisplayUtil
					// item json
					val holderTag = binding.root.tag as CellTag
					val items = holderTag.data.optJSONArray("items")
					val item = items?.optJSONObject(position)
					// text
					z.prdLayout.visibility = View.GONE
					z.moreLayout.visibility = View.GONE
					// A null item also passes this test and is bound as a product row.
					if ("more" != item?.optString("type")) {
						// 상품 아이템
						z.prdLayout.visibility = View.VISIBLE
						
						// 이미지
						PuiUtil.bindProductImage(context, z.root, item)

						// 상품명
						val prdNm = item?.optString("prdNm") ?: ""
						z.title.text = PuiUtil.optStringOr(item, "title1", prdNm)

						// 가격
						if (item != null && item.has("finalDscPrice") && "" != item.optString("finalDscPrice")) {
							z.price.setText(CellCreator.addThousandsSeparators(item.optString("finalDscPrice")))

							// 단위
							val unitTxt = item.optString("unitTxt", "원")
							`ds`.setTextOrHide(unitTxt, z.prdLayout, ViewIds.priceWon)

							val optPrcText = item.optString("optPrcText")
							`ds`.setTextById(optPrcText, z.prdLayout, ViewIds.priceWonTilt)
							z.priceWonTilt.contentDescription = "부터"
						} else {
							z.price.setText("")
							`ds`.setTextOrHide("", z.prdLayout, ViewIds.priceWon)
							`ds`.setTextById("", z.prdLayout, ViewIds.priceWonTilt)
							z.priceWonTilt.contentDescription = ""
						}
					} else {
						// 더보기
						z.moreLayout.visibility = View.VISIBLE
						// An empty title1 falls back to the label "더보기".
						z.text.text = if (item!!.optString("title1").isEmpty()) "더보기" else item.optString("title1")
						if (item.optJSONObject("logData") != null && item.optJSONObject("logData")?.optJSONObject("dataBody") != null) {
							// Adds content_no "0" to the log data body only when that key is
							// absent; this changes the shared items JSON, so the value stays on
							// later binds.
							if (item.optJSONObject("logData")?.optJSONObject("dataBody") != null && !item.optJSONObject("logData")!!.optJSONObject("dataBody").has("content_no")) {
								item.optJSONObject("logData")?.optJSONObject("dataBody")?.put("content_no", "0")
							}
						}
					}
				} catch (e: Exception) {
					AppLog.logger.logError(getLogTag(), e)
				}
				return z.root
			}
		}
	}
}
