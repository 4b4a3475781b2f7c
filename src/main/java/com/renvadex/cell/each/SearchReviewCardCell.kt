/*
 * Builds and fills a search review card showing a reviewer profile, an optional view-more link, a
 * video play count, product details and a video. createListCell inflates the layout once and
 * attaches click handlers for the user icon, the view-more button and the product area.
 * updateListCell then binds one JSON item into that view. The handlers take their JSON from each
 * view's tag, which only the bind helpers set, so taps depend on updateListCell having run first.
 * Each view lookup is null-checked, so a layout that lacks a view simply skips that part.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.R
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.global.anim.FadeOutHelper
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.util.TextStyler
import com.renvadex.video.VideoDisplayUtil
import com.renvadex.view.GlideBorderImageView
import org.json.JSONObject

abstract class SearchReviewCardCell {

    companion object {

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellClickListener): View {

            // The view is created with a null parent and attachToRoot false, which is what the
            // InflateParams suppression above covers.
            val cellView = LayoutInflater.from(context).inflate(R.layout.cell_search_review_card, null, false)

            // 비공개 리뷰어 툴팁
            val layerView = cellView.findViewById<View>(R.id.tooltip_layer)
            // TextUtils.concat keeps each styled piece's own color span, so the two halves of the
            // sentence keep different colors.
            val titleView = cellView.findViewById<TextView>(R.id.tooltip_title)
            if (titleView != null) {
                val styledTitle = TextUtils.concat(
                    TextStyler.applyStyles("비공개", "#0b83e6"),
                    TextStyler.applyStyles(" 리뷰어 입니다.", "#111111"))
                titleView.text = styledTitle
            }
            // The listener captures layerView from creation time, so the tooltip it toggles always
            // belongs to this cell. The profile it needs is read at click time from the tag that
            // bindProfile sets.
            val userIdIconLayoutView = cellView.findViewById<View>(R.id.user_icon_id_layout)
            if (userIdIconLayoutView != null) {
                userIdIconLayoutView.setOnClickListener {
                    onUserIconClick(userIdIconLayoutView, context, layerView, it)
                }
            }

            //더보기
            val viewMoreBtn = cellView.findViewById<View>(R.id.view_more)
            if (viewMoreBtn != null) {
                viewMoreBtn.setOnClickListener {
                    onViewMoreClick(viewMoreBtn, it)
                }
            }

            //상품 정보
            val prodInfoView = cellView.findViewById<View>(R.id.prod_info)
            if (prodInfoView != null) {
                prodInfoView.setOnClickListener {
                    onProdInfoClick(prodInfoView, it)
                }
            }

            return cellView
        }

        /**
         * The click is logged with the profile data before branching. A non-empty "linkUrl" opens
         * that link. Otherwise the private-reviewer tooltip is faded, and
         * HideOnAnimationEndListener sets the layer to GONE when the animation ends.
         */
        private fun onUserIconClick(userIdIconLayoutView: View, context: Context, layerView: View?, it: View?) {
            try {
                // The tag is the profile JSON that bindProfile stores on user_icon_id_layout.
                val data = userIdIconLayoutView.tag as JSONObject
                val linkUrl = data.optString("linkUrl")
                ClickTracker.sendClickLogWithData(it, TrackingLog(data))
                if (StringUtil.isNotEmpty(linkUrl)) {
                    HbComponentManager.getInstance().openAppLink(linkUrl)
                }else{
                    // 링크가 없으면 툴팁을 잠시 보여준 뒤 숨긴다
                    val builder = FadeOutHelper.Builder()
                        .setStartDelay(2000)
                        .setDuration(200)
                        .setListener(HideOnAnimationEndListener(layerView))
                    // If the layout has no tooltip_layer, the !! throws here and the catch below
                    // logs the exception.
                    builder.build().toggleFade(context, layerView!!)
                }

            } catch (e: Exception) {
                // A missing or non-JSON tag also ends up here, so the click only logs the error
                // and does nothing more.
                AppLog.logError("CellSearchReviewCard", e)
            }
        }

        /**
         * Reads the product JSON from the tag, logs the click, and opens "linkUrl" only when it is
         * non-empty.
         */
        private fun onProdInfoClick(prodInfoView: View, it: View?) {
            val prdData = prodInfoView.tag as JSONObject
            ClickTracker.sendClickLog(it)
            val linkUrl = prdData.optString("linkUrl")
            if (StringUtil.isNotEmpty(linkUrl)) {
                HbComponentManager.getInstance().openAppLink(linkUrl)
            }
        }

        private fun onViewMoreClick(viewMoreBtn: View, it: View?) {
            try {
                val data = viewMoreBtn.tag as JSONObject
                // The link is built from the whole item stored on the tag by bindViewMore, with an
                // empty second argument.
                val linkUrl = LinkUrlBuilder.buildAppLink(data, "")
                if (StringUtil.isNotEmpty(linkUrl)) {
                    // Unlike onUserIconClick, the click is logged only when a link was actually
                    // built.
                    ClickTracker.sendClickLogWithData(it, TrackingLog(data, "*all_view", "logData" ))
                    HbComponentManager.getInstance().openAppLink(linkUrl)
                }
            } catch (e: Exception) {
                AppLog.logError("CellSearchReviewCard", e)
            }
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            // All binding runs inside one try. An exception in any step logs the error and skips
            // the steps after it, leaving those views as the previous bind left them.
            try {

                // Tracking data is built from the item and its "logData", marked as shown, and
                // attached to the root view.
                TrackingData.fromJson(data, data.optJSONObject("logData")).setShown(true).attachTo(view)

                val title = view.findViewById<TextView>(R.id.title)
                if (title != null) {
                    val value = data.optString("title")
                    // An empty title hides the view, so a recycled cell does not show the previous
                    // item's title.
                    if (StringUtil.isEmpty(value)) {
                        title.visibility = View.GONE
                    } else {
                        title.visibility = View.VISIBLE
                        title.text = value
                    }
                }

                //profile
                val profileInfo = data.optJSONObject("profileInfo")
                // optJSONObject above returns null when "profileInfo" is absent, so only the
                // profile binding is skipped and view-more, count, product and video still bind.
                if (profileInfo != null) {
                    bindProfile(view, profileInfo)
                }

                // 더보기.
                bindViewMore(view, data)

                // 영상 조회수
                bindMovieCount(view, data)

                //상품 정보
                val productInfo = data.optJSONObject("prdInfo")
                // As with the profile, a missing "prdInfo" skips only the product binding, and the
                // video binding that follows still runs.
                if (productInfo != null) {
                    bindProductInfo(view, productInfo)
                }

                // 영상
                VideoDisplayUtil.getInstance().bindVideo(context, view, data)
                // Tracking for the video view is built from the "movie" object and its own
                // "logData". This runs last, after every view above has been bound.
                TrackingData.fromJson(data.optJSONObject("movie"), data.optJSONObject("movie").optJSONObject("logData")).attachTo(view.findViewById<View>(R.id.prod_video))


            } catch (e: Exception) {
                AppLog.logError("CellSearchReviewCard", e)
            }

        }

        /**
         * Each profile text field is hidden when empty. The same profile object is stored as the
         * tag on both profile_layout and user_icon_id_layout, and onUserIconClick reads the second
         * one.
         */
        private fun bindProfile(view: View, profile: JSONObject) {
            // 프로필
            val userIdView = view.findViewById<TextView>(R.id.user_id)
            if (userIdView != null) {
                val userId = profile.optString("nckNm")
                if (StringUtil.isEmpty(userId)) {
                    userIdView.visibility = View.GONE
                } else {
                    userIdView.visibility = View.VISIBLE
                    userIdView.text = userId
                }
            }

            //프로필 이미지
            val userImgView = view.findViewById<GlideBorderImageView>(R.id.user_img)
            if (userImgView != null) {
                val userImgUrl = profile.optString("imageUrl")
                if (StringUtil.isEmpty(userImgUrl)) {
                    // An empty URL only sets the default image and leaves visibility unchanged,
                    // unlike the other fields, which hide.
                    userImgView.setDefaultImageResId(R.drawable.ic_profile_photo_basic)
                } else {
                    userImgView.visibility = View.VISIBLE
                    userImgView.setImageUrl(userImgUrl)
                }
            }
            //프로필 레이아웃
            val profileLayout = view.findViewById<View>(R.id.profile_layout)
            if (profileLayout != null) {
                TrackingData.fromJson(profile, profile.optJSONObject("logData")).attachTo(profileLayout)
                profileLayout.tag = profile
            }
            // 사용자 아이콘/아이디 레이아웃
            val userIconIdView = view.findViewById<View>(R.id.user_icon_id_layout)
            if (userIconIdView != null) {
                // This is the JSONObject that onUserIconClick casts when the icon is tapped.
                userIconIdView.tag = profile
            }
        }

        /**
         * The view-more row is hidden when "viewMoreText" is empty. Its tag is set to the whole
         * item either way, because onViewMoreClick builds its link from the full item.
         */
        private fun bindViewMore(view: View, data: JSONObject) {
            // 더보기
            val viewMoreLayout = view.findViewById<View>(R.id.view_more)
            if (viewMoreLayout != null) {
                val value = data.optString("viewMoreText")
                if (StringUtil.isEmpty(value)) {
                    viewMoreLayout.visibility = View.GONE
                } else {
                    viewMoreLayout.visibility = View.VISIBLE
                    val viewMoreTitleView = viewMoreLayout.findViewById<TextView>(R.id.view_more_title)
                    if (viewMoreTitleView != null) viewMoreTitleView.text = value
                }
                viewMoreLayout.tag = data
            }
        }

        /** movie 조회수 */
        private fun bindMovieCount(view: View, data: JSONObject) {
            val movieCountView = view.findViewById<TextView>(R.id.movie_count)
            if(movieCountView != null) {

                // The safe call yields null instead of throwing when the item has no "movie"
                // object.
                val movieCount = data.optJSONObject("movie")?.optString("moviePlayCnt")
                val moviePlayCntTitle = data.optJSONObject("movie")?.optString("moviePlayCntTitle")

                if (StringUtil.isEmpty(movieCount) || StringUtil.isEmpty(moviePlayCntTitle)) {
                    movieCountView.visibility = View.GONE
                } else {

                    movieCountView.visibility = View.VISIBLE

                    movieCountView.text = String.format("%s %s", moviePlayCntTitle, CellCreator.addThousandsSeparators(movieCount))
                }
            }
        }

        /**
         * Replaces the click listener set in createListCell with one that captures this
         * productInfo directly, then stores tracking data and the product as the view's tag. Each
         * text and image field below is hidden when its value is empty, so a recycled cell drops
         * stale product details.
         */
        private fun bindProductInfo(view: View, productInfo: JSONObject) {
            //상품정보
            val productInfoLayout = view.findViewById<View>(R.id.prod_info)
            if (productInfoLayout != null) {
                productInfoLayout.setOnClickListener {
                    ClickTracker.sendClickLog(it)
                    val linkUrl = productInfo.optString("linkUrl")
                    if (StringUtil.isNotEmpty(linkUrl)) {
                        HbComponentManager.getInstance().openAppLink(linkUrl)
                    }
                }
                TrackingData.fromJson(productInfo, productInfo.optJSONObject("logData")).attachTo(productInfoLayout)
                productInfoLayout.tag = productInfo
            }

            //상품명
            val prodNameView = view.findViewById<TextView>(R.id.prod_name)
            if (prodNameView != null) {
                val value = productInfo.optString("title")
                if (StringUtil.isEmpty(value)) {
                    prodNameView.visibility = View.GONE
                } else {
                    prodNameView.visibility = View.VISIBLE
                    prodNameView.text = value
                }
            }

            //상품가격
            val prodPriceView = view.findViewById<TextView>(R.id.prod_price)
            if (prodPriceView != null) {
                val value = productInfo.optString("price")
                if (StringUtil.isEmpty(value)) {
                    prodPriceView.visibility = View.GONE
                } else {
                    prodPriceView.visibility = View.VISIBLE
                    // The price and its unit go to separate views, and only the price goes through
                    // addThousandsSeparators.
                    prodPriceView.text = CellCreator.addThousandsSeparators(value)
                }
            }

            //가격단위
            val prodPriceUnitView = view.findViewById<TextView>(R.id.prod_price_unit)
            if (prodPriceUnitView != null) {
                val value = productInfo.optString("unitTxt")
                if (StringUtil.isEmpty(value)) {
                    prodPriceUnitView.visibility = View.GONE
                } else {
                    prodPriceUnitView.visibility = View.VISIBLE
                    // Formatting with "%s" yields the value unchanged.
                    prodPriceUnitView.text = String.format("%s", value)
                }
            }

            //가격옵션
            val prodPriceOptView = view.findViewById<TextView>(R.id.prod_price_opt_text)
            if (prodPriceOptView != null) {
                val value = productInfo.optString("optPrcText")
                if (StringUtil.isEmpty(value)) {
                    prodPriceOptView.visibility = View.GONE
                } else {
                    prodPriceOptView.visibility = View.VISIBLE
                    prodPriceOptView.text = String.format("%s", value)
                }
            }

            //상품이미지
            val prodImgView = view.findViewById<GlideBorderImageView>(R.id.prod_img)
            if (prodImgView != null) {
                val value = productInfo.optString("imageUrl")
                // Unlike the profile image, an empty product image URL hides the view instead of
                // showing a default.
                if (StringUtil.isEmpty(value)) {
                    prodImgView.visibility = View.GONE
                } else {
                    prodImgView.visibility = View.VISIBLE
                    prodImgView.setImageUrl(value)
                }
            }

        }

        /**
         * Only the end callback does anything: it hides the layer it was given. The other
         * callbacks are empty.
         */
        internal class HideOnAnimationEndListener(private val view: View?) : FadeOutHelper.FadeListener {
            override fun onAnimationStart() {}
            override fun onAnimationEnd() {
                view!!.visibility = View.GONE
            }

            override fun onAnimationRepeat2() {}
        }
    }
}
