/*
 * Builds and binds a product list cell from a JSON object. createListCell only inflates the
 * layout. updateListCell then fills the margins, image, title, price, review text and the
 * star/review-count block from the JSON fields. updateListCell also stores the JSON in the root
 * view's tag, and openProductLink reads it back from there on click. The click opens the product's
 * link only when the product is not sold out.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.renvadex.DrawableIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductListSmallImgReviewBinding
import com.renvadex.databinding.ReviewScoreBinding2
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import org.json.JSONObject

abstract class ProductListSmallImgReviewCell {
    companion object {
	/**
	 * 상품정보 클릭
	 */
	fun openProductLink(v: View) {

	    // The tag is the JSONObject that updateListCell stored, so a view without that tag does
	    // nothing when clicked.
	    val jData = v.tag as? JSONObject
	    // A missing soldOutYn gives "" from optString, so only an explicit "N" tracks the click
	    // and opens linkUrl1.
	    if (jData != null && jData.optString("soldOutYn") == "N") {
		ClickTracker.track(v)
		val linkUrl : String = jData.optString("linkUrl1")
		HbComponentManager.getInstance().openAppLink(linkUrl)
	    }
	}

	/**
	 * 0 ~ 5 별점 체크
	 */
	fun clampRating(rating: String):String {
	    // The input string is returned unchanged when it parses within 0–5 or fails to parse. For
	    // example, "7.2" becomes "5.0", "-1" becomes "0.0", "4.3" stays "4.3", and "abc" is logged
	    // and returned as is.
	    var fixRating = rating
	    try{
		val r : Double = rating.toDouble()
		if (r > 5.0) {
		    fixRating = "5.0"
		} else if (r < 0.0) {
		    fixRating = "0.0"
		}
	    }
	    catch (e: Exception) {
		AppLog.logger.logException("CellPuiProductListSmallImgReview", e)
	    }
	    return fixRating
	}

	fun bindReviewInfo(reviewScoreLayout : ReviewScoreBinding2, jData: JSONObject) {
	    try {
		val rating = jData.optString("satisfyRank")

		if (rating.isNotEmpty()) {
		    reviewScoreLayout.starScoreContainer.visibility = View.VISIBLE
		    // The text shows the clamped value, but the stars are drawn from the raw string; a
		    // value above 5 still just fills all five stars because the loop stops at five.
		    reviewScoreLayout.score.text = clampRating(rating)
		    showStarRating(reviewScoreLayout.root, rating)
		} else {
		    reviewScoreLayout.starScoreContainer.visibility = View.GONE
		}
		// reviewCountText is used when present; otherwise reviewCount is the fallback, and "" is
		// used if neither exists.
		val reviewCountText = jData.optString("reviewCountText", jData.optString("reviewCount"))
		// An empty count or "0" hides the count with INVISIBLE rather than GONE, so the container
		// keeps its space in the layout.
		if (reviewCountText.isEmpty() || reviewCountText == "0") {
		    reviewScoreLayout.reviewCountContainer.visibility = View.INVISIBLE
		    reviewScoreLayout.reviewCount.text = ""
		} else {
		    reviewScoreLayout.reviewCountContainer.visibility = View.VISIBLE
		    reviewScoreLayout.reviewCount.text = reviewCountText
		}
	    }
	    catch (e: Exception) {
		AppLog.logger.logException("CellPuiProductListSmallImgReview", e)
	    }
	}

	/**
	 * 별점표시 - 별모양 아이콘 5개로 해당 별점만큼 체크 및 .5 체크
	 */
	fun showStarRating(parent: View, rating: String) {
	    val stars = intArrayOf(ViewIds.content_star1, ViewIds.content_star2, ViewIds.content_star3, ViewIds.content_star4, ViewIds.content_star5)
	    try {
		val rate = rating.toDouble()
		// For example, with 3.7, ratingInt is 3 and the fraction 0.7 sets point to 1, giving stars
		// 0–2 on, star 3 half and star 4 off. With 3.4, point is 0, giving three on and two off.
		val ratingInt = rate.toInt()

		// 소수점이 0.5 이상이면 '1', 0.5 미만이면 '0'
		var point = (if((rate - ratingInt) - 0.5 >= 0) 1 else 0)

		for (i in stars.indices) {
		    val iv = parent.findViewById<ImageView>(stars[i])

		    val d = when {
			i < ratingInt -> ResourcesCompat.getDrawable(parent.resources, DrawableIds.star_on, parent.context.theme)
			i == ratingInt && point != 0 -> ResourcesCompat.getDrawable(parent.resources, DrawableIds.star_half, parent.context.theme)
		        else -> ResourcesCompat.getDrawable(parent.resources, DrawableIds.star_off, parent.context.theme)
		    }

		    // If a star view is not found in parent, the safe call skips it.
		    iv?.setImageDrawable(d)
		}
	    }
	    catch (e: Exception) {
		AppLog.logger.logException("CellPuiProductListSmallImgReview", e)
	    }
	}

	@kotlin.jvm.JvmStatic
	fun createListCell(context: Context, jData: JSONObject, listener: CellClickListener?): View {
	    // The view is inflated without a parent; all data binding is done later by updateListCell.
	    val view = ProductListSmallImgReviewBinding.inflate(LayoutInflater.from(context), null, false).root

	    return view
	}

	@JvmStatic
	fun updateListCell(context: Context, jData: JSONObject, view: View, pos: Int) {
	    try {
		// PuiUtil applies the cell margins and product image from the same JSON before the text
		// fields are bound.
		PuiUtil.bindLayoutMargins(context, view, jData)
		PuiUtil.bindProductImage(context, view, jData)

		val b2 = ProductListSmallImgReviewBinding.bind(view)
		b2.title.text = jData.optString("title1")
		DisplayUtil.fitText(context, b2.title, 122, 16)

		b2.price.text = jData.optString("finalDscPrice")
		b2.optPrcText.visibility = if (jData.optString("optPrcText").isEmpty()) View.GONE else View.VISIBLE

		b2.contentReviewText.text = jData.optString("title2")

		bindReviewInfo(b2.reviewScoreLayout, jData)

		b2.rootView.setOnClickListener { openProductLink(it) }
		// The whole JSON row is kept on the root so openProductLink can read soldOutYn and
		// linkUrl1 at click time.
		b2.rootView.tag = jData

	    } catch (e: Exception) {
		    // Any exception is logged, and the view stays bound only up to the step that failed.
		    AppLog.logger.logException("CellPuiProductListSmallImgReview", e)
		    return
	    }
	}
    }
}
