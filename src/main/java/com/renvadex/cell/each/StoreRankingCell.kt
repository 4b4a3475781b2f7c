/*
 * Builds and binds a store ranking card that shows a title, up to three product tiles, a like
 * button and an optional coupon link. createListCell inflates the layout once, wires the click
 * listeners and sizes the product images to the screen width. updateListCell then fills the views
 * from a JSON object and stores that JSON in CellTag tags on the clickable views, where the click
 * handlers read it back. A like tap goes through tracking, a login check and a network request,
 * and LikeCallback writes the returned state into the views and the tagged data. Most methods
 * catch exceptions and log them with AppLog instead of throwing.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.DrawableIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.ProductGridStoreRankingBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.pui.PuiFrameLayout
import com.renvadex.retrofit.ApiCalls
import com.renvadex.setting.AppLoginActivity
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class StoreRankingCell {

    companion object CellActions {

        private const val TAG = "CellPuiProductGridStoreRanking"

        /**
         * The three product slots in display order; a slot's index here is both its position in
         * the "items" array and its 1-based PL3 rank minus one.
         */
        private val itemIds = intArrayOf(ViewIds.item0, ViewIds.item1, ViewIds.item2)

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, dataJson: JSONObject, cellListener: CellCreator.CellClickListener?): View {
            val binding = ProductGridStoreRankingBinding.inflate(LayoutInflater.from(context), null, false)
            val rootView = binding.root

            try {
                binding.title1Text.setOnClickListener { onCellClick(it) }
                binding.couponObj.setOnClickListener { onCouponClick(it) }
                binding.likeObj.setOnClickListener { onLikeClick(rootView, it) }

                // 동적 prd_img 사이즈 적용
                val totalMarginPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 96f,
                    context.resources.displayMetrics
                ).toInt() + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 32f,
                    context.resources.displayMetrics
                ).toInt()
                val betweenMarginPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f,
                    context.resources.displayMetrics
                ).toInt()
                val screenSize = ScreenInfo.shared()
                val cellWidth = (screenSize.widthPx - totalMarginPx) / 3 - betweenMarginPx
                // Each slot's prd_img is made square at the computed width; its layoutParams must
                // be LinearLayout.LayoutParams, otherwise the cast throws and the remaining slots
                // keep their XML size.
                for (id in itemIds) {
                    val prdImg = rootView
                        .findViewById<View>(id)
                        .findViewById<View>(ViewIds.prd_img)
                    val lp = prdImg.layoutParams as LinearLayout.LayoutParams
                    lp.width = cellWidth
                    lp.height = cellWidth
                }
            } catch (e: Exception) {
                // A failure here is only logged, so the inflated view is still returned even if it
                // is only partly set up.
                AppLog.logException(TAG, e)
            }
            return rootView
        }

        @JvmStatic
        fun updateListCell(context: Context, dataJson: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, dataJson)

                val binding = ProductGridStoreRankingBinding.bind(view)
                val itemList = dataJson.optJSONArray("items")
                // With no "items" array the whole cell is hidden, but the loop below still clears
                // all three slots.
                if (itemList == null) {
                    view.visibility = View.GONE
                } else {
                    view.visibility = View.VISIBLE
                }

                for (i in 0..2) {
                    val itemView = view.findViewById<View>(itemIds[i])
                    // Missing slots are bound with an empty JSON to clear old content, and set
                    // INVISIBLE rather than GONE so they keep their space and the remaining tiles
                    // stay in their columns.
                    if (itemList == null || i >= itemList.length()) {
                        PuiUtil.bindTitleAndCommon(context, itemView, JSONObject())
                        itemView.visibility = View.INVISIBLE
                        continue
                    }

                    val itemJson = itemList.optJSONObject(i)
                    if (itemJson == null) {
                        PuiUtil.bindTitleAndCommon(context, itemView, JSONObject())
                        itemView.visibility = View.INVISIBLE
                        continue
                    }
                    itemView.findViewById<GlideImageView>(ViewIds.prd_img).setImageUrl(itemJson.optString("imageUrl1"))
                    // Each item JSON is changed in place: PL1 and PL2 are copied from the cell
                    // data, and PL3 is the 1-based slot number, so slot 0 gets "1".
                    itemJson.put("PL1", dataJson.optString("PL1", null))
                    itemJson.put("PL2", dataJson.optString("PL2", null))
                    itemJson.put("PL3", (i + 1).toString())
                    // The lambda captures this slot's index and JSON, so a later tap reports the
                    // position and link of the item bound at that time.
                    itemView.setOnClickListener { v -> onProductClick(i, itemJson, v) }

                    // Resizing happens before bindTitleAndCommon, which takes the item JSON and
                    // fills the tile's common views.
                    adjustPriceTextSize(itemView, itemJson)
                    PuiUtil.bindTitleAndCommon(context, itemView, itemJson)
                    AccessibilityUtil.describeViews(itemView, intArrayOf(ViewIds.priceWonTilt, ViewIds.priceWon), "버튼")
                    itemView.visibility = View.VISIBLE
                }

                // " >" is appended and styled apart from the title: for title1 "Best" the keyword
                // is "Best >" (length 6), which gives bold over 0..4 and grey over 4..6. With an
                // empty title the bold span is 0..0 and only " >" shows.
                val keyword = "${dataJson.optString("title1")} >"
                val spannableString = SpannableString(keyword)
                spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, keyword.length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(
                    ForegroundColorSpan(Color.parseColor("#bbbbbb")),
                    keyword.length - 2, keyword.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.title1Text.setText(spannableString)
                // This tag is what onCellClick reads to find linkUrl1.
                binding.title1Text.tag = CellCreator.CellTag(view, dataJson, 0, 0, 0, 0, 0)

                // The like button is shown only when likeCount holds something other than
                // whitespace; likeYn == "Y" selects the liked icon, and any other value selects
                // the unliked one.
                if (dataJson.optString("likeCount").trim().isNotEmpty()) {
                    binding.likeObj.visibility = View.VISIBLE
                    binding.likeCountText.text = dataJson.optString("likeCount")
                    binding.likeStoreImg.setImageResource(if (dataJson.optString("likeYn") == "Y") DrawableIds.ic_store_zzim_like else DrawableIds.ic_store_zzim_unlike)
                    binding.likeObj.tag = CellCreator.CellTag(view, dataJson, 0, 0, 0, 0, 0)
                    setLikeButton(binding.likeObj, dataJson.optString("likeCount"), dataJson.optString("likeYn"))
                } else {
                    binding.likeObj.visibility = View.GONE
                }

                val title2 = dataJson.optString("title2")
                val linkUrl = dataJson.optString("linkUrl2")
                // The coupon link appears only when both title2 and linkUrl2 are non-empty.
                // Otherwise it stays INVISIBLE, so its space is kept.
                if (title2.isNotEmpty()) {
                    if (linkUrl.isNotEmpty()) {
                        binding.title2Text.text = title2
                        binding.title2Text.contentDescription = "$title2 버튼"
                        binding.couponObj.visibility = View.VISIBLE
                    } else {
                        binding.couponObj.visibility = View.INVISIBLE
                    }
                } else {
                    binding.couponObj.visibility = View.INVISIBLE
                }
                // The tag is set even while the coupon link is hidden, so onCouponClick always
                // finds this cell's data.
                binding.couponObj.tag = CellCreator.CellTag(view, dataJson, 0, 0, 0, 0, 0)

                binding.rankText.text = dataJson.optString("rank")
                AccessibilityUtil.setDescriptionParts(binding.title1Text, "${dataJson.optString("rank")}위", dataJson.optString("title1"), "버튼")
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        /**
         * Opens the cell's linkUrl1 taken from the tapped view's CellTag; nothing happens when the
         * tag is missing or is not a CellTag.
         */
        private val onCellClick: (View) -> Unit = { v ->
            try {
                ClickTracker.sendClickLog(v)
                val cellTag = v.tag as? CellCreator.CellTag
                val dataJson = (cellTag)?.data

                if (dataJson != null) {
                    val linkUrl1 = dataJson.optString("linkUrl1")
                    HbComponentManager.getInstance().openAppLink(linkUrl1)
                }
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        /**
         * Logs the event under the base event name with "_coupon" added, then routes linkUrl2
         * through the login flow before opening it.
         */
        private val onCouponClick: (View) -> Unit = { v ->
            try {
                val cellTag = v.tag as? CellCreator.CellTag
                val dataJson = (cellTag)?.data

                if (dataJson != null) {
                    val trackingLog = TrackingLog(dataJson)
                    trackingLog.eventName = trackingLog.eventName + "_coupon"
                    ClickTracker.sendEventLog(v, trackingLog)
                    openUrlWithLogin(dataJson.optString("linkUrl2"))
                }
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        private fun openUrlWithLogin(linkUrl: String) {
            // Request code 79 is the same one that requestLikeOrLogin uses when it starts the
            // login activity; the link is opened inside the callback.
            Intro.instance.startLoginActivity({ result ->
                openUrl(linkUrl, result)
            }, 79)
        }

        private fun openUrl(linkUrl: String?, result: Boolean) {
            try {
                HbComponentManager.getInstance().openAppLink(linkUrl)
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        /**
         * The like state before the tap decides both the URL and the logged value: "Y" sends
         * actionUrl2 and logs "off", and anything else sends actionUrl1 and logs "on". In the log,
         * the check value is the state the tap switches to.
         */
        private val onLikeClick: (PuiFrameLayout, View) -> Unit = { layout, v ->
            try {
                val cellTag = v.tag as? CellCreator.CellTag
                val dataJson = (cellTag)?.data
                if (dataJson != null) {
                    val likeYn = dataJson.optString("likeYn")
                    val onOff = if (likeYn == "Y") "off" else "on"
                    // 이미 찜한 상태면 actionUrl2, 아니면 actionUrl1 호출
                    val linkUrl = if (likeYn == "Y") {
                        dataJson.optString("actionUrl2")
                    } else {
                        dataJson.optString("actionUrl1")
                    }
                    val trackingLog = TrackingLog(dataJson)
                    trackingLog.eventName = trackingLog.eventName + "_like"
                    trackingLog.putStringField(Log20BodyField.CHECK_VALUE, onOff)
                    ClickTracker.sendEventLog(v, trackingLog)
                    requestLikeOrLogin(layout, linkUrl)
                }
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        // 로그인 상태면 바로 찜 요청, 아니면 로그인 화면을 띄운 뒤 요청
        private fun requestLikeOrLogin(view: View, linkUrl: String) {
            try {
                // When ensureLoaded reports true, the like request goes out at once with doLike
                // true, so its response updates the button.
                if (LockScreenInstance.getInstance().ensureLoaded()) {
                    fetchLikeInfo(view, linkUrl, true)
                } else {
                    val urlLogin = DataManager.getInstance().getEnv("login")
                    val intent = Intent(Intro.instance, AppLoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra("URL", urlLogin)

                    // The callback must be registered before the activity starts so that Intro can
                    // deliver the login result to it.
                    Intro.instance.setLoginCallback { success ->
                        refreshLike(view, linkUrl, success)
                    }

                    Intro.instance.startActivityForResult(intent, 79)
                }
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        private fun refreshLike(view: View, linkUrl: String, success: Boolean) {
            try {
                // Sends the request with doLike false, so LikeCallback returns before changing any
                // view or data after a login.
                fetchLikeInfo(view, linkUrl, false)
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        private fun fetchLikeInfo(view: View, linkUrl: String, doLike: Boolean) {
            try {
                // Returns without a request when the chosen actionUrl is empty or missing.
                if (linkUrl.isEmpty()) return
                ApiCalls.request(linkUrl, 0, false, LikeCallback(doLike, view))
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        /**
         * Sets only the accessibility description: "찜취소하기" when likeYn is "Y", and "찜하기"
         * otherwise, each followed by the count and "버튼".
         */
        private fun setLikeButton(view: View, likeCount: String, likeYn: String) {
            if (likeYn == "Y") {
                AccessibilityUtil.setDescriptionParts(view, "찜취소하기", likeCount, "버튼")
            } else {
                AccessibilityUtil.setDescriptionParts(view, "찜하기", likeCount, "버튼")
            }
        }

        // 찜 요청 결과로 찜 버튼 상태와 셀 데이터를 갱신
        private class LikeCallback(
            private val likeRequested: Boolean,
            private val targetView: View
        ) : Callback<String> {
            /**
             * On a failure only the message is logged; the button keeps the state it had before
             * the tap.
             */
            override fun onFailure(call: Call<String>, t: Throwable) {
                AppLog.logError(TAG, t.message)
            }

            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    val bodyStr = response.body() ?: return
                    val result = JSONObject(bodyStr)
                    // The views change only for a body that parses as JSON, has code 200, came
                    // from a doLike request and contains a "data" object. Any other case returns
                    // early, and a body that fails to parse is caught and logged below.
                    if (result.optInt("code") != 200 || !likeRequested) return

                    val data = result.optJSONObject("data") ?: return
                    val isLike = data.optString("isLike")
                    val likeCount = data.optString("likeCntStr")

                    // targetView is the cell root, so these views are looked up under it by id;
                    // likeObj is used without a null check and must exist.
                    val likeObj = targetView.findViewById<View>(ViewIds.like_obj)
                    val likeCountText = targetView.findViewById<TextView>(ViewIds.like_count_text)
                    val likeStoreImg = targetView.findViewById<ImageView>(ViewIds.like_store_img)
                    // An empty likeCntStr hides the button, like the empty likeCount case in
                    // updateListCell. The cell data is updated only in the visible branch.
                    if (likeCount.isNotEmpty()) {
                        likeObj.visibility = View.VISIBLE
                        likeCountText?.text = likeCount
                        likeStoreImg?.setImageResource(if (isLike == "Y") DrawableIds.ic_store_zzim_like else DrawableIds.ic_store_zzim_unlike)

                        val cellTag = targetView.tag as? CellCreator.CellTag
                        // When the target view carries a CellTag, its JSON gets the new likeYn and
                        // likeCount, so the next tap or rebind uses the server's state.
                        cellTag?.data?.let {
                            it.put("likeYn", isLike)
                            it.put("likeCount", likeCount)
                        }
                    } else {
                        likeObj.visibility = View.GONE
                    }

                    // This runs in both branches and sets the description from the server's isLike
                    // and count.
                    CellActions.setLikeButton(likeObj, likeCount, isLike)
                } catch (e: Exception) {
                    AppLog.logException(TAG, e)
                }
            }
        }

        private val onProductClick: (Int, JSONObject, View) -> Unit = { index, item, v ->
            try {
                // The click is logged with the slot index before navigation; an empty linkUrl1
                // logs the click but opens nothing.
                ClickTracker.sendItemClickLog(v, index)
                val itemUrl = item.optString("linkUrl1")
                if (itemUrl.isNotEmpty()) {
                    HbComponentManager.getInstance().openAppLink(itemUrl)
                }
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        private fun adjustPriceTextSize(view: View, item: JSONObject) {
            try {
                val priceText = view.findViewById<TextView>(ViewIds.price) ?: return
                // finalDscPrice is used, and finalPrc is the fallback when that key is absent.
                // Commas are removed before counting: "123,456,789" has 9 digits and gets 10dip,
                // while "12,345,000" has 8 digits and gets 11dip.
                val priceRaw = item.optString("finalDscPrice", item.optString("finalPrc"))
                val priceDigits = priceRaw.replace(",", "").length
                if (priceDigits >= 9) {
                    priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                } else {
                    priceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
                }
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }
    }
}
