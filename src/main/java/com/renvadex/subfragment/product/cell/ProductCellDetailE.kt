/*
 * Binds the top summary cell of a product detail screen from a product JSON object. createListCell
 * inflates the layout once, tags it with a CellHolder and wires the click handlers, and bindCell
 * fills the views each time the cell is shown. bindCell runs fixed sections in order: category
 * best text, then name and brand, then (unless lite) origin, price, satisfaction, reservation, the
 * maximum-discount block and the lowest price. Each section switches its own views between VISIBLE
 * and GONE, and later sections can override earlier ones. The JSON is shared state: setPriceUi
 * writes isDualPriceState into prdPrice for updateCouponButtons, and fetchDiscountData stores its
 * result in a JSON tag that the discount click handler reads back.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renvadex.DrawableIds
import com.renvadex.ImageIds
import com.renvadex.IdRes
import com.renvadex.Mobile11stApplication
import com.renvadex.StringRes
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.PromotionFlagBinding
import com.renvadex.databinding.ProductCellDetailBinding
import com.renvadex.global.util.AppGlobals
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenManager
import com.renvadex.productDetail.cell.Price
import com.renvadex.subfragment.product.HighlightTextBuilder
import com.renvadex.subfragment.product.PriceInfoDialog
import com.renvadex.subfragment.product.ProductActionHelper
import com.renvadex.subfragment.product.util.TrackingNames
import com.renvadex.toucheffect.TouchEffectTextView
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackerEvent
import com.renvadex.util.ViewUtil
import com.renvadex.util.optColor
import com.renvadex.util.setThrottledClickListener
import com.renvadex.view.FlowLayout
import org.json.JSONObject
import skt.tmall.mobile.manager.AppManager
import com.renvadex.util.Logger
import com.renvadex.util.StringUtil
import unnamed.DimensionUtils

object ProductCellDetailE {

	/**
	 * View ids of the five star images in the satisfaction layout, in display order;
	 * ViewUtil.setStarRating pairs them with the on/off/half drawables built in setSatisfactionUi.
	 */
	private val STAR_IDS = intArrayOf(
		IdRes.star1,
		IdRes.star2,
		IdRes.star3,
		IdRes.star4,
		IdRes.star5
	)

	/**
	 * Expects a view made by createListCell: the tag cast runs before the try block, so another
	 * tag throws to the caller, and extra must be null or a JSONObject (null becomes an empty
	 * object). Storing position and extra in the holder keeps the tag-based click handlers on the
	 * current row. An exception inside the try is logged and leaves the later sections unbound,
	 * but the closing log call still runs.
	 */
	@JvmStatic
	fun bindCell(
		context: Context,
		data: JSONObject,
		extra: Any?,
		convertView: View,
		position: Int,
		cellClickListener: CellCreator.CellClickListener?
	) {
		val binding = ProductCellDetailBinding.bind(convertView)
		val holder = convertView.tag as CellCreator.CellHolder
		holder.position = position
		holder.data = extra as JSONObject? ?: JSONObject()
		try {
			// Only the exact string "Y" turns on lite mode; a missing key gives "" and the full
			// cell is bound.
			val isLiteVersion = "Y" == data.optString("isLiteVersion")
			setCategoryBestText(binding, data)
			setProductNameUi(binding, data)
			// 라이트 버전은 상품명 영역까지만 표시
			if (isLiteVersion) {
				return
			}
			val priceInfo = data.optJSONObject("prdPrice")
			// The currency string resource is used only when prdPrice exists but has no unitTxt;
			// with no prdPrice both parts stay empty. For example, unitTxt "won" and optPrcText
			// "~" give "won~", which later sits next to the formatted prices.
			var unit = ""
			priceInfo?.let {
				unit = it.optString("unitTxt", context.getString(StringRes.currency))
			}
			var price = priceInfo?.optString("optPrcText") ?: ""
			price = "$unit$price"
			val originInfo = data.optJSONObject("originInfo")
			val title = originInfo?.optString("title")
			val message = originInfo?.optString("message")
			// Both title and message must be non-empty; they are joined with a colon and no space.
			if (originInfo != null && !title.isNullOrEmpty() && !message.isNullOrEmpty()) {
				binding.originTextView.visibility = View.VISIBLE
				binding.originTextView.text = "$title:$message"
			} else {
				binding.originTextView.visibility = View.GONE
			}

			// Without prdPrice, setPriceUi is skipped and the price views are left as they were.
			priceInfo?.let {
				setPriceUi(binding, data, it, price)
			}

			setSatisfactionUi(binding, data)

			// The bullet follows the satisfaction layout's visibility, so this line must come
			// after setSatisfactionUi.
			binding.reviewEventBulletImageView.visibility = if (binding.satisfyLayout.root.visibility == View.VISIBLE) View.VISIBLE else View.GONE
			// Only the presence of the key matters, not its value.
			binding.reviewEventLayout.visibility = if (data.has("sellerReviewEvent")) View.VISIBLE else View.GONE

			val prefixPriceText = priceInfo?.optString("prefixPriceText")
			if (!prefixPriceText.isNullOrEmpty()) {
				binding.prefixPriceTextView.visibility = View.VISIBLE
				binding.prefixPriceTextView.text = prefixPriceText
			} else {
				binding.prefixPriceTextView.visibility = View.GONE
			}

			// Runs after setPriceUi because it hides selPriceLayout again and resizes the price
			// text that setPriceUi filled.
			priceInfo?.let {
				setReservationUi(binding, data, it, price)
			}

			// optString returns "" for a missing apiUrl, so the blank check also covers a missing
			// key.
			val maxDiscountPriceInfo = data.optJSONObject("maxDiscountPriceInfo")
			val maxDiscountApiUrl = maxDiscountPriceInfo?.optString("apiUrl")
			val maxDiscountPriceInfoData = data.optJSONObject("maxDiscountPriceInfoData")

			// Preloaded data takes priority over the API; with neither data nor a usable URL the
			// whole block is hidden.
			if (maxDiscountPriceInfoData != null) {
				// API 호출 없이 바로 데이터 사용
				binding.maxDiscountSkeletonImageView.visibility = View.GONE
				setMaxDiscountPriceUi(data, maxDiscountPriceInfoData, binding)
			} else if (maxDiscountPriceInfo != null && maxDiscountApiUrl != null && maxDiscountApiUrl.isNotBlank()) {
				// API 호출
				fetchDiscountData(data, maxDiscountPriceInfo, binding)
			} else {
				binding.maxDiscountLayout.visibility = View.GONE
			}

			// Accepts a null priceInfo and hides every lowest-price view in that case.
			setLowestPrice(priceInfo, binding)
		} catch (e: Exception) {
			Logger.w("ProductCellDetailE", e)
		}
		Mobile11stApplication.log("Product detail constructed")
	}

	/**
	 * Index 0 of textArray is the normal price and index 1 the discounted one. The "triangle" icon
	 * moves with them: ["10,000", ""] shows the first icon and the normal text, and ["10,000",
	 * "9,000"] shows the middle icon between the two texts. The more-info button needs both a
	 * normal price and an infoUrl.
	 */
	private fun setLowestPrice(priceInfo: JSONObject?, binding: ProductCellDetailBinding) {
		priceInfo?.optJSONObject("lowestPriceInfo")?.let { lowestPriceInfo ->
			val textArray = lowestPriceInfo.optJSONArray("textArray")
			val normalPrice = textArray?.optString(0) ?: ""
			val discountPrice = textArray?.optString(1) ?: ""
			val attributes = lowestPriceInfo.optString("attributes")
			val infoTitle = lowestPriceInfo.optString("infoTitle")
			val infoUrl = lowestPriceInfo.optString("infoUrl")

			if (normalPrice.isNotEmpty()) {
				binding.textLowestPriceInfo.visibility = View.VISIBLE
				binding.textLowestPriceInfo.text = normalPrice
			} else {
				binding.textLowestPriceInfo.visibility = View.GONE
			}

			if (attributes == "triangle" && discountPrice.isEmpty()) {
				binding.firstAttributeImageView.visibility = View.VISIBLE
			} else {
				binding.firstAttributeImageView.visibility = View.GONE
			}

			if (attributes == "triangle" && discountPrice.isNotEmpty()) {
				binding.middleAttributeImageView.visibility = View.VISIBLE
			} else {
				binding.middleAttributeImageView.visibility = View.GONE
			}

			if (discountPrice.isNotEmpty()) {
				binding.textLowestPriceDiscountInfo.visibility = View.VISIBLE
				binding.textLowestPriceDiscountInfo.text = discountPrice
			} else {
				binding.textLowestPriceDiscountInfo.visibility = View.GONE
			}

			if (normalPrice.isNotEmpty() && infoUrl.isNotEmpty()) {
				binding.imgLowestPriceMoreInfo.visibility = View.VISIBLE
				binding.imgLowestPriceMoreInfo.setOnClickListener {
					showLowestPriceInfo(
						binding,
						infoTitle,
						infoUrl,
						it
					)
				}
			} else {
				binding.imgLowestPriceMoreInfo.visibility = View.GONE
			}
		} ?: run {
			binding.firstAttributeImageView.visibility = View.GONE
			binding.textLowestPriceInfo.visibility = View.GONE

			binding.middleAttributeImageView.visibility = View.GONE
			binding.textLowestPriceDiscountInfo.visibility = View.GONE

			binding.imgLowestPriceMoreInfo.visibility = View.GONE
		}
	}

	/**
	 * The dialog's content callback closes the dialog; any failure while building or showing it is
	 * only logged.
	 */
	private fun showLowestPriceInfo(binding: ProductCellDetailBinding, title: String, url: String, view: View?) {
		try {
			val context = binding.imgLowestPriceMoreInfo.context
			val priceInfoDialog = PriceInfoDialog(context).apply {
				setContent(title, url) { dismissDialog(this, it) }
			}
			priceInfoDialog.show()
		} catch (e: Exception) {
			Logger.e(e)
		}
	}

	private fun dismissDialog(dialog: PriceInfoDialog, view: View?) {
		dialog.dismiss()
	}

	/**
	 * Priority is catalogPerPrc, then periodTxt (both from prdPrice), then the top-level
	 * saleCaption. If prdPrice is null, the caption view is not touched.
	 */
	private fun setPriceCaption(binding: ProductCellDetailBinding, data: JSONObject) {
		try {
			val prdPrice = data.optJSONObject("prdPrice")
			prdPrice?.let {
				val perPrc = it.optString("catalogPerPrc")
				val periodTxt = it.optString("periodTxt")
				val saleCaption = data.optString("saleCaption")

				when {
					perPrc.isNotEmpty() -> {
						binding.priceCaptionTextView.text = perPrc
						binding.priceCaptionTextView.visibility = View.VISIBLE
					}
					periodTxt.isNotEmpty() -> {
						binding.priceCaptionTextView.text = periodTxt
						binding.priceCaptionTextView.visibility = View.VISIBLE
					}
					saleCaption.isNotEmpty() -> {
						binding.priceCaptionTextView.text = saleCaption
						binding.priceCaptionTextView.visibility = View.VISIBLE
					}
					else -> binding.priceCaptionTextView.visibility = View.GONE
				}
			}
		} catch (e: Exception) {
			Logger.e(e)
		}
	}

	/**
	 * priceInfo is the preloaded or fetched maxDiscountPriceInfoData, not prdPrice.
	 * hideFinalDscPrc can only hide priceLayout here; setPriceUi makes it visible again on the
	 * next bind. The three text views share one color, with optColor falling back to the given hex
	 * value.
	 */
	private fun setMaxDiscountPriceUi(data: JSONObject, priceInfo: JSONObject, binding: ProductCellDetailBinding) {
		val mdpObject = priceInfo.optJSONObject("maxDiscountPrice")
		if (mdpObject == null) {
			binding.maxDiscountLayout.visibility = View.GONE
		} else {
			binding.maxDiscountLayout.visibility = View.VISIBLE
			if (mdpObject.optBoolean("hideFinalDscPrc")) binding.priceLayout.visibility = View.GONE
			val color = mdpObject.optColor("priceColor", "#FF0038")
			val discountPercent = mdpObject.optString("discountPercent")
			binding.maxDiscountPercentTextView.visibility = if (discountPercent.isNotEmpty()) {
				View.VISIBLE
			} else {
				View.GONE
			}
			binding.maxDiscountPercentTextView.text = discountPercent
			binding.maxDiscountPercentTextView.setTextColor(color)
			val price = mdpObject.optString("price")
			binding.maxDiscountTextView.visibility = if (price.isNotEmpty()) View.VISIBLE else View.GONE
			binding.maxDiscountTextView.text = price
			binding.maxDiscountTextView.setTextColor(color)
			val unitTxt = mdpObject.optString("priceUnit")
			binding.maxDiscountPriceUnitTextView.visibility = if (unitTxt.isNotEmpty()) View.VISIBLE else View.GONE
			// Visibility depends only on priceUnit, but the text is priceUnit followed by
			// optPrice.
			binding.maxDiscountPriceUnitTextView.text = "$unitTxt${mdpObject.optString("optPrice")}"
			binding.maxDiscountPriceUnitTextView.setTextColor(color)
			val buttonName = mdpObject.optString("buttonText") ?: ""
			// The literal label is the fallback when buttonText is empty.
			binding.maxDiscountDescriptionTextView.text = buttonName.ifEmpty { "최대할인가" }
			// Parameter 64 is always "Y", and parameter 33 carries "on" or "off" from the isExpand
			// flag of maxDiscountPrice.
			val ex = TrackerEvent("impression.atf_benefit.max_discount")
			ex.putParam(64, "Y")
			ex.putParam(33, if (mdpObject.optBoolean("isExpand")) "on" else "off")
			ex.pagePath = "/prd_detail"
			ProductActionHelper.ProductCellUtils.sendImpression(binding.root.context, mdpObject, ex)
		}

		// Runs even when maxDiscountPrice is missing, so the extra-discount row is hidden in that
		// case too.
		val extraDiscountText = mdpObject?.optJSONObject("extraDiscountText")
		val hasExtraDiscount = extraDiscountText?.optString("text").orEmpty().isNotEmpty()
		binding.extraDiscountLayout.visibility = if (hasExtraDiscount) View.VISIBLE else View.GONE
		binding.extraDiscountTextView.text = HighlightTextBuilder.build(extraDiscountText, "#333333")

		// Clicks reported by productDiscountView are sent with a label built as
		// "eventName-param32".
		binding.productDiscountView.bindData(priceInfo) { logData ->
			val exData = TrackerEvent(logData, true)
			ProductActionHelper.ProductCellUtils.sendClick(binding.root.context, data, exData, "${exData.eventName}-${exData.getParam(32)}")
		}
	}

	/**
	 * A non-empty selStatStmt replaces the whole price area with the status text and returns
	 * early, so the coupon buttons are not updated on that path. Otherwise it picks special text,
	 * dual price or normal price, then handles the list price row and the coupon buttons.
	 */
	private fun setPriceUi(binding: ProductCellDetailBinding, data: JSONObject, priceInfo: JSONObject, price: String) {
		val selStatStmt = data.optString("selStatStmt")
		if (selStatStmt.isNotEmpty()) {
			binding.selStatusTextView.visibility = View.VISIBLE
			binding.selStatusTextView.text = data.optString("selStatStmt")
			binding.priceLayout.visibility = View.GONE
			binding.priceCaptionTextView.visibility = View.GONE
			binding.reservationNoticeTextView.visibility = View.GONE
			binding.dualPriceLayout.visibility = View.GONE
			binding.selPriceLayout.visibility = View.GONE
			return
		} else {
			binding.selStatusTextView.visibility = View.GONE
		}
		binding.priceLayout.visibility = View.VISIBLE
		try {
			// Reset on every bind before any branch, so updateCouponButtons never sees a dual
			// state left over from earlier data.
			priceInfo.put("isDualPriceState", false)
			// Special text replaces both the normal price and the unit rows; finalPriceTextView is
			// not set on this path.
			val specialTextItem = priceInfo.optJSONObject("specialTextItem")
			if (specialTextItem != null && specialTextItem.optString("text").isNotEmpty()) {
				binding.priceLayout.visibility = View.VISIBLE
				binding.normalPriceLayout.visibility = View.GONE
				binding.priceUnitLayout.visibility = View.GONE
				binding.specialTextLayout.visibility = View.VISIBLE
				binding.dualPriceLayout.visibility = View.GONE
				binding.specialTextView.text = HighlightTextBuilder.build(specialTextItem, "#111111")
			} else {
				binding.normalPriceLayout.visibility = View.VISIBLE
				binding.priceUnitLayout.visibility = View.VISIBLE
				binding.specialTextLayout.visibility = View.GONE
				binding.dualPriceLayout.visibility = View.GONE

				setPriceCaption(binding, data)
				binding.priceTextView.text = price
				var discount = priceInfo.optString("discountRate")
				val martInfo = data.optJSONObject("martInfo")
				val isMart = martInfo != null && "Y" == martInfo.optString("isMart")
				val isFamilyOwner = "FAMILY_OWNER" == data.optJSONObject("paidMembershipInfo")?.optString("universeMemberType")
				val dualPrice = data.optJSONObject("flags")?.optBoolean("dualPrice") == true
				// Dual price needs flags.dualPrice, a non-mart product, a positive
				// memberFinalDscPrc, and at least one of: logged out, not a paid member, or
				// universeMemberType FAMILY_OWNER. For example, a logged-in paid member who is not
				// a family owner gets the normal layout.
				if (dualPrice && !isMart && priceInfo.optInt("memberFinalDscPrc") > 0 && (!LockScreenManager.instance().isLoggedIn() || !data.optBoolean("paidMembership") || isFamilyOwner)) {
					binding.priceLayout.visibility = View.GONE
					binding.dualPriceLayout.visibility = View.VISIBLE
					priceInfo.put("isDualPriceState", true)
					setDualPriceUi(binding, priceInfo)
				} else if ("판매가" == discount) {
					binding.priceDigit1.visibility = View.GONE
					binding.priceDigit2.visibility = View.GONE
					binding.priceDigit3.visibility = View.GONE
					binding.priceDigit4.visibility = View.GONE
				} else if ("특별가" == discount) {
					binding.priceDigit1.visibility = View.GONE
					binding.priceDigit2.visibility = View.GONE
					binding.priceDigit3.visibility = View.GONE
					binding.priceDigit4.visibility = View.VISIBLE
				} else if ("Y" == data.optString("rentalPrdYn")) {
					binding.priceDigit1.visibility = View.GONE
					binding.priceDigit2.visibility = View.GONE
					binding.priceDigit3.visibility = View.GONE
					binding.priceDigit4.visibility = View.GONE
				} else {
					// A two-digit rate is split into digits: "35" gives priceDigit1 "3" and
					// priceDigit2 "5". "7" puts "7" in priceDigit1 and hides priceDigit2. An empty
					// discount also hides priceDigit3. Text that StringUtil.isNumeric rejects
					// counts as 0 but is still shown raw in priceDigit1.
					val rate = if (StringUtil.isNumeric(discount)) discount.toInt() else 0
					binding.priceDigit1.visibility = View.VISIBLE
					binding.priceDigit2.visibility = View.VISIBLE
					binding.priceDigit3.visibility = View.VISIBLE
					binding.priceDigit4.visibility = View.GONE
					if (rate >= 10) {
						binding.priceDigit1.text = "${rate / 10}"
						binding.priceDigit2.text = "${rate % 10}"
					} else {
						binding.priceDigit2.visibility = View.GONE
						binding.priceDigit1.text = discount
						if (discount.isEmpty() && rate == 0) {
							binding.priceDigit3.visibility = View.GONE
						}
					}
				}
				// Set after every branch of the normal path, including dual price and the label
				// cases.
				binding.finalPriceTextView.text = CellCreator.formatPrice(priceInfo.optString("finalDscPrc"))
			}
			// The prices are compared as raw strings, so two missing values ("" and "") hide the
			// list price row. Any textual difference shows it.
			if (priceInfo.optString("selPrc") != priceInfo.optString("finalDscPrc")) {
				binding.selPriceLayout.visibility = View.VISIBLE
				binding.selPriceTextView.text = CellCreator.formatPrice(priceInfo.optString("selPrc"))
				binding.selPriceUnitTextView.text = price
			} else {
				binding.selPriceLayout.visibility = View.GONE
			}
			// false means no maximum-discount data yet; fetchDiscountData's callbacks call this
			// again with their own flag.
			updateCouponButtons(data, binding, false)
		} catch (e: Exception) {
			Logger.e(e)
		}
	}

	/**
	 * A product counts as reserved when rsvPrdYn or groupBuyingYn is "Y". It then uses its own
	 * list-price views in place of selPriceLayout and enlarges the price digits to fixed dp sizes.
	 */
	private fun setReservationUi(binding: ProductCellDetailBinding, data: JSONObject, priceInfo: JSONObject, price: String) {
		try {
			val reservationInfo = data.optJSONObject("reservationPrdInfo")
			val isReservation = "Y" == reservationInfo?.optString("rsvPrdYn") || "Y" == reservationInfo?.optString("groupBuyingYn")
			if (reservationInfo != null && isReservation) {
				binding.reservationLayout.visibility = View.VISIBLE
				val notice = reservationInfo.optString("rsvPriceNotice")
				if (notice.isNotEmpty()) {
					binding.reservationNoticeTextView.visibility = View.VISIBLE
					binding.reservationNoticeTextView.text = notice
				} else {
					binding.reservationNoticeTextView.visibility = View.GONE
				}
				binding.selPriceLayout.visibility = View.GONE
				// Unlike setPriceUi, this also requires selPrc to be present before comparing the
				// strings.
				if (priceInfo.has("selPrc") && priceInfo.optString("selPrc") != priceInfo.optString("finalDscPrc")) {
					binding.reservationSelPriceTextView.visibility = View.VISIBLE
					binding.reservationSelPriceUnitTextView.visibility = View.VISIBLE
					binding.reservationSelPriceTextView.text = CellCreator.formatPrice(priceInfo.optString("selPrc"))
					// Drops the "~" that optPrcText may add to the unit string built in bindCell.
					binding.reservationSelPriceUnitTextView.text = price.replace("~", "")
				} else {
					binding.reservationSelPriceTextView.visibility = View.GONE
					binding.reservationSelPriceUnitTextView.visibility = View.GONE
				}

				binding.priceDigit1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21f)
				binding.priceDigit2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21f)
				binding.priceDigit3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21f)
				binding.finalPriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21f)
				binding.priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
				binding.priceTextView.typeface = Typeface.DEFAULT_BOLD

				// 판매 상태 문구가 있으면 예약 안내 문구를 숨김
				val selStatStmt = data.optString("selStatStmt")
				if (selStatStmt.isNotEmpty()) {
					binding.reservationNoticeTextView.visibility = View.GONE
				}
			} else {
				binding.reservationLayout.visibility = View.GONE
				binding.reservationNoticeTextView.visibility = View.GONE
			}
		} catch (e: Exception) {
			Logger.e(e)
		}
	}

	/**
	 * Ratings below 2.8 hide the block. A missing prdSatisfy gives NaN, which fails the comparison
	 * and also hides it. The rating is scaled to a percent for the stars, so 4.3 becomes 86.
	 */
	private fun setSatisfactionUi(binding: ProductCellDetailBinding, data: JSONObject) {
		try {
			val satisfy = data.optDouble("prdSatisfy")
			if (satisfy >= 2.8) {
				binding.satisfyLayout.root.visibility = View.VISIBLE
				val drawableId = intArrayOf(
					DrawableIds.star_brand_on,
					DrawableIds.star_brand_off,
					DrawableIds.star_brand_half
				)
				val percent = (satisfy * 20).toInt()
				ViewUtil.setStarRating(binding.satisfyLayout.root, percent, STAR_IDS, drawableId)

				// Commas are stripped before parsing, so "1,234" becomes 1234 and is reformatted
				// by formatPrice. A parse failure or a missing prdReviewPost yields 0.
				val reviewScore = data.optJSONObject("prdReviewPost")?.let {
					try {
						return@let it.optString("totalCount", "0").replace(",", "").toInt()
					} catch (e: Exception) {
						Logger.w("ProductCellDetailE", e)
					}
					return@let 0
				} ?: 0
				binding.satisfyLayout.satisfyScoreTextView.text = CellCreator.formatPrice(reviewScore.toString())
				try {
					// The accessibility text formats the raw satisfy double and the review count
					// into the resource pattern; a format error is only logged.
					binding.satisfyLayout.satisfyRatingView.contentDescription = binding.root.context.run {
						val format = resources.getString(StringRes.accessibility_pdp_satisfy_score)
						return@run String.format(format, satisfy, reviewScore.toString())
					}
				} catch (e: Exception) {
					Logger.e(e)
				}
			} else {
				binding.satisfyLayout.root.visibility = View.GONE
			}
		} catch (e: Exception) {
			Logger.e(e)
		}
	}

	/**
	 * A non-empty headPrdNm text is put in front of the trimmed product name and highlighted in
	 * its color (default #0b83e6). The trim predicate removes spaces and control characters at
	 * both ends. The brand title is bound last.
	 */
	private fun setProductNameUi(binding: ProductCellDetailBinding, data: JSONObject) {
		val headProductName = data.optJSONObject("headPrdNm")
		if (headProductName != null && headProductName.optString("text", "").isNotEmpty()) {
			val headText = headProductName.optString("text", "")
			val headTextColor = headProductName.optString("color", "#0b83e6")
			val name = data.optString("prdNm").trim { it <= ' ' }
			val setText = "$headText $name"
			binding.productNameTextView.text = setText
			// Width is capped to the screen width minus the application's side margin.
			val maxWidth = AppGlobals.instance().screenWidth - Mobile11stApplication.sideMargin
			ViewUtil.limitWidth(binding.productNameTextView, maxWidth)
			// The highlight uses the text read back from the view after ViewUtil.limitWidth, not
			// the setText string.
			binding.productNameTextView.text = PuiUtil.highlight(binding.productNameTextView.text.toString(), headText, headTextColor)
		} else {
			binding.productNameTextView.text = data.optString("prdNm").trim { it <= ' ' }
			val maxWidth = AppGlobals.instance().screenWidth - Mobile11stApplication.sideMargin
			ViewUtil.limitWidth(binding.productNameTextView, maxWidth)
		}
		val optDescription = data.optString("prdOptDescription")
		if (optDescription.isNotEmpty()) {
			binding.productOptionTextView.visibility = View.VISIBLE
			binding.productOptionTextView.text = data.optString("prdOptDescription", "")
		} else {
			binding.productOptionTextView.visibility = View.GONE
		}
		setBrandTitle(data, binding)
	}

	/**
	 * data here is prdPrice. optInt yields 0 for missing or unparseable values, which hides the
	 * rate and the list price. For example, selPrc 20000, finalDscPrc 18000 and memberFinalDscPrc
	 * 16000 show the struck list price; finalDscPrc equal to selPrc hides it.
	 */
	private fun setDualPriceUi(binding: ProductCellDetailBinding, data: JSONObject) {
		// The same unit string, unitTxt plus optPrcText, is used for both the normal and the
		// member price.
		val unitText = data.optString("unitTxt") + data.optString("optPrcText")
		binding.dualFinalPriceTextView.text = CellCreator.formatPrice(data.optString("finalDscPrc"))
		binding.dualPriceUnitTextView.text = unitText
		binding.normalPriceLabelTextView.text = "일반 판매가"
		binding.memberPriceTextView.text = CellCreator.formatPriceInt(data.optInt("memberFinalDscPrc"))
		binding.memberPriceUnitTextView.text = unitText
		binding.membershipTextView.text = data.optString("membershipTxt")

		val disRate = data.optInt("discountRate")
		if (disRate > 0) {
			binding.discountRateTextView.visibility = View.VISIBLE
			binding.discountRateTextView.text = "$disRate%"
		} else {
			binding.discountRateTextView.visibility = View.GONE
		}

		val unitTxt = data.optString("unitTxt")
		if (data.optInt("memberFinalDscPrc") > 0 &&
			data.optInt("finalDscPrc") > 0 &&
			data.optInt("selPrc") > 0 &&
			data.optInt("finalDscPrc") < data.optInt("selPrc")) {
			binding.dualSelPriceTextView.visibility = View.VISIBLE
			binding.dualSelPriceTextView.text = CellCreator.formatPrice(data.optString("selPrc"))
			binding.dualSelPriceUnitTextView.visibility = View.VISIBLE
			binding.dualSelPriceUnitTextView.text = unitTxt
		} else {
			binding.dualSelPriceTextView.visibility = View.GONE
			binding.dualSelPriceUnitTextView.visibility = View.GONE
		}
	}

	/**
	 * Builds the view with a LayoutInflater taken from Intro.current and tags the root and the
	 * rating view with a CellHolder, so listeners and bindCell can read it back. Promotion flags
	 * come from the data given here and are added once, not in bindCell. The listeners read their
	 * data from view tags that bind-time code sets.
	 */
	@JvmStatic
	fun createListCell(context: Context?, data: JSONObject, extra: Any?, cellClickListener: CellCreator.CellClickListener): View {
		val binding = ProductCellDetailBinding.inflate(LayoutInflater.from(Intro.current))
		val holder = CellCreator.CellHolder(
			binding.root,
			extra as JSONObject? ?: JSONObject(),
			0,
			0,
			0,
			0,
			0
		)
		binding.root.tag = holder

		binding.satisfyLayout.satisfyRatingView.tag = holder
		// Reports a review click through the listener with the PRD_SATISFY ordinal, using the
		// holder that bindCell last updated.
		binding.satisfyLayout.satisfyRatingView.setOnClickListener {
			Tracker.track(it, TrackerEvent("click.atf.review"))
			val baseHolder = it.tag as CellCreator.CellHolder
			cellClickListener.onCellClick(baseHolder, PCellType.PRD_SATISFY.ordinal, 1)
		}
		addPromotionFlags(binding.root, data)

		// The tag is set only by fetchDiscountData's callbacks; until then the click returns
		// early.
		binding.maxDiscountPriceLayout.setThrottledClickListener {
			val discountInfo = it.tag as? JSONObject ?: return@setThrottledClickListener
			val maxDiscountInfo = discountInfo.optJSONObject("maxDiscountPriceInfoData")
			val code = maxDiscountInfo?.optJSONObject("status")?.optInt("code")
			// Status 200 toggles expansion, 504 logs a refresh click and fetches again, and any
			// other code or a missing status does nothing.
			when(code) {
				200 -> {
					val isExpanded = maxDiscountInfo!!.optBoolean("isExpand")
					val newIsExpand = !isExpanded
					binding.productDiscountView.visibility = if (newIsExpand) View.VISIBLE else View.GONE
					binding.discountToggleImageView.isSelected = newIsExpand
					// Writing the new flag back makes the next click toggle from this state.
					maxDiscountInfo.put("isExpand", newIsExpand)
					val ex = TrackerEvent(
						"click.atf_benefit.max_discount",
						64,
						"Y",
						33,
						if (newIsExpand) "on" else "off"
					)
					ex.pagePath = "/prd_detail"
					Tracker.track(it, ex)
				}
				504 -> {
					Tracker.track(it, TrackerEvent(
						"click.atf_benefit.max_discount_refresh",
						64,
						"Y"
					))
					// Fetches again with the same discount object and the data captured when the
					// cell was created.
					fetchDiscountData(data, discountInfo, binding)
				}
			}

		}

		// The tag is the brandTitle object that setBrandTitle stores; with no tag the click does
		// nothing.
		binding.brandTitleLayout.setThrottledClickListener {
			val brandTitleData = it.tag as? JSONObject
			if (brandTitleData != null) {
				val trackerEvent = TrackerEvent("click.atf.search_brand").apply {
					putParam(32, brandTitleData.optString("storeName"))
					putParam(64, "Y")
				}
				Tracker.track(it, trackerEvent)
				AppManager.instance().openUrl(brandTitleData.optString("linkUrl"))
			}
		}
		return binding.root
	}

	/**
	 * Requires brandTitle.name.text to be non-empty. The brandTitle object is stored as the layout
	 * tag for the click handler. The arrow shows only with a linkUrl, and an impression is sent
	 * each time the title is bound.
	 */
	private fun setBrandTitle(data: JSONObject, binding: ProductCellDetailBinding) {
		val brandTitle = data.optJSONObject("brandTitle")
		val nameData = brandTitle?.optJSONObject("name")
		val brandLink = brandTitle?.optString("linkUrl")
		val hasBrandTitle = !nameData?.optString("text").isNullOrEmpty()

		if (brandTitle == null || nameData == null || !hasBrandTitle) {
			binding.brandTitleLayout.visibility = View.GONE
			return
		}

		binding.brandTitleLayout.visibility = View.VISIBLE
		binding.brandTitleLayout.tag = brandTitle

		// The icon's visibility is decided when the load ends: BrandIconTarget shows it when ready
		// and hides it on failure.
		Glide
			.with(binding.root.context)
			.load(brandTitle.optString("iconUrl"))
			.into(BrandIconTarget(binding))

		binding.brandTitleTextView.text = HighlightTextBuilder.build(nameData, "#111111")

		binding.brandTitleMoreView.visibility = if (brandLink.isNullOrEmpty()) View.GONE else View.VISIBLE

		val trackerEvent = TrackerEvent("impression.atf.search_brand").apply {
			putParam(32, brandTitle.optString("storeName"))
			putParam(64, "Y")
		}
		ProductActionHelper.ProductCellUtils.sendImpression(binding.root.context, brandTitle, trackerEvent)
	}

	/**
	 * Shows a skeleton, then hands priceInfo and three callbacks to Price.fetchDiscountData. The
	 * first renders the data, the second shows a refresh state, and the third hides the block.
	 * Each ends with updateCouponButtons then setCouponTooltip, so the tooltip anchors to the
	 * coupon button chosen for that outcome.
	 */
	private fun fetchDiscountData(data: JSONObject, priceInfo: JSONObject, binding: ProductCellDetailBinding) {
		Glide.with(binding.root.context).load(ImageIds.skeleton_200_32).into(binding.maxDiscountSkeletonImageView)
		binding.maxDiscountSkeletonImageView.visibility = View.VISIBLE
		Price.fetchDiscountData(priceInfo, { maxDiscountPriceInfoData ->
			binding.discountRefreshImageView.visibility = View.GONE
			binding.maxDiscountDescriptionTextView.visibility = View.VISIBLE
			binding.discountToggleImageView.visibility = View.VISIBLE
			binding.maxDiscountSkeletonImageView.visibility = View.GONE
			setMaxDiscountPriceUi(data, maxDiscountPriceInfoData, binding)
			// JSONObject.put returns the same object, so the tag is priceInfo itself, now holding
			// the result under maxDiscountPriceInfoData; the click handler reads status.code from
			// it.
			binding.maxDiscountPriceLayout.tag = priceInfo.put("maxDiscountPriceInfoData", maxDiscountPriceInfoData)
			updateCouponButtons(data, binding, true)
			setCouponTooltip(data, binding)
		}, {
			// Shows the refresh icon and the description in place of the values; the stored result
			// lets a later click check status 504 and fetch again.
			binding.discountRefreshImageView.visibility = View.VISIBLE
			binding.discountToggleImageView.visibility = View.GONE
			binding.maxDiscountSkeletonImageView.visibility = View.GONE
			binding.maxDiscountPercentTextView.visibility = View.GONE
			binding.maxDiscountTextView.visibility = View.GONE
			binding.maxDiscountDescriptionTextView.visibility = View.VISIBLE
			binding.maxDiscountPriceUnitTextView.visibility = View.GONE
			binding.extraDiscountLayout.visibility = View.GONE
			binding.maxDiscountPriceLayout.tag = priceInfo.put("maxDiscountPriceInfoData", it)

			val track = TrackerEvent(
				"impression.atf_benefit.max_discount_refresh",
				64,
				"Y"
			)
			ProductActionHelper.ProductCellUtils.sendImpression(binding.root.context, priceInfo, track)
			updateCouponButtons(data, binding, true)
			setCouponTooltip(data, binding)
		}, {
			// Hides the whole block and switches the coupon buttons back to the non-discount
			// layout.
			binding.maxDiscountLayout.visibility = View.GONE
			binding.maxDiscountSkeletonImageView.visibility = View.GONE
			updateCouponButtons(data, binding, false)
			setCouponTooltip(data, binding)
		}
		)
	}

	/**
	 * Of the three coupon buttons at most one is visible. The discount-block button wins when
	 * max-discount data exists; otherwise the dual or normal button follows isDualPriceState. None
	 * shows without couponButton.
	 */
	private fun updateCouponButtons(data: JSONObject, binding: ProductCellDetailBinding, hasMaxDiscountInfo: Boolean) {
		val prdPrice = data.optJSONObject("prdPrice")
		val couponInfo = prdPrice?.optJSONObject("couponButton")
		val isDualPriceState = prdPrice?.optBoolean("isDualPriceState") ?: false
		bindCouponButton(binding.couponDownload, couponInfo, binding, !isDualPriceState && !hasMaxDiscountInfo)
		bindCouponButton(binding.dualPriceCouponDownloadTextView, couponInfo, binding, isDualPriceState && !hasMaxDiscountInfo)
		bindCouponButton(binding.discountCouponTextView, couponInfo, binding, hasMaxDiscountInfo)
	}

	/**
	 * The coupon JSON is stored as the tag for the click handler, and a new listener replaces the
	 * old one on each bind.
	 */
	private fun bindCouponButton(view: TouchEffectTextView, couponInfo: JSONObject?, binding: ProductCellDetailBinding, isVisible: Boolean) {
		view.visibility = if (couponInfo != null && isVisible) View.VISIBLE else View.GONE
		view.text = couponInfo?.optString("cupnText")
		view.tag = couponInfo
		couponInfo?.let { coupon -> ProductActionHelper.ProductCellUtils.bindCoupon(view.context, coupon) }
		setCouponClickListener(view, binding)
	}

	/**
	 * Runs at most once per data object, because isShown is written back into couponFloatingInfo.
	 * A failed bind only hides the tooltip.
	 */
	private fun setCouponTooltip(data: JSONObject, binding: ProductCellDetailBinding) {
		val couponInfo = data.optJSONObject("couponFloatingInfo") ?: return
		if (couponInfo.optBoolean("isShown")) return

		val tooltipView = binding.couponTooltipView
		val bindResult = runCatching { tooltipView.bind(couponInfo) }
		if (bindResult.isFailure) {
			tooltipView.visibility = View.GONE
		}
		// post defers the placement until after layout, so the anchor's top and the tooltip's
		// measured size are available.
		if (bindResult.isSuccess) tooltipView.post {
			// 보이는 쿠폰 버튼 위에 툴팁을 배치
			val anchorView = when {
				binding.couponDownload.visibility == View.VISIBLE -> binding.couponDownload
				binding.discountCouponTextView.visibility == View.VISIBLE -> binding.discountCouponTextView
				else -> null
			}

			if (anchorView != null) {
				var anchorTop = 0
				// anchorTop adds up the top values that DimensionUtils.sumTopOffset reports
				// between the anchor and the root. For example, anchorTop 300, a measured height
				// of 80 and a gap of 8 give a topMargin of 212, which places the tooltip just
				// above the button.
				DimensionUtils.sumTopOffset(anchorView, binding.root) { anchorTop += it.top }
				tooltipView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
				val spacing = Mobile11stApplication.tooltipGap
				(tooltipView.layoutParams as ViewGroup.MarginLayoutParams).apply {
					topMargin = anchorTop - tooltipView.measuredHeight - spacing
				}.also { tooltipView.layoutParams = it }
				tooltipView.visibility = View.VISIBLE
				// displayTime falls back to 5000 when missing.
				tooltipView.show(couponInfo.optLong("displayTime", 5000))
			} else {
				tooltipView.visibility = View.GONE
			}
			// Marked shown even when no anchor was found, so the tooltip is not tried again for
			// this data.
			couponInfo.put("isShown", true)
		}
	}

	/**
	 * Tracks the click from the coupon's logData. A logged-in user's coupon data is sent at once;
	 * otherwise it is sent after the login request returns, whatever its result. Errors are
	 * logged.
	 */
	private fun setCouponClickListener(view: TouchEffectTextView, binding: ProductCellDetailBinding) {
		view.setOnClickListener {
			try {
				val data = it.tag as? JSONObject
				if (data != null) {
					Tracker.track(it, TrackerEvent(data, "logData"))
					if (LockScreenManager.instance().isLoggedIn()) {
						TrackingNames.Sender.send(binding.root.context, data)
					} else {
						Intro.current.requestLoginResult { _ ->
							TrackingNames.Sender.send(binding.root.context, data)
						}
					}
				}
			} catch (e: Exception) {
				Logger.w("ProductCellDetailE", e)
			}
		}
	}

	/**
	 * Glide target for the brand icon; clearing the load only logs, so the current image stays in
	 * the view.
	 */
	private class BrandIconTarget(private val binding: ProductCellDetailBinding) : CustomTarget<Drawable>() {
		override fun onLoadCleared(placeholder: Drawable?) {
			Logger.d("ProductCellDetailE", "onLoadCleared")
		}

		override fun onLoadFailed(errorDrawable: Drawable?) {
			super.onLoadFailed(errorDrawable)
			binding.brandIconImageView.visibility = View.GONE
		}

		override fun onResourceReady(orgResource: Drawable, transition: Transition<in Drawable>?) {
			// 원본 비트맵을 복사한 가변 비트맵으로 교체
			val modifiedResource = kotlin.runCatching {
				if (orgResource is BitmapDrawable) {
					val bitmap = orgResource.bitmap.copy(orgResource.bitmap.config!!, true)
					BitmapDrawable(binding.root.context.resources, bitmap)
				} else {
					orgResource
				}
			}.getOrDefault(orgResource)

			binding.brandIconImageView.visibility = View.VISIBLE
			binding.brandIconImageView.setImageDrawable(modifiedResource)
		}
	}

	/**
	 * Items are walked from last to first and each is inserted at index 0, so they end up in array
	 * order ahead of the existing children. For example, [A, B] inserts B, then A, giving A, B. A
	 * missing or invalid color makes Color.parseColor throw, which stops the loop and skips the
	 * flags not yet added.
	 */
	@JvmStatic
	fun addPromotionFlags(convertView: View, data: JSONObject) {
		try {
			if (data.has("promotionFlag")) {
				val promotionFlag = data.optJSONObject("promotionFlag")
				val items = promotionFlag?.optJSONArray("items")
				val length = items?.length() ?: 0

				if (items != null && length > 0) {
					val flowLayout = convertView.findViewById<FlowLayout>(IdRes.prd_detail_top_layout)

					for (i in length - 1 downTo 0) {
						val flag = items.optJSONObject(i)
						val binding = PromotionFlagBinding.inflate(LayoutInflater.from(Intro.current), flowLayout, false)
						val textColor = Color.parseColor(flag.optString("textColor"))
						val bgColor = Color.parseColor(flag.optString("bgColor"))
						val borderColor = Color.parseColor(flag.optString("borderColor"))
						binding.flagText.text = flag.optString("name")
						binding.flagText.setTextColor(textColor)
						val flagBackground = GradientDrawable()
						// The border is 1 converted to pixels by PuiUtil.toPx, drawn in
						// borderColor around a bgColor fill.
						flagBackground.setStroke(PuiUtil.toPx(1), borderColor)
						flagBackground.setColor(bgColor)
						binding.root.background = flagBackground
						flowLayout.addView(binding.root, 0)
					}
				}
			}
		} catch (e: Exception) {
			Logger.e(e)
		}
	}

	/**
	 * Shows the label only for a non-empty ctgrBestTxt, with its touch effect turned off.
	 */
	private fun setCategoryBestText(binding: ProductCellDetailBinding, data: JSONObject) {
		val ctgrBestTxt = data.optString("ctgrBestTxt")
		if (ctgrBestTxt.isNotEmpty()) {
			binding.categoryBestLayout.visibility = View.VISIBLE
			binding.categoryBestTextView.text = ctgrBestTxt
			binding.categoryBestLayout.touchEffect.isEnabled = false
		} else {
			binding.categoryBestLayout.visibility = View.GONE
		}
	}
}
