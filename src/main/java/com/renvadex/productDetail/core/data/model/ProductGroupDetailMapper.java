/*
 * Decodes the raw app-detail JSON of a product-group response into AppDetailDataResponse using
 * lenient kotlinx Json. The result is mapped through AppDetailDataMapper with fromProductGroup set
 * to true and paired with the raw "appDetail" sub-object. Missing, empty or unparseable JSON ends
 * in an IllegalStateException rather than a null result.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.AppDetailData;
import com.renvadex.productDetail.core.domain.model.ProductGroupDetail;
import com.renvadex.util.AppLog;
import com.renvadex.util.JsonConfigLenient;

import kotlin.ExceptionsKt;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import org.json.JSONObject;

public abstract class ProductGroupDetailMapper {
    public static final ProductGroupDetail toDomain(ProductGroupDetailResponse productGroupDetailResponse) {
        JSONObject appDetailData = productGroupDetailResponse.getAppDetailData();
        Object result = null;
        // Parse the raw app detail JSON; a parse failure is logged and yields null
        if (appDetailData != null) {
            // An empty JSON object is handled like a missing one, so "{}" leads to the exception
            // at the end.
            if (!(appDetailData.length() > 0)) {
                appDetailData = null;
            }
            if (appDetailData != null) {
                String jsonObject = appDetailData.toString();
                if (jsonObject != null) {
                    // A new Json instance is built on each call, starting from the defaults and
                    // adjusted by JsonConfigLenient.
                    Json json = JsonKt.Json(Json.Default, JsonConfigLenient.instance);
                    if (!(jsonObject.length() > 0)) {
                        jsonObject = null;
                    }
                    if (jsonObject != null) {
                        try {
                            result = json.decodeFromString(BuiltinSerializersKt.getNullable(AppDetailDataResponse.Companion.serializer()), jsonObject);
                        } catch (Throwable throwable) {
                            // The failure is logged with its stack trace and swallowed; the null
                            // result then reaches the throw below.
                            AppLog.Companion.e("Extensions", "toModel error : " + ExceptionsKt.stackTraceToString(throwable));
                            result = null;
                        }
                    }
                }
            }
        }
        AppDetailDataResponse appDetailDataResponse = (AppDetailDataResponse) result;
        if (appDetailDataResponse != null) {
            AppDetailData domain = AppDetailDataMapper.toDomain(appDetailDataResponse, true);
            if (domain != null) {
                // The raw object is read again here; optJSONObject gives null when "appDetail" is
                // absent or not an object.
                return new ProductGroupDetail(domain, productGroupDetailResponse.getAppDetailData().optJSONObject("appDetail"));
            }
        }
        throw new IllegalStateException("appDetailData is null");
    }
}
