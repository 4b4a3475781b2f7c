/*
 * Static helpers that bind product-detail views and handle their actions. They bind star ratings,
 * like icons and tickers, highlight rows with estimated card heights, login-gated actions (report,
 * talk, coupon, like, popup browser), cart adds with follow-up dialogs and bottom sheets,
 * recommendation-area loading, and tracking URLs. Data arrives as server JSONObjects, often
 * carried on a view's tag from the bind helper to the click helper. Several helpers write state
 * back into the JSONObject they receive, so later binds and toggles read the new values. Most
 * entry points catch every exception and only log it, so callers get no error signal.
 */
package com.renvadex.productDetail.utils

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.renvadex.cell.CellCreator
import com.renvadex.DrawableIds
import com.renvadex.ViewIds
import com.renvadex.intro.Intro
import com.renvadex.StringResources2
import com.renvadex.popupbrowser.PopupBrowserManager
import com.renvadex.productDetail.MarketType
import com.renvadex.productDetail.ProductDetailFragment
import com.renvadex.productDetail.core.ui.webviewbottomsheet.WebViewBottomSheetArgs
import com.renvadex.productDetail.core.ui.webviewbottomsheet.WebViewBottomSheetBridge
import com.renvadex.setting.AppLoginActivity
import com.renvadex.subfragment.product.TickerContainerView
import com.renvadex.subfragment.product.ReviewReportDialog
import com.renvadex.subfragment.product.HighlightTextFormatter
import com.renvadex.subfragment.product.util.JsonItemAdapter
import com.renvadex.subfragment.product.WebViewDialog
import com.renvadex.subfragment.product.view.ProductBottomDialogFragment
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.measureTextWidthDp
import com.renvadex.util.setOnClickWithDebounce
import com.renvadex.util.SpannableTextManager
import com.renvadex.util.AlertHelper
import com.renvadex.util.Logger
import com.renvadex.retrofit.ApiCalls
import com.renvadex.manager.HbComponentManager
import com.renvadex.data.DataManager
import com.renvadex.accesslog.AccessLogger
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.cart.CartCountManager
import com.renvadex.productDetail.feature.orderdrawer.OrderCartHelper
import com.renvadex.subfragment.talk.manager.TalkManager
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.net.URLEncoder
import java.util.LinkedHashMap
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Has no instance members; every helper lives in the named companion object below.
 */
abstract class ProductUtils {

    companion object actions {
        private const val LOG_PREFIX = "ProductUtils"

        /**
         * setStarRating indexes these by 0..4, so the array must hold exactly five IDs, ordered
         * from the leftmost star to the rightmost.
         */
        private val starIds = intArrayOf(
            ViewIds.star1,
            ViewIds.star2,
            ViewIds.star3,
            ViewIds.star4,
            ViewIds.star5
        )

        /**
         * Builds a modal alert on Intro.instance with a fixed title and a single positive button
         * that dismisses it. Failures while building, showing or dismissing are logged and
         * swallowed, so callers cannot tell whether the alert appeared.
         */
        fun showAlert(message: String) {
            try {
                val dialog =
                    AlertHelper(Intro.instance, "알림", message)
                // Not cancelable, so back press or an outside tap does not close it; only the
                // positive button does.
                dialog.setCancelable2(false)
                dialog.setPositiveButton("확인") { dlg, _ ->
                    try {
                        dlg.dismiss()
                    } catch (e: Exception) {
                        Logger.logException("ProductCellReviewRow", e)
                    }
                }
                dialog.show(Intro.instance)
            } catch (e: Exception) {
                Logger.logException(LOG_PREFIX, e)
            }
        }

        /**
         * Star i (0-based) is full when rating >= i + 0.75, half when rating >= i + 0.25,
         * otherwise empty. Example: 3.3 gives stars 0–2 full (3.3 >= 2.75), star 3 half (3.3 <
         * 3.75 but >= 3.25) and star 4 empty (3.3 < 4.25).
         */
        fun setStarRating(ratingBar: View, rating: Double) {
            try {
                // For NaN, nothing is touched: star images, visibility, content description and
                // point text all keep their previous values.
                if (!rating.isNaN()) {
                    for (i in 0 until 5) {
                        val starIconView: ImageView =
                            ratingBar.findViewById(starIds[i])
                        starIconView.visibility = View.VISIBLE
                        if (rating >= i.toDouble() + 0.75) {
                            starIconView.setImageResource(DrawableIds.star_on)
                        } else if (rating >= i.toDouble() + 0.25) {
                            starIconView.setImageResource(DrawableIds.star_half)
                        } else {
                            starIconView.setImageResource(DrawableIds.star_off)
                        }
                    }
                    // The description and point text use rating.toInt(), which truncates. For 4.9,
                    // every star is drawn full (4.9 >= 4.75), yet the text reads 4.
                    val description = String.format(
                        Intro.instance.resources.getString(StringResources2.accessibility_pdp_review_row_star_store),
                        rating.toInt()
                    )
                    ratingBar.contentDescription = description
                    // Nullable because some rating layouts have no point_text view, so
                    // findViewById returns null and the text assignment is skipped.
                    val pointTextView: TextView? = ratingBar.findViewById(ViewIds.point_text)
                    pointTextView?.text = rating.toInt().toString()
                }
            } catch (e: Exception) {
                Logger.logException(LOG_PREFIX, e)
            }
        }

        /**
         * Treats the item as liked when isLikeYn is "Y" or the boolean like is true. These are the
         * two shapes updateLikeView writes back, for detail type 0 and for other types. Then the
         * Lottie view is reset and one fresh listener is attached, so a recycled view does not
         * stack listeners from earlier binds.
         */
        fun initLikeIcon(likeIcon: View, data: JSONObject) {
            try {
                val icon: ImageView = likeIcon.findViewById(ViewIds.like_icon)
                if (("Y" == data.optString("isLikeYn", "N")) || data.optBoolean("like", false)) {
                    icon.setImageResource(DrawableIds.kkuk_foot_on)
                } else {
                    icon.setImageResource(DrawableIds.kkuk_foot_off)
                }
                val lottie: LottieAnimationView = likeIcon.findViewById(ViewIds.thumb_up_lottie)
                lottie.visibility = View.GONE
                // Cancelling runs before the listeners are removed, so any listener still attached
                // from an earlier bind gets its cancel callback and restores its own icon first.
                lottie.cancelAnimation()
                lottie.removeAllAnimatorListeners()
                // Hides the static icon while the like animation plays
                lottie.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        icon.visibility = View.INVISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        icon.visibility = View.VISIBLE
                        lottie.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        icon.visibility = View.VISIBLE
                        lottie.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                })
            } catch (e: Exception) {
                Logger.logException(LOG_PREFIX, e)
            }
        }

        /**
         * Reads likeCnt and falls back to kkukCount when likeCnt is absent, covering both data
         * shapes. The value is formatted with thousands separators. The ticker's digit views are
         * added before its value is set, so that order must be kept.
         */
        fun updateLikeTicker(tickerView: View, data: JSONObject) {
            try {
                val currentStr = data.optString("likeCnt", data.optString("kkukCount"))
                val currentNumber = CellCreator.addThousandsSeparators(currentStr)
                val container: TickerContainerView = tickerView.findViewById(ViewIds.ticker_container)
                container.addTickerViews()
                container.setTickerContainer(currentNumber)
            } catch (e: Exception) {
                Logger.logException(LOG_PREFIX, e)
            }
        }

        /**
         * Requires a reportForm object in the item. When it is missing, or the dialog fails to
         * build or show, the generic service-error alert appears instead. The dialog callbacks
         * route server messages, the success text and the failure text to showAlert.
         */
        private fun openReportDialog(jsonObject: JSONObject, context: Context, isLogin: Boolean) {
            val report = jsonObject.optJSONObject("reportForm")
            if (report != null) {
                try {
                    val dialog = ReviewReportDialog(
                        Intro.instance,
                        "신고하기",
                        jsonObject,
                        report,
                        object : ReviewReportDialog.ReportCallback {
                            override fun onMessage(message: String) {
                                try {
                                    showAlert(message)
                                } catch (e: Exception) {
                                    Logger.logException(LOG_PREFIX, e)
                                }
                            }

                            override fun onSuccess() {
                                try {
                                    val message = context.resources.getString(StringResources2.review_report_end)
                                    showAlert(message)
                                } catch (e: Exception) {
                                    Logger.logException(LOG_PREFIX, e)
                                }
                            }

                            override fun onFail() {
                                try {
                                    showAlert(context.resources.getString(StringResources2.message_service_error))
                                } catch (e: Exception) {
                                    Logger.logException(LOG_PREFIX, e)
                                }
                            }
                        }
                    )
                    dialog.show()
                } catch (e: Exception) {
                    Logger.logException(LOG_PREFIX, e)
                    showAlert(context.resources.getString(StringResources2.message_service_error))
                }
            } else {
                showAlert(context.resources.getString(StringResources2.message_service_error))
            }
        }

        /**
         * Runs the report flow inside Intro.instance.requireLogin and passes the boolean login
         * result through to openReportDialog.
         */
        fun showReportWithLogin(context: Context, jsonObject: JSONObject) {
            try {
                Intro.instance.requireLogin {
                    openReportDialog(jsonObject, context, it)
                }
            } catch (e: Exception) {
                Logger.logException(LOG_PREFIX, e)
            }
        }

        /**
         * Clicks are debounced. The handler reads the button's tag, which bindHighlightRow sets to
         * the row JSON, so bind must run before the first click.
         */
        fun setHelpButtonClick(helpButton: ImageButton) {
            helpButton.setOnClickWithDebounce {
                showHelpDialog(it)
            }
        }

        /**
         * A null tag, or a tag that is not a JSONObject, ends the method without logging a click
         * or opening a dialog. Otherwise the click is tracked first and a WebViewDialog opens with
         * helpTitle and helpLinkUrl; the dialog's close callback dismisses it.
         */
        private fun showHelpDialog(view: View) {
            try {
                val dialogData = view.tag as? JSONObject
                if (dialogData != null) {
                    ClickTracker.logViewClick(view)
                    val dlg = WebViewDialog(Intro.instance)
                    val title = dialogData.optString("helpTitle")
                    val linkUrl = dialogData.optString("helpLinkUrl")
                    dlg.setContent(title, linkUrl) {
                        dlg.dismiss()
                    }
                    dlg.show()
                }
            } catch (e: Exception) {
                Logger.logException(LOG_PREFIX, e)
            }
        }

        /**
         * A highlightTitle object wins: it is rendered by HighlightTextFormatter with #111111 as
         * the base color. Otherwise the plain title is used, or defaultTitle when title is absent.
         * The whole row JSON goes onto the action icon's tag for the help click. The row is hidden
         * when items is missing or empty.
         */
        fun bindHighlightRow(
            highlightRow: View,
            titleText: TextView,
            actionIcon: ImageView,
            highlightRecyclerView: RecyclerView,
            jsonObject: JSONObject,
            defaultTitle: String,
            commonInfo: JSONObject? = null,
            isWinner: Boolean = false
        ) {
            val richTitle = jsonObject.optJSONObject("highlightTitle")
            val title = richTitle?.let { HighlightTextFormatter.buildSpannable(it, "#111111") }
                ?: jsonObject.optString("title", defaultTitle)
            titleText.text = title
            actionIcon.tag = jsonObject
            val helpText = jsonObject.optString("helpLinkUrl")
            // The icon shows when helpLinkUrl is non-blank or a link key exists. For example,
            // helpLinkUrl "" with no link key hides it.
            actionIcon.visibility = if (helpText.isBlank() && !jsonObject.has("link")) View.GONE else View.VISIBLE

            val items = jsonObject.optJSONArray("items")
            if (items != null && items.length() > 0) {
                highlightRow.visibility = View.VISIBLE
                // One shared height is passed to the adapter, so every card in the horizontal list
                // gets the height of the tallest estimated card.
                val maxTitleHeight = calculateMaxTitleHeight(items)
                highlightRecyclerView.adapter =
                    JsonItemAdapter(items, maxTitleHeight, commonInfo, isWinner)
            } else {
                highlightRow.visibility = View.GONE
            }
        }

        /**
         * Gives every object entry a titleAttribute of text size 14 and max width 118, then
         * returns the largest calculateTitleHeight value. Non-object entries are skipped, and an
         * empty array returns 0.
         */
        fun calculateMaxTitleHeight(items: JSONArray): Int {
            val titleAttr = JSONObject()
                .put("textSize", 14)
                .put("maxWidth", 118)
            var maxHeight = 0
            for (i in 0 until items.length()) {
                val item = items.optJSONObject(i) ?: continue
                // JSONObject.put returns the same object, so the attribute is written into the
                // item inside items and stays there after this call.
                val itemWithAttr = item.put("titleAttribute", titleAttr)
                maxHeight = maxOf(maxHeight, calculateTitleHeight(itemWithAttr))
            }
            return maxHeight
        }

        // Estimates an item's height from its title lines, review, delivery and unit price rows
        fun calculateTitleHeight(jsonObject: JSONObject): Int {
            val titleAttr = jsonObject.optJSONObject("titleAttribute")
            // Without titleAttribute, textSize and maxWidth default to 0, and those zeros are what
            // reach measureTextWidthDp.
            val textSize = titleAttr?.optInt("textSize") ?: 0
            val maxWidth = titleAttr?.optInt("maxWidth") ?: 0
            val prdNm = jsonObject.optString("prdNm")
            // A measured value above 1 counts as a two-line title (40); anything else counts as
            // one line (20). A fixed 42 is then added.
            val titleLinesHeight = if (measureTextWidthDp(prdNm, textSize, maxWidth) > 1) 40 else 20
            var height = titleLinesHeight + 42
            val visibleReviewCount = jsonObject.optString("reviewCount")
            // The review row (24) is counted only when reviewCount is non-empty, is not "0" and
            // satisfyRank >= 2.8. A missing satisfyRank gives NaN from optDouble, and NaN >= 2.8
            // is false, so no row is counted.
            if (visibleReviewCount.isNotEmpty() &&
                visibleReviewCount != "0" &&
                jsonObject.optDouble("satisfyRank") >= 2.8
            ) {
                height += 24
            }
            val delivery = jsonObject.optJSONObject("delivery")
            val shootingDlvBadge = delivery?.optJSONObject("shootingDlvBadge")
            // The badge adds 20 only when delivery.shootingDlvBadge has a non-empty iconUrl.
            val shootingDlvUrl = if (delivery != null && shootingDlvBadge != null) {
                shootingDlvBadge.optString("iconUrl")
            } else {
                null
            }
            if (!shootingDlvUrl.isNullOrEmpty()) {
                height += 20
            }
            val deliveryText = delivery?.optJSONObject("deliveryText")?.optString("text")
            if (!deliveryText.isNullOrEmpty()) {
                // Delivery text is measured at size 12 within the same max width, and each unit
                // adds 18. Example: a two-line title, a shown review row, a badge, one delivery
                // line and pricePerUnit give 40 + 42 + 24 + 20 + 18 + 18 = 162.
                val deliveryLines = measureTextWidthDp(deliveryText, 12, maxWidth)
                height += deliveryLines * 18
            }
            if (jsonObject.has("pricePerUnit")) {
                height += 18
            }
            return height
        }

        fun updateProductData(jsonObject: JSONObject, key: String, value: JSONObject) {
            try {
                // put returns the non-null productData, so the run block executes only when
                // productData is missing. It then creates the object and attaches it with the one
                // key.
                jsonObject.optJSONObject("productData")?.put(key, value) ?: run {
                    val productData = JSONObject()
                    productData.put(key, value)
                    jsonObject.put("productData", productData)
                }
            } catch (e: Exception) {
                Logger.logException(LOG_PREFIX, e)
            }
        }

        /**
         * When logged in, opens the talk screen with tocOneId and prdNo. Otherwise it starts login
         * with request code 79 and calls itself again on a true result, which re-checks the login
         * state. A false result does nothing.
         */
        fun openTalkWithLogin(context: Context, jsonObject: JSONObject) {
            try {
                if (LockScreenInstance.getInstance().isLoggedIn()) {
                    TalkManager.openTalk(
                        context,
                        jsonObject.optString("tocOneId"),
                        jsonObject.optString("prdNo")
                    )
                } else {
                    Intro.instance.startLoginActivity({ result ->
                        if (result) {
                            try {
                                openTalkWithLogin(context, jsonObject)
                            } catch (e: Exception) {
                                Logger.logException(LOG_PREFIX, e)
                            }
                        }
                    }, 79)
                }
            } catch (e: Exception) {
                Logger.logException(LOG_PREFIX, e)
            }
        }

        /**
         * A null tag does nothing. A tag of another type throws in the cast after the click log
         * was sent, and the exception is only logged. A non-empty detailApi wins over linkUrl.
         */
        fun handleThumbnailClick(thumbnailView: View, trackingType: String) {
            try {
                val data = thumbnailView.tag
                if (data != null) {
                    ClickTracker.sendLog(thumbnailView, TrackingLog(trackingType))
                    val detailUrl = (data as JSONObject).optString("detailApi")
                    val linkUrl = data.optString("linkUrl")
                    if (detailUrl.isNotEmpty()) {
                        // contentsMappingNo falls back to reviewNo. The ID is joined with "&", so
                        // detailApi is expected to carry a query already: "path?x=1" with ID 55
                        // becomes "path?x=1&contMapNo=55".
                        val contentId = data.optString(
                            "contentsMappingNo",
                            data.optString("reviewNo")
                        )
                        val fullUrl = if (contentId.isNotEmpty()) "$detailUrl&contMapNo=$contentId" else detailUrl
                        HbComponentManager.getInstance().openAppLink(fullUrl)
                    } else if (linkUrl.isNotEmpty()) {
                        // The popup browser manager is cleared before the link opens.
                        PopupBrowserManager.getInstance().clearAll()
                        PopupBrowserManager.getInstance().openBrowser(Intro.instance, linkUrl)
                    }
                }
            } catch (e: Exception) {
                Logger.logException(LOG_PREFIX, e)
            }
        }

        @JvmStatic
        fun showPopupBrowser(linkUrl: String, title: String? = null, showTitle: Boolean = !title.isNullOrEmpty(), controls: String? = null) {
            if (linkUrl.startsWith("http")) {
                // org.json's put with a null value removes the key, so a null title or null
                // controls is left out of the JSON rather than written as null.
                val json = JSONObject()
                    .put("url", linkUrl)
                    .put("title", title)
                    .put("showTitle", showTitle)
                    .put("controls", controls)
                    .toString()
                // URLEncoder applies form encoding, so spaces in the JSON become "+" and quotes
                // and braces become percent escapes.
                val url = "app://popupBrowser/open/" + URLEncoder.encode(json, "utf-8")
                HbComponentManager.getInstance().openAppLink(url)
            } else if (linkUrl.startsWith("app://popupBrowser")) {
                HbComponentManager.getInstance().openAppLink(linkUrl)
            }
        }

        /**
         * Detail type 0 uses likeStr and disLikeStr and writes likeCnt and isLikeYn. Any other
         * type uses likeString and disLikeStringList and writes kkukCount and like. These values
         * are written back into jsonObject, so the next toggle and the next initLikeIcon or
         * updateLikeTicker read the new state.
         */
        private fun updateLikeView(like: Boolean, productDetailType: Int, likeIcon: View, kkukCount: String, jsonObject: JSONObject) {
            try {
                val lottie: LottieAnimationView = likeIcon.findViewById(ViewIds.thumb_up_lottie)
                val icon: ImageView = likeIcon.findViewById(ViewIds.like_icon)
                val ticker: TickerContainerView = likeIcon.findViewById(ViewIds.ticker_container)
                val likeText: TextView = likeIcon.findViewById(ViewIds.like_str)
                val kkukTextView: TextView? = likeIcon.findViewById(ViewIds.likeStringKkukTextView)
                if (like) {
                    // Liking shows and plays the Lottie animation, and the listener from
                    // initLikeIcon hides the static icon while it runs. The ticker appends the new
                    // count rather than replacing it.
                    lottie.visibility = View.VISIBLE
                    lottie.playAnimation()
                    icon.setImageResource(DrawableIds.kkuk_foot_on)
                    ticker.appendText(kkukCount)
                    if (productDetailType == 0) {
                        likeText.text = jsonObject.optString("likeStr")
                        kkukTextView?.text = jsonObject.optString("likeStr")
                        jsonObject.put("likeCnt", kkukCount)
                        jsonObject.put("isLikeYn", "Y")
                    } else {
                        likeText.text = jsonObject.optString("likeString")
                        kkukTextView?.text = jsonObject.optString("likeString")
                        jsonObject.put("kkukCount", kkukCount)
                        jsonObject.put("like", like)
                    }
                } else {
                    // Unliking cancels the animation, which fires the cancel listener that
                    // restores the static icon. The ticker replaces its text with the new count.
                    lottie.visibility = View.GONE
                    lottie.cancelAnimation()
                    icon.setImageResource(DrawableIds.kkuk_foot_off)
                    ticker.replaceText(kkukCount)
                    if (productDetailType == 0) {
                        likeText.text = jsonObject.optString("disLikeStr")
                        kkukTextView?.text = jsonObject.optString("disLikeStr")
                        jsonObject.put("likeCnt", kkukCount)
                        jsonObject.put("isLikeYn", "N")
                    } else {
                        // The list is used only when it has exactly three entries: the first two
                        // are joined with a trailing space and partly highlighted for likeText,
                        // and the third goes to kkukTextView. Any other size leaves both texts as
                        // they were.
                        val disLikeStringArray = jsonObject.optJSONArray("disLikeStringList")
                        if (disLikeStringArray != null && disLikeStringArray.length() == 3) {
                            likeText.text =
                                SpannableTextManager.applyHighlights(
                                    "${disLikeStringArray.get(0)}${disLikeStringArray.get(1)} ",
                                    "#333333",
                                    "",
                                    "이 리뷰가 도움",
                                    "#0b83e6"
                                )
                            kkukTextView?.text = disLikeStringArray.get(2).toString()
                        }
                        jsonObject.put("kkukCount", kkukCount)
                        jsonObject.put("like", like)
                    }
                }
            } catch (e: Exception) {
                Logger.logException(LOG_PREFIX, e)
            }
        }

        /**
         * Wraps the URL as recopickLogUrl so both entry points share the placeholder logic below.
         */
        fun sendRecopickLog(url: String, actionType: String, cartData: JSONObject = JSONObject()) {
            val postData = JSONObject().put("recopickLogUrl", url)
            sendRecopickLogFromData(postData, actionType, cartData)
        }

        /**
         * Fills the {{actionType}}, {{count}} and {{optionInfo}} placeholders, then sends the URL
         * through AccessLogger. An empty recopickLogUrl sends nothing. Only the "basket" action
         * gets a real count and option info; every other action gets empty strings for both.
         */
        fun sendRecopickLogFromData(postData: JSONObject, actionType: String, cartData: JSONObject = JSONObject()) {
            try {
                val logUrl = postData.optString("recopickLogUrl")
                if (logUrl.isNotEmpty()) {
                    var finalUrl = logUrl.replace("{{actionType}}", actionType)
                    if (actionType == "basket") {
                        val products = cartData.optJSONArray("products")
                        // For basket, count is the sum of orderQty across products. Quantities 1
                        // and 2 give "3". Without a products array, the count is "0" and
                        // optionInfo is "".
                        var quantity = 0L
                        // build optionInfo JSON
                        val optionInfo = if (products != null) {
                            val arr = JSONArray()
                            val len = products.length()
                            for (i in 0 until len) {
                                // A non-object entry makes the cast throw. The outer catch logs
                                // it, and no log is sent for this call.
                                val obj = (products.get(i) ?: continue) as JSONObject
                                val item = JSONObject()
                                quantity += obj.optLong("orderQty")
                                item.put("stck_no", obj.optString("stockNo"))
                                item.put("opt_no", obj.optString("mixOptNo"))
                                item.put("name", obj.optString("variationName"))
                                item.put("qty", obj.optString("orderQty"))
                                arr.put(item)
                            }
                            arr.toString()
                        } else ""
                        // optionInfo is a JSON array string with stck_no, opt_no, name and qty per
                        // product, inserted into the URL as is.
                        finalUrl = finalUrl.replace("{{count}}", quantity.toString())
                        finalUrl = finalUrl.replace("{{optionInfo}}", optionInfo)
                    } else {
                        finalUrl = finalUrl.replace("{{count}}", "")
                        finalUrl = finalUrl.replace("{{optionInfo}}", "")
                    }
                    AccessLogger.getInstance().sendLog(Intro.instance, finalUrl)
                }
            } catch (e: Exception) {
                Logger.logException(LOG_PREFIX, e)
            }
        }

        /**
         * Shows the bottom dialog only when the current history item holds a
         * ProductDetailFragment. It uses that fragment's child fragment manager and passes
         * cartData as a JSON string. Otherwise the method does nothing.
         */
        fun showProductBottomDialog(cartData: JSONObject) {
            try {
                val historyItem = HbComponentManager.getInstance().getCurrentHistoryItem()
                if (historyItem != null) {
                    val fragment = historyItem.fragment
                    if (fragment != null && fragment is ProductDetailFragment) {
                        ProductBottomDialogFragment.create(cartData.toString())
                            .show(
                                fragment.childFragmentManager,
                                "ProductBottomDialogFragment"
                            )
                    }
                }
            } catch (e: Exception) {
                Logger.logThrowable(e)
            }
        }

        /**
         * webViewHeight is used only when getInt succeeds; a missing or non-numeric value becomes
         * null instead of throwing. The toast object is passed as a JSON string or null. The sheet
         * is shown only when the current fragment implements WebViewBottomSheetBridge.
         */
        fun showCartBottomSheet(cartData: JSONObject) {
            val args = WebViewBottomSheetArgs(
                cartData.optString("webViewUrl"),
                null,
                runCatching { cartData.getInt("webViewHeight") }.getOrNull(),
                false,
                true,
                cartData.optJSONObject("toast")?.toString()
            )

            val hostFragment = HbComponentManager.getInstance()
                .getCurrentHistoryItem()
                .fragment

            (hostFragment as? WebViewBottomSheetBridge)?.showSheet(args)
        }

        /**
         * Reads status.code from the JSON response. 200 refreshes the cart count and may show the
         * cart-recommend dialog. 401 asks for login. Any other code shows the status message. A
         * response without a status object does nothing, and unparsable text is only logged.
         */
        @JvmStatic
        fun processApiResponse(response: String) {
            try {
                val json = JSONObject(response)
                val status = json.optJSONObject("status")
                if (status != null) {
                    when (status.optInt("code")) {
                        200 -> {
                            // The cart count refreshes on every 200, even when there is no
                            // cartRecommendUrl to follow.
                            CartCountManager.refresh()
                            val countUrl = json.optString("cartRecommendUrl")
                            if (countUrl.isNotEmpty()) {
                                ApiCalls.startCall(
                                    countUrl,
                                    -1,
                                    true,
                                    object : Callback<String> {
                                        override fun onResponse(call: Call<String>, response: Response<String>) {
                                            val content: Any? = response.body()
                                            Logger.debug(
                                                "ProductUtils",
                                                "countUrl : ${call}, response : $content"
                                            )
                                            // A null body is ignored and no dialog appears. An
                                            // empty body becomes an empty object, so the fixed
                                            // default texts are used.
                                            val resultBody = response.body() as String?
                                            if (resultBody != null) {
                                                try {
                                                    val responseJson = if (resultBody.isNotEmpty()) JSONObject(resultBody) else JSONObject()
                                                    // The original response JSON is enriched and shown.
                                                    // addCartMsg and the addMsg value (stored as
                                                    // goCartButton) come from the recommend response,
                                                    // with fixed defaults when blank. A null
                                                    // recommendArea removes that key.
                                                    json.put("type", "cart")
                                                    val addMsg = responseJson.optString("addCartMsg")
                                                    json.put("addCartMsg", if (addMsg.isBlank()) "장바구니에 담았습니다." else addMsg)
                                                    val goCart = responseJson.optString("addMsg")
                                                    json.put("goCartButton", if (goCart.isBlank()) "바로가기" else goCart)
                                                    json.put("recommendArea", responseJson.optJSONObject("recommendArea"))
                                                    val fragment = ProductBottomDialogFragment.create(json.toString())
                                                    // Shown on Intro.instance's fragment manager, not a
                                                    // product fragment's child manager as in
                                                    // showProductBottomDialog.
                                                    fragment.show(
                                                        Intro.instance.supportFragmentManager,
                                                        "ProductBottomDialogFragment"
                                                    )
                                                } catch (e: Exception) {
                                                    Logger.logException(LOG_PREFIX, e)
                                                }
                                            }
                                        }

                                        override fun onFailure(call: Call<String>, t: Throwable) {
                                            Logger.error(
                                                "ProductUtils",
                                                "countUrl : ${call}, error : ${t.message}"
                                            )
                                        }
                                    }
                                )
                            }
                        }
                        // After login the product detail screen is reloaded.
                        // retryApiResponse skips it if login did not succeed.
                        401 -> Intro.instance.requireLogin {
                            retryApiResponse(response, it)
                        }
                        else -> {
                            // A non-200, non-401 status shows status.message in a plain alert,
                            // which may be empty if the server sent none.
                            AlertHelper(
                                Intro.instance,
                                status.optString("message")
                            ).show(Intro.instance)
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.logException(LOG_PREFIX, e)
            }
        }

        /**
         * When logged in with a non-empty URL, it opens the popup browser with no title through
         * openUrl and then registers closeListener. An empty URL does nothing. When logged out, it
         * starts login with request code 79 and retries itself only on a true result.
         */
        fun openPopupBrowserForLogin(title: String, url: String, closeListener: PopupBrowserManager.CloseListener) {
            try {
                if (LockScreenInstance.getInstance().isLoggedIn()) {
                    if (url.isNotEmpty()) {
                        val nativeUrl =
                            "app://popupBrowser/open/" + URLEncoder.encode(
                                JSONObject()
                                    .put("url", url)
                                    .put("title", title)
                                    .put("showTitle", false)
                                    .put("controls", "")
                                    .toString(),
                                "utf-8"
                            )
                        // The close listener is registered after the open call, so it is the one
                        // active for this popup from then on.
                        HbComponentManager.getInstance().openUrl(nativeUrl)
                        PopupBrowserManager.getInstance().setCloseListener(closeListener)
                    }
                } else {
                    Intro.instance.startLoginActivity({ result ->
                        if (result) {
                            try {
                                openPopupBrowserForLogin(title, url, closeListener)
                            } catch (ex: Exception) {
                                Logger.logException(LOG_PREFIX, ex)
                            }
                        }
                    }, 79)
                }
            } catch (e: Exception) {
                Logger.logException(LOG_PREFIX, e)
            }
        }

        /**
         * Reloads only when the current history item is a ProductDetailFragment; any other screen
         * is left alone. retryApiResponse calls this after a successful login.
         */
        fun refreshProductDetail() {
            val fragment = HbComponentManager.getInstance().getCurrentHistoryItem().fragment
            if (fragment != null && fragment is ProductDetailFragment) {
                fragment.reloadProduct()
            }
        }

        private fun startLogin() {
            try {
                // Opens the login activity for a result with request code 79, the same code the
                // login-gated helpers pass to startLoginActivity. SINGLE_TOP with CLEAR_TOP reuses
                // an existing login activity in the task instead of stacking another.
                val intent = Intent(Intro.instance, AppLoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("URL", DataManager.getInstance().getUrl("login"))
                Intro.instance.startActivityForResult(intent, 79)
            } catch (e: Exception) {
                Logger.logException(LOG_PREFIX, e)
            }
        }

        /**
         * Sends a cart tracking log with prdNo and a 1-based position, builds a product map, then
         * hands it to OrderCartHelper.addToCart. Position 0 is logged as 1. Without an order
         * object, the map stays empty and is still passed on.
         */
        fun onCartClick(
            context: Context,
            itemView: View,
            needMixOptInfoList: JSONObject,
            jsonObject: JSONObject,
            position: Int
        ) {
            try {
                val trackingLog = TrackingLog(jsonObject, "*cart", "logData")
                trackingLog.putStringField(Log20BodyField.PRODUCT_NO, jsonObject.optString("prdNo"))
                trackingLog.putIntField(Log20BodyField.POSITION_L2, position + 1)
                ClickTracker.sendLog(itemView, trackingLog)
                val productList = LinkedHashMap<String, JSONObject>()
                val order = jsonObject.optJSONObject("order")
                if (order != null) {
                    val prdNo = order.optString("prdNo")
                    // optString never returns null, so this check always passes, and an order
                    // without prdNo is keyed by an empty string.
                    if (prdNo != null) {
                        // put returns jsonObject itself, so orderQty 1 and zero coupon numbers are
                        // written into the caller's item JSON, which is what goes into the map.
                        val orderItem = jsonObject.put("orderQty", 1)
                        orderItem.put(
                            "couponInfo",
                            JSONObject()
                                .put("ADD_ISS_CUPN_NO", 0)
                                .put("BONUS_ISS_CUPN_NO", 0)
                        )
                        productList.put(prdNo, orderItem)
                    }
                }
                // The first lambda passes its JSON to handleCartOrAdd, the second passes its JSON
                // to showServerMessage, and the third logs a throwable's message.
                OrderCartHelper.addToCart(
                    needMixOptInfoList,
                    context,
                    productList,
                    { handleCartOrAdd(needMixOptInfoList, it) },
                    { showServerMessage(context, it) },
                    { logThrowable(it) }
                )
            } catch (e: Exception) {
                Logger.logException(LOG_PREFIX, e)
            }
        }

        fun onReviewThumbnailClick(
            thumbnailView: View,
            position: Int,
            trackingType: String?,
            marketType: MarketType
        ) {
            try {
                // OM logs the given tracking type, or a default name, with position + 1 in both
                // POSITION_L2 and RANK_NO. The four review-tab markets log a fixed name with the
                // 0-based position as rank. UNSUPPORTED and ACME log nothing. For position 0, OM
                // sends 1 and the others send 0.
                val trackingLog = when (marketType) {
                    MarketType.OM -> {
                        TrackingLog(trackingType ?: "click.review.thumbnail_on_review_detail").apply {
                            putIntField(Log20BodyField.POSITION_L2, position + 1)
                            putIntField(Log20BodyField.RANK_NO, position + 1)
                        }
                    }
                    MarketType.WINNER, MarketType.RETAIL, MarketType.OOTD, MarketType.INTEGRATION_OM -> {
                        TrackingLog("click.reviewtab.thumbnail_on_review_detail", Log20BodyField.RANK_NO, position)
                    }
                    // The when is an expression with no else branch, so adding a MarketType
                    // constant stops compilation until the new constant is handled here.
                    MarketType.UNSUPPORTED, MarketType.ACME -> null
                }
                if (trackingLog != null) {
                    ClickTracker.sendLog(thumbnailView, trackingLog)
                }

                // A tag that is not a JSONObject throws here, after the tracking log was already
                // sent; the outer catch only logs it.
                val data = thumbnailView.tag as JSONObject
                // detailApi falls back to detailApiUrl, and the content ID uses contMapNo, then
                // contentMappingNo. These keys differ from those read by handleThumbnailClick.
                val detailUrlFull = data.optString("detailApi", data.optString("detailApiUrl"))
                if (detailUrlFull.isNotEmpty()) {
                    val contentId = data.optString("contMapNo", data.optString("contentMappingNo"))
                    val fullUrl = if (contentId.isNotEmpty()) {
                        "${data.optString("detailApi", data.optString("detailApiUrl"))}&contMapNo=$contentId"
                    } else {
                        data.optString("detailApi", data.optString("detailApiUrl"))
                    }
                    HbComponentManager.getInstance().openAppLink(fullUrl)
                } else {
                    // With neither a detail API nor a non-blank linkUrl, a fixed error alert is
                    // shown instead of doing nothing.
                    val linkUrl = data.optString("linkUrl")
                    if (linkUrl.isNotBlank()) {
                        PopupBrowserManager.getInstance().clearAll()
                        PopupBrowserManager.getInstance().openBrowser(
                            Intro.instance,
                            data.optString("linkUrl")
                        )
                    } else {
                        showAlert("처리 중 에러가 발생하였습니다.\n잠시 후 다시 시도해 주세요.")
                    }
                }
            } catch (e: Exception) {
                Logger.logException(LOG_PREFIX, e)
            }
        }

        /**
         * Builds the popup JSON by string interpolation, with the coupon URL inserted as is. If a
         * popup browser is already on top, the link opens through the popup manager. Otherwise the
         * manager is cleared and the link goes through openAppLink.
         */
        private fun openCouponPopup(couponUrl: String, context: Context, isLogin: Boolean) {
            try {
                val jsonStr =
                    "{\"url\":\"$couponUrl\",\"title\":\"쿠폰 받기\",\"showTitle\":false,\"controls\":\"\"}"
                val popupManager = PopupBrowserManager.getInstance()
                if (popupManager.isTopVisible()) {
                    popupManager.openAppUrl(context, "app://popupBrowser/open/" + URLEncoder.encode(jsonStr, "utf-8"))
                } else {
                    popupManager.clearAll()
                    val encodedJson = URLEncoder.encode(jsonStr, "utf-8")
                    HbComponentManager.getInstance().openAppLink("app://popupBrowser/open/$encodedJson")
                }
            } catch (e: Exception) {
                Logger.logException(LOG_PREFIX, e)
            }
        }

        /**
         * The coupon popup runs inside Intro.instance.requireLogin, and the boolean result is
         * passed along.
         */
        fun showCouponPopupAfterLogin(context: Context, couponUrl: String) {
            try {
                Intro.instance.requireLogin {
                    openCouponPopup(couponUrl, context, it)
                }
            } catch (e: Exception) {
                Logger.logException(LOG_PREFIX, e)
            }
        }

        /**
         * A cart object inside needMixOptInfoList selects the web-view bottom sheet. Without one,
         * the addToCart response drives fetchCartRecommend, which ends in the product bottom
         * dialog.
         */
        private fun handleCartOrAdd(cartData: JSONObject, response: JSONObject) {
            val cart = cartData.optJSONObject("cart")
            if (cart != null) {
                showCartBottomSheet(cart)
            } else {
                fetchCartRecommend(response)
            }
        }

        private fun showServerMessage(context: Context, jsonObject: JSONObject) {
            val message = jsonObject.optString("message")
            // The message is shown only when it is non-blank and the context is an Activity;
            // otherwise it is dropped silently.
            if (!message.isBlank() && context is Activity) {
                val dialog = AlertHelper(context, message)
                dialog.show(context as Activity)
            }
        }

        private fun logThrowable(e: Throwable) {
            // Only the throwable's message is logged, not its stack trace.
            Logger.error(LOG_PREFIX, e.message)
        }

        /**
         * The like request runs inside requireLogin, and callback fires only after the view was
         * updated from a recognized success response.
         */
        fun requestLikeWithLogin(context: Context, itemView: View, jsonObject: JSONObject, callback: () -> Unit) {
            try {
                val intro = Intro.instance
                intro.requireLogin { isLogin ->
                    requestLikeToggle(jsonObject, itemView, callback, context, isLogin)
                }
            } catch (e: Exception) {
                Logger.logException("ProductCellReviewRow", e)
            }
        }

        private fun requestLikeToggle(
            jsonObject: JSONObject,
            itemView: View,
            callback: () -> Unit,
            context: Context,
            isLogin: Boolean
        ) {
            // Uses likeUrl, falling back to kkukUrl. The two response shapes match those two data
            // shapes: resultCd for detail type 0 and contentsMappingNo for the other type.
            val endpoint = jsonObject.optString("likeUrl", jsonObject.optString("kkukUrl"))
            ApiCalls.startCall(
                endpoint,
                -1,
                true,
                object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        try {
                            // A null body, such as from a non-2xx response, ends the call silently
                            // with no alert.
                            val body = response.body() as String?
                            if (body != null) {
                                val jsonResponse = JSONObject(body)
                                if (jsonResponse.has("resultCd")) {
                                    if ("success" == jsonResponse.optString("resultCd")) {
                                        // The event is a like when the item was not liked before
                                        // ("N"), so each success flips the state. The new count
                                        // comes from likeCntStr through
                                        // CellCreator.addThousandsSeparators, with null turned
                                        // into an empty string.
                                        val isLikeEvent = "N" == jsonObject.optString("isLikeYn")
                                        val likeCount = CellCreator.addThousandsSeparators(jsonResponse.optString("likeCntStr", "0")).orEmpty()
                                        updateLikeView(isLikeEvent, 0, itemView, likeCount, jsonObject)
                                        callback.invoke()
                                    } else if ("login" == jsonResponse.optString("resultCd")) {
                                        // A "login" result opens the login activity directly
                                        // instead of going through requireLogin.
                                        startLogin()
                                    } else {
                                        showAlert(context.getString(StringResources2.message_service_error))
                                    }
                                } else if (jsonResponse.has("contentsMappingNo")) {
                                    // A mapping number of "0" means login is needed. Otherwise,
                                    // cancel decides the direction, and the count is computed
                                    // locally from kkukCount.
                                    if ("0" != jsonResponse.optString("contentsMappingNo")) {
                                        val cancel = jsonResponse.optBoolean("cancel")
                                        val isLikeEvent = !cancel
                                        val newLikeCount = if (!cancel)
                                            // optInt yields 0 for a missing or non-numeric
                                            // kkukCount. With kkukCount 12, a like gives 13 and a
                                            // cancel gives 11; updateLikeView then stores the new
                                            // count back as a string.
                                            jsonObject.optInt("kkukCount") + 1
                                        else
                                            jsonObject.optInt("kkukCount") - 1
                                        updateLikeView(isLikeEvent, 1, itemView, newLikeCount.toString(), jsonObject)
                                        callback.invoke()
                                    } else {
                                        startLogin()
                                    }
                                } else {
                                    showAlert(context.getString(StringResources2.message_service_error))
                                }
                            }
                        } catch (e: Exception) {
                            Logger.logThrowable(e)
                        }
                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        try {
                            showAlert(context.getString(StringResources2.message_service_error))
                        } catch (e: Exception) {
                            Logger.logThrowable(e)
                        }
                    }
                }
            )
        }

        /**
         * Four URLs become text Singles, and zip combines them into one JSON that is stored under
         * productData only if non-empty. Missing URLs are passed as empty strings. The disposable
         * joins subscription, so disposing it cancels the pending work.
         */
        fun loadRecommendAreas(subscription: CompositeDisposable, productData: JSONObject) {
            try {
                val refData = productData.optJSONObject("referenceUrls")
                val setProductUrl = refData?.optString("setProductUrl")
                val dealProductUrl = refData?.optString("dealProductUrl")
                val recommendArea = productData.optJSONObject("recommendArea")
                val adIntegratedUrl = recommendArea?.optString("adIntegratedUrl")
                val freeShippingBundleApiUrl = recommendArea?.optString("freeShippingBundleApiUrl")
                val method = -1
                val waitResponse = true
                val freeResponse = true
                val setProductObservable = ApiCalls.observeText(setProductUrl.orEmpty(), method, waitResponse)
                val dealProductObservable = ApiCalls.observeText(dealProductUrl.orEmpty(), method, waitResponse)
                val adIntegratedObservable = ApiCalls.observeText(adIntegratedUrl.orEmpty(), method, waitResponse)
                val freeResponseObservable = ApiCalls.observeText(freeShippingBundleApiUrl.orEmpty(), method, freeResponse)
                // zip emits only after all four Singles succeed. One failure goes to the error
                // consumer, and none of the four results are stored, not even the ones that did
                // arrive.
                val combinedObservable = Single.zip<String, String, String, String, JSONObject>(
                    setProductObservable, dealProductObservable, adIntegratedObservable, freeResponseObservable
                ) { setData, dealData, adData, freeData ->
                    buildProductJson(setData, dealData, adData, freeData)
                }
                val subItem = combinedObservable.subscribe(
                    { productResult ->
                        putProductData(productData, productResult)
                    },
                    { throwable ->
                        logError(throwable)
                    }
                )
                subscription.add(subItem)
            } catch (e: Exception) {
                Logger.logException(LOG_PREFIX, e)
            }
        }

        /**
         * Each source is parsed on its own, so one bad payload drops only its own key. The result
         * can be an empty object when every source is empty or invalid.
         */
        private fun buildProductJson(setProductData: String, dealProductData: String, adIntegratedData: String, freeShippingData: String): JSONObject {
            val productJson = JSONObject()
            if (setProductData.isNotEmpty()) {
                try {
                    val setProduct = JSONObject(setProductData)
                    productJson.put("setProductData", setProduct)
                } catch (e: Exception) {
                    Logger.logException(LOG_PREFIX, e)
                }
            }
            if (dealProductData.isNotEmpty()) {
                try {
                    val dealProduct = JSONObject(dealProductData)
                    productJson.put("dealProductData", dealProduct)
                } catch (e: Exception) {
                    Logger.logException(LOG_PREFIX, e)
                }
            }
            // The ad data is skipped when blank, so whitespace-only text is dropped quietly.
            // Whitespace-only set or deal data reaches the parser and is logged as a failure.
            if (!adIntegratedData.isBlank()) {
                try {
                    val adProduct = JSONObject(adIntegratedData)
                    productJson.put("adIntegratedData", adProduct)
                } catch (e: Exception) {
                    Logger.logException(LOG_PREFIX, e)
                }
            }
            // Free-shipping data is parsed without logging, so an empty or invalid string just
            // leaves freeShippingBundleData out.
            val freeShippingJson = runCatching {
                JSONObject(freeShippingData)
            }.getOrNull()
            if (freeShippingJson != null) {
                productJson.put("freeShippingBundleData", freeShippingJson)
            }
            return productJson
        }

        private fun putProductData(productData: JSONObject, productJson: JSONObject) {
            // An empty result leaves the existing productData untouched. Otherwise the merged JSON
            // is stored under a nested productData key of the object passed in.
            if (productJson.length() > 0) {
                productData.put("productData", productJson)
            }
        }

        private fun logError(e: Throwable) {
            Logger.error(LOG_PREFIX, e.message)
        }

        /**
         * Target of the 401 branch in processApiResponse; it receives the requireLogin result.
         */
        private fun retryApiResponse(response: String, isLogin: Boolean) {
            // Reloading happens only after a successful login.
            if (isLogin) {
                refreshProductDetail()
            }
        }

        /**
         * Calls onSuccess only when the body is non-blank and parses as a JSON object. A blank
         * body and a parse failure both report the same "blank or null" error. A network failure
         * is wrapped with its cause.
         */
        fun fetchJson(url: String, onSuccess: (JSONObject) -> Unit, onError: (Throwable) -> Unit) {
            ApiCalls.startCall(
                url,
                -1,
                true,
                object : Callback<String> {
                    override fun onResponse(request: Call<String>, response: Response<String>) {
                        try {
                            val responseBody = response.body() as String?
                            if (!responseBody.isNullOrBlank()) {
                                val jsonObj = runCatching {
                                    JSONObject(responseBody)
                                }.getOrNull()
                                if (jsonObj != null) {
                                    onSuccess(jsonObj)
                                    // Returning here keeps the blank-body error below from firing
                                    // after a successful parse.
                                    return
                                }
                            }
                            onError(Exception("Response body is blank or null"))
                        } catch (e: Exception) {
                            onError(e)
                            Logger.logException(LOG_PREFIX, e)
                        }
                    }

                    override fun onFailure(request: Call<String>, e: Throwable) {
                        onError(Exception("Network request failed", e))
                    }
                }
            )
        }

        /**
         * Fetches cartRecommendUrl with an empty default, so this always ends in onSuccess or the
         * product bottom dialog. An empty URL calls back at once, before the method returns.
         */
        fun fetchCartRecommend(data: JSONObject, onSuccess: ((JSONObject) -> Unit)? = null) {
            val countUrl = data.optString("cartRecommendUrl")
            requestJsonOrDefault(countUrl, JSONObject()) { response ->
                Logger.error(
                    "ProductUtils",
                    "countUrl : $countUrl, response: $response"
                )
                // With a non-empty response, only the caller's addMsg is copied into it, and that
                // response is what gets shown.
                val result = if (response.length() > 0) {
                    val addMsg = data.optString("addMsg")
                    if (addMsg.isNotEmpty()) {
                        response.put("addMsg", addMsg)
                    }
                    response
                } else {
                    // With an empty response, the default cart message and button text are written
                    // into data. Because put returns data, result becomes the caller's data
                    // object.
                    val cartMsg = data.optString("addCartMsg")
                    data.put("addCartMsg", if (cartMsg.isBlank()) "장바구니에 담았습니다." else cartMsg)
                    val goCart = data.optString("addMsg")
                    data.put("goCartButton", if (goCart.isBlank()) "바로가기" else goCart)
                }
                // type is set to "cart" on whichever object was chosen, so the caller's data is
                // modified too in the empty-response case.
                val cartResult = result.put("type", "cart")
                if (onSuccess != null) {
                    onSuccess(cartResult)
                } else {
                    showProductBottomDialog(cartResult)
                }
            }
        }

        // Falls back to the given default when the request fails or the body is not JSON
        fun requestJsonOrDefault(url: String, default: JSONObject, onResult: (JSONObject) -> Unit) {
            if (url.isNotEmpty()) {
                ApiCalls.startCall(
                    url,
                    -1,
                    true,
                    object : Callback<String> {
                        override fun onResponse(call: Call<String>, response: Response<String>) {
                            // toString turns a null body into the text "null", which does not
                            // parse as a JSON object, so the default is used.
                            val body = response.body().toString()
                            val resultJson: JSONObject = runCatching {
                                JSONObject(body)
                            }.getOrDefault(default)
                            onResult(resultJson)
                        }

                        override fun onFailure(call: Call<String>, t: Throwable) {
                            Logger.error("ProductUtils", t.message)
                            onResult(default)
                        }
                    }
                )
            } else {
                // An empty URL answers with the default immediately, on the caller's thread.
                onResult(default)
            }
        }

        /**
         * Returns true when the URL contains any of eight fixed login or auth path fragments. The
         * check uses contains, so the fragment also matches inside a query parameter or a redirect
         * target.
         */
        fun isLoginUrl(url: String): Boolean = url.contains("m.shop.example/MW/Login/login.tmall") ||
                url.contains("m.shop.example/MW/Login/dealAuth.tmall") ||
                url.contains("m.shop.example/MW/App/appLogin.tmall") ||
                url.contains("login.shop.example/auth/login.tmall") ||
                url.contains("login.shop.example/auth/applogin.tmall") ||
                url.contains("login.shop.example/auth/v2/login") ||
                url.contains("login.shop.example/auth/simplelogin/login") ||
                url.contains("login.shop.example/auth/app/appauthVerifying")
    }
}
