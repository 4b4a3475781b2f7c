/*
 * Holds an immutable product record built in steps. The Builder needs only the product number and
 * starts every other field as an empty string. build copies the builder's current values into the
 * final fields of a new ProductAction.
 */
package com.skplanet.ec2sdk.action.model;

/** A host action on a product (open its page): the product number and what the chat knows of it. */
public class ProductAction {
    public final String productNo;
    public final String title;
    public final String price;
    public final String imageUrl;
    public final String description;

    private ProductAction(Builder builder) {
        productNo = builder.productNo;
        title = builder.title;
        price = builder.price;
        imageUrl = builder.imageUrl;
        description = builder.description;
    }

    public static class Builder {
        /**
         * The one value the builder cannot start without; it is stored as given, null included,
         * since nothing here checks it.
         */
        private final String productNo;
        /**
         * Empty rather than null until a setter runs; passing null to a setter stores null.
         */
        private String title = "";
        private String price = "";
        private String imageUrl = "";
        private String description = "";

        public Builder(String productNo) {
            this.productNo = productNo;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public ProductAction build() {
            return new ProductAction(this);
        }
    }
}
