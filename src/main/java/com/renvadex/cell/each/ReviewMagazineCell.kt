/*
 * Binds a review magazine cell from a JSON item with three optional sections: "profileInfo",
 * "productInfo" and "contentsInfo". createListCell inflates the layout, puts a CellTag on the root
 * and wires the click listeners once. updateListCell refreshes that tag's view and data, copies
 * the same tag onto the clickable children, and calls bindCell. Click handlers read the data back
 * from the CellTag, copy PL1 and PL2 from the item into the section object, log the click and open
 * the section's "linkUrl". A review without an image expands in place instead, and the
 * "reviewOpened" flag written into the contents JSON keeps it expanded across rebinds.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.global.anim.FadeOutHelper
import com.renvadex.global.anim.MorphAnimation
import com.renvadex.global.util.ScreenInfo
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DiscountUtil
import com.renvadex.util.DisplayUtil
import com.renvadex.util.SpannableTextManager
import com.renvadex.view.GlideBorderImageView
import com.renvadex.view.GlideSoldOutAdultImageView
import org.json.JSONObject

abstract class ReviewMagazineCell {

    companion object {
        private const val TAG = "CellSearchReviewMagazine"

        // [C] 리뷰 내용 펼치기/접기(Flex/Wrap) 클릭리스너 ClickHandler
        private val clickHandler = ::onReviewClick

        // [C] 리뷰 내용 클릭
        private fun onReviewClick(view: View) {
            try {
                // The clicked view must hold the CellTag that updateListCell copies onto
                // more_layout and review_content.
                val tag = view.tag as CellTag
                val data = tag.data
                // This writes PL1 and PL2 into the item's own "contentsInfo" object, so they stay
                // in the data. If that object is missing, put throws and the catch only logs.
                val optJSONObject = data.optJSONObject("contentsInfo").apply {
                    put("PL1", tag.data.optInt("PL1"))
                    put("PL2", tag.data.optInt("PL2"))
                }
                val imageUrl = optJSONObject.optString("imageUrl")

                ClickTracker.logClick(view, TrackingLog(optJSONObject))

                if (imageUrl.isBlank()) { // [C] 이미지가 없으면 클릭시 텍스트가 펼쳐져야해서
                    // Expanding happens only once. It lifts the line limit, hides the more area
                    // and stores "Y", so a later bindReviewContent keeps the text expanded; a
                    // click while already open does nothing.
                    if (optJSONObject.optString("reviewOpened", "N") == "N") {
                        tag.view.findViewById<TextView>(ViewIds.review_content).maxLines = Int.MAX_VALUE
                        tag.view.findViewById<View>(ViewIds.more_layout).visibility = View.GONE
                        optJSONObject.put("reviewOpened", "Y")

                        MorphAnimation.startMorphFull(tag.view.findViewById(ViewIds.image_text_review_layout), 2, 200)
                    }
                } else {
                    // When the review has an image, a click opens the link instead of expanding.
                    val linkUrl = optJSONObject.optString("linkUrl")
                    if (linkUrl.isNotBlank()) {
                        HbComponentManager.getInstance().openAppLink(linkUrl)
                    }
                }

            } catch (e: Exception) {
                AppLog.e(TAG, e)
            }
        }

        // [C] 줄 수와 펼침 여부, 이미지 카운트 표시 여부에 따라 더보기 영역을 보이거나 숨긴다.
        fun updateMoreButton(review_content: TextView, view: View, data: JSONObject, openedBtnClicked: Boolean) {
            val more_layout = view.findViewById<View>(ViewIds.more_layout)
            if (more_layout != null) {
                val contentText = review_content.text.toString()
                // Counts hard line breaks plus one. For example, text with five '\n' characters
                // gives 6, which is more than 5, so the more area shows unless "reviewOpened" is
                // "Y".
                val lineCount = contentText.count { it == '\n' } + 1

                // A true openedBtnClicked, set when the extra-image count is shown, keeps the area
                // visible whatever the line count.
                more_layout.visibility = if (openedBtnClicked || (lineCount > 5 && "Y" != data.optString("reviewOpened"))) View.VISIBLE else View.GONE
            }
        }

        /**
         * Every text field is hidden when its value is blank and shown again when it has one, so a
         * recycled view never keeps a stale nickname or date.
         */
        fun bindProfile(view: View, data: JSONObject) {
            view.findViewById<TextView>(ViewIds.user_id)?.run {
                val nickname = data.optString("nckNm")
                if (nickname.isBlank()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = nickname
                }
            }
            view.findViewById<GlideBorderImageView>(ViewIds.user_img)?.run {
                val imageUrl = data.optString("imageUrl")
                // A blank URL only sets the default drawable and leaves visibility as it was.
                if (imageUrl.isBlank()) {
                    setDefaultImageResId(DrawableIds.ic_profile_photo_basic)
                } else {
                    visibility = View.VISIBLE
                    setImageUrl(imageUrl)
                }
            }
            view.findViewById<View>(ViewIds.profile_layout)?.run {
                tag = data
            }
            view.findViewById<TextView>(ViewIds.review_date_text)?.run {
                val date = data.optString("registerDate")
                if (date.isBlank()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = date
                }
            }
            // [C] 별별별 그리기 계산한다.
            view.findViewById<LinearLayout>(ViewIds.star_layout)?.run {
                // A missing score is drawn as 0.0.
                val score = data.optDouble("satisfactionScore", 0.0)
                DiscountUtil.drawStarRating(this, score)
            }
        }

        fun bindProduct(view: View, data: JSONObject) {
            // [C] 클릭+노출 로깅한다.
            TrackingData.factory.create(data, data.optJSONObject("logData")).attachTo(view.findViewById(ViewIds.product_layout))
            view.findViewById<TextView>(ViewIds.product_title)?.run {
                val productTitle = data.optString("prdNm")
                if (productTitle.isBlank()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = productTitle
                }
            }
            view.findViewById<TextView>(ViewIds.product_option)?.run {
                val productOption = data.optString("optNm")
                if (productOption.isBlank()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = productOption
                }
            }
            view.findViewById<GlideSoldOutAdultImageView>(ViewIds.product_img)?.run {
                val imageUrl = data.optString("imageUrl")
                // Both the product image and the option text hide themselves when their values are
                // blank, and show again on a later bind that has values.
                if (imageUrl.isBlank()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    bindData(imageUrl, data)
                }
            }
        }

        fun bindReviewContent(view: View, data: JSONObject) {
            view.findViewById<TextView>(ViewIds.review_content)?.run {
                val subject = data.optString("subject")
                if (subject.isBlank()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = subject
                }

                // Example on a 360 dp screen: 360 − 34 = 326 dp. If the "imageUrl" key exists, 108
                // dp more is removed for the image column, giving 218 dp. The check uses has(), so
                // a key that is present but blank also narrows the width.
                val screenWidth = ScreenInfo.shared().widthPx - PuiUtil.dpToPx(17 * 2) // 좌우패딩
                val contentMaxWidth =
                    if (data.has("imageUrl")) screenWidth - PuiUtil.dpToPx(18 + 72 + 18) else screenWidth
                DisplayUtil.wrapTextLines(this, contentMaxWidth)

                // A missing flag defaults to "N" and collapses the text to five lines; any other
                // value shows all lines.
                if (data.optString("reviewOpened", "N") == "N") {
                    maxLines = 5
                } else {
                    maxLines = Int.MAX_VALUE
                }
            }
        }

        fun bindContents(view: View, data: JSONObject) {
            // [C][log] 클릭+노출 로깅
            TrackingData.factory.create(data, data.optJSONObject("logData")).attachTo(view.findViewById(ViewIds.image_text_review_layout))

            // Runs first so review_content holds its text before updateMoreButton counts the
            // lines.
            bindReviewContent(view, data)

            // This becomes true only when the "+n" image count is actually shown, and it forces
            // the more area visible.
            var openedBtnClicked = false
            if (data.optString("imageUrl").isNotBlank()) {
                view.findViewById<GlideSoldOutAdultImageView>(ViewIds.review_img)?.run {
                    visibility = View.VISIBLE
                    bindData(data.optString("imageUrl"), data)
                }
                //모어 이미지 카운트
                val moreCount: Int = data.optInt("moreImageCount", 0)
                // The count is suppressed when "adultProduct" is "Y" and the lock-screen flag
                // isTmallStatic is false.
                val isRatingEnabled = "Y" == data.optString("adultProduct") && !LockScreenInstance.getInstance().isTmallStatic
                // [C][image] moreCount >= 1 이고 성인 상품 제한이 아닐 때 '+숫자'를 표시
                if (moreCount > 0 && !isRatingEnabled) {
                    // 카운트
                    view.findViewById<View>(ViewIds.more_layout)?.visibility = View.VISIBLE
                    view.findViewById<TextView>(ViewIds.review_img_count_text)?.run {
                        // For example, moreImageCount 3 shows "+3".
                        text = "+%d".format(moreCount)
                        visibility = View.VISIBLE
                        // Set only if the count view exists.
                        openedBtnClicked = true
                    }
                } else {
                    view.findViewById<TextView>(ViewIds.review_img_count_text)?.visibility = View.GONE
                }
            } else {
                view.findViewById<TextView>(ViewIds.review_img_count_text)?.visibility = View.GONE
                view.findViewById<GlideSoldOutAdultImageView>(ViewIds.review_img)?.visibility = View.GONE
            }

            // [C] 이미지 유무에 따라 더보기 문구와 아이콘을 바꾼다.
            view.findViewById<TextView>(ViewIds.more_text)?.run {
                // Without an image the button reads as expand with a down-arrow icon; with an
                // image it reads as details with a right chevron, matching what onReviewClick
                // does.
                if (data.optString("imageUrl").isBlank()) {
                    text = "펼치기"
                    TextViewDrawables.setRightDrawable(this, DrawableIds.navi_checkmark_expand_more_nor_blue)
                } else {
                    text = "자세히 보기"
                    TextViewDrawables.setRightDrawable(this, DrawableIds.navi_checkmark_small_chevron_right_blue)
                }
            }

            // Runs last so it decides the final visibility of more_layout. For example, an image
            // with no extra images and three-line text ends with the area hidden.
            updateMoreButton(view.findViewById<TextView>(ViewIds.review_content), view, data, openedBtnClicked) // [C] 마지막에 한번만 처리
        }

        /**
         * Each section is bound only when present; a missing section leaves its views as they
         * were.
         */
        fun bindCell(context: Context, data: JSONObject, view: View) {
            try {
                // [C] 프로필영역
                data.optJSONObject("profileInfo")?.let { bindProfile(view, it) }
                // [C] 상품정보
                data.optJSONObject("productInfo")?.let { bindProduct(view, it) }
                // [C] 콘텐츠
                data.optJSONObject("contentsInfo")?.let { bindContents(view, it) }
            } catch (e: Exception) {
                AppLog.e(TAG, e)
            }
        }

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellClickListener): View {
            // The CellTag starts with the creation-time data; updateListCell later replaces its
            // view and data fields on every bind.
            val view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_review_magazine, null, false).apply {
                tag = CellTag(this, data, 0, 0, 0, 0, 0)
            }

            // [C][review] 비공개 리뷰어 툴팁 레이어
            val tooltipLayer = view.findViewById<View>(ViewIds.tooltip_layer)
            // [C] <font color="#0b83e6">비공개</font> 리뷰어 입니다.
            view.findViewById<TextView>(ViewIds.tooltip_title)?.run {
                // Joins two separately coloured spans into one tooltip line.
                text = TextUtils.concat(
                    SpannableTextManager.applyStyles("비공개", "#0b83e6"),
                    SpannableTextManager.applyStyles(" 리뷰어 입니다.", "#111111")
                )
            }
            // [C] 리뷰 이미지 클릭 리스너
            view.findViewById<GlideSoldOutAdultImageView>(ViewIds.review_img)?.setOnClickListener { onReviewImageClick(view, it) }
            // [C] 프로필 클릭리스너
            view.findViewById<View>(ViewIds.profile_layout)?.setOnClickListener { onProfileClick(view, context, tooltipLayer, it) }
            // [C] 리뷰 내용 펼치기/접기 클릭리스너
            view.findViewById<View>(ViewIds.more_layout)?.setOnClickListener { view ->
                clickHandler(view)
            }
            // [C] 리뷰 내용 펼치기/접기 클릭리스너
            view.findViewById<View>(ViewIds.review_content)?.setOnClickListener { view ->
                clickHandler(view)
            }
            // [C] 상품정보 영역 클릭 리스너
            view.findViewById<View>(ViewIds.product_layout)?.setOnClickListener { onProductClick(it) }
            // The listeners registered here read the root's CellTag at click time, so they see the
            // data from the most recent updateListCell.
            return view
        }

        // [C] 리뷰콘텐츠 이미지 클릭
        private fun onReviewImageClick(tagView: View, view: View) {
            try {
                // Reads the root view's tag rather than the image's, because updateListCell does
                // not tag the review image.
                val tag = tagView.tag as CellTag
                val data = tag.data
                // A missing "contentsInfo" throws here, and the catch logs it.
                val linkUrl = data.optJSONObject("contentsInfo").optString("linkUrl")
                ClickTracker.logClick(view, TrackingLog(data.optJSONObject("contentsInfo")))
                if (linkUrl.isNotBlank()) {
                    HbComponentManager.getInstance().openAppLink(linkUrl)
                }
            } catch (e: Exception) {
                AppLog.e(TAG, e)
            }
        }

        // [C] 프로필 클릭
        private fun onProfileClick(tagView: View, context: Context, tooltip_layer: View, view: View) {
            try {
                // Like the image handler, this reads the root tag because profile_layout's own tag
                // holds only the profile JSON.
                val tag = tagView.tag as CellTag
                val profileInfo = tag.data.optJSONObject("profileInfo")
                val linkUrl = profileInfo.optString("linkUrl")
                profileInfo.put("PL1", tag.data.optInt("PL1"))
                profileInfo.put("PL2", tag.data.optInt("PL2"))
                ClickTracker.logClick(view, TrackingLog(profileInfo))

                // With no link, the tooltip fade is toggled using a start delay of 2000 and a
                // duration of 200. HideOnAnimationEnd then sets the tooltip to GONE when the
                // animation ends.
                when {
                    linkUrl.isNotBlank() -> HbComponentManager.getInstance().openAppLink(linkUrl)
                    else -> FadeOutHelper.Builder()
                        .setStartDelay(2000)
                        .setDuration(200)
                        .setListener(HideOnAnimationEnd(tooltip_layer))
                        .build().toggleFade(context, tooltip_layer)
                }
            } catch (e: Exception) {
                AppLog.e(TAG, e)
            }
        }

        // [C] 상품정보 영역 클릭
        private fun onProductClick(view: View) {
            // There is no try/catch here, so product_layout must already hold the CellTag from
            // updateListCell, or the cast throws out of the click.
            val tag = view.tag as CellTag
            // A missing "productInfo" returns before any logging.
            val productInfo = tag.data.optJSONObject("productInfo") ?: return
            val linkUrl = productInfo.optString("linkUrl")
            productInfo.put("PL1", tag.data.optInt("PL1"))
            productInfo.put("PL2", tag.data.optInt("PL2"))
            ClickTracker.logClick(view, TrackingLog(productInfo))
            if (linkUrl.isNotBlank()) {
                HbComponentManager.getInstance().openAppLink(linkUrl)
            }
        }

        // [C] 애니메이션이 끝나면 툴팁을 숨긴다.
        class HideOnAnimationEnd(private val v: View) : FadeOutHelper.FadeListener {
            override fun onAnimationStart() {}
            /**
             * The tooltip view is captured when the listener is built and hidden when the fade
             * finishes.
             */
            override fun onAnimationEnd() {
                v.visibility = View.GONE
            }

            override fun onAnimationRepeat2() {}
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                // This mutates the same CellTag object created in createListCell, so every
                // listener holding it sees the new view and data.
                val cellTag = (view.tag as CellTag).apply {
                    this.view = view
                    this.data = data
                }

                // These three children get the tag because their handlers read the clicked view's
                // own tag.
                view.findViewById<View>(ViewIds.more_layout)?.tag = cellTag
                view.findViewById<View>(ViewIds.review_content)?.tag = cellTag
                view.findViewById<View>(ViewIds.product_layout)?.tag = cellTag

                // Binding runs after the tags are refreshed, so a click during or after the bind
                // uses the current item.
                bindCell(context, data, view)
            } catch (e: Exception) {
                AppLog.e(TAG, e)
            }
        }
    }
}
