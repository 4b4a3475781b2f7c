/*
 * Renders a titled box holding a horizontally scrolling row of product cards from one JSON item.
 * updateListCell binds the title, an optional highlighted phrase and the more link, then picks a
 * card height from the items array and installs a new ProductScrollAdapter on the RecyclerView.
 * The adapter picks ProductViewHolder or MoreViewHolder for each entry, and every card click goes
 * through handleItemClick, which logs the click, sends ad click trackers and opens the entry's
 * link. The 298 and 262 dp heights are repeated in the box and in both holders, so they must
 * change together.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiProductscrollBasicBoxMoreBinding
import com.renvadex.databinding.ProductScrollBasicBoxBinding
import com.renvadex.databinding.ProductScrollBasicBoxItemBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.CellBinder
import com.renvadex.util.DisplayUtil
import com.renvadex.util.getColorOrParsedDefault
import com.renvadex.util.optNonEmptyString
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONObject

abstract class ProductScrollCell {
	
	companion object {
		@JvmStatic
		fun createListCell(context: Context, item: JSONObject, clickListener: CellCreator.CellClickListener?) : View {
			return ProductScrollBasicBoxBinding.inflate(LayoutInflater.from(context)).root
		}

		@JvmStatic
		fun updateListCell(context: Context, item: JSONObject, view: View, position: Int) {
			val binding = ProductScrollBasicBoxBinding.bind(view)
			// Any exception while binding is logged and stops the rest of the binding, so a
			// malformed item can leave the view only partly updated.
			try {
				TrackingData.factory.build(item, item.optJSONObject("logData"))
					.setShown(true)
					.attachTo(view)
				PuiUtil.bindLayoutMargins(context, view, item)

				val title = item.optString("title1")
				if (title.isEmpty()) {
					binding.titleLayout.visibility = View.GONE
				} else {
					binding.titleLayout.visibility = View.VISIBLE
					val highlightText = item.optString("highlightText")
					val highlightColor = item.optString("highlightColor")
					// The highlight is tried only for colors starting with '#'; any other value
					// shows the title plain.
					if (highlightColor.isNotEmpty() && highlightColor.startsWith("#")) {
						if (highlightText.isNotEmpty()) {
							val builder = SpannableStringBuilder(title)
							try {
								// Only the first occurrence is colored: for title "Best picks" and
								// highlightText "Best", the span covers indexes 0 to 4.
								val i = title.indexOf(highlightText)
								if (i > -1) {
									builder.setSpan(
										ForegroundColorSpan(Color.parseColor(highlightColor)),
										i,
										i + highlightText.length,
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
									)
								}
							} catch (e: Exception) {
								// Color.parseColor throws on a malformed hex string; the builder
								// is still assigned below, so the title appears without a span.
								AppLog.logger.logException("CellPuiProductScrollBasicBox", e)
							}
							binding.title.text = builder
						} else {
							binding.title.text = title
						}
					} else {
						binding.title.text = title
					}
					val more = item.optString("moreLink")
					if (more.isEmpty()) {
						binding.moreArrow.visibility = View.GONE
						// Rows are rebound, so a listener left from an earlier item with a
						// moreLink must be cleared here.
						binding.titleLayout.setOnClickListener(null)
					} else {
						binding.moreArrow.visibility = View.VISIBLE
						binding.titleLayout.tag = item
						binding.titleLayout.setOnClickListener { onMoreClick(item, it) }
					}
				}

				val list = item.optJSONArray("items")
				if (list != null && list.length() > 0) {
					// Cards are taller when any item carries a swatch
					var isLarge = false
					for (i in 0 until list.length()) {
						val o = list.optJSONObject(i)
						if (o != null) {
							if (o.has("swatch")) {
								isLarge = true
								break
							}
						}
					}
					val hListView = binding.hListView
					hListView.layoutParams.height = if (isLarge) {
						PuiUtil.dpToPx(298)
					} else {
						PuiUtil.dpToPx(262)
					}
					hListView.layoutManager = LinearLayoutManager(
						context,
						LinearLayoutManager.HORIZONTAL,
						false
					)
					hListView.adapter = ProductScrollAdapter(isLarge, list, context)
					// Removes listeners left by a previous bind before
					// CellBinder.helpers.bindScrollLogging attaches its own.
					hListView.clearOnScrollListeners()
					hListView.visibility = View.VISIBLE
					CellBinder.helpers.bindScrollLogging(view, hListView, item, list)
				} else {
					binding.hListView.visibility = View.GONE
				}
				// Only an exact "Y" shows the bottom line; a missing key hides it.
				binding.bottomLine.visibility = if ("Y" == item.optString("bottomLineYn")) View.VISIBLE else View.GONE
			} catch (e: Exception) {
				AppLog.logger.logException("CellPuiProductScrollBasicBox", e)
			}
		}

		private fun onMoreClick(item: JSONObject, view: View) {
			ClickTracker.attachLog(view, TrackingLog(item))
			HbComponentManager.getInstance().openAppLink(item.optString("moreLink"))
		}
	}

	abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

		abstract fun bind(isLarge: Boolean, item: JSONObject, clickListener: View.OnClickListener)
		
	}

	class ProductScrollAdapter(val isLarge: Boolean, val items: JSONArray, val context: Context) : RecyclerView.Adapter<BaseViewHolder>() {

		/**
		 * A null or non-object entry becomes an empty JSONObject, so holders bind with default
		 * values instead of crashing.
		 */
		private fun bindItem(holder: BaseViewHolder, position: Int) {
			val item = items.optJSONObject(position) ?: JSONObject()
			// The listener captures this holder and entry, so a click reports the item that was
			// bound at that time.
			holder.bind(isLarge, item, View.OnClickListener { handleItemClick(holder, item, this, it) })
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
			return when(viewType) {
				// View type 0 comes from getItemViewType for every entry that is not a "more"
				// entry.
				0 ->
					ProductViewHolder(ProductScrollBasicBoxItemBinding.inflate(LayoutInflater.from(context), parent, false))
				else ->
					MoreViewHolder(CellPuiProductscrollBasicBoxMoreBinding.inflate(LayoutInflater.from(context), parent, false))
			}
		}

		override fun getItemCount(): Int = items.length()

		override fun getItemViewType(position: Int): Int {
			val item = items.optJSONObject(position)
			// An entry whose type is "more" gets view type 1 (MoreViewHolder); null entries and
			// all other types get 0.
			return when("more" == item?.optString("type")) {
				true -> 1
				else -> 0
			}
		}

		override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
			bindItem(holder, position)
		}

		companion object {

			private fun handleItemClick(holder: BaseViewHolder, item: JSONObject, adapter: ProductScrollAdapter, view: View) {
				// The steps run in order: attach the click log to the card, send any ad click
				// tracking URLs, then open the link.
				ClickTracker.attachLog(holder.itemView, TrackingLog(item))
				AccessLogger.getInstance().sendTrackingUrls(adapter.context, item.optJSONArray("adClickTrcUrlList"))
				// Removes leading and trailing characters at or below a space, so spaces and
				// control characters never reach the link.
				HbComponentManager.getInstance().openAppLink(item.optString("linkUrl1").trim { it <= ' ' })
			}
		}
		
	}

	class ProductViewHolder(private val binding: ProductScrollBasicBoxItemBinding) : BaseViewHolder(binding.root) {
		
		override fun bind(isLarge: Boolean, item: JSONObject, clickListener: View.OnClickListener) {
			// Must match the RecyclerView height set in updateListCell, or cards would be clipped
			// or leave a gap.
			binding.frameRoot.layoutParams.height = when(isLarge) {
				true -> PuiUtil.dpToPx(298)
				else -> PuiUtil.dpToPx(262)
			}

			// The listener is set on every bind; onAdClick reads the adInfo stored in the tag just
			// below.
			binding.adIcon.setOnClickListener { onAdClick(it) }
			when ("Y" == item.optString("adYn")) {
				true -> {
					binding.adIcon.visibility = View.VISIBLE
					binding.adIcon.tag = item.optJSONObject("adInfo")
				}
				else -> binding.adIcon.visibility = View.GONE
			}

			PuiUtil.bindProductImage(itemView.context, itemView, item)

			val rank = item.optString("rank")
			binding.rank.run {
				if (rank.isNotEmpty()) {
					visibility = View.VISIBLE
					text = rank
				} else {
					visibility = View.GONE
				}
			}

			binding.title.text = item.optString("title1")
			DisplayUtil.wrapTextLines(binding.title, PuiUtil.dpToPx(118))

			val expansInfo = item.optJSONObject("expansInfo")
			// Counsel entries swap the price and rating for a counseling text whose color falls
			// back to #0B83E6.
			if (expansInfo != null && "counsel" == expansInfo.optString("type")) {
				binding.viewSwatch.updateOptions()
				binding.freeCounselingRequestTxt.visibility = View.VISIBLE
				binding.price.visibility = View.GONE
				binding.ratingView.visibility = View.GONE
				binding.freeCounselingRequestTxt.text = expansInfo.optString("infoText1")
				binding.freeCounselingRequestTxt.setTextColor(
					expansInfo.getColorOrParsedDefault("infoColor1", "#0B83E6")
				)
			} else {
				val swatch = item.optJSONObject("swatch")
				if (swatch != null) {
					binding.viewSwatch.updateOptions(
						count = swatch.optNonEmptyString("text"),
						optionUrls = try {
							val images = swatch.optJSONArray("images")
							if (images == null) {
								null
							} else if ("imageUrl".isEmpty()) {
								Array(images.length()) { i -> images.optString(i) }
							} else {
								Array(images.length()) { i -> images.optJSONObject(i).optString("imageUrl") }
							}
						} catch (e: Exception) {
							null
						},
						maxCount = 3
					)
				} else {
					binding.viewSwatch.updateOptions()
				}
				// Holders are reused, so visibilities hidden by a counsel entry must be restored
				// here.
				binding.freeCounselingRequestTxt.visibility = View.GONE
				binding.price.visibility = View.VISIBLE
				binding.ratingView.visibility = View.VISIBLE
				binding.price.text = CellUtil.getSimplePriceSpannable(
					item.optString("discountRate"),
					item.optString("finalDscPrice"),
					item.optString("unitTxt", "원"),
					item.optString("optPrcText")
				)

				// A missing satisfyRank becomes 0.0, which is passed on as the string "0.0"; 4.5
				// becomes "4.5".
				val totalRank = item.optDouble("satisfyRank", 0.0)
				val reviewCount = item.optString("reviewCount", "0")
				val totalRankStr = totalRank.toString()
				binding.ratingView.updateReview(totalRankStr, reviewCount)
			}
			binding.root.setOnClickListener(clickListener)
		}

		private fun onAdClick(view: View) {
			// The tag is whatever the last bind stored and may be null when adInfo is absent.
			CellPopupDialogAd(view.tag as JSONObject?)
		}

		init {
			// Set once per holder, so the price text shrinks from 16 down to 13 dip in 1 dip steps
			// to fit.
			TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
				binding.price,
				13,
				16,
				1,
				TypedValue.COMPLEX_UNIT_DIP
			)
		}

	}

	class MoreViewHolder(private val binding: CellPuiProductscrollBasicBoxMoreBinding) : BaseViewHolder(binding.root) {
		
		override fun bind(isLarge: Boolean, item: JSONObject, clickListener: View.OnClickListener) {
			// Uses the same height rule as product cards so that the more card lines up with them.
			binding.rootCopy.layoutParams.height = when(isLarge) {
				true -> PuiUtil.dpToPx(298)
				else -> PuiUtil.dpToPx(262)
			}
			binding.text.text = item.optString("title1", "더보기")
			binding.root.setOnClickListener(clickListener)
		}

	}
	
}
