/*
 * Adds the order drawer's selected products to the cart. addToCart first runs the funnel check in
 * runQuaviFen. On success, sendCartRequest builds the body with buildRequestBody and posts it, and
 * the response goes to one of three callbacks. buildRequestBody also refills the shared
 * trackingData, and the success path reads it to send the add-to-cart analytics event, so tracking
 * reflects the most recently built body. runQuaviFen may report success at once or only after
 * OrderQuaviFen receives a handler message, so the request is sent asynchronously either way.
 */
package com.renvadex.productDetail.feature.orderdrawer

import android.app.Activity
import android.content.Context
import com.renvadex.cart.CartCountManager
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.preferences.UrlRouter
import com.renvadex.retrofit.ApiCalls
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.util.AppLog
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 주문 드로어의 장바구니 담기 처리를 담당하는 헬퍼 객체입니다.
 * QuaviFen 실행, 장바구니 API 호출, 트래킹 데이터 수집을 처리합니다.
 */
object OrderCartHelper {

    /**
     * Replaced with a fresh instance on every buildRequestBody call and read only after a 200
     * status. Because it lives in a singleton, a second build before the first response arrives
     * changes what that response tracks.
     */
    private var trackingData: OrderDrawerData? = null

    /**
     * 장바구니에 상품을 담습니다.
     */
    fun addToCart(
        orderObj: JSONObject,
        context: Context,
        items: LinkedHashMap<String, JSONObject>,
        onCartSuccess: (JSONObject) -> Unit,
        onCartError: (JSONObject) -> Unit,
        onCartFailure: (Throwable) -> Unit
    ) {
        // Passes orderFlag false, so runQuaviFen uses the basketId resource. The cart request is
        // made only from onSuccess, and onStop becomes a failure.
        runQuaviFen(context, orderObj, false, object : OrderDrawerListener {
            override fun onStop() {
                onCartFailure(Throwable("QuaviFen onStop!!!"))
            }

            override fun onSuccess() {
                sendCartRequest(
                    "01", items,
                    orderObj.optJSONObject("martInfo"), object : Callback<String> {
                    override fun onFailure(call: Call<String>, t: Throwable) {
                        onCartFailure(t)
                    }

                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        // A null body goes to onCartFailure. A response without a status object
                        // calls none of the three callbacks. A body that fails to parse goes to
                        // onCartFailure.
                        if (response.body() == null) {
                            onCartFailure(Throwable("HTTP " + response.code()))
                        }
                        response.body()?.let { bodyString ->
                            try {
                                val responseObj = JSONObject(bodyString)
                                responseObj.optJSONObject("status")?.let { statusObj ->
                                    if (statusObj.optInt("code") == 200) {
                                        CartCountManager.fetchCartCount()
                                        onCartSuccess(responseObj)

                                        // 트래킹 전송
                                        trackingData?.let {
                                            AnalyticsTracker.sendAddToCart(
                                                it.optionItems,
                                                it.giftItems,
                                                it.cartItems,
                                                null,
                                                it.purchaseItems,
                                                it.dividerItems,
                                                it.title
                                            )
                                        }
                                    } else {
                                        // Any other code, including a missing one, which optInt
                                        // reads as 0, passes the status object to onCartError.
                                        onCartError(statusObj)
                                    }
                                }
                            } catch (e: Exception) {
                                AppLog.logException("OrderCartHelper", e)
                                onCartFailure(e)
                            }
                        }
                    }
                })
            }
        })
    }

    /**
     * 장바구니 API를 호출합니다.
     */
    private fun sendCartRequest(
        bcktPathCd: String,
        orderMap: LinkedHashMap<String, JSONObject>,
        martInfo: JSONObject?,
        callbackListener: Callback<String>
    ) {
        // Exceptions while building or sending are only logged, and the callback is then never
        // invoked, so addToCart's caller gets no result.
        try {
            val url = "https://" + UrlRouter.getHost2() + "/products/v1/cart/acme-product"
            val orderInfo = buildRequestBody(bcktPathCd, orderMap, martInfo)

            if (LockScreenInstance.getInstance().ensureLoaded()) {
                ApiCalls.requestJson(url, -1, true, orderInfo.toString(), callbackListener)
            } else {
                ApiCalls.requestJson(url, -1, true, orderInfo.toString(), callbackListener)
            }
        } catch (e: Exception) {
            AppLog.logException("OrderCartHelper", e)
        }
    }

    /**
     * 장바구니 요청 바디를 생성합니다.
     */
    fun buildRequestBody(
        bcktPathCd: String,
        orderMap: LinkedHashMap<String, JSONObject>,
        martInfo: JSONObject?
    ): JSONObject {
        // Reset first so the tracking lists hold only this request's products, in orderMap's
        // insertion order.
        trackingData = OrderDrawerData()

        val orderProducts = JSONArray()
        for (orderObj in orderMap.values) {
            val tmdOrderInfo = orderObj.optJSONObject("order")
            val orderAddItem = orderObj.optJSONObject("orderAddItem")
            val couponInfo = orderObj.optJSONObject("couponInfo")

            val productInfo = JSONObject()
            val addProductList = JSONArray()

            // Every key of the item's order object is copied as is. The orderQty, cupnIssNo1 and
            // cupnIssNo2 puts below come later, so they override any copied values with the same
            // names.
            if (tmdOrderInfo != null) {
                val keys = tmdOrderInfo.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    productInfo.put(key, tmdOrderInfo.opt(key))
                }
                // Overwritten for each item, so the last item that has an order object sets the
                // title.
                trackingData?.title = tmdOrderInfo.optString("trCtgrNo")
            }
            // An add-on product is included only when orderAddItem.selected is true. Its order
            // fields are copied, and its quantity is fixed at 1 whatever the main item's quantity
            // is.
            if (orderAddItem != null && orderAddItem.optBoolean("selected")) {
                val addObj = JSONObject()
                val addOrder = orderAddItem.optJSONObject("order")
                if (addOrder != null) {
                    val keys = addOrder.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        addObj.put(key, addOrder.opt(key))
                    }
                }
                addObj.put("orderQty", 1)
                addProductList.put(addObj)
            }
            if (couponInfo != null) {
                productInfo.put("cupnIssNo1", couponInfo.optString("ADD_ISS_CUPN_NO"))
                productInfo.put("cupnIssNo2", couponInfo.optString("BONUS_ISS_CUPN_NO"))
            }
            // Sent as a string read from the item wrapper, e.g. "2". An absent value becomes "".
            productInfo.put("orderQty", orderObj.optString("orderQty"))
            // addProducts is omitted rather than sent empty when no add-on was selected.
            if (addProductList.length() > 0) {
                productInfo.put("addProducts", addProductList)
            }
            orderProducts.put(productInfo)
            trackingData?.optionItems?.add(productInfo.optString("prdNo"))
            trackingData?.giftItems?.add(productInfo.optString("prdNm"))
            // Price is read from the item wrapper, not from the copied order fields, and
            // separators are stripped for tracking, e.g. "12,900" becomes "12900".
            trackingData?.cartItems?.add(orderObj.optString("price").replace(",", ""))
            trackingData?.purchaseItems?.add(productInfo.optString("orderQty"))
            trackingData?.dividerItems?.add(productInfo.optString("prdNm"))
        }

        // When martInfo is null, putting a null value removes the key, so strNo and strDlvClfCd
        // are absent instead of null.
        return JSONObject()
            .put("bcktPathCd", bcktPathCd)
            .put("channel", "APP")
            .put("products", orderProducts)
            .put("strNo", martInfo?.optString("strNo"))
            .put("strDlvClfCd", martInfo?.optString("deliveryType"))
    }

    /**
     * 넷퍼넬을 실행합니다.
     */
    fun runQuaviFen(
        context: Context,
        orderObj: JSONObject,
        orderFlag: Boolean,
        listener: OrderDrawerListener
    ) {
        try {
            // With no quaviFenId object, or with quavifenYn equal to "N" in any case, the funnel
            // is skipped and success is reported at once.
            val quaviFenId = orderObj.optJSONObject("quaviFenId")
            if (quaviFenId != null) {
                if ("N".equals(orderObj.optString("quavifenYn"), true)) {
                    listener.onSuccess()
                    return
                }
                // When context is not an Activity, neither listener method is called and addToCart
                // reports nothing.
                if (context is Activity) {
                    // Missing ids fall back to "0". The order flow uses orderId and the cart flow
                    // uses basketId.
                    val resourceId = if (orderFlag) {
                        quaviFenId.optString("orderId", "0")
                    } else {
                        quaviFenId.optString("basketId", "0")
                    }
                    val orderQuaviFen = OrderQuaviFen(context, listener)
                    orderQuaviFen.startQuaviFen(
                        quaviFenId.optString("serviceId", "0"), resourceId
                    )
                }
            } else {
                listener.onSuccess()
            }
        } catch (e: Exception) {
            // A thrown exception is logged and the listener is not notified.
            AppLog.logException("OrderCartHelper", e)
        }
    }
}
