/*
 * Immutable snapshot of a deal countdown: the remaining milliseconds plus expired and active
 * flags. Equality, hashing and toString all cover the three fields, so two snapshots with the same
 * values compare equal.
 */
package com.renvadex.productDetail.core.ui.compose.util;

public final class DealCountdownState {
    public final long leftTimeMillis;
    public final boolean expired;
    public final boolean active;

    public DealCountdownState(long leftTimeMillis, boolean expired, boolean active) {
        this.leftTimeMillis = leftTimeMillis;
        this.expired = expired;
        this.active = active;
    }

    public final boolean getActive() {
        return this.active;
    }

    public final boolean getExpired() {
        return this.expired;
    }

    public final long getLeftTimeMillis() {
        return this.leftTimeMillis;
    }

    public int hashCode() {
        // Combines the three field hashes with multiplier 31 in declaration order; for example,
        // leftTimeMillis 0 with both flags false gives (0*31 + 1237)*31 + 1237 = 39584.
        return (Long.hashCode(this.leftTimeMillis) * 31 + Boolean.hashCode(this.expired)) * 31 + Boolean.hashCode(this.active);
    }

    public String toString() {
        return "DealCountdownState(leftTimeMillis=" + this.leftTimeMillis + ", expired=" + this.expired + ", active=" + this.active + ")";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DealCountdownState)) {
            return false;
        }
        DealCountdownState dealCountdownState = (DealCountdownState) obj;
        // Any single differing field makes the states unequal; the instanceof check above already
        // returns false for null.
        if (this.leftTimeMillis != dealCountdownState.leftTimeMillis || this.expired != dealCountdownState.expired || this.active != dealCountdownState.active) {
            return false;
        }
        return true;
    }
}
