/*
 * Holds order data in two forms, OrderData lists and OrderAddOnData lists, plus a selected id,
 * each with a getter, a setter and a Flow. The suspend calls fetch, update and delete orders, and
 * the flag of setOrders defaults to true.
 */
package com.renvadex.productDetail.core.domain.repository

import com.renvadex.productDetail.core.domain.model.OrderAddOnData
import com.renvadex.productDetail.core.domain.model.OrderData
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject

interface OrderRepository {
    suspend fun deleteOrder(str: String)

    suspend fun fetchOrders()

    fun getList(): List<OrderData>

    fun getOrders(): List<OrderAddOnData>

    fun getSelectedId(): String

    fun listFlow(): Flow<List<OrderAddOnData>>

    fun reset()

    fun selectedFlow(): Flow<String>

    fun setList(list: List<OrderAddOnData>)

    suspend fun setOrders(list: List<OrderData>, flag: Boolean = true)

    fun setSelectedId(str: String)

    fun ordersFlow(): Flow<List<OrderData>>

    suspend fun updateOrder(flag: Boolean, str: String): Result<JSONObject>

    fun clear()
}
