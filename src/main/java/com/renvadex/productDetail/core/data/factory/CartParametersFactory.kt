/*
 * Turns a ProductCartRequest into the JSON body of an add-to-cart call and pairs it with the cart
 * endpoint URL in a CartItemRequest. buildRequest goes through toJsonString, which calls toJson
 * only when the model has no prebuilt orderJson. toJson builds one object per item with
 * buildProduct, nests any add-on products under the first item, and then adds the request-level
 * fields.
 */
package com.renvadex.productDetail.core.data.factory

import com.renvadex.preferences.UrlRouter
import com.renvadex.productDetail.core.data.model.CartItemRequest
import com.renvadex.productDetail.core.domain.model.ProductCartRequest
import org.json.JSONArray
import org.json.JSONObject

class CartParametersFactory {

    companion object {
        /**
         * The host is read from UrlRouter each time a request is created, so it is not fixed when
         * the class loads.
         */
        private fun urlOf(): String = "https://" + UrlRouter.getHost2() +"/products/v1/cart/acme-product"
    }

    fun toJson(model: ProductCartRequest): JSONObject {

        val productsJson = JSONArray().apply {
            model.items.forEach { product ->
                put(buildProduct(product))
            }
        }

        // Add-on products attach only to the first item, so when items is empty they are dropped.
        if (model.addProducts.isNotEmpty()
            && productsJson.length() > 0) {
            val firstProduct = productsJson.optJSONObject(0)
            // Appends to an addProducts array the first item may already carry from its options,
            // or else starts a new one.
            val addProductsArray = firstProduct?.optJSONArray("addProducts") ?: JSONArray()
            model.addProducts.forEach {
                val addProductJson = buildProduct(it)
                addProductsArray.put(addProductJson)
            }
            firstProduct?.put("addProducts", addProductsArray)
        }

        return JSONObject().apply {
            // For example, isBcktPath true sends "01" and false sends "02".
            put("bcktPathCd", if(model.isBcktPath) "01" else "02")
            put("channel", "APP")
            put("products", productsJson)
            put("marketType", model.marketType.name)
            model.strNo?.let { put("strNo", it) }
            model.strDlvClfCd?.let { put("strDlvClfCd", it) }
            // Empty strings are left out here like null, while strNo and strDlvClfCd are sent even
            // when empty.
            model.prdVisitDlvYn?.takeIf { it.isNotEmpty() }?.let { put("prdVisitDlvYn", it) }
            model.freePackageType?.takeIf { it.isNotEmpty() }?.let { put("freePackageType", it) }
        }
    }

    fun toJsonString(model: ProductCartRequest): String {
        // When orderJson is set, it is sent as is and toJson is not run.
        val json = model.orderJson ?: toJson(model)
        return json.toString()
    }

    fun buildProduct(model : ProductCartRequest.Item): JSONObject {
        return JSONObject().apply {
            // modelOps
            model.options.forEach { (key, value) -> put(key, value) }
            // orderQty
            put("orderQty", model.quantity)
            // price
            model.price?.let { put("price", it.replace(",", "")) }
            // inputOptions
            put("inputOptions", JSONArray().apply {
                model.inputOptions.forEach {
                    put(JSONObject().put("optionText", it.optionText).put("optItemNo", it.optItemNo).put("optClfCd", it.optClfCd))
                }
            })
        }
    }


    fun buildRequest(model : ProductCartRequest): CartItemRequest {
        return createRequest(toJsonString(model))
    }

    fun createRequest(value: String): CartItemRequest {
        return CartItemRequest(urlOf(), value)
    }

}
