/*
 * Builds and fills a list cell for a review, made of a reviewer profile, a product and review text
 * with an optional image. createListCell inflates the layout once, stores a CellHolder as the root
 * tag and wires the click handlers. updateListCell then puts the new JSON into that holder, copies
 * the holder onto the clickable child views and calls bindAllInfo, which fills each section from
 * profileInfo, productInfo and contentsInfo. The click handlers read that JSON back from view
 * tags, send a click log and open linkUrl when it is not blank.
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
import com.renvadex.ViewIds
import com.renvadex.LayoutIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellHolder
import com.renvadex.cell.PuiUtil
import com.renvadex.global.anim.AnimationBuilder
import com.renvadex.global.anim.AnimationBuilder.AnimationListener
import com.renvadex.global.util.AppGlobals
import com.renvadex.lockscreen.LockScreenManager
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.Tracker3
import com.renvadex.tracker.TrackerEvent
import com.renvadex.util.ProductViewBinder
import com.renvadex.util.ViewUtil
import com.renvadex.view.GlideBorderImageView
import com.renvadex.view.GlideSoldOutAdultImageView
import org.json.JSONObject
import com.renvadex.manager.HbComponentManager
import com.renvadex.util.Logger

abstract class CellSearchReviewMagazine {

    companion object {

        /**
         * A single listener shared by more_layout and review_content in every cell; it takes the
         * cell's data from the tapped view's tag, so one instance serves all cells.
         */
        private val contentOnClickListener: (View) -> Unit = ContentOnClickListener.instance

        /**
         * v is product_layout, whose tag updateListCell sets to the holder. With no productInfo
         * object it returns before logging. PL1 and PL2 from the cell JSON are copied into
         * productInfo so the click event carries them, and repeated taps just overwrite them.
         */
        private fun handleProductClick(v: View) {
            val holder = v.tag as CellHolder
            val productInfo = holder.info.optJSONObject("productInfo") ?: return
            val linkUrl = productInfo.optString("linkUrl")
            productInfo.put("PL1", holder.info.optInt("PL1"))
            productInfo.put("PL2", holder.info.optInt("PL2"))
            Tracker.sendClickLog(v, TrackerEvent(productInfo))
            if (linkUrl.isNotBlank()) {
                HbComponentManager.getInstance().openUrl(linkUrl)
            }
        }

        /**
         * Reads the holder from the root view's tag, which createListCell sets, because the review
         * image is never tagged. A missing contentsInfo throws inside the try and is only logged.
         */
        private fun handleContentClick(v: View, rootView: View) {
            try {
                val holder = rootView.tag as CellHolder
                val contentsInfo = holder.info.optJSONObject("contentsInfo")
                val linkUrl = contentsInfo.optString("linkUrl")
                Tracker.sendClickLog(v, TrackerEvent(contentsInfo))
                if (linkUrl.isNotBlank()) {
                    HbComponentManager.getInstance().openUrl(linkUrl)
                }
            } catch (e: Exception) {
                Logger.error("CellSearchReviewMagazine", e)
            }
        }

        private fun handleProfileClick(v: View, context: Context, tooltipLayer: View, rootView: View) {
            try {
                val holder = rootView.tag as CellHolder
                val profileInfo = holder.info.optJSONObject("profileInfo")
                val linkUrl = profileInfo.optString("linkUrl")
                profileInfo.put("PL1", holder.info.optInt("PL1"))
                profileInfo.put("PL2", holder.info.optInt("PL2"))
                Tracker.sendClickLog(v, TrackerEvent(profileInfo))
                if (linkUrl.isNotBlank()) {
                    HbComponentManager.getInstance().openUrl(linkUrl)
                } else {
                    // With no profile link, tooltipLayer is animated instead, with a 2000 ms
                    // display and 200 ms fades, and the end callback sets it to GONE.
                    val animation = AnimationBuilder.Builder()
                        .setDisplayDuration(2000L)
                        .setFadeDuration(200L)
                        .setListener(object : AnimationListener {
                            override fun onAnimationEnd() {
                                tooltipLayer.visibility = View.GONE
                            }
                            override fun onAnimationStart() {
                            }
                            override fun onAnimationCancel() {
                            }
                        }).build()
                    animation.start(context, tooltipLayer)
                }
            } catch (e: Exception) {
                Logger.error("CellSearchReviewMagazine", e)
            }
        }

        /**
         * Each view is looked up by id and skipped if absent. A blank nickname or date hides its
         * TextView, while a blank image URL falls back to a default drawable.
         */
        private fun bindProfileInfo(parent: View, profileInfo: JSONObject) {
            val userId = parent.findViewById<TextView>(ViewIds.user_id)
            userId?.let {
                val nckNm = profileInfo.optString("nckNm")
                if (nckNm.isBlank()) it.visibility = View.GONE else {
                    it.visibility = View.VISIBLE
                    it.text = nckNm
                }
            }

            val userImg = parent.findViewById<GlideBorderImageView>(ViewIds.user_img)
            userImg?.let {
                val imageUrl = profileInfo.optString("imageUrl")
                if (imageUrl.isBlank()) {
                    // Visibility is not touched in this branch, so the image keeps whatever
                    // visibility it already had.
                    it.setDefaultImageResId(DrawableIds.ic_profile_photo_basic)
                } else {
                    it.visibility = View.VISIBLE
                    it.setImageUrl(imageUrl)
                }
            }

            // Tagged with profileInfo, but handleProfileClick reads the root view's holder, not
            // this tag.
            val profileLayout = parent.findViewById<View>(ViewIds.profile_layout)
            profileLayout?.run {
                tag = profileInfo
            }

            val registerLayout = parent.findViewById<TextView>(ViewIds.review_date_text)
            registerLayout?.let {
                val registerDate = profileInfo.optString("registerDate")
                if (registerDate.isBlank()) it.visibility = View.GONE else {
                    it.visibility = View.VISIBLE
                    it.text = registerDate
                }
            }

            val starLayout = parent.findViewById<LinearLayout>(ViewIds.star_layout)
            starLayout?.let {
                // A missing or non-numeric score becomes 0.0 before the stars are drawn.
                val satisfactionScore = profileInfo.optDouble("satisfactionScore", 0.0)
                ProductViewBinder.bindStarRating(it, satisfactionScore)
            }
        }

        private fun bindProductInfo(parent: View, productInfo: JSONObject) {
            // Registers impression tracking on product_layout using productInfo and its logData.
            // Title, option and image are then filled, and each one is hidden when its value is
            // blank.
            Tracker3.create(
                productInfo, productInfo.optJSONObject("logData")
            ).bindImpression(parent.findViewById<View>(ViewIds.product_layout))

            val prdNm = parent.findViewById<TextView>(ViewIds.product_title)
            prdNm?.let {
                val prdNameStr = productInfo.optString("prdNm")
                if (prdNameStr.isBlank()) it.visibility = View.GONE else {
                    it.visibility = View.VISIBLE
                    it.text = prdNameStr
                }
            }

            val optNm = parent.findViewById<TextView>(ViewIds.product_option)
            optNm?.let {
                val optNmStr = productInfo.optString("optNm")
                if (optNmStr.isBlank()) it.visibility = View.GONE else {
                    it.visibility = View.VISIBLE
                    it.text = optNmStr
                }
            }

            val productImg = parent.findViewById<GlideSoldOutAdultImageView>(ViewIds.product_img)
            productImg?.let {
                val imageUrl = productInfo.optString("imageUrl")
                if (imageUrl.isBlank()) it.visibility = View.GONE else {
                    it.visibility = View.VISIBLE
                    it.setImageUrl(imageUrl, productInfo)
                }
            }
        }

        private fun bindContentsInfo(parent: View, contentsInfo: JSONObject) {
            val jsonObject = contentsInfo.optJSONObject("logData")
            Tracker3
                .create(contentsInfo, jsonObject).bindImpression(parent.findViewById<View>(ViewIds.image_text_review_layout))

            // Becomes true only when an image is shown, moreImageCount is positive, the item is
            // not a blocked adult item and the count TextView exists. When true, it forces
            // more_layout visible whatever the text length.
            var isMoreImageList = false

            bindReviewSubject(parent, contentsInfo)

            val imageUrl = contentsInfo.optString("imageUrl")
            if (imageUrl.isNotBlank()) {
                val reviewImg = parent.findViewById<GlideSoldOutAdultImageView>(ViewIds.review_img)
                reviewImg?.let {
                    it.visibility = View.VISIBLE
                    it.setImageUrl(imageUrl, contentsInfo)
                }

                val moreImageCount = contentsInfo.optInt("moreImageCount", 0)
                // True only when adultProduct is Y and the user is not adult-certified. Example:
                // moreImageCount 3 with adultProduct N shows "+3"; with Y and no certification the
                // count is hidden.
                val adultProduct = "Y" == contentsInfo.optString("adultProduct") && !LockScreenManager.getInstance().isAdultCertified()
                if (moreImageCount > 0 && !adultProduct) {
                    parent.findViewById<View>(ViewIds.more_layout)?.visibility = View.VISIBLE
                    parent.findViewById<TextView>(ViewIds.review_img_count_text)?.let {
                        it.text = String.format("+%d", moreImageCount)
                        it.visibility = View.VISIBLE
                        isMoreImageList = true
                    }
                } else {
                    parent.findViewById<TextView>(ViewIds.review_img_count_text)?.visibility = View.GONE
                }
            } else {
                parent.findViewById<TextView>(ViewIds.review_img_count_text)?.visibility = View.GONE
                parent.findViewById<GlideSoldOutAdultImageView>(ViewIds.review_img)?.visibility = View.GONE
            }

            // The label and icon depend only on whether imageUrl is blank. Without an image, a tap
            // expands the text in place through ContentOnClickListener; with one, a tap opens
            // linkUrl.
            parent.findViewById<TextView>(ViewIds.more_text)?.let {
                if (imageUrl.isBlank()) {
                    it.text = "펼치기"
                    TextViewIcon.setEndIcon(it, DrawableIds.navi_checkmark_expand_more_nor_blue)
                } else {
                    it.text = "자세히 보기"
                    TextViewIcon.setEndIcon(it, DrawableIds.navi_checkmark_small_chevron_right_blue)
                }
            }

            // Runs after bindReviewSubject has set the text, because the line estimate reads
            // review.text.
            updateMoreLayoutVisibility(parent.findViewById<TextView>(ViewIds.review_content), parent, contentsInfo, isMoreImageList)
        }

        private fun bindReviewSubject(parent: View, contentsInfo: JSONObject) {
            parent.findViewById<TextView>(ViewIds.review_content)?.let {

                val subject = contentsInfo.optString("subject")
                if (subject.isBlank()) it.visibility = View.GONE else {
                    it.visibility = View.VISIBLE
                    it.text = subject
                }

                // Example: a 1080 px screen at density 3 gives 1080 − 102 = 978 px, or 978 − 324 =
                // 654 px when contentsInfo has an imageUrl key. has() checks only whether the key
                // exists.
                var maxWidth = AppGlobals.getInstance().getScreenWidth() - PuiUtil.dpToPx(34)
                if (contentsInfo.has("imageUrl")) {
                    maxWidth -= PuiUtil.dpToPx(108)
                }
                ViewUtil.setTextWidth(it, maxWidth)

                // A missing key defaults to N, so items start collapsed to 5 lines until
                // reviewOpened holds any other value.
                if ("N" == contentsInfo.optString("reviewOpened", "N")) {
                    it.setMaxLines(5)
                } else {
                    it.setMaxLines(Int.MAX_VALUE)
                }
            }
        }

        private fun updateMoreLayoutVisibility(review: TextView, parent: View?, contentsInfo: JSONObject, isMoreImageList: Boolean) {
            parent?.findViewById<View>(ViewIds.more_layout)?.let {
                // 줄바꿈 문자 수로 줄 수를 계산
                val lineCount = review.text.count { c -> c == '\n' } + 1
                // Wrapped lines are not counted, so one long paragraph counts as 1. Example: text
                // with 5 newlines gives 6 lines, which is more than 5, so more_layout shows unless
                // reviewOpened is Y.
                it.visibility = if (isMoreImageList || (lineCount > 5 && "Y" != contentsInfo.optString("reviewOpened"))) View.VISIBLE else View.GONE
            }
        }

        /**
         * 리스트 뷰 생성
         */
        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, opt: JSONObject, cellClickListener: CellClickListener): View {

            // Inflated with a null parent, so the root's layout params are not resolved against a
            // parent here; the lint warning is suppressed above.
            val api1504Cell = LayoutInflater.from(context).inflate(LayoutIds.cell_search_review_magazine, null, false).also { view ->
                view.tag = CellHolder(view, opt, 0, 0, 0, 0, 0)

                // Captured by the profile click lambda, so it stays bound to this inflated view
                // for the life of the cell.
                val tooltipLayer = view.findViewById<View>(ViewIds.tooltip_layer)
                view.findViewById<TextView>(ViewIds.tooltip_title)?.let {
                    // TextUtils.concat keeps the spans of both colored pieces, giving one
                    // two-color line.
                    it.text = TextUtils.concat(
                        PuiUtil.buildColoredText("비공개", "#0b83e6"),
                        PuiUtil.buildColoredText(" 리뷰어 입니다.", "#111111")
                    )
                }

                // The image, profile and product handlers are lambdas that capture this root view,
                // while more_layout and review_content use the shared listener, which reads the
                // holder from their own tags.
                view.findViewById<GlideSoldOutAdultImageView>(ViewIds.review_img)?.setOnClickListener {
                    handleContentClick(it, view)
                }

                view.findViewById<View>(ViewIds.profile_layout)?.let {
                    it.setOnClickListener {
                        handleProfileClick(it, context, tooltipLayer, view)
                    }
                }

                view.findViewById<View>(ViewIds.more_layout)?.let {
                    it.setOnClickListener(contentOnClickListener)
                }

                view.findViewById<View>(ViewIds.review_content)?.let {
                    it.setOnClickListener(contentOnClickListener)
                }

                view.findViewById<View>(ViewIds.product_layout)?.let {
                    it.setOnClickListener {
                        handleProductClick(it)
                    }
                }
            }
            return api1504Cell
        }

        /**
         * A section is bound only if its object exists, so a missing section keeps whatever the
         * recycled view last showed. Any exception stops the remaining sections and is logged.
         */
        fun bindAllInfo(context: Context, opt: JSONObject, convertView: View) {
            try {
                val profileInfo = opt.optJSONObject("profileInfo")
                profileInfo?.let {
                    bindProfileInfo(convertView, it)
                }

                val productInfo = opt.optJSONObject("productInfo")
                productInfo?.let {
                    bindProductInfo(convertView, it)
                }

                val contentsInfo = opt.optJSONObject("contentsInfo")
                contentsInfo?.let {
                    bindContentsInfo(convertView, it)
                }
            } catch (e: Exception) {
                Logger.error("CellSearchReviewMagazine", e)
            }
        }

        /**
         * 리스트 뷰 업데이트
         */
        @JvmStatic
        fun updateListCell(context: Context, opt: JSONObject, convertView: View, viewType: Int) {
            try {
                // Reuses the holder created in createListCell, so lambdas that capture the root
                // view see the new info. Child tags are set here because ContentOnClickListener
                // and handleProductClick read the holder from the tapped view.
                val holder = convertView.tag as CellHolder
                holder.view = convertView
                holder.info = opt
                convertView.findViewById<View>(ViewIds.more_layout)?.tag = holder
                convertView.findViewById<View>(ViewIds.review_content)?.tag = holder
                convertView.findViewById<View>(ViewIds.product_layout)?.tag = holder
                bindAllInfo(context, opt, convertView);
            } catch (e: Exception) {
                Logger.error("CellSearchReviewMagazine", e)
            }
        }
    }
}
