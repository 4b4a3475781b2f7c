/*
 * Copies a status response's code, DMessage and message, in that order, into a domain Status.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.Status;

public abstract class StatusResponseMapper {
    public static final Status toStatusModel(StatusResponse statusResponse) {
        return new Status(statusResponse.getCode(), statusResponse.getDMessage(), statusResponse.getMessage());
    }
}
