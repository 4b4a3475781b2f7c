/*
 * Wraps one arbitrary value. Equality ignores it: every two holders are equal and all hash to 0.
 */
package com.renvadex.productDetail.core.common;

import androidx.annotation.Nullable;

public final class ValueHolder {
    public final Object value;

    public ValueHolder(Object obj) {
        this.value = obj;
    }

    public final Object getValue() {
        return this.value;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        return other instanceof ValueHolder;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
