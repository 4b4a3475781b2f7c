/*
 * Builds and binds a ranked product list cell from JSON. The first entry of "list" supplies a
 * title and an "items" array, and each item becomes a row placed either in an always-visible
 * container or in a collapsible hidden one. createListCell inflates the shell collapsed, then
 * updateListCell fills the rows, restores the expanded state stored in data under "more_open_yn",
 * and wires the toggle button. Each row's like, store and product taps log a click and then either
 * open a link or call toggleLike, which falls back to startLogin and retries after a successful
 * login. Impressions are sent once per section, guarded by flags written into the cell tag's data.
 */
package com.renvadex.cell.each

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import com.renvadex.DrawableIds
import com.renvadex.FontResources
import com.renvadex.StringResources2
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.BestOutletRowBinding
import com.renvadex.databinding.ProductDiscountBinding
import com.renvadex.databinding.ProductListBestOutletBinding
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.setting.AppLoginActivity
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackerManager
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import kotlin.jvm.JvmStatic
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Being abstract, the class cannot be instantiated, so it is used only through the static
 * companion helpers.
 */
abstract class ProductListBestCell {

    companion object {
        private const val TAG = "CellPuiProductListBestOutlet"

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, clickListener: CellClickListener): View {
            val binding = ProductListBestOutletBinding.inflate(
                LayoutInflater.from(context), null, false)
            setMoreButtonState(binding, false)
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            // These are declared outside the first try so the second block can read them; any
            // exception or early return in the first block leaves the method before they are used.
            val viewHolder: ProductListBestOutletBinding
            val size: Int
            val minDisplayCount: Int
            try {
                PuiUtil.bindLayoutMargins(context, view, data)
                viewHolder = ProductListBestOutletBinding.bind(view)
                // A missing list, first entry or items array aborts the whole update, and the more
                // button is left untouched.
                val jsonArray = data.optJSONArray("list") ?: return
                val jsonObject = jsonArray.optJSONObject(0) ?: return

                // 제목 설정
                if (StringUtil.isNotEmpty(jsonObject.optString("title1"))) {
                    try {
                        // A font lookup failure is only logged, and the title text is still set
                        // below.
                        val font = ResourcesCompat.getFont(context, FontResources.renvadex_gothic)
                        viewHolder.title1.setTypeface(font, Typeface.NORMAL)
                    } catch (e: Exception) {
                        AppLog.e(TAG, e)
                    }
                    viewHolder.title1.text = jsonObject.optString("title1")
                }

                // 상품 아이템들 설정
                val items = jsonObject.optJSONArray("items") ?: return
                size = items.length()
                // optInt gives 0 for a missing key, so both absent and zero mean 100 visible rows;
                // with dispMinCnt 3 and 5 items, rows 0-2 go to displayView and rows 3-4 to
                // hiddenView.
                minDisplayCount = if (data.optInt("dispMinCnt") == 0) 100 else data.optInt("dispMinCnt")

                // Clearing both containers keeps rows from piling up when the same view is bound
                // again.
                viewHolder.displayView.removeAllViews()
                viewHolder.hiddenView.removeAllViews()

                var childView: View
                for (i in 0 until size) {
                    // A null item is skipped, but i still advances, so the skipped slot still
                    // counts toward the visible quota.
                    val item = items.optJSONObject(i) ?: continue
                    val childJsonBinding = BestOutletRowBinding.inflate(LayoutInflater.from(context), null, false)

                    if (i < minDisplayCount) {
                        viewHolder.displayView.addView(childJsonBinding.root)
                    } else {
                        viewHolder.hiddenView.addView(childJsonBinding.root)
                    }

                    // The col sub-layout is the view that bindItem binds as a
                    // ProductDiscountBinding.
                    childJsonBinding.col.root.visibility = View.VISIBLE
                    childView = childJsonBinding.col.root
                    bindItem(context, childView, item, position, i)
                }

                // Logs only the visible section, indices 0 up to minDisplayCount.
                logImpressions(0, view.tag as? CellTag, minDisplayCount)
                viewHolder.displayView.visibility = View.VISIBLE

                // show more 버튼 상태 설정
                if (data.has("more_open_yn")) {
                    setMoreButtonState(viewHolder, data.optString("more_open_yn").equals("Y", ignoreCase = true))
                } else {
                    data.put("more_open_yn", "N")
                    setMoreButtonState(viewHolder, false)
                }

            } catch (e: Exception) {
                AppLog.e(TAG, e)
                return
            }

            try {
                // With the default quota of 100 and 5 items, size is not above the quota, so the
                // button is hidden.
                if (size <= minDisplayCount) {
                    viewHolder.showMore.visibility = View.GONE
                } else {
                    viewHolder.showMore.visibility = View.VISIBLE
                    // The listener flips the flag stored in data and the container visibility
                    // together, so a later rebind shows the same state.
                    viewHolder.showMore.setOnClickListener { v ->
                        try {
                            val jsonArray1 = data.optJSONArray("list")
                            val jsonObject2 = jsonArray1?.optJSONObject(0)
                            if (jsonObject2 != null) {
                                val logData = TrackingLog(jsonObject2, "logData")
                                ClickTracker.track(v, logData)
                            }

                            if (data.has("more_open_yn") && data.optString("more_open_yn").equals("Y", ignoreCase = true)) {
                                data.put("more_open_yn", "N")
                                setMoreButtonState(viewHolder, false)
                            } else {
                                data.put("more_open_yn", "Y")
                                setMoreButtonState(viewHolder, true)
                            }
                            // Runs on every tap, but the section-1 flag in logImpressions lets the
                            // hidden rows be logged only on the first tap.
                            logImpressions(minDisplayCount, view.tag as? CellTag, minDisplayCount)
                        } catch (e: Exception) {
                            AppLog.e(e)
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.e(TAG, e)
            }
        }

        /**
         * Stores the item JSON as the row's tag and binds every field and click handler for one
         * row.
         */
        fun bindItem(context: Context, view: View, data: JSONObject, position: Int, index: Int) {
            val viewHolder = ProductDiscountBinding.bind(view)
            viewHolder.rootView.tag = data
            viewHolder.rankText.text = data.optString("ranking")

            // 성인 콘텐츠 처리
            var isContainsAdult = false
            // The adult badge shows only when minorSelCnYn is "N" and either ensureLoaded is false
            // or the TMALL_STATIC cookie is not "Y"; with the key absent, no badge is shown.
            if (data.has("minorSelCnYn")) {
                var isShowAlt = !data.optString("minorSelCnYn").equals("N", ignoreCase = true)
                if (!isShowAlt && LockScreenInstance.getInstance().ensureLoaded()) {
                    isShowAlt = isShowAlt || LockScreenInstance.getInstance().getCookie2("TMALL_STATIC") == "Y"
                }
                isContainsAdult = !isShowAlt
            }

            viewHolder.img19.visibility = if (isContainsAdult) View.VISIBLE else View.GONE
            // The sold-out check is exact and case-sensitive, unlike the case-insensitive
            // "more_open_yn" check.
            viewHolder.imgSoldOut.visibility = if (data.optString("soldOutYn", "N") == "Y") View.VISIBLE else View.GONE

            // 좋아요 버튼 처리
            val isUnliked = data.optString("likeYn", "N") == "N"
            if (isUnliked) {
                viewHolder.imgLike.setBackgroundResource(DrawableIds.heart_small_off)
            } else {
                viewHolder.imgLike.setBackgroundResource(DrawableIds.heart_small_on)
            }

            // onLikeClick reads the item back from this tag, and toggleLike updates the same
            // object after a successful call.
            viewHolder.imgLike.tag = data
            viewHolder.imgLike.setOnClickListener { v ->
                onLikeClick(position, index, context, v)
            }

            // 스토어 정보 설정
            setTextOrHide(viewHolder.storeName1, data.optString("storeName"))
            setTextOrHide(viewHolder.storeLocation1, data.optString("storeLocation"))

            viewHolder.shopLayout.setOnClickListener { v ->
                onStoreClick(data, v)
            }

            // A single listener is shared by the root and the product layout, so both open the
            // same link.
            val openProduct: View.OnClickListener = View.OnClickListener { v ->
                onItemClick(data, position, index, v)
            }

            viewHolder.rootView.setOnClickListener(openProduct)
            viewHolder.llProductLayout.setOnClickListener(openProduct)

            PuiUtil.bindCommonOnlyAlt(context, viewHolder.rootView, data)
            PuiUtil.bindProductImage(context, viewHolder.rootView, data)
        }

        /**
         * Also copies the text into contentDescription; an empty text hides the view instead of
         * leaving it blank.
         */
        fun setTextOrHide(view: TextView, text: String) {
            if (StringUtil.isNotEmpty(text)) {
                view.text = text
                view.contentDescription = text
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }

        /**
         * Only hiddenView is toggled; displayView stays as updateListCell set it, while the label
         * and arrow icon switch with the state.
         */
        fun setMoreButtonState(viewHolder: ProductListBestOutletBinding, isShowingMore: Boolean) {
            if (isShowingMore) {
                viewHolder.hiddenView.visibility = View.VISIBLE
                viewHolder.showMoreText.text = "닫기"
                viewHolder.showMoreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_arrow_bottom_up, 0)
            } else {
                viewHolder.hiddenView.visibility = View.GONE
                viewHolder.showMoreText.text = "더보기"
                viewHolder.showMoreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.ic_arrow_bottom_down, 0)
            }
        }

        /**
         * Positions are logged 1-based: cell position 0 and row index 2 give L1=1 and L2=3.
         */
        private fun onLikeClick(position: Int, index: Int, context: Context, v: View) {
            try {
                val data = v.tag as? JSONObject ?: return
                val logData = TrackingLog(data, "likeLogData")
                logData.putIntField(Log20BodyField.POSITION_L1, position + 1)
                logData.putIntField(Log20BodyField.POSITION_L2, index + 1)
                ClickTracker.track(v, logData)
                toggleLike(context, v, data)
            } catch (e: Exception) {
                AppLog.e(TAG, e)
            }
        }

        /**
         * The click is logged even for a sold-out item, but no link is opened for it.
         */
        private fun onItemClick(data: JSONObject, position: Int, index: Int, v: View) {
            try {
                val logData = TrackingLog(data)
                logData.putIntField(Log20BodyField.POSITION_L1, position + 1)
                logData.putIntField(Log20BodyField.POSITION_L2, index + 1)
                ClickTracker.track(v, logData)

                // 품절 상품 처리
                if (data.optString("soldOutYn", "N") == "Y") {
                    return
                }

                HbComponentManager.getInstance().openAppLink(data.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }

        private fun onStoreClick(data: JSONObject, v: View) {
            try {
                val logData = TrackingLog(data, "sellerLogData")
                ClickTracker.track(v, logData)
                HbComponentManager.getInstance().openAppLink(data.optString("storeLink"))
            } catch (e: Exception) {
                AppLog.e(TAG, e)
            }
        }

        /**
         * When ensureLoaded returns false, the request is replaced by the login flow, which calls
         * back here on success.
         */
        fun toggleLike(context: Context, view: View, data: JSONObject) {
            try {
                if (!LockScreenInstance.getInstance().ensureLoaded()) {
                    startLogin(context, view, data)
                    return
                }

                // The URL follows the current likeYn, so the same tap likes or cancels.
                val url = if (data.optString("likeYn", "N") == "N") {
                    data.optString("likeUrl")
                } else {
                    data.optString("likeCancelUrl")
                }

                ApiCalls.enqueue(url, 0, false, object : Callback<String> {
                    override fun onFailure(call: Call<String>, t: Throwable) {
                        try {
                            Toast.makeText(context, context.getString(StringResources2.message_service_error), Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                            AppLog.e(TAG, e)
                        }
                    }

                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        try {
                            // A null body becomes an empty string, which JSONObject rejects; the
                            // catch below then shows the service error toast.
                            val serverResponse = response.body() ?: ""
                            val jsonThisGroup = JSONObject(serverResponse)
                            val resultCode = jsonThisGroup.optString("resultCd")

                            // resultCd is lowercased first, so "SUCCESS" also matches.
                            when (resultCode.lowercase()) {
                                "success" -> {
                                    // view is the tapped like image; findViewById also matches the
                                    // view itself when it carries that id.
                                    val imgLike = view.findViewById<ImageView>(ViewIds.img_like)
                                    // Flipping likeYn in the shared item object makes the next tap
                                    // pick the opposite URL and keeps the icon consistent on
                                    // rebind.
                                    if (data.optString("likeYn", "N") == "N") {
                                        imgLike.setBackgroundResource(DrawableIds.heart_small_on)
                                        data.put("likeYn", "Y")
                                    } else {
                                        imgLike.setBackgroundResource(DrawableIds.heart_small_off)
                                        data.put("likeYn", "N")
                                    }
                                    view.tag = data
                                }
                                "already" -> {
                                    Toast.makeText(context, context.getString(StringResources2.review_eval_already), Toast.LENGTH_SHORT).show()
                                }
                                "login" -> {
                                    // A "login" result starts the same login-and-retry path as the
                                    // pre-check above.
                                    startLogin(context, view, data)
                                }
                                else -> {
                                    Toast.makeText(context, context.getString(StringResources2.message_service_error), Toast.LENGTH_SHORT).show()
                                }
                            }
                        } catch (e: Exception) {
                            AppLog.e(TAG, e)
                            Toast.makeText(context, context.getString(StringResources2.message_service_error), Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            } catch (e: Exception) {
                AppLog.e(TAG, e)
            }
        }

        /**
         * Opens the login screen through Intro.instance with request code 79 and registers a
         * callback that retries toggleLike with the same view and data.
         */
        fun startLogin(context: Context, view: View, data: JSONObject) {
            val url = DataManager.getInstance().getValue("login")
            val loginIntent = Intent(Intro.instance, AppLoginActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP reuses an existing login activity in the task instead of
            // stacking a new one.
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            loginIntent.putExtra("URL", url)

            Intro.instance.setLoginCallback { logincomplete ->
                onLoginResult(context, view, data, logincomplete)
            }
            Intro.instance.startActivityForResult(loginIntent, 79)
        }

        private fun onLoginResult(context: Context, view: View, data: JSONObject, logincomplete: Boolean) {
            // A failed or cancelled login does nothing, so the like is not retried.
            if (logincomplete) {
                toggleLike(context, view, data)
            }
        }

        /**
         * Sends product impressions for one section of the cell, at most once per section per cell
         * data.
         */
        fun logImpressions(fromIndex: Int, cellTag: CellTag?, displayItemCount: Int) {
            if (cellTag == null) return

            try {
                // fromIndex 0 stands for the visible section and any other value for the hidden
                // one; each has its own once-only flag.
                val logKey = if (fromIndex == 0) {
                    "GAIMPRESSED_PRODUCT_0"
                } else {
                    "GAIMPRESSED_PRODUCT_1"
                }

                if (cellTag.data.optString(logKey) == "Y") return
                val jsonArray = cellTag.data.optJSONArray("list") ?: return
                val jsonObject = jsonArray.optJSONObject(0) ?: return
                val items = jsonObject.optJSONArray("items") ?: return

                // The visible section stops at displayItemCount; with the default 100 and 5 items
                // the loop runs to 100, and indices past the end are skipped by the null check.
                val size: Int = if (fromIndex == 0) {
                    displayItemCount
                } else {
                    items.length()
                }

                for (i in fromIndex until size) {
                    if (items.optJSONObject(i) == null) continue
                    cellTag.minHeight = 3
                    val log = ClickTracker.createProductLog(cellTag, i) ?: continue
                    val jdata = log.dataBody
                    // The per-item GAIMPRESSED flag in the log body stops the same product from
                    // being sent twice.
                    if (jdata != null && jdata.optString("GAIMPRESSED") != "Y") {
                        try {
                            jdata.put("GAIMPRESSED", "Y")
                        } catch (e: Exception) {
                            AppLog.e(e)
                        }
                        TrackerManager.getInstance().sendProductImpression(log.product, AnalyticsTracker.getCurrentScreen(), null)
                        AnalyticsTracker.getInstance().addProductImpression(log, cellTag)
                    }
                }
                // The section flag is written after the loop even if no item was sent, so later
                // calls for this section return early.
                cellTag.data.put(logKey, "Y")
            } catch (e: Exception) {
                AppLog.e(e)
            }
        }
    }
}
