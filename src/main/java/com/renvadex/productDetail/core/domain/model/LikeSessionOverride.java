/*
 * Holds a product number together with a liked flag, and neither can change after construction.
 * Equality and hashing use both fields, so two overrides for the same product with different flags
 * are distinct, for example as map keys.
 */
package com.renvadex.productDetail.core.domain.model;

public final class LikeSessionOverride {
    public final boolean liked;
    public final long productNo;

    public LikeSessionOverride(long productNo, boolean liked) {
        this.productNo = productNo;
        this.liked = liked;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LikeSessionOverride)) {
            return false;
        }
        LikeSessionOverride likeSessionOverride = (LikeSessionOverride) other;
        return this.productNo == likeSessionOverride.productNo && this.liked == likeSessionOverride.liked;
    }

    public final boolean getLiked() {
        return this.liked;
    }

    public final long getProductNo() {
        return this.productNo;
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes with the usual multiplier 31, covering the same fields
        // that equals compares.
        return (Long.hashCode(this.productNo) * 31) + Boolean.hashCode(this.liked);
    }

    @Override
    public String toString() {
        return "LikeSessionOverride(productNo=" + this.productNo + ", liked=" + this.liked + ")";
    }
}
