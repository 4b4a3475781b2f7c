/*
 * Binds one review entry of a product-detail list into a ProductInfoBinding7 row and sends its
 * taps to tracking and action helpers. createCell attaches the click listeners once per view
 * holder; updateCell then fills the row from the review's JSONObject on each bind: profile, media
 * pager, stars, option, evaluation chips, text, like area, meta and seller, and finally sends an
 * impression log. The click handlers never capture data: they read the review JSON back from the
 * tapped view's tag, which the set* helpers store during updateCell. Click tracking is built only
 * for RETAIL, WINNER, OOTD and INTEGRATION_OM market types, while the tap's action runs for every
 * type. The folded or expanded state of the text lives in the JSON's "reviewOpened" key, so it
 * survives rebinding of the same object.
 */
package com.renvadex.productDetail.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.findFragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.DrawableIds
import com.renvadex.StringResources2
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductCardBinding2
import com.renvadex.databinding.ProductInfoBinding7
import com.renvadex.databinding.ReviewEvalRowBinding
import com.renvadex.databinding.ReviewVideoRowBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.MarketType
import com.renvadex.productDetail.ProductDetailFragment
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.share.ShareManager
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.TextStyler
import com.renvadex.video.shareplayer.ShareExoPlayerUtil
import org.json.JSONObject

/**
 * Holds no instance state: everything sits in the companion object, so the same functions serve
 * every row, and per-row data travels only through view tags and the review JSON.
 */
class ReviewOmRow {
    companion object {
        private const val TAG = "ReviewOmRow"

        /**
         * Line limit for folded review text, used by setReviewTextLine and textOpenClose. It is
         * also the threshold that decides whether an expanded text still needs the collapse label.
         */
        private const val CONTENT_FOLD_MAX_LINE = 5

        /**
         * The dislike string array must have exactly this many entries. Entries 0 and 1 go to
         * textView2 and entry 2 goes to textView3; any other length leaves both texts as they
         * were.
         */
        private const val DISLIKE_KKUK_STRING_FULL_SIZE = 3

        /**
         * Used as maxLines for expanded text, which in practice means no line limit.
         */
        private const val CONTENT_SPREAD_MAX_LINE = Int.MAX_VALUE

        /**
         * Reads the review JSON from the tapped view's tag, which setReviewTextLine sets on
         * touchEffectTextView. It logs a notify click ranked by the row index and then opens the
         * report flow through showReportWithLogin. Any exception is logged and swallowed,
         * including a tag that is not a JSONObject.
         */
        private fun onNotifyClick(holder: BindingViewHolder, v: View) {
            try {
                val myVv = v.getTag()

                if (myVv != null) {
                    var trackingLogHolder: TrackingLog? = null
                    // The market type comes from the page-level detail JSON held by the delegate,
                    // not from the review itself, so every row on a page takes the same branch.
                    val marketType = MarketType.fromJson(holder.delegate.detailJson)
                    when (marketType) {
                        MarketType.RETAIL,
                        MarketType.WINNER,
                        MarketType.OOTD,
                        MarketType.INTEGRATION_OM ->
                            trackingLogHolder = TrackingLog("click.reviewtab.notify",
                                Log20BodyField.RANK_NO,
                                (myVv as JSONObject).optInt("REVIEW_ROW_INDEX")
                            )

                        // These types build no log, so trackingLogHolder stays null and the let
                        // below skips tracking; the report action still runs.
                        MarketType.UNSUPPORTED,
                        MarketType.OM,
                        MarketType.ACME -> null
                    }
                    trackingLogHolder?.let {
                        ClickTracker.track(v, it)
                    }

                    val context = holder.parent.getContext()

                    ProductUtils.actions.showReportWithLogin(context, myVv as JSONObject)
                }
            } catch (e: Exception) {
                AppLog.logger.logError(TAG, e)
            }
        }

        /**
         * Callback handed to requestLikeWithLogin. It forwards the review's nested "brazeLog"
         * object to the hosting ProductDetailFragment's analyticsDataCollector. isLike is captured
         * before the request, so the flag passed is the opposite of the state before the tap.
         * Nothing is sent when the key is missing or the argument is null.
         */
        private fun openBrazeLog(brazeLogJson: Any, holder: BindingViewHolder , isLike: Boolean) {
            val json = (brazeLogJson as JSONObject?)?.optJSONObject("brazeLog")
            if (null != json) {
                // findFragment throws when the view is not attached under a fragment. runCatching
                // turns that into null, so the log is skipped instead of crashing the click.
                val fragmentHolder: ProductDetailFragment? =
                    runCatching { holder.parent.findFragment<ProductDetailFragment>() }.getOrNull()
                fragmentHolder?.analyticsDataCollector?.sendObjectWithAttributes(
                    json,
                    !isLike,
                    false
                )
            }
        }

        /**
         * The tag read here is set on constraintLayout by setLikeShareArea. The tracking title and
         * the Braze flag both depend on whether the review was liked before this tap.
         */
        private fun onLikeClick(holder: BindingViewHolder, v: View) {
            try {
                val myVv = v.getTag()

                if (myVv != null) {

                    val jsonData = myVv as JSONObject
                    // Uses the same test as setLikeShareArea: "isLikeYn" equal to "Y" wins, and
                    // otherwise the boolean "like" decides. For example,
                    // {"isLikeYn":"N","like":true} counts as liked.
                    val isLike = if ("Y" == jsonData.optString("isLikeYn", "N")) {
                        true
                    } else {
                        jsonData.optBoolean("like", false)
                    }

                    var trackingLog: TrackingLog? = null
                    val marketType = MarketType.fromJson(holder.delegate.detailJson)
                    when (marketType) {
                        MarketType.RETAIL,
                        MarketType.WINNER,
                        MarketType.OOTD,
                        MarketType.INTEGRATION_OM -> {
                            // The title names the action the tap performs: an already liked review
                            // logs "unlike", otherwise "like".
                            val title = if (isLike) {
                                "click.reviewtab.unlike"
                            } else {
                                "click.reviewtab.like"
                            }
                            trackingLog = TrackingLog(
                                title,
                                Log20BodyField.RANK_NO,
                                jsonData.optInt("REVIEW_ROW_INDEX")
                            )
                        }

                        MarketType.UNSUPPORTED,
                        MarketType.OM,

                        MarketType.ACME -> null
                    }
                    trackingLog?.let {
                        ClickTracker.track(v, it)
                    }

                    val context = holder.parent.getContext()
                    // The like request receives the row root and the review JSON. The trailing
                    // lambda defers openBrazeLog until requestLikeWithLogin invokes it.
                    ProductUtils.actions.requestLikeWithLogin(
                        context,
                        (holder.binding as ProductInfoBinding7).root,
                        jsonData,
                    ) { openBrazeLog(myVv, holder, isLike) }
                }
            } catch (e: Exception) {
                AppLog.logger.logError(TAG, e)
            }
        }

        /**
         * Wired to both the body text (textView9) and the more/less label (textView4), so tapping
         * either one toggles the fold state. Group product reviews log under a separate tracking
         * title.
         */
        private fun onThumbnailClick(holder: BindingViewHolder, v: View?) {
            val myVv = v!!.getTag()
            if (myVv != null) {

                val jsonData = myVv as JSONObject

                var trackingLog: TrackingLog? = null
                val marketType = MarketType.fromJson(holder.delegate.detailJson)
                when (marketType) {
                    MarketType.RETAIL,
                    MarketType.WINNER,
                    MarketType.OOTD,
                    MarketType.INTEGRATION_OM -> {
                        val title = if (jsonData.optBoolean("isGroupProductReview")) {
                            "click.reviewtab_group.thumbnail_on_review_more"
                        } else {
                            "click.reviewtab.thumbnail_on_review_more"
                        }
                        trackingLog = TrackingLog(
                            title,
                            Log20BodyField.RANK_NO,
                            jsonData.optInt("REVIEW_ROW_INDEX")
                        )
                    }

                    MarketType.UNSUPPORTED,
                    MarketType.OM,

                    MarketType.ACME -> null
                }
                trackingLog?.let {
                    ClickTracker.track(v, it)
                }

                // textOpenClose writes the new state into this same JSON object, so the next bind
                // of the row restores it.
                textOpenClose(jsonData, holder.binding as ProductInfoBinding7?)
            }
        }

        /**
         * Wired to the profile block's root, its image and its nickname; setUserProfile puts the
         * review JSON on all three tags. A JSON with a "title" key is ignored here, the same key
         * that also hides chips and options and blocks media taps in this file.
         */
        private fun onProfileClick(holder: BindingViewHolder, v: View?) {
            val myVv = v!!.getTag()
            if (myVv != null) {

                val jsonData = myVv as JSONObject

                if (jsonData.has("title")) {
                    return
                }


                var trackingLog: TrackingLog? = null
                val marketType = MarketType.fromJson(holder.delegate.detailJson)
                when (marketType) {
                    // Only the image is told apart, by its view id; taps on the nickname and on
                    // the block's root both log "profile_name".
                    MarketType.RETAIL,
                    MarketType.WINNER,
                    MarketType.OOTD,
                    MarketType.INTEGRATION_OM ->
                        if (v.getId() == (holder.binding as ProductInfoBinding7).includedBinding.bannerImage.getId()
                        ) {
                            trackingLog = TrackingLog(
                                "click.reviewtab.profile_image",
                                Log20BodyField.RANK_NO,
                                jsonData.optInt("REVIEW_ROW_INDEX")
                            )
                        } else {
                            trackingLog = TrackingLog(
                                "click.reviewtab.profile_name",
                                Log20BodyField.RANK_NO,
                                jsonData.optInt("REVIEW_ROW_INDEX")
                            )
                        }

                    MarketType.UNSUPPORTED,
                    MarketType.OM,

                    MarketType.ACME -> null
                }
                trackingLog?.let {
                    ClickTracker.track(v, it)
                }

                // The profile link is opened for every market type; a missing key gives
                // optString's empty string.
                HbComponentManager.getInstance().openAppLink(jsonData.optString("profileLinkUrl"))
            }
        }

        /**
         * Wired to the profile block's checkImage, whose tag setUserProfile sets to the review
         * JSON. The click is tracked before the share URL is checked.
         */
        private fun onShareClick(holder: BindingViewHolder, v: View?) {
            try {
                val myVv = v!!.getTag()
                if (myVv != null) {

                    val jsonData = myVv as JSONObject

                    var trackingLog: TrackingLog? = null
                    val marketType = MarketType.fromJson(holder.delegate.detailJson)
                    when (marketType) {
                        MarketType.RETAIL,
                        MarketType.WINNER,
                        MarketType.OOTD,
                        MarketType.INTEGRATION_OM ->
                            trackingLog = TrackingLog(
                                "click.reviewtab.11seconds_share",
                                Log20BodyField.RANK_NO,
                                jsonData.optInt("REVIEW_ROW_INDEX")
                            )

                        MarketType.UNSUPPORTED,
                        MarketType.OM,

                        MarketType.ACME -> null
                    }
                    trackingLog?.let {
                        ClickTracker.track(v, it)
                    }

                    val linkUrl = jsonData.optString("shareUrl")
                    // A missing or blank shareUrl skips sharing, although the click has already
                    // been tracked above.
                    if (linkUrl.isNotBlank()) {
                        val json = JSONObject()
                        // The share payload is a fresh object with a fixed title and the review's
                        // URL, sent on the "web" channel through the Intro instance.
                        json.put("title", "[모바일 샘플마켓]")
                        json.put("linkUrl", linkUrl)

                        ShareManager.share(Intro.instance, json, "web")
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logError(TAG, e)
            }
        }

        /**
         * Attaches all click listeners for one holder. The lambdas capture the holder, not any
         * data, so a listener set once keeps working across rebinds by reading whatever tag the
         * latest updateCell stored. A failed binding cast is logged, and the listeners after it
         * are not attached.
         */
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {

            try {
                (holder.binding as ProductInfoBinding7).textView9.setOnClickListener { th ->
                    onThumbnailClick(
                        holder,
                        th
                    )
                }
                (holder.binding as ProductInfoBinding7).textView4.setOnClickListener { test ->
                    onThumbnailClick(
                        holder,
                        test
                    )
                }
                (holder.binding as ProductInfoBinding7).includedBinding.root.setOnClickListener(View.OnClickListener { v ->
                    onProfileClick(
                        holder, v
                    )
                })
                (holder.binding as ProductInfoBinding7).includedBinding.bannerImage.setOnClickListener(View.OnClickListener { v ->
                    onProfileClick(
                        holder, v
                    )
                })
                (holder.binding as ProductInfoBinding7).includedBinding.titleText.setOnClickListener(View.OnClickListener { v ->
                    onProfileClick(
                        holder, v
                    )
                })
                (holder.binding as ProductInfoBinding7).touchEffectTextView.setOnClickListener { v ->
                    onNotifyClick(
                        holder,
                        v
                    )
                }
                (holder.binding as ProductInfoBinding7).includedBinding.checkImage.setOnClickListener { v ->
                    onShareClick(
                        holder,
                        v
                    )
                }
                (holder.binding as ProductInfoBinding7).constraintLayout.setOnClickListener { v ->
                    onLikeClick(
                        holder,
                        v
                    )
                }
            } catch (e: java.lang.Exception) {
                AppLog.logger.logError(TAG, e)
            }
        }

        /**
         * Builds and sends the impression log for a review row, only for the four tracked market
         * types. The label describes which media kinds the review carries, and the rank comes from
         * REVIEW_ROW_INDEX.
         */
        private fun sendReviewLog(holder: BindingViewHolder, cellData: JSONObject?){

            val marketType = MarketType.fromJson(holder.delegate.detailJson)
            when (marketType) {
                MarketType.RETAIL,
                MarketType.WINNER,
                MarketType.OOTD,
                MarketType.INTEGRATION_OM ->{

                    // Two flags: slot 0 is set by any item whose viewType is "img", and slot 1 by
                    // any other item, including one with no viewType. For example, [img, mov] sets
                    // both and gives "동영상,사진", [img, img] gives "사진", and a missing or empty list
                    // gives "없음".
                    val images = charArrayOf('0', '0')
                    val imageList = cellData?.optJSONArray("imageList")
                    if (imageList != null) {
                        for (i in 0 until imageList.length()) {
                            val imageData = imageList.optJSONObject(i)
                            if (imageData != null) {
                                if ("img" == imageData.optString("viewType")) {
                                    images[0] = '1'
                                } else {
                                    images[1] = '1'
                                }
                            }
                        }
                    }

                    val value: String =
                        if (images[0] == '1' && images[1] == '1') "동영상,사진"
                        else if (images[0] == '1') "사진"
                        else if (images[1] == '1') "동영상"
                        else "없음"

                    // A null cellData or a missing flag both select the non-group title.
                    val title: String = if (cellData?.optBoolean("isGroupProductReview") ?: false) {
                        "impression.reviewtab_group.review_imp"
                    } else {
                        "impression.reviewtab.review_imp"
                    }
                    val log = TrackingLog(title)
                    log.putStringField(Log20BodyField.label_type, value)
                    // A null cellData falls back to rank 0.
                    log.putIntField(Log20BodyField.RANK_NO, cellData?.optInt("REVIEW_ROW_INDEX") ?: 0)
                    log.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
                    // optBoolean returns false for a missing key, so this is "Y" whenever the
                    // detail JSON has a "reply" object whose "empty" is not true. It is "N" when
                    // "reply" is absent, because null is not equal to false, or when "empty" is
                    // true.
                    log.putStringField(
                        Log20BodyField.CUSTOM_YN,
                        if (holder.delegate.detailJson?.optJSONObject("reply")
                                ?.optBoolean("empty") == false
                        ) "Y" else "N"
                    )
                    // A null cellData is replaced by an empty JSONObject so the logger always
                    // receives an object.
                    ImpressionLogger.logImpression(
                        holder.itemView.context,
                        cellData ?: JSONObject(),
                        log
                    )

                }

                MarketType.UNSUPPORTED,
                MarketType.OM,

                MarketType.ACME -> {}
            }
        }

        /**
         * Binds one review into the row, in the order shown. Most helpers catch their own
         * exceptions, so a failing section does not stop the later ones. Only failures outside
         * them, such as the binding cast, setProductData or the star rating, skip the remaining
         * steps, including the impression log.
         */
        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            try{

                (holder.binding as ProductInfoBinding7).setProductData(cellData)

                setUserProfile((holder.binding as ProductInfoBinding7).includedBinding, cellData)

                val marketType = MarketType.fromJson(holder.delegate.detailJson)
                setImageMovie(holder.parent.context, holder.binding as ProductInfoBinding7, cellData, marketType)

                //reziew 평점
                val reviewRate = cellData.optDouble("evaluationPoint", 0.0)

                ProductUtils.actions.setStarRating(
                    (holder.binding as ProductInfoBinding7).linearLayout,
                    reviewRate
                )

                //옵션
                setOption(holder.binding as ProductInfoBinding7, cellData)

                //평가정보
                setReviewIcon(holder.binding as ProductInfoBinding7, cellData)

                //타이틀 :: 본문
                setReviewTextLine(holder.parent.context, holder.binding as ProductInfoBinding7, cellData)

                //좋아요 구매 공유
                setLikeShareArea(holder.binding as ProductInfoBinding7, cellData)

                //메타 정보
                setMetaData(holder.parent.context, holder.binding as ProductInfoBinding7, cellData)

                //판매자
                setSeller(holder.binding as ProductInfoBinding7, cellData)


                // Runs on every bind of the row, after all views are filled.
                sendReviewLog(holder, cellData)


            }catch (e:java.lang.Exception){
                AppLog.logger.logError(TAG, e)
            }
        }

        /**
         * The seller group is shown only when storeName is non-empty. A missing storeText falls
         * back to the default label "판매자".
         */
        private fun setSeller(binding: ProductInfoBinding7?, cellData: JSONObject?) {
            val sellerName = cellData!!.optString("storeName")
            binding!!.group4.visibility = if (sellerName.isNotEmpty()) View.VISIBLE else View.GONE
            if (sellerName.isEmpty()) {
                return
            }
            var sellerTitle = cellData.optString("storeText")
            if ( sellerTitle.isEmpty()) sellerTitle = "판매자"
            binding.textView11.text = sellerTitle

            binding.textView10.text = cellData.optString("storeName")
        }

        /**
         * Fills the like area. A liked review, by the same test as onLikeClick, shows likeString
         * in both texts. An unliked review needs a three-entry dislike array: entries 0 and 1 are
         * joined with a trailing space and highlighted, and entry 2 goes to textView3.
         */
        private fun setLikeShareArea(binding: ProductInfoBinding7, cellData: JSONObject?) { //좋아요구매공유
            try {
                val isLikeYn = "Y" == cellData!!.optString("isLikeYn", "N")
                val isLike = cellData.optBoolean("like", false)
                if (isLikeYn || isLike) {
                    binding.textView2.text = cellData.optString("likeString")
                    binding.textView3.text = cellData.optString("likeString")
                } else {
                    val disLikeStringList = cellData.optJSONArray("disLikeStringList")
                    if (disLikeStringList != null && disLikeStringList.length() == DISLIKE_KKUK_STRING_FULL_SIZE) {
                        binding.textView2.text = TextStyler.applyHighlights(
                            disLikeStringList[0].toString() + "" + disLikeStringList[1] + " ", "#333333",
                            "", "이 리뷰가 도움", "#0b83e6")
                        binding.textView3.text = disLikeStringList[2].toString()
                    }
                }
                // This tag is what onLikeClick reads; without it a tap on the like area does
                // nothing.
                binding.constraintLayout.tag = cellData
                // Icon and ticker are refreshed for both liked and unliked reviews, from the row
                // root and the same JSON.
                ProductUtils.actions.initLikeIcon(binding.root, cellData)
                ProductUtils.actions.updateLikeTicker(binding.root, cellData)
            } catch (e: Exception) {
                AppLog.logger.logError(TAG, e)
            }
        }

        /**
         * Group2 is shown only when meta has a non-empty title and either metaBlind is true, which
         * shows the lock icon, or a non-empty data array. The array is joined with "/", so
         * ["a","b"] becomes "a/b". Every other case hides the group.
         */
        private fun setMetaData(context: Context, binding: ProductInfoBinding7, cellData: JSONObject?) {
            try {
                val meta = cellData!!.optJSONObject("meta")
                if (meta == null || meta.length() == 0 || meta.optString("title").length == 0) {
                    binding.group2.visibility = View.GONE
                    return
                }
                binding.group2.visibility = View.VISIBLE
                binding.textView13.text = meta.optString("title")
                if (meta.optBoolean("metaBlind")) {
                    binding.textView12.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableIds.ic_lock,0,0,0)
                } else {
                    val data = meta.optJSONArray("data")
                    if (data != null) {
                        if (0 < data.length()) {
                            // Clears any lock icon left on this view by an earlier bind of a blind
                            // review before showing the joined values.
                            binding.textView12.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
                            binding.textView12.text = (0 until data.length()).map { data.optString(it) }.joinToString("/")
                        } else {
                            binding.group2.visibility = View.GONE
                            return
                        }
                    } else {
                        binding.group2.visibility = View.GONE
                        return
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logError(TAG, e)
            }
        }


        /**
         * Sets the title text and applies the fold state from "reviewOpened": five lines with the
         * more label, or no limit with the collapse label. Whether the label is shown at all is
         * decided after layout, because it depends on measured lines.
         */
        private fun setReviewTextLine(context: Context, binding: ProductInfoBinding7, cellData: JSONObject?) { // 리뷰 타이틀 / 본문 / 접기펴기
            try{
                val reviewText = cellData!!.optString("subject").trim()
                binding.textView9.text = reviewText
                binding.textView9.tag = cellData
                val opened = "Y" == cellData.optString("reviewOpened", "N")
                binding.textView9.maxLines = if (opened) CONTENT_SPREAD_MAX_LINE else CONTENT_FOLD_MAX_LINE
                binding.textView4.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (opened) DrawableIds.ic_navi_checkmark_expand_less_nor else DrawableIds.ic_navi_checkmark_expand_more_nor, 0)
                binding.textView4.text = context.getString(if (opened) StringResources2.review_view_collapse else StringResources2.review_view_more)

                // lineCount and layout are only valid after the view is measured.
                // OneShotPreDrawListener fires once before the next draw and then removes itself,
                // and post defers the check until after that pass.
                OneShotPreDrawListener.add(binding.textView9, Runnable {
                    binding.textView9.post(Runnable {
                        // textView4's tag is set only here, so until this runnable runs, a tap on
                        // the label finds a null tag and onThumbnailClick does nothing.
                        binding.textView4.tag = cellData

                        // 본문이 말줄임된 경우에만 접기 펴기 버튼 노출
                        val lineCount = binding.textView9.lineCount
                        // Reads the ellipsis count of the last laid-out line. A null layout gives
                        // 0, and runCatching turns a failing lookup, such as index -1 when
                        // lineCount is 0, into 0.
                        val ellipCount: Int = runCatching {
                            binding.textView9.layout?.getEllipsisCount(lineCount - 1) ?: 0
                        }.getOrDefault(0)
                        // The label shows when the folded text is ellipsized, or when the expanded
                        // text runs past five lines. For example, an expanded 8-line review shows
                        // "collapse", while an expanded 3-line one hides the label.
                        binding.textView4.visibility = if (0 < ellipCount || (opened && CONTENT_FOLD_MAX_LINE < lineCount)) View.VISIBLE else View.GONE

                        // The body text only takes taps when the toggle is visible, so short
                        // reviews do not toggle on tap.
                        binding.textView9.isClickable = (binding.textView4.visibility == View.VISIBLE)
                    })
                })

                binding.textView8.text = cellData.optString("createDate")
                // This tag is what onNotifyClick reads.
                binding.touchEffectTextView.tag = cellData
            }catch (e:java.lang.Exception){
                AppLog.logger.logError(TAG, e)
            }
        }


        /**
         * Rebuilds the evaluation chips on every bind; removeAllViews keeps chips from a previous
         * bind from piling up. The layout is hidden for a missing or empty list or a JSON with
         * "title". Entries with a blank evaluationAttributeValue are skipped, and the name text is
         * hidden when a name is empty.
         */
        private fun setReviewIcon(binding: ProductInfoBinding7, cellData: JSONObject?) { // 평가 아이콘
            try {
                val layout = binding.flexboxLayout
                val list = cellData!!.optJSONArray("evaluationList")
                if (list == null || list.length() == 0 || cellData.has("title")) {
                    layout.visibility = View.GONE
                    return
                }
                layout.removeAllViews()
                layout.visibility = View.VISIBLE
                for (i in 0 until list.length()) {
                    val data = list.optJSONObject(i)
                    if (data != null) {
                        val evalVal = data.optString("evaluationAttributeValue")
                        if (!evalVal.isNullOrBlank()) {
                            // Inflated without a parent, so the root's XML layout params are
                            // dropped and addView gives the chip the layout's default params.
                            val iconBinding = ReviewEvalRowBinding.inflate(
                                LayoutInflater.from(layout.context)
                            )
                            iconBinding.markText.text = data.optString("evaluationAttributeValue")
                            val nameTextView = iconBinding.nameText
                            val name = data.optString("name")
                            if (name.isNotEmpty()) {
                                nameTextView.text = name
                                nameTextView.visibility = View.VISIBLE
                            } else {
                                nameTextView.visibility = View.GONE
                            }

                            layout.addView(iconBinding.root)
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logger.logError(TAG, e)
            }
        }

        /**
         * The option group shows only for a non-empty optionName on a review without "title". The
         * option text is wrapped to the screen width minus dpToPx(32 + 75); for example, if
         * dpToPx(107) is 321 on a 1080px screen, the limit is 759px.
         */
        private fun setOption(binding: ProductInfoBinding7, cellData: JSONObject?) { // 옵션
            try {
                val infoTextView = binding.textView6
                val optionTextView = binding.textView5
                val optionGroup = binding.group3
                val optionName = cellData!!.optString("optionName")
                if (optionName.isNotEmpty() && !cellData.has("title")) {
                    optionGroup.visibility = View.VISIBLE
                    infoTextView.text = cellData.optString("optionText")
                    optionTextView.text = cellData.optString("optionName")
                    optionTextView.contentDescription = cellData.optString("optionName")

                    val maxWidth = ScreenInfo.getInstance().widthPx - PuiUtil.dpToPx(32 + 75)
                    DisplayUtil.wrapTextLines(optionTextView, maxWidth)
                    // The label was set from optionText above; an empty one is replaced with the
                    // default "선택 옵션".
                    if (cellData.optString("optionText").isEmpty()) {
                        infoTextView.text = "선택 옵션"
                    }
                } else {
                    optionGroup.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logger.logError(TAG, e)
            }
        }

        /**
         * Shows the media pager only when imageList exists, disableReviewEval is true or absent,
         * and the list is non-empty. Each other case hides the pager, view3 and the page counter.
         * A new adapter and page listener are installed on every bind.
         */
        private fun setImageMovie(context: Context, binding: ProductInfoBinding7?, cellData: JSONObject?, marketType: MarketType?) { //첨부 이미지, 동영상
            try {
                val imageList = cellData!!.optJSONArray("imageList")
                if (imageList != null) {
                    // The default of true means a missing key still shows media; only an explicit
                    // false hides it.
                    if (cellData.optBoolean("disableReviewEval",true)) {
                        if (0 < imageList.length()) {
                            binding!!.playerViewPager.visibility = View.VISIBLE
                            binding.view3.visibility = View.VISIBLE

                            // Captured once per bind and passed to every thumbnail tap as the
                            // review's row index.
                            val index = cellData.optInt("REVIEW_ROW_INDEX", 0)
                            val mediaAdapter: PagerAdapter = object : PagerAdapter() {
                                override fun isViewFromObject(view: View, o: Any): Boolean {
                                    // instantiateItem returns the page root itself, so identity
                                    // comparison is enough.
                                    return view === o
                                }

                                override fun getCount(): Int {
                                    return imageList.length()
                                }

                                // Builds one page. Every page shows the URL image, and any item
                                // that is not "img" also shows a play button and starts its player
                                // through playVideoAtIndex with the page position.
                                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                                    val imageVideoBinding = ReviewVideoRowBinding.inflate(LayoutInflater.from(context))
                                    try {
                                        val imageData = imageList.optJSONObject(position)
                                        if (imageData != null) {
                                            val imageUrl = imageData.optString("imageUrl")
                                            if ("img" == imageData.optString("viewType")) {
                                                imageVideoBinding.playButton.visibility = View.GONE
                                            } else {
                                                imageVideoBinding.playButton.visibility = View.VISIBLE
                                                ShareExoPlayerUtil.playVideoAtIndex(
                                                    context,
                                                    binding.root,
                                                    binding.playerViewPager,
                                                    position,
                                                    imageVideoBinding.videoPlayer,
                                                    imageData,
                                                    true, false, false, false,true
                                                )
                                            }

                                            val imageView = imageVideoBinding.image

                                             imageView.setImageUrl(imageUrl)

                                             imageView.contentDescription = "사용자 등록 이미지, 포토리뷰 화면으로 이동 버튼"
                                             imageVideoBinding.root.setOnClickListener { v ->
                                                 try {
                                                     // Reviews carrying "title" ignore media taps,
                                                     // matching the other "title" checks in this file.
                                                     if (cellData.has("title")) {
                                                         return@setOnClickListener
                                                     }

                                                     // For videos, a popup offering auto-start may be
                                                     // shown first. If it is shown, this tap stops here,
                                                     // and the dismiss listener either opens the review
                                                     // thumbnail view, when auto-play is still off, or
                                                     // relays out the player. If no popup is shown, the
                                                     // normal thumbnail action below runs.
                                                     if ("mov" == imageData.optString("viewType")) {
                                                         val pick = Intro.PopupDismissListener {
                                                             if (!Intro.isVideoAutoPlayEnabled()) {
                                                                 ProductUtils.actions.onReviewThumbnailClick(
                                                                 v, index,
                                                                 null,
                                                                 marketType ?: MarketType.UNSUPPORTED
                                                             )
                                                                 return@PopupDismissListener
                                                             }
                                                             imageVideoBinding.videoPlayer.requestLayout()

                                                         }
                                                         if (Intro.showVideoAutoStartPopup(
                                                                 "리뷰 동영상을 자동재생으로\n변경하고 편하게 보세요!",
                                                                 "자동재생",
                                                                 "click.11seconds_popup.btn",
                                                                 Intro.VideoAutoStartSettingPopupType.PDP_REVIEW,
                                                                 pick
                                                             )) {
                                                             return@setOnClickListener
                                                         }
                                                     }
                                                     ProductUtils.actions.onReviewThumbnailClick(
                                                         v,
                                                         index, null, marketType ?: MarketType.UNSUPPORTED
                                                     )
                                                 } catch (e: Exception) {
                                                     AppLog.logger.logError(TAG, e)
                                                 }
                                             }
                                            // Tags the page root with its own media item rather
                                            // than the whole review.
                                            imageVideoBinding.root.tag = imageData

                                            container.addView(imageVideoBinding.root)
                                        }
                                    } catch (e: Exception) {
                                        AppLog.logger.logError(TAG, e)
                                    }
                                    return imageVideoBinding.root
                                }

                                override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                                    try {
                                        container.removeView(`object` as View)
                                    } catch (e: Exception) {
                                        AppLog.logger.logError(TAG, e)
                                    }
                                }
                            }
                            // The pager height is the screen width minus dpToPx(16 + 16), whatever
                            // the media's own size.
                            val layoutParams = binding.playerViewPager.layoutParams
                            layoutParams.height =
                                ScreenInfo.getInstance().widthPx - PuiUtil.dpToPx(16 + 16)
                            val countTextView = binding.textView1
                            // The counter appears only for more than one item and starts at "1/n".
                            // For example, with 3 items it shows "1/3", and selecting position 2
                            // shows "3/3".
                            if (1 < imageList.length()) {
                                countTextView.text = "1/" + imageList.length()
                            }
                            countTextView.visibility = if (1 < imageList.length()) View.VISIBLE else View.GONE
                            val pager = binding.playerViewPager
                            pager.adapter = mediaAdapter

                            // setOnPageChangeListener replaces the previous listener instead of
                            // adding one, so rebinding does not stack counter updates.
                            pager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                                }

                                override fun onPageSelected(position: Int) {
                                    try {
                                        countTextView.text = (position + 1).toString() + "/" + imageList.length()
                                    } catch (e: Exception) {
                                        AppLog.logger.logError(TAG, e)
                                    }
                                }

                                override fun onPageScrollStateChanged(state: Int) {}
                            })
                        } else {
                            binding!!.playerViewPager.visibility = View.GONE
                            binding.view3.visibility = View.GONE
                            binding.textView1.visibility = View.GONE
                        }
                    } else {
                        binding!!.playerViewPager.visibility = View.GONE
                        binding.view3.visibility = View.GONE
                        binding.textView1.visibility = View.GONE
                    }
                } else {
                    binding!!.playerViewPager.visibility = View.GONE
                    binding.view3.visibility = View.GONE
                    binding.textView1.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logger.logError(TAG, e)
            }
        }

        /**
         * Fills the profile block and tags its root, image, checkImage and nickname with the
         * review JSON for the click handlers. The whole block is hidden when there is no rank text
         * and reviewType is not "2", which also hides the image and nickname set here.
         */
        private fun setUserProfile(binding: ProductCardBinding2, cellData: JSONObject?) { //tickerInfo
            try {
                binding.root.tag = cellData

                val profileImage = binding.bannerImage
                profileImage.tag = cellData
                profileImage.visibility = View.VISIBLE
                profileImage.setCirclePlaceHolder(true)
                profileImage.setImageUrl(cellData!!.optString("profileImage"))

                val topRank = cellData.optString("profileRankText")
                val topRankTextView = binding.textView
                if (topRank.isNotEmpty()) {
                    topRankTextView.visibility = View.VISIBLE
                    topRankTextView.text = topRank
                } else {
                    topRankTextView.visibility = View.GONE
                }

                val topThumbnail = binding.thumbnail
                topThumbnail.visibility = if ("2" == cellData.optString("reviewType")) View.VISIBLE else View.GONE

                if (topRankTextView.visibility == View.GONE && topThumbnail.visibility == View.GONE) {
                    binding.root.visibility = View.GONE
                } else {
                    binding.root.visibility = View.VISIBLE
                }

                binding.checkImage.tag = cellData

                val nickName = binding.titleText
                nickName.tag = cellData
                // An empty or missing profileNickName falls back to memberId.
                nickName.text = if (cellData.optString("profileNickName").isNotEmpty()) {
                    cellData.optString("profileNickName")
                } else {
                    cellData.optString("memberId")
                }
            } catch (e: Exception) {
                AppLog.logger.logError(TAG, e)
            }
        }

        /**
         * Flips the fold state stored in the JSON and updates maxLines, the arrow icon and the
         * label text at once. The label's visibility is left as setReviewTextLine last computed
         * it.
         */
        private fun textOpenClose(jsonData: JSONObject, binding: ProductInfoBinding7?) {
            try {
                val labelText = binding!!.textView4
                if ("Y" == jsonData.optString("reviewOpened", "N")) {
                    // Writing the state into the review JSON makes the next updateCell restore the
                    // same fold state.
                    jsonData.put("reviewOpened", "N")
                    binding.textView9.maxLines = CONTENT_FOLD_MAX_LINE
                    labelText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_navi_checkmark_expand_more_nor, 0)
                    labelText.text = labelText.context.getString(StringResources2.review_view_more)
                } else {
                    jsonData.put("reviewOpened", "Y")
                    binding.textView9.maxLines = CONTENT_SPREAD_MAX_LINE
                    labelText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_navi_checkmark_expand_less_nor, 0)
                    labelText.text = labelText.context.getString(StringResources2.review_view_collapse)
                }
            } catch (e: Exception) {
                AppLog.logger.logError(TAG, e)
            }
        }
    }
}
