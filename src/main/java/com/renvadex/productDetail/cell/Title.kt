/*
 * Binds a product detail title cell from a JSON object. createCell runs once per view holder to
 * wire the brand click and set the top padding, and updateCell runs on each bind to fill the
 * views. updateCell builds the colored head name plus title, rebuilds the promotion flag chips and
 * shows the review star area. It then works out divider and flag row visibility from what those
 * earlier steps made visible, so the steps must keep their order. Click handlers are stored
 * lambdas: the brand handler reads the JSON that setBrandTitleText leaves in the view's tag, and
 * the review handler forwards to the ItemActionListener.
 */
package com.renvadex.productDetail.cell

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renvadex.Mobile11stApplication
import com.renvadex.databinding.PromotionFlagBinding
import com.renvadex.databinding.TitleCellBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.Item
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.core.domain.model.ReviewStar
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.AppDetailUtils
import com.renvadex.subfragment.product.HtmlTextUtils
import com.renvadex.subfragment.product.ProductDetailHelper
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.Logger
import com.renvadex.util.setVisibleIfNotEmpty
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.view.FlowLayout
import com.renvadex.view.GlideImageView

import org.json.JSONArray
import org.json.JSONObject

internal class Title {
    companion object {
        /**
         * Used when headPrdNm has no color, or when its color cannot be parsed.
         */
        private const val HEAD_PRODUCT_NAME_DEFAULT_COLOR = "#0b83e6"

        val TAG = Title::class.java.simpleName

        /**
         * Marks the chip views inflated by setPromotionFlags, so clearPromotionFlags removes only
         * those and leaves any other children of the flow layout in place.
         */
        private const val TAG_PROMOTION_FLAG = "TAG_PROMOTION_FLAG"

        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as TitleCellBinding
            binding.brandTitleLayout.setOnClickWithDebounce { onBrandClick(it) }
            with(binding.root) {
                // indexOfItem gives a non-negative index when the item is present, so a DEAL_TOP
                // item gives the cell cellPadding at the top and its absence gives zero.
                val topPadding = if ((holder.delegate.indexOfItem(Item.DEAL_TOP) >= 0)) {
                    Mobile11stApplication.cellPadding
                } else 0
                setPadding(paddingLeft, topPadding, paddingRight, paddingBottom)
            }

        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val binding = holder.binding

            if (binding is TitleCellBinding) {
                binding.cellData = cellData

                val sellerLogo = cellData.optJSONObject("sellerLogo")
                binding.sellerLogo = sellerLogo
                binding.advrtStmt = cellData.optString("advrtStmt")

                // A missing sellerLogo object gives a null URL here.
                val sellerImageUrl = sellerLogo?.optString("img")
                binding.sellerLogoImage.setVisibleIfNotEmpty(sellerImageUrl) { view, imageUrl ->
                    loadImage(view, imageUrl)
                }

                val textTitle = binding.titleText
                val prdTitleSpannableStringBuilder = SpannableStringBuilder()

                // Example: headPrdNm {"text":"Sale","color":""} with title "Shoes" gives "Sale
                // Shoes", with the default color span over offsets 0 to 4 only; an absent or empty
                // headPrdNm leaves the title with no leading space.
                val headPrdNm = cellData.optJSONObject("headPrdNm")
                if (headPrdNm != null) {
                    val strHeaderProductName = headPrdNm.optString("text")
                    if (strHeaderProductName.isNullOrEmpty() == false) {
                        val headerProductNameColor = headPrdNm.optString("color").run {
                            if (isEmpty()) HEAD_PRODUCT_NAME_DEFAULT_COLOR
                            else this
                        }
                        // A malformed color string makes parseColor throw, so runCatching falls
                        // back to the default color instead of failing the bind.
                        val colorSpan = kotlin.runCatching {
                            Color.parseColor(headerProductNameColor)
                        }.getOrDefault(Color.parseColor(HEAD_PRODUCT_NAME_DEFAULT_COLOR)).run {
                            ForegroundColorSpan(this)
                        }
                        val len = prdTitleSpannableStringBuilder.length
                        prdTitleSpannableStringBuilder.append(strHeaderProductName)
                        // SPAN_INCLUSIVE_EXCLUSIVE keeps text appended at the span's end, such as
                        // the following space and the title, out of the colored range.
                        prdTitleSpannableStringBuilder.setSpan(colorSpan, len,prdTitleSpannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        prdTitleSpannableStringBuilder.append(" ")
                    }
                }

                val prdTitle = cellData.optString("title", "")
                prdTitleSpannableStringBuilder.append(prdTitle)

                textTitle.text = SpannedString(prdTitleSpannableStringBuilder)

                setPromotionFlags(binding, cellData)

                setSatisfyView(binding, cellData, onCellClickListener)

                // Must run after setSatisfyView, because the divider mirrors the reviewStarView
                // visibility that setSatisfyView sets.
                binding.reviewDivider.visibility = if (binding.reviewStarView.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                binding.sellerReviewEventView.visibility = if (cellData.has("sellerReviewEvent")) View.VISIBLE else View.GONE
                // The flag row stays visible when any of these views is visible or at least one
                // flag exists, so it depends on setSatisfyView and the line above having run
                // first.
                binding.promotionFlagLayout.visibility = if (binding.sellerLayout.visibility == View.VISIBLE || binding.reviewStarView.visibility == View.VISIBLE || binding.sellerReviewEventView.visibility == View.VISIBLE
                        || (cellData.optJSONArray("promotionFlags")?.length() ?: 0) > 0) View.VISIBLE else View.GONE

                // Reads binding.sellerLogo, which is assigned earlier in this method, so this call
                // must stay after that assignment.
                setSellerAreaTextColor(binding)

                setBrandTitleText(holder, cellData)

                // When an ORIGIN_INFO item is present the bottom padding is zero; otherwise
                // cellPadding is added below the cell.
                if ((holder.delegate.indexOfItem(Item.ORIGIN_INFO) >= 0)) {
                    binding.root.setPadding(binding.root.paddingLeft, binding.root.paddingTop, binding.root.paddingRight, 0)
                } else {
                    binding.root.setPadding(binding.root.paddingLeft, binding.root.paddingTop, binding.root.paddingRight, Mobile11stApplication.cellPadding)
                }
            }
        }

        /**
         * An extension lambda that loads the URL into the receiver ImageView with Glide, scoping
         * the request to that view.
         */
        private val loadImage: ImageView.(String) -> Unit = { imageUrl ->
            Glide.with(this)
                .load(imageUrl)
                .into(this)
        }

        /**
         * Reads the brandTitle JSON that setBrandTitleText stores in the layout's tag. It sends a
         * click event with the brand name and opens linkUrl, and does nothing when the tag is not
         * a JSONObject.
         */
        private val onBrandClick: View.() -> Unit = {
            tag.let {
                if (it is JSONObject) {
                    val event = TrackingEvent("click.atf.search_brand").apply {
                        putValue(32, it.optString("text"))
                        putValue(64, "Y")
                    }
                    Tracker.sendClick(this, event)
                    HbComponentManager.getInstance().openUrl(it.optString("linkUrl"))
                }
            }
        }

        /**
         * Sends the review click event, then asks the listener to act on TABS_TITLE with the
         * REVIEW tab ordinal and a scrollToTab flag; with a null listener only the click is
         * tracked.
         */
        private val onReviewClick: (onCellClickListener: ItemActionListener?, v: View) -> Unit = { onCellClickListener, v ->
            val event = TrackingEvent("click.atf.review")
            Tracker.sendClick(v, event)
            onCellClickListener?.let {
                it.onItemAction(Item.TABS_TITLE, 0, TabsTitle.TAB_TYPE.REVIEW.ordinal, JSONObject().put("scrollToTab", true))
            }
        }

        private fun clearPromotionFlags(flowLayout: FlowLayout) {
            try {
                // Walks from the last child down, so removing a child does not shift the indices
                // still to be visited.
                for (index in flowLayout.childCount-1 downTo 0) {
                    val child: View? = flowLayout.getChildAt(index)
                    if (TAG_PROMOTION_FLAG == child?.tag) {
                        flowLayout.removeViewAt(index)
                    }
                }
            } catch (e: Exception) {
                Logger.logError(TAG, e)
            }
        }

        /** 셀러(브랜드) 타이틀 노출 및 문구 처리 */
        private fun setBrandTitleText(holder: BindingViewHolder, cellData: JSONObject) {
            val binding = holder.binding as TitleCellBinding
            // A missing brandTitle, or a name object with empty text, hides the whole brand
            // layout.
            val brandTitle = cellData.optJSONObject("brandTitle")
            if (brandTitle != null) {
                binding.brandTitleLayout.visibility = View.VISIBLE

                // 문구 노출
                val obj = brandTitle.optJSONObject("name")
                if (obj != null && obj.optString("text").isNotEmpty()) {
                    val searchBrandNm = obj.optString("text")
                    // Stored for onBrandClick, which reads the link and the name from it.
                    binding.brandTitleLayout.tag = brandTitle
                    Glide.with(binding.root.context)
                        .load(brandTitle.optString("iconUrl"))
                        .into(object : CustomTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                binding.brandIcon.visibility = View.VISIBLE
                                // set a mutable copy of the bitmap, or the original drawable if copying fails
                                binding.brandIcon.setImageDrawable(runCatching {
                                    resource.let {
                                        if (it is BitmapDrawable) {
                                            val bitmap = it.bitmap.copy(it.bitmap.config, true)
                                            BitmapDrawable(binding.root.context.resources, bitmap)
                                        } else {
                                            it
                                        }
                                    }
                                }.getOrNull() ?: resource)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                                Logger.logDebug(TAG, "onLoadCleared")
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                binding.brandIcon.visibility = View.GONE
                            }
                        })
                    binding.brandTitleText.apply {
                        visibility = if (searchBrandNm.isNotEmpty()) View.VISIBLE else View.GONE
                        text = HtmlTextUtils.getStyledText(obj, "#111111")
                    }
                    binding.brandLinkArrow.visibility = if (brandTitle.optString("linkUrl").isNotEmpty()) View.VISIBLE else View.GONE
                    val event = TrackingEvent("impression.atf.search_brand").apply {
                        putValue(32, searchBrandNm)
                        putValue(64, "Y")
                        // logData is null when the delegate has no detailJson or that JSON has no
                        // appDetail object.
                        logData = holder.delegate.detailJson?.optJSONObject("appDetail")?.let { appDetailObj ->
                            AppDetailUtils.getLogData(appDetailObj)
                        }
                    }
                    // Called on each bind that shows a brand name.
                    ProductDetailHelper.sendImpression(binding.root.context, brandTitle, event)
                } else {
                    binding.brandTitleLayout.visibility = View.GONE
                }
            } else {
                binding.brandTitleLayout.visibility = View.GONE
            }
        }

        private fun setPromotionFlags(binding: TitleCellBinding, cellData: JSONObject) {
            try {
                val promotionFlags: JSONArray? = cellData.optJSONArray("promotionFlags")
                binding.promotionFlagLayout.apply {
                    //모든 promotionFlag 삭제
                    clearPromotionFlags(this)

                    if(promotionFlags != null && promotionFlags.length() > 0) {
                        // 노출 사양 : 가장 뒤의 순번 flag부터 display
                        for (index in (0 until promotionFlags.length()).reversed()) {
                            val promotionFlag = promotionFlags.optJSONObject(index)
                            val itemBinding = PromotionFlagBinding.inflate(LayoutInflater.from(binding.root.context), this, false)

                            itemBinding.run {
                                // A missing or malformed color makes parseColor throw. The catch
                                // below then ends the loop, so chips already added stay and the
                                // remaining ones are not added.
                                val textColor = Color.parseColor(promotionFlag.optString("textColor"))
                                val bgColor = Color.parseColor(promotionFlag.optString("bgColor"))
                                val strokeColor = Color.parseColor(promotionFlag.optString("borderColor"))

                                nameTextView.text = promotionFlag.optString("name")
                                nameTextView.setTextColor(textColor)

                                val gradientDrawable = GradientDrawable().apply {
                                    setStroke(Mobile11stApplication.promotionStrokeWidth, strokeColor)
                                    setColor(bgColor)
                                }
                                root.background = gradientDrawable
                                root.tag = TAG_PROMOTION_FLAG // for clearing

                                // The last flag, which is the first one handled, gets a right
                                // margin only when ctgrBestTxt is empty.
                                if(index == promotionFlags.length() - 1) {
                                    val bestMsg = cellData.optString("ctgrBestTxt")
                                    if(bestMsg.isEmpty()) {
                                        val customElementLayoutParams = (root.layoutParams as FlowLayout.LayoutParams).apply {
                                            rightMargin = Mobile11stApplication.promotionRightMargin
                                        }
                                        root.layoutParams = customElementLayoutParams
                                    }
                                }

                                // Index 0 puts each new chip before the chips added so far and
                                // before any other children.
                                this@apply.addView(root, 0)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }

        private fun setSatisfyLogo(satisfyIcon: GlideImageView, iconUrl: String) {
            try {
                // An empty URL hides the icon; otherwise the icon is shown and loaded through
                // GlideImageView.
                if(iconUrl.length > 0) {
                    satisfyIcon.visibility = View.VISIBLE
                    satisfyIcon.setImageUrl(iconUrl)
                } else {
                    satisfyIcon.visibility = View.GONE
                }
            } catch (e: Exception) {
                Logger.logError(TAG, e)
            }
        }

        private fun setSatisfyView(binding: TitleCellBinding, cellData: JSONObject, onCellClickListener: ItemActionListener?) {
            try {
                // The local satisfyIcon holds binding.reviewArea, which gets the click listener,
                // while satisfyReviewIcon holds binding.satisfyIcon.
                val satisfyIcon = binding.reviewArea
                val satisfyReviewIcon = binding.satisfyIcon

                // optDouble returns NaN when satisfy is missing, and that value goes into
                // ReviewStar as it is.
                val score = cellData.optDouble("satisfy")
                val titleArea = cellData.optJSONObject("titleArea")
                // With titleArea present, reviewTabCount is used first, then the cell's
                // reviewCount, then "0"; without titleArea only reviewCount and "0" are tried.
                // Example: titleArea {"reviewTabCount":"12"} with reviewCount "30" gives "12".
                val reviewCount: String = titleArea?.optString("reviewTabCount", cellData.optString("reviewCount", "0")) ?: cellData.optString("reviewCount", "0")
                // Only the exact string "0" hides the review views; any other value, including an
                // empty string, shows them.
                if (reviewCount != "0") {
                    satisfyReviewIcon.run {
                        // The icon is made visible first, and setSatisfyLogo then hides it again
                        // when its URL is empty.
                        visibility = View.VISIBLE
                        val url = cellData.optString("satisfyReviewIcon")
                        setSatisfyLogo(satisfyReviewIcon, url)
                        satisfyIcon.setOnClickListener{onReviewClick(onCellClickListener, it)}
                    }

                    ReviewStar(score, reviewCount).let {
                        binding.reviewStarView.run {
                            visibility = View.VISIBLE
                            binding.reviewStarView.bindReviewStar(it)
                        }
                    }
                } else {
                    satisfyReviewIcon.visibility = View.GONE
                    binding.reviewStarView.visibility = View.GONE
                }
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }

        private fun setSellerAreaTextColor(binding: TitleCellBinding) {
            // Nothing changes when the cell has no sellerLogo object.
            val sellerArea = binding.sellerLogo ?: return
            binding.sellerAreaText.run {
                try {
                    // A missing textColor uses the fallback, and a present but unparseable value
                    // throws, so the catch applies the same fallback.
                    setTextColor(Color.parseColor(sellerArea.optString("textColor", "#333333")))
                } catch (e: Exception) {
                    setTextColor(Color.parseColor("#333333"))
                }
            }
        }
    }
}
