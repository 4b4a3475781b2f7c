/*
 * Keeps order drawer state in memory as three state flows: add-on entries, order entries and a
 * selected id. Each can be read directly or observed as a Flow. setOrders stores the order entries
 * and can start fetchOrders, which posts those entries for coupon prices and passes the result
 * text to deleteOrder. deleteOrder decodes that text into coupon models, merges them into the
 * stored entries through OrderData.applyCoupons and stores the merged list. updateOrder sends a
 * cart change, by POST when adding and by PUT otherwise, and suspends until the first callback
 * result arrives.
 */
package com.renvadex.productDetail.core.data.repository

import com.renvadex.productDetail.core.data.model.CouponInfoResponse
import com.renvadex.productDetail.core.data.model.CouponInfoResponseMapper
import com.renvadex.productDetail.core.data.util.toChannelCallback
import com.renvadex.productDetail.core.data.util.toResultCallback
import com.renvadex.productDetail.core.domain.model.OrderAddOnData
import com.renvadex.productDetail.core.domain.model.OrderData
import com.renvadex.productDetail.core.domain.repository.OrderRepository
import com.renvadex.retrofit.ApiCalls
import com.renvadex.util.AppLog
import com.renvadex.util.JsonConfigPretty

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.channels.awaitClose
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

import org.json.JSONObject

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class InMemoryOrderDrawerRepository : OrderRepository {
    /**
     * Add-on entries: getOrders and listFlow read them, setList replaces them and clear empties
     * them.
     */
    private val ordersState = MutableStateFlow<List<OrderAddOnData>>(emptyList())
    private val selectedIdState = MutableStateFlow("")

    /**
     * Order entries: getList and ordersFlow read them, setOrders replaces them and reset empties
     * them.
     */
    private val listState = MutableStateFlow<List<OrderData>>(emptyList())
    companion object {}

    override fun getOrders(): List<OrderAddOnData> = ordersState.value
    override fun getSelectedId(): String = selectedIdState.value

    override fun ordersFlow(): Flow<List<OrderData>> = listState
    override fun selectedFlow(): Flow<String> = selectedIdState

    override fun reset() {
        listState.value = emptyList()
    }

    override fun clear() {
        ordersState.value = emptyList()
    }
    override suspend fun setOrders(list: List<OrderData>, refresh: Boolean) {
        listState.value = list
        if (refresh) fetchOrders()
    }

    override suspend fun deleteOrder(couponJson: String) {
        val json = Json { JsonConfigPretty.instance.configure(this) }
        // A decode failure is logged and counts as no coupons, so the merge still runs, with an
        // empty list.
        val responseData = runCatching {
            json.decodeFromString(
                ListSerializer(CouponInfoResponse.serializer()), couponJson
            )
        }.onFailure {
            AppLog.d("toModelResult", it.stackTraceToString())
        }.getOrNull()?.map {
            CouponInfoResponseMapper.toCouponInfoModel(it)
        } ?: emptyList()

        val mergedList = with(OrderData) { getList().applyCoupons(responseData) }
        // Passing false stops setOrders from calling fetchOrders, which would call deleteOrder
        // again and repeat the cycle.
        setOrders(mergedList, false)
    }

    override fun setList(list: List<OrderAddOnData>) {
        ordersState.value = list
    }

    override fun getList(): List<OrderData> = listState.value

    override fun listFlow(): Flow<List<OrderAddOnData>> = ordersState

    override suspend fun fetchOrders() {
        val couponPrice = suspendCoroutine<Result<JSONObject>> {
            ApiCalls.post(
                "https://m.shop.example/products/v1/acme/my-coupon-price",
                1,
                true,
                OrderData.toJsonArray(getList()),
                toResultCallback(it::resume)
            )
        }.getOrNull()

        // The result text is used only when resultCode is "200". A failed call or any other code
        // passes an empty string on.
        val result = couponPrice
            ?.takeIf { "200" == it.optString("resultCode") }
            ?.optString("result") ?: ""

        deleteOrder(result)
    }

    override fun setSelectedId(value: String) {
        selectedIdState.value = value
    }

    override suspend fun updateOrder(isAdd: Boolean, json: String): Result<JSONObject> = channelFlow {
        if (isAdd) {
            ApiCalls.post(
                "https://m.shop.example/products/v1/cart/acme-product",
                -1,
                true,
                json,
                toChannelCallback()
            )
        } else {
            ApiCalls.put(
                "https://m.shop.example/products/v1/cart/acme-product",
                -1,
                true,
                json,
                toChannelCallback()
            )
        }
        // awaitClose keeps the channelFlow open until the callback sends a value. first() then
        // returns that value and cancels the flow.
        awaitClose()
    }.first()
}
