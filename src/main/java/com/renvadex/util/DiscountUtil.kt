/*
 * Binds a product cell's JSON fields to views found by id under the cell's root view. Most text
 * bindings go through showText, so an empty or absent field hides its view rather than showing
 * blank space, and a view the layout lacks is skipped silently. Many public methods are aliases
 * that forward unchanged to one binder, and the composite binders call the smaller ones in a fixed
 * order, such as title, then price, then discount, then delivery. Lists of icons and snippets are
 * rebuilt from scratch on each call, so rebinding a recycled view does not add duplicates.
 */
package com.renvadex.util

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.each.ExtraSnippetView
import org.json.JSONObject

/** Price, discount, like and badge bindings shared by the product cells. */
class DiscountUtil {
    companion object {
        /** Shows text in the view with this id, or hides the view when the text is empty. */
        private fun showText(root: View?, id: Int, text: String?) {
            // A null root or a layout without this id makes the call a no-op, which lets one
            // binder serve layouts that leave out some of these views.
            val tv = root?.findViewById<TextView>(id) ?: return
            // Both null and "" hide the view; the old text stays in the TextView but is not shown.
            if (text.isNullOrEmpty()) {
                tv.visibility = View.GONE
            } else {
                tv.text = text
                // Visibility is set back explicitly because a recycled view may have been hidden
                // by an earlier bind.
                tv.visibility = View.VISIBLE
            }
        }

        /** A numeric rate shows as "N%"; any other rate text shows as it is. */
        private fun rateText(rate: String): String = if (rate.toIntOrNull() != null) "$rate%" else rate

        /** The discount text ("할인" label) and rate; both hide when empty. */
        @JvmStatic fun setDiscount(view: View, discountText: String, discountRate: String) {
            // The label and the rate are shown or hidden independently; a label with no rate shows
            // the label alone.
            showText(view, ViewIds.discountText, discountText)
            // Example: rate "30" parses as an Int and shows "30%"; "30%" or " 30" do not parse and
            // show as given; "" hides the rate view.
            showText(view, ViewIds.discountRate, if (discountRate.isEmpty()) "" else rateText(discountRate))
        }

        /**
         * These five names all forward the same three arguments to setDiscount.
         */
        @JvmStatic fun setDiscountText(view: View, discountText: String, discountRate: String) = setDiscount(view, discountText, discountRate)
        @JvmStatic fun setDiscountRate(view: View, discountText: String, discountRate: String) = setDiscount(view, discountText, discountRate)
        @JvmStatic fun setDiscountInfo(view: View, discountText: String, discountRate: String) = setDiscount(view, discountText, discountRate)
        @JvmStatic fun showDiscount(view: View, discountText: String, discountRate: String) = setDiscount(view, discountText, discountRate)
        @JvmStatic fun bindDiscount(view: View, discountText: String, discountRate: String) = setDiscount(view, discountText, discountRate)

        /**
         * optString returns "" for a missing key, so an item without discount fields hides both
         * views.
         */
        @JvmStatic fun bindDiscount(view: View, data: JSONObject) =
            setDiscount(view, data.optString("discountText"), data.optString("discountRate"))

        /**
         * Aliases of the JSON form of bindDiscount.
         */
        @JvmStatic fun bindDiscountRate(view: View, data: JSONObject) = bindDiscount(view, data)
        @JvmStatic fun bindDiscountInfo(view: View, data: JSONObject) = bindDiscount(view, data)
        @JvmStatic fun bindDiscountViews(view: View, data: JSONObject) = bindDiscount(view, data)
        @JvmStatic fun bindProductDiscount(view: View, data: JSONObject) = bindDiscount(view, data)

        /** Discount shown only when the item is discounted; otherwise the discount views hide. */
        @JvmStatic fun bindDiscountStatus(view: View, data: JSONObject) {
            // An item with neither field ends with both discount views hidden.
            if (data.optString("discountRate").isEmpty() && data.optString("discountText").isEmpty()) setDiscount(view, "", "")
            else bindDiscount(view, data)
        }

        /**
         * The label view is also used by applyCatalogBadge, so whichever binder runs last decides
         * its text.
         */
        @JvmStatic fun bindDiscountLabel(view: View, data: JSONObject) = showText(view, ViewIds.label, data.optString("discountLabel"))

        /** Final price with its unit ("원" when unitTxt is absent), and the original price when it differs. */
        @JvmStatic fun bindPrice(view: View, data: JSONObject) {
            // finalDscPrc is used only when the finalPrc key is absent; a present but empty
            // finalPrc hides the price.
            val finalPrice = data.optString("finalPrc", data.optString("finalDscPrc"))
            showText(view, ViewIds.price, finalPrice)
            // Only the text is set; the unit view's visibility is never changed here, so it stays
            // as the layout left it even when the price hides.
            view.findViewById<TextView>(ViewIds.priceWon)?.text = data.optString("unitTxt", "원")
            // Plain string equality. Example: finalPrc "9,900" with selPrc "12,000" shows the
            // original price; selPrc "9,900" or absent hides it; "9900" against "9,900" counts as
            // different and shows.
            val original = data.optString("selPrc")
            showText(view, ViewIds.original_price, if (original == finalPrice) "" else original)
        }

        /**
         * Aliases of bindPrice.
         */
        @JvmStatic fun bindPriceViews(view: View, data: JSONObject) = bindPrice(view, data)
        @JvmStatic fun bindPriceInfo(view: View, data: JSONObject) = bindPrice(view, data)
        @JvmStatic fun bindSellPrice(view: View, data: JSONObject) = bindPrice(view, data)
        @JvmStatic fun bindCatalogPrice(view: View, data: JSONObject) = bindPrice(view, data)
        /**
         * Price first, then discount; the two touch different views, so the order does not change
         * the result.
         */
        @JvmStatic fun bindProductPrice(view: View, data: JSONObject) {
            bindPrice(view, data)
            bindDiscount(view, data)
        }

        /** The price text is kept within widthPx. */
        @JvmStatic fun bindProductPrice(view: View, data: JSONObject, widthPx: Int) {
            // The width limit is applied after binding and affects only the price TextView.
            bindProductPrice(view, data)
            view.findViewById<TextView>(ViewIds.price)?.maxWidth = widthPx
        }

        /**
         * Alias of the width-limited bindProductPrice.
         */
        @JvmStatic fun bindPriceArea(view: View, data: JSONObject, maxTextWidth: Int) = bindProductPrice(view, data, maxTextWidth)

        /**
         * The burden label shares showText's rule: empty hides.
         */
        @JvmStatic fun bindBurdenLabel(view: View, data: JSONObject) = showText(view, ViewIds.priceLabel, data.optString("burdenLabel"))

        /**
         * Title text from "title"; an empty title hides the title view.
         */
        @JvmStatic fun bindTitleInfo(view: View, data: JSONObject) = showText(view, ViewIds.title, data.optString("title"))
        @JvmStatic fun bindInfoTitle(view: View, data: JSONObject) = bindTitleInfo(view, data)
        /**
         * Title, then price and discount.
         */
        @JvmStatic fun bindProductInfo(view: View, data: JSONObject) {
            bindTitleInfo(view, data)
            bindProductPrice(view, data)
        }

        /**
         * Product info plus the delivery text.
         */
        @JvmStatic fun bindCommonInfo(view: View, data: JSONObject) {
            bindProductInfo(view, data)
            bindDeliveryInfo(view, data)
        }

        /**
         * Array entries are joined with single spaces. Example: ["a","b"] gives "a b"; an empty
         * array gives "" and hides; a missing array gives null and hides.
         */
        @JvmStatic fun bindInfoKeywords(view: View, data: JSONObject) =
            showText(view, ViewIds.keyword, data.optJSONArray("keywords")?.let { a -> (0 until a.length()).joinToString(" ") { a.optString(it) } })

        /**
         * Same joining and hiding as bindInfoKeywords, for "tags".
         */
        @JvmStatic fun bindInfoTags(view: View, data: JSONObject) =
            showText(view, ViewIds.tags, data.optJSONArray("tags")?.let { a -> (0 until a.length()).joinToString(" ") { a.optString(it) } })

        /**
         * Unlike showText, the text is always assigned, even when empty, and maxWidth is set
         * before the visibility decision; a null TextView does nothing.
         */
        @JvmStatic fun bindSubTitle(context: Context, data: JSONObject, subTitle: TextView?, maxWidth: Int) {
            subTitle ?: return
            val text = data.optString("subTitle")
            subTitle.maxWidth = maxWidth
            subTitle.text = text
            subTitle.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        }

        /**
         * Alias of bindSubTitle.
         */
        @JvmStatic fun bindSameSearchTitle(context: Context, data: JSONObject, subTitle: TextView?, maxWidth: Int) = bindSubTitle(context, data, subTitle, maxWidth)

        /**
         * The rank is shown as its raw text.
         */
        @JvmStatic fun bindSameSearchPosition(view: View, data: JSONObject) = showText(view, ViewIds.rank, data.optString("rank"))

        /**
         * The subInfo text goes into the info_title view.
         */
        @JvmStatic fun bindSubInfo(view: View, data: JSONObject) = showText(view, ViewIds.info_title, data.optString("subInfo"))

        /**
         * The delivery view shows dlvPrc as given.
         */
        @JvmStatic fun bindDeliveryInfo(view: View, data: JSONObject) = showText(view, ViewIds.deliveryText, data.optString("dlvPrc"))
        /**
         * Aliases of bindDeliveryInfo.
         */
        @JvmStatic fun bindExtraInfo(view: View, data: JSONObject) = bindDeliveryInfo(view, data)
        @JvmStatic fun bindBottomInfo(view: View, data: JSONObject) = bindDeliveryInfo(view, data)
        @JvmStatic fun bindProductFooter(view: View, data: JSONObject) = bindDeliveryInfo(view, data)

        /** The flag row takes at most maxWidth; it shows only when the item has a delivery text. */
        @JvmStatic fun bindDeliveryFlag(view: View, data: JSONObject, show: Boolean, maxWidth: Int) {
            // The width limit is set even when the view ends up hidden.
            view.findViewById<TextView>(ViewIds.deliveryText)?.maxWidth = maxWidth
            // show false hides the view whatever dlvPrc holds.
            showText(view, ViewIds.deliveryText, if (show) data.optString("dlvPrc") else "")
        }

        /**
         * Seller name from sellerNm; empty hides.
         */
        @JvmStatic fun bindSellerInfo(view: View, data: JSONObject) = showText(view, ViewIds.sellerName, data.optString("sellerNm"))

        /**
         * A missing or non-numeric buySatisfyGrd reads as 0.0, so no star is filled.
         */
        @JvmStatic fun bindRatingInfo(view: View, data: JSONObject) {
            showText(view, ViewIds.reviewCount, data.optString("reviewCount"))
            // Skipped when the layout has no star_layout.
            view.findViewById<LinearLayout>(ViewIds.star_layout)?.let { setStarRating(it, data.optDouble("buySatisfyGrd", 0.0)) }
        }

        /**
         * Alias of bindRatingInfo.
         */
        @JvmStatic fun bindProductExtra(view: View, data: JSONObject) = bindRatingInfo(view, data)

        /** The first round(rate) stars of the layout are selected (filled). */
        @JvmStatic fun setStarRating(starLayout: LinearLayout, rate: Double) {
            // Math.round rounds halves up. Example: 3.4 gives 3, 3.5 gives 4, 2.5 gives 3.
            val filled = Math.round(rate).toInt()
            // Every child is set on each call, so a recycled layout loses stars from an earlier
            // item. Example: 5 children and rate 3.6 give filled = 4, so children 0 to 3 are
            // selected and child 4 is not; a rate above the child count fills all.
            for (i in 0 until starLayout.childCount) starLayout.getChildAt(i).isSelected = i < filled
        }

        /**
         * Alias of setStarRating.
         */
        @JvmStatic fun drawStarRating(starLayout: LinearLayout, score: Double) = setStarRating(starLayout, score)

        /** A counsel product (counselInfo) shows the counsel area in place of the price. */
        @JvmStatic fun setCounselInfo(view: View, data: JSONObject) {
            // Only a JSON object counts; a counselInfo that is a string or other value gives null
            // and is treated as absent.
            val counsel = data.optJSONObject("counselInfo")
            // The counsel area and the price area are always opposite: one visible, the other
            // gone.
            view.findViewById<View>(ViewIds.ll_search_counsel_area)?.visibility = if (counsel != null) View.VISIBLE else View.GONE
            view.findViewById<View>(ViewIds.ll_price_area)?.visibility = if (counsel != null) View.GONE else View.VISIBLE
            // Without counselInfo the text is null and the view hides.
            showText(view, ViewIds.counselText, counsel?.optString("text"))
        }

        /**
         * Aliases of setCounselInfo.
         */
        @JvmStatic fun bindCounselInfo(view: View, data: JSONObject) = setCounselInfo(view, data)
        @JvmStatic fun bindCounsel(view: View, data: JSONObject) = setCounselInfo(view, data)

        /**
         * The coming-soon price view shows comingSoonText; empty hides it.
         */
        @JvmStatic fun bindComingSoon(view: View, data: JSONObject) = showText(view, ViewIds.comingsoonPrice, data.optString("comingSoonText"))
        @JvmStatic fun bindComingSoonInfo(view: View, data: JSONObject) = bindComingSoon(view, data)

        /**
         * A null tag, or one without "text", hides the view.
         */
        @JvmStatic fun setSaleDescription(view: View, saleDescriptionTag: JSONObject?) =
            showText(view, ViewIds.additional_price_title, saleDescriptionTag?.optString("text"))

        /** Icons (badge texts) are added while they fit in maxWidth. */
        @JvmStatic fun bindIcons(context: Context, data: JSONObject, iconLayout: LinearLayout?, maxWidth: Int) {
            // A null layout leaves nothing to bind.
            iconLayout ?: return
            // Cleared on every call so a rebind starts from no icons.
            iconLayout.removeAllViews()
            // No "icons" array means the loop runs zero times and the layout is hidden below.
            val icons = data.optJSONArray("icons")
            var used = 0
            for (i in 0 until (icons?.length() ?: 0)) {
                val icon = icons!!.opt(i)
                // Entries may be objects carrying "text" or plain values turned into text.
                // Example: {"text":"NEW"} gives "NEW"; a number 5 gives "5"; an object without
                // text gives "" and is skipped.
                val text = if (icon is JSONObject) icon.optString("text") else icon.toString()
                if (text.isEmpty()) continue
                // The 8-pixel right padding is the gap between icons and counts toward the
                // measured width.
                val tv = TextView(context).apply { this.text = text; setPadding(0, 0, 8, 0) }
                // Measured without constraints, so measuredWidth is the natural width of the text
                // plus padding.
                tv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                // break, not continue, so once one icon overflows, later and possibly shorter
                // icons are not tried. Example: maxWidth 200 and widths 80, 90, 50 add the first
                // two (170); the third would make 220 and stops the loop.
                if (used + tv.measuredWidth > maxWidth) break
                used += tv.measuredWidth
                iconLayout.addView(tv)
            }
            // Hidden when no icon was added, either because there were none or the first did not
            // fit.
            iconLayout.visibility = if (iconLayout.childCount > 0) View.VISIBLE else View.GONE
        }

        /**
         * Aliases of bindIcons.
         */
        @JvmStatic fun bindIconLayout(context: Context, data: JSONObject, iconLayout: LinearLayout?, maxWidth: Int) = bindIcons(context, data, iconLayout, maxWidth)
        @JvmStatic fun bindDiscountBadge(context: Context, data: JSONObject, iconLayout: LinearLayout?, maxWidth: Int) = bindIcons(context, data, iconLayout, maxWidth)

        /**
         * A view not yet laid out has width 0, in which case the limit becomes Int.MAX_VALUE and
         * every icon is added.
         */
        @JvmStatic fun bindBadges(view: View, data: JSONObject) =
            bindIcons(view.context, data, view.findViewById(ViewIds.icon_layout), view.width.takeIf { it > 0 } ?: Int.MAX_VALUE)

        /**
         * Alias of bindBadges.
         */
        @JvmStatic fun bindProductBadges(view: View, data: JSONObject) = bindBadges(view, data)

        /** The cell tag goes on the view; a catalog item shows its badge label. */
        @JvmStatic fun applyCatalogBadge(context: Context, data: JSONObject, view: View, ct: CellCreator.CellTag) {
            // The tag goes on the view before the label is bound; View.toCellData reads it back
            // from this view.
            view.tag = ct
            // The label shows only for type "catalog"; any other type hides it even when
            // catalogBadge is set.
            showText(view, ViewIds.label, if ("catalog" == data.optString("type")) data.optString("catalogBadge") else "")
        }

        /** The cell takes its background color (bgColor); a bad or missing color leaves it as it is. */
        @JvmStatic fun applyCellStyle(data: JSONObject, view: View) {
            try {
                // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on anything it cannot read; an empty bgColor skips the
                // call altogether.
                data.optString("bgColor").takeIf { it.isNotEmpty() }?.let { view.setBackgroundColor(Color.parseColor(it)) }
            } catch (e: IllegalArgumentException) {
                // A bad colour is only logged, so one malformed item does not stop the rest of the
                // bind.
                Log.w("DiscountUtil", e)
            }
        }

        /**
         * Alias of applyCellStyle.
         */
        @JvmStatic fun bindCellStyle(data: JSONObject, view: View) = applyCellStyle(data, view)

        /** The like icon is selected for likeYn "Y". */
        @JvmStatic fun updateLikeIcon(likeLayer: ViewGroup?, likeIcon: ImageView, likeYn: String) {
            // Only exactly "Y" selects; "y", "N" and "" all leave the icon unselected.
            likeIcon.isSelected = "Y" == likeYn
            // The layer mirrors the icon's state; a null layer is skipped.
            likeLayer?.isSelected = likeIcon.isSelected
        }

        /**
         * Aliases of updateLikeIcon.
         */
        @JvmStatic fun bindLikeState(likeLayer: ViewGroup?, likeIcon: ImageView, likeYn: String) = updateLikeIcon(likeLayer, likeIcon, likeYn)
        @JvmStatic fun bindLikeButton(likeLayer: ViewGroup?, likeIcon: ImageView, likeYn: String) = updateLikeIcon(likeLayer, likeIcon, likeYn)

        /** Puts the snippet pages of json's extraSnippet into the hidden layout; false when there are none. */
        @JvmStatic fun updateExtraSnippet(context: Context, json: JSONObject, view: View, extraHiddenLayout: ViewGroup?, snippetView: ExtraSnippetView): Boolean {
            val snippets = json.optJSONArray("extraSnippet")
            // On false the hidden layout is left untouched, including any children from an earlier
            // bind.
            if (extraHiddenLayout == null || snippets == null || snippets.length() == 0) return false
            extraHiddenLayout.removeAllViews()
            // One view, built by snippetView from the whole item JSON, replaces whatever was
            // there.
            extraHiddenLayout.addView(snippetView.createSnippetView(context, json))
            return true
        }
    }
}
