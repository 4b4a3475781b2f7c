/*
 * Builds and binds a list cell with a title header, an optional banner image, up to two product
 * cards and a "more" button, all read from one JSON object. createListCell inflates the layout and
 * sets the header, banner and button click listeners once. updateListCell rebinds data on every
 * call and stores JSON in view tags, so those fixed listeners read the data bound most recently.
 * Each bind step adds tracking entries for what it shows to a list tied to the row's tracking
 * data. Product cards set their own listeners on each bind, including a like toggle that needs
 * login, plays an animation and writes the server result back into the card's JSON.
 */
package com.renvadex.cell.each

import android.animation.Animator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.StringResources
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiLuxuryUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ListTitleBtnBinding
import com.renvadex.databinding.ProductInfoBinding
import com.renvadex.global.util.CookieReader
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.preferences.UrlRouter
import com.renvadex.retrofit.ApiCalls
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import org.json.JSONArray
import org.json.JSONObject

abstract class ContentsListTitleBtnCell {
    companion object {
        /**
         * Helper has no stored state, since contentWidth is computed on each read, so both static
         * entry points share this one instance.
         */
        private val helper: Helper = Helper()

        @JvmStatic
        fun createListCell(context: Context, rawData: JSONObject, clickListener: CellCreator.CellClickListener): View {
            return helper.createListCell(context, rawData, clickListener)
        }

        @JvmStatic
        fun updateListCell(context: Context, rawData: JSONObject, view: View, moduleLocation: Int) {
            helper.updateListCell(context, rawData, view, moduleLocation)
        }
    }

    class Helper {
        /**
         * Holds the same "like" JSONObject that bindItem gave to the card's listener. Writing
         * resultMyInsert into its isLike key changes which action the next click sends. A missing
         * key reads as false. A null body or a failed call leaves isLike unchanged, even though
         * the icon was already swapped.
         */
        internal class InsertLikeCallback(private val rawData: JSONObject) : Callback<String> {
            override fun onFailure(call: Call<String>, t: Throwable) {
                AppLog.logger.logMessage("CellPuiContentsListTitleBtn", t.message)
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                response.body()?.let { body ->
                    try {
                        rawData.put("isLike", JSONObject(body).optBoolean("resultMyInsert"))
                    } catch (e: Exception) {
                        AppLog.logger.logExceptionWithTag("CellPuiContentsListTitleBtn", e)
                    }
                }
            }
        }

        /**
         * itemModulePosition is 1 or 2, as set by bindItems, and is sent as the L3 position before
         * the item's linkUrl is opened.
         */
        private fun onItemClick(rowData: JSONObject, itemModulePosition: Int, v: View) {
            try {
                val log = TrackingLog(rowData)
                log.putIntField(Log20BodyField.POSITION_L3, itemModulePosition)
                ClickTracker.track(v, log)

                HbComponentManager.getInstance().openAppLink(rowData.optString("linkUrl"))
            } catch (e: Exception) {
                AppLog.logger.logExceptionWithTag("CellPuiContentsListTitleBtn", e)
            }
        }

        /**
         * The tag is the whole row JSON, set by bindBanner. The row gives the PL1/PL2 positions
         * and the nested banner object gives the log and the link. If the tag is not a JSONObject
         * or has no banner, the click does nothing.
         */
        private fun onBannerClick(v: View) {
            try {
                val rawData = v.tag as? JSONObject
                rawData?.optJSONObject("banner")?.let {
                    val log = TrackingLog(it)
                    log.putStringField(Log20BodyField.POSITION_L1, rawData.optString("PL1"))
                    log.putStringField(Log20BodyField.POSITION_L2, rawData.optString("PL2"))
                    ClickTracker.track(v, log)

                    HbComponentManager.getInstance().openAppLink(it.optString("linkUrl"))
                }
            } catch (e: Exception) {
                AppLog.logger.logExceptionWithTag("CellPuiContentsListTitleBtn", e)
            }
        }

        /**
         * Prefers the nested "more" object for both tracking and the link. If there is none, it
         * falls back to tracking the row itself and opening the row-level linkUrl.
         */
        private fun onMoreClick(v: View) {
            try {
                val rawData = v.tag as? JSONObject
                rawData?.let {
                    it.optJSONObject("more")?.let { more ->
                        val log = TrackingLog(more)
                        log.putStringField(Log20BodyField.POSITION_L1, rawData.optString("PL1"))
                        log.putStringField(Log20BodyField.POSITION_L2, rawData.optString("PL2"))
                        ClickTracker.track(v, log)

                        HbComponentManager.getInstance().openAppLink(more.optString("linkUrl"))
                        // Leaves the function so the row-level fallback below does not also fire.
                        return
                    }

                    ClickTracker.track(v, TrackingLog(it))
                    HbComponentManager.getInstance().openAppLink(it.optString("linkUrl"))
                }
            } catch (e: Exception) {
                AppLog.logger.logExceptionWithTag("CellPuiContentsListTitleBtn", e)
            }
        }

        /**
         * The tag is the title JSON stored by bindTitle. The link target is read from
         * title.link.url.
         */
        private fun onLinkClick(v: View) {
            try {
                val rawData = v.tag as? JSONObject
                rawData?.let {
                    ClickTracker.track(v, TrackingLog(it))
                    HbComponentManager.getInstance().openAppLink(it.optJSONObject("link")?.optString("url"))
                }
            } catch (e: Exception) {
                AppLog.logger.logExceptionWithTag("CellPuiContentsListTitleBtn", e)
            }
        }

        /**
         * menuCd names the action to request, not the current state: a liked item sends "off" and
         * an unliked one sends "on". The same value is logged as CHECK_VALUE. requireLogin passes
         * a login flag to the callback, and showLikeAnimation ignores the click when that flag is
         * false.
         */
        private fun onLikeClick(like: JSONObject, binding: ProductInfoBinding, v: View) {
            try {
                val menuCd = if (like.optBoolean("isLike")) "off" else "on"

                val log = TrackingLog(like)
                log.putStringField(Log20BodyField.CHECK_VALUE, menuCd)
                ClickTracker.track(binding.likeView, log)

                Intro.instance.requireLogin { showLikeAnimation(binding, like, menuCd, it) }
            } catch (e: Exception) {
                AppLog.logger.logExceptionWithTag("CellPuiContentsListTitleBtn", e)
            }
        }

        /**
         * Only the end event is handled. It brings the static heart back and hides the animation
         * view, so the heart ends up showing the image set before playback.
         */
        internal class LikeAnimatorListener(private val binding: ProductInfoBinding) : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                binding.likeImg.visibility = View.VISIBLE
                binding.likeView.visibility = View.GONE
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }

            override fun onAnimationStart(animator: Animator) {

            }

        }

        /**
         * Before the server answers, both the static image and the animation are set to the target
         * state. Example: isLike=true gives menuCd "off", so the image becomes heart_off, the
         * like_off animation plays and the URL comes from like["off"].
         */
        private fun showLikeAnimation(binding: ProductInfoBinding, like: JSONObject, menuCd: String, isLoggedIn: Boolean) {
            if (isLoggedIn) {
                binding.likeImg.visibility = View.GONE
                binding.likeView.visibility = View.VISIBLE
                var url = ""

                // The like object holds the request URL under the "on"/"off" key
                if (like.optBoolean("isLike")) {
                    binding.likeImg.setImageResource(DrawableIds.ic_luxury_heart_off)
                    binding.likeView.setAnimation(StringResources.fashionbeauty_like_off)
                    url = like.optString(menuCd)
                } else {
                    binding.likeImg.setImageResource(DrawableIds.ic_luxury_heart_on)
                    binding.likeView.setAnimation(StringResources.fashionbeauty_like_on)
                    url = like.optString(menuCd)
                }

                binding.likeView.playAnimation()
                binding.likeView.addAnimatorListener(LikeAnimatorListener(binding))

                // isLike changes only when InsertLikeCallback gets a response. Until then a second
                // click computes menuCd from the old state.
                ApiCalls.requestWithCallback(url, 1, true, InsertLikeCallback(like))
            }
        }

        /**
         * Fills one product card. Each optional part is hidden when its data is missing rather
         * than left with earlier content, which matters when a view is rebound with new data.
         */
        private fun bindItem(binding: ProductInfoBinding, rawData: JSONObject, itemModulePosition: Int) {
            try {
                binding.productImage.setImageUrl(rawData.optString("imageUrl"))

                binding.soldoutImg.visibility = if (rawData.optBoolean("isSoldOut", false)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // The restricted-rating badge shows only when isRestrictedRated is true and the
                // TMALL_STATIC cookie for the host is not "Y".
                val isTmallStatic = CookieReader.readCookie(UrlRouter.getHost2(), "TMALL_STATIC") == "Y"
                binding.img19.visibility = if (rawData.optBoolean("isRestrictedRated") && !isTmallStatic) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                binding.productTitle.text = rawData.optString("prdNm")
                // The title is wrapped to the width left beside the card's other content. See
                // contentWidth.
                contentWidth.let {
                    DisplayUtil.wrapTextLines(binding.productTitle, it)
                }

                PuiLuxuryUtil.bindMonthlyText(binding.productBenefit, rawData.optJSONObject("lowestPriceInfo"))

                binding.productPrice.text = CellCreator.addThousandsSeparators(rawData.optString("finalDscPrice"))
                // The unit defaults to "원" when the key is absent. optPrcText is appended and adds
                // nothing when missing.
                binding.productPriceUnitText.text = rawData.optString("unitText", "원") + rawData.optString("optPrcText")

                PuiLuxuryUtil.bindEngName(binding.brand, rawData.optJSONObject("brand"))

                PuiLuxuryUtil.bindDiscountRate(rawData, binding.productDiscountRate)
                PuiLuxuryUtil.bindMaxDiscount(
                    rawData,
                    binding.maxDiscountArea, binding.maxDiscountText, binding.maxDiscountPrice, binding.maxDiscountPriceUnitText
                )

                // The review area is shown only when a review object exists.
                rawData.optJSONObject("review")?.let {
                    PuiLuxuryUtil.bindPointCount(it, binding.reviewCount)
                    binding.reviewView.visibility = View.VISIBLE
                } ?: run {
                    binding.reviewView.visibility = View.GONE
                }

                val like = rawData.optJSONObject("like")
                // If the like binding fails, this returns early and skips the root click listener
                // below, so the card keeps whatever listener an earlier bind gave it.
                try {
                    if (like == null) {
                        binding.likeImg.visibility = View.GONE
                    } else {
                        binding.likeImg.visibility = View.VISIBLE

                        if (like.optBoolean("isLike")) {
                            binding.likeImg.setImageResource(DrawableIds.ic_luxury_heart_on)
                        } else {
                            binding.likeImg.setImageResource(DrawableIds.ic_luxury_heart_off)
                        }

                        // The lambda captures this like object, which onLikeClick and
                        // InsertLikeCallback later read and change.
                        binding.likeImg.setOnClickListener { onLikeClick(like, binding, it) }
                    }
                } catch (e: Exception) {
                    AppLog.logger.logExceptionWithTag("CellPuiContentsListTitleBtn", e)
                    return
                }

                binding.root.setOnClickListener { v ->
                    onItemClick(rawData, itemModulePosition, v)
                }
            } catch (e: Exception) {
                AppLog.logger.logExceptionWithTag("CellPuiContentsListTitleBtn", e)
            }
        }

        /**
         * Computed on every read from the current screen width minus 164dp. For example, if
         * dpToPx(164) gives 492 on a 1080px-wide screen, titles wrap at 588px.
         */
        val contentWidth: Int
            get() = ScreenInfo.shared().widthPx - PuiUtil.dpToPx(164)

        /**
         * Only the first two entries are used and any further items are ignored. A null or empty
         * array hides the whole product area and adds no tracking. An entry that is not an object
         * hides only its own card. The module index 1 or 2 given to tracking matches the position
         * passed to onItemClick.
         */
        private fun bindItems(items: JSONArray?, binding: ListTitleBtnBinding, subItems: MutableList<TrackingData>) {
            try {
                if (items == null || items.length() <= 0) {
                    binding.productLayout.visibility = View.GONE

                    return
                }

                binding.productLayout.visibility = View.VISIBLE
                items.optJSONObject(0)?.let { data ->
                    binding.product1.root.visibility = View.VISIBLE
                    bindItem(binding.product1, data, 1)
                    subItems.add(TrackingData.factory.build(data, data.optJSONObject("logData")).setModuleIndex(1).snapshot())
                } ?: run {
                    binding.product1.root.visibility = View.GONE
                }

                items.optJSONObject(1)?.let { data ->
                    binding.product2.root.visibility = View.VISIBLE
                    bindItem(binding.product2, data, 2)
                    subItems.add(TrackingData.factory.build(data, data.optJSONObject("logData")).setModuleIndex(2).snapshot())
                } ?: run {
                    binding.product2.root.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logger.logExceptionWithTag("CellPuiContentsListTitleBtn", e)
            }
        }

        /**
         * A null title hides the header. Otherwise the title JSON goes into the tag for
         * onLinkClick, and the chevron shows only when link.url is non-blank.
         */
        private fun bindTitle(title: JSONObject?, binding: ListTitleBtnBinding) {
            try {
                if (title == null) {
                    binding.titleLayout.visibility = View.GONE

                    return
                }

                binding.titleLayout.visibility = View.VISIBLE
                binding.titleLayout.tag = title

                binding.rightChevron.visibility = if (title.optJSONObject("link")?.optString("url")?.isNotBlank() == true) View.VISIBLE else View.GONE

                // The same variable holds the highlighted title first and then the plain subtitle
                // text.
                var luxuryText: CharSequence?

                title.optJSONArray("titles")?.optJSONObject(0)?.let { textData ->
                    luxuryText = textData.luxuryText

                    binding.title.text = luxuryText
                } ?: run {
                    binding.title.text = ""
                }

                luxuryText = title.optJSONArray("subTitles")?.optJSONObject(0)?.optString("text")

                // The subtitle and the divider are shown or hidden together, based only on the
                // first subTitles entry's text.
                if (luxuryText.isNullOrBlank()) {
                    binding.subTitle.visibility = View.GONE
                    binding.divider.visibility = View.GONE

                } else {
                    binding.subTitle.visibility = View.VISIBLE
                    binding.divider.visibility = View.VISIBLE
                    binding.subTitle.text = luxuryText
                }
            } catch (e: Exception) {
                AppLog.logger.logExceptionWithTag("CellPuiContentsListTitleBtn", e)
            }
        }

        /**
         * Turns a title JSON entry into styled text through PuiLuxuryUtil. It is private to Helper
         * and is used only for the main title.
         */
        private val JSONObject.luxuryText
            get() = PuiLuxuryUtil.buildHighlightedText(this)

        /**
         * A banner without a non-empty imageUrl counts as absent. The tag holds the full row, not
         * just the banner, so onBannerClick can read the row's PL1/PL2 values.
         */
        private fun bindBanner(rowData: JSONObject, binding: ListTitleBtnBinding, subItems: MutableList<TrackingData>) {
            try {
                val banner = rowData.optJSONObject("banner")
                if (banner == null || banner.optString("imageUrl").isEmpty()) {
                    binding.bannerItem.setVisibility(View.GONE)

                    return
                }

                binding.bannerItem.setVisibility(View.VISIBLE)
                binding.bannerItem.tag = rowData
                binding.bannerItem.setImageUrl(banner.optString("imageUrl"))
                subItems.add(TrackingData.factory.build(banner, banner.optJSONObject("logData")).snapshot())
            } catch (e: Exception) {
                AppLog.logger.logExceptionWithTag("CellPuiContentsListTitleBtn", e)
            }
        }

        /**
         * The button shows only when a "more" object exists. Its label comes from more.title and
         * the row JSON goes into the tag for onMoreClick.
         */
        private fun bindMore(rawData: JSONObject, binding: ListTitleBtnBinding, subItems: MutableList<TrackingData>) {
            try {
                rawData.optJSONObject("more")?.let { more ->
                    binding.btnLayout.visibility = View.VISIBLE
                    binding.btnLayout.tag = rawData
                    binding.btnTitle.text = more.optString("title")
                    subItems.add(TrackingData.factory.build(more, more.optJSONObject("logData")).snapshot())
                } ?: run {
                    binding.btnLayout.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logger.logExceptionWithTag("CellPuiContentsListTitleBtn", e)
            }
        }

        /**
         * The listeners are attached once per inflated view and take their data from view tags, so
         * they stay valid across later updateListCell calls on the same view.
         */
        fun createListCell(context: Context, rawData: JSONObject, clickListener: CellCreator.CellClickListener): View {
            val binding = ListTitleBtnBinding.inflate(LayoutInflater.from(context))

            binding.titleLayout.setOnClickListener(this::onLinkClick)
            binding.bannerItem.setOnClickListener(this::onBannerClick)
            binding.btnLayout.setOnClickListener(this::onMoreClick)

            return binding.root

        }

        /**
         * Rebinds an existing view. The row's tracking data receives the subItems list before the
         * bind steps fill it, and entries are added in this order: banner, product 1, product 2,
         * more. Any exception is logged and leaves the view partly bound.
         */
        fun updateListCell(context: Context, rowData: JSONObject, view: View, moduleLocation: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, rowData)

                val binding = ListTitleBtnBinding.bind(view)

                val subItems: MutableList<TrackingData> = ArrayList()
                TrackingData.factory.build(rowData, rowData.optJSONObject("logData"))
                    .setShown(true)
                    .setSubItems(subItems)
                    .attachTo(binding.root)

                bindTitle(rowData.optJSONObject("title"), binding)
                bindBanner(rowData, binding, subItems)
                bindItems(rowData.optJSONArray("items"), binding, subItems)
                bindMore(rowData, binding, subItems)
            } catch (e: Exception) {
                AppLog.logger.logExceptionWithTag("CellPuiContentsListTitleBtn", e)
            }
        }
    }
}
