/*
 * Builds an immutable seller record the same way: only the seller id is required, the shop code
 * and shop URL start as empty strings, and build copies the builder's values into a new
 * SellerAction.
 */
package com.skplanet.ec2sdk.action.model;

/** A host action on a seller (issue the seller's coupon, open the seller's mini mall). */
public class SellerAction {
    public final String sellerId;
    public final String shopCode;
    public final String shopUrl;

    private SellerAction(Builder builder) {
        sellerId = builder.sellerId;
        shopCode = builder.shopCode;
        shopUrl = builder.shopUrl;
    }

    public static class Builder {
        private final String sellerId;
        private String shopCode = "";
        private String shopUrl = "";

        public Builder(String sellerId) {
            this.sellerId = sellerId;
        }

        public Builder setShopCode(String shopCode) {
            this.shopCode = shopCode;
            return this;
        }

        public Builder setShopUrl(String shopUrl) {
            this.shopUrl = shopUrl;
            return this;
        }

        /**
         * Each call makes a new SellerAction, so one builder can be changed and built again
         * without altering records built before.
         */
        public SellerAction build() {
            return new SellerAction(this);
        }
    }
}
