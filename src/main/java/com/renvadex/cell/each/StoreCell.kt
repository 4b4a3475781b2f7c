/*
 * Builds and binds a grid cell for a store product, with store name, location, sold-out and
 * adult-product markers and a like heart. createListCell only inflates the
 * ProductGridOutletBinding layout. updateListCell rebinds that same view each time, setting column
 * margins, labels and click handlers. The like button carries the row JSON in its tag, and
 * toggleLike reads likeYn from it and calls the like or cancel URL. On success it flips both the
 * heart image and likeYn on that object, and errors in binding or in the handlers are logged and
 * not rethrown.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.renvadex.Mobile11stApplication
import com.renvadex.R
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductGridOutletBinding
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class StoreCell {

    companion object {
        private val TAG = StoreCell::class.java.simpleName

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = ProductGridOutletBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, target: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, target, json)
                target.setBackgroundColor(Color.WHITE)

                // bind attaches to the existing inflated views, so target must be a root created
                // by createListCell.
                val binding = ProductGridOutletBinding.bind(target)
                val containerParams = binding.llContainer.layoutParams as FrameLayout.LayoutParams

                // The remainder of PL2 picks the margins: the outer side gets 16dp and the inner
                // side 6dp. With debugEnabled, PL2 % 4 == 1 gets the wide left margin, 0 gets the
                // wide right margin, and anything else gets 6dp on both sides. For example, PL2 =
                // 3 gives 6/6.
                if (Mobile11stApplication.debugEnabled) {
                    if (json.optInt("PL2") % 4 == 1) {
                        containerParams.leftMargin = PuiUtil.dpToPx(16)
                        containerParams.rightMargin = PuiUtil.dpToPx(6)
                    } else if (json.optInt("PL2") % 4 == 0) {
                        containerParams.leftMargin = PuiUtil.dpToPx(6)
                        containerParams.rightMargin = PuiUtil.dpToPx(16)
                    } else {
                        containerParams.leftMargin = PuiUtil.dpToPx(6)
                        containerParams.rightMargin = PuiUtil.dpToPx(6)
                    }
                } else {
                    // Otherwise odd PL2 gets 16dp left and 6dp right, and even PL2 gets the
                    // reverse. A missing PL2 reads as 0 and takes the even case. A negative odd
                    // value gives a remainder of -1 in Kotlin, so it also takes the even branch.
                    if (json.optInt("PL2") % 2 == 1) {
                        containerParams.leftMargin = PuiUtil.dpToPx(16)
                        containerParams.rightMargin = PuiUtil.dpToPx(6)
                    } else {
                        containerParams.leftMargin = PuiUtil.dpToPx(6)
                        containerParams.rightMargin = PuiUtil.dpToPx(16)
                    }
                }

                // The layout params are reassigned so that the new margins take effect.
                binding.llContainer.layoutParams = containerParams
                val baseContainer = binding.basicContainer.root
                baseContainer.visibility = View.VISIBLE
                val minorSelIcon: ImageView = binding.basicContainer.img19

                // 성인 인증 대상 상품이면서 미로그인 상태이거나 TMALL_STATIC 쿠키가 "Y"가 아니면 아이콘 노출
                if ("N".equals(json.optString("minorSelCnYn"), ignoreCase = true) && !LockScreenInstance.getInstance().ensureLoaded()) {
                    minorSelIcon.visibility = View.VISIBLE
                } else if ("N".equals(json.optString("minorSelCnYn"), ignoreCase = true) && "Y" != LockScreenInstance.getInstance().getCookie2("TMALL_STATIC")) {
                    minorSelIcon.visibility = View.VISIBLE
                } else {
                    minorSelIcon.visibility = View.GONE
                }

                binding.basicContainer.title2.text = json.optString("title2")
                binding.basicContainer.title2.visibility = if (StringUtil.isNotEmpty(json.optString("title2"))) View.VISIBLE else View.GONE
                binding.basicContainer.imgSoldOut.visibility = if ("Y" == json.optString("soldOutYn", "N")) View.VISIBLE else View.GONE
                val likeButton = binding.basicContainer.imgLike
                // Any likeYn other than "N", including unknown values, shows the filled heart.
                likeButton.setBackgroundResource(if ("N" == json.optString("likeYn", "N")) R.drawable.btn_heart_off else R.drawable.btn_heart_on)
                likeButton.setOnClickListener { view ->
                    try {
                        // The row JSON is read from the tag at click time rather than captured, so
                        // toggleLike's later change to likeYn is seen on the next tap.
                        val likeJson = view.tag as? JSONObject ?: return@setOnClickListener
                        ClickTracker.trackClickWithLog(view, TrackingLog(likeJson, "likeLogData"))
                        toggleLike(context, view)
                    } catch (e: Exception) {
                        AppLog.error(TAG, e)
                    }
                }
                // The tag is set on every bind, so the button always refers to the current row's
                // JSON, which toggleLike both reads and updates.
                likeButton.tag = json
                binding.basicContainer.storeName.contentDescription = json.optString("storeName")
                binding.basicContainer.storeName.text = json.optString("storeName")
                binding.basicContainer.storeLocation.contentDescription = json.optString("storeLocation")
                binding.basicContainer.storeLocation.text = json.optString("storeLocation")
                // These handlers capture this bind's json directly, and each rebind replaces them.
                binding.basicContainer.shopLayout.setOnClickListener { view ->
                    try {
                        ClickTracker.trackClickWithLog(view, TrackingLog(json, "sellerLogData"))
                        HbComponentManager.getInstance().openAppLink(json.optString("storeLink"))
                    } catch (e: Exception) {
                        AppLog.error(TAG, e)
                    }
                }
                binding.basicContainer.prodLayout.setOnClickListener { view ->
                    try {
                        ClickTracker.trackClickWithLog(view, TrackingLog(json))
                        // The click is logged even for sold-out items, but the link only opens
                        // when soldOutYn is not "Y".
                        if ("Y" != json.optString("soldOutYn", "N")) {
                            val linkUrl = json.optString("linkUrl1")
                            HbComponentManager.getInstance().openAppLink(linkUrl)
                        }
                    } catch (e: Exception) {
                        AppLog.error(TAG, e)
                    }
                }
                PuiUtil.bindCommonOnlyAlt(context, binding.basicContainer.root, json)
                PuiUtil.bindProductImage(context, binding.basicContainer.root, json)
            } catch (e: Exception) {
                AppLog.error(TAG, e)
            }
        }

        /**
         * view.tag must hold the row JSON, or the method returns silently. Without a loaded
         * session it asks for login and calls itself again from the login callback.
         */
        fun toggleLike(context: Context, view: View) {
            try {
                val json = view.tag as? JSONObject ?: return

                if (LockScreenInstance.getInstance().ensureLoaded()) {
                    // The current state picks the request: likeYn "N" sends likeUrl, and anything
                    // else sends likeCancelUrl.
                    val likeUrl = if ("N" == json.optString("likeYn", "N")) json.optString("likeUrl") else json.optString("likeCancelUrl")
                    ApiCalls.requestSimple(likeUrl, 0, false, object : Callback<String> {
                        override fun onFailure(call: Call<String>, t: Throwable) {
                            showServiceError(context)
                        }

                        override fun onResponse(call: Call<String>, response: Response<String>) {
                            try {
                                val responseText = response.body()

                                // A null or empty body counts as a failure and leaves the state
                                // unchanged.
                                if (responseText == null || responseText.isEmpty()) {
                                    showServiceError(context)
                                    return
                                }

                                val result = JSONObject(responseText)

                                // "success" is compared ignoring case, while "login" and "already"
                                // must match exactly. "login" starts the login flow and retries
                                // the whole toggle. "already" only shows a toast and leaves the
                                // heart as it is.
                                if (!"success".equals(result.optString("resultCd"), ignoreCase = true)) {
                                    if ("login" == result.optString("resultCd")) {
                                        Intro.instance.requireLogin { _ -> toggleLike(context, view) }
                                    } else if ("already" == result.optString("resultCd")) {
                                        Toast.makeText(context, context.resources.getString(R.string.review_eval_already), Toast.LENGTH_SHORT).show()
                                    } else {
                                        showServiceError(context)
                                    }
                                    return
                                }
                            } catch (e: Exception) {
                                AppLog.error(TAG, e)
                                showServiceError(context)
                                return
                            }

                            // This is reached only for a success result. It flips both the heart
                            // image and likeYn, so the next tap sends the opposite request.
                            try {
                                if ("N" == json.optString("likeYn", "N")) {
                                    view.setBackgroundResource(R.drawable.btn_heart_on)
                                    json.put("likeYn", "Y")
                                } else {
                                    view.setBackgroundResource(R.drawable.btn_heart_off)
                                    json.put("likeYn", "N")
                                }
                                view.tag = json
                            } catch (e: Exception) {
                                AppLog.error(TAG, e)
                                showServiceError(context)
                            }
                        }
                    })
                } else {
                    Intro.instance.requireLogin { _ -> toggleLike(context, view) }
                }
            } catch (e: Exception) {
                AppLog.error(TAG, e)
            }
        }

        /**
         * The same short toast is shown for every failure path in toggleLike.
         */
        private fun showServiceError(context: Context) {
            Toast.makeText(context, context.resources.getString(R.string.message_service_error), Toast.LENGTH_SHORT).show()
        }
    }
}
