/*
 * Copies a flag response's text and image URL into the domain Flag, with no defaults or checks.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.Flag;

public abstract class FlagMapper {
    public static final Flag toDomain(FlagResponse flagResponse) {
        return new Flag(flagResponse.getText(), flagResponse.getImageUrl());
    }
}
