/*
 * Fills a product-detail store cell from the cell's "storeArea" JSON: seller badges, rating rows
 * and sales bars, seller name and link, like and talk buttons, and coupon info, then logs an
 * impression. createCell attaches click listeners once per holder, and updateCell fills in the
 * data on each bind; initUi stores URLs and the storeArea object in view tags, which the click
 * handlers read later. Like and talk actions first pass through checkLoginAndRefresh. Their server
 * calls go through callback(), which treats status code "200" as success; the mark* functions then
 * write the new flag into storeArea and pass it to holder.delegate.callback with the cell
 * position, while failures show an alert.
 */
package com.renvadex.productDetail.cell

import android.content.Context
import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.findFragment
import com.renvadex.Mobile11stApplication
import com.renvadex.R
import com.renvadex.databinding.AbstractReviewBinding
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.productDetail.ProductDetailFragment
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.getPageIdFromLogData
import com.renvadex.retrofit.ApiCalls
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.subfragment.product.WebViewDialog
import com.renvadex.subfragment.product.cell.ProductCellStore
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AlertHelper
import com.renvadex.util.AppLog
import com.renvadex.util.setOnClickWithDebounce
import java.util.Objects
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StoreInfo {
    companion object {

        /**
         * Used only as the log tag when a network call fails in callback().
         */
        private const val TAG = "StoreInfo"

        /**
         * Cell 레이아웃 생성
         * @param holder 데이터를 넣을 view holder
         * @param onCellClickListener Cell 클릭 이벤트 전달
         */
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            // A holder whose binding is not AbstractReviewBinding gets no listeners at all.
            val binding = holder.binding as? AbstractReviewBinding ?: return

            // The listeners are attached before any data exists, so each handler reads its data
            // from the view tag that initUi sets: a help URL string, the store link string, or the
            // storeArea JSON for the like and talk buttons.
            binding.ratingHelpButton.setOnClickWithDebounce(onClick = this::showInfoDialog)
            binding.sellerNameText.setOnClickWithDebounce(onClick = this::onStoreGoClick)
            // The lambdas capture holder so that a later server result can reach holder.delegate
            // through the mark* functions.
            binding.storeLikeButton.setOnClickWithDebounce { onStoreLikeClick(holder, it) }
            binding.talkSellerButton.setOnClickWithDebounce { onTalkClick(holder, it) }
        }

        /**
         * Cell 데이터 업데이트
         * @param holder 데이터를 넣을 view holder
         * @param cellData Cell 정보
         * @param position Cell의 위치 ([0..N])
         * @param onCellClickListener Cell 클릭 이벤트 전달
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            val binding = holder.binding as? AbstractReviewBinding ?: return
            // The container is hidden first so a cell without "storeArea" stays hidden; initUi
            // makes it visible again.
            binding.storeContainer.isVisible = false

            cellData.optJSONObject("storeArea")?.let { storeArea ->
                val appDetail = holder.delegate.detailJson?.optJSONObject("appDetail")
                initUi(holder, binding, storeArea, position, appDetail)
            }
        }

        /**
         * Runs the action only when ensureLoaded() returns true. Otherwise it asks Intro for a
         * login, and the action is not rerun afterwards; onLoginResult reloads the page instead.
         */
        private fun checkLoginAndRefresh(loggedIn: () -> Unit) {
            val lockScreen = LockScreenInstance.getInstance()
            if (lockScreen.ensureLoaded()) {
                loggedIn()
            } else {
                Intro.instance.requireLogin(::onLoginResult)
            }
        }

        /**
         * Shows the container and binds each section. Missing or empty arrays and objects hide
         * their section instead of failing.
         */
        @Throws(JSONException::class)
        private fun initUi(holder: BindingViewHolder, binding: AbstractReviewBinding, storeArea: JSONObject, position: Int, productDetail: JSONObject?) = with(binding) {
            storeContainer.isVisible = true
            val context = binding.root.context

            val badges = storeArea.optJSONArray("sellerBadges")
            if (badges != null && badges.length() != 0) {
                sellerBadgeContainer.isVisible = true

                // Badge views are built only when the container has no children, so binding again
                // into the same holder keeps the views added earlier instead of adding them a
                // second time.
                if (sellerBadgeContainer.childCount == 0) {
                    for (i in 0 until badges.length()) {
                        val badge = badges.optJSONObject(i)

                        LinearLayout(context).apply {
                            gravity = Gravity.CENTER

                            // The first badge has no start margin, and each later badge is spaced
                            // dp4 from the one before it.
                            if (i > 0) {
                                val lp = ViewGroup.MarginLayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                lp.marginStart = Mobile11stApplication.dp4
                                layoutParams = lp
                            }
                        }.also { badgeContainer ->
                            val imageView = ImageView(context).apply {
                                val size = Mobile11stApplication.dp20
                                layoutParams = ViewGroup.LayoutParams(size, size)

                                // Any other imageId maps to 0, so the badge shows no icon but
                                // still shows its name text.
                                val resId = when (badge.optString("imageId")) {
                                    "LOCATION" -> R.drawable.flag_roadshop
                                    "STAR" -> R.drawable.flag_superb
                                    "CHECK" -> R.drawable.flag_official
                                    "AWARD11" -> R.drawable.flag_11
                                    else -> 0
                                }
                                setImageResource(resId)
                            }

                            badgeContainer.addView(imageView)

                            val textView = TextView(context).apply {
                                val lp = ViewGroup.MarginLayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                lp.marginStart = Mobile11stApplication.dp2
                                layoutParams = lp

                                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                                setTextColor(getColorById(context, R.color.g04))
                                text = badge.optString("name")
                            }

                            badgeContainer.addView(textView)
                            sellerBadgeContainer.addView(badgeContainer)
                        }
                    }
                }
            } else {
                sellerBadgeContainer.isVisible = false
            }

            val sellerRatingInfo = storeArea.optJSONObject("sellerRatingInfo")
            val ratingInfoArray = sellerRatingInfo?.optJSONArray("ratingInfoArray")
            if (ratingInfoArray != null && ratingInfoArray.length() != 0) {
                sellerRatingContainer.isVisible = true

                // These are reset on every bind because a reused holder may still show a second
                // rating from an earlier cell.
                secondRatingValue.isVisible = false
                secondRatingRow.isVisible = false

                for (i in 0 until ratingInfoArray.length()) {
                    val ratingInfo = ratingInfoArray.optJSONObject(i)

                    // The first entry that has "value" fills the first row. Later entries with
                    // "value" each overwrite the second row, so the last one wins. Entries with
                    // only "barValue" drive the sales bars, and this includes an entry at index 0
                    // that has no "value".
                    if (i == 0 && ratingInfo.has("value")) {
                        firstRatingValue.text = ratingInfo.createSpannedString(context)
                    } else if (ratingInfo.has("value")) {
                        secondRatingValue.text = ratingInfo.createSpannedString(context)
                        secondRatingValue.isVisible = true
                        secondRatingRow.isVisible = true
                    } else if (ratingInfo.has("barValue")) {
                        salesLabel.text = "판매량"

                        // Bars with an index below barValue are dark and the rest are light. For
                        // example, barValue 3 colours bars 0–2 with g02 and bars 3–4 with g10. A
                        // value of 0 or a missing value lights none, and 5 or more lights all
                        // five.
                        val barValue = ratingInfo.optInt("barValue")
                        val barViews = arrayOf(binding.barView1, binding.barView2, binding.barView3, binding.barView4, binding.barView5)
                        barViews.forEachIndexed { index, view ->
                            view.setBackgroundColor(getColorById(context, if (ratingInfo.optInt("barValue") > index) R.color.g02 else R.color.g10))
                        }
                    }
                }

                ratingHelpButton.apply {
                    // sellerRatingInfo cannot be null here, because ratingInfoArray was read from
                    // it and is non-null.
                    val sellerRatingHelpUrl = sellerRatingInfo!!.optString("sellerRatingHelpUrl")
                    tag = sellerRatingHelpUrl
                    // The tag is read by showInfoDialog, and the button appears only when the help
                    // URL is non-blank.
                    isVisible = sellerRatingHelpUrl.isNotBlank()
                }
            } else {
                sellerRatingContainer.isVisible = false
            }

            sellerNameText.text = storeArea.optString("sellerName")

            // The tag is the URL that onStoreGoClick opens, and the arrow appears only when that
            // URL is non-blank.
            sellerNameText.tag = storeArea.optString("storeLinkUrl").also { url ->
                storeLinkArrow.isVisible = url.isNotBlank()
            }

            storeLikeButton.apply {
                // JSONObject.put returns the same object, so the tag is storeArea itself with
                // "position" added. Both buttons share this one object, and the mark* functions
                // change flags on it.
                tag = storeArea.put("position", position)
                isVisible = storeArea.optString("storeLikeAddUrl").isNotBlank()
            }

            // The literal "Y" is on the left, so a missing key (optString gives "") counts as not
            // liked.
            storeLikeIcon.isSelected = "Y" == storeArea.optString("storeLikeYn")

            talkSellerButton.apply {
                tag = storeArea.put("position", position)
                isVisible = storeArea.optString("talkSellerYn") == "Y"
            }

            talkFriendIcon.isSelected = "Y" == storeArea.optString("talkFriendYn")

            val couponInfo = storeArea.optJSONObject("couponInfo")
            if (couponInfo != null) {
                ProductCellStore.bindCouponInfo(binding.root.context, binding.couponContainer, couponInfo)
            } else {
                binding.couponContainer.isVisible = false
            }

            // findFragment throws when the view is not inside a fragment. runCatching turns that
            // into null, which skips the Braze impression, but ImpressionLogger still runs.
            val fragment = runCatching { holder.parent.findFragment<ProductDetailFragment>() }.getOrNull()
            val logData = TrackingLog("impression.store.store_go", Log20BodyField.SEND_IMPRESSION, "Y").apply {
                putStringField(Log20BodyField.BTN_NAME, storeArea.optString("sellerName"))
                sourceId = productDetail?.getPageIdFromLogData()
            }

            // Braze 로깅
            fragment?.analyticsDataCollector?.trackBrazeImpression(logData)

            // 광클로깅
            ImpressionLogger.logImpression(context, storeArea, logData)
        }

        /**
         * Builds "title value" and colours only the value. A value of "" or "-" gets g09 and any
         * other value gets g02; for example, title "Ship" with value "4.8" gives "Ship 4.8" with
         * "4.8" in g02.
         */
        private fun JSONObject.createSpannedString(context: Context): SpannedString {
            val builder = SpannableStringBuilder()
            builder.append(optString("title"))
            builder.append(" ")

            val value = optString("value")

            val color = getColorById(context, if (value == "" || value == "-") R.color.g09 else R.color.g02)
            val colorSpan = ForegroundColorSpan(color)

            val start = builder.length
            builder.append(value)
            // The span covers only the appended value, so the title and the space keep the
            // TextView's default colour.
            builder.setSpan(colorSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            return SpannedString(builder)
        }

        private fun onStoreLikeClick(holder: BindingViewHolder, view: View) {
            (view.tag as? JSONObject)?.let { tag ->
                checkLoginAndRefresh {
                    // The state is read from the shared tag at click time. After a successful call
                    // the mark* functions flip it, so later taps alternate between the delete URL
                    // and the add URL.
                    val isStoreLiked = "Y" == tag.optString("storeLikeYn")

                    val analyticsDataCollector = runCatching { holder.parent.findFragment<ProductDetailFragment>() }.getOrNull()?.analyticsDataCollector
                    tag.optJSONObject("brazeLog")?.let {
                        // The Braze event carries the intended new state (!isStoreLiked) and is
                        // sent before the server has answered.
                        analyticsDataCollector?.sendObjectWithAttributes(it, !isStoreLiked, false)
                    }

                    if (isStoreLiked) {
                        ClickTracker.sendClickLog(view, TrackingLog("click.store.like", Log20BodyField.CHECK_VALUE, "off"))
                        val url = tag.optString("storeLikeDelUrl")
                        // Unliking uses requestForm with the delete URL, and liking uses startCall
                        // with the add URL. Both go through callback(), so success updates the
                        // flag and failure shows an alert with the message.
                        ApiCalls.requestForm(url, -1, true, null, callback({ markStoreUnliked(holder, tag) }, this::showAlert))
                    } else {
                        ClickTracker.sendClickLog(view, TrackingLog("click.store.like", Log20BodyField.CHECK_VALUE, "on"))
                        val url = tag.optString("storeLikeAddUrl")
                        ApiCalls.startCall(url, -1, true, callback({ markStoreLiked(holder, tag) }, this::showAlert))
                    }
                }
            }
        }

        private fun onTalkClick(holder: BindingViewHolder, view: View) {
            // The click is logged before the tag and login checks, so it is recorded even when no
            // action follows.
            ClickTracker.sendClickLog(view, TrackingLog("click.store.store_talk"))

            (view.tag as? JSONObject)?.let { tag ->
                checkLoginAndRefresh { openTalkFriend(tag, holder) }
            }
        }

        private fun onStoreGoClick(view: View) {
            ClickTracker.sendClickLog(view, TrackingLog("click.store.store_go", Log20BodyField.SEND_IMPRESSION, "Y"))

            (view.tag as? String)?.let { url ->
                if (url.isNotBlank()) {
                    // A missing or blank store URL makes the click do nothing apart from logging.
                    HbComponentManager.getInstance().openUrl(url)
                }
            }
        }

        private fun showInfoDialog(view: View) {
            (view.tag as? String)?.let { url ->
                val webViewDialog = WebViewDialog(Objects.requireNonNull(Intro.instance))
                // The dialog's close callback dismisses it through dismissSheet.
                webViewDialog.showContent("안내", url) { clickedView -> dismissSheet(webViewDialog, clickedView) }
                webViewDialog.show()
            }
        }

        /**
         * Each mark* function reads the position stored by initUi (0 if absent, through optInt),
         * sets one flag on the same storeArea object and reports it under the key "storeArea".
         * Nothing happens when delegate.callback is null.
         */
        private fun markTalkFriended(holder: BindingViewHolder, storeArea: JSONObject) {
            holder.delegate.callback?.let { listener ->
                val position = storeArea.optInt("position")
                val newState = storeArea.put("talkFriendYn", "Y")
                listener.onResult(position, "storeArea", newState)
            }
        }

        private fun markStoreLiked(holder: BindingViewHolder, storeArea: JSONObject) {
            holder.delegate.callback?.let { listener ->
                val position = storeArea.optInt("position")
                val newState = storeArea.put("storeLikeYn", "Y")
                listener.onResult(position, "storeArea", newState)
            }
        }

        private fun markStoreUnliked(holder: BindingViewHolder, storeArea: JSONObject) {
            holder.delegate.callback?.let { listener ->
                val position = storeArea.optInt("position")
                val newState = storeArea.put("storeLikeYn", "N")
                listener.onResult(position, "storeArea", newState)
            }
        }

        @ColorInt
        private fun getColorById(context: Context, @ColorRes colorResId: Int): Int {
            return ContextCompat.getColor(context, colorResId)
        }

        /**
         * The view parameter is ignored; it exists only to match the dialog's close-callback
         * shape.
         */
        fun dismissSheet(w: WebViewDialog, view: View) {
            w.dismiss()
        }

        /**
         * Matches the (DialogInterface, Int) shape that AlertHelper's button callback expects.
         */
        fun dismissDialog(di: DialogInterface, i: Int) {
            di.dismiss()
        }

        /**
         * Passed to requireLogin. A successful login reloads the current page instead of resuming
         * the tapped action, and a failed login does nothing.
         */
        fun onLoginResult(result: Boolean) {
            if (result) {
                refresh()
            }
        }

        // 현재 페이지를 다시 불러온다
        private fun refresh() {
            // Shows loading on the current history item's fragment and then reloads its URL with
            // argument 1.
            val url = HbComponentManager.getInstance().currentHistoryItem.url
            HbComponentManager.getInstance().currentHistoryItem.fragment.showLoading()
            HbComponentManager.getInstance().currentHistoryItem.fragment.loadPage(url, 1)
        }

        /**
         * Adapts a Retrofit string callback to a success callback and a message callback. A
         * transport failure logs the exception and reports the generic network_request_fail text.
         * A reply counts as success only when status.code is "200"; any other code reports
         * d_message, or the generic text when d_message is blank. A null body, a body that is not
         * JSON, or a missing "status" object calls neither function.
         */
        private fun callback(onSuccess: () -> Unit, onFailure: (String) -> Unit): Callback<String> {
            return object : Callback<String> {
                override fun onFailure(call: Call<String>, throwable: Throwable) {
                    AppLog.logException(TAG, throwable)
                    val text = Intro.instance.getString(R.string.network_request_fail)
                    onFailure(text)
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    response.body()?.let { result ->
                        runCatching { JSONObject(result) }.getOrNull()?.let { obj ->
                            obj.optJSONObject("status")?.let { status ->
                                if ("200" == status.optString("code")) {
                                    onSuccess()
                                } else {
                                    val dMessage = status.optString("d_message")
                                    val text = dMessage.ifBlank { Intro.instance.getString(R.string.network_request_fail) }
                                    onFailure(text)
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Shows the message with a single "확인" button that dismisses the alert.
         */
        internal fun showAlert(body: String) {
            val helper = AlertHelper(Intro.instance, body)
            helper.setPositiveButton("확인", this::dismissDialog)
            helper.show(Intro.instance)
        }

        /**
         * A non-empty popup URL takes precedence: it opens in a dialog with no title and no close
         * callback, and no API call is made. Without that URL, the add call happens only when
         * talkFriendYn is exactly "N", so "Y" or a missing key does nothing.
         */
        fun openTalkFriend(tag: JSONObject, holder: BindingViewHolder) {
            val talkFriendPopupUrl = tag.optString("talkFriendPopupUrl")
            if (talkFriendPopupUrl.isNotEmpty()) {
                val webViewDialog = WebViewDialog(Objects.requireNonNull(Intro.instance))
                // The progress indicator is hidden before the content is loaded and the dialog is
                // shown.
                webViewDialog.hideProgress()
                webViewDialog.showContent(null, talkFriendPopupUrl, null)
                webViewDialog.show()
            } else if ("N" == tag.optString("talkFriendYn")) {
                ApiCalls.startCall(
                    tag.optString("talkFriendAddUrl"),
                    -1,
                    true,
                    callback({ markTalkFriended(holder, tag) }, Companion::showAlert)
                )
            }
        }
    }
}
