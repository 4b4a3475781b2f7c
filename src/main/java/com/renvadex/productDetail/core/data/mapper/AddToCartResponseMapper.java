/*
 * Converts an add-to-cart response into one of three domain results, chosen by the status code:
 * 200 gives Success, 401 gives RequireLogin, and any other code or a missing status gives
 * ShowMessage. The cart message, image URL and error messages are given non-null text.
 * addDetailMsg and cartRecommendUrl pass through as they are, and brazeLogArray is passed as its
 * JSON string or null.
 */
package com.renvadex.productDetail.core.data.mapper;

import com.renvadex.productDetail.core.data.model.AddToCartResponse;
import com.renvadex.productDetail.core.data.model.StatusResponse;
import com.renvadex.productDetail.core.domain.model.AddToCartResult;

import kotlinx.serialization.json.JsonArray;

public abstract class AddToCartResponseMapper {
    public static final AddToCartResult toAddToCartResult(AddToCartResponse response) {
        StatusResponse statusResponse = response.getStatus();
        Integer status = statusResponse != null ? statusResponse.getCode() : null;
        if (status != null && status.intValue() == 200) {
            String addMsg = response.getAddCartMsg();
            if (addMsg == null) {
                addMsg = "";
            }
            // An empty or absent cart message falls back to a fixed default text: null becomes ""
            // and then the default.
            String cartMessage = addMsg.length() == 0 ? "장바구니에 담았습니다." : addMsg;
            String addDetailMsg = response.getAddMsg();
            String imageUrl = response.getImageUrl();
            if (imageUrl == null) {
                imageUrl = "";
            }
            String cartRecommendUrl = response.getCartRecommendUrl();
            JsonArray brazeLogArray = response.getBrazeLogArray();
            return new AddToCartResult.Success(cartMessage, addDetailMsg, imageUrl, cartRecommendUrl, brazeLogArray != null ? brazeLogArray.toString() : null);
        }
        if (status != null && status.intValue() == 401) {
            // getStatus() cannot be null here because status was read from it.
            String message = response.getStatus().getMessage();
            return new AddToCartResult.RequireLogin(message != null ? message : "");
        }
        StatusResponse errorStatus = response.getStatus();
        String errorMessage = errorStatus != null ? errorStatus.getMessage() : null;
        return new AddToCartResult.ShowMessage(errorMessage != null ? errorMessage : "");
    }
}
