/*
 * Builds a domain MaxDiscountPriceInfo from a response, replacing a null API URL with an empty
 * string and a null request body with an empty JSONObject.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.MaxDiscountPriceInfo;

import org.json.JSONObject;

public abstract class MaxDiscountPriceResponseMapper {
    public static final MaxDiscountPriceInfo toMaxDiscountPriceModel(MaxDiscountPriceInfoResponse response) {
        return new MaxDiscountPriceInfo(response.getApiUrl()!= null ? response.getApiUrl() :"", response.getRequestBody()!=null ? response.getRequestBody():new JSONObject());
    }
}
