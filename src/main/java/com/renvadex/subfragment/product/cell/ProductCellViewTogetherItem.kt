/*
 * Builds and binds a row of two product slots, left and right, for a "view together" list and
 * equalizes their heights. createView inflates the row and attaches click handlers once. bindView
 * then hands the "left" and "right" JSON objects to bindItem. bindItem stores each item in its
 * slot's view tag, which is the state the click handlers read at click time, so a slot only
 * responds to clicks after it has been bound. bindView finally defers a height match until the
 * slots have been measured.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.doOnPreDraw
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.productDetail.view.ProductItemDeliveryView
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.subfragment.product.view.LikeView
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView
import org.json.JSONObject

abstract class ProductCellViewTogetherItem {

    companion object ProductCellItemBinder {

        @JvmStatic
        fun createView(context: Context, data: JSONObject, item: Any, listener: CellCreator.CellClickListener): View {
            // With a null parent, the layout_* attributes on the inflated root are not turned into
            // layout params here; the row receives its params from whatever parent later adds it.
            val inflate = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_view_together_product, null)
            try {
                // Listeners are attached only once, at creation. They read the tag when clicked,
                // so a recycled row can be rebound to new data without attaching them again.
                setClickListener(inflate, ViewIds.left_item)
                setClickListener(inflate, ViewIds.right_item)
                return inflate
            } catch (e: java.lang.Exception) {
                AppLog.logger.logException("ProductCellViewTogetherItem", e)
            }
            return inflate
        }

        /**
         * index is a view id. A missing view or a slot whose tag is null makes a click do nothing.
         */
        fun setClickListener(view: View, index: Int) {
            try {
                view.findViewById<View>(index)?.setOnClickListener { v ->
                    v.tag?.let { data ->
                        try {
                            // The tag is cast to JSONObject. If the cast or any later step throws,
                            // the inner catch logs it, and any step that has not yet run is
                            // skipped, so a failed click log also means the link is not opened.
                            val trackingLog = TrackingLog(data as JSONObject?, "logData")
                            // optInt gives 0 when "pos" is missing. The same position field is
                            // attached to the impression log in bindItem.
                            trackingLog.putIntField(Log20BodyField.POSITION_L2, data.optInt("pos"))
                            ClickTracker.sendClickLog(v, trackingLog)
                            // The link opens only after the click log has been sent. A missing
                            // "linkUrl" is passed on as an empty string.
                            HbComponentManager.getInstance().openAppLink(data.optString("linkUrl"))
                        } catch (e: Exception) {
                            AppLog.logger.logException("ProductCellViewTogetherItem", e)
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                AppLog.logger.logException("ProductCellViewTogetherItem", e)
            }
        }

        /**
         * A null item makes the slot INVISIBLE rather than GONE, so it keeps its share of the
         * row's width. Every step below runs inside one try, so a throw partway through leaves the
         * later views as they were from any earlier binding.
         */
        fun bindItem(view: View, item: JSONObject?) {
            try {
                if (item != null) {

                    view?.visibility = View.VISIBLE
                    // This tag is the data that the click listener from setClickListener reads.
                    view?.tag = item

                    view.findViewById<GlideImageView?>(ViewIds.img)?.apply {
                        setImageUrl(item.optString("imgUrl"))
                        setPadding(0, 0, 0, 0)
                    }

                    // img19 is shown only when "minorSelCnYn" is exactly "N" and isTmallStatic is
                    // false. A missing key yields an empty string and hides the view.
                    view.findViewById<View>(ViewIds.img19)?.visibility = if ("N" == item.optString("minorSelCnYn") && !LockScreenInstance.getInstance().isTmallStatic) View.VISIBLE else View.GONE
                    view.findViewById<TextView>(ViewIds.title_text)?.setText(item.optString("title"))

                    /* discount */
                    val discountRate = item.optString("discountRate")
                    view.findViewById<TextView>(ViewIds.discount_percent)?.apply {
                        // An empty rate or "0" hides the label. The text is only set when the
                        // label is visible.
                        visibility = if (discountRate.isNotEmpty() && "0" != discountRate)
                            View.VISIBLE else View.GONE
                        if (visibility == View.VISIBLE) {
                            // A rate such as "15" is shown as "15%". A value containing any
                            // non-digit is shown unchanged.
                            text = if (TextUtils.isDigitsOnly(discountRate))
                                discountRate + "%"
                            else discountRate
                        }
                    }

                    view.findViewById<TextView>(ViewIds.price_text)?.setText(item.optString("finalDscPrc"))
                    // The unit falls back to its default text when "unitTxt" is absent.
                    // "optPrcText" is appended, or nothing if it is absent.
                    view.findViewById<TextView>(ViewIds.price_unit)?.setText(item.optString("unitTxt", "원") + item.optString("optPrcText"))

                    /* review rank & count */
                    val reviewCount = item.optString("reviewCount")
                    val satisfyRank = item.optDouble("satisfyRank", 0.0)
                    view.findViewById<View?>(ViewIds.review_score_layout)?.apply {
                        // The count and the stars are set inside the condition, before VISIBLE is
                        // returned. For example, count "12" with rank 3.0 is shown. Rank 2.5, a
                        // missing rank (default 0.0), or count "0" hides the block.
                        visibility = if (reviewCount.isNotEmpty() && "0"!= reviewCount && satisfyRank >= 2.8) {
                            view.findViewById<TextView>(ViewIds.review_count)?.setText(reviewCount)
                            ProductUtils.setStarRating(this, satisfyRank)
                            View.VISIBLE
                        } else View.GONE
                    }

                    view.findViewById<ProductItemDeliveryView>(ViewIds.productDeliveryView)?.setup(item.optJSONObject("delivery"))
                    // The LikeView is only touched when a "like" object exists. Its right and
                    // bottom margins are set to dp4, and reassigning layoutParams makes the change
                    // take effect. A non-margin params type throws into the outer catch.
                    item.optJSONObject("like")?.let {
                        view.findViewById<LikeView>(ViewIds.likeView)?.apply {
                            setUp(it)
                            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                                setMargins(0, 0, Mobile11stApplication.dp4, Mobile11stApplication.dp4)
                                layoutParams = this
                            }
                        }
                    }

                    /* Amazon Logo Image and Country(UK, US ... ) Text */
                    val flexibleLogo = view.findViewById<GlideImageView>(ViewIds.logo)
                    // The findViewById results in this block are used without null checks. A
                    // missing view throws into the outer catch and skips every later step.
                    val logoImg = item.optString("logoImg")
                    val logoImg2 = item.optString("logoImg")
                    // When "logoImg" is non-empty, the logo uses it as a flexible-width image with
                    // a drawable default. Otherwise the logo is removed from layout.
                    if (logoImg2.isNotEmpty()) {
                        flexibleLogo.visibility = View.VISIBLE
                        flexibleLogo.setFlexibleWidthView(logoImg)
                        flexibleLogo.setDefaultImageResId(DrawableIds.a_logo_amazon_logo_max)
                    } else {
                        flexibleLogo.visibility = View.GONE
                    }
                    val country = view.findViewById<TextView>(ViewIds.country)
                    val countryText = item.optString("country")
                    val breakPoint = view.findViewById<ImageView>(ViewIds.breakpoint)
                    if(countryText.isNotEmpty()){
                        // The separator appears only when both the logo and the country are
                        // visible. For example, a country with no logo shows only the country
                        // text.
                        breakPoint.visibility = if(flexibleLogo.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                        country.visibility = View.VISIBLE
                        country.text = countryText
                    } else {
                        breakPoint.visibility = View.GONE
                        country.visibility = View.GONE
                    }
                    // The wrapper is hidden when both of its children are hidden, so an empty row
                    // takes no space.
                    view.findViewById<View>(ViewIds.logoLayout).visibility = if(flexibleLogo.visibility == View.VISIBLE || country.visibility == View.VISIBLE) View.VISIBLE else View.GONE

                    /* Promotion Flag Info */
                    val promotionFlag = view.findViewById<TextView>(ViewIds.promotion_flag)
                    // has() is true for any present key. Only the first entry of
                    // "promotionFlag.items" is used.
                    if(!item.has("promotionFlag")){
                        promotionFlag.visibility = View.GONE
                    } else {
                        promotionFlag.visibility = View.VISIBLE

                        val item = item?.optJSONObject("promotionFlag")?.optJSONArray("items")?.optJSONObject(0)

                        item?.apply {
                            // Color.parseColor throws on an empty or malformed string. This sends
                            // control to the outer catch and skips the logos and the impression
                            // log for this slot.
                            val textColor = Color.parseColor(optString("textColor"))
                            val bgColor = Color.parseColor(optString("bgColor"))
                            val borderColor = Color.parseColor(optString("borderColor"))

                            promotionFlag.text = optString("name")
                            promotionFlag.setTextColor(textColor)

                            val gradientDrawable = GradientDrawable()
                            // A 1dp border in borderColor around a bgColor fill.
                            gradientDrawable.setStroke(PuiUtil.dpToPx(1), borderColor)
                            gradientDrawable.setColor(bgColor)
                            promotionFlag.background = gradientDrawable
                        }
                    }


                    val smallLogoImg = item.optString("smallLogoImg")
                    val smallLogo = view.findViewById<GlideImageView>(ViewIds.small_logo)
                    // "smallLogoImg" only decides visibility. The image shown is the drawable
                    // default.
                    if (smallLogoImg.isNotEmpty()) {
                        smallLogo.visibility = View.VISIBLE
                        smallLogo.setDefaultImageResId(DrawableIds.a_logo_amazon_review_max)
                    } else {
                        smallLogo.visibility = View.GONE
                    }

                    val membershipLogoImg = item.optString("membershipIcon")
                    val membershipLogo = view.findViewById<GlideImageView>(ViewIds.membership_logo)
                    if(membershipLogoImg.isNotEmpty()){
                        membershipLogo.visibility = View.VISIBLE
                        membershipLogo.setImageUrl(membershipLogoImg)
                    } else {
                        membershipLogo.visibility = View.GONE
                    }

                    // The impression is logged last, so it fires only when every earlier step
                    // succeeded, and it uses the same "logData" key as the click log.
                    ImpressionLogger.logImpression(view.context, item, "logData", bodyFields = mapOf(Log20BodyField.POSITION_L2 to item.optInt("pos")))
                } else {
                    view?.visibility = View.INVISIBLE
                }
            } catch (e: java.lang.Exception) {
                AppLog.logger.logException("ProductCellViewTogetherItem", e)
            }
        }

        @JvmStatic
        fun bindView(context: Context, data: JSONObject, item: Any, view: View, position: Int, listener: CellCreator.CellClickListener) {
            try {
                val productItem = view.findViewById<View>(ViewIds.left_item)
                bindItem(productItem, (item as JSONObject).optJSONObject("left"))
                val productItem2 = view.findViewById<View>(ViewIds.right_item)
                bindItem(productItem2, (item as JSONObject).optJSONObject("right"))
                // Heights are reset to WRAP_CONTENT before measuring, so a height fixed by an
                // earlier equalization on a recycled row does not carry over.
                productItem.layoutParams = productItem.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
                productItem2.layoutParams = productItem2.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
                // Match both items to the taller one once measured
                view.doOnPreDraw {
                    if (productItem.height < productItem2.height) {
                        (productItem.layoutParams as ViewGroup.LayoutParams).let {
                            it.height = productItem2.height
                            productItem.layoutParams = it
                        }
                    }
                    if (productItem2.height < productItem.height) {
                        (productItem2.layoutParams as ViewGroup.LayoutParams).let {
                            it.height = productItem.height
                            productItem2.layoutParams = it
                        }
                    }
                }
            } catch (e: Exception) {
                view.findViewById<View>(ViewIds.root_layout)?.visibility = View.GONE
                AppLog.logger.logException("ProductCellViewTogetherItem", e)
            }
        }
    }
}
