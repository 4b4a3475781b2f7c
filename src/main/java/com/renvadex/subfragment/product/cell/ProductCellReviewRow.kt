/*
 * Builds and refreshes one review row of a product screen from a review JSONObject held in a
 * CellTag, which is stored as the row view's tag. createView inflates the layout once and wires
 * the click handlers. bindView then runs for each position: it swaps the tag's data and position
 * and fills the profile, stars, option, evaluation chips, body text, image pager, like, share and
 * seller reply sections, and logs an impression. The handlers look the tag up again when clicked,
 * so they act on whatever review was bound last. Fold states (reviewOpened, laidOutYn,
 * IS_REVIEW_SELLER_REPLY_CONTENT_SPREAD) are written back into the JSON, so a reused row restores
 * them. Steps that depend on line counts wait until the text view has been laid out.
 */
package com.renvadex.subfragment.product.cell

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.fragment.app.findFragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.R
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.MarketType
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.subfragment.product.ProductFragment
import com.renvadex.subfragment.product.util.ProductUtil
import com.renvadex.toucheffect.TouchEffectRelativeLayout
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.video.shareplayer.ShareExoPlayerUtil
import com.renvadex.video.shareplayer.view.BaseSharePlayerLayout
import com.renvadex.video.shareplayer.view.ShareExoPlayerViewPager
import com.renvadex.view.GlideBorderImageView
import com.renvadex.view.GlideImageView
import org.json.JSONArray
import org.json.JSONObject

abstract class ProductCellReviewRow {
    
    companion object {
        /**
         * Inflates the row with no parent and creates the one CellTag that the row keeps for its
         * whole life. The same tag object is set on the row and on the review text area. Listeners
         * capture rowView and read rowView.tag when clicked, so after a later bindView they act on
         * the newly bound review. data is cast outside the try, so a non-JSONObject throws to the
         * caller. Any failure inside the try is logged, and the partly wired view is still
         * returned.
         */
        @JvmStatic
        fun createView(context: Context, cell: JSONObject, data: Any, listener: CellClickListener): View {
            val rowView = LayoutInflater.from(context).inflate(R.layout.pcell_cell_review_row, null)
            val oTag = CellTag(rowView, data as JSONObject, 0, 0, 0, 0, 0)
            rowView.tag = oTag
            try {
                val txtSubject2 = rowView.findViewById<TextView>(R.id.text2)
                txtSubject2.text = oTag.data.optString("subject").trim()

                // Sharing the row's CellTag here lets toggleReviewText and checkTextLayout read
                // the review data straight from the text area view.
                rowView.findViewById<View>(R.id.review_text).tag = oTag
                rowView.findViewById<View>(R.id.review_text).setOnClickListener { v -> toggleReviewText(rowView, oTag, txtSubject2, context, v) }

                val profileContainer = rowView.findViewById<LinearLayout>(R.id.profile_container)
                // The profile sub-layout is added only once, here. bindProfile fills its fields
                // again on every bind.
                profileContainer.addView(LayoutInflater.from(context).inflate(R.layout.pcell_cell_review_row_profile, null))

                val likeTextArea = rowView.findViewById<View>(R.id.like_click_area)
                likeTextArea.setOnClickListener { v -> onLikeClick(rowView, context, v) }

                val reportBtn = profileContainer.findViewById<View>(R.id.review_report)
                // Visibility is set here from the data known at creation. bindView repeats this
                // check because a reused row may show a review with or without a reportForm.
                if (oTag.data.optJSONObject("reportForm") != null) {
                    reportBtn.visibility = View.VISIBLE
                    reportBtn.setOnClickListener { v -> onReportClick(rowView, context, v) }
                } else {
                    reportBtn.visibility = View.GONE
                }
                val shareBtn = profileContainer.findViewById<View>(R.id.share_img)
                shareBtn.setOnClickListener { v -> shareReview(rowView, oTag, v) }

                val profileImgView = rowView.findViewById<ImageView>(R.id.reviewSellerReplyProfileImageView)
                // The seller reply profile image opens the store link taken from the reply object
                // of the currently bound review.
                profileImgView.setOnClickListener { v -> openSellerStore(rowView, v) }

                // The gradient expands the seller reply and the fold area collapses it. Each
                // handler also stores the new state in the reply JSON, so applySellerReplyFold can
                // restore it when the row is bound again.
                rowView.findViewById<View>(R.id.reviewSellerReplyUnfoldGradientView).setOnClickListener { v -> expandSellerReply(rowView, v) }
                rowView.findViewById<View>(R.id.reviewSellerReplyFoldClickAreaView).setOnClickListener { v -> collapseSellerReply(rowView, v) }

            } catch (e: Exception) {
                AppLog.logException("ProductCellReviewRow", e)
            }

            return rowView
        }

        /**
         * Rebinds a row made by createView. v.tag must be its CellTag, or the cast throws outside
         * the try. The tag is changed in place rather than replaced, so every listener and view
         * holding that tag sees the new data and position. Each section sets both its shown and
         * hidden state because the view may still show the previous review. An exception anywhere
         * in the try is logged and stops the rest of the bind, including the impression log at the
         * end.
         */
        @JvmStatic
        fun bindView(context: Context, cell: JSONObject, data: Any, v: View, position: Int, listener: CellClickListener) {
            val oTag1 = v.tag as CellTag
            oTag1.data = data as JSONObject
            oTag1.position = position
            try {
                val profileContainer = v.findViewById<View>(R.id.profile_container)
                bindProfile(context, profileContainer as LinearLayout, oTag1)
                val reportBtn = profileContainer.findViewById<View>(R.id.review_report)
                // The report listener is set again on each bind, replacing the one from
                // createView. Both resolve the review through the row tag.
                if (oTag1.data.optJSONObject("reportForm") != null) {
                    reportBtn.visibility = View.VISIBLE
                    reportBtn.setOnClickListener { btn -> onReportClick(v, context, btn) }
                } else {
                    reportBtn.visibility = View.GONE
                }
                bindMetaData(v, data)
                // evlPnt is the number of filled stars. For example, 3 gives star1 to star3 the
                // yellow drawable and star4 and star5 the grey one. A value of 0 or a missing key
                // leaves all five grey, and any value from 5 upward fills all five.
                val starCount = oTag1.data.optInt("evlPnt", 0)
                for (i in 0 until starIds.size) {
                    val v1 = v.findViewById<View>(starIds[i]) as ImageView
                    if (starCount > i) {
                        v1.setImageResource(R.drawable.ic_star_m_y)
                    } else {
                        v1.setImageResource(R.drawable.ic_star_m_g)
                    }
                }
                // The star layout gets a spoken description with the star count formatted into a
                // string resource.
                v.findViewById<View>(R.id.star_layout).contentDescription =
                    context.resources.getString(R.string.accessibility_pdp_review_row_star_store).format(starCount)
                val txtOptionTitle = v.findViewById<TextView>(R.id.txtOptionTitle)
                val txtOptionData = v.findViewById<TextView>(R.id.txtOptionData)
                val group = v.findViewById<Group>(R.id.option_container)
                val optString = oTag1.data.optString("optionNm")
                // The option block appears only when optionNm has text. optionNm fills both the
                // value and its content description. optionText is the label, and a fixed label
                // replaces it when it is empty.
                if (optString.isNotEmpty()) {
                    group.visibility = View.VISIBLE
                    txtOptionTitle.text = oTag1.data.optString("optionText")
                    txtOptionData.text = oTag1.data.optString("optionNm")
                    txtOptionData.contentDescription = oTag1.data.optString("optionNm")
                    // The option value is wrapped to a width of the screen width minus 102 dp.
                    DisplayUtil.wrapTextLines(txtOptionData, ScreenInfo.shared().widthPx - PuiUtil.dpToPx(102))
                    if (oTag1.data.optString("optionText").isEmpty()) {
                        txtOptionTitle.text = "선택 옵션"
                    }
                } else {
                    group.visibility = View.GONE
                }

                val iconContainer = v.findViewById<LinearLayout>(R.id.icon_container)
                // Chips from the review previously bound to this reused row are cleared before the
                // new ones are added.
                iconContainer.removeAllViews()
                val rankeval = oTag1.data.optJSONArray("evlList")
                if (rankeval != null && rankeval.length() > 0) {
                    iconContainer.visibility = View.VISIBLE
                    // Converts 4 dp to pixels for the gap between chips, truncating the result. At
                    // a display density of 3.0 this gives 12 px.
                    val interval = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics).toInt()
                    // The same LayoutParams instance is given to every chip, so each chip gets the
                    // same wrap-content size and the same right margin.
                    val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    lp.rightMargin = interval
                    for (i in 0 until rankeval.length()) {
                        val eval = rankeval.optJSONObject(i)
                        val evlAttrVal = eval.optString("evlAttrVal")
                        // Entries whose evlAttrVal is blank add no chip. If every entry is blank,
                        // the container stays visible but empty.
                        if (!evlAttrVal.isBlank()) {
                            val textColor = eval.optString("textColor")
                            val root = LayoutInflater.from(context).inflate(R.layout.pcell_cell_review_row_eval_item, null) as LinearLayout
                            root.layoutParams = lp
                            val tv = root.findViewById<TextView>(R.id.mark_text)
                            tv.text = eval.optString("evlAttrVal")
                            // A textColor is applied only when present. A string that
                            // Color.parseColor cannot read throws, and the outer catch then ends
                            // the whole bind at this point.
                            if ("" != textColor) {
                                tv.setTextColor(Color.parseColor(textColor))
                            }
                            val markText = eval.optString("name")
                            val tvLabel = root.findViewById<TextView>(R.id.name_text)
                            if (markText.isNotEmpty()) {
                                // The trailing space separates the name label from the value text
                                // next to it.
                                tvLabel.text = "$markText "
                                tvLabel.visibility = View.VISIBLE
                            } else {
                                tvLabel.visibility = View.GONE
                            }
                            iconContainer.addView(root)
                        }
                    }
                } else {
                    iconContainer.visibility = View.GONE
                }
                val touchEffectLayout = v.findViewById<TouchEffectRelativeLayout>(R.id.review_text)
                val txtSubject = v.findViewById<TextView>(R.id.text2)
                // Resets the 10-line limit and turns off ellipsizing on each bind, so the open
                // state of the previous review does not carry over. updateExpandState then applies
                // the real state for this review.
                txtSubject.maxLines = 10
                txtSubject.ellipsize = null
                txtSubject.text = oTag1.data.optString("subject").trim()
                val textContent = oTag1.data.optString("subject")
                // The text area is hidden when the subject is blank after trimming, for example a
                // subject made only of spaces.
                if ("" != textContent.trim()) {
                    touchEffectLayout.visibility = View.VISIBLE
                } else {
                    touchEffectLayout.visibility = View.GONE
                }
                // When the text view already has a layout and laidOutYn has been set, the expand
                // state is applied at once. Otherwise checkTextLayout is posted to run after the
                // next layout pass, when lineCount reflects the new text. In the shown code,
                // laidOutYn is only ever written as "Y", by updateExpandState.
                if (ViewCompat.isLaidOut(txtSubject) && "" != oTag1.data.optString("laidOutYn")) {
                    updateExpandState(context, v, touchEffectLayout, txtSubject, oTag1)
                } else {
                    // The tag is set so that checkTextLayout, which receives only views, can get
                    // the review back.
                    touchEffectLayout.tag = oTag1
                    touchEffectLayout.post { checkTextLayout(touchEffectLayout, context, v) }
                }

                val imgContainer = v.findViewById<View>(R.id.imgContainer)
                val viewer = v.findViewById<View>(R.id.imgContainerScroll) as ShareExoPlayerViewPager
                val imgList = oTag1.data.optJSONArray("imgList")
                // A two-slot flag array for the impression label. Slot 0 becomes '1' if any item's
                // viewType is "img", and slot 1 becomes '1' for any other viewType. Unset slots
                // keep the default char, so they never compare equal to '1'.
                val platRegUrl = CharArray(2)
                if (imgList != null && imgList.length() > 0) {
                    // Images are shown only when disableReviewEval is true, or when the key is
                    // missing and the default of true applies. When it is false, the pager stays
                    // hidden even if images exist.
                    if (oTag1.data.optBoolean("disableReviewEval", true)) {
                        imgContainer.visibility = View.VISIBLE
                        // The pager is made square: its height is set to the screen width minus 32
                        // dp.
                        val width = ScreenInfo.shared().widthPx - PuiUtil.dpToPx(32)
                        viewer.layoutParams.height = width
                        // With three items the counter starts as "1/3". ReviewPageChangeListener
                        // updates it on each swipe. With one item the counter is hidden.
                        if (imgList.length() > 1) {
                            val imgIndex = v.findViewById<TextView>(R.id.img_index_text)
                            imgIndex.text = "1/" + imgList.length()
                            imgIndex.visibility = View.VISIBLE
                        } else {
                            v.findViewById<View>(R.id.img_index_text).visibility = View.GONE
                        }
                        val index = oTag1.data.optInt("REVIEW_ROW_INDEX", 0)
                        // A new adapter and page listener are attached on every bind, so the pager
                        // never shows the previous review's items. The row's REVIEW_ROW_INDEX goes
                        // to the adapter and becomes the position reported on thumbnail clicks.
                        val adapter = ReviewImagePagerAdapter(context, imgList, v, viewer, index)
                        viewer.adapter = adapter
                        viewer.setOnPageChangeListener(ReviewPageChangeListener(v, imgList, oTag1))

                        for (i in 0 until imgList.length()) {
                            val imgInfo = imgList.optJSONObject(i)
                            if ("img" == imgInfo.optString("viewType")) {
                                platRegUrl[0] = '1'
                            } else {
                                platRegUrl[1] = '1'
                            }
                        }
                    } else {
                        imgContainer.visibility = View.GONE
                    }
                } else {
                    imgContainer.visibility = View.GONE
                }

                // The like area appears only when disableReviewEval is true and the review has
                // either non-blank text or at least one image. Otherwise a padding spacer takes
                // its place.
                if (oTag1.data.optBoolean("disableReviewEval", true)) {
                    var textContent2 = oTag1.data.optString("subject")
                    textContent2 = textContent2.trim()
                    if ("" == textContent2 && (imgList == null || imgList.length() <= 0)) {
                        v.findViewById<View>(R.id.like_click_area).visibility = View.GONE
                        v.findViewById<View>(R.id.like_click_area_padding).visibility = View.VISIBLE
                    } else {
                        v.findViewById<View>(R.id.like_click_area).visibility = View.VISIBLE
                        v.findViewById<View>(R.id.like_click_area_padding).visibility = View.GONE
                    }
                } else {
                    v.findViewById<View>(R.id.like_click_area).visibility = View.GONE
                    v.findViewById<View>(R.id.like_click_area_padding).visibility = View.VISIBLE
                }
                val actions = ProductUtils
                actions.initLikeIcon(v, oTag1.data)
                actions.updateLikeTicker(v, oTag1.data)
                // The like label shows likeStr when isLikeYn is "Y" and disLikeStr for any other
                // value, including a missing one.
                if ("Y" == oTag1.data.optString("isLikeYn")) {
                    v.findViewById<TextView>(R.id.like_str).text = oTag1.data.optString("likeStr")
                } else {
                    v.findViewById<TextView>(R.id.like_str).text = oTag1.data.optString("disLikeStr")
                }
                val shareUrl = oTag1.data.optString("shareUrl")
                // The share icon is hidden for a blank URL. shareReview also does nothing beyond
                // logging in that case.
                if (shareUrl.isBlank()) {
                    v.findViewById<View>(R.id.share_img).visibility = View.GONE
                } else {
                    v.findViewById<View>(R.id.share_img).visibility = View.VISIBLE
                }
                val impLog = TrackingLog(ProductUtil.replaceReviewTab("impression.{{tab}}.review"))
                impLog.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
                // Picks the media label from the two flags. Both set gives "동영상,사진", slot 0 alone
                // gives "사진", slot 1 alone gives "동영상", and neither gives "없음". The last case also
                // covers reviews whose images were hidden because disableReviewEval was false.
                val labelType: String = if (platRegUrl[0] == '1' && platRegUrl[1] == '1')
                    "동영상,사진"
                else if (platRegUrl[0] == '1')
                    "사진"
                else if (platRegUrl[1] == '1')
                    "동영상"
                else "없음"
                impLog.putStringField(Log20BodyField.label_type, labelType)
                // RANK_NO is one-based: REVIEW_ROW_INDEX 0 logs rank 1.
                impLog.putIntField(Log20BodyField.RANK_NO, data.optInt("REVIEW_ROW_INDEX") + 1)

                // 판매자 답변
                val sellerReply = oTag1.data.optJSONObject("reply")
                val reviewSellerReplyLayout = v.findViewById<ConstraintLayout>(R.id.reviewSellerReplyLayout)
                // The reply is shown only when the object exists and its "empty" flag is false or
                // missing.
                if (sellerReply != null && !sellerReply.optBoolean("empty")) {
                    reviewSellerReplyLayout.visibility = View.VISIBLE
                    val reviewSellerReplyProfileImageView = v.findViewById<GlideBorderImageView>(R.id.reviewSellerReplyProfileImageView)
                    reviewSellerReplyProfileImageView.setCircleCrop()
                    reviewSellerReplyProfileImageView.setImageUrl(sellerReply.optString("sellerProfileImageUrl"))
                    reviewSellerReplyProfileImageView.setBolderWidth(PuiUtil.dpToPx(1).toFloat())
                    reviewSellerReplyProfileImageView.setBorderColor(Color.parseColor("#eeeeee"))
                    v.findViewById<TextView>(R.id.reviewSellerReplyNameTextView).text = sellerReply.optString("name")
                    v.findViewById<TextView>(R.id.reviewSellerReplyDateTextView).text = sellerReply.optString("updatedAt")
                    val reviewSellerReplyContentTextView = v.findViewById<TextView>(R.id.reviewSellerReplyContentTextView)
                    reviewSellerReplyContentTextView.text = sellerReply.optString("reply")
                    // Folding needs the reply's line count, so whenLaidOut defers it until the
                    // text view has a layout.
                    whenLaidOut(reviewSellerReplyContentTextView) { applySellerReplyFold(v, sellerReply, it) }
                } else {
                    reviewSellerReplyLayout.visibility = View.GONE
                }
                // CUSTOM_YN repeats the reply visibility test, giving "Y" exactly when the seller
                // reply section is shown.
                impLog.putStringField(Log20BodyField.CUSTOM_YN, if (sellerReply != null && !sellerReply.optBoolean("empty")) "Y" else "N")
                ImpressionLogger.logImpression(context, data, impLog)
            } catch (e: Exception) {
                AppLog.logException("ProductCellReviewRow", e)
            }
        }

        /**
         * The order matters: star i is filled when evlPnt is greater than i, so star1 needs at
         * least 1 and star5 needs at least 5.
         */
        private val starIds = intArrayOf(R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5)

        /**
         * Switches reviewOpened between "Y" and "N". Open removes the line limit and shows the
         * fold arrow with the collapse text. Closed restores 10 lines with the expand arrow. The
         * flag is read through the captured oTag and written through the clicked view's tag. Both
         * are the row's single CellTag, because createView sets it on both views and bindView only
         * mutates it. The stored flag lets updateExpandState restore the state on rebind.
         */
        private fun toggleReviewText(v: View, oTag: CellTag, txtSubject: TextView, context: Context, it: View) {
            try {
                val oTagDelegate = it.tag as CellTag
                var trackingLog = TrackingLog(ProductUtil.replaceReviewTab("click.{{tab}}.thumbnail_on_review_more"))
                trackingLog.putStringField(Log20BodyField.BTN_NAME, "-")
                // Logs a one-based rank, so row index 4 is sent as 5.
                trackingLog.putIntField(Log20BodyField.RANK_NO, oTagDelegate.data.optInt("REVIEW_ROW_INDEX", 0) + 1)
                ClickTracker.track(it, trackingLog)
                val moreText = v.findViewById<TextView>(R.id.text2_more)
                val isOpened = "Y" == oTag.data.optString("reviewOpened", "N")
                if (isOpened) {
                    oTagDelegate.data.put("reviewOpened", "N")
                    txtSubject.maxLines = 10
                    moreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_small_expand, 0)
                    moreText.text = context.getString(R.string.review_view_more)
                } else {
                    oTagDelegate.data.put("reviewOpened", "Y")
                    txtSubject.maxLines = Integer.MAX_VALUE
                    moreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_small_fold, 0)
                    moreText.text = context.getString(R.string.review_view_collapse)
                }
                // Both the text and the row are invalidated so the new line limit and label are
                // redrawn.
                v.findViewById<View>(R.id.text2).invalidate()
                v.invalidate()
            } catch (e: Exception) {
                AppLog.logException("ProductCellReviewRow", e)
            }
        }

        /**
         * Runs from the post in bindView. If the text still has no layout, nothing is applied and
         * no further attempt is scheduled, so the row keeps the reset state that bindView gave it.
         */
        private fun checkTextLayout(v: TouchEffectRelativeLayout, context: Context, rowView: View) {
            try {
                val text2 = v.findViewById<TextView>(R.id.text2)
                if (ViewCompat.isLaidOut(text2)) {
                    updateExpandState(context, rowView, v, text2, v.tag as CellTag)
                }
            } catch (e: Exception) {
                AppLog.logException("ProductCellReviewRow", e)
            }
        }

        /**
         * Decides whether the body is expandable. More than 10 lines, or an earlier "Y" mark,
         * makes the area clickable, turns on the touch effect, shows the more control and
         * ellipsizes the end. The mark is then saved, so later binds of a long review take this
         * branch without relying on lineCount. For example, 14 lines takes this branch. Six lines
         * with no mark leaves the area inert and the control hidden. The second half then applies
         * reviewOpened: unlimited lines with the fold label, or 10 lines with the expand label.
         */
        fun updateExpandState(context: Context, view: View, touchEffectLayout: TouchEffectRelativeLayout, txtSubject: TextView, oTag: CellTag) {
            try {
                if (txtSubject.lineCount > 10 || "Y" == oTag.data.optString("laidOutYn")) {
                    touchEffectLayout.setClickable(true)
                    touchEffectLayout.touchEffect.effectOn = true
                    touchEffectLayout.touchEffect.calcDispatchDrawRect = true
                    view.findViewById<View>(R.id.text2_more).visibility = View.VISIBLE
                    oTag.data.put("laidOutYn", "Y")
                    txtSubject.ellipsize = TextUtils.TruncateAt.END
                    txtSubject.tag = oTag.position
                } else {
                    touchEffectLayout.setClickable(false)
                    touchEffectLayout.touchEffect.effectOn = false
                    touchEffectLayout.touchEffect.calcDispatchDrawRect = false
                    view.findViewById<View>(R.id.text2_more).visibility = View.GONE
                    txtSubject.ellipsize = null
                }
                val moreText = view.findViewById<TextView>(R.id.text2_more)
                if ("Y" == oTag.data.optString("reviewOpened", "N")) {
                    view.findViewById<TextView>(R.id.text2).setMaxLines(Integer.MAX_VALUE)
                    moreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_small_fold, 0)
                    moreText.text = "닫기"
                } else {
                    view.findViewById<TextView>(R.id.text2).maxLines = 10
                    moreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_small_expand, 0)
                    moreText.text = "더보기"
                }
            } catch (e: Exception) {
                AppLog.logException("ProductCellReviewRow", e)
            }
        }

        /**
         * Fills the meta line or hides it. The container is hidden when meta is missing, has no
         * keys, has an empty title, lacks a data array, or has an empty array. metaBlind shows a
         * lock icon with empty text and skips the data. Otherwise the entries are joined with "/",
         * so ["A","B","C"] shows as "A/B/C".
         */
        private fun bindMetaData(v: View, review: JSONObject) {
            val container = v.findViewById<Group>(R.id.metaData_container)
            val metaTextView = v.findViewById<TextView>(R.id.txtMetaTitle)
            val metaDataTextView = v.findViewById<TextView>(R.id.txtMetaData)
            try {
                val metaObject = review.optJSONObject("meta")
                if (metaObject == null || metaObject.length() == 0 || metaObject.optString("title").isEmpty()) {
                    container.visibility = View.GONE
                    return
                }
                container.visibility = View.VISIBLE
                metaTextView.text = metaObject.optString("title")
                if (metaObject.optBoolean("metaBlind")) {
                    metaDataTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_lock, 0, 0, 0)
                    metaDataTextView.text = ""
                    return
                }

                val data = metaObject.optJSONArray("data") ?: run {
                    container.visibility = View.GONE
                    return
                }
                if (data.length() <= 0) {
                    container.visibility = View.GONE
                    return
                }

                // Clears any lock icon left from a blinded review previously bound to this reused
                // row.
                metaDataTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                val values = ArrayList<String>()
                // Despite its name this holds the length, and the exclusive range walks indices 0
                // through length - 1.
                val lastIndex = data.length()
                for (i in 0 until lastIndex) {
                    val metaData = data.optString(i)
                    values.add(metaData)
                }
                metaDataTextView.text = values.joinToString("/")
            } catch (e: Exception) {
                AppLog.logException("ProductCellReviewRow", e)
            }
        }

        private fun bindProfile(context: Context, parent: LinearLayout, oTag: CellTag) {
            try {
                val profileObject = oTag.data
                // A missing profileRank becomes 999. That falls to the else branch: grey rank
                // text, no-stroke background, normal weight and no medal.
                val rank = profileObject.optInt("profileRank", 999)
                val rankColor: String
                var profileBack = R.drawable.img_profile_nostroke
                var rankIcon = R.drawable.img_bronze_reviewlist

                // Ranks 1 to 3 set a background, a colour and a medal icon. Ranks 10, 50 and 100
                // set only a background and a colour. Every branch assigns rankColor, which is why
                // it can be a val declared without a value.
                when (rank) {
                    1 -> {
                        profileBack = R.drawable.img_profile_gold
                        rankColor = "#ffc300"
                        rankIcon = R.drawable.img_gold_reviewlist
                    }
                    2 -> {
                        profileBack = R.drawable.img_profile_silver
                        rankColor = "#a3a3ac"
                        rankIcon = R.drawable.img_silver_reviewlist
                    }
                    3 -> {
                        profileBack = R.drawable.img_profile_bronze
                        rankColor = "#f6a167"
                        rankIcon = R.drawable.img_bronze_reviewlist
                    }
                    10 -> {
                        rankColor = "#5676da"
                        profileBack = R.drawable.img_profile_purple
                    }
                    50 -> {
                        rankColor = "#FF0038"
                        profileBack = R.drawable.img_profile_red
                    }
                    100 -> {
                        rankColor = "#36bca4"
                        profileBack = R.drawable.img_profile_turquiose
                    }
                    else -> {
                        rankColor = "#999999"
                    }
                }

                // The avatar block is shown only when profileImgDispYn is exactly "Y". A missing
                // key counts as "N".
                if ("Y" == profileObject.optString("profileImgDispYn", "N")) {
                    parent.findViewById<View>(R.id.rl_profile).visibility = View.VISIBLE
                    val profileImage = parent.findViewById<GlideImageView>(R.id.image_profile)
                    profileImage.setDefaultImageResId(R.drawable.img_noprofile)
                    profileImage.setImageUrl(profileObject.optString("profileImg"))
                    parent.findViewById<ImageView>(R.id.image_profile_back).setBackgroundResource(profileBack)
                } else {
                    parent.findViewById<View>(R.id.rl_profile).visibility = View.GONE
                }

                // The nickname is shown when it is non-empty. Otherwise the display falls back to
                // memId.
                val memId = if ("" != (profileObject.optString("profileNckNm"))) profileObject.optString("profileNckNm") else profileObject.optString("memId")
                if ("" != profileObject.optString("profileRankTxt")) {
                    val profileRankingText = parent.findViewById<TextView>(R.id.text7)
                    profileRankingText.visibility = View.VISIBLE
                    parent.findViewById<View>(R.id.view_dot).visibility = View.VISIBLE
                    profileRankingText.text = profileObject.optString("profileRankTxt")
                    // Bold applies to any rank up to 3, including 0. For example, rank 2 text is
                    // bold silver and rank 50 is normal-weight red.
                    if (rank <= 3) {
                        profileRankingText.setTypeface(null, Typeface.BOLD)
                    } else {
                        profileRankingText.setTypeface(null, Typeface.NORMAL)
                    }
                    profileRankingText.setTextColor(Color.parseColor(rankColor))
                } else {
                    parent.findViewById<View>(R.id.text7).visibility = View.GONE
                    parent.findViewById<View>(R.id.view_dot).visibility = View.GONE
                }

                val rankingMedalImage = parent.findViewById<ImageView>(R.id.image_medal)
                // The medal needs a rank from 1 to 3 in practice, and 0 is excluded explicitly.
                // Rank 3 shows the bronze icon, while 0 and 999 hide the medal.
                if (rank <= 3 && rank != 0) {
                    rankingMedalImage.setBackgroundResource(rankIcon)
                    rankingMedalImage.visibility = View.VISIBLE
                } else {
                    rankingMedalImage.visibility = View.GONE
                }
                (parent.findViewById<View>(R.id.text4) as TextView).text = memId
                (parent.findViewById<View>(R.id.text5) as TextView).text = profileObject.optString("createDt")
                // The listener is attached only when profileLnk exists. The JSON is stored on the
                // area's tag because openReviewerProfile reads the link from the clicked view's
                // tag.
                if (profileObject.has("profileLnk")) {
                    val profileArea = parent.findViewById<ViewGroup>(R.id.te_profile_area)
                    profileArea.setOnClickListener{ v -> openReviewerProfile(oTag, v) }
                    profileArea.tag = profileObject
                }
                // reviewType "2" shows the badge, which opens a fixed info link through
                // openReviewEpgInfo.
                if ("2" == profileObject.optString("reviewType")) {
                    parent.findViewById<View>(R.id.exp_badge).visibility = View.VISIBLE
                    parent.findViewById<View>(R.id.exp_badge).setOnClickListener { view -> openReviewEpgInfo(view) }
                } else {
                    parent.findViewById<View>(R.id.exp_badge).visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logException("ProductCellReviewRow", e)
            }
        }

        /**
         * Logs a one-based POSITION_L2, then opens the profileLnk from the JSON that bindProfile
         * put on the clicked view's tag.
         */
        private fun openReviewerProfile(oTag: CellTag, v: View) {
            try {
                val profileLog = TrackingLog("click.review.reviewer")
                if (oTag.data != null) {
                    profileLog.putIntField(Log20BodyField.POSITION_L2, oTag.data.optInt("REVIEW_ROW_INDEX", 0) + 1)
                }
                ClickTracker.track(v, profileLog)
                val profileData = v.tag as JSONObject
                HbComponentManager.getInstance().openAppLink(profileData.optString("profileLnk"))
            } catch (e: Exception) {
                AppLog.logException("ProductCellReviewRow", e)
            }
        }

        /**
         * Logs the like click, then delegates the like request to
         * ProductUtils.requestLikeWithLogin with the row and its data. The passed block calls
         * logBrazeLike.
         */
        private fun onLikeClick(v: View, context:Context, clicked: View) {
            try {
                val oTag = v.tag as CellTag
                val trackingLog = TrackingLog("click.review.like")
                if (oTag.data != null) {
                    trackingLog.putIntField(Log20BodyField.POSITION_L2, oTag.data.optInt("REVIEW_ROW_INDEX", 0) + 1)
                }
                ClickTracker.track(clicked, trackingLog)
                val actions = ProductUtils
                actions.requestLikeWithLogin(context, v, oTag.data) {
                    logBrazeLike(oTag, v)
                }
            } catch (e: Exception) {
                AppLog.logException("ProductCellReviewRow", e)
            }
        }

        /**
         * Sends nothing when the review has no brazeLog object. isLikeYn is read when the block
         * runs. findFragment throws when the view is not inside a ProductFragment; runCatching
         * turns that into null, so the send is skipped.
         */
        private fun logBrazeLike(oTag: CellTag, v: View) {
            val brazeObject = oTag.data.optJSONObject("brazeLog") ?: return
            val isLiked = "Y" == oTag.data.optString("isLikeYn")
            runCatching { v.findFragment<ProductFragment>() }.getOrNull()?.brazeLogger?.sendObjectWithAttributes(brazeObject, isLiked, false)
        }

        /**
         * Logs a one-based POSITION_L2, then passes the row's data to
         * ProductUtils.showReportWithLogin.
         */
        private fun onReportClick(v: View, context: Context, clicked: View) {
            try {
                val cell = v.tag as CellTag
                val trackingLog = TrackingLog("click.review.notify")
                if (cell.data != null) {
                    trackingLog.putIntField(Log20BodyField.POSITION_L2, cell.data.optInt("REVIEW_ROW_INDEX", 0) + 1)
                }
                ClickTracker.track(clicked, trackingLog)
                val actions = ProductUtils
                actions.showReportWithLogin(context, cell.data)
            } catch (e: Exception) {
                AppLog.logException("ProductCellReviewRow", e)
            }
        }

        /**
         * Opens a fixed app link after tracking the click. A failure is logged with logFailure
         * instead of logException.
         */
        private fun openReviewEpgInfo(it: View) {
            try {
                ClickTracker.trackClick(it)
                HbComponentManager.getInstance().openAppLink("http://m.shop.example/MW/MyPage/reviewEpgInfo.tmall")
            } catch (e: Exception) {
                AppLog.logFailure(e)
            }
        }
        /**
         * After logging, builds a plain-text ACTION_SEND intent with a fixed subject and shareUrl
         * as the body, and starts a chooser through Intro.instance. The URL comes from the row
         * tag, while RANK_NO comes from the oTag captured in createView.
         */
        private fun shareReview(v: View, oTag: CellTag, it: View) {
            try {
                val oTagDelegate = v.tag as CellTag
                val trackingLog = TrackingLog(ProductUtil.replaceReviewTab("click.{{tab}}.11seconds_share"))
                trackingLog.putIntField(Log20BodyField.RANK_NO, oTag.data.optInt("REVIEW_ROW_INDEX", 0))
                ClickTracker.track(it, trackingLog)
                val shareUrl = oTagDelegate.data.optString("shareUrl")
                if (!shareUrl.isBlank()) {
                    val share = Intent(Intent.ACTION_SEND)
                    share.setType("text/plain")
                    val subject = "[모바일 예시몰]"
                    share.putExtra(Intent.EXTRA_SUBJECT, subject)
                    share.putExtra(Intent.EXTRA_TEXT, shareUrl)
                    Intro.instance.startActivity(Intent.createChooser(share, "공유하기"))
                }
            } catch (e: Exception) {
                AppLog.logException("ProductCellReviewRow", e)
            }
        }

        /**
         * Reads the stored spread flag, which is false when missing, and hands it to
         * applyFoldState as isFolded.
         */
        private fun applySellerReplyFold(view: View, sellerReply: JSONObject, content: TextView) {
            val unfoldGroup = view.findViewById<Group>(R.id.reviewSellerReplyUnFoldGroup)
            val foldGroup = view.findViewById<Group>(R.id.reviewSellerReplyFoldGroup)
            applyFoldState(content, unfoldGroup, foldGroup, sellerReply.optBoolean("IS_REVIEW_SELLER_REPLY_CONTENT_SPREAD"))
        }

        /**
         * Runs the block at once when the view already has a layout. Otherwise the block is posted
         * once, with no retry.
         */
        private fun whenLaidOut(view: TextView, block: (TextView) -> Unit) {
            if (ViewCompat.isLaidOut(view)) {
                block(view)
            } else {
                view.post { block(view) }
            }
        }

        private fun applyFoldState(
            sellerReplyContent: TextView,
            unfoldGroup: Group,
            foldGroup: Group,
            isFolded: Boolean
        ) {
            // Fold controls appear only when the reply has more than 3 lines. For example, 5 lines
            // with the flag false is limited to 3 lines and shows the unfold gradient. At 3 lines
            // or fewer, both groups are hidden and maxLines is left as it is.
            val status = sellerReplyContent.lineCount > 3
            if (status) {
                setFoldVisibility(sellerReplyContent, unfoldGroup, foldGroup, isFolded)
            } else {
                unfoldGroup.visibility = View.GONE
                foldGroup.visibility = View.GONE
            }
        }

        private fun setFoldVisibility(
            sellerReplyContent: TextView,
            unfoldGroup: Group,
            foldGroup: Group,
            isFolded: Boolean
        ) {
            // isFolded true means fully expanded: unlimited lines and the fold control showing.
            // False means a 3-line limit with the unfold gradient showing.
            if (isFolded) {
                sellerReplyContent.maxLines = Integer.MAX_VALUE
                unfoldGroup.visibility = View.GONE
                foldGroup.visibility = View.VISIBLE
            } else {
                sellerReplyContent.maxLines = 3
                unfoldGroup.visibility = View.VISIBLE
                foldGroup.visibility = View.GONE
            }
        }

        /**
         * Expands the reply, stores true in the reply JSON under the row tag so a rebind keeps it
         * open, and then tracks the click. The safe casts skip storing the flag when the tag or
         * reply is missing.
         */
        private fun expandSellerReply(v: View, it: View) {
            val sellerReplyContent = v.findViewById<TextView>(R.id.reviewSellerReplyContentTextView)
            val unfoldGroup = v.findViewById<Group>(R.id.reviewSellerReplyUnFoldGroup)
            val foldGroup = v.findViewById<Group>(R.id.reviewSellerReplyFoldGroup)
            setFoldVisibility(sellerReplyContent, unfoldGroup, foldGroup, true)
            (v.tag as? CellTag)?.data?.optJSONObject("reply")?.put("IS_REVIEW_SELLER_REPLY_CONTENT_SPREAD", true)
            val trackingLog = TrackingLog("click.reviewtab.seller_comment_more")
            ClickTracker.track(v, trackingLog)
        }

        /**
         * Mirrors expandSellerReply: stores false and limits the reply to 3 lines. No tracking log
         * is sent here.
         */
        private fun collapseSellerReply(v: View, it: View) {
            val sellerReplyContent = v.findViewById<TextView>(R.id.reviewSellerReplyContentTextView)
            val unfoldGroup = v.findViewById<Group>(R.id.reviewSellerReplyUnFoldGroup)
            val foldGroup = v.findViewById<Group>(R.id.reviewSellerReplyFoldGroup)
            setFoldVisibility(sellerReplyContent, unfoldGroup, foldGroup, false)
            (v.tag as? CellTag)?.data?.optJSONObject("reply")?.put("IS_REVIEW_SELLER_REPLY_CONTENT_SPREAD", false)
        }

        /**
         * The click is tracked before any checks. The method then returns quietly when the row has
         * no CellTag or the review has no reply object. Otherwise it opens storeMwUrl from the
         * reply.
         */
        private fun openSellerStore(v: View, it: View) {
            val trackingLog = TrackingLog("click.reviewtab.seller_profile")
            ClickTracker.track(v, trackingLog)
            val oTag = v.tag as? CellTag ?: return
            val sellerReply = oTag.data?.optJSONObject("reply") ?: return
            val storeUrl: String? = sellerReply.optString("storeMwUrl")
            if (storeUrl != null) {
                HbComponentManager.getInstance().openAppLink(storeUrl)
            }
        }

        /**
         * Keeps the page counter in sync with the pager. Selecting index 1 of four items shows
         * "2/4". Each selection also sends a log with a one-based row position.
         */
        private class ReviewPageChangeListener(
                private val v: View,
                private val imgList: JSONArray,
                private val oTag1: CellTag
        ) : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                try {
                    v.findViewById<TextView>(R.id.img_index_text).text = (position + 1).toString() + "/" + imgList.length()
                    val trackingLog = TrackingLog("impression.review.thumbnail_on_review_detail")
                    if (oTag1.data != null) {
                        trackingLog.putIntField(Log20BodyField.POSITION_L2, oTag1.data.optInt("REVIEW_ROW_INDEX", 0) + 1)
                    }
                    ClickTracker.track(v, trackingLog)
                } catch (e: Exception) {
                    AppLog.logException("ProductCellReviewRow", e)
                }

            }

        }

        /**
         * Supplies one page per imgList entry. instantiateItem returns the page view itself, which
         * is why isViewFromObject compares by identity and destroyItem removes the object as a
         * View.
         */
        private class ReviewImagePagerAdapter(
                private val context: Context,
                private val imgList: JSONArray,
                private val view: View,
                private val sharePlayerViewPager: ShareExoPlayerViewPager,
                private val rowIndex: Int
        ) : PagerAdapter() {

            override fun getCount(): Int {
                return imgList.length()
            }

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return view === obj
            }

            /**
             * Inflates a page for the entry at position. Items whose viewType is not "img" show
             * the play icon and start playback through ShareExoPlayerUtil.playVideoAtIndex at this
             * page index. A null entry yields a view that is returned but never added to the
             * container. The page tag holds the item JSON.
             */
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val inflater = LayoutInflater.from(context)
                val imgView = inflater.inflate(R.layout.pcell_cell_review_row_img_item, null)
                try {
                    val data = imgList.optJSONObject(position)
                    if (data != null) {
                        val context = context
                        val view = view
                        val viewPager = sharePlayerViewPager
                        val position = position
                        val trackIndex = rowIndex
                        val imgUrl = data.optString("imgUrl")
                        if ("img" == data.optString("viewType")) {
                            imgView.findViewById<View>(R.id.play1).visibility = View.GONE
                        } else {
                            imgView.findViewById<View>(R.id.play1).visibility = View.VISIBLE
                            ShareExoPlayerUtil.playVideoAtIndex(context, view, viewPager, position, imgView.findViewById<BaseSharePlayerLayout>(R.id.productVideoPlayer), data, true, false, false, false, true)
                        }
                        val imgView1 = imgView.findViewById<GlideImageView>(R.id.img1)
                        imgView1.setDefaultImageResId(R.drawable.thum_default)
                        imgView1.setImageUrl(imgUrl)
                        // 스크린 리더기 콘텐츠 설명 설정
                        imgView1.contentDescription = "사용자 등록 이미지, 포토리뷰 화면으로 이동 버튼"
                        imgView.tag = data
                        // The click passes rowIndex, which is the review's REVIEW_ROW_INDEX rather
                        // than the page index, as the position.
                        imgView.setOnClickListener { v -> onThumbnailClick(data, trackIndex, imgView, v) }
                        val parent = container as ViewGroup
                        parent.addView(imgView)
                    }
                } catch (e: Exception) {
                    AppLog.logException("ProductCellReviewRow", e)
                }

                return imgView
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                try {
                    container.removeView(obj as View)
                } catch (e: Exception) {
                    AppLog.logException("ProductCellReviewRow", e)
                }

            }

            /**
             * The parameter named context is the clicked View, and v is the page view. For "mov"
             * items, Intro.showVideoAutoStartPopup is shown first. When it returns true, this
             * method stops, and the dismiss listener later calls openVideoOrThumbnail. In every
             * other case, ProductUtils.onReviewThumbnailClick runs at once with the clicked view
             * and the row index.
             */
            private fun onThumbnailClick(data: JSONObject, position: Int, v: View, context: View) {
                // 썸네일을 클릭하여 포토/동영상 리뷰 화면으로 이동
                try {
                    val dialogType = data.optString("viewType")
                    if ("mov" == dialogType) {
                        val messageText = "리뷰 동영상을 자동재생으로\n" + "변경하고 편하게 보세요!"
                        val dismissListener = Intro.PopupDismissListener {
                            openVideoOrThumbnail(context, position, v)
                        }
                        val isBlocking = Intro.showVideoAutoStartPopup(messageText, "자동재생", "click.11seconds_popup.btn", Intro.VideoAutoStartSettingPopupType.PDP_REVIEW, dismissListener)
                        if (isBlocking) return
                    }
                    ProductUtils.onReviewThumbnailClick(context, position, ProductUtil.replaceReviewTab("click.{{tab}}.thumbnail_on_review_detail"), MarketType.OM)
                } catch (e: Exception) {
                    AppLog.logException("ProductCellReviewRow", e)
                }

            }

            /**
             * The parameter named v is the clicked view and context is the page view. When
             * autoplay is off, this runs the same thumbnail action as onReviewThumbnailClick. When
             * autoplay is on, it only requests a new layout of the player inside the page.
             */
            private fun openVideoOrThumbnail(v: View, position: Int, context: View) {
                if (!Intro.isVideoAutoPlayEnabled()) {
                    ProductUtils.onReviewThumbnailClick(v, position, ProductUtil.replaceReviewTab("click.{{tab}}.thumbnail_on_review_detail"), MarketType.OM)
                    return
                }
                val videoPlayerLayout = context.findViewById<BaseSharePlayerLayout>(R.id.productVideoPlayer)
                videoPlayerLayout.requestLayout()
            }
        }
    }
}
