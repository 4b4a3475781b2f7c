/*
 * Builds and binds a mart product box cell from one JSONObject: a title row with an optional more
 * link, a horizontal RecyclerView of product cards, and an optional bottom divider. createListCell
 * only inflates the layout. updateListCell must then be called with the cell data to attach
 * impression tracking, set visibility, and install a fresh MartItemAdapter over the "items" array.
 * The adapter chooses a product card or a trailing more card for each element. Every clickable
 * view carries its JSONObject in its tag, which the static click handlers read back to log the
 * click and open a link.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.CellBinder
import com.renvadex.util.NumberFormatUtil
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.StringUtil
import com.renvadex.view.GlideImageView
import com.renvadex.view.GlideSoldOutAdultImageView
import org.json.JSONArray
import org.json.JSONObject

abstract class MartBasicBoxCell {

	companion object {

		/**
		 * Inflates the empty cell without a parent, so no container layout params are applied;
		 * data and cellClickListener are not read here, and all content comes from updateListCell.
		 */
		@JvmStatic
		@SuppressLint("InflateParams")
		fun createListCell(context: Context, data: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
			return LayoutInflater.from(context).inflate(
				LayoutIds.cell_pui_contentsscroll_basicbox_mart, null, false
			)
		}

		@JvmStatic
		fun updateListCell(context: Context, data: JSONObject, convertView: View, position: Int) {
			// Any exception stops the remaining steps and is only logged, so views bound after the
			// failing step keep whatever state the recycled convertView already had.
			try {

 				// Builds tracking from the cell JSON and its logData object, marks it shown and
 				// attaches it to convertView before any content is bound.
 				TrackingData.factory.create(data, data.optJSONObject("logData")).setShown(true).attachTo(convertView)
				PuiUtil.bindLayoutMargins(
					context,
					convertView,
					data
				)

				val title1: String = data.optString("title1")

				title1.let {

					val coloredTitle = SpannableTextManager
						.applyColorSpanByHex(it, data.optString("title2"), data.optString("title3"))

					// An empty styled title hides the whole title group, including the more link,
					// so the link check below is reached only when there is a title.
					if(coloredTitle.isEmpty()) {
						convertView.findViewById<View>(ViewIds.titleAreaGroup).visibility = View.GONE
					}
					else {
						convertView.findViewById<View>(ViewIds.titleAreaGroup).visibility = View.VISIBLE
						convertView.findViewById<TextView>(ViewIds.title1).text = coloredTitle
						// The more link and its click area appear only when linkUrl1 is non-empty;
						// otherwise both are set GONE, so a recycled cell cannot be clicked
						// through a listener left from earlier data.
						if(StringUtil.isNotEmpty(data.optString("linkUrl1"))) {
							convertView.findViewById<View>(ViewIds.moreLink).visibility = View.VISIBLE
							convertView.findViewById<View>(ViewIds.clickArea).let { clickArea ->
								clickArea.visibility = View.VISIBLE
								// The cell JSON goes into the tag because onMoreLinkClick reads
								// the link and log data from the clicked view's tag, not from this
								// closure.
								clickArea.tag = data
								clickArea.setOnClickListener { view ->
									onMoreLinkClick(
										clickArea,
										view
									)
								}
							}
						} else {
							convertView.findViewById<View>(ViewIds.moreLink).visibility = View.GONE
							convertView.findViewById<View>(ViewIds.clickArea).visibility = View.GONE
						}
					}
				}

				// Only a non-empty items array installs content; each such update builds a new
				// horizontal LinearLayoutManager and a new MartItemAdapter.
				val list = data.optJSONArray("items")
				if (list != null && list.length() > 0) {
					val rv: RecyclerView = convertView.findViewById(ViewIds.item_container)
					rv.layoutManager = LinearLayoutManager(Intro.instance, LinearLayoutManager.HORIZONTAL, false)
					rv.adapter = MartItemAdapter(list)
					// Scroll logging is bound after the adapter is set and receives the same array
					// that the adapter shows.
					CellBinder.helpers.bindScrollLogging(convertView, rv, data, list)
				}

				// Only the exact string Y shows the divider; a missing key yields an empty string
				// and hides it.
				convertView.findViewById<View>(ViewIds.bottom_line).visibility = if(data.optString("bottomLineYn") == "Y") View.VISIBLE else View.GONE
			} catch (e: Exception) {
				AppLog.logger.logException("CellPuiContentsScroll_BasicBox_Mart", e)
			}
		}

		/**
		 * Both callers from updateListCell pass the same click area twice: the first argument goes
		 * to the click tracker, and the second supplies the JSON through its tag. A null tag does
		 * nothing, and linkUrl1 is opened with no further emptiness check.
		 */
		fun onMoreLinkClick(data: View, view: View) {
			try {

				val json = view.tag as JSONObject?
				if (json != null) {
					// The click is logged under the *all_view identifier with the logData section
					// before navigation starts.
					ClickTracker.trackWithLog(
						data,
						TrackingLog(
							json,
							"*all_view",
							"logData"
						)
					)

					val linkUrl1: String = json.optString("linkUrl1")

					HbComponentManager.getInstance().openAppLink(linkUrl1)
				}
			} catch (e: Exception) {
				AppLog.logger.logException("CellPuiContentsScroll_BasicBox_Mart", e)
			}
		}
	}

	/**
	 * Adapter over the raw JSONArray; elements whose type is more use view type 1 and the more
	 * layout, while all others, including missing or non-object elements, use type 0 and the
	 * product card.
	 */
	class MartItemAdapter(private val items: JSONArray) : RecyclerView.Adapter<MartItemAdapter.MartBaseViewHolder>() {

		override fun getItemViewType(position: Int): Int {
			return if (items.optJSONObject(position)?.optString("type") == "more") 1 else 0
		}

		override fun getItemCount(): Int {
			return items.length()
		}

		override fun onBindViewHolder(holder: MartBaseViewHolder, position: Int) {
			bindItem(holder, position)
		}

		private fun bindItem(holder: MartBaseViewHolder, position: Int) {
			try {
				val item = items.optJSONObject(position)

				item?.let {
					// PL2 receives the 1-based position as a string, so position 0 stores "1"; the
					// element in the shared array is changed in place and rewritten on every bind,
					// before the holder reads it.
					it.put("PL2", (position + 1).toString())

					if (holder is MartItemViewHolder) {
						holder.bind(it)
					} else if (holder is MartMoreViewHolder) {
						holder.bind(it)
					}
				}
			} catch (e: Exception) {
				AppLog.logger.logException("CellPuiContentsScroll_BasicBox_Mart", e)
			}
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MartBaseViewHolder {
			val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
			return when (viewType) {
				0 -> {
					MartItemViewHolder(inflater.inflate(LayoutIds.cell_pui_contentsscroll_basicbox_mart_item, parent, false))
				}
				else -> {
					MartMoreViewHolder(inflater.inflate(LayoutIds.cell_pui_contentsscroll_basicbox_mart_more, parent, false))
				}
			}
		}

		sealed class MartBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		}

		/**
		 * Looks up the product card's views once at creation; bind fills them from one item JSON
		 * and stores that JSON in the tags of the seller area, card click area and option button
		 * for the companion click handlers.
		 */
		class MartItemViewHolder(itemView: View) : MartBaseViewHolder(itemView) {
			val image1: GlideSoldOutAdultImageView = itemView.findViewById(ViewIds.img)
			private val title1: View = itemView.findViewById<View>(ViewIds.ad_text)
			private val title2View: TextView = itemView.findViewById(ViewIds.title1)
			private val title2: TextView = itemView.findViewById(ViewIds.title2)
			val subItemLayout: View = itemView.findViewById(ViewIds.sub_item_layout)
			val delivery: TextView = itemView.findViewById(ViewIds.branch)
			private val discount: TextView = itemView.findViewById(ViewIds.discount_rate)
			val dscPrice: TextView = itemView.findViewById(ViewIds.price)
			val unitTxt: TextView = itemView.findViewById(ViewIds.unitText)
			val optPrcText: TextView = itemView.findViewById(ViewIds.opt_prc_text)
			val clickArea: View = itemView.findViewById(ViewIds.clickArea)
			val optionBtn: View = itemView.findViewById(ViewIds.option_select_btn)
			private val mark_emergen: GlideImageView = itemView.findViewById(ViewIds.mark_emergen_supply)

			fun bind(data: JSONObject) {
				try {

					image1.bindData(
						data.optString("imageUrl1"),
						data
					)

					// The ad label shows only when isAdItem is exactly Y.
					title1.visibility = if(data.optString("isAdItem") == "Y") View.VISIBLE else View.GONE

					title2View.text = data.optString("title1")

					title2.apply {
						// INVISIBLE rather than GONE keeps the layout space of this line when
						// title2 is empty.
						visibility = if(StringUtil.isNotEmpty(data.optString("title2"))) View.VISIBLE else View.INVISIBLE
						text = data.optString("title2")

						val colorStr = data.optString("title2Color")

						// Only a non-empty value starting with # is parsed; anything else falls
						// back to the fixed default color. A malformed value that starts with #
						// makes Color.parseColor throw, which ends bind through the catch below.
						if(StringUtil.isNotEmpty(colorStr)) {
							if(colorStr.startsWith("#")) {
								setTextColor(Color.parseColor(colorStr))
							}
							else {
								setTextColor(Color.parseColor("#7baed8"))
							}
						}
						else {
							setTextColor(Color.parseColor("#7baed8"))
						}
					}

					//배송
					delivery.apply {
						text = data.optString("martDeliveryTypeText")

						// martDeliveryTypeTextColor falls back to title2Color only when the key is
						// absent; the result goes through the same # check and default color as
						// title2.
						val colorStr = data.optString("martDeliveryTypeTextColor",data.optString("title2Color"))

						if(StringUtil.isNotEmpty(colorStr)) {
							if(colorStr.startsWith("#")) {
								setTextColor(Color.parseColor(colorStr))
							}
							else {
								setTextColor(Color.parseColor("#7baed8"))
							}
						}
						else {
							setTextColor(Color.parseColor("#7baed8"))
						}
					}
					subItemLayout.setOnClickListener { view -> onSellerClick(view) }
					subItemLayout.tag = data
					//할인률
					val discountRateStr = data.optString("discountText", data.optString("discountRate"))
					if(StringUtil.isNotEmpty(discountRateStr)) {
						discount.visibility = View.VISIBLE
						discount.text = if(NumberFormatUtil.isNumeric(discountRateStr)) "$discountRateStr%" else discountRateStr
					} else {
						discount.visibility = View.GONE
					}
					//할인가격
					dscPrice.text = CellCreator.addThousandsSeparators(data.optString("finalDscPrice"))
					unitTxt.text = data.optString("unitTxt")
					optPrcText.text = data.optString("optPrcText")
					// The handlers are static companion functions that read the tag at click time,
					// so a holder rebound to another item always reports and opens its current
					// item.
					clickArea.setOnClickListener { view -> onItemClick(view) }
					clickArea.tag = data
					optionBtn.setOnClickListener { view -> onOptionClick(view) }
					optionBtn.tag = data
					var imageUrl2Str = data.optString("imageUrl2")
					// The mark image is loaded and shown only for a non-empty imageUrl2 and is
					// otherwise hidden, so a recycled card does not keep an earlier mark.
					if(StringUtil.isNotEmpty(imageUrl2Str)) {
						mark_emergen.visibility = View.VISIBLE
						imageUrl2Str?.let { mark_emergen.setImageUrl(it) }
					}
					else{
						mark_emergen.visibility = View.GONE
					}

					PuiUtil.bindOptionLayout(itemView, data)
				} catch (e: Exception) {
					AppLog.logger.logException("CellPuiContentsScroll_BasicBox_Mart", e)
				}
			}

			companion object {

				/**
				 * Logs the click under *seller with title2 as the button name and impression
				 * sending set to N, then opens linkUrl3 through openUrl rather than openAppLink.
				 */
				fun onSellerClick(view: View) {
					try {

						val json = view.tag
						if (json != null) {
							// The cast happens here, so a tag that is not a JSONObject throws and
							// is only logged.
							json as JSONObject
							val log = TrackingLog(json, "*seller", "logData")
							log.putStringField(Log20BodyField.BTN_NAME, json.optString("title2"))
							log.putStringField(Log20BodyField.SEND_IMPRESSION, "N")
							ClickTracker.trackWithLog(view, log)

							HbComponentManager.getInstance().openUrl(json.optString("linkUrl3"))
						}
					} catch (e: Exception) {
						AppLog.logger.logException("CellPuiContentsScroll_BasicBox_Mart", e)
					}
				}

				/**
				 * Tracks under *option_product with impression sending set to N; the click is
				 * logged even when linkUrl1 is empty, and only the navigation needs a non-empty
				 * link.
				 */
				fun onOptionClick(view: View) {
					try {
						val json = view.tag as JSONObject?
						if (json != null) {
							val logOption = TrackingLog(json, "*option_product", "logData")
							logOption.putStringField(Log20BodyField.SEND_IMPRESSION, "N")
							ClickTracker.trackWithLog(view, logOption)
							json.optString("linkUrl1").let { linkUrl1 ->
								if (StringUtil.isNotEmpty(linkUrl1)) {
									HbComponentManager.getInstance()
										.openAppLink(linkUrl1)
								}
							}
						}
					} catch (e: Exception) {
						AppLog.logger.logException("CellPuiContentsScroll_BasicBox_Mart", e)
					}
				}

				/**
				 * Same flow as onOptionClick, but the TrackingLog is built with the two-argument
				 * form and no extra fields.
				 */
				fun onItemClick(view: View) {
					try {
						val json = view.tag as JSONObject?
						if (json != null) {
							ClickTracker.trackWithLog(view, TrackingLog(json, "logData"))
							json.optString("linkUrl1").let { linkUrl1 ->
								if (StringUtil.isNotEmpty(linkUrl1)) {
									HbComponentManager.getInstance()
										.openAppLink(linkUrl1)
								}
							}
						}
					} catch (e: Exception) {
						AppLog.logger.logException("CellPuiContentsScroll_BasicBox_Mart", e)
					}
				}
			}
		}

		/**
		 * Trailing card for elements of type more; the whole card view is the click target.
		 */
		class MartMoreViewHolder(itemView: View) : MartBaseViewHolder(itemView) {

			val title1: TextView = itemView.findViewById(ViewIds.title1)

			fun bind(data: JSONObject) {
				try {
					// The fixed default text is used only when title1 is absent from the element.
					title1.text = data.optString("title1", "유사 추천상품 더보기")
					itemView.setOnClickListener { view -> onMoreClick(view) }
					itemView.tag = data
				} catch (e: Exception) {
					AppLog.logger.logException("CellPuiContentsScroll_BasicBox_Mart", e)
				}
			}

			companion object {
				/**
				 * Logs the click with the tagged JSON and opens linkUrl1, skipping navigation when
				 * the link is empty.
				 */
				fun onMoreClick(view: View) {
					try {
						val json = view.tag as JSONObject?
						if (json != null) {
							ClickTracker.trackWithLog(view, TrackingLog(json, "logData"))
							json.optString("linkUrl1").let { linkUrl1 ->
								if (StringUtil.isNotEmpty(linkUrl1)) {
									HbComponentManager.getInstance()
										.openAppLink(linkUrl1)
								}
							}
						}
					} catch (e: Exception) {
						AppLog.logger.logException("CellPuiContentsScroll_BasicBox_Mart", e)
					}
				}
			}
		}
	}
}
