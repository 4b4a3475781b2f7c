/*
 * Immutable value that holds a new like state and is compared by that flag alone, so two payloads
 * with the same state are equal.
 */
package com.renvadex.productDetail.feature.cartresult.cartrecommendation.ui;

public final class LikeChangePayload {
    public final boolean isLike;

    public LikeChangePayload(boolean z) {
        this.isLike = z;
    }

    public final boolean isLike() {
        return this.isLike;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof LikeChangePayload) && this.isLike == ((LikeChangePayload) other).isLike;
    }

    public int hashCode() {
        // The hash depends only on the flag, matching equals, so equal payloads hash alike.
        return Boolean.hashCode(this.isLike);
    }

    public String toString() {
        return "LikePayload(isLike=" + this.isLike + ")";
    }
}
