package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.Status2;

public abstract class StatusResponseMapper {
    /**
     * Arguments are positional: code, then dMessage, then message.
     */
    public static final Status2 toStatusModel(StatusResponse statusResponse) {
        return new Status2(statusResponse.getCode(), statusResponse.getDMessage(), statusResponse.getMessage());
    }
}
