package com.renvadex.productDetail.core.common.quavifen;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvadex.productDetail.core.domain.model.QuaviFenConfig;

import kotlin.NoWhenBranchMatchedException;

/**
 * QuaviFen 키 매핑.
 *
 * - 어떤 행동에 어떤 키를 쓸지 여기서 결정
 */
public abstract class QuaviFenActions {

    @Nullable
    public static final String getActionKey(@NonNull QuaviFenConfig config, @NonNull QuaviFenAction action) {
        // Cart uses the basket id and Order uses the order id. Any other action throws
        // NoWhenBranchMatchedException.
        switch (action) {
            case Cart:  return config.getBasketId();
            case Order: return config.getOrderId();
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
