/*
 * Copies a gradient response's start and end colors into a BackgroundGradient, unchanged and
 * without validation or defaults.
 */
package com.renvadex.productDetail.core.data.model;

import com.renvadex.productDetail.core.domain.model.BackgroundGradient;

import org.jetbrains.annotations.NotNull;

public abstract class BackgroundGradientMapper {
    public static final BackgroundGradient toDomain(@NotNull BackgroundGradientResponse response) {
        return new BackgroundGradient(response.getStartColor(),
                response.getEndColor());
    }
}
